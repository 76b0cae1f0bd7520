/*
 * Mirrors the device-account input's focus onto its icon and divider by setting their selected
 * state, so both highlight only while the field has focus.
 */
package com.calrinex.freshair;

import android.view.View;

/**
 * 添加猫眼界面的输入框焦点监听器
 */
final class AddCateyeFocusListener implements View.OnFocusChangeListener {
    final AddCateyeActivity activity;

    AddCateyeFocusListener(AddCateyeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        activity.iconDeviceAccount.setSelected(hasFocus);
        activity.deviceAccountDivider.setSelected(hasFocus);
    }
}
