/*
 * Handles the login reply on EntranceActivity. Code 9999 goes straight on to requestData and
 * leaves the progress dialog showing; any other code dismisses the dialog and toasts result.data.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.callback.ResultCallback;

/**
 * Entrance页面登录请求回调函数
 * 
 */
final class EntranceLoginCallback implements ResultCallback {

	final EntranceActivity activity;
	
	EntranceLoginCallback(EntranceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResult(ApiResult result) {		
		if (result.resultCode == 9999) {// 登录成功
			EntranceActivity.requestData(activity);
		} else {// 登录失败，停止对话框，提示错误信息
			activity.sendDismissProgress();
			activity.showToast(result.data.toString());
		}
	}
	
}
