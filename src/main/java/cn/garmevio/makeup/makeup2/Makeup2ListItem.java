/*
 * Builds one group of the style list: a cover cell, then a cell per makeup, with a strength bar
 * that can be inserted after any makeup. showBar places a FrameLayout holding a MySeekBar (0 to
 * 100) after the chosen child and runs barAnimator from collapsedWidth to a wider value; hideBar
 * runs the same animator back down, and onCollapsed removes the bar. While a bar exists, onMeasure
 * feeds currentWidth into the inherited currentHeight, so the animated value sets the container's
 * size. The bar's progress goes to seekCallback through a SeekBarForwarder.
 */
package cn.garmevio.makeup.makeup2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.imagecore.Utils;
import cn.garmevio.makeup.MySeekBar;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.BaseGroup;
import cn.garmevio.recycleview.BaseItem;
import cn.garmevio.recycleview.BaseItemContainer;
import cn.garmevio.recycleview.ExtendedAdapterSpacing;
import cn.garmevio.widget.recycle.RecommendExAdapter;

/**
 * 妆容集列表的一组：封面和它的妆容，选中的妆容旁可展开强度条（expandLayout 里的 seekBar）。
 * The bar widens the group from collapsedWidth to currentWidth; its events go to seekCallback.
 */
public class Makeup2ListItem extends BaseItemContainer
{
	public interface SeekCallback extends MySeekBar.SeekBarListener
	{
		void onAnimStart(MySeekBar seekBar);

		void onAnimEnd(MySeekBar seekBar);
	}

	/** Each frame of the bar's animation, with its fraction (0 to 1). */
	public interface AnimUpdateListener
	{
		void onUpdate(float fraction);
	}

	public SeekCallback seekCallback;
	public MySeekBar seekBar;
	public FrameLayout expandLayout;
	public int collapsedWidth;
	public int currentWidth;
	public AnimUpdateListener updateListener;
	final RecyclerView.OnScrollListener scrollListener = new ScrollEndListener(this);
	/**
	 * One animator drives both opening and closing, so each start cancels whatever run is in
	 * progress.
	 */
	final ValueAnimator barAnimator;

	public Makeup2ListItem(Context context, ExtendedAdapterSpacing spc)
	{
		super(context, spc);
		// Each run lasts 300 ms; its frames and its end go to the two listener objects built on
		// this container.
		barAnimator = new ValueAnimator();
		barAnimator.setDuration(300);
		barAnimator.addUpdateListener(new ItemAnimatorUpdateListener(this));
		barAnimator.addListener(new ItemAnimatorListener(this));
	}

	@Override
	public BaseGroup createGroupView()
	{
		return new GroupCell(getContext());
	}

	@Override
	public BaseItem createItemView()
	{
		return new Cell(getContext(), false);
	}

	public boolean isBarShown()
	{
		// A bar that is still attached but has shrunk back to collapsedWidth does not count as
		// shown.
		return expandLayout != null && currentWidth > collapsedWidth;
	}

	/** Opens the strength bar after the child at index (1 the first makeup) at the given value. */
	public void showBar(int index, int progress, AnimUpdateListener listener)
	{
		// Stops any open or close in progress and drops the old bar, so that at most one bar is
		// ever in the container.
		barAnimator.cancel();
		if(expandLayout != null)
		{
			removeView(expandLayout);
		}
		updateListener = listener;
		// Opening and closed widths both start from the container's present size, so the growth
		// begins where the group stands now.
		collapsedWidth = currentWidth = currentHeight;
		// The bar adds three times offsetLeft, at least 1 px: with offsetLeft 20, a 200 px group
		// animates from 200 to 260.
		int barWidth = Math.max(((MakeupItemConfig)layoutConfig).offsetLeft * 3, 1);
		expandLayout = new FrameLayout(getContext());
		seekBar = new MySeekBar(getContext());
		seekBar.setMax(100);
		seekBar.setProgress(progress);
		seekBar.setOnProgressChangeListener(new SeekBarForwarder(this));
		// The seek bar is a third of the item height, centred vertically, with extraSpacing on
		// each side.
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, layoutConfig.itemHeight / 3);
		fl.gravity = Gravity.CENTER_VERTICAL;
		fl.leftMargin = fl.rightMargin = ((MakeupItemConfig)layoutConfig).extraSpacing;
		expandLayout.addView(seekBar, fl);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(0, layoutConfig.itemHeight);
		ll.gravity = Gravity.CENTER;
		// The bar goes right after the child at index; clamping to the child count appends it when
		// index is the last child, e.g. index 3 of 4 children gives position 4.
		addView(expandLayout, Math.min(index + 1, getChildCount()), ll);
		barAnimator.setIntValues(collapsedWidth, collapsedWidth + barWidth);
		barAnimator.start();
	}

	/** Closes the open bar; at its end the bar is taken away (onCollapsed). */
	public void hideBar(AnimUpdateListener listener)
	{
		// With no bar there is nothing to close.
		if(expandLayout == null)
		{
			return;
		}
		updateListener = listener;
		barAnimator.cancel();
		// Closing starts from the width reached so far, so a bar closed mid-opening shrinks from
		// where it is.
		barAnimator.setIntValues(currentWidth, collapsedWidth);
		barAnimator.start();
	}

	void onCollapsed()
	{
		if(expandLayout != null)
		{
			removeView(expandLayout);
			expandLayout = null;
		}
		// Puts back the size saved in showBar, so the group measures as it did before the bar.
		currentHeight = collapsedWidth;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if(expandLayout != null)
		{
			// This is how the animation widens the group: the base measures with currentHeight,
			// which takes the animated width.
			currentHeight = currentWidth;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/** A group's cover: its cell, in bold while the group is open. */
	static class GroupCell extends BaseGroup
	{
		final Cell cell;

		GroupCell(Context context)
		{
			super(context);
			cell = new Cell(context, true);
			addView(cell, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}

		@Override
		public void setData(AbsAdapter.ItemData data, int position)
		{
			cell.setData(data, position);
		}

		@Override
		public void onSelected()
		{
			cell.onSelected();
		}

		@Override
		public void onUnSelected()
		{
			cell.onUnSelected();
		}

		@Override
		public void onClick()
		{
			cell.onClick();
		}

		@Override
		public void onOpening()
		{
			// The cover's name turns bold while its group is open, and back to normal in onClose.
			cell.name.setTypeface(null, android.graphics.Typeface.BOLD);
		}

		@Override
		public void onClose()
		{
			cell.name.setTypeface(null, android.graphics.Typeface.NORMAL);
		}
	}

	/** A group's cover (index 0) or one of its makeups: the thumb, and the name below it. */
	static class Cell extends BaseItem
	{
		final boolean group;
		final ImageView thumb;
		final TextView name;

		Cell(Context context, boolean group)
		{
			super(context);
			this.group = group;
			thumb = new ImageView(context);
			thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
			addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			name = new TextView(context);
			name.setTextColor(Color.WHITE);
			name.setBackgroundColor(0x99000000);
			name.setGravity(Gravity.CENTER);
			addView(name, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		}

		@Override
		public void setData(AbsAdapter.ItemData data, int position)
		{
			RecommendExAdapter.ItemInfo info = (RecommendExAdapter.ItemInfo)data;
			// The cover always reads entry 0 of thumbs and names, a makeup cell reads the entry at
			// its position; an index out of range gives no image and an empty name.
			int i = group ? 0 : position;
			Object t = info.thumbs != null && i < info.thumbs.length ? info.thumbs[i] : null;
			thumb.setImageBitmap(t != null ? Utils.DecodeImage(getContext(), t, 0, -1, -1, -1) : null);
			thumb.setBackgroundColor(0xFF5A5A5A);
			name.setText(info.names != null && i < info.names.length && info.names[i] != null ? info.names[i] : "");
		}

		@Override
		public void onSelected()
		{
			setForeground(new android.graphics.drawable.ColorDrawable(0x40E75988));
		}

		@Override
		public void onUnSelected()
		{
			setForeground(null);
		}

		@Override
		public void onClick()
		{
			// A click gives the same pink tint as selection.
			onSelected();
		}
	}
}
