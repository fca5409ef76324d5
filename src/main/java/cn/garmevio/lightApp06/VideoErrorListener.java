/*
 * Handles player errors. The first MEDIA_ERROR_UNKNOWN schedules one resume of the video view 150
 * ms later. The page's player listener then decides whether the error counts as handled.
 */
package cn.garmevio.lightApp06;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener
{
	final VideoPage page;
	/**
	 * Counts scheduled retries; it is never reset here, so each listener instance retries at most
	 * once.
	 */
	int errorCount;

	VideoErrorListener(VideoPage page)
	{
		this.page = page;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		if(page.videoView != null)
		{
			// A retry is scheduled only while the video view exists; other error kinds and later
			// unknown errors go straight to the player listener.
			if(errorCount == 0 && what == MediaPlayer.MEDIA_ERROR_UNKNOWN)
			{
				errorCount++;
				//隔一段时间重新开始播放
				page.videoView.postDelayed(new ResumePlaybackTask(this), 150);
			}
		}

		if(page.playerListener != null)
		{
			return page.playerListener.onError(mp, what, extra);
		}
		else
		{
			// With no player listener, the error is reported as handled; by MediaPlayer's
			// contract, returning true keeps the completion listener from being called.
			return true;
		}
	}
}
