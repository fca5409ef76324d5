package cn.garmevio.Theme;

import android.animation.ValueAnimator;
import android.content.Context;
import android.widget.FrameLayout;

/**
 * A layout that answers a tap with a short scale bounce (LayoutScaleUpdater) and tells its click
 * listener once the bounce is over (LayoutAnimatorListener); taps during the bounce are ignored.
 */
public class BaseAnimationLayout extends FrameLayout
{
	boolean animFinished = true;
	OnClickListener clickListener;
	private final ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.9f, 1f);

	public BaseAnimationLayout(Context context)
	{
		super(context);
		animator.setDuration(200);
		animator.addUpdateListener(new LayoutScaleUpdater(this));
		animator.addListener(new LayoutAnimatorListener(this));
		super.setOnClickListener(v -> {
			if(animFinished)
			{
				animator.start();
			}
		});
	}

	@Override
	public void setOnClickListener(OnClickListener listener)
	{
		clickListener = listener;
	}
}
