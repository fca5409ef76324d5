/*
 * Animator listener that swaps the filter panel and the seek bar. isLocked is true while the
 * animation runs. The incoming view is made visible at the start, and the outgoing one is hidden
 * at the end.
 */
package cn.garmevio.filterBeautify.site;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class VisibilityAnimListener extends AnimatorListenerAdapter
{
	final FilterBeautifyPageV3 page;

	final boolean show;


	VisibilityAnimListener(FilterBeautifyPageV3 page, boolean show)
	{
		this.page = page;
		this.show = show;
	}


	@Override
	public void onAnimationStart(Animator animation)
	{
		page.isLocked = true;
		if(show)
		{
			page.filterPanel.setVisibility(View.VISIBLE);
		}
		else
		{
			page.seekBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		page.isLocked = false;
		if(!show)
		{
			page.filterPanel.setVisibility(View.GONE);
		}
		else
		{
			page.seekBar.setVisibility(View.GONE);
		}
	}
}
