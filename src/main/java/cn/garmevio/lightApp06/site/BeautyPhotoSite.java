package cn.garmevio.lightApp06.site;

import android.content.Context;

import cn.garmevio.camera.base.BeautyCommunitySite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.lightApp06.BeautyPhotoPage;
import cn.garmevio.login.site.BindPhoneSite;
import cn.garmevio.login.site.LoginResultSite;

import java.util.HashMap;

/**
 * The site of the photo the camera's editor hands on (CameraSite.openEditor): BeautyPhotoPage,
 * from which the picture goes to the community (publish page, or the community's activities)
 * once the user has signed in and bound a phone.
 */
public class BeautyPhotoSite extends BeautyCommunitySite
{
	public BeautyPhotoSite()
	{
		super(3);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new BeautyPhotoPage(context, this);
	}

	/**
	 * Back to the page that opened this one, with no data.
	 */
	public void onBack(Context context)
	{
		SiteLauncher.finishWithData(context, null, 0);
	}

	/**
	 * The picture to the community's activities (mediaType 1 is a picture).
	 */
	public void toCommunityPage(Context context, String path, int mediaType, String content)
	{
		openCommunity(context, path, mediaType, content);
	}

	/**
	 * The community's publish page with the picture.
	 */
	public void toPublishPage(Context context, String path, String sticker, int mediaType, String content)
	{
		openCommunityWithTags(context, path, sticker, mediaType, content);
	}

	public void toLoginPage(Context context)
	{
		SiteLauncher.openSite(context, LoginResultSite.class, null, 0);
	}

	public void toBindPhonePage(Context context)
	{
		SiteLauncher.openSite(context, BindPhoneSite.class, null, 0);
	}

	/**
	 * The photo is saved: back to the page that opened this one, with the page's data.
	 */
	public void onSaveFinish(Context context, HashMap<String, Object> params)
	{
		SiteLauncher.finishWithData(context, params, 0);
	}
}
