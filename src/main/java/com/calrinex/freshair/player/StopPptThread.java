/*
 * Thread that stops playback and then, if PPT audio is still active, stops it too and sends
 * handler message 7, as togglePpt does.
 */
package com.calrinex.freshair.player;

final class StopPptThread extends Thread {
    final private PlayerController player;


    StopPptThread(PlayerController player) {
        this.player=player;
    }

    @Override
    public void run() {
        player.stopPlayback();
        if (player.core.GetIsPPT()) {
            player.core.StopPPTAudio();
            player.handler.sendEmptyMessage(7);
        }
    }
}
