package cn.garmevio.eyeBag.site;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.eyeBag.EyeBagPage;
import cn.garmevio.eyes.site.EyesSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.makeup.site.ChangePointSite;

import java.util.HashMap;

/** Site of the eye bag page: its OK (applyParams) is onSave, with the picture under "img". */
public class EyeBagSite extends EyesSite
{
	public EyeBagSite()
	{
		super(74);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new EyeBagPage(context, this);
	}

	@Override
	public void launchPage(Context context, HashMap<String, Object> params)
	{
		MyFramework.SITE_Open(context, EyeBagSite.class, params, 0);
	}

	@Override
	public void applyParams(Context context, HashMap<String, Object> params)
	{
		onSave(context, params);
	}

	/**
	 * As the other eye sites: a picture ("imgs") opens the face points' editor with it
	 * (makeup.ChangePointPage).
	 */
	@Override
	public void handleResult(Context context, HashMap<String, Object> params)
	{
		Bitmap bitmap = (Bitmap)params.get("imgs");
		if(bitmap != null)
		{
			HashMap<String, Object> map = new HashMap<>();
			map.put("imgs", bitmap);
			map.put("type", params.get("type"));
			map.put("index", params.get("index"));
			SiteLauncher.openSite(context, ChangePointSite.class, map, 0);
		}
	}

	public void onSave(Context context, HashMap<String, Object> params)
	{
		MyFramework.SITE_Back(context, params, 0);
	}
}
