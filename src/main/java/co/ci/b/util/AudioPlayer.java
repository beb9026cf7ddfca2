/*
 * getInstance creates the instance on first call. stop releases the player only while state is 1,
 * then always resets state to 0, so a second call does nothing.
 */
package co.ci.b.util;

import android.media.MediaPlayer;

/**
 * The one player that every screen shares; state is 1 while a clip plays, else 0.
 */
public class AudioPlayer {

	private static AudioPlayer instance;
	public MediaPlayer mediaPlayer;
	public int state;

	public static AudioPlayer getInstance() {
		if (instance == null) {
			instance = new AudioPlayer();
		}
		return instance;
	}

	public void stop() {
		if (state == 1 && mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		state = 0;
	}
}
