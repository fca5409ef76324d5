/*
 * Animator listener that moves the page from the face list to the beautify list. It blocks input
 * while running and re-enables it when the animation ends.
 */
package cn.garmevio.beautify4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class BeautifyAnimListener extends AnimatorListenerAdapter
{
	final Beautify4Page page;

	BeautifyAnimListener(Beautify4Page page)
	{
		this.page = page;
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
		// Set before any view change so clicks checked against uiEnabled are ignored for the whole
		// transition.
		this.page.uiEnabled = false;
		this.page.faceButton.setImageResource(R.drawable.beautify_page_face);
		this.page.beautifyButton.setImageResource(R.drawable.beautify_page_beautify_selected);
		this.page.faceList.setVisibility(View.INVISIBLE);
		// Reset to the top before showing, so the beautify list never reappears at an old scroll
		// position.
		this.page.beautifyList.scrollToPosition(0);
		this.page.beautifyList.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		this.page.uiEnabled = true;
	}
}
