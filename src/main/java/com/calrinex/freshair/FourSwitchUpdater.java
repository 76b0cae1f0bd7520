/*
 * Moves a four-way switch button to the first payload byte on the UI thread, after
 * FourSwitchResponse saw code 9999.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.ui.FourSwitchButton;

final class FourSwitchUpdater implements Runnable {
    private final FourSwitchButton button;
    private final byte[] payload;
    final FourSwitchResponse owner;

    FourSwitchUpdater(FourSwitchResponse owner, FourSwitchButton button, byte[] payload) {
        this.owner = owner;
        this.button = button;
        this.payload = payload;
    }

    @Override
    public final void run() {
        button.setSelected(payload[0]);
    }
}
