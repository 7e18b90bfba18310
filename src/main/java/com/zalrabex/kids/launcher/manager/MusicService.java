/*
 * Plays the raw angelmusic track. The player is made in onCreate, or again in startPlayback after
 * onUnbind released it. Starting or binding the service starts playback, and unbinding or
 * destroying it stops and releases the player. Each start attaches a loop listener and an error
 * listener that both hold this service.
 */
package com.zalrabex.kids.launcher.manager;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.zalrabex.kids.launcher.R;
import com.zalrabex.kids.launcher.base.RetryCallback;

import java.io.IOException;

public class MusicService extends Service {

	private MediaPlayer player;

	@Override
	public void onStart(Intent intent, int startId) {
		startPlayback();
		super.onStart(intent, startId);
	}

	private void startPlayback() {
		// onUnbind 已释放播放器时重新创建
		if (player == null) {
			initPlayer();
		}
		player.start();
		player.setOnCompletionListener(new MusicLoopListener(this));
		player.setOnErrorListener(new PlaybackErrorListener(this));
	}

	@Override
	public void onCreate() {
		initPlayer();
		super.onCreate();
	}

	private void initPlayer() {
		try {
			player = new MediaPlayer();
			player = MediaPlayer.create(this, R.raw.angelmusic);
			player.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		releasePlayer();
	}

	/**
	 * 释放播放控件
	 * 
	 */
	private void releasePlayer() {
		if (player == null) {
			return;
		}
		player.stop();
		player.release();
		// Null marks the player as released, which makes the next startPlayback build a new one.
		player = null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		startPlayback();
		return null;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		releasePlayer();
		return super.onUnbind(intent);
	}

	public class MusicBinder extends Binder implements RetryCallback {

		MusicService getService() {
			return MusicService.this;
		}

		@Override
		public void retry() {
		}
	}

}
