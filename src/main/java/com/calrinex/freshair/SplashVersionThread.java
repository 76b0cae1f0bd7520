package com.calrinex.freshair;

import com.calrinex.freshair.util.AppUpdater;

final class SplashVersionThread extends Thread {

	final SplashActivity activity;

	SplashVersionThread(final SplashActivity parent) {
		activity = parent;
	}

	@Override
	public final void run() {
		// The update check runs off the UI thread; its result replaces the app-wide settings.
		FreshAirApp.getInstance().settings = AppUpdater.checkUpdate(activity
				.getApplicationContext());
	}

}
