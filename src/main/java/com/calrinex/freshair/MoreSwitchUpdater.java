package com.calrinex.freshair;

import com.calrinex.freshair.ui.TwoSwitchButton;

final class MoreSwitchUpdater implements Runnable {
    private final TwoSwitchButton button;
    private final byte value;
    final MoreSwitchResponse owner;

    MoreSwitchUpdater(MoreSwitchResponse owner, TwoSwitchButton button, byte value) {
        this.owner = owner;
        this.button = button;
        this.value = value;
    }

    @Override
    public final void run() {
        // Runs on the UI thread and shows the option byte that was sent.
        button.selectValue(value);
    }
}
