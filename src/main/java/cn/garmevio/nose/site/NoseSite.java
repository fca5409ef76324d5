package cn.garmevio.nose.site;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.nose.NosePage;

import java.util.HashMap;

/** Site of the nose page: OK is onSave and cancel onCancel, each with the picture under "img". */
public class NoseSite extends BaseSite
{
	public NoseSite()
	{
		super(85);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new NosePage(context, this);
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
