/*
 * Builds the camera screen's view tree in code and later resizes it to fit a camera preview size.
 * The constructor stacks a full-size preview frame, a mask layer tied to it, a bottom control bar
 * and a hidden top bar, choosing old or new bar classes by isOldUI. The new UI also adds a hidden
 * colour selector and, when no permanent menu key is reported, a filler strip. Bar heights are
 * measured up front into baseTopHight and baseBootomHight. adJustSurefaceView uses them with the
 * screen size to size the frame and top bar and to set the public margin and preview fields that
 * calculateDis11 reads.
 */
package cn.garmevio.cameracs;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.camera.CameraMaskView;
import cn.garmevio.camera3.CameraColorSelector;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import my.zaldeZo.Utils;

public class CameraLayout extends RelativeLayout {
    /**
     * These ids are set on children so RelativeLayout rules such as BELOW and ALIGN_BOTTOM can
     * refer to them.
     */
    public static final int ID_LAYOUT_SURFACE = 0x311;
    public static final int ID_LAYOUT_TOP_CONTROL = 0x312;
    public static final int ID_LAYOUT_BOTTOM_CONTROL = 0x313;
    public static final int ID_LAYOUT_PUZZLE = 0x314;
    public static final int ID_LAYOUT_ZOOM = 0x315;

    public static final int ID_LAYOUT_GIF_PROGRESS = 0x316;
    public CameraTopbar mCameraTopbar;
    public CameraTopbar_new mCameraTopbar_new;
    public CameraControl mCameraControl;
    public CameraControl_new mCameraControl_new;
    public FrameLayout mSurface;
    public FrameLayout mFrameLayout;
    public CameraColorSelector colorSelector;

    public RelativeLayout businessMask;
    /**
     * y_topMargin, y_BottomMargin, previewW and previewH stay 0 until adJustSurefaceView runs, so
     * calculateDis11 is meaningful only after it.
     */
    public int y_topMargin;
    public int y_BottomMargin;
    public int y_bar_BottomMargin;
    public int previewW;
    public int previewH;
    private CameraMaskView mMaskView;
    private Context mContext;
    private int configBarHeight;
    public int barHight;
    public int topBarHight;
    public int bootomBarHight;
    public int baseTopHight;
    public int baseBootomHight;
    /**
     * Only one member of each old/new pair (top bar and control bar) is created, and the other
     * stays null, so every method that touches a bar branches on this flag first.
     */
    private boolean isOldUI = true;

    private CameraLayout(Context context) {
        super(context);
        mContext = context;

    }

    public CameraLayout(Context context, int hight, boolean isOldUI) {
        super(context);
        mContext = context;
        configBarHeight = hight;
        this.isOldUI = isOldUI;
        initLayout();
    }

    private void initLayout() {
        RelativeLayout.LayoutParams surface_params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        mSurface = new FrameLayout(mContext);
        mSurface.setId(ID_LAYOUT_SURFACE);
        addView(mSurface, surface_params);

        RelativeLayout.LayoutParams business_params = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        // Width and height fill the parent, but aligning top and bottom to the frame pins its
        // vertical extent to the preview, so it follows the frame when adJustSurefaceView resizes
        // it.
        business_params.addRule(RelativeLayout.ALIGN_TOP, ID_LAYOUT_SURFACE);
        business_params.addRule(RelativeLayout.ALIGN_BOTTOM, ID_LAYOUT_SURFACE);
        businessMask = new RelativeLayout(getContext());
        this.addView(businessMask, business_params);

        // The bottom bar is 320 scaled units tall when a permanent menu key is reported and 224
        // otherwise; in the new UI the second case also gets a 100-unit filler strip below the
        // bar.
        boolean bo = hasPhysicalKey();
        RelativeLayout.LayoutParams bottom_params = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                bo ? Utils.getRealPixel_720P(320) : Utils.getRealPixel_720P(224));
        // Placed below the frame, so the bar's position follows the frame's bottom edge once
        // adJustSurefaceView sets the frame height.
        bottom_params.addRule(RelativeLayout.BELOW, ID_LAYOUT_SURFACE);
        if (isOldUI) {
            mCameraControl = new CameraControl(mContext);
            mCameraControl.setId(ID_LAYOUT_BOTTOM_CONTROL);
            addView(mCameraControl, bottom_params);
        }
        else {
            mCameraControl_new = new CameraControl_new(mContext);
            mCameraControl_new.setId(ID_LAYOUT_BOTTOM_CONTROL);
            addView(mCameraControl_new, bottom_params);
            if (!bo)
            {
                RelativeLayout.LayoutParams view_params = new RelativeLayout.LayoutParams(
                        LayoutParams.FILL_PARENT,
                        Utils.getRealPixel_720P(100));
                view_params.addRule(RelativeLayout.BELOW, ID_LAYOUT_BOTTOM_CONTROL);
                TextView view = new TextView(mContext);
                view.setBackgroundColor(0xfff2f1ed);
                addView(view, view_params);
            }
            RelativeLayout.LayoutParams colorSelectorParams = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            // The selector sits on the frame's bottom edge and starts GONE until
            // showColorSelector(true) is called.
            colorSelectorParams.addRule(RelativeLayout.ALIGN_BOTTOM, ID_LAYOUT_SURFACE);
            colorSelector = new CameraColorSelector(getContext());
            colorSelector.setVisibility(GONE);
            addView(colorSelector, colorSelectorParams);
        }
        if (isOldUI) {
            // top_layout
            RelativeLayout.LayoutParams top_params = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    Utils.getRealPixel_720P(100));
            top_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mCameraTopbar = new CameraTopbar(mContext);
            mCameraTopbar.setId(ID_LAYOUT_TOP_CONTROL);
            // The top bar starts hidden but is measured anyway. Because its layout params give a
            // positive height, measureView forces that exact height, so baseTopHight is the scaled
            // 100 or 200 whatever the bar contains.
            mCameraTopbar.setVisibility(GONE);
            addView(mCameraTopbar, top_params);
            measureView(mCameraTopbar);
            baseTopHight = mCameraTopbar.getMeasuredHeight();
        }
        else {
            RelativeLayout.LayoutParams top_params = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    Utils.getRealPixel_720P(200));
            top_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            mCameraTopbar_new = new CameraTopbar_new(mContext);
            mCameraTopbar_new.setId(ID_LAYOUT_TOP_CONTROL);
            mCameraTopbar_new.setVisibility(GONE);
            addView(mCameraTopbar_new, top_params);
            measureView(mCameraTopbar_new);
            baseTopHight = mCameraTopbar_new.getMeasuredHeight();
        }
        configBarHeight = 0;
        if (configBarHeight <= 0) {
            // The bottom bar's params also carry a positive height, so its measured height is the
            // scaled 320 or 224 chosen above.
            if (isOldUI) {
                measureView(mCameraControl);
                baseBootomHight = mCameraControl.getMeasuredHeight();
            } else {
                measureView(mCameraControl_new);
                baseBootomHight = mCameraControl_new.getMeasuredHeight();
            }
        }
        else {
            baseBootomHight = configBarHeight;
        }
        // bootomBarHight starts equal to the measured base and is the value getBottomBarHeight and
        // calculateDis11 use.
        bootomBarHight = baseBootomHight;
    }

    public void showColorSelector(boolean isShow) {
        if (colorSelector != null) {
            if (isShow) {
                colorSelector.setVisibility(View.VISIBLE);
            } else {
                colorSelector.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every call creates a new mask inside the preview frame. Until it has been called,
     * setPreViewMastRaito does nothing.
     */
    public void addMastView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        mMaskView = new CameraMaskView(getContext());
        mSurface.addView(mMaskView, params);
    }

    /**
     * Example: screen 1080x1920 and camera 1440x1080 give cmRatio 1.333 < 1.778, so w=1080, h=1440
     * and 480 px are left. With a bottom bar of 300 px, y_BottomMargin=300 and the frame grows to
     * h=1620. A 2000x1000 camera (ratio 2) instead gives h=1920, w=960 and leftMargin 60, with
     * nothing left below.
     */
    public void adJustSurefaceView(int cameraWidth, int cameraHight) {
        int screenH = Utils.getScreenH();
        int screenW = Utils.getScreenW();
        float scRatio = ((float) screenH) / ((float) screenW);
        // Camera width over height is compared with screen height over width, so the camera size
        // is taken with its width along the screen's height.
        float cmRatio = ((float) cameraWidth) / ((float) cameraHight);
        int w = 0, h = 0;
        int leftMargin = 0, topMargin = 0;
        boolean isTran = false;
        if (cmRatio > scRatio) {
            h = screenH;
            w = (int) (h / cmRatio);
            leftMargin = (screenW - w) / 2;
        } else {
            w = screenW;
            h = (int) (w * cmRatio);
            leftMargin = 0;
            // This is the vertical space left under a full-width frame, screenH - h.
            topMargin = screenH - h;
        }
        // A frame narrower than the screen gets a white layout background and tells the top bar it
        // is narrow.
        if (w < screenW) {
            if (isOldUI) {
                mCameraTopbar.setLessWidth(true);
            } else {
                mCameraTopbar_new.setLessWidth(true);
            }
            setBackgroundColor(0xffffffff);
        } else {
            if (isOldUI) {
                mCameraTopbar.setLessWidth(false);
            } else {
                mCameraTopbar_new.setLessWidth(false);
            }
            setBackgroundDrawable(null);
        }
        // If the leftover space exceeds the bottom bar, only the bar's height is kept and the
        // frame stretches over the rest. Otherwise all of the leftover is kept and isTran marks
        // the top bar as translucent.
        if (topMargin > baseBootomHight) {
            y_BottomMargin = baseBootomHight;
        } else {
            y_BottomMargin = topMargin;
            isTran = true;
        }
        // This must use the camera-fitted h before the next line overwrites it with the stretched
        // height. The scaled 30 is taken off too.
        y_topMargin = screenH - h - y_BottomMargin - Utils.getRealPixel_720P(30);
        h = screenH - y_BottomMargin;
        previewH = h;
        previewW = w;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The frame is pinned to the top with its fitted width, and leftMargin centres it when it
        // is narrower than the screen.
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.width = w;
        params.height = h;
        params.leftMargin = leftMargin;
        mSurface.setLayoutParams(params);
        // The top bar is never made shorter than its measured base height, even when the computed
        // gap is smaller or negative.
        if (y_topMargin < baseTopHight) {
            y_topMargin = baseTopHight;
        }
        params = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        if (isOldUI) {
            mCameraTopbar.setId(ID_LAYOUT_TOP_CONTROL);
            params.height = y_topMargin;
            mCameraTopbar.setLayoutParams(params);
            if (isTran) {
                mCameraTopbar.setTopTranspantBack(true);
                // Even when translucent, a frame narrower than the screen forces an opaque top
                // background, so the white side areas do not show through.
                if (w < screenW) {
                    mCameraTopbar.setTopBgForceNotTranspant();
                }
            } else {
                mCameraTopbar.setTopTranspantBack(false);
            }
        } else {
            mCameraTopbar_new.setId(ID_LAYOUT_TOP_CONTROL);
            params.height = y_topMargin;
            mCameraTopbar_new.setLayoutParams(params);
            if (isTran) {
                mCameraTopbar_new.setTopTranspantBack(true);
                if (w < screenW) {
                    mCameraTopbar_new.setTopBgForceNotTranspant();
                }
            } else {
                mCameraTopbar_new.setTopTranspantBack(false);
            }
        }
    }

    // hasPermanentMenuKey is looked up by reflection
    private boolean hasPhysicalKey() {
        // Returns false below API 14 and whenever the reflective lookup or call throws, because
        // those exceptions are caught and ignored.
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ViewConfiguration configuration = ViewConfiguration.get(mContext);
            Method method;
            try {
                method = ViewConfiguration.get(mContext).getClass().getMethod("hasPermanentMenuKey");
                try {
                    result = (Boolean) method.invoke(configuration);
                } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {}
            } catch (NoSuchMethodException e) {
            }
        }

        return result;
    }

    /**
     * Fits the largest square into the preview and returns its vertical inset adjusted by the
     * bottom margins. Example: a 1080x1620 preview gives a 1080 square and an inset of 270. When
     * y_BottomMargin equals bootomBarHight, the result is 270.
     */
    public int calculateDis11() {
        float vRatio = (float) previewH / (float) previewW;
        float mastRatio = 1.0f;
        int realW = 0, realH = 0;
        if (vRatio >= mastRatio) {
            realW = previewW;
            realH = (int) (realW * mastRatio);
        } else {
            realH = previewH;
            realW = (int) (realH / mastRatio);
        }
        int disMarin = (previewH - realH) / 2;
        return y_BottomMargin + disMarin - bootomBarHight;

    }

    /**
     * The ratio reaches the mask only if addMastView has run.
     */
    public void setPreViewMastRaito(float raito, int cline) {
        if (mMaskView != null) {
            mMaskView.setRatioAndCline(raito);
        }
    }

    public void setTopbarVisibility(int visibility) {
        if (isOldUI) {
            mCameraTopbar.setVisibility(visibility);
        } else {
            mCameraTopbar_new.setVisibility(visibility);
        }
    }

    /**
     * Only the old control bar takes this call; with the new UI it does nothing.
     */
    public void setBtnLenAndSetting(int visibility) {
        if (isOldUI) {
            mCameraControl.setBtnLenAndSetting(visibility);
        }
    }

    public void showTopbar() {
        if (isOldUI) {
            mCameraTopbar.setVisibility(View.VISIBLE);
        } else {
            mCameraTopbar_new.setVisibility(View.VISIBLE);
        }
    }

    public void showProgressDialog(boolean isShow) {
    }

    /**
     * Measures a view before layout so its height can be read at once. Width is measured with an
     * unconstrained zero spec, and any view without params is treated as fill-width and
     * wrap-height.
     */
    public static void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A positive height in the params is forced exactly. WRAP_CONTENT, FILL_PARENT or 0 leave
        // the height unspecified, so the child reports its own preferred height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Views go into the preview frame, so they move and resize with it. FrameLayout draws later
     * children on top, so the order of adding against addMastView decides what covers what.
     */
    public void addPrewView(View view) {
        mSurface.addView(view);
    }

    public void addPrewView(View view, RelativeLayout.LayoutParams params) {
        mSurface.addView(view, params);
    }

    public void clearView() {
        // Only the new-UI bars have clearView, so the old UI has nothing to release here.
        if (isOldUI) return;
        mCameraControl_new.clearView();
        mCameraTopbar_new.clearView();
    }

    public void setMastTransparency(Boolean transparency) {
    }

    public int getBottomBarHeight() {
        return bootomBarHight;
    }

    /**
     * Callbacks from the bars. CameraControl_new calls onClickPageClose, onClickShutter,
     * onClickOpenPhoto and onClickTouchOutsize.
     */
    public interface CameraControlClickListener {
        public void onClickPageClose();

        public void onClickFlashSwitch(int flashMode);

        public void onClickVoiceGuide(int mode);

        public void onClickCameraSwitch();

        public void onClickLens();

        public void onClickCameraPatch();

        public void onClickOpenPhoto();

        public void onClickShutter();

        public void onClickTouchOutsize();

        public void onClickSetting();

        public void onClickColor_selector(int currentMode);
    }
}
