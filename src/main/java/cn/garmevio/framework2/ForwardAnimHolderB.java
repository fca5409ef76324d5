/*
 * Forward transition in which the outgoing view gets no animation and only the incoming view plays
 * fadeAnimation(6); the callback passes straight to PageStack.playTransition.
 */
package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

class ForwardAnimHolderB extends AnimatorHolder
{
	final PageStack animate;
	ForwardAnimHolderB(PageStack animate) {
		super();
		this.animate = animate;
	}

	@Override
	public void play(View outgoing, View incoming, AnimatorHolder.AnimationCallback animationCallback) {
		PageStack.playTransition(outgoing, null,
			incoming, PageStack.fadeAnimation(6), animationCallback);
	}
}
