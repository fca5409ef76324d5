package cn.garmevio.camera2;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import cn.garmevio.camera.CameraAllCallback;
import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera.CameraSound;
import cn.garmevio.camera.CameraWrapper;
import cn.garmevio.camera.FaceRectView;
import cn.garmevio.camera.ICameraView;
import cn.garmevio.camera.site.CameraPageSite;
import cn.garmevio.camera2.tailorview.AdjustView;
import cn.garmevio.camera2.tailorview.TailorMadeViewV2;
import cn.garmevio.dynamicSticker.newSticker.CameraStickerUIV2;
import cn.garmevio.dynamicSticker.newSticker.StickerSelectedViewV2;
import cn.garmevio.dynamicSticker.newSticker.callback.CameraPageControlListener;
import cn.garmevio.framework.IPage;
import cn.garmevio.gldraw.CameraGLSurfaceView;
import cn.garmevio.gldraw.CameraRecordRenderer;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.FileUtil;
import cn.garmevio.utils.PermissionHelper;
import cn.garmevio.video.FileUtils;
import cn.garmevio.video.OnRecordListener;
import cn.garmevio.video.RecordManager;
import cn.garmevio.video.encoder.MediaMuxerWrapper;
import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;

@SuppressWarnings("deprecation")
public class CameraPage extends IPage implements CameraAllCallback, CameraControlListenerV2, View.OnTouchListener, View.OnLongClickListener, CameraRecordRenderer.OnCaptureFrameListener, StickerSelectedViewV2.OnShowLimitResViewListener, CameraPageControlListener, AdjustView.OnParamsListener, TailorMadeViewV2.OnTailorMadeStateListener
{

	private CameraLayoutV2 mCameraLayout;
	private CameraWrapper mCamera;
	private int mCameraMode;

	private CameraGLSurfaceView mCameraGLSurfaceView;
	private CameraRecordRenderer mCameraRecordRenderer;
	private CameraStickerUIV2 mCameraStickerControl;
	private StickerSelectedViewV2 mStickerSelectedView;

	private CameraTopControlV3 mCameraTopControl;
	private CameraBottomControlV2 mCameraBottomControl;

	private PageHandler mPageHandler;
	private boolean isFirstInit;
	private boolean mCanSetRendererParams;
	private CameraPageSite mPageSite;
	private ICameraView mCameraView;

	private CameraSound mCameraSound;

	private boolean isFront;


	private boolean mIsFilterBeautifyProcess;
	private Context mContext;
	//EXTRA
	private int mOpenedFromPage;
	private int mCameraViewWidth;
	private int mCameraViewHeight;

	private Camera.Size mCurrentPreviewSize;
	private boolean isNeedFaceDetect;

	//人脸检测
	private DetectThread mDetectThread;
	private DetectThread.DetectCallback mDetectCallback;
	private FaceRectView mFaceRectView;
	private int mFaceRotateDegree;
	private boolean mIsPauseDetect;
	private boolean pauseFaceDetect;

	//重新对焦
	private float mFocusRatio;

	//AutoTakePicture
	private boolean doTakePicture;
	private boolean isSwitchCamera;

	private boolean mSaveDownloadState;
	private int frameCount;

	private TextView mEmptyMask;


	private boolean isPatchMode;
	private int picturePatchDegree;


	private Bitmap mVideoBG;
	private FilterRes mCurrentFilterRes;
	private int mStickerTongJiId;

///////////////////////////////////////////////////////////////////视频

	private boolean mRecordVideoEnable;
	private RecordManager mRecordManager;

	private boolean mIsGifMode;
	private int mStickerId;

	private int mVideoWidth;
	private int mVideoHeight;
	private int mGifWidth;
	private int mGifHeight;

	private int mGifVideoWidth;
	private int mGifVideoHeight;

	private int mGifTopPaddingHeight;

	private ArrayList<Bitmap> mGifFrameList;

	private int mRecordState;

	private boolean mIsStickerPreviewBack;

//video
	private boolean mIsThirdPartyVideo;
	private Uri mVideoExtraUri;
	private boolean mAudioEnable;
	private boolean mCanCaptureFrameAfterPrepare;

	@Override
	public void onShutter()
	{

	}

////////////////////////////////////////////////////////////初始化配置

	private void initMyRecord()
	{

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
					// The query may throw; that is treated as denied, and recording goes on
					// without audio after the toast.
					mAudioEnable = PermissionHelper.queryAudioRecordPermission();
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

				// Third-party calls write to the given Uri, or to the system video folder when
				// none is given.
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

				// GIF recording uses type 1 at the GIF video size with audio always off.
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

					public void onPrepare(final MediaMuxerWrapper muxerWrapper)
					{

						if (mCameraGLSurfaceView != null)
						{
							// Renderer calls are queued on the GL thread, and each re-checks the
							// renderer because it may be gone by the time the event runs.
							mCameraGLSurfaceView.queueEvent(new Runnable()
							{
								public void run()
								{

									if (mCameraRecordRenderer != null)
									{

										mCameraRecordRenderer.setMediaMuxerWrapper(muxerWrapper);

										// The state is set to 0 before 1, so the renderer always
										// goes through 0 even if it already held 1.
										mCameraRecordRenderer.setRecordState(0);
										mCameraRecordRenderer.setRecordState(1);

									}

								}
							});
						}

						// A pending one-frame capture swaps this recording for a still: the
						// renderer goes back to state 0 and a frame is captured on the handler.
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

					public void onStop(final boolean isValid, final long totalDuration, final String mp4Path)
					{

						if (isValid)
						{

							// A valid stop with no file only ends the renderer's recording; no
							// page is opened.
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

									mSaveDownloadState = true;

									AudioControlUtils.setCanResumeMusic(false);

									if (mCurrentFilterRes != null)
									{

										// The filter in use is saved so it can be restored later.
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
											// The statistics id is added, as a string, only when
											// it is positive.
											params.put("res_tj_id", "" + mStickerTongJiId);
										}

										mPageSite.openGifEditPage(getContext(), params);

									}
									else
									{

										int delayMills = 0;

										// With no background bitmap yet, wait 100 ms and then read
										// a thumbnail from the recorded file.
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

													// These sticker ids open their own preview pages;
													// every other id uses the default page.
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

							// A rejected recording resets progress, the shutter mode and the top
							// and bottom controls to their pre-recording state.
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

								mCanCaptureFrameAfterPrepare = true;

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

									// Runs 50 ms after the renderer's reset to state 0 has been
									// queued, and clears the record state before capturing.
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

								// Otherwise the manager is prepared again after 100 ms so the next
								// recording can start.
								prepareRecord(100);

							}
						}
					}

				});

				// The first prepare runs with no delay.
				prepareRecord(0);

			}

		}

	}

	private void prepareRecord(int delayMills)
	{

		// The record state is cleared at once, before the delayed prepare runs.
		mRecordState = 0;

		// mPageHandler must be set before this is called; prepare errors are only logged and leave
		// the manager unprepared.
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

		// Sends message 4 only once, on the first preview frame.
		if (!isFirstInit)
		{
			isFirstInit = true;
			mPageHandler.sendEmptyMessage(4);
		}

		// One-shot flag: renderer params are requested on the next frame only.
		if (mCanSetRendererParams)
		{

			mCanSetRendererParams = false;
			requestRendererParams(false);

		}

		// After a camera switch the cached preview size, focus ratio, frame count and tracker are
		// reset, so the checks below recompute them from the new camera's frames.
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

		if (mCurrentPreviewSize == null)
		{
			// A 4:2:0 preview frame holds 1.5 bytes per pixel, so this is the pixel count, e.g.
			// 1280x720 gives 1382400 bytes and 921600 pixels; if it has no entry in the map, the
			// configured preview size is used.
			int pictureSize = (int) (data.length / 1.5f);
			mCurrentPreviewSize = (Camera.Size) mCamera.getPreviewDataLenghts().get(pictureSize);
			if (mCurrentPreviewSize == null)
			{
				mCurrentPreviewSize = mCamera.getCameraParameters().getPreviewSize();
			}
		}
		// Both sides are ordered long then short, so the code below works the same whatever
		// orientation the camera reports.
		int previewSizeWidth = mCurrentPreviewSize.width > mCurrentPreviewSize.height ? mCurrentPreviewSize.width : mCurrentPreviewSize.height;
		int previewSizeHeight = mCurrentPreviewSize.width > mCurrentPreviewSize.height ? mCurrentPreviewSize.height : mCurrentPreviewSize.width;
		if (mCameraViewWidth == 0 || mCameraViewHeight == 0)
		{
			mCameraViewWidth = ShareData.getScreenW();
			// The view is as wide as the screen and takes the preview's aspect ratio, e.g. 1080
			// wide with 1280x720 gives 1080 * 1.777 = 1920 high.
			mCameraViewHeight = (int) (mCameraViewWidth * (previewSizeWidth * 1f / previewSizeHeight));
		}
		if (mFocusRatio <= 0f)
		{
			// Computed only when unset or reset by a camera switch, e.g. 1280 / 1920 = 0.667.
			mFocusRatio = previewSizeWidth * 1f / mCameraViewHeight;
		}
		if (mEmptyMask != null && mEmptyMask.getVisibility() != View.GONE)
		{
			// The mask is hidden once 5 frames have arrived, and the view change is posted to the
			// page handler rather than made here.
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
				// Detection runs only when there is no face view or the mode is 6, and then only
				// with a sound object whose playId is not 1; otherwise the face view is just
				// cleared.
				if (mFaceRectView != null && mCameraMode != 6)
				{
					mFaceRectView.clearAll();
				}
				else
				{
					if (mCameraSound == null || mCameraSound.playId == 1)
					{

					}
					else
					{
						int pictureRotate = picturePatchDegree;
						// Shifts the angle back a quarter turn and keeps it in 0..359 for inputs
						// from -270 up, e.g. 90 gives 0 and 0 gives 270.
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

						if (mDetectThread == null)
						{
							mDetectThread = new DetectThread();
							mDetectThread.setDetectCallback(mDetectCallback);
						}
						if (mDetectThread != null)
						{
							mDetectThread.setDetectType(mOpenedFromPage == 3 ? 1 : 0);
							mDetectThread.startDetect();
							// Tracker mode is 1 or 2 (2 in GIF mode) when opened from page 3, else
							// 0, and it uses the landscape-ordered preview size.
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

		if (!doTakePicture)
		{

			if (mCameraLayout != null)
			{
				// Buttons stay disabled from here until the picture is taken.
				mCameraLayout.setButtonClickable(false);
			}
			TongJi2.AddCountByRes(getContext(), R.integer.拍照_语音导航_自动拍);
			if (mCameraSound != null)
			{
				// The sound delay is set to 10 s, and the picture is taken 3200 ms after the sound
				// starts.
				mCameraSound.soundPlayDelay = 10 * 1000;
				mCameraSound.playSound(0, 1);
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
							// takeOnePicture2 is used while the filter-beautify flag is set.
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

//------------------------------------------------------------------end of 初始化人脸检测

}
