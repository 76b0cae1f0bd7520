/*
 * Mirrors keyboard focus of the watched view onto the add-cateye screen's password icon and
 * divider, selecting both when focus arrives and clearing both when it leaves.
 */
package com.calrinex.freshair;

import android.view.View;

final class AddCateyePasswordFocusListener implements View.OnFocusChangeListener {
    final AddCateyeActivity activity;

    AddCateyePasswordFocusListener(AddCateyeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        activity.iconDevicePwd.setSelected(hasFocus);
        activity.devicePwdDivider.setSelected(hasFocus);
    }
}
