/*
 * Reports a tap on the left (tv_1) or right (tv_2) option of a TwoSwitchButton as values[0] or
 * values[1] to its switch listener, but only when that value differs from currentValue. It leaves
 * the highlight untouched; that changes only through selectValue.
 */
package com.calrinex.freshair.ui;

import android.view.View;

import com.calrinex.freshair.R;

final class TwoSwitchClickListener implements View.OnClickListener {

	final TwoSwitchButton button;

	TwoSwitchClickListener(TwoSwitchButton button) {
		this.button = button;
	}

	public final void onClick(View v) {
		
		if (v.getId() == R.id.tv_1) {
			if (this.button.currentValue != this.button.values[0]) 
			{
				if (this.button.switchListener != null) 
				{
					this.button.switchListener.onViewEvent(this.button,
							this.button.values[0]);
				}
			}
			return;
		} else if (v.getId() == R.id.tv_2) {
			if (this.button.currentValue != this.button.values[1]) 
			{
				if (this.button.switchListener != null) 
				{
					this.button.switchListener.onViewEvent(this.button,
							this.button.values[1]);
				}
			}
			return;
		}
	}
}
