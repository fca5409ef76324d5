/*
 * Follows one animation on the page: clears animFinished when it starts, and when it ends hides
 * the pop list if the list accepts clicks and hides the multi-face layout if a face is chosen and
 * more than one is configured.
 */
package cn.garmevio.makeup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import cn.garmevio.makeup2.FaceTrackCache;

class HideViewAnimListener extends AnimatorListenerAdapter
{
	MakeupPage page;
	View view;

	HideViewAnimListener(MakeupPage _page, View _view)
	{
		page = _page;
		view = _view;
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
		page.animFinished = false;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		if(view != null)
		{
			view.clearAnimation();
		}

		if(page.popList != null)
		{
			if(page.listEnabled)
			{
				MakeupPage.setViewShown(page, page.popList, false);
			}
		}

		if(page.multiFaceLayout != null)
		{
			if(FaceTrackCache.faceIndex >= 0 && page.makeupConfig != null)
			{
				if(page.makeupConfig.size > 1)
				{
					MakeupPage.setViewShown(page, page.multiFaceLayout, false);
				}
			}
		}

		// Set before checkInitFinished so that check sees the animation as done.
		page.animFinished = true;
		page.checkInitFinished();
	}
}
