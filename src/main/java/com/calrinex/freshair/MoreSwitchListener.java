/*
 * Turns a two-way switch change on the More screen into a gas-alarm switch request. It shows
 * progress, builds a one-byte payload, and sends it with the device key from the button's tag and
 * the switch item's id. Views that are not a TwoSwitchButton are ignored.
 */
package com.calrinex.freshair;

import android.view.View;

import com.calrinex.freshair.callback.ViewEventListener;
import com.calrinex.freshair.model.DataItem;
import com.calrinex.freshair.model.Packet;
import com.calrinex.freshair.ui.TwoSwitchButton;

final class MoreSwitchListener implements ViewEventListener {
    final MoreActivity activity;

    MoreSwitchListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewEvent(View view, byte selectedValue) {
        if (view instanceof TwoSwitchButton) {
            activity.showProgress(activity.getString(R.string.waitting));
            TwoSwitchButton button = (TwoSwitchButton) view;
            // A one-byte payload holds the chosen option's byte. Its value is also handed to the
            // response to move the button.
            byte[] payload = new byte[]{selectedValue};
            DataItem command = button.getSwitchItem();
            // The button's tag must hold the Packet; any other tag fails the cast.
            Packet device = (Packet) button.getTag();
            MoreActivity.sendGasAlarmSwitch(device.getKey(), command.getId(), payload, new MoreSwitchResponse(this, command, payload, button, selectedValue));
        }
    }
}
