package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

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

import cn.garmevio.beautify4.Beautify4Page;
import cn.garmevio.beautify4.site.Beautify4Site;
import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.flags.AppInfo;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.resource.DownloadMgr;
import stubs.materials.MaterialServer;

/**
 * The older camera pages (camera3.CameraPage, CameraPageGL), shown over the main activity as its
 * old screens are (PocoCamera.popupPage), on Robolectric's cameras (a back and a front one).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {CameraPageTest.JpegCamera.class})
public class OldCameraPageTest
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

	/** The page's preview once the window has given it its surface. */
	static SurfaceView previewShown(View page, String previewField) throws Exception
	{
		SurfaceView preview = (SurfaceView)CameraPageTest.field(page, previewField);
		for(int i = 0; i < 300 && preview.getParent() == null; i++)
		{
			Thread.sleep(10);
			StartTest.play(10);
		}
		for(SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
		{
			c.surfaceCreated(preview.getHolder());
			c.surfaceChanged(preview.getHolder(), PixelFormat.RGBA_8888, 720, 1280);
		}
		StartTest.play(200);
		return preview;
	}

	/**
	 * The selfie mode (the page's first mode) on the front camera: the shutter's shot is written
	 * with the front camera's turn and opens in the editor, and the camera page closes.
	 */
	@Test
	public void theShutterOpensTheShotInTheEditor() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<String>());
		cn.garmevio.camera3.CameraPage page = new cn.garmevio.camera3.CameraPage(main, false, -1);
		main.popupPage(page);
		previewShown(page, "mPreView");

		page.findViewById(0x112).performClick();
		StartTest.play(1000);

		assertNull(main.getTopPopupPage());
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof Beautify4Page);
		PhotoInfo shot = ((PhotoInfo[])main.findSite(Beautify4Site.class).params.get("imgs"))[0];
		Camera.CameraInfo front = new Camera.CameraInfo();
		Camera.getCameraInfo(1, front);
		assertEquals(front.orientation, shot.rotation);
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(shot.filePath, op);
		assertEquals(64, op.outWidth);
		assertEquals(48, op.outHeight);
	}

	/**
	 * The GL page's colour filter strip: a tap on its fourth dot picks the colour filter that the
	 * page maps to filter 13, which goes with the shutter's shot to the editor.
	 */
	@Test
	public void theGlPagesColourPickGoesWithTheShotToTheEditor() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<String>());
		cn.garmevio.camera3.CameraPageGL page = new cn.garmevio.camera3.CameraPageGL(main, false, -1, null);
		main.popupPage(page);
		previewShown(page, "mPreView");

		View strip = ((cn.garmevio.cameracs.CameraLayout)CameraPageTest.field(page, "mCameraLayout")).colorSelector;
		long t = android.os.SystemClock.uptimeMillis();
		strip.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, strip.getWidth() * 3.5f / 11, 10, 0));
		page.findViewById(0x112).performClick();
		StartTest.play(1000);

		assertNull(main.getTopPopupPage());
		assertEquals(13, main.findSite(Beautify4Site.class).params.get("colorfilter"));
	}

	/**
	 * The other version's page (CameraPageV3): a tap on a served sticker reaches the renderer as
	 * its render task, which takes the sticker's id, statistics id and music; the shutter's photo
	 * goes to the editor with that sticker.
	 */
	@Test
	public void theV3PagesStickerGoesThroughTheRendererToTheEditor() throws Exception
	{
		java.lang.reflect.Field instance = cn.garmevio.resource.VideoStickerResMgr.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		PocoCamera main = StartTest.launchToHome(new ArrayList<String>());
		for(int i = 0; i < 100 && cn.garmevio.resource.VideoStickerResMgr.getInstance().getResList(main, null).isEmpty(); i++)
		{
			Thread.sleep(50);
			StartTest.play(10);
		}
		SiteLauncher.openSite(main, V3Site.class, null, 0);
		StartTest.play(500);
		cn.garmevio.camera3.CameraPageV3 page = (cn.garmevio.camera3.CameraPageV3)main.getTopPage();
		SurfaceView preview = (SurfaceView)page.getChildAt(0);
		for(SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
		{
			c.surfaceCreated(preview.getHolder());
			c.surfaceChanged(preview.getHolder(), PixelFormat.RGBA_8888, 720, 1280);
		}
		java.lang.reflect.Field previewing = cn.garmevio.camera3.CameraPageV4.class.getDeclaredField("previewing");
		previewing.setAccessible(true);
		for(int i = 0; i < 300 && !previewing.getBoolean(page); i++)
		{
			Thread.sleep(10);
			StartTest.play(10);
		}

		StartTest.findText(page, "Crown").performClick();
		java.lang.reflect.Field sound = cn.garmevio.camera3.CameraPageV4.class.getDeclaredField("hasStickerSound");
		sound.setAccessible(true);
		// The render task sets the sticker's music last.
		for(int i = 0; i < 300 && !sound.getBoolean(page); i++)
		{
			Thread.sleep(10);
			StartTest.play(10);
		}
		assertEquals(402, v3Field(page, "lastStickerId"));
		assertEquals(1402, v3Field(page, "stickerStatId"));
		assertEquals(true, sound.getBoolean(page));
		StartTest.findText(page, main.getString(R.string.camera_v4_shutter)).performClick();
		StartTest.play(500);
		assertEquals(402, ((cn.garmevio.camera.base.CameraOpenSiteAbsPage)main.getTopPage()).resId);
	}

	/** The camera's site with the other version's page, which nothing in the app opens. */
	public static class V3Site extends cn.garmevio.camera.action.CameraSite
	{
		@Override
		public cn.garmevio.framework.IPage createPage(android.content.Context context)
		{
			return new cn.garmevio.camera3.CameraPageV3(context, this);
		}
	}

	static Object v3Field(Object page, String name) throws Exception
	{
		java.lang.reflect.Field f = cn.garmevio.camera3.CameraPageV3.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(page);
	}
}
