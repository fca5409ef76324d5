/*
 * Fades the bubble root out while scaling it to zero over 300 ms. Only alpha and scale change, so
 * the view keeps its layout space and its visibility.
 */
package com.velrivex.common.mainpage;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

class BubbleHideRunnable implements Runnable
{
	// ==================== 字段 ====================

	final NoticBubbleView bubbleView;


	// ==================== 构造 ====================

	BubbleHideRunnable(final NoticBubbleView bubbleView)
	{
		this.bubbleView = bubbleView;
	}


	// ==================== 公开方法 ====================

	@Override
	public void run()
	{
		// The bottom-centre pivot makes the bubble collapse downward. Width and height are read
		// now, so before layout they are zero.
		bubbleView.bubbleRoot.setPivotX(bubbleView.bubbleRoot.getWidth() * 0.5f);
		bubbleView.bubbleRoot.setPivotY(bubbleView.bubbleRoot.getHeight());
		final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(bubbleView.bubbleRoot, "alpha", 1.0f, 0.0f);
		final ObjectAnimator sxAnimator = ObjectAnimator.ofFloat(bubbleView.bubbleRoot, "scaleX", 1.0f, 0.0f);
		final ObjectAnimator syAnimator = ObjectAnimator.ofFloat(bubbleView.bubbleRoot, "scaleY", 1.0f, 0.0f);
		final AnimatorSet set = new AnimatorSet();
		// All three animators share the set's 300 ms duration and start together.
		set.playTogether(alphaAnimator, syAnimator, sxAnimator);
		set.setDuration(300);
		set.start();
	}
}
