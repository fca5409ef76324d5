package cn.garmevio.business.site;

import cn.garmevio.framework.MyFramework;
import cn.garmevio.resource.BusinessRes;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

public class JoinPageSiteAD56 extends JoinPageSite
{
	/**
	 * Opens the AD56 way page, passing on the chosen resource and its post URL.
	 */
	@Override
	public void OnJoin(BusinessRes res, String url)
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("business", res);
		params.put("business_post_str", url);
		MyFramework.SITE_Open(PocoCamera.main, WayPageSiteAD56.class, params, 0);
	}
}
