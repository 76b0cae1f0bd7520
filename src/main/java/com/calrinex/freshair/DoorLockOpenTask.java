/*
 * Runs on the UI thread after a lock write succeeded. It records that lock's key on the app
 * instance, opens the door-lock screen with the entrance door value, and closes the matching
 * screen.
 */
package com.calrinex.freshair;

import android.content.Intent;

import com.calrinex.freshair.model.Packet;

final class DoorLockOpenTask implements Runnable {
    private final Packet device;
    final DoorLockSearchThread owner;

    DoorLockOpenTask(DoorLockSearchThread owner, Packet device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public final void run() {
        FreshAirApp.getInstance().doorLockDeviceId = this.device.getKey();
        Intent intent = new Intent(owner.activity, DoorLockActivity.class);
        intent.putExtra("entrance_door", owner.activity.entranceDoor);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}
