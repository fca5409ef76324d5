/*
 * When playback completes, restarts the video view if the page loops, then forwards the event to
 * the page's player listener if one is set.
 */
package cn.garmevio.lightApp06;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener
{
	final VideoPage page;
	VideoCompletionListener(VideoPage page)
	{
		this.page = page;
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		if(page.looping)
		{
			if(page.videoView != null)
			{
				page.videoView.start();
			}
		}

		// The player listener is told of completion even after a looping restart.
		if(page.playerListener != null)
		{
			page.playerListener.onCompletion(mp);
		}
	}
}
