/*
 * Receives the delivered feature list and, unless it is null or empty, posts a RefreshRunnable to
 * the manager's mainHandler. An empty result leaves the current features untouched.
 */
package cn.garmevio.featuremenu.manager;

import android.content.Context;

import cn.garmevio.callback.Deliverable;
import cn.garmevio.featuremenu.model.BaseFeature;

import java.util.ArrayList;

class FeatureManagerCallback implements Deliverable.Receiver<ArrayList<BaseFeature>>
{
	final AppFeatureManager manager;
	final Context context;

	FeatureManagerCallback(AppFeatureManager manager, Context context)
	{
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void deliver(final ArrayList<BaseFeature> list)
	{
		if (list == null || list.size() <= 0) return;
		manager.mainHandler.post(new RefreshRunnable(this, list));
	}
}
