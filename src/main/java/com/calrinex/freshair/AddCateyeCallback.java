package com.calrinex.freshair;

import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.net.callback.InternetLintener;

final class AddCateyeCallback implements InternetLintener {

	final AddCateyeActivity activity;

	private final String name;

	AddCateyeCallback(final AddCateyeActivity parent, final String deviceName) {
		activity = parent;
		name = deviceName;
	}

	@Override
	public final void onResult(final ApiResult result) {
		// On success the device is added under this name with the progress still showing; failure
		// dismisses it and shows a generic error, not the server message.
		if (result.code == 9999) {
			AddCateyeActivity.addDevice(activity, name);
		} else {
			activity.sendDismissProgress();
			activity.showToast(activity.getString(R.string.error_fail));
		}
	}

}
