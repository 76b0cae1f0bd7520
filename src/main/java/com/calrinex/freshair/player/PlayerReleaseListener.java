/*
 * Releases a MediaPlayer when its playback completes, so one-shot playback frees the player
 * without further calls.
 */
package com.calrinex.freshair.player;

import android.media.MediaPlayer;

final class PlayerReleaseListener implements MediaPlayer.OnCompletionListener {
	
	private final MediaPlayer player;
	
	PlayerReleaseListener(final MediaPlayer mp) {
		this.player = mp;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		// Releases the player captured at construction rather than the callback argument.
		// RingtonePlayer registers it on that same player, so the two are the same.
		player.release();
	}
}
