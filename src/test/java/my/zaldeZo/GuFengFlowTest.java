package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.hardware.Camera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import cn.garmevio.camera.action.GufengCameraHandler;
import cn.garmevio.camera3.CameraPageV4;
import cn.garmevio.flags.AppInfo;
import cn.garmevio.gufeng.GuFengFacePage;
import cn.garmevio.push.action.PushActionRouter;
import cn.garmevio.push.action.PushActionUtil;
import cn.garmevio.resource.DownloadMgr;
import stubs.materials.MaterialServer;

/**
 * The ancient-style face as its push link opens it: the face swap's camera
 * (GufengCameraHandler), whose shot goes to the face page. The face SDK's licence refuses, so
 * no face is found on the shot: the page says so, and its button leaves the page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {CameraPageTest.JpegCamera.class, CameraPageTest.Gpu.class})
public class GuFengFlowTest
{
	MaterialServer materials;

	@Before
	public void setUp() throws Exception
	{
		materials = new MaterialServer(new File("stubs/data/materials"));
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, materials.GetBase());
		AppInfo.s_serverRoot = materials.GetBase();
		PocoCamera.s_downloader = null;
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
	}

	@Test
	public void thePushLinksCameraShotOpensTheFacePageWhichTellsThatNoFaceIsFound() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		// The user has let the app use the camera.
		org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
		PushActionUtil.dispatch(main, "zaldeZo://open=52", new PushActionRouter());
		StartTest.play(500);
		CameraPageV4 camera = CameraPageTest.previewShown(main);
		assertTrue(main.findSite(GufengCameraHandler.class) != null);
		StartTest.findText(camera, main.getString(R.string.camera_v4_shutter)).performClick();
		StartTest.play(500);

		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof GuFengFacePage);
		GuFengFacePage page = (GuFengFacePage)main.getTopPage();
		// The page holds the shot, turned upright (64x48 taken at 90 degrees, the camera's 3:4).
		Bitmap photo = (Bitmap)CameraPageTest.field(page, "imageData");
		assertEquals(48, photo.getWidth());
		assertEquals(64, photo.getHeight());
		Dialog noFace = ShadowDialog.getLatestDialog();
		assertTrue("no face found", noFace.isShowing());
		StartTest.findText(noFace.getWindow().getDecorView(), main.getString(2131821793)).performClick();
		StartTest.play(500);
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof CameraPageV4);
	}
}
