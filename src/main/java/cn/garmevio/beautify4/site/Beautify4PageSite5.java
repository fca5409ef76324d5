package cn.garmevio.beautify4.site;

import android.content.Context;

public class Beautify4PageSite5 extends Beautify4Site
{
	/**
	 * Only delegates to the parent, so back behaves exactly like Beautify4Site.
	 */
	@Override
	public void exit(Context context)
	{
		super.exit(context);
	}
}
