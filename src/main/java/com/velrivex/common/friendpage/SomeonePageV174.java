/*
 * Shows a user profile, either the logged-in user's own page or another user's. The top area holds
 * the avatar, nickname, location, motto, browse, follow and fans counts, and the follow and chat
 * buttons. Below it a tab pager holds two lists. Fetches are sent as Message objects to
 * mGetDataHandler, which runs on a private HandlerThread, and mUIHandler receives the replies on
 * the thread that built the view. The first usable profile reply builds the tabs once through
 * initListUI, initPage and initViewpager. A show_type of "5" gives a posts tab and a works tab;
 * any other value gives a works tab and a likes tab. A global Event listener keeps counts, follow
 * state and profile fields in step with other pages, and onClose takes down the listener, the
 * handlers and the thread.
 */
package com.velrivex.common.friendpage;

import com.velrivex.common.loader.ActivityLoader;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.velrivex.common.chatpage.SayHelloPageSimple;
import com.velrivex.common.iamgeclip.OpusImageClipPageNew;
import com.velrivex.common.minepage.CustomAppBarLayout;
import com.velrivex.ctrls.SinglePageViewPager;
import com.velrivex.common.friendbytag.FoundPage;
import com.velrivex.common.friendbytag.MPhotoPickerPage;
import com.velrivex.common.friendbytag.ShareMorePage;
import com.velrivex.common.friendpage.photoview.ImageBroser;
import com.velrivex.common.mainpage.HomePageNavigationBar;
import com.velrivex.common.mypage.CareFriendListPage;
import com.velrivex.common.mypage.EditUserInfoPage2;
import com.velrivex.common.mypage.FansListPage;
import com.velrivex.common.mypage.MyInfo;
import com.velrivex.common.mypage.ReqData;
import com.velrivex.common.setting.SettingPage;
import com.velrivex.ctrls.pulluptorefresh.PullRefreshLayout;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.share.ShareData;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.velrivex.ctrls.BottomDialogPage;
import com.velrivex.ctrls.BottomPopuWindow;
import com.velrivex.ctrls.LoadMoreRecyclerView;
import com.velrivex.ctrls.PublishButtonView;
import com.velrivex.ctrls.PublishEntryPageV2;
import com.velrivex.framework.BasePage;
import com.velrivex.framework.Event;
import com.velrivex.framework.EventId;
import com.velrivex.framework.module.PageLoader;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.Utils;
import com.garnefen.circle.Community;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;
import com.garnefen.circle.Constant;
import com.garnefen.circle.TongJi;
import com.garnefen.circle.ViewOnClickAction;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SomeonePageV174 extends BasePage {
    /**
     * Starts as the login id. setUserId replaces it, and onBack compares it with the login id to
     * choose between the exit prompt and a normal back.
     */
    private String mUserId = Configure.getLoginUid();  //记录访问主页的id，可能是别人，也可能是自己
    private MyViewPagerAdapter mPagerAdapter;

    /**
     * Guards getSomeoneOpusList so that only one works request is outstanding at a time. UIHandler
     * case 11 clears it when a works list arrives.
     */
    private boolean isRefreshing;
    /**
     * Set to true once a works list with entries has been shown, from the cache or the server.
     * After that, profile replies only refresh the header, and pull-to-refresh also reloads the
     * current list.
     */
    private boolean alreadyLoadList;   //是否已经加载过列表
    /**
     * Set to true when a cached works list has just been shown. It is passed to the next
     * refreshData call and then reset to false.
     */
    private boolean hasListCache;
    /**
     * Set by UIHandler case 23 when a cached profile exists. While it is true, a profile reply
     * with a non-zero code does not stop the page with an error toast; the page is still refreshed
     * from that reply.
     */
    private boolean hasUserInfoCache;
    /**
     * One-shot flag shared by the works and likes tab branches. The first such tab selection loads
     * its list and clears the flag. The delete-opus event handler sets it back to true.
     */
    private boolean isFirst = true;
    /**
     * Set by refreshSomeOneInfoUI so that the next changeFollowState sets the button widths at
     * once instead of animating them. changeFollowState clears it again.
     */
    private boolean isRefresh;
    private View mMineEmptyLayout;
    /**
     * Saved visibility of the empty-works hint. The likes tab hides the hint, and the works tab
     * restores this value when it is selected again.
     */
    private int mMineEmptyLayoutVisibility;
    private RelativeLayout mParallaxLayout;

    /**
     * The list the selected tab shows. getListData uses it to choose a loader, and
     * getCurrentRecyclerView uses it to choose which page's recycler to return.
     */
    private enum PageType {
        OPUS, LIKE, POST
    }

    private PageType mType;
    /**
     * Starts as true and is set by setUserId. It controls the publish button, the empty hint, the
     * follow and fans list taps, and which menu the more icon opens.
     */
    private boolean isMyself = true;
    private UIHandler mUIHandler;
    private HandlerThread mHandlerThread;
    /**
     * Handler on mHandlerThread's looper. Every fetch on this page is sent to it as a Message
     * whose what code picks the request.
     */
    private GetSomeoneDataThreadHandler mGetDataHandler;
    private PopupWindow mPopupWindow;
    /**
     * Starts as an empty MyInfo. refreshSomeOneInfoUI replaces it with each profile it receives,
     * and most click and event handlers read their data from it.
     */
    private MyInfo mSomeOneInfo;
    /**
     * Local fans counter used for instant updates after follow, unfollow and blacklisting. It is
     * seeded from mFansCount, and a value containing "+" is read as 999.
     */
    private int mCurrentFansCount;

    private LoadMoreRecyclerView mRecyclerView;

    private MineArticalPage mMineArtical;
    private MineArticalPage mMineLike;
    private MinePostPage mMinePostPage;
    private FoundPage mFoundPage;
    private LayoutInflater mInflater;
    private PublishEntryPageV2 mPublishEntryPageV2;

    private ArrayList<String> mTabNameList;    //记录tab导航的title
    private ArrayList<View> mPageList;    //Viewpager放置的页面
    /**
     * Works and likes items gathered from server replies. The share actions take up to six
     * distinct items from mOpusList.
     */
    private PageDataInfo.FriendsOpusListInfoV2 mOpusList;
    private PageDataInfo.FriendsOpusListInfoV2 mLikeList;

    private View mView;
    private PullRefreshLayout mPullfresh;
    private CustomAppBarLayout mAppbar;
    private TabLayout mTabLayout;
    private SinglePageViewPager mViewPager;

    private TextView mToolBarTitle;
    private ImageView mBackBtn;   //返回按钮
    private ImageView mMoreIcon;
    private View mToolbarBg;
    //个人信息布局
    private ImageView mIvAvatar;  //头像
    private ImageView mIvGradient;
    private TextView mNickname;  //昵称
    private TextView mTvLocation;  //位置信息
    private TextView mTvMotto;
    private ImageView mIvSex;
    private RelativeLayout mMineShareLayout;
    private ImageView mIvMyKol;
    private LinearLayout mLlTaKol;
    private LinearLayout mLlMyKol;
    private TextView mTvKolRemark;
    private ImageView mIvTaKol;

    private HomePageNavigationBar mBottomGroup;
    private PublishButtonView mPublishButton;

    private TextView mTvBroswerCount;
    private TextView mTvFollowCount;
    private TextView mTvFansCount;
    private TextView mTvBroswer;
    private TextView mTvFollow;
    private TextView mTvFans;

    private FrameLayout mRlFollowBg;
    private ImageView mIvFollowStateIcon;
    private FrameLayout mRlChatStateBg;
    private TextView mTvChatState;
    private ImageView mIvChatIcon;
    private TextView mTvMyopusEmpty;
    private LinearLayout mFollowCountLayout;
    private TextView mTagFollow;
    private TextView mTvNewFans;
    private LinearLayout mFansLayout;
    private TextView mTvMineShare;
    private TextView tvShiled;
    private LinearLayout mChatFollowContainer;
    private ImageView mIvArrow;
    private boolean isOpenPublishPage;
    private boolean isOpenFoundPage;
    /**
     * Counts shown under the two tabs, in tab order. With show_type "5" they are the thread count
     * and the works count; otherwise they are the works count and the love count.
     */
    private String leftCount = "0";
    private String rightCount = "0";
    /**
     * Set when a blacklist change or a fans removal succeeds. onClose then broadcasts the matching
     * event so that other pages can update.
     */
    private boolean mIsBlackChanged;
    private boolean mIsFansChanged;

    /**
     * Overwritten with the photo path that the publish-entry page returns.
     */
    private String CAMERA_TEMPIMG = Utils.getSdcardPath() + Constant.PATH_CACHE + "/avatartemp.jpg";
    private String VIDEO_TEMPIMG = Utils.getSdcardPath() + Constant.PATH_CACHE + "/" + System.currentTimeMillis()
            + ".mp4";
    /**
     * Screenshot used as the background of the FoundPage and publish-entry popups. It is taken
     * again only when it is null or has been recycled.
     */
    Bitmap gaoSiBmp = null;
    private Context mContext;

    /**
     * Empty ids are ignored. The method touches mBackBtn, mMineShareLayout and mBottomGroup, so it
     * can only run after the constructor has built the views. It is reached from setParams and
     * isActivePage.
     */
    public void setUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        // For the own page, when Community.APP_CODE is not 1, the publish button is created on the
        // first call only. The back button's listener set in initListener is replaced with one
        // that goes to the meet page when APP_CODE is 2, or to the outside callback's onBack
        // otherwise.
        if (Community.APP_CODE != 1 && userId.equals(Configure.getLoginUid())) {
            if (mPublishButton == null)
                addPublishButton(mContext);
            mBackBtn.setVisibility(VISIBLE);
            mBackBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Community.APP_CODE == 2) {
                        CommunityLayout.main.openMeetPage();
                    } else {
                        if (CommunityLayout.main.mOutSideCallback != null) {
                            CommunityLayout.main.mOutSideCallback.onBack();
                        }
                    }
                }
            });
        }

        // A call with the login id lands here. Any other id
        // replaces mUserId and takes the else branch.
        if (userId.equals(Configure.getLoginUid())) {
            mUserId = userId;
            isMyself = true;
            mMineShareLayout.setVisibility(VISIBLE);
            mToolBarTitle.setText("我的作品");
            if (mPublishButton != null)
                mPublishButton.setVisibility(VISIBLE);
            // For the own page, the cached profile is requested first. UIHandler case 23 then
            // shows it and asks for a fresh one with getMineInfo.
            getCacheMineInfo();
        } else {
            mUserId = userId;
            isMyself = false;
            if (mPublishButton != null)
                mPublishButton.setVisibility(GONE);
            mBackBtn.setVisibility(VISIBLE);
            mMineShareLayout.setVisibility(GONE);
            // Another user's page shows no bottom navigation bar and no share row.
            mBottomGroup.setVisibility(GONE);
            mToolBarTitle.setText("TA的作品");
            // Another user's profile is fetched straight from the server by id. No cache is read
            // first.
            getSomeoneInfo(userId);
        }
    }

    public SomeonePageV174(Context context) {
        this(context, null);
    }

    public SomeonePageV174(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters. initView creates every view the later steps use, including mBottomGroup.
     * initData starts the data thread and registers the event listener. initListener attaches
     * listeners to the views that now exist.
     */
    public SomeonePageV174(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        initView();
        initTabToolBar(mContext);
        initData();
        initListener();
    }

    /**
     * Of the passed params, only "user_id" is read here. It is applied through setUserId.
     */
    @Override
    public void setParams(HashMap<String, String> params) {
        super.setParams(params);
        if (params.containsKey("user_id")) {
            setUserId(params.get("user_id"));
        }
    }


    /**
     * Called from initListUI after initPage has filled mPageList and the tab names have been
     * added. setupWithViewPager makes one tab per page, titled by getPageTitle.
     */
    private void initViewpager() {
        mTabLayout.setVisibility(VISIBLE);
        mViewPager.setNotToScroll(true);

        mPagerAdapter = new MyViewPagerAdapter(mPageList, mTabNameList);
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        //自定义每个tab的布局
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            // Each tab's default view is replaced by getTabView's layout. notifyTabTitle later
            // looks up tv_count in these custom views.
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                View blankSpaceView = mPagerAdapter.getTabView(i);
                tab.setCustomView(blankSpaceView);
            }
        }
    }

    /**
     * Closes the more-menu popup so it is not left showing while the page is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(mPopupWindow!=null)
        {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reloads the first page of the list for the selected tab. POST starts from last_id "0".
     * Nothing happens while mType is still null.
     */
    private void getListData() {
        if (mType == PageType.OPUS) {
            getSomeoneOpusList(mUserId);
        } else if (mType == PageType.LIKE) {
            getMineLikeList();
        } else if (mType == PageType.POST) {
            getOfficialPostList("0");
        }
    }

    /**
     * Returns mLikeList only when mType is LIKE. OPUS, POST and null all give null, because OPUS
     * matches the first test and POST fails the second.
     */
    private PageDataInfo.FriendsOpusListInfoV2 getCurrentList() {
        return mType == PageType.OPUS || mType != PageType.LIKE ? null : mLikeList;
    }

    /**
     * Stores the chosen recycler in mRecyclerView as well as returning it. onClose cleans that
     * field. When mType matches no branch, the previous value is returned.
     */
    public LoadMoreRecyclerView getCurrentRecyclerView() {
        if (mType == PageType.OPUS) {
            mRecyclerView = mMineArtical.getRecyclerView();
        } else if (mType == PageType.LIKE) {
            mRecyclerView = mMineLike.getRecyclerView();
        } else if (mType == PageType.POST) {
            mRecyclerView = mMinePostPage.getRecyclerView();
        }
        return mRecyclerView;
    }


    /**
     * Called when a works reply is empty or has an error code. Paging on the works list is turned
     * off.
     */
    private void listEmpty() {

        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mAppbar.getChildAt(0).getLayoutParams();
        mMineArtical.getRecyclerView().setHasMore(false);
        // Only on a first-page load is the empty hint shown, and only for the own works tab. The
        // header's flags are then replaced by SNAP alone. Without SCROLL, AppBarLayout keeps the
        // header fixed while the list is empty.
        if (mMineArtical.getRefresh()) {
            if (isMyself && mType == PageType.OPUS) {
                mMineEmptyLayoutVisibility = VISIBLE;
                mMineEmptyLayout.setVisibility(VISIBLE);
            }
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        }
        mAppbar.getChildAt(0).setLayoutParams(params);
    }

    /**
     * The list holders get empty article lists up front, so later size, clear and addAll calls
     * never meet null lists.
     */
    private void initData() {
        mTabNameList = new ArrayList<>();
        mOpusList = new PageDataInfo.FriendsOpusListInfoV2("");
        mOpusList.mArticleInfos = new ArrayList<>();

        mLikeList = new PageDataInfo.FriendsOpusListInfoV2("");
        mLikeList.mArticleInfos = new ArrayList<>();

        mSomeOneInfo = new MyInfo();
        mUIHandler = new UIHandler();
        // The thread must be started before getLooper is read. The data handler is given
        // mUIHandler so that it can send its results back.
        mHandlerThread = new HandlerThread("someone_page_data_thread");
        mHandlerThread.start();
        mGetDataHandler = new GetSomeoneDataThreadHandler(mHandlerThread.getLooper(), mContext, mUIHandler);

        // This registration is undone in onClose, which also sets mEventListener to null.
        Event.addListener(mEventListener);
    }

    /**
     * Each time the page becomes active, setUserId runs again with the current id, so the profile
     * is fetched again.
     */
    @Override
    public void isActivePage() {
        super.isActivePage();


        setUserId(mUserId);
    }

    /**
     * Builds the whole view tree once. Every findViewById result is kept in a field that later
     * code reads.
     */
    private void initView() {
        setBackgroundColor(0xffffffff);
        mInflater = LayoutInflater.from(mContext);
        mView = mInflater.inflate(R.layout.someone_page_v174, null);

        mToolbarBg = mView.findViewById(R.id.toolbar_bg);
        mToolBarTitle = (TextView) mView.findViewById(R.id.titlebar_title);
        mBackBtn = (ImageView) mView.findViewById(R.id.back_btn);
        mBackBtn.setVisibility(GONE);
        mMoreIcon = (ImageView) mView.findViewById(R.id.more_icon);

        mPullfresh = (PullRefreshLayout) mView.findViewById(R.id.pullfresh);
        mAppbar = (CustomAppBarLayout) mView.findViewById(R.id.appbar);

        mTabLayout = (TabLayout) mView.findViewById(R.id.tab_layout);
        mViewPager = (SinglePageViewPager) mView.findViewById(R.id.viewpager);

        mIvAvatar = (ImageView) mView.findViewById(R.id.iv_avatar);
        mIvGradient = (ImageView) mView.findViewById(R.id.iv_gradient);

        mNickname = (TextView) mView.findViewById(R.id.someone_nickname);
        mNickname.getPaint().setFakeBoldText(true);
        mNickname.requestFocus();

        mTvLocation = (TextView) mView.findViewById(R.id.tv_address);
        mIvSex = (ImageView) mView.findViewById(R.id.iv_sex);
        mIvMyKol = (ImageView) mView.findViewById(R.id.iv_my_kol);
        mLlTaKol = (LinearLayout) mView.findViewById(R.id.ll_ta_kol);
        mLlMyKol = (LinearLayout) mView.findViewById(R.id.ll_my_kol);
        mTvKolRemark = (TextView) mView.findViewById(R.id.tv_kol_remark);
        mIvTaKol = (ImageView) mView.findViewById(R.id.iv_ta_kol);

        mTvFans = (TextView) mView.findViewById(R.id.txt_fans);
        mTvBroswer = (TextView) mView.findViewById(R.id.txt_broswer);
        mTvFollow = (TextView) mView.findViewById(R.id.txt_follow);

        mTvFollowCount = (TextView) mView.findViewById(R.id.tv_follow_count);
        mTvFansCount = (TextView) mView.findViewById(R.id.tv_fans_count);
        mTvMotto = (TextView) mView.findViewById(R.id.tv_motto);

        mRlFollowBg = (FrameLayout) mView.findViewById(R.id.fl_follow_bg);
        mRlFollowBg.setOnTouchListener(Utils.getAlphaTouchListener());
        mRlFollowBg.setPivotX(0);
        mRlFollowBg.setPivotY(0);
        mIvFollowStateIcon = (ImageView) mView.findViewById(R.id.iv_follow_state_icon);

        mRlChatStateBg = (FrameLayout) mView.findViewById(R.id.fl_chat_state);
        mRlChatStateBg.setPivotX(0);
        mRlChatStateBg.setPivotY(0);
        mRlChatStateBg.setOnTouchListener(Utils.getAlphaTouchListener());
        mTvChatState = (TextView) mView.findViewById(R.id.tv_chat_state);
        mTvChatState.getPaint().setFakeBoldText(true);
        mIvChatIcon = (ImageView) mView.findViewById(R.id.iv_chat);

        mFollowCountLayout = (LinearLayout) mView.findViewById(R.id.llayout_follow);
        mTagFollow = (TextView) mView.findViewById(R.id.tag_follow);
        mTvNewFans = (TextView) mView.findViewById(R.id.tv_new_fans);
        mTagFollow.getPaint().setFakeBoldText(true);
        mFansLayout = (LinearLayout) mView.findViewById(R.id.llayout_fans);
        mChatFollowContainer = (LinearLayout) mView.findViewById(R.id.ll_chat_follow_container);
        mMineShareLayout = (RelativeLayout) mView.findViewById(R.id.rlayout_mine_share);
        mTvBroswerCount = (TextView) mView.findViewById(R.id.tv_broswer_count);
        mTvMineShare = (TextView) mView.findViewById(R.id.tv_mine_share);
        tvShiled = (TextView) mView.findViewById(R.id.tvShiled);
        mParallaxLayout = (RelativeLayout) mView.findViewById(R.id.parallax_layout);

        addView(mView);
        // The navigation bar is pinned to the bottom with a height of 100 scaled pixels.
        // getNavigationBar gives it the id mine_navigationbar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        addView(getNavigationBar(mContext), params);

        // The empty-works hint is placed above the navigation bar through that id and starts
        // hidden. listEmpty and the tab and event handlers toggle it.
        mMineEmptyLayout = mInflater.inflate(R.layout.layout_mine_empty, null);
        mMineEmptyLayout.setVisibility(GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.mine_navigationbar);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.bottomMargin = Utils.getRealPixel2(70);
        addView(mMineEmptyLayout, layoutParams);
        mTvMyopusEmpty = (TextView) mMineEmptyLayout.findViewById(R.id.tv_someone_myopus_empty);
        mIvArrow = (ImageView) mMineEmptyLayout.findViewById(R.id.iv_arrow);

        // Runs last, because it tints mIvArrow and mTvMyopusEmpty, which exist only after the
        // empty layout has been inflated.
        checkApp();
    }

    private void initTabToolBar(Context context) {
        // A 50 dip margin on each side of every tab. It is applied in a posted Runnable so that
        // the tab strip exists first. Any exception from setIndicator is caught and printed.
        final int strip = 50;  //自定义TabLayout分割线左右间距

        //通过反射修改指示器线条的宽度
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    setIndicator(mTabLayout, strip, strip);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 反射修改TabLayout指示器的长度
     *
     * @param tabs        TabLayout
     * @param leftDip     左边距
     * @param rightDip    右边距
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reads TabLayout's private field "slidingTabIndicator" (the tab strip) by reflection, so it
        // depends on the material library keeping that field name.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
            tabStrip.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels with the system display metrics. For example, 50 dip at a density
        // of 3.0 gives 150 px.
        int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics()));
        int right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics()));
        // Each tab child gets width 0 and weight 1, so the tabs share the strip equally. Each is
        // then inset by the left and right margins, with its own padding removed.
        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }


    /**
     * Creates the bar and keeps it in mBottomGroup. setCheckById(4) marks the item that switchPage
     * treats as scroll-to-top-and-refresh.
     */
    private View getNavigationBar(final Context context) {
        mBottomGroup = new HomePageNavigationBar(context);
        mBottomGroup.setId(R.id.mine_navigationbar);
        mBottomGroup.setCheckById(4);
        mBottomGroup.setAutoChangeBtnState(false);
        return mBottomGroup;
    }

    /**
     * Applies the skin in two layers. A non-zero GetSkinColor tints icons, texts, the tab colours
     * and the indicator. A changed title background then recolours the header, the toolbar and the
     * count texts.
     */
    private void checkApp() {
        if (Utils.GetSkinColor() != 0) {
            Utils.AddSkin(mContext, mMoreIcon);
            Utils.AddSkin(mContext, mBackBtn);

            Utils.AddSkin(mContext, mIvArrow);
            Utils.AddViewBackgroundSkin(mMineShareLayout);
            mPullfresh.setLoadColor(Utils.GetSkinColor());
            mTvNewFans.setTextColor(Utils.GetSkinColor());

            mTvMineShare.setTextColor(Utils.GetSkinColor());
            Drawable[] drawables = mTvMineShare.getCompoundDrawables();
            if (drawables.length > 0) {
                // Tints the left compound drawable of the share text with the app skin colour.
                drawables[0].setColorFilter(Community.s_APP_SKIN_COLOR, PorterDuff.Mode.SRC_IN);
            }

            mTvMyopusEmpty.setTextColor(Utils.GetSkinColor());

            mTabLayout.setTabTextColors(0xFF808080, Utils.GetSkinColor());
            mTabLayout.setSelectedTabIndicatorColor(Utils.GetSkinColor());   //设置指示器颜色

        }
        // Without a changed title-background skin, the header keeps the colours from the layout
        // and from the first layer.
        if (!Utils.isTitleBgSkinChanged()) {
            return;
        }
        mPullfresh.setLoadColor(0xFFFFFFFF);
        mPullfresh.setBackgroundColor(Utils.GetTitleBgSkinColor());

        mToolbarBg.setBackgroundColor(Utils.GetTitleBgSkinColor());
        mAppbar.setBackgroundColor(Utils.GetTitleBgSkinColor());

        mTvNewFans.setTextColor(Utils.GetSkinColor1());

        mToolBarTitle.setTextColor(Utils.GetTitleProSkinColor());
        mTvChatState.setTextColor(Utils.GetTitleProSkinColor());
        mNickname.setTextColor(Utils.GetTitleProSkinColor());


        mTvKolRemark.setTextColor(0xE5FFFFFF);
        mTvMotto.setTextColor(0xFFEEEEEE);
        mTvFansCount.setTextColor(0xFFFFFFFF);
        mTvFollowCount.setTextColor(0xFFFFFFFF);
        mTvBroswerCount.setTextColor(0xFFFFFFFF);
        mTvMineShare.setTextColor(0xE5FFFFFF);

        Utils.AddSkinColor(mContext, mIvGradient, Utils.GetTitleBgSkinColor());
        Utils.AddSkinColor(mContext, mBackBtn, Utils.GetTitleProSkinColor());
        Utils.AddSkinColor(mContext, mMoreIcon, Utils.GetTitleProSkinColor());
        Utils.AddSkinColor(mContext, mIvFollowStateIcon, Utils.GetTitleProSkinColor());

        // When Community.APP_CODE is 9, the stat labels and the location are drawn in translucent
        // white; otherwise only the location is turned grey.
        if (Community.APP_CODE == 9) {
            mTvFans.setTextColor(0xE5FFFFFF);
            mTvFollow.setTextColor(0xE5FFFFFF);
            mTvBroswer.setTextColor(0xE5FFFFFF);
            mTvLocation.setTextColor(0xE5FFFFFF);
        } else {
            mTvLocation.setTextColor(0xFFAAAAAA);
        }
    }


    private void initListener() {
        // The default back action closes this page as a popup. setUserId replaces it on the own
        // page when APP_CODE is not 1.
        mBackBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityLayout.main.closePopupPage(SomeonePageV174.this);
            }
        });
        mBackBtn.setOnTouchListener(Utils.getAlphaTouchListener());

        // Pull-to-refresh reloads the profile through the own or the other-user path. The list is
        // reloaded here only if one was already shown; otherwise the profile reply loads it.
        // setHasMore(true) turns paging back on.
        mPullfresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPullfresh.setRefreshing(true);
                if (isMyself)
                    getMineInfo();
                else
                    getSomeoneInfo(mUserId);
                if (alreadyLoadList) {
                    getCurrentRecyclerView().setHasMore(true);
                    getListData();
                }
            }

            @Override
            public void downHight(float ratio) {
                ViewGroup.LayoutParams layoutParams = mParallaxLayout.getLayoutParams();
                layoutParams.height = (int) (Utils.getRealPixel2(486) + ratio);
                mParallaxLayout.setLayoutParams(layoutParams);
            }
        });

        // Maps a tab position to mType. With show_type "5", 0 is POST and 1 is OPUS. Otherwise 0
        // is OPUS and 1 is LIKE.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                mRecyclerView = getCurrentRecyclerView();

                if (mSomeOneInfo.mInfo != null && "5".equals(mSomeOneInfo.mInfo.show_type)) {
                    if (position == 0)
                        mType = PageType.POST;
                    else if (position == 1)
                        mType = PageType.OPUS;
                } else {
                    if (position == 0)
                        mType = PageType.OPUS;
                    else if (position == 1)
                        mType = PageType.LIKE;
                }

                if (mType == PageType.OPUS) {
                    CircleShenCeStat.onClickByRes(R.string.个人空间_个人空间页面_点击作品);
                    // With show_type "5", works is the second tab and is loaded once, on its first
                    // selection. Otherwise a repeat visit to the own works tab restores the saved
                    // empty-hint state.
                    if ("5".equals(mSomeOneInfo.mInfo.show_type) && isFirst) {
                        isFirst = false;
                        getSomeoneOpusList(mUserId);
                    } else if (!isFirst && isMyself) {
                        mMineEmptyLayout.setVisibility(mMineEmptyLayoutVisibility);
                    }

                } else if (mType == PageType.LIKE) {
                    CircleShenCeStat.onClickByRes(R.string.个人空间_个人空间页面_点击喜欢);
                    if (isMyself) {
                        CircleShenCeStat.onPageStartByRes(R.string.个人空间页面_喜欢);
                        // Saves the hint's visibility before hiding it, so the works tab can
                        // restore it. The likes list is loaded on the first selection only.
                        mMineEmptyLayoutVisibility = mMineEmptyLayout.getVisibility();
                        mMineEmptyLayout.setVisibility(GONE);
                    }
                    if (isFirst) {
                        isFirst = false;
                        getMineLikeList();
                    }
                } else if (mType == PageType.POST) {
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mMineShareLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing is shared until a profile with shareInfo has arrived.
                if (mSomeOneInfo == null || mSomeOneInfo.shareInfo == null) {
                    return;
                }
                ShareMorePage page = (ShareMorePage) PageLoader.loadPage(1280187, getContext());
                PageDataInfo.FriendsOpusListInfoV2 list = new PageDataInfo.FriendsOpusListInfoV2("");
                list.mArticleInfos = new ArrayList<>();
                //分享的是本页列表前6条数据（去重）
                List<String> artIdList = new ArrayList<>();
                // Copies up to six items with distinct art_id values, in list order. For example,
                // ids a,a,b,c,d,e,f,g give a,b,c,d,e,f, and the loop stops there.
                for (int i = 0; i < mOpusList.mArticleInfos.size(); i++) {
                    if (!artIdList.contains(mOpusList.mArticleInfos.get(i).art_id)) {
                        artIdList.add(mOpusList.mArticleInfos.get(i).art_id);
                        list.mArticleInfos.add(mOpusList.mArticleInfos.get(i));
                    }
                    if (list.mArticleInfos.size() >= 6)
                        break;
                }
                page.setInfo(mSomeOneInfo, list);
                page.setShareContentVisibility(true);
                CommunityLayout.main.popupPage(page, false, false);
                page.startLoading();
            }
        });

        mAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Pull-to-refresh works only while the app bar is fully expanded, that is, at
                // offset 0.
                mPullfresh.setEnabled(i == 0);
                // Toolbar alpha is the scrolled distance divided by 486 scaled pixels. Half that
                // distance gives 0.5, and anything past it is held at 1.
                if (-appBarLayout.getTop() <= Utils.getRealPixel2(486)) {
                    mToolbarBg.setAlpha(-appBarLayout.getTop() * 1f / (Utils.getRealPixel2(486) * 1f));
                    mToolBarTitle.setAlpha(-appBarLayout.getTop() * 1f / (Utils.getRealPixel2(486) * 1f));
                } else {
                    mToolbarBg.setAlpha(1);
                    mToolBarTitle.setAlpha(1);
                }
            }
        });

        mIvAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageBrowser();
            }
        });

        mFollowCountLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the own page opens the follow list. ViewOnClickAction can also veto the
                // tap.
                if (!isMyself) {
                    return;
                }
                if (!ViewOnClickAction.viewOnClick(R.integer.我的_关注)) {
                    return;
                }

                if (mSomeOneInfo != null && mSomeOneInfo.mInfo != null) {
                    CareFriendListPage careFriendListPage = (CareFriendListPage) PageLoader.loadPage(1280140, getContext());
                    CommunityLayout.main.popupPage(careFriendListPage, true);
                    careFriendListPage.setData(mSomeOneInfo.mInfo.userId);
                }
            }
        });

        mFansLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isMyself) {
                    return;
                }

                CircleShenCeStat.onClickByRes(R.string.我的_我的页面_点击粉丝);
                if (!ViewOnClickAction.viewOnClick(R.integer.我的_粉丝)) {
                    return;
                }

                if (mSomeOneInfo != null && mSomeOneInfo.mInfo != null) {
                    // Opening the fans list clears the new-fans count and hides the "+N" badge.
                    mSomeOneInfo.newFansCount = 0;
                    FansListPage fansListPage = (FansListPage) PageLoader.loadPage(1280143, getContext());
                    CommunityLayout.main.popupPage(fansListPage, true);
                    fansListPage.setData(mSomeOneInfo.mInfo.userId);
                    mTvNewFans.setVisibility(GONE);
                }
            }
        });

        mRlChatStateBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSomeOneInfo == null || mSomeOneInfo.mInfo == null) {
                    return;
                }
                // A blacklisted user gets a toast instead of any chat action. Each other tap
                // counts two usage stats before branching on chat_state.
                if (mSomeOneInfo.im_shield_state) {
                    DialogUtils.showToastWithColor(getContext(), "不能对已被拉黑的用户进行操作!");
                } else {

                    /**被别人访问的主页 打招呼，发布打招呼弹窗次数*/
                    TongJi.add_using_count_id(R.integer.被别人访问的主页_打招呼);
                    TongJi.add_using_count_id(R.integer.被别人访问的主页_打招呼_发布打招呼);

                    // chat_state 0 or 1 opens the say-hello popup, 2 or 4 opens the chat page, 3
                    // shows the someone_chat_over_three_times message, and any other value does
                    // nothing.
                    if (mSomeOneInfo.chat_state == 1 || mSomeOneInfo.chat_state == 0) {
                        CircleShenCeStat.onClickByRes(R.string.个人空间_个人空间页面_点击打招呼);
                        SayHelloPageSimple sayHelloPage = new SayHelloPageSimple(mContext);
                        String selfUserId = Configure.getLoginUid();
                        String targetUserId = "";
                        // The target is set only when the profile has a user id; otherwise the
                        // popup opens without data.
                        if (!TextUtils.isEmpty(mSomeOneInfo.mInfo.userId)) {
                            targetUserId = mSomeOneInfo.mInfo.userId;
                            sayHelloPage.setData(selfUserId, targetUserId);
                        }
                        // The popup's reported chat_state is stored, so the next tap picks the
                        // matching branch.
                        sayHelloPage.setSayHelloSateListener(new SayHelloPageSimple.SayHelloSateListener() {
                            @Override
                            public void onSayHello(int chat_state) {
                                mSomeOneInfo.chat_state = chat_state;
                            }
                        });
                        CommunityLayout.main.popupPage(sayHelloPage, false, false);
                    } else if (mSomeOneInfo.chat_state == 2 || mSomeOneInfo.chat_state == 4) {
                        CircleShenCeStat.onClickByRes(R.string.个人空间_个人空间页面_点击聊天);
                        CommunityLayout.main.openChatPage(Configure.getLoginUid(), mSomeOneInfo.mInfo.userId, Configure.getNickname(), mSomeOneInfo.mInfo.nickName);
                    } else if (mSomeOneInfo.chat_state == 3) {
                        DialogUtils.showToastWithColor(mContext, mContext.getString(R.string.someone_chat_over_three_times));
                    }
                }

            }
        });

        mRlFollowBg.setOnClickListener(mAddFllowListener);

        mMoreIcon.setOnClickListener(mMoreClickListener);

        mBottomGroup.setOnCheckLinster(new HomePageNavigationBar.OnCheckListener() {
            @Override
            public void onCheckChanged(int id) {
                switchPage(id);
            }
        });
    }

    /**
     * 创建发布按钮
     */
    private void addPublishButton(Context context) {
        // Created at most once, because setUserId checks for null first. It sits centred at the
        // bottom over the navigation bar. Taps are gated by ViewOnClickAction before the publish
        // entry opens.
        mPublishButton = new PublishButtonView(context);
        mPublishButton.setId(R.id.mine_pulish_botton);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(mPublishButton, params);

        mPublishButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleShenCeStat.onEventClick(R.string.底部table栏_所在页面_点击发布, R.string.页面_遇见_遇见页面);
                if (!ViewOnClickAction.viewOnClick(R.integer.好朋友_发布照片_右上角icon)) {
                    return;
                }
                openPublishPage();
            }
        });
    }

    //打开选图页面
    private void openPickerPage() {
        // Sets PulishShowPageV2.isPageIn to 4 before the pick flow starts. The picker allows up to
        // nine images, and its third mode flag is false only when APP_CODE is 4.
        PulishShowPageV2.isPageIn = 4;
        final MPhotoPickerPage tmpMPickerPage = (MPhotoPickerPage) PageLoader.loadPage(1280021111, getContext());
        tmpMPickerPage.setChooseMaxNumber(9);
        if (Community.APP_CODE == 4) {
            tmpMPickerPage.setMode(1, true, false);
        } else {
            tmpMPickerPage.setMode(1, true, true);
        }
        CommunityLayout.main.popupPageAnim(tmpMPickerPage, 3);
        tmpMPickerPage.setOnCancelListener(new MPhotoPickerPage.OnCancelListener() {
            @Override
            public void onCancel(View view) {
            }
        });
        tmpMPickerPage.setOnChooseListener(new MPhotoPickerPage.OnChooseImageListener() {
            @Override
            public void onChoose(String[] filepaths) {

                // The picker is closed before the chosen paths are handled.
                CommunityLayout.main.closePopupPage(tmpMPickerPage);

                // When APP_CODE is 4, a single image goes to the outside callback under type
                // "beautify". Every other choice goes through the clip page below.
                if (filepaths.length == 1 && Community.APP_CODE == 4) {
                    HashMap<String, Object> temp = new HashMap<>();
                    temp.put("type", "beautify");
                    temp.put("imgs", filepaths);
                    CommunityLayout.main.mOutSideCallback.openPhotoPicker(temp);
                } else {
                    try {
                        // An empty choice, or a first file that is missing or zero bytes long,
                        // ends the flow with a toast.
                        if (filepaths == null || filepaths.length == 0) {
                            DialogUtils.showToastWithColor(getContext(), "选图异常");
                            return;
                        }
                        File file = new File(filepaths[0]);
                        if (!file.exists() || file.length() == 0) {
                            DialogUtils.showToastWithColor(getContext(), "无法加载此图");
                            return;
                        }

                        // The clip page receives every chosen path. When editing finishes, the
                        // publish page opens, and it gets the edit infos only when they are not
                        // null.
                        OpusImageClipPageNew oicpn = (OpusImageClipPageNew) PageLoader.loadPage(1280310, getContext());
                        CommunityLayout.main.popupPage(oicpn, true);
                        oicpn.setData(Utils.arrayToList(filepaths), false);
                        oicpn.setOnClipCompleteListener(new OpusImageClipPageNew.OnClipCompleteListener() {
                            @Override
                            public void onClipComplete(String path, int width, int height) {
                            }

                            @Override
                            public void onEditComplete(List<PageDataInfo.EditImageInfo> infos) {
                                PulishShowPageV2 publishPage2 = (PulishShowPageV2) PageLoader.loadPage(1280185, getContext());
                                CommunityLayout.main.popupPage(publishPage2, true);
                                if (infos != null) {
                                    publishPage2.setData(infos);
                                }
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    //关闭发布灵感弹窗
    void closePublishPage() {
        // Clears the open flag and closes the publish-entry popup.
        isOpenPublishPage = false;
        CommunityLayout.main.closePopupPage(mPublishEntryPageV2);
    }

    //打开寻迹弹窗
    private void openFoundPage() {

        // Builds a new FoundPage on each call. Its closeAndOpenOther path is gated by
        // ViewOnClickAction, then swaps to the publish entry.
        mFoundPage = new FoundPage(mContext);
        mFoundPage.setOnCloseListener(new FoundPage.OnCloseListener() {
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
        if (gaoSiBmp == null || gaoSiBmp.isRecycled()) {
            gaoSiBmp = Utils.takeFakeGlassScreenShot(this, 0xDBFFFFFF);
        }

        mFoundPage.setGaoSiBgk(gaoSiBmp);
        CommunityLayout.main.popupPageAnim(mFoundPage, 5);
        isOpenFoundPage = true;
    }

    //关闭寻迹弹窗
    void closeFoundPage() {
        // Clears the open flag and closes the found popup.
        isOpenFoundPage = false;
        CommunityLayout.main.closePopupPage(mFoundPage);
    }

    //打开发布灵感弹窗
    private void openPublishPage() {
        // Clears any saved restore info and sets isPageIn to 4 before a new publish-entry page is
        // loaded.
        if (CommunityLayout.sRestoreInfo != null) {
            CommunityLayout.sRestoreInfo.clear();
        }
        PulishShowPageV2.isPageIn = 4;
        mPublishEntryPageV2 = (PublishEntryPageV2) PageLoader.loadPage(1280010004, getContext());
        if (gaoSiBmp == null || gaoSiBmp.isRecycled()) {
            gaoSiBmp = Utils.takeFakeGlassScreenShot(this, 0xDBFFFFFF);
        }

        mPublishEntryPageV2.setGaoSiBgk(gaoSiBmp);
        mPublishEntryPageV2.setPublishType(1);
        mPublishEntryPageV2.addTitleBar(mInflater.inflate(R.layout.meet_publish_tltle_bar, null), 0);
        mPublishEntryPageV2.setOnCloseListener(new PublishEntryPageV2.OnCloseListener() {
            @Override
            public void close() {
                closePublishPage();
            }

            @Override
            public void closeAndOpenOther() {
                closePublishPage();

            }
        });
        mPublishEntryPageV2.setOnClickBtnListener(new PublishEntryPageV2.OnClickBtnListener() {
            @Override
            public void clickPhotos() {
                // Choosing photos closes the entry popup and opens the picker flow above.
                CommunityLayout.main.closePopupPage(mPublishEntryPageV2);
                openPickerPage();
            }
        });
        mPublishEntryPageV2.setOnResultListener(new PublishEntryPageV2.OnResultListener() {

            @Override
            public void getResult(String path) {
                // The camera result path replaces CAMERA_TEMPIMG. If the file does not exist,
                // nothing else happens.
                PulishShowPageV2.isPageIn = 4;
                CAMERA_TEMPIMG = path;
                if (!new File(CAMERA_TEMPIMG).exists()) {
                    return;
                }
                try {
                    // The new photo is media-scanned and then opened in the clip page as a
                    // one-item list. The edit result opens the publish page, as in the picker
                    // flow.
                    Utils.fileScan(getContext(), CAMERA_TEMPIMG);
                    OpusImageClipPageNew oicpn = (OpusImageClipPageNew) PageLoader.loadPage(1280310, getContext());
                    CommunityLayout.main.popupPage(oicpn, true);
                    List<String> mList = new ArrayList<>();
                    mList.add(CAMERA_TEMPIMG);
                    oicpn.setData(mList, true);
                    oicpn.setOnClipCompleteListener(new OpusImageClipPageNew.OnClipCompleteListener() {
                        @Override
                        public void onClipComplete(String path, int width, int height) {

                        }

                        @Override
                        public void onEditComplete(List<PageDataInfo.EditImageInfo> infos) {
                            PulishShowPageV2 publishPage2 = (PulishShowPageV2) PageLoader.loadPage(1280185, getContext());
                            CommunityLayout.main.popupPage(publishPage2, true);
                            if (infos != null) {
                                publishPage2.setData(infos);

                            }
                        }
                    });
                    CommunityLayout.main.popupPage(oicpn, true);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Shown with animation style 5, and the open flag is set after it is shown.
        CommunityLayout.main.popupPageAnim(mPublishEntryPageV2, 5);

        isOpenPublishPage = true;
    }

    //页面跳转
    private void switchPage(int id) {
        // Handles navigation bar taps. Ids 0, 1 and 3 open other main pages. Id 2 opens the circle
        // page only when APP_CODE is 1. Any other id does nothing.
        switch (id) {
            case 0:
                CommunityLayout.main.openMeetPage();
                break;
            case 1:
                CommunityLayout.main.openFriendPage();
                break;
            case 2://按应用进行跳转
                if (Community.APP_CODE == 1) {
                    CommunityLayout.main.openCirclePage();
                }
                break;
            case 3:
                CommunityLayout.main.openChatListPage();
                break;
            case 4:
                //回到顶部并刷新自己主页
                mRecyclerView = getCurrentRecyclerView();
                // Id 4 scrolls the current list to the top. The Runnable 50 ms later expands the
                // header and starts a refresh.
                mRecyclerView.smoothScrollToPosition(0);
                mPullfresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAppbar.setExpanded(true);
                        mPullfresh.autoRefresh();
                    }
                }, 50);
                break;
            default:
                break;
        }
    }

    /**
     * Follow or unfollow toggle. The button is disabled until the background request posts its
     * result, which blocks repeated taps.
     */
    private OnClickListener mAddFllowListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mSomeOneInfo == null) {
                return;
            }

            mRlFollowBg.setEnabled(false);
            // The request runs on a new plain thread. Every path through it posts a Runnable that
            // enables the button again.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (mSomeOneInfo.mInfo == null) {
                        mUIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mRlFollowBg.setEnabled(true);
                            }
                        });
                        return;
                    }
                    // A missing followState is created empty. Its null state then counts as not
                    // following, so the tap follows.
                    if (mSomeOneInfo.followState == null) {
                        mSomeOneInfo.followState = new PageDataInfo.FollowStateInfo();
                    }
                    // "both" or "follow" means this user already follows the target, so the tap
                    // unfollows; any other state follows.
                    if ("both".equals(mSomeOneInfo.followState.state) || "follow".equals(mSomeOneInfo.followState.state)) {
                        unFollow();
                    } else {    //添加关注
                        follow();
                    }

                }
            }).start();

        }
    };

    private View.OnClickListener mMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!ViewOnClickAction.viewOnClick(R.integer.我的_编辑)) {
                return;
            }

            // The own page gets the popup menu; other users get the bottom dialog.
            if (isMyself) {
                initPopupWindow();
            } else {
                initBottomDiaLogPage();
            }
        }

        // Builds the other-user dialog. Share and report are always present; blacklist or
        // unblacklist depends on im_shield_state, and remove fan appears only for "both" or
        // "fans".
        private void initBottomDiaLogPage() {

            final BottomDialogPage page = new BottomDialogPage(mContext);
            final Context context = getContext();
            CommunityLayout.main.popupPage(page, false, false);
            page.addCustomBtn("分享ta的空间", false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same share logic as the share row: it needs shareInfo and takes up to six
                    // distinct works.
                    if (mSomeOneInfo == null || mSomeOneInfo.shareInfo == null) {
                        return;
                    }
                    ShareMorePage page = (ShareMorePage) PageLoader.loadPage(1280187, getContext());
                    PageDataInfo.FriendsOpusListInfoV2 list = new PageDataInfo.FriendsOpusListInfoV2("");
                    list.mArticleInfos = new ArrayList<>();
                    //分享的是本页列表前6条数据（去重）
                    List<String> artIdList = new ArrayList<>();
                    for (int i = 0; i < mOpusList.mArticleInfos.size(); i++) {
                        if (!artIdList.contains(mOpusList.mArticleInfos.get(i).art_id)) {
                            artIdList.add(mOpusList.mArticleInfos.get(i).art_id);
                            list.mArticleInfos.add(mOpusList.mArticleInfos.get(i));
                        }
                        if (list.mArticleInfos.size() >= 6)
                            break;
                    }
                    page.setInfo(mSomeOneInfo, list);
                    page.setShareContentVisibility(true);
                    CommunityLayout.main.popupPage(page, false, false);
                    page.startLoading();
                }
            });
            page.addCustomBtn(mContext.getString(R.string.report_user), false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    CommunityLayout.main.closePopupPage(page);
                    if (mSomeOneInfo == null || mSomeOneInfo.mInfo == null) {
                        return;
                    }
                    CircleShenCeStat.onClickByRes(R.string.个人空间_个人空间页面_点击举报此人);
                    // Reporting runs only when the target is not the logged-in user. It opens a
                    // complaint activity with a request built by ReqData.complain.
                    if (!Configure.getLoginUid().equals(mSomeOneInfo.mInfo.userId)) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("request", ReqData.complain("user_complain", mSomeOneInfo.mInfo.userId));
                        params.put("TITLE_KEY", mContext.getString(R.string.report));
                        ActivityLoader.startActivity(context, "1280188", params);
                    }
                }
            });

            if (mSomeOneInfo != null) {
                if (mSomeOneInfo.im_shield_state) {
                    page.addCustomBtn(mContext.getString(R.string.remove_black), false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 解除拉黑
                            CommunityLayout.main.closePopupPage(page);
                            // The unblacklist request runs off the main thread. A null result
                            // means a network error.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    final PageDataInfo.ResultMessage resultMessage = ReqData.removeBlack(mSomeOneInfo.mInfo.userId);
                                    mUIHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (resultMessage == null) {
                                                DialogUtils.showToastWithColor(getContext(), mContext.getString(R.string.network_error));
                                                return;
                                            }

                                            // Only code 0 changes local state, marking the change
                                            // for onClose. The server message is shown as a toast
                                            // either way.
                                            if (resultMessage.code == 0) {
                                                mIsBlackChanged = true;
                                                mSomeOneInfo.im_shield_state = false;
                                                DialogUtils.showToastWithColor(getContext(), resultMessage.msg);
                                            } else {
                                                DialogUtils.showToastWithColor(getContext(), resultMessage.msg);
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }
                    });
                } else {
                    // Blacklisting goes through a confirm popup built by setBottom.
                    page.addCustomBtn(mContext.getString(R.string.add_black), false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CircleShenCeStat.onClickByRes(R.string.个人空间_个人空间页面_点击拉黑);
                            // 拉黑
                            CommunityLayout.main.closePopupPage(page);
                            setBottom();
                        }
                    });
                }

                // The remove-fan button is offered only when the target follows this user ("both"
                // or "fans"). The stat is counted when the dialog is built.
                if (mSomeOneInfo.followState != null && (mSomeOneInfo.followState.state.equals("both") || mSomeOneInfo.followState.state.equals("fans"))) {
                    CircleShenCeStat.onClickByRes(R.string.个人空间_个人空间页面_点击移除粉丝);
                    page.addCustomBtn(getContext().getString(R.string.remove_fans), true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //移除粉丝
                            CommunityLayout.main.closePopupPage(page);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Removes mUserId as a fan. On success, "both" or "fans"
                                    // becomes "none" through changeFollowState.
                                    final PageDataInfo.ResultMessage resultMessage = ReqData.deleteFans(mUserId);
                                    mUIHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (resultMessage == null) {
                                                DialogUtils.showToastWithColor(getContext(), "网络错误");
                                                return;
                                            }
                                            if (resultMessage.code == 0) {
                                                mIsFansChanged = true;
                                                DialogUtils.showToastWithColor(getContext(), resultMessage.msg);
                                                if ("both".equals(mSomeOneInfo.followState.state)
                                                        || "fans".equals(mSomeOneInfo.followState.state)) {
                                                    changeFollowState("none");
                                                }
                                            } else {
                                                DialogUtils.showToastWithColor(getContext(), resultMessage.msg);
                                            }
                                        }
                                    });

                                }
                            }).start();

                        }
                    });
                }
            }
        }


        // Does nothing until profile data exists. Confirming dismisses the popup and blacklists
        // the user on a background thread.
        private void setBottom() {
            if (mSomeOneInfo == null || mSomeOneInfo.mInfo == null) {
                return;
            }

            final BottomPopuWindow bottomPopuWindow = new BottomPopuWindow(getContext());
            bottomPopuWindow.setTitle("拖入小黑屋后，你们将自动解除关注、且不能再相互关注、评论、聊天、你们的聊天记录也将会被删除");
            bottomPopuWindow.addCustomBtn(getContext().getString(R.string.ensure), true, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomPopuWindow.dismiss();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final PageDataInfo.ResultMessage resultMessage = ReqData.pullToBlack(mSomeOneInfo.mInfo.userId);
                            // If mUIHandler is null when the blacklist request returns, no reply
                            // is handled and no toast is shown.
                            if (mUIHandler == null) {
                                return;
                            }
                            mUIHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A null result or code -1 shows a network-error toast. Code 0
                                    // marks the user as blacklisted; other codes show the server
                                    // message.
                                    if (resultMessage == null || resultMessage.code == -1) {
                                        DialogUtils.showToastWithColor(getContext(), "网络错误");
                                        return;
                                    }

                                    if (resultMessage.code == 0) {
                                        mIsBlackChanged = true;
                                        mSomeOneInfo.im_shield_state = true;
                                        // If any follow link existed, the shown fans count drops
                                        // by one, for example 12 to 11, provided mFansCount holds
                                        // a real value. The buttons are then reset to "none".
                                        if (!"none".equals(mSomeOneInfo.followState.state)) {
                                            if (!TextUtils.isEmpty(mSomeOneInfo.mFansCount) && !"null".equals(mSomeOneInfo.mFansCount)) {
                                                mTvFansCount.setText(String.valueOf(--mCurrentFansCount));
                                            }
                                            changeFollowState("none");
                                        }
                                        DialogUtils.showToastWithColor(getContext(), resultMessage.msg);
                                    } else {
                                        DialogUtils.showToastWithColor(getContext(), resultMessage.msg);
                                    }
                                }
                            });
                        }
                    }).start();
                }
            });
            bottomPopuWindow.show(SomeonePageV174.this);
        }

        // A new popup is built on each tap. It is focusable with a transparent background, so the
        // content view can catch the back key and dismiss it.
        private void initPopupWindow() {
            mPopupWindow = new PopupWindow();
            mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_popupwindow_style01, null);
            mPopupWindow.setContentView(contentView);
            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(true);
            contentView.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if(keyCode == KeyEvent.KEYCODE_BACK)
                    {
                        mPopupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setFocusable(true);
            // Anchored to the top end of the page at 5 and 108 scaled pixels.
            mPopupWindow.showAtLocation(mView, Gravity.TOP | Gravity.END, Utils.getRealPixel2(5), Utils.getRealPixel2(108));

            initPopupWindowListener(contentView);
        }

        private void initPopupWindowListener(View contentView) {

            LinearLayout llEdit = (LinearLayout) contentView.findViewById(R.id.ll_someone_edit);
            LinearLayout llCollect = (LinearLayout) contentView.findViewById(R.id.ll_someone_collect);
            LinearLayout llSpeech = (LinearLayout) contentView.findViewById(R.id.ll_someone_speech);
            LinearLayout llSetting = (LinearLayout) contentView.findViewById(R.id.ll_someone_setting);

            llEdit.setOnTouchListener(Utils.getAlphaTouchListener());
            llCollect.setOnTouchListener(Utils.getAlphaTouchListener());
            llSpeech.setOnTouchListener(Utils.getAlphaTouchListener());
            llSetting.setOnTouchListener(Utils.getAlphaTouchListener());

            // Each entry dismisses the popup before opening its target. Edit passes the current
            // profile only when one has loaded.
            llEdit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();

                    CircleShenCeStat.onClickByRes(R.string.我的_我的页面_点击编辑);

                    EditUserInfoPage2 editPage = (EditUserInfoPage2) PageLoader.loadPage(1280138, mContext);
                    CommunityLayout.main.popupPage(editPage, true);
                    if (mSomeOneInfo != null && mSomeOneInfo.mInfo != null) {
                        editPage.setMyInfo(mSomeOneInfo);
                    }
                }
            });

            llCollect.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    CircleShenCeStat.onClickByRes(R.string.我的_我的页面_点击我的收藏);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("PAGE_IN", 102);
                    ActivityLoader.startActivity(mContext, "1280151", params);
                }
            });

            llSpeech.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    CircleShenCeStat.onClickByRes(R.string.我的_我的页面_点击我的发言);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("PAGE_IN", 103);
                    ActivityLoader.startActivity(mContext, "1280153", params);
                }
            });
            llSetting.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    if (Community.APP_CODE == 1) {
                        CircleShenCeStat.onClickByRes(R.string.我的_我的页面_点击设置);
                    }

                    CircleShenCeStat.onClickByRes(R.string.我的_我的页面_点击设置);
                    TongJi.add_using_count_id(R.integer.我的_设置);
                    SettingPage setting = (SettingPage) PageLoader.loadPage(1280158, mContext);
                    if (mSomeOneInfo != null) {
                        // The settings page receives the profile through callMethod by the method
                        // name "setData".
                        setting.callMethod("setData", mSomeOneInfo);
                    }
                    CommunityLayout.main.popupPage(setting, true);
                }
            });
        }
    };

    /**
     * Runs on the follow toggle's worker thread. On code 0, the shown fans count drops by one. A
     * null result shows a retry toast. Any other code only enables the button again.
     */
    private void unFollow() {
        final PageDataInfo.ResultMessage reqCancelFollow = ReqData.reqCancelCare(Configure.getLoginUid(), mSomeOneInfo.mInfo.userId);
        if (reqCancelFollow != null && reqCancelFollow.code == 0) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    mRlFollowBg.setEnabled(true);
                    mTvFansCount.setText(String.valueOf(--mCurrentFansCount));
                }
            });
        } else {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    mRlFollowBg.setEnabled(true);
                    if (reqCancelFollow == null) {
                        DialogUtils.showToastWithColor(getContext(), mContext.getString(R.string.network_dead_try_again));
                    }
                }
            });
        }
    }

    /**
     * Runs on the follow toggle's worker thread. A null result shows a retry toast. Any other
     * non-zero code only enables the button again.
     */
    private void follow() {
        final PageDataInfo.ResultMessage result = ReqData.reqAddFollow(Configure.getLoginUid(), mSomeOneInfo.mInfo.userId);
        if (result != null && result.code == 0) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    mRlFollowBg.setEnabled(true);
                    // Increments first, then caps the display. 997 becomes "998", while 998
                    // becomes 999 and shows "999+".
                    String fansCount = ++mCurrentFansCount < 999 ? String.valueOf(mCurrentFansCount) : "999+";
                    mTvFansCount.setText(fansCount);
                }
            });
        } else {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    mRlFollowBg.setEnabled(true);
                    if (result == null) {
                        DialogUtils.showToastWithColor(getContext(), mContext.getString(R.string.network_dead_try_again));
                    }
                }
            });
        }
    }

    /**
     * The header must be filled first. refreshSomeOneInfoUI sets mSomeOneInfo, and initListUI and
     * the adapter read it.
     */
    private void getSomeoneInfoSuccess(MyInfo info) {
        refreshSomeOneInfoUI(info);
        initListUI(info);
    }

    /**
     * Builds the pages and tab names, picks the first tab's type and counts, starts the first list
     * load, then creates the pager.
     */
    private void initListUI(MyInfo info) {
        if (info.mInfo != null) {
            //根据别人发灵感列表接口的show_type 动态加载TabLayout的Item
            initPage(info.mInfo.show_type);
        }
        if (TextUtils.isEmpty(info.mInfo.show_type) || !"5".equals(info.mInfo.show_type)) {
            mType = PageType.OPUS;
            mTabNameList.add("作品");
            mTabNameList.add("喜欢");
            if (info.article != null) {
                leftCount = String.valueOf(info.article.num);
                rightCount = info.article.love;
            }
            // The own page shows cached works first; UIHandler case 13 then calls getListData for
            // fresh data. Other users are fetched directly.
            if (isMyself) {
                mMineArtical.setBottomType(12);
                getCacheSomeoneOpusList();
            } else {
                getSomeoneOpusList(mUserId);
            }
        } else {
            // show_type "5" puts posts first. Posts load from last_id "0", and the counts are the
            // thread count and the works count.
            mType = PageType.POST;
            mTabNameList.add("帖子");
            mTabNameList.add("作品");
            getOfficialPostList("0");
            leftCount = String.valueOf(info.mInfo.thread_count);
            rightCount = String.valueOf(info.article.num);

        }
        // The pager needs the names added above, and the tab counts need the custom views made by
        // initViewpager.
        initViewpager();
        notifyTabTitle(leftCount, rightCount);
    }

    /**
     * 根据show_type动态加载页面
     */
    private void initPage(String show_type) {

        // The works page is created in both branches. The likes page exists only when show_type is
        // not "5", and the posts page only when it is.
        mPageList = new ArrayList<>();
        mMineArtical = new MineArticalPage(mContext, MineArticalPage.MINE_ART);
        mMineArtical.setGetDataHandler(mGetDataHandler);
        mMineArtical.setUserId(mUserId);
        if (TextUtils.isEmpty(show_type) || !"5".equals(show_type)) {
            mRecyclerView = mMineArtical.getRecyclerView();
            mMineLike = new MineArticalPage(mContext, MineArticalPage.MINE_LIKE);
            mMineLike.setGetDataHandler(mGetDataHandler);
            mPageList.add(mMineArtical);
            mPageList.add(mMineLike);
            mMineArtical.setUserId(mUserId);
            mMineLike.setUserId(mUserId);
        } else {
            mMinePostPage = new MinePostPage(mContext);
            mMinePostPage.setUserId(mUserId);
            mMinePostPage.setGetDataHandler(mGetDataHandler);
            //加入Pager集合
            mPageList.add(mMinePostPage);
            mPageList.add(mMineArtical);

            // mRecyclerView starts as the first tab's list in either layout.
            mRecyclerView = mMinePostPage.getRecyclerView();
        }
    }


    /**
     * Ignores null. It is called for cached and fresh profiles, and whenever a profile reply
     * arrives after the list was loaded.
     */
    private void refreshSomeOneInfoUI(MyInfo info) {

        if (info == null) {
            return;
        }
        // Tells changeFollowState to size the buttons at once instead of animating them.
        isRefresh = true;
        mSomeOneInfo = info;
        if(mSomeOneInfo.mInfo != null)
        {
            // The "+N" new-fans badge is shown only for a non-zero count; 3 gives "+3".
            if (mSomeOneInfo.newFansCount != 0) {
                mTvNewFans.setVisibility(VISIBLE);
                mTvNewFans.setText("+" + mSomeOneInfo.newFansCount);
            } else {
                mTvNewFans.setVisibility(GONE);
            }

            String nickname = info.mInfo.nickName;
            if (!TextUtils.isEmpty(nickname)) {
                setNickName(nickname);
            }

            if (!TextUtils.isEmpty(mSomeOneInfo.mInfo.locationName)) {
                mTvLocation.setVisibility(View.VISIBLE);
                mTvLocation.setText(mSomeOneInfo.mInfo.locationName);
            } else {
                mTvLocation.setVisibility(View.GONE);
            }

            // For KOL users, the own page shows the small KOL icon, while others show the KOL row
            // with its remark when one exists.
            if (mSomeOneInfo.mInfo.isKol == 1) {
                if (isMyself) {
                    mIvMyKol.setVisibility(VISIBLE);
                    mLlTaKol.setVisibility(GONE);
                } else {
                    mIvMyKol.setVisibility(GONE);
                    mLlTaKol.setVisibility(VISIBLE);
                    if (!TextUtils.isEmpty(mSomeOneInfo.mInfo.kol_remark)) {
                        mTvKolRemark.setVisibility(VISIBLE);
                        mTvKolRemark.setText(mSomeOneInfo.mInfo.kol_remark);
                    } else {
                        mTvKolRemark.setVisibility(GONE);
                    }
                }
            } else {
                mIvMyKol.setVisibility(GONE);
                mLlTaKol.setVisibility(GONE);
                // Without KOL, the location and sex row is hidden only when both are empty.
                if (TextUtils.isEmpty(mSomeOneInfo.mInfo.locationName) && TextUtils.isEmpty(mSomeOneInfo.mInfo.sex)) {
                    mLlMyKol.setVisibility(GONE);
                } else {
                    mLlMyKol.setVisibility(VISIBLE);
                }
            }

            // An empty motto falls back to motto_default.
            if (!TextUtils.isEmpty(mSomeOneInfo.mInfo.motto)) {
                mTvMotto.setText(mSomeOneInfo.mInfo.motto);
            } else {
                mTvMotto.setText(mSomeOneInfo.mInfo.motto_default);
            }

            if (TextUtils.isEmpty(mSomeOneInfo.mInfo.sex)) {
                mIvSex.setVisibility(GONE);
            } else {
                mIvSex.setVisibility(VISIBLE);
                if ("男".equals(mSomeOneInfo.mInfo.sex)) {
                    mIvSex.setImageResource(R.drawable.user_male_icon);
                } else if ("女".equals(mSomeOneInfo.mInfo.sex)) {
                    mIvSex.setImageResource(R.drawable.user_female_icon);
                }
            }
            // Recomputes the tab counts with the same rules as initListUI.
            if ("5".equals(mSomeOneInfo.mInfo.show_type)) {
                leftCount = mSomeOneInfo.mInfo.thread_count;
                rightCount = String.valueOf(mSomeOneInfo.article.num);
            } else {
                leftCount = String.valueOf(mSomeOneInfo.article.num);
                rightCount = mSomeOneInfo.article.love;
            }
            notifyTabTitle(leftCount, rightCount);
        }


        if (mSomeOneInfo.article != null && !TextUtils.isEmpty(mSomeOneInfo.article.browse)) {
            mTvBroswerCount.setText(mSomeOneInfo.article.browse);
        }

        if (!TextUtils.isEmpty(mSomeOneInfo.mCareCount)) {
            mTvFollowCount.setText(mSomeOneInfo.mCareCount);
        }
        if (!TextUtils.isEmpty(mSomeOneInfo.mFansCount)) {
            // "999+" is read as 999, and plain digits are parsed, so "42" gives 42. The text
            // itself is shown unchanged.
            mCurrentFansCount = mSomeOneInfo.mFansCount.contains("+") ? 999 : Integer.parseInt(mSomeOneInfo.mFansCount);
            mTvFansCount.setText(mSomeOneInfo.mFansCount);
        }

        // The avatar is loaded only when the image list has entries, though the URL comes from
        // mInfo.avatar.
        if(mSomeOneInfo.imgs != null && mSomeOneInfo.imgs.size() > 0) {
            if (!TextUtils.isEmpty(mSomeOneInfo.mInfo.avatar)) {
                Glide.with(mContext).load(mSomeOneInfo.mInfo.avatar)
                        .transform(new com.velrivex.ctrls.AvatarTransformation(mContext))
                        .into(mIvAvatar);
            }
        }

        // The follow state is applied only when the profile has one. The chat text colour is set
        // from chat_state after it.
        if (mSomeOneInfo.followState != null) {
            changeFollowState(mSomeOneInfo.followState.state);

        }
        changeChatState(mSomeOneInfo.chat_state);

    }

    /**
     * Writes leftCount into tab 0 and rightCount into tab 1 through each custom view's tv_count.
     */
    private void notifyTabTitle(String leftCount, String rightCount) {
        List<String> mTitleList = new ArrayList<>();
        mTitleList.add(leftCount);
        mTitleList.add(rightCount);
        int tabCount = mTabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                View customView = tab.getCustomView();
                TextView tvCount = ((TextView) customView.findViewById(R.id.tv_count));
                tvCount.setText(mTitleList.get(i));
            }
        }
    }

    /**
     * Measures the name with the view's paint at 424 scaled pixels. A name that wraps to two or
     * more lines shows the gradient overlay.
     */
    private void setNickName(String name) {
        mNickname.setText(name);

        /*判断名字是否超过一行*/
        int nameWidth = Utils.getRealPixel2(424);
        DynamicLayout dynamicLayout = new DynamicLayout(name, mNickname.getPaint(), nameWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        int lineCount = dynamicLayout.getLineCount();
        if (lineCount > 1) {
            mIvGradient.setVisibility(VISIBLE);
        } else {
            mIvGradient.setVisibility(GONE);
        }
    }

    /**
     * Opens the profile images from index 0. Each entry is a pair holding the same URL twice.
     */
    private void openImageBrowser() {
        if (mSomeOneInfo == null) {
            return;
        }

        ImageBroser page = new ImageBroser(getContext());
        page.setBgColor(0xE6000000);
        ArrayList<String[]> list = new ArrayList<>();
        String[] item;

        for (int i = 0; i < mSomeOneInfo.imgs.size(); i++) {
            item = new String[2];

            if (mSomeOneInfo.imgs != null && i < mSomeOneInfo.imgs.size()) {
                item[0] = mSomeOneInfo.imgs.get(i);
            }
            item[1] = mSomeOneInfo.imgs.get(i);
            list.add(item);
        }

        page.setImages(list, 0);
        CommunityLayout.main.popupPageAnim(page, 5, false);
    }


    /**
     * Empty states are ignored. "none" and "fans" make the follow button the wide one; "follow",
     * "both" and any other value make the chat button wide. Widths are 86 and 166 scaled pixels.
     */
    private void changeFollowState(String state) {
        if (TextUtils.isEmpty(state)) {
            return;
        }

        LinearLayout.LayoutParams chatParams = (LinearLayout.LayoutParams) mRlChatStateBg.getLayoutParams();
        LinearLayout.LayoutParams followParams = (LinearLayout.LayoutParams) mRlFollowBg.getLayoutParams();
        final int smallWidth = Utils.getRealPixel2(86);
        final int bigWidth = Utils.getRealPixel2(166);

        if ("none".equals(state) || "fans".equals(state)) { // 关注
            mTagFollow.setVisibility(VISIBLE);
            mIvFollowStateIcon.setImageResource(R.drawable.someone_follow);
            mRlFollowBg.setBackgroundResource(R.drawable.someone_btn_color_bg);
            // With a changed title skin and APP_CODE 4, the button is tinted with GetSkinColor1;
            // otherwise with GetSkinColor.
            if (Utils.isTitleBgSkinChanged() && Community.APP_CODE == 4) {
                Utils.viewBgAddColorFilter(mRlFollowBg, Utils.GetSkinColor1());
            } else {
                Utils.viewBgAddColorFilter(mRlFollowBg, Utils.GetSkinColor());
            }

            mTvChatState.setVisibility(GONE);
            mIvChatIcon.setVisibility(VISIBLE);
            mRlChatStateBg.setBackgroundResource(R.drawable.someone_btn_frame_bg);

            // Straight after a profile refresh the widths are set at once. Later changes animate
            // between the two widths.
            if (isRefresh) {
                isRefresh = false;
                chatParams.width = smallWidth;
                mRlChatStateBg.setLayoutParams(chatParams);

                followParams.width = bigWidth;
                mRlFollowBg.setLayoutParams(followParams);

            } else {
                doScaleWidthAnim(mRlChatStateBg, bigWidth, smallWidth);
                doScaleWidthAnim(mRlFollowBg, smallWidth, bigWidth);
            }


        } else {   //已关注 or 相互关注
            mTagFollow.setVisibility(GONE);
            if ("follow".equals(state)) {
                mIvFollowStateIcon.setImageResource(R.drawable.someone_myfollow_normal);
            } else if ("both".equals(state)) {
                mIvFollowStateIcon.setImageResource(R.drawable.someone_follow_eachother_normal);
            }
            mRlFollowBg.setBackgroundResource(R.drawable.someone_btn_frame_bg);

            mTvChatState.setVisibility(VISIBLE);
            mIvChatIcon.setVisibility(GONE);
            mRlChatStateBg.setBackgroundResource(R.drawable.someone_btn_color_bg);
            if (Utils.isTitleBgSkinChanged() && Community.APP_CODE == 4) {
                Utils.viewBgAddColorFilter(mRlChatStateBg, Utils.GetSkinColor1());
            } else {
                Utils.viewBgAddColorFilter(mRlChatStateBg, Utils.GetSkinColor());
            }
            if (isRefresh) {
                isRefresh = false;
                chatParams.width = bigWidth;
                mRlChatStateBg.setLayoutParams(chatParams);

                followParams.width = smallWidth;
                mRlFollowBg.setLayoutParams(followParams);
            } else {
                doScaleWidthAnim(mRlChatStateBg, smallWidth, bigWidth);
                doScaleWidthAnim(mRlFollowBg, bigWidth, smallWidth);
            }
        }

        // The new state is also stored on the profile, so later taps and events read the current
        // value.
        if (mSomeOneInfo.followState == null) {
            mSomeOneInfo.followState = new PageDataInfo.FollowStateInfo();
        }
        mSomeOneInfo.followState.state = state;
    }


    /**
     * Animates a view's layout width from a to b over 300 ms with deceleration, calling
     * requestLayout on each frame.
     */
    private void doScaleWidthAnim(final View target, int a, int b) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(a, b);
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                target.getLayoutParams().width = (Integer) animation.getAnimatedValue();
                target.requestLayout();
            }
        });
        valueAnimator.start();
    }


    /**
     * Recolours the chat text only for chat_state 2 or 4, using the title-skin colour when set and
     * white otherwise.
     */
    private void changeChatState(int state) {
        if (state == 2 || state == 4) {
            if (Utils.isTitleBgSkinChanged()) {
                mTvChatState.setTextColor(Utils.GetTitleProSkinColor());
            } else {
                mTvChatState.setTextColor(0xffffffff);
            }
        }
    }


    /**
     * Sends the cached-profile request for mUserId. All of these fetch helpers do nothing once
     * mGetDataHandler is gone.
     */
    public void getCacheMineInfo() {
        if (mGetDataHandler != null) {
            Message msg = new Message();
            msg.obj = mUserId;
            msg.what = 22;
            mGetDataHandler.sendMessage(msg);
        }
    }

    public void getCacheSomeoneOpusList() {
        if (mGetDataHandler != null) {
            Message msg = new Message();
            msg.what = 12;
            msg.obj = mUserId;
            mGetDataHandler.sendMessage(msg);
        }
    }

    /**
     * Sends an empty JSON object as the request for the own profile.
     */
    public void getMineInfo() {
        JSONObject param = new JSONObject();
        if (mGetDataHandler != null) {
            Message msg = new Message();
            msg.what = 24;
            msg.obj = param;
            mGetDataHandler.sendMessage(msg);
        }
    }

    private void getSomeoneInfo(String userId) {
        JSONObject param = new JSONObject();
        try {
            param.put("target_user_id", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mGetDataHandler != null) {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = param;
            mGetDataHandler.sendMessage(msg);
        }
    }

    /**
     * A call made while a works request is pending is dropped. The page is marked as refreshing,
     * so the reply replaces the list instead of adding to it.
     */
    private void getSomeoneOpusList(String userId) {
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        if (mMineArtical != null) {
            mMineArtical.setRefresh(true);
        }
        JSONObject param = new JSONObject();
        try {
            param.put("art_user_id", userId);
            // The first page holds 9 items and starts from first_id "0".
            param.put("page_size", 9);
            param.put("first_id", "0");

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mGetDataHandler != null) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = param;
            mGetDataHandler.sendMessage(msg);
        }
    }

    /**
     * Marks the likes page as refreshing and requests from first_time 0.
     */
    private void getMineLikeList() {
        mMineLike.setRefresh(true);
        JSONObject param = new JSONObject();
        try {
            param.put("art_user_id", mUserId);
            param.put("first_time", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mGetDataHandler != null) {
            Message msg = new Message();
            msg.what = 5;
            msg.obj = param;
            mGetDataHandler.sendMessage(msg);
        }
    }

    /**
     * Marks the posts page as refreshing and requests 10 posts after last_id.
     */
    private void getOfficialPostList(String last_id) {
        mMinePostPage.setRefresh(true);
        JSONObject param = new JSONObject();
        try {
            param.put("target_user_id", mUserId);
            param.put("last_id", last_id);
            param.put("page_size", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mGetDataHandler != null) {
            Message msg = new Message();
            msg.what = 6;
            msg.obj = param;
            mGetDataHandler.sendMessage(msg);
        }
    }

    /**
     * Runs for every app event and matches each EventId with its own if-block, so several blocks
     * can react to one event.
     */
    private Event.OnEventListener mEventListener = new Event.OnEventListener() {

        @Override
        public void onEvent(EventId eventId, Object[] param) {
            // A new work switches to the first tab. If the list was already loaded it is reloaded,
            // and the works count goes up by one outside show_type "5", for example 7 to 8.
            // Otherwise the own profile is fetched.
            if (eventId == EventId.REFRESH_AFTER_NEW_OPUS) {
                mViewPager.setCurrentItem(0, false);
                if (alreadyLoadList) {
                    getSomeoneOpusList(mUserId);
                    if (mSomeOneInfo.mInfo != null && !"5".equals(mSomeOneInfo.mInfo.show_type)) {
                        notifyTabTitle(String.valueOf(++mSomeOneInfo.article.num), mSomeOneInfo.article.love);
                    }
                } else {
                    getMineInfo();
                }
            }
            // param[0] is the new follow state and param[1] the user id. Loaded works by that user
            // move from none to follow and from fans to both.
            if (eventId == EventId.ADD_FOLLOW) {
                String fs = (String) param[0];
                String userId = (String) param[1];
                changeFollowState(fs);
                if (mOpusList.mArticleInfos == null || mOpusList.mArticleInfos.size() <= 0) {
                    return;
                }
                if ("follow".equals(fs)) {
                    for (int i = 0; i < mOpusList.mArticleInfos.size(); i++) {
                        if (userId.equals(mOpusList.mArticleInfos.get(i).user_id)) {
                            if ("none".equals(mOpusList.mArticleInfos.get(i).follow_state)) {
                                mOpusList.mArticleInfos.get(i).follow_state = "follow";
                            } else if ("fans".equals(mOpusList.mArticleInfos.get(i).follow_state)) {
                                mOpusList.mArticleInfos.get(i).follow_state = "both";
                            }
                        }
                    }
                }
            }
            // Undoes the follow on loaded works by that user: follow becomes none and both becomes
            // fans.
            if (eventId == EventId.CANCEL_FOLLOW) {
                String fs = (String) param[0];
                String userId = (String) param[1];
                changeFollowState(fs);
                if (mOpusList.mArticleInfos == null || mOpusList.mArticleInfos.size() <= 0) {
                    return;
                }
                if ("none".equals(fs)) {
                    for (int i = 0; i < mOpusList.mArticleInfos.size(); i++) {
                        if (userId.equals(mOpusList.mArticleInfos.get(i).user_id)) {
                            if ("follow".equals(mOpusList.mArticleInfos.get(i).follow_state)) {
                                mOpusList.mArticleInfos.get(i).follow_state = "none";
                            } else if ("both".equals(mOpusList.mArticleInfos.get(i).follow_state)) {
                                mOpusList.mArticleInfos.get(i).follow_state = "fans";
                            }
                        }
                    }
                }
            }
            // A love count containing "+" is left alone. Otherwise it moves by one with the like
            // state, for example "15" becomes "16" on a like.
            if (eventId == EventId.REFRESH_AFTER_LIKE) {
                PageDataInfo.OpusArticleInfo opusArticleInfo = (PageDataInfo.OpusArticleInfo) param[0];
                if (opusArticleInfo == null || mOpusList == null) {
                    return;
                }
                if (mSomeOneInfo.article.love.contains("+")) {
                    return;
                }
                // The tab counts are redrawn only for the works and likes layout.
                int love = Integer.parseInt(mSomeOneInfo.article.love);
                if (opusArticleInfo.actions.is_like == 1) {
                    ++love;
                } else {
                    --love;
                }
                mSomeOneInfo.article.love = String.valueOf(love);
                if (mSomeOneInfo.mInfo != null && !"5".equals(mSomeOneInfo.mInfo.show_type)) {
                    notifyTabTitle(String.valueOf(mSomeOneInfo.article.num), mSomeOneInfo.article.love);
                }
            }
            // Removes the first item with the deleted art_id. isFirst is set for each non-matching
            // item checked before it.
            if (eventId == EventId.REFRESH_AFTER_DELETE_OPUS) {
                String artId = (String) param[0];
                if (mOpusList.mArticleInfos == null) {
                    return;
                }
                for (int i = 0; i < mOpusList.mArticleInfos.size(); i++) {
                    if (artId.equals(mOpusList.mArticleInfos.get(i).art_id)) {
                        mOpusList.mArticleInfos.remove(i);
                        // Deleting the last item shows the empty hint on the own works tab and
                        // expands the header.
                        if (mOpusList.mArticleInfos.size() <= 0) {
                            if (isMyself && mType == PageType.OPUS) {
                                mMineEmptyLayoutVisibility = VISIBLE;
                                mMineEmptyLayout.setVisibility(VISIBLE);
                            }
                            mAppbar.setExpanded(true);
                        }
                        break;
                    } else {
                        isFirst = true;
                    }
                }
                // The works count drops by one, for example 5 to 4. With show_type "5" it is the
                // right tab's count; otherwise it is the left tab's.
                if (mSomeOneInfo.mInfo != null && "5".equals(mSomeOneInfo.mInfo.show_type)) {
                    leftCount = mSomeOneInfo.mInfo.thread_count;
                    rightCount = String.valueOf(--mSomeOneInfo.article.num);
                } else {
                    leftCount = String.valueOf(--mSomeOneInfo.article.num);
                    rightCount = mSomeOneInfo.article.love;
                }
                notifyTabTitle(leftCount, rightCount);
            }


            // Fetches the profile again by mUserId.
            if (eventId == EventId.REFRESH_MYPAGE) {
                getSomeoneInfo(mUserId);
            }

            // Edit events copy the new value into mSomeOneInfo and the header without a fetch. A
            // sex value other than the two known values leaves the icon unchanged.
            if (eventId == EventId.AFTER_EDITNICKNAME) {
                mSomeOneInfo.mInfo.nickName = (String) param[0];
                setNickName((String) param[0]);
            }

            if (eventId == EventId.AFTER_EDITSEX) {
                mSomeOneInfo.mInfo.sex = (String) param[0];
                if ("男".equals(mSomeOneInfo.mInfo.sex)) {
                    mIvSex.setImageResource(R.drawable.user_male_icon);
                }
                if ("女".equals(mSomeOneInfo.mInfo.sex)) {
                    mIvSex.setImageResource(R.drawable.user_female_icon);
                }
            }

            // Sends message 3 with no data to the data thread.
            if (eventId == EventId.REFRESH_AFTER_EDIT_FOLLOW) {
                mGetDataHandler.sendEmptyMessage(3);
            }

            if (eventId == EventId.AFTER_EDITCITY) {
                mSomeOneInfo.mInfo.locationName = (String) param[0];
                mTvLocation.setText((String) param[0]);
            }

            if (eventId == EventId.AFTER_EDITBIRTHDAY) {
                mSomeOneInfo.mInfo.birthday = (String) param[0];
                mSomeOneInfo.mInfo.year = (String) param[1];
                mSomeOneInfo.mInfo.mouth = (String) param[2];
                mSomeOneInfo.mInfo.day = (String) param[3];
            }

            // The profile image list is replaced in place with the edited list, which the avatar
            // browser reads.
            if (eventId == EventId.REFRESH_AFTER_EDIT_IMAGE) {
                List<String> imgList = (List<String>) param[0];
                mSomeOneInfo.imgs.clear();
                mSomeOneInfo.imgs.addAll(imgList);
            }
            // Requests the fans count again for mUserId.
            if (eventId == EventId.REFRESH_MYPAGE_FANSCOUNT) {
                JSONObject param1 = new JSONObject();
                try {
                    param1.put("user_id", mUserId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Message msg = new Message();
                msg.obj = param1;
                msg.what = 4;
                mGetDataHandler.sendMessage(msg);
            }
            // An empty new motto falls back to motto_default.
            if (eventId == EventId.AFTER_EDITSIGN) { // 个性签名改变
                mSomeOneInfo.mInfo.motto = (String) param[0];
                if (!TextUtils.isEmpty(mSomeOneInfo.mInfo.motto)) {
                    mTvMotto.setText(mSomeOneInfo.mInfo.motto);
                } else {
                    mTvMotto.setText(mSomeOneInfo.mInfo.motto_default);
                }
            }
            // Runs after the CANCEL_FOLLOW block above, so it reads the state that block just
            // stored. "both" or "fans" becomes "fans"; anything else becomes "none".
            if (eventId == EventId.CANCEL_FOLLOW) {
                if (mSomeOneInfo.followState == null) {
                    mSomeOneInfo.followState = new PageDataInfo.FollowStateInfo();
                }
                if ("both".equals(mSomeOneInfo.followState.state) || "fans".equals(mSomeOneInfo.followState.state)) {
                    changeFollowState("fans");
                } else {
                    changeFollowState("none");
                }
            }

        }

    };

    /**
     * The pages are pre-built views held in mLists. instantiateItem adds that same view and
     * destroyItem removes it, so each page keeps its state.
     */
    private class MyViewPagerAdapter extends PagerAdapter {
        private List<View> mLists;
        private List<String> mTabNameList;
        /**
         * Icons are in tab order. show_type "5" puts the post icon before the article icon;
         * otherwise the list holds the article, like and diary icons. getTabView reads one icon
         * per tab.
         */
        private ArrayList<Drawable> mIcons = new ArrayList<>();
        private ColorStateList mTextColor;

        public MyViewPagerAdapter(List<View> mLists, List<String> tabTitle) {
            this.mLists = mLists;
            this.mTabNameList = tabTitle;
            initDrawableAndTextColor();
        }

        /**
         * Text is grey, and the selected state uses the skin colour, falling back to 0xFF96A8D0
         * when no skin is set.
         */
        private void initDrawableAndTextColor() {
            mTextColor = Utils.getColorStateList(0xFFA1A1A1, Utils.GetSkinColor() == 0 ? 0xFF96A8D0 : Utils.GetSkinColor(), android.R.attr.state_selected);
            mIcons.add(Utils.getStateListDrawable(mContext.getResources().getDrawable(R.drawable.mine_article_icon2), mContext.getResources().getDrawable(R.drawable.mine_article_icon), android.R.attr.state_selected));
            if ("5".equals(mSomeOneInfo.mInfo.show_type)) {
                mIcons.add(0, Utils.getStateListDrawable(mContext.getResources().getDrawable(R.drawable.mine_post_unselect), mContext.getResources().getDrawable(R.drawable.mine_post_select), android.R.attr.state_selected));
            } else {
                mIcons.add(Utils.getStateListDrawable(mContext.getResources().getDrawable(R.drawable.mine_like_unselect), mContext.getResources().getDrawable(R.drawable.mine_like_select), android.R.attr.state_selected));
                mIcons.add(Utils.getStateListDrawable(mContext.getResources().getDrawable(R.drawable.mine_diary_icon), mContext.getResources().getDrawable(R.drawable.mine_diary_icon2), android.R.attr.state_selected));
            }
        }

        @Override
        public int getCount() {
            return mLists.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabNameList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mLists.get(position));
            return mLists.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mLists.get(position));
        }

        /**
         * Builds the custom tab view with title, icon and count. The colour and drawable state
         * lists follow the tab's selected state.
         */
        public View getTabView(int position) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_tablayout, null);
            TextView tab = (TextView) view.findViewById(R.id.tv_tab_title);
            tab.setTextColor(mTextColor);
            tab.setText(mTabNameList.get(position));
            ImageView iv = (ImageView) view.findViewById(R.id.iv_tab_icon);
            iv.setImageDrawable(mIcons.get(position));
            ((TextView) view.findViewById(R.id.tv_count)).setTextColor(mTextColor);
            return view;
        }
    }

    /**
     * Created in initData with the no-argument Handler constructor, so it runs on the looper of
     * the thread that built the page. That thread is where the views are touched.
     */
    private class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The what codes handled here are 21, 23, 55, 13, 11, 44, 33 and 66; any other code is
            // ignored.
            switch (msg.what) {

                //获取个人主页数据
                case 21:
                    // Stops the refresh spinner first. A null result does nothing more.
                    MyInfo myInfo = (MyInfo) msg.obj;
                    mPullfresh.setRefreshing(false);
                    if (myInfo == null) {
                        break;
                    } else if (myInfo.code != 0 && !hasUserInfoCache) {
                        if(myInfo.isShield && !isMyself)
                        {
                            mTabLayout.setVisibility(GONE);
                            mChatFollowContainer.setVisibility(GONE);
                            tvShiled.setVisibility(VISIBLE);
                        }
                        DialogUtils.showToastWithColor(mContext, myInfo.msg);
                        break;
                    }
                    //显示头像与粉丝
                    if(!isMyself) {
                        // Another user's follow and chat buttons become visible only after a
                        // usable profile arrives.
                        mChatFollowContainer.setVisibility(VISIBLE);
                    }
                    // Once a list is showing, only the header is refreshed; otherwise the tabs and
                    // the first list are built.
                    if (alreadyLoadList) {
                        refreshSomeOneInfoUI(myInfo);
                    } else {
                        getSomeoneInfoSuccess(myInfo);
                    }
                    break;
                //获取缓存的个人主页数据
                case 23:
                    MyInfo someoneInfo = (MyInfo) msg.obj;
                    if (someoneInfo != null) {
                        hasUserInfoCache = true;
                        getSomeoneInfoSuccess(someoneInfo);
                    } else {
                        hasUserInfoCache = false;
                    }
                    // Whether or not a cache existed, a fresh own-profile fetch follows.
                    getMineInfo();
                    break;
                case 55:    //获取个人喜欢数据
                    mPullfresh.setRefreshing(false);
                    PageDataInfo.FriendsOpusListInfoV2 likeLists = (PageDataInfo.FriendsOpusListInfoV2) msg.obj;
                    AppBarLayout.LayoutParams likeParams = (AppBarLayout.LayoutParams) mAppbar.getChildAt(0).getLayoutParams();
                    // A non-empty reply with code 0 is added to mLikeList, which is cleared first
                    // on a refresh, and the header can scroll. An empty refresh leaves the header
                    // fixed with SNAP alone.
                    if (likeLists.mArticleInfos != null && likeLists.mArticleInfos.size() > 0) {
                        if (likeLists.code != 0) {
                            DialogUtils.showToastWithColor(mContext, likeLists.msg);
                        } else {
                            mLikeList.code = likeLists.code;
                            mLikeList.is_love = likeLists.is_love;
                            mLikeList.max_time = likeLists.min_time;
                            if (mMineLike.getRefresh())
                                mLikeList.mArticleInfos.clear();
                            mLikeList.mArticleInfos.addAll(likeLists.mArticleInfos);
                            likeParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
                        }
                    } else {
                        if (mMineLike.getRefresh()) {
                            likeParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
                        }
                    }
                    mAppbar.getChildAt(0).setLayoutParams(likeParams);
                    // The page gets the reply and the cache flag, and the flag is then reset.
                    mMineLike.refreshData(likeLists, hasListCache);
                    mMineLike.setLoadingMore(false);
                    hasListCache = false;
                    break;

                case 13://获取缓存的作品列表
                    PageDataInfo.FriendsOpusListInfoV2 opusLists = (PageDataInfo.FriendsOpusListInfoV2) msg.obj;
                    // Cached works are shown at once, flagged as cache, and mark the list as
                    // loaded. getListData then fetches the fresh first page.
                    if (opusLists != null && opusLists.mArticleInfos.size() > 0) {
                        alreadyLoadList = true;
                        mOpusList.code = opusLists.code;
                        mOpusList.is_love = opusLists.is_love;
                        mOpusList.max_time = opusLists.min_time;
                        hasListCache = true;
                        mMineArtical.refreshData(opusLists, hasListCache);
                    } else {
                        hasListCache = false;
                    }
                    getListData();
                    break;

                // Clears isRefreshing and the spinner before reading the reply.
                case 11:  //获取作品列表
                    isRefreshing = false;
                    mPullfresh.setRefreshing(false);
                    opusLists = (PageDataInfo.FriendsOpusListInfoV2) msg.obj;
                    // Code 0 with items hides the empty hint and adds the items to mOpusList,
                    // clearing it first on a refresh. An error code or an empty reply goes to
                    // listEmpty.
                    if (opusLists.mArticleInfos != null && opusLists.mArticleInfos.size() > 0) {
                        if (opusLists.code != 0) {
                            DialogUtils.showShortToast(mContext, opusLists.msg, 0, 0);
                            listEmpty();
                        } else {
                            alreadyLoadList = true;
                            mOpusList.code = opusLists.code;
                            mOpusList.is_love = opusLists.is_love;
                            mOpusList.max_time = opusLists.min_time;
                            mMineEmptyLayout.setVisibility(GONE);
                            if (mMineArtical.getRefresh()) {
                                mOpusList.mArticleInfos.clear();
                                AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mAppbar.getChildAt(0).getLayoutParams();
                                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
                                mAppbar.getChildAt(0).setLayoutParams(params);
                            }
                            mOpusList.mArticleInfos.addAll(opusLists.mArticleInfos);
                        }
                    } else {
                        listEmpty();
                    }

                    // The cache flag tells the works page whether cached items were just shown. It
                    // is cleared afterwards.
                    mMineArtical.refreshData(opusLists, hasListCache);
                    mMineArtical.setLoadingMore(false);
                    hasListCache = false;
                    break;


                // Skips an empty fans count or the text "null".
                case 44:    //获取个人粉丝数量
                    String fansCount = (String) msg.obj;
                    if (!TextUtils.isEmpty(fansCount) && !"null".equals(fansCount)) {
                        mTvFansCount.setText(fansCount);
                    }
                    break;

                case 33:    //获取个人关注数量
                    String followCount = (String) msg.obj;
                    mTvFollowCount.setText(followCount);
                    break;

                // Posts come as a raw list. Items make the header scrollable, and an empty refresh
                // fixes it.
                case 66:    //获取帖子列表
                    ArrayList mList = (ArrayList) msg.obj;
                    AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mAppbar.getChildAt(0).getLayoutParams();
                    if (mList != null && mList.size() > 0) {
                        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
                    } else {
                        if (mMinePostPage.getRefresh()) {
                            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
                        }
                    }
                    mMinePostPage.refreshData(mList);
                    mMinePostPage.setLoadingMore(false);
                    break;
            }
        }
    }

    /**
     * Ignored when logged out or when no paths came back.
     */
    @Override
    public void onPageResult(int requestCode, String[] paths, HashMap<String, Object> params) {
        if (!Configure.isLogin()) {
            return;
        }
        if (paths.length <= 0) {
            return;
        }
        // The publish page receives the paths plus share info parsed from an "extra" param when
        // one is present.
        PulishShowPageV2.isPageIn = 6;
        ShareData.ShareExtraInfo extraInfo = params != null && params.containsKey("extra")
                ? Utils.getKeyValueFromJson(params.get("extra").toString()) : null;
        CommunityLayout.main.openPublishPageNoEdit(paths, extraInfo, requestCode, null, null);
    }

    @Override
    public boolean onBack() {
        // On the own page, back shows the exit confirmation and is consumed; other users' pages
        // use the default back.
        if (mUserId.equals(Configure.getLoginUid())) {
            if (CommunityLayout.main != null) {
                CommunityLayout.main.confirmExit(getContext());
            }
            return true;
        }
        return super.onBack();
    }

    /**
     * Tears down in an order that stops further work: memory cache, navigation bar, event
     * listener, then the pending messages on both handlers.
     */
    @Override
    public void onClose() {
        super.onClose();
        Glide.get(mContext).clearMemory();
        mBottomGroup.release();
        if (mEventListener != null) {
            Event.removeListener(mEventListener);
            mEventListener = null;
        }
        if (mUIHandler != null) {
            mUIHandler.removeCallbacksAndMessages(null);
        }
        if (mGetDataHandler != null) {
            mGetDataHandler.removeCallbacksAndMessages(null);
        }
        // The data thread quits only after its queue has been cleared.
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }
        // Changes made on this page are broadcast once, at close.
        if (mIsBlackChanged) {
            if (mSomeOneInfo != null) {
                Event.sendEvent(EventId.AFTER_BLACK_CHANGED, mSomeOneInfo.im_shield_state, mUserId);
            }
        }
        if (mIsFansChanged) {
            Event.sendEvent(EventId.AFTER_REMOVE_FANS, mUserId);
        }
        // The last recycler chosen and each child page that exists are released.
        if (mRecyclerView != null) {
            mRecyclerView.clean();
        }

        if(mMineArtical != null)
            mMineArtical.onClose();

        if(mMineLike != null)
            mMineLike.onClose();

        if(mMinePostPage != null)
            mMinePostPage.onClose();
    }
}
