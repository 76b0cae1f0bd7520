/*
 * Runs on the UI thread after the new password is accepted: finishes all tracked activities and
 * opens the login screen, passing the user name as the userName extra.
 */
package com.calrinex.freshair;

import android.content.Intent;

import com.calrinex.freshair.ui.ActivityStack;

final class ResetPwdLoginNavigator implements Runnable {

	final RetrievePwdStepThreeCallback callback;

	private final String userName;

	ResetPwdLoginNavigator(final RetrievePwdStepThreeCallback parent,
			final String user) {
		callback = parent;
		userName = user;
	}

	@Override
	public final void run() {
		ActivityStack.finishAll();
		Intent intent = new Intent(callback.activity, LoginActivity.class);
		intent.putExtra("userName", userName);
		callback.activity.startActivity(intent);
	}

}
