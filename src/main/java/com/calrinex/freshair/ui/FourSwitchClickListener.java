/*
 * Maps taps on the four option views tv_1 to tv_4 of a FourSwitchButton to the byte at index 0 to
 * 3 of its values array and hands it to dispatchSelect; taps from any other view are ignored.
 */
package com.calrinex.freshair.ui;

import android.view.View;

import com.calrinex.freshair.R;

final class FourSwitchClickListener implements View.OnClickListener {
	
	final FourSwitchButton button;
	
	FourSwitchClickListener(FourSwitchButton button) {
		this.button = button;
	}

	public final void onClick(View v) {
		
		if (v.getId() == R.id.tv_1) {
			FourSwitchButton.dispatchSelect(button, button.values[0]);
		} else if (v.getId() == R.id.tv_2) {
			FourSwitchButton.dispatchSelect(button, button.values[1]);
		} else if (v.getId() == R.id.tv_3) {
			FourSwitchButton.dispatchSelect(button, button.values[2]);
		} else if (v.getId() == R.id.tv_4) {
			FourSwitchButton.dispatchSelect(button, button.values[3]);
		}
	}
}
