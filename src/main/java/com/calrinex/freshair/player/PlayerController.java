/*
 * Drives live playback of one device through the player library. It connects the app's player
 * client, owns a PlayerCore, starts and stops P2P play, PPT audio, snapshots and recording, and
 * runs a once-a-second status poll. Results go out only as Handler messages with numeric what
 * codes. initPlayer must run first, because core and context stay null until then. The helper
 * threads read or clear running, pollThread and waitingAlarm.
 */
package com.calrinex.freshair.player;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.Player.Core.PlayerClient;
import com.Player.Core.PlayerCore;
import com.calrinex.freshair.FreshAirApp;

public final class PlayerController {
    PlayerClient client;
    PlayerCore core;
    Context context;
    Handler handler;
    public PlayerController(Handler handler) {
        this.handler = handler;
    }
    volatile boolean running = true;
    /** The poll thread startPolling started last; an older one ends at its next check. */
    volatile StatusPollThread pollThread;
    boolean waitingAlarm = false;
    public void startPolling() {
        running = true;
        pollThread = new StatusPollThread(this);
        pollThread.start();
    }
    public void pause() {
        running = false;
        // Stops playback on the caller's thread, unlike stopPolling, which always stops on a new
        // thread even when nothing is connected.
        if (connected) {
            stopPlayback();
        }
    }
    public void stopPolling() {
        running = false;
        new StopPlayerThread(this).start();
    }
    private boolean connected = false;
    public void play(String devName, String devUser, String devPwd) {
        if (connected) {
            // Calling play while connected acts as a stop: it tears playback down on a
            // StopPptThread and ignores the arguments.
            new StopPptThread(this).start();
        } else if (InputValidator.isBlank(devName)
                || InputValidator.isBlank(devUser)
                || InputValidator.isBlank(devPwd)) {
            // missing device parameters
            handler.sendEmptyMessage(101);
        } else {
            // connected is set before PlayP2P is issued, so a second play call made meanwhile
            // stops playback rather than opening a second session.
            connected = true;
            waitingAlarm = true;
            handler.sendEmptyMessage(4);
            core.PlayP2P(devName, devUser, devPwd, 0, 1);
        }
    }
    public void initPlayer(Context context, ImageView liveView, String svrIp, String svrPort) {
        this.context = context;
        this.client = FreshAirApp.getInstance().getPlayerClient();
        // The connect thread uses only client and handler, so it does not depend on core, which is
        // created after it starts.
        new ConnectThread(this, svrPort, svrIp).start();
        this.core = new PlayerCore(context);
        this.core.InitParam("", -1, liveView);
        this.core.SetPPtMode(false);
        this.core.OpenAudio();
    }
    void stopPlayback() {
        this.core.Stop();
        this.core.CameraStopGetAlarmInfo();
        this.connected = false;
        this.waitingAlarm = false;
        handler.sendEmptyMessage(5);
    }
    public void togglePpt() {
        if (connected) {
            if (core.GetIsPPT()) {
                core.StopPPTAudio();
                handler.sendEmptyMessage(7);
            } else {
                core.StartPPTAudio();
                handler.sendEmptyMessage(6);
            }
            this.core.OpenAudio();
        }
    }
    public void takeSnapshot() {
        // Snapshots and starting a recording need GetPlayerState() to be 1; stopping a recording
        // in toggleRecording does not.
        if (core.GetPlayerState() == 1) {
            core.SetSnapPicture(true);
            handler.sendEmptyMessage(8);
        }
    }
    public void toggleRecording() {
        if (core.GetIsSnapVideo()) {
            core.SetSnapVideo(false);
        } else {
            if (core.GetPlayerState() == 1) {
                core.SetSnapVideo(true);
            }
        }
    }
}
