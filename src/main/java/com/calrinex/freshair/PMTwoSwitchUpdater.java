package com.calrinex.freshair;

import com.calrinex.freshair.ui.TwoSwitchButton;

final class PMTwoSwitchUpdater implements Runnable {
    private final TwoSwitchButton button;
    private final byte[] payload;
    final PMTwoSwitchResponse owner;

    PMTwoSwitchUpdater(PMTwoSwitchResponse owner, TwoSwitchButton button, byte[] payload) {
        this.owner = owner;
        this.button = button;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Runs on the UI thread. It shows the first payload byte, which is the option byte that was
        // sent.
        button.selectValue(payload[0]);
    }
}
