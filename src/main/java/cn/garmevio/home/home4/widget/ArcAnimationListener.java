/*
 * Bridges an animator's start and end to an ArcBackGroundView and an optional
 * ArcAnimationCallback, promoting nextLayer to currentLayer when the animation finishes.
 */
package cn.garmevio.home.home4.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ArcAnimationListener extends AnimatorListenerAdapter
{
	final ArcBackGroundView view;
	final ArcBackGroundView.ArcAnimationCallback listener;

	ArcAnimationListener(ArcBackGroundView view,ArcBackGroundView.ArcAnimationCallback listener)
	{
		this.view = view;
		this.listener = listener;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		// The layers are swapped before onEnd so the callback sees the new current layer;
		// onAnimationEnd also runs after a cancel, so a cancelled fade still swaps.
		view.currentLayer = view.nextLayer;
		view.nextLayer = null;
		if(listener != null) listener.onEnd();
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
		if(listener != null) listener.onStart();
	}
}
