/*
 * Stand-in for the camera SDK's com.Player.Core.PlayerClient, the client of the camera relay
 * server. This is a stand-in: no network is used; it "connects" when given a non-empty host and a
 * port in 1..65535, and keeps its handle in memory.
 */
package com.Player.Core;

public class PlayerClient {

    private static int nextHandle = 1;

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
            }
        }
        return handle;
    }

    /** Disconnects; returns 1 if a connection was closed, 0 if there was none. */
    public synchronized int PlayerClient_RTS_DestroyClient() {
        if (handle == 0) {
            return 0;
        }
        handle = 0;
        return 1;
    }
}
