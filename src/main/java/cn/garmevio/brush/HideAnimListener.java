/*
 * Hides the page's tip view once an animation ends, using INVISIBLE so the view keeps its place in
 * the layout.
 */
package cn.garmevio.brush;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAnimListener extends AnimatorListenerAdapter
{
	final BrushPage page;
	HideAnimListener(BrushPage page){this.page = page;}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		page.tipView.setVisibility(View.INVISIBLE);
	}
}
