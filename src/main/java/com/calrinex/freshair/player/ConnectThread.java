/*
 * Thread that creates the controller's RTS client from a host and a port string, then sends
 * handler message 1 whatever the creation calls returned.
 */
package com.calrinex.freshair.player;

final class ConnectThread extends Thread {
    final private PlayerController player;
    private final String port;
    private final String host;

    ConnectThread(PlayerController player, String port, String host) {
        this.player=player;
        this.port = port;
        this.host = host;
    }

    @Override
    public void run() {
        // A non-numeric port throws NumberFormatException here, which ends the thread before any
        // connect attempt or message.
        int serverPort = Integer.parseInt(port);
        // a second attempt is made when the first one returns 0
        if (player.client.PlayerClient_RTS_CreateClient(host, serverPort) == 0) {
            player.client.PlayerClient_RTS_CreateClient(host, serverPort);
        }
        if(player.handler != null)
            player.handler.sendEmptyMessage(1);
    }
}
