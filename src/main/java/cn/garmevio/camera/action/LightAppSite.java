/*
 * Camera site that opens the light app site only for a non-null parameter map. A null map does
 * nothing, where the base route would launch with null.
 */
package cn.garmevio.camera.action;

import android.content.Context;

import cn.garmevio.lightApp06.site.BeautyLightAppSite;
import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

public class LightAppSite extends CameraSite
{
	@Override
	public void openLightApp(Context activity, HashMap<String, Object> params)
	{
		if(params != null)
		{
			SiteLauncher.startSite(activity, BeautyLightAppSite.class, params, 0);
		}

	}
}
