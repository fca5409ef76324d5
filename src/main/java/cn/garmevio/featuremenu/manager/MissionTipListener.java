/*
 * Stores each mission-hall tip update on the manager and has the manager apply it, using the
 * fromCamera flag given at construction. When a mission item exists and a listener is set, it then
 * re-sends the manager's menu items to that listener.
 */
package cn.garmevio.featuremenu.manager;

import com.elnenor.missionhall.utils.gz_Iutil.MissionHallEntryTip;

class MissionTipListener implements MissionHallEntryTip.MissionEntryTipUpdateListener
{
	@Override
	public void updateData(String tab, String label, boolean ad) {

		manager.missionTipReady = true;
		manager.missionTipTab = tab;
		manager.missionTipLabel = label;
		manager.missionTipAd = ad;

		manager.updateMissionTip(fromCamera, tab, label, ad);
		if(manager.missionItem != null && manager.listener != null) {
			manager.listener.onFeatureGroupsLoaded(manager.menuItems);
		}
	}

	final AppFeatureManager manager;
	final boolean fromCamera;

	MissionTipListener(AppFeatureManager manager, boolean fromCamera)
	{
		this.manager = manager;
		this.fromCamera = fromCamera;
	}

}
