package cn.garmevio.camera2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.garmevio.camera.CameraAllCallback;
import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera.CameraSound;
import cn.garmevio.camera.CameraWrapper;
import cn.garmevio.camera.CountDownView;
import cn.garmevio.camera.FaceRectView;
import cn.garmevio.camera.ICameraView;
import cn.garmevio.dynamicSticker.StickersManager;
import cn.garmevio.dynamicSticker.newSticker.NewSurfaceView;
import cn.garmevio.dynamicSticker.newSticker.StickerSelectedViewV2;
import cn.garmevio.dynamicSticker.newSticker.callback.CameraPageControlListener;
import cn.garmevio.framework.IPage;
import cn.garmevio.gldraw.CameraGLSurfaceView;
import cn.garmevio.gldraw.CameraRecordRenderer;
import cn.garmevio.image.PocoDetector;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.MemoryTipDialog;
import cn.garmevio.video.MixRecord;
import cn.garmevio.video.OnRecordMixListener;
import cn.garmevio.video.RecordManager;
import cn.garmevio.video.encoder.MediaMuxerWrapper;
import java.util.ArrayList;
import java.util.Date;
import my.zaldeZo.R;

public class CameraPageAD75 extends IPage implements CameraAllCallback, CameraControlListenerV2, View.OnTouchListener, View.OnLongClickListener,
	CameraRecordRenderer.OnCaptureFrameListener, CameraPageControlListener, StickerSelectedViewV2.OnShowLimitResViewListener
{
	private int mTouchMode;
	private int mUpCutHeight;
	private float mCurrentRatio;

	private Context mContext;

	private CameraLayoutAD75 mCameraLayout;
	private CameraGLSurfaceView mCameraGLSurfaceView;
	private NewSurfaceView mPreviewView;
	private FaceRectView mFaceRectView; //临时人脸识别矩形框

	private TextView mEmptyMask;
	private CountDownView mCountDownView; //倒计时控件

	private CameraWrapper mCamera;
	private ICameraView mCameraView;//专门进行相机和预览的一些操作
	private CameraSound mCameraSound; //语音播放
	private RecordManager mRecordManager;
	private DetectThread mDetectThread; //人脸跟踪线程

	private int mOpenedFromPage; //来由

	//--------------------拍照----------------------//
	private boolean isNeedFaceDetect;
	private boolean isFront;

	private Camera.Size mCurrentPreviewSize;
	private int mCameraViewWidth, mCameraViewHeight;
	private float mFocusRatio; //对焦的时候使用
	private float mFilterRatio; //美颜滤镜大小(mCurrentRatio)
	private boolean doTakePicture;
	private int frameCount;
	//--------------------拍照----------------------//

	//------------------动态贴纸---------------------//
	private boolean isFirstInit;
	private boolean isPatchMode;
	private boolean isSwitchCamera;
	private boolean mIsFilterBeautifyProcess;
	//------------------切换模式时需要替换的资源id-----------------//
	private int mStickerId;

	//--------------------录制----------------------//
	private int mVideoWidth;
	private int mVideoHeight;
	private int mRecordState;

	private int					mRecordingPlayBgMusicCount; //记录正在录制过程中播放背景音乐的次数
	private MixRecord.MixInfo  	mMixInfo; //记录音乐开始播放的时间戳信息
	private boolean 			mIsRecording;
	//--------------------录制----------------------//
	private boolean 			mRecordVideoEnable;

	private boolean        mIsGifMode;
	private int            mGifPreviewWidth;
	private int            mGifPreviewHeight;

	//------------------人脸检测------------------//
	private boolean 			mCanSetRendererParams;
	private boolean         	mIsPauseDetect;
	private int                 mFaceRotateDegree; //图片逆时针旋转角度
	private DetectThread.DetectCallback mDetectCallback;
	//------------------人脸检测------------------//

	private boolean pauseFaceDetect;

	/**
	 * 计时器控件和图片拍摄
	 */
	private int mCameraMode;
	private int picturePatchDegree;
	private AppUpdateTips mAppUpdateTips; //版本更新弹出框

	private boolean mIsPlayingMusic;

	private PageHandler mPageHandler;

	@Override
	public void onPreviewFrame(final byte[] data, Camera camera)
	{
		// The first frame after the flag is cleared sends message 4 exactly once.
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

		// A camera or mode switch sets this flag. Clearing the size and the focus ratio makes the
		// new preview recompute both from its own frames.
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
			mCurrentPreviewSize = (Camera.Size) mCamera.getPreviewDataLenghts().get(sizeType);

			// If the pixel count is not in the map, fall back to the preview size in the camera
			// parameters.
			if(mCurrentPreviewSize == null)
			{
				Camera.Size screenRatioSize = mCamera.getCameraParameters().getPreviewSize();
				mCurrentPreviewSize = screenRatioSize;
			}
		}

		// Normalize to landscape so that width is the longer side. For example, 720x1280 becomes
		// 1280x720.
		final int previewWidth = (mCurrentPreviewSize.width >= mCurrentPreviewSize.height ?
			mCurrentPreviewSize.width : mCurrentPreviewSize.height);

		final int previewHeight = (mCurrentPreviewSize.width >= mCurrentPreviewSize.height ?
			mCurrentPreviewSize.height : mCurrentPreviewSize.width);

		if(mCameraViewWidth == 0 || mCameraViewHeight == 0)
		{
			mCameraViewWidth = ShareData.getScreenW();
			// The view height follows the preview aspect. For example, 1080 * 1280 / 720 gives
			// 1920.
			mCameraViewHeight = (int) (mCameraViewWidth * (previewWidth * 1.0f / previewHeight));
		}

		//计算出拍摄的时候需要传递的宽高比
		if(mFocusRatio <= 0)
		{
			// This is recomputed whenever it is reset to 0. For example, 1280 / 1920 gives about
			// 0.667.
			mFocusRatio = previewWidth * 1.0f / mCameraViewHeight;
		}

		// The mask is hidden once five frames have been counted since the last switch. The hide is
		// posted, so it may be posted more than once before it runs. Repeat runs only set the same
		// state again.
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
			if(mFaceRectView != null)
			{
				mFaceRectView.clearAll();
			}
		}
		else if(mFaceRectView != null && mCameraMode != 6)
		{
			mFaceRectView.clearAll();
		}
		else if(mCameraSound != null && mCameraSound.playId != 1)
		{
			// Adding 360 keeps the result non-negative. For example, a patch degree of 90 gives 0
			// and a patch degree of 0 gives 270.
			int degree = (picturePatchDegree - 90 + 360) % 360; //图片逆时针旋转角度
			int faceDegree; //需要人脸做顺时针旋转的角度(以90度为单位)
			if(isFront)
			{
				// Front camera: 0 gives 3 and 270 gives 0. The result is counted in quarter turns.
				faceDegree = (360 - (degree + 90) % 360) % 360 / 90;
			}
			else
			{
				// Back camera: 0 gives 1 and 270 gives 2 quarter turns.
				faceDegree = (90 - degree + 360) % 360 / 90;
			}

			// Page 3 clears the face rectangle and leaves the rotate degree unchanged.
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
				// Page 3 uses detect type 1, and its tracker mode is 2 in GIF mode, otherwise 1.
				// Other pages use 0 for both.
				mDetectThread.setDetectType(mOpenedFromPage == 3 ? 1 : 0);
				mDetectThread.startDetect();
				mDetectThread.resetTrackerData(mOpenedFromPage == 3 ? (mIsGifMode ? 2 : 1) : 0,
					previewWidth, previewHeight);
				mDetectThread.pushData(mContext, isFront, data, previewWidth, previewHeight, faceDegree, mCameraViewWidth, mCameraViewHeight);
			}
		}
	}

	/**
	 * Auto capture after a face is detected. It is skipped while a picture is in progress. The
	 * buttons are locked and the shot fires 3200 ms later.
	 */
	private void takePictureAfterFaceDetectSuccess()
	{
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
				mCameraSound.soundPlayDelay = 10000;
				mCameraSound.playSound(0, 1);
			}

			if(mPageHandler != null)
			{
				mPageHandler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						// The camera is checked when the delayed task runs, not when it was
						// posted.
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
		if(mCountDownView == null)
		{
			mCountDownView = new CountDownView(getContext());

			RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(ShareData.getRealPixel_720P(148),
				ShareData.getRealPixel_720P(148));
			rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// Centers the countdown vertically in a 4:3 area as wide as the screen. For example, a
			// width of 1080 gives (1440 - size) / 2.
			rParams.topMargin = (int) ((ShareData.getScreenW() * 4f / 3f - ShareData.getRealPixel_720P(148)) / 2f);

			mCameraLayout.addView(mCountDownView, rParams);
		}
	}

	private OnRecordMixListener initOnRecordMixListener()
	{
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
					// Music already playing at start is counted. Otherwise the audio timestamps
					// from an earlier recording are cleared.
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
				// Video end data is kept only for a normal start that produced an output path.
				if(normalStart && mMixInfo != null && outputPath != null)
				{
					mMixInfo.video_end_time_millis = endTimeMillis;
					mMixInfo.video_duration = duration;
				}

				// A failed start with no output discards all collected audio timestamps.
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
					// Each audio start appends one entry, and each audio end appends one entry to
					// the end list.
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

	/**
	 * The record state is reset at once, while prepare runs after the delay. Prepare failures are
	 * only printed.
	 */
	private void prepareRecord(int delay)
	{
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

	/**
	 * Returns false and shows the tip dialog when recording is disabled. The callback may be null.
	 */
	private boolean checkCanRecordVideo(MemoryTipDialog.OnDialogClick callback)
	{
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
	 * Toggles between page mode 0 and page mode 3. Returns true only when the camera was
	 * reconfigured. It is blocked while a picture is being taken, and while page 3 has a record
	 * state other than 0.
	 */
	@Override
	public boolean onChangePageMode()
	{
		boolean isNeedReset = false;
		if(!mRecordVideoEnable && mOpenedFromPage == 0)
		{
			//判断是否支持录制视频
			checkCanRecordVideo(null);
		}
		else if(!doTakePicture && !(mOpenedFromPage == 3 && mRecordState != 0))
		{
			isNeedReset = true;
			// The face SDK validity is checked against the current date. When it is invalid, the
			// mode is not switched and the update tip is shown instead. The dialog is created once
			// and reused.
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
				// Detection stays paused during the switch. Both exits below unpause it.
				mIsPauseDetect = true;
				if(mOpenedFromPage == 0)
				{
					mOpenedFromPage = 3;
					mStickerId = -2;
					TongJi2.AddCountByRes(getContext(), R.integer.拍照_切换到动态贴纸);
				}
				else
				{
					mOpenedFromPage = 0;
					TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_返回美颜拍照);
				}

				initViewStateByParams();

				if(mCameraLayout != null)
				{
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

					// Page 3 always ends in GIF mode with filter ratio 1 here. So the camera setup
					// below always takes the GIF branch, whatever ratio the layout was given.
					if(mOpenedFromPage == 3)
					{
						mIsGifMode = true;
						mFilterRatio = 1.0f;
					}
				}

				isSwitchCamera = true;
				// When neither condition holds, nothing is reconfigured and the method returns
				// false.
				if(isPatchMode || mCameraLayout.isButtonClickable())
				{
					mCameraLayout.setButtonClickable(false);
					if(mEmptyMask != null)
					{
						mEmptyMask.setVisibility(View.VISIBLE);
					}
					// Clear the face data so stickers do not draw faces from the previous preview.
					StickersManager.getInstance().setFacesData(null);
					StickersManager.getInstance().setFaceData(null);
					if(mCamera != null)
					{
						if(mOpenedFromPage == 0)
						{
							mCameraViewWidth = ShareData.getScreenW();
							// For example, a screen width of 1080 gives a height of 1440 (4:3).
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
						// The camera is reopened after the sizes are set so that they take effect.
						// The orientation is then applied to the reopened camera.
						mCamera.reopenCamera();
						int degree = getPreviewPatchDegree();
						mCamera.setPreviewOrientation(degree);
						if(mCameraView != null)
						{
							mCameraView.setPreviewDegree(degree);
						}
					}

					// Forces the focus ratio to be recomputed from the next preview frame.
					mFocusRatio = 0f;

					if(mCameraGLSurfaceView != null)
					{
						// Renderer calls are queued to run on the GL thread.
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
					mIsPauseDetect = false;
					isNeedReset = false;
				}
			}
		}
		return isNeedReset;
	}

}
