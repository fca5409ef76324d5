/*
 * Once the player is prepared, hides the given text view, starts playback if the page auto-plays,
 * and forwards the event to the page's player listener.
 */
package cn.garmevio.lightApp06;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener
{
	final VideoPage page;
	final TextView view;

	VideoPreparedListener(VideoPage page, TextView view)
	{
		this.page = page;
		this.view = view;
	}

	@Override
	public void onPrepared(MediaPlayer mp)
	{
		// A null view is allowed; then only the auto-play and forwarding steps run.
		if(view != null)
		{
			view.setVisibility(View.GONE);
		}

		if(page.autoPlay)
		{
			if(page.videoView != null)
			{
				page.videoView.start();
			}
		}

		if(page.playerListener != null)
		{
			page.playerListener.onPrepared(mp);
		}
	}
}
