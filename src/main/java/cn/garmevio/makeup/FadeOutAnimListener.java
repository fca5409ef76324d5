/*
 * When the animator it listens to ends, makes the given view invisible while it keeps its layout
 * space.
 */
package cn.garmevio.makeup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeOutAnimListener extends AnimatorListenerAdapter
{
	View view;
	MakeupPage page;

	FadeOutAnimListener(MakeupPage _page, View _view)
	{
		page = _page;
		view = _view;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		view.setVisibility(View.INVISIBLE);
	}
}
