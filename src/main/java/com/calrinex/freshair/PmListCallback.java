/*
 * Receives a loaded device list, finds the entry whose id matches the current device's key and
 * posts PmListUpdater to show it; an empty list or no match changes nothing.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.callback.ListCallback;
import com.calrinex.freshair.model.Packet;

import java.util.ArrayList;

final class PmListCallback implements ListCallback {

	final PMActivity activity;

	PmListCallback(final PMActivity parent) {
		activity = parent;
	}

	@Override
	public final void onDataLoaded(final ArrayList data) {
		final Packet device;
		if (data.size() > 0) {
			device = PMActivity.findDeviceById(data, activity.currentDevice.getKey());
			if (device != null) {
				activity.runOnUiThread(new PmListUpdater(this, device));
			}
		}
	}

}
