/*
 * Background thread that downloads the banner image, scales it to fit the screen and posts it to
 * DeviceImageSetRunner on the UI thread; any failure is only printed.
 */
package com.calrinex.freshair;

import android.graphics.Bitmap;

import com.calrinex.freshair.network.HttpUtil;
import com.calrinex.freshair.player.BitmapScaler;

final class DeviceImageLoadThread extends Thread {

	final DeviceClassActivity activity;

	private final String url;

	DeviceImageLoadThread(final DeviceClassActivity parent, final String path) {
		activity = parent;
		url = path;
	}

	@Override
	public final void run() {
		try {
			Bitmap image = HttpUtil.downloadBitmap(url);
			final float totalW = activity.getWindowManager().getDefaultDisplay()
					.getWidth();
			// getHeight() / 3 divides as an int before widening, so a 1920 px tall screen gives a
			// cap of 640.
			final float totalH = activity.getWindowManager().getDefaultDisplay()
					.getHeight() / 3;
			// Scale to screen width, at most a third of the screen height
			float scaledH = image.getHeight()
					* (totalW / image.getWidth());
			// For example, a 1080 px wide screen and a 540x400 image give 800 px, above a 640 cap,
			// so the banner is scaled to 1080x640.
			if (scaledH > totalH) {
				scaledH = totalH;
			}
			image = BitmapScaler.scale(image, (int) totalW, (int) scaledH);
			activity.runOnUiThread(new DeviceImageSetRunner(this, image));
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}

}
