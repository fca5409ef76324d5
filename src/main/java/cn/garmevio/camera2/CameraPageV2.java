/*
 * Runs a camera page in two modes chosen by mOpenedFromPage: 0 takes photos, and 3 shows stickers
 * and records video or GIF clips. The constructor builds the views and reads saved settings.
 * SetData then reads the caller's params, picks a camera id and opens it through RenderHelper's
 * CameraHandler. Camera and render callbacks post their UI work to PageHandler, whose numbered
 * messages drive focus, the countdown, capture and re-enabling the UI. Work for the GL thread is
 * queued as RenderRunnable closures that read this page's fields when they run. doTakePicture,
 * mRecordState and isPatchMode are shared gates across touch, key, shutter and record paths.
 */
package cn.garmevio.camera2;

import cn.garmevio.camera.PatchDialogV2;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.util.Log;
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
import cn.garmevio.camera.CountDownView;
import cn.garmevio.camera.FaceRectView;
import cn.garmevio.camera.FocusRectView;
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
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.gldraw2.CameraCallback;
import cn.garmevio.gldraw2.CameraHandler;
import cn.garmevio.gldraw2.CameraRenderView;
import cn.garmevio.gldraw2.CameraThread;
import cn.garmevio.gldraw2.ResultCallback;
import cn.garmevio.gldraw2.DetectFaceCallback;
import cn.garmevio.gldraw2.OnCaptureFrameListener;
import cn.garmevio.gldraw2.RenderHelper;
import cn.garmevio.gldraw2.RenderRunnable;
import cn.garmevio.gldraw2.RenderThread;
import cn.garmevio.glfilter.sticker.OnDrawStickerResListener;
import cn.garmevio.resource.AbsDownloadMgr;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.IDownload;
import cn.garmevio.resource.ResType;
import cn.garmevio.setting.SettingInfoMgr;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.statistics.TongJiUtils;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.video.RecordManager;
import cn.garmevio.widget.SdkOutDatedDialog;
import java.util.ArrayList;

import my.zaldeZo.R;
import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.dynamicSticker.StickersManager;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.utils.MemoryTipDialog;
import cn.garmevio.utils.Utils;
import cn.garmevio.widget.AlertDialogV1;
import java.util.HashMap;
import android.view.MotionEvent;
import android.view.WindowManager;
import cn.garmevio.album.AlbumManager;
import cn.garmevio.album.model.Album2;
import cn.garmevio.resource.FilterResMgr;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import cn.garmevio.utils.DrawableUtils;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.graphics.BitmapFactory;
import cn.garmevio.camera.CameraAudioUtils;
import cn.garmevio.dynamicSticker.FaceAction;
import cn.garmevio.dynamicSticker.SoundInfo;
import com.elnenor.gl.filter.data.sticker.ISoundRes;
import cn.garmevio.dynamicSticker.TypeValue;
import cn.garmevio.exception.ExceptionData;
import cn.garmevio.dynamicSticker.FaceShapeType;
import cn.garmevio.resource.VideoStickerRes;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.YuvImage;
import android.graphics.RectF;
import cn.garmevio.image.PocoFace;
import cn.garmevio.utils.AudioPermissionChecker;
import cn.garmevio.video.FileUtils;
import cn.garmevio.video.OnRecordListener;
import cn.garmevio.video.encoder2.MediaMuxerWrapper;
import android.content.Intent;
import cn.garmevio.framework.Framework;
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
 * The page implements every callback interface it needs, so the camera thread, render thread,
 * touch input, sticker UI and tailor-made view all call back into this one object and share its
 * fields.
 */
@SuppressWarnings("FieldCanBeLocal")
public class CameraPageV2 extends IPage implements CameraCallback, CameraAllCallback, CameraControlListenerV2, View.OnTouchListener, View.OnLongClickListener, OnCaptureFrameListener, DetectFaceCallback, StickerSelectedViewV2.OnShowLimitResViewListener, CameraPageControlListener, AdjustView.OnParamsListener, TailorMadeViewV2.OnTailorMadeStateListener
{
	private static final String TAG = "vvv CameraPageV2";
	//功能类型
	public static final int TYPE_NORMAL = 0;
	/**
	 * SetData always sets mCameraType to 1, which equals TYPE_OPEN_GL. Code checks mCameraType ==
	 * 1 before it shows the colour filter button, allows filter swipes and sends filter ids.
	 */
	public static final int TYPE_OPEN_GL = 1;

	//模式
	public static final int MODE_NORMAL = 0;
	public static final int MODE_DYNAMIC_STICKER = 3; //动态贴纸模式

	/**
	 * Starts at -1. SetData forces any negative value to 1 when params exist, or sets -2 when
	 * params are null. initCameraId then maps 0 to the back camera and 1 to the front camera, and
	 * -2 skips clearing the faceGuideTakePicture flag.
	 */
	private int mStartMode = -1;

	/**
	 * Holds Camera.CameraInfo facing constants, 0 for back and 1 for front, and is passed straight
	 * to openCamera. initAllWidgetState overwrites it with whatever id the camera thread reports
	 * after opening.
	 */
	private int mCurrentCameraId;

	/**
	 * 从哪个页面打开
	 */
	private int mOpenedFromPage;


	//记录已经开始模式
	private int mCameraMode;
	/**
	 * Compared against the literal 1 in the filter, swipe and capture code. Nothing in this class
	 * assigns any other value.
	 */
	private int mCameraType;
	/**
	 * Set from the "isOnlyOneMode" param. When true, the sticker label bar hides its tabs, and the
	 * back key closes the page instead of returning to photo mode.
	 */
	private boolean mIsOnlyOneMode;

	/**
	 * Keeps keepScreenWakeUp idempotent, so the window flag is added once and cleared once however
	 * often the method is called.
	 */
	private boolean mIsKeepScreenOn;
	private PowerManager.WakeLock mWakeLock;
	/**
	 * While true, PageHandler message 10 discards incoming face data. Camera switch, mode change
	 * and onPause set it; onResume and the end of a camera change clear it.
	 */
	private boolean mIsPauseDetect;
	/**
	 * Set only around the onChangePageMode call in onChangeStickerMode. It keeps the page in
	 * sticker mode and skips the sticker manager reset during a GIF/video switch.
	 */
	private boolean mIsChangeMode;

	//声音
	private SoundPlayer mCameraSound;
	//返回码
	private final int MSG_CAMERA_OPEN_ERROR = 1;
	/**
	 * PageHandler switches on the literal numbers, not on these names, so renumbering a constant
	 * here also means changing the matching case label and every send or remove call.
	 */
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
	private final int MSG_UNLOCK_UI = 13;
	/**
	 * Set when the page comes back in GIF mode. onUiInitFinish and initViewStateByParams read it
	 * to restore the 1:1 GIF layout, then it is cleared.
	 */
	private boolean mIsGIFPreviewBack = false;

	private CameraBottomControlV2 mCameraBottomControl;
	private CameraTopControlV3 mCameraTopControl;
	private CameraStickerUIV2 mCameraStickerControl;
	private BrightnessUtils mBrightnessUtils;
	private Toast mBrightnessToast;
	private boolean mHasAdjustBrightness;
	private boolean mResetBrightnessDisable;
	private int mLastDyStep;
	private NewSurfaceView mPreviewView;
	private CameraRenderView mCameraRenderView;
	private FrameLayout mSurfaceView;
	private FocusRectView mFocusRectView;
	private FaceRectView mFaceRectView;
	/**
	 * Height-to-width ratio of the saved photo: 4/3 or 1 in photo mode, and taken from
	 * mFilterRatio in sticker mode. SaveImageThread and sendTakePicture compare it with exact
	 * float literals, so it must hold exactly 1f, 1.3333334f or 1.7777778f.
	 */
	private float mCurrentRatio = (float)4 / 3f; // 目前拍摄比例
	/**
	 * The ratio the renderer crops to. updateFilterRatioAndOrientation passes its inverse, so 4/3
	 * is sent as 0.75 and 16/9 as 0.5625.
	 */
	private float mFilterRatio;
	private float mFocusRatio;
	private CameraLayoutV2 mCameraLayout;
	private TextView mEmptyMask;

	/**
	 * Only the debug-mode toast in onPictureTaken reads it, and it is set to null whenever a
	 * camera change finishes.
	 */
	private Camera.Size mCurrentPreviewSize;
	/**
	 * Width in pixels requested for the preview and picture in photo mode. It also serves as the
	 * frame width when face guidance splits the screen into thirds.
	 */
	private int mCameraViewWidth = ShareData.getScreenW();
	/**
	 * Four thirds of the screen width, e.g. 1080 gives 1440. onChangePageMode recomputes it from
	 * the GIF or video size in sticker mode.
	 */
	private int mCameraViewHeight = (int)(mCurrentRatio * ShareData.getScreenW());
	/**
	 * The band between the top and bottom bars. A tap whose y falls outside it does not trigger
	 * tap-to-focus.
	 */
	private Rect mFocusArea;
	/**
	 * Exit flag for the GIF frame saver thread. onShutterLongPress clears it before recording and
	 * onShutterLongPressUp sets it to end the loop.
	 */
	private boolean mQuitSaveThread;
	/**
	 * Set by each GIF frame callback and cleared by the saver thread. Each true value makes the
	 * saver copy one frame.
	 */
	private boolean mCanSaveGifFrame;
	private ArrayList<Bitmap> mGifFrameList;
	/**
	 * Also used as the monitor for wait and notify between the frame callback and the saver loop.
	 */
	private Thread mSaveGifFrameThread;
	private int mGifTopPaddingHeight;
	/**
	 * Cleared when onChangePageMode reopens the camera and set again in onCameraOpen. This blocks
	 * a second mode change before the reopen has finished.
	 */
	private boolean mSwitchCameraEnable = true;
	private String mCurrentFlashMode = Camera.Parameters.FLASH_MODE_OFF;
	/**
	 * Self-timer length in seconds. The settings menu stores 0, 1, 2 or 10, and any value above 0
	 * makes a second shutter press cancel the countdown.
	 */
	private int mCurrentTimerMode;
	/**
	 * Remaining countdown steps. Message 11 decrements it once per second and captures when it
	 * reaches 0.
	 */
	private int mTimerCounts = 0;
	/**
	 * Time of the last record start or stop. Shutter and long-press-up ignore presses less than
	 * 500 ms after it.
	 */
	private long mLastShutterTime;
	/**
	 * Exposure offset from the vertical-drag gesture. 0 means it has not been read from the camera
	 * yet. It is saved into m_myParams on close and restored on page back.
	 */
	private int mCurrentExposureValue;

	/**
	 * True from a shutter press until the saved image has been handed off, or until message 12
	 * cancels the countdown. Page close, settings, mode change and open-photo are refused while it
	 * is set.
	 */
	private boolean doTakePicture ;
	private boolean touchCapture;
	/**
	 * Set when a long press cancels a running countdown outside sticker mode. The next
	 * onClickShutter call clears it and does nothing else.
	 */
	private boolean mIsLongClickToStopTakePicture;

	private PowerManager mPowerManager;

	private SdkOutDatedDialog mAppUpdateTips; //app过老的提示框

	/**
	 * Only built in sticker mode by initMyRecord. It needs API 18 or higher, see
	 * mRecordVideoEnable.
	 */
	private RecordManager mRecordManager;
	/**
	 * Updated by onScreenOrientationChanged. getPictureDegree combines it with the per-camera
	 * calibration to rotate saved photos.
	 */
	private int picturePatchDegree = 90;//拍摄图片需要旋转的角度
	private boolean isFront; //当前摄像头
	/**
	 * Marks a camera switch the user asked for, so onCameraOpen reruns initAllWidgetState even
	 * though mCameraIsChange is also set.
	 */
	private boolean isSwitchCamera;
	/**
	 * Set when the camera is switched or reopened and cleared on the first preview frame after
	 * that. While set, the shutter is ignored and face results are dropped.
	 */
	private boolean mCameraIsChange;
	/**
	 * Calibration (patch) mode. Touch capture, filter swipes, face detection and the self-timer
	 * are skipped, and the layout buttons stay unclickable.
	 */
	private boolean isPatchMode;
	/**
	 * True when the caller named a camera to calibrate via "patchCamera". After calibration ends,
	 * the dismiss handler switches to the other camera and starts the steps again.
	 */
	private boolean patchOtherCamera;
	/**
	 * Preview and picture rotations being tuned in the calibration dialogs. savePatchConfig writes
	 * them for the current camera.
	 */
	private int tempPreviewDegree = 0;
	private int tempPictureDegree = 0;

	private FilterRes mCurrentFilterRes;
	private boolean mIsFilterBeautifyProcess;
	/**
	 * Re-entrancy guard for patchPreviewDegree. It is cleared on the GL thread only after the new
	 * preview degree has been applied.
	 */
	private boolean mCanClickPatchBtn = true;
	private boolean isPageClose;
	private boolean isPageBack;
	private boolean mCanClosePage;
	/**
	 * Makes the first preview frame send message 4 exactly once.
	 */
	private boolean isFirstInit;
	private boolean isBusiness;
	/**
	 * onActivityKeyDown ignores hardware keys until 2000 ms after this time.
	 */
	private long pageOpenTime;

	/**
	 * onClickShutter uses it with mIsTouch and mLastTouchState to tell a first tap from a repeated
	 * one.
	 */
	private int mTouchCount; //多点触控的手指数量
	private boolean mIsTouch;
	private boolean mLastTouchState;

	/**
	 * Face guidance and sticker face data are applied only while this is true. Message 11 clears
	 * it when capture fires, and isNeedFaceDetection sets it again.
	 */
	private boolean isNeedFaceDetect;
	/**
	 * Set while another page or activity is in front; resumeResource and page result 65 clear it.
	 */
	private boolean pauseFaceDetect = false;
	private int mFaceCount;
	private int mFaceRotateDegree;
	/**
	 * Screen rotation in quarter turns, 0 to 3, worked out in onScreenOrientationChanged and
	 * passed to the renderer and StickersManager.
	 */
	private int mScreenOrientation;

	/**
	 * Passed to FilterBeautifyProcessor.HasBeauty, HasShape and HasFilter to decide which steps
	 * the post-capture processing runs. It can be replaced by the "filterBeautifyProcessMask"
	 * param.
	 */
	private int mFilterBeautifyProcessMask = 7;
	/**
	 * Counts down over the first preview frames. At 0 the white mask over the preview is hidden,
	 * so the first three frames are never shown.
	 */
	private int mSkipInitFrame = 3;

	/**
	 * When true, the volume keys keep their normal behaviour instead of firing the shutter.
	 */
	private boolean mHasStickerSound;


	/**
	 * -1 means nothing was loaded, -2 is set on entering sticker mode from photo mode, and 0 means
	 * the sticker was cleared. The value is saved in the "sticker_config" preferences.
	 */
	private int mStickerId = -1;
	private int mStickerCategoryId = -1;

	// 视频录制
	private int mVideoWidth = 540;
	private int mVideoHeight = 960;
	private boolean mIsThirdPartyPicture;
	private boolean mIsThirdPartyVideo;

	private int mStickerLoadMode = 1;

	// 视频录制结束 新gif生成
	private boolean mGifUseNewSize = true;
	private int mGifPreviewWidth = 480;
	private int mGifPreviewHeight = 640;
	private int mGifWidth = 240;
	private int mGifHeight = 240;
	private int mGifVideoWidth = 540;
	private int mGifVideoHeight = 540;
	private boolean isTailorMadeSetting = false;
	private boolean isHideTailorMade = false;
	private TailorMadeViewV2 mBeautySettingView;
	/**
	 * Created lazily by initTailorConfigObject; initTailorMade and initTailorMadeParams both call
	 * it, so it exists before either uses it.
	 */
	private TailorMadeConfig mTailorConfig;

	/**
	 * Recording state: 0 idle, 5 after startRecord succeeds, 7 while stopping, 10 while one frame
	 * is captured as a photo. The same numbers are sent to the render thread as its record state.
	 */
	private int mRecordState = 0;
	/**
	 * Base string; the URL-encoded build fingerprint is appended to it when the camera permission
	 * help page is opened.
	 */
	private String mCameraPermissionHelperUrl = "http://help.example/guide/index.php?r=Softtext/Guidance&key=";
	/**
	 * Scaled, flipped frame from onCaptureFrame, sent as "bmp" to the video preview page when a
	 * recording finishes.
	 */
	private Bitmap mVideoBG;

	private StickerSelectedViewV2 mStickerSelectedView;

	private int mCameraStickerType = -1;
	/**
	 * Set by onPageResult so the onResume it triggers keeps the current sticker-mode button
	 * layout. resumeResource clears it.
	 */
	private boolean mIsPageResult;
	/**
	 * True when the selected sticker carries its own face shape. Both the face-adjust and shape
	 * filters are then turned off so the two do not stack.
	 */
	private boolean mStickerDealWithShape;
	private int mShapeTypeId;
	private boolean mIsResume = false;
	private RatioBgView mRatioBgView;
	/**
	 * Height in pixels of the top band hidden by the ratio background. It goes to the renderer as
	 * the crop offset and to SaveImageThread as the photo's top margin.
	 */
	private int mUpCutHeight;
	/**
	 * Y1 is where the finger went down, Y2 where the last brightness step was applied, and Y3 the
	 * latest move position. X1 is set to -1 to mark a touch already used to close a popup.
	 */
	private float mTouchX1 = 0, mTouchY1 = 0, mTouchY2, mTouchY3;
	private int mTouchMode;
	private boolean mLongTouch = true;
	private boolean mIsGifMode;

	/**
	 * Five beautify values. requestRendererParams divides each by 100 before passing it on, and
	 * the same array goes to the photo picker and the post-capture processor.
	 */
	private int[] mTailorParams;
	private boolean mHasOpenAnim;
	private boolean mIsDoingAnim;
	private boolean mIsShowGifSelect;
	private boolean mIsClickPatchBtn;
	private PopupWindow mCameraPopSettingMenu;
	private CameraPopSetting mCameraPopSetting;
	private CountDownView mCountDownView;
	private MsgToast mMsgToast;
	private CameraErrorTipsDialog mCameraErrorTipsDialog;

	private CustomScrollViewConfig mCameraStickerLabelConfig;
	private int mStickerTongJiId;

	/**
	 * Called when the user picks a ratio on RatioBgView. It saves the choice and re-lays the focus
	 * band, top bar, bottom bar, preview and renderer crop for it.
	 */
	private RatioBgView.OnRatioChangeListener mOnRatioChangeListener = new RatioBgView.OnRatioChangeListener()
	{
		@Override
		public void onRatioChange(float ratio)
		{
			// Exact comparison: only a ratio of exactly 1 gives square photos, and any other value
			// falls back to 4:3.
			boolean is1_1 = ratio == 1;
			if(is1_1)
			{
				mCurrentRatio = 1;
			}
			else
			{
				mCurrentRatio = (float) 4 / (float) 3;
			}
			// onUiInitFinish treats any nonzero stored value as 1:1.
			CameraConfig.getInstance().saveData("previewRatio", is1_1 ? 1 : 0);
			//拍照布局
			if(mCameraLayout != null)
			{
				// Element 0 of the returned area is used as the top and element 1 as the bottom of
				// the visible preview.
				int[] temp = mRatioBgView.getPreviewArea();
				mUpCutHeight = temp[0];
				mFocusArea = new Rect(0, temp[0], ShareData.getScreenW(), temp[1]);
				mCameraTopControl.SetBgBtnType(mRatioBgView.getRatio());
				//拍照按钮区调整
				mCameraBottomControl.setBgViewHeight(mCurrentRatio);
				// The preview surface stays 4:3 while the second argument sets the visible crop,
				// so 1:1 is a cut-out of the 4:3 frame.
				mPreviewView.changePreviewRatio((float) 4 / (float) 3, mCurrentRatio);
			}
			// Toast placement depends on mCurrentRatio, so this must come after the ratio
			// assignment above.
			resetSettingToastLocation();
			mFilterRatio = mCurrentRatio;
			updateFilterRatioAndOrientation();
		}
	};

	//设置菜单开关状态
	private boolean mIsShowSettingView;
	private boolean mHideBeautySetting;
	private Uri mVideoExtraUri;
	private Toast mSettingToast;
	private CountDownTimer mSettingCountDownTimer;
	/**
	 * Each quick setting saves its value to CameraConfig, shows a confirmation toast and restarts
	 * the 4-second auto-close timer, instead of closing the menu at once.
	 */
	private CameraPopSetting.OnQuickSettingClickListener mOnQuickSettingListener = new CameraPopSetting.OnQuickSettingClickListener()
	{
		//定时拍摄
		@Override
		public void onQuickSettingCaptureTimer(int isCheckCaptureTimer)
		{
			// Only 1, 2 and 10 have their own toast text; any other value gets the "off" toast.
			CameraConfig.getInstance().saveData("timerMode", isCheckCaptureTimer);
			mCurrentTimerMode = isCheckCaptureTimer;
			if(isCheckCaptureTimer == 1)
			{
				showSettingToast(getResources().getString(R.string.camerapage_setting_capture_time_1s));
			}
			else if(isCheckCaptureTimer == 2)
			{
				showSettingToast(getResources().getString(R.string.camerapage_setting_capture_time_2s));
			}
			else if(isCheckCaptureTimer == 10)
			{
				showSettingToast(getResources().getString(R.string.camerapage_setting_capture_time_10s));
			}
			else
			{
				showSettingToast(getResources().getString(R.string.camerapage_setting_capture_time_off));
			}
			closeSettingMenu();
		}

		//触摸拍摄
		@Override
		public void onQuickSettingTouchCaptureMode(boolean isOpenTouchCaptureMode)
		{
			// Updates the popup's button, the live field and the saved setting, so taps and the
			// next page open agree.
			mCameraPopSetting.setTouchCaptureState(isOpenTouchCaptureMode);
			touchCapture = isOpenTouchCaptureMode;
			CameraConfig.getInstance().saveData("touchCapture", isOpenTouchCaptureMode);
			if(isOpenTouchCaptureMode)
			{
				showSettingToast(getResources().getString(R.string.camerapage_setting_touch_capture_on));
			}
			else
			{
				showSettingToast(getResources().getString(R.string.camerapage_setting_touch_capture_off));
			}
			closeSettingMenu();
		}

		//语音提示
		@Override
		public void onQuickSettingVoiceTip(boolean isOpenVoiceTip)
		{
			mCameraPopSetting.setVoiceTipState(isOpenVoiceTip);
			// Voice tips are saved under two keys: onDetectResult reads faceGuideTakePicture and
			// openSettingDialog reads it back into the popup.
			CameraConfig.getInstance().saveData("faceGuideTakePicture", isOpenVoiceTip);
			CameraConfig.getInstance().saveData("voiceGuide", isOpenVoiceTip ? 1 : 0);
			// Unmutes audio and plays the guide sound, see showOpenSoundTip.
			showOpenSoundTip(isOpenVoiceTip, true);
			closeSettingMenu();
			if(isOpenVoiceTip)
			{
				TongJi2.AddCountByRes(getContext(), R.integer.拍照_设置_语音提示开);
			}
			else
			{
				TongJi2.AddCountByRes(getContext(), R.integer.拍照_设置_语音提示关);
			}
		}

		// 美颜
		@Override
		public void onQuickSettingBeauty(final boolean isOpenBeautyMode)
		{
			mCameraPopSetting.setBeautyState(isOpenBeautyMode);
			if(mCameraRenderView != null)
			{
				// Filter state belongs to the GL thread, so the change is queued instead of
				// applied here.
				mCameraRenderView.queueEvent(new RenderRunnable()
				{
					@Override
					public void run(RenderThread renderThread)
					{
						// 开启或关闭美颜
						if(renderThread != null && renderThread.getFilterManager() != null)
						{
							renderThread.getFilterManager().setBeautyEnable(isOpenBeautyMode);
						}
					}
				});
			}
			// The constructor makes actualBeauty match SettingInfoMgr, so both stores are written
			// here to keep them equal.
			CameraConfig.getInstance().saveData("actualBeauty", isOpenBeautyMode);
			SettingInfoMgr.GetSettingInfo(getContext()).SetActualBeautyState(isOpenBeautyMode);
			if(isOpenBeautyMode)
			{
				showSettingToast(getResources().getString(R.string.camerapage_setting_beauty_on));
			}
			else
			{
				showSettingToast(getResources().getString(R.string.camerapage_setting_beauty_off));
			}
			closeSettingMenu();
		}

		//更多
		@Override
		public void onQuickSettingMore()
		{
			// Dismissing fires the popup's dismiss listener, which restores the top buttons and
			// face detection.
			mCameraPopSettingMenu.dismiss();
		}

		@Override
		public void onQuickSettingTailorMade()
		{
			// Hides the ratio buttons, closes the popup, closes any open sticker page and hides
			// the filter list.
			setRatioBgView(false);
			mCameraPopSettingMenu.dismiss();
			if (mCameraStickerControl != null)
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
	 * The render side calls this during sticker playback. The sound calls are posted to
	 * mPageHandler so that StickerSoundManager is used only from that handler's thread.
	 */
	private OnDrawStickerResListener mOnDrawStickerResListener = new OnDrawStickerResListener()
	{
		@Override
		public void onPlayAnimMusic(int state)
		{
			// State 1 starts the animation sound and 0 stops it; other values are ignored.
			if(state == 1)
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
			else if(state == 0 && mPageHandler != null)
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

		@Override
		public void onPlayActionMusic(final String action)
		{
			Log.d(TAG, "CameraPage --> onPlayActionMusic: action :" + action);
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
		public void onPlayActionAnimMusic(String action, int state)
		{
		}

		@Override
		public int getPlayState(int type)
		{
			// Reports 0 (not playing), 1 (playing) or 2 (stopped) for the sound type code the
			// renderer passes.
			return getSoundPlayState(type);
		}

		// 贴纸 38559 的动画开始时关闭磨皮
		@Override
		public void onAnimStateChange(int state)
		{
			// Uses the static render thread and calls FilterManager directly on the calling
			// thread, without queueing.
			if(state == 1 && mStickerId == 38559 && RenderHelper.sRenderThread != null
					&& RenderHelper.sRenderThread.getFilterManager() != null)
			{
				RenderHelper.sRenderThread.getFilterManager().setSkinBeautyEnable(false);
			}
		}

		// 贴纸 38559 的动画触发时重新打开磨皮
		@Override
		public void onAnimTrigger(int type)
		{
			// Pairs with onAnimStateChange: trigger type 1 turns skin smoothing back on for the
			// same sticker id.
			if(type == 1 && mStickerId == 38559 && RenderHelper.sRenderThread != null
					&& RenderHelper.sRenderThread.getFilterManager() != null)
			{
				RenderHelper.sRenderThread.getFilterManager().setSkinBeautyEnable(true);
			}
		}
	};

	/**
	 * Public so download code outside this class can see it. onClose unregisters it and sets it to
	 * null.
	 */
	public AbsDownloadMgr.DownloadListener mDownloadListener = new AbsDownloadMgr.DownloadListener()
	{
		@Override
		public void OnDataChange(int resType, int downloadId, IDownload[] resArr)
		{
			// 滤镜资源变化时刷新滤镜列表
			if(resArr != null && ((BaseRes)resArr[0]).m_type == 2 && resType == ResType.FILTER.GetValue()
					&& mCameraLayout != null)
			{
				mCameraLayout.downloadCameraFilterRecyclerData();
			}
		}
	};

	/**
	 * Set before leaving for the video preview. It restores the 16:9 sticker layout when the page
	 * comes back, and the close handler saves it in m_myParams.
	 */
	private boolean mIsStickerPreviewBack;

	private Context mContext = null;
	private CameraPageSite mPageSite;
	/**
	 * Created in the constructor, so it is bound to the constructor thread's looper. onClose sets
	 * it to null, which is why most posting code checks it first.
	 */
	private PageHandler mPageHandler;
	private boolean mHideFilterSelector;
	private boolean mHideStickerBtn;
	private boolean mHideStickerSelect;
	private boolean mHidePhotoPickerBtn;
	/**
	 * Marks a recording that stopped too soon. When set, the next prepare or stop callback turns
	 * the gesture into a single-frame photo.
	 */
	private boolean mCanCaptureFrameAfterPrepare;
	/**
	 * Set when new renderer params are ready. The next preview frame clears it and pushes the full
	 * filter and beautify state.
	 */
	private boolean mCanSetRendererParams;
	private int mColorFilterPos;

	private boolean mAudioEnable;
	/**
	 * Recording needs API 18 or higher; below that, entering sticker mode shows a dialog and
	 * closes the page.
	 */
	private boolean mRecordVideoEnable;
	private boolean mTickSoundEnable;
	private boolean mIsStickerSoundMute;
	private StickerSoundManager mStickerSoundManager;

	/**
	 * cn.garmevio.camera2.CameraPageV2 构造函数
	 *
	 * @param context 上下文对象
	 * @param site    本页的站点对象
	 *
	 * @see cn.garmevio.camera.CameraConfig
	 * @see #initView()
	 */
	public CameraPageV2(Context context, BaseSite site)
	{
		// Everything here runs before SetData: CameraConfig is loaded, stored flags are synced,
		// sticker sound is set up, and the views are built.
		super(context, site);
		mContext = context;
		mPageSite = (CameraPageSite)site;
		mPageHandler = new PageHandler();
		// JELLY_BEAN_MR2 is API 18; on older systems sticker recording is off for the page's whole
		// life.
		mRecordVideoEnable = true;
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
		{
			mRecordVideoEnable = false;
		}

		// Must run before the CameraConfig reads below, which otherwise see nothing loaded.
		CameraConfig.getInstance().initAll(getContext()); //初始化
		if(CameraConfig.getInstance().getBoolean("actualBeauty") != SettingInfoMgr.GetSettingInfo(getContext())
				.GetActualBeautyState())
		{
			CameraConfig.getInstance()
					.saveData("actualBeauty", SettingInfoMgr.GetSettingInfo(getContext()).GetActualBeautyState());
		}
		// noSound is kept as the inverse of GetCameraSoundState. When the two read equal they
		// disagree, so noSound is rewritten. Example: sound state true and noSound true saves
		// false.
		if(CameraConfig.getInstance().getBoolean("noSound") == SettingInfoMgr.GetSettingInfo(getContext())
				.GetCameraSoundState())
		{
			CameraConfig.getInstance()
					.saveData("noSound", SettingInfoMgr.GetSettingInfo(getContext()).GetCameraSoundState() ? false : true);
		}
		mTickSoundEnable = SettingInfoMgr.GetSettingInfo(getContext()).GetTickSoundState();

		// Same preferences file that recycleResource writes on every pause, so the mute flag and
		// last sticker id carry over between page opens.
		SharedPreferences preferences = getContext().getSharedPreferences("sticker_config", Context.MODE_PRIVATE);
		mIsStickerSoundMute = preferences.getBoolean("sticker_mute", false);
		mStickerId = preferences.getInt("sticker_id", -1);
		mStickerSoundManager = StickerSoundManager.getInstance();
		mStickerSoundManager.init(getContext());
		mStickerSoundManager.setMediaPlayerListener(new MyStickerSoundListener());

		// Must come first: initTailorMade adds the tailor view after the preview, ratio background
		// and layout, so it is drawn on top of them.
		initView(); //初始化 View
		initTailorMade();

		TongJiUtils.onPageStart(getContext(), R.string.拍照);
	}

	/**
	 * Runs once after construction with the caller's params. It sets up state and flags, then
	 * opens the camera. Each key that is present must map to a value of the cast type, since a
	 * null or other type throws on unboxing or casting.
	 */
	@Override
	public void SetData(HashMap<String,Object> params)
	{
		mCameraType = 1;
		// -1 means no camera was given for calibration; only 0 or 1 turns patch mode on below.
		int closeEditCamera = -1;
		if(params != null)
		{
			if(params.containsKey("hasOpenAnim")){
				mHasOpenAnim = (boolean) params.get("hasOpenAnim");
			}
			if(params.containsKey("startMode")){
				mStartMode = (int) params.get("startMode");
			}
			if(params.containsKey("openedFromPage")){
				mOpenedFromPage = (int) params.get("openedFromPage");
			}
			if(params.containsKey("patchCamera")){
				closeEditCamera = (Integer) params.get("patchCamera");
			}
			if(params.containsKey("hidePhotoPickerBtn")){
				mHidePhotoPickerBtn = (boolean) params.get("hidePhotoPickerBtn");
			}
			if(params.containsKey("hideStickerBtn")){
				mHideStickerBtn = (boolean) params.get("hideStickerBtn");
			}
			if(params.containsKey("hideFilterSelector")){
				mHideFilterSelector = (boolean) params.get("hideFilterSelector");
			}
			if(params.containsKey("hideBeautySetting")){
				mHideBeautySetting = (boolean) params.get("hideBeautySetting");
			}
			if(params.containsKey("hideStickerSelect")){
				mHideStickerSelect = (boolean) params.get("hideStickerSelect");
			}
			if(params.containsKey("isBusiness")){
				isBusiness = (boolean) params.get("isBusiness");
			}
			if (params.containsKey("tailor_made_setting")) {
				isTailorMadeSetting = (Boolean) params.get("tailor_made_setting");
			}
			if (params.containsKey("isHideTailorMade")) {
				isHideTailorMade = (Boolean) params.get("isHideTailorMade");
			}
			if(params.containsKey("canClosePage")){
				mCanClosePage = (boolean) params.get("canClosePage");
			}
			if (params.containsKey("isFilterBeautifyProcess")) {
				mIsFilterBeautifyProcess = (boolean) params.get("isFilterBeautifyProcess");
			}
			if (params.containsKey("filterBeautifyProcessMask")) {
				mFilterBeautifyProcessMask = (int) params.get("filterBeautifyProcessMask");
			}
			if (params.containsKey("cameraStickerType")) {
				mCameraStickerType = (int) params.get("cameraStickerType");
			}
			if (params.containsKey("isOnlyOneMode")) {
				mIsOnlyOneMode = (boolean) params.get("isOnlyOneMode");
			}
			if (params.containsKey("isThirdPartyVideo")) {
				mIsThirdPartyVideo = (boolean) params.get("isThirdPartyVideo");
			}
			if (params.containsKey("isThirdPartyPicture")) {
				mIsThirdPartyPicture = (boolean) params.get("isThirdPartyPicture");
			}
			if (params.containsKey("isShowGifSelect")) {
				mIsShowGifSelect = (boolean) params.get("isShowGifSelect");
			}
			if (params.containsKey("stickerLoadMode")) {
				mStickerLoadMode = (int) params.get("stickerLoadMode");
			}
			if(params.containsKey("CAMERA_STICKER_CATEGORY_ID")){
				mStickerCategoryId = (int) params.get("CAMERA_STICKER_CATEGORY_ID");
			}
			if(params.containsKey("CAMERA_STICKER_STICKER_ID")){
				mStickerId = (int) params.get("CAMERA_STICKER_STICKER_ID");
			}
			if(params.containsKey("EC_IMG_SAVE_URI")){
				mVideoExtraUri = (Uri) params.get("EC_IMG_SAVE_URI");
			}

			// A params map without startMode still opens the front camera.
			if(mStartMode < 0){
				mStartMode = 1;
			}
		}else{
			// -2 marks "no params" for initCameraId, which then keeps the faceGuideTakePicture
			// flag.
			mStartMode = -2;
		}

		pageOpenTime = System.currentTimeMillis();

		// Runs before the page-back block below, so mIsGIFPreviewBack is still the value it had
		// before this call.
		initCameraStickerConfig();
		// m_myParams is written by onClose, so these keys exist only when the page is shown again
		// after closing.
		if(mPageSite != null && mPageSite.m_myParams != null) {
			if (mPageSite.m_myParams.containsKey("isPageBack")) {
				isPageBack = (boolean) mPageSite.m_myParams.get("isPageBack");
			}

			if (isPageBack) {
				if (mPageSite.m_myParams.containsKey("lastPageMode")) {
					mOpenedFromPage = (int) mPageSite.m_myParams.get("lastPageMode");
				}
				if (mPageSite.m_myParams.containsKey("exposureValue")) {
					mCurrentExposureValue = (int) mPageSite.m_myParams.get("exposureValue");
				}
				if (mPageSite.m_myParams.containsKey("isGifMode")) {
					mIsGifMode = (boolean) mPageSite.m_myParams.get("isGifMode");
				}
				if (mPageSite.m_myParams.containsKey("isStickerPreviewBack")) {
					mIsStickerPreviewBack = (boolean) mPageSite.m_myParams.get("isStickerPreviewBack");
				}

				isTailorMadeSetting = false;//返回重置状态
				// Coming back from the GIF preview wins over the sticker preview flag, so only the
				// GIF layout is restored.
				if (mIsGifMode) {
					//是否来源于gif预览页
					mIsGIFPreviewBack = true;
					mIsStickerPreviewBack = false;
				}
			}
		}

		// Sticker mode without recording support stops here: the dialog's button closes the page
		// and the camera is never opened.
		if(!mRecordVideoEnable){
			if(mOpenedFromPage == 3){
				checkCanRecordVideo(new MemoryTipDialog.OnDialogClick() {
					@Override
					public void onClick(AlertDialogV1 dialog)
					{
						if(dialog != null){
							dialog.dismiss();
						}
						closePage(false);
					}
				});
				return;
			}
		}

		// Needs mSurfaceView from initView, because the render view is added inside it.
		addCameraViewByType();
		initCameraId();
		initTailorMadeParams();

		// Applied after initCameraId so the named calibration camera replaces both the saved and
		// the start-mode choice.
		if(closeEditCamera == 0 || closeEditCamera == 1){
			//指定了补拍使用的镜头
			isPatchMode = true;
			patchOtherCamera = true;
			mCurrentCameraId = closeEditCamera;

		}
		initViewStateByParams();
		// Opens the camera after the view state is set, so callbacks find the controls configured.
		initAll();
	}

	/**
	 * Builds the sticker label config. In single-mode use it hides the tabs and fixes the type;
	 * type 1 also forces GIF mode before the camera sizes are chosen.
	 */
	private void initCameraStickerConfig(){
		mCameraStickerLabelConfig = new CustomScrollViewConfig(getContext());
		//仅显示单一模式的贴纸
		if(mIsOnlyOneMode) {
			mCameraStickerLabelConfig.SetItemVisibility(View.GONE);
			switch (mCameraStickerType) {
				case 0:
					mCameraStickerLabelConfig.SetType(0);
					break;

				case 1:
					mIsGifMode = true;
					mCameraStickerLabelConfig.SetType(1);
					break;
			}
		}
		if (mIsGIFPreviewBack) {
			mCameraStickerLabelConfig.SetOrgSelIndex(1);
		}
	}

	/**
	 * openCameraById only starts the open; onCameraOpen and the first preview frame do the rest.
	 */
	private void initAll()
	{
		openCameraById();

		onUiInitFinish();

		// Calibration keeps the layout buttons locked until the calibration dialogs release them.
		if(isPatchMode){
			mCameraLayout.setButtonClickable(false);
		}
	}

	/**
	 * Picks the camera and mode code. Example: start mode 1 on a fresh open selects the front
	 * camera, saves cameraMode 6 and clears faceGuideTakePicture. On page back the saved camera id
	 * wins again.
	 */
	private void initCameraId(){
		int lastCameraId = CameraConfig.getInstance().getInt("lastCameraId");
		mCameraMode = CameraConfig.getInstance().getInt("cameraMode");

		//默认使用上次的摄像头
		mCurrentCameraId = lastCameraId;

		if (mStartMode == 0) {
			mCurrentCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
		}else if (mStartMode == 1) {
			mCurrentCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
		}

		if (mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
			mCameraMode = 1;
			CameraConfig.getInstance().saveData("cameraMode", mCameraMode);
		}else if(mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT){
			mCameraMode = 6;
			CameraConfig.getInstance().saveData("cameraMode", mCameraMode);
		}

		if (isPageBack) {
			// On page back with the back camera and voice guide on, the mode code becomes 6
			// without being saved.
			if(lastCameraId == Camera.CameraInfo.CAMERA_FACING_BACK && CameraConfig.getInstance().getBoolean("faceGuideTakePicture")){
				mCameraMode = 6;
			}
			mCurrentCameraId = lastCameraId;
		}else{
			// Only a real fresh open clears the voice-guided selfie flag; a null-params open keeps
			// it.
			if(mStartMode != -2){
				CameraConfig.getInstance().saveData("faceGuideTakePicture", false);
			}
		}

		isFront = (mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT);
	}

	/**
	 * Adds the preview, ratio background and control layout in that order, which sets their
	 * drawing order. It then links the layout's sub-controls back to this page as their listener.
	 */
	public void initView() {

		int previewHeight = ShareData.m_screenRealHeight;
		int virtualKeyHeight = ShareData.getCurrentVirtualKeyHeight((Activity) getContext());
		// When the virtual key bar height is not already counted in the real screen height, it is
		// added so the preview reaches the bottom edge.
		if(virtualKeyHeight > 0 && ShareData.m_screenRealHeight == ShareData.getScreenH()){
			//屏幕高度未包含底部虚拟按键高度
			previewHeight += virtualKeyHeight;
		}

		mPreviewView = new NewSurfaceView(getContext());
		FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(ShareData.getScreenW(),previewHeight);
		addView(mPreviewView, fParams);

		mRatioBgView = new RatioBgView(getContext());
		mRatioBgView.setBgColor(Color.WHITE);
		mRatioBgView.setSkinColor(ImageUtils.GetSkinColor());
		mRatioBgView.SetOnRatioChangeListener(mOnRatioChangeListener);

		// The ratio background is a 9:16 box the width of the screen; the chosen ratio is drawn
		// inside it.
		FrameLayout.LayoutParams fParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ShareData.getScreenW() * 16F / 9F));
		addView(mRatioBgView, fParams1);

		mCameraLayout = new CameraLayoutV2(mContext);
		// Stays disabled until message 13 enables it after the camera is ready.
		mCameraLayout.SetUIEnable(false);

		FrameLayout.LayoutParams fParams2 = new FrameLayout.LayoutParams(ShareData.getScreenW(),ViewGroup.LayoutParams.MATCH_PARENT);
		addView(mCameraLayout,fParams2);

		mSurfaceView = mPreviewView.mCameraPreview;
		mCameraTopControl = mCameraLayout.mCameraTopControl;
		mCameraBottomControl = mCameraLayout.mCameraBottomControl;
		if (mCameraBottomControl != null) {
			// Both control bars start hidden; initViewStateByParams and the layout's page type
			// decide which one shows.
			mCameraBottomControl.setVisibility(GONE);
		}
		mCameraStickerControl = mCameraLayout.mCameraStickerControl;
		if (mCameraStickerControl != null) {
			mCameraStickerControl.setVisibility(GONE);
		}

		mCameraLayout.setCameraControlListener(this);
		mCameraLayout.setStickerControlListener(this);
		mCameraLayout.setShowLimitResViewListener(this);
		mCameraTopControl.setCameraControlListener(this);
		mCameraBottomControl.setCameraControlListener(this);

		// Matched by RemoveDownloadListener in onClose.
		DownloadMgr.getInstance().AddDownloadListener(mDownloadListener);
	}

	/**
	 * The switch has empty cases, so a CameraRenderView is always created and added to the preview
	 * container.
	 */
	private void addCameraViewByType(){
		switch (mCameraType){
			case 0:

				break;
			case 1:
				break;
		}
		mCameraRenderView = new CameraRenderView(mContext);
		mSurfaceView.addView(mCameraRenderView);
	}

	/**
	 * Sets up the top and bottom controls for the current page mode. SetData calls it on open and
	 * onChangePageMode calls it on every switch between photo and sticker modes.
	 */
	private void initViewStateByParams(){
		if (mOpenedFromPage == 0) {
			mCameraLayout.setPageType(mOpenedFromPage);

			mCameraTopControl.SetPageType(mOpenedFromPage);
			mCameraTopControl.SetCameraState(isFront);
			mCameraTopControl.SetCameraFlashState(!isFront);
			mCameraTopControl.SetCameraPatchState(false);

			// The calibration shortcut shows on the first three opens unless it was used. Example:
			// count 2 shows it and saves 3, after which it is not shown again.
			int showCameraPatchBtnTimes = CameraConfig.getInstance().getInt("showCameraPatchBtn");
			if(showCameraPatchBtnTimes < 3){
				if(!CameraConfig.getInstance().getBoolean("usePatchBtn") && !isPatchMode){
					mCameraTopControl.SetCameraPatchState(true);
				}
				CameraConfig.getInstance().saveData("showCameraPatchBtn",showCameraPatchBtnTimes + 1);
			}

			int flashMode = CameraConfig.getInstance().getInt("flashMode");
			mCurrentFlashMode = CameraConfig.FlashMode.getMode(flashMode);
			mCameraTopControl.SetFlashMode(mCurrentFlashMode);

			mCameraTopControl.SetBeautySettingState(!mHideBeautySetting);
			mCameraTopControl.RecountIconMargin();

			mCameraBottomControl.setPageType(mOpenedFromPage);
			if(mCameraStickerControl != null && mCameraStickerControl.mStickerView != null){
				mCameraStickerControl.mStickerView.removeStickerDownload();
			}
			setHasStickerSound(false);
			checkStickerSoundMute();
			// Photo mode turns stickers and the sticker shape filter off in the renderer.
			setStickerEnable(false,0);
		} else if (mOpenedFromPage == 3) {
			mCameraLayout.setPageType(mOpenedFromPage);

			mCameraTopControl.SetPageType(mOpenedFromPage);
			mCameraTopControl.SetCameraState(isFront);
			mCameraTopControl.SetCameraFlashState(false);
			mCameraTopControl.SetCameraPatchState(false);

			mCameraTopControl.SetBeautySettingState(!mHideBeautySetting);
			mCameraTopControl.RecountIconMargin();

			mCameraBottomControl.setPageType(mOpenedFromPage, isPageBack);
			// Sticker mode fixes the crop at 16:9 and hides the ratio picker.
			mRatioBgView.setRatioBtnVisibility(View.GONE);
			mRatioBgView.setRatio(16F / 9F);

			setHasStickerSound(false);
			checkStickerSoundMute();

			// Regular sticker mode with the list open, unless this is a GIF/video switch or a
			// return from the sticker preview.
			if (!mIsGifMode && !mIsChangeMode && !mIsStickerPreviewBack) {
				mCameraStickerControl.SetControlType(0, mCameraStickerLabelConfig);
				if (!mHideStickerSelect) {
					mCameraStickerControl.ShowStickerListWithoutAnim(2);
				}

				mCameraStickerControl.setStickerBtnVisibility(!mHideStickerSelect);
			}

			// GIF mode uses a square crop; the GIF sticker list opens only on a fresh GIF entry
			// when the caller asked for it.
			if (mIsGifMode && mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null) {
				mRatioBgView.setRatio(1F);
				if (mIsGIFPreviewBack || mCameraStickerType == 1) {
					mCameraStickerControl.SetControlType(1, mCameraStickerLabelConfig);
					if (!mIsGIFPreviewBack && mIsShowGifSelect) {
						mCameraStickerControl.ShowStickerListWithoutAnim(3);
					}
				}
			}

			if(mIsStickerPreviewBack && mCameraStickerControl != null){
				mIsStickerPreviewBack = false;
				mCameraStickerControl.SetControlType(0, mCameraStickerLabelConfig);
				mCameraStickerControl.setStickerBtnVisibility(!mHideStickerSelect);
			}

			if(mCameraStickerControl != null)
				mStickerSelectedView = mCameraStickerControl.mStickerView;
			if(mStickerSelectedView != null) {
				// The sticker manager is reset except during a GIF/video switch, which keeps the
				// loaded sticker.
				if (!mGifUseNewSize || !mIsChangeMode) {
					StickersManager.getInstance().resetAll();
					StickersManager.getInstance().setMode(mIsGifMode);
				}
				// -2 (set on entering from photo mode) is kept, and 0 or other negatives are
				// replaced by the manager's current id. Example: -1 becomes the manager's id,
				// while 38 stays 38.
				if (mStickerId != -2 && mStickerId <= 0) {
					mStickerId = StickersManager.getInstance().getStickerId();
				}
				mStickerSelectedView.setOnShowLimitResViewListener(this);
				mStickerSelectedView.initData(isBusiness, mIsGifMode, mStickerLoadMode);
				mStickerSelectedView.setCurrentSelectedId(mStickerCategoryId, mStickerId);
			}

			setStickerEnable(true,0);
			initMyRecord();
			//仅在指定时间段内触发广告监测
			long currentTimeInMillis = System.currentTimeMillis();
			// A tracking request is sent only while the clock is inside this fixed window of epoch
			// milliseconds; outside it nothing is sent.
			if (currentTimeInMillis > 1496451600000L && currentTimeInMillis < 1497060000000L) {
				String adUrl = "http://tracker.example/cav/AD_ID/?url=http://g.cn.miaozhen.com/x/k=CAMPAIGN_ID&p=PLACEMENT_ID&dx=__IPDX__&rt=2&ns=__IP__&ni=__IESID__&v=__LOC__&xa=__ADPLATFORM__&tr=__REQUESTID__&mo=__OS__&m0=__OPENUDID__&m0a=__DUID__&m1=__ANDROIDID1__&m1a=__ANDROIDID__&m2=__IMEI__&m4=__AAID__&m5=__IDFA__&m6=__MAC1__&m6a=__MAC__&o=";
				Utils.UrlTrigger(getContext(), adUrl);
			}
		}
		// Settings shared by both modes: caller-requested hiding of the photo picker, sticker
		// entry and filter selector.
		if (mHidePhotoPickerBtn) {
			mCameraBottomControl.setPhotoPickerBtnVisible(false);
			mCameraBottomControl.setHideOpenPhotoBtn(mHidePhotoPickerBtn);
		}

		if (mHideStickerBtn) {
			mCameraBottomControl.setHideOpenStickerBtn(true);
		}

		if (mHideFilterSelector) {
			mCameraBottomControl.setColorFilterBtnVisible(false);
			mCameraBottomControl.setHideFilterSelector(true);
			mCameraStickerControl.setCameraFilterBtnVisible(false);

		} else {
			mCameraBottomControl.setColorFilterBtnVisible(mCameraType == 1);
		}

		// Business callers never see the photo/sticker mode switch.
		if (mHideStickerBtn||isBusiness) {
			mCameraBottomControl.setChangePageModeBtnVisible(false);
		} else {
			mCameraBottomControl.setChangePageModeBtnVisible(mCameraType == 1);
		}

		mCameraBottomControl.setCanClosePage(mCanClosePage);
		mCameraStickerControl.setCanClosePage(mCanClosePage);
	}

	//设置贴纸生效与失效
	private void setStickerEnable(final boolean enable,int delay){
		if(mCameraRenderView != null){
			mCameraRenderView.queueEvent(new RenderRunnable() {
				@Override
				public void run(RenderThread renderThread)
				{
					if(renderThread != null && renderThread.getFilterManager() != null){
						renderThread.getFilterManager().setFaceAdjustEnable(!mStickerDealWithShape);
						renderThread.getFilterManager().setStickerEnable(enable);
						renderThread.getFilterManager().setShapeEnable(enable && !mStickerDealWithShape);//贴纸关闭时脸型也关闭
					}
				}
			},delay);
		}
	}

	//打开相机
	private void openCameraById() {
		if (mCameraRenderView != null) {

			CameraHandler cameraHandler = RenderHelper.getCameraHandler();
			if (cameraHandler != null){
				// Sticker-mode sizes are requested with 0 rotation.
				int projectionRotationDegrees = 0;

				if(mOpenedFromPage == 0){
					cameraHandler.setPreviewSize(mCameraViewWidth, mCameraViewHeight);
					cameraHandler.setPictureSize(mCameraViewWidth, mCameraViewHeight);
				}else if(mOpenedFromPage == 3){
					if(mGifUseNewSize && mIsGifMode){
						cameraHandler.setPreviewSize(mGifPreviewWidth, mGifPreviewHeight,projectionRotationDegrees);
						cameraHandler.setPictureSize(mGifPreviewWidth, mGifPreviewHeight);
					}else{
						cameraHandler.setPreviewSize(mVideoWidth, mVideoHeight,projectionRotationDegrees);
						cameraHandler.setPictureSize(mVideoWidth, mVideoHeight);
					}
				}

				CameraThread cameraThread = cameraHandler.getCamera();
				if(cameraThread != null){
					// The callbacks are set before openCamera so the open and preview callbacks
					// reach this page.
					cameraThread.setCameraCallback(this);
					cameraThread.setCameraAllCallback(this);
				}

				cameraHandler.openCamera(mCurrentCameraId);
			}
		}
	}

    /**
     * Called when the camera has opened. UI work is posted to mPageHandler and renderer setup is
     * queued to the GL thread. initAllWidgetState runs on the first open and after a user switch,
     * but not after a mode-change reopen.
     */
    @Override
    public void onCameraOpen() {
        mSwitchCameraEnable = true;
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
                        // Render mode is 0 for photos, 1 for sticker video and 2 for GIF.
                        renderThread.setRenderMode(mOpenedFromPage == 3 ? (mIsGifMode ? 2 : 1) : 0);
                        renderThread.setFrameTopPadding(ShareData.getRealPixel_720P(100));
                        renderThread.setDetectFaceCallback(CameraPageV2.this);
                        if (mOpenedFromPage == 3) {
                            // Only sticker mode needs captured frames for photos, GIF frames and
                            // the video background.
                            renderThread.setOnCaptureFrameListener(CameraPageV2.this);
                        }
                        if (renderThread.getFilterManager() != null) {
                            // The face rectangle overlay is drawn only in photo mode.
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

    /**
     * Creates and inits the shared TailorMadeConfig once; later calls keep the same instance.
     */
    private void initTailorConfigObject() {
        if (mTailorConfig == null) {
            mTailorConfig = new TailorMadeConfig(getContext());
            mTailorConfig.init();
        }
    }

    /**
     * Chooses which beautify values to start with. Third-party capture forces the switch on;
     * otherwise the saved values are used when the switch is on and the config defaults when it is
     * off or hidden. Sticker 38559 then overrides the values and stores them as the defaults.
     */
    private void initTailorMadeParams() {
        initTailorConfigObject();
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
                mTailorParams = mTailorConfig.getDef();
            }
            if (mStickerId == 38559) {
                mTailorParams[4] = 80;
                mTailorParams[1] = 0;
                mTailorParams[2] = 0;
                mTailorParams[3] = 0;
                mTailorParams[4] = 0;
                mTailorConfig.setDef(mTailorParams);
            }
        }

        // Only the beautify values are sent; the colour filter waits for the full push on the next
        // preview frame.
        requestRendererParams(true);
    }

    /**
     * Asks the config to save its own stored values; the local array is only made non-null here.
     */
    private void saveTailorMadeParams(boolean commitSave) {
        if (mTailorParams == null) {
            mTailorParams = new int[5];
        }

        if (mTailorConfig != null) {
            mTailorConfig.saveParams(commitSave);
        }
    }

    //加载页面所有view完成回调
    private void onUiInitFinish() {
        if (mCameraLayout != null) {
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
                    // Exact float comparison; the 540x960 default gives 1.7777778, so this takes
                    // the 16:9 branch.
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

            // If the ratio background has not been laid out yet, its heights are forced now so the
            // band values below are not zero.
            if (mRatioBgView.getMeasuredHeight() <= 0 || mRatioBgView.getMeasuredWidth() <= 0) {
                mRatioBgView.ForceCalculationBgHeight();
            }

            mUpCutHeight = mRatioBgView.getTopBgHeight();
            // The focus band runs from the top cut to the top of the bottom background.
            mFocusArea = new Rect(0, mUpCutHeight, ShareData.getScreenW(), ShareData.m_screenRealHeight - mRatioBgView.getBottomBgHeight());

            mCameraTopControl.SetBgBtnType(mRatioBgView.getRatio());

            mPreviewView.changePreviewRatio(previewRatio, mFilterRatio);
            // From here on the photo ratio equals the renderer crop.
            mCurrentRatio = mFilterRatio;

            initFocusFrame();

            isNeedFaceDetection();
        }

        // Shows the newest image as the album button's thumbnail. Any failure, including having no
        // album, is caught and only logged.
        if (mCameraBottomControl != null) {
            try {
                Album2 folderInfo = AlbumManager.getInstance(mContext).getAlbums().get(0);
                if (folderInfo.getCount() > 0) {
                    mCameraBottomControl.setOpenPhotoBtnThumb(AlbumManager.createThumbnail(AlbumManager.getInstance(mContext).getLatestImage(), 150));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The next preview frame will push the colour filter and beautify values together.
        mCanSetRendererParams = true;
        if (mPageHandler != null) {
            // Re-sends the crop and rotation 50 ms later so it applies after the layout changes
            // above.
            int delayTime = 50;
            mPageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateFilterRatioAndOrientation();
                }
            }, delayTime);
        }
    }

    /**
     * Runs on the handler after a camera open. It reads back the opened camera, applies saved
     * orientation, flash, exposure and filter, and sets the matching buttons. It also sets the
     * screen to full brightness, keeps the screen on and loads the shutter sounds.
     */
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

                // initViewStateByParams also raises this counter, so one photo-mode open can use
                // up two of the three showings.
                final int showCameraPatchBtnTimes = CameraConfig.getInstance().getInt("showCameraPatchBtn");//show patch btn 的次数
                mCameraTopControl.SetCameraPatchState(false);
                if (mOpenedFromPage == 0 && showCameraPatchBtnTimes < 3) { //相机页 '拼图  窗口' 的 显示控制
                    if (!CameraConfig.getInstance().getBoolean("usePatchBtn") && !isPatchMode) {
                        mCameraTopControl.SetCameraPatchState(true);
                    }
                    CameraConfig.getInstance().saveData("showCameraPatchBtn", showCameraPatchBtnTimes + 1);
                }

                // Sticker mode always uses flash "off"; photo mode uses the saved index.
                if (mOpenedFromPage == 3) {
                    mCurrentFlashMode = "off";
                } else if (mOpenedFromPage == 0) {
                    int flashMode = CameraConfig.getInstance().getInt("flashMode");
                    mCurrentFlashMode = CameraConfig.FlashMode.getMode(flashMode);
                }

                cameraHandler.setFlashMode(mCurrentFlashMode);
                // Continuous and auto focus are turned off; focus happens only on tap.
                cameraHandler.setAutoLoopFocus(false);
                cameraHandler.setAutoFocus(false);

                // An exposure offset from before the page closed is applied again; 0 means none
                // was set.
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

                if (!mIsResume) {
                    mCameraTopControl.RecountIconMargin();
                }

                mIsResume = false;

                touchCapture = CameraConfig.getInstance().getBoolean("touchCapture");
                // In calibration mode the preview gets no touch or long-click handler, so taps
                // neither focus nor capture.
                if (!isPatchMode) {
                    if (mSurfaceView != null) {
                        mSurfaceView.setOnTouchListener(CameraPageV2.this);
                        mSurfaceView.setOnLongClickListener(CameraPageV2.this);
                    }
                }
                if (cameraThread != null) {
                    // Makes the shutter sound follow the saved noSound setting.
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

                // When the filter selector is hidden, the original (filter 0) is applied directly
                // and the filter buttons stay hidden.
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
                    // Otherwise the filter already chosen this session wins over the saved id, and
                    // calibration always uses 0.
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

    /**
     * Queues the current beautify values and, unless onlyTailorParams is true, the colour filter
     * as well. The closure reads the fields when it runs on the GL thread, not when queued.
     * Example: values {50, 30, 0, 0, 100} arrive as 0.5, 0.3, 0, 0, 1.0.
     */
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
        if (mCameraSound == null) {
            mCameraSound = new SoundPlayer();
        }
        Thread initSoundThread = new Thread(new Runnable() {
            @Override
            public void run() {
                mCameraSound.loadSounds(mContext);
            }
        }, "initSound");
        initSoundThread.start();

    }

    /**
     * Creates the focus frame and the white mask once, both inside the preview container. The mask
     * hides the first frames until onPreviewFrame removes it.
     */
    private void initFocusFrame() {
        if (mFocusRectView == null) {
            mFocusRectView = new FocusRectView(getContext());
            // The focus frame is bounded by the focus band present at creation; later ratio
            // changes do not update this bound.
            mFocusRectView.setMaxArea(mFocusArea);
            mSurfaceView.addView(mFocusRectView);
        }
        if (mEmptyMask == null) {
            mEmptyMask = new TextView(mContext);
            mEmptyMask.setBackgroundColor(0xffffffff);
            mSurfaceView.addView(mEmptyMask);
        }
    }

    /**
     * Turns preview touches into actions. A horizontal swipe over 5 px changes the filter, a
     * vertical drag changes exposure, and a tap either captures (touch capture on) or focuses. It
     * returns true to swallow the event while the camera cannot take a picture; otherwise false,
     * so the long-click listener also sees it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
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
                    // If putting down the finger closed the filter list, mTouchX1 becomes -1 so
                    // the matching ACTION_UP does nothing else.
                    if (mCameraBottomControl.setColorFilterListVisible(false)) { // 美形滤镜滤镜弹窗下动作之后，底栏不能响应其他控制，
                        changeRatioBgView();
                        mTouchX1 = -1;
                    }
                }

                if (mCameraStickerControl != null) {
                    // In shutter modes 2 and 3 open sticker pages stay open; in any other mode a
                    // page closed here also marks the touch as used.
                    if (mCameraStickerControl.GetShutterMode() != 2 && mCameraStickerControl.GetShutterMode() != 3) {
                        if (mCameraStickerControl.CloseOpenedPage()) {
                            mTouchX1 = -1;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A touch that closed a popup can still stop a sticker recording, but does nothing
                // else.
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
                // A gesture counts as horizontal only if it did not change exposure and moved less
                // than 100 px (720p scale) vertically.
                if (!mHasAdjustBrightness && Math.abs(dy) < ShareData.getRealPixel_720P(100)) {  //手指上下滑动而调节亮度，此时不应该左右滑动而切换滤镜
                    if (Math.abs(dx) > ShareData.getRealPixel_720P(5)) {  //left right
                        //只有人脸相机才滑动切换预览滤镜
                        if (filterEnable && !isPatchMode) {
                            mColorFilterPos = mCameraLayout.getCameraFilterPosition();

                            // Moving the finger right gives a negative dx and steps back. Example:
                            // position 0 in a 10-item list becomes -1 and wraps to 9.
                            if (dx < 0) {
                                mColorFilterPos--;
                            } else if (dx > 0) {
                                mColorFilterPos++;
                            }

                            int size = mCameraLayout.getCameraFilterResListSize();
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
                        // A popup closed by this tap takes precedence over both capture and focus.
                        boolean closePopPage = false;
                        if (mCameraStickerControl != null) {
                            if (mCameraStickerControl.CloseOpenedPage()) {
                                closePopPage = true;
                            }
                        }
                        if (touchCapture && !closePopPage && !isPatchMode) {
                            // 美形设置打开时不立刻触发拍照
                            if (mBeautySettingView != null && mBeautySettingView.isTailorMadeAlive()) {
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
                    // A vertical gesture still stops a running sticker recording.
                    if (mRecordState == 5) {
                        onClickShutter();
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:

                // A touch that closed a popup sets Y3 to a fixed value instead of the finger
                // position.
                if (mTouchX1 == -1) {
                    mTouchY3 = ShareData.getRealPixel_720P(100);
                } else {
                    mTouchY3 = event.getY();
                    // Exposure drag: only when idle, with under 50 px horizontal and over 30 px
                    // vertical movement. Each new 50 px step moves exposure by 1 in the direction
                    // since the last step, so a 120 px upward drag applies +1 at 50 px and again
                    // at 100 px. mLastDyStep is not reset between gestures.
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

        // Without a camera, capture is assumed possible and the touch is not swallowed.
        boolean canTakePicture = true;
        CameraHandler cameraHandler = RenderHelper.getCameraHandler();
        if (cameraHandler != null && cameraHandler.getCamera() != null) {
            canTakePicture = cameraHandler.getCamera().canTakePicture();
        }

        if (!canTakePicture) { // 不能拍照直接拦截触摸事件,不在分发..
            return true;
        }

        //当手指数量超过1个时候不进行对焦
        if (mFocusRectView != null && event.getPointerCount() > 1) {
            mFocusRectView.clearAll();
        }
        return false;
    }


    /**
     * onClickShutter moves between these states to tell single, repeated and long presses apart.
     */
    private static final int TOUCH_MODE_NULL = 0;
    private static final int TOUCH_MODE_CLICK = 1;
    private static final int TOUCH_MODE_DOUBLE_TOUCH = 2;
    private static final int TOUCH_MODE_LONG_TOUCH = 3;

    /**
     * Leaves for the photo picker, handing over the current filter id and beautify values. Flash,
     * brightness and screen-on are released first, and face detection is paused until page result
     * 65. It is ignored in sticker mode and while a capture is running.
     */
    @Override
    public void onClickOpenPhoto() {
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
                parmas.put("COLOR_FILTER_ID", mCurrentFilterRes != null ? mCurrentFilterRes.m_id : 0);
                parmas.put("CAMERA_TAILOR_MADE_PARAMS", mTailorParams);
                mPageSite.openPhotoPicker(getContext(), parmas);
            }
        }
    }

    /**
     * The index is saved so the next open restores the same mode; without a camera handler nothing
     * is applied or saved.
     */
    @Override
    public void onClickFlashSwitch(int index, String flashMode) {
        mCurrentFlashMode = flashMode;
        CameraHandler mHandler = RenderHelper.getCameraHandler();
        if (mHandler != null) {
            mHandler.setFlashMode(flashMode);
            CameraConfig.getInstance().saveData("flashMode", index);
        }
    }

    /**
     * Starts calibration. Unless a calibration camera was passed in, using the button is recorded
     * so the shortcut stops showing. Any active colour filter is reset to the original before the
     * first dialog.
     */
    @Override
    public void onClickCameraPatch() {
        if(!patchOtherCamera) {
            mIsClickPatchBtn = true;
            CameraConfig.getInstance().saveData("usePatchBtn",true);
        }
        isPatchMode = true;
        if (mCameraBottomControl != null) {
            mCameraBottomControl.setColorFilterListVisible(false);
        }
        if(mCurrentFilterRes != null && mCameraLayout != null && mCurrentFilterRes.m_id != 0){
            if(mCameraType == 1) {
                mCameraLayout.setFilterUri(0);
            }
        }
        showPatchDialog(0, null);
    }

    /**
     * Returns the stored preview rotation for the current camera, or 90 for any other id. The
     * first time, if both the default and the stored value are 0, it saves 90 and sets a fixed
     * flag so the check does not run again.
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

    /**
     * Returns the stored picture rotation for the current camera, or 0 for an unknown id.
     */
    public int getPicturePatchDegree() {
        int degree = 0;
        if (mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            degree = CameraConfig.getInstance().getInt("picturePatch_0");
        } else if (mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            degree = CameraConfig.getInstance().getInt("picturePatch_1");
        }
        return degree;
    }

    /**
     * Stages the two calibration degrees under the current camera's keys, then writes all config
     * data in one save.
     */
    private void savePatchConfig() {
        if (mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            CameraConfig.getInstance().putData("previewPatch_0", tempPreviewDegree);
            CameraConfig.getInstance().putData("picturePatch_0", tempPictureDegree);
        } else if (mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            CameraConfig.getInstance().putData("previewPatch_1", tempPreviewDegree);
            CameraConfig.getInstance().putData("picturePatch_1", tempPictureDegree);
        }
        CameraConfig.getInstance().saveAllData();
    }

    /**
     * Records the event, makes sure the tailor view is ready and opens its adjust area.
     */
    private void showTailorMadeView(boolean isFormTimerTips) {
        TongJi2.AddCountByRes(getContext(), R.integer.拍照_美形定制);

        initTailorMade();
        if (mBeautySettingView != null) {
            mBeautySettingView.ShowAdjustArea(isFormTimerTips);
        }
    }

    /**
     * The first call builds and adds the tailor view. Later calls prepare it for showing: hide the
     * calibration shortcut (remembered so it can come back), close filter lists, turn stickers off
     * and pause sticker sound.
     */
    private void initTailorMade(){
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

                // The shortcut's visibility is stored in the tailor view so onClickOk,
                // onClickCancel or onStartDismissGuide can show it again.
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

    /**
     * Shows the tailor-made guide, building the view first if needed.
     */
    private void showTailorMadeTipsView(){
        initTailorMade();
        if(mBeautySettingView != null){
            mBeautySettingView.ShowGuide();
        }
    }

    /**
     * Ignored while capturing or during the opening animation. Otherwise the buttons are locked,
     * the face overlay is stopped and the page is closed.
     */
    @Override
    public void onClickPageClose() {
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

    /**
     * Opens the quick settings popup. The top buttons are hidden and the layout locked until the
     * popup's dismiss listener puts them back.
     */
    @Override
    public void onClickSetting() {
        if (doTakePicture) {
            return;
        }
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
        // The popup closes itself after 4 seconds unless a setting is tapped.
        openSettingDialog();


        TongJi2.AddCountByRes(getContext(), R.integer.拍照_设置);
    }

    /**
     * Switches between front and back cameras. The switch runs only when the layout is clickable
     * or calibration is active, and not during a capture. The flags set here make onCameraOpen
     * rerun initAllWidgetState, and they are cleared on the first new preview frame.
     */
    @Override
    public void onClickCameraSwitch() {
        final CameraHandler mHandler = RenderHelper.getCameraHandler();
        if (mHandler == null) {
            return;
        }
        if(!doTakePicture) {
            mCameraIsChange = true;
            isSwitchCamera = true;
            mIsPauseDetect = true;
            if (isPatchMode || mCameraLayout.isButtonClickable()) {
                mCameraLayout.setButtonClickable(false);
                if (mHandler != null) {
                    if (mOpenedFromPage == 0) {
                        // The preview size is set again for the mode before switching; sticker
                        // modes use 0 rotation.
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
                    // A static flag in RenderHelper that the renderer reads.
                    RenderHelper.sCameraIsChange = true;
                }
                if (mFaceRectView != null) {
                    mFaceRectView.clearAll();
                }
                if (mPageHandler != null) {
                    // Message 10 with a null obj makes PageHandler clear the sticker face data.
                    // The width and height arguments are ignored there.
                    mPageHandler.obtainMessage(10, mCameraViewWidth, mCameraViewHeight, null).sendToTarget();
                }
            }
        }
    }

    /**
     * In sticker mode with touch capture on, a long press on the preview starts recording. The
     * finger must have drifted less than 20 px vertically and no brightness step may have
     * happened. GIF mode and an open tailor panel are excluded. It always returns false so normal
     * click handling goes on.
     */
    @Override
    public boolean onLongClick(View v) {
        if (mRecordVideoEnable) {
            if(mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null && mCameraStickerControl.mShutterBtn.isInGIFMode()){
                return false;
            }
            if(mBeautySettingView != null && mBeautySettingView.isTailorMadeAlive()){
                return false;
            }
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
        return false;
    }

    /**
     * Single entry point for the shutter button, touch capture, volume keys and calibration. It
     * filters out presses during animation, camera change and recording stop, stops a running
     * sticker recording, cancels or starts the photo countdown, and records TongJi2 counts for the
     * current settings.
     */
    @Override
    public void onClickShutter() {
        // In GIF shutter mode the visible sticker control handles its own shutter, so this path is
        // skipped.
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

        // First press moves to CLICK. A repeat press moves to DOUBLE_TOUCH but drops back to NULL
        // when no touch capture happened in between. A press after a long press resets all touch
        // tracking.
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
        mLastTouchState = mIsTouch;


        if(!isPatchMode){
            if (mOpenedFromPage == 3) {
                // Record stop is debounced: presses within 500 ms of the last start or stop are
                // ignored.
                if(System.currentTimeMillis() - mLastShutterTime < 500){
                    return;
                }
                if(mRecordState == 5){
                    mLastShutterTime = System.currentTimeMillis();
                    if(mRecordManager != null) {
                        mRecordState = 7;
                        mRecordManager.stopRecord();
                    }
                    // State 7 blocks further shutter presses until the stop completes.
                    return;
                }

            }

        }


        // Third-party video callers cannot take still photos with the shutter.
        if (!mIsThirdPartyVideo) {
            // A second press during a self-timer cancels it; without a timer the press is ignored
            // until capture finishes.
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
                if(isPatchMode){
                    // Calibration captures at once, ignoring the self-timer setting.
                    mTimerCounts = 0;
                }else {
                    mTimerCounts = mCurrentTimerMode;
                }
                if (mTimerCounts > 0) {
                    initTimerWidget();
                }
                // Message 11 runs the countdown and the capture on the handler, see PageHandler.
                mPageHandler.sendEmptyMessage(11);
            }
        }



    }

    /**
     * Captures one rendered frame as a sticker-mode photo. It runs only when recording is idle. It
     * sets state 10 here and on the render thread and schedules a 5-second message 12 that resets
     * the state if no frame arrives. The GL-thread runnable removes that message again once it
     * runs.
     */
    private void onCaptureAFrame() {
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
                    mPageHandler.removeMessages(12);
                    mPageHandler.sendEmptyMessageDelayed(12, 5000L);
                }
            }
        }
    }

    /**
     * Drops any pending countdown tick and queues message 12, which clears doTakePicture, the
     * countdown text, button locks and the record state.
     */
    private void stopTakePicture() {
        if(mPageHandler != null)
        {
            mPageHandler.removeMessages(11);
            mPageHandler.sendEmptyMessage(12);
        }
    }
    /**
     * Moves exposure by delt (only ±1 accepted) within the camera's min and max, and returns true
     * only if the value changed. Example: stored 0 reads the camera's current value, say 2; +1
     * gives 3 unless the max is 2, in which case nothing changes and no toast is shown.
     */
    private boolean adjustCameraBrightness(int delt) {
        boolean result = false;
        final CameraHandler mHandler = RenderHelper.getCameraHandler();
        CameraThread mCamera = null;
        if (mHandler != null) {
            mCamera = mHandler.getCamera();
        }
        if (mCamera != null) {
            if (delt == -1 || delt == 1) {
                if (mCurrentExposureValue == 0) {
                    mCurrentExposureValue = mCamera.getExposureValue();
                }
                int tmp = mCurrentExposureValue + delt;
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
            // The toast and its view are built once and reused; only the text changes later.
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
                // Negative and non-negative values use two format strings.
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

    /**
     * Shows one step of the calibration flow. Type 0 introduces it and leads to type 1, where the
     * preview degree is adjusted and a test photo taken. onPictureTaken then sends message 9,
     * which opens type 2 with the picture for rotation, and type 3 ends the flow. Nothing is shown
     * unless this page is on top.
     */
    private void showPatchDialog(final int type, final Bitmap pic) {
        if (checkIsCurrentPage()) {
            // Type 1 builds its own PatchViewDialog and returns, so the PatchDialogV2 made here is
            // not shown for that type.
            final PatchDialogV2 mDialog = new PatchDialogV2(getContext(), type);
            if (type == 0) {
                Window window = mDialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                wlp.y = ShareData.PxToDpi_xhdpi(396);
                mDialog.getWindow().setAttributes(wlp);
            } else if (type == 1) {
                PatchViewDialog patchViewDialog = new PatchViewDialog(getContext());
                patchViewDialog.setCanceledOnTouchOutside(true);
                patchViewDialog.setCancelable(false);
                patchViewDialog.setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // Accepting the preview saves both degrees, turns patch mode back on
                            // and takes the test photo through onClickShutter.
                            mCameraTopControl.SetButtonClickable(true);
                            savePatchConfig();
                            Toast.makeText(mContext, R.string.camerapage_to_take_photo, Toast.LENGTH_SHORT).show();
                            isPatchMode = true;
                            onClickShutter();
                        } else if (which == 1) {
                            //重新补丁
                            patchPreviewDegree();
                        }
                    }
                });
                mCameraTopControl.SetButtonClickable(false);
                // Both degrees start from the stored values, so accepting without changes keeps
                // them.
                tempPreviewDegree = getPreviewPatchDegree();
                tempPictureDegree = getPicturePatchDegree();
                if (mCameraRenderView != null) {
                    mCameraRenderView.queueEvent(new RenderRunnable() {
                        @Override
                        public void run(RenderThread renderThread) {
                            if (renderThread != null && renderThread.getFilterManager() != null) {
                                renderThread.getFilterManager().setPreviewDegree(tempPreviewDegree, isFront);
                            }
                        }
                    });
                }
                patchViewDialog.show();
                Window patchWindow = patchViewDialog.getWindow();
                patchWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                patchWindow.getDecorView().setPadding(0, 0, 0, 0);
                patchWindow.setBackgroundDrawable(null);
                WindowManager.LayoutParams lp = patchWindow.getAttributes();
                lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                patchWindow.setAttributes(lp);
                return;
            } else if (type == 2) {
                WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
                mDialog.setCanceledOnTouchOutside(true);
                mDialog.setCancelable(false);
                lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                lp.y = ShareData.PxToDpi_xhdpi(274);
                mDialog.getWindow().setAttributes(lp);
                mDialog.setPicture(pic);
            } else if (type == 3) {
                mDialog.setCanceledOnTouchOutside(true);
                mDialog.setCancelable(false);
            }
            mDialog.setOnClickListener(new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (type == 0) {
                        if (which == 1) {
                            showPatchDialog(1, null);
                        }
                    } else if (type == 1) {
                        if (which == 0) {
                            patchPreviewDegree();
                            mDialog.setCanQuitPatch(true);//设置可以关闭对话框
                        } else if (which == 1) {
                            savePatchConfig();
                            Toast.makeText(mContext, R.string.camerapage_to_take_photo, Toast.LENGTH_SHORT).show();
                            isPatchMode = true;
                            onClickShutter();
                        }
                    } else if (type == 2) {
                        if (which == 1) {
                            // Adds the user's rotation to the stored picture degree. Example:
                            // stored 90 plus 270 gives (90 + 270) % 360 = 0.
                            int deltaDegree = mDialog.getRotate();
                            deltaDegree = (getPicturePatchDegree() + deltaDegree) % 360;
                            tempPictureDegree = deltaDegree;

                            savePatchConfig();
                            showPatchDialog(3, null);
                        }
                    } else if (type == 3) {
                        // Ending calibration started by the button leaves patch mode, unlocks the
                        // UI and reopens the camera with the tuned preview degree.
                        if (!isPageClose && !patchOtherCamera && isPatchMode && isPatchMode && mIsClickPatchBtn) {
                            isPatchMode = false;
                            //更新top层
                            mCameraTopControl.SetCameraPatchState(false);
                            mCameraTopControl.RecountIconMargin();
                            //外层点击功能可用
                            mCameraLayout.setButtonClickable(true);
                            mCameraStickerControl.setCountDownIntercept(false, false, false);
                            CameraHandler cameraHandler = RenderHelper.getCameraHandler();
                            if (cameraHandler != null) {
                                cameraHandler.reopenCamera();
                                cameraHandler.setPreviewOrientation(tempPreviewDegree);
                            }
                        }
                    }
                }
            });

            //设置拍照补丁关闭后的逻辑
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The dialog's canQuitPatch flag gates all follow-up, so closing it some other
                    // way does nothing here.
                    if (mDialog.canQuitPatch()) {
                        // For a caller-named camera, the flow switches to the other camera and
                        // starts again from type 0 if the next camera id differs.
                        if (patchOtherCamera && type == 3) {
                            patchOtherCamera = false;
                            final CameraHandler cameraHandler = RenderHelper.getCameraHandler();
                            if (cameraHandler != null && cameraHandler.getCamera() != null && mCurrentCameraId != cameraHandler.getCamera().getNextCameraId()) {
                                //切换前后摄像头
                                onClickCameraSwitch();
                                showPatchDialog(0, null);
                            }
                        } else if (mIsClickPatchBtn) {
                            //拍照补丁后续点击关闭后的逻辑, 重新进入人脸检测
                            mIsClickPatchBtn = false;
                            isPatchMode = false;
                            isNeedFaceDetection();
                        } else {
                            // Otherwise, closing calibration closes the page.
                            onClickPageClose();
                        }
                    }
                }
            });

            mDialog.show();
        }
    }

    /**
     * Asks the camera handler for the next preview rotation, stages it and applies it on the GL
     * thread. Further taps are ignored until that GL-thread runnable clears mCanClickPatchBtn.
     */
    private void patchPreviewDegree() {
        if (mCanClickPatchBtn == true) {
            mCanClickPatchBtn = false;
        } else {
            return;
        }
        final CameraHandler cameraHandler = RenderHelper.getCameraHandler();
        if (cameraHandler != null) {
            cameraHandler.patchPreviewDegree(new ResultCallback<Integer>() {
                @Override
                public void onCallback(Integer previewDegree) {
                    tempPreviewDegree = previewDegree;
                    if (mCameraRenderView != null) {
                        mCameraRenderView.queueEvent(new RenderRunnable() {
                            @Override
                            public void run(RenderThread renderThread) {
                                if (renderThread != null && renderThread.getFilterManager() != null) {
                                    renderThread.getFilterManager().setPreviewDegree(tempPreviewDegree, isFront);
                                }
                                mCanClickPatchBtn = true;
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Toggles the ratio picker's visibility; only photo mode has one.
     */
    private void changeRatioBgView() {
        if (mOpenedFromPage == 0 && mRatioBgView != null) {
            if (mRatioBgView.getRatioBtnVisibility() == View.GONE) {
                mRatioBgView.setRatioBtnVisibility(View.VISIBLE);
            } else {
                mRatioBgView.setRatioBtnVisibility(View.GONE);
            }
            mRatioBgView.invalidate();
        }
    }

    private void setRatioBgView(boolean show) {
        if (mOpenedFromPage == 0 && mRatioBgView != null) {
            mRatioBgView.setRatioBtnVisibility(show ? View.VISIBLE : View.GONE);
            mRatioBgView.invalidate();
        }
    }

    /**
     * Returns true when the filter list may open, which also toggles the ratio picker; it returns
     * false during a capture.
     */
    @Override
    public boolean onClickShowFilterList() {
        if(!doTakePicture){
            changeRatioBgView();
            return true;
        }
        return false;
    }


    @Override
    public void onClickTouchOutsize() {
    }

    /**
     * Applies a filter picked from the list. A name toast is shown unless the filter did not
     * change, or no filter was set yet and this is a page back, or the first pick is the original
     * (id 0).
     */
    @Override
    public void onItemClickCameraFilterRes(FilterRes filterRes) {
        if (filterRes != null) {
            setColorFilter(filterRes);
            if (!(mCurrentFilterRes != null && mCurrentFilterRes.m_id == filterRes.m_id)
                    && !(mCurrentFilterRes == null && isPageBack)
                    && !(mCurrentFilterRes == null && filterRes.m_id == 0)) {
                showMsgToast(filterRes.m_id == 0 ? getContext().getString(R.string.filter_type_none) : filterRes.m_name, 3);
            }
            mCurrentFilterRes = filterRes;
            mColorFilterPos = mCameraLayout.getCameraFilterPositionById(filterRes.m_id);
        }
    }

    @Override
    public void onItemClickCameraFilterDownloadMore() {
        if (mPageSite != null) {
            onPause();
            //同计
            TongJi2.AddCountByRes(getContext(), R.integer.拍照_滤镜下载更多);
            mPageSite.openDownloadMoreFilter(getContext(), ResType.FILTER);
        }
    }

    /**
     * Returns null when the position is past the end of the local filter list.
     */
    public FilterRes getFilterResByPos(int pos) {
        ArrayList<FilterRes> mFilterResData = FilterResMgr.GetLocalResArr();
        return mFilterResData != null && pos < mFilterResData.size() ? mFilterResData.get(pos) : null;
    }

    private void setColorFilter(final FilterRes filterRes) {
        if (mCameraRenderView != null) {
            mCameraRenderView.queueEvent(new RenderRunnable() {
                @Override
                public void run(RenderThread renderThread) {
                    if (renderThread != null && renderThread.getFilterManager() != null) {
                        renderThread.getFilterManager().changeColorFilter(filterRes);
                    }
                }
            });
        }
    }


    /**
     * Queues the crop ratio as width over height, the screen orientation and the top cut. The
     * closure reads the fields when it runs on the GL thread, so later changes made before then
     * are the ones applied.
     */
    private void updateFilterRatioAndOrientation() {
        if (mCameraRenderView != null) {
            mCameraRenderView.queueEvent(new RenderRunnable() {
                @Override
                public void run(RenderThread renderThread) {
                    if (renderThread != null && renderThread.getFilterManager() != null) {
                        renderThread.getFilterManager().setRatioAndOrientation(1.0f / mFilterRatio, mScreenOrientation, mUpCutHeight);
                    }
                }
            });
        }
    }

    private void showMsgToast(String msg, int gravity) {
        showMsgToast(msg, false, gravity);
    }

    /**
     * gravity 3 shows the toast in mode 3 with a 200 ms animation; any other value, such as
     * Gravity.CENTER, uses mode 1.
     */
    private void showMsgToast(String msg, boolean shadow, int gravity) {
        if (msg != null) {
            if (mMsgToast == null) {
                mMsgToast = new MsgToast(getContext());
            }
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

    /**
     * Opens the tailor-made panel. The ratio picker and the mode's bottom control are hidden;
     * onClickOk and onClickCancel bring them back. It is ignored while the sticker control or the
     * panel is animating or the panel is already open.
     */
    @Override
    public void onClickBeautySetting() {
        if (mOpenedFromPage == 3 && mCameraStickerControl.IsDoingAnim()) {
            return;
        }
        if (mBeautySettingView != null && (mBeautySettingView.isDoingAnim() || mBeautySettingView.isTailorMadeAlive())) {
            return;
        }

        mRatioBgView.setUIEnable(false);
        mRatioBgView.setRatioBtnVisibility(View.GONE);

        if(mOpenedFromPage==3){
            if (mCameraStickerControl != null) {
                mCameraStickerControl.setVisibility(View.GONE);
            }
        }else if(mOpenedFromPage==0){
            if (mCameraBottomControl != null) {
                mCameraBottomControl.setVisibility(View.GONE);
            }
        }
        initTailorMade();
        if (mBeautySettingView != null) {
            mBeautySettingView.UpdateSeekerBarProgress();
            mBeautySettingView.setVisibility(View.VISIBLE);
            mBeautySettingView.ShowAdjustArea(true);
        }
    }

    //语音指导
    @Override
    public void onClickVoiceGuide(int flag) {
        CameraConfig.getInstance().saveData("voiceGuide", flag);
        showOpenSoundTip(flag == 1, true);
    }

    //动态贴纸
    @Override
    public void onClickSticker(boolean open) {
    }

    // 同计：动态贴纸短按拍照
    private void sendCaptureTongjiParams() {
        if (mStickerTongJiId > 0) {
            TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_短按拍照, "" + mStickerTongJiId);
        } else {
            TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_短按拍照);
        }
    }


    // 同计：动态贴纸长按录制视频
    private void sendRecordTongjiParams() {

        if (mStickerTongJiId > 0) {
            if (mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null && mCameraStickerControl.mShutterBtn.isInGIFMode()) {
                TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_表情包_录制视频, "" + mStickerTongJiId);
            } else {
                TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_长按录视频, "" + mStickerTongJiId);
            }
        } else if (mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null && mCameraStickerControl.mShutterBtn.isInGIFMode()) {
            TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_表情包_录制视频);
        } else {
            TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_长按录视频);
        }
    }

    /**
     * Starts a sticker-mode recording. A running photo countdown is cancelled first; outside
     * sticker mode the cancel also marks the next shutter call to be ignored, and nothing is
     * recorded. Recording starts only when idle, and a failed start resets the state to 0.
     */
    @Override
    public void onClickRecordVideo() {
        if (mRecordVideoEnable) {
            //停止拍照
            if (doTakePicture) {
                mTouchCount = 0;
                stopTakePicture();
                //如果不是动态贴纸界面直接返回
                if (!(mOpenedFromPage == 3)) {
                    mIsLongClickToStopTakePicture = true;
                    return;
                }
            }
            //开始录制
            if (mOpenedFromPage == 3 && mRecordState == 0 && mRecordManager != null) {
                try {
                    mRecordManager.startRecord(false);
                    mRecordState = 5;
                    sendRecordTongjiParams();
                } catch (Exception e) {
                    e.printStackTrace();
                    mRecordState = 0;
                }

                // While recording, the top buttons and the bottom close and mode buttons are
                // hidden until onStop restores them.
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

    /**
     * Pauses this page's camera resources before opening login.
     */
    @Override
    public void onUserLogin() {
        this.onPause();
        if (mPageSite != null) {
            mPageSite.userLogin(getContext());
        }
    }

    @Override
    public void onShowLimitResInfo(String url) {
        //关闭解锁窗口
        if (mStickerSelectedView != null) {
            mStickerSelectedView.CloseUnlockView();
        }

        if (mPageSite != null) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("url", url);
            mPageSite.showLimitResInfo(getContext(), params);
        }
    }

    /**
     * Rebuilds the quick settings popup each time from the stored settings. The order in the
     * button-state array (timer, touch capture, face guide, beauty) must match what
     * CameraPopSetting.setAllButtonState expects.
     */
    private void openSettingDialog() {
        if (mCameraPopSettingMenu != null) {
            mCameraPopSettingMenu.dismiss();
            mCameraPopSettingMenu = null;
        }

        int timerIndex = CameraConfig.getInstance().getInt("timerMode");
        // touchCapture:是否是双击拍摄，faceGuideTakePicture:人脸检测是否自拍，actualBeauty:是否开启美颜
        boolean touchCapture = CameraConfig.getInstance().getBoolean("touchCapture");
        boolean faceGuideTakePicture = CameraConfig.getInstance().getBoolean("faceGuideTakePicture");
        boolean recognizeFace = CameraConfig.getInstance().getBoolean("actualBeauty");
        Object[] btnState = new Object[]{timerIndex, touchCapture, faceGuideTakePicture, recognizeFace};
        // A camera id of 1 (front) is passed as a flag to the popup.
        mCameraPopSetting = new CameraPopSetting(getContext(), mCurrentCameraId == 1, true, mOpenedFromPage);
        mCameraPopSetting.setAllButtonState(btnState);
        mCameraPopSetting.setOnQuickSettingClickListener(mOnQuickSettingListener);

        mCameraPopSettingMenu = new PopupWindow(mCameraPopSetting, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable lets touches outside the popup dismiss it.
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
                //正在使用拍照补丁的时候不能点击控件
                mCameraLayout.setButtonClickable(!isPatchMode);
                if (mIsGifMode) {
                    mCameraLayout.setGifTitleViewVisible(true, false);
                }
                mCameraTopControl.SetSettingBtnVisible(true);
                mCameraTopControl.SetSwitchBtnVisible(true);
                if (mCameraTopControl != null && mCameraTopControl.GetBeautySettingState()) {
                    mCameraTopControl.SetBeautySettingBtnVisible(true);
                }
                mCameraPopSetting = null;
            }
        });
        closeSettingMenu();
    }

    /**
     * Starts, or restarts, a 4-second timer that dismisses the popup; the 1-second ticks do
     * nothing. Each tap on a setting calls it, so the popup stays open 4 seconds after the last
     * tap.
     */
    private void closeSettingMenu() {
        if (mSettingCountDownTimer == null) {
            mSettingCountDownTimer = new CountDownTimer(4000, 1000) {
                @Override
                public void onTick(long l) {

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

	/**
	 * Builds a rounded white toast once and reuses it, updating its position and text each time.
	 */
	private void showSettingToast(String msg)
	{
		if(msg != null)
		{
			if(mSettingToast == null)
			{
				mSettingToast = new Toast(this.getContext());
				mSettingToast.setDuration(Toast.LENGTH_SHORT);
				TextView msgView = new TextView(this.getContext());
				msgView.setGravity(Gravity.CENTER);
				msgView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
				msgView.setTextColor(0xcc000000);
				msgView.setBackgroundDrawable(DrawableUtils.shapeDrawable(0xFFFFFFFF, ShareData.getRealPixel_720P(45)));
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

	/**
	 * Sticker mode centres the toast. Photo mode puts it 565 px from the bottom for 1:1 or 420 px
	 * for 4:3, in 720p-scaled units.
	 */
	private void resetSettingToastLocation()
	{
		if(mSettingToast != null)
		{
			if(mOpenedFromPage == 3)
			{
				mSettingToast.setGravity(Gravity.CENTER, 0, 0);
			}
			else
			{
				if(mCurrentRatio == 1.0f)
				{
					mSettingToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ShareData.getRealPixel_720P(305 + 260));
				}
				else
				{
					mSettingToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ShareData.getRealPixel_720P(420));
				}
			}
		}
	}

	// 展示打开声音的提示
	private void showOpenSoundTip(boolean isOn, boolean showTip)
	{
		isNeedFaceDetect = true;
		if(isOn)
		{
			boolean showToast = false;
			if(CameraAudioUtils.muted)
			{
				showToast = true;
			}
			CameraAudioUtils.setAudioMuted(mContext, false);
			if(CameraAudioUtils.savedVolume == 0 && showToast)
			{
				showSettingToast(getResources().getString(R.string.camerapage_adjust_volume_level));
			}
			else if(showTip)
			{
				showSettingToast(getResources().getString(R.string.camerapage_zipai_volume_open));
			}

			int times = CameraConfig.getInstance().getInt("useVoiceGuideTimes");
			CameraConfig.getInstance().saveData("useVoiceGuideTimes", times + 1);

			CameraAudioFocus.requestMusicFocus(getContext());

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

	/**
	 * Takes the picture rotation from the orientation sensor and turns it into screen quarter
	 * turns for the renderer and stickers. Example: picDegree 90 gives (90 - 90 + 360) % 360 = 0,
	 * or 0; picDegree 0 gives 90, or 1; 180 gives 270, or 3.
	 */
	@Override
	public void onScreenOrientationChanged(int orientation, int picDegree, float degreeFx, float degreeTo)
	{
		picturePatchDegree = picDegree;
		if(mCameraLayout != null)
		{
			mCameraLayout.setRotate((int)degreeTo);
		}

		int mCurrentScreenOrientation = (90 - picturePatchDegree + 360) % 360;
		mScreenOrientation = mCurrentScreenOrientation / 90;
		updateFilterRatioAndOrientation();
		StickersManager.getInstance().setScreenOrientation(mScreenOrientation);
	}

	/**
	 * Message 6 marks the focus frame finished and clears it 300 ms later, whatever the focus
	 * result.
	 */
	@Override
	public void onAutoFocus(boolean succee, Camera camera)
	{
		if(mPageHandler != null)
		{
			mPageHandler.sendEmptyMessage(6);
		}
	}

	/**
	 * Message 2 shows the camera permission help dialog.
	 */
	@Override
	public void onError(int error, Camera camera)
	{
		if(mPageHandler != null)
		{
			mPageHandler.obtainMessage(2, error, error).sendToTarget();
		}
	}


	/**
	 * 显示或关闭相机权限开启帮助对话框
	 */
	private void showCameraPermissionHelper(boolean need)
	{
		if(need && mCameraErrorTipsDialog == null)
		{
			mCameraErrorTipsDialog = new CameraErrorTipsDialog(this.getContext());
			mCameraErrorTipsDialog.setOnClickListener(new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// During the opening animation a click neither dismisses nor confirms.
					if(mHasOpenAnim && mIsDoingAnim)
					{
						if(mCameraErrorTipsDialog != null)
						{
							mCameraErrorTipsDialog.setConfirmed(false);
						}
					}
					else
					{
						if(which == 0)
						{
							if(mPageSite != null)
							{
								String url = mCameraPermissionHelperUrl;
								try
								{
									// An encoding failure leaves the base string unchanged.
									url += URLEncoder.encode(ExceptionData.SafeString(Build.FINGERPRINT), "UTF-8");
								}
								catch(UnsupportedEncodingException e)
								{
									e.printStackTrace();
								}
								HashMap<String, Object> params = new HashMap<>();
								params.put("url", url);
								mPageSite.openCameraPermissionsHelper(CameraPageV2.this.getContext(), params);
							}
						}
						dialog.dismiss();
					}
				}
			});
			mCameraErrorTipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
			{
				@Override
				public void onDismiss(DialogInterface dialog)
				{
					if(mCameraErrorTipsDialog != null && mCameraErrorTipsDialog.isConfirmed())
					{
						CameraPageV2.this.onBack();
					}
					mCameraErrorTipsDialog = null;
				}
			});
			mCameraErrorTipsDialog.show();
		}
		else if(!need && mCameraErrorTipsDialog != null)
		{
			mCameraErrorTipsDialog.setConfirmed(false);
			mCameraErrorTipsDialog.dismiss();
		}
	}

	/**
	 * Builds "model,id,release,sdk" in lower case, with spaces and hyphens removed from the model.
	 * Example: model "AB-C 1", id "X1", release "9", SDK "28" gives "abc1,x1,9,28".
	 */
	public String getMachineMode()
	{
		String str = android.os.Build.MODEL.replace(" ", "").replace("-", "") + ",";
		str += android.os.Build.ID + ",";
		str += android.os.Build.VERSION.RELEASE + ",";
		str += android.os.Build.VERSION.SDK;
		return str.toLowerCase();
	}

	/**
	 * Mirrors the JPEG left to right, one pixel at a time, and re-encodes it at quality 100. It
	 * does not rotate.
	 */
	public byte[] kfttFixJpgOrientation(byte[] data)
	{
		Bitmap b1 = BitmapFactory.decodeByteArray(data, 0, data.length);
		Bitmap b2 = Bitmap.createBitmap(b1.getWidth(), b1.getHeight(), Bitmap.Config.ARGB_8888);
		for(int yy = 0; yy < b1.getHeight(); yy++)
		{
			for(int xx = 0; xx < b1.getWidth(); xx++)
			{
				int color = b1.getPixel(xx, yy);
				b2.setPixel(b1.getWidth() - xx - 1, yy, color);
			}
		}
		//Bitmap转成byte[]
		b1.recycle();

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		b2.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		data = baos.toByteArray();

		return data;
	}


	/**
	 * Receives the camera's JPEG. The rotation is computed first from the current camera and
	 * orientation. Calibration crops the photo down to at most 1024 px and sends it to message 9.
	 * A normal capture hands it to a SaveImageThread.
	 */
	@Override
	public void onPictureTaken(byte[] data, Camera camera)
	{
		int degree = getPictureDegree();
		// Only devices whose model string contains "kftt" get the mirror fix.
		if(getMachineMode().indexOf("kftt") != -1)
		{
			data = kfttFixJpgOrientation(data);
		}
		if(CameraConfig.getInstance().getBoolean("debugMode") && mCurrentPreviewSize != null)
		{
			String str = mCurrentPreviewSize.width + " X " + mCurrentPreviewSize.height;
			Toast.makeText(mContext, getContext().getString(R.string.camerapage_preview_size) + str, Toast.LENGTH_LONG).show();
		}

		if(isPatchMode)
		{
			mCameraLayout.setButtonClickable(false);
			doTakePicture = false;
			if(mPageHandler != null)
			{
				// No top offset, because calibration shows the uncut frame.
				byte[] pic = rotateAndCropPicture(data, isFront, degree, mCurrentRatio, 0, 1024);
				mPageHandler.obtainMessage(9, pic).sendToTarget();
			}
		}
		else
		{
			SaveImageThread saveImageThread = new SaveImageThread(data, degree);
			new Thread(saveImageThread, "SaveImageThread").start();
		}
	}

	/**
	 * Switches sticker mode between GIF (newMode 1) and video. The ratio, title bar padding and
	 * sticker manager mode are updated, and the camera is reopened at the new size through
	 * onChangePageMode. The UI is re-enabled by message 13, after about 1 second through the GL
	 * thread or by the 5-second fallback.
	 */
	@Override
	public void onChangeStickerMode(int newMode)
	{
		if(mCameraLayout != null)
		{
			mCameraLayout.SetUIEnable(false);
		}
		// A running self-timer is cancelled before the mode changes.
		if(doTakePicture && mTimerCounts > 0)
		{
			mTouchCount = 0;
			mTimerCounts = 0;
			stopTakePicture();
		}

		if(mCameraLayout != null && mCameraTopControl != null && mCameraStickerControl != null)
		{
			if(newMode == 1)
			{
				mIsGifMode = true;
				mFilterRatio = 1.0f;
				mGifTopPaddingHeight = mCameraLayout.setGifTitleViewVisible(true);
				mCameraLayout.showGifTitle();
				mRatioBgView.setRatio(1.0f);
			}
			else
			{
				mIsGifMode = false;
				float ratio = ((float)mVideoHeight) / mVideoWidth;
				// 960/540 is not exactly 4/3, so the default video size gives a 16/9 crop.
				mFilterRatio = ratio == 4.0f / 3 ? 4.0f / 3 : 16.0f / 9;
				mGifTopPaddingHeight = mCameraLayout.setGifTitleViewVisible(false);
				mRatioBgView.setRatio(4.0f / 3);
			}

			// With new sizes on, mIsChangeMode makes onChangePageMode stay in sticker mode and
			// reopen the camera instead of returning to photo mode.
			if(mGifUseNewSize)
			{
				mIsChangeMode = true;
				onChangePageMode();
			}

			StickersManager.getInstance().setMode(mIsGifMode);
			StickersManager.getInstance().setFrameTopPadding(mGifTopPaddingHeight);

			//非切换启动
			if(!mIsChangeMode)
			{
				mUpCutHeight = mGifTopPaddingHeight;
				updateFilterRatioAndOrientation();
			}

			mIsChangeMode = false;
		}

		if(mCameraRenderView != null)
		{
			mCameraRenderView.queueEvent(new RenderRunnable()
			{
				@Override
				public void run(RenderThread renderThread)
				{
					if(mPageHandler != null)
					{
						mPageHandler.removeMessages(13);
						mPageHandler.sendEmptyMessage(13);
					}
				}
			}, 1000);
		}

		if(mPageHandler != null)
		{
			mPageHandler.removeMessages(13);
			mPageHandler.sendEmptyMessageDelayed(13, 5000);
		}
	}

	/**
	 * Changes only the local GIF flag, crop ratio and title padding; the camera is not reopened
	 * here.
	 */
	@Override
	public void onChangeTopControlMode(int type)
	{
		switch(type)
		{
			case 0:
				mIsGifMode = false;
				mFilterRatio = 16.0f / 9;
				mGifTopPaddingHeight = mCameraLayout.setGifTitleViewVisible(false);
				break;

			case 1:
				mIsGifMode = true;
				mFilterRatio = 1.0f;
				mGifTopPaddingHeight = mCameraLayout.setGifTitleViewVisible(true);
				mCameraLayout.showGifTitle();
				break;

			default:
				break;
		}
	}

	/**
	 * Loads a sticker chosen in the list. On the GL thread it reads the resource's id, shape type,
	 * action and sound. It then registers the sticker with StickersManager, posts sound and tip
	 * updates to the handler, and turns skin smoothing and shape filters off or on to match. A
	 * null info clears the sticker.
	 */
	@Override
	public void onSelectSticker(final Object info)
	{
		releaseStickerSound();
		setStickerDrawListener(mOnDrawStickerResListener);
		if(mCameraRenderView != null)
		{
			mCameraRenderView.queueEvent(new RenderRunnable()
			{
				@Override
				public void run(RenderThread renderThread)
				{
					VideoStickerRes res = null;
					if(info != null)
					{
						res = (VideoStickerRes)info;
					}

					// Reset first so a null or sparse resource leaves no values from the previous
					// sticker.
					mStickerId = 0;
					mStickerDealWithShape = false;
					mStickerTongJiId = 0;
					mShapeTypeId = 0;
					String actionName = null;
					String actionMusicName = null;
					if(res != null)
					{
						mStickerId = res.m_id;
						mStickerTongJiId = res.m_tjId;
						setHasStickerSound(res.m_has_music);
						if(res.mStickerRes != null)
						{
							if(res.mStickerRes.mOrderStickerRes != null && !res.mStickerRes.mOrderStickerRes.isEmpty())
							{
								// A shape type applies only to stickers with ordered sticker
								// parts; a positive id means the sticker shapes the face itself.
								mShapeTypeId = FaceShapeType.getShapeIdByName(res.m_shape_type);
								if(mShapeTypeId > 0)
								{
									mStickerDealWithShape = true;
								}
							}

							actionName = FaceAction.getName(res.mStickerRes.mAction);
							if(res.m_has_music && res.mStickerRes.mStickerSoundRes != null && res.mStickerRes.mStickerSoundRes.getSounds() != null)
							{
								for(ISoundRes stickerSound : res.mStickerRes.mStickerSoundRes.getSounds())
								{
									// If several sounds are effect-action sounds, the last one's
									// action sets the tip.
									if(stickerSound instanceof SoundInfo && ((SoundInfo)stickerSound).soundType.isEffectAction())
									{
										actionMusicName = FaceAction.getName(stickerSound.getAction());
									}
								}
							}
						}
					}
					else
					{
						setHasStickerSound(false);
					}

					// The renderer is reset and sounds replaced only when StickersManager accepts
					// the change.
					if(StickersManager.getInstance().setStickerRes(mStickerId, res))
					{
						if(renderThread != null && renderThread.getFilterManager() != null)
						{
							renderThread.getFilterManager().resetFilterData();
						}
						if(mPageHandler != null)
						{
							final VideoStickerRes finalVideoStickerRes = res;
							mPageHandler.post(new Runnable()
							{
								@Override
								public void run()
								{
									setStickerSound(finalVideoStickerRes);
								}
							});
						}
						if(mPageHandler != null)
						{
							mPageHandler.post(new Runnable()
							{
								@Override
								public void run()
								{
									if(mRecordManager != null)
									{
										// These three sticker ids record with a bundled background
										// track; any other id clears it.
										if(mStickerId == 2534 || mStickerId == 2535 || mStickerId == 2536)
										{
											mRecordManager.setBgMusicPath("music/innisfree_20170626_bg.aac");
										}
										else
										{
											mRecordManager.setBgMusicPath(null);
										}
									}
								}
							});

							if(actionName != null)
							{
								final String finalActionName = actionName;
								// Action tips are delayed 50 ms and sound tips 100 ms. Both use
								// the same toast, so the later text replaces the earlier one.
								mPageHandler.postDelayed(new Runnable()
								{
									@Override
									public void run()
									{
										String tips = FaceAction.getActionTips(CameraPageV2.this.getContext(), finalActionName);
										if(tips != null)
										{
											showMsgToast(tips, true, Gravity.CENTER);
										}
									}
								}, 50);
							}
							if(actionMusicName != null && isSupportStickerSound())
							{
								final String finalActionMusicName = actionMusicName;
								mPageHandler.postDelayed(new Runnable()
								{
									@Override
									public void run()
									{
										String tips = FaceAction.getActionTips(CameraPageV2.this.getContext(), finalActionMusicName);
										if(tips != null)
										{
											showMsgToast(tips, true, Gravity.CENTER);
										}
									}
								}, 100);
							}
						}
					}
					else if(!mIsGifMode)
					{
						if(mPageHandler != null)
						{
							final VideoStickerRes finalVideoStickerRes = res;
							mPageHandler.post(new Runnable()
							{
								@Override
								public void run()
								{
									setStickerSound(finalVideoStickerRes);
								}
							});
						}
					}

					if(renderThread.getFilterManager() != null)
					{
						// Skin smoothing is turned off for every sticker; the sticker 38559
						// callbacks above turn it back on.
						renderThread.getFilterManager().setSkinBeautyEnable(false);
						renderThread.getFilterManager().setFaceAdjustEnable(!mStickerDealWithShape);
						renderThread.getFilterManager().setShapeEnable(!mStickerDealWithShape);
						renderThread.getFilterManager().changeShapeFilter(mShapeTypeId);
					}
				}
			});
		}
	}

	private void setHasStickerSound(boolean hasStickerSound)
	{
		mHasStickerSound = hasStickerSound;
	}

	private void releaseStickerSound()
	{
		if(mStickerSoundManager != null)
		{
			mStickerSoundManager.releaseStickerSound();
		}
	}

	/**
	 * Ignored in GIF mode. A resource without sound data releases the current sound.
	 */
	private void setStickerSound(VideoStickerRes res)
	{
		if(isSupportStickerSound())
		{
			if(mStickerSoundManager != null)
			{
				if(res != null && res.mStickerRes != null && res.mStickerRes.mStickerSoundRes != null)
				{
					mStickerSoundManager.setStickerSoundRes(getContext(), res.mStickerRes.mStickerSoundRes);
				}
				else
				{
					releaseStickerSound();
				}
			}
		}
	}

	private void startAnimSound()
	{
		if(mStickerSoundManager != null)
		{
			mStickerSoundManager.startAnimSound();
		}
	}

	private void stopAnimSound()
	{
		if(mStickerSoundManager != null)
		{
			mStickerSoundManager.stopAnimSound();
		}
	}

	private void startFaceActionSound(String actionName)
	{
		if(mStickerSoundManager != null)
		{
			mStickerSoundManager.startFaceActionSound(actionName);
		}
	}

	/**
	 * 0未播放，1正在播放，2停止播放
	 */
	private int getSoundPlayState(int type)
	{
		TypeValue.SoundType soundType = null;
		if(type == 0)
		{
			soundType = TypeValue.SoundType.EFFECT_DELAY;
		}
		else if(type == 1)
		{
			soundType = TypeValue.SoundType.EFFECT_ACTION;
		}
		if(mStickerSoundManager != null)
		{
			TypeValue.SoundStatus status = mStickerSoundManager.getStickerSoundStatus(soundType);
			if(status != null)
			{
				if(status.isPlaying())
				{
					return 1;
				}
				else if(status.isStop())
				{
					return 2;
				}
			}
		}
		return 0;
	}

	/**
	 * A manager that already reports mute forces the saved flag to mute before it is applied.
	 */
	private void checkStickerSoundMute()
	{
		// 贴纸音效已静音时,静音标识就设置为true
		if(checkAudioMute())
		{
			mIsStickerSoundMute = true;
		}

		setStickerSoundMute(mIsStickerSoundMute, false);
	}

	/**
	 * 设置贴纸音效静音状态,设置成功后记录静音标识
	 */
	private boolean setStickerSoundMute(boolean mute, boolean setPlay)
	{
		boolean result = false;
		if(mStickerSoundManager != null)
		{
			result = mStickerSoundManager.setStickerMute(mute, setPlay);
		}
		if(result)
		{
			mIsStickerSoundMute = mute;
		}
		return result;
	}

	private void pauseStickerSound()
	{
		if(mStickerSoundManager != null)
		{
			mStickerSoundManager.onPause(getContext());
		}
	}

	/**
	 * Sticker sound stays paused while the sticker management page is open.
	 */
	private void resumeStickerSound()
	{
		if(mCameraStickerControl == null || !mCameraStickerControl.isMgrPage())
		{
			if(mStickerSoundManager != null)
			{
				mStickerSoundManager.onResume(getContext());
			}
		}
	}

	private boolean isSupportStickerSound()
	{
		return !mIsGifMode;
	}

	private boolean checkAudioMute()
	{
		if(mStickerSoundManager != null)
		{
			return mStickerSoundManager.isStickerMute();
		}
		else
		{
			return false;
		}
	}

	private boolean checkHeadSetIn() {
		if (mStickerSoundManager != null)
			return mStickerSoundManager.isHeadSetIn();
		else return false;
	}

	/**
	 * setPlay true lets the manager apply the change to sounds that are already playing.
	 */
	@Override
	public boolean onStickerSoundMute(boolean isMute) {
		return setStickerSoundMute(isMute, true);
	}

	@Override
	public boolean getAudioMute() {
		return checkAudioMute();
	}

	private void setStickerDrawListener(final OnDrawStickerResListener listener) {
		if (mCameraRenderView != null) {
			mCameraRenderView.queueEvent(new RenderRunnable() {
				@Override
				public void run(RenderThread renderThread) {
					if (renderThread != null && renderThread.getFilterManager() != null)
						renderThread.getFilterManager().setOnDrawStickerResListener(listener);
				}
			});
		}
	}

	@Override
	public void openStickerMgrPage() {
		pauseStickerSound();
	}

	@Override
	public void closeStickerMgrPage() {
		resumeStickerSound();
	}

	@Override
	public void onShutterClick() {
		onClickShutter();
	}

	/**
	 * Starts a recording from the sticker shutter when idle. In GIF mode the saver thread is
	 * allowed to run for the new clip.
	 */
	@Override
	public void onShutterLongPress(int shutterMode) {
		if (mRecordState == 0) {
			if (mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null && mCameraStickerControl.mShutterBtn.isInGIFMode()) {
				mQuitSaveThread = false;
				if (mGifFrameList != null)
					mGifFrameList = new ArrayList<Bitmap>();
			}
			onClickRecordVideo();
		}
	}

	/**
	 * Stops the recording on release once at least 500 ms have passed and it is still running. In
	 * GIF mode the frame saver is told to exit.
	 */
	@Override
	public void onShutterLongPressUp() {
		if (System.currentTimeMillis() - mLastShutterTime >= 500L && mRecordState == 5) {
			mLastShutterTime = System.currentTimeMillis();
			if (mRecordManager != null) {
				mRecordState = 7;
				mRecordManager.stopRecord();
			}
			if (mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null && mCameraStickerControl.mShutterBtn.isInGIFMode()) {
				mQuitSaveThread = true;
			}
		}
	}

	/**
	 * Leaves sticker mode for photo mode. If the GIF title was shown, the saved ratio is 4:3 and a
	 * real filter is active (temp reaches 2), the renderer crop is first reset to 3:4 on the GL
	 * thread and the mode change waits 100 ms. Otherwise the mode changes at once.
	 */
	@Override
	public void onBackBtnClick() {
		int temp = 0;
		if (mCameraLayout != null && mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null && mCameraStickerControl.mShutterBtn.isInGIFMode()) {
			mCameraLayout.setGifTitleViewVisible(false);
			temp++;
		}
		StickersManager.getInstance().setMode(false);
		StickersManager.getInstance().setFrameTopPadding(0);
		mRatioBgView.setRatioBtnVisibility(View.VISIBLE);
		if (CameraConfig.getInstance().getInt("previewRatio") == 0) {
			mRatioBgView.setRatio(1.3333334f);
			temp++;
		} else {
			mRatioBgView.setRatio(1.0f);
		}
		mIsStickerPreviewBack = false;
		mIsGifMode = false;
		if (mRecordManager != null)
			mRecordManager.stopBgMusic();
		if (temp > 1 && mCurrentFilterRes != null && mCurrentFilterRes.m_id > 0) {
			mCameraRenderView.runOnGLThread(new RenderRunnable() {
				@Override
				public void run(RenderThread renderThread) {
					if (renderThread.getFilterManager() != null)
						renderThread.getFilterManager().setRatioAndOrientation(0.75f, mScreenOrientation, 0);
					mPageHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							onChangePageMode();
						}
					}, 100);
				}
			});
		} else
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

	/**
	 * Each slider move re-reads all five values and pushes them to the renderer.
	 */
	@Override
	public void onSeekProgressChanged() {
		mTailorParams = mTailorConfig.get();
		requestRendererParams(true);
	}

	/**
	 * Saves the switch and the values, restores the mode's controls and the calibration shortcut,
	 * and closes the panel. In sticker mode stickers come back on, the sound is released and the
	 * selection is cleared.
	 */
	@Override
	public void onClickOk(boolean isSwitchOn) {
		TongJi2.AddCountByRes(getContext(), R.integer.拍照_美形定制_确定);
		mTailorConfig.saveSwitchState(isSwitchOn);
		mTailorConfig.saveParams(true);
		updateTailorTag();
		setStickerEnable(mOpenedFromPage == 3, 0);
		if (mOpenedFromPage == 3) releaseStickerSound();
		mRatioBgView.setUIEnable(true);
		if (mOpenedFromPage == 3) {
			if (mCameraStickerControl != null) mCameraStickerControl.setVisibility(View.VISIBLE);
		} else if (mOpenedFromPage == 0) {
			if (mCameraBottomControl != null) mCameraBottomControl.setVisibility(View.VISIBLE);
		}
		if (mBeautySettingView != null) {
			if (mBeautySettingView.GetPatchStateB4Anim()) {
				mCameraTopControl.SetCameraPatchState(true);
				mBeautySettingView.SetPathStateB4Anim(false);
				mCameraTopControl.RecountIconMargin();
			}
			mBeautySettingView.CancelToast();
		}
		if (mOpenedFromPage == 3 && mStickerSelectedView != null)
			mStickerSelectedView.setNonSticker();
		if (mBeautySettingView != null) mBeautySettingView.DismissAdjustArea();
	}

	/**
	 * Closes the panel like onClickOk but without saving the values. With the switch on, the
	 * values are reset to the config defaults and pushed to the renderer.
	 */
	@Override
	public void onClickCancel(boolean isSwitchOn) {
		TongJi2.AddCountByRes(getContext(), R.integer.拍照_美形定制_退出);
		mTailorConfig.saveSwitchState(isSwitchOn);
		updateTailorTag();
		setStickerEnable(mOpenedFromPage == 3, 0);
		if (mOpenedFromPage == 3) resumeStickerSound();

		mRatioBgView.setUIEnable(true);
		if (mOpenedFromPage == 3) {
			if (mCameraStickerControl != null) mCameraStickerControl.setVisibility(View.VISIBLE);
		} else if (mOpenedFromPage == 0) {
			if (mCameraBottomControl != null) mCameraBottomControl.setVisibility(View.VISIBLE);
		}
		if (mBeautySettingView != null) {
			if (mBeautySettingView.GetPatchStateB4Anim()) {
				mCameraTopControl.SetCameraPatchState(true);
				mBeautySettingView.SetPathStateB4Anim(false);
				mCameraTopControl.RecountIconMargin();
			}
			mBeautySettingView.CancelToast();
		}
		if (isSwitchOn) {
			//恢复默认
			mTailorParams = mTailorConfig.resetParams();
			requestRendererParams(true);
		}
		if (mBeautySettingView != null) mBeautySettingView.DismissAdjustArea();
	}

	/**
	 * The switch picks between the saved values and the config defaults, which are applied at
	 * once.
	 */
	@Override
	public void onSwitchStateChange(boolean isOn) {
		if (mBeautySettingView != null) {
			mBeautySettingView.SetAdjustUIEnable(isOn);
		}
		mTailorParams = isOn ? mTailorConfig.get() : mTailorConfig.getDef();
		requestRendererParams(true);
		if (!isOn) mBeautySettingView.showCloseSwitchToast();
		else mBeautySettingView.showOpenSwitchToast();
	}

	/**
	 * Hides the mode's bottom control while the panel is open and sets where the tips animation
	 * ends.
	 */
	@Override
	public void onShowTailorMade() {
		updateTailorTag();
		mCameraTopControl.SetBtnAlpha(1.0f);
		PointF pointF = mCameraTopControl.GetBeautySettingLoc();
		mBeautySettingView.SetTipsDismissEndLoc(pointF.x, pointF.y);
		if (mOpenedFromPage == 3) {
			if (mCameraStickerControl != null) mCameraStickerControl.setVisibility(View.GONE);
		} else if (mOpenedFromPage == 0) {
			if (mCameraBottomControl != null) mCameraBottomControl.setVisibility(View.GONE);
		}
	}

	private void updateTailorTag() {
		if (mTailorConfig != null)
			mTailorConfig.updateTailorTag();
	}

	@Override
	public void onShowGuide() {
		TongJi2.AddCountByRes(getContext(), R.integer.拍照_美形定制_指引弹窗);
		if (mCameraLayout != null)
			mCameraLayout.SetUIEnable(true);
	}

	/**
	 * The calibration shortcut comes back if it was hidden, and the guide-shown tag is saved only
	 * once.
	 */
	@Override
	public void onStartDismissGuide() {
		mCameraTopControl.SetBtnAlpha(1.0f);
		if (mBeautySettingView.GetPatchStateB4Anim()) {
			mCameraTopControl.SetCameraPatchState(true);
			mBeautySettingView.SetPathStateB4Anim(false);
			mCameraTopControl.RecountIconMargin();
		}
		if (mCameraTopControl != null)
			mCameraTopControl.UpdateBeautyIcon();
		if (mTailorConfig.isShowGuide()) {
			mTailorConfig.setGuideTag();
			mTailorConfig.saveTag();
		}
	}

	@Override
	public void onDismissTailor() {
		if (mBeautySettingView != null)
			mBeautySettingView.ResetSelIndex();

		if (mCameraTopControl != null)
			mCameraTopControl.DoDismissAnim();
	}

	/**
	 * Combines sensor orientation with stored calibration. The front camera mirrors the angle
	 * first. Example, front: 90 becomes 270, then with calibration 90 gives (270 - 90 + 360) % 360
	 * = 180. Back: 90 + 90 = 180.
	 */
	private int getPictureDegree() {
		int pictureDegree = picturePatchDegree;
		int sticker2DPatchDegree = getPicturePatchDegree();
		if (isFront)
			pictureDegree = (360 - pictureDegree) % 360;

		if (sticker2DPatchDegree != 0) {
			if (isFront)
				pictureDegree = (pictureDegree - sticker2DPatchDegree + 360) % 360;
			else
				pictureDegree = (pictureDegree + sticker2DPatchDegree) % 360;
		}
		return pictureDegree;
	}

	/**
	 * Decodes the JPEG at a reduced size, rotates it, optionally mirrors it, and crops the long
	 * side to ratio starting at an offset of topDiff / mCameraViewHeight. It returns a quality-100
	 * JPEG, or null if decoding fails. Example: a 1000x1333 bitmap with ratio 1 is cropped to
	 * 1000x1000 from the top.
	 */
	private byte[] rotateAndCropPicture(byte[] data, boolean mirror, int degree, float ratio, int topDiff, int maxSize) {
		float predictMaxProportion = 0.25f;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inJustDecodeBounds = false;
		int maxPixel = options.outWidth > options.outHeight ? options.outWidth : options.outHeight;
		// plRatio is at least 1 whichever way the frame is oriented.
		float plRatio = options.outHeight * 1.0f / options.outWidth;
		if (plRatio < 1) {
			plRatio = 1.0f / plRatio;
		}
		if (ratio > plRatio) {
			int maxSize2 = options.outWidth > options.outHeight ? options.outWidth : options.outHeight;
			int sampleSize2 = maxSize2 / maxSize;
			if (sampleSize2 <= 0)
				sampleSize2 = 1;
			int cw2 = options.outWidth / sampleSize2;
			int ch2 = options.outHeight / sampleSize2;

			int memUse = cw2 * ch2 * 4;
			if (memUse > Runtime.getRuntime().maxMemory() * predictMaxProportion) {
				maxPixel = options.outWidth > options.outHeight ? options.outWidth : options.outHeight;
			}
		}
		if (maxPixel > maxSize) {
			// Integer division sets the downsampling. Example: 4000 px with maxSize 1024 gives 3;
			// anything up to 1024 stays at 1.
			options.inSampleSize = maxPixel / maxSize;
		}
		if (options.inSampleSize < 1)
			options.inSampleSize = 1;

		Bitmap bmp = cn.garmevio.imagecore.ImageUtils.DecodeJpg(data, options.inSampleSize);
		byte[] bytes = null;
		if (bmp != null && !bmp.isRecycled()) {
			Matrix matrix = new Matrix();
			matrix.postRotate(degree);
			if (mirror) matrix.postScale(-1, 1);
			bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
			if (bmp != null && !bmp.isRecycled()) {
				float pictureRatio = 1.0f;
				int cropLeft = 0;
				int cropTop = 0;
				int pictureWidth = bmp.getWidth();
				int pictureHeight = bmp.getHeight();
				float margin = topDiff * 1.0f / mCameraViewHeight;
				if (pictureHeight > pictureWidth) {
					pictureRatio = pictureHeight * 1.0f / pictureWidth;
					cropTop = (int) (pictureHeight * margin);
					pictureHeight = (int) (pictureWidth * ratio);
				} else if (pictureHeight < pictureWidth) {
					pictureRatio = pictureWidth * 1.0f / pictureHeight;
					cropLeft = (int) (pictureWidth * margin);
					pictureWidth = (int) (pictureHeight * ratio);
				}

				// Exact float comparison; an exact match is encoded without cropping.
				if (pictureRatio == ratio) {
					bytes = cn.garmevio.imagecore.ImageUtils.JpgEncode(bmp, 100);
				} else {
					// The crop box is clamped to the bitmap so createBitmap gets valid bounds.
					if (cropLeft > bmp.getWidth()) cropLeft = 0;
					if (cropTop > bmp.getHeight()) cropTop = 0;
					if (cropLeft + pictureWidth > bmp.getWidth()) pictureWidth = bmp.getWidth() - cropLeft;
					if (cropTop + pictureHeight > bmp.getHeight()) pictureHeight = bmp.getHeight() - cropTop;
					Bitmap bmp2 = Bitmap.createBitmap(bmp, cropLeft, cropTop, pictureWidth, pictureHeight);

					if (bmp != null && !bmp.isRecycled()) bmp.recycle();
					if (bmp2 != null && !bmp2.isRecycled()) {
						bytes = cn.garmevio.imagecore.ImageUtils.JpgEncode(bmp2, 100);
					}
				}
			}
		}

		return bytes;
	}

	/**
	 * Only sets the flag; onDetectResult then starts forwarding faces again.
	 */
	public void isNeedFaceDetection() {
		isNeedFaceDetect = true;
	}

	/**
	 * Turns an NV21 frame into a Bitmap by compressing it to a quality-100 JPEG and decoding that
	 * again.
	 */
	public static Bitmap NV21ToRGBABitmap(byte[] data, int width, int height) {
		YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		image.compressToJpeg(new Rect(0, 0, width, height), 100, os);
		byte[] tmp = os.toByteArray();
		return BitmapFactory.decodeByteArray(tmp, 0, tmp.length);
	}

    /**
     * Builds and sets up the recorder for sticker mode: audio permission, output target, handler,
     * size and type, and a listener that forwards record states to the render thread. It ends by
     * preparing the first recording.
     */
    private void initMyRecord() {
        if (mRecordVideoEnable)
        {
            if (mRecordManager == null)
            {
                mRecordManager = new RecordManager(getContext());
            }
            if (mRecordManager != null)
            {
                try {
                    // Any failure of the permission check counts as no audio; a toast asks for the
                    // permission.
                    mAudioEnable = AudioPermissionChecker.hasRecordPermission(getContext());
                } catch (Throwable e) {
                    e.printStackTrace();
                    mAudioEnable = false;
                }

                if (!mAudioEnable)
                {
                    Toast.makeText(mContext, getResources().getString(R.string.camerapage_check_record_permission), Toast.LENGTH_SHORT).show();
                }
                // Third-party video goes to the caller's URI when one was given, otherwise to the
                // system video folder.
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

                // GIF clips record at 540x540 without audio; videos use the video size with audio
                // if permitted.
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

                mRecordManager.setOnRecordListener(new OnRecordListener() {

                    // Called when the recorder is ready. The muxer goes to the render thread,
                    // which moves to state 1. A too-short earlier press then resets the renderer
                    // and captures one frame instead.
                    @Override
                    public void onPrepare(final MediaMuxerWrapper mediaMuxerWrapper) {
                        if (mCameraRenderView != null) {
                            mCameraRenderView.runOnGLThread(new RenderRunnable() {
                                @Override
                                public void run(RenderThread renderThread) {
                                    if (renderThread != null) {
                                        renderThread.setMediaMuxerWrapper(mediaMuxerWrapper);
                                        renderThread.setRecordState(0);
                                        renderThread.setRecordState(1);
                                    }
                                }
                            });
                        }
                        if (mCanCaptureFrameAfterPrepare) {
                            mCanCaptureFrameAfterPrepare = false;
                            if (mCameraRenderView != null) {
                                mCameraRenderView.runOnGLThread(new RenderRunnable() {
                                    @Override
                                    public void run(RenderThread renderThread) {
                                        if (renderThread != null) {
                                            renderThread.setRecordState(0);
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
                    public void onStart(final MediaMuxerWrapper mediaMuxerWrapper) {
                        if (mCameraRenderView != null) {
                            mCameraRenderView.runOnGLThread(new RenderRunnable() {
                                @Override
                                public void run(RenderThread renderThread) {
                                    if (renderThread != null) {
                                        if (mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null && mCameraStickerControl.mShutterBtn.isInGIFMode()) {
                                            renderThread.setFrameTopPadding(mGifTopPaddingHeight);
                                        } else {
                                            renderThread.setFrameTopPadding(0);
                                        }
                                        renderThread.setDrawEndingEnable(false);
                                        renderThread.setRecordState(3);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onResume() {
                        if (mCameraRenderView != null) {
                            mCameraRenderView.runOnGLThread(new RenderRunnable() {
                                @Override
                                public void run(RenderThread renderThread) {
                                    if (renderThread != null) {
                                        renderThread.setRecordState(4);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onProgressChange(float progress) {
                        if (mCameraStickerControl != null) {
                            mCameraStickerControl.setProgress((int) progress);
                        }
                    }

                    @Override
                    public void onPause() {
                        if (mCameraRenderView != null) {
                            mCameraRenderView.runOnGLThread(new RenderRunnable() {
                                @Override
                                public void run(RenderThread renderThread) {
                                    if (renderThread != null) {
                                        renderThread.setRecordState(6);
                                    }
                                }
                            });
                        }
                    }

                    // Called when recording ends. A valid file opens the GIF editor or the video
                    // preview, with the page's sticker and filter ids. A valid stop without a path
                    // sets renderer state 7. An invalid stop restores the sticker-mode controls,
                    // then either captures a photo (short press) or prepares the next recording
                    // after 100 ms.
                    @Override
                    public void onStop(boolean valid, long duration, String outputPath) {
                        if (valid) {
                            if (outputPath == null) {
                                if (mCameraRenderView != null) {
                                    mCameraRenderView.runOnGLThread(new RenderRunnable() {
                                        @Override
                                        public void run(RenderThread renderThread) {
                                            if (renderThread != null) {
                                                renderThread.setDrawEndingEnable(false);
                                                renderThread.setRecordState(7);
                                            }
                                        }
                                    });
                                }
                            } else {
                                if (mCameraRenderView != null) {
                                    mCameraRenderView.runOnGLThread(new RenderRunnable() {
                                        @Override
                                        public void run(RenderThread renderThread) {
                                            if (renderThread != null) {
                                                renderThread.setRenderState(true);
                                            }
                                        }
                                    });
                                }

                                if (mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null && mCameraStickerControl.mShutterBtn.isInGIFMode()) {
                                }

                                if (mStickerSelectedView != null) {
                                    mStickerSelectedView.CloseUnlockView();
                                }

                                if (mCameraLayout != null) {
                                    mCameraLayout.CloseUnlockView();
                                }

                                if (mPageSite != null) {
                                    // Audio focus handling is turned off before leaving for the
                                    // editor or preview.
                                    CameraAudioFocus.setEnabled(false);
                                    if (mCurrentFilterRes != null) {
                                        CameraConfig.getInstance().saveData("cameraFilterId", mCurrentFilterRes.m_id);
                                    }

                                    if (mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null && mCameraStickerControl.mShutterBtn.isInGIFMode()) {
                                        HashMap<String, Object> params = new HashMap<>();
                                        params.put("mp4Path", outputPath);
                                        params.put("duration", (int) duration);
                                        params.put("frameList", mGifFrameList);
                                        params.put("videoWidth", mGifVideoWidth);
                                        params.put("videoHeight", mGifVideoHeight);
                                        params.put("width", mGifWidth);
                                        params.put("height", mGifHeight);
                                        params.put("res_id", mStickerId);

                                        if (mStickerTongJiId > 0) {
                                            params.put("res_tj_id", "" + mStickerTongJiId);
                                        }

                                        mPageSite.openGifEditPage(getContext(), params);
                                    } else {
                                        HashMap<String, Object> params = new HashMap<>();
                                        params.put("type", 1);
                                        params.put("bmp", mVideoBG);
                                        params.put("mp4_path", outputPath);
                                        params.put("width", mVideoWidth);
                                        params.put("height", mVideoHeight);
                                        params.put("color_filter_id", mCurrentFilterRes != null ? mCurrentFilterRes.m_id : 0);
                                        params.put("res_id", mStickerId);
                                        params.put("thirdParty", mIsThirdPartyVideo);
                                        if (mStickerTongJiId > 0) {
                                            params.put("res_tj_id", "" + mStickerTongJiId);
                                        }

                                        mIsStickerPreviewBack = true;
                                        mResetBrightnessDisable = true;

                                        // These sticker ids open their own preview page variants.
                                        if (mStickerId == 2364 || mStickerId == 2529 || mStickerId == 2530) {
                                            mPageSite.openVideoPreviewPage_ZhiCunXiu(getContext(), params);
                                        } else if (mStickerId == 38559) {
                                            mPageSite.openVideoPreviewPage_JiFanXi(getContext(), params);
                                        } else {
                                            mPageSite.openVideoPreviewPage(getContext(), params);
                                        }
                                    }
                                }
                            }
                        } else {
                            if (mCameraStickerControl != null) {
                                mCameraStickerControl.setProgress(0);
                                mCameraStickerControl.ResetModeState();

                                if (mCameraStickerControl.mShutterBtn != null && mCameraStickerControl.mShutterBtn.isInGIFMode()) {
                                    showMsgToast(getResources().getString(R.string.camerapage_record_video_invalid_tip), Gravity.CENTER);
                                }
                            }

                            if (mCameraTopControl != null) {
                                mCameraTopControl.SetSettingBtnVisible(true);
                                mCameraTopControl.SetSwitchBtnVisible(true);
                                if (mCameraTopControl != null && mCameraTopControl.GetBeautySettingState()) {
                                    mCameraTopControl.SetBeautySettingBtnVisible(true);
                                }
                            }

                            if (mCameraBottomControl != null) {
                                mCameraBottomControl.setShutterBtnType(1);
                                mCameraBottomControl.setPageCloseBtnVisible(false);
                                mCameraBottomControl.setChangePageModeBtnVisible(true);
                                mCameraBottomControl.setBtnVisibleOnRecord(true);
                            }

                            // Marks a very short attempt, such as 300 ms, for single-frame
                            // capture; third-party video callers never get the photo.
                            if (!valid && outputPath == null && duration > 0 && duration < 500 && !mCanCaptureFrameAfterPrepare) {
                                // a too short recording outside GIF mode is taken as a photo instead
                                if (mCameraStickerControl == null || mCameraStickerControl.mShutterBtn == null || !mCameraStickerControl.mShutterBtn.isInGIFMode()) {
                                    if (!mIsThirdPartyVideo) {
                                        mCanCaptureFrameAfterPrepare = true;
                                    }
                                }
                            }

                            // The renderer returns to state 0 and, 50 ms later, one frame is
                            // captured as the photo.
                            if (mCanCaptureFrameAfterPrepare) {
                                mCanCaptureFrameAfterPrepare = false;
                                if (mCameraRenderView != null) {
                                    mCameraRenderView.runOnGLThread(new RenderRunnable() {
                                        @Override
                                        public void run(RenderThread renderThread) {
                                            if (renderThread != null) {
                                                renderThread.setRecordState(0);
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

                prepareRecord(0);
            }
        }
    }
    /**
     * Sets the state to idle at once, then prepares the recorder after delay milliseconds. A
     * failed prepare is only logged.
     */
    private void prepareRecord(int delay)
    {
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
        }, delay);
    }
    /**
     * Per preview frame: the first sends message 4, the third hides the white mask, pending
     * renderer params are pushed, and the first frame after a camera change unlocks the buttons
     * and resumes detection.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera)
    {
        if(!isFirstInit)
        {
            isFirstInit = true;
            mPageHandler.sendEmptyMessage(4);
        }

        if(mSkipInitFrame > 0 && mEmptyMask != null)
        {
            mSkipInitFrame--;
            if(mSkipInitFrame == 0)
            {
                mPageHandler.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        mEmptyMask.setVisibility(View.GONE);
                    }
                });
            }
        }

        if(mCanSetRendererParams)
        {
            mCanSetRendererParams = false;
            requestRendererParams(false);
        }

        if(mCameraIsChange)
        {
            mCameraIsChange = false;

            mCameraLayout.setButtonClickable(!isPatchMode);

            mCurrentPreviewSize = null;
            mFocusRatio = 0f;
            mIsPauseDetect = false;
        }
    }

    /**
     * Receives face detection results. When no camera change or calibration is running, faces go
     * to StickersManager. In photo mode the first face also drives the overlay and the voice
     * guidance, which takes the picture when the face is centred. Otherwise stickers get faces
     * only during a capture and the overlay is cleared.
     */
    @Override
    public void onDetectResult(final ArrayList<PocoFace> faces , final int width , final int height)
    {
        if(!mCameraIsChange && !isSwitchCamera && !isPatchMode  && isNeedFaceDetect && !pauseFaceDetect) {
            StickersManager.getInstance().setFacesData(faces);
            if(mOpenedFromPage != 3) {
                if (mPageHandler != null) {
                    mPageHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            RectF[] facesRectData = null;

                            if (faces != null && !faces.isEmpty()) {
                                if(mFaceRectView == null)
                                    facesRectData = new RectF[1];
                                else
                                    facesRectData = new RectF[faces.size()];
                                // Each RectF stores x, y, width and height in its left, top, right
                                // and bottom slots, scaled from normalised face coordinates. At
                                // most five faces are used, and only one when there is no face
                                // overlay view.
                                for (int i = 0; i < facesRectData.length && i < 5; i++)
                                {
                                    PocoFace pocoFace = faces.get(i);
                                    if (pocoFace != null && pocoFace.getRect() != null) {
                                        facesRectData[i] = new RectF(pocoFace.getRect().left * width,
                                                pocoFace.getRect().top * height,
                                                (pocoFace.getRect().right - pocoFace.getRect().left) * width,
                                                (pocoFace.getRect().bottom - pocoFace.getRect().top) * height);
                                    }
                                }
                            }

                            RectF rectF = null;
                            int cpx = 0;
                            int cpy = 0;

                            if(mOpenedFromPage != 3 && facesRectData != null) {
                                if (facesRectData != null && facesRectData.length > 0 && facesRectData[0] != null) {
                                    rectF = facesRectData[0];
                                    // Because right and bottom hold the width and height, these
                                    // give the face centre.
                                    cpx = (int) (rectF.left + rectF.right / 2f);
                                    cpy = (int) (rectF.top + rectF.bottom / 2f);
                                }
                                mFaceCount = facesRectData.length;
                            } else {
                                mFaceCount = 0;
                            }

                            if (mFaceRectView != null) {
                                mFaceRectView.setFaceDegree(mFaceRotateDegree);
                                if (mOpenedFromPage == 1) {
                                    mFaceRectView.setFaceFocusType(1);
                                }else{
                                    mFaceRectView.setFaceFocusType(0);
                                }
                                if (mFaceCount == 0)
                                    mFaceRectView.clearAll();
                                else {
                                    mFaceRectView.setFaceData(facesRectData);
                                }
                            }

                            // Voice guidance runs only for camera id 0 with faceGuideTakePicture
                            // on. It plays sounds 2, 4, 3 or 5 when the centre is in the left,
                            // right, top or bottom third. Example: width 1080 and x 300 plays 2. A
                            // centred face with no sound playing triggers the auto capture.
                            if (mCameraSound != null && rectF != null && (rectF.right != 0 && rectF.bottom != 0) && mCurrentCameraId == 0 && !mCameraIsChange && CameraConfig.getInstance().getBoolean("faceGuideTakePicture")) {
                                CameraAudioFocus.requestMusicFocus(getContext());
                                if (cpx < (mCameraViewWidth / 3 )) {
                                    mCameraSound.play(0, 2);
                                }
                                else if (cpx > (mCameraViewWidth / 3 * 2)) {
                                    mCameraSound.play(0, 4);
                                }
                                else if(cpy < (mCameraViewHeight / 3)) {
                                    mCameraSound.play(0, 3);
                                }
                                else if (cpy > (mCameraViewHeight / 3 * 2)) {
                                    mCameraSound.play(0, 5);
                                }
                                else if(!mCameraSound.playing) {
                                    takePictureAfterFaceDetectSuccess();
                                }
                            }
                        }
                    });
                }
            }
        } else {
            if(doTakePicture && !isNeedFaceDetect) {
                StickersManager.getInstance().setFacesData(faces);
            } else {
                StickersManager.getInstance().setFacesData(null);
            }
            if (mFaceRectView != null) {
                mPageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mFaceRectView.clearAll();
                    }
                });
            }
        }
    }






    @Override
    public void onShutter() {
    }





    /**
     * Creates the countdown view once, centred horizontally. Its top is set so it sits in the
     * middle of a 4:3 area as wide as the screen.
     */
    private void initTimerWidget() {
        if(mCountDownView == null) {
            mCountDownView = new CountDownView(getContext());
            RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(ShareData.getRealPixel_720P(148), ShareData.getRealPixel_720P(148));
            rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rParams.topMargin = (int) (((ShareData.getScreenW() * 4f / 3f) - ShareData.getRealPixel_720P(148)) / 2f);
            mCameraLayout.addView(mCountDownView, rParams);
        }
    }

    /**
     * 不允许录制视频时弹出提示框
     */
    private boolean checkCanRecordVideo(MemoryTipDialog.OnDialogClick callback){
        boolean result = false;
        if(!mRecordVideoEnable){
            MemoryTipDialog.Builder builder = new MemoryTipDialog.Builder(mContext);
            builder.setMessage(R.string.camerapage_camera_open_sticker_record_tips);
            builder.setPositiveButton(R.string.camerapage_camera_open_sticker_record_tips_ensure, callback);
            builder.show();

        }else{
            result = true;
        }
        return result;
    }

    /**
     * True only when the framework's top page is a CameraPageV2.
     */
    private boolean checkIsCurrentPage(){
        boolean result;
        IPage page = Framework.GetTopPage();
        if (page != null && page instanceof CameraPageV2) {
            result = true;
        }else {
            result = false;
        }
        return result;
    }

    /**
     * Auto capture after voice guidance: the buttons are locked, sound 1 plays and the picture is
     * taken 3.2 seconds later. It is ignored while another capture is running.
     */
    private void takePictureAfterFaceDetectSuccess(){
        if(!doTakePicture)
        {
            if (mCameraLayout != null) {
                mCameraLayout.setButtonClickable(false);
            }
            TongJi2.AddCountByRes(getContext(), R.integer.拍照_语音导航_自动拍);
            if (mCameraSound != null) {
                mCameraSound.timerPeriod = 10000;
                mCameraSound.play(0, 1);
            }
            if (mPageHandler != null) {
                mPageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CameraHandler cameraHandler = RenderHelper.getCameraHandler();
                        if (cameraHandler != null) {
                            if(!mIsFilterBeautifyProcess) {
                                cameraHandler.takeOnePicture();
                            } else{
                                cameraHandler.takeOnePicture2();
                            }
                        }
                    }
                }, 3200);
            }
        }
    }

    /**
     * Switches between photo and sticker modes, or reopens for a GIF/video switch. It then sets
     * the controls, ratio, preview size, flash and renderer state for the new mode. It returns
     * true only when the camera is reopened. Without recording support it only shows the dialog,
     * and it does nothing during a capture, before the last reopen has finished, or while
     * recording.
     */
    @Override
    public boolean onChangePageMode(){
        boolean result = false;
        if(!mRecordVideoEnable){
            checkCanRecordVideo(null);
        }else if(!doTakePicture && mSwitchCameraEnable && (mOpenedFromPage != 3 || mRecordState == 0)){
            releaseStickerSound();
            mIsPauseDetect = true;
            if(mOpenedFromPage == 0){
                mOpenedFromPage = 3;
                mStickerId = -2;
                TongJi2.AddCountByRes(getContext(), R.integer.拍照_切换到动态贴纸);
            }else if(!mGifUseNewSize || !mIsChangeMode){
                mOpenedFromPage = 0;
                TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_返回美颜拍照);
            }
            if(mCameraLayout != null){
                mCameraLayout.SetUIEnable(false);
            }
            initViewStateByParams();
            float viewRatio = 1.3333334F;
            if(mCameraLayout != null){
                if(mOpenedFromPage == 0){
                    if(CameraConfig.getInstance().getInt("previewRatio") == 0){
                        mCurrentRatio = 1.3333334F;
                    }else{
                        mCurrentRatio = 1.0F;
                    }
                    mFilterRatio = mCurrentRatio;
                }else if(mGifUseNewSize && mIsGifMode){
                    mFilterRatio = 1.0F;
                }else if(mVideoHeight * 1.0F / mVideoWidth == 1.3333334F){
                    mFilterRatio = 1.3333334F;
                    viewRatio = 1.3333334F;
                }else{
                    mFilterRatio = 1.7777778F;
                    viewRatio = 1.7777778F;
                }
                mUpCutHeight = mRatioBgView.getTopBgHeight();
                mCameraTopControl.SetBgBtnType(mRatioBgView.getRatio());
                mPreviewView.changePreviewRatio(viewRatio, mFilterRatio);
                //动态贴纸下处于GIF状态
                if(mOpenedFromPage == 3 && mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null
                        && mCameraStickerControl.mShutterBtn.isInGIFMode()){
                    mIsGifMode = true;
                    mGifTopPaddingHeight = mCameraLayout.setGifTitleViewVisible(true);
                    mFilterRatio = 1.0F;
                    mUpCutHeight = mGifTopPaddingHeight;
                }
            }
            mCameraIsChange = true;
            // The camera is reopened only when the buttons are clickable or calibration is active;
            // otherwise detection resumes and false is returned.
            if(!isPatchMode && !mCameraLayout.isButtonClickable()){
                mIsPauseDetect = false;
            }else{
                mCameraLayout.setButtonClickable(false);
                StickersManager.getInstance().setFacesData(null);
                StickersManager.getInstance().setFaceData(null);
                CameraHandler cameraHandler = RenderHelper.getCameraHandler();
                if(cameraHandler != null){
                    if(mOpenedFromPage == 0){
                        mCameraViewWidth = ShareData.getScreenW();
                        // Example for a 1080 px screen: 1080 x 4/3 = 1440 for photos, 1080 x
                        // 640/480 = 1440 for GIF, and 1080 x 960/540 = 1920 for video.
                        mCameraViewHeight = (int)(mCameraViewWidth * 1.3333334F);
                        cameraHandler.setPreviewSize(mCameraViewWidth, mCameraViewHeight);
                        cameraHandler.setPictureSize(mCameraViewWidth, mCameraViewHeight);
                    }else if(mOpenedFromPage == 3){
                        if(mGifUseNewSize && mIsGifMode){
                            mCameraViewWidth = ShareData.getScreenW();
                            mCameraViewHeight = (int)(mCameraViewWidth * (mGifPreviewHeight * 1.0F / mGifPreviewWidth));
                            cameraHandler.setPreviewSize(mGifPreviewWidth, mGifPreviewHeight, 0);
                        }else{
                            mCameraViewWidth = ShareData.getScreenW();
                            mCameraViewHeight = (int)(mCameraViewWidth * (mVideoHeight * 1.0F / mVideoWidth));
                            cameraHandler.setPreviewSize(mVideoWidth, mVideoHeight, 0);
                        }
                    }
                    cameraHandler.reopenCamera();
                    // Stays false until onCameraOpen, which blocks another mode change.
                    mSwitchCameraEnable = false;
                    RenderHelper.sCameraIsChange = true;
                    final int preDegree = getPreviewPatchDegree();
                    cameraHandler.setPreviewOrientation(preDegree);
                    if(mCameraRenderView != null){
                        mCameraRenderView.queueEvent(new RenderRunnable() {
                            @Override
                            public void run(RenderThread renderThread) {
                                if(renderThread != null && renderThread.getFilterManager() != null){
                                    renderThread.getFilterManager().setPreviewDegree(preDegree, isFront);
                                    renderThread.getFilterManager().setStickerEnable(mOpenedFromPage == 3);
                                    renderThread.getFilterManager().setRatioAndOrientation(1.0F / mFilterRatio, mScreenOrientation, mUpCutHeight);
                                }
                            }
                        });
                    }
                }
                mFocusRatio = 0.0F;
                if(mOpenedFromPage == 0){
                    int flashMode = CameraConfig.getInstance().getInt("flashMode");
                    mCurrentFlashMode = CameraConfig.FlashMode.getMode(flashMode);
                }else if(mOpenedFromPage == 3){
                    mCurrentFlashMode = "off";
                }
                if(cameraHandler != null){
                    cameraHandler.setFlashMode(mCurrentFlashMode);
                }
                mTouchMode = 0;
                mIsPauseDetect = false;
                if(mPageHandler != null){
                    // The UI is re-enabled 1 second after the reopen.
                    mPageHandler.sendEmptyMessageDelayed(13, 1000);
                }
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns true when PocoDetector says the face SDK is not valid for today, which makes message
     * 4 show the update dialog.
     */
    private boolean checkSDKValid(){
        boolean result = false;
        boolean isValidSDK = PocoDetector.detectFaceSdkIsValid(new Date());
        if(!isValidSDK){
            result = true;
        }
        return result;
    }

    /**
     * Builds the update dialog once. Cancelling or "later" both continue the startup through
     * appUpdateCancelFlow.
     */
    private void showAppUpdateTips(){
        if(mAppUpdateTips == null){
            mAppUpdateTips = new SdkOutDatedDialog((Activity) getContext());
            mAppUpdateTips.SetSubText(getContext().getString(R.string.camerapage_sdk_out_of_date_tip_msg));
            mAppUpdateTips.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    appUpdateCancelFlow();
                }
            });

            mAppUpdateTips.setCallback(new SdkOutDatedDialog.SdkDialogCallback() {
                @Override
                public void updateNow() {
                    //去应用市场-更新应用
                    try{
                        // Opens this app's store page; any failure shows a toast saying no store
                        // is installed.
                        Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(it);
                    } catch(Throwable e){
                        e.printStackTrace();
                        Toast.makeText(getContext(), getResources().getString(R.string.not_installed_app_store), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void updateLater() {
                    appUpdateCancelFlow();
                }
            });
        }

        if(!mAppUpdateTips.isDialogShowing()){
            mAppUpdateTips.show();
        }
    }

    /**
     * Finishes the camera-ready steps that message 4 skipped for the update dialog: re-enable the
     * UI after 600 ms, mark the guide shown, update the beauty icon, then continue either
     * calibration or the tailor-made guide.
     */
    private void appUpdateCancelFlow(){
        //应用更新提示框关闭后，重新打开UI
        if(mPageHandler != null){
            mPageHandler.sendEmptyMessageDelayed(13, 600);
        }else{
            if(mCameraLayout != null && !mCameraLayout.IsUIEnable()){
                mCameraLayout.SetUIEnable(true);
            }
        }
        if(mTailorConfig != null && mTailorConfig.isShowGuide()){
            mTailorConfig.setGuideTag();
            mTailorConfig.saveTag();
        }
        //更新修身tab状态
        if(mCameraTopControl != null && mTailorConfig != null && mTailorConfig.isShowNewLogo()){
            mCameraTopControl.UpdateBeautyIcon();
        }
        //需要视情况 需要打开修身引导
        if(isPatchMode){
            //直接走后续流程
            if(mCameraLayout != null){
                mCameraLayout.setButtonClickable(false);
            }
            onClickCameraPatch();
        }else{
            checkTailorShowFlow();
        }
    }
    /**
     * Receives frames from the render thread in sticker mode. Type 1 is a captured photo that is
     * flipped, watermarked and opened in the preview page. Type 2 feeds the GIF frame saver
     * thread. Any other type becomes the video background image. Empty data or a zero size is
     * ignored.
     */
    @Override
    public void onCaptureFrame(final int frameType, final IntBuffer data, final int width, final int height) {
        if(data != null && width != 0 && height != 0){
            if(frameType == 1){
                mPageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bmp = null;
                        System.gc();
                        Bitmap temp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        temp.copyPixelsFromBuffer(data);

                        if(temp != null && !temp.isRecycled()) {
                            Matrix mt = new Matrix();
                            // The frame comes with its rows in reverse order, so a vertical flip
                            // makes it upright.
                            mt.postScale(1, -1);
                            bmp = Bitmap.createBitmap(temp, 0, 0, width, height, mt, true);
                            temp.recycle();
                        }

                        if(bmp != null && !bmp.isRecycled()) {
                            Bitmap watermark = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sticker_photo_watermark);
                            bmp = PhotoMark.drawVideoWaterMark(bmp, watermark, true);
                            if (!watermark.isRecycled()) {
                                watermark.recycle();
                                System.gc();
                            }
                            if (mStickerSelectedView != null) {
                                mStickerSelectedView.CloseUnlockView();
                            }
                            if (mCameraLayout != null) {
                                mCameraLayout.CloseUnlockView();
                            }
                            if (mPageSite != null) {
                                if (mCurrentFilterRes != null) {
                                    CameraConfig.getInstance().saveData("cameraFilterId", mCurrentFilterRes.m_id);
                                }
                                if (mPageSite.m_myParams != null) {
                                    // Tells the site which page this is for the return trip.
                                    mPageSite.m_myParams.put("lastPageId", 32);
                                }
                                HashMap<String, Object> params = new HashMap<String, Object>();
                                params.put("type", 0);
                                params.put("bmp", bmp);
                                params.put("res_id", mStickerId);
                                if (mStickerTongJiId > 0) {
                                    params.put("res_tj_id", "" + mStickerTongJiId);
                                }

                                mIsStickerPreviewBack = true;
                                mResetBrightnessDisable = true;
                                if(mStickerId == 2364 || mStickerId == 2529 || mStickerId == 2530){
                                    mPageSite.openVideoPreviewPage_ZhiCunXiu(getContext(), params);
                                }else if(mStickerId == 38559){
                                    mPageSite.openVideoPreviewPage_JiFanXi(getContext(), params);
                                } else{
                                    mPageSite.openVideoPreviewPage(getContext(), params);
                                }
                            }
                        }
                    }
                });
            } else if(frameType == 2){ //处于GIF拍照状态
                // The saver thread is started on the first GIF frame and signalled on later ones.
                // It keeps reading the buffer and size captured when it was created.
                if(mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null && mCameraStickerControl.mShutterBtn.isInGIFMode()){
                    mCanSaveGifFrame = true;
                    if(mSaveGifFrameThread != null){
                        synchronized (mSaveGifFrameThread){
                            mSaveGifFrameThread.notify();
                        }
                    }
                    if(mSaveGifFrameThread == null || !mSaveGifFrameThread.isAlive()){
                        mSaveGifFrameThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Loops until mQuitSaveThread is set or onClose interrupts the thread.
                                // Each pass either copies one ready frame into mGifFrameList or
                                // waits for the next notify.
                                while(!mQuitSaveThread && !Thread.currentThread().isInterrupted()){
                                    if(mCanSaveGifFrame){
                                        mCanSaveGifFrame = false;
                                        Bitmap bmp = null;
                                        Bitmap temp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                        try {
                                            // Rewinding lets the same buffer be read for each new
                                            // frame.
                                            data.rewind();
                                            temp.copyPixelsFromBuffer(data);

                                            if(temp != null && !temp.isRecycled()) {
                                                Matrix mt = new Matrix();
                                                mt.postScale(1, -1);
                                                bmp = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), mt, true);
                                                temp.recycle();
                                            }
                                            if(bmp != null && !bmp.isRecycled()) {
                                                if (mGifFrameList == null) {
                                                    mGifFrameList = new ArrayList<Bitmap>();
                                                }
                                                mGifFrameList.add(bmp);
                                            }
                                        } catch(Throwable e){

                                        }
                                    }else{
                                        //线程等待
                                        if(mSaveGifFrameThread != null){
                                            // Waits on the thread object itself, which the frame
                                            // callback notifies inside the same lock.
                                            synchronized (mSaveGifFrameThread){
                                                try {
                                                    mSaveGifFrameThread.wait();
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        });
                        mSaveGifFrameThread.start();
                    }
                }
            }
            else{
                // Scales the frame to the video size when it differs, then flips it upright and
                // keeps it as the video background.
                mPageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bmp = null;
                        System.gc();
                        Bitmap temp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        temp.copyPixelsFromBuffer(data);
                        //缩放到视频尺寸
                        if(temp != null && !temp.isRecycled() && (temp.getWidth() != mVideoWidth || temp.getHeight() != mVideoHeight)){
                            bmp = Bitmap.createScaledBitmap(temp, mVideoWidth, mVideoHeight, true);
                            temp.recycle();
                            temp = bmp;
                            bmp = null;
                        }
                        if(temp != null && !temp.isRecycled()){
                            Matrix mt = new Matrix();
                            mt.postScale(1, -1);

                            bmp = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), mt, true);
                            temp.recycle();
                        }
                        mVideoBG = bmp;
                    }
                });
            }
        }
    }









    /********** 美颜调整 beg **********/
    private void checkTailorShowFlow(){
        //patch 模式下不执行
        if(isPatchMode){
            return;
        }
        if(mTailorConfig != null && !mHideBeautySetting){
            //直接从三方进入的不显示
            if(mTailorConfig.isShowGuide()){
                if(mIsThirdPartyPicture || mIsThirdPartyVideo){
                    if(mCameraTopControl != null){
                        mCameraTopControl.UpdateBeautyIcon();
                    }
                }else{
                    //显示美颜引导
                    if(mIsDoingAnim){
                        if(mPageHandler != null){
                            mPageHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showTailorMadeTipsView();
                                }
                            }, 250);
                        }
                    }else{
                        showTailorMadeTipsView();
                    }
                }
            }else if(isTailorMadeSetting && mOpenedFromPage == 0){ //只在拍照页生效
                //直接显示面板
                updateTailorTag();
                if(mCameraTopControl != null){
                    mCameraTopControl.UpdateBeautyIcon();
                }
                if(mIsDoingAnim){
                    if(mPageHandler != null){
                        mPageHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showTailorMadeView(false);
                            }
                        }, 250);
                    }
                }else{
                    showTailorMadeView(false);
                }
            }
        }

    }

	/**
	 * Back key handling. It is ignored during capture or the opening animation. An open tailor
	 * panel, unlock view or sticker page is closed first. Sticker mode then returns to photo mode
	 * unless the page is single-mode or may close, and otherwise the page closes.
	 */
	@Override
	public void onBack()
	{
		if(!doTakePicture  && (!mHasOpenAnim || !mIsDoingAnim)) {
			if((mBeautySettingView == null || !mBeautySettingView.isTailorMadeAlive())
					&& (mCameraLayout == null || !mCameraLayout.CloseUnlockView())
					&& (mStickerSelectedView == null || !mStickerSelectedView.CloseUnlockView())
					&& (mCameraStickerControl == null || !mCameraStickerControl.CloseOpenedPage()))
			{
				if(mOpenedFromPage == 3 && !mIsOnlyOneMode && !mCanClosePage) {
					onBackBtnClick();
                }
				else {
					if(mCameraBottomControl != null) {
						mCameraBottomControl.addStickerOperateTip(false);
                    }
					if(mFaceRectView != null) {
						mFaceRectView.setDrawEnable(false);
                    }
					closePage(mHasOpenAnim);
				}
			}
		}
	}

	@Override
	public void onStop()
	{
	}

	/**
	 * Releases capture resources when another page comes to the front. The recorder is destroyed,
	 * stickers are turned off in sticker mode, the render view pauses and recycleResource undoes
	 * brightness, flash, sound and listeners.
	 */
	@Override
	public void onPause()
	{
		mIsPauseDetect = true;
		
		if(mRecordManager != null) {
			mRecordManager.destroy();
        }
		pauseStickerSound();
		// Shutter modes 4 and 5 are reset so the control does not resume half way.
		switch(mCameraStickerControl.GetShutterMode()) {
			case 4:
			case 5:
				mCameraStickerControl.ResetModeState();
				mTouchMode = 0;
				break;
		}

		if(mOpenedFromPage == 3 && mCameraRenderView != null) {
			if(mPageHandler != null) {
				mPageHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						StickersManager.getInstance().setFacesData(null);
					}
				});
			}
			setStickerEnable(false, 0);
		}
		if(mCameraRenderView != null) {
			mCameraRenderView.onPause();
		}
		recycleResource();

		TongJiUtils.onPagePause(getContext(), R.string.拍照);
	}

	@Override
	public void onDestroy()
	{
	}

	@Override
	public void onStart()
	{
	}

	/**
	 * Undoes onPause. In sticker mode the shape filter and stickers are applied again after 500
	 * ms, once the renderer is running.
	 */
	@Override
	public void onResume()
	{
		mIsResume = true;
		if(mCameraRenderView != null) {
			mCameraRenderView.onResume();
		}
		resumeStickerSound();

		resumeResource();
		mIsPauseDetect = false;

		if(mOpenedFromPage == 3 && mCameraRenderView != null) {
			mCameraRenderView.queueEvent(new RenderRunnable()
			{
				@Override
				public void run(RenderThread renderThread)
				{
					if(renderThread != null && renderThread.getFilterManager() != null && mShapeTypeId > 0) {
						renderThread.getFilterManager().changeShapeFilter(mShapeTypeId);
					}
				}
			}, 500);
			setStickerEnable(true, 500);
		}

		TongJiUtils.onPageResume(getContext(), R.string.拍照);
	}

	/**
	 * Runs when the page is removed. An open unlock view is closed instead and nothing else
	 * happens. Otherwise the state for a later page back is saved into m_myParams and the render
	 * view, recorder, sounds, dialogs and view references are released. The GIF saver thread is
	 * interrupted.
	 */
	@Override
	public void onClose()
	{
		if(mCameraStickerControl != null)
		{
			mCameraStickerControl.CheckTag4UserTips();
		}

		if((mStickerSelectedView == null || !mStickerSelectedView.CloseUnlockView())
			&& (mCameraLayout == null || !mCameraLayout.CloseUnlockView()))
		{
			if(mCameraRenderView != null) {
				mCameraRenderView.runOnGLThread(new RenderRunnable()
				{
					@Override
					public void run(RenderThread renderThread)
					{
						if(renderThread != null) {
							renderThread.setRenderState(true);
						}
					}
				});
            }

			if(mAppUpdateTips != null)
			{
				if(mAppUpdateTips.isDialogShowing()) {
					mAppUpdateTips.hide();
                }
				mAppUpdateTips.setCallback((SdkOutDatedDialog.Callback)null);
				mAppUpdateTips.setOnCancelListener(null);
				mAppUpdateTips = null;
			}
			if(mCameraStickerControl != null)
			{
				mCameraStickerControl.setShowLimitResViewListener(null);
				mCameraStickerControl.ClearMemory();
			}
			DownloadMgr.getInstance().RemoveDownloadListener(mDownloadListener);
			mDownloadListener = null;

			if(mRecordManager != null)
			{
				mRecordManager.setMessageHandler(null);
				mRecordManager.setOnRecordListener(null);
				mRecordManager.destroy();
				mRecordManager = null;
			}
			if(mStickerSoundManager != null)
			{
				mStickerSoundManager.setMediaPlayerListener(null);
				mStickerSoundManager.clearAll(getContext());
				mStickerSoundManager = null;
			}

            // SetData reads these five keys when the page is opened again.
            if(mPageSite != null && mPageSite.m_myParams != null) {
                mPageSite.m_myParams.put("isPageBack", true);
                mPageSite.m_myParams.put("lastPageMode", mOpenedFromPage);
                mPageSite.m_myParams.put("exposureValue", mCurrentExposureValue);
                mPageSite.m_myParams.put("isGifMode", mIsGifMode);
                mPageSite.m_myParams.put("isStickerPreviewBack", mIsStickerPreviewBack);
            }

			isPageClose = true;
			if(mCameraRenderView != null) {
				mCameraRenderView.onPause();
				mCameraRenderView.onDestroy();
			}
			recycleResource();
			if(mBrightnessUtils != null)
			{
				mBrightnessUtils.destroyContext();
				mBrightnessUtils = null;
			}
			if(mCameraLayout != null)
			{
				mCameraLayout.setCameraControlListener(null);
				mCameraLayout.setWaitDialogShow(false);
				mCameraLayout.clearAll();
			}
			mCameraLayout = null;
			mCameraTopControl.setCameraControlListener(null);
			mCameraTopControl.clearAll();
			mCameraBottomControl.addStickerOperateTip(false);
			mCameraBottomControl.setCameraControlListener(null);
			mCameraBottomControl.clearAll();
			mRatioBgView.clearAll();
			
			
			
			mCameraStickerControl = null;
			mStickerSelectedView = null;
			mCameraRenderView = null;
			mSurfaceView = null;
			mCameraTopControl = null;
			mCameraBottomControl = null;
			mFaceRectView = null;
			mFocusRectView = null;
			mCameraPopSetting = null;
			mPageHandler = null;
			mContext = null;
			mPageSite = null;
            mCameraPermissionHelperUrl = null;
			mOnQuickSettingListener = null;

			// sticker
			if(mSaveGifFrameThread != null && mSaveGifFrameThread.isAlive())
			{
				mSaveGifFrameThread.interrupt();
				mSaveGifFrameThread = null;
			}

            StickersManager.getInstance().clearAll();
			CameraConfig.getInstance().clearAll();
			TongJiUtils.onPageEnd(getContext(), R.string.拍照);
		}
	}

	/**
	 * Handles returning from another page; siteID selects which one. Each branch undoes the pause
	 * that leaving caused, and some refresh filters or credits.
	 */
	@Override
	public void onPageResult(int siteID, HashMap<String, Object> params)
	{
		super.onPageResult(siteID, params);

		mIsPageResult = true;
		doTakePicture = false;
		isPatchMode = false;
		// Site 65 unlocks the buttons, restores the flash and resumes face detection.
		if(siteID == 65) {
			mCameraLayout.setButtonClickable(true);
			CameraHandler cameraHandler = RenderHelper.getCameraHandler();
			if(cameraHandler != null) {
				cameraHandler.setFlashMode(mCurrentFlashMode);
            }
			pauseFaceDetect = false;
		}
		else if(siteID == 14 || siteID == 44 || siteID == 41)
		{
			CameraConfig.getInstance().initAll(getContext());
			// 更新页面
			onResume();
			if(mStickerSelectedView != null) {
				mStickerSelectedView.UpdateCredit();
            }
			if(mCameraLayout != null) {
				mCameraLayout.updateCredit();
            }
		}
		else if(siteID == 9) {
			showCameraPermissionHelper(true);
		}
		else if(siteID == 81)
		{
			onResume();
			if(params != null)
			{
				boolean isChange = false;
				Object o = params.get("is_change");
				if(o instanceof Boolean)
				{
					isChange = (boolean) o;
				}

				if(isChange)
				{
					if(mCameraLayout != null)
					{
						mCameraLayout.updateCameraFilterRecyclerData();
						if(mCurrentFilterRes != null)
						{
							mCameraLayout.setFilterUri(mCurrentFilterRes.m_id, false);
						}
						else
						{
							// With no current filter, -12 is passed as the filter id.
							mCameraLayout.setFilterUri(-12, false);
						}
					}
				}
			}
		}
		else if(siteID == 80)
		{
			onResume();

			// A nonzero integer material_id selects that filter after the list is refreshed.
			if(params != null && params.get("material_id") != null && params.get("material_id") instanceof Integer)
			{
				int id = (int) params.get("material_id");
				if(id != 0 && mCameraLayout != null)
				{
					mCameraLayout.updateCameraFilterRecyclerData();
					mCameraLayout.setFilterUri(id, true);
				}
			}
		}
		else if(siteID == 45)
		{
			onResume();

			if(mPageHandler != null) {
				mPageHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						if(mCurrentFilterRes != null) {
							setColorFilter(mCurrentFilterRes);
                        }
					}
				});
            }
		}
	}

	/**
	 * Pauses face detection while an activity result is being handled and leaves the result for
	 * others.
	 */
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		pauseFaceDetect = true;

		return false;
	}

	/**
	 * Maps hardware keys to camera actions and returns true to consume them. All keys are consumed
	 * for 2000 ms after opening. If the clock moved backwards, the start time is set 1.5 seconds
	 * ahead, so keys wait about 3.5 seconds.
	 */
	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event)
	{
		boolean ret = true;

		if(System.currentTimeMillis() - pageOpenTime < 0) {
			pageOpenTime = System.currentTimeMillis() + 1500;
        }

		if(System.currentTimeMillis() - pageOpenTime >= 2000) {
			switch(keyCode)
			{
				case KeyEvent.KEYCODE_VOLUME_UP:
				case KeyEvent.KEYCODE_VOLUME_DOWN:
				{
					// Volume keys are swallowed while a sticker recording runs.
					if(mOpenedFromPage == 3 && mRecordState == 5) {
						break;
					}

					// A sticker with sound, or an open unlock view, leaves the volume keys working
					// as volume keys.
					if(mHasStickerSound) {
						ret = super.onActivityKeyDown(keyCode, event);
                    }
					else if(mCameraLayout != null && mCameraLayout.isShowUnlockView()) {
						ret = super.onActivityKeyDown(keyCode, event);
                    }
					else if(mStickerSelectedView != null && mStickerSelectedView.isShowUnlockView()) {
						ret = super.onActivityKeyDown(keyCode, event);
                    }
					else if(!isPatchMode && (mCameraLayout != null && mCameraLayout.isButtonClickable() || doTakePicture))
					{
						if(mBeautySettingView == null || !mBeautySettingView.isTailorMadeAlive()) {
							onClickShutter();
                        }
					}
				}
				break;
				// The camera key and unknown keys fire the shutter in the same conditions as the
				// volume keys.
				case KeyEvent.KEYCODE_UNKNOWN:
				case KeyEvent.KEYCODE_CAMERA:
				{
					if(!isPatchMode && (mCameraLayout.isButtonClickable() || doTakePicture)) {
						onClickShutter();
                    }
				}
				break;
				// Power and focus keys are consumed without action.
				case KeyEvent.KEYCODE_POWER:
				case KeyEvent.KEYCODE_FOCUS:
					break;
				case KeyEvent.KEYCODE_ZOOM_IN:
				case KeyEvent.KEYCODE_ZOOM_OUT:
				{
                    CameraHandler cameraHandler = RenderHelper.getCameraHandler();
					if(cameraHandler != null)
					{
						cameraHandler.setCameraZoomInOrOut((KeyEvent.KEYCODE_ZOOM_IN == keyCode) ? 1 : -1);
					}
				}
				break;
				default:
				{
					ret = super.onActivityKeyDown(keyCode, event);
				}
			}
		}

		return ret;
	}

	/**
	 * Consumes key-up for the camera and focus keys so they do nothing else; all other keys go to
	 * the superclass.
	 */
	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event)
	{
		boolean ret = false;

		switch(keyCode)
		{
			case KeyEvent.KEYCODE_CAMERA:
			case KeyEvent.KEYCODE_FOCUS:
				ret = true;
				break;
			default:
			{
				ret = super.onActivityKeyUp(keyCode, event);
			}
		}

		return ret;
	}

	/**
	 * Asks to share to unlock a limited sticker. Confirming passes the resource's share text and
	 * thumbnail logo to SharePage, with the sticker view's callback for the result.
	 */
	@Override
	public void onShowLimitResShare(LimitRes limitRes)
	{
		if(limitRes != null)
		{
			BlurTipsDialogV2 tipsDialog = new BlurTipsDialogV2(mContext, getContext().getString(R.string.camerapage_sticker_share_wx_to_activation), "", getResources().getString(R.string.cancel), getResources().getString(R.string.share), true, true, new BlurTipsDialogV2.BlurTipsClickCallback()
			{
				@Override
				public void onClickOk()
				{
					if(mStickerSelectedView != null)
					{
						SharePage.unlockResourceByWeiXin(getContext(), limitRes.mLimitExplainContent, RecomDisplayMgr.MakeWXLogo(getContext(), limitRes.m_thumb), mStickerSelectedView.getLimitResWxCallback(limitRes));
					}
				}
				
				@Override
				public void onClickCancel()
				{
				
				}
			});
			tipsDialog.showDialog();
		}
	}
	
	@Override
	public void onShowLimitResEnd(LimitRes limitRes)
	{
		if(limitRes != null)
		{
			BlurTipsDialogV2 tipsDialog = new BlurTipsDialogV2(mContext, limitRes.mLimitExplainEndText, "", "",
					limitRes.mLimitExplainEndGoWebButtonText, false, true, new BlurTipsDialogV2.BlurTipsClickCallback()
			{
				@Override
				public void onClickOk()
				{
					String link = limitRes.mLimitExplainEndTextLink;
					if(!TextUtils.isEmpty(link) && (link.startsWith("http") || link.startsWith("https") || link.startsWith("www")))
					{
						onShowLimitResInfo(link);
					}
				}
				
				@Override
				public void onClickCancel()
				{
				
				}
			});
			tipsDialog.showDialog();
		}
	}
	
	@Override
	public void onShowLimitResUnlockSuccess()
	{
		BlurTipsDialogV2 tipsDialogV2 = new BlurTipsDialogV2(mContext, getResources().getString(R.string.unlock_limit_res_success), "", "", getResources().getString(R.string.ensure), false, true, new BlurTipsDialogV2.BlurTipsClickCallback()
		{
			@Override
			public void onClickOk()
			{
			
			}
			
			@Override
			public void onClickCancel()
			{
			
			}
		});
		tipsDialogV2.showDialog();
	}
	
	/**
	 * Removes pending messages 1 to 11. Messages 12 and 13 stay queued.
	 */
	private void removeAllMsg()
	{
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
	 * Reacquires what recycleResource released: it clears calibration, schedules a renderer push
	 * and resumes detection and stickers. It also restores brightness, screen-on, camera
	 * callbacks, flash, sounds and the touch listener, and prepares the recorder again.
	 */
	public void resumeResource()
	{
		// camera
		isPatchMode = false;
		
		// set renderer params
		mCanSetRendererParams = true;

		pauseFaceDetect = false;

		// sticker
		StickersManager.getInstance().onResume();

		// screen resource
        if (mBrightnessUtils != null) {
            mBrightnessUtils.setBrightnessToMax();
            mBrightnessUtils.registerBrightnessObserver();
        }
		keepScreenWakeUp(true);

		// camera continue
		CameraHandler cameraHandler = RenderHelper.getCameraHandler();
		if(cameraHandler != null) {
			CameraThread cameraThread = cameraHandler.getCamera();
			if(cameraThread != null) {
				cameraThread.setCameraCallback(this);
				cameraThread.setCameraAllCallback(this);
			}

			// The saved flash mode is set again, since recycleResource turned it off.
			cameraHandler.setFlashMode(mCurrentFlashMode, true);
		}

		// camera sound
		initCameraSound();
		CameraAudioUtils.setAudioMuted(mContext, CameraConfig.getInstance().getBoolean("noSound"));
		
		// touch
		if(mSurfaceView != null) {
			mSurfaceView.setOnTouchListener(this);
        }

		// screen
		if(mCameraLayout != null) {
			mCameraLayout.setButtonClickable(!isPatchMode);
        }
		if(mCameraStickerControl != null) {
			mCameraStickerControl.setProgress(0);
        }

		if(mOpenedFromPage == 3)
		{
			// A normal resume resets the sticker-mode controls; a resume from onPageResult keeps
			// them.
			if(!mIsPageResult)
			{
				if(mCameraTopControl != null) {
					mCameraTopControl.resetIconStatus();

					if(mCameraTopControl != null && mCameraTopControl.GetBeautySettingState()) {
						mCameraTopControl.SetBeautySettingBtnVisible(true);
                    }
				}
				if(mCameraBottomControl != null) {
					mCameraBottomControl.setShutterBtnType(1);
					mCameraBottomControl.setPageCloseBtnVisible(false);
					mCameraBottomControl.setChangePageModeBtnVisible(false);
					mCameraBottomControl.setBtnVisibleOnRecord(true);
				}
			}
		}

		if(mFaceRectView != null) {
			mFaceRectView.setDrawEnable(true);
        }

		// onPause destroyed the recorder, so it gets the context and media player again and
		// prepares a new recording.
		if(mRecordManager != null) {
			mRecordManager.setContext(getContext());
			mRecordManager.initMediaPlayer();
			prepareRecord(0);
        }

		mIsPageResult = false;
	}

	/**
	 * Releases what the camera page holds while another page is in front. It cancels the
	 * countdown, resets brightness unless a preview page was opened, turns flash off, releases
	 * sounds and audio focus, saves settings, removes the touch listener and popups, and drops
	 * queued messages.
	 */
	public void recycleResource()
	{
		// camera
		stopTakePicture();

		// screen resource
		if(mBrightnessUtils != null && !mResetBrightnessDisable) {
			mBrightnessUtils.resetToDefault();
			mBrightnessUtils.unregisterBrightnessObserver();
		}
		keepScreenWakeUp(false);


		CameraHandler cameraHandler = RenderHelper.getCameraHandler();
		if(cameraHandler != null) {
			// The camera callback is cleared but the general callback is kept; resumeResource sets
			// both again.
			cameraHandler.setFlashMode("off");
			CameraThread cameraThread = cameraHandler.getCamera();
			if(cameraThread != null) {
				cameraThread.setCameraAllCallback(null);
            }
		}
		if(mCameraSound != null) {
			mCameraSound.release();
        }
		CameraAudioUtils.setAudioMuted(mContext, false);

		CameraAudioFocus.releaseMusicFocus(getContext());

		// CameraConfig
		CameraConfig.getInstance().saveAllData();
        // Saves the current sticker id and mute flag so the constructor restores them next time.
        SharedPreferences config = getContext().getSharedPreferences("sticker_config", android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = config.edit();
        edit.putInt("sticker_id", mStickerId);
        edit.putBoolean("sticker_mute", mIsStickerSoundMute);
        edit.apply();

		// mSurfaceView
		if(mSurfaceView != null) {
			mSurfaceView.setOnTouchListener(null);
        }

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
		if(mMsgToast != null)
		{
			mMsgToast.cancel();
			mMsgToast = null;
		}
		removeAllMsg();
	}
	
	/**
	 * Resets brightness unless a preview page was opened and asks the site to go back without
	 * animation.
	 */
	private void closePage(boolean hasAnim)
	{
		// screen light
		if(mBrightnessUtils != null && !mResetBrightnessDisable)
        {
            mBrightnessUtils.resetToDefault();
        }

		if(mPageSite != null)
		{
			mPageSite.onBack(getContext(), false);
		}
	}

    /**
     * Runs off the main thread to finish a normal photo. Non-4:3 photos are re-encoded already
     * rotated and cropped. The data is wrapped in an ImageFile2, optionally processed, and sent to
     * the site, and the buttons unlock 200 ms later.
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
            if (mCurrentRatio != 1.3333334f) {
                // The top margin is a fraction of the 4:3 frame height. Example: 240 px cut on a
                // 1080 px screen gives 240 / 1440 = 0.1667.
                mImgData = CameraAudioUtils.encodeTransformedJpg(mImgData,
                        isFront,
                        mDegree,
                        mCurrentRatio,
                        mUpCutHeight * 1f / (ShareData.getScreenW() * 4f / 3f),
                        CameraConfig.getInstance().getInt("photoSize"),
                        100);
            }

            ImageFile2 imgFile = new ImageFile2();
            try {
                // Re-encoded data is already upright, so degree and mirror are 0; 4:3 data passes
                // the rotation and front flag on to ImageFile2.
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
            // doTakePicture is cleared on the handler 200 ms after saving, which holds off the
            // next capture until then.
            if (mPageHandler != null) {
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

        /**
         * Applies the beautify, shape and filter steps chosen by the mask to the saved photo, with
         * a wait dialog shown meanwhile. When processing returns a bitmap, the image file is
         * rebuilt from its encoding. On any failure the file as it stands is sent.
         */
        private void processFilterBeautify(ImageFile2 imageFile) {
            if (imageFile != null) {
                try {
                    // 显示等待弹窗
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

                    // 处理滤镜美化
                    boolean mHasBeauty = FilterBeautifyProcessor.HasBeauty(mFilterBeautifyProcessMask);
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
                    // Without a filter resource the alpha defaults to 80.
                    info.m_filter_alpha = mCurrentFilterRes != null ? mCurrentFilterRes.m_filterAlpha : 80;
                    info.params = mTailorParams;
                    info.m_shape_size = 1;
                    Bitmap bitmap = FilterBeautifyProcessor.ProcessFilterBeautify(mContext, info);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        imageFile.ClearAll();
                        mImgData = CameraAudioUtils.encodeBitmap(bitmap, true);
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

        /**
         * Hides the wait dialog and posts the image, filter and layout info to the site's
         * take-picture handler. Layout mode is 7 for 1:1, 4 for 4:3 and 5 for 16:9, and 4 for any
         * other ratio.
         */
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
                    if (mCurrentFilterRes.m_id == 0) {
                        TongJi2.AddCountByRes(getContext(), R.integer.拍照_滤镜原图);
                    }
                }
                final HashMap<String, Object> params = new HashMap<>();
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
                            // Set before leaving so recycleResource keeps the screen brightness.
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
     * Handles the page's numbered messages on its looper. They cover focus, camera errors, the
     * camera-ready startup steps, calibration pictures, face data, the countdown and its cancel,
     * and re-enabling the UI.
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
                // Open errors (1) and in-use errors (2) both unlock the UI and show the permission
                // help.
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
                    // A preview failure unlocks the UI and shows a long toast with a fixed
                    // message.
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
                        mCameraLayout.setButtonClickable(false);
                        onClickCameraPatch();
                    }
                    if (mPageHandler != null) {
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
                    // The obj may be one PocoFace, a list or null. It is dropped while settings
                    // are open or detection is paused, and anything else clears the sticker faces.
                    Object detector = null;
                    if (!mIsShowSettingView && !mIsPauseDetect) {
                        detector = msg.obj;
                    }
                    msg.obj = null;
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
                        // Stops voice guidance and face forwarding while the capture runs.
                        isNeedFaceDetect = false;
                        if (mOpenedFromPage == 3) {
                            onCaptureAFrame();
                        } else {
                            final CameraHandler cameraHandler = RenderHelper.getCameraHandler();
                            if (cameraHandler != null) {
                                if (!mIsFilterBeautifyProcess) {
                                    cameraHandler.takeOnePicture();
                                } else {
                                    cameraHandler.takeOnePicture2();
                                }
                            }
                        }
                        saveTailorMadeParams(true);
                    } else {
                        if (mCountDownView != null && mCurrentTimerMode > 0) {
                            mCountDownView.setText("" + mTimerCounts);
                        }

                        if (mCurrentTimerMode > 1 && mTickSoundEnable) {
                            if (mCameraSound != null) {
                                CameraAudioFocus.requestMusicFocus(getContext());
                                // Sound choice by step. Example: a 2-second timer plays 1 then 2,
                                // and a 10-second timer plays 1, 2 and 3 at counts 3, 2 and 1.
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
                        mCameraLayout.setButtonClickable(isPatchMode ? false : true);
                    }
                    if (mCameraSound != null) {
                        mCameraSound.stop();
                    }
                    mRecordState = 0;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives sticker sound player events from StickerSoundManager.
     */
    private class MyStickerSoundListener extends StickerSoundManager.StickerSoundMPListener {

        @Override
        public void onPrepared(StickerMediaPlayer mediaPlayer, MediaPlayer innerMediaPlayer) {
            super.onPrepared(mediaPlayer, innerMediaPlayer);
        }

        /**
         * Background music starts as soon as its player is prepared.
         */
        @Override
        public void onPreparedBgmSound(StickerMediaPlayer mediaPlayer, MediaPlayer innerMediaPlayer) {
            if (mStickerSoundManager != null) {
                mStickerSoundManager.startBgmSound();
            }
        }

        /**
         * A system volume change updates the saved mute flag and refreshes the sticker sound
         * button.
         */
        @Override
        public void onVolumeChanged(int streamType, int streamVolume, boolean isMute) {
            boolean hasSound = mHasStickerSound;
            mIsStickerSoundMute = isMute;
            if (mStickerSelectedView != null) {
                mStickerSelectedView.setStickerSoundViewEnable(hasSound, true);
            }
        }
    }
}
