/*
 * Handles the device-list reply on EntranceActivity. It dismisses the progress dialog first, then
 * toasts success and stores the list on code 9999, or toasts failure on any other code.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.callback.ResultCallback;

import java.util.ArrayList;

/**
 * 获取设备列表回调
 * <p>注意只在EntranceActivity中有效
 */
final class EntranceListCallback implements ResultCallback {
	
	final EntranceActivity activity;
	
	EntranceListCallback(EntranceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public final void onResult(ApiResult result) {
		activity.sendDismissProgress();
		if (result.resultCode == 9999) {
			activity.showToast(activity.getString(R.string.error_ok));
			// On success result.data must be an ArrayList or this cast throws; the stored list
			// replaces the previous one rather than merging with it.
			FreshAirApp.getInstance().devices = (ArrayList) result.data;
		} else {
			activity.showToast(activity.getString(R.string.error_fail));
		}
	}
	
}
