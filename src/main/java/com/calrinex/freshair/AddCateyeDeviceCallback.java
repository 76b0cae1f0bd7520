package com.calrinex.freshair;

import com.calrinex.freshair.model.Device;
import com.calrinex.freshair.model.DeviceElement;
import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.net.callback.InternetLintener;

import java.util.ArrayList;

/**
 * After adding a Cateye, the device list is reloaded and searched for the new device by name.
 */
final class AddCateyeDeviceCallback implements InternetLintener {

	final AddCateyeActivity activity;

	private final String name;

	AddCateyeDeviceCallback(final AddCateyeActivity parent, final String deviceName) {
		activity = parent;
		name = deviceName;
	}

	@Override
	public final void onResult(final ApiResult response) {
		activity.sendDismissProgress();
		if (response.code == 9999) {
			final ArrayList result = (ArrayList) response.data;
			// The full list replaces the app-wide devices before the search.
			FreshAirApp.getInstance().devices = result;
			for (final Device device : (ArrayList<Device>) result) {
				// Only devices with this value are checked; the first whose element 105 string
				// equals the name is bound, and the loop stops.
				if ("E00010000000006".equals(device.getValue())) {
					final DeviceElement element = device.getElement((byte) 105);
					if (name.equals(element.getStringValue())) {
						activity.runOnUiThread(new AddCateyeFinishRunner(this, device));
						break;
					}
					activity.showToast(activity.getString(R.string.error_fail));
				}
			}
		} else {
			activity.showToast(activity.getString(R.string.error_fail));
		}
	}

}
