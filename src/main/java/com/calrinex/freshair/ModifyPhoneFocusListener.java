/*
 * Shared focus listener for the phone, code and password fields of the modify-phone screen.
 * Unknown ids are ignored.
 */
package com.calrinex.freshair;

import android.view.View;

final class ModifyPhoneFocusListener implements View.OnFocusChangeListener {
    final ModifyPhoneActivity activity;

    ModifyPhoneFocusListener(ModifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Each case touches only its own pair. When focus moves between fields, the old pair is
        // cleared by its false call and the new pair selected by its true call.
        switch (view.getId()) {
            case R.id.edit_phone:
                activity.phoneIcon.setSelected(hasFocus);
                activity.phoneDivider.setSelected(hasFocus);
                break;
            case R.id.edit_itcode:
                activity.itcodeIcon.setSelected(hasFocus);
                activity.itcodeDivider.setSelected(hasFocus);
                break;
            case R.id.edit_pwd:
                activity.pwdIcon.setSelected(hasFocus);
                activity.pwdDivider.setSelected(hasFocus);
                break;
        }
    }
}
