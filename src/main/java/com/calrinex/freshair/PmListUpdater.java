package com.calrinex.freshair;

import com.calrinex.freshair.model.Packet;

/**
 * Posted to the UI thread so updateDevice touches the views there.
 */
final class PmListUpdater implements Runnable {

	final PmListCallback callback;

	private final Packet device;

	PmListUpdater(final PmListCallback parent, final Packet data) {
		callback = parent;
		device = data;
	}

	@Override
	public final void run() {
		PMActivity.updateDevice(callback.activity, device);
	}

}
