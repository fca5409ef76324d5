package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

/**
 * Back transition: only the first view animates, with slideXAnimation(9); the second gets null.
 */
class BackAnimHolderB extends AnimatorHolder
{
	final PageStack stack;
	BackAnimHolderB(PageStack stack) {
		super();
		this.stack = stack;
	}

	@Override
	public void play(final View outgoing, View incoming, AnimatorHolder.AnimationCallback animationCallback) {
		PageStack.playTransition(outgoing, PageStack.slideXAnimation(9),
			incoming, null, animationCallback);
	}
}
