/*
 * Handles the gas-alarm switch reply. Progress is dismissed on every outcome, code 9999 stores the
 * payload in the switch item and posts moving the button to the sent value, and other codes toast
 * the reply data.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.callback.ResultCallback;
import com.calrinex.freshair.model.DataItem;
import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.ui.TwoSwitchButton;

final class MoreSwitchResponse implements ResultCallback {
    private final TwoSwitchButton button;
    private final DataItem command;
    private final byte[] payload;
    private final byte value;
    final MoreSwitchListener owner;

    MoreSwitchResponse(MoreSwitchListener owner, DataItem command, byte[] payload, TwoSwitchButton button, byte value) {
        this.owner = owner;
        this.command = command;
        this.payload = payload;
        this.button = button;
        this.value = value;
    }

    @Override
    public final void onResult(ApiResult result) {
        owner.activity.sendDismissProgress();
        if (result.resultCode == 9999) {
            // The cache changes only after success, so a failed request leaves the previous item
            // value in place.
            command.setRaw(payload);
            owner.activity.runOnUiThread(new MoreSwitchUpdater(this, button, value));
        } else {
            owner.activity.showToast(result.data.toString());
        }
    }
}
