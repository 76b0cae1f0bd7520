/*
 * On the UI thread, reloads the activity's device views from MoreActivity.getGasAlarmDevices.
 */
package com.calrinex.freshair;

final class MoreRefreshTask implements Runnable {
    final MoreListListener owner;

    MoreRefreshTask(MoreListListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        MoreActivity activity = owner.activity;
        MoreActivity.updateDevices(activity, MoreActivity.getGasAlarmDevices());
    }
}
