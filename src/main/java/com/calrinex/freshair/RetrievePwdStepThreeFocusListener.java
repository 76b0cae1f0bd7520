/*
 * Focus listener for retrieval step three: it picks the icon and divider pair for the new or
 * confirming password field by view id and sets them to the focus flag.
 */
package com.calrinex.freshair;

import android.view.View;

final class RetrievePwdStepThreeFocusListener implements View.OnFocusChangeListener {

	final RetrievePwdActivityStepThree activity;

	RetrievePwdStepThreeFocusListener(final RetrievePwdActivityStepThree parent) {
		activity = parent;
	}

	@Override
	public final void onFocusChange(final View v, final boolean hasFocus) {
		// Views with other ids match no case, so their focus changes are ignored.
		switch (v.getId()) {
		case R.id.edit_newpwd:
			activity.iconNewPwd.setSelected(hasFocus);
			activity.divideNewPwd.setSelected(hasFocus);
			break;
		case R.id.edit_confirmnewpwd:
			activity.iconConfirmPwd.setSelected(hasFocus);
			activity.divideConfirmPwd.setSelected(hasFocus);
			break;
		}
	}

}
