/*
 * On the UI thread, shows the filtered indoor devices together with the edited names, which are
 * fetched from the activity when the task runs.
 */
package com.calrinex.freshair;

import java.util.ArrayList;

final class IndoorListUpdater implements Runnable {
    private final ArrayList list;
    final IndoorListListener owner;

    IndoorListUpdater(IndoorListListener owner, ArrayList list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public final void run() {
        owner.activity.showDevices(list, IndoorActivity.getEditedNames(owner.activity));
    }
}
