/*
 * Turns a selection on a two- or four-position switch control into a device command. For either
 * type it shows progress, wraps the selected byte in a one-byte array, and calls
 * IndoorActivity.sendCommand with the packet key from the view's tag and the data item's id. The
 * matching response object receives the item, the value and the view. Other view types are
 * ignored.
 */
package com.calrinex.freshair;

import android.view.View;

import com.calrinex.freshair.callback.ViewEventListener;
import com.calrinex.freshair.model.DataItem;
import com.calrinex.freshair.model.Packet;
import com.calrinex.freshair.ui.FourSwitchButton;
import com.calrinex.freshair.ui.TwoSwitchButton;

/**
 * 开关系列控件的点击监听器
 */
final class SwitchClickListener implements ViewEventListener {
    final IndoorActivity activity;

    SwitchClickListener(IndoorActivity indoorActivity) {
        activity = indoorActivity;
    }

    @Override
    public final void onViewEvent(View view, byte selectedValue) {
        if (view instanceof TwoSwitchButton) {// 两开关
            activity.showProgress(activity.getString(R.string.waitting));
            TwoSwitchButton switchView = (TwoSwitchButton) view;
            byte[] value = {selectedValue};
            DataItem dataItem = switchView.getSwitchItem();
            // The view's tag must hold a Packet, or this cast throws.
            Packet packet = (Packet) switchView.getTag();
            IndoorActivity.sendCommand(packet.getKey(), dataItem.getId(), value, new TwoSwitchResponse(this, dataItem, value, switchView));
            return;
        }
        if (view instanceof FourSwitchButton) {// 四开关
            activity.showProgress(activity.getString(R.string.waitting));
            FourSwitchButton switchView = (FourSwitchButton) view;
            byte[] value = {selectedValue};
            DataItem dataItem = switchView.getModel();
            Packet packet = (Packet) switchView.getTag();
            IndoorActivity.sendCommand(packet.getKey(), dataItem.getId(), value, new FourSwitchResponse(this, dataItem, value, switchView));
        }
    }
}
