/*
 * At the start of a slide animation, tells the makeup view the sizes it will resize between. Only
 * onAnimationStart does anything.
 */
package cn.garmevio.noseAndtooth.abs;

import android.animation.Animator;

class SlideAnimatorListener implements Animator.AnimatorListener
{
	final AbsNoseAndToothPage page;
	final boolean forward;

	SlideAnimatorListener(AbsNoseAndToothPage absNoseAndToothPage, boolean b)
	{
		page = absNoseAndToothPage;
		forward = b;
	}

	@Override public void onAnimationStart(Animator animation)
	{
		if(page.makeUpView != null)
		{
			// Forward grows the view by heightOffset and backward shrinks it back. With viewHeight
			// 1000 and offset 200, forward goes from 1000 to 1200 and backward from 1200 to 1000.
			if(forward)
			{
				page.makeUpView.setResizeRange(page.viewWidth, page.viewHeight,
						page.viewWidth, page.viewHeight + page.heightOffset);
			}
			else
			{
				page.makeUpView.setResizeRange(page.viewWidth, page.viewHeight + page.heightOffset,
						page.viewWidth, page.viewHeight);
			}
		}
	}

	@Override public void onAnimationEnd(Animator animation)
	{

	}

	@Override public void onAnimationCancel(Animator animation)
	{

	}

	@Override public void onAnimationRepeat(Animator animation)
	{

	}
}
