/*
 * Horizontal strip of group labels, 72 units high on the 1280 scale, whose data is read once from
 * StickerSelectManager.getGroups when the view is built. The helper has to be set after
 * construction, through setStickerLocalDataHelper. scrollToPosition centres a label horizontally,
 * falling back to a scroll by position plus an idle handler when the label is off-screen.
 */
package cn.garmevio.camera3.ui.sticker.local;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.garmevio.camera3.control.listener.IntValueListener;
import cn.garmevio.camera3.mgr.StickerSelectManager;
import cn.garmevio.camera3.model2.ResourceCategory;
import cn.garmevio.camera3.util.ScreenAdapter;

import java.util.ArrayList;

public class LabelLocalView extends FrameLayout
{
	private RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	private LabelLocalAdapter adapter;

	public LabelLocalView(@NonNull Context context)
	{
		super(context);
		initViews(context);
	}

	private void initAdapter()
	{
		adapter = new LabelLocalAdapter();
		ArrayList<ResourceCategory> labels = StickerSelectManager.getInstance().getGroups();
		adapter.setLabels(labels);
		recyclerView.setAdapter(adapter);
	}

	/**
	 * After this, adapter is null, so setStickerLocalDataHelper and notifyLabelChanged do nothing.
	 */
	public void clear()
	{
		if(adapter != null)
		{
			adapter.clear();
			adapter = null;
		}
	}

	public void setStickerLocalDataHelper(IntValueListener helper)
	{
		if(adapter != null)
		{
			adapter.setHelper(helper);
		}
	}

	private void initViews(Context context)
	{
		recyclerView = new RecyclerView(context);
		recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
		((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
		recyclerView.getItemAnimator().setChangeDuration(0);
		layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
		recyclerView.setLayoutManager(layoutManager);
		int height = ScreenAdapter.scaleFor1280(72);
		LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, height);
		addView(recyclerView, p);
		initAdapter();
	}

	/**
	 * Example: a width of 720 gives a centre of 360; a label at x 600 with width 100 gives pos
	 * 650, so the strip scrolls by 290.
	 */
	public void scrollToPosition(int index)
	{
		if(layoutManager != null && recyclerView != null)
		{
			View view = layoutManager.findViewByPosition(index);
			float centre = recyclerView.getWidth() / 2f;
			if(view != null)
			{
				// 中间高亮
				float pos = view.getX() + view.getWidth() / 2f;
				recyclerView.smoothScrollBy((int) (pos - centre), 0);
			}
			else
			{
				recyclerView.smoothScrollToPosition(index);
				MessageQueue queue = Looper.myQueue();
				// The idle handler gets this view and index and runs once the main queue goes
				// idle.
				queue.addIdleHandler(new LabelLocalIdleHandler(this, index));
			}
		}
	}

	/**
	 * An index of -1 redraws every label; any other value redraws only that row.
	 */
	public void notifyLabelChanged(int index)
	{
		if(adapter != null)
		{
			if(index != -1)
			{
				adapter.notifyItemChanged(index);
			}
			else
			{
				adapter.notifyDataSetChanged();
			}
		}
	}
}
