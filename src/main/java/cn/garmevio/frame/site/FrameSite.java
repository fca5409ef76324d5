/*
 * A site with id 57 whose page is a FramePage. Its open methods turn the page's choices into
 * SiteLauncher calls, each with request code 0.
 */
package cn.garmevio.frame.site;

import android.content.Context;

import cn.garmevio.MaterialMgr2.sites.DownloadMoreSite;
import cn.garmevio.frame.FramePage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.login.site.LoginCreateSite;
import cn.garmevio.resource.ResType;

import java.util.HashMap;

public class FrameSite extends BaseSite
{
	public FrameSite()
	{
		super(57);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new FramePage(context, this);
	}

	//登录/注册
	public void openLogin(Context context)
	{
		SiteLauncher.openSite(context, LoginCreateSite.class, null, 0);
	}

	//继续
	public void openDefault(Context context, HashMap<String, Object> hashMap)
	{
		// Leaves this site by going back with a null target class and null data, rather than
		// opening another site.
		SiteLauncher.finishWithData(context, null, 0);
	}

	//打开素材下载
	public void openMaterial(Context context, ResType type)
	{
		HashMap<String, Object> data = new HashMap<>();
		// The resource type reaches DownloadMoreSite inside the data map, under the key "type".
		data.put("type", type);

		SiteLauncher.openSite(context, DownloadMoreSite.class, data, 0);
	}

	public void onSiteResult(Context context, HashMap<String, Object> data)
	{

	}
}
