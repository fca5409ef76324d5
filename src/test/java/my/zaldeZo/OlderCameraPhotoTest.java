/*
 * Runs the camera2 pages as their sites open them on the home activity under Robolectric, then
 * checks that the device's camera opens and its preview runs. Each test grants the camera
 * permission, opens a site and waits for the page. It then hands every callback on the preview's
 * fake surface holder a created and then a changed 720x960 surface before it reads the shadow
 * camera. Setup registers a back camera at id 0 and a front one at id 1, and points both the
 * material download setting and AppInfo's server root at a local material server. Teardown undoes
 * each of these. The first test also follows a filtered shot to the filter editor.
 */
package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;

import cn.garmevio.camera.CameraView;
import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.camera.site.CameraPageSiteAD75;
import cn.garmevio.camera2.CameraPageAD75;
import cn.garmevio.filterBeautify.site.FilterBeautifyPageV3;
import cn.garmevio.filterBeautify.site.FilterBeautifySite;
import cn.garmevio.framework.MyFramework;

/**
 * The camera2 pages as their sites open them, on the device's cameras (a back and a front one,
 * Robolectric's camera whose shot is CameraPageTest's 64x48 JPEG).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {CameraPageTest.JpegCamera.class})
public class OlderCameraPhotoTest
{
	// A new local material server for each test, serving the files under stubs/data/materials;
	// teardown stops it.
	stubs.materials.MaterialServer materials;

	@Before
	public void setUp() throws Exception
	{
		materials = new stubs.materials.MaterialServer(new java.io.File("stubs/data/materials"));
		// The system property and AppInfo's static root both take the server's base address, and
		// teardown clears both, so neither carries over into another test.
		System.setProperty(cn.garmevio.resource.DownloadMgr.MATERIAL_SERVER_SETTING, materials.GetBase());
		cn.garmevio.flags.AppInfo.s_serverRoot = materials.GetBase();
		// The static downloader is set to null here and again in teardown, so no test starts with
		// one left by another.
		PocoCamera.s_downloader = null;
		// Id 0 is registered as the back camera and id 1 as the front one, each with an
		// orientation of 90 degrees.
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
		// Waits on the resource package's work through StartTasksTest.waitFor before the server it
		// reads from is stopped.
		StartTasksTest.waitFor("cn.garmevio.resource.");
		materials.Stop();
		System.clearProperty(cn.garmevio.resource.DownloadMgr.MATERIAL_SERVER_SETTING);
		cn.garmevio.flags.AppInfo.s_serverRoot = null;
		PocoCamera.s_downloader = null;
		// Drops both camera infos, so the next test's setup registers the two ids again from
		// scratch.
		ShadowCamera.clearCameraInfo();
	}

	/** The filter picked in the camera is the one the editor opens with. */
	@Test
	public void theAdCameraPageShowsThePreviewAndItsShotReachesItsSite() throws Exception
	{
		// FilterResManager's static sInstance is set to null through reflection, so the manager
		// read below is not one kept from an earlier test.
		java.lang.reflect.Field instance = cn.garmevio.resource.FilterResManager.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		// Polls at most 100 times, each a 50 ms sleep plus 10 ms of play (about 6 seconds in all),
		// until the filter list is no longer empty.
		for(int i = 0; i < 100 && cn.garmevio.resource.FilterResManager.getInstance().getResList(main, null).isEmpty(); i++)
		{
			Thread.sleep(50);
			StartTest.play(10);
		}
		// The permission is granted before the site opens, since the page opens the camera as it
		// opens.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
		MyFramework.SITE_Open(main, CameraPageSiteAD75.class, null, 0);
		StartTest.play(500);
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof CameraPageAD75);
		CameraPageAD75 page = (CameraPageAD75)main.getTopPage();
		CameraView preview = (CameraView)CameraPageTest.field(page, "mCameraView");
		for(SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
		{
			c.surfaceCreated(preview.getHolder());
			// The changed surface is sent only after the created one, the order in which a real
			// window reports its surface.
			c.surfaceChanged(preview.getHolder(), PixelFormat.RGBA_8888, 720, 960);
		}
		StartTest.play(500);
		// The platform Camera sits in the mCamera field of the object that CameraView.getCamera
		// returns, so it is read through reflection to ask its shadow whether it previews.
		assertTrue("the preview runs", shadowOf((Camera)CameraPageTest.field(preview.getCamera(), "mCamera")).isPreviewing());

		// The bar's filter list hands the page the filter taken (its first theme's first, Soft).
		page.onItemClickCameraFilterRes(cn.garmevio.resource.ResUtils.getById(cn.garmevio.resource.FilterResManager.getInstance().getResList(main, null), 301));
		((View)CameraPageTest.field(CameraPageTest.field(page, "mCameraBottomUI"), "mShutterBtn")).performClick();
		// Waits at most 1000 rounds of 10 ms sleep and 10 ms play, about 20 seconds, for the
		// filter editor to come on top.
		for(int i = 0; i < 1000 && !(main.getTopPage() instanceof FilterBeautifyPageV3); i++)
		{
			Thread.sleep(10);
			StartTest.play(10);
		}
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof FilterBeautifyPageV3);
		PhotoInfo photo = ((PhotoInfo[])main.findSite(FilterBeautifySite.class).params.get("imgs"))[0];
		Bitmap shot = BitmapFactory.decodeFile(photo.filePath);
		assertEquals(64, shot.getWidth());
		assertEquals(48, shot.getHeight());
		// Filter 301, which was handed to the page before the shot, reaches the editor's site as
		// its COLOR_FILTER_ID parameter.
		assertEquals(301, main.findSite(FilterBeautifySite.class).params.get("COLOR_FILTER_ID"));
	}

	/** The camera2 page that no route of the tree opens (camera2.CameraPage), on a site of this test. */
	public static class PlainCameraSite extends cn.garmevio.camera.site.CameraPageSite
	{
		@Override
		public cn.garmevio.framework.IPage MakePage(android.content.Context context)
		{
			// Builds the camera2 page from the context and this site, so the framework opens it as
			// it opens any other site's page.
			return new cn.garmevio.camera2.CameraPage(context, this);
		}
	}

	/** The camera2 page opens the device's camera as it opens, and its preview runs. */
	@Test
	public void thePlainCamera2PageOpensTheCameraAndShowsThePreview() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
		// No params are passed, so the page opens with whatever its defaults are.
		MyFramework.SITE_Open(main, PlainCameraSite.class, null, 0);
		StartTest.play(500);
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof cn.garmevio.camera2.CameraPage);
		CameraView preview = (CameraView)CameraPageTest.field(main.getTopPage(), "mCameraView");
		for(SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
		{
			c.surfaceCreated(preview.getHolder());
			c.surfaceChanged(preview.getHolder(), PixelFormat.RGBA_8888, 720, 960);
		}
		StartTest.play(500);
		// A null field here would mean the page never opened the device's camera, which the next
		// assertion checks before the shadow is read.
		Camera camera = (Camera)CameraPageTest.field(preview.getCamera(), "mCamera");
		assertTrue("the camera is opened", camera != null);
		assertTrue("the preview runs", shadowOf(camera).isPreviewing());
	}
}
