/*
 * Holds one alarm row's icon, content and date views. AlarmInfoAdapter fills them once and keeps
 * the holder as the row's tag.
 */
package com.calrinex.freshair.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder for AlarmInfoAdapter
 * <p>缓存item中的对象，优化列表ui效率
 */
final class AlarmViewHolder {

	final AlarmInfoAdapter adapter;
	ImageView icon;
	TextView content, date;
	
	AlarmViewHolder(AlarmInfoAdapter adapter) {
		this.adapter = adapter;
	}
	
}
