/*
 * Renders one discussion thread in a page built entirely in code: a pull-to-refresh WebView for
 * the post's HTML, a circle banner that slides in at the top, a bottom bar with quick reply,
 * comment list, collect and a share/manage menu, and overlays for loading, deleted threads and
 * fullscreen video. An entry call (getThreadID, getNoteParamInfo or setParams) stores mThreadId
 * and calls intiMethod, which runs initialize and then either reuses saved restore data or fetches
 * from the server. Every server call runs on a new Thread, builds a JSON body from the thread id
 * and login data, and posts its result through mHandler to a method that updates the views on the
 * main thread. Reply-sending progress arrives as global Events backed by SpeakThreadManager. After
 * onClose clears isPageLive, pending callbacks, events and animation listeners return without
 * touching views.
 */
package com.velrivex.common.circle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;
import com.velrivex.common.threaddetail.threaddetail.JsBridge;

import com.bumptech.glide.Glide;
import com.velrivex.common.friendbytag.ShareMorePage;
import com.velrivex.common.friendpage.SomeonePageV174;
import com.velrivex.ctrls.pulluptorefresh.PullRefreshLayout;
import com.velrivex.common.serverapi.ProtocolParams;
import com.velrivex.common.serverapi.ServiceUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.velrivex.ctrls.CommentListView;
import com.velrivex.ctrls.ObservableWebView;
import com.velrivex.common.threaddetail.GifPlayView;
import com.velrivex.common.threaddetail.threaddetail.ThreadDetailInfoReplyProgress;
import com.velrivex.ctrls.RoundedImageView;
import com.velrivex.framework.BasePage;
import com.velrivex.framework.Event;
import com.velrivex.framework.EventId;
import com.velrivex.framework.module.PageLoader;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.ListViewImgLoader;
import com.velrivex.utils.Utils;
import com.velrivex.utils.dn.DnImg;
import com.garnefen.circle.Community;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;
import com.garnefen.circle.TongJi;
import com.garnefen.circle.ViewOnClickAction;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * As a BasePage, the framework drives its life: an entry call starts it, onBack can take the back
 * key before the default handling, and onClose tears everything down.
 */
public class ThreadDetailInfoPageV175 extends BasePage {
    /**
     * Sent as page_size together with last_id when fetching the thread; setThreadInfo only renders
     * a response when last_id is 0, the first page.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Short aliases for layout sizes, used throughout initView.
     */
    int MP = ViewGroup.LayoutParams.MATCH_PARENT;
    int WC = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * One static params instance is shared by the fullscreen holder and the video view placed
     * inside it.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private ProgressDialog mDialog;
    private PullRefreshLayout mPullRefreshLayout;
    private ObservableWebView mWebView;
    private LinearLayout flowLayout;
    /**
     * Set just before a refetch started by pull-to-refresh or re-login, so that setThreadInfo
     * knows to stop the refresh spinner and show the circle banner again.
     */
    private boolean isRefresh = false;
    private CommentListView commentText;
    private DnImg mDnImg = new DnImg();
    private ImageView actionBtnMore;
    private boolean mVisiableFlag = false;
    private ShareMorePage ipage;
    /**
     * Non-null only while a WebView video is shown fullscreen; showCustomView uses it to refuse a
     * second fullscreen view, and hideCustomView to do nothing when none is shown.
     */
    private View webVideocustomView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private FrameLayout fullscreenContainer;
    /**
     * The thread id as a string. Several places parse it with Integer.valueOf, so it must be
     * numeric once set; while it is empty, getCurrentInfo returns null and the speak-progress
     * methods ignore every event.
     */
    private String mThreadId;
    private String mCircleId;
    /**
     * Stays null until the first successful load; the more button, comment button and quick-reply
     * touch all return early while it is null.
     */
    private CircleInfo.CircleTopicInfo mTopicInfo = null;
    /**
     * The four flags is_top, can_top, can_delete and is_collect are first copied from the server
     * in setThreadData and later flipped by action results; they decide which menu items appear
     * and whether a tap on collection collects or uncollects.
     */
    private boolean is_top = false;
    private boolean can_top = false;
    private boolean can_delete = false;
    private boolean is_collect = false;
    /**
     * Reset to 0 before every refetch; setThreadInfo renders the main post only while it is 0.
     */
    private int last_id = 0;
    private FrameLayout cLayout;
    public String mThreadDetail;
    public String mOneThread;
    private TextView cText;
    private TextView defaultContent;
    private RelativeLayout defaultLayout;
    private RoundedImageView mCircleIcon;
    /**
     * Stays true unless the loaded circle has an icon URL; while true, tapping the circle banner
     * shows a closed-circle toast instead of opening the circle.
     */
    private boolean isClose = true;
    private ImageView collection;
    private Bitmap threadFirstPic = null;
    private TextView commentNumber;
    /**
     * Running sum of WebView scroll deltas. A value of 0 means the page is back at the top, which
     * the scroll callback treats differently from being scrolled.
     */
    private int mWebViewScrollHeight = 0;
    private EditText quickComment;
    /**
     * Cleared first thing in onClose; every async callback, event handler and animation listener
     * checks it so none of them touch views that have been released.
     */
    private boolean isPageLive = true;
    /**
     * True while the reply overlay is attached; it stops rapid taps on the quick-comment field
     * from stacking several overlays.
     */
    private boolean isReplyShow = false;
    private ThreadDetailInfoReply replyPage;
    /**
     * True from the moment the reply overlay closes with a send until SPEAK_FINISH,
     * REFRESH_CIRCLE_SPEAKING or a confirmed cancel; while it is true, both the back button and
     * the back key ask for confirmation first.
     */
    private boolean mSending = false;
    private ThreadDetailInfoReplyProgress replyProgress;
    /**
     * Becomes true 3000 ms after initialize; only then does tapping the loading gif leave the
     * page.
     */
    private boolean loadingTooLong = false;
    private ReplyListPageV175 commentPage;
    private GifPlayView loadingPage;
    private TextView tv_title;

    /**
     * Registered in initialize and removed in onClose. It reacts to login, pin, collect and
     * reply-sending events, each sent by another part of the app.
     */
    private Event.OnEventListener mEventListener = new Event.OnEventListener() {

        @Override
        public void onEvent(EventId id, Object[] param) {
            // Events can still arrive after onClose, so a closed page ignores them.
            if (!isPageLive) return;

            // After a login change the thread is fetched again from the first page, because
            // permissions and collect state may differ for the new user.
            if (id == EventId.REFRESH_AFTER_LOGIN) {
                last_id = 0;
                isRefresh = true;
                getThreadInfo();
            } else if (id == EventId.ADD_FOLLOW) {
                AlphaAnimation animation = new AlphaAnimation(1, 0);
                animation.setDuration(500);
                animation.setFillAfter(true);
            } else if (id == EventId.CANCEL_FOLLOW) {
                String myUid = (String) param[0];
                String otherUid = (String) param[1];
                CircleInfo.CircleTopicInfo mainInfo = containInfo != null ? containInfo.mainInfo : null;
            } else if (id == EventId.POSTS_TO_TOP) {
                // 与之前状态相反
                if (((Boolean) param[0]).booleanValue() != is_top) {
                    // param[0] is the new pin state and param[1] the server result. The outer
                    // check skips events that match the current state: with is_top false and
                    // param[0] true, setZhidingData runs and on success sets is_top true, so a
                    // repeat of the same event is then ignored.
                    if (((Boolean) param[0]).booleanValue()) {
                        setZhidingData((CircleInfo.YONSuccessInfo) param[1]);
                    } else {
                        setCancelZhidingData((CircleInfo.YONSuccessInfo) param[1]);
                    }
                }
            } else if (id == EventId.POSTS_TO_COLLECT) {
                // Same scheme as pinning: param[0] is the new collect state, param[1] the result,
                // and an event equal to the current is_collect does nothing.
                if (is_collect != ((Boolean) param[0]).booleanValue()) {
                    if (((Boolean) param[0]).booleanValue()) {
                        setCollectThreadData((CircleInfo.YONSuccessInfo) param[1]);
                    } else {
                        setCancelCollectThreadData((CircleInfo.YONSuccessInfo) param[1]);
                    }
                }
            } else if (id == EventId.REFRESH_CIRCLE_SPEAKING) {
                // A queued reply task has ended. setProgressVisi removes it from
                // SpeakThreadManager and shows the next pending task for this thread or hides the
                // bar, and the overlay's draft text is cleared because it has been sent.
                mSending = false;
                SpeakThreadManager.SpeakInfo threadInfo = (SpeakThreadManager.SpeakInfo) param[0];
                setProgressVisi(threadInfo);
                if (replyPage != null)
                    replyPage.clearInput();
            } else if (id == EventId.SPEAK_LOADING) {
                // param[0] is the upload progress value; it is applied to the newest pending task
                // for this thread, and visitLoadView ignores tasks that belong to other threads.
                SpeakThreadManager.SpeakInfo data = getCurrentInfo();
                if (data != null) {
                    visitLoadView((Integer) param[0], data);
                }
            } else if (id == EventId.SPEAK_FINISH) {
                mSending = false;
                // The finished task is passed in directly instead of being looked up, since it may
                // already be gone from the manager's list.
                SpeakThreadManager.SpeakInfo data = (SpeakThreadManager.SpeakInfo) param[0];
                speakResult(data);
            }
        }
    };
    /**
     * Created on the thread that builds the page, the main thread, so every result posted from a
     * worker lands on it. onClose sets it to null, and workers check for null before posting, so
     * their results are dropped after close.
     */
    private Handler mHandler = new Handler();
    /**
     * isShowCircleInfo records whether the circle banner is shown; isStartingAnimation blocks a
     * new banner animation while one is still running, because the end listener toggles the state
     * once per animation.
     */
    private boolean isShowCircleInfo = false;
    private boolean isStartingAnimation = false;
    private ImageView comment;
    private FrameLayout actionbar_layout1;
    private FrameLayout bottomBar;
    private ImageView back;
    /**
     * Starts true because the back button is visible when the page is built; isStartingAnimation2
     * plays the same role for it as isStartingAnimation does for the banner.
     */
    private boolean isShowBackButton = true;
    private boolean isStartingAnimation2 = false;
    private ListViewImgLoader mLoader = new ListViewImgLoader();

    /**
     * One listener serves every tappable view and picks the branch by comparing view identity, so
     * a new button needs its own branch here.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isPageLive) return;
            // The banner tap is first passed through the ViewOnClickAction gate, and nothing
            // happens if the gate refuses.
            if (v == cLayout) {
                if (!ViewOnClickAction.viewOnClick(R.integer.帖子详情_点击进入圈子)) {
                    return;
                }
                if (mCircleId != null) {
                    if (!isClose) {
                        // The circle page is shown before it receives its id; mCircleId is parsed
                        // with Integer.valueOf, so it must be numeric.
                        CircleInfoAndThreadListV170 cPage = (CircleInfoAndThreadListV170) PageLoader.loadPage(1280091, getContext());
                        CommunityLayout.main.popupPage(cPage, true);
                        cPage.getCircleId(Integer.valueOf(mCircleId).intValue());
                        CircleShenCeStat.onClickByRes(R.string.帖子_帖子详情页面_击顶部圈子入口);
                    } else {
                        DialogUtils.showToast(getContext(), getResources().getString(R.string.this_circle_has_closed), 0, 0);
                        return;
                    }
                }
            } else if (v == back) { //点击返回
                // While a reply is sending, confirming the dialog marks the newest pending task as
                // not in progress with istop set, and setProgressVisi then removes it from the
                // manager and updates the bar.
                if (mSending) {
                    DialogUtils.showCancelAlertDialog(getContext(), "", "确定取消发言吗？", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SpeakThreadManager.SpeakInfo data = getCurrentInfo();
                            if (data != null) {
                                data.isprogress = false;
                                data.istop = true;
                                setProgressVisi(data);
                            }
                            mSending = false;
                        }
                    });
                    return;
                }
                CircleShenCeStat.onClickByRes(R.string.帖子_帖子详情页面_点击返回);
                // The keyboard is hidden before leaving so it does not stay up over the previous
                // page.
                Utils.hideInput(getContext());
                CommunityLayout.main.onBack();
            } else if (v == collection) { // 点击收藏
                // Uncollecting runs at once, while collecting must first pass the
                // ViewOnClickAction gate.
                if (is_collect) {
                    CircleShenCeStat.onClickByRes(R.string.帖子_帖子详情页面_取消收藏);
                    cancelCollectThread();
                } else {
                    CircleShenCeStat.onClickByRes(R.string.帖子_帖子详情页面_点击收藏);
                    if (ViewOnClickAction.viewOnClick(R.integer.圈子首页_圈子主页_帖子主页_右上角____收藏)) {
                        collectThread();
                    }
                }
            } else if (v == actionBtnMore) { // 点击分享出现的 更多的按钮
                if (mTopicInfo == null) return;

                // Focus is cleared from the quick-comment field so it does not keep focus under
                // the menu.
                quickComment.clearFocus();
                // Starts downloading the share image into threadFirstPic while the share page
                // opens; imgtype 1 is the only type getimage stores.
                getimage(mTopicInfo.tDInfo.share_img_url, 1);
                // A fresh share page is built on every tap and kept in ipage, so that later action
                // results can close it.
                ipage = (ShareMorePage) PageLoader.loadPage(1280187, getContext());
                ipage.setPageIn(ShareMorePage.PAGE_THREAD_DETAILS);
                ipage.setInfo(mTopicInfo.tDInfo);
                // 置顶
                if (can_top) {
                    // The pin item only appears for users with can_top, and its label and action
                    // follow is_top: unpin when pinned, pin otherwise.
                    if (is_top) {
                        ipage.callMethod("addItem", R.drawable.circle_thread_top, getResources().getString(R.string.thread_detail_cancel_set_top), new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CircleShenCeStat.onClickByRes(R.string.帖子_帖子详情页面_取消置顶);
                                CancelTopThread();
                            }
                        });
                    } else {
                        ipage.callMethod("addItem", R.drawable.top_img_selector, getResources().getString(R.string.circle_set_top), new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CircleShenCeStat.onClickByRes(R.string.帖子_帖子详情页面_点击置顶);
                                zhidingThread();
                            }
                        });
                    }
                }
                // 举报
                ipage.callMethod("addItem", R.drawable.report_img_selector, "举报", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CircleShenCeStat.onClickByRes(R.string.帖子_帖子详情页面_点击举报);
                        if (ViewOnClickAction.viewOnClick(R.integer.圈子首页_圈子主页_帖子主页_点击右上角___)) {
                            CirclePageModel.complain(mThreadId, "thread_complain", getContext());
                            CommunityLayout.main.closePopupPage(ipage);
                        }
                    }
                });
                // 删除
                if (can_delete) {
                    // The delete item only appears when can_delete is set. The menu closes at
                    // once, while deleteThread only runs after the confirmation dialog is
                    // accepted.
                    ipage.callMethod("addItem", R.drawable.delete_img_selector, getResources().getString(R.string.delete), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CircleShenCeStat.onClickByRes(R.string.帖子_帖子详情页面_点击删除);
                            DialogUtils.showCustomManagerDialog(getContext(), "", getResources().getString(R.string.thread_detail_sure_delete_thread), new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteThread();
                                }
                            });
                            CommunityLayout.main.closePopupPage(ipage);
                        }
                    });
                }

                // The menu items must all be added before the page is shown.
                CommunityLayout.main.popupPage(ipage, false, false);
            } else if (v == comment) {
                if (mTopicInfo == null) return;

                // Each tap builds a new comment list page for this thread and passes on the
                // thread's post_permission.
                commentPage = new ReplyListPageV175(getContext());
                commentPage.setThreadId(mTopicInfo.topic_id, mCircleId, true);
                commentPage.setPostPermission(mTopicInfo.post_permission);
                CommunityLayout.main.popupPage(commentPage, true, false);
            } else if (v == loadingPage && loadingTooLong) {
                CircleShenCeStat.onClickByRes(R.string.帖子_帖子详情页面_点击返回);
                Utils.hideInput(getContext());
                CommunityLayout.main.onBack();
            }
        }
    };
    /**
     * Written by the fetch worker or by the restore path and read on the main thread in
     * setThreadInfo; it holds the main post, page CSS/JS and a status code.
     */
    private CircleInfo.MainAndReplayThread containInfo = null;

    /**
     * The constructors only pass through; the views are built later by initialize, which
     * intiMethod calls from the entry points.
     */
    public ThreadDetailInfoPageV175(Context context) {
        super(context);
    }

    public ThreadDetailInfoPageV175(Context context, AttributeSet set) {
        super(context, set);
    }

    public ThreadDetailInfoPageV175(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
    }

    /**
     * initView must run before checkApp and initListener, because both use mPullRefreshLayout,
     * mWebView and flowLayout that initView creates. The event listener is added here and removed
     * in onClose.
     */
    public void initialize(final Context context) {
        TongJi.add_using_count_id(R.integer.圈子首页_圈子主页_帖子主页);

        initView(context);
        checkApp();
        initListener(getContext());
        Event.addListener(mEventListener);
        if (mHandler != null) {
            // After 3 s the loading gif becomes tappable to leave the page, so the user is not
            // stuck on a slow load.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingTooLong = true;
                }
            }, 3000);
        }
    }

    private void checkApp() {
        // When APP_CODE is not 1 the whole top overlay, including the circle banner, is hidden,
        // and a non-zero skin colour is used for the refresh indicator.
        if (Community.APP_CODE != 1) {
            flowLayout.setVisibility(View.GONE);
            if (Utils.GetSkinColor() != 0) { // 不为0,说明当前皮肤有颜色值
                mPullRefreshLayout.setLoadColor(Utils.GetSkinColor());
            }
        }

        if (Community.APP_CODE == 2) {
            // When APP_CODE is 2, a token and the main app version are appended to the WebView's
            // default user agent, so the served pages can see them.
            mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + " zaldeZo/" + ProtocolParams.sMainAppVersion);
        }
    }

    /**
     * Builds the view tree. A content FrameLayout stacks, in order: the refresh layout with the
     * WebView, the top banner overlay, the bottom bar, the loading gif and the back button; later
     * children draw on top, so the loading gif hides the WebView and the back button stays above
     * the gif. The deleted-thread layout and the reply overlay are added to the page itself, above
     * content.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initView(final Context context) {
        setBackgroundColor(0xFFF0F0F0);

        // This dialog is only shown by deleteThread and is dismissed when the server answers.
        mDialog = new ProgressDialog(context);
        mDialog.setIcon(R.drawable.progressbar_anim_dark);
        mDialog.setCancelable(true);
        mDialog.setMessage(getResources().getString(R.string.thread_detail_dialog_wait));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MP, WC);
        FrameLayout content = new FrameLayout(context);
        addView(content, params);

        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout topicLayout = new LinearLayout(context);
        topicLayout.setId(R.id.ciecle_replay_topic_layout);
        topicLayout.setOrientation(LinearLayout.VERTICAL);
        content.addView(topicLayout, params2);

        // 最上层浮动布局
        params2 = new FrameLayout.LayoutParams(MP, WC);
        // Added after topicLayout, so the banner floats over the WebView instead of pushing it
        // down.
        flowLayout = new LinearLayout(context);
        flowLayout.setOrientation(LinearLayout.VERTICAL);
        content.addView(flowLayout, params2);

        // 图标flowLayout
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(MP, Utils.getRealPixel2(80));
        cLayout = new FrameLayout(context);
        cLayout.setBackgroundColor(0XfFFFFFFF);
        cLayout.setOnClickListener(mOnClickListener);
        // Hidden at first; AnimationListener makes it visible when a show animation starts.
        cLayout.setVisibility(View.GONE);
        flowLayout.addView(cLayout, lParams);

        FrameLayout.LayoutParams fParams3 = new FrameLayout.LayoutParams(Utils.getRealPixel2(48), Utils.getRealPixel2(48));
        fParams3.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        fParams3.leftMargin = Utils.getRealPixel2(28);
        mCircleIcon = new RoundedImageView(context);
        mCircleIcon.setCornerRadius(Utils.getRealPixel2(6));
        mCircleIcon.setBorderWidth(Utils.getRealPixel2(1));
        mCircleIcon.setBorderColor(0xffe5e5e5);
        mCircleIcon.setBackgroundResource(R.drawable.default_circle_icon_bg); // 圆角加边框
        cLayout.addView(mCircleIcon, fParams3);

        params2 = new FrameLayout.LayoutParams(WC, WC);
        params2.leftMargin = Utils.getRealPixel2(96);
        params2.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        cText = new TextView(context);
        cText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        cText.setTextColor(0xff4c4c4c);
        // Caps the circle name at 12 ems and cuts it with an ellipsis, so it cannot run under the
        // right-side icon.
        cText.setMaxEms(12);
        cText.setSingleLine();
        cText.setEllipsize(TextUtils.TruncateAt.END);
        cLayout.addView(cText, params2);

        params2 = new FrameLayout.LayoutParams(Utils.getRealPixel(76), Utils.getRealPixel(76));
        params2.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        ImageView replay = new ImageView(context);
        replay.setScaleType(ImageView.ScaleType.FIT_CENTER);
        replay.setImageResource(R.drawable.circle_replay_selector);
        cLayout.addView(replay, params2);

        params2 = new FrameLayout.LayoutParams(MP, (int) getResources().getDimension(R.dimen.thread_comment_line));
        params2.gravity = Gravity.BOTTOM;
        View commentLine = new View(context);
        commentLine.setBackgroundColor(0xffe5e5e5);
        cLayout.addView(commentLine, params2);

        lParams = new LinearLayout.LayoutParams(MP, WC);
        mPullRefreshLayout = new PullRefreshLayout(context);
        // This 100-unit bottom margin matches the bottom bar's height, so the end of the WebView
        // content is not hidden behind the bar.
        lParams.bottomMargin = Utils.getRealPixel2(100);
        topicLayout.addView(mPullRefreshLayout, lParams);

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(MP, WC);
        params3.gravity = Gravity.LEFT | Gravity.TOP;
        mWebView = new ObservableWebView(context);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        // Downloads from the page are handed to an external viewer by VideoDownLoadListener.
        mWebView.setDownloadListener(new VideoDownLoadListener());
        mPullRefreshLayout.addView(mWebView, params3);

        /**************************************webview 浏览器相关设置********************************************/
        WebChromeClient wvcc = new WebChromeClient();
        // JavaScript and DOM storage are on because the thread HTML and JsBridge rely on scripts;
        // text zoom is fixed at 100 so system font scaling does not change the layout.
        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true); // 打开js支持
        settings.setUseWideViewPort(false); // true表示支持HTML中的viewport meta标签
        settings.setTextZoom(100);
        settings.setLoadWithOverviewMode(true);// 表示webView将整个内容加载的屏幕
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote WebView debugging is turned on only when the app is built as debuggable.
            mWebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, mixed content runs in compatibility mode, so some http
            // resources can still load inside an https page.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // LEECO 品牌的设备不设置全屏视频回调
        if (!Build.BRAND.toUpperCase().trim().equals("LEECO")) {
            // A WebView keeps only the last chrome client set: wvcc is replaced at once by the
            // anonymous client below, and initListener, which runs after initView, sets another
            // client that stays in effect.
            mWebView.setWebChromeClient(wvcc);
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public View getVideoLoadingProgressView() {
                    FrameLayout frameLayout = new FrameLayout(context);
                    frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    return frameLayout;
                }

                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    showCustomView(view, callback);
                }

                @Override
                public void onHideCustomView() {
                    hideCustomView();
                }
            });
        }

        // Returning true takes the long press, so the WebView shows no text selection or context
        // menu.
        mWebView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //禁用webview长按事件
                return true;
            }
        });
        // 底部回复部分布局

        params2 = new FrameLayout.LayoutParams(MP, WC);
        params2.gravity = Gravity.BOTTOM | Gravity.START;
        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.VERTICAL);
        content.addView(bottom, params2);

        // 回复进度条
        LinearLayout.LayoutParams bottomPar = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(4));
        // A thin bar above the bottom bar that shows reply upload progress; it stays hidden until
        // a send starts.
        replyProgress = new ThreadDetailInfoReplyProgress(context);
        replyProgress.reset();
        replyProgress.setVisibility(View.GONE);
        bottom.addView(replyProgress, bottomPar);

        bottomPar = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        bottomPar.gravity = Gravity.TOP | Gravity.START;
        bottomBar = new FrameLayout(context);
        bottomBar.setBackgroundColor(0xfffafafa);
        bottom.addView(bottomBar, bottomPar);

        FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(Utils.getRealPixel2(350), WC);
        params4.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
        params4.leftMargin = Utils.getRealPixel2(20);

        // 快速回复输入框
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent, so its layout comes only from params4 when it is added to
        // bottomBar.
        quickComment = (EditText) inflater.inflate(R.layout.base_edittext, null);
        quickComment.setHint(getResources().getString(R.string.thread_detail_quick_comment_hint));
        quickComment.setHintTextColor(0xff999999);
        quickComment.setOnClickListener(mOnClickListener);

        // 5.0以下用以禁止输入
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            quickComment.setInputType(InputType.TYPE_NULL);
        } else { // 5.0以上用以阻止选择弹出，但仍可手动隐藏输入法
            quickComment.setShowSoftInputOnFocus(false);
        }
        bottomBar.addView(quickComment, params4);
        /**
         * Description 此触摸事件是为了防止对edittext快速点击多次时,创建多个回复评论页
         */
        quickComment.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isPageLive) return true;
                if (!isReplyShow && !mSending) {
                    if (mTopicInfo == null) return true;
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // When the gate refuses, the field is cleared and no overlay opens.
                        if (!ViewOnClickAction.viewOnClick(R.integer.秀详情_点击发送评论)) {
                            quickComment.setText("");
                            return true;
                        }
                        isReplyShow = true;
                        // The overlay is created once and reused, so its draft stays between
                        // openings until clearInput runs after a successful send.
                        if (replyPage == null) {
                            replyPage = new ThreadDetailInfoReply(getContext());
                            replyPage.setThreadId(mThreadId, mCircleId);
                            replyPage.setPostPermission(mTopicInfo.post_permission);
                            replyPage.setParent(ThreadDetailInfoPageV175.this);
                        }
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MP, MP);
                        // Added to the page at full size, above content, so it covers the bottom
                        // bar while the keyboard is up.
                        addView(replyPage, params);
                        replyPage.showKeyboard();

                        // isSending is true when the overlay closed because the user sent; the
                        // mSending check keeps a second close from restarting progress. The bar
                        // starts at setProgress(1, 0), an empty bar of one step.
                        replyPage.setReplyCloseListener(new ThreadDetailInfoReply.ReplyCloseListener() {
                            @Override
                            public void close(boolean isSending) {
                                Utils.hideInput(getContext());
                                removeView(replyPage);
                                isReplyShow = false;
                                //点击回复之后
                                if (isSending && !mSending) {
                                    mSending = true;
                                    replyProgress.reset();
                                    replyProgress.setVisibility(View.VISIBLE);
                                    replyProgress.setProgress(1, 0);
                                }
                            }
                        });
                    }
                }
                return true;
            }
        });
        Utils.modifyEditTextCursorWithThemeColor(quickComment);

        // 集合几个按钮
        params4 = new FrameLayout.LayoutParams(WC, WC);
        // buttonLayout sits at the right of the bar; its icons are placed by fixed left margins of
        // 0, 54, 112 and 211 scaled units, so a new icon needs its own offset.
        params4.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
        params4.rightMargin = Utils.getRealPixel2(22);
        FrameLayout buttonLayout = new FrameLayout(context);
        bottomBar.addView(buttonLayout, params4);

        // 评论按钮
        params4 = new FrameLayout.LayoutParams(WC, WC);
        params4.gravity = Gravity.TOP | Gravity.START;
        comment = new ImageView(context);
        comment.setImageResource(R.drawable.detailinfo_comment_icon);
        comment.setOnClickListener(mOnClickListener);
        buttonLayout.addView(comment, params4);

        // 评论个数
        params4 = new FrameLayout.LayoutParams(WC, WC);
        params4.gravity = Gravity.TOP | Gravity.START;
        params4.leftMargin = Utils.getRealPixel2(54);
        commentNumber = new TextView(context);
        commentNumber.setTextColor(0xff6b6b6b);
        commentNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        buttonLayout.addView(commentNumber, params4);

        // 收藏按钮
        params4 = new FrameLayout.LayoutParams(WC, WC);
        params4.gravity = Gravity.TOP | Gravity.START;
        params4.leftMargin = Utils.getRealPixel2(112);
        collection = new ImageView(context);
        collection.setOnClickListener(mOnClickListener);
        buttonLayout.addView(collection, params4);

        // 更多按钮
        params4 = new FrameLayout.LayoutParams(WC, WC);
        params4.gravity = Gravity.TOP | Gravity.START;
        params4.leftMargin = Utils.getRealPixel2(211);
        actionBtnMore = new ImageView(context);
        actionBtnMore.setImageResource(R.drawable.detailinfo_share_icon);
        actionBtnMore.setOnClickListener(mOnClickListener);
        buttonLayout.addView(actionBtnMore, params4);

        //底部
        TextView text2 = new TextView(context);
        text2.setBackgroundColor(0xffe5e5e5);
        // A one-pixel divider along the top edge of the bottom bar.
        params4 = new FrameLayout.LayoutParams(MP, 1);
        params4.gravity = Gravity.TOP | Gravity.START;
        bottomBar.addView(text2, params4);

        // 已被删除
        RelativeLayout.LayoutParams defaultParams = new RelativeLayout.LayoutParams(MP, MP);
        defaultParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Full-page layout shown when the thread cannot be displayed; setThreadInfo replaces its
        // text with the server's message.
        defaultLayout = new RelativeLayout(context);
        defaultLayout.setLayoutParams(defaultParams);
        defaultLayout.setBackgroundColor(0xffededed);
        defaultLayout.setVisibility(View.GONE);
        addView(defaultLayout);

        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(WC, WC);
        params5.addRule(RelativeLayout.CENTER_IN_PARENT);
        ImageView topicImage = new ImageView(context);
        topicImage.setImageResource(R.drawable.delete_thread_default_icon);
        topicImage.setId(R.id.ciecle_replay_topic_icon);
        defaultLayout.addView(topicImage, params5);

        RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(WC, WC);
        params7.topMargin = Utils.getRealPixel2(42);
        params7.addRule(RelativeLayout.BELOW, topicImage.getId());
        params7.addRule(RelativeLayout.CENTER_HORIZONTAL);
        defaultContent = new TextView(context);
        defaultContent.setText(getResources().getString(R.string.thread_detail_deleted));
        defaultContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        defaultLayout.addView(defaultContent, params7);

        // 加载动画gif
        params2 = new FrameLayout.LayoutParams(MP, WC);
        params2.gravity = Gravity.LEFT | Gravity.TOP;
        // White overlay over the top of the content until the WebView reports progress 100; the
        // onProgressChanged callback then clears and hides it.
        loadingPage = new GifPlayView(context);
        loadingPage.setBackgroundColor(0xFFFFFFFF);
        loadingPage.setOnClickListener(mOnClickListener);
        content.addView(loadingPage, params2);

        // 回退键
        params2 = new FrameLayout.LayoutParams(WC, WC);
        params2.gravity = Gravity.TOP | Gravity.START;
        params2.topMargin = Utils.getRealPixel2(24);
        // The padding widens the tap area around the back icon without enlarging the icon.
        back = new ImageView(context);
        back.setImageResource(R.drawable.detailinfo_back);
        back.setPadding(Utils.getRealPixel(27), Utils.getRealPixel(27), Utils.getRealPixel(27), Utils.getRealPixel(27));
        back.setOnClickListener(mOnClickListener);
        content.addView(back, params2);

        // Posted so it runs after the view tree is attached, when focus can be taken and the asset
        // gif can start.
        this.post(new Runnable() {
            @Override
            public void run() {
                quickComment.setFocusable(true);
                quickComment.requestFocus();

                if (loadingPage != null)
                    loadingPage.loadAssetGif("webview_loading_anime1080p.gif", context.getResources());
            }
        });
    }

    // 全屏显示
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // If a video is already fullscreen, the new view is refused by telling its callback it is
        // hidden. Otherwise the view is wrapped in a black FullscreenHolder on the Activity's
        // decor view; the cast means the page's context must be an Activity.
        if (webVideocustomView != null) {
            callback.onCustomViewHidden();
            return;
        }
        FrameLayout decorView = (FrameLayout) ((Activity) getContext()).getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(getContext());
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decorView.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        webVideocustomView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    // 隐藏视频全屏
    private void hideCustomView() {
        // Undoes showCustomView in reverse: status bar back, holder removed from the decor view,
        // state cleared, and only then is the WebView told the view is hidden.
        if (webVideocustomView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decorView = (FrameLayout) ((Activity) getContext()).getWindow().getDecorView();
        decorView.removeView(fullscreenContainer);
        fullscreenContainer = null;
        webVideocustomView = null;
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);
    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags(flag, mask) changes only FLAG_FULLSCREEN: FLAG_FULLSCREEN hides the status bar,
        // 0 clears it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        ((Activity) getContext()).getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * First removes the finished task from SpeakThreadManager, then checks the newest one still
     * pending for this thread. A non-zero code means it has ended, so speakResult shows its
     * outcome; code 0 means it is still running, so its progressSize is shown. With no task left,
     * the bar is reset and hidden after 1000 ms.
     */
    private void setProgressVisi(SpeakThreadManager.SpeakInfo threadInfo) {
        if (!isPageLive) return;
        // 清除已经执行的评论或删除工作
        if (threadInfo != null) {
            SpeakThreadManager.getInstance(getContext().getApplicationContext()).removeArrayInfo(threadInfo);
        }
        SpeakThreadManager.SpeakInfo data = getCurrentInfo();
        if (data != null) {
            data.updateSpeakImage = true;
            if (data.code != 0) {
                speakResult(data);
            } else {
                visitLoadView(data.progressSize, data);
            }
        } else {
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isPageLive) return;
                        replyProgress.reset();
                        replyProgress.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        }
    }

    private void visitLoadView(Integer progressValue, SpeakThreadManager.SpeakInfo speakInfo) {
        if (!isPageLive) return;
        // Only tasks for this page's thread are shown; events for other threads' tasks are
        // ignored.
        if (!TextUtils.isEmpty(mThreadId) && speakInfo.mThreadId == Integer.valueOf(mThreadId)) {
            // Code 10009 resets and hides the bar; any other code shows progress.
            if (speakInfo.code != 10009) {
                replyProgress.setVisibility(View.VISIBLE);
                // A task whose imgData has an empty file list is treated as having no photos. If
                // the bar's max is still below 0, the real counts are set and the method returns;
                // after that the bar is set to full with (1, 1). A task with photos shows its
                // counts directly, e.g. totalPhotoNum 3 and finishedPhotoNum 1 give setProgress(3,
                // 1).
                boolean isVote = speakInfo.imgData != null && (speakInfo.imgData.files != null && speakInfo.imgData.files.size() == 0);
                if (isVote && replyProgress.getProgressMaxValue() < 0) {
                    replyProgress.setProgress(speakInfo.totalPhotoNum, speakInfo.finishedPhotoNum);
                    return;
                } else if (isVote) {
                    replyProgress.setProgress(1, 1);
                } else {
                    replyProgress.setProgress(speakInfo.totalPhotoNum, speakInfo.finishedPhotoNum);
                }
            } else {
                replyProgress.reset();
                replyProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a finished task's outcome for this thread. Code 0 is treated as still running and left
     * to visitLoadView; codes 10009 and -1 reset and hide the bar; any other code updates the bar
     * by the same rules as visitLoadView.
     */
    private void speakResult(SpeakThreadManager.SpeakInfo speakInfo) {
        if (!isPageLive) return;
        if (!TextUtils.isEmpty(mThreadId) && speakInfo != null && (speakInfo.mThreadId == Integer.valueOf(mThreadId))) {
            if (speakInfo.code == 0) return;
            if (speakInfo.code != 10009 && speakInfo.code != -1) {
                replyProgress.setVisibility(View.VISIBLE);
                boolean isVote = (speakInfo.imgData != null && (speakInfo.imgData.files != null && speakInfo.imgData.files.size() == 0));
                if (isVote && replyProgress.getProgressMaxValue() < 0) {
                    replyProgress.setProgress(speakInfo.totalPhotoNum, speakInfo.finishedPhotoNum);
                    return;
                } else if (isVote) {
                    replyProgress.setProgress(1, 1);
                } else {
                    replyProgress.setProgress(speakInfo.totalPhotoNum, speakInfo.finishedPhotoNum);
                }
            } else {
                replyProgress.reset();
                replyProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Walks the pending tasks for this thread to the end and returns the last one, the newest: for
     * [a, b, c] it returns c. Returns null when mThreadId is empty or the list is null or empty.
     */
    private SpeakThreadManager.SpeakInfo getCurrentInfo() {
        SpeakThreadManager.SpeakInfo data = null;
        if (TextUtils.isEmpty(mThreadId)) return data;
        ArrayList<SpeakThreadManager.SpeakInfo> infos = SpeakThreadManager.getInstance(getContext().getApplicationContext()).getReleaseThreadInfos(Integer.valueOf(mThreadId));
        if (infos != null && infos.size() > 0) {
            Iterator<SpeakThreadManager.SpeakInfo> iterator = infos.iterator();
            while (iterator.hasNext()) {
                data = iterator.next();
            }
        }
        return data;
    }

    /**
     * Black container for fullscreen video that takes every touch, so nothing behind it receives
     * touches while a video is fullscreen.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * Hooks up pull-to-refresh, scroll-driven showing and hiding of the banner and back button,
     * and the chrome client that stays in effect for the WebView.
     */
    public void initListener(Context context) {
        mPullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh starts again from the first page and marks isRefresh so setThreadInfo
                // stops the spinner.
                last_id = 0;
                isRefresh = true;
                getThreadInfo();
            }

            @Override
            public void downHight(float dis) {
                // Pulling down more than 80 scaled units hides a shown banner so it does not cover
                // the refresh indicator.
                if (dis > Utils.getRealPixel2(80)) {
                    if (isShowCircleInfo) {
                        if (!isStartingAnimation) {
                            hideFlowAnim();
                        }
                    }
                }
            }

        });

        mWebView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            public void onScroll(int dx, int dy) {
                // Example: scrolling down by 30 gives a sum of 30 and goes to the else branch,
                // hiding the banner; scrolling up by 10 gives 20 and shows it; scrolling up by
                // another 20 brings the sum to 0, which again takes the else branch and hides it
                // at the top of the page.
                mWebViewScrollHeight += dy;

                // mWebViewScrollHeight == 0 下拉刷新
                if (dy <= 0 && mWebViewScrollHeight != 0) {
                    if (dy < 0) {
                        if (mWebViewScrollHeight > 0) {
                            if (!isShowCircleInfo) {
                                if (!isStartingAnimation) {
                                    showFlowAnim();
                                }
                            }
                        }
                    }
                } else {
                    if (isShowCircleInfo) {
                        if (!isStartingAnimation) {
                            hideFlowAnim();
                        }
                    }
                }

                // 显示/隐藏顶部返回按钮
                if (dy > 0) {
                    if (isShowBackButton) {
                        if (!isStartingAnimation2) {
                            hideFlowAnim2();
                        }
                    }
                } else if (dy < 0) {
                    if (!isShowBackButton) {
                        if (!isStartingAnimation2) {
                            showFlowAnim2();
                        }
                    }
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the loading gif is cleared and hidden once; later 100s are skipped
                // because it is already GONE.
                if (newProgress == 100) {
                    if (isPageLive && loadingPage.getVisibility() != View.GONE) {
                        loadingPage.clear();
                        loadingPage.setVisibility(View.GONE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // LEECO 品牌的设备不设置全屏视频回调
                if (!Build.BRAND.toUpperCase().trim().equals("LEECO")) {
                    showCustomView(view, callback);
                } else {
                    super.onShowCustomView(view, callback);
                }
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
    }

    /**
     * Slides the banner from 80 units above into place while fading in, over 300 ms.
     * AnimationListener makes it visible at the start and toggles isShowCircleInfo at the end.
     */
    private void showFlowAnim() {
        if (cLayout == null) return;
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0F, Animation.ABSOLUTE, 0F, Animation.ABSOLUTE, -Utils.getRealPixel2(80), Animation.ABSOLUTE, 0F);
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setAnimationListener(new AnimationListener());

        AlphaAnimation animation2 = new AlphaAnimation(0, 1);
        animation2.setDuration(300);
        animation2.setFillAfter(true);

        animationSet.addAnimation(animation);
        animationSet.addAnimation(animation2);
        cLayout.startAnimation(animationSet);
    }

    /**
     * Same as showFlowAnim but for the back button, from 120 units above, ending in
     * AnimationListener2.
     */
    private void showFlowAnim2() {
        if (back == null) return;
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0F, Animation.ABSOLUTE, 0F, Animation.ABSOLUTE, -Utils.getRealPixel2(120), Animation.ABSOLUTE, 0F);
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setAnimationListener(new AnimationListener2());

        AlphaAnimation animation2 = new AlphaAnimation(0, 1);
        animation2.setDuration(300);
        animation2.setFillAfter(true);

        animationSet.addAnimation(animation);
        animationSet.addAnimation(animation2);
        back.startAnimation(animationSet);
    }

    /**
     * Reverse of showFlowAnim: slides the banner up by 80 units and fades it out; at the end the
     * listener toggles the state to hidden and sets it GONE.
     */
    private void hideFlowAnim() {
        if (cLayout == null) return;
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0F, Animation.ABSOLUTE, 0F, Animation.ABSOLUTE, 0F, Animation.ABSOLUTE, -Utils.getRealPixel2(80));
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setAnimationListener(new AnimationListener());

        AlphaAnimation animation2 = new AlphaAnimation(1, 0);
        animation2.setDuration(300);
        animation2.setFillAfter(true);

        animationSet.addAnimation(animation);
        animationSet.addAnimation(animation2);
        cLayout.startAnimation(animationSet);
    }

    /**
     * Reverse of showFlowAnim2 for the back button.
     */
    private void hideFlowAnim2() {
        if (back == null) return;
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0F, Animation.ABSOLUTE, 0F, Animation.ABSOLUTE, 0F, Animation.ABSOLUTE, -Utils.getRealPixel2(120));
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setAnimationListener(new AnimationListener2());

        AlphaAnimation animation2 = new AlphaAnimation(1, 0);
        animation2.setDuration(300);
        animation2.setFillAfter(true);

        animationSet.addAnimation(animation);
        animationSet.addAnimation(animation2);
        back.startAnimation(animationSet);
    }

    /**
     * Used by both banner animations. The end callback toggles isShowCircleInfo instead of setting
     * it, so each animation must move from the current state to its opposite; callers check
     * isShowCircleInfo first for this reason.
     */
    private class AnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            if (!isPageLive) return;
            isStartingAnimation = true;
            cLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (!isPageLive) return;
            // fillAfter keeps the final frame, so the animation is cleared here and the real
            // visibility is set from the new state instead.
            cLayout.clearAnimation();
            isShowCircleInfo = !isShowCircleInfo;
            isStartingAnimation = false;
            if (!isShowCircleInfo) {
                cLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same toggle scheme as AnimationListener, applied to the back button and isShowBackButton.
     */
    private class AnimationListener2 implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            if (!isPageLive) return;
            isStartingAnimation2 = true;
            back.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (!isPageLive) return;
            back.clearAnimation();
            isShowBackButton = !isShowBackButton;
            isStartingAnimation2 = false;
            if (!isShowBackButton) {
                back.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Description 以下内容实现取消收藏
     */
    private void cancelCollectThread() {

        // The request runs on a worker thread because ServiceUtils calls block; the result is sent
        // back to the main thread through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CircleInfo.YONSuccessInfo yonSuccessInfo;
                JSONObject params = new JSONObject();
                try {
                    // A failing put is only logged, and the request is still sent with whatever
                    // was added.
                    params.put("thread_id", mThreadId);
                    params.put("user_id", Configure.getLoginUid());
                    params.put("access_token", Configure.getLoginToken());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // May return null; setCancelCollectThreadData then shows nothing.
                yonSuccessInfo = ServiceUtils.cancelCollectThread(params);
                final CircleInfo.YONSuccessInfo info = yonSuccessInfo;
                // Reads mHandler once into a local, because onClose can set the field to null
                // while the request is running.
                final Handler handler = mHandler;
                if (handler != null) handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setCancelCollectThreadData(info);
                    }
                });
            }
        }).start();

    }

    /**
     * Description 以下内容实现取消收藏后界面 UI 更新
     */
    private void setCancelCollectThreadData(CircleInfo.YONSuccessInfo data) {
        // On code 0 it clears is_collect, shows the uncollected icon and closes the share menu if
        // one was opened; other codes show the server's message, and a null result does nothing.
        if (!isPageLive) return;
        if (data != null) {
            if (data.code == 0) {
                is_collect = false;
                TongJi.add_using_count_id(R.integer.圈子首页_圈子主页_帖子主页_右上角____取消收藏);
                DialogUtils.showToast(getContext(), getResources().getString(R.string.thread_detail_cancel_collect), 0, 1);
                collection.setImageResource(R.drawable.detailinfo_collection_icon);
                if (ipage != null) {
                    CommunityLayout.main.closePopupPage(ipage);
                }
            } else {
                DialogUtils.showToast(getContext(), data.message, 0, 0);
            }
        }
    }

    /**
     * Description 以下内容实现收藏
     */
    private void collectThread() {
        // Same request flow as cancelCollectThread, calling ServiceUtils.collectThread instead.
        new Thread(new Runnable() {

            @Override
            public void run() {
                CircleInfo.YONSuccessInfo yonSuccessInfo;
                JSONObject params = new JSONObject();
                try {
                    params.put("thread_id", mThreadId);
                    params.put("user_id", Configure.getLoginUid());
                    params.put("access_token", Configure.getLoginToken());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                yonSuccessInfo = ServiceUtils.collectThread(params);
                final CircleInfo.YONSuccessInfo info = yonSuccessInfo;
                final Handler handler = mHandler;
                if (handler != null) handler.post(new Runnable() {

                    @Override
                    public void run() {
                        setCollectThreadData(info);
                    }
                });
            }
        }).start();
    }

    /**
     * Also runs from the POSTS_TO_COLLECT event, so a result from elsewhere updates this page the
     * same way; a null result shows a network-error toast.
     */
    private void setCollectThreadData(CircleInfo.YONSuccessInfo data) {
        if (!isPageLive) return;
        if (data != null) {
            if (data.code == 0) {
                is_collect = true;
                Log.i("devTag", "圈子首页／圈子主页／帖子主页／右上角...／收藏");
                DialogUtils.showToast(getContext(), getResources().getString(R.string.thread_detail_collected), 0, 1);
                collection.setImageResource(R.drawable.detailinfo_collection_finish_icon);
                if (ipage != null) {
                    CommunityLayout.main.closePopupPage(ipage);
                }
            } else {
                DialogUtils.showToast(getContext(), data.message, 0, 0);
            }
        } else {
            DialogUtils.showToast(getContext(), getResources().getString(R.string.network_dead_try_again), 0);
        }
    }

    /**
     * Description 置顶帖子
     */
    private void zhidingThread() {
        // Same request flow, calling ServiceUtils.setThreadTop; only reachable from the menu when
        // can_top is set and the thread is not pinned.
        new Thread(new Runnable() {

            @Override
            public void run() {
                CircleInfo.YONSuccessInfo yonSuccessInfo;
                JSONObject params = new JSONObject();
                try {
                    params.put("thread_id", mThreadId);
                    params.put("user_id", Configure.getLoginUid());
                    params.put("access_token", Configure.getLoginToken());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                yonSuccessInfo = ServiceUtils.setThreadTop(params);
                final CircleInfo.YONSuccessInfo info = yonSuccessInfo;
                final Handler handler = mHandler;
                if (handler != null) handler.post(new Runnable() {

                    @Override
                    public void run() {
                        setZhidingData(info);
                    }
                });
            }
        }).start();
    }

    /**
     * Description 置顶成功后界面 UI 更新
     */
    private void setZhidingData(CircleInfo.YONSuccessInfo yonSuccessInfo) {
        // On success it sets is_top and, when the share menu exists, passes it an item labelled
        // for unpinning with no click listener, closes the menu and sends CIRCLE_SET_TOP_REFRESH;
        // without a menu, as when coming from the event, no refresh event is sent.
        if (!isPageLive) return;
        if (yonSuccessInfo != null) {
            if (yonSuccessInfo.code == 0) {
                is_top = true;
                DialogUtils.showToast(getContext(), getResources().getString(R.string.thread_detail_set_top_finish), 0, 1);
                if (ipage != null) {
                    ipage.callMethod("addItem", R.drawable.top_img_selector, getResources().getString(R.string.thread_detail_cancel_set_top), null);
                    CommunityLayout.main.closePopupPage(ipage);
                    Event.sendEvent(EventId.CIRCLE_SET_TOP_REFRESH);
                }
            } else {
                DialogUtils.showToast(getContext(), yonSuccessInfo.message, 0, 0);
            }
        } else {
            DialogUtils.showToast(getContext(), getResources().getString(R.string.network_dead_try_again), 0);
        }
    }

    /**
     * Description 以下内容实现取消置顶
     */
    private void CancelTopThread() {
        // Same request flow, calling ServiceUtils.cancleThreadTop.
        new Thread(new Runnable() {

            @Override
            public void run() {
                CircleInfo.YONSuccessInfo yonSuccessInfo;
                JSONObject params = new JSONObject();
                try {
                    params.put("thread_id", mThreadId);
                    params.put("user_id", Configure.getLoginUid());
                    params.put("access_token", Configure.getLoginToken());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                yonSuccessInfo = ServiceUtils.cancleThreadTop(params);
                final CircleInfo.YONSuccessInfo info = yonSuccessInfo;
                final Handler handler = mHandler;
                if (handler != null) handler.post(new Runnable() {

                    @Override
                    public void run() {
                        setCancelZhidingData(info);
                    }
                });
            }
        }).start();
    }

    /**
     * Description 以下内容实现取消置顶成功后界面 UI 更新
     */
    private void setCancelZhidingData(CircleInfo.YONSuccessInfo yonSuccessInfo) {
        // Mirror of setZhidingData: clears is_top, passes the menu a pin-labelled item, sends
        // CIRCLE_SET_TOP_REFRESH and closes the menu, the last two only when the menu exists.
        if (!isPageLive) return;
        if (yonSuccessInfo != null) {
            if (yonSuccessInfo.code == 0) {
                is_top = false;
                DialogUtils.showToast(getContext(), getResources().getString(R.string.thread_detail_cancel_set_top), 0, 1);
                if (ipage != null) {
                    ipage.callMethod("addItem", R.drawable.top_img_selector, getResources().getString(R.string.circle_set_top), null);
                    Event.sendEvent(EventId.CIRCLE_SET_TOP_REFRESH);
                    CommunityLayout.main.closePopupPage(ipage);
                }
            } else {
                DialogUtils.showToast(getContext(), yonSuccessInfo.message, 0, 0);
            }
        } else {
            DialogUtils.showToast(getContext(), getResources().getString(R.string.network_dead_try_again), 0);
        }
    }

    /**
     * Description 删除帖子
     */
    private void deleteThread() {
        // The progress dialog is shown on the main thread before the worker starts and dismissed
        // in the posted result, before the result is handled.
        mDialog.show();
        new Thread(new Runnable() {

            @Override
            public void run() {
                CircleInfo.YONSuccessInfo yonSuccessInfo;
                JSONObject params = new JSONObject();
                try {
                    params.put("thread_id", mThreadId);
                    params.put("user_id", Configure.getLoginUid());
                    params.put("access_token", Configure.getLoginToken());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                yonSuccessInfo = ServiceUtils.deleteNote(params);
                final CircleInfo.YONSuccessInfo info = yonSuccessInfo;
                final Handler handler = mHandler;
                if (handler != null) handler.post(new Runnable() {

                    @Override
                    public void run() {
                        mDialog.dismiss();
                        setDeleteThreadData(info);
                    }
                });
            }
        }).start();
    }

    /**
     * On success it broadcasts DELETE_NOTE_REFRESH_NOTE_LIST with the thread id so other lists can
     * drop the thread, then closes the menu and this page itself.
     */
    private void setDeleteThreadData(CircleInfo.YONSuccessInfo data) {
        if (!isPageLive) return;
        if (data != null) {
            if (data.code == 0) {
                DialogUtils.showToast(getContext(), getResources().getString(R.string.thread_detail_delete_success), 0, 1);
                Event.sendEvent(EventId.DELETE_NOTE_REFRESH_NOTE_LIST, mThreadId);
                if (ipage != null) {
                    CommunityLayout.main.closePopupPage(ipage);
                }
                CommunityLayout.main.closePopupPage(this);
            } else {
                DialogUtils.showToast(getContext(), data.message, 0, 0);
            }
        } else {
            DialogUtils.showToast(getContext(), getResources().getString(R.string.network_dead_try_again), 0);
        }
    }

    /************************************************************************************
     *                      获取帖子信息
     ************************************************************************************/
    private void getThreadInfo() {
        // Fetches the main post and its first reply page. The worker waits 200 ms after the
        // response before handing off, and setThreadInfo is called even after an exception, in
        // which case containInfo keeps its earlier value, null on a first load.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject params = new JSONObject();
                try {
                    params.put("thread_id", mThreadId);
                    params.put("user_id", Configure.getLoginUid());
                    params.put("last_id", last_id);
                    params.put("page_size", PAGE_SIZE);
                    containInfo = ServiceUtils.getMainAndReplay(params);
                    Thread thread = Thread.currentThread();
                    thread.sleep(200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setThreadInfo();
            }
        }).start();
    }

    private void setThreadInfo() {
        // Posts to the main thread. With status 0 and last_id 0 it renders the main post; a
        // non-zero status shows the deleted layout with the server message and hides the more
        // button; a null containInfo shows a network-error toast. A refresh is finished in every
        // case.
        if (mHandler == null) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isPageLive) return;
                if (containInfo != null) {
                    if (containInfo.codeInfo.code == 0) {
                        if (last_id == 0) {
                            setThreadData(containInfo.mainInfo, containInfo.htmlCss, containInfo.js);
                        }
                    } else {
                        defaultLayout.setVisibility(View.VISIBLE);
                        defaultContent.setText(containInfo.codeInfo.message);
                        actionBtnMore.setVisibility(View.GONE);
                    }
                } else {
                    DialogUtils.showShortToast(getContext(), getResources().getString(R.string.network_dead_try_again), 0, 0);
                }

                if (isRefresh) {
                    isRefresh = false;
                    showFlowAnim();
                    mPullRefreshLayout.setRefreshing(false);
                    mPullRefreshLayout.setNotPullDownRefresh(false);
                }

            }
        });
    }

    /**
     * The topic's own code is checked again: a non-zero code shows the deleted layout without the
     * server message. On success the permission and collect flags, circle data, comment count and
     * HTML are applied, and JsBridge is registered for image and link taps.
     */
    private void setThreadData(final CircleInfo.CircleTopicInfo data, String htmlCss, String htmlJs) {
        if (!isPageLive) return;
        if (data != null) {
            if (data.code != 0) {
                defaultLayout.setVisibility(View.VISIBLE);
                return;
            }
            mTopicInfo = data; // shareIpage评论页面设置需要
            mCircleId = mTopicInfo.quan_id;
            is_top = mTopicInfo.is_top;
            can_top = mTopicInfo.can_top;
            is_collect = mTopicInfo.is_collect;
            mThreadDetail = mTopicInfo.thread_detail;
            mOneThread = mTopicInfo.one_thread;
            defaultLayout.setVisibility(View.GONE);
            // 后台返回 is_del 为 1 时可以删除
            if (mTopicInfo.is_del == 1) {
                can_delete = true;
            }
            cText.setText(mTopicInfo.quan_name);
            if (!TextUtils.isEmpty(mTopicInfo.quan_icon)) {
                isClose = false;
                loadRoundIcon(mTopicInfo.quan_icon, mCircleIcon, 100); //动态设置圆角图片
            } else {
                isClose = true;
                mCircleIcon.setBackgroundResource(R.drawable.default_circle_icon_bg);
            }

            if (is_collect) {
                collection.setImageResource(R.drawable.detailinfo_collection_finish_icon);
            } else {
                collection.setImageResource(R.drawable.detailinfo_collection_icon);
            }

            if (mTopicInfo.post_count != null && mTopicInfo.post_count.length() > 0) {
                commentNumber.setText(mTopicInfo.post_count);
            } else {
                commentNumber.setText("");
            }

            if (!TextUtils.isEmpty(mTopicInfo.htmlContent)) {
                mWebView.loadDataWithBaseURL("file:///android_asset/", mTopicInfo.htmlContent, "text/html", "utf-8", "");
            }
            JsBridge jtai = new JsBridge();
            jtai.setListener(new JsBridge.JsClickListener() {
                @Override
                public void onImageClicked(final int index) {
                    Utils.hideInput(getContext());
                    // Image taps open the image browser at the tapped index over imgSource, posted
                    // to mHandler so the UI work runs on the main thread.
                    if (mTopicInfo.imgSource != null && mTopicInfo.imgSource.length > 0) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Utils.openImageBrowser(getContext(), mTopicInfo.imgSource, index, true);
                            }
                        });
                    }
                }

                @Override
                public void onLinkClicked(final String protocol) {
                    Utils.hideInput(getContext());
                    // Links starting with javascript are ignored; others are trimmed and opened
                    // through CommunityLayout.main.openLink on the main thread.
                    if (protocol != null && !protocol.startsWith("javascript")) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (CommunityLayout.main != null) {
                                    CommunityLayout.main.openLink(protocol.trim());
                                }
                            }
                        });
                    }
                }
            });
            // The page's scripts reach JsBridge under the name clickOnAndroid.
            mWebView.addJavascriptInterface(jtai, "clickOnAndroid");
        }
    }

    private void loadRoundIcon(final String loadUrl, final RoundedImageView icon, int radius) {
        if (!isPageLive) return;
        // The old bitmap is cleared first so a previous icon does not show while the new one
        // downloads.
        icon.setImageBitmap(null);
        if (!TextUtils.isEmpty(loadUrl)) {
            mDnImg.dnImg(loadUrl, radius, new DnImg.OnDnImgListener() {
                @Override
                public void onFinish(String url, String path, Bitmap bitmap) {
                    // The URL check drops a late callback for some other URL, so only the
                    // requested icon is set.
                    if (bitmap != null && url.equals(loadUrl)) {
                        icon.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onProgress(String url, int progress, int total) {
                }
            });
        }
    }

    /**
     * 跳转至某人详情,参数用户id
     */
    private void toSomeOne(String userId) {
        // Hides the keyboard and, if the gate allows, opens the profile page for userId with
        // popupPageAnim style 1.
        Utils.hideInput(getContext());
        if (ViewOnClickAction.viewOnClick(R.integer.圈子首页_圈子主页_帖子主页_单层楼_点头像)) {
            SomeonePageV174 someonePage = (SomeonePageV174) PageLoader.loadPage(1280175, getContext());
            someonePage.setUserId(userId);
            CommunityLayout.main.popupPageAnim(someonePage, 1);
        }
    }

    /**************************************************************************************
     *                                         外部取值
     ***************************************************************************************/
    public void getNoteParamInfo(CircleInfo.CircleNoteInfo info) {
        // Entry point taking a note object; it uses the note's thread_id and starts the page.
        mVisiableFlag = false;
        mThreadId = String.valueOf(info.thread_id);
        intiMethod(info.thread_id);
    }

    public void getThreadID(int threadId) {
        // Entry point taking a numeric id; the id is stored as a string and the page is started.
        if (Community.APP_CODE == 1) {
            mVisiableFlag = true;
        }
        mThreadId = String.valueOf(threadId);
        intiMethod(threadId);
    }

    public void getThreadID(int threadId, String threadType) {
        // Stores the id and starts the page; threadType plays no part in the result.
        mThreadId = String.valueOf(threadId);
        intiMethod(threadId);
    }

    @Override
    public void setParams(HashMap<String, String> param) {
        if (Community.APP_CODE == 1) {
            mVisiableFlag = true;
        }
        mThreadId = param.get("thread_id");
        int threadID = Integer.valueOf(mThreadId);
        intiMethod(threadID);
        super.setParams(param);
    }

    /**
     * Builds the page, then prefers saved restore data when it is a MainAndReplayThread whose main
     * post's topic_id equals mThreadId. That data is then cleared so it is used only once and
     * rendered without a network call; in any other case the thread is fetched.
     */
    private void intiMethod(int threadId) {
        if (!isPageLive) return;
        initialize(getContext());
        // 恢复页面时优先使用已保存的数据
        if (CommunityLayout.sRestoreInfo != null && CommunityLayout.sRestoreInfo.isRestore && CommunityLayout.sRestoreInfo.extra != null &&
                CommunityLayout.sRestoreInfo.extra instanceof CircleInfo.MainAndReplayThread
                && ((CircleInfo.MainAndReplayThread) CommunityLayout.sRestoreInfo.extra).mainInfo != null
                && String.valueOf(mThreadId).equals(((CircleInfo.MainAndReplayThread) CommunityLayout.sRestoreInfo.extra).mainInfo.topic_id)
                ) {
            containInfo = (CircleInfo.MainAndReplayThread) CommunityLayout.sRestoreInfo.extra;
            CommunityLayout.sRestoreInfo.clear();
            setThreadInfo();
        } else {
            getThreadInfo();
        }
    }

    /**
     * Downloads url at size 150; for imgtype 1 the result, which may be null, is stored in
     * threadFirstPic, and onClose recycles it.
     */
    private void getimage(String url, final int imgtype) {
        if (!isPageLive) return;
        if (!TextUtils.isEmpty(url)) {
            mDnImg.dnImg(url, 150, new DnImg.OnDnImgListener() {
                @Override
                public void onFinish(String url, String path, Bitmap bitmap) {
                    if (imgtype == 1) {
                        threadFirstPic = bitmap;
                    }
                }

                @Override
                public void onProgress(String url, int progress, int total) {
                }
            });
        }
    }

    /**
     * Any download the WebView starts is passed as an ACTION_VIEW intent to whichever app handles
     * the URL, instead of being downloaded in-app.
     */
    private class VideoDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // 交给外部浏览器打开
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getContext().startActivity(intent);
        }
    }

    /**
     * Uses reflection to set a static sConfigCallback field inside the platform's WebView classes
     * to null, by a different path below API 16. Missing fields or classes are caught and ignored,
     * so where they do not exist this has no effect.
     */
    public void releaseAllWebViewCallback() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Field field = WebView.class.getDeclaredField("mWebViewCore");
                field = field.getType().getDeclaredField("mBrowserFrame");
                field = field.getType().getDeclaredField("sConfigCallback");
                field.setAccessible(true);
                field.set(null, null);
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
            }
        } else {
            try {
                Field sConfigCallback = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
                if (sConfigCallback != null) {
                    sConfigCallback.setAccessible(true);
                    sConfigCallback.set(null, null);
                }
            } catch (NoSuchFieldException e) {
            } catch (ClassNotFoundException e) {
            } catch (IllegalAccessException e) {
            }
        }
    }

    /**
     * No extra work on pause; only the base class runs.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * An open reply overlay gets the key first: if it does not handle it, the overlay is removed.
     * While sending, the same cancel dialog as the back button is shown. Only otherwise does the
     * framework go back.
     */
    @Override
    public boolean onBack() {
        if (replyPage != null && isReplyShow) {
            if (replyPage.onBackPressed()) return true;
            Utils.hideInput(getContext());
            removeView(replyPage);
            isReplyShow = false;
            return true;
        } else if (mSending) {//当前发送状态中
            DialogUtils.showCancelAlertDialog(getContext(), "", "确定取消发言吗？", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpeakThreadManager.SpeakInfo data = getCurrentInfo();
                    if (data != null) {
                        data.isprogress = false;
                        data.istop = true;
                        setProgressVisi(data);
                    }
                    mSending = false;
                }
            });
            return true;
        }
        return super.onBack();
    }

    /**
     * isPageLive is cleared first so posted runnables, events and animation callbacks stop
     * touching views. Then views, bitmap, listener, downloads, reply overlay, WebView and loading
     * gif are released, queued messages are dropped before mHandler is nulled, and Glide's memory
     * cache is cleared before the base class closes.
     */
    @Override
    public void onClose() {
        isPageLive = false;
        removeAllViews();

        if (threadFirstPic != null) {
            threadFirstPic.recycle();
            threadFirstPic = null;
        }

        if (mEventListener != null) {
            Event.removeListener(mEventListener);
        }
        if (mDnImg != null) {
            mDnImg.stopAll();
            mDnImg = null;
        }
        if (commentText != null) {
            commentText.release();
            commentText = null;
        }
        if (mLoader != null) {
            mLoader.close();
        }
        if (replyPage != null) {
            replyPage.clean();
            replyPage = null;
        }
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        if (loadingPage != null) {
            loadingPage.clear();
            loadingPage = null;
        }
        releaseAllWebViewCallback();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        replyProgress = null;
        Glide.get(getContext()).clearMemory();
        super.onClose();
    }
}
