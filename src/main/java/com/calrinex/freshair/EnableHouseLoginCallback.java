package com.calrinex.freshair;

import com.calrinex.freshair.model.NameValue;
import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.callback.ResultCallback;

/**
 * EnableHouse页面请求回调函数
 * 
 */
final class EnableHouseLoginCallback implements ResultCallback {

	final EnableHouseActivity activity;
	private final String userName, password;

	EnableHouseLoginCallback(EnableHouseActivity activity, String userName, String password) {
		this.activity = activity;
		this.userName = userName;
		this.password = password;
	}

	@Override
	public final void onResult(ApiResult result) {
		// The progress dialog is dismissed first, on both the success and the failure path.
		activity.sendDismissProgress();
		// Only code 9999 stores the device and leaves the screen. Any other code shows result.data
		// as a toast.
		if (result.resultCode == 9999) {
			FreshAirApp.getInstance().addHouse(new NameValue(userName, password));
			activity.runOnUiThread(new NavigateToDeviceRunnable(this));
		} else {
			activity.showToast(result.data.toString());
		}
	}
	
}
