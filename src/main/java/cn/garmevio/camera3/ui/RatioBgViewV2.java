package cn.garmevio.camera3.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The mask over the camera's preview: the bands above and below the picture's ratio (height over
 * width; 10 is the whole screen) in the background colour, moved to a new ratio in an animation
 * (ratioAnimStart and ratioAnimEnd, the top and the bottom of the picture), and a curtain that
 * closes over the picture while a shot is taken (the forward animation of animValue, the height of
 * each half) and opens again once the preview runs (the reverse one). A tap's focus shows as a
 * square until the focus finishes.
 */
public class RatioBgViewV2 extends View
{
	public interface Listener
	{
		void onForwardAnimEnd();

		void onReverseAnimEnd();

		void onRatioAnimEnd(float ratio);
	}

	/** Hears of the move of the bands to a new ratio: its start, each step (0 to 1), its end. */
	public interface AnimationListener
	{
		void onAnimationStart();

		void onAnimationUpdate(float alpha);

		void onAnimationEnd();
	}

	private static final int ANIM_TIME = 300;

	Listener listener;
	AnimationListener animationListener;
	float ratio = 4f / 3f;
	int ratioAnimStart = -1;
	int ratioAnimEnd = -1;
	int animValue;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int bgColor = Color.WHITE;
	private ValueAnimator startAnim;
	private ValueAnimator endAnim;
	private ValueAnimator curtainAnim;
	private float focusX = -1;
	private float focusY = -1;

	public RatioBgViewV2(Context context)
	{
		super(context);
	}

	public void setListener(Listener listener)
	{
		this.listener = listener;
	}

	public void setAnimationListener(AnimationListener listener)
	{
		animationListener = listener;
	}

	public void setBgColor(int color)
	{
		bgColor = color;
		invalidate();
	}

	public float getRatio()
	{
		return ratio;
	}

	/** The top of the picture at this ratio: a picture shorter than the view stands in its middle. */
	public int getAreaTop(float ratio)
	{
		return (getHeight() - getAreaHeight(ratio)) / 2;
	}

	private int getAreaHeight(float ratio)
	{
		int h = getHeight();
		return ratio >= 10 ? h : Math.min(h, Math.round(getWidth() * ratio));
	}

	/** The middle of the picture at this ratio, from the view's top. */
	public float getCenterY(float ratio)
	{
		return getAreaTop(ratio) + getAreaHeight(ratio) / 2f;
	}

	/**
	 * Moves the bands to the picture of this ratio; the listener hears of the end with the ratio.
	 */
	public void setRatio(float ratio)
	{
		this.ratio = ratio;
		int top = getAreaTop(ratio);
		int bottom = top + getAreaHeight(ratio);
		cancel(startAnim);
		cancel(endAnim);
		if(ratioAnimStart < 0 || getHeight() == 0)
		{
			ratioAnimStart = top;
			ratioAnimEnd = bottom;
			invalidate();
			if(listener != null)
			{
				listener.onRatioAnimEnd(ratio);
			}
			if(animationListener != null)
			{
				animationListener.onAnimationEnd();
			}
			return;
		}
		startAnim = ValueAnimator.ofInt(ratioAnimStart, top);
		startAnim.addUpdateListener(new RatioBgStartUpdater(this));
		endAnim = ValueAnimator.ofInt(ratioAnimEnd, bottom);
		endAnim.addUpdateListener(new RatioBgEndUpdater(this));
		endAnim.addListener(new RatioBgRatioEndListener(this));
		startAnim.setDuration(ANIM_TIME).start();
		endAnim.setDuration(ANIM_TIME).start();
	}

	/** Closes the curtain over the picture (a shot is taken). */
	public void startForwardAnim()
	{
		cancel(curtainAnim);
		curtainAnim = ValueAnimator.ofInt(animValue, getHeight() / 2 + 1);
		curtainAnim.addUpdateListener(new RatioBgForwardUpdater(this));
		curtainAnim.addListener(new RatioBgForwardEndListener(this));
		curtainAnim.setDuration(ANIM_TIME / 2).start();
	}

	/** Opens the curtain again. */
	public void startReverseAnim()
	{
		cancel(curtainAnim);
		curtainAnim = ValueAnimator.ofInt(animValue, 0);
		curtainAnim.addUpdateListener(new RatioBgReverseUpdater(this));
		curtainAnim.addListener(new RatioBgReverseEndListener(this));
		curtainAnim.setDuration(ANIM_TIME / 2).start();
	}

	/** The preview runs: a closed curtain opens. */
	public void onPreviewStarted()
	{
		if(animValue > 0)
		{
			startReverseAnim();
		}
	}

	/** Shows the focus square at this point of the view. */
	public void setFocus(float x, float y)
	{
		focusX = x;
		focusY = y;
		invalidate();
	}

	public void setFocusFinish()
	{
		focusX = -1;
		focusY = -1;
		invalidate();
	}

	/** Back to the open picture with no focus square and no animation running. */
	public void resetView()
	{
		cancel(curtainAnim);
		animValue = 0;
		setFocusFinish();
	}

	private static void cancel(ValueAnimator anim)
	{
		if(anim != null)
		{
			anim.cancel();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		ratioAnimStart = getAreaTop(ratio);
		ratioAnimEnd = ratioAnimStart + getAreaHeight(ratio);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		int w = getWidth();
		int h = getHeight();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(bgColor);
		if(ratioAnimStart > 0)
		{
			canvas.drawRect(0, 0, w, ratioAnimStart, paint);
		}
		if(ratioAnimEnd >= 0 && ratioAnimEnd < h)
		{
			canvas.drawRect(0, ratioAnimEnd, w, h, paint);
		}
		if(animValue > 0)
		{
			paint.setColor(Color.BLACK);
			canvas.drawRect(0, 0, w, animValue, paint);
			canvas.drawRect(0, h - animValue, w, h, paint);
		}
		if(focusX >= 0)
		{
			float r = 36 * getResources().getDisplayMetrics().density;
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
			paint.setColor(0xffffd600);
			canvas.drawRect(focusX - r, focusY - r, focusX + r, focusY + r, paint);
		}
	}
}
