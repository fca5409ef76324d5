package cn.garmevio.lightApp06.site;

import android.content.Context;

import cn.garmevio.framework.IPage;
import cn.garmevio.lightApp06.LightApp06PageAD79;

public class LightApp06PageAD79Site extends BeautyLightAppSite {
	@Override
	public IPage createPage(Context context)
	{
		return new LightApp06PageAD79(context, this);
	}
}
