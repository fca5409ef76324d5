package cn.garmevio.camera2;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import cn.garmevio.camera.CameraAllCallback;
import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera.CameraSound;
import cn.garmevio.camera.CameraUtils;
import cn.garmevio.camera.CameraWrapper;
import cn.garmevio.camera.CountDownView;
import cn.garmevio.camera.FocusRectView;
import cn.garmevio.camera.ICameraView;
import cn.garmevio.camera.ImageFile2;
import cn.garmevio.camera.site.CameraPageSite;
import cn.garmevio.camera2.tailorview.AdjustView;
import cn.garmevio.camera2.tailorview.TailorMadeViewV2;
import cn.garmevio.dynamicSticker.StickerMediaPlayer;
import cn.garmevio.dynamicSticker.StickerSoundManager;
import cn.garmevio.dynamicSticker.StickersManager;
import cn.garmevio.dynamicSticker.newSticker.CameraStickerUIV2;
import cn.garmevio.dynamicSticker.newSticker.StickerSelectedViewV2;
import cn.garmevio.dynamicSticker.newSticker.callback.CameraPageControlListener;
import cn.garmevio.filterBeautify.FilterBeautifyInfo;
import cn.garmevio.filterBeautify.FilterBeautifyProcessor;
import cn.garmevio.framework.IPage;
import cn.garmevio.gldraw.CameraRecordRenderer;
import cn.garmevio.image.PocoFace;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.ShareData;
import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;

public class CameraPage extends IPage implements CameraAllCallback, CameraControlListenerV2, View.OnTouchListener, View.OnLongClickListener, CameraRecordRenderer.OnCaptureFrameListener, StickerSelectedViewV2.OnShowLimitResViewListener, CameraPageControlListener, AdjustView.OnParamsListener, TailorMadeViewV2.OnTailorMadeStateListener
{
	private Context mContext;
	private CameraPageSite mPageSite;

	private int mOpenedFromPage;
	private int mCameraType;
	private int mCameraMode;

	private CameraLayoutV2 mCameraLayout;

	private ICameraView mCameraView;
	private CameraWrapper mCamera;

	private CameraSound mCameraSound;
	private CountDownView mCountDownView;
	private FocusRectView mFocusRectView;
	private boolean mTickSoundEnable;
	private boolean mIsPauseDetect; //是否使检测暂停
	private boolean mIsShowSettingView; //是否当前显示的是相机设置页面
	private boolean mIsFilterBeautifyProcess; //是否需要Native自动处理（需要滤镜美化或者镂空）
	private int[] mTailorParams; //镂空参数
	private float mCurrentRatio; //当前图片宽高比例
	private int mUpCutHeight; //对于3:4的比例，高度截断距离顶部的大小
	private int mCurrentTimerMode; //当前定时模式，0为不带定时
	private int mTimerCounts; //定时器当前数目
	private int mFilterBeautifyProcessMask; //滤镜、美化、镂空的混合标志位，FilterBeautifyProcessor中的常量
	private boolean touchCapture;//扳机拍照
	private FilterRes mCurrentFilterRes;
	private boolean isFront;
	private boolean isTailorMade;//是否需要镂空
	private boolean isQuickSettingTailorMade;//是否是通过快捷设置进入的镂空
	private boolean isTailorMadeSetting;//是否进入设置界面后是镂空
	private boolean isNeedFaceDetect;//是否需要人脸检测
	private boolean isPageClose;

	private boolean isPatchMode;
	private boolean doTakePicture;

	private PageHandler mPageHandler;

	private CameraStickerUIV2 mCameraStickerControl;

	private StickerSelectedViewV2 mStickerSelectedView;

	private StickerSoundManager mStickerSoundManager;
	private boolean mIsStickerSoundMute;
	private boolean mHasStickerSound; //是否存在声音资源

	/**
	 * Runs on the thread that owns mPageHandler, so camera, focus, face and timer callbacks touch
	 * the views in one place. Codes 11 and 7 re-post themselves or each other through this same
	 * handler.
	 */
	private class PageHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what) {
				case 1:
				case 2:
					isTailorMade = false;
					if(isQuickSettingTailorMade) {
					}
					showCameraPermissionHelper(true);
					break;
				case 3:
					Toast.makeText(getContext(), "打开预览失败..", Toast.LENGTH_LONG).show();
					break;
				case 4://打开相机回调
					if(mCameraView != null) {
						((View)mCameraView).setBackgroundColor(Color.TRANSPARENT);
					}
					if(isPatchMode) {
						mCameraLayout.setButtonClickable(false);
						onClickCameraPatch();
					}
					isNeedFaceDetection();//初始化人脸识别

					if(!isPatchMode) {
						if(TagMgr.CheckTag(getContext(), "camera_tailor_made_guide_flag")) {
							showTailorMadeTipsView();
						} else if(isTailorMadeSetting && mOpenedFromPage == 0) {
							TagMgr.SetTag(getContext(), "camera_tailor_made_flag");
							TagMgr.Save(getContext());
							showTailorMadeView(false);
						}

					}
					if(isFront) {
						TongJi2.AddCountByRes(getContext(), R.integer.拍照_前置镜头);
					} else {
						TongJi2.AddCountByRes(getContext(), R.integer.拍照_后置镜头);
					}
					break;
				case 6://聚焦成功
					if(!isPageClose) {
						if(mFocusRectView != null) {
							mFocusRectView.setFocusFinish();
						}
						// Keeps the finished focus rect on screen for 300 ms before code 7 clears
						// it. This is skipped once the page is closed.
						mPageHandler.sendEmptyMessageDelayed(7, 300);
					}
					break;
				case 7:
					if(mFocusRectView != null) {
						mFocusRectView.clearAll();
					}
					break;
				case 8:
					if(mCameraLayout != null) {
						// In patch mode the buttons stay unclickable.
						mCameraLayout.setButtonClickable(isPatchMode ? false : true);
					}
					break;
				case 9://拍照完成
					// The bitmap may be null if the bytes are null or cannot be decoded.
					// showPatchDialog gets it either way.
					if(!isPageClose && isPatchMode) {
						byte[] bitmapBt = (byte[])msg.obj;
						Bitmap bitmap = null;
						if(bitmapBt != null) {
							bitmap = BitmapFactory.decodeByteArray(bitmapBt, 0, bitmapBt.length);
						}
						showPatchDialog(2, bitmap);
					}
					break;
				// msg.obj is cleared after reading. While the settings view is shown or detection
				// is paused, the stickers get null face data even if faces were found.
				case 10://人脸检测结果回调
					Object o = null;
					if(!mIsShowSettingView && !mIsPauseDetect) {
						o = msg.obj;
					}
					msg.obj = null;
					if(o == null) {
						StickersManager.getInstance().setFacesData(null);
					} else {
						if(o instanceof PocoFace) {
							StickersManager.getInstance().setFaceData((PocoFace)o);
						} else if(o instanceof ArrayList) {
							StickersManager.getInstance().setFacesData((ArrayList)o);
						} else {
							StickersManager.getInstance().setFacesData(null);
						}

					}
					break;
				// Countdown loop: each pass either fires the shot when mTimerCounts is 0, or shows
				// the count, decrements it and re-posts itself after 1000 ms. A start value of 3
				// gives shots about 3 s later, with 3, 2 and 1 shown.
				case 11://定时器
					if(mCameraStickerControl != null) {
						mCameraStickerControl.setCountDownIntercept(true, mCurrentTimerMode > 0, touchCapture);
					}
					if(mCameraLayout != null) {
						mCameraLayout.setCameraFilterRecyclerViewCanTouch((mCurrentTimerMode <= 0));
					}
					if(mTimerCounts == 0) {
						mTimerCounts = 0;
						if(mCountDownView != null) {
							mCountDownView.setText("");
						}
						isNeedFaceDetect = false;
						// From page 3 the frame is grabbed from the renderer instead of asking the
						// camera for a picture.
						if (mOpenedFromPage == 3) {
							onCaptureAFrame();
						} else {
							if (mCamera != null) {
								// takeOnePicture2 is used whenever the result must go through the
								// native filter, beauty or tailor step.
								if(!mIsFilterBeautifyProcess) {
									mCamera.takeOnePicture();
								}else {
									mCamera.takeOnePicture2();
								}
							}
						}
						saveTailorMadeParams(true);
					} else {
						if(mCountDownView != null && mCurrentTimerMode > 0) {
							mCountDownView.setText(mTimerCounts + "");
						}
						// Tick sounds only play for timer modes above 1. With mode 2 the counts 3,
						// 2 and 1 play sounds 1, 1 and 2. With mode 3 or more they play sounds 1,
						// 2 and 3.
						if(mCurrentTimerMode > 1 && mTickSoundEnable && mCameraSound != null) {//播放计时的倒数声
							AudioControlUtils.pauseOtherMusic(getContext());
							if(mTimerCounts == 3) {
								mCameraSound.playSound(1, 11, true);
								mCameraSound.soundIsBusy = false;
							} else if(mTimerCounts == 2) {
								mCameraSound.playSound(mCurrentTimerMode > 2 ? 2 : 1, 11, true);
								mCameraSound.soundIsBusy = false;
							} else if(mTimerCounts == 1) {
								mCameraSound.playSound(mCurrentTimerMode > 2 ? 3 : 2, 11, true);
								mCameraSound.soundIsBusy = false;
							}
						}
						mTimerCounts--;
						mPageHandler.sendEmptyMessageDelayed(11, 1000);
					}
					break;
				// Cancels a capture: unlocks the sticker UI, the filter list and the buttons,
				// clears the countdown text and stops any tick sound.
				case 12:
					doTakePicture = false;
					if(mCameraStickerControl != null) {
						mCameraStickerControl.setCountDownIntercept(false, false, false);
					}
					if(mCameraLayout != null) {
						mCameraLayout.setCameraFilterRecyclerViewCanTouch(true);
					}
					if(mCountDownView != null) {
						mCountDownView.setText("");
					}
					if(mCameraLayout != null) {
						mCameraLayout.setButtonClickable(isPatchMode?false:true);
					}
					if (mCameraSound != null) {
						mCameraSound.stopSound();
					}
					break;
			}
		}
	}

	private class SaveImageThread implements Runnable
	{
		private byte[] mImgData;
		private int mDegree;

		// 构造函数
		public SaveImageThread(final byte[] data, final int degree)
		{
			mImgData = data;
			mDegree = degree;
		}

		@Override
		public void run()
		{
			// 裁切图片
			if(mCurrentRatio != 4f/3f) {
				mImgData = CameraUtils.rotateAndCropPicture2byteArr(mImgData, isFront, mDegree,
						mCurrentRatio, mUpCutHeight * 1f / (ShareData.getScreenW() * 4f / 3f),
						CameraConfig.getInstance().getInt("photoSize"),
						100);
			}

			ImageFile2 imgFile = new ImageFile2();
			try {
				// Cropped data already got mDegree and isFront, so it is stored with rotation 0
				// and flag 0. Uncropped 4:3 data hands both to ImageFile2.
				if(mCurrentRatio != 4f/3f) {
					imgFile.SetData(CameraPage.this.getContext(), mImgData, 0, 0, -1);
				}else {
					imgFile.SetData(mContext, mImgData, mDegree, isFront ? 1 : 0, -1);
				}

			} catch(Exception e) {
				e.printStackTrace();
			}

			if(mIsFilterBeautifyProcess) {
				processFilterBeautify(imgFile);
			} else {
				processOriginal(imgFile);
			}
		}

		/**
		 * 无需Native处理，直接发送
		 */
		private void processOriginal(ImageFile2 imageFile)
		{
			sendTakePicture(imageFile);
		}

		/**
		 * 需要根据flag调用native方法处理来自相机的bitmap
		 */
		private void processFilterBeautify(ImageFile2 imageFile)
		{
			if (imageFile != null) {
				try {
					if (mPageHandler != null) {
						// The wait dialog is shown on the handler thread. sendTakePicture always
						// hides it again.
						mPageHandler.post(new Runnable() {
							@Override
							public void run()
							{
								if (null!=mCameraLayout) {
									mCameraLayout.setWaitDialogShow(true);
								}
							}
						});
					}
					/* 开始此次滤镜美化处理 */
					boolean beauty = FilterBeautifyProcessor.HasBeauty(mFilterBeautifyProcessMask);
					boolean shape = FilterBeautifyProcessor.HasShape(mFilterBeautifyProcessMask);
					boolean filter = FilterBeautifyProcessor.HasFilter(mFilterBeautifyProcessMask);
					FilterBeautifyInfo filterBeautifyInfo = new FilterBeautifyInfo(mContext);
					filterBeautifyInfo.imgs = imageFile;
					filterBeautifyInfo.m_filter = filter;
					filterBeautifyInfo.m_shape = shape;
					filterBeautifyInfo.m_beauty = beauty;
					filterBeautifyInfo.m_blur = false;
					filterBeautifyInfo.m_dark = mCurrentFilterRes != null && mCurrentFilterRes.m_isHasvignette;
					filterBeautifyInfo.m_face_detected = true;
					// Without a filter resource the filter id is 0 and the alpha falls back to 80.
					filterBeautifyInfo.m_filter_uri = mCurrentFilterRes != null ? mCurrentFilterRes.m_id : 0;
					filterBeautifyInfo.m_filter_alpha = mCurrentFilterRes != null ? mCurrentFilterRes.m_filterAlpha : 80;
					filterBeautifyInfo.params = mTailorParams;

					filterBeautifyInfo.m_shape_size = 1;
					Bitmap filterBitmap = FilterBeautifyProcessor.ProcessFilterBeautify(mContext, filterBeautifyInfo);
					// On success the camera file is cleared and replaced by the processed bitmap,
					// stored unrotated. If the result is null, or anything is thrown, the
					// unprocessed imageFile is sent instead.
					if(null != filterBitmap && !filterBitmap.isRecycled()) {
						imageFile.ClearAll();
						mImgData = CameraUtils.bitmapToByteArray(filterBitmap, true);
						imageFile = new ImageFile2();
						imageFile.SetData(mContext, mImgData, 0, 0, -1);
					}
				} catch(Throwable e) {
					e.printStackTrace();
				}
				sendTakePicture(imageFile);
			}
		}

		private void sendTakePicture(ImageFile2 imageFile)
		{
			if (mPageHandler != null) {
				mPageHandler.post(new Runnable() {
					@Override
					public void run()
					{
						if (null!=mCameraLayout) {
							mCameraLayout.setWaitDialogShow(false);
						}
					}
				});
			}
			if (imageFile != null) {
				// Ratio 1 maps to 7, 16:9 to 5, and 4:3 or any other ratio to 4.
				int layout_mode = 4;
				if(mCurrentRatio == 1) {
					layout_mode = 7;
				} else if(mCurrentRatio == 4f/3f) {
					layout_mode = 4;
				} else if(mCurrentRatio == 16f/9f) {
					layout_mode = 5;
				}

				if(mCurrentFilterRes != null) {
					CameraConfig.getInstance().saveData("cameraFilterId", mCurrentFilterRes.m_id);
					if(mCurrentFilterRes.m_id == 0) {//原图
						TongJi2.AddCountByRes(getContext(), R.integer.拍照_滤镜原图);
					}
				}

				final HashMap<String, Object> params = new HashMap<>();
				// The color filter entries are only added for camera type 1.
				if(mCameraType == 1) {
					params.put("color_filter_res", mCurrentFilterRes);
					params.put("color_filter_id", mCurrentFilterRes != null ? mCurrentFilterRes.m_id : 0);
				}
				params.put("img_file", imageFile);
				params.put("camera_mode", mCameraMode);
				params.put("layout_mode", layout_mode);
				params.put("from_camera", true); //来自相机
				params.put("CAMERA_TAILOR_MADE_PARAMS", mTailorParams); //镂空参数
				if(mPageHandler != null) {
					// onTakePicture is posted so it runs on the handler thread, not the save
					// thread.
					mPageHandler.post(new Runnable() {
						@Override
						public void run()
						{
							if(mPageSite != null) {
								mPageSite.onTakePicture(getContext(), params);
							}
						}
					});
				}
			}

		}
	}

	private class MyStickerSoundListener extends StickerSoundManager.StickerSoundMPListener
	{
		@Override
		public void onPrepared(StickerMediaPlayer stickerMediaPlayer, MediaPlayer mediaPlayer)
		{
			super.onPrepared(stickerMediaPlayer, mediaPlayer);
		}

		@Override
		public void onPreparedBgmSound(StickerMediaPlayer stickerMediaPlayer, MediaPlayer mediaPlayer)
		{
			if(mStickerSoundManager != null) {
				mStickerSoundManager.startBgmSound();
				Log.d("bbb", "MyStickerSoundListener --> onPreparedBgmSound: ");
			}
		}

		@Override
		public void onVolumeChanged(int streamType, int streamVolume, boolean isMute)
		{
			// Stores the mute state. The sound toggle is enabled only when the current sticker has
			// a sound resource.
			boolean isEnable = mHasStickerSound;
			mIsStickerSoundMute = isMute;
			if(mStickerSelectedView != null) {
				mStickerSelectedView.setStickerSoundViewEnable(isEnable, true);
			}
		}
	}
}
