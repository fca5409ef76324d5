/*
 * Handles taps on the grouped frame list. The -14 and -15 entries open the download-more and
 * recommendation pages, and a tapped member selects its frame on the page.
 */
package cn.garmevio.frame;

import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.BaseExAdapter;
import cn.garmevio.resource.ExResManager;
import cn.garmevio.resource.FrameRes;
import cn.garmevio.resource.ResType;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.widget.recycle.RecommendExAdapter;

import java.util.ArrayList;

import my.zaldeZo.R;

class FrameExItemClickListener implements BaseExAdapter.ExAdapterListener
{
	final FramePage page;

	FrameExItemClickListener(FramePage page_)
	{
		page = page_;
	}

	@Override
	public void onItemLongPress(AbsAdapter.ItemData item, int parentIndex)
	{

	}

	@Override
	public void onItemPressed(AbsAdapter.ItemData item, int parentIndex)
	{

	}

	@Override
	public void onItemClick(AbsAdapter.ItemData item, int parentIndex)
	{

	}

	@Override
	public void onExItemLongPress(BaseExAdapter.ExItem item, int parentIndex, int index)
	{

	}

	@Override
	public void onExItemPressed(BaseExAdapter.ExItem item, int parentIndex, int index)
	{

	}

	@Override
	public void onExItemClick(BaseExAdapter.ExItem item, int parentIndex, int index)
	{
		// childIds[0] is the group's own id, as set by buildFrameExList.
		int id = item.childIds[0];
		switch(id)
		{
			case -14:
				StatTracker.trackResId(page.getContext(), R.integer.美化_边框_下载更多);
				page.openDownloadMore(ResType.FRAME);
				break;
			case -15:
				StatTracker.trackResId(page.getContext(), R.integer.修图_素材美化_主题相框_推荐位);
				RecommendExAdapter.ItemInfo itemInfo = (RecommendExAdapter.ItemInfo)item;
				page.openRecommendPage((ArrayList)itemInfo.ex, ResType.FRAME.GetValue());
				break;
			default:
				// Index 0 is the group slot itself, so only taps on members, at index 1 and up,
				// change the selection.
				if(index > 0)
				{
					//itemInfo 里面的index
					int itemIndex = ((RecommendExAdapter.ItemInfo)item).childIds[index];
					if(page.mSelectedId != itemIndex)
					{
						page.updateFrameUI();
						// The flat list's selection is cleared so that only this list shows a
						// selection. Id 0 removes the frame instead of looking up a resource.
						page.mFrame2Adapter.clearSelection();

						if(itemIndex == 0)
						{
							page.clearFrame();
						}
						else
						{
							FrameRes res = ExResManager.getInstance().findRes(itemIndex);
							if(res != null)
							{
								page.setFrame(res, true, 0);
							}
						}

						// mSelectedId and mFrameType 1 are set after the frame changes, and
						// updateFrameUI runs both before and after that.
						page.mSelectedId = itemIndex;
						page.mFrameType = 1;
						page.updateFrameUI();
					}
				}
				break;
		}
	}
}
