/*
 * Selects a flat list position on the page's adapter. If the alpha panel is open, it closes the
 * panel first and delays the tag shift or reset by 400 ms.
 */
package cn.garmevio.makeup;

import cn.garmevio.makeup.makeup1.Makeup1ExAdapter;
import cn.garmevio.recycleview.BaseExAdapter;

class SelectItemRunnable implements Runnable
{
	final MakeupPage page;
	final int position;

	SelectItemRunnable(MakeupPage page, int position)
	{
		this.page = page;
		this.position = position;
	}

	@Override
	public void run()
	{
		if(page.selectedIndex != position)
		{
			Makeup1ExAdapter adapter = page.adapter;
			int[] positions = BaseExAdapter.locateFlatPosition(page.items, position);
			// A negative first index sends the run down the reset path instead of shifting tags.
			if(positions[0] >= 0)
			{
				page.selectedIndex = position;
				if(page.adapter.alphaFrOpen)
				{
					page.adapter.closeAlphaFr();
					page.postDelayed(new ScrollToPositionRunnable(this, positions), 400);
				}
				else
				{
					page.adapter.shiftTags(positions[0], positions[1]);
				}
			}
			else
			{
				//clean tag display
				int duration = 0;
				if(page.adapter.alphaFrOpen)
				{
					page.adapter.closeAlphaFr();
					duration = 400;
				}
				page.postDelayed(new ResetSelectionRunnable(this), duration);
			}
		}
		else if(page.selectedIndex != 0 && page.adapter.alphaFrOpen)
		{
			// Selecting the same non-zero position again only closes the open alpha panel.
			page.adapter.closeAlphaFr();
		}
	}
}
