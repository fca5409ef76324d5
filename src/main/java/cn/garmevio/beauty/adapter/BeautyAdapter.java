/*
 * Adapts a caller-owned list of BeautyPage items to a RecyclerView. onCreateViewHolder always
 * builds an ItemView with a touch listener, and onBindViewHolder fills that view from the item at
 * the position.
 */
package cn.garmevio.beauty.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.beauty.BeautyPage;
import cn.garmevio.beauty.view.ItemView;

import java.util.ArrayList;

/** The beauty page's effects in a row: each one's preview, name, and the mark of the picked one. */
public class BeautyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	public interface ItemClickListener
	{
		void onItemClick(View view, int position);
	}

	public ItemClickListener itemClickListener;
	/**
	 * Holds the caller's list itself, so changes the caller makes to it show here once the
	 * RecyclerView is told of them.
	 */
	private final ArrayList<BeautyPage.Item> items;

	public BeautyAdapter(ArrayList<BeautyPage.Item> items)
	{
		this.items = items;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		ItemView view = new ItemView(parent.getContext());
		// Fully qualified because the nested ItemClickListener interface shadows the package's
		// top-level class of the same simple name.
		view.setOnTouchListener(new cn.garmevio.beauty.adapter.ItemClickListener(this));
		return new RecyclerView.ViewHolder(view) {};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		BeautyPage.Item item = items.get(position);
		// The cast holds because onCreateViewHolder makes an ItemView for every holder.
		ItemView view = (ItemView)holder.itemView;
		view.image.setImageBitmap(item.icon);
		view.title.setText(item.name);
		view.subtitle.setText(item.name);
		view.overlay.setVisibility(item.selected ? View.VISIBLE : View.GONE);
		view.selectIcon.setVisibility(item.selected ? View.VISIBLE : View.GONE);
		view.hintIcon.setVisibility(item.isNew ? View.VISIBLE : View.GONE);
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}
}
