/*
 * When the animation this listener is attached to ends, sets the fragment's interphotoTips view to
 * GONE, so the tips stop taking layout space and touches instead of only staying transparent.
 */
package com.velrivex.common.mainpage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideOnAnimationEndListener extends AnimatorListenerAdapter
{
	// ==================== 字段 ====================

	final MainFragment fragment;


	// ==================== 构造 ====================

	HideOnAnimationEndListener(final MainFragment fragment)
	{
		this.fragment = fragment;
	}


	// ==================== 公开方法 ====================

	@Override
	public void onAnimationEnd(Animator animator)
	{
		super.onAnimationEnd(animator);
		fragment.interphotoTips.setVisibility(View.GONE);
	}
}
