/*
 * The view owns a full-size SurfaceView and borrows the MediaPlayer handed to loadAndPlay; close
 * stops and resets whichever player it was given last. Playback is asynchronous: loadAndPlay
 * returns at once, and the prepared listener seeks and starts later on.
 */
package com.lorsarel.app.myvideo.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 列表中的视频播放器：用共享的MediaPlayer在自身的画面上播放，播完或点击时通知回调
 */
public class VideoSuperPlayer extends RelativeLayout {

	/**
	 * Of these three callbacks, only onCloseVideo and onPlayFinish are called from this class.
	 */
	public interface VideoPlayCallbackImpl {
		void onCloseVideo();

		void onSwitchPageType();

		void onPlayFinish();
	}

	private final SurfaceView surfaceView;
	/**
	 * The player is not created here. The caller supplies it and may share it, so reset and stop
	 * here end whatever that player was doing.
	 */
	private MediaPlayer player;
	private VideoPlayCallbackImpl callback;

	public VideoSuperPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		surfaceView = new SurfaceView(context);
		addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// A click anywhere on the layout reports onCloseVideo; the click does not stop the player
		// itself.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onCloseVideo();
				}
			}
		});
	}

	public void setVideoPlayCallback(VideoPlayCallbackImpl callback) {
		this.callback = callback;
	}

	/** 从seekTime毫秒处开始播放url */
	public void loadAndPlay(MediaPlayer mediaPlayer, String url, final int seekTime, boolean isLive) {
		player = mediaPlayer;
		try {
			// reset returns the player to idle, so setDataSource is allowed even if the player was
			// busy with another url.
			player.reset();
			player.setDataSource(url);
			SurfaceHolder holder = surfaceView.getHolder();
			// If the surface is not yet valid, the display is left unset, and this class registers
			// no holder callback that sets it afterwards.
			if (holder.getSurface() != null && holder.getSurface().isValid()) {
				player.setDisplay(holder);
			}
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// seekTo runs before start, so a seekTime of 5000 begins at about 5 seconds
					// and 0 starts from the beginning.
					mp.seekTo(seekTime);
					mp.start();
				}
			});
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (callback != null) {
						callback.onPlayFinish();
					}
				}
			});
			player.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onPlayFinish();
			}
		}
	}

	public void close() {
		if (player != null) {
			try {
				// stop throws IllegalStateException in states where stopping is not allowed. The
				// exception is caught so that reset still runs.
				player.stop();
			} catch (IllegalStateException e) {
				// not started yet
			}
			player.reset();
		}
	}
}
