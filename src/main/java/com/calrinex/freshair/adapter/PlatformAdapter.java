/*
 * Backs a list of platform records, each shown as text with an icon loaded over the network.
 * setPlatforms replaces the list, addPlatforms appends to it and removePlatform drops one record,
 * and each change redraws through notifyDataSetChanged. getView builds a row and its
 * PlatformViewHolder only when no recycled view is given, and gives the NetImageView the shared
 * Handler at that point. On every bind it loads the icon from AppConfig.fileUrl followed by the
 * record's picLink.
 */
package com.calrinex.freshair.adapter;

import com.calrinex.freshair.util.AppConfig;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrinex.freshair.R;
import com.calrinex.freshair.model.AirRecord;
import com.calrinex.freshair.ui.NetImageView;

import java.util.ArrayList;

/**
 * 平台信息的Adapter
 *
 */
public final class PlatformAdapter extends BaseAdapter {

	/**
	 * Null until the first setPlatforms or addPlatforms; getPlatform returns null for it and for
	 * any position outside 0 to size-1.
	 */
	private ArrayList<AirRecord> items;
	private Handler handler;
	private OnClickListener clickListener;
	
	public PlatformAdapter(Handler handler, OnClickListener clickListener) {
		this.handler = handler;
		this.clickListener = clickListener;
	}
	
	public final AirRecord getPlatform(int position) {
		if (items != null && position >= 0 && position < items.size()) {
			return items.get(position);
		} else {
			return null;
		}
	}
	
	public final void removePlatform(AirRecord item) {
		if (items != null) {
			items.remove(item);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 同步平台列表，启动刷新
	 * @param array the new data to display on the list
	 */
	public final void setPlatforms(ArrayList<AirRecord> array) {
		// Shares the caller's list rather than copying it; passing null empties the view.
		items = array;
		notifyDataSetChanged();
	}
	
	/**
	 * 添加一组平台信息对象，启动刷新
	 * @param array List containing the new platforms
	 */
	public final void addPlatforms(ArrayList<AirRecord> array) {
		// A null or empty batch returns before any redraw, and the list stays as it was.
		if (array == null || array.size() == 0) return;
		if (items == null) {
			items = new ArrayList<AirRecord>();
		}
		for (AirRecord p : array) {
			items.add(p);
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return (items == null)? 0 : items.size();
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
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_platforminfo, null);
			PlatformViewHolder holder = new PlatformViewHolder(this);
			holder.icon = (NetImageView) convertView.findViewById(R.id.item_icon);
			// The handler is attached only when the row is created; recycled rows keep the one
			// they already have.
			holder.icon.setCallbackHandler(handler);
			holder.content = (TextView) convertView.findViewById(R.id.item_content);
			convertView.setTag(holder);
		}
		// An invalid position returns null here, and the recycled row is then left with whatever
		// it showed before.
		AirRecord item = getPlatform(position);
		if (item != null) {
			PlatformViewHolder vhItem = (PlatformViewHolder) convertView.getTag();
			vhItem.content.setText(item.getContent());
			// The icon address is a fixed base followed by the record's picLink.
			vhItem.icon.loadImage(AppConfig.fileUrl + item.getPicLink());// 平台图标图片地址
		}
		return convertView;
	}

}
