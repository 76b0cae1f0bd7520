package com.calrinex.freshair;

import com.calrinex.freshair.model.DataItem;
import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.callback.ResultCallback;

final class DoorLockStatusCallback implements ResultCallback {

	final DoorLockActivity activity;

	DoorLockStatusCallback(final DoorLockActivity parent) {
		activity = parent;
	}

	@Override
	public final void onResult(final ApiResult result) {
		activity.sendDismissProgress();
		if (result.resultCode == 9999) {
			final DataItem element = activity.doorLockDevice.getElement((byte) 101);
			// A first byte of 0 in element 101 is reported as opened; any other value as failed.
			// The element is read from activity.doorLockDevice, whose port 101 the reply has just
			// updated.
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
