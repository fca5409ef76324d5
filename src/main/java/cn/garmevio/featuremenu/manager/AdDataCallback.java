/*
 * Sorts a delivered ad list into the manager's sidebar text ads or its other ads, keeping only
 * ClickAdRes entries, then tells the manager's listener which list was filled. Both lists are
 * cleared first, so a null or empty delivery empties them and notifies no one.
 */
package cn.garmevio.featuremenu.manager;

import cn.garmevio.adMaster.data.ClickAdRes;
import cn.garmevio.ad2.AdSlot;

import com.elnenor.admasterlibs.data.AbsAdRes;

import java.util.ArrayList;
import java.util.List;

class AdDataCallback implements AdSlot.AdsCallback
{
	final AppFeatureManager manager;

	AdDataCallback(AppFeatureManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onAdsReady(ArrayList<AbsAdRes> list){
		manager.sidebarTextAds.clear();
		manager.otherAds.clear();
		if (list != null && list.size() > 0 ) {
			// The first entry's mPos decides the bucket for every entry in the list.
			String pos = list.get(0).mPos;
			boolean sideBar = false;
			if (pos.equals("sidebar_txt") ) {
				sideBar = true;
				for (AbsAdRes res : list ) {
					if (res instanceof ClickAdRes) {
						manager.sidebarTextAds.add((ClickAdRes)res);
					}
				}
			}else {
				for (AbsAdRes res : list) {
					if (res instanceof ClickAdRes) {
						manager.otherAds.add((ClickAdRes)res);
					}
				}
			}
			List target = sideBar ?  manager.sidebarTextAds:manager.otherAds;
			if (manager.listener != null) {
				manager.listener.onClickAdsLoaded(target, sideBar);
			}
		}
	}
}
