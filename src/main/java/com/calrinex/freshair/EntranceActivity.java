/*
 * Runs one entrance screen. It shows readings from the default device packet and sends taps and
 * long presses on the door lock, PM and cateye icons to other screens. onCreate reads which
 * entrance is shown (a byte extra, default 1) and sizes the icons. onFirstResume fills the
 * readings through setDevice, where the PM level picks the background, texts and icon size. The
 * entranceDoor byte links this screen to packets in FreshAirApp's shared devices list: a lock or
 * cateye packet belongs here only when one of its elements has a first byte equal to it.
 */
package com.calrinex.freshair;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinex.freshair.model.DataItem;
import com.calrinex.freshair.model.Packet;
import com.calrinex.freshair.network.Api;
import com.calrinex.freshair.player.BitmapScaler;
import com.calrinex.freshair.player.DeviceSetup;
import com.calrinex.freshair.player.DialogHelper;
import com.calrinex.freshair.ui.BaseFragmentActivity;
import com.calrinex.freshair.util.LevelUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 门禁通道界面
 */
public class EntranceActivity extends BaseFragmentActivity {
	
	private TextView pmValueView;
    private TextView tempView;
    private TextView humidityView;
    private TextView pmDescView;
    
    private ImageView pmLevel5Flag;
    private ImageView switchView;
	private ImageView doorLockView;//门锁
	private ImageView pmView;//pm2.5
	private ImageView cateyeView;//可视门禁
	
	private LinearLayout contentLayout;
	
	private Dialog dialog;
	
	/**
	 * Icon edge length in pixels, computed once in onCreate and read by setDoorImages.
	 */
	private int doorSize;
	
	Packet device;
	
	/**
	 * Which entrance this screen serves. It is passed on to the MatchLock, DoorLock and AddCateye
	 * screens and compared with the first byte of element 104 on locks and element 106 on cateyes.
	 */
	private byte entranceDoor;
	
	//按key在设备列表中查找设备
	static Packet findDeviceByKey(ArrayList list, String key) {
		// Linear scan that returns the first packet whose key equals key, or null when none does
		// or the list is empty.
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			Packet p = (Packet) iterator.next();
			if (p.getKey().equals(key)) {
				return p;
			}
		}
		return null;
	}
	
	//请求数据
	static void requestData(EntranceActivity activity) {
		// currentHouse is set when a house is chosen or added, so one must have been before
		// this is called.
		Api.fetchDevices(FreshAirApp.getInstance().currentHouse.getName(), new EntranceListCallback(activity));
	}
	
	/**
	 * The packet is stored even when null. Only a non-null packet refreshes the switch icon, the
	 * PM, temperature and humidity texts and the level styling, so null leaves every view as it
	 * was.
	 */
	void setDevice(Packet device) {
		this.device = device;
		
		if(device!=null){
			String noData = getString(R.string.invalid_data);
			//开关状态
			DataItem item = device.getElement((byte) 101);
			// A first byte of 1 in element 101 shows the on drawable; any other value shows the
			// gray one.
			if (item.getFirstByte() == 1) {
				switchView.setBackgroundResource(R.drawable.ic_pm_on);
			} else {
				switchView.setBackgroundResource(R.drawable.bg_gray);
			}
			
			// PM2.5
			item = device.getElement(DeviceSetup.AQI);
			// pmValue feeds both the text and the level switch below, and the switch runs whether
			// or not hasRaw is true.
			short pmValue = item.getShortValue();
			if (item.hasRaw()) {
				pmValueView.setText(pmValue + "");
			} else {
				pmValueView.setText(noData);
			}
			
			// 温度
			item = device.getElement(DeviceSetup.TEMP_VALUE);
			byte temp = item.getFirstByte();
			if (item.hasRaw()) {
				// The byte is concatenated as a signed Java value in the range -128 to 127.
				tempView.setText(getString(R.string.temp) + ":" + temp);
			} else {
				tempView.setText(getString(R.string.temp) + ":" + noData);
			}
			
			// 湿度
			item = device.getElement(DeviceSetup.HUMIDITY_VALUE);
			byte humidity = item.getFirstByte();
			if (item.hasRaw()) {
				humidityView.setText(getString(R.string.humidity) + ":" + humidity);
			} else {
				humidityView.setText(getString(R.string.humidity) + ":" + noData);
			}

			// 显示新风等级信息
			switch (LevelUtils.getFreshAirLevel(pmValue)) {
			case 1:
				setDoorImages(false);
				contentLayout.setBackgroundResource(R.drawable.ic_level_1);
				pmDescView.setText(R.string.pm_level_des_1);
				
				pmDescView.setVisibility(View.VISIBLE);
				pmLevel5Flag.setVisibility(View.GONE);
				break;
			
			case 2:
				setDoorImages(false);
				contentLayout.setBackgroundResource(R.drawable.ic_level_2);
				pmDescView.setText(R.string.pm_level_des_2);

				pmDescView.setVisibility(View.VISIBLE);
				pmLevel5Flag.setVisibility(View.GONE);
				
				// Only levels 2 and 3 turn the temperature, humidity and three icon captions
				// black; the other branches leave those colors as they were.
				int level2TextColor = getResources().getColor(R.color.black);
				tempView.setTextColor(level2TextColor);
				humidityView.setTextColor(level2TextColor);
				
				((TextView) findViewById(R.id.text_door_lock)).setTextColor(level2TextColor);
				((TextView) findViewById(R.id.text_pm)).setTextColor(level2TextColor);
				((TextView) findViewById(R.id.text_cateye)).setTextColor(level2TextColor);
				break;

			case 3:
				setDoorImages(false);
				contentLayout.setBackgroundResource(R.drawable.ic_level_3);
				pmDescView.setText(R.string.pm_level_des_2);
				
				pmDescView.setVisibility(View.VISIBLE);
				pmLevel5Flag.setVisibility(View.GONE);
				
				int level3TextColor = getResources().getColor(R.color.black);
				tempView.setTextColor(level3TextColor);
				humidityView.setTextColor(level3TextColor);
				
				((TextView) findViewById(R.id.text_door_lock)).setTextColor(level3TextColor);
				((TextView) findViewById(R.id.text_pm)).setTextColor(level3TextColor);
				((TextView) findViewById(R.id.text_cateye)).setTextColor(level3TextColor);
				break;

			case 4:
				setDoorImages(false);
				contentLayout.setBackgroundResource(R.drawable.ic_level_4);
				pmDescView.setText(R.string.pm_level_des_2);
				
				pmDescView.setVisibility(View.VISIBLE);
				pmLevel5Flag.setVisibility(View.GONE);
				break;
				
			case 5:
				// setDoorImages(true) scales level-5 icons to half of doorSize, e.g. 220 becomes
				// 110. The field itself keeps its value.
				
				setDoorImages(true);
				
				contentLayout.setBackgroundResource(R.drawable.ic_level_5);

				pmDescView.setVisibility(View.GONE);
				pmLevel5Flag.setVisibility(View.VISIBLE);
				break;
			default:
				setDoorImages(false);
				contentLayout.setBackgroundResource(R.drawable.ic_level_1);
				pmDescView.setText(R.string.unknow);
				
				pmDescView.setVisibility(View.VISIBLE);
				pmLevel5Flag.setVisibility(View.GONE);
				break;
			}
		}
	}
	
	/**
	 * Decodes each icon and scales it to a doorSize square. doorSize must be set (onCreate) before
	 * this runs; isSmall picks the _small drawables and halves the size.
	 */
	private void setDoorImages(boolean isSmall) {
		// Integer division rounds odd sizes down, e.g. 141 gives 70.
		int size = isSmall? doorSize / 2 : doorSize;
		// Each call decodes all three icons from resources again and scales them, so every
		// setDevice call decodes three bitmaps.
		Bitmap src = BitmapFactory.decodeResource(getResources(), 
				isSmall? R.drawable.ic_door_small : R.drawable.ic_door);
		
		Bitmap dest = BitmapScaler.scale(src, size, size);
		doorLockView.setImageBitmap(dest);
		
		src = BitmapFactory.decodeResource(getResources(), 
				isSmall? R.drawable.ic_pm_small : R.drawable.ic_pm);
		dest = BitmapScaler.scale(src, size, size);
		pmView.setImageBitmap(dest);
		
		src = BitmapFactory.decodeResource(getResources(), 
				isSmall? R.drawable.ic_cateye_small : R.drawable.ic_cateye);
		dest = BitmapScaler.scale(src, size, size);
		cateyeView.setImageBitmap(dest);
	}
	
	/**
	 * 打开门锁
	 */
	private void openDoorLock() {
		// Scans the devices twice. hasDevice only checks that some packet carries the lock value.
		// The loop then looks for one whose element 104 first byte equals this entrance.
		if (hasDevice("E00010000000003")) {
			//查看门禁是否匹配某一把门锁
			Packet lock = null;
			if(FreshAirApp.getInstance().devices != null){
				Iterator iterator = FreshAirApp.getInstance().devices.iterator();
				while (iterator.hasNext()) {
					Packet p = (Packet) iterator.next();
					if (p.getValue().equals("E00010000000003")) {
						//找到与门禁对应的门锁
						if(p.getElement((byte) 104).getFirstByte()==entranceDoor){
							lock = p;
							break;
						}
					}
				}
			}
			
			// With no matching lock, the user goes to MatchLockActivity for this entrance. With a
			// match, its key is stored in FreshAirApp.doorLockDeviceId, which getDoorLockDevice
			// looks up, before DoorLockActivity opens.
			if(lock==null){
				//跳到匹配界面
				Intent intent = new Intent(this, MatchLockActivity.class);
				intent.putExtra("entrance_door", entranceDoor);
				startActivity(intent);
			}
			else{
				//跳到开门界面
				FreshAirApp.getInstance().doorLockDeviceId = lock.getKey();
				
				Intent intent = new Intent(this, DoorLockActivity.class);
				intent.putExtra("entrance_door", entranceDoor);
				startActivity(intent);
			}
		} else {
			showToast(getString(R.string.prompt_no_device));
		}
	}
	
	//是否有某个设备
	private static boolean hasDevice(String value) {
		// Returns true at the first packet whose value equals value; a null devices list or no
		// match gives false.
		boolean has = false;
		
		if(FreshAirApp.getInstance().devices != null){
			Iterator iterator = FreshAirApp.getInstance().devices.iterator();
			while (iterator.hasNext()) {
				Packet p = (Packet) iterator.next();
				if (p.getValue().equals(value)) {
					has = true;
					break;
				}
			}
		}
		return has;
	}
	
	/**
	 * Returns the first cateye-value packet whose element 106 first byte equals entranceDoor, or
	 * null. The icon click, the context menu and the modify action all use this lookup.
	 */
	private Packet findCateyeDevice(){
		Packet cateye = null;
		if(FreshAirApp.getInstance().devices != null){
			Iterator iterator = FreshAirApp.getInstance().devices.iterator();
			while (iterator.hasNext()) {
				Packet p = (Packet) iterator.next();
				if (p.getValue().equals("E00010000000006")
						&& p.getElement((byte) 106).getFirstByte() == entranceDoor) {
					cateye = p;
					break;
				}
			}
		}
		return cateye;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_entrance);
		initDrawer();
		
		// Without the extra the screen serves entrance 1. The title shows door 1 only for value 1
		// and door 2 for any other value.
		entranceDoor = getIntent().getByteExtra("entrance_door", (byte) 1);
		setTopBar(entranceDoor==1? R.string.entrance_door1 : R.string.entrance_door2);
		
		contentLayout = (LinearLayout) findViewById(R.id.layout_content);
		
		pmValueView = (TextView) findViewById(R.id.view_pm_value);
		tempView = (TextView) findViewById(R.id.view_temp);
		humidityView = (TextView) findViewById(R.id.view_humidity);
		pmDescView = (TextView) findViewById(R.id.view_pm_des);
		pmLevel5Flag = (ImageView) findViewById(R.id.flag_pm_level_5);
		switchView = (ImageView) findViewById(R.id.view_switch);
		doorLockView = (ImageView) findViewById(R.id.view_door_lock);
		pmView = (ImageView) findViewById(R.id.view_pm);
		cateyeView = (ImageView) findViewById(R.id.view_cateye);
		
		doorLockView.setOnClickListener(this);
		pmView.setOnClickListener(this);
		cateyeView.setOnClickListener(this);
		
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		View buttonLayout = findViewById(R.id.layout_button);
		int buttonSpace = buttonLayout.getPaddingLeft() + buttonLayout.getPaddingRight() + 120;
		
		// Example: a 1080-pixel-wide screen with 20 + 20 padding gives buttonSpace 160, so (1080 -
		// 160) / 3 = 306, capped to 220.
		doorSize = (screenWidth - buttonSpace) / 3;
		doorSize = Math.min(doorSize, 220);
		
		// Large and extra-large screen layouts count as tablets, and their icons are capped at 140
		// pixels.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean isTablet = (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE);
        if(isTablet){
        	doorSize = Math.min(doorSize, 140);
        }
		
		registerForContextMenu(doorLockView);
		registerForContextMenu(cateyeView);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// A new EntranceMatchCallback replaces whatever listener the app held. The first
		// setDataListener call in the app also starts the shared heartbeat timer.
		FreshAirApp.getInstance().setDataListener(new EntranceMatchCallback(this));
	}

	@Override
	protected void onPause() {
		// Clears the app's running flag before the base pause handling; onResume sets it again
		// through setDataListener.
		FreshAirApp.getInstance().markBackground();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		if (dialog != null) {
			dialog.cancel();
		}
		super.onDestroy();
	}
	
	@Override
	public final void onFirstResume() {
		// Fills the screen from the device whose key is FreshAirApp.defaultDeviceId. When none
		// matches, setDevice gets null and the views stay unchanged.
		setDevice(FreshAirApp.getInstance().getDefaultDevice());
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		if(v.getId()==R.id.view_door_lock){
			menu.setHeaderTitle(R.string.door_lock);
			getMenuInflater().inflate(R.menu.lock, menu);
		}
		else if(v.getId()==R.id.view_cateye){
			// The cateye menu depends on whether this entrance already has a cateye: the add menu
			// when none is found, the edit menu otherwise.
			Packet cateye = findCateyeDevice();
			if(cateye == null){
				menu.setHeaderTitle(R.string.cateye);
				getMenuInflater().inflate(R.menu.cateye_add, menu);
			}
			else{
				menu.setHeaderTitle(R.string.cateye);
				getMenuInflater().inflate(R.menu.cateye_edit, menu);
			}
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.add_cateye:
			Intent intent = new Intent(this, AddCateyeActivity.class);
			intent.putExtra("entrance_door", entranceDoor);
			startActivity(intent);
			break;

		case R.id.modify_cateye:
			Packet cateye = findCateyeDevice();
			intent = new Intent(this, ModifyCateyeActivity.class);
			intent.putExtra("cateyeId", cateye.getKey());
			startActivity(intent);
			break;
			
		case R.id.delete_cateye:
			// The dialog is kept in a field so the yes and no buttons in onClick and onDestroy can
			// cancel it. This activity is passed as its listener.
			dialog = DialogHelper.showCommonDialog(this, null, getString(R.string.prompt_delete_cateye), this);
			break;

		case R.id.switch_lock:
			// Switching locks always opens MatchLockActivity when any lock exists, even if one
			// already matches this entrance. def_lock instead goes through openDoorLock.
			if (hasDevice("E00010000000003")) {
				intent = new Intent(this, MatchLockActivity.class);
				intent.putExtra("entrance_door", entranceDoor);
				startActivity(intent);
			} else {
				showToast(getString(R.string.prompt_no_device));
			}
			break;
			
		case R.id.def_lock:
			openDoorLock();
			break;
		}
		
		return super.onContextItemSelected(item);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// 返回
		case R.id.topbar_back:
			finish();
			break;

		case R.id.topbar_action:
			toggleDrawer();
			break;
		
		case R.id.layout_setting:
			startActivity(new Intent(this, SettingActivity.class));
			break;
			
		case R.id.layout_info:
			startActivity(new Intent(this, InfoActivity.class));
			break;
			
		case R.id.layout_apprec:
			intent = new Intent(this, WebActivity.class);
			intent.putExtra("title", R.string.app_rec);
			startActivity(intent);
			break;
			
		case R.id.layout_appstore:
			intent = new Intent(this, WebActivity.class);
			intent.putExtra("title", R.string.app_store);
			startActivity(intent);
			break;
			
		case R.id.dia_no://取消
			dialog.cancel();
			break;
		// Both buttons cancel the dialog stored by the delete_cateye action. Yes then shows
		// progress and calls Api.clearCatEyeData, with EntranceLoginCallback taking the reply.
		case R.id.dia_yes://删除
			dialog.cancel();
			showProgress(getString(R.string.waitting));
			Api.clearCatEyeData(new EntranceLoginCallback(this));
			break;
			
		case R.id.view_pm://PM
			startActivity(new Intent(this, PMActivity.class));
			break;
			
		case R.id.view_door_lock://门锁
			openDoorLock();
			break;
		
		case R.id.view_cateye://可视门禁
			// With no cateye for this entrance, the tap opens the add screen. Otherwise the
			// cateye's key goes into FreshAirApp.cateyeDeviceId, which getCateyeDevice looks up,
			// before CateyeActivity opens.
			Packet cateye = findCateyeDevice();
			if(cateye == null){
				intent = new Intent(this, AddCateyeActivity.class);
				intent.putExtra("entrance_door", entranceDoor);
				startActivity(intent);
			}
			else{
				FreshAirApp.getInstance().cateyeDeviceId = cateye.getKey();
				startActivity(new Intent(this, CateyeActivity.class));
			}
		    break;
		}
	}

}
