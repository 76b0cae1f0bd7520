/*
 * Handles the reply for step one of password retrieval: after dismissing the progress, code 9999
 * posts RetrievePwdUiRunner to start the countdown and show the e-mail prompt; other codes toast
 * the server message.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.callback.ResultCallback;

final class RetrievePwdCallback implements ResultCallback {

	final RetrievePwdActivityStepOne activity;

	RetrievePwdCallback(final RetrievePwdActivityStepOne parent) {
		activity = parent;
	}

	@Override
	public final void onResult(final ApiResult result) {
		activity.sendDismissProgress();
		if (result.resultCode == 9999) {
			activity.runOnUiThread(new RetrievePwdUiRunner(this));
		} else {
			activity.showToast(result.data.toString());
		}
	}

}
