/*
 * Shared focus listener for the old, new and confirm password fields on the modify-password
 * screen. Unknown ids are ignored.
 */
package com.calrinex.freshair;

import android.view.View;

final class ModifyPwdFocusListener implements View.OnFocusChangeListener {
    final ModifyPwdActivity activity;

    ModifyPwdFocusListener(ModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Each case touches only its own pair. When focus moves between fields, one call clears
        // the old pair and a second call selects the new one.
        switch (view.getId()) {
            case R.id.edit_newpwd:
                activity.newPwdIcon.setSelected(hasFocus);
                activity.newPwdDivider.setSelected(hasFocus);
                break;
            case R.id.edit_confirmnewpwd:
                activity.confirmPwdIcon.setSelected(hasFocus);
                activity.confirmPwdDivider.setSelected(hasFocus);
                break;
            case R.id.edit_oldpwd:
                activity.oldPwdIcon.setSelected(hasFocus);
                activity.oldPwdDivider.setSelected(hasFocus);
                break;
        }
    }
}
