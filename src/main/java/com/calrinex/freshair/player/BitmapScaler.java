package com.calrinex.freshair.player;

import android.graphics.Bitmap;

/**
 * 图片缩放
 */
public final class BitmapScaler {

	/**
	 * The bitmap scaled to w x h.
	 */
	public static Bitmap scale(Bitmap bitmap, int w, int h) {
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}
}
