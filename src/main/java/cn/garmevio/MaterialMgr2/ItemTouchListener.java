package cn.garmevio.MaterialMgr2;

import android.view.View;

import cn.garmevio.resource.ResType;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.utils.ScaleTouchListener;

import java.util.HashMap;

/**
 * ManagePage's taps: back, or an item's header, which opens the item's themes ("type", "datas"):
 * the filters in the filter manage page, the others in the intro page.
 */
class ItemTouchListener extends ScaleTouchListener
{
	final ManagePage page;

	ItemTouchListener(ManagePage page)
	{
		this.page = page;
	}

	@Override
	public void onClick(View v)
	{
		if(v == page.backButton)
		{
			page.onBack();
		}
		else if(page.canSwitch && v.getParent() instanceof ManageItem)
		{
			ManageItem item = (ManageItem)v.getParent();
			StatTracker.trackResId(page.getContext(), item.tongJiId);
			HashMap<String, Object> params = new HashMap<>();
			params.put("type", item.resType);
			params.put("datas", item.data);
			if(item.resType == ResType.FILTER)
			{
				page.showFilterManage(params);
			}
			else
			{
				page.showIntro(params);
			}
		}
	}
}
