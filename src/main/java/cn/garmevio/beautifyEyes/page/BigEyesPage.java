package cn.garmevio.beautifyEyes.page;

import android.content.Context;

import cn.garmevio.eyes.site.EyesSite;

/** The big eyes tool: each eye of each face is enlarged by the level. */
public class BigEyesPage extends BeautifyEyesBasePage
{
	public BigEyesPage(Context context, EyesSite site)
	{
		super(context, site);
	}

	@Override
	protected int getPageType()
	{
		return 0;
	}
}
