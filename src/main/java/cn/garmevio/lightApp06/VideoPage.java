package cn.garmevio.lightApp06;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import my.zaldeZo.R;

/**
 * The light app's video preview: a VideoView that plays its file (starting by itself once
 * prepared and again at its end), with a loading tip until it can play; the player's events go on
 * to the page's listener. Its page hidden or paused, it holds its place and goes on from there.
 */
public class VideoPage extends FrameLayout
{
	public interface OnMediaPlayerListener
	{
		void onPrepared(MediaPlayer mp);

		void onCompletion(MediaPlayer mp);

		boolean onError(MediaPlayer mp, int what, int extra);
	}

	VideoView videoView;
	boolean looping = true;
	boolean autoPlay = true;
	OnMediaPlayerListener playerListener;

	private final TextView loadingView;
	private String videoPath;
	private boolean pageShow = true;
	private int position;

	public VideoPage(Context context)
	{
		super(context);
		videoView = new VideoView(context);
		addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

		loadingView = new TextView(context);
		loadingView.setText(R.string.album_title_loading);
		loadingView.setTextColor(Color.WHITE);
		loadingView.setVisibility(View.GONE);
		addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		videoView.setOnPreparedListener(new VideoPreparedListener(this, loadingView));
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		videoView.setOnErrorListener(new VideoErrorListener(this));
	}

	public void setListener(OnMediaPlayerListener listener)
	{
		playerListener = listener;
	}

	public void setVideoPath(String path)
	{
		videoPath = path;
		position = 0;
		loadingView.setVisibility(View.VISIBLE);
		videoView.setVideoPath(path);
	}

	public String getVideoPath()
	{
		return videoPath;
	}

	public void seekTo(int msec)
	{
		position = msec;
		videoView.seekTo(msec);
	}

	/** Hidden, the video pauses where it is; shown again, it goes on. */
	public void setPageShow(boolean show)
	{
		if(pageShow != show)
		{
			pageShow = show;
			if(show)
			{
				onResume();
			}
			else
			{
				onPause();
			}
		}
	}

	public void onPause()
	{
		if(videoView.isPlaying())
		{
			position = videoView.getCurrentPosition();
			videoView.pause();
		}
	}

	public void onResume()
	{
		if(pageShow && videoPath != null && !videoView.isPlaying())
		{
			videoView.seekTo(position);
			videoView.start();
		}
	}

	public void onStop()
	{
		videoView.stopPlayback();
	}
}
