/*
 * Callbacks XListView fires when a header pull starts a refresh or a load-more is requested.
 */
package com.calrinex.freshair.ui;

public interface RefreshListener {
	
	void onRefresh();
	void onLoadMore();
}
