/*
 * Wraps a caller's adapter so the list gets extra rows: a zero-height row at position 0, one
 * container holding every view given to addHeaderView, then the data, then a footer row with the
 * inflated load-more view. The wrapper forwards the inner adapter's change notices shifted by two
 * and gives grid layouts a span lookup where the extra rows fill a whole row. A scroll listener
 * fires load-more when scrolling settles at the bottom; the refreshing flag blocks it, and
 * setRefreshing(true) calls the refresh listener.
 */
package com.elnenor.beautymall.views.irecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可下拉刷新、滑到底加载更多的 RecyclerView。加载更多的脚注来自布局属性 loadMoreFooterLayout，
 * 排在列表最后一行；列表前是刷新头和头部容器两行。
 */
public class IRecyclerView extends RecyclerView {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    /**
     * The inner adapter must not use these three type values, or its rows would be built as
     * wrapper rows.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 2;

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing;
    private boolean loadMoreEnabled = true;
    private View loadMoreFooterView;
    /**
     * The caller's adapter, kept for the load-more emptiness check; getAdapter returns the
     * wrapper.
     */
    private RecyclerView.Adapter iAdapter;
    /**
     * Header views in insertion order; row 1 stacks them top to bottom.
     */
    private final List<View> headerViews = new ArrayList<>();

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The footer layout id is read from the app namespace attribute; 0 means no footer view,
        // leaving the footer row empty.
        int footerLayout = attrs == null ? 0 : attrs.getAttributeResourceValue(APP_NS, "loadMoreFooterLayout", 0);
        if (footerLayout != 0) {
            // Inflated against a plain parent: RecyclerView makes layout params only once it has a
            // LayoutManager, which it does not have while it is being constructed.
            loadMoreFooterView = LayoutInflater.from(context).inflate(footerLayout, new FrameLayout(context), false);
        }
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Fires on every idle stop where no further downward scroll is possible, and
                // nothing here remembers a load in progress, so the listener or setLoadMoreEnabled
                // must prevent repeats. Empty data or a running refresh suppresses it.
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
            // Rebinds through the wrapper so row 1 picks up the new header; with no adapter yet,
            // it shows once one is set.
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Positions count wrapper rows, so data item k is at k + 2.
     */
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
        // Only a change from false to true notifies, so repeated setRefreshing(true) calls give
        // one onRefresh, and clearing the flag notifies no one.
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
     * 列表的行：0 是刷新头，1 是头部容器（addHeaderView 加入的 View），随后是数据行，最后是加载更多的脚注；
     * 数据行的位置因此比列表位置小 2。
     */
    public void setIAdapter(final RecyclerView.Adapter adapter) {
        // Each call builds a new wrapper with fresh header and footer containers.
        iAdapter = adapter;
        setAdapter(new WrapperAdapter(adapter));
    }

    /**
     * Rows ahead of the first data item: the refresh placeholder and the header container.
     */
    private static final int LEADING_ROWS = 2;
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE + 3;

    private class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final RecyclerView.Adapter inner;
        private final LinearLayout headerContainer;
        private final FrameLayout footerContainer;

        WrapperAdapter(RecyclerView.Adapter inner) {
            this.inner = inner;
            headerContainer = new LinearLayout(getContext());
            headerContainer.setOrientation(LinearLayout.VERTICAL);
            footerContainer = new FrameLayout(getContext());
            if (loadMoreFooterView != null) {
                footerContainer.addView(loadMoreFooterView);
            }
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // A full change rebinds every row, header and footer included.
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + LEADING_ROWS, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    // Inner positions shift by two: inserting 3 items at inner 0 becomes wrapper
                    // rows 2 to 4.
                    notifyItemRangeInserted(positionStart + LEADING_ROWS, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + LEADING_ROWS, itemCount);
                }
            });
        }

        private boolean isWrapperRow(int position) {
            // With 5 data items, rows 0, 1 and 7 are wrapper rows and rows 2 to 6 are data.
            return position < LEADING_ROWS || position >= LEADING_ROWS + inner.getItemCount();
        }

        /**
         * 网格布局里刷新头、头部和脚注占满一行，数据行的跨度按数据行的位置去问原来的 SpanSizeLookup
         */
        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
                // Wraps the lookup present at attach time, so the GridLayoutManager and any custom
                // lookup must be set before the adapter; a later setSpanSizeLookup replaces this
                // one.
                final GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // With span count 3, row 1 takes 3 spans and row 4 asks the old lookup
                        // about data item 2.
                        return isWrapperRow(position) ? grid.getSpanCount() : lookup.getSpanSize(position - LEADING_ROWS);
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position == 1) {
                return TYPE_HEADER;
            }
            position -= LEADING_ROWS;
            // Everything past the data is the footer: with 5 items, row 7 gets TYPE_FOOTER and row
            // 4 gets the inner type of item 2.
            return position >= inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = null;
            if (viewType == TYPE_REFRESH_HEADER) {
                row = new View(getContext());
                // A fresh zero-height view each time, so this row takes no space.
                row.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
            } else if (viewType == TYPE_HEADER) {
                row = headerContainer;
            } else if (viewType == TYPE_FOOTER) {
                row = footerContainer;
            }
            if (row == null) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            // The header and footer containers are single views reused for every holder of their
            // type, so a new holder first detaches the view from its old parent; a View can have
            // only one parent.
            if (row.getParent() != null) {
                ((ViewGroup) row.getParent()).removeView(row);
            }
            // The containers span the list width and wrap their content.
            if (row.getLayoutParams() == null) {
                row.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // ViewHolder is abstract, so an empty subclass wraps the row.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (position == 1) {
                // The container is rebuilt only when the header count differs, which covers
                // headers added since the last bind.
                if (headerContainer.getChildCount() != headerViews.size()) {
                    headerContainer.removeAllViews();
                    for (View header : headerViews) {
                        // A header still attached elsewhere is detached first, or addView would
                        // throw.
                        if (header.getParent() != null) {
                            ((ViewGroup) header.getParent()).removeView(header);
                        }
                        headerContainer.addView(header);
                    }
                }
                return;
            }
            position -= LEADING_ROWS;
            // Row 0 and the footer bind nothing; data rows reach the inner adapter at their row
            // minus two.
            if (position >= 0 && position < inner.getItemCount()) {
                inner.onBindViewHolder(holder, position);
            }
        }

        @Override
        public int getItemCount() {
            // At least three rows always exist: even with no data and no footer view, there are
            // the placeholder, the header and the footer rows.
            return LEADING_ROWS + inner.getItemCount() + 1;
        }
    }
}
