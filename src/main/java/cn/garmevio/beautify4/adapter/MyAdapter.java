package cn.garmevio.beautify4.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.beautify4.view.MyButton1;

import java.util.List;

/**
 * The beautify page's tool lists: one MyButton1 a tool (its icon res, its name, its "new" badge).
 * A tap hands the item's res to the listener (ItemClickHandler), a long press the button
 * (ItemLongClickListener) when the listener takes long presses.
 */
public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	public static class ItemInfo
	{
		public int res;
		public int text;
		public boolean isNew;

		public ItemInfo(int res, int text)
		{
			this.res = res;
			this.text = text;
		}
	}

	public interface ItemListener
	{
		void onItemSelected(MyButton1 item);

		boolean canClick();

		void onItemClick(int res);

		default boolean canLongClick()
		{
			return false;
		}

		default void onItemLongClick(MyButton1 item)
		{
			onItemSelected(item);
		}
	}

	protected final List<ItemInfo> items;
	public ItemListener listener;
	protected final ItemClickHandler clickHandler = new ItemClickHandler(this);
	protected final ItemLongClickListener longClickListener = new ItemLongClickListener(this);

	public MyAdapter(List<ItemInfo> items, ItemListener listener)
	{
		this.items = items;
		this.listener = listener;
	}

	/** The position of the item with this res, or -1. */
	public static int indexOf(List<ItemInfo> items, int res)
	{
		for(int i = 0; items != null && i < items.size(); i++)
		{
			if(items.get(i).res == res)
			{
				return i;
			}
		}
		return -1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		MyButton1 button = new MyButton1(parent.getContext());
		button.setOnTouchListener(clickHandler);
		button.setOnLongClickListener(longClickListener);
		return new RecyclerView.ViewHolder(button)
		{
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		ItemInfo info = items.get(position);
		((MyButton1)holder.itemView).setData(info.res, info.text, info.isNew);
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}
}
