/*
 * A site built with id 77 whose page is a CampaignCenterWebViewPage given this site. Its methods
 * turn page actions into SiteLauncher navigation: finishing with result code 0 for the campaign
 * list or 1 for local photos, opening the camera or album sites, going back, or going home. Share
 * and try-now pass the campaign's try URL to ClickHandler, with shareInfo or urlCallback as the
 * config, and do nothing when the campaign is null.
 */
package cn.garmevio.site.campaign;

import android.content.Context;

import cn.garmevio.album.sites.AlbumPage2;
import cn.garmevio.camera.CameraParams;
import cn.garmevio.camera.action.ImageArraySite;
import cn.garmevio.command.ClickHandler;
import cn.garmevio.campaignCenter.model.CampaignInfo;
import cn.garmevio.campaignCenter.page.CampaignCenterWebViewPage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.site.HomeCmd;

import java.util.HashMap;

public class CampaignSite extends BaseSite
{
	/**
	 * Created by initShareInfo during construction. A subclass that overrides that protected
	 * method supplies its own config.
	 */
	public HomeCmd.HomeSiteConfig shareInfo;
	/** Runs the links that the campaign's web page opens. */
	public final HomeCmd.HomeSiteConfig urlCallback = new HomeCmd.HomeSiteConfig();


	public CampaignSite()
	{
		super(77);
		initShareInfo();
	}

	@Override
	public IPage createPage(Context context)
	{
		return new CampaignCenterWebViewPage(context, this);
	}

	public void openCampaignList(Context context)
	{
		SiteLauncher.finishWithData(context, null, 0);
	}


	public void openCamera(Context context)
	{
		HashMap<String, Object> params = new HashMap<>();
		// startMode 1 is put first, then the map CameraParams builds from false, true and 7 is
		// merged in. Because putAll runs after, a startMode key from CameraParams would replace
		// the one set here.
		params.put("startMode", 1);
		params.putAll(CameraParams.createParams(false, true, 7));

		SiteLauncher.openSite(context, ImageArraySite.class, params, 0);
	}

	public void openAlbum(Context context)
	{
		HashMap<String, Object> param = new HashMap<>();
		param.put("from_camera", true);
		SiteLauncher.openSite(context, AlbumPage2.class, param, 0);
	}

	public void openLocalPhotos(Context context)
	{
		SiteLauncher.finishWithData(context, null, 1);

	}

	public void shareCampaign(Context context, CampaignInfo info)
	{
		if (info != null) {
			ClickHandler.share(context, info.getTryUrl(), shareInfo, "CampaignCenter");
		}
	}


	public void onBack(Context context)
	{
		// Back returns to the previous site with no data, while onHome finishes down to the
		// HomeCmd site.
		SiteLauncher.backToSite(context, null, 0);
	}

	public void onHome(Context context)
	{
		SiteLauncher.finishToSite(context, HomeCmd.class, null, 0);
	}

	/**
	 * "Try now" runs the campaign's try link.
	 */
	public void onTryNow(Context context, CampaignInfo info)
	{
		if(info != null)
		{
			ClickHandler.handle(context, info.getTryUrl(), urlCallback);
		}
	}

	protected void initShareInfo()
	{
		shareInfo = new HomeCmd.HomeSiteConfig();
	}


}
