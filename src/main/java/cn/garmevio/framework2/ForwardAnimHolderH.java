package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

/**
 * Forward transition: first view stays still; only the second plays slideXAnimation(6).
 */
class ForwardAnimHolderH extends AnimatorHolder
{
	final PageStack stack;
	ForwardAnimHolderH(PageStack stack) {
		super();
		this.stack = stack;
	}

	@Override
	public void play(View outgoing, View incoming, AnimatorHolder.AnimationCallback callback) {
		PageStack.playTransition(outgoing, null,
			incoming, PageStack.slideXAnimation(6), callback);
	}
}
