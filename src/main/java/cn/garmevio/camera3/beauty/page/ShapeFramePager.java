/*
 * Shows the face shapes in a ShapeExAdapter list between a fold button and an unfold button, with
 * a strength bar above that stays hidden until a part is picked. The two buttons share one click
 * handler, which folds or unfolds the taken shape's parts and keeps only the opposite button
 * enabled. updateSeekBar loads a part's value into the bar and fades the bar in; showSeekBar runs
 * the 200 ms fade both ways. Scrolls to the taken shape and clearing the selection are posted, so
 * they run on a later pass of the UI thread. While setUiEnable(false) is in force, every touch
 * stops at this page.
 */
package cn.garmevio.camera3.beauty.page;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import cn.garmevio.camera3.beauty.BeautySeekBar;
import cn.garmevio.camera3.beauty.TabUIConfig;
import cn.garmevio.camera3.beauty.recycler.ShapeExAdapter;
import cn.garmevio.camera3.beauty.recycler.ShapeExAdapterConfig;

import my.zaldeZo.R;

/**
 * The face shape page of the beauty panel: the shape list (ShapeExAdapter, its listener
 * ShapeItemListener) with the buttons that fold (left) and unfold (right) the taken shape's parts,
 * and the strength bar of the picked part, which slides in when a part is picked
 * (VisibilityAnimatorListener). The bar's changes go to the panel's ShapeListener (BeautySeekBarListener).
 */
public class ShapeFramePager extends BaseFramePager
{
	ShapeExAdapter adapter;
	RecyclerView recyclerView;
	boolean uiEnabled = true;
	BeautySeekBar seekBar;
	View animatedView;
	boolean isAnimating;
	TextView leftBtn;
	TextView rightBtn;

	public ShapeFramePager(Context context, TabUIConfig tabConfig)
	{
		super(context, tabConfig);
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		seekBar = new BeautySeekBar(context);
		// The bar starts hidden and appears only through showSeekBar.
		seekBar.setVisibility(GONE);
		seekBar.setOnSeekBarChangeListener(new BeautySeekBarListener(this));
		// showSeekBar fades animatedView and reads its visibility, so this field must point at the
		// bar.
		animatedView = seekBar;
		column.addView(seekBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		LinearLayout row = new LinearLayout(context);
		column.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		leftBtn = makeButton(context, R.string.camera_v4_shape_fold);
		row.addView(leftBtn);
		ShapeExAdapterConfig config = new ShapeExAdapterConfig(context);
		adapter = new ShapeExAdapter(config);
		adapter.setItemClickListener(new ShapeItemListener(this));
		adapter.setExpandListener(new ShapeStateListener(this));
		recyclerView = new RecyclerView(context);
		recyclerView.setLayoutManager(new ShapeExAdapterConfig.MLinearLayoutManager(context));
		recyclerView.setAdapter(adapter);
		// Width 0 with weight 1 lets the list take the space the two buttons leave, and its height
		// comes from the adapter config.
		row.addView(recyclerView, new LinearLayout.LayoutParams(0, config.itemHeight, 1));
		rightBtn = makeButton(context, R.string.camera_v4_shape_unfold);
		row.addView(rightBtn);
		OnClickListener click = new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				int selected = adapter.getSelectedIndex();
				// With no shape taken (index -1), neither button does anything.
				if(selected < 0)
				{
					return;
				}
				// The right button unfolds and the left one folds. After the tap only the button
				// for the other action stays enabled.
				boolean open = v == rightBtn;
				adapter.openSubItems(selected, open);
				setLeftButtonEnable(open);
				setRightButtonEnable(!open);
				if(!open)
				{
					// Folding removes the parts, so the bar of a part fades out with them.
					showSeekBar(false);
				}
			}
		};
		leftBtn.setOnClickListener(click);
		rightBtn.setOnClickListener(click);
		// Nothing is unfolded at the start, so only unfold (right) is enabled.
		setLeftButtonEnable(false);
	}

	private static TextView makeButton(Context context, int text)
	{
		TextView btn = new TextView(context);
		btn.setText(text);
		btn.setGravity(Gravity.CENTER);
		btn.setTextColor(Color.WHITE);
		btn.setPadding(16, 0, 16, 0);
		return btn;
	}

	@Override
	public String getFramePagerTAG()
	{
		return "ShapeFramePager";
	}

	@Override
	@SuppressWarnings("unchecked")
	public void setData(HashMap<String, Object> data)
	{
		Object list = data.get("bundle_key_data_shape_list");
		if(list instanceof ArrayList)
		{
			// Any value that is not an ArrayList leaves the items the list already had.
			adapter.setItems((ArrayList<ShapeExAdapter.ShapeItem>)list);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPageSelected(int position, String tag)
	{
		ShapeExAdapter.ItemData selected = (ShapeExAdapter.ItemData)adapter.getSelectedItem();
		if(selected != null)
		{
			// The scroll is posted so it runs after the page has been turned to, and it targets
			// the taken shape's id.
			recyclerView.post(new ScrollToPositionRunnable(this, selected.id));
		}
	}

	/** While the list animates it takes no touch. */
	void setUiEnable(boolean enable)
	{
		uiEnabled = enable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// Returning true while disabled takes every touch from the list and the buttons. When
		// enabled, the usual FrameLayout handling decides.
		return !uiEnabled || super.onInterceptTouchEvent(ev);
	}

	void setLeftButtonEnable(boolean enable)
	{
		leftBtn.setEnabled(enable);
		// A disabled button is shown at 40% opacity.
		leftBtn.setAlpha(enable ? 1f : 0.4f);
	}

	void setRightButtonEnable(boolean enable)
	{
		rightBtn.setEnabled(enable);
		rightBtn.setAlpha(enable ? 1f : 0.4f);
	}

	/** A part is picked: the bar shows its strength. */
	void updateSeekBar(int type, int value, int process)
	{
		// The tag holds the part's value and the progress its place on the bar. type is not used
		// here.
		seekBar.setTag(value);
		seekBar.setProgress(process);
		showSeekBar(true);
	}

	void showSeekBar(boolean show)
	{
		// Returns early when the bar is already in the asked state and no fade is running. A
		// second showSeekBar(true) on a shown bar does nothing.
		if((animatedView.getVisibility() == VISIBLE) == show && !isAnimating)
		{
			return;
		}
		// Fades alpha from 0 to 1 to show the bar and from 1 to 0 to hide it. The listener is
		// given the direction.
		ObjectAnimator anim = ObjectAnimator.ofFloat(animatedView, "alpha", show ? 0f : 1f, show ? 1f : 0f);
		anim.addListener(new VisibilityAnimatorListener(this, show));
		anim.setDuration(200).start();
	}

	/** The shapes were synced again: the list shows them anew. */
	public void onShapeResUpdated()
	{
		adapter.notifyDataSetChanged();
	}

	/** Takes the shape at this place, with its parts unfolded or not. */
	public void setSubOpen(int index, boolean open)
	{
		adapter.openSubItems(index, open);
		ShapeExAdapter.ItemData item = (ShapeExAdapter.ItemData)adapter.getItem(index);
		if(item != null)
		{
			// The scroll to the shape's id is posted, after the unfolding has changed the list.
			recyclerView.post(new ScrollToPositionTask(this, item.id));
		}
		// The buttons are set as after a tap: unfolded enables fold only, folded enables unfold
		// only.
		setLeftButtonEnable(open);
		setRightButtonEnable(!open);
	}

	public ShapeExAdapter.ShapeItem getSelectedItem()
	{
		return (ShapeExAdapter.ShapeItem)adapter.getSelectedItem();
	}

	/** Nothing taken any more. */
	public void clearSelection()
	{
		// The clearing is deferred to the UI thread's queue through PagerRefreshRunnable.
		post(new PagerRefreshRunnable(this));
	}

	@Override
	public void release()
	{
		super.release();
		// Beyond dropping the panel's listener, the adapter stops calling this page on item taps.
		adapter.setItemClickListener(null);
	}
}
