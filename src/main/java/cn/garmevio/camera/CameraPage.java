package cn.garmevio.camera;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.beautify.ImageProcessor;
import cn.garmevio.beautify.RecomDisplayMgr;
import cn.garmevio.camera.site.CameraPageSite;
import cn.garmevio.dynamicSticker.v1.FacePoints;
import cn.garmevio.dynamicSticker.MyRecord;
import cn.garmevio.dynamicSticker.StickerSelectedView;
import cn.garmevio.dynamicSticker.StickerView;
import cn.garmevio.dynamicSticker.VideoUtil;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.image.PocoFace;
import cn.garmevio.image.PocoTracker;
import cn.garmevio.image.filter;
import cn.garmevio.imagecore.ImageUtils;
import cn.garmevio.pgles.PFBeautyWrapV2;
import cn.garmevio.resource.LimitRes;
import cn.garmevio.resource.VideoFaceRes;
import cn.garmevio.setting.SettingInfoMgr;
import cn.garmevio.share.SharePage;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.system.SysConfig;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.JniUtils;
import cn.garmevio.utils.Utils;

import com.baidu.mobstat.StatService;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.UnSupportDeviceInfo;

/**
 * Implements both listener interfaces itself, so the layout controls and the camera wrapper call
 * straight back into this object, and all those callbacks read and change the fields below.
 */
public class CameraPage extends IPage implements CameraAllCallback, CameraControlListener
{
	private static final String TAG = "拍照";
	public static final int TYPE_NORMAL = 0;//普通照相机
	public static final int TYPE_OPEN_GL = 1;//OpenGL照相机
	private int mCameraType;   //照相机类型
	private int mCameraMode;   //照相机模式
	/**
	 * -1 means no start mode was passed in SetData; initCameraId treats 0 as normal mode on camera
	 * 0 and any other value as selfie mode, using that value as the camera id.
	 */
	private int mStartMode = -1;//启动模式
	private boolean isBusiness;//是否来自于商人后台
	private CameraWrapper mCamera;
	private Context mContext;
	private CameraPageSite mPageSite;
	private PageHandler mPageHandler;
	private BrightnessUtils mBrightnessUtils;
	private PowerManager mPowerManager;
	private PowerManager.WakeLock mWakeLock;
	private CameraPopSetting mCameraPopSetting;
	private PopupWindow mCameraPopSettingMenu;
	/**
	 * Holds 4/3 as a float. onPictureTaken compares it with == against the
	 * CameraConfig.PreviewRatio values, so it must only ever hold values returned by those
	 * getters.
	 */
	private float currentRatio = 1.3333334f;
	/**
	 * doTakePicture is true from a shutter press until the picture arrives or the countdown is
	 * cancelled, and a second shutter press while it is true cancels instead of shooting.
	 */
	private boolean doTakePicture, touchCapture;
	/**
	 * mTimerCounts is the number of seconds left, counted down by each MSG_TIMER_COUNT_DOWN;
	 * mCurrentTimerMode is the configured starting value, where 0 means shoot at once.
	 */
	private int mTimerCounts, mCurrentTimerMode;
	/**
	 * Holds the flash mode code that is persisted; onClickFlashSwitch maps only 0, 2 and 4 to
	 * camera modes.
	 */
	public int mCurrentFlashMode;
	/**
	 * Horizontal band of the preview that is built from the touch area adjustPreviewSize returns;
	 * the focus rectangle view is limited to it.
	 */
	private Rect mFocusArea;
	/**
	 * Scale from view pixels to preview pixels that is used for tap focus; 0 means it is
	 * recomputed on the next preview frame, which happens after every camera switch.
	 */
	private float mFocusRatio;
	private FrameLayout mSurfaceView;
	private FocusRectView mFocusRectView;
	private CameraTextToast mTimerWidget;
	/**
	 * Opaque cover shown over the preview while the camera starts or switches; onPreviewFrame
	 * hides it after a few frames so a stale or black first image is not seen.
	 */
	private TextView mEmptyMask;
	private ICameraView mCameraView;
	private CameraLayout mCameraLayout;
	private CameraTopControl mCameraTopControl;
	private CameraBottomControl mCameraBottomControl;
	private CameraColorSelector mCameraColorSelector;
	private int mColorFilterId;
	private SoundPlayer mCameraSound;
	private int mCurrentCameraId;
	private Camera.Size mCurrentPreviewSize;
	private FaceRectView mFaceGuide;
	private StickerSelectedView mStickerSelectedView;
	/**
	 * isSwitchCamera is set by onClickCameraSwitch and consumed by the next preview frame;
	 * isFirstInit makes MSG_PREVIEW_SUCCESS go out only once; isPageBack comes from the site
	 * params that onClose writes.
	 */
	private boolean isSwitchCamera, isFirstInit, isPageBack;
	/**
	 * Set by onClose; after that, focus-finish and patch-picture messages still in the queue are
	 * ignored.
	 */
	private boolean isPageClose = false;

	/**
	 * Message codes handled by PageHandler; the camera callbacks and the detection thread post
	 * them so that view work runs on the handler's thread.
	 */
	private final int MSG_CAMERA_OPEN_ERROR = 0x01;//打开相机错误
	private final int MSG_CAMERA_USING_ERROR = 0x02;//相机使用错误
	private final int MSG_PREVIEW_FAIL = 0x03;//预览错误
	private final int MSG_PREVIEW_SUCCESS = 0x04;//预览成功
	private final int MSG_RESUME_PREVIEW_SUCCESS = 0x05;//恢复预览成功
	private final int MSG_CAMERA_FOCUS_FINISH = 0x06;
	private final int MSG_CAMERA_FOCUS_RESET = 0x07;
	private final int MSG_CAN_CLICK_BTN = 0x08;
	private final int MSG_SAVE_PIC_END = 0x09;//自拍模式保存图片
	private final int MSG_REFRESH_FACE_DATA = 0x0a;//刷新人脸数据
	private final int MSG_TIMER_COUNT_DOWN = 0x0b; //定时拍摄
	private final int MSG_CANCEL_TAKE_PICTURE = 0x0c; //取消拍摄

	/**
	 * isNeedFaceDetect gates detection for each frame and is true only in selfie mode (see
	 * isNeedFaceDetection); it is cleared while the settings popup is open and when the countdown
	 * fires. isDestroy blocks the face-guide path and is set by recycleResource and by every
	 * page-3 frame.
	 */
	private boolean isNeedFaceDetect, isDestroy;

	private boolean isFront;

	/**
	 * Frame parameters shared with the detection thread: doDetectFace writes them from the preview
	 * callback and the detection loop reads them on its next pass.
	 */
	private int oriWidth, oriHeight, vWidth, vHeight, mDegree;
	/**
	 * One-slot hand-off: the preview side stores the newest frame here and the detection thread
	 * sets it to null once it has read it, so a frame that arrives while detection is busy
	 * replaces the older one instead of being queued.
	 */
	private volatile byte[] previewDatas;
	/**
	 * The single detection thread, created lazily by doDetectFace; the Thread object also serves
	 * as the monitor for its wait and notify. recycleResource and resumeResource set it to null so
	 * the next frame starts a fresh one.
	 */
	private volatile Thread detectThread;//解析人脸线程
	/**
	 * Loop condition for the detection thread; recycleResource sets it before notifying the thread
	 * so the woken thread leaves its loop and releases the detector.
	 */
	private volatile boolean exitDetect;

	//人脸检测类型
	private int mDetectType = 0;
	private final int DETECT_TYPE_FACE_GUIDE = 0;
	private final int DETECT_TYPE_TRACK = 1;

	/**
	 * Created with 640 the first time tracking runs; the tracking thread destroys it and sets it
	 * to null when it exits.
	 */
	private PocoTracker mPocoTracker;
	private int mFaceCount, mRotateDegree;
	private StickerView stickerView;//贴纸控件
	/**
	 * Latest tracked face, written by the tracking thread and read by onPreviewFrame for
	 * captureFrame and recordVideo; copies are made before it is handed to other code.
	 */
	private PocoFace mPocoFace;
	private int mStickerId;
	/**
	 * patchOtherCamera means that after one camera is corrected the dialog chain moves on to the
	 * other; isPatchMode turns off the touch listener, the timer and button clicks;
	 * pauseFaceDetect stops detection while another screen is in front.
	 */
	private boolean patchOtherCamera, isPatchMode, pauseFaceDetect;
	/**
	 * A single fade animation for the filter selector, built on first use and reset on later uses.
	 */
	private Animation colorSelectorAnim;

	private boolean mHidePhotoPickerBtn;
	/**
	 * Chooses the page layout: 2 hides the ratio and photo buttons, 3 enables stickers and video
	 * recording, 0 sets the light-app bottom bar, and 1 changes the face focus type in the face
	 * guide.
	 */
	private int mOpenedFromPage;
	private MyRecord myRecord;

	/**
	 * Device orientation in degrees as reported by onScreenOrientationChanged (90 until the first
	 * report); it feeds getPictureDegree and the face detection rotation.
	 */
	private int picturePatchDegree = 90;
	private int[] mCameraViewSize;
	/**
	 * Default requested preview size: screen width by 4/3 of it. For example, a 720-pixel-wide
	 * screen gives (int)(1.3333334f * 720) = 960, so the request is 720x960. This uses
	 * currentRatio, which is set above, so field order matters here.
	 */
	private int previewWidth = ShareData.getScreenW();
	private int previewHeight = (int)(currentRatio * ShareData.getScreenW());
	/**
	 * Staged patch corrections that the patch dialogs fill in; savePatchConfig writes them to the
	 * current camera's config entries.
	 */
	private int tempPreviewDegree = 0;
	private int tempPictureDegree = 0;
	/**
	 * mColorFilterId is an index into this 11-entry array and getFilterId returns the entry at
	 * that index; index 0 stands for no filter in getFilterId's hidden-picker case.
	 */
	private int[] mFilterTypeArr = {0, 1066300, 1066301, 1066302, 1066303, 1066304, 1066305, 1066306, 1066307, 1066308,
			1066309};

	/**
	 * Counts frames while mEmptyMask is visible; it is reset to 0 on each camera switch.
	 */
	private int frameCount = 0;
	/**
	 * Video size requested for the preview in page-3 mode and passed on to the video preview page.
	 */
	private int videoWidth = 480;
	private int videoHeight = 640;

	/**
	 * Each quick-setting handler updates the in-memory state and the popup button, and saves the
	 * value to CameraConfig so the next page start sees it.
	 */
	private CameraPopSetting.OnQuickSettingClickListener mOnQuickSettingListener = new CameraPopSetting.OnQuickSettingClickListener()
	{
		@Override
		public void onQuickSettingCaptureTimer(int captureMode)
		{
			CameraConfig.saveConfig(CameraConfig.ConfigMap.TimerMode, captureMode);
			mCurrentTimerMode = captureMode;
		}

		@Override
		public void onQuickSettingTouchCaptureMode(boolean openTouchCapture)
		{
			mCameraPopSetting.setTouchCaptureState(openTouchCapture);
			touchCapture = openTouchCapture;
			CameraConfig.saveConfig(CameraConfig.ConfigMap.TouchCapture, touchCapture);
		}

		@Override
		public void onQuickSettingVoiceTip(boolean openVoiceTip)
		{
			mCameraPopSetting.setVoiceTipState(openVoiceTip);
			// The voice tip switch writes both FaceGuideTakePicture and VoiceGuide (1 or 0), so
			// automatic capture from the face guide follows the same switch.
			CameraConfig.saveConfig(CameraConfig.ConfigMap.FaceGuideTakePicture, openVoiceTip);
			CameraConfig.saveConfig(CameraConfig.ConfigMap.VoiceGuide, openVoiceTip?1:0);
			showOpenSoundTip(openVoiceTip, true);
		}

		@Override
		public void onQuickSettingBeauty(boolean openBeauty)
		{
			mCameraPopSetting.setBeautyState(openBeauty);
			// Beauty switches the live preview effect and is mirrored into SettingInfoMgr; the
			// constructor syncs these two stores in the other direction.
			mCameraView.setBeautyEnable(openBeauty);
			CameraConfig.saveConfig(CameraConfig.ConfigMap.ActualBeauty, openBeauty);
			SettingInfoMgr.GetSettingInfo(getContext()).SetActualBeautyState(openBeauty);
			// The filter strip is only shown while beauty is on.
			mCameraLayout.setCameraColorSelectorVisible(openBeauty ? View.VISIBLE : View.GONE);
		}

		@Override
		public void onQuickSettingTailorMade()
		{
			// The pop-up makes no tailor-made button for this page, which has no tailor-made camera.
		}

		@Override
		public void onQuickSettingMore()
		{
			mCameraPopSettingMenu.dismiss();
		}
	};

	/**
	 * Recording state for page 3: -1 idle, 1 one-frame capture requested, 2 recording, 3 stop
	 * requested with one last frame to record, 0 done. For example, a shutter tap moves -1 to 1,
	 * and the next frame sets 0 and calls captureFrame; record then shutter goes -1, 2, 3, 0, and
	 * an empty onStop puts it back to -1.
	 */
	private int mRecordState = -1;

	/**
	 * The page's persistent settings win over CameraConfig for beauty and sound: both values are
	 * copied in before the views are built.
	 */
	public CameraPage(Context context, BaseSite site)
	{
		super(context, site);
		mContext = context;
		mPageSite = (CameraPageSite)site;
		mPageHandler = new PageHandler();
		// initAll must run before any ConfigMap value below is read.
		CameraConfig.getInstance().initAll(mContext);
		if(CameraConfig.ConfigMap.ActualBeauty.getBoolean() != SettingInfoMgr.GetSettingInfo(getContext()).GetActualBeautyState())
		{
			CameraConfig.saveConfig(CameraConfig.ConfigMap.ActualBeauty, SettingInfoMgr.GetSettingInfo(getContext()).GetActualBeautyState());
		}
		if(CameraConfig.ConfigMap.NoSound.getBoolean() != SettingInfoMgr.GetSettingInfo(getContext()).GetCameraSoundState())
		{
			CameraConfig.saveConfig(CameraConfig.ConfigMap.NoSound, SettingInfoMgr.GetSettingInfo(getContext()).GetCameraSoundState());
		}
		initView();

		StatService.onPageStart(getContext(), "拍照");
	}

	@Override
	public void SetData(HashMap<String, Object> params)
	{
		// The GL camera is used only when the device is not on the unsupported list, the API level
		// is at least ICE_CREAM_SANDWICH (14) and the CPU ABI is not x86.
		boolean support = UnSupportDeviceInfo.getInstance().isSupport()
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
				&& !Build.CPU_ABI.equals("x86");

		mCameraType = support ? TYPE_OPEN_GL : TYPE_NORMAL;

		int patchCamera = -1;

		if(params != null)
		{
			if(params.containsKey("cameraType"))
			{
				// Params are cast without a type check, so a value of the wrong boxed type throws
				// ClassCastException here. A request for the GL type on an unsupported device
				// falls back to the plain camera.
				mCameraType = (Integer) params.get("cameraType");
				if(mCameraType == TYPE_OPEN_GL && !support)
					mCameraType = TYPE_NORMAL;
			}

			if(params.containsKey("startMode"))
				mStartMode = (Integer) params.get("startMode");

			if(params.containsKey("openedFromPage"))
				mOpenedFromPage = (Integer) params.get("openedFromPage");

			if(params.containsKey("patchCamera"))
				patchCamera = (Integer) params.get("patchCamera");

			if(params.containsKey("hidePhotoPickerBtn"))
				mHidePhotoPickerBtn = (Boolean) params.get("hidePhotoPickerBtn");

			if(params.containsKey("isBusiness"))
				isBusiness = (Boolean)params.get("isBusiness");
		}

		// onClose puts isPageBack into the site params, so coming back to this page restores the
		// last camera instead of the start mode.
		if(mPageSite != null && mPageSite.m_myParams != null)
		{
			if(mPageSite.m_myParams.containsKey("isPageBack"))
				isPageBack = (Boolean)mPageSite.m_myParams.get("isPageBack");
		}

		// The order matters: the preview view must exist before openCameraById asks it for the
		// camera, and initViewStateByParams adds the sticker view after it so stickers are drawn
		// above the preview.
		addCameraViewByType();
		initCameraId();
		initViewStateByParams();

		// A patch request of 0 or 1 overrides whatever initCameraId chose and starts the patch
		// flow on that camera.
		if(patchCamera == 0 || patchCamera == 1)
		{
			isPatchMode = true;
			patchOtherCamera = true;
			mCurrentCameraId = patchCamera;
		}

		if(mPageHandler != null)
		{
			// Opening is delayed by 100 ms and then runs open, widget setup and layout sizing in
			// that order. In patch mode the buttons are locked and the first patch dialog is
			// shown.
			mPageHandler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					openCameraById();
					initAllWidgetState();
					onUiInitFinish();

					if(isPatchMode)
					{
						mCameraLayout.setButtonClickable(false);
						onClickCameraPatch();
					}
				}
			}, 100);
		}
	}

	/**
	 * Works out the camera id and mode. A start mode wins over the saved camera, for example
	 * startMode 1 gives camera 1 in selfie mode, which is saved. A page-back return then restores
	 * the last camera id, switching to selfie mode when that camera was 0 and face-guide capture
	 * is on.
	 */
	private void initCameraId()
	{
		int lastCameraId = CameraConfig.ConfigMap.LastCameraId.getInt();
		mCameraMode = CameraConfig.ConfigMap.CameraMode.getInt();
		mCurrentCameraId = lastCameraId;

		//启动模式优先
		if(mStartMode != -1)
		{
			if(mStartMode == 0)
			{
				mCurrentCameraId = mStartMode;
				mCameraMode = CameraConfig.CameraMode.Mode_Normal.getValue();
			}
			else
			{
				mCurrentCameraId = mStartMode;
				mCameraMode = CameraConfig.CameraMode.Mode_ZiPai.getValue();
			}
			CameraConfig.saveConfig(CameraConfig.ConfigMap.CameraMode, mCameraMode);
		}
		if(isPageBack)
		{
			if(lastCameraId == 0 && CameraConfig.ConfigMap.FaceGuideTakePicture.getBoolean())
			{
				mCameraMode = CameraConfig.CameraMode.Mode_ZiPai.getValue();
			}
			mCurrentCameraId = lastCameraId;
		}
	}

	/**
	 * Called from the constructor; the control views are fields of CameraLayout, and this page
	 * registers itself as listener on each of them.
	 */
	public void initView()
	{
		mCameraLayout = new CameraLayout(mContext);
		mCameraLayout.addPreviewRatioSwitchBtn(this);
		addView(mCameraLayout);
		mSurfaceView = mCameraLayout.mCameraPreview;
        //绑定控件和控件事件
		mCameraTopControl = mCameraLayout.mCameraTopControl;
		mCameraBottomControl = mCameraLayout.mCameraBottomControl;
		mCameraColorSelector = mCameraLayout.mCameraColorSelector;
		mCameraLayout.setCameraControlListener(this);
		mCameraTopControl.setCameraControlListener(this);
		mCameraBottomControl.setCameraControlListener(this);
		mCameraColorSelector.setCameraControlListener(this);
	}

	/************************************初始化页面状态****************************************/
	private void addCameraViewByType()
	{
		if(mCameraType == TYPE_NORMAL)
		{
			mCameraView = new CameraView(mContext);
		}
		else if(mCameraType == TYPE_OPEN_GL)
		{
			// The GL view is built with the beauty wrapper class it should use for processing.
			mCameraView = new CameraGLView(mContext, PFBeautyWrapV2.class);
		}

		View view = (View)mCameraView;
		// Light background until MSG_PREVIEW_SUCCESS clears it to transparent.
		view.setBackgroundColor(0xFFF2F1ED);
		mSurfaceView.addView(view);
	}

	/**
	 * Applies the layout choices from SetData: which buttons show, and for page 3 the video
	 * progress bar, sticker picker, sticker overlay and recorder.
	 */
	private void initViewStateByParams()
	{
		if(mOpenedFromPage == 2)
		{
			mCameraLayout.setPreviewRatioSwitchBtnVisible(false);
			mCameraBottomControl.setOpenPhotoBtnVisible(false);
		}
		else if(mOpenedFromPage == 3)
		{
			mCameraLayout.setLightAppType(mOpenedFromPage, isBusiness);
			mCameraLayout.addVideoProgressBar();
			mCameraTopControl.setLightAppType(mOpenedFromPage);
			mCameraTopControl.setCameraPatchBtnVisible(View.GONE);
			mCameraBottomControl.setLightAppType(mOpenedFromPage);
			mCameraLayout.setPreviewRatioSwitchBtnVisible(false);
			mCameraLayout.resetCameraColorSelectorParams(mOpenedFromPage);//调整滤镜选择条参数
			//初始化录像组件
			mStickerSelectedView = mCameraLayout.mStickerSelectedView;
			if(mStickerSelectedView != null)
			{
				mStickerSelectedView.setmOnShowLimitResViewListener(new MyStickerSelectedViewLimitResViewListener());
			}
			stickerView = new StickerView(mContext);
			mSurfaceView.addView(stickerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			initMyRecord();
		}
		else if(mOpenedFromPage == 0)
		{
			mCameraBottomControl.setLightAppType(mOpenedFromPage);
		}
		if(mHidePhotoPickerBtn)
		{
			mCameraBottomControl.setOpenPhotoBtnVisible(false);
		}
	}

	/**
	 * Requests the preview size for page types 0 and 3 only; other types keep the wrapper's own
	 * choice. The picture size is passed height first, the reverse of the setPreviewSize call, and
	 * the callbacks are attached before opening so open errors reach onError.
	 */
	private void openCameraById()
	{
		mCamera = mCameraView.getCamera();
		if(mOpenedFromPage == 0)
		{
			mCamera.setPreviewSize(previewWidth, previewHeight);
		}
		else if(mOpenedFromPage == 3)
		{
			mCamera.setPreviewSize(videoWidth, videoHeight, 0);
		}
		mCamera.setPictureSize(previewHeight, previewWidth);
		mCamera.setCameraAllCallback(this);
		mCamera.openCamera(mCurrentCameraId);
	}

	/**
	 * Runs at start and after each camera switch. It takes the id the wrapper actually opened,
	 * saves it as the last camera, and reapplies orientation, flash, buttons, touch, sound, timer,
	 * filter and brightness for that camera.
	 */
	private void initAllWidgetState()
	{
		mCamera = mCameraView.getCamera();
		mCurrentCameraId = mCamera.getCurrentCameraId();
		CameraConfig.saveConfig(CameraConfig.ConfigMap.LastCameraId, mCurrentCameraId);
		//初始化预览角度
		int preDegree = getPreviewPatchDegree();
		mCamera.setPreviewOrientation(preDegree);

        //初始化闪光灯
		isFront = mCamera.isFront();
		mCurrentFlashMode = CameraConfig.ConfigMap.FlashMode.getInt();
		mCamera.setFlashMode(CameraConfig.FlashMode.getMode(mCurrentFlashMode));
		mCameraTopControl.setDefaultFlashMode(mCurrentFlashMode);
		// The flash button is hidden for the front camera.
		mCameraTopControl.setCameraFlashBtnVisible(isFront ? View.GONE : View.VISIBLE);
		//初始化切换镜头显示
		mCameraTopControl.setCameraSwitchBtnVisible(mCamera.getNumberOfCameras());
		mCameraTopControl.setCameraBackBtnVisible(mOpenedFromPage == 3 ? View.VISIBLE : View.GONE);

		if(mCameraType == TYPE_OPEN_GL)//人像美化的拍照页才显示滤镜切换
			mCameraLayout.setCameraColorSelectorVisible(View.VISIBLE);


        //处理纠片按钮显示
        int showCameraPatchBtnTimes = CameraConfig.ConfigMap.ShowCameraPatchBtn.getInt();
		if(mOpenedFromPage == 0 || mOpenedFromPage == 3)
		{
			if(showCameraPatchBtnTimes < 3)
			{
				if(!CameraConfig.ConfigMap.UsePatchBtn.getBoolean())
					mCameraTopControl.setCameraPatchBtnVisible(View.VISIBLE);
				CameraConfig.saveConfig(CameraConfig.ConfigMap.ShowCameraPatchBtn, (showCameraPatchBtnTimes + 1));
			}
		}

		//处理触屏拍照
		touchCapture = CameraConfig.ConfigMap.TouchCapture.getBoolean();
		// In patch mode the preview has no touch listener, so taps neither focus nor shoot.
		if(!isPatchMode)
			setPreviewTouchListener(true);

		//处理静音
		mCamera.setSilenceOnTaken(CameraConfig.ConfigMap.NoSound.getBoolean());

		//初始化定时控制
		mCurrentTimerMode = CameraConfig.ConfigMap.TimerMode.getInt();

		mCameraView.setPatchMode(isPatchMode);
		mCameraView.setPreviewDegree(preDegree);
        //初始化滤镜
		mColorFilterId = CameraConfig.ConfigMap.CameraFilterId.getInt();
		// A stored filter index outside the array falls back to 0 before it is passed to the view
		// and the selector.
		checkColorFilterId();
        mCameraView.setBeautyEnable(CameraConfig.ConfigMap.ActualBeauty.getBoolean());
		if(mHidePhotoPickerBtn)
		{
			mCameraView.setFilterEnable(false);
			mCameraColorSelector.setVisibility(View.GONE);
		}
		else
		{
			mCameraView.setFilterEnable(true);
		}
		mCameraView.setFilterId(mColorFilterId);
        mCameraColorSelector.initColorFilter(mColorFilterId);
        mCameraColorSelector.setChangeSelector(false);
				// 美颜页面为美颜滤镜中选择缩略图设定透明度
        hideColorSelector();
		//调整屏幕亮度
		if(mBrightnessUtils == null)
			mBrightnessUtils = BrightnessUtils.getInstance(getContext());
		if(mBrightnessUtils != null)
			mBrightnessUtils.setBrightnessToMax();

		// Each call also starts a new sound-loading thread; the wake lock is acquired only if it
		// is not already held.
		keepScreenWakeUp(true);
		initCameraSound();
	}

	/**
	 * Sizes the preview area to the requested size and derives the focus band from the two values
	 * adjustPreviewSize returns, taken as the top and bottom of the touch area.
	 */
	private void onUiInitFinish()
	{
		if(mCameraLayout != null)
		{
			int[] touchArea = mCameraLayout.adjustPreviewSize(previewHeight, previewWidth);
			mCameraLayout.addMastView();
			mCameraLayout.setPreviewMaskRatio(currentRatio);
			if(touchArea != null && touchArea.length > 1)
			{
				mFocusArea = new Rect(0, touchArea[0], ShareData.getScreenW(), touchArea[1]);
			}
			initFocusFrame();
			isNeedFaceDetection();
		}
	}

    /**
     * 保持屏幕唤醒
     */
	private void keepScreenWakeUp(boolean wakeup)
	{
		if(wakeup || mWakeLock != null)
		{
			if(mPowerManager == null || mWakeLock == null)
			{
				mPowerManager = (PowerManager)mContext.getSystemService(Context.POWER_SERVICE);
				mWakeLock = mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "keepScreenWakeUp");
			}
			if(wakeup)
			{
				if(!mWakeLock.isHeld())
					mWakeLock.acquire();
			}
			else
			{
				mWakeLock.release();
				mWakeLock = null;
			}
		}
	}

	/**
	 * The player is created once and reused; loading runs on a separate thread so the UI is not
	 * held up by reading sound files.
	 */
	private void initCameraSound()
	{
		if(mCameraSound == null)
		{
			mCameraSound = new SoundPlayer();
		}
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				mCameraSound.loadSounds(mContext);
			}
		}, "initSound").start();
	}

	/**
	 * Each overlay is added only once; the mask is added after the focus view, so it sits above it
	 * in the preview frame.
	 */
	private void initFocusFrame()
	{
		if(mFocusRectView == null)
		{
			mFocusRectView = new FocusRectView(getContext());
			mFocusRectView.setMaxArea(mFocusArea);
			mSurfaceView.addView(mFocusRectView);
		}
		if(mEmptyMask == null)
		{
			mEmptyMask = new TextView(mContext);
			mEmptyMask.setBackgroundColor(0xFFF2F1ED);
			mSurfaceView.addView(mEmptyMask);
		}
	}

	/**
	 * Always removes the old listener first, so false leaves the preview with no touch handling.
	 */
	private void setPreviewTouchListener(boolean flag)
	{
		if(mSurfaceView != null)
		{
			mSurfaceView.setOnTouchListener(null);
			if(flag)
			{

				mSurfaceView.setOnTouchListener(new View.OnTouchListener()
				{
					// This gesture state lives in the listener and carries over from the down
					// event to the matching up event.
					float touch_old_x = 0;
					int lastId = 0;
					boolean changeFilterColor ;

					@Override
					public boolean onTouch(View v, MotionEvent event)
					{
						if(mOpenedFromPage == 3)
						{
							hideStickerSelect();
						}

						changeFilterColor = false;
						// Swiping between filters only applies to the GL camera; on the plain
						// camera every release is treated as a tap.
						boolean openBeauty = mCameraType == TYPE_OPEN_GL;
						boolean move = false;
						//直接按下
                        if(event.getAction() == MotionEvent.ACTION_DOWN)
                        {
                            touch_old_x = event.getRawX();
                            if(openBeauty && mCameraColorSelector != null)
                            {
                                lastId = mCameraColorSelector.getCurrentColorId();
                                mCameraColorSelector.setChangeSelector(true);
                                showColorSelector();
                            }
                        }
						//滑动处理
						if(openBeauty && mCameraColorSelector != null)
						{
							// setScrollEvent reports whether the selector itself scrolled; a
							// scroll there means the filter was picked by dragging the strip.
							move = mCameraColorSelector.setScrollEvent(event);
						}
						if(openBeauty && mCameraColorSelector != null && event.getAction() == MotionEvent.ACTION_MOVE)
						{
							mCameraColorSelector.setChangeSelector(true);
							showColorSelector();
						}
						//滑动结束后事件
						if(event.getAction() == MotionEvent.ACTION_UP)
						{
							// dx is positive when the finger moved left.
							float dx = touch_old_x - event.getRawX();

							if(openBeauty)
							{
                                mCameraColorSelector.setChangeSelector(false);
                                hideColorSelector();
								if(move)
								{
								    changeFilterColor = true;
									mColorFilterId = mCameraColorSelector.getCurrentColorId();
								}
							}
							else
							{
								dx = 0;
							}
							// A swipe of at least 30 pixels (on a 720-wide scale) changes the
							// filter. For example, a 40-pixel left swipe that did not scroll the
							// strip adds one to the index and moves the strip one step; anything
							// shorter is a tap.
							if(Math.abs(dx) >= ShareData.getRealPixel_720P(30))
							{
								// If the strip already moved to a new id during this gesture, the
								// swipe does not step again.
								if(lastId == mCameraColorSelector.getCurrentColorId() && !move)
								{
									if(dx < 0)
									{
										mColorFilterId--;
										mCameraColorSelector.move_one(-1);
									}
									else if(dx > 0)
									{
										mColorFilterId++;
										mCameraColorSelector.move_one(1);
									}
								}
                                // Stepping past either end brings the index back to 0 (see
                                // checkColorFilterId) before it is applied and saved.
                                checkColorFilterId();
								mCameraView.setFilterId(mColorFilterId);
								CameraConfig.saveConfig(CameraConfig.ConfigMap.CameraFilterId, mColorFilterId);
								changeFilterColor = true;
							}
							else
							{
								// With touch capture on, a tap shoots instead of focusing, except
								// in page 3, where the shutter controls recording.
								if(touchCapture && mOpenedFromPage != 3)
								{
									if(mFocusRectView != null)
										mFocusRectView.clearAll();
									onClickShutter();
									return true;
								}
								if(mFocusRectView != null)
									mFocusRectView.setFocusAndMeteringLocation(event.getX(), event.getY(), event.getX(), event.getY());
								if(mCamera != null)
									mCamera.setFocusOnTouch(event, mFocusRatio > 0 ? mFocusRatio : 1.f);
							}
						}
						// A multi-finger touch clears the focus rectangle while the camera is free
						// to shoot.
						if((mCamera == null || mCamera.canTakePicture()) && mFocusRectView != null)
						{
							if(event.getPointerCount() > 1)
								mFocusRectView.clearAll();
						}
						return true;
					}
				});
			}
		}
	}


	/**********************************监听onClick接口*****************************************/
	@Override
	public void onClickPageClose()
	{
		// Buttons are locked first so nothing else can be pressed while the site navigates away.
		mCameraLayout.setButtonClickable(false);
		if(mPageSite != null)
			mPageSite.onBack();
	}

	/**
	 * In page 3 outside patch mode the shutter drives mRecordState: it requests a single frame
	 * when idle or stops an active recording. Elsewhere it starts or cancels the timed photo.
	 */
	@Override
	public void onClickShutter()
	{
		if(!isPatchMode && mOpenedFromPage == 3)
		{
			if(mRecordState == 2)
			{
				if(myRecord != null)
				{
					myRecord.stopRecord();
				}
				mRecordState = 3;
			}
			else if(mRecordState == -1)
			{
				if(mRecordState != 1 && mRecordState == -1)
					mRecordState = 1;
			}
		}
		else
		{
			if(doTakePicture)
			{
				stopTakePicture();
				return;
			}
			mCameraLayout.setButtonClickable(false);
			doTakePicture = true;
			if(isPatchMode)
				mTimerCounts = 0;
			else
				mTimerCounts = mCurrentTimerMode;
			if(mTimerCounts > 0)
				initTimerWidget();
			// The countdown message is sent even with a zero timer; the handler then shoots at
			// once, so every photo goes through the same path.
			mPageHandler.sendEmptyMessage(MSG_TIMER_COUNT_DOWN);
		}
	}

	/**
	 * Drops any pending countdown tick and lets the handler reset the timer view, buttons and
	 * sounds.
	 */
	private void stopTakePicture()
	{
		if(mPageHandler != null)
		{
			mPageHandler.removeMessages(MSG_TIMER_COUNT_DOWN);
			mPageHandler.sendEmptyMessage(MSG_CANCEL_TAKE_PICTURE);
		}
	}

	/**
	 * Leaves the camera for the photo picker: flash off, brightness and wake lock restored,
	 * countdown cancelled and detection paused until onPageResult reports site 6.
	 */
	@Override
	public void onClickOpenPhoto()
	{
		if(mOpenedFromPage != 3)
		{
			mCameraLayout.setButtonClickable(false);
			if(mCamera != null)
				mCamera.setFlashMode(CameraConfig.FlashMode.Off.getMode());
			if(mBrightnessUtils != null)
				mBrightnessUtils.resetToDefault();
			keepScreenWakeUp(false);
			stopTakePicture();
			pauseFaceDetect = true;
			if(mPageSite != null)
			{
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("color_filter_id", getFilterId());
				mPageSite.openPhotoPicker(params);
			}
		}
	}

	/**
	 * Switches between 1:1 and 4:3; the chosen value is kept so onPictureTaken crops to it.
	 */
	@Override
	public void onClickPreviewRatioSwitch(boolean isSameWidthHeight)
	{
		if(mCameraLayout != null)
		{
			mCameraLayout.adjustPreviewSize(isSameWidthHeight);
			if(isSameWidthHeight)
			{
				currentRatio = CameraConfig.PreviewRatio.Ratio_1_1.getRatio();
			}
			else
			{
				currentRatio = CameraConfig.PreviewRatio.Ratio_4_3.getRatio();
			}
			mCameraLayout.setPreviewMaskRatio(currentRatio);
		}
	}

	/**
	 * Codes other than 0, 2 and 4 are saved but do not change the camera.
	 */
	@Override
	public void onClickFlashSwitch(int flashMode, String flashModeStr)
	{
		mCurrentFlashMode = flashMode;
		if(flashMode == 0)
		{
			mCamera.setFlashMode(CameraConfig.FlashMode.Off.getMode());
		}
		else if(flashMode == 2)
		{
			mCamera.setFlashMode(CameraConfig.FlashMode.Auto.getMode());
		}
		else if(flashMode == 4)
		{
			mCamera.setFlashMode(CameraConfig.FlashMode.Torch.getMode());
		}
		CameraConfig.saveConfig(CameraConfig.ConfigMap.FlashMode, flashMode);
	}

	@Override
	public void onClickSetting()
	{
		// The buttons are locked until the popup closes; its dismiss listener unlocks them.
		if(mCameraLayout.isButtonClickable())
		{
			mCameraLayout.setButtonClickable(false);
			openSettingDialog();
		}
	}

	@Override
	public void onClickCameraSwitch()
	{
        // In patch mode the buttons are already locked, so the lock check is skipped to let the
        // dialog chain switch cameras.
        if(!isPatchMode && !mCameraLayout.isButtonClickable())
            return;
		isSwitchCamera = true;
        mCameraLayout.setButtonClickable(false);
		if(mEmptyMask != null)
			mEmptyMask.setVisibility(View.VISIBLE);
		// The preview size is requested again for the new camera before switching, then all
		// widgets are reinitialised for it.
		if(mOpenedFromPage == 0)
		{
			mCamera.setPreviewSize(previewWidth, previewHeight);
		}
		else if(mOpenedFromPage == 3)
		{
			mCamera.setPreviewSize(videoWidth, videoHeight, 0);
		}
		mCameraView.switchCamera();
		initAllWidgetState();
		if(mFaceGuide != null)
			mFaceGuide.clearAll();

	}

	@Override
	public void onClickBeautySetting()
	{
		// The beauty's setting is in the settings pop-up (onQuickSettingBeauty).
		onClickSetting();
	}

	@Override
	public void onClickCameraPatch()
	{
		// Pressing the button by hand marks it as used so initAllWidgetState stops offering it; a
		// patch started from SetData does not.
		if(!patchOtherCamera)
			CameraConfig.saveConfig(CameraConfig.ConfigMap.UsePatchBtn, true);
		isPatchMode = true;
		mCameraView.setPatchMode(isPatchMode);
		showPatchDialog(0, null);
	}

	/**
	 * Returns the stored preview correction for camera 0 or 1 and 90 for any other id. A one-time
	 * migration runs per camera: if the fix flag is not set and both the default and the stored
	 * value are 0, 90 is stored and the flag is set, so the result is 90 instead of 0.
	 */
	public int getPreviewPatchDegree()
	{
		int patchDegree = 90;
		if(mCurrentCameraId == 0)
		{
			if(!CameraConfig.ConfigMap.FixPreviewPatch_0.getBoolean())
			{
				int defaultDegree = CameraConfig.ConfigMap.PreviewPatch_0.getInt(true);
				int degree = CameraConfig.ConfigMap.PreviewPatch_0.getInt();
				if(defaultDegree == 0 && degree == 0)
				{
					CameraConfig.saveConfig(CameraConfig.ConfigMap.PreviewPatch_0, 90);
					CameraConfig.saveConfig(CameraConfig.ConfigMap.FixPreviewPatch_0, true);
				}
			}
			patchDegree = CameraConfig.ConfigMap.PreviewPatch_0.getInt();
		}
		else if(mCurrentCameraId == 1)
		{
			if(!CameraConfig.ConfigMap.FixPreviewPatch_1.getBoolean())
			{
				int defaultDegree = CameraConfig.ConfigMap.PreviewPatch_1.getInt(true);
				int degree = CameraConfig.ConfigMap.PreviewPatch_1.getInt();
				if(defaultDegree == 0 && degree == 0)
				{
					CameraConfig.saveConfig(CameraConfig.ConfigMap.PreviewPatch_1, 90);
					CameraConfig.saveConfig(CameraConfig.ConfigMap.FixPreviewPatch_1, true);
				}
			}
			patchDegree = CameraConfig.ConfigMap.PreviewPatch_1.getInt();
		}
		return patchDegree;
	}

	/**
	 * Stored picture correction for camera 0 or 1; any other id gets no correction.
	 */
	public int getPicturePatchDegree()
	{
		return (mCurrentCameraId == 0) ? CameraConfig.ConfigMap.PicturePatch_0.getInt()
				: (mCurrentCameraId == 1) ? CameraConfig.ConfigMap.PicturePatch_1.getInt() : 0;
	}

	/**
	 * Writes the staged degrees straight into the current camera's config values and then saves
	 * all config at once.
	 */
	private void savePatchConfig()
	{
		if(mCurrentCameraId == 0)
		{
			CameraConfig.ConfigMap.PreviewPatch_0.value = tempPreviewDegree;
			CameraConfig.ConfigMap.PicturePatch_0.value = tempPictureDegree;
		}
		else if(mCurrentCameraId == 1)
		{
			CameraConfig.ConfigMap.PreviewPatch_1.value = tempPreviewDegree;
			CameraConfig.ConfigMap.PicturePatch_1.value = tempPictureDegree;
		}
		CameraConfig.saveAllConfig();
	}

	/**
	 * type selects the step: 0 is the intro, 1 adjusts the preview rotation, 2 shows the captured
	 * picture for rotating, and 3 is the final step. The flow is 0 to 1, then shoot, then 2 from
	 * MSG_SAVE_PIC_END, then 3.
	 */
	private void showPatchDialog(final int type, Bitmap pic)
	{
		final PatchDialog mDialog = new PatchDialog(getContext(), type);
		if(type == 0)
		{
			WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
			layoutParams.gravity = Gravity.TOP | Gravity.CENTER;
			layoutParams.x = 0;
			layoutParams.y = ShareData.getRealPixel_720P(200);
			mDialog.getWindow().setAttributes(layoutParams);
		}
		else if(type == 1)
		{
			WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
			layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
			layoutParams.x = 0;
			layoutParams.y = ShareData.getRealPixel_720P(46);
			mDialog.getWindow().setAttributes(layoutParams);
			// The staged values start from the stored corrections so that cancelling leaves them
			// unchanged.
			tempPreviewDegree = getPreviewPatchDegree();
			tempPictureDegree = getPicturePatchDegree();
			if(mCameraView != null)
			{
				mCameraView.setPreviewDegree(tempPreviewDegree);
			}
		}
		else if(type == 2)
		{
			WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
			layoutParams.gravity = Gravity.TOP | Gravity.CENTER;
			layoutParams.x = 0;
			layoutParams.y = ShareData.getRealPixel_720P(190);
			mDialog.getWindow().setAttributes(layoutParams);
			mDialog.setPicture(pic);
		}
		mDialog.setOnClickListener(new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if(type == 0)
				{
					if(which == 0)
					{

					}
					else if(which == 1)
					{
						showPatchDialog(1, null);
					}
				}
				else if(type == 1)
				{
					if(which == 0)
					{
						if(mCameraView != null)
						{
							// Each press rotates the live preview and keeps the new degree; the
							// dialog may then be closed.
							tempPreviewDegree = mCameraView.patchPreviewDegree();
						}
						mDialog.setCanQuitPatch(true);
					}
					else if(which == 1)
					{
						// Saves the preview correction, then takes a test shot that onPictureTaken
						// sends back as MSG_SAVE_PIC_END.
						savePatchConfig();
						Toast.makeText(mContext, "开始拍照", Toast.LENGTH_SHORT).show();
						onClickShutter();
					}
				}
				else if(type == 2)
				{
					if(which == 0)
					{

					}
					else if(which == 1)
					{
						int rotate = mDialog.getRotate();
						// Adds the user's extra rotation to the stored one, wrapping at 360; for
						// example, 90 plus 270 gives 0.
						rotate = (getPicturePatchDegree() + rotate) % 360;
						tempPictureDegree = rotate;
						savePatchConfig();
						showPatchDialog(3, null);
					}
				}
				else if(type == 3)
				{
					if(which == 0)
					{

					}
					else if(which == 1)
					{

					}
				}
			}
		});
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				if(mDialog.canQuitPatch())
				{
					// After step 3, when the other camera still needs correcting, the page
					// switches to it and starts again from step 0. In every other case a dismissal
					// that allows quitting closes the page.
					if(patchOtherCamera && type == 3)
					{
						patchOtherCamera = false;
						if(mCurrentCameraId != mCamera.getNextCameraId())
						{
							onClickCameraSwitch();
							showPatchDialog(0, null);
						}
					}
					else
					{
						onClickPageClose();
					}
				}
			}
		});
		mDialog.show();
	}

	@Override
	public void onClickColorFilterSelector(int id)
	{
		mColorFilterId = id;
		checkColorFilterId();//校验滤镜id
		mCameraView.setFilterId(mColorFilterId);
		CameraConfig.saveConfig(CameraConfig.ConfigMap.CameraFilterId, mColorFilterId);
	}

    /**
     * Any out-of-range index is set to 0 rather than clamped, so -1 and 11 both become 0; the
     * swipe code relies on this to wrap from the last filter to the first.
     */
    private void checkColorFilterId()
    {
        if(mColorFilterId < 0 || mColorFilterId >= mFilterTypeArr.length)
			mColorFilterId = 0;
    }

	/**
	 * Cancels any running fade first, then, if the user is not changing filters, fades the strip
	 * out over 2 seconds after a 2-second delay; fillAfter keeps it invisible afterwards.
	 */
	private void hideColorSelector()
	{
	    if(mCameraColorSelector != null)
	    {
	        mCameraColorSelector.setAnimation(null);
	        showColorSelector();
			if(!mCameraColorSelector.isChangeSelector())
			{
				if(colorSelectorAnim == null)
				{
					colorSelectorAnim = new AlphaAnimation(1f, 0f);
					colorSelectorAnim.setFillAfter(true);
					colorSelectorAnim.setDuration(2000);
					colorSelectorAnim.setStartOffset(2000);
				}
				else
				{
					colorSelectorAnim.reset();
				}
				mCameraColorSelector.setAnimation(colorSelectorAnim);
				colorSelectorAnim.start();
			}
	    }
	}

	/**
	 * Acts only while a change is in progress: it stops the fade and makes the background fully
	 * opaque again.
	 */
	private void showColorSelector()
    {
		if(mCameraColorSelector != null && mCameraColorSelector.isChangeSelector())
		{
			if(colorSelectorAnim != null)
			{
				colorSelectorAnim.cancel();
				mCameraColorSelector.getBackground().setAlpha(255);
			}
		}
    }

	/**
	 * Turns the stored index into the value from mFilterTypeArr; with the picker hidden, the first
	 * entry is always used.
	 */
	private int getFilterId()
	{
		int filterId;
		if(mHidePhotoPickerBtn)
		{
			filterId = mFilterTypeArr[0];
		}
		else
		{
			checkColorFilterId();
			filterId = mFilterTypeArr[mColorFilterId];
		}
		return filterId;
	}


	/**************************************贴纸相关****************************************/
	//点击空白地方时，隐藏界面的状态
	@Override
	public void onClickTouchOutsize()
	{
		hideStickerSelect();
	}

	/**
	 * Closes the sticker picker and brings back the bottom buttons, keeping the photo button
	 * hidden when the params asked for that.
	 */
	private void hideStickerSelect()
	{
		mCameraLayout.showStickerSelectBtn(false);
		mCameraBottomControl.showShutterBtn(true);
		mCameraBottomControl.showCloseBtn(true);
		mCameraBottomControl.showPhotoBtn(!mHidePhotoPickerBtn);
	}

	@Override
	public void onClickVoiceGuide(int voiceMode)
	{
		CameraConfig.saveConfig(CameraConfig.ConfigMap.VoiceGuide,voiceMode);
		showOpenSoundTip(voiceMode == 1,true);
	}

	@Override
	public void onClickSticker(boolean show)
	{
		mCameraBottomControl.showShutterBtn(show);
		mCameraBottomControl.showCloseBtn(show);
		mCameraBottomControl.showPhotoBtn(!mHidePhotoPickerBtn && show);
	}


	//贴纸选中回调
	@Override
	public void onSelectSticker(int position, VideoFaceRes stickerRes)
	{
		if(stickerView != null)
		{
			mStickerId = position;
			stickerView.setSticker(position, stickerRes);
			//统计多贴纸点击事件
			if(mStickerId == 710)
			{
				Utils.UrlTrigger(getContext(), "http://track.example/cav/APP_ID/0048302808/?url=http://static.example/images/blank.gif");
			}
			else if(mStickerId == 711)
			{
				Utils.UrlTrigger(getContext(), "http://track.example/cav/APP_ID/0048302810/?url=http://static.example/images/blank.gif");
			}
			else if(mStickerId == 712)
			{
				Utils.UrlTrigger(getContext(), "http://track.example/cav/APP_ID/0048302811/?url=http://static.example/images/blank.gif");
			}
			else if(mStickerId == 713)
			{
				Utils.UrlTrigger(getContext(), "http://track.example/cav/APP_ID/0048302812/?url=http://static.example/images/blank.gif");
			}
		}
	}

	/**************************************录像相关****************************************/
	//开始录像
	@Override
	public void onClickRecordVideo()
	{
		if(mOpenedFromPage == 3 && mRecordState == -1)
		{
			mRecordState = 2;
			if(myRecord != null)
				myRecord.startRecord();
		}
	}


	/**************************************限时免费模板回调****************************************/
	@Override
	public void onUserLogin()
	{
		if(mPageSite != null)
			mPageSite.userLogin();
	}

	@Override
	public void onShowLimitResInfo(String str)
	{
		mCameraLayout.closePopView();
		if(mPageSite != null)
		{
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("url", str);
			mPageSite.showLimitResInfo(params);
		}
	}


	/**************************************弹窗小控件相关****************************************/
	private void openSettingDialog()
	{
		if(mCameraPopSettingMenu != null)
		{
			mCameraPopSettingMenu.dismiss();
			mCameraPopSettingMenu = null;
		}
		// The array must keep the order setAllButtonState expects: timer, touch capture, voice
		// guide, beauty.
		Object[] btnState = {CameraConfig.ConfigMap.TimerMode.getInt(),
				CameraConfig.ConfigMap.TouchCapture.getBoolean(),
				CameraConfig.ConfigMap.FaceGuideTakePicture.getBoolean(),
				CameraConfig.ConfigMap.ActualBeauty.getBoolean()};
		isNeedFaceDetect = false;
		mCameraPopSetting = new CameraPopSetting(getContext(), mCurrentCameraId == 1, false, mOpenedFromPage);
		mCameraPopSetting.setAllButtonState(btnState);
		mCameraPopSetting.setOnQuickSettingClickListener(mOnQuickSettingListener);
		mCameraPopSettingMenu = new PopupWindow(mCameraPopSetting, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is set so the outside-touch and focus settings below can dismiss
		// the popup.
		mCameraPopSettingMenu.setBackgroundDrawable(new BitmapDrawable());
		mCameraPopSettingMenu.showAtLocation(mCameraBottomControl, Gravity.TOP, 0, 0);
		mCameraPopSettingMenu.setFocusable(true);
		mCameraPopSettingMenu.setTouchable(true);
		mCameraPopSettingMenu.setOutsideTouchable(true);
		mCameraPopSettingMenu.update();
		mCameraPopSettingMenu.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				isNeedFaceDetection();
				mCameraLayout.setButtonClickable(!isPatchMode);
			}
		});
	}

	/**
	 * 弹出自拍语音模式开启提示
	 *
	 * @param isOn   是否开启语音模式
	 * @param isNeedChangeSystemVolume   开启时是否弹出开启提示
	 */
	private void showOpenSoundTip(boolean isOn, boolean isNeedChangeSystemVolume)
	{
		isNeedFaceDetect = true;
		TongJi2.AddCountByRes(getContext(), R.integer.拍照_语音导航);
		if(isOn)
		{
			boolean show = false;
			if(CameraAudioUtils.muted)
				show = true;
			CameraAudioUtils.setAudioMuted(mContext, false);
			// If audio was muted and the saved volume is 0, the user is told to turn the volume
			// up; otherwise the plain "on" message shows when requested.
			if(CameraAudioUtils.savedVolume == 0 && show)
			{
				Toast.makeText(getContext(), "您的手机处于静音状态，请调大音量", Toast.LENGTH_SHORT).show();
			}
			else if(isNeedChangeSystemVolume)
			{
				Toast.makeText(getContext(), "自拍语音模式开启", Toast.LENGTH_SHORT).show();
			}

			int times = CameraConfig.ConfigMap.UseVoiceGuideTimes.getInt();
			CameraConfig.saveConfig(CameraConfig.ConfigMap.UseVoiceGuideTimes, times + 1);
			if(times == 0)
			{
				mCameraSound.timerPeriod = 5500;
				mCameraSound.play(0, 6);
			}
		}
		else
		{
			mCameraSound.stop();
			// Switching off restores muting to match the camera's no-sound setting.
			CameraAudioUtils.setAudioMuted(mContext, CameraConfig.ConfigMap.NoSound.getBoolean());
			Toast.makeText(getContext(), "自拍语音模式关闭", Toast.LENGTH_SHORT).show();
		}
	}

	/**************************************相机回调****************************************/
	@Override
	public void onScreenOrientationChanged(int orientation, int pictureDegree, float fromDegree, float toDegree)
	{
		picturePatchDegree = pictureDegree;
		if(mCameraLayout != null)
			mCameraLayout.setRotate((int)toDegree);
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera)
	{
		// Focus results go through the handler so the focus view and sound are handled on its
		// thread.
		Message.obtain(mPageHandler, MSG_CAMERA_FOCUS_FINISH, success).sendToTarget();
	}

	@Override
	public void onError(int error, Camera camera)
	{
		Log.i(TAG, "error:" + error);
		// The error code travels in arg1, where 200 selects the permission message.
		if(mPageHandler != null)
			mPageHandler.obtainMessage(MSG_CAMERA_USING_ERROR, error, error).sendToTarget();
	}

	@Override
	public void onShutter()
	{

	}

	/**
	 * Created once and reused. The top margin centres the circle vertically within a 4:3 preview
	 * area under the top of the layout.
	 */
	private void initTimerWidget()
	{
		if(mTimerWidget == null)
		{
			RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rParams.topMargin = (int)((ShareData.getScreenW() * 4.f / 3.f - ShareData.getRealPixel_720P(166)) / 2.f);
			mTimerWidget = new CameraTextToast(getContext());
			mTimerWidget.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 44);
			mTimerWidget.setBackgroundResource(R.drawable.camera_layout_tips_timer_circle_bg);
			mTimerWidget.setVisibility(View.VISIBLE);
			mCameraLayout.addView(mTimerWidget, rParams);
		}
	}

	/**
	 * Created in the constructor with no Looper argument, so it runs on the thread that built the
	 * page; all view updates from the callbacks and the detection thread pass through it.
	 */
	private class PageHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case MSG_CAMERA_OPEN_ERROR:
				case MSG_CAMERA_USING_ERROR:
					String errorMsg;
					if(msg.arg1 == 200)
					{
						errorMsg = "相机权限未开启，\n请在系统权限管理中开启权限";
					}
					else
					{
						errorMsg = "相机出错了，\n请关闭页面后重新打开";
					}
					// The error text is laid over the preview and the touch listener is removed;
					// the buttons are locked 300 ms later.
					if(errorMsg != null && mSurfaceView != null)
					{
						TextView errorMsgView = new TextView(CameraPage.this.getContext());
						errorMsgView.setText(errorMsg);
						errorMsgView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
						errorMsgView.setTextColor(0xff000000);
						errorMsgView.setGravity(Gravity.CENTER);
						FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						fParams.gravity = Gravity.CENTER;
						mSurfaceView.addView(errorMsgView, fParams);
						mSurfaceView.setOnTouchListener(null);
						if(mCameraLayout != null)
						{
							mCameraLayout.postDelayed(new Runnable()
							{
								@Override
								public void run()
								{
									mCameraLayout.setButtonClickable(false);
								}
							}, 300);
						}
					}
					break;
				case MSG_PREVIEW_FAIL:
					Toast.makeText(getContext(), "打开预览失败..", Toast.LENGTH_LONG).show();
					break;
				case MSG_PREVIEW_SUCCESS: //预览成功
					((View)mCameraView).setBackgroundColor(0x00000000);
					isNeedFaceDetection();
					if(isFront)
					{
						TongJi2.AddCountByRes(getContext(), R.integer.拍照_前置镜头);
					}
					else
					{
						TongJi2.AddCountByRes(getContext(), R.integer.拍照_后置镜头);
					}
					break;
				case MSG_CAMERA_FOCUS_FINISH:
					if(!isPageClose)
					{
						if(mFocusRectView != null)
							mFocusRectView.setFocusFinish();
						// The focus rectangle is cleared 300 ms after focusing ends; the focus
						// sound plays only for a successful focus with sound on.
						mPageHandler.sendEmptyMessageDelayed(MSG_CAMERA_FOCUS_RESET, 300);
						boolean success = (Boolean) msg.obj;
						if(!CameraConfig.ConfigMap.NoSound.getBoolean() && success)
							mCameraSound.play(0, 12);
					}
					break;
				case MSG_CAMERA_FOCUS_RESET:
					if(mFocusRectView != null)
						mFocusRectView.clearAll();
					break;
				case MSG_CAN_CLICK_BTN:
					mCameraLayout.setButtonClickable(!isPatchMode);
					break;
				case MSG_SAVE_PIC_END:
					// Only in patch mode: the cropped JPEG is decoded and shown in step 2 of the
					// patch chain.
					if(!isPageClose && isPatchMode)
					{
						byte[] data = (byte[])msg.obj;
						Bitmap bitmap = null;
						if(data != null)
							bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
						showPatchDialog(2, bitmap);
					}
					break;
				case MSG_REFRESH_FACE_DATA://设置人脸数据和控制面板数据更新
					PocoFace pocoFace = (PocoFace) msg.obj;
					if(mCameraView != null)
						mCameraView.setFaceData(pocoFace);
					FacePoints facePoints = null;
					if(pocoFace != null)
					{
						// arg1 and arg2 carry the view width and height the tracking thread
						// stored, so the sticker overlay maps the points to view size.
						facePoints = new FacePoints(pocoFace, msg.arg1, msg.arg2);
					}
					if(stickerView != null)
						stickerView.setFaceData(facePoints);

					break;
				// One tick per second. For example, with a 3-second timer the ticks at 0, 1 and 2
				// s show 3, 2 and 1 and then lower the count, and the tick at 3 s finds 0, hides
				// the widget, stops face detection and takes the picture.
				case MSG_TIMER_COUNT_DOWN:
					if(mTimerCounts == 0)
					{
						mTimerCounts = 0;
						if(mTimerWidget != null)
						{
							mTimerWidget.setText("");
							mTimerWidget.setVisibility(View.GONE);
						}
						isNeedFaceDetect = false;
						if(mCamera != null)
							mCamera.takeOnePicture();
					}
					else
					{
						if(mTimerWidget != null && mCurrentTimerMode > 0)
						{
							mTimerWidget.setText("" + mTimerCounts);
							if(mTimerWidget.getVisibility() != View.VISIBLE)
								mTimerWidget.setVisibility(View.VISIBLE);
						}
						//播放声音
						if(mCurrentTimerMode > 1 && !CameraConfig.ConfigMap.NoSound.getBoolean() && mCameraSound != null)
						{
							if(mTimerCounts == 3)//倒数3
							{
								mCameraSound.play(1, 11);
								mCameraSound.currentId = -1;
								mCameraSound.playing = false;
							}
							else if(mTimerCounts == 2)//倒数2
							{
								mCameraSound.play(mCurrentTimerMode > 2 ? 2 : 1, 11);
								mCameraSound.currentId = -1;
								mCameraSound.playing = false;

							}
							else if(mTimerCounts == 1)//倒数1
							{
								mCameraSound.play(mCurrentTimerMode > 2 ? 3 : 2, 11);
								mCameraSound.currentId = -1;
								mCameraSound.playing = false;
							}
						}
						mTimerCounts--;
						mPageHandler.sendEmptyMessageDelayed(MSG_TIMER_COUNT_DOWN, 1000);
					}
					break;
				// Resets what a countdown set: the timer view, the button lock (still locked in
				// patch mode), the shutter state and any playing sound.
				case MSG_CANCEL_TAKE_PICTURE:
					if(mTimerWidget != null)
					{
						mTimerWidget.setText("");
						mTimerWidget.setVisibility(View.GONE);
					}
					mCameraLayout.setButtonClickable(!isPatchMode);
					doTakePicture = false;
					if(mCameraSound != null)
						mCameraSound.stop();

					break;
			}
		}
	}

	/**
	 * Created once; when recording voice is not possible the user is warned and a default AAC file
	 * is copied so recordings still have an audio track.
	 */
	private void initMyRecord()
	{
		if(myRecord == null)
		{
			myRecord = new MyRecord();
		}
		if(!myRecord.isRecordVoiceEnable())
		{
			Toast.makeText(mContext, "请检查录音权限是否开启", Toast.LENGTH_SHORT).show();
			myRecord.copyDefaultAAC(mContext);
		}
		myRecord.setOnRecordListener(new MyRecord.OnRecordListener()
		{
			@Override
			public void onStart()
			{

			}

			@Override
			public void onProgressChange(final int progress)
			{
				if(mCameraLayout != null)
					mCameraLayout.setVideoProgress(progress);
			}

			@Override
			public void onWait()
			{

			}

			@Override
			public void onStop(String mp4Path, Object obj)
			{
				// A stop with no path and no object counts as no result: the page goes back to
				// idle and the progress bar to 0, so a new recording can start.
				if(mp4Path == null && obj == null)
				{
					mRecordState = -1;
					if(mCameraLayout != null)
						mCameraLayout.setVideoProgress(0);
				}
				else
				{
					if(stickerView != null)
						stickerView.clear();
					if(mPageSite != null)
					{
						HashMap<String, Object> params = new HashMap<String, Object>();
						// The stickers are cleared and the video is passed on as type 2 with its
						// size, filter and sticker id.
						params.put("type", 2);//0代表图片  1代表gif动图 2代表mp4视频
						params.put("mp4_path", mp4Path);
						params.put("record_obj", obj);
						params.put("width", videoWidth);
						params.put("height", videoHeight);
						params.put("color_filter_id", getFilterId());
						params.put("res_id", mStickerId);
						mPageSite.openVideoPreviewPage(params);
					}
				}
			}
		});
	}

	/**
	 * Builds a lower-case, comma-separated device string; spaces and dashes are removed from the
	 * model, so a model "AB-12 X" gives "ab12x,<id>,<release>,<sdk>".
	 */
	public String getMachineMode()
	{
		String res = Build.MODEL.replace(" ", "").replace("-", "") + ",";
		res += Build.ID + ",";
		res += Build.VERSION.RELEASE + ",";
		res += Build.VERSION.SDK;
		return res.toLowerCase();
	}

	//水平翻转jpg数据
	public byte[] kfttFixJpgOrientation(byte[] data)
	{
		Bitmap src = BitmapFactory.decodeByteArray(data, 0, data.length);
		Bitmap dst = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		for(int y = 0; y < src.getHeight(); y++)
		{
			for(int x = 0; x < src.getWidth(); x++)
			{
				int color = src.getPixel(x, y);
				dst.setPixel(src.getWidth() - x - 1, y, color);
			}
		}
		src.recycle();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		dst.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return baos.toByteArray();
	}

	@Override
	public void onPictureTaken(byte[] previewData, Camera camera)
	{
		// Buttons are unlocked and the shutter state is reset as soon as data arrives, before any
		// processing.
		mCameraLayout.setButtonClickable(!isPatchMode);
		doTakePicture = false;
		byte[] data = previewData;
		int degree = getPictureDegree();
		// Devices whose machine string contains this token get their JPEG mirrored first.
		if(getMachineMode().indexOf("kftt") != -1)
		{
			data = kfttFixJpgOrientation(data);
		}

		//调试模式下显示预览大小
		if(CameraConfig.ConfigMap.DebugMode.getBoolean())
		{
			if(mCamera != null)
			{
				String size = mCamera.getCameraParameters().getPreviewSize().width + " X " + mCamera.getCameraParameters().getPreviewSize().height;
				Toast.makeText(mContext, "预览大小：" + size, Toast.LENGTH_LONG).show();
			}
		}

		// Patch mode only needs a preview: the picture is rotated, mirrored for the front camera,
		// cropped to the current ratio with at most 1024 pixels on the long side, and sent to the
		// handler.
		if(isPatchMode)
		{
			byte[] pic = null;
			pic = rotateAndCropPicture(data, isFront, degree, currentRatio, 0, 1024);
			mPageHandler.obtainMessage(MSG_SAVE_PIC_END, pic).sendToTarget();
		}
		else
		{
			//处理裁剪
			if(currentRatio != CameraConfig.PreviewRatio.Ratio_4_3.getRatio())
			{
				data = CameraAudioUtils.encodeTransformedJpg(data, false, 0, currentRatio, 0, SysConfig.GetPhotoSize(getContext()), 100);
			}
			final ImageFile2 imgFile = new ImageFile2();
			try
			{
				// The rotation degree and a front-camera flag go with the data; a failure here is
				// only logged, and the file is passed on anyway.
				imgFile.SetData(mContext, data, degree, isFront ? 1 : 0, -1);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			final float ratio = currentRatio;
			// Posted with no delay so the handoff runs after this callback has returned.
			mPageHandler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					// Maps the exact ratio to the layout code the next page expects: 1:1 to 7, 4:3
					// to 4 and 16:9 to 5, with 4 as the default.
					int layout_mode = 4;
					if(ratio == CameraConfig.PreviewRatio.Ratio_1_1.getRatio())
					{
						layout_mode = 7;
					}
					else if(ratio == CameraConfig.PreviewRatio.Ratio_4_3.getRatio())
					{
						layout_mode = 4;
					}
					else if(ratio == CameraConfig.PreviewRatio.Ratio_16_9.getRatio())
					{
						layout_mode = 5;
					}
					if(mPageSite != null)
					{
						HashMap<String, Object> params = new HashMap<String, Object>();
						params.put("color_filter_id", getFilterId());
						params.put("img_file", imgFile);
						params.put("camera_mode", mCameraMode);
						params.put("layout_mode", layout_mode);
						mPageSite.onTakePicture(params);
					}
				}
			}, 0);
		}
	}

	/**
	 * Combines the device orientation with the stored correction. Back camera: orientation 90 with
	 * correction 90 gives 180. Front camera: the orientation is mirrored first, so 90 becomes 270,
	 * and the correction is subtracted, so 270 - 90 gives 180.
	 */
	private int getPictureDegree()
	{
		int degree = picturePatchDegree;
		int patchDegree = getPicturePatchDegree();
		if(isFront)
		{
			degree = (360 - degree) % 360;
			if(patchDegree != 0)
				degree = (360 + degree - patchDegree) % 360;
		}
		else
		{
			if(patchDegree != 0)
				degree = (degree + patchDegree) % 360;
		}
		return degree;
	}

	/**
	 * Decodes at a reduced size, applies the rotation and optional mirror, then crops the long
	 * side to ratio times the short side, starting at an offset given by top. For example,
	 * 3264x2448 with maxSize 1024 gives a sample size of 3264 / 1024 = 3.
	 */
	private byte[] rotateAndCropPicture(byte[] data, boolean hMirror, int degree, float ratio, int top, int maxSize)
	{
		final float maxMem = 0.25f;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;//保留透明度
		BitmapFactory.decodeByteArray(data, 0, data.length, opt);

		opt.inJustDecodeBounds = false;

		int bigOne;
		if(opt.outWidth > opt.outHeight)
			bigOne = opt.outWidth;
		else
			bigOne = opt.outHeight;

		// srcRatio is always at least 1, the long side over the short side.
		float srcRatio = opt.outHeight * 1.f / opt.outWidth;
		if(srcRatio < 1)
			srcRatio = 1 / srcRatio;
		if(ratio > srcRatio)
		{
			if(opt.outWidth > opt.outHeight)
				bigOne = opt.outWidth;
			else
				bigOne = opt.outHeight;
			int sampleSize = bigOne / (maxSize);
			if(sampleSize <= 0)
				sampleSize = 1;

			int cw = opt.outWidth / sampleSize;
			int ch = opt.outHeight / sampleSize;

			int memUse = cw * ch * 4;
			long total = Runtime.getRuntime().maxMemory();
			if(memUse > total * maxMem)
			{
				if(opt.outWidth > opt.outHeight)
					bigOne = opt.outWidth;
				else
					bigOne = opt.outHeight;
			}
		}
		// Integer division: sample size is the long side over maxSize, with at least 1.
		if(bigOne > maxSize)
			opt.inSampleSize = (bigOne) / maxSize;
		if(opt.inSampleSize < 1)
			opt.inSampleSize = 1;

		byte[] cropImgBuff = null;
		Bitmap bitmap = ImageUtils.DecodeJpg(data, opt.inSampleSize);
		if(bitmap != null && !bitmap.isRecycled())
		{
			Matrix matrix = new Matrix();
			matrix.postRotate(degree);
			if(hMirror)
				matrix.postScale(-1, 1);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

			int aw = 0;
			int ah = 0;
			int dx = 0;
			int dy = 0;

			if(bitmap != null && !bitmap.isRecycled())
			{
				srcRatio = 1;
				aw = bitmap.getWidth();
				ah = bitmap.getHeight();
				// top is relative to the preview height, so the crop starts at the same fraction
				// of the picture; this page always passes 0.
				float delta = top * 1.f / previewHeight;
				if(ah > aw)
				{
					srcRatio = ah * 1.f / aw;
					dx = 0;
					dy = (int)(ah * delta);
					// Portrait example: 816x1088 with ratio 1.0 keeps the top 816x816; a landscape
					// bitmap is cropped on its width instead.
					ah = (int)(aw * ratio);
				}
				else if(ah < aw)
				{
					srcRatio = aw * 1.f / ah;
					dx = (int)(aw * delta);
					dy = 0;
					aw = (int)(ah * ratio);
				}
				// If the bitmap already has exactly the wanted ratio it is encoded without
				// cropping; otherwise the crop box is clamped to the bitmap first.
				if(srcRatio == ratio)
				{
					cropImgBuff = ImageUtils.JpgEncode(bitmap, 100);
				}
				else
				{
					if(dx > bitmap.getWidth())
						dx = 0;
					if(dy > bitmap.getHeight())
						dy = 0;
					if(dx + aw > bitmap.getWidth())
						aw = bitmap.getWidth() - dx;
					if(dy + ah > bitmap.getHeight())
						ah = bitmap.getHeight() - dy;
					Bitmap bp = Bitmap.createBitmap(bitmap, dx, dy, aw, ah);
					if(bitmap != null && !bitmap.isRecycled())
					{
						bitmap.recycle();
						bitmap = null;
					}
					if(bp != null && !bp.isRecycled())
					{
						cropImgBuff = ImageUtils.JpgEncode(bp, 100);
					}
				}
			}
		}
		return cropImgBuff;
	}

	/**
	 * Detection is needed only in selfie mode; the popup, the countdown and the voice tip change
	 * the flag on their own in between.
	 */
	public void isNeedFaceDetection()
	{
		isNeedFaceDetect = (mCameraMode == CameraConfig.CameraMode.Mode_ZiPai.getValue());
	}

	/**
	 * Converts an NV21 buffer by compressing it to a JPEG at quality 100 and decoding that back
	 * into a bitmap.
	 */
	public static Bitmap NV21ToRGBABitmap(byte[] nv21, int width, int height)
	{
		YuvImage yuvImage = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, baos);
		byte[] cur = baos.toByteArray();
		return BitmapFactory.decodeByteArray(cur, 0, cur.length);
	}


	@Override
	public void onPreviewFrame(final byte[] previewData, Camera camera)
	{
		// The first frame confirms that the preview works; isFirstInit makes this run only once
		// per page.
		if(!isFirstInit)
		{
			isFirstInit = true;
			mPageHandler.sendEmptyMessage(MSG_PREVIEW_SUCCESS);//拍照正常打开回调
		}
		// The first frame after a switch unlocks the buttons and forces the preview size and focus
		// ratio to be computed again for the new camera.
		if(isSwitchCamera)
		{
			frameCount = 0;
			mCameraLayout.setButtonClickable(!isPatchMode);
			isSwitchCamera = false;
			mCurrentPreviewSize = null;
			mFocusRatio = 0;
		}
		mCameraView.onPreviewSuccess();
		if(mCurrentPreviewSize == null)
		{
			// NV21 uses 1.5 bytes per pixel, so length / 1.5 is width times height; for example,
			// 640x480 sends 460800 bytes, giving key 307200. If the wrapper's table has no entry
			// for that key, the camera parameters are used.
			int key = (int)(previewData.length / 1.5f);
			mCurrentPreviewSize = mCamera.getPreviewDataLenghts().get(key);
			if(mCurrentPreviewSize == null)
			{
				mCurrentPreviewSize = mCamera.getCameraParameters().getPreviewSize();
			}
		}
		// Long and short sides of the preview, whatever way the camera reports them.
		final int previewSizeWidth = (mCurrentPreviewSize.width > mCurrentPreviewSize.height) ? mCurrentPreviewSize.width : mCurrentPreviewSize.height;
		final int previewSizeHeight = (mCurrentPreviewSize.width > mCurrentPreviewSize.height) ? mCurrentPreviewSize.height : mCurrentPreviewSize.width;
		//处理预览尺寸，旋转角度
		if(previewWidth == 0 || previewHeight == 0)
		{
			previewWidth = ShareData.getScreenW();
			previewHeight = (int)(previewWidth * (previewSizeWidth * 1.f / previewSizeHeight));
		}
		// View-to-preview scale for tap focus; for example, a long side of 1280 and previewHeight
		// 960 give about 1.333.
		if(mFocusRatio <= 0)
			mFocusRatio = previewSizeWidth * 1.f / previewHeight;
		// While the mask is up, frames only count towards hiding it and no detection runs.
		if(mEmptyMask != null && mEmptyMask.getVisibility() != View.GONE)
		{
			if(frameCount >= 5)
				mEmptyMask.setVisibility(View.GONE);
			frameCount++;
		}
		else if(!isPatchMode)
		{
			// Detection off or paused: any drawn face boxes are cleared and the frame is dropped.
			if(!isNeedFaceDetect || pauseFaceDetect)
			{
				if(mFaceGuide != null)
					mFaceGuide.clearAll();
				return;
			}
			if(mFaceGuide == null)
			{
				mFaceGuide = new FaceRectView(mContext);
				FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				mSurfaceView.addView(mFaceGuide, fParams);
			}
			if(mFaceGuide != null && mCameraMode != CameraConfig.CameraMode.Mode_ZiPai.getValue())
			{
				mFaceGuide.clearAll();
				return;
			}
			// While sound 1 is the current one, frames are not analysed.
			if(mCameraSound.currentId == 1)
			{
				return;
			}
			//            pictureDegree           max            current          degree=current/90
			//            0                       270(360-90)    270(360-90)      270/90
			//            90                      360(450-90)    0(360-360)       0/90
			//            180                     450(540-90)    90(450-360)      90/90
			//            270                     540(630-90)    180(540-360)     180/90
			int rotateDegree = (360 + picturePatchDegree - 90) % 360;
			int degree = isFront ? (360 - (90 + rotateDegree) % 360) % 360 / 90 : (360 + 90 - rotateDegree) % 360 / 90;

			int cameraViewRealHeight = ShareData.getScreenW();
			int cameraViewRealWidth = (int)((float)cameraViewRealHeight * previewSizeWidth / previewSizeHeight);
			// Page 3 tracks the face on a copy of the frame, because the same buffer also goes on
			// to captureFrame or the recorder below.
			if(mOpenedFromPage == 3)
			{
				if(mRecordState != 0)
				{
					mDetectType = DETECT_TYPE_TRACK;
					byte[] temp = new byte[previewData.length];
					System.arraycopy(previewData, 0, temp, 0, previewData.length);
					doDetectFace(temp, previewSizeWidth, previewSizeHeight, cameraViewRealWidth, cameraViewRealHeight, degree, rotateDegree);
				}
				if(mRecordState == 1)
				{
					mRecordState = 0;
					// For the front camera at 0 or 180 degrees the capture rotation is turned a
					// further 180; a snapshot of the tracked face goes with the frame.
					captureFrame(previewData, previewSizeWidth, previewSizeHeight,
							isFront && rotateDegree % 180 == 0 ? (rotateDegree + 180) % 360 : rotateDegree, isFront ? 1 : 0, new PocoFace(mPocoFace));
				}
				else if(mRecordState == 2 || mRecordState == 3)
				{
					// In state 3 this frame is the last one recorded; the state then becomes 0.
					if(mRecordState == 3)
						mRecordState = 0;
					if(myRecord != null)
						myRecord.recordVideo(mPocoFace, previewData, previewSizeWidth, previewSizeHeight, rotateDegree, isFront);
				}
				// Marks page 3 as handled so the face-guide detection below never runs for it.
				isDestroy = true;
			}

			if(!isDestroy)
			{
				mDetectType = DETECT_TYPE_FACE_GUIDE;
				doDetectFace(previewData, previewSizeWidth, previewSizeHeight, cameraViewRealWidth, cameraViewRealHeight, degree, rotateDegree);
			}

		}

	}

	/**
	 * Stores the frame and its sizes in the shared fields, then wakes the detection thread or
	 * starts it if it does not exist yet. The view sizes are stored swapped because the preview is
	 * landscape and the screen is portrait.
	 */
	private void doDetectFace(byte[] previewData, int previewSizeWidth, int previewSizeHeight, int viewWidth, int viewHeight, int degree, final int rotateDegree)
	{
		previewDatas = previewData;
		oriWidth = previewSizeWidth;
		oriHeight = previewSizeHeight;
		vWidth = viewHeight;//横竖平铺，宽高互换
		vHeight = viewWidth;
		mDegree = degree;
		mRotateDegree = rotateDegree;
		if(mDetectType == DETECT_TYPE_FACE_GUIDE)
		{
			// notify is called while holding the thread's own monitor, the same one the worker
			// waits on.
			if(previewDatas != null)
			{
				if(detectThread != null)
				{
					synchronized(detectThread)
					{
						detectThread.notify();
					}
				}
			}
			if(detectThread == null)
			{
				detectThread = new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						while(!exitDetect)
						{
							RectF[] mFacesRect = null;
							if(previewDatas != null)
							{
								// Room for up to 5 faces, 4 floats each, as requested by the last
								// argument.
								float[] result = new float[4 * 5];
								try
								{
									filter.detectFace_camera2(mContext, previewDatas, oriWidth, oriHeight, isFront, mDegree, result, new int[]{5});
								}
								catch(Exception e)
								{
									e.printStackTrace();
								}

								// Marks the frame as used, so the next pass waits unless a newer
								// frame has arrived.
								previewDatas = null;
								mFacesRect = toRealFacesData(5, result, vWidth, vHeight);
							}
							else
							{
								Thread self = detectThread;
								if(self != null)
								{
									synchronized(self)
									{
										try
										{
											// The check is repeated under the lock, so a frame
											// stored just before is not missed by waiting.
											if(!exitDetect && previewDatas == null)
											{
												self.wait();
											}
										}
										catch(InterruptedException e)
										{
											e.printStackTrace();
										}
									}
								}
								continue;
							}
							if(mPageHandler != null)
							{
								final RectF[] finalMFacesRect = mFacesRect;
								// The results are posted so the face guide and sounds are changed
								// only on the handler's thread.
								mPageHandler.post(new Runnable()
								{
									@Override
									public void run()
									{
										RectF firstFace = null;
										int cpx = 0;
										int cpy = 0;
										if(finalMFacesRect != null)
										{
											if(finalMFacesRect.length > 0 && finalMFacesRect[0] != null)
											{
												firstFace = finalMFacesRect[0];
												cpx = (int)(firstFace.left + firstFace.right / 2);
												cpy = (int)(firstFace.top + firstFace.bottom / 2);
											}
											mFaceCount = finalMFacesRect.length;
										}
										else
										{
											mFaceCount = 0;
										}
										mFaceGuide.setFaceDegree(mRotateDegree);
										if(mOpenedFromPage == 1)
											mFaceGuide.setFaceFocusType(1);
										else
											mFaceGuide.setFaceFocusType(0);
										if(mFaceCount == 0)
										{
											mFaceGuide.clearAll();
										}
										else
										{
											mFaceGuide.setFaceData(finalMFacesRect);
										}

										// Voice guidance is given only for camera 0 with
										// face-guide capture on. The face centre is compared with
										// the view's thirds to prompt left, right, up or down;
										// when it is in the middle and no sound is playing,
										// auto-capture starts.
										if(firstFace != null && firstFace.right != 0 && firstFace.bottom != 0 && mCurrentCameraId == 0 && CameraConfig.ConfigMap.FaceGuideTakePicture.getBoolean())
										{
											if(cpx < vWidth / 3)
												mCameraSound.play(0, 2);
											else if(cpx > vWidth / 3 * 2)
												mCameraSound.play(0, 4);
											else if(cpy < vHeight / 3)
												mCameraSound.play(0, 3);
											else if(cpy > vHeight / 3 * 2)
												mCameraSound.play(0, 5);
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
						// The native detector is released on this same thread once the loop ends.
						if(exitDetect)
						{
							previewDatas = null;
							filter.destroyDetectCamera();
						}
					}
				}, "detectFaceOnNormal");
				detectThread.start();
			}
		}
		else if(mDetectType == DETECT_TYPE_TRACK)
		{
			if(mPocoTracker == null)
			{
				mPocoTracker = new PocoTracker(getContext(), 640);
			}
			if(detectThread == null)
			{
				detectThread = new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						while(!exitDetect)
						{
							if(mPocoTracker != null && previewDatas != null)
							{
								// Tracks one face in the latest frame; the handler gets a new copy
								// of it, so the UI never shares the object this thread overwrites.
								PocoFace[] pocoFaces = mPocoTracker.track(previewDatas, oriWidth, oriHeight, mDegree, isFront, 1);
								previewDatas = null;
								if(pocoFaces == null || pocoFaces.length == 0)
									mPocoFace = null;
								else
									mPocoFace = new PocoFace(pocoFaces[0]);
								if(mPageHandler != null)
									mPageHandler.obtainMessage(MSG_REFRESH_FACE_DATA, vWidth, vHeight, mPocoFace == null ? null : new PocoFace(mPocoFace)).sendToTarget();
							}
						}
						if(exitDetect)
						{
							previewDatas = null;
							if(mPocoTracker != null)
							{
								mPocoTracker.destroyTracker();
								mPocoTracker = null;
							}
						}
					}
				}, "detectFace");
				detectThread.start();
			}
		}
	}

	/**
	 * Scales the normalised values by the view size and keeps entries whose right and bottom are
	 * positive. The array is sized result.length / 4 (5 here), so unused slots stay null; null is
	 * returned when no entry qualifies.
	 */
	private RectF[] toRealFacesData(int faceNum, float[] result, int dstWidth, int dstHeight)
	{
		RectF[] faces = null;
		if(result != null)
		{
			int count = 0;
			for(int i = 0; i < faceNum; i++)
			{
				float tempL = result[i * 4 + 0] * dstWidth;
				float tempT = result[i * 4 + 1] * dstHeight;
				float tempWidth = result[i * 4 + 2] * dstWidth;
				float tempHeight = result[i * 4 + 3] * dstHeight;
				RectF rect = new RectF(tempL, tempT, tempWidth, tempHeight);
				if(rect != null && rect.right > 0 && rect.bottom > 0)
				{
					if(faces == null)
						faces = new RectF[result.length / 4];
					faces[count] = rect;
					count++;
				}
			}
		}
		return faces;
	}

	/**
	 * Turns one NV21 frame into a finished still: converts it to ARGB with width and height
	 * swapped, corrects rotation and flip, applies beauty, then the current filter, then draws
	 * stickers at the face points, and opens the preview page with it as type 0.
	 */
	private void captureFrame(byte[] data, int width, int height, int rotation, int flip, PocoFace pocoFace)
	{
		int[] pixels = new int[width * height];
		JniUtils.yuv2rgb(width, height, pixels.length, data, pixels);

		Bitmap bitmap = Bitmap.createBitmap(pixels, height, width, Bitmap.Config.ARGB_8888);
		if(rotation != 0 || flip != 0)
		{
			Bitmap temp = MakeBmpV2.CreateFixBitmapV2(bitmap, rotation, flip, 0x22, height, width, Bitmap.Config.ARGB_8888);
			bitmap.recycle();
			bitmap = temp;
		}
		//美颜
		filter.crazyBeautyDefault(bitmap, 0);
		//滤镜
		ImageProcessor.ConversionImgFilter(getContext(), bitmap, getFilterId());
		//贴纸
		FacePoints facePoints = null;
		if(pocoFace != null)
			facePoints = new FacePoints(pocoFace, height, width);
		VideoUtil.setFacePointData(facePoints);
		if(bitmap != null && !bitmap.isRecycled())
		{
			// Bitmap.createBitmap from a pixel array gives an immutable bitmap, so a mutable copy
			// is made before drawing on it with a Canvas.
			Bitmap temp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			bitmap.recycle();
			bitmap = temp;
			Canvas c = new Canvas(bitmap);
			VideoUtil.drawStickers(c, false, true, true);
		}
		// The face data is cleared again so later sticker drawing does not reuse this frame's
		// points.
		VideoUtil.setFacePointData(null);

		// 跳去预览页
		if(mPageSite != null && bitmap != null && !bitmap.isRecycled())
		{
			if(mPageSite.m_myParams != null)
			{
				// Records in the site params which page was last shown before the preview opens.
				mPageSite.m_myParams.put("lastPageId", 32);
			}
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("type", 0);//0代表图片  1代表gif动图 2代表mp4视频
			params.put("bmp", bitmap);
			params.put("res_id", mStickerId);
			mPageSite.openVideoPreviewPage(params);
		}

	}

	/**
	 * Ignored while a manual shot is in progress; otherwise it plays the auto-capture prompt and
	 * takes the picture 3200 ms later.
	 */
	private void takePictureAfterFaceDetectSuccess()
	{
		if(!doTakePicture)
		{
			TongJi2.AddCountByRes(getContext(), R.integer.拍照_语音导航_自动拍);
			mCameraSound.timerPeriod = 10000;
			mCameraSound.play(0, 1);
			mPageHandler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					mCamera.takeOnePicture();
				}
			}, 3200);
		}
	}


	/*********************************回收资源************************************/
	private void removeAllMsg()
	{
		if(mPageHandler != null)
		{
			mPageHandler.removeMessages(MSG_CAMERA_OPEN_ERROR);
			mPageHandler.removeMessages(MSG_CAMERA_USING_ERROR);
			mPageHandler.removeMessages(MSG_PREVIEW_FAIL);
			mPageHandler.removeMessages(MSG_PREVIEW_SUCCESS);
			mPageHandler.removeMessages(MSG_RESUME_PREVIEW_SUCCESS);
			mPageHandler.removeMessages(MSG_CAMERA_FOCUS_FINISH);
			mPageHandler.removeMessages(MSG_CAMERA_FOCUS_RESET);
			mPageHandler.removeMessages(MSG_CAN_CLICK_BTN);
			mPageHandler.removeMessages(MSG_SAVE_PIC_END);
			mPageHandler.removeMessages(MSG_REFRESH_FACE_DATA);
			mPageHandler.removeMessages(MSG_TIMER_COUNT_DOWN);
		}
	}

	/**
	 * Undoes recycleResource: clears the exit flag and the old thread reference so the next frame
	 * starts a new detection thread, and restores brightness, wake lock, flash, callbacks, sounds,
	 * muting, touch and buttons.
	 */
	public void resumeResource()
	{
		exitDetect = false;
		detectThread = null;
		if(mBrightnessUtils != null)
			mBrightnessUtils.setBrightnessToMax();
		keepScreenWakeUp(true);
		if(mCamera != null)
		{
			mCamera.setFlashMode(CameraConfig.FlashMode.getMode(mCurrentFlashMode));
			mCamera.setCameraAllCallback(this);
		}
		initCameraSound();
		CameraAudioUtils.setAudioMuted(mContext, CameraConfig.ConfigMap.NoSound.getBoolean());
		if(!isPatchMode)
			setPreviewTouchListener(true);
		if(mCameraLayout != null) mCameraLayout.setButtonClickable(isPatchMode ? false : true);
		isDestroy = false;
	}

	public void recycleResource()
	{
		// Cancels the countdown first so no picture is taken while the camera is being released.
		stopTakePicture();
		if(mBrightnessUtils != null)
		{
			mBrightnessUtils.resetToDefault();
		}
		keepScreenWakeUp(false);
		if(mCamera != null)
		{
			mCamera.setFlashMode(CameraConfig.FlashMode.Off.getMode());
			mCamera.setCameraAllCallback(null);
		}
		if(mCameraSound != null)
			mCameraSound.release();
		CameraAudioUtils.setAudioMuted(mContext, false);
		removeAllMsg();

		CameraConfig.saveAllConfig();
		setPreviewTouchListener(false);
		//去掉小弹窗
		if(mCameraPopSettingMenu != null)
		{
			mCameraPopSettingMenu.dismiss();
			mCameraPopSettingMenu = null;
		}
		if(mFaceGuide != null)
		{
			mFaceGuide.clearAll();
			mFaceGuide.release();
		}
		if(mFocusRectView != null)
		{
			mFocusRectView.clearAll();
			mFocusRectView.release();
		}

		// The flag is set before the notify, so the woken detection thread sees it, leaves its
		// loop and frees the detector.
		exitDetect = true;
		if(detectThread != null)
		{
			synchronized(detectThread)
			{
				detectThread.notify();
			}
			detectThread = null;
		}
		previewDatas = null;
		isDestroy = true;
	}

	/********************************IPage相关****************************/
	@Override
	public void onBack()
	{
		//首先判断是否有弹窗显示，如果有弹窗显示先收回弹窗
		if(mCameraLayout.closePopView())
			return;
		if(mCameraBottomControl != null)
		{
			mCameraBottomControl.addMoreStickerTip(false);
			mCameraBottomControl.addOperateTip(false);
		}
		if(mPageSite != null)
			mPageSite.onBack();
	}

	@Override
	public void onStop() {}

	@Override
	public void onPause()
	{
		if(mCameraView != null)
			mCameraView.onPause();
		recycleResource();
	}

	@Override
	public void onDestroy() {}

	@Override
	public void onStart() {}

	@Override
	public void onResume()
	{
		if(mCameraView != null)
			mCameraView.onResume();
		resumeResource();
	}

	/**
	 * Writes isPageBack so the next visit restores the last camera, releases everything like
	 * onPause does, and detaches this page from every control listener.
	 */
	@Override
	public void onClose()
	{
		//首先判断是否有弹窗显示，如果有弹窗显示先收回弹窗
		if(mCameraLayout.closePopView())
			return;

		if(mPageSite != null && mPageSite.m_myParams != null)
		{
			mPageSite.m_myParams.put("isPageBack", true);
		}
		isPageClose = true;
		if(mCameraView != null)
			mCameraView.onPause();
		recycleResource();
		if(mStickerSelectedView != null)
		{
			mStickerSelectedView.setCameraControlListener(null);
			mStickerSelectedView.setmOnShowLimitResViewListener(null);
		}
		mCameraTopControl.setCameraControlListener(null);
		mCameraBottomControl.setCameraControlListener(null);
		mCameraColorSelector.setCameraControlListener(null);


		StatService.onPageEnd(getContext(), "拍照");
	}

	@Override
	public void onPageResult(int siteID, HashMap<String, Object> params)
	{
		super.onPageResult(siteID, params);
		// Site 6 is the return from the photo picker: buttons, flash and face detection come back.
		// Site 14 refreshes the credit count.
		if(siteID == 6)
		{
			mCameraLayout.setButtonClickable(true);
			mCamera.setFlashMode(CameraConfig.FlashMode.getMode(mCurrentFlashMode));
			pauseFaceDetect = false;
		}
		else if(siteID == 14)
		{
			//刷新点数
			if(mCameraLayout != null)
				mCameraLayout.updateCredit();
		}
	}

	//拍照页传递过来参数回调
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		if(-1 == resultCode)
		{
			if(requestCode == 0 || 1 == requestCode)
			{
				if(data != null)
				{
					Bundle bundle = data.getExtras();
					if(bundle != null)
					{
						String[] images = bundle.getStringArray("images");
					}
				}
			}
		}
		pauseFaceDetect = true;
		return false;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event)
	{
		// Volume and camera keys act as the shutter. They also work during a countdown, where the
		// press cancels it because doTakePicture is true.
		switch(keyCode)
		{
			case KeyEvent.KEYCODE_UNKNOWN:
			case KeyEvent.KEYCODE_VOLUME_UP://音量大
			case KeyEvent.KEYCODE_VOLUME_DOWN://音量小
			case KeyEvent.KEYCODE_CAMERA://拍照
				if(mCameraLayout.isButtonClickable() || doTakePicture)
					onClickShutter();
				return true;
			case KeyEvent.KEYCODE_FOCUS://对焦键
				return true;
			case KeyEvent.KEYCODE_ZOOM_IN://相机放大
				mCamera.setCameraZoomInOrOut(1);
				return true;
			case KeyEvent.KEYCODE_ZOOM_OUT://相机缩小
				mCamera.setCameraZoomInOrOut(-1);
				return true;
			default:
				return super.onActivityKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event)
	{
		switch(keyCode)
		{
			case KeyEvent.KEYCODE_CAMERA://拍照
			case KeyEvent.KEYCODE_FOCUS://对焦键
				return true;
			default:
				return super.onActivityKeyUp(keyCode, event);
		}
	}

	private void ShowLimitResUnlockSuccess()
	{
		ResLimitUnlockSuccessDialog dialog = new ResLimitUnlockSuccessDialog(mContext, fakeGlass());
		dialog.showDialog();
	}

	private void ShowLimitResEnd(final LimitRes limitRes)
	{
		if(limitRes != null)
		{
			BlurTipsDialog tipsDialog = new BlurTipsDialog(mContext, fakeGlass(), limitRes.mLimitExplainEndText, "", "",
					limitRes.mLimitExplainEndGoWebButtonText, false, true, new BlurTipsDialog.BlurTipsClickCallback()
			{
				@Override
				public void onClickOk()
				{
					// Only links starting with http, https or www are opened, through the same
					// path as onShowLimitResInfo.
					String link = limitRes.mLimitExplainEndTextLink;
					if(!TextUtils.isEmpty(link) && (link
							.startsWith("http") || link.startsWith("https") || link.startsWith("www")))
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

	private void ShowLimitResShare(final LimitRes limitRes)
	{
		if(limitRes != null)
		{

			BlurTipsDialog tipsDialog = new BlurTipsDialog(mContext, fakeGlass(),
					"分享到微信朋友圈，就能激活这个模版哦！", "", "取消", "分享", true, true, new BlurTipsDialog.BlurTipsClickCallback()
			{
				@Override
				public void onClickOk()
				{
					// The share result goes to the callback that the sticker picker supplies for
					// this resource.
					SharePage.unlockResourceByWeiXin(PocoCamera.main, limitRes.mLimitExplainContent, RecomDisplayMgr.MakeWXLogo(limitRes.m_thumb), mStickerSelectedView.getLimitResWxCallback(limitRes));
				}

				@Override
				public void onClickCancel()
				{

				}
			});
			tipsDialog.showDialog();
		}
	}

	/**
	 * Takes a screenshot of this page at 1/6 scale and whitens it to make a frosted background for
	 * the dialogs.
	 */
	public Bitmap fakeGlass()
	{
		Bitmap sourceBk = Utils.takeSmallViewScreenShot(this, 1 / 6f);
		return MakeBkBmp(sourceBk, -1, -1, false);
	}

	private class MyStickerSelectedViewLimitResViewListener implements StickerSelectedView.OnShowLimitResViewListener
	{

		@Override
		public void onShowLimitResShare(LimitRes res)
		{
			ShowLimitResShare(res);
		}

		@Override
		public void onShowLimitResEnd(LimitRes res)
		{
			ShowLimitResEnd(res);
		}

		@Override
		public void onShowLimitResUnlockSuccess()
		{
			ShowLimitResUnlockSuccess();
		}
	}

	/**
	 * With -1 sizes the given bitmap is used as is, or copied when copy is true; otherwise it is
	 * redrawn at half size with the requested aspect, for example 720x1280 giving 360x640 at
	 * 0.5625. The white overlay is applied to the result in place.
	 */
	public static Bitmap MakeBkBmp(Bitmap bmp, int outW, int outH, boolean copy)
	{
		Bitmap out;
		if(outW != -1 && outH != -1)
		{
			out = MakeBmp.CreateBitmap(bmp, outW / 2, outH / 2, outW / (float)outH, 0, Bitmap.Config.ARGB_8888);
		}
		else
		{
			if(copy)
				out = bmp.copy(Bitmap.Config.ARGB_8888, true);
			else
				out = bmp;
		}


		// 图片本身上白纱
		filter.fakeGlass(out, 0x90FFFFFF);

		Canvas canvas = new Canvas(out);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		return out;
	}
}
