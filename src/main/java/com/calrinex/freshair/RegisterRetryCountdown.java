/*
 * Ten-second countdown for the agree button: each tick shows the label with the remaining seconds
 * in parentheses, such as label(7) at 7400 ms, and the finish restores the background, plain label
 * and enabled state.
 */
package com.calrinex.freshair;

import android.os.CountDownTimer;

final class RegisterRetryCountdown extends CountDownTimer {

	final RegisterActivity activity;

	private final String label;

	RegisterRetryCountdown(final RegisterActivity parent, final String title) {
		super(10000, 1000);
		activity = parent;
		label = title;
	}

	@Override
	public final void onFinish() {
		activity.agreeButton.setBackgroundResource(R.drawable.bg_def);
		activity.agreeButton.setText(label);
		activity.agreeButton.setEnabled(true);
	}

	@Override
	public final void onTick(final long millisUntilFinished) {
		activity.agreeButton.setText(label + "(" + millisUntilFinished / 1000 + ")");
	}

}
