/*
 * Paged grid where each cell gets an extra icon whose image follows its ItemInfo state, and the
 * first page carries a count badge. Pages build their items in ItemPage.initItems through
 * createItem and are filled through setData, and the adapter reuses them from a soft-reference
 * cache. Most public fields are read while pages and items are built, so set them before the grid
 * creates any.
 */
package cn.garmevio.tianutils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

//Be able to handle 3 states - "waiting", "loading", and "ready".  The new states are selected via ItemInfo.StateType
public class DynamicItemBoxV3 extends ItemBoxV3
{
	/**
	 * Explicit icon box, used only when both width and height are above 0. Otherwise the icon
	 * takes the base class's iconWidth, iconHeight, iconLeft and iconTop.
	 */
	public int itemWidth;
	public int itemHeight;
	public int itemMarginLeft;
	public int itemMarginTop;

	/**
	 * Style of the first page's count badge. Text size is in dip; padding and offsets are in
	 * pixels, and the offsets are added after the badge position is computed.
	 */
	public float badgeTextSize;
	public int badgeBackgroundRes;
	public int badgePaddingLeft;
	public int badgePaddingTop;
	public int badgePaddingRight;
	public int badgePaddingBottom;
	public int badgeOffsetX;
	public int badgeOffsetY;

	/**
	 * Images for the WAIT, LOADING and READY states; any other state clears the icon.
	 */
	public int waitResId;
	public int loadingResId;
	public int readyResId;

	/**
	 * Shown as the badge text. It is read when a page is built and each time the first page
	 * receives data, so a change appears on the next setData.
	 */
	protected int badgeCount;

	/**
	 * ItemPage.initItems casts this result to DynamicItemBoxV3.Item, so any override must keep
	 * returning that type.
	 */
	@Override
	public ItemBoxV3.Item createItem()
	{
		return new DynamicItemBoxV3.Item(getContext());
	}

	public static class ItemInfo extends ItemBoxV3.BaseItemInfo
	{
		/**
		 * Defaults to COMPLETE, which applyState treats like FAIL by showing no image.
		 */
		public StateType state = StateType.COMPLETE;

		public enum StateType
		{
			LOADING(1),
			WAIT(2),
			FAIL(3),
			COMPLETE(4),
			READY(5);

			private final int m_value;

			private StateType(int val)
			{
				m_value = val;
			}

			/**
			 * Returns the fixed number, 1 to 5, given to each state. applyState switches on the
			 * constant, not on this number.
			 */
			public int GetValue()
			{
				return m_value;
			}
		}
	}

	protected class DynamicResBoxAdapter extends ItemBoxV3.ItemBoxAdapter
	{
		DynamicItemBoxV3 owner;

		/**
		 * Reuses the first cached page that is still alive and not in use, and otherwise makes a
		 * new page and caches it. Data starts at position*columnCount*rowCount, so with 4 columns
		 * and 2 rows, page 3 starts at item 24.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			ItemBoxV3.ItemPage out = null;

			int l = owner.pageCache.size();
			SoftReference<ItemBoxV3.ItemPage> ref;
			for(int i = 0; i < l; i++)
			{
				ref = owner.pageCache.get(i);
				out = ref.get();
				// This page was garbage-collected, so its reference is dropped and i and l step
				// back one to keep the next entry from being skipped.
				if(out == null)
				{
					owner.pageCache.remove(i);
					l--;
					i--;
				}
				else if(out.inUse)
				{
					out = null;
				}
				else
				{
					break;
				}
			}

			if(out == null)
			{
				out = owner.new ItemPage(owner.getContext());
				owner.pageCache.add(new SoftReference<ItemBoxV3.ItemPage>(out));
			}

			out.setData(owner.infoList, position * owner.columnCount * owner.rowCount);

			container.addView(out);

			return out;
		}
	}

	public class ItemPage extends ItemBoxV3.ItemPage
	{
		// count badge shown on the first page
		protected TextView countLabel;

		public ItemPage(Context c)
		{
			super(c);
		}

		@Override
		public void setData(ArrayList<?> params, int startIndex)
		{
			super.setData(params, startIndex);
			// Only the page that starts at item 0 gets the badge.
			if(startIndex == 0)
			{
				Drawable drawable = getResources().getDrawable(badgeBackgroundRes);
				if (drawable != null) {
					FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					lParams.gravity = Gravity.LEFT | Gravity.TOP;
					// Before the offsets, the badge is centred at x = gridLeft + columnSpacing/2 +
					// cellWidth and y = gridTop. For example, gridLeft 10, columnSpacing 20,
					// cellWidth 100 and a 30-wide badge give leftMargin 10+10+100-15 = 105.
					lParams.leftMargin = (DynamicItemBoxV3.this.gridLeft + DynamicItemBoxV3.this.columnSpacing / 2 + DynamicItemBoxV3.this.cellWidth - drawable.getIntrinsicWidth() / 2) + badgeOffsetX;
					lParams.topMargin = (DynamicItemBoxV3.this.gridTop - drawable.getIntrinsicHeight() / 2) + badgeOffsetY;
					countLabel.setLayoutParams(lParams);
				}
				addView(countLabel);
				countLabel.setText("" + badgeCount);
			}
		}

		/**
		 * Builds columnCount*rowCount items, each the size of one cell, with the box's shared
		 * click and touch listeners, and marks the page free for the adapter. The badge label is
		 * prepared but not added; setData adds it on the first page.
		 */
		@Override
		protected void initItems()
		{
			this.items = new ArrayList<>();
			final int index = DynamicItemBoxV3.this.columnCount * DynamicItemBoxV3.this.rowCount;
			for(int i = 0; i < index; ++i)
			{
				DynamicItemBoxV3.Item item = (DynamicItemBoxV3.Item)DynamicItemBoxV3.this.createItem();
				FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(DynamicItemBoxV3.this.cellWidth, DynamicItemBoxV3.this.cellHeight);
				lParams.gravity = Gravity.LEFT | Gravity.TOP;
				item.setLayoutParams(lParams);
				item.setOnClickListener(DynamicItemBoxV3.this.itemClickListener);
				item.setOnTouchListener(DynamicItemBoxV3.this.itemTouchListener);
				((ArrayList)items).add(item);
			}
			inUse = false;

			// White centred text over badgeBackgroundRes, with padding in pixels and text size in
			// dip.
			countLabel = new TextView(getContext());
			countLabel.setBackgroundResource(badgeBackgroundRes);
			countLabel.setPadding(badgePaddingLeft, badgePaddingTop, badgePaddingRight, badgePaddingBottom);
			countLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, badgeTextSize);
			countLabel.setTextColor(0xffffffff);
			countLabel.setText("" + badgeCount);
			countLabel.setGravity(Gravity.CENTER);
		}
	}

	public class Item extends ItemBoxV3.Item
	{
		public Item(Context c)
		{
			super(c);
		}

		protected ImageView icon;

		/**
		 * Adds the state icon after the base class's own views. The locals shadow the outer fields
		 * so that one branch takes the explicit item box and the other takes the base icon box.
		 */
		@Override
		protected void init()
		{
			super.init();

			int itemWidth, itemHeight, itemMarginLeft, itemMarginTop;
			if (DynamicItemBoxV3.this.itemWidth > 0 && DynamicItemBoxV3.this.itemHeight > 0) {
				itemWidth = DynamicItemBoxV3.this.itemWidth;
				itemHeight = DynamicItemBoxV3.this.itemHeight;
				itemMarginLeft = DynamicItemBoxV3.this.itemMarginLeft;
				itemMarginTop = DynamicItemBoxV3.this.itemMarginTop;
			} else {
				itemWidth = DynamicItemBoxV3.this.iconWidth;
				itemHeight = DynamicItemBoxV3.this.iconHeight;
				itemMarginLeft = DynamicItemBoxV3.this.iconLeft;
				itemMarginTop = DynamicItemBoxV3.this.iconTop;
			}

			FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(itemWidth, itemHeight);
			lParams.leftMargin = itemMarginLeft;
			lParams.topMargin = itemMarginTop;
			lParams.gravity = Gravity.LEFT | Gravity.TOP;

			icon = new ImageView(getContext());
			icon.setScaleType(ImageView.ScaleType.FIT_XY);
			icon.setLayoutParams(lParams);

			addView(icon);
		}

		@Override
		public void setItemInfo(ItemBoxV3.BaseItemInfo info)
		{
			super.setItemInfo(info);
			// The base call sets this.info, which must be a DynamicItemBoxV3.ItemInfo or this cast
			// throws.
			ItemInfo itemInfo = (ItemInfo)this.info;
			applyState(itemInfo.state);
		}

		/**
		 * Can be called directly to change the icon without new info. FIT_XY stretches each image
		 * to fill the icon box.
		 */
		public void applyState(ItemInfo.StateType state)
		{
			switch(state)
			{
				case WAIT:
					icon.setImageResource(waitResId);
					break;
				case LOADING:
					icon.setImageResource(loadingResId);
					break;
				case READY:
					icon.setImageResource(readyResId);
					break;
				default:
					icon.setImageBitmap(null);
					break;
			}
		}
	}
}
