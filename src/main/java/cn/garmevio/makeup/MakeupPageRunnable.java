/*
 * Scrolls the page's adapter to the group index given at construction when run.
 */
package cn.garmevio.makeup;

class MakeupPageRunnable implements Runnable
{
	final MakeupPage page;
	final int index;

	MakeupPageRunnable(MakeupPage page, int index)
	{
		this.page = page;
		this.index = index;
	}

	@Override
	public void run()
	{
		page.adapter.scrollToGroup(index);
	}
}
