/*
 * Selects the login account icon and divider while the watched view holds focus, and clears both
 * when focus leaves.
 */
package com.calrinex.freshair;

import android.view.View;

final class LoginFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    LoginFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        activity.accountIcon.setSelected(hasFocus);
        activity.accountDivider.setSelected(hasFocus);
    }
}
