/*
 * Sends an ad join straight into CameraPageSiteAD75 with the ad resource and post data, with the
 * beauty setting and photo picker hidden, no opening animation, and the page closable.
 */
package cn.garmevio.business.site;

import android.content.Context;

import cn.garmevio.camera.site.CameraPageSiteAD75;
import cn.garmevio.framework.MyFramework;
import com.elnenor.admasterlibs.data.AbsChannelAdRes;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

import org.json.JSONObject;

public class JoinPageSite62 extends JoinSite
{
	//进入活动
	@Override
	public void routeAd(Context context, HashMap<String, Object> params, AbsChannelAdRes res, JSONObject post_str)
	{
		// A fresh map is built, so the incoming params argument is not passed on; only the keys
		// set below reach the camera page.
		HashMap<String, Object> inParams = new HashMap<String, Object>();
		inParams.put("business", res);
		inParams.put("business_post_str", post_str);
		inParams.put("openedFromPage", 3);
		inParams.put("isBusiness", true);
		inParams.put("hideBeautySetting", true);
		inParams.put("hasOpenAnim", false);
		inParams.put("hidePhotoPickerBtn", true);
		inParams.put("canClosePage", true);
		//直接进入相机页
		MyFramework.SITE_Open(PocoCamera.main, CameraPageSiteAD75.class, inParams, 0);
	}
}
