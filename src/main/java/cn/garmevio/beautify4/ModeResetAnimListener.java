/*
 * Animator listener for returning to normal mode. At start it swaps the mode bar for the normal
 * bars and hides whichever list listType names. At end it restores that list's button icon, sets
 * uiMode to NORMAL and re-enables input.
 */
package cn.garmevio.beautify4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ModeResetAnimListener extends AnimatorListenerAdapter
{
	final Beautify4Page page;

	ModeResetAnimListener(Beautify4Page page)
	{
		this.page = page;
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
		this.page.uiEnabled = false;
		this.page.modeBar.setVisibility(View.INVISIBLE);
		this.page.normalTopBar.setVisibility(View.VISIBLE);
		this.page.normalBottomBar.setVisibility(View.VISIBLE);
		this.page.normalTitle.setVisibility(View.VISIBLE);
		// listType 1 means the face list and 2 the beautify list; any other value starts no hide
		// animation.
		if(this.page.listType == 1) this.page.faceHideAnim.start();
		else if(this.page.listType == 2) this.page.beautifyHideAnim.start();
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		if(this.page.listType == 1)
			this.page.faceButton.setImageResource(R.drawable.beautify_page_face);
		else if(this.page.listType == 2)
			this.page.beautifyButton.setImageResource(R.drawable.beautify_page_beautify);
		// uiMode becomes NORMAL only here, so during the animation it still holds the mode being
		// left.
		this.page.uiMode = UiMode.NORMAL;
		this.page.uiEnabled = true;
	}
}
