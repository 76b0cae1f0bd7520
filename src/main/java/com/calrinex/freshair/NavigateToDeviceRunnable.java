/*
 * Posted to the UI thread by EnableHouseLoginCallback after a code 9999 reply. It opens
 * DeviceClassActivity, then finishes the current activity so Back does not return to it.
 */
package com.calrinex.freshair;

import android.content.Intent;

/**
 * 跳转去设备列表页面的运行对象
 * <p>注意只在EnableHouseActivity中有效
 */
final class NavigateToDeviceRunnable implements Runnable {
	
	final EnableHouseLoginCallback callback;
	
	NavigateToDeviceRunnable(EnableHouseLoginCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		callback.activity.startActivity(new Intent(callback.activity, DeviceClassActivity.class));
		callback.activity.finish();
	}
	
}
