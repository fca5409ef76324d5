package cn.garmevio.miniVideo.site;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.PageNavigator;
import cn.garmevio.miniVideo.page.SelectTemplatePageV2;

import java.util.HashMap;

/**
 * The site of the mini video's template list (SelectTemplatePageV2): a template opens its preview
 * (template_id); back leaves the list.
 */
public class SelectTemplatePage extends BaseSite
{
	public SelectTemplatePage()
	{
		super(122);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new SelectTemplatePageV2(context, this);
	}

	public void openPreview(Context context, HashMap<String, Object> params)
	{
		PageNavigator.openPage(context, false, TemplatePreviewSite.class, params, null);
	}

	public void onBack(Context context)
	{
		PageNavigator.back(context, 0, null);
	}
}
