/*
 * Four-option segmented control whose option labels and byte values come from a DataItem. Taps go
 * through one shared FourSwitchClickListener to dispatchSelect, which reports a value different
 * from the current one to the listener. Highlighting changes only when setSelected is called.
 * setModel must run before setSelected because it fills values.
 */
package com.calrinex.freshair.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinex.freshair.R;
import com.calrinex.freshair.callback.ViewEventListener;
import com.calrinex.freshair.model.DataItem;

public class FourSwitchButton extends LinearLayout {
	
	/**
	 * Holds 0x9F initially and again whenever the model has no raw data. setSelected returns early
	 * when asked for the value already held here.
	 */
	byte selected = (byte) 0x9F;
	ViewEventListener listener;
	private TextView tabOne, tabTwo, tabThree, tabFour;
	private DataItem model;
	/**
	 * Option values in tab order: index 0 belongs to tabOne through index 3 to tabFour.
	 */
	byte[] values;

	public FourSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(LinearLayout.VERTICAL);
		// Inflated without a root, then added as the only child of this vertical layout.
		View v = this.inflate(context, R.layout.switch_four, null);
		tabOne = (TextView) v.findViewById(R.id.tv_1);
		tabTwo = (TextView) v.findViewById(R.id.tv_2);
		tabThree = (TextView) v.findViewById(R.id.tv_3);
		tabFour = (TextView) v.findViewById(R.id.tv_4);
		OnClickListener l = new FourSwitchClickListener(FourSwitchButton.this);
		tabOne.setOnClickListener(l);
		tabTwo.setOnClickListener(l);
		tabThree.setOnClickListener(l);
		tabFour.setOnClickListener(l);
		this.addView(v);
	}
	
	// Reports a newly chosen value to the listener when it differs from the current one.
	static void dispatchSelect(FourSwitchButton button, byte value) {
		if(button.selected != value && button.listener != null) {
			button.listener.onViewEvent(button, value);
		}
	}
	
	public final DataItem getModel() {
		return model;
	}
	
	public final void setListener(final ViewEventListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Compares b with values in order and styles the first match: the chosen tab gets white text
	 * and no background, and the others get bt_bg text and their left, middle or right toggle
	 * shape. With values {1,2,3,4}, b=3 highlights tabThree. A value matching none of the four
	 * leaves selected and the styling unchanged.
	 */
	public final void setSelected(byte b) {
		if(this.selected == b) {
			return;
		} else if(b == values[0]) {
			this.selected = b;
			tabTwo.setTextColor(getResources().getColor(R.color.bt_bg));
			tabTwo.setBackgroundResource(R.drawable.ic_toggle_middle);
			tabThree.setTextColor(getResources().getColor(R.color.bt_bg));
			tabThree.setBackgroundResource(R.drawable.ic_toggle_middle);
			tabFour.setTextColor(getResources().getColor(R.color.bt_bg));
			tabFour.setBackgroundResource(R.drawable.ic_toggle_right);
			tabOne.setTextColor(getResources().getColor(R.color.white));
			tabOne.setBackgroundDrawable(null);
		} else if(b == values[1]) {
			this.selected = b;
			tabOne.setTextColor(getResources().getColor(R.color.bt_bg));
			tabOne.setBackgroundResource(R.drawable.ic_toggle_left);
			tabThree.setTextColor(getResources().getColor(R.color.bt_bg));
			tabThree.setBackgroundResource(R.drawable.ic_toggle_middle);
			tabFour.setTextColor(getResources().getColor(R.color.bt_bg));
			tabFour.setBackgroundResource(R.drawable.ic_toggle_right);
			tabTwo.setTextColor(getResources().getColor(R.color.white));
			tabTwo.setBackgroundDrawable(null);
		} else if(b == values[2]) {
			this.selected = b;
			tabOne.setTextColor(getResources().getColor(R.color.bt_bg));
			tabOne.setBackgroundResource(R.drawable.ic_toggle_left);
			tabTwo.setTextColor(getResources().getColor(R.color.bt_bg));
			tabTwo.setBackgroundResource(R.drawable.ic_toggle_middle);
			tabFour.setTextColor(getResources().getColor(R.color.bt_bg));
			tabFour.setBackgroundResource(R.drawable.ic_toggle_right);
			tabThree.setTextColor(getResources().getColor(R.color.white));
			tabThree.setBackgroundDrawable(null);
		} else if(b == values[3]) {
			this.selected = b;
			tabOne.setTextColor(getResources().getColor(R.color.bt_bg));
			tabOne.setBackgroundResource(R.drawable.ic_toggle_left);
			tabTwo.setTextColor(getResources().getColor(R.color.bt_bg));
			tabTwo.setBackgroundResource(R.drawable.ic_toggle_middle);
			tabThree.setTextColor(getResources().getColor(R.color.bt_bg));
			tabThree.setBackgroundResource(R.drawable.ic_toggle_middle);
			tabFour.setTextColor(getResources().getColor(R.color.white));
			tabFour.setBackgroundDrawable(null);
		}
	}
	
	/**
	 * Takes the tab labels from the first four options. setSelected reads up to four entries of
	 * getData.
	 */
	public final void setModel(DataItem model) {
		this.model = model;
		this.values = model.getData();
		tabOne.setText(model.getOptions()[0]);
		tabTwo.setText(model.getOptions()[1]);
		tabThree.setText(model.getOptions()[2]);
		tabFour.setText(model.getOptions()[3]);
		// With raw data, the tabs are enabled and the first byte picks the highlighted tab.
		// Without it, every tab gets the disable background and white text and is disabled.
		if(model.hasRaw()) {
			tabOne.setEnabled(true);
			tabTwo.setEnabled(true);
			tabThree.setEnabled(true);
			tabFour.setEnabled(true);
			this.setSelected(model.getFirstByte());
		} else {
			// Resetting this makes the next setSelected with real data pass the equality check and
			// restyle all four tabs.
			this.selected = (byte) 0x9F;
			Resources r = getResources();
			int disable = r.getColor(R.color.disable);
			int normal  = r.getColor(R.color.white);
			tabOne.setBackgroundColor(disable);
			tabTwo.setBackgroundColor(disable);
			tabThree.setBackgroundColor(disable);
			tabFour.setBackgroundColor(disable);
			tabOne.setTextColor(normal);
			tabTwo.setTextColor(normal);
			tabThree.setTextColor(normal);
			tabFour.setTextColor(normal);
			tabOne.setEnabled(false);
			tabTwo.setEnabled(false);
			tabThree.setEnabled(false);
			tabFour.setEnabled(false);
		}
	}
}
