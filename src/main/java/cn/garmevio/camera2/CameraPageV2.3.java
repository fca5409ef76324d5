package cn.garmevio.camera2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import cn.garmevio.album.PhotoStore;
import cn.garmevio.album.model.FolderInfo;
import cn.garmevio.camera.BrightnessUtils;
import cn.garmevio.camera.CameraAllCallback;
import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera.CameraSound;
import cn.garmevio.camera.FocusRectView;
import cn.garmevio.camera.TailorMadeConfig;
import cn.garmevio.camera2.tailorview.AdjustView;
import cn.garmevio.camera2.tailorview.TailorMadeViewV2;
import cn.garmevio.dynamicSticker.newSticker.CameraStickerUIV2;
import cn.garmevio.dynamicSticker.newSticker.NewSurfaceView;
import cn.garmevio.dynamicSticker.newSticker.StickerSelectedViewV2;
import cn.garmevio.dynamicSticker.newSticker.callback.CameraPageControlListener;
import cn.garmevio.framework.IPage;
import cn.garmevio.gldraw2.CameraRenderView;
import cn.garmevio.gldraw2.DetectFaceCallback;
import cn.garmevio.gldraw2.OnCaptureFrameListener;
import cn.garmevio.gldraw2.RenderHelper;
import cn.garmevio.gldraw2.RenderRunnable;
import cn.garmevio.gldraw2.RenderThread;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.FilterResMgr;
import cn.garmevio.tianutils.ShareData;

/**
 * Camera page that wires touches, filters, beauty parameters and the render thread to the camera.
 * Page value 3 selects recording behaviour, and 0 selects the photo camera with a saved ratio and
 * flash.
 */
public class CameraPageV2 extends IPage implements CameraCallback, CameraAllCallback,
        CameraControlListenerV2, View.OnTouchListener, View.OnLongClickListener, OnCaptureFrameListener,
        DetectFaceCallback, StickerSelectedViewV2.OnShowLimitResViewListener, CameraPageControlListener,
        AdjustView.OnParamsListener, TailorMadeViewV2.OnTailorMadeStateListener {
    /**
     * 从拍摄页，从美拍首页
     */
    private int mOpenedFromPage;
    private boolean isBusiness;

    private float mCurrentRatio;
    private float mFilterRatio;//滤镜渲染比例

    private TextView mEmptyMask;//对焦的时候临时遮罩

    private FocusRectView mFocusRectView;

    private boolean isFront;
    private int mCurrentExposureValue;
    private int mCurrentCameraId;
    private String mCurrentFlashMode;
    private float mTouchX1;
    private float mTouchY1;
    private boolean mLongTouch;
    private boolean mHasAdjustBrightness;
    private boolean mIsTouch;
    /**
     * Counts pictures taken by touch capture.
     */
    private int mTouchCount;

    //是否是GIF模式
    private boolean mIsGifMode;
    //GIF录制的视频尺寸
    private int mVideoWidth;
    private int mVideoHeight;
    private boolean mIsKeepScreenOn;

    private BrightnessUtils mBrightnessUtils;
    private int mCurrentTimerMode;//定时拍摄模式
    private boolean mCameraIsChange;
    private boolean mIsResume;
    private boolean mCanSetRendererParams;
    private boolean mIsThirdPartyVideo;//是否是第三方传进来的视频
    private boolean mIsThirdPartyPicture;//是否是第三方传进来的图片
    private boolean mHidePhotoPickerBtn; //隐藏相册按钮
    private boolean mHideFilterSelector; //隐藏滤镜选择器
    private boolean mHideBeautySetting;  //隐藏美形选择器
    private FilterRes mCurrentFilterRes;
    private boolean touchCapture;  //轻触拍摄

    private int mStickerId;
    private int mRecordState;
    private boolean mSwitchCameraEnable;//是否允许切换摄像头

    private boolean isSwitchCamera;//是切换摄像头

    private Context mContext;
    private FrameLayout mSurfaceView;
    private NewSurfaceView mPreviewView;
    private RatioBgView mRatioBgView;
    private CameraLayoutV2 mCameraLayout;
    private CameraRenderView mCameraRenderView;
    private CameraTopControlV3 mCameraTopControl;
    private CameraBottomControlV2 mCameraBottomControl;
    private CameraStickerUIV2 mCameraStickerControl;
    private TailorMadeViewV2 mBeautySettingView;//美形效果列表
    private TailorMadeConfig mTailorConfig;
    private int[] mTailorParams;//当前美形设置参数
    private int mColorFilterPos;//颜色过滤器的UI位置
    private boolean mIsGIFPreviewBack;
    private boolean mIsStickerPreviewBack;
    private int mLastDyStep;
    private Rect mFocusArea;//对焦区域
    private int mUpCutHeight;//上部遮挡的高度

    private CameraSound mCameraSound;
    private PageHandler mPageHandler;
    /**
     * Y of the last brightness step; the next step's direction is measured from it.
     */
    private float mTouchY2;
    private float mTouchY3;
    private int mCameraType;
    private boolean isPatchMode;  //是否拼图界面打开的相机
    //使用GIF新尺寸
    private boolean mGifUseNewSize;

    @Override
    public void onCameraOpen() {
        mSwitchCameraEnable = true;
        // Widgets are re-initialised on the page handler when the camera has not changed or a
        // switch was asked for. Clearing the switch flag makes a later open after a change skip
        // this.
        if (!mCameraIsChange || isSwitchCamera) {
            if (isSwitchCamera) {
                isSwitchCamera = false;
            }
            mPageHandler.post(new Runnable() {
                @Override
                public void run() {
                    initAllWidgetState();
                }
            });
        }

        if (mCameraRenderView != null) {
            mCameraRenderView.queueEvent(new RenderRunnable() {
                @Override
                public void run(RenderThread renderThread) {
                    if (renderThread != null) {
                        // Mode 2 is a GIF from page 3, mode 1 is any other page 3 open, and mode 0
                        // is every other page.
                        renderThread.setRenderMode(mOpenedFromPage == 3 ? (mIsGifMode ? 2 : 1) : 0);
                        renderThread.setFrameTopPadding(ShareData.getRealPixel_720P(100));
                        renderThread.setDetectFaceCallback(CameraPageV2.this);
                        if (mOpenedFromPage == 3) {
                            renderThread.setOnCaptureFrameListener(CameraPageV2.this);
                        }
                        if (renderThread.getFilterManager() != null) {
                            // The face rectangle is drawn on every page except 3.
                            renderThread.getFilterManager().setFaceRectEnable(mOpenedFromPage == 3 ? false : true);
                        }
                    }
                }
            });
            updateFilterRatioAndOrientation();
        }
    }

    @Override
    public void onCameraClose() {
    }

    private void initTailorConfigObject() {
        if (mTailorConfig == null) {
            mTailorConfig = new TailorMadeConfig(getContext());
            mTailorConfig.init();
        }
    }

    private void initTailorMadeParams() {
        initTailorConfigObject();
        // Third-party video or pictures force the tailor switch on, use the saved parameters and
        // enable the adjust UI.
        if (mIsThirdPartyVideo || mIsThirdPartyPicture) {
            mTailorConfig.saveSwitchState(true);
            mTailorParams = mTailorConfig.get();
            if (mBeautySettingView != null) {
                mBeautySettingView.SetAdjustUIEnable(true);
            }
        } else {
            if (!mHideBeautySetting) {
                if (mTailorConfig.isSwitchOn()) {
                    mTailorParams = mTailorConfig.get();
                } else {
                    mTailorParams = mTailorConfig.getDef();
                }
            } else {
                // With the beauty setting hidden, saved parameters are ignored in favour of
                // defaults.
                mTailorParams = mTailorConfig.getDef();
            }
            // For this sticker, slots 1 to 4 end up zero and the array becomes the config default.
            if (mStickerId == 38559) {
                mTailorParams[4] = 80;
                mTailorParams[1] = 0;
                mTailorParams[2] = 0;
                mTailorParams[3] = 0;
                mTailorParams[4] = 0;
                mTailorConfig.setDef(mTailorParams);
            }
        }

        // Only the tailor parameters are pushed; the color filter is left as it is.
        requestRendererParams(true);
    }

    private void saveTailorMadeParams(boolean commitSave) {
        if (mTailorParams == null) {
            // Five slots, matching the indices read by requestRendererParams.
            mTailorParams = new int[5];
        }

        if (mTailorConfig != null) {
            mTailorConfig.saveParams(commitSave);
        }
    }

    //加载页面所有view完成回调
    private void onUiInitFinish() {
        if (mCameraLayout != null) {
            // A ratio of 1.0 applies only outside patch mode with a non-zero saved previewRatio;
            // otherwise 4:3 (1.3333334).
            if (!isPatchMode && CameraConfig.getInstance().getInt("previewRatio") != 0) {
                mCurrentRatio = 1.0F;
            } else {
                mCurrentRatio = 1.3333334F;
            }
            if (mIsStickerPreviewBack) {
                mRatioBgView.setRatio(1.7777778F);
            }
            if (mIsGIFPreviewBack) {
                mRatioBgView.setRatio(1.0F);
                mIsGIFPreviewBack = false;
            }

            float previewRatio = mCurrentRatio;
            // From page 0 the camera preview is always 4:3. The saved ratio only changes the
            // background bands and the bottom bar height.
            if (mOpenedFromPage == 0) {
                mFilterRatio = mCurrentRatio;
                if (CameraConfig.getInstance().getInt("previewRatio") == 0) {
                    mRatioBgView.setRatio(1.3333334F);
                    if (mCameraBottomControl != null)
                        mCameraBottomControl.setBgViewHeight(1.3333334F);

                    previewRatio = 1.3333334F;
                } else {
                    mRatioBgView.setRatio(1.0F);
                    if (mCameraBottomControl != null)
                        mCameraBottomControl.setBgViewHeight(1.0F);

                    previewRatio = 1.3333334F;
                }
            } else {
                if (mGifUseNewSize && mIsGifMode) {
                    mFilterRatio = 1.0F;
                    mRatioBgView.setRatio(1.0F);
                    previewRatio = 1.3333334F;
                } else {
                    // This compares height over width with 4:3, for example 480 wide by 640 high.
                    // Any other size, including a zero width (which gives Infinity or NaN), takes
                    // 16:9.
                    if ((mVideoHeight * 1.0f / mVideoWidth) == 1.3333334F) {
                        mFilterRatio = 1.3333334F;
                        mRatioBgView.setRatio(1.3333334F);
                        previewRatio = 1.3333334F;
                    } else {
                        mFilterRatio = 1.7777778F;
                        mRatioBgView.setRatio(1.7777778F);
                        previewRatio = 1.7777778F;
                    }

                }
            }

            // The background may not be measured yet. Its band heights must be valid before the
            // focus area is built from them.
            if (mRatioBgView.getMeasuredHeight() <= 0 || mRatioBgView.getMeasuredWidth() <= 0) {
                mRatioBgView.ForceCalculationBgHeight();
            }

            mUpCutHeight = mRatioBgView.getTopBgHeight();
            // Taps focus only between the top and bottom bands, across the full screen width.
            mFocusArea = new Rect(0, mUpCutHeight, ShareData.getScreenW(), ShareData.m_screenRealHeight - mRatioBgView.getBottomBgHeight());

            mCameraTopControl.SetBgBtnType(mRatioBgView.getRatio());

            mPreviewView.changePreviewRatio(previewRatio, mFilterRatio);
            // From here on mCurrentRatio holds the filter ratio, not the preview ratio chosen
            // above.
            mCurrentRatio = mFilterRatio;

            initFocusFrame();

            isNeedFaceDetection();
        }

        if (mCameraBottomControl != null) {
            try {
                // The thumbnail comes from the first folder. Any failure, such as no folders, is
                // logged and leaves the button without a thumbnail.
                FolderInfo folderInfo = (FolderInfo) PhotoStore.getInstance(mContext).getFolderInfos().get(0);
                if (folderInfo.getCount() > 0) {
                    mCameraBottomControl.setOpenPhotoBtnThumb(PhotoStore.loadThumb(PhotoStore.getInstance(mContext).getFirstPhotoInfo(), 150));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Set before the delayed update so the renderer accepts parameters by then.
        mCanSetRendererParams = true;
        if (mPageHandler != null) {
            int delayTime = 50;
            // The ratio and orientation update runs 50 ms later, not right away.
            mPageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateFilterRatioAndOrientation();
                }
            }, delayTime);
        }
    }

    private void initAllWidgetState() {
        if (mCameraRenderView != null) {
            final CameraHandler cameraHandler = RenderHelper.getCameraHandler();
            if (cameraHandler != null) {
                CameraThread cameraThread = cameraHandler.getCamera();
                if (cameraThread != null) {
                    mCurrentCameraId = cameraThread.getCurrentCameraId();
                }

                // 更新mCurrentCameraId之后
                CameraConfig.getInstance().saveData("lastCameraId", mCurrentCameraId);

                // 设置预览角度
                final int preDegree = getPreviewPatchDegree();
                cameraHandler.setPreviewOrientation(preDegree);

                if (cameraThread != null) {
                    isFront = cameraThread.isFront();
                }

                // The patch button can show only while the counter is below 3. The counter rises
                // on every page 0 init, shown or not.
                final int showCameraPatchBtnTimes = CameraConfig.getInstance().getInt("showCameraPatchBtn");//show patch btn 的次数
                mCameraTopControl.SetCameraPatchState(false);
                if (mOpenedFromPage == 0 && showCameraPatchBtnTimes < 3) { //相机页 '拼图  窗口' 的 显示控制
                    if (!CameraConfig.getInstance().getBoolean("usePatchBtn") && !isPatchMode) {
                        mCameraTopControl.SetCameraPatchState(true);
                    }
                    CameraConfig.getInstance().saveData("showCameraPatchBtn", showCameraPatchBtnTimes + 1);
                }

                // Page 3 always starts with the flash off; pages other than 0 and 3 keep the
                // previous mode.
                if (mOpenedFromPage == 3) {
                    mCurrentFlashMode = "off";
                } else if (mOpenedFromPage == 0) {
                    int flashMode = CameraConfig.getInstance().getInt("flashMode");
                    mCurrentFlashMode = CameraConfig.FlashMode.getMode(flashMode);
                }

                cameraHandler.setFlashMode(mCurrentFlashMode);
                cameraHandler.setAutoLoopFocus(false);
                cameraHandler.setAutoFocus(false);

                // Zero is taken as no override, so the camera keeps its own exposure.
                if (0 != mCurrentExposureValue) {
                    cameraHandler.setExposureValue(mCurrentExposureValue);
                }

                // 设置以下UI的状态
                mCameraTopControl.SetFlashMode(mCurrentFlashMode);
                mCameraTopControl.SetCameraState(isFront);
                if (mOpenedFromPage == 0) {
                    mCameraTopControl.SetCameraFlashState(!isFront);
                } else if (mOpenedFromPage == 3) {
                    mCameraTopControl.SetCameraFlashState(false);
                }

                if (cameraThread != null) {
                    mCameraTopControl.SetCameraNum(cameraThread.getNumberOfCameras());
                }

                // Icon margins are recounted only on a fresh open. The flag is reset so the next
                // init recounts.
                if (!mIsResume) {
                    mCameraTopControl.RecountIconMargin();
                }

                mIsResume = false;

                touchCapture = CameraConfig.getInstance().getBoolean("touchCapture");
                if (!isPatchMode) {
                    if (mSurfaceView != null) {
                        mSurfaceView.setOnTouchListener(CameraPageV2.this);
                        mSurfaceView.setOnLongClickListener(CameraPageV2.this);
                    }
                }
                if (cameraThread != null) {
                    cameraThread.setSilenceOnTaken(CameraConfig.getInstance().getBoolean("noSound"));
                }
                mCurrentTimerMode = CameraConfig.getInstance().getInt("timerMode");
                // 通知opengl层，预览方向修改
                if (mCameraRenderView != null) {
                    mCameraRenderView.queueEvent(new RenderRunnable() {
                        @Override
                        public void run(RenderThread renderThread) {
                            if (renderThread != null && renderThread.getFilterManager() != null) {
                                renderThread.getFilterManager().setPreviewDegree(preDegree, isFront);
                            }
                        }
                    });
                }

                // Both hiding branches fall back to filter 0 and hide the filter buttons.
                if (mHidePhotoPickerBtn && mHideFilterSelector && isBusiness) {  //外部商用，美形、滤镜、相册都需隐藏，则相机中不显示滤镜按钮
                    mColorFilterPos = 0;
                    mCameraBottomControl.setColorFilterBtnVisible(false);
                    mCameraStickerControl.setCameraFilterBtnVisible(false);
                    mCurrentFilterRes = FilterResMgr.GetFilter(0, true);
                    setColorFilter(mCurrentFilterRes);
                } else if (mHideFilterSelector) {  //隐藏滤镜选择器, 使用指定的滤镜
                    mColorFilterPos = 0;
                    mCameraBottomControl.setColorFilterBtnVisible(false);
                    mCameraStickerControl.setCameraFilterBtnVisible(false);
                    mCurrentFilterRes = FilterResMgr.GetFilter(0, true);
                    setColorFilter(mCurrentFilterRes);
                } else {  // 不需隐藏滤镜选择器, 恢复上次使用的滤镜
                    int filterId = CameraConfig.getInstance().getInt("cameraFilterId");
                    if (mHideFilterSelector) {
                        filterId = 0;  // 隐藏滤镜选择器时设为原图
                    }

                    // 获取了滤镜就使用上次获取的
                    if (mCurrentFilterRes != null) {
                        filterId = mCurrentFilterRes.m_id;
                    }

                    if (isPatchMode) filterId = 0;// 拼图界面的相机使用原图..

                    mCameraRenderView.queueEvent(new RenderRunnable() {
                        @Override
                        public void run(RenderThread renderThread) {
                            if (renderThread != null && renderThread.getFilterManager() != null) {
                                renderThread.getFilterManager().setBeautyEnable(true);
                            }
                        }
                    });

                    // The filter URI is applied only for camera type 1.
                    if (mCameraType == 1) {
                        mCameraLayout.setFilterUri(filterId);
                    }
                }

                // 设置屏幕亮度调到最亮
                if (mBrightnessUtils == null) {
                    mBrightnessUtils = BrightnessUtils.getInstance();
                    mBrightnessUtils.init();
                    mBrightnessUtils.setContext(getContext());
                    mBrightnessUtils.registerBrightnessObserver();
                }
                if (mBrightnessUtils != null) {
                    mBrightnessUtils.setBrightnessToMax();
                }

                keepScreenWakeUp(true);

                initCameraSound();
            }
        }
    }

    private void requestRendererParams(final boolean onlyTailorParams) {
        if (mCameraRenderView != null) {
            mCameraRenderView.queueEvent(new RenderRunnable() {
                @Override
                public void run(RenderThread renderThread) {
                    if (renderThread != null && renderThread.getFilterManager() != null) {
                        if (!onlyTailorParams) {
                            renderThread.getFilterManager().setBeautyEnable(true);
                            renderThread.getFilterManager().changeColorFilter(mCurrentFilterRes);
                        }
                        if (mTailorParams != null) {
                            // Stored values are percentages, so 80 reaches the renderer as 0.8.
                            // Indices 0 to 4 are read, so the array needs at least five slots.
                            renderThread.getFilterManager().setBeautifyParams(mTailorParams[0] / 100.0f, mTailorParams[1] / 100.0f,
                                    mTailorParams[2] / 100.0f, mTailorParams[3] / 100.0f, mTailorParams[4] / 100.0f);
                        }
                    }
                }
            });
        }
    }

    /**
     * @param wakeup 保持屏幕常亮接口，true:保持屏幕常亮，false:取消常亮
     */
    private void keepScreenWakeUp(boolean wakeup) {
        // The flag makes the window flag change only on a real state change. getContext() must be
        // an Activity or the cast throws.
        if (wakeup && !mIsKeepScreenOn) {
            // 保持屏幕常亮
            ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mIsKeepScreenOn = true;
        } else if (!wakeup && mIsKeepScreenOn) {
            // 取消屏幕常亮
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mIsKeepScreenOn = false;
        }
    }

    //初始化声音
    private void initCameraSound() {
        // Created before the thread starts so the thread never sees a null sound object. Each call
        // starts a new loading thread.
        if (mCameraSound == null) {
            mCameraSound = new CameraSound();
        }
        Thread initSoundThread = new Thread(new Runnable() {
            @Override
            public void run() {
                mCameraSound.initSounds(mContext);
            }
        }, "initSound");
        initSoundThread.start();

    }

    private void initFocusFrame() {
        // The focus frame and the white mask are each added to the surface only once.
        if (mFocusRectView == null) {
            mFocusRectView = new FocusRectView(getContext());
            mFocusRectView.setMaxArea(mFocusArea);
            mSurfaceView.addView(mFocusRectView);
        }
        if (mEmptyMask == null) {
            mEmptyMask = new TextView(mContext);
            mEmptyMask.setBackgroundColor(0xffffffff);
            mSurfaceView.addView(mEmptyMask);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Swiping filters works only for camera type 1 with the filter selector shown.
        boolean filterEnable = mCameraType == 1 ? true : false;
        if (mHideFilterSelector) {
            filterEnable = false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX1 = event.getX();
                mTouchY1 = event.getY();
                mTouchY2 = event.getY();
                mTouchY3 = event.getY();
                mHasAdjustBrightness = false;

                if (mCameraBottomControl != null) {
                    if (mCameraBottomControl.setColorFilterListVisible(false)) { // 美形滤镜滤镜弹窗下动作之后，底栏不能响应其他控制，
                        changeRatioBgView();
                        // An X of -1 marks a gesture already spent on closing a popup. ACTION_UP
                        // and ACTION_MOVE check for it, so the same touch neither swipes filters
                        // nor focuses.
                        mTouchX1 = -1;
                    }
                }

                if (mCameraStickerControl != null) {
                    if (mCameraStickerControl.GetShutterMode() != 2 && mCameraStickerControl.GetShutterMode() != 3) {
                        if (mCameraStickerControl.CloseOpenedPage()) {
                            mTouchX1 = -1;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A spent gesture still ends a recording in state 5 when opened from page 3
                // outside patch mode; nothing else happens on it.
                if (mTouchX1 == -1) {
                    if (!isPatchMode && mOpenedFromPage == 3 && mRecordState == 5) {
                        onClickShutter();
                    }
                    break;
                }

                float dx = mTouchX1 - event.getX();
                float dy = mTouchY1 - event.getY();
                mLongTouch = true;

                //手指滑动,滤镜偏移
                if (!filterEnable || (mOpenedFromPage == 3 && mRecordState != 0)) {
                    dx = 0;
                }
                // A vertical travel of 100 scaled units or more, or any brightness step in this
                // gesture, rules out swiping filters and tap actions. Such a release only ends a
                // recording in state 5.
                if (!mHasAdjustBrightness && Math.abs(dy) < ShareData.getRealPixel_720P(100)) {  //手指上下滑动而调节亮度，此时不应该左右滑动而切换滤镜
                    if (Math.abs(dx) > ShareData.getRealPixel_720P(5)) {  //left right
                        //只有人脸相机才滑动切换预览滤镜
                        if (filterEnable && !isPatchMode) {
                            mColorFilterPos = mCameraLayout.getCameraFilterPosition();

                            if (dx < 0) {
                                mColorFilterPos--;
                            } else if (dx > 0) {
                                mColorFilterPos++;
                            }

                            int size = mCameraLayout.getCameraFilterResListSize();
                            // Filter positions wrap around. With size 10, position 10 becomes 0
                            // and -1 becomes 9. With size 0 the position becomes -1, and the guard
                            // below skips setFilterIndex.
                            if (mColorFilterPos >= size) {
                                mColorFilterPos = 0;
                            } else if (mColorFilterPos < 0) {
                                mColorFilterPos = size - 1;
                            }

                            if (size != 0 && mColorFilterPos < size && mColorFilterPos >= 0) {
                                mCameraLayout.setFilterIndex(mColorFilterPos);
                            }
                        }
                    } else {  //点击拍照或对焦
                        boolean closePopPage = false;
                        if (mCameraStickerControl != null) {
                            if (mCameraStickerControl.CloseOpenedPage()) {
                                closePopPage = true;
                            }
                        }
                        if (touchCapture && !closePopPage && !isPatchMode) {
                            // 美形设置打开时不立刻触发拍照
                            if (mBeautySettingView != null && mBeautySettingView.isTailorMadeAlive()) {
                                // While the beauty settings panel is open, a tap is consumed
                                // without taking a picture.
                                return true;
                            }

                            mIsTouch = true;
                            mTouchCount++;
                            //关闭对焦框
                            if (mFocusRectView != null) {
                                mFocusRectView.clearAll();
                            }
                            onClickShutter();
                            return true;
                        } else {
                            //只有对焦区域才进行对焦
                            if (!closePopPage && mFocusArea != null && event.getY() > mFocusArea.top && event.getY() < mFocusArea.bottom) {
                                CameraHandler cameraHandler = RenderHelper.getCameraHandler();
                                if (cameraHandler != null && cameraHandler.getCamera() != null && (cameraHandler.getCamera().isFocusAreaSupported() || cameraHandler.getCamera().isMeteringSupported())) {
                                    if (mFocusRectView != null) {
                                        mFocusRectView.setFocusAndMeteringLocation(event.getX(), event.getY(), event.getX(), event.getY());
                                    }
                                    cameraHandler.setFocusOnTouch(event, RenderHelper.sCameraFocusRatio);
                                }
                            }
                        }
                    }
                } else {
                    if (mRecordState == 5) {
                        onClickShutter();
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:

                if (mTouchX1 == -1) {
                    // A spent gesture pins Y3 at 100 scaled units instead of following the finger.
                    mTouchY3 = ShareData.getRealPixel_720P(100);
                } else {
                    mTouchY3 = event.getY();
                    // Brightness is adjusted only while nothing records (state 0) and the drag is
                    // mostly vertical: more than 30 and less than 50 units sideways, both scaled
                    // by getRealPixel_720P. The distance is cut into steps of 50 units, so at
                    // scale 1 a 130 px drag is step 2. One adjustment fires per step change, and
                    // its sign comes from the move since the last step.
                    if (mRecordState == 0 && Math.abs(mTouchX1 - event.getX()) < ShareData.getRealPixel_720P(50)
                            && Math.abs(mTouchY1 - event.getY()) > ShareData.getRealPixel_720P(30)) {
                        int dyStep = (int) (Math.abs(mTouchY1 - event.getY()) / ShareData.getRealPixel_720P(50));
                        if (dyStep != mLastDyStep) {
                            mLastDyStep = dyStep;
                            mLongTouch = false;
                            if (mTouchY2 - event.getY() > 0) {
                                mHasAdjustBrightness = adjustCameraBrightness(1);
                            } else {
                                mHasAdjustBrightness = adjustCameraBrightness(-1);
                            }
                            mTouchY2 = event.getY();
                        }
                    }
                }
                break;
        }

        boolean canTakePicture = true;
        CameraHandler cameraHandler = RenderHelper.getCameraHandler();
        if (cameraHandler != null && cameraHandler.getCamera() != null) {
            canTakePicture = cameraHandler.getCamera().canTakePicture();
        }

        // While the camera cannot take a picture, every touch is consumed here.
        if (!canTakePicture) { // 不能拍照直接拦截触摸事件,不在分发..
            return true;
        }

        //当手指数量超过1个时候不进行对焦
        if (mFocusRectView != null && event.getPointerCount() > 1) {
            mFocusRectView.clearAll();
        }
        // Returning false lets the long-click listener fire.
        return false;
    }

}
