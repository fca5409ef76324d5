/*
 * Defers a type selection: when run, it selects the stored position in the page's type selector.
 */
package cn.garmevio.makeup;

class SetPositionRunnable implements Runnable
{
	final MakeupPage page;
	final int position;

	SetPositionRunnable(MakeupPage page, int position)
	{
		this.page = page;
		this.position = position;
	}

	@Override
	public void run()
	{
		page.typeSelector.selectType(position);
	}
}
