/*
 * Runs on the UI thread after a successful RegisterResultCallback reply: finishes all tracked
 * activities, then opens house selection.
 */
package com.calrinex.freshair;

import android.content.Intent;

import com.calrinex.freshair.ui.ActivityStack;

final class RegisterSuccessNavigator implements Runnable {

	final RegisterResultCallback callback;

	RegisterSuccessNavigator(final RegisterResultCallback parent) {
		callback = parent;
	}

	@Override
	public final void run() {
		ActivityStack.finishAll();
		callback.activity.startActivity(new Intent(callback.activity, SelectHouseActivity.class));
	}

}
