/*
 * Site whose createPage returns a new BeautyVideoPageV2 bound to the given context and this site.
 */
package cn.garmevio.lightApp06.site;

import android.content.Context;

import cn.garmevio.framework.IPage;
import cn.garmevio.lightApp06.BeautyVideoPageV2;

public class LightApp06PageAD74Site extends BeautyLightAppSite {
	
	@Override
	public IPage createPage(Context context)
	{
		return new BeautyVideoPageV2(context, this);
	}
}
