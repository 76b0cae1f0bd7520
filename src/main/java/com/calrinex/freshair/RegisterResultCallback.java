package com.calrinex.freshair;

import com.calrinex.freshair.model.UserInfo;
import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.net.callback.InternetLintener;

final class RegisterResultCallback implements InternetLintener {

	final RegisterActivity activity;

	private final UserInfo result;

	RegisterResultCallback(final RegisterActivity parent, final UserInfo userInfo) {
		activity = parent;
		result = userInfo;
	}

	@Override
	public final void onResult(final ApiResult response) {
		// The progress is dismissed before either branch.
		activity.sendDismissProgress();
		if (response.code == 9999) {
			// The user is saved only on success; both branches clear the tracked activities before
			// navigating.
			RegisterActivity.saveUser(result);
			activity.runOnUiThread(new RegisterSuccessNavigator(this));
		} else {
			activity.showToast(response.data.toString());
			activity.runOnUiThread(new RegisterFailureNavigator(this));
		}
	}

}
