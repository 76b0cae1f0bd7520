/*
 * Pull-to-refresh header. Its visible part is a container whose layout height XListView sets
 * directly; that height starts at 0, so the header begins hidden. setState swaps between the arrow
 * and the progress bar, turns the arrow up or back down with 180 ms rotations and updates the
 * hint, keeping the last state to skip repeats.
 */
package com.calrinex.freshair.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrinex.freshair.R;

public class XListViewHeader extends LinearLayout {
	
	private LinearLayout container;
	private ImageView    arrow;
	private TextView     hintView;
	private ProgressBar  progressBar;
	
	private Animation rotateUp, rotateDown;
	
	private final int animDuration = 180;
	
	private int state = STATE_NORMAL;
	
	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}
	
	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);
		container = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		addView(container, lp);
		setGravity(Gravity.BOTTOM);
		
		arrow       = (ImageView)findViewById(R.id.xlistview_header_arrow);
		hintView    = (TextView)findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar)findViewById(R.id.xlistview_header_progressbar);
		
		// Both rotations pivot on the arrow's centre and keep their end angle, so the arrow stays
		// flipped until the reverse rotation runs.
		rotateUp = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setDuration(animDuration);
		rotateUp.setFillAfter(true);
		
		rotateDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(animDuration);
		rotateDown.setFillAfter(true);
	}
	
	/**
	 * The container's layout height serves as the visible height and is 0 before any pull.
	 */
	public final int getVisibleHeight() {
		return container.getLayoutParams().height;
	}
	
	public final void setState(int newState) {

		// Repeated states return early, so move events do not restart the arrow animation.
		if (newState == state) 
			return;

		// Refreshing hides the arrow in favour of the spinner; any other state shows the arrow and
		// hides the spinner.
		if (newState == STATE_REFRESHING) {
			arrow.clearAnimation();
			arrow.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrow.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}

		switch (newState) {
			case STATE_NORMAL:
				// Returning to normal rotates the arrow down only when it was flipped up; coming
				// from refreshing just clears any animation.
				if (state == STATE_RELEASE_TO_REFRESH)
					arrow.startAnimation(rotateDown);
				if (state == STATE_REFRESHING)
					arrow.clearAnimation();
				hintView.setText(R.string.pull_to_refresh);
				break;
			case STATE_RELEASE_TO_REFRESH:
				if (state != STATE_RELEASE_TO_REFRESH) {
					arrow.clearAnimation();
					arrow.startAnimation(rotateUp);
					hintView.setText(R.string.release_to_refresh);
				}
				break;
			case STATE_REFRESHING:
				hintView.setText(R.string.loading);
				break;
			default:
				break;
		}

		state = newState;
	}

	public final void setVisibleHeight(int visibleHeight) {
		// Negative heights, such as from pushing the header back up, are clamped to 0.
		if (visibleHeight < 0) visibleHeight = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
		lp.height = visibleHeight;
		container.setLayoutParams(lp);
	}
	
	public static final int STATE_NORMAL             = 0;
	public static final int STATE_RELEASE_TO_REFRESH = 1;
	public static final int STATE_REFRESHING         = 2;
}
