/*
 * Closes the modify-phone screen. ModifyPhoneFinishResponse posts it to the UI thread after a 9999
 * result.
 */
package com.calrinex.freshair;

final class CloseModifyPhoneTask implements Runnable {
    final ModifyPhoneFinishResponse owner;

    CloseModifyPhoneTask(ModifyPhoneFinishResponse owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.finish();
    }
}
