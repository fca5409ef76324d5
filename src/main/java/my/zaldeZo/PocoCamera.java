package my.zaldeZo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.garmevio.command.ClickHandler;
import cn.garmevio.flags.AppConfig;
import cn.garmevio.framework2.BaseFrameworkActivity;
import cn.garmevio.PhotoPicker.site.PhotoPickerPageSite;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.share.site.ShareSite;
import cn.garmevio.framework2.BaseActivitySite;
import cn.garmevio.boot.BootImgHelper;
import cn.garmevio.bootimg.site.BootImgSite;
import cn.garmevio.home.site.HomeCmd;
import cn.garmevio.home.home4.camaraAnimation.TransitionPage;
import cn.garmevio.home.site.HomePageSite;
import cn.garmevio.push.activity.PushNewActivity;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.system.SysConfig;
import cn.garmevio.utils.DeviceUtils2;
import cn.garmevio.utils.MediaUtils;

import com.elnenor.push.MRPushMgr;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The main activity: the frame that hosts the app's pages. Its first page is the home (HomeCmd,
 * the home site).
 */
public class PocoCamera extends BaseFrameworkActivity<BaseActivitySite>
{
	/**
	 * The running main activity, null before it is created and after it is destroyed.
	 */
	public static PocoCamera main;
	/**
	 * The materials' downloader, made once before the first pages start.
	 */
	public static DownloadMgr s_downloader;

	/**
	 * Called when a page that popupPage showed is closed.
	 */
	public interface OnTopPageCloseListener
	{
		void onTopPageClose(IPage page);
	}

	protected static OnTopPageCloseListener s_topPageCloseListener;

	protected final ArrayList<IPage> popupPages = new ArrayList<>();
	protected final HashMap<String, Object> params = new HashMap<>();
	protected HomeCmd.HomeSiteConfig clickCallback = new HomeCmd.HomeSiteConfig();
	/**
	 * Reloads the album when the device's photos change.
	 */
	protected AlbumChangeObserver albumObserver;

	public static void setOnTopPageCloseListener(OnTopPageCloseListener listener)
	{
		s_topPageCloseListener = listener;
	}

	/**
	 * The pages speak the language that the settings keep (a new pick recreates the activity,
	 * LanguageSelectHandler).
	 */
	@Override
	protected void attachBaseContext(Context newBase)
	{
		super.attachBaseContext(DeviceUtils2.getLanguageContext(newBase, SettingManager.get(newBase).getLanguageSetting()));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		main = this;
		super.onCreate(savedInstanceState);
		albumObserver = new AlbumChangeObserver(this, new Handler());
		getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, albumObserver);
	}

	/**
	 * The pages start on the next pass of the message loop, after beforeReady.
	 */
	@Override
	protected void invokeCallback(OnReadyCallback callback)
	{
		new Handler().post(new PocoCameraPostTask(this, callback));
	}

	/**
	 * Runs before the pages start: the materials' downloader is made, then the screen sizes, the
	 * image cache and the saved materials' flags are set up here (CameraInitTask); the materials
	 * load on their own thread, and so does the album (AlbumDisableTask). The device registers for
	 * push messages (OPPO's channel on a device that has it, else XG's), and the settings keep the
	 * push id that it gets (SettingSaveCallback). The skin that a run chose (kept by
	 * MainPage.applySkinColor) is the theme colour again.
	 */
	void beforeReady()
	{
		if(s_downloader == null)
		{
			s_downloader = new DownloadMgr(getApplicationContext());
		}
		if(Configure.getMapValue("skin_color") != null)
		{
			AppConfig.themeColor = Integer.parseInt(Configure.getMapValue("skin_color"));
		}
		new CameraInitTask(this).run();
		new Thread(new AlbumDisableTask(this)).start();
		MRPushMgr.registerPush(this, SysConfig.IsDebug(), 2, new SettingSaveCallback(this));
	}

	/**
	 * The home opens first, unless the stack came back from a saved state (a recreate), whose top
	 * page is made again; when the boot has an ad (BootImgHelper), its page (BootImgSite) shows
	 * first and goes on to the home.
	 */
	@Override
	protected void restoreSites(Context context, Bundle savedInstanceState, boolean fromIntent)
	{
		ArrayList<?> top = framework != null ? framework.getTopStack() : null;
		if(top == null || top.isEmpty())
		{
			HashMap<String, Object> data = new HashMap<>();
			Intent intent = getIntent();
			// A clicked push message's link (openPage=true, uri=...) opens its page over the home.
			if(intent != null && intent.getData() != null && MRPushMgr.parseUri(intent) == null)
			{
				data.put("uri", intent.getData().toString());
			}
			openSite(context, true, BootImgHelper.getBootImg(context) != null ? BootImgSite.class : HomeCmd.class, data, null);
			MRPushMgr.handlePush(this, intent, PushNewActivity.class);
		}
		else
		{
			framework.restoreSites(context, savedInstanceState);
		}
	}

	/**
	 * 0 when the launcher started the app, 1 for an image capture, 2 for a video capture.
	 */
	public int getStartBy()
	{
		Intent intent = getIntent();
		String action = intent != null ? intent.getAction() : null;
		if(MediaStore.ACTION_IMAGE_CAPTURE.equals(action) || MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA.equals(action))
		{
			return 1;
		}
		if(MediaStore.ACTION_VIDEO_CAPTURE.equals(action))
		{
			return 2;
		}
		return 0;
	}

	public boolean isStartByOther()
	{
		return getStartBy() != 0;
	}

	/**
	 * Runs an app command given as its scheme and its key=value arguments, as a link would.
	 */
	public void executeCommand(String cmd, ArrayList<String> args)
	{
		if(TextUtils.isEmpty(cmd))
		{
			return;
		}
		StringBuilder url = new StringBuilder(cmd).append("://");
		if(args != null)
		{
			for(int i = 0; i < args.size(); i++)
			{
				if(i > 0)
				{
					url.append('&');
				}
				url.append(args.get(i));
			}
		}
		ClickHandler.handle(this, url.toString(), clickCallback);
	}

	/**
	 * Shows a page of the old screens over the framework's pages.
	 */
	public void popupPage(IPage page)
	{
		if(page instanceof View)
		{
			popupPages.add(page);
			showView((View)page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			page.onStart();
			page.onResume();
		}
	}

	public void closePopupPage(IPage page)
	{
		if(page != null && popupPages.remove(page))
		{
			page.onPause();
			page.onStop();
			page.onClose();
			View v = (View)page;
			if(v.getParent() instanceof ViewGroup)
			{
				((ViewGroup)v.getParent()).removeView(v);
			}
			if(s_topPageCloseListener != null)
			{
				s_topPageCloseListener.onTopPageClose(page);
			}
		}
	}

	/**
	 * The number (site id) of the page that the old pages open over: the framework's top page.
	 */
	public int getLastPage()
	{
		ArrayList<BaseSite> top = getTopStack();
		return top == null || top.isEmpty() ? -1 : top.get(top.size() - 1).siteId;
	}

	/**
	 * An old page asks for another photo: it closes and the photo picker opens.
	 */
	public void choiceImage()
	{
		closePopupPage(getTopPopupPage());
		MyFramework.SITE_Popup(this, PhotoPickerPageSite.class, null, 0);
	}

	public IPage getTopPopupPage()
	{
		return popupPages.isEmpty() ? null : popupPages.get(popupPages.size() - 1);
	}

	/**
	 * Back from a page: the top popup page closes, else the framework goes back one page.
	 */
	public void onBack()
	{
		IPage top = getTopPopupPage();
		if(top != null)
		{
			closePopupPage(top);
		}
		else
		{
			SiteLauncher.backToSite(this, null, 0);
		}
	}

	/**
	 * Back to the home, closing every page above it.
	 */
	public void onHomeBtn()
	{
		while(!popupPages.isEmpty())
		{
			closePopupPage(popupPages.get(popupPages.size() - 1));
		}
		SiteLauncher.finishToSite(this, HomeCmd.class, null, 0);
	}

	/**
	 * An old page's picture is done (params' "img", a Bitmap, and what goes with it): it is saved,
	 * the page closes and the share page opens with the file ("img") and the rest of params.
	 */
	public void onProcessComplete(HashMap<String, Object> params)
	{
		HashMap<String, Object> data = new HashMap<>(params);
		Object img = data.get("img");
		if(img instanceof Bitmap)
		{
			data.put("img", MediaUtils.saveBitmap(this, (Bitmap)img, null, 100));
		}
		closePopupPage(getTopPopupPage());
		SiteLauncher.startSite(this, ShareSite.class, data, 0);
	}

	public void onProcessComplete(Bitmap bmp, HashMap<String, Object> params)
	{
		HashMap<String, Object> data = params != null ? new HashMap<>(params) : new HashMap<String, Object>();
		data.put("img", bmp);
		onProcessComplete(data);
	}

	/**
	 * An old page has written its GIF: the page closes and the share page shows the file ("img").
	 */
	public void onGifProcessComplete(String path)
	{
		HashMap<String, Object> data = new HashMap<>();
		data.put("img", path);
		onProcessComplete(data);
	}

	/**
	 * The old gallery's folder is tapped: its pictures' page (HcbGallery.GalleryPicturePage) opens
	 * over the gallery with the folder's pictures.
	 */
	public void onGalleryOpenFolder(String path)
	{
		cn.garmevio.HcbGallery.GalleryPicturePage page = new cn.garmevio.HcbGallery.GalleryPicturePage(this);
		popupPage(page);
		page.listFile(path);
	}

	/**
	 * A picture of the old gallery is to be shared: the share page opens with the file ("img").
	 */
	public void sharePic(String path)
	{
		HashMap<String, Object> data = new HashMap<>();
		data.put("img", path);
		SiteLauncher.startSite(this, ShareSite.class, data, 0);
	}

	/**
	 * The oldest clip screen's picture (my.MelbeVex.ClipLayout): the photo editor opens with it.
	 */
	public void onClipPic(Bitmap bmp)
	{
		HashMap<String, Object> data = new HashMap<>();
		data.put("imgs", new cn.garmevio.camera.PhotoInfo[]{MediaUtils.getPhotoInfo(Utils.saveTempImage(bmp, this))});
		SiteLauncher.startSite(this, cn.garmevio.beautify4.site.Beautify4Site.class, data, 0);
	}

	/**
	 * Started for a picture by WeChat (start mode 7) or Weibo (8): the clip goes back to the
	 * caller as the result, its file's Uri.
	 */
	public void setResultForWX(Bitmap bmp)
	{
		setResultPicture(bmp);
	}

	public void setResultForSina(Bitmap bmp)
	{
		setResultPicture(bmp);
	}

	private void setResultPicture(Bitmap bmp)
	{
		setResult(RESULT_OK, new Intent().setData(android.net.Uri.fromFile(new java.io.File(Utils.saveTempImage(bmp, this)))));
		finish();
	}

	public void put_param(String key, Object value)
	{
		params.put(key, value);
	}

	/** The number kept under key, -1 when none is. */
	public int get_param_i(String key)
	{
		Object v = params.get(key);
		return v instanceof Integer ? (Integer)v : -1;
	}

	@Override
	public void onBackPressed()
	{
		IPage top = getTopPopupPage();
		if(top != null)
		{
			if(!top.onBack())
			{
				closePopupPage(top);
			}
			return;
		}
		super.onBackPressed();
	}

	/**
	 * The older camera pages' (camera3.CameraPage, CameraPageGL) pictures: the page closes and they
	 * open in the editor (Beautify4Site), each at its turn (with what the camera's ImageFile adds:
	 * the GL page's "colorfilter"); mode is the camera's mode, layout the picture's ratio.
	 */
	public void onTakePicture(RotationImg[] imgs, int mode, int layout)
	{
		openShots(imgs, new HashMap<String, Object>());
	}

	/** The pictures open in the editor with what goes with them (data). */
	private void openShots(RotationImg[] imgs, HashMap<String, Object> data)
	{
		closePopupPage(getTopPopupPage());
		cn.garmevio.camera.PhotoInfo[] photos = new cn.garmevio.camera.PhotoInfo[imgs.length];
		for(int i = 0; i < imgs.length; i++)
		{
			photos[i] = new cn.garmevio.camera.PhotoInfo();
			photos[i].filePath = imgs[i].pic;
			photos[i].rotation = imgs[i].rotation;
		}
		data.put("imgs", photos);
		data.put("index", 0);
		SiteLauncher.startSite(this, cn.garmevio.beautify4.site.Beautify4Site.class, data, 0);
	}

	public void onTakePicture(ImageFile imgs, int mode, int layout)
	{
		openShots(imgs.getSavedImage(), new HashMap<>(imgs.params));
	}

	/** A picture that the older camera page's album gave: it opens as a shot would. */
	public void onChooseImage(String path, int mode)
	{
		RotationImg img = new RotationImg();
		img.pic = path;
		img.rotation = Utils.getJpgRotation(path);
		onTakePicture(new RotationImg[]{img}, mode, 4);
	}

	/** The older camera page's album button: the album opens, its pick goes to the page (request 0). */
	public void onCameraOpenPhoto()
	{
		Intent intent = new Intent(this, cn.garmevio.PhotoPicker.PhotoPickerActivity.class);
		intent.putExtra("max", 1);
		intent.putExtra("min", 1);
		startActivityForResult(intent, 0);
	}

	/** The older camera page gives way to the camera page (CameraSite). */
	public void openNewCamera()
	{
		closePopupPage(getTopPopupPage());
		SiteLauncher.openSite(this, cn.garmevio.camera.action.CameraSite.class, null, 0);
	}

	/** The old screens' page on top takes the results and keys first. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		IPage top = getTopPopupPage();
		if(top == null || !top.onActivityResult_2(requestCode, resultCode, data))
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event)
	{
		IPage top = getTopPopupPage();
		return top != null && top.onActivityKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event)
	{
		IPage top = getTopPopupPage();
		return top != null && top.onActivityKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
	}

	private TransitionPage cameraTransitionPage;

	/** The camera's opening animation, which the ad camera page (camera2.CameraPageAD75) follows; made on first use. */
	public TransitionPage getCamaeraTransitionPage()
	{
		if(cameraTransitionPage == null)
		{
			cameraTransitionPage = new TransitionPage(this);
		}
		return cameraTransitionPage;
	}

	/** The oldest screens' camera entries (the oldest home, its top bar, the postcard page): the camera opens as the home's does. */
	public void onMainCamere()
	{
		clickCallback.onOpenCamera(this);
	}

	public void onTabCamera()
	{
		onMainCamere();
	}

	public void onCardCamere()
	{
		onMainCamere();
	}

	/** The oldest home's and the postcard page's beautify: the album, on the way to the beautify page. */
	public void onMainBeautify()
	{
		SiteLauncher.openSite(this, cn.garmevio.album.sites.BeautifyAlbumSite.class, null, 0);
	}

	public void onCardBeautify()
	{
		onMainBeautify();
	}

	/** The oldest home's puzzles: the photo picker whose pictures open the puzzles page (PhotoPickerPageSite6). */
	public void onMainPuzzles()
	{
		MyFramework.SITE_Open(this, cn.garmevio.PhotoPicker.site.PhotoPickerPageSite6.class, null, 0);
	}

	/** The oldest home's decoration entry: the photo picker whose picture opens the decorating editor (PhotoPickerPageSite7). */
	public void onMainPendant()
	{
		MyFramework.SITE_Popup(this, cn.garmevio.PhotoPicker.site.PhotoPickerPageSite7.class, null, 0);
	}

	/** The oldest home's cloud backup: the user's cloud album, as the link 23 opens it. */
	public void onMainGallery()
	{
		clickCallback.handleCommand(this, 23);
	}

	/** The oldest home's postcard entry: the postcard page (CardPage) over the pages. */
	public void onMainCard()
	{
		popupPage(new CardPage(this));
	}

	public void openPrintPage()
	{
		SiteLauncher.openSite(this, cn.garmevio.PagePrinter.site.PrinterPageSite.class, null, 0);
	}

	public void openMaterialMgr()
	{
		SiteLauncher.openSite(this, cn.garmevio.MaterialMgr2.sites.ThemeListSite.class, null, 0);
	}

	/** A campaign of the oldest home (its channel): its way page opens, as a business link opens it. */
	public void openActPage(String channel)
	{
		clickCallback.onOpenBusiness(this, "business=" + channel);
	}

	/** The campaign that the configuration holds (ActConfigure.getActInfo); none opens nothing. */
	public void openActPage()
	{
		openActPage(cn.garmevio.Business.ActConfigure.getActInfo());
	}

	public void openActPage(cn.garmevio.Business.ActInfo info)
	{
		if(info != null)
		{
			openActPage(info.channel);
		}
	}

	/** The old top bar's settings: the settings page (SettingSite). */
	public void onSettingBtn()
	{
		SiteLauncher.openSite(this, cn.garmevio.setting.site.SettingSite.class, null, 0);
	}

	/**
	 * The oldest settings' direction fix of a camera (0 the back one, 1 the front one): the camera
	 * opens on that camera's calibration, as the settings page's calibration opens it.
	 */
	public void onFixCamere(int camera)
	{
		final HashMap<String, Object> patch = new HashMap<>();
		patch.put("patchCamera", camera);
		patch.put("isPatchFinishToClose", true);
		cn.garmevio.camera.CameraLauncher.launch(this, new cn.garmevio.camera.CameraLauncher.CameraActionListener()
		{
			@Override
			public boolean onConfirm()
			{
				SiteLauncher.openSite(PocoCamera.this, cn.garmevio.camera.action.DefaultCameraSite.class, patch, 0);
				return true;
			}

			@Override
			public boolean onCancel()
			{
				return false;
			}
		});
	}

	/** The old top bar's share or ok: started by another app, the app answers it and closes; else back to the home. */
	public void onFinishBtn()
	{
		if(isStartByOther())
		{
			setResult(RESULT_OK);
			finish();
		}
		else
		{
			onHomeBtn();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if(albumObserver != null)
		{
			getContentResolver().unregisterContentObserver(albumObserver);
		}
		if(main == this)
		{
			main = null;
		}
	}
}
