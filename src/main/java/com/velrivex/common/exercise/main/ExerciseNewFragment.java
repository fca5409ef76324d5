/*
 * Shows a topic's articles as a two-column grid and pages them in through an ArticleListRequest
 * presenter, which answers through the ArticleListView callbacks. newInstance stores the topic id
 * in the arguments. getLayout builds the view before initView reads the id, binds the adapter to
 * the articles list and attaches the presenter, and initListener then relies on that adapter.
 * onLazyLoad fetches the page in pageIndex, refreshData restarts from page 1, and showArticleList
 * replaces or appends rows according to pageIndex. Between initView and onDestroyView the fragment
 * listens on EventBus to copy like and comment changes into matching articles.
 */
package com.velrivex.common.exercise.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.velrivex.common.base.BaseFragment;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.event.EventPayload;
import com.velrivex.common.exercise.main.request.ArticleListRequest;
import com.velrivex.common.exercise.main.request.ArticleListView;
import com.velrivex.common.minepage.adapter.StaggerGridLayoutAdapter;
import com.velrivex.ctrls.LoadMoreRecyclerView;
import com.velrivex.ctrls.pulluptorefresh.PullRefreshLayout;
import com.velrivex.framework.EventId;
import com.velrivex.utils.ActivityStack;
import com.velrivex.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExerciseNewFragment extends BaseFragment implements ArticleListView{
    /**
     * Called after each page arrives with the new loading state, which showArticleList always
     * reports as false.
     */
    public interface LoadingListener {
        void onLoadingChanged(boolean loading);
    }

    ArticleListRequest presenter;
    String topicId;
    private ExerciseNewView contentView;
    private StaggerGridLayoutAdapter adapter;
    public List<ArticleDetailInfo> articles = new ArrayList<>();
    boolean loading;
    /**
     * Page passed to the presenter by refreshData and onLazyLoad. showArticleList treats 1 as a
     * full replace and any other value as an append.
     */
    int pageIndex = 1;
    PullRefreshLayout refreshLayout;
    LoadingListener loadingListener;

    public static ExerciseNewFragment newInstance(String topicId){
        Bundle bundle = new Bundle();
        bundle.putString("topic_id", topicId);
        ExerciseNewFragment fragment = new ExerciseNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object getLayout() {
        contentView = new ExerciseNewView(activity);
        return contentView;
    }

    public LoadMoreRecyclerView getRecyclerView(){
        if (contentView != null) {
            return contentView.recyclerView;
        }
        return null;
    }

    @Override
    protected void initView(View view) {
        topicId = this.getArguments().getString("topic_id");
        EventBus.getDefault().register(this);
        adapter = new StaggerGridLayoutAdapter(activity, articles, 205);
        contentView.recyclerView.setAdapter(adapter);

        presenter = new ArticleListRequest(activity);
        // Paired with detachView in onDestroyView, just as the EventBus registration above is
        // paired with unregister there.
        presenter.attachView2(this);
    }

    @Override
    protected void initListener() {
        contentView.recyclerView.setOnLoadMoreListener(new NewLoadMoreListener(this));
        adapter.setOnOpusClickListener(new NewOpusClickListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        presenter.detachView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPayload payload){
        if(payload != null){
            EventId eventId = payload.getEventId();
            Object[] args = payload.getArgs();
            // For REFRESH_AFTER_LIKE, args[0] must be an ArticleDetailInfo. Only the first article
            // with the same art_id is updated: its like flag, like count and comment count, plus
            // its comment list when the event carries one. A wrong argument type or a missing
            // sub-object is caught and only logged.
            if(eventId == EventId.REFRESH_AFTER_LIKE){
                // 是本页面点击的，就置忽略
                if(getActivity().equals(ActivityStack.getTopActivity())){
                    return;
                }
                try {
                    if (args != null && args.length >= 1) {
                        ArticleDetailInfo detailInfo = (ArticleDetailInfo) args[0];
                        for (int i = 0; i < articles.size(); i++) {
                            if (articles.get(i).art_id.equals(detailInfo.art_id)) {
                                if(detailInfo.cmt != null && detailInfo.cmt.list != null) {
                                    articles.get(i).cmt.list.clear();
                                    articles.get(i).cmt.list.addAll(detailInfo.cmt.list);
                                }
                                articles.get(i).actions.is_like = detailInfo.actions.is_like;
                                articles.get(i).stats.like_count = detailInfo.stats.like_count;
                                articles.get(i).stats.cmt_count = detailInfo.stats.cmt_count;
                                break;
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    public void refreshData(){
        if(presenter != null){
            // Resetting to page 1 and re-enabling has-more makes the next result replace the whole
            // list rather than append. Before initView has created the presenter this does
            // nothing.
            pageIndex = 1;
            contentView.recyclerView.setHasMore(true);
            presenter.loadArticles(topicId, pageIndex);
        }
    }

    @Override
    public void showArticleList(List<ArticleDetailInfo> list) {
        contentView.recyclerView.finishLoadMore();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setNotPullDownRefresh(false);
        }
        loading = false;
        if (loadingListener != null) {
            loadingListener.onLoadingChanged(loading);
        }
        // Page 1 swaps the whole list and redraws it. Later pages append and announce only the new
        // range: 20 existing rows plus 10 new ones gives notifyItemRangeInserted(20, 10).
        if (pageIndex == 1) {
            articles.clear();
            articles.addAll(list);
            contentView.recyclerView.getAdapter().notifyDataSetChanged();
        } else {
            int start = articles.size();
            articles.addAll(list);
            contentView.recyclerView.getAdapter().notifyItemRangeInserted(start, list.size());
        }

    }

    @Override
    public void showLoading() {
        contentView.recyclerView.finishLoadMore();
    }

    @Override
    public void hideLoading() {
        contentView.recyclerView.finishLoadMore();
        // Clears the has-more flag; within this class only refreshData sets it back to true.
        contentView.recyclerView.setHasMore(false);
        // Same refresh-layout call as in showArticleList, but the refreshing state is left
        // untouched.
        if (refreshLayout != null) {
            refreshLayout.setNotPullDownRefresh(false);
        }
    }

    @Override
    public void showToast(String msg) {
        DialogUtils.showShortTips(getContext(), msg);
    }

    @Override
    public void onLazyLoad(@Nullable Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        // Loads whatever page pageIndex holds, which is 1 unless something has changed it.
        presenter.loadArticles(topicId, pageIndex);
    }

    public void setRefreshLayout(PullRefreshLayout refreshLayout) {
        // Only the first non-null layout is kept and later calls are ignored. Passing null leaves
        // the slot open for a later call.
        if (this.refreshLayout == null) {
            this.refreshLayout = refreshLayout;
        }
    }
}
