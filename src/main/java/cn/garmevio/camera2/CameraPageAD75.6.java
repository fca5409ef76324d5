package cn.garmevio.camera2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.view.View;
import android.widget.Toast;
import cn.garmevio.camera.CameraAllCallback;
import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera.site.CameraPageSiteAD75;
import cn.garmevio.dynamicSticker.StickersManager;
import cn.garmevio.dynamicSticker.newSticker.StickerSelectedViewV2;
import cn.garmevio.dynamicSticker.newSticker.callback.CameraPageControlListener;
import cn.garmevio.framework.IPage;
import cn.garmevio.gldraw.CameraGLSurfaceView;
import cn.garmevio.gldraw.CameraRecordRenderer;
import cn.garmevio.glfilter.sticker.OnDrawStickerResListener;
import cn.garmevio.imagecore.ImageUtils;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.utils.FileUtil;
import cn.garmevio.video.MixRecord;
import cn.garmevio.video.OnRecordListener;
import cn.garmevio.video.RecordManager;
import cn.garmevio.video.encoder.MediaMuxerWrapper;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import my.zaldeZo.R;

public class CameraPageAD75 extends IPage implements CameraAllCallback, CameraControlListenerV2, View.OnTouchListener, View.OnLongClickListener, CameraRecordRenderer.OnCaptureFrameListener, CameraPageControlListener, StickerSelectedViewV2.OnShowLimitResViewListener
{
	private int mCameraMode;  // 界面拍摄状态模式
	private boolean mIsGifMode;
	private boolean isFront;
	private boolean isNeedFaceDetect;
	private long mLastShutterTime;

	private MsgToast mMsgToast;
	private boolean mIsStickerPreviewBack;  // 是否从视频预览页返回的
	private OnDrawStickerResListener mOnDrawStickerResListener;
	private boolean mIsPlayingMusic;

	private CameraTopControlV2 mCameraTopControl;
	private CameraGLSurfaceView mCameraGLSurfaceView;

	private CameraLayoutAD75 mCameraLayout;  // 界面主布局

	private CameraRecordRenderer mCameraRecordRenderer;
	private CameraBottomUI mCameraBottomUI;  //底部ui

	private Bitmap mVideoBG;  // 录制视频的缩略图
	private boolean mCanCaptureFrameAfterPrepare;

	private RecordManager mRecordManager;  // 录制管理类，管理了混音与视频的录制操作
	private int mGifVideoWidth;
	private int mGifVideoHeight;
	private int mVideoWidth;  // 视频宽
	private int mVideoHeight;  // 视频高
	private int mRecordingPlayBgMusicCount;
	private MixRecord.MixInfo mMixInfo; // 混音数据

	private int mCameraViewHeight;
	private int picturePatchDegree;

	private FilterRes mCurrentFilterRes;
	private int mStickerId; // 当前选中贴纸的id
	private int mStickerTongJiId;  // 当前选中贴纸的统计id
	private int mRecordState;
	private boolean mIsRecording;  // 是否正在录制视频

	private boolean mAudioEnable;  // 音频录制权限
	private boolean mRecordVideoEnable;  // 是否可录制视频
	private boolean mSaveDownloadState;
	private PageHandler mPageHandler;

	private CameraPageSiteAD75 mPageSite;

	private Context mContext;

	private void initOnDrawActionResListener() {
		mIsPlayingMusic = false;
		if (mOnDrawStickerResListener == null) {
			mOnDrawStickerResListener = new OnDrawStickerResListener() {
				private boolean isPlaying;

				@Override
				public void onPlayActionMusic(String url) {
				}

				@Override
				public void onPlayActionAnimMusic(String action, int flag) {
					if (flag == 0) stopActionMusic();
					else {
						if (mRecordManager == null) return;
						if (isPlaying) {
							isPlaying = false;
						}

						if (!isPlaying && !mRecordManager.isPlayingMusic()) {
							// While recording, background music starts at most once per count.
							// Outside recording it may start every time.
							if (!mIsRecording || mRecordingPlayBgMusicCount <= 0) {
								if (mIsRecording && mRecordingPlayBgMusicCount <= 0) {
									mRecordingPlayBgMusicCount++;
								}
								if (mPageHandler != null) {
									// The music start is posted to the page handler, and the toast
									// is cancelled first.
									mPageHandler.post(new Runnable() {
										@Override
										public void run() {
											if (mMsgToast != null) {
												mMsgToast.cancelToast();
											}
											mIsPlayingMusic = true;
											if (mRecordManager != null) {
												mRecordManager.startBgMusic();
											}
										}
									});
									// 10 秒后发送停止音乐的消息
									mPageHandler.removeMessages(14);
									mPageHandler.sendEmptyMessageDelayed(14, 10000);
								}
							}
						}
					}
				}

				private void stopActionMusic() {
					if (isPlaying) {
						if (mRecordManager != null) {
							mRecordManager.stopBgMusic();
							mIsPlayingMusic = false;
						}
					}
					isPlaying = false;
				}

				@Override
				public void onPlayAnimMusic(final int animId) {
				}

				@Override
				public int getPlayState(int soundResId) {
					int isPlaying = 0;
					// Only sound id 3 is reported. Any other id, or a missing record manager,
					// returns 0.
					if (soundResId == 3) {
						if (mRecordManager != null) {
							if (mRecordManager.isPlayingMusic()) {
								isPlaying = 1;
							} else {
								isPlaying = 0;
							}
						}
					}
					return isPlaying;
				}

				@Override
				public void onAnimTrigger(int soundRsId) {
				}

				@Override
				public void onAnimStateChange(int state) {
				}
			};
		}
	}

	@Override
	public void onShutterClick() {
		onClickShutter();
	}

	@Override
	public void onShutterLongPress(int mode) {
		// A long press starts recording only from state 0, so it cannot restart a recording that
		// is already running.
		if (mRecordState == 0) {
			onClickRecordVideo();
		}
	}

	@Override
	public void onShutterLongPressUp() {
		// Presses closer than 500 ms to the last handled one are ignored. The state becomes 7
		// before stopRecord is called.
		if (System.currentTimeMillis() - mLastShutterTime >= 500 && mRecordState == 5) {  // 如果是正在录制，停止录制
			mLastShutterTime = System.currentTimeMillis();
			if (mRecordManager != null) {
				mRecordState = 7;
				mRecordManager.stopRecord();
			}
		}
	}

	@Override
	public void onBackBtnClick() {
		StickersManager.getInstance().setMode(false);
		StickersManager.getInstance().setFrameTopPadding(0);
		mIsStickerPreviewBack = false;
		mIsGifMode = false;
		if (mRecordManager != null) {
			mRecordManager.stopBgMusic();
		}
		onChangePageMode();
	}

	@Override
	public void onPageClose() {
		onClickPageClose();
	}

	@Override
	public void onPageUserLogin() {
		onUserLogin();
	}


	@Override
	public void onCancelCountDown() {
	}

	private int getPictureDegree() {
		int degree = picturePatchDegree;  // 手机方向角度
		int patchDegree = getPicturePatchDegree();  // 拍摄摄像头方向
		if (isFront) {
			// The front camera is mirrored, so the device angle is reversed first. For example, 90
			// becomes 270, and with a patch of 90 the result is (270 - 90 + 360) % 360 = 180. On
			// the back camera, 90 plus a patch of 90 gives 180.
			degree = (360 - degree) % 360;
			if (patchDegree != 0) degree = (degree - patchDegree + 360) % 360;
		} else if (patchDegree != 0) degree = (degree + patchDegree) % 360;

		return degree;
	}


	/**
	 * 将byte数组类型的图片 按指定的角度旋转、水平翻转、切割的方法
	 *
	 * @param flipHorizontal 是否水平翻转
	 * @param degree         旋转角度
	 * @param mRealRatio     目标图片的长宽比
	 * @param mCropWidth     切割的起始偏移（相对于预览高度）
	 * @param sampleSize     解码后图片最长边的最大尺寸
	 */
	private byte[] rotateAndCropPicture(byte[] data, boolean flipHorizontal, int degree, float mRealRatio, int mCropWidth, int sampleSize) {
		final float mem_percent = 0.25f;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// This first pass reads only the image size, so no pixels are allocated before the sample
		// size is chosen.
		opt.inJustDecodeBounds = true;
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		BitmapFactory.decodeByteArray(data, 0, data.length, opt);
		opt.inJustDecodeBounds = false;
		int bigOne = opt.outWidth > opt.outHeight ? opt.outWidth : opt.outHeight;
		float ratio = opt.outHeight * 1.0f / opt.outWidth;
		if (ratio < 1) ratio = 1 / ratio;
		if (mRealRatio > ratio) {
			bigOne = opt.outWidth > opt.outHeight ? opt.outWidth : opt.outHeight;
			int size = bigOne / sampleSize;
			if (size <= 0) size = 1;
			int srcW = opt.outWidth / size;
			int srcH = opt.outHeight / size;
			int mem = srcW * srcH * 4;
			if (mem > Runtime.getRuntime().maxMemory() * mem_percent) {
				bigOne = opt.outWidth > opt.outHeight ? opt.outWidth : opt.outHeight;
			}
		}
		if (bigOne > sampleSize) {
			// The sample size uses integer division. A 4000 px long side with sampleSize 1920
			// gives 2, and an image already within sampleSize keeps 1.
			opt.inSampleSize = bigOne / sampleSize;
		}
		if (opt.inSampleSize < 1) opt.inSampleSize = 1;
		byte[] res = null;

		// Returns null when decoding or rotation fails. The caller must handle a null result.
		Bitmap bitmap = ImageUtils.DecodeJpg(data, opt.inSampleSize);
		if (bitmap != null && !bitmap.isRecycled()) {
			//图片要旋转（含镜像）
			Matrix matrix = new Matrix();
			matrix.postRotate(degree);
			if (flipHorizontal) matrix.postScale(-1, 1);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			if (bitmap == null || bitmap.isRecycled()) return null;

			//图片要剪切
			float realRatio = 1;
			int cropX = 0;
			int cropY = 0;
			int cropW = bitmap.getWidth();
			int cropH = bitmap.getHeight();
			// The crop start is given as a share of the preview height. For example, mCropWidth
			// 200 over a view height of 1600 gives 0.125, so a 3000 px tall photo starts its crop
			// at y 375. If mCameraViewHeight is 0 the float division does not throw; the huge or
			// NaN offset is reset to 0 by the bounds checks below.
			float realOffsetY = (mCropWidth * 1.0f) / mCameraViewHeight;
			if (cropH > cropW) {
				realRatio = cropH * 1.0f / cropW;
				cropY = (int) (cropH * realOffsetY);
				// The crop length follows the target ratio. For example, a width of 2250 with
				// mRealRatio 4/3 keeps a height of 3000. A square bitmap skips both branches, so
				// realRatio stays 1.
				cropH = (int) (cropW * mRealRatio);
			} else if (cropH < cropW) {
				realRatio = cropW * 1.0f / cropH;
				cropX = (int) (cropW * realOffsetY);
				cropW = (int) (cropH * mRealRatio);
			}
			//图片若为预览大小，不剪切
			if (realRatio == mRealRatio) {
				res = ImageUtils.JpgEncode(bitmap, 100);
			} else {
				//图片若为放大，修正位置
				if (cropX > bitmap.getWidth()) {
					cropX = 0;
				}
				if (cropY > bitmap.getHeight()) {
					cropY = 0;
				}

				// Keep the rectangle inside the bitmap, because Bitmap.createBitmap throws
				// IllegalArgumentException when the region exceeds its bounds.
				if ((cropX + cropW) > bitmap.getWidth()) {
					cropW = bitmap.getWidth() - cropX;
				}
				if ((cropY + cropH) > bitmap.getHeight()) {
					cropH = bitmap.getHeight() - cropY;
				}
				Bitmap tmp = Bitmap.createBitmap(bitmap, cropX, cropY, cropW, cropH);
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
				if (tmp != null && !tmp.isRecycled()) res = ImageUtils.JpgEncode(tmp, 100);
			}
		}

		return res;
	}

	public void isNeedFaceDetection() {
		// Face detection is needed only in camera mode 6.
		isNeedFaceDetect = mCameraMode == 6 ? true : false;
	}

	/**
	 * With null strides, YuvImage derives row strides from width, so data must be packed NV21 of
	 * width * height * 3 / 2 bytes, for example 460800 for 640x480. The frame goes through a
	 * quality 100 JPEG because YuvImage only offers JPEG output.
	 */
	public static Bitmap NV21ToRGBABitmap(byte[] data, int width, int height) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		YuvImage yuv = new YuvImage(data, ImageFormat.NV21, width, height, null);
		yuv.compressToJpeg(new Rect(0, 0, width, height), 100, out);
		byte[] bytes = out.toByteArray();
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/**
	 * 初始化录制管理类
	 */
	private void initMyRecord() {
		if (mRecordVideoEnable) {
			if (mRecordManager == null) mRecordManager = new RecordManager(getContext());
			// If the permission check throws, it is treated as no audio permission.
			try {
				mAudioEnable = RecordManager.isRecordVoiceEnable();
			} catch (Throwable t) {
				t.printStackTrace();
				mAudioEnable = false;
			}
			if (!mAudioEnable) {
				Toast.makeText(mContext, getResources().getString(R.string.camerapage_check_record_permission), Toast.LENGTH_SHORT).show();
			}
			mRecordManager.initDefaultPath();
			mRecordManager.setMessageHandler(mPageHandler);
			// GIF mode always records without audio, at the GIF size.
			if (mIsGifMode) {
				mRecordManager.setVideoType(1);
				mRecordManager.setVideoSize(mGifVideoWidth, mGifVideoHeight);
				mRecordManager.setAudioRecordEnable(false);
			} else {
				mRecordManager.setVideoType(0);
				mRecordManager.setVideoSize(mVideoWidth, mVideoHeight);
				mRecordManager.setAudioRecordEnable(mAudioEnable);
			}
			mRecordManager.setOnRecordMixListener(initOnRecordMixListener());
			mRecordManager.setOnRecordListener(new OnRecordListener() {  // 录制时，主控制界面上的状态回调方法
				@Override
				public void onPrepare(final MediaMuxerWrapper mediaMuxerWrapper) {  // 准备
					if (mCameraGLSurfaceView != null) {
						// Renderer state is changed through queueEvent so it runs on the GL
						// thread. State 0 is always set before 1.
						mCameraGLSurfaceView.queueEvent(new Runnable() {
							@Override
							public void run() {
								if (mCameraRecordRenderer != null) {
									mCameraRecordRenderer.setMediaMuxerWrapper(mediaMuxerWrapper);
									mCameraRecordRenderer.setRecordState(0);
									mCameraRecordRenderer.setRecordState(1);
								}
							}
						});
					}
					onProgressChange(0);
					if (mCameraTopControl != null) {
						mCameraTopControl.setSettingBtnVisible(true);
						mCameraTopControl.setSwitchBtnVisible(true);
					}
					if (mCameraBottomUI != null) {
						mCameraBottomUI.setShutterBtnType(0);
						mCameraBottomUI.setCloseBtnVisible(true);
						mCameraBottomUI.setHideFilterBtn(false);
						mCameraBottomUI.setCloseBtnVisible(true);
					}
					// A tap registered during the previous stop is honoured here once the recorder
					// is ready again. The flag is cleared first so the frame is captured only
					// once.
					if (mCanCaptureFrameAfterPrepare) {
						mCanCaptureFrameAfterPrepare = false;
						if (mCameraGLSurfaceView != null) {
							mCameraGLSurfaceView.queueEvent(new Runnable() {
								@Override
								public void run() {
									if (mCameraRecordRenderer != null) {
										mCameraRecordRenderer.setRecordState(0);
									}
								}
							});
						}
						if (mPageHandler != null) {
							mPageHandler.post(new Runnable() {
								@Override
								public void run() {
									onCaptureAFrame();
								}
							});
						}
					}
				}

				@Override
				public void onStart(MediaMuxerWrapper mediaMuxerWrapper) {  // 开始
					if (mCameraGLSurfaceView != null) {
						mCameraGLSurfaceView.queueEvent(new Runnable() {
							@Override
							public void run() {
								if (mCameraRecordRenderer != null) {
									mCameraRecordRenderer.setFrameTopPadding(0);
									mCameraRecordRenderer.setDrawEndingEnable(false);
									mCameraRecordRenderer.setRecordState(3);
								}
							}
						});
					}
				}

				@Override
				public void onResume() {
					if (mCameraGLSurfaceView != null) {
						mCameraGLSurfaceView.queueEvent(new Runnable() {
							@Override
							public void run() {
								if (mCameraRecordRenderer != null) {
									mCameraRecordRenderer.setRecordState(4);
								}
							}
						});
					}
				}

				@Override
				public void onProgressChange(int progress) {
					if (mCameraLayout != null) {
						mCameraLayout.setVideoProgress(progress);
					}
				}

				@Override
				public void onPause() {
					if (mCameraGLSurfaceView != null) {
						mCameraGLSurfaceView.queueEvent(new Runnable() {
							@Override
							public void run() {
								if (mCameraRecordRenderer != null) {
									mCameraRecordRenderer.setRecordState(6);
								}
							}
						});
					}
				}

				@Override
				public void onStop(boolean isMaxTime, long time, final String mp4Path) {
					if (isMaxTime) {
						// When the maximum time is hit without an output file, only the renderer's
						// drawing is ended.
						if (mp4Path == null) {
							if (mCameraGLSurfaceView != null) {
								mCameraGLSurfaceView.queueEvent(new Runnable() {
									@Override
									public void run() {
										if (mCameraRecordRenderer != null) {
											mCameraRecordRenderer.setDrawEndingEnable(false);
											mCameraRecordRenderer.setRecordState(7);
										}
									}
								});
							}
						} else {
							if (mCameraBottomUI != null) {
								mCameraBottomUI.closeRecommendView();
							}
							if (mPageSite != null) {
								int delayed = 0;
								mSaveDownloadState = true;
								AudioControlUtils.setCanResumeMusic(false);

								if (mCurrentFilterRes != null) {
									// The current filter id is saved before leaving for the
									// preview page.
									CameraConfig.getInstance().saveData("cameraFilterId", mCurrentFilterRes.m_id);
								}
								// Without a thumbnail, opening the preview waits 100 ms and then
								// reads the thumbnail from the mp4 file.
								if (mVideoBG == null) {
									delayed = 100;
								}
								if (mPageHandler != null) {
									mPageHandler.postDelayed(new Runnable() {
										@Override
										public void run() {
											if (mVideoBG == null) {
												mVideoBG = FileUtil.getLocalVideoThumbnail(mp4Path, true);
											}
											HashMap<String, Object> params = new HashMap<>();
											params.put("type", 1);
											params.put("bmp", mVideoBG);
											params.put("mp4_path", mp4Path);
											params.put("width", mVideoWidth);
											params.put("height", mVideoHeight);
											params.put("color_filter_id", mCurrentFilterRes == null ? 0 : mCurrentFilterRes.m_id);
											params.put("res_id", mStickerId);
											if (mStickerTongJiId > 0) {
												params.put("res_tj_id", mStickerTongJiId + "");
											}
											if (mMixInfo != null) {
												params.put("mix_info", mMixInfo);
											}
											mIsStickerPreviewBack = true;
											// Only these sticker ids open dedicated preview pages.
											// All other ids use the generic preview.
											if (mStickerId == 2364 || mStickerId == 2529 || mStickerId == 2530) {
												mPageSite.openVideoPreviewPage_ZhiCunXiu(params);
											} else if (mStickerId == 38559) {
												mPageSite.openVideoPreviewPage_JiFanXi(params);
											} else {
												mPageSite.openVideoPreviewPage(getContext(), params);
											}
										}
									}, delayed);
								}
							}
						}
					} else {
						if (mCameraTopControl != null) {
							mCameraTopControl.setSettingBtnVisible(true);
							mCameraTopControl.setSwitchBtnVisible(true);
						}
						if (mCameraBottomUI != null) {
							mCameraBottomUI.setShutterBtnType(1);
							mCameraBottomUI.setVideoProgress(0);
							mCameraBottomUI.setCloseBtnVisible(false);
						}
						// A stop with no file after 0 to 500 ms counts as a tap, so a still frame
						// is captured instead of a video.
						if (!isMaxTime && mp4Path == null && time > 0 && time < 500) {
							if (!mCanCaptureFrameAfterPrepare) {
								mCanCaptureFrameAfterPrepare = true;
							}
						}
						if (mCanCaptureFrameAfterPrepare) {
							mCanCaptureFrameAfterPrepare = false;

							if (mCameraGLSurfaceView != null) {
								mCameraGLSurfaceView.queueEvent(new Runnable() {
									@Override
									public void run() {
										if (mCameraRecordRenderer != null) {
											mCameraRecordRenderer.setRecordState(0);
										}
									}
								});
							}
							if (mPageHandler != null) {
								mPageHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										// The state is reset to 0 before capturing, so a later
										// long press can start recording again.
										mRecordState = 0;
										onCaptureAFrame();
									}
								}, 50);
							}
						} else {
							// Anything else re-prepares the recorder for the next clip.
							prepareRecord(100);
						}
					}
				}
			});
			// The first recorder preparation runs with no delay.
			prepareRecord(0);
		}
	}
}
