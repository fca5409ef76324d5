/*
 * A portrait camera screen built in code: a preview frame, a top bar overlapping it and a bottom
 * control bar placed below it, a hidden colour selector, and two full-size content layers for
 * overlays. adjustPreviewSize is the centre of the class. It fits the camera size into the screen
 * area above the navigation bar, then resizes the preview frame, the bottom bar, the ratio-switch
 * bar, the sticker view and the colour selector to match. Several fields written there
 * (targetPreviewH, bottomControlHeight, isSameWidth) are read by later calls. Optional parts such
 * as the mask, ratio bar, sticker view and progress bar are created by separate add or set calls,
 * and the methods that use them do nothing until those parts exist.
 */
package cn.garmevio.camera;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.dynamicSticker.ResLimitShareUI;
import cn.garmevio.dynamicSticker.StickerSelectedView;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.widget.HorizontalProgressBar;
import my.zaldeZo.R;

public class CameraLayout2 extends RelativeLayout
{
    private static final String TAG = "CameraLayout2";
    private Context mContext;
    public FrameLayout mCameraPreview;
    public CameraTopControl mCameraTopControl;
    public CameraBottomControl mCameraBottomControl;
    public CameraColorSelector mCameraColorSelector;
    public StickerSelectedView mStickerSelectedView;
    public RelativeLayout mContentView1;
    public FrameLayout mContentView2;
    /**
     * Shared scratch holder for layout params that many methods overwrite; each use either creates
     * a new instance or reloads it from a view, so no value carries over between uses.
     */
    private RelativeLayout.LayoutParams rParams;
    private CameraMaskView mMaskView;
    private CameraSizeChange mPreviewRatioSwitchBtn;

    // 预览分辨率切换按钮条高度（调整显示）
    private int previewRatioSwitchBarHeight = ShareData.getRealPixel_720P(80);
    // 底部按钮区域高度（调整显示）
    private int bottomControlHeight;
    private int bottomControlMinHeight = ShareData.getRealPixel_720P(161) + previewRatioSwitchBarHeight;

    /**
     * Set once in initView and subtracted from the screen height in every preview fit, so the
     * preview never extends under the navigation bar.
     */
    private int navigationBarHeight;
    private CameraControlListener mCameraControlListener;
    private ResLimitShareUI.OnResLimitShareClickListener mOnResLimitShareClickListener;
    // 视频进度条
    private HorizontalProgressBar progressBar;
    private ImageView notfaceTip;

    // 原始预览尺寸
    private int originalWidth;
    private int originalHeight;
    // 是否原始比例/1:1比例
    private boolean isSameWidth;
    // 目标/预览尺寸
    private int targetPreviewW;
    /**
     * Both stay 0 until the first preview fit, so a ratio bar added before then gets a top margin
     * of 0.
     */
    private int targetPreviewH;
    // 临时底部按钮区域高度
    private int tempBottomMargin;

    /**
     * 0 means no activity; setLightAppType reads it, so it must be set before that call to change
     * margins or the sticker view.
     */
    private int mActiveId;

    public CameraLayout2(Context context)
    {
        super(context);
        mContext = context;
        initView();
    }

    /**
     * The order of addView calls sets drawing order, and the BELOW and ALIGN_TOP rules need the
     * preview and bottom bar ids to be assigned before the views that refer to them.
     */
    private void initView()
    {
        setBackgroundColor(0xffffffff);

        mCameraPreview = new FrameLayout(mContext);
        mCameraPreview.setId(R.id.camera_layout_camera_preview);
        // Added without params, so it starts with RelativeLayout default params; adjustPreviewSize
        // later casts and resizes them.
        addView(mCameraPreview);

        rParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ShareData.getRealPixel_720P( 220));
        mCameraTopControl = new CameraTopControl(mContext);
        mCameraTopControl.setId(R.id.camera_layout_top_control);
        // The top bar has no position rule, so it sits at the top of the parent, over the top of
        // the preview.
        addView(mCameraTopControl, rParams);

        // 是否手机带物理按键
        boolean hasPhysicalKey = ShareData.hasPhysicalKey(mContext);
        // The bottom bar is the ratio bar height plus a 320 or 224 unit button area scaled from
        // 720p, the taller one when the phone has physical keys.
        bottomControlHeight = previewRatioSwitchBarHeight + (hasPhysicalKey ? ShareData.getRealPixel_720P( 320) : ShareData.getRealPixel_720P( 224));

        rParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bottomControlHeight);
        rParams.addRule(RelativeLayout.BELOW, R.id.camera_layout_camera_preview);
        mCameraBottomControl = new CameraBottomControl(mContext);
        mCameraBottomControl.setId(R.id.camera_layout_bottom_control);
        addView(mCameraBottomControl, rParams);

        // 没有物理按键时，底部栏下方添加占位视图
        if(!hasPhysicalKey)
        {
            rParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ShareData.getRealPixel_720P(100));
            rParams.addRule(RelativeLayout.BELOW, R.id.camera_layout_bottom_control);
            TextView tv = new TextView(mContext);
            addView(tv, rParams);
        }

        // The positive gap between real screen height and usable height picks the larger negative
        // offset (-100 instead of -50) for the colour selector when a navigation bar exists.
        int screenDiff = ShareData.m_screenRealHeight - ShareData.getScreenH();
        navigationBarHeight = ShareData.getNavigationBarHeight(mContext);
        rParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if(0 == navigationBarHeight)
        {
            rParams.topMargin = ShareData.getRealPixel_720P( 8);
        }
        else
        {
            rParams.topMargin = (screenDiff > 0) ? ShareData.getRealPixel_720P( -100) : ShareData.getRealPixel_720P( -50);
        }
        rParams.addRule(RelativeLayout.ALIGN_TOP, R.id.camera_layout_bottom_control);
        mCameraColorSelector = new CameraColorSelector(mContext);
        mCameraColorSelector.setId(R.id.camera_layout_color_filter_selector);
        mCameraColorSelector.setVisibility(View.GONE);
        addView(mCameraColorSelector, rParams);

        // Both content layers fill the parent and are added last, so they draw above the preview
        // and bars; the second is handed to the sticker view as its popup host.
        rParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mContentView1 = new RelativeLayout(mContext);
        addView(mContentView1, rParams);

        rParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mContentView2 = new FrameLayout(mContext);
        addView(mContentView2, rParams);
    }

    /**
     * The mask fills the preview frame and is needed before setPreviewMaskRatio has any effect.
     */
    public void addMastView() {
        FrameLayout.LayoutParams frParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        mMaskView = new CameraMaskView(getContext());
        mCameraPreview.addView(mMaskView, frParams);
    }

    public void setCameraColorSelectorVisible(int visible)
    {
        mCameraColorSelector.setVisibility(visible);
    }

    /**
     * Call after adjustPreviewSize so targetPreviewH places the bar right under the preview; later
     * fits move it through resetPreviewRatioSwitchBtnHeight.
     */
    public void addPreviewRatioSwitchBtn(CameraControlListener cameraControlListener)
    {
        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // 位于预览框下方
        rParams.topMargin = targetPreviewH;

        mPreviewRatioSwitchBtn = new CameraSizeChange(getContext());
        mPreviewRatioSwitchBtn.setId(R.id.camera_layout_preview_ratio_switch);
        mPreviewRatioSwitchBtn.setCameraControlListener(cameraControlListener);
        mContentView1.addView(mPreviewRatioSwitchBtn, rParams);
    }

    // 调整比例按钮条的高度和位置，允许显示时设为可见
    private void resetPreviewRatioSwitchBtnHeight(int height, int topMargin)
    {
        if (mPreviewRatioSwitchBtn != null)
        {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) mPreviewRatioSwitchBtn.getLayoutParams();
            layoutParams.height = height;
            layoutParams.topMargin = topMargin;
            mPreviewRatioSwitchBtn.setLayoutParams(layoutParams);
            // This only ever turns the bar visible, and only while ratioSwitchVisible allows it
            // and no light app type is set. Hiding is done in setPreviewRatioSwitchBtnVisible.
            if(ratioSwitchVisible && mLightApp == -1 && mPreviewRatioSwitchBtn.getVisibility() != VISIBLE)
            {
                mPreviewRatioSwitchBtn.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Records the camera size so adjustPreviewSize(boolean) can refit it later, and keeps the last
     * chosen 1:1 flag (false until one is given).
     */
    public int[] adjustPreviewSize(int previewWidth, int previewHeight)
    {
        originalWidth = previewWidth;
        originalHeight = previewHeight;
        return adjustPreviewSize(previewWidth, previewHeight, isSameWidth);
    }

    /**
     * Refits the stored camera size for a new 1:1 flag; returns an empty array if no size was
     * stored yet, so callers must check the length.
     */
    public int[] adjustPreviewSize(boolean isSameWidth)
    {
        int[] rect;
        if(originalWidth > 0 && originalHeight > 0)
        {
            rect = adjustPreviewSize(originalWidth, originalHeight, isSameWidth);
        }
        else
        {
            rect = new int[0];
        }
        return rect;
    }

    /**
     * Read by resetPreviewRatioSwitchBtnHeight, so a hide request made before the bar exists still
     * stops a later fit from showing it.
     */
    private boolean ratioSwitchVisible = true;

    /**
     * Returns {width, height} of the preview frame, including any top and bottom padding added for
     * centring.
     */
    private int[] adjustPreviewSize(int previewWidth, int previewHeight, boolean isSameWidth)
    {
        this.isSameWidth = isSameWidth;
        int layoutWidth = ShareData.getScreenW();
        int layoutHeight = ShareData.getScreenH() - navigationBarHeight;

        int cameraPreviewTopMargin = 0;
        int cameraPreviewLeftMargin = 0;
        int bottomMargin = 0;
        boolean adjustBottomMargin;
        // The camera width-to-height ratio is compared with the screen height-to-width ratio, so
        // the camera width is matched against the screen height.
        float sourceRatio = previewWidth / ((float) previewHeight);
        float targetRatio = layoutHeight / ((float) layoutWidth);
        // Example: area 1080x1800 (1.667) and camera 1920x1080 (1.778): height 1800, width
        // (int)(1800/1.778)=1012, left margin (1080-1012)/2=34, no bottom gap.
        if(sourceRatio > targetRatio)
        {
            // 预览框高度等于屏幕高度
            targetPreviewH = layoutHeight;
            // 根据宽高比缩小宽度
            targetPreviewW = (int) (targetPreviewH / sourceRatio);
            cameraPreviewLeftMargin = ((layoutWidth - targetPreviewW) / 2);
            cameraPreviewTopMargin = 0;
        }
        else if(sourceRatio < targetRatio)
        {
            // 预览框宽度不超过屏幕宽度
            targetPreviewW = previewHeight <= layoutWidth ? previewHeight : layoutWidth;
            // 根据宽高比计算高度
            targetPreviewH = (int) (layoutWidth * sourceRatio);
            // Height comes from the full layout width, so a narrower width is made up by equal top
            // and bottom padding. Example: width 1080, camera 1440x720 (1.333): width 720, height
            // 1440, padding 360*1.333/2=240, left 180, leaving 960 = 720*1.333 for the image.
            cameraPreviewTopMargin = (int) ((layoutWidth - targetPreviewW) * sourceRatio / 2);
            cameraPreviewLeftMargin = ((layoutWidth - targetPreviewW) / 2);
            bottomMargin = layoutHeight - targetPreviewH;
        }
        else
        {
            // Reached only when the float ratios are exactly equal; the first time, the remembered
            // bottom space is taken from the bottom bar height, and it is kept for later calls.
            if(tempBottomMargin <= 0)
            {
                tempBottomMargin = bottomControlHeight;
            }
            targetPreviewH = layoutHeight - tempBottomMargin - previewRatioSwitchBarHeight;
            targetPreviewW = (int) (targetPreviewH / sourceRatio);
            cameraPreviewLeftMargin = ((layoutWidth - targetPreviewW) / 2);
            cameraPreviewTopMargin = 0;
            bottomMargin = layoutHeight - targetPreviewH;
        }
        // 预览框下方空间超出底部栏高度时，需要加大底部栏
        adjustBottomMargin = bottomMargin > bottomControlHeight;

        int resizeBtnHeight;
        int resizeBtnTopMargin;
        // 1：1模式下调整比例按钮居于预览框下方空白
        if(isSameWidth)
        {
            // In 1:1 mode a square of the frame width sits on top, and the bar fills the lower
            // half of the space left below it. Example: 1080x1440 gives a bar 180 high at top
            // margin 1260.
            resizeBtnHeight = (targetPreviewH - targetPreviewW) / 2;
            resizeBtnTopMargin = targetPreviewW + resizeBtnHeight;
        }
        else
        {
            resizeBtnHeight = previewRatioSwitchBarHeight;
            resizeBtnTopMargin = targetPreviewH;
        }
        // The top bar gets the 1:1 bar height, or 0 when the bar keeps its normal height.
        if(resizeBtnHeight != previewRatioSwitchBarHeight)
        {
            mCameraTopControl.onClickPreviewRatioSwitch(resizeBtnHeight);
        }
        else
        {
            mCameraTopControl.onClickPreviewRatioSwitch(0);
        }

        int[] previewSize = new int[2];
        // Example: a gap of 560 under a 304 high bar makes the bar 560 high with 256 top padding,
        // so its buttons stay at the bottom.
        if(adjustBottomMargin)
        {
            // 加大底部栏高度，预览框不上移
            rParams = (RelativeLayout.LayoutParams) mCameraBottomControl.getLayoutParams();
            rParams.height = layoutHeight - targetPreviewH;
            mCameraBottomControl.setLayoutParams(rParams);
            // 控制按钮区，需要再下移
            mCameraBottomControl.setPadding(0, bottomMargin - bottomControlHeight, 0, 0);
            // Saved so later fits compare with the larger height; this field only ever grows.
            bottomControlHeight = layoutHeight - targetPreviewH;
        }
        if (mStickerSelectedView != null)
        {
            // 贴纸资源选择框高度也需要调整
            rParams = (RelativeLayout.LayoutParams) mCameraBottomControl.getLayoutParams();
            // Reads the bottom bar height after any growth above, so the sticker view matches the
            // final size.
            mStickerSelectedView.setBtnLayoutHeight(rParams.height);
        }

        rParams = (RelativeLayout.LayoutParams) mCameraPreview.getLayoutParams();
        rParams.width = targetPreviewW;
        rParams.height = targetPreviewH;
        rParams.leftMargin = cameraPreviewLeftMargin;
        mCameraPreview.setLayoutParams(rParams);
        // Equal top and bottom padding centres the image vertically inside the taller frame; it is
        // 0 except in the narrower case.
        mCameraPreview.setPadding(0, cameraPreviewTopMargin, 0, cameraPreviewTopMargin);

        previewSize[0] = rParams.width;
        previewSize[1] = rParams.height;

        // Done after the preview is sized, and it may make the bar visible again.
        resetPreviewRatioSwitchBtnHeight(resizeBtnHeight, resizeBtnTopMargin);

        rParams = (RelativeLayout.LayoutParams) mCameraColorSelector.getLayoutParams();
        // Lifts the selector by the navigation bar, the bottom gap and, in 1:1 mode, the bar
        // height.
        rParams.bottomMargin = navigationBarHeight + bottomMargin + (isSameWidth ? resizeBtnHeight : 0);
        mCameraColorSelector.setLayoutParams(rParams);

        return previewSize;
    }

    public void setPreviewMaskRatio(float btnClineRatio) {
        // Does nothing until addMastView has created the mask.
        if(mMaskView!=null){
            mMaskView.setRatioAndCline(btnClineRatio);
        }
    }

    private boolean buttonClickable = true;
    public void setButtonClickable(boolean enable)
    {
        // The ratio bar is included only once it exists; one added later keeps its own default
        // state.
        buttonClickable = enable;
        mCameraTopControl.setButtonClickable(enable);
        mCameraBottomControl.setButtonClickable(enable);
        if(mPreviewRatioSwitchBtn != null)
        {
            mPreviewRatioSwitchBtn.setButtonClickable(enable);
        }
    }

    public boolean isButtonClickable()
    {
        return buttonClickable;
    }

    public void setPreviewRatioSwitchBtnVisible(boolean visible)
    {
        // The flag is stored even when the bar does not exist yet, so later fits respect it.
        ratioSwitchVisible = visible;
        if(mPreviewRatioSwitchBtn != null)
        {
            mPreviewRatioSwitchBtn.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setRotate(int rotate)
    {
        // Each target is checked for null, so the sticker view rotates only after setLightAppType
        // has created it.
        if (mCameraTopControl != null)
        {
            mCameraTopControl.setRotate(rotate);
        }
        if (mCameraBottomControl != null)
        {
            mCameraBottomControl.setRotate(rotate);
        }
        if(mStickerSelectedView != null)
        {
            mStickerSelectedView.setRotate(rotate);
        }
    }

    public void setCameraControlListener(CameraControlListener listener)
    {
        // Passed to the sticker view only when it is created, so it must be set before
        // setLightAppType.
        mCameraControlListener = listener;
    }

    public void setmOnResLimitShareClickListener(ResLimitShareUI.OnResLimitShareClickListener l){
        mOnResLimitShareClickListener=l;
    }

    public void setActiveId(int activeId)
    {
        mActiveId = activeId;
    }

    private int mLightApp = -1;
    public void setLightAppType(int type)
    {
        // Uses newRes false, which only matters if this call creates the sticker view.
        setLightAppType(type, false);
    }
    public void setLightAppType(int type, boolean newRes)
    {
        // -1 is ignored and does not clear an earlier type, so once set, the ratio bar is never
        // shown again by a later fit.
        if(type != -1)
        {
            mLightApp = type;
            // 轻应用模式，不展示预览比例按钮
            if(mPreviewRatioSwitchBtn != null)
            {
                mPreviewRatioSwitchBtn.setVisibility(View.GONE);
                mCameraBottomControl.setBtnLayoutTopMargin(0);
            }
            // 有活动id时
            if(mActiveId != 0)
            {
                // With an activity the buttons are moved down by 150 and the colour selector
                // offset becomes -70 scaled units, replacing the value set in initView.
                mCameraBottomControl.setBtnLayoutTopMargin(150);

                if(mCameraColorSelector != null)
                {
                    rParams = (RelativeLayout.LayoutParams) mCameraColorSelector.getLayoutParams();
                    if(rParams != null)
                    {
                        rParams.topMargin = ShareData.getRealPixel_720P(-70);
                        mCameraColorSelector.setLayoutParams(rParams);
                    }
                }
            }

            // Created only once, aligned to the bottom of the first content layer; later calls
            // with other types or newRes values do not rebuild it.
            if(mStickerSelectedView == null)
            {
                rParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rParams.addRule(ALIGN_PARENT_BOTTOM);
                mStickerSelectedView = new StickerSelectedView(getContext(),newRes,true,mActiveId);
                mStickerSelectedView.setPopFrameView(mContentView2);
                mStickerSelectedView.setCameraControlListener(mCameraControlListener);
                mContentView1.addView(mStickerSelectedView, rParams);
            }
        }
    }

    public boolean closePopView()
    {
        // Returns the sticker view's result, or false when no sticker view exists.
        if(mStickerSelectedView != null)
            return mStickerSelectedView.closeUnlockView();
        else
            return false;
    }

    public void updateCredit()
    {
        if(mStickerSelectedView != null)
            mStickerSelectedView.updateCredit();
    }

    public void showStickerSelectBtn(boolean show)
    {
        if(mStickerSelectedView != null)
            mStickerSelectedView.showMoreBtn(show);
    }

    public void setStickerId(int stickerId)
    {
        if(mStickerSelectedView != null)
            mStickerSelectedView.setCurrentSelectedId(stickerId);
    }

    // 添加视频进度条
    public void addVideoProgressBar()
    {
        // A bar 12 scaled units high at the top of the first content layer; the no-face image is
        // centred and starts hidden.
        rParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ShareData.getRealPixel_720P(12));
        progressBar = new HorizontalProgressBar(mContext);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.video_record_progress_bg));
        mContentView1.addView(progressBar, rParams);

        rParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        notfaceTip = new ImageView(mContext);
        notfaceTip.setImageResource(R.drawable.notface_tip);
        notfaceTip.setVisibility(GONE);
        mContentView1.addView(notfaceTip, rParams);
    }

    // 更新视频进度
    public void setVideoProgress(int progress)
    {
        // Does nothing until addVideoProgressBar has run.
        if(progressBar != null)
        {
            progressBar.setProgress(progress);
        }
    }

    public void showNotFaceTips(boolean visible)
    {
        if(notfaceTip != null)
        {
            if(visible)
            {
                notfaceTip.setVisibility(VISIBLE);
            }
            else
            {
                // Hiding uses INVISIBLE, not GONE as at creation; in this centred layout both
                // leave the other views where they are.
                notfaceTip.setVisibility(INVISIBLE);
            }
        }
    }
}
