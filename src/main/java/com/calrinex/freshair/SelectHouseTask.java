/*
 * After login succeeds, opens house selection on the UI thread and finishes the login screen, so
 * Back does not return to it.
 */
package com.calrinex.freshair;

import android.content.Intent;

final class SelectHouseTask implements Runnable {
    final LoginResponse owner;

    SelectHouseTask(LoginResponse owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.startActivity(new Intent(owner.activity, SelectHouseActivity.class));
        owner.activity.finish();
    }
}
