/*
 * Shows a horizontally scrolling strip of makeup category items, each a BaseItem carrying an id
 * and a code. setItems fills a LinearLayout inside the scroll view and marks the item whose code
 * matches selectedType. It sends every item's taps to one shared click listener. selectType
 * changes the selection by code, swaps the look of the old and new items, scrolls the new one
 * toward the middle and passes it to that same click listener, as if it had been tapped.
 */
package cn.garmevio.makeup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.tianutils.ScreenUtils;

import java.util.ArrayList;

public class MakeupTypeList extends HorizontalScrollView
{
	interface OnItemSelectListener
	{
		void onItemClick(View v, int type, int id);
	}

	protected LinearLayout itemContainer;
	protected ArrayList<BaseItem> items;
	protected int selectedType = 0;
	protected BaseItem selectedItem;
	/**
	 * This flag makes setItems insert only one separator in total, right after the first non-null
	 * item it adds, across all calls.
	 */
	protected boolean separatorAdded = false;

	protected OnItemSelectListener selectionListener;
	View.OnClickListener itemClickListener = new MakeupTypeClickListener(this);
	/**
	 * setupItem must run before the state methods can change anything. iconResId and typeId stay
	 * -1 until then, and those checks guard every use of iconView.
	 */
	public static class MakeupTypeItem extends BaseItem
	{
		// normal状态下: icon为彩色,文字为黑色
		// selected状态下: icon为红色,文字也为红色
		ImageView indicatorView;
		private ImageView iconView;
		private TextView labelView;
		private int iconResId = -1;
		private int typeId = -1;

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

		@Override
		protected void onLayout(boolean changed, int left, int top, int right, int bottom)
		{
			super.onLayout(changed, left, top, right, bottom);
		}


		public void setupItem(int iconResId, int typeId, String text)
		{
			this.iconResId = iconResId;
			this.typeId = typeId;

			indicatorView = new ImageView(getContext());
			// The indicator is a 4dp bar at the item's bottom. Its width is whatever getWidth()
			// returns at this moment.
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(getWidth(), ScreenUtils.dp(4));
			fl.gravity = Gravity.BOTTOM;
			indicatorView.setLayoutParams(fl);
			// This is a 1-pixel-wide bitmap filled with the accent color; FIT_XY stretches it
			// across the indicator's width.
			Bitmap tempB = Bitmap.createBitmap(1, ScreenUtils.dp(4), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(tempB);
			Paint p = new Paint();
			p.setAntiAlias(true);
			p.setColor(0xffe85b8a);
			c.drawRect(new RectF(0, 0, 1, ScreenUtils.dp(4)), p);
			ImageUtils2.tintBitmap(getContext(), tempB, 0xffe85b8a);
			indicatorView.setImageBitmap(tempB);
			indicatorView.setScaleType(ImageView.ScaleType.FIT_XY);
			indicatorView.setVisibility(GONE);
			addView(indicatorView);

			LinearLayout container = new LinearLayout(getContext());
			container.getViewTreeObserver().addOnPreDrawListener(new WidthPreDrawListener(this, container));
			container.setOrientation(LinearLayout.HORIZONTAL);
			// The icon-and-label row is 50dp tall and centered inside the 70dp item height set at
			// the end of this method.
			fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils.dp(50));
			fl.gravity = Gravity.CENTER;
			addView(container);
			container.setLayoutParams(fl);

			iconView = new ImageView(getContext());
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.leftMargin = ScreenUtils.dp(20);
			iconView.setLayoutParams(ll);
			if(iconResId != -1)
			{
				iconView.setImageResource(iconResId);
			}
			container.addView(iconView);

			labelView = new TextView(getContext());
			ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.rightMargin = ScreenUtils.dp(20);
			ll.gravity = Gravity.CENTER_VERTICAL;
			labelView.setLayoutParams(ll);
			labelView.setGravity(Gravity.CENTER);
			labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			labelView.setTextColor(Color.BLACK);
			if(text != null && text.length() > 0)
			{
				labelView.setText(text);
			}
			container.addView(labelView);

			setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils.dp(70)));
		}

		@Override
		public void setNormalState()
		{
			if(iconResId != -1)
			{
				iconView.setImageResource(iconResId);
				ImageUtils2.clearTint(getContext(), iconView);
			}
			if(labelView != null)
			{
				labelView.setTextColor(Color.BLACK);
			}
			if(indicatorView != null)
			{
				indicatorView.setVisibility(GONE);
			}
		}

		@Override
		public void setSelectedState()
		{
			// The selected icon uses typeId as its image resource and is tinted with the theme
			// color or the default accent color.
			if(typeId != -1)
			{
				iconView.setImageResource(typeId);
				ImageUtils2.setTintOrDefault(getContext(), iconView, 0xffe75988);
			}

			if(labelView != null)
			{
				labelView.setTextColor(ImageUtils2.themeColorOr(0xffe75988));
			}

			if(indicatorView != null)
			{
				indicatorView.setVisibility(VISIBLE);
			}

		}

		public MakeupTypeItem(Context context)
		{
			super(context);
		}

		public MakeupTypeItem(Context context, AttributeSet attrs)
		{
			super(context, attrs);
		}

		public MakeupTypeItem(Context context, AttributeSet attrs, int defStyleAttr)
		{
			super(context, attrs, defStyleAttr);
		}

		/**
		 * A linear search that returns the code of the first item whose id matches. It returns -1
		 * for a null or empty list or when nothing matches. For example, items (id 3, code 7) and
		 * (id 3, code 9) give 7 for id 3.
		 */
		public static int findCodeById(ArrayList<BaseItem> items, int id)
		{
			if(items != null && items.size() > 0)
			{
				for(int i = 0; i < items.size(); i++)
				{
					if(items.get(i).id == id)
					{
						return items.get(i).code;
					}
				}
			}
			return -1;
		}
	}

	/**
	 * id and code both default to -1. The list matches its selection by code, and findCodeById
	 * maps an id to a code.
	 */
	public static abstract class BaseItem extends FrameLayout
	{
		public int id = -1;
		public int code = -1;

		public abstract void setNormalState();

		public abstract void setSelectedState();

		public BaseItem(Context context)
		{
			super(context);
		}

		public BaseItem(Context context, AttributeSet attrs)
		{
			super(context, attrs);
		}

		public BaseItem(Context context, AttributeSet attrs, int defStyleAttr)
		{
			super(context, attrs, defStyleAttr);
		}
	}

	public MakeupTypeList(Context context)
	{
		super(context);
		initView();
	}

	public MakeupTypeList(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	public MakeupTypeList(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initView();
	}

	/**
	 * itemContainer is the scroll view's single child, and every item and the separator are added
	 * to it.
	 */
	private void initView()
	{
		setHorizontalScrollBarEnabled(false);
		itemContainer = new LinearLayout(getContext());
		itemContainer.setOrientation(LinearLayout.HORIZONTAL);
		FrameLayout.LayoutParams fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		itemContainer.setLayoutParams(fl);
		addView(itemContainer);
	}

	/**
	 * A null or empty list changes nothing, and a null listener keeps the listener already set.
	 * Items are appended to itemContainer without removing earlier children, while the items field
	 * is replaced. Null entries are skipped. Any item whose code equals selectedType (0 at first)
	 * starts selected; if several match, selectedItem ends up as the last of them.
	 */
	public void setItems(ArrayList<BaseItem> list, OnItemSelectListener listener)
	{
		if(list != null && list.size() > 0)
		{
			if(listener != null)
			{
				this.selectionListener = listener;
			}
			this.items = list;
			for(BaseItem item : list)
			{
				if(item != null)
				{
					if(item.code == selectedType)
					{
						selectedItem = item;
						item.setSelectedState();
					}
					else
					{
						item.setNormalState();
					}
					itemContainer.addView(item);
					item.setOnClickListener(itemClickListener);
					//加间隔条
					if(!separatorAdded)
					{
						separatorAdded = true;
						ImageView iv = new ImageView(getContext());
						iv.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
						iv.setBackgroundColor(0x1a000000);
						itemContainer.addView(iv);
					}
				}
			}
		}
	}

	/**
	 * Returns without any change when there are no items or no item has this code. Otherwise the
	 * first item with this code becomes selected, and the previous selection is reset to normal.
	 * The strip then scrolls to the item, and the shared click listener is called with it.
	 */
	public void selectType(int type)
 	{
		if(items == null || items.size() <= 0)
		{
			return;
		}
		BaseItem tempItem = null;
		for(BaseItem item : items)
		{
			if(item.code == type)
			{
				tempItem = item;
				break;
			}
		}
		if(tempItem == null)
		{
			return;
		}
		if(selectedItem != null)
		{
			selectedItem.setNormalState();
		}
		selectedItem = tempItem;
		selectedItem.setSelectedState();
		selectedType = selectedItem.code;
		scrollToView(selectedItem);
		selectedType = type;
		itemClickListener.onClick(selectedItem);
	}

	/**
	 * Scrolls so the view is centered in the viewport, limited by how far the strip can actually
	 * scroll. Example: viewport 400, item width 100 gives a target of 150. With the item's left at
	 * 500 and scrollX 200, its visible offset is 300, so it must move 150. The container width is
	 * 1000, so 1000 - 200 - 400 = 400 is left to scroll. The strip scrolls by 150 and the item
	 * ends at 150.
	 */
	private void scrollToView(View view)
	{
		//分左右非选中条目两种情况讨论
		int includeScrollX = view.getLeft() - Math.abs(getScrollX());
		int scrollXWantOffsetX = (int)((getWidth() - view.getWidth()) / 2f);
		if(includeScrollX < scrollXWantOffsetX)
		{
			int scollOffsetX = scrollXWantOffsetX - includeScrollX;
			// Scrolling left cannot go past 0, so the scroll is limited to the current scrollX.
			if(getScrollX() >= scollOffsetX)//容错处理
			{
				smoothScrollBy(-scollOffsetX, 0);
			}
			else
			{
				smoothScrollBy(-getScrollX(), 0);
			}
		}
		else
		{
			int scollOffsetX = includeScrollX - scrollXWantOffsetX;
			// rightDiffX is how far the strip can still scroll right before its content ends.
			int rightDiffX = itemContainer.getWidth() - getScrollX() - getWidth();
			if(rightDiffX >= scollOffsetX)//容错
			{
				smoothScrollBy(scollOffsetX, 0);
			}
			else
			{
				smoothScrollBy(rightDiffX, 0);
			}
		}
	}
}
