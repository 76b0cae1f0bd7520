/*
 * Copies the header content's height into the list after the first layout pass, then unregisters
 * itself so the height is read once; XListView uses it as the refresh threshold.
 */
package com.calrinex.freshair.ui;

import android.view.ViewTreeObserver;

final class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final XListView listView;
	
	HeaderLayoutListener(XListView listView) {
		this.listView = listView;
	}
	
	public final void onGlobalLayout() {
		listView.headerHeight = listView.headerContent.getHeight();
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
