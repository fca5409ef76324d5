/*
 * Site for the clip page: createPage builds a ClipPage that holds a reference to this site, and
 * the back and save callbacks take a context and a parameter map but do nothing.
 */
package cn.garmevio.clip.site;

import android.content.Context;

import cn.garmevio.clip.ClipPage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;

import java.util.HashMap;

public class ClipPageSite extends BaseSite
{

	public ClipPageSite()
	{
		super(70);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new ClipPage(context, this);
	}

	public void OnBack(Context context, HashMap<String, Object> params)
	{
	}

	public void OnSave(Context context, HashMap<String, Object> params)
	{

	}
}
