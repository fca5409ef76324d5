/*
 * One page of the sticker grid: it shows the stickers of a single label in a five-column
 * RecyclerView whose list comes from the StickerResMgr singleton. The public constructor stores
 * the label index, registers a StickerPagerListener with the manager, then builds the RecyclerView
 * and its adapter. Every lookup adds one to the label index when the manager reports an extra
 * label, so page 0 reads manager label 1 in that case. scrollToPosition centres a sticker
 * vertically. release() unregisters the listener and clears thumbnails and adapter data before the
 * page is dropped.
 */
package cn.garmevio.camera3.ui.sticker;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.garmevio.camera3.control.listener.IndexedSelector;
import cn.garmevio.camera3.control.listener.ResourceListener;
import cn.garmevio.camera3.mgr.StickerResMgr;
import cn.garmevio.camera3.model2.ResourceItem;
import cn.garmevio.camera3.ui.decoration.StickerItemDecorationV2;

import java.util.ArrayList;

import my.zaldeZo.R;

public class StickerPagerView extends FrameLayout
{
	private RecyclerView recyclerView;
	private GridLayoutManager layoutManager;
	private StickerGridAdapter adapter;
	/**
	 * Stays -1 when only the private constructor runs; the public constructor sets it before any
	 * lookup uses it.
	 */
	private int labelIndex = -1;
	private IndexedSelector listener;

	public StickerPagerView(@NonNull Context context, int labelIndex)
	{
		this(context);
		this.labelIndex = labelIndex;
		// Runs before initViews, so the listener is registered while recyclerView and adapter are
		// still null; the methods it may call guard against a null adapter.
		initDataListener(labelIndex);
		initViews(context);
	}

	private void initDataListener(int viewIndex)
	{
		this.listener = new StickerPagerListener(this, viewIndex);
		registerListener();
	}

	private void initAdapter()
	{
		adapter = new StickerGridAdapter();
		// The manager's label list can hold one extra leading entry; for example, page 2 with an
		// extra label reads manager label 3.
		int shiftedIndex = labelIndex;
		if(StickerResMgr.getInstance().hasExtraLabel())
			shiftedIndex += 1;
		ArrayList<ResourceItem> items = StickerResMgr.getInstance().getLabelStickers(shiftedIndex);
		adapter.setItems(items);
		recyclerView.setAdapter(adapter);
	}

	/**
	 * StickerView.registerAllListeners calls this again on the pages that are currently attached.
	 */
	public void registerListener()
	{
		StickerResMgr.getInstance().addListener(listener);
	}

	/**
	 * Reloads the list with the same index shift as initAdapter; it does nothing until initAdapter
	 * has run.
	 */
	public void refreshStickers()
	{
		if(adapter != null)
		{
			StickerResMgr mgr = StickerResMgr.getInstance();
			int shiftedIndex = mgr.hasExtraLabel() ? labelIndex + 1 : labelIndex;
			ArrayList<ResourceItem> items = mgr.getLabelStickers(shiftedIndex);
			adapter.setItems(items);
		}
	}

	public int getLabelIndex()
	{
		return labelIndex;
	}

	public void setStickerDataHelper(ResourceListener helper)
	{
		if(adapter != null)
		{
			adapter.setStickerDataHelper(helper);
		}
	}

	private void initViews(Context context)
	{
		recyclerView = new RecyclerView(context);
		recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
		layoutManager = new GridLayoutManager(context, 5);
		recyclerView.setLayoutManager(layoutManager);
		// Turning off change animations and setting their duration to zero makes notifyItemChanged
		// redraw a cell in place, with no crossfade.
		recyclerView.addItemDecoration(new StickerItemDecorationV2());
		((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
		recyclerView.getItemAnimator().setChangeDuration(0);
		LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		p.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		addView(recyclerView, p);
		// Must come after recyclerView is created, because initAdapter sets the adapter on it.
		initAdapter();
	}

	/**
	 * Maps a sticker id to its position in this page's shifted label; -1 means the sticker is not
	 * on this page, so nothing is redrawn.
	 */
	final void refreshItem(int id)
	{
		StickerResMgr manager = StickerResMgr.getInstance();
		int shiftedIndex = manager.hasExtraLabel() ? labelIndex + 1 : labelIndex;
		int realIndex = manager.findStickerIndex(id, shiftedIndex);
		if(adapter != null && realIndex != -1)
		{
			adapter.notifyItemChanged(realIndex);
		}
	}

	public void notifyDataChanged()
	{
		if(adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
	}

	private StickerPagerView(@NonNull Context context)
	{
		super(context);
	}

	/**
	 * Scrolls so the item's centre lines up with the list's vertical centre. Example: a height of
	 * 600 gives a centre of 300; an item at y 500 with height 100 gives pos 550, so the list
	 * scrolls by 250.
	 */
	public void scrollToPosition(int index)
	{
		if(layoutManager != null && recyclerView != null)
		{
			View view = layoutManager.findViewByPosition(index);
			float centre = recyclerView.getHeight() / 2f;
			if(view != null)
			{
				// 中间高亮
				float pos = view.getY() + view.getHeight() / 2f;
				RecyclerView.Adapter adapter = recyclerView.getAdapter();
				if(adapter != null)
				{
					adapter.notifyItemChanged(index);
				}
				recyclerView.smoothScrollBy(0, (int) (pos - centre));
			}
			else
			{
				RecyclerView.Adapter adapter = recyclerView.getAdapter();
				if(adapter != null)
				{
					adapter.notifyItemChanged(index);
				}
				// An off-screen item has no view to measure, so the list scrolls by position and
				// queues an idle handler with this view and index, which runs once the main queue
				// goes idle.
				recyclerView.smoothScrollToPosition(index);
				MessageQueue queue = Looper.myQueue();
				queue.addIdleHandler(new ScrollIdleHandler(this, index));
			}
		}
	}

	public void release()
	{
		// Removing the listener first stops manager callbacks from reaching a page that is being
		// torn down.
		StickerResMgr.getInstance().removeListener(listener);
		listener = null;
		if(recyclerView != null)
		{
			// Freezing the layout stops rebinding while the loop below clears thumbnail resources
			// from the attached children.
			recyclerView.setLayoutFrozen(true);
			for(int i = 0; i < recyclerView.getChildCount(); i++)
			{
				View view = recyclerView.getChildAt(i);
				if(view != null && view instanceof StickerItemView)
				{
					StickerImageView thumb = view.findViewById(R.id.sticker_pager_thumb);
					if(thumb != null)
					{
						thumb.clearResources();
					}
				}
			}
			recyclerView.removeAllViews();
		}
		if(adapter != null)
		{
			adapter.clear();
		}
		removeAllViews();
	}
}
