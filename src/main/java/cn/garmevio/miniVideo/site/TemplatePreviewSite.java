package cn.garmevio.miniVideo.site;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.PageNavigator;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.miniVideo.page.TemplatePreviewPage;

import java.util.HashMap;

/**
 * The site of a template's preview (TemplatePreviewPage): back returns to the template list with
 * the params given; home leaves the mini video's activity.
 */
public class TemplatePreviewSite extends BaseSite
{
	public TemplatePreviewSite()
	{
		super(123);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new TemplatePreviewPage(context, this);
	}

	public void onBack(Context context, HashMap<String, Object> params)
	{
		PageNavigator.back(context, 0, params);
	}

	public void onBackToHome(Context context, HashMap<String, Object> params)
	{
		SiteLauncher.finishActivity(context);
	}
}
