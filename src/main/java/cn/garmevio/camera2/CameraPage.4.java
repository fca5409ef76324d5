package cn.garmevio.camera2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.garmevio.album.PhotoStore;
import cn.garmevio.album.model.FolderInfo;
import cn.garmevio.camera.BrightnessUtils;
import cn.garmevio.camera.CameraAllCallback;
import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera.CameraSound;
import cn.garmevio.camera.CameraWrapper;
import cn.garmevio.camera.FaceRectView;
import cn.garmevio.camera.FocusRectView;
import cn.garmevio.camera.ICameraView;
import cn.garmevio.camera2.tailorview.AdjustView;
import cn.garmevio.camera2.tailorview.TailorMadeViewV2;
import cn.garmevio.dynamicSticker.newSticker.CameraStickerUIV2;
import cn.garmevio.dynamicSticker.newSticker.NewSurfaceView;
import cn.garmevio.dynamicSticker.newSticker.StickerSelectedViewV2;
import cn.garmevio.dynamicSticker.newSticker.callback.CameraPageControlListener;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework2App;
import cn.garmevio.gldraw.CameraGLSurfaceView;
import cn.garmevio.gldraw.CameraRecordRenderer;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.FilterResMgr;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.DrawableUtils;

import my.zaldeZo.R;

/**
 * 美颜相机页面
 */
public class CameraPage extends IPage implements
        CameraAllCallback,
        CameraControlListenerV2,
        View.OnTouchListener,
        View.OnLongClickListener,
        CameraRecordRenderer.OnCaptureFrameListener,
        StickerSelectedViewV2.OnShowLimitResViewListener,
        CameraPageControlListener,
        AdjustView.OnParamsListener,
        TailorMadeViewV2.OnTailorMadeStateListener {

    private Context mContext;

    private boolean isSwitchCamera;
    private boolean isPatchMode;

    private PageHandler mPageHandler;

    //是否设置比例页面或者贴纸编辑页面返回
    private boolean mIsStickerPreviewBack;

    //是否系列页
    private boolean isBusiness;

    //当前滤镜
    private FilterRes mCurrentFilterRes;

    //相机类型
    private int mCameraType;

    //是否有打开动画
    private boolean mHasOpenAnim;

    //上一个打开本页的页面id
    private int mOpenedFromPage;
    //Gif 是否是单帧
    private boolean mIsGifMode;
    //Gif是否使用最新的GIF规格新建页面
    private boolean mGifUseNewSize;

    //画面比例页面是否返回
    private boolean isPageBack;

    //是否允许录制视频
    private boolean mRecordVideoEnable;

    //视频规格
    private int mVideoWidth;
    private int mVideoHeight;

    //当前预览比例
    private float mCurrentRatio;

    //滤镜比例
    private float mFilterRatio;

    //是否从GIF预览返回
    private boolean mIsGIFPreviewBack;

    //顶部裁切高度
    private int mUpCutHeight;

    //触摸对焦比例
    private float mFocusRatio;

    //对焦区域
    private Rect mFocusArea;

    //取景框
    private NewSurfaceView mPreviewView;
    private RatioBgView mRatioBgView;

    //预览上的遮罩
    private TextView mEmptyMask;
    private int mMaskBg;


    private boolean touchCapture;

    private boolean doTakePicture;
    private boolean isFront;
    private Toast mBrightnessToast;
    private BrightnessUtils mBrightnessUtils;
    private CameraWrapper mCamera;
    private CameraBottomControlV2 mCameraBottomControl;
    private CameraGLSurfaceView mCameraGLSurfaceView;
    private CameraLayoutV2 mCameraLayout;
    private CameraRecordRenderer mCameraRecordRenderer;
    private CameraSound mCameraSound;
    private CameraStickerUIV2 mCameraStickerControl;
    private CameraTopControlV3 mCameraTopControl;
    private ICameraView mCameraView;
    private boolean mCanSetRendererParams;
    private int mColorFilterPos;
    private int mCurrentCameraId;
    private int mCurrentExposureValue;
    private int mCurrentTimerMode;
    private FaceRectView mFaceRectView;
    private FocusRectView mFocusRectView;
    private boolean mHasAdjustBrightness;
    private boolean mHideFilterSelector;
    private boolean mHidePhotoPickerBtn;
    private boolean mIsDoingAnim;
    private boolean mIsTouch;
    private int mLastDyStep;
    private FrameLayout mSurfaceView;
    private int[] mTailorParams;
    private int mTouchCount;
    private int mTouchMode;
    private float mTouchY2;
    private float mTouchY3;
    private String mCurrentFlashMode;
    private int mRecordState;
    private float mTouchX1;
    private float mTouchY1;
    private boolean mLongTouch;

    private void initAllWidgetState() {
        if (mCameraView != null) {
            mCamera = mCameraView.getCamera();
            int curCameraId = mCamera.getCurrentCameraId();
            mCurrentCameraId = curCameraId;
            CameraConfig.getInstance().saveData("lastCameraId", mCurrentCameraId);

            int preDegree = getPreviewPatchDegree();
            mCamera.setPreviewOrientation(preDegree);

            isFront = mCamera.isFront();
            int showCameraPatchBtnTimes = CameraConfig.getInstance().getInt("showCameraPatchBtn");

            //patch 按钮，最多提示显示 3 次
            mCameraTopControl.SetCameraPatchState(false);
            // The patch hint shows at most 3 times. The counter is increased only when opened from
            // page 0 and still under 3, whether or not the button was shown.
            if (mOpenedFromPage == 0 && showCameraPatchBtnTimes < 3) {
                boolean v = CameraConfig.getInstance().getBoolean("usePatchBtn");
                if (v == false && !isPatchMode) {
                    mCameraTopControl.SetCameraPatchState(true);
                }
                CameraConfig.getInstance().saveData("showCameraPatchBtn", ++showCameraPatchBtnTimes);
            }

            // Page 3 always starts with flash off. Page 0 restores the saved index. Any other page
            // keeps the current mode.
            if (mOpenedFromPage == 3) {
                mCurrentFlashMode = "off";
            } else if (mOpenedFromPage == 0) {
                int uiFlashIndex = CameraConfig.getInstance().getInt("flashMode");
                mCurrentFlashMode = CameraConfig.FlashMode.getMode(uiFlashIndex);
            }

            mCamera.setFlashMode(mCurrentFlashMode);
            // A zero value is skipped, so an exposure set by dragging is only reapplied when it is
            // nonzero, e.g. after a camera switch.
            if (mCurrentExposureValue != 0) {
                mCamera.setExposureValue(mCurrentExposureValue);
            }
            mCameraTopControl.SetFlashMode(mCurrentFlashMode);            //设置闪光灯
            mCameraTopControl.SetCameraState(isFront);

            if (mOpenedFromPage == 0) {
                mCameraTopControl.SetCameraFlashState(!isFront);
            } else if (mOpenedFromPage == 3) {
                mCameraTopControl.SetCameraFlashState(false);
            }
            mCameraTopControl.SetCameraNum(mCamera.getNumberOfCameras());    //设置摄像头，总共有几个相机
            mCameraTopControl.RecountIconMargin();

            touchCapture = CameraConfig.getInstance().getBoolean("touchCapture");
            if (!isPatchMode && mSurfaceView != null) {
                mSurfaceView.setOnTouchListener(this);
                mSurfaceView.setOnLongClickListener(this);
            }

            mCamera.setSilenceOnTaken(CameraConfig.getInstance().getBoolean("noSound"));
            mCurrentTimerMode = CameraConfig.getInstance().getInt("timerMode");
            mCameraView.setPatchMode(isPatchMode);
            mCameraView.setPreviewDegree(preDegree);
            // Both hidden-selector branches pin the filter to index 0 and hide every filter
            // button.
            if (mHidePhotoPickerBtn && mHideFilterSelector && isBusiness) {
                int index = 0;
                //色彩滤镜列表
                mColorFilterPos = index;
                mCameraView.setFilterEnable(false);
                mCameraBottomControl.setColorFilterBtnVisible(false);
                mCameraStickerControl.setCameraFilterBtnVisible(false);
                mCurrentFilterRes = FilterResMgr.GetFilter(index, true);
                setColorFilter(mCurrentFilterRes);

            } else if (mHideFilterSelector) {
                int index = 0;
                //色彩滤镜列表
                mColorFilterPos = index;
                mCameraView.setFilterEnable(false);
                mCameraBottomControl.setColorFilterBtnVisible(false);
                mCameraStickerControl.setCameraFilterBtnVisible(false);
                mCurrentFilterRes = FilterResMgr.GetFilter(index, true);
                setColorFilter(mCurrentFilterRes);

            } else {
                int curFilterId = CameraConfig.getInstance().getInt("cameraFilterId");
                if (mHideFilterSelector) {
                    curFilterId = 0;
                }
                if (isSwitchCamera && mCurrentFilterRes != null) {
                    curFilterId = mCurrentFilterRes.m_id;
                }
                // Patch mode overrides both the saved filter and the filter kept across a camera
                // switch.
                if (isPatchMode) {
                    curFilterId = 0;
                }
                mCameraView.setBeautyEnable(true);
                mCameraView.setFilterEnable(true);
                if (mCameraType == 1) {
                    // On the first run after an update the filter resets to 0, unless returning
                    // from the ratio page.
                    if (isPageBack == false &&
                            MyFramework2App.getInstance().IsUpdateFirstRun()
                            )
                        curFilterId = 0;

                    mCameraLayout.setFilterUri(curFilterId);
                }
            }

            // Created and registered once per page; brightness is pushed to max on every call.
            if (mBrightnessUtils == null) {
                mBrightnessUtils = BrightnessUtils.getInstance();
                mBrightnessUtils.setContext(getContext());
                mBrightnessUtils.init();
                mBrightnessUtils.registerBrightnessObserver();
            }
            if (mBrightnessUtils != null) {
                mBrightnessUtils.setBrightnessToMax();
            }
            keepScreenWakeUp(true);


            initCameraSound();
        }
    }

    private void onUiInitFinish() {
        if (mCameraLayout != null) {

            // A nonzero saved previewRatio selects square. Patch mode always uses 4:3.
            if (!isPatchMode && CameraConfig.getInstance().getInt("previewRatio") != 0) {
                mCurrentRatio = 1.0f;
            } else {
                mCurrentRatio = 4f / 3f;
            }

            if (mIsStickerPreviewBack) {
                mRatioBgView.setRatio(16f / 9f);
            }

            if (mIsGIFPreviewBack) {
                mRatioBgView.setRatio(1.0f);
                mIsGIFPreviewBack = false;

            }

            float previewRatio;
            float filterRatio;
            if (mOpenedFromPage == 0) {
                previewRatio = mFilterRatio = mCurrentRatio;
                filterRatio = 4f / 3f;
                if (CameraConfig.getInstance().getInt("previewRatio") == 0) {
                    mRatioBgView.setRatio(4f / 3f);
                } else {
                    mRatioBgView.setRatio(1.0f);

                }
            }
            //GIF时使用最新规格新建界面
            else if (mGifUseNewSize && mIsGifMode) {
                mFilterRatio = 1.0f;
                previewRatio = 1.0f;
                filterRatio = 4f / 3f;
                mRatioBgView.setRatio(1.0f);
            } else {
                // The ratio is height over width, compared by exact float equality. 1440x1080
                // gives 1.3333334f, which equals 4f/3f. Any other size, and a zero width (Infinity
                // or NaN), falls through to 16:9.
                float r = 1.0f * mVideoHeight / mVideoWidth;
                if (r == (4f / 3f)) {
                    previewRatio = mFilterRatio = 4f / 3f;
                    filterRatio = 4f / 3f;
                    mRatioBgView.setRatio(4f / 3f);
                } else {
                    previewRatio = mFilterRatio = 16f / 9f;
                    filterRatio = 16f / 9f;
                    mRatioBgView.setRatio(16f / 9f);
                }
            }

            // The background is not measured yet on first layout. Forcing the calculation makes
            // getTopBgHeight valid for the focus area below.
            if (mRatioBgView.getMeasuredHeight() <= 0 || mRatioBgView.getMeasuredWidth() <= 0) {
                mRatioBgView.ForceCalculationBgHeight();
            }
            mUpCutHeight = mRatioBgView.getTopBgHeight();
            // Focus taps are accepted between the top and bottom ratio bars, across the full
            // screen width.
            mFocusArea = new Rect(0, mUpCutHeight, ShareData.getScreenW(), ShareData.m_screenRealHeight - mRatioBgView.getBottomBgHeight());

            mCameraTopControl.SetBgBtnType(mRatioBgView.getRatio());
            mPreviewView.changePreviewRatio(filterRatio, previewRatio);
            // The preview ratio chosen above replaces mCurrentRatio, so the value set at the top
            // of this method only carries through on page 0.
            mCurrentRatio = previewRatio;
            // Must run after mFocusArea is set: the focus view takes it as its max area. That
            // happens only when the view is first created, so later changes are not pushed to it.
            initFocusFrame();

            isNeedFaceDetection();
        }

        if (mCameraBottomControl != null) {
            try {
                // An empty folder list makes get(0) throw. The catch below leaves the thumbnail
                // unset.
                FolderInfo folderInfo = (FolderInfo) PhotoStore.getInstance(mContext).getFolderInfos().get(0);
                if (folderInfo.getCount() > 0) {
                    mCameraBottomControl.setOpenPhotoBtnThumb(PhotoStore.loadThumb(PhotoStore.getInstance(mContext).getFirstPhotoInfo(), 150));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Renderer params may be sent only from here on. The ratio update is posted 50 ms later
        // and is skipped when there is no handler.
        mCanSetRendererParams = true;
        if (mPageHandler != null) {
            mPageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateFilterRatioAndOrientation();
                }
            }, 50);
        }
    }

    private void requestRendererParams(final boolean onlyTailorParams) {
        if (mCameraGLSurfaceView != null) {
            // The renderer is touched only on the GL thread. Fields read inside the runnable are
            // taken when it runs, not when it is queued.
            mCameraGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (mCameraRecordRenderer != null) {
                        if (onlyTailorParams == false) {
                            mCameraRecordRenderer.setBeautyEnable(true);
                            // The camera filter type is 1 when opened from page 0 and 2 for any
                            // other page.
                            mCameraRecordRenderer.changeCameraFilter(mOpenedFromPage == 0 ? 1 : 2);
                            mCameraRecordRenderer.changeColorFilter(mCurrentFilterRes);
                        }
                        if (mTailorParams != null) {
                            // Tailor params are divided by 100, e.g. 65 becomes 0.65. The array
                            // must hold at least five entries.
                            mCameraRecordRenderer.setBeautifyParams(mTailorParams[0] / 100.0f,
                                    (mTailorParams[1]) / 100.0f,
                                    (mTailorParams[2]) / 100.0f,
                                    (mTailorParams[3]) / 100.0f,
                                    (mTailorParams[4]) / 100.0f);
                        }
                    }
                }
            });
        }
    }

    private boolean mIsKeepScreenOn;

    /**
     * 屏幕常亮与关闭常亮
     */
    private void keepScreenWakeUp(boolean wakeup) {
        // The flag makes repeated calls no-ops. getContext() must be an Activity for the cast.
        if (wakeup && !mIsKeepScreenOn) {
            ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mIsKeepScreenOn = true;
        } else if (!wakeup && mIsKeepScreenOn) {
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mIsKeepScreenOn = false;
        }
    }

    private void initCameraSound() {
        // The instance is created on the calling thread, so it exists before the background load
        // starts.
        if (mCameraSound == null) {
            mCameraSound = new CameraSound();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                mCameraSound.initSounds(mContext);
            }
        }, "initSound").start();
    }

    private void initFocusFrame() {
        // Each overlay is created and added only once, so repeated calls reuse the existing views.
        if (mFaceRectView == null) {
            mFaceRectView = new FaceRectView(getContext());
            FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            mSurfaceView.addView(mFaceRectView, fParams);
        }

        if (mFocusRectView == null) {
            mFocusRectView = new FocusRectView(getContext());
            mFocusRectView.setMaxArea(mFocusArea);
            mSurfaceView.addView(mFocusRectView);
        }

        if (mEmptyMask == null) {
            mEmptyMask = new TextView(mContext);
            mEmptyMask.setBackgroundColor(mMaskBg);
            mSurfaceView.addView(mEmptyMask);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Swipe filter switching needs camera type 1 and a visible filter selector.
        boolean useTouchCapture = mCameraType == 1;
        if (mHideFilterSelector) {
            useTouchCapture = false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX1 = event.getX();
                mTouchY1 = event.getY();
                mTouchY2 = event.getY();
                mTouchY3 = event.getY();

                mHasAdjustBrightness = false;
                if (mCameraBottomControl != null && mCameraBottomControl.setColorFilterListVisible(false)) {
                    changeRatioBgView();
                    // -1 in mTouchX1 marks that this press closed the filter list or a sticker
                    // popup. ACTION_UP and ACTION_MOVE check it, so the same gesture neither takes
                    // a picture, switches a filter, focuses nor adjusts brightness.
                    mTouchX1 = -1;
                }
                // 非 GIF 快门模式下，关闭已打开的贴纸弹出页
                if (mCameraStickerControl != null && mCameraStickerControl.GetShutterMode() != 2
                        && mCameraStickerControl.GetShutterMode() != 3) {
                    if (mCameraStickerControl.CloseOpenedPage()) {
                        mTouchX1 = -1;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                //在onDown之后有关闭列表
                if (mTouchX1 == -1) {
                    // On page 3 in record state 5, releasing still fires the shutter even after
                    // closing a popup.
                    if (!isPatchMode && mOpenedFromPage == 3 && mRecordState == 5) {
                        onClickShutter();
                    }
                    break;
                }
                float deltaTouchX = mTouchX1 - event.getX();
                float deltaTouchY = mTouchY1 - event.getY();
                mLongTouch = true;

                // Horizontal movement is ignored when swipe switching is off, or when page 3 is
                // already in a record state other than 0.
                if(!useTouchCapture || (mOpenedFromPage == 3 && mRecordState != 0))
                    deltaTouchX = 0;

                // A tap or swipe needs no brightness change during the gesture and less than 100
                // px of vertical travel. More than 5 px horizontally counts as a swipe.
                if (!mHasAdjustBrightness && Math.abs(deltaTouchY) < ShareData.getRealPixel_720P(100)) {

                    if (Math.abs(deltaTouchX) > ShareData.getRealPixel_720P(5)) {
                        //左右滑动切换滤镜
                        if (useTouchCapture && !isPatchMode) {
                            mColorFilterPos = mCameraLayout.getCameraFilterPosition();
                            // Swiping right (negative delta) selects the previous filter. Both
                            // ends wrap, e.g. from 0 to size - 1.
                            if (deltaTouchX < 0) {
                                mColorFilterPos--;
                            } else if (deltaTouchX > 0) {
                                mColorFilterPos++;
                            }
                            int thumbSize = mCameraLayout.getCameraFilterResListSize();
                            if (mColorFilterPos >= thumbSize) {
                                mColorFilterPos = 0;
                            } else if (mColorFilterPos < 0) {
                                mColorFilterPos = thumbSize - 1;
                            }

                            // With an empty list the position stays -1 and no filter is set.
                            if (thumbSize != 0 && mColorFilterPos < thumbSize && mColorFilterPos >= 0) {
                                mCameraLayout.setFilterIndex(mColorFilterPos);
                            }
                        }
                    } else {
                        boolean isClosedPopupPage = false;
                        //若 sticker popup page 都关闭了，方可触发拍照
                        if (mCameraStickerControl != null && mCameraStickerControl.CloseOpenedPage()) {
                            isClosedPopupPage = true;
                        }
                        // A tap that just closed a sticker popup neither takes a picture nor
                        // focuses.
                        if (touchCapture && !isClosedPopupPage && !isPatchMode) {

                            mIsTouch = true;
                            mTouchCount++;
                            if (mFocusRectView != null) {
                                mFocusRectView.clearAll();
                            }
                            onClickShutter();
                            return true;
                        } else if (!isClosedPopupPage && mFocusArea != null
                                && (event.getY() > mFocusArea.top && event.getY() < mFocusArea.bottom)) {
                            if (mFocusRectView != null) {
                                mFocusRectView.setFocusAndMeteringLocation(event.getX(), event.getY(), event.getX(), event.getY());
                            }
                            if (mCamera != null) {
                                // A focus ratio that is not positive falls back to 1.
                                mCamera.setFocusOnTouch(event, mFocusRatio > 0 ? mFocusRatio : 1);
                            }
                        }
                    }
                }
                // GIF 录制状态下滑动后触发快门
                else {
                    // Reached after a long vertical move or a brightness change. Only record state
                    // 5 fires the shutter here.
                    if(mRecordState == 5) {
                        onClickShutter();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchX1 == -1) {
                    mTouchY3 = ShareData.getRealPixel_720P(100);
                    break;
                }
                mTouchY3 = event.getY();
                if (mRecordState != 0) {
                    break;
                }
                // Brightness drag: more than 30 px vertically and less than 50 px horizontally,
                // both at 720P scale. One step per 50 px of travel, e.g. 120 px gives step 2.
                // Exposure changes only when the step index changes.
                if (Math.abs(mTouchX1 - event.getX()) < ShareData.getRealPixel_720P(50)
                        && Math.abs(mTouchY1 - event.getY()) > ShareData.getRealPixel_720P(30)) {
                    int nowDyStep = (int) (Math.abs(mTouchY1 - event.getY()) / ShareData.getRealPixel_720P(50));
                    if (nowDyStep != mLastDyStep) {
                        mLastDyStep = nowDyStep;
                        // Clearing mLongTouch stops a brightness drag from turning into long-press
                        // recording in onLongClick.
                        mLongTouch = false;
                        // The direction is measured from the point of the last adjustment, not
                        // from the press point. Moving up raises exposure, moving down lowers it.
                        if (mTouchY2 - event.getY() > 0) {
                            mHasAdjustBrightness = adjustCameraBrightness(1);
                        } else {
                            mHasAdjustBrightness = adjustCameraBrightness(-1);
                        }
                        mTouchY2 = event.getY();
                    }
                }
                break;
        }
        // Returning true consumes the event, so the view's own touch handling, including long
        // click detection, does not run while the camera cannot take a picture.
        if (mCamera != null && !mCamera.canTakePicture()) {
            return true;
        }
        if (mFocusRectView != null && event.getPointerCount() > 1) {
            mFocusRectView.clearAll();
        }
        return false;
    }

    private boolean adjustCameraBrightness(int delta) {

        boolean hasOk = false;
        if (mCamera != null && (delta == -1 || delta == 1)) {
            // Zero doubles as "not read yet", so the first step starts from the camera's current
            // value. A real exposure of 0 is read again each time.
            if (mCurrentExposureValue == 0) {
                mCurrentExposureValue = mCamera.getExposureValue();
            }

            mCurrentExposureValue += delta;

            // The stepped value is clamped to the camera's range before it is applied, so steps at
            // either limit keep sending the limit value.
            if (mCurrentExposureValue < mCamera.getMinExposureValue()) {
                mCurrentExposureValue = mCamera.getMinExposureValue();
            } else if (mCurrentExposureValue > mCamera.getMaxExposureValue()) {
                mCurrentExposureValue = mCamera.getMaxExposureValue();
            }
            hasOk = mCamera.setExposureValue(mCurrentExposureValue);

            if (hasOk) {
                if (mBrightnessToast == null) {
                    mBrightnessToast = new Toast(getContext());
                    mBrightnessToast.setDuration(Toast.LENGTH_SHORT);
                    mBrightnessToast.setGravity(Gravity.CENTER | Gravity.TOP, 0, ShareData.getRealPixel_720P(130));
                    Drawable drawable = getResources().getDrawable(R.drawable.camera_brightness_tip_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    TextView msgView = new TextView(getContext());
                    msgView.setGravity(Gravity.CENTER_VERTICAL);
                    msgView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    msgView.setTextColor(0xFFFFFFFF);
                    msgView.setBackgroundDrawable(DrawableUtils.shapeDrawable(0x3E000000, ShareData.getRealPixel_720P(45)));
                    msgView.setPadding(ShareData.getRealPixel_720P(18), ShareData.getRealPixel_720P(5), ShareData.getRealPixel_720P(18), ShareData.getRealPixel_720P(5));
                    msgView.setCompoundDrawables(drawable, null, null, null);
                    msgView.setCompoundDrawablePadding(ShareData.getRealPixel_720P(8));
                    msgView.setMinWidth(ShareData.getRealPixel_720P(170));
                    FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(
                            ShareData.getRealPixel_720P(164),
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    msgView.setLayoutParams(fParams);
                    mBrightnessToast.setView(msgView);
                }

                View toastView = mBrightnessToast.getView();
                if (toastView != null && toastView instanceof TextView) {
                    // Negative values use one string; zero and positive use the "up" string.
                    if (mCurrentExposureValue < 0) {
                        ((TextView) toastView).setText(getResources().getString(R.string.camerapage_exposure_value, mCurrentExposureValue));
                    } else {
                        ((TextView) toastView).setText(getResources().getString(R.string.camerapage_exposure_value_up, mCurrentExposureValue));
                    }
                    mBrightnessToast.show();
                }

            }
        }
        return hasOk;
    }


    @Override
    public void onClickPageClose() {
        // Closing is ignored while a picture is being taken or while the open animation runs.
        if (!doTakePicture && !(mHasOpenAnim && mIsDoingAnim)) {
            if (mCameraLayout != null) {
                mCameraLayout.setButtonClickable(false);
            }

            if(mFaceRectView != null) {
                mFaceRectView.setDrawEnable(false);
            }

            TongJi2.AddCountByRes(getContext(), R.integer.拍照_关闭);
            closePage(mHasOpenAnim);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        //不可录视频或处于 GIF 模式时不响应长按
        if (!mRecordVideoEnable || (mCameraStickerControl != null) && mCameraStickerControl.mShutterBtn != null && mCameraStickerControl.mShutterBtn.isInGIFMode()) {
        } else if (mLongTouch && touchCapture && mTouchMode == 0 && mOpenedFromPage == 3) {
            // Long press starts recording only if the finger moved less than 20 px vertically.
            // Touch mode 3 marks the long-press recording.
            if (Math.abs(mTouchY1 - mTouchY3) < ShareData.getRealPixel_720P(20)) {
                mTouchMode = 3;
                if (mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null) {
                    mCameraStickerControl.TransformLongPressUIStateWithoutAnim();
                }
                onClickRecordVideo();
            }
        } else if (mTouchMode == 2) {
            mTouchMode = 0;
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
