package cn.garmevio.camera.site;

import cn.garmevio.framework.MyFramework;
import cn.garmevio.home.site.HomeCmd;

import my.zaldeZo.PocoCamera;

public class CameraPageSiteAD71 extends CameraPageSite1 {

	/**
	 * Both back paths ignore animate and return straight to the home (HomeCmd).
	 */
	@Override
	public void onBack(){
		onBack(false);
	}

	@Override
	public void onBack(boolean animate){
		MyFramework.SITE_BackTo(PocoCamera.main, HomeCmd.class, null, 0);
	}
}
