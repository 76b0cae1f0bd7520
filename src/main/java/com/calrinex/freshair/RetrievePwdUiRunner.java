package com.calrinex.freshair;

final class RetrievePwdUiRunner implements Runnable {

	final RetrievePwdCallback callback;

	RetrievePwdUiRunner(final RetrievePwdCallback parent) {
		callback = parent;
	}

	@Override
	public final void run() {
		// The countdown starts before moving to the next step.
		RetrievePwdActivityStepOne.startCodeCountdown(callback.activity);
		RetrievePwdActivityStepOne.proceedToNextStep(callback.activity);
	}

}
