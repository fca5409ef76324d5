/*
 * End listener that hides the beautify list and resets its scroll position and vertical
 * translation to zero, so the next showing starts from the top at its resting offset.
 */
package cn.garmevio.beautify4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideListOnEndListener extends AnimatorListenerAdapter
{
	final Beautify4Page page;

	HideListOnEndListener(Beautify4Page page)
	{
		this.page = page;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		page.beautifyList.setVisibility(View.INVISIBLE);
		page.beautifyList.scrollToPosition(0);
		page.beautifyList.setTranslationY(0f);
	}
}
