/*
 * Shows a paged list of mixed content entries fetched by OpusListPresenter, with pull-to-refresh
 * and load-more on a LoadMoreRecyclerView, and keeps that list in step with EventBus events from
 * elsewhere in the app. initView looks up the views, builds the adapter around the shared opusList
 * and then asks the presenter for the first page. The presenter answers through the OpusListView
 * callbacks, and showOpusListPage appends each page to opusList. Event edits matching entries in
 * place and notifies the adapter, while updateGifPlayback starts or stops GIFs by their on-screen
 * position. onDestroy releases the video controller, detaches the presenter and unregisters from
 * EventBus.
 */
package com.velrivex.common.meetpage.select;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.bean.ActiveDetailInfo;
import com.velrivex.common.bean.ArticleCmtInfo;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.OpusListInfo;
import com.velrivex.common.bean.SoftWareDetailInfo;
import com.velrivex.common.bean.ThreadDetailInfo;
import com.velrivex.common.event.EventPayload;
import com.velrivex.common.meetpage.holder.OpusArticleHolder;
import com.velrivex.common.meetpage.select.opus.OpusListPresenter;
import com.velrivex.common.meetpage.select.opus.OpusListView;
import com.velrivex.common.minepage.WrapperLinearLayoutManager;
import com.velrivex.common.topicpage.adapter.OpusListAdapter;
import com.velrivex.ctrls.LoadMoreRecyclerView;
import com.velrivex.ctrls.TitleBarView;
import com.velrivex.ctrls.listvideocontrol.ScrollPlayController;
import com.velrivex.ctrls.pulluptorefresh.PullRefreshLayout;
import com.velrivex.framework.EventId;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.garnefen.circle.CircleConfig;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 相遇页被精选更多列表页
public class MeetMoreActivity extends BaseActivity implements OpusListView {
    private Context context;
    private TitleBarView titleBar;
    LoadMoreRecyclerView recyclerView;
    PullRefreshLayout refreshLayout;
    /**
     * Not read anywhere in this class.
     */
    int pageIndex = 1;
    /**
     * Set to the time field of the last entry after each non-empty page is appended.
     */
    int lastTime;
    /**
     * When true, the next non-empty page replaces the list instead of extending it. loadData sets
     * it, and showOpusListPage clears it.
     */
    boolean isFirstLoad;
    ScrollPlayController videoController;
    WrapperLinearLayoutManager layoutManager;

    private ArrayList<OpusListInfo> opusList;

    /**
     * Each call creates and attaches a new presenter, then requests the list with arguments 1 and
     * 0. The results arrive later through showOpusListPage.
     */
    private void loadData() {
        isFirstLoad = true;
        presenter = new OpusListPresenter(context);
        presenter.attachView2(this);

        presenter.loadOpusList(1, 0);
    }

    OpusListPresenter presenter;

    /**
     * The adapter holds the same opusList instance that Event and showOpusListPage change. Those
     * methods can refresh rows just by editing opusList and calling notify, so opusList must be
     * reassigned only here.
     */
    private void initRecyclerView() {
        videoController = new ScrollPlayController();
        opusList = new ArrayList<>();
        layoutManager = new WrapperLinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(this));
        OpusListAdapter adapter = new OpusListAdapter(context, opusList);
        adapter.setMode(206);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_meetmore;
    }

    @Override
    public void initListener() {
        // Each listener gets this activity, so paging, refresh and scroll callbacks can reach its
        // fields and methods.
        titleBar.setOnBackBtnClickListener(new BackClickListener(this));

        recyclerView.setOnLoadMoreListener(new MeetLoadMoreListener(this));
        recyclerView.addOnScrollListener(new MeetScrollListener(this));
        refreshLayout.setOnRefreshListener(new MeetRefreshListener(this));

    }

    @Override
    public void initView() {
        context = this;
        titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle(getString(R.string.meetmore_edit_recommend));
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.pullRfresh);
        // The loading indicator takes the theme colour only when circleType is not 1 and a
        // non-zero theme colour is set. Otherwise it keeps its default.
        if (CircleConfig.circleType != 1 && CommonUtils.getThemeColor() != 0) {
            refreshLayout.setLoadColor(CommonUtils.getThemeColor());
        }
        // The recycler view and opusList must exist before loadData, because the first page is
        // written into them.
        initRecyclerView();
        loadData();
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        EventBus.getDefault().register(this);
    }

    @Override 
    protected void onDestroy() {
        super.onDestroy();
        // Scroll listeners are removed first so that no scroll callback runs after the video
        // controller is released and set to null below.
        recyclerView.clearOnScrollListeners();
        videoController.release();
        videoController = null;
        presenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops when the screen loses focus.
        videoController.pausePlaying();
    }


    @Override
    public void showLoading() {
        // Only clears the refresh and load-more indicators. No separate loading view is shown.
        refreshLayout.setRefreshing(false);
        recyclerView.loadComplete();   
    }


    @Override
    public void showOpusListPage(ArrayList<OpusListInfo> mOpusList) {
        refreshLayout.setRefreshing(false);
        recyclerView.loadComplete();
        // A null or empty page marks the end of the data, and setHasMore(false) stops further
        // load-more requests. Example: the first page returns 10 entries, so the old list is
        // cleared, 10 entries are added and lastTime comes from entry 10. The next page of 10
        // makes 20 entries, and lastTime comes from entry 20.
        if (mOpusList != null && mOpusList.size() > 0) {
            if (isFirstLoad) {
                isFirstLoad = false;
                opusList.clear();
            }
            opusList.addAll(mOpusList);
            recyclerView.getAdapter().notifyDataSetChanged();
            lastTime = opusList.get(opusList.size() - 1).time;
        } else {
            recyclerView.setHasMore(false);
        }

    }


    @Override
    public void showToast(String txt) {
        DialogUtils.showToast(context,txt);
    }




    /**
     * MAIN mode delivers events on the main thread, so the adapter notifications below run on the
     * UI thread. Each branch casts arg items to the types that event is expected to carry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventPayload event) {
        EventId id = event.getEventId();
        Object[] arg = event.getArgs();
        // 作品点赞
        if (id == EventId.REFRESH_AFTER_LIKE) {
            ArticleDetailInfo dataInfo = (ArticleDetailInfo) arg[0];
            if (dataInfo == null) {
                return;
            }
            for (int i = 0; i < opusList.size(); i++) {
                if (opusList.get(i).rftype == 1) {
                    ArticleDetailInfo article_bean = (ArticleDetailInfo) opusList.get(i).opusData;
                    if (article_bean.art_id.equals(dataInfo.art_id)) {
                        if (dataInfo.cmt != null && dataInfo.cmt.list != null) {
                            if (article_bean.cmt == null) {
                                article_bean.cmt = new ArticleDetailInfo.CmtBean();
                                article_bean.cmt.list = new ArrayList<>();
                            }
                            article_bean.cmt.list.clear();
                            article_bean.cmt.list.addAll(dataInfo.cmt.list);
                        }
                        article_bean.actions.is_like = dataInfo.actions.is_like;
                        article_bean.stats.like_count = dataInfo.stats.like_count;
                        article_bean.stats.cmt_count = dataInfo.stats.cmt_count;
                        opusList.get(i).opusData = article_bean;
                        recyclerView.getAdapter().notifyDataSetChanged();
                        break;
                    }
                }
            }
        } else if (id == EventId.REFRESH_AFTER_DELETE_OPUS_CMT) { // 删除作品评论
            String art_id = (String) arg[0];
            String cmt_id = (String) arg[1];
            ArrayList<ArticleCmtInfo> cmtDatas = (ArrayList<ArticleCmtInfo>) arg[2];
            for (int i = 0; i < opusList.size(); i++) {
                if (opusList.get(i).rftype != 1) {
                    continue;
                }
                ArticleDetailInfo article_bean = (ArticleDetailInfo) opusList.get(i).opusData;
                if (article_bean.art_id.equals(art_id)) {
                    ArrayList<ArticleCmtInfo> subCmtDatas = new ArrayList();
                    for (int j = 0; j < cmtDatas.size(); j++) {
                        if (!"2".equals(cmtDatas.get(j).type)) {
                            subCmtDatas.add(cmtDatas.get(j));
                            if (subCmtDatas.size() == 3) {
                                break;
                            }
                        }
                    }
                    if (article_bean.cmt == null) {
                        article_bean.cmt = new ArticleDetailInfo.CmtBean();
                    }
                    article_bean.cmt.list = subCmtDatas;
                    article_bean.cmt.more = cmtDatas.size() > 3 ? 1 : 0;
                    article_bean.stats.cmt_count = cmtDatas.size();
                    opusList.get(i).opusData = article_bean;
                    recyclerView.getAdapter().notifyItemChanged(i);
                    break;
                }
            }
        } else if (id == EventId.REFRESH_AFTER_DELETE_OPUS) { // 删除作品
            String art_id = (String) arg[0];
            for (int i = 0; i < opusList.size(); i++) {
                if (opusList.get(i).rftype != 1) {
                    continue;
                }
                ArticleDetailInfo labelFormData = (ArticleDetailInfo) opusList.get(i).opusData;
                if (labelFormData.art_id.equals(art_id)) {
                    opusList.remove(i);
                    recyclerView.getAdapter().notifyItemRemoved(i);
                    i--;
                }
            }
        } else if (id == EventId.REFRESH_AFTER_CMT && arg[0] instanceof ArticleDetailInfo) { // 作品评论
            ArticleDetailInfo dataInfo = (ArticleDetailInfo) arg[0];
            if (dataInfo == null) {
                return;
            }
            for (int i = 0; i < opusList.size(); i++) {
                if (opusList.get(i).rftype != 1) {
                    continue;
                }

                ArticleDetailInfo article_bean = (ArticleDetailInfo) opusList.get(i).opusData;
                if (article_bean.art_id.equals(dataInfo.art_id)) {
                    if (article_bean.cmt == null) {
                        article_bean.cmt = new ArticleDetailInfo.CmtBean();
                        article_bean.cmt.list = new ArrayList<>();
                    }
                    // If the event carries no comment list, the existing preview is kept.
                    // Otherwise the preview is rebuilt from up to three comments whose type is not
                    // "2".
                    if (dataInfo.cmt != null && dataInfo.cmt.list != null) {
                        article_bean.cmt.list.clear();
                        for (int j = 0; j < dataInfo.cmt.list.size(); j++) {
                            if (!"2".equals(dataInfo.cmt.list.get(j).type)) {
                                article_bean.cmt.list.add(dataInfo.cmt.list.get(j));
                                if (article_bean.cmt.list.size() == 3) {
                                    break;
                                }
                            }

                        }
                    }

                    article_bean.actions.is_like = dataInfo.actions.is_like;
                    article_bean.stats.like_count = dataInfo.stats.like_count;
                    article_bean.stats.cmt_count = dataInfo.stats.cmt_count;
                    // Unlike the delete branch, the more flag here comes from the reported
                    // cmt_count rather than from the list size. Example: with cmt_count 4, more is
                    // set to 1 even if only two comments are shown.
                    if (article_bean.stats.cmt_count > 3) {
                        article_bean.cmt.more = 1;
                    } else {
                        article_bean.cmt.more = 0;
                    }
                    recyclerView.getAdapter().notifyItemChanged(i);
                    break;
                }
            }
        }

        // 更新关注、取消关注
        if (id == EventId.CHANGE_FOLLOW) {
            String user_id = (String) arg[0];
            String follow_state = (String) arg[1];

            // Updates follow_state on every entry by this user, whatever its type among rftype 1
            // to 4. Entries of other types are left unchanged. The adapter is notified once after
            // the loop.
            for (int i = 0; i < opusList.size(); i++) {
                if (opusList.get(i).rftype == 1) {
                    ArticleDetailInfo article_bean = (ArticleDetailInfo) opusList.get(i).opusData;
                    if (article_bean.user_id.equals(user_id)) {
                        article_bean.follow_state = follow_state;
                        opusList.get(i).opusData = article_bean;
                    }
                } else if (opusList.get(i).rftype == 2) {
                    ActiveDetailInfo article_bean = (ActiveDetailInfo) opusList.get(i).opusData;
                    if (article_bean.user_id.equals(user_id)) {
                        article_bean.follow_state = follow_state;
                        opusList.get(i).opusData = article_bean;
                    }
                } else if (opusList.get(i).rftype == 3) {
                    ThreadDetailInfo article_bean = (ThreadDetailInfo) opusList.get(i).opusData;
                    if (article_bean.user_id.equals(user_id)) {
                        article_bean.follow_state = follow_state;
                        opusList.get(i).opusData = article_bean;
                    }
                } else if (opusList.get(i).rftype == 4) {
                    SoftWareDetailInfo article_bean = (SoftWareDetailInfo) opusList.get(i).opusData;
                    if (article_bean.user_id.equals(user_id)) {
                        article_bean.follow_state = follow_state;
                        opusList.get(i).opusData = article_bean;
                    }
                }
            }
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    
    /**
     * Does nothing when one or no child is visible. Otherwise, for each OpusArticleHolder among
     * the first visibleItemCount children, it reads the drawable from the view returned by
     * applyThemeColor().
     */
    final void updateGifPlayback(RecyclerView recyclerView, int visibleItemCount) {
        if (visibleItemCount > 1) {
            for (int i = 0; i < visibleItemCount; i++) {
                try {
                    View childAt = recyclerView.getChildAt(i);
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(childAt);
                    if (holder instanceof OpusArticleHolder) {
                        OpusArticleHolder item_holder = (OpusArticleHolder) holder;
                        Drawable drawable = item_holder.applyThemeColor().getDrawable();
                        // A GIF plays only while the item's top edge lies strictly between -400
                        // and 400 pixels, and stops otherwise. Example: a top of 350 starts it,
                        // and a top of 400 stops it.
                        if (item_holder.getItemView().getTop() > -400 && item_holder.getItemView().getTop() < 400) {
                            if (drawable instanceof GifDrawable) {
                                ((GifDrawable) drawable).start();
                            }
                        } else {
                            if (drawable instanceof GifDrawable) {
                                ((GifDrawable) drawable).stop();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Each child's failure is caught separately, so one bad child does not stop
                    // the rest of the loop.
                    e.printStackTrace();
                }
            }
        }
    }
}
