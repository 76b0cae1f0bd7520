/*
 * Shared focus listener for the register form: it picks the icon and divider pair for the focused
 * field by view id and sets their selected state to the focus flag.
 */
package com.calrinex.freshair;

import android.view.View;

final class RegisterFocusListener implements View.OnFocusChangeListener {

	final RegisterActivity activity;

	RegisterFocusListener(final RegisterActivity parent) {
		activity = parent;
	}

	@Override
	public final void onFocusChange(final View v, final boolean hasFocus) {
		// An id that matches no case falls through the switch, so focus changes on that view
		// change nothing.
		switch (v.getId()) {
		case R.id.edit_pwd:
			activity.pwdIcon.setSelected(hasFocus);
			activity.pwdDivider.setSelected(hasFocus);
			break;
		case R.id.edit_confirm_pwd:
			activity.confirmPwdIcon.setSelected(hasFocus);
			activity.confirmPwdDivider.setSelected(hasFocus);
			break;
		case R.id.edit_itcode:
			activity.itcodeIcon.setSelected(hasFocus);
			activity.itcodeDivider.setSelected(hasFocus);
			break;
		case R.id.edit_phone:
			activity.phoneIcon.setSelected(hasFocus);
			activity.phoneDivider.setSelected(hasFocus);
			break;
		case R.id.edit_username:
			activity.usernameIcon.setSelected(hasFocus);
			activity.usernameDivider.setSelected(hasFocus);
			break;
		}
	}

}
