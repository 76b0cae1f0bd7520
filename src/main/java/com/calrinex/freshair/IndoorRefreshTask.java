/*
 * After a successful indoor write, stores the sent payload in the device's LOCATION element, so
 * the cached location matches what the server accepted.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.model.Packet;
import com.calrinex.freshair.player.DeviceSetup;

final class IndoorRefreshTask implements Runnable {
    private final Packet device;
    private final byte[] payload;
    final IndoorResponse owner;

    IndoorRefreshTask(IndoorResponse owner, Packet device, byte[] payload) {
        this.owner = owner;
        this.device = device;
        this.payload = payload;
    }

    @Override
    public final void run() {
        device.getElement(DeviceSetup.LOCATION).setRaw(payload);
    }
}
