/*
 * When a loaded list is non-empty, posts a refresh of the gas-alarm devices to the UI thread. The
 * list itself is not passed on.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.callback.ListCallback;

import java.util.ArrayList;

final class MoreListListener implements ListCallback {
    final MoreActivity activity;

    MoreListListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataLoaded(ArrayList list) {
        if (list.size() > 0) {
            activity.runOnUiThread(new MoreRefreshTask(this));
        }
    }
}
