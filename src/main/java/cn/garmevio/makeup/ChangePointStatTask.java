/*
 * Runnable that reports, through the page callback, whether the page's points changed and whether
 * pageType equals 10000. It uses the same keys the apply button sends.
 */
package cn.garmevio.makeup;

import java.util.HashMap;

/**
 * 上报 ChangePointPage 的改点状态
 */
class ChangePointStatTask implements Runnable
{
	final ChangePointPage page;

	ChangePointStatTask(ChangePointPage changePointPage)
	{
		page = changePointPage;
	}

	@Override
	public void run()
	{
		HashMap<String, Object> statHashMap = new HashMap<>();
		statHashMap.put("ischangepoint", page.pointsChanged);
		statHashMap.put("isThreePage", page.pageType == 10000);
		page.callback.report(statHashMap, page.getContext());
	}

}
