package com.calrinex.freshair;

final class ModifyPhoneRefreshTask implements Runnable {
    final ModifyPhoneResponse owner;

    ModifyPhoneRefreshTask(ModifyPhoneResponse owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Runs on the UI thread only after the code request returned 9999.
        ModifyPhoneActivity.startCountDown(owner.activity);
    }
}
