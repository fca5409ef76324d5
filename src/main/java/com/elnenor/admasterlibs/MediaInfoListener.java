/*
 * Watches media player info events and reports state 0 to the ad listener when the first video
 * frame renders.
 */
package com.elnenor.admasterlibs;

import android.media.MediaPlayer;

class MediaInfoListener implements MediaPlayer.OnInfoListener
{
	final MediaPreparedListener preparedListener;

	MediaInfoListener(MediaPreparedListener preparedListener)
	{
		this.preparedListener = preparedListener;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra)
	{
		//MEDIA_INFO_VIDEO_RENDERING_START
		if(what == 3)
		{
			if(preparedListener.view.adListener != null)
			{
				preparedListener.view.adListener.onAdStateChanged(0);
			}
		}
		// Returns true for every event, marking each one handled.
		return true;
	}

}
