/*
 * Mirrors the confirm input's focus onto iconConfirm and divideConfirm: both take hasFocus as
 * their selected state, so gaining focus highlights them and losing it clears them.
 */
package com.calrinex.freshair;

import android.view.View;

/**
 * 输入框获取、失去焦点时，同步设置图标和分割线的选中状态
 * 
 */
final class EnableHouseRightFocusListener implements View.OnFocusChangeListener {

	final EnableHouseActivity activity;
	
	EnableHouseRightFocusListener(EnableHouseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		activity.iconConfirm.setSelected(hasFocus);
		activity.divideConfirm.setSelected(hasFocus);
	}

}
