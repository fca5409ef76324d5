/*
 * When playback finishes, marks the view as prepared, so the next onPrepared skips seeking back to
 * the saved position.
 */
package com.elnenor.admasterlibs;

import android.media.MediaPlayer;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener
{
	final MediaPreparedListener preparedListener;

	MediaCompletionListener(MediaPreparedListener preparedListener)
	{
		this.preparedListener = preparedListener;
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		preparedListener.view.prepared = true;
	}
}
