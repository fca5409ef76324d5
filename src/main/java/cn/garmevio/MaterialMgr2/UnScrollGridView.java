/*
 * Both setHeight paths end in onHeightDone, which tells the listener only while refreshable;
 * release stops any running animation and drops the listener.
 */
package cn.garmevio.MaterialMgr2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * A grid that does not scroll: it is as high as setHeight says, at once or animated (300 ms).
 * When it is refreshable, the end of a height change is reported to the complete listener.
 */
public class UnScrollGridView extends GridView
{
	public interface OnCompleteListener
	{
		void onComplete();
	}

	private OnCompleteListener completeListener;
	private boolean refreshable;
	private ValueAnimator animator;

	public UnScrollGridView(Context context)
	{
		super(context);
	}

	public void setOnAnimCompleteListener(OnCompleteListener listener)
	{
		completeListener = listener;
	}

	public void setRefreshable(boolean refreshable)
	{
		this.refreshable = refreshable;
	}

	public void setHeight(int height, boolean animate)
	{
		// ValueAnimator.cancel still runs the old run's end listener, so a cut-off change reports
		// its completion before the new one starts.
		if(animator != null)
		{
			animator.cancel();
		}
		ViewGroup.LayoutParams lp = getLayoutParams();
		// A negative height (MATCH_PARENT or WRAP_CONTENT) gives no number to animate from, so it
		// is set at once; for example, -2 to 400 jumps straight to 400.
		if(!animate || lp == null || lp.height < 0)
		{
			applyHeight(height);
			onHeightDone();
			return;
		}
		animator = ValueAnimator.ofInt(lp.height, height);
		animator.setDuration(300);
		// Each frame writes the current int into the layout params, which makes the grid lay out
		// again at that height.
		animator.addUpdateListener(animation -> applyHeight((Integer)animation.getAnimatedValue()));
		animator.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				animator = null;
				onHeightDone();
			}
		});
		animator.start();
	}

	private void applyHeight(int height)
	{
		ViewGroup.LayoutParams lp = getLayoutParams();
		if(lp != null)
		{
			lp.height = height;
			setLayoutParams(lp);
		}
	}

	private void onHeightDone()
	{
		if(refreshable && completeListener != null)
		{
			completeListener.onComplete();
		}
	}

	public void release()
	{
		if(animator != null)
		{
			// The cancelled run's end listener still fires here, before the listener is cleared
			// below.
			animator.cancel();
			animator = null;
		}
		completeListener = null;
	}
}
