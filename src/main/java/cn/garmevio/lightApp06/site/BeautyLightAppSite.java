package cn.garmevio.lightApp06.site;

import android.app.Activity;
import android.content.Context;

import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.camera.base.BeautyCommunitySite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.site.HomeCmd;
import cn.garmevio.lightApp06.BeautyVideoPageV2;

import java.util.HashMap;

/**
 * The site of the video the camera's light app recorded (CameraSite.openLightApp): the video page
 * (BeautyVideoPageV2) plays it, shares it or hands it to the community, and goes back to the
 * camera with the recording's data. It is the page's open helper (VideoOpenHelper) and the base
 * of BeautyVideoPageSite1 and of the business editions' sites (LightApp06Page*Site: the older
 * framework's LightApp06PageSite, whose LightApp06Page is BeautyVideoPageV2).
 */
public class BeautyLightAppSite extends BeautyCommunitySite
{
	public BeautyLightAppSite()
	{
		super(3);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new BeautyVideoPageV2(context, this);
	}

	/**
	 * Back to the camera; params (the page's video data) let it take the recording up again.
	 */
	public void onBack(Context context, HashMap<String, Object> params)
	{
		SiteLauncher.finishWithData(context, params, 0);
	}

	/**
	 * Back to the camera with no video data.
	 */
	public void onBack(Context context)
	{
		onBack(context, null);
	}

	/**
	 * A third party opened the camera: its activity ends, with no video data.
	 */
	public void onThirdPartyBack(Context context)
	{
		SiteLauncher.finishWithResult(context, Activity.RESULT_CANCELED, null);
	}

	/**
	 * The share page's video ("img", its PhotoInfo) to the community's publish page.
	 */
	public void onOpenPhoto(Context context, HashMap<String, Object> params)
	{
		PhotoInfo[] imgs = (PhotoInfo[])params.get("img");
		openCommunityWithTags(context, imgs[0].filePath, null, 2, null);
	}

	/**
	 * The share is done: the home opens.
	 */
	public void onFinish(Context context)
	{
		SiteLauncher.startSiteWithFlag(context, true, HomeCmd.class, null, 0);
	}
}
