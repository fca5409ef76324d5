package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

/**
 * Same pairing as ForwardAnimHolderA: slideOutAnimation(5) on the first view, slideOutAnimation(6)
 * on the second.
 */
class ForwardAnimHolderE extends AnimatorHolder
{
	final PageStack stack;
	ForwardAnimHolderE(PageStack stack) {
		this.stack = stack;
	}

	@Override
	public void animate(View view, View view2, AnimatorHolder.AnimationCallback animationCallback) {
		PageStack.playTransition(view, PageStack.slideOutAnimation(5),
			view2, PageStack.slideOutAnimation(6), animationCallback);
	}
}
