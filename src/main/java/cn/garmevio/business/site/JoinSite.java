/*
 * Site behind the join page, which routes a chosen ad to its next screen and opens links. routeAd
 * picks by the ad's id between ADLuRYOSite, the camera with a fixed set of options, and WaySite.
 * openUrl sends links on the app's own hosts to WebViewSite and all others to BitmapUtils.openUrl.
 */
package cn.garmevio.business.site;

import android.content.Context;
import android.net.Uri;

import cn.garmevio.business.JoinPage;
import cn.garmevio.camera.CameraLauncher;
import cn.garmevio.community.activity.BeautyCommunityActivity;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.webview.site.WebViewSite;

import com.elnenor.admasterlibs.data.AbsChannelAdRes;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class JoinSite extends BaseSite
{
	public JoinSite()
	{
		super(16);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new JoinPage(context, this);
	}

	public void goBack(Context context)
	{
		// Inside the community activity, back closes that activity outright rather than finishing
		// the site with data.
		if(context instanceof BeautyCommunityActivity)
		{
			((BeautyCommunityActivity) context).finish();
		}else
		{
			SiteLauncher.finishWithData(context, null, 0);
		}
	}

	public void routeAd(Context context, HashMap<String, Object> params, AbsChannelAdRes ad, JSONObject postObj)
	{
		// When the caller passes a map, it is filled in place, so the caller sees the added keys.
		if(params == null) params = new HashMap<String, Object>();
		params.put("business", ad);
		params.put("business_post_str", postObj);
		if(ad != null)
		{
			// A null ad, or one whose id matches none of the listed ids, ends at WaySite.
			if("lv_201808".equals(ad.mAdId))
			{
				SiteLauncher.startSite(context, ADLuRYOSite.class, params, 0);
				return;
			}else if("innisfree_201901".equals(ad.mAdId) || "newyearchangeface_201902".equals(ad.mAdId))
			{
				if("newyearchangeface_201902".equals(ad.mAdId))
				{
					MyBeautyStat.recordEvent(2131822601);
					MyBeautyStat.recordPageEvent(2131822600);
				}
				params.put("channelValue", ad.mAdId);
				// Selection ratio 4:3, about 1.333.
				params.put("selectRatio", 4 / 3.0f);
				params.put("selectTabType", 2);
				params.put("showTabType", 2);
				params.put("hidePatchBtn", true);
				params.put("hideStickerBtn", true);
				params.put("hideFilterSelector", true);
				params.put("hideBeautySetting", true);
				params.put("hideWaterMark", true);
				params.put("hideSettingBtn", true);
				params.put("hideRatioBtn", true);
				params.put("hideToastMode", true);
				params.put("isFilterBeautifyProcess", true);
				params.put("filterBeautifyProcessMask", 3);
				CameraLauncher.launch(context, new LaunchCameraCallback(this, context, params));
				return;
			}
		}
		SiteLauncher.startSite(context, WaySite.class, params, 0);
	}

	public void openUrl(Context context, String url)
	{
		if(url != null)
		{
			// own hosts open in the in-app web view, everything else externally
			if((url.startsWith("http") || url.startsWith("ftp")) && isOwnHost(url))
			{
				HashMap<String, Object> params = new HashMap<>();
				params.put("url", url);
				SiteLauncher.openSite(context, WebViewSite.class, params, 0);
			}else
			{
				BitmapUtils.openUrl(context, url);
			}
		}
	}

	private static boolean isOwnHost(String url)
	{
		// A backslash rejects the link before parsing. Lowercasing with Locale.ROOT makes the
		// suffix test ignore case in any device locale.
		if(url.indexOf('\\') >= 0) return false;
		String host = Uri.parse(url).getHost();
		return host != null && host.toLowerCase(Locale.ROOT).endsWith(".vendor.example");
	}
}
