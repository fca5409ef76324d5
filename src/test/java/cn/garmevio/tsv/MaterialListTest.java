/*
 * Builds the two material list kinds the way the pages do, through CommonUI. Each maker returns a
 * FastHSV scroll view that holds its list in m_view. The shared callback cb logs down, up and
 * click events as strings into events. It also selects on click, so the selection checks depend on
 * it. Touches are sent straight to the list's onTouchEvent. Layout comes either from attaching the
 * view to an activity or from the layout helper, which measures the view by hand.
 */
package cn.garmevio.tsv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.garmevio.tianutils.ShareData;
import tian.utils.CommonUI;

/** The material lists of the editing pages, made by CommonUI as the pages make them. */
@RunWith(RobolectricTestRunner.class)
public class MaterialListTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * JUnit creates a new test instance for each test method, so this log starts empty in every
	 * test.
	 */
	private final ArrayList<String> events = new ArrayList<String>();

	private final FastItemList.ControlCallback cb = new FastItemList.ControlCallback()
	{
		@Override
		public void OnItemDown(FastItemList list, FastItemList.ItemInfo info, int index)
		{
			events.add("down " + info.m_uri);
		}

		@Override
		public void OnItemUp(FastItemList list, FastItemList.ItemInfo info, int index)
		{
			events.add("up " + info.m_uri);
		}

		@Override
		public void OnItemClick(FastItemList list, FastItemList.ItemInfo info, int index)
		{
			events.add("click " + info.m_uri + " at " + index);
			// The list does not select an item by itself on a tap; selection comes from this call.
			list.SetSelectByIndex(index);
		}
	};

	/**
	 * Sends one event with down time 0 at height 10, straight to onTouchEvent, then recycles it
	 * back to the event pool.
	 */
	private static void touch(View v, int action, float x)
	{
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 10, 0);
		v.onTouchEvent(e);
		e.recycle();
	}

	/**
	 * Gives an exact width and a height of at most 400, then lays the view out at its measured
	 * height, so it can be drawn without an activity.
	 */
	private static void layout(FastHSV hsv, int width)
	{
		hsv.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
		hsv.layout(0, 0, width, hsv.getMeasuredHeight());
	}

	@Test
	public void listShowsLogosTapSelectsAndScrollsSelectedToCentre() throws Exception
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<FastItemList.ItemInfo> infos = new ArrayList<FastItemList.ItemInfo>();
		for(int i = 0; i < 8; i++)
		{
			File logo = tmp.newFile("lip" + i + ".png");
			Bitmap bmp = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
			bmp.eraseColor(0xffcc3366);
			FileOutputStream out = new FileOutputStream(logo);
			// Each logo is a real 40 x 40 PNG on disk, because the list loads logos from the path
			// in m_logo.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			FastItemList.ItemInfo info = new FastItemList.ItemInfo();
			info.m_uri = 100 + i;
			info.m_logo = logo.getPath();
			info.m_name = "lip" + i;
			infos.add(info);
		}
		FastHSV hsv = CommonUI.MakeFastItemList1(activity, infos, true, cb);
		FastItemList list = hsv.m_view;
		int cell = ShareData.PxToDpi_xhdpi(136);
		assertEquals(cell, list.def_item_width);

		// Asked before layout, the scroll waits for it.
		list.SetSelectByUri(106);
		// The view is not laid out yet, so the scroll does not move and the request stays pending.
		hsv.ScrollToCenter(cell * 3, false);
		assertEquals(0, hsv.getScrollX());
		android.widget.FrameLayout page = new android.widget.FrameLayout(activity);
		page.addView(hsv, new android.widget.FrameLayout.LayoutParams(cell * 3, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT));
		activity.setContentView(page);
		ShadowLooper.idleMainLooper();
		// The pending request centres item 6 in a window three cells wide. For example, with cell
		// 204 and item 6 at x 1224, the scroll is 1224 + 102 - 306 = 1020.
		assertEquals(list.GetItemX(6) + cell / 2 - cell * 3 / 2, hsv.getScrollX());

		// Drawing asks for the logos; the loader thread decodes them and they fade in.
		Canvas canvas = new Canvas(Bitmap.createBitmap(list.getMeasuredWidth(), list.getMeasuredHeight(), Bitmap.Config.ARGB_8888));
		// Drawing starts the loading of logos. The loop below waits up to 100 * 20 ms = 2 s for
		// the last item's expiry to be set.
		list.draw(canvas);
		for(int i = 0; i < 100 && infos.get(7).expiry <= 0; i++)
		{
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(infos.get(7).expiry > 0);
		Bitmap shown = list.m_loader.getBitmap(7, false);
		// The 40 x 40 logo is expected to come back at the list's image size, def_img_w x
		// def_img_h.
		assertEquals(list.def_img_w, shown.getWidth());
		assertEquals(list.def_img_h, shown.getHeight());

		// A tap on the third item clicks it; a drag of more than def_move_size does not.
		float x = list.GetItemX(2) + cell / 2f;
		// The touch lands on the middle of item 2.
		touch(list, MotionEvent.ACTION_DOWN, x);
		touch(list, MotionEvent.ACTION_UP, x);
		assertEquals("[down 102, up 102, click 102 at 2]", events.toString());
		assertEquals(2, list.GetSelectIndex());
		events.clear();
		touch(list, MotionEvent.ACTION_DOWN, x);
		// A move of def_move_size + 5 goes past the tap threshold, so down and up are still
		// reported but no click is.
		touch(list, MotionEvent.ACTION_MOVE, x + list.def_move_size + 5);
		touch(list, MotionEvent.ACTION_UP, x + list.def_move_size + 5);
		assertEquals("[down 102, up 102]", events.toString());

		// ClearAll is expected to drop the loader and to clear the selection to -1.
		hsv.ClearAll();
		assertNull(list.m_loader);
		assertEquals(-1, list.GetSelectIndex());
	}

	@Test
	public void dynamicListKeepsSelectionAndDownloadButtonWhileMaterialsComeAndGo()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<FastDynamicListV2.ItemInfo> infos = new ArrayList<FastDynamicListV2.ItemInfo>();
		for(int i = 1; i <= 3; i++)
		{
			FastDynamicListV2.ItemInfo info = new FastDynamicListV2.ItemInfo();
			info.m_uri = i;
			infos.add(info);
		}
		// The third item, with uri 3, needs downloading, so its style is drawn at the end.
		infos.get(2).m_style = FastDynamicListV2.ItemInfo.Style.NEED_DOWNLOAD;
		FastHSV hsv = CommonUI.MakeFastDynamicList1(activity, infos, false, cb);
		FastDynamicListV2 list = (FastDynamicListV2)hsv.m_view;
		list.AddDownloadBtn();
		// The second AddDownloadBtn adds nothing: three items plus one button make the expected 4.
		list.AddDownloadBtn();
		list.SetNum("2");
		assertEquals(FastDynamicListV2.DOWNLOAD_MORE_URI, list.getItem(0).m_uri);
		assertEquals(4, list.GetResData().size());

		// The pages edit a copy: the download button stays in the list.
		ArrayList<FastDynamicListV2.ItemInfo> src = (ArrayList<FastDynamicListV2.ItemInfo>)list.GetResData();
		// Removing from the returned list has no effect on the list's own first item.
		src.remove(0);
		assertEquals(FastDynamicListV2.DOWNLOAD_MORE_URI, list.getItem(0).m_uri);

		// The button takes index 0, so the items are [button, 1, 2, 3] and uri 2 is at index 2.
		assertEquals(2, list.SetSelectByUri(2));
		FastDynamicListV2.ItemInfo added = new FastDynamicListV2.ItemInfo();
		added.m_uri = 9;
		// Inserting at index 1 moves uri 2 to index 3, and the selection is expected to follow the
		// item, not the index.
		list.AddItem(1, added);
		assertSame(list.GetItemInfoByUri(2), list.getItem(list.GetSelectIndex()));
		list.DeleteItemByUri(1);
		assertSame(list.GetItemInfoByUri(2), list.getItem(list.GetSelectIndex()));
		// Deleting the selected item clears the selection, and an unknown uri selects nothing and
		// returns -1.
		list.DeleteItemByUri(2);
		assertEquals(-1, list.GetSelectIndex());
		assertEquals(-1, list.SetSelectByUri(77));

		list.SetItemStyleByUri(3, FastDynamicListV2.ItemInfo.Style.WAIT);
		assertEquals(FastDynamicListV2.ItemInfo.Style.WAIT, ((FastDynamicListV2.ItemInfo)list.GetItemInfoByUri(3)).m_style);
		list.Lock(3);
		assertTrue(((FastDynamicListV2.ItemInfo)list.GetItemInfoByUri(3)).m_isLock);
		list.Unlock(3);
		assertEquals(false, ((FastDynamicListV2.ItemInfo)list.GetItemInfoByUri(3)).m_isLock);
		// GetIndex searches the list it is given. The original infos has no button, so uri 3 is
		// found at index 2.
		assertEquals(2, FastItemList.GetIndex(infos, 3));

		// Every style and the download button draw.
		layout(hsv, 600);
		// Nothing is asserted here; the test passes if drawing the download, wait and unlocked
		// styles and the button throws nothing.
		list.draw(new Canvas(Bitmap.createBitmap(list.getMeasuredWidth(), list.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
	}
}
