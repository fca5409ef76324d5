/*
 * Runnable that starts the hide animation on the page's four views through ShareFrame.hideViews,
 * with a HideAnimationListener reporting back to this page.
 */
package cn.garmevio.lightApp06;

import cn.garmevio.share.ShareFrame;

class HideShareFrameTask implements Runnable
{
	final BeautyVideoSharePage page;

	HideShareFrameTask(BeautyVideoSharePage page)
	{
		this.page = page;
	}

	@Override
	public void run()
	{
		ShareFrame.hideViews(page.bgView, page.contentView, page.bottomView, page.shareFrame, new HideAnimationListener(this));
	}
}
