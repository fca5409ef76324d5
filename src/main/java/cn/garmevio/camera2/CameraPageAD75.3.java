package cn.garmevio.camera2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.camera.BrightnessUtils;
import cn.garmevio.camera.CameraAllCallback;
import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera.CameraSound;
import cn.garmevio.camera.CameraWrapper;
import cn.garmevio.camera.FaceRectView;
import cn.garmevio.camera.FocusRectView;
import cn.garmevio.camera.site.CameraPageSiteAD75;
import cn.garmevio.dynamicSticker.newSticker.NewSurfaceView;
import cn.garmevio.dynamicSticker.newSticker.StickerSelectedViewV2;
import cn.garmevio.dynamicSticker.newSticker.callback.CameraPageControlListener;
import cn.garmevio.framework.IPage;
import cn.garmevio.gldraw.CameraGLSurfaceView;
import cn.garmevio.gldraw.CameraRecordRenderer;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.DrawableUtils;
import cn.garmevio.video.RecordManager;
import java.util.HashMap;
import my.zaldeZo.R;

/**
 * 相机
 */
public class CameraPageAD75 extends IPage implements
		CameraAllCallback, CameraControlListenerV2, View.OnTouchListener, View.OnLongClickListener,
		CameraRecordRenderer.OnCaptureFrameListener,
		CameraPageControlListener, StickerSelectedViewV2.OnShowLimitResViewListener {
	private Context mContext;
	private CameraPageSiteAD75 mPageSite;

	private int mTimerCounts;
	private int mCurrentTimerMode;//设置定时拍照显示模式
	private boolean doTakePicture;

	private boolean mCanSetRendererParams;
	private boolean mHasOpenAnim;
	private boolean mHasAdjustBrightness;
	private boolean mIsDoingAnim;
	private boolean mIsLongClickToStopTakePicture;
	private float mFocusRatio;
	private float mFilterRatio;
	private boolean mIsGIFPreviewBack;
	private boolean mIsKeepScreenOn;

	private boolean isPatchMode;
	private boolean pauseFaceDetect;
	private boolean mHideFilterSelector;
	private int mMaskBg;


	private BrightnessUtils mBrightnessUtils;

	private int mVideoWidth, mVideoHeight;
	private boolean mIsGifMode;
	private int mOpenedFromPage;
	private float mCurrentRatio;
	private FaceRectView mFaceRectView;
	private FocusRectView mFocusRectView;
	private Rect mFocusArea;
	private int mUpCutHeight;
	private NewSurfaceView mPreviewView;
	private FrameLayout mSurfaceView;

	/***************************************** 与相机相关的信息 **********************************************/
	/**
	 * 相机控制类
	 */
	private CameraWrapper mCamera;
	private int mCameraType;
	private CameraLayoutAD75 mCameraLayout;
	/**
	 * 相机声音
	 */
	private CameraSound mCameraSound;
	/**
	 * 视频录制控制类
	 */
	private RecordManager mRecordManager;
	private PageHandler mPageHandler;



	private String mCurrentFlashMode;
	private int mCurrentExposureValue;
	private boolean mLastTouchState;//上一次的触摸状态
	private int mTouchCount;//上一次点击的次数
	private boolean mIsTouch;

	private TextView mEmptyMask;

	private Toast mBrightnessToast;

	/***************************************** 视频录制相关的信息 **********************************************/
	private int mRecordState;
	/**
	 * 是否支持录制视频
	 */
	private boolean mRecordVideoEnable;
	/**
	 * 上次点击快门的时间
	 */
	private long mLastShutterTime;



	private int mTouchMode;


	/***************************************** 与GLSurfaceView相关的信息 **********************************************/
	/**
	 * 显示图像的GLSurfaceView
	 */
	private CameraGLSurfaceView mCameraGLSurfaceView;
	private CameraRecordRenderer mCameraRecordRenderer;

	private int[] mTailorParams;
	private FilterRes mCurrentFilterRes;
	private int mColorFilterPos;
	private boolean isSwitchCamera;


	private void onUiInitFinish() {
		if (mCameraLayout != null) {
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
			if (mOpenedFromPage == 0) {
				tempRatio = 1.3333334f;
				mFilterRatio = mCurrentRatio;
			} else if (mIsGifMode) {
				tempRatio = 1.3333334f;
				mFilterRatio = 1.0f;
			} else {
				// Exact float compare: only sizes whose height/width rounds to 1.3333334f (e.g.
				// 720x960) count as 4:3, and every other size falls to 16:9. A zero width gives
				// Infinity or NaN, not an exception, so it also ends as 16:9.
				if (mVideoHeight * 1.0f / mVideoWidth == 1.3333334f) {
					tempRatio = 1.3333334f;
					mFilterRatio = 1.3333334f;
				} else {
					tempRatio = 1.7777778f;
					mFilterRatio = 1.7777778f;
				}
			}
			int[] ratioRect = mCameraLayout.changePreviewRatio(tempRatio, mFilterRatio, true);
			mPreviewView.changePreviewRatio(tempRatio, mFilterRatio);


			// From here mCurrentRatio holds the layout ratio, not the 4:3 or 1:1 preference read
			// above.
			mCurrentRatio = mFilterRatio;
			// Index 0 is the top cut and index 1 is the bottom. If the result is missing or short,
			// the previous focus area stays.
			if (ratioRect != null && ratioRect.length > 1) {
				mUpCutHeight = ratioRect[0];
				mFocusArea = new Rect(0, ratioRect[0], ShareData.getScreenW(), ratioRect[1]);
			}
			// Must come after mFocusArea is set, because the focus view takes its max area only
			// when first created.
			initFocusFrame();
			isNeedFaceDetection();
		}
		// Set even when there is no layout yet.
		mCanSetRendererParams = true;
		if (mPageHandler != null) {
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
	 * Renderer calls are queued to the GL thread. Tailor values need five entries and are scaled
	 * from 0..100, e.g. 60 gives 0.6.
	 */
	private void requestRendererParams(final boolean onlyTailorParams) {
		if (mCameraGLSurfaceView != null) {
			mCameraGLSurfaceView.queueEvent(new Runnable() {
				@Override
				public void run() {
					if (mCameraRecordRenderer != null) {
						if (!onlyTailorParams) {
							mCameraRecordRenderer.setBeautyEnable(true);
							// Camera filter 1 is used when opened from page 0, otherwise 2.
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
	 * Idempotent through mIsKeepScreenOn. The context must be an Activity or the cast fails.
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
			// Created on the calling thread before the loader thread starts, so run() always sees
			// a non-null instance.
			mCameraSound = new CameraSound();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				mCameraSound.initSounds(mContext);
			}
		}, "initSound").start();
	}

	/**
	 * Each view is added once, in this order, so the mask is drawn above the face and focus views.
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

	private float mTouchX1, mTouchY1, mTouchY2, mTouchY3;
	private int mLastDyStep;
	private boolean mLongTouch;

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
				if (mCameraLayout != null && !mCameraLayout.isFilterFold()) {
					mCameraLayout.setCameraFilterViewFold();//将滤镜布局收起来
					mTouchX1 = -1;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (mTouchX1 == -1) {//如果点击滤镜将其收回来，则不拍照
					// The touch only folded the filter panel, so a fixed value replaces the finger
					// position. The distance check in onLongClick then no longer follows this
					// drag.
					mTouchY3 = ShareData.getRealPixel_720P(100);
				} else {
					mTouchY3 = event.getY();//记录最后移动的位置
					if (mRecordState == 0 && Math.abs(mTouchX1 - event.getX()) < ShareData.getRealPixel_720P(50)
							&& Math.abs(mTouchY1 - event.getY()) > ShareData.getRealPixel_720P(30)) {
						// Vertical travel in 50 px steps, e.g. 120 px gives step 2. Exposure moves
						// by one only when the step number changes, so a long drag moves it once
						// per 50 px.
						int dyStep = (int) (Math.abs(mTouchY1 - event.getY()) / ShareData.getRealPixel_720P(50));
						if (dyStep != mLastDyStep) {
							mLastDyStep = dyStep;
							mLongTouch = false;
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
				if (mTouchX1 == -1) {//如果点击滤镜将其收回来，则不拍照
					if (!isPatchMode && mOpenedFromPage == 3 && mRecordState == 5) {
						onClickShutter();
					}
					break;
				}
				float dxSpace = mTouchX1 - event.getX();
				float dySpace = mTouchY1 - event.getY();//dySpace正数表示开始位置大于结束位置，负数相反
				mLongTouch = true;
				// With filter swiping off, or while recording from page 3, horizontal travel is
				// zeroed so the gesture is treated as a tap.
				if (!showFilter || (mOpenedFromPage == 3 && mRecordState != 0)) {
					dxSpace = 0;
				}
				// Tap or swipe only if no exposure step happened in this gesture and vertical
				// travel stays under 100 px. More than 5 px sideways counts as a swipe.
				if (!mHasAdjustBrightness && Math.abs(dySpace) < ShareData.getRealPixel_720P(100)) {//移动不大，
					if (Math.abs(dxSpace) > ShareData.getRealPixel_720P(5)) {//当前左右移动，切换滤镜
						if (showFilter) {
							mColorFilterPos = mCameraLayout.getCameraFilterPosition();
							if (dxSpace < 0) {
								mColorFilterPos--;
							} else if (dxSpace > 0) {
								mColorFilterPos++;
							}
							int filterSize = mCameraLayout.getCameraFilterResListSize();
							// Wraps both ways, e.g. size 5: 4+1 gives 0, and 0-1 gives 4. With
							// size 0 the index ends at -1, which the next check rejects.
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
						mIsTouch = true;
						mTouchCount++;
						if (mFocusRectView != null) {
							mFocusRectView.clearAll();
						}
						onClickShutter();
						// Returns at once, skipping the multi-pointer check at the end.
						return consumed;
					} else {
						// Focus only within the vertical band set from ratioRect. With no band,
						// taps never focus.
						if (mFocusArea != null && event.getY() > mFocusArea.top && event.getY() < mFocusArea.bottom) {
							if (mFocusRectView != null) {
								mFocusRectView.setFocusAndMeteringLocation(event.getX(), event.getY(), event.getX(), event.getY());
							}
							if (mCamera != null) {
								// A focus ratio that is not positive falls back to 1.
								mCamera.setFocusOnTouch(event, mFocusRatio > 0 ? mFocusRatio : 1);
							}
						}
					}
				} else if (mRecordState == 5) {
					// A larger move while recording stops recording.
					onClickShutter();
				}
				break;
			default:
				break;
		}
		// 相机无法拍照时消费掉触摸事件
		if (mCamera == null || mCamera.canTakePicture()) {
			if (mFocusRectView != null && event.getPointerCount() > 1) {
				mFocusRectView.clearAll();
			}
			consumed = false;
		}
		return consumed;
	}

	private boolean adjustCameraBrightness(int type) {
		boolean changeResult = false;
		if (mCamera != null && (type == -1 || type == 1)) {
			// Zero doubles as "not yet read", so the camera's value is fetched again whenever the
			// stored value is back at 0.
			if (mCurrentExposureValue == 0) {
				mCurrentExposureValue = mCamera.getExposureValue();
			}
			mCurrentExposureValue += type;
			// Clamped to the camera range, e.g. max 4: 4+1 stays 4.
			if (mCurrentExposureValue < mCamera.getMinExposureValue()) {
				mCurrentExposureValue = mCamera.getMinExposureValue();
			} else if (mCurrentExposureValue > mCamera.getMaxExposureValue()) {
				mCurrentExposureValue = mCamera.getMaxExposureValue();
			}
			changeResult = mCamera.setExposureValue(mCurrentExposureValue);

			if (changeResult) {
				// The toast and its view are built once and reused, so only the text changes per
				// step.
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
					// Negative and non-negative values use different strings.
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
		// Closing is ignored while a capture is pending or the open animation runs.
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

	private boolean touchCapture;

	@Override
	public boolean onLongClick(View v) {
		if (mRecordVideoEnable) {
			// mLongTouch is set at finger up and cleared on each exposure step. Recording starts
			// only if the finger moved less than 20 px vertically.
			if (mLongTouch && touchCapture && mTouchMode == 0 && mOpenedFromPage == 3) {
				if (Math.abs(mTouchY1 - mTouchY3) < ShareData.getRealPixel_720P(20)) {
					mTouchMode = 3;
					onClickRecordVideo();
				}
			} else if (mTouchMode == 2) {
				mTouchMode = 0;
			}
		}

		// Returning false leaves the long press unhandled.
		return false;
	}

	@Override
	public void onClickShutter() {

		// Ignored during the open animation or a camera switch.
		if ((mHasOpenAnim && mIsDoingAnim) || isSwitchCamera) {
			return;
		}
		// State 7 is set when a stop is requested below, so further taps are dropped until the
		// state changes.
		if (!isPatchMode && mOpenedFromPage == 3 && mRecordState == 7) {
			return;
		}
		// A long press that stopped capture swallows exactly one shutter call.
		if (mIsLongClickToStopTakePicture) {
			mIsLongClickToStopTakePicture = false;
			return;
		} else {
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
				// Mode 3 is set by onLongClick when recording starts, and the next shutter resets
				// all touch tracking.
				mTouchMode = 0;
				mTouchCount = 0;
				mIsTouch = false;
				mLastTouchState = false;
			}
			mLastTouchState = mIsTouch;
		}

		if (!isPatchMode && mOpenedFromPage == 3) {//视频录制界面,录制中点击则停止录制
			// Taps within 500 ms of the last recorded shutter on page 3 are dropped.
			if ((System.currentTimeMillis() - mLastShutterTime) < 500) {
				return;
			}
			if (mRecordState == 5) {
				mLastShutterTime = System.currentTimeMillis();
				if (mRecordManager != null) {
					// Without a record manager the state stays 5 and nothing stops.
					mRecordState = 7;
					mRecordManager.stopRecord();
				}
				return;
			}
		}
		//点击拍照
		if (doTakePicture) {
			// A second shutter while a capture is pending cancels it.
			mTouchCount = 0;
			stopTakePicture();
		} else {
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

			mCameraLayout.setButtonClickable(false);
			mIsTouch = false;
			doTakePicture = true;
			if (isPatchMode) {
				// Patch mode never uses the timer.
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

	private void onCaptureAFrame() {
		if (mRecordState == 0) {
			// Stamps the shutter time so the 500 ms guard also covers frame capture.
			mLastShutterTime = System.currentTimeMillis();
			mCameraLayout.setButtonClickable(false);
			if (mRecordState != 10) {
				mRecordState = 10;
				if (mCameraGLSurfaceView != null) {
					//统计gl相关参数
					sendCaptureTongjiParams();
					// The same state is pushed to the renderer on the GL thread.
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


	private void stopTakePicture() {
		if (mPageHandler != null) {
			// Drops a queued message 11 so a pending capture cannot fire after the stop message.
			mPageHandler.removeMessages(11);
			mPageHandler.sendEmptyMessage(12);
		}
	}

	@Override
	public void onClickOpenPhoto() {
		// Not available from page 3 or while a capture is pending.
		if (!doTakePicture && mOpenedFromPage != 3) {
			mCameraLayout.setButtonClickable(false);
			if (mCamera != null) {
				// Flash, brightness and screen wake are reset before leaving the page.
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
				// 0 is sent when no color filter is selected.
				params.put("COLOR_FILTER_ID", mCurrentFilterRes != null ? mCurrentFilterRes.m_id : 0);
				params.put("CAMERA_TAILOR_MADE_PARAMS", mTailorParams);
				mPageSite.openPhotoPicker(params);
			}
		}
	}

	@Override
	public void onClickFlashSwitch(int mode, String modeStr) {
		// Kept even without a camera, because the shutter statistics read it. The mode is saved
		// only when a camera exists.
		mCurrentFlashMode = modeStr;
		if (mCamera != null) {
			mCamera.setFlashMode(modeStr);
			CameraConfig.getInstance().saveData("flashMode", mode);
		}
	}

}
