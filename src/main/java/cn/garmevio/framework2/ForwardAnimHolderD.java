package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

/**
 * Forward transition: both views play slideYReverseAnimation, 5 for the first view and 6 for the
 * second.
 */
class ForwardAnimHolderD extends AnimatorHolder
{
	final PageStack stack;
	ForwardAnimHolderD(PageStack stack) {
		super();
		this.stack = stack;
	}

	@Override
	public void play(View view, View view2, AnimatorHolder.AnimationCallback animationCallback) {
		PageStack.playTransition(view, PageStack.slideYReverseAnimation(5),
			view2, PageStack.slideYReverseAnimation(6), animationCallback);
	}
}
