package cn.garmevio.camera2;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;
import cn.garmevio.camera.CameraAllCallback;
import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera.CameraSound;
import cn.garmevio.camera.CameraUtils;
import cn.garmevio.camera.CameraWrapper;
import cn.garmevio.camera.CountDownView;
import cn.garmevio.camera.FocusRectView;
import cn.garmevio.camera.ICameraView;
import cn.garmevio.camera.ImageFile2;
import cn.garmevio.camera.site.CameraPageSiteAD75;
import cn.garmevio.dynamicSticker.StickersManager;
import cn.garmevio.dynamicSticker.newSticker.StickerSelectedViewV2;
import cn.garmevio.dynamicSticker.newSticker.callback.CameraPageControlListener;
import cn.garmevio.filterBeautify.FilterBeautifyInfo;
import cn.garmevio.filterBeautify.FilterBeautifyProcessor;
import cn.garmevio.framework.IPage;
import cn.garmevio.gldraw.CameraRecordRenderer;
import cn.garmevio.image.PocoFace;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.LimitRes;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.tianutils.ShareData;
import java.util.ArrayList;
import java.util.HashMap;
import my.zaldeZo.R;

public class CameraPageAD75 extends IPage implements CameraAllCallback, CameraControlListenerV2,
        View.OnTouchListener, View.OnLongClickListener, CameraRecordRenderer.OnCaptureFrameListener, CameraPageControlListener,
        StickerSelectedViewV2.OnShowLimitResViewListener {
    // Context
    private Context mContext;
    // 自定义相机
    private CameraWrapper mCamera;
    // 相机页面事件监听
    private CameraPageSiteAD75 mPageSite;
    // 底部ui
    private CameraBottomUI mCameraBottomUI;
    // 相机页面
    private CameraLayoutAD75 mCameraLayout;
    // 打开相机的来源页面
    private int mOpenedFromPage;
    // 相机类型
    private int mCameraType;
    // 当前画面比例
    private float mCurrentRatio;
    // 是否开启前置相机
    private boolean isFront;
    // 相机模式
    private int mCameraMode;
    // 是否拍照中
    private boolean doTakePicture;
    // UI消息
    private PageHandler mPageHandler;
    // 倒数计时
    private int mTimerCounts;
    // 相机声音
    private CameraSound mCameraSound;
    // 倒数提示音
    private boolean mTickSoundEnable;
    // 是否正在播放音乐
    private boolean mIsPlayingMusic;
    // 对焦框以及清除对焦框
    private FocusRectView mFocusRectView;
    // 相机预览view
    private ICameraView mCameraView;

    // 页面是否已关闭
    private boolean isPageClose;
    // 是否进入补片模式
    private boolean isPatchMode;
    // 是否量身定做
    private boolean isTailorMade;
    // 快捷设置中的量身定做
    private boolean isQuickSettingTailorMade;

    // 是否开启滤镜美化处理
    private boolean mIsFilterBeautifyProcess;
    // 滤镜美化处理的Mask值
    private int mFilterBeautifyProcessMask;
    // 倒数显示
    private CountDownView mCountDownView;
    // 倒数Timer模式
    private int mCurrentTimerMode;
    // 画面顶部裁剪高度
    private int mUpCutHeight;
    // 是否需要人脸检测
    private boolean isNeedFaceDetect;
    // 获取量身定做的参数
    private int[] mTailorParams;
    // 当前选中的颜色滤镜
    private FilterRes mCurrentFilterRes;
    // 是否暂停人脸检测
    private boolean mIsPauseDetect;
    // 是否正在显示设置界面
    private boolean mIsShowSettingView;

    @Override
    public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return super.onActivityKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_UNKNOWN:
            case KeyEvent.KEYCODE_CAMERA:
                // The camera key shoots only outside patch mode, and only when the buttons are
                // clickable or a shot is already in progress. The key is consumed either way.
                if (!isPatchMode && (mCameraLayout.isButtonClickable() || doTakePicture)) {
                    onClickShutter();
                }
                return true;
            case KeyEvent.KEYCODE_FOCUS:
                return true;
            case KeyEvent.KEYCODE_ZOOM_IN:
                if(mCamera != null) {
                    // Zoom keys step the zoom by one unit in or out. They are consumed even when
                    // there is no camera.
                    mCamera.setCameraZoomInOrOut(1);
                }
                return true;
            case KeyEvent.KEYCODE_ZOOM_OUT:
                if(mCamera != null) {
                    mCamera.setCameraZoomInOrOut(-1);
                }
                return true;
            default:
                return super.onActivityKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Camera and focus key-ups are consumed to match their key-downs.
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_FOCUS:
                return true;
            default:
                return super.onActivityKeyUp(keyCode, event);
        }
    }

    @Override
    public void onShowLimitResShare(LimitRes limitRes) {
        if (null != limitRes) {
            BlurTipsDialogV2 blurTipsDialogV2 = new BlurTipsDialogV2(mContext,
                            getContext().getString(R.string.camerapage_sticker_share_wx_to_activation),
                            "",
                            getResources().getString(R.string.cancel),
                            getResources().getString(R.string.share),
                            true,
                            true,
                            new BlurTipsDialogV2.BlurTipsClickCallback() {
                        @Override
                        public void onClickOk() {
                        }

                        @Override
                        public void onClickCancel() {
                        }
                    });
            blurTipsDialogV2.showDialog();
        }
    }

    @Override
    public void onShowLimitResEnd(LimitRes limitRes) {
        if (null != limitRes) {
            BlurTipsDialogV2 blurTipsDialogV2 = new BlurTipsDialogV2(mContext, limitRes.mLimitExplainEndText,
                    "",
                    "",
                    limitRes.mLimitExplainEndGoWebButtonText,
                    false,
                    true,
                    new BlurTipsDialogV2.BlurTipsClickCallback() {
                        @Override
                        public void onClickOk() {
                            // Only a non-empty link beginning with http or www is opened. Any
                            // other link makes the OK button do nothing.
                            if (!TextUtils.isEmpty(limitRes.mLimitExplainEndTextLink)) {
                                if (limitRes.mLimitExplainEndTextLink.startsWith("http") ||
                                        limitRes.mLimitExplainEndTextLink.startsWith("https") ||
                                        limitRes.mLimitExplainEndTextLink.startsWith("www")) {
                                    onShowLimitResInfo(limitRes.mLimitExplainEndTextLink);
                                }
                            }
                        }

                        @Override
                        public void onClickCancel() {
                        }
                    });
            blurTipsDialogV2.showDialog();
        }
    }

    @Override
    public void onShowLimitResUnlockSuccess() {
        BlurTipsDialogV2 blurTipsDialogV2 = new BlurTipsDialogV2(mContext,
                getResources().getString(R.string.unlock_limit_res_success),
                "",
                "",
                getResources().getString(R.string.ensure),
                false,
                true,
                new BlurTipsDialogV2.BlurTipsClickCallback() {
                    @Override
                    public void onClickOk() {
                    }

                    @Override
                    public void onClickCancel() {
                    }
                });
        blurTipsDialogV2.showDialog();
    }

    private class PageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                case 2: {
                    // Tailor-made mode is reset before the camera permission helper is shown.
                    isTailorMade = false;
                    if (isQuickSettingTailorMade) {
                        hideTailorMadeView();
                    }
                    showCameraPermissionHelper(true);
                }
                break;
                case 3: {
                    Toast.makeText(getContext(), "打开预览失败..", Toast.LENGTH_LONG).show();
                }
                break;
                case 4: {
                    // Preview is running, so the view background is made transparent. Patch mode
                    // locks the buttons and goes straight into patch capture.
                    if (mCameraView != null) {
                        ((View) mCameraView).setBackgroundColor(0x00000000);
                    }
                    if (isPatchMode) {
                        mCameraLayout.setButtonClickable(false);
                        onClickCameraPatch();
                    }
                    // 是否启动人脸检测
                    isNeedFaceDetection();
                    // 统计 (拍照-前置/后置镜头)
                    if (isFront) {
                        TongJi2.AddCountByRes(getContext(), R.integer.拍照_前置镜头);
                    } else {
                        TongJi2.AddCountByRes(getContext(), R.integer.拍照_后置镜头);
                    }
                }
                break;
                case 6: {
                    // Focus finish is drawn only while the page is open. The focus rectangle is
                    // cleared 300 ms later by message 7.
                    if (!isPageClose) {
                        if (mFocusRectView != null) {
                            mFocusRectView.setFocusFinish();
                        }
                        mPageHandler.sendEmptyMessageDelayed(7, 300);
                    }
                }
                break;
                case 7: {
                    if (mFocusRectView != null) {
                        mFocusRectView.clearAll();
                    }
                }
                break;
                case 8:
                    if (mCameraLayout != null) {
                        mCameraLayout.setButtonClickable(!isPatchMode);
                    }
                    break;
                case 9: {
                    // Ignored unless the page is open and in patch mode. A null payload passes a
                    // null bitmap to the patch dialog.
                    if (!isPageClose && isPatchMode) {
                        Bitmap patch_pic = null;
                        if (msg.obj != null) {
                            byte[] data = (byte[]) msg.obj;
                            patch_pic = BitmapFactory.decodeByteArray(data, 0, data.length);
                        }
                        showPatchDialog(2, patch_pic);
                    }
                }
                break;
                case 10: {
                    Object tmp = null;
                    // Face data is dropped while the settings view is shown or detection is
                    // paused, and the stickers get null faces instead.
                    if (!mIsShowSettingView && !mIsPauseDetect) {
                        tmp = msg.obj;
                    }
                    // Clears the message's reference to the face data once it has been read.
                    msg.obj = null;
                    if (tmp == null) {
                        StickersManager.getInstance().setFacesData(null);
                    } else {
                        // Accepts a single PocoFace or a list of faces. Any other payload clears
                        // the faces.
                        if (tmp instanceof PocoFace) {
                            StickersManager.getInstance().setFaceData((PocoFace) tmp);
                        } else if (tmp instanceof ArrayList) {
                            StickersManager.getInstance().setFacesData((ArrayList<PocoFace>) tmp);
                        } else {
                            StickersManager.getInstance().setFacesData(null);
                        }
                    }
                }
                break;
                case 11: {
                    // 倒数设置
                    if (mCameraLayout != null) {
                        // The filter list accepts touches only when no timer mode is set.
                        mCameraLayout.setCameraFilterRecyclerViewCanTouch(mCurrentTimerMode <= 0);
                    }
                    // Countdown tick. Each message shows mTimerCounts, then decrements it and
                    // re-sends itself after 1000 ms. The shot fires on the tick that finds 0, so a
                    // start value of 3 shows 3, 2, 1 and shoots about 3 s later.
                    if (mTimerCounts == 0) {
                        mTimerCounts = 0;
                        if (mCountDownView != null) {
                            mCountDownView.setText("");
                        }
                        // Face detection is turned off before the capture starts.
                        isNeedFaceDetect = false;
                        // When opened from page 3 the picture is taken from a rendered frame, not
                        // from the camera. Otherwise the filter-beautify flag picks which camera
                        // capture call is used.
                        if (mOpenedFromPage == 3) {
                            onCaptureAFrame();
                        } else {
                            if (mCamera != null) {
                                if (mIsFilterBeautifyProcess) {
                                    mCamera.takeOnePicture2();
                                } else {
                                    mCamera.takeOnePicture();
                                }
                            }
                        }
                        saveTailorMadeParams(true);
                        break;
                    }
                    if (mCountDownView != null) {
                        if (mCurrentTimerMode > 0) {
                            mCountDownView.setText(mTimerCounts + "");
                        }
                    }
                    // Tick sounds play only for timer modes above 1. With mode above 2, counts 3,
                    // 2, 1 play sounds 1, 2, 3. Otherwise counts 3, 2, 1 play sounds 1, 1, 2.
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
                    break;
                }
                case 12: {
                    // Ends a capture: re-enables the filter list, clears the countdown text and
                    // stops any sound. Buttons become clickable again only outside patch mode.
                    doTakePicture = false;
                    if (mCameraLayout != null) {
                        mCameraLayout.setCameraFilterRecyclerViewCanTouch(true);
                    }
                    if (mCountDownView != null) {
                        mCountDownView.setText("");
                    }
                    if (mCameraLayout != null) {
                        mCameraLayout.setButtonClickable(!isPatchMode);
                    }
                    if (mCameraSound != null) {
                        mCameraSound.stopSound();
                    }
                    break;
                }
                case 13: {
                    if (mCameraBottomUI != null) {
                        mCameraBottomUI.setSelectedId(2536);
                    }
                }
                break;
                case 14: {
                    mIsPlayingMusic = false;
                }
                break;
            }
        }
    }

    /**
     * Saves a captured JPEG and hands it to the site. All view changes and the site callback go
     * through mPageHandler.
     */
    private class SaveImageThread implements Runnable {
        private byte[] mImgData;
        private Bitmap mBitmap;
        private int mDegree;

        public SaveImageThread(byte[] data, int degree) {
            mImgData = data;
            mDegree = degree;
        }

        @Override
        public void run() {
            // 1.3333334f is 4/3 as a float, so only non-4:3 shots are rotated and cropped here.
            // The crop offset is the top cut as a fraction of a 4:3 preview height: with screen
            // width 1080 that height is 1440, and mUpCutHeight 180 gives 0.125.
            if (mCurrentRatio != 1.3333334f) {
                mImgData = CameraUtils.rotateAndCropPicture2byteArr(mImgData, isFront, mDegree, mCurrentRatio,
                        mUpCutHeight * 1.0f / (ShareData.getScreenW() * 4.0f / 3.0f),
                        CameraConfig.getInstance().getInt("photoSize"),
                        100);
            }
            // A SetData failure is only logged, and the same imgFile is still processed and sent.
            ImageFile2 imgFile = new ImageFile2();
            try {
                // Cropped data is already rotated, so it is stored with degree 0 and front flag 0.
                // Raw 4:3 data still carries the sensor degree and the front-camera flag.
                if (mCurrentRatio != 1.3333334f) {
                    imgFile.SetData(getContext(), mImgData, 0, 0, -1);
                } else {
                    imgFile.SetData(mContext, mImgData, mDegree, isFront ? 1 : 0, -1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mIsFilterBeautifyProcess) {
                processFilterBeautify(imgFile);
            } else {
                processOriginal(imgFile);
            }
        }

        private void processOriginal(ImageFile2 imageFile) {
            sendTakePicture(imageFile);
        }

        /**
         * Shows the wait dialog, applies the parts enabled in mFilterBeautifyProcessMask, and
         * always sends a file. If processing throws or gives no usable bitmap, the unprocessed
         * file is sent.
         */
        private void processFilterBeautify(ImageFile2 imageFile) {
            if (imageFile != null) {
                try {
                    if (mPageHandler != null) {
                        mPageHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mCameraLayout != null) {
                                    mCameraLayout.setWaitDialogShow(true);
                                }
                            }
                        });
                    }

                    boolean has_beauty = FilterBeautifyProcessor.HasBeauty(mFilterBeautifyProcessMask);
                    boolean has_shape = FilterBeautifyProcessor.HasShape(mFilterBeautifyProcessMask);
                    boolean has_filter = FilterBeautifyProcessor.HasFilter(mFilterBeautifyProcessMask);

                    int format = 0;

                    FilterBeautifyInfo info = new FilterBeautifyInfo(mContext);
                    info.imgs = imageFile;
                    info.m_filter = has_filter;
                    info.m_shape = has_shape; //美型
                    info.m_beauty = has_beauty; //美容
                    info.m_blur = false;
                    info.m_dark = (mCurrentFilterRes != null && mCurrentFilterRes.m_isHasvignette);
                    info.m_face_detected = true;
                    info.m_filter_uri = mCurrentFilterRes != null ? mCurrentFilterRes.m_id : 0;
                    // With no filter selected, the filter id is 0 and the alpha is 80.
                    info.m_filter_alpha = mCurrentFilterRes != null ? mCurrentFilterRes.m_filterAlpha : 80;
                    info.params = mTailorParams;
                    info.m_shape_size = 1;

                    Bitmap photo = FilterBeautifyProcessor.ProcessFilterBeautify(mContext, info);
                    if (photo != null && !photo.isRecycled()) {
                        // The processed bitmap replaces the file's data. It is re-encoded and
                        // stored with degree 0 because the bitmap is already upright.
                        imageFile.ClearAll();

                        mImgData = CameraUtils.bitmapToByteArray(photo, true);
                        imageFile = new ImageFile2();

                        imageFile.SetData(mContext, mImgData, 0, format, -1);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                sendTakePicture(imageFile);
            }
        }

        private void sendTakePicture(final ImageFile2 imageFile) {
            // The wait dialog is hidden on both paths, including when it was never shown.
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
            if (imageFile != null) {
                // Ratios map to layout modes by exact float match: 1:1 gives 7, 4:3 gives 4, 16:9
                // (1.7777778f) gives 5. Any other ratio keeps 4.
                int layout_mode = 4;
                if (mCurrentRatio == 1.0f) {
                    layout_mode = 7;
                } else if (mCurrentRatio == 1.3333334f) {
                    layout_mode = 4;
                } else if (mCurrentRatio == 1.7777778f) {
                    layout_mode = 5;
                }
                if (mCurrentFilterRes != null) {
                    CameraConfig.getInstance().saveData("cameraFilterId", mCurrentFilterRes.m_id);
                    // Filter id 0 is counted as taking the original, unfiltered photo.
                    if (mCurrentFilterRes.m_id == 0) {
                        TongJi2.AddCountByRes(getContext(), R.integer.拍照_滤镜原图);
                    }
                }
                final HashMap<String, Object> params = new HashMap<>();
                // Color filter entries are added only for camera type 1.
                if (mCameraType == 1) {
                    params.put("color_filter_res", mCurrentFilterRes);
                    params.put("color_filter_id", mCurrentFilterRes != null ? mCurrentFilterRes.m_id : 0);
                }
                params.put("img_file", imageFile);
                params.put("camera_mode", mCameraMode);
                params.put("layout_mode", layout_mode);
                params.put("from_camera", true);
                params.put("CAMERA_TAILOR_MADE_PARAMS", mTailorParams);

                if (mPageHandler != null) {
                    mPageHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mPageSite != null) {
                                // Called on the handler's thread, and only when a file exists.
                                mPageSite.onTakePicture(params);
                            }
                        }
                    });
                }
            }
        }
    }

}
