package cn.garmevio.ad.site;

import android.content.Context;

import cn.garmevio.ad.ADPage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.site.HomeCmd;
import cn.garmevio.share.site.ShareSite;

import java.util.HashMap;

/**
 * The ad photo editor (ADPage), opened by the camera of a channel ad (AdImageHandler) with the
 * photo ("imgs") and the ad ("business"). The edited photo goes to the share page.
 */
public class AdEditorSite extends BaseSite
{
	public AdEditorSite()
	{
		super(129);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new ADPage(context, this);
	}

	public void onBack(Context context)
	{
		SiteLauncher.finishWithData(context, null, 0);
	}

	/**
	 * params holds the saved photo as "img"; the ad's parameters go along.
	 */
	public void onSave(Context context, HashMap<String, Object> params)
	{
		HomeCmd.copyParams(params, this.params);
		SiteLauncher.startSite(context, ShareSite.class, params, 0);
	}
}
