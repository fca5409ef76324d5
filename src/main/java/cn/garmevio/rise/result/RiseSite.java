/*
 * A site whose createPage builds a RisePage tied to this site; the fixed value 98 is passed to the
 * BaseSite constructor.
 */
package cn.garmevio.rise.result;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.rise.RisePage;

import java.util.HashMap;

public class RiseSite extends BaseSite
{
	public RiseSite()
	{
		super(98);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new RisePage(context, this);
	}

	public void onEnter(Context context, HashMap<String, Object> params)
	{
		throw null;
	}

	public void onLeave(Context context, HashMap<String, Object> params)
	{
		throw null;
	}
}
