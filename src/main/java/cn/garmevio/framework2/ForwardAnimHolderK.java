/*
 * Forward transition: playTransition receives null for the outgoing view and fadeAnimation(6) for
 * the incoming one, and the supplied callback is forwarded unchanged.
 */
package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

class ForwardAnimHolderK extends AnimatorHolder
{
	final PageStack stack;

	ForwardAnimHolderK(PageStack stack) {
		super();
		this.stack = stack;
	}

	@Override
	public void play(View outgoing, View incoming, AnimatorHolder.AnimationCallback callback) {
		PageStack.playTransition(outgoing, null,
			incoming, PageStack.fadeAnimation(6), callback);
	}
}
