package com.calrinex.freshair;

import com.calrinex.freshair.model.DataItem;
import com.calrinex.freshair.model.Packet;

/**
 * Runs off the UI thread. Progress is dismissed and the outcome reported only after the loop ends.
 * With no lock chosen, no lock screen opens.
 */
final class DoorLockSearchThread extends Thread {
    final MatchLockActivity activity;

    DoorLockSearchThread(MatchLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String error = null;
        Packet matched = null;
        // Only the first two locks are checked
        for (int i = 0; i < 2 && i < activity.lockCount; i++) {
            Packet lock = (Packet) activity.locks.get(i);
            DataItem command = lock.getElement((byte) 0x68);
            byte[] payload = new byte[1];
            // A flagged lock gets entranceDoor written to element 0x68 and becomes the matched
            // lock. An unflagged lock already holding entranceDoor is reset to 0.
            if (lock.isFlag()) {
                payload[0] = activity.entranceDoor;
                error = MatchLockActivity.writeDeviceData(lock.getKey(), command, payload);
                matched = lock;
                // The first command that returns an error stops the loop. Its message is toasted
                // and no lock screen opens.
                if (error != null) {
                    break;
                }
            } else if (command.getFirstByte() == activity.entranceDoor) {
                payload[0] = 0;
                error = MatchLockActivity.writeDeviceData(lock.getKey(), command, payload);
                if (error != null) {
                    break;
                }
            }
        }
        activity.sendDismissProgress();
        if (error != null) {
            activity.showToast(error);
        } else if (matched != null) {
            activity.runOnUiThread(new DoorLockOpenTask(this, matched));
        }
    }
}
