package cn.garmevio.MaterialMgr2;

import android.content.Context;

import cn.garmevio.MaterialMgr2.sites.ManageIntroSite;

import java.util.HashMap;

/**
 * The site of the intro page shown inside ManagePage: leaving it slides it out and hands its
 * result to ManagePage (as the site 31 would).
 */
class ManageIntroCallback extends ManageIntroSite
{
	final ManagePage page;

	ManageIntroCallback(ManagePage page)
	{
		this.page = page;
	}

	@Override
	public void openIntro(Context context, HashMap<String, Object> params)
	{
		page.slideView(page.introPage, false, page.resType == null, new IntroSlideListener(page));
		page.onPageResult(31, params);
	}
}
