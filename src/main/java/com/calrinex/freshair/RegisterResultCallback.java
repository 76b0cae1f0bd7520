/*
 * Handles a reply for the given account: after dismissing the progress, code 9999 saves the
 * account and posts a move to house selection, while other codes toast the message and post a
 * return to login. Both navigators first finish all tracked activities.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.model.ItemInfo;
import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.callback.ResultCallback;

final class RegisterResultCallback implements ResultCallback {

	final RegisterActivity activity;

	private final ItemInfo userInfo;

	RegisterResultCallback(final RegisterActivity parent, final ItemInfo userInfo) {
		activity = parent;
		this.userInfo = userInfo;
	}

	@Override
	public final void onResult(final ApiResult response) {
		activity.sendDismissProgress();
		if (response.resultCode == 9999) {
			RegisterActivity.saveAccount(userInfo);
			activity.runOnUiThread(new RegisterSuccessNavigator(this));
		} else {
			activity.showToast(response.data.toString());
			activity.runOnUiThread(new RegisterFailureNavigator(this));
		}
	}

}
