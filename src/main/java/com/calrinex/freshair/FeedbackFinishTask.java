/*
 * Closes the feedback screen; FeedbackCallback posts it through runOnUiThread after a successful
 * send.
 */
package com.calrinex.freshair;

final class FeedbackFinishTask implements Runnable {
    final FeedbackCallback owner;

    FeedbackFinishTask(FeedbackCallback feedbackCallback) {
        owner = feedbackCallback;
    }

    @Override
    public final void run() {
        owner.activity.finish();
    }
}
