package cn.garmevio.camera2;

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
import cn.garmevio.camera.CameraSound;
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

/**
 * The page handles its own camera, touch, long-click, frame-capture, sticker, adjust and
 * tailor-made callbacks, so all of those interface methods are on this one object and share the
 * fields below.
 */
public class CameraPage extends IPage implements CameraAllCallback, CameraControlListenerV2, View.OnTouchListener,
		View.OnLongClickListener, CameraRecordRenderer.OnCaptureFrameListener, StickerSelectedViewV2.OnShowLimitResViewListener, CameraPageControlListener, AdjustView.OnParamsListener, TailorMadeViewV2.OnTailorMadeStateListener
{
	private static final String TAG = "bbb";


	/**
	 * These public mode and type values are compile-time constants, so the Java compiler copies
	 * them into any class that reads them. Changing a number means recompiling those callers as
	 * well.
	 */
	public static final int MODE_NORMAL = 0;
	public static final int MODE_DYNAMIC_STICKER = 3;
	//默驾单美颜和OpenGL两种拍摄模式
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_OPEN_GL = 1;
	/**
	 * Fields without an initializer start as false, 0 or null until assigned. Code that reads them
	 * before setup sees those defaults.
	 */
	private boolean isFront;
	private boolean isNeedFaceDetect;
	private boolean isFirstInit;
	private boolean patchOtherCamera;
	private boolean isSwitchCamera;
	private boolean isTailorMade;
	/**
	 * A value of -1 matches neither MODE_NORMAL nor MODE_DYNAMIC_STICKER, so comparisons against
	 * either mode fail until a real mode is stored here.
	 */
	private int mStartMode  = -1;
	private int mOpenedFromPage;
	/**
	 * 手机方向
	 */
	private int mScreenOrientation;
	private boolean isPatchMode;
	private PowerManager mPowerManager;
	/**
	 * A held WakeLock keeps the device awake until it is released. Every acquire on this lock
	 * needs a matching release when the page stops.
	 */
	private PowerManager.WakeLock mWakeLock;
	//拍摄界面切换模式，普通和动态贴纸
	private int mCameraMode;
	private boolean mHideStickerBtn;
	private boolean mHidePhotoPickerBtn;

	private int mCurrentTimerMode;
	private int mCurrentExposureValue;
	private float mFilterRatio;
	private boolean mHideFilterSelector;
	private boolean isPageBack;
	private CameraBottomControlV2 mCameraBottomControl;

	private CameraTopControlV3 mCameraTopControl;


	private CameraStickerUIV2 mCameraStickerControl;
	private FocusRectView mFocusRectView;
	private int mFaceCount;
	private FaceRectView mFaceRectView;
	private int mLastDyStep;


	private Thread mSaveGifFrameThread;
	/**
	 * Each Bitmap in this list stays in memory for as long as the list references it. GIF frames
	 * therefore accumulate until the list is cleared.
	 */
	private ArrayList<Bitmap> mGifFrameList;

	private PageHandler mPageHandler;
	private boolean mSaveDownloadState;
	private CountDownTimer mSettingCountDownTimer;
	private Toast mSettingToast;
	private boolean mHasOpenAnim;
	/**
	 * This flag lives beside mSaveGifFrameThread. When the save thread is stopped through it, the
	 * thread only ends where it checks the value.
	 */
	private boolean mQuitSaveThread;
	private Uri mVideoExtraUri;
	private CustomScrollViewConfig mCameraStickerLabelConfig;

	private boolean mHasAdjustBrightness;
	//应用更新提示
	private AppUpdateTips mAppUpdateTips;
	private String mCameraPermissionHelperUrl;
	private FrameLayout mSurfaceView;
	private CameraSound mCameraSound;
	private boolean mAudioEnable;
	private boolean mRecordVideoEnable;
	private boolean mTickSoundEnable;

	private int frameCount;
	private int mStickerId;
	private int mFaceRotateDegree;
	private int mVideoWidth;
	private TailorMadeConfig mTailorConfig;
	private CameraLayoutV2 mCameraLayout;
	private int[] mTailorParams;
	private boolean isQuickSettingTailorMade;
	private boolean isTailorMadeSetting;


	private Toast mBrightnessToast;
	private boolean mIsClickPatchBtn;
	private boolean mHasStickerSound;
	private boolean mIsStickerSoundMute;
	private int mCameraType;
	private RatioBgView mRatioBgView;
	private TextView mEmptyMask;
	private CameraGLSurfaceView mCameraGLSurfaceView;
	private NewSurfaceView mPreviewView;
	private ICameraView mCameraView;
	private boolean mIsChangeMode;
	private int mCameraStickerType;
	private StickerSelectedViewV2 mStickerSelectedView;
	private OnDrawStickerResListener mOnDrawStickerResListener;
	private CameraRecordRenderer mCameraRecordRenderer;
	public AbsDownloadMgr.DownloadListener mDownloadListener;
	private int mShapeTypeId;
	private float mTouchY3;
	private boolean mIsDoingAnim;
	private boolean mIsLongClickToStopTakePicture;

	private CameraWrapper mCamera;
	private boolean mIsKeepScreenOn;
	private RecordManager mRecordManager;
	private int mFilterBeautifyProcessMask;

	private int mColorFilterPos;

	private FilterRes mCurrentFilterRes;
	private int mTouchCount;
	private PopupWindow mCameraPopSettingMenu;
	private CameraPopSetting mCameraPopSetting;

	// Message ids for mPageHandler, assigned when the page is constructed
	private final int MSG_CAMERA_OPEN_ERROR;
	/**
	 * These are final instance fields, so the compiler requires every constructor to assign each
	 * of them exactly once. None can be reassigned later.
	 */
	private final int MSG_CAMERA_USING_ERROR;
	private final int MSG_PREVIEW_FAIL;
	private final int MSG_PREVIEW_SUCCESS;
	private final int MSG_RESUME_PREVIEW_SUCCESS;
	private final int MSG_CAMERA_FOCUS_FINISH;
	private final int MSG_CAMERA_FOCUS_RESET;
	private final int MSG_CAN_CLICK_BTN;
	private final int MSG_SAVE_PIC_END;
	private final int MSG_REFRESH_FACE_DATA;
	private final int MSG_TIMER_COUNT_DOWN;
	private final int MSG_CANCEL_TAKE_PICTURE;

	private int mTouchMode;
	private float mTouchY2;

	private boolean doTakePicture;
	private boolean isBusiness;
	private boolean isPageClose;
	private TailorMadeViewV2 mBeautySettingView;
	private BrightnessUtils mBrightnessUtils;
	private boolean mCanCaptureFrameAfterPrepare;
	private boolean mCanClosePage;
	private boolean mCanSaveGifFrame;
	private boolean mCanSetRendererParams;
	private CountDownView mCountDownView;
	private int mCurrentCameraId;
	/**
	 * This uses the android.hardware.Camera preview size type, holding a width and height in
	 * pixels.
	 */
	private Camera.Size mCurrentPreviewSize;
	private DetectThread mDetectThread;
	private Rect mFocusArea;
	private float mFocusRatio;
	private int mGifTopPaddingHeight;
	private boolean mIsFilterBeautifyProcess;
	private boolean mIsGifMode;
	private boolean mIsOnlyOneMode;
	private boolean mIsPageResult;
	private boolean mIsPauseDetect;
	private boolean mIsShowSettingView;
	private boolean mIsStickerPreviewBack;
	private boolean mIsThirdPartyVideo;
	private boolean mIsTouch;
	private long mLastShutterTime;
	private boolean mLastTouchState;
	private MsgToast mMsgToast;
	private boolean mStickerDealWithShape;
	private int mStickerTongJiId;
	private int mUpCutHeight;
	private Bitmap mVideoBG;
	private boolean pauseFaceDetect;
	private boolean touchCapture;
	private boolean mIsGIFPreviewBack;
	private float mCurrentRatio;
	private int mCameraViewWidth;
	private int mCameraViewHeight;
	private String mCurrentFlashMode;
	private int mTimerCounts;
	private int picturePatchDegree;
	private int tempPreviewDegree;
	private int tempPictureDegree;
	private int mMaskBg;
	private int mStickerCategoryId;
	private int mVideoHeight;
	private boolean mGifUseNewSize;
	private int mGifPreviewWidth;
	private int mGifPreviewHeight;
	private int mGifWidth;
	private int mGifHeight;
	private int mGifVideoWidth;
	private int mGifVideoHeight;
	private boolean isHideTailorMade;
	private int mRecordState;
	private float mTouchX1;
	private float mTouchY1;
	private boolean mLongTouch;
	private RatioBgView.OnRatioChangeListener mOnRatioChangeListener;
	private CameraPopSetting.OnQuickSettingClickListener mOnQuickSettingListener;
	private DetectThread.DetectCallback mDetectCallback;
	private Context mContext;
	private CameraPageSite mPageSite;
	private StickerSoundManager mStickerSoundManager;

}
