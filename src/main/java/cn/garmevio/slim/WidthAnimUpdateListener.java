/*
 * Grows the strength seek bar from zero width at page.leftEdge. At factor f its width is (endWidth
 * - startWidth) * f, and its left margin moves from leftEdge back to startWidth.
 */
package cn.garmevio.slim;

import android.animation.ValueAnimator;
import android.view.Gravity;
import android.widget.FrameLayout;

class WidthAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
	final SlimPage page;
	final int startWidth;
	final int endWidth;

	WidthAnimUpdateListener(SlimPage page, int startWidth, int endWidth)
	{
		this.page = page;
		this.startWidth = startWidth;
		this.endWidth = endWidth;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation)
	{
		float factor = (Float) animation.getAnimatedValue();
		// With startWidth 100, endWidth 500, leftEdge 300 and f 0.5, lower and upper are both 100,
		// so the width is 200 and the margin is 200.
		float lower = (page.leftEdge - startWidth) * factor;
		float upper = (endWidth - page.leftEdge) * factor;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (lower + upper), FrameLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int) (startWidth + (page.leftEdge - startWidth) * (1.0f - factor));
		params.gravity = Gravity.CENTER_VERTICAL;
		page.strengthSeekBar.setLayoutParams(params);
	}
}
