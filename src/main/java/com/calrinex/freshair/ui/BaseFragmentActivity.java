/*
 * Base class for fragment activities that adds a right-side drawer menu on top of the same
 * progress, toast, ActivityStack and onFirstResume support as BaseActivity. Requests go to a
 * FragmentActivityHandler as messages 202, 201 and 203, and the static helpers show and hide the
 * dialog for it. Subclasses call initDrawer after their layout is set, before toggleDrawer or any
 * menu click can work.
 */
package com.calrinex.freshair.ui;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinex.freshair.R;

public class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {
	
	/**
	 * True from onCreate until the first onResume, so onFirstResume fires once per instance.
	 */
	private boolean resumePending;
	protected Handler handler = new FragmentActivityHandler(BaseFragmentActivity.this);
	ProgressDialog progressDialog;
	private DrawerLayout drawerLayout;
	protected View menuView, contentView;
	
	/**
	 * Package-level way to close the dialog, which is otherwise reachable only through the private
	 * dismissProgress.
	 */
	static void hideProgressDialog(BaseFragmentActivity activity) {
		activity.dismissProgress();
	}
	
	// Shows the progress dialog with the given text, creating it on first use.
	static void showProgressDialog(BaseFragmentActivity activity, String message) {
		// Built once and reused. It cannot be cancelled by back or outside touch, so only an
		// explicit dismiss hides it.
		if(activity.progressDialog == null) {
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setIndeterminate(false);
			activity.progressDialog.setCancelable(false);
			activity.progressDialog.setCanceledOnTouchOutside(false);
			activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		}
		activity.progressDialog.setMessage(message);
		if(!activity.progressDialog.isShowing()) {
			activity.progressDialog.show();
		}
	}
	
	/**
	 * Static no-op.
	 */
	public static void onStartup() {}
	
	public void onFirstResume() {}
	
	private void dismissProgress() {
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	/**
	 * Posts message 202 with the text, so any thread can ask for the dialog.
	 */
	public final void showProgress(final String s) {
		handler.sendMessage(handler.obtainMessage(202, s));
	}
	
	public final void showToast(final String s) {
		handler.sendMessage(handler.obtainMessage(201, s));
	}
	
	public final void sendDismissProgress() {
		handler.sendEmptyMessage(203);
	}
	
	protected final void setTopBar(final int titleResId) {
		ImageView ivBack = (ImageView) this.findViewById(R.id.topbar_back);
		ivBack.setOnClickListener(BaseFragmentActivity.this);
		TextView tvTitle = (TextView) this.findViewById(R.id.topbar_title);
		if(titleResId == -1) {
			tvTitle.setVisibility(View.INVISIBLE);
		} else {
			tvTitle.setText(titleResId);
		}
		// Unlike BaseActivity's version, the action item always shows the menu icon at its right
		// edge and gets the click listener.
		Drawable d = getResources().getDrawable(R.drawable.ic_menu);
		TextView tvAction = (TextView) this.findViewById(R.id.topbar_action);
		tvAction.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
		tvAction.setOnClickListener(BaseFragmentActivity.this);
	}
	
	protected final void toggleDrawer() {
		// drawerLayout is assigned only in initDrawer, so this throws a NullPointerException if
		// initDrawer has not run.
		if(drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
			drawerLayout.closeDrawer(Gravity.RIGHT); 
		} else {
			drawerLayout.openDrawer(Gravity.RIGHT); 
		}
	}
	
	protected final void initDrawer() {
		drawerLayout = (DrawerLayout) this.findViewById(R.id.drawerLayout);
		// A transparent scrim leaves the content undimmed while the drawer is open.
		drawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));
		// The layout must put the content at child 0 and the menu at child 1. The menu must also
		// contain the four layout_ ids wired below.
		contentView = drawerLayout.getChildAt(0);
		menuView = drawerLayout.getChildAt(1);
		View btSetting = menuView.findViewById(R.id.layout_setting);
		btSetting.setOnClickListener(BaseFragmentActivity.this);
		View btInfo = menuView.findViewById(R.id.layout_info);
		btInfo.setOnClickListener(BaseFragmentActivity.this);
		View btAppRec = menuView.findViewById(R.id.layout_apprec);
		btAppRec.setOnClickListener(BaseFragmentActivity.this);
		View btStore = menuView.findViewById(R.id.layout_appstore);
		btStore.setOnClickListener(BaseFragmentActivity.this);
        int width = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams lp = menuView.getLayoutParams();
        // Sets the menu to 70% of the screen width, so a 1080 px wide screen gives 756 px.
        lp.width = (int) (width * 0.7F);
        menuView.setLayoutParams(lp);
        drawerLayout.setDrawerListener(new DrawerSlideListener(BaseFragmentActivity.this));
	}

	@Override
	public void onClick(View v) {}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requesting no title after super.onCreate still works only if subclasses call
		// setContentView after this onCreate returns.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ActivityStack.push(this);
		resumePending = true;
	}

	@Override
	protected void onDestroy() {
		// Closes any visible dialog before the window goes away.
		this.dismissProgress();
		super.onDestroy();
		// Pairs with the push in onCreate.
		ActivityStack.pop(BaseFragmentActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (resumePending) {
			resumePending = false;
			onFirstResume();
		}
	}
}
