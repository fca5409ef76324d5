/*
 * Builds the sticker camera's bottom overlay: a control bar with back, filter and sticker-list
 * buttons and a PointView, a sliding sticker list, an optional filter list handed in by the owner,
 * a shutter view and, on API 18 and later, a horizontal video/GIF mode switcher. Each
 * sticker-list, filter-list and long-press transition plays a shutter transform animator together
 * with translationY or alpha animators on the panels. The shutter's integer mode (0/1 capture, 2/3
 * sticker list, 4/5 recording, 6/7 filter list, the odd value of each pair for GIF) is the shared
 * state that later callbacks switch on to hide views and to decide what to close. The mDoingAnim,
 * isIntercept, isCountDown and isTouchCapture flags gate clicks, long presses and touch dispatch
 * while animations, scrolling or a countdown run, and user actions leave this view through the
 * CameraPageControlListener and layout callback set by the owner.
 */
package cn.garmevio.dynamicSticker.newSticker;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.camera2.CameraLayoutV2;
import cn.garmevio.camera2.StickerTipsForUse;
import cn.garmevio.dynamicSticker.MyItemInfo;
import cn.garmevio.dynamicSticker.newSticker.callback.CameraPageControlListener;
import cn.garmevio.dynamicSticker.newSticker.callback.StickerUIListener;
import cn.garmevio.dynamicSticker.view.PointView;
import cn.garmevio.dynamicSticker.view.ShutterView;
import cn.garmevio.dynamicSticker.view.callback.CustomAnimListener;
import cn.garmevio.dynamicSticker.view.customScrollView.CustomScrollViewBaseAdapter;
import cn.garmevio.dynamicSticker.view.customScrollView.CustomScrollViewConfig;
import cn.garmevio.dynamicSticker.view.customScrollView.CustomScrollViewV3;
import cn.garmevio.dynamicSticker.view.customScrollView.HorizontalScrollLayout;
import cn.garmevio.dynamicSticker.view.customScrollView.ScrollViewAdapter;
import cn.garmevio.resource.VideoStickerGroupRes;
import cn.garmevio.resource.VideoStickerRes;
import cn.garmevio.framework.MyFramework2App;
import cn.garmevio.resource.VideoStickerResMgr2;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.widget.PressedButton;

import java.util.ArrayList;

import my.zaldeZo.R;

/**
 * 贴纸主界面
 */
@Deprecated
public class CameraStickerUIV2 extends FrameLayout
{
    /**
     * Page-level modes; they also double as the base shutter modes, and as scroller index 0
     * (video) and 1 (GIF) in SetControlType and onItemSelected.
     */
    public static final int MODE_VIDEO = 0;
    public static final int MODE_GIF = 1;

    /**
     * Last mode applied by setStickerUIStyle; also read when reloading sticker data and choosing
     * the manager page's load argument.
     */
    public int mMode = MODE_VIDEO;
    /**
     * False below API 18: the mode scroller is then never created, the PointView is hidden and the
     * shutter long-press transition is ignored, so every use of mScrollView below is null-checked
     * or tied to this flag.
     */
    public boolean mMoreThan18SDK = true;

    public FrameLayout mControlLayout;
    public FrameLayout mStickerLayout;
    public FrameLayout mCameraFilterListView;
    public FrameLayout mPopFrameView;

    public ShutterView        mShutterBtn;
    public StickerSelectedViewV2 mStickerView;
    public StickerManagerPage mStickerManagerPage;

    /**
     * Created at most once, in initScrollViewAdapter, and only when the label config makes items
     * visible; may stay null.
     */
    private ScrollViewAdapter                      mScrollViewAdapter;
    /**
     * Tapping a scroller item only scrolls to it; the mode change itself arrives later through
     * onItemSelected.
     */
    private CustomScrollViewBaseAdapter.OnItemClickListener    mScrollViewItemClickListener = new CustomScrollViewBaseAdapter.OnItemClickListener()
    {
        @Override
        public void onItemClick(int pos)
        {
            mScrollView.SmoothToPosition(pos);
        }
    };
    private HorizontalScrollLayout                 mScrollView;
    /**
     * Drives isIntercept from the scroller: it becomes true while a scroll runs so this layout
     * swallows touches, and is cleared once an item settles or the scroll ends.
     */
    private CustomScrollViewV3.OnItemScrollStateListener mScrollViewItemScrollStateListener = new CustomScrollViewV3.OnItemScrollStateListener()
    {
        @Override
        public void onItemSelected(int nextIndex, int childCount) // 通过手势切换或点击切换
        {
            // A single child means nothing to switch between, so the selection is ignored and the
            // UI keeps its mode.
            if(childCount > 1)
            {
                // Index 1 maps to GIF and any other index to video, mirroring SetControlType,
                // which selects index 0 for video and 1 for GIF.
                int mode = nextIndex == 1 ? MODE_GIF : MODE_VIDEO;

                if(mScrollViewAdapter != null)
                {
                    mScrollViewAdapter.setSelIndex(nextIndex);
                }

                setStickerUIStyle(mode);

                if(mCameraPageController != null) mCameraPageController.onChangeStickerMode(mode);

                // Selection settled, so touches are handed back to the children.
                isIntercept = false;
            }
        }

        @Override
        public void onScrollStart()
        {
            isIntercept = true;
        }

        @Override
        public void onScrollEnd()
        {
            // Clears the intercept flag raised in onScrollStart in case no item selection followed
            // the scroll.
            if(isIntercept)
            {
                isIntercept = false;
            }
        }
    };

    protected CameraLayoutV2.onLayoutCallback mLayoutCB;
    protected StickerSelectedViewV2.OnShowLimitResViewListener mOnShowLimitResViewListener;

    /**
     * Offsets, in converted pixels, that push each panel below its resting position; animators
     * slide panels between these values and 0, and ResetModeState parks them here again.
     */
    private int         mControlTranslationY;
    private int         mStickerTranslationY;
    private int         mFilterTranslationY;
    private int         mScrollViewTranslationY;
    private PressedButton mBackBtn;
    private PressedButton mFilterBtn;
    private PressedButton mStickerBtn;
    private PointView mPointView;
    /**
     * 动画相关变量
     */
    private long         mAnimDuration    = 300;
    /**
     * Holds the running long-press transition so onShutterAnimCancel can test isRunning and cancel
     * it; dropped once recording mode is reached or the state is reset.
     */
    private AnimatorSet  mLongPressAnimSet;
    private StickerTipsForUse mTipsForUse;
    private FrameLayout mTipsLayout;

    // 触摸事件拦截相关状态
    private boolean isIntercept     = false;
    /**
     * Set only through setCountDownIntercept; together with isIntercept and isTouchCapture it
     * selects the dispatchTouchEvent branch.
     */
    private boolean isCountDown     = false;
    private boolean isTouchCapture  = false;
    /**
     * True while a shutter or manager-page animation runs; click and long-click handlers and
     * CloseOpenedPage do nothing while it is set.
     */
    private boolean mDoingAnim      = false;
    /**
     * When true the back button closes the whole page through the controller instead of only
     * leaving sticker mode.
     */
    private boolean mCanClosePage   = false;
    /**
     * Flips to true only after the manager page's open animation ends and back to false at the end
     * of its close animation, unlike isShowStickerMgrPage, which tests whether the page object
     * exists.
     */
    private boolean isMgrPage       = false;

    /**
     * Builds the whole view tree right away; listeners and the filter list must be supplied
     * afterwards through the setters.
     */
    public CameraStickerUIV2(@NonNull Context context)
    {
        super(context);
        // Initializes ShareData with the context before the PxToDpi_xhdpi conversions below use
        // it.
        ShareData.InitData(context);

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) // <18SDK不显示控制ui
        {
            mMoreThan18SDK = false;
        }

        // Each design value is converted with PxToDpi_xhdpi; the scroller offset of 92 equals the
        // scroller height set in initView, so sliding by it moves the scroller fully out of its
        // slot.
        mControlTranslationY = ShareData.PxToDpi_xhdpi(210);
        mStickerTranslationY = ShareData.PxToDpi_xhdpi(458);
        mFilterTranslationY = ShareData.PxToDpi_xhdpi(320);
        mScrollViewTranslationY = ShareData.PxToDpi_xhdpi(92);

        initView();
    }

    /**
     * Adds the children in z order: control bar first, then the sticker list, then the shutter,
     * then the scroller, so in this FrameLayout the shutter draws above the sticker list and the
     * scroller draws above everything.
     */
    private void initView()
    {
        //摄像 控制ui
        mControlLayout = new FrameLayout(getContext());
        LayoutParams lp3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp3.gravity = Gravity.BOTTOM;
        addView(mControlLayout, lp3);

        // 退出贴纸模式
        lp3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp3.bottomMargin = ShareData.PxToDpi_xhdpi(120);
        lp3.leftMargin = ShareData.PxToDpi_xhdpi(10);
        lp3.gravity = Gravity.BOTTOM;
        mBackBtn = new PressedButton(getContext());
        mBackBtn.setOnClickListener(mClickListener);
        mControlLayout.addView(mBackBtn, lp3);

        //lut选择
        mFilterBtn = new PressedButton(getContext());
        mFilterBtn.setOnClickListener(mClickListener);
        lp3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp3.gravity = Gravity.BOTTOM | Gravity.CENTER;
        lp3.bottomMargin = ShareData.PxToDpi_xhdpi(120);
        lp3.rightMargin = ShareData.PxToDpi_xhdpi(170);
        mFilterBtn.setId(R.id.camera_bottom_color_filter_select);
        mControlLayout.addView(mFilterBtn, lp3);

        // 展开贴纸列表
        mStickerBtn = new PressedButton(getContext());
        mStickerBtn.setOnClickListener(mClickListener);
        lp3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp3.gravity = Gravity.BOTTOM | Gravity.END;
        lp3.bottomMargin = ShareData.PxToDpi_xhdpi(120);
        lp3.rightMargin = ShareData.PxToDpi_xhdpi(30);
        mControlLayout.addView(mStickerBtn, lp3);

        //模式选择
        mPointView = new PointView(getContext());
        mPointView.SetPointColor(0xffffffff, false);
        mPointView.ShowPoint(true, false);
        lp3 = new LayoutParams(ShareData.PxToDpi_xhdpi(20), ShareData.PxToDpi_xhdpi(20));
        lp3.gravity = Gravity.BOTTOM | Gravity.CENTER;
        lp3.bottomMargin = ShareData.PxToDpi_xhdpi(10);
        mControlLayout.addView(mPointView, lp3);

        // 贴纸选择列表
        mStickerLayout = new FrameLayout(getContext());
        // Clickable so taps on empty parts of the open list are consumed here instead of reaching
        // views underneath; it starts GONE and shifted down by mStickerTranslationY, ready for
        // GetShowStickerTransYAnim.
        mStickerLayout.setClickable(true);
        mStickerLayout.setVisibility(GONE);
        mStickerLayout.setTranslationY(mStickerTranslationY);
        lp3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp3.gravity = Gravity.BOTTOM;
        addView(mStickerLayout, lp3);

        mStickerView = new StickerSelectedViewV2(getContext());
        // At construction this listener field is still null; setShowLimitResViewListener forwards
        // the real listener later.
        mStickerView.setOnShowLimitResViewListener(mOnShowLimitResViewListener);
        mStickerView.SetStickerUIListener(mStickerUIController);
        FrameLayout.LayoutParams lp8 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mStickerLayout.addView(mStickerView, lp8);

        mShutterBtn = new ShutterView(getContext());
        mShutterBtn.SetMode(MODE_VIDEO, false);
        mShutterBtn.setOnClickListener(mClickListener);
        mShutterBtn.setOnLongClickListener(mLongClickListener);
        mShutterBtn.SetStickerUIListener(mStickerUIController);
        lp3 = new LayoutParams(ShareData.PxToDpi_xhdpi(220), ShareData.PxToDpi_xhdpi(455));
        lp3.gravity = Gravity.BOTTOM | Gravity.CENTER;
        // The shutter shares mClickListener and mLongClickListener with the buttons, and gets
        // mStickerUIController so it can report its animation and long-press events back here.
        addView(mShutterBtn, lp3);

        // The mode scroller only exists from API 18; below that every scroller animator getter
        // returns null and the animator sets are built without it.
        if(mMoreThan18SDK)
        {
            mScrollView = new HorizontalScrollLayout(getContext());
            mScrollView.SetOnItemScrollStateListener(mScrollViewItemScrollStateListener);
            lp3 = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(92));
            lp3.gravity = Gravity.BOTTOM;
            addView(mScrollView, lp3);
        }
    }

    /**
     * 是否弹出用户引导
     */
    public boolean CheckTag4UserTips()
    {
        // Returns true only on the first call for a given preferences file: the default is true,
        // and the flag is written false at once, so merely calling this consumes the first-use
        // tip.
        boolean out = false;

        SharedPreferences settings = getContext().getSharedPreferences("sticker_config", Context.MODE_PRIVATE);
        boolean isFirstEnter = settings.getBoolean("show_user_tip", true);

        if(isFirstEnter)
        {
            // apply writes asynchronously, which is enough since the in-memory value already reads
            // false for any later call.
            settings.edit().putBoolean("show_user_tip", false).apply();
            out = true;
        }
        return out;
    }

    /**
     * Called when the shutter returns to capture mode; overlays a full-screen StickerTipsForUse,
     * which mClickListener removes together with its container when tapped.
     */
    private void showStickerTipForUse() // 第一次选择贴纸，显示手势操作引导
    {
        if(CheckTag4UserTips()) // 第一次使用贴纸
        {
            mTipsLayout = new FrameLayout(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(mTipsLayout, lp);

            mTipsForUse = new StickerTipsForUse(getContext());
            mTipsForUse.setOnClickListener(mClickListener);
            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mTipsLayout.addView(mTipsForUse, lp2);
        }
    }

    /**
     * A null view is ignored, leaving any earlier filter list in place; the list is parked at
     * mFilterTranslationY so the open animation can slide it up to 0.
     */
    public void setCameraFilterRecyclerView(FrameLayout filterRecyclerView)
    {
        if(filterRecyclerView != null)
        {
            mCameraFilterListView = filterRecyclerView;
            mCameraFilterListView.setTranslationY(mFilterTranslationY);
        }
    }

    /**
     * 拍摄贴纸，拍摄动画图，切换拍照ui
     *
     * @param mode
     */
    private void setStickerUIStyle(int mode)
    {
        // Records statistics and restyles on each call, even when the mode is unchanged; video
        // uses white icons and a white point, GIF uses tinted icons and a black point.
        mMode = mode;
        switch(mode)
        {
            case MODE_VIDEO:
                // Both shutter and point updates pass true, apparently the animated variant used
                // elsewhere for mode changes.
                TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_切换到小视频);

                mShutterBtn.SetMode(MODE_VIDEO, true);
                mFilterBtn.setButtonImage(R.drawable.camera_sticker_color_filter_white, R.drawable.camera_sticker_color_filter_white, 0.5f);
                mStickerBtn.setButtonImage(R.drawable.camera_show_sticker_list_white, R.drawable.camera_show_sticker_list_white, 0.5f);
                mBackBtn.setButtonImage(R.drawable.camera_close_sticker_white, R.drawable.camera_close_sticker_white, 0.5f);

                mPointView.SetPointColor(0xffffffff, true);
                break;
            case MODE_GIF:
                // In GIF mode the filter and sticker-list icons take ImageUtils.GetSkinColor as a
                // tint, while the back icon has no tint.
                TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_切换到表情包);

                mShutterBtn.SetMode(MODE_GIF, true);
                mFilterBtn.setButtonImage(R.drawable.camera_sticker_color_filter, R.drawable.camera_sticker_color_filter,
                        ImageUtils.GetSkinColor(), 0.5f);
                mStickerBtn.setButtonImage(R.drawable.camera_show_sticker_list, R.drawable.camera_show_sticker_list,
                        ImageUtils.GetSkinColor(), 0.5f);
                mBackBtn  .setButtonImage(R.drawable.camera_close_sticker, R.drawable.camera_close_sticker,0.5f);

                mPointView.SetPointColor(0xff000000, true);
                break;
        }
    }

    /**
     * Returns the shutter's current 0 to 7 mode, which several switches here use to tell which
     * panel is open.
     */
    public int GetShutterMode()
    {
        return mShutterBtn.GetMode();
    }

    // 滤镜是否显示
    public boolean isColorFilterShowed()
    {
        // Counts as shown only when visible and fully slid in; during the open or close slide,
        // translationY is non-zero and this returns false.
        boolean ret = false;

        if(mCameraFilterListView != null && mCameraFilterListView.getVisibility() == VISIBLE
                && mCameraFilterListView.getTranslationY() == 0)
        {
            ret = true;
        }
        return ret;
    }

    public void setColorFilterVisibility(int visibility)
    {
        if(mCameraFilterListView != null)
        {
            mCameraFilterListView.setVisibility(visibility);
        }
    }

    /**
     * The pop-up frame is also handed to the sticker list at once, and ClearMemory later empties
     * it with removeAllViews.
     */
    public void SetPooFrameView(FrameLayout pooFrameView)
    {
        mPopFrameView = pooFrameView;
        if(mStickerView != null)
        {
            mStickerView.SetPopFrameView(mPopFrameView);
        }
    }

    /**
     * Forwards recording progress to the shutter; null-checked because the shutter field is
     * public.
     */
    public void setProgress(int currPosition)
    {
        if(mShutterBtn != null) mShutterBtn.SetProgress(currPosition);
    }

    /**
     * Creates the manager page lazily and only once; it is added last so it covers every other
     * child, and is clickable so taps do not fall through.
     */
    protected void initLocalStickerPage()
    {
        if(mStickerManagerPage == null)
        {
            mStickerManagerPage = new StickerManagerPage(getContext(), null);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mStickerManagerPage.setClickable(true);
            addView(mStickerManagerPage, lp);
        }
    }

    /**
     * Builds label groups for the sticker manager: one StickerLabelInfo of type 2 per downloaded
     * group, or, with no downloads, a single group with id 1 named HOT holding the built-in
     * stickers. Example: three downloaded groups give three labels; none give one HOT label whose
     * data is null when no local stickers exist. The first label is marked selected.
     */
    protected static ArrayList<StickerLabelInfo> initManagerStickerResGroup(boolean isGifMode)
    {
        ArrayList<StickerLabelInfo> out = new ArrayList<StickerLabelInfo>();
        // Uses the application context, so this static helper does not depend on any view
        // instance; the boolean arguments after isGifMode are passed as fixed values.
        ArrayList<VideoStickerGroupRes> groupResArrayList = VideoStickerResMgr2.getInstance().GetDownloadGroupResArr(MyFramework2App.getInstance().getApplicationContext(), isGifMode, true, false);
        ArrayList<StickerInfo> mStickerInfo;
        if(groupResArrayList != null && groupResArrayList.size() > 0)
        {
            for(VideoStickerGroupRes groupRes : groupResArrayList)
            {
                // Null groups are skipped; a group with no stickers still yields a label with an
                // empty data list.
                if(groupRes != null)
                {
                    mStickerInfo = new ArrayList<StickerInfo>();
                    if(groupRes.m_group != null && groupRes.m_group.size() > 0)
                    {
                        for(VideoStickerRes stickerRes : groupRes.m_group)
                        {
                            StickerInfo Info = new StickerInfo();
                            Info.mId = stickerRes.m_id;
                            Info.m_name = stickerRes.m_name;
                            Info.m_thumb = stickerRes.m_thumb;
                            MyItemInfo info = new MyItemInfo();
                            info.m_uri = stickerRes.m_id;
                            info.m_name = stickerRes.m_name;
                            info.m_logo = stickerRes.m_thumb;
                            info.m_ex = stickerRes;
                            Info.mInfo = info;
                            mStickerInfo.add(Info);
                        }
                    }

                    StickerLabelInfo stickerLabelInfo = new StickerLabelInfo();
                    stickerLabelInfo.mGroupId = groupRes.m_id;
                    stickerLabelInfo.mLabelName = groupRes.m_name;
                    stickerLabelInfo.mDatas = mStickerInfo;
                    stickerLabelInfo.mType = 2;
                    out.add(stickerLabelInfo);
                }
            }
        }
        else
        {
            // 没有下载贴纸时，默认显示内置贴纸资源，“未下载贴纸”组名不显示
            ArrayList<VideoStickerRes> localStickerResArrayList = VideoStickerResMgr2.getInstance().GetLocalResArr(isGifMode, false);
            // The HOT fallback label is added even when this list is empty, so the result has at
            // least one entry on this path.
            if(localStickerResArrayList != null && localStickerResArrayList.size() > 0)
            {
                mStickerInfo = new ArrayList<StickerInfo>();
                for(VideoStickerRes stickerRes : localStickerResArrayList)
                {
                    StickerInfo Info = new StickerInfo();
                    Info.mId = stickerRes.m_id;
                    Info.m_name = stickerRes.m_name;
                    Info.m_thumb = stickerRes.m_thumb;
                    MyItemInfo info = new MyItemInfo();
                    info.m_uri = stickerRes.m_id;
                    info.m_name = stickerRes.m_name;
                    info.m_logo = stickerRes.m_thumb;
                    info.m_ex = stickerRes;
                    Info.mInfo = info;
                    mStickerInfo.add(Info);
                }
            }
            else
            {
                mStickerInfo = null;
            }

            StickerLabelInfo stickerLabelInfo = new StickerLabelInfo();
            stickerLabelInfo.mGroupId = 1;
            stickerLabelInfo.mLabelName = "HOT";
            stickerLabelInfo.mDatas = mStickerInfo;
            stickerLabelInfo.mType = 2;
            out.add(stickerLabelInfo);
        }

        if(out.size() > 0)
        {
            // Only the first label is preselected; an empty result, possible when every downloaded
            // group is null, selects nothing.
            out.get(0).isSelected = true;
        }
        return out;
    }

    public void UpdateCredit()
    {
        if(mStickerView != null)
        {
            mStickerView.UpdateCredit();
        }
    }

    /**
     * 设置是否显示滤镜按钮
     *
     * @param visible
     */
    public void setCameraFilterBtnVisible(boolean visible)
    {
        if(mFilterBtn != null)
        {
            mFilterBtn.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Only read by the back-button branch of mClickListener.
     */
    public void setCanClosePage(boolean canClosePage)
    {
        mCanClosePage = canClosePage;
    }

    /**
     * 还原贴纸初始状态
     */
    public void ResetModeState()
    {
        // Drops the shutter back to its capture mode while keeping the video or GIF choice, then
        // parks the sticker and filter panels off screen and shows the control bar and scroller.
        // Requires setCameraFilterRecyclerView to have supplied a non-null view, since the filter
        // list is used here without a check.
        mShutterBtn.SetMode((mShutterBtn.isInGIFMode()) ? MODE_GIF : MODE_VIDEO, true);
        mShutterBtn.mExecutedLongPress = false;

        mControlLayout.setTranslationY(0);
        mControlLayout.setAlpha(1);
        mControlLayout.setVisibility(View.VISIBLE);

        if(mScrollView != null)
        {
            mScrollView.setTranslationY(0);
            mScrollView.setAlpha(1);
            mScrollView.setVisibility(View.VISIBLE);
        }

        mStickerLayout.setTranslationY(mStickerTranslationY);
        mStickerLayout.setVisibility(GONE);

        mCameraFilterListView.setTranslationY(mFilterTranslationY);
        mCameraFilterListView.setVisibility(GONE);
    }

    /**
     * Opens the sticker list instantly, e.g. with shutter mode 2 or 3, hiding the control bar and
     * scroller, without playing the shutter transform.
     */
    public void ShowStickerListWithoutAnim(int shutterMode)
    {
        mShutterBtn.SetMode(shutterMode, true);

        mStickerLayout.setTranslationY(0);
        mStickerLayout.setVisibility(View.VISIBLE);

        mControlLayout.setVisibility(View.GONE);
        if(mScrollView != null) mScrollView.setVisibility(View.GONE);
    }

    /**
     * Back button and PointView follow the label config, but the PointView stays hidden below API
     * 18 whatever the config says.
     */
    private void setBtnVisibility(CustomScrollViewConfig labelConfig)
    {
        mBackBtn.setVisibility(labelConfig.isBackBtnVisible() ? VISIBLE : GONE);

        mPointView.setVisibility(labelConfig.isItemVisible() ? VISIBLE : GONE);

        if(!mMoreThan18SDK)
        {
            mPointView.setVisibility(GONE);
        }
    }

    public void setStickerBtnVisibility(boolean visible)
    {
        if(mStickerBtn != null)
        {
            mStickerBtn.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Applies a mode chosen by the owner: prepares the scroller adapter, selects index 0 for video
     * or 1 for GIF, sets button visibility, restyles, and finally tells the controller through
     * onChangeTopControlMode.
     */
    public void SetControlType(int mode, @NonNull CustomScrollViewConfig labelConfig)
    {
        if(mScrollView != null)
        {
            // The adapter is only created on the first call; later calls just move the selection.
            initScrollViewAdapter(labelConfig);

            // Selection is set on the scroller and then on the adapter so both agree before
            // setStickerUIStyle runs.
            mScrollView.SelectCurrentIndex(mode == MODE_VIDEO ? 0 : 1);
        }

        if(mScrollViewAdapter != null)
        {
            mScrollViewAdapter.setSelIndex(mode == MODE_VIDEO ? 0 : 1);
        }

        setBtnVisibility(labelConfig);

        setStickerUIStyle(mode);

        if(mCameraPageController != null) mCameraPageController.onChangeTopControlMode(mode);
    }

    /**
     * Leaves mScrollViewAdapter null when the config hides items, in which case the
     * adapter-related calls in SetControlType are skipped.
     */
    private void initScrollViewAdapter(CustomScrollViewConfig labelConfig)
    {
        if(mScrollViewAdapter == null)
        {
            if(labelConfig.isItemVisible())
            {
                mScrollViewAdapter = new ScrollViewAdapter(labelConfig, getContext());
                mScrollViewAdapter.setItemClickListener(mScrollViewItemClickListener);

                // The originally selected index is applied before the adapter is attached.
                mScrollView.SetOriginallySelectedIndex(labelConfig.GetOrgSelIndex());
                mScrollView.SetAdapter(mScrollViewAdapter);
            }
        }
    }

    /**
     * 设置是否拦截事件
     *
     * @param intercept     是否拦截事件
     * @param countDown     是否正在倒计时
     * @param touchCapture  触摸拍照模式
     */
    public void setCountDownIntercept(boolean intercept, boolean countDown, boolean touchCapture)
    {
        // Overwrites isIntercept, the same flag the scroller listener toggles, so a countdown and
        // a scroll share one intercept state.
        this.isIntercept = intercept;
        this.isCountDown = countDown;
        this.isTouchCapture = touchCapture;
        // The shutter keeps its own copy of the countdown flag.
        mShutterBtn.mIsCountDown = isCountDown;
    }

    /**
     * Routes touches in priority order: after a long press, every event goes straight to the
     * shutter; during a touch-capture countdown, any touch cancels the countdown; during a normal
     * countdown with intercept on, only touches inside the shutter's bounds reach it. All these
     * branches return true, so the gesture is consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        boolean ret = true;

        // mExecutedLongPress is raised when the long-press transition starts and cleared in
        // onShutterLongPressUp, so the release of the long press reaches the shutter even after
        // its layout changes.
        if(mShutterBtn.mExecutedLongPress)
        {
            mShutterBtn.dispatchTouchEvent(event);
        }
        else
        {
            // Touch-capture mode with a running countdown: the touch only cancels the countdown
            // and nothing else receives it.
            if(isTouchCapture && isIntercept && isCountDown)
            {
                if(mCameraPageController != null) mCameraPageController.onCancelCountDown();
            }
            else
            {
                if(isCountDown && isIntercept)
                {
                    float x = event.getX();
                    float y = event.getY();
                    // The shutter's bounds are in this layout's coordinates, the same space as the
                    // event's x and y, because the shutter is a direct child.
                    RectF rectF = new RectF(mShutterBtn.getLeft(), mShutterBtn.getTop(), mShutterBtn.getRight(), mShutterBtn.getBottom());

                    if(rectF.contains(x, y))
                    {
                        mShutterBtn.dispatchTouchEvent(event);
                    }
                    else
                    {
                        // Outside the shutter, normal dispatch runs, but onInterceptTouchEvent
                        // returns true while isIntercept is set, so children still get nothing and
                        // onTouchEvent consumes the event.
                        ret = super.dispatchTouchEvent(event);
                    }
                }
                else
                {
                    ret = super.dispatchTouchEvent(event);
                }
            }
        }
        return ret;
    }

    /**
     * While isIntercept is true every gesture is taken from the children, e.g. during a scroller
     * scroll or a countdown.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return isIntercept || super.onInterceptTouchEvent(ev);
    }

    /**
     * Claims the events it intercepted so the gesture is not passed up to the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return isIntercept || super.onTouchEvent(event);
    }

    /**
     * Turns a long press on the shutter into the recording transition; other views return false so
     * their normal click handling still runs.
     */
    protected OnLongClickListener mLongClickListener = new OnLongClickListener()
    {
        @Override
        public boolean onLongClick(View v)
        {
            boolean ret = true;
            // While an animation runs the long press is reported as handled without doing
            // anything, which also suppresses the click that would follow.
            if(!IsDoingAnim())
            {
                // The long-press transition fades the scroller, which only exists from API 18, so
                // the SDK check also keeps TransformLongPressUIStateInAnim away from a null
                // scroller.
                if(v == mShutterBtn && mMoreThan18SDK)
                {
                    // If the finger is already up by the time the long press fires, no recording
                    // transition is started.
                    if(!mShutterBtn.mIsFingerUp)
                    {
                        TransformLongPressUIStateInAnim();
                    }
                }
                else
                {
                    ret = false;
                }
            }
            return ret;
        }
    };

    /**
     * One listener serves the shutter, the three buttons and the tips overlay; all clicks are
     * dropped while the scroller is scrolling or an animation runs.
     */
    protected OnClickListener mClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if((mScrollView == null || !mScrollView.isScrollStated()) && !IsDoingAnim())
            {
                if(v == mShutterBtn)
                {
                    if(mCameraPageController != null) mCameraPageController.onShutterClick();
                }
                else if(v == mTipsForUse)
                {
                    removeView(mTipsLayout);
                    mTipsLayout = null;
                }
                else if(v == mStickerBtn)
                {
                    OpenStickerList();
                }
                else if(v == mFilterBtn)
                {
                    OpenFilterList();
                }
                else if(v == mBackBtn)
                {
                    // Closing the whole page needs both the flag and a controller; otherwise the
                    // back button only leaves sticker mode, notifying the layout callback and then
                    // the controller.
                    if(mCanClosePage && mCameraPageController!=null)
                    {
                        mCameraPageController.onPageClose();
                    }
                    else
                    {
                        if(mLayoutCB != null) mLayoutCB.onClickStickerBack();
                        if(mCameraPageController != null) mCameraPageController.onBackBtnClick();
                    }
                }
            }
        }
    };

    /**
     * Receives events from the shutter and the sticker list and turns them into layout changes or
     * controller calls; it is nulled in ClearMemory.
     */
    protected StickerUIListener mStickerUIController = new StickerUIListener()
    {
        @Override
        public void onUserLogin()
        {
            if(mCameraPageController != null) mCameraPageController.onPageUserLogin();
        }

        @Override
        public void onCloseStickerList()
        {
            CloseStickerList();
        }

        @Override
        public void onShutterLongPressCancel()
        {
            // Restores capture layout, then stops the shutter from drawing its recording progress.
            ResetModeState();
            mShutterBtn.mIsDrawProgress = false;
        }

        @Override
        public void onStickerSoundMute(boolean mute)
        {
            if(mCameraPageController != null)
            {
                // The icon in the sticker list only changes if the controller reports that it
                // applied the mute state.
                boolean soundMute = mCameraPageController.onStickerSoundMute(mute);
                if(soundMute)
                {
                    setStickerSoundViewMute(mute);
                }
            }
        }

        @Override
        public boolean getAudioMute()
        {
            // Reports unmuted when no controller is attached.
            return mCameraPageController != null ? mCameraPageController.getAudioMute() : false;
        }

        @Override
        public void onShutterAnimStart()
        {
            // Marks the animation as running and disables the scroller; onShutterAnimEnd and the
            // cancel path undo both.
            mDoingAnim = true;

            if(mScrollView != null)
            {
                mScrollView.SetUIEnable(false);
            }
        }

        @Override
        public void onShutterAnimEnd()
        {
            // Finishes a transition according to the mode the shutter has now reached: capture
            // hides both panels that slid away and may show the first-use tips, the sticker list
            // hides the control bar, scroller and filter list, and recording hides everything and
            // tells the controller.
            switch(GetShutterMode())
            {
                case 0: // 拍照
                case 1:
                    // Close animations only slide panels down; they become GONE here, once the
                    // shutter is back in capture mode.
                    showStickerTipForUse();

                    if(mCameraFilterListView != null) mCameraFilterListView   .setVisibility(GONE);
                    if(mStickerLayout        != null) mStickerLayout          .setVisibility(GONE);
                    break;
                case 2: // 贴纸列表
                case 3:

                    if(mControlLayout        != null) mControlLayout          .setVisibility(GONE);
                    if(mScrollView           != null) mScrollView             .setVisibility(GONE);
                    if(mCameraFilterListView != null) mCameraFilterListView   .setVisibility(GONE);
                    // Only after the slide finishes is the sticker view told it is open.
                    if(mStickerView          != null) mStickerView.openStickerView();
                    break;
                case 4: // 录制中
                case 5:

                    if(mControlLayout               != null) mControlLayout          .setVisibility(GONE);
                    if(mStickerLayout               != null) mStickerLayout          .setVisibility(GONE);
                    if(mScrollView                  != null) mScrollView             .setVisibility(GONE);
                    if(mCameraFilterListView        != null) mCameraFilterListView   .setVisibility(GONE);

                    // The controller receives the recording mode (4 video or 5 GIF); the finished
                    // long-press set is then dropped.
                    if(mCameraPageController != null)mCameraPageController.onShutterLongPress(GetShutterMode());
                    if(mLongPressAnimSet != null)mLongPressAnimSet = null;
                    break;
                case 6: // 滤镜列表
                case 7:
                    break;
            }

            mDoingAnim = false;

            if(mScrollView != null)
            {
                mScrollView.SetUIEnable(true);
            }
        }

        @Override
        public void onShutterAnimCancel()
        {
            // Only acts while the long-press transition is still running, i.e. the finger lifted
            // before the UI reached recording mode; the UI is put back in capture mode with all
            // panels reset.
            if(mLongPressAnimSet != null && mLongPressAnimSet.isRunning())
            {
                // 取消动画并还原到拍照状态
                mLongPressAnimSet.cancel();
                // Clearing the reference keeps the ended set from being cancelled again by a later
                // call.
                mLongPressAnimSet = null;

                // stickerUI
                mControlLayout.setTranslationY(0);
                mControlLayout.setAlpha(1);
                mControlLayout.setVisibility(View.VISIBLE);

                if(mScrollView != null)
                {
                    mScrollView.setTranslationY(0);
                    mScrollView.setAlpha(1);
                    mScrollView.setVisibility(View.VISIBLE);
                }

                mStickerLayout.setVisibility(GONE);

                if(mCameraFilterListView != null) mCameraFilterListView.setVisibility(GONE);

                // shutterBtn
                mShutterBtn.SetMode(mShutterBtn.isInGIFMode() ? 1 : 0, true);
                // Normal touch dispatch resumes because the long press is no longer treated as
                // executed.
                mShutterBtn.mExecutedLongPress = false;

                // The press that got cancelled is turned into an ordinary shutter click 50 ms
                // later, after the current touch event has finished.
                postDelayed(new Runnable() // 延迟执行，当前触摸事件可能还没有执行完
                {
                    @Override
                    public void run()
                    {
                        // mDoingAnim must be false before performClick, or mClickListener would
                        // drop the click because an animation still seemed to be running.
                        mDoingAnim = false;

                        mShutterBtn.performClick();

                        if(mScrollView != null)
                        {
                            mScrollView.SetUIEnable(true);
                        }
                    }
                }, 50);
            }
        }

        @Override
        public void onShutterLongPressUp()
        {
            // Ends the routing of every touch to the shutter in dispatchTouchEvent before the
            // controller hears about the release.
            mShutterBtn.mExecutedLongPress = false; // 是否执行的长按事件

            if(mCameraPageController != null)
            {
                mCameraPageController.onShutterLongPressUp();
            }
        }

        @Override
        public void onOpenStickerMgrPage()
        {
            OpenStickerMgrPage();
        }

        @Override
        public void onCloseStickerMgrPage()
        {
            CloseStickerMgrPage();
        }

        // Only the resource is forwarded; group position and sticker id are not used here.
        @Override
        public void onSelectSticker(int groupPosition, int stickerId, VideoStickerRes stickerRes)
        {
            if(mCameraPageController != null) mCameraPageController.onSelectSticker(stickerRes);
        }
    };

    /**
     * Updates only the mute icon in the sticker list; the audio state itself belongs to the
     * controller.
     */
    public void setStickerSoundViewMute(boolean mute)
    {
        if(mStickerView != null)
        {
            mStickerView.setStickerSoundMute(mute);
        }
    }

    public void SetCameraPageControlListener(CameraPageControlListener controlListener)
    {
        this.mCameraPageController = controlListener;
    }

    /**
     * May be null; every use in this class checks it first.
     */
    protected CameraPageControlListener mCameraPageController;

    public void setCameraLayoutCallback(CameraLayoutV2.onLayoutCallback cb)
    {
        mLayoutCB = cb;
    }

    /**
     * Stores the listener for later and also passes it to the existing sticker view, which
     * received null at construction.
     */
    public void setShowLimitResViewListener(StickerSelectedViewV2.OnShowLimitResViewListener mOnShowLimitResViewListener)
    {
        this.mOnShowLimitResViewListener = mOnShowLimitResViewListener;
        if(mStickerView != null)
        {
            mStickerView.setOnShowLimitResViewListener(mOnShowLimitResViewListener);
        }
    }

    /****************************** 底层动画设置 start ********************************************************************/
    private Animator InitTransYAnimator(View v, int targetY, long duration)
    {
        // With a single value, ObjectAnimator starts from the view's current translationY, so a
        // close slide continues from wherever the view is.
        ObjectAnimator a = ObjectAnimator.ofFloat(v, "translationY", new float[]{targetY});
        a.setDuration(duration);
        return a;
    }

    /**
     * Explicit start and end values; the view jumps to startY when the animation starts.
     */
    private Animator InitTransYAnimator(View v, int startY, int endY, long duration)
    {
        ObjectAnimator a = ObjectAnimator.ofFloat(v, "translationY", new float[]{startY, endY});
        a.setDuration(duration);
        return a;
    }

    /**
     * Used only by the long-press transition to fade the control bar and scroller.
     */
    private Animator InitAlphaAnimator(View v, float startAlpha, float endAlpha, long duration)
    {
        ObjectAnimator a = ObjectAnimator.ofFloat(v, "alpha", new float[]{startAlpha, endAlpha});
        a.setDuration(duration);
        return a;
    }

    /**
     * The shutter builds the animator that moves it to nextMode; the result is cast to
     * ValueAnimator here and used as an Animator by the callers. It can be null, which
     * TransformLongPressUIStateInAnim checks.
     */
    private ValueAnimator initShutterTransformAnim(int nextMode, long animDuration)
    {
        return (ValueAnimator)mShutterBtn.InitTransformAnim(nextMode, animDuration);
    }
    /****************************** 底层动画设置 end ********************************************************************/


    /****************************** 贴纸动画设置 start ********************************************************************/
    private ObjectAnimator GetShowStickerMgrTransYAnim()
    {
        // The manager page is made visible and slides from a full screen height below up to 0.
        int startY = ShareData.m_screenHeight; // 来自下方
        mStickerManagerPage.setVisibility(VISIBLE);
        ObjectAnimator a = (ObjectAnimator)InitTransYAnimator(mStickerManagerPage, startY, 0, mAnimDuration);
        return a;
    }

    /**
     * Slides from the current offset down by a full screen height; the page is removed in
     * CloseStickerMgrPage's end listener, not here.
     */
    private ObjectAnimator GetCloseStickerMgrTransYAnim()
    {
        int startY = ShareData.m_screenHeight;
        ObjectAnimator a = (ObjectAnimator)InitTransYAnimator(mStickerManagerPage, startY, mAnimDuration);
        return a;
    }

    /**
     * The filter list is shown before its slide from mFilterTranslationY to 0 starts; without a
     * filter list the animator targets a null view.
     */
    private ObjectAnimator GetShowFilterTransYAnim()
    {
        int startY = mFilterTranslationY;
        if(mCameraFilterListView != null)
        {
            mCameraFilterListView.setVisibility(VISIBLE);
        }
        ObjectAnimator a = (ObjectAnimator)InitTransYAnimator(mCameraFilterListView, startY, 0, mAnimDuration);
        return a;
    }

    /**
     * Slides from the current position back to mFilterTranslationY; visibility becomes GONE later
     * in onShutterAnimEnd.
     */
    private ObjectAnimator GetCloseFilterTransYAnim()
    {
        int startY = mFilterTranslationY;
        ObjectAnimator a = (ObjectAnimator)InitTransYAnimator(mCameraFilterListView, startY, mAnimDuration);
        return a;
    }

    /**
     * Always starts from 0, so the list jumps to fully open before sliding down to
     * mStickerTranslationY.
     */
    private Animator GetCloseStickerTransYAnim()
    {
        int endY = mStickerTranslationY; // 收起：0 - MaxY
        return InitTransYAnimator(mStickerLayout, 0, endY, mAnimDuration);
    }

    /**
     * Visibility is set before the slide so the list is drawn while it moves up from
     * mStickerTranslationY to 0.
     */
    private Animator GetShowStickerTransYAnim()
    {
        mStickerLayout.setVisibility(VISIBLE);
        int startY = mStickerTranslationY; // 展开贴纸：MaxY - 0
        return InitTransYAnimator(mStickerLayout, startY, 0, mAnimDuration);
    }

    /**
     * Returns null without a scroller (below API 18); callers then leave it out of playTogether.
     */
    private Animator GetShowScrollerViewTransAnim()
    {
        if(mScrollView == null) return null;

        int startY = mScrollViewTranslationY;
        mScrollView.setVisibility(VISIBLE);
        return InitTransYAnimator(mScrollView, startY, 0, mAnimDuration);
    }

    /**
     * Same null rule as the show animation; the scroller slides down by its own height.
     */
    private Animator GetCloseScrollerViewTransAnim()
    {
        if(mScrollView == null) return null;

        int endY = mScrollViewTranslationY;
        return InitTransYAnimator(mScrollView, 0, endY, mAnimDuration);
    }

    /**
     * The control bar becomes visible at mControlTranslationY and slides up to 0.
     */
    private Animator GetShowControlTransYAnim()
    {
        int startY = mControlTranslationY;
        mControlLayout.setVisibility(VISIBLE);
        return InitTransYAnimator(mControlLayout, startY, 0, mAnimDuration);
    }

    /**
     * Slides the bar down from 0; it stays VISIBLE until onShutterAnimEnd hides it.
     */
    private Animator GetCloseControlTransYAnim()
    {
        int endY = mControlTranslationY;
        return InitTransYAnimator(mControlLayout, 0, endY, mAnimDuration);
    }


    /****************************** 贴纸动画设置 end ********************************************************************/
    public void CloseFilterList()
    {
        // Transitions are skipped while this overlay is not visible, leaving the shutter mode
        // unchanged.
        if(getVisibility() != VISIBLE) return;
        // Returns the shutter to capture mode 0, or 1 in GIF, while the filter slides down and the
        // control bar and scroller slide up.
        Animator shutterAnim = initShutterTransformAnim((!mShutterBtn.isInGIFMode()) ? 0 : 1, mAnimDuration);
        Animator closeFilterAnim = GetCloseFilterTransYAnim();
        Animator controlViewAnim = GetShowControlTransYAnim();
        Animator scrollerViewAnim = GetShowScrollerViewTransAnim();
        AnimatorSet shrinkAnimaSet = new AnimatorSet();

        // The four-animator form is only possible when the scroller exists; otherwise three
        // animators play together.
        if(scrollerViewAnim != null){
            shrinkAnimaSet.playTogether(shutterAnim, closeFilterAnim, controlViewAnim, scrollerViewAnim); // 1.收缩
        }else{
            shrinkAnimaSet.playTogether(shutterAnim, closeFilterAnim, controlViewAnim); // 1.收缩
        }

        shrinkAnimaSet.start();
    }

    /**
     * Reached from the filter button; shutter mode becomes 6, or 7 in GIF, which CloseOpenedPage
     * and the long-press path later read to know the filter list is open.
     */
    private void OpenFilterList()
    {
        if(getVisibility() != VISIBLE) return;

        // The filter list slides up while the control bar and scroller slide away, all in one
        // AnimatorSet.
        Animator shutterAnim = initShutterTransformAnim((!mShutterBtn.isInGIFMode()) ? 6 : 7, mAnimDuration);
        Animator openFilterAnim = GetShowFilterTransYAnim();
        Animator closeControlViewAnim = GetCloseControlTransYAnim();
        Animator closeScrollerViewAnim = GetCloseScrollerViewTransAnim();

        AnimatorSet expandAnimaSet = new AnimatorSet();
        if(closeScrollerViewAnim != null){
            expandAnimaSet.playTogether(shutterAnim, openFilterAnim, closeControlViewAnim, closeScrollerViewAnim); // 2.展开
        } else {
            expandAnimaSet.playTogether(shutterAnim, openFilterAnim, closeControlViewAnim); // 2.展开
        }
        expandAnimaSet.start();
    }

    /**
     * Reached from the sticker-list button; records a statistic, then plays the shutter move to
     * mode 2, or 3 in GIF, with the list sliding up and the controls sliding down.
     */
    private void OpenStickerList()
    {
        if(getVisibility() != VISIBLE) return;

        TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_展开素材列表);

        // onShutterAnimEnd, seeing mode 2 or 3, hides the controls and calls openStickerView after
        // this set finishes.
        Animator shutterAnim = initShutterTransformAnim((!mShutterBtn.isInGIFMode()) ? 2 : 3, mAnimDuration);
        Animator openStickerAnim = GetShowStickerTransYAnim();
        Animator closeControlViewAnim = GetCloseControlTransYAnim();
        Animator closeScrollerViewAnim = GetCloseScrollerViewTransAnim();

        AnimatorSet expandAnimaSet = new AnimatorSet(); // 2.展开
        if(expandAnimaSet != null){
            if(closeScrollerViewAnim != null){
                expandAnimaSet.playTogether(shutterAnim, openStickerAnim, closeControlViewAnim, closeScrollerViewAnim);
            } else {
                expandAnimaSet.playTogether(shutterAnim, openStickerAnim, closeControlViewAnim);
            }
            expandAnimaSet.start();
        }
    }

    /**
     * Reverse of OpenStickerList: shutter back to capture mode 0 or 1, sticker list down, controls
     * and scroller up; triggered by the sticker view or CloseOpenedPage.
     */
    private void CloseStickerList()
    {
        if(getVisibility() != VISIBLE) return;

        TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_收起素材列表);

        // The sticker layout stays VISIBLE after its slide until onShutterAnimEnd sees capture
        // mode and hides it.
        Animator shutterAnim = initShutterTransformAnim((!mShutterBtn.isInGIFMode()) ? 0 : 1, mAnimDuration);
        Animator openControlViewAnim = GetShowControlTransYAnim();
        Animator openScrollerViewAnim = GetShowScrollerViewTransAnim();
        Animator closeStickerAnim = GetCloseStickerTransYAnim();

        AnimatorSet shrinkAnimaSet = new AnimatorSet(); // 1.收缩
        if(openScrollerViewAnim != null){
            shrinkAnimaSet.playTogether(shutterAnim, closeStickerAnim, openControlViewAnim, openScrollerViewAnim);
        } else {
            shrinkAnimaSet.playTogether(shutterAnim, closeStickerAnim, openControlViewAnim);
        }
        shrinkAnimaSet.start();
    }

    /**
     * Exposes the shared animation flag so the owner can hold back its own actions during a
     * transition.
     */
    public boolean IsDoingAnim()
    {
        return mDoingAnim;
    }

    /**
     * True when the sticker list or filter list is VISIBLE, or when a manager page object exists,
     * including while it is still animating in or out.
     */
    public boolean IsOpenOtherPage()
    {
        boolean out = false;

        if(mStickerLayout != null && mStickerLayout.getVisibility() == VISIBLE)
        {
            out = true;
        }
        else if(mCameraFilterListView != null && mCameraFilterListView.getVisibility() == VISIBLE)
        {
            out = true;
        }

        // The manager page check overrides the panel checks.
        return (isShowStickerMgrPage()) ? true : out;
    }

    // 关闭贴纸管理页、贴纸列表或滤镜列表
    public boolean CloseOpenedPage()
    {
        // Returns true when the call was consumed, including while an animation runs and nothing
        // is closed, and false only when no page or list is open; the manager page takes
        // precedence over the lists.
        boolean ret = true;
        if(!IsDoingAnim())
        {
            if(isShowStickerMgrPage())
            {
                CloseStickerMgrPage();
            }
            else
            {
                // The shutter mode identifies the open list: 2/3 sticker list, 6/7 filter list.
                switch(GetShutterMode())
                {
                    case 2: // 贴纸列表
                    case 3:
                        CloseStickerList();
                        break;
                    case 6: // 滤镜列表
                    case 7:
                        CloseFilterList();
                        break;
                    // Capture and recording modes have nothing to close.
                    default:
                        ret = false;
                        break;
                }
            }
        }
        return ret;
    }

    /**
     * Delegates to the sticker list; false when it is missing or reports nothing closed.
     */
    public boolean CloseUnlockView()
    {
        boolean ret = false;
        if(mStickerView != null)
        {
            ret = mStickerView.CloseUnlockView();
        }
        return ret;
    }

    /**
     * Jumps straight to recording layout: shutter mode 4, or 5 in GIF, with all panels hidden and
     * no animation or callback.
     */
    public void TransformLongPressUIStateWithoutAnim() // 视频录制时
    {
        mShutterBtn.SetMode(mShutterBtn.isInGIFMode() ? 5 : 4, true);
        mControlLayout.setVisibility(GONE);
        mStickerLayout.setVisibility(GONE);
        if(mScrollView != null) mScrollView.setVisibility(GONE);

        if(mCameraFilterListView != null)
        {
            mCameraFilterListView.setVisibility(GONE);
        }
    }

    /**
     * Starts the animated move to recording mode from whichever mode is current: capture fades the
     * control bar and scroller, an open filter or sticker list slides away. From any other mode
     * the set contains no animators but is still started, and nothing happens at all if the
     * shutter returns no animator.
     */
    private void TransformLongPressUIStateInAnim() // 长按录制
    {
        Animator shutterAnim = initShutterTransformAnim((mShutterBtn.isInGIFMode()) ? 5 : 4, mAnimDuration);
        if(shutterAnim != null)
        {
            mLongPressAnimSet = new AnimatorSet();
            // The switch reads the mode before the transform animator changes it, so it still
            // reflects the panel currently shown.
            switch(GetShutterMode())
            {   // 拍摄UI，隐藏其他UI
                case 0:
                case 1:
                    {
                        // Alpha is used here instead of sliding; ResetModeState and the cancel
                        // path set alpha back to 1.
                        Animator hideControlViewAnim = InitAlphaAnimator(mControlLayout, 1, 0, mAnimDuration);
                        Animator hideScrollViewAnim = InitAlphaAnimator(mScrollView, 1, 0, mAnimDuration);
                        mLongPressAnimSet.playTogether(shutterAnim, hideControlViewAnim, hideScrollViewAnim); // 1.长按前，收缩
                    }
                    break;
                case 6: // 滤镜
                case 7:
                    {
                        Animator closeFilterViewAnim = GetCloseFilterTransYAnim();
                        mLongPressAnimSet.playTogether(shutterAnim, closeFilterViewAnim);
                    }
                    break;
                case 2: // 贴纸
                case 3:
                    {
                        Animator closeStickerViewAnim = GetCloseStickerTransYAnim();
                        mLongPressAnimSet.playTogether(shutterAnim, closeStickerViewAnim);
                    }
                    break;
            }
            // Raised before the set starts so that dispatchTouchEvent sends the rest of the
            // gesture to the shutter during the animation.
            mShutterBtn.mExecutedLongPress = true; // 长按动画中

            mLongPressAnimSet.start();
        }
    }

    /**
     * Reloads the sticker list with its current business flag and this page's mode, e.g. after
     * stickers were deleted in the manager page.
     */
    private void updateStickerResArr()
    {
        if(mStickerView != null)
        {
            mStickerView.updateData(mStickerView.mIsBusiness,mMode);
        }
    }

    /*** 贴纸管理页 ***/
    private boolean isShowStickerMgrPage()
    {
        // Existence-based: true from initLocalStickerPage until the delayed removal after the
        // close animation.
        return mStickerManagerPage != null;
    }

    /**
     * Slides the manager page out, then 100 ms after the slide ends notifies the controller,
     * refreshes the sticker list if anything was deleted, releases the page and removes it.
     */
    private void CloseStickerMgrPage()
    {
        ObjectAnimator closeLocalStickerAnim = GetCloseStickerMgrTransYAnim();
        closeLocalStickerAnim.addListener(new CustomAnimListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                // Blocks clicks and the scroller for the length of the slide.
                mDoingAnim = true;
                if(mScrollView != null)
                {
                    mScrollView.SetUIEnable(false);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Listeners are removed first so this end handler runs only once for this
                // animator.
                animation.removeAllListeners();

                isMgrPage = false;
                mDoingAnim = false;
                if(mScrollView != null)
                {
                    mScrollView.SetUIEnable(true);
                }

                // Removal is delayed by 100 ms after the animation end callback; until then
                // isShowStickerMgrPage still returns true.
                postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(mCameraPageController != null) mCameraPageController.closeStickerMgrPage();

                        if(mStickerManagerPage != null)
                        {
                            // The deleted flag is reset before refreshing so a later close does
                            // not reload again.
                            if(mStickerManagerPage.isDeleted())
                            {
                                mStickerManagerPage.setIsDeleted(false);
                                updateStickerResArr();
                            }
                            mStickerManagerPage.ClearMemory();
                        }
                        // mStickerManagerPage is null here only if ClearMemory already ran;
                        // setting the field to null lets initLocalStickerPage create a fresh page
                        // next time.
                        removeView(mStickerManagerPage);
                        mStickerManagerPage = null;
                    }
                }, 100);
            }
        });
        closeLocalStickerAnim.start();
    }

    /**
     * Creates the page if needed and slides it up; data is only loaded once the slide has
     * finished.
     */
    protected void OpenStickerMgrPage()
    {
        initLocalStickerPage();
        ObjectAnimator showLocalStickerAnim = GetShowStickerMgrTransYAnim();
        showLocalStickerAnim.addListener(new CustomAnimListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                mDoingAnim = true;
                if(mScrollView != null)
                {
                    mScrollView.SetUIEnable(false);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                animation.removeAllListeners();

                // isMgrPage turns true only at the end of the open slide, while
                // isShowStickerMgrPage was already true at its start.
                isMgrPage = true;
                mDoingAnim = false;
                if(mScrollView != null)
                {
                    mScrollView.SetUIEnable(true);
                }
                if(mStickerManagerPage != null)
                {
                    // Passes 1 in GIF mode and 8 otherwise as the load argument, with false as the
                    // second argument.
                    mStickerManagerPage.loadData(mMode == MODE_GIF ? 1 : 8, false);
                }
                if(mCameraPageController != null) mCameraPageController.openStickerMgrPage();
            }
        });
        showLocalStickerAnim.start();
    }

    /**
     * Reflects completed open and close animations only, see isMgrPage field.
     */
    public boolean isMgrPage()
    {
        return isMgrPage;
    }

    /**
     * Releases listeners, animators, child pages and button images; the listener fields are null
     * afterwards, so the view should not be used again.
     */
    public void ClearMemory()
    {
        // Nulling the fields does not detach them from the buttons that already hold them; only
        // the shutter's listeners are cleared explicitly below.
        mClickListener = null;
        mLongClickListener = null;

        mLayoutCB = null;

        mStickerUIController = null;
        mScrollViewItemClickListener = null;
        mScrollViewItemScrollStateListener = null;

        if(mLongPressAnimSet != null)
        {
            mLongPressAnimSet.removeAllListeners();
            mLongPressAnimSet = null;
        }
        if(mStickerManagerPage != null)
        {
            mStickerManagerPage.ClearMemory();
            mStickerManagerPage = null;
        }
        if(mPopFrameView != null)
        {
            mPopFrameView.removeAllViews();
            mPopFrameView = null;
        }
        if(mStickerView != null)
        {
            mStickerView.SetStickerUIListener(null);
            mStickerView.ClearMemory();
        }
        mShutterBtn.ClearMemory();
        mShutterBtn.setOnClickListener(null);

        mShutterBtn.setOnLongClickListener(null);
        // The scroller exists exactly when mMoreThan18SDK is true, so this guard keeps the call
        // off a null field.
        if(mMoreThan18SDK)
        {
            mScrollView.ClearMemory();
        }

        // Clears the three buttons' images with null drawables and a zero alpha argument.
        mFilterBtn.setButtonImage(null, null, 0);
        mBackBtn  .setButtonImage(null, null, 0);
        mStickerBtn.setButtonImage(null, null, 0);
    }
}
