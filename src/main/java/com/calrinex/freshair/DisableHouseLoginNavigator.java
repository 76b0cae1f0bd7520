/*
 * Runs on the UI thread after a house is disabled: exits the app state, then opens the login
 * screen with the nologin extra set to true.
 */
package com.calrinex.freshair;

import android.content.Intent;

final class DisableHouseLoginNavigator implements Runnable {

	final DisableHouseCallback callback;

	DisableHouseLoginNavigator(final DisableHouseCallback parent) {
		callback = parent;
	}

	@Override
	public final void run() {
		FreshAirApp.getInstance().exitApp();
		Intent intent = new Intent(callback.activity, LoginActivity.class);
		intent.putExtra("nologin", true);
		callback.activity.startActivity(intent);
	}

}
