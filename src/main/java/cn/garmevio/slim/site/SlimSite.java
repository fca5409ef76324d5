package cn.garmevio.slim.site;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.slim.SlimPage;

import java.util.HashMap;

/** Site of the slim page: OK is onSave and cancel onCancel, each with the picture under "img". */
public class SlimSite extends BaseSite
{
	public SlimSite()
	{
		super(83);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new SlimPage(context, this);
	}

	public void onSave(Context context, HashMap<String, Object> params)
	{
		MyFramework.SITE_Back(context, params, 0);
	}

	public void onCancel(Context context, HashMap<String, Object> params)
	{
		MyFramework.SITE_Back(context, params, 0);
	}
}
