/*
 * Binds every position to one view type, 1 << 28. onCreateViewHolder builds a BaseItem from
 * createItemView, sized by layoutConfig. onBindViewHolder gives that view its data, its selected
 * or unselected state, a position tag and the shared touch listener, and then lets the parent make
 * it visible.
 */
package cn.garmevio.recycleview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 使用{@link BaseItem}实现item的适配器，需要实现{@link #createItemView(Context)}，创建对应item
 * <br>本类在{@link AbsDragAdapter}的基础上添加数据绑定、选中状态及“<strong>触摸事件</strong>”监听绑定
 *
 */
public abstract class BaseAdapter extends AbsDragAdapter
{
	
	public BaseAdapter(AdapterSpacing layoutConfig)
	{
		super(layoutConfig);
	}
	
	
	/**
	 * 绑定{@link BaseItem}数据源，设置选中/未选中状态
	 * <br>并提供触摸事件监听的绑定
	 * <br>通过{@link View#setTag(Object)}记录当前{@code pos}
	 * @param holder
	 * @param pos
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos)
	{
		
		
		// getItemViewType returns 1 << 28 for every position, so this branch runs on each bind
		// unless a subclass overrides the type.
		if(getItemViewType(pos) == 1 << 28)
		{
			BaseItem item = (BaseItem)holder.itemView;
			item.setData(items.get(pos), pos);
			// AbsDragAdapter's move and tag-shifting code reads and rewrites this tag while
			// dragging, so it must equal the bound position.
			item.setTag(pos);
			
			if(selectedPosition == pos)
			{
				item.onSelected();
			}
			else
			{
				item.onUnSelected();
			}
			
			// The same dragHelper instance is attached to every item view.
			item.setOnTouchListener(dragHelper);
		}
		
		// The parent call sets the item view back to VISIBLE, and it runs for holders of any view
		// type.
		super.onBindViewHolder(holder, pos);
	}
	
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		ViewHolder holder = null;
		
		if(viewType == (1 << 28))
		{
			FrameLayout layout = createItemView(parent.getContext());
			// Each cell gets a fixed size from itemWidth and itemHeight, the same itemWidth that
			// AbsAdapter uses to compute its scroll offsets.
			layout.setLayoutParams(new RecyclerView.LayoutParams(layoutConfig.itemWidth, layoutConfig.itemHeight));
			
			holder = new ViewHolder(layout);
		}
		
		return holder;
	}
	
	
	/**
	 * 需要实现以{@link BaseItem}为基类的子view，在{@link #onBindViewHolder(RecyclerView.ViewHolder, int)}实现数据源绑定
	 * @param context
	 * @return 用于视图展示的view
	 */
	protected abstract BaseItem createItemView(Context context);
	
	
	@Override
	public int getItemViewType(int position)
	{
		return 1 << 28;
	}
	
	
	// 视图持有者
	public static class ViewHolder extends RecyclerView.ViewHolder
	{
		public ViewHolder(View itemView)
		{
			super(itemView);
		}
	}
	
}
