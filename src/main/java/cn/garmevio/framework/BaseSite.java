/*
 * Base for sites: each subclass supplies a numeric id and builds its page through createPage, and
 * carries two maps of values.
 */
package cn.garmevio.framework;

import android.content.Context;

import java.util.HashMap;

public abstract class BaseSite
{
	public int siteId;
	public HashMap<String, Object> params;

	public HashMap<String, Object> extras; //传递额外的参数

	public BaseSite(int siteId)
	{
		// A new site always has an empty extras map, while params starts as null.
		extras = new HashMap<>();

		this.siteId = siteId;
	}

	public int getSiteId()
	{
		return siteId;
	}

	public abstract IPage createPage(Context context);

	public static BaseSite newSite(Class<? extends BaseSite> s)
	{
		BaseSite site = null;
		try
		{
			// Needs an accessible no-argument constructor. Any failure, such as an abstract class,
			// is printed and null is returned.
			site = s.newInstance();
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
		return site;
	}

	public enum PopupType
	{
		remove,  //删除
		gone //隐藏
	}

	public PopupType getPopupType()
	{
		return PopupType.remove;
	}
}
