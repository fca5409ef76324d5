/*
 * Camera site that opens the filter editor with this site's own parameters as the starting map.
 */
package cn.garmevio.camera.action;

import android.content.Context;

import cn.garmevio.filterBeautify.site.FilterBeautifySite;
import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

public class BeautifyFilterSite extends CameraSite
{
	@Override
	public void openImageEditor(Context activity, HashMap<String, Object> params)
	{
		HashMap<String, Object> map = new HashMap<>();
		// The copied entries go in first, so the caller's entries put after them win on duplicate
		// keys, and "imgs" is set last from "img_file".
		SiteLauncher.copyEcParams(this.params, map);
		map.putAll(params);
		map.put("imgs", params.get("img_file"));
		SiteLauncher.startSite(activity, FilterBeautifySite.class, map, 0);
	}
}
