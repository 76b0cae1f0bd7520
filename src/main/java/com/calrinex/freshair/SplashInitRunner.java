package com.calrinex.freshair;

final class SplashInitRunner implements Runnable {

	final SplashActivity activity;

	SplashInitRunner(final SplashActivity parent) {
		activity = parent;
	}

	@Override
	public final void run() {
		// Wraps SplashActivity.tryAutoLogin so it can be posted as a Runnable.
		activity.tryAutoLogin();
	}

}
