/*
 * Blocks the brush page's UI for the length of an animation, turning uiEnabled off at its start
 * and back on at its end.
 */
package cn.garmevio.brush;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BrushAnimListener extends AnimatorListenerAdapter
{
	final BrushPage page;
	BrushAnimListener(BrushPage page){this.page = page;}

	@Override
	public void onAnimationStart(Animator animation)
	{
		page.uiEnabled = false;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		page.uiEnabled = true;
	}
}
