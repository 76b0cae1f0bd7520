package com.calrinex.freshair;

final class SplashFinishRunner implements Runnable {

	final SplashCallback callback;

	SplashFinishRunner(final SplashCallback parent) {
		callback = parent;
	}

	@Override
	public final void run() {
		// Only the failure path posts this: the login screen opens and the splash finishes.
		callback.activity.enterLogin();
	}

}
