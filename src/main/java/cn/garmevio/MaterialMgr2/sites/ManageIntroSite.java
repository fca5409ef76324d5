/*
 * Registers ManageIntroPage under site id 31; its only exit, openIntro, hands the caller's params
 * back through SiteLauncher.backToSite with 1 as the last argument, the same call
 * ManageSite.openManage makes.
 */
package cn.garmevio.MaterialMgr2.sites;

import android.content.Context;

import cn.garmevio.MaterialMgr2.ManageIntroPage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

public class ManageIntroSite extends BaseSite
{
	public ManageIntroSite()
	{
		super(31);
	}
	
	@Override
	public IPage createPage(Context context)
	{
		return new ManageIntroPage(context, this);
	}
	
	public void openIntro(Context context, HashMap<String, Object> params)
	{
		SiteLauncher.backToSite(context, params, 1);
	}
}
