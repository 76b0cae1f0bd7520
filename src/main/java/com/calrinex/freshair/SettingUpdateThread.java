/*
 * Checks for an update off the UI thread, stores the result app-wide and dismisses the progress;
 * non-null info posts the update dialog, and null toasts that no update exists.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.player.UpdateChecker;

final class SettingUpdateThread extends Thread {

	final SettingActivity activity;

	SettingUpdateThread(final SettingActivity parent) {
		activity = parent;
	}

	@Override
	public final void run() {
		FreshAirApp.getInstance().updateInfo = UpdateChecker.checkUpdate(activity
				.getApplicationContext());
		activity.sendDismissProgress();
		if (FreshAirApp.getInstance().updateInfo != null) {
			activity.runOnUiThread(new SettingUpdateRunner(this));
		} else {
			activity.showToast(activity.getString(R.string.no_update));
		}
	}

}
