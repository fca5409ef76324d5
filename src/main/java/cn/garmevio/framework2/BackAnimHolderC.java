package cn.garmevio.framework2;

import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

/**
 * Back transition: only the first view plays slideYReverseAnimation(9); the second stays still.
 */
class BackAnimHolderC extends AnimatorHolder
{
	final PageStack stack;

	BackAnimHolderC(PageStack stack) {
		super();
		this.stack = stack;
	}

	@Override
	public void play(View view, View view2, AnimatorHolder.AnimationCallback callback) {
		PageStack.playTransition(view, PageStack.slideYReverseAnimation(9),
			view2, null, callback);
	}
}
