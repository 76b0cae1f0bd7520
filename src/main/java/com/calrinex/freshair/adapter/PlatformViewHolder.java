/*
 * Holds one platform row's NetImageView and text view. PlatformAdapter creates the holder and
 * keeps it as the row's tag so later binds skip findViewById.
 */
package com.calrinex.freshair.adapter;

import android.widget.TextView;

import com.calrinex.freshair.ui.NetImageView;

/**
 * ViewHolder for PlatformAdapter
 * <p>缓存item中的对象，优化列表ui效率
 */
final class PlatformViewHolder {

	final PlatformAdapter adapter;
	NetImageView icon;
	TextView content;
	
	PlatformViewHolder(PlatformAdapter adapter) {
		this.adapter = adapter;
	}
	
}
