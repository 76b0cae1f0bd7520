package com.calrinex.freshair;

import com.calrinex.freshair.model.Device;

/**
 * Posted to the UI thread so showDeviceData touches the views there.
 */
final class PmListUpdater implements Runnable {

	final PmListCallback callback;

	private final Device device;

	PmListUpdater(final PmListCallback parent, final Device data) {
		callback = parent;
		device = data;
	}

	@Override
	public final void run() {
		callback.activity.showDeviceData(device);
	}

}
