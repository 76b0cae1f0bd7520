/*
 * Handles the splash-time reply: code 9999 posts SplashCheckRunner to enter house selection, while
 * any other code toasts a failure and posts SplashFinishRunner to open login.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.callback.ResultCallback;

final class SplashCallback implements ResultCallback {

	final SplashActivity activity;

	SplashCallback(final SplashActivity parent) {
		activity = parent;
	}

	@Override
	public final void onResult(final ApiResult result) {
		if (result.resultCode == 9999) {
			activity.runOnUiThread(new SplashCheckRunner(this));
		} else {
			activity.showToast(activity.getString(R.string.error_fail));
			activity.runOnUiThread(new SplashFinishRunner(this));
		}
	}

}
