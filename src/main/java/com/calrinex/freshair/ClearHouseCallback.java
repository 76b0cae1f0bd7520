/*
 * Handles the reply to clearing a house: after dismissing the progress, code 9999 toasts success
 * and posts ClearHouseLoginNavigator to the UI thread to go to login; any other code toasts the
 * server message.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.callback.ResultCallback;

final class ClearHouseCallback implements ResultCallback {

	final ClearHouseActivity activity;

	ClearHouseCallback(final ClearHouseActivity parent) {
		activity = parent;
	}

	@Override
	public final void onResult(final ApiResult result) {
		activity.sendDismissProgress();
		if (result.resultCode == 9999) {
			activity.showToast(activity.getString(R.string.error_ok));
			activity.runOnUiThread(new ClearHouseLoginNavigator(this));
		} else {
			activity.showToast(result.data.toString());
		}
	}

}
