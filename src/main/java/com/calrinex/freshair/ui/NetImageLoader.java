/*
 * Background thread that downloads an image from a URL and, when a bitmap comes back and the view
 * has a callback handler, posts a BackgroundSetter to apply it.
 */
package com.calrinex.freshair.ui;

import android.graphics.Bitmap;

import com.calrinex.freshair.network.HttpUtil;

final class NetImageLoader extends Thread {

	final NetImageView view;
	private final String url;

	NetImageLoader(NetImageView view, String url) {
		this.view = view;
		this.url  = url;
	}

	public final void run() {

		Bitmap bitmap = HttpUtil.downloadBitmap(url);

		if (bitmap != null && view.callbackHandler != null) {
			view.callbackHandler.post(new BackgroundSetter(this, bitmap));
		}
	}
}
