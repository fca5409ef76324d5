/*
 * Replaces the manager's feature list with the delivered one, then runs the manager's prepare,
 * item, badge and change-notification steps in that order. FeatureManagerCallback posts it to the
 * manager's mainHandler.
 */
package cn.garmevio.featuremenu.manager;

import java.util.ArrayList;

class RefreshRunnable implements Runnable
{
	final FeatureManagerCallback callback;
	final ArrayList list;

	RefreshRunnable(FeatureManagerCallback callback, ArrayList list)
	{
		this.callback = callback;
		this.list = list;
	}

	@Override
	public void run()
	{
		// Clearing before addAll makes the new list a replacement instead of an addition to the
		// old one.
		callback.manager.featureList.clear();
		callback.manager.featureList.addAll(list);
		callback.manager.prepareFeatures();
		callback.manager.initFeatureItems(callback.context);
		callback.manager.initBadges(callback.context);
		callback.manager.dispatchFeaturesChanged();
	}

}
