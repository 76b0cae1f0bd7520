/*
 * Handles the feedback submission reply. It dismisses the progress indicator before checking
 * anything. On result code 9999 it shows the sent prompt and then closes the activity on the UI
 * thread. For any other code it shows the returned data's text as the toast.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.callback.ResultCallback;

/**
 * 意见反馈结果回调
 */
final class FeedbackCallback implements ResultCallback {
    final FeedbackActivity activity;

    FeedbackCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ApiResult result) {
        activity.sendDismissProgress();
        if (result.resultCode == 9999) {
            activity.showToast(activity.getString(R.string.prompt_feedback_send));
            activity.runOnUiThread(new FeedbackFinishTask(this));
        } else {
            activity.showToast(result.data.toString());
        }
    }
}
