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
	private final String houseId, houseName;

	EnableHouseLoginCallback(EnableHouseActivity activity, String houseId, String houseName) {
		this.activity = activity;
		this.houseId = houseId;
		this.houseName = houseName;
	}

	@Override
	public final void onResult(ApiResult result) {
		// The progress dialog is dismissed first, on both the success and the failure path.
		activity.sendDismissProgress();
		// Only code 9999 stores the house and leaves the screen. Any other code shows result.data
		// as a toast.
		if (result.resultCode == 9999) {
			FreshAirApp.getInstance().addHouse(new NameValue(houseId, houseName));
			activity.runOnUiThread(new NavigateToDeviceRunnable(this));
		} else {
			activity.showToast(result.data.toString());
		}
	}
	
}
