/*
 * Extends BaseExAdapter with four special cells: head, original, download-more and recommend, each
 * with its own item class, view type and view. getItemViewType maps these classes to 256, 4096, 1
 * and 16. onCreateViewHolder builds the matching view only when the base returns no holder, and
 * onBindViewHolder binds these cells and their selection state. Clicks on the head arrows toggle
 * pinned or hidden, and clicking an original cell selects it. Clicking a sub item that is already
 * selected opens or closes a seek bar, tracked by the loading flag. The layout config is cast to
 * FilterDimens in several places, so it must be one.
 */
package cn.garmevio.filter4.recycle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.makeup.MySeekBar;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.AdapterSpacing;
import cn.garmevio.recycleview.BaseExAdapter;
import cn.garmevio.recycleview.BaseItem;
import cn.garmevio.recycleview.BaseItemContainer;
import cn.garmevio.recycleview.ExtendedAdapterSpacing;

public class FilterAdapter extends BaseExAdapter
{
	public static class ItemInfo extends ExItem
	{
		/**
		 * Each style carries a fixed number from 0 to 5, read with GetValue.
		 */
		public enum Style
		{
			NORMAL(0),
			NEED_DOWNLOAD(1),
			LOADING(2),
			WAIT(3),
			FAIL(4),
			NEW(5);

			private final int m_value;

			Style(int value)
			{
				m_value = value;
			}

			public int GetValue()
			{
				return m_value;
			}
		}

		public int variant;
		public Object extra;
		public String[] labels;
		public Object[] values;
		public int[] ids;
		public Style style = Style.NORMAL;
		public boolean loading = false;
		public boolean clickable = true;
		/**
		 * Static and shared by every special-cell constructor. Each new head, download-more,
		 * recommend or original item takes the next value into its ids. For example, with the
		 * counter at 1, a new head gets ids {1} and leaves the counter at 2.
		 */
		public static int idCounter = 1;

		/**
		 * The ids argument is stored in the inherited childIds; the ids field is left as it was.
		 */
		public void setData(int[] ids, Object[] values, String[] labels, Object extra, int variant)
		{
			this.childIds = ids;
			this.values = values;
			this.labels = labels;
			this.extra = extra;
			this.variant = variant;
		}
	}
	public static class HeadInfo extends ItemInfo
	{
		public boolean pinned;
		public boolean hidden;

		public HeadInfo()
		{
			// Each special cell kind has its own negative id: -12 original, -13 head, -14
			// download-more, -15 recommend.
			id = -13;
			childIds = new int[]{-13};
			ids = new int[]{idCounter++};
			pinned = false;
			hidden = false;
		}
	}

	public static class DownMoreInfo extends ItemInfo
	{
		public int value;

		public DownMoreInfo()
		{
			id = -14;
			childIds = new int[]{-14};
			ids = new int[]{idCounter++};
		}

		public void setValue(int value)
		{
			this.value = value;
		}
	}

	public static class RecommendInfo extends ItemInfo
	{
		public RecommendInfo()
		{
			id = -15;
			childIds = new int[]{-15};
			ids = new int[]{idCounter++};
		}

		public void setValues(Object[] values, String[] labels, int variant)
		{
			this.values = values;
			this.labels = labels;
			this.variant = variant;
		}
	}

	public static class OriginalInfo extends ItemInfo
	{
		public OriginalInfo()
		{
			id = -12;
			childIds = new int[]{-12};
			ids = new int[]{idCounter++};
		}
	}

	public static class DownViewHolder extends RecyclerView.ViewHolder
	{
		public DownViewHolder(View itemView)
		{
			super(itemView);
		}
	}

	public static class RemViewHolder extends RecyclerView.ViewHolder
	{
		public RemViewHolder(View itemView)
		{
			super(itemView);
		}
	}

	public static class HeadViewHolder extends RecyclerView.ViewHolder
	{
		protected HeadViewHolder()
		{
			super(null);
		}
	}

	public static class OriginalViewHolder extends RecyclerView.ViewHolder
	{
		protected OriginalViewHolder()
		{
			super(null);
		}
	}

	public FilterAdapter(ExtendedAdapterSpacing spacing)
	{
		super(spacing);
	}

	@Override
	public int getItemViewType(int position)
	{
		// Positions outside the list fall back to the base type, as do ordinary items below.
		if(position < 0 || position >= items.size())
		{
			return super.getItemViewType(position);
		}

		AbsAdapter.ItemData info = items.get(position);
		if(info instanceof HeadInfo)
		{
			return 256;
		}
		else if(info instanceof OriginalInfo)
		{
			return 4096;
		}
		else if(info instanceof DownMoreInfo)
		{
			return 1;
		}
		else if(info instanceof RecommendInfo)
		{
			return 16;
		}
		return super.getItemViewType(position);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
	{
		int viewType = getItemViewType(position);
		if(viewType == 256)
		{
			final FilterHead head = (FilterHead)holder.itemView;
			head.setTag(position);
			head.setData(items.get(position), position);
			// Both arrows share the adapter's touch listener; onClick then tells them apart by
			// identity.
			head.topArrow.setOnTouchListener(touchListener);
			head.bottomArrow.setOnTouchListener(touchListener);
			if(selectedPosition == position)
			{
				head.onSelected();
			}
			else
			{
				head.onUnSelected();
			}
		}
		else if(viewType == 4096 || viewType == 16 || viewType == 1)
		{
			final BaseItem item = (BaseItem)holder.itemView;
			item.setTag(position);
			item.setData(items.get(position), position);
			item.setOnTouchListener(touchListener);
			if(viewType == 4096)
			{
				// When FilterDimens carries a selected index other than -1, it is passed to the
				// original cell as its cover color.
				AdapterSpacing config = this.layoutConfig;
				if(config instanceof FilterDimens)
				{
					if(((FilterDimens)config).selectedIndex != -1)
					{
						if(item instanceof FilterOriginal)
						{
							((FilterOriginal)item).setDefBKCoverColor(((FilterDimens)config).selectedIndex);
						}
					}
				}
			}

			if(selectedPosition == position)
			{
				item.onSelected();
			}
			else
			{
				item.onUnSelected();
			}
		}
		else
		{
			super.onBindViewHolder(holder, position);
		}
	}

	@Override
	public void onClick(View v)
	{
		// Views inside a BaseItemContainer are sub items and are handled entirely by the base
		// class.
		if(v.getParent() instanceof BaseItemContainer)
		{
			super.onClick(v);
		}
		else
		{
			BaseItem cell;
			// An arrow tap arrives with the head as parent. It toggles pinned for the top arrow or
			// hidden for the bottom arrow, then goes on as a click on the head itself.
			if(v.getParent() instanceof FilterHead)
			{
				cell = (FilterHead)v.getParent();
				if(cell.getTag() == null)
				{
					return;
				}
				int pos = (int)cell.getTag();
				HeadInfo info = (HeadInfo)items.get(pos);
				if(v == (((FilterHead)cell).topArrow))
				{
					info.pinned = !info.pinned;
				}
				else if(v == ((FilterHead)cell).bottomArrow)
				{
					info.hidden = !info.hidden;
				}
			}
			else
			{
				cell = (BaseItem)v;
			}

			if(cell.getTag() == null)
			{
				return;
			}

			int pos = (int)cell.getTag();
			// Only an original cell changes the selection here: the old selected cell is redrawn,
			// the new position is recorded and the cell is scrolled to the centre.
			if(cell instanceof FilterOriginal)
			{
				cell.onSelected();
				if(selectedPosition != pos)
				{
					notifyItemChanged(selectedPosition);
					selectedPosition = pos;
				}
				smoothScrollToCenter(cell);
			}
			cell.onClick();

			// Top-level cells report -1 as their sub index.
			if(listener != null)
			{
				((ExAdapterListener)listener).onExItemClick((ExItem)items.get(pos), pos, -1);
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// The base class gets the first try; the special types are built only when it returns
		// null.
		RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
		if(holder == null)
		{
			if(viewType == 256)
			{
				Context context = parent.getContext();
				BaseItem item = new FilterHead(context);
				// The head is the only cell that takes the second width, itemWidth2 from
				// FilterDimens.
				item.setLayoutParams(new RecyclerView.LayoutParams(((FilterDimens)layoutConfig).itemWidth2, layoutConfig.itemHeight));
				holder = new DownViewHolder(item);
			}
			else if(viewType == 1)
			{
				Context context = parent.getContext();
				BaseItem item = new FilterDownMore(context);
				item.setLayoutParams(new RecyclerView.LayoutParams(layoutConfig.itemWidth, layoutConfig.itemHeight));
				holder = new DownViewHolder(item);
			}
			else if(viewType == 4096)
			{
				Context context = parent.getContext();
				BaseItem item = new FilterOriginal(context);
				item.setLayoutParams(new RecyclerView.LayoutParams(layoutConfig.itemWidth, layoutConfig.itemHeight));
				holder = new DownViewHolder(item);
			}
			else if(viewType == 16)
			{
				Context context = parent.getContext();
				BaseItem item = new FilterRecommend(context);
				item.setLayoutParams(new RecyclerView.LayoutParams(layoutConfig.itemWidth, layoutConfig.itemHeight));
				holder = new RemViewHolder(item);
			}
		}
		return holder;
	}

	/**
	 * Moves the expanded and selected positions by the same amount as items inserted or removed
	 * before them; -1 stays -1.
	 */
	public void shiftPositions(int shift)
	{
		if(this.expandedPos != -1) this.expandedPos += shift;
		if(selectedPosition != -1) selectedPosition += shift;
	}

	/** Shows this count of filters to download on the "more" item. */
	public void notifyItemDownLoad(int count)
	{
		// Every download-more item in the list gets the count and is redrawn.
		for(int i = 0; i < items.size(); i++)
		{
			if(items.get(i) instanceof DownMoreInfo)
			{
				((DownMoreInfo)items.get(i)).setValue(count);
				notifyItemChanged(i);
			}
		}
	}

	/**
	 * The value showSeekBar gets when the seek bar opens; it starts at 100.
	 */
	protected int progress = 100;

	public void setProgress(int progress)
	{
		this.progress = progress;
	}

	/**
	 * Scrolls by part of the distance from the recycler's left edge plus startMargin2 to the view.
	 * For example, a view at x 500, a left edge of 0, startMargin2 100 and progress 0.5 give 200.
	 */
	protected void smoothScrollToView2(View view, float progress)
	{
		if(view != null && recyclerView != null)
		{
			float rvLeft = recyclerView.getLeft();
			final int[] rememberedLocation = new int[2];
			view.getLocationOnScreen(rememberedLocation);
			float dist = rememberedLocation[0] - rvLeft - ((FilterDimens)layoutConfig).startMargin2;
			recyclerView.smoothScrollBy((int)(dist * progress), 0);
		}
	}

	/**
	 * Acts only while the seek bar is open (loading true). It re-clicks the child at childPos
	 * inside the selected container, if that container is laid out and has that many children.
	 */
	public void selectSubItem()
	{
		if(isLoading() && selectedPosition >= 0 && childPos >= 0)
		{
			LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
			if(layoutManager != null)
			{
				View view = layoutManager.findViewByPosition(selectedPosition);
				if(view instanceof BaseItemContainer)
				{
					BaseItemContainer container = (BaseItemContainer)view;
					if(childPos < container.getChildCount())
					{
						BaseItem child = (BaseItem)container.getChildAt(childPos);
						onChildClick(child, selectedPosition);
					}
				}
			}
		}
	}

	/**
	 * Set true when onChildClick opens the seek bar and false when it closes it.
	 */
	protected boolean loading = false;

	public boolean isLoading()
	{
		return loading;
	}

	@Override
	protected void onChildClick(BaseItem cell, int pos)
	{
		// When FilterDimens is not clickable, every child click gets the base behaviour.
		if(!((FilterDimens)layoutConfig).clickable)
		{
			super.onChildClick(cell, pos);
		}
		else
		{
			if(cell instanceof FilterSubItem)
			{
				FilterSubItem child = (FilterSubItem)cell;
				// The first click on a sub item selects it through the base class. A later click
				// on the same selected item opens the seek bar, and the next one closes it again.
				if(child.isItemSelected())
				{
					if(!loading)
					{
						FilterItem container = (FilterItem)cell.getParent();
						container.setProgressChangeCB(new FilterSeekBarListener(this));
						container.showSeekBar(childPos, progress, new FilterExpandListener(this, cell));
						((FilterSubItem)cell).hideLoading();
						loading = true;
					}
					else
					{
						((FilterSubItem)cell).showLoading();
						loading = false;
						((FilterItem)cell.getParent()).animateSeekBar(new FilterCollapseListener(this, cell));
					}
				}
				else
				{
					super.onChildClick(cell, pos);
				}
			}
			else
			{
				super.onChildClick(cell, pos);
			}
		}
	}

	public interface SeekBarListener extends ExAdapterListener
	{
		void onProgressChanged(@NonNull MySeekBar seekBar, int progress);

		void onStopTrackingTouch(@NonNull MySeekBar seekBar);

		void onSeekBarStop(@NonNull MySeekBar seekBar);

		void onStartTrackingTouch(@NonNull MySeekBar seekBar);

		void onSeekBarToggled(@NonNull MySeekBar seekbar, boolean selected);
	}

	@Override
	protected BaseItemContainer createContainer(Context context, ExtendedAdapterSpacing config)
	{
		return new FilterItem(context, config);
	}

	@Override
	public int scrollToChild(int groupPos, int subPos, boolean en, boolean animate, boolean callback)
	{
		int result = -1;
		// Only original items are handled here; the negative index check comes inside because the
		// size check alone lets -1 through.
		if(items != null && items.size() > groupPos)
		{
			if(groupPos >= 0 && items.get(groupPos) instanceof OriginalInfo)
			{
				selectedPosition = groupPos;

				if(animate)
				{
					// Offset = startMargin − (itemSpacing + itemWidth/2 + paddingLeft). For
					// example, 200 − (10 + 60 + 20) gives 110.
					int offset = layoutConfig.startMargin - (layoutConfig.itemSpacing + layoutConfig.itemWidth / 2 + layoutConfig.paddingLeft);
					((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(selectedPosition, offset);
				}

				if(listener != null && callback)
				{
					((ExAdapterListener)listener).onExItemClick((ExItem)items.get(groupPos), groupPos, -1);
				}
				// A full refresh, so the cell that was selected before also redraws as unselected.
				notifyDataSetChanged();
				result = groupPos;
			}
		}

		// Anything that is not an original item is left to the base implementation.
		if(result != -1) return result;
		return super.scrollToChild(groupPos, subPos, en, animate, callback);
	}
}
