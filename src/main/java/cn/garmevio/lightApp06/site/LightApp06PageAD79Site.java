/*
 * Supplies a BeautyVideoPageV2 page for this site, built with the caller's context and this site.
 */
package cn.garmevio.lightApp06.site;

import android.content.Context;

import cn.garmevio.framework.IPage;

public class LightApp06PageAD79Site extends BeautyLightAppSite {
	@Override
	public IPage createPage(Context context)
	{
		return new cn.garmevio.lightApp06.BeautyVideoPageV2(context, this);
	}
}
