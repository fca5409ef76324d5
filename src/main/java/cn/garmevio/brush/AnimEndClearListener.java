/*
 * When an animation ends, re-enables the page's UI and clears any animation left on the given view
 * and on the bottom frame.
 */
package cn.garmevio.brush;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class AnimEndClearListener extends AnimatorListenerAdapter
{
	final BrushPage page;
	final View view;
	AnimEndClearListener(BrushPage page, View view){this.page = page;this.view = view;}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		page.uiEnabled = true;
		view.clearAnimation();
		page.bottomFr.clearAnimation();
	}
}
