/*
 * After dismissing the progress, code 9999 toasts success and posts RegisterFinishRunner, which
 * starts the code-button countdown on the UI thread; any other code toasts the server message.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.callback.ResultCallback;

final class RegisterOkCallback implements ResultCallback {

	final RegisterActivity activity;

	RegisterOkCallback(final RegisterActivity parent) {
		activity = parent;
	}

	@Override
	public final void onResult(final ApiResult response) {
		activity.sendDismissProgress();
		if (response.resultCode == 9999) {
			activity.showToast(activity.getString(R.string.error_ok));
			activity.runOnUiThread(new RegisterFinishRunner(this));
		} else {
			activity.showToast(response.data.toString());
		}
	}

}
