/*
 * Shows one user's articles in a two-column staggered grid and pages through them. initView wires
 * the views and sends the first-page request through ArticleListPresenter, whose replies reach
 * handleArticles: a first page replaces the list and a later page is appended. The refreshing
 * flag, shared with OpusLoadMoreListener, marks a pending first page and blocks load-more until a
 * non-empty one arrives. lastArticleId, taken from the last item, is the load-more cursor.
 * EventBus posts update like state or drop a deleted article.
 */
package com.velrivex.common.minepage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.velrivex.common.base.BaseFragment;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.event.EventPayload;
import com.velrivex.common.minepage.adapter.StaggerGridLayoutAdapter;
import com.velrivex.common.minepage.adapter.StaggeredGridViewHolder;
import com.velrivex.common.minepage.presenter.ArticleListPresenter;
import com.velrivex.common.minepage.presenter.contract.ArticleView;
import com.velrivex.ctrls.LoadMoreRecyclerView;
import com.velrivex.ctrls.SpacesItemDecoration;
import com.velrivex.ctrls.WrapperStaggeredGridLayoutManager;
import com.velrivex.framework.EventId;
import com.velrivex.utils.ActivityStack;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.garnefen.circle.UserPrefs;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 给动态和他人动态使用的
 */
public class MineOpusFragment extends BaseFragment implements ArticleView {

    /**
     * True when userId matches the logged-in user; picks holder mode 12 or 11 and which finish
     * event is posted.
     */
    private boolean isMine;
    private StaggerGridLayoutAdapter adapter;
    private Context context;
    private LoadMoreRecyclerView recyclerView;
    /**
     * List given to the adapter; each change here is followed by a matching notify call.
     */
    private ArrayList<ArticleDetailInfo> articles;
    /**
     * art_id of the last loaded article, sent by OpusLoadMoreListener to fetch the next page.
     */
    String lastArticleId;
    ArticleListPresenter presenter;
    String userId;

    /**
     * Set by a first-page request and cleared only when a non-empty first page arrives; an empty
     * first page or a failure leaves it set, so load-more keeps being skipped.
     */
    boolean refreshing;
    private LinearLayout emptyLayout;
    private TextView emptyLikeText;
    private TextView taEmptyText;

    int scrollOffset = 0;

    private boolean readCache = true; // 默认第一次读缓存

    @Override
    protected Object getLayout() {
        return R.layout.activity_mine_artical;
    }

    private void initData() {
        context = getActivity();
        Bundle bundle = getArguments();
        userId = bundle.getString("user_id");
        // Bundle.getBoolean gives false for a missing key, so the true initializer does not
        // survive this line.
        readCache = bundle.getBoolean("IS_READ_CACHE");

        articles = new ArrayList<>();

        WrapperStaggeredGridLayoutManager layoutManager = new WrapperStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        adapter = new StaggerGridLayoutAdapter(context, articles, 203);
        adapter.setHolderMode(12);

        recyclerView.setFooterPadding();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(CommonUtils.scaleWidth(12));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(spacesItemDecoration);

        // isMine decides the holder mode below, replacing the 12 set above: 12 for one's own page,
        // 11 for another user's.
        isMine = UserPrefs.getUserId(context).equals(userId);

        if (isMine) { // 如果自己主页
            adapter.setHolderMode(12);
        } else {
            adapter.setHolderMode(11);
        }


    }

    public void scrollToTop() {
        if (recyclerView != null) recyclerView.smoothScrollToPosition(0);
    }

    @Override
    protected void initView(View view) {
        // 设置空布局的底部间距
        RelativeLayout.LayoutParams layoutParams = null;
        emptyLayout = (LinearLayout) view.findViewById(R.id.mineEmptyLayout);
        layoutParams = (RelativeLayout.LayoutParams) emptyLayout.getLayoutParams();
        layoutParams.bottomMargin = CommonUtils.scaleWidth(140);
        emptyLayout.setLayoutParams(layoutParams);

        emptyLikeText = (TextView) view.findViewById(R.id.mine_like_empty);
        ImageView arrowView = (ImageView) view.findViewById(R.id.ivEmptyArrow);

        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recyclerview);
        taEmptyText = (TextView) view.findViewById(R.id.tv_ta_opus_empty);
        emptyLikeText.setTextColor(CommonUtils.getDefaultColor());
        CommonUtils.applyDefaultFilter(context, arrowView);

        // initData needs recyclerView, found above, and the first request needs the presenter
        // target and list that initData prepares.
        initData();
        requestFirstPage();
    }

    @Override
    protected void initListener() {
        // Requires initView to have run, since recyclerView is assigned there.
        recyclerView.setOnLoadMoreListener(new OpusLoadMoreListener(this));
        recyclerView.addOnScrollListener(new OpusScrollListener(this));
    }

    private void requestFirstPage() {
        presenter = new ArticleListPresenter(context);
        presenter.attachView(this);
        refreshing = true;
        // "0" with no cursor asks for the first page; when readCache is true, onCacheLoaded
        // follows with the same request and readCache false.
        presenter.loadArticles(userId, "0", null, readCache);
    }

    /**
     * 重新请求第一页数据
     */
    public void reloadForUser(String userId) {
        // Before initView, recyclerView, adapter and presenter are null, so only userId, isMine
        // and refreshing change.
        if (recyclerView != null) {
            recyclerView.finishLoading();
        }

        // 重置一下用户id
        if (!TextUtils.isEmpty(userId)) {
            // Reached only for a non-empty id; an empty one keeps the current user and just
            // reloads.
            this.userId = userId;
            isMine = userId.equals(UserPrefs.getUserId(getContext()));
            if (adapter != null) {
                adapter.setHolderMode(isMine ? 12 : 11);
            }
        }

        refreshing = true;
        if (presenter != null) {
            // Always skips the cache, unlike the first request.
            presenter.loadArticles(this.userId, "0", null, false);
        }

    }

    @Override
    public void onCacheLoaded(ArrayList<ArticleDetailInfo> articleDetailInfos) {
        handleArticles(articleDetailInfos);
        // handleArticles cleared refreshing if the cache was non-empty; setting it again makes the
        // fresh page replace the cached one, e.g. 10 cached plus 10 fresh stays 10 rows, not 20.
        refreshing = true;

        // 不读缓存，重新请求第一页数据
        presenter.loadArticles(userId, "0", null, false);
    }

    @Override
    public void showErrorTips(String errorMsg) {
        DialogUtils.showShortTips(context, errorMsg);
    }

    /** The presenter's failure path reports through showToast and showLoading. */
    @Override
    public void showToast(String str) {
        showErrorTips(str);
    }

    @Override
    public void showLoading() {
        onRequestFailed();
    }

    @Override
    public void onArticlesLoaded(ArrayList<ArticleDetailInfo> articleDetailInfos) {
        handleArticles(articleDetailInfos);
    }

    @Override
    public void onRequestFailed() {
        // Ends the loading state; refreshing stays set, so a retry still counts as a first page.
        recyclerView.finishLoading();

        if (refreshing) {
            // Posts the current list so subscribers waiting on a first page hear that it ended
            // even on failure.
            EventBus.getDefault().post(new EventPayload(isMine ? EventId.REFRESH_MINE_OPUS_FINISH : EventId.REFRESH_TA_OPUS_FINISH, articles));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so Event receives posts for the
        // fragment's whole life.
        EventBus.getDefault().register(this);
    }

    /**
     * Applies one page. Null is ignored. An empty first page shows the empty state for own or
     * other opus, and an empty later page stops paging. A non-empty first page replaces the list,
     * turns paging back on and posts the finish event, and later pages are appended.
     */
    private void handleArticles(ArrayList<ArticleDetailInfo> details) {
        // Called first so the loading state ends even for null or empty replies.
        recyclerView.finishLoading();
        if (details == null) return;

        if (details != null && details.size() == 0) {
            if (refreshing) {
                articles.clear();
                recyclerView.getAdapter().notifyDataSetChanged();
                recyclerView.setLoadTexVISI(false);
                if (UserPrefs.getUserId(context).equals(userId)) {
                    EventBus.getDefault().post(new EventPayload(EventId.REFRESH_MINE_OPUS_FINISH, details));
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    EventBus.getDefault().post(new EventPayload(EventId.REFRESH_TA_OPUS_FINISH, details));
                    taEmptyText.setVisibility(View.VISIBLE);
                }
            } else {
                // An empty later page means the end; hasMore goes back on only with a non-empty
                // first page.
                recyclerView.setHasMore(false);
            }
            return;
        }

        // A non-empty page hides both empty views and shows the load text again.
        recyclerView.setLoadTexVISI(true);
        emptyLayout.setVisibility(View.GONE);
        taEmptyText.setVisibility(View.GONE);
        if (refreshing) {
            refreshing = false;
            recyclerView.setHasMore(true);
            articles.clear();
            articles.addAll(details);
            recyclerView.getAdapter().notifyDataSetChanged();
            EventId eventId = isMine ? EventId.REFRESH_MINE_OPUS_FINISH : EventId.REFRESH_TA_OPUS_FINISH;
            EventBus.getDefault().post(new EventPayload(eventId, details));
        } else {
            // E.g. 20 shown plus 10 new: notifyItemRangeInserted(20, 10) updates only the new
            // rows.
            int insertOffset = articles.size();
            articles.addAll(details);
            recyclerView.getAdapter().notifyItemRangeInserted(insertOffset, details.size());
        }

        // The list is non-empty here, since empty pages returned above; e.g. after 30 rows this is
        // the id at index 29.
        lastArticleId = articles.get(articles.size() - 1).art_id;

    }

    /**
     * Runs on the main thread for every EventPayload; only REFRESH_AFTER_LIKE and
     * REFRESH_AFTER_DELETE_OPUS act, with the article or deleted id in args[0].
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventPayload payload) {
        EventId eventId = payload.getEventId();
        Object[] objs = payload.getArgs();

        if (eventId == EventId.REFRESH_AFTER_LIKE) {
            // Like updates apply only while this fragment's activity is not the top one.
            if (getActivity().equals(ActivityStack.getTopActivity())) {
                return;
            }

            ArticleDetailInfo detailInfo = (ArticleDetailInfo) objs[0];
            if (detailInfo == null) {
                return;
            }
            // Updates the first article with a matching art_id; the matched item's cmt.list,
            // actions and stats must be non-null.
            for (int i = 0; i < articles.size(); i++) {
                if (articles.get(i).art_id.equals(detailInfo.art_id)) {
                    // The comment list is replaced only when the event carries one; like state and
                    // counts are copied regardless.
                    if (detailInfo.cmt != null && detailInfo.cmt.list != null) {
                        articles.get(i).cmt.list.clear();
                        articles.get(i).cmt.list.addAll(detailInfo.cmt.list);
                    }
                    articles.get(i).actions.is_like = detailInfo.actions.is_like;
                    articles.get(i).stats.like_count = detailInfo.stats.like_count;
                    articles.get(i).stats.cmt_count = detailInfo.stats.cmt_count;
                    recyclerView.getAdapter().notifyItemChanged(i);
                    break;
                }
            }
        }

        // 删除动态后
        if (eventId == EventId.REFRESH_AFTER_DELETE_OPUS) {
            String deletedId = (String) objs[0];
            for (int i = 0; i < articles.size(); i++) {
                // Removes the first match and notifies by index so the grid animates the removal.
                if (articles.get(i).art_id.equals(deletedId)) {

                    articles.remove(i);
                    recyclerView.getAdapter().notifyItemRemoved(i);
                    // Deleting the last row shows the own or other empty view, as an empty first
                    // page does.
                    if (articles.size() <= 0) {
                        recyclerView.setLoadTexVISI(false);
                        if (UserPrefs.getUserId(context).equals(userId)) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            taEmptyText.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                }
            }
        }

        // 再次查找同 id 的动态并移除
        if (eventId == EventId.REFRESH_AFTER_DELETE_OPUS) {
            // Runs after the pass above, so it removes a further item with the same id if one
            // exists; this pass shows only emptyLayout when the list empties.
            String deletedId = (String) objs[0];
            for (int i = 0; i < articles.size(); i++) {
                if (articles.get(i).art_id.equals(deletedId)) {
                    articles.remove(i);
                    recyclerView.getAdapter().notifyItemRemoved(i);
                    if (articles.size() <= 0) {
                        recyclerView.setLoadTexVISI(false);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            }
            return;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();

        EventBus.getDefault().unregister(this);

        // Needs context, so it runs before context is nulled below; clears Glide's memory cache.
        Glide.get(context).clearMemory();
        // Calls recycle on each attached StaggeredGridViewHolder child.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder instanceof StaggeredGridViewHolder) {
                ((StaggeredGridViewHolder) holder).recycle();
            }
        }
        articles = null;
        context = null;
    }


}
