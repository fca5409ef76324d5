/*
 * Wraps a horizontal RecyclerView driven by a caller-supplied AbsDragAdapter in a FrameLayout. All
 * sizing comes from the adapter's m_config: item spacing, side padding, item height and bottom
 * margin. The adapter is given the RecyclerView it is attached to, and getRecyclerView exposes the
 * same view to callers.
 */
package cn.garmevio.widget.recycle;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.garmevio.recycleview.AbsDragAdapter;
import cn.garmevio.recycleview.ListItemDecoration;

public class RecommendWithDel extends FrameLayout{
	private RecyclerView dragRecycleView;
	private AbsDragAdapter mAdapter;

	public RecommendWithDel(@NonNull Context context, AbsDragAdapter adapter) {
		super(context);
		mAdapter = adapter;
		init();
	}

	private void init() {
		dragRecycleView = new RecyclerView(getContext());
		// Decoration spacing comes from the config's def_item_l; the second argument is passed as
		// 1.
		dragRecycleView.addItemDecoration(new ListItemDecoration(mAdapter.m_config.def_item_l, 1));
		LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
		dragRecycleView.setLayoutManager(manager);
		dragRecycleView.setAdapter(mAdapter);

		// With clipping off, the side padding below is inset space at the list's scroll ends, and
		// items still draw through it while scrolling.
		dragRecycleView.setClipToPadding(false);
		dragRecycleView.setPadding(mAdapter.m_config.def_parent_left_padding,
				0, mAdapter.m_config.def_parent_right_padding, 0);

		// Lets the adapter reach the RecyclerView it is bound to.
		mAdapter.setRecyclerView(dragRecycleView);

		// The list fills the width, is exactly one item tall, and sits at the bottom edge, lifted
		// by def_parent_bottom_padding.
		LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mAdapter.m_config.def_item_h);
		layoutParams.gravity = Gravity.BOTTOM;
		layoutParams.bottomMargin = mAdapter.m_config.def_parent_bottom_padding;
		addView(dragRecycleView, layoutParams);
	}

	public RecyclerView getRecyclerView() {
		return dragRecycleView;
	}
}
