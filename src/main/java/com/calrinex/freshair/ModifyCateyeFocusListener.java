/*
 * Shared focus listener for the new-password and confirm-password fields on the modify-cateye
 * screen. The view's id picks which icon and divider pair follows focus, and any other id is
 * ignored.
 */
package com.calrinex.freshair;

import android.view.View;

final class ModifyCateyeFocusListener implements View.OnFocusChangeListener {
    final ModifyCateyeActivity activity;

    ModifyCateyeFocusListener(ModifyCateyeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.edit_newpwd:
                activity.newPwdIcon.setSelected(hasFocus);
                activity.newPwdDivider.setSelected(hasFocus);
                break;
            case R.id.edit_confirmnewpwd:
                activity.confirmPwdIcon.setSelected(hasFocus);
                activity.confirmPwdDivider.setSelected(hasFocus);
                break;
        }
    }
}
