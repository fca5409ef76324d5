/*
 * Shows a captured photo with a beauty-strength slider, a foldable filter list with per-filter
 * strength, blur and vignette toggles, and a watermark picker, then saves the result or hands it
 * to an editor. Image work never runs on the UI thread: each sendXxx method packs the current
 * state (mImgs, mOrgBmp, filter id and resource, alpha, blur, dark and the five tailor-made
 * values) into a BeautifyHandler message on a HandlerThread. The result comes back to UIHandler
 * under the same `what` code, and a matching MsgXxx method applies it. mUiEnabled, cleared before
 * each request and set again by the result handler or an animation end, keeps input from
 * overlapping work. The constructor runs InitData then InitUI; SetData later decodes the image,
 * restores or selects the starting filter, and onClose tears the thread and views down.
 */
package cn.garmevio.filterBeautify;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.acne.view.CirclePanel;
import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.beautify.RecomDisplayMgr;
import cn.garmevio.camera.ImageFile2;
import cn.garmevio.camera.RotationImg2;
import cn.garmevio.camera2.FilterItemSizes;
import cn.garmevio.camera3.util.PercentUtil;
import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;
import cn.garmevio.face.FaceDataV2;
import cn.garmevio.filter4.FilterListBuilder;
import cn.garmevio.filter4.WatermarkAdapter;
import cn.garmevio.filter4.WatermarkItem;
import cn.garmevio.filter4.recycle.FilterAdapter;
import cn.garmevio.filter4.recycle.FilterBaseView;
import cn.garmevio.filterBeautify.site.FilterBeautifySite;
import cn.garmevio.filterPendant.MyStatusButton;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.FileCacheMgr;
import cn.garmevio.framework.IPage;
import cn.garmevio.image.filter;
import cn.garmevio.makeup.MySeekBar;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.BaseExAdapter;
import cn.garmevio.resource.AbsDownloadMgr;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.FilterResManager;
import cn.garmevio.resource.IDownload;
import cn.garmevio.resource.RecommendRes;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.WatermarkResManager;
import cn.garmevio.setting.SettingInfo;
import cn.garmevio.setting.SettingInfoMgr;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.statistics.TongJiUtils;
import cn.garmevio.system.SysConfig;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.AnimationView;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.DrawableUtils;
import cn.garmevio.utils.OnAnimationClickListener;
import cn.garmevio.utils.Utils;
import cn.garmevio.utils.WaitAnimDialog;

import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;

/**
 * Page hosted by a FilterBeautifySite. All selection state lives in fields, and the message
 * senders read it at send time, so a field must be updated before its sendXxx call.
 */
public class FilterBeautifyPage extends IPage
{
    /**
     * Keys for m_site.extras, written by setOnRestoreParams and read by getOnRestoreParams;
     * initParams treats the presence of IS_BACK alone as a request to restore.
     */
    public static final  String FILTER_TYPE    = "filter_type";
    public static final  String IS_BLUR       = "is_blur";
    public static final  String IS_DARK       = "is_dark";
    public static final  String ADJUST_VALUE   = "adjust_value";
    public static final  String FILTER_ALPHA   = "filter_alpha";
    public static final String IS_SHAPE        = "is_shape";
    public static final String IS_BACK         = "is_back";
    public static final String TAILOR_MADE_PARAMS = "tailor_made_params";
    public static final String WATERMARKID   = "water_mark_id";

    /**
     * Total length in milliseconds of the overlay frame animation; initOverAnimRes divides it
     * evenly among its frames.
     */
    private static final int S_SHOW_OVER_TIME = 1000;

    /**
     * Size of the image view: the full real screen width, and the real screen height less 320
     * xhdpi pixels kept for the controls. The overlay animation view and InitMsg use the same
     * size.
     */
    private int mViewFrW;
    private int mViewFrH;
    private BeautifyViewVerFilter mView;

    /**
     * Cleared before every image-thread request and during panel and list animations; the result
     * handlers and animation ends set it again. While false, clicks, item drops and slider drops
     * are ignored.
     */
    private boolean mUiEnabled = true;
    private HandlerThread mImageThread;
    private BeautifyHandler mImageHandler;
    private UIHandler mUIHandler;
    private FrameLayout mBottomBar;
    private MyStatusButton mCenterBtn;
    private FrameLayout mGlassBar;
    private WaitAnimDialog m_waitDialog;
    private boolean mFromCamera = false;
    private ConfirmDialog mExitDialog;
    /**
     * Non-null only while the compare button is held; it then holds the processed image the view
     * showed before the original replaced it. MsgAdjust and MsgBlurDark write new results here
     * during a comparison, so the release shows the newest result.
     */
    private Bitmap temp_compare_bmp = null;
    private int mLayoutMode = -1;
    /**
     * Five tailor-made values. Index 0 is the beauty strength, mirrored by mAdjustValue; indices 0
     * to 4 go into the five size fields of every message. initParams fills {80, 5, 10, 0, 0} when
     * the array is missing or does not have exactly five entries.
     */
    private int[] mCameraTailorMadeParams;
    private int mAdjustValue;
    /**
     * Id of the active filter; 0 stands for the original image in this page, while -12 is the list
     * id of the original item.
     */
    private int mFilterUri;
    private int mFilterAlpha;
    /**
     * Statistics id of the chosen filter; -1 means none yet, and only values above 0 are reported
     * when saving.
     */
    private int mFilterTonjiId = -1;
    private FrameLayout colorCantainer;
    /**
     * Set when the site extras carry IS_BACK; setDatas then rebuilds the previous state instead of
     * selecting a starting filter.
     */
    public boolean isRestore;
    /**
     * Selected watermark, 1 by default. InitData reads a stored value, and MsgSave and MsgAdvanced
     * store the current one.
     */
    private int mWaterMarkId = 1;
    private ImageView mOkBtn;
    private FrameLayout mWaterMarkFr;
    /**
     * True while the watermark panel is open. Touching the image or pressing the panel's header
     * button closes it.
     */
    private boolean isWatermarkState;

    private WatermarkAdapter mWatermarkAdapter;
    private RecyclerView mWatermarkRecyclerView;
    protected FilterBeautifySite m_site;
    /**
     * Set when a save or cancel has started; from then on clicks and slider drops are ignored.
     * MsgSave clears it again if saving fails.
     */
    private boolean mQuit;
    private FilterItemSizes mConfig;
    private LinearLayout mWaterMarkBottomFr;
    private MyStatusButton mWaterMarkCenterBtn;
    protected boolean isBusiness = false;
    protected FrameLayout mBannerView;
    protected ImageView mBannerImageView;
    /**
     * Once cleared, by the banner's close view or by opening its link, it stays false for the life
     * of the page, so no later selection builds a banner.
     */
    private boolean isShowAdBanner = true; // 是否显示广告条
    /**
     * Created by MsgFilterRes for filters 247 to 250; it removes the banner two seconds after the
     * filter result arrives.
     */
    protected  CountDownTimer mCountDownTimer;

    /**
     * Last value passed to setWaterMark; MsgAdvanced forwards it to the filter editor.
     */
    private boolean hasWatermark;
    /**
     * Decoded display image and the source of every processing request. MsgSave drops the
     * reference after a successful save.
     */
    private Bitmap mOrgBmp;
    private FrameLayout mAdvancedBtn;
    private boolean isShowAdvancedBtn = true;
    /**
     * setWaterMark uses the animated add while this is true and then clears it. The watermark
     * picker reads it the same way but sets it back to true after each pick, so picks after the
     * first one animate.
     */
    private boolean isDoWaterAlphaAnim = true;


    /**
     * Receives gestures and state changes from the image view.
     */
    private BeautifyViewVerFilter.TouchCallback mViewControlCB = new BeautifyViewVerFilter.TouchCallback()
    {
        @Override
        public void onFingerDown(int fingerCount)
        {
            // The beauty slider is disabled while a finger is on the image and enabled again in
            // onFingerUp.
            if(mBeautifyAdjustSeekBar != null)
            {
                mBeautifyAdjustSeekBar.setEnabled(false);
            }
            // A finger on the image closes an open watermark panel. Otherwise it folds an unfolded
            // filter list by clicking the center button; that click goes through mOnClickListener,
            // so it is dropped while the page is busy or quitting.
            if(isWatermarkState)
            {
                isWatermarkState = false;
                showWaterMarkFr(false);
            }
            else
            {
                if(!isFold)
                {
                    mCenterBtn.performClick();
                }
            }
        }

        @Override
        public void onFingerUp(int fingerCount)
        {
            if(mBeautifyAdjustSeekBar != null)
            {
                mBeautifyAdjustSeekBar.setEnabled(true);
            }
        }

        @Override
        public void updateAlpha(int filterAlpha)
        {
            // Only the field is updated here; no message is sent and the filter item's seekbar is
            // not moved.
            mFilterAlpha = filterAlpha;
        }

        @Override
        public void isClickWaterMask()
        {
            // Each tap on the watermark toggles the panel, and the flag always matches the last
            // direction requested.
            isWatermarkState = !isWatermarkState;
            showWaterMarkFr(isWatermarkState);
        }
    };

    /**
     * Listener for the filter list: it handles the strength seekbar of the selected item and item
     * selection.
     */
    private FilterAdapter.SeekBarListener mOnItemClickListener = new FilterAdapter.SeekBarListener()
    {
        @Override
        public void onProgressChanged(MySeekBar seekBar, int progress)
        {
            // Places the value bubble over the thumb: fixed list offsets, 15 scaled pixels, the
            // seekbar's left edge, and the progress share of its travel. For example, progress 50
            // with a travel of 400 adds 200 px. The y value centers the bubble in its panel, 3
            // scaled pixels higher.
            float circleX = mConfig.offsetLeft + mConfig.offsetRight * 2 + PercentUtil.WidthPxToPercent(15) + seekBar.getLeft() + seekBar.getMaxDistans() * progress / 100f;
            float circleY = mItemCirclePanel.getHeight() / 2f - PercentUtil.HeightPxToPercent(3);
            showCircle(mItemCirclePanel, progress, circleX, circleY);
            // The strength is applied in the view while dragging, so changing it needs no round
            // trip to the image thread.
            setFilterAlpha(progress);
        }

        @Override
        public void onStartTrackingTouch(MySeekBar seekBar)
        {
            float circleX = mConfig.offsetLeft + mConfig.offsetRight * 2 + PercentUtil.WidthPxToPercent(15) + seekBar.getLeft() + seekBar.getMaxDistans() * seekBar.getProgress() / 100f;
            float circleY = mItemCirclePanel.getHeight() / 2f - PercentUtil.HeightPxToPercent(3);
            showCircle(mItemCirclePanel, seekBar.getProgress(), circleX, circleY);
            setFilterAlpha(seekBar.getProgress());
            // The image view ignores touches while the thumb is being dragged; the stop handler
            // enables it again.
            setViewUiEnabled(false);
        }

        @Override
        public void onStopTrackingTouch(MySeekBar seekBar)
        {
            // A drop that arrives while the page is busy or quitting leaves the bubble, alpha and
            // adapter progress as they were.
            if(mUiEnabled && !mQuit)
            {
                hideCircle(mItemCirclePanel);
                setFilterAlpha(seekBar.getProgress());
                setSeekBarProgress(seekBar.getProgress());
                setViewUiEnabled(true);
            }
        }

        @Override
        public void onSeekBarStop(MySeekBar seekBar)
        {
            // The list itself is locked and unlocked through these two callbacks while its seekbar
            // is in use.
            if(mFilterFr != null)
            {
                mFilterFr.setUiEnable(false);
            }
        }

        @Override
        public void onSeekBarToggled(MySeekBar seekBar, boolean selected)
        {
            if(mFilterFr != null)
            {
                mFilterFr.setUiEnable(true);
            }
        }

        @Override
        public void onExItemClick(BaseExAdapter.ExItem info, int parentIndex, int subIndex)
        {
            if(info == null)
            {
                return;
            }
            // childIds[0] picks the item kind: -15 is a recommendation, -14 opens the download
            // page, -13 is the blur and vignette header, and -12 is the original image. Any other
            // value is a filter group, where subIndex picks the filter.
            switch(info.childIds[0])
            {
                case -15:
                {
                    cancelCountDownTimer();
                    removeBannerView();
                    // The item's extra is read as a list of RecommendRes; openRecommendView shows
                    // only the first entry.
                    openRecommendView((ArrayList) ((FilterAdapter.ItemInfo) info).extra, ResType.FILTER.GetValue());
                    MyBeautyStat.onClickByRes(R.string.拍照_拍照预览页_滤镜列表_滤镜推广位);
                    break;
                }
                case -14:
                {
                    cancelCountDownTimer();
                    removeBannerView();
                    TongJi2.AddCountByRes(getContext(), R.integer.拍照_预览_滤镜_预览_滤镜下载更多);
                    openDownloadMorePage(ResType.FILTER);
                    break;
                }
                case -13:
                {
                    // Toggles are applied only when the page is idle and the image is neither
                    // touched nor being compared; otherwise the click changes nothing.
                    if(mUiEnabled && mView != null && !mView.getIsTouch() && !mView.getIsCompare())
                    {
                        // The header item keeps blur in its pinned flag and vignette in its hidden
                        // flag.
                        boolean isSelectBlur = ((FilterAdapter.HeadInfo) info).pinned;
                        boolean isSelectDark = ((FilterAdapter.HeadInfo) info).hidden;
                        // A statistics event is logged only for a toggle whose state actually
                        // changed.
                        if(isBlured != isSelectBlur)
                        {
                            MyBeautyStat.onClickByRes(R.string.拍照_拍照预览页_滤镜列表_虚化);
                        }
                        if(isDarked != isSelectDark)
                        {
                            MyBeautyStat.onClickByRes(R.string.拍照_拍照预览页_滤镜列表_暗角);
                        }
                        isBlured = isSelectBlur;
                        isDarked = isSelectDark;
                        sendBlurDarkMessage();
                    }
                    break;
                }
                case -12:
                {
                    MyBeautyStat.onClickByRes(R.string.拍照_拍照预览页_滤镜列表_滤镜_原图);
                    // Choosing the original again while it is already shown does nothing.
                    // Otherwise the id becomes 0, the alpha becomes the resource's default (100
                    // when no resource is found), and sendInitMsg rebuilds the display from
                    // scratch.
                    if(mFilterUri != info.id)
                    {
                        mFilterUri = 0;
                        mFilterRes = FilterResManager.getInstance().findRes(0);
                        mFilterTonjiId = R.integer.拍照_预览_滤镜_预览_滤镜_原图;
                        mFilterAlpha = mFilterRes != null ? mFilterRes.m_filterAlpha : 100;
                        sendInitMsg();
                    }
                    cancelCountDownTimer();
                    removeBannerView();
                    break;
                }
                default:
                {
                    // subIndex 0 is the group's own cell, so only a filter inside the group
                    // counts, and picking the active filter again is ignored.
                    if(subIndex > 0 && mFilterUri != info.childIds[subIndex])
                    {
                        mFilterUri = info.childIds[subIndex];
                        mFilterRes = FilterResManager.getInstance().findRes(mFilterUri);
                        if(mFilterRes != null)
                        {
                            // The vignette follows the filter's own default, replacing the user's
                            // last choice; blur is kept as it was.
                            isDarked = mFilterRes.m_isHasvignette;
                            // No request is sent when the id has no resource, and
                            // sendFilterResMessage also skips a resource without data; in both
                            // cases the display keeps the old filter.
                            sendFilterResMessage(mFilterRes);
                        }
                        setBlurDark(isBlured, isDarked);
                        // Item 0 is the header, so its flags are refreshed and redrawn to match
                        // the blur and vignette now in effect.
                        if(mListInfos != null && mListInfos.size() > 0)
                        {
                            ((FilterAdapter.HeadInfo) mListInfos.get(0)).pinned = isBlured;
                            ((FilterAdapter.HeadInfo) mListInfos.get(0)).hidden = isDarked;
                            if(mFilterAdapter != null)
                            {
                                mFilterAdapter.notifyItemChanged(0);
                            }
                        }

                        // filters 247-250 come with an ad banner
                        if(mFilterUri != 247 && mFilterUri != 248 && mFilterUri != 249 && mFilterUri != 250)
                        {
                            cancelCountDownTimer();
                            removeBannerView();
                            break;
                        }

                        // The banner is built once, inside colorCantainer 318 scaled pixels above
                        // the bottom. Its top-right text view closes it and turns banners off for
                        // the rest of the page.
                        if(mBannerView == null && isShowAdBanner)
                        {
                            mBannerView = new FrameLayout(getContext());
                            mBannerView.setOnClickListener(mOnClickListener);
                            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            fl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                            fl.bottomMargin = PercentUtil.HeightPxToPercent(318);
                            colorCantainer.addView(mBannerView, fl);

                            mBannerImageView = new ImageView(getContext());
                            FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            fl1.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                            mBannerView.addView(mBannerImageView, fl1);

                            TextView textView = new TextView(getContext());
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    isShowAdBanner = false;
                                    removeBannerView();
                                    cancelCountDownTimer();
                                }
                            });
                            FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(PercentUtil.WidthPxToPercent(60), PercentUtil.HeightPxToPercent(60));
                            fl2.gravity = Gravity.TOP | Gravity.RIGHT;
                            fl2.topMargin = PercentUtil.HeightPxToPercent(16);
                            mBannerView.addView(textView, fl2);
                        }

                        // Each of the four ids has its own tracking string and banner drawable;
                        // any other id never reaches this point.
                        String trackStr = null;
                        int resId = 0;
                        if(mFilterUri == 247)
                        {
                            trackStr = "http://tracker.example/cav/fe0a01a3d9/0065503130/?url=https://static.example/images/blank.gif";
                            resId = R.drawable.filter_banner_giorgio_armani_247;
                        }
                        else if(mFilterUri == 248)
                        {
                            trackStr = "http://tracker.example/cav/fe0a01a3d9/0065503131/?url=https://static.example/images/blank.gif";
                            resId = R.drawable.filter_banner_giorgio_armani_248;
                        }
                        else if(mFilterUri == 249)
                        {
                            trackStr = "http://tracker.example/cav/fe0a01a3d9/0065503132/?url=https://static.example/images/blank.gif";
                            resId = R.drawable.filter_banner_giorgio_armani_249;
                        }
                        else if(mFilterUri == 250)
                        {
                            trackStr = "http://tracker.example/cav/fe0a01a3d9/0065503133/?url=https://static.example/images/blank.gif";
                            resId = R.drawable.filter_banner_giorgio_armani_250;
                        }

                        if(isShowAdBanner && mBannerImageView != null)
                        {
                            // A bounds-only decode gives the aspect ratio without loading pixels,
                            // and the height is the screen width divided by it. For example, a
                            // 1080 × 270 drawable has ratio 4, so on a 720-wide screen the banner
                            // is 180 high.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeResource(getResources(), resId, options);
                            float scale = options.outWidth * 1.0f / options.outHeight;
                            options.inJustDecodeBounds = false;
                            ViewGroup.LayoutParams layoutParams = mBannerImageView.getLayoutParams();
                            layoutParams.height = (int) (ShareData.m_screenRealWidth / scale);
                            layoutParams.width = ShareData.m_screenRealWidth;
                            mBannerImageView.requestLayout();
                            mBannerImageView.setImageResource(resId);
                        }

                        if(!TextUtils.isEmpty(trackStr))
                        {
                            Utils.UrlTrigger(getContext(), trackStr);
                        }
                        // Any earlier timer is stopped here; MsgFilterRes starts a fresh one once
                        // the new filter has been processed.
                        cancelCountDownTimer();
                    }
                    break;
                }
            }
        }

        @Override
        public void onItemPressed(AbsAdapter.ItemData info, int index)
        {

        }

        @Override
        public void onItemLongPress(AbsAdapter.ItemData info, int index)
        {

        }

        @Override
        public void onItemClick(AbsAdapter.ItemData info, int index)
        {

        }

        @Override
        public void onExItemPressed(BaseExAdapter.ExItem info, int parentIndex, int subIndex)
        {

        }

        @Override
        public void onExItemLongPress(BaseExAdapter.ExItem info, int parentIndex, int subIndex)
        {

        }
    };

    private RecomDisplayMgr mRecomView;

    /**
     * Filter list items from FilterListBuilder. Item 0 is the header that carries the blur and
     * vignette flags, and it is rebuilt after downloads.
     */
    private ArrayList<FilterAdapter.ItemInfo> mListInfos;
    private boolean isDarked;
    private boolean isBlured;


    /**
     * Must run before InitUI, which reads the sizes and config set here. It starts the image
     * thread, wires BeautifyHandler to post its results to mUIHandler, and loads the overlay
     * frames on a separate thread; showOverAnimView checks that list before using it.
     */
    public void InitData(Context context)
    {
        ShareData.InitData(context);

        // Cached filter files are deleted each time the page is created.
        filter.deleteAllCacheFilterFile();

        mViewFrW = ShareData.m_screenRealWidth;
        mViewFrH = ShareData.m_screenRealHeight - ShareData.PxToDpi_xhdpi(320);
        mItemSeekBarLeftMargin = PercentUtil.HeightPxToPercent(60);
        mCirclePanelRadius = PercentUtil.WidthPxToPercent(55);

        mAdjustValue = 80;
        mFilterAlpha = 100;

        mUIHandler = new UIHandler();
        mImageThread = new HandlerThread("beautify_handler_thread");
        mImageThread.start();
        mImageHandler = new BeautifyHandler(mImageThread.getLooper(), getContext(), mUIHandler);

        new Thread(new Runnable() {
            @Override
            public void run() {
                mOverAnimDatas = initOverAnimRes();
            }
        }).start();

        mConfig = new FilterItemSizes();
        mListInfos = FilterListBuilder.buildFilterItems(getContext(), false);

        if(DownloadMgr.getInstance() != null)
        {
            DownloadMgr.getInstance().AddDownloadListener(mDownloadListener);
        }

        // The stored id is parsed only when CheckTag returns false; Integer.parseInt throws on a
        // non-numeric value. An id that is no longer in the watermark list falls back to 1.
        if(!TagMgr.CheckTag(getContext(), "filter_watermark_id"))
        {
            mWaterMarkId = Integer.parseInt(TagMgr.GetTagValue(getContext(), "filter_watermark_id"));
            WatermarkItem item = getWaterMarkById(mWaterMarkId);
            if(item == null)
            {
                mWaterMarkId = 1;
            }
        }
    }

    /**
     * Builds data and views now; the image and parameters arrive later through SetData.
     */
    public FilterBeautifyPage(Context context, BaseSite site)
    {
        super(context, site);
        m_site = (FilterBeautifySite)site;
        InitData(getContext());
        InitUI(getContext());

        MyBeautyStat.onPageStartByRes(R.string.拍照_拍照预览页_主页面);
        TongJiUtils.onPageStart(getContext(), R.string.拍照_滤镜);
    }

    private FilterBaseView mFilterFr;
    private CirclePanel mItemCirclePanel;
    private FilterAdapter mFilterAdapter;
    private int mItemSeekBarLeftMargin;

    /**
     * Adds layers in z-order: the image view at index 0, then the beauty slider bar,
     * colorCantainer (glass background, filter list and bottom bar), the watermark panel, two
     * value bubbles and the compare button.
     */
    public void InitUI(Context context)
    {
        mView = new BeautifyViewVerFilter(getContext());
        mView.setTouchCallback(mViewControlCB);

        FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(mViewFrW, mViewFrH);
        fp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        mView.setLayoutParams(fp);
        addView(mView, 0);

        mAdjustBar = new LinearLayout(getContext());
        mAdjustBar.setOrientation(LinearLayout.VERTICAL);
        mAdjustBar.setBackgroundColor(Color.TRANSPARENT);

        fp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The slider bar sits 108 scaled pixels from the bottom when virtual navigation keys take
        // height, and 118 otherwise.
        if(ShareData.getCurrentVirtualKeyHeight((Activity) getContext()) > 0)
        {
            fp.bottomMargin = PercentUtil.HeightPxToPercent(108);
        }
        else
        {
            fp.bottomMargin = PercentUtil.HeightPxToPercent(118);

        }
        mAdjustBar.setLayoutParams(fp);
        addView(mAdjustBar);

        FrameLayout container = new FrameLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PercentUtil.HeightPxToPercent(60));
        lp.topMargin = PercentUtil.HeightPxToPercent(20);
        container.setLayoutParams(lp);
        mAdjustBar.addView(container);

        // Hidden until setDatas applies the show_advance parameter.
        mAdvancedBtn = new FrameLayout(context);
        mAdvancedBtn.setVisibility(View.GONE);
        mAdvancedBtn.setBackgroundDrawable(DrawableUtils.shapeDrawable(ImageUtils.GetSkinColor(), PercentUtil.HeightPxToPercent(30)));
        mAdvancedBtn.setOnTouchListener(mOnAnimationClickListener);
        fp = new FrameLayout.LayoutParams(PercentUtil.WidthPxToPercent(158), PercentUtil.HeightPxToPercent(60));
        fp.gravity = Gravity.NO_GRAVITY | Gravity.BOTTOM | Gravity.RIGHT;
        fp.setMargins(0, 0, PercentUtil.WidthPxToPercent(30), 0);
        mAdvancedBtn.setLayoutParams(fp);
        container.addView(mAdvancedBtn);

        {
            TextView arrow = new TextView(context);
            {
                arrow.setText(R.string.filterbeautify_page_advanced_tip);
                arrow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                arrow.setTextColor(Color.WHITE);
                fp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                fp.gravity = Gravity.NO_GRAVITY | Gravity.CENTER;
                arrow.setLayoutParams(fp);
            }
            mAdvancedBtn.addView(arrow);
        }


        FrameLayout container2 = new FrameLayout(context);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PercentUtil.HeightPxToPercent(100));
        container2.setLayoutParams(lp);
        mAdjustBar.addView(container2);

        // The beauty slider runs from 0 to 100 and starts at mAdjustValue (80); setDatas replaces
        // that with the first tailor-made value.
        mBeautifyAdjustSeekBar = new MySeekBar(getContext());
        mBeautifyAdjustSeekBar.setMax(100);
        mBeautifyAdjustSeekBar.setProgress(mAdjustValue);
        mBeautifyAdjustSeekBar.setOnProgressChangeListener(mBeautifyAdjustOnSeekBarListener);
        fp = new FrameLayout.LayoutParams(PercentUtil.WidthPxToPercent(610), PercentUtil.HeightPxToPercent(100));
        fp.gravity = Gravity.NO_GRAVITY | Gravity.CENTER;
        mBeautifyAdjustSeekBar.setLayoutParams(fp);
        container2.addView(mBeautifyAdjustSeekBar);

        colorCantainer= new FrameLayout(context);
        colorCantainer.setBackgroundColor(Color.TRANSPARENT);
        // Starting the container 232 scaled pixels down hides the list below the screen and leaves
        // only the bottom bar showing; filterContainerAnim moves it between 232 and 0.
        colorCantainer.setTranslationY(PercentUtil.HeightPxToPercent(232));

        fp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        colorCantainer.setLayoutParams(fp);
        addView(colorCantainer);

        mGlassBar = new FrameLayout(context);
        fp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PercentUtil.HeightPxToPercent(232));
        fp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mGlassBar.setLayoutParams(fp);
        colorCantainer.addView(mGlassBar, 0);

        mFilterAdapter = new FilterAdapter(mConfig);
        // Equal top and bottom padding centers the items in the 232-high list. For example, an
        // item height of 180 gives 26 above and 26 below.
        mConfig.paddingTop = (PercentUtil.HeightPxToPercent(232) - mConfig.itemHeight) / 2;
        mConfig.paddingBottom = mConfig.paddingTop;
        mFilterAdapter.setItems(mListInfos);
        mFilterAdapter.setListener(mOnItemClickListener);
        mFilterFr = new FilterBaseView(context, mFilterAdapter);
        fp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PercentUtil.HeightPxToPercent(232));
        fp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mFilterFr.setLayoutParams(fp);

        colorCantainer.addView(mFilterFr);

        mBottomBar = new FrameLayout(getContext());
        mBottomBar.setBackgroundColor(Color.WHITE);
        fp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PercentUtil.HeightPxToPercent(88));
        fp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The bar sits one list height above the container's bottom, so in the folded state it
        // lands at the bottom of the screen.
        fp.bottomMargin = PercentUtil.HeightPxToPercent(232);

        mBottomBar.setLayoutParams(fp);
        mBottomBar.setOnClickListener(mOnClickListener);
        colorCantainer.addView(mBottomBar);

        mCancelBtn = new ImageView(context);
        mCancelBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mCancelBtn.setImageResource(R.drawable.beautify_cancel);
        mCancelBtn.setPadding(ShareData.PxToDpi_xhdpi(22), 0, ShareData.PxToDpi_xhdpi(22), 0);
        fp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fp.gravity = Gravity.NO_GRAVITY | Gravity.CENTER_VERTICAL | Gravity.LEFT;
        mCancelBtn.setLayoutParams(fp);
        mBottomBar.addView(mCancelBtn);
        mCancelBtn.setOnTouchListener(mOnAnimationClickListener);

        mCenterBtn = new MyStatusButton(getContext());
        mCenterBtn.setData(R.drawable.filterbeautify_color_icon, getContext().getString(R.string.filterpage_filter));
        mCenterBtn.setBtnStatus(true, true);
        mCenterBtn.setOnClickListener(mOnClickListener);
        // The center button shows a new badge while the tag check returns true; the first fold or
        // unfold clears it.
        mCenterBtn.setNewStatus(TagMgr.CheckTag(context, "adv_filter_beauty_new"));
        fp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fp.gravity = Gravity.NO_GRAVITY | Gravity.CENTER;
        mCenterBtn.setLayoutParams(fp);
        mBottomBar.addView(mCenterBtn);

        mOkBtn = new ImageView(context);
        mOkBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mOkBtn.setImageResource(R.drawable.beautify_ok);
        mOkBtn.setPadding(ShareData.PxToDpi_xhdpi(22), 0, ShareData.PxToDpi_xhdpi(22), 0);
        ImageUtils.AddSkin(getContext(), mOkBtn);
        fp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fp.gravity = Gravity.NO_GRAVITY | Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        mOkBtn.setLayoutParams(fp);
        mOkBtn.setOnTouchListener(mOnAnimationClickListener);
        mBottomBar.addView(mOkBtn);

        {

            // The watermark panel is a separate top layer made of an 88-high header and a 232-high
            // list. It starts hidden and is clickable, so its touches do not reach the views
            // below.
            mWaterMarkBottomFr = new LinearLayout(getContext());
            mWaterMarkBottomFr.setOrientation(LinearLayout.VERTICAL);
            mWaterMarkBottomFr.setVisibility(View.GONE);
            mWaterMarkBottomFr.setClickable(true);
            fp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            fp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            mWaterMarkBottomFr.setLayoutParams(fp);
            addView(mWaterMarkBottomFr);

            FrameLayout mWaterMarkCenterFr = new FrameLayout(getContext());
            mWaterMarkCenterFr.setBackgroundColor(Color.WHITE);
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PercentUtil.HeightPxToPercent(88));
            lp.gravity = Gravity.NO_GRAVITY | Gravity.CENTER_HORIZONTAL;
            mWaterMarkCenterFr.setLayoutParams(lp);
            mWaterMarkBottomFr.addView(mWaterMarkCenterFr);

            mWaterMarkCenterBtn = new MyStatusButton(getContext());
            mWaterMarkCenterBtn.setData(R.drawable.filterbeautify_watermark_icon, getContext().getString(R.string.filterpage_watermark));
            mWaterMarkCenterBtn.setBtnStatus(true, false);
            mWaterMarkCenterBtn.setOnClickListener(mOnClickListener);
            fp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            fp.gravity = Gravity.NO_GRAVITY | Gravity.CENTER;
            mWaterMarkCenterBtn.setLayoutParams(fp);
            mWaterMarkCenterFr.addView(mWaterMarkCenterBtn);

            mWaterMarkFr = new FrameLayout(getContext());
            fp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PercentUtil.HeightPxToPercent(232));
            fp.gravity = Gravity.NO_GRAVITY | Gravity.CENTER_HORIZONTAL;
            mWaterMarkBottomFr.addView(mWaterMarkFr, fp);

            InitWaterMarkUI();
        }


        // The beauty slider's value bubble, placed 260 scaled pixels from the bottom; the next
        // panel serves the filter seekbar at 196.
        mCirclePanel = new CirclePanel(getContext());
        fp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PercentUtil.HeightPxToPercent(120));
        fp.bottomMargin = PercentUtil.HeightPxToPercent(260);
        fp.gravity = Gravity.NO_GRAVITY | Gravity.BOTTOM;
        addView(mCirclePanel, fp);

        mItemCirclePanel = new CirclePanel(getContext());
        fp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PercentUtil.HeightPxToPercent(120));
        fp.bottomMargin = PercentUtil.HeightPxToPercent(196);
        fp.gravity = Gravity.NO_GRAVITY | Gravity.BOTTOM;
        addView(mItemCirclePanel, fp);

        ImageView mCompareBtn = new ImageView(getContext());
        mCompareBtn.setImageResource(R.drawable.beautify_compare);
        mCompareBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        fp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fp.gravity = Gravity.TOP | Gravity.RIGHT;
        fp.setMargins(0, ShareData.PxToDpi_xhdpi(18), ShareData.PxToDpi_xhdpi(18), 0);
        mCompareBtn.setLayoutParams(fp);
        addView(mCompareBtn);

        {
            mCompareBtn.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // This guard covers only the switch below; a release always passes it, so a
                    // running comparison ends. The listener still returns true, so touches on the
                    // compare button are always consumed, even while the page is busy or quitting.
                    if((mUiEnabled && !mQuit) || event.getAction() == MotionEvent.ACTION_UP)

                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: {
                                MyBeautyStat.onClickByRes(R.string.拍照_拍照预览页_主页面_对比按钮);
                                TongJi2.AddCountByRes(getContext(), R.integer.拍照_预览_对比按钮);

                                // A press starts a comparison only when both images exist and none
                                // is running: the processed image is parked in temp_compare_bmp
                                // and the original is shown.
                                if (mView.getOrgImage() != null && mOrgBmp != null && temp_compare_bmp == null && !mView.getIsCompare()) {
                                    temp_compare_bmp = mView.getOrgImage();
                                    mView.setCompare(mOrgBmp, true);
                                    setViewUiEnabled(true);
                                }
                            }
                            break;
                            case MotionEvent.ACTION_UP:
                                // The release puts back whatever temp_compare_bmp holds, which may
                                // be a newer result that arrived during the press.
                                if (temp_compare_bmp != null && mView.getOrgImage() != null && mView.getIsCompare()) {
                                    mView.setCompare(temp_compare_bmp, false);
                                    temp_compare_bmp = null;
                                    setViewUiEnabled(true);
                                }
                                break;
                        }
                    return true;
                }
            });
        }

        // The busy dialog is anchored 358 scaled pixels above the bottom of the screen.
        m_waitDialog = new WaitAnimDialog((Activity) getContext());
        m_waitDialog.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, PercentUtil.HeightPxToPercent(358));
        mUiEnabled = true;

        {
            // Overlay for recommended resources; of its callbacks, only the login request is acted
            // on here.
            mRecomView = new RecomDisplayMgr(getContext(), new RecomDisplayMgr.Callback() {
                @Override
                public void OnLogin() {
                    if (m_site != null) {
                        m_site.openLoginPage(getContext());
                    }
                }

                @Override
                public void OnBtn(int state) {
                }

                @Override
                public void OnCloseBtn() {
                }

                @Override
                public void OnClose() {
                }

                @Override
                public void UnlockSuccess(BaseRes res) {
                }
            });
            mRecomView.Create(this);
        }
    }


    /**
     * Horizontal watermark list; with change animations off, a notified item redraws in place
     * instead of crossfading.
     */
    private void InitWaterMarkUI()
    {
        mWatermarkRecyclerView = new RecyclerView(getContext());
        ((SimpleItemAnimator) mWatermarkRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        mWatermarkRecyclerView.setLayoutManager(manager);
        mWatermarkRecyclerView.setHasFixedSize(true);
        mWatermarkRecyclerView.setBackgroundColor(Color.TRANSPARENT);

        FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fp.gravity = Gravity.NO_GRAVITY | Gravity.CENTER_VERTICAL;
        mWaterMarkFr.addView(mWatermarkRecyclerView, fp);
    }

    /**
     * Drops both banner references only after the view has been detached, so the next sponsored
     * selection builds a new banner.
     */
    private void removeBannerView()
    {
        if(mBannerView != null)
        {
            if(colorCantainer != null)
            {
                colorCantainer.removeView(mBannerView);
                mBannerImageView = null;
                mBannerView = null;
            }
        }
    }

    /**
     * Safe to call at any time; it also clears the field so the banner timer can be created again.
     */
    private void cancelCountDownTimer()
    {
        if(mCountDownTimer != null)
        {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    private void setBlurDark(boolean isBlur, boolean isDark)
    {
        isBlured = isBlur;
        isDarked = isDark;
    }

    /**
     * Loads the watermark list on first use, then searches it in order; returns null when no item
     * has the id.
     */
    private WatermarkItem getWaterMarkById(int id)
    {
        if(mWatermarkResArr == null)
        {
            mWatermarkResArr = (ArrayList) WatermarkResManager.getInstance().getResList(getContext(), null);
        }
        for(WatermarkItem item : mWatermarkResArr)
        {
            if(item != null)
            {
                if(item.mID == id)
                {
                    return item;
                }
            }
        }
        return null;
    }
    /**
     * Turns watermark drawing on or off in the view. When turning it on, the current id is looked
     * up, selected in the picker if one exists, decoded and drawn; nothing is drawn if the id is
     * not found.
     */
    private void setWaterMark(boolean hasWaterMark)
    {
        this.hasWatermark = hasWaterMark;
        if(mView != null)
        {
            mView.setDrawWaterMark(hasWatermark);
            if(mWatermarkResArr == null)
            {
                mWatermarkResArr = (ArrayList) WatermarkResManager.getInstance().getResList(getContext(), null);
            }

            if(hasWatermark)
            {
                WatermarkItem item = getWaterMarkById(mWaterMarkId);
                if(item != null)
                {
                    if(mView != null)
                    {
                        if(mWatermarkAdapter != null) mWatermarkAdapter.selectItem(item.mID);
                        mWaterMarkId = item.mID;
                        if(isDoWaterAlphaAnim)
                        {
                            // The second argument is true only when the current id is -1.
                            mView.AddWaterMarkWithAnim(MakeBmpV2.DecodeImage(getContext(), item.res, 0, -1, -1, -1, Bitmap.Config.ARGB_8888), mWaterMarkId == -1 ? true : false);
                        }
                        else
                        {
                            mView.AddWaterMark(MakeBmpV2.DecodeImage(getContext(), item.res, 0, -1, -1, -1, Bitmap.Config.ARGB_8888), mWaterMarkId == -1 ? true : false);
                        }
                        isDoWaterAlphaAnim = false;
                    }
                }
            }
        }
    }

    /**
     * Opens or closes the watermark panel with a 300 ms slide of 320 scaled pixels, during which
     * mUiEnabled is false. Its frosted background is captured from the screen once and cached in
     * mWaterMaskBmp, and its adapter is created on first open.
     */
    private void showWaterMarkFr(final boolean show)
    {
        if(show)
        {
            if(mWaterMaskBmp == null)
            {
                Bitmap temp = BitmapUtils.captureScreen((Activity)getContext(), ShareData.m_screenRealWidth, ShareData.m_screenRealHeight);
                // The screen capture is cut down to the panel's 232 height before the glass effect
                // is applied, so the effect covers only the panel strip.
                mWaterMaskBmp = filter.fakeGlassBeauty(MakeBmp.CreateFixBitmap(temp, temp.getWidth(), PercentUtil.HeightPxToPercent(232), 3, 0, Bitmap.Config.ARGB_8888), 0x99000000);
                mWaterMarkFr.setBackgroundDrawable(new BitmapDrawable(getResources(), mWaterMaskBmp));
            }
            mWaterMarkBottomFr.setVisibility(View.VISIBLE);
        }

        mWaterMarkCenterBtn.setBtnStatus(true, !show);
        if(show)
        {
            if(mWatermarkAdapter == null)
            {
                mWatermarkAdapter = new WatermarkAdapter(getContext());
                if(mWatermarkResArr == null)
                {
                    mWatermarkResArr = (ArrayList) WatermarkResManager.getInstance().getResList(getContext(), null);
                }
                mWatermarkAdapter.setItems(mWatermarkResArr);
                mWatermarkAdapter.selectItem(mWaterMarkId);
                mWatermarkAdapter.setListener(new WatermarkAdapter.OnWatermarkSelectedListener() {
                    @Override
                    public void onWatermarkSelected(int position, WatermarkItem item) {
                        mView.setDrawWaterMark(true);
                        mWaterMarkId = item.mID;
                        if(isDoWaterAlphaAnim)
                        {
                            mView.AddWaterMarkWithAnim(MakeBmpV2.DecodeImage(getContext(), item.res, 0, -1, -1, -1, Bitmap.Config.ARGB_8888), item.type == -1 ? true : false);
                        }
                        else
                        {
                            mView.AddWaterMark(MakeBmpV2.DecodeImage(getContext(), item.res, 0, -1, -1, -1, Bitmap.Config.ARGB_8888), item.type == -1 ? true : false);
                        }
                        isDoWaterAlphaAnim = true;
                        scroll2Center(position);
                    }
                });
                mWatermarkRecyclerView.setAdapter(mWatermarkAdapter);
            }

            // Posted so the scroll runs after the list has been laid out with the adapter.
            post(new Runnable() {
                @Override
                public void run() {
                    mWatermarkRecyclerView.smoothScrollToPosition(mWatermarkAdapter.getSelectedIndex());
                }
            });
        }

        // Opening slides from 320 down to 0 and closing slides from 0 to 320; the panel is set to
        // GONE only after a close finishes.
        float start = 0;
        if(show)
        {
            start = PercentUtil.HeightPxToPercent(320);
        }
        float end = 0;
        if(!show)
        {
            end = PercentUtil.HeightPxToPercent(320);
        }
        ObjectAnimator object = ObjectAnimator.ofFloat(mWaterMarkBottomFr, "translationY", start, end);
        object.setDuration(300);
        object.setInterpolator(new AccelerateDecelerateInterpolator());
        object.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mUiEnabled = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mUiEnabled = true;

                if(!show)
                {
                    mWaterMarkBottomFr.setVisibility(View.GONE);
                }
                else
                {
                    scroll2Center(mWatermarkAdapter.getSelectedIndex());
                }
            }
        });
        object.start();
    }

    /**
     * Scrolls by the distance between the item's center and the list's center. For example, in a
     * 1080-wide list an item at x 800 with width 120 has its center at 860, so the list scrolls by
     * 320. Items that are not laid out are skipped.
     */
    private void scroll2Center(int position)
    {
        if(mWatermarkRecyclerView != null)
        {
            View view = mWatermarkRecyclerView.getLayoutManager().findViewByPosition(position);
            if(view != null)
            {
                float center = mWatermarkRecyclerView.getWidth() / 2.0f;
                float viewCenter = view.getX() + view.getWidth() / 2.0f;
                mWatermarkRecyclerView.smoothScrollBy((int) (viewCenter - center), 0);
            }
        }
    }

    /**
     * Saves the page state into the site extras so a later visit can rebuild it. IS_SHAPE is
     * always true, and IS_BACK marks the next SetData as a restore.
     */
    public void  setOnRestoreParams()
    {
        m_site.extras.put(IS_BACK, true);
        m_site.extras.put(ADJUST_VALUE, mAdjustValue);
        m_site.extras.put(FILTER_TYPE, mFilterUri);
        m_site.extras.put(FILTER_ALPHA, mFilterAlpha);
        m_site.extras.put(IS_BLUR, isBlured);
        m_site.extras.put(IS_DARK, isDarked);
        m_site.extras.put(IS_SHAPE, true);
        m_site.extras.put(TAILOR_MADE_PARAMS, mCameraTailorMadeParams);
        m_site.extras.put(WATERMARKID ,mWaterMarkId);
    }

    /**
     * A missing or mistyped key keeps the field's current value, except the filter id, which falls
     * back to -12. The watermark id is not read back here.
     */
    private void getOnRestoreParams()
    {
        Object obj = m_site.extras.get(ADJUST_VALUE);
        if(obj instanceof Integer)
        {
            mAdjustValue = (Integer) obj;
        }

        obj = m_site.extras.get(FILTER_TYPE);
        if(obj instanceof Integer)
        {
            mFilterUri = (Integer) obj;
        }
        else
        {
            mFilterUri = -12;
        }

        obj  = m_site.extras.get(FILTER_ALPHA);
        if(obj instanceof Integer)
        {
            mFilterAlpha = (Integer) obj;
        }

        obj = m_site.extras.get(IS_BLUR);
        if(obj instanceof Boolean)
        {
            isBlured = (Boolean) obj;
        }

        obj = m_site.extras.get(IS_DARK);
        if(obj instanceof Boolean)
        {
            isDarked = (Boolean) obj;
        }
        if(m_site.extras.containsKey(TAILOR_MADE_PARAMS))
        {
            obj = m_site.extras.get(TAILOR_MADE_PARAMS);
            if(obj instanceof int[])
            {
                mCameraTailorMadeParams = (int[]) obj;
            }
        }
    }

    /**
     * Only the first recommendation is shown, over a screen capture at one eighth of the screen
     * size; an empty or null list does nothing.
     */
    protected void openRecommendView(ArrayList<RecommendRes> ress, int type) {
        RecommendRes recommendRes = null;
        if (ress != null && ress.size() > 0) {
            recommendRes = ress.get(0);
        }
        if (recommendRes != null) {
            if (mRecomView != null) {
                mRecomView.SetBk(BitmapUtils.captureScreen((Activity) getContext(), ShareData.m_screenRealWidth / 8, ShareData.m_screenRealHeight / 8), true);
                mRecomView.SetDatas(recommendRes, type);
                mRecomView.Show();
            }
        }
    }

    private void openDownloadMorePage(ResType resType)
    {
        MyBeautyStat.onClickByRes(R.string.拍照_拍照预览页_滤镜列表_滤镜下载更多);
        if(m_site != null)
        {
            m_site.openFilterManage(getContext(), resType);
        }
    }

    /**
     * Reports statistics for the saved state: blur, vignette, the filter (the original by resource
     * id, others by id string), and the current watermark when its id is found.
     */
    private void setSavdingTongjiParams()
    {
        if(isBlured)
        {
            TongJi2.AddCountByRes(getContext(), R.integer.拍照_预览_虚化);
        }
        if(isDarked)
        {
            TongJi2.AddCountByRes(getContext(), R.integer.拍照_预览_暗角);
        }
        if(mFilterTonjiId > 0)
        {
            if(mFilterTonjiId == R.integer.拍照_预览_滤镜_预览_滤镜_原图)
            {
                TongJi2.AddCountByRes(getContext(), mFilterTonjiId);
            }
            else
            {
                TongJi2.AddCountById(mFilterTonjiId + "");
            }
        }
        WatermarkItem item = getWaterMarkById(mWaterMarkId);
        if(item != null)
        {
            TongJi2.AddCountByRes(getContext(), item.mTongJiId);
        }
    }
    /**
     * True while the filter list is folded; the list starts folded.
     */
    private boolean isFold = true;

    /**
     * Called with isFold still true, so filterContainerAnim slides the list up. showAdjustAnim
     * reads isFold only when its animation ends, after the flag below has been updated.
     */
    public void unfoldFilterList()
    {
        MyBeautyStat.onClickByRes(R.string.拍照_拍照预览页_主页面_展开滤镜列表);
        MyBeautyStat.onPageStartByRes(R.string.拍照_拍照预览页_滤镜列表);
        TongJi2.AddCountByRes(getContext(), R.integer.拍照_预览_滤镜_预览_展开滤镜bar);
        showAdjustAnim(false);
        filterContainerAnim(isFold);
        isFold = false;
        mCenterBtn.setBtnStatus(true, false);
    }

    /**
     * Called with isFold still false, so the container slides back down by the list height.
     */
    public void foldFilterList()
    {
        MyBeautyStat.onClickByRes(R.string.拍照_拍照预览页_滤镜列表_收起滤镜列表);
        MyBeautyStat.onPageEndByRes(R.string.拍照_拍照预览页_滤镜列表);
        TongJi2.AddCountByRes(getContext(), R.integer.拍照_预览_滤镜_预览_收起滤镜bar);
        showAdjustAnim(true);
        filterContainerAnim(isFold);
        isFold = true;
        mCenterBtn.setBtnStatus(true, true);
    }
    private View.OnClickListener mOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if(!mUiEnabled || mQuit)
            {
                return;
            }

            // The UI stays disabled until filterContainerAnim's end listener re-enables it.
            if(v == mBottomBar || v == mCenterBtn)
            {
                mUiEnabled = false;
                if(isFold)
                {
                    unfoldFilterList();
                }
                else
                {
                    foldFilterList();
                }
                mCenterBtn.setNewStatus(false);
                if(TagMgr.CheckTag(getContext(), "adv_filter_beauty_new"))
                {
                    TagMgr.SetTag(getContext(), "adv_filter_beauty_new");
                    TagMgr.Save(getContext());
                }
            }
            else if(v == mWaterMarkCenterBtn)
            {
                if(isWatermarkState)
                {
                    isWatermarkState = false;
                    showWaterMarkFr(false);
                }
            }
            else if(v == mBannerView) {
                // A banner click does something only while filter 247 to 250 is active; it opens
                // the landing page and stops banners for later selections.
                if(mFilterUri >= 247 && mFilterUri <= 250)
                {
                    isShowAdBanner = false;
                    CommonUtils.OpenBrowser(getContext(), "http://tracker.example/cav/f53576787a/0065503008/?url=http://brand.example/landing-pages/170626.html");
                }
            }
        }
    };

    /**
     * Listener for the buttons that animate when pressed; their clicks are ignored while the image
     * view is being touched.
     */
    private OnAnimationClickListener mOnAnimationClickListener = new OnAnimationClickListener()
    {
        @Override
        public void onAnimationClick(View v)
        {
            if(!mUiEnabled || mQuit || mView == null || mView.getIsTouch())
            {
                return;
            }
            if(v == mCancelBtn)
            {
                // Back closes an open recommendation overlay first; only after that does it ask
                // whether to leave.
                if(mRecomView != null && mRecomView.IsShow())
                {
                    mRecomView.OnCancel(true);
                }
                else
                {
                    TongJi2.AddCountByRes(getContext(), R.integer.拍照_预览_取消返回);
                    MyBeautyStat.onClickByRes(R.string.拍照_拍照预览页_主页面_取消返回);
                    showExitDialog();
                }
            }
            else if(v == mOkBtn)
            {
                MyBeautyStat.onClickByRes(R.string.拍照_拍照预览页_主页面_确认保存);
                TongJi2.AddCountByRes(getContext(), R.integer.拍照_预览_确认);
                // mQuit blocks every further click, touch and slider stop unless the save fails.
                // The original bitmap reference is kept until the save succeeds, so the page
                // still works on it after a failed save.
                mUiEnabled = false;
                mQuit = true;
                SetWaitUI(true);
                sendSaveMsg();
            }
            else if(v == mAdvancedBtn)
            {
                MyBeautyStat.onClickByRes(R.string.拍照_拍照预览页_主页面_美颜美图按钮);
                TongJi2.AddCountByRes(getContext(), R.integer.拍照_预览_美颜美化按钮);

                // Unlike saving, mQuit stays false, and MsgAdvanced enables the UI again.
                mUiEnabled = false;
                SetWaitUI(true);
                sendAdvancedMsg();
            }
        }

        @Override
        public void onTouch(View v)
        {

        }

        @Override
        public void onRelease(View v)
        {

        }
    };

    public void resetData()
    {
        FaceDataV2.ResetData();
    }

    /**
     * true slides the container from 232 up to 0 (unfold); false slides it back down. Either way
     * the UI is enabled again when the animation ends.
     */
    public void filterContainerAnim(boolean unFold)
    {
        float fromY;
        float toY;
        if(unFold)
        {
            fromY = PercentUtil.HeightPxToPercent(232);
            toY = 0;
        }
        else
        {
            fromY = 0;
            toY = PercentUtil.HeightPxToPercent(232);
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(colorCantainer, "translationY", fromY, toY);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mUiEnabled = true;
                super.onAnimationEnd(animation);
            }
        });
        animator.start();
    }

    private LinearLayout mAdjustBar;


    /**
     * Slides the slider bar by 308 scaled pixels and fades it in or out over 300 ms. At the end,
     * visibility follows isFold, not the show argument, and both value bubbles are hidden when the
     * bar is hidden.
     */
    public void showAdjustAnim(final boolean show)
    {
        float fromY;
        float toY;
        float fromAlpha;
        float toAlpha;
        if(show)
        {
            fromY = PercentUtil.HeightPxToPercent(308);
            toY = 0f;
            fromAlpha = 0f;
            toAlpha = 1f;
        }
        else
        {
            fromY = 0;
            toY = PercentUtil.HeightPxToPercent(308);
            fromAlpha = 1f;
            toAlpha = 0f;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(mAdjustBar, "translationY", fromY, toY);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mAdjustBar, "alpha", fromAlpha, toAlpha);
        AnimatorSet set = new AnimatorSet();
        set.play(animator).with(animator1);
        set.setDuration(300);

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if(isFold)
                {
                    mAdjustBar.setVisibility(View.VISIBLE);
                }
                else
                {
                    mAdjustBar.setVisibility(View.GONE);
                    if(mCirclePanel != null)
                    {
                        mCirclePanel.hide();
                    }
                    if(mItemCirclePanel != null)
                    {
                        mItemCirclePanel.hide();
                    }
                }
                super.onAnimationEnd(animation);
            }
        });
        set.start();
    }

    private CirclePanel mCirclePanel;
    private MySeekBar mBeautifyAdjustSeekBar;

    /**
     * Listener for the beauty slider; only a drop, and not each step, starts reprocessing.
     */
    private MySeekBar.SeekBarListener mBeautifyAdjustOnSeekBarListener  = new MySeekBar.SeekBarListener()
    {
        @Override
        public void onStopTrackingTouch(MySeekBar seekBar)
        {
            if(mUiEnabled && !mQuit)
            {
                hideCircle(mCirclePanel);

                // The value goes into both mAdjustValue and tailor-made index 0; every message
                // sends index 0 as the beauty size, and sendAdjustMsg starts the reprocess.
                mCameraTailorMadeParams[0] = mAdjustValue = seekBar.getProgress();
                sendAdjustMsg();
            }
            // The image view is enabled even when the drop was ignored, so it is not left locked
            // by the drag start.
            setViewUiEnabled(true);
        }

        @Override
        public void onStartTrackingTouch(MySeekBar seekBar)
        {
            MyBeautyStat.onClickByRes(R.string.拍照_拍照预览页_主页面_调节美颜滑动杆);
            TongJi2.AddCountByRes(getContext(), R.integer.拍照_预览_滤镜_调节美颜滑动杆);
            // The same placement as the filter bubble, with a fixed 27 scaled-pixel offset; at
            // progress 80 the bubble sits 80% along the travel.
            float circleX = PercentUtil.WidthPxToPercent(27) + seekBar.getLeft() + seekBar.getMaxDistans() * seekBar.getProgress() / 100f ;
            float circleY = mCirclePanel.getHeight() / 2f - PercentUtil.HeightPxToPercent(3);
            showCircle(mCirclePanel, seekBar.getProgress(), circleX, circleY);
            setViewUiEnabled(false);
        }

        @Override
        public void onProgressChanged(MySeekBar seekBar, int progress)
        {
            float circleX = PercentUtil.WidthPxToPercent(27) + seekBar.getLeft() + seekBar.getMaxDistans() * seekBar.getProgress() / 100f ;
            float circleY = mCirclePanel.getHeight() / 2f - PercentUtil.HeightPxToPercent(3);
            showCircle(mCirclePanel, progress, circleX, circleY);
        }
    };

    /**
     * Every bubble shares mCirclePanelRadius and shows the progress as text.
     */
    private void showCircle(CirclePanel circlePanel, int progress, float circleX, float circleY)
    {
        if(circlePanel != null)
        {
            circlePanel.setCircle(circleX, circleY, mCirclePanelRadius);
            circlePanel.setText(String.valueOf(progress));
            circlePanel.show();
        }
    }

    private void hideCircle(CirclePanel circlePanel)
    {
        if(circlePanel != null)
        {
            circlePanel.hide();
        }
    }
    private void setViewUiEnabled(boolean enabled)
    {
        if(mView != null)
        {
            mView.setUiEnabled(enabled);
        }
    }

    /**
     * True until the overlay animation has finished once; MsgRestore also clears it, so restored
     * pages never play it.
     */
    private boolean isShowOverAnim = true;
    private AnimationView mOverAnimView;
    private ArrayList<AnimationView.AnimationFrame> mOverAnimDatas;

    /**
     * Builds 30 frames of equal length. The integer division 1000 / 30 gives 33 ms each, about 990
     * ms in total.
     */
    private ArrayList<AnimationView.AnimationFrame> initOverAnimRes()
    {
        ArrayList<Integer> resInt = new ArrayList<Integer>();
        resInt.add(R.drawable.c6pz310000);
        resInt.add(R.drawable.c6pz310001);
        resInt.add(R.drawable.c6pz310002);
        resInt.add(R.drawable.c6pz310003);
        resInt.add(R.drawable.c6pz310004);
        resInt.add(R.drawable.c6pz310005);
        resInt.add(R.drawable.c6pz310006);
        resInt.add(R.drawable.c6pz310007);
        resInt.add(R.drawable.c6pz310008);
        resInt.add(R.drawable.c6pz310009);
        resInt.add(R.drawable.c6pz310010);
        resInt.add(R.drawable.c6pz310011);
        resInt.add(R.drawable.c6pz310012);
        resInt.add(R.drawable.c6pz310013);
        resInt.add(R.drawable.c6pz310014);
        resInt.add(R.drawable.c6pz310015);
        resInt.add(R.drawable.c6pz310016);
        resInt.add(R.drawable.c6pz310017);
        resInt.add(R.drawable.c6pz310018);
        resInt.add(R.drawable.c6pz310019);
        resInt.add(R.drawable.c6pz310020);
        resInt.add(R.drawable.c6pz310021);
        resInt.add(R.drawable.c6pz310022);
        resInt.add(R.drawable.c6pz310023);
        resInt.add(R.drawable.c6pz310024);
        resInt.add(R.drawable.c6pz310025);
        resInt.add(R.drawable.c6pz310026);
        resInt.add(R.drawable.c6pz310027);
        resInt.add(R.drawable.c6pz310028);
        resInt.add(R.drawable.c6pz310029);

        ArrayList<AnimationView.AnimationFrame> datas = new ArrayList<>();
        final int duration = S_SHOW_OVER_TIME / resInt.size();
        for(int i : resInt)
        {
            datas.add(new AnimationView.AnimationFrame(i, duration, false));
        }
        return datas;
    }
    /**
     * The overlay view is created once. It plays only when the frame list has loaded with more
     * than one frame; its end listener enables the UI, removes the view and stops any later
     * showing.
     */
    private void showOverAnimView(boolean isShow)
    {
        if(isShow && isShowOverAnim)
        {
            if(mOverAnimView == null)
            {
                mOverAnimView = new AnimationView(getContext());
                mOverAnimView.setOnClickListener(null);
                mOverAnimView.setOnTouchListener(null);
                mOverAnimView.setClickable(false);
                mOverAnimView.setGravity(Gravity.FILL);
                if(mOverAnimDatas != null && mOverAnimDatas.size() > 1)
                {
                    mOverAnimView.startPlayback(mOverAnimDatas, new AnimationView.AnimationListener() {
                        @Override
                        public void onAnimationStart() {
                        }

                        @Override
                        public void onAnimationEnd() {
                            mUiEnabled = true;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    isShowOverAnim = false;
                                    if(mOverAnimView != null)
                                    {
                                        mOverAnimView.setVisibility(View.GONE);
                                        removeView(mOverAnimView);
                                    }
                                }
                            });
                        }
                    });
                }
                FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(mViewFrW, mViewFrH);
                addView(mOverAnimView, fp);
            }
            mOverAnimView.playFromStart();
        }
    }

    /**
     * Code 6 reaches MsgCancel through the image thread, which then leaves to the site's default
     * page.
     */
    private void sendCancelMsg()
    {
        mUiEnabled = false;
        mQuit = true;
        Message msg = mImageHandler.obtainMessage();
        msg.what = 6;
        mImageHandler.sendMessage(msg);
    }

    /**
     * Updates the field and the view's blend at once; no reprocessing is needed.
     */
    private void  setFilterAlpha(int alpha)
    {
        mFilterAlpha = alpha;
        if(mView != null)
        {
            mView.setFilterAlpha(alpha);
        }
    }

    private void setSeekBarProgress(int progress)
    {
        if(mFilterAdapter != null)
        {
            mFilterAdapter.setProgress(progress);
        }
    }
    /**
     * Cached frosted background of the watermark panel, built on its first opening.
     */
    protected Bitmap mWaterMaskBmp;
    /**
     * A null bitmap is ignored, so the view keeps its previous image.
     */
    private void setViewBottomBmp(Bitmap bottomBmp, boolean invalidate)
    {
        if((bottomBmp != null) && (mView != null))
        {
            mView.setOrgImage(bottomBmp, invalidate);
        }
    }

    private void setViewTopBmp(Bitmap topBmp, boolean invalidate)
    {
        if((topBmp != null) && (mView != null))
        {
            mView.setMaskImage(topBmp, invalidate);
        }
    }

    /**
     * Code 4 asks for the full-size output. The watermark id and date flag are set only when the
     * filter's resource carries a watermark and the id is not -1; otherwise SaveMsg's own defaults
     * stay.
     */
    private void sendSaveMsg()
    {
        BeautifyHandler.SaveMsg saveMsg = new BeautifyHandler.SaveMsg();
        saveMsg.mImgs = mImgs;
        saveMsg.outSize = SysConfig.GetPhotoSize(getContext());
        saveMsg.adjustValue = mAdjustValue;
        saveMsg.filterUri = mFilterUri;
        saveMsg.filterAlpha = mFilterAlpha;
        saveMsg.hasBlur = isBlured;
        saveMsg.hasDark = isDarked;
        saveMsg.res = mFilterRes;
        if(mFilterRes != null)
        {
            saveMsg.hasWaterMark = mFilterRes.m_isHaswatermark;
            if(mFilterRes.m_isHaswatermark && mWaterMarkId != -1)
            {
                saveMsg.waterMarkId = mWaterMarkId;
                saveMsg.hasDateMark = SettingInfoMgr.GetSettingInfo(getContext()).GetAddDateState();
            }
        }
        saveMsg.mBeautifySize = mCameraTailorMadeParams[0];
        saveMsg.mShoulianSize = mCameraTailorMadeParams[1];
        saveMsg.mDayanSize = mCameraTailorMadeParams[2];
        saveMsg.mShoubiSize = mCameraTailorMadeParams[3];
        saveMsg.mMeiyaSize = mCameraTailorMadeParams[4];

        Message msg = mImageHandler.obtainMessage();
        msg.what = 4;
        msg.obj = saveMsg;
        mImageHandler.sendMessage(msg);
    }


    /**
     * Code 16 rebuilds the display from the state read back by getOnRestoreParams.
     */
    private void sendRestoreMsg()
    {
        SetWaitUI(true);
        mUiEnabled = false;
        BeautifyHandler.RestoreMsg restoreMsg = new BeautifyHandler.RestoreMsg();
        restoreMsg.mOrgBmp = mOrgBmp;
        restoreMsg.adjustValue = mAdjustValue;
        restoreMsg.filterUri = mFilterUri;
        // On restore the alpha is the saved mFilterAlpha.
        restoreMsg.filterAlpha = mFilterAlpha;
        restoreMsg.hasBlur = isBlured;
        restoreMsg.hasDark = isDarked;
        restoreMsg.res = mFilterRes;

        restoreMsg.mBeautifySize = mCameraTailorMadeParams[0];
        restoreMsg.mShoulianSize = mCameraTailorMadeParams[1];
        restoreMsg.mDayanSize = mCameraTailorMadeParams[2];
        restoreMsg.mShoubiSize = mCameraTailorMadeParams[3];
        restoreMsg.mMeiyaSize = mCameraTailorMadeParams[4];

        sendHandlerMessage(16, restoreMsg);
    }

    /**
     * Code 1 processes from scratch at the view size; MsgInit then hides the watermark.
     */
    private void sendInitMsg()
    {
        SetWaitUI(true);
        mUiEnabled = false;
        BeautifyHandler.InitMsg initMsg = new BeautifyHandler.InitMsg();
        initMsg.m_frW = mViewFrW;
        initMsg.m_frH = mViewFrH;
        initMsg.mImgs = mImgs;
        initMsg.res = mFilterRes;
        initMsg.mOrgBmp = mOrgBmp;
        initMsg.filterUri =  mFilterUri;
        initMsg.filterAlpha = mFilterAlpha;
        initMsg.hasBlur = isBlured;
        initMsg.hasDark = isDarked;

        initMsg.mBeautifySize = mCameraTailorMadeParams[0];
        initMsg.mShoulianSize = mCameraTailorMadeParams[1];
        initMsg.mDayanSize = mCameraTailorMadeParams[2];
        initMsg.mShoubiSize = mCameraTailorMadeParams[3];
        initMsg.mMeiyaSize = mCameraTailorMadeParams[4];

        sendHandlerMessage(1, initMsg);
    }

    /**
     * Code 18 re-runs processing with the new beauty strength.
     */
    private void sendAdjustMsg()
    {
        SetWaitUI(true);
        mUiEnabled = false;
        BeautifyHandler.AdjustMsg adjustMsg = new BeautifyHandler.AdjustMsg();
        adjustMsg.mOrgBmp = mOrgBmp;
        adjustMsg.adjustValue = mAdjustValue;
        adjustMsg.filterUri =  mFilterUri;
        adjustMsg.filterAlpha = mFilterAlpha;
        adjustMsg.hasBlur = isBlured;
        adjustMsg.hasDark = isDarked;
        adjustMsg.res = mFilterRes;

        adjustMsg.mBeautifySize = mCameraTailorMadeParams[0];
        adjustMsg.mShoulianSize = mCameraTailorMadeParams[1];
        adjustMsg.mDayanSize = mCameraTailorMadeParams[2];
        adjustMsg.mShoubiSize = mCameraTailorMadeParams[3];
        adjustMsg.mMeiyaSize = mCameraTailorMadeParams[4];

        sendHandlerMessage(18, adjustMsg);
    }

    /**
     * Code 36 applies a new filter resource. Its default alpha replaces the current strength and
     * its statistics id is recorded. A null resource or one without data sends nothing and leaves
     * the UI enabled.
     */
    public void sendFilterResMessage(FilterRes filterRes)
    {
        if(filterRes != null)
        {
            if(filterRes.m_datas != null && filterRes.m_datas.length > 0)
            {

                mUiEnabled = false;
                SetWaitUI(true);
                BeautifyHandler.FilterResMsg filterMsgRes = new BeautifyHandler.FilterResMsg();
                filterMsgRes.mOrgBmp = mOrgBmp;
                filterMsgRes.mImgs = mImgs;
                filterMsgRes.hasBlur = isBlured;
                filterMsgRes.hasDark = filterRes.m_isHasvignette;
                filterMsgRes.filterUri = mFilterUri;
                mFilterAlpha = filterRes.m_filterAlpha;
                filterMsgRes.filterAlpha = mFilterAlpha;
                filterMsgRes.res = filterRes;
                mFilterTonjiId = filterRes.m_tjId;


                filterMsgRes.mBeautifySize = mCameraTailorMadeParams[0];
                filterMsgRes.mShoulianSize = mCameraTailorMadeParams[1];
                filterMsgRes.mDayanSize = mCameraTailorMadeParams[2];
                filterMsgRes.mShoubiSize = mCameraTailorMadeParams[3];
                filterMsgRes.mMeiyaSize = mCameraTailorMadeParams[4];

                sendHandlerMessage(36, filterMsgRes);
            }

        }


    }

    /**
     * Code 20 re-runs processing with the current blur and vignette flags.
     */
    public void sendBlurDarkMessage() {

        mUiEnabled = false;
        SetWaitUI(true);
        BeautifyHandler.BlurAndDarkMsg filterMsg = new BeautifyHandler.BlurAndDarkMsg();
        filterMsg.mOrgBmp = mOrgBmp;
        filterMsg.filterUri = mFilterUri;
        filterMsg.filterAlpha = mFilterAlpha;
        filterMsg.adjustValue = mAdjustValue;
        filterMsg.hasBlur = isBlured;
        filterMsg.hasDark = isDarked;
        filterMsg.res = mFilterRes;

        filterMsg.mBeautifySize = mCameraTailorMadeParams[0];
        filterMsg.mShoulianSize = mCameraTailorMadeParams[1];
        filterMsg.mDayanSize = mCameraTailorMadeParams[2];
        filterMsg.mShoubiSize = mCameraTailorMadeParams[3];
        filterMsg.mMeiyaSize = mCameraTailorMadeParams[4];

        sendHandlerMessage(20, filterMsg);
    }

    /**
     * The `what` codes used here are the same ones UIHandler switches on for results.
     */
    private void sendHandlerMessage(int what, Object obj)
    {
        Message mMsg = mImageHandler.obtainMessage();
        mMsg.what = what;
        mMsg.obj = obj;
        mImageHandler.sendMessage(mMsg);
    }

    public void SetWaitUI(boolean flag)
    {
        if(m_waitDialog != null)
        {
            if(flag)
            {
                m_waitDialog.show();
            }
            else
            {
                m_waitDialog.hide();
            }
        }
    }

    /**
     * Stores the restore state first so returning from the editor rebuilds this page. The output
     * is rendered without a watermark, and the id travels separately.
     */
    private void sendAdvancedMsg()
    {
        setOnRestoreParams();
        BeautifyHandler.AdvancedMsg advancedMsg = new BeautifyHandler.AdvancedMsg();
        advancedMsg.mImgs = mImgs;
        advancedMsg.outSize = SysConfig.GetPhotoSize(getContext());
        advancedMsg.adjustValue = mAdjustValue;
        advancedMsg.filterUri = mFilterUri;
        advancedMsg.filterAlpha = mFilterAlpha;
        advancedMsg.hasBlur = isBlured;
        advancedMsg.hasDark = isDarked;
        advancedMsg.res = mFilterRes;
        advancedMsg.hasWaterMark = false;
        advancedMsg.waterMarkId = mWaterMarkId;

        advancedMsg.mBeautifySize = mCameraTailorMadeParams[0];
        advancedMsg.mShoulianSize = mCameraTailorMadeParams[1];
        advancedMsg.mDayanSize = mCameraTailorMadeParams[2];
        advancedMsg.mShoubiSize = mCameraTailorMadeParams[3];
        advancedMsg.mMeiyaSize = mCameraTailorMadeParams[4];

        sendHandlerMessage(32, advancedMsg);

    }

    /**
     * The dialog is built once and reused. OK starts the cancel through sendCancelMsg; Cancel only
     * dismisses it.
     */
    private void showExitDialog()
    {
        if(mExitDialog == null)
        {
            mExitDialog = new ConfirmDialog(getContext(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageUtils.AddSkin(getContext(), mExitDialog.getButtonBackground());
            mExitDialog.setCancelable(true)
                    .setCancelTextRes(R.string.cancel)
                    .setOkTextRes(R.string.ensure)
                    .setMessageRes(R.string.confirm_back)
                    .setCallback(new ConfirmDialog.ConfirmDialogCallback() {
                        @Override
                        public void onOkClicked() {
                            if (mExitDialog != null) {
                                mExitDialog.dismiss();
                            }
                            sendCancelMsg();
                        }

                        @Override
                        public void onCancelClicked() {

                            if (mExitDialog != null) {
                                mExitDialog.dismiss();
                            }
                        }
                    });
        }
        mExitDialog.show();
    }


    private void clearExitDialog()
    {
        if(mExitDialog != null)
        {
            mExitDialog.dismiss();
            mExitDialog.setCallback(null);
            mExitDialog = null;
        }
    }

    /**
     * The source photo: an ImageFile2, a RotationImg2 array or a Bitmap; other types leave mOrgBmp
     * null.
     */
    private Object mImgs;
    private ImageView mCancelBtn;
    private ArrayList<WatermarkItem> mWatermarkResArr;

    /**
     * The order matters: initParams decodes the image, resetData clears face data, and setDatas
     * starts processing.
     */
    @Override
    public void SetData(HashMap<String, Object> params)
    {
        initParams(params);
        resetData();
        setDatas();
    }

    /**
     * Values are cast straight to the expected types, so a wrong type throws ClassCastException
     * and a null value under an int or boolean key throws when unboxed.
     */
    private void initParams(HashMap<String, Object> params)
    {
        if(params.containsKey("layout_mode"))
        {
            mLayoutMode = (int) params.get("layout_mode");
        }
        if(params.containsKey("from_camera"))
        {
            mFromCamera = (boolean) params.get("from_camera");
        }
        if(params.containsKey("CAMERA_TAILOR_MADE_PARAMS"))
        {
            mCameraTailorMadeParams = (int[]) params.get("CAMERA_TAILOR_MADE_PARAMS");
            if(mCameraTailorMadeParams == null || mCameraTailorMadeParams.length != 5)            {
                mCameraTailorMadeParams = new int[]{80, 5, 10, 0, 0};

            }
        }
        else
        {
            mCameraTailorMadeParams = new int[]{80, 5, 10, 0, 0};
        }
        if(params.containsKey("COLOR_FILTER_ID"))
        {
            mFilterUri = (int) params.get("COLOR_FILTER_ID");
        }
        if(params.containsKey("COLOR_FILTER_RES"))
        {
            mFilterRes = (FilterRes) params.get("COLOR_FILTER_RES");
        }
        if(params.containsKey("show_advance"))
        {
            isShowAdvancedBtn = (boolean)params.get("show_advance");
        }
        if(params.containsKey("imgs"))
        {
            mImgs = params.get("imgs");
        }
        // isRestore is only ever set true here, never reset.
        if(m_site.extras != null)
        {
            if(m_site.extras.containsKey(IS_BACK))
            {
                isRestore = true;
            }
        }

        Bitmap temp = null;
        // Only the first image is decoded for display, with a scale of -1 passed to the decoder.
        if(mImgs instanceof ImageFile2)
        {
            RotationImg2[] img =  ((ImageFile2) mImgs).GetRawImg();
            Object data = img[0].m_img;
            int rotation = img[0].m_degree;
            int flip = img[0].m_flip;
            float scale;
            scale = -1;
            temp = cn.garmevio.imagecore.Utils.DecodeShowImage((Activity) getContext(), data, rotation, scale, flip);
        }
        else if(mImgs instanceof RotationImg2[])
        {
            Object data = ((RotationImg2[]) mImgs)[0].m_img;
            int rotation = ((RotationImg2[]) mImgs)[0].m_degree;
            int flip = ((RotationImg2[]) mImgs)[0].m_flip;
            float scale;
            scale = -1;
            temp = cn.garmevio.imagecore.Utils.DecodeShowImage((Activity) getContext(), data, rotation, scale, flip);
        }
        else if(mImgs instanceof Bitmap)
        {
            temp = (Bitmap) mImgs;
        }
        mOrgBmp = temp;
        // Without a displayable image the page goes back through the cancel button's path.
        if(mOrgBmp == null)
        {
            onBack();
        }
    }

    /**
     * Shows the original at once, applies the advanced button setting, seeds the slider, then
     * either restores or selects the starting filter. The original is also sent under code 8 to
     * build the list's glass background.
     */
    private void setDatas()
    {
        if(mOrgBmp != null)
        {
            mView.setOrgImage(mOrgBmp);
        }
        if(mAdvancedBtn != null)
        {
            mAdvancedBtn.setVisibility(isShowAdvancedBtn ? View.VISIBLE : View.GONE);
        }
        mAdjustValue = mCameraTailorMadeParams[0];
        mBeautifyAdjustSeekBar.setProgress(mAdjustValue);
        if(isRestore)
        {
            getOnRestoreParams();
            // The restored filter id is looked up again so the restore message carries its
            // resource.
            mFilterRes = FilterResManager.getInstance().findRes(mFilterUri);
            setBlurDark(isBlured, isDarked);
            sendRestoreMsg();
        }
        else
        {
            initStartFilterRes();
        }
        if(mOrgBmp != null)
        {
            sendHandlerMessage(8, mOrgBmp);
        }
    }

    /**
     * Resets mFilterUri to 0 before selecting, so that the selection counts as a change if it
     * reports back through onExItemClick. An id of 0 or below selects the original item, -12.
     */
    private void initStartFilterRes() {
        if(mFilterUri > 0)
        {
            int tempUri = mFilterUri;
            mFilterUri = 0;
            if(mFilterAdapter != null)
            {
                mFilterAdapter.selectById(tempUri);
            }
        }
        else
        {
            mFilterUri = 0;
            if(mFilterAdapter != null)
            {
                mFilterAdapter.selectById(-12);
            }
        }
    }

    @Override
    public void onBack()
    {
        if (mOnAnimationClickListener != null && mCancelBtn != null) {
            mOnAnimationClickListener.onAnimationClick(mCancelBtn);
        }
    }


    /**
     * Disables input and stops the image thread before releasing views, listeners and dialogs, so
     * no result can arrive for a released view.
     */
    @Override
    public void onClose()
    {
        mUiEnabled = false;
        FaceDataV2.ResetData();
        removeAllMessage();
        if(DownloadMgr.getInstance() != null)
        {
            DownloadMgr.getInstance().RemoveDownloadListener(mDownloadListener);
            mDownloadListener = null;
        }
        if(mRecomView != null)
        {
            mRecomView.ClearAllaa();
            mRecomView = null;
        }
        if(mGlassBar != null)
        {
            mGlassBar.setBackgroundDrawable(null);
        }
        cancelCountDownTimer();
        clearExitDialog();
        if(mOverAnimView != null)
        {
            removeView(mOverAnimView);
            mOverAnimView.stop();
            mOverAnimView = null;
        }
        if(mView != null)
        {
            removeView(mView);
            mView.setTouchCallback(null);
            mView.releaseMem();
            mView = null;
        }
        if(mFilterAdapter != null)
        {
            mFilterAdapter.clear();
            mFilterAdapter = null;
            mFilterFr = null;
        }
        if(m_waitDialog != null)
        {
            m_waitDialog.dismiss();
            m_waitDialog = null;
        }
        // The control callback is dropped after the view is released.
        mViewControlCB = null;
        MyBeautyStat.onPageEndByRes(R.string.拍照_拍照预览页_主页面);
        TongJiUtils.onPageEnd(getContext(), R.string.拍照_滤镜);
        super.onClose();
    }

    @Override
    public void onPause()
    {
        TongJiUtils.onPagePause(getContext(), R.string.拍照_滤镜);
        super.onPause();
    }

    @Override
    public void onResume()
    {
        TongJiUtils.onPageResume(getContext(), R.string.拍照_滤镜);
        super.onResume();
    }

    @Override
    public void onPageResult(int siteID, HashMap<String, Object> params)
    {
        if(siteID == 81 && params != null)//下载更多
        {
            boolean isChange = false;
            Object o = params.get("is_change");
            if(o != null && o instanceof Boolean)
            {
                    isChange = (boolean)o;
            }
            if(isChange)
            {
                mListInfos = FilterListBuilder.buildFilterItems(getContext(), false);
                if(mFilterAdapter != null)
                {
                    mFilterAdapter.setItems(mListInfos);
                    mFilterAdapter.clearSelection();
                    mFilterAdapter.setExpandedPos(-1);
                    mFilterAdapter.notifyDataSetChanged();

                    int uri = mFilterUri;
                    if(mFilterUri == 0)
                    {
                        uri = -12;
                    }
                    mFilterUri = 0;
                    mFilterAdapter.scrollToFlat(uri, true, true, false);
                }
            }
        }
        else if(siteID == 80 && params != null)//下载素材
        {
            Object obj = params.get("material_id");
            int id = 0;
            if(obj != null && obj instanceof Integer)
            {
                id = (int)obj;
            }
            if(id != 0)
            {
                mListInfos = FilterListBuilder.buildFilterItems(getContext(), false);
                final int finalId = id;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mFilterAdapter != null) {
                            mFilterUri = 0;
                            mFilterAdapter.setItems(mListInfos);
                            mFilterAdapter.selectById(finalId);
                        }
                    }
                });
            }
        }
        else if(siteID == 14 || siteID == 44 || siteID == 41) {
            if (mRecomView != null) {
                mRecomView.UpdateCredit();
            }
        }
    }

    /**
     * Created on the UI thread in InitData, so results are handled there; each code matches a
     * sendXxx request.
     */
    private class UIHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    MsgInit(msg);
                    break;
                case 16:
                    MsgRestore(msg);
                    break;
                case 18:
                    MsgAdjust(msg);
                    break;
                case 36:
                    MsgFilterRes(msg);
                    break;
                case 20:
                    MsgBlurDark(msg);
                    break;
                case 4:
                    MsgSave(msg);
                    break;
                case 32:
                    MsgAdvanced(msg);
                    break;
                case 6:
                    MsgCancel();
                    break;
                case 8:
                    MsgFakeGlass(msg);
                    break;
            }
        }
    }

    /**
     * The bottom bitmap is set without a redraw and the top one with it, so the view redraws once.
     * The strength slider shows the alpha the handler returned, and the original never carries a
     * watermark.
     */
    private void MsgInit(Message msg)
    {
        showOverAnimView(true);
        BeautifyHandler.InitMsg params = (BeautifyHandler.InitMsg) msg.obj;
        msg.obj = null;
        setViewBottomBmp(params.mBottomBmp, false);
        setViewTopBmp(params.mTopBmp, true);
        setFilterAlpha(params.filterAlpha);
        setSeekBarProgress(params.filterAlpha);

        params.mTopBmp = null;
        params.mBottomBmp = null;
        setWaterMark(false);
        SetWaitUI(false);
        mUiEnabled = true;
    }

    /**
     * Applies the rebuilt images and restores the beauty slider and bubbles. The list is unfolded
     * when a filter was active, and the header flags are synced.
     */
    private void MsgRestore(Message msg)
    {
        BeautifyHandler.RestoreMsg params = (BeautifyHandler.RestoreMsg) msg.obj;
        msg.obj = null;
        setViewBottomBmp(params.mBottomBmp, false);
        setViewTopBmp(params.mTopBmp, true);
        setFilterAlpha(params.filterAlpha);
        setSeekBarProgress(params.filterAlpha);
        SetWaitUI(false);
        mUiEnabled = true;
        isShowOverAnim = false;

        mBeautifyAdjustSeekBar.setProgress(mAdjustValue);
        if(mCirclePanel != null)
        {
            mCirclePanel.hide();
        }
        if(mItemCirclePanel != null)
        {
            mItemCirclePanel.hide();
        }

        if(mFilterUri != 0)
        {
            unfoldFilterList();
        }

        if(params.res != null )
        {
            if(params.res instanceof FilterRes)
            {
                setWaterMark(((FilterRes) params.res).m_isHaswatermark);
            }
        }

        if(mListInfos != null && mListInfos.size() > 0)
        {
            FilterAdapter.ItemInfo itemInfo = mListInfos.get(0);
            if(itemInfo instanceof FilterAdapter.HeadInfo)
            {
                ((FilterAdapter.HeadInfo) itemInfo).pinned = isBlured;
                ((FilterAdapter.HeadInfo) itemInfo).hidden = isDarked;
            }
        }

        // Scrolls the list to the active item after 500 ms, using -12 for the original; the
        // adapter is checked again because the page may have closed in the meantime.
        if(mFilterUri == 0)
        {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mFilterAdapter != null)
                    {
                        mFilterAdapter.scrollToFlat(-12, true, true, false);
                    }
                }
            }, 500);
        }
        else
        {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mFilterAdapter != null)
                    {
                        mFilterAdapter.scrollToFlat(mFilterUri, true, true, false);
                    }
                }
            }, 500);
        }
        params.mTopBmp = null;
        params.mBottomBmp = null;
    }


    /**
     * During a comparison the new bottom image is parked in temp_compare_bmp, so the original
     * stays visible until release.
     */
    private void MsgAdjust(Message msg)
    {
        BeautifyHandler.AdjustMsg params = (BeautifyHandler.AdjustMsg) msg.obj;
        msg.obj = null;
        if(temp_compare_bmp != null)
        {
            temp_compare_bmp = params.mBottomBmp;
        }
        else
        {
            setViewBottomBmp(params.mBottomBmp, false);
        }
        setViewTopBmp(params.mTopBmp, true);
        setFilterAlpha(params.filterAlpha);
        setSeekBarProgress(params.filterAlpha);
        SetWaitUI(false);
        mUiEnabled = true;

        params.mTopBmp = null;
        params.mBottomBmp = null;
    }

    /**
     * Applies a new filter and sets the watermark from its resource. For filters 247 to 250 it
     * starts a 2000 ms timer that removes the banner; the 1000 ms tick does nothing.
     */
    private void MsgFilterRes(Message msg)
    {
        showOverAnimView(true);
        BeautifyHandler.FilterResMsg params = (BeautifyHandler.FilterResMsg) msg.obj;
        msg.obj = null;
        setViewBottomBmp(params.mBottomBmp, false);
        setViewTopBmp(params.mTopBmp, true);
        setFilterAlpha(params.filterAlpha);
        setSeekBarProgress(params.filterAlpha);

        if(params.res != null )
        {
            if(params.res instanceof FilterRes)
            {
                setWaterMark(((FilterRes) params.res).m_isHaswatermark);
            }
        }

        params.mTopBmp = null;
        params.mBottomBmp = null;
        SetWaitUI(false);
        mUiEnabled = true;
        if(mFilterUri >= 247 && mFilterUri <= 250)
        {
            cancelCountDownTimer();
            mCountDownTimer = new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    removeBannerView();
                    mCountDownTimer = null;
                }
            };
            mCountDownTimer.start();
        }
    }

    /**
     * Handles comparisons the same way as MsgAdjust.
     */
    private void MsgBlurDark(Message msg)
    {
        BeautifyHandler.BlurAndDarkMsg params = (BeautifyHandler.BlurAndDarkMsg) msg.obj;
        msg.obj = null;
        if(temp_compare_bmp != null)
        {
            temp_compare_bmp = params.mBottomBmp;
        }
        else
        {
            setViewBottomBmp(params.mBottomBmp, false);
        }
        setViewTopBmp(params.mTopBmp, true);
        setFilterAlpha(params.filterAlpha);
        setSeekBarProgress(params.filterAlpha);

        params.mTopBmp = null;
        params.mBottomBmp = null;
        SetWaitUI(false);
        mUiEnabled = true;

    }

    /**
     * Stores the watermark id and restore state and reports statistics before checking the result,
     * so these run even when saving fails.
     */
    private void MsgSave(Message msg)
    {
        TagMgr.SetTagValue(getContext(), "filter_watermark_id", String.valueOf(mWaterMarkId));
        TagMgr.Save(getContext());
        setOnRestoreParams();
        setSavdingTongjiParams();
        sendSensorsData();
        RotationImg2 info = null;
        if(mImgs instanceof ImageFile2)
        {
            RotationImg2[] img =  ((ImageFile2) mImgs).SaveImg2(getContext());
            info = img[0];
        }
        else if(mImgs instanceof RotationImg2[])
        {
            RotationImg2[] img =  (RotationImg2[])mImgs;
            info = img[0];
        }

        // A null or recycled result aborts the save with a toast. The wait dialog is dismissed
        // and the page accepts input again.
        Bitmap tempBitmap = (Bitmap) msg.obj;
        if((tempBitmap == null) || (tempBitmap.isRecycled()))
        {
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.saving_picture_failed), Toast.LENGTH_LONG).show();
            SetWaitUI(false);
            mQuit = false;
            mUiEnabled = true;
            return;
        }
        SetWaitUI(false);

        SettingInfo settingInfo = SettingInfoMgr.GetSettingInfo(getContext());
        if(settingInfo.GetAddDateState())
        {
            Utils.attachDate(tempBitmap);
        }

        // The bitmap is written at quality 100. On success the next page receives the saved path,
        // the original image info and the camera flash settings, and mOrgBmp is released.
        String path = FileCacheMgr.GetLinePath();
        String cacheStr = Utils.SaveImg(getContext(), tempBitmap, path, 100, false);
        if(cacheStr != null)
        {
            mOrgBmp = null;
            HashMap<String, Object> params = new HashMap<>();
            if(mFilterUri >= 247 && mFilterUri <= 250)
            {
            }
            params.put("img", path);
            params.put("to_adv", true);
            params.put("org_img", info);
            if(m_site.params != null)
            {
                if(m_site.params.containsKey("camera_flash_mode"))
                {
                    params.put("camera_flash_mode", m_site.params.get("camera_flash_mode"));
                }
                if(m_site.params.containsKey("front_splash_mask"))
                {
                    params.put("front_splash_mask", m_site.params.get("front_splash_mask"));
                }
            }
            m_site.openPageWithParams(getContext(), params);
        }
        else
        {
            // On a write failure the page stays usable, but the wait dialog was already hidden
            // above.
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.saving_picture_failed), Toast.LENGTH_LONG).show();
            mQuit = false;
            mUiEnabled = true;
        }
    }

    /**
     * Reports the filter as "0" for the original or when no statistics id is set; otherwise it
     * uses the id as a string.
     */
    private void sendSensorsData()
    {
        String filterId = "0";
        if(mFilterTonjiId > 0)
        {
            if(mFilterTonjiId == R.integer.拍照_预览_滤镜_预览_滤镜_原图)
            {
                filterId = "0";
            }
            else
            {
                filterId = mFilterTonjiId + "";
            }
        }
        MyBeautyStat.onUseFilter(isBlured, isDarked, filterId, mFilterAlpha);
    }

    /**
     * Uses the RotationImg2 returned by the handler when there is one; otherwise it takes the
     * first image of mImgs, saving an ImageFile2 first.
     */
    private void MsgAdvanced(Message msg)
    {
        SetWaitUI(false);
        mUiEnabled = true;
        TagMgr.SetTagValue(getContext(), "filter_watermark_id", String.valueOf(mWaterMarkId));
        TagMgr.Save(getContext());
        WatermarkItem item = getWaterMarkById(mWaterMarkId);
        if(item != null)
        {
            TongJi2.AddCountByRes(getContext(), item.mTongJiId);
        }
        BeautifyHandler.AdvancedMsg msgParams = (BeautifyHandler.AdvancedMsg) msg.obj;
        msg.obj = null;
        RotationImg2 info = null;
        if(msgParams.mImgs != null && msgParams.mImgs instanceof RotationImg2)
        {
            info = (RotationImg2) msgParams.mImgs;
        }
        else if(mImgs instanceof ImageFile2)
        {
            RotationImg2[] img = ((ImageFile2)mImgs).SaveImg2(getContext());
            info = img[0];
        }
        else if(mImgs instanceof RotationImg2[])
        {
            RotationImg2[] img =  (RotationImg2[])mImgs;
            info = img[0];
        }

        if(m_site != null)
        {
            HashMap<String, Object> params = new HashMap<>();
            if(m_site.params != null)
            {
                if(m_site.params.containsKey("camera_flash_mode"))
                {
                    params.put("camera_flash_mode", m_site.params.get("camera_flash_mode"));
                }
                if(m_site.params.containsKey("front_splash_mask"))
                {
                    params.put("front_splash_mask", m_site.params.get("front_splash_mask"));
                }
            }
            PhotoInfo photo = new PhotoInfo();
            if(info != null)
            {
                photo.source = info.m_img;
                photo.filePath = info.m_orgPath;
                photo.rotation = info.m_degree;
            }
            // The editor receives the current filter, strength, watermark flag and watermark id;
            // photo fields stay at their defaults when no image info was found.
            m_site.openFilterEditor(getContext(), params, photo, mFilterUri, mFilterAlpha, hasWatermark, mWaterMarkId);
        }

    }

    /**
     * A missing or recycled bitmap leaves the glass bar's background unchanged; setBackground
     * needs API 16, older releases use setBackgroundDrawable.
     */
    private void MsgFakeGlass(Message msg)
    {
        if(mGlassBar != null && msg != null && msg.obj != null && msg.obj instanceof Bitmap && !((Bitmap)msg.obj).isRecycled())
        {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
                mGlassBar.setBackground(new BitmapDrawable(getResources(), (Bitmap)msg.obj));
            }
            else
            {
                mGlassBar.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap)msg.obj));
            }
        }
    }

    /**
     * Leaves the page once the cancel request has passed through the image thread.
     */
    private void MsgCancel()
    {
        if(m_site != null)
        {
            m_site.openDefault(getContext());
        }
    }

    /**
     * Reacts only when the first resource has m_type 2 and the type is filters. The list is
     * rebuilt and the adapter's positions shift by the number of new items; for example, 40 to 43
     * items shifts by 3.
     */
    public AbsDownloadMgr.DownloadListener mDownloadListener = new AbsDownloadMgr.DownloadListener() {
        @Override
        public void OnDataChange(int resType, int downloadId, IDownload[] resArr) {
            if(resArr != null)
            {
                if(((BaseRes)resArr[0]).m_type == 2)
                {
                    if(resType == ResType.FILTER.GetValue())
                    {
                        if(mFilterAdapter != null)
                        {
                            ArrayList<FilterAdapter.ItemInfo> dst = FilterListBuilder.buildFilterItems(getContext(), false);
                            if(dst != null)
                            {
                                if(mListInfos != null)
                                {
                                    if(dst.size() > mListInfos.size())
                                    {
                                        mFilterAdapter.shiftPositions(dst.size() - mListInfos.size());
                                    }
                                }
                            }
                            mListInfos = dst;
                            mFilterAdapter.setItems(mListInfos);
                            mFilterAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    };

    private FilterRes mFilterRes;

    private int mCirclePanelRadius;

    /**
     * Quits the thread, removes every queued request code, and releases the handler's memory; both
     * references are nulled, so a second call does nothing.
     */
    private void removeAllMessage()
    {
        if(mImageThread != null)
        {
            mImageThread.quit();
            mImageThread = null;
        }

        if(mImageHandler != null) {
            mImageHandler.removeMessages(1);
            mImageHandler.removeMessages(4);
            mImageHandler.removeMessages(6);
            mImageHandler.removeMessages(36);
            mImageHandler.removeMessages(16);
            mImageHandler.removeMessages(18);
            mImageHandler.removeMessages(20);
            mImageHandler.removeMessages(32);
            mImageHandler.removeMessages(8);
            mImageHandler.releaseMem();
            mImageHandler = null;
        }
    }

}
