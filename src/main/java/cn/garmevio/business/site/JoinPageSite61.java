package cn.garmevio.business.site;

import android.content.Context;

import cn.garmevio.framework.MyFramework;
import com.elnenor.admasterlibs.data.AbsChannelAdRes;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

import org.json.JSONObject;

public class JoinPageSite61 extends JoinSite
{
	//进入活动
	@Override
	public void routeAd(Context context, HashMap<String, Object> params, AbsChannelAdRes res, JSONObject post_str)
	{
		HashMap<String, Object> inParams = new HashMap<String, Object>();
		inParams.put("business", res);
		inParams.put("business_post_str", post_str);

		// Opens the way page (WayPageSite61, the campaign's edition of the older WayPageSite, is
		// WaySite) instead of the camera, passing only the business resource and post data.
		MyFramework.SITE_Open(PocoCamera.main, WaySite.class, inParams, 0);
	}
}
