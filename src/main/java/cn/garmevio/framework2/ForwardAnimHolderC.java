package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

/**
 * Forward transition: both views play slideInAnimation, 5 for the first view, 6 for the second.
 */
class ForwardAnimHolderC extends AnimatorHolder
{
	final PageStack stack;
	ForwardAnimHolderC(PageStack stack) {
		this.stack = stack;
	}

	@Override
	public void animate(View view, View view2, AnimatorHolder.AnimationCallback callback) {
		PageStack.playTransition(view, PageStack.slideInAnimation(5),
			view2, PageStack.slideInAnimation(6), callback);
	}
}
