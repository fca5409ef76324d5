package cn.garmevio.appmarket.site;

import android.content.Context;

import cn.garmevio.appmarket.MarketPage;
import cn.garmevio.command.ClickHandler;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.home.site.HomeCmd;

import my.zaldeZo.PocoCamera;

/**
 * Site of the recommended apps (the personal-centre menu's app recommendation): back closes it.
 */
public class MarketPageSite extends BaseSite
{
	/** Where the page's banner ad goes when tapped: the home's link handling. */
	public ClickHandler.ClickListener m_cmdProc = new HomeCmd.HomeSiteConfig();

	public MarketPageSite()
	{
		super(1702);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new MarketPage(context, this);
	}

	public void onBack()
	{
		MyFramework.SITE_Back(PocoCamera.main, null, 0);
	}
}
