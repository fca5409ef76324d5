package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import cn.garmevio.camera3.CameraPageV4;
import cn.garmevio.gldraw2.MyCameraRenderView;

/**
 * The camera page's recording of the other version (RecordListenerV3) and its toasts, as CameraSite
 * opens the page (CameraPageTest's cameras and helpers).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {CameraPageTest.JpegCamera.class, CameraPageTest.Gpu.class})
public class CameraRecordAndToastTest
{
	final CameraPageTest camera = new CameraPageTest();

	@Before
	public void setUp() throws Exception
	{
		camera.setUp();
	}

	@After
	public void tearDown() throws Exception
	{
		camera.tearDown();
	}

	/**
	 * The other version's page (CameraPageV3) records through its own listener (RecordListenerV3), its
	 * encoder the render thread's record pass (RecordRenderSetup): each long press a segment, delete
	 * drops the last; a segment's start turns the state effect of sticker 39165 (a campaign's) on
	 * again, which the sticker's animation turned off.
	 */
	@Test
	public void theV3PageRecordsSegmentsThroughItsOwnListener() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		cn.garmevio.framework.SiteLauncher.openSite(main, OldCameraPageTest.V3Site.class, null, 0);
		StartTest.play(500);
		CameraPageV4 page = CameraPageTest.previewShown(main);
		java.lang.reflect.Field sticker = cn.garmevio.camera3.CameraPageV3.class.getDeclaredField("lastStickerId");
		sticker.setAccessible(true);
		sticker.set(page, 39165);
		cn.garmevio.gldraw2.RenderFilterManager renderer = CameraPageTest.renderer(page);
		renderer.setStateEffectEnable(false);

		View shutter = StartTest.findText(page, main.getString(R.string.camera_v4_shutter));
		for(int i = 0; i < 2; i++)
		{
			shutter.performLongClick();
			CameraPageTest.frames(page, 20);
			CameraPageTest.letGo(shutter);
			CameraPageTest.frames(page, 10);
		}
		Object encoder = CameraPageTest.field(page, "videoEncoder");
		assertEquals("RecordListenerV3", CameraPageTest.field(encoder, "listener").getClass().getSimpleName());
		assertEquals(encoder, CameraPageTest.field(((MyCameraRenderView)page.getChildAt(0)).getRenderHelper().getRenderThread(), "render"));
		assertEquals(2, CameraPageTest.segments(page).size());
		assertEquals(true, CameraPageTest.field(renderer, "stateEffectEnabled"));

		StartTest.findText(page, main.getString(R.string.camera_v4_record_delete)).performClick();
		CameraPageTest.frames(page, 5);
		assertEquals(1, CameraPageTest.segments(page).size());
	}

	/**
	 * A taken filter's name shows over the preview (ColorFilterToast), and a picked sticker's prompt
	 * in the page's message toast (MsgToast, message 21); each goes again after its time.
	 */
	@Test
	public void theTakenFiltersNameAndTheStickersPromptShowAndGo() throws Exception
	{
		java.lang.reflect.Field instance = cn.garmevio.resource.FilterResManager.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		PocoCamera main = CameraPageTest.launchWithStickers();
		CameraPageTest.filtersLoaded(main);
		CameraPageV4 page = CameraPageTest.openCamera(main);
		// The bar's filter list: the theme's group unfolds and its first filter (Soft) is taken.
		View list = (View)CameraPageTest.field(CameraPageTest.field(page, "bottomControl"), "filterList");
		BeautifyFlowTest.tap(((ViewGroup)BeautifyFlowTest.first(list, cn.garmevio.filter4.recycle.FilterItem.class)).getChildAt(0));
		StartTest.play(500);
		BeautifyFlowTest.tap(((ViewGroup)BeautifyFlowTest.first(list, cn.garmevio.filter4.recycle.FilterItem.class)).getChildAt(1));
		StartTest.play(100);
		android.widget.TextView name = (android.widget.TextView)CameraPageTest.field(page, "colorFilterToast");
		assertEquals(View.VISIBLE, name.getVisibility());
		assertEquals("Soft", name.getText().toString());
		StartTest.play(1000);
		assertEquals(View.GONE, name.getVisibility());

		// The served sticker Bunny, with a prompt.
		for(Object res : cn.garmevio.resource.VideoStickerResMgr.getInstance().getResList(main, null))
		{
			if(((cn.garmevio.resource.VideoStickerRes)res).m_id == 401)
			{
				((cn.garmevio.resource.VideoStickerRes)res).m_prompt_text = "Open your mouth";
			}
		}
		StartTest.findText(page, "Bunny").performClick();
		android.widget.TextView msg = (android.widget.TextView)CameraPageTest.field(page, "msgToast");
		for(int i = 0; i < 300 && msg.getVisibility() != View.VISIBLE; i++)
		{
			Thread.sleep(10);
			StartTest.play(10);
		}
		assertEquals("Open your mouth", msg.getText().toString());
		StartTest.play(2000);
		assertEquals(View.GONE, msg.getVisibility());
	}

	static void tapIn(ViewGroup row, View child)
	{
		long now = android.os.SystemClock.uptimeMillis();
		float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
		row.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		row.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
		// The click runs from the looper.
		StartTest.play(20);
	}

	/**
	 * A tap in the top row (CameraTopControlV3) holds the controls a moment: the flash changes, a
	 * timer tap at once is not taken, and 300 ms later it is (TopControlHandler frees them).
	 */
	@Test
	public void aTapInTheTopRowHoldsTheControlsAMoment() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		CameraPageV4 page = CameraPageTest.openCamera(main);
		View flash = (View)CameraPageTest.field(page, "flashBtn");
		View timer = (View)CameraPageTest.field(page, "timerBtn");
		ViewGroup row = (ViewGroup)flash.getParent();
		String flashMode = cn.garmevio.camera.CameraConfig.getInstance().getString("flashModeStr");
		Object timerMode = CameraPageTest.field(page, "timerMode");

		tapIn(row, flash);
		assertNotEquals(flashMode, cn.garmevio.camera.CameraConfig.getInstance().getString("flashModeStr"));
		tapIn(row, timer);
		assertEquals(timerMode, CameraPageTest.field(page, "timerMode"));
		StartTest.play(400);
		tapIn(row, timer);
		assertNotEquals(timerMode, CameraPageTest.field(page, "timerMode"));
	}
}
