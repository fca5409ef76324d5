/*
 * Connects the campaign centre's list page to the site framework. It passes a picked CampaignInfo
 * under "campaignInfo" to CampaignSite, and it goes back with no data.
 */
package cn.garmevio.site.campaign;

import android.content.Context;

import java.util.HashMap;

import cn.garmevio.campaignCenter.model.CampaignInfo;
import cn.garmevio.campaignCenter.page.CampaignCenterPage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;

/**
 * Site of the campaign centre's list (CampaignCenterPage): a campaign opens on CampaignSite,
 * whose openCampaignList comes back here.
 */
public class CampaignCenterSite extends BaseSite
{
	public CampaignCenterSite()
	{
		super(69);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new CampaignCenterPage(context, this);
	}

	/**
	 * The key "campaignInfo" must match what CampaignSite's page reads.
	 */
	public void openCampaign(Context context, CampaignInfo info)
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("campaignInfo", info);
		SiteLauncher.openSite(context, CampaignSite.class, params, 0);
	}

	/**
	 * Returns with null data and code 0.
	 */
	public void onBack(Context context)
	{
		SiteLauncher.backToSite(context, null, 0);
	}
}
