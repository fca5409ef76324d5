package cn.garmevio.share.site;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.share.SharePage;

/**
 * Site of the share page that an editor opens with its saved photo ("img", a path); the editors'
 * own share sites (SharePageSite2 ... SharePageSiteAD66, ShareSite) are this site.
 */
public class SharePageSite extends BaseSite
{
	public SharePageSite()
	{
		super(66);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new SharePage(context, this);
	}

	/** Back to the page that opened the share page. */
	public void onBack(Context context)
	{
		SiteLauncher.finishWithData(context, null, 0);
	}
}
