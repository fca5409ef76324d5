/*
 * Finishes the boot when it runs, unless an ad click has already opened a page or a URL.
 */
package cn.garmevio.bootimg;

class SkipTimeoutTask implements Runnable
{
	final BootImgPage page;
	SkipTimeoutTask(BootImgPage page){this.page = page;}

	@Override
	public void run()
	{
		if(!page.jumpedToPage && !page.jumpedToUrl)
		{
			page.finishBoot();
		}
	}
}
