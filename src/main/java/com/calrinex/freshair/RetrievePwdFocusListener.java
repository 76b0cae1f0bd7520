/*
 * Focus listener for retrieval step one: it picks the icon and divider pair for the focused field
 * by view id and sets their selected state to the focus flag.
 */
package com.calrinex.freshair;

import android.view.View;

final class RetrievePwdFocusListener implements View.OnFocusChangeListener {

	final RetrievePwdActivityStepOne activity;

	RetrievePwdFocusListener(final RetrievePwdActivityStepOne parent) {
		activity = parent;
	}

	@Override
	public final void onFocusChange(final View v, final boolean hasFocus) {
		// Only the phone, code and username fields have cases; focus on any other view changes
		// nothing.
		switch (v.getId()) {
		case R.id.edit_phone:
			activity.iconPhone.setSelected(hasFocus);
			activity.dividePhone.setSelected(hasFocus);
			break;
		case R.id.edit_itcode:
			activity.iconItcode.setSelected(hasFocus);
			activity.divideItcode.setSelected(hasFocus);
			break;
		case R.id.edit_username:
			activity.iconUsername.setSelected(hasFocus);
			activity.divideUsername.setSelected(hasFocus);
			break;
		}
	}

}
