package com.calrinex.freshair;

import com.calrinex.freshair.model.ItemInfo;
import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.callback.ResultCallback;

final class RegisterRequestCallback implements ResultCallback {

	final RegisterActivity activity;

	private final String phone, pwd;

	RegisterRequestCallback(final RegisterActivity parent, final String phoneNum,
			final String pwd) {
		activity = parent;
		phone = phoneNum;
		this.pwd = pwd;
	}

	@Override
	public final void onResult(final ApiResult result) {
		// On success registration continues with the same phone and password, so the progress stays
		// up; only failure dismisses it here.
		if (result.resultCode == 9999) {
			RegisterActivity.login(activity, new ItemInfo(phone, pwd, 0));
		} else {
			activity.sendDismissProgress();
			activity.showToast(result.data.toString());
		}
	}

}
