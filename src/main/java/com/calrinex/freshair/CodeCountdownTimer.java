/*
 * Runs the modify-phone get-code button through a sixty-second countdown label, then restores the
 * button's color, text and enabled state.
 */
package com.calrinex.freshair;

import android.os.CountDownTimer;

final class CodeCountdownTimer extends CountDownTimer {
    private final String suffix;
    final ModifyPhoneActivity activity;

    CodeCountdownTimer(ModifyPhoneActivity activity, String suffix) {
        // Sixty seconds in total, with one tick per second.
        super(60000, 1000);
        this.activity = activity;
        this.suffix = suffix;
    }

    @Override
    public final void onFinish() {
        activity.getItcodeButton.setTextColor(activity.getResources().getColor(R.color.bt_bg));
        activity.getItcodeButton.setText(R.string.get_it_code);
        activity.getItcodeButton.setEnabled(true);
    }

    @Override
    public final void onTick(long millisLeft) {
        // Whole seconds come from truncation, so 59,400 ms left shows as [59 followed by the
        // suffix].
        activity.getItcodeButton.setText("[" + (millisLeft / 1000) + suffix + "]");
    }
}
