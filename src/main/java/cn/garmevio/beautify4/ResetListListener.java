/*
 * When its animation ends, hides faceList and returns it to its starting state: first item
 * scrolled into view and vertical offset cleared.
 */
package cn.garmevio.beautify4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ResetListListener extends AnimatorListenerAdapter
{
	final Beautify4Page page;

	ResetListListener(Beautify4Page arg0)
	{
		page = arg0;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		// INVISIBLE keeps the list's layout space, unlike GONE.
		this.page.faceList.setVisibility(View.INVISIBLE);
		this.page.faceList.scrollToPosition(0);
		this.page.faceList.setTranslationY(0f);
	}
}
