package cn.garmevio.business.site;

import cn.garmevio.framework.MyFramework;
import cn.garmevio.resource.BusinessRes;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

import org.json.JSONObject;

public class JoinPageSite61 extends JoinPageSite
{
	//进入活动
	@Override
	public void OnJoin(BusinessRes res, JSONObject post_str)
	{
		HashMap<String, Object> inParams = new HashMap<String, Object>();
		inParams.put("business", res);
		inParams.put("business_post_str", post_str);

		// Opens WayPageSite61 instead of the camera, passing only the business resource and post
		// data.
		MyFramework.SITE_Open(PocoCamera.main, WayPageSite61.class, inParams, 0);
	}
}
