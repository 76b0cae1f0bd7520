/*
 * Handles the cateye password change reply. Code 9999 toasts success and posts closing the screen.
 * Any other code dismisses progress and toasts a generic failure string instead of the reply data.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.callback.ResultCallback;
import com.calrinex.freshair.network.ApiResult;

final class ModifyCateyeResponse implements ResultCallback {
    final ModifyCateyeActivity activity;

    ModifyCateyeResponse(ModifyCateyeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ApiResult result) {
        if (result.resultCode == 9999) {
            activity.showToast(activity.getString(R.string.error_ok));
            activity.runOnUiThread(new CloseModifyCateyeTask(this));
        } else {
            activity.sendDismissProgress();
            activity.showToast(activity.getString(R.string.error_fail));
        }
    }
}
