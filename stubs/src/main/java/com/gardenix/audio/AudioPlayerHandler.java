package com.gardenix.audio;

/**
 * Stand-in for the Speex voice player of the audio library (its Speex decoder is not had here and
 * no served package decodes Speex). It plays nothing: a Speex file ends at once, and the play's
 * end is told as it would be. Voice messages recorded here are WAV files, which SpeexPlayer plays
 * with MediaPlayer instead.
 */
public class AudioPlayerHandler {
	private Runnable mCompleteCallback;
	private boolean mPlaying;

	public void setPlayCompleteCallback(Runnable callback) {
		mCompleteCallback = callback;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public void startPlay(String spxFile) {
		mPlaying = false;
		if (mCompleteCallback != null) {
			mCompleteCallback.run();
		}
	}

	public void stopPlayer() {
		mPlaying = false;
	}
}
