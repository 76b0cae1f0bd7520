/*
 * Dispatches messages for a BaseActivity: code 201 shows msg.obj as a short toast, 202 shows a
 * progress dialog with that text, 203 hides it, and any other code is passed to the activity's
 * onMessage.
 */
package com.calrinex.freshair.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ActivityHandler extends Handler {

	final BaseActivity activity;

	ActivityHandler(BaseActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case 201:
			Toast.makeText(activity.getApplicationContext(),
					msg.obj.toString(), Toast.LENGTH_SHORT).show();
			break;

		case 202:
			BaseActivity.showProgressDialog(activity, msg.obj.toString());
			break;

		case 203:
			BaseActivity.hideProgressDialog(activity);
			break;

		default:
			activity.onMessage(msg);
			break;
		}
	}
}
