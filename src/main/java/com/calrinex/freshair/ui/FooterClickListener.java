/*
 * Tapping the list footer calls XListView.startLoadMore, which shows the loading state and
 * notifies the refresh listener.
 */
package com.calrinex.freshair.ui;

import android.view.View;

final class FooterClickListener implements View.OnClickListener {
	
	final XListView listView;
	
	FooterClickListener(XListView listView) {
		this.listView = listView;
	}
	
	public final void onClick(View v) {
		listView.startLoadMore();
	}
}
