package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

/**
 * Same pairing as ForwardAnimHolderA: slideYAnimation(5) on the first view, slideYAnimation(6)
 * on the second.
 */
class ForwardAnimHolderE extends AnimatorHolder
{
	final PageStack stack;
	ForwardAnimHolderE(PageStack stack) {
		this.stack = stack;
	}

	@Override
	public void play(View outgoing, View incoming, AnimatorHolder.AnimationCallback animationCallback) {
		PageStack.playTransition(outgoing, PageStack.slideYAnimation(5),
			incoming, PageStack.slideYAnimation(6), animationCallback);
	}
}
