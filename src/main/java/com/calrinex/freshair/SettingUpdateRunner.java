/*
 * Shows the update dialog on the UI thread once SettingUpdateThread has found update info.
 */
package com.calrinex.freshair;

final class SettingUpdateRunner implements Runnable {

	final SettingUpdateThread thread;

	SettingUpdateRunner(final SettingUpdateThread parent) {
		thread = parent;
	}

	@Override
	public final void run() {
		thread.activity.showUpdateDialog();
	}

}
