package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

/**
 * Back transition: only the first view plays slideYAnimation(9); the second stays still.
 */
class BackAnimHolderD extends AnimatorHolder
{
	final PageStack stack;

	BackAnimHolderD(PageStack stack) {
		super();
		this.stack = stack;
	}

	@Override
	public void play(View outgoing, View incoming, AnimatorHolder.AnimationCallback callback) {
		PageStack.playTransition(outgoing, PageStack.slideYAnimation(9),
			incoming, null, callback);
	}
}
