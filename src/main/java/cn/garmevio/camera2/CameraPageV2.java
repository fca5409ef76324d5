package cn.garmevio.camera2;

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
import cn.garmevio.camera.CameraSound;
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
import cn.garmevio.gldraw2.CameraRenderView;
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

@SuppressWarnings("FieldCanBeLocal")
public class CameraPageV2 extends IPage implements CameraCallback, CameraAllCallback, CameraControlListenerV2, View.OnTouchListener, View.OnLongClickListener, OnCaptureFrameListener, DetectFaceCallback, StickerSelectedViewV2.OnShowLimitResViewListener, CameraPageControlListener, AdjustView.OnParamsListener, TailorMadeViewV2.OnTailorMadeStateListener
{
	private static final String TAG = "vvv CameraPageV2";
	//功能类型
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_OPEN_GL = 1;

	//模式
	public static final int MODE_NORMAL = 0;
	public static final int MODE_DYNAMIC_STICKER = 3; //动态贴纸模式

	private int mStartMode = -1;

	private int mCurrentCameraId;

	/**
	 * 从哪个页面打开
	 */
	private int mOpenedFromPage;


	//记录已经开始模式
	private int mCameraMode;
	private int mCameraType;
	private boolean mIsOnlyOneMode;

	private boolean mIsKeepScreenOn;
	private PowerManager.WakeLock mWakeLock;
	private boolean mIsPauseDetect;
	private boolean mIsChangeMode;

	//声音
	private CameraSound mCameraSound;
	//返回码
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
	private final int MSG_UNLOCK_UI = 13;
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
	private float mCurrentRatio = (float)4 / 3f; // 目前拍摄比例
	private float mFilterRatio;
	private float mFocusRatio;
	private CameraLayoutV2 mCameraLayout;
	private TextView mEmptyMask;

	private Camera.Size mCurrentPreviewSize;
	private int mCameraViewWidth = ShareData.getScreenW();
	/**
	 * Computed once at field initialisation from the default 4:3 ratio, e.g. a screen 1080 wide
	 * gives 1440; a later ratio change does not update it here.
	 */
	private int mCameraViewHeight = (int)(mCurrentRatio * ShareData.getScreenW());
	private Rect mFocusArea;
	private boolean mQuitSaveThread;
	private boolean mCanSaveGifFrame;
	private ArrayList<Bitmap> mGifFrameList;
	private Thread mSaveGifFrameThread;
	private int mGifTopPaddingHeight;
	private boolean mSwitchCameraEnable = true;
	private String mCurrentFlashMode = Camera.Parameters.FLASH_MODE_OFF;
	private int mCurrentTimerMode;
	private int mTimerCounts = 0;
	private long mLastShutterTime;
	private int mCurrentExposureValue;

	private boolean doTakePicture ;
	private boolean touchCapture;
	private boolean mIsLongClickToStopTakePicture;

	private PowerManager mPowerManager;

	private SdkOutDatedDialog mAppUpdateTips; //app过老的提示框

	private RecordManager mRecordManager;
	private int picturePatchDegree = 90;//拍摄图片需要旋转的角度
	private boolean isFront; //当前摄像头
	private boolean isSwitchCamera;
	private boolean mCameraIsChange;
	private boolean isPatchMode;
	private boolean patchOtherCamera;
	private int tempPreviewDegree = 0;
	private int tempPictureDegree = 0;

	private FilterRes mCurrentFilterRes;
	private boolean mIsFilterBeautifyProcess;
	private boolean mCanClickPatchBtn = true;
	private boolean isPageClose;
	private boolean isPageBack;
	private boolean mCanClosePage;
	private boolean isFirstInit;
	private boolean isBusiness;
	private long pageOpenTime;

	private int mTouchCount; //多点触控的手指数量
	private boolean mIsTouch;
	private boolean mLastTouchState;

	private boolean isNeedFaceDetect;
	private boolean pauseFaceDetect;
	private int mFaceCount;
	private int mFaceRotateDegree;
	private int mScreenOrientation;

	private int mFilterBeautifyProcessMask = 7;
	private int mSkipInitFrame = 3;

	private boolean mHasStickerSound;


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
	private TailorMadeConfig mTailorConfig;

	private int mRecordState = 0;
	private String mCameraPermissionHelperUrl = "http://help.example/guide/index.php?r=Softtext/Guidance&key=";
	private Bitmap mVideoBG;

	private StickerSelectedViewV2 mStickerSelectedView;

	private int mCameraStickerType = -1;
	private boolean mIsPageResult;
	private boolean mStickerDealWithShape;
	private int mShapeTypeId;
	private boolean mIsResume = false;
	private RatioBgView mRatioBgView;
	private int mUpCutHeight;
	private float mTouchX1 = 0, mTouchY1 = 0, mTouchY2, mTouchY3;
	private int mTouchMode;
	private boolean mLongTouch = true;
	private boolean mIsGifMode;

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

	private RatioBgView.OnRatioChangeListener mOnRatioChangeListener = new RatioBgView.OnRatioChangeListener()
	{
		@Override
		public void onRatioChange(float ratio)
		{
			// Exact float comparison: only a ratio of exactly 1 selects 1:1, and every other value
			// falls back to 4:3. The choice is stored as 1 or 0 under "previewRatio".
			boolean is1_1 = ratio == 1;
			if(is1_1)
			{
				mCurrentRatio = 1;
			}
			else
			{
				mCurrentRatio = (float) 4 / (float) 3;
			}
			CameraConfig.getInstance().saveData("previewRatio", is1_1 ? 1 : 0);
			//拍照布局
			if(mCameraLayout != null)
			{
				// The preview area is read as {top, bottom}; the focus area spans the full screen
				// width between those two rows, and the top becomes mUpCutHeight.
				int[] temp = mRatioBgView.getPreviewArea();
				mUpCutHeight = temp[0];
				mFocusArea = new Rect(0, temp[0], ShareData.getScreenW(), temp[1]);
				mCameraTopControl.SetBgBtnType(mRatioBgView.getRatio());
				//拍照按钮区调整
				mCameraBottomControl.setBgViewHeight(mCurrentRatio);
				// The source ratio passed is always 4:3; only the target ratio follows the
				// selection.
				mPreviewView.changePreviewRatio((float) 4 / (float) 3, mCurrentRatio);
			}
			resetSettingToastLocation();
			// The filter ratio is updated even when the layout is not built yet, so the renderer
			// gets the new ratio either way.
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
	private CameraPopSetting.OnQuickSettingClickListener mOnQuickSettingListener = new CameraPopSetting.OnQuickSettingClickListener()
	{
		//定时拍摄
		@Override
		public void onQuickSettingCaptureTimer(int isCheckCaptureTimer)
		{
			// The value is saved before any toast, so the stored mode and mCurrentTimerMode always
			// match. Only 1, 2 and 10 have their own toast; 0 or any other value is reported as
			// off.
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
			// The same switch is stored under two keys, one as a boolean and one as 1 or 0, so
			// both keys must be kept in step.
			CameraConfig.getInstance().saveData("faceGuideTakePicture", isOpenVoiceTip);
			CameraConfig.getInstance().saveData("voiceGuide", isOpenVoiceTip ? 1 : 0);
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
				// The filter change is queued to run on the render thread. The setting is still
				// saved below when there is no render view.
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
			// Only dismisses the menu; no setting is changed.
			mCameraPopSettingMenu.dismiss();
		}

		@Override
		public void onQuickSettingTailorMade()
		{
			// Entering tailor-made setup hides the ratio background, the settings menu, any opened
			// sticker page and the colour filter list.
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

	private OnDrawStickerResListener mOnDrawStickerResListener = new OnDrawStickerResListener()
	{
		@Override
		public void onPlayAnimMusic(int state)
		{
			// State 1 starts and state 0 stops the animation sound, and other values are ignored.
			// The work is posted through mPageHandler instead of running inside the callback, and
			// nothing happens if the handler is null.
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
			// The action string is captured by the posted runnable; the sound is skipped when
			// there is no handler.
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
			return getSoundPlayState(type);
		}

		// 贴纸 38559 的动画开始时关闭磨皮
		@Override
		public void onAnimStateChange(int state)
		{
			// Acts only for state 1 while that sticker is selected. The static render thread and
			// its filter manager are checked first because either may be absent.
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
			if(type == 1 && mStickerId == 38559 && RenderHelper.sRenderThread != null
					&& RenderHelper.sRenderThread.getFilterManager() != null)
			{
				RenderHelper.sRenderThread.getFilterManager().setSkinBeautyEnable(true);
			}
		}
	};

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

	private boolean mIsStickerPreviewBack;

	private Context mContext;
	private CameraPageSite mPageSite;
	private PageHandler mPageHandler;
	private boolean mHideFilterSelector;
	private boolean mHideStickerBtn;
	private boolean mHideStickerSelect;
	private boolean mHidePhotoPickerBtn;
	private boolean mCanCaptureFrameAfterPrepare;
	private boolean mCanSetRendererParams;
	private int mColorFilterPos;

	private boolean mAudioEnable;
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
		// The site must be a CameraPageSite, otherwise the cast below throws.
		super(context, site);
		mContext = context;
		mPageSite = (CameraPageSite)site;
		mPageHandler = new PageHandler();
		mRecordVideoEnable = true;
		// Video recording stays off below API level 18.
		if(Build.VERSION.SDK_INT < 18)
		{
			mRecordVideoEnable = false;
		}

		// The config must be initialised before any getBoolean or saveData call below.
		CameraConfig.getInstance().initAll(getContext()); //初始化
		// The settings manager wins: if the stored "actualBeauty" differs from it, the stored
		// value is overwritten.
		if(CameraConfig.getInstance().getBoolean("actualBeauty") != SettingInfoMgr.GetSettingInfo(getContext())
				.GetActualBeautyState())
		{
			CameraConfig.getInstance()
					.saveData("actualBeauty", SettingInfoMgr.GetSettingInfo(getContext()).GetActualBeautyState());
		}
		// "noSound" is kept as the inverse of the camera sound state, so values that are equal
		// here mean the two have drifted apart. For example, sound on (true) with noSound true
		// leads to noSound being saved as false.
		if(CameraConfig.getInstance().getBoolean("noSound") == SettingInfoMgr.GetSettingInfo(getContext())
				.GetCameraSoundState())
		{
			CameraConfig.getInstance()
					.saveData("noSound", SettingInfoMgr.GetSettingInfo(getContext()).GetCameraSoundState() ? false : true);
		}
		mTickSoundEnable = SettingInfoMgr.GetSettingInfo(getContext()).GetTickSoundState();

		// Sticker mute state and the last sticker id come from a separate preference file;
		// mStickerId stays -1 when no id is stored.
		SharedPreferences preferences = getContext().getSharedPreferences("sticker_config", Context.MODE_PRIVATE);
		mIsStickerSoundMute = preferences.getBoolean("sticker_mute", false);
		mStickerId = preferences.getInt("sticker_id", -1);
		// The sound manager is initialised and given its listener before the views are built.
		mStickerSoundManager = StickerSoundManager.getInstance();
		mStickerSoundManager.init(getContext());
		mStickerSoundManager.setMediaPlayerListener(new MyStickerSoundListener());

		initView(); //初始化 View
		initTailorMade();

		// Page statistics start only after the views and tailor-made setup are done.
		TongJiUtils.onPageStart(getContext(), R.string.拍照);
	}
}
