/*
 * Lazily creates one shared MediaPlayer and lets callers start, pause or release it statically.
 */
package com.lorsarel.app.myvideo.widget;

import android.media.MediaPlayer;

public class MediaHelp {
	// 共享的播放器对象
	private static MediaPlayer mPlayer;

	public synchronized static MediaPlayer getInstance() {
		if (mPlayer == null) {
			mPlayer = new MediaPlayer();
		}
		return mPlayer;
	}

	public static void resume() {
		if (mPlayer != null) {
			mPlayer.start();
		}
	}

	public static void pause() {
		if (mPlayer != null) {
			mPlayer.pause();
		}
	}

	public static void release() {
		if (mPlayer != null) {
			mPlayer.release();
			// Clearing the field lets the next getInstance call build a fresh player.
			mPlayer = null;
		}
	}
}
