/*
 * Lets the user pick which door lock to pair with an entrance door number taken from the
 * "entrance_door" extra, defaulting to 1. onFirstResume clears the flag on every app device,
 * collects the packets whose value matches a fixed constant, and flags those whose element 104
 * first byte equals that door. At most two locks get on-screen slots, and taps move the flag
 * between them. The OK button starts a DoorLockSearchThread behind a progress dialog, and
 * writeDeviceData is a helper that returns the result of Api.sendDeviceData directly instead of
 * through a callback.
 */
package com.calrinex.freshair;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinex.freshair.model.DataItem;
import com.calrinex.freshair.model.Packet;
import com.calrinex.freshair.network.Api;
import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class MatchLockActivity extends BaseActivity
{
	/**
	 * Compared against the first byte of element 104 of each matching packet.
	 */
	byte entranceDoor;

	/**
	 * Set only when the app device list exists; otherwise it stays 0 and the screen shows the
	 * no-device state.
	 */
	int lockCount;

	ArrayList locks;

	private Packet lock1;

	private Packet lock2;

	private ImageView lock1Icon;

	private ImageView lock2Icon;

	private TextView lock1Label;

	private TextView lock2Label;

	/**
	 * Returns null when resultCode is 9999 and copies the sent bytes into the local item so the
	 * cached packet matches; any other code returns the result data as text and leaves the item
	 * unchanged.
	 */
	static String writeDeviceData(String deviceId, DataItem dataItem, byte data[])
	{
		ApiResult apiResult = Api.sendDeviceData(deviceId, new DataItem[] {
				new DataItem(dataItem.getId(), data)
		});
		String error;
		// on code 9999 the item takes the new data, otherwise the result data is returned
		if (apiResult.resultCode == 9999) {
			dataItem.setRaw(data);
			error = null;
		} else {
			error = apiResult.data.toString();
		}
		return error;
	}

	/**
	 * Case 2 needs lock2, which is set only when two or more locks were found; values other than 1
	 * and 2 do nothing.
	 */
	private void selectLock(int i)
	{
		switch (i) {

		case 1:
			lock1.setFlag(true);
			lock1Icon.setBackgroundResource(R.drawable.ic_door_select);
			lock1Label.setTextColor(getResources().getColor(R.color.bt_bg));
			if (lock2 != null) {
				lock2.setFlag(false);
				lock2Icon.setBackgroundResource(R.drawable.ic_door_unselect);
				lock2Label.setTextColor(getResources().getColor(R.color.font_gray));
			}
			break;

		case 2:
			lock1.setFlag(false);
			lock2.setFlag(true);
			lock1Icon.setBackgroundResource(R.drawable.ic_door_unselect);
			lock1Label.setTextColor(getResources().getColor(R.color.font_gray));
			lock2Icon.setBackgroundResource(R.drawable.ic_door_select);
			lock2Label.setTextColor(getResources().getColor(R.color.bt_bg));
			break;
		}
	}

	@Override
	public final void onFirstResume()
	{
		// Clears every device's flag first so only the matched locks can end up flagged.
		if (FreshAirApp.getInstance().devices != null) {
			if (FreshAirApp.getInstance().devices != null) {
				Iterator iterator = FreshAirApp.getInstance().devices.iterator();
				while (iterator.hasNext()) {
					((Packet) iterator.next()).setFlag(false);
				}
			}
			locks = new ArrayList();
			for (Iterator iterator = FreshAirApp.getInstance().devices.iterator(); iterator.hasNext();) {
				Packet packet = (Packet) iterator.next();
				if (packet.getValue().equals("E00010000000003")) {
					if (packet.getElement((byte) 104).getFirstByte() == entranceDoor) {
						packet.setFlag(true);
					}
					locks.add(packet);
				}
			}

			// Counts every match, but only the first two get on-screen slots.
			lockCount = locks.size();
		}
		if (lockCount <= 0) {
			findViewById(R.id.layout_lock1).setVisibility(View.GONE);
			findViewById(R.id.layout_lock2).setVisibility(View.GONE);
			findViewById(R.id.tv_divide_vertical).setVisibility(View.GONE);
			findViewById(R.id.tv_divide_horizontal).setVisibility(View.GONE);
			showToast(getString(R.string.prompt_no_device));
		} else if (lockCount == 1) {
			// INVISIBLE rather than GONE keeps the layout spacing for a single lock.
			findViewById(R.id.layout_lock2).setVisibility(View.INVISIBLE);
			findViewById(R.id.tv_divide_vertical).setVisibility(View.INVISIBLE);
			lock1 = (Packet) locks.get(0);
			if (lock1.isFlag()) {
				selectLock(1);
			}
		} else if (lockCount >= 2) {
			lock1 = (Packet) locks.get(0);
			lock2 = (Packet) locks.get(1);
			if (lock1.isFlag()) {
				selectLock(1);
			}
			// If both locks are flagged, this second call wins: lock2 ends selected and lock1 is
			// unflagged.
			if (lock2.isFlag()) {
				selectLock(2);
			}
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId()) {
		case R.id.layout_lock1:
			selectLock(1);
			break;

		case R.id.layout_lock2:
			selectLock(2);
			break;

		case R.id.button_ok:
			// The search thread is started only when at least one lock was found.
			if (lockCount > 0) {
				showProgress(getString(R.string.waitting));
				(new DoorLockSearchThread(this)).start();
			} else {
				showToast(getString(R.string.prompt_no_device));
			}
			break;

		case R.id.topbar_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.activity_matchlock);
		setTopBar(true, R.string.match_lock, -1);
		lock1Icon = (ImageView) findViewById(R.id.iv_lock1);
		lock2Icon = (ImageView) findViewById(R.id.iv_lock2);
		lock1Label = (TextView) findViewById(R.id.tv_lock1);
		lock2Label = (TextView) findViewById(R.id.tv_lock2);
		entranceDoor = getIntent().getByteExtra("entrance_door", (byte) 1);
		findViewById(R.id.button_ok).setOnClickListener(this);
		findViewById(R.id.layout_lock1).setOnClickListener(this);
		findViewById(R.id.layout_lock2).setOnClickListener(this);
	}
}
