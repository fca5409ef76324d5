package cn.garmevio.camera2;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import cn.garmevio.camera.CameraAllCallback;
import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera.CameraPopSetting;
import cn.garmevio.camera.CameraSound;
import cn.garmevio.camera.FaceRectView;
import cn.garmevio.camera.ICameraView;
import cn.garmevio.camera.site.CameraPageSite;
import cn.garmevio.camera2.tailorview.AdjustView;
import cn.garmevio.camera2.tailorview.TailorMadeViewV2;
import cn.garmevio.dynamicSticker.StickerSoundManager;
import cn.garmevio.dynamicSticker.StickersManager;
import cn.garmevio.dynamicSticker.newSticker.CameraStickerUIV2;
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
import cn.garmevio.resource.IDownload;
import cn.garmevio.resource.ResType;
import cn.garmevio.setting.SettingInfoMgr;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.statistics.TongJiUtils;
import cn.garmevio.tianutils.ShareData;
import java.util.ArrayList;

import my.zaldeZo.R;

public class CameraPage extends IPage implements CameraAllCallback, CameraControlListenerV2, View.OnTouchListener, View.OnLongClickListener, CameraRecordRenderer.OnCaptureFrameListener, StickerSelectedViewV2.OnShowLimitResViewListener, CameraPageControlListener, AdjustView.OnParamsListener, TailorMadeViewV2.OnTailorMadeStateListener
{
    private CameraLayoutV2 mCameraLayout;
    private ICameraView mCameraView;
    private CameraSound mCameraSound;

    private CameraPopSetting mCameraPopSetting;//设置界面
    private PopupWindow mCameraPopSettingMenu;


    private FaceRectView mFaceRectView;
    private CameraStickerUIV2 mCameraStickerControl;

    private CameraGLSurfaceView mCameraGLSurfaceView;
    private NewSurfaceView mPreviewView;
    private RatioBgView mRatioBgView;
    private CameraBottomControlV2 mCameraBottomControl;
    private CameraTopControlV3 mCameraTopControl;
    private int mFaceCount;
    private int mFaceRotateDegree;

    private int mOpenedFromPage;
    private boolean mIsPauseDetect;
    private int mStartMode = -1;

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
    private final int MSG_TIMER_COUNT_DOWN = 11;
    private final int MSG_CANCEL_TAKE_PICTURE = 12;

    private Context mContext;
    private CameraPageSite mPageSite;
    private PageHandler mPageHandler;
    private boolean mIsGIFPreviewBack = false;
    private Rect mFocusArea;
    private float mCurrentRatio = 4f / 3f;
    private int mCameraViewWidth = ShareData.getScreenW();
    /**
     * The default is a 4:3 portrait preview at full screen width. For example, a width of 1080
     * gives a height of 1440.
     */
    private int mCameraViewHeight = (int) (mCurrentRatio * ShareData.getScreenW());
    private boolean touchCapture; // 触屏拍照
    private int mUpCutHeight;//需要上截掉的高度
    private String mCurrentFlashMode = "off";
    private int mCurrentTimerMode; // 定时拍摄
    private int mTimerCounts = 0;
    private int mCurrentCameraId;
    private boolean isSwitchCamera;
    private float mFilterRatio;

    private int picturePatchDegree = 90;
    private int tempPreviewDegree = 0; // 预览 temp degree
    private int tempPictureDegree = 0; // 拍照 temp degree

    private int mFilterBeautifyProcessMask = 7;
    private int mMaskBg = Color.WHITE;

    private int frameCount = 0;

    public AbsDownloadMgr.DownloadListener mDownloadListener = new AbsDownloadMgr.DownloadListener()
    {
        /**
         * 滤镜素材获取回调
         */
        @Override
        public void OnDataChange(int resType, int downloadId, IDownload[] paths)
        {
            // Filter data is refreshed only when the first downloaded item has m_type 2 and the
            // type is FILTER.
            if(paths != null && ((BaseRes) paths[0]).m_type == 2)
            {
                if(resType == ResType.FILTER.GetValue())
                {
                    if(mCameraLayout != null)
                    {
                        mCameraLayout.downloadCameraFilterRecyclerData();
                    }
                }
            }
        }
    };


    private int mStickerId = -1;
    private int mStickerCategoryId = -1;

    private int mVideoWidth = 540;
    private int mVideoHeight = 960;

    private boolean mGifUseNewSize = true;  //true:新尺寸  false:老尺寸
    private int mGifPreviewWidth = 480;
    private int mGifPreviewHeight = 640;
    private int mGifWidth = 240;
    private int mGifHeight = 240;
    private int mGifVideoWidth = 540;
    private int mGifVideoHeight = 540;

    //定制相关
    private boolean isTailorMade = false;
    private boolean isQuickSettingTailorMade = false;
    private boolean isTailorMadeSetting = false;
    private boolean isHideTailorMade = false;

    private StickerSoundManager mStickerSoundManager;
    private String mCameraPermissionHelperUrl = "http://wap.app.example/beauty_camera/prod/public/index.php?r=Softtext/Guidance&key=";

    private int mCameraStickerType = -1;
    private float mTouchX1 = 0f;
    private float mTouchY1 = 0f;
    private boolean mLongTouch = true;

    /**
     * 录像
     */
    private boolean mRecordVideoEnable = true;
    private int mRecordState = 0;
    private boolean mTickSoundEnable;

    public CameraPage(Context context, BaseSite site)
    {
        super(context, site);
        mContext = context;
        mPageSite = (CameraPageSite) site;

        mPageHandler = new PageHandler();

        /**
         * 视频最低录制版本为18
         */
        if(Build.VERSION.SDK_INT < 18)
        {
            mRecordVideoEnable = false;
        }

        CameraConfig.getInstance().initAll(getContext());

        // The setting manager's beauty state takes priority. The config is written only when it
        // differs.
        if(CameraConfig.getInstance().getBoolean("actualBeauty") != SettingInfoMgr.GetSettingInfo(getContext()).GetActualBeautyState())
        {
            CameraConfig.getInstance().saveData("actualBeauty", SettingInfoMgr.GetSettingInfo
                    (getContext()).GetActualBeautyState());
        }

        // The stored noSound flag is the inverse of the camera sound setting. If the two are
        // equal, they are out of sync. For example, sound on means noSound must be false, so the
        // negated value is saved.
        if(CameraConfig.getInstance().getBoolean("noSound") == SettingInfoMgr.GetSettingInfo
                (getContext()).GetCameraSoundState())
        {
            CameraConfig.getInstance().saveData("noSound",
                    !SettingInfoMgr.GetSettingInfo(getContext()).GetCameraSoundState());
        }
        mTickSoundEnable = SettingInfoMgr.GetSettingInfo(getContext()).GetTickSoundState();

        mStickerId = getContext()
                .getSharedPreferences("sticker_config", Context.MODE_PRIVATE)
                .getInt("sticker_id", -1);
        // A stored sticker id is missing when it reads as the -1 default. Only in that case is
        // mStartMode set to 1.
        if(mStickerId < 0)
        {
            mStartMode = 1;
        }

        mStickerSoundManager = StickerSoundManager.getInstance();
        // The manager is initialised before its listener is set.
        mStickerSoundManager.init(getContext());
        mStickerSoundManager.setMediaPlayerListener(new MyStickerSoundListener());

        //tailor made
        boolean tailorMadeSwitch = CameraConfig.getInstance().getBoolean("tailorMadeSwitch");
        // Tailor-made params and the config syncs above are set before initView runs.
        initTailorMadeParams(tailorMadeSwitch);

        initView();

        TongJiUtils.onPageStart(getContext(), R.string.拍照);
    }


    private RatioBgView.OnRatioChangeListener mOnRatioChangeListener = new RatioBgView.OnRatioChangeListener()
    {
        @Override
        public void onRatioChange(float ratio)
        {
            // The ratio is compared exactly with 1f. Any other value is treated as 4:3. It is
            // persisted as 1 for square and 0 otherwise.
            boolean isSameWidthHeight = (ratio == 1f);
            if(isSameWidthHeight)
            {
                mCurrentRatio = 1f;
            }
            else
            {
                mCurrentRatio = 4f / 3f;
            }

            CameraConfig.getInstance().saveData("previewRatio", isSameWidthHeight ? 1 : 0);

            if(mCameraLayout != null)
            {
                // touchArea holds the preview's top and bottom. The focus area spans the full
                // screen width between them, and the top becomes the height cut from above.
                final int[] touchArea = mRatioBgView.getPreviewArea();
                mUpCutHeight = touchArea[0];
                mFocusArea = new Rect(0, touchArea[0], ShareData.getScreenW(), touchArea[1]);
                mCameraTopControl.SetBgBtnType(mRatioBgView.getRatio());
                // The source is always treated as 4:3. Only the target ratio changes.
                mPreviewView.changePreviewRatio(4f / 3f, mCurrentRatio);
            }

            resetSettingToastLocation();

            // The filter ratio is updated before updateFilterRatioAndOrientation reads it.
            mFilterRatio = mCurrentRatio;

            updateFilterRatioAndOrientation();
        }
    };


    private CameraPopSetting.OnQuickSettingClickListener mOnQuickSettingListener = new CameraPopSetting.OnQuickSettingClickListener()
    {
        @Override
        public void onQuickSettingCaptureTimer(int captureMode)
        {
            CameraConfig.getInstance().saveData("timerMode", captureMode);
            mCurrentTimerMode = captureMode;
            // Values 1, 2 and 10 have their own toasts. Any other value shows the "off" toast, but
            // the raw value is still saved and used.
            if(captureMode == 1)
            {
                showSettingToast(getResources().getString(R.string.camerapage_setting_capture_time_1s));
            }
            else if(captureMode == 2)
            {
                showSettingToast(getResources().getString(R.string.camerapage_setting_capture_time_2s));
            }
            else if(captureMode == 10)
            {
                showSettingToast(getResources().getString(R.string.camerapage_setting_capture_time_10s));
            }
            else
            {
                showSettingToast(getResources().getString(R.string.camerapage_setting_capture_time_off));
            }
            closeSettingMenu();
        }

        @Override
        public void onQuickSettingTouchCaptureMode(boolean openTouchCapture)
        {
            mCameraPopSetting.setTouchCaptureState(openTouchCapture);
            touchCapture = openTouchCapture;
            CameraConfig.getInstance().saveData("touchCapture", openTouchCapture);
            if(openTouchCapture)
            {
                showSettingToast(getResources().getString(R.string.camerapage_setting_touch_capture_on));
            }
            else
            {
                showSettingToast(getResources().getString(R.string.camerapage_setting_touch_capture_off));
            }
            closeSettingMenu();
        }

        @Override
        public void onQuickSettingVoiceTip(boolean openVoiceTip)
        {
            mCameraPopSetting.setVoiceTipState(openVoiceTip);
            // Voice tip is stored twice, as a boolean and as 1/0. The boolean faceGuideTakePicture
            // key is what gates face-guided capture.
            CameraConfig.getInstance().saveData("faceGuideTakePicture", openVoiceTip);
            CameraConfig.getInstance().saveData("voiceGuide", openVoiceTip ? 1 : 0);
            showOpenSoundTip(openVoiceTip, true);
            closeSettingMenu();
            if(openVoiceTip)
            {
                TongJi2.AddCountByRes(getContext(), R.integer.拍照_设置_语音提示开);
            }
            else
            {
                TongJi2.AddCountByRes(getContext(), R.integer.拍照_设置_语音提示关);
            }
        }

        @Override
        public void onQuickSettingBeauty(boolean openBeauty)
        {
            // Beauty is written to both the config and the setting manager, so the constructor's
            // sync check finds them equal next time.
            mCameraPopSetting.setBeautyState(openBeauty);
            mCameraView.setBeautyEnable(openBeauty);
            CameraConfig.getInstance().saveData("actualBeauty", openBeauty);
            SettingInfoMgr.GetSettingInfo(getContext()).SetActualBeautyState(openBeauty);
            if(openBeauty)
            {
                showSettingToast(getResources().getString(R.string.camerapage_setting_beauty_on));
            }
            else
            {
                showSettingToast(getResources().getString(R.string.camerapage_setting_beauty_off));
            }
            closeSettingMenu();
        }

        @Override
        public void onQuickSettingMore()
        {
            // "More" only dismisses the popup. No setting is changed here.
            mCameraPopSettingMenu.dismiss();
        }

        @Override
        public void onQuickSettingTailorMade()
        {
            // Tailor-made mode hides the ratio background, the popup, any open sticker page and
            // the filter list, so none of them stay over its view.
            setRatioBgView(false);
            mCameraPopSettingMenu.dismiss();
            if(mCameraStickerControl != null)
            {
                mCameraStickerControl.CloseOpenedPage();
            }
            if(mCameraBottomControl != null)
            {
                mCameraBottomControl.setColorFilterListVisible(false);
            }
        }
    };

    private OnDrawStickerResListener mOnDrawStickerResListener = new OnDrawStickerResListener()
    {
        @Override
        public void onPlayAnimMusic(int playType)
        {
            Log.d("bbb", "CameraPage --> onPlayAnimMusic: " + playType);
            // Only types 1 (start) and 0 (stop) are handled. Other values are ignored. Both are
            // posted to mPageHandler, not run on the drawing caller's thread.
            if(playType == 1)
            {
                if(mPageHandler != null)
                {
                    mPageHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            startAnimSound();
                        }
                    });
                }
            }
            else if(playType == 0)
            {
                if(mPageHandler != null)
                {
                    mPageHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            stopAnimSound();
                        }
                    });
                }
            }
        }

        @Override
        public void onPlayActionMusic(final String action)
        {
            Log.d("bbb", "CameraPage --> onPlayActionMusic: action :" + action);
            if(mPageHandler != null)
            {
                // The action string is passed through to the sound call on mPageHandler's thread.
                mPageHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        startFaceActionSound(action);
                    }
                });
            }
        }

        @Override
        public void onPlayActionAnimMusic(String action, int playType)
        {
            Log.d("bbb", "CameraPage --> onPlayActionAnimMusic: action :" + action + ", state:" + playType);
        }

        @Override
        public void onAnimStateChange(int playType)
        {

        }

        @Override
        public void onAnimTrigger(int playType)
        {

        }

        @Override
        public int getPlayState(int stickerType)
        {
            return getSoundPlayState(stickerType);
        }
    };


    private DetectThread.DetectCallback mDetectCallback = new DetectThread.DetectCallback()
    {
        private boolean mIsUpdateSuccess;

        @Override
        public void onDetectFinish(int requestId, ArrayList<PocoFace> faces, final byte[] data, final int imgWidth, final int imgHeight)
        {
            // 面部识别
            if(requestId == 0)
            {
                // Request 0 carries only face data. In page mode 3 the stickers get null instead
                // of faces.
                StickersManager.getInstance().setFacesData(mOpenedFromPage == 3 ? null : faces);
            }
            else if(requestId == 1)
            {
                // Request 1 also carries the raw frame. While detection is paused, stickers get
                // null faces, but the frame is still uploaded.
                StickersManager.getInstance().setFacesData(mIsPauseDetect ? null : faces);
                // Acts as a gate so that only one preview-frame upload is queued on the GL thread
                // at a time. Frames that finish detection while an upload is still pending are
                // dropped, not queued.
                if(mCameraGLSurfaceView != null && !mIsUpdateSuccess)
                {
                    mIsUpdateSuccess = true;
                    mCameraGLSurfaceView.queueEvent(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // The view may be gone by the time the GL thread runs this, so it is
                            // checked again here.
                            if(mCameraGLSurfaceView != null)
                            {
                                mCameraGLSurfaceView.getRenderer().updatePreviewFrame(data, imgWidth, imgHeight);
                            }
                            // Cleared inside the GL runnable, so the next detected frame can be
                            // queued only after this upload has run.
                            mIsUpdateSuccess = false;
                        }
                    });
                }
            }
        }

        @Override
        public void onDetectFinish(final int requestId, final RectF[] facesRectData)
        {
            if(mPageHandler != null)
            {
                // UI and sound work is moved onto mPageHandler's thread instead of running on the
                // detect callback's thread.
                mPageHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        int cpx = 0, cpy = 0;
                        RectF face = null;
                        // gif 类型不接收面部数据
                        if(mOpenedFromPage == 3 || facesRectData == null)
                        {
                            mFaceCount = 0;
                        }
                        else
                        {
                            if(facesRectData.length > 0 && facesRectData[0] != null)
                            {
                                face = facesRectData[0];
                                cpx = (int) ((face.left + face.right / 2f));
                                cpy = (int) ((face.top + face.bottom / 2f));
                            }
                            // Counts every array entry, even null ones. Only entry 0 is used for
                            // the guidance position.
                            mFaceCount = facesRectData.length;
                        }
                        if(mFaceRectView != null)
                        {
                            mFaceRectView.setFaceDegree(mFaceRotateDegree);
                            // Focus type 1 is used only when the page was opened in mode 1. All
                            // other modes use 0.
                            if(mOpenedFromPage == 1)
                            {
                                mFaceRectView.setFaceFocusType(1);
                            }
                            else
                            {
                                mFaceRectView.setFaceFocusType(0);
                            }
                            if(mFaceCount == 0)
                            {
                                mFaceRectView.clearAll();
                            }
                            else
                            {
                                mFaceRectView.setFaceData(facesRectData);
                            }
                        }

                        // Voice guidance runs only when all of these hold: a face with non-zero
                        // right and bottom, camera id 0, no camera switch in progress, and the
                        // faceGuideTakePicture setting turned on.
                        if(mCameraSound != null && (face != null && face.right != 0 && face.bottom != 0) && (mCurrentCameraId == 0 && !isSwitchCamera && CameraConfig.getInstance().getBoolean("faceGuideTakePicture")))
                        {
                            AudioControlUtils.pauseOtherMusic(getContext());

                            // The view is split into thirds using integer division. With a width
                            // of 1080 the bounds are 360 and 720. With a height of 1000 they are
                            // 333 and 666, because 1000 / 3 * 2 floors before multiplying. The
                            // horizontal checks come first, so a face that is both left and high
                            // only gets the left prompt.
                            if(cpx < mCameraViewWidth / 3)
                            {
                                mCameraSound.playSound(0, 2);
                            }
                            else if(cpx > (mCameraViewWidth / 3 * 2))
                            {
                                mCameraSound.playSound(0, 4);
                            }
                            else if(cpy < mCameraViewHeight / 3)
                            {
                                mCameraSound.playSound(0, 3);
                            }
                            else if(cpy > (mCameraViewHeight / 3 * 2))
                            {
                                mCameraSound.playSound(0, 5);
                            }
                            else
                            {
                                // Capture fires only when the face lies in the middle third both
                                // ways and no sound is currently playing.
                                if(!mCameraSound.soundIsBusy)
                                {
                                    takePictureAfterFaceDetectSuccess();
                                }
                            }
                        }
                    }
                });
            }
        }

    };

}
