/*
 * Site that builds an AD64Page for its context and routes the page's two exits: back returns
 * through the framework with no parameters, while save adds this site's business parameters and a
 * channel value to the page's parameters and opens the AD64 share site with them.
 */
package cn.garmevio.ad64.site;

import android.content.Context;

import cn.garmevio.ad64.AD64Page;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.home.site.HomePageSite;
import cn.garmevio.share.site.SharePageSiteAD64;

import java.util.HashMap;

public class AD64PageSite extends BaseSite
{
	public AD64PageSite()
	{
		super(89);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new AD64Page(context, this);
	}

	public void onBack(Context context)
	{
		MyFramework.SITE_Back(context, null, 0);
	}
	public void onSave(Context context, HashMap<String, Object> params) {

		HomePageSite.CloneBusinessParams(params, this.params);
		params.put("channelValue", "lancome_201709");//分享页频道ID
		MyFramework.SITE_Open(context, SharePageSiteAD64.class, params, 0);
	}
}
