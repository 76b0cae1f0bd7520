/*
 * Background service that polls for new messages every 15 seconds, shows them as notifications,
 * and stops itself on the app's exit broadcast. onCreate starts a Timer running InfoPollTask and
 * registers ExitReceiver. onDestroy cancels the timer, removes notification 11 and unregisters the
 * receiver.
 */
package com.calrinex.freshair.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.util.Timer;

public class InfoService extends Service {

	private Timer timer;
	private ExitReceiver exitReceiver;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		SharedPreferences sp = getApplicationContext().getSharedPreferences("smartdoor", Context.MODE_PRIVATE);
		// Polling is on unless info_flag in the smartdoor preferences is false. The exit receiver
		// is registered in either case.
		boolean loadmsg = sp.getBoolean("info_flag", true);
        if(loadmsg) {
        	if (timer == null) {
	            timer = new Timer();
	            // The first run is immediate, then every 15000 ms on the Timer's own background
	            // thread.
	            timer.schedule(new InfoPollTask(this), 0L, 15000L);
	        }
        }
        exitReceiver = new ExitReceiver(this);
        IntentFilter filter = new IntentFilter("android.intent.action.APP_EXIT");
        registerReceiver(exitReceiver, filter);
	}
	
	@Override
	public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(11);
        if (exitReceiver != null) {
        	unregisterReceiver(exitReceiver);
        }
        super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed.
		return Service.START_STICKY;
	}
}
