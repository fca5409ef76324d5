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
	public void play(View view, View view2, AnimatorHolder.AnimationCallback callback) {
		PageStack.playTransition(view, null,
			view2, PageStack.slideXAnimation(6), callback);
	}
}
