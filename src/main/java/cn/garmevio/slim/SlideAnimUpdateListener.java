/*
 * Animates the strength seek bar's left margin and width from a float factor. The left edge moves
 * from startLeft toward page.rightEdge, and the width shrinks by both travelled distances.
 */
package cn.garmevio.slim;

import android.animation.ValueAnimator;
import android.view.Gravity;
import android.widget.FrameLayout;

class SlideAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
	final SlimPage page;
	final int startLeft;
	final int endRight;
	final int totalWidth;

	SlideAnimUpdateListener(SlimPage page, int startLeft, int endRight, int totalWidth)
	{
		this.page = page;
		this.startLeft = startLeft;
		this.endRight = endRight;
		this.totalWidth = totalWidth;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation)
	{
		float factor = (Float) animation.getAnimatedValue();
		// With startLeft 100, endRight 500, rightEdge 300, totalWidth 400 and factor 0.5, lower
		// and upper are both 100, so the width is 200 and the margin is 200.
		float lower = (page.rightEdge - startLeft) * factor;
		float upper = (endRight - page.rightEdge) * factor;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(totalWidth - (int) (upper + lower), FrameLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int) (startLeft + lower);
		params.gravity = Gravity.CENTER_VERTICAL;
		page.strengthSeekBar.setLayoutParams(params);
	}
}
