/*
 * Controller view for the preview player. It stacks a centred cover image, mask and loading
 * spinner, and sizes itself to the video's aspect ratio. setCoverPath shows the cover and spinner.
 * The cover bitmap's size, and any size the player reports, reach onVideoSizeChanged, which
 * relayouts, passes the ratio to the pause icon and notifies the listener. Play states are
 * forwarded to the PlayStateListener, and the playing state hides the cover and spinner.
 */
package com.elnenor.musictemplate.templateList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import cn.garmevio.tianutils.ScreenUtils;

import com.velrivex.ctrls.communityvideoplayer.BaseVideoPlayerController;
import com.velrivex.ctrls.communityvideoplayer.CommunityVideoPlayerView;
import com.elnenor.musictemplate.templateList.view.MaskImageView;
import com.elnenor.videotemplatelibs.R;
import com.bumptech.glide.Glide;

public class VideoViewController extends BaseVideoPlayerController
{
	private ProgressBar loadingBar;
	ImageView coverImage;
	private View maskView;
	private MaskImageView shapeMask;
	private PlayStateListener stateListener;

	/**
	 * These stay 0 until the first size report; until both are positive, onMeasure keeps the
	 * incoming specs.
	 */
	private int videoWidth, videoHeight;

	public VideoViewController(@NonNull Context context)
	{
		super(context);
		initChildViews();
	}

	/**
	 * Add order sets drawing order: the mask draws over the cover and the spinner on top of both.
	 */
	private void initChildViews()
	{
		coverImage = new ImageView(getContext());
		coverImage.setVisibility(GONE);
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(coverImage, imageParams);
		maskView = new View(getContext());
		maskView.setBackgroundResource(R.drawable.template_list_video_bg_mask);
		RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		maskParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(maskView, maskParams);
		loadingBar = new ProgressBar(getContext());
		loadingBar.setVisibility(GONE);
		loadingBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.video_loading_progress));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleSize(96), ScreenUtils.scaleSize(96));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(loadingBar, params);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		// A portrait video takes its width from the height; anything else takes its height from
		// the width. With specs 1080 x 1920, a 720 x 1280 video gives width 1920*720/1280 = 1080,
		// and a 1920 x 1080 video gives height 1080*1080/1920 = 607 after integer division.
		if (videoWidth > 0 && videoHeight > 0)
		{
			if (videoHeight > videoWidth)
			{
				sizeWidth = sizeHeight * videoWidth / videoHeight;
			}
			else
			{
				sizeHeight = sizeWidth * videoHeight / videoWidth;
			}
			// The incoming measure modes are kept; only the sizes change.
			super.onMeasure(MeasureSpec.makeMeasureSpec(sizeWidth, MeasureSpec.getMode(widthMeasureSpec)),
				MeasureSpec.makeMeasureSpec(sizeHeight, MeasureSpec.getMode(heightMeasureSpec)));
		}
		else
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void setAdjustShape(MaskImageView view)
	{
		shapeMask = view;
	}

	@Override
	public void onVideoSizeChanged(int w, int h)
	{
		videoWidth = w;
		videoHeight = h;
		requestLayout();
		if (shapeMask != null)
		{
			shapeMask.setRatio(w, h);
		}
		// Each report makes PlayStateHandler start a new fade-in of the author views from their
		// current alpha.
		if (stateListener != null)
		{
			stateListener.onSizeChanged();
		}
	}

	public void setCoverPath(String path)
	{
		// Cover and spinner stay visible until the player reaches STATE_PLAYING; clearing the old
		// image keeps the previous template's cover from showing while the new one loads.
		coverImage.setVisibility(VISIBLE);
		loadingBar.setVisibility(VISIBLE);
		coverImage.setImageDrawable(null);
		Glide.with(getContext())
			.load(path)
			.asBitmap()
			.into(new CoverBitmapTarget(this));
	}

	public interface PlayStateListener
	{
		void onError();

		void onSizeChanged();

		void onComplete();

		void onFirstFrameStart();

		void onPrepared();
	}

	public void setmOnPlayStateChangedListener(PlayStateListener stateListener)
	{
		this.stateListener = stateListener;
	}

	/**
	 * The player's voice follows the community's stored mute setting (PreparedListener).
	 */
	@Override
	public void setVoiceMute(boolean mute)
	{
		if (player != null)
		{
			player.setMuteMode(mute);
		}
	}

	/**
	 * Nothing starts the tick: the overlay shows no progress.
	 */
	@Override
	protected void onTimerTick()
	{
	}

	@Override
	public void onPlayStateChanged(int playState)
	{
		// Without a listener no state is handled, not even hiding the cover on playing.
		if (stateListener == null)
		{
			return;
		}
		switch (playState)
		{
			// -1 is reported as an error, 2 as prepared, 7 as completed and playing (the player's
			// first frame) as the first frame. Other states are ignored.
			case -1:
				stateListener.onError();
				break;
			case 2:
				stateListener.onPrepared();
				break;
			case 7:
				stateListener.onComplete();
				break;
			case CommunityVideoPlayerView.STATE_PLAYING:
				// Playback has begun, so the cover and spinner are removed before the listener is
				// told.
				coverImage.setVisibility(GONE);
				loadingBar.setVisibility(GONE);
				stateListener.onFirstFrameStart();
				break;
			default:
				break;
		}
	}
}
