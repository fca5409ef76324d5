/*
 * Routes the GIF emoji page to other screens: createPage builds the page bound to this site, and
 * each open method launches or finishes a site through SiteLauncher, passing arguments in
 * HashMaps. When the context is a BeautyCommunityActivity, the home methods finish that activity
 * instead of starting HomeCmd.
 */
package cn.garmevio.gifEmoji.route;

import android.content.Context;

import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera.action.CameraSite;
import cn.garmevio.camera.action.CommunityExitSite;
import cn.garmevio.camera.base.BeautyCommunitySite;
import cn.garmevio.community.activity.BeautyCommunityActivity;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.gifEmoji.GifEmojiPage;
import cn.garmevio.gifEmoji.GifEmojiPreviewSite;
import cn.garmevio.gifEmoji.GifEmojiSharePreviewPage;
import cn.garmevio.home.site.HomeCmd;
import cn.garmevio.login.site.BindPhoneSite;
import cn.garmevio.login.site.LoginInfoSite;

import java.util.HashMap;

public class GifEmojiSite extends BeautyCommunitySite
{

	public HomeCmd.HomeSiteConfig homeSite;

	public GifEmojiSite()
	{
		super(84);
		// Called from the constructor, so an override runs before the subclass's own field
		// initializers have run.
		initHomeSite();
	}

	@Override
	public IPage createPage(Context context)
	{
		return new GifEmojiPage(context, this);
	}

	public void openLogin(Context context)
	{
		SiteLauncher.openSite(context, BindPhoneSite.class, null, 0);
	}

	public void openCamera(Context context)
	{
		HashMap<String , Object> def_map = new HashMap<>();

		BaseSite cur = null;
		try
		{
			// A freshly built CameraSite supplies the arguments when it can be created; its params
			// map is cloned (a shallow copy), so the map handed on is not the site's own.
			cur = SiteLauncher.newSite(context, CameraSite.class);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		if(cur != null)
		{
			def_map = (HashMap<String , Object>)cur.params.clone();
		}
		else
		{
			// Fallback when CameraSite cannot be built: the last camera id is read as startMode,
			// with the config initialised before the read and released after it.
			CameraConfig.getInstance().init(context);
			def_map.put("startMode", CameraConfig.getInstance().getValue("lastCameraId"));
			CameraConfig.getInstance().release();
		}

		SiteLauncher.startSiteWithFlag(context, true, CommunityExitSite.class, def_map, 0);
	}

	protected void initHomeSite()
	{
		homeSite = new HomeCmd.HomeSiteConfig();
	}

	public void openHomeFriendPage(Context context)
	{
		if(context instanceof BeautyCommunityActivity)
		{
			((BeautyCommunityActivity)context).finishWithData((Object[])null);
		}
		else
		{
			HashMap<String , Object> args = new HashMap<>();

			args.put("cur_mode", 2);

			// The friend page flag travels nested under topData, alongside cur_mode 2.
			HashMap<String , Object> map = new HashMap<>();
			map.put("openFriendPage", true);
			args.put("topData", map);

			SiteLauncher.startSiteWithFlag(context, true, HomeCmd.class, args, 0);
		}
	}

	public void openAccount(Context context)
	{
		SiteLauncher.openSite(context, LoginInfoSite.class, null, 0);
	}

	public void openWithParams(Context context, HashMap<String , Object> params)
	{
		// Returns params to the caller as this site's result rather than opening a new site.
		SiteLauncher.finishWithData(context, params, 0);
	}

	public void openHome(Context context)
	{
		if(context instanceof BeautyCommunityActivity)
		{
			((BeautyCommunityActivity)context).finishAndNotify();
		}
		else
		{
			SiteLauncher.startSiteWithFlag(context, true, HomeCmd.class, null, 0);
		}
	}

	public void openPreview(Context context, GifEmojiSharePreviewPage.PreviewData data)
	{
		HashMap<String , Object> map = new HashMap<>();
		// GifEmojiPreviewSite receives the data under the preview_data key.
		map.put("preview_data", data);
		SiteLauncher.openSite(context, GifEmojiPreviewSite.class, map, 0);
	}
}
