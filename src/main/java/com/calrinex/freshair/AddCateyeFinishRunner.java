package com.calrinex.freshair;

import com.calrinex.freshair.model.Device;

final class AddCateyeFinishRunner implements Runnable {

	final AddCateyeDeviceCallback callback;

	private final Device device;

	AddCateyeFinishRunner(final AddCateyeDeviceCallback parent, final Device data) {
		callback = parent;
		device = data;
	}

	@Override
	public final void run() {
		// Binding happens before finish, while the activity is still alive.
		AddCateyeActivity.bindCateye(callback.activity, device);
		callback.activity.finish();
	}

}
