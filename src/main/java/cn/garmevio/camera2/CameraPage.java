package cn.garmevio.camera2;

import cn.garmevio.camera.PatchDialogV2;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import cn.garmevio.camera.BrightnessUtils;
import cn.garmevio.camera.CameraAllCallback;
import cn.garmevio.camera.CameraPopSetting;
import cn.garmevio.camera.SoundPlayer;
import cn.garmevio.camera.CameraWrapper;
import cn.garmevio.camera.CountDownView;
import cn.garmevio.camera.FaceRectView;
import cn.garmevio.camera.FocusRectView;
import cn.garmevio.camera.ICameraView;
import cn.garmevio.camera.TailorMadeConfig;
import cn.garmevio.camera.site.CameraPageSite;
import cn.garmevio.camera2.tailorview.AdjustView;
import cn.garmevio.camera2.tailorview.TailorMadeViewV2;
import cn.garmevio.dynamicSticker.StickerSoundManager;
import cn.garmevio.dynamicSticker.newSticker.CameraStickerUIV2;
import cn.garmevio.dynamicSticker.newSticker.NewSurfaceView;
import cn.garmevio.dynamicSticker.newSticker.StickerSelectedViewV2;
import cn.garmevio.dynamicSticker.newSticker.callback.CameraPageControlListener;
import cn.garmevio.dynamicSticker.view.customScrollView.CustomScrollViewConfig;
import cn.garmevio.framework.IPage;
import cn.garmevio.gldraw.CameraGLSurfaceView;
import cn.garmevio.gldraw.CameraRecordRenderer;
import cn.garmevio.glfilter.sticker.OnDrawStickerResListener;
import cn.garmevio.resource.AbsDownloadMgr;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.video.RecordManager;
import java.util.ArrayList;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.util.Log;
import cn.garmevio.camera.CameraConfig;
import cn.garmevio.dynamicSticker.StickersManager;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.image.PocoFace;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.IDownload;
import cn.garmevio.resource.ResType;
import cn.garmevio.setting.SettingInfoMgr;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.statistics.TongJiUtils;
import cn.garmevio.tianutils.ShareData;
import my.zaldeZo.R;
import android.app.Activity;
import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.camera.CameraView;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.system.TagMgr;
import cn.garmevio.utils.MemoryTipDialog;
import cn.garmevio.utils.Utils;
import cn.garmevio.widget.AlertDialogV1;
import java.util.HashMap;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import cn.garmevio.album.AlbumManager;
import cn.garmevio.album.model.Album2;
import cn.garmevio.framework.MyFramework2App;
import cn.garmevio.resource.FilterResMgr;
import cn.garmevio.utils.DrawableUtils;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.view.Window;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import cn.garmevio.camera.CameraAudioUtils;
import cn.garmevio.exception.ExceptionData;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.YuvImage;
import cn.garmevio.dynamicSticker.FaceAction;
import cn.garmevio.dynamicSticker.TypeValue;
import cn.garmevio.dynamicSticker.FaceShapeType;
import cn.garmevio.resource.VideoStickerRes;
import cn.garmevio.utils.FileUtil;
import cn.garmevio.utils.AudioPermissionChecker;
import cn.garmevio.video.FileUtils;
import cn.garmevio.video.OnRecordListener;
import cn.garmevio.video.encoder2.MediaMuxerWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RelativeLayout;
import cn.garmevio.image.PocoDetector;
import cn.garmevio.utils.PhotoMark;
import java.nio.IntBuffer;
import java.util.Date;
import android.text.TextUtils;
import android.view.KeyEvent;
import cn.garmevio.beautify.RecomDisplayMgr;
import cn.garmevio.resource.LimitRes;
import cn.garmevio.share.SharePage;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import cn.garmevio.camera.ImageFile2;
import cn.garmevio.dynamicSticker.StickerMediaPlayer;
import cn.garmevio.filterBeautify.FilterBeautifyInfo;
import cn.garmevio.filterBeautify.FilterBeautifyProcessor;

/**
 * One object implements every listener that the layout, top and bottom controls, sticker UI,
 * renderer and tailor-made view call back into; initView, addCameraViewByType, initTailorMade and
 * openCameraById register `this` with each of them.
 */
public class CameraPage extends IPage implements CameraAllCallback, CameraControlListenerV2, View.OnTouchListener,
		View.OnLongClickListener, CameraRecordRenderer.OnCaptureFrameListener, StickerSelectedViewV2.OnShowLimitResViewListener, CameraPageControlListener, AdjustView.OnParamsListener, TailorMadeViewV2.OnTailorMadeStateListener
{
	private static final String TAG = "bbb";


	/**
	 * Same numbers as the mOpenedFromPage page types tested throughout (0 for the beauty-photo
	 * page, 3 for the sticker page); the code compares against the literals, not these names.
	 */
	public static final int MODE_NORMAL = 0;
	public static final int MODE_DYNAMIC_STICKER = 3;
	//默驾单美颜和OpenGL两种拍摄模式
	public static final int TYPE_NORMAL = 0;
	/**
	 * Values of mCameraType: addCameraViewByType builds a plain CameraView for 0 and a
	 * CameraGLSurfaceView with its renderer for 1. SetData always sets 1.
	 */
	public static final int TYPE_OPEN_GL = 1;
	/**
	 * Starts from the chosen camera id in initCameraId and is then refreshed from
	 * mCamera.isFront() in initAllWidgetState; it selects mirroring, the picture-degree formula
	 * and the detection rotation.
	 */
	private boolean isFront;
	/**
	 * Gates face detection in onPreviewFrame. isNeedFaceDetection sets it from mCameraMode == 6,
	 * showOpenSoundTip forces it true, and countdown message 11 clears it when a timed shot fires.
	 */
	private boolean isNeedFaceDetect;
	/**
	 * Lets onPreviewFrame send message 4 once, on the first frame only.
	 */
	private boolean isFirstInit;
	/**
	 * Set when SetData receives patchCamera 0 or 1; the patch dialog's dismiss handler reads it
	 * once to move on to calibrating the other camera, then clears it.
	 */
	private boolean patchOtherCamera;
	/**
	 * Cleared by the next preview frame, which also re-enables buttons, so the shutter and voice
	 * guide stay blocked from the switch request until a frame arrives.
	 */
	private boolean                         isSwitchCamera            = false;            // 正在切换相机
	private boolean isTailorMade = false;
	/**
	 * -1 means no requested start. The constructor sets 1 when no sticker id was saved; SetData
	 * may override it. initCameraId uses the value as the camera id and picks mode 1 for 0 and
	 * mode 6 otherwise.
	 */
	private int mStartMode  = -1;
	/**
	 * Page type: 0 for beauty photo and 3 for the sticker page; 1 only changes the face focus
	 * style. SetData sets it, back navigation restores it from "lastPageMode", and
	 * onChangePageMode flips it.
	 */
	private int mOpenedFromPage;
	/**
	 * 手机方向
	 */
	private int mScreenOrientation;
	/**
	 * Manual rotation-calibration mode: shutter buttons stay disabled, touch listeners are not
	 * attached, filters reset to 0 and face detection is skipped while it is set.
	 */
	private boolean isPatchMode = false;
	private PowerManager mPowerManager;
	private PowerManager.WakeLock mWakeLock;
	//拍摄界面切换模式，普通和动态贴纸
	private int mCameraMode;
	private boolean mHideStickerBtn;
	private boolean mHidePhotoPickerBtn;

	/**
	 * Self-timer seconds from config "timerMode"; the quick-setting menu offers 1, 2 and 10, and
	 * any other value counts as off.
	 */
	private int mCurrentTimerMode;
	/**
	 * Zero means not read yet; adjustCameraBrightness then reads the camera's current value first.
	 * The value survives leaving the page through the "exposureValue" site parameter.
	 */
	private int mCurrentExposureValue;
	/**
	 * Height/width ratio of the rendered area; updateFilterRatioAndOrientation passes its inverse
	 * to the renderer.
	 */
	private float mFilterRatio;
	private boolean mHideFilterSelector;
	private boolean isPageBack;
	private CameraBottomControlV2 mCameraBottomControl;

	private CameraTopControlV3 mCameraTopControl;


	private CameraStickerUIV2 mCameraStickerControl;
	private FocusRectView mFocusRectView;
	private int mFaceCount;
	private FaceRectView mFaceRectView;
	/**
	 * Index of the last brightness step during a vertical drag, so exposure changes once per step
	 * rather than once per move event.
	 */
	private int mLastDyStep;


	/**
	 * Worker that turns GIF frames into bitmaps; the Thread object also serves as the monitor for
	 * its wait/notify handshake in onCaptureFrame.
	 */
	private Thread mSaveGifFrameThread;
	/**
	 * Bitmaps collected while a GIF recording runs; passed to the GIF edit page as "frameList".
	 */
	private ArrayList<Bitmap> mGifFrameList;

	/**
	 * Main-thread handler for messages 1 to 12 and posted runnables; onClose sets it to null,
	 * which is why most users check it first.
	 */
	private PageHandler mPageHandler;
	private boolean mSaveDownloadState;
	/**
	 * Created once by closeSettingMenu; restarting it closes the quick-setting popup four seconds
	 * after the last interaction.
	 */
	private CountDownTimer mSettingCountDownTimer;
	private Toast mSettingToast;
	private boolean mHasOpenAnim;
	/**
	 * Stop flag for the GIF frame worker: set on long-press release, cleared when a new GIF
	 * recording starts.
	 */
	private boolean mQuitSaveThread;
	/**
	 * Output location for third-party video requests, taken from "EC_IMG_SAVE_URI"; initMyRecord
	 * prefers it over the system video directory.
	 */
	private Uri mVideoExtraUri;
	private CustomScrollViewConfig mCameraStickerLabelConfig;

	/**
	 * Set once a vertical drag changes exposure, so the matching ACTION_UP does not also focus,
	 * shoot or switch filters.
	 */
	private boolean mHasAdjustBrightness;
	//应用更新提示
	private AppUpdateTips mAppUpdateTips;
	/**
	 * Base of the help-page address; showCameraPermissionHelper appends the URL-encoded build
	 * fingerprint to it.
	 */
	private String mCameraPermissionHelperUrl = "http://wap.app.example/beauty_camera/prod/public/index.php?r=Softtext/Guidance&key=";
	/**
	 * Frame inside NewSurfaceView that holds the camera view and, stacked above it, the face,
	 * focus and mask overlays.
	 */
	private FrameLayout mSurfaceView;
	/**
	 * Plays the voice-guide, auto-shot and countdown sounds; initCameraSound loads its sounds on a
	 * background thread.
	 */
	private SoundPlayer mCameraSound;
	private boolean mAudioEnable;
	/**
	 * Turned off in the constructor below API 18; gates recording, long press and
	 * onChangePageMode.
	 */
	private boolean mRecordVideoEnable = true;
	private boolean mTickSoundEnable;

	/**
	 * Preview frames counted while mEmptyMask is showing; the mask is hidden from the fifth frame
	 * on.
	 */
	private int frameCount = 0;
	/**
	 * Sticker id: -1 when nothing was saved, 0 after a null selection. Saved to "sticker_config"
	 * in recycleResource and read back by the constructor. Values at or below 0, except -2, are
	 * replaced with StickersManager's id in initViewStateByParams.
	 */
	private int mStickerId = -1;
	private int mFaceRotateDegree;
	/**
	 * With mVideoHeight 960 the ratio is 960/540 ≈ 1.78, not 4/3, so every video-ratio check below
	 * takes the 16:9 branch.
	 */
	private int mVideoWidth = 540;
	private TailorMadeConfig mTailorConfig;
	private CameraLayoutV2 mCameraLayout;
	/**
	 * Five tailor-made beauty values; requestRendererParams divides each by 100, and
	 * saveTailorMadeParams stores them in tags by index 0..4.
	 */
	private int[] mTailorParams;
	private boolean isQuickSettingTailorMade = false;
	private boolean isTailorMadeSetting = false;


	private Toast mBrightnessToast;
	private boolean mIsClickPatchBtn;
	/**
	 * Updated when a sticker is chosen; volume keys go to default handling instead of the shutter
	 * while it is true.
	 */
	private boolean mHasStickerSound;
	private boolean mIsStickerSoundMute;
	private int mCameraType;
	/**
	 * Draws the masks above and below the visible preview plus the ratio button; its top and
	 * bottom heights define mUpCutHeight and mFocusArea.
	 */
	private RatioBgView mRatioBgView;
	/**
	 * Covers the preview while a camera is opened or switched; onPreviewFrame hides it after five
	 * frames and recolours it black for the next use.
	 */
	private TextView mEmptyMask;
	private CameraGLSurfaceView mCameraGLSurfaceView;
	private NewSurfaceView mPreviewView;
	private ICameraView mCameraView;
	/**
	 * True while onChangeStickerMode calls onChangePageMode for a GIF/video change, so that call
	 * keeps page type 3 and does not reset StickersManager.
	 */
	private boolean mIsChangeMode;
	private int mCameraStickerType = -1;
	private StickerSelectedViewV2 mStickerSelectedView;
	/**
	 * Renderer callbacks for sticker sounds. Sound start/stop calls are posted to mPageHandler
	 * rather than run inline, so the sound manager is driven from the handler's thread;
	 * getPlayState answers synchronously.
	 */
	private OnDrawStickerResListener mOnDrawStickerResListener = new OnDrawStickerResListener()
    {
        @Override
        public void onPlayAnimMusic(int playType)
        {
            Log.d("bbb", "CameraPage --> onPlayAnimMusic: " + playType);
            // playType 1 starts and 0 stops the animation sound; any other value is ignored.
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
	private CameraRecordRenderer mCameraRecordRenderer;
	/**
	 * Reloads the camera filter list when a filter download reports data whose first entry has
	 * m_type 2; onClose removes this listener and sets it to null.
	 */
	public AbsDownloadMgr.DownloadListener mDownloadListener = new AbsDownloadMgr.DownloadListener()
    {
        /**
         * 滤镜素材获取回调
         */
        @Override
        public void OnDataChange(int resType, int downloadId, IDownload[] paths)
        {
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
	private int mShapeTypeId;
	/**
	 * Finger Y during a move; set to a fixed scaled value instead when the touch began by closing
	 * a panel. onLongClick compares it with mTouchY1 to check the finger stayed still.
	 */
	private float mTouchY3;
	private boolean mIsDoingAnim;
	/**
	 * Set when a long press cancels a pending timed shot on the photo page; the next
	 * onClickShutter only clears it, so releasing the press does not start a new shot.
	 */
	private boolean mIsLongClickToStopTakePicture;

	private CameraWrapper mCamera;
	private boolean mIsKeepScreenOn;
	private RecordManager mRecordManager;
	/**
	 * Mask passed to FilterBeautifyProcessor.HasBeauty/HasShape/HasFilter when a shot is
	 * post-processed; callers may replace it through "filterBeautifyProcessMask".
	 */
	private int mFilterBeautifyProcessMask = 7;

	/**
	 * Index into the camera filter list; horizontal swipes move it by one and wrap at both ends.
	 */
	private int mColorFilterPos;

	private FilterRes mCurrentFilterRes;
	private int mTouchCount;
	private PopupWindow mCameraPopSettingMenu;
	private CameraPopSetting mCameraPopSetting;

	// Message ids for mPageHandler, assigned when the page is constructed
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
	/**
	 * PageHandler.handleMessage and the code that sends messages use the literal numbers 1 to 12
	 * rather than these names.
	 */
	private final int MSG_CANCEL_TAKE_PICTURE = 12;

	/**
	 * Shutter gesture state: onClickShutter moves 0→1→2 on taps and resets 3→0; onLongClick sets 3
	 * when a long press starts recording.
	 */
	private int mTouchMode;
	private float mTouchY2;

	/**
	 * True from a shutter press until onPictureTaken runs or message 12 cancels; blocks camera
	 * switching, settings, album, page close and mode changes.
	 */
	private boolean doTakePicture;
	private boolean isBusiness;
	private boolean                         isPageClose               = false;           // 页面是否关闭，不执行回调更新UI
	private TailorMadeViewV2 mBeautySettingView;
	private BrightnessUtils mBrightnessUtils;
	/**
	 * Set after a too-short sticker recording; the next recorder prepare then captures a single
	 * frame instead of a video.
	 */
	private boolean mCanCaptureFrameAfterPrepare;
	private boolean mCanClosePage;
	private boolean mCanSaveGifFrame;
	/**
	 * Raised at UI init and on resume; the next preview frame consumes it and pushes the full
	 * renderer parameters once.
	 */
	private boolean mCanSetRendererParams = false;
	private CountDownView mCountDownView;
	private int mCurrentCameraId;
	/**
	 * Resolved lazily from the first preview buffer's length and reset to null on each camera
	 * switch.
	 */
	private Camera.Size mCurrentPreviewSize;
	private DetectThread mDetectThread;
	/**
	 * Screen rectangle between the top and bottom masks; taps outside it do not trigger touch
	 * focus.
	 */
	private Rect mFocusArea;
	/**
	 * Preview long side divided by the view height, computed from the first frame; it scales touch
	 * coordinates for focusing and is reset on switches.
	 */
	private float mFocusRatio;
	private int mGifTopPaddingHeight;
	private boolean mIsFilterBeautifyProcess;
	private boolean mIsGifMode;
	private boolean mIsOnlyOneMode;
	/**
	 * Set by onPageResult so the onResume it triggers keeps the sticker-page control state instead
	 * of resetting it; resumeResource clears it.
	 */
	private boolean mIsPageResult;
	private boolean mIsPauseDetect;
	private boolean mIsShowSettingView;
	private boolean mIsStickerPreviewBack;
	private boolean mIsThirdPartyVideo;
	private boolean mIsTouch;
	/**
	 * Time of the last record stop or GIF shutter action; taps or releases within 500 ms of it are
	 * ignored.
	 */
	private long mLastShutterTime;
	private boolean mLastTouchState;
	private MsgToast mMsgToast;
	private boolean mStickerDealWithShape;
	private int mStickerTongJiId;
	/**
	 * Height of the top mask: it sets the renderer's top cut and, in SaveImageThread, the fraction
	 * of the photo cropped from the top.
	 */
	private int mUpCutHeight;
	/**
	 * Frame built from a type-0 capture and scaled to the video size; used as the preview
	 * background, otherwise a thumbnail is read from the recorded file.
	 */
	private Bitmap mVideoBG;
	private boolean pauseFaceDetect = false;//是否需要暂停人脸检测
	private boolean touchCapture;
	private boolean mIsGIFPreviewBack = false;
	private float mCurrentRatio = 4f / 3f;
	private int mCameraViewWidth = ShareData.getScreenW();
	/**
	 * For a 1080-pixel-wide screen this gives 1440, the 4:3 view height used for preview and
	 * picture sizes on the photo page.
	 */
	private int mCameraViewHeight = (int) (mCurrentRatio * ShareData.getScreenW());
	private String mCurrentFlashMode = "off";
	/**
	 * Seconds left in the countdown; message 11 shows and decrements it once per second and shoots
	 * when it reaches 0.
	 */
	private int mTimerCounts = 0;
	/**
	 * Last picture degree from onScreenOrientationChanged (default 90); used by getPictureDegree
	 * and the detection rotation.
	 */
	private int picturePatchDegree = 90;
	private int tempPreviewDegree = 0; // 预览 temp degree
	private int tempPictureDegree = 0; // 拍照 temp degree
	private int mMaskBg = Color.WHITE;
	private int mStickerCategoryId = -1;
	private int mVideoHeight = 960;
	private boolean mGifUseNewSize = true;  //true:新尺寸  false:老尺寸
	private int mGifPreviewWidth = 480;
	private int mGifPreviewHeight = 640;
	/**
	 * Output frame size handed to the GIF edit page; preview and encoder sizes are the 480x640 and
	 * 540x540 fields around it.
	 */
	private int mGifWidth = 240;
	private int mGifHeight = 240;
	private int mGifVideoWidth = 540;
	private int mGifVideoHeight = 540;
	private boolean isHideTailorMade = false;
	/**
	 * Recording state: 0 ready, 5 recording, 7 stopping, 10 a single-frame capture requested
	 * (onCaptureAFrame).
	 */
	private int mRecordState = 0;
	/**
	 * Set to -1 when ACTION_DOWN closed a filter list or sticker page, so the rest of that gesture
	 * is not treated as a tap, swipe or drag.
	 */
	private float mTouchX1 = 0f;
	private float mTouchY1 = 0f;
	private boolean mLongTouch = true;
	/**
	 * Ratio picker callback: an exact 1 selects 1:1 and any other value 4:3. The choice is saved
	 * as "previewRatio" 1/0, and the mask geometry, focus area, preview crop, toast position and
	 * renderer ratio are updated.
	 */
	private RatioBgView.OnRatioChangeListener mOnRatioChangeListener = new RatioBgView.OnRatioChangeListener()
    {
        @Override
        public void onRatioChange(float ratio)
        {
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
                // getPreviewArea returns the visible preview's top and bottom; the top becomes the
                // cut height and both bound the focus area.
                final int[] touchArea = mRatioBgView.getPreviewArea();
                mUpCutHeight = touchArea[0];
                mFocusArea = new Rect(0, touchArea[0], ShareData.getScreenW(), touchArea[1]);
                mCameraTopControl.SetBgBtnType(mRatioBgView.getRatio());
                // The source stays 4:3 and the preview view shows the mCurrentRatio part of it.
                mPreviewView.changePreviewRatio(4f / 3f, mCurrentRatio);
            }

            resetSettingToastLocation();

            mFilterRatio = mCurrentRatio;

            updateFilterRatioAndOrientation();
        }
    };
	/**
	 * Each quick-setting handler saves its choice to CameraConfig, updates the live state, shows a
	 * toast and, through closeSettingMenu, restarts the popup's four-second auto-dismiss.
	 */
	private CameraPopSetting.OnQuickSettingClickListener mOnQuickSettingListener = new CameraPopSetting.OnQuickSettingClickListener()
    {
        @Override
        public void onQuickSettingCaptureTimer(int captureMode)
        {
            CameraConfig.getInstance().saveData("timerMode", captureMode);
            mCurrentTimerMode = captureMode;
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
            CameraConfig.getInstance().saveData("faceGuideTakePicture", openVoiceTip);
            // Voice tip is stored twice, as the face-guide flag and as "voiceGuide" 1/0, which
            // onClickVoiceGuide also writes.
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
            // Also written to SettingInfoMgr, so the constructor's consistency check finds both
            // stores equal next time.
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
            mCameraPopSettingMenu.dismiss();
        }

        @Override
        public void onQuickSettingTailorMade()
        {
            // The tailor-made entry only clears the way: it hides the ratio button, the popup,
            // open sticker pages and the filter list.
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
	/**
	 * Face detection results. The first overload feeds sticker face data; the second, with
	 * rectangles, drives the face boxes and the voice-guided auto shot.
	 */
	private DetectThread.DetectCallback mDetectCallback = new DetectThread.DetectCallback()
    {
        // Guard that keeps at most one updatePreviewFrame queued on the GL thread; the queued task
        // clears it after running, and frames arriving meanwhile are dropped.
        private boolean mIsUpdateSuccess;

        @Override
        public void onDetectFinish(int requestId, ArrayList<PocoFace> faces, final byte[] data, final int imgWidth, final int imgHeight)
        {
            // 面部识别
            if(requestId == 0)
            {
                // Request 0 comes from photo-page detection; its faces are withheld if the page
                // has since become the sticker page.
                StickersManager.getInstance().setFacesData(mOpenedFromPage == 3 ? null : faces);
            }
            else if(requestId == 1)
            {
                StickersManager.getInstance().setFacesData(mIsPauseDetect ? null : faces);
                if(mCameraGLSurfaceView != null && !mIsUpdateSuccess)
                {
                    mIsUpdateSuccess = true;
                    mCameraGLSurfaceView.queueEvent(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if(mCameraGLSurfaceView != null)
                            {
                                mCameraGLSurfaceView.getRenderer().updatePreviewFrame(data, imgWidth, imgHeight);
                            }
                            mIsUpdateSuccess = false;
                        }
                    });
                }
            }
        }

        @Override
        public void onDetectFinish(final int requestId, final RectF[] facesRectData)
        {
            // Rectangles are handled on the main thread; only the first rectangle is used for the
            // guide position, and mFaceCount is the array length.
            if(mPageHandler != null)
            {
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
                            mFaceCount = facesRectData.length;
                        }
                        if(mFaceRectView != null)
                        {
                            mFaceRectView.setFaceDegree(mFaceRotateDegree);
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

                        // The voice guide needs a non-empty first rectangle, camera id 0, no
                        // switch in progress and "faceGuideTakePicture" on. With a 1080-wide view
                        // the bounds are 360 and 720: cpx 200 plays sound 2, cpx 800 plays 4, and
                        // only a centred face with no sound playing triggers the auto shot.
                        if(mCameraSound != null && (face != null && face.right != 0 && face.bottom != 0) && (mCurrentCameraId == 0 && !isSwitchCamera && CameraConfig.getInstance().getBoolean("faceGuideTakePicture")))
                        {
                            CameraAudioFocus.requestMusicFocus(getContext());

                            if(cpx < mCameraViewWidth / 3)
                            {
                                mCameraSound.play(0, 2);
                            }
                            else if(cpx > (mCameraViewWidth / 3 * 2))
                            {
                                mCameraSound.play(0, 4);
                            }
                            else if(cpy < mCameraViewHeight / 3)
                            {
                                mCameraSound.play(0, 3);
                            }
                            else if(cpy > (mCameraViewHeight / 3 * 2))
                            {
                                mCameraSound.play(0, 5);
                            }
                            else
                            {
                                if(!mCameraSound.playing)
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
	private Context mContext;
	private CameraPageSite mPageSite;
	private StickerSoundManager mStickerSoundManager;

    /**
     * Order matters: the handler exists before anything can post; settings are synced before
     * initView; SetData must follow because it uses the views built here.
     */
    public CameraPage(Context context, BaseSite site)
    {
        super(context, site);
        mContext = context;
        mPageSite = (CameraPageSite) site;

        mPageHandler = new PageHandler();

        /**
         * 视频最低录制版本为18
         */
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            // Recording needs API 18; below that the sticker page refuses to open (SetData) and
            // mode switching shows a dialog.
            mRecordVideoEnable = false;
        }

        CameraConfig.getInstance().initAll(getContext());

        // The camera config is brought in line with the app setting for live beauty.
        if(CameraConfig.getInstance().getBoolean("actualBeauty") != SettingInfoMgr.GetSettingInfo(getContext()).GetActualBeautyState())
        {
            CameraConfig.getInstance().saveData("actualBeauty", SettingInfoMgr.GetSettingInfo
                    (getContext()).GetActualBeautyState());
        }

        // noSound is the inverse of the camera-sound setting, so equal values mean they disagree.
        // For example, sound on (true) with noSound true rewrites noSound as false.
        if(CameraConfig.getInstance().getBoolean("noSound") == SettingInfoMgr.GetSettingInfo
                (getContext()).GetCameraSoundState())
        {
            CameraConfig.getInstance().saveData("noSound",
                    !SettingInfoMgr.GetSettingInfo(getContext()).GetCameraSoundState());
        }
        mTickSoundEnable = SettingInfoMgr.GetSettingInfo(getContext()).GetTickSoundState();

        // A missing saved sticker id (-1) sets mStartMode 1, which initCameraId turns into camera
        // id 1 and mode 6 unless SetData supplies startMode.
        mStickerId = getContext()
                .getSharedPreferences("sticker_config", Context.MODE_PRIVATE)
                .getInt("sticker_id", -1);
        if(mStickerId < 0)
        {
            mStartMode = 1;
        }

        mStickerSoundManager = StickerSoundManager.getInstance();
        mStickerSoundManager.init(getContext());
        mStickerSoundManager.setMediaPlayerListener(new MyStickerSoundListener());

        //tailor made
        boolean tailorMadeSwitch = CameraConfig.getInstance().getBoolean("tailorMadeSwitch");
        // With the switch on the defaults are used, with it off the stored values;
        // onSwitchStateChange maps the switch the other way round.
        initTailorMadeParams(tailorMadeSwitch);

        initView();

        TongJiUtils.onPageStart(getContext(), R.string.拍照);
    }
	/**
	 * Every key is optional, but a present value must be non-null and of the boxed type it is cast
	 * to, since it is unboxed into a primitive field; otherwise a ClassCastException or
	 * NullPointerException is thrown.
	 */
	@Override
	public void SetData(HashMap<String, Object> params)
	{
		// Forces the OpenGL camera view, so mCameraGLSurfaceView and mCameraRecordRenderer exist
		// for the rest of the page's life.
		mCameraType = 1;
		int patchCamera = -1;
		if(params != null)
		{
			if(params.containsKey("hasOpenAnim"))
			{
				mHasOpenAnim = (Boolean)params.get("hasOpenAnim");
			}
			if(params.containsKey("startMode"))
			{
				mStartMode = (Integer)params.get("startMode");
			}
			if(params.containsKey("openedFromPage"))
			{
				mOpenedFromPage = (Integer)params.get("openedFromPage");
			}
			if(params.containsKey("patchCamera"))
			{
				patchCamera = (Integer)params.get("patchCamera");
			}
			if(params.containsKey("hidePhotoPickerBtn"))
			{
				mHidePhotoPickerBtn = (Boolean)params.get("hidePhotoPickerBtn");
			}
			if(params.containsKey("hideStickerBtn"))
			{
				mHideStickerBtn = (Boolean)params.get("hideStickerBtn");
			}
			if(params.containsKey("hideFilterSelector"))
			{
				mHideFilterSelector = (Boolean)params.get("hideFilterSelector");
			}
			if(params.containsKey("isBusiness"))
			{
				isBusiness = (Boolean)params.get("isBusiness");
			}
            if(params.containsKey("tailor_made_camera")){
                isTailorMade = (Boolean) params.get("tailor_made_camera");
            }
            if (params.containsKey("tailor_made_setting")){
                isTailorMadeSetting = (Boolean) params.get("tailor_made_setting");
            }
            if (params.containsKey("isHideTailorMade")){
                isHideTailorMade = (Boolean) params.get("isHideTailorMade");
            }
			if(params.containsKey("canClosePage"))
			{
				mCanClosePage = (Boolean)params.get("canClosePage");
			}
			if(params.containsKey("isFilterBeautifyProcess"))
			{
				mIsFilterBeautifyProcess = (Boolean)params.get("isFilterBeautifyProcess");
			}
			if(params.containsKey("filterBeautifyProcessMask"))
			{
				mFilterBeautifyProcessMask = (Integer)params.get("filterBeautifyProcessMask");
			}
			if (params.containsKey("cameraStickerType")){
				mCameraStickerType = (Integer) params.get("cameraStickerType");
			}
			if (params.containsKey("isOnlyOneMode")){
				mIsOnlyOneMode = (Boolean) params.get("isOnlyOneMode");
			}
			if (params.containsKey("isThirdPartyVideo")){
				mIsThirdPartyVideo = (Boolean) params.get("isThirdPartyVideo");
			}
			if (params.containsKey("CAMERA_STICKER_CATEGORY_ID")){
				mStickerCategoryId = (Integer)params.get("CAMERA_STICKER_CATEGORY_ID");
			}
			if (params.containsKey("CAMERA_STICKER_STICKER_ID")){
				mStickerId = (Integer) params.get("CAMERA_STICKER_STICKER_ID");
			}
			if (params.containsKey("EC_IMG_SAVE_URI")){
				mVideoExtraUri = (Uri) params.get("EC_IMG_SAVE_URI");
			}
		}
		initCameraStickerConfig();

		// State written by onClose when the page was left; it applies only when "isPageBack" is
		// true.
		if(mPageSite != null && mPageSite.m_myParams != null)
		{
			if(mPageSite.m_myParams.containsKey("isPageBack"))
			{
				isPageBack = (Boolean)mPageSite.m_myParams.get("isPageBack");
			}
			if(isPageBack)
			{
				if(mPageSite.m_myParams.containsKey("lastPageMode"))
				{
					mOpenedFromPage = (Integer)mPageSite.m_myParams.get("lastPageMode");
				}
				if(mPageSite.m_myParams.containsKey("exposureValue"))
				{
					mCurrentExposureValue = (Integer)mPageSite.m_myParams.get("exposureValue");
				}
				if (mPageSite.m_myParams.containsKey("isGifMode")){
					mIsGifMode = (Boolean) mPageSite.m_myParams.get("isGifMode");
				}
				if(mPageSite.m_myParams.containsKey("isStickerPreviewBack")){
					mIsStickerPreviewBack = (Boolean)mPageSite.m_myParams.get("isStickerPreviewBack");
				}
				// A page returned to never reopens the tailor-made setting view; returning from
				// GIF preview also cancels the sticker-preview restore.
				isTailorMadeSetting = false;

				if (mIsGifMode)
				{
					mIsGIFPreviewBack = true;
					mIsStickerPreviewBack = false;
				}
			}
		}

		// Video mode needs the recording check to pass first; otherwise the page closes
		if(mRecordVideoEnable == false && mOpenedFromPage == 3){
			// On the sticker page without recording support no camera is opened; the dialog's
			// button closes the page.
			checkCanRecordVideo(new MemoryTipDialog.OnDialogClick()
			{
				@Override
				public void onClick(AlertDialogV1 dialog)
				{
					if (dialog != null){
						dialog.dismiss();
					}
					closePage(false);
				}
			});
		}
		else {
			// The camera view needs mSurfaceView from initView; the camera id must be known before
			// initAll opens it. A patchCamera of 0 or 1 overrides the id and starts patch mode.
			addCameraViewByType();
			initCameraId();
			if(patchCamera == 0 || patchCamera == 1){
				isPatchMode = true;
				patchOtherCamera = true;
				mCurrentCameraId = patchCamera;
			}

			initViewStateByParams();
			initAll();
		}
	}

	/**
	 * In only-one mode the label row is hidden and type 0 or 1 selected, where 1 also forces GIF
	 * mode; other sticker types keep the default config.
	 */
	private void initCameraStickerConfig(){
		mCameraStickerLabelConfig = new CustomScrollViewConfig(getContext());
		if (mIsOnlyOneMode){
			mCameraStickerLabelConfig.SetItemVisibility(View.GONE);
			switch (mCameraStickerType){
				case 0:{
					mCameraStickerLabelConfig.SetType(0);
				}break;
				case 1:{
					mIsGifMode = true;
					mCameraStickerLabelConfig.SetType(1);
				}break;
				default:break;
			}
		}
		if (mIsGIFPreviewBack){
			mCameraStickerLabelConfig.SetOrgSelIndex(1);
		}
	}

    /**
     * Opens the camera first, then reads back the camera's actual state into the widgets, then
     * lays out ratio, focus and renderer parameters.
     */
    private void initAll(){
		openCameraById();
		initAllWidgetState();
		onUiInitFinish();
		if(isPatchMode){
			mCameraLayout.setButtonClickable(false);
		}
    }
	/**
	 * Camera id and mode start from config; a start mode of 0 gives camera 0 and mode 1, any other
	 * gives that id and mode 6, saved as "cameraMode". Returning to the page restores the last id
	 * and re-enables mode 6 for camera 0 with face guide on; a fresh open turns face guide off.
	 */
	private void initCameraId()
	{
		int lastCameraId = CameraConfig.getInstance().getInt("lastCameraId");
		mCameraMode = CameraConfig.getInstance().getInt("cameraMode");
		mCurrentCameraId = lastCameraId;
		if(mStartMode != -1){
			if (mStartMode == 0){
				mCurrentCameraId = mStartMode;
				mCameraMode = 1;
			}
			else {
				mCurrentCameraId = mStartMode;
				mCameraMode = 6;
			}
			CameraConfig.getInstance().saveData("cameraMode", mCameraMode);
		}

		if(isPageBack)
		{
			if(lastCameraId == 0 && CameraConfig.getInstance().getBoolean("faceGuideTakePicture"))
			{
				mCameraMode = 6;
			}
			mCurrentCameraId = lastCameraId;
		}
		else
		{
			CameraConfig.getInstance().saveData("faceGuideTakePicture", false);
		}
		// Treats the camera id as its facing, so id 1 counts as the front camera.
		isFront = mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
	}
	public void initView(){
		int screen_h = ShareData.m_screenRealHeight;
		int virtualKeyHeight = ShareData.getCurrentVirtualKeyHeight((Activity)getContext());
		// When the real height equals the app height yet virtual keys exist, the key height is
		// added so the preview reaches the bottom edge.
		if(virtualKeyHeight > 0 && ShareData.m_screenRealHeight == ShareData.getScreenH())
		{
			screen_h += virtualKeyHeight;
		}

		mPreviewView = new NewSurfaceView(getContext());
		FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(ShareData.getScreenW(), screen_h);
		addView(mPreviewView, fParams);

		mRatioBgView = new RatioBgView(getContext());
		mRatioBgView.setBgColor(0xffffffff);
		mRatioBgView.setSkinColor(ImageUtils.GetSkinColor());
		mRatioBgView.SetOnRatioChangeListener(mOnRatioChangeListener);

		// Mask view height is screen width × 16/9, for example 1920 for a 1080-wide screen.
		FrameLayout.LayoutParams ratioParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
				, (int)(ShareData.getScreenW() * 16f / 9f));
		addView(mRatioBgView, ratioParams);

        mCameraLayout = new CameraLayoutV2(mContext);
		FrameLayout.LayoutParams cameraParams = new FrameLayout.LayoutParams(ShareData.getScreenW(),FrameLayout.LayoutParams.MATCH_PARENT);
		addView(mCameraLayout, cameraParams);

        // References to children of the layout; they must be taken before the listeners below are
        // attached.
        mSurfaceView = mPreviewView.mCameraPreview;
        mCameraTopControl = mCameraLayout.mCameraTopControl;
        mCameraBottomControl = mCameraLayout.mCameraBottomControl;
        mCameraStickerControl = mCameraLayout.mCameraStickerControl;
		mCameraLayout.setCameraControlListener(this);
		mCameraLayout.setStickerControlListener(this);
		mCameraLayout.setShowLimitResViewListener(this);
		mCameraTopControl.setCameraControlListener(this);
		mCameraBottomControl.setCameraControlListener(this);

		// Paired with RemoveDownloadListener in onClose.
		DownloadMgr.getInstance().AddDownloadListener(mDownloadListener);
	}
	/**
	 * Type 1 also keeps the renderer and, on the GL thread, registers this page for captured
	 * frames. The view is painted mMaskBg until message 4 makes it transparent.
	 */
	private void addCameraViewByType(){
		if (mCameraType == 0){
			mCameraView = new CameraView(mContext);
		}
		else if (mCameraType == 1){
			mCameraGLSurfaceView = new CameraGLSurfaceView(mContext);
			mCameraView = mCameraGLSurfaceView;
			mCameraRecordRenderer = mCameraGLSurfaceView.getRenderer();
			mCameraGLSurfaceView.queueEvent(new Runnable() {
				@Override
				public void run() {
					if(mCameraRecordRenderer != null)
					{
						mCameraRecordRenderer.setOnCaptureFrameListener(CameraPage.this);
					}
				}
			});
		}
		((View)mCameraView).setBackgroundColor(mMaskBg);
		mSurfaceView.addView((View)mCameraView);
	}
	/**
	 * Configures controls for the current page type; called from SetData and again on every
	 * onChangePageMode.
	 */
	private void initViewStateByParams(){
		if(mOpenedFromPage == 0)
		{
			mCameraLayout.setPageType(mOpenedFromPage);
			mCameraTopControl.SetPageType(mOpenedFromPage);
			mCameraTopControl.SetCameraState(isFront);
			mCameraTopControl.SetCameraFlashState(!isFront);
			mCameraTopControl.SetCameraPatchState(false);
			// The patch hint appears at most three times: the counter is bumped on each pass while
			// below 3, and initAllWidgetState applies the same check and increment.
			int showCameraPatchBtnTimes = CameraConfig.getInstance().getInt("showCameraPatchBtn");
			if(showCameraPatchBtnTimes < 3)
			{
				Boolean isNeedShowCameraPatchBtn = (!(CameraConfig.getInstance().getBoolean("usePatchBtn"))) && (!isPatchMode);
				if(isNeedShowCameraPatchBtn)
				{
					mCameraTopControl.SetCameraPatchState(true);
				}
				CameraConfig.getInstance().saveData("showCameraPatchBtn",showCameraPatchBtnTimes+1);
			}

			int flashMode = CameraConfig.getInstance().getInt("flashMode");
			mCurrentFlashMode = CameraConfig.FlashMode.getMode(flashMode);
			mCameraTopControl.SetFlashMode(mCurrentFlashMode);
			mCameraTopControl.RecountIconMargin();

			mCameraBottomControl.setPageType(mOpenedFromPage);

			setHasStickerSound(false);
			setStickerEnable(false);

		}else if(mOpenedFromPage == 3)
		{
			// Sticker page: flash and patch buttons off, ratio button hidden and 16:9 mask; the
			// sticker list opens unless this is GIF mode, a mode change or a return from preview.
			mCameraLayout.setPageType(mOpenedFromPage);
			mCameraTopControl.SetPageType(mOpenedFromPage);
			mCameraTopControl.SetCameraState(isFront);
			mCameraTopControl.SetCameraFlashState(false);
			mCameraTopControl.SetCameraPatchState(false);
			mCameraTopControl.RecountIconMargin();

			mCameraBottomControl.setPageType(mOpenedFromPage, isPageBack);
			mRatioBgView.setRatioBtnVisibility(View.GONE);
			mRatioBgView.setRatio(16f / 9f);
			setHasStickerSound(false);
            if (!mIsGifMode && !mIsChangeMode && !mIsStickerPreviewBack){
                mCameraStickerControl.SetControlType(0, mCameraStickerLabelConfig);
				mCameraStickerControl.ShowStickerListWithoutAnim(2);
            }

			// GIF mode uses a 1:1 mask and, when returning from GIF preview or with sticker type
			// 1, the GIF control layout.
			if (mIsGifMode){
				if (mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null){
					mRatioBgView.setRatio(1f);
					if (mIsGIFPreviewBack || mCameraStickerType == 1){
						mCameraStickerControl.SetControlType(1, mCameraStickerLabelConfig);
					}
				}
			}
			if (mIsStickerPreviewBack){
				if (mCameraStickerControl != null){
					mIsStickerPreviewBack = false;
					mCameraStickerControl.SetControlType(0, mCameraStickerLabelConfig);
				}
			}

			if (mCameraStickerControl != null){
				mStickerSelectedView = mCameraStickerControl.mStickerView;
			}
			if (mStickerSelectedView != null){
				// StickersManager is reset unless this is a GIF/video change under the new-size
				// scheme, where the current sticker is kept.
				if (!mGifUseNewSize || !mIsChangeMode){
					StickersManager.getInstance().resetAll();
					StickersManager.getInstance().setMode(mIsGifMode);
				}
				if (mStickerId != -2 && mStickerId <= 0){
					mStickerId = StickersManager.getInstance().getStickerId();
				}
				mStickerSelectedView.setOnShowLimitResViewListener(this);
				mStickerSelectedView.initData(isBusiness, mIsGifMode);
				mStickerSelectedView.setCurrentSelectedId(mStickerCategoryId, mStickerId);
			}

			setStickerEnable(true);

			// The recorder is set up only for the sticker page; the tracking call below runs
			// inside a fixed time window.
			initMyRecord();

			// Tracking link is only triggered within a fixed time window
				long time = System.currentTimeMillis();
				if ( time > 1496451600000l
						&& time < 1497060000000l
						)
				{
					Utils.UrlTrigger(getContext(), "http://cav.camera-vendor.example/cav/ad56966337/0062203087/?url=http://g.cn.miaozhen.com/x/k=2047213&p=76WdQ&dx=__IPDX__&rt=2&ns=__IP__&ni=__IESID__&v=__LOC__&xa=__ADPLATFORM__&tr=__REQUESTID__&mo=__OS__&m0=__OPENUDID__&m0a=__DUID__&m1=__ANDROIDID1__&m1a=__ANDROIDID__&m2=__IMEI__&m4=__AAID__&m5=__IDFA__&m6=__MAC1__&m6a=__MAC__&o=");
				}
		}
		if(mHidePhotoPickerBtn)
		{
			mCameraBottomControl.setPhotoPickerBtnVisible(false);
			mCameraBottomControl.setHideOpenPhotoBtn(mHidePhotoPickerBtn);
		}
		if (mHideStickerBtn){
			mCameraBottomControl.setHideOpenStickerBtn(true);
		}
		if (mHideFilterSelector){
			mCameraBottomControl.setColorFilterBtnVisible(false);
			mCameraBottomControl.setHideFilterSelector(true);
			mCameraStickerControl.setCameraFilterBtnVisible(false);
		}
		else {
			// The filter button shows only for the OpenGL view, and the page-mode button only when
			// neither stickers nor business mode is hidden.
			mCameraBottomControl.setColorFilterBtnVisible(mCameraType == 1);
		}

		if (mHideStickerBtn || isBusiness){
			mCameraBottomControl.setChangePageModeBtnVisible(false);
		}
		else {
			mCameraBottomControl.setChangePageModeBtnVisible(mCameraType == 1);
		}
		mCameraBottomControl.setCanClosePage(mCanClosePage);
		mCameraStickerControl.setCanClosePage(mCanClosePage);
	}
	/**
	 * Runs on the GL thread. Shape is on only when stickers are enabled and the sticker does not
	 * handle shape itself; face adjust is off whenever it does. Example: enable true with
	 * mStickerDealWithShape true gives shape off and face adjust off.
	 */
	private void setStickerEnable(final boolean enable) {
		if (mCameraGLSurfaceView != null){
			mCameraGLSurfaceView.queueEvent(new Runnable() {
				@Override
				public void run() {
					if(mCameraRecordRenderer != null)
					{
						mCameraRecordRenderer.setFaceAdjustEnable(!mStickerDealWithShape);
						mCameraRecordRenderer.setStickerEnable(enable);
						mCameraRecordRenderer.setShapeEnable(enable ?(!mStickerDealWithShape) : enable);
					}
				}
			});
		}
	}

	/**
	 * Preview and picture sizes depend on the page type: photo uses the view size (for example
	 * 1080×1440), a GIF uses 480×640, video 540×960. The callback is registered before openCamera
	 * so early events reach this page.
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
				if (mGifUseNewSize && mIsGifMode){
					mCamera.setPreviewSize(mGifPreviewWidth, mGifPreviewHeight, 0);
					mCamera.setPictureSize(mGifPreviewWidth, mGifPreviewHeight);
				}
				else {
					mCamera.setPreviewSize(mVideoWidth, mVideoHeight, 0);
					mCamera.setPictureSize(mVideoWidth, mVideoHeight);
				}
			}
			mCamera.setCameraAllCallback(this);
			mCamera.openCamera(mCurrentCameraId);
		}
	}

	private void initTailorMadeParams(boolean def){
		mTailorConfig = new TailorMadeConfig(getContext());
		mTailorConfig.init();
		if(def){
			mTailorParams = mTailorConfig.getDef();
		}else{
			mTailorParams = mTailorConfig.get();
		}
	}


	/**
	 * Writes the five tailor values as string tags, substituting zeros when none exist; tags are
	 * flushed only when save is true, which message 11 passes after each timed shot.
	 */
	private void saveTailorMadeParams(boolean save){
		if(mTailorParams == null){
			mTailorParams = new int[5];
		}
		TagMgr.SetTagValue(getContext(), "camera_tailor_made_beauty", Integer.toString(mTailorParams[0]));
		TagMgr.SetTagValue(getContext(), "camera_tailor_made_shoulian", Integer.toString(mTailorParams[1]));
		TagMgr.SetTagValue(getContext(), "camera_tailor_made_dayan", Integer.toString(mTailorParams[2]));
		TagMgr.SetTagValue(getContext(), "camera_tailor_made_shoubi", Integer.toString(mTailorParams[3]));
		TagMgr.SetTagValue(getContext(), "camera_tailor_made_meiya", Integer.toString(mTailorParams[4]));
		if(save){
			TagMgr.Save(getContext());
		}
	}

    /**
     * Reads back the state of the camera actually opened, whose id may differ from the one
     * requested, and saves it as "lastCameraId". It then applies the patch degree, flash,
     * exposure, touch listeners, filter, brightness, screen-on and sounds. It runs at init and
     * after every camera switch.
     */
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
            if (mOpenedFromPage == 0 && showCameraPatchBtnTimes < 3) {
                boolean v = CameraConfig.getInstance().getBoolean("usePatchBtn");
                if (v == false && !isPatchMode) {
                    mCameraTopControl.SetCameraPatchState(true);
                }
                CameraConfig.getInstance().saveData("showCameraPatchBtn", ++showCameraPatchBtnTimes);
            }

            // The sticker page always starts with flash off; the photo page restores the saved
            // flash index.
            if (mOpenedFromPage == 3) {
                mCurrentFlashMode = "off";
            } else if (mOpenedFromPage == 0) {
                int uiFlashIndex = CameraConfig.getInstance().getInt("flashMode");
                mCurrentFlashMode = CameraConfig.FlashMode.getMode(uiFlashIndex);
            }

            mCamera.setFlashMode(mCurrentFlashMode);
            // Exposure is restored only when a value came back through the site parameters.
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
            // Patch mode leaves the preview without touch or long-click handling.
            if (!isPatchMode && mSurfaceView != null) {
                mSurfaceView.setOnTouchListener(this);
                mSurfaceView.setOnLongClickListener(this);
            }

            mCamera.setSilenceOnTaken(CameraConfig.getInstance().getBoolean("noSound"));
            mCurrentTimerMode = CameraConfig.getInstance().getInt("timerMode");
            mCameraView.setPatchMode(isPatchMode);
            mCameraView.setPreviewDegree(preDegree);
            // Either hidden-selector branch disables filtering and applies the first local filter
            // (index 0) directly to the renderer.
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
                // Filter id priority: saved config, then the current filter while switching
                // cameras, then 0 in patch mode, and 0 on the first run after an update unless
                // returning to the page.
                int curFilterId = CameraConfig.getInstance().getInt("cameraFilterId");
                if (mHideFilterSelector) {
                    curFilterId = 0;
                }
                if (isSwitchCamera && mCurrentFilterRes != null) {
                    curFilterId = mCurrentFilterRes.m_id;
                }
                if (isPatchMode) {
                    curFilterId = 0;
                }
                mCameraView.setBeautyEnable(true);
                mCameraView.setFilterEnable(true);
                if (mCameraType == 1) {
                    if (isPageBack == false &&
                            MyFramework2App.getInstance().IsUpdateFirstRun()
                            )
                        curFilterId = 0;

                    mCameraLayout.setFilterUri(curFilterId);
                }
            }

            // The brightness helper is a singleton set up once; later calls only push brightness
            // to maximum again.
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

    /**
     * Picks the preview ratio (1:1 when "previewRatio" is non-zero and not in patch mode) and the
     * mask ratio for the page type, then derives the cut height and focus area, sets up focus
     * overlays and detection, loads the album thumbnail and schedules the renderer update.
     */
    private void onUiInitFinish() {
        if (mCameraLayout != null) {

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
                // New-size GIF mode shows a 1:1 crop of a 4:3 source.
                mFilterRatio = 1.0f;
                previewRatio = 1.0f;
                filterRatio = 4f / 3f;
                mRatioBgView.setRatio(1.0f);
            } else {
                // With the 540×960 defaults r is about 1.78, so the 16:9 branch runs.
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

            // Before layout the mask view has no size, so its heights are forced to be calculated
            // from the ratio.
            if (mRatioBgView.getMeasuredHeight() <= 0 || mRatioBgView.getMeasuredWidth() <= 0) {
                mRatioBgView.ForceCalculationBgHeight();
            }
            mUpCutHeight = mRatioBgView.getTopBgHeight();
            // Tap-to-focus is limited to the band between the top and bottom masks.
            mFocusArea = new Rect(0, mUpCutHeight, ShareData.getScreenW(), ShareData.m_screenRealHeight - mRatioBgView.getBottomBgHeight());

            mCameraTopControl.SetBgBtnType(mRatioBgView.getRatio());
            mPreviewView.changePreviewRatio(filterRatio, previewRatio);
            mCurrentRatio = previewRatio;
            initFocusFrame();

            isNeedFaceDetection();
        }

        if (mCameraBottomControl != null) {
            try {
                // Uses the first album's latest image when that album has items; any failure, such
                // as an empty album list, is caught and no thumbnail is shown.
                Album2 folderInfo = AlbumManager.getInstance(mContext).getAlbums().get(0);
                if (folderInfo.getCount() > 0) {
                    mCameraBottomControl.setOpenPhotoBtnThumb(AlbumManager.createThumbnail(AlbumManager.getInstance(mContext).getLatestImage(), 150));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The next preview frame pushes full renderer parameters; the ratio and orientation follow
        // after 50 ms.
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

    /**
     * Runs on the GL thread. With onlyTailorParams false it also enables beauty, selects camera
     * filter 1 for the photo page or 2 otherwise, and applies the colour filter. Tailor values are
     * divided by 100, so 60 becomes 0.6.
     */
    private void requestRendererParams(final boolean onlyTailorParams) {
        if (mCameraGLSurfaceView != null) {
            mCameraGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (mCameraRecordRenderer != null) {
                        if (onlyTailorParams == false) {
                            mCameraRecordRenderer.setBeautyEnable(true);
                            mCameraRecordRenderer.changeCameraFilter(mOpenedFromPage == 0 ? 1 : 2);
                            mCameraRecordRenderer.changeColorFilter(mCurrentFilterRes);
                        }
                        if (mTailorParams != null) {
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

    /**
     * 屏幕常亮与关闭常亮
     */
    private void keepScreenWakeUp(boolean wakeup) {
        // mIsKeepScreenOn makes repeated calls harmless: the window flag is added or cleared only
        // when the state changes.
        if (wakeup && !mIsKeepScreenOn) {
            ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mIsKeepScreenOn = true;
        } else if (!wakeup && mIsKeepScreenOn) {
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mIsKeepScreenOn = false;
        }
    }

    /**
     * Creates the player once but reloads sounds on a worker thread at every call (init, camera
     * switch, resume), so a play may run before loading finishes.
     */
    private void initCameraSound() {
        if (mCameraSound == null) {
            mCameraSound = new SoundPlayer();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                mCameraSound.loadSounds(mContext);
            }
        }, "initSound").start();
    }

    /**
     * Each overlay is added once; the mask goes last so it covers the face and focus views while
     * visible.
     */
    private void initFocusFrame() {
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

    /**
     * Gesture handling on the preview: a short tap focuses or shoots, a horizontal swipe switches
     * filters, a vertical drag changes exposure, and on the sticker page a tap or large swipe
     * while recording stops it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Swipe-to-switch filters needs the OpenGL view and a visible filter selector.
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
                // A touch that closes the filter list or a sticker page is marked with mTouchX1 =
                // -1 and goes no further.
                if (mCameraBottomControl != null && mCameraBottomControl.setColorFilterListVisible(false)) {
                    changeRatioBgView();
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
                    // Even then, while the sticker page is recording (state 5), the release stops
                    // recording.
                    if (!isPatchMode && mOpenedFromPage == 3 && mRecordState == 5) {
                        onClickShutter();
                    }
                    break;
                }
                float deltaTouchX = mTouchX1 - event.getX();
                float deltaTouchY = mTouchY1 - event.getY();
                mLongTouch = true;

                // Zeroing the horizontal delta turns a would-be swipe into the tap path when
                // swiping is disabled or the sticker page is busy recording.
                if(!useTouchCapture || (mOpenedFromPage == 3 && mRecordState != 0))
                    deltaTouchX = 0;

                // Thresholds are 720p pixels scaled by ShareData: vertical movement must stay
                // below 100 and no brightness change may have happened for a tap or swipe.
                if (!mHasAdjustBrightness && Math.abs(deltaTouchY) < ShareData.getRealPixel_720P(100)) {

                    // A horizontal move above 5 is a swipe: right-to-left goes to the next filter,
                    // left-to-right to the previous one. With 10 filters, position 9 wraps to 0
                    // and position 0 wraps back to 9.
                    if (Math.abs(deltaTouchX) > ShareData.getRealPixel_720P(5)) {
                        //左右滑动切换滤镜
                        if (useTouchCapture && !isPatchMode) {
                            mColorFilterPos = mCameraLayout.getCameraFilterPosition();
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
                        // Touch capture shoots on a tap unless the tap just closed a sticker page;
                        // otherwise the tap focuses if it is inside the focus band.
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
                                // Before the first frame sets mFocusRatio, coordinates are used
                                // unscaled.
                                mCamera.setFocusOnTouch(event, mFocusRatio > 0 ? mFocusRatio : 1);
                            }
                        }
                    }
                }
                // GIF 录制状态下滑动后触发快门
                else {
                    // A large vertical move during recording also stops it.
                    if(mRecordState == 5) {
                        onClickShutter();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves in a gesture that closed a panel are ignored.
                if (mTouchX1 == -1) {
                    mTouchY3 = ShareData.getRealPixel_720P(100);
                    break;
                }
                mTouchY3 = event.getY();
                // Exposure dragging is off while a recording is in progress.
                if (mRecordState != 0) {
                    break;
                }
                // A mostly vertical drag (horizontal under 50, vertical over 30) changes exposure
                // once per 50-pixel step; a drag of 120 is step 2. Upward movement since the last
                // step raises exposure, downward lowers it.
                if (Math.abs(mTouchX1 - event.getX()) < ShareData.getRealPixel_720P(50)
                        && Math.abs(mTouchY1 - event.getY()) > ShareData.getRealPixel_720P(30)) {
                    int nowDyStep = (int) (Math.abs(mTouchY1 - event.getY()) / ShareData.getRealPixel_720P(50));
                    if (nowDyStep != mLastDyStep) {
                        mLastDyStep = nowDyStep;
                        mLongTouch = false;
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
        // Consuming the event while the camera cannot take a picture keeps the view's own click
        // and long-click detection from running.
        if (mCamera != null && !mCamera.canTakePicture()) {
            return true;
        }
        if (mFocusRectView != null && event.getPointerCount() > 1) {
            mFocusRectView.clearAll();
        }
        return false;
    }

    /**
     * Accepts only ±1. Reads the camera's value when none is stored, then clamps, for example 3 +
     * 1 with a maximum of 3 stays 3. The toast shows only if the camera accepted the value, and
     * the result is returned so the drag knows an adjustment happened.
     */
    private boolean adjustCameraBrightness(int delta) {

        boolean hasOk = false;
        if (mCamera != null && (delta == -1 || delta == 1)) {
            if (mCurrentExposureValue == 0) {
                mCurrentExposureValue = mCamera.getExposureValue();
            }

            mCurrentExposureValue += delta;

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
                    // Negative values use one message format, zero and above the "up" format.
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


    /**
     * Ignored while a picture is being taken or the opening animation runs; buttons and face boxes
     * are disabled before the page goes back.
     */
    @Override
    public void onClickPageClose() {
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
            // A long press starts recording only on the sticker page with touch capture, no
            // brightness change in the gesture, and vertical drift under 20 scaled pixels. The
            // handler always returns false.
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
        return false;
    }

	/**
	 * Shutter entry point for buttons, taps, keys and the patch dialog. It returns early in GIF
	 * mode, during the open animation, while switching, or while a sticker recording is stopping.
	 * Otherwise it updates tap bookkeeping, stops sticker recording, cancels a running countdown,
	 * or starts a shot through message 11.
	 */
	@Override
	public void onClickShutter()
	{
		if(mCameraStickerControl != null
				&& mCameraStickerControl.getVisibility() == View.VISIBLE
				&& mCameraStickerControl.mShutterBtn != null
				&& mCameraStickerControl.mShutterBtn.isInGIFMode())
		{
			return;
		}
		if(mHasOpenAnim)//如果有开页动画
		{
			if(mIsDoingAnim) //如果正在做动画，不能set btn clickable
			{
				return;
			}
		}
		if(isSwitchCamera)
		{
			return;
		}

		//非补丁模式的GIF页面，正在停止录制时直接返回
		if(!isPatchMode && mOpenedFromPage == 3 && mRecordState == 7)
		{
			return;
		}

		// Right after a long press cancelled a countdown, this call only clears the flag.
		if(!mIsLongClickToStopTakePicture)
		{
			// Tap bookkeeping: a first press moves 0→1; a second moves to 2 but falls back to 0
			// when no touch tap was counted, or when one was and the previous press was also a
			// touch tap. State 3 (long-press recording) resets everything.
			if(mTouchMode == 0)
			{
				mTouchMode = 1;
			}
			else if(mTouchMode == 1)
			{
				mTouchMode = 2;
				if(mTouchCount == 0 && !mIsTouch) //按钮没有连续点击的时候，移动事件，不记录
				{
					mTouchMode = 0;
				}
				if(mTouchCount == 1 && mLastTouchState && !mIsTouch)//点下，移动事件，记录
				{
					mTouchMode = 0;
				}
			}
			else if(mTouchMode == 3)
			{
				mTouchMode = 0;
				mTouchCount = 0;
				mIsTouch = false;
				mLastTouchState = false;
			}
			mLastTouchState = mIsTouch;
			/**
			 *GIF MODE
			 * 1. 距上次点击不足500毫秒时直接返回
			 * 2. 在录制状态时停止录制
			 * */
			if(!isPatchMode && mOpenedFromPage == 3)//非补丁模式的GIF页面
			{
				//1
				long now = System.currentTimeMillis();
				// Sticker-page presses within 500 ms of the last shutter action are ignored.
				if((now - mLastShutterTime < 500L))
				{
					return;
				}

				//2
				if(mRecordState == 5)
				{
					// A press while recording stops it; onStop of the record listener then opens
					// preview or resets the UI.
					mLastShutterTime = System.currentTimeMillis();
					if(mRecordManager != null)
					{
						mRecordState = 7;
						mRecordManager.stopRecord();
					}
					return;
				}

			}

			// Third-party video callers record by long press only, so a short press does nothing
			// further.
			if(mIsThirdPartyVideo)
			{
				return;
			}

			// A second press during a countdown cancels it.
			if(doTakePicture)
			{
				//停止拍照
				mTouchCount = 0;
				stopTakePicture();
			}
			else
			{
				// Usage counters for flash mode, ratio, timer and touch-capture settings on each
				// shot.
				if(mOpenedFromPage == 0)
				{
					TongJi2.AddCountByRes(getContext(), R.integer.拍照_点击拍照);
					if(Camera.Parameters.FLASH_MODE_ON.equals(mCurrentFlashMode))
					{
						TongJi2.AddCountByRes(getContext(), R.integer.拍照_闪光灯开);
					}
					else if(Camera.Parameters.FLASH_MODE_OFF.equals(mCurrentFlashMode))
					{
						TongJi2.AddCountByRes(getContext(), R.integer.拍照_闪光灯关);
					}
					else if(Camera.Parameters.FLASH_MODE_AUTO.equals(mCurrentFlashMode))
					{
						TongJi2.AddCountByRes(getContext(), R.integer.拍照_闪光灯自动);
					}
					else if(Camera.Parameters.FLASH_MODE_TORCH.equals(mCurrentFlashMode))
					{
						TongJi2.AddCountByRes(getContext(), R.integer.拍照_手电筒);
					}

					if(mCurrentRatio == 1)
					{
						TongJi2.AddCountByRes(getContext(), R.integer.拍照_1_1照片比例);
					}
					else
					{
						TongJi2.AddCountByRes(getContext(), R.integer.拍照_4_3照片比例);
					}
				}

				//设置
				if(mCurrentTimerMode == 1)
				{
					TongJi2.AddCountByRes(getContext(), R.integer.拍照_设置_手动1秒);
				}
				else if(mCurrentTimerMode == 2)
				{
					TongJi2.AddCountByRes(getContext(), R.integer.拍照_设置_手动2秒);
				}
				else if(mCurrentTimerMode == 10)
				{
					TongJi2.AddCountByRes(getContext(), R.integer.拍照_设置_手动10秒);
				}
				else
				{
					TongJi2.AddCountByRes(getContext(), R.integer.拍照_设置_手动关闭);
				}
				if(touchCapture)
				{
					TongJi2.AddCountByRes(getContext(), R.integer.拍照_设置_触屏拍照开);
				}
				else
				{
					TongJi2.AddCountByRes(getContext(), R.integer.拍照_设置_触屏拍照关);
				}

				//拍照
				mCameraLayout.setButtonClickable(false);
				mIsTouch = false;
				// doTakePicture is cleared by onPictureTaken or by message 12 on cancel.
				doTakePicture = true;
				//拍照模式下初始化计时显示
				if(isPatchMode)
				{
					mTimerCounts = 0;
				}
				else
				{
					mTimerCounts = mCurrentTimerMode;
				}

				// The countdown view is created on demand, only when a timer is set.
				if(mTimerCounts > 0)
				{
					initTimerWidget();
				}
				// Message 11 drives the countdown. With mTimerCounts 2 it shows "2" at once, "1" a
				// second later, and shoots at two seconds; with 0 it shoots at once.
				mPageHandler.sendEmptyMessage(11);// 拍照
			}
		}
		else
		{
			mIsLongClickToStopTakePicture = false;
			return;
		}
	}

	/**
	 *
	 * 开始录制GIF
	 * */
	private void onCaptureAFrame()
	{
		// Only from the ready state: sets state 10 here and in the renderer, asking for a
		// single-frame capture, and disables the buttons.
		if(mRecordState == 0)
		{
			mLastShutterTime = System.currentTimeMillis();
			mCameraLayout.setButtonClickable(false);
			if(mRecordState != 10)
			{
				mRecordState = 10;
				if(mCameraGLSurfaceView != null)
				{
					sendCaptureTongjiParams();
					mCameraGLSurfaceView.queueEvent(new Runnable()
					{
						@Override
						public void run()
						{
							if(mCameraRecordRenderer != null)
							{
								mCameraRecordRenderer.setRecordState(10);
							}
						}
					});
				}
			}
		}
	}

	/**
	 * Removes a pending countdown tick and sends message 12, which clears doTakePicture, the
	 * countdown text, the sound and the button lock.
	 */
	private void stopTakePicture()
	{
		if(mPageHandler != null)
		{
			mPageHandler.removeMessages(11);// 拍照
			mPageHandler.sendEmptyMessage(12);// 停止拍照
		}
	}


	@Override
	public void onClickOpenPhoto()
	{
		// The album is reachable only from the photo page and not during a shot. Flash, brightness
		// and screen-on are restored first, and detection pauses until onPageResult or
		// resumeResource clears pauseFaceDetect.
		if(!doTakePicture && mOpenedFromPage != 3)
		{
			mCameraLayout.setButtonClickable(false);
			if(mCamera != null)
			{
				mCamera.setFlashMode("off");
			}
			if(mBrightnessUtils != null)
			{
				mBrightnessUtils.resetToDefault();
			}
			keepScreenWakeUp(false);
			stopTakePicture();
			TongJi2.AddCountByRes(getContext(), R.integer.拍照_打开相册);

			pauseFaceDetect = true;
			if(mPageSite != null)
			{
				HashMap<String, Object> params = new HashMap<>();
				{
					int id=0;
					if(mCurrentFilterRes != null)
					{
						id=mCurrentFilterRes.m_id;
					}
					// Filter id 0 is sent when no filter has been chosen.
					params.put("COLOR_FILTER_ID", id);
					params.put("CAMERA_TAILOR_MADE_PARAMS", mTailorParams);
				}
				mPageSite.openPhotoPicker(getContext(), params);
			}
		}
	}

	@Override
	public void onClickFlashSwitch(int switchFlash, String flashMode)
	{
		// The choice is saved to config only when a camera exists.
		mCurrentFlashMode = flashMode;
		if(mCamera != null)
		{
			// 设置闪光灯模式
			mCamera.setFlashMode(mCurrentFlashMode);
			CameraConfig.getInstance().saveData("flashMode", switchFlash);
		}
	}

	@Override
	public void onClickSetting()
	{
		// Needs clickable buttons and no shot in progress; the popup's dismiss listener restores
		// the buttons hidden here.
		if(!doTakePicture && mCameraLayout.isButtonClickable())
		{
			mCameraLayout.setButtonClickable(false);
			if(mIsGifMode)
			{
				mCameraLayout.setGifTitleViewVisible(false, false);
			}
			mCameraTopControl.SetSettingBtnVisible(false);
			mCameraTopControl.SetSwitchBtnVisible(false);
			mCameraTopControl.SetBeautySettingBtnVisible(false);

			mIsShowSettingView = true;
			if(mOpenedFromPage == 3)
			{
				// Sticker faces are cleared while the menu is open; message 10 also drops faces
				// while mIsShowSettingView is set.
				StickersManager.getInstance().setFacesData(null);
			}
			openSettingDialog();
			TongJi2.AddCountByRes(getContext(), R.integer.拍照_设置);
		}
	}

	@Override
	public void onClickCameraSwitch()
	{
		// Switching is refused during a shot. In patch mode it proceeds even with buttons
		// disabled. isSwitchCamera and mIsPauseDetect stay set until the next preview frame clears
		// them.
		if(mCamera != null)
		{
			//在拍摄照片时，禁止切换镜头
			if(doTakePicture)
			{
				return;
			}
			isSwitchCamera = true;

			mIsPauseDetect = true;


			if(isPatchMode || mCameraLayout.isButtonClickable())
			{
				mCameraLayout.setButtonClickable(false);
				if(mEmptyMask != null)
				{
					mEmptyMask.setVisibility(View.VISIBLE);
				}
				if(mCamera != null)
				{
					//切换到默认比例
					if(mOpenedFromPage == 0)
					{
						// The preview size returns to the page's default before switching; the
						// photo page also counts which camera was left.
						mCamera.setPreviewSize(mCameraViewWidth, mCameraViewHeight);
						TongJi2.AddCountByRes(getContext(), R.integer.拍照_切换镜头);
						if(mCurrentCameraId == 0)
						{
							TongJi2.AddCountByRes(getContext(), R.integer.拍照_切换后置);
						}
						else
						{
							TongJi2.AddCountByRes(getContext(), R.integer.拍照_切换前置);
						}
					}
					else if(mOpenedFromPage == 3)
					{
						if(mGifUseNewSize && mIsGifMode)
						{
							mCamera.setPreviewSize(mGifPreviewWidth, mGifPreviewHeight, 0);
						}
						else
						{
							mCamera.setPreviewSize(mVideoWidth, mVideoHeight, 0);
						}
					}
				}
				if(mCameraView != null)
				{
					// switchCamera opens the other camera, so initAllWidgetState must follow to
					// read back its id, facing and settings.
					mCameraView.switchCamera();
					initAllWidgetState();
				}
				if(mFaceRectView != null)
				{
					mFaceRectView.clearAll();
				}
				if(mPageHandler != null)
				{
					// Message 10 with a null object clears StickersManager's face data.
					mPageHandler.obtainMessage(10, mCameraViewWidth, mCameraViewHeight, null).sendToTarget();
				}
				// GIF页面切换镜头时在GL线程重置预览帧
				if(mOpenedFromPage == 3 && mCameraGLSurfaceView != null)
				{
					mCameraGLSurfaceView.queueEvent(new Runnable()
					{
						@Override
						public void run()
						{
							if(mCameraGLSurfaceView != null)
							{
								mCameraGLSurfaceView.getRenderer().updatePreviewFrame(null, -1, -1);
							}
						}
					});
				}
			}
		}
	}

	@Override
	public void onClickCameraPatch()
	{
		if(!patchOtherCamera)
		{
			// Only a user-initiated patch is recorded, which stops the patch hint from appearing
			// again; a patch requested by SetData is not.
			mIsClickPatchBtn = true;
			CameraConfig.getInstance().saveData("usePatchBtn", true);//点击补丁
		}
		isPatchMode = true;

		if(mCameraView != null)
		{
			mCameraView.setPatchMode(true);
		}

		if(mCameraBottomControl != null)
		{
			mCameraBottomControl.setColorFilterListVisible(false);
		}
		showPatchDialog(0, null);// 显示开始提示
	}

	public int getPreviewPatchDegree()
	{
		// Ids other than 0 and 1 get 90. For each camera, a one-time migration runs while the fix
		// flag is unset: when both the default and the stored degree are 0, it stores 90 and sets
		// the flag, then reads the stored value.
		int degree = 90;
		if(mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_BACK)
		{
			if(!CameraConfig.getInstance().getBoolean("fixPreviewPatch_0"))
			{
				//默认值和已存值都为0时，改存90度
				int degree1 = CameraConfig.getInstance().getInt("previewPatch_0", true);
				int degree2 = CameraConfig.getInstance().getInt("previewPatch_0");
				if(degree1 == 0 && degree2 == 0)
				{
					CameraConfig.getInstance().saveData("previewPatch_0", 90);
					CameraConfig.getInstance().saveData("fixPreviewPatch_0", true);
				}
				degree = CameraConfig.getInstance().getInt("previewPatch_0");
			}
			else
			{
				degree = CameraConfig.getInstance().getInt("previewPatch_0");
			}
		}
		else if(mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT)
		{
			if(!CameraConfig.getInstance().getBoolean("fixPreviewPatch_1"))
			{
				//默认值和已存值都为0时，改存90度
				int degree1 = CameraConfig.getInstance().getInt("previewPatch_1", true);
				int degree2 = CameraConfig.getInstance().getInt("previewPatch_1");
				if(degree1 == 0 && degree2 == 0)
				{
					CameraConfig.getInstance().saveData("previewPatch_1", 90);
					CameraConfig.getInstance().saveData("fixPreviewPatch_1", true);
				}
				degree = CameraConfig.getInstance().getInt("previewPatch_1");
			}
			else
			{
				degree = CameraConfig.getInstance().getInt("previewPatch_1");
			}
		}
		return degree;
	}

	public int getPicturePatchDegree()
	{
		// Extra picture rotation stored by the patch flow, per camera; 0 when none.
		int degree = 0;
		if(mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_BACK)
		{
			degree = CameraConfig.getInstance().getInt("picturePatch_0");
		}
		else if(mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT)
		{
			degree = CameraConfig.getInstance().getInt("picturePatch_1");
		}
		return degree;
	}

	/**
	 * 把手动打补丁保存到配置里面
	 */
	private void savePatchConfig()
	{
		// putData stages both temp degrees for the current camera and saveAllData writes the
		// config out.
		if(mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_BACK)
		{
			CameraConfig.getInstance().putData("previewPatch_0", tempPreviewDegree);
			CameraConfig.getInstance().putData("picturePatch_0", tempPictureDegree);
		}
		else if(mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT)
		{
			CameraConfig.getInstance().putData("previewPatch_1", tempPreviewDegree);
			CameraConfig.getInstance().putData("picturePatch_1", tempPictureDegree);
		}
		CameraConfig.getInstance().saveAllData();
	}

	private void showTailorMadeView(boolean anim)
	{
		// Counts the event, makes sure the view exists and opens its adjust area.
		TongJi2.AddCountByRes(getContext(), R.integer.拍照_美形定制);
		initTailorMade();
		mBeautySettingView.ShowAdjustArea(anim);
	}

	private void showTailorMadeTipsView()
	{
		// Dims the top controls to 0.2; onShowTailorMade or onStartDismissGuide brings them back
		// to 1.
		initTailorMade();
		mCameraTopControl.SetBtnAlpha(0.2f);
		mBeautySettingView.ShowGuide();
	}

	private void initTailorMade()
	{
		// The full-screen view is added once. Each call aims its dismiss animation at the beauty
		// button, hides the patch button and remembers it, disables stickers and pauses sticker
		// sound.
		if(mBeautySettingView == null)
		{
			mBeautySettingView = new TailorMadeViewV2(getContext());
			mBeautySettingView.SetTailorConfig(mTailorConfig);
			boolean adjustEnable = CameraConfig.getInstance().getBoolean("tailorMadeSwitch");
			mBeautySettingView.SetAdjustUIEnable(adjustEnable);
			mBeautySettingView.SetAdjustParamsListener(this);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			addView(mBeautySettingView, params);
		}
		PointF pointF = mCameraTopControl.GetBeautySettingLoc();
		mBeautySettingView.SetDismissEndLoc(pointF.x, pointF.y);

		if(mCameraTopControl.GetCameraPatchState())
		{
			mCameraTopControl.SetCameraPatchState(false);
			mBeautySettingView.SetPathStateB4Anim(true);
			mCameraTopControl.RecountIconMargin();
		}

		isTailorMade = true;
		setStickerEnable(false);
		pauseStickerSound();
	}

	/**
	 * Dialog flow: type 0 offers a manual patch; type 1 is the angle adjuster; the shutter's photo
	 * comes back through message 9 as type 2 for rotation; saving shows type 3, whose close leaves
	 * patch mode.
	 */
	private void showPatchDialog(final int type, Bitmap bitmap)
	{
		final PatchDialogV2 mDialog = new PatchDialogV2(getContext(), type);
		if(type == 0)
		{
			Window dialogWindow = mDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			// Start dialog sits near the top, offset by a scaled 396.
			lp.y = ShareData.PxToDpi_xhdpi(396);
			mDialog.getWindow().setAttributes(lp);
		}
		else if(type == 1)
		{
			PatchViewDialog patchViewDialog = new PatchViewDialog(getContext());
			patchViewDialog.setCanceledOnTouchOutside(true);
			patchViewDialog.setCancelable(false);
			patchViewDialog.setOnClickListener(new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// Confirm saves the temp degrees and takes the test photo; the other button
					// steps the preview rotation and remembers it.
					if(which == 0)//确认
					{
						if(dialog != null)
						{
							dialog.dismiss();
						}
						mCameraTopControl.SetButtonClickable(true);
						savePatchConfig();
						Toast.makeText(mContext, R.string.camerapage_to_take_photo, Toast.LENGTH_SHORT).show();
						onClickShutter();
					}
					else if(which == 1)//设置角度
					{
						if(mCameraView != null)
						{
							tempPreviewDegree = mCameraView.patchPreviewDegree();
						}
					}
				}
			});

			mCameraTopControl.SetButtonClickable(false);
			// Temp degrees start from the stored ones so an unchanged confirm keeps them.
			tempPreviewDegree = getPreviewPatchDegree();
			tempPictureDegree = getPicturePatchDegree();

			if(mCameraView != null)
			{
				mCameraView.setPreviewDegree(tempPreviewDegree);
			}
			patchViewDialog.show();
			//设置dialog的位置在底部
			Window window = patchViewDialog.getWindow();
			window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			window.getDecorView().setPadding(0, 0, 0, 0);
			window.setBackgroundDrawable(null);
			//设置dialog的宽高为充满全屏
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			window.setAttributes(layoutParams);
			return;
		}
		else if(type == 2)
		{
			WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
			mDialog.setCanceledOnTouchOutside(true);
			mDialog.setCancelable(false);
			lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			lp.y = ShareData.PxToDpi_xhdpi(274);
			mDialog.getWindow().setAttributes(lp);
			mDialog.setPicture(bitmap);
		}
		else if(type == 3)
		{
			mDialog.setCanceledOnTouchOutside(true);
			mDialog.setCancelable(false);
		}
		mDialog.setOnClickListener(new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if(type == 0)
				{
					if(which == 0)//以后确定
					{
					}
					else if(which == 1)//手动打补丁
					{
						showPatchDialog(1, null);
					}
				}
				else if(type == 1)//调节角度
				{
					if(which == 0)//预览页面的角度设置
					{
						if(mCameraView != null)
						{
							tempPreviewDegree = mCameraView.patchPreviewDegree();
						}
						mDialog.setCanQuitPatch(true);
					}
					else if(which == 1)//点击“完成”
					{
						savePatchConfig();
						Toast.makeText(mContext, R.string.camerapage_to_take_photo, Toast.LENGTH_SHORT).show();
						onClickShutter();
					}
				}
				else if(type == 2)
				{
					if(which == 0)//取消
					{
					}
					else if(which == 1)//保存
					{
						// The photo's rotation is added to the stored one, for example 90 + 270 =
						// 360 → 0, and saved.
						int rotateDegree = mDialog.getRotate();
						int picturePatchDegree = getPicturePatchDegree();// 已存角度
						int tempPictureDegree = (picturePatchDegree + rotateDegree) % 360;//保存的值，是存在相机配置文件中的值
						CameraPage.this.tempPictureDegree = tempPictureDegree;
						savePatchConfig();
						showPatchDialog(3, null);//显示完成
					}
				}
				else if(type == 3)//退出补丁模式
				{
					if(!isPageClose)
					{
						// Only a patch started from the button (not a SetData patch) leaves patch
						// mode here. It restores buttons and countdown handling, reopens the
						// camera, and applies the preview degree after the reopen.
						if(!CameraPage.this.patchOtherCamera && CameraPage.this.isPatchMode && mIsClickPatchBtn)
						{
							CameraPage.this.isPatchMode = false;
							mCameraTopControl.SetCameraPatchState(false);
							mCameraTopControl.RecountIconMargin();
							mCameraLayout.setButtonClickable(true);
							mCameraStickerControl.setCountDownIntercept(false, false, false);

							if(mCamera != null)
							{
								mCamera.reopenCamera();//退出补丁模式时重新打开相机
								/*等camera重新打开后再设置需要的预览旋转角度*/
								mCamera.setPreviewOrientation(tempPreviewDegree);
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
				// Acts only when the dialog allows quitting. After the done dialog of a SetData
				// patch, it switches to the other camera and starts its patch flow; a
				// button-started patch ends patch mode; otherwise the page closes.
				if(mDialog.canQuitPatch())
				{
					if(CameraPage.this.patchOtherCamera && type == 3)//完成界面的返回
					{
						CameraPage.this.patchOtherCamera = false;
						if(mCurrentCameraId != mCamera.getNextCameraId())
						{
							onClickCameraSwitch();
							showPatchDialog(0, null);
						}
					}

					else if(mIsClickPatchBtn)//点击补丁
					{
						mIsClickPatchBtn = false;
						CameraPage.this.isPatchMode = false;
						isNeedFaceDetection();
					}
					else//点击返回
					{
						onClickPageClose();//点击补丁的cancel退出美拍页面时需要关闭页面
					}
				}
			}
		});
		mDialog.show();
	}

	//切换比例按钮背景的显示状态
	private void changeRatioBgView()
	{
		// Toggles the ratio button, on the photo page only.
		if(mOpenedFromPage == 0 && mRatioBgView != null)
		{
			if(mRatioBgView.getRatioBtnVisibility() == View.GONE)
			{
				mRatioBgView.setRatioBtnVisibility(View.VISIBLE);
			}
			else
			{
				mRatioBgView.setRatioBtnVisibility(View.GONE);
			}
			mRatioBgView.invalidate();
		}
	}

	private void setRatioBgView(boolean show)
	{
		if(mOpenedFromPage == 0 && mRatioBgView != null)
		{
			if(show)
			{
				mRatioBgView.setRatioBtnVisibility(View.VISIBLE);
			}
			else
			{
				mRatioBgView.setRatioBtnVisibility(View.GONE);
			}

			mRatioBgView.invalidate();
		}
	}

    @Override
    public boolean onClickShowFilterList() {
        // Refused during a shot; otherwise toggles the ratio button and reports the list may open.
        if (doTakePicture) {
            return false;
        }
        changeRatioBgView();
        return true;
    }

    //滤镜
    @Override
    public void onItemClickCameraFilterRes(FilterRes filterRes) {
        // The filter always reaches the renderer. A name toast appears only when the id changes,
        // but not for the first filter applied after returning to the page, nor for a first pick
        // of id 0; id 0 is shown as "原图".
        if (filterRes != null) {
            setColorFilter(filterRes);

            if (
                    (mCurrentFilterRes == null || mCurrentFilterRes.m_id != filterRes.m_id) &&
                            !(mCurrentFilterRes == null && isPageBack) &&
                            !(mCurrentFilterRes == null && filterRes.m_id == 0)
            ) {
                showMsgToast(filterRes.m_id == 0 ? "原图" : filterRes.m_name, 3);
            }
            mCurrentFilterRes = filterRes;

            mColorFilterPos = mCameraLayout.getCameraFilterPositionById(filterRes.m_id);
        }
    }

    @Override
    public void onItemClickCameraFilterDownloadMore() {
        // onPause runs first to release camera-side resources; the download page's result (site 80
        // or 81) calls onResume.
        if (mPageSite != null) {
            onPause();
            TongJi2.AddCountByRes(getContext(), R.integer.拍照_滤镜下载更多);
            mPageSite.openDownloadMoreFilter(getContext(), ResType.FILTER);
        }
    }

    public FilterRes getFilterResByPos(int pos) {
        ArrayList<FilterRes> mFilterResData = FilterResMgr.GetLocalResArr();
        // Returns null when there is no local list or pos is past its end.
        return mFilterResData != null && pos < mFilterResData.size() ? mFilterResData.get(pos) : null;
    }

    private void setColorFilter(final FilterRes filterRes) {
        // The renderer applies the filter on the GL thread; without a GL view nothing happens.
        if (mCameraGLSurfaceView != null) {
            mCameraGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (mCameraRecordRenderer != null) {
                        mCameraRecordRenderer.changeColorFilter(filterRes);
                    }
                }
            });
        }
    }

    private void updateFilterRatioAndOrientation() {
        // Fields are read when the GL task runs, not when it is queued. A 4:3 ratio sends 0.75,
        // along with the orientation index and the top cut height.
        if (mCameraGLSurfaceView != null) {
            mCameraGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (mCameraRecordRenderer != null) {
                        mCameraRecordRenderer.setRatioAndOrientation(1.0f / mFilterRatio, mScreenOrientation, mUpCutHeight);
                    }
                }
            });
        }
    }

    private void showMsgToast(String msg, int gravity) {
        showMsgToast(msg, false, gravity);
    }

    /**
     * Gravity 3 shows with a 200 ms animation; any other value, including Gravity.CENTER from
     * callers, uses show(1). A null message does nothing.
     */
    private void showMsgToast(String msg, boolean shadow, int gravity) {
        if (msg != null) {
            if (mMsgToast == null) {
                mMsgToast = new MsgToast(getContext());
            }
            if (mMsgToast != null) {
                mMsgToast.setParentView(mCameraLayout, mCameraViewHeight);
                mMsgToast.setText(msg);
                mMsgToast.setShadow(shadow);
                if (gravity == 3) {
                    mMsgToast.show(3);
                    mMsgToast.startAnim(200);
                } else {
                    mMsgToast.show(1);
                }
            }
        }
    }

    @Override
    public void onClickTouchOutsize() {
    }

    //打开美颜设置
    @Override
    public void onClickBeautySetting() {
        // Ignored while the sticker UI or the tailor-made view is animating or already open. It
        // hides the ratio controls and the bottom or sticker controls, which
        // onClickOk/onClickCancel restore.
        if (mOpenedFromPage == 3 && mCameraStickerControl.IsDoingAnim() || (mBeautySettingView != null && (mBeautySettingView.isDoingAnim() || mBeautySettingView.isTailorMadeAlive()))) {
            return;
        }
        mRatioBgView.setUIEnable(false);
        if (mOpenedFromPage == 3) {
            if (mCameraStickerControl != null) {
                mCameraStickerControl.setVisibility(View.GONE);
            }
        } else if (mOpenedFromPage == 0) {
            if (mCameraBottomControl != null) {
                mCameraBottomControl.setVisibility(View.GONE);
            }
        }
        initTailorMade();
        mBeautySettingView.UpdateSeekerBarProgress();
        mBeautySettingView.setVisibility(View.VISIBLE);
        mBeautySettingView.ShowAdjustArea(true);

    }

    //语音导拍
    @Override
    public void onClickVoiceGuide(int voiceMode) {
        // Stores 0 or 1 and plays or stops the guide with its toast.
        CameraConfig.getInstance().saveData("voiceGuide", voiceMode);//0 关、1 开
        showOpenSoundTip(voiceMode == 1, true);
    }

    @Override
    public void onClickSticker(boolean show) {

    }

    private void sendCaptureTongjiParams() {
        // The sticker's statistics id is attached when positive.
        if (mStickerTongJiId > 0) {
            TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_短按拍照, "" + mStickerTongJiId);
        } else {
            TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_短按拍照);
        }
    }

    private void sendRecordTongjiParams() {
        if (mStickerTongJiId > 0) {
            if (mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null && mCameraStickerControl.mShutterBtn.isInGIFMode()) {
                TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_表情包_录制视频, "" + mStickerTongJiId);
            } else {
                TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_长按录视频, "" + mStickerTongJiId);
            }
        } else {
            if (mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null && mCameraStickerControl.mShutterBtn.isInGIFMode()) {
                TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_表情包_录制视频);
            } else {
                TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_长按录视频);
            }
        }
    }

    //打开视频开始录制
    @Override
    public void onClickRecordVideo() {
        // During a countdown a long press cancels it. On the photo page it also sets the flag that
        // makes the next shutter call a no-op and stops there. On the sticker page recording
        // starts from state 0; a startRecord exception leaves state 0 and the controls untouched.
        if (mRecordVideoEnable) {
            if (doTakePicture) {//拍照中
                mTouchCount = 0;
                stopTakePicture();
                if (mOpenedFromPage != 3) {
                    mIsLongClickToStopTakePicture = true;
                    return;
                }
            }
            if (mOpenedFromPage == 3 && mRecordState == 0 && mRecordManager != null) {
                try {
                    mRecordManager.startRecord(false);
                    mRecordState = 5;
                    sendRecordTongjiParams();
                } catch (Exception e) {
                    e.printStackTrace();
                    mRecordState = 0;
                }
                if (mRecordState == 5) {
                    if (mCameraTopControl != null) {
                        mCameraTopControl.SetSettingBtnVisible(false);
                        mCameraTopControl.SetSwitchBtnVisible(false);
                        mCameraTopControl.SetBeautySettingBtnVisible(false);
                    }
                    if (mCameraBottomControl != null) {
                        mCameraBottomControl.setShutterBtnType(2);
                        mCameraBottomControl.setPageCloseBtnVisible(false);
                        mCameraBottomControl.setChangePageModeBtnVisible(false);
                        mCameraBottomControl.setBtnVisibleOnRecord(false);
                    }
                }
            }
        }
    }

    @Override
    public void onUserLogin() {//打开登录页面
        // Pauses camera resources before the login page opens.
        onPause();
        if (mPageSite != null) {
            mPageSite.userLogin(getContext());
        }
    }

    //打开锁定资源页面
    @Override
    public void onShowLimitResInfo(String str) {
        // Closes the unlock view before opening the resource page with the given address.
        if (mStickerSelectedView != null) {
            mStickerSelectedView.CloseUnlockView();
        }
        if (mPageSite != null) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("url", str);
            mPageSite.showLimitResInfo(getContext(), params);
        }
    }

    private void openSettingDialog() {
        // The popup is rebuilt every time with the four saved toggles in this order; its dismiss
        // listener restores the buttons and face detection, and the four-second auto-dismiss
        // starts at once.
        if (mCameraPopSettingMenu != null) {
            mCameraPopSettingMenu.dismiss();
            mCameraPopSettingMenu = null;
        }
        Object[] btnState = new Object[]{CameraConfig.getInstance().getInt("timerMode"), //定时拍摄
                CameraConfig.getInstance().getBoolean("touchCapture"), //触屏拍照
                CameraConfig.getInstance().getBoolean("faceGuideTakePicture"), //人脸检测拍照
                CameraConfig.getInstance().getBoolean("actualBeauty"), //实时美颜
        };
        // The second argument is true when camera id 1 is active.
        mCameraPopSetting = new CameraPopSetting(getContext(), mCurrentCameraId == 1, true, mOpenedFromPage);
        mCameraPopSetting.setAllButtonState(btnState);
        mCameraPopSetting.setOnQuickSettingClickListener(mOnQuickSettingListener);
        mCameraPopSettingMenu = new PopupWindow(mCameraPopSetting, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCameraPopSettingMenu.setBackgroundDrawable(new BitmapDrawable());
        mCameraPopSettingMenu.showAtLocation(mCameraBottomControl, Gravity.TOP, 0, 0);
        mCameraPopSettingMenu.setFocusable(true);
        mCameraPopSettingMenu.setTouchable(true);
        mCameraPopSettingMenu.setOutsideTouchable(true);
        mCameraPopSettingMenu.update();
        mCameraPopSettingMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIsShowSettingView = false;
                isNeedFaceDetection();
                mCameraLayout.setButtonClickable(!isPatchMode);
                if (mIsGifMode) {
                    mCameraLayout.setGifTitleViewVisible(true, false);
                }
                mCameraTopControl.SetSettingBtnVisible(true);
                mCameraTopControl.SetSwitchBtnVisible(true);
                mCameraTopControl.SetBeautySettingBtnVisible(true);
                mCameraPopSetting = null;
            }
        });
        closeSettingMenu();
    }

    private void closeSettingMenu() {
        // Despite the name, this restarts a four-second timer whose finish dismisses the popup, so
        // each interaction extends its life.
        if (mSettingCountDownTimer == null) {
            mSettingCountDownTimer = new CountDownTimer(4000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (mCameraPopSettingMenu != null) {
                        mCameraPopSettingMenu.dismiss();
                        mCameraPopSettingMenu = null;
                    }
                }
            };
        }
        mSettingCountDownTimer.cancel();
        mSettingCountDownTimer.start();
    }

    private void showSettingToast(String msg) {
        // The toast view is built once; its position is recomputed on every show because the ratio
        // may have changed.
        if (msg != null) {
            if (mSettingToast == null) {
                mSettingToast = new Toast(getContext());
                mSettingToast.setDuration(Toast.LENGTH_SHORT);
                TextView msgView = new TextView(getContext());
                msgView.setGravity(Gravity.CENTER);
                msgView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                msgView.setTextColor(0xCC000000);
                msgView.setBackgroundDrawable(DrawableUtils.shapeDrawable(0xffffffff, ShareData.getRealPixel_720P(45)));
                msgView.setPadding(ShareData.getRealPixel_720P(24), ShareData.getRealPixel_720P(15), ShareData.getRealPixel_720P(24), ShareData.getRealPixel_720P(15));
                FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ShareData.getRealPixel_720P(78));
                msgView.setLayoutParams(fParams);
                mSettingToast.setView(msgView);
            }
            resetSettingToastLocation();
            TextView msgView = (TextView) mSettingToast.getView();
            if (msgView != null) {
                msgView.setText(msg);
                mSettingToast.show();
            }
        }
    }

    private void resetSettingToastLocation() {
        if (mSettingToast != null) {
            // Centred on the sticker page; on the photo page anchored above the bottom, at a
            // scaled 565 for 1:1 and 420 otherwise.
            if (mOpenedFromPage == 3) {
                mSettingToast.setGravity(Gravity.CENTER, 0, 0);
            } else if (mCurrentRatio == 1.0f) {
                mSettingToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, ShareData.getRealPixel_720P(565));
            } else {
                mSettingToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, ShareData.getRealPixel_720P(420));
            }
        }
    }

    private void showOpenSoundTip(boolean isOn, boolean flag) {
        // Always re-enables face detection. Turning on unmutes audio, warns when it was muted with
        // saved volume 0, counts the use and plays guide sound 6. Turning off stops sounds and
        // re-mutes per "noSound". mCameraSound must already exist (initCameraSound).
        isNeedFaceDetect = true;
        if (isOn) {
            boolean show = false;
            if (CameraAudioUtils.muted) {
                show = true;
            }
            CameraAudioUtils.setAudioMuted(mContext, false);
            if (CameraAudioUtils.savedVolume == 0 && show) {
                showSettingToast(getResources().getString(R.string.camerapage_adjust_volume_level));
            } else {
                if (flag) {
                    showSettingToast(getResources().getString(R.string.camerapage_zipai_volume_open));
                }
            }
            int times = CameraConfig.getInstance().getInt("useVoiceGuideTimes");
            CameraConfig.getInstance().saveData("useVoiceGuideTimes", times + 1);
            CameraAudioFocus.requestMusicFocus(getContext());
            mCameraSound.timerPeriod = 5500;
            mCameraSound.play(0, 6);
        } else {
            mCameraSound.stop();
            CameraAudioUtils.setAudioMuted(mContext, CameraConfig.getInstance().getBoolean("noSound"));
            showSettingToast(getResources().getString(R.string.camerapage_zipai_volume_close));
        }
    }

    @Override
    public void onScreenOrientationChanged(int orientation, int pictureDegree, float fromDegree, float toDegree) {
        picturePatchDegree = pictureDegree;
        if (mCameraLayout != null) {
            mCameraLayout.setRotate((int) toDegree);
        }
        // Maps picture degree to a quarter-turn index: 90 → 0, 0 → 1, 270 → 2, 180 → 3.
        mScreenOrientation = (90 - pictureDegree + 360) % 360 / 90;
        updateFilterRatioAndOrientation();
        StickersManager.getInstance().setScreenOrientation(mScreenOrientation);
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Sent whether or not focus succeeded; message 6 marks the frame finished and clears it
        // 300 ms later.
        if (mPageHandler != null) {
            mPageHandler.sendEmptyMessage(6);
        }
    }

    @Override
    public void onError(int error, Camera camera) {
        // Any camera error ends in message 2, which shows the permission-help dialog.
        if (mPageHandler != null) {
            mPageHandler.obtainMessage(2, error, error).sendToTarget();
        }
    }

    private void showCameraPermissionHelper(boolean show) {
        // Confirm opens the help page with the encoded build fingerprint appended; an encoding
        // failure keeps the base address. During the opening animation the dialog stays
        // unconfirmed. A confirmed dismiss runs onBack.
        if (show) {
            final CameraErrorTipsDialog errorTipsDialog = new CameraErrorTipsDialog(getContext());
            errorTipsDialog.setOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mHasOpenAnim && mIsDoingAnim) {
                        errorTipsDialog.setConfirmed(false);
                    } else {
                        if (which == 0) {
                            if (mPageSite != null) {
                                String url = mCameraPermissionHelperUrl;
                                try {
                                    url = mCameraPermissionHelperUrl + URLEncoder.encode(ExceptionData.SafeString(android.os.Build.FINGERPRINT), "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("url", url);
                                mPageSite.openCameraPermissionsHelper(getContext(), params);
                            }
                        }
                        dialog.dismiss();
                    }
                }
            });
            errorTipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (errorTipsDialog.isConfirmed()) {
                        onBack();
                    }
                }
            });
            errorTipsDialog.show();
        }
    }

    /**
     * Mirrors the JPEG left to right, pixel by pixel (x 0 goes to width − 1), then re-encodes at
     * quality 100; the cost grows with pixel count.
     */
    public byte[] kfttFixJpgOrientation(byte[] data) {
        Bitmap b1 = BitmapFactory.decodeByteArray(data, 0, data.length);
        Bitmap b2 = Bitmap.createBitmap(b1.getWidth(), b1.getHeight(), Bitmap.Config.ARGB_8888);
        int xx, yy;
        for (yy = 0; yy < b1.getHeight(); yy++) {
            for (xx = 0; xx < b1.getWidth(); xx++) {
                int color = b1.getPixel(xx, yy);
                b2.setPixel(b1.getWidth() - xx - 1, yy, color);
            }
        }
        b1.recycle();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        b2.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Joins model (spaces and hyphens removed), build id, release and SDK with commas and
     * lowercases it; a model "Ab Cd-9" starts the string "abcd9,".
     */
    public String getMachineMode() {
        String res = Build.MODEL.replace(" ", "").replace("-", "") + ",";
        res += Build.ID + ",";
        res += Build.VERSION.RELEASE + ",";
        res += Build.VERSION.SDK;
        res = res.toLowerCase();
        return res;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // Re-enables buttons (except in patch mode) and ends the shot. Patch mode crops and
        // rotates here, to a 1024 long side, and returns the bytes through message 9; otherwise
        // SaveImageThread encodes and hands off on its own thread.
        mCameraLayout.setButtonClickable(!isPatchMode);
        doTakePicture = false;
        int degree = getPictureDegree();
        // The device-model check mirrors the JPEG before anything else uses it.
        if (getMachineMode().indexOf("kftt") != -1) {//kftt品牌手机矫正照片角度
            data = kfttFixJpgOrientation(data);
        }
        if (CameraConfig.getInstance().getBoolean("debugMode") && mCurrentPreviewSize != null) {
            String size = mCurrentPreviewSize.width + " X " + mCurrentPreviewSize.height;
            Toast.makeText(mContext, getContext().getString(R.string.camerapage_preview_size) + size, Toast.LENGTH_LONG).show();
        }
        if (isPatchMode) {
            if (mPageHandler != null) {
                data = rotateAndCropPicture(data, isFront, degree, mCurrentRatio, 0, 1024);
                mPageHandler.obtainMessage(9, data).sendToTarget();
            }
        } else {
            SaveImageThread saveImageThread = new SaveImageThread(data, degree);
            Thread saveImageTh = new Thread(saveImageThread, "SaveImageThread");
            saveImageTh.start();
        }
    }

    @Override
    public void onChangeStickerMode(int mode) {
        // A running countdown is cancelled before the mode changes.
        if (doTakePicture && mTimerCounts > 0) {
            //定时拍照中
            mTouchCount = 0;
            mTimerCounts = 0;
            stopTakePicture();
        }
        if (mCameraLayout != null && mCameraTopControl != null && mCameraStickerControl != null) {
            if (mode == 1) {
                mIsGifMode = true;
                mFilterRatio = 1;
                mGifTopPaddingHeight = mCameraLayout.setGifTitleViewVisible(true);
                mCameraLayout.showGifTitle();
                mRatioBgView.setRatio(1);
            } else {
                mIsGifMode = false;
                // 960/540 is about 1.7777778, not 1.3333334, so the default video size selects
                // 16:9.
                mFilterRatio = (mVideoHeight * 1.0f / mVideoWidth) == 1.3333334f ? 1.3333334f : 1.7777778f;
                mGifTopPaddingHeight = mCameraLayout.setGifTitleViewVisible(false);
                mRatioBgView.setRatio(1.3333334f);
            }

            // Under the new-size scheme the camera is reopened with GIF or video preview sizes;
            // mIsChangeMode keeps page type 3 through that call and is cleared afterwards.
            if (mGifUseNewSize) {
                mIsChangeMode = true;
                onChangePageMode();
            }
            StickersManager.getInstance().setMode(mIsGifMode);
            StickersManager.getInstance().setFrameTopPadding(mGifTopPaddingHeight);
            if (!mIsChangeMode) {
                mUpCutHeight = mGifTopPaddingHeight;
                updateFilterRatioAndOrientation();
            }
            mIsChangeMode = false;
        }
    }

    @Override
    public void onChangeTopControlMode(int mode) {
        // Mode 0 is video at 16:9, 1 is GIF at 1:1; other values change nothing. The renderer is
        // not updated here.
        switch (mode) {
            case 0:
                mIsGifMode = false;
                mFilterRatio = 16f / 9f;
                mGifTopPaddingHeight = mCameraLayout.setGifTitleViewVisible(false);
                break;
            case 1:
                mIsGifMode = true;
                mFilterRatio = 1.0f;
                mGifTopPaddingHeight = mCameraLayout.setGifTitleViewVisible(true);
                mCameraLayout.showGifTitle();
                break;
        }
    }

    @Override
    public void onSelectSticker(Object material) {
        // Releases the previous sticker's sound and hooks the draw listener before the GL-thread
        // work. A sticker handles shape itself when it has ordered parts and a positive shape id.
        // Sound, background music and the action tip go back to the main thread; renderer shape
        // toggles are always applied.
        releaseStickerSound();
        setStickerDrawListener(mOnDrawStickerResListener);
        if (mCameraGLSurfaceView != null) {
            final Object info = material;
            mCameraGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    VideoStickerRes videoStickerRes = null;
                    if (info != null) {
                        videoStickerRes = (VideoStickerRes) info;
                    }
                    mStickerId = 0;
                    mStickerDealWithShape = false;
                    mStickerTongJiId = 0;
                    mShapeTypeId = 0;
                    String actionName = null;
                    if (videoStickerRes != null) {
                        mStickerId = videoStickerRes.m_id;
                        mStickerTongJiId = videoStickerRes.m_tjId;
                        setHasStickerSound(videoStickerRes.m_has_music);
                        if (videoStickerRes.mStickerRes != null) {
                            if (videoStickerRes.mStickerRes.mOrderStickerRes != null &&
                                    !videoStickerRes.mStickerRes.mOrderStickerRes.isEmpty()) {
                                mShapeTypeId = FaceShapeType.getShapeIdByName(videoStickerRes.m_shape_type);
                                if (mShapeTypeId > 0) {
                                    mStickerDealWithShape = true;
                                }
                            }
                            actionName = FaceAction.getName(videoStickerRes.mStickerRes.mAction);
                        }
                    } else{
                        setHasStickerSound(false);
                    }
                    if (mCameraGLSurfaceView != null && StickersManager.getInstance().setStickerRes(mStickerId, videoStickerRes)) {
                        mCameraGLSurfaceView.resetFilterData();
                        if(mPageHandler != null){
                            final VideoStickerRes finalVideoStickerRes = videoStickerRes;
                            mPageHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    setStickerSound(finalVideoStickerRes);
                                }
                            });
                        }
                        if (mPageHandler != null) {
                            mPageHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mRecordManager != null) {
                                        // Three listed sticker ids set a bundled background music
                                        // file; every other sticker clears it.
                                        if (mStickerId == 2534 || mStickerId == 2535 || mStickerId == 2536){
                                            mRecordManager.setBgMusicPath("music/innisfree_20170626_bg.aac");
                                        }else{
                                            mRecordManager.setBgMusicPath(null);
                                        }
                                    }
                                }
                            });
                        }
                        if (actionName != null) {
                            final String finalActionName = actionName;
                            // The action tip appears 50 ms after the sticker is accepted.
                            mCameraGLSurfaceView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    String tips = FaceAction.getActionTips(getContext(), finalActionName);
                                    if (tips != null) {
                                        showMsgToast(tips, true, Gravity.CENTER);
                                    }
                                }
                            }, 50);
                        }
                    }
                    if (mCameraRecordRenderer != null) {

                        //人脸调整、系统美型、统一美型 互斥
                        mCameraRecordRenderer.setFaceAdjustEnable(!mStickerDealWithShape);
                        mCameraRecordRenderer.setShapeEnable(!mStickerDealWithShape);
                        mCameraRecordRenderer.changeShapeFilter(mShapeTypeId);
                    }
                }
            });
        }
    }

    private void setHasStickerSound(boolean sound) {
        this.mHasStickerSound = sound;
    }

    private void releaseStickerSound() {
        if (mStickerSoundManager != null) {
            mStickerSoundManager.releaseStickerSound();
        }
    }

    private void setStickerSound(VideoStickerRes videoStickerRes) {
        if (isSupportStickerSound()) {
            if (mStickerSoundManager != null) {
                if (videoStickerRes != null && videoStickerRes.mStickerRes != null &&
                        videoStickerRes.mStickerRes.mStickerSoundRes != null) {
                    mStickerSoundManager.setStickerSoundRes(getContext(), videoStickerRes.mStickerRes.mStickerSoundRes);
                } else {
                    releaseStickerSound();
                }
            }
        }
    }

    private void startAnimSound() {
        if (mStickerSoundManager != null) {
            mStickerSoundManager.startAnimSound();
        }
    }

    private void stopAnimSound() {
        if (mStickerSoundManager != null) {
            mStickerSoundManager.stopAnimSound();
        }
    }

    private void startFaceActionSound(String type) {
        if (mStickerSoundManager != null) {
            mStickerSoundManager.startFaceActionSound(type);
        }
    }

    // 0: delay sound, 1: action sound; returns 1 playing, 2 stopped, 0 otherwise
    private int getSoundPlayState(int type) {
        // Other type values pass a null sound type to the manager.
        TypeValue.SoundType soundType = null;
        if (type == 0) {
            soundType = TypeValue.SoundType.EFFECT_DELAY;
        } else if (type == 1) {
            soundType = TypeValue.SoundType.EFFECT_ACTION;
        }
        if (mStickerSoundManager != null) {
            TypeValue.SoundStatus status = mStickerSoundManager.getStickerSoundStatus(soundType);
            if (status != null) {
                return status.isPlaying() ? 1 : (status.isStop() ? 2 : 0);
            }
        }
        return 0;
    }

    private boolean setStickerSoundMute(boolean isMute, boolean handPlay) {
        boolean result = false;
        if (mStickerSoundManager != null) {
            // The local mute flag changes only when the manager accepts the change.
            result = mStickerSoundManager.setStickerMute(isMute, handPlay);
        }
        if (result) {
            mIsStickerSoundMute = isMute;
        }
        return result;
    }

    private void pauseStickerSound() {
        if (mStickerSoundManager != null) {
            mStickerSoundManager.onPause(getContext());
        }
    }

    private void resumeStickerSound() {
        if (mStickerSoundManager != null) {
            mStickerSoundManager.onResume(getContext());
        }
    }

    private boolean isSupportStickerSound() {
        // Sticker sound is disabled in GIF mode.
        return !mIsGifMode;
    }

    private boolean checkAudioMute() {
        if (mStickerSoundManager != null) {
            return mStickerSoundManager.isStickerMute();
        }
        return false;
    }

    private boolean checkHeadSetIn() {
        if (mStickerSoundManager != null) {
            return mStickerSoundManager.isHeadSetIn();
        }
        return false;
    }

    @Override
    public boolean onStickerSoundMute(boolean isMute) {
        return setStickerSoundMute(isMute, true);
    }

    @Override
    public boolean getAudioMute() {
        return checkAudioMute();
    }

    private void setStickerDrawListener(final OnDrawStickerResListener listener) {
        if (mCameraGLSurfaceView != null) {
            mCameraGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    mCameraGLSurfaceView.getRenderer().setOnDrawStickerResListener(listener);
                }
            });
        }
    }

    @Override
    public void openStickerMgrPage() {

    }

    @Override
    public void closeStickerMgrPage() {
    }

    @Override
    public void onShutterClick() {
        onClickShutter();
    }

    @Override
    public void onShutterLongPress(int shutterMode) {
        // A recording starts only from state 0. In GIF mode a new frame list replaces the old one
        // (which the preview may still hold) and the quit flag is reset first, so saving starts
        // from an empty list.
        if (mRecordState == 0) {
            if (mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null) {
                if (mCameraStickerControl.mShutterBtn.isInGIFMode()) {
                    mQuitSaveThread = false;
                    // An existing list is replaced, so bitmaps handed to an earlier page stay with
                    // it; a null list is created later by the worker.
                    if (mGifFrameList != null) {
                        mGifFrameList = new ArrayList<>();
                    }
                }
            }
            onClickRecordVideo();
        }
    }


    @Override
    public void onShutterLongPressUp() {
        // Releases within 500 ms of the last shutter action are ignored. From state 5 recording
        // stops and a GIF worker is told to finish.
        if (System.currentTimeMillis() - mLastShutterTime < 500)
            return;
        if (mRecordState == 5) {
            mLastShutterTime = System.currentTimeMillis();
            if (mRecordManager != null) {
                mRecordState = 7;
                mRecordManager.stopRecord();
            }
            if (mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null) {
                if (mCameraStickerControl.mShutterBtn.isInGIFMode()) {
                    mQuitSaveThread = true;
                }
            }
        }
    }

    @Override
    public void onBackBtnClick() {
        // Leaves the sticker page for the photo page: clears GIF state and sticker padding,
        // restores the saved photo ratio, stops background music, then onChangePageMode flips the
        // page type back to 0.
        if(mCameraLayout != null && mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null) {
            if(mCameraStickerControl.mShutterBtn.isInGIFMode()) {
                mCameraLayout.setGifTitleViewVisible(false);
            }
        }
        StickersManager.getInstance().setMode(false);
        StickersManager.getInstance().setFrameTopPadding(0);

        mRatioBgView.setRatioBtnVisibility(View.VISIBLE);

        int previewRatio = CameraConfig.getInstance().getInt("previewRatio");
        if (previewRatio == 0) {
            mRatioBgView.setRatio(4 / 3f);
        } else {
            mRatioBgView.setRatio(1f);
        }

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
        stopTakePicture();
    }

    //美形设置
    @Override
    public void onSeekProgressChanged() {
        // Reloads the edited values and pushes only the tailor parameters to the renderer.
        mTailorParams = mTailorConfig.get();
        requestRendererParams(true);
    }

    @Override
    public void onClickOk(boolean switchOn) {
        //统计
        TongJi2.AddCountByRes(getContext(), R.integer.拍照_美形定制_确定);
        // Saves switch and values, re-enables stickers only on the sticker page (releasing their
        // sound there), restores the controls hidden on open and the patch button, and closes the
        // adjust area.
        CameraConfig.getInstance().saveData("tailorMadeSwitch", switchOn);

        mTailorConfig.saveParams(true);
        setStickerEnable(mOpenedFromPage == 3);
        if (mOpenedFromPage == 3) {
            releaseStickerSound();
        }
        mRatioBgView.setUIEnable(true);

        if (mOpenedFromPage == 3) {
            if (mCameraStickerControl != null) {
                mCameraStickerControl.setVisibility(View.VISIBLE);
            }
        } else if (mOpenedFromPage == 0) {
            if (mCameraBottomControl != null) {
                mCameraBottomControl.setVisibility(View.VISIBLE);
            }
        }
        if (mBeautySettingView.GetPatchStateB4Anim()) {
            mCameraTopControl.SetCameraPatchState(true);
            mBeautySettingView.SetPathStateB4Anim(false);
            mCameraTopControl.RecountIconMargin();
        }

        if (mOpenedFromPage == 3 && mStickerSelectedView != null)
            mStickerSelectedView.setNonSticker();

        mBeautySettingView.DismissAdjustArea();
        isTailorMade = false;
    }

    @Override
    public void onClickCancel(boolean switchOn) {
        // Like onClickOk but keeps sticker sound playing; with the switch on the values revert to
        // the saved ones and are pushed to the renderer.
        TongJi2.AddCountByRes(getContext(), R.integer.拍照_美形定制_退出);
        CameraConfig.getInstance().saveData("tailorMadeSwitch", switchOn);
        setStickerEnable(mOpenedFromPage == 3);
        if (mOpenedFromPage == 3) {
            resumeStickerSound();
        }
        mRatioBgView.setUIEnable(true);

        if (mOpenedFromPage == 3) {
            if (mCameraStickerControl != null) {
                mCameraStickerControl.setVisibility(View.VISIBLE);
            }
        } else if (mOpenedFromPage == 0) {
            if (mCameraBottomControl != null) {
                mCameraBottomControl.setVisibility(View.VISIBLE);
            }
        }
        if (mBeautySettingView.GetPatchStateB4Anim()) {
            mCameraTopControl.SetCameraPatchState(true);
            mBeautySettingView.SetPathStateB4Anim(false);
            mCameraTopControl.RecountIconMargin();
        }

        if (switchOn) {
            mTailorParams = mTailorConfig.resetParams();
            requestRendererParams(true);
        }

        mBeautySettingView.DismissAdjustArea();
        isTailorMade = false;
    }

    @Override
    public void onSwitchStateChange(boolean switchOn) {
        // Switch on uses the stored values, off the defaults, pushed at once.
        mBeautySettingView.SetAdjustUIEnable(switchOn);
        mTailorParams = switchOn ? mTailorConfig.get() : mTailorConfig.getDef();
        requestRendererParams(true);
    }

    @Override
    public void onShowTailorMade() {
        // Restores full alpha after the guide and hides the page's bottom or sticker controls
        // behind the tailor view.
        mCameraTopControl.SetBtnAlpha(1f);
        if (mOpenedFromPage == 3) {
            if (mCameraStickerControl != null) {
                mCameraStickerControl.setVisibility(View.GONE);
            }
        } else if (mOpenedFromPage == 0) {
            if (mCameraBottomControl != null) {
                mCameraBottomControl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onShowGuide() {

    }

    @Override
    public void onStartDismissGuide() {
        mCameraTopControl.SetBtnAlpha(1f);
        if (mBeautySettingView.GetPatchStateB4Anim()) {
            mCameraTopControl.SetCameraPatchState(true);
            mBeautySettingView.SetPathStateB4Anim(false);
            mCameraTopControl.RecountIconMargin();
        }
    }

    @Override
    public void onDismissTailor() {
    }

    private int getPictureDegree() {
        // Front camera: the device degree is mirrored, then the patch is subtracted, for example
        // 90 → 270 → 270 − 90 = 180. Back camera: the patch is added, for example 90 + 180 = 270.
        int degree = picturePatchDegree;
        int patchDegree = getPicturePatchDegree();
        if (isFront) {
            degree = (360 - degree) % 360;
            if (patchDegree != 0) {
                degree = (degree - patchDegree + 360) % 360;
            }
        } else {
            if (patchDegree != 0) {
                degree = (degree + patchDegree) % 360;
            }
        }
        return degree;
    }

    private byte[] rotateAndCropPicture(byte[] data, boolean isFront, int degree, float ratio, int cutTop, int maxSize) {
        // Reads only the bounds first. The sample size is the long side divided by maxSize, at
        // least 1, for example 4000/1024 → 3. The image is then rotated, mirrored for the front
        // camera, and cropped to ratio. Returns null when decoding fails.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeByteArray(data, 0, data.length, opt);

        opt.inJustDecodeBounds = false;
        int max = opt.outWidth > opt.outHeight ? opt.outWidth : opt.outHeight;
        float or = 1f * opt.outHeight / opt.outWidth;
        if (or < 1f) or = 1 / or;
        if (ratio > or) {
            max = opt.outWidth > opt.outHeight ? opt.outWidth : opt.outHeight;
            int scale = max / maxSize;
            if (scale <= 0) scale = 1;
            int cw = opt.outWidth / scale;
            int ch = opt.outHeight / scale;

            int memUse = cw * ch * 4;
            if (memUse > Runtime.getRuntime().maxMemory() * 0.25f) {
                max = opt.outWidth > opt.outHeight ? opt.outWidth : opt.outHeight;
            }
        }
        if (max > maxSize) {
            opt.inSampleSize = max / maxSize;
        }
        if (opt.inSampleSize < 1) opt.inSampleSize = 1;

        Bitmap bmp = cn.garmevio.imagecore.ImageUtils.DecodeJpg(data, opt.inSampleSize);
        if (bmp != null && !bmp.isRecycled()) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            if (isFront) {
                matrix.postScale(-1, 1);
            }
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            if (bmp != null && !bmp.isRecycled()) {
                float bmpRatio = 1f;
                int newW = bmp.getWidth();
                int newH = bmp.getHeight();
                float cutScale = (cutTop * 1f) / mCameraViewHeight;
                int startX = 0;
                int startY = 0;
                // Portrait results keep full width and crop height to width × ratio starting
                // cutTop/mCameraViewHeight down. A 1000×1333 image with ratio 1 and cutTop 0
                // becomes 1000×1000 from the top; landscape crops width the same way.
                if (newH > newW) {
                    bmpRatio = newH * 1f / newW;
                    startY = (int) (newH * cutScale);
                    newH = (int) (newW * ratio);
                } else if (newH < newW) {
                    bmpRatio = newW * 1f / newH;
                    startX = (int) (newW * cutScale);
                    newW = (int) (newH * ratio);
                }
                // A bitmap already at the target ratio is encoded without cropping.
                if (bmpRatio == ratio) {
                    byte[] out = cn.garmevio.imagecore.ImageUtils.JpgEncode(bmp, 100);
                    return out;
                } else {
                    // The crop is clamped inside the bitmap so createBitmap gets valid bounds.
                    if (startX > bmp.getWidth()) {
                        startX = 0;
                    }
                    if (startY > bmp.getHeight()) {
                        startY = 0;
                    }
                    if (startX + newW > bmp.getWidth()) {
                        newW = bmp.getWidth() - startX;
                    }
                    if (startY + newH > bmp.getHeight()) {
                        newH = bmp.getHeight() - startY;
                    }

                    Bitmap crop = Bitmap.createBitmap(bmp, startX, startY, newW, newH);
                    if (bmp != null && !bmp.isRecycled()) {
                        bmp.recycle();
                    }
                    if (crop != null && !crop.isRecycled()) {
                        byte[] out = cn.garmevio.imagecore.ImageUtils.JpgEncode(crop, 100);
                        return out;
                    } else {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    public void isNeedFaceDetection() {
        // Only mode 6 enables detection.
        isNeedFaceDetect = mCameraMode == 6;
    }

    public static Bitmap NV21ToRGBABitmap(byte[] nv21, int width, int height) {
        // Converts via an in-memory JPEG at quality 100; width and height must match the NV21
        // buffer.
        YuvImage yuvImage = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, baos);
        byte[] cur = baos.toByteArray();
        return BitmapFactory.decodeByteArray(cur, 0, cur.length);
    }

	@Override
	public void onShutter()
	{

	}

////////////////////////////////////////////////////////////初始化配置

	private void initMyRecord()
	{

		// Only when recording is possible: the recorder is created once and configured for output
		// location, handler, type, size and audio. Its listener turns recorder events into
		// renderer record states on the GL thread, and a first prepare is scheduled.
		if (mRecordVideoEnable)
		{

			if (mRecordManager == null)
			{

				mRecordManager = new RecordManager(getContext());

			}

			if (mRecordManager != null)
			{

				try
				{
					// Any failure of the permission check, including errors, counts as no audio
					// permission.
					mAudioEnable = AudioPermissionChecker.hasRecordPermission(getContext());
				}
				catch (Throwable e)
				{
					e.printStackTrace();
					mAudioEnable = false;
				}

				if (!mAudioEnable)
				{
					Toast.makeText(mContext, getResources().getString(R.string.camerapage_check_record_permission), Toast.LENGTH_SHORT).show();
				}

				if (mIsThirdPartyVideo)
				{

					if (mVideoExtraUri != null)
					{

						mRecordManager.setVideoUri(mVideoExtraUri);

					}
					else
					{

						String dir = FileUtils.getVideoOutputSysDir();
						mRecordManager.setVideoPath(dir);

					}

				}
				else
				{

					mRecordManager.initDefaultPath();

				}

				mRecordManager.setMessageHandler(mPageHandler);

				// GIF recordings are type 1 at 540×540 without audio; video is type 0 at 540×960
				// with audio only when permitted.
				if (mIsGifMode)
				{

					mRecordManager.setVideoType(1);
					mRecordManager.setVideoSize(mGifVideoWidth, mGifVideoHeight);
					mRecordManager.setAudioRecordEnable(false);

				}
				else
				{

					mRecordManager.setVideoType(0);
					mRecordManager.setVideoSize(mVideoWidth, mVideoHeight);
					mRecordManager.setAudioRecordEnable(mAudioEnable);

				}

				mRecordManager.setOnRecordListener(new OnRecordListener()
				{

					// After prepare the renderer gets the muxer and states 0 then 1. If a
					// too-short recording asked for a frame, the renderer is reset to 0 and
					// onCaptureAFrame runs on the main thread instead.
					public void onPrepare(final MediaMuxerWrapper muxerWrapper)
					{

						if (mCameraGLSurfaceView != null)
						{
							mCameraGLSurfaceView.queueEvent(new Runnable()
							{
								public void run()
								{

									if (mCameraRecordRenderer != null)
									{

										mCameraRecordRenderer.setMediaMuxerWrapper(muxerWrapper);

										mCameraRecordRenderer.setRecordState(0);
										mCameraRecordRenderer.setRecordState(1);

									}

								}
							});
						}

						if (mCanCaptureFrameAfterPrepare)
						{

							mCanCaptureFrameAfterPrepare = false;

							if (mCameraGLSurfaceView != null)
							{

								mCameraGLSurfaceView.queueEvent(new Runnable()
								{

									@Override
									public void run()
									{

										if (mCameraRecordRenderer != null)
										{

											mCameraRecordRenderer.setRecordState(0);

										}

									}
								});

							}

							if (mPageHandler != null)
							{

								mPageHandler.post(new Runnable()
								{

									@Override
									public void run()
									{

										onCaptureAFrame();

									}
								});

							}

						}

					}

					// On start the frame top padding is the GIF title height in GIF mode and 0
					// otherwise; the ending drawing is off and the renderer enters state 3.
					public void onStart(final MediaMuxerWrapper muxerWrapper)
					{

						if (mCameraGLSurfaceView != null)
						{

							mCameraGLSurfaceView.queueEvent(new Runnable()
							{

								public void run()
								{

									if (mCameraRecordRenderer != null)
									{

										if (mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null)
										{

											if (mCameraStickerControl.mShutterBtn.isInGIFMode())
											{

												mCameraRecordRenderer.setFrameTopPadding(mGifTopPaddingHeight);

											}
											else
											{

												mCameraRecordRenderer.setFrameTopPadding(0);

											}

										}
										else
										{

											mCameraRecordRenderer.setFrameTopPadding(0);

										}

										mCameraRecordRenderer.setDrawEndingEnable(false);
										mCameraRecordRenderer.setRecordState(3);

									}

								}
							});

						}

					}

					// Maps recorder resume to renderer state 4 and, in onPause below, pause to
					// state 6.
					public void onResume()
					{

						//恢复录制
						if (mCameraGLSurfaceView != null)
						{

							mCameraGLSurfaceView.queueEvent(new Runnable()
							{

								public void run()
								{

									if (mCameraRecordRenderer != null)
									{

										mCameraRecordRenderer.setRecordState(4);

									}

								}
							});

						}

					}

					public void onProgressChange(float progress)
					{

						if (mCameraStickerControl != null)
						{

							mCameraStickerControl.setProgress((int) progress);

						}

					}

					public void onPause()
					{

						//暂停录制
						if (mCameraGLSurfaceView != null)
						{

							mCameraGLSurfaceView.queueEvent(new Runnable()
							{

								public void run()
								{

									if (mCameraRecordRenderer != null)
									{


										mCameraRecordRenderer.setRecordState(6);

									}

								}
							});

						}

					}

					// Valid with a file opens the GIF edit page or the video preview. Valid
					// without a file puts the renderer in state 7. Invalid resets the controls and
					// then either captures a frame or prepares again.
					public void onStop(final boolean isValid, final long totalDuration, final String mp4Path)
					{

						if (isValid)
						{

							if (mp4Path == null)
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

												mCameraRecordRenderer.setDrawEndingEnable(false);
												mCameraRecordRenderer.setRecordState(7);

											}

										}
									});

								}

							}
							else//正常录制完毕
							{

								if (mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null && mCameraStickerControl.mShutterBtn.isInGIFMode())
								{

								}

								if (mStickerSelectedView != null)
								{

									mStickerSelectedView.CloseUnlockView();

								}

								if (mCameraLayout != null)
								{

									mCameraLayout.CloseUnlockView();

								}

								if (mPageSite != null)
								{

									// Filter choice is saved before leaving so the page restores
									// it.
									mSaveDownloadState = true;

									CameraAudioFocus.setEnabled(false);

									if (mCurrentFilterRes != null)
									{

										CameraConfig.getInstance().saveData("cameraFilterId", mCurrentFilterRes.m_id);

									}

									if (mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null && mCameraStickerControl.mShutterBtn.isInGIFMode())
									{

										HashMap<String, Object> params = new HashMap<String, Object>();

										params.put("mp4Path", mp4Path);
										params.put("duration", (int) totalDuration);
										params.put("frameList", mGifFrameList);
										params.put("videoWidth", mGifVideoWidth);
										params.put("videoHeight", mGifVideoHeight);
										params.put("width", mGifWidth);
										params.put("height", mGifHeight);
										params.put("res_id", mStickerId);

										if (mStickerTongJiId > 0)
										{
											params.put("res_tj_id", "" + mStickerTongJiId);
										}

										mPageSite.openGifEditPage(getContext(), params);

									}
									else
									{

										// Without a background frame yet, it waits 100 ms and then
										// falls back to a thumbnail read from the file.
										int delayMills = 0;

										if (mVideoBG == null)
										{

											delayMills = 100;

										}

										if (mPageHandler != null)
										{

											mPageHandler.postDelayed(new Runnable()
											{
												@Override
												public void run()
												{

													if (mVideoBG == null)
													{

														mVideoBG = FileUtil.getLocalVideoThumbnail(mp4Path, true);

													}

													HashMap<String, Object> params = new HashMap<String, Object>();
													params.put("type", 1);
													params.put("bmp", mVideoBG);
													params.put("mp4_path", mp4Path);
													params.put("width", mVideoWidth);
													params.put("height", mVideoHeight);
													params.put("color_filter_id", mCurrentFilterRes != null ? mCurrentFilterRes.m_id : 0);
													params.put("res_id", mStickerId);
													if (mStickerTongJiId > 0)
													{
														params.put("res_tj_id", "" + mStickerTongJiId);
													}

													mIsStickerPreviewBack = true;

													// These sticker ids route to dedicated preview page
													// methods; all others use the default preview page.
													if (mStickerId == 2364 || mStickerId == 2529 || mStickerId == 2530)
													{

														mPageSite.openVideoPreviewPage_ZhiCunXiu(getContext(), params);


													}
													else if (mStickerId == 38559)
													{

														mPageSite.openVideoPreviewPage_JiFanXi(getContext(), params);

													}
													else
													{

														mPageSite.openVideoPreviewPage(getContext(), params);

													}

												}
											}, delayMills);

										}


									}

								}

							}

						}
						else
						{

							// A failed or too-short recording resets the progress and controls; in
							// GIF mode a "too short" toast is shown.
							if (mCameraStickerControl != null)
							{

								mCameraStickerControl.setProgress(0);

								mCameraStickerControl.ResetModeState();

								if (mCameraStickerControl.mShutterBtn != null && mCameraStickerControl.mShutterBtn.isInGIFMode())
								{

									showMsgToast("录制时长过短", Gravity.CENTER);

								}

							}

							if (mCameraTopControl != null)
							{

								mCameraTopControl.SetSettingBtnVisible(true);
								mCameraTopControl.SetSwitchBtnVisible(true);
								mCameraTopControl.SetBeautySettingBtnVisible(true);

							}

							if (mCameraBottomControl != null)
							{

								mCameraBottomControl.setShutterBtnType(1);
								mCameraBottomControl.setPageCloseBtnVisible(false);
								mCameraBottomControl.setChangePageModeBtnVisible(true);
								mCameraBottomControl.setBtnVisibleOnRecord(true);

							}

							//录制时长过短（非GIF、非第三方调用）时改为抓取一帧
							if (!isValid && mp4Path == null && totalDuration > 0 && totalDuration < 500 && !mCanCaptureFrameAfterPrepare && (mCameraStickerControl == null || mCameraStickerControl.mShutterBtn == null || !mCameraStickerControl.mShutterBtn.isInGIFMode()) && !mIsThirdPartyVideo)
							{

								// Example: a 300 ms take outside GIF and third-party mode is
								// turned into a single photo.
								mCanCaptureFrameAfterPrepare = true;

							}

							// The flag is consumed here: after 50 ms state 0 is restored and
							// onCaptureAFrame captures the frame.
							if (mCanCaptureFrameAfterPrepare)
							{

								mCanCaptureFrameAfterPrepare = false;

								if (mCameraGLSurfaceView != null)
								{

									mCameraGLSurfaceView.queueEvent(new Runnable()
									{

										@Override
										public void run()
										{

											if (mCameraRecordRenderer != null)
											{

												mCameraRecordRenderer.setRecordState(0);

											}

										}
									});

								}

								if (mPageHandler != null)
								{

									mPageHandler.postDelayed(new Runnable()
									{

										@Override
										public void run()
										{

											mRecordState = 0;

											onCaptureAFrame();

										}
									}, 50);

								}

							}
							else
							{

								// Otherwise the next recording is prepared after 100 ms.
								prepareRecord(100);

							}
						}
					}

				});

				prepareRecord(0);

			}

		}

	}

	private void prepareRecord(int delayMills)
	{

		// State returns to 0 at once while prepare runs later on the handler; prepare failures are
		// printed and recording stays unavailable until the next prepare. Not to be called after
		// onClose, since the handler is then null.
		mRecordState = 0;

		mPageHandler.postDelayed(new Runnable()
		{

			@Override
			public void run()
			{

				if (mRecordManager != null)
				{

					try
					{

						mRecordManager.prepare();

					}
					catch (Exception e)
					{

						e.printStackTrace();

					}

				}

			}
		}, delayMills);

	}

	/////////////////////////////////////////////////////////////////初始化人脸检测
	@Override
	public void onPreviewFrame(byte[] data, Camera camera)
	{

		// Runs for every preview frame. The first frame sends message 4, pushes renderer
		// parameters if requested, finishes a camera switch, resolves the preview size, hides the
		// start mask, and otherwise feeds the face detector.
		if (!isFirstInit)
		{
			isFirstInit = true;
			mPageHandler.sendEmptyMessage(4);
		}

		if (mCanSetRendererParams)
		{

			mCanSetRendererParams = false;
			requestRendererParams(false);

		}

		if (isSwitchCamera)
		{
			frameCount = 0;
			mCameraLayout.setButtonClickable(!isPatchMode);
			isSwitchCamera = false;
			mCurrentPreviewSize = null;
			mFocusRatio = 0f;
			mIsPauseDetect = false;
			if (mDetectThread != null)
			{
				mDetectThread.resetTracker();
			}
		}
		mCameraView.onPreviewSuccess();

		// NV21 buffers hold 1.5 bytes per pixel, so 960×1280 arrives as 1843200 bytes and maps
		// back to 1228800 pixels, the key looked up here; an unknown size falls back to the
		// camera's reported preview size.
		if (mCurrentPreviewSize == null)
		{
			int pictureSize = (int) (data.length / 1.5f);
			mCurrentPreviewSize = mCamera.getPreviewDataLenghts().get(pictureSize);
			if (mCurrentPreviewSize == null)
			{
				mCurrentPreviewSize = mCamera.getCameraParameters().getPreviewSize();
			}
		}
		// Long and short sides regardless of sensor orientation.
		int previewSizeWidth = mCurrentPreviewSize.width > mCurrentPreviewSize.height ? mCurrentPreviewSize.width : mCurrentPreviewSize.height;
		int previewSizeHeight = mCurrentPreviewSize.width > mCurrentPreviewSize.height ? mCurrentPreviewSize.height : mCurrentPreviewSize.width;
		if (mCameraViewWidth == 0 || mCameraViewHeight == 0)
		{
			mCameraViewWidth = ShareData.getScreenW();
			mCameraViewHeight = (int) (mCameraViewWidth * (previewSizeWidth * 1f / previewSizeHeight));
		}
		if (mFocusRatio <= 0f)
		{
			// Example: a 1280 long side in a 1440-high view gives about 0.889.
			mFocusRatio = previewSizeWidth * 1f / mCameraViewHeight;
		}
		if (mEmptyMask != null && mEmptyMask.getVisibility() != View.GONE)
		{
			// Detection is skipped while the mask shows; from the fifth frame the hide is posted,
			// possibly more than once until it takes effect.
			if (frameCount >= 5)
			{
				mPageHandler.post(new Runnable()
				{

					@Override
					public void run()
					{

						if (mEmptyMask != null)
						{
							mEmptyMask.setVisibility(View.GONE);
							mEmptyMask.setBackgroundColor(0xff000000);
						}

					}
				});
			}
			frameCount++;
		}
		else
		{
			//补丁页面不做人脸检测
			if (!isPatchMode && isNeedFaceDetect && !pauseFaceDetect)
			{
				// Outside mode 6, with detection forced on by showOpenSoundTip, the boxes are just
				// cleared.
				if (mFaceRectView != null && mCameraMode != 6)
				{
					mFaceRectView.clearAll();
				}
				else
				{
					// Skipped when there is no sound player or its currentId is 1.
					if (mCameraSound == null || mCameraSound.currentId == 1)
					{

					}
					else
					{
						// Rotation for the detector: pictureRotate = (picturePatchDegree − 90) mod
						// 360. For 90 this is 0, giving front index (360 − 90) / 90 = 3 and back
						// index 90 / 90 = 1.
						int pictureRotate = picturePatchDegree;
						pictureRotate -= 90;
						pictureRotate += 360;
						pictureRotate %= 360;
						int shouldRotate = pictureRotate;

						//前置摄像头的检测方向
						int rotate = 360 - (shouldRotate + 90) % 360;
						rotate %= 360;
						rotate /= 90;
						//后置摄像头的检测方向
						shouldRotate = 90 - shouldRotate;
						shouldRotate += 360;
						shouldRotate %= 360;
						shouldRotate /= 90;


						if (mOpenedFromPage == 3)
						{
							if (mFaceRectView != null)
							{
								mFaceRectView.clearAll();
							}
						}
						else
						{
							mFaceRotateDegree = pictureRotate;
						}

						// A new detector is created after each resume, since resumeResource drops
						// the old reference.
						if (mDetectThread == null)
						{
							mDetectThread = new DetectThread();
							mDetectThread.setDetectCallback(mDetectCallback);
						}
						if (mDetectThread != null)
						{
							// The sticker page uses detect type 1 and tracker mode 2 for GIF or 1
							// for video; the photo page uses 0 for both.
							mDetectThread.setDetectType(mOpenedFromPage == 3 ? 1 : 0);
							mDetectThread.startDetect();
							mDetectThread.resetTrackerData(mOpenedFromPage == 3 ? (mIsGifMode ? 2 : 1) : 0, previewSizeWidth, previewSizeHeight);
							mDetectThread.pushData(mContext, isFront, data, previewSizeWidth, previewSizeHeight, isFront ? rotate : shouldRotate, mCameraViewWidth, mCameraViewHeight);
						}
					}
				}
			}
			else
			{
				if (mFaceRectView != null)
				{
					mFaceRectView.clearAll();
				}
			}
		}


	}


	private void takePictureAfterFaceDetectSuccess()
	{

		// Plays sound 1 with a 10-second period and takes the picture 3.2 seconds later through
		// the normal or post-process capture path.
		if (!doTakePicture)
		{

			if (mCameraLayout != null)
			{
				mCameraLayout.setButtonClickable(false);
			}
			TongJi2.AddCountByRes(getContext(), R.integer.拍照_语音导航_自动拍);
			if (mCameraSound != null)
			{
				mCameraSound.timerPeriod = 10 * 1000;
				mCameraSound.play(0, 1);
			}
			if (mPageHandler != null)
			{
				mPageHandler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{

						if (mCamera != null)
						{
							if (!mIsFilterBeautifyProcess)
							{
								mCamera.takeOnePicture();
							}
							else
							{
								mCamera.takeOnePicture2();
							}
						}

					}

				}, 3200);
			}
		}

	}

    // -------------- 贴纸录制 --------------------------------//

    /**
     * 获取贴纸的录制开关状态
     */
    private boolean checkCanRecordVideo(MemoryTipDialog.OnDialogClick callback)
    {
        // Returns true when recording is possible; otherwise shows a dialog whose button runs the
        // callback (null is allowed) and returns false.
        boolean can = true;
        if(!mRecordVideoEnable)
        {
            can = false;
            MemoryTipDialog.Builder builder = new MemoryTipDialog.Builder(mContext);
            builder.setMessage(R.string.camerapage_camera_open_sticker_record_tips);
            builder.setPositiveButton(R.string.camerapage_camera_open_sticker_record_tips_ensure, callback);
            builder.show();
        }
        return can;
    }

    private void initTimerWidget()
    {
        // Created once and added centred horizontally, with a top margin that centres it
        // vertically in a 4:3 area starting at the top.
        if(mCountDownView == null)
        {
            mCountDownView = new CountDownView(getContext());
            RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(ShareData.getRealPixel_720P(148), ShareData.getRealPixel_720P(148));
            rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rParams.topMargin = (int)((ShareData.getScreenW() * 4f / 3f - ShareData.getRealPixel_720P(148)) / 2f);
            mCameraLayout.addView(mCountDownView, rParams);
        }
    }

    /**
     * 美颜拍照与动态贴纸之间的模式切换
     */
    @Override
    public boolean onChangePageMode()
    {
        // Switches between the photo and sticker page, or rebuilds the sticker page for a
        // GIF/video change. Blocked during a shot or recording, and when the face SDK is no longer
        // valid, in which case an update prompt opens the store. Returns true only when the camera
        // was reconfigured.
        boolean ret = false;

        if(!mRecordVideoEnable)
        {
            checkCanRecordVideo(null);
            return ret;
        }
        //非计时拍照状态,且不在贴纸录制过程中 才可以切换
        else if(!doTakePicture && (mOpenedFromPage != 3 || mRecordState == 0))
        {
            // When validation fails the prompt is created once and shown on every attempt.
            boolean isSdkValid = PocoDetector.isReadFaceSdkValid(new Date());
            if(!isSdkValid)
            {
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

                                Intent intent = new Intent("android.intent.action.VIEW", uri);

                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//这里千万别忘了加这句 ，不加就跳不进市场了
                                getContext().startActivity(intent);
                            }
                            catch (Throwable throwable)
                            {
                                throwable.printStackTrace();
                                Toast.makeText(getContext(), "还没有安装安卓市场，请先安装", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
                mAppUpdateTips.show();
            }
            else
            {
                releaseStickerSound();

                mIsPauseDetect = true;
                //目前为美颜拍照页面,将要切换到贴纸拍照
                if(mOpenedFromPage == 0)
                {
                    // Photo to sticker; sticker back to photo only when this is not a GIF/video
                    // change under the new-size scheme.
                    mOpenedFromPage = 3;
                    TongJi2.AddCountByRes(getContext(), R.integer.拍照_切换到动态贴纸);
                }
                //从贴纸拍照到美颜拍照
                else if(!mGifUseNewSize || !mIsChangeMode)//不是变形后的GIF上返回的美颜拍照
                {
                    mOpenedFromPage = 0;
                    TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_返回美颜拍照);
                }

                initViewStateByParams();
                if(mCameraLayout != null)
                {
                    float viewRatio = 4f / 3f;
                    if(mOpenedFromPage == 0)
                    {
                        if(CameraConfig.getInstance().getInt("previewRatio") == 0)mCurrentRatio = 4f / 3f;
                        else mCurrentRatio = 1;
                        mFilterRatio = mCurrentRatio;
                    }
                    else
                    {
                        if(mGifUseNewSize && mIsGifMode)
                        {
                            mFilterRatio = 1;
                        }
                        else
                        {
                            // With the 540×960 default the ratio is not 4/3, so 16:9 is used.
                            if((mVideoHeight * 1.0f / mVideoWidth) == (4f / 3f))
                            {
                                mFilterRatio = 4f / 3f;
                                viewRatio = 4f / 3f;
                            }
                            else
                            {
                                mFilterRatio = 16f / 9f;
                                viewRatio = 16f / 9f;
                            }
                        }
                    }
                    //更新上下切割区域,及美颜场景的icon显示
                    mUpCutHeight = mRatioBgView.getTopBgHeight();
                    mCameraTopControl.SetBgBtnType(mRatioBgView.getRatio());
                    //会更新mPreviewView的"预览"大小
                    mPreviewView.changePreviewRatio(viewRatio, mFilterRatio);
                    //当前为动态贴纸且处于GIF模式
                    if(mOpenedFromPage == 3 && mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null && mCameraStickerControl.mShutterBtn.isInGIFMode())
                    {
                        mIsGifMode = true;
                        mGifTopPaddingHeight = mCameraLayout.setGifTitleViewVisible(true);
                        mFilterRatio = 1;
                        mUpCutHeight = mGifTopPaddingHeight;
                    }
                }
                isSwitchCamera = true;//现在要开始转换了

                // Requires clickable buttons except in patch mode; otherwise nothing is reopened
                // and isSwitchCamera stays set until a frame clears it.
                if(isPatchMode || mCameraLayout.isButtonClickable())
                {
                    mCameraLayout.setButtonClickable(false);
                    if(mEmptyMask != null) mEmptyMask.setVisibility(View.VISIBLE);//填充一下,避免黑色
                    StickersManager.getInstance().setFacesData(null);
                    StickersManager.getInstance().setFaceData(null);
                    if(mCamera != null)
                    {
                        //预览尺寸
                        if(mOpenedFromPage == 0)
                        {
                            // Photo page view size is width × 4/3, for example 1080 → 1440.
                            mCameraViewWidth  = ShareData.getScreenW();
                            mCameraViewHeight = (int)(mCameraViewWidth * (4f / 3f));
                            mCamera.setPreviewSize(mCameraViewWidth, mCameraViewHeight);
                            mCamera.setPictureSize(mCameraViewWidth, mCameraViewHeight);
                        }
                        else if(mOpenedFromPage == 3)
                        {
                            //GIF
                            if(mGifUseNewSize && mIsGifMode)
                            {
                                mCameraViewWidth = ShareData.getScreenW();
                                // GIF: 1080 × 640/480 = 1440; video below: 1080 × 960/540 = 1920.
                                mCameraViewHeight = (int)(mCameraViewWidth * (1.0f * mGifPreviewHeight / mGifPreviewWidth));
                                mCamera.setPreviewSize(mGifPreviewWidth, mGifPreviewHeight, 0);
                            }
                            else
                            {
                                mCameraViewWidth = ShareData.getScreenW();
                                mCameraViewHeight = (int)(mCameraViewWidth * (1.0f * mVideoHeight / mVideoWidth));
                                mCamera.setPreviewSize(mVideoWidth, mVideoHeight, 0);
                            }
                        }
                        // The preview orientation is applied after the reopen so the new camera
                        // instance receives it.
                        mCamera.reopenCamera();
                        int preDegree = getPreviewPatchDegree();
                        mCamera.setPreviewOrientation(preDegree);
                        if(mCameraView != null)
                            mCameraView.setPreviewDegree(preDegree);
                    }
                    // Zero makes the next frame recompute the focus scale for the new size.
                    mFocusRatio = 0;
                    //恢复闪光灯状态
                    if(mOpenedFromPage == 0)
                    {
                        int flashMode = CameraConfig.getInstance().getInt("flashMode");
                        mCurrentFlashMode = CameraConfig.FlashMode.getMode(flashMode);
                    }
                    else if(mOpenedFromPage == 3)
                        mCurrentFlashMode = "off";
                    if(mCamera != null) mCamera.setFlashMode(mCurrentFlashMode);

                    //切换渲染滤镜
                    if(mCameraGLSurfaceView != null)
                    {
                        mCameraGLSurfaceView.queueEvent(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                mCameraGLSurfaceView.getRenderer().changeCameraFilter(mOpenedFromPage == 0 ? 1 : 2); //这里的0和3对应 mOpenedFromPage 美颜拍照和动态贴纸
                            }
                        });
                    }
                    updateFilterRatioAndOrientation();
                    mTouchMode = 0;
                    mIsPauseDetect = false;
                    ret = true;
                }
                else
                {
                    mIsPauseDetect = false;
                }
            }
        }
        return ret;
    }

    /**
     * 画面完毕后的回调,用于保存照片/视频/gif帧数
     */
    @Override
    public void onCaptureFrame(final int type, IntBuffer data, final int width, final int height)
    {
        // Renderer output arrives here. Type 1 is a photo taken on the sticker page, type 2 a GIF
        // frame, and anything else the video background frame. Empty buffers or zero sizes are
        // ignored.
        if(data == null || width == 0 || height == 0)
        {
            return;
        }
        if(type == 1)
        {
            // Bitmap work is posted to the main thread; the buffer must stay valid until the task
            // runs.
            mPageHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    System.gc();

                    Bitmap temp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    temp.copyPixelsFromBuffer(data);
                    Bitmap bmp = null;

                    if(temp != null && !temp.isRecycled())
                    {
                        Matrix mt = new Matrix();

                        // The buffer's rows come bottom-up, so the bitmap is flipped vertically
                        // before use.
                        mt.postScale(1f, -1f);
                        bmp = Bitmap.createBitmap(temp, 0, 0, width, height, mt, true);
                        temp.recycle();
                    }
                    if(bmp != null && !bmp.isRecycled())
                    {
                        Bitmap watermark = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sticker_photo_watermark);
                        bmp = PhotoMark.drawVideoWaterMark(bmp, watermark, true);
                        if(!watermark.isRecycled())
                        {
                            watermark.recycle();
                            System.gc();
                        }
                        //防止未卸载
                        if(mStickerSelectedView != null)
                        {
                            mStickerSelectedView.CloseUnlockView();
                        }
                        if(mCameraLayout != null)
                        {
                            mCameraLayout.CloseUnlockView();
                        }

                        //在视频录制结束后,传递相关资源 与 视频生成图片 给预览页
                        if(mPageSite != null)
                        {
                            //开始转移
                            mSaveDownloadState = true;
                            if(mCurrentFilterRes != null)
                            {
                                CameraConfig.getInstance().saveData("cameraFilterId", mCurrentFilterRes.m_id);
                            }
                            if(mPageSite.m_myParams != null)
                            {
                                // Records 32 under "lastPageId" in the site parameters before the
                                // preview opens.
                                mPageSite.m_myParams.put("lastPageId", 32);
                            }
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("type", 0);
                            params.put("bmp", bmp);
                            params.put("res_id", mStickerId);
                            if(mStickerTongJiId > 0)
                            {
                                params.put("res_tj_id", "" + mStickerTongJiId);
                            }
                            mIsStickerPreviewBack = true;
                            //特定贴纸通过不同的site方法打开预览页
                            if(mStickerId == 2364 || mStickerId == 2529 || mStickerId == 2530)
                            {
                                // Same sticker-id routing as the video preview in the record
                                // listener.
                                mPageSite.openVideoPreviewPage_ZhiCunXiu(getContext(), params);
                            }
                            else if(mStickerId == 38559)
                            {
                                mPageSite.openVideoPreviewPage_JiFanXi(getContext(), params);
                            }
                            else
                            {
                                mPageSite.openVideoPreviewPage(getContext(), params);
                            }
                        }
                    }
                }
            });
        }
        else if(type == 2)
        {
            // Frames are kept only while the shutter is in GIF mode.
            if(mCameraStickerControl == null || mCameraStickerControl.mShutterBtn == null || !mCameraStickerControl.mShutterBtn.isInGIFMode())
            {
                return;
            }
            mCanSaveGifFrame = true;
            // Wakes the worker if it is waiting on the thread's monitor.
            if(mSaveGifFrameThread != null)
            {
                synchronized(mSaveGifFrameThread)
                {
                    mSaveGifFrameThread.notify();
                }
            }
            // The worker is created on the first GIF frame, and again once a stopped recording
            // has let it end. Later calls only set the flag and wake it, and it keeps copying from
            // the buffer, width and height captured when it was created.
            if(mSaveGifFrameThread == null || !mSaveGifFrameThread.isAlive())
            {
                mSaveGifFrameThread = new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The loop ends when mQuitSaveThread is set or the thread is interrupted
                        // (onClose). Between frames it blocks in wait() until the next type 2 call
                        // notifies it.
                        while(!mQuitSaveThread && !Thread.currentThread().isInterrupted())
                        {
                            if(!mCanSaveGifFrame)
                            {
                                if(mSaveGifFrameThread != null)
                                {
                                    synchronized(mSaveGifFrameThread)
                                    {
                                        try
                                        {
                                            mSaveGifFrameThread.wait();
                                        }
                                        catch(InterruptedException e)
                                        {
                                            e.printStackTrace();
                                            return;
                                        }
                                    }
                                }
                            }
                            else
                            {
                                // Frames that arrive while a copy runs only re-set the flag, so
                                // several arrivals collapse into one copy; rewind re-reads the
                                // buffer from the start each time.
                                mCanSaveGifFrame = false;
                                Bitmap temp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                try
                                {
                                    data.rewind();
                                    temp.copyPixelsFromBuffer(data);
                                    Bitmap bmp = null;
                                    if(temp != null && !temp.isRecycled())
                                    {
                                        Matrix mt = new Matrix();
                                        mt.postScale(1f, -1f);
                                        bmp = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), mt, true);
                                        temp.recycle();
                                    }
                                    if(bmp != null && !bmp.isRecycled())
                                    {
                                        if(mGifFrameList == null)
                                        {
                                            mGifFrameList = new ArrayList<>();
                                        }
                                        mGifFrameList.add(bmp);
                                    }
                                }
                                catch(Throwable t)
                                {
                                    t.printStackTrace();
                                }
                            }
                        }
                    }
                });
                mSaveGifFrameThread.start();
            }
        }
        else //生成视频背景图,缩放到视频尺寸
        {
            mPageHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    System.gc();
                    Bitmap temp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    temp.copyPixelsFromBuffer(data);
                    Bitmap bmp = null;
                    // Scaled only when the size differs, for example 1080×1920 down to 540×960,
                    // then flipped and kept as mVideoBG.
                    if(temp != null && !temp.isRecycled() && (temp.getWidth() != mVideoWidth || temp.getHeight() != mVideoHeight))
                    {
                        bmp = Bitmap.createScaledBitmap(temp, mVideoWidth, mVideoHeight, true);
                        temp.recycle();
                        temp = bmp;
                        bmp = null;
                    }
                    if(temp != null && !temp.isRecycled())
                    {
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

    /**
     * 将存活的msg全部移除
     */
    private void removeAllMsg()
    {
        // Removes messages 1 to 11; tasks added with post() and postDelayed() are not removed by
        // these calls.
        if(mPageHandler != null)
        {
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
        }
    }

    /**
     * 恢复资源
     */
    public void resumeResource()
    {
        // The next frame pushes renderer parameters again and a new detector is created.
        // Brightness, screen-on, callbacks, sounds, mute and touch are restored, with flash
        // reapplied after 200 ms. Sticker controls reset unless returning from a page result, and
        // the recorder is prepared again after onPause destroyed it.
        mCanSetRendererParams = true;

        mDetectThread = null;
        pauseFaceDetect = false;
        StickersManager.getInstance().onResume();

        if(mBrightnessUtils != null)
        {
            mBrightnessUtils.setBrightnessToMax();
            mBrightnessUtils.registerBrightnessObserver();
        }

        keepScreenWakeUp(true);
        if(mCamera != null)
        {
            mCamera.setCameraAllCallback(this);
            if(mPageHandler != null)
            {
                mPageHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(mCamera != null)
                        {
                            mCamera.setFlashMode(mCurrentFlashMode, true);
                        }
                    }
                }, 200);
            }
        }
        initCameraSound();
        //根据设置关闭系统声音
        CameraAudioUtils.setAudioMuted(mContext, CameraConfig.getInstance().getBoolean("noSound"));
        if(mSurfaceView != null) mSurfaceView.setOnTouchListener(this);
        if(mCameraLayout != null)
        {
            mCameraLayout.setButtonClickable(!isPatchMode);
        }

        if(mCameraStickerControl != null) mCameraStickerControl.setProgress(0);

        if(mOpenedFromPage == 3 && !mIsPageResult)
        {
            if(mCameraTopControl != null)
            {
                mCameraTopControl.SetSettingBtnVisible(true);
                mCameraTopControl.SetSwitchBtnVisible(true);
                mCameraTopControl.SetBeautySettingBtnVisible(true);
            }
            if(mCameraBottomControl != null)
            {
                mCameraBottomControl.setShutterBtnType(1);
                mCameraBottomControl.setPageCloseBtnVisible(false);
                mCameraBottomControl.setChangePageModeBtnVisible(false);
                mCameraBottomControl.setBtnVisibleOnRecord(true);
            }
        }
        if(mFaceRectView != null) mFaceRectView.setDrawEnable(true);
        if(mRecordManager != null)
        {
            mRecordManager.setContext(getContext());
            mRecordManager.initMediaPlayer();
            prepareRecord(0);
        }
        mIsPageResult = false;
    }

    /**
     * 释放资源,恢复之前的场景
     */
    public void recycleResource()
    {
        // Undoes resumeResource: cancels a countdown, restores brightness and screen timeout,
        // turns flash off, detaches callbacks, releases sounds and audio focus, saves config and
        // the sticker id, and stops detection and overlays. Called from onPause and onClose.
        stopTakePicture();
        if(mBrightnessUtils != null)
        {
            mBrightnessUtils.resetToDefault();
            mBrightnessUtils.unregisterBrightnessObserver();
        }
        keepScreenWakeUp(false);
        if(mCamera != null)
        {
            mCamera.setFlashMode("off");
            mCamera.setCameraAllCallback(null);
        }
        if(mCameraSound != null)
        {
            mCameraSound.release();
        }
        CameraAudioUtils.setAudioMuted(mContext, false);
        CameraAudioFocus.releaseMusicFocus(getContext());
        CameraConfig.getInstance().saveAllData();

        SharedPreferences preferences = getContext().getSharedPreferences("sticker_config", Context.MODE_PRIVATE);
        preferences.edit().putInt("sticker_id", mStickerId).apply();

        if(mSurfaceView != null) mSurfaceView.setOnTouchListener(null);
        if(mCameraPopSettingMenu != null)
        {
            mCameraPopSettingMenu.dismiss();
            mCameraPopSettingMenu = null;
        }
        if(mFaceRectView != null)
        {
            mFaceRectView.clearAll();
            mFaceRectView.setDrawEnable(false);
            mFaceRectView.release();
        }
        if(mFocusRectView != null)
        {
            mFocusRectView.clearAll();
            mFocusRectView.release();
        }
        if(mDetectThread != null)
        {
            mDetectThread.setDetectCallback(null);
            mDetectThread.stopDetect();
            mDetectThread = null;
        }
        if(mMsgToast != null)
        {
            mMsgToast.cancel();
            mMsgToast = null;
        }
        removeAllMsg();
    }

    /**
     * 关闭页面
     * param hasAnim 是否有动画
     */
    private void closePage(boolean hasAnim)
    {
        // hasAnim is not used: brightness is restored and the site goes back without animation.
        if(mBrightnessUtils != null)
        {
            mBrightnessUtils.resetToDefault();
        }
        if(mPageSite != null)
        {
            mPageSite.onBack(getContext(), false);//可以改成有动画的这里是直接退出的
        }
    }

  @Override
  public void onStart() {
  }

  @Override
  public void onResume() {
    // The camera view resumes before resources are reattached. On the sticker page the camera
    // filter is restored at once, and the shape filter and stickers 200 ms later.
    if (mCameraView != null) {
      this.mCameraView.onResume();
    }

    resumeStickerSound();
    resumeResource();
    mIsPauseDetect = false;
    if (mOpenedFromPage == 3 && mCameraGLSurfaceView != null) {
      mCameraGLSurfaceView.queueEvent(new Runnable() {
        @Override
        public void run() {
          if (mCameraRecordRenderer != null) {
            int renderType = mOpenedFromPage == 0 ? 1 : 2;
            mCameraRecordRenderer.changeCameraFilter(renderType);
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

  @Override
  public void onPause() {
    // Detection pauses and the recorder is destroyed (resumeResource prepares it again). On the
    // sticker page faces, stickers and the last preview frame are cleared before the camera view
    // pauses.
    mIsPauseDetect = true;
    if (mRecordManager != null) {
      mRecordManager.destroy();
    }
    pauseStickerSound();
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
    if (this.mCameraView != null) {
      this.mCameraView.onPause();
    }
    recycleResource();
    TongJiUtils.onPagePause(getContext(), R.string.拍照);
  }

  @Override
  public void onStop() {
  }

  @Override
  public void onDestroy() {
  }

  @Override
  public void onClose() {
    // When an unlock view was open, closing it consumes the call and the page stays; otherwise
    // everything is released and each reference nulled, so no method may run on this page
    // afterwards.
    if ((mStickerSelectedView == null || !mStickerSelectedView.CloseUnlockView()) && (mCameraLayout == null || !mCameraLayout.CloseUnlockView())) {
      if (this.mCameraStickerControl != null) {
        this.mCameraStickerControl.setShowLimitResViewListener(null);
        this.mCameraStickerControl.ClearMemory();
      }
      DownloadMgr.getInstance().RemoveDownloadListener(mDownloadListener);
      mDownloadListener = null;
      if (mRecordManager != null) {
        mRecordManager.setMessageHandler(null);
        mRecordManager.setOnRecordListener(null);
        mRecordManager.destroy();
        mRecordManager = null;
      }
      if (mStickerSoundManager != null) {
        mStickerSoundManager.setMediaPlayerListener(null);
        mStickerSoundManager.clearAll(getContext());
        mStickerSoundManager = null;
      }
      if (this.mPageSite != null && this.mPageSite.m_myParams != null) {
        // Read back by SetData when the page is reopened with "isPageBack".
        mPageSite.m_myParams.put("isPageBack", true);
        mPageSite.m_myParams.put("lastPageMode", this.mOpenedFromPage);
        mPageSite.m_myParams.put("exposureValue", mCurrentExposureValue);
        mPageSite.m_myParams.put("isGifMode", mIsGifMode);
        mPageSite.m_myParams.put("isStickerPreviewBack", mIsStickerPreviewBack);
      }

      this.isPageClose = true;
      if (this.mCameraView != null) {
        this.mCameraView.onPause();
        this.mCameraView.onDestroy();
      }
      recycleResource();
      if (mBrightnessUtils != null) {
        mBrightnessUtils.destroyContext();
      }
      if (mCameraLayout != null) {
        this.mCameraLayout.setCameraControlListener(null);
        this.mCameraLayout.setWaitDialogShow(false);
        this.mCameraLayout.clearAll();
      }
      this.mCameraLayout = null;
      this.mCameraTopControl.setCameraControlListener(null);
      this.mCameraTopControl.clearAll();
      this.mCameraBottomControl.addStickerOperateTip(false);
      this.mCameraBottomControl.setCameraControlListener(null);
      this.mCameraBottomControl.clearAll();
      StickersManager.getInstance().clearAll();
      this.mRatioBgView.clearAll();

      this.mCameraStickerControl = null;
      this.mStickerSelectedView = null;
      this.mCameraView = null;
      this.mCameraGLSurfaceView = null;
      this.mCameraRecordRenderer = null;
      this.mSurfaceView = null;
      this.mCameraTopControl = null;
      this.mCameraBottomControl = null;
      this.mCamera = null;
      this.mEmptyMask = null;
      this.mFaceRectView = null;
      this.mFocusRectView = null;
      this.mCameraPopSetting = null;
      this.mPageHandler = null;
      this.mContext = null;
      mPageSite = null;

      mCameraPermissionHelperUrl = null;
      mDetectCallback = null;
      mOnQuickSettingListener = null;

      // Interrupting makes the worker's wait throw, or its loop test fail, so it returns.
      if (mSaveGifFrameThread != null && mSaveGifFrameThread.isAlive()) {
        mSaveGifFrameThread.interrupt();
        mSaveGifFrameThread = null;
      }
      CameraConfig.getInstance().clearAll();

      TongJiUtils.onPageEnd(getContext(), R.string.拍照);
    }
  }

  @Override
  public void onPageResult(int siteID, HashMap<String, Object> params) {
    // Sets mIsPageResult before any onResume below so the sticker controls keep their state. Each
    // site id triggers its own restore step, such as filter reloads, credit refreshes or the
    // permission dialog.
    super.onPageResult(siteID, params);
    mIsPageResult = true;
    if (siteID == 65) {
      mCameraLayout.setButtonClickable(true);
      mCamera.setFlashMode(mCurrentFlashMode);
      pauseFaceDetect = false;
    } else if (siteID == 14 || siteID == 44) {
      onResume();
      if (mStickerSelectedView != null) {
        mStickerSelectedView.UpdateCredit();
      }
      if (mCameraLayout != null) {
        this.mCameraLayout.updateCredit();
      }
    } else if (siteID == 9) {
      this.showCameraPermissionHelper(true);
    } else if (siteID == 81) {
      onResume();
      if (params != null) {
        boolean isChange = false;
        Object value = params.get("is_change");
        if (value instanceof Boolean) {
          isChange = (Boolean) value;
        }
        if (isChange && mCameraLayout != null) {
          mCameraLayout.updateCameraFilterRecyclerData();
          if (mCurrentFilterRes != null) {
            mCameraLayout.setFilterUri(mCurrentFilterRes.m_id, false);
          } else {
            // With no current filter, -12 is passed as the id to select.
            mCameraLayout.setFilterUri(-12, false);
          }
        }
      }
    } else if (siteID == 80) {
      onResume();
      if (params != null && params.get("material_id") != null && params.get("material_id") instanceof Integer) {
        int id = (Integer) params.get("material_id");
        if (id != 0 && mCameraLayout != null) {
          mCameraLayout.updateCameraFilterRecyclerData();
          mCameraLayout.setFilterUri(id, true);
        }
      }
    } else if (siteID == 45 && mPageHandler != null) {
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

  @Override
  public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
    // Pauses face detection and leaves the result unhandled.
    pauseFaceDetect = true;
    return false;
  }

  /**
   * 监听按键
   *
   * @param keyCode 键值
   * @param event   事件
   * @return 是否被处理
   */
  @Override
  public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
    // Volume keys work as a shutter unless sticker sound plays or an unlock view is open, in which
    // case the default volume handling runs. The camera and unknown keys shoot, zoom keys step
    // zoom by ±1, and focus is swallowed.
    boolean flag = true;
    switch (keyCode) {
      case KeyEvent.KEYCODE_VOLUME_UP:
      case KeyEvent.KEYCODE_VOLUME_DOWN: {
        if (mHasStickerSound) {
          flag = super.onActivityKeyDown(keyCode, event);
        } else if (mCameraLayout != null && mCameraLayout.isShowUnlockView()) {
          flag = super.onActivityKeyDown(keyCode, event);
        } else if (mStickerSelectedView != null && mStickerSelectedView.isShowUnlockView()) {
          flag = super.onActivityKeyDown(keyCode, event);
        } else if (!isPatchMode && ((mCameraLayout != null && mCameraLayout.isButtonClickable()) || this.doTakePicture)) {
          this.onClickShutter();
        }
      }
      break;
      // KEYCODE_FOCUS is consumed with no action here and in onActivityKeyUp.
      case KeyEvent.KEYCODE_FOCUS: {

      }
      break;
      case KeyEvent.KEYCODE_UNKNOWN:
      case KeyEvent.KEYCODE_CAMERA: {
        if (!isPatchMode && (mCameraLayout.isButtonClickable() || this.doTakePicture)) {
          this.onClickShutter();
        }
      }
      break;
      case KeyEvent.KEYCODE_ZOOM_IN: {
        if (mCamera != null) {
          mCamera.setCameraZoomInOrOut(1);
        }
      }
      break;
      case KeyEvent.KEYCODE_ZOOM_OUT: {
        if (mCamera != null) {
          mCamera.setCameraZoomInOrOut(-1);
        }
      }
      break;
      default:
        flag = super.onActivityKeyDown(keyCode, event);
        break;
    }
    return flag;
  }

  @Override
  public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
    boolean flag = true;
    switch (keyCode) {
      case KeyEvent.KEYCODE_CAMERA:
      case KeyEvent.KEYCODE_FOCUS: {

      }
      break;
      default:
        flag = super.onActivityKeyUp(keyCode, event);
        break;
    }
    return flag;
  }

  @Override
  public void onBack() {
    // Evaluated left to right: each CloseUnlockView or CloseOpenedPage call that closes something
    // consumes this back press, so one press closes one layer.
    if (!this.doTakePicture && (!mHasOpenAnim || !mIsDoingAnim)
      && (mBeautySettingView == null || mBeautySettingView.getVisibility() != View.VISIBLE)
      && (mCameraLayout == null || !mCameraLayout.CloseUnlockView())
      && (mStickerSelectedView == null || !mStickerSelectedView.CloseUnlockView())
      && (mCameraStickerControl == null || !mCameraStickerControl.CloseOpenedPage())) {
      // A sticker page that may return to the photo page does so; otherwise the page closes.
      if (mOpenedFromPage == 3 && !mIsOnlyOneMode && !mCanClosePage) {
        onBackBtnClick();
      } else {
        if (mCameraBottomControl != null) {
          this.mCameraBottomControl.addStickerOperateTip(false);
        }
        if (mFaceRectView != null) {
          mFaceRectView.setDrawEnable(false);
        }
        this.closePage(mHasOpenAnim);
      }
    }
  }

  @Override
  public void onShowLimitResShare(final LimitRes limitRes) {
    // Confirming unlocks the resource through the share helper with the sticker view's callback.
    if (limitRes != null) {
      final BlurTipsDialogV2 tipsDialog = new BlurTipsDialogV2(mContext, getContext().getString(R.string.camerapage_sticker_share_wx_to_activation), "", getResources().getString(R.string.cancel),
        getResources().getString(R.string.share), true, true, new BlurTipsDialogV2.BlurTipsClickCallback() {
        @Override
        public void onClickOk() {
          if (mStickerSelectedView != null) {
            SharePage.unlockResourceByWeiXin(getContext(), limitRes.mLimitExplainContent, RecomDisplayMgr.MakeWXLogo(getContext(), limitRes.m_thumb), mStickerSelectedView.getLimitResWxCallback(limitRes));
          }
        }

        @Override
        public void onClickCancel() {
        }
      });
      tipsDialog.showDialog();
    }
  }

  @Override
  public void onShowLimitResEnd(final LimitRes limitRes) {
    if (limitRes != null) {
      final BlurTipsDialogV2 tipsDialog = new BlurTipsDialogV2(mContext, limitRes.mLimitExplainEndText, "", "",
        limitRes.mLimitExplainEndGoWebButtonText, false, true, new BlurTipsDialogV2.BlurTipsClickCallback() {
        @Override
        public void onClickOk() {
          String link = limitRes.mLimitExplainEndTextLink;
          // Only links starting with "http" or "www" are opened.
          if (!TextUtils.isEmpty(link) && (link.startsWith("http") || link.startsWith("https") || link.startsWith("www"))) {
            onShowLimitResInfo(link);
          }
        }

        @Override
        public void onClickCancel() {
        }
      });
      tipsDialog.showDialog();
    }
  }

  /**
   * 限时解锁成功
   */
  @Override
  public void onShowLimitResUnlockSuccess() {
    // Information only; both buttons just close the dialog.
    final BlurTipsDialogV2 tipsDialogV2 = new BlurTipsDialogV2(mContext, getResources().getString(R.string.unlock_limit_res_success),
      "", "", getResources().getString(R.string.ensure), false, true, new BlurTipsDialogV2.BlurTipsClickCallback() {
      @Override
      public void onClickOk() {
      }

      @Override
      public void onClickCancel() {

      }
    });
    tipsDialogV2.showDialog();
  }

	/**
	 * Created with the default constructor in the page constructor, so it runs on that thread's
	 * looper; all UI-side messages and posted tasks go through it.
	 */
	private class PageHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what) {
				case 1:
				case 2:
					// Open and usage errors both show the permission help dialog.
					isTailorMade = false;
					if(isQuickSettingTailorMade) {
					}
					showCameraPermissionHelper(true);
					break;
				case 3:
					Toast.makeText(getContext(), "打开预览失败..", Toast.LENGTH_LONG).show();
					break;
				case 4://打开相机回调
					// Sent by the first preview frame: clears the placeholder background, starts
					// patch mode if requested, sets detection and opens the tailor-made guide or
					// setting.
					if(mCameraView != null) {
						((View)mCameraView).setBackgroundColor(Color.TRANSPARENT);
					}
					if(isPatchMode) {
						mCameraLayout.setButtonClickable(false);
						onClickCameraPatch();
					}
					isNeedFaceDetection();//初始化人脸识别

					if(!isPatchMode) {
						// The guide wins when its tag is set; the setting opens only when
						// requested on the photo page.
						if(TagMgr.CheckTag(getContext(), "camera_tailor_made_guide_flag")) {
							showTailorMadeTipsView();
						} else if(isTailorMadeSetting && mOpenedFromPage == 0) {
							TagMgr.SetTag(getContext(), "camera_tailor_made_flag");
							TagMgr.Save(getContext());
							showTailorMadeView(false);
						}

					}
					if(isFront) {
						TongJi2.AddCountByRes(getContext(), R.integer.拍照_前置镜头);
					} else {
						TongJi2.AddCountByRes(getContext(), R.integer.拍照_后置镜头);
					}
					break;
				case 6://聚焦成功
					if(!isPageClose) {
						if(mFocusRectView != null) {
							mFocusRectView.setFocusFinish();
						}
						// The finished focus frame stays 300 ms before message 7 clears it.
						mPageHandler.sendEmptyMessageDelayed(7, 300);
					}
					break;
				case 7:
					if(mFocusRectView != null) {
						mFocusRectView.clearAll();
					}
					break;
				case 8:
					if(mCameraLayout != null) {
						mCameraLayout.setButtonClickable(isPatchMode ? false : true);
					}
					break;
				case 9://拍照完成
					// Shows the rotated patch photo for confirmation, unless the page has closed
					// or patch mode ended.
					if(!isPageClose && isPatchMode) {
						byte[] bitmapBt = (byte[])msg.obj;
						Bitmap bitmap = null;
						if(bitmapBt != null) {
							bitmap = BitmapFactory.decodeByteArray(bitmapBt, 0, bitmapBt.length);
						}
						showPatchDialog(2, bitmap);
					}
					break;
				case 10://人脸检测结果回调
					Object o = null;
					// Face data is dropped while settings show or detection is paused; msg.obj is
					// cleared so the message holds no reference.
					if(!mIsShowSettingView && !mIsPauseDetect) {
						o = msg.obj;
					}
					msg.obj = null;
					if(o == null) {
						StickersManager.getInstance().setFacesData(null);
					} else {
						if(o instanceof PocoFace) {
							StickersManager.getInstance().setFaceData((PocoFace)o);
						} else if(o instanceof ArrayList) {
							StickersManager.getInstance().setFacesData((ArrayList)o);
						} else {
							StickersManager.getInstance().setFacesData(null);
						}

					}
					break;
				case 11://定时器
					if(mCameraStickerControl != null) {
						mCameraStickerControl.setCountDownIntercept(true, mCurrentTimerMode > 0, touchCapture);
					}
					if(mCameraLayout != null) {
						mCameraLayout.setCameraFilterRecyclerViewCanTouch((mCurrentTimerMode <= 0));
					}
					// At zero it shoots: a single frame on the sticker page, otherwise the normal
					// or post-process capture. Detection stays off until isNeedFaceDetection or
					// showOpenSoundTip turns it on again.
					if(mTimerCounts == 0) {
						mTimerCounts = 0;
						if(mCountDownView != null) {
							mCountDownView.setText("");
						}
						isNeedFaceDetect = false;
						if (mOpenedFromPage == 3) {
							onCaptureAFrame();
						} else {
							if (mCamera != null) {
								if(!mIsFilterBeautifyProcess) {
									mCamera.takeOnePicture();
								}else {
									mCamera.takeOnePicture2();
								}
							}
						}
						// Tailor values are written and flushed after each shot.
						saveTailorMadeParams(true);
					} else {
						if(mCountDownView != null && mCurrentTimerMode > 0) {
							mCountDownView.setText(mTimerCounts + "");
						}
						// Tick sounds need a timer over 1 s: a 2 s timer plays 1 then 2 at counts
						// 2 and 1; a 10 s timer plays 1, 2, 3 at counts 3, 2, 1.
						if(mCurrentTimerMode > 1 && mTickSoundEnable && mCameraSound != null) {//播放计时的倒数声
							CameraAudioFocus.requestMusicFocus(getContext());
							if(mTimerCounts == 3) {
								mCameraSound.playSound(1, 11, true);
								mCameraSound.playing = false;
							} else if(mTimerCounts == 2) {
								mCameraSound.playSound(mCurrentTimerMode > 2 ? 2 : 1, 11, true);
								mCameraSound.playing = false;
							} else if(mTimerCounts == 1) {
								mCameraSound.playSound(mCurrentTimerMode > 2 ? 3 : 2, 11, true);
								mCameraSound.playing = false;
							}
						}
						mTimerCounts--;
						mPageHandler.sendEmptyMessageDelayed(11, 1000);
					}
					break;
				case 12:
					// Cancel: ends the shot and restores countdown interception, filter scrolling,
					// buttons and sound.
					doTakePicture = false;
					if(mCameraStickerControl != null) {
						mCameraStickerControl.setCountDownIntercept(false, false, false);
					}
					if(mCameraLayout != null) {
						mCameraLayout.setCameraFilterRecyclerViewCanTouch(true);
					}
					if(mCountDownView != null) {
						mCountDownView.setText("");
					}
					if(mCameraLayout != null) {
						mCameraLayout.setButtonClickable(isPatchMode?false:true);
					}
					if (mCameraSound != null) {
						mCameraSound.stop();
					}
					break;
			}
		}
	}

	/**
	 * Runs off the main thread and reads page fields such as mCurrentRatio and mUpCutHeight when
	 * it runs, not when it was created.
	 */
	private class SaveImageThread implements Runnable
	{
		private byte[] mImgData;
		private int mDegree;

		// 构造函数
		public SaveImageThread(final byte[] data, final int degree)
		{
			mImgData = data;
			mDegree = degree;
		}

		@Override
		public void run()
		{
			// 裁切图片
			if(mCurrentRatio != 4f/3f) {
				// Non-4:3 shots are rotated and cropped here, with the top cut as a fraction of
				// the 4:3 height: a 240 cut on a 1080 width is 240/1440 ≈ 0.167.
				mImgData = CameraAudioUtils.encodeTransformedJpg(mImgData, isFront, mDegree,
						mCurrentRatio, mUpCutHeight * 1f / (ShareData.getScreenW() * 4f / 3f),
						CameraConfig.getInstance().getInt("photoSize"),
						100);
			}

			ImageFile2 imgFile = new ImageFile2();
			try {
				if(mCurrentRatio != 4f/3f) {
					// Data already rotated gets degree 0 and no mirror; 4:3 data keeps its degree
					// and front flag. A SetData failure is printed and the file is still sent.
					imgFile.SetData(CameraPage.this.getContext(), mImgData, 0, 0, -1);
				}else {
					imgFile.SetData(mContext, mImgData, mDegree, isFront ? 1 : 0, -1);
				}

			} catch(Exception e) {
				e.printStackTrace();
			}

			if(mIsFilterBeautifyProcess) {
				processFilterBeautify(imgFile);
			} else {
				processOriginal(imgFile);
			}
		}

		/**
		 * 无需Native处理，直接发送
		 */
		private void processOriginal(ImageFile2 imageFile)
		{
			// Sends the file unchanged.
			sendTakePicture(imageFile);
		}

		/**
		 * 需要根据flag调用native方法处理来自相机的bitmap
		 */
		private void processFilterBeautify(ImageFile2 imageFile)
		{
			// Shows the wait dialog on the main thread, builds processing info from the mask,
			// current filter (alpha 80 when none) and tailor values, and on success replaces the
			// file with the re-encoded result. Any throwable keeps the original file.
			if (imageFile != null) {
				try {
					if (mPageHandler != null) {
						mPageHandler.post(new Runnable() {
							@Override
							public void run()
							{
								if (null!=mCameraLayout) {
									mCameraLayout.setWaitDialogShow(true);
								}
							}
						});
					}
					/* 开始此次滤镜美化处理 */
					boolean beauty = FilterBeautifyProcessor.HasBeauty(mFilterBeautifyProcessMask);
					boolean shape = FilterBeautifyProcessor.HasShape(mFilterBeautifyProcessMask);
					boolean filter = FilterBeautifyProcessor.HasFilter(mFilterBeautifyProcessMask);
					FilterBeautifyInfo filterBeautifyInfo = new FilterBeautifyInfo(mContext);
					filterBeautifyInfo.imgs = imageFile;
					filterBeautifyInfo.m_filter = filter;
					filterBeautifyInfo.m_shape = shape;
					filterBeautifyInfo.m_beauty = beauty;
					filterBeautifyInfo.m_blur = false;
					filterBeautifyInfo.m_dark = mCurrentFilterRes != null && mCurrentFilterRes.m_isHasvignette;
					filterBeautifyInfo.m_face_detected = true;
					filterBeautifyInfo.m_filter_uri = mCurrentFilterRes != null ? mCurrentFilterRes.m_id : 0;
					filterBeautifyInfo.m_filter_alpha = mCurrentFilterRes != null ? mCurrentFilterRes.m_filterAlpha : 80;
					filterBeautifyInfo.params = mTailorParams;

					filterBeautifyInfo.m_shape_size = 1;
					Bitmap filterBitmap = FilterBeautifyProcessor.ProcessFilterBeautify(mContext, filterBeautifyInfo);
					if(null != filterBitmap && !filterBitmap.isRecycled()) {
						imageFile.ClearAll();
						mImgData = CameraAudioUtils.encodeBitmap(filterBitmap, true);
						imageFile = new ImageFile2();
						imageFile.SetData(mContext, mImgData, 0, 0, -1);
					}
				} catch(Throwable e) {
					e.printStackTrace();
				}
				sendTakePicture(imageFile);
			}
		}

		/**
		 * Hides the wait dialog, saves the filter, and posts the picture with its parameters to
		 * the site on the main thread.
		 */
		private void sendTakePicture(ImageFile2 imageFile)
		{
			if (mPageHandler != null) {
				mPageHandler.post(new Runnable() {
					@Override
					public void run()
					{
						if (null!=mCameraLayout) {
							mCameraLayout.setWaitDialogShow(false);
						}
					}
				});
			}
			if (imageFile != null) {
				// Layout mode from ratio: 1:1 → 7, 4:3 → 4, 16:9 → 5, anything else 4.
				int layout_mode = 4;
				if(mCurrentRatio == 1) {
					layout_mode = 7;
				} else if(mCurrentRatio == 4f/3f) {
					layout_mode = 4;
				} else if(mCurrentRatio == 16f/9f) {
					layout_mode = 5;
				}

				if(mCurrentFilterRes != null) {
					CameraConfig.getInstance().saveData("cameraFilterId", mCurrentFilterRes.m_id);
					if(mCurrentFilterRes.m_id == 0) {//原图
						TongJi2.AddCountByRes(getContext(), R.integer.拍照_滤镜原图);
					}
				}

				final HashMap<String, Object> params = new HashMap<>();
				if(mCameraType == 1) {
					params.put("color_filter_res", mCurrentFilterRes);
					params.put("color_filter_id", mCurrentFilterRes != null ? mCurrentFilterRes.m_id : 0);
				}
				params.put("img_file", imageFile);
				params.put("camera_mode", mCameraMode);
				params.put("layout_mode", layout_mode);
				params.put("from_camera", true); //来自相机
				params.put("CAMERA_TAILOR_MADE_PARAMS", mTailorParams); //镂空参数
				if(mPageHandler != null) {
					mPageHandler.post(new Runnable() {
						@Override
						public void run()
						{
							if(mPageSite != null) {
								mPageSite.onTakePicture(getContext(), params);
							}
						}
					});
				}
			}

		}
	}

	/**
	 * Starts background music as soon as it is prepared, and on volume changes records the mute
	 * state and refreshes the sticker sound button.
	 */
	private class MyStickerSoundListener extends StickerSoundManager.StickerSoundMPListener
	{
		@Override
		public void onPrepared(StickerMediaPlayer stickerMediaPlayer, MediaPlayer mediaPlayer)
		{
			super.onPrepared(stickerMediaPlayer, mediaPlayer);
		}

		@Override
		public void onPreparedBgmSound(StickerMediaPlayer stickerMediaPlayer, MediaPlayer mediaPlayer)
		{
			if(mStickerSoundManager != null) {
				mStickerSoundManager.startBgmSound();
				Log.d("bbb", "MyStickerSoundListener --> onPreparedBgmSound: ");
			}
		}

		@Override
		public void onVolumeChanged(int streamType, int streamVolume, boolean isMute)
		{
			boolean isEnable = mHasStickerSound;
			mIsStickerSoundMute = isMute;
			if(mStickerSelectedView != null) {
				mStickerSelectedView.setStickerSoundViewEnable(isEnable, true);
			}
		}
	}

}
