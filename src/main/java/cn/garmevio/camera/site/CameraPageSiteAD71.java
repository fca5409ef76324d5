package cn.garmevio.camera.site;

import cn.garmevio.framework.MyFramework;
import cn.garmevio.home.site.HomePageSite;

import my.zaldeZo.PocoCamera;

public class CameraPageSiteAD71 extends CameraPageSite1 {

	/**
	 * Both back paths ignore animate and return straight to HomePageSite.
	 */
	@Override
	public void onBack(){
		onBack(false);
	}

	@Override
	public void onBack(boolean animate){
		MyFramework.SITE_BackTo(PocoCamera.main, HomePageSite.class, null, 0);
	}
}
