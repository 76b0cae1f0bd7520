/*
 * Handles the result of a message poll. When the server returns at least one record, it plays the
 * default notification sound and posts a notification built from the first record. Tapping that
 * notification opens InfoActivity in a new task.
 */
package com.calrinex.freshair.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import com.calrinex.freshair.InfoActivity;
import com.calrinex.freshair.R;
import com.calrinex.freshair.model.AirRecord;
import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.callback.ResultCallback;
import com.calrinex.freshair.player.RingtonePlayer;

import java.util.ArrayList;

final class InfoCallback implements ResultCallback {
	
	final InfoService service;
	
	InfoCallback(InfoService service) {
		this.service = service;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onResult(final ApiResult result) {
		// Only code 9999 is handled, with data cast to an ArrayList of AirRecord. Other codes and
		// empty lists are ignored without any feedback.
		if(result.resultCode == 9999) {
			ArrayList<AirRecord> records = (ArrayList<AirRecord>) result.data;
			if(records.size() > 0) {
				// Only the first record is shown, even when several arrive.
				AirRecord record = records.get(0);
				Context context = service.getApplicationContext();
				RingtonePlayer.play(context,  RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION));
				
				final CharSequence title = record.getTitle();
				final CharSequence content = record.getContent();
				Intent it = new Intent(service, InfoActivity.class);
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Uses request code 0 with no flags, so the same PendingIntent is matched on every
				// poll. This works because the intent carries no extras.
				PendingIntent pi = PendingIntent.getActivity(service, 0, it, 0);
				Notification n = new Notification.Builder(service).setSmallIcon(R.drawable.ic_launcher).setTicker(service.getString(R.string.app_name)).setWhen(System.currentTimeMillis())
		        		.setContentTitle(title).setContentText(content).setContentIntent(pi).getNotification();
		        // Assigning rather than OR-ing replaces any flags the builder set, leaving only
		        // auto-cancel so a tap removes the notification.
		        n.flags = Notification.FLAG_AUTO_CANCEL;
		        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
				// The fixed id 11 makes each new message replace the previous notification.
				// InfoService.onDestroy cancels the same id.
				nm.notify(11, n);
			}
		}
	}
}
