/*
 * Timer task that requests the latest messages on each tick while a session exists.
 */
package com.calrinex.freshair.service;

import com.calrinex.freshair.FreshAirApp;
import com.calrinex.freshair.network.Api;

import java.util.TimerTask;

final class InfoPollTask extends TimerTask {
	
	final InfoService service;
	
	InfoPollTask(InfoService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		FreshAirApp app = FreshAirApp.getInstance();
		// Skips the request while FreshAirApp's session is null, so those ticks do nothing.
		if(app.session != null) {
			// Creates a new InfoCallback per tick, and results are handled there.
			Api.fetchLatestMessages(new InfoCallback(service));
		}
	}
}
