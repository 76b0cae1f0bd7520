/*
 * Handles the server reply to a four-way switch command from SwitchClickListener. Progress is
 * dismissed on every outcome, and any code other than 9999 toasts the reply data.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.callback.ResultCallback;
import com.calrinex.freshair.model.DataItem;
import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.ui.FourSwitchButton;

final class FourSwitchResponse implements ResultCallback {
    private final FourSwitchButton button;
    private final DataItem command;
    private final byte[] payload;
    final SwitchClickListener host;

    FourSwitchResponse(SwitchClickListener host, DataItem command, byte[] payload, FourSwitchButton button) {
        this.host = host;
        this.command = command;
        this.payload = payload;
        this.button = button;
    }

    @Override
    public final void onResult(ApiResult result) {
        host.activity.sendDismissProgress();
        if (result.resultCode == 9999) {
            // The command item takes the sent payload only on success, and then the button is
            // moved on the UI thread.
            command.setRaw(payload);
            host.activity.runOnUiThread(new FourSwitchUpdater(this, button, payload));
        } else {
            host.activity.showToast(result.data.toString());
        }
    }
}
