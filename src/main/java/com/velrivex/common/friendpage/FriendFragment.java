/*
 * Shows a feed of opus items in a pull-to-refresh, load-more list and keeps it in step with
 * EventBus events and with uploads queued in PostOpusManagerV2. The presenter fetches data and
 * answers through the OpusListView callbacks: showLatest appends a first batch and requests a page
 * with cursor "0", showMore appends pages, and showNewer puts fresh items in front. opusList is
 * the shared item list, and each change to it is followed by an adapter notify call. An upload in
 * progress is held in pendingPost, and updateProgress, showPostSuccess and showPostFailed move the
 * progress bar through its states. On success the feed loads items newer than its first one and
 * scrolls to the top.
 */
package com.velrivex.common.friendpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.velrivex.common.base.BaseFragment;
import com.velrivex.common.bean.ArticleCmtInfo;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.OpusListInfo;
import com.velrivex.common.event.EventPayload;
import com.velrivex.common.friendpage.presenter.OpusListPresenter;
import com.velrivex.common.friendpage.presenter.OpusListPresenterBase;
import com.velrivex.common.friendpage.presenter.OpusListView;
import com.velrivex.common.meetpage.holder.OpusArticleHolder;
import com.velrivex.common.minepage.WrapperLinearLayoutManager;
import com.velrivex.common.notice.NoticeCountManager;
import com.velrivex.common.publishpage.PostOpusManagerV2;
import com.velrivex.common.topicpage.ListItemDecoration;
import com.velrivex.common.topicpage.adapter.OpusListAdapter;
import com.velrivex.ctrls.LoadMoreRecyclerView;
import com.velrivex.ctrls.OpusProgressBar;
import com.velrivex.ctrls.TitleBarView;
import com.velrivex.ctrls.listvideocontrol.ScrollPlayController;
import com.velrivex.ctrls.pulluptorefresh.PullRefreshLayout;
import com.velrivex.framework.EventId;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.StatusBarUtil2;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendFragment extends BaseFragment implements View.OnClickListener, OpusListView {

    /**
     * Set in initView from the inflated view, then used to build the presenter and adapter and to
     * show toasts.
     */
    private Context context;

    private TitleBarView titleBar;

    /**
     * Created and attached in initView on each view creation and detached in onDestroyView;
     * fetched data comes back through the OpusListView methods below.
     */
    OpusListPresenterBase presenter;

    private LoadMoreRecyclerView recyclerView;

    WrapperLinearLayoutManager layoutManager;

    OpusProgressBar progressBar;

    private FriendDefaultView defaultView;

    PullRefreshLayout refreshLayout;

    /**
     * Passed to the adapter in initView; item positions in notify calls are indexes into this
     * list. Each entry's opusData is cast to ArticleDetailInfo everywhere, so any other payload
     * type throws ClassCastException.
     */
    ArrayList<OpusListInfo> opusList = new ArrayList<>();
    private OpusListAdapter adapter;

    ScrollPlayController videoController;

    /**
     * String ids of uploads that checkPendingPost has already attached postListener to. Values are
     * only ever true. The POST_OPUS branch checks this map before attaching the listener again.
     */
    private Map<String, Boolean> pendingPostIds = new HashMap<>();

    /**
     * The upload whose progress is on screen, or null. It is cleared on success, or when
     * checkPendingPost finds it cancelled. It outlives the view, unlike the widgets.
     */
    PostOpusManagerV2.PostOpusInfo pendingPost;

    /**
     * Built once in the constructor and reused, so onDestroyView can remove the same instance that
     * initView or checkPendingPost added.
     */
    private PostOpusManagerV2.OnPostListener postListener;

    /**
     * Called from initView and onInvisible to reapply the title bar theme and the back button rule
     * for the current circle type.
     */
    private void resetTitleBar() {
        titleBar.refreshTheme();

        if (CircleConfig.circleType == 4) {
            titleBar.setBackBtnVisibility(View.GONE);
        }
    }

    public FriendFragment() {
        postListener = new PostOpusCallback(this);
    }

    /**
     * Returns without a context, since the manager lookups need one. A pendingPost that is not
     * cancelled blocks picking up anything else. A cancelled one is removed from the manager and
     * forgotten. Then each non-null queued upload in turn becomes pendingPost, is marked in
     * pendingPostIds, gets a ShowSendDataTask posted and gets the listener. With several queued
     * uploads, pendingPost ends as the last one. Runs from onLazyLoad and from onResume.
     */
    final void checkPendingPost() {
        if (getContext() == null) {
            return;
        }
        if (pendingPost != null) {
            if (pendingPost.cancelled) {
                PostOpusManagerV2.getInstance(getContext().getApplicationContext()).removeOpus(pendingPost.id);
                pendingPost = null;
            } else {
                return;
            }
        }
        ArrayList<PostOpusManagerV2.PostOpusInfo> posts = PostOpusManagerV2.getInstance(getContext()).getOpusList();
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i) != null) {
                pendingPost = posts.get(i);
                pendingPostIds.put(String.valueOf(pendingPost.id), true);
                handler.post(new ShowSendDataTask(this));
                posts.get(i).addOnPostListener(postListener);
            }
        }
    }

    /**
     * Keeps pendingPost set, so the failed upload stays on the bar and checkPendingPost won't pick
     * up another until it is cancelled.
     */
    final void showPostFailed() {
        loading = false;

        progressBar.setVisibility(View.VISIBLE);
        progressBar.setFail();
    }

    /**
     * Asks for items newer than the current top one: with an empty list the cursor is "0",
     * otherwise it is the first item's art_id. Results arrive through showNewer.
     */
    final void showPostSuccess() {
        pendingPost = null;
        loading = false;

        progressBar.setVisibility(View.GONE);
        progressBar.setSuccess();

        if (opusList.size() <= 0) {
            presenter.loadNewer("0");
        } else {
            presenter.loadNewer(((ArticleDetailInfo) opusList.get(0).opusData).art_id);
        }

        // Far down the list it first jumps to position 2, so the smooth scroll only animates a
        // couple of rows. For example, firstVisible 40 gives scrollToPosition(2) and then
        // smoothScrollToPosition(0); at 0 it just snaps. Exceptions are printed and ignored.
        try {
            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            if (firstVisible > 2) {
                recyclerView.scrollToPosition(2);
            }

            if (firstVisible != 0) {
                recyclerView.smoothScrollToPosition(0);
            } else {
                recyclerView.scrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the fragment with an empty arguments Bundle.
     */
    public static FriendFragment newInstance() {
        Bundle args = new Bundle();
        FriendFragment fragment = new FriendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the same jump-then-smooth-scroll to the top as showPostSuccess. Before initView sets
     * layoutManager, the NullPointerException is caught and printed.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        try {
            if (layoutManager.findFirstVisibleItemPosition() > 2) {
                recyclerView.scrollToPosition(2);
            }

            recyclerView.smoothScrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // titleBar only exists once the view is created, so the reset is skipped before that.
        if (isViewCreated()) {
            resetTitleBar();
        }
    }

    @Override
    protected Object getLayout() {
        return R.layout.fragment_friend_page;
    }

    /**
     * Wires title bar, refresh, load-more, scroll and progress-bar cancel callbacks, each given
     * this fragment. All four widgets are assigned in initView, so this depends on it having run.
     */
    @Override
    protected void initListener() {
        titleBar.setOnBackBtnClickListener(new BackClickListener(this));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        recyclerView.setOnLoadMoreListener(new LoadMoreListener2(this));
        recyclerView.addOnScrollListener(new FeedScrollListener(this));
        progressBar.setOnCancelClick(new ReloadListener(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Undoes initView: detaches the presenter, unregisters from EventBus, releases the video
     * controller and takes postListener off the pending upload. pendingPost itself is kept, and
     * initView re-attaches the listener when the view is rebuilt.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
        EventBus.getDefault().unregister(this);
        videoController.release();
        if (pendingPost != null && postListener != null) {
            pendingPost.removeOnPostListener(postListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses list video playback while the fragment is not in the foreground.
        videoController.pausePlaying();
    }

    /**
     * Both longs are narrowed to int for the bar, so values above Integer.MAX_VALUE wrap to wrong
     * numbers.
     */
    void updateProgress(long progress, long total) {
        loading = true;

        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress((int) progress, (int) total);
    }

    // 如关注/取关/删除作品发生变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventPayload event) {
        // Arguments are positional and cast without checks; only the POST_OPUS and CHANGE_FOLLOW
        // branches catch exceptions from a mismatched payload.
        EventId eventId = event.getEventId();
        Object[] values = event.getArgs();
        // values[0] is matched against art_id and values[2] is the full reply list. The preview
        // keeps at most the first three replies whose type is not "2". more is 1 only when the
        // full list exceeds three, and cmt_count counts all replies. For example, five replies
        // with index 1 of type "2" give a preview of indexes 0, 2 and 3, more 1 and cmt_count 5.
        if (eventId == EventId.REFRESH_AFTER_DELETE_OPUS_CMT) {
            String opusId = (String) values[0];
            String artId = (String) values[1];
            ArrayList<ArticleCmtInfo> replyList = (ArrayList<ArticleCmtInfo>) values[2];
            for (int i = 0; i < opusList.size(); i++) {
                OpusListInfo opusListInfo = opusList.get(i);
                ArticleDetailInfo articleDetailInfo = (ArticleDetailInfo) opusListInfo.opusData;
                if (articleDetailInfo.art_id.equals(opusId)) {
                    ArrayList<ArticleCmtInfo> tmp = new ArrayList<>();
                    for (int j = 0; j < replyList.size(); j++) {
                        if (!"2".equals(replyList.get(j).type)) {
                            tmp.add(replyList.get(j));
                            if (tmp.size() == 3) {
                                break;
                            }
                        }
                    }
                    if (articleDetailInfo.cmt == null) {
                        articleDetailInfo.cmt = new ArticleDetailInfo.CmtBean();
                    }
                    articleDetailInfo.cmt.list = tmp;
                    articleDetailInfo.cmt.more = replyList.size() > 3 ? 1 : 0;
                    articleDetailInfo.stats.cmt_count = replyList.size();
                    opusList.get(i).opusData = articleDetailInfo;
                    recyclerView.getAdapter().notifyItemChanged(i);
                    break;
                }
            }
        } else if (eventId == EventId.REFRESH_AFTER_DELETE_OPUS) {
            // Removes the first item with the given art_id and notifies that index. An emptied
            // list swaps to the default view, hiding the list itself because setDefaultViewVisible
            // does not.
            String opusId = (String) values[0];
            for (int i = 0; i < opusList.size(); i++) {
                if (((ArticleDetailInfo) opusList.get(i).opusData).art_id.equals(opusId)) {
                    opusList.remove(i);
                    recyclerView.getAdapter().notifyItemRemoved(i);
                    if (opusList.size() <= 0) {
                        defaultView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        } else if (eventId == EventId.REFRESH_AFTER_CMT) {
            // Acts only when values[0] is an ArticleDetailInfo; instanceof is also false for null.
            // Comments go through the same type filter and three-item cap as above, then like
            // state and counts are copied. Here more follows cmt_count, not the preview size:
            // cmt_count 4 gives more 1.
            if (values[0] instanceof ArticleDetailInfo) {
                ArticleDetailInfo newArticleDetailInfo = (ArticleDetailInfo) values[0];
                if (newArticleDetailInfo == null) {
                    return;
                }

                for (int i = 0; i < opusList.size(); i++) {
                    ArticleDetailInfo articleDetailInfo = (ArticleDetailInfo) opusList.get(i).opusData;
                    if (articleDetailInfo.art_id.equals(newArticleDetailInfo.art_id)) {
                        if (articleDetailInfo.cmt == null) {
                            articleDetailInfo.cmt = new ArticleDetailInfo.CmtBean();
                            articleDetailInfo.cmt.list = new ArrayList<>();
                        }
                        if (null != newArticleDetailInfo.cmt && null != newArticleDetailInfo.cmt.list) {
                            articleDetailInfo.cmt.list.clear();
                            for (int j = 0; j < newArticleDetailInfo.cmt.list.size(); j++) {
                                if (!"2".equals(newArticleDetailInfo.cmt.list.get(j).type)) {
                                    articleDetailInfo.cmt.list.add(newArticleDetailInfo.cmt.list.get(j));
                                    if (articleDetailInfo.cmt.list.size() == 3) {
                                        break;
                                    }
                                }
                            }
                        }

                        articleDetailInfo.actions.is_like = newArticleDetailInfo.actions.is_like;
                        articleDetailInfo.stats.like_count = newArticleDetailInfo.stats.like_count;
                        articleDetailInfo.stats.cmt_count = newArticleDetailInfo.stats.cmt_count;
                        if (articleDetailInfo.stats.cmt_count > 3) {
                            articleDetailInfo.cmt.more = 1;
                        } else {
                            articleDetailInfo.cmt.more = 0;
                        }
                        recyclerView.getAdapter().notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
        // A separate if, but event ids are distinct, so at most one branch acts per event. Unlike
        // REFRESH_AFTER_CMT it copies the whole comment list with no filter or cap and leaves more
        // unchanged. It refreshes the full adapter and returns at the first match.
        if (eventId == EventId.REFRESH_AFTER_LIKE) {
            ArticleDetailInfo newArticleDetailInfo = (ArticleDetailInfo) values[0];
            if (newArticleDetailInfo == null) {
                return;
            }

            for (int i = 0; i < opusList.size(); i++) {
                ArticleDetailInfo articleDetailInfo = (ArticleDetailInfo) opusList.get(i).opusData;
                if (articleDetailInfo.art_id.equals(newArticleDetailInfo.art_id)) {
                    if (articleDetailInfo.cmt == null) {
                        articleDetailInfo.cmt = new ArticleDetailInfo.CmtBean();
                        articleDetailInfo.cmt.list = new ArrayList<>();
                    }
                    if (null != newArticleDetailInfo.cmt && null != newArticleDetailInfo.cmt.list) {
                        articleDetailInfo.cmt.list.clear();
                        articleDetailInfo.cmt.list.addAll(newArticleDetailInfo.cmt.list);
                    }
                    articleDetailInfo.actions.is_like = newArticleDetailInfo.actions.is_like;
                    articleDetailInfo.stats.like_count = newArticleDetailInfo.stats.like_count;
                    articleDetailInfo.stats.cmt_count = newArticleDetailInfo.stats.cmt_count;
                    recyclerView.getAdapter().notifyDataSetChanged();
                    return;
                }
            }
        } else if (eventId == EventId.POST_OPUS) {
            try {
                // Adopts the event's upload only when none is shown. After that the id check and
                // attach apply to pendingPost, which is the earlier upload if one existed. A null
                // values[0] causes a NullPointerException that is caught here.
                if (pendingPost == null) {
                    pendingPost = (PostOpusManagerV2.PostOpusInfo) values[0];
                    handler.post(new ShowSendDataTaskCopy(this));
                }

                if (!pendingPostIds.containsKey(String.valueOf(pendingPost.id))
                        || !pendingPostIds.get(String.valueOf(pendingPost.id))) {
                    pendingPost.addOnPostListener(postListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (eventId == EventId.REFRESH_NEW_OPUS) {
            // Triggers the pull-refresh so the list reloads as if pulled by the user.
            refreshLayout.startRefresh();
        } else if (eventId == EventId.CHANGE_FOLLOW) {
            try {
                // values[0] is a user id and values[1] the new follow state. Every item by that
                // user is updated, not just the first. With fewer than two args the list is left
                // alone.
                if (values.length > 1) {
                    String userId = (String) values[0];
                    String val = (String) values[1];
                    for (int i = 0; i < opusList.size(); i++) {
                        ArticleDetailInfo articleDetailInfo = (ArticleDetailInfo) opusList.get(i).opusData;
                        if (articleDetailInfo.user_info.user_id.equals(userId)) {
                            articleDetailInfo.follow_state = val;
                        }
                    }
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True until the first showMore. That call clears opusList before adding, replacing anything
     * showLatest appended, but only if it received at least one item; an empty first page keeps
     * what is there.
     */
    boolean firstLoad = true;
    /**
     * The no-arg Handler binds to the Looper of the thread constructing the fragment. It runs the
     * posted ShowSendDataTask runnables.
     */
    Handler handler = new Handler();

    @Override
    protected void initView(View view) {
        // Registration here pairs with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // 为标题栏添加占位
        View statusBar = StatusBarUtil2.createStatusBarPlaceholder(getContext());
        ((ViewGroup) view).addView(statusBar, 0);

        context = view.getContext();
        presenter = new OpusListPresenter(context);
        presenter.attachView2(this);
        // An upload kept from an earlier view gets its listener back, matching its removal in
        // onDestroyView.
        if (pendingPost != null && postListener != null) {
            pendingPost.addOnPostListener(postListener);
        }
        titleBar = (TitleBarView) view.findViewById(R.id.friend_title_view);
        titleBar.setTitle(getResources().getString(R.string.friend_page_title_text));
        titleBar.setTitleTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleBar.setBtnMoreIcon(R.drawable.meet_publish_entry_selector);
        defaultView = (FriendDefaultView) view.findViewById(R.id.friend_default_view);
        refreshLayout = (PullRefreshLayout) view.findViewById(R.id.friend_layout_refresh);
        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.friend_recyclerview);
        progressBar = (OpusProgressBar) view.findViewById(R.id.friend_progress_bar);
        layoutManager = new WrapperLinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OpusListAdapter(context, opusList);
        adapter.setMode(202);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ListItemDecoration(CommonUtils.scaleBaseWidth(20), 1));
        // A new controller per view, released in onDestroyView and paused in onPause.
        videoController = new ScrollPlayController();

        resetTitleBar();
    }


    /**
     * Set while upload progress is displayed, and cleared when the upload succeeds or fails.
     */
    boolean loading = false;

    /**
     * Ends both the load-more footer and the pull-refresh spinner rather than showing anything.
     */
    @Override
    public void showLoading() {
        recyclerView.finishLoading();
        refreshLayout.setRefreshing(false);
    }

    /**
     * Same as showLoading, and also tells the list that no more pages exist, so load-more stops
     * firing.
     */
    @Override
    public void hideLoading() {
        recyclerView.finishLoading();
        refreshLayout.setRefreshing(false);
        recyclerView.setHasMore(false);
    }

    @Override
    public void showNewer(ArrayList<OpusListInfo> opusLists) {
        // Clears the followed-articles unread count on any delivery, including an empty one.
        NoticeCountManager.getInstance().clearFollowArtUnread();

        refreshLayout.setRefreshing(false);

        if (opusLists.size() > 0) {
            // A one-item batch whose art_id is already in the list is dropped entirely. Batches of
            // two or more are prepended with no duplicate check, and an empty batch changes
            // nothing.
            if (opusLists.size() == 1) {
                for (int i = 0; i < opusList.size(); i++) {
                    ArticleDetailInfo articleDetailInfo = (ArticleDetailInfo) opusLists.get(0).opusData;
                    ArticleDetailInfo articleDetailInfo2 = (ArticleDetailInfo) opusList.get(i).opusData;
                    if (articleDetailInfo.art_id.equals(articleDetailInfo2.art_id)) {
                        return;
                    }
                }
            }
            // The old items are copied first because clear empties the same list instance.
            ArrayList<OpusListInfo> tmp = new ArrayList<>(opusList);
            opusList.clear();
            opusList.addAll(opusLists);
            opusList.addAll(tmp);
            recyclerView.getAdapter().notifyDataSetChanged();
            setDefaultViewVisible(false);
        }
    }

    @Override
    public void showMore(ArrayList<OpusListInfo> opusLists) {
        // Clears the unread count, as showNewer does.
        NoticeCountManager.getInstance().clearFollowArtUnread();

        recyclerView.finishLoading();
        if (firstLoad) {
            firstLoad = false;
            if (opusLists.size() > 0) {
                opusList.clear();
            }
        }
        opusList.addAll(opusLists);
        recyclerView.getAdapter().notifyDataSetChanged();

        // An empty list after the append, whether on the first page or later, shows the default
        // view.
        if (opusList.size() <= 0) {
            setDefaultViewVisible(true);
        } else {
            setDefaultViewVisible(false);
        }
    }

    /**
     * Showing the default view does not hide the list. Only hiding it makes the list visible
     * again.
     */
    public void setDefaultViewVisible(boolean visibleDefault) {
        defaultView.setVisibility(visibleDefault ? View.VISIBLE : View.GONE);
        if (!visibleDefault) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showToast(String text) {
        DialogUtils.showShortTips(context, text);
    }

    @Override
    public void showLatest(ArrayList<OpusListInfo> opusLists) {
        // The page with cursor "0" is requested before this batch is appended. That page reaches
        // showMore, whose first call may replace these items (see firstLoad). A null or empty
        // batch only triggers the request.
        presenter.loadMore("0");
        if (opusLists != null && opusLists.size() > 0) {
            opusList.addAll(opusLists);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Starts the GIF drawable of holders whose top edge lies strictly between -400 and 400 px and
     * stops the rest: a top of -120 plays, and 450 stops. It only runs when firstVisible is above
     * 1, and it walks attached children 0 to firstVisible-1 by child index, not adapter position.
     * Failures for one child are printed and the loop continues.
     */
    void playGifInVisibleItems(RecyclerView recyclerView, final int firstVisible) {
        // 靠近顶部的gif播放，其余停止
        if (firstVisible > 1) {
            for (int i = 0; i < firstVisible; i++) {
                try {
                    RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                    if (viewHolder instanceof OpusArticleHolder) {
                        OpusArticleHolder videoHolder = (OpusArticleHolder) viewHolder;
                        Drawable drawable = videoHolder.applyThemeColor().getDrawable();
                        if (videoHolder.getItemView().getTop() > -400 && videoHolder.getItemView().getTop() < 400) {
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

        if (firstVisible > 1) {
            for (int i = 0; i < firstVisible; i++) {
                try {
                    RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                    if (viewHolder instanceof OpusArticleHolder) {
                        OpusArticleHolder videoHolder = (OpusArticleHolder) viewHolder;
                        Drawable drawable = videoHolder.applyThemeColor().getDrawable();
                        if (videoHolder.getItemView().getTop() > -400 && videoHolder.getItemView().getTop() < 400) {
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


    @Override
    public void onClick(View v) {
    }

    @Override
    public void onLazyLoad(@Nullable Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        // First fetch of the feed, followed by picking up uploads already queued in the manager.
        presenter.loadLatest();
        checkPendingPost();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden. Otherwise it reports the page start and tells the video controller
        // how many rows are visible (last minus first plus one, so rows 3 to 6 give 4). Then it
        // rechecks for queued uploads.
        if (!isHidden()) {
            CircleShenCeStat.onPageStart(getContext(), R.string.页面_关心_关心页面);
            videoController.onChildrenChanged(recyclerView, layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition() + 1);
            checkPendingPost();
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
    }
}
