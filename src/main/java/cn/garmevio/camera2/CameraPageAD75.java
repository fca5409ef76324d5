/*
 * Runs a full-screen camera page that switches between a photo mode (mOpenedFromPage 0) and a
 * sticker and video recording mode (mOpenedFromPage 3) on top of an OpenGL camera view. The
 * constructor builds the preview and control layouts. SetData reads the launch parameters and the
 * state that onClose left in the site params, creates the camera view and, after the opening
 * animation or a short delay, opens the camera and configures the widgets. Preview frames feed a
 * DetectThread whose face results drive sticker placement, face boxes and voice-guided capture.
 * Shutter input runs through PageHandler messages for countdown, capture and cancel, photos are
 * saved on a worker thread before going to the site, and renderer changes are queued onto the GL
 * thread with queueEvent. onPause, onResume and onClose release and rebuild the camera, sound,
 * recorder and detection resources.
 */
package cn.garmevio.camera2;
import cn.garmevio.camera.PatchDialogV2;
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
import cn.garmevio.camera.SoundPlayer;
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
import cn.garmevio.setting.SettingInfo;
import cn.garmevio.setting.SettingInfoMgr;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.statistics.TongJiUtils;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.video.MixRecord;
import cn.garmevio.video.RecordManager;
import java.util.ArrayList;
import my.zaldeZo.R;
import android.app.Activity;
import cn.garmevio.camera.CameraView;
import cn.garmevio.home.home4.camaraAnimation.TransitionPage;
import cn.garmevio.resource.FilterResMgr;
import cn.garmevio.system.SysConfig;
import cn.garmevio.system.TagMgr;
import cn.garmevio.utils.MemoryTipDialog;
import cn.garmevio.utils.Utils;
import cn.garmevio.widget.AlertDialogV1;
import java.util.HashMap;
import my.zaldeZo.PocoCamera;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import cn.garmevio.utils.DrawableUtils;
import android.content.DialogInterface;
import android.view.Window;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import cn.garmevio.camera.CameraAudioUtils;
import cn.garmevio.dynamicSticker.FaceAction;
import cn.garmevio.exception.ExceptionData;
import cn.garmevio.dynamicSticker.FaceShapeType;
import cn.garmevio.resource.VideoStickerRes;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.YuvImage;
import cn.garmevio.imagecore.ImageUtils;
import cn.garmevio.utils.FileUtil;
import cn.garmevio.video.OnRecordListener;
import cn.garmevio.video.encoder2.MediaMuxerWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.RelativeLayout;
import cn.garmevio.image.PocoDetector;
import cn.garmevio.video.OnRecordMixListener;
import java.util.Date;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import java.nio.IntBuffer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import cn.garmevio.camera.ImageFile2;
import cn.garmevio.filterBeautify.FilterBeautifyInfo;
import cn.garmevio.filterBeautify.FilterBeautifyProcessor;
import cn.garmevio.resource.LimitRes;

public class CameraPageAD75 extends IPage implements CameraAllCallback, CameraControlListenerV2, View.OnTouchListener, View.OnLongClickListener,CameraRecordRenderer
        .OnCaptureFrameListener,CameraPageControlListener,StickerSelectedViewV2.OnShowLimitResViewListener{
    /**
     * Values for mCameraType: 0 makes addCameraViewByType build a plain CameraView, and 1 builds a
     * CameraGLSurfaceView with a record renderer. SetData sets mCameraType to 1 before the view is
     * created.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_OPEN_GL = 1;

    private static final String TAG = "bbb";
    private Context mContext;
    /**
     * Main-thread handler that dispatches the numeric message codes listed below and runs posted
     * UI work. onClose sets it to null, which is why later callbacks test it before use.
     */
    private PageHandler mPageHandler;
    /**
     * Overlay holding the top control bar and the bottom UI. Its setButtonClickable flag is the
     * main gate that blocks shutter, settings and switch clicks while the camera is busy.
     */
    private CameraLayoutAD75 mCameraLayout;
    /**
     * Active camera view. It hands out the CameraWrapper stored in mCamera and receives the patch
     * mode, preview degree, beauty and filter switches.
     */
    private ICameraView mCameraView;
    private BrightnessUtils mBrightnessUtils;
    private Toast mBrightnessToast;
    private MsgToast mMsgToast;
    private boolean mAudioEnable;
    private boolean mRecordVideoEnable;
    /**
     * Created only by initMyRecord, that is in recording mode on devices where mRecordVideoEnable
     * holds, so every use checks it for null.
     */
    private RecordManager mRecordManager;
    /**
     * Filled by the listener from initOnRecordMixListener with video and background-audio start
     * and end times. It is then passed as mix_info to the video preview page.
     */
    private MixRecord.MixInfo mMixInfo;
    /**
     * Built lazily by onPreviewFrame when detection is due. resumeResource drops the reference so
     * a fresh thread is built after a pause, and recycleResource stops the old one.
     */
    private DetectThread mDetectThread;
    private int mFaceCount;
    private CameraTopControlV2 mCameraTopControl;
    /**
     * Preview size matched to the frame buffer length on the first frame. It is set back to null
     * after a camera switch so the new camera's size is looked up again.
     */
    private Camera.Size mCurrentPreviewSize;
    private FaceRectView mFaceRectView;
    private FocusRectView mFocusRectView;
    private CameraPageSiteAD75 mPageSite;
    private PowerManager.WakeLock mWakeLock;
    private CountDownView mCountDownView;
    private SoundPlayer mCameraSound;
    private boolean mTickSoundEnable;
    private CameraWrapper mCamera;
    private FrameLayout mSurfaceView;
    private TextView mEmptyMask;

    private CameraBottomUI mCameraBottomUI;

    /**
     * Index of the last exposure step reached during a vertical swipe. Each change of one step
     * changes exposure by one unit.
     */
    private int mLastDyStep;
    /**
     * Y position where the last exposure step was applied, so the direction of the next step is
     * measured from there rather than from the touch-down point.
     */
    private float mTouchY2;
    /**
     * Last Y seen while moving. onLongClick compares it with mTouchY1 to decide whether the finger
     * stayed still enough to start recording.
     */
    private float mTouchY3;
    private int mTouchCount;
    private boolean mLastTouchState;
    /**
     * State of the shutter touch cycle handled in onClickShutter and onLongClick: 0 idle, 1 after
     * a first shutter call, 2 after a second, and 3 after a long press started recording.
     */
    private int mTouchMode;
    /**
     * Height-to-width ratio of the rendered area, such as 1.0, 1.3333334 or 1.7777778.
     * updateFilterRatioAndOrientation hands the renderer its inverse.
     */
    private float mFilterRatio;
    /**
     * Index into the layout's filter list. Horizontal flicks move it by one and wrap at both ends.
     */
    private int mColorFilterPos;

    /**
     * Filter currently applied. Its id is saved as cameraFilterId on capture and sent along to the
     * next page.
     */
    private FilterRes mCurrentFilterRes;
    private AppUpdateTips mAppUpdateTips;

    //根据相机页面启动时打开的不同页面 显示不同的数据
    private int mOpenedFromPage = 0; //从哪个页面进来，默认从首页进来
    /**
     * Set by the first preview frame so that message 4, the first-frame setup, is sent only once
     * per page.
     */
    private boolean isFirstInit;
    private boolean isBusiness;
    /**
     * Gates face detection in onPreviewFrame. isNeedFaceDetection sets it from mCameraMode,
     * showOpenSoundTip forces it on, and the countdown turns it off at the moment of capture.
     */
    private boolean isNeedFaceDetect;
    private boolean isPageClose;
    /**
     * Orientation patch mode. Touch capture and the timer are off, the saved filter is replaced by
     * id 0, and captured pictures go to the patch dialog instead of the save thread.
     */
    private boolean isPatchMode;
    /**
     * True from the shutter press until onPictureTaken or message 12 clears it. While it is set,
     * close, settings, camera switch and gallery clicks are ignored, and a second shutter press
     * cancels the capture.
     */
    private boolean doTakePicture;
    private CameraGLSurfaceView mCameraGLSurfaceView;
    /**
     * Message codes handled by PageHandler. The senders pass the same numbers as literals, for
     * example 11 for a countdown tick and 12 to cancel a capture.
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

    /**
     * Last renderer frame with a frame type other than 1 and 2, scaled to the video size. It
     * serves as the video preview thumbnail; when it is null, a thumbnail is read from the
     * recorded file instead.
     */
    private Bitmap mVideoBG;
    /**
     * Set by onUiInitFinish and resumeResource, and consumed by the next preview frame, which
     * calls requestRendererParams(false) once.
     */
    private boolean mCanSetRendererParams;//可以设置相机渲染器参数
    /**
     * Set when a recording stops after less than 500 ms without producing a file. The stop handler
     * or the next onPrepare then turns that press into a single-frame capture.
     */
    private boolean mCanCaptureFrameAfterPrepare;
    private boolean mCanClosePage;
    private boolean mIsChangeMode;//正在切换模式
    private int mCameraType;
    /**
     * Persisted camera mode. Value 6 enables face detection through isNeedFaceDetection;
     * initCameraId stores 1 for a back-camera start and 6 for a front-camera start.
     */
    private int mCameraMode;
    private boolean mIsClickPatchBtn;
    /**
     * Requested start camera. -1 keeps the last camera, 0 forces camera 0 in mode 1, and any other
     * value is used as the camera id with mode 6. The constructor sets 1 when no sticker id has
     * been saved.
     */
    private int mStartMode = -1;
    /**
     * Shape filter id taken from the selected sticker, with 0 meaning none. When it is positive,
     * mStickerDealWithShape is true and the renderer's own face adjust and shape passes are turned
     * off.
     */
    private int mShapeTypeId;
    private boolean mStickerDealWithShape;
    /**
     * Set when the page was launched with patchCamera 0 or 1. After that camera's patch finishes,
     * the dismiss handler switches to the other camera and starts the patch flow again.
     */
    private boolean patchOtherCamera;
    /**
     * Stops face detection while the gallery is open or after an activity result. It is cleared by
     * resumeResource and by onPageResult for site 65.
     */
    private boolean pauseFaceDetect;
    /**
     * True from a camera switch or mode change until the first preview frame of the reopened
     * camera. It blocks the shutter, and that frame resets the tracker and the focus ratio.
     */
    private boolean isSwitchCamera;
    private int mFaceRotateDegree;
    /**
     * Screen orientation index from 0 to 3, derived from the rotation in
     * onScreenOrientationChanged and passed to the renderer and StickersManager.
     */
    private int mScreenOrientation;
    /**
     * Timer that dismisses the settings popup 4 seconds after it was opened or last used.
     */
    private CountDownTimer mSettingCountDownTimer;
    private int mCurrentTimerMode;//当前拍照时的倒计时模式;0--不开启倒计时 1--1s 2--2s 10--10s
    private boolean mIsGIFPreviewBack = false;
    private float mCurrentRatio = 4.0f / 3.0f;//当前处于几比几模式
    /**
     * View size starts at screen width by 4:3, so a width of 1080 gives a height of 1440. Mode
     * changes recompute it from the preview or video aspect.
     */
    private int mCameraViewWidth = ShareData.getScreenW();
    private int mCameraViewHeight = (int) (mCurrentRatio * ShareData.getScreenW());
    private String mCurrentFlashMode = Camera.Parameters.FLASH_MODE_OFF;
    /**
     * Seconds left on the countdown. Message 11 shows the value, decrements it and re-sends itself
     * every second until it reaches 0.
     */
    private int mTimerCounts = 0;
    private int picturePatchDegree = 90;//拍照时图片矫正成竖向需要转动的角度
    /**
     * Top offset of the visible preview area returned by changePreviewRatio. It is used as the
     * crop offset when saving and is sent to the renderer together with the ratio.
     */
    private int mUpCutHeight;
    /**
     * Preview and picture rotations chosen in the patch dialogs. savePatchConfig writes them for
     * the current camera.
     */
    private int tempPreviewDegree = 0;
    private int tempPictureDegree = 0;
    private int mFilterBeautifyProcessMask = 0x07;//从低位开始，第一位表示 美颜，第二位表示裁剪拍摄，第三位表示滤镜
    /**
     * Background color of the camera view and of the switch mask; -1 as an ARGB int is opaque
     * white. Message 4 clears the view background to transparent on the first frame.
     */
    private int mMaskBg = -1;
    private int frameCount = 0;//surface第几次刷新
    private OnDrawStickerResListener mOnDrawStickerResListener;
    /**
     * Sticker id: -1 when nothing was saved, -2 after switching into recording mode so that
     * initViewStateByParams keeps it, 0 after clearing a sticker, otherwise the selected sticker's
     * id. recycleResource saves it to the sticker_config preferences that the constructor reads.
     */
    private int mStickerId = -1;
    /**
     * While the settings popup is open, message 10 drops incoming face data.
     */
    private boolean mIsShowSettingView;
    private boolean mHasOpenAnim;
    private boolean mHasAdjustBrightness;
    private PowerManager mPowerManager;
    /**
     * Recording frame size. 960 by 540 gives a 16:9 height ratio, which selects the 16:9 layout in
     * onUiInitFinish and onChangePageMode. GIF mode previews at 480 by 640 and records square 540
     * by 540 frames.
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
    /**
     * Five tailor values in the range 0 to 100; the renderer gets each divided by 100, so 70
     * becomes 0.7. The slider changes slots 0 to 2, and initTailorMadeParams sets slots 3 and 4 to
     * 0.
     */
    private int[] mTailorParams;
    private TailorMadeView mTailorMadeView;
    /**
     * Recording state: 0 idle and prepared, 5 recording, 7 stop requested, 10 single-frame capture
     * in progress. Some of these numbers are also passed to the renderer's setRecordState.
     */
    private int mRecordState = 0;
    private boolean mSaveDownloadState;
    private NewSurfaceView mPreviewView;
    /**
     * Base of the camera help page link. showCameraPermissionHelper appends the URL-encoded device
     * fingerprint to it.
     */
    private String mCameraPermissionHelperUrl = "http://wap.camera-help.example/beauty_camera/prod/public/index.php?r=Softtext/Guidance&key=";
    private boolean isFront;
    private boolean isPageBack;

    private int mCurrentCameraId;
    /**
     * Exposure value last set by a swipe, with 0 meaning not yet read from the camera. It survives
     * page returns through the exposureValue site param.
     */
    private int mCurrentExposureValue;
    /**
     * Visible preview rectangle between the two offsets from changePreviewRatio. Taps outside it
     * do not focus.
     */
    private Rect mFocusArea;
    /**
     * Preview width divided by view height, computed on the first frame. Tap focus falls back to 1
     * while it is 0.
     */
    private float mFocusRatio;
    private boolean mHideFilterSelector;
    private boolean mHidePhotoPickerBtn;
    private boolean mIsDoingAnim;
    private boolean mIsFilterBeautifyProcess;
    private boolean mIsGifMode;
    private boolean mIsKeepScreenOn;
    /**
     * Set when a long press interrupts a photo countdown, so the shutter call that follows the
     * release is swallowed once.
     */
    private boolean mIsLongClickToStopTakePicture;
    private boolean mIsPageResult;
    /**
     * Set by camera switches, mode changes and onPause. While it is set, face data reaching
     * StickersManager is replaced by null.
     */
    private boolean mIsPauseDetect;
    private boolean mIsPlayingMusic;
    private boolean mIsStickerPreviewBack;
    private boolean mIsTouch;
    /**
     * Time of the last record start, stop or frame capture. Shutter events arriving less than 500
     * ms later are ignored in recording mode.
     */
    private long mLastShutterTime;
    private CameraRecordRenderer mCameraRecordRenderer;

    /**
     * Touch-down position. mTouchX1 is set to -1 when the touch only folded the filter panel, so
     * the rest of that gesture neither flicks filters nor captures.
     */
    private float mTouchX1 = 0;
    private float mTouchY1 = 0;

    /**
     * Cleared when a swipe changes exposure, so that onLongClick will not start recording; it is
     * set again on release.
     */
    private boolean mLongTouch = true;

    private CameraPopSetting mCameraPopSetting;
    private Toast mSettingToast;
    private PopupWindow mCameraPopSettingMenu;

    /**
     * Quick settings handlers. Each persists its choice in CameraConfig, shows a toast and calls
     * closeSettingMenu, which restarts the 4-second auto-dismiss rather than closing at once.
     */
    private CameraPopSetting.OnQuickSettingClickListener mOnQuickSettingListener = new CameraPopSetting
            .OnQuickSettingClickListener() {
        @Override
        public void onQuickSettingCaptureTimer(int captureMode) {
            CameraConfig.getInstance().saveData("timerMode",captureMode);
            mCurrentTimerMode = captureMode;

            // Only 1, 2 and 10 have their own toast. Any other value, including 0, shows the
            // timer-off text.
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
            // The voice guide is stored under two keys: the faceGuideTakePicture boolean checked
            // by the face callback, and voiceGuide as 1 or 0.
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
            // Written both to CameraConfig and to SettingInfo. The constructor copies
            // SettingInfo's value into CameraConfig whenever the two differ.
            mCameraView.setBeautyEnable(openBeauty);
            CameraConfig.getInstance().saveData("actualBeauty",openBeauty);
            SettingInfo sign = SettingInfoMgr.GetSettingInfo(getContext());
            sign.SetActualBeautyState(openBeauty);
            if(openBeauty)
                showSettingToast(getResources().getString(R.string.camerapage_setting_beauty_on));
            else
                showSettingToast(getResources().getString(R.string.camerapage_setting_beauty_off));
            closeSettingMenu();
        }

        @Override
        public void onQuickSettingMore() {
            // Only dismisses the menu; the popup's dismiss listener restores the buttons.
            mCameraPopSettingMenu.dismiss();
        }

        @Override
        public void onQuickSettingTailorMade(){
            // The bottom UI is folded and hidden while the tailor panel occupies the bottom. The
            // panel's OK and cancel handlers make it visible again.
            showTailorMadeView();
            mCameraPopSettingMenu.dismiss();
            if (mCameraBottomUI != null)
                mCameraBottomUI.setCameraFilterViewFold();
            if (mCameraBottomUI != null)
                mCameraBottomUI.setVisibility(GONE);
        }
    };

    private boolean touchCapture;

    /**
     * Counts background music starts during one recording. The action listener starts music only
     * while the count is 0 and then raises it to 1, so a recording gets at most one start.
     */
    private int mRecordingPlayBgMusicCount = 0;
    private boolean mIsRecording = false;
    /**
     * Receives face results from DetectThread off the UI thread. One overload carries face data
     * for stickers; the other carries face rectangles for the face box and voice guidance.
     */
    private DetectThread.DetectCallback mDetectCallback = new DetectThread.DetectCallback() {
        // True while a preview-frame upload is queued on the GL thread. Frames that arrive before
        // the queued runnable resets it are not uploaded.
        private boolean mIsUpdateSuccess;

        @Override
        public void onDetectFinish(int detectType,ArrayList<PocoFace> data, byte[] previewData, int dataWidth, int dataHeight) {

            // Type 0 is requested in photo mode. The faces go to StickersManager there, except
            // that recording mode passes null.
            if(detectType == 0) {
                StickersManager.getInstance().setFacesData(mOpenedFromPage == 3 ? null : data);
                return;
            }
            if (detectType == 1) {
                // While action music plays and detection runs, the nodHead flag of every face is
                // cleared before the list reaches StickersManager.
                if (mIsPlayingMusic && !mIsPauseDetect && data != null && !data.isEmpty()) {
                    for (int i = 0; i < data.size(); i++) {
                        PocoFace face = data.get(i);
                        if (face != null && face.faceActionInfo != null) {
                            face.faceActionInfo.nodHead = false;
                        }
                    }
                }
                StickersManager.getInstance().setFacesData(mIsPauseDetect ? null : data);
                if (mCameraGLSurfaceView != null && !mIsUpdateSuccess) {
                    mIsUpdateSuccess = true;
                    // The frame buffer is captured in a final local so the queued runnable uploads
                    // this exact frame.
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
            // Face rectangles arrive off the UI thread and are handled in a post to PageHandler
            // because they touch views and sounds.
            if (mPageHandler != null) {
                mPageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        RectF face = null;
                        int cpx = 0;
                        int cpy = 0;
                        // In recording mode the face count is forced to 0 and no face is taken, so
                        // the face box clears and voice guidance does not run.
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
                            // Focus style 1 is used only when mOpenedFromPage is 1; all other
                            // values use style 0.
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
                        // Voice guidance needs a loaded sound player and a first face whose right
                        // and bottom are non-zero.
                        if (mCameraSound != null && face != null && face.right != 0 && face.bottom != 0) {

                            // Runs only on camera id 0, outside a camera switch, and with
                            // faceGuideTakePicture on.
                            if (mCurrentCameraId == 0
                                    && !isSwitchCamera
                                    && CameraConfig.getInstance().getBoolean("faceGuideTakePicture")) {
                                // 语音引导：按人脸位置提示移动方向，居中时自动拍照
                                CameraAudioFocus.requestMusicFocus(getContext());
                                // The view is split into thirds, with the horizontal checks first
                                // and then the vertical ones. With a width of 1080, cpx below 360
                                // plays prompt 2 and above 720 plays prompt 4. When the face is
                                // inside the middle third on both axes and no prompt is playing,
                                // the automatic capture starts.
                                if (cpx < mCameraViewWidth / 3) {
                                    mCameraSound.play(0, 2);
                                } else if (cpx > mCameraViewWidth / 3 * 2) {
                                    mCameraSound.play(0, 4);
                                } else if (cpy < mCameraViewHeight / 3) {
                                    mCameraSound.play(0, 3);
                                } else if (cpy > mCameraViewHeight / 3 * 2) {
                                    mCameraSound.play(0, 5);
                                } else {
                                    if(!mCameraSound.playing) {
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

    /**
     * Refreshes the camera filter list data when a download batch reports filter resources whose
     * first item has m_type 2.
     */
    public AbsDownloadMgr.DownloadListener mDownloadListener = new AbsDownloadMgr.DownloadListener() {
        @Override
        public void OnDataChange(int type, int regid, IDownload[] cur_res_list) {
            if (cur_res_list != null && ((BaseRes) cur_res_list[0]).m_type == 2) {
                if (type == ResType.FILTER.GetValue()) {
                    if (mCameraLayout != null) {
                        mCameraLayout.downloadCameraFilterRecyclerData();
                    }

                }

            }
        }
    };

    /**
     * Only builds views and syncs settings; the camera is created later by SetData, whose
     * addCameraViewByType relies on mSurfaceView set up by initView here.
     */
    public CameraPageAD75(Context context, BaseSite site){
        super(context, site);
        mContext = context;
        mPageSite = (CameraPageSiteAD75) site;
        mPageHandler = new PageHandler();
        mRecordVideoEnable = true;
        // Video recording is turned off below API 18 (JELLY_BEAN_MR2). SetData and
        // onChangePageMode then show a tips dialog instead of entering recording mode.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            mRecordVideoEnable = false;
        }

        CameraConfig.getInstance().initAll(getContext());

        // SettingInfo wins: CameraConfig's actualBeauty is overwritten whenever the two disagree.
        if(CameraConfig.getInstance().getBoolean("actualBeauty") !=
                SettingInfoMgr.GetSettingInfo(getContext()).GetActualBeautyState()) {
            CameraConfig.getInstance().saveData("actualBeauty",
                    SettingInfoMgr.GetSettingInfo(getContext()).GetActualBeautyState());
        }

        // noSound is stored as the inverse of the camera sound setting, so equal values mean the
        // two are out of step. For example, sound on (true) with noSound true rewrites noSound as
        // false.
        if(CameraConfig.getInstance().getBoolean("noSound") ==
                SettingInfoMgr.GetSettingInfo(getContext()).GetCameraSoundState()) {
            CameraConfig.getInstance().saveData("noSound",
                    !SettingInfoMgr.GetSettingInfo(getContext()).GetCameraSoundState());
        }

        mTickSoundEnable = SettingInfoMgr.GetSettingInfo(getContext()).GetTickSoundState();

        // With no saved sticker id the preference read returns -1. Start mode 1 then opens camera
        // id 1 in mode 6, unless SetData's startMode overrides it.
        mStickerId = getContext().getSharedPreferences("sticker_config", Context.MODE_PRIVATE).getInt
                ("sticker_id", -1);
        if (mStickerId < 0) {
            this.mStartMode = 1;
        }

        initView();
        TongJiUtils.onPageStart(getContext(), R.string.拍照);
    }

	/**
	 * Reads launch options and return state, then opens the camera. Values are cast straight from
	 * the map, so a key holding the wrong type throws ClassCastException, and a null stored under
	 * a boolean or int key throws on unboxing.
	 */
	@Override
	public void SetData(HashMap<String, Object> params)
	{
		// Fixed to 1, so addCameraViewByType builds the GL camera view.
		mCameraType = 1;
		int patchCamera = -1;
		if(params != null)
		{
			if(params.containsKey("hasOpenAnim"))
			{
				mHasOpenAnim = (boolean)params.get("hasOpenAnim");
			}

			if(params.containsKey("startMode"))
			{
				mStartMode = (int)params.get("startMode");
			}

			if(params.containsKey("openedFromPage"))
			{
				mOpenedFromPage = (int)params.get("openedFromPage");
			}

			if(params.containsKey("patchCamera"))
			{
				patchCamera = (int)params.get("patchCamera");
			}

			if(params.containsKey("hidePhotoPickerBtn"))
			{
				mHidePhotoPickerBtn = (boolean)params.get("hidePhotoPickerBtn");
			}
			if(params.containsKey("hideFilterSelector"))
			{
				mHideFilterSelector = (boolean)params.get("hideFilterSelector");
			}
			if(params.containsKey("isBusiness"))
			{
				isBusiness = (boolean)params.get("isBusiness");
			}
			if(params.containsKey("tailor_made_camera"))
			{
				isTailorMade = (boolean)params.get("tailor_made_camera");
			}
			if(params.containsKey("tailor_made_setting"))
			{
				isTailorMadeSetting = (boolean)params.get("tailor_made_setting");
			}
			if(params.containsKey("isHideTailorMade"))
			{
				isHideTailorMade = (boolean)params.get("isHideTailorMade");
			}
			if(params.containsKey("canClosePage"))
			{
				mCanClosePage = (boolean)params.get("canClosePage");
			}

			if(params.containsKey("isFilterBeautifyProcess"))
			{
				mIsFilterBeautifyProcess = (boolean)params.get("isFilterBeautifyProcess");
			}
			if(params.containsKey("filterBeautifyProcessMask"))
			{
				mFilterBeautifyProcessMask = (int)params.get("filterBeautifyProcessMask");
			}
		}

		// These keys are written by onClose. isPageBack tells that the page is being shown again
		// after another page.
		if(mPageSite != null && mPageSite.m_myParams != null)
		{
			if(mPageSite.m_myParams.containsKey("isPageBack"))
			{
				isPageBack = (boolean)mPageSite.m_myParams.get("isPageBack");
			}
			if(isPageBack)
			{
				//从其它页返回，处理其它页传过来的参数
				if(mPageSite.m_myParams.containsKey("lastPageMode"))
				{
					mOpenedFromPage = (int)mPageSite.m_myParams.get("lastPageMode");
				}

				if(mPageSite.m_myParams.containsKey("exposureValue"))
				{
					mCurrentExposureValue = (int)mPageSite.m_myParams.get("exposureValue");
				}

				if(mPageSite.m_myParams.containsKey("isGifMode"))
				{
					mIsGifMode = (boolean)mPageSite.m_myParams.get("isGifMode");
				}

				if(mPageSite.m_myParams.containsKey("isStickerPreviewBack"))
				{
					mIsStickerPreviewBack = (boolean)mPageSite.m_myParams.get("isStickerPreviewBack");
				}

				// On return the tailor-made prompt is not shown again, since the prompt code below
				// requires isTailorMadeSetting.
				isTailorMadeSetting = false;
				// Returning in GIF mode marks a GIF preview return and drops the sticker-preview
				// flag.
				if(mIsGifMode)
				{
					mIsGIFPreviewBack = true;
					mIsStickerPreviewBack = false;
				}

			}
		}

		// Recording mode requested on a device without recording support: only the tips dialog
		// appears, its button closes the page, and the camera is never opened.
		if(!mRecordVideoEnable && mOpenedFromPage == 3)
		{
			checkCanRecordVideo(new MemoryTipDialog.OnDialogClick()
			{
				@Override
				public void onClick(AlertDialogV1 dialog)
				{
					if(dialog != null)
					{
						dialog.dismiss();
					}

					closePage(false);
				}
			});
		}
		else
		{
			// Order matters. The camera view and its renderer must exist before
			// initViewStateByParams, whose setStickerEnable does nothing without
			// mCameraGLSurfaceView. initCameraId must pick the id before openCameraById uses it.
			addCameraViewByType();

			initCameraId();
			initViewStateByParams();//根据不同参数设置初始化相机控件
			/***********相机定制*****/
			if(!isHideTailorMade)
			{
				initTailorMadeParams(false);
			}
			/************/

			if(patchCamera == 0 || patchCamera == 1)
			{
				// patchCamera 0 or 1 overrides the id chosen by initCameraId and starts the page
				// in patch mode on that camera.
				isPatchMode = true;
				patchOtherCamera = true;
				mCurrentCameraId = patchCamera;
			}

			if(mHasOpenAnim)     //有开场动画
			{
				// With an opening animation the camera opens at once, but the shutter stays hidden
				// until the animation's onEnd.
				initAll();
				TransitionPage transitionPage = ((PocoCamera)getContext()).getCamaeraTransitionPage();
				if(transitionPage != null)
				{
					transitionPage.setCameraAnimationCallBack(new TransitionPage.CameraAnimationCallBack()
					{
						@Override
						public void onStart()
						{

						}

						@Override
						public void onEnd()
						{
							transitionPage.removeAllCameraCallBack();
							mIsDoingAnim = false;
							if(mCameraBottomUI != null)
							{
								mCameraBottomUI.setShutterBtnVisible(true);
							}
							// The tailor-made flag is written and the panel shown only in photo
							// mode when tailor_made_setting was passed. The delayed branch below
							// repeats the same step.
							if(isTailorMadeSetting && mOpenedFromPage == 0)
							{
								//保存相机定制状态
								TagMgr.SetTag(getContext(), "camera_tailor_made_flag");
								TagMgr.Save(getContext());
								//定制相机功能提示
								showTailorMadeView();
							}
						}
					});
					// startSecondAnimation reports whether an animation actually started. If none
					// started, mIsDoingAnim stays false and nothing is blocked.
					mIsDoingAnim = transitionPage.startSecondAnimation();
					if(mIsDoingAnim && mCameraBottomUI != null)
					{
						mCameraBottomUI.setShutterBtnVisible(false);
					}
				}
			}
			else
			{
				// Without an animation, camera opening waits 250 ms, or 350 ms when returning from
				// another page.
				int delay = 250;
				if(isPageBack)
				{
					delay = 350; //从其它页返回时，延长一段时间加载相机
				}
				if(mPageHandler != null)
				{
					mPageHandler.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							initAll();
							//保存相机定制状态
							if(isTailorMadeSetting && mOpenedFromPage == 0)
							{
								TagMgr.SetTag(getContext(), "camera_tailor_made_flag");
								TagMgr.Save(getContext());
								//定制相机功能提示
								showTailorMadeView();
							}
						}
					}, delay);
				}
			}
		}
	}

	private void initAll()
	{
		// openCameraById uses mCurrentCameraId, initAllWidgetState then reads the real id back
		// from the camera, and onUiInitFinish sizes the layout and arms the renderer setup for the
		// first frame.
		openCameraById();//开相机
		initAllWidgetState();//设置相机控件
		onUiInitFinish();
		if(isPatchMode)
		{
			// In patch mode the buttons stay disabled from the start; the first frame's message 4
			// opens the patch dialog.
			mCameraLayout.setButtonClickable(false);//二级相机提前禁用按钮点击
		}
	}

	private void initCameraId()
	{
		//获取上次开启的相机id
		int lastCameraId = CameraConfig.getInstance().getInt("lastCameraId");
		// lastCameraId and cameraMode come from CameraConfig; initAllWidgetState writes
		// lastCameraId back after each open.
		mCameraMode = CameraConfig.getInstance().getInt("cameraMode");
		mCurrentCameraId = lastCameraId;
		/**********相机定制**************/
		if(mStartMode != -1)
		{
			// A start mode replaces both values and persists the mode; for example, start mode 0
			// gives camera 0 in mode 1.
			if(mStartMode == 0)//后置
			{
				mCurrentCameraId = mStartMode;
				mCameraMode = 1;
			}
			else
			{//前置
				mCurrentCameraId = mStartMode;
				mCameraMode = 6;
			}
			CameraConfig.getInstance().saveData("cameraMode", mCameraMode);
		}
		/**********************/

		if(isPageBack)//返回
		{
			// Returning restores the last camera even after a start-mode override. The back camera
			// with voice guidance on is put in mode 6 so detection resumes.
			if(lastCameraId == 0 && CameraConfig.getInstance().getBoolean("faceGuideTakePicture"))
			{
				mCameraMode = 6;
			}

			mCurrentCameraId = lastCameraId;
		}
		else
		{
			//非返回时清除该标志
			CameraConfig.getInstance().saveData("faceGuideTakePicture", false);
		}

		// Preliminary front flag; initAllWidgetState replaces it with the camera's own answer.
		isFront = mCurrentCameraId == 1;
	}

	public void initView()
	{
		// The preview height covers the virtual key bar when the reported screen height equals the
		// real height; for example, 1920 plus a 144-pixel bar gives 2064.
		int height = ShareData.m_screenRealHeight;
		int virtualKeyHeight = ShareData.getCurrentVirtualKeyHeight((Activity)getContext());
		if(virtualKeyHeight > 0 && ShareData.m_screenRealHeight == ShareData.getScreenH())
		{
			height += virtualKeyHeight;
		}
		mPreviewView = new NewSurfaceView(getContext());
		FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(ShareData.getScreenW(), height);
		addView(mPreviewView, fParams);

		mCameraLayout = new CameraLayoutAD75(mContext);
		FrameLayout.LayoutParams fParams1 = new FrameLayout.LayoutParams(ShareData.getScreenW(), FrameLayout.LayoutParams.MATCH_PARENT);
		addView(mCameraLayout, fParams1);

		// The camera view goes into mPreviewView's inner frame, and overlays such as face boxes
		// and the mask are added to the same frame.
		mSurfaceView = mPreviewView.mCameraPreview;
		mCameraTopControl = mCameraLayout.mCameraTopControl;
		mCameraBottomUI = mCameraLayout.mCameraBottomUI;
		mCameraLayout.setCameraControlListener(this);
		mCameraLayout.setStickerControlListener(this);
		mCameraLayout.setShowLimitResViewListener(this);
		// Removed again in onClose.
		if(PocoCamera.s_downloader != null)
		{
			PocoCamera.s_downloader.AddDownloadListener(mDownloadListener);
		}
	}

	/**
	 * 根据相机类型添加相机控件
	 */
	private void addCameraViewByType()
	{
		// mCameraType 0 builds a plain CameraView. Type 1 builds the GL view and registers this
		// page for captured frames on the GL thread, where the renderer lives.
		if(mCameraType == 0)
		{
			mCameraView = new CameraView(mContext);
		}
		else if(mCameraType == 1)
		{
			mCameraGLSurfaceView = new CameraGLSurfaceView(mContext);
			mCameraView = mCameraGLSurfaceView;
			mCameraRecordRenderer = mCameraGLSurfaceView.getRenderer();
			mCameraGLSurfaceView.queueEvent(new Runnable()
			{
				@Override
				public void run()
				{
					if(mCameraRecordRenderer != null)
					{
						mCameraRecordRenderer.setOnCaptureFrameListener(CameraPageAD75.this);
					}
				}
			});
		}

		View view = (View)mCameraView;
		// The view stays filled with mMaskBg until message 4 clears it on the first preview frame.
		view.setBackgroundColor(mMaskBg);
		mSurfaceView.addView(view);
	}

	private void initViewStateByParams()
	{
		// Photo mode turns stickers off. The patch button is offered on at most three launches,
		// and only if it was never used.
		if(mOpenedFromPage == 0)
		{
			mCameraLayout.setPageType(mOpenedFromPage);
			mCameraTopControl.setPageType(mOpenedFromPage);
			mCameraTopControl.setFlashBtnVisible(!isFront);
			//从首页启动相机，只显示三次碎片按钮
			int showCameraPatchBtnTimes = CameraConfig.getInstance().getInt("showCameraPatchBtn");
			// The launch count is stored only while it is below 3. A stored 2 shows the button and
			// stores 3; after that the button is not shown.
			if(showCameraPatchBtnTimes < 3)
			{
				if(!CameraConfig.getInstance().getBoolean("usePatchBtn"))
				{
					mCameraTopControl.setPatchBtnVisible(true);
				}
				CameraConfig.getInstance().saveData("showCameraPatchBtn", showCameraPatchBtnTimes + 1);
			}
			setStickerEnable(false);
		}
		else if(mOpenedFromPage == 3)
		{
			mCameraLayout.setPageType(mOpenedFromPage);
			mCameraTopControl.setPageType(mOpenedFromPage);
			mCameraTopControl.setPatchBtnVisible(false);
			//重置贴纸页设置
			StickersManager.getInstance().resetAll();
			// Recording mode resets StickersManager, puts it in GIF or normal mode, and sets up
			// the recorder.
			StickersManager.getInstance().setMode(mIsGifMode);
			//记录内存中贴纸Id
			if(mStickerId != -2 && mStickerId <= 0)
			{
				// Ids of -2 or above 0 are kept; any other value is replaced by the id currently
				// held by StickersManager.
				mStickerId = StickersManager.getInstance().getStickerId();
			}
			setStickerEnable(true);

			initMyRecord();


			//临时活动广告
			long time = System.currentTimeMillis();
			// Fires a URL trigger only while the current time lies inside a fixed window of epoch
			// milliseconds.
			if(time > 1496451600000L && time < 1497060000000L)
			{
				Utils.UrlTrigger(getContext(), "http://tracker.example/cav/ad00000000/0000000000/?url=http://g.cn.miaozhen.com/x/k=0000000&p=XXXXX&dx=__IPDX__&rt=2&ns=__IP__&ni=__IESID__&v=__LOC__&xa=__ADPLATFORM__&tr=__REQUESTID__&mo=__OS__&m0=__OPENUDID__&m0a=__DUID__&m1=__ANDROIDID1__&m1a=__ANDROIDID__&m2=__IMEI__&m4=__AAID__&m5=__IDFA__&m6=__MAC1__&m6a=__MAC__&o=");
			}
		}

		// The filter strip is hidden when the launch asks for it, or when the camera view is not
		// the GL type.
		if(mHideFilterSelector)
		{
			mCameraLayout.setHideFilterSelector(true);
		}
		else
		{
			mCameraLayout.setHideFilterSelector(mCameraType == 1 ? false : true);
		}
		mCameraLayout.setCanClosePage(mCanClosePage);
	}

	/**
	 * A sticker that brings its own shape filter turns off the renderer's face adjust and shape
	 * passes. For example, enable true with such a sticker gives stickers on, shape off and face
	 * adjust off.
	 */
	private void setStickerEnable(final boolean enable)
	{
		if(mCameraGLSurfaceView != null)
		{
			mCameraGLSurfaceView.queueEvent(new Runnable()
			{
				@Override
				public void run()
				{
					if(mCameraRecordRenderer != null)
					{
						mCameraRecordRenderer.setFaceAdjustEnable(!mStickerDealWithShape);
						mCameraRecordRenderer.setStickerEnable(enable);
						mCameraRecordRenderer.setShapeEnable(enable && !mStickerDealWithShape);
					}
				}
			});
		}
	}

	/**
	 * Preview and picture sizes follow the mode: the view size in photo mode (such as 1080 by
	 * 1440), 480 by 640 in GIF mode, and 540 by 960 for video. The callback is attached before
	 * openCamera so that camera callbacks reach this page.
	 */
	private void openCameraById()
	{
		if(mCameraView != null)
		{
			mCamera = mCameraView.getCamera();
			if(mOpenedFromPage == 0)
			{
				mCamera.setPreviewSize(mCameraViewWidth, mCameraViewHeight);
				mCamera.setPictureSize(mCameraViewWidth, mCameraViewHeight);
			}
			else if(mOpenedFromPage == 3)
			{
				if(mIsGifMode)
				{
					mCamera.setPreviewSize(mGifPreviewWidth, mGifPreviewHeight, 0);
					mCamera.setPictureSize(mGifPreviewWidth, mGifPreviewHeight);
				}
				else
				{
					mCamera.setPreviewSize(mVideoWidth, mVideoHeight, 0);
					mCamera.setPictureSize(mVideoWidth, mVideoHeight);

				}
			}
			mCamera.setCameraAllCallback(this);
			mCamera.openCamera(mCurrentCameraId);
		}
	}

	/**
	 * Fills the default tailor values 70, 60 and 40 into slots 0 to 2 and 0 into slots 3 and 4.
	 * The renderer receives them as 0.7, 0.6 and 0.4.
	 */
	private void initTailorMadeParams(boolean isDefault)
	{
		if(isTailorMadeSetting)
		{
			isTailorMade = true;
		}

		if(mTailorParams == null)
		{
			mTailorParams = new int[5];
		}

		mTailorParams[3] = 0;
		mTailorParams[4] = 0;
		//默认值
		mTailorParams[0] = 70;
		mTailorParams[1] = 60;
		mTailorParams[2] = 40;
	}


	/**
	 * Stores the three tailor values as strings in TagMgr and the last two as "0". TagMgr.Save
	 * runs only when commitSave is true.
	 */
	private void saveTailorMadeParams(boolean commitSave)
	{
		if(mTailorParams == null)
		{
			mTailorParams = new int[5];
		}

		TagMgr.SetTagValue(getContext(), "camera_tailor_made_beauty", Integer.toString(mTailorParams[0]));
		TagMgr.SetTagValue(getContext(), "camera_tailor_made_shoulian", Integer.toString(mTailorParams[1]));
		TagMgr.SetTagValue(getContext(), "camera_tailor_made_dayan", Integer.toString(mTailorParams[2]));

		TagMgr.SetTagValue(getContext(), "camera_tailor_made_liangyan", "0");
		TagMgr.SetTagValue(getContext(), "camera_tailor_made_quyandai", "0");
		if(commitSave)
		{
			TagMgr.Save(getContext());
		}
	}

	/**
	 * Runs after the first open and after every camera switch. It reads the actual camera id and
	 * front flag, persists the id, and reapplies preview rotation, flash, exposure, touch
	 * listeners, filters, brightness and the screen-on flag.
	 */
	private void initAllWidgetState()
	{
		if(mCameraView != null)
		{
			mCamera = mCameraView.getCamera();
			mCurrentCameraId = mCamera.getCurrentCameraId();
			// 直接把id 存起来
			CameraConfig.getInstance().saveData("lastCameraId", mCurrentCameraId);

			//设置补丁相机预览角度
			int preDegree = getPreviewPatchDegree();
			// Patch rotation for this camera; the same value is also given to the camera view
			// below.
			mCamera.setPreviewOrientation(preDegree);

			isFront = mCamera.isFront();
			//从首页启动相机，只显示三次碎片按钮
			int showCameraPatchBtnTimes = CameraConfig.getInstance().getInt("showCameraPatchBtn");
			if(mOpenedFromPage == 0 && showCameraPatchBtnTimes < 3)
			{
				if(!CameraConfig.getInstance().getBoolean("usePatchBtn"))
				{
					mCameraTopControl.setPatchBtnVisible(true);
				}
				CameraConfig.getInstance().saveData("showCameraPatchBtn", showCameraPatchBtnTimes + 1);
			}

			//闪光灯
			int flashMode = CameraConfig.getInstance().getInt("flashMode");
			// The stored int index is converted to the camera's flash mode string.
			mCurrentFlashMode = CameraConfig.FlashMode.getMode(flashMode);
			mCamera.setFlashMode(mCurrentFlashMode);
			//设置曝光值
			if(mCurrentExposureValue != 0)
			{
				// A value of 0 means no swipe has set exposure, so the camera keeps its own value.
				mCamera.setExposureValue(mCurrentExposureValue);
			}

			//切换闪光灯状态
			mCameraTopControl.setFlashMode(mCurrentFlashMode);
			mCameraTopControl.setFlashBtnVisible(!isFront);
			//设置相机数量
			mCameraTopControl.setCamerasNum(mCamera.getNumberOfCameras());
			mCameraTopControl.setSwitchBtnVisible(true);

			//点击拍照
			touchCapture = CameraConfig.getInstance().getBoolean("touchCapture");
			// No touch listeners are installed in patch mode, so taps cannot capture or focus
			// there.
			if(!isPatchMode && mSurfaceView != null)
			{
				mSurfaceView.setOnTouchListener(this);
				mSurfaceView.setOnLongClickListener(this);
			}
			//拍照无声
			mCamera.setSilenceOnTaken(CameraConfig.getInstance().getBoolean("noSound"));
			//定时器模式
			mCurrentTimerMode = CameraConfig.getInstance().getInt("timerMode");
			//设置补丁模式
			mCameraView.setPatchMode(isPatchMode);
			mCameraView.setPreviewDegree(preDegree);

			// Business launch with the picker and the filter strip hidden: the filter is disabled
			// and reset to id 0.
			if(mHidePhotoPickerBtn && mHideFilterSelector && isBusiness)
			{
				mColorFilterPos = 0;
				//隐藏滤镜条、不启用滤镜
				mCameraView.setFilterEnable(false);
				mCameraLayout.setHideFilterSelector(true);
				mCurrentFilterRes = FilterResMgr.GetFilter(0, true);
				setColorFilter(mCurrentFilterRes);
			}
			else if(mHideFilterSelector)
			{
				mColorFilterPos = 0;
				//隐藏滤镜条、不启用滤镜
				mCameraView.setFilterEnable(false);
				mCameraLayout.setHideFilterSelector(true);
				mCurrentFilterRes = FilterResMgr.GetFilter(0, true);
				setColorFilter(mCurrentFilterRes);
			}
			else
			{
				//滤镜
				int filterId = CameraConfig.getInstance().getInt("cameraFilterId");
				// Filter id order: the saved id, then the current filter when a camera switch
				// re-runs this method, then 0 in patch mode, and 0 on the first run after an
				// update unless returning. For example, saved id 12 in patch mode gives 0.
				if(mHideFilterSelector)//滤镜条被隐藏,则不应用上次设置的滤镜
				{
					filterId = 0;
				}

				if(isSwitchCamera && mCurrentFilterRes != null)
				{
					filterId = mCurrentFilterRes.m_id;
				}

				if(isPatchMode)
				{
					filterId = 0;
				}
				//有美颜、启用滤镜
				mCameraView.setBeautyEnable(true);
				mCameraView.setFilterEnable(true);
				if(mCameraType == 1)
				{
					if(!isPageBack && SysConfig.IsUpdateFirstRun(getContext()))
					{
						filterId = 0;
					}
					mCameraLayout.setFilterUri(filterId);
				}
			}

			//亮度调节
			if(mBrightnessUtils == null)
			{
				// The observer is registered once. Brightness is set to maximum on every call,
				// including camera switches.
				mBrightnessUtils = BrightnessUtils.getInstance(getContext());
				mBrightnessUtils.registerBrightnessObserver();
			}
			if(mBrightnessUtils != null)
			{
				mBrightnessUtils.setBrightnessToMax();
			}
			//保持屏幕常亮
			keepScreenWakeUp(true);
			initCameraSound();
		}
	}


	private void onUiInitFinish() {
		if (mCameraLayout != null) {
			// Patch mode and previewRatio 0 use 4:3; any other value uses 1:1.
			if (isPatchMode || CameraConfig.getInstance().getInt("previewRatio") == 0) {
				mCurrentRatio = 1.3333334f;
			} else {
				mCurrentRatio = 1f;
			}
			if (mIsGIFPreviewBack) {
				mIsGIFPreviewBack = false;
			}

			//计算布局尺寸
			float tempRatio;
			// Layout and filter ratio: photo mode lays out 4:3 and filters at the chosen ratio,
			// GIF mode lays out 4:3 with a square filter, and video uses 4:3 or 16:9 from its
			// size. For example, 960 / 540 gives 16:9.
			if (mOpenedFromPage == 0) {
				tempRatio = 1.3333334f;
				mFilterRatio = mCurrentRatio;
			} else if (mIsGifMode) {
				tempRatio = 1.3333334f;
				mFilterRatio = 1.0f;
			} else {
				if (mVideoHeight * 1.0f / mVideoWidth == 1.3333334f) {
					tempRatio = 1.3333334f;
					mFilterRatio = 1.3333334f;
				} else {
					tempRatio = 1.7777778f;
					mFilterRatio = 1.7777778f;
				}
			}
			// changePreviewRatio returns the top and bottom of the visible area. The top becomes
			// mUpCutHeight and the pair bounds mFocusArea.
			int[] ratioRect = mCameraLayout.changePreviewRatio(tempRatio, mFilterRatio, true);
			mPreviewView.changePreviewRatio(tempRatio, mFilterRatio);


			// From here mCurrentRatio holds the filter ratio, which the save thread uses to choose
			// the crop and the layout_mode.
			mCurrentRatio = mFilterRatio;
			if (ratioRect != null && ratioRect.length > 1) {
				mUpCutHeight = ratioRect[0];
				mFocusArea = new Rect(0, ratioRect[0], ShareData.getScreenW(), ratioRect[1]);
			}
			initFocusFrame();
			isNeedFaceDetection();
		}
		// The renderer's beauty and filter setup is applied by the next preview frame.
		mCanSetRendererParams = true;
		if (mPageHandler != null) {
			// Ratio and orientation reach the renderer after 50 ms. Message 13 after 500 ms
			// selects sticker 2536 in the bottom UI, unless onSelectSticker has removed it first.
			mPageHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					updateFilterRatioAndOrientation();
				}
			}, 50);
			Message msg = new Message();
			msg.what = 13;
			mPageHandler.sendMessageDelayed(msg, 500);
		}
	}

	/**
	 * Runs on the GL thread. With onlyTailorParams false it also enables beauty, picks camera
	 * filter 1 for photo or 2 for recording, and applies the color filter. Tailor values, when
	 * present, are sent divided by 100, so 60 becomes 0.6.
	 */
	private void requestRendererParams(final boolean onlyTailorParams) {
		if (mCameraGLSurfaceView != null) {
			mCameraGLSurfaceView.queueEvent(new Runnable() {
				@Override
				public void run() {
					if (mCameraRecordRenderer != null) {
						if (!onlyTailorParams) {
							mCameraRecordRenderer.setBeautyEnable(true);
							mCameraRecordRenderer.changeCameraFilter(mOpenedFromPage == 0 ? 1 : 2);
							mCameraRecordRenderer.changeColorFilter(mCurrentFilterRes);
						}
						if (mTailorParams != null) {
							mCameraRecordRenderer.setBeautifyParams(mTailorParams[0] / 100f, mTailorParams[1] / 100f, mTailorParams[2] / 100f, mTailorParams[3] / 100f, mTailorParams[4] / 100f);
						}
					}
				}
			});
		}
	}

	/**
	 * The mIsKeepScreenOn flag keeps add and clear paired, so the window flag changes only on a
	 * real state change.
	 */
	private void keepScreenWakeUp(boolean wakeup) {
		if (wakeup && !mIsKeepScreenOn) {
			((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			mIsKeepScreenOn = true;
		} else if (!wakeup && mIsKeepScreenOn) {
			((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			mIsKeepScreenOn = false;
		}
	}

	private void initCameraSound() {
		if (mCameraSound == null) {
			mCameraSound = new SoundPlayer();
		}
		// Sounds load on a background thread. recycleResource releases them and resumeResource
		// calls this method again.
		new Thread(new Runnable() {
			@Override
			public void run() {
				mCameraSound.loadSounds(mContext);
			}
		}, "initSound").start();
	}

	/**
	 * Overlays are created once and added in the order face box, focus box, mask. The mask is
	 * therefore drawn above both and hides the preview during switches.
	 */
	private void initFocusFrame() {
		if (mFaceRectView == null) {
			mFaceRectView = new FaceRectView(getContext());
			FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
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

	/**
	 * Gestures on the preview: vertical drags step exposure, horizontal flicks change the filter,
	 * and a tap either captures (touch capture on) or focuses.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean consumed = true;
		boolean showFilter = mCameraType == 1;
		if (mHideFilterSelector) {
			showFilter = false;
		}
		int action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				mTouchX1 = event.getX();
				mTouchY1 = event.getY();
				mTouchY2 = event.getY();//记下按下的位置
				mTouchY3 = event.getY();
				mHasAdjustBrightness = false;
				// A touch that folds an open filter panel is marked with mTouchX1 = -1, so the
				// rest of the gesture is ignored.
				if (mCameraLayout != null && !mCameraLayout.isFilterFold()) {
					mCameraLayout.setCameraFilterViewFold();//将滤镜布局收起来
					mTouchX1 = -1;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (mTouchX1 == -1) {//如果点击滤镜将其收回来，则不拍照
					mTouchY3 = ShareData.getRealPixel_720P(100);
				} else {
					mTouchY3 = event.getY();//记录最后移动的位置
					// Exposure changes only while not recording, with horizontal drift under 50
					// and vertical travel over 30 in 720p-scaled units. Every 50 of travel is one
					// step: 120 of travel is step 2, and each new step moves exposure by one.
					if (mRecordState == 0 && Math.abs(mTouchX1 - event.getX()) < ShareData.getRealPixel_720P(50)
							&& Math.abs(mTouchY1 - event.getY()) > ShareData.getRealPixel_720P(30)) {
						int dyStep = (int) (Math.abs(mTouchY1 - event.getY()) / ShareData.getRealPixel_720P(50));
						if (dyStep != mLastDyStep) {
							mLastDyStep = dyStep;
							mLongTouch = false;
							// Direction is measured from the last step's position, so reversing in
							// mid-drag steps exposure back the other way.
							if (mTouchY2 - event.getY() > 0) {//当前上移,调亮
								mHasAdjustBrightness = adjustCameraBrightness(1);
							} else {
								mHasAdjustBrightness = adjustCameraBrightness(-1);
							}
							mTouchY2 = event.getY();
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// Even a gesture that folded the filter panel stops an active recording on
				// release.
				if (mTouchX1 == -1) {//如果点击滤镜将其收回来，则不拍照
					if (!isPatchMode && mOpenedFromPage == 3 && mRecordState == 5) {
						onClickShutter();
					}
					break;
				}
				float dxSpace = mTouchX1 - event.getX();
				float dySpace = mTouchY1 - event.getY();//dySpace正数表示开始位置大于结束位置，负数相反
				mLongTouch = true;
				// Flicks are ignored when the filter strip is hidden or a recording is running.
				if (!showFilter || (mOpenedFromPage == 3 && mRecordState != 0)) {
					dxSpace = 0;
				}
				// Only a release with vertical travel under 100 and no exposure change counts as a
				// flick (over 5 horizontally) or as a tap.
				if (!mHasAdjustBrightness && Math.abs(dySpace) < ShareData.getRealPixel_720P(100)) {//移动不大，
					if (Math.abs(dxSpace) > ShareData.getRealPixel_720P(5)) {//当前左右移动，切换滤镜
						if (showFilter) {
							mColorFilterPos = mCameraLayout.getCameraFilterPosition();
							// dxSpace below 0 means the finger moved right, which selects the
							// previous filter. Positions wrap, so with 10 filters 9 + 1 gives 0
							// and 0 − 1 gives 9.
							if (dxSpace < 0) {
								mColorFilterPos--;
							} else if (dxSpace > 0) {
								mColorFilterPos++;
							}
							int filterSize = mCameraLayout.getCameraFilterResListSize();
							if (mColorFilterPos >= filterSize) {
								mColorFilterPos = 0;
							} else if (mColorFilterPos < 0) {
								mColorFilterPos = filterSize - 1;
							}
							if (filterSize != 0 && mColorFilterPos < filterSize && mColorFilterPos >= 0) {
								mCameraLayout.setFilterIndex(mColorFilterPos);
							}
						}
					} else if (touchCapture && !isPatchMode) {//当前没有上下和左右移动
						// Touch captures are counted for the touch-mode state machine in
						// onClickShutter.
						mIsTouch = true;
						mTouchCount++;
						if (mFocusRectView != null) {
							mFocusRectView.clearAll();
						}
						onClickShutter();
						return consumed;
					} else {
						// Focus works only inside the visible area. mFocusRatio maps view
						// coordinates to the preview and falls back to 1 before the first frame.
						if (mFocusArea != null && event.getY() > mFocusArea.top && event.getY() < mFocusArea.bottom) {
							if (mFocusRectView != null) {
								mFocusRectView.setFocusAndMeteringLocation(event.getX(), event.getY(), event.getX(), event.getY());
							}
							if (mCamera != null) {
								mCamera.setFocusOnTouch(event, mFocusRatio > 0 ? mFocusRatio : 1);
							}
						}
					}
				} else if (mRecordState == 5) {
					onClickShutter();
				}
				break;
			default:
				break;
		}
		// 相机无法拍照时消费掉触摸事件
		if (mCamera == null || mCamera.canTakePicture()) {
			// The event is reported as not consumed while the camera can take a picture, which
			// lets the view's own long-click detection run; otherwise events are swallowed.
			// Multi-finger touches clear the focus box.
			if (mFocusRectView != null && event.getPointerCount() > 1) {
				mFocusRectView.clearAll();
			}
			consumed = false;
		}
		return consumed;
	}

	/**
	 * Steps exposure by type (1 or −1), clamps it to the camera range, and shows a toast only when
	 * the camera accepted the value. Example: with a range of −3 to 3 at −3, type −1 gives −4,
	 * which is clamped back to −3. Returns whether the set succeeded.
	 */
	private boolean adjustCameraBrightness(int type) {
		boolean changeResult = false;
		if (mCamera != null && (type == -1 || type == 1)) {
			// 0 means not yet known, so the camera's current value is read first.
			if (mCurrentExposureValue == 0) {
				mCurrentExposureValue = mCamera.getExposureValue();
			}
			mCurrentExposureValue += type;
			if (mCurrentExposureValue < mCamera.getMinExposureValue()) {
				mCurrentExposureValue = mCamera.getMinExposureValue();
			} else if (mCurrentExposureValue > mCamera.getMaxExposureValue()) {
				mCurrentExposureValue = mCamera.getMaxExposureValue();
			}
			changeResult = mCamera.setExposureValue(mCurrentExposureValue);

			if (changeResult) {
				// The toast view is built once and reused; only its text changes.
				if (mBrightnessToast == null) {
					mBrightnessToast = new Toast(getContext());
					mBrightnessToast.setDuration(Toast.LENGTH_SHORT);
					mBrightnessToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, ShareData.getRealPixel_720P(130));
					Drawable drawable = getResources().getDrawable(R.drawable.camera_brightness_tip_icon);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					TextView msgView = new TextView(getContext());
					msgView.setGravity(Gravity.CENTER_VERTICAL);
					msgView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					msgView.setTextColor(0xffffffff);
					msgView.setBackgroundDrawable(DrawableUtils.shapeDrawable(0x3e000000, ShareData.getRealPixel_720P(45)));
					msgView.setPadding(ShareData.getRealPixel_720P(18), ShareData.getRealPixel_720P(5),
							ShareData.getRealPixel_720P(18), ShareData.getRealPixel_720P(5));
					msgView.setCompoundDrawables(drawable, null, null, null);
					msgView.setCompoundDrawablePadding(ShareData.getRealPixel_720P(8));
					msgView.setMinWidth(ShareData.getRealPixel_720P(170));
					FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(ShareData.getRealPixel_720P(164), ViewGroup.LayoutParams.WRAP_CONTENT);
					msgView.setLayoutParams(fParams);
					mBrightnessToast.setView(msgView);
				}
				View toastView = mBrightnessToast.getView();
				if (toastView != null && toastView instanceof TextView) {
					// Negative values and values from 0 upward use different strings.
					if (mCurrentExposureValue < 0) {
						((TextView) toastView).setText(getResources().getString(R.string.camerapage_exposure_value, mCurrentExposureValue));
					} else {
						((TextView) toastView).setText(getResources().getString(R.string.camerapage_exposure_value_up, mCurrentExposureValue));
					}
					mBrightnessToast.show();
				}
			}
		}
		return changeResult;
	}

	@Override
	public void onClickPageClose() {
		// Ignored while a capture is pending or the opening animation runs.
		if (!doTakePicture && !(mHasOpenAnim && mIsDoingAnim)) {
			if (mCameraLayout != null) {
				mCameraLayout.setButtonClickable(false);
			}
			if (mFaceRectView != null) {
				mFaceRectView.setDrawEnable(false);
			}
			TongJi2.AddCountByRes(getContext(), R.integer.拍照_关闭);
			closePage(mHasOpenAnim);
		}
	}

	/**
	 * A long press on the preview starts recording only in recording mode, with touch capture on,
	 * an idle touch mode, no exposure swipe, and less than 20 of vertical travel. Returns false so
	 * the event continues.
	 */
	@Override
	public boolean onLongClick(View v) {
		if (mRecordVideoEnable) {
			if (mLongTouch && touchCapture && mTouchMode == 0 && mOpenedFromPage == 3) {
				if (Math.abs(mTouchY1 - mTouchY3) < ShareData.getRealPixel_720P(20)) {
					mTouchMode = 3;
					onClickRecordVideo();
				}
			} else if (mTouchMode == 2) {
				// A long press in touch mode 2 resets the cycle.
				mTouchMode = 0;
			}
		}

		return false;
	}

	/**
	 * Shutter entry for buttons, taps, keys and dialogs. In recording mode, a press while
	 * recording stops the recording. Otherwise the first press starts a capture or countdown, and
	 * a press during one cancels it.
	 */
	@Override
	public void onClickShutter() {

		// Blocked during the opening animation and until the first frame after a camera switch.
		if ((mHasOpenAnim && mIsDoingAnim) || isSwitchCamera) {
			return;
		}
		// State 7 means a stop is already in progress.
		if (!isPatchMode && mOpenedFromPage == 3 && mRecordState == 7) {
			return;
		}
		// Swallows the one shutter call that follows a long press that cancelled a countdown.
		if (mIsLongClickToStopTakePicture) {
			mIsLongClickToStopTakePicture = false;
			return;
		} else {
			// Trace: a press moves 0 to 1 and the next press to 2, dropping back to 0 when no
			// touch capture was involved. After a long press (3) the whole cycle resets.
			if (mTouchMode == 0) {
				mTouchMode = 1;
			} else if (mTouchMode == 1) {
				mTouchMode = 2;
				if (mTouchCount == 0) {
					if (!mIsTouch) {
						mTouchMode = 0;
					}
				}
				if (mTouchCount == 1 && mLastTouchState) {
					if (!mIsTouch) {
						mTouchMode = 0;
					}
				}
			} else if (mTouchMode == 3) {
				mTouchMode = 0;
				mTouchCount = 0;
				mIsTouch = false;
				mLastTouchState = false;
			}
			mLastTouchState = mIsTouch;
		}

		if (!isPatchMode && mOpenedFromPage == 3) {//视频录制界面,录制中点击则停止录制
			// 500 ms debounce between record start and stop.
			if ((System.currentTimeMillis() - mLastShutterTime) < 500) {
				return;
			}
			if (mRecordState == 5) {
				mLastShutterTime = System.currentTimeMillis();
				if (mRecordManager != null) {
					mRecordState = 7;
					mRecordManager.stopRecord();
				}
				return;
			}
		}
		//点击拍照
		if (doTakePicture) {
			// A press while a capture is pending cancels it through message 12.
			mTouchCount = 0;
			stopTakePicture();
		} else {
			// Statistics only; flash and ratio are counted in photo mode.
			if (mOpenedFromPage == 0) {
				TongJi2.AddCountByRes(getContext(), R.integer.拍照_点击拍照);

				if ("on".equals(mCurrentFlashMode)) {
					TongJi2.AddCountByRes(getContext(), R.integer.拍照_闪光灯开);				//拍照页打开闪光灯之后拍照时
				} else if ("off".equals(mCurrentFlashMode)) {
					TongJi2.AddCountByRes(getContext(), R.integer.拍照_闪光灯关);				//拍照页关闭闪光灯之后拍照时
				} else if ("auto".equals(mCurrentFlashMode)) {
					TongJi2.AddCountByRes(getContext(), R.integer.拍照_闪光灯自动);			//拍照页使用闪光灯自动模式拍照时
				} else if ("torch".equals(mCurrentFlashMode)) {
					TongJi2.AddCountByRes(getContext(), R.integer.拍照_手电筒);				//拍照页打开手电筒之后拍照时
				}

				if (mCurrentRatio == 1f) {
					TongJi2.AddCountByRes(getContext(), R.integer.拍照_1_1照片比例);		//拍照页设置照片比例为1:1之后拍照时
				} else {
					TongJi2.AddCountByRes(getContext(), R.integer.拍照_4_3照片比例);		//拍照页设置照片比例为4:3之后拍照时
				}
			}


			if (mCurrentTimerMode == 1) {
				TongJi2.AddCountByRes(getContext(), R.integer.拍照_设置_手动1秒);
			} else if (mCurrentTimerMode == 2) {
				TongJi2.AddCountByRes(getContext(), R.integer.拍照_设置_手动2秒);			//拍照页点击拍照前打开"2秒"定时拍照之后拍照时
			} else if (mCurrentTimerMode == 10) {
				TongJi2.AddCountByRes(getContext(), R.integer.拍照_设置_手动10秒);
			} else {
				TongJi2.AddCountByRes(getContext(), R.integer.拍照_设置_手动关闭);			//拍照页点击拍照前打开"关闭"定时拍照之后拍照时
			}

			if (touchCapture) {
				TongJi2.AddCountByRes(getContext(), R.integer.拍照_设置_触屏拍照开);			//拍照页点击设置拍照设置里打开“触屏拍照”之后拍照时
			} else {
				TongJi2.AddCountByRes(getContext(), R.integer.拍照_设置_触屏拍照关);
			}

			// Buttons stay off until the picture returns or the countdown is cancelled, and patch
			// mode never counts down. Message 11 runs the countdown: with timer 2 it shows 2, then
			// 1, then captures at 0, about two seconds later.
			mCameraLayout.setButtonClickable(false);
			mIsTouch = false;
			doTakePicture = true;
			if (isPatchMode) {
				mTimerCounts = 0;
			} else {
				mTimerCounts = mCurrentTimerMode;
			}
			if (mTimerCounts > 0) {
				initTimerWidget();
			}
			mPageHandler.sendEmptyMessage(11);
		}
	}

	/**
	 * Recording-mode photo. It runs only from the idle state, logs the sticker statistic and puts
	 * the renderer in state 10 on the GL thread.
	 */
	private void onCaptureAFrame() {
		if (mRecordState == 0) {
			mLastShutterTime = System.currentTimeMillis();
			mCameraLayout.setButtonClickable(false);
			if (mRecordState != 10) {
				mRecordState = 10;
				if (mCameraGLSurfaceView != null) {
					//统计gl相关参数
					sendCaptureTongjiParams();
					mCameraGLSurfaceView.queueEvent(new Runnable() {
						@Override
						public void run() {
							if (mCameraRecordRenderer != null) {
								mCameraRecordRenderer.setRecordState(10);
							}
						}
					});
				}
			}
		}
	}


	/**
	 * Drops pending countdown ticks and posts message 12, which clears doTakePicture, the
	 * countdown text and the sound, and re-enables the buttons.
	 */
	private void stopTakePicture() {
		if (mPageHandler != null) {
			mPageHandler.removeMessages(11);
			mPageHandler.sendEmptyMessage(12);
		}
	}

	@Override
	public void onClickOpenPhoto() {
		// Photo mode only, and never during a capture. Flash, brightness and the screen-on flag
		// are released before leaving, and face detection pauses until a result returns.
		if (!doTakePicture && mOpenedFromPage != 3) {
			mCameraLayout.setButtonClickable(false);
			if (mCamera != null) {
				mCamera.setFlashMode("off");
			}
			if (mBrightnessUtils != null) {
				mBrightnessUtils.resetToDefault();
			}
			keepScreenWakeUp(false);
			stopTakePicture();
			TongJi2.AddCountByRes(getContext(), R.integer.拍照_打开相册);
			pauseFaceDetect = true;
			if (mPageSite != null) {
				HashMap<String, Object> params = new HashMap<>();
				params.put("COLOR_FILTER_ID", mCurrentFilterRes != null ? mCurrentFilterRes.m_id : 0);
				params.put("CAMERA_TAILOR_MADE_PARAMS", mTailorParams);
				mPageSite.openPhotoPicker(params);
			}
		}
	}

	@Override
	public void onClickFlashSwitch(int mode, String modeStr) {
		mCurrentFlashMode = modeStr;
		// The mode is saved only when a camera exists.
		if (mCamera != null) {
			mCamera.setFlashMode(modeStr);
			CameraConfig.getInstance().saveData("flashMode", mode);
		}
	}

	@Override
	public void onClickSetting()
	{
		// Opening settings hides the switch and settings buttons and, in recording mode, clears
		// the sticker faces. The popup's dismiss listener restores them.
		if (!doTakePicture && mCameraLayout.isButtonClickable())
		{
			mCameraLayout.setButtonClickable(false);
			mCameraTopControl.setSettingBtnVisible(false);
			mCameraTopControl.setSwitchBtnVisible(false);
			mIsShowSettingView = true;
			if (mOpenedFromPage == 3)
			{
				StickersManager.getInstance().setFacesData(null);
			}
			openSettingDialog();
			TongJi2.AddCountByRes(getContext(), R.integer.拍照_设置);
		}
	}

	@Override
	public void onClickCameraSwitch()
	{
		if (mCamera != null && !doTakePicture)
		{
			// isSwitchCamera and mIsPauseDetect stay set until the first frame from the new camera
			// arrives in onPreviewFrame.
			isSwitchCamera = true;
			mIsPauseDetect = true;
			// In patch mode the switch runs even with the buttons disabled.
			if (isPatchMode || mCameraLayout.isButtonClickable())
			{
				mCameraLayout.setButtonClickable(false);
				// The mask covers the preview until five frames from the new camera have arrived.
				if (mEmptyMask != null)
				{
					mEmptyMask.setVisibility(View.VISIBLE);
				}
				if (mCamera != null)
				{
					if (mOpenedFromPage == 0)
					{
						mCamera.setPreviewSize(mCameraViewWidth, mCameraViewHeight);
						TongJi2.AddCountByRes(getContext(), R.integer.拍照_切换镜头);
						// Counts the switch using the camera id from before the switch.
						if(mCurrentCameraId == 0)
							TongJi2.AddCountByRes(getContext(), R.integer.拍照_切换后置);
						else
							TongJi2.AddCountByRes(getContext(), R.integer.拍照_切换前置);
					}
					else if (mOpenedFromPage == 3)
					{
						if (mIsGifMode)
						{
							mCamera.setPreviewSize(mGifPreviewWidth, mGifPreviewHeight, 0);
						}
						else
						{
							mCamera.setPreviewSize(mVideoWidth, mVideoHeight, 0);
						}
					}
				}
				if (mCameraView != null)
				{
					mCameraView.switchCamera();
					// initAllWidgetState runs again to read the new id and reapply its flash,
					// rotation and filter.
					initAllWidgetState();
				}
				if (mFaceRectView != null)
				{
					mFaceRectView.clearAll();
				}
				if (mPageHandler != null)
				{
					// A message 10 with a null object clears the sticker faces.
					mPageHandler.obtainMessage(10, mCameraViewWidth, mCameraViewHeight, null).sendToTarget();
				}
				if (mOpenedFromPage == 3)
				{
					// Recording mode also clears the frame held by the renderer.
					if (mCameraGLSurfaceView != null)
					{
						mCameraGLSurfaceView.queueEvent(new Runnable()
						{
							@Override
							public void run()
							{
								if (mCameraGLSurfaceView != null)
								{
									mCameraGLSurfaceView.getRenderer().updatePreviewFrame(null, -1, -1);
								}
							}
						});
					}
				}
			}
		}
	}

	@Override
	public void onClickCameraPatch()
	{
		// A patch started by the user, not by the patchCamera launch option, records that the
		// button was used, so the button is no longer offered.
		if (!patchOtherCamera)
		{
			mIsClickPatchBtn = true;
			CameraConfig.getInstance().saveData("usePatchBtn", true);
		}
		isPatchMode = true;
		if (mCameraView != null)
		{
			mCameraView.setPatchMode(isPatchMode);
		}
		if (mCameraLayout != null)
		{
			mCameraLayout.setCameraFilterViewFold();
		}
		if (isQuickSettingTailorMade)
		{
			showTailorMadeView();
		}
		// Type 0 is the first step of the patch dialog chain in showPatchDialog.
		showPatchDialog(0, null);
	}

	//获取预览补丁角度
	public int getPreviewPatchDegree()
	{
		// Preview rotation for camera 0 or 1; other ids get 90. The first time both the default
		// and the stored value are 0, 90 is stored and the fix flag set, so later calls return
		// what the patch dialog saved.
		int value = 90;
		if (mCurrentCameraId == 0)
		{
			if (!CameraConfig.getInstance().getBoolean("fixPreviewPatch_0"))
			{
				int defaultDegree = CameraConfig.getInstance().getInt("previewPatch_0", true);
				int degree = CameraConfig.getInstance().getInt("previewPatch_0");
				if (defaultDegree == 0 && degree == 0)
				{
					CameraConfig.getInstance().saveData("previewPatch_0", value);
					CameraConfig.getInstance().saveData("fixPreviewPatch_0", true);
				}
			}
			value = CameraConfig.getInstance().getInt("previewPatch_0");
		}
		else if (mCurrentCameraId == 1)
		{
			if (!CameraConfig.getInstance().getBoolean("fixPreviewPatch_1"))
			{
				int defaultDegree = CameraConfig.getInstance().getInt("previewPatch_1", true);
				int degree = CameraConfig.getInstance().getInt("previewPatch_1");
				if (defaultDegree == 0 && degree == 0)
				{
					CameraConfig.getInstance().saveData("previewPatch_1", value);
					CameraConfig.getInstance().saveData("fixPreviewPatch_1", true);
				}
			}
			value = CameraConfig.getInstance().getInt("previewPatch_1");
		}
		return value;
	}

	//获取图片补丁角度
	public int getPicturePatchDegree()
	{
		// Picture correction for camera 0 or 1, read from CameraConfig; other ids give 0.
		int value = 0;
		if (mCurrentCameraId == 0)
		{
			value = CameraConfig.getInstance().getInt("picturePatch_0");
		}
		else if (mCurrentCameraId == 1)
		{
			value = CameraConfig.getInstance().getInt("picturePatch_1");
		}
		return value;
	}

	//保存补丁值
	private void savePatchConfig()
	{
		// putData stages both values for the current camera, and saveAllData writes them out.
		if (mCurrentCameraId == 0)
		{
			CameraConfig.getInstance().putData("previewPatch_0", tempPreviewDegree);
			CameraConfig.getInstance().putData("picturePatch_0", tempPictureDegree);
		}
		else if (mCurrentCameraId == 1)
		{
			CameraConfig.getInstance().putData("previewPatch_1", tempPreviewDegree);
			CameraConfig.getInstance().putData("picturePatch_1", tempPictureDegree);
		}
		CameraConfig.getInstance().saveAllData();
	}

	//显示手动美形弹窗
	private void showTailorMadeView()
	{
		// Shows the tailor panel over the bottom area and disables stickers while it is open. A
		// snapshot of mTailorParams lets cancel restore the values, and slider moves update the
		// renderer live with tailor values only.
		isQuickSettingTailorMade = true;
		if (isQuickSettingTailorMade)
		{
			TongJi2.AddCountByRes(getContext(), R.integer.拍照_美形定制);

			// Removed first so that showing the panel again never adds it twice.
			mCameraLayout.removeCustomFrameView(mTailorMadeView);
			if (mTailorMadeView == null)
			{
				mTailorMadeView = new TailorMadeView(mContext);
				mTailorMadeView.InitData(0);
			}
			mTailorMadeView.ResetData(mTailorParams[0], mTailorParams[1], mTailorParams[2], mTailorParams[3], mTailorParams[4], true);
			final int[] savedTailorParams = mTailorParams.clone();
			mTailorMadeView.show(true);

			FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(375));
			fp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			mTailorMadeView.setLayoutParams(fp);
			mCameraLayout.addCustomFrameView(mTailorMadeView, true);

			mTailorMadeView.setListener(new TailorMadeView.ClickListener()
			{
				@Override
				public void onSeekProgressChanged(int mode, int... progress)
				{
					// Only slots 0 to 2 follow the sliders.
					mTailorParams[0] = progress[0];
					mTailorParams[1] = progress[1];
					mTailorParams[2] = progress[2];

					requestRendererParams(true);
				}

				@Override
				public void onClickOk()
				{
					if (isQuickSettingTailorMade && mTailorMadeView != null && mTailorMadeView.isShow())
					{
						TongJi2.AddCountByRes(getContext(), R.integer.拍照_美形定制_确定);

						mCameraLayout.removeCustomFrameView(mTailorMadeView);
						mTailorMadeView = null;
						isQuickSettingTailorMade = false;
						isTailorMade = true;
						// OK keeps the new values, commits them to TagMgr and, in recording mode,
						// clears the selected sticker.
						saveTailorMadeParams(true);
						setStickerEnable(mOpenedFromPage == 3);
						if (mOpenedFromPage == 3 && mCameraLayout != null)
						{
							mCameraLayout.setNonSticker();
							onSelectSticker(null);
						}
						if (mCameraBottomUI != null)
						{
							mCameraBottomUI.setVisibility(View.VISIBLE);
						}
					}
				}

				@Override
				public void onClickCancel()
				{
					if (isQuickSettingTailorMade && mTailorMadeView != null && mTailorMadeView.isShow())
					{
						TongJi2.AddCountByRes(getContext(), R.integer.拍照_美形定制_退出);

						mCameraLayout.removeCustomFrameView(mTailorMadeView);
						mTailorMadeView = null;
						isQuickSettingTailorMade = false;
						// Cancel copies the snapshot back and resends it to the renderer.
						System.arraycopy(savedTailorParams, 0, mTailorParams, 0, savedTailorParams.length);
						requestRendererParams(true);
						setStickerEnable(mOpenedFromPage == 3);
					}
					if (mCameraBottomUI != null)
					{
						mCameraBottomUI.setVisibility(View.VISIBLE);
					}
				}
			});

			isTailorMade = true;
			setStickerEnable(false);
		}
	}

	//隐藏手动美形弹窗
	private void hideTailorMadeView()
	{
		// Closes the panel without restoring values and clears the tailor flags.
		isQuickSettingTailorMade = false;
		mCameraLayout.removeCustomFrameView(mTailorMadeView);
		if (mTailorMadeView != null)
		{
			mTailorMadeView.show(false);
			mTailorMadeView = null;
		}
		isTailorMade = false;
	}

	//显示补丁弹窗
	private void showPatchDialog(final int type, Bitmap pic)
	{
		// Patch flow: type 0 asks to start, and type 1 lets the user rotate the preview and then
		// shoots. The picture returns through message 9 as type 2, where its rotation is confirmed
		// and saved. Type 3 finishes, and its dismiss handler leaves patch mode, moves to the
		// other camera or closes the page.
		final PatchDialogV2 mDialog = new PatchDialogV2(getContext(), type);

		if (type == 0)
		{
			WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
			layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			layoutParams.y = ShareData.PxToDpi_xhdpi(396);
			mDialog.getWindow().setAttributes(layoutParams);
		}
		else if (type == 1)
		{
			// Type 1 uses its own dialog and listener, and returns before the shared listeners
			// below are attached.
			final PatchViewDialog patchViewDialog = new PatchViewDialog(getContext());
			patchViewDialog.setCanceledOnTouchOutside(true);
			patchViewDialog.setCancelable(false);
			patchViewDialog.setOnClickListener(new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// which 0 saves the degrees and shoots; which 1 rotates the preview one more
					// step and records the result.
					if (which == 0)
					{
						if (dialog != null)
						{
							dialog.dismiss();
						}
						mCameraTopControl.setButtonClickable(true);
						savePatchConfig();
						Toast.makeText(mContext, R.string.camerapage_to_take_photo, Toast.LENGTH_SHORT).show();
						onClickShutter();
						mCameraLayout.removeCustomFrameView(mTailorMadeView);
					}
					else if (which == 1)
					{
						if (mCameraView != null)
						{
							tempPreviewDegree = mCameraView.patchPreviewDegree();
						}
					}
				}
			});
			mCameraTopControl.setButtonClickable(false);
			// Starts from the saved degrees so the dialog edits the current values.
			tempPreviewDegree = getPreviewPatchDegree();
			tempPictureDegree = getPicturePatchDegree();
			if (mCameraView != null)
			{
				mCameraView.setPreviewDegree(tempPreviewDegree);
			}
			patchViewDialog.show();
			Window window = patchViewDialog.getWindow();
			window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			window.getDecorView().setPadding(0, 0, 0, 0);
			window.setBackgroundDrawable(null);
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			window.setAttributes(layoutParams);
			return;
		}
		else if (type == 2)
		{
			WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
			mDialog.setCanceledOnTouchOutside(true);
			mDialog.setCancelable(false);
			layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			layoutParams.y = ShareData.PxToDpi_xhdpi(274);
			mDialog.getWindow().setAttributes(layoutParams);
			mDialog.setPicture(pic);
		}
		else if (type == 3)
		{
			mDialog.setCanceledOnTouchOutside(true);
			mDialog.setCancelable(false);
		}

		mDialog.setOnClickListener(new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if (type == 0)
				{
					if (which == 1)
					{
						showPatchDialog(1, null);
					}
				}
				else if (type == 1)
				{
					if (which == 0)
					{
						if (mCameraView != null)
						{
							tempPreviewDegree = mCameraView.patchPreviewDegree();
						}
						mDialog.setCanQuitPatch(true);
					}
					else if (which == 1)
					{
						savePatchConfig();
						Toast.makeText(mContext, R.string.camerapage_to_take_photo, Toast.LENGTH_SHORT).show();
						onClickShutter();
					}
				}
				else if (type == 2)
				{
					if (which == 1)
					{
						// The dialog's rotation is added to the stored correction: 90 on top of
						// 270 gives (90 + 270) % 360 = 0.
						int rotate = mDialog.getRotate();
						rotate = (rotate + getPicturePatchDegree()) % 360;
						tempPictureDegree = rotate;
						savePatchConfig();
						showPatchDialog(3, null);
					}
				}
				else if (type == 3)
				{
					// A type 3 click leaves patch mode only for a patch started from the button:
					// the buttons return, the camera reopens and the new preview degree is
					// applied.
					if (!isPageClose)
					{
						if (!patchOtherCamera)
						{
							if (isPatchMode)
							{
								if (mIsClickPatchBtn)
								{
									isPatchMode = false;
									mCameraTopControl.setPatchBtnVisible(false);
									mCameraLayout.setButtonClickable(true);
									if (mCamera != null)
									{
										mCamera.reopenCamera();
										mCamera.setPreviewOrientation(tempPreviewDegree);
									}
								}
							}
						}
					}
				}
			}
		});
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				// When the dialog allows quitting, a launch-time patch at type 3 moves to the
				// other camera and starts again at type 0 if the next camera id differs. A
				// button-started patch just leaves patch mode, and any other case closes the page.
				if (mDialog.canQuitPatch())
				{
					if (patchOtherCamera && type == 3)
					{
						patchOtherCamera = false;
						if (mCurrentCameraId != mCamera.getNextCameraId())
						{
							onClickCameraSwitch();
							showPatchDialog(0, null);
						}
					}
					else
					{
						if (mIsClickPatchBtn)
						{
							mIsClickPatchBtn = false;
							isPatchMode = false;
							isNeedFaceDetection();
						}
						else
						{
							onClickPageClose();
						}
					}
				}
			}
		});
		mDialog.show();
	}

	@Override
	public boolean onClickShowFilterList()
	{
		// The filter list opens only when no capture is pending.
		return !doTakePicture;
	}

	@Override
	public void onClickTouchOutsize()
	{

	}

	@Override
	public void onClickBeautySetting()
	{

	}

	@Override
	public void onClickVoiceGuide(int voiceMode)
	{
		// voiceMode 1 turns the tip on in showOpenSoundTip.
		CameraConfig.getInstance().saveData("voiceGuide", voiceMode);
		showOpenSoundTip(voiceMode == 1, true);
	}

	@Override
	public void onClickSticker(boolean show)
	{

	}

	@Override
	public void onItemClickCameraFilterRes(FilterRes filterRes)
	{
		if (filterRes != null)
		{
			setColorFilter(filterRes);
			// A name toast appears only on a real change. It is skipped when filter 0 is the first
			// selection, and for the first selection after returning.
			if (mCurrentFilterRes == null || mCurrentFilterRes.m_id != filterRes.m_id)
			{
				if (mCurrentFilterRes != null || !isPageBack)
				{
					if (mCurrentFilterRes != null || filterRes.m_id != 0)
					{
						showMsgToast(filterRes.m_id == 0 ? "原图" : filterRes.m_name, Gravity.LEFT);
					}
				}
			}
			mCurrentFilterRes = filterRes;
			// Keeps the flick position in step with a filter selected by click.
			mColorFilterPos = mCameraLayout.getCameraFilterPositionById(filterRes.m_id);
		}
	}

	@Override
	public void onItemClickCameraFilterDownloadMore()
	{
		if (mPageSite != null)
		{
			// The page is paused before the download page opens.
			onPause();
			TongJi2.AddCountByRes(getContext(), R.integer.拍照_滤镜下载更多);
			mPageSite.openDownloadMoreFilter(ResType.FILTER);
		}
	}

	public FilterRes getFilterResByPos(int pos)
	{
		FilterRes res = null;
		ArrayList<FilterRes> mFilterResData = FilterResMgr.GetLocalResArr();
		// Returns null when pos is past the end of the list; a negative pos throws.
		if (mFilterResData != null && pos < mFilterResData.size())
		{
			res = mFilterResData.get(pos);
		}
		return res;
	}

	private void setColorFilter(final FilterRes filterRes)
	{
		if (mCameraGLSurfaceView != null)
		{
			mCameraGLSurfaceView.queueEvent(new Runnable()
			{
				@Override
				public void run()
				{
					if (mCameraRecordRenderer != null)
					{
						mCameraRecordRenderer.changeColorFilter(filterRes);
					}
				}
			});
		}
	}

	private void updateFilterRatioAndOrientation()
	{
		if (mCameraGLSurfaceView != null)
		{
			mCameraGLSurfaceView.queueEvent(new Runnable()
			{
				@Override
				public void run()
				{
					if (mCameraRecordRenderer != null)
					{
						// The renderer takes width over height, so 16:9 is sent as 0.5625,
						// together with the orientation index and the top offset.
						mCameraRecordRenderer.setRatioAndOrientation(1.0f / mFilterRatio, mScreenOrientation, mUpCutHeight);
					}
				}
			});
		}
	}

	private void showMsgToast(String msg, int gravity)
	{
		showMsgToast(msg, false, gravity, true);
	}

	/**
	 * The shared toast is re-parented to the layout on each call. Left-gravity toasts also animate
	 * in over 200 ms.
	 */
	private void showMsgToast(String msg, boolean shadow, int gravity, boolean isAutoCancelToast)
	{
		if (msg != null)
		{
			if (mMsgToast == null)
			{
				mMsgToast = new MsgToast(getContext());
			}
			mMsgToast.setAutoCancelToast(isAutoCancelToast);
			mMsgToast.setParentView(mCameraLayout, mCameraViewHeight);
			mMsgToast.setText(msg);
			mMsgToast.setShadow(shadow);
			if (gravity == Gravity.LEFT)
			{
				mMsgToast.show(Gravity.LEFT, isAutoCancelToast);
				mMsgToast.startAnim(200);
			}
			else
			{
				mMsgToast.show(Gravity.CENTER_HORIZONTAL, isAutoCancelToast);
			}
		}
	}

	/**
	 * Counts a recording-mode photo, tagged with the sticker's statistics id when it has one.
	 */
	private void sendCaptureTongjiParams()
	{
		if (mStickerTongJiId > 0)
		{
			TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_短按拍照, "" + mStickerTongJiId);
		}
		else
		{
			TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_短按拍照);
		}
	}

    private void sendRecordTongjiParams()
    {
        // 长按录视频贴纸点击数
        if(mStickerTongJiId > 0)
        {
            TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_长按录视频, "" + mStickerTongJiId);
        }
        else
        {
            TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_长按录视频);
        }
    }

    /**
     * Long-press start. A pending countdown is cancelled first, and in photo mode that is all that
     * happens. In recording mode from idle, startRecord runs; if it throws, the state returns to 0
     * and the UI is left as it is.
     */
    @Override
    public void onClickRecordVideo()
    {
        // 判断录制视频是否可用
        if(mRecordVideoEnable)
        {
            if(doTakePicture)// 如果正在拍照，先中断拍照
            {
                // 重置touch次数
                mTouchCount = 0;

                // 停止拍照
                stopTakePicture();

                // 非录制模式，拍照中断后退出
                if(mOpenedFromPage != 3)
                {
                    mIsLongClickToStopTakePicture = true; // 长按拍照，中断拍照时，抬起不处理
                    return ;
                }
            }

            // 开始录视频
            if(mOpenedFromPage == 3 && mRecordState == 0 && mRecordManager != null)
            {
                try
                {
                    mRecordManager.startRecord(false);
                    // Set only after startRecord returns.
                    mRecordState = 5;

                    // 统计开始录制视频数
                    sendRecordTongjiParams();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    mRecordState = 0;
                }

                // 按钮状态切换
                if(mRecordState == 5)
                {
                    // While recording, the settings, switch, close and filter buttons are hidden
                    // and the shutter shows its recording style. onPrepare restores them.
                    if(mCameraTopControl != null)
                    {
                        mCameraTopControl.setSettingBtnVisible(false);
                        mCameraTopControl.setSwitchBtnVisible(false);
                    }
                    if(mCameraBottomUI != null)
                    {
                        mCameraBottomUI.setShutterBtnType(2);
                        mCameraBottomUI.setCloseBtnVisible(false);
                        mCameraBottomUI.setHideFilterBtn(true);
                    }
                }
            }
        }
    }

    @Override
    public void onUserLogin()
    {
        // Pauses the page before the site's login flow.
        onPause();
        if (mPageSite != null)
        {
            mPageSite.userLogin();
        }
    }

    @Override
    public void onShowLimitResInfo(String url)
    {
        if (mPageSite != null)
        {
            HashMap<String, Object> params = new HashMap<>();
            params.put("url", url);
            mPageSite.showLimitResInfo(params);
        }
    }

    /**
     * 打开设置菜单
     */
    private void openSettingDialog()
    {
        // A new popup is built on every open, seeded with the saved timer, touch capture, voice
        // guide and beauty states.
        if (mCameraPopSettingMenu != null)
        {
            mCameraPopSettingMenu.dismiss();
            mCameraPopSettingMenu = null;
        }
        Object[] btnState = new Object[]{CameraConfig.getInstance().getInt("timerMode"),
                CameraConfig.getInstance().getBoolean("touchCapture"),
                CameraConfig.getInstance().getBoolean("faceGuideTakePicture"),
                CameraConfig.getInstance().getBoolean("actualBeauty")
        };
        mCameraPopSetting = new CameraPopSetting(getContext(), mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT,
                mCameraType == 0 || isBusiness || isHideTailorMade, mOpenedFromPage);
        mCameraPopSetting.setAllButtonState(btnState);
        mCameraPopSetting.setOnQuickSettingClickListener(mOnQuickSettingListener);
        mCameraPopSettingMenu = new PopupWindow(mCameraPopSetting, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCameraPopSettingMenu.setBackgroundDrawable(new BitmapDrawable());
        mCameraPopSettingMenu.showAtLocation(mCameraBottomUI, Gravity.TOP, 0, 0);
        mCameraPopSettingMenu.setFocusable(true);
        mCameraPopSettingMenu.setTouchable(true);
        mCameraPopSettingMenu.setOutsideTouchable(true);
        mCameraPopSettingMenu.update();
        // Dismissing re-enables the buttons unless in patch mode, and re-derives face detection
        // from the camera mode.
        mCameraPopSettingMenu.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                mIsShowSettingView = false;
                isNeedFaceDetection();
                mCameraLayout.setButtonClickable(!isPatchMode);
                mCameraTopControl.setSettingBtnVisible(true);
                mCameraTopControl.setSwitchBtnVisible(true);
                mCameraPopSetting = null;
            }
        });
        // Starts the 4-second auto-dismiss right after showing.
        closeSettingMenu();
    }

    private void closeSettingMenu()
    {
        // One timer is reused; cancel followed by start restarts the full 4 seconds.
        if(mSettingCountDownTimer == null)
        {
            mSettingCountDownTimer = new CountDownTimer(4000, 1000)
            {
                @Override
                public void onTick(long millisUntilFinished)
                {
                }
                @Override
                public void onFinish()
                {
                    if (mCameraPopSettingMenu != null)
                    {
                        mCameraPopSettingMenu.dismiss();
                        mCameraPopSettingMenu = null;
                    }
                }
            };

        }
        mSettingCountDownTimer.cancel();
        mSettingCountDownTimer.start();
    }

    private void showSettingToast(String msg)
    {
        if(msg != null)
        {
            // The toast view is built once; each call only updates its position and text.
            if(mSettingToast == null)
            {
                mSettingToast = new Toast(getContext());
                mSettingToast.setDuration(Toast.LENGTH_SHORT);

                TextView msgView = new TextView(getContext());
                msgView.setGravity(Gravity.CENTER);
                msgView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                msgView.setTextColor(0xcc000000);
                msgView.setBackgroundDrawable(DrawableUtils.shapeDrawable(0xffffffff, ShareData.getRealPixel_720P(45)));
                msgView.setPadding(ShareData.getRealPixel_720P(24), ShareData.getRealPixel_720P(15), ShareData.getRealPixel_720P(24), ShareData.getRealPixel_720P(15));

                FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ShareData.getRealPixel_720P(78));
                msgView.setLayoutParams(fParams);

                mSettingToast.setView(msgView);
            }

            resetSettingToastLocation();

            TextView msgView = (TextView)mSettingToast.getView();
            if(msgView != null)
            {
                msgView.setText(msg);
                mSettingToast.show();
            }
        }
    }

    private void resetSettingToastLocation()
    {
        if(mSettingToast != null)
        {
            // Recording mode centres the toast. Photo mode places it above the preview bottom,
            // higher for 1:1.
            if(mOpenedFromPage == 3)
            {
                mSettingToast.setGravity(Gravity.CENTER, 0, 0);
            }
            else if(mCurrentRatio == 1.0F)
            {
                mSettingToast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, ShareData.getRealPixel_720P(565));
            }
            else
            {
                mSettingToast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, ShareData.getRealPixel_720P(420));
            }
        }
    }

    private void showOpenSoundTip(boolean isOn, boolean isAR)
    {
        // Face detection is switched on even when the tip is turned off.
        isNeedFaceDetect = true;

        if (isOn)
        {
            // A volume tip replaces the usual on-tip when sound was muted and the saved volume is
            // 0.
            boolean old_sound = false;
            if(CameraAudioUtils.muted)
            {
                old_sound = true;
            }
            CameraAudioUtils.setAudioMuted(mContext, false);

            if (CameraAudioUtils.savedVolume == 0 && old_sound)
            {
                showSettingToast(getResources().getString(R.string.camerapage_adjust_volume_level));
            }
            else if (isAR)
            {
                showSettingToast(getResources().getString(R.string.camerapage_zipai_volume_open));
            }

            // Counts uses of voice guidance.
            int times = CameraConfig.getInstance().getInt("useVoiceGuideTimes");
            CameraConfig.getInstance().saveData("useVoiceGuideTimes", times + 1);

            CameraAudioFocus.requestMusicFocus(getContext());

            // Prompt 6 plays with a 5500 ms period. Turning the tip off stops it and restores the
            // mute state from noSound.
            mCameraSound.timerPeriod = 5500;
            mCameraSound.play(0, 6);
        }
        else
        {
            mCameraSound.stop();
            CameraAudioUtils.setAudioMuted(mContext, CameraConfig.getInstance().getBoolean("noSound"));
            showSettingToast(getResources().getString(R.string.camerapage_zipai_volume_close));
        }
    }

    @Override
    public void onScreenOrientationChanged(int screenOrientation, int rotate, float fromDegrees, float toDegrees)
    {
        // This rotation is used for picture orientation in getPictureDegree and for the face
        // degree in onPreviewFrame.
        picturePatchDegree = rotate;// 旋转正方向角度

        // 图标
        if(mCameraLayout != null)
        {
            mCameraLayout.setRotate((int)toDegrees);
        }

        //0横屏反方向，1竖屏，2横屏方向
        mScreenOrientation = (((90 - rotate) + 360) % 360) / 90;

        // mScreenOrientation is ((90 − rotate) + 360) % 360 / 90, so rotate 0 gives 1, 90 gives 0,
        // 180 gives 3 and 270 gives 2. The renderer gets it here and StickersManager on the next
        // line.
        updateFilterRatioAndOrientation();
        StickersManager.getInstance().setScreenOrientation(mScreenOrientation);
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera)
    {
        // Message 6 marks focus as finished, then message 7 clears the box 300 ms later.
        if(mPageHandler != null)
        {
            mPageHandler.sendEmptyMessage(6);
        }
    }

    @Override
    public void onError(int error, Camera camera)
    {
        if (mPageHandler != null)
        {
            // The error code goes in both arg1 and arg2; messages 1 and 2 show the permission
            // helper.
            mPageHandler.obtainMessage(2, error, error).sendToTarget();
        }
    }

    private void showCameraPermissionHelper(boolean isBroken)
    {
        // A click during the opening animation is marked unconfirmed, so dismissing does not close
        // the page. which 0 opens the help page with the URL-encoded device fingerprint appended,
        // or with the base link if encoding fails. A confirmed dismiss calls onBack.
        if(isBroken)
        {
            final CameraErrorTipsDialog errorTipsDialog = new CameraErrorTipsDialog(getContext());
            errorTipsDialog.setOnClickListener(new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    if(mHasOpenAnim && mIsDoingAnim)
                    {
                        errorTipsDialog.setConfirmed(false);
                    }
                    else
                    {
                        if(which == 0 && mPageSite != null)
                        {
                            // 去设置
                            String url = mCameraPermissionHelperUrl;
                            try
                            {
                                url = mCameraPermissionHelperUrl + URLEncoder.encode(ExceptionData.SafeString(Build.FINGERPRINT), "UTF-8");
                            }
                            catch(UnsupportedEncodingException e)
                            {
                                e.printStackTrace();
                            }
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("url", url); // 跳转到H5(相机授权指南)
                            mPageSite.openCameraPermissionsHelper(params);
                        }
                        dialog.dismiss();
                    }
                }
            });
            errorTipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
            {
                @Override
                public void onDismiss(DialogInterface dialog)
                {
                    if(errorTipsDialog.isConfirmed())
                    {
                        // 关闭相机
                        onBack();
                    }
                }
            });
            errorTipsDialog.show();
        }
    }

    // 得到手机型号生成的特殊字符串
    public String getMachineMode()
    {
        // Builds a lowercase, comma-separated string of model (spaces and dashes removed), build
        // id, release and SDK. For example, model "AB-1 C" with id "X1", release "5.0" and SDK
        // "21" gives "ab1c,x1,5.0,21".
        String res = Build.MODEL.replace(" ", "").replace("-", "") + ",";
        res += Build.ID + ",";
        res += Build.VERSION.RELEASE + ",";
        res += Build.VERSION.SDK;

        return res.toLowerCase();
    }

    // 针对kftt修复图片翻转问题
    public byte[] kfttFixJpgOrientation(byte[] data)
    {
        // Mirrors the JPEG left to right: pixel x goes to width − 1 − x, so with width 4, x 0
        // lands on 3. The result is re-encoded at quality 100.
        Bitmap b1 = BitmapFactory.decodeByteArray(data, 0, data.length);
        Bitmap b2 = Bitmap.createBitmap(b1.getWidth(), b1.getHeight(), Bitmap.Config.ARGB_8888);
        int color;
        for(int yy = 0; yy < b1.getHeight(); ++yy)
        {
            for(int xx = 0; xx < b1.getWidth(); ++xx)
            {
                color = b1.getPixel(xx, yy);
                b2.setPixel(b1.getWidth() - xx - 1, yy, color);
            }
        }
        b1.recycle();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        b2.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        return baos.toByteArray();
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera)
    {
        // Buttons return at once unless in patch mode, where the patch dialog controls them.
        mCameraLayout.setButtonClickable(!isPatchMode);
        doTakePicture = false;

        // The final rotation combines device rotation, front-camera mirroring and the saved
        // picture correction.
        int degree = getPictureDegree();

        // 机型为kftt时对拍摄的图片进行修正处理
        if(getMachineMode().indexOf("kftt") != -1)
        {
            // Applied only when the device string contains kftt.
            data = kfttFixJpgOrientation(data);
        }

        // debugMode打开后，显示预览的像素大小
        if (CameraConfig.getInstance().getBoolean("debugMode") && mCurrentPreviewSize != null)
        {
            String msg = "" + mCurrentPreviewSize.width + " X " + mCurrentPreviewSize.height;
            Toast.makeText(mContext, getContext().getString(R.string.camerapage_preview_size) + msg, Toast.LENGTH_LONG).show();
        }

        if (isPatchMode)
        {
            if (mPageHandler != null)
            {
                // Patch pictures are rotated, mirrored for the front camera and decoded down
                // toward 1024 on the long edge, then handed to message 9 for the type 2 dialog.
                byte[] pic = rotateAndCropPicture(data, isFront, degree, mCurrentRatio, 0, 1024); // 对图片先进行裁切
                mPageHandler.obtainMessage(9, pic).sendToTarget();
            }
        }
        else
        {
            // Normal pictures are cropped, encoded and handed on off the UI thread.
            SaveImageThread saveImageThread = new SaveImageThread(data, degree);
            new Thread(saveImageThread, "SaveImageThread").start();
        }
    }

    // 切换贴纸变化时，清理拍摄状态
    @Override
    public void onChangeStickerMode(int stickerMode)
    {
        // A sticker mode change cancels a running countdown. Mode 1 sets GIF mode with a square
        // ratio; any other mode sets video mode with 4:3 or 16:9 from the video size.
        float ratio_4_3 = 1.3333334F;
        float ratio_16_9 = 1.7777778F;
        // 拍摄定时未结束时，取消定时任务
        if(doTakePicture && mTimerCounts > 0)
        {
            // 重置touch次数
            mTouchCount = 0;
            mTimerCounts = 0;

            // 停止拍照
            stopTakePicture();
        }

        if(mCameraLayout != null && mCameraTopControl != null)
        {
            if(stickerMode == 1)
            {
                mIsGifMode = true;
                mFilterRatio = 1.0F;
            }
            else
            {
                mIsGifMode = false;

                if(mVideoHeight*1.0F/mVideoWidth != ratio_4_3)
                {
                    mFilterRatio = ratio_16_9;
                }
                else
                {
                    mFilterRatio = ratio_4_3;
                }
            }

            // 设置贴纸模式（普通和GIF模式）
            StickersManager.getInstance().setMode(mIsGifMode);

            // 切换其他模式后，立即调整贴纸渲染比例
            if(!mIsChangeMode)
            {
                // Skipped while onChangePageMode is switching, since that method updates the
                // renderer itself.
                updateFilterRatioAndOrientation();
            }

            mIsChangeMode = false;
        }
    }

    @Override
    public void onChangeTopControlMode(int displayMode)
    {
        // 0 is video with 16:9 and 1 is GIF with a square ratio; other values change nothing.
        switch(displayMode)
        {
            case 0:
            {
                mIsGifMode = false;
                mFilterRatio = 1.7777778F;
            }
            break;
            case 1:
            {
                mIsGifMode = true;
                mFilterRatio = 1.0F;
            }
            break;
        }
    }

    /**
     * Applies a sticker on the GL thread. Pending message 13 is removed first so the default
     * selection cannot override this choice, and a null info clears the sticker.
     */
    @Override
    public void onSelectSticker(final Object info)
    {
        if(mCameraGLSurfaceView != null)
        {
            if(mPageHandler != null)
            {
                mPageHandler.removeMessages(13);
            }
            mCameraGLSurfaceView.queueEvent(new Runnable()
            {
                @Override
                public void run()
                {
                    VideoStickerRes res = null;
                    if(info != null)
                    {
                        res = (VideoStickerRes)info;
                    }
                    // Sticker state resets before the new resource is read, so a null or shapeless
                    // sticker leaves id 0 and shape off.
                    mStickerId = 0;
                    mStickerDealWithShape = false;
                    mStickerTongJiId = 0;
                    mShapeTypeId = 0;
                    String action = null;
                    if(res != null)
                    {
                        mStickerId = res.m_id;
                        mStickerTongJiId = res.m_tjId;

                        if(res != null && res.mStickerRes != null)
                        {
                            // 瘦身滤镜id
                            if(res.mStickerRes.mOrderStickerRes != null && !res.mStickerRes.mOrderStickerRes.isEmpty())
                            {
                                // A shape filter comes only from stickers that have ordered
                                // sub-stickers and a shape type name with a positive id.
                                mShapeTypeId = FaceShapeType.getShapeIdByName(res.m_shape_type);
                                if(mShapeTypeId > 0)
                                {
                                    mStickerDealWithShape = true;
                                }
                            }

                            action = FaceAction.getName(res.mStickerRes.mAction);
                        }
                    }

                    // When StickersManager refuses the sticker, filters, listeners and music stay
                    // as they were, but the shape settings below are still applied.
                    if(mCameraGLSurfaceView != null && StickersManager.getInstance().setStickerRes(mStickerId, res))
                    {
                        //重置滤镜效果数据
                        mCameraGLSurfaceView.resetFilterData();

                        // Stickers 2534, 2535 and 2536 get the action-music listener, and the
                        // recorder swaps microphone audio for a fixed background music asset.
                        // Other stickers restore microphone recording and drop the music.
                        if(mStickerId == 2534 || mStickerId == 2535 || mStickerId == 2536)
                        {
                            initOnDrawActionResListener();
                            mCameraGLSurfaceView.getRenderer().setOnDrawStickerResListener(mOnDrawStickerResListener);
                        }
                        else
                        {
                            mCameraGLSurfaceView.getRenderer().setOnDrawStickerResListener(null);
                        }

                        if(mPageHandler != null)
                        {
                            mPageHandler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (mRecordManager != null)
                                    {
                                        if(mStickerId == 2534 || mStickerId == 2535 || mStickerId == 2536)
                                        {
                                            mRecordManager.setAudioRecordEnable(false);
                                            mRecordManager.setBgMusicPath("music/innisfree_20170626_bg.aac");
                                        }
                                        else
                                        {
                                            mRecordManager.setAudioRecordEnable(mAudioEnable);
                                            mRecordManager.setBgMusicPath(null);
                                        }
                                    }
                                }
                            });
                        }

                        // Action tips appear 50 ms later as a centred toast that stays until it is
                        // cancelled.
                        if (action != null)
                        {
                            final String finalAction = action;
                            mCameraGLSurfaceView.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    String msg = FaceAction.getActionTips(getContext(), finalAction);
                                    if (msg != null)
                                    {
                                        showMsgToast(msg, true, Gravity.CENTER, false);
                                    }
                                }
                            }, 50);
                        }
                    }

                    if(mCameraRecordRenderer != null)
                    {
                        mCameraRecordRenderer.setFaceAdjustEnable(!mStickerDealWithShape);
                        mCameraRecordRenderer.setShapeEnable(!mStickerDealWithShape);
                        mCameraRecordRenderer.changeShapeFilter(mShapeTypeId);
                    }
                }
            });
        }

        // The mix audio timestamps are cleared right away on the calling thread, before the GL
        // runnable runs.
        if (mMixInfo != null)
        {
            if (mMixInfo.audio_end_time_millis_list != null)
            {
                mMixInfo.audio_end_time_millis_list.clear();
            }

            if (mMixInfo.audio_start_time_millis_list != null)
            {
                mMixInfo.audio_start_time_millis_list.clear();
            }
        }
    }

    @Override
    public boolean onStickerSoundMute(boolean mute)
    {
        return false;
    }

    @Override
    public boolean getAudioMute()
    {
        return false;
    }

    @Override
    public void openStickerMgrPage()
    {
    }

    @Override
    public void closeStickerMgrPage()
    {
    }

	/**
	 * Creates the action-music listener once and reuses it; each call clears mIsPlayingMusic.
	 */
	private void initOnDrawActionResListener() {
		mIsPlayingMusic = false;
		if (mOnDrawStickerResListener == null) {
			mOnDrawStickerResListener = new OnDrawStickerResListener() {
				private boolean isPlaying;

				@Override
				public void onPlayActionMusic(String url) {
				}

				@Override
				public void onPlayActionAnimMusic(String action, int flag) {
					// Flag 0 stops the music; any other value may start it.
					if (flag == 0) stopActionMusic();
					else {
						if (mRecordManager == null) return;
						// isPlaying is cleared before the check, so a start depends only on the
						// recorder's music state and the per-recording count.
						if (isPlaying) {
							isPlaying = false;
						}

						if (!isPlaying && !mRecordManager.isPlayingMusic()) {
							// Not recording: music starts. Recording with count 0: the count
							// becomes 1 and music starts. Count 1 or more: nothing happens.
							if (!mIsRecording || mRecordingPlayBgMusicCount <= 0) {
								if (mIsRecording && mRecordingPlayBgMusicCount <= 0) {
									mRecordingPlayBgMusicCount++;
								}
								if (mPageHandler != null) {
									mPageHandler.post(new Runnable() {
										@Override
										public void run() {
											if (mMsgToast != null) {
												mMsgToast.cancelToast();
											}
											mIsPlayingMusic = true;
											if (mRecordManager != null) {
												mRecordManager.startBgMusic();
											}
										}
									});
									// 10 秒后发送停止音乐的消息
									mPageHandler.removeMessages(14);
									// Message 14 clears mIsPlayingMusic 10 seconds after each
									// start.
									mPageHandler.sendEmptyMessageDelayed(14, 10000);
									isPlaying = true;
								}
							}
						}
					}
				}

				private void stopActionMusic() {
					if (isPlaying) {
						if (mRecordManager != null) {
							mRecordManager.stopBgMusic();
							mIsPlayingMusic = false;
						}
					}
					isPlaying = false;
				}

				@Override
				public void onPlayAnimMusic(final int animId) {
				}

				// Reports 1 only for sound id 3 while the recorder plays music.
				@Override
				public int getPlayState(int soundResId) {
					int isPlaying = 0;
					if (soundResId == 3) {
						if (mRecordManager != null) {
							if (mRecordManager.isPlayingMusic()) {
								isPlaying = 1;
							} else {
								isPlaying = 0;
							}
						}
					}
					return isPlaying;
				}

				@Override
				public void onAnimTrigger(int soundRsId) {
				}

				@Override
				public void onAnimStateChange(int state) {
				}
			};
		}
	}

	@Override
	public void onShutterClick() {
		onClickShutter();
	}

	@Override
	public void onShutterLongPress(int mode) {
		// A long press starts recording only from the idle state.
		if (mRecordState == 0) {
			onClickRecordVideo();
		}
	}

	@Override
	public void onShutterLongPressUp() {
		// Releases less than 500 ms after the last shutter event are ignored.
		if (System.currentTimeMillis() - mLastShutterTime >= 500 && mRecordState == 5) {  // 如果是正在录制，停止录制
			mLastShutterTime = System.currentTimeMillis();
			if (mRecordManager != null) {
				mRecordState = 7;
				mRecordManager.stopRecord();
			}
		}
	}

	@Override
	public void onBackBtnClick() {
		// Leaving the sticker screen resets StickersManager's mode and top padding, stops the
		// music and toggles the page mode.
		StickersManager.getInstance().setMode(false);
		StickersManager.getInstance().setFrameTopPadding(0);
		mIsStickerPreviewBack = false;
		mIsGifMode = false;
		if (mRecordManager != null) {
			mRecordManager.stopBgMusic();
		}
		onChangePageMode();
	}

	@Override
	public void onPageClose() {
		onClickPageClose();
	}

	@Override
	public void onPageUserLogin() {
		onUserLogin();
	}


	@Override
	public void onCancelCountDown() {
	}

	/**
	 * Example: the back camera with rotation 90 and correction 90 gives 180. The front camera with
	 * rotation 90 first becomes 270, then with correction 90 gives 180.
	 */
	private int getPictureDegree() {
		int degree = picturePatchDegree;  // 手机方向角度
		int patchDegree = getPicturePatchDegree();  // 拍摄摄像头方向
		if (isFront) {
			degree = (360 - degree) % 360;
			if (patchDegree != 0) degree = (degree - patchDegree + 360) % 360;
		} else if (patchDegree != 0) degree = (degree + patchDegree) % 360;

		return degree;
	}


	/**
	 * 将byte数组类型的图片 按指定的角度旋转、水平翻转、切割的方法
	 *
	 * @param flipHorizontal 是否水平翻转
	 * @param degree         旋转角度
	 * @param mRealRatio     目标图片的长宽比
	 * @param mCropWidth     切割的起始偏移（相对于预览高度）
	 * @param sampleSize     解码后图片最长边的最大尺寸
	 */
	private byte[] rotateAndCropPicture(byte[] data, boolean flipHorizontal, int degree, float mRealRatio, int mCropWidth, int sampleSize) {
		// Decodes the bounds first, then decodes with inSampleSize equal to the long edge divided
		// by sampleSize, so 4000 by 3000 with 1024 gives 3. The bitmap is rotated and mirrored,
		// then cropped to mRealRatio along its long side from an offset of mCropWidth over
		// mCameraViewHeight. Returns null when decoding fails.
		final float mem_percent = 0.25f;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		BitmapFactory.decodeByteArray(data, 0, data.length, opt);
		opt.inJustDecodeBounds = false;
		int bigOne = opt.outWidth > opt.outHeight ? opt.outWidth : opt.outHeight;
		float ratio = opt.outHeight * 1.0f / opt.outWidth;
		if (ratio < 1) ratio = 1 / ratio;
		if (mRealRatio > ratio) {
			bigOne = opt.outWidth > opt.outHeight ? opt.outWidth : opt.outHeight;
			int size = bigOne / sampleSize;
			if (size <= 0) size = 1;
			int srcW = opt.outWidth / size;
			int srcH = opt.outHeight / size;
			int mem = srcW * srcH * 4;
			if (mem > Runtime.getRuntime().maxMemory() * mem_percent) {
				bigOne = opt.outWidth > opt.outHeight ? opt.outWidth : opt.outHeight;
			}
		}
		if (bigOne > sampleSize) {
			opt.inSampleSize = bigOne / sampleSize;
		}
		if (opt.inSampleSize < 1) opt.inSampleSize = 1;
		byte[] res = null;

		Bitmap bitmap = ImageUtils.DecodeJpg(data, opt.inSampleSize);
		if (bitmap != null && !bitmap.isRecycled()) {
			//图片要旋转（含镜像）
			Matrix matrix = new Matrix();
			matrix.postRotate(degree);
			if (flipHorizontal) matrix.postScale(-1, 1);
			// createBitmap with this matrix applies the rotation before the mirror.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			if (bitmap == null || bitmap.isRecycled()) return null;

			//图片要剪切
			float realRatio = 1;
			int cropX = 0;
			int cropY = 0;
			int cropW = bitmap.getWidth();
			int cropH = bitmap.getHeight();
			float realOffsetY = (mCropWidth * 1.0f) / mCameraViewHeight;
			// Portrait example: 3000 by 4000 with ratio 1.0 and offset 0 keeps 3000 by 3000 from
			// the top. Landscape images are cropped along the width in the same way.
			if (cropH > cropW) {
				realRatio = cropH * 1.0f / cropW;
				cropY = (int) (cropH * realOffsetY);
				cropH = (int) (cropW * mRealRatio);
			} else if (cropH < cropW) {
				realRatio = cropW * 1.0f / cropH;
				cropX = (int) (cropW * realOffsetY);
				cropW = (int) (cropH * mRealRatio);
			}
			//图片若为预览大小，不剪切
			if (realRatio == mRealRatio) {
				// An image already at the target ratio is encoded unchanged at quality 100.
				res = ImageUtils.JpgEncode(bitmap, 100);
			} else {
				//图片若为放大，修正位置
				if (cropX > bitmap.getWidth()) {
					// Offsets past the image reset to 0, and sizes are clipped to the edges.
					cropX = 0;
				}
				if (cropY > bitmap.getHeight()) {
					cropY = 0;
				}

				if ((cropX + cropW) > bitmap.getWidth()) {
					cropW = bitmap.getWidth() - cropX;
				}
				if ((cropY + cropH) > bitmap.getHeight()) {
					cropH = bitmap.getHeight() - cropY;
				}
				Bitmap tmp = Bitmap.createBitmap(bitmap, cropX, cropY, cropW, cropH);
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
				if (tmp != null && !tmp.isRecycled()) res = ImageUtils.JpgEncode(tmp, 100);
			}
		}

		return res;
	}

	/**
	 * Only camera mode 6 turns detection on.
	 */
	public void isNeedFaceDetection() {
		isNeedFaceDetect = mCameraMode == 6 ? true : false;
	}

	/**
	 * Converts NV21 through a quality-100 JPEG round trip and decodes the result.
	 */
	public static Bitmap NV21ToRGBABitmap(byte[] data, int width, int height) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		YuvImage yuv = new YuvImage(data, ImageFormat.NV21, width, height, null);
		yuv.compressToJpeg(new Rect(0, 0, width, height), 100, out);
		byte[] bytes = out.toByteArray();
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/**
	 * 初始化录制管理类
	 */
	private void initMyRecord() {
		// Runs only where recording is supported. Without microphone permission a toast warns, and
		// recording has no microphone audio. GIF mode records square frames without audio. The
		// listener drives renderer states and the UI, and prepare runs at once.
		if (mRecordVideoEnable) {
			if (mRecordManager == null) mRecordManager = new RecordManager(getContext());
			try {
				mAudioEnable = mRecordManager.isRecordVoiceEnable();
			} catch (Throwable t) {
				t.printStackTrace();
				mAudioEnable = false;
			}
			if (!mAudioEnable) {
				Toast.makeText(mContext, getResources().getString(R.string.camerapage_check_record_permission), Toast.LENGTH_SHORT).show();
			}
			mRecordManager.initDefaultPath();
			mRecordManager.setMessageHandler(mPageHandler);
			if (mIsGifMode) {
				mRecordManager.setVideoType(1);
				mRecordManager.setVideoSize(mGifVideoWidth, mGifVideoHeight);
				mRecordManager.setAudioRecordEnable(false);
			} else {
				mRecordManager.setVideoType(0);
				mRecordManager.setVideoSize(mVideoWidth, mVideoHeight);
				mRecordManager.setAudioRecordEnable(mAudioEnable);
			}
			mRecordManager.setOnRecordMixListener(initOnRecordMixListener());
			mRecordManager.setOnRecordListener(new OnRecordListener() {  // 录制时，主控制界面上的状态回调方法
				@Override
				public void onPrepare(final MediaMuxerWrapper mediaMuxerWrapper) {  // 准备
					if (mCameraGLSurfaceView != null) {
						mCameraGLSurfaceView.queueEvent(new Runnable() {
							@Override
							public void run() {
								if (mCameraRecordRenderer != null) {
									mCameraRecordRenderer.setMediaMuxerWrapper(mediaMuxerWrapper);
									mCameraRecordRenderer.setRecordState(0);
									mCameraRecordRenderer.setRecordState(1);
								}
							}
						});
					}
					onProgressChange(0);
					if (mCameraTopControl != null) {
						mCameraTopControl.setSettingBtnVisible(true);
						mCameraTopControl.setSwitchBtnVisible(true);
					}
					if (mCameraBottomUI != null) {
						mCameraBottomUI.setShutterBtnType(0);
						mCameraBottomUI.setCloseBtnVisible(true);
						mCameraBottomUI.setHideFilterBtn(false);
						mCameraBottomUI.setCloseBtnVisible(true);
					}
					if (mCanCaptureFrameAfterPrepare) {
						mCanCaptureFrameAfterPrepare = false;
						if (mCameraGLSurfaceView != null) {
							mCameraGLSurfaceView.queueEvent(new Runnable() {
								@Override
								public void run() {
									if (mCameraRecordRenderer != null) {
										mCameraRecordRenderer.setRecordState(0);
									}
								}
							});
						}
						if (mPageHandler != null) {
							mPageHandler.post(new Runnable() {
								@Override
								public void run() {
									onCaptureAFrame();
								}
							});
						}
					}
				}

				@Override
				public void onStart(MediaMuxerWrapper mediaMuxerWrapper) {  // 开始
					if (mCameraGLSurfaceView != null) {
						mCameraGLSurfaceView.queueEvent(new Runnable() {
							@Override
							public void run() {
								if (mCameraRecordRenderer != null) {
									mCameraRecordRenderer.setFrameTopPadding(0);
									mCameraRecordRenderer.setDrawEndingEnable(false);
									mCameraRecordRenderer.setRecordState(3);
								}
							}
						});
					}
				}

				@Override
				public void onResume() {
					if (mCameraGLSurfaceView != null) {
						mCameraGLSurfaceView.queueEvent(new Runnable() {
							@Override
							public void run() {
								if (mCameraRecordRenderer != null) {
									mCameraRecordRenderer.setRecordState(4);
								}
							}
						});
					}
				}

				@Override
				public void onProgressChange(float progress) {
					if (mCameraLayout != null) {
						mCameraLayout.setVideoProgress((int) progress);
					}
				}

				@Override
				public void onPause() {
					if (mCameraGLSurfaceView != null) {
						mCameraGLSurfaceView.queueEvent(new Runnable() {
							@Override
							public void run() {
								if (mCameraRecordRenderer != null) {
									mCameraRecordRenderer.setRecordState(6);
								}
							}
						});
					}
				}

				@Override
				public void onStop(boolean isMaxTime, long time, final String mp4Path) {
					// isMaxTime true with no file only stops drawing (state 7). With a file, the
					// preview page opens with the thumbnail, filter, sticker and mix info, once
					// the site is set.
					if (isMaxTime) {
						if (mp4Path == null) {
							if (mCameraGLSurfaceView != null) {
								mCameraGLSurfaceView.queueEvent(new Runnable() {
									@Override
									public void run() {
										if (mCameraRecordRenderer != null) {
											mCameraRecordRenderer.setDrawEndingEnable(false);
											mCameraRecordRenderer.setRecordState(7);
										}
									}
								});
							}
						} else {
							if (mCameraBottomUI != null) {
								mCameraBottomUI.closeRecommendView();
							}
							if (mPageSite != null) {
								int delayed = 0;
								mSaveDownloadState = true;
								CameraAudioFocus.setEnabled(false);

								if (mCurrentFilterRes != null) {
									CameraConfig.getInstance().saveData("cameraFilterId", mCurrentFilterRes.m_id);
								}
								// When no thumbnail was captured, a 100 ms delay is added and the
								// thumbnail is then read from the file if it is still missing.
								if (mVideoBG == null) {
									delayed = 100;
								}
								if (mPageHandler != null) {
									mPageHandler.postDelayed(new Runnable() {
										@Override
										public void run() {
											if (mVideoBG == null) {
												mVideoBG = FileUtil.getLocalVideoThumbnail(mp4Path, true);
											}
											HashMap<String, Object> params = new HashMap<>();
											params.put("type", 1);
											params.put("bmp", mVideoBG);
											params.put("mp4_path", mp4Path);
											params.put("width", mVideoWidth);
											params.put("height", mVideoHeight);
											params.put("color_filter_id", mCurrentFilterRes == null ? 0 : mCurrentFilterRes.m_id);
											params.put("res_id", mStickerId);
											if (mStickerTongJiId > 0) {
												params.put("res_tj_id", mStickerTongJiId + "");
											}
											if (mMixInfo != null) {
												params.put("mix_info", mMixInfo);
											}
											mIsStickerPreviewBack = true;
											// The preview page depends on the sticker id: 2364,
											// 2529 and 2530 use one page, 38559 another, and all
											// others the default.
											if (mStickerId == 2364 || mStickerId == 2529 || mStickerId == 2530) {
												mPageSite.openVideoPreviewPage_ZhiCunXiu(params);
											} else if (mStickerId == 38559) {
												mPageSite.openVideoPreviewPage_JiFanXi(params);
											} else {
												mPageSite.openVideoPreviewPage(getContext(), params);
											}
										}
									}, delayed);
								}
							}
						}
					} else {
						// With isMaxTime false the UI returns to idle. A stop under 500 ms with no
						// file and a positive duration becomes a single-frame capture 50 ms later;
						// otherwise the recorder prepares again after 100 ms.
						if (mCameraTopControl != null) {
							mCameraTopControl.setSettingBtnVisible(true);
							mCameraTopControl.setSwitchBtnVisible(true);
						}
						if (mCameraBottomUI != null) {
							mCameraBottomUI.setShutterBtnType(1);
							mCameraBottomUI.setVideoProgress(0);
							mCameraBottomUI.setCloseBtnVisible(false);
						}
						if (!isMaxTime && mp4Path == null && time > 0 && time < 500) {
							if (!mCanCaptureFrameAfterPrepare) {
								mCanCaptureFrameAfterPrepare = true;
							}
						}
						if (mCanCaptureFrameAfterPrepare) {
							mCanCaptureFrameAfterPrepare = false;

							if (mCameraGLSurfaceView != null) {
								mCameraGLSurfaceView.queueEvent(new Runnable() {
									@Override
									public void run() {
										if (mCameraRecordRenderer != null) {
											mCameraRecordRenderer.setRecordState(0);
										}
									}
								});
							}
							if (mPageHandler != null) {
								mPageHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										mRecordState = 0;
										onCaptureAFrame();
									}
								}, 50);
							}
						} else {
							prepareRecord(100);
						}
					}
				}
			});
			// The recorder prepares right away so the first long press can start recording.
			prepareRecord(0);
		}
	}

	/**
	 * Runs for each preview frame. The first frame sends message 4 and applies the renderer setup,
	 * and the first frame after a switch finishes the switch. Then the preview size is resolved,
	 * and either the mask is hidden after five frames or, when detection is due, the frame is
	 * pushed to the DetectThread.
	 */
	@Override
	public void onPreviewFrame(final byte[] data, Camera camera)
	{
		if(!isFirstInit)
		{
			isFirstInit = true;
			mPageHandler.sendEmptyMessage(4);
		}

		if(mCanSetRendererParams)
		{
			mCanSetRendererParams = false;
			requestRendererParams(false);
		}

		if(isSwitchCamera)
		{
			frameCount = 0;
			mCameraLayout.setButtonClickable(!isPatchMode);
			isSwitchCamera = false;
			mCurrentPreviewSize = null;
			mFocusRatio = 0f;

			mIsPauseDetect = false;

			if(mDetectThread != null)
			{
				mDetectThread.resetTracker();
			}
		}
		mCameraView.onPreviewSuccess();

		if(mCurrentPreviewSize == null)
		{
			//预览数据长度对应的预览尺寸
			int sizeType = (int) (data.length / 1.5f);
			// NV21 uses 1.5 bytes per pixel, so length / 1.5 is the pixel count: 1280 by 720 sends
			// 1382400 bytes, giving key 921600. If the map has no entry, the camera's configured
			// preview size is used.
			mCurrentPreviewSize = mCamera.getPreviewDataLenghts().get(sizeType);

			if(mCurrentPreviewSize == null)
			{
				Camera.Size screenRatioSize = mCamera.getCameraParameters().getPreviewSize();
				mCurrentPreviewSize = screenRatioSize;
			}
		}

		// Width and height are normalised so that width is the longer side.
		final int previewWidth = (mCurrentPreviewSize.width >= mCurrentPreviewSize.height ?
			mCurrentPreviewSize.width : mCurrentPreviewSize.height);

		final int previewHeight = (mCurrentPreviewSize.width >= mCurrentPreviewSize.height ?
			mCurrentPreviewSize.height : mCurrentPreviewSize.width);

		if(mCameraViewWidth == 0 || mCameraViewHeight == 0)
		{
			mCameraViewWidth = ShareData.getScreenW();
			mCameraViewHeight = (int) (mCameraViewWidth * (previewWidth * 1.0f / previewHeight));
		}

		//计算出拍摄的时候需要传递的宽高比
		if(mFocusRatio <= 0)
		{
			// Example: a preview width of 1280 over a view height of 1440 gives about 0.889.
			mFocusRatio = previewWidth * 1.0f / mCameraViewHeight;
		}

		// While the mask is visible no detection runs. From the fifth counted frame on, the mask
		// is hidden and its color set to black.
		if(mEmptyMask != null && mEmptyMask.getVisibility() != View.GONE)
		{
			if(frameCount >= 5)
			{
				//切换摄像头动画完成
				mPageHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						if(mEmptyMask != null)
						{
							mEmptyMask.setVisibility(View.GONE);
							mEmptyMask.setBackgroundColor(Color.BLACK);
						}
					}
				});
			}
			frameCount++;
		}
		else if(isPatchMode || !isNeedFaceDetect || pauseFaceDetect)
		{
			// No detection in patch mode, when it is not needed, or while paused; the face box is
			// cleared instead.
			if(mFaceRectView != null)
			{
				mFaceRectView.clearAll();
			}
		}
		else if(mFaceRectView != null && mCameraMode != 6)
		{
			mFaceRectView.clearAll();
		}
		else if(mCameraSound != null && mCameraSound.currentId != 1)
		{
			// Frame rotation from the device rotation: 90 gives degree 0. The back camera then
			// rotates faces by (90 − 0 + 360) % 360 / 90 = 1 step, and the front camera by 3
			// steps.
			int degree = (picturePatchDegree - 90 + 360) % 360; //图片逆时针旋转角度
			int faceDegree; //需要人脸做顺时针旋转的角度(以90度为单位)
			if(isFront)
			{
				faceDegree = (360 - (degree + 90) % 360) % 360 / 90;
			}
			else
			{
				faceDegree = (90 - degree + 360) % 360 / 90;
			}

			if(mOpenedFromPage == 3)
			{
				if(mFaceRectView != null)
				{
					mFaceRectView.clearAll();
				}
			}
			else
			{
				mFaceRotateDegree = degree;
			}
			if(mDetectThread == null)
			{
				mDetectThread = new DetectThread();
				mDetectThread.setDetectCallback(mDetectCallback);
			}

			if(mDetectThread != null)
			{
				// Recording mode asks for type 1 and photo mode for type 0. The tracker type is 0
				// for photo, 1 for video and 2 for GIF.
				mDetectThread.setDetectType(mOpenedFromPage == 3 ? 1 : 0);
				mDetectThread.startDetect();
				mDetectThread.resetTrackerData(mOpenedFromPage == 3 ? (mIsGifMode ? 2 : 1) : 0,
					previewWidth, previewHeight);
				mDetectThread.pushData(mContext, isFront, data, previewWidth, previewHeight, faceDegree, mCameraViewWidth, mCameraViewHeight);
			}
		}
	}

	private void takePictureAfterFaceDetectSuccess()
	{
		// Plays prompt 1 and captures 3200 ms later; the buttons stay off until the picture
		// arrives.
		if(!doTakePicture)
		{
			if(mCameraLayout != null)
			{
				mCameraLayout.setButtonClickable(false);
			}

			TongJi2.AddCountByRes(getContext(), R.integer.拍照_语音导航_自动拍);

			// delay 3200ms and auto take a picture
			if(mCameraSound != null)
			{
				mCameraSound.timerPeriod = 10000;
				mCameraSound.play(0, 1);
			}

			if(mPageHandler != null)
			{
				mPageHandler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						if(mCamera != null)
						{
							if(!mIsFilterBeautifyProcess)
							{
								mCamera.takeOnePicture();
							}
							else
							{
								mCamera.takeOnePicture2();
							}
						}
					}
				}, 2400 + 800);
			}
		}
	}

	@Override
	public void onShutter()
	{

	}

	private void initTimerWidget()
	{
		// The countdown view is created once and centred in the 4:3 area; a width of 1080 places
		// it (1440 − size) / 2 from the top.
		if(mCountDownView == null)
		{
			mCountDownView = new CountDownView(getContext());

			RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(ShareData.getRealPixel_720P(148),
				ShareData.getRealPixel_720P(148));
			rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rParams.topMargin = (int) ((ShareData.getScreenW() * 4f / 3f - ShareData.getRealPixel_720P(148)) / 2f);

			mCameraLayout.addView(mCountDownView, rParams);
		}
	}

	private OnRecordMixListener initOnRecordMixListener()
	{
		// Keeps the mix timing: creates mMixInfo on prepare and records video and audio times as
		// they happen.
		return new OnRecordMixListener()
		{
			@Override
			public void onPrepare(MediaMuxerWrapper muxerWrapper, long prepareTimeMillis)
			{
				if(mMixInfo == null)
				{
					mMixInfo = new MixRecord.MixInfo();
				}
			}

			@Override
			public void onStart(MediaMuxerWrapper muxerWrapper, long startTimeMillis)
			{
				if(mMixInfo != null)
				{
					mMixInfo.video_start_time_millis = startTimeMillis;
				}

				mIsRecording = true;

				if(mRecordManager != null)
				{
					// Music already playing at record start counts as the one allowed start.
					// Otherwise the count and the audio timestamps are reset.
					if(mRecordManager.isPlayingMusic())
					{
						mRecordingPlayBgMusicCount++;
					}
					else
					{
						mRecordingPlayBgMusicCount = 0;
						if(mMixInfo != null && mMixInfo.audio_start_time_millis_list != null)
						{
							mMixInfo.audio_start_time_millis_list.clear();
						}
						if(mMixInfo != null && mMixInfo.audio_end_time_millis_list != null)
						{
							mMixInfo.audio_end_time_millis_list.clear();
						}
					}
				}
			}

			@Override
			public void onStop(boolean normalStart, long duration, String outputPath, long endTimeMillis)
			{
				if(normalStart && mMixInfo != null && outputPath != null)
				{
					mMixInfo.video_end_time_millis = endTimeMillis;
					mMixInfo.video_duration = duration;
				}

				// A failed start with no output clears the audio timestamps and the count.
				if(!normalStart && outputPath == null && mMixInfo != null)
				{
					mRecordingPlayBgMusicCount = 0;
					if(mMixInfo.audio_end_time_millis_list != null)
					{
						mMixInfo.audio_end_time_millis_list.clear();
					}
					if(mMixInfo.audio_start_time_millis_list != null)
					{
						mMixInfo.audio_start_time_millis_list.clear();
					}
				}
			}

			@Override
			public void onAudioStart(MediaMuxerWrapper muxerWrapper, long startTimeMillis, int audioDuration)
			{
				if(mMixInfo != null)
				{
					mMixInfo.audio_duration = audioDuration;
					if(mMixInfo.audio_start_time_millis_list == null)
					{
						mMixInfo.audio_start_time_millis_list = new ArrayList<>();
					}
					mMixInfo.audio_start_time_millis_list.add(startTimeMillis);
				}
			}

			@Override
			public void onAudioEnd(MediaMuxerWrapper muxerWrapper, long endTimeMillis, int audioDuration)
			{
				// Audio end also clears mIsPlayingMusic, so a later action can restart the music.
				mIsPlayingMusic = false;

				if(mMixInfo != null)
				{
					mMixInfo.audio_duration = audioDuration;
					if(mMixInfo.audio_end_time_millis_list == null)
					{
						mMixInfo.audio_end_time_millis_list = new ArrayList<>();
					}
					mMixInfo.audio_end_time_millis_list.add(endTimeMillis);
				}
			}

			@Override
			public void onResume()
			{
			}

			@Override
			public void onPause()
			{
			}
		};
	}

	private void prepareRecord(int delay)
	{
		// The state returns to 0 at once. prepare runs after the delay, and its exceptions are
		// only logged.
		mRecordState = 0;
		mPageHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if(mRecordManager != null)
				{
					try
					{
						mRecordManager.prepare();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}, delay);
	}

	private boolean checkCanRecordVideo(MemoryTipDialog.OnDialogClick callback)
	{
		// Returns false and shows the tips dialog when recording is not supported; the callback,
		// which may be null, handles the dialog's button.
		boolean isRecord = true;
		if(!mRecordVideoEnable)
		{
			isRecord = false;
			MemoryTipDialog.Builder builder = new MemoryTipDialog.Builder(mContext);
			builder.setMessage(R.string.camerapage_camera_open_sticker_record_tips);
			builder.setPositiveButton(R.string.camerapage_camera_open_sticker_record_tips_ensure, callback);
			builder.show();
		}
		return isRecord;
	}

	/**
	 * Toggles between photo mode (0) and recording mode (3) and rebuilds the preview. Returns true
	 * only when the switch went through, including the camera reopen.
	 */
	@Override
	public boolean onChangePageMode()
	{
		boolean isNeedReset = false;
		// Photo mode without recording support only shows the tips.
		if(!mRecordVideoEnable && mOpenedFromPage == 0)
		{
			//判断是否支持录制视频
			checkCanRecordVideo(null);
		}
		else if(!doTakePicture && !(mOpenedFromPage == 3 && mRecordState != 0))
		{
			// Blocked during a capture and while recording is active.
			isNeedReset = true;
			// When the face SDK check fails for the current date, an update prompt that opens the
			// market details page for this package replaces the switch.
			boolean sdkIsValid = PocoDetector.isReadFaceSdkValid(new Date());
			if(!sdkIsValid)
			{
				isNeedReset = false;
				if(mAppUpdateTips == null)
				{
					mAppUpdateTips = new AppUpdateTips(getContext());
					mAppUpdateTips.setOnClickListener(new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							try
							{
								Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
								Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								getContext().startActivity(intent);
							}
							catch(Throwable t)
							{
								t.printStackTrace();
								Toast.makeText(getContext(), "还没有安装安卓市场，请先安装", Toast.LENGTH_LONG).show();
							}
						}
					});
				}
				mAppUpdateTips.show();
			}
			else
			{
				isNeedReset = true;
			}

			if(isNeedReset)
			{
				mIsPauseDetect = true;
				if(mOpenedFromPage == 0)
				{
					mOpenedFromPage = 3;
					// −2 stops initViewStateByParams from replacing the sticker id.
					mStickerId = -2;
					TongJi2.AddCountByRes(getContext(), R.integer.拍照_切换到动态贴纸);
				}
				else
				{
					mOpenedFromPage = 0;
					TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_返回美颜拍照);
				}

				// Re-run for the new mode, including the recorder setup when entering recording
				// mode.
				initViewStateByParams();

				if(mCameraLayout != null)
				{
					// The preview layout is 4:3 unless video uses 16:9; for example, 960 / 540
					// gives 16:9.
					float previewRatio = 1.3333334f;
					if(mOpenedFromPage == 0)
					{
						if(CameraConfig.getInstance().getInt("previewRatio") == 0)
						{
							mCurrentRatio = 1.3333334f;
						}
						else
						{
							mCurrentRatio = 1.0f;
						}
						mFilterRatio = mCurrentRatio;
					}
					else
					{
						if(mIsGifMode)
						{
							mFilterRatio = 1.0f;
						}
						else if(mVideoHeight * 1.0f / mVideoWidth == 1.3333334f)
						{
							previewRatio = mFilterRatio = 1.3333334f;
						}
						else
						{
							previewRatio = mFilterRatio = 16f / 9f;
						}
					}

					int[] touchArea = mCameraLayout.changePreviewRatio(previewRatio, mFilterRatio, true);
					mPreviewView.changePreviewRatio(previewRatio, mFilterRatio);
					if(touchArea != null && touchArea.length > 1)
					{
						mUpCutHeight = touchArea[0];
					}

					// Recording mode then starts in GIF mode with a square filter ratio.
					if(mOpenedFromPage == 3)
					{
						mIsGifMode = true;
						mFilterRatio = 1.0f;
					}
				}

				// Reuses the camera-switch path: the mask shows and the first new frame finishes
				// the switch.
				isSwitchCamera = true;
				if(isPatchMode || mCameraLayout.isButtonClickable())
				{
					mCameraLayout.setButtonClickable(false);
					if(mEmptyMask != null)
					{
						mEmptyMask.setVisibility(View.VISIBLE);
					}
					StickersManager.getInstance().setFacesData(null);
					StickersManager.getInstance().setFaceData(null);
					if(mCamera != null)
					{
						if(mOpenedFromPage == 0)
						{
							// New view heights for a width of 1080: 1440 for photo, 1920 for 540
							// by 960 video, and 1440 for the 480 by 640 GIF preview.
							mCameraViewWidth = ShareData.getScreenW();
							mCameraViewHeight = (int) (mCameraViewWidth * 1.3333334f);
							mCamera.setPreviewSize(mCameraViewWidth, mCameraViewHeight);
							mCamera.setPictureSize(mCameraViewWidth, mCameraViewHeight);
						}
						else if(mOpenedFromPage == 3)
						{
							if(mIsGifMode)
							{
								mCameraViewWidth = ShareData.getScreenW();
								mCameraViewHeight = (int) (mCameraViewWidth * (mGifPreviewHeight * 1.0f / mGifPreviewWidth));
								mCamera.setPreviewSize(mGifPreviewWidth, mGifPreviewHeight, 0);
							}
							else
							{
								mCameraViewWidth = ShareData.getScreenW();
								mCameraViewHeight = (int) (mCameraViewWidth * (mVideoHeight * 1.0f / mVideoWidth));
								mCamera.setPreviewSize(mVideoWidth, mVideoHeight, 0);
							}
						}
						// The camera is reopened with the new sizes and its saved preview
						// rotation.
						mCamera.reopenCamera();
						int degree = getPreviewPatchDegree();
						mCamera.setPreviewOrientation(degree);
						if(mCameraView != null)
						{
							mCameraView.setPreviewDegree(degree);
						}
					}

					// Reset so that the next frame recomputes the focus ratio.
					mFocusRatio = 0f;

					if(mCameraGLSurfaceView != null)
					{
						mCameraGLSurfaceView.queueEvent(new Runnable()
						{
							@Override
							public void run()
							{
								// 1: 拍照滤镜, 2: 录制滤镜
								mCameraGLSurfaceView.getRenderer().changeCameraFilter(mOpenedFromPage == 0 ? 1 : 2);
							}
						});
					}

					updateFilterRatioAndOrientation();

					mTouchMode = 0;
					mIsPauseDetect = false;
				}
				else
				{
					// Without the reopen step the method returns false.
					mIsPauseDetect = false;
					isNeedReset = false;
				}
			}
		}
		return isNeedReset;
	}


    /**
     * Receives frames read back by the renderer. Type 1 becomes a watermarked photo sent to the
     * preview page; types other than 1 and 2 become the video thumbnail.
     */
    @Override
    public void onCaptureFrame(final int frameType, final IntBuffer data, final int width, final int height) {
        if (data != null && width != 0 && height != 0) {
            if (frameType == 1) {
                mPageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The work runs on the UI thread, and a GC is requested before allocating
                        // a full-size bitmap.
                        System.gc();

                        final Bitmap temp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        temp.copyPixelsFromBuffer(data);
                        Bitmap bmp = null;
                        if (temp != null && !temp.isRecycled()) {
                            // The frame is flipped vertically before use.
                            Matrix mt = new Matrix();
                            mt.postScale(1f, -1f);
                            bmp = Bitmap.createBitmap(temp, 0, 0, width, height, mt, true);
                            temp.recycle();
                        }

                        if (bmp != null && !bmp.isRecycled()) {
                            Bitmap watermark = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.video_watermark);
                            if (watermark != null && !watermark.isRecycled()) {
                                // The watermark sits at the bottom left, with its margins and
                                // width taken as fixed fractions of the frame size.
                                float left = bmp.getWidth() * 0.037037037f;
                                float bottom = bmp.getHeight() * 0.027777778f;
                                float scale = bmp.getWidth() * 0.20092593f / watermark.getWidth();
                                float top = bmp.getHeight() - bottom - watermark.getHeight() * scale;

                                Matrix matrix = new Matrix();
                                matrix.postScale(scale, scale);
                                matrix.postTranslate(left, top);

                                Paint paint = new Paint();
                                paint.setAntiAlias(true);
                                paint.setFilterBitmap(true);

                                Canvas canvas = new Canvas(bmp);
                                canvas.drawBitmap(watermark, matrix, paint);

                                if (!watermark.isRecycled()) {
                                    watermark.recycle();
                                    System.gc();
                                }
                            }
                            if (mCameraBottomUI != null) {
                                mCameraBottomUI.closeUnlockView();
                            }
                            if (mCameraBottomUI != null) {
                                mCameraBottomUI.closeRecommendView();
                            }
                            if (mPageSite != null) {
                                mSaveDownloadState = true;
                                if (mCurrentFilterRes != null) {
                                    CameraConfig.getInstance().saveData("cameraFilterId", mCurrentFilterRes.m_id);
                                }
                                // lastPageId is recorded in the site params before the preview
                                // page opens.
                                if (mPageSite.m_myParams != null) {
                                    mPageSite.m_myParams.put("lastPageId", 32);
                                }

                                HashMap<String, Object> params = new HashMap<>();
                                params.put("type", 0);
                                params.put("bmp", bmp);
                                params.put("res_id", mStickerId);
                                if (mStickerTongJiId > 0) {
                                    params.put("res_tj_id", "" + mStickerTongJiId);
                                }

                                mIsStickerPreviewBack = true;

								if (mStickerId == 2364 || mStickerId == 2529 || mStickerId == 2530){
									mPageSite.openVideoPreviewPage_ZhiCunXiu(params);
								}else{
									mPageSite.openVideoPreviewPage(getContext(), params);
								}
                            }
                        }
                    }
                });
            } else if (frameType != 2) {
                mPageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        System.gc();

                        Bitmap temp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        temp.copyPixelsFromBuffer(data);
                        Bitmap bmp = null;
                        if (temp != null && !temp.isRecycled()) {
                            // scale the frame to the video size first
                            if (temp.getWidth() != mVideoWidth || temp.getHeight() != mVideoHeight) {
                                // The thumbnail is scaled to the video size before flipping, so it
                                // matches the recorded frames.
                                bmp = Bitmap.createScaledBitmap(temp, mVideoWidth, mVideoHeight, true);
                                temp.recycle();
                                temp = bmp;
                                bmp = null;
                            }
                        }
                        if (temp != null && !temp.isRecycled()) {
                            Matrix mt = new Matrix();
                            mt.postScale(1f, -1f);
                            bmp = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), mt, true);
                            temp.recycle();
                        }

                        mVideoBG = bmp;
                    }
                });
            }
        }
    }

    /**
     * Clears codes 1 to 11 and 13; 12 (cancel) and 14 (music flag) are left to run.
     */
    private void removeAllMsg() {
        if (mPageHandler != null) {
            mPageHandler.removeMessages(1);
            mPageHandler.removeMessages(2);
            mPageHandler.removeMessages(3);
            mPageHandler.removeMessages(4);
            mPageHandler.removeMessages(5);
            mPageHandler.removeMessages(6);
            mPageHandler.removeMessages(7);
            mPageHandler.removeMessages(8);
            mPageHandler.removeMessages(9);
            mPageHandler.removeMessages(10);
            mPageHandler.removeMessages(11);
            mPageHandler.removeMessages(13);
        }
    }

    /**
     * Rebuilds what recycleResource released: renderer setup on the next frame, a new detection
     * thread, brightness, the screen-on flag, camera callbacks, sounds, the touch listener and the
     * recorder.
     */
    public void resumeResource() {
        mCanSetRendererParams = true;
        // The old thread was stopped in recycleResource; a new one is built on the next frame.
        mDetectThread = null;
        pauseFaceDetect = false;

        StickersManager.getInstance().onResume();

        if (mBrightnessUtils != null) {
            mBrightnessUtils.setBrightnessToMax();
            mBrightnessUtils.registerBrightnessObserver();
        }
        keepScreenWakeUp(true);
        if (mCamera != null) {
            mCamera.setCameraAllCallback(CameraPageAD75.this);
            if (mPageHandler != null) {
                // Flash is re-applied 200 ms later.
                mPageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mCamera != null) mCamera.setFlashMode(mCurrentFlashMode, true);
                    }
                }, 200);
            }
        }
        initCameraSound();
        CameraAudioUtils.setAudioMuted(mContext, CameraConfig.getInstance().getBoolean("noSound"));
        if (!isPatchMode && mSurfaceView != null) {
            mSurfaceView.setOnTouchListener(CameraPageAD75.this);
        }
        if (mCameraLayout != null) {
            mCameraLayout.setButtonClickable(!isPatchMode);
        }
        if (mCameraLayout != null) {
            mCameraLayout.setVideoProgress(0);
        }
        // Unless resumed from onPageResult, recording mode returns its controls to idle;
        // mIsPageResult is cleared at the end of this method.
        if (mOpenedFromPage == 3 && !mIsPageResult) {
            if (mCameraTopControl != null) {
                mCameraTopControl.setSettingBtnVisible(true);
                mCameraTopControl.setSwitchBtnVisible(true);
            }
            if (mCameraBottomUI != null) {
                mCameraBottomUI.setShutterBtnType(1);
                mCameraBottomUI.setCloseBtnVisible(false);
            }
        }
        if (mFaceRectView != null) {
            mFaceRectView.setDrawEnable(true);
        }
        if (mRecordManager != null) {
            mRecordManager.setContext(getContext());
            mRecordManager.setAudioRecordEnable(mAudioEnable);
            mRecordManager.initMediaPlayer();
            // The recorder is prepared again because onPause destroyed it, and music stickers get
            // their listener back.
            prepareRecord(0);
            if (mRecordManager.hasBgMusic() && mCameraGLSurfaceView != null) {
                initOnDrawActionResListener();
                mCameraGLSurfaceView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        mCameraGLSurfaceView.getRenderer().setOnDrawStickerResListener(mOnDrawStickerResListener);
                    }
                });
            }
        }
        mIsPageResult = false;
    }


    public void recycleResource() {
        // Cancels any countdown first. It then releases brightness, the screen-on flag, flash,
        // callbacks, sounds, audio focus, popups, overlays and detection, saves CameraConfig and
        // the sticker id, and clears pending messages.
        stopTakePicture();

        if (mBrightnessUtils != null) {
            mBrightnessUtils.resetToDefault();
            mBrightnessUtils.unregisterBrightnessObserver();
        }

        keepScreenWakeUp(false);

        if (mCamera != null) {
            mCamera.setFlashMode("off");
            mCamera.setCameraAllCallback(null);
        }

        if (mCameraSound != null) {
            mCameraSound.release();
        }
        CameraAudioUtils.setAudioMuted(mContext, false);
        CameraAudioFocus.releaseMusicFocus(getContext());
        CameraConfig.getInstance().saveAllData();
        // The id saved here is what the constructor reads on the next launch.
        SharedPreferences preferences = getContext().getSharedPreferences("sticker_config", Context.MODE_PRIVATE);
        preferences.edit().putInt("sticker_id", mStickerId).apply();

        if (mSurfaceView != null) {
            mSurfaceView.setOnTouchListener(null);
        }

        if (mCameraPopSettingMenu != null) {
            mCameraPopSettingMenu.dismiss();
            mCameraPopSettingMenu = null;
        }

        if (mFaceRectView != null) {
            mFaceRectView.clearAll();
            mFaceRectView.setDrawEnable(false);
            mFaceRectView.release();
        }

        if (mFocusRectView != null) {
            mFocusRectView.clearAll();
            mFocusRectView.release();
        }

        if (mDetectThread != null) {
            mDetectThread.setDetectCallback(null);
            mDetectThread.stopDetect();
            mDetectThread = null;
        }
        if (mMsgToast != null) {
            mMsgToast.cancel();
            mMsgToast = null;
        }

        removeAllMsg();
    }

    private void closePage(boolean doAnim) {
        // Resets brightness and asks the site to go back.
        if (mBrightnessUtils != null) {
            mBrightnessUtils.resetToDefault();
        }
        if (mPageSite != null) {
            mPageSite.onBack(false);
        }
    }

    @Override
    public void onBack() {
        // Back is ignored during the opening animation. Otherwise it closes, in order, the unlock
        // view, an open filter panel, the tailor panel, and finally the page.
        if (!mHasOpenAnim || !mIsDoingAnim) {
            if (mCameraLayout == null || !mCameraLayout.CloseUnlockView()) {
                if (mCameraLayout != null && !mCameraLayout.isFilterFold()) {
                    mCameraLayout.setCameraFilterViewFold();
                } else {
                    if (isQuickSettingTailorMade && mTailorMadeView != null && mTailorMadeView.isShow()) {
                        if (mOpenedFromPage != 3 && mCameraBottomUI != null) {
                            mCameraBottomUI.setVisibility(View.VISIBLE);
                        }
                        mCameraLayout.removeCustomFrameView(mTailorMadeView);
                        setStickerEnable(mOpenedFromPage == 3);
                        mTailorMadeView = null;
                        isTailorMade = isQuickSettingTailorMade = false;
                    } else {
                        if (mFaceRectView != null) {
                            mFaceRectView.setDrawEnable(false);
                        }
                        closePage(mHasOpenAnim);
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {
        // The recorder is destroyed here and prepared again in resumeResource. Recording mode also
        // clears the faces, disables stickers and clears the renderer's held frame.
        mIsPauseDetect = true;
        if (mRecordManager != null) {
            mRecordManager.destroy();
        }
        if (mOpenedFromPage == 3 && mCameraGLSurfaceView != null) {
            if (mPageHandler != null) {
                mPageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        StickersManager.getInstance().setFacesData(null);
                    }
                });
            }
            setStickerEnable(false);
            mCameraGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    mCameraGLSurfaceView.getRenderer().updatePreviewFrame(null, -1, -1);
                }
            });
        }
        if (mCameraView != null) {
            mCameraView.onPause();
        }

        recycleResource();
        TongJiUtils.onPagePause(getContext(), R.string.拍照);
    }


    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        if (mCameraView != null) {
            mCameraView.onResume();
        }
        resumeResource();

        mIsPauseDetect = false;

        // Recording mode restores camera filter 2 and, after 200 ms, the shape filter and the
        // stickers that onPause disabled.
        if (mOpenedFromPage == 3 && mCameraGLSurfaceView != null) {
            mCameraGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (mCameraRecordRenderer != null) {
                        mCameraRecordRenderer.changeCameraFilter(mOpenedFromPage == 0 ? 1 : 2);
                    }
                }
            });
            if (mPageHandler != null) {
                mPageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mShapeTypeId > 0) {
                            mCameraGLSurfaceView.queueEvent(new Runnable() {
                                @Override
                                public void run() {
                                    if (mCameraRecordRenderer != null) {
                                        mCameraRecordRenderer.changeShapeFilter(mShapeTypeId);
                                    }
                                }
                            });
                        }
                        setStickerEnable(true);
                    }
                }, 200);
            }
        }
        TongJiUtils.onPageResume(getContext(), R.string.拍照);
    }

    /**
     * Final teardown. Mode, exposure, GIF and preview flags go into the site params that SetData
     * reads on return. Listeners, recorder, camera and views are released, and most references are
     * nulled so late callbacks stop at their null checks.
     */
    @Override
    public void onClose() {
        mRecordingPlayBgMusicCount = 0;
        mIsRecording = false;
        if (mCameraBottomUI != null) {
            mCameraBottomUI.closeRecommendView();
            mCameraBottomUI.closeUnlockView();
        }
        if (PocoCamera.s_downloader != null) {
            PocoCamera.s_downloader.RemoveDownloadListener(mDownloadListener);
        }
        mDownloadListener = null;
        if (mRecordManager != null) {
            mRecordManager.setMessageHandler(null);
            mRecordManager.setOnRecordListener(null);
            mRecordManager.destroy();
            mRecordManager = null;
        }
        if (mPageSite != null && mPageSite.m_myParams != null) {
            mPageSite.m_myParams.put("isPageBack", true);
            mPageSite.m_myParams.put("lastPageMode", mOpenedFromPage);
            mPageSite.m_myParams.put("exposureValue", mCurrentExposureValue);
            mPageSite.m_myParams.put("isGifMode", mIsGifMode);
            mPageSite.m_myParams.put("isStickerPreviewBack", mIsStickerPreviewBack);
        }
        isPageClose = true;
        if (mCameraView != null) {
            mCameraView.onPause();
            mCameraView.onDestroy();
        }

        recycleResource();

        if (mCameraLayout != null) {
            mCameraLayout.setCameraControlListener(null);
			mCameraLayout.setWaitDialogShow(false);
            mCameraLayout.clearAll();
        }

        mCameraTopControl.setCameraControlListener(null);
        mCameraTopControl.clearAll();

        StickersManager.getInstance().clearAll();

        ((PocoCamera) getContext()).getCamaeraTransitionPage().removeAllCameraCallBack();

        mCameraLayout = null;
        mCameraView = null;
        mCameraGLSurfaceView = null;
        mCameraRecordRenderer = null;
        mSurfaceView = null;
        mCameraTopControl = null;
        mCameraBottomUI = null;
        mCamera = null;
        mEmptyMask = null;
        mFaceRectView = null;
        mFocusRectView = null;
        mCameraPopSetting = null;
        mPageHandler = null;
        mContext = null;
        mPageSite = null;
        mCameraPermissionHelperUrl = null;
        mDetectCallback = null;
        mOnQuickSettingListener = null;
        mOnDrawStickerResListener = null;
        // Runs after recycleResource has saved the config.
        CameraConfig.getInstance().clearAll();
        // getContext still works here because it comes from the view, not from mContext.
        TongJiUtils.onPageEnd(getContext(), R.string.拍照);
    }

    /**
     * Handles results from other pages by site id; most branches re-run onResume and refresh the
     * filter strip.
     */
    @Override
    public void onPageResult(int siteID, HashMap<String, Object> params) {
        super.onPageResult(siteID, params);

        mIsPageResult = true;
        // Site 65 re-enables the buttons, the flash and face detection.
        if (siteID == 65) {
            mCameraLayout.setButtonClickable(true);
            mCamera.setFlashMode(mCurrentFlashMode);
            pauseFaceDetect = false;
        } else if (siteID == 14 || siteID == 44) {
            onResume();
            if (mCameraBottomUI != null) {
                mCameraBottomUI.updateFilterFold();
                mCameraBottomUI.updateCredit();
            }
        } else if (siteID == 9) {
            // Site 9 shows the camera permission helper.
            showCameraPermissionHelper(true);
        } else if (siteID == 81) {
            onResume();
            if (params != null) {
                boolean isChange = false;
                Object o = params.get("is_change");
                if (o instanceof Boolean) {
                    isChange = (Boolean) o;
                }
                // When the filters changed, the strip reloads and reselects the current filter, or
                // id −12 when none is set.
                if (isChange && mCameraLayout != null) {
                    mCameraLayout.updateCameraFilterRecyclerData();
                    if (mCurrentFilterRes != null){
                        mCameraLayout.setFilterUri(mCurrentFilterRes.m_id,false);
                    }else{
                        mCameraLayout.setFilterUri(-12,false);
                    }
                }
            }
        } else if (siteID == 80) {
            onResume();
            if (params != null) {
                // A non-zero material_id is selected in the reloaded filter strip.
                if (params.get("material_id") != null && params.get("material_id") instanceof Integer) {
                    int id = (Integer) params.get("material_id");
                    if (id != 0 && mCameraLayout != null) {
                        mCameraLayout.updateCameraFilterRecyclerData();
                        mCameraLayout.setFilterUri(id,true);
                    }
                }
            }
        } else if (siteID == 45) {
            // Site 45 reapplies the current filter on the next UI loop.
            if (mPageHandler != null) {
                mPageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCurrentFilterRes != null) {
                            setColorFilter(mCurrentFilterRes);
                        }
                    }
                });
            }
        }
    }

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		// Pauses face detection and returns false, so the result is not consumed.
		pauseFaceDetect = true;
		return false;
	}

    @Override
    public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return super.onActivityKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_UNKNOWN:
            case KeyEvent.KEYCODE_CAMERA:
                // Camera and unknown keys act as the shutter outside patch mode when the buttons
                // are enabled or a capture is pending, so a press can also cancel. The key is
                // consumed either way.
                if (!isPatchMode && (mCameraLayout.isButtonClickable() || doTakePicture)) {
                    onClickShutter();
                }
                return true;
            case KeyEvent.KEYCODE_FOCUS:
                return true;
            // Zoom keys step the camera zoom by one.
            case KeyEvent.KEYCODE_ZOOM_IN:
                if(mCamera != null) {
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

    /**
     * Runs messages on the thread that created the page.
     */
    private class PageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Camera open or use errors hide the tailor panel and show the permission helper.
                case 1:
                case 2: {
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
                // First preview frame: the view background turns transparent, patch mode opens its
                // dialog, detection is set from the mode, and front or back camera use is counted.
                case 4: {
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
                // Skipped after the page has closed.
                case 6: {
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
                // The patch picture arrives as JPEG bytes and is decoded for the type 2 dialog.
                case 9: {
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
                    // Faces are dropped while settings are open or detection is paused.
                    if (!mIsShowSettingView && !mIsPauseDetect) {
                        tmp = msg.obj;
                    }
                    msg.obj = null;
                    if (tmp == null) {
                        StickersManager.getInstance().setFacesData(null);
                    } else {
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
                        mCameraLayout.setCameraFilterRecyclerViewCanTouch(mCurrentTimerMode <= 0);
                    }
                    // At zero, detection stops and the capture runs: a renderer frame in recording
                    // mode, otherwise takeOnePicture, or takeOnePicture2 for the filter-beautify
                    // flow. The tailor values are committed.
                    if (mTimerCounts == 0) {
                        mTimerCounts = 0;
                        if (mCountDownView != null) {
                            mCountDownView.setText("");
                        }
                        isNeedFaceDetect = false;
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
                    // Tick sounds play only for timers over 1 s with tick sound on. Timer 2 plays
                    // sound 1 at count 2 and sound 2 at count 1; timer 10 plays 1, 2 and 3 at
                    // counts 3, 2 and 1.
                    if (mCurrentTimerMode > 1 && mTickSoundEnable) {
                        if (mCameraSound != null) {
                            CameraAudioFocus.requestMusicFocus(getContext());
                            if (mTimerCounts == 3) {
                                mCameraSound.playSound(1, 11, true);
                                mCameraSound.playing = false;
                            } else if (mTimerCounts == 2) {
                                mCameraSound.playSound(mCurrentTimerMode > 2 ? 2 : 1, 11, true);
                                mCameraSound.playing = false;
                            } else if (mTimerCounts == 1) {
                                mCameraSound.playSound(mCurrentTimerMode > 2 ? 3 : 2, 11, true);
                                mCameraSound.playing = false;
                            }
                        }
                    }
                    mTimerCounts--;
                    mPageHandler.sendEmptyMessageDelayed(11, 1000);
                    break;
                }
                case 12: {
                    // Cancel clears doTakePicture, re-enables filter touch and the buttons, clears
                    // the countdown text and stops the sounds.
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
                        mCameraSound.stop();
                    }
                    break;
                }
                case 13: {
                    // Default selection of sticker 2536, posted by onUiInitFinish.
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
     * Turns the JPEG into an ImageFile2 off the UI thread, optionally runs the filter-beautify
     * pass, and posts the result to the site.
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
            // Ratios other than 4:3 are rotated, mirrored and cropped here, so the file is set
            // with degree 0 below. The crop offset is mUpCutHeight over the 4:3 height; for
            // example, 240 / 1440 gives about 0.167. A 4:3 picture keeps its bytes and passes the
            // rotation and mirror flag to ImageFile2.
            if (mCurrentRatio != 1.3333334f) {
                mImgData = CameraAudioUtils.encodeTransformedJpg(mImgData, isFront, mDegree, mCurrentRatio,
                        mUpCutHeight * 1.0f / (ShareData.getScreenW() * 4.0f / 3.0f),
                        CameraConfig.getInstance().getInt("photoSize"),
                        100);
            }
            ImageFile2 imgFile = new ImageFile2();
            try {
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

                    // The mask bits choose beauty, shape and filter.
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
                    // Without a filter resource the strength defaults to 80.
                    info.m_filter_alpha = mCurrentFilterRes != null ? mCurrentFilterRes.m_filterAlpha : 80;
                    info.params = mTailorParams;
                    info.m_shape_size = 1;

                    Bitmap photo = FilterBeautifyProcessor.ProcessFilterBeautify(mContext, info);
                    if (photo != null && !photo.isRecycled()) {
                        // A processed bitmap replaces the file with a new one at degree 0. On any
                        // failure the original file is kept and sent.
                        imageFile.ClearAll();

                        mImgData = CameraAudioUtils.encodeBitmap(photo, true);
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
                // layout_mode is 7 for 1:1, 5 for 16:9, and 4 for 4:3 or anything else.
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
                    if (mCurrentFilterRes.m_id == 0) {
                        TongJi2.AddCountByRes(getContext(), R.integer.拍照_滤镜原图);
                    }
                }
                final HashMap<String, Object> params = new HashMap<>();
                // Filter details are sent only with the GL camera type.
                if (mCameraType == 1) {
                    params.put("COLOR_FILTER_RES", mCurrentFilterRes);
                    params.put("COLOR_FILTER_ID", mCurrentFilterRes != null ? mCurrentFilterRes.m_id : 0);
                }
                params.put("img_file", imageFile);
                params.put("camera_mode", mCameraMode);
                params.put("layout_mode", layout_mode);
                params.put("from_camera", true);
                params.put("CAMERA_TAILOR_MADE_PARAMS", mTailorParams);

                // The site call runs on the UI thread.
                if (mPageHandler != null) {
                    mPageHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mPageSite != null) {
                                mPageSite.onTakePicture(params);
                            }
                        }
                    });
                }
            }
        }
    }
}
