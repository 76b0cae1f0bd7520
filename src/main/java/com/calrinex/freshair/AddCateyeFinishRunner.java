/*
 * Runs on the UI thread after a match is found: opens the cateye screen for the matched device,
 * then finishes the adding activity.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.model.Packet;

final class AddCateyeFinishRunner implements Runnable {

	final AddCateyeDeviceCallback callback;

	private final Packet device;

	AddCateyeFinishRunner(final AddCateyeDeviceCallback parent, final Packet data) {
		callback = parent;
		device = data;
	}

	@Override
	public final void run() {
		AddCateyeActivity.openCateye(callback.activity, device);
		callback.activity.finish();
	}

}
