/*
 * Sixty-second countdown, ticking each second, for the code button: each tick shows the remaining
 * seconds and the suffix in brackets, and the finish restores the color, label and enabled state.
 */
package com.calrinex.freshair;

import android.os.CountDownTimer;

final class RegisterCodeCountdown extends CountDownTimer {

	final RegisterActivity activity;

	private final String suffix;

	RegisterCodeCountdown(final RegisterActivity parent, final String suffix) {
		super(60000, 1000);
		activity = parent;
		this.suffix = suffix;
	}

	@Override
	public final void onFinish() {
		activity.getItcodeButton.setTextColor(activity.getResources().getColor(
				R.color.bt_bg));
		activity.getItcodeButton.setText(R.string.get_it_code);
		activity.getItcodeButton.setEnabled(true);
	}

	@Override
	public final void onTick(final long millisUntilFinished) {
		// Integer division truncates, so 45300 ms left shows 45 followed by the suffix, inside
		// brackets.
		activity.getItcodeButton.setText("[" + millisUntilFinished / 1000 + suffix
				+ "]");
	}

}
