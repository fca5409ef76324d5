/*
 * Runs a full-screen camera page on top of CameraViewGL: it opens the preview, overlays controls,
 * and routes shutter, timer, flash, filter and mode actions to the preview and to a ModeAbstract
 * object from ModeFactory. Preview-start, focus and error callbacks post messages to PageHandler,
 * which then reads capabilities, lays out the preview and applies the mode, in that order. Shots
 * are saved by ImageFile and passed to PocoCamera.main, or, during orientation correction, by
 * PicWorker, whose callback opens the next correction dialog. Preview frames feed a downscaled
 * face detector that drives FaceGuide, spoken hints and an automatic shot.
 */
package cn.garmevio.camera3;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.view.ViewGroup;

import cn.garmevio.PhotoPicker.PhotoPickerActivity;
import cn.garmevio.camera.BrightnessUtils;
import cn.garmevio.camera.FaceGuide;
import cn.garmevio.camera2.PatchTools;
import cn.garmevio.camera2.flatten_tool_plus;
import cn.garmevio.cameraconfig.ComoPreferences;
import cn.garmevio.cameraconfig.ModeAbstract;
import cn.garmevio.cameraconfig.ModeFactory;
import cn.garmevio.cameraconfig.ModePuzzle;
import cn.garmevio.cameraconfig.ModeSmart;
import cn.garmevio.cameracs.CameraControl_new;
import cn.garmevio.cameracs.CameraLayout;
import cn.garmevio.cameracs.CameraLens;
import cn.garmevio.cameracs.CameraPopSetting;
import cn.garmevio.cameracs.CameraPuzzle;
import cn.garmevio.cameracs.CameraTextToast;
import cn.garmevio.cameracs.CameraTopbar_new;
import cn.garmevio.cameracs.cTimerFactory;
import cn.garmevio.camerapatch.AlertDialog;
import cn.garmevio.camerapatch.PatchFinishDialog;
import cn.garmevio.camerapatch.PatchFinishLayout;
import cn.garmevio.camerapatch.PatchPicStartDialog;
import cn.garmevio.camerapatch.PatchPicStartLayout;
import cn.garmevio.camerapatch.PatchPreStartDialog;
import cn.garmevio.camerapatch.PatchPreStartLayout;
import cn.garmevio.camerapatch.PatchStartDialog;
import cn.garmevio.camerapatch.PatchStartLayout;
import cn.garmevio.image.filter;
import com.velrivex.common.photopicker.ImageStore;
import cn.garmevio.pgles.PFbeautyWrap;
import cn.garmevio.tianutils.ShareData;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.List;

import my.WeiboTimeLine.TextUtil;
import my.zaldeZo.ConfigInfo;
import my.zaldeZo.Configure;
import my.zaldeZo.IPage;
import my.zaldeZo.ImageFile;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;
import my.zaldeZo.TongJi;
import my.zaldeZo.Utils;
import my.cameraplus.cUtils;

public class CameraPageGL extends RelativeLayout implements IPage, ICamera, IMode
{
	/**
	 * Static, so other pages can pause face analysis: onPreviewFrame skips detection and clears
	 * the face guide while it is true. onClickOpenPhoto sets it, and startCamera and
	 * onActivityResult_2 clear it.
	 */
	public static boolean pause_detect_face = false;

	TextView frame_speed_tv;

	ZoomScaleGestureDetector zoomDetector;
	//
	public static final int MSG_CAMER_FOCUS_RESET = 7;
	/**
	 * Message codes for PageHandler; camera callbacks post these instead of touching views, so the
	 * view work runs on the handler's thread.
	 */
	public static final int MSG_CAMERA_FOCUS_FINISH = 8;
	public static final int MSG_CAMERA_OPEN_ERRO = 9;
	public static final int MSG_AMINI_FINISH = 21;
	public static final int MSG_SAVE_PIC_START = 22;
	public static final int MSG_SAVE_PIC_END = 23;
	/**
	 * For this code, arg1 holds the mode switched from and arg2 the mode switched to, as sent by
	 * the lens listener.
	 */
	private static final int MSG_TAST_SWITCH_CAMERA = 24;
	public static final int MSG_HIDE_ZOOMBAR = 33;
	private static final int MSG_START_FACE_DETECT = 32;
	public static final int MSG_CAMERA_USING_ERRO=16;
	public static final int MSG_START_PREVIEW_IN_THREAD_SUCCES = 17;
	public static final int MSG_START_PREVIEW_IN_THREAD_FAILED = 18;
	public static final int MSG_START_PREVIEW_IN_RESUME_SUCCES = 19;
	public static final int MSG_START_PREVIEW_IN_RESUME_FAILED = 20;
	public static final int MSG_SAVE_PIC_FAILED = 0xd7;

	public static final String TAG = "CameraPageGL";

	/**
	 * When it is not -1, readPreferences uses it in place of the stored mode; nothing in this
	 * class changes it, so the stored mode is used.
	 */
	private int startForceId = -1;

	/**
	 * Loaded in readPreferences from the key local_patch_picture_degree followed by the camera id.
	 */
	public int patchPictureDegree;
	private PopupWindow flashModePopMenu;
	/**
	 * Index understood by FlashModeType.getFlashMode; setFlashMode resets it to 0 when the device
	 * does not list the matching mode string.
	 */
	public int curFlashMode;
	private List<String> mFlashModesValues;
	private boolean mFlashSupported;
	private int mFlashSupportedModeNum;
	private CameraLens mCameraLens;

	/**
	 * Current mode object from ModeFactory. It is rebuilt when the camera is switched from the top
	 * bar, and it is read for flash mode, capture mode and showing or hiding mode widgets.
	 */
	private ModeAbstract baseCamera;
	/**
	 * Mode number passed to ModeFactory and PocoCamera.main. Mode 6 is paired with the front
	 * camera at startup and on switching, and setIfNeedFace turns face analysis on for mode 6
	 * only.
	 */
	public int cameraMode;
	public int bottomBarHeight;

	// 界面配置相关
	private ContentResolver mContentResolver;

	private byte[] preview_dt;

	/**
	 * Created as a field, so it exists before the constructor calls startCamera; it is bound to
	 * the looper of the thread that builds the page.
	 */
	private PageHandler mHandler = new PageHandler();

	// 相机相关变量
	private CameraViewGL mPreView;

	// 预览界面相关四个主要的控制大块
	private FrameLayout mSurface;
	private CameraControl_new mCameraControl;
	private CameraLayout mCameraLayout;
	private CameraTopbar_new mCameraTopbar;

	// 用于控制预览画面的框框和动画
	protected boolean mIsPreviewFail;
	/**
	 * True from startCamera until onStartPreviewInThreadFinish or a start failure. While it is
	 * true, onBack consumes the key and onResume does not resume the preview.
	 */
	private boolean mIsPreViewThreadRun;
	public boolean mIsShowFrame;
	/**
	 * One fade-out animation, reused by hideCCS and cancelled by showCCS.
	 */
	private Animation ccsAnim;

	// 相机参数
	private int mNumberOfCameras;
	/**
	 * Camera ids use the Camera.CameraInfo facing constants, 0 for back and 1 for front;
	 * lastCameraId keeps the id that was stored before this page started.
	 */
	public int curCameraId;
	public int lastCameraId;

	private PopupWindow cameraPopMenu;
	private CameraPopSetting mCameraPopSetting;

	private PopupWindow lenPopMenu;

	// 拍照处理类
	private PicWorker mImageSaver;
	//启用类型
	private int fc_type;

	/**
	 * When true, a tap without a swipe takes a picture instead of focusing. It is loaded from
	 * ConfigInfo.boolOpenTouchCapture and changed from quick settings.
	 */
	boolean touch_shoot=false;

	/**
	 * Selector index shifted down by one, so -1 is the first selector item. verifyFilterColorId
	 * keeps it within -1..9, and get_filter_id maps it to a filter id.
	 */
	private int filter_color_id = -1;

	private float touch_old_x = 0;

	/**
	 * Never changed in this class; the touch handler tests it to decide whether swipes may change
	 * the filter.
	 */
	private boolean onbeauty = true;

	public   boolean  mNeedShowPath = false;

	/**
	 * One listener serves the bottom control, the top bar and the colour selector. Most actions
	 * are ignored while mCurCaptureState is CAPTURING or CAPTURING_BY_TIMER.
	 */
	private CameraLayout.CameraControlClickListener mCameraControlListener = new CameraLayout.CameraControlClickListener()
	{
		@Override
		public void onClickVoiceGuide(int voiceMode)
		{
			// Only a ModeSmart mode stores the voice mode and updates the top-bar state.
			// update_camera_sound_btn runs for every mode and shows its toast.
			if(baseCamera instanceof ModeSmart)
			{
				ModeSmart camera = (ModeSmart)baseCamera;
				camera.setVoiceMode(voiceMode);

				pageInnerSetVoiceGuideState(voiceMode);
			}
			update_camera_sound_btn(voiceMode == 1, true);
		}

		// 点击相机镜头选择框外部隐藏镜头选择框
		@Override
		public void onClickTouchOutsize()
		{
			resetLayout();
		}

		// 控制拍照按钮的点击事件
		@Override
		public void onClickShutter()
		{
			// Flips canClickButton, then always calls onClickTakeCapture. onClickOpenPhoto and the
			// hardware shutter keys both test this flag.
			if  (canClickButton) {
				canClickButton = false;
			}else {
				canClickButton = true;
			}

			onClickTakeCapture();
		}

		// 点击相机设置图标
		@Override
		public void onClickSetting()
		{
			// Quick settings cannot open while a shot or countdown is running.
			if(mCurCaptureState != CAPTURE_STATE_CAPTURING_BY_TIMER && mCurCaptureState != CAPTURE_STATE_CAPTURING)
			{
				switchQucikSettingState();
			}
		}

		@Override
		public void onClickPageClose()
		{
			PocoCamera.main.onBackPressed();
		}

		@Override
		public void onClickOpenPhoto()
		{
			// The flag is cleared here and set again by onTopPageClose or onResume, so a second
			// tap before the album page returns does nothing.
			if  (canClickButton) {
				canClickButton = false; 
			}else {
				return;
			}
			// Before the album opens, the flash goes to the mode-0 string and any countdown is
			// stopped. onTopPageClose pushes curFlashMode back to the preview on return.
			String flashMode = FlashModeType.getFlashMode(0);
			if(mPreView != null)
			{
				mPreView.setFlashMode(flashMode);
			}

			stopTimeTakeCapture();
			mCurCaptureState = CAPTURE_STATE_READY_BY_TIMER;
			cameraBtnChange(101);
			// The current filter id is handed over so that the next page can apply the same
			// filter.
			PocoCamera.main.put_param("color_filter",get_filter_id());
			pause_detect_face = true;
			PocoCamera.main.onCameraOpenPhoto();
		}

		@Override
		public void onClickLens()
		{
			if(mCurCaptureState != CAPTURE_STATE_CAPTURING_BY_TIMER && mCurCaptureState != CAPTURE_STATE_CAPTURING)
			{
				removeNormalSettingWidget();
				onClickCameraChooseBtn();
			}
		}

		@Override
		public void onClickFlashSwitch(int flashMode)
		{
			if(mCurCaptureState != CAPTURE_STATE_CAPTURING_BY_TIMER && mCurCaptureState != CAPTURE_STATE_CAPTURING)
			{
				baseCamera.setFlashMode(flashMode);
				// baseCamera picks the next flash index. The index is applied only when the device
				// lists its mode string; otherwise curFlashMode keeps its old value.
				if(mFlashSupported && mFlashSupportedModeNum >0 )
				{   
					int nextFlashMode = baseCamera.getFlashMode();
					String mode = FlashModeType.getFlashMode(nextFlashMode);
					if(mFlashModesValues.contains(mode))
					{
						curFlashMode = nextFlashMode;
						setFlashMode();
					}
					setIfNeedFace();
					setPreViewMast();
				}
			}
		}

		@Override
		public void onClickCameraSwitch()
		{
			if(mCurCaptureState != CAPTURE_STATE_CAPTURING_BY_TIMER && mCurCaptureState != CAPTURE_STATE_CAPTURING)
			{
				// Needs at least two cameras. The switch runs 100 ms later on mHandler, after the
				// zoom bar is hidden.
				if(mNumberOfCameras > 1 && mHandler != null)
				{
					pageSetZoombarVisibility(View.INVISIBLE);
					mHandler.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							setPageBuzy(true);
							// switchCamera returns the new id. Id 0 selects mode 1 and any other
							// id selects mode 6; the mode is stored and a new mode object built,
							// so flash and timer state follow the change.
							curCameraId = mPreView.switchCamera();
							cameraMode = curCameraId != 0 ? 6 : 1;
							mPreferences.putInt("global_camera_mode", cameraMode);
							baseCamera = ModeFactory.creatCamera(mIMode, cameraMode); 
							switchCatpureAndBtnState();
						}
					}, 100);
				}
			}
		}

		@Override
		public void onClickCameraPatch()
		{
			onCameraPatchClick(true);
		}

		@Override
		public void onClickColor_selector(int id)
		{
			// The picked item is validated, applied to the preview and written to the saved
			// ConfigInfo at once.
			filter_color_id = id;
			verifyFilterColorId();
			mPreView.set_color_filter(filter_color_id);
			mConfigInfo =  Configure.getConfigInfo();
			mConfigInfo.mFilterColor = filter_color_id;
			Configure.setConfigInfo(mConfigInfo);
			Configure.saveConfig(getContext());
		}
	};


	/**
	 * Runs when a page opened on top of this one closes. It re-enables the buttons that
	 * onClickOpenPhoto disabled and reapplies curFlashMode to the preview.
	 */
	private PocoCamera.OnTopPageCloseListener onTopPageCloseListener = new PocoCamera.OnTopPageCloseListener()
	{
		@Override
		public void onTopPageClose(IPage page)
		{
			canClickButton = true;
			setFlashMode();
		}
	} ;

	private CameraPopSetting.OnQuickSettingClickListener mOnQuickSettingListener = new CameraPopSetting.OnQuickSettingClickListener()
	{
		@Override
		public void onQuicSettingVoiceTip(boolean openVoiceTip)
		{
			// Mirrors onClickVoiceGuide, with 1 meaning on and 0 meaning off.
			mCameraPopSetting.setVoiceTipState(openVoiceTip);

			if(baseCamera instanceof ModeSmart)
			{
				ModeSmart camera = (ModeSmart)baseCamera;
				camera.setVoiceMode(openVoiceTip ? 1 : 0);

				pageInnerSetVoiceGuideState(openVoiceTip ? 1 : 0);
			}
			update_camera_sound_btn(openVoiceTip, true);
		}

		@Override
		public void onQuicSettingTouchCaptureMode(boolean openTouchCapture)
		{
			// Only the in-memory touch_shoot changes here; before shooting, the touch handler also
			// re-reads ConfigInfo.boolOpenTouchCapture.
			mCameraPopSetting.setTouchCaptureState(openTouchCapture);
			touch_shoot=openTouchCapture;
		}

		@Override
		public void onQuicSettingMore()
		{
			cameraPopMenu.dismiss();
		}

		@Override
		public void onQuicSettingCaptureTimer(int iMode)
		{
			// A new capture mode resets the timer length and shutter icon through
			// switchCatpureAndBtnState.
			baseCamera.setCaptureMode(iMode);
			switchCatpureAndBtnState();
		}

		@Override
		public void onQuicSettingBeauty(boolean openBeauty)
		{
			// The beauty state goes into mConfigInfo in memory only, and the colour selector is
			// shown or hidden with it.
			mCameraPopSetting.setBeautyState(openBeauty);
			mPreView.enable_beauty(openBeauty);
			mConfigInfo.boolOpenBeauty=openBeauty;
			mCameraLayout.showColorSelector(openBeauty);
			cameraPopMenu.dismiss();
		}
	};                                

	// 表示照相过程 的状态
	private static final int CAPTURE_STATE_READY = 0;
	/**
	 * READY_BY_TIMER and CAPTURING_BY_TIMER mark the timed path. onClickTakeCapture moves between
	 * them, and the listener guards test for the two capturing states.
	 */
	private static final int CAPTURE_STATE_CAPTURING = 5;
	private static final int CAPTURE_STATE_READY_BY_TIMER = 2;
	private static final int CAPTURE_STATE_CAPTURING_BY_TIMER = 3;
	private int mCurCaptureState = CAPTURE_STATE_READY;

	/**
	 * Counts ticks since captureByTimer started; together with mRemainSeconds it confirms which
	 * tick is the last one before the shot.
	 */
	private int timerCounts = 0;

	private PicWorker.OnSavePicListener mOnPicWorkerListener = new PicWorker.OnSavePicListener()
	{
		@Override
		public void onSavePicture(boolean succes, String picPath)
		{
			// The ImageStore cache is cleared only after a successful save. The path is posted to
			// mHandler in both cases.
			if(succes)
			{
				ImageStore.clearCache();
			}

			Message.obtain(mHandler, MSG_SAVE_PIC_END, picPath).sendToTarget();
		}
	};

	// 拼图相关部分的事件处理
	private CameraPuzzle.OnPuzzleListener mPuzzleListener = new CameraPuzzle.OnPuzzleListener()
	{
		@Override
		public void onClickAdd(int remainder)
		{
			// A puzzle holds up to 8 pictures: with 3 already chosen the picker allows up to 5
			// more, and with 8 it is not opened.
			int iMax =  8 - remainder;
			if(iMax > 0)
			{onPuzzleChooseFromAlbum(iMax);}// 范围是根据当前已经有的图片数量设定的
		}

		@Override
		public void addOne(String path)
		{
			((ModePuzzle)baseCamera).addComplete(path);
			// The casts require baseCamera to be a ModePuzzle. Once the puzzle reports it is
			// finished, onTakeFinish runs 100 ms later on mHandler.
			if(((ModePuzzle)baseCamera).isTakePuzzleFinish())
			{
				mHandler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						baseCamera.onTakeFinish();
					}
				},100);

			}
		}

		@Override
		public void removeOne(String path)
		{

		}

		@Override
		public void startPuzzle()
		{
		}

		@Override
		public void onAddStart()
		{
			// Set while an album add is in progress and cleared when it finishes; startCamera
			// reads it to choose the starting camera.
			isPageBack=true;   
		}

		@Override
		public void onAddFinish()
		{
			isPageBack=false; 
		}
	};

	private CameraLens.OnCameraSwitchClickListener mOnLensClickListener = new CameraLens.OnCameraSwitchClickListener()
	{
		@Override
		public void onClickCameraMode(int changeMode)
		{
			// The popup closes first. Choosing the mode already in use only restores the hidden
			// widgets.
			lenPopMenu.dismiss();
			if(changeMode != cameraMode) // 如果切换模式不同
			{
				int changeTo = changeMode;
				int changeFrom = cameraMode;
				// The new mode is stored before switchToCamera recomputes the capture state. The
				// camera flip itself happens in PageHandler, driven by the posted message.
				cameraMode = changeMode;
				mPreferences.putInt("global_camera_mode", cameraMode);
				switchToCamera(cameraMode);
				// Entering mode 6 turns on face analysis. If the back camera is active, the
				// voice-guide button is hidden before the handler flips to the front camera.
				if(changeTo == 6)
				{
					isNeed=true;
					if(mPreView.getCameraId() == 0){
						mCameraTopbar.pageSetVoiceGuideVisibility(View.INVISIBLE);
					}
				}

				Message.obtain(mHandler, MSG_TAST_SWITCH_CAMERA, changeFrom, changeTo).sendToTarget();
			}else
			{
				showNeedWidget();
			}
		}
	};          

	// 界面控制部分
	private boolean isPageBack;
	/**
	 * While true, onInterceptTouchEvent swallows touches. It is set around shots and camera
	 * switches, and cleared by setIfNeedFace, save end, errors, or after 100 intercepted events.
	 */
	private boolean isPageBuzy = false;
	private int buzyTimes = 0;
	/**
	 * Gates face analysis in onPreviewFrame. It is cleared at each shot and set by setIfNeedFace
	 * for mode 6 and by update_camera_sound_btn.
	 */
	boolean isNeed = false;
	/**
	 * Force flag that onCameraPatchClick stores for onCameraPatch, which reads it when the start
	 * dialog is confirmed.
	 */
	boolean checkNeed = false;
	private CameraTextToast mRemainingTimeWidget;
	public ConfigInfo mConfigInfo;
	// 对焦相关变量
	private ImageView[] mFocueFrames;

	private ImageView mdExposure;
	/**
	 * Static geometry for CameraUtils.showFocueFrame. Indexes 0–3 hold the half sizes of the focus
	 * and metering frames, 4 holds the preview height in screen pixels, and 5 holds the screen
	 * width.
	 */
	public static int[] mFocueSizes;
	/**
	 * True during the preview-orientation stage of correction and false during the picture stage.
	 */
	boolean mOnPatchPre = false;
	int mPatchCode = 0;
	/**
	 * Set in onClose so that late focus and save messages leave the released views alone.
	 */
	private boolean isPageClose;
	private boolean isStartBusiness;
	// 和zoombar相关的变量
	private boolean mZoomSupported;
	private int mMaxZoom;
	private int mZoomValue = 0;
	public ComoPreferences mPreferences;
	private BrightnessUtils brightnessUtils;


	private int mRemainSeconds = 0; // 剩余秒数
	/**
	 * Length of the current countdown in seconds: 1, 2 or 10, set by switchCatpureAndBtnState.
	 */
	private int mMaxSeconds = 1; // 总共可用的计时时间

	/**
	 * Id returned by cTimerFactory.setTimer; it is -1 after stopTimerRun.
	 */
	private int mTimerRunId = 1;

	private boolean mCanShowFlashIcon = true;// 设置是否显示闪光灯图标按钮

	/**
	 * False until startCamera has built the views; the preview-started message checks it.
	 */
	private boolean initUiFinish = false;
	private boolean changeFilterColor;
	private CameraSound camerasound=new CameraSound();

	/**IMode*/
	private IMode mIMode = CameraPageGL.this;

	public CameraPageGL(Context context, boolean isTemp, int mode, Object[] parms)
	{
		super(context);
		// Field initialisers, including mIMode and mHandler, have already run at this point, so
		// readPreferences can pass mIMode to ModeFactory.
		this.isPageBack = isTemp;
		this.startMode = mode;
		get_cpu_info();
		// Uses the Hardware line parsed by get_cpu_info: PFbeautyWrap.QUALCOMMFLAG becomes 1 when
		// that line contains msm, and 0 otherwise, including when the line is missing.
		if(hardware.indexOf("msm")!=-1){
			PFbeautyWrap.QUALCOMMFLAG=1;
		}else{
			PFbeautyWrap.QUALCOMMFLAG=0;
		}
		// If parms is present, parms[0] must be an Integer; otherwise fc_type stays 0.
		if ( (parms!=null) &&(parms.length > 0) ) {
			fc_type=(Integer)parms[0];
		}
		startCamera();
	}
	private int startMode;

	private void busy_ui(){
		// Only start mode 9 adds an extra image over the preview, anchored bottom-left with
		// margins of 3.1% of screen width; on a 1080-pixel-wide screen that is 33 pixels.
		if ( this.startMode == 9 ) {
			ImageView iv=new ImageView(getContext());
			iv.setImageResource(R.drawable.ad29_selfphoto);
			RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			relativeParams.addRule(ALIGN_PARENT_BOTTOM);
			relativeParams.leftMargin=(int)(Utils.getScreenW()*0.031f);
			relativeParams.bottomMargin=(int)(Utils.getScreenW()*0.031f);
			RelativeLayout tt=new RelativeLayout(getContext());
			tt.addView(iv,relativeParams);
			RelativeLayout.LayoutParams relativeParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
			mCameraLayout.mSurface.addView(tt,relativeParams1);
		}
	}


	/**
	 * Values parsed from /proc/cpuinfo. hardware is lower-cased for the substring test in the
	 * constructor.
	 */
	public  static String impl="",arch="",vari= "",part="",veri="",hardware="";
	public static String get_cpu_info=""; 
	/**
	 * Runs cat /proc/cpuinfo and reads at most 99 lines, stopping at end of stream. A line
	 * containing one of the key names stores the trimmed text after its first colon, so a later
	 * matching line overwrites an earlier one. Every line read is also appended to get_cpu_info.
	 * An IOException is only printed, and the previous values stay.
	 */
	public static void get_cpu_info(){
		try
		{
			Process pp;
			pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			for(int i=1;i<100;i++)
			{
				String str=input.readLine();
				get_cpu_info+=str+"\n";
				if(str == null)
				{break;}
				if(str.indexOf("implementer")>-1){
					impl=str.substring(str.indexOf(":")+1,str.length());
					impl=impl.trim();
				}
				if(str.indexOf("architecture")>-1){
					arch=str.substring(str.indexOf(":")+1,str.length());
					arch=arch.trim();
				}
				if(str.indexOf("variant")>-1){
					vari=str.substring(str.indexOf(":")+1,str.length());
					vari=vari.trim();
				}
				if(str.indexOf("part")>-1){
					part=str.substring(str.indexOf(":")+1,str.length());
					part=part.trim();
				}
				if(str.indexOf("revision")>-1){
					veri=str.substring(str.indexOf(":")+1,str.length());
					veri=veri.trim();
				}
				if(str.indexOf("Hardware")>-1){
					hardware=str.substring(str.indexOf(":")+1,str.length());
					hardware=hardware.trim();
					hardware=hardware.toLowerCase();
				}
			}
			input.close();
			pp.destroy();
		} catch (IOException ex)
		{
			ex.printStackTrace();
		}
	}
	// 界面的初始化
	private void startCamera()
	{
		// Builds the page in a fixed order. Preferences and the mode object come first, then the
		// starting camera id, the preview and its prepare thread, the save worker and the
		// orientation listener. The layout comes last, because its controls need baseCamera and
		// the preview's camera count.
		initUiFinish = false;
		pause_detect_face=false;
		// 读取配置信息
		readPreferences();

		// 获取contentResolver控制类
		mContentResolver = ((Activity)getContext()).getContentResolver();

		// A zero-size SurfaceView stays in the layout until onStartPreviewInThreadFinish removes
		// it.
		LayoutParams relativeParams = new LayoutParams(0,0);
		tempsurfaceView = new SurfaceView(getContext());
		addView(tempsurfaceView, relativeParams);


		// On the first start of this page, mode 6 and the front camera are forced, and the help
		// flag is cleared so this happens only once.
		if(Configure.queryHelpFlag("camerapage_once")) //如果是第一次启动智控页面
		{
			cameraMode         = 6;
			mPreferences.putInt("global_camera_mode", 6);
			mPreferences.putInt("global_camera_id", Camera.CameraInfo.CAMERA_FACING_FRONT);
			Configure.clearHelpFlag("camerapage_once");
		}

		// Any start mode other than -1 sets cameraMode (1, 2 and 5 are kept, every other value
		// becomes 6). The stored mode and id become 6 and front regardless of which value
		// cameraMode takes.
		if(startMode != -1){
			// 三种拍照模式的不同对应方式
			switch (startMode)
			{
			case 1:
			case 2:
			case 5:
				cameraMode = startMode;
				break;
			case 6:
			case 9:
				cameraMode = 6;
				break;
			default:
				cameraMode = 6;
				break;
			}
			mPreferences.putInt("global_camera_mode", 6);
			mPreferences.putInt("global_camera_id", Camera.CameraInfo.CAMERA_FACING_FRONT);
		}

		// 设置首次开启相机时使用的摄像头
		int startId = Camera.CameraInfo.CAMERA_FACING_BACK;
		// A returning page reuses lastCameraId, except that back camera plus voice guide forces
		// mode 6 and keeps the back camera. A new page uses the front camera for mode 6 and the
		// back camera otherwise.
		if(isPageBack)
		{
			if (lastCameraId== Camera.CameraInfo.CAMERA_FACING_BACK && mConfigInfo.boolFaceGuideTake) { //后置摄像头+自拍语音
				startId = Camera.CameraInfo.CAMERA_FACING_BACK; 
				cameraMode = 6;
			}else
			{
				startId = lastCameraId;
			}

		}else
		{
			if(cameraMode == 6)
			{
				startId = Camera.CameraInfo.CAMERA_FACING_FRONT;
			}else
			{
				startId = Camera.CameraInfo.CAMERA_FACING_BACK;
			}
		}

		// 判断是否是修复模式
		// 0 后置 1前置
		int fixcamera=PocoCamera.main.get_param_i("setting_fix_camera");
		// A setting_fix_camera value of 1 or 0 overrides the choice with front or back. The same
		// value later opens correction and is then reset to -1.
		if(fixcamera==1){
			startId = Camera.CameraInfo.CAMERA_FACING_FRONT;
		}else if(fixcamera==0){
			startId = Camera.CameraInfo.CAMERA_FACING_BACK;
		}

		// 新建预览控件
		mPreView = new CameraViewGL(getContext(),this);
		// curCameraId is read back from the preview after the start id is set, not taken from
		// startId.
		mPreView.setStartCameraId(startId);
		// 获取初始的相机id
		curCameraId = mPreView.getCameraId();

		// 初始化相机控制线程
		mIsPreViewThreadRun = true;
		// 启动相机绑定界面的线程
		mPreView.startPrepareThread();

		// 拍照文件保存线程
		mImageSaver = new PicWorker(mContentResolver);
		// PicWorker reports saves through mOnPicWorkerListener, which posts MSG_SAVE_PIC_END.
		mImageSaver.setOnPicWorkerListener(mOnPicWorkerListener);

		// 开启旋转方向监听的线程
		startRunOriListener();

		// 初始化图形界面部分
		mCameraLayout = new CameraLayout(getContext(), bottomBarHeight, false);
		RelativeLayout.LayoutParams relativeParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		addView(mCameraLayout, relativeParams1);
		// The selector starts with the saved filter. initFilterColor takes the item index, which
		// is one more than filter_color_id.
		mCameraLayout.showColorSelector(true);
		filter_color_id=mConfigInfo.mFilterColor;
		verifyFilterColorId();
		mCameraLayout.colorSelector.initFilterColor(filter_color_id+1);
		mCameraLayout.colorSelector.setChangeSelector(false);
		// Starts the fade, so the untouched selector is transparent about four seconds after the
		// page starts (2000 ms delay plus 2000 ms fade).
		hideCCS();
		frame_speed_tv=new TextView(getContext());
		frame_speed_tv.setTextColor(Color.BLUE);

		if(startMode != -1)
		{
			// Start mode 9 also hides the lens and settings buttons.
			if(startMode == 9)
			{
				mCameraLayout.setBtnLenAndSetting(View.GONE);
			}
		}

		// 初始化界面相关的实例
		// 初始化顶部按钮的布置
		mSurface = mCameraLayout.mSurface;
		mCameraControl = mCameraLayout.mCameraControl_new;
		// The same listener object is registered on the control bar, the top bar and the colour
		// selector.
		mCameraControl.setOnControlClickListener(mCameraControlListener);
		mCameraTopbar = mCameraLayout.mCameraTopbar_new;
		mCameraTopbar.setModeAbstract(baseCamera);
		mCameraTopbar.setCameraCount(mPreView.getNumberOfCameras());
		mCameraTopbar.setOnTopbarClickListener(mCameraControlListener);
		mCameraLayout.colorSelector.setClickListener(mCameraControlListener);

		// 初始化亮度控制变量
		brightnessUtils = new BrightnessUtils(getContext());
		// Brightness is forced to maximum while the page is active; onPause, onBack and
		// releasePage restore it.
		brightnessUtils.setBrightnessToMax();
		// 初始表示未进入当前界面
		mCameraTopbar.setVisibility(View.INVISIBLE);
		// 引导语音播放实例化 
		camerasound.initSounds();

		// Set before busy_ui and the correction shortcut below, both of which work on the finished
		// layout.
		initUiFinish = true;

		busy_ui();

		// 获取触屏拍照控制状态
		touch_shoot=Configure.getConfigInfo().boolOpenTouchCapture;

		// A fixcamera value other than -1 opens forced orientation correction at once and then
		// clears the parameter.
		if(fixcamera!=-1){
			mCameraControlListener.onClickCameraPatch();
			PocoCamera.main.put_param("setting_fix_camera", -1);
		}
		PocoCamera.setOnTopPageCloseListener(onTopPageCloseListener);

	}


	// 读取配置信息
	private void readPreferences()
	{
		// Reads the stored camera id, which defaults to front, and the stored mode, which defaults
		// to 6. It then builds baseCamera, on which the flash state and layout depend.
		mPreferences = ComoPreferences.getInstanse(getContext());
		curCameraId = mPreferences.getInt("global_camera_id", Camera.CameraInfo.CAMERA_FACING_FRONT);
		lastCameraId = curCameraId;
		mPreferences.setLocalId(getContext(), curCameraId);
		cameraMode = mPreferences.getInt("global_camera_mode", 6);
		cameraMode = startForceId == -1 ? cameraMode : startForceId;

		// The picture correction degree is stored per camera; for the front camera the key is
		// local_patch_picture_degree1.
		patchPictureDegree = mPreferences.getInt("local_patch_picture_degree" + curCameraId, 0);
		baseCamera = ModeFactory.creatCamera(mIMode, cameraMode); 
		curFlashMode = baseCamera.getFlashMode();
		bottomBarHeight = mPreferences.getInt("global_bottom_bar_height", 0);// 读取缓存的页脚高度

		// 读取矫正配置数据
		readPatchConfig();
	}

	private void readPatchConfig()
	{
		mConfigInfo = Configure.getConfigInfo();
	}

	private void savePatchConfig()
	{
		// Writes both temporary degrees under keys that end in curCameraId, so it must run while
		// the camera being corrected is current.
		ComoPreferences mPreferences = ComoPreferences.getInstanse(getContext());
		mPreferences.putInt("local_patch_preview_degree" + curCameraId, tempPreDegree);

		mPreferences.putInt("local_patch_picture_degree" + curCameraId, tempPicDegree);
	}

	@SuppressWarnings("unused")
	private void checkNeedShowPatch()
	{
		// 前三次显示提示
		int showTimes = mPreferences.getInt("global_show_patch_times", 0);
		if(showTimes < 3)
		{
			mCameraTopbar.setCameraPatchVisibility(View.VISIBLE);
			mPreferences.putInt("global_show_patch_times", showTimes + 1);
		}else
		{
			mCameraTopbar.setCameraPatchVisibility(View.GONE);
			if(showTimes < 4)
			{
				mPreferences.putInt("global_show_patch_times", showTimes + 1);
			}
		}
	}

	// 相机开启调用的CAMERA的过程
	private SurfaceView tempsurfaceView;
	/**
	 * Runs through initFristTime after the preview thread succeeds. It puts the preview at index 0
	 * of mSurface so the mask and focus views stay above it, removing an earlier copy first. It
	 * then sizes the mask, waits for the prepare thread in initCameraView, installs touch handling
	 * and clears mIsPreViewThreadRun.
	 */
	public void onStartPreviewInThreadFinish()
	{

		// 移除预览相机控件
		if(tempsurfaceView!=null){
			removeView(tempsurfaceView);
			tempsurfaceView=null;
		}


		// 增加预览控件,
		if(addViewed)
		{
			mSurface.removeView(mPreView);
		}

		mSurface.addView(mPreView, 0);
		addViewed = true;
		// 添加遮罩控件
		mCameraLayout.addMastView();
		// 设置预览控件相对布局的大小
		setPreViewMast();

		// 初始化显示布局的基本信息
		initCameraView();

		set_touch_control();

		mIsPreViewThreadRun = false;
	}

	/**
	 * Acts only while the selector is being dragged: it cancels the fade and restores full
	 * background alpha.
	 */
	private void showCCS()
	{
		if(mCameraLayout.colorSelector!=null&&mCameraLayout.colorSelector.isChangeSelector()){
			if (ccsAnim != null) {
				ccsAnim.cancel();
				mCameraLayout.colorSelector.getBackground().setAlpha(255);
			}
		}
	}
	/**
	 * Clears any animation. When the selector is not being dragged, it starts a fade from opaque
	 * to transparent lasting 2000 ms after a 2000 ms delay; fillAfter keeps the selector hidden
	 * afterwards. The Animation object is reset and reused rather than rebuilt.
	 */
	private void hideCCS()
	{
		if(mCameraLayout.colorSelector!=null){
			mCameraLayout.colorSelector.setAnimation(null);
			showCCS();
			if(!mCameraLayout.colorSelector.isChangeSelector()){
				if (ccsAnim == null) {
					ccsAnim = new AlphaAnimation(1F, 0F);
					ccsAnim.setFillAfter(true);
					ccsAnim.setDuration(2000);
					ccsAnim.setStartOffset(2000);
				} else {
					ccsAnim.reset();
				}
				mCameraLayout.colorSelector.setAnimation(ccsAnim);
				ccsAnim.start();
			}
		}
	}
	/**
	 * Values below -1 and above 9 both become -1, so a swipe past the last item, from 9 to 10,
	 * wraps round to -1 instead of stopping at 9.
	 */
	private void verifyFilterColorId(){
		if(filter_color_id<-1){
			filter_color_id=-1;
		}
		if(filter_color_id>9){
			filter_color_id=-1;
		}
	}
	/**
	 * The listener consumes every event. A scroll or swipe changes the filter; a tap either shoots
	 * (with touch capture on) or places the focus and metering frames.
	 */
	private void set_touch_control(){
		mPreView.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				changeFilterColor=false;
				boolean move=false;
				// setScrollEvent sees every event and reports whether it scrolled the selector
				// itself.
				if(onbeauty&&mCameraLayout.colorSelector!=null)
					move=mCameraLayout.colorSelector.setScrollEvent(event);
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					touch_old_x=event.getRawX();   //按下时记录下X轴坐标值
					if(onbeauty&&mCameraLayout.colorSelector!=null){
						mCameraLayout.colorSelector.setChangeSelector(true);
						showCCS();
					}
				}

				if(onbeauty&&mCameraLayout.colorSelector!=null&&event.getAction()==MotionEvent.ACTION_MOVE){
					mCameraLayout.colorSelector.setChangeSelector(true);
					showCCS();
				}
				if(event.getAction()==MotionEvent.ACTION_UP){
					// dx is positive when the finger moved left. With beauty off it is forced to
					// 0, so only taps are handled.
					float dx=touch_old_x-event.getRawX();
					if(onbeauty){
						mCameraLayout.colorSelector.setChangeSelector(false);
						hideCCS();
						// If the selector scrolled itself, its current item minus one becomes
						// filter_color_id.
						if(move){
							changeFilterColor=true;
							filter_color_id=mCameraLayout.colorSelector.getCurrentColorId()-1;
						}
					}else{
						dx=0;
					}
					// A swipe of at least getRealPixel_720P(30) moves the filter by one step
					// unless the selector already scrolled; for example, filter 2 swiped left (dx
					// > 0) becomes 3. The result is then validated, applied and saved.
					if(Math.abs(dx)>=Utils.getRealPixel_720P(30)){
						if(!move&&dx<0){
							filter_color_id--;
							mCameraLayout.colorSelector.move_one(-1);
						}else if(!move&&dx>0){
							filter_color_id++;
							mCameraLayout.colorSelector.move_one(1);
						}
						verifyFilterColorId();
						mPreView.set_color_filter(filter_color_id);
						mConfigInfo =  Configure.getConfigInfo();
						mConfigInfo.mFilterColor = filter_color_id;
						Configure.setConfigInfo(mConfigInfo);
						Configure.saveConfig(getContext());
						changeFilterColor=true;
					}else{
						// With touch capture on, a tap hides the frames and shoots only when no
						// correction is pending and the saved config still allows touch capture.
						// It returns before any focus handling.
						if(touch_shoot){
							mFocueFrames[0].setVisibility(View.GONE);
							mFocueFrames[1].setVisibility(View.GONE);
							if(!checkNeedPatch()){
								if(Configure.getConfigInfo().boolOpenTouchCapture){
									onClickTakeCapture();
								}
							}
							return true;
						}
						//
						final String [] t = CameraUtils.showFocueFrame(event, mFocueFrames, mFocueSizes, mPreView.isFront(), mPreView.isMetering());
						// showFocueFrame places the frames and returns three strings: t[1] and
						// t[2] go to setFocusZone, and t[0] picks the extra step. Frames are shown
						// only for a non-front camera, and focus runs a second time when t[0]
						// contains yes.
						mPreView.setFocusZone(t[1], t[2]);
						if(!mPreView.isFront()){
							mFocueFrames[0].setVisibility(View.VISIBLE);
							mFocueFrames[1].setVisibility(View.VISIBLE);
						}
						mPreView.doFocus(true);
						if(t[0].indexOf("yes") != -1){
							if(!mPreView.isFront()){
								mFocueFrames[0].setVisibility(View.VISIBLE);
								mFocueFrames[1].setVisibility(View.VISIBLE);
							}
							mPreView.doFocus(true);
						}
						else if(t[0].indexOf("Light") != -1){				//求得测光点坐标
							mPreView.setFocusZone(t[1], t[2]);
						}
					}
				}
				// Once the preview can take pictures, a multi-touch gesture hides the focus
				// frames.
				if(mPreView.canTakePicture())
				{
					if(event.getPointerCount() > 1) // 多点触摸
					{
						mFocueFrames[0].setVisibility(View.GONE);
						mFocueFrames[1].setVisibility(View.GONE);
					}
				}
				return true;
			}});
	}

	/**
	 * 相机开启之后绑定相机的过程
	 * 调用onResume环节
	 */
	public void onStartPreviewOnResumeFinish()
	{
		// 增加旋转方向监听
		mPreView.setOrientationListener(oriEventListener);
	}


	// 设置预览控件相对布局的大小
	@Override
	public void pageSetPreViewMast()
	{
		setPreViewMast();
	}

	/**
	 * Records whether the mode wants the flash icon. The icon is hidden anyway when the device has
	 * no flash.
	 */
	@Override
	public void pageShowFlashVisibility(int visibility)
	{
		mCanShowFlashIcon = (visibility == View.VISIBLE) ? true : false;//判断是否显示闪光灯按钮
		if(mFlashSupported){mCameraTopbar.setFlashVisibility(visibility);}else//判断闪光灯是否可用
		{mCameraTopbar.setFlashVisibility(View.GONE);}
	}

	/**
	 * Called from initializeCapabilities after flash support is read. It shows the icon and
	 * reapplies curFlashMode only when both the mode and the device allow it.
	 */
	public void showFlashMode()
	{
		if(mCanShowFlashIcon && mFlashSupported)
		{
			mCameraTopbar.setFlashVisibility(View.VISIBLE);
			setFlashMode();			
		}else
		{
			mCameraTopbar.setFlashVisibility(View.GONE);
		}
	}


	/**
	 * 设置后台性的闪光灯模式
	 */
	public void setFlashMode()
	{
		// Before initializeCapabilities, mFlashModesValues is null and the else branch resets
		// curFlashMode to 0. In both branches the top bar and the preview receive the same index,
		// so an index whose string the device lacks falls back to the mode-0 string.
		String flashMode = FlashModeType.getFlashMode(curFlashMode);
		if(mFlashModesValues != null && mFlashModesValues.contains(flashMode))
		{
			// 给页面修正闪光灯状态
			if(mCameraTopbar != null)
			{
				mCameraTopbar.switchStatus(curFlashMode);
			}

			if(mPreView != null)
			{
				mPreView.setFlashMode(flashMode);
			}
		}else
		{
			curFlashMode = 0;

			if(mCameraTopbar != null)
			{
				mCameraTopbar.switchStatus(curFlashMode);
			}

			if(mPreView != null)
			{
				mPreView.setFlashMode(FlashModeType.getFlashMode(curFlashMode));
			}
		}
	} 
	@Override
	public void pageHideFocusView()
	{
		// initFocueFrame must have built the frames before this runs.
		mFocueFrames[0].setVisibility(View.GONE);
		mFocueFrames[1].setVisibility(View.GONE);
	}

	@Override
	public void pageShowCameraTips()
	{}

	@Override
	public void pageSetVoiceGuideVisibility(int visibility){
		if(mCameraTopbar!=null){

			// The voice-guide button shows only for camera 0 (back), matching onPreviewFrame,
			// which speaks hints only for that camera.
			if(mPreView.getCameraId() == 0){
				mCameraTopbar.pageSetVoiceGuideVisibility(visibility);
			}else{
				mCameraTopbar.pageSetVoiceGuideVisibility(View.INVISIBLE);
			}

		}
	}
	/**
	 * Mode 1 means on; every other value means off.
	 */
	public void pageInnerSetVoiceGuideState(int mode){

		if(mode == 1)
		{
			mCameraTopbar.setVoiceGuideState(true);
		}else
		{
			mCameraTopbar.setVoiceGuideState(false);
		}

	}

	@Override
	public void pageSetVoiceGuideState(int mode){
		// The argument is ignored; the state comes from ConfigInfo.boolFaceGuideTake.
		ConfigInfo info = Configure.getConfigInfo();
		pageInnerSetVoiceGuideState(info.boolFaceGuideTake ? 1 : 0);
	}

	@Override
	public void pageShowZoomLayout()
	{}

	@Override
	public void pageRemoveZoombar()
	{}

	@Override
	public void pageSetZoombarVisibility(int visibility)
	{
	}

	// 设置拍照按钮的标志
	@Override
	public void pageSetCameraBtnIcon(int cameraMode)
	{
	}

	@Override
	public void pageShowRemainingNumWidget()
	{ }

	@Override
	public void pageUpdataRemainingNumWidget(int maxNum)
	{ }

	@Override
	public void pageRemoveRemainingNumWidget()
	{}

	@Override
	public void pageContinueToTakePicture()
	{}

	@Override
	public void pagePuzzleTakePictureOne(final String picPath)
	{}

	@Override
	public void pageShowPuzzleLayout()
	{}
	@Override
	public void pageAdjustZoomPostion()
	{}

	@Override
	public void pageStartPuzzle(final List<String> puzzleArray)
	{}

	@Override
	public void pageRemovePuzzleLayout()
	{}

	// 设置拼图按钮的显示按钮
	@Override
	public void pageSetPuzzleVisibility(int visibility)
	{}

	@Override
	public void pageSetNumCountVisibility(int visibility)
	{}

	/**
	 * Builds one square picture, nPhotoSize on each side, from the given images through
	 * ImageLayout.makePicture4G. It saves the picture as a temporary image, recycles the bitmap
	 * and returns the saved path.
	 */
	public static String Make4G(Context context,RotationImg[] imgpathQueue){

		int outSize=Configure.getConfigInfo().nPhotoSize;
		Bitmap bmp=ImageLayout.makePicture4G(imgpathQueue, outSize, outSize, -1,null);
		String out = Utils.saveTempImage(bmp, context);
		bmp.recycle();
		return out;
	}

	@Override
	public void pageOnLomoFinish(final List<String> lomoArray){
	}

	@Override
	public void pageSetTopBgForceTranspant()
	{
		mCameraTopbar.setTopBgForceTranspant();
	}

	@Override
	public void pageResetTopBgTranspant()
	{
		mCameraTopbar.resetBGTranspant();
	}

	/**
	 * Wraps the single path with the rotation read from its JPEG. It then hands that, the mode,
	 * the value 4 and the current filter id to PocoCamera.main.
	 */
	public void pageOnTakePictureFinish(final String picPath)
	{

		RotationImg[] rimg = new RotationImg[1];
		rimg[0] = new RotationImg();
		rimg[0].pic = picPath;
		rimg[0].rotation = Utils.getJpgRotation(picPath);
		int rr = 4;
		PocoCamera.main.put_param("color_filter",get_filter_id());
		PocoCamera.main.onTakePicture(rimg, cameraMode,rr);
	}
	/**
	 * Set once the preview is inside mSurface, so that a repeated start removes it before adding
	 * it again.
	 */
	boolean addViewed = false;
	/**
	 * Created lazily by onPreviewFrame and dropped when face analysis stops.
	 */
	FaceGuide fg;
	/**
	 * Candidate correction degrees, static and shared. While isPatchMode is true,
	 * getPatchPreDegree and getPatchPicDegree return these instead of the stored values.
	 */
	public static int tempPreDegree = 0;
	public static int tempPicDegree = 0;

	/**
	 * Singleton from OriEventListener.getInstance. startRunOriListener and onResume enable it, and
	 * onPause disables it.
	 */
	private OriEventListener oriEventListener;
	private PatchPreStartDialog.OnStartPreDialogListener mOnStartPrePathListener =
			new PatchPreStartDialog.OnStartPreDialogListener()
	{
		@Override
		public void onMatchAgree()
		{
			mPreferences.putInt("local_patch_preview_degree" + curCameraId, tempPreDegree);

			// 设置下一步新建的任务
			if(curCameraId == Camera.CameraInfo.CAMERA_FACING_BACK)
			{
				startPatchDialog(14);
			}else
			{
				startPatchDialog(12);
			}
		}

		@Override
		public void onMatchDisAgree()
		{
			onSwitchPreOrientation();
		}

		@Override
		public void onMatchCancel()
		{
			isPatchMode = false;
			clearNeedPatch();
		}
	};

	// 当前是矫正模式
	public static boolean isPatchMode;

	/**
	 * Posts the result to mHandler, with the camera id in arg1 on success.
	 */
	@Override
	public void onStartPreviewInThread(boolean succes, int cameraId)
	{
		if(succes)
		{
			Message.obtain(mHandler, MSG_START_PREVIEW_IN_THREAD_SUCCES, cameraId, 0).sendToTarget();
		}else
		{
			Message.obtain(mHandler, MSG_START_PREVIEW_IN_THREAD_FAILED).sendToTarget();
		}
	}

	@Override
	public void onStartPreviewOnUI(boolean succes, int curcameraId)
	{
		if(succes)
		{
			Message.obtain(mHandler, MSG_START_PREVIEW_IN_RESUME_SUCCES, curcameraId, 0).sendToTarget();
		}else
		{
			Message.obtain(mHandler, MSG_START_PREVIEW_IN_RESUME_FAILED).sendToTarget();
		}
	}

	@Override
	public void onSwitchCameraType(int mCameraId)
	{
		// Stores the id only when it changes, so a repeated report for the same camera writes
		// nothing.
		if(curCameraId != mCameraId)
		{
			curCameraId = mCameraId;
			mPreferences.putInt("global_camera_id", curCameraId);
			mPreferences.setLocalId(getContext(), curCameraId);
		}
	}

	@Override
	public int getPatchPreDegree()
	{
		// During correction the preview uses tempPreDegree, so a rotation shows before it is
		// saved. Otherwise it uses the stored value for this camera, which defaults to 0.
		return isPatchMode ? tempPreDegree : mPreferences.getInt("local_patch_preview_degree" + curCameraId, 0);
	}

	@Override
	public int getPatchPicDegree()
	{
		return isPatchMode ? tempPicDegree : mPreferences.getInt("local_patch_picture_degree" + curCameraId, 0);
	}

	@Override
	public boolean patchPreAndPicSize(Camera.Parameters mParameters)
	{
		return patchCameraSize(mParameters);
	}

	@Override
	public boolean isSlientTake()
	{
		// Reads boolNoSound from the saved config on every call.
		ConfigInfo info = Configure.getConfigInfo();
		return info.boolNoSound;
	}

	@Override
	public boolean isScene()
	{
		return false;
	}

	@Override
	public boolean isStopPreviewAfterTake()
	{
		return false;
	}

	@Override
	public boolean isForce43(boolean front)
	{
		return true;
	}

	@Override
	public boolean setOtherPreAndPicSize(Camera.Parameters mParameters)
	{
		return setOtherSize(mParameters);
	}

	/**
	 * Applies fixed sizes stored separately for front and back. Empty or missing strings are
	 * skipped, and it returns true when either size was applied.
	 */
	private boolean setOtherSize(Camera.Parameters mParameters)
	{
		boolean isPacthPre = false;
		boolean isPatchPic = false;

		String tempPreSize;
		String tempPicSize;

		if(curCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT)
		{
			tempPreSize = mPreferences.getString("global_front_fix_pre_size", null);
			tempPicSize = mPreferences.getString("global_front_fix_pic_size", null);
		}else
		{
			tempPreSize = mPreferences.getString("global_back_fix_pre_size", null);
			tempPicSize = mPreferences.getString("global_back_fix_pic_size", null);
		}


		if(!TextUtil.isEmpty(tempPreSize))
		{
			isPacthPre = CameraUtils.setCameraPreviewSize(tempPreSize, mParameters.getSupportedPreviewSizes(), mParameters);
		}

		if(!TextUtil.isEmpty(tempPicSize))
		{
			isPatchPic = CameraUtils.setCameraPictureSize(tempPicSize, mParameters.getSupportedPictureSizes(), mParameters);
		}
		return isPacthPre || isPatchPic ? true : false;
	}

	/**
	 * Applies the sizes saved by PatchTools for the current facing, then records whatever sizes
	 * mParameters now holds under local_preview_size and local_picture_size. It returns true if
	 * either saved size was applied.
	 */
	private boolean patchCameraSize(Camera.Parameters mParameters)
	{
		boolean isPacthPre = false;
		boolean isPatchPic = false;

		Bundle patch = PatchTools.readParamsFromSharedPreferences(getContext());
		if(patch != null)
		{
			String preview_size = patch.getString("preview_size");
			String picture_size = patch.getString("picture_size");
			String front_preview_size = patch.getString("front_preview_size");
			String front_picture_size = patch.getString("front_picture_size");

			String tempPreSize;
			String tempPicSize;

			if(curCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT)
			{
				tempPreSize = front_preview_size;
				tempPicSize = front_picture_size;
			}else
			{
				tempPreSize = preview_size;
				tempPicSize = picture_size;
			}

			// 设置预览分辨率相关的分辨率
			if(!TextUtil.isEmpty(tempPreSize))
			{
				isPacthPre = CameraUtils.setCameraPreviewSize(tempPreSize, mParameters.getSupportedPreviewSizes(), mParameters);
			}

			// 设置照片分辨率相关的分辨率
			if(!TextUtil.isEmpty(tempPicSize))
			{
				isPatchPic = CameraUtils.setCameraPictureSize(tempPicSize, mParameters.getSupportedPictureSizes(), mParameters);
			}
		}


		// isScene returns false in this class, so the sizes are always recorded.
		if(!isScene())
		{
			mPreferences.putString("local_preview_size", CameraSizeUtils.sizeToStr(mParameters.getPreviewSize()));
			mPreferences.putString("local_picture_size", CameraSizeUtils.sizeToStr(mParameters.getPictureSize()));
		}

		return isPacthPre || isPatchPic ? true : false;
	}

	/**
	 * Starts correction. It loads both stored degrees for the current camera as the starting
	 * candidates, sets isPatchMode so the preview uses them, and shows the start dialog, whose
	 * confirm button calls onCameraPatch(force).
	 */
	public void onCameraPatchClick(boolean force)
	{
		checkNeed = force;
		isPatchMode = true;

		tempPreDegree = mPreferences.getInt("local_patch_preview_degree" + curCameraId, 0);
		tempPicDegree = mPreferences.getInt("local_patch_picture_degree" + curCameraId, 0);

		// 开启校准
		startOnPatchDialog();
	}

	/**
	 * Forced correction uses the current camera. Unforced correction runs only when a fix is
	 * pending: it prefers the back camera when both are flagged and clears both flags. Either path
	 * opens the preview stage, code 13 for back and 11 for front.
	 */
	public void onCameraPatch(boolean force)
	{
		int toOpenId;

		if(force)
		{
			toOpenId = curCameraId;
		}else
		{
			if(flatten_tool_plus.need_fix_back || flatten_tool_plus.need_fix_front)
			{
				toOpenId = flatten_tool_plus.need_fix_back ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
				clearNeedPatch();
			}else
			{
				return;
			}
		}


		if(toOpenId == Camera.CameraInfo.CAMERA_FACING_BACK)
		{
			startPatchDialog(13);
		}else
		{
			startPatchDialog(11);
		}
	}

	public void clearNeedPatch()
	{
		flatten_tool_plus.need_fix_back = false;
		flatten_tool_plus.need_fix_front = false;
	}

	public boolean checkNeedPatch()
	{
		return flatten_tool_plus.need_fix_back || flatten_tool_plus.need_fix_front;
	}

	// 11/13: 前置/后置的预览校准; 12/14: 前置/后置的拍照校准
	private void startPatchDialog(int whitch)
	{
		// Any other code leaves mOnPatchPre unchanged and opens no dialog.
		switch (whitch)
		{
		case 11:
			mOnPatchPre = true;
			setOnPrePathDialog(true);
			break;
		case 12:
			mOnPatchPre = false;
			setOnPrePathDialog(true);
			break;
		case 13:
			mOnPatchPre = true;
			setOnPrePathDialog(false);
			break;
		case 14:
			mOnPatchPre = false;
			setOnPrePathDialog(false);
			break;
		}
	}

	/**
	 * Because of operator precedence, a switch to back is always attempted, while a switch to
	 * front needs more than one camera. The degrees are then reloaded using curCameraId as it
	 * stands at that moment, and the preview or picture stage starts.
	 */
	private void setOnPrePathDialog(boolean front)
	{
		int switchTo = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;

		// 判断当前摄像头id是否与设置相同,不同的话切换到相对应的id状态
		if(switchTo != curCameraId)
		{
			if(switchTo == Camera.CameraInfo.CAMERA_FACING_FRONT && (mNumberOfCameras > 1) || switchTo == Camera.CameraInfo.CAMERA_FACING_BACK)
			{
				mPreView.switchCamera(switchTo);
			}
			tempPreDegree = mPreferences.getInt("local_patch_preview_degree" + curCameraId, 0);
			tempPicDegree = mPreferences.getInt("local_patch_picture_degree" + curCameraId, 0);
		}

		setOnPathPreDialog();
	}

	/**
	 * The preview stage shows a dialog at the bottom. Button 129 cancels; 130 saves tempPreDegree
	 * and moves to the picture stage for the same camera; 131 rotates the preview and asks again.
	 * The picture stage instead takes a shot at once.
	 */
	private void setOnPathPreDialog()
	{
		if(mOnPatchPre)
		{
			Rect rect = new Rect();
			mCameraControl.getGlobalVisibleRect(rect);

			// Dialog sizes scale with screen width divided by resScale, against 360, capped at 1.
			// For example, width 720 with resScale 2 gives 1, and width 640 with resScale 2 gives
			// about 0.89.
			float scale = (float)ShareData.m_screenWidth / ShareData.m_resScale / 360; if(scale > 1){scale = 1;}
			int dialog_w = (int)(ShareData.PxToDpi_xhdpi(652) * scale);
			int dialog_h = (int)(ShareData.PxToDpi_xhdpi(300) * scale);

			PatchPreStartLayout mContentView = new PatchPreStartLayout(getContext());
			mContentView.setOnClickListener(new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{

					switch (which)
					{
					case 129:
						isPatchMode = false;
						clearNeedPatch();
						break;
					case 130:
						mPreferences.putInt("local_patch_preview_degree" + curCameraId, tempPreDegree);

						// 设置下一步新建的任务
						if(curCameraId == Camera.CameraInfo.CAMERA_FACING_BACK)
						{
							startPatchDialog(14);
						}else
						{
							startPatchDialog(12);
						}

						break;
					case 131:
						onSwitchPreOrientation();
						break;
					}
				}
			});
			AlertDialog dialog = new AlertDialog(getContext(), mContentView, new RelativeLayout.LayoutParams(dialog_w, dialog_h));
			mContentView.mDialog = dialog;
			WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
			layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			layoutParams.x = 0;
			layoutParams.y = Utils.getRealPixel_720P(46);
			dialog.getWindow().setAttributes(layoutParams);
			dialog.show();
		}else
		{
			captureByPatch();
		}
	}

	/**
	 * Shows the correction shot with tempPicDegree applied. Button 145 cancels; 146 takes the
	 * degree chosen in the layout, saves both degrees and opens the finish dialog.
	 */
	private void startOnPicPathc(String picPath)
	{
		float scale = (float)ShareData.m_screenWidth / ShareData.m_resScale / 360; if(scale > 1){scale = 1;}
		int dialog_w = (int)(ShareData.PxToDpi_xhdpi(652) * scale);
		int dialog_h = (int)(ShareData.PxToDpi_xhdpi(640) * scale);

		final PatchPicStartLayout mContentView = new PatchPicStartLayout(getContext());
		mContentView.setPicPath(picPath, tempPicDegree);
		mContentView.setOnClickListener(new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				switch (which)
				{
				case 145:
					isPatchMode = false;
					clearNeedPatch();
					break;
				case 146:

					int degree = mContentView.patchDegree;
					tempPicDegree = degree;
					isPatchMode = false;

					// 记录矫正角度
					mPreferences.putInt("local_patch_picture_degree" + curCameraId, degree);
					savePatchConfig();
					startOnFinishDialog();

					break;
				}
			}

		});
		AlertDialog dialog = new AlertDialog(getContext(), mContentView, new RelativeLayout.LayoutParams(dialog_w, dialog_h));
		mContentView.mDialog = dialog;
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		layoutParams.x = 0;
		layoutParams.y = Utils.getRealPixel_720P(190);
		dialog.getWindow().setAttributes(layoutParams);
		dialog.show();
	}

	/**
	 * Button 4112 ends correction and clears pending fixes, 4113 ends it and leaves the page
	 * through onBackPressed, and 4114 only ends correction.
	 */
	private void startOnFinishDialog()
	{
		float scale = (float)ShareData.m_screenWidth / ShareData.m_resScale / 360; if(scale > 1){scale = 1;}
		int dialog_w = (int)(ShareData.PxToDpi_xhdpi(652) * scale);
		int dialog_h = (int)(ShareData.PxToDpi_xhdpi(280) * scale);

		PatchFinishLayout mContentView = new PatchFinishLayout(getContext());
		mContentView.setOnClickListener(new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				switch (which)
				{
				case 4112:
					isPatchMode = false;
					clearNeedPatch();
					break;
				case 4113:
					isPatchMode = false;
					PocoCamera.main.onBackPressed();
					break;
				case 4114:
					isPatchMode = false;
					break;
				}
			}

		});
		AlertDialog dialog = new AlertDialog(getContext(), mContentView, new RelativeLayout.LayoutParams(dialog_w, dialog_h));
		mContentView.mDialog = dialog;
		dialog.show();
	}

	/**
	 * Buttons 119 and 121 cancel and clear pending fixes; 120 continues with onCameraPatch using
	 * checkNeed.
	 */
	private void startOnPatchDialog()
	{
		float scale = (float)ShareData.m_screenWidth / ShareData.m_resScale / 360; if(scale > 1){scale = 1;}
		int dialog_w = (int)(ShareData.PxToDpi_xhdpi(652) * scale);
		int dialog_h = (int)(ShareData.PxToDpi_xhdpi(640) * scale);

		PatchStartLayout mContentView = new PatchStartLayout(getContext());
		mContentView.setOnClickListener(new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				switch (which)
				{
				case 119:
				case 121:
					isPatchMode = false;
					clearNeedPatch();
					break;
				case 120:
					onCameraPatch(checkNeed);
					break;
				}
			}
		});
		AlertDialog dialog = new AlertDialog(getContext(), mContentView, new RelativeLayout.LayoutParams(dialog_w, dialog_h));
		mContentView.mDialog = dialog;
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		layoutParams.x = 0;
		layoutParams.y = Utils.getRealPixel_720P(190);
		dialog.getWindow().setAttributes(layoutParams);
		dialog.show();
	}

	private PatchPicStartDialog.OnStartPicDialogListener mOnStartPicPathListener =
			new PatchPicStartDialog.OnStartPicDialogListener()
	{

		@Override
		public void onMatchDisAgree()
		{}

		@Override
		public void onMatchCancel()
		{
			isPatchMode = false;
			clearNeedPatch();
		}

		@Override
		public void onMatchAgree(int degree)
		{
			isPatchMode = false;
			tempPicDegree = degree;
			mPreferences.putInt("local_patch_picture_degree" + curCameraId, degree);
			savePatchConfig();
			startOnFinishDialog();
		}
	};

	/**
	 * With isPatchMode set, addPicture hands this shot to PicWorker, and MSG_SAVE_PIC_END then
	 * opens the picture dialog.
	 */
	private void captureByPatch()
	{
		Toast toast = Toast.makeText(getContext().getApplicationContext(), "开始拍照方向校对.", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

		mPreView.takePicture();
	}

	private PatchStartDialog.OnDialogStartListener mOnPatchStartListener = new PatchStartDialog.OnDialogStartListener()
	{
		@Override
		public void onDialogOk()
		{
			onCameraPatch(checkNeed);
		}

		@Override
		public void onDialogCancel()
		{
			isPatchMode = false;
			clearNeedPatch();
		}
	};

	private PatchFinishDialog.OnDialogFinishListener mOnPatchFinishListener = new PatchFinishDialog.OnDialogFinishListener()
	{
		@Override
		public void onDialogToSetting()
		{
			isPatchMode = false;
		}

		@Override
		public void onDialogOk()
		{
			isPatchMode = false;

			PocoCamera.main.onBackPressed();
		}

		@Override
		public void onDialogCancel()
		{
			isPatchMode = false;
			clearNeedPatch();
		}
	};

	/**
	 * Adds 90 degrees modulo 360, so 270 becomes 0, then calls switchCameraId with the current id.
	 * While isPatchMode is set, getPatchPreDegree returns the new value.
	 */
	private void onSwitchPreOrientation()
	{
		tempPreDegree += 90;
		tempPreDegree = tempPreDegree % 360;

		mPreView.switchCameraId(curCameraId);
	}

	// 根据预览尺寸调整预览控件
	private void initLayout(Camera.Parameters mParameters)
	{
		// Sizes the surface from the preview size and skips the step when there is none.
		Camera.Size size = mParameters.getPreviewSize();

		if( size != null)
		{
			mCameraLayout.adJustSurefaceView(size.width, size.height);
		}
	}
	private void resetLayout(Camera.Parameters mParameters)
	{
		Camera.Size size = mParameters.getPreviewSize();

		mCameraLayout.adJustSurefaceView(size.width, size.height);
	}

	// 重新初始化图形界面上的数据
	private void initCameraView()
	{
		// The join comes first, so the parameters read next are the ones the prepare thread has
		// finished setting.
		mPreView.joinPrepareThread();
		initLayout(mPreView.getParameters());
		mPreView.setOrientationListener(oriEventListener);

		initFocueFrame();
	}

	/**
	 * oriEventListener must exist before initCameraView and onStartPreviewOnResumeFinish pass it
	 * to the preview.
	 */
	private void startRunOriListener()
	{
		// 设置旋转方向监听
		oriEventListener = OriEventListener.getInstance();
		oriEventListener.init(getContext());
		oriEventListener.enable();
	}

	private void initFocueFrame() // 创建聚焦框和测光框
	{
		// Without parameters no frames are built, yet later touch and focus code indexes
		// mFocueFrames.
		if(mPreView.getParameters() == null)
		{return;}

		mFocueFrames = new ImageView[2] ;

		mFocueFrames[0] = new ImageView(getContext());
		mFocueFrames[1] = new ImageView(getContext());
		mFocueFrames[0].setImageResource(R.drawable.camera_layout_tips_frame_focus_start);
		mFocueFrames[1].setImageResource(R.drawable.camera_layout_tips_photometry_yellow);
		mFocueSizes = new int[8];

		BitmapFactory.Options op = new BitmapFactory.Options();
		// inJustDecodeBounds reads only the drawable sizes, and the same Options object serves
		// both decodes.
		op.inJustDecodeBounds = true;

		BitmapFactory.decodeResource(getResources(), R.drawable.camera_layout_tips_frame_focus_start, op);
		mFocueSizes[0] = op.outWidth / 2; // 聚焦框的半宽
		mFocueSizes[1] = op.outHeight / 2; // 聚焦框的半高
		BitmapFactory.decodeResource(getResources(), R.drawable.camera_layout_tips_photometry_yellow, op);
		mFocueSizes[2] = op.outWidth / 2; // 测光框的半宽
		mFocueSizes[3] = op.outHeight / 2; // 测光框的半高
		mFocueFrames[0].setVisibility(View.GONE);
		mFocueFrames[1].setVisibility(View.GONE);
		// Preview height on screen is screen width times preview width over preview height; a
		// 1080-pixel screen with a 640x480 preview gives 1440.
		mFocueSizes[4] = (int) ((float)Utils.sScreenW / mPreView.getParameters().getPreviewSize().height * mPreView.getParameters().getPreviewSize().width); // 用于获取画面的真实高度
		mFocueSizes[5] = Utils.sScreenW;// 画面的预览宽度
		RelativeLayout r = new RelativeLayout(getContext());
		r.addView(mFocueFrames[0]);
		r.addView(mFocueFrames[1]);
		mSurface.addView(r);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Both frames start centred on the screen, offset from the midpoint by their half sizes.
		params.setMargins((int)(Utils.sScreenW * 0.5f) - mFocueSizes[0], (int)(Utils.sScreenH * 0.5f) - mFocueSizes[1], 0, 0);
		mFocueFrames[0].setLayoutParams(params);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params1.setMargins((int)(Utils.sScreenW * 0.5f) - mFocueSizes[2], (int)(Utils.sScreenH * 0.5f) - mFocueSizes[3], 0, 0);
		mFocueFrames[1].setLayoutParams(params1);
	}

	/**
	 * Also applies the silent setting to the system volume. For a preview ratio within 0.1 of 4:3,
	 * FaceGuide.topoffset is the screen height minus the preview's on-screen height minus a
	 * 720p-scaled bar of 220. On a 1080x1920 screen with a 640x480 preview that is 1920 − 1440 −
	 * bar. Other ratios give 0.
	 */
	void fix_face_det_pos(){
		CameraUtils.setSystemVolume(mConfigInfo.boolNoSound);
		float d=(float)mPreView.getParameters().getPreviewSize().width/mPreView.getParameters().getPreviewSize().height;
		int bar_h=Utils.getRealPixel_720P(220);
		if(Math.abs(d-1.333)<0.1){

			FaceGuide.topoffset=(int) (Utils.sScreenH-Utils.sScreenW*d-bar_h);
		}else{
			FaceGuide.topoffset=0;
		}
	}

	private boolean canClickButton = true;
	private Handler mAutoShotHandler = new Handler();
	/**
	 * Automatic shot once a face is centred, skipped while a shot is already running. It marks the
	 * page busy, plays sound (0, 1) with a wait value of 10000, and takes the picture 3200 ms
	 * later on mAutoShotHandler, whose callbacks releasePage removes.
	 */
	void do_hight_quality_detect(){
		if(  (mCurCaptureState == CAPTURE_STATE_CAPTURING_BY_TIMER) ||(mCurCaptureState == CAPTURE_STATE_CAPTURING)  ) return;
		TongJi.add_using_count("拍照/语音导航自动拍");
		isPageBuzy=true;
		camerasound.sound_lead_wait_t=10000;
		camerasound.playSound(0, 1);
		Handler h=mAutoShotHandler;
		h.postDelayed(new Runnable(){

			@Override
			public void run() {
				mPreView.takePicture();

			}}, 3200);


	}

	// ============================控件操作功能===============================
	// 点击镜头选择按钮显示询问框
	private void onClickCameraChooseBtn()
	{
		// A second tap closes the lens popup. Otherwise face analysis pauses, the mode widgets
		// hide and the mask becomes transparent.
		if(lenPopMenu != null && lenPopMenu.isShowing())
		{
			lenPopMenu.dismiss();
		}else
		{
			isNeed=false;
			hideShowingWidget();
			mCameraLayout.setMastTransparency(true);
		}
	}

	protected void setPreViewMast4G()
	{
		mCameraLayout.setPreViewMastRaito(4 / 3f, 0);
	}

	/**
	 * The mask ratio is fixed at 4:3 with offset 0, matching isForce43, which returns true for
	 * both cameras.
	 */
	protected void setPreViewMast()
	{
		mCameraLayout.setPreViewMastRaito(4 / 3f, 0);
	}

	// *************************UI界面控制功能数据*****************
	private void removeTimeWidget()
	{
		if(mRemainingTimeWidget != null)
		{
			mCameraLayout.removeView(mRemainingTimeWidget);
			mRemainingTimeWidget.removeAllViews();
			mRemainingTimeWidget = null;
		}
	}

	private void updataTimeWidget()
	{
		if(mRemainingTimeWidget != null)
		{
			mRemainingTimeWidget.setText(mRemainSeconds);
		}
	}

	/**
	 * Replaces any existing widget with a new centred one that shows mMaxSeconds at 44 dip.
	 */
	private void showRemainingTimeWidget()
	{
		if(mRemainingTimeWidget != null)
		{
			mRemainingTimeWidget.setVisibility(View.GONE);
			mCameraLayout.removeView(mRemainingTimeWidget);
		}

		LayoutParams relativeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mRemainingTimeWidget = new CameraTextToast(getContext());
		mRemainingTimeWidget.setBackgroundResource(R.drawable.camera_layout_tips_timer_circle_bg);
		mRemainingTimeWidget.setText(mMaxSeconds);
		mRemainingTimeWidget.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 44f);

		mCameraLayout.addView(mRemainingTimeWidget, relativeParams);

		mRemainingTimeWidget.setVisibility(View.VISIBLE);
	}

	/**
	 * Capture mode 0 shoots at once; modes 1, 2 and 3 set 1-, 2- and 10-second timers; any other
	 * value behaves like 0. Mode 0 leaves mMaxSeconds as it was, and the last line sets
	 * mRemainSeconds to mMaxSeconds in every case.
	 */
	private void switchCatpureAndBtnState()
	{
		int iMode = baseCamera.captureMode;
		switch (iMode)
		{
		case 0:
			mRemainSeconds = 0;
			cameraBtnChange(105);
			mCurCaptureState = CAPTURE_STATE_READY;
			break;
		case 1:
			mMaxSeconds = 1;
			mCurCaptureState = CAPTURE_STATE_READY_BY_TIMER;
			cameraBtnChange(101);
			break;
		case 2:
			mMaxSeconds = 2;
			mCurCaptureState = CAPTURE_STATE_READY_BY_TIMER;
			cameraBtnChange(101);
			break;
		case 3:
			mMaxSeconds = 10;
			mCurCaptureState = CAPTURE_STATE_READY_BY_TIMER;
			cameraBtnChange(101);
			break;
		default:
			mCurCaptureState = CAPTURE_STATE_READY;
			cameraBtnChange(105);
			break;
		}

		if(mdExposure != null)
		{
			mSurface.removeView(mdExposure);
			mdExposure.setImageBitmap(null);
		}

		// Runs after any exposure view has been removed from the surface.
		mRemainSeconds = mMaxSeconds;
	}

	private void cameraBtnChange(int btnStatic)
	{
		mCameraControl.upShutterBtn(btnStatic);
	}

	/**
	 * Toggles the quick-settings popup. Opening it refreshes baseCamera's preferences, builds a
	 * new CameraPopSetting (front when curCameraId is 1) and shows it at the top of the control
	 * bar.
	 */
	private void switchQucikSettingState()
	{
		if(cameraPopMenu != null && cameraPopMenu.isShowing())
		{
			cameraPopMenu.dismiss();
			cameraPopMenu = null;
		}else
		{
			isNeed=false;
			hideShowingWidget();
			mCameraLayout.setMastTransparency(true);
			// 初始化快速设置点击保存的数据信息

			baseCamera.initPreferences();
			// 更新设置界面的保存的setting状态
			mCameraPopSetting = new CameraPopSetting(getContext(), baseCamera, curCameraId == 1, false);
			mCameraPopSetting.setOnQuickSettingClickListener(mOnQuickSettingListener);

			cameraPopMenu = new PopupWindow(mCameraPopSetting, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			cameraPopMenu.setBackgroundDrawable(new BitmapDrawable());
			cameraPopMenu.showAtLocation(mCameraControl, Gravity.TOP, 0, 0);
			cameraPopMenu.setFocusable(true);
			cameraPopMenu.setTouchable(true);
			cameraPopMenu.setOutsideTouchable(true);
			cameraPopMenu.update();
			mCameraTopbar.resetBGTranspant(); // 重置顶部topBar为之前的布局
			setPreViewMast();
			cameraPopMenu.setOnDismissListener(new PopupWindow.OnDismissListener()
			{
				@Override
				public void onDismiss()
				{
					// On dismiss, settings are saved, face analysis resumes for mode 6, the busy
					// flag clears, and the mask and widgets come back.
					setIfNeedFace();
					mCameraPopSetting.saveFilterConfig(); // 保存设置信息
					setPreViewMast();// 计算预览画面遮罩的布局
					mCameraLayout.setMastTransparency(false);
					resetLayout();
				}
			});
		}

	}

	/**
	 * 点击拍照按钮的响应事件
	 */
	public void onClickTakeCapture()
	{
		// Top-bar buttons stay disabled until onResume re-enables them. READY focuses when forced
		// and shoots; READY_BY_TIMER starts the countdown; a press during the countdown cancels it
		// and returns to READY_BY_TIMER.
		mCameraTopbar.setButtonClickable(false);
		switch (mCurCaptureState)
		{
		case CAPTURE_STATE_READY:
			cameraBtnChange(105);
			if(mConfigInfo.boolForceFocue)
			{
				mPreView.doFocus(true);
			}
			isPageBuzy=true;
			isNeed=false;
			mPreView.takePicture();

			break;
		case CAPTURE_STATE_READY_BY_TIMER:
			mCurCaptureState = CAPTURE_STATE_CAPTURING_BY_TIMER;
			cameraBtnChange(100);
			captureByTimer();
			break;
		case CAPTURE_STATE_CAPTURING:
			cameraBtnChange(105);

			break;
		case CAPTURE_STATE_CAPTURING_BY_TIMER:
			stopTimeTakeCapture();
			mCurCaptureState = CAPTURE_STATE_READY_BY_TIMER;
			cameraBtnChange(101);
			break;
		default:
			break;
		}
	}

	/**
	 * Set by onPause and cleared by onResume and captureByTimer; while set, countdown ticks are
	 * silent.
	 */
	private boolean screenIsLock;// 锁屏状态
	// 对应计时拍照
	private void captureByTimer()
	{
		// Always starts from a fresh timer. The countdown widget is shown only for timers longer
		// than one second.
		stopTimerRun();
		if(mMaxSeconds > 1)
		{
			mRemainSeconds = mMaxSeconds;
			showRemainingTimeWidget();
		}
		timerCounts = 0;
		screenIsLock = false;
		mTimerRunId = cTimerFactory.setTimer(new cTimerFactory.OnTimerListener()
		{
			@Override
			public void OnTimer()
			{
				// Fires every 1000 ms. With a 10-second timer the shot comes on tick 10, when
				// mRemainSeconds reaches 0 and timerCounts equals 10. Ticks 7, 8 and 9 play
				// countdown sounds 0, 1 and 2, if tick sound is on, silent mode is off and the
				// screen is not locked.
				mRemainSeconds--;
				timerCounts++;
				updataTimeWidget();
				if(mRemainSeconds == 0 && timerCounts == mMaxSeconds)
				{
					stopTimerRun();
					mRemainSeconds = mMaxSeconds;
					removeTimeWidget();
					// 添加对焦事件问题
					if(mConfigInfo.boolForceFocue)
					{
						mPreView.doFocus(true);

					}
					isPageBuzy=true;
					isNeed=false;

					mPreView.takePicture();
				}else 
				{
					if(mMaxSeconds > 1 && screenIsLock == false && mConfigInfo.boolTickSound == true && mConfigInfo.boolNoSound == false)
					{     
						if(mRemainSeconds == 3 && timerCounts == (mMaxSeconds - mRemainSeconds))
						{ //
							camerasound.playSound(0, 11);
							camerasound.paly_id = -1;
							camerasound.sound_busy = false;
						}else
							if(mRemainSeconds == 2 && timerCounts == (mMaxSeconds - mRemainSeconds))
							{
								camerasound.playSound(1, 11);
								camerasound.paly_id = -1;
								camerasound.sound_busy = false;
							}else
								if(mRemainSeconds == 1 && timerCounts == (mMaxSeconds - mRemainSeconds))
								{
									camerasound.playSound(2, 11);
									camerasound.paly_id = -1;
									camerasound.sound_busy = false;
								}
					}     
				}
			}
		}, 1000);
	}

	// 计时拍照的控制
	private void stopTimeTakeCapture()
	{
		removeTimeWidget();
		stopTimerRun();
	}

	/**
	 * killTimer receives the current id; -1 then marks that no timer is running.
	 */
	private void stopTimerRun()
	{
		cTimerFactory.killTimer(mTimerRunId);
		mTimerRunId = -1;
	}

	/**
	 * 重置整体页面的布局样式
	 */
	private void resetLayout()
	{
		showNeedWidget();
	}

	public void switchToCameraConfig(int cameraType)
	{
	}

	/**
	 * switchToCameraConfig has an empty body, so this only recomputes the capture state and the
	 * shutter icon.
	 */
	private void switchToCamera(int cameraMode)
	{
		switchToCameraConfig(cameraMode);
		switchCatpureAndBtnState();
	}

	// 从相册选择拼图的图片
	public void onPuzzleChooseFromAlbum(int remainder)
	{
		// Opens the picker in mode 1 for between 1 and remainder images, with request code 1; the
		// result returns through onActivityResult_2. Ignored while a shot is running.
		if(mCurCaptureState != CAPTURE_STATE_CAPTURING_BY_TIMER && mCurCaptureState != CAPTURE_STATE_CAPTURING)
		{
			Intent intent = new Intent(PocoCamera.main, PhotoPickerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("mode", 1);
			bundle.putInt("max", remainder);
			bundle.putInt("min", 1);
			intent.putExtras(bundle);
			PocoCamera.main.startActivityForResult(intent, 1);
		}
	}

	public void hideZoombarDelayed()
	{
		// Only the latest request counts: pending messages are removed before a new one is posted
		// 1500 ms ahead. Handling it re-enables focus by orientation.
		mHandler.removeMessages(MSG_HIDE_ZOOMBAR);
		Message hideMsg = Message.obtain(mHandler, MSG_HIDE_ZOOMBAR);
		mHandler.sendMessageDelayed(hideMsg, 1500);
	}

	private void showNeedWidget()
	{
		baseCamera.onShowView();
	}

	private void hideShowingWidget()
	{
		baseCamera.onHideView();
	}

	private void removeNormalSettingWidget()
	{
		if(mCameraPopSetting != null)
		{
			mCameraPopSetting.setVisibility(View.GONE);
			mCameraPopSetting.removeAllViews();
			mCameraLayout.removeView(mCameraPopSetting);
			mCameraPopSetting = null;
		}
	}

	@SuppressWarnings("unused")
	private void removeQuickSettingWidget()
	{
		if(mCameraPopSetting != null)
		{
			mCameraPopSetting.setVisibility(View.GONE);
			mCameraPopSetting.removeAllViews();
			mCameraLayout.removeView(mCameraPopSetting);
			mCameraPopSetting = null;
		}
	}

	private void switchCamera(final int cameraType)
	{
		if(mNumberOfCameras > 1)
		{
			mHandler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					mPreView.switchCamera(cameraType);
				}
			}, 100);
		}
	}

	// 处理从相册选择的图片
	public void resultImgs(String[] imgpathQueue)
	{

		// Null results and mode 5 are ignored. Only the first path and the mode go to
		// onChooseImage, after the current filter id is stored.
		if( (imgpathQueue != null) && (5 != cameraMode)){
			RotationImg[] rimg = new RotationImg[imgpathQueue.length];
			for(int i=0;i<imgpathQueue.length;i++){
				rimg[i] = new RotationImg();
				rimg[i].pic = imgpathQueue[i];
				rimg[i].rotation = Utils.getJpgRotation(imgpathQueue[i]);
			}
			PocoCamera.main.put_param("color_filter",get_filter_id());
			PocoCamera.main.onChooseImage(imgpathQueue[0], cameraMode);
		}
	}

	private Boolean isViewExists(View view)
	{
		return view != null && view.getVisibility() == View.VISIBLE ? true : false;
	}

	/**
	 * Handles every posted camera event on the handler's thread, reading and updating the page's
	 * fields directly.
	 */
	private class PageHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case MSG_CAMERA_FOCUS_FINISH: // 相机对焦结束
				if(!isPageClose)
				{
					// A finished focus swaps in the finish frame, which resets 300 ms later. The
					// sound plays only on success, and only when neither silent mode nor
					// no-focus-sound is set.
					mFocueFrames[0].setImageResource(R.drawable.camera_layout_tips_frame_focus_finish);
					sendEmptyMessageDelayed(MSG_CAMER_FOCUS_RESET, 300);
					boolean succed = (Boolean)msg.obj;
					if(mConfigInfo.boolNoSound == false && mConfigInfo.boolNoFouceSound == false && succed)
					{
						camerasound.playSound(0, 12);
					}
				}
				break;
			case MSG_CAMER_FOCUS_RESET: // 重新设置聚焦框的起始状态
				mFocueFrames[0].setVisibility(View.GONE);
				mFocueFrames[1].setVisibility(View.GONE);
				mFocueFrames[0].setImageResource(R.drawable.camera_layout_tips_frame_focus_start);
				break;
			case MSG_CAMERA_OPEN_ERRO:
				mIsPreViewThreadRun = false;
				isPageBuzy = false;
				Toast.makeText(PocoCamera.main,"打开镜头失败",Toast.LENGTH_LONG).show();
				break;
			case MSG_CAMERA_USING_ERRO:
				mIsPreViewThreadRun = false;
				isPageBuzy = false;
				Toast.makeText(PocoCamera.main,"发生错误:"+(String)msg.obj,Toast.LENGTH_LONG).show();
				break;
			// If the UI is not yet built, the message is sent again 100 ms later. The steps below
			// read capabilities, lay out the preview, apply the mode, set the face-guide offset,
			// and then let face analysis start through setIfNeedFace.
			case MSG_START_PREVIEW_IN_THREAD_SUCCES: // 启动线程后录制页面线程开启
				if(!initUiFinish)
				{
					mHandler.sendMessageDelayed(msg, 100);
				}
				initializeCapabilities();
				initFristTime();
				mConfigInfo =  Configure.getConfigInfo();
				fix_face_det_pos();//语音导航相关的位置设置
				if(mPreView.getCameraId() == 1)
				{
					TongJi.add_using_count("/使用前置镜头");
				}else
				{
					TongJi.add_using_count("/使用后置镜头");
				}

				// 如果相机的数量为1,那么切换相机的按钮不可使用
				if(mPreView.getNumberOfCameras() < 2){  
					// With fewer than two cameras, the switch button is hidden.
					mCameraTopbar.hideBtnCamaerSwitch(false);
				}

				setIfNeedFace();
				break;
			case MSG_START_PREVIEW_IN_THREAD_FAILED:
				mIsPreViewThreadRun = false;
				isPageBuzy = false;
				break;
			// Resume path: first-time setup runs only if the start message has not already done
			// it, and a pending correction flag opens unforced correction.
			case MSG_START_PREVIEW_IN_RESUME_SUCCES:
				initializeCapabilities();
				if(!mIsInitFristTimed)
				{
					initFristTime();
				}
				// 还需要在这里去做成像大小的调整重绘
				resetLayout(mPreView.getCurParameters());
				onStartPreviewOnResumeFinish();
				// fix 可能出现在resume之后，才修正摄像头的方向
				if(checkNeedPatch())
				{
					// 记录是否是进入矫正模式
					checkNeed = false;
					// 开启矫正建议
					onCameraPatchClick(checkNeed);
				}
				setPreViewMast();
				showNeedWidget();
				mConfigInfo =  Configure.getConfigInfo();
				fix_face_det_pos();
				setIfNeedFace();
				break;
			case MSG_START_PREVIEW_IN_RESUME_FAILED:
				isPageBuzy = false;
				Toast.makeText(PocoCamera.main,"打开预览失败..",Toast.LENGTH_LONG).show();
				break;
			case MSG_AMINI_FINISH:
				onAnimaFinish();
				showNeedWidget();
				break;
			// Save end clears the busy flag. During correction the path opens the picture dialog;
			// otherwise capturePic only checks that the path is non-empty.
			case MSG_SAVE_PIC_END:
				isPageBuzy = false;
				if(!isPageClose)
				{
					String path = (String)msg.obj;
					if(isPatchMode)
					{
						mCameraLayout.showProgressDialog(false);
						startOnPicPathc((String)msg.obj);
					}else
					{
						capturePic(path);
					}
				}
				break;
			// Entering mode 6 flips a back camera to front; leaving mode 6 flips a front camera to
			// back and hides the mode widgets. Other switches keep the current camera.
			case MSG_TAST_SWITCH_CAMERA:
				if(msg.arg2 == 6)
				{
					if(mPreView.getCameraId() == Camera.CameraInfo.CAMERA_FACING_BACK)
					{
						setPageBuzy(true);
						mPreView.switchCamera();
					}
				}else
					if(msg.arg1 == 6)
					{
						if(mPreView.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT)
						{
							hideShowingWidget();
							setPageBuzy(true);
							mPreView.switchCamera();
						}
					}
				break;
			case MSG_HIDE_ZOOMBAR:
				mPreView.setEnableFocusByOrientation(true);
				break;
			case MSG_SAVE_PIC_FAILED:
				isPageBuzy = false;
				Toast.makeText(PocoCamera.main, "拍照失败,获取的数据为空.", Toast.LENGTH_LONG).show();
				break;
			}
		}
	}

	// ***************************************************************************************
	public void onPictureTakenStartReady()
	{
		if(flashModePopMenu != null && flashModePopMenu.isShowing())
		{
			flashModePopMenu.dismiss();
		}
		if(cameraPopMenu != null && cameraPopMenu.isShowing())
		{
			cameraPopMenu.dismiss();
		}

		if(lenPopMenu != null && lenPopMenu.isShowing())
		{
			lenPopMenu.dismiss();
		}
	}

	@Override
	public void onCameraOpenError(String errMsg)
	{
		Message.obtain(mHandler, MSG_CAMERA_OPEN_ERRO, errMsg).sendToTarget();
	}

	@Override
	public void onCameraUsingError(String errMsg)
	{
		Message.obtain(mHandler,MSG_CAMERA_USING_ERRO,errMsg).sendToTarget();
	}

	@Override
	public void onAutoFocusFinish(boolean succed)
	{
		Message.obtain(mHandler, MSG_CAMERA_FOCUS_FINISH, succed).sendToTarget();
	}

	@Override
	public void onPictureTakenStart()
	{
		// Dismisses the flash, settings and lens popups that are showing, then posts
		// MSG_SAVE_PIC_START.
		preview_dt=null;
		onPictureTakenStartReady();
		Message.obtain(mHandler, MSG_SAVE_PIC_START).sendToTarget();
	}

	@Override
	public void onPictureTaken(CameraJpegData jpegData)
	{
		addPicture(jpegData);
	}

	@Override
	public void onPictureTakenFailed()
	{
		Message.obtain(mHandler, MSG_SAVE_PIC_FAILED).sendToTarget();
	}

	private void capturePic(String path)
	{
		if(TextUtils.isEmpty(path))
		{
			return ;
		}
	}

	/**
	 * Face analysis follows mode 6 only, and the page stops being busy; callers use it after
	 * flash, settings or preview changes.
	 */
	public void setIfNeedFace(){

		if(cameraMode==6){
			isNeed=true;
		}else{
			isNeed=false;
		}
		isPageBuzy=false;
	}

	public void setPageBuzy(boolean isBuzy){
		isPageBuzy=isBuzy;

	}

	@Override
	public void onPreviewFrame(byte[] data)
	{
		// The frame-rate text updates on every frame. While isNeed is set and detection is not
		// paused, the face guide is created once. In a mode other than 6 it is cleared; otherwise
		// test_f, which cycles 1 to 10 and then 0, lets the odd steps analyse a frame, which is 5
		// of every 11 frames.
		frame_speed_tv.setText("帧率:"+PFbeautyWrap.avr_frame_c);
		if(isNeed&&!pause_detect_face){
			int scale=4;
			camerasound.test_f++;
			camerasound.test_f=camerasound.test_f%11;
			int camera_w_org=mPreView.getParameters().getPreviewSize().width;
			int camera_h_org=mPreView.getParameters().getPreviewSize().height;
			if (fg == null) {
				fg = new FaceGuide();
				fg.init_face(getContext(), mSurface, mPreView);
			}
			if((fg != null)&&(cameraMode!=6)){
				fg.clear_image();
			}else{
				if ((camerasound.test_f % 2) == 1) {
					if (camerasound.paly_id != 1) {
						// Luminance is sampled every fourth pixel and rotated: a 640x480 preview
						// gives a 120x160 bitmap whose width comes from the preview height.
						Bitmap bmp=Bitmap.createBitmap(camera_h_org/scale, camera_w_org/scale, Bitmap.Config.ARGB_8888);
						if (bmp != null) {
							// fix_oration controls how columns are filled: 0 top to bottom, 1
							// bottom to top, 2 top to bottom and mirrored horizontally. The front
							// camera gives 1 and the back gives 0, and a stored front picture
							// correction of 180 gives 2.
							int fix_oration=curCameraId;
							ConfigInfo ci = Configure.getConfigInfo();
							if (ci.camera_fixed_pic_1 == 180 && curCameraId == 1) {
								fix_oration = 2;
							}
							if(cUtils.get_machine_mode().indexOf("meitukiss")!=-1){
								if(curCameraId == 1){
									fix_oration = 1;
								}
							}
							// Only the first width × height bytes are read, and frames shorter
							// than that are skipped.
							if(camera_w_org*camera_h_org<=data.length){
								// 取亮度数据缩小并旋转成灰度图
								for (int y = 0; y < camera_h_org; y+=scale) {
									int p=y*camera_w_org;
									// Each sampled row y becomes column (h − y − 1) / 4, so with h
									// = 480, row 0 goes to column 119 and row 476 to column 0;
									// every fourth byte of the row fills the next pixel down or up
									// that column.
									int small_x=(camera_h_org-y-1)/scale;
									int small_y=0;
									if(fix_oration==1){
										small_y=(camera_w_org-1+0)/scale;
									}else if(fix_oration==0){
										small_y=0;
									}else if(fix_oration==2){
										small_y=0;
									}
									for(int x=0;x<camera_w_org;x+=scale){
										int c=(data[p]&0xff);
										p+=scale;
										c=0xff<<24|(c<<16)|(c<<8)|c;
										if(small_x<bmp.getWidth()&&small_y<bmp.getHeight()){
											if(fix_oration==1){
												bmp.setPixel(small_x,small_y,c);
												small_y--;
											}else if(fix_oration==0){
												bmp.setPixel(small_x,small_y,c);
												small_y++;
											}else if(fix_oration==2){
												bmp.setPixel(bmp.getWidth()-small_x-1,small_y,c);
												small_y++;
											}
										}
									}
								}
								// detectFace_camera fills rect, which is read as x, y, width and
								// height in bitmap pixels. These are scaled to screen pixels, for
								// example by 1440 / 160 = 9 for a 1080-pixel screen and a 640x480
								// preview.
								int rect[]=new int[4];
								filter.detectFace_camera(bmp, rect, 4);
								int real_camera_h=Utils.sScreenW;
								int real_camera_w=(int) ((float)real_camera_h*camera_w_org/camera_h_org);
								float w_r=(float)real_camera_w/(camera_w_org/scale);
								float h_r=(float)real_camera_h/(camera_h_org/scale);
								int l=(int)(rect[0]*w_r);
								int t=(int)(rect[1]*h_r);
								int r=(int)((rect[0]+rect[2])*w_r);
								int b=(int)((rect[1]+rect[3])*h_r);
								// cpx and cpy are the face centre halved, (l + r) / 4, and are
								// compared below with the screen size divided by 4. A face centred
								// at 540 on a 1080-pixel screen gives cpx 270, which equals 1080 /
								// 4.
								int cpx=(l+r)/scale;
								int cpy=(t+b)/scale;
								// A face counts only when it is at least a third of the screen
								// width wide. Two frames in a row without one clear the guide.
								if((b-t>0)&&(r-l>=(Utils.sScreenW/3))){
									camerasound.test_noface=0;
									fg.setFaceFocusType(fc_type);
									fg.onFaceDetection(new Rect(l,t,r,b));
								}else{
									camerasound.test_noface++;
								}
								if(camerasound.test_noface>=2){
									fg.clear_image();
								}
								// Spoken hints need a detected face, the back camera and the voice
								// guide on. A centre offset over 50, about 100 screen pixels,
								// picks sound 2 or 4 across, then 5 or 3 down; a centred face with
								// no sound playing triggers the automatic shot.
								if((rect[2]!=0)&&(rect[3]!=0)&&(curCameraId==0)&&ci.boolFaceGuideTake){
									if(Math.abs(real_camera_h/scale-cpx)>50){
										if(real_camera_h/scale-cpx < 0){
											camerasound.playSound(0, 2);
										}else{
											camerasound.playSound(0, 4);
										}
										bmp.recycle();
									}else if(Math.abs(real_camera_w/scale-cpy)>50){
										if(real_camera_w/scale-cpy < 0){
											camerasound.playSound(0, 5);
										}else{
											camerasound.playSound(0, 3);
										}
										bmp.recycle();
									}else{
										if(!camerasound.sound_busy){
											do_hight_quality_detect();
										}
									}
								}else{
									bmp.recycle();
								}
							}   
						}
					}
				}
			}
		}else{
			// When analysis stops, the guide is cleared and dropped so the next start rebuilds it.
			if(fg != null){
				fg.clear_image();
				fg=null;
			}
		}
	}

	// ===================================================================

	private void onAnimaFinish()
	{
		mIsInitFristTimed = true;
		switchToCamera(cameraMode);
	}

	private boolean mIsInitFristTimed = false;
	/**
	 * Finishes the preview layout, shows the top bar and posts MSG_AMINI_FINISH. Handling that
	 * message marks first-time setup as done and applies the capture mode.
	 */
	private void initFristTime()
	{
		onStartPreviewInThreadFinish();
		mCameraLayout.setTopbarVisibility(View.VISIBLE);
		// 进入动画
		mHandler.sendEmptyMessage(MSG_AMINI_FINISH);
	}

	// 读取相机支持的功能参数
	private void initializeCapabilities()
	{
		// 初始化button变量,主要是为了初始化闪光灯各按钮变量的可用状态和数量
		mNumberOfCameras = mPreView.getNumberOfCameras();

		mZoomSupported = mPreView.isZoomSupported();

		mFlashSupported = mPreView.isFlashSupported();

		mFlashSupportedModeNum = mPreView.getFlashSupportedModeNum();

		mFlashModesValues = mPreView.getFlashModesValues();

		mMaxZoom = mPreView.getMaxZoom();

		// The flash icon and mode are applied only after the flash fields above are filled; before
		// this call, setFlashMode falls back to mode 0.
		showFlashMode();
	}

	int old_key_code=-1;
	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		// Volume and camera keys act as the shutter only while canClickButton is set. Zoom keys
		// zoom and remember the key, and unhandled keys return false.
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_CAMERA: //拍照
			if(canClickButton)
			{
				onClickTakeCapture();
			}
			break;
		case KeyEvent.KEYCODE_FOCUS://聚焦
			mPreView.doFocus(true);
			break;
		case KeyEvent.KEYCODE_ZOOM_IN:
			old_key_code=keyCode;
			mPreView.ZoomIn();
			break;
		case KeyEvent.KEYCODE_ZOOM_OUT:
			old_key_code=keyCode;
			mPreView.ZoomOut();
			break;
		default:
			return false;
		}
		return true;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		// Consumes key-up for the camera and focus keys only.
		boolean f =false;
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_CAMERA: // 拍照
		case KeyEvent.KEYCODE_FOCUS: // 聚焦
			f = true;
			break;
		}
		return f;
	}

	// 退出页面时释放资源
	@Override
	public void onClose()
	{
		isPageClose = true;
		releasePage();
	}

	@Override
	public void onRestore()
	{}

	/**
	 * Stops the timer and any pending automatic shot, and stores the camera id. It restores
	 * brightness, sound and volume, closes the preview and the save worker, and detaches all
	 * observers from the orientation singleton.
	 */
	private void releasePage()
	{
		stopTimerRun();
		mAutoShotHandler.removeCallbacksAndMessages(null);
		mPreferences.putInt("global_camera_id", curCameraId);
		mHandler.removeMessages(MSG_HIDE_ZOOMBAR);
		// 释放亮度的监听
		brightnessUtils.resetToDefault();


		camerasound.clear_sound();
		CameraUtils.setSystemVolume(false);
		mPreView.setOnTouchListener(null);
		mPreView.onClose();
		preview_dt=null;

		if(mImageSaver != null)
		{
			mImageSaver.finish();
			mImageSaver = null;
		}

		// 回收清理监听，防止内存泄漏
		OriEventListener.getInstance().clearChanged();
		OriEventListener.getInstance().deleteObservers();
		OriEventListener.getInstance().deleteSelf();
		OriEventListener.getInstance().clear();
	}

	@Override
	public Context getAppContext()
	{
		return getContext();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// While busy, touches are intercepted for up to 100 events; the 101st clears the busy flag
		// and passes through. Any event while not busy resets the count.
		if(isPageBuzy){
			buzyTimes++;
			if(buzyTimes>100){
				isPageBuzy=false;
				return super.onInterceptTouchEvent(ev);
			}else{
				return true;
			}
		}else{
			buzyTimes=0;
			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	public boolean onBack()
	{

		// 释放亮屏屏幕的控制流
		brightnessUtils.resetToDefault();
		// The key is consumed while the prepare thread runs; otherwise the preview decides.
		return mIsPreViewThreadRun ? true : mPreView.onBackPressed();
	}

	@Override
	public boolean onStop()
	{
		mPreView.onStop();
		return false;
	}

	@Override
	public boolean onPause()
	{

		// Marks the screen as locked so countdown ticks stay silent until onResume.
		screenIsLock = true;
		// 释放亮屏屏幕的控制流
		brightnessUtils.resetToDefault();
		oriEventListener.disable();
		mPreView.onPause();

		return false;
	}

	// 释放整页资源
	@Override
	public boolean onDestroy()
	{
		releasePage();
		return false;
	}

	@Override
	public boolean onStart()
	{

		mPreView.onStart();

		return false;
	}

	@Override
	public boolean onResume()
	{

		// Re-enables buttons that a shot or an album trip disabled, restores flash and brightness,
		// and resumes the preview only after the start thread has finished. It then recomputes the
		// capture state from the mode.
		screenIsLock = false;
		canClickButton = true;

		if(mCameraLayout.mCameraTopbar_new != null && !mCameraLayout.mCameraTopbar_new.getButtonClickable()){
			mCameraLayout.mCameraTopbar_new.setButtonClickable(true);
		}

		// A shot or countdown still marked as running falls back to READY_BY_TIMER, but
		// switchCatpureAndBtnState below sets the final state from the capture mode.
		if(mCurCaptureState != CAPTURE_STATE_CAPTURING_BY_TIMER && mCurCaptureState != CAPTURE_STATE_CAPTURING)
		{
			mCurCaptureState = CAPTURE_STATE_READY;
		}else
		{
			mCurCaptureState = CAPTURE_STATE_READY_BY_TIMER;
		}

		String flashMode = FlashModeType.getFlashMode(curFlashMode);
		if(mPreView != null)
		{
			mPreView.setFlashMode(flashMode);
		}

		// 控制亮屏屏幕的控制流
		brightnessUtils.setBrightnessToMax();

		if(!mIsPreViewThreadRun)
		{
			if(oriEventListener != null)
			{
				oriEventListener.enable();
			}
			mPreView.onResume();
		}

		// 初始按钮为计时模式时，回到页面初始为计时模式
		switchCatpureAndBtnState();

		ConfigInfo tools=	Configure.getConfigInfo();
		// With the voice guide on, the use counter is reset before update_camera_sound_btn runs,
		// so the introduction sound plays on every resume.
		if(tools.boolFaceGuideTake){
			//如果当前有自拍语音，则重置使用的自拍语音计数，用于引导
			ComoPreferences.getInstanse(getContext()).putInt("global_use_zipai_sound_count", 0);
			if (camerasound!=null) {
				camerasound.initSounds();
			}
			update_camera_sound_btn(true, false);
		}
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		// Request 1 is the album pick from onPuzzleChooseFromAlbum. Face detection resumes even
		// when the pick was cancelled.
		if(Activity.RESULT_OK == resultCode && (requestCode == 0 || 1 == requestCode) && (data != null))
		{
			Bundle bundle = data.getExtras();

			if(bundle != null)
			{
				String[] strArray = bundle.getStringArray("images");
				resultImgs(strArray);
			}
		}
		pause_detect_face=false;
		return false;
	}

	public String getSaveDirsPath()
	{
		// Shots go to the app cache folder on external storage, unless originals are being kept,
		// in which case they go to Configure.getSavePath.
		String dirsPath = Environment.getExternalStorageDirectory().getAbsolutePath() 
				+ "/zaldeZo/appdata/cache" + "/";

		// 保存原图和相关的配置信息
		ConfigInfo info = Configure.getConfigInfo();
		if(info.boolSaveCameraPhoto)
		{
			dirsPath = Configure.getSavePath();
		}
		return dirsPath;
	}

	public String make_file_name(){
		String res = "";
		// The name is the time in the yyyy-MM-dd_kk-mm-ss_ pattern followed by a random whole
		// number below 1,000,000.
		long dateTaken = System.currentTimeMillis();
		if (dateTaken != 0) {
			res += DateFormat.format("yyyy-MM-dd_kk-mm-ss_", dateTaken)
					.toString();
			res += (int) ((Math.random()) * 1000000);

		}
		return res;
	}

	public String getSaveFileName()
	{
		String fileName = make_file_name();

		// 保存原图和相关的配置信息,两种状态的命名
		ConfigInfo info = Configure.getConfigInfo();
		// Kept originals are named with _org.jpg; otherwise the shot becomes a .dat file in the
		// cache folder.
		if(info.boolSaveCameraPhoto)
		{
			fileName += "_org.jpg";
		}else
		{
			fileName += ".dat";
		}
		return fileName;
	}

	// 将滤镜选择器的序号转换为滤镜id
	int get_filter_id(){
		int id=0;
		// Switches on the selector item, filter_color_id + 1: item 0 maps to 0, 1 to 3, 2 to 1, 3
		// to 13, 4 to 5, 5 to 7, 6 to 10, 7 to 2, 8 to 6, 9 to 8 and 10 to 9. For example,
		// filter_color_id 2 is item 3, which gives 13. Any other value gives 0.
		switch(filter_color_id+1){
			case 0:
				id=0;
				break;
			case 1:
				id=3;
				break;
			case 2:
				id=1;
				break;
			case 3:
				id=13;
				break;
			case 4:
				id=5;
				break;
			case 5:
				id=7;
				break;
			case 6:
				id=10;
				break;
			case 7:
				id=2;
				break;
			case 8:
				id=6;
				break;
			case 9:
				id=8;
				break;
			case 10:
				id=9;
				break;
		}
		return id;
	}

	// 原始拍出照片数据存储处理
	private void addPicture(CameraJpegData jpegItem)
	{
		//多设备各种侧翻修复===
		String machine=cUtils.get_machine_mode();
		// For machine-mode strings containing the literal tested here, cUtils.kftt_fix_jpg_or
		// rewrites the JPEG bytes before anything is saved.
		if(machine.indexOf("kftt")!=-1){
			jpegItem.data=cUtils.kftt_fix_jpg_or(jpegItem.data);
		}


		// Name and folder both follow boolSaveCameraPhoto.
		String filename = getSaveFileName();
		String foldePath = getSaveDirsPath();

		// 判断是否是矫正模式
		if(!isPatchMode)
		{
			// Normal shots are written by ImageFile and handed on 10 later; a failed write is
			// reported as a failed shot. Patch shots go through PicWorker, whose callback posts MSG_SAVE_PIC_END.
			isNeed=false;				
			// Face analysis stops for the shot; isNeed is set again by setIfNeedFace or
			// update_camera_sound_btn.
			final ImageFile imgFile = new ImageFile();

			try
			{
				File file = new File(foldePath, filename);
				// The write uses the first entry of jpegItem.degree and the preview's front flag.
				imgFile.pushImage(jpegItem.data, file.getAbsolutePath(), jpegItem.degree[0], mPreView.isFront());

			} catch (Exception e)
			{
				e.printStackTrace();
				onPictureTakenFailed();
				return;
			}

			int rr = 4;
			final int mr = rr;

			mHandler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					imgFile.params.put("colorfilter",get_filter_id());
					PocoCamera.main.put_param("color_filter",get_filter_id());
					PocoCamera.main.onTakePicture(imgFile, cameraMode,mr);
				}
			}, 10);

		}else
		{ // 如果是修复照相的模式
			mImageSaver.addImage(jpegItem, foldePath,  filename);
		}

	}

	/**
	 * Adds nothing to ScaleGestureDetector; it only forwards the constructor arguments.
	 */
	public class ZoomScaleGestureDetector extends ScaleGestureDetector{
		public ZoomScaleGestureDetector(Context context,OnScaleGestureListener listener)
		{
			super(context, listener);
		}
	}


	/**
	 * Persists the voice-guide flag at once and flips boolNoSound (on a background thread when switching on). Sets
	 * isNeed so detection restarts. The introduction plays only when the use counter was 0.
	 */
	private void update_camera_sound_btn(boolean isOn,boolean t){
		// Usage counting through TongJi runs for both on and off.
		isNeed=true;
		TongJi.add_using_count("拍照/切换语音导航开关");
		ConfigInfo ci = Configure.getConfigInfo();
		if(isOn){
			ci.boolFaceGuideTake=true;
			Configure.setConfigInfo(ci);
			Configure.saveConfig(getContext());
			new Thread(){
				public void run(){
					super.run();
					ConfigInfo mConfigInfo =Configure. getConfigInfo();
					mConfigInfo.boolNoSound = false;
					Configure.setConfigInfo(mConfigInfo);
					Configure.saveConfig(getContext());
				}}.start();
			boolean show=false;
			// The muted warning shows only when CameraUtils had a stored volume and old_volume1 is
			// 0; otherwise the on toast shows when t is true.
			if(CameraUtils.setted_volume){
				show=true;
			}
			CameraUtils.setSystemVolume(false);

			if(CameraUtils.old_volume1 == 0 && show){

				Toast.makeText(getContext(), "您的手机处于静音状态，请调大音量",  Toast.LENGTH_SHORT).show();
			}else{
				if(t){
					Toast.makeText(getContext(), "自拍语音模式开启", Toast.LENGTH_SHORT).show();
				}
			}

			//如果引导语音是第一次使用
			ComoPreferences tools=	 ComoPreferences. getInstanse(getContext());
			int t1=	tools.getInt("global_use_zipai_sound_count", 0);
			tools.putInt("global_use_zipai_sound_count", t1+1);
			if(t1==0){
				camerasound.sound_lead_wait_t=5500;
				camerasound.playSound(0, 6);
			}

		}else{
			// Turning the guide off also sets boolNoSound, stops any sound and applies silence to
			// the system volume.
			ci.boolFaceGuideTake=false;
			ci.boolNoSound = true;
			Configure.setConfigInfo(ci);
			Configure.saveConfig(getContext());
			camerasound.stopSound();
			CameraUtils.setSystemVolume(ci.boolNoSound);
			Toast.makeText(getContext(),"自拍语音模式关闭", Toast.LENGTH_SHORT).show();

		}		        
	}

}
