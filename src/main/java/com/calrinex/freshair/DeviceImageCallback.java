package com.calrinex.freshair;

import com.calrinex.freshair.util.AppConfig;
import com.calrinex.freshair.model.AirRecord;
import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.callback.ResultCallback;
import com.calrinex.freshair.player.InputValidator;

import java.util.ArrayList;

final class DeviceImageCallback implements ResultCallback {

	final DeviceClassActivity activity;

	DeviceImageCallback(final DeviceClassActivity parent) {
		activity = parent;
	}

	@Override
	public final void onResult(final ApiResult result) {
		if (result.resultCode == 9999) {
			final ArrayList records = (ArrayList) result.data;
			// Only the first image is used; an empty list does nothing.
			if (records.size() > 0) {
				final AirRecord banner = (AirRecord) records.get(0);
				final String link = banner.getLink();
				// A blank link is stored as an empty string tag.
				activity.bannerView.setTag(InputValidator.isBlank(link) ? "" : link);
				// The banner path is the picLink appended to a fixed base.
				activity.loadBanner(AppConfig.fileUrl
						+ banner.getPicLink());
			}
		} else {
			activity.showToast(result.data.toString());
		}
	}

}
