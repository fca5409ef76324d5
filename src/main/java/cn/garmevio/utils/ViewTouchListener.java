package cn.garmevio.utils;

import android.view.View;

/** The press animation of OnAnimationClickListener, calling onAnimateClick. */
public abstract class ViewTouchListener extends OnAnimationClickListener
{
	public abstract void onAnimateClick(View v);

	@Override
	public void onAnimationClick(View v)
	{
		onAnimateClick(v);
	}
}
