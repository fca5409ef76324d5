/*
 * DownloadSite variant whose download step always replaces this site with FullScreenADSite,
 * whatever the context, passing a copy of this site's params; its page and back action are
 * inherited.
 */
package cn.garmevio.business.site;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.site.HomeCmd;

import java.util.HashMap;

public class DownloadToFullScreenSite extends DownloadSite
{
	public DownloadToFullScreenSite()
	{
		super();
	}

	@Override
	public void launchDownload(Context context)
	{
		HashMap<String, Object> map = new HashMap<>();
		HomeCmd.copyParams(map, this.params);
		SiteLauncher.replaceSiteWith(context, null, FullScreenADSite.class, map, 0);
	}
}
