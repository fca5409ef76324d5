package cn.garmevio.acne.site;

import android.content.Context;

import cn.garmevio.acne.AcnePage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;

import java.util.HashMap;

/** Site of the acne page: OK is onSave and cancel onCancel, each with the picture under "img". */
public class AcneSite extends BaseSite
{
	public AcneSite()
	{
		super(76);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new AcnePage(context, this);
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
