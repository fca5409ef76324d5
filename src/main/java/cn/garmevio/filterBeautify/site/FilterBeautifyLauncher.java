/*
 * Opens other sites from the filter beautify flow. A page request goes to the community view with
 * the image path. The filter editor gets one photo, with the current filter, strength and
 * watermark settings packed into its parameters.
 */
package cn.garmevio.filterBeautify.site;

import android.content.Context;

import cn.garmevio.beautify4.site.Beautify4CommunitySite;
import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

public class FilterBeautifyLauncher extends FilterBeautifySite
{
	@Override
	public void openPageWithParams(Context context, HashMap<String, Object> params)
	{
		String extra = null;
		try {
			// A non-string "extra" fails the cast and is ignored, which leaves extra null.
			if(params.containsKey("extra")) {
				extra = (String) params.get("extra");
			}
		} catch(Throwable ignore) {
		}
		// "img" must be present, since toString is called on it.
		openCommunity(context, params.get("img").toString(), 1, extra);
	}

	@Override
	public void openFilterEditor(Context context, HashMap<String, Object> params, PhotoInfo photoInfo, int selectedUri, int alpha, boolean isWatermarkEnable, int watermarkId)
	{
		if(params == null) params = new HashMap<>();
		SiteLauncher.copyEcParams(this.params, params);
		// The editor reads photos as an array under "imgs", so the single photo is wrapped in a
		// one-element array.
		PhotoInfo[] photoArr = new PhotoInfo[1];
		photoArr[0] = photoInfo;
		params.put("imgs", photoArr);
		params.put("BEAUTIFY_DEF_SEL_URI", selectedUri);
		params.put("filter_alpha", alpha);
		params.put("do_not_del_filter_cache", true);
		////不在内部改变默认值
		params.put("do_not_reset_data", true);
		params.put("only_one_pic", true);
		params.put("has_water_mark", isWatermarkEnable);
		params.put("water_mark_id", watermarkId);
		SiteLauncher.startSite(context, Beautify4CommunitySite.class, params, 0);
	}
}
