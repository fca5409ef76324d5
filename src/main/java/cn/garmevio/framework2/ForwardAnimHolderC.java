package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

/**
 * Forward transition: both views play slideXAnimation, 5 for the first view, 6 for the second.
 */
class ForwardAnimHolderC extends AnimatorHolder
{
	final PageStack stack;
	ForwardAnimHolderC(PageStack stack) {
		this.stack = stack;
	}

	@Override
	public void play(View outgoing, View incoming, AnimatorHolder.AnimationCallback callback) {
		PageStack.playTransition(outgoing, PageStack.slideXAnimation(5),
			incoming, PageStack.slideXAnimation(6), callback);
	}
}
