/*
 * Routes the AD59 way page: back returns to the home site. OnCamera and OnSelPhoto each open a new
 * site with a map that carries the business resource and its post string under the same two keys,
 * so either destination gets the campaign data the same way.
 */
package cn.garmevio.business.site;

import android.content.Context;

import cn.garmevio.PhotoPicker.site.PhotoPickerPageSite;
import cn.garmevio.business.AD59WayPage;
import cn.garmevio.camera.site.CameraPageSite1;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.home.site.HomePageSite;
import cn.garmevio.resource.BusinessRes;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

public class WayPageSiteAD59 extends WaySite
{
	@Override
	public IPage createPage(Context context)
	{
		return new AD59WayPage(context, this);
	}

	public void OnBack()
	{
		MyFramework.SITE_BackTo(PocoCamera.main, HomePageSite.class, null, 0);
	}

	public void OnCamera(BusinessRes busines, String postUrl)
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("business", busines);
		params.put("business_post_str", postUrl);
		// Only the camera path sets cameraType and hides the picker button; the picker path sets
		// mode instead.
		params.put("cameraType", 0);
		params.put("hidePhotoPickerBtn", true);
		MyFramework.SITE_Open(PocoCamera.main, CameraPageSite1.class, params, 0);
	}

	public void OnSelPhoto(BusinessRes busines, String postUrl)
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("business", busines);
		params.put("business_post_str", postUrl);
		params.put("mode", 0);
		MyFramework.SITE_Open(PocoCamera.main, PhotoPickerPageSite.class, params, 0);
	}
}
