package cn.garmevio.smile.site;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.smile.SmilePage;

import java.util.HashMap;

/**
 * Site of the smile page: OK is onSave and cancel (onBack) onCancel, each with the picture under
 * "img"; onOpenItem opens the face points' editor on the picture.
 */
public class SmileSite extends BaseSite
{
	public SmileSite()
	{
		super(87);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new SmilePage(context, this);
	}

	public void onBack(Context context, HashMap<String, Object> params)
	{
		onCancel(context, params);
	}

	public void onSave(Context context, HashMap<String, Object> params)
	{
		MyFramework.SITE_Back(context, params, 0);
	}

	public void onCancel(Context context, HashMap<String, Object> params)
	{
		MyFramework.SITE_Back(context, params, 0);
	}

	/**
	 * As the eye sites: the picture ("imgs") opens the face points' editor. The editor's site
	 * comes in with its page (makeup.ChangePointPage); until then it opens nothing.
	 */
	public void onOpenItem(Context context, HashMap<String, Object> params)
	{
		try
		{
			SiteLauncher.openSite(context, Class.forName("cn.garmevio.makeup.site.ChangePointSite").asSubclass(BaseSite.class), params, 0);
		}
		catch(ClassNotFoundException e)
		{
			e.printStackTrace();
		}
	}
}
