/*
 * Runs enterSelectHouse on the UI thread; SplashCallback posts it only for code 9999.
 */
package com.calrinex.freshair;

final class SplashCheckRunner implements Runnable {

	final SplashCallback callback;

	SplashCheckRunner(final SplashCallback parent) {
		callback = parent;
	}

	@Override
	public final void run() {
		callback.activity.enterSelectHouse();
	}

}
