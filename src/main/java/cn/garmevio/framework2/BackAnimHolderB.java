package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

/**
 * Back transition: only the first view animates, with slideInAnimation(9); the second gets null.
 */
class BackAnimHolderB extends AnimatorHolder
{
	final PageStack stack;
	BackAnimHolderB(PageStack stack) {
		super();
		this.stack = stack;
	}

	@Override
	public void animate(final View view, View view2, AnimatorHolder.AnimationCallback animationCallback) {
		PageStack.playTransition(view, PageStack.slideInAnimation(9),
			view2, null, animationCallback);
	}
}
