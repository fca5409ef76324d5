package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

/**
 * Forward transition: first view stays still; only the second plays slideYAnimation(6).
 */
class ForwardAnimHolderJ extends AnimatorHolder
{
	final PageStack stack;
	ForwardAnimHolderJ(PageStack stack) {
		super();
		this.stack = stack;
	}

	@Override
	public void play(View outgoing, View incoming, AnimatorHolder.AnimationCallback animationCallback) {
		PageStack.playTransition(outgoing, null,
			incoming, PageStack.slideYAnimation(6), animationCallback);
	}
}
