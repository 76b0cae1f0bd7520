/*
 * Keeps link navigation inside the WebView: each requested URL loads into the same view, and
 * returning true marks the request as handled.
 */
package com.calrinex.freshair;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewUrlClient extends WebViewClient {

	final WebActivity activity;

	WebViewUrlClient(final WebActivity parent) {
		activity = parent;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		view.loadUrl(url);
		return true;
	}

}
