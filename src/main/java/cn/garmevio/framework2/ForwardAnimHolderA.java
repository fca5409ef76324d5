package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

/**
 * Forward transition: both views play slideOutAnimation, 5 for the first view and 6 for the
 * second.
 */
class ForwardAnimHolderA extends AnimatorHolder
{
	final PageStack animate;
	ForwardAnimHolderA(PageStack animate) {
		super();
		this.animate = animate;
	}

	@Override
	public void animate(View view, View view2, AnimatorHolder.AnimationCallback animationCallback) {
		// The stack field is stored but not read here.
		PageStack.playTransition(view, PageStack.slideOutAnimation(5),
			view2, PageStack.slideOutAnimation(6), animationCallback);
	}
}
