package cn.garmevio.filterBeautify.site;

/**
 * Posted once the page's views are built: makes the GL view for the image, whose surface callback
 * applies the page's state to it.
 */
class InitImageRunnable implements Runnable
{
	final FilterBeautifyPageV3 page;

	InitImageRunnable(FilterBeautifyPageV3 page)
	{
		this.page = page;
	}

	@Override
	public void run()
	{
		if(!page.isDestroyed)
		{
			page.initGLView(new ImageApplyCallback(page));
		}
	}
}
