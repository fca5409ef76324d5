/*
 * A runnable that only calls the page's initDelayed when run.
 */
package cn.garmevio.brush;

class BrushRefreshTask implements Runnable
{
	final BrushPage page;
	BrushRefreshTask(BrushPage page){this.page = page;}

	@Override
	public void run()
	{
		page.initDelayed();
	}
}
