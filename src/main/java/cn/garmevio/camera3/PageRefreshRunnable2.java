/*
 * Runnable that hides the page's wait dialog when run.
 */
package cn.garmevio.camera3;

class PageRefreshRunnable2 implements Runnable
{
	final CameraPageV4 page;

	PageRefreshRunnable2(CameraPageV4 page)
	{
		this.page = page;
	}

	@Override
	public void run()
	{
		page.showWaitDialog(false);
	}
}
