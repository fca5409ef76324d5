package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

/**
 * Same as ForwardAnimHolderB and K: first view stays still, second plays fadeAnimation(6).
 */
class ForwardAnimHolderF extends AnimatorHolder
{
	final PageStack stack;

	ForwardAnimHolderF(PageStack stack) {
		super();
		this.stack = stack;
	}

	@Override
	public void play(View view, View view2, AnimatorHolder.AnimationCallback callback) {
		PageStack.playTransition(view, null,
			view2, PageStack.fadeAnimation(6), callback);
	}
}
