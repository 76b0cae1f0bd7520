/*
 * Base class for plain activities that adds a shared top bar, a progress dialog and toasts
 * requested through a Handler, registration on ActivityStack, and a one-time onFirstResume hook.
 * showProgress, showToast and sendDismissProgress post messages 202, 201 and 203 to an
 * ActivityHandler bound to this activity. The package-level static helpers open and close the
 * dialog from outside the instance.
 */
package com.calrinex.freshair.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinex.freshair.R;

public class BaseActivity extends Activity implements View.OnClickListener {
	
	/**
	 * This flag is true from onCreate until the first onResume, so onFirstResume runs once per
	 * instance, not on every return to the foreground.
	 */
	private boolean resumePending;
	public Handler handler = new ActivityHandler(BaseActivity.this);
	ProgressDialog progressDialog;
	
	/**
	 * Gives package classes a way to close the dialog, which is otherwise reachable only through
	 * the private dismissProgress.
	 */
	static void hideProgressDialog(BaseActivity activity) {
		activity.dismissProgress();
	}
	
	// Shows the progress dialog with the given text, creating it on first use.
	static void showProgressDialog(BaseActivity activity, String message) {
		// The dialog is built once and reused. It ignores back presses and outside touches, so it
		// stays up until dismissed explicitly.
		if(activity.progressDialog == null) {
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setIndeterminate(false);
			activity.progressDialog.setCancelable(false);
			activity.progressDialog.setCanceledOnTouchOutside(false);
			activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		}
		activity.progressDialog.setMessage(message);
		// On an already visible dialog, only the text changes and show is not called again.
		if(!activity.progressDialog.isShowing()) {
			activity.progressDialog.show();
		}
	}
	
	public void onFirstResume() {}
	
	public void onMessage(Message msg) {}
	
	protected final void showProgress(final String s) {
		// Passes the text as the message obj under what 202. Posting instead of touching the
		// dialog directly lets worker threads request it.
		handler.sendMessage(handler.obtainMessage(202, s));
	}

	private void dismissProgress() {
		// Does nothing when the dialog was never created or is already hidden.
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	public final void showToast(final String s) {
		handler.sendMessage(handler.obtainMessage(201, s));
	}
	
	public final void sendDismissProgress() {
		handler.sendEmptyMessage(203);
	}

	@Override
	public void onClick(View v) {}
	
	protected final void setTopBar(final int titleResId) {
		ImageView ivBack = (ImageView) this.findViewById(R.id.topbar_back);
		ivBack.setOnClickListener(this);
		TextView tvTitle = (TextView) this.findViewById(R.id.topbar_title);
		// A title id of -1 hides the title instead of setting text.
		if(titleResId == -1) {
			tvTitle.setVisibility(View.INVISIBLE);
		} else {
			tvTitle.setText(titleResId);
		}
		TextView tvAction = (TextView) this.findViewById(R.id.topbar_action);
		// This variant always hides the action item.
		tvAction.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * When hasBackBt is false, the back arrow is hidden. A value of -1 for titleResId or
	 * actionResId hides that view, and only a visible action gets the click listener.
	 */
	protected final void setTopBar(final boolean hasBackBt, final int titleResId, final int actionResId) {
		
		ImageView ivBack = (ImageView) this.findViewById(R.id.topbar_back);
		if(hasBackBt) {
			ivBack.setOnClickListener(this);
		} else {
			ivBack.setVisibility(View.INVISIBLE);
		}
		
		TextView tvTitle = (TextView) this.findViewById(R.id.topbar_title);
		if(titleResId == -1) {
			tvTitle.setVisibility(View.INVISIBLE);
		} else {
			tvTitle.setText(titleResId);
		}
		
		TextView tvAction = (TextView) this.findViewById(R.id.topbar_action);
		if(actionResId == -1) {
			tvAction.setVisibility(View.INVISIBLE);
		} else {
			tvAction.setText(actionResId);
			tvAction.setOnClickListener(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.push(this);
		this.resumePending = true;
	}

	@Override
	protected void onDestroy() {
		// Dismisses before super.onDestroy so a showing dialog does not outlive its activity's
		// window.
		this.dismissProgress();
		super.onDestroy();
		// Pairs with the push in onCreate, so ActivityStack drops this instance once it is
		// destroyed.
		ActivityStack.pop(BaseActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (resumePending) {
			resumePending = false;
			this.onFirstResume();
		}
	}
}
