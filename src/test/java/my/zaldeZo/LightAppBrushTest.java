package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.garmevio.LightAppBrush.BrushPage;
import cn.garmevio.advanced.BrushViewV2;
import cn.garmevio.camera.RotationImg2;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.share.SharePage;
import cn.garmevio.share.site.SharePageSite2;
import cn.garmevio.tianutils.FullScreenDlg;

/** The brush light app (LightAppBrush.BrushPage) over a photo: a brush of a tab paints its pictures into the photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LightAppBrushTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private PocoCamera main;
	private BrushPage page;
	private BrushViewV2 view;

	private void open() throws Exception
	{
		Bitmap bmp = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(0xff202020);
		open(bmp, 0);
	}

	private void open(Bitmap bmp, int rotation) throws Exception
	{
		main = StartTest.launchToHome(new ArrayList<>());
		File f = tmp.newFile("photo.png");
		try(FileOutputStream os = new FileOutputStream(f))
		{
			bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		RotationImg img = new RotationImg();
		img.pic = f.getPath();
		img.rotation = rotation;
		page = new BrushPage(main);
		main.popupPage(page);
		page.setImages(new RotationImg[]{img});
		view = (BrushViewV2)CameraPageTest.field(page, "m_view");
	}

	/** A finger's stroke from the middle of the view to the right. */
	private void stroke()
	{
		float x = view.getLayoutParams().width / 2f, y = view.getLayoutParams().height / 2f;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + 60, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + 60, y, 0));
	}

	private static int middle(Bitmap b)
	{
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	/**
	 * The help shows first and its tap opens the brush box; the third tab's brush (the yellow
	 * one) is picked, a stroke paints it into the photo, and OK saves the photo for the share page.
	 */
	@Test
	public void aPickedBrushPaintsThePhotoAndOkSavesItForTheSharePage() throws Exception
	{
		open();
		FullScreenDlg help = (FullScreenDlg)CameraPageTest.field(page, "m_helpDlg");
		help.m_fr.getChildAt(0).performClick();
		View box = (View)CameraPageTest.field(page, "m_box");
		assertEquals(View.VISIBLE, box.getVisibility());

		ViewGroup tabs = (ViewGroup)((ViewGroup)((ViewGroup)CameraPageTest.field(page, "m_btns")).getChildAt(0)).getChildAt(0);
		tabs.getChildAt(2).performClick();
		ListView list = (ListView)CameraPageTest.field(box, "mListView");
		list.performItemClick(null, 0, 0);
		assertEquals(View.GONE, box.getVisibility());
		stroke();
		int c = middle(view.m_img.m_bmp);
		assertTrue(Color.red(c) > 200 && Color.green(c) > 180 && Color.blue(c) < 140);

		((View)CameraPageTest.field(page, "m_okBtn")).performClick();
		for(int i = 0; i < 500 && !(main.getTopPage() instanceof SharePage); i++)
		{
			Thread.sleep(20);
			StartTest.play(20);
		}
		Bitmap saved = BitmapFactory.decodeFile((String)CameraPageTest.field(main.getTopPage(), "imgPath"));
		c = middle(saved);
		assertTrue(Color.red(c) > 200 && Color.green(c) > 180 && Color.blue(c) < 140);
		assertTrue(Color.red(saved.getPixel(5, 5)) < 60);
	}

	/**
	 * A photo recorded as turned a quarter (rotation 90) shows turned once: the 300 x 200 photo
	 * stands upright, its left side (red) on top and its right side (blue) below.
	 */
	@Test
	public void aPhotoRecordedTurnedAQuarterShowsUpright() throws Exception
	{
		Bitmap bmp = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.BLUE);
		Canvas canvas = new Canvas(bmp);
		canvas.clipRect(0, 0, 150, 200);
		canvas.drawColor(Color.RED);
		open(bmp, 90);
		Bitmap shown = view.m_img.m_bmp;
		assertTrue(shown.getWidth() + " x " + shown.getHeight(), shown.getHeight() > shown.getWidth());
		int top = shown.getPixel(5, 5), bottom = shown.getPixel(5, shown.getHeight() - 5);
		assertTrue(Integer.toHexString(top), Color.red(top) > 200 && Color.blue(top) < 60);
		assertTrue(Integer.toHexString(bottom), Color.blue(bottom) > 200 && Color.red(bottom) < 60);
	}

	/**
	 * Back undoes the last step once: a stroke (with the first tab's brush), then a clear, which
	 * brings the photo back and is itself undone by back; a second back does nothing.
	 */
	@Test
	public void backUndoesTheLastStrokeOrClearOnce() throws Exception
	{
		open();
		View back = (View)CameraPageTest.field(page, "m_backBtn");
		stroke();
		assertTrue(Color.red(middle(view.m_img.m_bmp)) > 200);
		back.performClick();
		assertTrue(Color.red(middle(view.m_img.m_bmp)) < 60);

		stroke();
		((View)CameraPageTest.field(page, "m_clearBtn")).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		StartTest.play(20);
		assertTrue(Color.red(middle(view.m_img.m_bmp)) < 60);
		back.performClick();
		assertTrue(Color.red(middle(view.m_img.m_bmp)) > 200);
		back.performClick();
		assertTrue(Color.red(middle(view.m_img.m_bmp)) > 200);
	}

	/**
	 * The editor's brush light app (LightApp04.BrushPage on its site): the photo opens in the
	 * editor's brush tool, whose OK saves the picture for the share page.
	 */
	@Test
	public void theEditorsBrushAppSavesThePhotoForTheSharePage() throws Exception
	{
		main = StartTest.launchToHome(new ArrayList<>());
		HashMap<String, Object> params = new HashMap<>();
		params.put("imgs", new RotationImg2[]{new RotationImg2(CampaignPagesTest.photo(120, 80).getPath(), 0, 0)});
		SiteLauncher.openSite(main, cn.garmevio.LightApp04.site.BrushPageSite.class, params, 0);
		StartTest.play(300);
		cn.garmevio.LightApp04.BrushPage editor = (cn.garmevio.LightApp04.BrushPage)main.getTopPage();
		CampaignPagesTest.waitUntil(() -> (Boolean)CampaignPagesTest.field(editor, "m_uiEnabled"));
		Object brush = CampaignPagesTest.field(editor, "m_view");
		StartTest.tap((View)CameraPageTest.field(brush, "okBtn"));
		CampaignPagesTest.waitUntil(() -> main.findSite(SharePageSite2.class) != null);
		Bitmap saved = BitmapFactory.decodeFile((String)main.findSite(SharePageSite2.class).params.get("img"));
		assertEquals(120, saved.getWidth());
		assertEquals(200, Color.red(saved.getPixel(60, 40)), 12);
	}
}
