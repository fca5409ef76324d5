package cn.garmevio.ad.abs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.AbsConfig;
import cn.garmevio.recycleview.BaseItem;

/**
 * The campaign pages' thumbnail list: a cell of the subclass's (initItem) for each ADItemInfo with
 * a picture, its "none" cell (initNullItem) for one without (m_res 0), at the size of its
 * AbsConfig. A click selects the cell and goes to the listener.
 */
public abstract class ADAbsAdapter extends AbsAdapter
{
	protected static final int NULL_ITEM = 1;
	protected static final int NOR_ITEM = 2;

	protected AbsConfig m_config;
	/** The list this adapter is attached to; the cells are made with its context. */
	protected RecyclerView m_parent;

	public ADAbsAdapter(AbsConfig config)
	{
		super(config);
		m_config = config;
		m_config.prepare();
	}

	public abstract BaseItem initNullItem();

	protected abstract BaseItem initItem(Context context);

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView)
	{
		super.onAttachedToRecyclerView(recyclerView);
		m_parent = recyclerView;
	}

	@Override
	public int getItemViewType(int position)
	{
		ItemData item = getItem(position);
		return item instanceof ADItemInfo && ((ADItemInfo)item).m_res != 0 ? NOR_ITEM : NULL_ITEM;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		BaseItem item = viewType == NULL_ITEM ? initNullItem() : initItem(parent.getContext());
		item.setLayoutParams(new RecyclerView.LayoutParams(m_config.def_item_w, m_config.def_item_h));
		item.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ADAbsAdapter.this.onClick(v);
			}
		});
		return new RecyclerView.ViewHolder(item)
		{
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		BaseItem item = (BaseItem)holder.itemView;
		item.setData(items.get(position), position);
		if(position == selectedPosition)
		{
			item.onSelected();
		}
		else
		{
			item.onUnSelected();
		}
	}

	/**
	 * An item of the list: its thumbnail (a resource id, or 0 for the "none" item).
	 */
	public static class ADItemInfo extends ItemData
	{
		public int m_res;
	}
}
