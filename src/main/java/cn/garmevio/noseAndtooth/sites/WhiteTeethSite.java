/*
 * Site with id 91 that builds a WhiteTeethPage. Both navigation hooks go back through
 * MyFramework.SITE_Back with the same arguments, so only the presenter's params tell the two exits
 * apart.
 */
package cn.garmevio.noseAndtooth.sites;

import android.content.Context;

import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.noseAndtooth.WhiteTeethPage;

import java.util.HashMap;

public class WhiteTeethSite extends NoseAndToothSite
{

	public WhiteTeethSite()
	{
		super(91);
	}

	@Override public IPage createPage(Context context)
	{
		return new WhiteTeethPage(context, this);
	}

	@Override public void openNextPage(Context context, HashMap<String, Object> params)
	{
		// Reached from the presenter's onDestroy with the unprocessed image in params.
		MyFramework.SITE_Back(context, params, 0);
	}

	@Override public void openPreviousPage(Context context, HashMap<String, Object> params)
	{
		MyFramework.SITE_Back(context, params, 0);
	}
}
