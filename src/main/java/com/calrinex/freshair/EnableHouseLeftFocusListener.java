/*
 * Mirrors the house-ID input's focus onto its icon and divider: both views take hasFocus as their
 * selected state, so they highlight and clear together.
 */
package com.calrinex.freshair;

import android.view.View;

/**
 * 输入框获取、失去焦点时，同步设置图标和分割线的选中状态
 * 
 */
final class EnableHouseLeftFocusListener implements View.OnFocusChangeListener {

	final EnableHouseActivity activity;
	
	EnableHouseLeftFocusListener(EnableHouseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		activity.iconHouseId.setSelected(hasFocus);
		activity.divideHouseId.setSelected(hasFocus);
	}

}
