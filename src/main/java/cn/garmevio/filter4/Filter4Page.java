/*
 * Runs a photo filter editing page. It decodes the incoming image and shows a 3/5-size preview in
 * a FilterView. The user can pick a filter from a fixed list, set its strength, toggle blur and
 * darkening, compare against the unfiltered preview, and then save or cancel. Rendering happens
 * off the UI thread: requests go as Messages with integer codes (1 init, 8 filter, 20 blur/dark, 4
 * save, 6 cancel) to a FilterHandler on a HandlerThread, and results come back on UIHandler under
 * the same codes, plus 2 for thumbnails. The constructor runs InitData before InitUI, and SetData
 * starts the entry animation; when that animation ends, the list is built and the init request is
 * posted. mUiEnabled blocks input while an animation or render is pending, and mQuit blocks it for
 * good once save, cancel or close begins.
 */
package cn.garmevio.filter4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.AnimatorSet.Builder;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.garmevio.acne.view.CirclePanel;
import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.beautify.BeautifyResMgr2;
import cn.garmevio.camera.RotationImg2;
import cn.garmevio.filter4.site.Filter4PageSite;
import cn.garmevio.filter4.view.FilterItemView;
import cn.garmevio.filterBeautify.FilterView;
import cn.garmevio.filterPendant.MyStatusButton;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.image.filter;
import cn.garmevio.makeup.MySeekBar;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.system.SysConfig;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tianutils.StatusButton;
import cn.garmevio.tsv.FastDynamicListV2;
import cn.garmevio.tsv.FastItemList;
import cn.garmevio.utils.OnAnimationClickListener;
import cn.garmevio.utils.Utils;
import cn.garmevio.utils.WaitAnimDialog;
import cn.garmevio.widget.PressedButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import my.zaldeZo.R;

/**
 * Lifecycle as driven from outside: construction builds the data and views, SetData supplies the
 * image and starts the page, onBack routes to the cancel button logic, and onClose tears down the
 * worker thread and bitmaps.
 */
public class Filter4Page extends IPage {
    /**
     * Receives the result maps: OnBack with the decoded original on cancel, OnSave with the
     * rendered bitmap on save.
     */
    private final Filter4PageSite m_site;
    private Context mContext;

    // 逻辑数据
    private static final int SHOW_CLOSE_VIEW_ANIM = 200;//收起控件动画
    /**
     * Duration in milliseconds of the entry animation run by ShowStarAnim.
     */
    private static final int SHOW_VIEW_ANIM = 300;//显示控件动画
    private static float SEEKBAR_SCALE = 0.6f;

    /**
     * Filter resource list loaded in InitData; it seeds mFilterAlphaMap and is the fallback lookup
     * in GetFilterAlpha.
     */
    private ArrayList<FastDynamicListV2.ItemInfo> filterListInfos;
    /**
     * True while the compare button is held; mViewOnTouchListener skips its own compare handling
     * while this is set, so the two sources do not swap bitmaps against each other.
     */
    private boolean isCompareBtnTouch = false;
    private boolean isViewTouch = false;
    /**
     * Blur and darkening flags, toggled from the list's position-0 entry; they are sent with
     * blur/dark and save requests and count as an active effect when deciding compare button
     * visibility.
     */
    private boolean isBlured;
    private boolean isDarked;

    // UI
    private FilterView mView;
    /**
     * Vertical container holding the 88 px button bar above the 232 px list area; it is slid as a
     * whole by the entry and fold animations.
     */
    private FrameLayout mBottomBar;
    private LinearLayout mBottomFr;
    private PressedButton mCancelBtn;
    private MyStatusButton mCenterBtn;
    private PressedButton mOkBtn;

    private RecyclerView mFilterRecyclerView;
    private FilterAdapter mFilterAdapter;
    private MySeekBar mFilterAlphaSeekBar;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Expanded copy of the selected filter item, shown in place of the list while the strength bar
     * is open; tapping it collapses back to the list.
     */
    private FilterItemView itemView;
    /**
     * Base left offset of the strength bar; InitUI adds 172 to it, giving the same 232 used when
     * hideSelectedItem resets the bar.
     */
    private int mSeekBarLeftMargin;

    /**
     * Bubble drawn above the strength bar showing the current value while it is dragged.
     */
    private CirclePanel mCirclePanel;
    private int mCirclePanelRadius;

    ImageView mCompareBtn;
    private WaitAnimDialog mWaitAnimDialog;

    /**
     * Built only when the entry animation ends, so it is null before that. Index 0 is a
     * placeholder of type -1 (the blur/dark entry), and index 1 is type 0, no filter.
     */
    private List<FilterItem> mItems;

    /**
     * Whether the image and bottom controls are in the folded position; toggled by the centre
     * button.
     */
    private boolean isFold 				= false;
    /**
     * Maps a filter uri to its default strength, taken from each resource's m_ex in InitData.
     */
    protected SparseIntArray mFilterAlphaMap = new SparseIntArray();
    /**
     * Current strength, 0 to 100, matching the seek bar's maximum.
     */
    private int mFilterAlpha;

    // 素材数据
    private int mFilterTypeUri;
    /**
     * Raw "imgs" parameter, either a RotationImg2 array or a Bitmap; it is forwarded to the worker
     * for the init and save requests.
     */
    private Object mImgs;
    /**
     * Statistics id of the selected filter, counted on save only when positive.
     */
    private int mTongJiId;
    /**
     * Full decoded input, handed back unchanged on cancel.
     */
    private Bitmap mOrgBmp;
    /**
     * Preview at 3/5 of the input size; it is the render source for init and blur/dark, the first
     * thumbnail of every item, and the "before" image shown while comparing.
     */
    private Bitmap mShowBmp;
    /**
     * While comparing, this holds the view's filtered bottom bitmap so it can be restored; being
     * non-null means a compare swap is in effect.
     */
    private Bitmap mTempCompareBmp;
    /**
     * Heights handed over by the previous page so the entry animation can start at the size the
     * image had there; both default to 0.
     */
    private float m_currImgH = 0;
    private int m_viewTopMargin;
    private int m_imgH = 0;
    private int m_viewH = 0;

    /**
     * Set while the entry, expand or collapse animation runs, so a second expand or collapse
     * cannot start on top of it.
     */
    private boolean mDoingAnimation = false;

    // 线程
    private boolean mQuit;
    private UIHandler mUIHandler;
    private HandlerThread mImageThread;
    private FilterHandler mImageHandler;

    /**
     * Input gate: false while a render or animation is pending; set true again by render results
     * and animation end listeners.
     */
    private boolean mUiEnabled;
    /**
     * Output photo size passed with the save request.
     */
    protected int DEF_IMG_SIZE;

    private int mBottomLayoutHeight; // 底部UI的部分总高度
    private int mBottomBarHeight; // "取消"、"滤镜"、"完成"的区域的高度
    // mViewFrW：效果图区域的宽度; mViewFrH：效果图区域的高度
    private int mViewFrW;
    private int mViewFrH;
    /**
     * Adapter position of the selected item; -1 until initFilterItems sets it to 0.
     */
    private int mPosition = -1;

    /**
     * Left and right of the selected item, recorded when the strength bar opens and reused to
     * shrink the bar back to that item's right edge on close.
     */
    private int mStartLeft;
    private int mStartRight;

    /**
     * InitData must run first, since InitUI sizes the views from the frame sizes, bar heights and
     * default strength it computes.
     */
    public Filter4Page(Context context, BaseSite site) {
        super(context, site);
        this.mContext = context;
        m_site = (Filter4PageSite) site;
        InitData();
        InitUI();
    }

    /**
     * Counts the page visit, then reads the parameters and starts the page.
     */
    @Override
    public void SetData(HashMap<String, Object> params) {
        TongJi2.AddCountByRes(getContext(), R.integer.滤镜页);
        initParams(params);
    }

    /**
     * Reads the selected uri and the hand-over geometry, decodes the image, builds the preview and
     * starts the entry animation.
     */
    private void initParams(HashMap<String, Object> params) {
        Object obj = params.get("BEAUTIFY_DEF_SEL_URI");
        // A missing or non-Integer value selects filter type 0.
        if(obj != null && obj instanceof Integer) mFilterTypeUri = (int) obj;
        else mFilterTypeUri = 0;

        // Each missing key leaves its field unchanged, so the hand-over sizes stay 0 and the entry
        // animation is skipped.
        obj = params.get("imgh");
        if(obj != null && obj instanceof Integer) m_imgH = (int)obj;
        obj = params.get("viewh");
        if(obj != null && obj instanceof Integer) m_viewH = (int)obj;
        obj = params.get("viewTopMargin");
        if(obj != null && obj instanceof Integer) m_viewTopMargin = (int)obj;

        // On failure decodeImgs has already started the cancel path, and both images stay null.
        mOrgBmp = decodeImgs(params);
        if (mOrgBmp != null && !mOrgBmp.isRecycled()) {
            // Preview at 3/5 of each side, truncated: a 3000x2000 input gives 1800x1200.
            mShowBmp = MakeBmpV2.CreateBitmapV2(mOrgBmp, 0, 0, -1, (int)(mOrgBmp.getWidth() * 3f / 5), (int)(mOrgBmp.getHeight() * 3f / 5), Bitmap.Config.ARGB_8888);
            mView.SetImg(mOrgBmp, mShowBmp);
            mView.CreateViewBuffer();
        }

        // Runs even after a failed decode; ShowStarAnim checks mShowBmp itself.
        ShowStarAnim();
    }

    /**
     * Called from the entry animation's end listener. It fills the list, then posts code 1 with
     * the preview as render source. MsgInit's reply re-enables input and hides the wait dialog.
     */
    private void setDatas() {
        initFilterItems();
        mFilterAdapter = new FilterAdapter(getContext());
        mFilterAdapter.SetData(mItems);
        mFilterAdapter.setListener(onItemClickListener);
        mFilterRecyclerView.setAdapter(mFilterAdapter);
        // Added on each call; setDatas runs once per entry animation.
        mFilterRecyclerView.addItemDecoration(mFilterAdapter.new SpaceItemDecoration());

        FilterHandler.FilterMsg initMsg = new FilterHandler.FilterMsg();
        initMsg.mImgs = mImgs;
        // The initial strength comes from the selected filter's default, replacing the 80 set in
        // InitData.
        mFilterAlpha = GetFilterAlpha(mFilterTypeUri);
        initMsg.filterAlpha = mFilterAlpha;
        initMsg.filterType = mFilterTypeUri;
        // type and filterType both carry the selected uri in the init request.
        initMsg.type = mFilterTypeUri;
        initMsg.mOrgBmp = mShowBmp;
        Message mMsg = mImageHandler.obtainMessage();
        mMsg.what = 1;
        mMsg.obj = initMsg;
        mImageHandler.sendMessage(mMsg);

        // Undoes the mUiEnabled = true set just before this call by the animation listener, so
        // input stays blocked until the init result arrives.
        mUiEnabled = false;

        if(mFilterAlphaSeekBar != null){
            mFilterAlphaSeekBar.setProgress(mFilterAlpha);
        }
    }

    /**
     * Stores the raw parameter in mImgs, then decodes it. For a RotationImg2 array only element 0
     * is used, with its rotation and flip; a Bitmap is used as is; any other value yields null.
     */
    private Bitmap decodeImgs(HashMap<String, Object> params) {
        mImgs = params.get("imgs");
        Bitmap temp = null;
        float scale = -1;
        if(mImgs instanceof RotationImg2[]) {
            int rotation = ((RotationImg2[]) mImgs)[0].m_degree;
            int flip = ((RotationImg2[]) mImgs)[0].m_flip;
            temp = Utils.DecodeShowImage((Activity) mContext, ((RotationImg2[]) mImgs)[0].m_img, rotation, scale, flip);
        } else if(mImgs instanceof Bitmap){
            temp = (Bitmap) mImgs;
        }

        // On failure the cancel path is triggered (the UI is enabled for it, as nothing else runs
        // yet) and null is still returned. initParams then skips setting images and the entry
        // animation.
        if(temp == null){
            // The cancel listener returns early while mUiEnabled is false, so the flag is raised
            // first for onBack to take effect.
            mUiEnabled = true;
            onBack();
        }

        return temp;
    }

    /**
     * Makes the image appear to grow from its size on the previous page to its fitted size here,
     * while moving from an offset to its resting place.
     */
    private void ShowStarAnim() {
        // Both heights come from the previous page and default to 0. If either is missing, or no
        // preview was decoded, no entry animation runs.
        if(m_viewH > 0 && m_imgH > 0 && mShowBmp != null) {
            // Start offset: 90 scaled px plus half the height difference between the previous
            // page's view and this frame.
            int tempStartY = (int) (ShareData.PxToDpi_xhdpi(90) + (m_viewH - mViewFrH) / 2f);
            // The 2 px added to the frame in InitUI is removed before fitting. Example: a 600x800
            // preview in a 722x962 frame gives 720/600 = 1.2 and 960/800 = 1.2.
            float scaleX = (mViewFrW - 2) * 1.0f / mShowBmp.getWidth();
            float scaleY = (mViewFrH - 2) * 1.0f / mShowBmp.getHeight();
            // Height of the preview as fitted here by the smaller scale; in the example, 800 * 1.2
            // = 960.
            m_currImgH = mShowBmp.getHeight() * Math.min(scaleX, scaleY);
            // Starting scale so the image begins at the previous page's height; with m_imgH 480
            // and 960 fitted, it starts at 0.5 and grows to 1.
            float scaleH = m_imgH / m_currImgH;
            ShowViewAnim(mView, tempStartY, 0, scaleH, 1.0f, SHOW_VIEW_ANIM);
        }
    }

    /**
     * 控件显示入场动画
     */
    private void ShowViewAnim(final View view, int startY, int endY, float startScale, float endScale, int time) {
        // Scales and moves the view and slides mBottomFr up from below in one AnimatorSet. The end
        // listener continues startup, so the list and init render do not exist until it fires.
        if (view == null) {
            return;
        }
        mDoingAnimation = true;
        AnimatorSet animatorset = new AnimatorSet();

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", startScale, endScale);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", startScale, endScale);
        ObjectAnimator animatorTrans = ObjectAnimator.ofFloat(view, "translationY", startY, endY);

        // Starts the bottom container its full height (bar plus list area) below its place, so it
        // rises into view.
        ObjectAnimator bottomFrAnimator = ObjectAnimator.ofFloat(mBottomFr, "translationY", mBottomBarHeight + mBottomLayoutHeight, 0);

        animatorset.setDuration(time);
        animatorset.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorset.playTogether(animatorX, animatorY, animatorTrans, bottomFrAnimator);
        animatorset.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Set true before setDatas, which sets it false again until MsgInit; the reverse
                // order would leave input enabled during the init render.
                Filter4Page.this.mUiEnabled = true;
                mDoingAnimation = false;
                view.clearAnimation();
                mBottomFr.clearAnimation();
                // The dialog is shown after the init request is posted; MsgInit also runs on the
                // UI thread, so it cannot hide the dialog before this show.
                setDatas();
                setWaitUI(true, mContext.getString(R.string.processing));//加载框
            }
        });
        animatorset.start();
    }

    /**
     * Delegates to the cancel button's click logic, so a back press is ignored while input is
     * blocked or after quitting, and otherwise counts as a cancel.
     */
    @Override
    public void onBack() {
        if (mOnAnimationClickListener != null) {
            mOnAnimationClickListener.onAnimationClick(mCancelBtn);
        }
    }

    /**
     * Blocks input first so no listener posts new work during teardown, then stops the worker,
     * drops queued messages on both handlers, and releases the view, bitmaps and dialog before the
     * base close.
     */
    @Override
    public void onClose() {
        mUiEnabled = false;
        mQuit = true;

        if (mImageThread != null) {
            // quit stops the looper without waiting for a render in progress.
            mImageThread.quit();
            mImageThread = null;
        }

        // Any reply already queued on UIHandler is removed here, so it cannot reach the views
        // released below.
        removeAllMessage();

        if (mImageHandler != null) {
            mImageHandler.ReleaseMem();
            mImageHandler = null;
        }

        if (mView != null) {
            removeView(mView);
            mView.ReleaseMem();
            mView = null;
        }

        // Items with a type other than -1 initially share this preview as their thumb, so the
        // thumb loop below relies on the isRecycled check.
        if (mShowBmp != null && !mShowBmp.isRecycled()) {
            mShowBmp.recycle();
            mShowBmp = null;
        }

        if (mTempCompareBmp != null && !mTempCompareBmp.isRecycled()) {
            mTempCompareBmp.recycle();
            mTempCompareBmp = null;
        }
        // 入场动画未结束时条目列表尚未创建
        if (mItems != null) {
            // Thumbs can be shared (the preview, or the same bitmap passed to several items), so
            // each is recycled only if not already recycled.
            for (FilterItem item : mItems) {
                if (item.thumb != null && !item.thumb.isRecycled()) {
                    item.thumb.recycle();
                }
            }
        }
        if (mWaitAnimDialog != null) {
            mWaitAnimDialog.dismiss();
            mWaitAnimDialog = null;
        }

        super.onClose();
    }

    /**
     * 初始化传入参数或默认数据
     */
    private void InitData() {
        // Computes screen-dependent sizes, clears cached filter files, starts the render thread
        // and loads the per-filter default strengths.
        ShareData.InitData(mContext);
        filter.deleteAllCacheFilterFile();

        mBottomLayoutHeight = ShareData.PxToDpi_xhdpi(232);
        mBottomBarHeight = ShareData.PxToDpi_xhdpi(88);
        // Image frame: full screen width, and screen height minus 320 scaled px (88 bar + 232
        // list).
        mViewFrW = ShareData.m_screenWidth;
        mViewFrH = ShareData.m_screenHeight - ShareData.PxToDpi_xhdpi(320);
        mSeekBarLeftMargin = ShareData.PxToDpi_xhdpi(60);
		mCirclePanelRadius = ShareData.PxToDpi_xhdpi(55);
        DEF_IMG_SIZE = SysConfig.GetPhotoSize(getContext());// 默认输出图片尺寸
        // Default strength until setDatas reads the selected filter's own default.
        mFilterAlpha = 80;

        mUIHandler = new UIHandler();// ui线程处理类实例
        // The thread must be started before getLooper, which returns null for a thread that has
        // not started.
        mImageThread = new HandlerThread("filter_handler_thread");// 渲图线程类实例
        mImageThread.start();// 渲图线程上场
        // The worker receives mUIHandler so its results are delivered back on the thread that
        // built this page.
        mImageHandler = new FilterHandler(mImageThread.getLooper(), mUIHandler, getContext());// 渲图线程处理类实例

        filterListInfos = BeautifyResMgr2.GetFilterRes();
        mFilterAlphaMap.clear();
        for (FastDynamicListV2.ItemInfo itemInfo : filterListInfos) {
            // Each resource's m_ex is read as an int strength; later entries with the same uri
            // overwrite earlier ones.
            mFilterAlphaMap.put(itemInfo.m_uri, (int) itemInfo.m_ex);
        }
    }

    /**
     * 初始化界面控件
     */
    private void InitUI() {
        // Frame grows by 2 px each way; with topMargin -1 below, the view overhangs the top edge
        // by 1 px, and ShowStarAnim subtracts the 2 px back.
        mViewFrW += 2;
        mViewFrH += 2;

        mView = new FilterView(getContext(), mViewFrW, mViewFrH);
        mView.InitData(mControlCallback);
        FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(mViewFrW, mViewFrH);
        fl_lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        fl_lp.topMargin = -1;
        mView.setLayoutParams(fl_lp);
        // Index 0 puts the image beneath the bottom controls, compare button and bubble added
        // later.
        addView(mView, 0);

        mBottomFr = new LinearLayout(mContext);
        mBottomFr.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams fl_lp1 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        fl_lp1.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mBottomFr.setLayoutParams(fl_lp1);
        addView(mBottomFr);

        mBottomBar = new FrameLayout(mContext);
        mBottomBar.setBackgroundColor(0xe6ffffff);
        LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mBottomBarHeight);
        ll_lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mBottomBar.setLayoutParams(ll_lp);
        mBottomFr.addView(mBottomBar);

        mCancelBtn = new PressedButton(mContext, R.drawable.beautify_cancel, R.drawable.beautify_cancel);
        mCancelBtn.setScaleType(PressedButton.ScaleType.CENTER_INSIDE);
        mCancelBtn.setPadding(ShareData.PxToDpi_xhdpi(22), 0, ShareData.PxToDpi_xhdpi(22), 0);
        FrameLayout.LayoutParams fl_lp2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        fl_lp2.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        mCancelBtn.setLayoutParams(fl_lp2);
        // Cancel and OK share one listener that tells them apart by identity.
        mCancelBtn.setOnTouchListener(mOnAnimationClickListener);
        mBottomBar.addView(mCancelBtn);

        mCenterBtn = new MyStatusButton(getContext());
        mCenterBtn.setData(R.drawable.filterbeautify_color_icon, getResources().getString(R.string.filterpage_filter));
        // The second argument tracks isFold; it is toggled in mBtnOnClickListener.
        mCenterBtn.setBtnStatus(true, false);
        mCenterBtn.setOnClickListener(mBtnOnClickListener);
        FrameLayout.LayoutParams fl_lp3 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        fl_lp3.gravity = Gravity.CENTER;
        mCenterBtn.setLayoutParams(fl_lp3);
        mBottomBar.addView(mCenterBtn);

        mOkBtn = new PressedButton(mContext, R.drawable.beautify_ok, R.drawable.beautify_ok);
        mOkBtn.setScaleType(PressedButton.ScaleType.CENTER);
        mOkBtn.setPadding(ShareData.PxToDpi_xhdpi(22), 0, ShareData.PxToDpi_xhdpi(22), 0);
        ImageUtils.AddSkin(getContext(), mOkBtn);
        FrameLayout.LayoutParams fl_lp4 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        fl_lp4.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        mOkBtn.setLayoutParams(fl_lp4);
        mOkBtn.setOnTouchListener(mOnAnimationClickListener);
        mBottomBar.addView(mOkBtn);

        FrameLayout mBarFr = new FrameLayout(mContext);
        LinearLayout.LayoutParams ll_lp1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mBottomLayoutHeight);
        ll_lp1.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mBarFr.setLayoutParams(ll_lp1);
        mBottomFr.addView(mBarFr);

        FrameLayout mColorChooseBarFr = new FrameLayout(mContext);
        FrameLayout.LayoutParams fl_lp5 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        fl_lp5.gravity = Gravity.CENTER_HORIZONTAL;
        mColorChooseBarFr.setLayoutParams(fl_lp5);
        mBarFr.addView(mColorChooseBarFr);

        mFilterRecyclerView = new RecyclerView(mContext);
        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mFilterRecyclerView.setLayoutManager(mLinearLayoutManager);
        mFilterRecyclerView.setClipToPadding(false);
        ((SimpleItemAnimator)mFilterRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mFilterRecyclerView.setBackgroundColor(0x0);
        mFilterRecyclerView.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams fl_lp6 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        fl_lp6.gravity = Gravity.CENTER_VERTICAL;
        mColorChooseBarFr.addView(mFilterRecyclerView, fl_lp6);

        itemView = new FilterItemView(mContext);
        itemView.setVisibility(View.INVISIBLE);
        // Skin colours derived from one base colour, at 0.94 for the icon area and 0.7 for the
        // name bar.
        itemView.iconContainer.setBackgroundColor(ImageUtils.GetSkinColor(0xffe75988, 0.94f));
        itemView.bottomBar.setBackgroundColor(ImageUtils.GetSkinColor(0xffe75988, 0.7f));
        itemView.selectedIcon.setImageResource(R.drawable.filter_selected_back_icon);
        itemView.selectedIcon.setVisibility(View.VISIBLE);
        itemView.nameText.setTextColor(Color.WHITE);
        itemView.setOnClickListener(mBtnOnClickListener);
        itemView.setOnTouchListener(new OnAnimationClickListener() {
            @Override
            public void onTouch(View v) {

            }

            @Override
            public void onRelease(View v) {

            }

            @Override
            public void onAnimationClick(View v) {
                // Collapses only when input is allowed and the image is neither being touched nor
                // in compare mode.
                if (mUiEnabled && mView != null && !mView.getIsTouch() && !mView.getIsCompare()) {
                    hideSelectedItem();
                }
            }
        });
        FrameLayout.LayoutParams fl_lp7 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fl_lp7.leftMargin = ShareData.PxToDpi_xhdpi(12);
        fl_lp7.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        mColorChooseBarFr.addView(itemView, fl_lp7);

        mFilterAlphaSeekBar = new MySeekBar(mContext);
        mFilterAlphaSeekBar.setBackgroundColor(0x57000000);
        mFilterAlphaSeekBar.setMax(100);
        mFilterAlphaSeekBar.setProgress(mFilterAlpha);
        mFilterAlphaSeekBar.setOnProgressChangeListener(mOnSeekBarListener);
        mFilterAlphaSeekBar.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams fl_lp8 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(430), ShareData.PxToDpi_xhdpi(150));
        fl_lp8.gravity = Gravity.CENTER_VERTICAL;
        // 60 + 172 = 232 scaled px, the same left margin hideSelectedItem restores.
        fl_lp8.leftMargin = mSeekBarLeftMargin + ShareData.PxToDpi_xhdpi(172);
        mColorChooseBarFr.addView(mFilterAlphaSeekBar, fl_lp8);

        mCirclePanel = new CirclePanel(mContext);

        FrameLayout.LayoutParams fl_lp9 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(120));
        fl_lp9.gravity = Gravity.BOTTOM;
        fl_lp9.bottomMargin = ShareData.PxToDpi_xhdpi(196);
        // The bubble strip sits 196 scaled px above the bottom, over the strength bar.
        addView(mCirclePanel, fl_lp9);

        mCompareBtn = new ImageView(getContext());
        mCompareBtn.setImageResource(R.drawable.beautify_compare);
        mCompareBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        FrameLayout.LayoutParams fl_lp10 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fl_lp10.gravity = Gravity.RIGHT | Gravity.TOP;
        fl_lp10.setMargins(0, ShareData.PxToDpi_xhdpi(18), ShareData.PxToDpi_xhdpi(18), 0);
        mCompareBtn.setLayoutParams(fl_lp10);
        addView(mCompareBtn);
        mCompareBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns true in every case below, so this view gets the whole gesture even when
                // the input is ignored.
                if (mUiEnabled && !mQuit) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            isCompareBtnTouch = true;
                            if (mView.getOrgImage() != null && mShowBmp != null) {
                                // Swaps only when no compare is active, so a repeated down cannot
                                // overwrite the saved filtered bitmap with the preview.
                                if((mTempCompareBmp == null && !mView.getIsCompare())){
                                    mTempCompareBmp = mView.getOrgImage();
                                    // Shows the unfiltered preview as the bottom image; the
                                    // filtered one waits in mTempCompareBmp.
                                    mView.setCompare(mShowBmp, true);
                                    mView.SetUIEnabled(true);
                                }
                            }
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            isCompareBtnTouch = false;
                            // A second finger, a cancel or a lift all restore the filtered bitmap
                            // and clear the saved reference.
                            if (mTempCompareBmp != null && mView.getOrgImage() != null && mView.getIsCompare()) {
                                mView.setCompare(mTempCompareBmp, false);
                                mTempCompareBmp = null;
                                mView.SetUIEnabled(true);
                            }
                            break;
                    }
                }
                return true;
            }
        });
        // Hidden until a filter or blur/dark result arrives; setCompareBtnState then decides
        // visibility.
        mCompareBtn.setVisibility(View.INVISIBLE);

        mWaitAnimDialog = new WaitAnimDialog((Activity) mContext);
        mWaitAnimDialog.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ShareData.PxToDpi_xhdpi(358));
        // The dialog is up from construction; the entry animation's end shows it again, and
        // MsgInit hides it.
        setWaitUI(true, mContext.getString(R.string.processing));//加载框

        // Input stays blocked until the entry animation ends.
        mUiEnabled = false;
    }

    //动画：展开选中条目
    private void showSelectedItem() {
        // Opens the strength bar: the selected item slides to where itemView sits, earlier visible
        // items slide left, later ones slide right, and the bar grows out of the item's right
        // edge. At the end, the list is hidden and itemView is shown in its place. Only laid-out
        // items can be moved, so nothing happens when the selected item is off screen.
        if (mDoingAnimation) return;
        mDoingAnimation = true;

        AnimatorSet mShowSelectedItem = new AnimatorSet();

        // 选中位置
        mPosition = mFilterAdapter.getIsSelectedPosition();
        // 选中条目
        View view = mLinearLayoutManager.findViewByPosition(mPosition);

        if (view != null) {
            mStartLeft = view.getLeft(); //item左边距
            mStartRight = view.getRight();//item右边距
            // 滤镜强度条
            int seekBarLeft = mFilterAlphaSeekBar.getLeft();//滤镜强度条左边距
            int seekBarRight = mFilterAlphaSeekBar.getRight();//滤镜强度条右边距

            // 展开的itemView
            int end = itemView.getLeft();

            // Moves the item by the gap between the two left edges, so it lands exactly under
            // itemView.
            Builder builder = mShowSelectedItem.play(ObjectAnimator.ofFloat(view, "translationX", 0, end - mStartLeft));
            // Only visible positions have views; positions outside this range have no view to
            // move.
            int first = mLinearLayoutManager.findFirstVisibleItemPosition();
            int lastIndex = mLinearLayoutManager.findLastVisibleItemPosition();
            if (first < mPosition) {
                for (int i = first; i < mPosition; i++) {
                    View v = mLinearLayoutManager.findViewByPosition(i);
                    if (v != null) {
                        // Shifting by -mStartLeft moves these items left by the selected item's
                        // own left offset.
                        builder.with(ObjectAnimator.ofFloat(v, "translationX", 0, -mStartLeft));
                    }
                }
            }
            if (lastIndex > mPosition) {
                for (int i = mPosition + 1; i <= lastIndex; i++) {
                    View v = mLinearLayoutManager.findViewByPosition(i);
                    if (v != null) {
                        // Pushes later items right by the space to the right of the selected item,
                        // moving them past the list's right edge.
                        builder.with(ObjectAnimator.ofFloat(v, "translationX", 0, mFilterRecyclerView.getWidth() - mStartRight));
                    }
                }
            }

            // 使用ValueAnimator.ofFloat生成由0到1的动画值
            // 根据所生成的0到1的动画值动态的更新进度条长度和位置
            ValueAnimator widthAnimator = ValueAnimator.ofFloat(0, 1);
            widthAnimator.addUpdateListener(new AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    // Bar width is (seekBarRight - seekBarLeft) * value, and its left edge moves
                    // from mStartRight to seekBarLeft. Example: left 232, right 662, item right
                    // 400; at value 0.5, width 215 and left 232 + 168 * 0.5 = 316.
                    float moveLeft = (mStartRight - seekBarLeft) * value;
                    float moveRight = (seekBarRight - mStartRight) * value;

                    int width = (int) (moveLeft + moveRight);
                    int leftMargin = (int) (seekBarLeft + (mStartRight - seekBarLeft) * (1 - value));
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, ShareData.PxToDpi_xhdpi(150));
                    params.leftMargin = leftMargin;
                    params.gravity = Gravity.CENTER_VERTICAL;
                    mFilterAlphaSeekBar.setLayoutParams(params);
                }
            });
            builder.with(widthAnimator);
            mShowSelectedItem.setInterpolator(new AccelerateDecelerateInterpolator());
            mShowSelectedItem.setDuration(300);
            mShowSelectedItem.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    // Input is blocked and the bar is visible from the first frame, starting with
                    // zero width.
                    mUiEnabled = false;
                    mFilterAlphaSeekBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mUiEnabled = true;
                    mDoingAnimation = false;
                    // The real list is hidden and the static itemView takes the item's place while
                    // the bar is open.
                    mFilterRecyclerView.setVisibility(View.INVISIBLE);
                    itemView.setVisibility(View.VISIBLE);
                    mFilterAlphaSeekBar.setVisibility(View.VISIBLE);
                }
            });
            mShowSelectedItem.start();
        }
    }

    //动画：复原选中条目
    private void hideSelectedItem() {
        // Reverse of showSelectedItem: items return from their current translation to 0, and the
        // bar shrinks back into mStartRight, the value recorded when it opened. The list is shown
        // again at the start, and the bar is hidden and its layout reset at the end.
        if (mDoingAnimation) return;
        mDoingAnimation = true;

        AnimatorSet mHideSelectedItem = new AnimatorSet();

        // 选中位置
        mPosition = mFilterAdapter.getIsSelectedPosition();
        // 选中条目
        View view = mLinearLayoutManager.findViewByPosition(mPosition);

        if (view != null) {
            // Starting from the current translation lets the collapse pick up from wherever the
            // items are.
            Builder builder = mHideSelectedItem.play(ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), 0));
            int first = mLinearLayoutManager.findFirstVisibleItemPosition();
            int lastIndex = mLinearLayoutManager.findLastVisibleItemPosition();
            if (first < mPosition) {
                for (int i = first; i < mPosition; i++) {
                    View v = mLinearLayoutManager.findViewByPosition(i);
                    if (v != null) {
                        builder.with(ObjectAnimator.ofFloat(v, "translationX",
                                v.getTranslationX(), 0));
                    }
                }
            }
            if (lastIndex > mPosition) {
                for (int i = mPosition + 1; i <= lastIndex; i++) {
                    View v = mLinearLayoutManager.findViewByPosition(i);
                    if (v != null) {
                        builder.with(ObjectAnimator.ofFloat(v, "translationX",
                                v.getTranslationX(), 0));
                    }
                }
            }

            // 滤镜强度条
            int seekBarLeft = mFilterAlphaSeekBar.getLeft();
            int seekBarRight = mFilterAlphaSeekBar.getRight();
            final int seekBarWidth = mFilterAlphaSeekBar.getWidth();

            // 使用ValueAnimator.ofFloat生成由0到1的动画值
            // 根据所生成的0到1的动画值动态的更新进度条长度和位置
            ValueAnimator widthAnimator = ValueAnimator.ofFloat(0, 1);
            widthAnimator.addUpdateListener(new AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    // At value 1, width reaches seekBarWidth - (right - left) = 0, with the left
                    // edge at mStartRight; this mirrors the expansion.
                    float moveLeft = (mStartRight - seekBarLeft) * value;
                    float moveRight = (seekBarRight - mStartRight) * value;
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(seekBarWidth - (int) (moveLeft + moveRight), ShareData.PxToDpi_xhdpi(150));
                    params.leftMargin = (int) (seekBarLeft + moveLeft);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    mFilterAlphaSeekBar.setLayoutParams(params);
                }
            });
            builder.with(widthAnimator);
            mHideSelectedItem.setInterpolator(new AccelerateDecelerateInterpolator());
            mHideSelectedItem.setDuration(300);
            mHideSelectedItem.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mUiEnabled = false;
                    mFilterRecyclerView.setVisibility(View.VISIBLE);
                    itemView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mDoingAnimation = false;
                    mUiEnabled = true;
                    mFilterAlphaSeekBar.setVisibility(View.INVISIBLE);
                    // Restores the 430x150 size at left 232, as set in InitUI, so the next
                    // expansion measures the bar from its resting position.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(430), ShareData.PxToDpi_xhdpi(150));
                    params.leftMargin = ShareData.PxToDpi_xhdpi(232);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    mFilterAlphaSeekBar.setLayoutParams(params);
                }
            });
            mHideSelectedItem.start();
        }

    }

    //移动条目到屏幕中心
    private void scrollToCenter(int position) {
        // Scrolls by the distance between the item's centre and the list's centre. Example: list
        // width 1080 (centre 540), item x 800 and width 200 (centre 900) scrolls by 360. Items not
        // laid out are left alone.
        View view = mLinearLayoutManager.findViewByPosition(position);
        if (null != view) {
            float center = mFilterRecyclerView.getWidth() / 2f;
            float viewCenter = view.getX() + view.getWidth() / 2f;
            mFilterRecyclerView.smoothScrollBy((int) (viewCenter - center), 0);
        }
    }

    /**
     * 初始化滤镜items
     */
    private void initFilterItems() {
        // Builds 12 entries: the type -1 placeholder, type 0 (no filter), and ten filters with
        // uris 1066300 to 1066309. Each is paired with a name string and a statistics id.
        mItems = new ArrayList<>();
        addFilterItem(-1, "", -1);
        addFilterItem(0, getResources().getString(R.string.filter_type_none), R.integer.修图_素材美化_滤镜_Original);
        addFilterItem(1066300, getResources().getString(R.string.filter_type_jasmine), R.integer.修图_素材美化_滤镜_Jasmine);
        addFilterItem(1066301, getResources().getString(R.string.filter_type_camelliaa), R.integer.修图_素材美化_滤镜_Camillia);
        addFilterItem(1066302, getResources().getString(R.string.filter_type_rosa), R.integer.修图_素材美化_滤镜_Rosa);
        addFilterItem(1066303, getResources().getString(R.string.filter_type_lavender), R.integer.修图_素材美化_滤镜_Lavender);
        addFilterItem(1066304, getResources().getString(R.string.filter_type_sunflower), R.integer.修图_素材美化_滤镜_Sunflower);
        addFilterItem(1066305, getResources().getString(R.string.filter_type_clover), R.integer.修图_素材美化_滤镜_Clover);
        addFilterItem(1066306, getResources().getString(R.string.filter_type_peach), R.integer.修图_素材美化_滤镜_Peach);
        addFilterItem(1066307, getResources().getString(R.string.filter_type_dandelion), R.integer.修图_素材美化_滤镜_Danelion);
        addFilterItem(1066308, getResources().getString(R.string.filter_type_lilac), R.integer.修图_素材美化_滤镜_Lilac);
        addFilterItem(1066309, getResources().getString(R.string.filter_type_tulip), R.integer.修图_素材美化_滤镜_Tulip);
        // Until thumbnails arrive, every real item shows the preview; MsgInit replaces index 1's
        // thumb and MsgFilterThumb replaces the others by type.
        for (FilterItem item : mItems) {
            if (item.type != -1) {
                item.thumb = mShowBmp;
            }
        }
        // Selection position starts at the first entry.
        mPosition = 0;
    }

    /**
     * 添加滤镜items
     *
     * @param type
     * @param title
     */
    private void addFilterItem(int type, String title, int tongJiId) {
        // Creates the list if needed, so items can be added even when initFilterItems has not run.
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
        FilterItem item = new FilterItem(type, title);
        if (item != null) {
            item.setTongJiId(tongJiId);
        }
        mItems.add(item);
    }

    /**
     * 获取"滤镜强度"的进度值
     *
     * @param uri uri值
     * @return 进度值，范围为0-100
     */
    private int GetFilterAlpha(int uri) {
        // 默认值为100
        int out = 100;
        // Looks in mFilterAlphaMap first and returns any value of 0 or more as is, without
        // clamping. Otherwise it looks the uri up in filterListInfos, replaces out-of-range values
        // with 100, and returns 100 when the uri is in neither. Example: a map entry of 70 gives
        // 70; an unknown uri gives 100.
        if (mFilterAlphaMap != null) {
            // 存储默认强度的数据，若无此数据则返回-1，反之则返回正确的值
            int temp = mFilterAlphaMap.get(uri, -1);
            //返回强度
            if (temp >= 0) {
                out = temp;
            } else {
                // 滤镜资源列表
                if (filterListInfos != null) {
                    int index = FastItemList.GetIndex(filterListInfos, uri);
                    if (index >= 0) {
                        // 取得对应的资源
                        FastDynamicListV2.ItemInfo info = filterListInfos.get(index);
                        if (info.m_ex instanceof Integer) {
                            out = (int) info.m_ex;
                            if (out < 0 || out > 100) {
                                out = 100;
                            }
                        }
                    }
                }
            }
        }
        return out;
    }

    /**
     * 显示加载框
     *
     * @param flag
     */
    public void setWaitUI(boolean flag, String str) {
        if (flag) {
            if (mWaitAnimDialog != null) {
                // The text changes only for a non-blank string; calls with "" keep the previous
                // text.
                if (str != null && !str.equals("") && str.trim().length() > 0) {
                    mWaitAnimDialog.SetText(str);
                }
                mWaitAnimDialog.show();
            }
        } else {
            if (mWaitAnimDialog != null) {
                mWaitAnimDialog.hide();
            }
        }
    }

    /**
     * 显示进度条圆圈
     *
     * @param seekBar
     * @param progress
     */
    private void showCircle(MySeekBar seekBar, int progress) {
        // Places the bubble over the thumb. Example: progress 50, track distance 300, bar left 232
        // gives x = 30 + 232 + 150, all in scaled px; y is the strip centre minus 3.
        float curX = ShareData.PxToDpi_xhdpi(30) + seekBar.getLeft() + seekBar.getMaxDistans() * progress / 100f;
        float curY = mCirclePanel.getHeight() / 2f - ShareData.PxToDpi_xhdpi(3);
        mCirclePanel.setCircle(curX, curY, mCirclePanelRadius);
        mCirclePanel.setText(String.valueOf(progress));
        mCirclePanel.show();
    }

    /**
     * 设置滤镜的强度值
     *
     * @param alpha
     */
    private void setViewFilterAlpha(int alpha) {
        // Only updates the stored value and the view's blend; no render is requested, unlike a
        // filter change.
        mFilterAlpha = alpha;
        if (mView != null) {
            mView.setFilterAlpha(alpha);
        }
    }

    /**
     * 设置"滤镜强度"条目的图片或文本
     *
     * @param info
     */
    private void setItemView(FilterItem info) {
        // Copies the item's name and current thumb into the expanded itemView.
        if (itemView != null && info != null) {
            itemView.nameText.setText(info.title);
            itemView.imageView.setImageBitmap(info.thumb);
        }
    }

    /**
     * 设置滤镜整个效果图的显示状态
     */
    private void SetViewState(boolean isFold) {
        // Folding moves the image down by half the list area's height (116 of 232 scaled px), and
        // unfolding moves it back. Each run starts from a fixed value, not from the current
        // translation. Input is blocked until the move ends.
        mView.clearAnimation();
        int start = isFold ? 0 : mBottomLayoutHeight / 2;
        int end = isFold ? mBottomLayoutHeight / 2 : 0;
        mUiEnabled = false;
        ObjectAnimator animator = ObjectAnimator.ofFloat(mView, "translationY", start, end);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mUiEnabled = true;
            }
        });
        animator.start();
    }

    /**
     * 设置滤镜底部功能列表的显示状态
     */
    private void SetBottomFrState(boolean isFold) {
        mBottomFr.clearAnimation();
        // Folding slides the container down by the list area's height, so only the 88 px button
        // bar on top remains on screen.
        int start = isFold ? 0 : mBottomLayoutHeight;
        int end = isFold ? mBottomLayoutHeight : 0;
        ObjectAnimator animator = ObjectAnimator.ofFloat(mBottomFr, "translationY", start, end);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                Filter4Page.this.mUiEnabled = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Filter4Page.this.mUiEnabled = true;
            }
        });
        animator.start();
    }

    /**
     * 设置FilterView底部的效果图
     * @param bottomBmp 效果图的Bitmap
     * @param invalidate 是否重绘
     */
    private void setViewBottomBmp(Bitmap bottomBmp, boolean invalidate) {
        // Recycles the view's previous bottom image before setting the new one; a null result
        // leaves the view unchanged.
        if (bottomBmp != null) {
            Bitmap orgImage = mView.getOrgImage();
            if (orgImage != null && !orgImage.isRecycled()) {
                orgImage.recycle();
            }
            // Set without a redraw; setViewTopBmp right after redraws once for both images.
            mView.setOrgImage(bottomBmp, invalidate);
        }
    }

    /**
     * 设置FilterView上层的效果图
     * @param topBmp 效果图的Bitmap
     * @param invalidate 是否重绘
     */
    private void setViewTopBmp(Bitmap topBmp, boolean invalidate) {
        // Same replace-and-recycle step for the view's mask image.
        if (topBmp != null) {
            Bitmap maskBmp = mView.getMaskBmp();
            if (maskBmp != null && !maskBmp.isRecycled()) {
                maskBmp.recycle();
            }
            mView.setMaskImage(topBmp, invalidate);
        }
    }

    /**
     * Posts code 8 with only type and strength; the render source is not resent, because the init
     * request already supplied the preview. MsgFilter later hides the dialog and re-enables input.
     */
    public void sendFilterMessage() {
        mUiEnabled = false;// 禁止操作
        setWaitUI(true, mContext.getResources().getString(R.string.processing));// 进入等待UI
        FilterHandler.FilterMsg filterMsg = new FilterHandler.FilterMsg();
        filterMsg.filterType = mFilterTypeUri;
        filterMsg.filterAlpha = mFilterAlpha;
        Message mMsg = mImageHandler.obtainMessage();
        mMsg.what = 8;
        mMsg.obj = filterMsg;
        mImageHandler.sendMessage(mMsg);
    }

    /**
     * Posts code 20 with the preview, the current filter, strength and both flags; MsgBlurDark
     * re-enables input.
     */
    public void sendBlurDarkMessage(){
        mUiEnabled = false;
        setWaitUI(true, mContext.getResources().getString(R.string.processing));// 进入等待UI
        FilterHandler.BlurDarkMsg blurdarkMsg = new FilterHandler.BlurDarkMsg();
        blurdarkMsg.mOrgBmp = mShowBmp;
        blurdarkMsg.filterType = mFilterTypeUri;
        blurdarkMsg.filterAlpha = mFilterAlpha;
        blurdarkMsg.hasBlur = isBlured;
        blurdarkMsg.hasDark = isDarked;
        Message mMsg = mImageHandler.obtainMessage();
        mMsg.what = 20;
        mMsg.obj = blurdarkMsg;
        mImageHandler.sendMessage(mMsg);
    }

    /**
     * Runs only once: it sets mQuit, so later taps and back presses are ignored. Code 6 carries no
     * payload, and the worker's reply reaches MsgCancel.
     */
    public void sendCancelMessage() {
        if (mUiEnabled && !mQuit && mView != null && !mView.getIsTouch()) {
            mUiEnabled = false;
            mQuit = true;
            Message msg = mImageHandler.obtainMessage();
            msg.what = 6;
            mImageHandler.sendMessage(msg);
        }
    }

    /**
     * Posts code 4 with the raw input, the output size and every current setting; the reply's
     * msg.obj is the finished bitmap handled by MsgSave. Like cancel, it sets mQuit, so it runs
     * once.
     */
    public void sendSaveMessage() {
        if (mUiEnabled && !mQuit && mView != null && !mView.getIsTouch()) {
            mUiEnabled = false;
            mQuit = true;
            setWaitUI(true, mContext.getString(R.string.saving));//加载框
            FilterHandler.SaveMsg saveMsg = new FilterHandler.SaveMsg();
            saveMsg.mImgs = mImgs;
            saveMsg.outSize = DEF_IMG_SIZE;
            saveMsg.filterType = mFilterTypeUri;
            saveMsg.filterAlpha = mFilterAlpha;
            saveMsg.hasBlur = isBlured;
            saveMsg.hasDark = isDarked;

            Message msg = mImageHandler.obtainMessage();
            msg.what = 4;
            msg.obj = saveMsg;
            mImageHandler.sendMessage(msg);
        }
    }

    /**
     * 对比按钮的状态
     *
     * @param forceHide
     */
    private void setCompareBtnState(boolean forceHide) {
        //按钮隐藏：强制隐藏或无任何效果，且按钮为显示状态
        if ((forceHide || (mFilterTypeUri == 0 && !isBlured && !isDarked)) && mCompareBtn.getVisibility() == View.VISIBLE) {
            // Hide branch: forced, or no effect is active (type 0, no blur, no dark) while the
            // button shows. It shrinks over 100 ms before hiding.
            mCompareBtn.animate().scaleX(0).scaleY(0).setDuration(100).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mCompareBtn.setVisibility(View.INVISIBLE);
                }
            });
        } else if (((mFilterTypeUri != 0 || isBlured || isDarked) && mCompareBtn.getVisibility() != View.VISIBLE)) {
            //按钮显示：有效果且按钮不为显示状态
            mCompareBtn.setScaleX(0);
            // Show branch: any active effect while hidden; it grows from scale 0.
            mCompareBtn.setScaleY(0);
            mCompareBtn.setVisibility(View.VISIBLE);
            // Clears the hide listener left on the shared ViewPropertyAnimator, so a later show is
            // not followed by a hide.
            mCompareBtn.animate().scaleX(1).scaleY(1).setDuration(100).setListener(null);
        }
    }

    /**
     * 初始化主界面、滤镜条目列表、效果图
     *
     * @param msg
     */
    private void MsgInit(Message msg) {
        // Applies the init result: both images, strength and the thumbnail, then selects and
        // scrolls to the item matching the requested type. It clears the message references, hides
        // the dialog and enables input.
        FilterHandler.FilterMsg params = (FilterHandler.FilterMsg) msg.obj;
        msg.obj = null;
        mView.setOrgImage(params.mBottomBmp);
        mView.setMaskImage(params.mTopBmp);
        mView.setFilterAlpha(params.filterAlpha);

        // The result's thumbnail goes to index 1, the no-filter entry.
        mItems.get(1).thumb = params.mThumb;

        for (int i = 0; i < mItems.size(); i++) {
            FilterItem item = mItems.get(i);
            if (item.type != -1) {
                if(item.type == params.filterType){
                    setItemView(item);
                    mFilterAdapter.setSelectedIndex(i);
                    // Scrolls so the initially selected filter is in view.
                    mFilterRecyclerView.smoothScrollToPosition(mFilterAdapter.getIsSelectedPosition());
                }
            }
        }

        params.mTopBmp = null;
        params.mBottomBmp = null;
        params.mThumb = null;

        setWaitUI(false, "");// 关闭加载框
        // This is the point where the page first accepts input.
        mUiEnabled = true;
    }

    /**
     * 更新滤镜条目缩略图
     *
     * @param msg
     */
    private void MsgFilterThumb(Message msg) {
        // Code 2: stores a thumbnail on the items whose type matches and redraws them; if that
        // type is the current one, the expanded itemView is refreshed too.
        FilterHandler.FilterMsg params = (FilterHandler.FilterMsg) msg.obj;
        msg.obj = null;

        for (int i = 0; i < mItems.size(); i++) {
            FilterItem item = mItems.get(i);
            if (item.type != -1) {
                if(item.type == params.type){
                    item.thumb = params.mThumb;
                    mFilterAdapter.notifyItemChanged(i);
                    if (params.type == mFilterTypeUri) {
                        setItemView(item);
                    }
                }
            }
        }

        params.mThumb = null;
    }

    /**
     * 普通滤镜渲图
     *
     * @param msg
     */
    private void MsgFilter(Message msg) {
        // Code 8: swaps in the rendered images, then re-enables input and moves the strength bar
        // to the strength actually used.
        FilterHandler.FilterMsg params = (FilterHandler.FilterMsg) msg.obj;
        msg.obj = null;

        setViewBottomBmp(params.mBottomBmp, false);
        setViewTopBmp(params.mTopBmp, true);
        mView.setFilterAlpha(params.filterAlpha);

        params.mBottomBmp = null;
        params.mTopBmp = null;

        setWaitUI(false, "");// 关闭加载框
        mUiEnabled = true;
        // Runs after input is enabled; the new progress goes through the seek bar listener,
        // updating the view's strength again.
        mFilterAlphaSeekBar.setProgress(params.filterAlpha);// 同步滤镜强度条
    }


    /**
     * 滤镜渲图，包含暗角和模糊
     * @param msg
     */
    private void MsgBlurDark(Message msg) {
        // Code 20: swaps in the rendered images like MsgFilter, but leaves the strength bar as it
        // was.
        FilterHandler.BlurDarkMsg params = (FilterHandler.BlurDarkMsg) msg.obj;
        msg.obj = null;

        setViewBottomBmp(params.mBottomBmp, false);
        setViewTopBmp(params.mTopBmp, true);
        mView.setFilterAlpha(params.filterAlpha);

        params.mBottomBmp = null;
        params.mTopBmp = null;

        setWaitUI(false, "");// 关闭加载框
        mUiEnabled = true;
    }

    /**
     * 取消保存
     *
     * @param msg
     */
    private void MsgCancel(Message msg) {
        // Hands the full decoded input back with the geometry for the return animation.
        if (m_site != null) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("img", mOrgBmp);
            params.putAll(getBackAnimParam());
            m_site.OnBack(params);
        }
    }

    /**
     * Return geometry: the view's current vertical offset, which is non-zero when folded, and the
     * hand-over image height as a float.
     */
    private HashMap<String, Object> getBackAnimParam() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("back_view_top_margin", mView.getTranslationY());
        params.put("back_img_h", (float)m_imgH);
        return params;
    }

    /**
     * 完成保存
     *
     * @param msg
     */
    private void MsgSave(Message msg) {
        // Hides the saving dialog and passes the rendered bitmap from msg.obj to the site.
        setWaitUI(false, "");// 关闭加载框
        if (m_site != null) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("img", (Bitmap) msg.obj);
            params.putAll(getBackAnimParam());
            msg.obj = null;
            m_site.OnSave(params);
        }
    }

    /**
     * Runs on the thread that created it in InitData and dispatches worker results by code. Codes
     * 8 and 20 also refresh the compare button, because a new effect may have been applied or
     * removed.
     */
    private class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    MsgFilterThumb(msg);
                    break;
                case 8:
                    MsgFilter(msg);
                    setCompareBtnState(false); //显示对比按钮
                    break;
                case 6:
                    MsgCancel(msg);
                    break;
                case 1:
                    MsgInit(msg);
                    break;
                case 4:
                    MsgSave(msg);
                    break;
                case 20:
                    MsgBlurDark(msg);
                    setCompareBtnState(false); //显示对比按钮
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 移除所有的信息
     */
    private void removeAllMessage() {
        // Removes every code the page uses from both queues, so no request starts and no reply
        // touches views after close.
        if (mUIHandler != null) {
            mUIHandler.removeMessages(4);
            mUIHandler.removeMessages(1);
            mUIHandler.removeMessages(20);
            mUIHandler.removeMessages(6);
            mUIHandler.removeMessages(8);
            mUIHandler.removeMessages(2);
        }

        if (mImageHandler != null) {
            mImageHandler.removeMessages(4);
            mImageHandler.removeMessages(1);
            mImageHandler.removeMessages(20);
            mImageHandler.removeMessages(6);
            mImageHandler.removeMessages(8);
            mImageHandler.removeMessages(2);
        }
    }

    /**
     * 底部功能列表按钮
     */
    private OnClickListener mBtnOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the centre button does anything here: it flips isFold and animates the image
            // and bottom frame together.
            if (!mUiEnabled || mQuit) return;

            if (v == mCenterBtn) {
                isFold = !isFold;
                SetViewState(isFold);
                SetBottomFrState(isFold);
                mCenterBtn.setBtnStatus(true, isFold);
            }
        }
    };

    private OnAnimationClickListener mOnAnimationClickListener = new OnAnimationClickListener() {
        @Override
        public void onTouch(View v) {
        }

        @Override
        public void onRelease(View v) {
        }

        @Override
        public void onAnimationClick(View v) {
            // A cancel is counted and sent the same way whether or not an effect is active; OK
            // also counts the chosen filter's own statistic when its id is positive.
            if (!mUiEnabled || mQuit) return;
            if (v == mCancelBtn) {
                TongJi2.AddCountByRes(getContext(), R.integer.修图_素材美化_滤镜_取消);
                if (mFilterTypeUri == 0 && !isBlured && !isDarked) {
                    sendCancelMessage();// 取消，不做保存
                } else {
                    sendCancelMessage();
                }
            } else if (v == mOkBtn) {
                TongJi2.AddCountByRes(getContext(), R.integer.修图_素材美化_滤镜_确认);
                if(mTongJiId > 0) TongJi2.AddCountByRes(getContext(), mTongJiId);
                sendSaveMessage();// 保存
            }
        }
    };

    /**
     * Callbacks from the FilterView: both image makers return null, and a touch on the image
     * disables the strength bar until the touch ends.
     */
    private FilterView.ControlCallback mControlCallback = new FilterView.ControlCallback() {
        @Override
        public Bitmap MakeShowImg(Object item, int outW, int outH) {
            return null;
        }

        @Override
        public Bitmap MakeOutputImg(Object item, int outW, int outH) {
            return null;
        }

        @Override
        public void isTouchDown(boolean isTouchDown) {
            if(mFilterAlphaSeekBar != null) mFilterAlphaSeekBar.setEnabled(!isTouchDown);
        }
    };

    /**
     * Same compare swap as the compare button, driven by touches on the image, skipped while the
     * button is held. It returns false, so the view still handles the touch.
     */
    private View.OnTouchListener mViewOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mUiEnabled && !mQuit) {
                if (!isCompareBtnTouch) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN: {
                            isViewTouch = true;
                            if (mView.getOrgImage() != null && mShowBmp != null) {
                                if ((mTempCompareBmp == null && !mView.getIsCompare())) {
                                    mTempCompareBmp = mView.getOrgImage();
                                    mView.setCompare(mShowBmp, true);
                                    mView.SetUIEnabled(true);
                                }
                            }
                            break;
                        }
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_POINTER_DOWN:
                            isViewTouch = false;
                            if (mTempCompareBmp != null && mView.getOrgImage() != null && mView.getIsCompare()) {
                                mView.setCompare(mTempCompareBmp, false);
                                mTempCompareBmp = null;
                                mView.SetUIEnabled(true);
                            }
                            break;
                    }
                }
            }
            return false;
        }
    };

    private MySeekBar.SeekBarListener mOnSeekBarListener = new MySeekBar.SeekBarListener() {

        @Override
        public void onProgressChanged(MySeekBar seekBar, int progress) {
            // Dragging updates the bubble and the view's strength live, with no render request.
            showCircle(seekBar, progress);
            setViewFilterAlpha(progress);
        }

        @Override
        public void onStartTrackingTouch(MySeekBar seekBar) {
            showCircle(seekBar, seekBar.getProgress());
            setViewFilterAlpha(seekBar.getProgress());
            if(mView != null){
                // Image interaction is off while the bar is dragged and back on when the drag
                // stops.
                mView.SetUIEnabled(false);
            }
        }

        @Override
        public void onStopTrackingTouch(MySeekBar seekBar) {
            if (mUiEnabled && !mQuit) {
                mCirclePanel.hide();
                // The bubble is hidden only while input is allowed; otherwise it stays up.
                setViewFilterAlpha(seekBar.getProgress());
            }
            if(mView != null){
                mView.SetUIEnabled(true);
            }
        }
    };

    private FilterAdapter.OnItemClickListener onItemClickListener = new FilterAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(int position, FilterItem info) {
            if (mUiEnabled && !mQuit) {
                // Applies a new filter only when the tapped type differs from the current one and
                // is not the placeholder, and the image is idle. It sets the default strength,
                // updates itemView, posts code 8 and centres the item.
                if (mFilterTypeUri != info.type && info.type != -1) {
                    if (mView != null) {
                        if (!mView.getIsTouch() && !mView.getIsCompare()) {
                            mFilterTypeUri = info.type;
                            mFilterName = info.title;// 滤镜类型的名称
                            mTongJiId = info.mTongJiId;
                            mFilterAdapter.setSelectedIndex(position);
                            // The bar's own progress is not set here; MsgFilter syncs it to the
                            // rendered strength.
                            setViewFilterAlpha(GetFilterAlpha(mFilterTypeUri));
                            setItemView(info);
                            sendFilterMessage();
                            mPosition = position;
                            // 普通滤镜被选中时，将条目移动到屏幕中心
                            scrollToCenter(mPosition);
                        }
                    }
                }
            }

            // A changed filter has just set mUiEnabled false through sendFilterMessage, so this
            // opens the strength bar only when the already selected filter is tapped again. Type 0
            // never opens it.
            if (mUiEnabled && mFilterTypeUri != 0 && mFilterTypeUri != -1) {
                if (mView != null) {
                    if (!mView.getIsTouch() && !mView.getIsCompare()) {
                        showSelectedItem();
                    }
                }
            }
        }

        @Override
        public void onItemBlurDark(int position, View view) {
            // 0号位是模糊/暗角条目
            if (mUiEnabled && position == 0 && view != null) {
                // Only StatusButton children of entry 0, with the image not being touched, are
                // handled; the id decides blur or darken.
                if (view instanceof StatusButton && !mView.getIsTouch()) {
                    int id = view.getId();
                    StatusButton stv = (StatusButton) view;
                    if (id == R.id.filter_btn_blur) {
                        if (isBlured) {
                            stv.showOff();
                        } else {
                            TongJi2.AddCountByRes(getContext(), R.integer.修图_素材美化_滤镜_虚化);
                            stv.showOn();
                        }
                        // Each toggle flips the flag, updates the button, counts statistics only
                        // when switching on, and requests a blur/dark render.
                        isBlured = isBlured ? false : true;
                        sendBlurDarkMessage();
                    } else if (id == R.id.filter_btn_dark) {
                        if (isDarked) {
                            stv.showOff();
                        } else {
                            TongJi2.AddCountByRes(getContext(), R.integer.修图_素材美化_滤镜_暗角);
                            stv.showOn();
                        }
                        isDarked = isDarked ? false : true;
                        sendBlurDarkMessage();
                    }
                    // Keeps the adapter's copy of both flags in step with this page's state.
                    mFilterAdapter.setBluredDarked(isBlured, isDarked, false);
                }
            }
        }
    };

    /**
     * Title of the last filter picked in the list, set together with mFilterTypeUri.
     */
    String mFilterName = null;
}
