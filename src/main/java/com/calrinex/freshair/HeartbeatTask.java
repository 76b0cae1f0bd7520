/*
 * Timer task that sends a heartbeat on each tick, named after the current house, but only while
 * the app is flagged running and a house is selected.
 */
package com.calrinex.freshair;

import java.util.TimerTask;

/**
 * 应用运行中且已选设备时定时执行更新的任务
 */
final class HeartbeatTask extends TimerTask {
    final FreshAirApp app;

    HeartbeatTask(FreshAirApp freshAirApp) {
        app = freshAirApp;
    }

    @Override
    public final void run() {
        if (app.running && app.currentHouse != null) {
            FreshAirApp.sendHeartbeat(app, app.currentHouse.getName());
        }
    }
}
