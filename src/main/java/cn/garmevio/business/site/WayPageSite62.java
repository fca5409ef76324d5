/*
 * Supplies the way page's three actions: camera and album each open with business parameters
 * copied from this site's params by HomePageSite.CloneBusinessParams, and back returns to the home
 * page.
 */
package cn.garmevio.business.site;

import android.content.Context;

import cn.garmevio.album.sites.AlbumSite;
import cn.garmevio.camera.site.CameraPageSite1;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.home.site.HomePageSite;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

public class WayPageSite62 extends WaySite
{
	@Override
	public void openCamera(Context context)
	{
		// The camera also gets cameraType 1 and flags hiding the photo picker, filter selector and
		// beauty setting; the album gets only the cloned keys.
		HashMap<String, Object> outparams = new HashMap<String, Object>();
		HomePageSite.CloneBusinessParams(outparams, params);
		outparams.put("cameraType", 1);
		outparams.put("isBusiness", true);
		outparams.put("hidePhotoPickerBtn", true);
		outparams.put("hideFilterSelector", true);
		outparams.put("hideBeautySetting", true);
		MyFramework.SITE_Open(PocoCamera.main, CameraPageSite1.class, outparams, 0);
	}

	@Override
	public void openAlbum(Context context)
	{
		HashMap<String, Object> outparams = new HashMap<String, Object>();
		HomePageSite.CloneBusinessParams(outparams, params);
		MyFramework.SITE_Open(PocoCamera.main, AlbumSite.class, outparams, 0);
	}

	@Override
	public void goBack(Context context)
	{
		// Passes null params, so no business data is carried back to the home page.
		MyFramework.SITE_BackTo(PocoCamera.main, HomePageSite.class, null, 0);
	}
}
