package com.calrinex.freshair;

import com.calrinex.freshair.model.UserInfo;
import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.net.callback.InternetLintener;

final class RegisterRequestCallback implements InternetLintener {

	final RegisterActivity activity;

	private final String phone, code;

	RegisterRequestCallback(final RegisterActivity parent, final String phoneNum,
			final String itCode) {
		activity = parent;
		phone = phoneNum;
		code = itCode;
	}

	@Override
	public final void onResult(final ApiResult result) {
		// On success registration continues with the same phone and code, so the progress stays
		// up; only failure dismisses it here.
		if (result.code == 9999) {
			RegisterActivity.registerUser(activity, new UserInfo(phone, code, 0));
		} else {
			activity.sendDismissProgress();
			activity.showToast(result.data.toString());
		}
	}

}
