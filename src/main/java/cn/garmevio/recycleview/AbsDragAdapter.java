package cn.garmevio.recycleview;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 支持拖拽与滑动删除的{@link AbsAdapter}
 * 使用{@link #setListener(DragListener)}进行监听功能的绑定
 *
 * 主要功能：
 * <br><strong>1. 拖拽事件监听</strong>
 * <br>以{@link DragListener}进行监听
 * <br>包括拖拽开始、位置移动、滑动删除、拖拽结束回调
 * <br>
 * <br><strong>2. 拖拽功能</strong>
 * <br>触发条件：
 * <br>    ·{@link #consumeClick(View)}中{@link #itemFilter}未消耗事件
 * <br>    ·拖拽功能属性{@link DragItemData#draggable}为{@code true}
 * <br>    ·{@link #recyclerView}为{@link DragRecycleView}
 *
 */
public abstract class AbsDragAdapter extends AbsAdapter implements TouchMarker
{
	/**
	 * 拖拽事件监听
	 */
	protected DragListener dragListener;
	
	
	public AbsDragAdapter(AdapterSpacing layoutConfig)
	{
		super(layoutConfig);
	}
	
	
	/**
	 * 移动数据：更新两个位置上{@link RecyclerView.ViewHolder#itemView}的{@code tag}
	 * <br>同时回调{@link DragListener#onItemMoved(DragItemData, int, int)}代表移动
	 * <br>改变{@link #items}中数据，改变{@link #selectedPosition}当前选中position
	 * @param source 被移动的holder
	 * @param target 目标位置的holder
	 */
	public boolean onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target)
	{
		int sourcePosition = source.getAdapterPosition();
		int targetPosition = target.getAdapterPosition();
		
		// An adjacent swap exchanges the two tags. A longer jump shifts every tag in between by
		// one: moving 2 to 5 turns tags 3,4,5 into 2,3,4, and the source gets 5.
		if(Math.abs(sourcePosition - targetPosition) <= 1)
		{
			source.itemView.setTag(targetPosition);
			target.itemView.setTag(sourcePosition);
		}
		else
		{
			shiftTags(sourcePosition, targetPosition);
			source.itemView.setTag(targetPosition);
		}
		
		if(dragListener != null)
		{
			// The listener runs before items is reordered, so sourcePosition still holds the moved
			// data.
			dragListener.onItemMoved(((DragItemData)items.get(sourcePosition)), sourcePosition, targetPosition);
		}
		
		ItemData movedData = items.remove(sourcePosition);
		
		items.add(targetPosition, movedData);
		
		// The selection follows the data. Moving 2 to 5 with 4 selected gives 3, and moving 5 to 2
		// with 3 selected gives 4.
		if(selectedPosition == sourcePosition)
		{
			selectedPosition = targetPosition;
		}
		else if(selectedPosition > sourcePosition && selectedPosition <= targetPosition)
		{
			selectedPosition -= 1;
		}
		else if(selectedPosition < sourcePosition && selectedPosition >= targetPosition)
		{
			selectedPosition += 1;
		}
		
		notifyItemMoved(sourcePosition, targetPosition);
		
		return true;
	}
	
	
	/**
	 * 开启拖拽模式，交由{@link RecyclerView}控制触摸拖拽等功能
	 * <br>并触发当前item的拖拽启动回调{@link DragListener#onItemDragStart(DragItemData, int)}
	 * @param holder 触发拖拽事件的{@link RecyclerView.ViewHolder}
	 */
	public boolean startDrag(RecyclerView.ViewHolder holder)
	{
		int position = holder.getAdapterPosition();
		// getAdapterPosition is -1 for a holder with pending changes. No drag starts and false is
		// returned.
		if(position < 0 || position >= items.size()) return false;
		
		if(dragListener != null)
		{
			dragListener.onItemDragStart((DragItemData)items.get(position), position);
		}
		
		((DragRecycleView)recyclerView).startDrag(holder);
		
		return true;
	}
	
	
	/**
	 * 详见：{@link AbsAdapter#consumeClick(View)}
	 * <br>若父类未消耗事件，且数据可拖拽，则开启拖拽
	 * @param view 点击的子view
	 * @return 是否消耗事件
	 */
	@Override
	protected boolean consumeClick(View view)
	{
		boolean consumed = super.consumeClick(view);
		
		
		if(!consumed)
		{
			int position = getPositionOf(view);
			ItemData data = items.get(position);
			// A drag needs DragItemData with draggable set and a DragRecycleView. Otherwise the
			// filter's result is returned.
			if(data instanceof DragItemData && ((DragItemData)data).draggable)
			{
				RecyclerView rv = recyclerView;
				if(rv instanceof DragRecycleView)
				{
					// handle drag
					
					return startDrag(rv.getChildViewHolder(view));
				}
			}
		}
		
		return consumed;
	}
	
	
	/**
	 * 当前长按拖拽功能的开启状态
	 * @return
	 */
	public boolean isDragEnabled()
	{
		return dragHelper.isLongPressEnabled();
	}
	
	
	/**
	 * 每次绑定，恢复{@link RecyclerView.ViewHolder#itemView}可见
	 * @param viewHolder
	 * @param pos
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos)
	{
		// BaseAdapter calls this last, so the view is made visible after its own binding.
		viewHolder.itemView.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * 配合{@link #onItemMove(RecyclerView.ViewHolder, RecyclerView.ViewHolder)}使用，
	 * 将两个位置之间可见子view的{@code tag}移动一位：
	 * {@code sourcePosition < targetPosition}时{@code tag -= 1}，否则{@code tag += 1}
	 * @param sourcePosition 移动起点
	 * @param targetPosition 移动终点
	 */
	private void shiftTags(int sourcePosition, int targetPosition)
	{
		LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
		
		int start = -1;
		
		int end = -1;
		
		for(int i = 0; i < layoutManager.getChildCount(); i++)
		{
			View child = layoutManager.getChildAt(i);
			
			// Tags are the Integer positions set in BaseAdapter.onBindViewHolder. A child without
			// one fails this cast.
			int tag = (int)child.getTag();
			
			if(tag == targetPosition)
			{
				end = i;
			}
			else if(tag == sourcePosition)
			{
				start = i;
			}
		}
		
		
		// If the source view is not laid out, shifting starts from the first child (moving
		// forward) or the last child (moving back).
		if(start == -1)
		{
			start = sourcePosition < targetPosition? 0 : layoutManager.getChildCount() - 1;
		}
		
		// Forward: the children after the source, through the target, drop by one. Back: the
		// target through the child before the source rise by one.
		if(sourcePosition < targetPosition)
		{
			for(int i = start + 1; i <= end; i++)
			{
				View child = layoutManager.getChildAt(i);
				child.setTag(((int)child.getTag()) - 1);
			}
		}
		else
		{
			for(int i = end; i < start; i++)
			{
				View child = layoutManager.getChildAt(i);
				child.setTag(((int)child.getTag()) + 1);
			}
		}
	}
	
	
	/**
	 * 滑动删除
	 * <br>回调{@link DragListener#onItemSwiped(DragItemData, int)}同时删除数据{@link #removeItem(int)}
	 * @param holder 触发滑动事件的{@link RecyclerView.ViewHolder}
	 */
	
	public void onItemSwiped(RecyclerView.ViewHolder holder)
	{
		int position = holder.getAdapterPosition();
		
		if(position >= 0 && position < items.size())
		{
			if(dragListener != null)
			{
				dragListener.onItemSwiped((DragItemData)items.get(position), position);
			}
		}
		
		removeItem(position);
	}
	
	
	/**
	 * 拖拽结束，回调{@link DragListener#onDragEnd(DragItemData, int)}
	 * <br>需要{@link #dragListener}存在且position在数据范围内
	 *
	 * @param holder 拖拽结束的view对应{@link RecyclerView.ViewHolder}
	 */
	public void onDragFinished(RecyclerView.ViewHolder holder)
	{
		int position = holder.getAdapterPosition();
		
		if(dragListener != null && position >= 0 && position < items.size())
		{
			dragListener.onDragEnd((DragItemData)items.get(position), position);
		}
	}
	
	
	/**
	 * 设置拖拽监听{@link #dragListener}
	 * @param listener
	 */
	public void setListener(DragListener listener)
	{
		this.dragListener = listener;
	}
	
	
	// 拖拽回调
	public interface DragListener
	{
		/**
		 * 拖拽开始
		 * @param data 数据
		 * @param position 位置
		 */
		void onItemDragStart(DragItemData data, int position);
		/**
		 * 拖拽过程
		 * @param data
		 * @param position 当前拖拽view的position
		 * @param targetPosition 目标位置
		 */
		void onItemMoved(DragItemData data, int position, int targetPosition);
		/**
		 * 内容滑动
		 * @param data
		 * @param position 被滑动view的position
		 */
		void onItemSwiped(DragItemData data, int position);
		/**
		 * 拖拽结束
		 * @param data
		 * @param position
		 */
		void onDragEnd(DragItemData data, int position);
	}
	
	// 数据类，继承{@link ItemData}
	public static abstract class DragItemData extends ItemData
	{
		/**
		 * 是否支持拖拽，默认为{@code false}
		 */
		public boolean draggable = false;
		
		/**
		 * 是否支持滑动，默认为{@code false}
		 */
		public boolean swipeable = false;
		
		
		public boolean isDraggable()
		{
			return draggable;
		}
		
		
		public boolean isSwipeable()
		{
			return swipeable;
		}
	}
	
}
