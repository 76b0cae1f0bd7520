package com.calrinex.freshair;

import com.calrinex.freshair.model.DeviceImage;
import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.net.callback.InternetLintener;
import com.calrinex.freshair.player.InputValidator;

import java.util.ArrayList;

final class DeviceImageCallback implements InternetLintener {

	final DeviceClassActivity activity;

	DeviceImageCallback(final DeviceClassActivity parent) {
		activity = parent;
	}

	@Override
	public final void onResult(final ApiResult result) {
		if (result.code == 9999) {
			final ArrayList datas = (ArrayList) result.data;
			// Only the first image is used; an empty list does nothing.
			if (datas.size() > 0) {
				final DeviceImage deviceImage = (DeviceImage) datas.get(0);
				final String unit = deviceImage.getUnit();
				// A blank unit is stored as an empty string tag.
				activity.bannerView.setTag(InputValidator.isBlank(unit) ? "" : unit);
				// The banner path is the category appended to a fixed base.
				activity.loadBanner("http://203.0.113.10:8081/"
						+ deviceImage.getCategory());
			}
		} else {
			activity.showToast(result.data.toString());
		}
	}

}
