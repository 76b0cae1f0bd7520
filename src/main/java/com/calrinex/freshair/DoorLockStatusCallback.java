package com.calrinex.freshair;

import com.calrinex.freshair.model.DeviceElement;
import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.net.callback.InternetLintener;

final class DoorLockStatusCallback implements InternetLintener {

	final DoorLockActivity activity;

	DoorLockStatusCallback(final DoorLockActivity parent) {
		activity = parent;
	}

	@Override
	public final void onResult(final ApiResult result) {
		activity.hideLoading();
		if (result.code == 9999) {
			final DeviceElement element = activity.cateyeDevice.getElement((byte) 101);
			// A first byte of 0 in element 101 is reported as opened; any other value as failed.
			// The element is read from activity.cateyeDevice, not from the result.
			if (element.getFirstByte() == 0) {
				activity.showToast(activity.getString(R.string.prompt_lock_open));
			} else {
				activity.showToast(activity.getString(R.string.prompt_lock_open_fail));
			}
		} else {
			activity.showToast(result.data.toString());
		}
	}

}
