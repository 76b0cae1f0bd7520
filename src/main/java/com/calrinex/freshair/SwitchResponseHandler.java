package com.calrinex.freshair;

import com.calrinex.freshair.model.DeviceElement;
import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.net.callback.InternetLintener;
import com.calrinex.freshair.ui.FourSwitchButton;

/**
 * Applies a switch command's outcome: on code 9999 the sent bytes become the element's data and
 * the button shows them; otherwise the server message is toasted.
 */
final class SwitchResponseHandler implements InternetLintener {

	final SwitchClickListener host;

	private final DeviceElement packet;
	private final byte[] payload;
	private final FourSwitchButton button;

	SwitchResponseHandler(final SwitchClickListener parent, final DeviceElement device, final byte[] data,
			final FourSwitchButton target) {
		host = parent;
		packet = device;
		payload = data;
		button = target;
	}

	@Override
	public final void onResult(final ApiResult result) {
		// The loading indicator is hidden on both branches.
		host.activity.hideLoading();
		if (result.code == 9999) {
			packet.setData(payload);
			host.activity.runOnUiThread(new SwitchStateUpdater(this, button, payload));
		} else {
			host.activity.showToast(result.data.toString());
		}
	}

}
