package com.calrinex.freshair;

final class ModifyPhoneRefreshTask implements Runnable {
    final ModifyPhoneResponse owner;

    ModifyPhoneRefreshTask(ModifyPhoneResponse owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Runs on the UI thread only after the change returned code 9999.
        ModifyPhoneActivity.refreshPhone(owner.activity);
    }
}
