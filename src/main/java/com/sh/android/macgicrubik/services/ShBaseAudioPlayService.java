package com.sh.android.macgicrubik.services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

/**
 * Base of the voice services: plays audio from a URL or a raw resource, and declares the video
 * hooks that subclasses showing video override.
 */
public class ShBaseAudioPlayService extends Service {

	protected static final String TAG = "ShBaseAudioPlayService";

	private MediaPlayer mPlayer;
	/** Paused by pauseAudio and not yet finished, so continueAudio may resume it. */
	private boolean mPaused;
	/** Set while the user has paused playback by voice; continueAudio then keeps it paused. */
	private boolean mVoicePause;

	public interface ICompletionListener {
		void onCompletion();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		stopAudio();
		super.onDestroy();
	}

	public void playAudioByUrl(String url) {
		stopAudio();
		final MediaPlayer player = new MediaPlayer();
		mPlayer = player;
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				release(mp);
			}
		});
		try {
			player.setDataSource(url);
			player.prepareAsync();
		} catch (Exception e) {
			Log.e(TAG, "playAudioByUrl " + url, e);
			release(player);
		}
	}

	public void playAudioByLocation(int res, final ICompletionListener listener) {
		stopAudio();
		MediaPlayer player = MediaPlayer.create(this, res);
		if (player == null) {
			listener.onCompletion();
			return;
		}
		mPlayer = player;
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				release(mp);
				listener.onCompletion();
			}
		});
		player.start();
	}

	public void pauseAudio() {
		if (mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.pause();
			mPaused = true;
		}
	}

	public void continueAudio() {
		if (mPlayer != null && mPaused && !mVoicePause) {
			mPlayer.start();
			mPaused = false;
		}
	}

	public void stopAudio() {
		if (mPlayer != null) {
			release(mPlayer);
		}
	}

	public void setVoicePause(boolean voicePause) {
		mVoicePause = voicePause;
	}

	private void release(MediaPlayer player) {
		player.release();
		if (mPlayer == player) {
			mPlayer = null;
			mPaused = false;
		}
	}

	// The base plays no video; services that show one override these four.
	public void setVoicePauseByVideo(boolean isVoicePause) {
	}

	protected void pausePalyVideo() {
	}

	protected void continuePalyVideo() {
	}

	protected void stopAndPalyDefault() {
	}
}
