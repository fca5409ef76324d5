/*
 * Drives the editor page through Robolectric and reflection. Every test launches the app to the
 * home first, and most then open the editor with openOnPhoto on a fresh 120x80 photo. Buttons are
 * read out of private fields and tapped, and the tests wait on the page's m_uiEnabled flag before
 * going on. The page's history list s_storeData and its index s_index are read directly: the photo
 * is the first entry, and each OK adds one more. Results of a save are checked by decoding the
 * file path that SharePageSite2 receives as "img".
 */
package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import cn.garmevio.advanced.AdvancedModuleType;
import cn.garmevio.advanced.AdvancedPage;
import cn.garmevio.advanced.ResBoxCompoent2;
import cn.garmevio.advanced.site.AdvancedPageSite;
import cn.garmevio.beautify.BeautifyViewV3;
import cn.garmevio.brush.BrushPage;
import cn.garmevio.camera.ImageFile2;
import cn.garmevio.camera.RotationImg2;
import cn.garmevio.filterPendant.FilterPendantPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.mosaic.MosaicPage;
import cn.garmevio.resource.DecorateRes;
import cn.garmevio.resource.DecorateResMgr;
import cn.garmevio.resource.ThemeRes;
import cn.garmevio.resource.ThemeResMgr;
import cn.garmevio.share.site.SharePageSite2;
import cn.garmevio.tianutils.ItemBoxV3;
import cn.garmevio.tsv.FastDynamicListV2;
import cn.garmevio.tsv.FastHSV;
import cn.garmevio.tsv.FastItemList;
import cn.garmevio.tsv100.SimpleBtnList100;

/**
 * The older photo editor (advanced.AdvancedPage on its site) on a photo: a decoration picked from
 * a theme's group goes on the photo, OK makes it a step of the page's history, and save opens the
 * share page with the picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdvancedPageTest
{
	/**
	 * These hold the managers' own theme and decoration lists while the decoration test puts its
	 * one-entry lists in their place, so tearDown can give the originals back.
	 */
	ArrayList<ThemeRes> themes;
	ArrayList<DecorateRes> decorates;

	/**
	 * Runs after every test, so the static lists are handed back even when an assertion fails
	 * halfway.
	 */
	@After
	public void tearDown()
	{
		ThemeResMgr.m_localArr = themes;
		DecorateResMgr.m_localArr = decorates;
	}

	/**
	 * Opens AdvancedPageSite with one RotationImg2 built from a new 120x80 photo. It plays 300 ms
	 * so the page becomes the top page, then polls until m_uiEnabled reads true, because taps
	 * before that point are not checked by any test.
	 */
	static AdvancedPage openOnPhoto(PocoCamera main) throws Exception
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("imgs", new RotationImg2[]{new RotationImg2(CampaignPagesTest.photo(120, 80).getPath(), 0, 0)});
		SiteLauncher.openSite(main, AdvancedPageSite.class, params, 0);
		StartTest.play(300);
		AdvancedPage page = (AdvancedPage)main.getTopPage();
		CampaignPagesTest.waitUntil(() -> (Boolean)CampaignPagesTest.field(page, "m_uiEnabled"));
		return page;
	}

	@Test
	public void aDecorationPickedOnThePhotoIsSavedToTheSharePage() throws Exception
	{
		// A solid red 40x40 PNG serves as both the thumbnail and the picture of decoration 9001.
		// Its red is what the centre-pixel check looks for later.
		Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		File png = File.createTempFile("decorate", ".png");
		try(FileOutputStream out = new FileOutputStream(png))
		{
			red.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		DecorateRes decorate = new DecorateRes();
		decorate.m_id = 9001;
		decorate.m_type = 2;
		decorate.m_thumb = png.getPath();
		decorate.m_res = png.getPath();
		// Theme 77 lists only decoration 9001, so opening this group shows a single cell.
		ThemeRes theme = new ThemeRes();
		theme.m_id = 77;
		theme.m_name = "red";
		theme.m_decorateIDArr = new int[]{9001};
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		// The lists are saved after launchToHome, so what tearDown restores is what the start
		// itself loaded.
		themes = ThemeResMgr.m_localArr;
		decorates = DecorateResMgr.m_localArr;
		// Fresh lists holding just this theme and this decoration leave group 77 as the only theme
		// that has a decoration.
		ThemeResMgr.m_localArr = new ArrayList<>();
		ThemeResMgr.m_localArr.add(theme);
		DecorateResMgr.m_localArr = new ArrayList<>();
		DecorateResMgr.m_localArr.add(decorate);
		AdvancedPage page = openOnPhoto(main);
		StartTest.tap((View)CampaignPagesTest.field(page, "m_pendantBtn"));
		StartTest.play(500);
		// The group list's items carry the theme id in m_uri, so the item with 77 is the red
		// theme.
		SimpleBtnList100 groups = (SimpleBtnList100)CampaignPagesTest.field(page, "m_pendantClassBtnList");
		for(Object item : (ArrayList<?>)CampaignPagesTest.field(groups, "items"))
		{
			if(((SimpleBtnList100.Item)item).m_uri == 77) ((View)item).performClick();
		}
		StartTest.play(500);
		// Cell 0 of the box's current page is decoration 9001, the only one in the group.
		ItemBoxV3 box = ((ResBoxCompoent2)CampaignPagesTest.field(page, "m_pendantBoxCtrl")).m_box;
		ItemBoxV3.ItemPage cells = (ItemBoxV3.ItemPage)box.GetCurrentPageView();
		cells.GetItemArr().get(0).performClick();
		StartTest.play(300);
		BeautifyViewV3 view = (BeautifyViewV3)CampaignPagesTest.field(page, "m_view");
		// One click on the cell puts exactly one pendant on the view.
		assertEquals(1, view.m_pendantArr.size());
		// A second one, taken off again by its delete handle.
		for(Object item : (ArrayList<?>)CampaignPagesTest.field(groups, "items"))
		{
			if(((SimpleBtnList100.Item)item).m_uri == 77) ((View)item).performClick();
		}
		StartTest.play(500);
		((ItemBoxV3.ItemPage)box.GetCurrentPageView()).GetItemArr().get(0).performClick();
		StartTest.play(300);
		assertEquals(2, view.m_pendantArr.size());
		// The view is drawn once into an off-screen bitmap before m_deleteItem's position is read
		// for the touch.
		view.draw(new android.graphics.Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
		ShapeEx delete = (ShapeEx)CampaignPagesTest.field(view, "m_deleteItem");
		long t = android.os.SystemClock.uptimeMillis();
		// A down and an up 50 ms apart at the handle's centre (m_x + m_w/2, m_y + m_h/2) make a
		// tap there. The test expects that tap to remove the second pendant.
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, delete.m_x + delete.m_w / 2f, delete.m_y + delete.m_h / 2f, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, delete.m_x + delete.m_w / 2f, delete.m_y + delete.m_h / 2f, 0));
		assertEquals(1, view.m_pendantArr.size());

		// The list is fetched before OK and watched afterwards. It holds only the photo at this
		// point, so a size of 2 means OK appended the decorated step.
		ArrayList<?> history = (ArrayList<?>)CampaignPagesTest.field(page, "s_storeData");
		StartTest.tap((View)CampaignPagesTest.field(page, "m_okBtn"));
		// Both conditions are needed: the step can be in the list before the page turns its UI
		// back on.
		CampaignPagesTest.waitUntil(() -> history.size() == 2 && (Boolean)CampaignPagesTest.field(page, "m_uiEnabled"));
		assertEquals("the photo and the decorated step", 2, history.size());

		StartTest.tap((View)CampaignPagesTest.field(page, "m_saveBtn"));
		CampaignPagesTest.waitUntil(() -> main.findSite(SharePageSite2.class) != null);
		// The share page receives the saved picture as a file path under "img".
		Object img = main.findSite(SharePageSite2.class).params.get("img");
		Bitmap saved = BitmapFactory.decodeFile((String)img);
		// The saved width matches the 120x80 photo, not the size of the view on screen.
		assertEquals(120, saved.getWidth());
		// (60, 40) is the centre of the 120x80 picture, where the decoration was placed. Red above
		// 200 with green below 60 means the red square covers it.
		int centre = saved.getPixel(60, 40);
		assertTrue("the decoration shows in the middle: " + Integer.toHexString(centre), Color.red(centre) > 200 && Color.green(centre) < 60);
		// Near the corner the green level must be within 30 of 120. Pure red has green 0, so this
		// shows the photo left uncovered there.
		int corner = saved.getPixel(2, 2);
		assertTrue("the photo around it: " + Integer.toHexString(corner), Math.abs(Color.green(corner) - 120) < 30);
	}

	/**
	 * The clip to 1:1 is a step of the history: undo shows the photo again and redo the square;
	 * a new step after an undo takes the place of the undone one.
	 */
	@Test
	public void aClipIsUndoneAndRedoneAndANewStepReplacesTheUndoneOne() throws Exception
	{
		// Clipping 120x80 to 1:1 gives an 80x80 m_bmp. Undo brings back width 120 and redo gives
		// 80 again.
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AdvancedPage page = openOnPhoto(main);
		ArrayList<?> history = (ArrayList<?>)CampaignPagesTest.field(page, "s_storeData");
		clipToSquare(page, history, 2);
		assertEquals(80, ((Bitmap)CampaignPagesTest.field(page, "m_bmp")).getWidth());
		StartTest.tap((View)CampaignPagesTest.field(page, "m_undoBtn"));
		StartTest.play(200);
		assertEquals(120, ((Bitmap)CampaignPagesTest.field(page, "m_bmp")).getWidth());
		StartTest.tap((View)CampaignPagesTest.field(page, "m_redoBtn"));
		StartTest.play(200);
		assertEquals(80, ((Bitmap)CampaignPagesTest.field(page, "m_bmp")).getWidth());
		StartTest.tap((View)CampaignPagesTest.field(page, "m_undoBtn"));
		StartTest.play(200);
		// This is the path of the step just undone, taken before the new clip replaces it.
		String undone = (String)history.get(1);
		clipToSquare(page, history, 2);
		assertTrue("the undone step is gone", !history.contains(undone) && !new File(undone).exists());
		// The index is 0-based, so 1 points at the new clip, the second and last of the two steps.
		assertEquals(1, CampaignPagesTest.field(page, "s_index"));
	}

	/** Opens the clip, picks 1:1 and OKs; waits for the new step to end the history, which then holds size steps. */
	static void clipToSquare(AdvancedPage page, ArrayList<?> history, int size) throws Exception
	{
		// The test waits for a different last entry rather than a larger list. A clip after an
		// undo replaces the last step and leaves the size at 2, so a size check would pass before
		// the work was done.
		Object last = history.get(history.size() - 1);
		StartTest.tap((View)CampaignPagesTest.field(page, "m_clipBtn"));
		StartTest.play(300);
		((ArrayList<View>)CampaignPagesTest.field(CampaignPagesTest.field(page, "m_clipClassBar"), "m_views")).get(0).performClick();
		StartTest.tap((View)CampaignPagesTest.field(page, "m_okBtn"));
		CampaignPagesTest.waitUntil(() -> history.get(history.size() - 1) != last && (Boolean)CampaignPagesTest.field(page, "m_uiEnabled"));
		assertEquals(size, history.size());
	}

	/** The locked cards stay locked until the share: a tap on one asks for the share and puts no card on. */
	@Test
	public void aLockedCardAsksForTheShareAndStaysOff() throws Exception
	{
		// The card is passed to the list callback's OnItemClick directly, as position 1 with uri
		// 471 and the NORMAL style.
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AdvancedPage page = openOnPhoto(main);
		StartTest.tap((View)CampaignPagesTest.field(page, "m_cardBtn"));
		StartTest.play(300);
		FastDynamicListV2.ItemInfo card = new FastDynamicListV2.ItemInfo();
		card.m_uri = 471;
		card.m_style = FastDynamicListV2.ItemInfo.Style.NORMAL;
		FastItemList.ControlCallback list = (FastItemList.ControlCallback)CampaignPagesTest.field(page, "m_listCallback");
		list.OnItemClick((FastItemList)((FastHSV)CampaignPagesTest.field(page, "m_cardList")).m_view, card, 1);
		StartTest.play(200);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue("the share unlock asks", dialog != null && dialog.isShowing());
		// m_cardUri staying 0 shows that no card went on while the share was being asked for.
		assertEquals(0, CampaignPagesTest.field(page, "m_cardUri"));
	}

	/**
	 * The brush light app (LightApp04.BrushPage, the editor on its brush tool) on a camera picture:
	 * the picture opens in the brush tool, whose OK saves it to the share page.
	 */
	@Test
	public void theBrushLightAppSavesTheCameraPictureToTheSharePage() throws Exception
	{
		// Here the picture is a single ImageFile2 built from the photo's bytes, not a RotationImg2
		// array, and it goes through BrushPageSite.
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		ImageFile2 shot = new ImageFile2();
		shot.SetData(main, java.nio.file.Files.readAllBytes(CampaignPagesTest.photo(120, 80).toPath()), 0, 0, -1);
		HashMap<String, Object> params = new HashMap<>();
		params.put("imgs", shot);
		SiteLauncher.openSite(main, cn.garmevio.LightApp04.site.BrushPageSite.class, params, 0);
		StartTest.play(300);
		AdvancedPage page = (AdvancedPage)main.getTopPage();
		BrushPage brush = (BrushPage)CampaignPagesTest.field(page, "m_view");
		Object canvas = CampaignPagesTest.field(brush, "graffitiView");
		// The test waits both for the page's UI and for the brush canvas's shape to exist before
		// OK is tapped.
		CampaignPagesTest.waitUntil(() -> (Boolean)CampaignPagesTest.field(page, "m_uiEnabled") && CampaignPagesTest.field(canvas, "shape") != null);
		StartTest.tap((View)CampaignPagesTest.field(brush, "okBtn"));
		CampaignPagesTest.waitUntil(() -> main.findSite(SharePageSite2.class) != null);
		Bitmap saved = BitmapFactory.decodeFile((String)main.findSite(SharePageSite2.class).params.get("img"));
		// The saved size stays 120x80, the size of the picture that came in.
		assertEquals(120, saved.getWidth());
		assertEquals(80, saved.getHeight());
	}

	/**
	 * The tool pages made inside the editor hand their buttons back to it: the mosaic's OK is a
	 * new step, the glass's cancel leaves the photo and the history as they were.
	 */
	@Test
	public void theToolPagesInsideTheEditorHandTheirOkAndCancelBack() throws Exception
	{
		// The mosaic's OK adds one step, so there are 2. The glass's cancel adds none, so there
		// are still 2. Both return m_module to NONE.
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AdvancedPage page = openOnPhoto(main);
		ArrayList<?> history = (ArrayList<?>)CampaignPagesTest.field(page, "s_storeData");
		StartTest.tap((View)CampaignPagesTest.field(page, "m_mosaicBtn"));
		StartTest.play(500);
		MosaicPage mosaic = (MosaicPage)CampaignPagesTest.field(page, "m_view");
		StartTest.tap((View)CampaignPagesTest.field(mosaic, "okBtn"));
		CampaignPagesTest.waitUntil(() -> history.size() == 2 && (Boolean)CampaignPagesTest.field(page, "m_uiEnabled"));
		assertEquals(AdvancedModuleType.NONE, CampaignPagesTest.field(page, "m_module"));
		assertEquals(2, history.size());

		StartTest.tap((View)CampaignPagesTest.field(page, "m_glassBtn"));
		StartTest.play(500);
		FilterPendantPage glass = (FilterPendantPage)CampaignPagesTest.field(page, "m_view");
		// The glass page has its own uiEnabled flag, and cancel is clicked only after it turns
		// true.
		CampaignPagesTest.waitUntil(() -> (Boolean)CampaignPagesTest.field(glass, "uiEnabled"));
		((View)CampaignPagesTest.field(glass, "cancelBtn")).performClick();
		StartTest.play(300);
		assertEquals(AdvancedModuleType.NONE, CampaignPagesTest.field(page, "m_module"));
		assertEquals(2, history.size());
	}

	/**
	 * A card's blessing: the editor's OK with no text asks for one and keeps the dialog; with a
	 * text, the text and the sender go to the page and the sender is kept for the next card.
	 */
	@Test
	public void theBlessingEditorHandsItsTextAndSenderToTheCard() throws Exception
	{
		// The first OK has empty fields, so an alert shows and m_editDlg stays the same object.
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AdvancedPage page = openOnPhoto(main);
		StartTest.tap((View)CampaignPagesTest.field(page, "m_cardBtn"));
		StartTest.play(300);
		((View)CampaignPagesTest.field(page, "m_editTextBtn")).performClick();
		StartTest.play(200);
		Object dialog = CampaignPagesTest.field(page, "m_editDlg");
		Object layout = CampaignPagesTest.field(dialog, "editLayout");
		((View)layout).findViewById(R.id.bless_edit_ok).performClick();
		StartTest.play(200);
		assertTrue("it asks for a text", ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(CampaignPagesTest.field(page, "m_editDlg") == dialog);
		((android.widget.EditText)CampaignPagesTest.field(layout, "contentEdit")).setText("  生日快乐 ");
		((android.widget.EditText)CampaignPagesTest.field(layout, "senderEdit")).setText("小明");
		((View)layout).findViewById(R.id.bless_edit_ok).performClick();
		// The spaces around the text are trimmed before it reaches m_text. The sender is stored as
		// given and also saved under the preference "adv_bless_card_sender".
		StartTest.play(200);
		assertEquals("生日快乐", CampaignPagesTest.field(page, "m_text"));
		assertEquals("小明", CampaignPagesTest.field(page, "m_name"));
		assertEquals("小明", cn.garmevio.flags.PreferenceUtils.getString(main, "adv_bless_card_sender"));
	}
}
