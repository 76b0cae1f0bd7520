/*
 * Holds one file row's icon, name and date views. FileAdapter creates the holder and stores it as
 * the row's tag.
 */
package com.calrinex.freshair.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder for FileAdapter
 * <p>缓存item中的对象，优化列表ui效率
 */
final class FileViewHolder {

	final FileAdapter adapter;
	ImageView icon;
	TextView name, date;
	
	FileViewHolder(FileAdapter adapter) {
		this.adapter = adapter;
	}
	
}
