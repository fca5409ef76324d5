package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

/**
 * Back transition: only the first view animates, with slideXReverseAnimation(9); the second gets
 * null.
 */
class BackAnimHolderA extends AnimatorHolder
{
	final PageStack stack;
	BackAnimHolderA(PageStack stack) {
		super();
		this.stack = stack;
	}

	@Override
	public void play(View outgoing, View incoming, AnimatorHolder.AnimationCallback animationCallback) {
		PageStack.playTransition(outgoing, PageStack.slideXReverseAnimation(9),
			incoming, null, animationCallback);
	}
}
