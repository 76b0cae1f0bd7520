/*
 * Backs a ListView of alarm records. setAlarms replaces the list, addAlarms appends to it and
 * removeAlarm drops one entry, and each change calls notifyDataSetChanged so the list redraws.
 * getView inflates item_alarminfo only when no recycled row is given, and keeps that row's views
 * in an AlarmViewHolder stored as its tag. It then binds the record's type icon and content, plus
 * a date string that is formatted once and stored on the record.
 */
package com.calrinex.freshair.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinex.freshair.R;
import com.calrinex.freshair.model.AirRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 警报信息的Adapter
 *
 */
public final class AlarmInfoAdapter extends BaseAdapter {

	/**
	 * Null until the first setAlarms or addAlarms; each reader checks for null, and getCount
	 * reports 0 in that case.
	 */
	private ArrayList<AirRecord> items;
	private OnClickListener itemClickListener;
	
	public AlarmInfoAdapter(OnClickListener clickListener) {
		this.itemClickListener = clickListener;
	}
	
	public final void removeAlarm(AirRecord item) {
		if (items != null) {
			items.remove(item);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 同步警报列表
	 * @param array the new data to display on the list
	 */
	public final void setAlarms(ArrayList<AirRecord> array) {
		// The adapter shares the caller's list rather than copying it; passing null empties the
		// view.
		items = array;
		notifyDataSetChanged();
	}
	
	/**
	 * 添加一组警报
	 * @param array List containing the new alarms
	 */
	public final void addAlarms(ArrayList<AirRecord> array) {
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
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarminfo, null);
			AlarmViewHolder holder = new AlarmViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
			holder.content = (TextView) convertView.findViewById(R.id.item_content);
			holder.date = (TextView) convertView.findViewById(R.id.item_date);
			convertView.setTag(holder);
		}
		// A position outside the list leaves the inflated or recycled row as it is, without
		// rebinding it.
		AirRecord item = null;
		if (items != null && position >= 0 && position < items.size()) {
			item = items.get(position);
		}
		if (item != null) {
			AlarmViewHolder vhItem = (AlarmViewHolder) convertView.getTag();
			vhItem.icon.setBackgroundResource(getDrawableRes(item.getTypeId()));
			vhItem.content.setText(item.getContent());
			String dateText = item.getDateText();
			// timestamp holds seconds, so 1500000000 becomes 1500000000000 ms. The formatted
			// text is cached in dateText, so later binds skip the parsing.
			if (dateText == null) {
				// 此处对日期进行了格式化
				long date = Long.parseLong(item.getTimestamp()) * 1000;
				// Formatting uses the device's default time zone and locale. Long.parseLong throws
				// NumberFormatException when the timestamp is null or not numeric, and the
				// exception leaves getView unhandled.
				dateText = new SimpleDateFormat("yyyy年M月d日 HH：mm").format(new Date(date));
				item.setDateText(dateText);
			}
			vhItem.date.setText(dateText);
		}
		return convertView;
	}
	
	/**
	 * Matches the type code by exact string equality, so codes that differ in case or whitespace
	 * get the fallback icon.
	 */
	private static final int getDrawableRes(String typeId) {
		int id;
		// Any other typeId, including null, falls back to ic_launcher.
		if ("E00010000000004".equals(typeId)) {
			id = R.drawable.ic_alarm_gas;
		} else if ("E00010000000005".equals(typeId)) {
			id = R.drawable.ic_alarm_window;
		} else if ("E00010000000003".equals(typeId)) {
			id = R.drawable.ic_alarm_lock;
		} else if ("E00010000000006".equals(typeId)) {
			id = R.drawable.ic_alarm_cateye;
		} else {
			id = R.drawable.ic_launcher;
		}
		return id;
	}

}
