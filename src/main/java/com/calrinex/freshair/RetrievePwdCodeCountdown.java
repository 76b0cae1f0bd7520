/*
 * Sixty-second countdown, ticking each second, for the code button on retrieval step one: each
 * tick shows the remaining seconds and the suffix in brackets, and the finish restores the color,
 * label and enabled state.
 */
package com.calrinex.freshair;

import android.os.CountDownTimer;

final class RetrievePwdCodeCountdown extends CountDownTimer {

	final RetrievePwdActivityStepOne activity;

	private final String suffix;

	RetrievePwdCodeCountdown(final RetrievePwdActivityStepOne parent, final String suffix) {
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
		// Integer division truncates, so 59900 ms left shows 59 followed by the suffix.
		activity.getItcodeButton.setText("[" + millisUntilFinished / 1000 + suffix
				+ "]");
	}

}
