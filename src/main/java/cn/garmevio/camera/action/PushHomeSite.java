/*
 * Sticker camera site whose exit leads back toward home. If PushNewActivity reports open
 * activities, the result is delivered with code 0 and null data. Otherwise a home site is started
 * fresh when newSite returns null, or the site finishes back to it.
 */
package cn.garmevio.camera.action;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.site.HomeCmd;
import cn.garmevio.push.activity.PushNewActivity;

public class PushHomeSite extends StickerSite
{
	@Override
	public void finish2(Context activity, boolean site)
	{
		// The lookup runs before the branch, but its result is used only when no push activities
		// exist.
		BaseSite home = SiteLauncher.newSite(activity, HomeCmd.class);
		//存在推送广告页面，不需要新建首页
		if(PushNewActivity.hasActivities())
		{
			SiteLauncher.onActivityResult(activity, 0, null);
		}
		else
		{
			if(home == null)
			{
				SiteLauncher.startSiteWithFlag(activity, true, HomeCmd.class, null, 0);
			}
			else
			{
				SiteLauncher.finishToSite(activity, HomeCmd.class, null, 0);
			}
		}
	}

	@Override
	public void exit(Context activity)
	{
		finish2(activity, false);
	}
}
