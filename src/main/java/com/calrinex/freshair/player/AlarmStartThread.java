/*
 * Background thread that starts alarm reporting on the player core and clears the controller's
 * waitingAlarm flag when that call returns above zero.
 */
package com.calrinex.freshair.player;

final class AlarmStartThread extends Thread {
    final private PlayerController player;


    AlarmStartThread(PlayerController player) {
        this.player=player;
    }

    @Override
    public void run() {
        if (player.core.CameraStartGetAlarmInfo() > 0) {
            player.waitingAlarm = false;
        }
        super.run();
    }
}
