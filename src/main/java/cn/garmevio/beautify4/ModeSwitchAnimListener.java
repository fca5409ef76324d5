/*
 * Animator listener for entering a mode. It blocks input at start, and at end it marks the
 * selected list button and swaps the normal bars for the mode bar.
 */
package cn.garmevio.beautify4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ModeSwitchAnimListener extends AnimatorListenerAdapter
{
	final Beautify4Page page;

	ModeSwitchAnimListener(Beautify4Page page)
	{
		this.page = page;
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
		this.page.uiEnabled = false;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		// In FACE or BEAUTIFY mode uiEnabled stays false here, so input remains blocked until
		// other code sets it back to true.
		if(this.page.uiMode == UiMode.FACE)
			this.page.faceButton.setImageResource(R.drawable.beautify_page_face_selected);
		else if(this.page.uiMode == UiMode.BEAUTIFY)
			this.page.beautifyButton.setImageResource(R.drawable.beautify_page_beautify_selected);
		else this.page.uiEnabled = true;
		// This bar swap runs for every mode, including FACE and BEAUTIFY.
		this.page.normalTopBar.setVisibility(View.INVISIBLE);
		this.page.normalBottomBar.setVisibility(View.INVISIBLE);
		this.page.normalTitle.setVisibility(View.INVISIBLE);
		this.page.modeBar.setVisibility(View.VISIBLE);
	}
}
