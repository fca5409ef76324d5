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
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 2;

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing;
    private boolean loadMoreEnabled = true;
    private View loadMoreFooterView;
    private RecyclerView.Adapter iAdapter;
    private final java.util.List<View> headerViews = new java.util.ArrayList<>();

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

    /**
     * 列表最前面的头部，排在数据行之前
     */
    public void addHeaderView(View header) {
        headerViews.add(header);
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public void setStartPosition(int position) {
        scrollToPosition(position);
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
     * 有头部时在列表前、有脚注时在列表后各加行
     */
    public void setIAdapter(final RecyclerView.Adapter adapter) {
        iAdapter = adapter;
        if (loadMoreFooterView == null && headerViews.isEmpty()) {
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
                    notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerViews.size()) {
                return TYPE_HEADER - position;
            }
            position -= headerViews.size();
            return position >= inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER || (viewType <= TYPE_HEADER && viewType > TYPE_HEADER - headerViews.size())) {
                View view = viewType == TYPE_FOOTER ? loadMoreFooterView : headerViews.get(TYPE_HEADER - viewType);
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                return new RecyclerView.ViewHolder(view) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            position -= headerViews.size();
            if (position >= 0 && position < inner.getItemCount()) {
                inner.onBindViewHolder(holder, position);
            }
        }

        @Override
        public int getItemCount() {
            return headerViews.size() + inner.getItemCount() + (loadMoreFooterView == null ? 0 : 1);
        }
    }
}
