package com.elnenor.admasterlibs.data;

import java.util.ArrayList;

/**
 * One answer of the ad server (AdLoader): the ads of the positions that were asked for, and the
 * answer's monitor links (ad_monitor).
 */
public class AdGroup
{
	public String[] adMonitors;
	public ArrayList<AbsAdRes> ads = new ArrayList<>();

	/**
	 * The ads whose position (mPos) is the given one, in the answer's order.
	 */
	public ArrayList<AbsAdRes> getAdsByPosition(String pos)
	{
		ArrayList<AbsAdRes> list = new ArrayList<>();
		for(AbsAdRes ad : ads)
		{
			if(ad.mPos != null && ad.mPos.equals(pos))
			{
				list.add(ad);
			}
		}
		return list;
	}
}
