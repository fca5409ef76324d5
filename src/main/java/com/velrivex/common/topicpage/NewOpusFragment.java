/*
 * Shows the newest works for one tag in a two-column staggered grid with load-more paging, fed by
 * OpusListPresenter through the OpusListView callbacks. The isRefreshing flag is set when the
 * presenter is created and on a REFRESH_NEW_OPUS event, and it decides whether the next
 * showOpusList result replaces the list or is appended to it. Bus events also remove a deleted
 * work and copy like and comment state into a matching item. The fragment posts events back so the
 * topic page can stop its spinner or show an empty view. onCreate reads the tag and registers on
 * the bus, initView builds the grid before the presenter, and onDestroy undoes both.
 */
package com.velrivex.common.topicpage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.velrivex.common.base.BaseFragment;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.OpusListInfo;
import com.velrivex.common.event.EventPayload;
import com.velrivex.common.minepage.adapter.StaggerGridLayoutAdapter;
import com.velrivex.common.minepage.adapter.StaggeredGridViewHolder;
import com.velrivex.common.topicpage.presenter.OpusListPresenter;
import com.velrivex.common.topicpage.presenter.OpusListView;
import com.velrivex.ctrls.LoadMoreRecyclerView;
import com.velrivex.ctrls.SpacesItemDecoration;
import com.velrivex.framework.EventId;
import com.velrivex.utils.ActivityStack;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewOpusFragment extends BaseFragment implements OpusListView {

    OpusListPresenter presenter;
    private LoadMoreRecyclerView recyclerView;
    private StaggerGridLayoutAdapter adapter;
    private ArrayList<OpusListInfo> opusList;
    private Context context;
    /**
     * True means the next non-empty result replaces opusList. Only a non-empty result clears it,
     * so after an empty refresh the next page still replaces the list.
     */
    boolean isRefreshing;
    String tag;
    /**
     * Id of the last item in opusList, updated after every non-empty result.
     */
    String lastId;

    @Override
    protected Object getLayout() {
        return R.layout.fragment_opus_list;
    }

    @Override
    protected void initView(View view) {
        context = getActivity();
        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.opusRecyclerView);
        recyclerView.setFooterPadding();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(CommonUtils.scaleWidth(12));
        recyclerView.addItemDecoration(itemDecoration);
        initData();
        initPresenter();
    }

    @Override
    protected void initListener() {
        recyclerView.setOnLoadMoreListener(new NewOpusLoadMoreListener(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must exist and hold the tag; TopicActivity supplies them when it builds this
        // fragment.
        tag = getArguments().getString("tag");
        EventBus.getDefault().register(this);
    }

    private void initPresenter() {
        isRefreshing = true;
        presenter = new OpusListPresenter(context);
        presenter.attachView2(this);
    }

    private void initData() {
        opusList = new ArrayList<>();
        // Two columns stacked vertically. The adapter is given opusList, and later changes to that
        // list are signalled with notify calls on the adapter.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StaggerGridLayoutAdapter(context, opusList, 204);
        adapter.setPageType(204);
        adapter.setHolderMode(11);
        recyclerView.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventPayload event) {
        EventId id = event.getEventId();
        Object[] args = event.getArgs();

        //最新下拉刷新
        if (id == EventId.REFRESH_NEW_OPUS) {
            // Marks the reload as a refresh, ends any load-more in progress, scrolls to the top
            // and requests the first page with the same arguments onLazyLoad uses.
            isRefreshing = true;
            recyclerView.finishLoading();
            recyclerView.smoothScrollToPosition(0);
            presenter.loadOpusList(tag, 1, "0", null);
        }

        //删除作品
        if (id == EventId.REFRESH_AFTER_DELETE_OPUS) {
            // args[0] is the id of the deleted work, and every item's opusData is cast to
            // ArticleDetailInfo while searching. Only the first match is removed and the loop
            // stops there, so the index passed to notifyItemRemoved stays valid. Removing the last
            // item hides the grid and posts MINE_OPUS_EMPTY.
            String opusId = (String) args[0];
            for (int i = 0; i < opusList.size(); i++) {
                if (((ArticleDetailInfo) opusList.get(i).opusData).art_id.equals(opusId)) {
                    opusList.remove(i);
                    recyclerView.getAdapter().notifyItemRemoved(i);
                    if (opusList.size() <= 0) {
                        recyclerView.setVisibility(View.GONE);
                        EventBus.getDefault().post(new EventPayload(EventId.MINE_OPUS_EMPTY));
                    }
                    break;
                }
            }
        }


        //点赞后刷新，当前页面在栈顶时不处理
        if (id == EventId.REFRESH_AFTER_LIKE) {
            if (getActivity().equals(ActivityStack.getTopActivity())) return;
            ArticleDetailInfo detailInfo = (ArticleDetailInfo) args[0];
            if (detailInfo == null) return;

            // Only items with rftype 1 are compared. On the first whose art_id matches, the
            // comment list is replaced only when the update carries one, and it is created first
            // if missing. The like flag, like count and comment count are then copied, the whole
            // grid is redrawn and the handler returns, so later duplicates keep their old state.
            for (int i = 0; i < opusList.size(); i++) {
                if (opusList.get(i).rftype == 1) {
                    ArticleDetailInfo opus = (ArticleDetailInfo) opusList.get(i).opusData;
                    if (opus.art_id.equals(detailInfo.art_id)) {
                        if (detailInfo.cmt != null && detailInfo.cmt.list != null) {
                            if (opus.cmt == null) {
                                opus.cmt = new ArticleDetailInfo.CmtBean();
                                opus.cmt.list = new ArrayList<>();
                            }
                            opus.cmt.list.clear();
                            opus.cmt.list.addAll(detailInfo.cmt.list);
                        }
                        opus.actions.is_like = detailInfo.actions.is_like;
                        opus.stats.like_count = detailInfo.stats.like_count;
                        opus.stats.cmt_count = detailInfo.stats.cmt_count;
                        opusList.get(i).opusData = opus;
                        recyclerView.getAdapter().notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void showLoading() {
        // No separate loading indicator here; it only ends the load-more footer state.
        recyclerView.finishLoading();
    }

    @Override
    public void showOpusList(List<OpusListInfo> opusList) {
        // The footer is stopped first, whatever the result.
        recyclerView.finishLoading();
        if (opusList != null && opusList.size() > 0) {
            // Refresh: the old items are cleared, and the finish event lets the host stop its
            // pull-to-refresh spinner.
            if (isRefreshing) {
                isRefreshing = false;
                this.opusList.clear();
                //隐藏 topic item 刷新圈
                EventBus.getDefault().post(new EventPayload(EventId.REFRESH_NEW_OPUS_FINISH));

                this.opusList.addAll(opusList);
                recyclerView.getAdapter().notifyDataSetChanged();
            } else {
                // Append: with 20 items shown and 10 arriving, position is 20 and positions 20 to
                // 29 are announced as inserted.
                int position = this.opusList.size();
                this.opusList.addAll(opusList);
                recyclerView.getAdapter().notifyItemRangeInserted(position, opusList.size());
            }
            lastId = this.opusList.get(this.opusList.size() - 1).id;
        } else {
            // A null or empty page ends paging. During a refresh it also posts
            // TOPIC_NEW_OPUS_EMPTY, and the old items stay in place.
            recyclerView.setHasMore(false);
            if (isRefreshing) {
                //显示暂无结果
                EventBus.getDefault().post(new EventPayload(EventId.TOPIC_NEW_OPUS_EMPTY));
            }
        }
    }

    @Override
    public void showToast(String msg) {
        DialogUtils.showShortTips(context, msg);
    }

    @Override
    public void onLazyLoad(@Nullable Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        // The first page is requested lazily, which depends on the presenter created in initView.
        presenter.loadOpusList(tag, 1, "0", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter, clears Glide's memory cache and leaves the bus before releasing
        // holders.
        presenter.detachView();
        Glide.get(context).clearMemory();
        EventBus.getDefault().unregister(this);
        //缓冲池回收
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            // Only holders still attached as children of the grid are recycled here.
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder instanceof StaggeredGridViewHolder) {
                ((StaggeredGridViewHolder) holder).recycle();
            }
        }
        context = null;
    }
}
