/*
 * Runs DeviceClassActivity.addDeviceViews on the UI thread; DeviceClassCallback posts it after
 * every device-list reply.
 */
package com.calrinex.freshair;

final class DeviceClassSetupRunner implements Runnable {

	final DeviceClassCallback callback;

	DeviceClassSetupRunner(final DeviceClassCallback parent) {
		callback = parent;
	}

	@Override
	public final void run() {
		DeviceClassActivity.addDeviceViews(callback.activity);
	}

}
