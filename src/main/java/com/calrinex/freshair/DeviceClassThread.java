package com.calrinex.freshair;

import com.calrinex.freshair.network.Api;

/**
 * Fetches the device list of one house for the device class screen.
 */
final class DeviceClassThread extends Thread {

	final DeviceClassActivity activity;

	private final String houseId;

	DeviceClassThread(final DeviceClassActivity parent, final String id) {
		activity = parent;
		houseId = id;
	}

	@Override
	public final void run() {
		Api.fetchDevices(houseId, new DeviceClassCallback(activity));
	}

}
