package com.calrinex.freshair;

import com.calrinex.freshair.player.UpdateChecker;

final class SplashVersionThread extends Thread {

	final SplashActivity activity;

	SplashVersionThread(final SplashActivity parent) {
		activity = parent;
	}

	@Override
	public final void run() {
		// The update check runs off the UI thread; its result replaces the app-wide updateInfo.
		FreshAirApp.getInstance().updateInfo = UpdateChecker.checkUpdate(activity
				.getApplicationContext());
	}

}
