/*
 * Runs the oldest camera pages on the home activity under Robolectric and follows what the shutter
 * does. CameraPageV2 is opened through CameraPageSiteAD71 and CameraPage through CameraPageSite.
 * Each test opens a site with its params, hands the preview's fake surface holder a created and
 * then a changed 720x960 surface, and checks which camera id was opened last. It then checks where
 * a shot or recording goes: the filter editor, the light app's video page, or nowhere when a
 * recording is dropped. Where a page builds its photo or recording from preview frames, the test
 * feeds those frames to the shadow camera by hand. Setup registers a back camera at id 0 and a
 * front one at id 1, both at 90 degrees, and teardown clears them.
 */
package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.ArrayList;
import java.util.HashMap;

import cn.garmevio.camera.CameraPage;
import cn.garmevio.camera.CameraPageV2;
import cn.garmevio.camera.CameraView;
import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.camera.site.CameraPageSite;
import cn.garmevio.camera.site.CameraPageSiteAD71;
import cn.garmevio.filterBeautify.site.FilterBeautifyPageV3;
import cn.garmevio.filterBeautify.site.FilterBeautifySite;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.lightApp06.BeautyVideoPageV2;
import cn.garmevio.lightApp06.site.BeautyLightAppSite;
import cn.garmevio.resource.VideoFaceRes;

/**
 * The oldest camera pages (camera.CameraPageV2, camera.CameraPage) as their sites open them, on the device's cameras (a
 * back and a front one, Robolectric's camera whose shot is CameraPageTest's 64x48 JPEG).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {CameraPageTest.JpegCamera.class})
public class OldestCameraPageTest
{
	@Before
	public void setUp()
	{
		// Each test starts with the same two cameras: id 0 back-facing and id 1 front-facing, both
		// with an orientation of 90.
		for(int id = 0; id < 2; id++)
		{
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
			info.orientation = 90;
			ShadowCamera.addCameraInfo(id, info);
		}
	}

	@After
	public void tearDown()
	{
		// Clearing the infos keeps one test's cameras from adding to the next test's.
		ShadowCamera.clearCameraInfo();
	}

	// The AD71 site with no params opens CameraPageV2 on the front camera. Its shutter's shot
	// reaches the filter editor turned by 270 degrees.
	@Test
	public void theOldestPageShowsThePreviewAndItsShotGoesToTheEditor() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		// The permission is granted before the site opens, since the page opens the camera as it
		// opens.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
		MyFramework.SITE_Open(main, CameraPageSiteAD71.class, null, 0);
		StartTest.play(500);
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof CameraPageV2);
		CameraPageV2 page = (CameraPageV2)main.getTopPage();
		// The window gives the preview its surface, as the device's window system does.
		CameraView preview = (CameraView)CameraPageTest.field(page, "mCameraView");
		for(SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
		{
			c.surfaceCreated(preview.getHolder());
			c.surfaceChanged(preview.getHolder(), PixelFormat.RGBA_8888, 720, 960);
		}
		// The opened camera id and the preview state are read only after this play, once the page
		// has had time to react to the surface.
		StartTest.play(500);
		assertEquals("the front camera (the selfie mode, with no sticker kept)", 1, ShadowCamera.getLastOpenedCameraId());
		// The platform Camera is the mCamera field of the object that CameraView.getCamera
		// returns, so it is read through reflection to reach its shadow.
		assertTrue("the preview runs", shadowOf((Camera)CameraPageTest.field(preview.getCamera(), "mCamera")).isPreviewing());

		page.findViewById(R.id.camera_bottom_shutter).performClick();
		// One second of play lets the capture finish and the framework switch to the editor's site
		// before it is checked.
		StartTest.play(1000);
		// The editor opens with the shot's file, turned as the page turns the front camera's shot
		// (360 less the camera's 90 degrees).
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof FilterBeautifyPageV3);
		// The editor's site gets the shot as the first PhotoInfo of its imgs array.
		PhotoInfo photo = ((PhotoInfo[])main.findSite(FilterBeautifySite.class).params.get("imgs"))[0];
		assertEquals(270, photo.rotation);
		Bitmap shot = BitmapFactory.decodeFile(photo.filePath);
		assertEquals(64, shot.getWidth());
		assertEquals(48, shot.getHeight());
	}

	// CameraPageSite with startMode 0 opens CameraPage on the back camera. Its shot reaches the
	// filter editor turned by the back camera's own 90 degrees, where the front camera's shot
	// above is turned by 270.
	@Test
	public void theOldestFirstPageShowsThePreviewAndItsShotGoesToTheEditor() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
		HashMap<String, Object> params = new HashMap<>();
		// Start mode 0 picks the back camera, id 0, as the assertion after the surface is given
		// confirms.
		params.put("startMode", 0);
		MyFramework.SITE_Open(main, CameraPageSite.class, params, 0);
		StartTest.play(500);
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof CameraPage);
		CameraPage page = (CameraPage)main.getTopPage();
		CameraView preview = (CameraView)CameraPageTest.field(page, "mCameraView");
		for(SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
		{
			c.surfaceCreated(preview.getHolder());
			c.surfaceChanged(preview.getHolder(), PixelFormat.RGBA_8888, 720, 960);
		}
		StartTest.play(500);
		assertEquals("the back camera (start mode 0)", 0, ShadowCamera.getLastOpenedCameraId());
		assertTrue("the preview runs", shadowOf((Camera)CameraPageTest.field(preview.getCamera(), "mCamera")).isPreviewing());

		page.findViewById(R.id.camera_bottom_shutter).performClick();
		StartTest.play(1000);
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof FilterBeautifyPageV3);
		PhotoInfo photo = ((PhotoInfo[])main.findSite(FilterBeautifySite.class).params.get("imgs"))[0];
		assertEquals("the back camera's shot turned by its 90 degrees", 90, photo.rotation);
		Bitmap shot = BitmapFactory.decodeFile(photo.filePath);
		assertEquals(64, shot.getWidth());
		assertEquals(48, shot.getHeight());
	}

	/** The page holds the screen at its brightest while it shows; left, the screen is the system's again. */
	@Test
	public void theOldestFirstPageGivesTheScreenItsBrightnessBackWhenLeft() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
		// Null params and no surface here: the brightness is checked as soon as the page is on
		// top, without a running preview.
		MyFramework.SITE_Open(main, CameraPageSite.class, null, 0);
		StartTest.play(500);
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof CameraPage);
		// A delta of 0 makes the float comparison exact. BRIGHTNESS_OVERRIDE_FULL is 1.0 and
		// BRIGHTNESS_OVERRIDE_NONE, checked after the page closes, is -1.0.
		assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL, main.getWindow().getAttributes().screenBrightness, 0);
		// The page's own close button leaves it, and the window's brightness is read again after
		// the play.
		main.getTopPage().findViewById(R.id.camera_bottom_page_close).performClick();
		StartTest.play(500);
		assertTrue(String.valueOf(main.getTopPage()), !(main.getTopPage() instanceof CameraPage));
		assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, main.getWindow().getAttributes().screenBrightness, 0);
	}

	/** A camera switch takes the screen's wake lock again; left, the page lets the screen sleep. */
	@Test
	public void theOldestFirstPageLetsTheScreenSleepWhenLeftAfterASwitch() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
		HashMap<String, Object> params = new HashMap<>();
		params.put("startMode", 0);
		// Start mode 0 opens the back camera first, so the switch below moves to the front one.
		MyFramework.SITE_Open(main, CameraPageSite.class, params, 0);
		StartTest.play(500);
		CameraPage page = (CameraPage)main.getTopPage();
		CameraView preview = (CameraView)CameraPageTest.field(page, "mCameraView");
		for(SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
		{
			c.surfaceCreated(preview.getHolder());
			c.surfaceChanged(preview.getHolder(), PixelFormat.RGBA_8888, 720, 960);
		}
		StartTest.play(500);
		// The switch reopens the camera on the other side, here from id 0 to id 1.
		page.findViewById(R.id.camera_top_camera_switch).performClick();
		StartTest.play(500);
		assertEquals("the front camera", 1, ShadowCamera.getLastOpenedCameraId());
		// getLatestWakeLock returns the wake lock made most recently, so this is the one taken
		// around the switch.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		page.findViewById(R.id.camera_bottom_page_close).performClick();
		StartTest.play(500);
		assertTrue(String.valueOf(main.getTopPage()), !(main.getTopPage() instanceof CameraPage));
		// The same latest lock must be released once the page is closed and no longer on top.
		assertTrue("the wake lock is let go", !ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	/**
	 * The first page's sticker camera (page 3, the selfie mode) takes its photo from a preview frame: the picked
	 * sticker's frame layer is drawn over it and the photo goes to the video's preview page.
	 */
	@Test
	public void theOldestFirstPagesStickerShotCarriesTheSticker() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
		HashMap<String, Object> params = new HashMap<>();
		// openedFromPage 3 with cameraType 0 and startMode 1 opens the page's sticker camera in
		// the selfie mode.
		params.put("openedFromPage", 3);
		params.put("cameraType", 0);
		params.put("startMode", 1);
		MyFramework.SITE_Open(main, CameraPageSite.class, params, 0);
		StartTest.play(500);
		CameraPage page = (CameraPage)main.getTopPage();
		CameraView preview = (CameraView)CameraPageTest.field(page, "mCameraView");
		for(SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
		{
			c.surfaceCreated(preview.getHolder());
			c.surfaceChanged(preview.getHolder(), PixelFormat.RGBA_8888, 720, 960);
		}
		StartTest.play(500);

		// Writes an opaque 8x8 red PNG into the cache directory to serve as the sticker's frame
		// layer image.
		java.io.File red = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "frame.png");
		Bitmap layer = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		layer.eraseColor(Color.RED);
		try(java.io.FileOutputStream out = new java.io.FileOutputStream(red))
		{
			layer.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// A sticker with id 900 that holds a single TYPE_FRAME sub-resource, whose one image is
		// the red PNG's path.
		VideoFaceRes.SubFaceRes frame = new VideoFaceRes.SubFaceRes();
		frame.m_subType = VideoFaceRes.SubFaceRes.TYPE_FRAME;
		frame.m_imgs = new Object[]{red.getPath()};
		VideoFaceRes sticker = new VideoFaceRes();
		sticker.m_id = 900;
		sticker.m_res = new VideoFaceRes.SubFaceRes[]{frame};
		// Hands the sticker to the page as a pick from its sticker list would.
		page.onSelectSticker(900, sticker);

		page.findViewById(R.id.camera_bottom_shutter).performClick();
		Camera camera = (Camera)CameraPageTest.field(preview.getCamera(), "mCamera");
		// The preview size sets both the frame buffers fed below and the expected size of the
		// photo.
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The preview's first frames go under its blank mask; a later one is the shot.
		for(int i = 0; i < 20 && !(main.getTopPage() instanceof BeautyVideoPageV2); i++)
		{
			// A zeroed buffer of width*height luma bytes plus half as many chroma bytes, the size
			// of a YUV 4:2:0 frame: 640x480 gives 307200 + 153600 = 460800 bytes. At most 20
			// frames are fed, each followed by 50 ms of play.
			shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
			StartTest.play(50);
		}
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof BeautyVideoPageV2);
		HashMap<String, Object> shot = main.findSite(BeautyLightAppSite.class).params;
		// The light app's site gets the shot in its params: type, res_id and the bitmap under bmp.
		assertEquals("a photo", 0, shot.get("type"));
		assertEquals(900, shot.get("res_id"));
		Bitmap photo = (Bitmap)shot.get("bmp");
		// Width and height swap as the frame is turned upright: a 640x480 preview gives a 480x640
		// photo.
		assertEquals("the frame turned upright", size.height, photo.getWidth());
		assertEquals(size.width, photo.getHeight());
		// The centre pixel is red because the frame layer is drawn over the zeroed preview frame
		// there.
		assertEquals(Color.RED, photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2));
	}

	/**
	 * The first page's sticker camera records while its shutter is held: one let go at once is
	 * dropped, the progress goes back to 0 and the camera takes a new recording or photo again.
	 */
	@Test
	public void theOldestFirstPagesTooShortRecordingIsDropped() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
		HashMap<String, Object> params = new HashMap<>();
		params.put("openedFromPage", 3);
		params.put("cameraType", 0);
		params.put("startMode", 1);
		MyFramework.SITE_Open(main, CameraPageSite.class, params, 0);
		StartTest.play(500);
		CameraPage page = (CameraPage)main.getTopPage();
		CameraView preview = (CameraView)CameraPageTest.field(page, "mCameraView");
		for(SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
		{
			c.surfaceCreated(preview.getHolder());
			c.surfaceChanged(preview.getHolder(), PixelFormat.RGBA_8888, 720, 960);
		}
		StartTest.play(500);
		Camera camera = (Camera)CameraPageTest.field(preview.getCamera(), "mCamera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// A single zeroed frame buffer, sized as above, is reused for every callback in this test.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// Eight frames with 50 ms of play each are fed before the shutter is touched, so the page
		// is past its first preview frames when recording starts.
		for(int i = 0; i < 8; i++)
		{
			shadowOf(camera).invokePreviewCallback(frame);
			StartTest.play(50);
		}

		View shutter = page.findViewById(R.id.camera_bottom_shutter);
		// A long press starts the recording, and one frame after it the page's state reads 2.
		shutter.performLongClick();
		shadowOf(camera).invokePreviewCallback(frame);
		assertEquals("recording", 2, CameraPageTest.field(page, "mRecordState"));
		// The click right after the long press is the let-go, far too soon for the recording to be
		// kept.
		shutter.performClick();
		shadowOf(camera).invokePreviewCallback(frame);
		StartTest.play(300);
		// After the let-go and 300 ms of play the state is -1, the value the page is in once ready
		// for a new recording or photo.
		assertEquals("ready again", -1, CameraPageTest.field(page, "mRecordState"));
		ProgressBar progress = (ProgressBar)CameraPageTest.field(CameraPageTest.field(page, "mCameraLayout"), "progressBar");
		assertEquals(0, progress.getProgress());
		// The page is still on top, so nothing was opened for the dropped recording.
		assertTrue(main.getTopPage() == page);
	}

	/**
	 * The sticker camera (the page opened from page 3) records while its shutter is held: one let
	 * go before a second is dropped, the progress goes back to 0 and the recorder is made ready
	 * again for the next.
	 */
	@Test
	public void theStickerCamerasTooShortRecordingIsDropped() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
		HashMap<String, Object> params = new HashMap<>();
		params.put("openedFromPage", 3);
		params.put("cameraType", 0);
		// The AD71 site with openedFromPage 3 and cameraType 0 opens CameraPageV2 as the sticker
		// camera. This test gives it no surface and feeds it no frames.
		MyFramework.SITE_Open(main, CameraPageSiteAD71.class, params, 0);
		StartTest.play(500);
		CameraPageV2 page = (CameraPageV2)main.getTopPage();
		// The recorder's muxer is kept before recording, so it can be compared by identity once
		// the recording is dropped.
		Object recorder = CameraPageTest.field(page, "mRecordManager");
		Object muxer = CameraPageTest.field(recorder, "mMuxer");
		assertNotNull("the recorder is ready", muxer);

		View shutter = page.findViewById(R.id.camera_bottom_shutter);
		shutter.performLongClick();
		// This page uses its own state values: 5 while recording and 0 once ready again, where
		// CameraPage uses 2 and -1.
		assertEquals("recording", 5, CameraPageTest.field(page, "mRecordState"));
		shutter.performClick();
		StartTest.play(300);
		assertEquals(0, CameraPageTest.field(page, "mRecordState"));
		ProgressBar progress = (ProgressBar)CameraPageTest.field(CameraPageTest.field(page, "mCameraLayout"), "progressBar");
		assertEquals(0, progress.getProgress());
		// assertNotSame compares identity, so this passes only if the recorder now holds a
		// different muxer object than the one read before the recording.
		assertNotSame("made ready again", muxer, CameraPageTest.field(recorder, "mMuxer"));
	}
}
