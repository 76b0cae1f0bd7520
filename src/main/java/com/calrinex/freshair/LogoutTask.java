/*
 * After a password change, exits the app through FreshAirApp.exitApp and then starts the login
 * screen from the modify-password activity.
 */
package com.calrinex.freshair;

import android.content.Intent;

final class LogoutTask implements Runnable {
    final ModifyPwdResponse owner;

    LogoutTask(ModifyPwdResponse owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        FreshAirApp.getInstance().exitApp();
        owner.activity.startActivity(new Intent(owner.activity, LoginActivity.class));
    }
}
