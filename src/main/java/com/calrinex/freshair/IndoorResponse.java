/*
 * Handles the server reply to an indoor location write. Progress is dismissed on every outcome,
 * code 9999 shows a success toast and posts the cache update, and any other code toasts the reply
 * data.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.callback.ResultCallback;
import com.calrinex.freshair.model.Packet;
import com.calrinex.freshair.network.ApiResult;

final class IndoorResponse implements ResultCallback {
    final IndoorActivity activity;
    private final Packet device;
    private final byte[] payload;

    IndoorResponse(IndoorActivity activity, Packet device, byte[] payload) {
        this.activity = activity;
        this.device = device;
        this.payload = payload;
    }

    @Override
    public final void onResult(ApiResult result) {
        activity.sendDismissProgress();
        if (result.resultCode == 9999) {
            activity.showToast(activity.getString(R.string.error_ok));
            // The device's cached location stays unchanged unless the write succeeded.
            activity.runOnUiThread(new IndoorRefreshTask(this, device, payload));
        } else {
            activity.showToast(result.data.toString());
        }
    }
}
