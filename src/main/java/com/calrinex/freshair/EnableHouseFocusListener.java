/*
 * Sets the house-name icon and divider to selected or not, following the focus state of whichever
 * view this listener is attached to.
 */
package com.calrinex.freshair;

import android.view.View;

final class EnableHouseFocusListener implements View.OnFocusChangeListener {

	final EnableHouseActivity activity;

	EnableHouseFocusListener(final EnableHouseActivity parent) {
		activity = parent;
	}

	@Override
	public final void onFocusChange(final View v, final boolean hasFocus) {
		activity.iconHouseName.setSelected(hasFocus);
		activity.divideHouseName.setSelected(hasFocus);
	}

}
