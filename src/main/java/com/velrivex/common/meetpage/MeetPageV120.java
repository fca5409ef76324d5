/*
 * Builds a two-page ViewPager screen plus title controls and a bottom tab bar. Page 0 is a
 * pull-to-refresh feed list headed by an auto-scrolling ad banner and a horizontal topic strip.
 * Page 1 is a SlidePage. Feed requests go as numbered messages to a background HandlerThread, and
 * the replies come back to UIHandler, which merges them into a single shared list that the list's
 * adapter displays. Banner and topic data come from a separate thread, are posted back through the
 * same handler, and pass through filterData before display. Global events keep likes, comments,
 * follows and deletions current in that list, while mCurPage decides whether lifecycle calls and
 * events go to the SlidePage or the feed.
 */
package com.velrivex.common.meetpage;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.velrivex.common.chatlist.NotificationDataUtils;
import com.velrivex.common.circle.CirclePageModel;
import com.velrivex.common.meetpage.select.HorizontalRecyclerView;
import com.velrivex.common.friendbytag.FoundPage;
import com.velrivex.common.friendbytag.MPhotoPickerPage;
import com.velrivex.common.friendbytag.SearchPage;
import com.velrivex.common.mainpage.HomePageNavigationBar;
import com.velrivex.common.iamgeclip.OpusImageClipPageNew;
import com.velrivex.common.friendpage.OpusDetailListAdapter.OnOpenDetailPageClickListener;
import com.velrivex.common.friendpage.PulishShowPageV2;
import com.velrivex.common.minepage.WrapperLinearLayoutManager;
import com.velrivex.common.meetpage.select.AutoScrollViewPager;
import com.velrivex.ctrls.pulluptorefresh.PullRefreshLayout;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.serverapi.ProtocolParams;
import com.velrivex.common.serverapi.ServiceUtils;
import com.velrivex.common.share.ShareData;
import com.velrivex.common.slidepage.SlidePage;
import com.velrivex.common.someinterface.OnLoadListener;
import com.velrivex.common.someinterface.OnTitlebarVisibleListener;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.velrivex.ctrls.CustomHomeNoticeDialog;
import com.velrivex.ctrls.HeaderAndFooterWrapper;
import com.velrivex.ctrls.LoadMoreRecyclerView;
import com.velrivex.ctrls.PublishButtonView;
import com.velrivex.ctrls.PublishEntryPageV2;
import com.velrivex.ctrls.PullupRefreshListview;
import com.velrivex.ctrls.listvideocontrol.ListVideoHelper;
import com.velrivex.framework.BasePage;
import com.velrivex.framework.Event;
import com.velrivex.framework.EventId;
import com.velrivex.framework.IPage;
import com.velrivex.framework.module.PageLoader;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.PageUtils;
import com.velrivex.utils.StatusBarUtil;
import com.velrivex.utils.Utils;
import com.garnefen.circle.Community;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;
import com.garnefen.circle.Constant;
import com.garnefen.circle.LocationReader;
import com.garnefen.circle.TongJi;
import com.garnefen.circle.ViewOnClickAction;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A BasePage that creates its own HandlerThread, executor, event listener and child pages. onClose
 * releases each of these, so any new resource added here needs matching cleanup there.
 */
public class MeetPageV120 extends BasePage {
    /**
     * Horizontal layout manager used only by the topic strip built in initRecyclerView.
     */
    LinearLayoutManager manager;
    RelativeLayout baseLayout;

    /**
     * Cleared in onClose. Runnables that background threads post back check it before touching
     * views that may already be released.
     */
    boolean IsPageLive = true;
    LayoutInflater mInflater;

    private View mMeetListPage;
    RelativeLayout mTitleLayout;
    private ImageView mMoreIcon;
    private TextView mMoreTv;

    public ImageView found_btn;
    TextView mRecommendText;
    TextView mSelectedTopicText;
    TextView publish_btn;
    Context mContext;
    ImageView searchBtn;   //搜索按钮
    ImageView foundGuide;
    ImageView publishGuide;
    ImageView testSearchBtn;
    RelativeLayout mMeetpageTitleLayout;
    RelativeLayout titleBgLayout;
    TextView titleChoiceBtn;
    TextView titleSlideBtn;
    public ImageView titleNewIcon;

    /**
     * Horizontal topic strip inside the list header; its adapter copies hpBanner.topicList in
     * addTopicToGroup.
     */
    HorizontalRecyclerView mTopicListView;
    PullRefreshLayout mRefreshView;
    LoadMoreRecyclerView mListView;
    /**
     * Looping ad banner inside the list header; its images come from imageData and its clicks
     * index into hpBanner.adList.
     */
    AutoScrollViewPager mScanView;
    RelativeLayout mViewPagerContainer;
    private HomePageNavigationBar mTabGroup;
    /**
     * The single feed list passed to mOpusDetailRvAdapter. It is created once in initMeetPageList;
     * afterwards only its inner list is changed, in place, and each change is followed by a notify
     * on the RecyclerView's adapter.
     */
    private PageDataInfo.RecflowOpusInfoList friendsOpusListInfo;

    PublishButtonView mPublishButton;
    /**
     * Runs on the thread that builds the page and receives the results of messages 1, 5 and 13
     * sent to mImageHandler.
     */
    private UIHandler mUIHandler;
    private HandlerThread mImageThread;
    /**
     * Background handler on mImageThread's looper; it is given mUIHandler so that replies can be
     * sent back to the UI side.
     */
    private GetDatasThreadHandler mImageHandler;
    private OpusDetailRvAdapter mOpusDetailRvAdapter;
    private WrapperLinearLayoutManager mLayoutManager;
    private boolean opusHasMore = true;
    /**
     * Stays false until the cached-feed reply (message 13) has been handled; until then the
     * load-more callback does nothing, so network paging starts only after the cache is shown.
     */
    private boolean mAllowDatasLoad = false;
    TopicAdapter mTopicAdapter;
    LinearLayout topLayout;
    /**
     * Starts as an empty banner object so the banner click and select handlers have lists to read
     * before any data arrives; later replaced by the filtered server result.
     */
    private PageDataInfo.HomePageBanner hpBanner = new PageDataInfo.HomePageBanner();
    /**
     * Image URLs parallel to hpBanner.adList: index k holds the image of ad k, so banner positions
     * map directly to ads.
     */
    private String[] imageData;
    private boolean isAllowClick = true;
    private int visiblenum;
    private int hotOpusIndex = 0;

    LinearLayout contentArea;
    private ViewPager mViewPager;
    private MeetViewPagerAdapter mMeetViewPagerAdapterAdapter;
    /**
     * Pager pages in display order: index 0 is the feed list view, index 1 is the SlidePage, which
     * is the numbering mCurPage follows.
     */
    private List<View> mMeetViewPagerData = new ArrayList<>();
    private SlidePage mSlidePage;
    private boolean isOpenOtherPage;
    /**
     * 0 while the feed list page is selected, 1 while the SlidePage is selected; set in
     * onPageSelected and read by lifecycle methods, events and tab callbacks.
     */
    private int mCurPage = 0;
    private AnimationDrawable mVideoLoadingAnim;   //等待加载动画
    /**
     * Loading indicator driven by the SlidePage's show/hide loading callbacks; it fades with the
     * pager offset.
     */
    private ImageView mLoadingView;      //等待加载动画

    int mIntenval = 4000;
    /**
     * First visible adapter position, recorded on every scroll; -1 until the list first scrolls.
     * Position 0 is the header, so feed item i sits at position i + 1.
     */
    int firstIndex = -1;
    /**
     * Auto-refresh threshold in seconds, compared with the seconds elapsed since onStop; the
     * default of 43200 seconds is 12 hours.
     */
    private long autoRefreshTime = 43200;
    private boolean isFirstResume = true;
    /**
     * Epoch seconds recorded in onStop and read in onResume.
     */
    private long stopTime;

    /**
     * Static, so it is shared by every instance; onResume reads it once, clears it, and returns to
     * the top of the feed.
     */
    public static boolean isBeautyBack = false;

    RelativeLayout.LayoutParams rlp;
    boolean isOpenFoundPage = false;
    FoundPage foundPage;
    boolean isOpenPublishPage = false;
    PublishEntryPageV2 publishEntryPage;
    private boolean isBack = false;
    /**
     * Two worker threads that carry the click- and show-monitor reports sent through Utils; shut
     * down in onClose.
     */
    ExecutorService executorService = Executors.newFixedThreadPool(2);
    /**
     * True between onResume and onStop or onBack; banner data that arrives late starts auto-scroll
     * only when this is set.
     */
    boolean isAtCommunity = false;
    /**
     * Set in onBack for APP_CODE 2 and cleared in onResume; while true, dispatchTouchEvent
     * swallows every touch.
     */
    private boolean lockUI = false;
    /**
     * Blurred screenshot used as the overlay background; it is reused while not recycled and is
     * recycled in onClose.
     */
    Bitmap gaoSiBmp = null;
    /**
     * Replaced by the image path the publish entry page reports before the publish page opens.
     */
    private String CAMERA_TEMPIMG = Utils.getSdcardPath() + Constant.PATH_CACHE + "/avatartemp.jpg";
    private String VIDEO_TEMPIMG = Utils.getSdcardPath() + Constant.PATH_CACHE + "/" + System.currentTimeMillis() + ".mp4";

    /**
     * init must run first: checkApp and changeThemeSkin both use views it finds, and
     * changeThemeSkin styles the publish button that checkApp may add.
     */
    public MeetPageV120(Context context) {
        super(context);
        mContext = context;
        init();
        checkApp();
        changeThemeSkin();
    }

    /**
     * For every APP_CODE other than 1, the found button becomes a back button with no left margin,
     * the title publish button is hidden, and a floating publish button is added at the bottom.
     */
    private void checkApp() {
        if (Community.APP_CODE != 1) {
            isBack = true;
            found_btn.setImageResource(R.drawable.framework_back_normal);
            ((RelativeLayout.LayoutParams) found_btn.getLayoutParams()).leftMargin = 0;
            publish_btn.setVisibility(GONE);
            addPublishButton(getContext());
        }
    }

    /**
     * Inflates the layout, starts the data thread, builds both pager pages, then wires listeners
     * and starts loading. Cached feed data and banner data are requested together, and each
     * arrives independently through mUIHandler.
     */
    private void init() {
        TongJi.add_using_count_id(R.integer.遇见页);
        mInflater = LayoutInflater.from(mContext);
        baseLayout = (RelativeLayout) mInflater.inflate(R.layout.meetlayoutv120, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(baseLayout, lp);

        // A configured positive value replaces the 43200-second default, and zero or negative
        // falls back to it. Long.valueOf throws NumberFormatException for text that is not a
        // number.
        if (!TextUtils.isEmpty(Configure.getShowautoRedrawTime())) {
            autoRefreshTime = Long.valueOf(Configure.getShowautoRedrawTime());
            if (autoRefreshTime <= 0) {
                autoRefreshTime = 43200;
            }
        }
        mUIHandler = new UIHandler();
        // The thread must be started before getLooper is called, otherwise there is no looper to
        // hand to GetDatasThreadHandler.
        mImageThread = new HandlerThread("my_meet_page_get_data_thread");
        mImageThread.start();
        mImageHandler = new GetDatasThreadHandler(mImageThread.getLooper(), mContext, mUIHandler);

        mViewPager = (ViewPager) baseLayout.findViewById(R.id.meetpage_viewpager);

        // Both pages must exist before they are added, and the add order fixes the pager indexes:
        // the feed list at 0, the SlidePage at 1.
        initMeetPageList();
        initSlidePage();
        mMeetViewPagerData.add(mMeetListPage);
        mMeetViewPagerData.add(mSlidePage);
        mMeetViewPagerAdapterAdapter = new MeetViewPagerAdapter(mMeetViewPagerData);
        mViewPager.setAdapter(mMeetViewPagerAdapterAdapter);

        mLoadingView = (ImageView) baseLayout.findViewById(R.id.slide_item_loading);
        // Cached here and fetched again lazily in startLoadingAnim, because onClose sets this
        // field to null.
        mVideoLoadingAnim = (AnimationDrawable) mLoadingView.getDrawable();

        // The same help flag is cleared the first time page 1 is selected, so the "new" badge
        // appears only until the user visits the slide page once.
        if (Configure.queryHelpFlagForCommunity("show_meetpage_slide_tab_new_icon")) {
            titleNewIcon.setVisibility(VISIBLE);
        } else {
            titleNewIcon.setVisibility(GONE);
        }

        // setBottomBar runs before initListener because the pager scroll callbacks use mTabGroup.
        // getCacheOpusDatas starts the feed chain: the cache reply triggers the first network
        // page.
        setBottomBar();
        initListener();
        getCacheOpusDatas();
        Event.addListener(mOnEventListener);
        getMeetPageTopData();
        showGuide();
    }

    private void initListener() {
        // A pull reloads both the feed from page 1 and the banner and topic data; the two replies
        // come back separately.
        mRefreshView.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshView.setRefreshing(true);
                refreshOpusDatas();
                getMeetPageTopData();
            }

            @Override
            public void downHight(float hight) {
            }
        });
        // Each callback ignores a null item; otherwise it sends the item's click-monitor URLs,
        // limited to its begin/end window, through the shared executor.
        mOpusDetailRvAdapter.setOnOpenDetailPageListener(new OnOpenDetailPageClickListener() {
            @Override
            public void onOpenOpusDetail(PageDataInfo.OpusArticleInfo mArticlesInfo) {
                if (mArticlesInfo == null) {
                    return;
                }
                Utils.doClickMonitor(mContext, executorService, mArticlesInfo.begin_time, mArticlesInfo.end_time, mArticlesInfo.click_monitor);
            }

            @Override
            public void onOpenActivityDetail(PageDataInfo.OpusAcitiveInfo mAcitiveInfo) {
                if (mAcitiveInfo == null) {
                    return;
                }
                Utils.doClickMonitor(mContext, executorService, mAcitiveInfo.begin_time, mAcitiveInfo.end_time, mAcitiveInfo.click_monitor);
            }

            @Override
            public void onOpenPostDetail(PageDataInfo.OpusPostInfo mPostInfo) {
                if (mPostInfo == null) {
                    return;
                }
                Utils.doClickMonitor(mContext, executorService, mPostInfo.begin_time, mPostInfo.end_time, mPostInfo.click_monitor);
            }

            @Override
            public void onOpenSoftWen(PageDataInfo.OpusSoftTextInfo mSoftTextInfo) {
                if (mSoftTextInfo == null) {
                    return;
                }
                Utils.doClickMonitor(mContext, executorService, mSoftTextInfo.begin_time, mSoftTextInfo.end_time, mSoftTextInfo.click_monitor);
            }

            @Override
            public void onOpenTemplate(String url) {

            }
        });

        // Load-more is ignored until the cached reply has set mAllowDatasLoad, after which each
        // request asks for the next opusPage.
        mListView.setOnLoadmoreListener(new LoadMoreRecyclerView.OnLoadmoreListener() {
            @Override
            public void loadmore() {
                if (mAllowDatasLoad) {
                    mListView.isLoadingMore();

                    getOpusDatas();
                }
            }
        });
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Video state is updated only once scrolling stops, using the number of visible
                // rows; for example, first 3 and last 6 gives 4.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ListVideoHelper.updateVideoState(recyclerView, mLayoutManager.findLastVisibleItemPosition() - mLayoutManager.findFirstVisibleItemPosition() + 1);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on every scroll, because meetPageAutoRefresh, the title click and the
                // cache merge in UIHandler all read it.
                firstIndex = mLayoutManager.findFirstVisibleItemPosition();
                int visibleItemCount = mLayoutManager.findLastVisibleItemPosition() - mLayoutManager.findFirstVisibleItemPosition() + 1;
                // GIF playback is updated continuously while scrolling, but video only gets the
                // count here, so full updates wait for the idle state.
                controlGifState(recyclerView, visibleItemCount);
                ListVideoHelper.OnScroll(visibleItemCount);
            }
        });
        mScanView.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(int position) {
                // The looping banner can report positions past the ad count, so they wrap: with 3
                // ads, position 4 becomes 1. With no ads the index is left as is and every later
                // check fails.
                if (position >= hpBanner.adList.size() && hpBanner.adList.size() > 0) {
                    position = position % hpBanner.adList.size();
                }
                if (position < hpBanner.adList.size() && hpBanner.adList.get(position).Apoint_num != null && hpBanner.adList.get(position).Apoint_num.length() > 0) {
                    TongJi.add_using_id_count(hpBanner.adList.get(position).Apoint_num);
                }

                if (position < hpBanner.adList.size() && !TextUtils.isEmpty(hpBanner.adList.get(position).ad_sensors)) {
                    CircleShenCeStat.onClick(hpBanner.adList.get(position).ad_sensors);
                }

                // The bounds check guards the lookups, so a position left unwrapped by an empty
                // list opens nothing.
                if (position < hpBanner.adList.size()) {
                    Utils.doClickMonitor(getContext(), executorService, hpBanner.adList.get(position).begin_time, hpBanner.adList.get(position).end_time, hpBanner.adList.get(position).click_monitor);
                    String linkUrl = hpBanner.adList.get(position).Alink_url;
                    CommunityLayout.main.openLink(linkUrl);
                }
            }
        });
        mScanView.setOnPageChangeListener(new AutoScrollViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {


                // Nothing is reported while no ads are loaded.
                if (hpBanner == null || hpBanner.adList == null || hpBanner.adList.size() <= 0) {
                    return;
                }
                Utils.doShowMonitor(getContext(), executorService, hpBanner.adList.get(index).begin_time, hpBanner.adList.get(index).end_time, hpBanner.adList.get(index).show_monitor);
                // Epoch seconds, the same unit as begin_time and end_time. If any ad with both
                // bounds set is now outside its window, the list pull-refresh starts and banner
                // scrolling stops.
                long time = System.currentTimeMillis() / 1000;
                for (int i = 0; i < hpBanner.adList.size(); i++) {
                    if (!TextUtils.isEmpty(hpBanner.adList.get(i).begin_time) && !TextUtils.isEmpty(hpBanner.adList.get(i).end_time)) {
                        if (time < Long.valueOf(hpBanner.adList.get(i).begin_time) || time > Long.valueOf(hpBanner.adList.get(i).end_time)) {
                            mRefreshView.autoRefresh();
                            mScanView.stopAutoScroll();
                            return;
                        }
                    }
                }

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset runs from 0 on the feed page to 1 on the slide page, so the title
                // background fades out as the tab bar fades in; for example, at 0.25 the title is
                // 75% opaque and the tab background is at 0.25.
                if (positionOffsetPixels != 0) {
                    titleBgLayout.setBackgroundColor(Utils.getColorWithAlpha(Utils.GetTitleBgSkinColor(), 1 - positionOffset));
                    mTabGroup.setBgAlpha(positionOffset);
                    mLoadingView.setAlpha(positionOffset);

                    if (null != mPublishButton) {
                        mPublishButton.setBgColor(Utils.getColorWithAlpha(0xfffafafa, 1 - positionOffset));
                    }
                } else {
                    if (mCurPage == 1) {
                        mTabGroup.setBgAlpha(1.0f);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The page index is stored first, because the code in both branches and later
                // callbacks read mCurPage.
                mCurPage = position;
                // Returning to the feed: the status bar is shown again, list videos resume for the
                // visible rows, the slide page is paused and its item released, and title colours
                // come from the skin.
                if (position == 0) {
                    CircleShenCeStat.onClickByRes(R.string.点击滑一滑);
                    CircleShenCeStat.onPageStartByRes(R.string.滑一滑页面);

                    if (null != CommunityLayout.main) {
                        CommunityLayout.main.showStateBar();
                    }

                    titleChoiceBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    titleSlideBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    ListVideoHelper.play(mListView, mLayoutManager.findLastVisibleItemPosition() - mLayoutManager.findFirstVisibleItemPosition() + 1);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentArea.getLayoutParams();
                    // The slide page sets a status-bar-height top margin; it is reset here so the
                    // feed sits flush again.
                    layoutParams.topMargin = 0;
                    // A nonzero title background skin colour wins. Otherwise the background is
                    // white and the titles use the skin colour, with the inactive title at half
                    // alpha.
                    if (Utils.GetTitleBgSkinColor() != 0) {
                        titleBgLayout.setBackgroundColor(Utils.GetTitleBgSkinColor());
                        titleChoiceBtn.setTextColor(Utils.GetTitleProSkinColor());
                        titleSlideBtn.setTextColor(Utils.GetTitleProSkinColor());
                    } else {
                        titleChoiceBtn.setTextColor(Utils.GetSkinColor());
                        titleSlideBtn.setTextColor(Utils.getColorWithAlpha(Utils.GetSkinColor(), 0.5F));
                        titleBgLayout.setBackgroundColor(0xffffffff);
                        Utils.AddSkin(getContext(), found_btn);
                        Utils.AddSkin(getContext(), searchBtn);
                    }
                    titleChoiceBtn.setAlpha(1.0f);
                    titleSlideBtn.setAlpha(0.5f);
                    if (null != mSlidePage) {
                        mSlidePage.onPause();
                        mSlidePage.releaseItem();
                    }
                    mTabGroup.setWhiteBgColor(false);
                    if (null != mPublishButton) {
                        mPublishButton.setTransparentBg(false);
                    }
                } else {
                    // First visit to the slide page clears and saves the help flag, so init will
                    // hide the "new" badge from then on.
                    if (Configure.queryHelpFlagForCommunity("show_meetpage_slide_tab_new_icon")) {
                        Configure.clearHelpFlag("show_meetpage_slide_tab_new_icon");
                        Configure.saveConfig(getContext());
                    }
                    if (null != mSlidePage) {
                        mSlidePage.onResume();
                    }

                    //隐藏掉listview 中item 的video，停止播放
                    CircleShenCeStat.onClickByRes(R.string.点击精选);
                    // List videos are closed before the slide page takes over, and the status bar
                    // is hidden so the slide content can run full screen.
                    ListVideoHelper.close();
                    CommunityLayout.main.hideStateBar();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentArea.getLayoutParams();
                    // With the status bar hidden, the content area is moved down by the status bar
                    // height so the title row stays clear of the system area.
                    layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(getContext());
                    titleBgLayout.setBackgroundColor(0x00ffffff);
                    mSlidePage.displaySlideItem();
                    mTabGroup.setWhiteBgColor(true);
                    mTabGroup.setBgAlpha(0.0f);
                    titleChoiceBtn.setTextColor(0xffffffff);
                    titleSlideBtn.setTextColor(0xffffffff);
                    titleChoiceBtn.setAlpha(0.5f);
                    titleSlideBtn.setAlpha(1.0f);
                    titleNewIcon.setVisibility(GONE);
                    if (null != mPublishButton) {
                        mPublishButton.setTransparentBg(true);
                    }
                    titleSlideBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    found_btn.clearColorFilter();
                    // On the slide page the icons are tinted white over the media; the colour
                    // filter is cleared first so the tint is not layered on the old one.
                    Utils.AddSkinColor(mContext, found_btn, Color.parseColor("#ffffff"));
                    if (null != searchBtn) {
                        searchBtn.clearColorFilter();
                        Utils.AddSkinColor(mContext, searchBtn, Color.parseColor("#ffffff"));
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    /**
     * Called by the SlidePage. Showing fades the title row and search button in over 200 ms, and
     * hiding removes the title row at once; the background becomes transparent in both cases, and
     * isShowSearch sets the search button's visibility independently.
     */
    public void setTitleBgLayoutVisible(boolean visible, boolean isShowSearch) {
        if (visible) {
            mMeetpageTitleLayout.setVisibility(VISIBLE);
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(mMeetpageTitleLayout, "alpha", 0f, 1f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(searchBtn, "alpha", 0f, 1f);
            AnimatorSet set = new AnimatorSet();
            set.play(animator1).with(animator2);
            set.setDuration(200);
            set.start();
            titleBgLayout.setBackgroundColor(0x00ffffff);
        } else {
            mMeetpageTitleLayout.setVisibility(GONE);
            titleBgLayout.setBackgroundColor(0x00ffffff);
        }
        if (null != searchBtn) {
            searchBtn.setVisibility(isShowSearch ? VISIBLE : GONE);
        }
    }

    /**
     * Finds the title controls and builds the feed list: a RecyclerView whose adapter is wrapped
     * to add the inflated header that holds the banner and the topic strip.
     */
    private void initMeetPageList() {
        Mylistener mylistener = new Mylistener();
        contentArea = (LinearLayout) baseLayout.findViewById(R.id.contentArea);
        titleBgLayout = (RelativeLayout) baseLayout.findViewById(R.id.title_bg_meetpage);
        mMeetpageTitleLayout = (RelativeLayout) baseLayout.findViewById(R.id.meetpage_title_layout);
        // The guide images are looked up from the page itself rather than baseLayout; showGuide
        // and the click handler show them in sequence.
        foundGuide = (ImageView) findViewById(R.id.foundGuide);
        foundGuide.setOnClickListener(mylistener);
        publishGuide = (ImageView) findViewById(R.id.publishGuide);
        publishGuide.setOnClickListener(mylistener);
        //初始化 标题
        mTitleLayout = (RelativeLayout) baseLayout.findViewById(R.id.title_bg_meetpage);
        found_btn = (ImageView) baseLayout.findViewById(R.id.found_btn);
        found_btn.setOnClickListener(mylistener);
        found_btn.setOnTouchListener(mTouchListener);
        titleChoiceBtn = (TextView) baseLayout.findViewById(R.id.meetpage_title_meet_btn);
        titleChoiceBtn.setOnClickListener(mylistener);
        titleSlideBtn = (TextView) baseLayout.findViewById(R.id.meetpage_title_slide_btn);
        titleSlideBtn.setOnClickListener(mylistener);
        titleChoiceBtn.setTextColor(Utils.GetSkinColor());
        titleSlideBtn.setTextColor(Utils.getColorWithAlpha(Utils.GetSkinColor(), 0.5f));
        titleNewIcon = (ImageView) baseLayout.findViewById(R.id.meetpage_title_new_icon);
        //标题右侧 的发布按钮
        publish_btn = (TextView) baseLayout.findViewById(R.id.publish_btn);
        publish_btn.setOnClickListener(mylistener);
        publish_btn.setOnTouchListener(mTouchListener);

        // The search button is only found for APP_CODE other than 1, so searchBtn stays null
        // otherwise, which is why later code null-checks it.
        if (Community.APP_CODE != 1) {
            searchBtn = (ImageView) findViewById(R.id.searchBtn);
            searchBtn.setVisibility(VISIBLE);
            searchBtn.setOnClickListener(mylistener);
        }

        // The test search button is shown only in the beta environment, and only when APP_CODE is
        // not 1.
        if ("beta".equals(ProtocolParams.sEnvironment) && Community.APP_CODE != 1) {
            testSearchBtn = (ImageView) findViewById(R.id.testSearchBtn);
            testSearchBtn.setVisibility(VISIBLE);
            testSearchBtn.setOnClickListener(mylistener);
        }
         /*
         * 初始化 在一起的数据
         * */
        friendsOpusListInfo = new PageDataInfo.RecflowOpusInfoList("");
        friendsOpusListInfo.mRecflowOpusInfoList = new ArrayList<PageDataInfo.RecflowOpusInfo>();
        //initMeetPageList
        mMeetListPage = mInflater.inflate(R.layout.meetlistview, null);
        mRefreshView = (PullRefreshLayout) mMeetListPage.findViewById(R.id.meetrefreshview);
        mListView = (LoadMoreRecyclerView) mMeetListPage.findViewById(R.id.meetlistview);
        mOpusDetailRvAdapter = new OpusDetailRvAdapter(mContext, friendsOpusListInfo, 101);   //数据
        // The wrapper puts one header ahead of the feed items, so adapter positions are the list
        // indexes plus one.
        HeaderAndFooterWrapper headerAndFooterWrapper = new HeaderAndFooterWrapper(mOpusDetailRvAdapter);

        topLayout = (LinearLayout) mInflater.inflate(R.layout.meettoplayoutv120, null);      //头部
        headerAndFooterWrapper.addHeaderView(topLayout);
        mLayoutManager = new WrapperLinearLayoutManager(mContext);
        mListView.setLayoutManager(mLayoutManager);
        mListView.setAdapter(headerAndFooterWrapper);
        mListView.setHasMore(true);
        mListView.setBackgroundColor(0xfff0f0f0);
        mViewPagerContainer = (RelativeLayout) topLayout.findViewById(R.id.viewPagerContainer);
        // Fixed banner height, scaled by Utils.getRealPixel2.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(318));
        mViewPagerContainer.setLayoutParams(layoutParams1);

        mMoreIcon = (ImageView) topLayout.findViewById(R.id.meetpage_more_icon);
        mMoreIcon.setOnClickListener(mylistener);
        mMoreTv = (TextView) topLayout.findViewById(R.id.meetpage_more_tv);
        mMoreTv.setOnClickListener(mylistener);
        mMoreTv.getPaint().setFakeBoldText(true);
        mRecommendText = (TextView) topLayout.findViewById(R.id.meet_page_recommend);
        mSelectedTopicText = (TextView) topLayout.findViewById(R.id.meet_page_selected_id);
        mTopicListView = (HorizontalRecyclerView) topLayout.findViewById(R.id.topiclist);
        initRecyclerView();
        mScanView = (AutoScrollViewPager) topLayout.findViewById(R.id.myviewpager);
        // Looping lets banner positions exceed the ad count, which the click handler wraps with a
        // modulo.
        mScanView.setLoopOrNot(true);
        mScanView.setDotGroupVisiable(false);
    }

    /**
     * Builds page 1. Its loading callbacks drive this page's shared loading indicator, and its
     * title-bar callback shows or hides this page's title row.
     */
    private void initSlidePage() {
        mSlidePage = new SlidePage(getContext());
        mSlidePage.setData();
        mSlidePage.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onShowLoading(String desc) {
                startLoadingAnim();
            }

            @Override
            public void onHideLoading(String desc) {
                hideLoadingAnim();
            }
        });
        mSlidePage.setOnTitlebarVisibleListener(new OnTitlebarVisibleListener() {
            @Override
            public void onTitlebarVisible(boolean visible, boolean isShowSearch) {
                setTitleBgLayoutVisible(visible, isShowSearch);
            }
        });

    }

    /**
     * Does nothing when the indicator is already hidden, so repeated hide calls from the slide
     * page cost nothing.
     */
    private void hideLoadingAnim() {
        if (mLoadingView != null) {
            if (mLoadingView.getVisibility() == GONE) {
                return;
            }
            mLoadingView.clearAnimation();
            if (mVideoLoadingAnim != null) {
                mVideoLoadingAnim.stop();
                mVideoLoadingAnim.setVisible(false, false);
            }
            mLoadingView.setVisibility(GONE);
        }
    }

    /**
     * Does nothing when already visible. The drawable is fetched again when the field is null,
     * because onClose clears it.
     */
    private void startLoadingAnim() {
        if (mLoadingView != null) {
            if (mLoadingView.getVisibility() == VISIBLE) {
                return;
            }
            mLoadingView.setVisibility(VISIBLE);
            if (mVideoLoadingAnim == null) {
                mVideoLoadingAnim = (AnimationDrawable) mLoadingView.getDrawable();
            }
            if (null != mVideoLoadingAnim) {
                mVideoLoadingAnim.setVisible(true, true);
                mVideoLoadingAnim.start();
            }
        }
    }

    //根据当前页重置statusbar
    public void resetStatusBur() {
        // Needs the shared main layout. In effect the status bar is shown while the feed page is
        // current and hidden on the slide page.
        if (CommunityLayout.main == null) {
            return;
        }
        if (mCurPage == 0) {
            if (Community.APP_CODE != 1) {
                CommunityLayout.main.showStateBar();
            } else {
                CommunityLayout.main.showStateBar();
            }
        } else {
            CommunityLayout.main.hideStateBar();
        }
    }

    /**
     * Starts GIF covers of article rows near the top of the list and stops those further away; a
     * single visible row is left untouched.
     */
    private void controlGifState(RecyclerView recyclerView, int visibleItemCount) {
        if (visibleItemCount > 1) {
            for (int i = 0; i < visibleItemCount; i++) {
                try {
                    View view = recyclerView.getChildAt(i);
                    if (view instanceof OpusArticleView) {
                        ImageView imgView = ((OpusArticleView) view).getCoverImageView();
                        Drawable drawable = imgView.getDrawable();
                        // A row whose top lies within 400 pixels either side of the list top plays
                        // its GIF; for example, a top of -300 plays and 450 stops. An exception
                        // for one row is logged and the loop moves to the next row.
                        if (((OpusArticleView) view).getTop() > -400 && ((OpusArticleView) view).getTop() < 400) {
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

    //主题
    private void initRecyclerView() {
        //进行话题
        mTopicListView.setMinimumHeight(Utils.getRealPixel(406));
        // Horizontal linear layout for the topic strip.
        manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTopicListView.setLayoutManager(manager);
        // The adapter starts with the current, empty topicList; later banner loads replace
        // hpBanner, so addTopicToGroup refills the adapter's own data instead.
        mTopicAdapter = new TopicAdapter(mContext, hpBanner.topicList);
        mTopicListView.setAdapter(mTopicAdapter);
        mTopicAdapter.setOnItemClickLitener(new TopicAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Topic clicks read the topic from the adapter's own data, the copy of
                // hpBanner.topicList made in addTopicToGroup, so the position matches what is shown.
                PageDataInfo.MeetTopicInfo meetTopicInfo = mTopicAdapter.mData.get(position);
                if (meetTopicInfo.Tpoint_num != null && meetTopicInfo.Tpoint_num.length() > 0) {
                    TongJi.add_using_id_count(meetTopicInfo.Tpoint_num);
                }

                if (!TextUtils.isEmpty(meetTopicInfo.topic_sensors)) {
                    CircleShenCeStat.onClick(meetTopicInfo.topic_sensors);
                }

                if (meetTopicInfo.click_monitor != null && meetTopicInfo.click_monitor.size() > 0) {
                    Utils.doClickMonitor(mContext, executorService, meetTopicInfo.begin_time, meetTopicInfo.end_time, meetTopicInfo.click_monitor);
                }

                CommunityLayout.main.openLink(meetTopicInfo.Tlink_url);
            }
        });
    }

    /**
     * Only the publish guide is shown here; tapping it clears its flag and then shows the found
     * guide if that flag is still set.
     */
    private void showGuide() {
        if (Configure.queryHelpFlag("publish_guide")) {
            publishGuide.setVisibility(VISIBLE);
            CirclePageModel.translateUpAnimationView(publishGuide);
        }
    }

    //根据  image  return 位置
    public int getCurrentItemPosition(String imgUrl) {
        // Returns the adapter position of the last soft-text item (rftype 4) whose image URL
        // matches, which is its index plus one for the header; for example, a match at index 2
        // gives 3. With no match the result is 0, the header.
        int currentItem = 0;
        for (int i = 0; i < friendsOpusListInfo.mRecflowOpusInfoList.size(); i++) {
            if (friendsOpusListInfo.mRecflowOpusInfoList.get(i).rftype == 4) {
                if (imgUrl.equals(friendsOpusListInfo.mRecflowOpusInfoList.get(i).mSoftTextInfo.img_url)) {
                    currentItem = i + 1;
                }
            }
        }
        return currentItem;
    }

    //滚动到指定位置
    public void setCurrentItemPosition(int currentItem) {
        // Scrolls only when currentItem is at most the item count; for example, 5 items allow
        // positions up to 5, which is the last item after the header offset.
        if (friendsOpusListInfo != null && friendsOpusListInfo.mRecflowOpusInfoList != null) {
            if (friendsOpusListInfo.mRecflowOpusInfoList.size() > currentItem - 1) {
                mListView.scrollToPosition(currentItem);
            }
        }

    }

    /**
     * Keeps the shared feed list in step with actions taken on other pages. Events are told apart
     * by id, with their payloads in params; follow and comment-count events go to the slide page
     * while it is current.
     */
    private Event.OnEventListener mOnEventListener = new Event.OnEventListener() {
        @SuppressWarnings("unchecked")
        @Override
        public void onEvent(EventId eventId, Object[] params) {
            //删除
            if (eventId == EventId.REFRESH_AFTER_DELETE_OPUS) {
                // Removes only the first article (rftype 1) with the given id, then redraws the
                // whole list.
                String artId = (String) params[0];
                int index = -1;
                if (friendsOpusListInfo.mRecflowOpusInfoList != null) {
                    for (int i = 0, size = friendsOpusListInfo.mRecflowOpusInfoList.size(); i < size; i++) {
                        if (friendsOpusListInfo.mRecflowOpusInfoList.get(i).rftype == 1 && friendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo != null && friendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.art_id.equals(artId)) {
                            index = i;
                            break;
                        }
                    }
                    if (index != -1) {
                        friendsOpusListInfo.mRecflowOpusInfoList.remove(index);
                        mListView.getAdapter().notifyDataSetChanged();
                    }
                }
            }
            //删除作品评论
            if (eventId == EventId.REFRESH_AFTER_DELETE_OPUS_CMT) {
                // params carries the article id, the deleted comment id and the remaining comments
                // in that order.
                String artId = (String) params[0];
                String cmtId = (String) params[1];
                ArrayList<PageDataInfo.CmtInfo> cmts = (ArrayList<PageDataInfo.CmtInfo>) params[2];
                List<PageDataInfo.RecflowOpusInfo> list = friendsOpusListInfo.mRecflowOpusInfoList;

                for (int articlePosition = 0; articlePosition < list.size(); articlePosition++) {
                    if (list.get(articlePosition).rftype == 1 && list.get(articlePosition).mArticlesInfo.art_id.equals(artId)) {
                        // With more than three comments left, the preview is rebuilt from the
                        // first three not of type "2" and marked as having more.
                        if (cmts.size() > 3) {
                            list.get(articlePosition).mArticlesInfo.cmt.more = 1;
                            list.get(articlePosition).mArticlesInfo.cmt.list.clear();
                            for (int j = 0; j < cmts.size(); j++) {
                                if (!"2".equals(cmts.get(j).type)) {
                                    list.get(articlePosition).mArticlesInfo.cmt.list.add(cmts.get(j));
                                    if (list.get(articlePosition).mArticlesInfo.cmt.list.size() == 3) {
                                        break;
                                    }
                                }
                            }
                        } else {
                            // With three or fewer left, the deleted comment is removed from the
                            // existing preview and the more flag is cleared.
                            list.get(articlePosition).mArticlesInfo.cmt.more = 0;
                            for (int j = 0; j < list.get(articlePosition).mArticlesInfo.cmt.list.size(); j++) {
                                if (list.get(articlePosition).mArticlesInfo.cmt.list.get(j).cmtId.equals(cmtId)) {
                                    list.get(articlePosition).mArticlesInfo.cmt.list.remove(j);
                                    // When exactly three remain and the third is not of type "2",
                                    // that comment is added back into the preview.
                                    if (cmts.size() == 3 && !"2".equals(cmts.get(2).type)) {
                                        list.get(articlePosition).mArticlesInfo.cmt.list.add(cmts.get(2));
                                    }
                                }
                            }
                        }
                        // The count is stored as text, so it is parsed, decremented and written
                        // back: "5" becomes "4". Text that is not a number makes Integer.valueOf
                        // throw.
                        list.get(articlePosition).mArticlesInfo.stats.cmt_count = String.valueOf(Integer.valueOf(list.get(articlePosition).mArticlesInfo.stats.cmt_count) - 1);
                        mListView.getAdapter().notifyDataSetChanged();
                        break;
                    }
                }
            }

            //刷新评论
            if (eventId == EventId.REFRESH_AFTER_CMT) {

                // Two payload shapes are accepted: a full article object, or a lighter OpusInfo
                // with its own field names.
                if (params[0] instanceof PageDataInfo.OpusArticleInfo) {
                    PageDataInfo.OpusArticleInfo CmtInfo = (PageDataInfo.OpusArticleInfo) params[0];
                    if (CmtInfo == null) {
                        return;
                    }
                    for (int i = 0; i < friendsOpusListInfo.mRecflowOpusInfoList.size(); i++) {
                        if (friendsOpusListInfo.mRecflowOpusInfoList.get(i).rftype == 1 && friendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.art_id.equals(CmtInfo.art_id)) {
                            if (CmtInfo.cmt != null) {
                                if (CmtInfo.cmt.list != null) {
                                    // The preview is replaced with up to three comments not of
                                    // type "2", and like state and counts are copied from the
                                    // payload.
                                    friendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.list.clear();
                                    for (int j = 0; j < CmtInfo.cmt.list.size(); j++) {
                                        if (!"2".equals(CmtInfo.cmt.list.get(j).type)) {
                                            friendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.list.add(CmtInfo.cmt.list.get(j));
                                            if (friendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.list.size() == 3) {
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            friendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.actions.is_like = CmtInfo.actions.is_like;
                            friendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.stats.like_count = CmtInfo.stats.like_count;
                            friendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.stats.cmt_count = CmtInfo.stats.cmt_count;
                            // More than three comments turns on the more flag: "4" sets it, "3"
                            // clears it.
                            if (Integer.parseInt(CmtInfo.stats.cmt_count) > 3) {
                                friendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.more = 1;
                            } else {
                                friendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.more = 0;
                            }
                            break;
                        }
                    }
                } else if (params[0] instanceof PageDataInfo.OpusInfo) {
                    // Matches the article by artId, like the article branch.
                    PageDataInfo.OpusInfo mOpusInfo = (PageDataInfo.OpusInfo) params[0];
                    for (int i = 0; i < friendsOpusListInfo.mRecflowOpusInfoList.size(); i++) {
                        if (friendsOpusListInfo.mRecflowOpusInfoList.get(i).rftype == 1 && friendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.art_id.equals(mOpusInfo.artId)) {
                            if (mOpusInfo.cmtInfo != null) {
                                // In this branch new comments are appended to the existing preview
                                // without clearing it, stopping once the preview holds three.
                                for (int j = 0; j < mOpusInfo.cmtInfo.size(); j++) {
                                    if (!"2".equals(mOpusInfo.cmtInfo.get(j).type)) {
                                        friendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.list.add(mOpusInfo.cmtInfo.get(j));
                                        if (friendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.list.size() == 3) {
                                            break;
                                        }
                                    }
                                }
                            }
                            friendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.actions.is_like = mOpusInfo.isLike;
                            // likeCount arrives as text here and is parsed to the integer field;
                            // text that is not a number makes parseInt throw.
                            friendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.stats.like_count = Integer.parseInt(mOpusInfo.likeCount);
                            friendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.stats.cmt_count = mOpusInfo.commentCount;
                            if (Integer.parseInt(mOpusInfo.commentCount) > 3) {
                                friendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.more = 1;
                            } else {
                                friendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.more = 0;
                            }
                            break;
                        }
                    }
                }
                mListView.getAdapter().notifyDataSetChanged();
            }
            //刷新点赞
            if (eventId == EventId.REFRESH_AFTER_LIKE) {
                // Copies the payload's whole comment list, likes and counts into the first
                // matching article, with no type filter or cap of three.
                PageDataInfo.OpusArticleInfo OpusArticleInfo = (PageDataInfo.OpusArticleInfo) params[0];
                if (OpusArticleInfo == null) {
                    return;
                }
                for (int i = 0; i < friendsOpusListInfo.mRecflowOpusInfoList.size(); i++) {
                    if (friendsOpusListInfo.mRecflowOpusInfoList.get(i).rftype == 1) {
                        if (friendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.art_id.equals(OpusArticleInfo.art_id)) {
                            if (OpusArticleInfo.cmt != null) {
                                if (OpusArticleInfo.cmt.list != null) {
                                    friendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.list.clear();
                                    friendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.list.addAll(OpusArticleInfo.cmt.list);
                                }
                            }
                            friendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.actions.is_like = OpusArticleInfo.actions.is_like;
                            friendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.stats.like_count = OpusArticleInfo.stats.like_count;
                            friendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.stats.cmt_count = OpusArticleInfo.stats.cmt_count;
                            mListView.getAdapter().notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }

            //发布作品后打开好友页
            if (eventId == EventId.POST_OPUS_1) {
                CommunityLayout.main.openFriendPage();
            }
            //关注状态改变刷新
            if (eventId == EventId.ADD_FOLLOW) {
                // params holds the state first and the user id second; a third value, when
                // present, is a page type.
                String user_id = (String) params[1];
                String state = (String) params[0];
                int focusPageType = -1;
                if (params.length > 2) {
                    focusPageType = (int) params[2];
                }
                // While the slide page is current it handles the event alone, and the feed list is
                // not updated.
                if (mSlidePage != null && mCurPage == 1) {
                    mSlidePage.onFollow(state, user_id);
                } else {
                    if (friendsOpusListInfo == null || friendsOpusListInfo.mRecflowOpusInfoList == null) {
                        return;
                    }
                    if ("follow".equals(state)) {
                        for (int i = 0; i < friendsOpusListInfo.mRecflowOpusInfoList.size(); i++) {
                            // For each item only the first non-null info part that matches the
                            // user is updated, checked in the order article, activity, post, soft
                            // text.
                            if (friendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo != null && user_id.equals(friendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.user_id)) {
                                friendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.follow_state = "follow";
                            } else if (friendsOpusListInfo.mRecflowOpusInfoList.get(i).mAcitiveInfo != null && user_id.equals(friendsOpusListInfo.mRecflowOpusInfoList.get(i).mAcitiveInfo.user_id)) {
                                friendsOpusListInfo.mRecflowOpusInfoList.get(i).mAcitiveInfo.follow_state = "follow";
                            } else if (friendsOpusListInfo.mRecflowOpusInfoList.get(i).mPostInfo != null && user_id.equals(friendsOpusListInfo.mRecflowOpusInfoList.get(i).mPostInfo.user_id)) {
                                friendsOpusListInfo.mRecflowOpusInfoList.get(i).mPostInfo.follow_state = "follow";
                            } else if (friendsOpusListInfo.mRecflowOpusInfoList.get(i).mSoftTextInfo != null && user_id.equals(friendsOpusListInfo.mRecflowOpusInfoList.get(i).mSoftTextInfo.user_id)) {
                                friendsOpusListInfo.mRecflowOpusInfoList.get(i).mSoftTextInfo.follow_state = "follow";
                            }
                        }
                        // The list is not redrawn when the page type equals 101, the same value
                        // given to the adapter's constructor.
                        if (focusPageType != 101) {
                            mListView.getAdapter().notifyDataSetChanged();
                        }
                    }

                }
            }
            // Unlike ADD_FOLLOW, the feed list is updated here even when the slide page also
            // received the event.
            if (eventId == EventId.CANCEL_FOLLOW) {
                String user_id = (String) params[1];
                String state = (String) params[0];

                if (mCurPage == 1 && null != mSlidePage) {
                    mSlidePage.onFollow(state, user_id);
                }

                if (friendsOpusListInfo == null || friendsOpusListInfo.mRecflowOpusInfoList == null) {
                    return;
                }

                if ("none".equals(state)) {
                    for (int i = 0; i < friendsOpusListInfo.mRecflowOpusInfoList.size(); i++) {
                        if (friendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo != null && user_id.equals(friendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.user_id)) {
                            friendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.follow_state = "none";
                        } else if (friendsOpusListInfo.mRecflowOpusInfoList.get(i).mAcitiveInfo != null && user_id.equals(friendsOpusListInfo.mRecflowOpusInfoList.get(i).mAcitiveInfo.user_id)) {
                            friendsOpusListInfo.mRecflowOpusInfoList.get(i).mAcitiveInfo.follow_state = "none";
                        } else if (friendsOpusListInfo.mRecflowOpusInfoList.get(i).mPostInfo != null && user_id.equals(friendsOpusListInfo.mRecflowOpusInfoList.get(i).mPostInfo.user_id)) {
                            friendsOpusListInfo.mRecflowOpusInfoList.get(i).mPostInfo.follow_state = "none";
                        } else if (friendsOpusListInfo.mRecflowOpusInfoList.get(i).mSoftTextInfo != null && user_id.equals(friendsOpusListInfo.mRecflowOpusInfoList.get(i).mSoftTextInfo.user_id)) {
                            friendsOpusListInfo.mRecflowOpusInfoList.get(i).mSoftTextInfo.follow_state = "none";
                        }
                    }
                    mListView.getAdapter().notifyDataSetChanged();
                }

            }
            // Comment counts reach only the slide page, and only while it is current.
            if (eventId == EventId.REFRESH_AFTER_CMT_COUNT) {
                String artId = (String) params[0];
                int commentCount = (int) params[1];
                if (null != mSlidePage && mCurPage == 1) {
                    mSlidePage.changeCmtCount(artId, String.valueOf(commentCount));
                }
            }
        }
    };

    /**
     * One click handler shared by the title buttons, guides, header links and search buttons, told
     * apart by view id.
     */
    class Mylistener implements OnClickListener {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // With APP_CODE 1 this button opens the found overlay, closing the publish overlay
            // first so only one is shown; for other codes it acts as back.
            if (viewId == R.id.found_btn) {
                TongJi.add_using_count_id(R.integer.遇见_点击发现);
                if (Community.APP_CODE == 1) {
                    CircleShenCeStat.onClickByRes(R.string.遇见_遇见页面_点击发现);
                } else {
                    CircleShenCeStat.onClickByRes(R.string.遇见_遇见页面_点击返回);
                }
                if (Community.APP_CODE == 1) {
                    closePublishPage();
                    openFoundPage();
                } else {
                    onBack();
                }
            } else if (viewId == R.id.title_btn) {
                TongJi.add_using_count_id(R.integer.遇见_点击在一起);
                // From further down, the list jumps to position 1 before the smooth scroll, so the
                // animation to the top is short.
                if (firstIndex > 1) {
                    mListView.scrollToPosition(1);
                }
                mListView.smoothScrollToPosition(0);
                mRefreshView.autoRefresh();

            } else if (viewId == R.id.publish_btn) {
                CircleShenCeStat.onEventClick(R.string.遇见_遇见页面_点击发布, R.string.页面_遇见_遇见页面);
                // The action stops when ViewOnClickAction.viewOnClick returns false.
                if (!ViewOnClickAction.viewOnClick(R.integer.遇见_点击相机)) {
                    return;
                }
                closeFoundPage();
                openPublishPage();

            } else if (viewId == R.id.foundGuide) {
                foundGuide.setVisibility(INVISIBLE);
                Configure.clearHelpFlag("found_guide");
                Configure.saveConfig(getContext());
            } else if (viewId == R.id.publishGuide) {
                // Dismissing the publish guide saves its cleared flag, then shows the found guide
                // if that flag is still set.
                publishGuide.setVisibility(INVISIBLE);
                Configure.clearHelpFlag("publish_guide");
                Configure.saveConfig(getContext());
                //如果开启了引导 显示完publish 继续显示found 的引导
                if (Configure.queryHelpFlag("found_guide")) {
                    foundGuide.setVisibility(VISIBLE);
                    CirclePageModel.translateUpAnimationView(foundGuide);
                }
            } else if (viewId == R.id.meetpage_more_icon || viewId == R.id.meetpage_more_tv) {
                CircleShenCeStat.onClickByRes(R.string.遇见_遇见页面_点击更多);
                // Pages are loaded by numeric id through PageLoader and pushed onto the main
                // layout.
                IPage meetMorePage = PageLoader.loadPage(128249, mContext);
                CommunityLayout.main.popupPage(meetMorePage, true);

            }  else if (viewId == R.id.searchBtn) {
                if (!ViewOnClickAction.viewOnClick(R.integer.遇见_搜索)) {
                    return;
                }
                CircleShenCeStat.onClickByRes(R.string.遇见_遇见页面_点击搜索);
                IPage page = PageLoader.loadPage(1280021112, mContext);
                CommunityLayout.main.popupPage(page,false,false);
            } else if(viewId == R.id.testSearchBtn) {
                // The test search page is cast to SearchPage so that its search type can be set
                // before it is shown.
                SearchPage searchPage = (SearchPage) PageLoader.loadPage(1280027, mContext);
                searchPage.setSearchType(1);
                CommunityLayout.main.popupPage(searchPage,false,false);
            } else if (viewId == R.id.meetpage_title_meet_btn) {
                CircleShenCeStat.onClickByRes(R.string.点击滑一滑);
                mViewPager.setCurrentItem(0);
            } else if (viewId == R.id.meetpage_title_slide_btn) {
                CircleShenCeStat.onClickByRes(R.string.点击精选);
                mViewPager.setCurrentItem(1);
            }
        }
    }

    /**
     * Applies the replies from the data thread by message code: 1 appends a page, 5 replaces the
     * list after a refresh, and 13 shows the cached list and starts banner and network loading.
     */
    private class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The load-more footer is finished before the payload is checked, so it also
                // clears when the reply is null or empty.
                case 1:
                    mListView.loadingMoreFinish();

                    PageDataInfo.RecflowOpusInfoList mInfo = ((GetDatasThreadHandler.GetRecflowOpusDatasMsg) msg.obj).mRecflowOpusInfoList;
                    if (mInfo == null || mInfo.mRecflowOpusInfoList == null) {
                        break;
                    }
                    // An empty page records that there is no more data and leaves both the list
                    // and the page counter unchanged.
                    if (mInfo.mRecflowOpusInfoList.size() <= 0) {
                        opusHasMore = false;
                        break;
                    }
                    // A toast with the item count is shown only for the first network page, and
                    // only while tips are allowed.
                    if (opusPage == 1) {
                        if (allowShowTips) {
                            DialogUtils.showToast(getContext(), String.format(getResources().getString(R.string.slide_refresh_toast_text), mInfo.mRecflowOpusInfoList.size()));
                        }
                    }
                    // A show-monitor report is sent once for each new item, using its first
                    // non-null info part.
                    for (int i = 0; i < mInfo.mRecflowOpusInfoList.size(); i++) {
                        PageDataInfo.RecflowOpusInfo opusInfo = mInfo.mRecflowOpusInfoList.get(i);
                        if (opusInfo != null) {
                            if (opusInfo.mArticlesInfo != null) {
                                Utils.doShowMonitor(mContext, executorService, opusInfo.mArticlesInfo.begin_time, opusInfo.mArticlesInfo.end_time, opusInfo.mArticlesInfo.show_monitor);
                            } else if (opusInfo.mAcitiveInfo != null) {
                                Utils.doShowMonitor(mContext, executorService, opusInfo.mAcitiveInfo.begin_time, opusInfo.mAcitiveInfo.end_time, opusInfo.mAcitiveInfo.show_monitor);
                            } else if (opusInfo.mPostInfo != null) {
                                Utils.doShowMonitor(mContext, executorService, opusInfo.mPostInfo.begin_time, opusInfo.mPostInfo.end_time, opusInfo.mPostInfo.show_monitor);
                            } else if (opusInfo.mSoftTextInfo != null) {
                                Utils.doShowMonitor(mContext, executorService, opusInfo.mSoftTextInfo.begin_time, opusInfo.mSoftTextInfo.end_time, opusInfo.mSoftTextInfo.show_monitor);
                            }
                        }
                    }
                    // The first network page after cached items were shown merges with them
                    // instead of simply appending.
                    if (isOpusCache) {
                        isOpusCache = false;
                        if (firstIndex != -1) {
                            // If the user has scrolled, items at indexes up to firstIndex + 1 are
                            // kept and the rest replaced; for example, with firstIndex 3 and 10
                            // cached items, indexes 0 to 4 stay and 5 to 9 are removed before the
                            // new page is added. Otherwise the whole cache is replaced.
                            for (int i = 0; i < friendsOpusListInfo.mRecflowOpusInfoList.size(); i++) {
                                if (i > firstIndex + 1) {
                                    friendsOpusListInfo.mRecflowOpusInfoList.remove(i);
                                    i--;
                                }
                            }
                            friendsOpusListInfo.mRecflowOpusInfoList.addAll(mInfo.mRecflowOpusInfoList);
                        } else {
                            friendsOpusListInfo.mRecflowOpusInfoList.clear();
                            friendsOpusListInfo.mRecflowOpusInfoList.addAll(mInfo.mRecflowOpusInfoList);
                        }
                        mListView.getAdapter().notifyDataSetChanged();
                    } else {
                        // The plus one skips the header: with 20 items already shown at positions
                        // 1 to 20, new items are inserted from position 21.
                        int positionStart = friendsOpusListInfo.mRecflowOpusInfoList.size() + 1;
                        friendsOpusListInfo.mRecflowOpusInfoList.addAll(mInfo.mRecflowOpusInfoList);
                        Log.i("aaa", "handleMessage: " + positionStart);
                        // The first normal append redraws everything; later appends notify only
                        // the inserted range.
                        if (isFirstLoad) {
                            isFirstLoad = false;
                            mListView.getAdapter().notifyDataSetChanged();
                        } else {
                            mListView.getAdapter().notifyItemRangeInserted(positionStart, mInfo.mRecflowOpusInfoList.size());
                        }
                    }
                    // Advances to the next page and stores the server's time value, which
                    // getOpusDatas sends as the paging cursor.
                    opusPage++;
                    time = mInfo.time;
                    break;
                // Refresh reply. Both loading indicators stop whatever the payload holds.
                case 5:
                    mRefreshView.setRefreshing(false);
                    mListView.loadingMoreFinish();
                    PageDataInfo.RecflowOpusInfoList mOpusInfo = ((GetDatasThreadHandler.GetRecflowOpusDatasMsg) msg.obj).mRecflowOpusInfoList;
                    // Only a non-empty result replaces the list, so an empty refresh keeps the
                    // current items. opusPage moves past page 1, which the refresh requested.
                    if (mOpusInfo != null) {
                        if (mOpusInfo.mRecflowOpusInfoList != null && mOpusInfo.mRecflowOpusInfoList.size() > 0) {
                            opusPage++;
                            time = mOpusInfo.time;
                            friendsOpusListInfo.mRecflowOpusInfoList.clear();
                            friendsOpusListInfo.mRecflowOpusInfoList.addAll(mOpusInfo.mRecflowOpusInfoList);
                            opusHasMore = true;
                            if (allowShowTips) {
                                DialogUtils.showToast(getContext(), String.format(getResources().getString(R.string.slide_refresh_toast_text), friendsOpusListInfo.mRecflowOpusInfoList.size()));
                            }
                        }
                    } else {
                        opusHasMore = false;
                    }
                    mListView.getAdapter().notifyDataSetChanged();
                    break;
                // Cached reply. Non-empty cache items are appended and marked so the first network
                // page merges with them in case 1.
                case 13:
                    mListView.isLoadingMore();
                    mOpusInfo = ((GetDatasThreadHandler.GetRecflowOpusDatasMsg) msg.obj).mRecflowOpusInfoList;
                    if (mOpusInfo != null && mOpusInfo.mRecflowOpusInfoList != null && mOpusInfo.mRecflowOpusInfoList.size() > 0) {
                        isOpusCache = true;
                        friendsOpusListInfo.mRecflowOpusInfoList.addAll(mOpusInfo.mRecflowOpusInfoList);
                    }
                    // Banner and topic data are read here, and the views are updated in a posted
                    // runnable that first checks that the page is still live.
                    final PageDataInfo.HomePageBanner data = ServiceUtils.getHomeTopicDatas();
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (IsPageLive) {
                                if (data == null) {
                                    return;
                                }
                                hpBanner = filterData(data);
                                imageData = new String[hpBanner.adList.size()];
                                for (int i = 0, size = imageData.length; i < size; i++) {
                                    imageData[i] = hpBanner.adList.get(i).Aimg_url;
                                }

                                mScanView.setLastImages(imageData);
                                mScanView.setImages(imageData);
                                if (isAtCommunity) {
                                    mScanView.startAutoScroll();
                                }
                                addTopicToGroup();
                            }
                        }
                    });
                    // The cached items are drawn, then the first network page is requested, and
                    // only now is load-more enabled.
                    mListView.getAdapter().notifyDataSetChanged();
                    getOpusDatas();
                    mAllowDatasLoad = true;
            }
        }
    }

    /**
     * Removes, in place, every ad whose begin/end window in epoch seconds excludes the current
     * time, and returns the same object. For example, begin 1000 and end 2000 at time 2500 removes
     * the ad, while an ad missing either bound is kept. Removal happens after the scan so that the
     * list is not changed while it is being iterated.
     */
    private PageDataInfo.HomePageBanner filterData(PageDataInfo.HomePageBanner homeTopBanners) {
        List<Object> deleteArr = new ArrayList<>();
        long time = System.currentTimeMillis() / 1000;
        for (int i = 0; i < homeTopBanners.adList.size(); i++) {
            if (!TextUtils.isEmpty(homeTopBanners.adList.get(i).begin_time) && !TextUtils.isEmpty(homeTopBanners.adList.get(i).end_time)) {
                if (time < Long.valueOf(homeTopBanners.adList.get(i).begin_time) || time > Long.valueOf(homeTopBanners.adList.get(i).end_time)) {
                    deleteArr.add(homeTopBanners.adList.get(i));
                }
            }
        }
        if (deleteArr.size() > 0) {
            homeTopBanners.adList.removeAll(deleteArr);
        }
        return homeTopBanners;
    }

    /**
     * An empty topic list returns early, so topics already shown remain. Otherwise the adapter's
     * data is replaced and a show monitor is sent for each topic that has monitor URLs.
     */
    private void addTopicToGroup() {
        int size = hpBanner.topicList.size();
        if (size <= 0) {
            return;
        }
        mTopicAdapter.mData.clear();
        mTopicAdapter.mData.addAll(hpBanner.topicList);
        mTopicListView.getAdapter().notifyDataSetChanged();
        for (int i = 0; i < size; i++) {
            if (hpBanner.topicList.get(i).show_monitor != null && hpBanner.topicList.get(i).show_monitor.size() > 0) {
                Utils.doShowMonitor(mContext, executorService, hpBanner.topicList.get(i).begin_time, hpBanner.topicList.get(i).end_time, hpBanner.topicList.get(i).show_monitor);
            }
        }
    }

    /*------------------设置底部bar-----------------*/
    private void setBottomBar() {
        // The bottom tab bar does not switch its own buttons. Each tab opens a page through the
        // shared main layout, and tab 0 refreshes the feed only while the feed page is current.
        mTabGroup = new HomePageNavigationBar(mContext);
        mTabGroup.setCheckById(0);
        mTabGroup.setAutoChangeBtnState(false);
        mTabGroup.setOnCheckLinster(new HomePageNavigationBar.OnCheckListener() {
            @Override
            public void onCheckChanged(int tabType) {
                if (null == CommunityLayout.main) {
                    return;
                }
                switch (tabType) {
                    case 0:
                        if (mCurPage != 0) {
                            return;
                        }
                        meetPageAutoRefresh();
                        break;
                    case 1:
                        CommunityLayout.main.openFriendPage();
                        break;
                    case 2:
                        // Tab 2 does something only for APP_CODE 1.
                        if (Community.APP_CODE == 1) {
                            CommunityLayout.main.openCirclePage();
                        }
                        break;
                    case 3:
                        if (null != CommunityLayout.main) {
                            CommunityLayout.main.openChatListPage();
                        }
                        break;
                    case 4:
                        if (null != CommunityLayout.main) {
                            CommunityLayout.main.openMePage();
                        }
                        break;
                }
            }
        });
        // Double-tapping tab 0 refreshes whichever pager page is current.
        mTabGroup.setOnDoubleClickListener(new HomePageNavigationBar.OnDoubleClickListener() {
            @Override
            public void onDoubleClick(int position) {
                if (0 == position){
                    //精选页面
                    if(mCurPage == 1 && null != mSlidePage){
                        mSlidePage.autoRefresh();
                    }

                    //遇见页面
                    if (mCurPage == 0) {
                        meetPageAutoRefresh();
                    }
                }
            }
        });

        // Added after baseLayout and aligned to the bottom, so the bar draws above the pager
        // content.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams
                .MATCH_PARENT, Utils.getRealPixel(100));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mTabGroup.setLayoutParams(layoutParams);
        addView(mTabGroup);
    }

    /**
     * Scrolls to the top, jumping to position 1 first when the list is further down, then starts
     * the pull-refresh 50 ms later.
     */
    private void meetPageAutoRefresh() {
        if (firstIndex >= 1) {
            mListView.scrollToPosition(1);
        }
        mListView.smoothScrollToPosition(0);
        mRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshView.autoRefresh();
            }
        }, 50);
    }

    //添加发布按钮
    private void addPublishButton(Context context) {
        // Floating publish button centred at the bottom; because it is added after the tab bar, it
        // draws on top of it.
        mPublishButton = new PublishButtonView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(mPublishButton, params);
        mPublishButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CircleShenCeStat.onEventClick(R.string.底部table栏_所在页面_点击发布, R.string.页面_遇见_遇见页面);
                if (!ViewOnClickAction.viewOnClick(R.integer.好朋友_发布照片_右上角icon)) {
                    return;
                }
                openPublishPage();
            }
        });
    }

    /************************** 请求第一页数据 ************************************/
    //获取朋友圈缓存数据
    public void getCacheOpusDatas() {
        // Message 13 asks the data thread for the cached feed, and UIHandler's case 13 applies the
        // reply. The message carries no request body.
        GetDatasThreadHandler.GetRecflowOpusDatasMsg msg = new GetDatasThreadHandler.GetRecflowOpusDatasMsg();
        Message tmpMsg = mImageHandler.obtainMessage();
        tmpMsg.what = 13;
        tmpMsg.obj = msg;
        mImageHandler.sendMessage(tmpMsg);
    }

    //获取朋友圈数据
    private int mp = 1;
    /**
     * Next page to request; reset to 1 by refreshOpusDatas and increased after each non-empty
     * reply.
     */
    int opusPage = 1;
    /**
     * Paging cursor taken from the last reply; 0 means there is none yet.
     */
    int time = 0;

    /**
     * Sends message 1 with page, cursor, mp and app version, so each call asks for whatever page
     * the last reply left in opusPage and time.
     */
    public void getOpusDatas() {
        JSONObject postJson = new JSONObject();
        try {
            postJson.put("page", opusPage);
            postJson.put("time", time);
            postJson.put("mp", mp);
            postJson.put("cm_app_version", ProtocolParams.sMainAppVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GetDatasThreadHandler.GetRecflowOpusDatasMsg msg = new GetDatasThreadHandler.GetRecflowOpusDatasMsg();
        msg.postJson = postJson;
        Message tmpMsg = mImageHandler.obtainMessage();
        tmpMsg.what = 1;
        tmpMsg.obj = msg;
        mImageHandler.sendMessage(tmpMsg);
    }

    //刷新朋友圈数据
    boolean isOpusCache = false;
    boolean isPostCache = false;
    /**
     * Only the first normal append redraws the whole list; UIHandler clears this flag then.
     */
    boolean isFirstLoad = true;

    /**
     * Resets paging before building the body, so the request is for page 1 with cursor 0, sent as
     * message 5.
     */
    public void refreshOpusDatas() {
        JSONObject postJson = new JSONObject();
        try {
            opusPage = 1;
            time = 0;
            postJson.put("page", opusPage);
            postJson.put("time", time);
            postJson.put("mp", mp);
            postJson.put("cm_app_version", ProtocolParams.sMainAppVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GetDatasThreadHandler.GetRecflowOpusDatasMsg msg = new GetDatasThreadHandler.GetRecflowOpusDatasMsg();
        msg.postJson = postJson;
        Message tmpMsg = mImageHandler.obtainMessage();
        tmpMsg.what = 5;
        tmpMsg.obj = msg;
        mImageHandler.sendMessage(tmpMsg);
    }

    // 主题
    public void changeThemeSkin() {
        // Reapplies the current skin to the title icons, header, refresh indicator, adapters, tab
        // bar and banner gradient.
        if (null != mPublishButton) {
            mPublishButton.setSkin();
        }

        if (Community.APP_CODE != 1) {
            Utils.AddSkin(getContext(), found_btn);
        }
        if (searchBtn != null) {
            Utils.AddSkin(getContext(), searchBtn);
        }

        if (Utils.GetSkinColor() != 0) {
            mMoreTv.setTextColor(Utils.GetSkinColor());
            mRefreshView.setLoadColor(Utils.GetSkinColor());
        }
        Utils.AddSkin(getContext(), mMoreIcon);
        if (mTopicAdapter != null) {
            mTopicAdapter.notifyDataSetChanged();
        }
        if (mOpusDetailRvAdapter != null) {
            mListView.getAdapter().notifyDataSetChanged();
        }
        mTabGroup.changeSkin();
        mScanView.setGradientColor(Utils.GetSkinColor1(), Utils.GetSkinColor2());

        if (Utils.isTitleBgSkinChanged()) {
            mTitleLayout.setBackgroundColor(Utils.GetTitleBgSkinColor());
            titleChoiceBtn.setTextColor(Utils.GetTitleProSkinColor());
            titleSlideBtn.setTextColor(Utils.GetTitleProSkinColor());
            Utils.AddTitleProSkin(getContext(), found_btn);
            if (null != searchBtn) {
                Utils.AddTitleProSkin(getContext(), searchBtn);
            }
        }
        titleChoiceBtn.setTextColor(Utils.GetSkinColor());
        titleSlideBtn.setTextColor(Utils.getColorWithAlpha(Utils.GetSkinColor(), 0.5f));
    }

    /**
     * UIHandler and the banner loader show toasts only while this is true.
     */
    public void setAllowShowTips(boolean allowShowTips) {
        this.allowShowTips = allowShowTips;
    }

    /**************************** 遇见内部点击事件 ********************************/
    private OnTouchListener mTouchListener = new OnTouchListener() {
        // Dims the touched view to half alpha while pressed. Returning false lets the click still
        // reach the click listener.
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    view.setAlpha(0.5f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    view.setAlpha(1.0f);
                    break;
            }
            return false;
        }
    };

    /**
     * Turned off in onPause and onStop and on again in onResume, so replies arriving in the
     * background show no toasts.
     */
    boolean allowShowTips = true;

    private PullupRefreshListview.PullupRefreshListener mPullupRefreshListener = new PullupRefreshListview.PullupRefreshListener() {
        @Override
        public void onPullupRefresh() {
            if (mAllowDatasLoad) {
                mListView.isLoadingMore();
                getOpusDatas();
            }
        }
    };

    /**
     * Shows the found overlay on top of the page. While it is open the slide page is kept full
     * screen, and the status bar is shown only when the slide page is current.
     */
    private void openFoundPage() {
        foundPage = new FoundPage(mContext);
        if (mSlidePage != null){
            mSlidePage.isKeepFullScreen = true;
        }
        foundPage.showStateBar(mCurPage == 1);
        foundPage.setOnCloseListener(new FoundPage.OnCloseListener() {
            @Override
            public void close() {
                closeFoundPage();
            }

            @Override
            public void closeAndOpenOther() {
                if (!ViewOnClickAction.viewOnClick(R.integer.遇见_点击相机)) {
                    return;
                }
                closeFoundPage();
                openPublishPage();
            }
        });
        // The blurred background is captured once and reused until it is recycled.
        if (null == gaoSiBmp || gaoSiBmp.isRecycled()) {
            gaoSiBmp = Utils.takeFakeGlassScreenShot(MeetPageV120.this, 0xdbffffff);
        }

        foundPage.setGaoSiBgk(gaoSiBmp);

        CommunityLayout.main.popupPageAnim(foundPage, 5);
        isOpenFoundPage = true;
    }

    /**
     * Clears the open flag, then asks the main layout to remove the overlay.
     */
    void closeFoundPage() {
        isOpenFoundPage = false;
        CommunityLayout.main.closePopupPage(foundPage);
    }

    /**
     * Pauses slide-page video and keeps it full screen while the publish overlay is open.
     */
    private void openPublishPage() {
        if (CommunityLayout.sRestoreInfo != null) {
            CommunityLayout.sRestoreInfo.clear();
        }
        if (mSlidePage != null){
            mSlidePage.isKeepFullScreen = true;
            mSlidePage.videoPause();
        }
        PulishShowPageV2.isPageIn = 4;
        publishEntryPage = (PublishEntryPageV2) PageLoader.loadPage(1280010004, getContext());
        // The overlay gets a blurred background only on the slide page with APP_CODE 4, where a
        // fresh screenshot is taken each time; otherwise its background is set to null.
        if(mCurPage == 1){
            publishEntryPage.setGaoSiBgk(null);
            if (Community.APP_CODE == 4) {
                gaoSiBmp = Utils.takeFakeGlassScreenShot(MeetPageV120.this, 0xdbffffff);
                publishEntryPage.setGaoSiBgk(gaoSiBmp);
            }
        }else{
            publishEntryPage.setGaoSiBgk(null);
        }

        publishEntryPage.showStateBar(mCurPage == 1);
        publishEntryPage.setPublishType(1);
        View view = mInflater.inflate(R.layout.meet_publish_tltle_bar, null);
        publishEntryPage.addTitleBar(view, 0);
        // Closing and opening another marks isOpenOtherPage, so the next onResume on the slide
        // page restores its full-screen flag instead of resuming it; the found page then opens
        // only for APP_CODE 1.
        publishEntryPage.setOnCloseListener(new PublishEntryPageV2.OnCloseListener() {
            @Override
            public void close() {
                closePublishPage();
            }

            @Override
            public void closeAndOpenOther() {
                closePublishPage();
                isOpenOtherPage = true;
                if( Community.APP_CODE == 1){
                    openFoundPage();
                }
            }
        });
        publishEntryPage.setOnClickBtnListener(new PublishEntryPageV2.OnClickBtnListener() {
            @Override
            public void clickPhotos() {
                CommunityLayout.main.closePopupPage(publishEntryPage);
                openPickerPage();
            }


        });
        // The reported image path is ignored when no file exists there; otherwise the publish page
        // opens with that single image.
        publishEntryPage.setOnResultListener(new PublishEntryPageV2.OnResultListener() {
            @Override
            public void getResult(String imgUrl) {
                PulishShowPageV2.isPageIn = 4;

                CAMERA_TEMPIMG = imgUrl;
                File file = new File(CAMERA_TEMPIMG);
                if (!file.exists()) {
                    return;
                }
                CommunityLayout.main.openPublishPageNormal(new String[]{CAMERA_TEMPIMG}, null, 1, null, null);
            }

        });
        if (null != CommunityLayout.main) {
            CommunityLayout.main.popupPageAnim(publishEntryPage, 5);
        }
        isOpenPublishPage = true;
    }

    /**
     * Shows the status bar and ends slide-page full screen before the picker opens; the chosen
     * paths go straight to the publish page.
     */
    private void openPickerPage() {
        if (CommunityLayout.main != null) {
            CommunityLayout.main.showStateBar();
        }
        if (mSlidePage != null){
            mSlidePage.isKeepFullScreen = false;
        }
        PulishShowPageV2.isPageIn = 4;
        PageUtils.openPickerPage(getContext(), "",null,  9, 1, true, true, false, false, new MPhotoPickerPage.OnChooseImageListener() {
            @Override
            public void onChoose(String[] paths) {
                CommunityLayout.main.openPublishPageNormal(paths, null, 1, null, null);
            }
        });
    }

    /**
     * Clears the open flag and lets the slide page leave full screen again.
     */
    void closePublishPage() {
        isOpenPublishPage = false;
        CommunityLayout.main.closePopupPage(publishEntryPage);
        if (null != mSlidePage) {
            mSlidePage.isKeepFullScreen = false;
        }
    }

    /*************************** 添加、定位标签提示 *******************************/
    private void showTagTips() {
        Configure.setis_has_popuped(true);
        Configure.setShowTagTips("0");
        Configure.saveConfig(mContext);
        final CustomHomeNoticeDialog dialog = new CustomHomeNoticeDialog(mContext);
        dialog.setText("添加兴趣标签能够提升\n你找到趣味相投小伙伴的几率哦!", "*进入[我的]—[编辑]—[我的标签]设定");
        dialog.setPositiveButton("添加标签", new OnClickListener() {
            @Override
            public void onClick(View view) {
                IPage page = PageLoader.loadPage(1280239, getContext());
                page.callMethod("setData", null, 1);
                CommunityLayout.main.popupPage(page, true);
            }
        });
        dialog.setNegativeButton(getContext().getString(R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }



    /**
     * Fetches banner and topic data on a new thread and applies them on the UI handler 200 ms
     * later.
     */
    private void getMeetPageTopData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                /** 访问网络获取数据 */
                JSONObject postJson = new JSONObject();
                try {
                    postJson.put("ui_id", String.valueOf(Configure.getUiId()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The result is applied only while the page is live. A null result shows a network
                // toast when tips are allowed and leaves the current banner in place.
                final PageDataInfo.HomePageBanner data = ServiceUtils.getHomePageBanner(postJson);
                /** 回到UI线程更新UI控件 */
                mUIHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (IsPageLive == true) {
                            if (data == null) {
                                if (allowShowTips) {
                                    DialogUtils.showToast(mContext, "当前网络不给力，请稍后再试", 0, 0);
                                }
                                return;
                            }
                            hpBanner = filterData(data);
                            int adSize = hpBanner.adList.size();
                            imageData = new String[adSize];
                            for (int k = 0; k < adSize; k++) {
                                imageData[k] = hpBanner.adList.get(k).Aimg_url;
                            }
                            // Images are replaced and auto-scroll restarted only when
                            // hideIfSameImages returns false; topics are refreshed either way.
                            if (!mScanView.hideIfSameImages(imageData)) {
                                mScanView.setLastImages(imageData);
                                mScanView.setImages(imageData);
                                if (isAtCommunity) {
                                    mScanView.startAutoScroll();
                                }
                            }

                            addTopicToGroup();
                        }
                    }
                }, 200);

            }
        }).start();
    }

    /**
     * Saves the coordinates whatever the result. Only when errorCode is 0 does it update the
     * shared city and position and send them to the server on a new thread.
     */
    public void postLocation() {
        LocationReader locationReader = new LocationReader();
        locationReader.getLocation(getContext(), new LocationReader.OnLocationListenerVerCity() {
            @Override
            public void onComplete(final double mLon, final double mLat, String area, int errorCode, AMapLocation aMapLocation) {
                Configure.setLongitude(String.valueOf(mLon));
                Configure.setLatitude(String.valueOf(mLat));
                Configure.saveConfig(getContext());
                if (errorCode == 0) {
                    CommunityLayout.curCity = area;
                    CommunityLayout.curLon = mLon;
                    CommunityLayout.curLat = mLat;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject ob = new JSONObject();
                            try {
                                ob.put("log", mLon);
                                ob.put("lat", mLat);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ServiceUtils.postLocationService(ob);
                        }
                    }).start();
                }

            }
        });
    }


    /**
     * Releases each visible feed row of the four known row types; other children, such as the
     * header, are skipped.
     */
    public void closeItem() {
        int count = mListView.getChildCount();
        for (int i = 0 ; i < count ; i++) {
            View view = mListView.getChildAt(i);
            if (view == null){
                continue;
            }

            if (view instanceof OpusArticleView) {
                ((OpusArticleView)view).release();
            } else if (view instanceof OpusActiveView) {
                ((OpusActiveView)view).release();
            } else if (view instanceof OpusPostView) {
                ((OpusPostView)view).release();
            } else if (view instanceof OpusSoftTextView) {
                ((OpusSoftTextView)view).release();
            }
        }
    }


    /**************************** 页面生命周期函数 *******************************/
    @Override
    public void onClose() {
        // Visible rows are released first, then the slide page, the data thread, handlers,
        // executor and views; IsPageLive is cleared so that late runnables skip their UI work.
        closeItem();
        if (null != CommunityLayout.main) {
            CommunityLayout.main.showStateBar();
        }
        if (null != mSlidePage) {
            if (null != mVideoLoadingAnim) {
                mVideoLoadingAnim.stop();
            }
            mVideoLoadingAnim = null;
            mSlidePage.onClose();
            mSlidePage = null;
        }
        // Quitting the looper ends the data thread, so messages not yet handled are dropped.
        if (mImageThread != null) {
            mImageThread.quit();
            mImageThread = null;
        }
        if (null != mTabGroup) {
            mTabGroup.release();
        }
        if (null != mImageHandler) {
            mImageHandler.Clear();
        }
        if(null != mUIHandler){
            // Removes the delayed banner runnable and any pending replies, so no callbacks run
            // against released views.
            mUIHandler.removeCallbacksAndMessages(null);
        }
        // shutdownNow stops pending monitor reports from being started.
        if (null != executorService) {
            executorService.shutdown();
            executorService.shutdownNow();
            executorService = null;
        }
        if(null != mRefreshView){
            mRefreshView.clear();
        }
        if (null != mListView) {
            mListView.clean();
        }

        IsPageLive = false;
        // Unregistering stops events from reaching a page that has been torn down.
        Event.removeListener(mOnEventListener);
        mOpusDetailRvAdapter.close();

        mScanView.destroy();

        if(null != mTopicListView){
            mTopicListView.setAdapter(null);
            mTopicListView = null;
        }

        if (null != mTopicAdapter) {
            mTopicAdapter.clear();
            mTopicAdapter = null;
        }

        // The shared blurred bitmap is recycled and the field is cleared, so openFoundPage would
        // capture a new one if it ran again.
        if (gaoSiBmp != null) {
            gaoSiBmp.recycle();
            gaoSiBmp = null;
        }

        ListVideoHelper.close();
        // Cleared last, after every step that still passes mContext.
        mContext = null;
        super.onClose();
    }

    @Override
    public void onPause() {
        // Pauses the slide page only while it is current; list videos pause either way, and later
        // replies stay silent.
        super.onPause();
        if (mCurPage == 1 && null != mSlidePage) {
            mSlidePage.onPause();
        }
        ListVideoHelper.pause();
        allowShowTips = false;
    }

    @Override
    public void onResume() {
        //解锁全局触摸锁定
        lockUI = false;

        // A static flag set elsewhere returns the page to the feed top and banner start, then
        // returns early, so the resume work below is not run on this path.
        if (isBeautyBack) {
            isBeautyBack = false;
            mViewPager.setCurrentItem(0);
            mListView.smoothScrollToPosition(0);
            mScanView.scrollToPosition(0);

            return;
        }

        // On the slide page, a return from the other page opened by the publish overlay only
        // clears the full-screen flag; otherwise the slide page resumes. Either way the feed-page
        // work below is skipped.
        if (null != mSlidePage && mCurPage == 1) {
            if (isOpenOtherPage) {
                mSlidePage.isKeepFullScreen = false;
                isOpenOtherPage = false;
            } else {
                mSlidePage.onResume();
            }
            return;
        }

        if (null != CommunityLayout.main) {
            CommunityLayout.main.showStateBar();
        }
        // Feed page visible again: tips are allowed, the banner scrolls, and late banner loads may
        // start auto-scroll.
        allowShowTips = true;
        isAllowClick = true;
        mScanView.startAutoScroll();
        isAtCommunity = true;
        long time = System.currentTimeMillis() / 1000;
        // Refreshes only after the first resume, when the stop lasted longer than autoRefreshTime
        // and the user is near the top. For example, stopping at 1000 and resuming at 44300 is
        // 43300 seconds, more than 43200, so the feed refreshes if the first visible position is 2
        // or less.
        if (!isFirstResume) {
            if (time - stopTime > autoRefreshTime) {
                if (mLayoutManager.findFirstVisibleItemPosition() <= 2) {
                    Log.d("autoRefresh", "autoRefresh");
                    refreshOpusDatas();
                }
            }
        }

        isFirstResume = false;

        // Resumes list video for the visible rows, counted as last minus first plus one.
        ListVideoHelper.play(mListView, mLayoutManager.findLastVisibleItemPosition() - mLayoutManager.findFirstVisibleItemPosition() + 1);
        super.onResume();
    }


    @Override
    public void onStop() {
        // Records the stop time in epoch seconds for the auto-refresh check in onResume, and stops
        // the banner.
        allowShowTips = false;
        isAllowClick = false;
        mScanView.stopAutoScroll();
        isAtCommunity = false;
        stopTime = System.currentTimeMillis() / 1000;
        if (null != mSlidePage && mCurPage == 1) {
            mSlidePage.onStop();
        }
        super.onStop();
    }


    @Override
    public void onStart() {
        // Refreshes the chat tab badge from the shared unread count each time the page starts.
        mTabGroup.chatItem.setBadgeCount(NotificationDataUtils.getInstance().getChatIconUnreadCount());
        if (null != mSlidePage && mCurPage == 1) {
            mSlidePage.onStart();
        }
        super.onStart();
    }

    /*************************** 物理back键处理 ********************************/
    @Override
    public boolean onBack() {
        // For APP_CODE other than 1, back returns the feed to the top and stops the banner;
        // APP_CODE 2 also switches to the feed page, and APP_CODE 4 skips the smooth scroll.
        isBack = true;
        if (Community.APP_CODE != 1) {
            if (Community.APP_CODE == 2) {
                mViewPager.setCurrentItem(0);
            }
            if (null != CommunityLayout.main) {
                CommunityLayout.main.showStateBar();
            }
            if (null != mLayoutManager && mLayoutManager.findFirstVisibleItemPosition() >= 1) {
                mListView.scrollToPosition(1);
            }
            if (Community.APP_CODE != 4) {
                mListView.smoothScrollToPosition(0);
                mScanView.scrollToPosition(0);
            }
            mScanView.stopAutoScroll();
            isAtCommunity = false;
        }

        if (mSlidePage != null) {
            mSlidePage.onBack();

        }
        // The exit confirmation is shown through the main layout; for APP_CODE 2 touches are
        // locked until the next onResume.
        if (null != CommunityLayout.main) {
            if (Community.APP_CODE == 2) {
                lockUI = true;
            }
            CommunityLayout.main.confirmExit(getContext());
        }

        // Back is always consumed here, so the framework takes no further back action.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While locked, every touch is consumed before it reaches any child.
        if (lockUI) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageResult(int requestCode, String[] imgUrls, HashMap<String, Object> params) {
        super.onPageResult(requestCode, imgUrls, params);
        // Results are ignored when no user is logged in or no images came back; otherwise an
        // "extra" param, if present, is parsed from its string form and passed to the publish
        // page.
        if (!Configure.isLogin()) {
            return;
        }
        if (imgUrls.length <= 0) {
            return;
        }
        PulishShowPageV2.isPageIn = 4;
        PulishShowPageV2.isPageIn = 4;
        ShareData.ShareExtraInfo extraInfo = null;
        if (params != null && params.containsKey("extra")) {
            extraInfo = Utils.getKeyValueFromJson(params.get("extra").toString());
        }
        CommunityLayout.main.openPublishPageNoEdit(imgUrls, extraInfo, requestCode, null, null);
    }
}
