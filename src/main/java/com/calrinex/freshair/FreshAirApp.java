/*
 * Holds app-wide state reached through the static instance set in onCreate: the device and house
 * lists, the ids of the default, door lock and cateye devices in use, and one lazily created
 * player client. setDataListener installs the current screen's callback and starts the heartbeat
 * timer once, and markBackground clears the running flag. startInfoService runs InfoService now
 * and then on a repeating alarm. exitApp cancels that alarm, broadcasts an exit action, clears the
 * activity stack and destroys the player client.
 */
package com.calrinex.freshair;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.SystemClock;

import com.Player.Core.PlayerClient;
import com.calrinex.freshair.callback.ListCallback;
import com.calrinex.freshair.model.ItemInfo;
import com.calrinex.freshair.model.NameValue;
import com.calrinex.freshair.model.Packet;
import com.calrinex.freshair.model.Station;
import com.calrinex.freshair.network.Api;
import com.calrinex.freshair.player.CrashHandler;
import com.calrinex.freshair.service.InfoService;
import com.calrinex.freshair.storage.SettingsStore;
import com.calrinex.freshair.ui.ActivityStack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

/**
 * Application
 */
public class FreshAirApp extends Application {

	/**
	 * Set in onCreate, which Android runs before any activity, so screens can read it through
	 * getInstance.
	 */
	private static FreshAirApp instance;
	private AlarmManager alarmManager;
	private PendingIntent alarmIntent;
	private Timer timer; 
	//Player SDK客户端对象
	private PlayerClient playerClient;
	
	public String defaultDeviceId;//默认设备
	public String doorLockDeviceId;//当前去开门锁的设备key
	public String cateyeDeviceId;//当前去可视门禁的设备key
	
	public ArrayList devices;//所有设备
	public ArrayList houses;
	public NameValue currentHouse;//当前房屋
	public Station updateInfo;
	public ItemInfo session;
	
	boolean running;
	ListCallback dataListener;
	
	public static FreshAirApp getInstance(){
		return instance;
	}
	
	static void sendHeartbeat(FreshAirApp app, String houseId){
		// Reloads the device list for houseId, with HouseListCallback receiving the result.
		Api.fetchDevices(houseId, new HouseListCallback(app));
	}
	
	//[消息Key]-->[设备对象]
	public final Packet findDevice(String key){
		// Returns the first device whose key equals key, or null when devices is null or nothing
		// matches. getDefaultDevice, getCateyeDevice and getDoorLockDevice all look up through
		// here.
		Packet ret = null;
		
		if(devices != null){
			Iterator iterator = devices.iterator();
			while(iterator.hasNext()){
				Packet d = (Packet) iterator.next();
				if(d.getKey().equals(key)){
					ret = d;
					break;
				}
			}
		}
		
		return ret;
	}
	
	public final void setDataListener(ListCallback callback){
		dataListener = callback;
		running = true;
		
		// Only the first call creates the timer; later calls just replace the listener and set
		// running. The task first fires after 10 seconds, then repeats every 10 seconds.
		if(timer==null){
			//发送心跳消息
			timer = new Timer();
			timer.schedule(new HeartbeatTask(this), 10000, 10000);//10秒
		}
	}
	
	/**
	 * Duplicates are kept; currentHouse is always the last one added.
	 */
	public final void addHouse(NameValue house){
		if(houses==null){
			houses = new ArrayList();
		}
		houses.add(house);
		currentHouse = house;
	}
	
	public final void exitApp(){
		// Both fields are set only by startInfoService, so if it never ran there is no alarm to
		// cancel.
		if(alarmManager!=null && alarmIntent!=null){
			alarmManager.cancel(alarmIntent);
		}
		SettingsStore.setInfoFlag(instance, false);
		
		sendBroadcast(new Intent("android.intent.action.APP_EXIT"));//退出通知广播
		
		ActivityStack.clear();
		
		destroyPlayerClient();
	}
	
	public final void markBackground(){
		running = false;
	}
	
	public final Packet getDefaultDevice(){
		return findDevice(defaultDeviceId);
	}
	
	public final Packet getCateyeDevice(){
		return findDevice(cateyeDeviceId);
	}
	
	public final Packet getDoorLockDevice(){
		return findDevice(doorLockDeviceId);
	}
	
	public final PlayerClient getPlayerClient(){
		// Created on first use and reused until destroyPlayerClient.
		if(playerClient == null){
			playerClient = new PlayerClient();
		}
		return playerClient;
	}
	
	public final void destroyPlayerClient(){
		if(playerClient != null){
			playerClient.PlayerClient_RTS_DestroyClient();
			playerClient = null;
		}
	}
	/**
	 * 开启定时服务
	 */
	public final void startInfoService(){
		SettingsStore.setInfoFlag(instance, true);
		
		startService(new Intent(instance, InfoService.class));//马上执行一次
		
		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);//定时执行
		
		final Intent service = new Intent(instance, InfoService.class);
		// Request code 0 with the same InfoService intent yields the same PendingIntent each time,
		// so exitApp's cancel matches this alarm.
		alarmIntent = PendingIntent.getService(instance, 0, service, PendingIntent.FLAG_UPDATE_CURRENT);
		
		// 使用闹钟机制，每5分钟执行一次InfoService
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 
				300000L, alarmIntent);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		instance = this;
		
		// Uncaught exceptions on threads without their own handler go to CrashHandler.
		Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance());
	}

}
