/*
 * Looks in a loaded list for the packet whose key matches the activity's current device, and posts
 * any match to the UI thread through EntranceMatchRunnable; an empty list or no match does
 * nothing.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.callback.ListCallback;
import com.calrinex.freshair.model.Packet;

import java.util.ArrayList;

/**
 * 在返回的列表中查找与当前设备匹配的项
 */
final class EntranceMatchCallback implements ListCallback {
	
	final EntranceActivity activity;
	
	EntranceMatchCallback(EntranceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDataLoaded(ArrayList list) {
		if (list.size() > 0) {
			Packet matchPacket = EntranceActivity.findDeviceByKey(list, this.activity.device.getKey());
			if (matchPacket != null) {
				this.activity.runOnUiThread(new EntranceMatchRunnable(this, matchPacket));
			}
		}
	}
	
}
