/*
 * Runs the older camera page on Robolectric's camera shadow and checks the photos it hands on.
 * setUp starts a local materials server, points the download property and the app's server root at
 * it, and registers two cameras; tearDown waits for resource tasks and then undoes each of these.
 * shoot opens a CameraPage in a start mode, clicks a view of the page once per shot, waits until
 * each picture is saved, and returns the images that the editor site was given.
 */
package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.BitmapFactory;
import android.hardware.Camera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.util.ArrayList;

import cn.garmevio.beautify4.site.Beautify4Site;
import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.camera3.CameraPage;
import cn.garmevio.flags.AppInfo;
import cn.garmevio.resource.DownloadMgr;
import stubs.materials.MaterialServer;

/**
 * The older camera's parts that the older camera page (camera3.CameraPage) runs through: its
 * camera types (cameraconfig, CameraFactory's), on Robolectric's cameras.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {CameraPageTest.JpegCamera.class})
public class CameraOlderPartsTest
{
	// Made new in each setUp and stopped in tearDown.
	MaterialServer materials;

	@Before
	public void setUp() throws Exception
	{
		materials = new MaterialServer(new File("stubs/data/materials"));
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, materials.GetBase());
		AppInfo.s_serverRoot = materials.GetBase();
		PocoCamera.s_downloader = null;
		// Camera 0 faces back and camera 1 faces front, both with orientation 90.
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
		// Pending resource tasks finish before the server they may read from stops.
		StartTasksTest.waitFor("cn.garmevio.resource.");
		materials.Stop();
		System.clearProperty(DownloadMgr.MATERIAL_SERVER_SETTING);
		AppInfo.s_serverRoot = null;
		PocoCamera.s_downloader = null;
		ShadowCamera.clearCameraInfo();
	}

	static PhotoInfo[] shoot(PocoCamera main, int startMode, int shots) throws Exception
	{
		CameraPage page = new CameraPage(main, false, startMode);
		main.popupPage(page);
		OldCameraPageTest.previewShown(page, "mPreView");
		// pictures is private in BaseCamera, so it is read by reflection; its size counts the
		// shots saved so far.
		java.lang.reflect.Field pictures = cn.garmevio.cameraconfig.BaseCamera.class.getDeclaredField("pictures");
		pictures.setAccessible(true);
		for(int i = 1; i <= shots; i++)
		{
			page.findViewById(0x112).performClick();
			// The shot is saved on the page's saver thread; the mode hears of it then.
			for(int t = 0; t < 500 && main.getTopPopupPage() != null && ((java.util.List<?>)pictures.get(page.baseCamera)).size() < i; t++)
			{
				Thread.sleep(10);
				StartTest.play(10);
			}
			StartTest.play(500);
		}
		// The page must have closed, which is when the editor site holds the images.
		assertNull(main.getTopPopupPage());
		return (PhotoInfo[])main.findSite(Beautify4Site.class).params.get("imgs");
	}

	/** The plain camera (mode 1, CameraFactory's NormalCamera): one shot opens in the editor. */
	@Test
	public void thePlainCamerasShotOpensInTheEditor() throws Exception
	{
		PhotoInfo[] shot = shoot(StartTest.launchToHome(new ArrayList<String>()), 1, 1);
		assertEquals(1, shot.length);
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(shot[0].filePath, op);
		// The width equals the shadow camera's 64-pixel JPEG width.
		assertEquals(64, op.outWidth);
	}

	/**
	 * The lomo camera (mode 2, CameraFactory's LomoCamera): the page stays for four shots, which
	 * open in the editor as one square four-picture photo.
	 */
	@Test
	public void theLomoCamerasFourShotsOpenAsOneSquarePhoto() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<String>());
		PhotoInfo[] shot = shoot(main, 2, 4);
		assertEquals(1, shot.length);
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(shot[0].filePath, op);
		// The four shots come back as one image, as wide as the configured photo size and square.
		assertEquals(Configure.getConfigInfo().nPhotoSize, op.outWidth);
		assertEquals(op.outWidth, op.outHeight);
	}
}
