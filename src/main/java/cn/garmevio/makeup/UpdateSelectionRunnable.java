/*
 * Moves the adapter's tags to a flat position, focuses the page on that position's group and
 * redraws the list.
 */
package cn.garmevio.makeup;

import cn.garmevio.makeup.makeup1.Makeup1ExAdapter;
import cn.garmevio.recycleview.BaseExAdapter;

class UpdateSelectionRunnable implements Runnable
{
	final MakeupPage page;
	final int position;

	UpdateSelectionRunnable(MakeupPage page, int position)
	{
		this.page = page;
		this.position = position;
	}

	@Override
	public void run()
	{
		// Skips the work when the position is already selected or either list is null. Unlike
		// SelectItemRunnable, it never changes selectedIndex.
		if(page.selectedIndex != position && page.items != null && page.comboList != null)
		{
			Makeup1ExAdapter adapter = page.adapter;
			int[] positions = BaseExAdapter.locateFlatPosition(page.items, position);
			if(positions[0] >= 0)
			{
				page.adapter.shiftTags(positions[0], positions[1]);
				// The size check keeps get from throwing when the group index is past the end of
				// the list.
				if(page.items != null && page.items.size() > positions[0])
				{
					page.focusOnListTag(page.items.get(positions[0]));
				}
				page.adapter.notifyDataSetChanged();
			}
		}
	}
}
