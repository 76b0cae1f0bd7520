package com.calrinex.freshair;

import com.calrinex.freshair.data.InternetDataLintener;
import com.calrinex.freshair.model.Device;

import java.util.ArrayList;

final class PmListCallback implements InternetDataLintener {

	final PMActivity activity;

	PmListCallback(final PMActivity parent) {
		activity = parent;
	}

	@Override
	public final void onDataLoaded(final ArrayList data) {
		final Device selectedDatas;
		if (data.size() > 0) {
			selectedDatas = activity.findPmDevice(data, activity.pmDevice.getId());
			if (selectedDatas != null) {
				activity.runOnUiThread(new PmListUpdater(this, selectedDatas));
			}
		}
	}

}
