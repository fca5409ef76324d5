/*
 * Base site for the nose and teeth pages. It adds the two navigation hooks the presenter calls:
 * onDestroy uses openNextPage and recycle uses openPreviousPage.
 */
package cn.garmevio.noseAndtooth.sites;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;

import java.util.HashMap;

public abstract class NoseAndToothSite extends BaseSite
{
	public NoseAndToothSite(int id)
	{
		super(id);
	}

	@Override public IPage createPage(Context context)
	{
		// Subclasses override this to build their own page.
		return null;
	}

	public abstract void openNextPage(Context context, HashMap<String, Object> params);

	public abstract void openPreviousPage(Context context, HashMap<String, Object> params);
}
