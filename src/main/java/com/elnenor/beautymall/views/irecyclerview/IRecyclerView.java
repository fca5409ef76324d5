package com.elnenor.beautymall.views.irecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可下拉刷新、滑到底加载更多的 RecyclerView。加载更多的脚注来自布局属性 loadMoreFooterLayout，
 * 排在列表最后一行。
 */
public class IRecyclerView extends RecyclerView {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing;
    private boolean loadMoreEnabled = true;
    private View loadMoreFooterView;
    private RecyclerView.Adapter iAdapter;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int footerLayout = attrs == null ? 0 : attrs.getAttributeResourceValue(APP_NS, "loadMoreFooterLayout", 0);
        if (footerLayout != 0) {
            loadMoreFooterView = LayoutInflater.from(context).inflate(footerLayout, this, false);
        }
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && !canScrollVertically(1) && loadMoreEnabled
                        && !refreshing && onLoadMoreListener != null && iAdapter != null && iAdapter.getItemCount() > 0) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public View getLoadMoreFooterView() {
        return loadMoreFooterView;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * 进入刷新状态时通知 OnRefreshListener
     */
    public void setRefreshing(boolean refreshing) {
        boolean start = refreshing && !this.refreshing;
        this.refreshing = refreshing;
        if (start && onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    public RecyclerView.Adapter getIAdapter() {
        return iAdapter;
    }

    /**
     * 有脚注时在列表后加一行
     */
    public void setIAdapter(final RecyclerView.Adapter adapter) {
        iAdapter = adapter;
        if (loadMoreFooterView == null) {
            setAdapter(adapter);
            return;
        }
        setAdapter(new WrapperAdapter(adapter));
    }

    private class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final RecyclerView.Adapter inner;

        WrapperAdapter(RecyclerView.Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return position == inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                if (loadMoreFooterView.getParent() != null) {
                    ((ViewGroup) loadMoreFooterView.getParent()).removeView(loadMoreFooterView);
                }
                return new RecyclerView.ViewHolder(loadMoreFooterView) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (position < inner.getItemCount()) {
                inner.onBindViewHolder(holder, position);
            }
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 1;
        }
    }
}
