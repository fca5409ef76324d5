package cn.garmevio.filter4.site;

import android.content.Context;

import cn.garmevio.filter4.Filter4Page;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

/**
 * Site of the older filter page (Filter4Page): its cancel ("img", the photo as it came) or its
 * result ("img", the filtered photo) goes back to the page that opened it.
 */
public class Filter4PageSite extends BaseSite
{
	public Filter4PageSite()
	{
		super(19);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new Filter4Page(context, this);
	}

	public void OnBack(HashMap<String, Object> params)
	{
		MyFramework.SITE_Back(PocoCamera.main, params, 0);
	}

	public void OnSave(HashMap<String, Object> params)
	{
		MyFramework.SITE_Back(PocoCamera.main, params, 0);
	}
}
