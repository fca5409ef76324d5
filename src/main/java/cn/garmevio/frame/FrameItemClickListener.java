/*
 * Handles taps on the flat frame list and ignores them while mUiEnabled is false. The -14 and -15
 * entries open the download-more and recommendation pages, and any other item selects its frame.
 */
package cn.garmevio.frame;

import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.resource.Frame2ResMgr;
import cn.garmevio.resource.FrameExRes;
import cn.garmevio.resource.ResType;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.widget.recycle.RecommendAdapter;

import java.util.ArrayList;

import my.zaldeZo.R;

class FrameItemClickListener implements AbsAdapter.ItemListener
{
	final FramePage page;

	FrameItemClickListener(FramePage page_)
	{
		page = page_;
	}

	@Override
	public void onItemClick(AbsAdapter.ItemData item, int parentIndex)
	{
		if (page.mUiEnabled)
		{
			int id = item.id;
			switch (id)
			{
				case -14:
					StatTracker.trackResId(page.getContext(), R.integer.美化_边框_下载更多);
					StatTracker.trackResId(page.getContext(), R.integer.修图_素材美化_相框_更多素材);
					page.openDownloadMore(ResType.FRAME2);
					break;
				case -15:
					StatTracker.trackResId(page.getContext(), R.integer.修图_素材美化_白色相框_推荐位);
					RecommendAdapter.ItemInfo item2 = (RecommendAdapter.ItemInfo) item;
					// extra holds the filtered recommendation list set by getAdvRecommend.
					page.openRecommendPage((ArrayList) item2.extra, ResType.FRAME2.GetValue());
					break;
				default:
					id = ((RecommendAdapter.ItemInfo) item).id;
					if (id != page.mSelectedId)
					{
						// Tapping the already selected item does nothing. Otherwise the grouped
						// list's selection is cleared, mSelectedId is set before findRes looks up
						// the resource by it, and mFrameType becomes 2.
						page.mFrameAdapter.clearSelection();
						page.mSelectedId = id;
						FrameExRes res = Frame2ResMgr.getInstance().findRes(page.mSelectedId);
						page.mFrameType = 2;
						page.updateFrame2UI();
						page.setFrame(res, true, 0);
					}
					break;
			}
		}
	}

	@Override
	public void onItemLongPress(AbsAdapter.ItemData item, int position)
	{

	}

	@Override
	public void onItemPressed(AbsAdapter.ItemData item, int position)
	{

	}
}
