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
	public void play(View outgoing, View incoming, AnimatorHolder.AnimationCallback animationCallback) {
		PageStack.playTransition(outgoing, PageStack.slideYReverseAnimation(5),
			incoming, PageStack.slideYReverseAnimation(6), animationCallback);
	}
}
