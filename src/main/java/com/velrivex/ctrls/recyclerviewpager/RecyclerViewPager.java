package com.velrivex.ctrls.recyclerviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that turns one item a page (it snaps to the item in the middle), tells its
 * listeners which page is selected and which one was left, and asks for more when it settles on the
 * last page while more is to come. A footer row shows loading (or the end) below the last item.
 */
public class RecyclerViewPager extends RecyclerView {
    /** Page changes. Each user overrides the calls of its own version; the others do nothing. */
    public interface OnPageChangedListener {
        default void onPageSelected(int preIndex, int selectedIndex) {
        }

        default void onPageReleased(int preIndex, int index) {
        }

        default void OnPageChanged(int oldPosition, int newPosition) {
        }

        default void OnPageFirstVisibleItemChange(int position, int firstVisiblePosition) {
        }
    }

    public interface OnLoadmoreListener {
        void loadmore();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    interface OnReachEndListener {
        void onReachEnd();
    }

    boolean loading;
    boolean loadMoreEnabled = true;
    RecyclerViewPagerAdapter<?> footerAdapter;
    int lastVisiblePosition;
    OnReachEndListener endListener;
    int orientation = VERTICAL;
    LayoutManager layoutManager;

    private final List<OnPageChangedListener> mPageListeners = new ArrayList<>();
    private int mCurrentPosition;
    private int mFirstVisible = -1;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new PagerSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new PagerScrollListener(this));
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        layoutManager = layout;
        if (layout instanceof LinearLayoutManager) {
            orientation = ((LinearLayoutManager) layout).getOrientation();
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setAdapter(Adapter adapter) {
        footerAdapter = adapter == null ? null : new RecyclerViewPagerAdapter(getContext(), this, adapter);
        super.setAdapter(footerAdapter);
        mCurrentPosition = 0;
        mFirstVisible = -1;
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        mPageListeners.add(listener);
    }

    public void setOnLoadmoreListener(final OnLoadmoreListener listener) {
        endListener = listener == null ? null : listener::loadmore;
    }

    public void setOnLoadmoreListener(final OnLoadMoreListener listener) {
        endListener = listener == null ? null : listener::onLoadMore;
    }

    /** Whether more pages are to come: else the footer shows the end and nothing more is asked. */
    public void setHasMore(boolean hasMore) {
        loadMoreEnabled = hasMore;
        if (!hasMore && footerAdapter != null) {
            footerAdapter.showTextFooter();
        }
    }

    /** Marks a load of more pages as started; no other is asked for until it finishes. */
    public boolean isLoadingMore() {
        loading = true;
        return true;
    }

    public void finishLoadMore() {
        loading = false;
    }

    public void loadingMoreFinish() {
        finishLoadMore();
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /** Lets go of the listeners and the adapter when the page closes. */
    public void clean() {
        mPageListeners.clear();
        endListener = null;
        clearOnScrollListeners();
        setAdapter(null);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (layoutManager instanceof LinearLayoutManager) {
            int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            if (first != mFirstVisible && first != NO_POSITION) {
                mFirstVisible = first;
                for (OnPageChangedListener l : new ArrayList<>(mPageListeners)) {
                    l.OnPageFirstVisibleItemChange(mCurrentPosition, first);
                    l.onPageReleased(mCurrentPosition, first);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE) {
            return;
        }
        View center = orientation == VERTICAL ? CenterChildFinder.findVerticalCenterChild(this)
                : CenterChildFinder.findHorizontalCenterChild(this);
        int position = center == null ? NO_POSITION : getChildAdapterPosition(center);
        if (position != NO_POSITION && position != mCurrentPosition) {
            int old = mCurrentPosition;
            mCurrentPosition = position;
            for (OnPageChangedListener l : new ArrayList<>(mPageListeners)) {
                l.onPageSelected(old, position);
                l.OnPageChanged(old, position);
            }
        }
    }
}
