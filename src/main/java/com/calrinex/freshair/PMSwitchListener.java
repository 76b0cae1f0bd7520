/*
 * Sends the PM screen's switch changes to the device. Two-way and four-way buttons each show
 * progress, wrap the chosen byte and call PMActivity.sendSwitchState with the button's item and a
 * matching response. Other views are ignored.
 */
package com.calrinex.freshair;

import android.view.View;

import com.calrinex.freshair.callback.ViewEventListener;
import com.calrinex.freshair.model.DataItem;
import com.calrinex.freshair.ui.FourSwitchButton;
import com.calrinex.freshair.ui.TwoSwitchButton;

final class PMSwitchListener implements ViewEventListener {
    final PMActivity activity;

    PMSwitchListener(PMActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewEvent(View view, byte selectedValue) {
        if (view instanceof TwoSwitchButton) {
            activity.showProgress(activity.getString(R.string.waitting));
            TwoSwitchButton button = (TwoSwitchButton) view;
            // Each branch wraps the chosen option's byte as a one-byte payload that its response
            // callback shares.
            byte[] payload = new byte[]{selectedValue};
            DataItem command = button.getSwitchItem();
            // The two-way button exposes its item through getSwitchItem, and its reply goes to
            // PMTwoSwitchResponse.
            PMActivity.sendSwitchState(activity, command, payload, new PMTwoSwitchResponse(this, command, payload, button));
        } else if (view instanceof FourSwitchButton) {
            activity.showProgress(activity.getString(R.string.waitting));
            FourSwitchButton button = (FourSwitchButton) view;
            byte[] payload = new byte[]{selectedValue};
            DataItem command = button.getModel();
            // The four-way button exposes its item through getModel, and its reply goes to
            // SwitchResponseHandler.
            PMActivity.sendSwitchState(activity, command, payload, new SwitchResponseHandler(this, command, payload, button));
        }
    }
}
