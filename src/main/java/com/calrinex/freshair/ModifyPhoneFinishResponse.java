/*
 * Handles the reply to the final phone change. Progress is dismissed on every outcome, code 9999
 * toasts success and posts closing the screen, and any other code toasts the reply data.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.callback.ResultCallback;
import com.calrinex.freshair.network.ApiResult;

final class ModifyPhoneFinishResponse implements ResultCallback {
    final ModifyPhoneActivity activity;

    ModifyPhoneFinishResponse(ModifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ApiResult result) {
        activity.sendDismissProgress();
        if (result.resultCode == 9999) {
            activity.showToast(activity.getString(R.string.error_ok));
            activity.runOnUiThread(new CloseModifyPhoneTask(this));
        } else {
            activity.showToast(result.data.toString());
        }
    }
}
