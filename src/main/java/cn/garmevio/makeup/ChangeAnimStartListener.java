/*
 * Starts the makeup view's rectangle animation when a page animation begins, growing or shrinking
 * its height by one item height plus spacing.
 */
package cn.garmevio.makeup;

import android.animation.Animator;

class ChangeAnimStartListener implements Animator.AnimatorListener
{
	final MakeupPage page;
	final boolean show;

	ChangeAnimStartListener(MakeupPage page, boolean show)
	{
		this.page = page;
		this.show = show;
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
		if(page.makeupView != null)
		{
			// When show is true, the height animates from baseHeight to baseHeight + itemHeight +
			// itemSpacing; when false, the same range runs in reverse. The width stays at
			// pageWidth in both cases.
			if(show)
			{
				page.makeupView.animateRect(
						page.pageWidth,
						page.baseHeight,
						page.pageWidth,
						page.baseHeight + page.itemHeight + page.itemSpacing);
			}
			else
			{
				page.makeupView.animateRect(
						page.pageWidth,
						page.baseHeight + page.itemHeight + page.itemSpacing,
						page.pageWidth,
						page.baseHeight);
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animator animation)
	{

	}

	@Override
	public void onAnimationCancel(Animator animation)
	{

	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
	}
}
