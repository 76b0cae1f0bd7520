/*
 * Stops the owning InfoService when the app broadcasts its exit action.
 */
package com.calrinex.freshair.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ExitReceiver extends BroadcastReceiver {

	final InfoService service;
	
	ExitReceiver(InfoService service) {
		this.service = service;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		// Checks the action again even though the registered filter already limits it. Calling
		// equals on the literal also tolerates a null action.
		if("android.intent.action.APP_EXIT".equals(intent.getAction())) {
			service.stopSelf();
		}
	}
}
