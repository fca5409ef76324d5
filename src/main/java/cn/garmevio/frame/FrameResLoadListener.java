/*
 * Rebuilds one frame list when a batch of frame resources finishes loading. It picks the list by
 * mShowFrameList and flags the matching switch button as new.
 */
package cn.garmevio.frame;

import android.app.Activity;

import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.FrameExRes;
import cn.garmevio.resource.FrameRes;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ResourceManager;
import cn.garmevio.widget.recycle.RecommendAdapter;
import cn.garmevio.widget.recycle.RecommendExAdapter;

import java.util.ArrayList;

class FrameResLoadListener implements ResourceManager.ResourceListener
{
	final FramePage page;

	FrameResLoadListener(FramePage page_)
	{
		page = page_;
	}

	@Override
	public void onResourceLoaded(int type, int id, ResourceItem res)
	{

	}

	@Override
	public void onResourcesLoaded(int type, int id, ResourceItem[] res)
	{
		if (res != null)
		{
			BaseRes b = (BaseRes) res[0];
			// Only batches whose first item has m_type 2 and whose type is FRAME or FRAME2 are
			// handled.
			if (b.m_type == 2 &&
					(type == ResType.FRAME.GetValue() || type == ResType.FRAME2.GetValue()))
			{
				boolean has1 = false;
				boolean has2 = false;
				for (ResourceItem item : res)
				{
					// has2 records any FrameExRes in the batch and has1 records any other
					// FrameRes; the FrameExRes test runs first.
					if (item instanceof FrameExRes)
					{
						has2 = true;
					}
					else if (item instanceof FrameRes)
					{
						has1 = true;
					}
				}
				if (page.mShowFrameList)
				{
					if (has2)
					{
						page.mFrame2Btn.setNewStatus(true);//设置new的状态
					}
					ArrayList<RecommendExAdapter.ItemInfo> mExTryData = FrameDataBuilder.buildFrameExList((Activity) page.getContext());
					// When the rebuilt list grows, the adapter is told how many items were added.
					// For example, 10 old items and 12 new ones give addNewCount(2), while a
					// shrink or no change skips the call.
					if (mExTryData.size() > page.mFrameList.size())
					{
						page.mFrameAdapter.addNewCount(mExTryData.size() - page.mFrameList.size());//检查是否需要添加item
					}
					page.mFrameList = mExTryData;
					page.mFrameAdapter.setItemList(page.mFrameList);
					page.mFrameAdapter.notifyDataSetChanged();
				}
				else
				{
					if (has1)
					{
						page.mFrameBtn.setNewStatus(true);//设置new的状态
					}
					// This branch mirrors the one above for the flat list, using mFrameBtn and
					// mFrame2Adapter.
					ArrayList<RecommendAdapter.ItemInfo> mTryData = FrameDataBuilder.buildFrameList(page.getContext());
					if (mTryData.size() > page.mFrame2List.size())
					{
						page.mFrame2Adapter.addNewCount(mTryData.size() - page.mFrame2List.size());//检查是否需要添加item
					}
					page.mFrame2List = mTryData;
					page.mFrame2Adapter.setItemList(page.mFrame2List);
					page.mFrame2Adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
