/*
 * Shows one menu section: a bold gray title above a three-column grid of FeatureCell tiles.
 * setInfo copies new items into the list that GridAdapter shares by reference. It sets the grid
 * height so every row is laid out at once, then notifies the adapter. When each cell is bound, it
 * gets the section's language id if one was set. It also gets a fresh click handler built from the
 * adapter, the item and the cell.
 */
package cn.garmevio.featuremenu.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.featuremenu.cell.FeatureCell;
import cn.garmevio.featuremenu.model.FeatureItem;
import cn.garmevio.featuremenu.model.FeatureType;
import cn.garmevio.featuremenu.model.TaggedFeatureItem;
import cn.garmevio.tianutils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SegmentView extends LinearLayout {

	SegmentViewCallback callback;

	private TextView titleView;
	private GridView gridView;
	private GridAdapter adapter;

	private String title;
	/**
	 * The adapter holds this same list object, so setInfo changes it in place instead of replacing
	 * it.
	 */
	private List<FeatureItem> items = new ArrayList<>();
	/**
	 * -1 means unset; getView pushes the id into items only when it is 0 or more.
	 */
	private int languageId = -1;

	public SegmentView(Context context, String title) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		this.title = title;

		initViews();
	}

	/**
	 * The grid is attached on the first call only, with a height of ceil(n / 3) rows of 200 each
	 * plus the grid's padding and row spacing. For example, 7 items give 3 rows. An empty list
	 * gives a height of 0.
	 * Later calls resize only when the item count changes.
	 */
	public void setInfo(List<FeatureItem> list) {
		// Read before clearing, so the count change can be detected.
		final int prevCount = items.size();

		items.clear();
		// A null list throws NullPointerException here, before any view is touched.
		items.addAll(list);

		if (gridView.getParent() == null) {
			final int rows = (int) Math.ceil(items.size() / 3.0f);
			// Seven items trace to 3 × 200 + 2 × 1 of spacing + 1 + 1 of padding = 604, each term
			// scaled by getRealPixel.
			final int height = rows == 0 ? 0 : rows * ScreenUtils.getRealPixel(200) + (rows - 1) * ScreenUtils.getRealPixel(1) + gridView.getPaddingTop() + gridView.getPaddingBottom();

			LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
			gridView.setLayoutParams(params);
			addView(gridView);
		} else {
			if (prevCount != items.size()) {
				final int rows = (int) Math.ceil(items.size() / 3.0f);
				final int height = rows == 0 ? 0 : rows * ScreenUtils.getRealPixel(200) + (rows - 1) * ScreenUtils.getRealPixel(1) + gridView.getPaddingTop() + gridView.getPaddingBottom();

				// Changes the attached params in place; requestLayout makes the new height take
				// effect.
				final ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
				layoutParams.height = height;
				gridView.requestLayout();
			}
		}

		// Runs on every call, so the cells redraw even when the count, and so the height, stays
		// the same.
		adapter.notifyDataSetChanged();
	}

	public void setLanguageId(int id) {
		languageId = id;
	}

	public void setOnSegmentViewCallback(SegmentViewCallback callback) {
		this.callback = callback;
	}

	private void initViews() {
		// 标题
		titleView = new TextView(getContext());
		{
			titleView.setText(title);
			titleView.setTextColor(0xFF999999);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			titleView.setPadding(ScreenUtils.getRealPixel(28), 0, 0, 0);
			titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
			titleView.setGravity(Gravity.CENTER);

			LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.getRealPixel(60));
			titleView.setLayoutParams(params);
		}
		addView(titleView);

		gridView = new GridView(getContext());
		{
			gridView.setWillNotDraw(false);
			gridView.setVerticalScrollBarEnabled(false);
			// This padding and the 1-unit spacing are the extra terms in setInfo's height formula.
			gridView.setPadding(0, ScreenUtils.getRealPixel(1), 0, ScreenUtils.getRealPixel(1));
			gridView.setBackgroundColor(0xFFF0F0F0);
			gridView.setNumColumns(3);
			gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			gridView.setHorizontalSpacing(ScreenUtils.getRealPixel(1));
			gridView.setVerticalSpacing(ScreenUtils.getRealPixel(1));

			// Passes the list reference itself, which is why setInfo must not replace items.
			adapter = new GridAdapter(items);
			gridView.setAdapter(adapter);
		}
	}

	public void refresh() {
		adapter.notifyDataSetChanged();
	}

	class GridAdapter extends BaseAdapter {
		final SegmentView segmentView = SegmentView.this;

		private List<FeatureItem> items;

		public GridAdapter(List<FeatureItem> list) {
			items = list;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FeatureItem item = items.get(position);
			// The language id is written into the item on every bind, before setData reads it.
			if(item != null && languageId >= 0) {
				item.setLanguageId(languageId);
			}

			if (convertView == null) {
				convertView = new FeatureCell(parent.getContext());

				// The 200 row height must match the per-row height in setInfo, or the last rows
				// would be cut off.
				convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getRealPixel(200)));
			}

			FeatureCell cell = (FeatureCell) convertView;
			// A new listener is made on each bind, because a recycled cell may now show a
			// different item.
			cell.setOnClickListener(new FeatureItemClickHandler(this, item, cell));
			cell.setData(item);

			return convertView;
		}
	}

	public interface SegmentViewCallback {

		void onTypeClick(View cell, FeatureType type);

		void onItemClick(View cell, TaggedFeatureItem item);

	}
}
