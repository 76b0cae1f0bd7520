/*
 * Handles the reply to disabling a house: after dismissing the progress, code 9999 toasts success,
 * removes the selected house by name and posts DisableHouseLoginNavigator to go to login; other
 * codes toast the server message.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.callback.ResultCallback;

final class DisableHouseCallback implements ResultCallback {

	final DisableHouseActivity activity;

	DisableHouseCallback(final DisableHouseActivity parent) {
		activity = parent;
	}

	@Override
	public final void onResult(final ApiResult result) {
		activity.sendDismissProgress();
		if (result.resultCode == 9999) {
			activity.showToast(activity.getString(R.string.error_ok));
			DisableHouseActivity.removeHouse(activity, activity.selectedHouse.getName());
			activity.runOnUiThread(new DisableHouseLoginNavigator(this));
		} else {
			activity.showToast(result.data.toString());
		}
	}
}
