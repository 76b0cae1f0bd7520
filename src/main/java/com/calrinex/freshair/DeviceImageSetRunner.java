/*
 * Runs on the UI thread with the scaled banner: makes the banner view visible, then shows the
 * bitmap in it.
 */
package com.calrinex.freshair;

import android.graphics.Bitmap;
import android.view.View;

final class DeviceImageSetRunner implements Runnable {

	final DeviceImageLoadThread thread;

	private final Bitmap bitmap;

	DeviceImageSetRunner(final DeviceImageLoadThread parent, final Bitmap image) {
		thread = parent;
		bitmap = image;
	}

	@Override
	public final void run() {
		thread.activity.bannerView.setVisibility(View.VISIBLE);
		thread.activity.bannerView.setImageBitmap(bitmap);
	}

}
