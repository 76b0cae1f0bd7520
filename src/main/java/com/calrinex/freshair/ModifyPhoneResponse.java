package com.calrinex.freshair;

import com.calrinex.freshair.callback.ResultCallback;
import com.calrinex.freshair.network.ApiResult;

final class ModifyPhoneResponse implements ResultCallback {
    final ModifyPhoneActivity activity;

    ModifyPhoneResponse(ModifyPhoneActivity activity) {
        this.activity = activity;
    }

    /**
     * Progress is dismissed on every outcome. On code 9999 a success toast shows and the code
     * countdown is posted to the UI thread.
     */
    @Override
    public final void onResult(ApiResult result) {
        activity.sendDismissProgress();
        if (result.resultCode == 9999) {
            activity.showToast(activity.getString(R.string.error_ok));
            activity.runOnUiThread(new ModifyPhoneRefreshTask(this));
        } else {
            activity.showToast(result.data.toString());
        }
    }
}
