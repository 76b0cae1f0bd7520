/*
 * Handles the reply to setting the new password: after dismissing the progress, code 9999 posts
 * ResetPwdLoginNavigator with the stored user name to return to login; any other code toasts the
 * server message.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.callback.ResultCallback;

final class RetrievePwdStepThreeCallback implements ResultCallback {

	final RetrievePwdActivityStepThree activity;

	private final String userName;

	RetrievePwdStepThreeCallback(final RetrievePwdActivityStepThree parent,
			final String user) {
		activity = parent;
		userName = user;
	}

	@Override
	public final void onResult(final ApiResult result) {
		activity.sendDismissProgress();
		if (result.resultCode == 9999) {
			activity.runOnUiThread(new ResetPwdLoginNavigator(this, userName));
		} else {
			activity.showToast(result.data.toString());
		}
	}

}
