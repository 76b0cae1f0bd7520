/*
 * Receives a loaded device list, filters it through IndoorActivity.getIndoorDevices and posts the
 * result for display. An empty list causes no update at all.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.callback.ListCallback;

import java.util.ArrayList;

final class IndoorListListener implements ListCallback {
    final IndoorActivity activity;

    IndoorListListener(IndoorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataLoaded(ArrayList list) {
        if (list.size() > 0) {
            list = IndoorActivity.getIndoorDevices(list);
            this.activity.runOnUiThread(new IndoorListUpdater(this, list));
        }
    }
}
