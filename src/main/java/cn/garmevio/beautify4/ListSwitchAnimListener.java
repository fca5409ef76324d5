/*
 * Animator listener that moves the page from the beautify list to the face list. It blocks input
 * while running and re-enables it when the animation ends.
 */
package cn.garmevio.beautify4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ListSwitchAnimListener extends AnimatorListenerAdapter
{
	final Beautify4Page page;

	ListSwitchAnimListener(Beautify4Page page)
	{
		this.page = page;
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
		this.page.uiEnabled = false;
		this.page.faceButton.setImageResource(R.drawable.beautify_page_face_selected);
		this.page.beautifyButton.setImageResource(R.drawable.beautify_page_beautify);
		// Reset to the top before showing, so the face list never reappears at an old scroll
		// position.
		this.page.faceList.scrollToPosition(0);
		this.page.faceList.setVisibility(View.VISIBLE);
		this.page.beautifyList.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		this.page.uiEnabled = true;
	}
}
