/*
 * Hosts the vertical slide feed. SlideView supplies the pager RecyclerView, refresh layout and
 * progress bar. SlideAdapter binds the shared articles list, and DetailPresenter loads pages and
 * reports back through appendDetails, refreshDetails and hideLoading. Playback follows visibility:
 * onResume, onPause and setUserVisibleHint call resumeVideo or pauseVideo, and a page-1 load posts
 * PlayCurrentRunnable to pick the current item. The listener objects from initListener receive
 * this fragment and use its package-private fields. Between onCreate and onDestroy the fragment is
 * registered on EventBus to sync follow state and comment counts.
 */
package com.velrivex.common.meetpage.slide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import cn.garmevio.communitylib.R;

import com.velrivex.common.base.BaseFragment;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.ShareInfo;
import com.velrivex.common.callbacks.ImageLoadListener;
import com.velrivex.common.callbacks.RefreshListener;
import com.velrivex.common.event.EventPayload;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.meetpage.MeetFragment;
import com.velrivex.common.meetpage.slide.presenter.DetailPresenter;
import com.velrivex.common.meetpage.slide.presenter.DetailView;
import com.velrivex.common.meetpage.slide.adapter.SlideAdapter;
import com.velrivex.common.network.RequestBuilder;
import com.velrivex.common.share.SharePopup;
import com.velrivex.ctrls.listvideocontrol.AudioFocusHelper;
import com.velrivex.framework.EventId;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.StatusBarUtil2;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleConfig;
import com.garnefen.circle.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SlideFragment extends BaseFragment implements DetailView {
    /**
     * Created in getLayout, so it is null until the view is built; pauseVideo checks it, other
     * methods assume it.
     */
    SlideView slideView;
    /**
     * The same list instance is handed to SlideAdapter in initView and is never reassigned; every
     * change here must be followed by notifyDataSetChanged.
     */
    List<ArticleDetailInfo> articles = new ArrayList<>();
    DetailPresenter presenter;
    int pendingPosition = -1;
    /**
     * Index into articles used by getCurrentImageUrl and PlayCurrentRunnable; a page-1 load resets
     * it to 0.
     */
    int currentPosition;
    /**
     * The item whose media is active; PlayCurrentRunnable sets it, while page-1 loads and
     * releaseResources recycle it.
     */
    SlideItemView currentItemView;
    RefreshListener refreshListener;

    /**
     * Article id to click count gathered since the last appendDetails, which uploads the counts
     * and clears the map.
     */
    private Map<String, Integer> clickCounts = new HashMap<>();
    private SlideAdapter adapter;
    /**
     * Created at construction, so it is bound to the looper of that thread; in the shown code it
     * carries only PlayCurrentRunnable posts, which scheduleAutoPlay and releaseResources remove.
     */
    private Handler handler = new Handler();
    /**
     * True from onResume until onPause and also set by setUserVisibleHint; while it is true,
     * CHANGE_FOLLOW events are ignored.
     */
    private boolean userVisible;
    private AudioManager audioManager;
    /**
     * Value 1 makes appendDetails replace the list; any other value appends to it.
     */
    int page = 1; // 当前页
    private int pageSize = 3;
    /**
     * Set from outside through setImageLoadListener; pauseVideo and releaseResources stop its
     * animation with an empty key.
     */
    ImageLoadListener imageLoadListener;

    public static SlideFragment newInstance() {
        Bundle bundle = new Bundle();

        SlideFragment fragment = new SlideFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public SlideItemView getCurrentItemView() {
        return currentItemView;
    }

    /**
     * Builds the root view in code; initView and initListener depend on slideView existing.
     */
    @Override
    protected Object getLayout() {
        slideView = new SlideView(activity);
        return slideView;
    }

    /**
     * Gives the md5 of the current cover URL, the same key SlideImageItemView stores as its glide
     * tag; currentPosition must be a valid index into articles.
     */
    public String getCurrentImageUrl() {
        return CommonUtils.md5(articles.get(currentPosition).cover_img_url);
    }

    public void hideProgress() {
        slideView.videoProgressBar.setVisibility(View.GONE);
    }

    public void resetProgress() {
        // Zeroes the progress bar before hiding it, so the next video does not start from the old
        // position.
        slideView.videoProgressBar.setProgress(0.0F, 0.0F);
        slideView.videoProgressBar.setVisibility(View.GONE);
    }

    public void showProgress() {
        slideView.videoProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Gives up audio focus, adjusts the status bar when circleType is 3, calls setAutoPlay(true)
     * on the visible video item and stops any image loading animation.
     */
    public void pauseVideo() {
        if (audioManager != null) AudioFocusHelper.abandonFocus(audioManager);
        // getContext() is null when the fragment is detached, and setUserVisibleHint can call this
        // before attach.
        if (getContext() != null) {
            if (CircleConfig.circleType == 3) {
                StatusBarUtil2.detectDarkModeType((Activity) getContext());
            }
        }
        try {
            if (slideView != null && slideView.layoutManager != null) {
                @SuppressWarnings("ConstantConditions")
                int pos = slideView.layoutManager.findFirstVisibleItemPosition();
                View v = slideView.recyclerView.getLayoutManager().findViewByPosition(pos);
                if (v instanceof SlideVideoItemView) {
                    ((SlideVideoItemView) v).setAutoPlay(true);
                }
                if (imageLoadListener != null) {
                    imageLoadListener.stopLoadingAnim("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests audio focus only if music is active, restores the status bar for circleType 3, and
     * restarts the first visible item if it is a video; image items are left unchanged.
     */
    public void resumeVideo() {
        if (audioManager != null) AudioFocusHelper.requestFocusIfMusicActive(audioManager);
        if (CircleConfig.circleType == 3) {
            StatusBarUtil2.restoreStatusBarMode((Activity) getContext());
            StatusBarUtil2.setWindowStatusBarColor(getContext(), 0);
        }
        try {
            @SuppressWarnings("ConstantConditions")
            int pos = slideView.layoutManager.findFirstVisibleItemPosition();
            SlideItemView v = (SlideItemView) slideView.recyclerView.getLayoutManager().findViewByPosition(pos);
            if (v instanceof SlideVideoItemView) {
                ((SlideVideoItemView) v).startPlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every listener holds this fragment; the adapter created in initView must exist before this
     * runs.
     */
    @Override
    protected void initListener() {
        adapter.setVideoPlayListener(new SlidePlayerListener(this));

        adapter.setImageLoadListener(new SlideCoverListener(this));

        slideView.recyclerView.addOnPageChangedListener(new SlidePageChangeListener(this));

        slideView.gesturesTipsLayout.setOnTouchListener(new SlideTouchListener(this));

        slideView.refreshLayout.setRefreshListener(new SlideRefreshListener(this));


        slideView.recyclerView.setOnLoadmoreListener(new SlideLoadMoreListener(this));

        adapter.setItemClickListener(new SlideShareListener(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so events arrive for the whole fragment
        // lifetime, including while its view is destroyed.
        EventBus.getDefault().register(this);
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Cancels pending autoplay and recycles the current item before detaching the presenter, so
     * late presenter results do not reach the destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseResources();
        presenter.detachView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPayload eventPayload) {
        if (eventPayload != null) {
            EventId eventId = eventPayload.getEventId();
            Object[] args = eventPayload.getArgs();

            switch (eventId) {
                case CHANGE_FOLLOW:
                    // While this page is visible the event is skipped; the item that sent the
                    // follow request has already updated its own article in FollowObserver.
                    if (userVisible) return;
                    if (args != null && args.length >= 2) {
                        String userId = (String) args[0];
                        String isFollow = (String) args[1];

                        // Every article by that user is updated; only attached positions have a
                        // view to refresh, so off-screen items get only the data change.
                        for (int i = 0, len = articles.size(); i < len; i++) {
                            try {
                                if (userId.equals(articles.get(i).user_id)) {
                                    articles.get(i).follow_state = isFollow;
                                    SlideItemView itemView = (SlideItemView) slideView.recyclerView.getLayoutManager().findViewByPosition(i);
                                    if (itemView != null) {
                                        itemView.updateFollowState(isFollow);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // The first exception ends the loop, so the articles after it keep
                                // their old follow_state.
                                break;
                            }
                        }
                    }
                    break;
                case REFRESH_AFTER_CMT_COUNT:
                    if (args != null && args.length >= 2) {
                        String articleId = (String) args[0];
                        // The sender must put an Integer in the second slot; a null there throws
                        // on unboxing, and the catch below handles it.
                        int count = (Integer) args[1];
                        try {
                            for (int i = 0, len = articles.size(); i < len; i++) {
                                if (articleId.equals(articles.get(i).art_id) && articles.get(i).stats != null) {
                                    articles.get(i).stats.cmt_count = count;
                                    // 更新对应ItemView的评论数显示
                                    SlideVideoItemView holder = (SlideVideoItemView) slideView.recyclerView.getLayoutManager().findViewByPosition(i);
                                    holder.setCmtCount(String.valueOf(count));
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cleared before pausing, so CHANGE_FOLLOW events received while the page is in the
        // background update the list.
        userVisible = false;
        pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();

        userVisible = true;
        // Resumes only when the page is the visible one, an item is current and the parent
        // MeetFragment is not hidden; the page-start statistic is recorded under the same
        // condition.
        if (getUserVisibleHint() && currentItemView != null) {
            if (getParentFragment() instanceof MeetFragment) {
                MeetFragment meetFragment = (MeetFragment) getParentFragment();
                if (!meetFragment.isHiddenFlag()) {
                    CircleShenCeStat.onPageStart(getContext(), R.string.滑一滑页面);
                    resumeVideo();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        userVisible = isVisibleToUser;

        // Becoming visible with no current item still pauses, so audio focus is released until
        // autoplay sets an item.
        if (isVisibleToUser && currentItemView != null) {
            resumeVideo();
        } else {
            pauseVideo();
        }
    }

    @Override
    public void hideLoading() {
        // Ends both the pull-to-refresh and the load-more states and sets hasMore back to true, so
        // paging can continue after a result.
        slideView.refreshLayout.setRefreshing(false);
        slideView.refreshLayout.completeRefresh();
        if (refreshListener != null) {
            refreshListener.onRefreshFinished(true, true);
        }
        slideView.recyclerView.setHasMore(true);
        slideView.recyclerView.finishLoadMore();
    }

    @Override
    protected void initView(View view) {
        // The adapter must be set before the first load, because appendDetails notifies the
        // adapter.
        adapter = new SlideAdapter(activity, articles);
        slideView.recyclerView.setAdapter(adapter);

        presenter = new DetailPresenter(activity);
        presenter.attachView2(this);
        presenter.loadDetails(page, true);
    }

    private void releaseResources() {
        // removeCallbacksAndMessages(null) drops a pending PlayCurrentRunnable, so it cannot touch
        // views after the view is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (currentItemView != null) {
            currentItemView.recycle();
        }

        if (imageLoadListener != null) {
            imageLoadListener.stopLoadingAnim("");
        }
    }

    /**
     * Does nothing without an activity and shows a toast when offline. Otherwise only the latest
     * request stays pending; for example, two calls 50 ms apart with delay 100 run the runnable
     * once, 100 ms after the second call.
     */
    public void scheduleAutoPlay(long delayMillis) {
        if (activity == null) {
            return;
        }
        if (!CommonUtils.isNetworkAvailable(this.getContext())) {
            showToast(activity.getString(R.string.network_dead_try_again));
            return;
        }

        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new PlayCurrentRunnable(SlideFragment.this), delayMillis);
    }

    @Override
    public void appendDetails(List<ArticleDetailInfo> articleInfoList) {
        if (page == 1) {
            // The gesture guide is shown only the first time; the flag is stored before the guide
            // appears.
            if (UserPrefs.shouldShowGuide(getContext(), "show_slide_page_tips")) {
                UserPrefs.markGuideShown(getContext(), "show_slide_page_tips");
                slideView.gesturesTipsLayout.setVisibility(View.VISIBLE);
            }

            // 停止播放并释放已有资源
            if (currentItemView != null) {
                // The old current view is released before the list is replaced; otherwise it would
                // keep playing an article that is no longer in the list.
                currentItemView.recycle();
                currentItemView = null;
            }

            // A fresh list starts at the first page, and PlayCurrentRunnable reads this index.
            currentPosition = 0;
            slideView.refreshLayout.setRefreshing(false);
            slideView.refreshLayout.completeRefresh();

            if (refreshListener != null) {
                refreshListener.onRefreshFinished(true, true);
            }
            slideView.recyclerView.setHasMore(true);
            articles.clear();
            articles.addAll(articleInfoList);
            slideView.recyclerView.getAdapter().notifyDataSetChanged();

            if (getUserVisibleHint()) { // 页面可见
                scheduleAutoPlay(100);
            }
        } else {
            slideView.recyclerView.finishLoadMore();
            articles.addAll(articleInfoList);
            slideView.recyclerView.getAdapter().notifyDataSetChanged();
            try {
                // After an append, the view scrolls back to currentPosition, but only when that is
                // greater than 1; for positions 0 and 1 the current scroll is kept.
                if (currentPosition > 1) {
                    slideView.recyclerView.smoothScrollToPosition(currentPosition);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 上传资源浏览记录
        try {
            if (clickCounts != null && clickCounts.size() > 0) {
                // Builds one JSON object of counts, for example clicks {a=2, b=1} give
                // {"a":2,"b":1}; the presenter then sends it.
                JSONObject ja = new JSONObject();
                for (String key : clickCounts.keySet()) {
                    ja.put(key, clickCounts.get(key));
                }
                presenter.recordVisitCount(ja);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The map is cleared even when building the JSON fails, so each batch of counts is offered
        // at most once.
        clickCounts.clear();
    }

    /**
     * Ignores empty ids. For a new id it stores 0, then the loop adds 1, so the first click gives
     * 1 and the second gives 2.
     */
    public void countClick(String artId) {
        if (TextUtils.isEmpty(artId)) {
            return;
        }

        if (!clickCounts.containsKey(artId)) {
            clickCounts.put(artId, 0);
        }

        for (String key : clickCounts.keySet()) {
            if (artId.equals(key)) {
                Integer n = clickCounts.get(key) + 1;
                clickCounts.put(key, n);
                break;
            }
        }
    }

    /**
     * Opens the report page with an "article_complain" request for the article, under the fixed
     * page key passed to ActivityLoader.
     */
    public void reportArticle(String artId) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("request", RequestBuilder.buildRequest(getContext(), "article_complain", artId, ""));
        hashMap.put("TITLE_KEY", "举报");
        ActivityLoader.startActivity(getContext(), "1280188", hashMap);
    }

    /** 打开用户主页 **/
    public void openUserProfile(String userId) {
        // 开用户主页
        HashMap<String, Object> hashMap = new HashMap<>();
        // The profile page receives the user id under the key "user_id".
        hashMap.put("user_id", userId);
        ActivityLoader.startActivity(activity, "1280175", hashMap);
    }

    public void openCommentPage(String artId, String authorId, int cmtCount) {
        // The comment page is pushed as a child fragment with the article, its author and the
        // current comment count.
        ArticleCommentFragment fragment = ArticleCommentFragment.newInstance(artId, authorId, cmtCount);
        startFragment(fragment, null);
    }

    public void showShareDialog(ShareInfo shareInfo, String artId, String authorId, int authorFollowState) {
        CircleShenCeStat.onClickEvent(activity, R.string.滑一滑_点击分享);
        SharePopup popup = new SharePopup(activity);
        popup.setShareInfo(shareInfo);

        if (authorFollowState == 2) popup.release();
        // The report entry appears only when the author is known and is not the logged-in user; it
        // uses the two-argument AvatarClickListener, which opens the report page.
        if (!TextUtils.isEmpty(authorId) && !authorId.equals(UserPrefs.getUserId(getContext()))) {
            popup.addShareItem(R.drawable.report_img_selector, "举报", new AvatarClickListener(this, artId));
        }
        popup.show(getView());
    }

    /**
     * Appends the given articles, then asks the presenter for the current page with the false
     * flag.
     */
    @Override
    public void refreshDetails(List<ArticleDetailInfo> articles) {
        this.articles.addAll(articles);
        adapter.notifyDataSetChanged();
        presenter.loadDetails(page, false);
    }

    @Override
    public void showToast(String txt) {
        DialogUtils.showShortTips(this.getContext(), txt);
    }

    public void showImageBrowser(Drawable drawable) {
        // Opening the browser is attempted once; a failure is printed and nothing is shown.
        try {
            ImageBrowserFragment fragment = ImageBrowserFragment.newInstance();
            fragment.setImage(drawable);
            startFragment(fragment, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setImageLoadListener(ImageLoadListener listener) {
        this.imageLoadListener = listener;
    }
}
