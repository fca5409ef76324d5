package cn.garmevio.business.site;

import android.content.Context;

import cn.garmevio.framework.MyFramework;
import com.elnenor.admasterlibs.data.AbsChannelAdRes;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

import org.json.JSONObject;

public class JoinPageSiteAD56 extends JoinSite
{
	/**
	 * Opens the way page (WayPageSiteAD56, the campaign's edition of the older WayPageSite, is
	 * WaySite), passing on the chosen resource and its post string.
	 */
	@Override
	public void routeAd(Context context, HashMap<String, Object> inParams, AbsChannelAdRes res, JSONObject url)
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("business", res);
		params.put("business_post_str", url);
		MyFramework.SITE_Open(PocoCamera.main, WaySite.class, params, 0);
	}
}
