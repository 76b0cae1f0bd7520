/*
 * Thread that runs the controller's stopPlayback off the caller's thread, as stopPolling requests.
 */
package com.calrinex.freshair.player;

final class StopPlayerThread extends Thread {
    final private PlayerController player;


    StopPlayerThread(PlayerController player) {
        this.player=player;
    }

    @Override
    public void run() {
        player.stopPlayback();
    }

}
