/*
 * Runs the camera screen. The constructor reads preferences, builds the ModeAbstract for the
 * current mode through ModeFactory, starts CameraView preparing on a background thread, and lays
 * out either the old or the new control widgets. CameraView and PicWorker callbacks are posted as
 * Messages to PageHandler, which finishes setup and handles save results and errors on the
 * handler's thread. Shutter input steps curCaptureState through ready, readyByTime, capturing and
 * capturingByTime, using a half-second timer for countdowns. Preview frames feed a downscaled
 * grayscale face detector that drives the guide overlay, voice cues and auto-shot, while a
 * dialog-driven patch flow stores per-camera rotation degrees in preferences.
 */
package cn.garmevio.camera3;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
import cn.garmevio.cameracs.AdvanceSettingActivity;
import cn.garmevio.cameracs.CameraControl;
import cn.garmevio.cameracs.CameraControl_new;
import cn.garmevio.cameracs.CameraFlashSetting;
import cn.garmevio.cameracs.CameraLayout;
import cn.garmevio.cameracs.CameraLens;
import cn.garmevio.cameracs.CameraLensSetting;
import cn.garmevio.cameracs.CameraPopSetting;
import cn.garmevio.cameracs.CameraPuzzle;
import cn.garmevio.cameracs.CameraTextToast;
import cn.garmevio.cameracs.CameraTopbar;
import cn.garmevio.cameracs.CameraTopbar_new;
import cn.garmevio.cameracs.CameraVerticalZoomBar;
import cn.garmevio.cameracs.cTimerFactory;
import cn.garmevio.camerapatch.PatchFinishDialog;
import cn.garmevio.camerapatch.PatchPicStartDialog;
import cn.garmevio.camerapatch.PatchPreStartDialog;
import cn.garmevio.camerapatch.PatchStartDialog;
import cn.garmevio.image.filter;
import com.velrivex.common.photopicker.ImageStore;

import java.io.File;
import java.util.Arrays;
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

@SuppressWarnings("deprecation")
public class CameraPage extends RelativeLayout implements IPage,
		ICamera, IMode {
	public static final String TAG = "CameraPage";
	/**
	 * Message codes handled by PageHandler. Callbacks that may arrive off the UI thread post these
	 * so that all view work runs on the handler's thread.
	 */
	public static final int MSG_CAMERA_FOCUS_FINISH = 8;
	public static final int MSG_CAMERA_OPEN_ERRO = 9;
	public static final int MSG_CAMERA_USING_ERRO = 16;
	public static final int MSG_START_PREVIEW_IN_THREAD_SUCCES = 17;
	public static final int MSG_START_PREVIEW_IN_THREAD_FAILED = 18;
	public static final int MSG_START_PREVIEW_IN_RESUME_SUCCES = 19;
	public static final int MSG_START_PREVIEW_IN_RESUME_FAILED = 20;
	public static final int MSG_AMINI_FINISH = 21;
	public static final int MSG_SAVE_PIC_START = 22;
	public static final int MSG_SAVE_PIC_END = 23;
	public static final int MSG_CAMER_FOCUS_RESET = 7;
	private static final int MSG_TAST_SWITCH_CAMERA = 24;
	private static final int MSG_START_FACE_DETECT = 32;
	public static final int MSG_HIDE_ZOOMBAR = 33;
	public static final int MSG_SAVE_PIC_FAILED = 215;
	/**
	 * Zero-size SurfaceView added in startCamera and removed the first time
	 * onStartPreviewInThreadFinish attaches the real preview.
	 */
	private SurfaceView tempsurfaceView;
	/**
	 * Current mode object. switchToCameraConfig replaces it whenever the mode changes, and most
	 * paths read ratio, cline, flash mode and capture mode from it.
	 */
	public ModeAbstract baseCamera;
	/**
	 * Mode id. setIfNeedFace enables face detection only for 6, setPreViewMast switches to the 4G
	 * mask ratios for 2, and resultImgs and the puzzle listener treat 5 as the puzzle mode.
	 */
	public int cameraMode;
	public ConfigInfo mConfigInfo;
	public ComoPreferences mPreferences;
	public int bottomBarHeight;
	/**
	 * Stored picture rotation for the camera id read in readPreferences, loaded from the key
	 * suffixed with that id.
	 */
	public int patchPictureDegree;
	/**
	 * When it is not -1, readPreferences uses it instead of the stored mode. It starts at -1, so
	 * the stored mode is used unless it is set first.
	 */
	private int startForceId = -1;
	private CameraLayout mCameraLayout;
	private FrameLayout mSurface;

	private CameraControl mCameraControl;
	private CameraControl_new mCameraControl_new;

	private CameraTopbar mCameraTopbar;
	private CameraTopbar_new mCameraTopbar_new;

	private CameraLensSetting mCameraPopSetting;
	private CameraPopSetting mCameraPopSetting_new;

	private CameraPuzzle mCameraPuzzle;
	private CameraVerticalZoomBar mCameraZoom;
	private CameraLens mCameraLens;
	public boolean mIsShowFrame;
	public boolean mNeedShowPath;
	protected boolean mIsPreviewFail;
	private CameraTextToast mRemainingTimeWidget;
	private CameraTextToast mRemainingNumWidget;
	private CameraView mPreView;
	private int mNumberOfCameras;
	private boolean mZoomSupported, mIsPreViewThreadRun;
	private boolean mFlashSupported;
	private int mFlashSupportedModeNum;
	private List<String> mFlashModesValues;
	private int mMaxZoom;
	/**
	 * Index 0 is the focus frame and index 1 the metering frame. initFocueFrame creates them once
	 * preview parameters exist, and the touch listener and the focus messages expect them to be
	 * present.
	 */
	private ImageView[] mFocueFrames;
	/**
	 * Eight slots. 0 and 1 hold half the focus drawable's width and height, 2 and 3 the same for
	 * the metering drawable, 4 the on-screen length of the preview's long side, and 5 the screen
	 * width. Slots 6 and 7 stay 0 in this class.
	 */
	private int[] mFocueSizes;
	private PicWorker mImageSaver;
	private ImageView mdExposure;

	private ContentResolver mContentResolver;
	/**
	 * Created with the no-argument Handler constructor during construction, so it is bound to the
	 * constructing thread's Looper and every posted Message and Runnable runs there.
	 */
	private PageHandler mHandler = new PageHandler();
	private BrightnessUtils brightnessUtils;
	private PopupWindow flashModePopMenu;
	private PopupWindow cameraPopMenu;
	private PopupWindow lenPopMenu;
	private boolean isPatchMode;
	private boolean isStartBusiness;
	public int lastCameraId;
	private boolean isOldUI = false;
	/**
	 * Set by onAnimaFinish. The resume-success message runs initFristTime only while this is still
	 * false, so the first-time setup is not repeated.
	 */
	private boolean mIsInitFristTimed = false;
	/**
	 * Countdown length in seconds, set from captureMode by switchCatpureAndBtnState: 1, 2 or 10.
	 */
	private int mMaxSeconds = 1;
	/**
	 * Seconds left in the running countdown. captureByTimer decrements it once every two timer
	 * ticks.
	 */
	private int mRemainSeconds = 0;
	/**
	 * Id returned by cTimerFactory.setTimer. stopTimerRun kills it and sets it to -1.
	 */
	private int mTimerRunId = 1;
	private boolean mCanShowFlashIcon = true;
	/**
	 * Constructor argument that makes startCamera reopen lastCameraId. The puzzle listener sets it
	 * while photos are being added from the album and clears it afterwards.
	 */
	private boolean isPageBack;
	private int startMode;
	private int mZoomValue = 0;
	public int curCameraId;
	public int curFlashMode;
	private boolean initUiFinish = false;
	private boolean isPageClose;
	private CameraSound camerasound = new CameraSound();
	private OriEventListener oriEventListener;
	private byte[] preview_dt;
	// 缩放
	private static final int zoomStep = 2;
	/**
	 * Span and scale factor seen on the previous onScale call. Pinch steps are computed from the
	 * change between calls, not from the gesture's start.
	 */
	private float lastSpan;
	private float lastScale;
	/**
	 * Pinch thresholds. The span must change by more than 4 px, and the scale-factor change must
	 * lie between 0.0001 and 0.1 in magnitude, before one zoom step of 2 out of 0..100 is applied.
	 */
	private static final float spanOffSet = 4.0f;
	private static final float scaleOffSet = 0.1f;
	private static final float scaleSet = 0.0001f;
	ZoomScaleGestureDetector zoomDetector;

	/**
	 * Static flag that stops frame-based face detection while the gallery is open.
	 * onClickOpenPhoto sets it, and startCamera clears it.
	 */
	public static boolean pause_detect_face = false;
	FaceGuide fg;

	boolean addViewed = false;
	/**
	 * Starts at -1 so the first setZoomValue call always applies. After that, a call with an
	 * unchanged progress returns without touching the camera or the bar.
	 */
	private int lastSlideZoomValue = -1;
	boolean isZoomProcess = false;
	/**
	 * Flipped on every new-UI shutter press and reset to true in onResume. onClickOpenPhoto acts
	 * only while it is true.
	 */
	private boolean canClickButton = true;
	/**
	 * Shutter state machine driven by onClickTakeCapture and switchCatpureAndBtnState. Lens,
	 * settings, flash and switch clicks are ignored during both capturing states.
	 */
	private CaptureState curCaptureState = CaptureState.ready;
	private int timerCounts = 0;
	/**
	 * While true, onInterceptTouchEvent swallows touches. It is set when a shot or camera switch
	 * starts and cleared by setIfNeedFace, save results and error messages.
	 */
	private boolean isPageBuzy = false;
	private int buzyTimes = 0;
	/**
	 * Gates face detection in onPreviewFrame. Popups, zooming and shutter presses clear it, and
	 * setIfNeedFace restores it according to cameraMode.
	 */
	boolean isNeed = false;
	/**
	 * Working rotation degrees during the patch flow. While isPatchMode is set, getPatchPreDegree
	 * and getPatchPicDegree return these instead of the stored values.
	 */
	private int tempPreDegree = 0;
	private int tempPicDegree = 0;
	/**
	 * Force flag carried from onCameraPatchClick to onCameraPatch once the start dialog is
	 * confirmed.
	 */
	boolean checkNeed = false;
	/**
	 * Chooses in setOnPathPreDialog between showing the preview-orientation dialog (true) and
	 * taking a test picture (false).
	 */
	boolean mOnPatchPre = false;
	int mPatchCode = 0;
	int old_key_code = -1;
	/**
	 * Pending auto-shot Runnable, kept so that releasePage can remove it from the handler.
	 */
	private Runnable autoShotRunnable;

	/**
	 * Bottom-bar listener for the old UI. Lens and settings clicks close the other popup first and
	 * are ignored while a capture or countdown is running.
	 */
	private CameraControl.OnControlClickListener mOnControlClickListener = new CameraControl.OnControlClickListener() {
		public void onClickLens() {
			if (curCaptureState != CaptureState.capturingByTime
					&& curCaptureState != CaptureState.capturing) {
				removeNormalSettingWidget();
				onClickCameraChooseBtn();
			}
		}

		public void onClickShutter() {
			onClickTakeCapture();
		}

		public void onClickSetting() {
			if (curCaptureState != CaptureState.capturingByTime
					&& curCaptureState != CaptureState.capturing) {
				removeCameraSwitchWidget();
				switchQucikSettingState();
			}
		}

		public void onClickTouchOutsize() {
			resetLayout();
		}
	};

	/**
	 * New-UI listener, registered on both the bottom control and the top bar in startCamera, so
	 * top-bar actions such as flash, switch and patch also arrive here.
	 */
	private CameraLayout.CameraControlClickListener mCameraControlListener = new CameraLayout.CameraControlClickListener() {
		private CameraFlashSetting mCameraPopView;

		public void onClickVoiceGuide(int mode) {
			if (baseCamera instanceof ModeSmart) {
				ModeSmart cams = (ModeSmart) baseCamera;
				cams.setVoiceMode(mode);
				pageInnerSetVoiceGuideState(mode);
			}
			update_camera_sound_btn(mode == 1);
		}

		public void onClickTouchOutsize() {
			resetLayout();
		}

		// The flag is toggled on every shutter press, while capture itself always proceeds. Two
		// presses without an onResume in between leave it true again.
		public void onClickShutter() {
			if (canClickButton) {
				canClickButton = false;
			} else {
				canClickButton = true;
			}
			onClickTakeCapture();
		}

		public void onClickSetting() {
			if (curCaptureState != CaptureState.capturingByTime
					&& curCaptureState != CaptureState.capturing) {
				removeCameraSwitchWidget();
				switchQucikSettingState();
			}
		}

		public void onClickPageClose() {
			PocoCamera.main.onBackPressed();
		}

		public void onClickOpenPhoto() {
			if (canClickButton) {
				// Flash mode index 0 is applied before leaving for the gallery. onResume reapplies
				// the string for curFlashMode when the page returns.
				String flashMode = FlashModeType.getFlashMode(0);
				if (mPreView != null) {
					mPreView.setFlashMode(flashMode);
				}
				// Stops any countdown and marks the shutter as timer-ready. onResume turns this
				// into ready, since readyByTime is not one of the capturing states.
				stopTimeTakeCapture();
				curCaptureState = CaptureState.readyByTime;
				cameraBtnChange(101);
				pause_detect_face = true;
				PocoCamera.main.onCameraOpenPhoto();
			}
		}

		public void onClickLens() {
			if (curCaptureState != CaptureState.capturingByTime
					&& curCaptureState != CaptureState.capturing) {
				removeNormalSettingWidget();
				onClickCameraChooseBtn();
			}
		}

		public void onClickFlashSwitch(int flashMode) {
			if (curCaptureState != CaptureState.capturingByTime
					&& curCaptureState != CaptureState.capturing) {
				if (isOldUI) {
					if (flashModePopMenu != null
							&& flashModePopMenu.isShowing()) {
						flashModePopMenu.dismiss();
					} else {
						isNeed = false;
						mCameraPopView = new CameraFlashSetting(getContext());
						mCameraPopView.setCurFlashMode(curFlashMode);
						mCameraPopView
								.setOnFlashSeetingListener(new CameraFlashSetting.OnFlashSeetingListener() {
									public void onFlashSetting(int mode) {
										switch (mode) {
										// Popup codes 530..533 map to flash indexes 0..3, and any
										// other code leaves the mode object's flash setting
										// unchanged.
										case 530:
											baseCamera.setFlashMode(0);
											break;
										case 531:
											baseCamera.setFlashMode(1);
											break;
										case 532:
											baseCamera.setFlashMode(2);
											break;
										case 533:
											baseCamera.setFlashMode(3);
											break;
										default:
											break;
										}
										flashModePopMenu.dismiss();
										// The new index is adopted only when the camera lists the
										// matching mode string. Otherwise curFlashMode and the
										// icon keep their previous values.
										if (mFlashSupported
												&& mFlashSupportedModeNum > 0) {
											int nextFlashMode = baseCamera
													.getFlashMode();
											String flashMode = FlashModeType
													.getFlashMode(nextFlashMode);
											if (mFlashModesValues
													.contains(flashMode)) {
												curFlashMode = nextFlashMode;
												setFlashMode();
											}
										}
									}

								});
						flashModePopMenu = new PopupWindow(mCameraPopView,
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						flashModePopMenu
								.setBackgroundDrawable(new BitmapDrawable());
						flashModePopMenu.showAsDropDown(mCameraTopbar_new, Utils
								.getRealPixel_720P(30), Utils
								.getRealPixel_720P(4));
						flashModePopMenu
								.setAnimationStyle(R.style.camera_anim_flash_popmenu);
						flashModePopMenu.setFocusable(true);
						flashModePopMenu.setTouchable(true);
						flashModePopMenu.setOutsideTouchable(true);
						// A ratio of -1 is passed to the mask while the popup is open. The dismiss
						// listener restores baseCamera.ratio and re-enables face detection.
						setPreViewMast(-1, baseCamera.cline);
						mCameraTopbar_new.resetBGTranspant();
						flashModePopMenu.update();
						flashModePopMenu
								.setOnDismissListener(new PopupWindow.OnDismissListener() {
									public void onDismiss() {
										setIfNeedFace();
										setPreViewMast(baseCamera.ratio,
												baseCamera.cline);
									}
								});
					}
				} else {
					// New-UI codes 529, 531 and 534 all select index 1, 530 selects 0, 532 selects
					// 2 and 533 selects 3.
					switch (flashMode) {
					case 529:
						baseCamera.setFlashMode(1);
						break;
					case 530:
						baseCamera.setFlashMode(0);
						break;
					case 531:
						baseCamera.setFlashMode(1);
						break;
					case 532:
						baseCamera.setFlashMode(2);
						break;
					case 533:
						baseCamera.setFlashMode(3);
						break;
					case 534:
						baseCamera.setFlashMode(1);
						break;
					default:
						// The new UI's top bar (CameraTopbar_new) gives its mode 0..5 itself.
						baseCamera.setFlashMode(flashMode);
						break;
					}
					if (mFlashSupported && mFlashSupportedModeNum > 0) {
						int nextFlashMode = baseCamera.getFlashMode();
						String mode = FlashModeType
								.getFlashMode(nextFlashMode);
						if (mFlashModesValues.contains(mode)) {
							curFlashMode = nextFlashMode;
							setFlashMode();
						}
						// Face detection and the mask ratio are restored here only inside the
						// flash-supported branch.
						setIfNeedFace();
						setPreViewMast(baseCamera.ratio, baseCamera.cline);
					}
				}
			}

		}

		// Hides the zoom bar and switches 100 ms later with the page marked busy. The result is
		// stored as a mode: camera id 0 stores 1 and any other id stores 6.
		public void onClickCameraSwitch() {
			if (curCaptureState != CaptureState.capturingByTime
					&& curCaptureState != CaptureState.capturing) {
				if (mNumberOfCameras > 1 && mHandler != null) {
					pageSetZoombarVisibility(View.INVISIBLE);
					mHandler.postDelayed(new Runnable() {
						public void run() {
							setPageBuzy(true);
							int cid = mPreView.switchCamera();
							mPreferences
									.putInt(
											"global_camera_mode",
											(cid == 0 ? 1 : 6));
						}
					}, 100);
				}
			}
		}

		public void onClickCameraPatch() {
			onCameraPatchClick(true);
		}

		public void onClickColor_selector(int id) {
		}
	};

	/**
	 * Old-UI quick settings. The timer choice updates the mode and the shutter state at once, and
	 * the filter toggles only update the popup view's state.
	 */
	private CameraLensSetting.OnQuickSettingClickListener mOnQuickSettingListener = new CameraLensSetting.OnQuickSettingClickListener() {
		public void onQuicSettingCaptureTimer(int iMode) {
			baseCamera.setCaptureMode(iMode);
			switchCatpureAndBtnState();
		}

		// Writes the current preview and picture sizes to preferences before opening
		// AdvanceSettingActivity, which receives the current camera id.
		public void onQuicSettingMore() {
			cameraPopMenu.dismiss();
			if (mPreView != null) {
				Camera.Parameters mParameters = mPreView.getCurParameters();
				CameraSizeUtils.setSizeToPreferences(mParameters, mPreferences);
			}
			Intent it = new Intent(getContext(), AdvanceSettingActivity.class);
			it.putExtra("cameraid", curCameraId);
			getContext().startActivity(it);
			removeQuickSettingWidget();
		}

		public void onQuicSettingClickFilterAutoRemoveAcne(boolean isOn) {
			mCameraPopSetting.setRemoveAcneState(isOn);
		}

		public void onQuicSettingFilterAutoRemovePouch(boolean isOn) {
			mCameraPopSetting.setRemovePouchState(isOn);
		}

		public void onQuicSettingFilterLightEye(boolean isOn) {
			mCameraPopSetting.setLightEyeState(isOn);
		}

		public void onQuicSettingTouchCaptureMode(boolean isTouchCapture) {
		}
	};

	/**
	 * New-UI quick settings. The voice toggle mirrors the top-bar voice button, and touch capture
	 * sets the mode's full-screen flag to 1 or 0.
	 */
	private CameraPopSetting.OnQuickSettingClickListener mOnQuickSettingListener_new = new CameraPopSetting.OnQuickSettingClickListener() {
		public void onQuicSettingVoiceTip(boolean openVoiceTip) {
			mCameraPopSetting_new.setVoiceTipState(openVoiceTip);
			if (baseCamera instanceof ModeSmart) {
				ModeSmart cams = (ModeSmart) baseCamera;
				cams.setVoiceMode(openVoiceTip ? 1 : 0);
				pageInnerSetVoiceGuideState(openVoiceTip ? 1 : 0);
			}
			update_camera_sound_btn(openVoiceTip);
		}

		public void onQuicSettingTouchCaptureMode(boolean openTouchCapture) {
			mCameraPopSetting_new.setTouchCaptureState(openTouchCapture);
			baseCamera.setFullScreen(openTouchCapture ? 1 : 0);
		}

		public void onQuicSettingMore() {
			cameraPopMenu.dismiss();
		}

		public void onQuicSettingCaptureTimer(int iMode) {
			baseCamera.setCaptureMode(iMode);
			switchCatpureAndBtnState();
		}

		// Closes the popup and hands over to PocoCamera.main.openNewCamera instead of applying a
		// beauty setting on this page.
		public void onQuicSettingBeauty(boolean openBeauty) {
			mCameraPopSetting_new.setBeautyState(openBeauty);
			cameraPopMenu.dismiss();
			PocoCamera.main.openNewCamera();
		}
	};

	/**
	 * Old-UI top-bar listener. Unlike the new-UI switch handler, its camera switch does not write
	 * global_camera_mode.
	 */
	private CameraTopbar.OnTopbarClickListener mOnTopbarClickListener = new CameraTopbar.OnTopbarClickListener() {
		private CameraFlashSetting mCameraPopView;

		public void onClickCameraSwitch() {
			if (curCaptureState != CaptureState.capturingByTime
					&& curCaptureState != CaptureState.capturing) {
				if (mNumberOfCameras > 1 && mHandler != null) {
					pageSetZoombarVisibility(View.INVISIBLE);
					mHandler.postDelayed(new Runnable() {
						public void run() {
							setPageBuzy(true);
							mPreView.switchCamera();
						}
					}, 100);
				}
			}
		}

		public void onClickFlashSwitch() {
			if (curCaptureState != CaptureState.capturingByTime
					&& curCaptureState != CaptureState.capturing) {
				if (flashModePopMenu != null && flashModePopMenu.isShowing()) {
					flashModePopMenu.dismiss();
				} else {
					isNeed = false;
					mCameraPopView = new CameraFlashSetting(getContext());
					mCameraPopView.setCurFlashMode(curFlashMode);
					mCameraPopView
							.setOnFlashSeetingListener(new CameraFlashSetting.OnFlashSeetingListener() {
								public void onFlashSetting(int mode) {
									switch (mode) {
									case 530:
										baseCamera.setFlashMode(0);
										break;
									case 531:
										baseCamera.setFlashMode(1);
										break;
									case 532:
										baseCamera.setFlashMode(2);
										break;
									case 533:
										baseCamera.setFlashMode(3);
										break;
									default:
										break;
									}
									flashModePopMenu.dismiss();
									if (mFlashSupported
											&& mFlashSupportedModeNum > 0) {
										int nextFlashMode = baseCamera
												.getFlashMode();
										String flashMode = FlashModeType
												.getFlashMode(nextFlashMode);
										if (mFlashModesValues
												.contains(flashMode)) {
											curFlashMode = nextFlashMode;
											setFlashMode();
										}
									}
								}
							});
					flashModePopMenu = new PopupWindow(mCameraPopView,
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					flashModePopMenu
							.setBackgroundDrawable(new BitmapDrawable());
					flashModePopMenu.showAsDropDown(mCameraTopbar, Utils
							.getRealPixel_720P(116), Utils
							.getRealPixel_720P(4));
					flashModePopMenu
							.setAnimationStyle(R.style.camera_anim_flash_popmenu);
					flashModePopMenu.setFocusable(true);
					flashModePopMenu.setTouchable(true);
					flashModePopMenu.setOutsideTouchable(true);
					setPreViewMast(-1, baseCamera.cline);
					mCameraTopbar.resetBGTranspant();
					flashModePopMenu.update();
					flashModePopMenu
							.setOnDismissListener(new PopupWindow.OnDismissListener() {
								public void onDismiss() {
									setIfNeedFace();
									setPreViewMast(baseCamera.ratio,
											baseCamera.cline);
								}
							});
				}
			}
		}

		public void onClickSetting() {
		}

		public void onClickCameraPatch() {
			onCameraPatchClick(true);
		}

		public void onClickPageClose() {
			PocoCamera.main.onBackPressed();
		}

		public void onClickVoiceGuide(int mode) {
			if (baseCamera instanceof ModeSmart) {
				ModeSmart cams = (ModeSmart) baseCamera;
				cams.setVoiceMode(mode);
				pageInnerSetVoiceGuideState(mode);
			}
			update_camera_sound_btn(mode == 1);
		}
	};

	/**
	 * Forwards the save result through the handler so that MSG_SAVE_PIC_END runs on the handler's
	 * thread. The path is sent even on failure, and capturePic ignores an empty one.
	 */
	private PicWorker.OnSavePicListener mOnPicWorkerListener = new PicWorker.OnSavePicListener() {
		public void onSavePicture(boolean succes, String picPath) {
			if (succes) {
				ImageStore.clearCache();
			}
			Message.obtain(mHandler, MSG_SAVE_PIC_END, picPath).sendToTarget();
		}
	};

	/**
	 * Puzzle strip callbacks. Each cast assumes baseCamera is a ModePuzzle, which holds while
	 * cameraMode is 5.
	 */
	private CameraPuzzle.OnPuzzleListener mPuzzleListener = new CameraPuzzle.OnPuzzleListener() {
		// Allows at most 8 pictures in total. For example, remainder 3 lets the picker return up
		// to 5, and remainder 8 or more opens nothing.
		public void onClickAdd(int remainder) {
			int iMax = 8 - remainder;
			if (iMax > 0)
				onPuzzleChooseFromAlbum(iMax);
		}

		// Once the mode reports the puzzle complete, onTakeFinish is posted 100 ms later rather
		// than called directly.
		public void addOne(String path) {
			((ModePuzzle) baseCamera).addComplete(path);
			if (((ModePuzzle) baseCamera).isTakePuzzleFinish()) {
				mHandler.postDelayed(new Runnable() {

					public void run() {
						baseCamera.onTakeFinish();
					}
				}, 100);
			}
		}

		public void removeOne(String path) {
			((ModePuzzle) baseCamera).deleteOnePicture(path);
		}

		public void startPuzzle() {
			if (curCaptureState != CaptureState.capturingByTime
					&& curCaptureState != CaptureState.capturing) {
				baseCamera.onTakeFinish();
			}
		}

		public void onAddStart() {
			isPageBack = true;
		}

		public void onAddFinish() {
			isPageBack = false;
		}
	};

	/**
	 * Touch down on the bar pauses face detection and cancels a pending hide. Touch up restores
	 * detection and schedules the bar to hide after 1500 ms.
	 */
	private CameraVerticalZoomBar.OnZoomChangedListener mZoomChangedListener = new CameraVerticalZoomBar.OnZoomChangedListener() {
		public void onZoomChanged(int progress) {
			mZoomValue = progress;
			mPreView.setZoomByProgress(progress);
		}

		public boolean canZoomChange() {
			return mPreView.canZoomChange();
		}

		public void onActionUp() {
			setIfNeedFace();
			hideZoombarDelayed();
		}

		public void onActinDown() {
			isNeed = false;
			mHandler.removeMessages(MSG_HIDE_ZOOMBAR);
		}
	};

	/**
	 * On a real change, the new mode is persisted, the old mode is cleared and the new one is
	 * built. The handler then receives from and to as arg1 and arg2 so it can flip cameras after
	 * the widgets settle.
	 */
	private CameraLens.OnCameraSwitchClickListener mOnLensClickListener = new CameraLens.OnCameraSwitchClickListener() {
		public void onClickCameraMode(int changeMode) {
			lenPopMenu.dismiss();
			if (changeMode != cameraMode) {
				int changeTo = changeMode;
				int changeFrom = cameraMode;
				cameraMode = changeMode;
				mPreferences.putInt("global_camera_mode",
						cameraMode);
				baseCamera.onClear();
				switchToCamera(cameraMode);

				// Entering mode 6 on camera 0 hides the zoom bar and voice button, since the
				// handler will switch cameras. Leaving 6 on camera 1 hides the widgets of the
				// target mode 2 or 5.
				if (changeTo == 6) {
					isNeed = true;
					if (mPreView.getCameraId() == 0) {
						// 后置
						pageSetZoombarVisibility(View.INVISIBLE);
						if (isOldUI) {
							mCameraTopbar.pageSetVoiceGuideVisibility(View.INVISIBLE);
						} else {
							mCameraTopbar_new.pageSetVoiceGuideVisibility(View.INVISIBLE);
						}
					}
				} else {
					// 普通情况处理
					if (mPreView.getCameraId() == 1) {
						pageSetZoombarVisibility(View.INVISIBLE);
						if (changeTo == 2 && changeFrom == 6) {
							pageSetNumCountVisibility(View.INVISIBLE);
						} else if (changeTo == 5 && changeFrom == 6) {
							pageSetPuzzleVisibility(View.INVISIBLE);
						}
					}
				}
				// Choosing the current mode sends nothing and only shows the mode's widgets again.
				Message.obtain(mHandler, MSG_TAST_SWITCH_CAMERA, changeFrom,
						changeTo).sendToTarget();
			}
			else
				showNeedWidget();
		}
	};

	/**
	 * Confirming the start dialog continues with onCameraPatch using the saved force flag.
	 * Cancelling leaves patch mode and drops any pending patch request.
	 */
	private PatchStartDialog.OnDialogStartListener mOnPatchStartListener = new PatchStartDialog.OnDialogStartListener() {
		public void onDialogOk() {
			onCameraPatch(checkNeed);
		}

		public void onDialogCancel() {
			isPatchMode = false;
			clearNeedPatch();
		}
	};

	private PatchFinishDialog.OnDialogFinishListener mOnPatchFinishListener = new PatchFinishDialog.OnDialogFinishListener() {
		public void onDialogToSetting() {
			isPatchMode = false;
		}

		public void onDialogOk() {
			isPatchMode = false;
			PocoCamera.main.onBackPressed();
		}

		public void onDialogCancel() {
			isPatchMode = false;
			clearNeedPatch();
		}
	};

	/**
	 * Agreeing stores the chosen picture degree, saves both working degrees for the current camera
	 * id and shows the finish dialog.
	 */
	private PatchPicStartDialog.OnStartPicDialogListener mOnStartPicPathListener = new PatchPicStartDialog.OnStartPicDialogListener() {
		public void onMatchAgree(int degree) {
			tempPicDegree = degree;
			isPatchMode = false;
			mPreferences.putInt("local_patch_picture_degree" + curCameraId, degree);
			savePatchConfig();
			startOnFinishDialog();
		}

		public void onMatchDisAgree() {
		}

		public void onMatchCancel() {
			isPatchMode = false;
			clearNeedPatch();
		}
	};

	/**
	 * Agreeing stores the preview degree and moves on to the picture step: 14 for camera 0, 12
	 * otherwise. Disagreeing rotates the preview another 90 degrees and asks again.
	 */
	private PatchPreStartDialog.OnStartPreDialogListener mOnStartPrePathListener = new PatchPreStartDialog.OnStartPreDialogListener() {
		public void onMatchAgree() {
			mPreferences.putInt("local_patch_preview_degree" + curCameraId,
					tempPreDegree);
			if (curCameraId == 0) {
				startPatchDialog(14);
			} else {
				startPatchDialog(12);
			}
		}

		public void onMatchDisAgree() {
			onSwitchPreOrientation();
		}

		public void onMatchCancel() {
			isPatchMode = false;
			clearNeedPatch();
		}
	};

	/**
	 * The page is built and the camera preparation started entirely inside the constructor.
	 */
	public CameraPage(Context context, boolean isPageBack, int mode) {
		super(context);
		this.isPageBack = isPageBack;
		this.startMode = mode;

		this.startCamera();
	}

	/**
	 * Start mode 9 overlays an image at the bottom left of the preview area, with margins of 3.1%
	 * of screen width (22 px on a 720 px screen).
	 */
	private void busy_ui(){
		if(startMode==9){
			ImageView iv=new ImageView(getContext());
			iv.setImageResource(R.drawable.ad29_selfphoto);
			RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			relativeParams.leftMargin= (int) (Utils.getScreenW()*0.031f);
			relativeParams.bottomMargin=(int)(Utils.getScreenW()*0.031f);
			RelativeLayout tt=new RelativeLayout(getContext());
			tt.addView(iv,relativeParams);
			RelativeLayout.LayoutParams relativeParams1 = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mCameraLayout.mSurface.addView(tt, relativeParams1);
		}
	}

	/**
	 * readPreferences must run first, because mPreferences, baseCamera, bottomBarHeight and
	 * mConfigInfo are all used further down.
	 */
	private void startCamera() {
		pause_detect_face = false;
		initUiFinish = false;
		readPreferences();
		mContentResolver = ((Activity) getContext()).getContentResolver();
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(0,0);
		tempsurfaceView=new SurfaceView(getContext());
		this.addView(tempsurfaceView, relativeParams);
		// A one-time help flag forces mode 6 and the front camera, then clears itself so it
		// applies only on this launch.
		if (Configure.queryHelpFlag("camerapage_once")) {
			cameraMode = 6;
			mPreferences.putInt("global_camera_mode", 6);
			mPreferences
					.putInt("global_camera_id", Camera.CameraInfo.CAMERA_FACING_FRONT);
			Configure.clearHelpFlag("camerapage_once");
		}
		// Start modes 1, 2 and 5 are kept, and every other value becomes 6, yet the stored mode
		// and camera are always set to 6 and front. For example, start mode 2 runs mode 2 this
		// time while storing 6.
		if (startMode != -1) {
			switch (startMode) {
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
			mPreferences
					.putInt("global_camera_mode", 6);
			mPreferences
			.putInt("global_camera_id", Camera.CameraInfo.CAMERA_FACING_FRONT);
		}
		int startId;
		// Returning to the page reopens lastCameraId, and on the back camera with face-guided
		// capture enabled the mode becomes 6. A fresh start picks front for mode 6 and back for
		// others.
		if (isPageBack) {
			startId = lastCameraId;
			if(startId==Camera.CameraInfo.CAMERA_FACING_BACK){
				if(mConfigInfo.boolFaceGuideTake){
					cameraMode = 6;
				}
			}

		} else {
			if(cameraMode == 6){
				startId = Camera.CameraInfo.CAMERA_FACING_FRONT;
			}else{
				startId = Camera.CameraInfo.CAMERA_FACING_BACK;
			}
		}
		// A fixed-camera setting of front or back overrides the chosen id. Any value other than -1
		// also starts the patch flow at the end of this method and is then reset to -1.
		int fixcamera = PocoCamera.main.get_param_i("setting_fix_camera");
		if(fixcamera==(Camera.CameraInfo.CAMERA_FACING_FRONT)){
			startId = Camera.CameraInfo.CAMERA_FACING_FRONT;
		}else if(fixcamera==(Camera.CameraInfo.CAMERA_FACING_BACK)){
			startId = Camera.CameraInfo.CAMERA_FACING_BACK;
		}
		// Preparation runs on CameraView's thread and reports through onStartPreviewInThread.
		// mIsPreViewThreadRun stays true until the handler finishes or reports failure.
		mPreView = new CameraView(getContext(), this);
		mPreView.setStartCameraId(startId);
		curCameraId = mPreView.getCameraId();
		mIsPreViewThreadRun = true;
		mPreView.startPrepareThread();
		mImageSaver = new PicWorker(mContentResolver);
		mImageSaver.setOnPicWorkerListener(mOnPicWorkerListener);
		this.startRunOriListener();
		mCameraLayout = new CameraLayout(getContext(), bottomBarHeight,
				isOldUI);
		RelativeLayout.LayoutParams relativeParams1 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mCameraLayout, relativeParams1);
		if (startMode != -1) {
			if(startMode == 9){
				mCameraLayout.setBtnLenAndSetting(View.GONE);
			}
		}
		mCameraLayout.showColorSelector(false);
		mSurface = mCameraLayout.mSurface;
		if (isOldUI) {
			mCameraControl = mCameraLayout.mCameraControl;
			mCameraControl.setOnControlClickListener(mOnControlClickListener);
			mCameraTopbar = mCameraLayout.mCameraTopbar;
			mCameraTopbar.setOnTopbarClickListener(mOnTopbarClickListener);

		} else {
			mCameraControl_new = mCameraLayout.mCameraControl_new;
			mCameraControl_new.setOnControlClickListener(mCameraControlListener);
			mCameraTopbar_new = mCameraLayout.mCameraTopbar_new;
			mCameraTopbar_new.setModeAbstract(baseCamera);
			mCameraTopbar_new.setCameraCount(mPreView.getNumberOfCameras());
			mCameraTopbar_new.setOnTopbarClickListener(mCameraControlListener);
		}
		if (startMode != -1) {
			if (mCameraControl != null)
				mCameraControl.setBtnLenEnabled(false);
		}
		brightnessUtils = new BrightnessUtils(getContext());
		brightnessUtils.setBrightnessToMax();

		// The top bar stays hidden until initFristTime makes it visible once the preview is
		// attached.
		if(isOldUI){
			mCameraTopbar.setVisibility(View.INVISIBLE);
		}else{
			mCameraTopbar_new.setVisibility(View.INVISIBLE);
		}

		camerasound.initSounds();
		zoomDetector = new ZoomScaleGestureDetector(getContext(), new ZoomScaleGestureListener());

		// PageHandler checks this flag when the preview-ready message arrives, so it must be set
		// after all widgets above exist.
		initUiFinish=true;
		busy_ui();
		if(fixcamera!=-1){
			mCameraControlListener.onClickCameraPatch();
			PocoCamera.main.put_param("setting_fix_camera",-1);
		}
	}

	/**
	 * Camera id defaults to 1 and mode to 6. The per-camera local id and the picture degree key
	 * both depend on the id read here.
	 */
	private void readPreferences() {
		mPreferences = ComoPreferences.getInstanse(getContext());
		curCameraId = mPreferences.getInt("global_camera_id", 1);
		lastCameraId = curCameraId;
		mPreferences.setLocalId(getContext(),curCameraId);

		cameraMode = mPreferences.getInt("global_camera_mode", 6);
		// A forced start id wins over the stored mode.
		cameraMode = startForceId == -1 ? cameraMode : startForceId;

		patchPictureDegree = mPreferences.getInt("local_patch_picture_degree"+curCameraId, 0);
		baseCamera = ModeFactory.creatCamera(this, cameraMode);
		curFlashMode = baseCamera.getFlashMode();
		bottomBarHeight = mPreferences.getInt(
				"global_bottom_bar_height", 0);
		readPatchConfig();
	}

	private void readPatchConfig() {
		mConfigInfo = Configure.getConfigInfo();
	}

	private void savePatchConfig(){
		ComoPreferences mPreferences = ComoPreferences.getInstanse(getContext());
		mPreferences.putInt("local_patch_preview_degree"+curCameraId,
				tempPreDegree);
		mPreferences.putInt("local_patch_picture_degree"+curCameraId,
				tempPicDegree);
	}

	/**
	 * Shows the patch button on the first three calls and hides it afterwards. The counter goes
	 * 0→1→2→3 while showing, is written once more to 4 on the first hidden call, and is not
	 * written again after that.
	 */
	private void checkNeedShowPatch() {
		int showTimes = mPreferences.getInt(
				"global_show_patch_times", 0);
		if (showTimes < 3) {
			if (isOldUI) {
				mCameraTopbar.setCameraPatchVisibility(View.VISIBLE);
			} else {
				mCameraTopbar_new.setCameraPatchVisibility(View.VISIBLE);
			}
			mPreferences.putInt("global_show_patch_times",
					showTimes + 1);
		} else {
			if (isOldUI) {
				mCameraTopbar.setCameraPatchVisibility(View.GONE);
			} else {
				mCameraTopbar_new.setCameraPatchVisibility(View.GONE);
			}
			if (showTimes < 4) {
				mPreferences.putInt("global_show_patch_times",
						showTimes + 1);
			}
		}
	}

	/**
	 * Runs on the handler's thread once preparation succeeds. The placeholder surface is removed
	 * and the preview is re-added at index 0 so that it sits beneath the other children.
	 */
	public void onStartPreviewInThreadFinish() {
		if(tempsurfaceView!=null){
			removeView(tempsurfaceView);
			tempsurfaceView=null;
		}
		if(addViewed){
			mSurface.removeView(mPreView);
		}
		// addViewed prevents the preview from being attached twice when this runs again.
		mSurface.addView(mPreView, 0);
		addViewed = true;
		mCameraLayout.addMastView();
		setPreViewMast(baseCamera.ratio, baseCamera.cline);
		initCameraView();
		set_touch_control();
		mIsPreViewThreadRun = false;
		baseCamera.sceenShooterMode=(Configure.getConfigInfo().boolOpenTouchCapture?1:0);

	}

	/**
	 * In screen-shooter mode, ACTION_UP hides the focus frames, consumes the event and captures
	 * unless a patch is pending. In the new UI, the touch-capture setting must also be on.
	 */
	public void set_touch_control(){
		mPreView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (baseCamera.sceenShooterMode==1 && event.getAction()==MotionEvent.ACTION_UP) {
					// 手指抬起的时候
					isZoomProcess = false;
					if(!isZoomProcess){
						mFocueFrames[0].setVisibility(View.GONE);
						mFocueFrames[1].setVisibility(View.GONE);
						if(isOldUI){
							if(!checkNeedPatch()){
								onClickTakeCapture();
							}
						}else{
							if(!checkNeedPatch()&&Configure.getConfigInfo().boolOpenTouchCapture){// 屏拍模式
								onClickTakeCapture();
							}
						}
						return true;
					}
					isZoomProcess = false;
				}
				// Only while the camera can take a picture: a multi-touch hides the frames, and a
				// single touch asks CameraUtils where to draw. A result containing "yes" focuses
				// (or captures in screen mode), and one containing "Light" sets the metering zone
				// from t[1] and t[2].
				if(mPreView.canTakePicture()){
					if(event.getPointerCount()>1){
						mFocueFrames[0].setVisibility(View.GONE);
						mFocueFrames[1].setVisibility(View.GONE);
					}
					else if(mPreView.isEnableFocusByOrientation()){
						String[] t = CameraUtils.showFocueFrame(event, mFocueFrames, mFocueSizes, mPreView.isFront(), mPreView.isMetering());
						if (t[0].indexOf("yes")!=-1) {
							// touch fouce的屏拍模式
							if(baseCamera.sceenShooterMode==1){
								mFocueFrames[0].setVisibility(View.GONE);
								mFocueFrames[1].setVisibility(View.GONE);
								if(isOldUI){
									if (!checkNeedPatch()) {
										onClickTakeCapture();
									}
								}else{
									if(!checkNeedPatch()&&Configure.getConfigInfo().boolOpenTouchCapture){
										onClickTakeCapture();
									}
								}
							}else{
								mPreView.doFocus(true);
							}
						}
						else if (t[0].indexOf("Light")!=-1) {
							mPreView.setFocusZone(t[1], t[2]);
						}
					}
				}
				return true;
			}
		});
	}

	/**
	 * Zoom steps are allowed when no zoom bar exists or the camera id is not 1.
	 */
	public boolean enableZoom(){
		return mCameraZoom==null || mPreView.getCameraId()!=1;
	}

	public void addZoom(){
		if(enableZoom()){
			mZoomValue+=zoomStep;
			setZoomValue();
		}
	}

	public void cutZoom(){
		if(enableZoom()){
			mZoomValue-=zoomStep;
			setZoomValue();
		}
	}

	/**
	 * Clamps progress to 0..100 before applying it. For example, 99 plus a step of 2 gives 101,
	 * which becomes 100. Equal values are skipped through lastSlideZoomValue.
	 */
	public void setZoomValue(){
		if (lastSlideZoomValue!=mZoomValue) {
			if(mZoomValue<0)mZoomValue=0;
			else if(mZoomValue>100)mZoomValue=100;
			lastSlideZoomValue=mZoomValue;
			mPreView.setZoomByProgress(mZoomValue);
			mCameraZoom.setProgress(mZoomValue);// 更新seekbar
			mCameraZoom.viewInvalidate();
		}
	}

	/**
	 * With exactly two pointers, the pointer-down codes pause face detection and show the bar, and
	 * the pointer-up codes restore detection and schedule hiding. Every event is then passed to
	 * the scale detector.
	 */
	private void processZoomBar(MotionEvent event){
		if(zoomDetector!=null){
			if(event.getPointerCount()==2){
				switch(event.getAction()){
					case MotionEvent.ACTION_POINTER_DOWN:
					case 0x105:
						isZoomProcess=true;
						isNeed=false;// 处于缩放状态不需要人脸识别
						checkNeedShowZoombar();
						break;
					case MotionEvent.ACTION_POINTER_UP:
					case 0x106:
						setIfNeedFace();
						hideZoombarDelayed();
						break;
				}
			}
			zoomDetector.onTouchEvent(event);
		}
	}

	/**
	 * Turning off orientation-based focus keeps pinch touches from also placing focus frames.
	 * MSG_HIDE_ZOOMBAR turns it back on.
	 */
	public void checkNeedShowZoombar(){
		mPreView.setEnableFocusByOrientation(false);
		mHandler.removeMessages(MSG_HIDE_ZOOMBAR);
		if(mCameraZoom!=null){
			mCameraZoom.clearAnimation();
		}
		pageSetZoombarVisibility2(View.VISIBLE);
	}

	public void onStartPreviewOnResumeFinish() {
		mPreView.setOrientationListener(oriEventListener);
	}

	/**
	 * The bar is laid out above view 787 at the right edge and gets id 789. It starts invisible
	 * with the current progress already applied to the camera.
	 */
	public void pageShowZoomLayout() {
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		relativeParams.addRule(RelativeLayout.ABOVE, 787);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The 177 margin is passed through getRealPixel_720P twice, and pageAdjustZoomPostion
		// repeats the same values.
		relativeParams.topMargin = Utils
				.getRealPixel_720P(Utils.getRealPixel_720P(177));
		relativeParams.bottomMargin = Utils
				.getRealPixel_720P(Utils.getRealPixel_720P(177));
		relativeParams.rightMargin = Utils.getRealPixel_720P(5);
		mCameraZoom = new CameraVerticalZoomBar(getContext());
		mCameraZoom.setOnZoomChangedListener(mZoomChangedListener);
		mCameraZoom.setId(789);
		mPreView.setZoomByProgress(mZoomValue);
		mCameraZoom.setProgress(mZoomValue);
		mCameraLayout.addView(mCameraZoom, relativeParams);
		mCameraZoom.setVisibility(View.INVISIBLE);
	}

	public void pageAdjustZoomPostion() {
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		relativeParams.addRule(RelativeLayout.ABOVE, 787);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relativeParams.topMargin = Utils
				.getRealPixel_720P(Utils.getRealPixel_720P(177));
		relativeParams.bottomMargin = Utils
				.getRealPixel_720P(Utils.getRealPixel_720P(177));
		relativeParams.rightMargin = Utils.getRealPixel_720P(5);
		mCameraZoom.setLayoutParams(relativeParams);
	}

	public void pageSetPreViewMast() {
		setPreViewMast(baseCamera.ratio, baseCamera.cline);
	}

	/**
	 * Remembers whether the mode allows the flash icon. Without flash support the icon is hidden
	 * whatever visibility is requested.
	 */
	public void pageShowFlashVisibility(int visibility) {
		mCanShowFlashIcon = visibility == View.VISIBLE;
		if (mFlashSupported) {
			if (isOldUI) {
				mCameraTopbar.setFlashVisibility(visibility);
			} else {
				mCameraTopbar_new.setFlashVisibility(visibility);
			}
		} else {
			if (isOldUI) {
				mCameraTopbar.setFlashVisibility(View.GONE);
			} else {
				mCameraTopbar_new.setFlashVisibility(View.GONE);
			}
		}
	}

	public void showFlashMode() {
		if (mCanShowFlashIcon && mFlashSupported) {
			if (isOldUI) {
				mCameraTopbar.setFlashVisibility(View.VISIBLE);
			} else {
				mCameraTopbar_new.setFlashVisibility(View.VISIBLE);
			}
			setFlashMode();
		} else {
			if (isOldUI) {
				mCameraTopbar.setFlashVisibility(View.GONE);
			} else {
				mCameraTopbar_new.setFlashVisibility(View.GONE);
			}
		}
	}

	/**
	 * Needs mFlashModesValues from initializeCapabilities. An unsupported index falls back to
	 * index 0 for both the icon and the camera.
	 */
	public void setFlashMode() {
		String flashMode = FlashModeType.getFlashMode(curFlashMode);
		if (mFlashModesValues.contains(flashMode)) {
			if (isOldUI) {
				mCameraTopbar.switchStatus(curFlashMode);
			} else {
				mCameraTopbar_new.switchStatus(curFlashMode);
			}
			mPreView.setFlashMode(flashMode);
		} else {
			curFlashMode = 0;
			if (isOldUI) {
				mCameraTopbar.switchStatus(curFlashMode);
			} else {
				mCameraTopbar_new.switchStatus(curFlashMode);
			}
			mPreView.setFlashMode(FlashModeType.getFlashMode(curFlashMode));
		}
	}

	public void pageHideFocusView() {
		mFocueFrames[0].setVisibility(View.GONE);
		mFocueFrames[1].setVisibility(View.GONE);
	}

	public void pageRemoveZoombar() {
		if (mCameraZoom != null) {
			mCameraZoom.setOnZoomChangedListener(null);
			mCameraLayout.removeView(mCameraZoom);
		}
	}

	public void pageShowCameraTips() {
	}

	/**
	 * Cancels any scheduled hide and makes the bar invisible.
	 */
	public void pageSetZoombarVisibility(int visibility) {
		mHandler.removeMessages(MSG_HIDE_ZOOMBAR);
		if (mCameraZoom != null) {
			mCameraZoom.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Camera id 1 keeps the bar invisible whatever visibility is requested.
	 */
	public void pageSetZoombarVisibility2(int visibility){
		if (mCameraZoom != null) {
			if(mPreView.getCameraId() == 1){
				mCameraZoom.setVisibility(View.INVISIBLE);
			}else{
				mCameraZoom.setVisibility(visibility);
			}
		}
	}

	public void pagePuzzleTakePictureOne(String picPath) {
		this.switchCatpureAndBtnState();
		mCameraPuzzle.addOneItem(picPath);
	}

	public void pageShowPuzzleLayout() {
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.ABOVE, 787);
		relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mCameraPuzzle = new CameraPuzzle(getContext());
		mCameraPuzzle.setOnPuzzleListener(mPuzzleListener);
		mCameraPuzzle.setId(788);
		mCameraLayout.addView(mCameraPuzzle, relativeParams);
	}

	/**
	 * Each path gets its JPEG rotation. Hand-off happens only with more than one picture, using
	 * mode 5 and layout 4.
	 */
	public void pageStartPuzzle(List<String> puzzleArray) {
		RotationImg[] rimg = new RotationImg[puzzleArray.size()];
		for (int i = 0; i < puzzleArray.size(); i++) {
			rimg[i] = new RotationImg();
			rimg[i].pic = puzzleArray.get(i);
			rimg[i].rotation = Utils.getJpgRotation(rimg[i].pic);
		}
		if (rimg != null && rimg.length > 1)
			PocoCamera.main.onTakePicture(rimg, 5, 4);
	}

	public void pageRemovePuzzleLayout() {
		if (mCameraPuzzle != null) {
			mCameraPuzzle.setVisibility(View.GONE);
			mCameraPuzzle.setOnPuzzleListener(null);
			mCameraPuzzle.removeAllViews();
			mCameraLayout.removeView(mCameraPuzzle);
			mCameraPuzzle = null;
		}
	}

	public void pageSetPuzzleVisibility(int visibility) {
		if (mCameraPuzzle != null) {
			mCameraPuzzle.setVisibility(visibility);
		}
	}

	public void pageSetNumCountVisibility(int visibility) {
		if (mRemainingNumWidget != null) {
			mRemainingNumWidget.setVisibility(visibility);
		}
	}

	public void pageSetVoiceGuideVisibility(int visibility) {
		if (isOldUI) {
			if (mCameraTopbar != null) {
				if (mPreView.getCameraId() == 0) {
					mCameraTopbar.pageSetVoiceGuideVisibility(visibility);
				} else {
					mCameraTopbar.pageSetVoiceGuideVisibility(View.INVISIBLE);
				}
			}
		} else {
			if (mCameraTopbar_new != null) {
				if (mPreView.getCameraId() == 0) {
					mCameraTopbar_new.pageSetVoiceGuideVisibility(visibility);
				} else {
					mCameraTopbar_new.pageSetVoiceGuideVisibility(View.INVISIBLE);
				}
			}
		}
	}

	public void pageInnerSetVoiceGuideState(int mode){
		if(mode==1){
			if (isOldUI) {
				mCameraTopbar.setVoiceGuideState(true);
			} else {
				mCameraTopbar_new.setVoiceGuideState(true);
			}
		}else{
			if (isOldUI) {
				mCameraTopbar.setVoiceGuideState(false);
			} else {
				mCameraTopbar_new.setVoiceGuideState(false);
			}
		}
	}

	public void pageSetVoiceGuideState(int mode) {
		ConfigInfo configInfo = Configure.getConfigInfo();
		pageInnerSetVoiceGuideState(configInfo.boolFaceGuideTake?1:0);
	}

	/**
	 * The bottom margin centres the counter in the gap from calculateDis11 when the gap is taller
	 * than the widget. For example, gap 120 and height 80 give 20. Otherwise it is the gap plus 5
	 * scaled px, or 20 scaled px when the gap is not positive.
	 */
	public void pageShowRemainingNumWidget() {
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mRemainingNumWidget = new CameraTextToast(getContext());
		mRemainingNumWidget
				.setBackgroundResource(R.drawable.camera_layout_component_lomo_numcount_bg);
		mRemainingNumWidget.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
		mRemainingNumWidget.setTextColor(0xff32bea0);
		CameraLayout.measureView(mRemainingNumWidget);
		int bottomHeight = Utils.getRealPixel_720P(20);
		int viewHeight = mRemainingNumWidget.getMeasuredHeight();
		int disHieght = mCameraLayout.calculateDis11();
		if (disHieght > viewHeight) {
			bottomHeight = (disHieght - viewHeight) / 2;
		} else {
			if (disHieght > 0) {
				bottomHeight = disHieght + Utils.getRealPixel_720P(5);
			}
		}
		relativeParams.addRule(RelativeLayout.ABOVE, 787);
		relativeParams.bottomMargin = bottomHeight;
		relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mCameraLayout.addView(mRemainingNumWidget, relativeParams);
	}

	public void pageAdjustRemainingNumWidget() {
		if (mRemainingNumWidget != null) {
			RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			CameraLayout.measureView(mRemainingNumWidget);
			int bottomHeight = Utils.getRealPixel_720P(20);
			int viewHeight = mRemainingNumWidget.getMeasuredHeight();
			int disHieght = mCameraLayout.calculateDis11();
			if (disHieght > viewHeight) {
				bottomHeight = (disHieght - viewHeight) / 2;
			} else {
				if (disHieght > 0) {
					bottomHeight = disHieght + Utils.getRealPixel_720P(5);
				}
			}
			relativeParams.addRule(RelativeLayout.ABOVE, 787);
			relativeParams.bottomMargin = bottomHeight;
			relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			mRemainingNumWidget.setLayoutParams(relativeParams);
		}
	}

	/**
	 * Needs the counter widget to exist. A count of zero or less hides it.
	 */
	public void pageUpdataRemainingNumWidget(int remainNum) {
		if (remainNum > 0) {
			mRemainingNumWidget.setVisibility(View.VISIBLE);
			mRemainingNumWidget.setText(remainNum);
		} else {
			mRemainingNumWidget.setVisibility(View.GONE);
		}
	}

	/**
	 * Mode 0 only resets the shutter to ready, while timed modes start the next countdown at once.
	 */
	public void pageContinueToTakePicture() {
		if (baseCamera.captureMode == 0) {
			switchCatpureAndBtnState();
		} else {
			captureByTimer();
		}
	}

	/**
	 * Reads exactly four paths, so the list must hold at least four. They are combined into one
	 * image with rotation 0 and handed over with mode 2 and layout 3.
	 */
	public void pageOnLomoFinish(List<String> lomoArray) {
		RotationImg[] rimg = new RotationImg[4];
		for (int i = 0; i < 4; i++) {
			rimg[i] = new RotationImg();
			rimg[i].pic = lomoArray.get(i);
			rimg[i].rotation = Utils.getJpgRotation(rimg[i].pic);
		}
		RotationImg[] rimgone = new RotationImg[1];
		rimgone[0] = new RotationImg();
		rimgone[0].pic = Make4G(PocoCamera.main, rimg);
		rimgone[0].rotation = 0;
		PocoCamera.main.onTakePicture(rimgone, 2, 3);
	}

	/**
	 * Produces a square of nPhotoSize on each side, saves it as a temporary image and recycles the
	 * bitmap before returning the saved path.
	 */
	public static String Make4G(Context context, RotationImg[] imgs) {
		String out_file = null;

		int outSize = Configure.getConfigInfo().nPhotoSize;
		Bitmap bmp = ImageLayout.makePicture4G(imgs, outSize, outSize, -1, null);
		out_file = Utils.saveTempImage(bmp, context);
		bmp.recycle();

		return out_file;
	}

	public void pageSetTopBgForceTranspant() {
		if (isOldUI) {
			mCameraTopbar.setTopBgForceTranspant();
		} else {
			mCameraTopbar_new.setTopBgForceTranspant();
		}
	}

	public void pageResetTopBgTranspant() {
		if (isOldUI) {
			mCameraTopbar.resetBGTranspant();
		} else {
			mCameraTopbar_new.resetBGTranspant();
		}
	}

	public void pageRemoveRemainingNumWidget() {
		if (mRemainingNumWidget != null) {
			mRemainingNumWidget.setVisibility(View.VISIBLE);
			mCameraLayout.removeView(mRemainingNumWidget);
		}
	}

	/**
	 * Maps the mode's ratio index to the layout code passed on: 0→4, 1→7, 2→5 and anything else
	 * →4.
	 */
	public void pageOnTakePictureFinish(String picPath) {
		RotationImg[] rimg = new RotationImg[1];
		rimg[0] = new RotationImg();
		rimg[0].pic = picPath;
		rimg[0].rotation = Utils.getJpgRotation(picPath);

		int rr;
		switch (baseCamera.ratio) {
		case 0:
			rr = 4;
			break;
		case 1:
			rr = 7;
			break;
		case 2:
			rr = 5;
			break;
		default:
			rr = 4;
			break;
		}
		PocoCamera.main.onTakePicture(rimg, cameraMode, rr);

	}

	/**
	 * Applies the mute setting, then sets the face guide's top offset. When the preview's aspect
	 * is within 0.1 of 4:3, the offset is the space left below the preview and bar. For example,
	 * with a 1280×720 screen, a 640×480 preview and bar_h 220, it is 1280−960−220=100; other
	 * aspects give 0.
	 */
	void fix_face_det_pos() {
		CameraUtils.setSystemVolume(mConfigInfo.boolNoSound);
		float d = (float) mPreView.getParameters().getPreviewSize().width
				/ mPreView.getParameters().getPreviewSize().height;
		int bar_h = Utils.getRealPixel_720P(220);

		if (Math.abs(d - 1.333) < 0.1)
			FaceGuide.topoffset = (int) (Utils.sScreenH - Utils.sScreenW * d - bar_h);
		else
			FaceGuide.topoffset = 0;

	}

	private void onAnimaFinish() {
		mIsInitFristTimed = true;
		switchToCamera(cameraMode);
	}

	/**
	 * Attaches the preview, shows the top bar and then queues MSG_AMINI_FINISH, whose handler
	 * builds the mode's widgets after this setup.
	 */
	private void initFristTime() {
		this.onStartPreviewInThreadFinish();
		mCameraLayout.setTopbarVisibility(View.VISIBLE);
		mHandler.sendEmptyMessage(MSG_AMINI_FINISH);
	}

	/**
	 * Caches the camera's capabilities before showFlashMode, which reads mFlashModesValues and
	 * mFlashSupported.
	 */
	private void initializeCapabilities() {
		mNumberOfCameras = mPreView.getNumberOfCameras();
		mZoomSupported = mPreView.isZoomSupported();
		mFlashSupported = mPreView.isFlashSupported();
		mFlashSupportedModeNum = mPreView.getFlashSupportedModeNum();
		mFlashModesValues = mPreView.getFlashModesValues();
		mMaxZoom = mPreView.getMaxZoom();
		showFlashMode();
	}

	/**
	 * Joins the prepare thread first so that the parameters used for sizing the layout and the
	 * focus frames are final.
	 */
	private void initCameraView() {
		mPreView.joinPrepareThread();
		initLayout(mPreView.getParameters());
		mPreView.setOrientationListener(oriEventListener);
		initFocueFrame();
	}

	private void startRunOriListener() {
		oriEventListener = OriEventListener.getInstance();
		oriEventListener.init(getContext());
		oriEventListener.enable();
	}

	/**
	 * The drawables are decoded with inJustDecodeBounds, so only their sizes are read and no
	 * bitmap is kept. Both frames start hidden and centred on the screen.
	 */
	private void initFocueFrame() {
		if (mPreView.getParameters() != null) {
			mFocueFrames = new ImageView[2];
			mFocueFrames[0] = new ImageView(getContext());
			mFocueFrames[1] = new ImageView(getContext());

			mFocueFrames[0]
					.setImageResource(R.drawable.camera_layout_tips_frame_focus_start);
			mFocueFrames[1]
					.setImageResource(R.drawable.camera_layout_tips_photometry_yellow);

			mFocueSizes = new int[8];
			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(this.getResources(),
					R.drawable.camera_layout_tips_frame_focus_start, op);
			mFocueSizes[0] = op.outWidth / 2;
			mFocueSizes[1] = op.outHeight / 2;
			BitmapFactory.decodeResource(this.getResources(),
					R.drawable.camera_layout_tips_photometry_yellow, op);
			mFocueSizes[2] = op.outWidth / 2;
			mFocueSizes[3] = op.outHeight / 2;

			mFocueFrames[0].setVisibility(View.GONE);
			mFocueFrames[1].setVisibility(View.GONE);

			// Screen width divided by the preview height, times the preview width. For example,
			// 720 px with a 1280×720 preview gives 1280.
			mFocueSizes[4] = (int) (((float) Utils.sScreenW) / mPreView
					.getParameters().getPreviewSize().height * mPreView
					.getParameters().getPreviewSize().width);
			mFocueSizes[5] = Utils.sScreenW;
			RelativeLayout r = new RelativeLayout(getContext());
			r.addView(mFocueFrames[0]);
			r.addView(mFocueFrames[1]);
			mSurface.addView(r);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.setMargins((int) (Utils.sScreenW * 0.5f) - mFocueSizes[0],
					(int) (Utils.sScreenH * 0.5f) - mFocueSizes[1], 0, 0);
			mFocueFrames[0].setLayoutParams(params);

			LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params1.setMargins((int) (Utils.sScreenW * 0.5f) - mFocueSizes[2],
					(int) (Utils.sScreenH * 0.5f) - mFocueSizes[3], 0, 0);
			mFocueFrames[1].setLayoutParams(params1);
		}
	}

	/**
	 * Skipped during a countdown or capture. Otherwise the page is marked busy, a cue plays and
	 * the picture is taken 3200 ms later, with the Runnable kept so that releasePage can cancel
	 * it.
	 */
	void do_hight_quality_detect() {
		if (curCaptureState != CaptureState.capturingByTime
				&& curCaptureState != CaptureState.capturing) {// 添加对计时器状态的判断
			TongJi.add_using_count("拍照/语音导航自动拍");

			isPageBuzy = true;
			camerasound.sound_lead_wait_t = 10000;
			camerasound.playSound(0, 1);
			autoShotRunnable = new Runnable() {
				public void run() {
					mPreView.takePicture();
				}
			};
			mHandler.postDelayed(autoShotRunnable, 3200);
		}
	}

	/**
	 * Returns false when neither settings view is visible. Otherwise both are removed and the
	 * mode's widgets are shown again.
	 */
	private boolean checkSettingShow() {
		if (!isViewExists(mCameraPopSetting) && !isViewExists(mCameraLens)) {
			return false;
		}
		removeCameraSwitchWidget();
		removeQuickSettingWidget();
		showNeedWidget();
		return true;
	}

	/**
	 * Mask ratios for mode 2: index 0→9/4, 1→1, 2→4/9, and anything else gives -1.
	 */
	protected void setPreViewMast4G(int iRatio, int clineMode) {
		float ratio = -1;
		switch (iRatio) {
		case 0:
			ratio = 9.0f / 4;
			break;
		case 1:
			ratio = 1.0f;
			break;
		case 2:
			ratio = 4.0f / 9;
			break;
		default:
			ratio = -1;
			break;
		}
		mCameraLayout.setPreViewMastRaito(ratio, clineMode);
	}

	/**
	 * Mask ratios for other modes: 0→4/3, 1→1, 2→16/9, and anything else gives -1. isStartBusiness
	 * also forces -1.
	 */
	protected void setPreViewMast(int iRatio, int clineMode) {
		if (cameraMode == 2) {
			setPreViewMast4G(iRatio, clineMode);
		} else {
			float ratio = -1;
			switch (iRatio) {
			case 0:
				ratio = 4.0f / 3;
				break;
			case 1:
				ratio = 1.0f;
				break;
			case 2:
				ratio = 16.0f / 9;
				break;
			default:
				ratio = -1;
				break;
			}
			if(isStartBusiness) ratio = -1;
			mCameraLayout.setPreViewMastRaito(ratio, clineMode);
		}
	}

	private void removeTimeWidget() {
		if (mRemainingTimeWidget != null) {
			mCameraLayout.removeView(mRemainingTimeWidget);
			mRemainingTimeWidget.removeAllViews();
			mRemainingTimeWidget = null;
		}
	}

	// 定时拍照 更新ui
	private void updataTimeWidget() {
		if (mRemainingTimeWidget != null) {
			mRemainingTimeWidget.setText(mRemainSeconds);
		}
	}

	// 定时器框
	private void showRemainingTimeWidget() {
		if (mRemainingTimeWidget != null) {
			mRemainingTimeWidget.setVisibility(View.GONE);
			mCameraLayout.removeView(mRemainingTimeWidget);
		}
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mRemainingTimeWidget = new CameraTextToast(getContext());
		mRemainingTimeWidget
				.setBackgroundResource(R.drawable.camera_layout_tips_timer_circle_bg);
		mRemainingTimeWidget.setText(mMaxSeconds);
		mRemainingTimeWidget.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 44);
		mCameraLayout.addView(mRemainingTimeWidget, relativeParams);
		mRemainingTimeWidget.setVisibility(View.VISIBLE);
	}

	// 根据拍照模式设置倒计时和快门按钮状态
	private void switchCatpureAndBtnState() {
		int iMode = baseCamera.captureMode;
		switch (iMode) {
		case 0:
			mRemainSeconds = 0;
			cameraBtnChange(105);
			curCaptureState = CaptureState.ready;
			break;
		case 1:
			mMaxSeconds = 1;
			curCaptureState = CaptureState.readyByTime;
			cameraBtnChange(101);
			break;
		case 2:
			mMaxSeconds = 2;
			curCaptureState = CaptureState.readyByTime;
			cameraBtnChange(101);
			break;
		case 3:
			mMaxSeconds = 10;
			curCaptureState = CaptureState.readyByTime;
			cameraBtnChange(101);
			break;
		default:
			curCaptureState = CaptureState.ready;
			cameraBtnChange(105);
			break;
		}
		// 曝光度调节图形自动消失
		if (mdExposure != null) {
			mSurface.removeView(mdExposure);
			mdExposure.setImageBitmap(null);
		}
		// Runs for every mode, so mode 0 ends with mRemainSeconds equal to the previous
		// mMaxSeconds rather than 0.
		mRemainSeconds = mMaxSeconds;
	}

	/**
	 * Shutter states used here: 105 for an immediate shot, 101 for timer-ready and 100 while
	 * counting down.
	 */
	private void cameraBtnChange(int btnStatic) {
		if (isOldUI) {
			mCameraControl.upShutterBtn(btnStatic);
		} else {
			mCameraControl_new.upShutterBtn(btnStatic);
		}
	}

	/**
	 * Toggles the settings popup. While it is open, face detection is off and the mask ratio is
	 * -1. Dismissing saves the filter config, restores the mask and face detection, and shows the
	 * mode's widgets.
	 */
	private void switchQucikSettingState() {
		if (cameraPopMenu != null && cameraPopMenu.isShowing()) {
			cameraPopMenu.dismiss();
		} else {
			isNeed = false;
			hideShowingWidget();
			mCameraLayout.setMastTransparency(true);
			if (isOldUI) {
				mCameraPopSetting = new CameraLensSetting(getContext(), baseCamera);
				mCameraPopSetting.setOnQuickSettingClickListener(mOnQuickSettingListener);
				cameraPopMenu = new PopupWindow(mCameraPopSetting,
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				cameraPopMenu.setBackgroundDrawable(new BitmapDrawable());
				int barHeight = mCameraLayout.getBottomBarHeight();
				cameraPopMenu.showAtLocation(mCameraControl, Gravity.BOTTOM
						| Gravity.RIGHT, 0, barHeight);
			} else {
				mCameraPopSetting_new = new CameraPopSetting(getContext(), baseCamera, curCameraId == 1, true);
				mCameraPopSetting_new.setOnQuickSettingClickListener(mOnQuickSettingListener_new);
				cameraPopMenu = new PopupWindow(mCameraPopSetting_new,
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				cameraPopMenu.setBackgroundDrawable(new BitmapDrawable());
				cameraPopMenu.showAtLocation(mCameraControl_new, Gravity.TOP, 0, 0);
			}
			cameraPopMenu.setOutsideTouchable(true);
			cameraPopMenu.setFocusable(true);
			cameraPopMenu.setTouchable(true);
			cameraPopMenu.setOutsideTouchable(true);
			cameraPopMenu.update();
			if (isOldUI) {
				mCameraControl.setSettingOnClickState();
				mCameraTopbar.resetBGTranspant();
			} else {
				mCameraTopbar_new.resetBGTranspant();
			}
			setPreViewMast(-1, baseCamera.cline);
			cameraPopMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
				public void onDismiss() {
					setIfNeedFace();
					if (isOldUI) {
						mCameraPopSetting.saveFilterConfig();
						setPreViewMast(baseCamera.ratio, baseCamera.cline);
						mCameraControl.setSettingOnReadyState();
					} else {
						mCameraPopSetting_new.saveFilterConfig();
						setPreViewMast(baseCamera.ratio, baseCamera.cline);
					}
					mCameraLayout.setMastTransparency(false);
					resetLayout();
				}
			});
		}
	}

	/**
	 * ready takes a picture at once (focusing first if forced), readyByTime starts the countdown,
	 * and capturingByTime cancels back to readyByTime. The new top bar's buttons are disabled on
	 * each press and re-enabled in onResume.
	 */
	public void onClickTakeCapture() {// 拍照
		if (mCameraTopbar_new != null)
			mCameraTopbar_new.setButtonClickable(false);
		switch (curCaptureState) {
		case ready:
			cameraBtnChange(105);
			if (mConfigInfo.boolForceFocue)
				mPreView.doFocus(true);
			isPageBuzy = true;
			isNeed = false;
			mPreView.takePicture();
			break;
		case readyByTime:
			curCaptureState = CaptureState.capturingByTime;
			cameraBtnChange(100);
			captureByTimer();
			break;
		case capturing:
			cameraBtnChange(105);
			break;
		case capturingByTime:
			stopTimeTakeCapture();
			curCaptureState = CaptureState.readyByTime;
			cameraBtnChange(101);
			break;
		default:
			break;
		}
	}

	// 定时拍照
	private void captureByTimer() {
		// The timer ticks every 500 ms and every second tick lowers mRemainSeconds. The shot fires
		// on the first tick after it reaches 1. For 2 seconds this is the third tick (1.5 s), for
		// 10 seconds the 19th tick (9.5 s), and for 1 second the first tick.
		stopTimerRun();
		if (mMaxSeconds > 1) {
			mRemainSeconds = mMaxSeconds;
			showRemainingTimeWidget();
		}
		timerCounts = 0;
		mTimerRunId = cTimerFactory.setTimer(new cTimerFactory.OnTimerListener() {
			public void OnTimer() {
				timerCounts++;
				if (timerCounts == 2) {
					mRemainSeconds--;
					timerCounts = 0;
				}
				updataTimeWidget();
				// Before shooting, the countdown widget is removed and mRemainSeconds is reset, so
				// the next countdown starts from the full length.
				if (mRemainSeconds == 1 && timerCounts == 1) {
					stopTimerRun();
					mRemainSeconds = mMaxSeconds;
					removeTimeWidget();
					if (mConfigInfo.boolForceFocue)
						mPreView.doFocus(true);
					isPageBuzy = true;
					isNeed = false;
					mPreView.takePicture();
				} else if (mMaxSeconds > 1 && mConfigInfo.boolTickSound && !mConfigInfo.boolNoSound) {
					if (mRemainSeconds == 3 && timerCounts == 0) {
						camerasound.playSound(0,11);
						camerasound.paly_id=-1;
						camerasound.sound_busy=false;
					} else if (mRemainSeconds == 2 && timerCounts == 0) {
						camerasound.playSound(1,11);
						camerasound.paly_id=-1;
						camerasound.sound_busy=false;
					} else if (mRemainSeconds == 1 && timerCounts == 0) {
						camerasound.playSound(2,11);
						camerasound.paly_id=-1;
						camerasound.sound_busy=false;
					}
				}
			}
		}, 500);
	}

	// 停止定时拍照
	private void stopTimeTakeCapture() {
		removeTimeWidget();
		stopTimerRun();
	}

	// 复位定时器
	private void stopTimerRun() {
		// Safe to call when no timer runs. Afterwards the id is -1 until captureByTimer sets a new
		// one.
		cTimerFactory.killTimer(mTimerRunId);
		mTimerRunId = -1;
	}

	// 复位布局
	private void resetLayout() {

		showNeedWidget();

	}

	private void resetLayout(Camera.Parameters mParameters) {

		Camera.Size size = mParameters.getPreviewSize();
		mCameraLayout.adJustSurefaceView(size.width, size.height);
	}

	// 按预览尺寸调整预览界面
	private void initLayout(Camera.Parameters mParameters) {
		// A null preview size leaves the surface layout unchanged.
		Camera.Size size = mParameters.getPreviewSize();
		if (size != null) {
			mCameraLayout.adJustSurefaceView(size.width, size.height);
		}
	}

	public void switchToCameraConfig(int cameraType) {
		baseCamera = ModeFactory.creatCamera(this, cameraType);

	}

	// 捕捉到图片
	private void capturePic(String path) {
		if (!TextUtils.isEmpty(path)) {
			baseCamera.onTakePictureSuccsed(path);
		}

	}

	/**
	 * Builds the new mode, resets the shutter state from its capture mode, then lets the mode
	 * create its views, in that order.
	 */
	private void switchToCamera(int cameraMode) {
		switchToCameraConfig(cameraMode);
		switchCatpureAndBtnState();
		baseCamera.initView();
	}

	public void pageSetCameraBtnIcon(int cameraMode) {
		if (isOldUI) {
			mCameraControl.pageSetCameraBtnIcon(cameraMode);
		}
	}

	/**
	 * Opens the picker with request code 1, for between 1 and the given number of images. The
	 * result comes back through onActivityResult_2.
	 */
	public void onPuzzleChooseFromAlbum(int remainder) {
		if (curCaptureState != CaptureState.capturingByTime
				&& curCaptureState != CaptureState.capturing) {
			Intent intent = new Intent(PocoCamera.main,
					PhotoPickerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("mode", 1);
			bundle.putInt("max", remainder);
			bundle.putInt("min", 1);
			intent.putExtras(bundle);
			PocoCamera.main.startActivityForResult(intent, 1);
		}
	}

	/**
	 * Removes any earlier hide message, so only the most recent call decides when the bar hides.
	 */
	public void hideZoombarDelayed(){
		mHandler.removeMessages(MSG_HIDE_ZOOMBAR);
		Message hideMsg = Message.obtain(mHandler, MSG_HIDE_ZOOMBAR);
		mHandler.sendMessageDelayed(hideMsg, 1500);
	}

	/**
	 * Slides the bar right by its own width while fading it out over 400 ms, then hides it.
	 */
	private void startZoomStopAnimation(){
		AnimationSet animSet = new AnimationSet(true);
		TranslateAnimation animationUp = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		animSet.addAnimation(animationUp);
		animSet.addAnimation(alphaAnimation);
		animSet.setDuration(400);
		animSet.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {

			}
			public void onAnimationRepeat(Animation animation) {

			}
			public void onAnimationEnd(Animation animation) {
				pageSetZoombarVisibility2(View.INVISIBLE);
			}
		});
		mCameraZoom.startAnimation(animSet);
	}

	private void showNeedWidget() {
		baseCamera.onShowView();
	}

	private void hideShowingWidget() {

		baseCamera.onHideView();
	}

	private void removeNormalSettingWidget() {
		if (mCameraPopSetting != null) {
			mCameraPopSetting.setVisibility(View.GONE);
			mCameraPopSetting.removeAllViews();
			mCameraLayout.removeView(mCameraPopSetting);
			mCameraPopSetting = null;
		}
	}

	private void removeQuickSettingWidget() {
		if (mCameraPopSetting != null) {
			mCameraPopSetting.setVisibility(View.GONE);
			mCameraPopSetting.removeAllViews();
			mCameraLayout.removeView(mCameraPopSetting);
			mCameraPopSetting = null;
		}
	}

	private void onClickCameraChooseBtn() {
		if (lenPopMenu != null && lenPopMenu.isShowing()) {
			lenPopMenu.dismiss();
		} else {
			isNeed = false;
			hideShowingWidget();
			mCameraLayout.setMastTransparency(true);
			mCameraLens = new CameraLens(this.getContext());
			mCameraLens.setOnLensClickListener(mOnLensClickListener);
			mCameraLens.onFouseChange(cameraMode);
			lenPopMenu = new PopupWindow(mCameraLens,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lenPopMenu.setBackgroundDrawable(new BitmapDrawable());
			int barHeight = mCameraLayout.getBottomBarHeight();
			if (isOldUI) {
				lenPopMenu.showAtLocation(mCameraControl, Gravity.BOTTOM
						| Gravity.LEFT, 0, barHeight);
			} else {
				lenPopMenu.showAtLocation(mCameraControl_new, Gravity.BOTTOM
						| Gravity.RIGHT, 0, barHeight);
			}
			lenPopMenu.setFocusable(true);
			lenPopMenu.setTouchable(true);
			lenPopMenu.setOutsideTouchable(true);
			lenPopMenu.update();
			setPreViewMast(-1, baseCamera.cline);

			if (isOldUI) {
				mCameraControl.setLenOnClickState();
				mCameraTopbar.resetBGTranspant();
			} else {
				mCameraTopbar_new.resetBGTranspant();
			}
			lenPopMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
				public void onDismiss() {
					setIfNeedFace();
					setPreViewMast(baseCamera.ratio, baseCamera.cline);
					if (isOldUI) {
						mCameraControl.setLenOnReadyState();
					}
					mCameraLayout.setMastTransparency(false);
					resetLayout();
				}
			});
		}
	}

	// 摄像头切换
	private void switchCamera(final int cameraType) {
		if (mNumberOfCameras > 1) {
			// Switches after 100 ms, and only when the device has more than one camera.
			mHandler.postDelayed(new Runnable() {
				public void run() {
					mPreView.switchCamera(cameraType);
				}
			}, 100);
		}
	}

	private void removeCameraSwitchWidget() {
		if (mCameraLens != null) {
			mCameraLens.setVisibility(View.GONE);
			mCameraLens.removeAllViews();
			mCameraLayout.removeView(mCameraLens);
			mCameraLens = null;
		}
	}

	/**
	 * Outside puzzle mode only the first path is handed over. In puzzle mode all paths go to the
	 * mode and the puzzle strip.
	 */
	public void resultImgs(String[] imgs) {
		if (imgs != null) {
			if (5 != cameraMode) {
				RotationImg[] rimg = new RotationImg[imgs.length];
				for (int i = 0; i < imgs.length; i++) {
					rimg[i] = new RotationImg();
					rimg[i].pic = imgs[i];
					rimg[i].rotation = Utils.getJpgRotation(imgs[i]);
				}
				PocoCamera.main.onChooseImage(imgs[0], cameraMode);
				return;
			}
			((ModePuzzle) baseCamera).addAllPicutres(Arrays.asList(imgs));
			mCameraPuzzle.initPuzzle(Arrays.asList(imgs));
		}
	}

	private Boolean isViewExists(View view) {
		return Boolean.valueOf(view != null && view.getVisibility() == View.VISIBLE);
	}

	/** 保存拍到的图片 **/
	private void addPicture(CameraJpegData jpegItem) {
		// Patch-mode pictures always go through PicWorker so that MSG_SAVE_PIC_END can open the
		// check dialog. Modes that push to ImageFile hand the data over directly, and all others
		// are saved by PicWorker.
		String filename = getSaveFileName();
		String foldePath = getSaveDirsPath();
		// On devices whose machine mode contains this marker, the JPEG bytes are passed through a
		// device-specific fix before any route is taken.
		if (cUtils.get_machine_mode().indexOf("kftt") != -1) {
			jpegItem.data = cUtils.kftt_fix_jpg_or(jpegItem.data);
		}
		if(isPatchMode){
			mImageSaver.addImage(jpegItem, foldePath, filename);
		}else if (baseCamera.isPushToImageFile()) {
			isNeed = false;

			ImageFile imgFile = new ImageFile();

			try {
				File file = new File(foldePath, filename);
				imgFile.pushImage(jpegItem.data, file.getAbsolutePath(),
						jpegItem.degree[0], mPreView.isFront());
			} catch (Exception e) {

				e.printStackTrace();
				onPictureTakenFailed();
				return;
			}

			// Same ratio-to-layout mapping as pageOnTakePictureFinish, with 4 as the default.
			int rr = 4;
			switch (baseCamera.ratio) {
			case 0:
				rr = 4;
				break;

			case 1:
				rr = 7;
				break;

			case 2:
				rr = 5;
				break;

			}
			PocoCamera.main.onTakePicture(imgFile, cameraMode, rr);
		} else {
			mImageSaver.addImage(jpegItem, foldePath, filename);
		}
	}

	/**
	 * Defaults to a cache folder under external storage. When saving camera photos is enabled, the
	 * configured save path is used instead.
	 */
	public String getSaveDirsPath() {
		String dirsPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/zaldeZo/appdata/cache"
				+ "/";
		ConfigInfo info = Configure.getConfigInfo();
		if (info.boolSaveCameraPhoto) {
			dirsPath = Configure.getSavePath();
		}
		return dirsPath;
	}

	/**
	 * Timestamp followed by a random number from 0 to 999999. For example, the random part 4821
	 * makes the name end in "_4821".
	 */
	public String make_file_name() {
		String res = "";
		long dateTaken = System.currentTimeMillis();
		if (dateTaken != 0) {
			res += DateFormat.format("yyyy-MM-dd_kk-mm-ss_", dateTaken)
					.toString();
			res += (int) (Math.random() * 1000000);
		}
		return res;
	}

	/**
	 * Saved photos end in "_org.jpg" and cache files in ".dat".
	 */
	public String getSaveFileName() {
		String fileName = make_file_name();
		ConfigInfo info = Configure.getConfigInfo();
		if (info.boolSaveCameraPhoto) {
			fileName += "_org.jpg";
		} else {
			fileName += ".dat";
		}

		return fileName;
	}

	/**
	 * While busy, touches are swallowed, but after 100 consecutive intercepted events the busy
	 * flag is dropped, so a busy state that is never cleared cannot lock input indefinitely.
	 */
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 页面忙时拦截所有的事件
		if (isPageBuzy) {
			buzyTimes++;
			if (buzyTimes > 100) {
				isPageBuzy = false;
				return super.onInterceptTouchEvent(ev);
			} else {
				return true;
			}
		} else {
			buzyTimes = 0;
			return super.onInterceptTouchEvent(ev);
		}
	}

	/**
	 * Restores screen brightness, then reports true while preparation is still running, otherwise
	 * the preview's own back result.
	 */
	public boolean onBack() {
		brightnessUtils.resetToDefault();
		return mIsPreViewThreadRun || mPreView.onBackPressed();
	}

	public boolean onStop() {
		mPreView.onStop();
		return false;
	}

	/**
	 * Cancels a running countdown and stops orientation updates before pausing the preview.
	 */
	public boolean onPause() {
		stopTimeTakeCapture();
		brightnessUtils.resetToDefault();
		oriEventListener.disable();
		mPreView.onPause();
		return false;
	}

	public boolean onDestroy() {
		releasePage();
		return false;
	}

	public boolean onStart() {
		mPreView.onStart();
		return false;
	}

	/**
	 * A capture that was in progress comes back as timer-ready, and every other state becomes
	 * ready. The preview is resumed only once preparation has finished.
	 */
	public boolean onResume() {
		canClickButton = true;
		if (mCameraLayout.mCameraTopbar_new != null)
			mCameraLayout.mCameraTopbar_new.setButtonClickable(true);
		if (curCaptureState != CaptureState.capturing
				&& curCaptureState != CaptureState.capturingByTime) {
			curCaptureState = CaptureState.ready;
		} else {
			curCaptureState = CaptureState.readyByTime;
		}
		String flashMode = FlashModeType.getFlashMode(curFlashMode);
		if (mPreView != null) {
			mPreView.setFlashMode(flashMode);
		}
		brightnessUtils.setBrightnessToMax();
		if (!mIsPreViewThreadRun) {
			if (oriEventListener != null) {
				oriEventListener.enable();
			}
			mPreView.onResume();
		}
		return false;
	}

	/**
	 * Accepts picker results for request codes 0 and 1 when the result is OK and carries an
	 * "images" array.
	 */
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && (requestCode == 0 || requestCode == 1) && data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				String[] imgs = bundle.getStringArray("images");
				resultImgs(imgs);
			}
		}
		return false;
	}

	/**
	 * Consumes key-up for the camera and focus keys, since their key-down already acted.
	 */
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_CAMERA:
		case KeyEvent.KEYCODE_FOCUS:
			return true;
		default:
			return false;
		}
	}

	public void onClose() {
		isPageClose = true;
		releasePage();
	}

	public void onRestore() {
	}

	/**
	 * Cancels the timer and the pending auto-shot before closing the preview, so queued work does
	 * not reach a closed camera. The camera id is stored for the next launch.
	 */
	private void releasePage() {
		stopTimerRun();
		if (autoShotRunnable != null) {
			mHandler.removeCallbacks(autoShotRunnable);
		}
		mPreferences.putInt("global_camera_id", curCameraId);
		mHandler.removeMessages(MSG_HIDE_ZOOMBAR);
		brightnessUtils.resetToDefault();
		camerasound.clear_sound();
		CameraUtils.setSystemVolume(false);
		mPreView.setOnTouchListener(null);
		mPreView.onClose();
		preview_dt = null;
		if (mImageSaver != null) {
			mImageSaver.finish();
			mImageSaver = null;
		}
		OriEventListener.getInstance().clearChanged();
		OriEventListener.getInstance().deleteObservers();
		OriEventListener.getInstance().deleteSelf();
		OriEventListener.getInstance().clear();
	}

	/**
	 * Closes every open popup so none stays over the preview during a shot.
	 */
	public void onPictureTakenStartReady() {
		if (flashModePopMenu != null && flashModePopMenu.isShowing()) {
			flashModePopMenu.dismiss();
		}
		if (cameraPopMenu != null && cameraPopMenu.isShowing()) {
			cameraPopMenu.dismiss();
		}
		if (lenPopMenu != null && lenPopMenu.isShowing()) {
			lenPopMenu.dismiss();
		}
	}

	/**
	 * Camera errors are forwarded to the handler, which clears the busy and preparing flags and
	 * shows a toast.
	 */
	public void onCameraOpenError(String errMsg) {
		Message.obtain(mHandler, MSG_CAMERA_OPEN_ERRO, errMsg).sendToTarget();

	}

	public void onCameraUsingError(String errMsg) {
		Message.obtain(mHandler, MSG_CAMERA_USING_ERRO, errMsg).sendToTarget();

	}

	public void onAutoFocusFinish(boolean succed) {
		Message.obtain(mHandler, MSG_CAMERA_FOCUS_FINISH, Boolean.valueOf(succed)).sendToTarget();
	}

	/**
	 * Dismissing popups touches views, so it is done before the start message is queued.
	 */
	public void onPictureTakenStart() {
		preview_dt = null;
		onPictureTakenStartReady();
		Message.obtain(mHandler, MSG_SAVE_PIC_START).sendToTarget();
	}

	public void onPictureTaken(CameraJpegData jpegData) {
		addPicture(jpegData);
	}

	public void onPictureTakenFailed() {
		Message.obtain(mHandler, MSG_SAVE_PIC_FAILED).sendToTarget();
	}

	/**
	 * Face detection follows the mode (on only for 6). The busy flag is always cleared, which also
	 * ends touch blocking after popups and shots.
	 */
	public void setIfNeedFace() {
		if (cameraMode == 6) {
			isNeed = true;
		} else {
			isNeed = false;
		}
		isPageBuzy = false;
	}

	public void setPageBuzy(boolean isBuzy) {
		isPageBuzy = isBuzy;
	}

	/**
	 * Runs for each preview frame delivered by CameraView. Detection happens only while isNeed is
	 * set and pausing is off. Otherwise an existing face guide is cleared and dropped.
	 */
	public void onPreviewFrame(byte[] previewData) {
		if (isNeed && !pause_detect_face) {
			int scale = 4;
			// test_f cycles through 0..10, and only odd values are processed, so roughly every
			// other frame is skipped. Frames are also skipped while paly_id is 1.
			camerasound.test_f++;
			camerasound.test_f %= 11;
			int camera_w_org = mPreView.getParameters().getPreviewSize().width;
			int camera_h_org = mPreView.getParameters().getPreviewSize().height;
			if (fg == null) {
				fg = new FaceGuide();
				fg.init_face(getContext(), mSurface, mPreView);
			}
			// Outside mode 6 the overlay is cleared and no detection runs.
			if (fg != null && cameraMode != 6) {
				fg.clear_image();
			} else if (camerasound.test_f % 2 == 1 && camerasound.paly_id != 1) {
				// 将预览的亮度数据旋转缩小成灰度图，用于人脸检测
				Bitmap bmp = Bitmap.createBitmap(camera_h_org / scale, camera_w_org / scale, Bitmap.Config.ARGB_8888);
				if (bmp != null) {
					// Orientation case for sampling. It starts as the camera id, becomes 2 for the
					// front camera when camera_fixed_pic_1 is 180, and becomes 1 for the front
					// camera on the named machine mode.
					int fix_oration = curCameraId;
					ConfigInfo ci = Configure.getConfigInfo();
					if (ci.camera_fixed_pic_1 == 180 && curCameraId == 1) {
						fix_oration = 2;
					}
					if (cUtils.get_machine_mode().indexOf("meitukiss") != -1 && curCameraId == 1) {
						fix_oration = 1;
					}
					// Sampling runs only when width×height does not exceed 1.5 times the buffer
					// length.
					if (camera_w_org * camera_h_org <= previewData.length * 3 / 2) {
						// Reads every 4th byte of every 4th row, and row y becomes bitmap column
						// (h−y−1)/4, which turns the frame a quarter turn. For example, a 640×480
						// frame gives a 120×160 bitmap and row 0 lands in column 119. Case 0 fills
						// columns downward from 0, case 1 upward from 159, and case 2 mirrors the
						// column.
						for (int y = 0; y < camera_h_org; y += scale) {
							int p = y * camera_w_org;
							int small_x = (camera_h_org - y - 1) / scale;
							int small_y = 0;
							if (fix_oration == 1) {
								small_y = (camera_w_org - 1) / scale;
							}
							for (int x = 0; x < camera_w_org; x += scale) {
								int c = previewData[p] & 0xff;
								p += scale;
								// Repeats the luma byte into red, green and blue with full alpha,
								// giving an opaque gray pixel.
								c |= 0xff000000 | c << 16 | c << 8;
								if (small_x < bmp.getWidth() && small_y < bmp.getHeight()) {
									if (fix_oration == 1) {
										bmp.setPixel(small_x, small_y, c);
										small_y--;
									} else if (fix_oration == 0) {
										bmp.setPixel(small_x, small_y, c);
										small_y++;
									} else if (fix_oration == 2) {
										bmp.setPixel(bmp.getWidth() - small_x - 1, small_y, c);
										small_y++;
									}
								}
							}
						}
						int[] result = new int[4];
						// result holds left, top, width and height in small-bitmap coordinates, as
						// the scaling below uses them.
						filter.detectFace_camera(bmp, result, 4);
						// Maps back to screen space, taking the preview's short side as the screen
						// width. For example, a 720 px screen and a 640×480 preview give
						// real_camera_w 960, with both w_r and h_r equal to 6.
						int real_camera_h = Utils.sScreenW;
						int real_camera_w = (int) ((float) real_camera_h * camera_w_org / camera_h_org);
						float w_r = (float) real_camera_w / (camera_w_org / scale);
						float h_r = (float) real_camera_h / (camera_h_org / scale);
						int l = (int) (result[0] * w_r);
						int t = (int) (result[1] * h_r);
						int r = (int) ((result[0] + result[2]) * w_r);
						int b = (int) ((result[1] + result[3]) * h_r);
						// These are half the face centre, compared below with a quarter of the
						// screen size, so the 50 threshold equals 100 screen px. A face centred at
						// x=360 on 720 px gives cpx 180, an offset of 0.
						int cpx = (l + r) / scale;
						int cpy = (t + b) / scale;
						// A face counts only if its height is positive and its width is at least a
						// third of the screen width (240 px on 720). Two misses in a row clear the
						// overlay.
						if (b - t > 0 && r - l >= Utils.sScreenW / 3) {
							camerasound.test_noface = 0;
							fg.onFaceDetection(new Rect(l, t, r, b));
						} else {
							camerasound.test_noface++;
						}
						if (camerasound.test_noface >= 2) {
							fg.clear_image();
						}
						// Voice guidance runs only on camera 0 with face-guided capture on and a
						// non-empty face. Horizontal offset is corrected first, then vertical, and
						// once both are within range and no sound is busy, the auto-shot starts.
						if (result[2] != 0 && result[3] != 0 && curCameraId == 0 && ci.boolFaceGuideTake) {
							// 语音引导调整人脸位置
							if (Math.abs(real_camera_h / scale - cpx) > 50) {
								if (real_camera_h / scale - cpx < 0) {
									camerasound.playSound(0, 2);
								} else {
									camerasound.playSound(0, 4);
								}
								bmp.recycle();
								return;
							}
							if (Math.abs(real_camera_w / scale - cpy) > 50) {
								if (real_camera_w / scale - cpy < 0) {
									camerasound.playSound(0, 5);
								} else {
									camerasound.playSound(0, 3);
								}
								bmp.recycle();
								return;
							}
							if (!camerasound.sound_busy) {
								do_hight_quality_detect();
							}
							return;
						}
						bmp.recycle();
					}
				}
			}
		} else if (fg != null) {
			// Dropping the guide means the next enabled frame creates and initialises a new one.
			fg.clear_image();
			fg = null;
		}
	}

	/**
	 * Called from the prepare thread, so the camera id travels as arg1 to the handler instead of
	 * the views being touched here.
	 */
	public void onStartPreviewInThread(boolean success, int cameraId) {
		if (success) {
			Message.obtain(mHandler, MSG_START_PREVIEW_IN_THREAD_SUCCES,
					cameraId, 0).sendToTarget();
		} else {
			Message.obtain(mHandler, MSG_START_PREVIEW_IN_THREAD_FAILED)
					.sendToTarget();
		}
	}

	public void onStartPreviewOnUI(boolean success, int cameraId) {
		if (success) {
			Message.obtain(mHandler, MSG_START_PREVIEW_IN_RESUME_SUCCES,
					cameraId, 0).sendToTarget();
		} else {
			Message.obtain(mHandler, MSG_START_PREVIEW_IN_RESUME_FAILED)
					.sendToTarget();

		}
	}

	/**
	 * Persists the new id globally and switches the per-camera local preferences. The same id is
	 * ignored.
	 */
	public void onSwitchCameraType(int cameraId) {
		if (curCameraId != cameraId) {
			curCameraId = cameraId;
			mPreferences.putInt("global_camera_id", curCameraId);
			mPreferences.setLocalId(getContext(), curCameraId);
		}
	}

	/**
	 * During patch mode the working degree is returned, so changes show before they are saved.
	 */
	public int getPatchPreDegree() {
		return isPatchMode ? tempPreDegree : mPreferences.getInt("local_patch_preview_degree" + curCameraId, 0);
	}

	public int getPatchPicDegree() {
		mPreferences.getInt("local_patch_picture_degree" + curCameraId, 0);
		return isPatchMode ? tempPicDegree : mPreferences.getInt("local_patch_picture_degree" + curCameraId, 0);
	}

	public boolean patchPreAndPicSize(Camera.Parameters mParameters) {
		return patchCameraSize(mParameters);
	}

	public boolean setOtherPreAndPicSize(Camera.Parameters mParameters) {
		return setOtherSize(mParameters);
	}

	public boolean isSlientTake() {
		ConfigInfo info = Configure.getConfigInfo();
		return info.boolNoSound;
	}

	/**
	 * Preview stops after a shot only outside patch mode, and only when the mode reports its last
	 * picture.
	 */
	public boolean isStopPreviewAfterTake() {
		return !isPatchMode && baseCamera.isLastPicture();
	}

	public boolean isScene() {
		return false;
	}

	public boolean isForce43(boolean front) {
		return true;
	}

	/**
	 * Applies the fixed preview and picture size strings stored for the current camera. Returns
	 * true if either was applied, and an empty or missing string skips that size.
	 */
	private boolean setOtherSize(Camera.Parameters mParameters) {
		boolean isPacthPre = false;
		boolean isPatchPic = false;
		String tempPreSize;
		String tempPicSize;
		if (curCameraId == 1) {
			tempPreSize = mPreferences.getString("global_front_fix_pre_size", null);
			tempPicSize = mPreferences.getString("global_front_fix_pic_size", null);
		} else {
			tempPreSize = mPreferences.getString("global_back_fix_pre_size", null);
			tempPicSize = mPreferences.getString("global_back_fix_pic_size", null);
		}
		if (!TextUtil.isEmpty(tempPreSize)) {
			isPacthPre = CameraUtils.setCameraPreviewSize(tempPreSize,
					mParameters.getSupportedPreviewSizes(), mParameters);
		}
		if (!TextUtil.isEmpty(tempPicSize)) {
			isPatchPic = CameraUtils.setCameraPictureSize(tempPicSize,
					mParameters.getSupportedPictureSizes(), mParameters);
		}
		return isPacthPre || isPatchPic;
	}

	/**
	 * Applies sizes from PatchTools' saved bundle, front or back by camera id. Because isScene
	 * returns false, the resulting sizes are always recorded in local preferences.
	 */
	private boolean patchCameraSize(Camera.Parameters mParameters) {
		Bundle patch = PatchTools.readParamsFromSharedPreferences(getContext());
		boolean isPacthPre = false;
		boolean isPatchPic = false;
		if (patch != null) {
			String preview_size = patch.getString("preview_size");
			String picture_size = patch.getString("picture_size");
			String front_preview_size = patch.getString("front_preview_size");
			String front_picture_size = patch.getString("front_picture_size");
			String tempPreSize;
			String tempPicSize;
			if (curCameraId == 1) {
				tempPreSize = front_preview_size;
				tempPicSize = front_picture_size;
			} else {
				tempPreSize = preview_size;
				tempPicSize = picture_size;
			}
			if (!TextUtil.isEmpty(tempPreSize)) {
				isPacthPre = CameraUtils.setCameraPreviewSize(tempPreSize,
						mParameters.getSupportedPreviewSizes(), mParameters);
			}
			if (!TextUtil.isEmpty(tempPicSize)) {
				isPatchPic = CameraUtils.setCameraPictureSize(tempPicSize,
						mParameters.getSupportedPictureSizes(), mParameters);
			}
		}
		if (!isScene()) {
			mPreferences.putString("local_preview_size", CameraSizeUtils.sizeToStr(mParameters.getPreviewSize()));
			mPreferences.putString("local_picture_size", CameraSizeUtils.sizeToStr(mParameters.getPictureSize()));
		}
		return isPacthPre || isPatchPic;
	}

	/**
	 * Enters patch mode with the stored degrees as the starting point, then shows the start
	 * dialog. Confirming it calls onCameraPatch with the force flag saved here.
	 */
	public void onCameraPatchClick(boolean force) {
		checkNeed = force;
		isPatchMode = true;
		tempPreDegree = mPreferences.getInt("local_patch_preview_degree" + curCameraId, 0);
		tempPicDegree = mPreferences.getInt("local_patch_picture_degree" + curCameraId, 0);
		startOnPatchDialog();
	}

	/**
	 * Forced runs check the current camera. Otherwise a pending request is needed, the back camera
	 * is checked first if both are pending, and the pending flags are cleared. Camera 0 starts at
	 * step 13, others at 11.
	 */
	public void onCameraPatch(boolean force) {
		int toOpenId;
		if (force) {
			toOpenId = curCameraId;
		} else {
			if (!flatten_tool_plus.need_fix_back && !flatten_tool_plus.need_fix_front) {
				return;
			}
			if (flatten_tool_plus.need_fix_back) {
				toOpenId = 0;
			} else {
				toOpenId = 1;
			}
			clearNeedPatch();
		}
		if (toOpenId == 0) {
			startPatchDialog(13);
		} else {
			startPatchDialog(11);
		}
	}

	public void clearNeedPatch() {
		flatten_tool_plus.need_fix_back = false;
		flatten_tool_plus.need_fix_front = false;
	}

	public boolean checkNeedPatch() {
		return flatten_tool_plus.need_fix_back || flatten_tool_plus.need_fix_front;
	}

	/**
	 * Steps: 11 front preview, 12 front picture, 13 back preview, 14 back picture. Other values do
	 * nothing.
	 */
	private void startPatchDialog(int whitch) {
		switch (whitch) {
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
		default:
			break;
		}
	}

	/**
	 * Moves to the needed camera first; the front camera is opened only when more than one camera
	 * exists. The working degrees are reloaded when a switch was needed.
	 */
	private void setOnPrePathDialog(boolean front) {
		int switchTo;
		if (front) {
			switchTo = 1;
		} else {
			switchTo = 0;
		}
		if (switchTo != curCameraId) {
			if (switchTo == 1 && mNumberOfCameras > 1) {
				mPreView.switchCamera(switchTo);
			} else if (switchTo == 0) {
				mPreView.switchCamera(switchTo);
			}
			tempPreDegree = mPreferences.getInt("local_patch_preview_degree" + curCameraId, 0);
			tempPicDegree = mPreferences.getInt("local_patch_picture_degree" + curCameraId, 0);
		}
		setOnPathPreDialog();
	}

	/**
	 * The preview step shows a dialog near the bottom, 46 scaled px up, that cannot be closed by
	 * touching outside. The picture step takes a test shot instead.
	 */
	private void setOnPathPreDialog() {
		if (mOnPatchPre) {
			PatchPreStartDialog startPatchDialog = new PatchPreStartDialog(getContext(),
					cn.garmevio.R.style.MyTheme_Dialog_BlackTranslucent_Fullscreen);
			startPatchDialog.setOnStartPreDialogListener(mOnStartPrePathListener);
			WindowManager.LayoutParams layoutParams = startPatchDialog.getWindow().getAttributes();
			layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			layoutParams.x = 0;
			Rect rect = new Rect();
			if (isOldUI) {
				mCameraControl.getGlobalVisibleRect(rect);
			} else {
				mCameraControl_new.getGlobalVisibleRect(rect);
			}
			layoutParams.y = Utils.getRealPixel_720P(46);
			startPatchDialog.getWindow().setAttributes(layoutParams);
			startPatchDialog.setCanceledOnTouchOutside(false);
			startPatchDialog.show();
		} else {
			captureByPatch();
		}
	}

	/**
	 * Shows the test picture with the current working picture degree. Its listener saves or
	 * cancels the result.
	 */
	private void startOnPicPathc(String picPath) {
		PatchPicStartDialog startDialog = new PatchPicStartDialog(getContext(),
				cn.garmevio.R.style.MyTheme_Dialog_BlackTranslucent_Fullscreen);
		startDialog.setPatchPicPath(picPath, tempPicDegree);
		startDialog.setOnStartPicDialogListener(mOnStartPicPathListener);
		WindowManager.LayoutParams layoutParams = startDialog.getWindow().getAttributes();
		layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		layoutParams.x = 0;
		layoutParams.y = Utils.getRealPixel_720P(190);
		startDialog.getWindow().setAttributes(layoutParams);
		startDialog.setCanceledOnTouchOutside(false);
		startDialog.show();
	}

	private void startOnFinishDialog() {
		PatchFinishDialog dialog = new PatchFinishDialog(getContext(),
				cn.garmevio.R.style.MyTheme_Dialog_BlackTranslucent_Fullscreen);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnStartPicDialogListener(mOnPatchFinishListener);
		dialog.show();
	}

	private void startOnPatchDialog() {
		PatchStartDialog dialog = new PatchStartDialog(getContext(),
				cn.garmevio.R.style.MyTheme_Dialog_BlackTranslucent_Fullscreen);
		dialog.setOnStartPatchDialogListener(mOnPatchStartListener);
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		layoutParams.x = 0;
		layoutParams.y = Utils.getRealPixel_720P(190);
		dialog.getWindow().setAttributes(layoutParams);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * The shot goes through addPicture and PicWorker while isPatchMode is set, and
	 * MSG_SAVE_PIC_END then opens the picture check dialog with the saved path.
	 */
	private void captureByPatch() {
		Toast toast = Toast.makeText(getContext().getApplicationContext(),
				"开始拍照方向校对.", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		mPreView.takePicture();
	}

	/**
	 * Adds 90 degrees modulo 360 (for example, 270 becomes 0) and reopens the current camera, so
	 * the preview is restarted with the new working degree.
	 */
	private void onSwitchPreOrientation() {
		tempPreDegree += 90;
		tempPreDegree %= 360;
		mPreView.switchCameraId(curCameraId);
	}

	/**
	 * Turning voice guide on also unmutes, and turning it off mutes. The mute flag is written on a
	 * background thread, and set at once when turning off. The intro cue plays only while
	 * global_use_zipai_sound_count is 0.
	 */
	private void update_camera_sound_btn(boolean isOn) {
		// Re-enables detection whatever the current mode is.
		isNeed = true;
		TongJi.add_using_count("拍照/切换语音导航开关");
		ConfigInfo ci = Configure.getConfigInfo();
		if (isOn) {
			ci.boolFaceGuideTake = true;
			Configure.setConfigInfo(ci);
			Configure.saveConfig(getContext());
			new Thread() {
				public void run() {
					super.run();
					ConfigInfo mConfigInfo = Configure.getConfigInfo();
					mConfigInfo.boolNoSound = false;
					Configure.setConfigInfo(mConfigInfo);
					Configure.saveConfig(CameraPage.this.getContext());
				}
			}.start();
			boolean show = false;
			// Warns about a muted phone only when CameraUtils had set the volume itself and the
			// previously stored volume was 0.
			if (CameraUtils.setted_volume) {
				show = true;
			}
			CameraUtils.setSystemVolume(false);
			if (CameraUtils.old_volume1 == 0 && show) {
				Toast.makeText(getContext(), "您的手机处于静音状态，请调大音量",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getContext(), "自拍语音模式开启", Toast.LENGTH_SHORT).show();
			}
			int t = ComoPreferences.getInstanse(getContext()).getInt("global_use_zipai_sound_count", 0);
			if (t == 0) {
				camerasound.sound_lead_wait_t = 5500;
				camerasound.playSound(0, 6);
			}
		} else {
			ci.boolFaceGuideTake = false;
			ci.boolNoSound = true;
			Configure.setConfigInfo(ci);
			Configure.saveConfig(getContext());
			new Thread() {
				public void run() {
					super.run();
					ConfigInfo mConfigInfo = Configure.getConfigInfo();
					mConfigInfo.boolNoSound = true;
					Configure.setConfigInfo(mConfigInfo);
					Configure.saveConfig(CameraPage.this.getContext());
				}
			}.start();
			camerasound.stopSound();
			CameraUtils.setSystemVolume(ci.boolNoSound);
			Toast.makeText(getContext(), "自拍语音模式关闭", Toast.LENGTH_SHORT).show();
		}
	}

	public Context getAppContext() {
		return getContext();
	}

	/**
	 * Volume and camera keys act as the shutter, the focus key focuses, and the zoom keys step the
	 * preview's zoom directly without moving the zoom bar.
	 */
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_CAMERA:
			onClickTakeCapture();
			return true;
		case KeyEvent.KEYCODE_FOCUS:
			mPreView.doFocus(true);
			return true;
		case KeyEvent.KEYCODE_ZOOM_IN:
			old_key_code = KeyEvent.KEYCODE_ZOOM_IN;
			mPreView.ZoomIn();
			return true;
		case KeyEvent.KEYCODE_ZOOM_OUT:
			old_key_code = KeyEvent.KEYCODE_ZOOM_OUT;
			mPreView.ZoomOut();
			return true;
		default:
			return false;
		}
	}

	/**
	 * All view changes triggered by camera threads, timers and PicWorker run through this handler.
	 */
	private class PageHandler extends Handler {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CAMER_FOCUS_RESET:
				mFocueFrames[0].setVisibility(View.GONE);
				mFocueFrames[1].setVisibility(View.GONE);
				mFocueFrames[0]
						.setImageResource(R.drawable.camera_layout_tips_frame_focus_start);
				break;
			// Shows the finished focus frame, hides both frames 300 ms later, and plays the focus
			// sound only on success when sounds are allowed.
			case MSG_CAMERA_FOCUS_FINISH:
				if (!isPageClose) {
					mFocueFrames[0]
							.setImageResource(R.drawable.camera_layout_tips_frame_focus_finish);
					sendEmptyMessageDelayed(MSG_CAMER_FOCUS_RESET, 300);
					boolean succed = (Boolean) msg.obj;
					if (!mConfigInfo.boolNoSound && !mConfigInfo.boolNoFouceSound && succed)
						 camerasound.playSound(0,12);
				}
				break;
			case MSG_CAMERA_OPEN_ERRO:
				mIsPreViewThreadRun = false;
				isPageBuzy = false;
				Toast.makeText(PocoCamera.main, "打开镜头失败", Toast.LENGTH_LONG)
						.show();
				break;
			case MSG_CAMERA_USING_ERRO:
				mIsPreViewThreadRun = false;
				isPageBuzy = false;
				Toast.makeText(PocoCamera.main, "发生错误:" + (String) msg.obj,
						Toast.LENGTH_LONG).show();
				break;
			// If setup is not finished, the same message is queued again 100 ms later. Processing
			// then continues with capabilities, first-time setup, face-guide offset and the switch
			// button.
			case MSG_START_PREVIEW_IN_THREAD_SUCCES:
				if (!initUiFinish) {
					mHandler.sendMessageDelayed(msg, 100);
				}
				initializeCapabilities();
				initFristTime();
				mConfigInfo = Configure.getConfigInfo();
				fix_face_det_pos();
				if (mPreView.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT)
					TongJi.add_using_count("/使用前置镜头");
				else {
					TongJi.add_using_count("/使用后置镜头");
				}
				// With fewer than two cameras, the switch button is updated through
				// hideBtnCamaerSwitch(false).
				if (mPreView.getNumberOfCameras() < 2) {
					if (isOldUI) {
						mCameraTopbar.hideBtnCamaerSwitch(false);
					} else {
						mCameraTopbar_new.hideBtnCamaerSwitch(false);
					}
				}
				setIfNeedFace();
				break;
			case MSG_START_PREVIEW_IN_THREAD_FAILED:
				mIsPreViewThreadRun = false;
				isPageBuzy = false;
				break;
			// On resume success, first-time setup runs if needed, the surface is resized to the
			// current preview size and the orientation listener is reattached before widgets are
			// shown again.
			case MSG_START_PREVIEW_IN_RESUME_SUCCES:
				initializeCapabilities();
				if (!mIsInitFristTimed) {
					initFristTime();
				}
				resetLayout(mPreView.getCurParameters());
				onStartPreviewOnResumeFinish();
				// 检验补丁
				if(checkNeedPatch()){
					// A pending patch request starts the non-forced flow, which chooses the camera
					// from the pending flags.
					checkNeed = false;
					onCameraPatchClick(false);
				}
				setPreViewMast(baseCamera.ratio, baseCamera.cline);
				showNeedWidget();
				pageAdjustRemainingNumWidget();
				mConfigInfo = Configure.getConfigInfo();
				fix_face_det_pos();
				setIfNeedFace();
				break;
			case MSG_START_PREVIEW_IN_RESUME_FAILED:
				isPageBuzy = false;
				Toast.makeText(PocoCamera.main, "打开预览失败..", Toast.LENGTH_LONG)
						.show();
				break;
			case MSG_AMINI_FINISH:
				onAnimaFinish();
				showNeedWidget();
				break;
			// Results arriving after onClose are ignored. In patch mode the progress dialog is
			// hidden and the picture check opens. Otherwise the mode receives the path.
			case MSG_SAVE_PIC_END:
				isPageBuzy = false;
				if (isPageClose) {
					return;
				} else {
					String path = (String) msg.obj;
					if (isPatchMode) {
						mCameraLayout.showProgressDialog(false);
						startOnPicPathc((String) msg.obj);
					}else
						capturePic(path);
				}
				break;
			// arg1 is the previous mode and arg2 the new one. Entering 6 from camera 0, or leaving
			// 6 from camera 1, switches cameras with the page marked busy.
			case MSG_TAST_SWITCH_CAMERA:
				if (msg.arg2 == 6) {
					if(mPreView.getCameraId() == 0){
						setPageBuzy(true);
						mPreView.switchCamera();
					}
				}
				else if (msg.arg1 == 6) {
					if(mPreView.getCameraId() == 1){
						hideShowingWidget();
						setPageBuzy(true);
						mPreView.switchCamera();
					}
				}
				break;
			// Orientation-based focus is re-enabled before the bar slides out.
			case MSG_HIDE_ZOOMBAR:
				mPreView.setEnableFocusByOrientation(true);
				startZoomStopAnimation();
				break;
			case MSG_SAVE_PIC_FAILED:
				isPageBuzy = false;
				Toast.makeText(PocoCamera.main, "拍照失败,获取的数据为空.", Toast.LENGTH_LONG)
				.show();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Plain subclass of ScaleGestureDetector that adds no behaviour.
	 */
	public class ZoomScaleGestureDetector extends ScaleGestureDetector{
		public ZoomScaleGestureDetector(Context context,OnScaleGestureListener listener) {
			super(context, listener);
		}
	}

	private class ZoomScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener{

		/**
		 * Returning false makes the detector keep accumulating, so getScaleFactor grows over the
		 * gesture and the step comes from the change since the last call. For example, 1.05 then
		 * 1.08 gives 0.03, which adds zoom if the span also moved more than 4 px.
		 */
		public boolean onScale(ScaleGestureDetector detector) {
			float curSpan = detector.getCurrentSpan();
			float scale = detector.getScaleFactor();
			if(Math.abs(curSpan-lastSpan)>spanOffSet){
				float disScale = scale-lastScale;
				if(Math.abs(disScale)<scaleOffSet){
					if(disScale>scaleSet){
						addZoom();
					}
					else if(disScale<-scaleSet){
						cutZoom();
					}
				}
			}
			// Updated on every call, so the next comparison is always against the latest values,
			// whether or not a step was applied.
			lastScale = scale;
			lastSpan = curSpan;
			return false;
		}

		public boolean onScaleBegin(ScaleGestureDetector detector) {
			return true;
		}

		public void onScaleEnd(ScaleGestureDetector detector) {
		}
	}

}
