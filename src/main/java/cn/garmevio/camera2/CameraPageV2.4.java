package cn.garmevio.camera2;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.garmevio.camera.BrightnessUtils;
import cn.garmevio.camera.CameraAllCallback;
import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera.FaceRectView;
import cn.garmevio.camera.TailorMadeConfig;
import cn.garmevio.camera.site.CameraPageSite;
import cn.garmevio.camera2.tailorview.AdjustView;
import cn.garmevio.camera2.tailorview.TailorMadeViewV2;
import cn.garmevio.dynamicSticker.StickersManager;
import cn.garmevio.dynamicSticker.newSticker.CameraStickerUIV2;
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
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.DrawableUtils;
import cn.garmevio.video.RecordManager;
import java.util.HashMap;

import my.zaldeZo.R;

public class CameraPageV2 extends IPage implements CameraCallback, CameraAllCallback, CameraControlListenerV2, View
		.OnTouchListener, View.OnLongClickListener, OnCaptureFrameListener
        , DetectFaceCallback, StickerSelectedViewV2.OnShowLimitResViewListener, CameraPageControlListener, AdjustView
                .OnParamsListener, TailorMadeViewV2.OnTailorMadeStateListener {

    /**
     * Tap modes used by onClickShutter and onLongClick.
     */
    private static final int TOUCH_MODE_NULL = 0;
    private static final int TOUCH_MODE_CLICK = 1;
    private static final int TOUCH_MODE_DOUBLE_TOUCH = 2;
    private static final int TOUCH_MODE_LONG_TOUCH = 3;

    private boolean mHasOpenAnim;
    private boolean mIsDoingAnim;
    /**
     * Compared with mTouchY3 to tell a held press from a drag.
     */
    private float mTouchY1;

    private boolean mIsThirdPartyVideo;

    private RecordManager mRecordManager;

    private boolean mRecordVideoEnable;

    private FilterRes mCurrentFilterRes;
    private boolean mIsLongClickToStopTakePicture;
    private boolean mIsClickPatchBtn;

    private int mCurrentTimerMode;
    private int mOpenedFromPage;//从哪个界面进入拍照页

    private int mCurrentCameraId;

    private boolean mIsTouch;
    private int mTouchCount;
    private boolean mLastTouchState;
    private long mLastShutterTime;

    private int mTouchMode;

    private TailorMadeViewV2 mBeautySettingView;
    private TailorMadeConfig mTailorConfig;
    private CameraRenderView mCameraRenderView;
    private FaceRectView mFaceRectView;
    private int mCameraType;
    private boolean touchCapture;
    private int mTimerCounts;
    private PageHandler mPageHandler;

    @Override
    public void onClickOpenPhoto() {
        // Ignored during a capture and on page 3. Flash is forced off and brightness reset before
        // leaving for the album.
        if(!doTakePicture && mOpenedFromPage != 3) {
            mCameraLayout.setButtonClickable(false);
            CameraHandler mHandler = RenderHelper.getCameraHandler();
            if (mHandler != null)
                mHandler.setFlashMode("off");
            if(mBrightnessUtils != null)
                mBrightnessUtils.resetToDefault();
            keepScreenWakeUp(false);
            stopTakePicture();

            TongJi2.AddCountByRes(getContext(), R.integer.拍照_打开相册);

            pauseFaceDetect = true;
            if (mPageSite != null) {
                HashMap<String, Object> parmas = new HashMap<>();
                // 0 is sent when no filter is selected.
                parmas.put("COLOR_FILTER_ID", mCurrentFilterRes != null ? mCurrentFilterRes.m_id : 0);
                parmas.put("CAMERA_TAILOR_MADE_PARAMS", mTailorParams);
                mPageSite.openPhotoPicker(getContext(), parmas);
            }
        }
    }

    @Override
    public void onClickFlashSwitch(int index, String flashMode) {
        // The mode is remembered even without a camera handler, but the index is saved only when
        // the handler applied it.
        mCurrentFlashMode = flashMode;
        CameraHandler mHandler = RenderHelper.getCameraHandler();
        if (mHandler != null) {
            mHandler.setFlashMode(flashMode);
            CameraConfig.getInstance().saveData("flashMode", index);
        }
    }

    @Override
    public void onClickCameraPatch() {
        // The first manual use of the patch button is recorded, unless patchOtherCamera is set.
        if(!patchOtherCamera) {
            mIsClickPatchBtn = true;
            CameraConfig.getInstance().saveData("usePatchBtn",true);
        }
        isPatchMode = true;
        if (mCameraBottomControl != null) {
            mCameraBottomControl.setColorFilterListVisible(false);
        }
        if(mCurrentFilterRes != null && mCameraLayout != null && mCurrentFilterRes.m_id != 0){
            // With camera type 1, an active non-zero filter is reset to 0 before the patch dialog.
            if(mCameraType == 1) {
                mCameraLayout.setFilterUri(0);
            }
        }
        showPatchDialog(0, null);
    }

    private int tempPreviewDegree;
    private int tempPictureDegree;

    /**
     * Once per facing, when both reads of the stored preview degree give 0, the value is rewritten
     * to 90 and the fix flag is set, so the check is skipped afterwards. If either read is
     * non-zero, the flag stays unset and the check repeats on every call. A camera id that is
     * neither back nor front returns 90 and touches no config.
     */
    public int getPreviewPatchDegree() {
        int degree = 90;
        if (mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            if(!CameraConfig.getInstance().getBoolean("fixPreviewPatch_0")){
                int defaultDegree = CameraConfig.getInstance().getInt("previewPatch_0",true);
                int oldDegree = CameraConfig.getInstance().getInt("previewPatch_0");
                if(defaultDegree == 0 && oldDegree == 0){
                    CameraConfig.getInstance().saveData("previewPatch_0",90);
                    CameraConfig.getInstance().saveData("fixPreviewPatch_0",true);
                }
            }
            degree = CameraConfig.getInstance().getInt("previewPatch_0");
        } else if (mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            if(!CameraConfig.getInstance().getBoolean("fixPreviewPatch_1")){
                int defaultDegree = CameraConfig.getInstance().getInt("previewPatch_1",true);
                int oldDegree = CameraConfig.getInstance().getInt("previewPatch_1");
                if(defaultDegree == 0 && oldDegree == 0){
                    CameraConfig.getInstance().saveData("previewPatch_1",90);
                    CameraConfig.getInstance().saveData("fixPreviewPatch_1",true);
                }
            }
            degree = CameraConfig.getInstance().getInt("previewPatch_1");
        }
        return degree;
    }

    public int getPicturePatchDegree() {
        // Ids other than back or front give 0.
        int degree = 0;
        if (mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            degree = CameraConfig.getInstance().getInt("picturePatch_0");
        } else if (mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            degree = CameraConfig.getInstance().getInt("picturePatch_1");
        }
        return degree;
    }

    private void savePatchConfig() {
        if (mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            // putData is used for each key and saveAllData writes once at the end. For other ids,
            // nothing is put, but saveAllData still runs.
            CameraConfig.getInstance().putData("previewPatch_0", tempPreviewDegree);
            CameraConfig.getInstance().putData("picturePatch_0", tempPictureDegree);
        } else if (mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            CameraConfig.getInstance().putData("previewPatch_1", tempPreviewDegree);
            CameraConfig.getInstance().putData("picturePatch_1", tempPictureDegree);
        }
        CameraConfig.getInstance().saveAllData();
    }

    private void showTailorMadeView(boolean isFormTimerTips) {
        TongJi2.AddCountByRes(getContext(), R.integer.拍照_美形定制);

        initTailorMade();
        if (mBeautySettingView != null) {
            mBeautySettingView.ShowAdjustArea(isFormTimerTips);
        }
    }

    private void initTailorMade(){
        // The first call only builds and adds the full-screen view. Later calls prepare it to be
        // shown again: they set the dismiss target, hide the patch state and filter list, and
        // disable stickers and their sound.
        if (mBeautySettingView == null) {
            mBeautySettingView = new TailorMadeViewV2(getContext());
            initTailorConfigObject();
            mBeautySettingView.SetTailorConfig(mTailorConfig);
            mBeautySettingView.SetOnStateListener(this);
            mBeautySettingView.SetAdjustUIEnable(mTailorConfig.isSwitchOn());
            mBeautySettingView.SetAdjustParamsListener(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            addView(mBeautySettingView, params);
        } else {
            if (mCameraTopControl != null) {
                PointF pf = mCameraTopControl.GetBeautySettingLoc();
                mBeautySettingView.SetDismissEndLoc(pf.x, pf.y);

                if (mCameraTopControl.GetCameraPatchState()) {
                    mCameraTopControl.SetCameraPatchState(false);
                    mBeautySettingView.SetPathStateB4Anim(true);
                    mCameraTopControl.RecountIconMargin();
                }
            }
            if (mOpenedFromPage == 0) {
                if (mCameraBottomControl != null && mCameraBottomControl.isShowedFilterList()) {
                    mCameraBottomControl.setColorFilterListVisible(false);
                }
            } else if(mOpenedFromPage == 3){
                if(mCameraStickerControl != null && mCameraStickerControl.isColorFilterShowed()){
                    mCameraStickerControl.setColorFilterVisibility(GONE);
                }
            }
            setStickerEnable(false,0);
            pauseStickerSound();
        }
    }

    private void showTailorMadeTipsView(){
        initTailorMade();
        if(mBeautySettingView != null){
            mBeautySettingView.ShowGuide();
        }
    }

    @Override
    public void onClickPageClose() {
        // Close is ignored during a capture or while the open animation runs. Buttons are disabled
        // first so no further tap reaches the page while it closes.
        if(doTakePicture){
            return;
        }
        if(mHasOpenAnim && mIsDoingAnim){
            return;
        }
        if (mCameraLayout != null) {
            mCameraLayout.setButtonClickable(false);
        }
        if (mFaceRectView != null) {
            mFaceRectView.setDrawEnable(false);
        }

        TongJi2.AddCountByRes(getContext(), R.integer.拍照_关闭);

        closePage(mHasOpenAnim);
    }

    @Override
    public void onClickSetting() {
        if (doTakePicture) {
            return;
        }
        // Assumes mCameraLayout and mCameraTopControl are non-null. A second tap while buttons are
        // disabled is ignored.
        if (!mCameraLayout.isButtonClickable()) {
            return;
        }
        mCameraLayout.setButtonClickable(false);

        if (mIsGifMode) {
            mCameraLayout.setGifTitleViewVisible(false, false);
        }

        mCameraTopControl.SetSettingBtnVisible(false);
        mCameraTopControl.SetSwitchBtnVisible(false);
        mCameraTopControl.SetBeautySettingBtnVisible(false);


        mIsShowSettingView = true;
        if (mOpenedFromPage == 3) {
            // 清空人脸数据
            StickersManager.getInstance().setFacesData(null);
        }
        openSettingDialog();


        TongJi2.AddCountByRes(getContext(), R.integer.拍照_设置);
    }

    @Override
    public void onClickCameraSwitch() {
        final CameraHandler mHandler = RenderHelper.getCameraHandler();
        if (mHandler == null) {
            return;
        }
        if(!doTakePicture) {
            // These flags are set even when the switch below is then skipped because buttons are
            // not clickable. While mCameraIsChange stays true, onClickShutter returns early.
            mCameraIsChange = true;
            isSwitchCamera = true;
            mIsPauseDetect = true;
            // Patch mode switches even when buttons are disabled.
            if (isPatchMode || mCameraLayout.isButtonClickable()) {
                mCameraLayout.setButtonClickable(false);
                if (mHandler != null) {
                    if (mOpenedFromPage == 0) {
                        // The preview size is set before switchCamera is called. The sticker page
                        // uses the GIF size only when both GIF mode and the new-size option are
                        // on.
                        mHandler.setPreviewSize(mCameraViewWidth, mCameraViewHeight);

                        TongJi2.AddCountByRes(getContext(), R.integer.拍照_切换镜头);
                        if (mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
                            TongJi2.AddCountByRes(getContext(), R.integer.拍照_切换后置);
                        } else {
                            TongJi2.AddCountByRes(getContext(), R.integer.拍照_切换前置);
                        }
                    } else if (mOpenedFromPage == 3) {
                        if (mGifUseNewSize && mIsGifMode) {
                            mHandler.setPreviewSize(mGifPreviewWidth,mGifPreviewHeight,0);
                        } else {
                            mHandler.setPreviewSize(mVideoWidth,mVideoHeight,0);
                        }
                    }
                    mHandler.switchCamera();
                    RenderHelper.sCameraIsChange = true;
                }
                if (mFaceRectView != null) {
                    mFaceRectView.clearAll();
                }
                if (mPageHandler != null) {
                    // Message 10 carries the view width and height as arg1 and arg2.
                    mPageHandler.obtainMessage(10, mCameraViewWidth, mCameraViewHeight, null).sendToTarget();
                }
            }
        }
    }

    private boolean mLongTouch;
    private float mTouchY3;
    private int mVideoWidth;
    private int mVideoHeight;
    private boolean patchOtherCamera;
    private boolean isPatchMode;
    private boolean doTakePicture;
    private boolean isSwitchCamera;

    @Override
    public boolean onLongClick(View v) {
        if (mRecordVideoEnable) {
            // No recording from a long press in GIF mode or while the tailor-made view is alive.
            if(mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null && mCameraStickerControl.mShutterBtn.isInGIFMode()){
                return false;
            }
            if(mBeautySettingView != null && mBeautySettingView.isTailorMadeAlive()){
                return false;
            }
            // A long press starts recording only on the sticker page with touch capture on, no tap
            // in progress, and a vertical finger movement under 20 px on the 720P scale.
            if (mLongTouch && touchCapture && mTouchMode == TOUCH_MODE_NULL && mOpenedFromPage == 3) {
                if (Math.abs(mTouchY1 - mTouchY3) < ShareData.getRealPixel_720P(20)) {
                    mTouchMode = TOUCH_MODE_LONG_TOUCH;
                    if(mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null) {
                        mCameraStickerControl.TransformLongPressUIStateWithoutAnim();
                    }
                    onClickRecordVideo();
                }
            } else if (mTouchMode == TOUCH_MODE_DOUBLE_TOUCH) {
                mTouchMode = TOUCH_MODE_NULL;
            }

        }
        // Always false, so the long click is never consumed by this listener.
        return false;
    }

    @Override
    public void onClickShutter() {
        if(mCameraStickerControl != null && mCameraStickerControl.getVisibility() == VISIBLE && mCameraStickerControl.mShutterBtn != null && mCameraStickerControl.mShutterBtn.isInGIFMode()){
            return;
        }

        if (mHasOpenAnim && mIsDoingAnim) {
            return;
        }
        if(mCameraIsChange){
            return;
        }

        if(!isPatchMode){
            if (mOpenedFromPage == 3){
                if(mRecordState == 7){
                    return;
                }
            }
        }

        if(mIsLongClickToStopTakePicture){
            mIsLongClickToStopTakePicture = false;
            return;
        }

        // Tap state machine: NULL goes to CLICK, CLICK goes to DOUBLE_TOUCH, and LONG_TOUCH goes
        // back to NULL with all touch counters cleared. A second tap falls back to NULL when no
        // touch was counted, or when exactly one was counted and the previous tap was a touch but
        // this one is not.
        if (mTouchMode == TOUCH_MODE_NULL) {
            mTouchMode = TOUCH_MODE_CLICK;
        } else if (mTouchMode == TOUCH_MODE_CLICK) {
            mTouchMode = TOUCH_MODE_DOUBLE_TOUCH;
            if (mTouchCount == 0 && mIsTouch == false) {
                mTouchMode = TOUCH_MODE_NULL;
            }
            if (mTouchCount == 1 && mLastTouchState == true &&  mIsTouch == false) {
                mTouchMode = TOUCH_MODE_NULL;
            }
        } else if (mTouchMode == TOUCH_MODE_LONG_TOUCH) {
            mTouchMode = TOUCH_MODE_NULL;
            mTouchCount = 0;
            mIsTouch = false;
            mLastTouchState = false;
        }
        // This must run after the transitions above, because the CLICK branch compares against the
        // previous tap's value.
        mLastTouchState = mIsTouch;


        if(!isPatchMode){
            if (mOpenedFromPage == 3) {
                // Shutter presses less than 500 ms apart are dropped on the sticker page outside
                // patch mode. This also keeps a fast second tap from stopping a recording that has
                // just started.
                if(System.currentTimeMillis() - mLastShutterTime < 500){
                    return;
                }
                // In state 5 the shutter stops recording instead of capturing. State 7 is set
                // before stopRecord so the guard near the top of this method swallows further taps
                // while stopping.
                if(mRecordState == 5){
                    mLastShutterTime = System.currentTimeMillis();
                    if(mRecordManager != null) {
                        mRecordState = 7;
                        mRecordManager.stopRecord();
                    }
                    return;
                }

            }

        }


        if (!mIsThirdPartyVideo) {
            // While a capture is pending, a tap cancels it only if a timer is running. Without a
            // timer, the tap is ignored.
            if (doTakePicture) {
                if (mCurrentTimerMode > 0) {
                    mTouchCount = 0;
                    stopTakePicture();
                }
            } else {
                if (mOpenedFromPage == 0) {
                    TongJi2.AddCountByRes(getContext(), R.integer.拍照_点击拍照);
                    if ("on".equals(mCurrentFlashMode)) {
                        TongJi2.AddCountByRes(getContext(), R.integer.拍照_闪光灯开);
                    } else if ("off".equals(mCurrentFlashMode)) {
                        TongJi2.AddCountByRes(getContext(), R.integer.拍照_闪光灯关);
                    } else if ("auto".equals(mCurrentFlashMode)) {
                        TongJi2.AddCountByRes(getContext(), R.integer.拍照_闪光灯自动);
                    } else if ("torch".equals(mCurrentFlashMode)) {
                        TongJi2.AddCountByRes(getContext(), R.integer.拍照_手电筒);
                    }

                    if (mCurrentRatio == 1f) {
                        TongJi2.AddCountByRes(getContext(), R.integer.拍照_1_1照片比例);
                    } else {
                        TongJi2.AddCountByRes(getContext(), R.integer.拍照_4_3照片比例);
                    }
                }

                if (mCurrentTimerMode == 1) {
                    TongJi2.AddCountByRes(getContext(), R.integer.拍照_设置_手动1秒);
                } else if (mCurrentTimerMode == 2) {
                    TongJi2.AddCountByRes(getContext(), R.integer.拍照_设置_手动2秒);
                } else if (mCurrentTimerMode == 10) {
                    TongJi2.AddCountByRes(getContext(), R.integer.拍照_设置_手动10秒);
                } else {
                    TongJi2.AddCountByRes(getContext(), R.integer.拍照_设置_手动关闭);
                }

                if (touchCapture) {
                    TongJi2.AddCountByRes(getContext(), R.integer.拍照_设置_触屏拍照开);
                } else {
                    TongJi2.AddCountByRes(getContext(), R.integer.拍照_设置_触屏拍照关);
                }

                mCameraLayout.setButtonClickable(false);
                mIsTouch = false;
                doTakePicture = true;
                // Patch mode always captures immediately and ignores the timer setting.
                if(isPatchMode){
                    mTimerCounts = 0;
                }else {
                    mTimerCounts = mCurrentTimerMode;
                }
                if (mTimerCounts > 0) {
                    initTimerWidget();
                }
                // Message 11 starts the capture. stopTakePicture removes it if it is still queued.
                mPageHandler.sendEmptyMessage(11);
            }
        }



    }

    private void onCaptureAFrame() {
        // Only acts from state 0. Setting 10 here blocks re-entry until the state is reset.
        if (mRecordState == 0) {
            mLastShutterTime = System.currentTimeMillis();
            mCameraLayout.setButtonClickable(false);
            if (mRecordState != 10) {
                mRecordState = 10;
                if (mCameraRenderView != null) {
                    sendCaptureTongjiParams();

                    mCameraRenderView.runOnGLThread(new RenderRunnable() {
                        @Override
                        public void run(RenderThread renderThread) {
                            if (renderThread != null) {
                                renderThread.setRecordState(10);
                            }
                            if(mPageHandler != null)
                            {
                                mPageHandler.removeMessages(12);
                            }
                        }
                    });
                }

                if(mPageHandler != null)
                {
                    // Keep at most one pending 12, due 5 s from now. The GL-thread task also
                    // removes 12 when it runs.
                    mPageHandler.removeMessages(12);
                    mPageHandler.sendEmptyMessageDelayed(12, 5000L);
                }
            }
        }
    }

    private void stopTakePicture() {
        if(mPageHandler != null)
        {
            // Drop a queued capture start so it cannot fire after the stop, then post 12 straight
            // away.
            mPageHandler.removeMessages(11);
            mPageHandler.sendEmptyMessage(12);
        }
    }

    private int mCameraViewWidth; //预览控件宽度
    private int mCameraViewHeight;//预览控件高度

    private float mCurrentRatio; // 预览图比例

    private int mCurrentExposureValue; //当前曝光值
    private String mCurrentFlashMode;//当前闪光灯状态
    private boolean mIsGifMode; //是否gif模式
    private boolean mGifUseNewSize;//是否使用新的尺寸
    private int mGifPreviewWidth;
    private int mGifPreviewHeight;
    /**
     * Values used here: 0 is the only state onCaptureAFrame acts from, 5 makes the shutter stop
     * recording, 7 is set while stopping, and 10 is set when a frame capture starts.
     */
    private int mRecordState;//录像状态

    private int[] mTailorParams;

    private boolean pauseFaceDetect;

    private boolean mIsShowSettingView;

    private boolean mCameraIsChange;

    private CameraLayoutV2 mCameraLayout;
    private CameraTopControlV3 mCameraTopControl;
    private CameraBottomControlV2 mCameraBottomControl;
    private CameraStickerUIV2 mCameraStickerControl;

    private CameraPageSite mPageSite;

    private boolean mIsPauseDetect;

    private BrightnessUtils mBrightnessUtils;
    private Toast mBrightnessToast;
    private boolean adjustCameraBrightness(int delt) {
        boolean result = false;
        final CameraHandler mHandler = RenderHelper.getCameraHandler();
        CameraThread mCamera = null;
        if (mHandler != null) {
            mCamera = mHandler.getCamera();
        }
        if (mCamera != null) {
            // Only single steps of -1 or +1 are applied. Any other delta returns false and shows
            // no toast.
            if (delt == -1 || delt == 1) {
                // 0 is treated as "not read yet", so an exposure of exactly 0 is re-read from the
                // camera on each step.
                if (mCurrentExposureValue == 0) {
                    mCurrentExposureValue = mCamera.getExposureValue();
                }
                int tmp = mCurrentExposureValue + delt;
                // Clamp to the camera's range. For example, current 2 with max 2 and delt +1 gives
                // tmp 3, which clamps to 2. The value is unchanged, so it returns false with no
                // toast.
                if (tmp < mCamera.getMinExposureValue()) {
                    tmp = mCamera.getMinExposureValue();
                } else if (tmp > mCamera.getMaxExposureValue()) {
                    tmp = mCamera.getMaxExposureValue();
                }

                if (mCurrentExposureValue != tmp) {
                    mCurrentExposureValue = tmp;
                    mHandler.setExposureValue(mCurrentExposureValue);
                    result = true;
                }
            }
        }

        if(result){
            // The toast and its TextView are built once and reused, and only the text changes per
            // step.
            if (mBrightnessToast == null) {
                mBrightnessToast = new Toast(getContext());
                mBrightnessToast.setDuration(Toast.LENGTH_SHORT);
                mBrightnessToast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, ShareData.getRealPixel_720P(130));
                Drawable cacheDrawable = getResources().getDrawable(R.drawable.camera_brightness_tip_icon);
                cacheDrawable.setBounds(0,0,cacheDrawable.getMinimumWidth(),cacheDrawable.getMinimumHeight());

                TextView msg = new TextView(getContext());
                msg.setGravity(Gravity.CENTER_VERTICAL);
                msg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                msg.setTextColor(0xffffffff);
                msg.setBackgroundDrawable(DrawableUtils.shapeDrawable(0x3e000000,ShareData.getRealPixel_720P(45)));
                msg.setPadding(ShareData.getRealPixel_720P(18),ShareData.getRealPixel_720P(5),ShareData.getRealPixel_720P(18),ShareData.getRealPixel_720P(5));
                msg.setCompoundDrawables(cacheDrawable,null,null,null);
                msg.setCompoundDrawablePadding(ShareData.getRealPixel_720P(8));
                msg.setMinWidth(ShareData.getRealPixel_720P(170));

                FrameLayout.LayoutParams fLp = new FrameLayout.LayoutParams(ShareData.getRealPixel_720P(164),FrameLayout.LayoutParams.WRAP_CONTENT);
                msg.setLayoutParams(fLp);
                mBrightnessToast.setView(msg);
            }

            View view = mBrightnessToast.getView();
            if(view != null && view instanceof TextView) {
                // Negative values use one string and zero or positive values use the "up" string.
                if (mCurrentExposureValue < 0) {
                    ((TextView) view).setText(getResources().getString(R.string.camerapage_exposure_value, mCurrentExposureValue));
                } else {
                    ((TextView) view).setText(getResources().getString(R.string.camerapage_exposure_value_up, mCurrentExposureValue));
                }
                mBrightnessToast.show();
            }
        }
        return result;
    }
}
