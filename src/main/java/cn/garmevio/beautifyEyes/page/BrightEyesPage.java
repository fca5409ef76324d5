package cn.garmevio.beautifyEyes.page;

import android.content.Context;

import cn.garmevio.eyes.site.EyesSite;

/** The bright eyes tool: the eyes of each face are brightened by the level. */
public class BrightEyesPage extends BeautifyEyesBasePage
{
	public BrightEyesPage(Context context, EyesSite site)
	{
		super(context, site);
	}

	@Override
	protected int getPageType()
	{
		return 2;
	}
}
