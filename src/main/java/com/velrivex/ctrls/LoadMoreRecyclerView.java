package com.velrivex.ctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * A list that asks for its next page: when it is scrolled near its end (LoadMoreScrollListener),
 * or when its content changes and the last item shows (LoadMoreDataObserver), and it has more and
 * is not loading, it shows a loading footer and calls its OnLoadMoreListener. The page's answer
 * ends the load (finishLoading and its other names) and tells whether there is more (setHasMore).
 * The footer is an item of a wrapping adapter, of view type FOOTER_TYPE.
 */
public class LoadMoreRecyclerView extends RecyclerView
{
	public static final int FOOTER_TYPE = Integer.MIN_VALUE + 1;

	public interface OnLoadMoreListener
	{
		void onLoadMore();
	}

	public interface OnLoadmoreListener
	{
		void loadmore();
	}

	/** 1: linear, 2: grid, 3: staggered grid */
	int layoutManagerType;
	LayoutManager layoutManager;
	int lastVisiblePosition;
	boolean loading;
	boolean hasMore = true;
	OnLoadMoreListener loadMoreListener;
	LoadMoreAdapter mAdapter;

	public LoadMoreRecyclerView(Context context)
	{
		this(context, null);
	}

	public LoadMoreRecyclerView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		addOnScrollListener(new LoadMoreScrollListener(this));
	}

	@Override
	public void setLayoutManager(LayoutManager layout)
	{
		layoutManager = layout;
		if (layout instanceof GridLayoutManager)
		{
			GridLayoutManager grid = (GridLayoutManager) layout;
			layoutManagerType = 2;
			grid.setSpanSizeLookup(new LoadMoreSpanSizeLookup(this, grid, grid.getSpanSizeLookup()));
		}
		else if (layout instanceof LinearLayoutManager)
		{
			layoutManagerType = 1;
		}
		else if (layout instanceof StaggeredGridLayoutManager)
		{
			layoutManagerType = 3;
		}
		super.setLayoutManager(layout);
	}

	@Override
	public void setAdapter(Adapter adapter)
	{
		mAdapter = adapter == null ? null : new LoadMoreAdapter(adapter);
		if (mAdapter != null)
		{
			mAdapter.registerAdapterDataObserver(new LoadMoreDataObserver(this));
		}
		super.setAdapter(mAdapter);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener)
	{
		loadMoreListener = listener;
	}

	public void setOnLoadmoreListener(final OnLoadmoreListener listener)
	{
		loadMoreListener = listener == null ? null : new OnLoadMoreListener()
		{
			@Override
			public void onLoadMore()
			{
				listener.loadmore();
			}
		};
	}

	public void setHasMore(boolean hasMore)
	{
		this.hasMore = hasMore;
	}

	public boolean isLoadingMore()
	{
		return loading;
	}

	/**
	 * Checks, once the list is laid out, whether its last item shows and the next page is due.
	 */
	public void checkLoadMore()
	{
		post(new LoadMoreScrollCheckTask(this));
	}

	public void finishLoading()
	{
		loading = false;
		if (mAdapter != null)
		{
			mAdapter.hideLoadingFooter();
		}
	}

	public void finishLoadMore()
	{
		finishLoading();
	}

	public void loadingMoreFinish()
	{
		finishLoading();
	}

	public void loadMoreComplete()
	{
		finishLoading();
	}

	public void loadComplete()
	{
		finishLoading();
	}

	/**
	 * Shows or hides the loading footer while a page loads (an empty list shows none).
	 */
	public void setLoadTexVISI(boolean visible)
	{
		if (mAdapter != null)
		{
			mAdapter.footerEnabled = visible;
			if (!visible)
			{
				mAdapter.hideLoadingFooter();
			}
		}
	}

	public void reMoveLoadText()
	{
		setLoadTexVISI(false);
	}

	/**
	 * Leaves room under the footer, for a list that ends above a bar.
	 */
	public void setFooterPadding()
	{
		if (mAdapter != null)
		{
			mAdapter.footerBottomPadding = (int) (getResources().getDisplayMetrics().density * 48);
		}
	}

	/**
	 * Back to the first page: not loading, more to come, no footer.
	 */
	public void clean()
	{
		loading = false;
		hasMore = true;
		lastVisiblePosition = 0;
		if (mAdapter != null)
		{
			mAdapter.hideLoadingFooter();
		}
	}

	/**
	 * The page's adapter with the loading footer after its items.
	 */
	class LoadMoreAdapter extends Adapter<ViewHolder>
	{
		final Adapter inner;
		boolean footerShown;
		boolean footerEnabled = true;
		int footerBottomPadding;

		LoadMoreAdapter(Adapter adapter)
		{
			inner = adapter;
			inner.registerAdapterDataObserver(new AdapterDataObserver()
			{
				@Override
				public void onChanged()
				{
					notifyDataSetChanged();
				}

				@Override
				public void onItemRangeChanged(int positionStart, int itemCount)
				{
					notifyItemRangeChanged(positionStart, itemCount);
				}

				@Override
				public void onItemRangeChanged(int positionStart, int itemCount, Object payload)
				{
					notifyItemRangeChanged(positionStart, itemCount, payload);
				}

				@Override
				public void onItemRangeInserted(int positionStart, int itemCount)
				{
					notifyItemRangeInserted(positionStart, itemCount);
				}

				@Override
				public void onItemRangeRemoved(int positionStart, int itemCount)
				{
					notifyItemRangeRemoved(positionStart, itemCount);
				}

				@Override
				public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount)
				{
					notifyDataSetChanged();
				}
			});
		}

		void showLoadingFooter()
		{
			if (!footerShown && footerEnabled)
			{
				footerShown = true;
				notifyItemInserted(inner.getItemCount());
			}
		}

		void hideLoadingFooter()
		{
			if (footerShown)
			{
				footerShown = false;
				notifyItemRemoved(inner.getItemCount());
			}
		}

		@Override
		public int getItemCount()
		{
			return inner.getItemCount() + (footerShown ? 1 : 0);
		}

		@Override
		public int getItemViewType(int position)
		{
			return position >= inner.getItemCount() ? FOOTER_TYPE : inner.getItemViewType(position);
		}

		@NonNull
		@Override
		public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
		{
			if (viewType != FOOTER_TYPE)
			{
				return inner.onCreateViewHolder(parent, viewType);
			}
			FrameLayout footer = new FrameLayout(parent.getContext());
			footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			ProgressBar progress = new ProgressBar(parent.getContext());
			footer.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			if (layoutManagerType == 3)
			{
				StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setFullSpan(true);
				footer.setLayoutParams(params);
			}
			return new ViewHolder(footer)
			{
			};
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onBindViewHolder(@NonNull ViewHolder holder, int position)
		{
			if (getItemViewType(position) == FOOTER_TYPE)
			{
				holder.itemView.setPadding(0, 0, 0, footerBottomPadding);
				return;
			}
			inner.onBindViewHolder(holder, position);
		}
	}
}
