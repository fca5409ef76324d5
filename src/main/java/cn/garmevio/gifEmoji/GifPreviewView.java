/*
 * Builds a white preview page: a looping video whose corners are rounded by a white mask, a
 * caption overlaid on it, a watermark, a back hint and a round gradient save button. Touches and
 * clicks go to GifPreviewButtonListener and GifPreviewClickListener, which are both given this
 * view. The edit page slides up from below the screen, starting with the current caption. It
 * slides back when the ShareCallback reports success or cancel, and on success the caption is
 * shortened until it fits. release() clears the listeners, nulls the child fields and removes all
 * children.
 */
package cn.garmevio.gifEmoji;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import java.io.File;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.ScaleTouchListener;

import my.zaldeZo.R;

public class GifPreviewView extends FrameLayout implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, ShareCallback
{
	/**
	 * Both listeners get this view so they can reach its fields; the one touch listener is shared
	 * by hintLayout and fabView.
	 */
	protected ScaleTouchListener touchListener = new GifPreviewButtonListener(this);
	protected View.OnClickListener clickListener = new GifPreviewClickListener(this);
	protected PageActionListener listener;
	public VideoView videoView;
	public FrameLayout hintLayout;
	public ImageView fabView;
	public EditPage editPage;
	public ContourTextView tipText;
	public ImageView watermark;

	/**
	 * Milliseconds used for both slide directions of the edit page.
	 */
	public long animDuration = 300;
	public boolean ready = false;

	public GifPreviewView(@NonNull Context context)
	{
		super(context);
		// Must run before initViews, because every size there is derived from the screen size that
		// ScreenUtils reports.
		ScreenUtils.init(context);

		setBackgroundColor(Color.WHITE);
		initViews();
	}

	private void initViews()
	{
		// Video box width is 0.6805556 of the screen width, e.g. 490 px on a 720 px wide screen.
		// The row below is full width and just as tall, so the video area is square.
		int width = (int) (ScreenUtils.getScreenW() * 0.6805556f);

		FrameLayout videoLayout = new FrameLayout(getContext());
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, width);
		lp.topMargin = ScreenAdapter.scaleFor1280(293);
		addView(videoLayout, lp);

		videoView = new VideoView(getContext());
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		lp = new LayoutParams(width, LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		videoLayout.addView(videoView, lp);

		tipText = new ContourTextView(getContext());
		tipText.setOnClickListener(clickListener);
		tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
		tipText.setColor(0xb3000000, Color.WHITE);
		tipText.setTextColor(Color.WHITE);
		tipText.setText(R.string.click_to_edit);
		tipText.setSingleLine(true);
		tipText.setGravity(Gravity.CENTER);
		tipText.setShadowLayer(ScreenUtils.scale(5), ScreenUtils.scale(1), ScreenUtils.scale(1), 1073741824);
		lp = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
		lp.bottomMargin = ScreenAdapter.scaleFor1280(30);
		lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		videoLayout.addView(tipText, lp);

		watermark = new ImageView(getContext());
		watermark.setImageResource(R.drawable.gif_preview_watermark);
		watermark.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// Sized in 720x1280 design units: on a 1080x1920 screen the watermark is 255 by 105 px,
		// placed 195 px from the right edge.
		lp = new LayoutParams((int)(ScreenUtils.sScreenW / 720f * 170), (int)(ScreenUtils.sScreenH / 1280f * 70));
		lp.gravity = Gravity.END;
		lp.rightMargin = (int)(ScreenUtils.sScreenW / 720f * 130);
		videoLayout.addView(watermark, lp);

		// White mask outside a rounded rectangle, giving the video rounded corners
		View coverView = new View(getContext())
		{
			private float radius = 100;
			private Path path;

			@Override
			protected void onDraw(Canvas canvas)
			{
				super.onDraw(canvas);

				int count = canvas.save();

				// Built lazily on the first draw because getWidth and getHeight are only known
				// after layout; the cached path keeps that first size.
				if(path == null)
				{
					// Corner radius is 5.56% of the box width, about 27 px for a 490 px box.
					radius = width * 0.0556f;
					path = new Path();
					path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), new float[]{
						radius, radius, radius, radius, radius, radius, radius, radius
					}, Path.Direction.CW);
				}
				// DIFFERENCE clips to everything outside the rounded rectangle, so the white fill
				// covers only the four corners and leaves the video visible inside.
				canvas.clipPath(path, Region.Op.DIFFERENCE);

				canvas.drawColor(0xffffffff);

				// Drops the clip so it does not affect any later drawing on this canvas.
				canvas.restoreToCount(count);
			}
		};
		lp = new LayoutParams(width, LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		videoLayout.addView(coverView, lp);

		hintLayout = new FrameLayout(getContext());
		hintLayout.setOnTouchListener(touchListener);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.BOTTOM;
		lp.leftMargin = ScreenAdapter.scaleFor720(106);
		lp.bottomMargin = ScreenAdapter.scaleFor1280(145);
		addView(hintLayout, lp);

		ImageView imageView = new ImageView(getContext());
		imageView.setImageResource(R.drawable.camera_pre_back_gray);
		lp = new LayoutParams(ScreenAdapter.scaleFor720(70), ScreenAdapter.scaleFor720(70));
		hintLayout.addView(imageView, lp);

		TextView textView = new TextView(getContext());
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
		textView.setTypeface(Typeface.DEFAULT_BOLD);
		textView.setTextColor(0xff1a1a1a);
		textView.setText(2131821469);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = ScreenAdapter.scaleFor720(72);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		hintLayout.addView(textView, lp);

		fabView = new ImageView(getContext());
		int imageSize = ScreenAdapter.scaleFor720(138);
		// The gradient runs from ImageUtils2.themeColorPairOr to ImageUtils2.resolveColorOr of the
		// theme color. Corner radii of half the size make the square button a circle.
		int color = ImageUtils2.getThemeColor();
		GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{
			ImageUtils2.themeColorPairOr(color),
			ImageUtils2.resolveColorOr(color)
		});
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		gradientDrawable.setCornerRadii(new float[]{
			imageSize / 2, imageSize / 2,
			imageSize / 2, imageSize / 2,
			imageSize / 2, imageSize / 2,
			imageSize / 2, imageSize / 2,
		});
		fabView.setBackground(gradientDrawable);
		fabView.setImageResource(R.drawable.camera_pre_save_icon);
		fabView.setOnTouchListener(touchListener);
		lp = new LayoutParams(imageSize, imageSize);
		lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		lp.bottomMargin = ScreenAdapter.scaleFor1280(122);
		addView(fabView, lp);

		editPage = new EditPage(getContext());
		editPage.setClickable(true);
		editPage.setVisibility(GONE);
		editPage.setCallback(this);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(editPage, lp);
	}

	public void setListener(PageActionListener listener)
	{
		this.listener = listener;
	}

	public void setVideoFile(String videoFilePath)
	{
		File file = new File(videoFilePath);

		if(file.exists() && videoView != null)
		{
			videoView.setVideoPath(file.getPath());
		}
	}

	public void hideEditPage()
	{
		// The edit page animates from its current translation down by the real screen height,
		// which puts it fully below the screen; GifPreviewAnimListener2 receives the animation
		// events.
		int height = ScreenUtils.sRealScreenH;
		Animator animator = createSlideAnimator(editPage, height, animDuration);
		animator.addListener(new GifPreviewAnimListener2(this));
		animator.start();
	}

	protected void showEditPage()
	{
		if(editPage == null)
		{
			return;
		}

		int height = ScreenUtils.sRealScreenH;

		// The page is made visible and given the caption text before the slide from screen height
		// to 0 starts, so it opens already filled.
		editPage.setVisibility(VISIBLE);
		editPage.setText(tipText.getText().toString());
		Animator animator = createSlideAnimator(editPage, height, 0, animDuration);
		animator.addListener(new GifPreviewAnimListener(this));
		animator.start();
	}

	public void pause()
	{
		if(videoView != null)
		{
			videoView.pause();
		}
	}

	public void resume()
	{
		if(videoView != null)
		{
			videoView.resume();
		}
	}

	public void stop()
	{
		if(videoView != null)
		{
			videoView.stopPlayback();
		}
	}

	/**
	 * Restarting on completion makes the video loop.
	 */
	@Override
	public void onCompletion(MediaPlayer mp)
	{
		if(videoView != null)
		{
			videoView.start();
		}
	}

	/**
	 * Playback starts as soon as the path given to setVideoFile is prepared.
	 */
	@Override
	public void onPrepared(MediaPlayer mp)
	{
		if(videoView != null)
		{
			videoView.start();

		}
	}

	/**
	 * With this view as the error listener, onError returns true, so VideoView treats errors as
	 * handled and shows no error dialog; passing false removes the listener again.
	 */
	public void setInterceptErrorListener(boolean intercept)
	{
		if(videoView != null)
		{
			videoView.setOnErrorListener(intercept ? this : null);
		}
	}

	public void setShowWatermark(boolean show)
	{
		if(watermark != null)
		{
			watermark.setVisibility(show ? VISIBLE : GONE);
		}
	}

	/**
	 * Without a start value the animator begins at the view's current translationY, so hiding
	 * works from wherever showing left the page.
	 */
	public Animator createSlideAnimator(View view, int to, long duration)
	{
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", to);
		animator.setDuration(duration);
		return animator;
	}

	public Animator createSlideAnimator(View view, int from, int to, long duration)
	{
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", from, to);
		animator.setDuration(duration);
		return animator;
	}

	/**
	 * Measured with tipText's own paint, so text size and typeface match the caption. The limit is
	 * 540 after ScreenAdapter.scaleFor720 scaling.
	 */
	private boolean textOverflows(String content)
	{
		Paint paint = tipText.getPaint();
		Rect rect = new Rect();
		paint.getTextBounds(content, 0, content.length(), rect);

		return rect.width() >= ScreenAdapter.scaleFor720(540);
	}

	public void release()
	{
		// Playback is stopped before the video listeners are removed, and the edit page's callback
		// to this view is cleared before its own release; removeAllViews then detaches every
		// child.
		clickListener = null;
		listener = null;

		if(videoView != null)
		{
			videoView.stopPlayback();
			videoView.setOnCompletionListener(null);
			videoView.setOnPreparedListener(null);
			videoView = null;
		}

		if(fabView != null)
		{
			fabView.setOnTouchListener(null);
			fabView = null;
		}

		if(hintLayout != null)
		{
			hintLayout.setOnTouchListener(null);
			hintLayout = null;
		}

		if(tipText != null)
		{
			tipText.setOnClickListener(null);
			tipText = null;
		}

		if(editPage != null)
		{
			editPage.setCallback(null);
			editPage.release();
			editPage = null;
		}

		watermark = null;

		removeAllViews();
	}

	@Override
	public void onShareSucceeded(String text)
	{
		// Null or empty text puts back the default "click to edit" caption.
		if(text == null || text.equals(""))
		{
			tipText.setText(R.string.click_to_edit);
		}
		else if(tipText != null)
		{
			// Drops one trailing character at a time until the measured width falls below the
			// limit.
			while(textOverflows(text))
			{
				text = text.substring(0, text.length() - 1);
			}

			tipText.setText(text);
		}

		// The edit page is hidden on both success and cancel.
		hideEditPage();
	}

	@Override
	public void onShareCancelled()
	{
		hideEditPage();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		return true;
	}
}
