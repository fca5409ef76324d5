package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

/**
 * Forward transition: first view stays still; only the second plays slideYReverseAnimation(6).
 */
class ForwardAnimHolderI extends AnimatorHolder
{
	final PageStack stack;
	ForwardAnimHolderI(PageStack stack) {
		super();
		this.stack = stack;
	}

	@Override
	public void play(View outgoing, View incoming, AnimatorHolder.AnimationCallback animationCallback) {
		PageStack.playTransition(outgoing, null,
			incoming, PageStack.slideYReverseAnimation(6), animationCallback);
	}
}
