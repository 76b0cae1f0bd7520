/*
 * Lists the indoor devices from the app-wide device list, one inflated row per packet: an editable
 * name, PM, temperature and humidity readouts, a save button, and a switch widget per selected
 * element. onCreate binds the row container and creates the switch listener before onFirstResume
 * builds the rows. A save tap encodes the typed name as GBK and sends it as the LOCATION element
 * through Api.sendDeviceData, with IndoorResponse getting the packet and bytes. onResume registers
 * an IndoorListListener with the app, and onPause marks the app as in the background.
 */
package com.calrinex.freshair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calrinex.freshair.callback.ViewEventListener;
import com.calrinex.freshair.model.DataItem;
import com.calrinex.freshair.model.Packet;
import com.calrinex.freshair.network.Api;
import com.calrinex.freshair.callback.ResultCallback;
import com.calrinex.freshair.player.DeviceSetup;
import com.calrinex.freshair.player.InputValidator;
import com.calrinex.freshair.ui.BaseFragmentActivity;
import com.calrinex.freshair.ui.FourSwitchButton;
import com.calrinex.freshair.ui.TwoSwitchButton;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class IndoorActivity extends BaseFragmentActivity
{
	/**
	 * Holds one row per device in list order, so child i belongs to packet i; getEditedNames
	 * depends on that order.
	 */
	LinearLayout deviceContainer;
	/**
	 * Created in onCreate and handed to every two- and four-state switch button in every row.
	 */
	private ViewEventListener callback;
	/**
	 * Last list given to showDevices, stored even when it is null or empty.
	 */
	private ArrayList devices;

	/**
	 * Package-level access to filterDevices: null in gives null out, otherwise a new list of
	 * matching packets.
	 */
	static ArrayList getIndoorDevices(ArrayList allDevices)
	{
		return filterDevices(allDevices);
	}

	/**
	 * names[i] overrides the name of packet i; a null or short array falls back to the packet's
	 * LOCATION string, and if that is also null the name field is disabled. Example: two packets
	 * with names of length 1, so the second row uses its own LOCATION value.
	 */
	final void showDevices(ArrayList deviceList, String names[])
	{
		devices = deviceList;
		if (deviceList != null && deviceList.size() > 0)
		{
			// Old rows are cleared only when there is something to show; an empty or null list
			// keeps the old rows and shows a toast.
			deviceContainer.removeAllViews();
			for (int i = 0; i < deviceList.size(); i++)
			{
				Packet packet = (Packet)deviceList.get(i);
				String name;
				if (names != null && i < names.length)
				{
					name = names[i];
				} else
				{
					name = null;
				}
				android.view.View view = getLayoutInflater().inflate(R.layout.item_indoor, null);
				android.widget.EditText nameEdit = (android.widget.EditText)view.findViewById(R.id.edit_name);
				if (name == null)
				{
					name = packet.getElement(DeviceSetup.LOCATION).getStringValue();
				}
				if (name == null)
				{
					nameEdit.setEnabled(false);
				} else
				{
					nameEdit.setEnabled(true);
					nameEdit.setText(name);
				}
				String invalid = getString(R.string.invalid_data);
				android.widget.TextView pmView = (android.widget.TextView)view.findViewById(R.id.view_pm);
				DataItem pmItem = packet.getElement(DeviceSetup.AQI);
				// The value is read before the hasRaw check but printed only when raw data is
				// present, otherwise the invalid-data text is shown.
				short pm = pmItem.getShortValue();
				if (pmItem.hasRaw())
				{
					pmView.setText(getString(R.string.pm_value) + ":" + pm);
				} else
				{
					pmView.setText(getString(R.string.pm_value) + ":" + invalid);
				}
				android.widget.TextView tempView = (android.widget.TextView)view.findViewById(R.id.view_temp);
				DataItem tempItem = packet.getElement(DeviceSetup.TEMP_VALUE);
				// temp is a Java byte, so the printed value runs from -128 to 127, e.g. -5 prints
				// as "-5℃".
				byte temp = tempItem.getFirstByte();
				if (tempItem.hasRaw())
				{
					tempView.setText(getString(R.string.temp) + ":" + temp + "\u2103");
				} else
				{
					tempView.setText(getString(R.string.temp) + ":" + invalid);
				}
				android.widget.TextView humView = (android.widget.TextView)view.findViewById(R.id.view_hum);
				DataItem humItem = packet.getElement(DeviceSetup.HUMIDITY_VALUE);
				byte hum = humItem.getFirstByte();
				if (humItem.hasRaw())
				{
					humView.setText(getString(R.string.humidity) + ":" + hum + "%");
				} else
				{
					humView.setText(getString(R.string.humidity) + ":" + invalid);
				}
				android.widget.Button button = (android.widget.Button)view.findViewById(R.id.button_save);
				// The tag carries the packet so onClick can tell which device the name belongs to.
				button.setTag(packet);
				button.setOnClickListener(this);
				LinearLayout portList = (LinearLayout)view.findViewById(R.id.layout_portlist);
				DataItem items[] = packet.getSelectedElements();
				if (items != null)
				{
					int j = items.length;
					for (int k = 0; k < j; k++)
					{
						DataItem item = items[k];
						// The AIR_SWITCH element gets no widget; every other selected element gets
						// a switch row.
						if (item.getId() != DeviceSetup.AIR_SWITCH)
						{
							android.view.View switchView;
							// Two bytes of data select the two-state button, and any other length
							// selects the four-state one.
							if (item.getData().length == 2)
							{
								switchView = getLayoutInflater().inflate(R.layout.item_switch_two, null);
								TwoSwitchButton twoswitchbutton = (TwoSwitchButton)switchView.findViewById(R.id.button_switch);
								twoswitchbutton.setSwitchListener(callback);
								twoswitchbutton.setSwitchItem(item);
								twoswitchbutton.setTag(packet);
							} else
							{
								switchView = getLayoutInflater().inflate(R.layout.item_switch_four, null);
								FourSwitchButton fourswitchbutton = (FourSwitchButton)switchView.findViewById(R.id.button_switch);
								fourswitchbutton.setListener(callback);
								fourswitchbutton.setModel(item);
								fourswitchbutton.setTag(packet);
							}
							((android.widget.TextView)switchView.findViewById(R.id.view_name)).setText(item.getName());
							portList.addView(switchView);
						}
					}

				}
				deviceContainer.addView(view);
			}

		} else
		{
			showToast(getString(R.string.prompt_no_device));
		}
	}

	/**
	 * Keeps only packets whose getValue equals the fixed constant, in their original order; each
	 * packet's value must be non-null for equals to be called.
	 */
	private static ArrayList filterDevices(ArrayList allDevices)
	{
		if (allDevices != null) {
			ArrayList<Packet> devices = new ArrayList<Packet>();
			for (Packet packet : (ArrayList<Packet>) allDevices) {
				if (packet.getValue().equals("E00010000000002")) {
					devices.add(packet);
				}
			}
			return devices;
		} else
		{
			return null;
		}
	}

	/**
	 * Wraps one element id and its bytes in a one-item array; the outcome goes to the given
	 * callback.
	 */
	static void sendCommand(String deviceId, byte elementId, byte data[], ResultCallback callback)
	{
		Api.sendDeviceData(deviceId, new DataItem[] {
				new DataItem(elementId, data)
		}, callback);
	}

	/**
	 * Reads each row's name field in container order, matching the names parameter of showDevices
	 * by position; returns null, not an empty array, when there are no rows.
	 */
	static String[] getEditedNames(IndoorActivity activity)
	{
		int childCount = activity.deviceContainer.getChildCount();
		if (childCount > 0)
		{
			String names[] = new String[childCount];
			for (int i = 0; i < childCount; i++)
			{
				names[i] = ((EditText) activity.deviceContainer.getChildAt(i).findViewById(R.id.edit_name)).getText().toString();
			}
			return names;
		}
		return null;
	}

	@Override
	public final void onFirstResume()
	{
		// Passes null names, so each row starts from the device's stored LOCATION value.
		showDevices(filterDevices(FreshAirApp.getInstance().devices), null);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId()) {
			case R.id.button_save: {
				// The save button's direct parent must be the row LinearLayout that also holds
				// edit_name, or this cast or lookup fails.
				String name = ((EditText) ((LinearLayout) view.getParent()).findViewById(R.id.edit_name)).getText().toString();
				if (InputValidator.isBlank(name)) {
					showToast(getString(R.string.prompt_device_name));
				} else {
					Packet packet = (Packet) view.getTag();
					showProgress(getString(R.string.waitting));
					try {
						// The name is encoded as GBK bytes; if that charset is unavailable the
						// progress dialog is dismissed and nothing is sent.
						byte nameBytes[] = name.getBytes("GBK");
						// The packet key is used as the device id, and IndoorResponse gets both
						// the packet and the sent bytes.
						sendCommand(packet.getKey(), DeviceSetup.LOCATION, nameBytes, new IndoorResponse(this, packet, nameBytes));
					} catch (UnsupportedEncodingException unsupportedencodingexception) {
						sendDismissProgress();
						unsupportedencodingexception.printStackTrace();
					}
				}
				break;
			}
			case R.id.layout_setting:
				startActivity(new Intent(this, SettingActivity.class));
				break;
			case R.id.layout_info:
				startActivity(new Intent(this, InfoActivity.class));
				break;
			case R.id.layout_apprec: {
				Intent intent = new Intent(this, WebActivity.class);
				intent.putExtra("title", R.string.app_rec);
				startActivity(intent);
				break;
			}
			case R.id.layout_appstore: {
				Intent intent = new Intent(this, WebActivity.class);
				intent.putExtra("title", R.string.app_store);
				startActivity(intent);
				break;
			}
			// Returns instead of breaking, with the same effect since nothing follows the switch.
			case R.id.topbar_back:
				finish();
				return;
			case R.id.topbar_action:
				toggleDrawer();
				break;
		}

	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.activity_indoor);
		initDrawer();
		setTopBar(R.string.indoor);
		deviceContainer = (LinearLayout)findViewById(R.id.layout_list);
		// Must exist before showDevices runs, because each switch button receives it.
		callback = new SwitchClickListener(this);
	}

	@Override
	protected void onPause()
	{
		FreshAirApp.getInstance().markBackground();
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Registers a fresh IndoorListListener on every resume.
		FreshAirApp.getInstance().setDataListener(new IndoorListListener(this));
	}
}
