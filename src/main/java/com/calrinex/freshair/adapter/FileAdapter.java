/*
 * Backs a list of files, passed in as an array through setFiles. getView inflates item_file only
 * for new rows and keeps their views in a FileViewHolder tag. It then binds each file's name, a
 * video or image icon chosen by the fixed fileType, and its last-modified time.
 */
package com.calrinex.freshair.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinex.freshair.R;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件列表显示Adapter
 * 
 */
public final class FileAdapter extends BaseAdapter {

	/**
	 * Null until setFiles is called; getFile and getCount treat null as an empty list.
	 */
	private File[] files;
	private int fileType;
	
	/**
	 * 
	 * @param fileType 文件类型 2：视频文件，其他：图片文件
	 */
	public FileAdapter(int fileType) {
		this.fileType = fileType;
	}
	
	public final File getFile(int position) {
		// A missing array or an out-of-range position both give null, and getView then skips
		// binding that row.
		if (files != null && position >= 0 && position < files.length) {
			return files[position];
		} else {
			return null;
		}
	}

	/**
	 * 同步文件列表，启动刷新
	 * @param array the new data to display on the list
	 */
	public final void setFiles(File[] array) {
		files = array;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return (files != null)? files.length : 0;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file, null);
			FileViewHolder holder = new FileViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
			holder.name = (TextView) convertView.findViewById(R.id.item_name);
			holder.date = (TextView) convertView.findViewById(R.id.item_date);
			convertView.setTag(holder);
		}
		File file = getFile(position);
		if (file != null) {
			FileViewHolder holder = (FileViewHolder) convertView.getTag();
			// The icon depends only on the fileType set at construction: 2 shows ic_video, and any
			// other value, such as 1, shows ic_img.
			holder.icon.setBackgroundResource((fileType == 2)? R.drawable.ic_video : R.drawable.ic_img);
			holder.name.setText(file.getName());
			long last = file.lastModified();
			// File.lastModified returns 0 for a missing or unreadable file, so such files show the
			// unknow string instead of a 1970 date.
			if (last > 0) {
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
				holder.date.setText(df.format(new Date(last)));
			} else {
				holder.date.setText(R.string.unknow);
			}
		}
		return convertView;
	}

}
