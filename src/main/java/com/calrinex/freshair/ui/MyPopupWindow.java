/*
 * PopupWindow subclass that can be created from XML attributes and drops its anchorView reference
 * when dismissed.
 */
package com.calrinex.freshair.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public class MyPopupWindow extends PopupWindow {
	
	private View anchorView;

	public MyPopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// Cleared after super.dismiss, so the closed window keeps no view reference.
		this.anchorView = null;
	}
}
