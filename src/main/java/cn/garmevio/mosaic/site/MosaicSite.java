package cn.garmevio.mosaic.site;

import android.content.Context;

import java.util.HashMap;

import cn.garmevio.MaterialMgr2.sites.DownloadMoreSite;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.mosaic.MosaicPage;
import cn.garmevio.resource.ResType;

/**
 * Site of the mosaic page: its result (the painted image under "img") or its cancel goes back to
 * the page that opened it; the beautify page hands its own site in (MosaicLoadCallback).
 */
public class MosaicSite extends BaseSite
{
	public MosaicSite()
	{
		super(60);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new MosaicPage(context, this);
	}

	/** Cancel: null keeps the caller's image. */
	public void onBack(Context context, HashMap<String, Object> params)
	{
		MyFramework.SITE_Back(context, params, 0);
	}

	public void onSave(Context context, HashMap<String, Object> params)
	{
		MyFramework.SITE_Back(context, params, 0);
	}

	/** The unlock panel closed; a host that dims its page for it brings the page back here. */
	public void onRecommendClose(Context context)
	{
	}

	public void openDownloadMore(Context context, ResType type)
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("type", type);
		SiteLauncher.openSite(context, DownloadMoreSite.class, params, 0);
	}
}
