/*
 * Shows one topic's opus list in a load-more RecyclerView and keeps it in step with edits made on
 * other screens. Items reach showOpusList through OpusListPresenter: on view creation (from a list
 * in the arguments or a fresh load), on a REFRESH_TOPIC_OPUS event, or page by page from
 * TopicOpusLoadMoreListener, which passes lastId as the cursor. The refreshing flag links these
 * paths: it makes the next non-empty result replace the list rather than append to it, and it
 * blocks load-more while set. EventBus events patch like, comment, follow and delete changes into
 * opusList in place. TopicOpusScrollListener and TopicOpusPreloadRunnable read the visible range
 * to drive GIF and video playback.
 */
package com.velrivex.common.topicpage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.velrivex.common.base.BaseFragment;
import com.velrivex.common.bean.ArticleCmtInfo;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.OpusListInfo;
import com.velrivex.common.bean.ThreadDetailInfo;
import com.velrivex.common.event.EventPayload;
import com.velrivex.common.meetpage.holder.OpusArticleHolder;
import com.velrivex.common.minepage.WrapperLinearLayoutManager;
import com.velrivex.common.topicpage.adapter.OpusListAdapter;
import com.velrivex.common.topicpage.presenter.OpusListPresenter;
import com.velrivex.common.topicpage.presenter.OpusListView;
import com.velrivex.ctrls.LoadMoreRecyclerView;
import com.velrivex.ctrls.listvideocontrol.ScrollPlayController;
import com.velrivex.framework.EventId;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicOpusListFragment extends BaseFragment implements OpusListView {
    LoadMoreRecyclerView recyclerView;
    private OpusListAdapter adapter;
    private Context context;
    /**
     * Backing list handed to the adapter; every handler changes it in place and then notifies the
     * adapter, so it is never reassigned after initData.
     */
    private ArrayList<OpusListInfo> opusList;
    OpusListPresenter presenter;
    String topicTag;
    /**
     * Paging cursor: the id of the last item now in opusList, set after each non-empty result and
     * passed by the load-more listener.
     */
    String lastId;
    WrapperLinearLayoutManager layoutManager;
    ScrollPlayController videoController;
    private Handler handler;
    /**
     * True from a refresh request until the next non-empty result arrives; while it is true,
     * load-more is skipped and that result replaces opusList. An empty result leaves it set.
     */
    boolean refreshing;

    @Override
    protected Object getLayout() {
        return R.layout.fragment_opus_list;
    }

    private void initPresenter() {
        // Starts true, so the first list to arrive, whether from the arguments or from the first
        // load, replaces the empty list and posts the finish event.
        refreshing = true;
        presenter = new OpusListPresenter(context);
        presenter.attachView2(this);
    }

    private void initData() {
        handler = new Handler();
        videoController = new ScrollPlayController();
        opusList = new ArrayList<>();
        layoutManager = new WrapperLinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OpusListAdapter(context, opusList);
        adapter.setMode(204);
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void initListener() {
        recyclerView.setOnLoadMoreListener(new TopicOpusLoadMoreListener(this));

        recyclerView.addOnScrollListener(new TopicOpusScrollListener(this));
    }

    /**
     * Single EventBus entry point, run on the main thread; each branch reads its arguments by
     * position from getArgs, so senders must keep the order used below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventPayload payload) {
        EventId eventId = payload.getEventId();
        Object[] object = payload.getArgs();
        if (eventId == EventId.REFRESH_TOPIC_OPUS) {
            // Set before the request so the coming page replaces opusList and load-more stays
            // blocked until it arrives.
            refreshing = true;
            recyclerView.finishLoading();
            // Same request as the first load in onViewCreated: "0" as the start and no cursor.
            presenter.loadOpusList(topicTag, 2, "0", null);
        }

        if (eventId == EventId.REFRESH_AFTER_LIKE) {
            // object[0] is the updated article; in this branch only entries with rftype 1 are
            // treated as articles.
            ArticleDetailInfo info = (ArticleDetailInfo) object[0];
            if (info == null) {
                return;
            }
            for (int i = 0; i < opusList.size(); i++) {
                if (opusList.get(i).rftype == 1) {
                    ArticleDetailInfo articleInfo = (ArticleDetailInfo) opusList.get(i).opusData;
                    if (articleInfo.art_id.equals(info.art_id)) {
                        // The comment preview is copied only when the event carries one; the like
                        // state and counts are copied whenever the ids match.
                        if (info.cmt != null && info.cmt.list != null) {
                            if (articleInfo.cmt == null) {
                                articleInfo.cmt = new ArticleDetailInfo.CmtBean();
                                articleInfo.cmt.list = new ArrayList<>();
                            }
                            articleInfo.cmt.list.clear();
                            articleInfo.cmt.list.addAll(info.cmt.list);
                        }
                        articleInfo.actions.is_like = info.actions.is_like;
                        articleInfo.stats.like_count = info.stats.like_count;
                        articleInfo.stats.cmt_count = info.stats.cmt_count;
                        opusList.get(i).opusData = articleInfo;
                        // Only the matched row is rebound, and the loop stops at the first match,
                        // so a later entry with the same article id keeps its old values.
                        recyclerView.getAdapter().notifyItemChanged(i);
                        break;
                    }
                }
            }
        }

        // refresh after comment
        if (eventId == EventId.REFRESH_AFTER_CMT) {
            // Unlike the like branch, entries are matched by the type of opusData, not by rftype.
            if (object[0] instanceof ArticleDetailInfo) {

                ArticleDetailInfo info = (ArticleDetailInfo) object[0];
                if (info == null) {
                    return;
                }
                for (int i = 0; i < opusList.size(); i++) {
                    if (!(opusList.get(i).opusData instanceof ArticleDetailInfo)) {
                        continue;
                    }
                    ArticleDetailInfo articleInfo = (ArticleDetailInfo) opusList.get(i).opusData;
                    if (articleInfo.art_id.equals(info.art_id)) {
                        if (articleInfo.cmt == null) {
                            articleInfo.cmt = new ArticleDetailInfo.CmtBean();
                            articleInfo.cmt.list = new ArrayList<>();
                        }
                        if (info.cmt != null) {
                            if (info.cmt.list != null) {
                                articleInfo.cmt.list.clear();
                                for (int j = 0; j < info.cmt.list.size(); j++) {
                                    // Rebuilds the preview from the event's comments, skipping
                                    // type "2" and keeping at most three; e.g. types 1,2,1,1,1
                                    // keep the first, third and fourth.
                                    if (!"2".equals(info.cmt.list.get(j).type)) {
                                        articleInfo.cmt.list.add(info.cmt.list.get(j));
                                        if (articleInfo.cmt.list.size() == 3) {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        articleInfo.actions.is_like = info.actions.is_like;
                        articleInfo.stats.like_count = info.stats.like_count;
                        articleInfo.stats.cmt_count = info.stats.cmt_count;
                        // The more flag follows cmt_count, not the preview size: a count of 4 sets
                        // it to 1, and a count of 3 or less sets it to 0.
                        if (articleInfo.stats.cmt_count > 3) {
                            articleInfo.cmt.more = 1;
                        } else {
                            articleInfo.cmt.more = 0;
                        }
                        opusList.get(i).opusData = articleInfo;
                        // The whole list is rebound here, unlike the single-row notify in the like
                        // branch.
                        recyclerView.getAdapter().notifyDataSetChanged();
                        break;
                    }
                }
            }
        }

        if (eventId == EventId.REFRESH_AFTER_DELETE_OPUS_CMT) {
            String cmtId, artId;
            // Arguments are, in order, the article id, a comment id, and the article's remaining
            // comments.
            artId = (String) object[0];
            cmtId = (String) object[1];
            ArrayList<ArticleCmtInfo> cmtList = (ArrayList<ArticleCmtInfo>) object[2];
            for (int i = 0; i < opusList.size(); i++) {
                if (!(opusList.get(i).opusData instanceof ArticleDetailInfo)) {
                    continue;
                }
                ArticleDetailInfo articleInfo = (ArticleDetailInfo) opusList.get(i).opusData;
                if (articleInfo.art_id.equals(artId)) {
                    ArrayList<ArticleCmtInfo> list = new ArrayList<>();
                    // Same preview rule as after a comment: up to three comments whose type is not
                    // "2".
                    for (int j = 0; j < cmtList.size(); j++) {
                        if (!"2".equals(cmtList.get(j).type)) {
                            list.add(cmtList.get(j));
                            if (list.size() == 3) {
                                break;
                            }
                        }
                    }
                    if (articleInfo.cmt == null) {
                        articleInfo.cmt = new ArticleDetailInfo.CmtBean();
                    }
                    articleInfo.cmt.list = list;
                    // Both the flag and the count come from the size of the full remaining list;
                    // e.g. 5 comments left give cmt_count 5 and more 1.
                    articleInfo.cmt.more = cmtList.size() > 3 ? 1 : 0;
                    articleInfo.stats.cmt_count = cmtList.size();
                    opusList.get(i).opusData = articleInfo;
                    recyclerView.getAdapter().notifyDataSetChanged();
                    break;
                }
            }
        }

        if (eventId == EventId.REFRESH_AFTER_DELETE_OPUS) {
            String artId = (String) object[0];
            for (int i = 0; i < opusList.size(); i++) {
                if (!(opusList.get(i).opusData instanceof ArticleDetailInfo)) {
                    continue;
                }
                ArticleDetailInfo articleInfo = (ArticleDetailInfo) opusList.get(i).opusData;
                if (articleInfo.art_id.equals(artId)) {
                    // Breaking right after the remove keeps the index valid, because continuing
                    // the loop would skip the entry that moved into slot i.
                    opusList.remove(i);
                    recyclerView.getAdapter().notifyItemRemoved(i);
                    // When the last entry goes, the list is hidden and MINE_OPUS_EMPTY is posted.
                    if (opusList.size() <= 0) {
                        recyclerView.setVisibility(View.GONE);
                        EventBus.getDefault().post(new EventPayload(EventId.MINE_OPUS_EMPTY));
                    }
                    break;
                }
            }
        }

        if (eventId == EventId.CHANGE_FOLLOW) {
            String userId, followState;
            userId = (String) object[0];
            followState = (String) object[1];
            // No break here: every article (rftype 1) and thread (rftype 3) by that user gets the
            // new follow_state, and the list is then refreshed once.
            for (int i = 0; i < opusList.size(); i++) {
                if (opusList.get(i).rftype == 1) {
                    ArticleDetailInfo articleInfo = (ArticleDetailInfo) opusList.get(i).opusData;
                    if (articleInfo.user_id.equals(userId)) {
                        articleInfo.follow_state = followState;
                        opusList.get(i).opusData = articleInfo;
                    }
                } else if (opusList.get(i).rftype == 3) {
                    ThreadDetailInfo info = (ThreadDetailInfo) opusList.get(i).opusData;
                    if (info.user_id.equals(userId)) {
                        info.follow_state = followState;
                        opusList.get(i).opusData = info;
                    }
                }

            }
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }


    @Override
    protected void initView(View view) {
        context = getActivity();
        recyclerView = view.findViewById(R.id.opusRecyclerView);
        recyclerView.setFooterPadding();
        recyclerView.addItemDecoration(new ListItemDecoration(CommonUtils.scaleWidth(20), 1));
        // initData needs context and recyclerView, which are set just above, and initPresenter
        // comes after it so that refreshing is set once the list exists.
        initData();
        initPresenter();
    }

    //region 动图播放控制：靠近顶部的动图播放，其余暂停
    void toggleGifPlayback(RecyclerView recyclerView, int count) {
        // Nothing happens unless at least two items are visible; GIFs in children whose top lies
        // within 400 pixels of the list top play, and all others stop.
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                // A failure on one child is only logged, so the remaining children are still
                // handled.
                try {
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                    if (holder instanceof OpusArticleHolder) {
                        OpusArticleHolder opusHolder = (OpusArticleHolder) holder;
                        Drawable drawable = opusHolder.applyThemeColor().getDrawable();
                        int t = opusHolder.getItemView().getTop();
                        // e.g. a top of -350 plays, while -450 or 400 stops.
                        if ((t > -400) && (t < 400)) {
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
                    e.printStackTrace();
                }
            }
        }
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                try {
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                    if (holder instanceof OpusArticleHolder) {
                        OpusArticleHolder opusHolder = (OpusArticleHolder) holder;
                        Drawable drawable = opusHolder.applyThemeColor().getDrawable();
                        int t = opusHolder.getItemView().getTop();

                        if ((t > -400) && (t < 400)) {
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
                    e.printStackTrace();
                }
            }
        }
    }
    //endregion


    @Override
    public void showOpusList(List<OpusListInfo> list) {
        // Runs for both the arguments list and each presenter result, and ends the load-more state
        // before anything else.
        recyclerView.finishLoading();
        if (list != null && list.size() > 0) {
            // The first non-empty page after a refresh clears the list and announces
            // REFRESH_TOPIC_OPUS_FINISH with the new items; later pages only append.
            if (refreshing) {
                refreshing = false;
                opusList.clear();
                EventBus.getDefault().post(new EventPayload(EventId.REFRESH_TOPIC_OPUS_FINISH, list));
            }

            opusList.addAll(list);
            recyclerView.getAdapter().notifyDataSetChanged();
            // The next page continues after the id of the last item now in the list.
            lastId = opusList.get(opusList.size() - 1).id;


        } else {
            // A null or empty result ends paging; during a refresh the finish event is still
            // posted with that result, and refreshing stays true.
            recyclerView.setHasMore(false);
            if (refreshing) {
                EventBus.getDefault().post(new EventPayload(EventId.REFRESH_TOPIC_OPUS_FINISH, list));
            }

        }
    }

    @Override
    public void showLoading() {
        // The presenter's loading callback only ends the load-more state here.
        recyclerView.finishLoading();
    }

    @Override
    public void showToast(String msg) {
        DialogUtils.showShortTips(context, msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching and unregistering keep late results and events from reaching this fragment.
        // Pending preload runnables are removed before videoController is nulled, because they
        // dereference it.
        presenter.detachView();
        Glide.get(context).clearMemory();
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        videoController.release();
        videoController = null;

        layoutManager = null;
        context = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Video pauses whenever the fragment pauses; onResume re-checks playback through the
        // delayed preload runnable.
        videoController.pausePlaying();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible fragment schedules the check, delayed 200 ms; the runnable reads the
        // visible range when it runs.
        if (!isHidden()) {
            handler.postDelayed(new TopicOpusPreloadRunnable(this), 200);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments must be present and carry the tag. A non-empty TOPIC_LIST goes through
        // showOpusList like a loaded page; otherwise the first page is requested.
        topicTag = bundle.getString("tag");
        ArrayList<OpusListInfo> list = (ArrayList<OpusListInfo>) bundle.getSerializable("TOPIC_LIST");
        if (list != null && list.size() > 0) {
            showOpusList(list);
        } else {
            presenter.loadOpusList(topicTag, 2, "0", null);
        }
        // The check keeps a repeated onViewCreated from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onLazyLoad(@Nullable Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);

    }
}
