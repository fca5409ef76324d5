/*
 * Later applies the pair that SelectItemRunnable got from locateFlatPosition, passing index 0 and
 * then index 1 to the adapter's shiftTags.
 */
package cn.garmevio.makeup;

class ScrollToPositionRunnable implements Runnable
{
	final SelectItemRunnable owner;
	final int[] positions;

	ScrollToPositionRunnable(SelectItemRunnable owner, int[] positions)
	{
		this.owner = owner;
		this.positions = positions;
	}

	@Override
	public void run()
	{
		owner.page.adapter.shiftTags(positions[0], positions[1]);
	}
}
