package cn.garmevio.camera2;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.camera.BrightnessUtils;
import cn.garmevio.camera.CameraAllCallback;
import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera.CameraPopSetting;
import cn.garmevio.camera.CameraSound;
import cn.garmevio.camera.CameraWrapper;
import cn.garmevio.camera.CountDownView;
import cn.garmevio.camera.FaceRectView;
import cn.garmevio.camera.FocusRectView;
import cn.garmevio.camera.ICameraView;
import cn.garmevio.camera.site.CameraPageSiteAD75;
import cn.garmevio.dynamicSticker.StickersManager;
import cn.garmevio.dynamicSticker.newSticker.NewSurfaceView;
import cn.garmevio.dynamicSticker.newSticker.StickerSelectedViewV2;
import cn.garmevio.dynamicSticker.newSticker.callback.CameraPageControlListener;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.gldraw.CameraGLSurfaceView;
import cn.garmevio.gldraw.CameraRecordRenderer;
import cn.garmevio.glfilter.sticker.OnDrawStickerResListener;
import cn.garmevio.image.PocoFace;
import cn.garmevio.resource.AbsDownloadMgr;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.IDownload;
import cn.garmevio.resource.ResType;
import cn.garmevio.setting.SettingInfoMgr;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.statistics.TongJiUtils;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.video.MixRecord;
import cn.garmevio.video.RecordManager;
import java.util.ArrayList;
import my.zaldeZo.R;

/**
 * Camera page that serves as camera callback, touch and long-click listener, renderer
 * frame-capture listener and sticker control listener at once.
 */
public class CameraPageAD75 extends IPage implements CameraAllCallback, CameraControlListenerV2, View.OnTouchListener, View.OnLongClickListener,CameraRecordRenderer
        .OnCaptureFrameListener,CameraPageControlListener,StickerSelectedViewV2.OnShowLimitResViewListener{
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_OPEN_GL = 1;

    private static final String TAG = "bbb";
    private Context mContext;
    private PageHandler mPageHandler;
    private CameraLayoutAD75 mCameraLayout;
    private ICameraView mCameraView;
    private BrightnessUtils mBrightnessUtils;
    private Toast mBrightnessToast;
    private MsgToast mMsgToast;
    private boolean mAudioEnable;
    private boolean mRecordVideoEnable;
    private RecordManager mRecordManager;
    private MixRecord.MixInfo mMixInfo;
    private DetectThread mDetectThread;
    private int mFaceCount;
    private CameraTopControlV2 mCameraTopControl;
    private Camera.Size mCurrentPreviewSize;
    private FaceRectView mFaceRectView;
    private FocusRectView mFocusRectView;
    private CameraPageSiteAD75 mPageSite;
    private PowerManager.WakeLock mWakeLock;
    private CountDownView mCountDownView;
    private CameraSound mCameraSound;
    private boolean mTickSoundEnable;
    private CameraWrapper mCamera;
    private FrameLayout mSurfaceView;
    private TextView mEmptyMask;

    private CameraBottomUI mCameraBottomUI;

    private int mLastDyStep;
    private float mTouchY2;
    private float mTouchY3;
    private int mTouchCount;
    private boolean mLastTouchState;
    private int mTouchMode;
    private float mFilterRatio;
    private int mColorFilterPos;

    private FilterRes mCurrentFilterRes;
    private AppUpdateTips mAppUpdateTips;

    //根据相机页面启动时打开的不同页面 显示不同的数据
    private int mOpenedFromPage;
    private boolean isFirstInit;
    private boolean isBusiness;
    private boolean isNeedFaceDetect;
    private boolean isPageClose;
    private boolean isPatchMode;
    private boolean doTakePicture;
    private CameraGLSurfaceView mCameraGLSurfaceView;
    /**
     * Message codes 1 to 14 must stay distinct.
     */
    private final int MSG_CAMERA_OPEN_ERROR = 1;
    private final int MSG_CAMERA_USING_ERROR = 2;
    private final int MSG_PREVIEW_FAIL = 3;
    private final int MSG_PREVIEW_SUCCESS = 4;
    private final int MSG_RESUME_PREVIEW_SUCCESS = 5;
    private final int MSG_CAMERA_FOCUS_FINISH = 6;
    private final int MSG_CAMERA_FOCUS_RESET = 7;
    private final int MSG_CAN_CLICK_BTN = 8;
    private final int MSG_SAVE_PIC_END = 9;
    private final int MSG_REFRESH_FACE_DATA = 10;
    private final int MSG_TIMER_COUNT_DOWN = 11;         //进入倒计时
    private final int MSG_CANCEL_TAKE_PICTURE = 12;      //退出倒计时，取消拍照或录像
    private final int MSG_STICKER_DEFAULT_ID = 13;       //接收通知后，延时请求默认的贴纸id
    private final int MSG_PLAY_MUSIC = 14;               //播放音乐

    private Bitmap mVideoBG;
    private boolean mCanSetRendererParams;//可以设置相机渲染器参数
    private boolean mCanCaptureFrameAfterPrepare;
    private boolean mCanClosePage;
    private boolean mIsChangeMode;//正在切换模式
    private int mCameraType;
    private int mCameraMode;
    private boolean mIsClickPatchBtn;
    private int mStartMode = -1;
    private int mShapeTypeId;
    private boolean mStickerDealWithShape;
    private boolean patchOtherCamera;
    private boolean pauseFaceDetect;
    private boolean isSwitchCamera;
    private int mFaceRotateDegree;
    private int mScreenOrientation;
    private CountDownTimer mSettingCountDownTimer;
    private int mCurrentTimerMode;//当前拍照时的倒计时模式;0--不开启倒计时 1--1s 2--2s 10--10s
    private boolean mIsGIFPreviewBack = false;
    private float mCurrentRatio = 4.0f / 3.0f;//当前处于几比几模式
    private int mCameraViewWidth = ShareData.getScreenW();
    /**
     * Field initialisers run in order, so mCurrentRatio is already set here. A 1080 px wide screen
     * gives a height of 1440.
     */
    private int mCameraViewHeight = (int) (mCurrentRatio * ShareData.getScreenW());
    private String mCurrentFlashMode = Camera.Parameters.FLASH_MODE_OFF;
    private int mTimerCounts = 0;
    private int picturePatchDegree = 90;//拍照时图片矫正成竖向需要转动的角度
    private int mUpCutHeight;
    private int tempPreviewDegree = 0;
    private int tempPictureDegree = 0;
    /**
     * 0x07 turns on all three steps. 0x05, for example, would keep beauty and filter but skip crop
     * shooting.
     */
    private int mFilterBeautifyProcessMask = 0x07;//从低位开始，第一位表示 美颜，第二位表示裁剪拍摄，第三位表示滤镜
    private int mMaskBg = -1;
    private int frameCount = 0;//surface第几次刷新
    private OnDrawStickerResListener mOnDrawStickerResListener;
    /**
     * -1 means no sticker id; the constructor loads the stored value in its place.
     */
    private int mStickerId = -1;
    private boolean mIsShowSettingView;
    private boolean mHasOpenAnim;
    private boolean mHasAdjustBrightness;
    private PowerManager mPowerManager;
    /**
     * Recording is 540x960 (9:16). GIF preview is 480x640 (3:4), and GIF output is square at
     * 540x540.
     */
    private int mVideoWidth = 540;
    private int mVideoHeight = 960;
    private int mGifPreviewWidth = 480;
    private int mGifPreviewHeight = 640;
    private int mGifVideoWidth = 540;
    private int mGifVideoHeight = 540;
    private int mStickerTongJiId;//拍照统计姿势的贴纸ID
    private boolean isTailorMade = false;
    private boolean isQuickSettingTailorMade = false;
    private boolean isTailorMadeSetting = false;
    private boolean isHideTailorMade = false;
    private int[] mTailorParams;
    private TailorMadeView mTailorMadeView;
    private int mRecordState = 0;
    private boolean mSaveDownloadState;
    private NewSurfaceView mPreviewView;
    private String mCameraPermissionHelperUrl = "http://wap.camera-help.example/beauty_camera/prod/public/index.php?r=Softtext/Guidance&key=";
    private boolean isFront;
    private boolean isPageBack;

    private int mCurrentCameraId;
    private int mCurrentExposureValue;
    private Rect mFocusArea;
    private float mFocusRatio;
    private boolean mHideFilterSelector;
    private boolean mHidePhotoPickerBtn;
    private boolean mIsDoingAnim;
    private boolean mIsFilterBeautifyProcess;
    private boolean mIsGifMode;
    private boolean mIsKeepScreenOn;
    private boolean mIsLongClickToStopTakePicture;
    private boolean mIsPageResult;
    private boolean mIsPauseDetect;
    private boolean mIsPlayingMusic;
    private boolean mIsStickerPreviewBack;
    private boolean mIsTouch;
    private long mLastShutterTime;
    private CameraRecordRenderer mCameraRecordRenderer;

    private float mTouchX1 = 0;
    private float mTouchY1 = 0;

    private boolean mLongTouch = true;

    private CameraPopSetting mCameraPopSetting;
    private Toast mSettingToast;
    private PopupWindow mCameraPopSettingMenu;

    private CameraPopSetting.OnQuickSettingClickListener mOnQuickSettingListener = new CameraPopSetting
            .OnQuickSettingClickListener() {
        @Override
        public void onQuickSettingCaptureTimer(int captureMode) {
            CameraConfig.getInstance().saveData("timerMode",captureMode);
            mCurrentTimerMode = captureMode;

            // Only 1, 2 and 10 have their own toast. Any other mode, including 0, shows the "off"
            // text, and the mode is saved before the menu closes.
            if(captureMode == 1) {
                showSettingToast(getResources().getString(R.string.camerapage_setting_capture_time_1s));
            }else if(captureMode == 2) {
                showSettingToast(getResources().getString(R.string.camerapage_setting_capture_time_2s));
            }else if(captureMode == 10) {
                showSettingToast(getResources().getString(R.string.camerapage_setting_capture_time_10s));
            }else {
                showSettingToast(getResources().getString(R.string.camerapage_setting_capture_time_off));
            }

            closeSettingMenu();
        }

        @Override
        public void onQuickSettingTouchCaptureMode(boolean openTouchCapture) {
            mCameraPopSetting.setTouchCaptureState(openTouchCapture);
            // The field, the popup state and the saved config are all updated together so they
            // stay in step.
            touchCapture = openTouchCapture;
            CameraConfig.getInstance().saveData("touchCapture",openTouchCapture);

            if(openTouchCapture)
                showSettingToast(getResources().getString(R.string.camerapage_setting_touch_capture_on));
            else
                showSettingToast(getResources().getString(R.string.camerapage_setting_touch_capture_off));
            closeSettingMenu();
        }

        @Override
        public void onQuickSettingVoiceTip(boolean openVoiceTip) {
            mCameraPopSetting.setVoiceTipState(openVoiceTip);
            // The voice tip is saved under two keys, a boolean and an int 1/0. The face callback
            // reads the boolean faceGuideTakePicture to decide on voice guidance.
            CameraConfig.getInstance().saveData("faceGuideTakePicture",openVoiceTip);
            CameraConfig.getInstance().saveData("voiceGuide", openVoiceTip?1:0 );

            showOpenSoundTip(openVoiceTip, true);

            closeSettingMenu();

            if(openVoiceTip) {
                TongJi2.AddCountByRes(getContext(), R.integer.拍照_设置_语音提示开);
            } else {
                TongJi2.AddCountByRes(getContext(), R.integer.拍照_设置_语音提示关);
            }
        }

        @Override
        public void onQuickSettingBeauty(boolean openBeauty) {
            mCameraPopSetting.setBeautyState(openBeauty);
            mCameraView.setBeautyEnable(openBeauty);
            CameraConfig.getInstance().saveData("actualBeauty",openBeauty);
            // Beauty is written to both CameraConfig and SettingInfoMgr, so the constructor's
            // consistency check finds them equal.
            SettingInfoMgr sign = SettingInfoMgr.GetSettingInfo(getContext());
            sign.SetActualBeautyState(openBeauty);
            if(openBeauty)
                showSettingToast(getResources().getString(R.string.camerapage_setting_beauty_on));
            else
                showSettingToast(getResources().getString(R.string.camerapage_setting_beauty_off));
            closeSettingMenu();
        }

        @Override
        public void onQuickSettingMore() {
            mCameraPopSettingMenu.dismiss();
        }

        @Override
        public void onQuickSettingTailorMade(){
            showTailorMadeView();
            mCameraPopSettingMenu.dismiss();
            if (mCameraBottomUI != null)
                mCameraBottomUI.setCameraFilterViewFold();
            if (mCameraBottomUI != null)
                mCameraBottomUI.setVisibility(GONE);
        }
    };

    private boolean touchCapture;

    private int mRecordingPlayBgMusicCount = 0;
    private boolean mIsRecording = false;
    private DetectThread.DetectCallback mDetectCallback = new DetectThread.DetectCallback() {
        // Lets only one preview-frame upload wait on the GL thread at a time. It is set on the
        // detect side and cleared inside the queued task, so frames that arrive while an upload is
        // pending are dropped.
        private boolean mIsUpdateSuccess;

        @Override
        public void onDetectFinish(int detectType,ArrayList<PocoFace> data, byte[] previewData, int dataWidth, int dataHeight) {

            // Type 0 only hands faces to the sticker manager. When opened from page 3, stickers
            // always get null.
            if(detectType == 0) {
                StickersManager.getInstance().setFacesData(mOpenedFromPage == 3 ? null : data);
                return;
            }
            if (detectType == 1) {
                // While music plays and detection is not paused, NodHead is cleared on every face
                // before the stickers see the data.
                if (mIsPlayingMusic && !mIsPauseDetect && data != null && !data.isEmpty()) {
                    for (int i = 0; i < data.size(); i++) {
                        PocoFace face = data.get(i);
                        if (face != null) {
                            face.NodHead = false;
                        }
                    }
                }
                // Paused detection sends null, so stickers get no faces at all.
                StickersManager.getInstance().setFacesData(mIsPauseDetect ? null : data);
                if (mCameraGLSurfaceView != null && !mIsUpdateSuccess) {
                    mIsUpdateSuccess = true;
                    // Held in a final local so the runnable can use it; the upload runs later on
                    // the GL thread.
                    final byte[] tempData = previewData;
                    mCameraGLSurfaceView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            if (mCameraGLSurfaceView != null) {
                                mCameraGLSurfaceView.getRenderer().updatePreviewFrame(tempData, dataWidth, dataHeight);
                            }
                            mIsUpdateSuccess = false;
                        }
                    });
                }
            }
        }

        @Override
        public void onDetectFinish(int detectType, final RectF[] facesRectData) {
            if (mPageHandler != null) {
                mPageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        RectF face = null;
                        int cpx = 0;
                        int cpy = 0;
                        // Page 3 always counts zero faces. Otherwise the count includes every
                        // entry, but only the first rect drives the voice guide.
                        if (mOpenedFromPage != 3 && facesRectData != null) {
                            if (facesRectData != null && facesRectData.length > 0 && facesRectData[0] != null) {
                                face = facesRectData[0];
                                cpx = (int) (face.left + face.right / 2.0f);
                                cpy = (int) (face.top + face.bottom / 2.0f);
                            }
                            mFaceCount = facesRectData.length;
                        } else {
                            mFaceCount = 0;
                        }
                        if (mFaceRectView != null) {
                            mFaceRectView.setFaceDegree(mFaceRotateDegree);
                            if (mOpenedFromPage == 1) {
                                mFaceRectView.setFaceFocusType(1);
                            } else {
                                mFaceRectView.setFaceFocusType(0);
                            }
                            if (mFaceCount == 0) {
                                mFaceRectView.clearAll();
                            } else {
                                mFaceRectView.setFaceData(facesRectData);
                            }

                        }
                        // The voice guide needs a face whose right and bottom are both nonzero.
                        if (mCameraSound != null && face != null && face.right != 0 && face.bottom != 0) {

                            // Guidance runs only for camera id 0, only when no camera switch is in
                            // progress, and only when faceGuideTakePicture is on.
                            if (mCurrentCameraId == 0
                                    && !isSwitchCamera
                                    && CameraConfig.getInstance().getBoolean("faceGuideTakePicture")) {
                                // 语音引导：按人脸位置提示移动方向，居中时自动拍照
                                AudioControlUtils.pauseOtherMusic(getContext());
                                // The view is split into thirds, and horizontal position is
                                // checked before vertical. At 1080x1440, cpx below 360 plays 2 and
                                // above 720 plays 4; otherwise cpy below 480 plays 3 and above 960
                                // plays 5.
                                if (cpx < mCameraViewWidth / 3) {
                                    mCameraSound.playSound(0, 2);
                                } else if (cpx > mCameraViewWidth / 3 * 2) {
                                    mCameraSound.playSound(0, 4);
                                } else if (cpy < mCameraViewHeight / 3) {
                                    mCameraSound.playSound(0, 3);
                                } else if (cpy > mCameraViewHeight / 3 * 2) {
                                    mCameraSound.playSound(0, 5);
                                } else {
                                    // A centred face triggers capture only when no prompt is
                                    // playing, so a capture never starts over a sound.
                                    if(!mCameraSound.soundIsBusy) {
                                        takePictureAfterFaceDetectSuccess();
                                    }

                                }
                            }
                        }
                    }
                });
            }
        }
    };

    public AbsDownloadMgr.DownloadListener mDownloadListener = new AbsDownloadMgr.DownloadListener() {
        @Override
        public void OnDataChange(int type, int regid, IDownload[] cur_res_list) {
            // Only reacts when the first resource has m_type 2 and the change is for filters; it
            // then reloads the filter list.
            if (cur_res_list != null && ((BaseRes) cur_res_list[0]).m_type == 2) {
                if (type == ResType.FILTER.GetValue()) {
                    if (mCameraLayout != null) {
                        mCameraLayout.downloadCameraFilterRecyclerData();
                    }

                }

            }
        }
    };

    public CameraPageAD75(Context context, BaseSite site){
        super(context, site);
        mContext = context;
        mPageSite = (CameraPageSiteAD75) site;
        mPageHandler = new PageHandler();
        mRecordVideoEnable = true;
        // Video recording is turned off below API 18.
        if(Build.VERSION.SDK_INT < 18)
        {
            mRecordVideoEnable = false;
        }

        CameraConfig.getInstance().initAll(getContext());

        // On mismatch, SettingInfoMgr wins and CameraConfig is overwritten.
        if(CameraConfig.getInstance().getBoolean("actualBeauty") !=
                SettingInfoMgr.GetSettingInfo(getContext()).GetActualBeautyState()) {
            CameraConfig.getInstance().saveData("actualBeauty",
                    SettingInfoMgr.GetSettingInfo(getContext()).GetActualBeautyState());
        }

        // noSound is stored as the inverse of the sound setting, so equal values mean they
        // disagree. For example, sound on (true) with noSound true gets rewritten to noSound
        // false.
        if(CameraConfig.getInstance().getBoolean("noSound") ==
                SettingInfoMgr.GetSettingInfo(getContext()).GetCameraSoundState()) {
            CameraConfig.getInstance().saveData("noSound",
                    !SettingInfoMgr.GetSettingInfo(getContext()).GetCameraSoundState());
        }

        mTickSoundEnable = SettingInfoMgr.GetSettingInfo(getContext()).GetTickSoundState();

        // A missing preference yields -1, which makes mStartMode 1.
        mStickerId = getContext().getSharedPreferences("sticker_config", Context.MODE_PRIVATE).getInt
                ("sticker_id", -1);
        if (mStickerId < 0) {
            this.mStartMode = 1;
        }

        // Runs after the settings sync above, so CameraConfig already holds the reconciled values
        // when the views are built.
        initView();
        TongJiUtils.onPageStart(getContext(), R.string.拍照);
    }
}
