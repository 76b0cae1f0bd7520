/*
 * Handles the refreshed device list after a cateye is added: it dismisses the progress, stores the
 * list app-wide on code 9999 and searches it for the new device by name. A match goes to
 * AddCateyeFinishRunner on the UI thread, which opens it and closes the activity; no match or any
 * other code toasts the failure.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.model.Packet;
import com.calrinex.freshair.model.DataItem;
import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.callback.ResultCallback;

import java.util.ArrayList;

final class AddCateyeDeviceCallback implements ResultCallback {

	final AddCateyeActivity activity;

	private final String name;

	AddCateyeDeviceCallback(final AddCateyeActivity parent, final String deviceName) {
		activity = parent;
		name = deviceName;
	}

	@Override
	public final void onResult(final ApiResult response) {
		activity.sendDismissProgress();
		if (response.resultCode == 9999) {
			final ArrayList result = (ArrayList) response.data;
			// The whole list replaces the app-wide devices before the search, so it is stored even
			// when no device matches.
			FreshAirApp.getInstance().devices = result;
			for (final Packet device : (ArrayList<Packet>) result) {
				// Only devices with this value are checked; the first whose element 105 string
				// equals the name is bound; with none, the failure is toasted once.
				if ("E00010000000006".equals(device.getValue())) {
					final DataItem element = device.getElement((byte) 105);
					if (name.equals(element.getStringValue())) {
						activity.runOnUiThread(new AddCateyeFinishRunner(this, device));
						return;
					}
				}
			}
			activity.showToast(activity.getString(R.string.error_fail));
		} else {
			activity.showToast(activity.getString(R.string.error_fail));
		}
	}

}
