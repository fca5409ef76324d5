/*
 * Site for the old download-more page: createPage builds a DownloadMoreOldPage bound to this site,
 * and OnBack closes it as a popup through MyFramework, passing the caller's params on.
 */
package cn.garmevio.MaterialMgr2.site;

import android.content.Context;

import cn.garmevio.MaterialMgr2.DownloadMoreOldPage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

public class DownloadMoreOldPageSite extends BaseSite
{
	public DownloadMoreOldPageSite()
	{
		super(40);
	}
	@Override
	public IPage createPage(Context context)
	{
		return new DownloadMoreOldPage(context, this);
	}
	
	public void OnBack(HashMap<String, Object> params)
	{
		MyFramework.SITE_ClosePopup(PocoCamera.main, params, 0);
	}
}
