package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

/**
 * Forward transition: first view stays still; only the second plays slideOutReverseAnimation(6).
 */
class ForwardAnimHolderI extends AnimatorHolder
{
	final PageStack stack;
	ForwardAnimHolderI(PageStack stack) {
		super();
		this.stack = stack;
	}

	@Override
	public void animate(View view, View view2, AnimatorHolder.AnimationCallback animationCallback) {
		PageStack.playTransition(view, null,
			view2, PageStack.slideOutReverseAnimation(6), animationCallback);
	}
}
