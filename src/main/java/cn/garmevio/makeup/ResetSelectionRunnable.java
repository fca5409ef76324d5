/*
 * Clears the list selection by setting the page's selected index to 0 and resetting the adapter's
 * selection.
 */
package cn.garmevio.makeup;

class ResetSelectionRunnable implements Runnable
{
	final SelectItemRunnable owner;

	ResetSelectionRunnable(SelectItemRunnable owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.page.selectedIndex = 0;
		owner.page.adapter.resetSelection();
	}
}
