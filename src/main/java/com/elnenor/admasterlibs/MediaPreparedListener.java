/*
 * Runs when the player finishes preparing: it attaches the info and completion listeners, seeks to
 * the saved position unless playback had completed, and starts playback only if showTip is already
 * set.
 */
package com.elnenor.admasterlibs;

import android.media.MediaPlayer;

class MediaPreparedListener implements MediaPlayer.OnPreparedListener
{
	final BootView view;

	MediaPreparedListener(BootView view)
	{
		this.view = view;
	}

	@Override
	public void onPrepared(MediaPlayer mp)
	{
		mp.setOnInfoListener(new MediaInfoListener(this));
		mp.setOnCompletionListener(new MediaCompletionListener(this));
		
		//恢复到之前的播放位置
		if(!view.prepared)
		{
			view.mediaPlayer.seekTo(view.playPosition);
		}
		
		if(view.showTip)
		{
			view.mediaPlayer.start();
		}
		else
		{
			// The first prepare with showTip false only sets the flag, so playback starts on the
			// next prepare.
			view.showTip = true;
		}
		view.ready = true;
	}
}
