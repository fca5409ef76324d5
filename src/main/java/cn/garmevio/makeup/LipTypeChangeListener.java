/*
 * Applies a newly chosen lip finish to the current face. It stores the type on the page and in the
 * face's item names, moves the lip list's highlight, reapplies that face's lip entry and refreshes
 * the makeup. Choosing the type already set does nothing.
 */
package cn.garmevio.makeup;

import cn.garmevio.beautify.BeautifyMakeupBuilder;
import cn.garmevio.makeup.makeup_rl.MakeupLipRecyclerLayout;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.resource.MakeupRes;
import cn.garmevio.resource.MakeupType;

class LipTypeChangeListener implements MakeupLipRecyclerLayout.ZhiDiListener
{
	final MakeupPage page;

	LipTypeChangeListener(MakeupPage page)
	{
		this.page = page;
	}

	@Override
	public void onTypeChanged(String type)
	{
		if(!type.equals(page.zhiDiType))
		{
			page.zhiDiType = type;
			page.makeupConfig.itemNames[FaceTrackCache.faceIndex] = page.zhiDiType;
			//update selection
			if(page.resRecyclerLayout != null && page.resRecyclerLayout instanceof MakeupLipRecyclerLayout)
			{
				((MakeupLipRecyclerLayout) page.resRecyclerLayout).setCurrentZhiDiType(type);
			}
			//update makeup data
			int index = BeautifyMakeupBuilder.findTypeIndex(page.makeupConfig.itemLists[FaceTrackCache.faceIndex], MakeupType.LIP);
			// Only a non-negative lip index is applied to the config; the makeup is refreshed in
			// either case.
			if(index >= 0)
			{
				MakeupRes.MakeupData data = page.makeupConfig.itemLists[FaceTrackCache.faceIndex].get(index);
				page.makeupConfig.applyMakeup(data);
			}
			page.refreshMakeup();
		}
	}

	@Override
	public void onTransformToggled(boolean on)
	{
		// Only turning the transform on notifies the page; turning it off has no effect here.
		if(on)
		{
			page.onTransformShown();
		}
	}
}
