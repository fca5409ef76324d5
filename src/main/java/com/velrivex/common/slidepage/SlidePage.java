/*
 * Shows a vertical feed of articles, one full-screen video or image item per page, in a
 * pull-to-refresh pager, and acts as the view side of a presenter contract. Construction builds
 * the views, wires the listeners, attaches the presenter and asks it for cached data. setData and
 * load-more request page mPage, and refresh requests a fresh list. The responses append to or
 * replace mArticleInfos, which the adapter shares. Each settled page change counts a visit,
 * releases the previous item and, after a short delay, starts the first visible item; visit counts
 * are uploaded after each list response and on pause. isKeepFullScreen is set when a popup page
 * opens, so onPause keeps the current item and the status bar state.
 */
package com.velrivex.common.slidepage;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garmevio.communitylib.R;

import com.velrivex.common.circle.CirclePageModel;
import com.velrivex.common.friendbytag.ShareMorePage;
import com.velrivex.common.friendpage.SomeonePageV174;
import com.velrivex.common.mypage.ReqData;
import com.velrivex.common.pulluptorefresh.SwipeRefreshLayout;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.meetpage.slide.SlideImageItemView;
import com.velrivex.common.slidepage.presenter.SlidePageContract;
import com.velrivex.common.slidepage.presenter.SlidePagePresenter;
import com.velrivex.common.someinterface.OnLoadListener;
import com.velrivex.common.someinterface.OnPageStateListener;
import com.velrivex.common.someinterface.OnTitlebarVisibleListener;
import com.velrivex.common.someinterface.OnVideoPlayStateListener;
import com.velrivex.common.someinterface.SlideItemClickListener;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.velrivex.ctrls.HorizontalProgressBarWithOrc;
import com.velrivex.ctrls.recyclerviewpager.RecyclerViewPager;
import com.velrivex.framework.BasePage;
import com.velrivex.framework.module.PageLoader;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.Utils;
import com.garnefen.circle.Community;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;
import com.garnefen.circle.ViewOnClickAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 滑一滑-页面
 */

public class SlidePage extends BasePage implements SlidePageContract.View {

    /**
     * Paging list of items. onClose sets it to null, so the page must not be used after close.
     */
    private RecyclerViewPager mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private SlideAdapter mAdapter;
    private OnLoadListener mOnLoadListener;
    private OnTitlebarVisibleListener mTitlebarVisibleListener;
    private SlidePageContract.Presenter mPresenter;
    private SwipeRefreshLayout mPullRefreshLayout;
    /**
     * Maps an art_id to the number of visits since the last upload. ReqData.doVisite sends it and
     * the map is then cleared, both in onResponseList and in onPause.
     */
    private Map<String, Integer> visitMap = new HashMap<>();
    private Map<String, Integer> tempVisitMap = new HashMap<>();
    private HorizontalProgressBarWithOrc mProgressBar;
    private HorizontalProgressBarWithOrc mBottomLine;
    private RelativeLayout mGesturesTipsLayout;
    private ImageView mBigLikeIcon;
    private static final String TAG = "SlidePage";
    /**
     * The adapter is built with this same list object, so every change here must be followed by
     * notifyDataSetChanged for the pager to show it.
     */
    private List<PageDataInfo.OpusArticleInfo> mArticleInfos = new ArrayList<>();
    /**
     * Created on the constructing thread's looper. Both the delayed item display and the
     * status-bar hide in onResume post to it, and removeHandlerCallbackAndMessage clears both
     * kinds.
     */
    private Handler mHandler = new Handler();
    //是否保持全屏(跳到其他页面时不展示状态栏等)
    public boolean isKeepFullScreen = false;
    public static boolean sIsPlayNoWifi = false;//是否非WIFI网络下仍然播放
    /**
     * Becomes false only when a list response finds a placeholder first entry whose art_id is "0"
     * and clears it.
     */
    private boolean isFirstLoad = true;

    /**
     * The two shorter constructors delegate here, so init runs exactly once per instance.
     */
    public SlidePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SlidePage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidePage(Context context) {
        this(context, null);
    }

    /**
     * Next page number to request. It rises by one per list response and goes back to 1 on a
     * refresh response.
     */
    int mPage = 1;//默认从 1 开始
    private int mCurPosition = 0;//当前 Item position

    /**
     * Asks the presenter for page mPage; the result comes back through onResponseList or
     * onResponseFail.
     */
    public void setData() {
        mPresenter.requestArticleList(mPage);
    }

    /**
     * Views must exist before listeners are attached to them and to the adapter. The presenter
     * comes after both, so a cache result delivered to onResponseCache finds the adapter ready.
     */
    private void init(Context context) {
        initView(context);
        initListener(context);
        mPresenter = new SlidePagePresenter(context);
        mPresenter.attachView(this);
        mPresenter.getCacheData();
        checkApp();
    }

    /**
     * Runs after initView and overrides the setIsOnlyHorizontal(false) set there.
     */
    private void checkApp() {
        //特定客户端，进度条改样式
        if (Community.APP_CODE == 1) {
            mProgressBar.setIsOnlyHorizontal(true);
        }
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.page_slide, null);
        this.addView(root);
        mPullRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.slide_page_pullrefreshlayout);
        mPullRefreshLayout.setLoadColor(Color.parseColor("#ffffffff"));
        mRecyclerView = (RecyclerViewPager) root.findViewById(R.id.slide_page_recyclerview);
        // No orientation is given, so the manager lays items out vertically.
        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new SlideAdapter(context, mArticleInfos);
        mRecyclerView.setAdapter(mAdapter);
        mGesturesTipsLayout = (RelativeLayout) root.findViewById(R.id.slide_page_gestures_tips_layout);
        mBigLikeIcon = (ImageView) root.findViewById(R.id.slide_page_like_big_icon);
        mProgressBar = (HorizontalProgressBarWithOrc) root.findViewById(R.id.slide_item_video_progress);
        // The arc track is white at 30% alpha, and the arc itself is opaque white.
        mProgressBar.setArcBackgroudColor(Utils.getColorWithAlpha(0xffffffff, 0.3f));
        mProgressBar.setArcColor(0xffffffff);
        mProgressBar.setStrokeWidth(1);
        mProgressBar.setIsOnlyHorizontal(false);
        mProgressBar.setRadius(Utils.getRealPixel(63));
    }

    private void initListener(final Context context) {
        // Relays the playing video's state to the progress bar and to the outer load listener.
        mAdapter.setOnVideoPlayStateListener(new OnVideoPlayStateListener() {
            @Override
            public void onProgress(long current, long duration) {
                mProgressBar.setProgress(current, duration);
            }

            @Override
            public void onShowLoading(String hash) {
                if (mOnLoadListener != null) {
                    mOnLoadListener.onShowLoading(hash);
                }
            }

            @Override
            public void onHideLoading(String hash) {
                if (mOnLoadListener != null) {
                    mOnLoadListener.onHideLoading(hash);
                }
            }

            @Override
            public void onShowProgressBar() {
                showProgressBar();
            }

            @Override
            public void onHideProgressBar() {
                hideProgressBar();
            }

            // Each finished play adds another visit for the article at mCurPosition; the bounds
            // check skips this when the list is empty.
            @Override
            public void onPlayFinish() {
                if (mCurPosition >= 0 && mCurPosition < mArticleInfos.size()) {
                    String artId = mArticleInfos.get(mCurPosition).art_id;
                    doVisit(artId);
                }
            }

            @Override
            public void onCacheComplete() {

            }

            @Override
            public void reset() {
                // A null hash asks the outer listener to hide its loading indicator whatever hash
                // it was showing.
                if (mOnLoadListener != null) {
                    mOnLoadListener.onHideLoading(null);
                }
                resetProgressBar();
            }
        });

        // Both callbacks compare the hash with the MD5 of the current article's cover URL, so only
        // the current page's image toggles the indicator. For example, a preloaded neighbour at
        // mCurPosition+1 reports a different hash and is ignored.
        mAdapter.setOnImageLoadListener(new OnLoadListener() {
            @Override
            public void onShowLoading(String imgUrlHash) {
                if (mCurPosition >= 0 && mCurPosition < mArticleInfos.size()) {
                    if (!TextUtils.isEmpty(mArticleInfos.get(mCurPosition).cover_img_url) &&
                            Utils.stringToMD5(mArticleInfos.get(mCurPosition).cover_img_url).equals(imgUrlHash)) {
                        if (mOnLoadListener != null) {
                            mOnLoadListener.onShowLoading(imgUrlHash);
                        }
                    }
                }
            }

            @Override
            public void onHideLoading(String imgUrlHash) {
                if (mCurPosition >= 0 && mCurPosition < mArticleInfos.size()
                        && !TextUtils.isEmpty(mArticleInfos.get(mCurPosition).cover_img_url)
                        && Utils.stringToMD5(mArticleInfos.get(mCurPosition).cover_img_url).equals(imgUrlHash)
                        && mOnLoadListener != null) {
                    mOnLoadListener.onHideLoading(imgUrlHash);
                } else if ("release".equals(imgUrlHash) && mOnLoadListener != null) {
                    mOnLoadListener.onHideLoading(null);
                }
            }
        });

        mRecyclerView.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                updatePageData(newPosition);
            }

            @Override
            public void OnPageFirstVisibleItemChange(int position, int firstVisiablePosition) {
                //预加载时无法判断，需要这边处理
                View group = mRecyclerView.getLayoutManager().findViewByPosition(firstVisiablePosition);
                if (group instanceof SlideItemView) {
                    if (firstVisiablePosition < mArticleInfos.size()) {
                        if (mCurItemView != null) {
                            if (mCurItemView != group) {
                                mCurItemView.release();
                                mCurItemView = null;
                            }
                        }
                    }
                }
            }
        });

        mGesturesTipsLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch hides the tips overlay, and returning true keeps that touch from
                // reaching the pager below.
                mGesturesTipsLayout.setVisibility(View.GONE);
                return true;
            }
        });

        mPullRefreshLayout.setRefreshListener(new SwipeRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(View view) {
                // Fresh data comes back through onResponseRefresh or onResponseFail, and both show
                // the title bar again.
                mPresenter.refreshArticleList();
                if (mTitlebarVisibleListener != null) {
                    mTitlebarVisibleListener.onTitlebarVisible(true, false);
                }
            }

            @Override
            public void onPullDown(int distance) {
                if (mTitlebarVisibleListener != null) {
                    mTitlebarVisibleListener.onTitlebarVisible(false, false);
                }
            }

            @Override
            public void onReturnInitState() {
                if (mTitlebarVisibleListener != null) {
                    mTitlebarVisibleListener.onTitlebarVisible(true, true);
                }
            }
        });

        mRecyclerView.setOnLoadmoreListener(new RecyclerViewPager.OnLoadmoreListener() {
            @Override
            public void loadmore() {
                //当前界面没有内容时不加载更多
                if (mArticleInfos.size() > 0) {
                    mRecyclerView.isLoadingMore();
                    mPresenter.requestArticleList(mPage);
                }
            }
        });

        mAdapter.setItemClickListener(new SlideItemClickListener() {
            @Override
            public void onShareClick(PageDataInfo.ShareInfo2 shareInfo2, final String artId, String uid) {
                CircleShenCeStat.onClickByRes(R.string.滑一滑_点击分享);
                // Set before the popup opens so the onPause it causes keeps the current item. The
                // share page's listener pauses the video and clears the flag when that page is
                // paused other than by going back.
                isKeepFullScreen = true;
                final ShareMorePage sharePage = (ShareMorePage) PageLoader.loadPage(1280187, getContext());
                sharePage.setInfo(shareInfo2);
                CommunityLayout.main.popupPage(sharePage, false, false);
                sharePage.setOnPageStateListener(new OnPageStateListener() {
                    @Override
                    public void onPause(boolean isBack) {
                        if (!isBack) {
                            videoPause();
                            isKeepFullScreen = false;
                        }
                    }
                });
                // The report entry is added only when the author uid is known and is not the
                // logged-in user.
                if (!TextUtils.isEmpty(uid) && !uid.equals(Configure.getLoginUid())) {
                    sharePage.callMethod("addItem", R.drawable.report_img_selector, "举报", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //防快速点击
                            if (!ViewOnClickAction.viewOnClick(R.integer.遇见页_用户秀_点击发布人的头像)) {
                                return;
                            }
                            videoPause();
                            isKeepFullScreen = false;
                            CommunityLayout.main.closePopupPage(sharePage);
                            CirclePageModel.complain(artId, "article_complain", getContext());
                        }
                    });
                }
            }

            @Override
            public void onTemplateClick(String template) {
                // The video pauses even when no template URL can be opened.
                videoPause();
                CircleShenCeStat.onClickByRes(R.string.滑一滑_点击拼同款);
                if (CommunityLayout.main != null && CommunityLayout.main.mOutSideCallback != null && !TextUtils.isEmpty(template)) {
                    CommunityLayout.main.mOutSideCallback.openTemplateUrl(template);
                }
            }

            @Override
            public void onAvatarClick(String uid) {
                CircleShenCeStat.onClickByRes(R.string.滑一滑_点击头像);
                SomeonePageV174 somePage = (SomeonePageV174) PageLoader.loadPage(1280175, context);
                somePage.setUserId(uid);
                CommunityLayout.main.popupPage(somePage, true);
            }

            @Override
            public void onCmtClick(PageDataInfo.OpusArticleInfo opusArticleInfo) {
                CircleShenCeStat.onClickByRes(R.string.滑一滑_点击评论);
                // If loading or casting the comment page throws, the flag is cleared so that the
                // next pause releases playback normally.
                try {
                    isKeepFullScreen = true;
                    ArticleCommentPageV175 commentPage = (ArticleCommentPageV175) PageLoader.loadPage(128250000, context);
                    if (opusArticleInfo != null) {
                        // Passes the article id, its like count as text and its comment count. The
                        // page opens only when article info is present.
                        commentPage.setData(opusArticleInfo.art_id, String.valueOf(opusArticleInfo.stats.like_count), opusArticleInfo.stats.cmt_count);
                        CommunityLayout.main.popupPageAnim(commentPage, 3, false);
                    }
                    commentPage.setOnPageStateListener(new OnPageStateListener() {
                        @Override
                        public void onPause(boolean isBack) {
                            if (!isBack) {
                                videoPause();
                                isKeepFullScreen = false;
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    isKeepFullScreen = false;
                }
            }

            @Override
            public void onTopicClick(String topic) {
                CircleShenCeStat.onClickByRes(R.string.滑一滑_点击话题标签);
                CommunityLayout.main.showStateBar();
                //关于点击话题没有处理
            }

            @Override
            public void onLikeAnim() {
                doLikeAnim(mBigLikeIcon);
            }

            @Override
            public void onItemClick() {
            }

            @Override
            public void onImageItemClick(boolean isClick) {
                // An image item click marks the next pause as one that keeps the full-screen
                // state.
                isKeepFullScreen = true;
            }

            @Override
            public void onFollow(String follow_state, String uid) {
                CircleShenCeStat.onClickByRes(R.string.滑一滑_点击关注);
            }
        });
    }

    /**
     * 双击点赞动画
     * 1.放大动画，overshoot插值器  2.缩小动画，加速器
     */
    private void doLikeAnim(View iconLayout) {
        //先放大到1.2倍再回到1.0倍，之后缩小并淡出
        iconLayout.setVisibility(VISIBLE);
        // Alpha is reset because the previous run of this animation ends at alpha 0 while the view
        // stays VISIBLE.
        iconLayout.setAlpha(1);
        AnimatorSet animatorSet = new AnimatorSet();
        // Timeline: from 0 to 600 ms the icon scales 0 → 1.2 → 1.0 with overshoot. From 600 ms the
        // scale falls 1.0 → 0 within 200 ms, accelerating, while the alpha fades 1 → 0 over 300
        // ms, ending at about 900 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(iconLayout, "scaleX", new float[]{0.0f, 1.2f, 1.0f});
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(iconLayout, "scaleY", new float[]{0.0f, 1.2f, 1.0f});

        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(iconLayout, "scaleX", new float[]{1.0f, 0.0f, 0.0f});
        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(iconLayout, "scaleY", new float[]{1.0f, 0.0f, 0.0f});
        ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(iconLayout, "alpha", new float[]{1.0f, 0.0f});

        objectAnimator.setDuration(600);
        objectAnimator2.setDuration(600);

        objectAnimator3.setDuration(200);
        objectAnimator4.setDuration(200);
        objectAnimator5.setDuration(300);

        objectAnimator.setInterpolator(new OvershootInterpolator());
        objectAnimator2.setInterpolator(new OvershootInterpolator());

        objectAnimator3.setInterpolator(new AccelerateInterpolator());
        objectAnimator4.setInterpolator(new AccelerateInterpolator());

        animatorSet.play(objectAnimator).with(objectAnimator2);
        // after(objectAnimator) starts the shrink-and-fade group when the grow animation ends; the
        // Y grow runs in step with it.
        animatorSet.play(objectAnimator3).with(objectAnimator4).with(objectAnimator5).after(objectAnimator);
        animatorSet.start();
    }

    /**
     * Last settled page; autoRefresh reads it to decide whether to jump back first.
     */
    private int mFirstVisibleIndex = -1;

    /**
     * Pull-to-refresh is enabled only on the first page, so on any later page a downward drag
     * pages back instead of refreshing.
     */
    private void updatePageData(int position) {
        mFirstVisibleIndex = position;

        if (position != 0) {
            mPullRefreshLayout.setRefreshEnabled(false);
        } else {
            mPullRefreshLayout.setRefreshEnabled(true);
        }

        mCurPosition = position;

        // Snaps the pager exactly onto the settled page before its view is looked up below.
        mRecyclerView.scrollToPosition(position);

        //统计访问数
        if (position < mArticleInfos.size()) {
            String artId = mArticleInfos.get(position).art_id;
            doVisit(artId);
        }

        // When the view is not a SlideItemView, whether it is null or another type, the pager
        // moves on to the next position and that later change is handled again here.
        View view = mRecyclerView.getLayoutManager().findViewByPosition(position);
        if (view instanceof SlideItemView) {
            if (mCurItemView != null) {
                if (mCurItemView != view) {
                    mCurItemView.release();
                    mCurItemView = null;
                }
            }
            displaySlideItemDelay();
        } else {
            //不是滑一滑条目，就滑到下一个
            mRecyclerView.smoothScrollToPosition(mCurPosition + 1);
        }
    }

    /**
     * Removes any pending display first, so rapid paging starts only the page settled last, 100 ms
     * after it settles.
     */
    private void displaySlideItemDelay() {
        removeHandlerCallbackAndMessage();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                displaySlideItem();
            }
        }, 100);
    }

    private void removeHandlerCallbackAndMessage() {
        mHandler.removeCallbacksAndMessages(null);
    }

    private void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    private void resetProgressBar() {
        mProgressBar.setProgress(0, 0);
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * An unseen id is first added with 0, then the loop adds 1. For example, visiting "a" twice
     * before an upload leaves {"a": 2}; an empty id is ignored.
     */
    private void doVisit(String artId) {
        if (TextUtils.isEmpty(artId)) {
            return;
        }

        if (!visitMap.containsKey(artId)) {
            visitMap.put(artId, 0);
        }
        for (String key : visitMap.keySet()) {
            if (artId.equals(key)) {
                Integer val = visitMap.get(key).intValue() + 1;
                visitMap.put(key, val);
                break;
            }
        }
    }


    //////////////////////////////////ViewPager播放器控制///////////////////////////////
    private SlideItemView mCurItemView;

    /**
     * Without a network a toast is shown and nothing starts. A video item starts playing. An image
     * item gets a load animation keyed by the same MD5 of the cover URL that the image listener
     * filters on. Any slide item also starts its template icon animation.
     */
    public void displaySlideItem() {
        if (!Utils.hasNetwork(getContext())) {
            showToast("网络不可用");
            return;
        }
        try {
            int firstVisible = mLayoutManager.findFirstVisibleItemPosition();
            View view = mRecyclerView.getLayoutManager().findViewByPosition(firstVisible);
            if (view instanceof SlideVideoItemView) {
                mCurItemView = ((SlideItemView) view);
                ((SlideVideoItemView) view).start();
            } else if (view instanceof SlideImageItemView) {
                // The cover URL is read at mCurPosition, not at firstVisible. Both are expected to
                // name the same settled page.
                if (!TextUtils.isEmpty(mArticleInfos.get(mCurPosition).cover_img_url)) {
                    String url = mArticleInfos.get(mCurPosition).cover_img_url;
                    ((SlideImageItemView) view).setLoadImageAnim(Utils.stringToMD5(url));
                    // For an image, mCurItemView is set only when a cover URL exists, so such an
                    // item is not released by a later page change.
                    mCurItemView = ((SlideItemView) view);
                }
            }
            if(view instanceof SlideItemView){
                ((SlideItemView) view).startTemplateIconAnim();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("ListVideoViewV175_page", "startPlay: ");
        }
    }

    //暂停播放
    public void videoPause() {
        // A cast failure or a missing view is caught and logged, so the call does nothing.
        try {
            int firstVisible = mLayoutManager.findFirstVisibleItemPosition();
            SlideItemView singleVideoItemView = (SlideItemView) mRecyclerView.getLayoutManager().findViewByPosition(firstVisible);
            if (singleVideoItemView instanceof SlideVideoItemView) {
                ((SlideVideoItemView) singleVideoItemView).pause(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //重新播放
    public void videoReplay() {
        // Replays only when the first visible item is a video; onResume calls it after a normal
        // return.
        try {
            int firstVisible = mLayoutManager.findFirstVisibleItemPosition();
            SlideItemView SinglVideoItemView = (SlideItemView) mRecyclerView.getLayoutManager().findViewByPosition(firstVisible);
            if (SinglVideoItemView instanceof SlideVideoItemView) {
                ((SlideVideoItemView) SinglVideoItemView).replay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //直接释放
    public void releaseItem() {
        // Unlike videoPause, there is no try here, so only a SlideItemView is released.
        int firstVisiable = mLayoutManager.findFirstVisibleItemPosition();
        View SinglVideoItemView = mRecyclerView.getLayoutManager().findViewByPosition(firstVisiable);
        if (SinglVideoItemView instanceof SlideItemView) {
            ((SlideItemView) SinglVideoItemView).release();
        }
        //防止handler里的displaySlideItem
        removeHandlerCallbackAndMessage();
        // After the current item is released, the shared manager drops every item view it tracks.
        SlideItemViewManager.getInstance().clearAllSlideItemView();
    }

    //暂停播放
    public void pauseItem() {
        // Releases the first visible item like releaseItem, but leaves the pending handler display
        // and the item manager as they are.
        int firstVisiable = mLayoutManager.findFirstVisibleItemPosition();
        View SinglVideoItemView = mRecyclerView.getLayoutManager().findViewByPosition(firstVisiable);
        if (SinglVideoItemView instanceof SlideItemView) {
            ((SlideItemView) SinglVideoItemView).release();
        }
    }

    //暂停状态下接到关注回调，不立刻刷新，就会造成视频封面上的关注不消失。
    private void changeFollowState(String follow_state, String uid) {
        // Every article by this uid is updated, since one author can have several pages in the
        // feed.
        int size = mArticleInfos.size();
        for (int i = 0; i < size; i++) {
            try {
                if (uid.equals(mArticleInfos.get(i).user_id)) {
                    // The data is updated before the view, so a rebind also shows the new follow
                    // state. An off-screen position with no view is skipped; any other exception
                    // ends the loop.
                    mArticleInfos.get(i).follow_state = follow_state;
                    View view = mRecyclerView.getLayoutManager().findViewByPosition(i);
                    if (view instanceof SlideItemView) {
                        ((SlideItemView) view).changeFollow(follow_state);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
    }

    //更新评论数字
    public void changeCmtCount(String artId, String cmtCount) {
        // Only the first article with a matching id and non-null stats is updated. A failure to
        // find or cast its view is logged after the data has already changed.
        if (TextUtils.isEmpty(artId) || TextUtils.isEmpty(cmtCount)) {
            return;
        }
        try {
            for (int i = 0; i < mArticleInfos.size(); i++) {
                if (artId.equals(mArticleInfos.get(i).art_id) && mArticleInfos.get(i).stats != null) {
                    mArticleInfos.get(i).stats.cmt_count = cmtCount;
                    View view = mRecyclerView.getLayoutManager().findViewByPosition(i);
                    ((SlideVideoItemView) view).setCmtCount(cmtCount);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    ////////////////////////////////////////////////////////////////////////////////

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        mOnLoadListener = onLoadListener;
    }

    public void setOnTitlebarVisibleListener(OnTitlebarVisibleListener listener) {
        mTitlebarVisibleListener = listener;
    }

    @Override
    public void onResponseList(List<PageDataInfo.OpusArticleInfo> list) {
        // Ends the pager's loading-more state before the new items are merged.
        mRecyclerView.loadingMoreFinish();

        //显示引导图
        if(mPage==1){
            // The flag is cleared and saved at once, so the tips overlay stays hidden in later
            // sessions even if the app quits now.
            if (Configure.queryHelpFlagForCommunity("show_slide_page_tips")) {
                Configure.clearHelpFlag("show_slide_page_tips");//只显示一次
                Configure.saveConfig(getContext());
                mGesturesTipsLayout.setVisibility(View.VISIBLE);
            }
        }

        // Incremented before merging, so the next load-more asks for the following page.
        mPage++;

        if (isFirstLoad) {
            //去掉假数据
            if (!mArticleInfos.isEmpty() && "0".equals(mArticleInfos.get(0).art_id)) {
                isFirstLoad = false;
                mArticleInfos.clear();
            }
        }

        mRecyclerView.loadingMoreFinish();
        mArticleInfos.addAll(list);
        mRecyclerView.getAdapter().notifyDataSetChanged();
        try {
            // After the full data change, the pager scrolls back to the current item when it is
            // beyond the second position.
            if (mCurPosition > 1) {
                mRecyclerView.smoothScrollToPosition(mCurPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uploads the visits gathered so far and starts a new count.
        ReqData.doVisite(getContext(), this.visitMap);
        this.visitMap.clear();
    }

    @Override
    public void onResponseRefresh(List<PageDataInfo.OpusArticleInfo> list) {
        // The old item is released before the list is replaced, since it may show an article that
        // is about to be removed.
        if (mCurItemView != null) {
            mCurItemView.release();
            mCurItemView = null;
        }

        // The position goes back to 0 along with the list, and the next load-more asks for page 1.
        mPage = 1;
        mCurPosition = 0;
        mPullRefreshLayout.setRefreshing(false);
        mPullRefreshLayout.finishRefresh();

        if (mTitlebarVisibleListener != null) {
            mTitlebarVisibleListener.onTitlebarVisible(true, true);
        }

        // hasMore is set again so that load-more works on the new list.
        mRecyclerView.setHasMore(true);
        mArticleInfos.clear();
        mArticleInfos.addAll(list);
        mRecyclerView.getAdapter().notifyDataSetChanged();

        //刷新完播放
        displaySlideItemDelay();
    }

    @Override
    public void onResponseFail() {
        // Stops the refresh and load-more indicators and keeps hasMore true, so a later load-more
        // can try again.
        mPullRefreshLayout.setRefreshing(false);
        mPullRefreshLayout.finishRefresh();
        if (mTitlebarVisibleListener != null) {
            mTitlebarVisibleListener.onTitlebarVisible(true, true);
        }

        mRecyclerView.setHasMore(true);
        mRecyclerView.loadingMoreFinish();
    }

    @Override
    public void noMore() {
        // Treated exactly like a failure, including leaving hasMore true.
        this.onResponseFail();
    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void showToast(String content) {
        DialogUtils.showToast(getContext(), content);
    }

    @Override
    public void onResponseCache(List<PageDataInfo.OpusArticleInfo> list) {
        // Cached items are appended without clearing the list. A placeholder among them is removed
        // by the first onResponseList.
        mArticleInfos.addAll(list);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }


    @Override
    public void onFollow(String followState, String uid) {
        // While the page is resumed, nothing is changed here; the update applies only while the
        // page is paused.
        if (!isResume) {
            changeFollowState(followState, uid);
        }
    }

    ////////////////////////////////////////////页面生命周期相关////////////////////////////////////////////
    private boolean isResume = false;

    @Override
    public void onPause() {
        // With isKeepFullScreen set, for a popup, the item keeps its state and the status bar
        // stays hidden. Visits are uploaded in both cases.
        isResume = false;
        if (!isKeepFullScreen) {
            releaseItem();
            if (CommunityLayout.main != null)
                CommunityLayout.main.showStateBar();
        }
        //统计剩余访问数
        ReqData.doVisite(getContext(), this.visitMap);
        this.visitMap.clear();
        super.onPause();
    }

    @Override
    public void onResume() {
        // The status bar is hidden 300 ms later. When returning from a popup, the flag is cleared
        // and the method returns before videoReplay and super.onResume.
        isResume = true;
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (CommunityLayout.main != null)
                        CommunityLayout.main.hideStateBar();
                }
            }, 300);
        }

        if (isKeepFullScreen) {//处理大部分弹窗返回
            isKeepFullScreen = false;
            return;
        }
        videoReplay();
        super.onResume();
    }

    @Override
    public boolean onBack() {
        return super.onBack();
    }

    @Override
    public void onClose() {
        // The presenter is detached before the pager is cleaned, so later responses do not reach
        // this view. releaseItem must run while mRecyclerView is still set, and it also clears
        // pending handler tasks.
        isResume = false;
        if (mCurItemView != null) {
            mCurItemView.release();
            mCurItemView = null;
        }
        if (CommunityLayout.main != null)
            CommunityLayout.main.showStateBar();

        mPresenter.detachView();
        releaseItem();

        if (mRecyclerView != null) {
            mRecyclerView.clean();
            mRecyclerView = null;
        }
        super.onClose();
    }
    ////////////////////////////////////////////////////////////////////////////////////////////

    //下拉刷新
    public void autoRefresh() {
        // From a deep page, jumping to 1 keeps the smooth scroll to 0 short; from page 40, the
        // pager jumps to 1 and then glides to 0. The refresh starts 50 ms later.
        if (mFirstVisibleIndex >= 1) {
            mRecyclerView.scrollToPosition(1);
        }
        mRecyclerView.smoothScrollToPosition(0);
        mPullRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullRefreshLayout.autoRefresh(false);
            }
        }, 50);
    }
}
