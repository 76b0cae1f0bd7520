/*
 * Sets a downloaded bitmap as the loader's view background, and is posted through the view's
 * handler so the view is changed on that handler's thread.
 */
package com.calrinex.freshair.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class BackgroundSetter implements Runnable {
	
	final NetImageLoader task;
	private final Bitmap bitmap;
	
	BackgroundSetter(NetImageLoader task, Bitmap bitmap) {
		this.task   = task;
		this.bitmap = bitmap;
	}
	
	public final void run() {
		task.view.setBackgroundDrawable(new BitmapDrawable(bitmap));
	}
}
