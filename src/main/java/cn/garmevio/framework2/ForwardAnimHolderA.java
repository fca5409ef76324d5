package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

/**
 * Forward transition: both views play slideYAnimation, 5 for the first view and 6 for the
 * second.
 */
class ForwardAnimHolderA extends AnimatorHolder
{
	final PageStack animate;
	ForwardAnimHolderA(PageStack animate) {
		super();
		this.animate = animate;
	}

	@Override
	public void play(View outgoing, View incoming, AnimatorHolder.AnimationCallback animationCallback) {
		// The stack field is stored but not read here.
		PageStack.playTransition(outgoing, PageStack.slideYAnimation(5),
			incoming, PageStack.slideYAnimation(6), animationCallback);
	}
}
