/*
 * Runnable that starts the show animation on the page's four views through ShareFrame.showViews,
 * with a ShowAnimationListener reporting back to this page.
 */
package cn.garmevio.lightApp06;

import cn.garmevio.share.ShareFrame;

class ShowShareFrameTask implements Runnable
{
	final BeautyVideoSharePage page;

	ShowShareFrameTask(BeautyVideoSharePage page)
	{
		this.page = page;
	}

	@Override
	public void run()
	{
		ShareFrame.showViews(page.bgView, page.contentView, page.bottomView, page.shareFrame, new ShowAnimationListener(this));
	}
}
