package cn.garmevio.home.site;

import android.content.Context;

import cn.garmevio.album.sites.BeautifyAlbumSite;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.home4.BeautyEntryPage;
import cn.garmevio.site.campaign.CampaignSite;

import java.util.HashMap;

/**
 * Site of the beautify entry page of the home: its tools open the beautify flow (an image is
 * picked first), its banners open a campaign.
 */
public class HomeSite extends BaseSite
{
	public HomeSite()
	{
		super(2001);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new BeautyEntryPage(context, this);
	}

	/**
	 * params carry BEAUTIFY_DEF_OPEN_PAGE, the tool that the beautify page opens first.
	 */
	public void openBeautify(Context context, HashMap<String, Object> params)
	{
		SiteLauncher.openSite(context, BeautifyAlbumSite.class, params, 0);
	}

	public void openCampaign(Context context, Object info)
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("campaignInfo", info);
		SiteLauncher.openSite(context, CampaignSite.class, params, 0);
	}

	/**
	 * The entry page is closing: its saved scroll position goes, and it goes back.
	 */
	public void cleanUp(Context context)
	{
		extras.remove("position");
		SiteLauncher.backToSite(context, null, 0);
	}
}
