package cn.garmevio.lightApp06;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.lightApp06.site.BeautyLightAppSite;
import cn.garmevio.setting.UserSettings;
import cn.garmevio.tianutils.BitmapScaler;
import cn.garmevio.tianutils.ScreenUtils;

/**
 * The share page of the light app's video, as the video page (BeautyVideoPageV2) holds it over
 * itself: back closes it, or, once the community has changed (setBackToCamera), takes the user back
 * to the camera through the light app's site. Nothing in this tree opens one yet: its views and
 * share flow stand in this package's pieces (ShowShareFrameTask, Video*Share*, *ShareCallback ...),
 * which read its other members and come in with them.
 */
public class BeautyVideoSharePage extends IPage
{
	private final BaseSite site;
	private boolean backToCamera;

	/**
	 * The answer of the page's share prompts: true to share, false to open the app only.
	 */
	public interface ShareActionCallback
	{
		void onResult(boolean share);
	}

	public BeautyVideoSharePage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = site;
	}

	public void setBackToCamera(boolean back)
	{
		backToCamera = back;
	}

	@Override
	public void onBack()
	{
		if(backToCamera && site instanceof BeautyLightAppSite)
		{
			((BeautyLightAppSite)site).onBack(getContext(), null);
		}
		else
		{
			setVisibility(View.GONE);
		}
	}

	/**
	 * The share screen's preview of a picture: the picture fitted into a 188 x 188 (720 based)
	 * square, keeping its shape.
	 */
	public static Bitmap createPreview(Context context, Bitmap bmp)
	{
		ScreenUtils.init(context);
		return BitmapScaler.scale(bmp, ScreenUtils.dp(188), ScreenUtils.dp(188), -1f, 0, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Where saved GIFs go: the album.
	 */
	public static String getGifDirectory()
	{
		return UserSettings.getSavePath();
	}

	/**
	 * Where the copies made for a share go, until the share is done with them.
	 */
	public static String getSaveDir()
	{
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/zaldeZo/appdata/share";
	}

	/** A video share's request (MiniVideoShareDialog's upload takes its text and file from the dialog). */
	public static class ShareData
	{
	}
}
