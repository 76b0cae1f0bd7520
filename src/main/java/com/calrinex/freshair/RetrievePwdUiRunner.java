package com.calrinex.freshair;

final class RetrievePwdUiRunner implements Runnable {

	final RetrievePwdCallback callback;

	RetrievePwdUiRunner(final RetrievePwdCallback parent) {
		callback = parent;
	}

	@Override
	public final void run() {
		// The countdown starts before the e-mail prompt is shown.
		callback.activity.startCountDown();
		callback.activity.showEmailPrompt();
	}

}
