/*
 * Plays a sound URI once on a new MediaPlayer, which is released when playback ends or when setup
 * fails.
 */
package com.calrinex.freshair.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

public final class RingtonePlayer {
	
	public static void play(Context c, Uri uri) {
		final MediaPlayer mp = new MediaPlayer();
		try {
			mp.setDataSource(c, uri);
			final AudioManager audioManager = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
            // Routes playback to the notification stream only when that stream's volume is
            // non-zero. Otherwise the player keeps its default stream type.
            if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
              mp.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            }
            mp.setOnCompletionListener(new PlayerReleaseListener(mp));
            mp.prepare();
            mp.start();
		} catch (Exception e) {
			// If any setup step throws, the completion listener will never fire, so the player is
			// released here instead.
			mp.release();
			e.printStackTrace();
		}
	}
}
