/*
 * Runs on the UI thread after a switch command succeeds and sets the button's selected state from
 * the first byte that was sent.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.ui.FourSwitchButton;

final class SwitchStateUpdater implements Runnable {

	final SwitchResponseHandler owner;

	private final FourSwitchButton button;
	private final byte[] payload;

	SwitchStateUpdater(final SwitchResponseHandler parent,
			final FourSwitchButton target, final byte[] data) {
		owner = parent;
		button = target;
		payload = data;
	}

	@Override
	public final void run() {
		// The payload must hold at least one byte; only index 0 is read.
		button.setSelected(payload[0]);
	}

}
