/*
 * Site with id 90 that builds a ShrinkNosePage. Both navigation hooks go back through
 * MyFramework.SITE_Back with the same arguments, so the two ways of leaving differ only in the
 * params the presenter passes.
 */
package cn.garmevio.noseAndtooth.sites;

import android.content.Context;

import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.noseAndtooth.ShrinkNosePage;

import java.util.HashMap;

public class ShrinkNoseSite extends NoseAndToothSite
{

	public ShrinkNoseSite()
	{
		super(90);
	}

	@Override public IPage createPage(Context context)
	{
		return new ShrinkNosePage(context, this);
	}

	@Override public void openNextPage(Context context, HashMap<String, Object> params)
	{
		// The presenter puts the unprocessed input image under img here.
		MyFramework.SITE_Back(context, params, 0);
	}

	@Override public void openPreviousPage(Context context, HashMap<String, Object> params)
	{
		MyFramework.SITE_Back(context, params, 0);
	}
}
