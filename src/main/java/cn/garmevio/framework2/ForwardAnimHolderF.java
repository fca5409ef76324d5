/*
 * Forward transition where the outgoing view is given a null animation and the incoming view fades
 * in with fadeAnimation(6), reporting through the given callback.
 */
package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

class ForwardAnimHolderF extends AnimatorHolder
{
	final PageStack stack;

	ForwardAnimHolderF(PageStack stack) {
		super();
		this.stack = stack;
	}

	@Override
	public void play(View outgoing, View incoming, AnimatorHolder.AnimationCallback callback) {
		PageStack.playTransition(outgoing, null,
			incoming, PageStack.fadeAnimation(6), callback);
	}
}
