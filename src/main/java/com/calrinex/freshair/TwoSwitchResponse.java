/*
 * Handles a two-way switch reply from SwitchClickListener. Progress is dismissed on every outcome,
 * code 9999 stores the payload in the item and posts the button update, and other codes toast the
 * reply data.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.callback.ResultCallback;
import com.calrinex.freshair.model.DataItem;
import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.ui.TwoSwitchButton;

/**
 * 双开关回调类
 */
final class TwoSwitchResponse implements ResultCallback {
    private final TwoSwitchButton button;
    private final DataItem command;
    private final byte[] payload;
    final SwitchClickListener host;

    TwoSwitchResponse(SwitchClickListener host, DataItem command, byte[] payload, TwoSwitchButton button) {
        this.host = host;
        this.command = command;
        this.payload = payload;
        this.button = button;
    }

    @Override
    public final void onResult(ApiResult result) {
        host.activity.sendDismissProgress();
        if (result.resultCode == 9999) {
            // Only success changes the cached item, so a refused command leaves both the button
            // and the item as they were.
            command.setRaw(payload);
            host.activity.runOnUiThread(new TwoSwitchUpdater(this, button, payload));
        } else {
            host.activity.showToast(result.data.toString());
        }
    }
}
