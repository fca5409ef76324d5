/*
 * Shows one topic's feed of posts in a pull-to-refresh list, under a title bar and a header strip
 * that reports upload progress, with a floating join button that opens the publishing flow. Feed
 * requests are built as JSON on the UI thread and handed to a worker HandlerThread, which calls
 * ReqData.getListByTopic and posts the result to mUIHandler; refreshUI then merges it into the
 * shared mRecflowOpusInfo list that the adapter reads. Global Event notifications and upload
 * callbacks change that same list or the header in place. setParams starts loading after
 * construction, and onClose removes the listeners, the screenshot bitmap and the worker thread.
 */
package com.velrivex.common.friendpage;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.velrivex.common.video.CutVideoPage;
import com.velrivex.common.friendbytag.MPhotoPickerPage;
import com.velrivex.ctrls.adapter.MergeAdapter;
import com.velrivex.common.iamgeclip.OpusImageClipPageNew;
import com.velrivex.common.publishpage.PostOpusManagerV2;
import com.velrivex.common.mypage.ReqData;
import com.velrivex.ctrls.pulluptorefresh.PullRefreshLayout;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.share.ShareData;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.velrivex.ctrls.PublishEntryPageV2;
import com.velrivex.ctrls.PullupRefreshListview;
import com.velrivex.framework.BasePage;
import com.velrivex.framework.Event;
import com.velrivex.framework.EventId;
import com.velrivex.framework.IPage;
import com.velrivex.framework.module.PageLoader;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.Utils;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;
import com.garnefen.circle.Constant;
import com.garnefen.circle.ViewOnClickAction;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题作品页
 */

public class OpusTopicPage extends BasePage {
    /**
     * MP and WC are shorthand for the MATCH_PARENT and WRAP_CONTENT layout constants, which
     * initView uses throughout.
     */
    private int MP = ViewGroup.LayoutParams.MATCH_PARENT;
    private int WC = ViewGroup.LayoutParams.WRAP_CONTENT;

    private RelativeLayout titleLayout; //标题栏容器
    private ImageView btnBack; //标题栏返回键
    private TextView tvTitle; //话题相关
    private FrameLayout mPulishLayout; //加入话题容器
    private TextView mTvPulish; //发布
    private ImageView mCamera; //相机

    private MergeAdapter mMergeAdapter;
    private PullupRefreshListview mPullupRefreshListView;
    private ListView mOpusListView;
    private FriendListHead mOpusTopicHeadView1;
    private PullRefreshLayout mRefreshLay;
    private OpusDetailListAdapter mListAdapter;


    private TextView mTopicTitle;
    private TextView mTopicSummary;

    private Handler mUIHandler;

    /**
     * Created lazily by showBottom from a screenshot of this page and reused on later clicks;
     * onClose recycles it and sets it back to null.
     */
    private Bitmap mGaoSiBG;//高斯模糊
    /**
     * The upload item from the most recent POST_OPUS event; onClose detaches mOnPostListener from
     * it.
     */
    private PostOpusManagerV2.PostOpusInfo postData;
    /**
     * Worker thread that runs the blocking feed request off the UI thread; onClose quits it.
     */
    private HandlerThread mHandlerThread;
    /**
     * Bound to the worker thread's Looper and created in init; it only receives GET_OPUS_DATA and
     * UPDATE_OPUS_DATA messages.
     */
    private Handler mReqHandler;
    private TranslateAnimation tranAnim;

    /**
     * GET_OPUS_DATA goes to mReqHandler and GET_OPUS_DATA_UI comes back to mUIHandler. mUIHandler
     * also receives the small codes 1 to 6 from mOnPostListener, so these values must not overlap
     * them.
     */
    public final int GET_OPUS_DATA = 125;//获取作品
    public final int UPDATE_OPUS_DATA = 126;//更新作品
    public final int GET_OPUS_DATA_UI = 127;
    public final int UPDATE_OPUS_DATA_UI = 129;

    /**
     * Set by pull-down refresh and by upload success. refreshUI clears the list before appending
     * the next successful non-empty page, then resets the flag. After a failed or empty response
     * it stays true, so the next successful page of either kind replaces the list.
     */
    private boolean isRefresh = false;
    /**
     * Reset to 1 on pull-down and incremented once per non-empty page; the requests themselves
     * page by mLastId, not by this counter.
     */
    private int curPage = 1;
    private String topic;   // 话题名称

    /**
     * Taken from Configure in init: true only when getBeautyCameraisUse returns "1".
     */
    private boolean isBeauty = true;  // 是否使用美颜相机

    /**
     * Number of visible rows captured in onScroll while the header row is on screen; it bounds the
     * alpha loop there.
     */
    private int visiblenum;// 滑动时控件可见数量

    /**
     * Fixed capture path shared by both camera launchers and onActivityResult_2. Each launch
     * deletes the old file first, so a file found at this path after RESULT_OK comes from the
     * current capture.
     */
    private String CAMERA_TEMPIMG = Utils.getSdcardPath() + Constant.PATH_CACHE
            + "/avatartemp.jpg";

    /**
     * The single data list behind mListAdapter. Every page load and event handler changes its
     * inner list rather than replacing the wrapper, and showBottom and onOpenTemplate store this
     * same wrapper in sRestoreInfo so a later setParams can restore it.
     */
    private PageDataInfo.RecflowOpusInfoList mRecflowOpusInfo = new PageDataInfo.RecflowOpusInfoList("");

    /**
     * Id of the last item of the most recent non-empty page; pull-up loads send it as last_id.
     */
    private String mLastId;

    /**
     * Every constructor calls init after the superclass constructor. By then the instance
     * initializer has already created mUIHandler, so the worker can post results to it.
     */
    public OpusTopicPage(Context context) {
        super(context);
        init(context);
    }

    public OpusTopicPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OpusTopicPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Reads the topic from the "tag" key and shows it in both titles. If sRestoreInfo holds a
     * restore-flagged RecflowOpusInfoList (saved by showBottom or onOpenTemplate), that list is
     * fed straight to refreshUI and no network request is made; otherwise the first page is
     * requested. The title views come from initView, so this must run after construction.
     */
    @Override
    public void setParams(HashMap<String, String> values) {
        super.setParams(values);
        topic = values.get("tag");

        tvTitle.setText(topic);
        mTopicTitle.setText(topic);

        if (CommunityLayout.sRestoreInfo != null && CommunityLayout.sRestoreInfo.isRestore && CommunityLayout.sRestoreInfo.extra != null && CommunityLayout.sRestoreInfo.extra instanceof PageDataInfo.RecflowOpusInfoList
                ) {
            PageDataInfo.RecflowOpusInfoList infoList = (PageDataInfo.RecflowOpusInfoList) CommunityLayout.sRestoreInfo.extra;
            // isRefresh is false here, so refreshUI appends the restored items to the empty list
            // and sets mLastId from them, which lets pull-up paging continue from where the
            // snapshot ended.
            refreshUI(infoList);

            // Cleared right after use so a later open of this page does not pick up the same
            // snapshot again.
            CommunityLayout.sRestoreInfo.clear();

        } else {
            getOpusData(topic);
        }

    }

    /**
     * initView must run before initListener because the listeners attach to the views it creates.
     * mEventListener is registered here and removed in onClose.
     */
    private void init(Context context) {

        setBackgroundColor(0xfff0f0f0);
        initView(context);
        initListener(context);
        Event.addListener(mEventListener);

        // initView has already handed the wrapper to the adapter; this inner list is the instance
        // that refreshUI and every event handler later clear, add to or remove from.
        mRecflowOpusInfo.mRecflowOpusInfoList = new ArrayList<>();

        mHandlerThread = new HandlerThread("Opus_topic_thread");
        mHandlerThread.start();
        // Runs on the worker thread. The request result is forwarded as-is, even when null, and
        // refreshUI treats a null result as a network failure.
        mReqHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case GET_OPUS_DATA:
                        JSONObject jsonParams = (JSONObject) msg.obj;
                        PageDataInfo.RecflowOpusInfoList recflowOpusInfoList = ReqData.getListByTopic(jsonParams);
                        Message message = new Message();
                        message.what = GET_OPUS_DATA_UI;
                        message.obj = recflowOpusInfoList;
                        mUIHandler.sendMessage(message);
                        break;
                    case UPDATE_OPUS_DATA:

                        Message notifyMsg = new Message();
                        notifyMsg.what = UPDATE_OPUS_DATA_UI;
                        mUIHandler.sendMessage(notifyMsg);

                        break;
                }
            }
        };

        // Any value other than "1" turns the beauty camera flag off.
        if (Configure.getBeautyCameraisUse().equals("1")) {
            isBeauty = true;
        } else {
            isBeauty = false;
        }
    }


    /**
     * Builds the title bar at the top, the upload-status FriendListHead below it, a
     * PullRefreshLayout filling the rest with the list, and a join button floating at bottom
     * centre. The list uses a MergeAdapter whose first row is a static topic header and whose
     * remaining rows come from mListAdapter. onScroll relies on the topic header being row 0.
     */
    private void initView(Context context) {

        int titleHegiht = (int) context.getResources().getDimension(R.dimen.custom_titlebar_height);
        RelativeLayout.LayoutParams framelayout1param = new RelativeLayout.LayoutParams(MP, titleHegiht);
// 标题栏
        titleLayout = new RelativeLayout(context);
        titleLayout.setLayoutParams(framelayout1param);
        titleLayout.setBackgroundColor(Color.WHITE);
        titleLayout.setId(R.id.opus_topic_rl_id);
        // The rule is added to the params object already attached to titleLayout, so it still
        // applies at the next layout pass.
        framelayout1param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(titleLayout);

        btnBack = new ImageView(context);
        btnBack.setId(R.id.opus_topic_btn_back);
        btnBack.setImageResource(R.drawable.framework_back_btn);
        btnBack.setBackgroundColor(0x00ffffff);
        Utils.AddViewBackgroundSkin(btnBack);
        RelativeLayout.LayoutParams btnBackParams = new RelativeLayout.LayoutParams(WC, WC);
        btnBackParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        btnBackParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);


        titleLayout.addView(btnBack,btnBackParams);

        tvTitle = new TextView(context);
        RelativeLayout.LayoutParams tvTitleParams = new RelativeLayout.LayoutParams(WC, WC);
        tvTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setMaxWidth(Utils.getRealPixel(484));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        // Placeholder text that setParams replaces with the topic.
        tvTitle.setText("#二十岁的你笑颜如花#");
        tvTitle.setSingleLine(true);
        // Starts fully transparent; onScroll fades it in as the topic header scrolls away.
        tvTitle.setAlpha(0);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        titleLayout.addView(tvTitle, tvTitleParams);


//大家动态头部局
        mOpusTopicHeadView1 = new FriendListHead(context);
        // The id lets the refresh layout be placed below this upload-status header.
        mOpusTopicHeadView1.setId(R.id.opus_topic_send_layout);
        RelativeLayout.LayoutParams layoutHeadParams = new RelativeLayout.LayoutParams(
                MP, WC);
        layoutHeadParams.addRule(RelativeLayout.BELOW, R.id.opus_topic_rl_id);
        addView(mOpusTopicHeadView1, layoutHeadParams);

        mRefreshLay = new PullRefreshLayout(context);
        RelativeLayout.LayoutParams refreshLayParams = new RelativeLayout.LayoutParams(MP, MP);
        // Placed below the upload header, so showing or hiding the header's post strip moves the
        // list up or down.
        refreshLayParams.addRule(RelativeLayout.BELOW, mOpusTopicHeadView1.getId());
        addView(mRefreshLay, refreshLayParams);

        mPullupRefreshListView = new PullupRefreshListview(context);
        mPullupRefreshListView.setDivider(null);
        mRefreshLay.addView(mPullupRefreshListView);


        /**
         * 外层adapter
         */
        mMergeAdapter = new MergeAdapter();

        /**
         * topic_header
         */
        RelativeLayout opusTopicHeadView = new RelativeLayout(context);
        // Header row 200 scaled pixels tall holding the large topic title, the summary under it,
        // and a 20-pixel strip in the page background colour at the bottom that separates it from
        // the first post.
        opusTopicHeadView.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams headParamas = new RelativeLayout.LayoutParams(
                MP, Utils.getRealPixel(200));
        opusTopicHeadView.setLayoutParams(headParamas);

        mTopicTitle = new TextView(context);
        mTopicTitle.setId(R.id.opus_topic_topic_title);
        mTopicTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
        mTopicTitle.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams topicParams = new RelativeLayout.LayoutParams(
                WC, WC);
        topicParams.setMargins(Utils.getRealPixel(26), Utils.getRealPixel(22), 0, Utils.getRealPixel(7));
        opusTopicHeadView.addView(mTopicTitle, topicParams);

        mTopicSummary = new TextView(context);
        mTopicSummary.setId(R.id.opus_topic_summary);
        mTopicSummary.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTopicSummary.setTextColor(0xff8f8f8f);
        RelativeLayout.LayoutParams topicSummaryParams = new RelativeLayout.LayoutParams(
                WC, WC);
        topicSummaryParams.leftMargin = Utils.getRealPixel(26);
        topicSummaryParams.addRule(RelativeLayout.BELOW, R.id.opus_topic_topic_title);
        opusTopicHeadView.addView(mTopicSummary, topicSummaryParams);

        View endView = new View(context);
        endView.setBackgroundColor(0xfff0f0f0);
        RelativeLayout.LayoutParams endParams = new RelativeLayout.LayoutParams(MP, Utils.getRealPixel(20));
        endParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        opusTopicHeadView.addView(endView, endParams);
        mMergeAdapter.addView(opusTopicHeadView);

        /**
         * opus_list
         */
        mOpusListView = new ListView(context);
        mOpusListView.setDivider(null);
        mOpusListView.setFocusable(false);

        // The adapter gets the shared wrapper, so adapter notifications reflect the changes that
        // refreshUI and the event handlers make to mRecflowOpusInfo.
        mListAdapter = new OpusDetailListAdapter(context, mRecflowOpusInfo, 103);
        mOpusListView.setAdapter(mListAdapter);

        /**
         * 把adapter放到合并适配器里
         */
        mMergeAdapter.addAdapter(mListAdapter);
        // addView ran before addAdapter, so the topic header stays at position 0 and the posts
        // follow.
        mPullupRefreshListView.setAdapter(mMergeAdapter);

        /**
         * 底部padding
         */
        mPullupRefreshListView.setFooterPadding();

        // Join button 280 scaled pixels wide, centred horizontally and lifted 40 scaled pixels
        // above the bottom edge, overlaying the list.
        mPulishLayout = new FrameLayout(context);
        mPulishLayout.setBackgroundResource(R.drawable.opus_topic_pulish_selector);
        Utils.AddViewBackgroundSkin(mPulishLayout);
        RelativeLayout.LayoutParams pulishLayoutParams = new RelativeLayout.LayoutParams(
                Utils.getRealPixel(280), WC);
        pulishLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        pulishLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        pulishLayoutParams.bottomMargin = Utils.getRealPixel(40);
        addView(mPulishLayout, pulishLayoutParams);

        LinearLayout layoutContainer = new LinearLayout(context);
        layoutContainer.setOrientation(LinearLayout.HORIZONTAL);
        layoutContainer.setGravity(Gravity.CENTER_VERTICAL);
        FrameLayout.LayoutParams layoutContainerparams = new FrameLayout.LayoutParams(
                WC, WC);
        layoutContainerparams.gravity = Gravity.CENTER;
        mPulishLayout.addView(layoutContainer,layoutContainerparams);

        mCamera = new ImageView(context);
        mCamera.setImageResource(R.drawable.opus_topic_pulish_camera_icon_selector);
        layoutContainer.addView(mCamera);

        mTvPulish = new TextView(context);
        mTvPulish.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mTvPulish.setTextColor(Color.WHITE);
        mTvPulish.setText(R.string.activity_immediately_join);
        mTvPulish.setPadding(Utils.getRealPixel(10), 0, 0, 0);
        layoutContainer.addView(mTvPulish);

        // Applied last so the skin colours override the white background and black title set
        // above.
        if (Utils.isTitleBgSkinChanged()) {
            titleLayout.setBackgroundColor(Utils.GetTitleBgSkinColor());
            tvTitle.setTextColor(Utils.GetTitleProSkinColor());
            Utils.AddTitleProSkin(getContext(), btnBack);
        }
    }


    /**
     * Wires paging, refresh, the join button, the upload header buttons, back navigation, template
     * opening, and the scroll-driven title fade and GIF control.
     */
    private void initListener(Context context) {

        mPullupRefreshListView.setPullupRefreshListener(new PullupRefreshListview.PullupRefreshListener() {
            @Override
            public void onPullupRefresh() {

                mPullupRefreshListView.showLoading();
                // Pull-up paging needs mLastId, which is set only after a non-empty page, so
                // nothing is requested while the list is empty.
                if (mRecflowOpusInfo.mRecflowOpusInfoList != null && mRecflowOpusInfo.mRecflowOpusInfoList.size() > 0) {

                    mPullupRefreshListView.isLoadingMore();
                    getOpusData(topic, mLastId);
                }
            }
        });


        mRefreshLay.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-enables paging, because refreshUI turns it off after a failed or empty page.
                // The list itself is cleared only when the new page arrives.
                mPullupRefreshListView.setHasMore(true);
                isRefresh = true;
                curPage = 1;
                getOpusData(topic);
            }

            @Override
            public void downHight(float hight) {

            }
        });
        mPulishLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Continues only when ViewOnClickAction.viewOnClick returns true for this button's
                // id; it then logs a statistic and opens the publish sheet.
                if (ViewOnClickAction.viewOnClick(R.integer.话题列表_参与按钮)) {

                    CircleShenCeStat.onClickByRes(R.string.话题主页_话题主页页面_点击参与);
                    showBottom();
                }
            }
        });
        mOpusTopicHeadView1.setOnCancelClick(new OnSomethingClickListener() {
            @Override
            public void onClick(View v, Object... params) {
                // Hides only the post strip inside the header; the upload itself is not touched
                // here.
                mOpusTopicHeadView1.postLayout.setVisibility(View.GONE);
            }
        });
        mOpusTopicHeadView1.setOnResendClick(new OnSomethingClickListener() {
            @Override
            public void onClick(View v, Object... params) {
                mOpusTopicHeadView1.setResend();
            }
        });
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                CircleShenCeStat.onClickByRes(R.string.话题主页_话题主页页面_点击返回);
                IPage page = OpusTopicPage.this;
                // Closes this page as a popup of the main CommunityLayout.
                CommunityLayout.main.closePopupPage(page);
            }
        });
        mListAdapter.setOnOpenDetailPageListener(new OpusDetailListAdapter.OnOpenDetailPageClickListener() {
            @Override
            public void onOpenOpusDetail(PageDataInfo.OpusArticleInfo articleInfo) {

            }

            @Override
            public void onOpenActivityDetail(PageDataInfo.OpusAcitiveInfo acitiveInfo) {

            }

            @Override
            public void onOpenPostDetail(PageDataInfo.OpusPostInfo postInfo) {

            }

            @Override
            public void onOpenSoftWen(PageDataInfo.OpusSoftTextInfo softTextInfo) {

            }

            @Override
            public void onOpenTemplate(String templateId) {

                // Saves the same restore snapshot as showBottom, a URI built from 1280213, "tag"
                // and the topic together with the current list, so a later setParams can rebuild
                // the feed without a request.
                CommunityLayout.sRestoreInfo.setRestore(Utils.structSNSUri(String.valueOf(1280213), "tag", topic), mRecflowOpusInfo);
            }
        });

        mPullupRefreshListView.setCustomOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // 控制gif状态暂停和开始滚动的加载
                controlGifState(view, visibleItemCount);

                if (firstVisibleItem == 0) {
                    visiblenum = visibleItemCount;

                    // 滑动时标题栏动画渐变
                    for (int i = 0; i < visiblenum; i++) {

                        if (i == 0) {
                            View itemView = view.getChildAt(i);
                            // The header's top is negative once scrolled, so its negation is the
                            // scrolled distance. Alpha rises linearly up to a limit of
                            // getRealPixel(245). Example: if that limit is 490 and the top is
                            // -245, alpha is 0.5.
                            if (-itemView.getTop() <= Utils.getRealPixel(245)) {

                                tvTitle.setAlpha(-itemView.getTop() * 1.0f / (Utils.getRealPixel(245) * 1.0f));
                            } else {

                                tvTitle.setAlpha(1);
                            }

                        } else if (i == 1) {
                            View itemView = view.getChildAt(i);
                            // Once the second row's top comes within 5 scaled pixels of the list
                            // top, the title is forced fully opaque even if part of the header is
                            // still visible. The null check covers lists with only one attached
                            // child.
                            if (itemView != null && itemView.getTop() < Utils.getRealPixel(5)) {

                                tvTitle.setAlpha(1);
                            }
                        }
                    }
                } else {
                    tvTitle.setAlpha(1);
                }
            }
        });

    }

    /**
     * Walks the attached rows and, for each OpusDetailShowView whose cover drawable is a
     * GifDrawable, starts it when the row's top is strictly between -400 and 400 pixels and stops
     * it otherwise. Example: top 350 plays, top 450 stops. Nothing is done when one row or fewer
     * is visible, and an exception on one row does not end the loop.
     */
    private void controlGifState(AbsListView view, int visibleItemCount) {
        if (visibleItemCount > 1) {
            for (int index = 0; index < visibleItemCount; index++) {
                try {
                    View childView = view.getChildAt(index);
                    if (childView instanceof OpusDetailShowView) {
                        OpusDetailShowView childview = (OpusDetailShowView) childView;
                        Drawable d = childview.getCoverImageView().getDrawable();
                        if (childview.getTop() > -400 && childview.getTop() < 400) {
                            if (d instanceof GifDrawable)
                                ((GifDrawable) d).start();
                        } else {
                            if (d instanceof GifDrawable)
                                ((GifDrawable) d).stop();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * First-page request: 10 items, first_id 0 and no last_id. The JSON object travels as msg.obj
     * to the worker, and the result returns through GET_OPUS_DATA_UI to refreshUI.
     */
    private void getOpusData(String topic) {
        Message msg = new Message();
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("tag", topic);
            jsonObj.put("page_size", 10);
            jsonObj.put("first_id",0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msg.obj = jsonObj;
        msg.what = GET_OPUS_DATA;
        mReqHandler.sendMessage(msg);
    }

    /**
     * Load-more request: same tag and first_id, plus last_id from the previous page, with a larger
     * page of 20. Pages after the first therefore hold up to 20 items, while the first holds up to
     * 10.
     */
    private void getOpusData(String topic, String lastId) {
        Message msg = new Message();
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("page_size", 20);
            jsonObj.put("tag", topic);
            jsonObj.put("first_id",0);
            jsonObj.put("last_id",lastId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msg.obj = jsonObj;
        msg.what = GET_OPUS_DATA;
        mReqHandler.sendMessage(msg);
    }

    /**
     * Runs on the UI thread, either from mUIHandler or from setParams with a restored list. It
     * handles four cases: null result, server error code, empty page, and success, which updates
     * paging state and merges items.
     */
    private void refreshUI(PageDataInfo.RecflowOpusInfoList recflowOpusInfoList) {

        // Called first so the footer loading state ends whatever the outcome.
        mPullupRefreshListView.refreshFinish();
        if (recflowOpusInfoList == null) {

            Toast.makeText(getContext(), "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            mPullupRefreshListView.setHasMore(false);

        } else if (recflowOpusInfoList.code != 0) {
            // Shows the server's message; the has-more flag is left as it was.
            DialogUtils.showToast(getContext(), recflowOpusInfoList.msg, Toast.LENGTH_SHORT);
        } else if (recflowOpusInfoList.mRecflowOpusInfoList == null || recflowOpusInfoList.mRecflowOpusInfoList.size() <= 0) {

            // An empty page stops further pull-up loads until the next pull-down refresh sets
            // has-more again.
            mPullupRefreshListView.setHasMore(false);

        } else {

            List<PageDataInfo.RecflowOpusInfo> mList = recflowOpusInfoList.mRecflowOpusInfoList;
            // Example: a refresh returns 10 items; the old list is cleared, the 10 are appended,
            // mLastId becomes the tenth item's id, and the next pull-up sends that id with
            // page_size 20.
            mLastId = mList.get(mList.size() - 1).id;
            curPage++;

            if (isFirstLoad) {
                isFirstLoad = false;
            }
            // Clearing at this point rather than in onRefresh keeps the old items on screen until
            // a successful page actually arrives.
            if (isRefresh) {
                isRefresh = false;
                mRecflowOpusInfo.mRecflowOpusInfoList.clear();
            }

            mRecflowOpusInfo.mRecflowOpusInfoList.addAll(mList);
            mListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the publish entry sheet over a frosted screenshot of this page. Before loading the
     * sheet it saves the restore snapshot (same URI and list as onOpenTemplate). The sheet gets
     * the topic and publish type 1; its photos button closes the sheet and opens the picker, and
     * its result path goes to toClipImage marked as a camera result. The popup is shown after both
     * listeners are set.
     */
    private void showBottom() {

        // The screenshot is taken once and reused on later clicks; onClose recycles it.
        if (mGaoSiBG == null) {

            mGaoSiBG = Utils.takeFakeGlassScreenShot(OpusTopicPage.this, 0xdbffffff);
        }

        CommunityLayout.sRestoreInfo.setRestore(Utils.structSNSUri(String.valueOf(1280213), "tag", topic), mRecflowOpusInfo);

        // 发布入口 选择页

        final PublishEntryPageV2 page = (PublishEntryPageV2) PageLoader.loadPage(1280010004, getContext());
        page.setGaoSiBgk(mGaoSiBG);

        page.setTopic(topic);
        page.setPublishType(1);

        page.setOnClickBtnListener(new PublishEntryPageV2.OnClickBtnListener() {
            @Override
            public void clickPhotos() {
                CommunityLayout.main.closePopupPage(page);
                openPickerPage();
            }
        });

        page.setOnResultListener(new PublishEntryPageV2.OnResultListener() {
            @Override
            public void getResult(final String path) {

                toClipImage(new String[]{path}, true, null);

            }
        });

        CommunityLayout.main.popupPage(page);
    }

    /**
     * Marks the flow with PulishShowPageV2.isPageIn = 3, then shows the photo picker for this
     * topic with a limit of 9 images. On choose, the picker is closed before the clip flow starts
     * so the clip page pops up over this page rather than the picker.
     */
    private void openPickerPage() {

        PulishShowPageV2.isPageIn = 3;
        final MPhotoPickerPage page = (MPhotoPickerPage) PageLoader.loadPage(1280021111, getContext());
        page.setChooseMaxNumber(9);  // 最多选9张图片
        page.setTopic(topic);

        page.setMode(1, true, true);
        CommunityLayout.main.popupPageAnim(page, 3);

        page.setOnCancelListener(new MPhotoPickerPage.OnCancelListener() {
            @Override
            public void onCancel(View v) {
            }
        });
        page.setOnChooseListener(new MPhotoPickerPage.OnChooseImageListener() {
            @Override
            public void onChoose(String[] imgs) {
                CommunityLayout.main.closePopupPage(page);

                toClipImage(imgs, false, null);
            }
        });
    }

    /**
     * 打开照相机
     */
    private void openCamera() {
        // Creates the cache folder if needed and deletes any earlier capture, so
        // onActivityResult_2 can use the file's existence as proof of a new photo. Request code 1
        // is the code onActivityResult_2 checks. The context must be an Activity, or the cast
        // throws ClassCastException.
        PulishShowPageV2.isPageIn = 3;
        File file = new File(Utils.getSdcardPath() + Constant.PATH_CACHE);
        if (!file.exists()) {
            file.mkdirs();
        }

        File imageFile = new File(CAMERA_TEMPIMG);
        if (imageFile.exists()) {
            imageFile.delete();
        }
        Uri imageFileUri = Uri.fromFile(imageFile);

        Intent openCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCamera.putExtra("orientation", 0);
        openCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
        ((Activity) getContext()).startActivityForResult(openCamera, 1);
    }

    /**
     * 打开 zaldeZo 相机拍照
     */
    private void openBeautifyCamera() {
        // Same capture setup as openCamera, but with isPageIn 1 and an explicit component from
        // beautifyPkg and beautifyCls, so the intent goes only to that app. If that component is
        // not installed, startActivityForResult throws ActivityNotFoundException.
        PulishShowPageV2.isPageIn = 1;
        File file = new File(Utils.getSdcardPath() + Constant.PATH_CACHE);
        if (!file.exists()) {
            file.mkdirs();
        }

        File imageFile = new File(CAMERA_TEMPIMG);
        if (imageFile.exists()) {
            imageFile.delete();
        }
        Uri imageFileUri = Uri.fromFile(imageFile);
        Intent openCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCamera.putExtra("orientation", 0);
        openCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
        openCamera.setComponent(new ComponentName(beautifyPkg, beautifyCls));
        ((Activity) getContext()).startActivityForResult(openCamera, 1);
    }

    /**
     * Does nothing for a null or empty array. Otherwise it loads page 1280310, pops it up, and
     * configures it by reflective callMethod names: the paths copied into a List together with
     * true and the topic, then the extra info, then a listener. When editing completes, page
     * 1280185 opens and receives the edited images and the topic. Any exception from loading or
     * configuring is caught and printed.
     */
    private void toClipImage(String[] path, boolean hasFromCamera, ShareData.ShareExtraInfo extraInfo) {

        if (path != null && path.length > 0) {

            // 打开图片裁剪页
            PulishShowPageV2.isPageIn = 3;
            try {
                final IPage pin = PageLoader.loadPage(1280310, getContext());
                CommunityLayout.main.popupPage(pin, true);

                List<String> mList = new ArrayList();
                for (int i = 0; i < path.length; i++) {
                    mList.add(path[i]);
                }

                pin.callMethod("setData", mList, true, topic);
                pin.callMethod("setExtraInfo", extraInfo);

                pin.callMethod("setOnClipCompleteListener", new OpusImageClipPageNew.OnClipCompleteListener() {
                    @Override
                    public void onClipComplete(String picPath, int width, int height) {

                    }

                    @Override
                    public void onEditComplete(List<PageDataInfo.EditImageInfo> editImageInfos) {
                        IPage page = PageLoader.loadPage(1280185, getContext());
                        CommunityLayout.main.popupPage(page, true);
                        if (editImageInfos != null) {
                            page.callMethod("setData", editImageInfos, topic);

                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Package and class names of the explicit camera component used by openBeautifyCamera.
     */
    String beautifyPkg = "my.zaldeZo";
    String beautifyCls = "my.zaldeZo.PocoCamera";

    /**
     * Handles only request code 1 from the camera launchers. It continues only on RESULT_OK and
     * when the capture file exists; it then media-scans the file and runs the same clip-then-edit
     * page chain as toClipImage with that single path and no extra info. It returns true for every
     * request code.
     */
    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent intent) {

        if (requestCode == 1) {
            File imageFile = new File(CAMERA_TEMPIMG);
            if (resultCode == Activity.RESULT_OK && imageFile.exists()) {

                try {
                    Utils.fileScan(getContext(), CAMERA_TEMPIMG);
                    final IPage page = PageLoader.loadPage(1280310, getContext());
                    CommunityLayout.main.popupPage(page, true);

                    List<String> mList = new ArrayList();
                    mList.add(CAMERA_TEMPIMG);

                    page.callMethod("setData", mList, true, topic);

                    page.callMethod("setOnClipCompleteListener", new OpusImageClipPageNew.OnClipCompleteListener() {
                        @Override
                        public void onClipComplete(String picPath, int width, int height) {

                        }

                        @Override
                        public void onEditComplete(List<PageDataInfo.EditImageInfo> editImageInfos) {
                            IPage page = PageLoader.loadPage(1280185, getContext());
                            CommunityLayout.main.popupPage(page, true);
                            if (editImageInfos != null) {
                                page.callMethod("setData", editImageInfos, topic);

                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Handles results from other pages; results must not be null because its length is read first.
     * An optional "extra" param is parsed from its JSON string form. Request 1 sends the paths to
     * toClipImage as camera images. Request 2 opens CutVideoPage with the first result as the
     * video, plus the topic and extra. Other codes are ignored.
     */
    @Override
    public void onPageResult(int requestCode, String[] results, HashMap<String, Object> params) {
        super.onPageResult(requestCode, results, params);

        if (results.length > 0) {
            ShareData.ShareExtraInfo mExtra = null;
            if (params != null) {
                if (params.containsKey("extra")) {
                    mExtra = Utils.getKeyValueFromJson(params.get("extra").toString());
                }
            }
            if (requestCode == 1) {
                toClipImage(results, true, mExtra);
            } else if (requestCode == 2) {
                CutVideoPage page = (CutVideoPage) PageLoader.loadPage(1280010003, getContext());
                page.setVideoUrl(results[0]);
                page.setTopic(topic);
                page.setVideoExtraInfo(mExtra);
                CommunityLayout.main.popupPage(page);

            }
        }
    }

    /**
     * Registered in init. Each branch patches matching items of the shared list in place, and the
     * single notify at the end redraws the list for every event received, including unrelated
     * ones.
     */
    private Event.OnEventListener mEventListener = new Event.OnEventListener() {

        @Override
        public void onEvent(EventId event, Object[] params) {
            if (event == EventId.POST_OPUS) {
                // A new post: scroll to the top and show the header's post strip for it. Every
                // queued upload is then checked: state 5 puts the header in resend mode with that
                // item's progress and attaches mOnPostListener, and state 3 shows the failure
                // state.
                mPullupRefreshListView.smoothScrollToPosition(0);
                postData = (PostOpusManagerV2.PostOpusInfo) params[0];
                mOpusTopicHeadView1.postLayout.setVisibility(View.VISIBLE);
                mOpusTopicHeadView1.setSendData(postData);

                if (PulishShowPageV2.isPageIn == 3) {
                }

                ArrayList<PostOpusManagerV2.PostOpusInfo> list = PostOpusManagerV2.getInstance(getContext()).getOpusList();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).mState == 5) {
                        mOpusTopicHeadView1.setResend();
                        // The sizes are longs cast to int, so sizes above Integer.MAX_VALUE wrap.
                        mOpusTopicHeadView1.setCompleteCount((int) list.get(i).m_currentSize, (int) list.get(i).m_totalSize);
                        list.get(i).removeOnPostListener(mOnPostListener);
                        list.get(i).addOnPostListener(mOnPostListener);
                    } else if (list.get(i).mState == 3) {

                        mOpusTopicHeadView1.upFail();
                    }
                }
            }

            if (event == EventId.REFRESH_AFTER_CMT) {

                // Two payload types are accepted. For an article, the item with the same art_id
                // gets its comment preview rebuilt from the first three comments not of type "2",
                // plus copied like state and counts, and more is set to 1 when cmt_count exceeds
                // 3. Example: count "5" and types 1,2,1,1,1 give a preview of the first, third and
                // fourth comments and more 1.
                if (params[0] instanceof PageDataInfo.OpusArticleInfo) {
                    PageDataInfo.OpusArticleInfo opusAcitiveInfo = (PageDataInfo.OpusArticleInfo) params[0];
                    if (opusAcitiveInfo == null || mRecflowOpusInfo == null) {
                        return;
                    }

                    for (int i = 0; i < mRecflowOpusInfo.mRecflowOpusInfoList.size(); i++) {

                        if (mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mArticlesInfo != null
                                && mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.art_id.equals(opusAcitiveInfo.art_id)) {

                            if (opusAcitiveInfo.cmt != null && opusAcitiveInfo.cmt.list != null) {
                                mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.list.clear();
                                mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.list.clear();
                                for (int j = 0; j < opusAcitiveInfo.cmt.list.size(); j++) {

                                    if (!"2".equals(opusAcitiveInfo.cmt.list.get(j).type)) {

                                        mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.list.add(opusAcitiveInfo.cmt.list.get(j));

                                        if (mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.list.size() == 3) {
                                            break;
                                        }
                                    }
                                }
                            }

                            mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.actions.is_like = opusAcitiveInfo.actions.is_like;
                            mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.stats.like_count = opusAcitiveInfo.stats.like_count;
                            mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.stats.cmt_count = opusAcitiveInfo.stats.cmt_count;


                            // 判断详情页评论列表是否展开更多
                            if (Integer.parseInt(opusAcitiveInfo.stats.cmt_count) > 3) {

                                // cmt_count must be a numeric string; Integer.parseInt throws
                                // NumberFormatException otherwise.
                                mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.more = 1;

                            } else {
                                mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.more = 0;
                            }
                            break;
                        }
                    }

                } else if (params[0] instanceof PageDataInfo.OpusInfo) {
                    // For an OpusInfo payload, only rftype 1 items are checked. Comments not of
                    // type "2" are appended to the existing preview, stopping when it holds
                    // exactly three, and likeCount is parsed to an int while commentCount is
                    // copied as a string.
                    PageDataInfo.OpusInfo opusInfo = (PageDataInfo.OpusInfo) params[0];

                    if (opusInfo == null || mRecflowOpusInfo == null) {
                        return;
                    }
                    for (int i = 0; i < mRecflowOpusInfo.mRecflowOpusInfoList.size(); i++) {
                        if (mRecflowOpusInfo.mRecflowOpusInfoList.get(i).rftype == 1) {

                            if (mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.art_id.equals(opusInfo.artId)) {

                                if (mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.list != null) {
                                    for (int j = 0; j < opusInfo.cmtInfo.size(); j++) {

                                        if (!"2".equals(opusInfo.cmtInfo.get(j).type)) {

                                            mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.list.add(opusInfo.cmtInfo.get(j));

                                            if (mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.list.size() == 3) {
                                                break;
                                            }
                                        }
                                    }
                                }

                                mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.actions.is_like = opusInfo.isLike;
                                mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.stats.like_count = Integer.parseInt(opusInfo.likeCount);
                                mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.stats.cmt_count = opusInfo.commentCount;


                                // 判断详情页评论列表是否展开更多
                                if (Integer.parseInt(opusInfo.commentCount) > 3) {

                                    mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.more = 1;

                                } else {
                                    mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.more = 0;
                                }
                                break;
                            }
                        }
                    }
                }

            }

            if (event == EventId.REFRESH_AFTER_LIKE) {

                // Unlike the comment event, the like event replaces the preview with the whole
                // incoming comment list, with no type filter or limit of three, and leaves the
                // more flag alone.
                PageDataInfo.OpusArticleInfo opusAcitiveInfo = (PageDataInfo.OpusArticleInfo) params[0];

                for (int i = 0; i < mRecflowOpusInfo.mRecflowOpusInfoList.size(); i++) {

                    if (mRecflowOpusInfo.mRecflowOpusInfoList.get(i).rftype == 1) {

                        if (mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.art_id.equals(opusAcitiveInfo.art_id)) {

                            if (opusAcitiveInfo.cmt != null && opusAcitiveInfo.cmt.list != null) {

                                mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.list.clear();
                                mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.list.addAll(opusAcitiveInfo.cmt.list);
                            }

                            mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.actions.is_like = opusAcitiveInfo.actions.is_like;
                            mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.stats.like_count = opusAcitiveInfo.stats.like_count;
                            mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.stats.cmt_count = opusAcitiveInfo.stats.cmt_count;

                            break;
                        }
                    }
                }
            }

            if (event == EventId.REFRESH_AFTER_DELETE_OPUS_CMT) {

                // Params are the article id, the deleted comment's id, and the remaining comments.
                // More than three remaining: set more to 1 and rebuild the preview from the first
                // three not of type "2". Otherwise: set more to 0 and remove the deleted comment
                // from the preview. In both cases cmt_count is decremented.
                String artId = (String) params[0];
                String cmt_id = (String) params[1];

                ArrayList<PageDataInfo.CmtInfo> cmtInfos = (ArrayList<PageDataInfo.CmtInfo>) params[2];

                List<PageDataInfo.RecflowOpusInfo> mList = mRecflowOpusInfo.mRecflowOpusInfoList;

                for (int i = 0; i < mList.size(); i++) {


                    if (mList.get(i).rftype == 1) {

                        if ((mList.get(i).mArticlesInfo.art_id).equals(artId)) {

                            if (cmtInfos.size() > 3) {

                                mList.get(i).mArticlesInfo.cmt.more = 1;
                                mList.get(i).mArticlesInfo.cmt.list.clear();

                                for (int j = 0; j < cmtInfos.size(); j++) {

                                    if (!"2".equals(cmtInfos.get(j).type)) {

                                        mList.get(i).mArticlesInfo.cmt.list.add(cmtInfos.get(j));

                                        if (mList.get(i).mArticlesInfo.cmt.list.size() == 3) {

                                            break;
                                        }

                                    }
                                }
                            } else {
                                mList.get(i).mArticlesInfo.cmt.more = 0;

                                for (int j = 0; j < mList.get(i).mArticlesInfo.cmt.list.size(); j++) {

                                    if (mList.get(i).mArticlesInfo.cmt.list.get(j).cmtId.equals(cmt_id)) {
                                        mList.get(i).mArticlesInfo.cmt.list.remove(j);
                                        // When exactly 3 comments remain and the third is not of
                                        // type "2", it is appended to the preview.
                                        if (cmtInfos.size() == 3) {

                                            if (!"2".equals(cmtInfos.get(2).type)) {
                                                mList.get(i).mArticlesInfo.cmt.list.add(cmtInfos.get(2));
                                            }
                                        }
                                    }
                                }
                            }

                            // Example: cmt_count "4" becomes "3". The count is stored as a string,
                            // so it is parsed, decremented, and turned back into a string.
                            mList.get(i).mArticlesInfo.stats.cmt_count = String.valueOf(Integer.valueOf(mList.get(i).mArticlesInfo.stats.cmt_count) - 1);
                            break;
                        }
                    }
                }

            }

            if (event == EventId.REFRESH_AFTER_DELETE_OPUS) {

                String artId = (String) params[0];

                // The index is recorded and the removal done after the loop, so the list is not
                // changed while it is being walked; only the first matching article is removed.
                int cutIndex = -1;

                for (int i = 0; i < mRecflowOpusInfo.mRecflowOpusInfoList.size(); i++) {

                    if (mRecflowOpusInfo.mRecflowOpusInfoList.get(i).rftype == 1) {

                        if (mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.art_id.equals(artId)) {

                            cutIndex = i;
                            break;
                        }
                    }
                }

                if (cutIndex != -1) {
                    mRecflowOpusInfo.mRecflowOpusInfoList.remove(cutIndex);
                }
            }

            if (event == EventId.ADD_FOLLOW) {
                String follow = (String) params[0];
                String fiendId = (String) params[1];

                // Only a "follow" value is applied. For each item the article, then the activity,
                // then the post author is checked, and the first non-null match gets the new
                // follow_state.
                if ("follow".equals(follow)) {

                    for (int i = 0; i < mRecflowOpusInfo.mRecflowOpusInfoList.size(); i++) {

                        if (mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mArticlesInfo != null
                                && fiendId.equals(mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.user_id)) {

                            mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.follow_state = follow;

                        } else if (mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mAcitiveInfo != null
                                && fiendId.equals(mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mAcitiveInfo.user_id)) {

                            mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mAcitiveInfo.follow_state = follow;

                        } else if (mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mPostInfo != null
                                && fiendId.equals(mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mPostInfo.user_id)) {

                            mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mPostInfo.follow_state = follow;

                        }
                    }
                    mMergeAdapter.notifyDataSetChanged();
                }
            }

            if (event == EventId.CANCEL_FOLLOW) {
                String cancelFollow = (String) params[0];
                String fiendId = (String) params[1];

                // Mirrors ADD_FOLLOW, applying only the "none" value to the matching author's
                // follow_state.
                if ("none".equals(cancelFollow)) {

                    for (int i = 0; i < mRecflowOpusInfo.mRecflowOpusInfoList.size(); i++) {

                        if (mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mArticlesInfo != null
                                && fiendId.equals(mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.user_id)) {

                            mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.follow_state = cancelFollow;

                        } else if (mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mAcitiveInfo != null
                                && fiendId.equals(mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mAcitiveInfo.user_id)) {

                            mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mAcitiveInfo.follow_state = cancelFollow;

                        } else if (mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mPostInfo != null
                                && fiendId.equals(mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mPostInfo.user_id)) {

                            mRecflowOpusInfo.mRecflowOpusInfoList.get(i).mPostInfo.follow_state = cancelFollow;

                        }
                    }
                    mMergeAdapter.notifyDataSetChanged();
                }
            }

            mListAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Turns upload callbacks into mUIHandler codes: success sends 2, start sends 6, and progress
     * sends 1 with the total in arg1 and the current size in arg2, both cast from long to int.
     * Routing through the handler runs the header updates on the thread that created mUIHandler.
     */
    private PostOpusManagerV2.OnPostListener mOnPostListener = new PostOpusManagerV2.OnPostListener() {

        @Override
        public void onSuccess() {
            mUIHandler.sendEmptyMessage(2);

        }

        @Override
        public void onStart() {
            Message msg = new Message();
            msg.what = 6;
            mUIHandler.sendMessage(msg);
        }

        @Override
        public void onProgress(long m_currentSize, long m_totalSize) {

            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = (int) m_totalSize;
            msg.arg2 = (int) m_currentSize;
            mUIHandler.sendMessage(msg);
        }
    };

    private boolean isFirstLoad = true;

    {
        // Created in an instance initializer, which runs before any constructor body, so it exists
        // before init starts the worker. The no-argument Handler binds to the Looper of the
        // constructing thread. It handles codes 1 to 6 for upload state and GET_OPUS_DATA_UI for
        // feed results.
        mUIHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Progress: arg2 holds the current size and arg1 the total, matching how
                // onProgress fills them.
                if (msg.what == 1) {
                    mOpusTopicHeadView1.postLayout.setVisibility(View.VISIBLE);
                    mOpusTopicHeadView1.setCompleteCount(msg.arg2, msg.arg1);
                } else if (msg.what == 2) {

                    mOpusTopicHeadView1.postLayout.setVisibility(View.GONE);
                    mOpusTopicHeadView1.dismissDialog();
                    // Setting isRefresh after sending the request still works: the response comes
                    // back through this same handler's queue and is handled only after this
                    // message finishes, so the fresh first page replaces the list.
                    getOpusData(topic);
                    isRefresh = true;

                    DialogUtils.showToast(getContext(), "发布成功", 0, 1);

                } else if (msg.what == 3) {
                    mOpusTopicHeadView1.postLayout.setVisibility(View.VISIBLE);
                    mOpusTopicHeadView1.setSendData((PostOpusManagerV2.PostOpusInfo) msg.obj);
                    mOpusTopicHeadView1.setCompleteCount(msg.arg2, msg.arg1);
                } else if (msg.what == 4) {
                    mOpusTopicHeadView1.postLayout.setVisibility(View.VISIBLE);
                    mOpusTopicHeadView1.setSendData((PostOpusManagerV2.PostOpusInfo) msg.obj);
                    mOpusTopicHeadView1.progressBar.setProgress(0f);
                } else if (msg.what == 5) {
                    mOpusTopicHeadView1.postLayout.setVisibility(View.VISIBLE);
                    mOpusTopicHeadView1.setSendData((PostOpusManagerV2.PostOpusInfo) msg.obj);
                    mOpusTopicHeadView1.progressBar.setProgress(0f);

                } else if (msg.what == 6) {
                    // Code 6 is what onStart sends; the header handles it with upFail.
                    mOpusTopicHeadView1.upFail();
                } else if (msg.what == GET_OPUS_DATA_UI) {

                    // Ends the pull-down spinner whatever the result, before refreshUI sorts out
                    // the outcome.
                    mRefreshLay.setRefreshing(false);

                    PageDataInfo.RecflowOpusInfoList info = (PageDataInfo.RecflowOpusInfoList) msg.obj;

                    refreshUI(info);

                } else if (msg.what == UPDATE_OPUS_DATA_UI) {

                }
            }
        };

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Calls close on every OpusDetailShowView child currently attached to mPullupRefreshListView.
     */
    public void closeItem() {

        // getChildCount counts only the attached rows, so this closes just the views currently
        // laid out.
        int count = mPullupRefreshListView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = mPullupRefreshListView.getChildAt(i);
            if (view != null && view instanceof OpusDetailShowView)
                ((OpusDetailShowView) view).close();
        }
    }

    @Override
    public boolean onBack() {
        return super.onBack();
    }

    /**
     * Teardown order: close the visible rows, detach mOnPostListener from the last posted item and
     * from every queued upload, unregister the event listener, release the screenshot, stop the
     * worker, close the adapter's image loader, then run the superclass close.
     */
    @Override
    public void onClose() {

        closeItem();
        if (postData != null && mOnPostListener != null) {

            postData.removeOnPostListener(mOnPostListener);
        }
        ArrayList<PostOpusManagerV2.PostOpusInfo> posts = PostOpusManagerV2.getInstance(getContext()).getOpusList();
        for (int i = 0; i < posts.size(); i++) {
            posts.get(i).removeOnPostListener(mOnPostListener);
        }

        if (mEventListener != null) {
            Event.removeListener(mEventListener);
        }

        if (mGaoSiBG != null) {
            mGaoSiBG.recycle();
            // Set to null after recycling so no later code draws a recycled bitmap, and so
            // showBottom would take a new screenshot if called again.
            mGaoSiBG = null;
        }

        if (mHandlerThread != null) {
            // Looper.quit drops requests still waiting in the worker queue; a request already
            // running finishes and still posts its result to mUIHandler.
            mHandlerThread.quit();
        }

        if (mListAdapter != null) {
            mListAdapter.closeImgLoader();
        }

        super.onClose();
    }
}
