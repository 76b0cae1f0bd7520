/*
 * Selects the login password icon and divider while the watched view holds focus, and clears both
 * once focus leaves.
 */
package com.calrinex.freshair;

import android.view.View;

final class LoginPasswordFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    LoginPasswordFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        activity.passwordIcon.setSelected(hasFocus);
        activity.passwordDivider.setSelected(hasFocus);
    }
}
