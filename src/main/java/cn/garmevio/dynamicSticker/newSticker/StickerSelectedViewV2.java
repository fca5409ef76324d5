/*
 * Builds and runs a camera sticker picker panel: a tab strip of sticker groups (a horizontal
 * RecyclerView fed by LabelAdapter) above a ViewPager of sticker pages (StickerResAdapter), plus a
 * "none" button, a fold button and a sound button. Group data is loaded on a short-lived
 * background thread through StickerResourceMgr and handed back to the UI thread, either by a
 * message to UIHandler or by a delayed post. A sticker pick goes through mItemStateCallback into a
 * parse request on a HandlerThread-backed StickerJsonParseHandler; its result comes back through
 * UIHandler, is put in a small cache and is reported to StickerUIListener.onSelectSticker. The
 * view also relays download progress and network loss to the pages through ItemObservable, and
 * drives the lock and limited-use unlock popup and its share-result checks. The constructor starts
 * a thread and registers a broadcast receiver and a download callback, so ClearMemory must be
 * called to quit the thread, unregister both and drop cached data.
 */
package cn.garmevio.dynamicSticker.newSticker;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.support.annotation.Size;
import android.support.v4.view.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.beautify.RecomDisplayMgr;
import cn.garmevio.camera3.UnLockUIListener;
import cn.garmevio.camera3.config.CameraUIConfig;
import cn.garmevio.dynamicSticker.NetworkStateChangeReceiver;
import cn.garmevio.dynamicSticker.StickerHelper;
import cn.garmevio.dynamicSticker.v2.IStickerDownloadCallback;
import cn.garmevio.dynamicSticker.newSticker.callback.StickerUIListener;
import cn.garmevio.dynamicSticker.v2.StickerDownloadManager;
import cn.garmevio.dynamicSticker.v2.StickerDownloadStateInfo;
import cn.garmevio.dynamicSticker.v2.StickerJsonParseHandler;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.LimitRes;
import cn.garmevio.resource.LimitResMgr;
import cn.garmevio.resource.LockRes;
import cn.garmevio.resource.LockResMgr2;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.VideoStickerGroupResRedDotMrg2;
import cn.garmevio.resource.VideoStickerRes;
import cn.garmevio.resource.VideoStickerResMgr2;
import cn.garmevio.system.SysConfig;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.DrawableUtils;
import cn.garmevio.utils.Utils;
import cn.garmevio.widget.MyProgressDialog;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import my.zaldeZo.R;
import my.zaldeZo.wxapi.SendWXAPI;

/**
 * 贴纸选择板
 */
public class StickerSelectedViewV2 extends FrameLayout implements NetworkStateChangeReceiver.NetworkStateChangeListener, IStickerDownloadCallback, View.OnClickListener, SendWXAPI.WXCallListener {
    private static final String TAG = "bbb";
    /**
     * Static, so it is shared by every instance: when true, sendStickerParse sends every pick to
     * the parser, and UIHandler never adds parse results to mStickerCache.
     */
    public static boolean IS_ALL_UN_ZIP = false;//是否全部不需要解压
    /**
     * Joined with a lock resource id, e.g. id 123 gives "videoface_unlock_id_123", and stored
     * through TagMgr.SetTag when a LockRes is unlocked in UnlockSuccess.
     */
    public static final String s_flag_prefix = "videoface_unlock_id_";

    /**
     * Used as a category id, -1 means "no category given": currentSelSticker and
     * currentSelStickerAutoDL then search every group instead of stopping after one matching
     * group.
     */
    public static final int STICKER_CATEGORY_ID_NORMAL = -1;// 默认贴纸列表位置
    /**
     * Passed as a sticker id, -2 asks the search methods for the first usable sticker (style 0 or
     * 5) in list order instead of a particular id.
     */
    public static final int STICKER_ID_NORMAL = -2;// 默认贴纸ID
    public static final int STICKER_ID_NON = -1;// 没贴纸ID

    /**
     * Shares mUiHandler with UIHandler.PARSE_SUCCESS (1) and PARSE_FAIL (2), so it must stay
     * distinct from both; removeHandler clears all three.
     */
    private static final int UPDATE_DATA_MSG = 0x12;
    /**
     * Set true when popLockView shows the unlock popup and cleared by the popup's close callbacks
     * and by CloseUnlockView, which uses it to report whether there was anything to close.
     */
    protected boolean mShowUnlockView;
    protected FrameLayout mPopFrameView;
    public boolean mIsBusiness;//是否是业务进入的贴纸
    /**
     * The unlock popup currently built; popLockView reuses it only if it is not recycled and holds
     * the same resource id, otherwise a new one replaces it.
     */
    protected RecomDisplayMgr mUnlockView;
    protected StickerUIListener mStickerUIListener;
    protected UnLockUIListener mUnLockUIListener;
    /**
     * Its looper runs mStickerHandler, so sticker JSON parsing stays off the UI thread;
     * removeHandler quits it.
     */
    protected HandlerThread mHandlerThread;
    protected StickerJsonParseHandler mStickerHandler;
    /**
     * Holds parsed stickers so a repeated pick can skip parsing; capacity is set to 6 in the
     * constructor, and sendStickerParse evicts an entry whose parsed order list is empty.
     */
    protected StickerHelper.Caches mStickerCache;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the view; parse results and loaded data come back through it.
     */
    protected UIHandler mUiHandler;
    protected LabelAdapter mLabelAdapter;
    protected ViewPager mResourcePager;
    protected StickerResAdapter mResAdapter;
    protected ConnectivityManager mConnectivityManager;
    protected NetworkStateChangeReceiver mNetworkStateChangeReceiver;
    /**
     * Fan-out point to the sticker pages for selection changes, scroll requests and per-item
     * refreshes; it is unregistered and nulled in ClearMemory.
     */
    protected ItemObservable mItemObservable;
    protected MyProgressDialog mProgressDialog;
    /**
     * Set by getLimitResWxCallback and read by onCallFinish, which runs the real-limit check only
     * when it holds a LimitRes.
     */
    protected BaseRes mShareRes;
    protected RecyclerView mLabelView;
    protected RecyclerView.LayoutManager mLayoutManager;

    /**
     * 2 makes initData call StickerResourceMgr.loadDataBusiness; any other value uses loadData
     * with the business flag, step and group ids.
     */
    public int mStickerChannel = 1;// 贴纸加载渠道
    /**
     * getInitGroupIds returns mInitGroupIds only when this is 2; for 1 or any other value it
     * returns null.
     */
    public int mStickerStep = 1;// 贴纸逻辑，默认是一级贴纸逻辑
    public int[] mInitGroupIds;// 自定义拉取贴纸ID, 一级以上好用
    /**
     * 8 is the only value that lets the sound button show (isSupportStickerSound); 1 means GIF
     * mode to the loaders, and setMode leaves all styling untouched for 2.
     */
    protected int mTabType = 8;// 当前贴纸所在的Tab位置
    protected boolean mIsInitData;

    /**
     * Replaced as a whole by the loader threads; the adapters get each new list only through
     * setAdapterData, never by sharing this field.
     */
    protected ArrayList<StickerLabelInfo> labelList;
    /**
     * Id of the last picked sticker; updateData resets it to -1 and the not-found paths of the
     * selection methods reset it to 0 when the id cannot be found.
     */
    protected int mCurrentStickerId;
    protected float mPreviewRatio;// 预览比例，1为正方形
    /**
     * When false the panel swallows every touch, see onInterceptTouchEvent and onTouchEvent.
     */
    private boolean mUIEnable = true;

    protected View mHorizontalLine;
    protected FrameLayout mStickerSoundFr;
    protected ImageView mStickerSoundView;
    protected ImageView mStickerFoldView;
    protected LinearLayout mStickerLayout;
    protected LinearLayout mLabelLayout;
    protected View mVerticalLine;
    protected FrameLayout mNonLayout;
    protected ImageView mNonView;
    protected TextView mNonTView;

    /**
     * Receives the unlock popup's events; it is handed to each RecomDisplayMgr created in
     * popLockView and set to null in ClearMemory.
     */
    private RecomDisplayMgr.ExCallback mUnLockCallback = new RecomDisplayMgr.ExCallback() {

        @Override
        public void onWXCancel() {
            if (mUnLockUIListener != null) {
                mUnLockUIListener.closeUnLockView();
            }
        }

        @Override
        public void UnlockSuccess(BaseRes res) {
            StickerSelectedViewV2.this.UnlockSuccess(res);
        }

        @Override
        public void OnBtn(int type) {

        }

        // The close button only clears the flag, while OnClose below also tells mUnLockUIListener
        // to close its unlock view.
        @Override
        public void OnCloseBtn() {
            mShowUnlockView = false;
        }

        @Override
        public void OnClose() {
            mShowUnlockView = false;
            if (mUnLockUIListener != null) {
                mUnLockUIListener.closeUnLockView();
            }
        }

        @Override
        public void OnLogin() {
            if (mUnLockUIListener != null) {
                mUnLockUIListener.onUserLogin();
            }
        }
    };
    /**
     * Built and styled lazily on the first showToast call, then reused by later calls.
     */
    private Toast mToast;

    /**
     * Order matters here: ShareData must be initialised before initUI converts sizes, and the
     * HandlerThread must be started before getLooper, which waits for the looper and returns null
     * for a thread that was never started.
     */
    public StickerSelectedViewV2(Context context) {
        super(context, null);
        ShareData.InitData(context);
        // Registers this view for every sticker download event; ClearMemory removes it again.
        StickerDownloadManager.getInstance().addStickerDownloadCallback(this);
        mHandlerThread = new HandlerThread("sticker_handler_thread");
        mHandlerThread.start();
        mUiHandler = new UIHandler();
        mStickerHandler = new StickerJsonParseHandler(mHandlerThread.getLooper(), context, mUiHandler);
        mStickerCache = new StickerHelper.Caches();
        mStickerCache.setQueueSize(6);
        mConnectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        mNetworkStateChangeReceiver = new NetworkStateChangeReceiver();
        mNetworkStateChangeReceiver.setNetworkStateChangeListener(this);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered for connectivity changes so onNetworkDisconnect can cancel downloads;
        // ClearMemory must unregister it or the Context keeps a reference to this view.
        getContext().registerReceiver(mNetworkStateChangeReceiver, filter);
        mItemObservable = new ItemObservable();
        initUI();
    }

    /**
     * Applies the light or dark theme from the preview ratio: exactly 1 (square preview) gives a
     * white panel with dark text and dividers, anything else a translucent black panel with white
     * text. For example 1.0f sets the panel to Color.WHITE, while 0.75f sets it to 0x66000000. Tab
     * type 2 stores the values and returns without restyling.
     */
    public void setMode(int type, float previewRatio) {
        mTabType = type;
        mPreviewRatio = previewRatio;
        if (type == 2) {
            return;
        }
        boolean isRecWidth = false;
        isRecWidth = previewRatio == 1;

        mStickerLayout.setBackgroundColor(isRecWidth ? Color.WHITE : 0x66000000);
        mVerticalLine.setBackgroundColor(isRecWidth ? 0x1A000000 : 0x1AFFFFFF);
        mHorizontalLine.setBackgroundColor(!isRecWidth ? 0x1AFFFFFF : 0x1A000000);
        mNonView.setImageResource(isRecWidth ? R.drawable.sticker_non_black : R.drawable.sticker_non_white);
        mNonTView.setTextColor(isRecWidth ? 0xff000000 : 0xffffffff);
        mStickerFoldView.setImageResource(isRecWidth ? R.drawable.sticker_list_fold_white : R.drawable.sticker_list_fold_gray);
        // Static on StickerImageView, so the progress background colour changes for every sticker
        // image, not only those in this panel.
        StickerImageView.sProgressBKColor = isRecWidth ? 0x4D999999 : 0x4DFFFFFF;
        if (mPreviewRatio == 1.0f) {
            // On the square theme the selected tip point uses the skin colour and unselected
            // points a dark grey; on the dark theme both are white.
            mLabelAdapter.SetShowTipPointColor(ImageUtils.GetSkinColor());
            mLabelAdapter.SetShowUnSelectTipPointColor(0xff333333);
        } else {
            mLabelAdapter.SetShowTipPointColor(0xffffffff);
            mLabelAdapter.SetShowUnSelectTipPointColor(0xffffffff);
        }
        setLabelAdapterMode(type, previewRatio, true);
    }

    /**
     * Sets the tab strip's text colours and manager icon from the same ratio rule as setMode;
     * isNotify controls whether the strip is redrawn at once. Does nothing for tab type 2 or
     * before the label adapter exists.
     */
    public void setLabelAdapterMode(int type, float previewRatio, boolean isNotify) {
        if (type == 2) {
            return;
        }
        boolean isRecWidth = false;
        isRecWidth = previewRatio == 1;
        if (mLabelAdapter != null) {
            mLabelAdapter.SetTextColorAndAlpha(isRecWidth ? 0xff000000 : 0xffffffff, isRecWidth ? ImageUtils.GetSkinColor() : 0xffffffff, (isRecWidth ? R.drawable.sticker_manger_black : R.drawable.sticker_manger_white));
            if (isNotify) {
                mLabelAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setUIEnable(boolean enable) {
        mUIEnable = enable;
    }

    /**
     * When disabled, returning true here takes every touch from the child views, and onTouchEvent
     * below consumes it too, so taps neither reach the stickers nor pass through to views behind
     * the panel.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return (!mUIEnable || super.onInterceptTouchEvent(ev));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !mUIEnable || super.onTouchEvent(event);
    }

    /**
     * Only the sound button is rotated; the fold button and the tab strip keep their orientation.
     */
    public void setBtnRotation(int degree) {
        if (mStickerSoundView != null) {
            mStickerSoundView.setRotation(degree);
        }
    }

    /**
     * Forwards the lifecycle only to an open unlock popup; nothing else in the panel needs it.
     */
    public void onResume() {
        if (mUnlockView != null) {
            mUnlockView.onResume();
        }
    }

    public void onPause() {
        if (mUnlockView != null) {
            mUnlockView.onPause();
        }
    }

    /**
     * Builds the view tree in code: a full-width row (mStickerSoundFr) with the fold button at
     * bottom-start and the sound button at bottom-end, then a 461-high vertical panel holding an
     * 80-high tab row (132-wide "none" button, a 1px divider, the tab RecyclerView), a 1px
     * horizontal divider and the ViewPager filling the rest. Sizes go through
     * ShareData.PxToDpi_xhdpi.
     */
    private void initUI() {
        //贴纸声音，折叠
        mStickerSoundFr = new FrameLayout(getContext());
        mStickerSoundFr.setOnClickListener(this);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // 462 against the panel height of 461 puts the bottom of this button row just above the
        // top edge of the panel, so the buttons float over the preview.
        params.bottomMargin = ShareData.PxToDpi_xhdpi(462);
        addView(mStickerSoundFr, params);

        mStickerFoldView = new ImageView(getContext());
        mStickerFoldView.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.START | Gravity.BOTTOM;
        params1.leftMargin = ShareData.PxToDpi_xhdpi(4);
        params1.bottomMargin = ShareData.PxToDpi_xhdpi(18);
        mStickerFoldView.setOnClickListener(this);
        mStickerSoundFr.addView(mStickerFoldView, params1);

        mStickerSoundView = new ImageView(getContext());
        mStickerSoundView.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.END | Gravity.BOTTOM;
        params2.rightMargin = ShareData.PxToDpi_xhdpi(18);
        params2.bottomMargin = ShareData.PxToDpi_xhdpi(18);
        mStickerSoundView.setBackgroundResource(R.drawable.sticker_sound_mute_bg);
        // The unmute icon is tinted with the skin colour; the button stays GONE until a sticker
        // with music is picked.
        mStickerSoundView.setImageBitmap(ImageUtils.AddSkin(getContext(), BitmapFactory.decodeResource(getResources(), R.drawable.sticker_sound_unmute)));
        mStickerSoundView.setVisibility(GONE);
        mStickerSoundView.setOnClickListener(this);
        mStickerSoundFr.addView(mStickerSoundView, params2);

        mStickerLayout = new LinearLayout(getContext());
        mStickerLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams params3 = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(461));
        params3.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        addView(mStickerLayout, params3);

        // Dark-theme divider colours are set here and replaced by setMode once a mode is applied.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(80));
        mLabelLayout = new LinearLayout(getContext());
        mLabelLayout.setOrientation(LinearLayout.HORIZONTAL);
        ll.gravity = Gravity.CENTER_HORIZONTAL;
        mStickerLayout.addView(mLabelLayout, ll);

        LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(132), LayoutParams.MATCH_PARENT);
        ll1.gravity = Gravity.CENTER_VERTICAL;
        mNonLayout = new FrameLayout(getContext());
        mNonLayout.setOnClickListener(this);
        mLabelLayout.addView(mNonLayout, ll1);

        LayoutParams params5 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params5.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        params5.leftMargin = ShareData.PxToDpi_xhdpi(32);
        mNonView = new ImageView(getContext());
        mNonLayout.addView(mNonView, params5);

        LayoutParams params6 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params6.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        params6.leftMargin = ShareData.PxToDpi_xhdpi(74);
        mNonTView = new TextView(getContext());
        mNonTView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        mNonTView.setText("无");
        mNonLayout.addView(mNonTView, params6);

        ll1 = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(1), LayoutParams.MATCH_PARENT);
        ll1.gravity = Gravity.CENTER_VERTICAL;
        mVerticalLine = new View(getContext());
        mVerticalLine.setBackgroundColor(0x1AFFFFFF);
        mLabelLayout.addView(mVerticalLine, ll1);


        LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ll2.gravity = Gravity.CENTER_VERTICAL;
        mLabelView = new RecyclerView(getContext());
        mLabelView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        // Without an item animator, notifyItemChanged redraws a tab in place instead of
        // cross-fading it on every selection change.
        mLabelView.setItemAnimator(null);
        mLabelView.setLayoutManager(mLayoutManager);
        mLabelLayout.addView(mLabelView, ll2);


        LinearLayout.LayoutParams ll3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(1));
        mHorizontalLine = new View(getContext());
        mHorizontalLine.setBackgroundColor(0x1AFFFFFF);
        ll3.gravity = Gravity.CENTER_HORIZONTAL;
        mStickerLayout.addView(mHorizontalLine, ll3);

        LinearLayout.LayoutParams ll4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ll4.gravity = Gravity.CENTER_HORIZONTAL;
        mResourcePager = new ViewPager(getContext());
        // Keeps the tab strip in step with the pager: whether the page changed by a swipe or by
        // setCurrentItem from a tab tap, this listener moves the selected tab.
        mResourcePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The old position comes from the label adapter and is cleared before the new one
                // is set, so at most one tab carries isSelected.
                int oldPosition = mLabelAdapter.GetSelPosition();
                mLabelAdapter.GetData().get(oldPosition).isSelected = false;
                StickerLabelInfo info = mLabelAdapter.GetData().get(position);
                info.isSelected = true;
                // The red dot is cleared once per group and stored through markResFlag, so it
                // stays hidden on later visits.
                if (info.isShowRedPoint) {
                    info.isShowRedPoint = false;
                    VideoStickerGroupResRedDotMrg2.getInstance().markResFlag(getContext(), info.mGroupId);
                }
                mLabelAdapter.notifyItemChanged(oldPosition);
                mLabelAdapter.SetSelPosition(position,true);
                ScrollToCenter(position);
                // Thumbnail tracking for the newly shown group is deferred until the main queue is
                // idle, see SendThumbTrack.
                SendThumbTrack(getContext(), info);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mStickerLayout.addView(mResourcePager, ll4);

        // Called last, since the adapters are attached to mResourcePager and mLabelView, which
        // must already exist.
        initAdapter();
    }

    /**
     * When called from the constructor labelList is still null, so both adapters start empty until
     * setAdapterData gives them a loaded list.
     */
    private void initAdapter() {
        mResAdapter = new StickerResAdapter(getContext(), labelList);
        mResAdapter.setItemObservable(mItemObservable);
        mResAdapter.setOnItemStateCallback(mItemStateCallback);
        mResourcePager.setAdapter(mResAdapter);
        mLabelAdapter = new LabelAdapter(labelList, 18);
        mLabelAdapter.SetItemClickListener(new LabelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int newPosition, int oldPosition) {
                boolean res = false;
                int count = mLabelAdapter.getItemCount();
                int lastIndex = count - 1;
                if (newPosition == lastIndex) {
                    ArrayList<StickerLabelInfo> labelInfos = mLabelAdapter.GetData();
                    if (labelInfos != null) {
                        StickerLabelInfo labelInfo = labelInfos.get(lastIndex);
                        if (labelInfo != null) {
                            if (labelInfo.mType == 3) {// 贴纸管理页面
                                res = true;
                            }
                        }
                    }
                }
                if (res) {
                    if (mStickerUIListener != null) {
                        mStickerUIListener.onOpenStickerMgrPage();
                    }
                } else {
                    if (newPosition != oldPosition) {// 切换页面
                        if (mResourcePager != null) {
                            mResourcePager.setCurrentItem(newPosition, true);
                        }
                    } else {// 同一页面
                        ArrayList<StickerLabelInfo> labelInfos = mLabelAdapter.GetData();
                        if (labelInfos != null) {
                            StickerLabelInfo info = labelInfos.get(newPosition);
                            if (info != null && info.isShowRedPoint) {
                                info.isShowRedPoint = false;
                                VideoStickerGroupResRedDotMrg2.getInstance().markResFlag(getContext(), info.mGroupId);
                                mLabelAdapter.notifyItemChanged(newPosition);
                            }
                        }
                    }
                }

            }
        });
        mLabelView.setAdapter(mLabelAdapter);

    }

    public void setUIConfig(CameraUIConfig config) {
        setMode(config.GetSelectedType(), config.GetPreviewRatio());
    }

    /**
     * Scrolls the tab strip so the tab at position sits in the middle. Example: strip width 1080
     * gives a centre of 540; a tab at x 700 and 160 wide has centre 780, so dx is 240 and the
     * strip scrolls 240 px to the right. A tab that is not laid out yet is first scrolled into
     * view, then centred on a later idle pass.
     */
    private void ScrollToCenter(final int position) {

        if (mLabelAdapter == null || mLabelView == null)
            return;
        View view = mLayoutManager.findViewByPosition(position);
        float center = mLabelView.getWidth() / 2.0f;
        if (view != null) {
            float viewCenter = view.getX() + view.getWidth() / 2.0f;
            int dx = (int) (viewCenter - center);
            mLabelView.smoothScrollBy(dx, 0);
        } else {
            // 目标项未布局时先滚动过去，空闲后再居中
            mLabelView.smoothScrollToPosition(position);
            // The idle handler runs once (it removes itself and returns false) and calls
            // ScrollToCenter again, which repeats this step until the tab's view exists.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    Looper.myQueue().removeIdleHandler(this);
                    ScrollToCenter(position);
                    return false;
                }
            });
        }
    }


    /**
     * Fires the thumbnail tracking link of every VideoStickerRes in the given group, each time
     * that group is shown. The work waits for the main queue to become idle so the page switch is
     * not held up by the triggers.
     */
    private synchronized void SendThumbTrack(final Context context, final StickerLabelInfo labelInfo) {
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                Looper.myQueue().removeIdleHandler(this);
                if (labelInfo != null) {
                    if (labelInfo.mDatas != null) {
                        if (labelInfo.mDatas.size() > 0) {
                            for (StickerInfo iteminfo : labelInfo.mDatas) {
                                if (iteminfo != null) {
                                    if (iteminfo.m_ex != null) {
                                        if (iteminfo.m_ex instanceof VideoStickerRes) {
                                            String m_thumb_tracking_link = ((VideoStickerRes) iteminfo.m_ex).m_thumb_tracking_link;
                                            Utils.UrlTrigger(context, m_thumb_tracking_link);
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Records the pick as current and tells the pager adapter and every page about it; it does not
     * notify StickerUIListener, which happens only in sendItemClick, after parsing or on a cache
     * hit.
     */
    private void sendItemClickCallback(int groupPosition, int position, VideoStickerRes videoStickerRes) {
        if (videoStickerRes != null) {
            mCurrentStickerId = videoStickerRes.m_id;
            if (mResAdapter != null) {
                mResAdapter.setSelectedId(videoStickerRes.m_id);
            }
            if (mItemObservable != null) {
                mItemObservable.onItemClickCallback(groupPosition, position, videoStickerRes.m_id, true);
            }
        }
    }

    /**
     * Asks the pages, through the observable, to scroll the given group to the given item.
     */
    private void sendScrollToIndex(int groupIndex, int index) {
        if (mItemObservable != null) {
            mItemObservable.onScrollToIndex(groupIndex, index);
        }
    }

    /**
     * The toast and its styling are created only on the first call; later calls show the same
     * Toast object again.
     */
    private void showToast(String str) {
        if (mToast == null) {
            mToast = Toast.makeText(getContext(), str, Toast.LENGTH_SHORT);

            LinearLayout layout = (LinearLayout) mToast.getView();
            TextView tv = (TextView) layout.findViewById(android.R.id.message);
            layout.setBackgroundDrawable(null);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundDrawable(DrawableUtils.shapeDrawable(0x3e000000 & 0xffffffff, ShareData.getRealPixel_720P(45)));
            tv.setCompoundDrawablePadding(ShareData.getRealPixel_720P(8));
            // 204 of 255 leaves the rounded background at 80% opacity.
            tv.getBackground().setAlpha(204);
            tv.setPadding(ShareData.getRealPixel_720P(20), ShareData.getRealPixel_720P(10), ShareData.getRealPixel_720P(20), ShareData.getRealPixel_720P(10));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(params);

            mToast.setGravity(Gravity.CENTER, 0, 0);
        }
        mToast.show();
    }

    /**
     * Host frame for the unlock popup; popLockView builds no popup while this is null.
     */
    public void SetPopFrameView(FrameLayout popframe) {
        mPopFrameView = popframe;
    }

    public void UpdateCredit() {
        if (mUnlockView != null) {
            mUnlockView.UpdateCredit();
        }
    }

    /**
     * Returns true only if the popup flag was set; the popup itself is cancelled and released only
     * when it is showing, but the flag is cleared either way.
     */
    public boolean CloseUnlockView() {
        boolean res = false;
        if (mShowUnlockView) {
            res = true;
            if (mUnlockView != null && mUnlockView.IsShow()) {
                mUnlockView.OnCancel(true);
                mUnlockView.ClearAllaa();
                mUnlockView = null;
            }
            mShowUnlockView = false;
        }
        return res;
    }

    public boolean isShowUnlockView() {
        return mShowUnlockView;
    }

    /**
     * Stores the limited resource so that the next onCallFinish from the share flow checks it, and
     * returns this view as the share result listener.
     */
    public SendWXAPI.WXCallListener getLimitResWxCallback(LimitRes limitRes) {
        mShareRes = limitRes;
        return this;
    }

    /**
     * Handed to StickerResAdapter so the pages can report picks, ask about the network and request
     * unlock popups.
     */
    public interface OnItemStateCallback extends OnShowLimitResPopViewListener {
        void onItemClickSticker(int groupPosition, int position, VideoStickerRes res);

        void onItemClickRepeatSticker(int groupPosition, int position, VideoStickerRes videoStickerRes);

        boolean checkNetworkAvailable();
    }

    /**
     * Chooses between the cache and the parser. With IS_ALL_UN_ZIP set it always parses. Otherwise
     * a cached entry with a non-empty order list is reported at once without parsing; a cached
     * entry with an empty order list is evicted and that cached object is parsed again; a miss
     * parses the given object.
     */
    protected void sendStickerParse(int groupPosition, int position, VideoStickerRes videoStickerRes) {
        if (videoStickerRes != null) {
            if (IS_ALL_UN_ZIP) {
                sendStickerParseMsg(groupPosition, position, videoStickerRes);
            } else {
                VideoStickerRes cacheSticker = mStickerCache.getCache(videoStickerRes);
                if (cacheSticker != null) {
                    if (cacheSticker.mStickerRes != null && cacheSticker.mStickerRes.mOrderStickerRes != null && cacheSticker.mStickerRes.mOrderStickerRes.size() > 0) {
                        sendItemClick(groupPosition, position, cacheSticker);
                    } else {
                        mStickerCache.removeCache(cacheSticker);
                        sendStickerParseMsg(groupPosition, position, cacheSticker);
                    }
                } else {
                    sendStickerParseMsg(groupPosition, position, videoStickerRes);
                }
            }

        }
    }

    /**
     * Drops any parse request still queued (what 1), so only the latest pick is parsed, then
     * passes the handler's current isParse state to setNewParse before queuing. The positions
     * travel with the request so the result can be reported for the right group and item.
     */
    private void sendStickerParseMsg(int groupPosition, int position, VideoStickerRes videoStickerRes) {
        // 开始解析
        mStickerHandler.removeMessages(1);
        mStickerHandler.setNewParse(mStickerHandler.isParse());
        StickerJsonParseHandler.ParseMsg sub = new StickerJsonParseHandler.ParseMsg();
        sub.m_res = videoStickerRes;
        sub.m_position = position;
        sub.m_groupPosition = groupPosition;
        Message msg = mStickerHandler.obtainMessage();
        msg.what = 1;
        msg.obj = sub;
        mStickerHandler.sendMessage(msg);
    }

    /**
     * Returns true when there is no ConnectivityManager, which is the case after ClearMemory;
     * otherwise it needs an active network that reports itself available.
     */
    private boolean checkNetworkAvailable() {
        boolean res = true;
        if (mConnectivityManager != null) {
            NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
            res = info != null && info.isAvailable();
        }
        return res;
    }

    /**
     * Shows the sound button only for stickers that carry music, then reports the pick; a null
     * sticker is reported as STICKER_ID_NON.
     */
    protected void sendItemClick(int groupPosition, int position, VideoStickerRes videoStickerRes) {
        if (videoStickerRes != null) {
            setStickerSoundViewEnable(videoStickerRes.m_has_music, true);
        }
        if (mStickerUIListener != null) {
            mStickerUIListener.onSelectSticker(groupPosition, videoStickerRes != null ? videoStickerRes.m_id : STICKER_ID_NON, videoStickerRes);
        }
    }

    /**
     * Fires a fixed tracking URL for each of three sticker ids; any other id triggers nothing.
     */
    public static void clickBusinessTrack(Context context, int videoStickerResId) {
        if (videoStickerResId == 2364) {
            String url = "http://tracking.example/cav/2364";
            Utils.UrlTrigger(context, url);
        } else if (videoStickerResId == 2529) {
            String url = "http://tracking.example/cav/2529";
            Utils.UrlTrigger(context, url);
        } else if (videoStickerResId == 2530) {
            String url = "http://tracking.example/cav/2530";
            Utils.UrlTrigger(context, url);
        }
    }

    public static void clickTongJiTrack(Context context, VideoStickerRes stickerRes) {
    }

    public void setLabelAdapterSelPosition(int position, boolean isNotify) {
        if (mLabelAdapter != null) {
            mLabelAdapter.SetSelPosition(position, isNotify);
        }
    }

    /**
     * Returns 0 when the label adapter is gone, the same as the first tab.
     */
    public int getLabelAdapterSelPosition() {
        int res = 0;
        if (mLabelAdapter != null) {
            res = mLabelAdapter.GetSelPosition();
        }

        return res;
    }

    /**
     * Step 1 loads the full first-level list with no extra ids, step 2 passes the ids given to
     * initData, and any other step gets null.
     */
    public int[] getInitGroupIds() {
        int[] initGroupIds = null;
        if (mStickerStep == 1) {
            initGroupIds = null;//全量拉取一级贴纸列表，没有额外参数
        } else {
            if (mStickerStep == 2) {
                initGroupIds  = mInitGroupIds;// 会有自定义拉取
            }
        }
        return initGroupIds;
    }

    public boolean isBusiness() {
        return mIsBusiness;
    }


    /**
     * The camera page's list: its GIF or its video stickers, all shown, from this channel
     * (StickerResourceMgr.CHANNEL_NORMAL or CHANNEL_BUSINESS).
     */
    public void initData(boolean isBusiness, boolean isGifMode, int stickerLoadMode) {
        // GIF mode maps to tab type 1 and normal mode to 8, loaded with the normal step, no
        // callback and no group ids.
        initData(isBusiness, isGifMode ? 1 : 8, stickerLoadMode, StickerResourceMgr.STEP_NORMAL, null);
    }

    public void initData(boolean isBusiness, boolean isGifMode) {
        initData(isBusiness, isGifMode, StickerResourceMgr.CHANNEL_NORMAL);
    }

    /**
     * Stores the load settings and fills labelList on a new thread. Tab types map to loader types
     * as 1 to 2, 4 to 4, and 8 or anything else to 1. When no group ids are passed, Java's varargs
     * give an empty array rather than null, and that is what mInitGroupIds holds.
     */
    public void initData(final boolean isBusiness, int type, int stickerLoadMode, int stickerLoadStep, final LoadDataCallback callback, final int... groupIds) {
        mIsInitData = true;
        mIsBusiness = isBusiness;
        mStickerChannel = stickerLoadMode;
        mStickerStep = stickerLoadStep;
        mTabType = type;
        mInitGroupIds = groupIds;

        final boolean gifMode = type == 1;
        final int finalmType;
        switch (type) {
            case 1: // 动态贴纸
                finalmType = 2;
                break;
            case 4:
                finalmType = 4;
                break;
            case 8:
                finalmType = 1;
                break;
            default:
                finalmType = 1;
                break;
        }
        Thread dataThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loader thread prepares a looper but never runs it; it ends right after
                // posting its result.
                Looper.prepare();
                if (mStickerChannel == 2) {
                    labelList = StickerResourceMgr.loadDataBusiness(getContext(), gifMode, finalmType);
                } else {
                    labelList = StickerResourceMgr.loadData(getContext(), isBusiness, gifMode, finalmType, mStickerStep, groupIds);
                }
                // Read into a local once, so removeHandler nulling the field on another thread
                // cannot fail this check and send; after ClearMemory the result is dropped.
                Handler uiHandler = mUiHandler;
                if (uiHandler != null) {
                    Message message = uiHandler.obtainMessage();
                    message.what = UPDATE_DATA_MSG;
                    // The callback rides in the message and is run by UIHandler only after the
                    // adapters have the new list.
                    message.obj = callback;
                    uiHandler.sendMessage(message);
                }
            }
        }, "sticker_data_thread");
        dataThread.start();
    }

    /**
     * Reloads the list for new settings while keeping the current pick when it still exists. All
     * pending downloads are cancelled first, the current mStickerStep is reused, and the result
     * reaches the UI thread 100 ms after loading ends. Unlike initData it takes no callback and
     * does not change the channel.
     */
    public void updateData(final boolean isBusiness, int type, final int... groupIds) {
        mIsBusiness = isBusiness;
        mTabType = type;
        final boolean gifMode = type == 1;
        final int finalmType;
        switch (type) {
            case 1: // 动态贴纸
                finalmType = 2;
                break;
            case 4:
                finalmType = 4;
                break;
            case 8:
                finalmType = 1;
                break;
            default:
                finalmType = 1;
                break;
        }
        StickerDownloadManager.getInstance().removeAllDownload();
        Thread dataThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                final ArrayList<StickerLabelInfo> loaded = StickerResourceMgr.loadData(getContext(), isBusiness, gifMode, finalmType, mStickerStep, groupIds);
                // View.postDelayed hands labelList and the adapter update to the UI thread, 100 ms
                // after loading. This keeps list and adapter changes off the loader thread.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        labelList = loaded;
                        // Example: if sticker 55 was picked but is missing from the new list, the
                        // search returns {-1, -1}, the id becomes -1, and setCurrentSelectedId(-1)
                        // then falls through to the "none" selection on tab 8.
                        int[] index = currentSelSticker(labelList, STICKER_CATEGORY_ID_NORMAL, mCurrentStickerId, false);
                        if (index[0] < 0 || index[1] < 0) {
                            mCurrentStickerId = -1;
                        }
                        setAdapterCurrentId(mCurrentStickerId);
                        setAdapterData(labelList);
                        setCurrentSelectedId(mCurrentStickerId);
                    }
                }, 100);

            }
        }, "sticker_data_thread");
        dataThread.start();
    }

    private void setAdapterCurrentId(int currentStickerId) {
        if (mResAdapter != null) {
            mResAdapter.setSelectedId(currentStickerId);
        }
    }

    /**
     * Both adapters get the same list object; the pager adapter is updated before the tab adapter.
     */
    private void setAdapterData(ArrayList<StickerLabelInfo> res) {
        if (mResAdapter != null) {
            mResAdapter.setList(res, true);
            mResAdapter.notifyDataSetChanged();
        }
        if (mLabelAdapter != null) {
            mLabelAdapter.SetData(res);
            mLabelAdapter.notifyDataSetChanged();
        }
    }

    public void openStickerView() {
    }

    /**
     * Selects a sticker by id, optionally limited to a category. On tabs 8 and 4 only positive
     * ids, or -2 for the first usable sticker, are searched; any other id counts as not found.
     * Other tabs search any id. When found, the sticker's "new" mark is cleared, the page is
     * switched and the pick runs through the same path as a tap. When not found, the panel moves
     * to page 0 and selects nothing after 200 ms; tabs other than 8 also reset the current id to
     * 0.
     */
    public void setCurrentSelectedId(int currentCategoryId, int currentSelStickerId) {
        mCurrentStickerId = currentSelStickerId;
        int[] index = {-1, -1};
        if ((mTabType == 8
                || mTabType == 4)) {// 默认选择第一位
            if (currentSelStickerId > 0) {
                index = currentSelSticker(labelList, currentCategoryId, currentSelStickerId, false);
            } else if (currentSelStickerId == STICKER_ID_NORMAL) {
                index = currentSelSticker(labelList, currentCategoryId, currentSelStickerId, true);
            }
        } else {
            index = currentSelSticker(labelList, currentCategoryId, currentSelStickerId, false);
        }
        // Example on tab 8 with id -2: the search returns the first style 0 or 5 sticker, e.g. {0,
        // 1}, and that sticker is picked as if tapped.
        if (index != null && index[0] >= 0 && index[1] >= 0) {// 贴纸选择正确
            VideoStickerRes stickerRes = getCurrentSelSticker(labelList, index);
            if (stickerRes != null) {
                if (VideoStickerResMgr2.getInstance().IsNewRes(stickerRes.m_id)) {
                    VideoStickerResMgr2.getInstance().DeleteNewFlag(getContext(), stickerRes.m_id);
                }
                setCurrentPageView(index[0]);
                setCurrentItemSticker(index[0], index[1], stickerRes);
            }
        } else if (mTabType == 8) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setCurrentPageView(0);
                    setNonSticker();
                }
            }, 200);

        } else {
            mCurrentStickerId = 0;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setCurrentPageView(0);
                    setNonSticker();
                }
            }, 200);
        }
    }

    public void setCurrentSelectedId(int currentSelStickerId) {
        setCurrentSelectedId(STICKER_CATEGORY_ID_NORMAL, currentSelStickerId);
    }

    /**
     * Like setCurrentSelectedId, but a sticker that must be downloaded first is only marked as
     * selected; its download starts later and the full pick runs when it completes. When nothing
     * is found the "none" selection happens at once, without the 200 ms delay used by
     * setCurrentSelectedId.
     */
    public void setCurrentSelectedId2AutoDL(int currentCategoryId, int currentSelStickerId) {
        final AutoDL dl = currentSelStickerAutoDL(labelList, currentCategoryId, currentSelStickerId);
        if (dl != null && dl.categoryIndex >= 0 && dl.stickerIndex >= 0 && dl.itemInfo != null) {// 贴纸选择正确
            setCurrentPageView(dl.categoryIndex);
            if (dl.isNeed2AutoDL) {
                sendItemClickCallback(dl.categoryIndex, dl.stickerIndex, (VideoStickerRes) dl.itemInfo.m_ex);
            } else {
                setCurrentItemSticker(dl.categoryIndex, dl.stickerIndex, (VideoStickerRes) dl.itemInfo.m_ex);
            }

            // The download starts 300 ms later, after the page switch above. Its one-shot listener
            // removes itself on its own sticker's success or failure.
            if (dl.isNeed2AutoDL) {// 需要自动下载贴纸
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StickerDownloadStateInfo downloadStateInfo = new StickerDownloadStateInfo();
                        downloadStateInfo.setResId(dl.stickerId);
                        downloadStateInfo.setGroupPosition(dl.categoryIndex);
                        downloadStateInfo.setPosition(dl.stickerIndex);
                        downloadStateInfo.setMyItemInfo(dl.itemInfo);
                        StickerDownloadManager.getInstance().addStickerDownloadCallback(new IStickerDownloadCallback() {
                            @Override
                            public void onDownloadProgress(IStickerDownloadCallback callback, int groupPosition, int position, int itemId, int progress, VideoStickerRes res) {

                            }

                            @Override
                            public void onDownloadFail(IStickerDownloadCallback callback, int groupPosition, int position, VideoStickerRes videoStickerRes) {
                                // The manager delivers events for every sticker to every
                                // registered callback, so events for other ids are ignored here
                                // and do not remove the listener.
                                if (videoStickerRes == null || videoStickerRes.m_id != dl.stickerId) {
                                    return;
                                }
                                StickerDownloadManager.getInstance().removeStickerDownloadCallback(callback);
                            }

                            @Override
                            public void onDownloadComplete(IStickerDownloadCallback callback, int groupPosition, int position, VideoStickerRes videoStickerRes) {
                                if (videoStickerRes == null || videoStickerRes.m_id != dl.stickerId) {
                                    return;
                                }
                                // The finished sticker is only applied if the user has not picked
                                // another one meanwhile.
                                if (mCurrentStickerId == dl.stickerId) {// 当前选择贴纸和下载同步
                                    setCurrentItemSticker(dl.categoryIndex, dl.stickerIndex, (VideoStickerRes) dl.itemInfo.m_ex);
                                }
                                StickerDownloadManager.getInstance().removeStickerDownloadCallback(callback);
                            }
                        });
                        // The download is registered with the manager's own callback; the listener
                        // above only watches its outcome.
                        StickerDownloadManager.getInstance().addDownloadListener(downloadStateInfo, (VideoStickerRes) dl.itemInfo.m_ex, StickerDownloadManager.getInstance().getAbsDownloadCallback());
                    }
                }, 300);
            }
        } else {
            mCurrentStickerId = 0;
            setCurrentPageView(0);
            setNonSticker();
        }
    }

    /**
     * Routes events from the pages back into this view: picks, network checks, limited-resource
     * events and unlock popups.
     */
    protected OnItemStateCallback mItemStateCallback = new OnItemStateCallback() {

        // Shows the network error toast and returns false when offline, so the page can skip
        // starting a download.
        @Override
        public boolean checkNetworkAvailable() {
            boolean res = false;
            if (!StickerSelectedViewV2.this.checkNetworkAvailable()) {

                showToast(getContext().getString(R.string.sticker_pager_network_error));
            } else {
                res = true;
            }
            return res;
        }

        // The parse request is queued before the pick is recorded, but sendItemClickCallback still
        // runs before the parse result returns; on a cache hit sendItemClick has already reported
        // the sticker synchronously.
        @Override
        public void onItemClickSticker(int groupPosition, int position, VideoStickerRes res) {
            sendStickerParse(groupPosition, position, res);
            sendItemClickCallback(groupPosition, position, res);
        }

        @Override
        public void onItemClickRepeatSticker(int groupPosition, int position, VideoStickerRes videoStickerRes) {
            if (mStickerUIListener != null) {
            }
        }

        // The three limited-resource events are passed on unchanged to the listener set through
        // setOnShowLimitResViewListener.
        @Override
        public void onShowLimitResShare(LimitRes res) {
            if (mOnShowLimitResViewListener != null) {
                mOnShowLimitResViewListener.onShowLimitResShare(res);
            }
        }

        @Override
        public void onShowLimitResEnd(LimitRes res) {
            if (mOnShowLimitResViewListener != null) {
                mOnShowLimitResViewListener.onShowLimitResEnd(res);
            }
        }

        @Override
        public void onShowLimitResUnlockSuccess() {
            if (mOnShowLimitResViewListener != null) {
                mOnShowLimitResViewListener.onShowLimitResUnlockSuccess();
            }
        }

        // Shows the unlock popup for a locked or limited resource. An existing popup for the same
        // id is shown again; a recycled popup or one for another id is dropped. A new popup needs
        // mPopFrameView: a LimitRes gets m_type 4, Create mode 1 and the given resType, while a
        // LockRes uses the default Create and data type 0.
        @Override
        public void popLockView(BaseRes res, int resType) {
            if (res != null) {
                // 如果开锁View存在
                if (mUnlockView != null) {
                    if (mUnlockView.IsRecycle()) {
                        mUnlockView = null;
                    } else {
                        BaseRes res0 = mUnlockView.getData();
                        if (res0 != null && res0.m_id == res.m_id) {
                            mUnlockView.Show();
                            if (mUnLockUIListener != null) {
                                mUnLockUIListener.openUnLockView();
                            }
                            return;
                        } else {
                            mUnlockView = null;
                        }
                    }
                }
                if (mUnlockView == null && mPopFrameView != null) {
                    mPopFrameView.setVisibility(VISIBLE);
                    mShowUnlockView = true;
                    if (res instanceof LimitRes) {
                        LimitRes limitRes = (LimitRes) res;
                        limitRes.m_type = 4;
                        mUnlockView = new RecomDisplayMgr(getContext(), mUnLockCallback);
                        mUnlockView.Create(mPopFrameView, 1);
                        mUnlockView.SetBk(0xcc000000);
                        mUnlockView.SetDatas(limitRes, resType);
                        mUnlockView.Show();
                    } else if (res instanceof LockRes) {
                        mUnlockView = new RecomDisplayMgr(getContext(), mUnLockCallback);
                        mUnlockView.Create(mPopFrameView);
                        mUnlockView.SetBk(0xcc000000);
                        mUnlockView.SetDatas(res, 0);
                        mUnlockView.Show();
                    }
                    if (mUnLockUIListener != null) {
                        mUnLockUIListener.openUnLockView();
                    }
                }
            }
        }
    };

    /**
     * resetShapeId hides all tab tip points; otherwise they are shown or hidden by dealWithShape,
     * coloured by the same ratio rule as setMode. The select id is always passed to the pager
     * adapter.
     */
    public void setCurrentStickerShapeId(boolean resetShapeId, boolean dealWithShape, int selectId) {

        if (mLabelAdapter != null) {
            int showTipPointColor;
            int unSelectTipPointColor;
            if (mPreviewRatio == 1.0f) {
                showTipPointColor = ImageUtils.GetSkinColor();
                unSelectTipPointColor = 0xff333333;
            } else {
                showTipPointColor = 0xffffffff;
                unSelectTipPointColor = 0xffffffff;
            }
            if (resetShapeId) {
                mLabelAdapter.SetShowTipPoint(false);
            } else {
                mLabelAdapter.SetShowTipPoint(dealWithShape, showTipPointColor, unSelectTipPointColor);
            }
        }
        if (mResAdapter != null) {
            mResAdapter.setShapeSelectId(selectId);
        }
    }

    public void SetStickerUIListener(StickerUIListener stickerUIListener) {
        mStickerUIListener = stickerUIListener;
    }

    public void setUnLockUIListener(UnLockUIListener unLockUIListener) {
        mUnLockUIListener = unLockUIListener;
    }

    protected OnShowLimitResViewListener mOnShowLimitResViewListener;

    public void setOnShowLimitResViewListener(OnShowLimitResViewListener onShowLimitResViewListener) {
        mOnShowLimitResViewListener = onShowLimitResViewListener;
    }

    public interface OnShowLimitResViewListener {
        void onShowLimitResShare(LimitRes res);

        void onShowLimitResEnd(LimitRes res);

        void onShowLimitResUnlockSuccess();
    }

    /**
     * Tears the panel down and must be called once when it is discarded; the null checks keep a
     * second call harmless for the parts they guard. Visible tab holders are emptied first, then
     * adapters, listeners, the popup, the observable, the network receiver, the worker thread and
     * handlers, the parse cache, the download registration and the parsed sticker data, and
     * finally Glide's memory caches.
     */
    public void ClearMemory() {
        if (mLayoutManager != null) {
            int lastVisiblePos = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
            int firstVisiblePos = ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
            // Count is the span of visible positions and the loop includes both ends; e.g. first 2
            // and last 6 give a count of 4 and clear child views 0 through 4.
            int count = lastVisiblePos - firstVisiblePos;
            if (count > 0) {
                for (int index = 0; index <= count; index++) {
                    if (mLabelView != null) {
                        View view = mLabelView.getChildAt(index);
                        if (view != null) {
                            RecyclerView.ViewHolder holder = mLabelView.getChildViewHolder(view);
                            if (holder != null && holder instanceof MyHolder) {
                                ((MyHolder) holder).RemoveAllView();
                            }
                        }
                    }
                }
            }
        }

        if (mLabelView != null) {
            // Detaching the adapter before ClearAll stops the RecyclerView from binding items
            // against cleared data.
            mLabelView.setAdapter(null);
        }
        if (mLabelAdapter != null) {
            mLabelAdapter.SetItemClickListener(null);
            mLabelAdapter.ClearAll();
        }
        mStickerUIListener = null;
        mLabelView = null;
        mLabelAdapter = null;
        mUnLockCallback = null;
        if (mResAdapter != null) {
            mResAdapter.ClearAll();
            mResourcePager.addOnPageChangeListener(null);
            mResourcePager.clearOnPageChangeListeners();
            int size = mResAdapter.getCount();
            // Pager children are walked up to the adapter's page count; getChildAt returns null
            // past the last attached page, which the null check skips.
            for (int index = 0; index < size; index++) {
                View v = mResourcePager.getChildAt(index);
                if (v != null) {
                    if (v instanceof PagerView) {
                        ((PagerView) v).ClearMemory();
                    }
                }
            }
            mResAdapter.setItemObservable(null);
        }
        if (mUnlockView != null) {
            mUnlockView.setCallback(null);
            mUnlockView.ClearAllaa();
            mUnlockView = null;
        }
        if (mItemObservable != null) {
            mItemObservable.unregisterAll();
            mItemObservable = null;
        }
        if (mNetworkStateChangeReceiver != null) {
            // Undoes the registration made in the constructor; the field is nulled so a second
            // call skips it.
            getContext().unregisterReceiver(mNetworkStateChangeReceiver);
            mNetworkStateChangeReceiver.setNetworkStateChangeListener(null);
            mNetworkStateChangeReceiver = null;
        }
        mConnectivityManager = null;
        removeHandler();
        removeCaches();
        StickerDownloadManager.getInstance().removeStickerDownloadCallback(this);
        // clearAll acts on the shared download manager singleton, not only on this panel's
        // downloads.
        StickerDownloadManager.getInstance().clearAll();
        removeResStickerRes();
        // Glide's caches are app-wide, so this also frees images cached by other screens.
        Glide.get(getContext()).clearMemory();
        Glide.get(getContext()).getBitmapPool().clearMemory();
    }

    /**
     * Clears the parse cache and drops the parse handler reference.
     */
    private void removeCaches() {
        if (mStickerCache != null) {
            mStickerCache.clearAll();
        }
        mStickerHandler = null;
    }

    /**
     * Drops the parsed sticker data held by each VideoStickerRes and calls release on every item
     * of every group.
     */
    private void removeResStickerRes() {//贴纸资源回收
        if (labelList != null)
            for (StickerLabelInfo labelInfo : labelList) {
                if (labelInfo != null) {
                    if (labelInfo.mDatas != null) {
                        for (StickerInfo iteminfo : labelInfo.mDatas) {
                            if (iteminfo != null) {
                                if (iteminfo.m_ex != null && iteminfo.m_ex instanceof VideoStickerRes) {//释放解压的UI信息
                                    if (((VideoStickerRes) iteminfo.m_ex).mStickerRes != null) {
                                        ((VideoStickerRes) iteminfo.m_ex).mStickerRes = null;
                                    }
                                }
                                iteminfo.release();
                            }
                        }
                    }
                }
            }
    }

    /**
     * quit stops the worker looper and discards its queued parse requests; the handlers are
     * emptied and nulled, so a loader thread still running finds mUiHandler null and drops its
     * result.
     */
    private void removeHandler() {
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }
        if (mStickerHandler != null) {
            mStickerHandler.removeMessages(1);
            mStickerHandler.removeMessages(2);
            mStickerHandler = null;
        }
        if (mUiHandler != null) {
            mUiHandler.removeMessages(UIHandler.PARSE_SUCCESS);
            mUiHandler.removeMessages(UIHandler.PARSE_FAIL);
            mUiHandler.removeMessages(UPDATE_DATA_MSG);
            mUiHandler = null;
        }
    }

    /**
     * Inner, not static, so it can reach the view's adapters, listener and cache. Only
     * PARSE_SUCCESS and UPDATE_DATA_MSG have cases here.
     */
    public class UIHandler extends Handler {
        public static final int PARSE_SUCCESS = 0x01;
        public static final int PARSE_FAIL = 0x02;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PARSE_SUCCESS:
                    Object obj = msg.obj;
                    msg.obj = null;
                    if (obj != null) {
                        if (obj instanceof StickerJsonParseHandler.ParseMsg) {
                            StickerJsonParseHandler.ParseMsg res = ((StickerJsonParseHandler.ParseMsg) obj);
                            msg.obj = null;
                            // A parse with output attaches it to the original sticker, reports it
                            // and caches it unless IS_ALL_UN_ZIP is set; without output the
                            // original sticker is still reported, but not cached.
                            if (res.m_out != null) {
                                VideoStickerRes originRes = res.m_res;
                                originRes.mStickerRes = res.m_out;
                                sendItemClick(res.m_groupPosition, res.m_position, originRes);
                                if (mStickerCache != null) {
                                    if (!IS_ALL_UN_ZIP) {
                                        mStickerCache.addCache(originRes);
                                    }
                                }
                            } else {
                                VideoStickerRes originRes = res.m_res;
                                sendItemClick(res.m_groupPosition, res.m_position, originRes);
                            }
                        }
                    }
                    break;
                case UPDATE_DATA_MSG:
                    // labelList was written by the loader thread before the message was sent, so
                    // the list is applied only here, on the handler's thread.
                    setAdapterData(labelList);
                    Object callbackObj =    msg.obj;
                    msg.obj = null;
                    if (callbackObj != null) {
                        if (callbackObj instanceof LoadDataCallback) {
                            ((LoadDataCallback) callbackObj).initCallback();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Replays a pick through mItemStateCallback, so code-driven selection parses and reports
     * exactly like a tap.
     */
    private void setCurrentItemSticker(int groupIndex, int index, VideoStickerRes res) {
        if (mItemStateCallback != null) {
            mItemStateCallback.onItemClickSticker(groupIndex, index, res);
        }
    }

    private void setCurrentItemGroupIndex(int groupIndex) {
        if (mResAdapter != null) {
            mResAdapter.setCurrentSelGroupIndex(groupIndex);
        }
    }

    /**
     * Moves to a group page. If the tab strip already selects that group, setCurrentItem would not
     * fire onPageSelected, so the tab is marked, redrawn, centred and tracked here by hand;
     * otherwise the pager switch triggers that listener.
     */
    private void setCurrentPageView(int groupIndex) {
        setCurrentItemGroupIndex(groupIndex);
        if (getLabelAdapterSelPosition() == groupIndex) {
            if (mLabelAdapter != null && mLabelAdapter.GetData() != null && mLabelAdapter.GetData().size() > 0) {
                ArrayList<StickerLabelInfo> infos = mLabelAdapter.GetData();
                StickerLabelInfo info = infos.get(groupIndex);
                info.isSelected = true;
                mLabelAdapter.notifyItemChanged(groupIndex);
                mLabelAdapter.SetSelPosition(groupIndex, true);
                ScrollToCenter(groupIndex);
                SendThumbTrack(getContext(), info);
            }
        } else {
            if (mResourcePager != null) {
                mResourcePager.setCurrentItem(groupIndex, true);
            }
        }
    }

    /**
     * Returns the sticker at {group, item}, or null for negative or out-of-range indices, null
     * entries or a non-VideoStickerRes item. It also marks the group as selected.
     */
    private VideoStickerRes getCurrentSelSticker(ArrayList<StickerLabelInfo> src, @Size(2) int[] index) {
        VideoStickerRes res = null;
        if (index[0] >= 0 && index[1] >= 0) {
            if (src != null) {
                if (src.size() > index[0]) {
                    StickerLabelInfo info = src.get(index[0]);
                    if (info != null) {
                        if (info.mDatas != null) {
                            if (info.mDatas.size() > index[1]) {
                                info.isSelected = true;
                                StickerInfo s_info = info.mDatas.get(index[1]);
                                if (s_info != null) {
                                    if (s_info.m_ex != null) {
                                        if (s_info.m_ex instanceof VideoStickerRes) {
                                            res = (VideoStickerRes) s_info.m_ex;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return res;
    }

    /**
     * Searches all categories and falls back to the first usable sticker.
     */
    private int[] currentSelSticker(ArrayList<StickerLabelInfo> src, int currentSelStickerId) {
        return currentSelSticker(src, currentSelStickerId, true);
    }

    /**
     * Searches all categories.
     */
    private int[] currentSelSticker(ArrayList<StickerLabelInfo> src, int currentSelStickerId, boolean isNeedDefSticker) {
        return currentSelSticker(src, STICKER_CATEGORY_ID_NORMAL, currentSelStickerId, isNeedDefSticker);
    }

    /**
     * Returns {groupIndex, itemIndex} of the wanted sticker or {-1, -1}. Only VideoStickerRes
     * items of style 0 or 5 can match; the item index counts every entry of mDatas. With
     * isNeedDefSticker the first such item is kept as a fallback, and id -2 returns that first
     * item at once. A category id does not skip earlier groups; it ends the search after the
     * matching group. Example with groups 10, 20, 30 and category 20: a sticker in group 30 is not
     * found, while one in group 10 is found.
     */
    private int[] currentSelSticker(ArrayList<StickerLabelInfo> src, int currentCategoryId, int currentSelStickerId, boolean isNeedDefSticker) {
        int groupIndex = 0;
        int index = 0;
        boolean isSelCategory = false;
        int[] res = {-1, -1};
        if (src != null) {
            if (src.size() > 0) {
                for (StickerLabelInfo info : src) {
                    if (isSelCategory) {
                        break;
                    }
                    if (info != null) {
                        if (currentCategoryId != STICKER_CATEGORY_ID_NORMAL) {
                            if (info.mGroupId == currentCategoryId) {
                                isSelCategory = true;
                            }
                        }
                        if (info.mDatas != null) {
                            if (info.mDatas.size() > 0) {
                                index = 0;
                                for (StickerInfo s_value : info.mDatas) {
                                    if (s_value != null)
                                        if (s_value.m_ex != null && s_value.m_ex instanceof VideoStickerRes) {
                                            if (s_value.getStyle() == 0 || s_value.getStyle() == 5) {
                                                if (isNeedDefSticker && (res[0] < 0 || res[1] < 0)) {
                                                    res[0] = groupIndex;
                                                    res[1] = index;
                                                }
                                                if (currentSelStickerId == STICKER_ID_NORMAL) {
                                                    res[0] = groupIndex;
                                                    res[1] = index;
                                                    return res;
                                                } else if (s_value.mId == currentSelStickerId) {
                                                    res[0] = groupIndex;
                                                    res[1] = index;
                                                    return res;
                                                }
                                            }
                                        }

                                    index++;
                                }
                                // 当前分页已经知道是哪一页
                                if (isSelCategory) {
                                    break;
                                }
                            }
                        }
                        groupIndex++;
                    }
                }
            }
        }
        return res;
    }


    /**
     * Result of currentSelStickerAutoDL; the indices and ids start at -1, and a null itemInfo
     * means nothing was found.
     */
    private static class AutoDL {
        int categoryId = STICKER_CATEGORY_ID_NORMAL;
        int stickerId = STICKER_CATEGORY_ID_NORMAL;
        boolean isNeed2AutoDL = false;
        int categoryIndex = STICKER_CATEGORY_ID_NORMAL;
        int stickerIndex = STICKER_CATEGORY_ID_NORMAL;
        StickerInfo itemInfo;


        @Override
        public String toString() {
            return "AutoDL{" +
                    "categoryId=" + categoryId +
                    ", stickerId=" + stickerId +
                    ", isNeed2AutoDL=" + isNeed2AutoDL +
                    ", categoryIndex=" + categoryIndex +
                    ", stickerIndex=" + stickerIndex +
                    '}';
        }
    }

    /**
     * Like currentSelSticker, but it also accepts stickers that need a download or are unlocked.
     * An item is considered when its id matches, when id -2 asks for the first usable one, or when
     * the item before it in the same group was rejected. Style 0 or 5 is taken as is; style 1 is
     * taken with isNeed2AutoDL set, except in -2 mode where it is rejected; other styles are
     * rejected while locked or limited. The first style 0 or 5 item seen is kept as the fallback
     * when nothing is accepted.
     */
    private AutoDL currentSelStickerAutoDL(ArrayList<StickerLabelInfo> src, int currentCategoryId, int currentSelStickerId) {
        AutoDL canUseAvailable = null;
        boolean isNeedSeqTraversal = false;
        if (currentSelStickerId == STICKER_ID_NORMAL) {
            isNeedSeqTraversal = true;
        }
        AutoDL res = new AutoDL();
        long startT = System.currentTimeMillis();
        if (src != null) {
            if (src.size() > 0) {
                boolean isSelCategory = false;
                int groupIndex = 0;
                outer:
                for (StickerLabelInfo labelInfo : src) {
                    if (isSelCategory) {
                        return res;
                    }
                    if (labelInfo != null) {
                        if (currentCategoryId != STICKER_CATEGORY_ID_NORMAL) {
                            if (labelInfo.mGroupId == currentCategoryId) {
                                isSelCategory = true;
                            }
                        }
                        boolean isSequenTraversal = false;
                        if (labelInfo.mDatas != null) {
                            if (labelInfo.mDatas.size() > 0) {
                                int index = 0;
                                for (StickerInfo s_value : labelInfo.mDatas) {
                                    if (s_value != null) {
                                        if (s_value.getStyle() == 0 || s_value.getStyle() == 5) {// 通用
                                            if (canUseAvailable == null) {// 保存第一个符合条件的本地贴纸
                                                canUseAvailable = new AutoDL();
                                                canUseAvailable.categoryId = labelInfo.mGroupId;
                                                canUseAvailable.categoryIndex = groupIndex;
                                                canUseAvailable.stickerId = s_value.mId;
                                                canUseAvailable.stickerIndex = index;
                                                canUseAvailable.itemInfo = s_value;
                                                canUseAvailable.isNeed2AutoDL = false;
                                            }
                                        }
                                        // Example: sticker 77 is requested, sits at group 1 index
                                        // 2 and is locked; it is rejected, isSequenTraversal is
                                        // set, and the item at index 3 is accepted if usable,
                                        // whatever its id.
                                        if (s_value.mId == currentSelStickerId
                                                || isSequenTraversal
                                                || isNeedSeqTraversal) {// 按顺序取一个
                                            // 结束标记
                                            isSequenTraversal = false;
                                            if (s_value.m_ex != null && s_value.m_ex instanceof VideoStickerRes) {
                                                boolean isNeed = false;
                                                boolean isNeedAutoDL = false;
                                                if (s_value.getStyle() == 0 || s_value.getStyle() == 5) {// 通用
                                                    isNeedAutoDL = false;
                                                } else if (s_value.getStyle() == 1) {
                                                    if (isNeedSeqTraversal) {
                                                        isNeed = true;
                                                    }
                                                    isNeedAutoDL = true;
                                                } else {
                                                    if (s_value.isLock() || s_value.isLimit()) {
                                                        isNeed = true;
                                                    }
                                                }
                                                if (!isNeed) {
                                                    res.categoryId = labelInfo.mGroupId;
                                                    res.stickerId = s_value.mId;
                                                    res.categoryIndex = groupIndex;
                                                    res.stickerIndex = index;
                                                    res.isNeed2AutoDL = isNeedAutoDL;
                                                    res.itemInfo = s_value;
                                                    break outer;
                                                } else {// 顺序遍历下，如果前面默认无法使用后面找寻其它资源
                                                    isSequenTraversal = true;
                                                }
                                            }
                                        }
                                    }
                                    index++;
                                }
                                // 当前分页已经知道是哪一页
                                if (isSelCategory) {
                                    break;
                                }
                            }
                        }
                        groupIndex++;
                    }
                }
            }
        }
        // Example with id -2 and a first group of [style 1, style 0]: the style 1 item is
        // rejected, the style 0 item becomes both the fallback and the accepted result {0, 1}
        // without download.
        if (res.itemInfo == null) {
            if (canUseAvailable != null) {
                res = canUseAvailable;
            }
        }
        return res;
    }

    /**
     * The "none" button clears the pick; the sound button asks the listener to flip the mute state
     * it reports; both the fold button and taps on the empty button row above the panel close the
     * list.
     */
    @Override
    public void onClick(View v) {
        if (v == mNonLayout) {
            setNonSticker();
        } else if (v == mStickerSoundView) {
            if (mStickerUIListener != null) {
                boolean isMute = checkAudioMute();
                mStickerUIListener.onStickerSoundMute(!isMute);
            }
        } else if (v == mStickerFoldView || v == mStickerSoundFr) {
            if (mStickerUIListener != null) {
                mStickerUIListener.onCloseStickerList();
            }
        }
    }


    /**
     * Hides the fold button while the list is unfolded and shows it otherwise.
     */
    public void changeStickerFoldViewState(boolean isNeedUnfold) {

        if (mStickerFoldView != null) {
            mStickerFoldView.setVisibility(isNeedUnfold ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The mute icon is used as is, while the unmute icon is skin-tinted, matching initUI.
     */
    public void setStickerSoundMute(boolean isMute) {
        if (mStickerSoundView != null) {
            if (isMute) {
                mStickerSoundView.setImageResource(R.drawable.sticker_sound_mute);
            } else {
                mStickerSoundView.setImageBitmap(ImageUtils.AddSkin(getContext(), BitmapFactory.decodeResource(getResources(), R.drawable.sticker_sound_unmute)));
            }
        }
    }

    /**
     * The first flag shows the button only on tabs that support sticker sound; elsewhere it is
     * always hidden. sendItemClick passes the sticker's m_has_music here. isUpdateIcon also
     * refreshes the icon from the listener's current mute state.
     */
    public void setStickerSoundViewEnable(boolean isMute, boolean isUpdateIcon) {
        if (mStickerSoundView != null) {
            if (isSupportStickerSound()) {
                mStickerSoundView.setVisibility(isMute ? View.VISIBLE : View.GONE);
            } else {
                mStickerSoundView.setVisibility(View.GONE);
            }
            if (isUpdateIcon) {
                boolean isMuteMode = checkAudioMute();
                setStickerSoundMute(isMuteMode);
            }
        }

    }

    private boolean checkAudioMute() {
        boolean isMuteMode = false;
        if (mStickerUIListener != null) {
            isMuteMode = mStickerUIListener.getAudioMute();
        }
        return isMuteMode;
    }

    /**
     * Only tab type 8 plays sticker sound.
     */
    public boolean isSupportStickerSound() {// 是否支持贴纸声音
        return mTabType == 8;
    }


    /**
     * Reports "no sticker" to the listener with group -1, clears the pager adapter's selection,
     * tells every page with -1 ids and hides the sound button.
     */
    public void setNonSticker() {
        if (mStickerUIListener != null) {
            mStickerUIListener.onSelectSticker(-1, STICKER_ID_NON, null);
        }
        setAdapterCurrentId(STICKER_ID_NON);
        if (mItemObservable != null) {
            mItemObservable.onItemClickCallback(-1, -1, -1, true);
        }
        // 隐藏声音按钮
        setStickerSoundViewEnable(false, true);
    }

    /**
     * Runs after the popup reports an unlock: the popup is closed first. For a LimitRes the share
     * type decides the next step: 0 goes straight to the real-limit check, 1 asks the listener to
     * show the share view, and 2 opens the market and then runs the check. For a LockRes the
     * unlock is stored as a tag, the sticker's download listener is registered again and the
     * current tab's pages are refreshed.
     */
    private void UnlockSuccess(BaseRes res) {
        //实际是解限和开锁
        CloseUnlockView();
        if (res != null) {
            if (res instanceof LimitRes) {
                LimitRes limitres = (LimitRes) res;
                int shareType = checkLimitResShapeType(limitres);
                switch (shareType) {
                    case 0: {
                        getLimitResWxCallback(limitres);
                        // Passing false runs the limit check without the unlock-success callback.
                        onCallFinish(0, false);
                    }
                    break;
                    case 1:
                        if (mOnShowLimitResViewListener != null) {
                            mOnShowLimitResViewListener.onShowLimitResShare(limitres);
                        }
                        break;
                    case 2: {
                        RecomDisplayMgr.OpenMarket(getContext(), ResType.LIMIT.GetValue(), limitres.m_id);
                        getLimitResWxCallback(limitres);
                        onCallFinish(0, false);
                    }
                    break;
                }
            } else if (res instanceof LockRes) {
                TagMgr.SetTag(getContext(), s_flag_prefix + res.m_id);
                //开锁需要刷新Adapter
                StickerDownloadStateInfo downloadStateInfo = new StickerDownloadStateInfo();
                downloadStateInfo.setResId(res.m_id);
                StickerInfo itemStickerInfo = StickerResourceMgr.hasItemStickerInfo(labelList, res.m_id);
                if (itemStickerInfo != null && itemStickerInfo.m_ex != null) {
                    StickerDownloadManager.getInstance().addDownloadListener(downloadStateInfo,
                            (VideoStickerRes) itemStickerInfo.m_ex, StickerDownloadManager.getInstance().getAbsDownloadCallback());
                }

                // 开锁成功刷新正在选择的Tab
                if (mItemObservable != null) {
                    mItemObservable.onItemNotifyDataSetChanged(mLabelAdapter.GetSelPosition(), res.m_id);
                }
            }
        }
    }

    /**
     * Looks up the lock entry with the same id; the last matching entry with share type 1 or 2
     * decides the result, and 0 is returned when none matches. Example: matches with types 2 then
     * 1 give 1, types 1 then 2 give 2.
     */
    public int checkLimitResShapeType(LimitRes limitres) {
        int res = 0;
        if (limitres != null) {
            ArrayList<LockRes> lockResArr = LockResMgr2.getInstance().getVideoFaceLockArr();
            if (lockResArr != null) {
                for (LockRes resItem : lockResArr) {
                    if (resItem != null && resItem.m_id == limitres.m_id) {
                        if (resItem.m_shareType == 1) {
                            res = 1;
                            continue;
                        } else if (resItem.m_shareType == 2) {
                            res = 2;
                        }
                    }
                }
            }
        }
        return res;
    }

    /**
     * Entry point for share results, which also asks for the unlock-success callback.
     */
    @Override
    public void onCallFinish(int result) {
        onCallFinish(result, true);
    }

    /**
     * A result of -2 is ignored entirely. For any other result with a stored LimitRes, the real
     * limit is checked with a progress dialog: code 0 shows a failure toast, 1 a no-connection
     * toast, and any other code either marks the resource ended (already ended or a real limit of
     * "0") or reports success, re-registers the download and refreshes the current tab. With no
     * LimitRes stored, mShareRes is cleared.
     */
    public void onCallFinish(int result, final boolean showUnlockSuccess) {
        if (result != -2) {
            if (mShareRes != null && mShareRes instanceof LimitRes) {
                final LimitRes limitRes = (LimitRes) mShareRes;
                LimitResMgr.checkVideoFaceRealLimit(getContext(), SysConfig.GetAppVerNoSuffix(getContext()), limitRes, new LimitResMgr.CheckRealLimitResCallback() {
                    @Override
                    public void onProgress() {
                        if (mProgressDialog == null) {
                            mProgressDialog = new MyProgressDialog(getContext());
                            mProgressDialog.setMessage(getContext().getString(R.string.camerapage_sticker_unlock_loading_data));
                            mProgressDialog.show();
                        }
                    }

                    @Override
                    public void onFinish(int resultCode) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                        if (resultCode == 0) {
                            Toast.makeText(getContext(), getContext().getString(R.string.camerapage_sticker_unlock_loading_data_fail), Toast.LENGTH_SHORT).show();
                        } else if (resultCode == 1) {
                            Toast.makeText(getContext(), getContext().getString(R.string.camerapage_sticker_unlock_loading_data_no_connect), Toast.LENGTH_SHORT).show();
                        } else {
                            if (limitRes.isLimitEnd || limitRes.mRealLimit.equals("0")) {
                                limitRes.isLimitEnd = true;
                                // The end event goes through the main looper 500 ms later, so
                                // listeners run on the UI thread whichever thread finishes the
                                // check.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mOnShowLimitResViewListener != null) {
                                            mOnShowLimitResViewListener.onShowLimitResEnd(limitRes);
                                        }
                                    }
                                }, 500);
                            } else {
                                // Posted to the main looper because this block touches the
                                // download manager, adapters and listeners.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mOnShowLimitResViewListener != null && showUnlockSuccess) {
                                            mOnShowLimitResViewListener.onShowLimitResUnlockSuccess();
                                        }
                                        //开锁需要刷新Adapter
                                        StickerDownloadStateInfo downloadStateInfo = new StickerDownloadStateInfo();
                                        downloadStateInfo.setResId(limitRes.m_id);
                                        StickerInfo itemStickerInfo = StickerResourceMgr.hasItemStickerInfo(labelList, limitRes.m_id);
                                        if (itemStickerInfo != null && itemStickerInfo.m_ex != null) {
                                            StickerDownloadManager.getInstance().addDownloadListener(downloadStateInfo,
                                                    (VideoStickerRes) itemStickerInfo.m_ex, StickerDownloadManager.getInstance().getAbsDownloadCallback());
                                        }

                                        if (mItemObservable != null) {
                                            mItemObservable.onItemNotifyDataSetChanged(mLabelAdapter.GetSelPosition(), limitRes.m_id);
                                        }

                                    }
                                });
                            }
                        }
                    }
                });
            } else {
                mShareRes = null;
            }
        }
    }

    // 贴纸Item更新
    @Override
    public void onDownloadProgress(IStickerDownloadCallback callback, int groupPosition, int position, int itemId, int progress, VideoStickerRes res) {
        if (mItemObservable != null && res != null) {
            mItemObservable.onItemNotifyDataSetChanged(groupPosition, res.m_id);
        }
    }

    @Override
    public void onDownloadComplete(IStickerDownloadCallback callback, int groupPosition, int position, VideoStickerRes res) {
        if (mItemObservable != null && res != null) {
            mItemObservable.onItemNotifyDataSetChanged(groupPosition, res.m_id);
        }
    }

    @Override
    public void onDownloadFail(IStickerDownloadCallback callback, int groupPosition, int position, VideoStickerRes videoStickerRes) {
        if (mItemObservable != null && videoStickerRes != null) {
            mItemObservable.onItemNotifyDataSetChanged(groupPosition, videoStickerRes.m_id);
        }
    }

    /**
     * On connection loss every download is cancelled and the pages are redrawn; nothing happens
     * before the pager adapter exists.
     */
    @Override
    public void onNetworkDisconnect() {
        if (mResAdapter != null) {
            removeStickerDownload();
            mResAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Cancels all downloads held by the shared download manager.
     */
    public void removeStickerDownload() {// 移除所有下载
        StickerDownloadManager.getInstance().removeAllDownload();
    }

    /**
     * Adds the unlock popup request to the limited-resource events, so one callback serves the
     * pages.
     */
    public interface OnShowLimitResPopViewListener extends OnShowLimitResViewListener {

        void popLockView(BaseRes res, int resType);
    }

    /**
     * Called on the UIHandler thread once initData's list is in the adapters; updateData has no
     * such callback.
     */
    public interface LoadDataCallback {
        void initCallback();
    }

}
