package com.calrinex.freshair;

import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.callback.ResultCallback;

import java.util.ArrayList;

final class SelectHouseCallback implements ResultCallback {

	final SelectHouseActivity activity;

	SelectHouseCallback(final SelectHouseActivity parent) {
		activity = parent;
	}

	@Override
	public final void onResult(final ApiResult result) {
		activity.sendDismissProgress();
		if (result.resultCode == 9999) {
			// The same list is stored on the activity and as the app-wide houses.
			activity.houses = (ArrayList) result.data;
			FreshAirApp.getInstance().houses = activity.houses;
		} else {
			activity.showToast(result.data.toString());
		}
		// Posted after either branch, so the house views are always redrawn.
		activity.runOnUiThread(new SelectHouseRefreshRunner(this));
	}
}
