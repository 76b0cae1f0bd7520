/*
 * On the UI thread, moves a two-way switch button to the first payload byte, the option that
 * TwoSwitchResponse saw accepted with code 9999.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.ui.TwoSwitchButton;

final class TwoSwitchUpdater implements Runnable {
    private final TwoSwitchButton button;
    private final byte[] payload;
    final TwoSwitchResponse owner;

    TwoSwitchUpdater(TwoSwitchResponse owner, TwoSwitchButton button, byte[] payload) {
        this.owner = owner;
        this.button = button;
        this.payload = payload;
    }

    @Override
    public final void run() {
        button.selectValue(payload[0]);
    }
}
