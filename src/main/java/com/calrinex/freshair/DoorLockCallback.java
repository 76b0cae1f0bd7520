/*
 * Handles the reply to a door-lock command: on code 9999 it waits three seconds and then requests
 * the lock state, leaving the progress up; otherwise it dismisses the progress and toasts the
 * message.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.callback.ResultCallback;

final class DoorLockCallback implements ResultCallback {

	final DoorLockActivity activity;

	DoorLockCallback(final DoorLockActivity parent) {
		activity = parent;
	}

	@Override
	public final void onResult(final ApiResult result) {
		if (result.resultCode == 9999) {
			try {
				Thread.sleep(3000);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
			DoorLockActivity.requestLockState(activity);
		} else {
			activity.sendDismissProgress();
			activity.showToast(result.data.toString());
		}
	}

}
