package com.calrinex.freshair;

import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.net.callback.InternetLintener;

import java.util.ArrayList;

final class SelectHouseCallback implements InternetLintener {

	final SelectHouseActivity activity;

	SelectHouseCallback(final SelectHouseActivity parent) {
		activity = parent;
	}

	@Override
	public final void onResult(final ApiResult result) {
		activity.hideLoading();
		if (result.code == 9999) {
			// The same list is stored on the activity and as the app-wide recentDevices.
			activity.houses = (ArrayList) result.data;
			FreshAirApp.getInstance().recentDevices = activity.houses;
		} else {
			activity.showToast(result.data.toString());
		}
		// Posted after either branch, so the progress is always dismissed.
		activity.runOnUiThread(new SelectHouseRefreshRunner(this));
	}
}
