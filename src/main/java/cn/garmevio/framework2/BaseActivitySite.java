package cn.garmevio.framework2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The site of a host activity: it names the activity class and holds the jumps that the
 * activity's pages ask for. setClass puts both into an intent, and the started activity takes the
 * site back from it in BaseFrameworkActivity.onPreCreate.
 */
public abstract class BaseActivitySite
{
	static final String KEY_SITE_CLASS = "framework2.activity_site";

	public abstract Class<? extends Activity> getActivityClass();

	/**
	 * Points the intent at the activity of the given site. A site class that cannot be created
	 * with no arguments leaves the intent unchanged.
	 */
	public static void setClass(Intent intent, Context context, Class<? extends BaseActivitySite> siteClass)
	{
		BaseActivitySite site = newSite(siteClass);
		if(site != null)
		{
			intent.setClass(context, site.getActivityClass());
			intent.putExtra(KEY_SITE_CLASS, siteClass.getName());
		}
	}

	/**
	 * Returns null when the intent names no site or the site cannot be created.
	 */
	public static BaseActivitySite fromIntent(Intent intent)
	{
		String name = intent != null ? intent.getStringExtra(KEY_SITE_CLASS) : null;
		if(name != null)
		{
			try
			{
				return newSite(Class.forName(name).asSubclass(BaseActivitySite.class));
			}
			catch(Throwable t)
			{
				t.printStackTrace();
			}
		}
		return null;
	}

	static BaseActivitySite newSite(Class<? extends BaseActivitySite> siteClass)
	{
		try
		{
			return siteClass.newInstance();
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
		return null;
	}
}
