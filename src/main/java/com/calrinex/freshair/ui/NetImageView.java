/*
 * ImageView that starts a NetImageLoader to fetch its picture from a URL, and can hold a Handler
 * for callbacks.
 */
package com.calrinex.freshair.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calrinex.freshair.player.InputValidator;

public class NetImageView extends ImageView {
	
	/**
	 * Package-visible. It stays null until setCallbackHandler is called.
	 */
	Handler callbackHandler;

	public NetImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public final void setCallbackHandler(Handler callbackHandler) {
		this.callbackHandler = callbackHandler;
	}
	
	public final void loadImage(final String url) {
		// Null, empty or whitespace-only URLs start no load.
		if(!InputValidator.isBlank(url)) {
			new NetImageLoader(this, url).start();
		}
	}
}
