/*
 * Two-option toggle built from an inflated layout. setSwitchItem loads the item's option labels
 * and byte values, then either selects the item's first byte or greys out and disables both
 * options when the item has no raw data. Taps go through TwoSwitchClickListener, which only
 * reports a value to the registered listener; the highlight changes only when selectValue is
 * called.
 */
package com.calrinex.freshair.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinex.freshair.R;
import com.calrinex.freshair.callback.ViewEventListener;
import com.calrinex.freshair.model.DataItem;

public class TwoSwitchButton extends LinearLayout {

	private TextView leftText;
	private TextView rightText;
	byte[] values;
	/**
	 * Initial value, restored for items without raw data; selectValue does nothing when asked for
	 * the value already held here.
	 */
	byte currentValue = (byte) 0x9f;
	private DataItem switchItem;
	ViewEventListener switchListener;

	public TwoSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOrientation(VERTICAL);
		View 					view = inflate(context, R.layout.switch_two, null);

		leftText     = (TextView) view.findViewById(R.id.tv_1);
		rightText    = (TextView) view.findViewById(R.id.tv_2);

		TwoSwitchClickListener listener = new TwoSwitchClickListener(this);

		leftText.setOnClickListener(listener);
		rightText.setOnClickListener(listener);

		this.addView(view);
	}

	public final DataItem getSwitchItem() {
		return switchItem;
	}

	public final void selectValue(byte value) {

		// Equal values return early, so re-selecting the current option causes no restyling.
		if (currentValue != value) 
		{
			// values[0] gives the left text white with no background and the right text the toggle
			// look; any other value, even one not in values, does the reverse.
			if (value == values[0])
			{
				currentValue = value;

				rightText.setTextColor(this.getResources().getColor(
						R.color.bt_bg));
				rightText
						.setBackgroundResource(R.drawable.ic_toggle_right);

				leftText.setTextColor(this.getResources().getColor(
						R.color.white));
				leftText.setBackgroundDrawable(null);
			}
			else
			{
				currentValue = value;

				leftText.setTextColor(this.getResources().getColor(
						R.color.bt_bg));
				leftText.setBackgroundResource(R.drawable.ic_toggle_left);


				rightText.setTextColor(this.getResources().getColor(
						R.color.white));
				rightText.setBackgroundDrawable(null);
			}	
		}
	}

	public final void setSwitchListener(ViewEventListener listener) {
		switchListener = listener;
	}

	public final void setSwitchItem(DataItem item) {
		switchItem = item;

		// values must be set before any selectValue call or click, since both index into it; the
		// item must supply at least two option labels.
		values = item.getData();

		leftText.setText(item.getOptions()[0]);
		rightText.setText(item.getOptions()[1]);

		if (item.hasRaw()) {
			leftText.setEnabled(true);
			rightText.setEnabled(true);
			
			this.selectValue(item.getFirstByte());
		} else {
			// Without raw data the selection resets and both options are greyed and disabled, so
			// their clicks no longer reach the listener.
			currentValue = (byte) 0x9f;
			int disable = getResources().getColor(R.color.disable);
			int white   = getResources().getColor(R.color.white);

			leftText.setBackgroundColor(disable);
			rightText.setBackgroundColor(disable);

			leftText.setTextColor(white);
			rightText.setTextColor(white);

			leftText.setEnabled(false);
			rightText.setEnabled(false);
		}
	}
}
