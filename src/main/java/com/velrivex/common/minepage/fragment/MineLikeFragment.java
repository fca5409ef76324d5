/*
 * Shows a user's liked articles in a two-column staggered grid, fed by a presenter, the event bus
 * and load-more callbacks. initView must run first: it finds the views and context, initData
 * builds the list, adapter, header wrapper and decoration, and initPresenter then creates the
 * presenter. Loads started here pass "0" as the start value, and isRefreshing decides whether a
 * result replaces the list or is appended. Each replace posts a finish event for either the
 * owner's or another user's likes. Like changes made on other pages arrive as REFRESH_AFTER_LIKE
 * and patch or reload the list.
 */
package com.velrivex.common.minepage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.velrivex.common.base.BaseFragment;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.mine.MineLikeData;
import com.velrivex.common.event.EventPayload;
import com.velrivex.common.minepage.adapter.StaggerGridLayoutAdapter;
import com.velrivex.common.minepage.adapter.StaggeredGridViewHolder;
import com.velrivex.common.minepage.presenter.MineLikePresenter;
import com.velrivex.common.minepage.presenter.contract.LikeView;
import com.velrivex.ctrls.HeaderAndFooterWrapper;
import com.velrivex.ctrls.LoadMoreRecyclerView;
import com.velrivex.ctrls.SpacesItemDecoration;
import com.velrivex.ctrls.WrapperStaggeredGridLayoutManager;
import com.velrivex.framework.EventId;
import com.velrivex.utils.ActivityStack;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.garnefen.circle.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineLikeFragment extends BaseFragment implements LikeView {
    /**
     * Whose likes are shown: the "user_id" argument, replaced by reloadForUser when it is given a
     * non-empty id.
     */
    String userId;
    /**
     * Backing list the adapter reads directly, so it is only changed in place and is never
     * reassigned after initData.
     */
    private ArrayList<ArticleDetailInfo> articles;
    private LoadMoreRecyclerView recyclerView;
    private TextView emptyView;
    /**
     * True when userId equals the logged-in id; recomputed on loads because either id can change.
     */
    private boolean isMine;
    MineLikePresenter presenter;
    /**
     * True while the next result should replace the list instead of being appended; set before
     * each load from "0" and cleared only once a non-empty page is applied.
     */
    boolean isRefreshing;
    String minTime;
    private StaggerGridLayoutAdapter adapter;
    private HeaderAndFooterWrapper wrapper;
    private View headerView;
    private SpacesItemDecoration decoration;
    private Context context;
    /**
     * Last result passed to onLikeListLoaded, which showLoading posts again; it starts as an empty
     * MineLikeData.
     */
    MineLikeData data;

    /**
     * Runs after initData, so isRefreshing is already true when onLazyLoad starts the first load.
     */
    private void initPresenter() {
        this.isRefreshing = true;
        this.presenter = new MineLikePresenter(this.context);
        this.presenter.attachView2(this);
    }

    /**
     * The RecyclerView holds the wrapper rather than the adapter, so getAdapter() calls elsewhere
     * notify through the wrapper, which can put the header in front of the items.
     */
    private void initData() {
        // A "user_id" argument is required; a null value here would fail at the equals check
        // below.
        this.userId = (String) this.getArguments().get("user_id");
        this.data = new MineLikeData();
        this.articles = new ArrayList<>();
        WrapperStaggeredGridLayoutManager layoutManager = new WrapperStaggeredGridLayoutManager(2, 1);
        this.adapter = new StaggerGridLayoutAdapter(this.context, (List) this.articles, 203);
        this.wrapper = new HeaderAndFooterWrapper(this.adapter);
        this.headerView = LayoutInflater.from(this.context).inflate(R.layout.header_mine_artical, null);
        // Full span lets the header cross both columns.
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
        params.setFullSpan(true);
        this.headerView.setLayoutParams(params);
        this.recyclerView.setFooterPadding();
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setLayoutManager(layoutManager);
        this.decoration = new SpacesItemDecoration(CommonUtils.scaleWidth(12));
        this.recyclerView.setAdapter(this.wrapper);
        this.recyclerView.addItemDecoration(this.decoration);
        // Registered once here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Holder mode 10 is applied only to the logged-in user's own list.
        if (this.userId.equals(UserPrefs.getUserId(this.context))) {
            this.isMine = true;
            this.adapter.setHolderMode(10);
        } else {
            this.isMine = false;
        }

    }

    @Override
    protected Object getLayout() {
        return R.layout.activity_mine_artical;
    }

    public void scrollToTop() {
        // recyclerView stays null until initView runs, so earlier calls do nothing.
        if (this.recyclerView != null) {
            this.recyclerView.smoothScrollToPosition(0);
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void Event(EventPayload payload) {
        EventId eventId = payload.getEventId();
        Object[] args = payload.getArgs();
        if (eventId == EventId.REFRESH_AFTER_LIKE) {
            // Ignore the event while this page's own activity is on top
            if (this.getContext() != null && this.getContext().equals(ActivityStack.getTopActivity())) {
                return;
            }

            ArticleDetailInfo info = (ArticleDetailInfo) args[0];

            if (info == null) {
                return;
            }

            for (int i = 0; i < this.articles.size(); ++i) {
                if (this.articles.get(i).art_id.equals(info.art_id)) {
                    // With is_like 0, the owner's list drops the item while another user's list
                    // swaps in the new copy. Example: unliking the only item of the owner's list
                    // leaves size 0, which starts a fresh load.
                    if (info.actions.is_like == 0) {
                        if (this.isMine) {
                            this.articles.remove(i);
                        } else {
                            this.articles.set(i, info);
                        }

                        this.recyclerView.getAdapter().notifyDataSetChanged();
                        // An emptied list is refreshed from "0" so the page shows whatever the
                        // next load returns.
                        if (this.articles.size() <= 0) {
                            this.isRefreshing = true;
                            this.presenter.loadLikes(this.userId, "0", null);
                        }
                    } else {
                        // Any other is_like value clears the list at once and reloads it for the
                        // same user.
                        if (this.articles != null) {
                            this.articles.clear();
                            this.recyclerView.getAdapter().notifyDataSetChanged();
                        }

                        this.reloadForUser(this.userId);
                    }
                    return;
                }
            }
        }

    }

    @Override
    public void showToast(String message) {
        DialogUtils.showShortTips(this.context, message);
    }

    /**
     * Switches to the given user when the id is non-empty, otherwise reloads the current one;
     * either way the next result replaces the list. Before the presenter exists, only the fields
     * are updated.
     */
    public void reloadForUser(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            this.userId = userId;
            this.isMine = UserPrefs.getUserId(this.context).equals(userId);
        }

        this.isRefreshing = true;
        if (this.presenter != null) {
            this.presenter.loadLikes(this.userId, "0", null);
        }

    }

    @Override
    protected void initListener() {
        // The package-private fields (userId, presenter, isRefreshing, minTime, data) are
        // reachable from this listener class in the same package.
        this.recyclerView.setOnLoadMoreListener(new LikeLoadMoreListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.presenter.detachView();
        int i = 0;

        // getChildCount covers only the views currently attached, not every item in the list.
        for (int count = this.recyclerView.getChildCount(); i < count; ++i) {
            View child = this.recyclerView.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = this.recyclerView.getChildViewHolder(child);
            if (viewHolder instanceof StaggeredGridViewHolder) {
                ((StaggeredGridViewHolder) viewHolder).recycle();
            }
        }

        EventBus.getDefault().unregister(this);
        Glide.get(this.context).clearMemory();
        this.data = null;
        this.context = null;
    }

    @Override
    public void showLoading() {
        this.recyclerView.finishLoading();
        this.isMine = UserPrefs.getUserId(this.context).equals(this.userId);
        if (this.isRefreshing) {
            EventBus.getDefault().post(new EventPayload(this.isMine ? EventId.REFRESH_MINE_LIKE_FINISH : EventId.REFRESH_TA_LIKE_FINISH, this.data));
        }

    }

    @Override
    public void onLazyLoad(@Nullable Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        // First load; the result replaces the list because initPresenter already set isRefreshing.
        this.presenter.loadLikes(this.userId, "0", null);
    }

    @Override
    protected void initView(View view) {
        this.recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recyclerview);
        this.emptyView = (TextView) view.findViewById(R.id.tv_ta_opus_empty);
        this.context = this.getActivity();
        // Fallback value only; initData replaces it with the "user_id" argument right after.
        this.userId = UserPrefs.getUserId(this.context);
        this.initData();
        this.initPresenter();
    }

    /**
     * Forwards a non-zero holder mode to the adapter; 0 keeps the current mode. This class calls
     * it with 11 for the header layout and 10 for the owner's plain list.
     */
    public void setPageSize(int mode) {
        if (mode != 0) {
            this.adapter.setHolderMode(mode);
        }
    }

    @Override
    public void onLikeListWithHeaderLoaded(MineLikeData likeData) {
        this.recyclerView.finishLoading();
        EventBus.getDefault().post(new EventPayload(this.isMine ? EventId.REFRESH_MINE_LIKE_FINISH : EventId.REFRESH_TA_LIKE_FINISH, likeData));
        this.setPageSize(11);
        if (this.wrapper.getHeadersCount() == 0) {
            this.wrapper.addHeaderView(this.headerView);
        }

        // The old decoration is removed before the new one is added so spacing is not applied
        // twice.
        this.recyclerView.removeItemDecoration(this.decoration);
        this.decoration = new SpacesItemDecoration(CommonUtils.scaleWidth(12), true);
        this.recyclerView.addItemDecoration(this.decoration);
        if (likeData != null) {
            this.articles.clear();
            this.articles.addAll(likeData.list);
            this.recyclerView.getAdapter().notifyDataSetChanged();
            this.recyclerView.setHasMore(false);
        }
    }

    @Override
    public void onLikeListLoaded(MineLikeData likeData) {
        this.recyclerView.finishLoading();
        this.isMine = UserPrefs.getUserId(this.context).equals(this.userId);
        this.data = likeData;
        // A null result only stops load-more; the shown list stays as it is.
        if (likeData == null) {
            this.recyclerView.setHasMore(false);
        } else {
            List<ArticleDetailInfo> list = likeData.list;
            if (list != null && list.size() != 0) {
                // Undoes the empty state that an earlier refresh of another user's list may have
                // shown.
                if (this.emptyView.isShown()) {
                    this.emptyView.setVisibility(View.GONE);
                    this.recyclerView.setVisibility(View.VISIBLE);
                }

                // Example: a refresh returning 20 items replaces the whole list and posts the
                // finish event; a later page of 20 with isRefreshing false is appended and
                // reported as inserts at oldSize through oldSize + 19.
                if (this.isRefreshing) {
                    this.isRefreshing = false;
                    // Re-armed on each non-empty refresh, since an empty page or the header path
                    // turns it off.
                    this.recyclerView.setHasMore(true);
                    if (this.wrapper.getHeadersCount() > 0) {
                        this.wrapper.clearHeadView();
                        this.wrapper.notifyDataSetChanged();
                    }

                    this.recyclerView.removeItemDecoration(this.decoration);
                    this.decoration = new SpacesItemDecoration(CommonUtils.scaleWidth(12));
                    this.recyclerView.addItemDecoration(this.decoration);
                    if (this.isMine) {
                        this.setPageSize(10);
                    }

                    this.articles.clear();
                    this.articles.addAll(list);
                    this.recyclerView.getAdapter().notifyDataSetChanged();
                    EventBus.getDefault().post(new EventPayload(this.isMine ? EventId.REFRESH_MINE_LIKE_FINISH : EventId.REFRESH_TA_LIKE_FINISH, likeData));
                } else {
                    int oldSize = this.articles.size();
                    this.articles.addAll(list);
                    this.recyclerView.getAdapter().notifyItemRangeInserted(oldSize, list.size());
                }

                // Updated only from non-empty pages.
                this.minTime = likeData.min_time;
            } else {
                // An empty page means nothing more to load; on a refresh, another user's list
                // switches to the empty text while the owner's list keeps the grid visible.
                this.recyclerView.setHasMore(false);
                if (this.isRefreshing) {
                    EventBus.getDefault().post(new EventPayload(this.isMine ? EventId.REFRESH_MINE_LIKE_FINISH : EventId.REFRESH_TA_LIKE_FINISH, likeData));
                    if (!this.isMine) {
                        this.recyclerView.setVisibility(View.GONE);
                        this.emptyView.setVisibility(View.VISIBLE);
                        this.emptyView.setText(cn.garmevio.communitylib.R.string.ta_like_empty);
                    }
                }
            }
        }
    }
}
