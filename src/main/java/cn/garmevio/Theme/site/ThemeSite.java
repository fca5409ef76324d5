/*
 * Registers a site whose page is a ThemePage and offers two exits that both pass result code 1 to
 * SiteLauncher.finishWithData, one with no data and one with caller-supplied params.
 */
package cn.garmevio.Theme.site;

import android.content.Context;

import cn.garmevio.Theme.ThemePage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

public class ThemeSite extends BaseSite
{
	public ThemeSite()
	{
		super(75);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new ThemePage(context, this);
	}

	public void openTheme(final Context context)
	{
		SiteLauncher.finishWithData(context, null, 1);
	}

	public void openThemeWithParams(final Context context, final HashMap<String, Object> params)
	{
		// Params go through unchanged, so passing null makes the same call as openTheme.
		SiteLauncher.finishWithData(context, params, 1);
	}
}
