package cn.garmevio.live;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The focus ring of the live page: shown where the preview was tapped, it shrinks onto the point
 * while the camera focuses (FocusStartAnimListener: focusing), turns green when done
 * (FocusEndAnimListener) and then fades out.
 */
public class FocusView extends View
{
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float cx;
	private float cy;
	private boolean focused;
	private boolean success;
	private AnimatorSet animator;
	private ObjectAnimator fade;

	public FocusView(Context context)
	{
		super(context);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
		setAlpha(0f);
	}

	/** focused: a focus runs or ran; success: it is done. */
	public void setFocusState(boolean focused, boolean success)
	{
		this.focused = focused;
		this.success = success;
		invalidate();
	}

	/** Shows the ring at this point of the preview, shrinking onto it. */
	public void startFocus(float x, float y)
	{
		cx = x;
		cy = y;
		if(animator != null)
		{
			animator.removeAllListeners();
			animator.cancel();
		}
		if(fade != null)
		{
			fade.cancel();
		}
		animator = new AnimatorSet();
		animator.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1.4f, 1f), ObjectAnimator.ofFloat(this, "scaleY", 1.4f, 1f));
		animator.setDuration(300);
		animator.addListener(new FocusStartAnimListener(this));
		animator.addListener(new FocusEndAnimListener(this));
		setPivotX(x);
		setPivotY(y);
		animator.start();
	}

	/** An inactive ring fades out. */
	public void setActive(boolean active)
	{
		if(active)
		{
			setAlpha(1f);
		}
		else
		{
			startFadeAnim();
		}
	}

	public void startFadeAnim()
	{
		fade = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
		fade.setStartDelay(500);
		fade.setDuration(300);
		fade.start();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if(!focused)
		{
			return;
		}
		paint.setColor(success ? 0xff4caf50 : Color.WHITE);
		canvas.drawCircle(cx, cy, 36 * getResources().getDisplayMetrics().density, paint);
	}
}
