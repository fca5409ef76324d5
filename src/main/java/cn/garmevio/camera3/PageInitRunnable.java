/*
 * Runnable that tells the page's camera callback that data changed, passing the page's context.
 */
package cn.garmevio.camera3;

class PageInitRunnable implements Runnable
{
	final CameraPageV3 page;

	PageInitRunnable(CameraPageV3 page)
	{
		this.page = page;
	}

	@Override
	public void run()
	{
		page.cameraCallback.onDataChanged(page.getContext());
	}
}
