/*
 * Runs on the UI thread after a failed RegisterResultCallback reply: finishes every tracked
 * activity, then opens the login screen.
 */
package com.calrinex.freshair;

import android.content.Intent;

import com.calrinex.freshair.ui.ActivityStack;

final class RegisterFailureNavigator implements Runnable {

	final RegisterResultCallback callback;

	RegisterFailureNavigator(final RegisterResultCallback parent) {
		callback = parent;
	}

	@Override
	public final void run() {
		ActivityStack.finishAll();
		callback.activity.startActivity(new Intent(callback.activity, LoginActivity.class));
	}

}
