package cn.garmevio.business.site;

import cn.garmevio.album.site.AlbumSite63;
import cn.garmevio.camera.site.CameraPageSite64;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.home.site.HomePageSite;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

public class WayPageSite62 extends WayPageSite
{
	@Override
	public void OnCamera()
	{
		HashMap<String, Object> outparams = new HashMap<String, Object>();
		HomePageSite.CloneBusinessParams(outparams, m_inParams);
		// These puts come after cloning, so they override any same-named keys copied from the
		// business params.
		outparams.put("cameraType", 1);
		outparams.put("isBusiness", true);
		outparams.put("hidePhotoPickerBtn", true);
		outparams.put("hideFilterSelector", true);
		outparams.put("hideBeautySetting", true);
		MyFramework.SITE_Open(PocoCamera.main, CameraPageSite64.class, outparams, 0);
	}

	@Override
	public void OnSelPhoto()
	{
		HashMap<String, Object> outparams = new HashMap<String, Object>();
		HomePageSite.CloneBusinessParams(outparams, m_inParams);
		// The album gets only the cloned business params, without the camera flags.
		MyFramework.SITE_Open(PocoCamera.main, AlbumSite63.class, outparams, 0);
	}

	@Override
	public void OnBack()
	{
		// Goes back to HomePageSite, not just the previous page.
		MyFramework.SITE_BackTo(PocoCamera.main, HomePageSite.class, null, 0);
	}
}
