/*
 * Wraps an adapter so that positions below the header count belong to header views and the rest
 * map to inner positions by subtracting that count. Each header gets its own view type,
 * HEADER_TYPE_BASE plus its index, so onCreateViewHolder can find the view again from the type
 * alone. Inner inserts, removals and range changes are relayed shifted by the header count, while
 * adding or clearing headers and inner moves reload the whole list.
 */
package com.velrivex.ctrls;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A list adapter with header views above the items of the adapter that it wraps. Item positions
 * given to the wrapped adapter are its own (the headers are not counted); changes that the wrapped
 * adapter reports are shown whole.
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	/**
	 * Inner view types must stay below this, or they would be taken for headers; for example,
	 * header 2 has type 100002.
	 */
	private static final int HEADER_TYPE_BASE = 100000;

	private final RecyclerView.Adapter mInner;
	private final ArrayList<View> mHeaders = new ArrayList<>();

	public HeaderAndFooterWrapper(RecyclerView.Adapter adapter)
	{
		mInner = adapter;
		mInner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver()
		{
			@Override
			public void onChanged()
			{
				notifyDataSetChanged();
			}

			@Override
			public void onItemRangeChanged(int positionStart, int itemCount)
			{
				// With 2 headers, inner position 0 is wrapper position 2.
				notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
			}

			@Override
			public void onItemRangeInserted(int positionStart, int itemCount)
			{
				notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
			}

			@Override
			public void onItemRangeRemoved(int positionStart, int itemCount)
			{
				notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
			}

			@Override
			public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount)
			{
				// A move is reloaded whole rather than relayed.
				notifyDataSetChanged();
			}
		});
	}

	public void addHeaderView(View view)
	{
		mHeaders.add(view);
		notifyDataSetChanged();
	}

	public void clearHeadView()
	{
		mHeaders.clear();
		notifyDataSetChanged();
	}

	public int getHeadersCount()
	{
		return mHeaders.size();
	}

	@Override
	public int getItemCount()
	{
		return mHeaders.size() + mInner.getItemCount();
	}

	@Override
	public int getItemViewType(int position)
	{
		if (position < mHeaders.size())
		{
			return HEADER_TYPE_BASE + position;
		}
		return mInner.getItemViewType(position - mHeaders.size());
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		// Any type below the base gives a negative index and falls through to the inner adapter.
		int header = viewType - HEADER_TYPE_BASE;
		if (header >= 0 && header < mHeaders.size())
		{
			View view = mHeaders.get(header);
			// A view can have only one parent, so a header still attached from an earlier holder
			// is detached before it is wrapped again.
			if (view.getParent() instanceof ViewGroup)
			{
				((ViewGroup) view.getParent()).removeView(view);
			}
			return new RecyclerView.ViewHolder(view)
			{
			};
		}
		return mInner.onCreateViewHolder(parent, viewType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
	{
		// Header views come ready from the caller, so binding leaves them as they are.
		if (position >= mHeaders.size())
		{
			mInner.onBindViewHolder(holder, position - mHeaders.size());
		}
	}
}
