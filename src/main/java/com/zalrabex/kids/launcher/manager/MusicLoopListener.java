/*
 * Loops music by restarting the finished MediaPlayer from onCompletion; an IllegalStateException,
 * raised when the player is in a state that cannot start, is printed and swallowed.
 */
package com.zalrabex.kids.launcher.manager;

import android.media.MediaPlayer;

/**
 * 音乐循环监听器
 * 
 */
class MusicLoopListener implements MediaPlayer.OnCompletionListener {
	final MusicService service;

	MusicLoopListener(MusicService service) {
		this.service = service;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		try {
			mp.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
}
