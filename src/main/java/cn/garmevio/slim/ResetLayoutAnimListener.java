/*
 * Returns the face-type panel to its unselected layout. At start it sets faceType to -1, hides the
 * selected-face view and its info, and shows the three choices. At the end it hides the strength
 * seek bar, restores its fixed width and margin, and clears animating.
 */
package cn.garmevio.slim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import cn.garmevio.tianutils.ScreenUtils;

class ResetLayoutAnimListener extends AnimatorListenerAdapter
{
	final SlimPage page;

	ResetLayoutAnimListener(SlimPage page)
	{
		this.page = page;
	}


	@Override
	public void onAnimationStart(Animator animation)
	{
		page.faceType = -1;
		page.selectedFaceView.setVisibility(View.INVISIBLE);
		page.selectedFaceInfo.setVisibility(View.INVISIBLE);
		page.melonFaceView.setVisibility(View.VISIBLE);
		page.coneFaceView.setVisibility(View.VISIBLE);
		page.eggFaceView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		page.strengthSeekBar.setVisibility(View.INVISIBLE);
		// The width of 476 and left margin of 194 go through ScreenUtils.scaleSize rather than
		// being used as raw pixels.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.scaleSize(476), FrameLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = ScreenUtils.scaleSize(194);
		params.gravity = Gravity.CENTER_VERTICAL;
		page.strengthSeekBar.setLayoutParams(params);
		page.animating = false;
	}
}
