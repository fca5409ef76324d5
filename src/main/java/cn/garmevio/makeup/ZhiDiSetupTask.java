/*
 * For the current face, picks the texture name, using a fixed default that is written back when
 * none is stored. It then finds the list positions matching the face's makeup items and posts a
 * DelayedUpdateTask to select them, waiting 400 ms when the alpha frame must close first.
 */
package cn.garmevio.makeup;

import cn.garmevio.beautify.BeautifyMakeupBuilder;
import cn.garmevio.makeup.makeup_rl.MakeupLipRecyclerLayout;
import cn.garmevio.makeup2.FaceTrackCache;

class ZhiDiSetupTask implements Runnable
{
	MakeupPage page;
	ZhiDiSetupTask(MakeupPage _page)
	{
		page = _page;
	}

	@Override
	public void run()
	{
		page.zhiDiType = page.makeupConfig.itemNames[FaceTrackCache.faceIndex];
		if(page.zhiDiType == null)
		{
			page.zhiDiType = "滋润";
			page.makeupConfig.itemNames[FaceTrackCache.faceIndex] = page.zhiDiType;
		}
		if(page.curTypeIndex == 3)
		{
			if(page.resRecyclerLayout != null && page.resRecyclerLayout instanceof MakeupLipRecyclerLayout)
			{
				((MakeupLipRecyclerLayout)page.resRecyclerLayout).setCurrentZhiDiType(page.zhiDiType);
			}
		}

		int index = BeautifyMakeupBuilder.findBestGroupIndex(page.makeupConfig.itemLists[FaceTrackCache.faceIndex], page.groupTypes);
		int childTag = -1;
		int delay = 0;
		// When no group matches, the index becomes -1 (no selection) if canSelectDefault allows
		// it, otherwise position 0.
		if(index < 0)
		{
			if(MakeupPage.canSelectDefault(page, page.makeupConfig.itemLists[FaceTrackCache.faceIndex], page.curTypeIndex))
			{
				index = -1;
			}
			else
			{
				index = 0;
			}
		}

		// Only category 2 has a sub list, and its index falls back to 0; in other categories
		// childTag stays -1.
		if(page.curTypeIndex == 2)
		{
			childTag = BeautifyMakeupBuilder.findBestGroupIndex(page.makeupConfig.itemLists[FaceTrackCache.faceIndex], page.subGroupTypes);
			if(childTag < 0) childTag = 0;
			page.subSelectedIndex = childTag;
		}

		page.selectedIndex = index;
		if(page.resList != null)
		{
			//列表收起后再更新选中项
			if(page.resList.alphaFrOpen)
			{
				page.resList.closeAlphaFr();
				// The wait gives the alpha frame time to close before the selection changes.
				delay = 400;
			}
			page.postDelayed(new DelayedUpdateTask(ZhiDiSetupTask.this, index, childTag), delay);
		}
	}
}
