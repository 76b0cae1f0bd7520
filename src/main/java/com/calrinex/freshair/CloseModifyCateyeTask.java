/*
 * Closes the modify-cateye screen. ModifyCateyeResponse posts it to the UI thread after a 9999
 * result.
 */
package com.calrinex.freshair;

final class CloseModifyCateyeTask implements Runnable {
    final ModifyCateyeResponse owner;

    CloseModifyCateyeTask(ModifyCateyeResponse owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.finish();
    }
}
