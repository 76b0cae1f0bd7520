/*
 * Polls the player core once a second while the controller is running and this is still its
 * current poll thread. Each cycle sends a what 2 message carrying the camera state in arg1, 1 in
 * arg2 while GetIsSnapVideo() is true, and a localized status text in obj. It then forwards any
 * pending alarm frame as a what 3 message.
 */
package com.calrinex.freshair.player;

import android.os.Message;

import com.Player.Source.TAlarmFrame;
import com.calrinex.freshair.R;

final class StatusPollThread extends Thread {
    final private PlayerController player;
    StatusPollThread(PlayerController player) {
        this.player=player;
    }
    @Override
    public void run() {
        // Any exception, including an interrupt during sleep or a null core or context, ends the
        // thread silently with no further messages.
        try {
            // Checked before the sleep, so one more report can follow after running is cleared or
            // a newer poll thread is started.
            while (player.running && player.pollThread == this) {
                // The sleep comes first, so the first report arrives about a second after the
                // thread starts.
                sleep(1000);
                Message msg = new Message();
                msg.what = 2;
                msg.arg1 = player.core.PlayCoreGetCameraPlayerState();
                if (player.core.GetIsSnapVideo()) {
                    // Otherwise arg2 stays 0, the default for a new Message.
                    msg.arg2 = 1;
                }
                // maps the player state to a status text
                String info = player.context.getString(R.string.connect_fail);
                switch (msg.arg1) {
                    case 3:
                        info = player.context.getString(R.string.connect_fail);
                        break;
                    case 1:
                        info = player
                                .context.getString(R.string.connecting);
                        break;
                    case 2:
                        info = player.context.getString(R.string.playing);
                        // While waitingAlarm stays true, every one-second cycle in state 2 starts
                        // another AlarmStartThread, until one of them gets a positive result or
                        // stopPlayback clears the flag.
                        if (player.waitingAlarm) {
                            new AlarmStartThread(player).start();
                        }
                        break;
                    case 4:
                        info = player.context.getString(R.string.stop);
                        break;
                    case 0:
                        info = player.context.getString(R.string.ready);
                        break;
                    case -102:
                        info = player.context.getString(R.string.passworderro);
                        break;
                    case -101:
                        info = player.context.getString(R.string.usererro);
                        break;
                    case 111:
                        info = player.context
                                .getString(R.string.error_reject_access);
                        break;
                }
                msg.obj = info;
                player.handler.sendMessage(msg);
                // Polled on every cycle whatever the state; a null frame sends nothing.
                TAlarmFrame frame = player.core.CameraGetAlarmInfo();
                if (frame != null) {
                    Message alarmMsg = Message.obtain(player.handler, 3);
                    alarmMsg.obj = frame;
                    player.handler.sendMessage(alarmMsg);
                }
            }
        } catch (Exception e) {
        }
    }
}
