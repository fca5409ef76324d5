/*
 * Builds and routes the Christmas activity page. createPage hands back the same page that MakePage
 * makes, and back and close both return through the framework in the same way. openCamera opens
 * the camera site with a fresh map that holds two fixed entries plus whatever
 * HomePageSite.CloneBusinessParams adds from this site's params.
 */
package cn.garmevio.business.site;

import android.content.Context;

import cn.garmevio.business.ChristmasActivityPage;
import cn.garmevio.camera.site.CameraPageSite14;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.home.site.HomePageSite;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

public class ChristmasActivityPageSite extends BaseSite
{
	public ChristmasActivityPageSite()
	{
		super(61);
	}

	public IPage MakePage(Context context)
	{
		return new ChristmasActivityPage(context, this);
	}

	@Override
	public IPage createPage(Context context)
	{
		return MakePage(context);
	}

	public void OnBack()
	{
		MyFramework.SITE_Back(PocoCamera.main, null, 0);
	}

	public void OnClose()
	{
		MyFramework.SITE_Back(PocoCamera.main, null, 0);
	}

	public void openCamera()
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("activeId", 1);
		params.put("openedFromPage", 3);
		// The fixed entries are put first, so both are already in the map when it and this site's
		// params are handed over together.
		HomePageSite.CloneBusinessParams(params, this.params);
		MyFramework.SITE_Open(PocoCamera.main, CameraPageSite14.class, params, 0);
	}
}
