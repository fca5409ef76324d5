/*
 * When the activity signals it is ready, marks it active, then initialises site, layout and
 * framework from the saved bundle, reports framework creation and restores its sites.
 */
package cn.garmevio.framework2;

import android.os.Bundle;

class ActivityStartupTask implements BaseFrameworkActivity.OnReadyCallback
{
	final BaseFrameworkActivity activity;
	final Bundle bundle;

	ActivityStartupTask(BaseFrameworkActivity activity, Bundle bundle) {
		this.activity = activity;
		this.bundle = bundle;
	}

	@Override
	public void onReady() {
		activity.active = true;
		activity.initSite(bundle);
		activity.initLayout(bundle);
		activity.initFramework(bundle);
		activity.onFrameworkCreated(bundle);
		activity.restoreSites(activity, bundle, true);
	}
}
