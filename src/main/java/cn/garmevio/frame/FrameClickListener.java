/*
 * Click handler for the frame page's two tabs and its fold button. Page state decides the branch:
 * isFrameTab records which list is showing, and listFolded records whether the list area is
 * collapsed. Clicking the tab that is already active toggles the fold. Clicking the other tab
 * swaps the visible list and forces it unfolded. The fold button is routed back through
 * page.tabClickListener as a click on the active tab.
 */
package cn.garmevio.frame;

import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;

import my.zaldeZo.R;

class FrameClickListener implements View.OnClickListener
{
	final FramePage page;

	FrameClickListener(FramePage framePage)
	{
		page = framePage;
	}

	@Override
	public void onClick(View v)
	{
		if (v == page.frameTabBtn)
		{
			page.curTab = 1;
			page.frameTabBtn.setNewStatus(false);
			// Same tab clicked again: flip the fold state and reverse each button's current fold
			// flag.
			if(page.isFrameTab)
			{
				page.listFolded = !page.listFolded;
				page.frameTabBtn.setBtnStatus(true, !page.frameTabBtn.isFold());
				page.colorTabBtn.setBtnStatus(false, !page.colorTabBtn.isFold());
				page.foldList(page.listFolded);
				page.foldImageView(page.listFolded);
				// The statistic id reports the new state: folded uses the first id, unfolded the
				// second.
				MyBeautyStat.onClickByRes(page.listFolded ? 2131823419 : 2131823418);
			}
			else
			{
				page.colorFrameList.setVisibility(View.GONE);
				page.frameList.setVisibility(View.VISIBLE);
				// Switching tabs always shows the new list unfolded. foldList and foldImageView
				// only run when it was folded, so an open list is not re-animated.
				boolean active = page.listFolded;
				page.listFolded = false;
				page.frameTabBtn.setBtnStatus(true, false);
				page.colorTabBtn.setBtnStatus(false, false);
				if(active)
				{
					page.foldList(page.listFolded);
					page.foldImageView(page.listFolded);
				}
				page.isFrameTab = true;
				MyBeautyStat.onClickByRes(2131823418);
				StatTracker.trackResId(page.getContext(), R.integer.修图_素材美化_相框_主题);
			}
		}
		else if(v == page.colorTabBtn)
		{
			// Mirror of the frame-tab branch with the roles swapped, using curTab 2 and hiding
			// frameList.
			page.curTab = 2;
			if(!page.isFrameTab)
			{
				page.listFolded = !page.listFolded;
				page.frameTabBtn.setBtnStatus(false, !page.frameTabBtn.isFold());
				page.colorTabBtn.setBtnStatus(true, !page.colorTabBtn.isFold());
				page.foldList(page.listFolded);
				page.foldImageView(page.listFolded);
				MyBeautyStat.onClickByRes(page.listFolded ? 2131823426 : 2131823425);
			}
			else
			{
				page.colorFrameList.setVisibility(View.VISIBLE);
				page.frameList.setVisibility(View.GONE);
				boolean active = page.listFolded;
				page.listFolded = false;
				page.frameTabBtn.setBtnStatus(false, false);
				page.colorTabBtn.setBtnStatus(true, false);
				if(active)
				{
					page.foldList(page.listFolded);
					page.foldImageView(page.listFolded);
				}
				page.isFrameTab = false;
				MyBeautyStat.onClickByRes(2131823425);
				StatTracker.trackResId(page.getContext(), R.integer.修图_素材美化_相框_简约);
			}
		}
		else if(v == page.foldBtn)
		{
			// Re-dispatching the active tab's button reaches the "same tab" toggle branch when
			// tabClickListener is this listener.
			if(page.isFrameTab)
			{
				page.tabClickListener.onClick(page.frameTabBtn);
			}
			else
			{
				page.tabClickListener.onClick(page.colorTabBtn);
			}
		}
	}
}
