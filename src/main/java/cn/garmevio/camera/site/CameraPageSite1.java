package cn.garmevio.camera.site;

import android.content.Context;

import cn.garmevio.album.sites.CameraAlbumSite;
import cn.garmevio.camera.CameraPageV2;
import cn.garmevio.camera.ImageFile2;
import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.camera.RotationImg2;
import cn.garmevio.filterBeautify.site.FilterBeautifySite;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.filterManage.site.FilterMoreSite;
import cn.garmevio.gifEmoji.route.GifEmojiSite;
import cn.garmevio.lightApp06.site.BeautyLightAppSite;
import cn.garmevio.login.site.LoginResultSite;
import cn.garmevio.resource.ResType;
import cn.garmevio.webview.site.WebViewSite;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

/**
 * The site of the oldest camera page camera.CameraPageV2, in the older framework's form
 * (MakePage, onBack(boolean)); its business editions (CameraPageSiteAD71, AD75) change where
 * back and the recorded video go. Its routes go where camera.action.CameraSite's go: the shot to
 * the editor, the album, the video's preview (type 2, a clip, unless the page says otherwise),
 * a limited sticker's page, the login; the camera2 pages call them with their context, and their
 * gif to the gif editor, "more filters" to the filter list, the camera's help to the web view.
 */
public class CameraPageSite1 extends BaseSite
{
	/** What the site's page keeps across its openings (back from a page, the last page's id). */
	public HashMap<String, Object> m_myParams = extras;

	public CameraPageSite1()
	{
		super(2);
	}

	public IPage MakePage(Context context)
	{
		return new CameraPageV2(context, this);
	}

	@Override
	public IPage createPage(Context context)
	{
		return MakePage(context);
	}

	public void onBack()
	{
		onBack(false);
	}

	public void onBack(boolean animate)
	{
		MyFramework.SITE_Back(PocoCamera.main, null, animate ? 2 : 0);
	}

	public void onBack(Context context, boolean animate)
	{
		onBack(animate);
	}

	public void onTakePicture(Context context, HashMap<String, Object> params)
	{
		onTakePicture(params);
	}

	public void openPhotoPicker(Context context, HashMap<String, Object> params)
	{
		openPhotoPicker(params);
	}

	public void openVideoPreviewPage(Context context, HashMap<String, Object> params)
	{
		openVideoPreviewPage(params);
	}

	/** The business editions' video preview (CameraPageSiteAD79's); here the video's preview. */
	public void openVideoPreviewPage_JiFanXi(HashMap<String, Object> params)
	{
		openVideoPreviewPage(params);
	}

	public void openVideoPreviewPage_JiFanXi(Context context, HashMap<String, Object> params)
	{
		openVideoPreviewPage_JiFanXi(params);
	}

	public void openVideoPreviewPage_ZhiCunXiu(HashMap<String, Object> params)
	{
		openVideoPreviewPage(params);
	}

	public void openVideoPreviewPage_ZhiCunXiu(Context context, HashMap<String, Object> params)
	{
		openVideoPreviewPage_ZhiCunXiu(params);
	}

	/** The gif recorded ("mp4Path", its frames ...) to the gif editor. */
	public void openGifEditPage(Context context, HashMap<String, Object> params)
	{
		SiteLauncher.startSite(context, GifEmojiSite.class, params, 0);
	}

	public void openDownloadMoreFilter(ResType type)
	{
		openDownloadMoreFilter(PocoCamera.main, type);
	}

	public void openDownloadMoreFilter(Context context, ResType type)
	{
		SiteLauncher.openSite(context, FilterMoreSite.class, null, 0);
	}

	/** The camera's help page: its "url" in the web view. */
	public void openCameraPermissionsHelper(HashMap<String, Object> params)
	{
		openCameraPermissionsHelper(PocoCamera.main, params);
	}

	public void openCameraPermissionsHelper(Context context, HashMap<String, Object> params)
	{
		SiteLauncher.openSite(context, WebViewSite.class, params, 4);
	}

	/**
	 * The shot ("img_file", an ImageFile2) goes to the editor as its picture: its file, turned
	 * upright.
	 */
	public void onTakePicture(HashMap<String, Object> params)
	{
		HashMap<String, Object> map = new HashMap<>(params);
		RotationImg2 shot = ((ImageFile2)params.get("img_file")).SaveImg2(PocoCamera.main)[0];
		PhotoInfo photo = new PhotoInfo();
		photo.filePath = (String)shot.m_img;
		photo.source = shot.m_img;
		photo.rotation = shot.m_degree;
		map.put("imgs", new PhotoInfo[]{photo});
		map.put("from_camera", true);
		SiteLauncher.startSite(PocoCamera.main, FilterBeautifySite.class, map, 0);
	}

	public void openPhotoPicker(HashMap<String, Object> params)
	{
		HashMap<String, Object> map = params != null ? params : new HashMap<String, Object>();
		map.put("from_camera", true);
		SiteLauncher.startSite(PocoCamera.main, CameraAlbumSite.class, map, 0);
	}

	public void openVideoPreviewPage(HashMap<String, Object> params)
	{
		if(params != null && !params.containsKey("type"))
		{
			params.put("type", 2);
		}
		MyFramework.SITE_Open(PocoCamera.main, BeautyLightAppSite.class, params, 0);
	}

	/**
	 * A limited sticker's page: its "url" in the web view.
	 */
	public void showLimitResInfo(HashMap<String, Object> params)
	{
		SiteLauncher.openSite(PocoCamera.main, WebViewSite.class, params, 4);
	}

	public void showLimitResInfo(Context context, HashMap<String, Object> params)
	{
		showLimitResInfo(params);
	}

	public void userLogin()
	{
		SiteLauncher.openSite(PocoCamera.main, LoginResultSite.class, null, 0);
	}

	public void userLogin(Context context)
	{
		userLogin();
	}
}
