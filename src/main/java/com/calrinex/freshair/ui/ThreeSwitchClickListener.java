/*
 * Maps taps on the high, middle and low views of a ThreeSwitchButton to values[0], values[1] and
 * values[2] and passes that byte to dispatchSelect; other views are ignored.
 */
package com.calrinex.freshair.ui;

import android.view.View;

import com.calrinex.freshair.R;

final class ThreeSwitchClickListener implements View.OnClickListener {

	final ThreeSwitchButton button;

	ThreeSwitchClickListener(ThreeSwitchButton button) {
		this.button = button;
	}

	public final void onClick(View v) {

		if (v.getId() == R.id.high) {
			ThreeSwitchButton.dispatchSelect(button, button.values[0]);
		} else if (v.getId() == R.id.middle) {
			ThreeSwitchButton.dispatchSelect(button, button.values[1]);
		} else if (v.getId() == R.id.low) {
			ThreeSwitchButton.dispatchSelect(button, button.values[2]);
		}
	}
}
