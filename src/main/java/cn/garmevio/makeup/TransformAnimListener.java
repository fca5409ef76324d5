/*
 * Keeps TransformView.animating true while its flip animation runs, which makes startFlipAnimation
 * ignore new requests, and redraws the view once the animation ends.
 */
package cn.garmevio.makeup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 变换按钮 动画监听器
 */
class TransformAnimListener extends AnimatorListenerAdapter
{
	final TransformView transformView;

	TransformAnimListener(TransformView transformView)
	{
		this.transformView = transformView;
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
		transformView.animating = true;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		transformView.animating = false;
		transformView.refresh();
	}
}
