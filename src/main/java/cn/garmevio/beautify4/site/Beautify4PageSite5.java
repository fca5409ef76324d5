package cn.garmevio.beautify4.site;

import android.content.Context;

public class Beautify4PageSite5 extends Beautify4PageSite
{
	/**
	 * Only delegates to the parent, so back behaves exactly like Beautify4PageSite.
	 */
	@Override
	public void OnBack(Context context)
	{
		super.OnBack(context);
	}
}
