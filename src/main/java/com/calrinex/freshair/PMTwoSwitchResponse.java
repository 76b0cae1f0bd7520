/*
 * Handles the PM two-way switch reply. Progress is dismissed on every outcome, code 9999 stores
 * the payload in the item and posts the button update, and other codes toast the reply data.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.callback.ResultCallback;
import com.calrinex.freshair.model.DataItem;
import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.ui.TwoSwitchButton;

final class PMTwoSwitchResponse implements ResultCallback {
    private final TwoSwitchButton button;
    private final DataItem command;
    private final byte[] payload;
    final PMSwitchListener owner;

    PMTwoSwitchResponse(PMSwitchListener owner, DataItem command, byte[] payload, TwoSwitchButton button) {
        this.owner = owner;
        this.command = command;
        this.payload = payload;
        this.button = button;
    }

    @Override
    public final void onResult(ApiResult result) {
        owner.activity.sendDismissProgress();
        if (result.resultCode == 9999) {
            // Writing the item before posting keeps its cached value in step with what the server
            // accepted.
            command.setRaw(payload);
            owner.activity.runOnUiThread(new PMTwoSwitchUpdater(this, button, payload));
        } else {
            owner.activity.showToast(result.data.toString());
        }
    }
}
