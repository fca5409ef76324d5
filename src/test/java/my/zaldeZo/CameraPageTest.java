package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.util.Pair;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowGLES20;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import cn.garmevio.camera.CameraPhoto;
import cn.garmevio.camera.base.CameraOpenSiteAbsPage;
import cn.garmevio.camera.action.CameraSite;
import cn.garmevio.camera.action.PushHomeSite;
import cn.garmevio.camera3.CameraPageV4;
import cn.garmevio.camera3.beauty.data.FaceShapeData;
import cn.garmevio.camera3.ui.CameraLightnessSeekBar;
import cn.garmevio.camera3.ui.RatioBgViewV2;
import cn.garmevio.filter4.recycle.FilterItem;
import cn.garmevio.filterBeautify.site.FilterBeautifyPageV3;
import cn.garmevio.filterBeautify.site.FilterBeautifySite;
import cn.garmevio.flags.AppInfo;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.gldraw2.MyCameraRenderView;
import cn.garmevio.gldraw2.RenderFilterManager;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.resource.FilterResManager;
import cn.garmevio.push.activity.PushNewActivity;
import cn.garmevio.resource.VideoStickerResMgr;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.setting.UserSettings;
import cn.garmevio.webview.site.WebViewSite;
import com.elnenor.gl.filter.data.beauty.IBeautyData;
import com.elnenor.gl.filter.data.shape.IShapeData;
import stubs.materials.MaterialServer;

/**
 * The camera page as the home's camera entry opens it (CameraSite), on the device's cameras (a
 * back and a front one, Robolectric's camera).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {CameraPageTest.JpegCamera.class, CameraPageTest.Gpu.class})
public class CameraPageTest
{
	/** The device's camera, whose shot is a 64x48 JPEG (the next `drops` shots never come). */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera
	{
		static int drops;

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg)
		{
			if(drops-- > 0)
			{
				return;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			jpeg.onPictureTaken(out.toByteArray(), null);
		}
	}

	/** The device's GL driver, which names its GPU (the renderer's quality level reads it). */
	@Implements(GLES20.class)
	public static class Gpu extends ShadowGLES20
	{
		@Implementation
		protected static String glGetString(int name)
		{
			return "Adreno (TM) 640";
		}
	}

	MaterialServer materials;

	@Before
	public void setUp() throws Exception
	{
		// No earlier test's start still loads its lists (it would put its own over this start's), as in a new process.
		StartTasksTest.waitFor("cn.garmevio.resource.");
		materials = new MaterialServer(new File("stubs/data/materials"));
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, materials.GetBase());
		AppInfo.s_serverRoot = materials.GetBase();
		PocoCamera.s_downloader = null;
		JpegCamera.drops = 0;
		for(int id = 0; id < 2; id++)
		{
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
			info.orientation = 90;
			ShadowCamera.addCameraInfo(id, info);
		}
	}

	@After
	public void tearDown() throws Exception
	{
		StartTasksTest.waitFor("cn.garmevio.resource.");
		materials.Stop();
		System.clearProperty(DownloadMgr.MATERIAL_SERVER_SETTING);
		AppInfo.s_serverRoot = null;
		PocoCamera.s_downloader = null;
		ShadowCamera.clearCameraInfo();
		AdsTest.releaseAds();
	}

	static CameraPageV4 openCamera(PocoCamera main) throws Exception
	{
		SiteLauncher.openSite(main, CameraSite.class, null, 0);
		StartTest.play(500);
		return previewShown(main);
	}

	/** The camera page on top, once its preview runs. */
	static CameraPageV4 previewShown(cn.garmevio.framework2.BaseFrameworkActivity<?> main) throws Exception
	{
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof CameraPageV4);
		CameraPageV4 page = (CameraPageV4)main.getTopPage();
		// The window gives the preview its surface, as the device's window system does.
		SurfaceView preview = (SurfaceView)page.getChildAt(0);
		for(SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
		{
			c.surfaceCreated(preview.getHolder());
			c.surfaceChanged(preview.getHolder(), PixelFormat.RGBA_8888, page.getWidth(), page.getHeight());
		}
		waitForPreview(page);
		return page;
	}

	/** The preview starts once the render thread has handed the camera its texture. */
	static void waitForPreview(CameraPageV4 page) throws Exception
	{
		for(int i = 0; i < 300 && !(Boolean)field(page, "previewing"); i++)
		{
			Thread.sleep(10);
			StartTest.play(10);
		}
	}

	/** Waits until the field holds the value (the renderer's task sets it). */
	static void waitFor(Object o, String name, Object value) throws Exception
	{
		for(int i = 0; i < 300 && !value.equals(field(o, name)); i++)
		{
			Thread.sleep(10);
			StartTest.play(10);
		}
		assertEquals(value, field(o, name));
	}

	static RenderFilterManager renderer(CameraPageV4 page)
	{
		return (RenderFilterManager)((MyCameraRenderView)page.getChildAt(0)).getRenderHelper().getRenderThread().getRenderManager();
	}

	/** The field of this name, of the object's class or the nearest superclass that has one. */
	static Object field(Object o, String name) throws Exception
	{
		Class<?> c = o.getClass();
		while(c.getSuperclass() != null && java.util.Arrays.stream(c.getDeclaredFields()).noneMatch(x -> x.getName().equals(name)))
		{
			c = c.getSuperclass();
		}
		java.lang.reflect.Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * A clicked push message opens the app with its link (openPage=true, its uri with "@" for "&"):
	 * PushNewActivity runs it through PushActionRouter. open=21, the ancient-style face scene, opens
	 * the camera with the link's sticker and filter, open=16 the front camera with its filter, open=3
	 * the filters with the one that its first value names; a web link opens the web page; an unknown
	 * one nothing.
	 */
	@Test
	public void aPushMessagesLinkOpensItsPage() throws Exception
	{
		PushNewActivity push = pushClicked("garmevio://open=21&category=3&select=5&filter=12");
		previewShown(push);
		assertEquals(12, push.findSite(PushHomeSite.class).params.get("camera_filter_id"));
		assertEquals(3, push.findSite(PushHomeSite.class).params.get("camera_sticker_category_id"));
		assertEquals(5, push.findSite(PushHomeSite.class).params.get("camera_sticker_sticker_id"));
		push = pushClicked("garmevio://open=16&filter=302");
		assertEquals(302, push.findSite(PushHomeSite.class).params.get("camera_filter_id"));
		push = pushClicked("garmevio://open=3&id=8");
		assertEquals(8, push.findSite(cn.garmevio.album.sites.BeautifyAlbumSite.class).params.get("BEAUTIFY_DEF_SEL_URI"));

		push = pushClicked("https://www.garmevio.cn/news");
		assertEquals("https://www.garmevio.cn/news", push.findSite(WebViewSite.class).params.get("url"));
		assertEquals(null, pushClicked("garmevio://nothing=1").getTopPage());
	}

	/**
	 * A push link's sticker and filter (open=21&category=3&select=401&filter=302) are on the camera
	 * as it opens, as if picked in its sticker row and filter list: the renderer draws the sticker,
	 * the row's manage item is hidden, and the shot goes to the editor with both.
	 */
	@Test
	public void aPushLinksStickerAndFilterAreOnTheCameraAsItOpens() throws Exception
	{
		java.lang.reflect.Field instance = VideoStickerResMgr.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		// So is the renderer's sticker: a new process holds none.
		com.elnenor.gl.filter.sticker.StickerDrawHelper.getInstance().setStickerRes(-1, null);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartTest.GRANTED);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
		android.content.Intent click = new android.content.Intent(android.content.Intent.ACTION_VIEW,
				android.net.Uri.parse("xgscheme://push?openPage=true&uri=" + android.net.Uri.encode("garmevio://open=21@category=3@select=401@filter=302")));
		PocoCamera main = (PocoCamera)StartTest.start(PocoCamera.class, click);
		// the stickers that the start loads from the materials server
		for(int i = 0; i < 100 && VideoStickerResMgr.getInstance().getResList(main, null).isEmpty(); i++)
		{
			Thread.sleep(50);
			StartTest.play(10);
		}
		PushNewActivity push = (PushNewActivity)StartTest.start(PushNewActivity.class, shadowOf(main).getNextStartedActivity());
		CameraPageV4 page = previewShown(push);
		waitFor(com.elnenor.gl.filter.sticker.StickerDrawHelper.getInstance(), "stickerId", 401);
		assertEquals(View.GONE, StartTest.findText(page, push.getString(R.string.camera_v4_sticker_manage)).getVisibility());
		StartTest.findText(page, push.getString(R.string.camera_v4_shutter)).performClick();
		StartTest.play(500);
		assertEquals(401, ((CameraOpenSiteAbsPage)push.getTopPage()).resId);
		assertEquals(302, push.getSharedPreferences("camera_config", 0).getInt("cameraFilterId", 0));
		// the renderer's sticker goes with the process: a later test starts without it
		com.elnenor.gl.filter.sticker.StickerDrawHelper.getInstance().setStickerRes(-1, null);
	}

	/** The launcher's camera link (open=16&filter=302) opens the front camera with the filter, which goes with the shot. */
	@Test
	public void theLaunchersCameraLinkOpensTheCameraWithItsFilter() throws Exception
	{
		PocoCamera main = launched("garmevio://open=16&filter=302");
		CameraPageV4 page = previewShown(main);
		assertEquals("the front camera", 1, ShadowCamera.getLastOpenedCameraId());
		StartTest.findText(page, main.getString(R.string.camera_v4_shutter)).performClick();
		StartTest.play(500);
		assertEquals(302, main.findSite(FilterBeautifySite.class).params.get("COLOR_FILTER_ID"));
	}

	/**
	 * The launcher's link of the ancient-style scene (open=21&category=3&select=401&filter=302)
	 * opens what its push link opens: the camera with the sticker drawn and the filter, which go
	 * with the shot.
	 */
	@Test
	public void theLaunchersSceneLinkOpensTheCameraWithItsStickerAndFilter() throws Exception
	{
		java.lang.reflect.Field instance = VideoStickerResMgr.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		com.elnenor.gl.filter.sticker.StickerDrawHelper.getInstance().setStickerRes(-1, null);
		PocoCamera main = launched("garmevio://open=21&category=3&select=401&filter=302");
		CameraPageV4 page = previewShown(main);
		waitFor(com.elnenor.gl.filter.sticker.StickerDrawHelper.getInstance(), "stickerId", 401);
		StartTest.findText(page, main.getString(R.string.camera_v4_shutter)).performClick();
		StartTest.play(500);
		assertEquals(401, ((CameraOpenSiteAbsPage)main.getTopPage()).resId);
		assertEquals(302, main.getSharedPreferences("camera_config", 0).getInt("cameraFilterId", 0));
		com.elnenor.gl.filter.sticker.StickerDrawHelper.getInstance().setStickerRes(-1, null);
	}

	/**
	 * The launcher's links of the other push codes open what their push links open: open=52 the
	 * change-face camera, open=50 the change-face intro with the link's source.
	 */
	@Test
	public void theLaunchersLinksOfPushCodesOpenTheirPushPages() throws Exception
	{
		PocoCamera main = launched("garmevio://open=52");
		previewShown(main);
		assertTrue(main.findSite(cn.garmevio.camera.action.GufengCameraHandler.class) != null);
		android.content.Intent intro = shadowOf(launched("garmevio://open=50&source=home")).getNextStartedActivity();
		assertEquals(com.elnenor.changeface.ChangeFaceIntroActivity.class.getName(), intro.getComponent().getClassName());
		assertEquals("home", intro.getStringExtra("source"));
		launched("garmevio://open=51");
		assertEquals("Nothing to open for this link", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The launcher's scene links open the camera in their set-up: open=42, the food scene, square
	 * (its shot is), and open=52 with its sticker row, filter list, beauty, shape, settings and
	 * ratio buttons hidden.
	 */
	@Test
	public void theLaunchersSceneLinksOpenTheCameraWithItsStartSettings() throws Exception
	{
		PocoCamera main = launched("garmevio://open=42");
		CameraPageV4 page = previewShown(main);
		StartTest.findText(page, main.getString(R.string.camera_v4_shutter)).performClick();
		StartTest.play(500);
		Bitmap shot = ((CameraPhoto)main.findSite(FilterBeautifySite.class).params.get("imgs")).decodeBitmap(RuntimeEnvironment.getApplication());
		assertEquals(shot.getWidth(), shot.getHeight());
		page = previewShown(launched("garmevio://open=52"));
		for(String control : new String[]{"stickerList", "beautyBtn", "shapeBtn", "settingsBtn", "ratioBtn"})
		{
			assertEquals(control, View.GONE, ((View)field(page, control)).getVisibility());
		}
		assertEquals(View.GONE, ((View)field(field(page, "bottomControl"), "filterList")).getVisibility());
	}

	/** The main activity, started by a VIEW intent with the link, once the home has run it. */
	static PocoCamera launched(String link) throws Exception
	{
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartTest.GRANTED);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
		PocoCamera main = (PocoCamera)StartTest.start(PocoCamera.class, new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(link)));
		StartTest.play(1000);
		return main;
	}

	static PushNewActivity pushClicked(String link) throws Exception
	{
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartTest.GRANTED);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
		android.content.Intent click = new android.content.Intent(android.content.Intent.ACTION_VIEW,
				android.net.Uri.parse("xgscheme://push?openPage=true&uri=" + android.net.Uri.encode(link.replace("&", "@"))));
		PocoCamera main = (PocoCamera)StartTest.start(PocoCamera.class, click);
		android.content.Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(PushNewActivity.class.getName(), next.getComponent().getClassName());
		return (PushNewActivity)StartTest.start(PushNewActivity.class, next);
	}

	@Test
	public void thePreviewShowsAndTheShutterOpensTheEditorWithThePhoto() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		CameraPageV4 page = openCamera(main);
		Camera camera = (Camera)field(page, "camera");
		assertEquals("the back camera", 0, ShadowCamera.getLastOpenedCameraId());
		assertTrue("the preview runs", shadowOf(camera).isPreviewing());

		StartTest.findText(page, main.getString(R.string.camera_v4_shutter)).performClick();
		StartTest.play(500);
		// The editor opens with the photo: the 64x48 shot turned upright (the camera's 90 degrees),
		// which is the page's first ratio, 3:4.
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof FilterBeautifyPageV3);
		assertTrue(main.findSite(FilterBeautifySite.class).params.get("imgs") instanceof CameraPhoto);
		Bitmap shown = (Bitmap)field(main.getTopPage(), "showBmp");
		assertEquals(48, shown.getWidth());
		assertEquals(64, shown.getHeight());
	}

	/** A shot that the camera never sends is asked for again 5 s on (the page's handler, message 12). */
	@Test
	public void aShotTheCameraDropsIsTakenAgainFiveSecondsOn() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		CameraPageV4 page = openCamera(main);
		JpegCamera.drops = 1;
		StartTest.findText(page, main.getString(R.string.camera_v4_shutter)).performClick();
		StartTest.play(1000);
		assertTrue("no shot yet", main.findSite(FilterBeautifySite.class) == null);
		StartTest.play(4500);
		assertTrue("the shot is taken again", main.findSite(FilterBeautifySite.class) != null);
		assertTrue(main.findSite(FilterBeautifySite.class).params.get("imgs") instanceof CameraPhoto);
	}

	@Test
	public void theSwitchOpensTheFrontCameraWhichTheNextOpeningTakes() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		CameraPageV4 page = openCamera(main);
		StartTest.findText(page, main.getString(R.string.camera_v4_switch)).performClick();
		waitForPreview(page);
		assertEquals("the front camera", 1, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf((Camera)field(page, "camera")).isPreviewing());

		page.onBack();
		StartTest.play(500);
		openCamera(main);
		assertEquals("the last camera again", 1, ShadowCamera.getLastOpenedCameraId());
	}

	/** The flash and the timer are kept in the camera's settings; the timer counts down to the shot. */
	@Test
	public void theFlashAndTimerAreKeptAndTheTimerCountsDownToTheShot() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		CameraPageV4 page = openCamera(main);
		StartTest.findText(page, main.getString(R.string.beauty_flash_label_off)).performClick();
		assertEquals("torch", ((Camera)field(page, "camera")).getParameters().getFlashMode());
		StartTest.findText(page, main.getString(R.string.beauty_timer_delay_disable)).performClick();
		StartTest.findText(page, main.getString(R.string.camera_v4_shutter)).performClick();
		StartTest.play(100);
		assertTrue("3 s to go", StartTest.findText(page, "3") != null);
		assertTrue(main.findSite(FilterBeautifySite.class) == null);

		StartTest.play(3000);
		assertTrue("the shot is taken", main.findSite(FilterBeautifySite.class) != null);
		android.content.SharedPreferences kept = main.getSharedPreferences("camera_config", 0);
		assertEquals("torch", kept.getString("flashModeStr", null));
		assertEquals(1, kept.getInt("timerMode", 0));
	}

	/** With the countdown sound on (the settings' default), the 5 s timer's last three seconds beep: once, once, twice. */
	@Test
	public void theTimersLastSecondsBeep() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		CameraPageV4 page = openCamera(main);
		StartTest.findText(page, main.getString(R.string.beauty_timer_delay_disable)).performClick();
		StartTest.findText(page, main.getString(R.string.beauty_timer_delay_3)).performClick();
		android.media.SoundPool sounds = (android.media.SoundPool)field(field(page, "cameraController"), "soundPool");
		StartTest.findText(page, main.getString(R.string.camera_v4_shutter)).performClick();
		StartTest.play(5500);
		assertTrue("the shot is taken", main.findSite(FilterBeautifySite.class) != null);
		ArrayList<Integer> loops = new ArrayList<>();
		for(org.robolectric.shadows.ShadowSoundPool.Playback beep : shadowOf(sounds).getResourcePlaybacks(R.raw.no_photo_sound))
		{
			loops.add(beep.loop);
		}
		assertEquals(java.util.Arrays.asList(1, 1, 2), loops);
	}

	/** The settings pop-up: its flash and timer are kept as the top bar's; a ratio closes it. */
	@Test
	public void theSettingsPopUpKeepsTheFlashTimerAndRatio() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		CameraPageV4 page = openCamera(main);
		StartTest.findText(page, main.getString(R.string.camera_v4_settings)).performClick();
		StartTest.play(500);
		View pop = (View)field(page, "popSetting");
		StartTest.findText(pop, main.getString(R.string.beauty_flash_label_on)).performClick();
		assertEquals("on", ((Camera)field(page, "camera")).getParameters().getFlashMode());
		StartTest.findText(pop, main.getString(R.string.beauty_timer_delay_disable)).performClick();
		StartTest.play(100);
		StartTest.findText(pop, main.getString(R.string.beauty_timer_delay_3)).performClick();
		android.content.SharedPreferences kept = main.getSharedPreferences("camera_config", 0);
		assertEquals("on", kept.getString("flashModeStr", null));
		assertEquals(1, kept.getInt("timerMode", 0));
		StartTest.findText(pop, "1:1").performClick();
		StartTest.play(500);
		assertEquals("1:1", ((android.widget.TextView)field(page, "ratioBtn")).getText().toString());
		assertTrue("closed", !((cn.garmevio.camera3.CameraPopSetting)pop).isShowing());
	}

	/** The ratio masks the preview outside it and cuts the photo to it. */
	@Test
	public void aRatioMasksThePreviewAndCutsThePhoto() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		CameraPageV4 page = openCamera(main);
		RatioBgViewV2 mask = (RatioBgViewV2)page.getChildAt(1);
		for(int i = 0; i < 5 && mask.getRatio() != 1f; i++)
		{
			((android.view.View)field(page, "ratioBtn")).performClick();
		}
		StartTest.play(500);
		assertEquals("1:1", ((android.widget.TextView)field(page, "ratioBtn")).getText().toString());
		assertEquals(page.getWidth(), mask.getHeight() - 2 * mask.getAreaTop(1f));

		StartTest.findText(page, main.getString(R.string.camera_v4_shutter)).performClick();
		StartTest.play(500);
		CameraPhoto photo = (CameraPhoto)main.findSite(FilterBeautifySite.class).params.get("imgs");
		Bitmap shot = photo.decodeBitmap(RuntimeEnvironment.getApplication());
		assertEquals(shot.getWidth(), shot.getHeight());
	}

	/** The filter list's random button takes a filter through the list; its original button takes it off. */
	@Test
	public void theFilterListsRandomButtonTakesAFilterAndTheOriginalTakesItOff() throws Exception
	{
		java.lang.reflect.Field instance = FilterResManager.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		// So is the renderer's sticker: a new process holds none.
		com.elnenor.gl.filter.sticker.StickerDrawHelper.getInstance().setStickerRes(-1, null);
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		filtersLoaded(main);
		CameraPageV4 page = openCamera(main);
		Object list = field(field(page, "bottomControl"), "filterList");
		// The pick: place 1 of the list's filters (0 the original), the theme's first filter.
		((cn.garmevio.camera2.FilterSelectionMap)field(list, "selectionMap")).ran = new java.util.Random()
		{
			@Override
			public int nextInt(int bound)
			{
				return 1;
			}
		};
		((View)field(list, "primaryView")).performClick();
		StartTest.play(500);
		assertEquals(301, main.getSharedPreferences("camera_config", 0).getInt("cameraFilterId", 0));
		((View)field(list, "secondaryView")).performClick();
		StartTest.play(500);
		assertEquals(0, main.getSharedPreferences("camera_config", 0).getInt("cameraFilterId", -1));
	}

	/** A filter tap makes it the camera's: kept, and handed to the editor with the photo. */
	@Test
	public void aFilterTapIsKeptAndGoesToTheEditor() throws Exception
	{
		// The filter list is one per process: a new one loads the stand-in server's at the start,
		// on a device without the filters that another test of the process downloaded.
		java.lang.reflect.Field instance = FilterResManager.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		if(cn.garmevio.resource.MaterialConfig.getInstance() != null)
		{
			new java.io.File(cn.garmevio.resource.MaterialConfig.getInstance().rootDir + "/filter_order.xxxx").delete();
			new java.io.File(cn.garmevio.resource.MaterialConfig.getInstance().rootDir + "/filter_cache.xxxx").delete();
		}
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		for(int i = 0; i < 100 && FilterResManager.getInstance().getResList(main, null).isEmpty(); i++)
		{
			Thread.sleep(50);
			StartTest.play(10);
		}
		CameraPageV4 page = openCamera(main);
		// The bar's filter list: the theme's group unfolds and its first filter (Soft) is taken.
		View list = (View)field(field(page, "bottomControl"), "filterList");
		BeautifyFlowTest.tap(((ViewGroup)BeautifyFlowTest.first(list, FilterItem.class)).getChildAt(0));
		StartTest.play(500);
		BeautifyFlowTest.tap(((ViewGroup)BeautifyFlowTest.first(list, FilterItem.class)).getChildAt(1));
		StartTest.play(500);
		assertEquals(301, main.getSharedPreferences("camera_config", 0).getInt("cameraFilterId", 0));
		// The beauty panel's filter page (its tab tapped) marks the taken one and takes another.
		StartTest.findText(page, main.getString(R.string.camera_v4_beauty_level, 55)).performClick();
		StartTest.play(500);
		View panel = (View)field(page, "beautySelector");
		StartTest.findText(panel, main.getString(R.string.camera_v4_tab_filter)).performClick();
		StartTest.play(500);
		View filters = panel.findViewWithTag("FilterFramePager");
		// (after the app's own filter, 101)
		assertEquals("the bar's filter taken", 1, field(filters, "filterPosition"));
		// The group shows unfolded at the taken filter: its second filter (Film) is tapped.
		BeautifyFlowTest.tap(((ViewGroup)BeautifyFlowTest.first(filters, FilterItem.class)).getChildAt(2));
		StartTest.play(500);
		assertEquals(302, main.getSharedPreferences("camera_config", 0).getInt("cameraFilterId", 0));
		StartTest.findText(page, main.getString(R.string.camera_v4_shutter)).performClick();
		StartTest.play(500);
		assertEquals(302, main.findSite(FilterBeautifySite.class).params.get("COLOR_FILTER_ID"));
	}

	/**
	 * The beauty level and the face shape go to the editor with the photo; the settings' "remember
	 * the last beauty mode" keeps them for the next opening, else it starts from the defaults.
	 */
	@Test
	public void theBeautyAndShapeGoToTheEditorAndAreKeptWhenRemembered() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		PreferenceUtils.setFlag(main, "camera_beauty_selector_mode_shape_guide_flag");
		CameraPageV4 page = openCamera(main);
		// The beauty panel: the smoothing on the beauty page's bar; shape 1 taken on the shape
		// page, its parts unfolded, its part 3 (the eyes) set on the bar.
		StartTest.findText(page, main.getString(R.string.camera_v4_beauty_level, 55)).performClick();
		StartTest.play(500);
		View panel = (View)field(page, "beautySelector");
		SeekBar bar = (SeekBar)field(panel.findViewWithTag("BeautyFramePager"), "seekBar");
		assertEquals("the default smoothing", 55, bar.getProgress());
		bar.setProgress(80);
		StartTest.findText(page, main.getString(R.string.camera_v4_face_shape, 0)).performClick();
		StartTest.play(500);
		View shapes = panel.findViewWithTag("ShapeFramePager");
		BeautifyFlowTest.tap((View)StartTest.findText(shapes, main.getString(R.string.camera_v4_face_shape, 1)).getParent());
		StartTest.play(500);
		BeautifyFlowTest.tap((View)StartTest.findText(shapes, main.getString(R.string.camera_v4_face_shape, 1)).getParent());
		StartTest.play(500);
		assertEquals("unfolded: the panel's hide button shows", View.VISIBLE, ((View)field(panel, "hideBtn")).getVisibility());
		BeautifyFlowTest.tap(StartTest.findText(shapes, main.getString(R.string.camera_v4_shape_part, 3)));
		StartTest.play(500);
		bar = (SeekBar)field(shapes, "seekBar");
		assertEquals("preset 1's eye strength on the bar", 8, bar.getProgress());
		bar.setProgress(40);
		StartTest.findText(page, main.getString(R.string.camera_v4_shutter)).performClick();
		StartTest.play(500);
		@SuppressWarnings("unchecked")
		Pair<IBeautyData, IShapeData> beauty = (Pair<IBeautyData, IShapeData>)field(main.getTopPage(), "beautyParams");
		assertEquals(80f, beauty.first.getSmoothSkin(), 0);
		assertEquals("the eyes as the bar set them", 40f, ((FaceShapeData)beauty.second).getStrength(3), 0.01);
		assertEquals("preset 1's chin", 50f, ((FaceShapeData)beauty.second).getStrength(5), 0);

		page = openCamera(main);
		assertTrue("not remembered", StartTest.findText(page, main.getString(R.string.camera_v4_beauty_level, 55)) != null);
		UserSettings settings = SettingManager.getInstance(main);
		settings.setShareDeleteOn(true);
		try
		{
			page = openCamera(main);
			assertTrue(StartTest.findText(page, main.getString(R.string.camera_v4_beauty_level, 80)) != null);
			assertTrue(StartTest.findText(page, main.getString(R.string.camera_v4_face_shape, 1)) != null);
		}
		finally
		{
			settings.setShareDeleteOn(false);
		}
	}

	/**
	 * The bottom bar: its beauty button opens the beauty panel and a second tap folds it; the shape
	 * page's first showing unfolds the taken shape's parts (the shape guide), once.
	 */
	@Test
	public void theBarsBeautyButtonFoldsThePanelAndTheShapeGuideUnfoldsTheShape() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		CameraPageV4 page = openCamera(main);
		View beauty = StartTest.findText(page, main.getString(R.string.camera_v4_beauty_level, 55));
		View panel = (View)field(page, "beautySelector");
		beauty.performClick();
		StartTest.play(500);
		assertEquals(View.VISIBLE, panel.getVisibility());
		beauty.performClick();
		StartTest.play(500);
		assertEquals("folded", View.GONE, panel.getVisibility());
		StartTest.findText(page, main.getString(R.string.camera_v4_face_shape, 0)).performClick();
		StartTest.play(500);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertFalse("shown once", PreferenceUtils.getFlag(main, "camera_beauty_selector_mode_shape_guide_flag"));
		assertEquals("the guide unfolds the taken shape's parts", 0, field(field(panel.findViewWithTag("ShapeFramePager"), "adapter"), "expandedPosition"));
	}

	/** The GL renderer draws the preview with the page's beauty and face shape. */
	@Test
	public void theRendererDrawsWithThePagesBeautyAndShape() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		PreferenceUtils.setFlag(main, "camera_beauty_selector_mode_shape_guide_flag");
		CameraPageV4 page = openCamera(main);
		RenderFilterManager renderer = renderer(page);
		StartTest.findText(page, main.getString(R.string.camera_v4_beauty_level, 55)).performClick();
		StartTest.play(500);
		View panel = (View)field(page, "beautySelector");
		((SeekBar)field(panel.findViewWithTag("BeautyFramePager"), "seekBar")).setProgress(70);
		StartTest.findText(page, main.getString(R.string.camera_v4_face_shape, 0)).performClick();
		StartTest.play(500);
		BeautifyFlowTest.tap((View)StartTest.findText(panel.findViewWithTag("ShapeFramePager"), main.getString(R.string.camera_v4_face_shape, 2)).getParent());
		for(int i = 0; i < 200 && (field(renderer, "shapeData") == null || ((FaceShapeData)field(renderer, "shapeData")).getStrength(6) != 70f); i++)
		{
			Thread.sleep(10);
			StartTest.play(10);
		}
		assertEquals(70f, ((IBeautyData)field(renderer, "beautyData")).getSmoothSkin(), 0);
		assertEquals("preset 2's strength", 70f, ((FaceShapeData)field(renderer, "shapeData")).getStrength(6), 0);
	}

	/** The beauty panel's reset takes the beauty page back to the default levels. */
	@Test
	public void theBeautyPanelsResetGoesBackToTheDefaultBeauty() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		CameraPageV4 page = openCamera(main);
		StartTest.findText(page, main.getString(R.string.camera_v4_beauty_level, 55)).performClick();
		StartTest.play(500);
		View panel = (View)field(page, "beautySelector");
		SeekBar bar = (SeekBar)field(panel.findViewWithTag("BeautyFramePager"), "seekBar");
		bar.setProgress(90);
		assertTrue(StartTest.findText(page, main.getString(R.string.camera_v4_beauty_level, 90)) != null);
		BeautifyFlowTest.tap(StartTest.findText(panel, main.getString(R.string.camera_v4_reset)));
		StartTest.play(500);
		assertEquals(55, bar.getProgress());
		assertTrue(StartTest.findText(page, main.getString(R.string.camera_v4_beauty_level, 55)) != null);
	}

	/**
	 * A sticker of the materials server's list, tapped, goes to the renderer's live sticker
	 * (StickerResSetter) with its statistics id and music, and to the editor with the photo; one
	 * without music leaves none.
	 */
	@Test
	public void aStickerTapGoesToTheRendererAndTheEditor() throws Exception
	{
		PocoCamera main = launchWithStickers();
		CameraPageV4 page = openCamera(main);
		StartTest.findText(page, "Bunny").performClick();
		waitFor(com.elnenor.gl.filter.sticker.StickerDrawHelper.getInstance(), "stickerId", 401);
		assertEquals(1401, field(page, "frameState"));
		assertFalse((Boolean)field(page, "hasStickerSound"));
		cn.garmevio.resource.VideoStickerRes crown = crownDownloaded(main);
		StartTest.findText(page, "Crown").performClick();
		waitFor(com.elnenor.gl.filter.sticker.StickerDrawHelper.getInstance(), "stickerId", 402);
		assertEquals(crown.mStickerRes, field(com.elnenor.gl.filter.sticker.StickerDrawHelper.getInstance(), "stickerRes"));
		assertTrue((Boolean)field(page, "hasStickerSound"));
		assertEquals("the action sound's action", 1, field(page, "cameraFilterIndex"));
		StartTest.findText(page, main.getString(R.string.camera_v4_shutter)).performClick();
		StartTest.play(500);
		assertEquals(402, ((CameraOpenSiteAbsPage)main.getTopPage()).resId);
	}

	static PocoCamera launchWithStickers() throws Exception
	{
		// The sticker list is one per process: a new one loads the stand-in server's at the start.
		java.lang.reflect.Field instance = VideoStickerResMgr.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		// So is the renderer's sticker: a new process holds none.
		com.elnenor.gl.filter.sticker.StickerDrawHelper.getInstance().setStickerRes(-1, null);
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		for(int i = 0; i < 100 && VideoStickerResMgr.getInstance().getResList(main, null).isEmpty(); i++)
		{
			Thread.sleep(50);
			StartTest.play(10);
		}
		return main;
	}

	/**
	 * The start has loaded the server's themes (ThemeResMgr, read on the start's thread) and, with
	 * a filter list of its own (FilterResManager made again), the server's filters: the camera's
	 * filter list reads them once, as it opens.
	 */
	static void filtersLoaded(PocoCamera main) throws Exception
	{
		StartTasksTest.waitFor("cn.garmevio.resource.");
		CampaignPagesTest.waitUntil(() -> FilterResManager.getInstance().getResList(main, null).stream().anyMatch(f -> f.m_type == cn.garmevio.resource.BaseRes.TYPE_NETWORK_URL));
	}

	/** Crown's package, downloaded (as the live page's sticker list leaves it): its BGM and its action's sound. */
	static cn.garmevio.resource.VideoStickerRes crownDownloaded(PocoCamera main) throws Exception
	{
		cn.garmevio.resource.VideoStickerRes crown = (cn.garmevio.resource.VideoStickerRes)cn.garmevio.resource.ResUtils.getById(VideoStickerResMgr.getInstance().getResList(main, null), 402);
		File pack = new File(crown.GetSaveParentPath() + "/402/" + crown.m_res_name);
		pack.getParentFile().mkdirs();
		java.nio.file.Files.copy(new File("stubs/data/materials/resource/sticker_402.zip").toPath(), pack.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// The device plays the package's sound.
		org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(pack.getParent() + "/bgm.wav"), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
		return crown;
	}

	/**
	 * The renderer's sticker listener, as the GL sticker filter tells it of the face's action and
	 * of the sticker's animation: the action's sound plays (its play state 1), and the animation
	 * holds the sticker's music and lets it go on.
	 */
	@Test
	public void theStickersActionPlaysItsSoundAndItsAnimationHoldsItsMusic() throws Exception
	{
		PocoCamera main = launchWithStickers();
		CameraPageV4 page = openCamera(main);
		crownDownloaded(main);
		StartTest.findText(page, "Crown").performClick();
		// The renderer's task hands the sticker's music on to the page.
		for(int i = 0; i < 300 && field(page, "stickerMusic") == null; i++)
		{
			Thread.sleep(10);
			StartTest.play(10);
		}
		android.media.MediaPlayer music = (android.media.MediaPlayer)field(page, "stickerMusic");
		assertTrue(music.isPlaying());
		com.elnenor.gl.filter.sticker.OnDrawStickerResListener listener = (com.elnenor.gl.filter.sticker.OnDrawStickerResListener)field(((java.util.Map<?, ?>)field(renderer(page), "filterMap")).get(13), "listener");
		assertEquals(0, listener.getPlayState(1));
		listener.onPlayActionMusic(1);
		StartTest.play(100);
		assertEquals(1, listener.getPlayState(1));
		listener.onPlayAnimMusic(1);
		StartTest.play(100);
		assertFalse(music.isPlaying());
		listener.onPlayAnimMusic(0);
		StartTest.play(100);
		assertTrue(music.isPlaying());
	}

	/** A tap on the preview focuses there; with the touch shot on (kept) it takes the shot. */
	@Test
	public void aTapFocusesOrWithTheTouchShotTakesThePhoto() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		CameraPageV4 page = openCamera(main);
		BeautifyFlowTest.tap(page.getChildAt(0));
		assertTrue("focusing", shadowOf((Camera)field(page, "camera")).hasRequestedAutoFocus());
		assertTrue(main.findSite(FilterBeautifySite.class) == null);
		// The lightness slider shows: its value is the renderer's exposure; it hides 3 s later.
		CameraLightnessSeekBar slider = (CameraLightnessSeekBar)field(page, "lightnessBar");
		assertEquals(View.VISIBLE, slider.getVisibility());
		slider.scrollBy(slider.getHeight() / 4f);
		Object exposure = ((java.util.Map<?, ?>)field(renderer(page), "filterMap")).get(1);
		for(int i = 0; i < 200 && (Float)field(exposure, "exposure") == 0; i++)
		{
			Thread.sleep(10);
		}
		assertTrue(String.valueOf(slider.getValue()), slider.getValue() > 0);
		assertEquals(0.4f * slider.getValue() / 20, (Float)field(exposure, "exposure"), 0.0001f);
		StartTest.play(3100);
		assertEquals(View.GONE, slider.getVisibility());

		StartTest.findText(page, main.getString(R.string.camera_v4_touch_shot)).performClick();
		assertTrue(main.getSharedPreferences("camera_config", 0).getBoolean("touchCapture", false));
		BeautifyFlowTest.tap(page.getChildAt(0));
		StartTest.play(500);
		assertTrue("the shot is taken", main.findSite(FilterBeautifySite.class) != null);
		// The editor takes the photo with the camera's lightness, which its renderer draws it with (no GL surface here).
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof FilterBeautifyPageV3);
		assertEquals(0.4f * slider.getValue() / 20, (Float)field(main.getTopPage(), "exposureSize"), 0.0001f);
	}

	/** A shake, once the phone is still again, refocuses the camera at the preview's centre; a still phone does not. */
	@Test
	public void aShakeRefocusesAtTheCentre() throws Exception
	{
		android.hardware.SensorManager sensors = (android.hardware.SensorManager)RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
		android.hardware.Sensor accelerometer = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		CameraPageV4 page = openCamera(main);
		Camera camera = (Camera)field(page, "camera");
		float[][] still = {{0, 0, 9.8f}, {0.1f, 0, 9.8f}, {0.1f, 0.1f, 9.8f}};
		float[][] shake = {{0, 0, 9.8f}, {1.5f, 0.6f, 9.8f}, {1.5f, 0.6f, 9.8f}};
		for(float[][] readings : new float[][][]{still, shake})
		{
			for(int i = 0; i < readings.length; i++)
			{
				shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
						.setSensor(accelerometer).setValues(readings[i]).setTimestamp((i + 1) * 100000000L).build());
			}
			StartTest.play(100);
			assertEquals(readings == shake, shadowOf(camera).hasRequestedAutoFocus());
		}
		assertEquals(page.getWidth() / 2f, (Float)field(field(page, "ratioBgView"), "focusX"), 0.5f);
		assertEquals("no lightness slider for a shake", View.GONE, ((View)field(page, "lightnessBar")).getVisibility());
	}

	/**
	 * A business link opens its channel's way page with the channel's ad of the ad source (the ad
	 * server's stand-in holds it); its "use it now" opens the camera, whose shot goes to the ad's
	 * photo editor, which takes it through the ad's steps after its way page: its frames and its
	 * decoration, downloaded from the materials' server, are listed and put on the photo, then its
	 * beautify effect at the ad's strength, and the result goes to the share page.
	 */
	@Test
	public void aBusinessLinksCameraTakesThePhotoToTheAdEditor() throws Exception
	{
		stubs.ad.AdServer ads = new stubs.ad.AdServer();
		System.setProperty(AppInfo.AD_SERVER_SETTING, ads.address());
		try
		{
			org.json.JSONArray steps = new org.json.JSONArray()
					.put(new org.json.JSONObject().put("type", "intro").put("title", "Snow frame"))
					.put(new org.json.JSONObject().put("type", "frame").put("ids", new org.json.JSONArray().put(2001).put(2002)).put("selected", 2001))
					.put(new org.json.JSONObject().put("type", "decorate").put("ids", new org.json.JSONArray().put(3001)).put("selected", 3001))
					.put(new org.json.JSONObject().put("type", "effect").put("effect", "\u4eae\u767d").put("alpha", 65));
			ads.add(AdsTest.ad("snowframe", "channel", "channel", new org.json.JSONObject().put("cover", "").put("steps", steps)));
			// The frames' list that an earlier test's materials server gave is out of date: the
			// start (a new process: no manager yet) reads this one's, on a device without
			// downloaded frames or decorations.
			noDownloadedFramesOrDecorations();
			AdsTest.startedBefore(ads);
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
			android.content.Intent view = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("garmevio://business=snowframe"));
			PocoCamera main = (PocoCamera)StartTest.start(PocoCamera.class, view);
			StartTest.play(1000);
			cn.garmevio.business.WayPage way = (cn.garmevio.business.WayPage)main.getTopPage();
			assertTrue("the way page shows the ad's title", StartTest.findText(way, "Snow frame") != null);
			BeautifyFlowTest.tap((View)field(way, "leftButton"));
			StartTest.play(500);
			CameraPageV4 page = previewShown(main);
			StartTest.findText(page, main.getString(R.string.camera_v4_shutter)).performClick();
			StartTest.play(1000);
			assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof cn.garmevio.ad.ADPage);
			Object editor = main.getTopPage();
			assertTrue(main.findSite(cn.garmevio.ad.site.AdEditorSite.class).params.get("imgs") instanceof CameraPhoto);
			java.util.List<?> list = (java.util.List<?>)field(editor, "listData");
			StartTest.tap((View)field(editor, "okBtn"));
			CampaignPagesTest.waitUntil(() -> list.size() == 2);
			assertEquals("the frame step lists the ad's two frames", 2, list.size());
			StartTest.tap((View)field(editor, "okBtn"));
			CampaignPagesTest.waitUntil(() -> list.size() == 1);
			assertEquals("the decoration step lists the ad's decoration", 1, list.size());
			StartTest.tap((View)field(editor, "okBtn"));
			for(int i = 0; i < 100 && main.findSite(cn.garmevio.share.site.ShareSite.class) == null; i++)
			{
				Thread.sleep(20);
				StartTest.play(50);
			}
			assertEquals("the ad's beautify step at its strength", 65, cn.garmevio.ad.ADPage.s_ad_values);
			HashMap<String, Object> shared = main.findSite(cn.garmevio.share.site.ShareSite.class).params;
			android.graphics.Bitmap out = android.graphics.BitmapFactory.decodeFile((String)shared.get("img"));
			int edge = out.getPixel(1, out.getHeight() / 2);
			int middle = out.getPixel(out.getWidth() / 2, out.getHeight() / 2);
			assertTrue("the first frame (blue) edges the photo: " + Integer.toHexString(edge), android.graphics.Color.blue(edge) > 150 && android.graphics.Color.red(edge) < 100);
			assertTrue("the decoration (green) is on it: " + Integer.toHexString(middle), android.graphics.Color.green(middle) > 200 && android.graphics.Color.red(middle) < 100);
			assertEquals("snowframe", ((com.elnenor.admasterlibs.data.AbsAdRes)shared.get("business")).mAdId);
		}
		finally
		{
			// The ad's frames and decoration, downloaded here, show in no later test's lists.
			StartTasksTest.waitFor("cn.garmevio.resource.");
			noDownloadedFramesOrDecorations();
			System.clearProperty(AppInfo.AD_SERVER_SETTING);
			ads.stop();
		}
	}

	/**
	 * A frame of the frames' list downloaded from the materials' server counts as on the device
	 * with its pictures there too, so that the ad's frame step (ADPage) can decode it at once.
	 */
	@Test
	public void aFrameDownloadedFromTheListDecodesFromTheDevice() throws Exception
	{
		noDownloadedFramesOrDecorations();
		try
		{
			PocoCamera main = StartTest.launchToHome(new ArrayList<>());
			final cn.garmevio.resource.FrameRes frame = cn.garmevio.resource.ExResManager.getInstance().findRes(2001);
			assertEquals(cn.garmevio.resource.BaseRes.TYPE_NETWORK_URL, frame.m_type);
			cn.garmevio.resource.MaterialConfig.getInstance().loadBatch(new cn.garmevio.resource.ResourceItem[]{frame}, false, null);
			EditToolsTest.waitFor(() -> frame.m_type != cn.garmevio.resource.BaseRes.TYPE_NETWORK_URL);
			assertTrue(cn.garmevio.advanced.ImageUtils2.decodeFrameImage(main, frame, 3, 4, 60, 80) != null);
		}
		finally
		{
			StartTasksTest.waitFor("cn.garmevio.resource.");
			noDownloadedFramesOrDecorations();
		}
	}

	/**
	 * The frames and decorations as a new install has them: none downloaded (the frames' list,
	 * ExResManager, one per process, and its kept list; the older managers' kept lists of frames
	 * and decorations) and no decorations' list of the server read yet.
	 */
	static void noDownloadedFramesOrDecorations() throws Exception
	{
		java.lang.reflect.Field frames = cn.garmevio.resource.ExResManager.class.getDeclaredField("sInstance");
		frames.setAccessible(true);
		frames.set(null, null);
		if(cn.garmevio.resource.MaterialConfig.getInstance() != null)
		{
			new File(cn.garmevio.resource.MaterialConfig.getInstance().rootDir + "/frame_order.xxxx").delete();
		}
		new File(cn.garmevio.resource.FrameResMgr.SDCARD_PATH).delete();
		new File(cn.garmevio.resource.DecorateResMgr.SDCARD_PATH).delete();
		cn.garmevio.resource.FrameResMgr.m_sdcardArr = new ArrayList<>();
		cn.garmevio.resource.DecorateResMgr.m_sdcardArr = new ArrayList<>();
		cn.garmevio.resource.DecorateResMgr.m_downloadArr = null;
	}

	/** The camera's preview frames, as the device sends them while the camera runs. */
	static void frames(CameraPageV4 page, int count) throws Exception
	{
		Camera camera = (Camera)field(page, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		final com.elnenor.render.RenderThread thread = ((MyCameraRenderView)page.getChildAt(0)).getRenderHelper().getRenderThread();
		for(int i = 0; i < count; i++)
		{
			// The frame reaches the render thread's texture, and its data the preview callback.
			thread.getHandler().post(new Runnable()
			{
				@Override
				public void run()
				{
					thread.onFrameAvailable(thread.getSurfaceTexture());
				}
			});
			shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
			Thread.sleep(20);
			StartTest.play(20);
		}
	}

	static void letGo(View shutter)
	{
		long now = android.os.SystemClock.uptimeMillis();
		shutter.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
	}

	static java.util.List<?> segments(CameraPageV4 page) throws Exception
	{
		return (java.util.List<?>)field(field(page, "videoEncoder"), "segments");
	}

	/**
	 * A long press on the shutter records a segment of a video while it is held, on the encoder
	 * that the render thread draws its frames for; each segment's time adds up, and delete drops
	 * the last segment.
	 */
	@Test
	public void aLongPressRecordsSegmentsAndDeleteDropsTheLast() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		CameraPageV4 page = openCamera(main);
		View shutter = StartTest.findText(page, main.getString(R.string.camera_v4_shutter));
		shutter.performLongClick();
		frames(page, 20);
		assertEquals("recording", 8, field(page, "recordState"));
		letGo(shutter);
		frames(page, 10);
		assertEquals(1, segments(page).size());
		View delete = StartTest.findText(page, main.getString(R.string.camera_v4_record_delete));
		assertEquals(View.VISIBLE, delete.getVisibility());

		shutter.performLongClick();
		assertEquals("hidden while recording", View.GONE, delete.getVisibility());
		frames(page, 20);
		letGo(shutter);
		frames(page, 10);
		java.util.List<?> recorded = segments(page);
		assertEquals(2, recorded.size());
		long total = 0;
		for(Object segment : recorded)
		{
			long duration = ((cn.garmevio.video.encoder2.SegmentFiles.Segment)segment).getDuration();
			assertTrue(String.valueOf(duration), duration > 0);
			total += duration;
		}
		assertEquals("the time shown is the segments'", total, field(page, "recordDuration"));
		assertTrue(StartTest.findText(page, main.getString(R.string.camera_v4_record_time, total / 1000f, 2)) != null);

		// The close button asks first whether to drop the video: kept, the page stays.
		View close = StartTest.findText(page, main.getString(R.string.camera_v4_close));
		close.performClick();
		StartTest.play(300);
		android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		BeautifyFlowTest.tap(StartTest.findText(ask.getWindow().getDecorView(), main.getString(R.string.camera_v4_record_keep)));
		StartTest.play(300);
		assertTrue(!ask.isShowing());
		assertTrue(main.getTopPage() == page);

		delete.performClick();
		frames(page, 5);
		assertEquals(1, segments(page).size());
		assertTrue(recorded.get(0) == segments(page).get(0));

		// Another segment, then close: dropping the video closes the camera.
		shutter.performLongClick();
		frames(page, 20);
		letGo(shutter);
		frames(page, 10);
		close.performClick();
		StartTest.play(300);
		ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		BeautifyFlowTest.tap((View)StartTest.findText(ask.getWindow().getDecorView(), main.getString(R.string.camera_v4_record_delete)).getParent());
		StartTest.play(500);
		assertTrue(String.valueOf(main.getTopPage()), !(main.getTopPage() instanceof CameraPageV4));
	}

	/** While the clip is written its wait covers the page: a tap on the close button under it asks nothing. */
	@Test
	public void theWaitWhileTheClipIsWrittenTakesTheTaps() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		CameraPageV4 page = openCamera(main);
		View shutter = StartTest.findText(page, main.getString(R.string.camera_v4_shutter));
		shutter.performLongClick();
		frames(page, 20);
		letGo(shutter);
		frames(page, 10);
		StartTest.findText(page, main.getString(R.string.camera_v4_record_done)).performClick();
		StartTest.play(100);
		assertEquals(View.VISIBLE, ((View)field(page, "waitView")).getVisibility());
		android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		View close = StartTest.findText(page, main.getString(R.string.camera_v4_close));
		int[] at = new int[2];
		close.getLocationInWindow(at);
		long now = android.os.SystemClock.uptimeMillis();
		for(int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP})
		{
			page.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, at[0] + close.getWidth() / 2f, at[1] + close.getHeight() / 2f, 0));
		}
		StartTest.play(300);
		assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() == before);
		assertTrue(main.getTopPage() == page);
	}

	/**
	 * Back with a video's segments asks whether to record it again: confirmed, its segments and
	 * time are dropped and the page stays, its shutter ready for the next video.
	 */
	@Test
	public void backWithAVideoAsksAndTheConfirmRecordsItAgain() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		CameraPageV4 page = openCamera(main);
		View shutter = StartTest.findText(page, main.getString(R.string.camera_v4_shutter));
		shutter.performLongClick();
		frames(page, 20);
		letGo(shutter);
		frames(page, 10);
		assertEquals(1, segments(page).size());
		page.onBack();
		StartTest.play(300);
		android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		StartTest.findText(ask.getWindow().getDecorView(), main.getString(R.string.two_button_dialog_confirm)).performClick();
		frames(page, 5);
		assertTrue(!ask.isShowing());
		assertTrue(main.getTopPage() == page);
		assertEquals(0, segments(page).size());
		assertEquals(0L, field(page, "recordDuration"));
		assertTrue(shutter.isEnabled());
		assertEquals(View.GONE, StartTest.findText(page, main.getString(R.string.camera_v4_record_delete)).getVisibility());
		page.onBack();
		StartTest.play(500);
		assertTrue(String.valueOf(main.getTopPage()), !(main.getTopPage() instanceof CameraPageV4));
	}

	static void tapPatch(PocoCamera main, int text) throws Exception
	{
		android.app.Dialog step = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		StartTest.findText(step.getWindow().getDecorView(), main.getString(text)).performClick();
		StartTest.play(300);
	}

	/**
	 * The settings' calibration button opens the camera on the front camera in its calibration:
	 * the preview turned a quarter and the shot turned a quarter are kept for that camera (the next
	 * opening's preview and photo are turned so), and the page closes at its end.
	 */
	@Test
	public void theSettingsCalibrationKeepsThePreviewAndShotTurns() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
		SiteLauncher.openSite(main, cn.garmevio.setting.site.SettingSite.class, null, 0);
		StartTest.play(500);
		((View)field(main.getTopPage(), "patchCameraBtn")).performClick();
		StartTest.play(500);
		CameraPageV4 page = previewShown(main);
		assertEquals(1, field(page, "cameraId"));
		tapPatch(main, R.string.camera_patch_ok);
		tapPatch(main, R.string.camera_patch_turn);
		assertEquals(90, field(page, "screenRotation"));
		tapPatch(main, R.string.camera_patch_ok);
		StartTest.play(500);
		tapPatch(main, R.string.camera_patch_turn);
		tapPatch(main, R.string.camera_patch_ok);
		assertEquals(90, cn.garmevio.camera.CameraConfig.getInstance().getInt("previewPatch_1"));
		assertEquals(90, cn.garmevio.camera.CameraConfig.getInstance().getInt("picturePatch_1"));
		assertEquals(0, cn.garmevio.camera.CameraConfig.getInstance().getInt("previewPatch_0"));
		tapPatch(main, R.string.camera_patch_ok);
		StartTest.play(500);
		assertTrue(String.valueOf(main.getTopPage()), !(main.getTopPage() instanceof CameraPageV4));

		HashMap<String, Object> front = new HashMap<>();
		front.put("startMode", 1);
		SiteLauncher.openSite(main, CameraSite.class, front, 0);
		StartTest.play(500);
		page = previewShown(main);
		assertEquals(90, field(page, "screenRotation"));
		// Its shot is turned by the camera's 90 degrees and the kept quarter: it lies as taken.
		StartTest.findText(page, main.getString(R.string.camera_v4_shutter)).performClick();
		StartTest.play(500);
		Bitmap shown = (Bitmap)field(main.getTopPage(), "showBmp");
		assertTrue(shown.getWidth() + "x" + shown.getHeight(), shown.getWidth() > shown.getHeight());

		// The settings' restore defaults takes the kept turns back: the next opening is not turned.
		SiteLauncher.openSite(main, cn.garmevio.setting.site.SettingSite.class, null, 0);
		StartTest.play(500);
		((View)field(main.getTopPage(), "patchResetBtn")).performClick();
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		StartTest.play(100);
		SiteLauncher.openSite(main, CameraSite.class, front, 0);
		StartTest.play(500);
		assertEquals(0, field(previewShown(main), "screenRotation"));
	}

	/** The calibration cancelled at its first step: the page closes, and no turn is kept. */
	@Test
	public void aCalibrationCancelledAtItsStartClosesThePage() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		HashMap<String, Object> patch = new HashMap<>();
		patch.put("patchCamera", 0);
		patch.put("isPatchFinishToClose", true);
		SiteLauncher.openSite(main, CameraSite.class, patch, 0);
		StartTest.play(500);
		previewShown(main);
		tapPatch(main, R.string.camera_patch_cancel);
		StartTest.play(500);
		assertTrue(String.valueOf(main.getTopPage()), !(main.getTopPage() instanceof CameraPageV4));
		assertEquals(null, cn.garmevio.camera.CameraConfig.getInstance().getValue("previewPatch_0"));
	}

	/** A device with no camera: the page says so in a dialog, whose OK closes the camera. */
	@Test
	public void withNoCameraTheErrorDialogsOkClosesThePage() throws Exception
	{
		ShadowCamera.clearCameraInfo();
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		SiteLauncher.openSite(main, CameraSite.class, null, 0);
		StartTest.play(500);
		assertTrue(main.getTopPage() instanceof CameraPageV4);
		android.app.Dialog error = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(error instanceof cn.garmevio.camera2.CameraErrorTipsDialog && error.isShowing());
		StartTest.findText(error.getWindow().getDecorView(), main.getString(R.string.ok)).performClick();
		StartTest.play(500);
		assertTrue(!error.isShowing());
		assertTrue(String.valueOf(main.getTopPage()), !(main.getTopPage() instanceof CameraPageV4));
	}

	/**
	 * A video recorded at the ratio picked in the settings pop-up (16:9) is coded at that ratio, as
	 * wide as the encoder's picture: Done writes its segment into the clip, and the video page opens
	 * with it, laid out for the clip's size.
	 */
	@Test
	public void aVideoAtThePickedRatioOpensTheVideoPageLaidOutAtIt() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		CameraPageV4 page = openCamera(main);
		StartTest.findText(page, main.getString(R.string.camera_v4_settings)).performClick();
		StartTest.play(500);
		StartTest.findText((View)field(page, "popSetting"), "16:9").performClick();
		StartTest.play(500);
		View shutter = StartTest.findText(page, main.getString(R.string.camera_v4_shutter));
		shutter.performLongClick();
		frames(page, 20);
		letGo(shutter);
		frames(page, 10);
		int coded = ((cn.garmevio.video.encoder2.SegmentFiles.Segment)segments(page).get(0)).getFrameCount();
		StartTest.findText(page, main.getString(R.string.camera_v4_record_done)).performClick();
		// the camera's frames go on while the clip is written (the encoder's steps run a frame each)
		for(int i = 0; i < 200 && !(main.getTopPage() instanceof cn.garmevio.lightApp06.BeautyVideoPageV2); i++)
		{
			frames(page, 1);
		}
		assertTrue(String.valueOf(main.getTopPage()) + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), main.getTopPage() instanceof cn.garmevio.lightApp06.BeautyVideoPageV2);
		assertEquals(480, field(main.getTopPage(), "width"));
		assertEquals(270, field(main.getTopPage(), "height"));
		cn.garmevio.camera3.RecordSegmentManager recorded = (cn.garmevio.camera3.RecordSegmentManager)field(main.getTopPage(), "videoManager");
		android.media.MediaExtractor clip = new android.media.MediaExtractor();
		clip.setDataSource(recorded.getSegment(0).path);
		assertEquals(480, clip.getTrackFormat(0).getInteger(android.media.MediaFormat.KEY_WIDTH));
		assertEquals(270, clip.getTrackFormat(0).getInteger(android.media.MediaFormat.KEY_HEIGHT));
		// the clip's pictures (H.264 NAL units 5 and 1) are the camera's frames that the record pass drew
		byte[] stream = java.nio.file.Files.readAllBytes(new File(recorded.getSegment(0).path).toPath());
		int pictures = 0;
		for(int i = 0; i + 4 < stream.length; i++)
		{
			int type = stream[i + 4] & 0x1f;
			pictures += stream[i] == 0 && stream[i + 1] == 0 && stream[i + 2] == 0 && stream[i + 3] == 1 && (type == 5 || type == 1) ? 1 : 0;
		}
		assertTrue(String.valueOf(coded), coded > 2);
		assertEquals(coded, pictures);
	}

	/**
	 * The media picker's camera, asked for a video of at most 2 s: a longer recording goes to the
	 * clip page with that limit, as a copy of the clip.
	 */
	@Test
	public void aRecordingLongerThanThePickersLimitGoesToTheClipPage() throws Exception
	{
		cn.garmevio.exception.MyApplication.initApp(RuntimeEnvironment.getApplication());
		android.content.Intent intent = new android.content.Intent().putExtra("mediaType", 2).putExtra("mediaCount", 1).putExtra("videoDuration", 2000L);
		cn.garmevio.media.activity.MediaActivity picker = org.robolectric.Robolectric.buildActivity(cn.garmevio.media.activity.MediaActivity.class, intent).setup().visible().get();
		HashMap<String, Object> params = new HashMap<>();
		params.put("media_type", 2);
		((cn.garmevio.media.site.MediaPickSite)picker.findSite(cn.garmevio.media.site.MediaPickSite.class)).openCamera(picker, params);
		StartTest.play(500);
		CameraPageV4 page = previewShown(picker);
		View shutter = StartTest.findText(page, picker.getString(R.string.camera_v4_shutter));
		shutter.performLongClick();
		frames(page, 5);
		letGo(shutter);
		java.io.File clip = new java.io.File(picker.getCacheDir(), "clip.mp4");
		byte[] bytes = new byte[4096];
		bytes[7] = 7;
		java.nio.file.Files.write(clip.toPath(), bytes);
		cn.garmevio.video.encoder2.SegmentFiles files = new cn.garmevio.video.encoder2.SegmentFiles(picker.getCacheDir().getPath());
		files.setOutputPath(clip.getPath());
		files.setDuration(3200);
		((cn.garmevio.video.encoder2.EncodeListener<?, cn.garmevio.video.encoder2.SegmentFiles>)field(field(page, "videoEncoder"), "listener")).onFinished(3200, clip.getPath(), files);
		StartTest.play(1000);
		cn.garmevio.framework.BaseSite clipSite = picker.findSite(cn.garmevio.k.clip.ClipVideoSite.class);
		assertTrue(String.valueOf(picker.getTopPage()), clipSite != null);
		assertEquals(2000, clipSite.params.get("clip_duration"));
		org.junit.Assert.assertArrayEquals(bytes, java.nio.file.Files.readAllBytes(new java.io.File((String)clipSite.params.get("video_path")).toPath()));
	}
}
