/*
 * Handles the login reply. Progress is dismissed on every outcome, code 9999 saves the session
 * credentials and posts the move to house selection, and any other code toasts the reply data.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.callback.ResultCallback;
import com.calrinex.freshair.model.ItemInfo;
import com.calrinex.freshair.network.ApiResult;

/**
 * 登录回调类
 */
final class LoginResponse implements ResultCallback {
    private final ItemInfo session;
    final LoginActivity activity;

    LoginResponse(LoginActivity activity, ItemInfo session) {
        this.activity = activity;
        this.session = session;
    }

    @Override
    public final void onResult(ApiResult result) {
        activity.sendDismissProgress();
        if (result.resultCode == 9999) {
            // Credentials are saved only on success, before the house screen opens.
            LoginActivity.saveCredentials(this.session);
            activity.runOnUiThread(new SelectHouseTask(this));
        } else {
            activity.showToast(result.data.toString());
        }
    }
}
