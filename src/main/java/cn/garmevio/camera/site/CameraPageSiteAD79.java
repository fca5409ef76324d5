/*
 * Camera site that sends previews of the one campaign sticker to LightApp06PageAD79Site and any
 * other preview to BeautyLightAppSite, while the JiFanXi preview always uses the campaign page.
 */
package cn.garmevio.camera.site;

import cn.garmevio.framework.MyFramework;
import cn.garmevio.lightApp06.site.LightApp06PageAD79Site;
import cn.garmevio.lightApp06.site.BeautyLightAppSite;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

public class CameraPageSiteAD79 extends CameraPageSite {

	@Override
	public void openVideoPreviewPage(HashMap<String, Object> params) {
		// params is changed in place: type defaults to 2 only when missing, and null params skip
		// every check and open BeautyLightAppSite.
		boolean isBusiness = false;
		if(params != null){
			if(!params.containsKey("type"))
				params.put("type", 2);
			if(params.containsKey("res_id")){
				int res_id = (Integer) params.get("res_id");
				// 38559 is the sticker id JoinPageSite63 presets, so res_id 38559 opens the
				// campaign page.
				if(res_id == 38559){
					isBusiness = true;
				}
			}
		}
		if(isBusiness){
			MyFramework.SITE_Open(PocoCamera.main, LightApp06PageAD79Site.class,  params, 0);
		}else{
			MyFramework.SITE_Open(PocoCamera.main, BeautyLightAppSite.class,  params, 0);
		}
	}

	@Override
	public void openVideoPreviewPage_JiFanXi(HashMap<String, Object> params) {
		if(params != null)
		{
			if(!params.containsKey("type"))
				params.put("type", 2);
		}
		// Opens the campaign page even when params is null, with no res_id check.
		MyFramework.SITE_Open(PocoCamera.main, LightApp06PageAD79Site.class,  params, 0);
	}
}
