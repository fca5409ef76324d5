/*
 * Site for the filter-beautify page: it creates the page and sends the page's navigation requests
 * to other sites through SiteLauncher. Several methods open a target site with no parameters.
 * openFriendsPage chooses between finishing a community activity and starting the home site.
 * openFilterEditor packs the photo, filter, alpha and watermark choices into a parameter map for
 * the share site. openDefault and openPageWithParams instead finish the current site, either with
 * no data or with the given map.
 */
package cn.garmevio.filterBeautify.site;

import android.content.Context;

import cn.garmevio.beautify4.site.Beautify4ShareSite;
import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.camera.base.BeautyCommunitySite;
import cn.garmevio.community.activity.BeautyCommunityActivity;
import cn.garmevio.filterManage.site.FilterMoreSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.site.HomeCmd;
import cn.garmevio.login.site.BindPhoneSite;
import cn.garmevio.login.site.LoginCreateSite;
import cn.garmevio.login.site.LoginInfoSite;
import cn.garmevio.resource.ResType;
import cn.garmevio.setting.SettingManager;

import java.util.HashMap;

public class FilterBeautifySite extends BeautyCommunitySite
{
	public FilterBeautifySite()
	{
		super(126);
	}

	@Override
	public IPage createPage(Context context)
	{
		// Each call builds a new page and passes this site to it.
		return (new FilterBeautifyPageV3(context, this));
	}

	public void openDefault(Context context)
	{
		SiteLauncher.finishWithData(context, null, 0);
	}


	public void openAccountPage(Context context)
	{
		SiteLauncher.openSite(context, LoginCreateSite.class, null, 0);
	}

	public void openLoginPage(Context context)
	{
		SiteLauncher.openSite(context, BindPhoneSite.class, null, 0);
	}

	public void openFriendsPage(Context context)
	{
		// Inside a community activity, the activity is finished and notified instead of starting a
		// new site. Elsewhere the home site starts with cur_mode 2 and a nested topData map whose
		// openFriendPage flag is true.
		if(context instanceof BeautyCommunityActivity){
			((BeautyCommunityActivity)context).finishAndNotify();
		}else {
			HashMap<String,Object> params = new HashMap<>();
			params.put("cur_mode", 2);
			HashMap<String,Object> data = new HashMap<>();
			data.put("openFriendPage", true);
			params.put("topData", data);
			SiteLauncher.startSiteWithFlag(context, true, HomeCmd.class, params, 0);
		}
	}

	public void openPhonePage(Context context)
	{
		SiteLauncher.openSite(context, LoginInfoSite.class, null, 0);
	}

	public void openFilterEditor(Context context, HashMap<String,Object> params, PhotoInfo photo, int colorFilterId, int colorAlpha, boolean needWatermark, int watermarkId)
	{
		// A null map is replaced, so callers may pass null. A non-null map is filled in place, and
		// any keys of the same name are overwritten.
		if(params == null)
		{
			params = new HashMap<>();
		}

		// The photo is stored as a one-element array under imgs.
		params.put("imgs", new PhotoInfo[] {photo});
		params.put("COLOR_FILTER_ID", colorFilterId);
		params.put("filter_alpha", colorAlpha);
		params.put("do_not_del_filter_cache", true);
		params.put("do_not_reset_data", true);
		params.put("def_color_sel_uri", 8341);
		params.put("only_one_pic", true);
		params.put("has_water_mark", needWatermark);
		params.put("water_mark_id", watermarkId);

		// add_date is put only when the setting is on. Otherwise the key keeps whatever value the
		// caller's map already had.
		if (SettingManager.getInstance(context).isAddDate()) {
			params.put("add_date", true);
		}

		SiteLauncher.startSite(context, Beautify4ShareSite.class, params, 0);
	}

	public void openPageWithParams(Context context, HashMap<String, Object> params)
	{
		SiteLauncher.finishWithData(context, params, 0);
	}

	public void openFilterManage(Context context, ResType type)
	{
		SiteLauncher.openSite(context, FilterMoreSite.class, null, 0);
	}
}
