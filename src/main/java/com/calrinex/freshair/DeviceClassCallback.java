/*
 * Handles the device list reply: after dismissing the progress, code 9999 stores the list app-wide
 * and binds entrance doors when it is non-empty, or toasts that there is no device.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.callback.ResultCallback;

import java.util.ArrayList;

final class DeviceClassCallback implements ResultCallback {

	final DeviceClassActivity activity;

	DeviceClassCallback(final DeviceClassActivity parent) {
		activity = parent;
	}

	@Override
	public final void onResult(final ApiResult result) {
		activity.sendDismissProgress();
		if (result.resultCode == 9999) {
			FreshAirApp.getInstance().devices = (ArrayList) result.data;
			if (FreshAirApp.getInstance().devices.size() > 0) {
				DeviceClassActivity.bindEntranceDoors(activity);
			} else {
				activity.showToast(activity.getString(R.string.prompt_no_device));
			}
		} else {
			activity.showToast(result.data.toString());
		}
		// Posted after every branch, including failure, so addDeviceViews runs on the UI thread
		// for each reply.
		activity.runOnUiThread(new DeviceClassSetupRunner(this));
	}

}
