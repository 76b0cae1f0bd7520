package com.calrinex.freshair.ui;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Keeps every live activity, so that they can all be finished at once.
 */
public final class ActivityStack {

	private static final ArrayList<Activity> activities = new ArrayList<Activity>();

	public static void push(Activity activity) {
		activities.add(activity);
	}

	public static void pop(Activity activity) {
		activities.remove(activity);
	}

	public static void finishAll() {
		// A copy is walked, as a finished activity leaves the list in its onDestroy.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
	}

	public static void clear() {
		finishAll();
		activities.clear();
	}
}
