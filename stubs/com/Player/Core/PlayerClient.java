/*
 * Stand-in for the camera SDK's com.Player.Core.PlayerClient, the client of the camera relay
 * server. This is a stand-in: no network is used; it "connects" when given a non-empty host and a
 * port in 1..65535, and keeps its handle in memory. As the SDK does, a connection turns the
 * camera's file service (save mode) on: NewAllStreamParser.sSaveModeDirName becomes
 * <external storage>/savemode, beside PlayerCore's snapShot and videorecord, saveModeisRun is set
 * and a LocalModeThread is started unless the one started before still runs. Destroying the
 * client clears saveModeisRun, so that thread ends after its current poll.
 */
package com.Player.Core;

import android.os.Environment;

import com.stream.NewAllStreamParser;

import java.io.File;

public class PlayerClient {

    /** The save-mode folder under the external storage root. */
    public static final String SAVE_MODE_FOLDER = "savemode";

    private static int nextHandle = 1;

    private static LocalModeThread localMode;

    private int handle = 0;

    public PlayerClient() {
    }

    /** Returns a non-zero handle when connected, 0 when the host or port is not usable. */
    public synchronized int PlayerClient_RTS_CreateClient(String host, int port) {
        if (host == null || host.trim().length() == 0 || port < 1 || port > 65535) {
            return 0;
        }
        if (handle == 0) {
            synchronized (PlayerClient.class) {
                handle = nextHandle++;
                NewAllStreamParser.sSaveModeDirName =
                        new File(Environment.getExternalStorageDirectory(), SAVE_MODE_FOLDER).getPath();
                NewAllStreamParser.saveModeisRun = true;
                if (localMode == null || !localMode.isAlive()) {
                    localMode = new LocalModeThread(new NewAllStreamParser());
                    localMode.start();
                }
            }
        }
        return handle;
    }

    /** Disconnects and ends save mode; returns 1 if a connection was closed, 0 if there was none. */
    public synchronized int PlayerClient_RTS_DestroyClient() {
        if (handle == 0) {
            return 0;
        }
        handle = 0;
        NewAllStreamParser.saveModeisRun = false;
        return 1;
    }
}
