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
import com.calrinex.freshair.player.InputValidator;
import com.calrinex.freshair.ui.BaseFragmentActivity;
import com.calrinex.freshair.ui.FourSwitchButton;
import com.calrinex.freshair.ui.TwoSwitchButton;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class IndoorActivity extends BaseFragmentActivity
{
	LinearLayout deviceContainer;
	private ViewEventListener callback;
	private ArrayList devices;

	static ArrayList getIndoorDevices(ArrayList arraylist)
	{
		return filterDevices(arraylist);
	}

	final void showDevices(ArrayList arraylist, String as[])
	{
		devices = arraylist;
		if (arraylist != null && arraylist.size() > 0)
		{
			deviceContainer.removeAllViews();
			for (int i = 0; i < arraylist.size(); i++)
			{
				LinearLayout linearlayout = deviceContainer;
				Packet packet = (Packet)arraylist.get(i);
				String s;
				if (as != null && i < as.length)
				{
					s = as[i];
				} else
				{
					s = null;
				}
				android.view.View view = getLayoutInflater().inflate(R.layout.item_indoor, null);
				android.widget.EditText edittext = (android.widget.EditText)view.findViewById(R.id.edit_name);
				if (s == null)
				{
					s = packet.getElement((byte)6).getStringValue();
				}
				if (s == null)
				{
					edittext.setEnabled(false);
				} else
				{
					edittext.setEnabled(true);
					edittext.setText(s);
				}
				String s1 = getString(R.string.invalid_data);
				android.widget.TextView textview = (android.widget.TextView)view.findViewById(R.id.view_pm);
				DataItem dataitem = packet.getElement((byte)106);
				short word0 = dataitem.getShortValue();
				if (dataitem.hasRaw())
				{
					textview.setText((new StringBuilder(String.valueOf(getString(R.string.pm_value)))).append(":").append(word0).toString());
				} else
				{
					textview.setText((new StringBuilder(String.valueOf(getString(R.string.pm_value)))).append(":").append(s1).toString());
				}
				android.widget.TextView textview1 = (android.widget.TextView)view.findViewById(R.id.view_temp);
				DataItem dataitem1 = packet.getElement((byte)107);
				byte byte1 = dataitem1.getFirstByte();
				if (dataitem1.hasRaw())
				{
					textview1.setText((new StringBuilder(String.valueOf(getString(R.string.temp)))).append(":").append(byte1).append("\u2103").toString());
				} else
				{
					textview1.setText((new StringBuilder(String.valueOf(getString(R.string.temp)))).append(":").append(s1).toString());
				}
				android.widget.TextView textview2 = (android.widget.TextView)view.findViewById(R.id.view_hum);
				DataItem dataitem2 = packet.getElement((byte)108);
				byte byte0 = dataitem2.getFirstByte();
				if (dataitem2.hasRaw())
				{
					textview2.setText((new StringBuilder(String.valueOf(getString(R.string.humidity)))).append(":").append(byte0).append("%").toString());
				} else
				{
					textview2.setText((new StringBuilder(String.valueOf(getString(R.string.humidity)))).append(":").append(s1).toString());
				}
				android.widget.Button button = (android.widget.Button)view.findViewById(R.id.button_save);
				button.setTag(packet);
				button.setOnClickListener(this);
				LinearLayout linearlayout1 = (LinearLayout)view.findViewById(R.id.layout_portlist);
				DataItem adataitem[] = packet.getSelectedElements();
				if (adataitem != null)
				{
					int j = adataitem.length;
					for (int k = 0; k < j; k++)
					{
						DataItem dataitem3 = adataitem[k];
						// item 105 gets no switch
						if (dataitem3.getId() != 105)
						{
							android.view.View view1;
							if (dataitem3.getData().length == 2)
							{
								view1 = getLayoutInflater().inflate(R.layout.item_switch_two, null);
								TwoSwitchButton twoswitchbutton = (TwoSwitchButton)view1.findViewById(R.id.button_switch);
								twoswitchbutton.setSwitchListener(callback);
								twoswitchbutton.setSwitchItem(dataitem3);
								twoswitchbutton.setTag(packet);
							} else
							{
								view1 = getLayoutInflater().inflate(R.layout.item_switch_four, null);
								FourSwitchButton fourswitchbutton = (FourSwitchButton)view1.findViewById(R.id.button_switch);
								fourswitchbutton.setListener(callback);
								fourswitchbutton.setModel(dataitem3);
								fourswitchbutton.setTag(packet);
							}
							((android.widget.TextView)view1.findViewById(R.id.view_name)).setText(dataitem3.getName());
							linearlayout1.addView(view1);
						}
					}

				}
				linearlayout.addView(view);
			}

		} else
		{
			showToast(getString(R.string.prompt_no_device));
		}
	}

	private static ArrayList filterDevices(ArrayList arraylist)
	{
		if (arraylist != null) {
			ArrayList<Packet> devices = new ArrayList<Packet>();
			for (Packet packet : (ArrayList<Packet>) arraylist) {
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

	static void sendCommand(String s, byte byte0, byte abyte0[], ResultCallback resultcallback)
	{
		Api.sendDeviceData(s, new DataItem[] {
				new DataItem(byte0, abyte0)
		}, resultcallback);
	}

	static String[] getEditedNames(IndoorActivity activity)
	{
		int childCount = activity.deviceContainer.getChildCount();
		if (childCount > 0)
		{
			String as[] = new String[childCount];
			for (int i = 0; i < childCount; i++)
			{
				as[i] = ((EditText) activity.deviceContainer.getChildAt(i).findViewById(R.id.edit_name)).getText().toString();
			}
			return as;
		}
		return null;
	}

	@Override
	public final void onFirstResume()
	{
		showDevices(filterDevices(FreshAirApp.getInstance().devices), null);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId()) {
			case R.id.button_save: {
				String s = ((EditText) ((LinearLayout) view.getParent()).findViewById(R.id.edit_name)).getText().toString();
				if (InputValidator.isBlank(s)) {
					showToast(getString(R.string.prompt_device_name));
				} else {
					Packet packet = (Packet) view.getTag();
					showProgress(getString(R.string.waitting));
					try {
						byte abyte0[] = s.getBytes("GBK");
						sendCommand(packet.getKey(), (byte) 6, abyte0, new IndoorResponse(this, packet, abyte0));
					} catch (UnsupportedEncodingException unsupportedencodingexception) {
						sendDismissProgress();
						unsupportedencodingexception.printStackTrace();
					}
				}
				break;
			}
			case R.id.layout_setting:
				Intent intent = new Intent(this, SettingActivity.class);
				startActivity(intent);
				break;
			case R.id.layout_info:
				Intent intent11 = new Intent(this, InfoActivity.class);
				startActivity(intent11);
				break;
			case R.id.layout_apprec: {
				Intent intent10 = new Intent(this, WebActivity.class);
				intent10.putExtra("title", R.string.app_rec);
				startActivity(intent10);
				break;
			}
			case R.id.layout_appstore: {
				Intent intent9 = new Intent(this, WebActivity.class);
				intent9.putExtra("title", R.string.app_store);
				startActivity(intent9);
				break;
			}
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
		FreshAirApp.getInstance().setDataListener(new IndoorListListener(this));
	}
}
