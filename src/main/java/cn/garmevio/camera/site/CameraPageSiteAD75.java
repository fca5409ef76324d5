/*
 * Camera site for one campaign: it builds a CameraPageAD75 page, sends both back paths to the home
 * page, and routes a video preview either to a campaign light-app page or to the standard one,
 * depending on the resource id.
 */
package cn.garmevio.camera.site;

import android.content.Context;

import cn.garmevio.camera2.CameraPageAD75;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.home.site.HomePageSite;
import cn.garmevio.lightApp06.site.LightApp06PageAD75Site;
import cn.garmevio.lightApp06.site.BeautyLightAppSite;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

public class CameraPageSiteAD75 extends CameraPageSite1 {

	@Override
	public IPage MakePage(Context context){
		return new CameraPageAD75(context, this);
	}

	@Override
	public void onBack(){
		// The no-argument back delegates to the flagged one, which ignores animate, so every back
		// goes to HomePageSite.
		onBack(false);
	}

	@Override
	public void onBack(boolean animate){
		MyFramework.SITE_BackTo(PocoCamera.main, HomePageSite.class, null, 0);
	}

	/**
	 * Changes params in place: type becomes 2 only when missing. Null params open
	 * BeautyLightAppSite.
	 */
	public void openVideoPreviewPage(Context context, HashMap<String, Object> params) {
		boolean isBusiness = false;
		if(params != null){
			if(!params.containsKey("type"))
				params.put("type", 2);
			if(params.containsKey("res_id")){
				// The value is cast to Integer, so res_id must be stored as an Integer; a null or
				// another type would throw here.
				int res_id = (Integer) params.get("res_id");
				// Only these seven ids count as campaign content: res_id 2535 opens
				// LightApp06PageAD75Site, while 2000 or a missing res_id opens BeautyLightAppSite.
				if(res_id == 1992 || res_id == 1993 || res_id == 1994 || res_id == 1995 ||
						res_id == 2534 || res_id == 2535 || res_id == 2536){
					isBusiness = true;
				}
			}
		}
		if(isBusiness){
			MyFramework.SITE_Open(PocoCamera.main, LightApp06PageAD75Site.class,  params, 0);
		}else{
			MyFramework.SITE_Open(PocoCamera.main, BeautyLightAppSite.class,  params, 0);
		}
	}
}
