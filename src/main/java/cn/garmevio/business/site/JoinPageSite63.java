/*
 * Sends an ad join straight into CameraPageSiteAD79 in a single-mode camera preset to one sticker,
 * with the filter, beauty, sticker selector and photo picker hidden.
 */
package cn.garmevio.business.site;

import android.content.Context;

import cn.garmevio.camera.site.CameraPageSiteAD79;
import cn.garmevio.framework.MyFramework;
import com.elnenor.admasterlibs.data.AbsChannelAdRes;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

import org.json.JSONObject;

public class JoinPageSite63 extends JoinSite
{
	//进入活动
	@Override
	public void routeAd(Context context, HashMap<String, Object> params, AbsChannelAdRes res, JSONObject post_str)
	{
		HashMap<String, Object> inParams = new HashMap<String, Object>();
		inParams.put("business", res);
		inParams.put("business_post_str", post_str);
		inParams.put("openedFromPage", 3);
		inParams.put("isBusiness", true);
		inParams.put("hasOpenAnim", false);
		inParams.put("hidePhotoPickerBtn", true);
		inParams.put("hideFilterSelector", true);
		inParams.put("hideBeautySetting", true);
		inParams.put("hideStickerSelect", true);
		inParams.put("cameraStickerType", 0);
		inParams.put("isOnlyOneMode", true);
		inParams.put("canClosePage", true);
		inParams.put("stickerLoadMode", 2);
		// The same number 38559 is the res_id that CameraPageSiteAD79.openVideoPreviewPage checks
		// to send a preview to LightApp06PageAD79Site.
		inParams.put("CAMERA_STICKER_STICKER_ID", 38559);
		inParams.put("CAMERA_STICKER_CATEGORY_ID", -1);
		// Reads this.params, the site's own field, not the method's params argument, so
		// channelValue comes from the parameters this site was opened with.
		inParams.put("channelValue", this.params.get("channelValue"));

		//直接进入相机页
		MyFramework.SITE_Open(PocoCamera.main, CameraPageSiteAD79.class, inParams, 0);
	}
}
