/*
 * Runs on the UI thread once EntranceMatchCallback posts it, and hands the matched packet to the
 * activity's setDevice through the callback's activity reference.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.model.Packet;

/**
 * 在UI线程中显示匹配到的设备
 *
 */
final class EntranceMatchRunnable implements Runnable {

	final EntranceMatchCallback parent;
	private final Packet match;
	
	EntranceMatchRunnable(EntranceMatchCallback parent, Packet match) {
		this.parent = parent;
		this.match = match;
	}
	
	@Override
	public final void run() {
		parent.activity.setDevice(match);
	}
	
}
