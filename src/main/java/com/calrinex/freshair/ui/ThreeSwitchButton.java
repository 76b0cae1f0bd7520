/*
 * Three-option segmented control inflated from switch_three, whose high, middle and low tabs share
 * one ThreeSwitchClickListener. That listener reports picks through dispatchSelect.
 */
package com.calrinex.freshair.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinex.freshair.R;
import com.calrinex.freshair.callback.ViewEventListener;

public class ThreeSwitchButton extends LinearLayout {
	
	/**
	 * Starts at 0x9F, and nothing in this class changes it, so dispatchSelect compares against
	 * that value until other code sets selected.
	 */
	byte selected = (byte) 0x9F;
	ViewEventListener listener;
	private TextView highView, middleView, lowView;
	byte[] values;

	public ThreeSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(LinearLayout.VERTICAL);
		// Inflated without a root, then added as the only child of this vertical layout.
		View v = this.inflate(context, R.layout.switch_three, null);
		highView = (TextView) v.findViewById(R.id.high);
		middleView = (TextView) v.findViewById(R.id.middle);
		lowView = (TextView) v.findViewById(R.id.low);
		OnClickListener l = new ThreeSwitchClickListener(ThreeSwitchButton.this);
		highView.setOnClickListener(l);
		middleView.setOnClickListener(l);
		lowView.setOnClickListener(l);
		this.addView(v);
	}
	
	// Reports a newly chosen value to the listener when it differs from the current one.
	static void dispatchSelect(ThreeSwitchButton button, byte value) {
		if(button.selected != value && button.listener != null) {
			button.listener.onViewEvent(button, value);
		}
	}
}
