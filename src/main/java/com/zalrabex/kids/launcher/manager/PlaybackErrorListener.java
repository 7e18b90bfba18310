/*
 * Recovers background music after a MediaPlayer error by rebuilding the same player from the raw
 * resource.
 */
package com.zalrabex.kids.launcher.manager;

import android.media.MediaPlayer;
import android.net.Uri;

import com.zalrabex.kids.launcher.R;

/**
 * 音乐出错监听器
 * The player is reset, loaded with the background music again and restarted.
 * 
 */
class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
	final MusicService service;

	PlaybackErrorListener(MusicService service) {
		this.service = service;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		try {
			// reset() comes first: a player in the error state accepts no new data source until it
			// is reset.
			mp.reset();
			mp.setDataSource(service, Uri.parse("android.resource://" + service.getPackageName() + "/" + R.raw.angelmusic));
			mp.prepare();
			mp.start();
		} catch (Exception e) {
			// Failures during recovery are only printed, and true is still returned.
			e.printStackTrace();
		}
		// The error is handled here, so the completion listener is not called for it.
		return true;
	}
}
