/*
 * Plays a short video clip in a loop on a translucent full-screen page, with a caption and an
 * optional image laid over it and a white mask that rounds the video's corners. The constructor
 * builds the views once through initView. initData takes a PreviewData from the params map and
 * passes it to setData, which sets the video path, caption and image. Playback starts when the
 * player is prepared and restarts on each completion. A tap on the page background goes back
 * through the site.
 */
package cn.garmevio.gifEmoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.DrawableRes;

import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.tianutils.ScreenUtils;

import java.io.File;
import java.util.HashMap;

import my.zaldeZo.R;

public class GifEmojiSharePreviewPage extends IPage implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, View.OnClickListener
{
	private GifEmojiPreviewSite site;
	private VideoView videoView;
	private ContourTextView textView;
	private ImageView imageView;

	private PreviewData previewData;

	public GifEmojiSharePreviewPage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = (GifEmojiPreviewSite)site;
		ScreenUtils.init(context);
		setBackgroundColor(0xE6FFFFFF);
		initView();
	}

	private void initView()
	{
		setOnClickListener(this);
		// On a 720 px wide screen this gives 490 px. It is used for both the container height and
		// the video width, so the video area is square.
		int w = (int)(ScreenUtils.getScreenWidth() * 0.6805556f);

		FrameLayout container = new FrameLayout(getContext());
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, w);
		lp.topMargin = ScreenAdapter.scaleFor1280(293);
		addView(container, lp);
		/*
		view渲染
		 */
		videoView = new VideoView(getContext());
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		lp = new FrameLayout.LayoutParams(w, FrameLayout.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		container.addView(videoView, lp);

		//阴影
		textView = new ContourTextView(getContext());
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		textView.setColor(0xB3000000, 0xFFFFFFFF);
		textView.setTextColor(0xFFFFFFFF);
		textView.setText(R.string.gifemoji_share_tip);
		textView.setSingleLine(true);
		textView.setGravity(Gravity.CENTER);
		textView.setShadowLayer(ScreenUtils.dpToPx(5), ScreenUtils.dpToPx(1), ScreenUtils.dpToPx(1), 0x40000000);
		lp = new FrameLayout.LayoutParams(w, FrameLayout.LayoutParams.WRAP_CONTENT);

		lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		lp.bottomMargin = ScreenAdapter.scaleFor1280(30);
		container.addView(textView, lp);

		imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// The image size is scaled from 170x70 on a 720x1280 reference, so a 1080x1920 screen gets
		// 255x105 px.
		lp = new FrameLayout.LayoutParams((int)(ScreenUtils.screenWidth / 720f * 170), (int)(ScreenUtils.screenHeight / 1280f * 70));
		lp.gravity = Gravity.END;
		lp.rightMargin = (int)(ScreenUtils.screenWidth / 720f * 130);
		container.addView(imageView, lp);


		// This view is added last, so it draws over the video. It paints white outside a rounded
		// rectangle, which covers the video's square corners.
		View view = new View(getContext())
		{
			private Path path;
			private float radius = 100;

			@Override
			protected void onDraw(Canvas canvas)
			{
				super.onDraw(canvas);
				int state = canvas.save();
				// The path is built on the first draw because the view has no size before layout.
				// Later draws reuse it.
				if (path == null)
				{
					// With w at 490 px the radius is about 27 px.
					radius = w * 0.0556f;
					path = new Path();
					path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, Path.Direction.CW);
				}
				// A DIFFERENCE clip leaves only the area outside the rounded rectangle, so
				// drawColor fills just the four corners.
				canvas.clipPath(path, Region.Op.DIFFERENCE);
				canvas.drawColor(0xffffffff);
				canvas.restoreToCount(state);
			}
		};
		lp = new FrameLayout.LayoutParams(w, FrameLayout.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		container.addView(view, lp);
	}

	@Override
	public void onPageShow()
	{
		// The video view is released and nulled here, so setData and the player callbacks skip the
		// video from then on.
		if (videoView != null)
		{
			videoView.suspend();
			videoView.setOnCompletionListener(null);
			videoView.setOnPreparedListener(null);
			videoView = null;
		}
		previewData = null;
		setOnClickListener(null);
		removeAllViews();
	}

	public void setData(PreviewData previewData)
	{
		this.previewData = previewData;
		if (this.previewData != null && !TextUtils.isEmpty(this.previewData.path))
		{
			File video = new File(this.previewData.path);
			// The path is set only if the file exists, but the caption and image are still
			// applied.
			if (video.exists())
			{
				if (videoView != null)
					videoView.setVideoPath(video.getPath());
			}
			textView.setText(this.previewData.text);
			// An imageRes of 0 means no image, so the one already shown stays.
			if (this.previewData.imageRes != 0)
				imageView.setImageResource(this.previewData.imageRes);
		}

	}

	@Override
	public void onPageResume()
	{
		super.onPageResume();
		if (videoView != null)
			videoView.pause();
	}

	@Override
	public void onPageRefresh()
	{
		super.onPageRefresh();
		if (videoView != null)
			videoView.resume();
	}

	@Override
	public void onBack()
	{
		if(site != null)
		{
			site.startSite(getContext());
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v == this)
			onBack();
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		// Starting again on completion is what makes the clip loop.
		if (videoView != null)
			videoView.start();
	}

	@Override
	public void onPrepared(MediaPlayer mp)
	{
		if (videoView != null)
			videoView.start();
	}

	public static class PreviewData
	{
		String path;
		String text;
		@DrawableRes
		int imageRes;
	}

	@Override
	public void initData(HashMap<String, Object> params)
	{
		// If the key is missing, the current previewData is kept and passed to setData again.
		if (params != null)
		{
			if (params.containsKey("preview_data"))
				previewData = (PreviewData)params.get("preview_data");
		}
		setData(previewData);
	}
}
