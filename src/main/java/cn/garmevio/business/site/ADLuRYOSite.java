/*
 * Site for one ad's page. createPage binds an ADLuRYOPage to this site, going back finishes with
 * no data, and applyParams ignores whatever params it is given.
 */
package cn.garmevio.business.site;

import android.content.Context;

import cn.garmevio.business.ADLuRYOPage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

public class ADLuRYOSite extends BaseSite
{
	public ADLuRYOSite()
	{
		super(177);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new ADLuRYOPage(context, this);
	}

	public void goBack(Context context)
	{
		SiteLauncher.finishWithData(context, null, 0);
	}

	public void applyParams(Context context, HashMap<String, Object> params)
	{
	}
}
