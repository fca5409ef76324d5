package cn.garmevio.MaterialMgr2;

import android.content.Context;
import android.widget.FrameLayout;

import cn.garmevio.MaterialMgr2.sites.ThemeIntroSite;
import cn.garmevio.resource.ThemeRes;

import java.util.HashMap;

/**
 * The oldest store's theme page, laid over its list: the theme's materials to download, as the
 * store's ThemeIntroPage shows them; its back hands on to the callback.
 */
public class SubjectPage1 extends FrameLayout
{
	public interface PageCallback
	{
		void onBack();
	}

	private ThemeIntroPage mPage;

	public SubjectPage1(Context context, final PageCallback callback)
	{
		super(context);
		mPage = (ThemeIntroPage)new ThemeIntroSite()
		{
			@Override
			public void openPage(Context context, HashMap<String, Object> params)
			{
				callback.onBack();
			}
		}.createPage(context);
		addView(mPage);
	}

	public void setThemeDatas(ThemeRes res)
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("theme_res", res);
		mPage.initData(params);
	}

	public void clearAll()
	{
		mPage.onClose();
	}
}
