/*
 * Binds one sticker item to a StickerAdapter whose listener records each selectSticker call.
 * Binding a downloaded, checked item must pick it once and store its id in StickerMgr. After
 * another id is stored for the same key and the item is unselected, binding again must pick
 * nothing. StickerMgr is released after each test.
 */
package cn.garmevio.live.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.garmevio.camera3.model2.ResourceItem;

/** The sticker grid: a downloaded sticker marked to be picked is picked when its cell is shown. */
@RunWith(RobolectricTestRunner.class)
public class StickerAdapterTest
{
	@After
	public void tearDown()
	{
		// StickerMgr is reached through getInstance, so release ends each test with it.
		StickerMgr.release();
	}

	@Test
	public void checkedDownloadedStickerIsPickedOnBind()
	{
		ResourceItem item = new ResourceItem();
		item.id = 77;
		item.type = 32;
		item.downloaded = true;
		item.checked = true;
		ArrayList<ResourceItem> items = new ArrayList<>();
		items.add(item);
		final ArrayList<Object> picked = new ArrayList<>();
		StickerAdapter adapter = new StickerAdapter();
		adapter.setListener(new StickerMgr.StickerDataHelper()
		{
			@Override public void selectPage(int pageIndex) {}
			@Override public void selectSticker(Object sticker) { picked.add(sticker); }
			@Override public void onStickersUpdated() {}
			@Override public void reset() {}
		});
		adapter.setItems(items);
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		// The holder is created and bound by hand with a plain FrameLayout parent; no RecyclerView
		// is needed.
		RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
		adapter.onBindViewHolder(holder, 0);

		assertEquals(1, picked.size());
		// The picked id is stored under the same key that the second half of the test overwrites.
		assertEquals(77, StickerMgr.getInstance().getSelectedId(4));
		assertTrue(item.selected);

		// Picking another sticker later leaves this one unpicked when its cell is shown again.
		item.selected = false;
		// Another id now holds that key, so rebinding must not pick this item, even though checked
		// is still true.
		StickerMgr.getInstance().setSelectedId(4, 5);
		adapter.onBindViewHolder(holder, 0);
		assertEquals(1, picked.size());
		assertEquals(5, StickerMgr.getInstance().getSelectedId(4));
	}
}
