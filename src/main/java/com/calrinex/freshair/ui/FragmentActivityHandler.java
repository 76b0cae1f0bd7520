/*
 * Dispatches messages for a BaseFragmentActivity: code 201 shows msg.obj as a short toast, 202
 * shows a progress dialog with that text, and 203 hides it.
 */
package com.calrinex.freshair.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class FragmentActivityHandler extends Handler {

	final BaseFragmentActivity activity;

	FragmentActivityHandler(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case 201:
			Toast.makeText(activity.getApplicationContext(),
					msg.obj.toString(), Toast.LENGTH_SHORT).show();
			break;

		case 202:
			BaseFragmentActivity.showProgressDialog(activity, msg.obj.toString());
			break;

		case 203:
			BaseFragmentActivity.hideProgressDialog(activity);
			break;

		// Any other code, whatever its obj, runs the activity's onStartup.
		default:
			activity.onStartup();
			break;
		}
	}
}
