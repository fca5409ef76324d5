/*
 * Builds a parameter map that sets up the camera for a business campaign, with a fixed 16:9 ratio,
 * most buttons and selectors hidden and one preset sticker. It then merges this site's business
 * params and opens the camera in place of this page.
 */
package cn.garmevio.business.site;

import android.content.Context;

import cn.garmevio.camera.action.CameraSite;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.home.site.HomePageSite;

import java.util.HashMap;

public class DownloadBusinessPageSite69 extends DownloadSite
{

	@Override
	public void launchDownload(Context context)
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("showTabType", 0x08);
		params.put("selectTabType", 0x08);
		params.put("selectRatio", 16.0f / 9.0f);
		params.put("videoRecordTimeType", 0x100);
		params.put("videoMultiSectionEnable", false);
		params.put("videoMultiOrientationEnable", false);
		params.put("hideBeautySetting", true);
		params.put("hideFilterSelector", true);
		params.put("hidePhotoPickerBtn", true);
		params.put("hideStickerBtn", true);
		params.put("isBusiness", true);
		params.put("hideSettingBtn", true);
		params.put("hideRatioBtn", true);
		params.put("hidePatchBtn", true);

		// Runs before the channelValue put, so the value taken straight from this site's params
		// replaces anything the clone stored under that key.
		HomePageSite.CloneBusinessParams(params, this.params);
		params.put("channelValue", this.params.get("channelValue"));

		// Sticker keys are put after the clone, so a cloned entry with the same key cannot replace
		// them.
		params.put("stickerLoadMode", 0x02);
		params.put("camera_sticker_sticker_id", 39165);
		params.put("camera_sticker_category_id", -1);

		// Closes this page and opens the camera (CameraPageSite303, the campaign's camera, is
		// CameraSite) with these params in one step.
		MyFramework.SITE_BackAndOpen(context, null, CameraSite.class, params, 0);
	}
}
