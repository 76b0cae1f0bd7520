/*
 * Subtype of the platform scroll listener that adds no methods; XListView checks for it.
 */
package com.calrinex.freshair.ui;

import android.widget.AbsListView;

public interface ScrollListener extends AbsListView.OnScrollListener { }
