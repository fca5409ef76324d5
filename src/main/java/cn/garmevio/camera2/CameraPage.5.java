package cn.garmevio.camera2;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.hardware.Camera;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.garmevio.camera.BrightnessUtils;
import cn.garmevio.camera.CameraAllCallback;
import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera.CameraWrapper;
import cn.garmevio.camera.FaceRectView;
import cn.garmevio.camera.ICameraView;
import cn.garmevio.camera.TailorMadeConfig;
import cn.garmevio.camera.site.CameraPageSite;
import cn.garmevio.camera2.tailorview.AdjustView;
import cn.garmevio.camera2.tailorview.TailorMadeViewV2;
import cn.garmevio.dynamicSticker.StickersManager;
import cn.garmevio.dynamicSticker.newSticker.CameraStickerUIV2;
import cn.garmevio.dynamicSticker.newSticker.StickerSelectedViewV2;
import cn.garmevio.dynamicSticker.newSticker.callback.CameraPageControlListener;
import cn.garmevio.framework.IPage;
import cn.garmevio.gldraw.CameraGLSurfaceView;
import cn.garmevio.gldraw.CameraRecordRenderer;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.video.RecordManager;
import java.util.HashMap;

import my.zaldeZo.R;

@SuppressWarnings("All")
public class CameraPage extends IPage implements CameraAllCallback, CameraControlListenerV2, View.OnTouchListener, View.OnLongClickListener, CameraRecordRenderer.OnCaptureFrameListener, StickerSelectedViewV2.OnShowLimitResViewListener, CameraPageControlListener, AdjustView.OnParamsListener, TailorMadeViewV2.OnTailorMadeStateListener
{
	private CameraPageSite                  mPageSite;
	private PageHandler                     mPageHandler;
	private BrightnessUtils                 mBrightnessUtils;
	private Context                         mContext;
	

	private boolean                         isPageClose               = false;           // 页面是否关闭，不执行回调更新UI
	private boolean                         isSwitchCamera            = false;            // 正在切换相机
	private boolean                         doTakePicture;                                // 正在拍照
	private boolean                         touchCapture;                                 // 是否触屏拍照
	private int                             mCurrentTimerMode;                            // 当前计时拍照模式
	private int                             mCurrentCameraId;                            // 当前相机id
	private String                          mCurrentFlashMode;                            // 当前闪光灯模式
	private FilterRes                       mCurrentFilterRes;                            // 当前滤镜
	private int                             mOpenedFromPage;                              // 从哪个页面打开美拍
	private boolean                         isPatchMode;


	private float                           mCurrentRatio;
	private int                             mTimerCounts;                               // 计时拍照时间

	private boolean                         mIsLongClickToStopTakePicture;
	private long                            mLastShutterTime;
	private CameraWrapper                   mCamera;                                      // camera对象
	private CameraGLSurfaceView             mCameraGLSurfaceView;
	private CameraRecordRenderer            mCameraRecordRenderer;
	private RecordManager                   mRecordManager;
	private ICameraView                     mCameraView;
	private TextView                        mEmptyMask;                                   // 黑色蒙层，切换相机时显示使用
	private CameraLayoutV2                  mCameraLayout;                                // 顶部，底部，滤镜条布局
	private CameraTopControlV3              mCameraTopControl;                            // 顶部布局
	private CameraBottomControlV2           mCameraBottomControl;                         // 底部滤镜条布局
	private CameraStickerUIV2               mCameraStickerControl;                        // 互动贴纸控制
	private int                             mTouchCount;
	private int                             mTouchMode;
	private boolean                         mLastTouchState;
	private boolean                         mIsTouch;


	// 比例相关
	private int                             mCameraViewWidth;                             // 屏幕预览宽度
	private int                             mCameraViewHeight;                            // 屏幕预览高度

	//美形定制
	private boolean                         isTailorMade;
	private TailorMadeConfig                mTailorConfig;
	private TailorMadeViewV2                mBeautySettingView;
	private int[]                           mTailorParams;

	//手动打补丁
	private boolean                         mIsClickPatchBtn;// 美拍页面打开时，点下了补丁按钮
	private boolean                         patchOtherCamera;
	private boolean                         pauseFaceDetect; // 暂停人脸检测标志
	private boolean                         mIsPauseDetect;

	private FaceRectView                    mFaceRectView;

	private RatioBgView                     mRatioBgView;
	private boolean                         mIsShowSettingView;                           // 正显示设置界面标记
	private boolean                         mIsDoingAnim;                         // 正在播放打开或关闭动画，禁止点击事件拦截
	private boolean                         mIsGifMode;


	private boolean mHasOpenAnim;//was open animation
	private int mVideoWidth;
	private int mVideoHeight;
	private boolean         mGifUseNewSize;
	private int mGifPreviewWidth;
	private int mGifPreviewHeight;

	private int mRecordState;	//GIF录制状态

	private boolean mIsThirdPartyVideo;

	/**
	 * In GIF mode, a shutter tap either stops recording or is ignored. In other modes it starts or
	 * stops a capture. Taps during the opening animation or a camera switch are dropped.
	 */
	@Override
	public void onClickShutter()
	{
		// While the sticker shutter is in GIF mode, that control handles the tap itself.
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

		// A long click that stopped a capture also ends in this click. That click only clears the
		// flag.
		if(!mIsLongClickToStopTakePicture)
		{
			// Touch state machine: 0→1, 1→2 (or back to 0 when the tap came from movement), 3
			// resets all counters.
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
			// Stores the current touch flag so the next call can compare against it.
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
				// Taps closer than 500 ms to the last record start or stop are ignored. This keeps
				// a double tap from starting and then immediately stopping a recording.
				if((now - mLastShutterTime < 500L))
				{
					return;
				}

				//2
				if(mRecordState == 5)
				{
					// Timestamp is updated before stopping so the debounce also covers the stop
					// tap.
					mLastShutterTime = System.currentTimeMillis();
					if(mRecordManager != null)
					{
						// State 7 is set before stopRecord() so any tap arriving meanwhile is
						// rejected above.
						mRecordState = 7;
						mRecordManager.stopRecord();
					}
					return;
				}

			}

			if(mIsThirdPartyVideo)
			{
				return;
			}

			if(doTakePicture)
			{
				//停止拍照
				mTouchCount = 0;
				stopTakePicture();
			}
			else
			{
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

					// Any ratio other than exactly 1 is counted as 4:3.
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
				// Buttons are disabled before the capture flag is set, so settings, album and
				// camera switch cannot start during a capture.
				mIsTouch = false;
				doTakePicture = true;
				//拍照模式下初始化计时显示
				if(isPatchMode)
				{
					// Patch mode ignores the timer so the test photo is taken immediately.
					mTimerCounts = 0;
				}
				else
				{
					mTimerCounts = mCurrentTimerMode;
				}

				if(mTimerCounts > 0)
				{
					initTimerWidget();
				}
				// The capture runs from the handler. stopTakePicture() removes this message if the
				// capture is cancelled before it runs.
				mPageHandler.sendEmptyMessage(11);// 拍照
			}
		}
		else
		{
			// Consumes the release of a long click without taking a picture.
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
		// Only starts from the idle state. State 10 is set here on the UI thread so repeated calls
		// do nothing.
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
					// The renderer state is changed on the GL thread, where the renderer runs.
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
	 * Removes a pending capture first, so a queued message 11 cannot fire after the stop.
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
		if(!doTakePicture && mOpenedFromPage != 3)
		{
			mCameraLayout.setButtonClickable(false);
			if(mCamera != null)
			{
				// Flash, brightness and the screen wake lock are reset before leaving for the
				// album, so they do not stay active.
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
					// Sends 0 as the filter id when no filter is selected.
					int id=0;
					if(mCurrentFilterRes != null)
					{
						id=mCurrentFilterRes.m_id;
					}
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
		mCurrentFlashMode = flashMode;
		if(mCamera != null)
		{
			// 设置闪光灯模式
			mCamera.setFlashMode(mCurrentFlashMode);
			// The flash choice is saved only when a camera exists. Otherwise only the field
			// changes.
			CameraConfig.getInstance().saveData("flashMode", switchFlash);
		}
	}

	@Override
	public void onClickSetting()
	{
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
				// The GIF page clears the face data while settings are open.
				StickersManager.getInstance().setFacesData(null);
			}
			openSettingDialog();
			TongJi2.AddCountByRes(getContext(), R.integer.拍照_设置);
		}
	}

	@Override
	public void onClickCameraSwitch()
	{
		if(mCamera != null)
		{
			//在拍摄照片时，禁止切换镜头
			if(doTakePicture)
			{
				return;
			}
			// The shutter is blocked from this point until the switch finishes.
			isSwitchCamera = true;

			mIsPauseDetect = true;


			// Patch mode may switch while the buttons are disabled, because the patch flow itself
			// calls this method.
			if(isPatchMode || mCameraLayout.isButtonClickable())
			{
				mCameraLayout.setButtonClickable(false);
				// The black mask hides the preview while the camera switches.
				if(mEmptyMask != null)
				{
					mEmptyMask.setVisibility(View.VISIBLE);
				}
				if(mCamera != null)
				{
					//切换到默认比例
					if(mOpenedFromPage == 0)
					{
						// The photo page resets to the default preview size. The GIF page uses its
						// GIF or video size.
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
					mCameraView.switchCamera();
					initAllWidgetState();
				}
				if(mFaceRectView != null)
				{
					mFaceRectView.clearAll();
				}
				if(mPageHandler != null)
				{
					mPageHandler.obtainMessage(10, mCameraViewWidth, mCameraViewHeight, null).sendToTarget();
				}
				// GIF页面切换镜头时在GL线程重置预览帧
				if(mOpenedFromPage == 3 && mCameraGLSurfaceView != null)
				{
					// The stale preview frame is cleared on the GL thread so the old camera's last
					// frame is not drawn after the switch.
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
		// Only a patch started from the button records the flag. Patching the other camera does
		// not.
		if(!patchOtherCamera)
		{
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
		// Falls back to 90 when the camera id is neither back nor front. In that case nothing is
		// read or written.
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

	/**
	 * Returns 0 for any camera id other than back or front.
	 */
	public int getPicturePatchDegree()
	{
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

	// 手动打补丁时临时记录的角度
	private int tempPreviewDegree;
	private int tempPictureDegree;

	/**
	 * 把手动打补丁保存到配置里面
	 */
	private void savePatchConfig()
	{
		// Writes the temporary angles only for the current camera. The other camera's saved patch
		// is left untouched.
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
		// Persists everything in one call, after both keys for the camera have been put.
		CameraConfig.getInstance().saveAllData();
	}

	private void showTailorMadeView(boolean anim)
	{
		TongJi2.AddCountByRes(getContext(), R.integer.拍照_美形定制);
		initTailorMade();
		mBeautySettingView.ShowAdjustArea(anim);
	}

	private void showTailorMadeTipsView()
	{
		initTailorMade();
		// Dims the top buttons while the guide is shown.
		mCameraTopControl.SetBtnAlpha(0.2f);
		mBeautySettingView.ShowGuide();
	}

	private void initTailorMade()
	{
		// The view is created once and reused. The dismiss target and patch state below are
		// refreshed on every call.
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

		// Hides the patch button while tailoring and tells the view to restore it after its
		// animation.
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

	private void showPatchDialog(final int type, Bitmap bitmap)
	{
		final PatchDialogV2 mDialog = new PatchDialogV2(getContext(), type);
		if(type == 0)
		{
			Window dialogWindow = mDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			lp.y = ShareData.PxToDpi_xhdpi(396);
			mDialog.getWindow().setAttributes(lp);
		}
		else if(type == 1)
		{
			// Type 1 uses its own bottom dialog and returns early, so mDialog, its listeners and
			// its show() are not used for this type.
			PatchViewDialog patchViewDialog = new PatchViewDialog(getContext());
			patchViewDialog.setCanceledOnTouchOutside(true);
			patchViewDialog.setCancelable(false);
			patchViewDialog.setOnClickListener(new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					if(which == 0)//确认
					{
						if(dialog != null)
						{
							dialog.dismiss();
						}
						mCameraTopControl.SetButtonClickable(true);
						savePatchConfig();
						Toast.makeText(mContext, R.string.camerapage_to_take_photo, Toast.LENGTH_SHORT).show();
						// Saving the patch fires the shutter directly. Because isPatchMode is set,
						// the timer is forced to 0 and the picture is taken at once.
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
			// Skips the shared listener setup and mDialog.show() below.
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
						int rotateDegree = mDialog.getRotate();
						int picturePatchDegree = getPicturePatchDegree();// 已存角度
						// Adds the new rotation to the angle already saved and wraps it into
						// 0–359. For example, a saved 270 plus a rotation of 180 gives 450 % 360 =
						// 90.
						int tempPictureDegree = (picturePatchDegree + rotateDegree) % 360;//保存的值，是存在相机配置文件中的值
						// The local variable shadows the field, so the field must be assigned
						// before savePatchConfig(), which reads the field and not the local.
						CameraPage.this.tempPictureDegree = tempPictureDegree;
						savePatchConfig();
						showPatchDialog(3, null);//显示完成
					}
				}
				else if(type == 3)//退出补丁模式
				{
					if(!isPageClose)
					{
						// Leaving patch mode restores the buttons and reopens the camera. This is
						// done only when the page is still open and the patch was started by the
						// button for the current camera.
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
				// Nothing happens on dismiss unless the dialog allows leaving patch mode. For type
				// 1 this is set once a preview angle has been chosen.
				if(mDialog.canQuitPatch())
				{
					if(CameraPage.this.patchOtherCamera && type == 3)//完成界面的返回
					{
						CameraPage.this.patchOtherCamera = false;
						// This uses mCamera without a null check, so it relies on the camera still
						// existing when the completion dialog closes. The patch flow restarts only
						// if a switch is still pending.
						if(mCurrentCameraId != mCamera.getNextCameraId())
						{
							onClickCameraSwitch();
							showPatchDialog(0, null);
						}
					}

					else if(mIsClickPatchBtn)//点击补丁
					{
						// The patch was entered from the patch button, so only patch mode is left
						// and face detection is re-evaluated. The page stays open.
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
		// The ratio background is used only on the photo page.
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

}
