/*
 * Builds a camera screen as one RelativeLayout that stacks a preview frame, top and bottom control
 * bars, a hidden colour-filter selector and two full-size overlay layers; the second layer is
 * where the sticker panel opens its popups. The caller passes the camera's preview size to
 * adjustPreviewSize, which stores it and fits the preview, bottom bar, ratio-switch bar and filter
 * selector to the screen height left after the navigation bar. The boolean overload re-runs that
 * fit later for the other ratio mode. Optional pieces (mask, ratio switch, sticker panel, progress
 * bar, face tip) are added by separate calls, and each later method that uses them checks for null
 * first.
 */
package cn.garmevio.camera;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.dynamicSticker.StickerSelectedView;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.widget.HorizontalProgressBar;
import my.zaldeZo.R;

public class CameraLayout extends RelativeLayout
{
    private static final String TAG = "bbb";
    private CameraControlListener mCameraControlListener;

    public FrameLayout mCameraPreview;
    public CameraTopControl mCameraTopControl;
    public CameraBottomControl mCameraBottomControl;
    public CameraColorSelector mCameraColorSelector;
    public StickerSelectedView mStickerSelectedView; // 贴纸
    public RelativeLayout mContentView1; // 第一层内容，控件的下边
    public FrameLayout mContentView2; // 第二层内容，弹窗

    private LayoutParams rParams;

    private int bottomControlHeight;
    private int tempBottomMargin;

    private CameraMaskView mMaskView;
    private CameraSizeChange mPreviewRatioSwitchBtn;
    /**
     * Height of the ratio-switch bar in 720P units; it is added into the bottom bar's height and
     * taken out of the preview height in the equal-ratio case.
     */
    private int previewRatioSwitchBarHeight = ShareData.getRealPixel_720P(80);
    private int bottomControlMinHeight = ShareData.getRealPixel_720P(161) + previewRatioSwitchBarHeight; // bottomControl最低高度。

    private Context mContext;

    //记录摄像头原始预览尺寸，切换预览比例时重新计算预览view的宽高会用到
    private int originalWidth;
    private int originalHeight;
    /**
     * Last ratio mode used; the two-argument public overload reuses it, so it starts out false.
     */
    private boolean isSameWidth;

    /**
     * Seeded in initView as screen width × 4/3 (for example, 720 → 960) so the ratio switch can be
     * placed under a 4:3 preview before any preview size is known.
     */
    private int targetPreviewH;
    private int targetPreviewW;

    private int navigationBarHeight;

    private boolean ratioSwitchVisible = true;

    private boolean buttonClickable = true;

    /**
     * -1 means no light app type has been set; setLightAppType ignores -1.
     */
    private int mLightApp = -1;

    private HorizontalProgressBar progressBar;

    private ImageView notfaceTip;

    public CameraLayout(Context context)
    {
        super(context);
        mContext = context;
        initView();
    }

    private void initView()
    {
        setBackgroundColor(0xfff2f1ed);

        targetPreviewH = (int)(ShareData.getScreenW() * 4f / 3f);

        // camera preview
        mCameraPreview = new FrameLayout(mContext);
        // The bottom bar's BELOW rule points at this id, so it must be set before that rule is
        // laid out.
        mCameraPreview.setId(R.id.camera_layout_camera_preview);
        addView(mCameraPreview);

        // top control
        rParams = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.getRealPixel_720P(220));
        mCameraTopControl = new CameraTopControl(mContext);
        mCameraTopControl.setId(R.id.camera_layout_top_control);
        addView(mCameraTopControl, rParams);

        boolean flag = ShareData.hasPhysicalKey(mContext);
        // Taller base height (320 units) with physical keys and 224 units without, plus the
        // switch-bar height in both cases.
        bottomControlHeight = (flag ? ShareData.getRealPixel_720P(320) : ShareData.getRealPixel_720P(224)) + previewRatioSwitchBarHeight;
        // bottom control
        rParams = new LayoutParams(LayoutParams.MATCH_PARENT, bottomControlHeight);
        rParams.addRule(RelativeLayout.BELOW, R.id.camera_layout_camera_preview);
        mCameraBottomControl = new CameraBottomControl(mContext);
        mCameraBottomControl.setId(R.id.camera_layout_bottom_control);
        addView(mCameraBottomControl, rParams);

        // Without physical keys, a blank 100-unit view is stacked under the bottom bar.
        if(!flag) {
            rParams = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.getRealPixel_720P(100));
            rParams.addRule(RelativeLayout.BELOW, R.id.camera_layout_bottom_control);
            TextView empty = new TextView(mContext);
            addView(empty, rParams);
        }

        // 滤镜
        rParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.camera_layout_bottom_control);
        // Aligned to the bottom bar's bottom edge and raised by that bar's full height, so the
        // selector ends where the bar begins; adjustPreviewSize later replaces this margin.
        rParams.bottomMargin = bottomControlHeight;
        mCameraColorSelector = new CameraColorSelector(mContext);
        mCameraColorSelector.setId(R.id.camera_layout_color_filter_selector);
        mCameraColorSelector.setVisibility(View.GONE);
        addView(mCameraColorSelector, rParams);

        // content view1
        rParams = new LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        );
        mContentView1 = new RelativeLayout(mContext);
        // Added after the controls, so it draws above them.
        addView(mContentView1, rParams);

        // content view2
        rParams = new LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        );
        mContentView2 = new FrameLayout(mContext);
        // Added last, so popups placed here draw above everything else.
        addView(mContentView2, rParams);

        // Subtracted from the screen height in adjustPreviewSize to get the usable height.
        navigationBarHeight = ShareData.getNavigationBarHeight(mContext);

    }

    public void addMastView()
    {
        // Each call adds a new mask. Only the newest one is kept in mMaskView and reached by
        // setPreviewMaskRatio.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mMaskView = new CameraMaskView(getContext());
        mCameraPreview.addView(mMaskView, frameParams);
    }

    public void setCameraColorSelectorVisible(int visible)
    {
        mCameraColorSelector.setVisibility(visible);
    }

    public void addPreviewRatioSwitchBtn(CameraControlListener cameraControlListener)
    {
        LayoutParams relativeParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        // Sits directly under the preview; before the first adjustPreviewSize this is the 4:3
        // default height.
        relativeParams.topMargin = targetPreviewH;
        mPreviewRatioSwitchBtn = new CameraSizeChange(getContext());
        mPreviewRatioSwitchBtn.setId(R.id.camera_layout_preview_ratio_switch);
        mPreviewRatioSwitchBtn.setCameraControlListener(cameraControlListener);
        // Stays hidden until resetPreviewRatioSwitchBtnHeight shows it after a fit.
        mPreviewRatioSwitchBtn.setVisibility(View.GONE);
        mContentView1.addView(mPreviewRatioSwitchBtn, relativeParams);
    }

    private void resetPreviewRatioSwitchBtnHeight(int height, int marginTop)
    {
        if(mPreviewRatioSwitchBtn != null)
        {
            LayoutParams relativeParams = (LayoutParams) mPreviewRatioSwitchBtn.getLayoutParams();
            relativeParams.height = height;
            relativeParams.topMargin = marginTop;
            mPreviewRatioSwitchBtn.setLayoutParams(relativeParams);

            // Only shown when ratioSwitchVisible allows it, so hiding it through setLightAppType
            // or setPreviewRatioSwitchBtnVisible survives later resizes.
            if(ratioSwitchVisible && mPreviewRatioSwitchBtn.getVisibility() != View.VISIBLE) mPreviewRatioSwitchBtn.setVisibility(View.VISIBLE);
        }
    }

    public int[] adjustPreviewSize(int previewWidth, int previewHeight)
    {
        // Stored so adjustPreviewSize(boolean) can refit for a ratio change without being given
        // the camera size again.
        originalWidth = previewWidth;
        originalHeight = previewHeight;

        return adjustPreviewSize(previewWidth, previewHeight, isSameWidth);
    }

    public int[] adjustPreviewSize(boolean isSameWidth)
    {
        // The result stays empty until a preview size has been recorded, so callers must check its
        // length.
        int[] size = new int[0];

        if(originalWidth > 0 && originalHeight > 0)
        {
            size = adjustPreviewSize(originalWidth, originalHeight, isSameWidth);
        }
        return size;
    }

    private int[] adjustPreviewSize(int previewWidth, int previewHeight, boolean isSameWidth)
    {
        // Saved first so the next adjustPreviewSize(int, int) keeps this mode.
        this.isSameWidth = isSameWidth;

        int c_w = ShareData.getScreenW();
        int c_h = ShareData.getScreenH() - navigationBarHeight;
        int top = 0;
        int left = 0;
        int target_w;
        int target_h;
        int padding = 0;

        float ratio_ps; // 摄像头预览宽高比
        float ratio_cs; // 有效屏幕高宽比（已减去导航栏高度）

        ratio_ps = (float)previewWidth / (float)previewHeight;
        // Camera sizes are compared as width/height against screen height/width, so a landscape
        // camera size is matched against a portrait screen.
        ratio_cs = (float)c_h / (float)c_w;

        // 根据预览比例与屏幕比例计算预览view的尺寸和位置
        if (ratio_ps > ratio_cs)
        {
            // Camera is taller than the screen: fill the height and centre horizontally. For
            // example, a 720x1280 screen with an 80 navigation bar gives c_h 1200 and ratio_cs
            // about 1.667; a 1920x1080 preview (about 1.778) gives a width of about 675 and a left
            // margin of about 22.
            target_h = c_h;
            target_w = (int)((float)target_h / ratio_ps);
            left = (c_w - target_w) / 2;
        }
        else if(ratio_ps < ratio_cs)
        {
            // Camera is shorter: width is the preview height in pixels, capped at the screen
            // width, while height comes from the full screen width. For example, 640x480 on a
            // 720x1280 screen gives target_w 480, target_h 960, padding 160, left 120 and top 320.
            target_w = previewHeight;
            if(previewHeight > c_w)
            {
                target_w = c_w;
            }
            target_h = (int)(ratio_ps * (float)c_w);
            padding = (int) ((c_w - target_w) * ratio_ps / 2f);
            left = (c_w - target_w) / 2;
            // Here top is the space left below the preview. The preview itself has no top margin.
            top = c_h - target_h;
        }
        else
        {
            if(tempBottomMargin <= 0)
            {
                // Seeded only once from the first bottom-bar height, so later growth of
                // bottomControlHeight does not shrink the preview in this case.
                tempBottomMargin = bottomControlHeight;
            }
            target_h = c_h - tempBottomMargin - previewRatioSwitchBarHeight;
            target_w = (int)((float)target_h / ratio_ps);
            left = (c_w - target_w) / 2;
            top = c_h - target_h;
        }

        // Compared against the bar height from before this call; true when the space under the
        // preview is larger than the bottom bar.
        boolean timeToAdjustBottom = top > bottomControlHeight;

        targetPreviewW = target_w;
        targetPreviewH = target_h;

        int ratioSwitchBarTopMargin = 0;
        int ratioSwitchBarHeight = 0;

        if(isSameWidth)
        {
            // Square mode: the bar takes the lower half of the extra height. For example, a
            // 720x960 preview gives bar height 120 and top margin 840, so the bar covers 840 to
            // 960.
            ratioSwitchBarHeight = (targetPreviewH - targetPreviewW)/2;
            ratioSwitchBarTopMargin = targetPreviewW + ratioSwitchBarHeight;
        }
        else
        {
            ratioSwitchBarHeight = previewRatioSwitchBarHeight;
            ratioSwitchBarTopMargin = targetPreviewH;
        }

        // The top control receives the bar height only when it differs from the default bar
        // height; otherwise it receives 0.
        mCameraTopControl.onClickPreviewRatioSwitch((ratioSwitchBarHeight!=previewRatioSwitchBarHeight)?ratioSwitchBarHeight:0);

        if(timeToAdjustBottom)
        {
            rParams = (LayoutParams) mCameraBottomControl.getLayoutParams();
            // The bar grows to fill the space under the preview, and the top padding pushes its
            // content down by the extra height.
            rParams.height = c_h - targetPreviewH;
            mCameraBottomControl.setLayoutParams(rParams);
            mCameraBottomControl.setPadding(0,top - bottomControlHeight,0,0);
            // Updated so the next call compares against the new height.
            bottomControlHeight = c_h - targetPreviewH;
        }

        if(mStickerSelectedView != null)
        {
            rParams = (LayoutParams) mCameraBottomControl.getLayoutParams();

            // The sticker panel is given the bottom bar's current height, whether or not it
            // changed above.
            mStickerSelectedView.setBtnLayoutHeight(rParams.height);
        }

        int[] result = new int[2];

        rParams = (LayoutParams) mCameraPreview.getLayoutParams();
        rParams.width = target_w;
        rParams.height = target_h;
        rParams.leftMargin = left;
        mCameraPreview.setLayoutParams(rParams);
        // Equal top and bottom padding, which is nonzero only in the shorter-camera case.
        mCameraPreview.setPadding(0, padding, 0, padding);
        result[0] = rParams.width;
        result[1] = rParams.height;

        resetPreviewRatioSwitchBtnHeight(ratioSwitchBarHeight, ratioSwitchBarTopMargin);

        rParams = (LayoutParams) mCameraColorSelector.getLayoutParams();
        // Measured up from the bottom bar's bottom edge: the space under the preview, plus the
        // navigation bar, plus the switch bar in square mode.
        rParams.bottomMargin = top + navigationBarHeight + (isSameWidth ? ratioSwitchBarHeight : 0);
        mCameraColorSelector.setLayoutParams(rParams);

        return result;
    }

    public static void measureView(View v)
    {
        // Measures a view outside of layout. Views without layout params are treated as full width
        // and wrapped height.
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int width = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int tempHeight = lp.height;
        int childHeightSpec;
        // A positive height is measured exactly. MATCH_PARENT, WRAP_CONTENT or 0 are measured
        // unspecified, which gives the content's natural height.
        if (tempHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(tempHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        v.measure(width, childHeightSpec);
    }

    public void setPreviewMaskRatio(float ratio)
    {
        if(mMaskView != null)
        {
            mMaskView.setRatioAndCline(ratio);
        }
    }

    public void setButtonClickable(boolean enabled)
    {
        // Kept so isButtonClickable can report it. The ratio switch is updated only if it has been
        // added.
        buttonClickable = enabled;
        mCameraTopControl.setButtonClickable(enabled);
        mCameraBottomControl.setButtonClickable(enabled);
        if(mPreviewRatioSwitchBtn != null) mPreviewRatioSwitchBtn.setButtonClickable(enabled);
    }

    public boolean isButtonClickable()
    {
        return buttonClickable;
    }

    public void setPreviewRatioSwitchBtnVisible(boolean visible)
    {
        // Remembered so later resizes do not re-show a hidden switch.
        ratioSwitchVisible = visible;

        if(mPreviewRatioSwitchBtn != null) mPreviewRatioSwitchBtn.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    public void setRotate(int rotate)
    {
        if (mCameraTopControl != null)
        {
            mCameraTopControl.setRotate(rotate);
        }
        if (mCameraBottomControl != null)
        {
            mCameraBottomControl.setRotate(rotate);
        }
    }

    public void setCameraControlListener(CameraControlListener cameraControlListener)
    {
        mCameraControlListener = cameraControlListener;
    }

    public void setLightAppType(int lightApp)
    {
        setLightAppType(lightApp, false);
    }

    public void setLightAppType(int lightApp, boolean touch)
    {
        // -1 does nothing. Any other value hides the ratio switch for good and resets the bottom
        // bar's button margin, but only when the switch exists.
        if(lightApp != -1)
        {
            mLightApp = lightApp;
            ratioSwitchVisible = false;

            if(mPreviewRatioSwitchBtn != null)
            {
                mPreviewRatioSwitchBtn.setVisibility(View.GONE);
                mCameraBottomControl.setBtnLayoutTopMargin(0);
            }

            // The sticker panel is created once. Later calls with a different touch flag do not
            // recreate it, and it captures the listener set before the first call.
            if(mStickerSelectedView == null)
            {
                rParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mStickerSelectedView = new StickerSelectedView(getContext(), touch, true);
                mStickerSelectedView.setPopFrameView(mContentView2);
                mStickerSelectedView.setCameraControlListener(mCameraControlListener);
                mContentView1.addView(mStickerSelectedView, rParams);
            }
        }
    }

    public boolean closePopView()
    {
        // Returns false when there is no sticker panel; otherwise returns the panel's own result.
        return mStickerSelectedView != null? mStickerSelectedView.closeUnlockView(): false;
    }

    public void updateCredit()
    {
        if(mStickerSelectedView != null)
        {
            mStickerSelectedView.updateCredit();
        }
    }

    public void showStickerSelectBtn(boolean show)
    {
        if(mStickerSelectedView != null)
        {
            mStickerSelectedView.showMoreBtn(show);
        }
    }

    public void setStickerId(int selected_id)
    {
        if(mStickerSelectedView != null)
        {
            mStickerSelectedView.setCurrentSelectedId(selected_id);
        }
    }

    public void addVideoProgressBar()
    {
        // A 12-unit bar with no position rule, so it sits at the top of content layer one.
        rParams = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.getRealPixel_720P(12));

        progressBar = new HorizontalProgressBar(mContext);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.video_record_progress_bg));
        mContentView1.addView(progressBar, rParams);

        rParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        notfaceTip = new ImageView(mContext);
        notfaceTip.setImageResource(R.drawable.notface_tip);
        // Starts GONE. showNotFaceTips later toggles it between VISIBLE and INVISIBLE.
        notfaceTip.setVisibility(GONE);
        mContentView1.addView(notfaceTip, rParams);
    }

    public void setVideoProgress(int progress)
    {
        if(progressBar != null)
        {
            progressBar.setProgress(progress);
        }
    }

    public void showNotFaceTips(boolean visible)
    {
        if (notfaceTip != null)
        {
            if (visible)
            {
                notfaceTip.setVisibility(VISIBLE);
            }
            else
            {
                notfaceTip.setVisibility(INVISIBLE);
            }
        }
    }

    public void resetCameraColorSelectorParams(int from_page)
    {
        // Only page value 3 acts here. The selector's rules and margins are replaced by alignment
        // to the bottom bar's top edge.
        if (mCameraColorSelector != null && from_page == 3)
        {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (navigationBarHeight == 0)
            {
                layoutParams.topMargin = ShareData.getRealPixel_720P(8);
            }
            else
            {
                // With a navigation bar, the negative margin raises the selector 50 units above
                // the bottom bar's top edge. Without one, it drops 8 units below that edge.
                layoutParams.topMargin = ShareData.getRealPixel_720P(-50);
            }
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.camera_layout_bottom_control);
            mCameraColorSelector.setLayoutParams(layoutParams);
        }
    }

}
