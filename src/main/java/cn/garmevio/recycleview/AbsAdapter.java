package cn.garmevio.recycleview;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.utils.LongPressTouchListener;
import cn.garmevio.utils.ScaleTouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link RecyclerView}控件的{@link RecyclerView.Adapter}基类，提供一系列基本功能
 * <br>
 * <br><strong>1. 点击事件响应：</strong>
 * <br>需要用{@link #getPositionOf(View)}获取当前触发点击事件的position
 * <br>点击事件由{@link #onClick(View)}处理
 * <br>
 * <br><strong>2. 数据管理</strong>
 * <br>内部使用{@link #items}列表管理{@link #setItems(List)}所设置的数据
 * <br>数据的基类需要继承{@link ItemData}
 * <br>通过{@link #getItem(int)}获取{@link #setItems(List)}设置的数据
 * <br>通过{@link #getItemCount()}获取对应数据的数量
 * <br>
 * <br><strong>3. 选中操作（以下操作，参数{@code scrollTo}决定是否滚动到对应位置，参数{@code trigger}代表是否使用{@link #listener}触发点击回调）</strong>
 * <br>· 按position选中：{@link #selectPosition(int, boolean, boolean)}
 * <br>· 选中列表中的指定数据：{@link #selectItem(int)}，会调用{@link #selectPosition(int, boolean, boolean)}，并且scrollTo和trigger均为true
 * <br>· 根据数据的id选中：{@link #selectById(int, boolean, boolean)}，调用{@link #selectPosition(int, boolean, boolean)}
 * <br>· 取消选中：{@link #clearSelection()}，重置{@link #selectedPosition}值并刷新原选中项
 * <br>
 * <br><strong>4. 删除操作</strong>
 * <br>· 根据position删除列表中的指定数据：{@link #removeItem(int)}，会调用{@link RecyclerView.Adapter#notifyItemRemoved(int)}以及{@link #notifyItemRangeChanged(int, int)}
 * <br>· 释放：{@link #clear()}
 * <br>
 * <br><strong>5. 滚动展示指定item选项：</strong>
 * <br>· 按position：{@link #scrollToPosition(int, boolean)}
 * <br>· 居中展示：{@link #smoothScrollToCenter(View)}
 */
public abstract class AbsAdapter extends RecyclerView.Adapter
{
	
	/**
	 * Set on attach or by attachRecyclerView, and nulled on detach. The scrolling and lookup
	 * methods dereference it.
	 */
	public RecyclerView recyclerView;
	
	/**
	 * 数据源
	 */
	public ArrayList<ItemData> items = new ArrayList<>();
	
	/**
	 * 数据源相关监听
	 */
	public ItemListener listener;
	
	/**
	 * 当前item布局配置，包含size、padding、margin等
	 */
	public AdapterSpacing layoutConfig;
	
	/**
	 * 当前选中{@link #items}中对应data的index
	 */
	protected int selectedPosition = -1;
	
	protected boolean selectable = true;
	
	/**
	 * 点击item，是否触发滚动item到中间。默认为{@code true}
	 */
	protected boolean scrollOnSelect = true;
	
	/**
	 * 由{@link #consumeClick(View)}使用，决定是否消耗事件
	 */
	protected ItemFilter itemFilter;
	
	/**
	 * 列表&滚动监听
	 */
	private RecyclerView.OnScrollListener scrollListener = new ScrollListener(this);
	
	/**
	 * 点击类事件监听，不建议直接使用
	 */
	@Deprecated
	protected ScaleTouchListener touchListener = new AdapterClickListener(this);
	
	/**
	 * 长按事件监听
	 */
	protected LongPressTouchListener dragHelper = new AdapterTouchListener(this);
	
	
	
	/**
	 * 构造方法
	 * @param layoutConfig 包含size、padding、space、margin等
	 */
	public AbsAdapter(AdapterSpacing layoutConfig)
	{
		this.layoutConfig = layoutConfig;
		
		// The lists' sizes (FilterItemSizes, CompactLayoutConfig, RecommendExAdapter.RowSizes) are
		// set in release(); an AbsConfig is prepared by its adapter (ADAbsAdapter).
		this.layoutConfig.release();
	}
	
	
	/**
	 * 监听设置
	 * @param listener
	 */
	public void setListener(ItemListener listener)
	{
		this.listener = listener;
	}
	
	
	/**
	 * 按下触摸点，以方法形式获取view所对应的position
	 */
	protected void handlePress(View view)
	{
		// getPositionOf returns -1 for a view that is not a direct child. getItem turns that into
		// null, so the listener only gets in-range positions.
		int position = getPositionOf(view);
		ItemData item = getItem(position);
		if(item == null) return;
		
		if(listener != null)
		{
			listener.onItemPressed(items.get(position), position);
		}
	}
	
	
	/**
	 * 设置数据源，可通过{@link #getItems()}获取设置的数据
	 * @see #getItems()
	 * @param items 新设置数据源
	 */
	public void setItems(List<? extends ItemData> items)
	{
		// The elements are copied into the internal list, and null just empties it. No notify call
		// is made here.
		this.items.clear();
		
		if(items != null)
		{
			this.items.addAll(items);
		}
	}
	
	
	/**
	 * 长按触摸点，以方法形式获取view所对应的position
	 */
	protected void handleLongPress(View view)
	{
		int position = getPositionOf(view);
		ItemData item = getItem(position);
		if(item == null) return;
		
		if(listener != null)
		{
			listener.onItemLongPress(items.get(position), position);
		}
	}
	
	
	/**
	 * 以滚动的方式移入中心
	 */
	public void smoothScrollToCenter(View view)
	{
		if(view == null || recyclerView == null) return;
		
		int[] location = new int[2];
		
		view.getLocationOnScreen(location);
		
		// Scrolls so the item's centre lands at screen x = startMargin. For example, a centre at
		// 700 with startMargin 540 scrolls by 160.
		float x = location[0] + view.getWidth() / 2f;
		
		x = x - layoutConfig.startMargin;
		
		recyclerView.smoothScrollBy((int)x, 0);
	}
	
	
	public ItemData getItem(int index)
	{
		// Any out-of-range index, including -1, gives null.
		return (index >= 0 && index < items.size())? items.get(index) : null;
	}
	
	
	/**
	 * 根据id获取对应数据，不存在时返回{@code null}
	 * @param id
	 */
	public ItemData getItemById(int id)
	{
		int index = findIndexById(id);
		
		return (index >= 0 && index < items.size())? items.get(index) : null;
	}
	
	
	@Override
	public int getItemCount()
	{
		return items.size();
	}
	
	
	/**
	 * 释放，重置资源
	 */
	public void clear()
	{
		items.clear();
		listener = null;
		
		if(layoutConfig != null)
		{
			layoutConfig.prepare();
		}
	}
	
	
	/**
	 * 根据id选中对应数据
	 * @param id
	 */
	public int selectById(int id)
	{
		return selectById(id, true, true);
	}
	
	
	/**
	 * 根据position查找{@link RecyclerView}里面显示的{@link View}
	 * @param position
	 * @return
	 */
	protected View findChildByPosition(int position)
	{
		// Only children currently laid out are searched, so an off-screen position returns null.
		// The layout manager must be a LinearLayoutManager.
		RecyclerView.LayoutManager lm = (LinearLayoutManager)recyclerView.getLayoutManager();
		for(int i = 0; i < lm.getChildCount(); i++)
		{
			if(recyclerView.getChildAdapterPosition(lm.getChildAt(i)) == position)
			{
				return lm.getChildAt(i);
			}
		}
		return null;
	}
	
	
	/**
	 * 读取{@link #items}中{@code index}对应的{@link ItemData}数据的{@link ItemData#enabled}值
	 * @param index
	 * @return {@code index}超出范围时返回{@code false}，否则为该数据的{@code enabled}值
	 */
	protected boolean isItemEnabled(int index)
	{
		ItemData item = getItem(index);
		
		return item != null && item.enabled;
	}
	
	
	/**
	 * 当前视图相对于第一个item最左侧的偏移量
	 * @return {@link LinearLayoutManager#findFirstVisibleItemPosition() 第一个可见item positon} * item view宽度 - 第一个可见item最左侧的横坐标
	 * @see LinearLayoutManager#findFirstVisibleItemPosition()
	 */
	public int getScrollOffset()
	{
		LinearLayoutManager lm = (LinearLayoutManager)recyclerView.getLayoutManager();
		
		int firstVisiblePosition = lm.findFirstVisibleItemPosition();
		
		View child = lm.findViewByPosition(firstVisiblePosition);
		
		// Assumes all items share the first visible child's width. For example, position 3, width
		// 100 and left -20 give 320.
		return child.getWidth() * firstVisiblePosition - child.getLeft();
	}
	
	
	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView)
	{
		super.onAttachedToRecyclerView(recyclerView);
		
		// Removing first keeps a repeated attach from registering the scroll listener twice.
		recyclerView.removeOnScrollListener(scrollListener);
		recyclerView.addOnScrollListener(scrollListener);
		
		this.recyclerView = recyclerView;
	}
	
	
	/**
	 * 处理item点击事件：更新选中position并刷新新旧选中项
	 * 可用的item滚动到中间
	 * 回调监听
	 */
	protected void onClick(View view)
	{
		int position = getPositionOf(view);
		
		if(view instanceof BaseItem)
		{
			BaseItem bi = (BaseItem)view;
			bi.onClick();
		}
		
		if(getItem(position) == null) return;
		
		if(selectedPosition != position)
		{
			int lastSelectedPosition = selectedPosition;
			
			selectedPosition = position;
			
			// -1 means nothing was selected before. Only the old and the new rows are rebound.
			if(lastSelectedPosition != -1)
			{
				notifyItemChanged(lastSelectedPosition);
			}
			
			notifyItemChanged(selectedPosition);
		}
		
		// A disabled item is still selected and reported to the listener; it is just not centred.
		if(scrollOnSelect && isItemEnabled(position))
		{
			smoothScrollToCenter(view);
		}
		
		if(listener != null)
		{
			listener.onItemClick(items.get(position), position);
		}
	}
	
	
	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView)
	{
		super.onDetachedFromRecyclerView(recyclerView);
		
		recyclerView.removeOnScrollListener(scrollListener);
		
		this.recyclerView = null;
	}
	
	
	public void attachRecyclerView(RecyclerView recyclerView)
	{
		this.recyclerView = recyclerView;
		this.recyclerView.removeOnScrollListener(scrollListener);
		this.recyclerView.addOnScrollListener(scrollListener);
	}
	
	
	public int getSelectedPosition()
	{
		return selectedPosition;
	}
	
	
	protected boolean consumeClick(View view)
	{
		int position = getPositionOf(view);
		// When the filter accepts, the long-press tracking is cancelled unless the item keeps the
		// touch.
		boolean ret = (itemFilter != null && itemFilter.accept(items.get(position), position));
		
		if(ret)
		{
			if(view instanceof BaseItem)
			{
				BaseItem bi = (BaseItem)view;
				if(!bi.allowTouchWhenIntercepted())
				{
					dragHelper.cancelLongPress();
				}
			}
		}
		
		return ret;
	}
	
	
	/**
	 * @return {@link #items}列表数据，由{@link #setItems(List)}设置
	 */
	public ArrayList<ItemData> getItems()
	{
		// Returns the live list. Changes made through it bypass the adapter notifications.
		return items;
	}
	
	
	/**
	 * 取消当前选中的position状态
	 */
	public void clearSelection()
	{
		int index = selectedPosition;
		if(index >= 0)
		{
			selectedPosition = -1;
			notifyItemChanged(index);
		}
	}
	
	
	/**
	 * 获取{@code view}对应的adapter position，{@code view}需要是{@link RecyclerView}的直接子view
	 * @param view 点击事件发生的view
	 * @return 若view为空或者其父view不是{@link RecyclerView}，返回{@code -1}，其余基于{@link RecyclerView.LayoutParams#getViewAdapterPosition()}返回
	 */
	protected int getPositionOf(View view)
	{
		// getViewAdapterPosition can be RecyclerView.NO_POSITION (-1) while adapter updates are
		// pending.
		return (view != null && view.getParent() instanceof RecyclerView)?
					   ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewAdapterPosition() : -1;
	}
	
	
	/**
	 * 根据id在{@link #items}中选中指定index的data数据
	 * @param id
	 * @param scrollTo 是否滚动到该position位置，交给{@link #selectPosition(int, boolean, boolean)}处理
	 * @param trigger 是否触发监听回调，交给{@link #selectPosition(int, boolean, boolean)}处理，
	 *
	 * @return
	 */
	public int selectById(int id, boolean scrollTo, boolean trigger)
	{
		// An unknown id gives -1, and selectPosition then clears the selection and returns -1.
		int index = indexOfId(items, id);
		
		return selectPosition(index, scrollTo, trigger);
	}
	
	
	public int removeItem(int position)
	{
		if(items != null && items.size() > position && position >= 0)
		{
			// Keeps the selection on the same data. Removing 2 while 5 is selected makes it 4, and
			// removing the selected row clears it.
			if(selectedPosition > position)
			{
				selectedPosition--;
			}
			else if(selectedPosition == position)
			{
				selectedPosition = -1;
			}
			
			items.remove(position);
			notifyItemRemoved(position);
			// Rebinds the rows that shifted up so their bound positions refresh. For example, size
			// 10 minus row 3 leaves 9, so the range is 3..8, count 6.
			notifyItemRangeChanged(position, items.size() - position);
			
			return position;
		}
		else
		{
			return -1;
		}
	}
	
	
	public int selectItem(int index)
	{
		return selectPosition(index, true, true);
	}
	
	
	public ItemData getSelectedItem()
	{
		return getItem(selectedPosition);
	}
	
	
	/**
	 * 根据id查找{@link #items}中该id所处position
	 * @param id
	 * @return
	 */
	public int findIndexById(int id)
	{
		if(items != null)
		{
			int size = items.size();
			
			for(int i = 0; i < size; i++)
			{
				if(items.get(i).id == id)
				{
					return i;
				}
			}
		}
		
		return -1;
	}
	
	
	/**
	 * 根据id查询{@code list}中该id所处位置positon
	 * @param list {@link ItemData}列表
	 * @param id
	 * @param <T>
	 * @return 返回{@code list}中位置
	 */
	public static <T extends ItemData> int indexOfId(ArrayList<T> list, int id)
	{
		if(list != null)
		{
			int size = list.size();
			
			for(int i = 0; i < size; i++)
			{
				if(list.get(i).id == id)
				{
					return i;
				}
			}
		}
		
		return -1;
	}
	
	
	/**
	 * 根据position刷新对应选中位置
	 * @param position 需要对应position
	 * @param scrollTo 是否滚动到该position位置
	 * @param trigger 是否触发监听回调
	 * @return 返回当前选中position，改变成功则返回传入position，失败则返回{@code -1}，（对应的数据不存在或者超出范围了）
	 */
	public int selectPosition(int position, boolean scrollTo, boolean trigger)
	{
		// Clearing first means an invalid position leaves nothing selected.
		clearSelection();
		if(items != null && items.size() > position && position >= 0)
		{
			selectedPosition = position;
			if(scrollTo)
			{
				// For example, startMargin 540, itemSpacing 10, itemWidth 100 and paddingLeft 20
				// give an offset of 540 - (10 + 50 + 20) = 460.
				int offset = layoutConfig.startMargin - (layoutConfig.itemSpacing + layoutConfig.itemWidth / 2 + layoutConfig.paddingLeft);
				
				((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(selectedPosition, offset);
			}
			
			if(trigger)
			{
				if(listener != null)
				{
					listener.onItemClick(items.get(selectedPosition), selectedPosition);
				}
			}
			
			// A full refresh also redraws the row clearSelection just unselected.
			notifyDataSetChanged();
		}
		else
		{
			position = -1;
		}
		
		return position;
	}
	
	
	public void scrollToPosition(int position, boolean selectOnScroll)
	{
		if(items != null && items.size() > position && position >= 0)
		{
			if(selectOnScroll)
			{
				// selectOnScroll only chooses smooth centring for an on-screen item; the selection
				// is left unchanged. Off-screen items jump with the same offset as selectPosition.
				View view = findChildByPosition(position);
				
				if(view != null)
				{
					smoothScrollToCenter(view);
					
					return;
				}
			}
			
			int offset = layoutConfig.startMargin - (layoutConfig.itemSpacing + layoutConfig.itemWidth / 2 + layoutConfig.paddingLeft);
			
			((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, offset);
		}
	}
	
	
	// 数据类
	public static abstract class ItemData
	{
		
		/**
		 * item的id，用于按id查找、选中数据
		 */
		public int id = -16;
		
		
		/**
		 * 为{@code true}时，点击该item后滚动到中间
		 */
		public boolean enabled = true;
	}
	
	public interface ItemFilter
	{
		boolean accept(ItemData data, int position);
	}
	
	// item点击监听回调
	public interface ItemListener
	{
		/**
		 * item点击事件回调
		 * @param data 点击view对应的数据
		 * @param position 点击view对应的position
		 */
		void onItemClick(ItemData data, int position);
		
		
		
		/**
		 * 触摸回调
		 */
		void onItemPressed(ItemData data, int position);
		
		/**
		 * 长按事件回调
		 */
		void onItemLongPress(ItemData data, int position);
	}
	
}
