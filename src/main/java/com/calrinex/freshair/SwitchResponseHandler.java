package com.calrinex.freshair;

import com.calrinex.freshair.model.DataItem;
import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.callback.ResultCallback;
import com.calrinex.freshair.ui.FourSwitchButton;

/**
 * Applies a switch command's outcome: on code 9999 the sent bytes become the element's raw value and
 * the button shows them; otherwise the server message is toasted.
 */
final class SwitchResponseHandler implements ResultCallback {

	final PMSwitchListener host;

	private final DataItem command;
	private final byte[] payload;
	private final FourSwitchButton button;

	SwitchResponseHandler(final PMSwitchListener parent, final DataItem command, final byte[] data,
			final FourSwitchButton target) {
		host = parent;
		this.command = command;
		payload = data;
		button = target;
	}

	@Override
	public final void onResult(final ApiResult result) {
		// The loading indicator is hidden on both branches.
		host.activity.sendDismissProgress();
		if (result.resultCode == 9999) {
			command.setRaw(payload);
			host.activity.runOnUiThread(new SwitchStateUpdater(this, button, payload));
		} else {
			host.activity.showToast(result.data.toString());
		}
	}

}
