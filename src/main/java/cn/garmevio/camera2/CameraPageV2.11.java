package cn.garmevio.camera2;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;
import cn.garmevio.camera.CameraAllCallback;
import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera.CameraSound;
import cn.garmevio.camera.CameraUtils;
import cn.garmevio.camera.CountDownView;
import cn.garmevio.camera.FocusRectView;
import cn.garmevio.camera.ImageFile2;
import cn.garmevio.camera.site.CameraPageSite;
import cn.garmevio.camera2.tailorview.AdjustView;
import cn.garmevio.camera2.tailorview.TailorMadeViewV2;
import cn.garmevio.dynamicSticker.StickerMediaPlayer;
import cn.garmevio.dynamicSticker.StickerSoundManager;
import cn.garmevio.dynamicSticker.StickersManager;
import cn.garmevio.dynamicSticker.newSticker.CameraStickerUIV2;
import cn.garmevio.dynamicSticker.newSticker.StickerSelectedViewV2;
import cn.garmevio.dynamicSticker.newSticker.callback.CameraPageControlListener;
import cn.garmevio.filterBeautify.FilterBeautifyInfo;
import cn.garmevio.filterBeautify.FilterBeautifyProcessor;
import cn.garmevio.framework.IPage;
import cn.garmevio.gldraw2.DetectFaceCallback;
import cn.garmevio.gldraw2.OnCaptureFrameListener;
import cn.garmevio.gldraw2.RenderHelper;
import cn.garmevio.image.PocoFace;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.tianutils.ShareData;
import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;

/**
 * 相机页
 */
public class CameraPageV2 extends IPage implements
        CameraCallback, CameraAllCallback, CameraControlListenerV2,
        View.OnTouchListener, View.OnLongClickListener,
        OnCaptureFrameListener, DetectFaceCallback,
        StickerSelectedViewV2.OnShowLimitResViewListener, CameraPageControlListener,
        AdjustView.OnParamsListener, TailorMadeViewV2.OnTailorMadeStateListener {

    private Context mContext;
    private CameraSound mCameraSound;
    private PageHandler mPageHandler;

    private CameraPageSite mPageSite;

    private CameraLayoutV2 mCameraLayout;

    private CameraStickerUIV2 mCameraStickerControl;

    private FocusRectView mFocusRectView;
    private int mRecordState;
    private int mOpenedFromPage;
    private boolean isPatchMode;
    private CountDownView mCountDownView;
    private float mCurrentRatio;
    private int[] mTailorParams;
    private boolean isNeedFaceDetect;
    private boolean mIsFilterBeautifyProcess;
    private boolean mHasStickerSound;
    private boolean mIsPauseDetect;
    private boolean mIsShowSettingView;
    private boolean isFront;
    private boolean doTakePicture;
    private boolean mIsStickerSoundMute;
    private StickerSoundManager mStickerSoundManager;
    private int mTimerCounts;
    private int mCurrentTimerMode;
    private boolean mTickSoundEnable;
    private boolean touchCapture;
    private int mCameraMode;
    private int mCameraType;
    private FilterRes mCurrentFilterRes;
    private int mFilterBeautifyProcessMask;
    private boolean mResetBrightnessDisable;
    private int mUpCutHeight;
    private boolean isPageClose;

    private StickerSelectedViewV2 mStickerSelectedView;

    /**
     * Saves a captured JPEG off the handler. It crops non-4:3 shots, optionally applies filter and
     * beauty, then hands the image file to the page site.
     */
    private class SaveImageThread implements Runnable {
        private byte[] mImgData;
        private int mDegree;

        public SaveImageThread(byte[] data, int degree) {
            mImgData = data;
            mDegree = degree;
        }

        @Override
        public void run() {
            // 1.3333334f is 4/3 as a float, so only non-4:3 ratios are rotated and cropped here.
            // The fourth argument is the share of the full 4:3 height cut from the top: with a
            // screen width of 1080, the 4:3 height is 1440, and an mUpCutHeight of 180 gives
            // 0.125.
            if (mCurrentRatio != 1.3333334f) {
                mImgData = CameraUtils.rotateAndCropPicture2byteArr(mImgData,
                        isFront,
                        mDegree,
                        mCurrentRatio,
                        mUpCutHeight * 1f / (ShareData.getScreenW() * 4f / 3f),
                        CameraConfig.getInstance().getInt("photoSize"),
                        100);
            }

            ImageFile2 imgFile = new ImageFile2();
            try {
                // Cropped data is already rotated and mirrored, so it is stored with degree 0 and
                // flag 0. Uncropped 4:3 data keeps the camera degree and the front-lens flag.
                if (mCurrentRatio != 1.3333334f) {
                    imgFile.SetData(getContext(), mImgData, 0, 0, -1);
                } else {
                    imgFile.SetData(mContext, mImgData, mDegree, isFront ? 1 : 0, -1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mIsFilterBeautifyProcess) {
                // 处理滤镜美化
                processFilterBeautify(imgFile);
            } else {
                // 原图
                processOriginal(imgFile);
            }
            if (mPageHandler != null) {
                // Re-enables the shutter buttons and clears doTakePicture 200 ms after saving
                // ends, through the handler. This runs on every path, including when image setup
                // threw.
                mPageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mCameraLayout != null) {
                            mCameraLayout.setButtonClickable(true);
                        }
                        doTakePicture = false;
                    }
                }, 200);
            }
        }

        private void processOriginal(ImageFile2 imageFile) {

            // 发送拍摄成功获取到Bitmap(原图)的消息
            sendTakePicture(imageFile);
        }

        private void processFilterBeautify(ImageFile2 imageFile) {
            if (imageFile != null) {
                try {
                    // 显示等待弹窗
                    if (mPageHandler != null) {
                        // Shows the wait dialog through mPageHandler. sendTakePicture posts the
                        // matching hide.
                        mPageHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mCameraLayout != null) {
                                    mCameraLayout.setWaitDialogShow(true);
                                }
                            }
                        });
                    }

                    // 处理滤镜美化
                    boolean mHasBeauty = FilterBeautifyProcessor.HasBeauty(mFilterBeautifyProcessMask);
                    // Each effect is switched on only when its bit is set in
                    // mFilterBeautifyProcessMask.
                    boolean mHasShape = FilterBeautifyProcessor.HasShape(mFilterBeautifyProcessMask);
                    boolean mHasFilter = FilterBeautifyProcessor.HasFilter(mFilterBeautifyProcessMask);
                    FilterBeautifyInfo info = new FilterBeautifyInfo(mContext);
                    info.imgs = imageFile;
                    info.m_filter = mHasFilter;
                    info.m_shape = mHasShape;
                    info.m_beauty = mHasBeauty;
                    info.m_blur = false;
                    info.m_dark = mCurrentFilterRes != null && mCurrentFilterRes.m_isHasvignette;
                    info.m_face_detected = true;
                    info.m_filter_uri = mCurrentFilterRes != null ? mCurrentFilterRes.m_id : 0;
                    // Falls back to alpha 80 when no filter resource is set.
                    info.m_filter_alpha = mCurrentFilterRes != null ? mCurrentFilterRes.m_filterAlpha : 80;
                    info.params = mTailorParams;
                    info.m_shape_size = 1;
                    Bitmap bitmap = FilterBeautifyProcessor.ProcessFilterBeautify(mContext, info);
                    // On a null or recycled result, or a thrown error, the image file as it stands
                    // is still sent below. Only a good bitmap replaces it with a re-encoded copy
                    // at degree 0.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        imageFile.ClearAll();
                        mImgData = CameraUtils.bitmapToByteArray(bitmap, true);
                        imageFile = new ImageFile2();
                        imageFile.SetData(mContext, mImgData, 0, 0, -1);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // 发送拍摄成功获取到Bitmap(修图)的消息
                sendTakePicture(imageFile);
            }
        }

        private void sendTakePicture(ImageFile2 imageFile) {
            // 隐藏等待弹窗
            if (mPageHandler != null) {
                mPageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCameraLayout != null) {
                            mCameraLayout.setWaitDialogShow(false);
                        }
                    }
                });
            }

            // 发送拍摄成功获取到Bitmap的消息
            if (imageFile != null) {
                // Exact float compares only match ratios set from these same constants: 1 gives 7,
                // 4/3 gives 4 and 16/9 gives 5. Any other ratio falls back to 4.
                int layoutMode = 4;
                if (mCurrentRatio == 1f) {
                    layoutMode = 7;
                } else if (mCurrentRatio == 1.3333334f) {
                    layoutMode = 4;
                } else if (mCurrentRatio == 1.7777778f) {
                    layoutMode = 5;
                }

                if (mCurrentFilterRes != null) {
                    CameraConfig.getInstance().saveData("cameraFilterId", mCurrentFilterRes.m_id);
                    // Filter id 0 is counted as the original, unfiltered photo. The id is saved
                    // before this check for any filter.
                    if (mCurrentFilterRes.m_id == 0) {
                        TongJi2.AddCountByRes(getContext(), R.integer.拍照_滤镜原图);
                    }
                }
                final HashMap<String, Object> params = new HashMap<>();
                // The filter resource and its id are only handed on when mCameraType is 1.
                if (mCameraType == 1) {
                    params.put("color_filter_res", mCurrentFilterRes);
                    params.put("color_filter_id", mCurrentFilterRes != null ? mCurrentFilterRes.m_id : 0);
                }
                params.put("img_file", imageFile);
                params.put("camera_mode", mCameraMode);
                params.put("layout_mode", layoutMode);
                params.put("from_camera", true);
                params.put("CAMERA_TAILOR_MADE_PARAMS", mTailorParams);
                if(mPageHandler != null){
                    mPageHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Set before onTakePicture runs, on the handler's thread.
                            mResetBrightnessDisable = true;
                            if (mPageSite != null) {
                                mPageSite.onTakePicture(getContext(), params);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Runs page events by message code: focus (6, 7), camera errors (1-3), post-open checks (4),
     * button and UI enable (8, 13), patch frame (9), faces (10) and countdown (11, 12).
     */
    private class PageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 对焦结束
                case 6:
                    if (!isPageClose) {
                        if (mFocusRectView != null) {
                            mFocusRectView.setFocusFinish();
                        }
                        mPageHandler.sendEmptyMessageDelayed(7, 300); // 抬手时显示白色，300毫秒后消失
                    }
                    break;
                // 清除对焦框
                case 7:
                    if (mFocusRectView != null) {
                        mFocusRectView.clearAll();
                    }
                    break;
                // 显示相机权限帮助
                case 1:
                case 2:
                    if (mCameraLayout != null && !mCameraLayout.IsUIEnable()) {
                        mCameraLayout.SetUIEnable(true);
                    }
                    showCameraPermissionHelper(true);
                    break;
                // 打开预览失败
                case 3:
                    if (mCameraLayout != null && !mCameraLayout.IsUIEnable()) {
                        mCameraLayout.SetUIEnable(true);
                    }
                    Toast.makeText(getContext(), "\u6253\u5f00\u9884\u89c8\u5931\u8d25..", Toast.LENGTH_LONG).show();
                    break;
                // 相机打开后的检查流程
                case 4:
                    isNeedFaceDetection();
                    if (isFront) {
                        TongJi2.AddCountByRes(getContext(), R.integer.拍照_前置镜头);
                    } else {
                        TongJi2.AddCountByRes(getContext(), R.integer.拍照_后置镜头);
                    }
                    if (checkSDKValid()) {
                        showAppUpdateTips();
                        break;
                    }
                    if (isPatchMode) {
                        // Patch mode keeps the shutter buttons disabled while the patch flow
                        // starts.
                        mCameraLayout.setButtonClickable(false);
                        onClickCameraPatch();
                    }
                    if (mPageHandler != null) {
                        // The UI is enabled 600 ms after the camera opens, through message 13.
                        mPageHandler.sendEmptyMessageDelayed(13, 600);
                    } else if (mCameraLayout != null && !mCameraLayout.IsUIEnable()) {
                        mCameraLayout.SetUIEnable(true);
                    }
                    checkTailorShowFlow();
                    break;
                // 恢复底部按钮点击
                case 8:
                    if (mCameraLayout != null) {
                        mCameraLayout.setButtonClickable(isPatchMode ? false : true);
                    }
                    break;
                // 截取一帧后显示矫正弹窗
                case 9:
                    // msg.obj holds encoded image bytes. A null array or a failed decode still
                    // opens the dialog with a null bitmap.
                    if (!isPageClose && isPatchMode) {
                        byte[] data = (byte[]) msg.obj;
                        Bitmap bitmap = null;
                        if (data != null) {
                            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        }
                        showPatchDialog(2, bitmap);
                    }
                    break;
                // 人脸检测结果
                case 10:
                    Object detector = null;
                    // While the settings view is shown or detection is paused, the result is
                    // dropped and face data is cleared.
                    if (!mIsShowSettingView && !mIsPauseDetect) {
                        detector = msg.obj;
                    }
                    // Drops the message's reference to the detection result.
                    msg.obj = null;
                    // Accepts a single PocoFace or a list of them. Anything else clears the face
                    // data.
                    if (detector == null) {
                        StickersManager.getInstance().setFacesData(null);
                    } else if (detector instanceof PocoFace) {
                        StickersManager.getInstance().setFaceData((PocoFace) detector);
                    } else if (detector instanceof ArrayList) {
                        StickersManager.getInstance().setFacesData((ArrayList<PocoFace>) detector);
                    } else {
                        StickersManager.getInstance().setFacesData(null);
                    }
                    break;
                // 启用界面
                case 13:
                    if (mCameraLayout != null) {
                        mCameraLayout.SetUIEnable(true);
                    }
                    break;
                // 倒计时拍照
                case 11:
                    if (mCameraStickerControl != null) {
                        // Sticker control and the filter list are locked only while a timer mode
                        // above 0 is active.
                        mCameraStickerControl.setCountDownIntercept(true, mCurrentTimerMode > 0, touchCapture);
                    }
                    if (mCameraLayout != null) {
                        mCameraLayout.setCameraFilterRecyclerViewCanTouch(!(mCurrentTimerMode > 0));
                    }
                    if (mTimerCounts == 0) {
                        mTimerCounts = 0;
                        if (mCountDownView != null) {
                            mCountDownView.setText("");
                        }
                        isNeedFaceDetect = false;
                        // When opened from page 3, a preview frame is captured instead of taking a
                        // picture.
                        if (mOpenedFromPage == 3) {
                            onCaptureAFrame();
                        } else {
                            final CameraHandler cameraHandler = RenderHelper.getCameraHandler();
                            if (cameraHandler != null) {
                                // takeOnePicture2 is used when filter and beauty processing will
                                // follow.
                                if (!mIsFilterBeautifyProcess) {
                                    cameraHandler.takeOnePicture();
                                } else {
                                    cameraHandler.takeOnePicture2();
                                }
                            }
                        }
                        // Tailor-made params are saved each time a shot is triggered from the
                        // countdown.
                        saveTailorMadeParams(true);
                    } else {
                        if (mCountDownView != null && mCurrentTimerMode > 0) {
                            mCountDownView.setText("" + mTimerCounts);
                        }

                        // Tick sounds play only for timer modes above 1. Mode 2 plays sounds 1, 1,
                        // 2 for counts 3, 2, 1, and mode 3 or higher plays 1, 2, 3.
                        if (mCurrentTimerMode > 1 && mTickSoundEnable) {
                            if (mCameraSound != null) {
                                AudioControlUtils.pauseOtherMusic(getContext());
                                if (mTimerCounts == 3) {
                                    mCameraSound.playSound(1, 11, true);
                                    mCameraSound.soundIsBusy = false;
                                } else if (mTimerCounts == 2) {
                                    mCameraSound.playSound(mCurrentTimerMode > 2 ? 2 : 1, 11, true);
                                    mCameraSound.soundIsBusy = false;
                                } else if (mTimerCounts == 1) {
                                    mCameraSound.playSound(mCurrentTimerMode > 2 ? 3 : 2, 11, true);
                                    mCameraSound.soundIsBusy = false;
                                }
                            }
                        }
                        mTimerCounts--;
                        mPageHandler.sendEmptyMessageDelayed(11, 1000);
                    }
                    break;
                // 停止倒计时
                case 12:
                    doTakePicture = false;
                    if (mCameraStickerControl != null) {
                        mCameraStickerControl.setCountDownIntercept(false, false, false);
                    }
                    if (mCameraLayout != null) {
                        mCameraLayout.setCameraFilterRecyclerViewCanTouch(true);
                    }
                    if (mCountDownView != null) {
                        mCountDownView.setText("");
                    }
                    if (mCameraLayout != null) {
                        // In patch mode the bottom buttons stay unclickable.
                        mCameraLayout.setButtonClickable(isPatchMode ? false : true);
                    }
                    if (mCameraSound != null) {
                        mCameraSound.stopSound();
                    }
                    mRecordState = 0;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Starts background sticker sound once prepared and tracks mute changes.
     */
    private class MyStickerSoundListener extends StickerSoundManager.StickerSoundMPListener {

        @Override
        public void onPrepared(StickerMediaPlayer mediaPlayer, MediaPlayer innerMediaPlayer) {
            super.onPrepared(mediaPlayer, innerMediaPlayer);
        }

        @Override
        public void onPreparedBgmSound(StickerMediaPlayer mediaPlayer, MediaPlayer innerMediaPlayer) {
            // Background sound starts as soon as it is prepared.
            if (mStickerSoundManager != null) {
                mStickerSoundManager.startBgmSound();
            }
        }

        @Override
        public void onVolumeChanged(int streamType, int streamVolume, boolean isMute) {
            boolean hasSound = mHasStickerSound;
            // Keeps the latest mute state reported by the volume change.
            mIsStickerSoundMute = isMute;
            if (mStickerSelectedView != null) {
                mStickerSelectedView.setStickerSoundViewEnable(hasSound, true);
            }
        }
    }

}
