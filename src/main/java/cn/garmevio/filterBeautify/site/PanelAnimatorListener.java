/*
 * Animator listener for the watermark panel. It marks the page as animating while the animation
 * runs and makes the panel visible when a show starts. At the end it either hides the panel or
 * scrolls to the selected watermark.
 */
package cn.garmevio.filterBeautify.site;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class PanelAnimatorListener extends AnimatorListenerAdapter
{
	final FilterBeautifyPageV3 page;
	final boolean show;


	PanelAnimatorListener(FilterBeautifyPageV3 page, boolean show)
	{
		this.page = page;
		this.show = show;
	}


	@Override
	public void onAnimationStart(Animator animation)
	{
		page.isAnimating = true;

		if(show)
		{
			page.watermarkPanel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		page.isAnimating = false;

		if(!show)
		{
			page.watermarkPanel.setVisibility(View.GONE);
		}
		else
		{
			page.scrollToWatermark(page.watermarkAdapter.getSelectedIndex());
		}
	}
}
