/*
 * Handles the server reply to adding a cateye device: on result code 9999 it asks the activity to
 * refresh the device list for the same name; otherwise it dismisses the progress and toasts a
 * failure.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.callback.ResultCallback;

final class AddCateyeCallback implements ResultCallback {

	final AddCateyeActivity activity;

	private final String name;

	AddCateyeCallback(final AddCateyeActivity parent, final String deviceName) {
		activity = parent;
		name = deviceName;
	}

	@Override
	public final void onResult(final ApiResult result) {
		if (result.resultCode == 9999) {
			AddCateyeActivity.refreshDevices(activity, name);
		} else {
			activity.sendDismissProgress();
			activity.showToast(activity.getString(R.string.error_fail));
		}
	}

}
