package cn.garmevio.camera2;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.view.View;

import cn.garmevio.camera.CameraAllCallback;
import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera.TailorMadeConfig;
import cn.garmevio.camera2.tailorview.AdjustView;
import cn.garmevio.camera2.tailorview.TailorMadeViewV2;
import cn.garmevio.dynamicSticker.StickerSoundManager;
import cn.garmevio.dynamicSticker.StickersManager;
import cn.garmevio.dynamicSticker.newSticker.CameraStickerUIV2;
import cn.garmevio.dynamicSticker.newSticker.StickerSelectedViewV2;
import cn.garmevio.dynamicSticker.newSticker.callback.CameraPageControlListener;
import cn.garmevio.framework.IPage;
import cn.garmevio.gldraw2.CameraRenderView;
import cn.garmevio.gldraw2.DetectFaceCallback;
import cn.garmevio.gldraw2.OnCaptureFrameListener;
import cn.garmevio.gldraw2.RenderRunnable;
import cn.garmevio.gldraw2.RenderThread;
import cn.garmevio.glfilter.sticker.OnDrawStickerResListener;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.video.RecordManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import my.zaldeZo.R;

public class CameraPageV2 extends IPage implements CameraCallback, CameraAllCallback, CameraControlListenerV2, View.OnTouchListener, View.OnLongClickListener, OnCaptureFrameListener, DetectFaceCallback, StickerSelectedViewV2.OnShowLimitResViewListener, CameraPageControlListener, AdjustView.OnParamsListener, TailorMadeViewV2.OnTailorMadeStateListener {

	private CameraRenderView mCameraRenderView;
	private CameraLayoutV2 mCameraLayout;
	private CameraTopControlV3 mCameraTopControl;
	private CameraBottomControlV2 mCameraBottomControl;
	private CameraStickerUIV2 mCameraStickerControl;
	private RatioBgView mRatioBgView;
	private StickerSelectedViewV2 mStickerSelectedView;
	private TailorMadeViewV2 mBeautySettingView;

	private int mCameraViewHeight;

	private int mOpenedFromPage; // 打开拍照页的页面：0 普通， 3 表情
	private boolean isFront;
	private boolean isNeedFaceDetect;

	private int mRecordState; //录像状态
	private RecordManager mRecordManager; //录像管理器

	private PageHandler mPageHandler;
	private boolean mIsStickerPreviewBack;
	private boolean mIsGifMode; //动态贴纸Gif模式

	private StickerSoundManager mStickerSoundManager;
	private int picturePatchDegree;
	private long mLastShutterTime;
	private boolean mQuitSaveThread;
	private ArrayList<Bitmap> mGifFrameList;
	private FilterRes mCurrentFilterRes;

	private TailorMadeConfig mTailorConfig;
	private int[] mTailorParams;

	private int mScreenOrientation;

	/**
	 * Reports no headset when there is no sound manager.
	 */
	private boolean checkHeadSetIn() {
		if (mStickerSoundManager != null)
			return mStickerSoundManager.isHeadSetIn();
		else return false;
	}

	@Override
	public boolean onStickerSoundMute(boolean isMute) {
		return setStickerSoundMute(isMute, true);
	}

	@Override
	public boolean getAudioMute() {
		return checkAudioMute();
	}

	/**
	 * The listener is installed on the render thread. The call is skipped quietly when there is no
	 * render view, thread or filter manager.
	 */
	private void setStickerDrawListener(final OnDrawStickerResListener listener) {
		if (mCameraRenderView != null) {
			mCameraRenderView.queueEvent(new RenderRunnable() {
				@Override
				public void run(RenderThread renderThread) {
					if (renderThread != null && renderThread.getFilterManager() != null)
						renderThread.getFilterManager().setOnDrawStickerResListener(listener);
				}
			});
		}
	}

	@Override
	public void openStickerMgrPage() {
		pauseStickerSound();
	}

	@Override
	public void closeStickerMgrPage() {
		resumeStickerSound();
	}

	@Override
	public void onShutterClick() {
		onClickShutter();
	}

	@Override
	public void onShutterLongPress(int shutterMode) {
		// A long press starts recording only from the idle state 0. In GIF mode the frame list and
		// the save-thread flag are reset first, so frames from an earlier take are dropped.
		if (mRecordState == 0) {
			if (mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null && mCameraStickerControl.mShutterBtn.isInGIFMode()) {
				mQuitSaveThread = false;
				if (mGifFrameList != null)
					mGifFrameList.clear();
			}
			onClickRecordVideo();
		}
	}

	@Override
	public void onShutterLongPressUp() {
		// Releases closer than 500 ms to the last stop are ignored. Recording is stopped only from
		// state 5, and the state moves to 7 before stopRecord is called.
		if (System.currentTimeMillis() - mLastShutterTime >= 500L && mRecordState == 5) {
			mLastShutterTime = System.currentTimeMillis();
			if (mRecordManager != null) {
				mRecordState = 7;
				mRecordManager.stopRecord();
			}
			if (mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null && mCameraStickerControl.mShutterBtn.isInGIFMode()) {
				mQuitSaveThread = true;
			}
		}
	}

	@Override
	public void onBackBtnClick() {
		// temp reaches 2 only when GIF mode was on and the preview ratio setting is 4:3.
		int temp = 0;
		if (mCameraLayout != null && mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null && mCameraStickerControl.mShutterBtn.isInGIFMode()) {
			mCameraLayout.setGifTitleViewVisible(false);
			temp++;
		}
		StickersManager.getInstance().setMode(false);
		StickersManager.getInstance().setFrameTopPadding(0);
		mRatioBgView.setRatioBtnVisibility(View.VISIBLE);
		if (CameraConfig.getInstance().getInt("previewRatio") == 0) {
			mRatioBgView.setRatio(1.3333334f);
			temp++;
		} else {
			mRatioBgView.setRatio(1.0f);
		}
		mIsStickerPreviewBack = false;
		mIsGifMode = false;
		if (mRecordManager != null)
			mRecordManager.stopBgMusic();
		// In that case the filter is reset to 3:4 on the GL thread first, and the page mode
		// changes 100 ms later from the handler, after the renderer has the new ratio.
		if (temp > 1 && mCurrentFilterRes != null && mCurrentFilterRes.m_id > 0) {
			mCameraRenderView.runOnGLThread(new RenderRunnable() {
				@Override
				public void run(RenderThread renderThread) {
					if (renderThread.getFilterManager() != null)
						renderThread.getFilterManager().setRatioAndOrientation(0.75f, mScreenOrientation, 0);
					mPageHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							onChangePageMode();
						}
					}, 100);
				}
			});
		} else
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
		stopTakePicture();
	}

	@Override
	public void onSeekProgressChanged() {
		mTailorParams = mTailorConfig.get();
		requestRendererParams(true);
	}

	@Override
	public void onClickOk(boolean isSwitchOn) {
		TongJi2.AddCountByRes(getContext(), R.integer.拍照_美形定制_确定);
		mTailorConfig.saveSwitchState(isSwitchOn);
		// Only OK saves the adjusted parameters. Cancel keeps just the switch state.
		mTailorConfig.saveParams(true);
		updateTailorTag();
		setStickerEnable(mOpenedFromPage == 3, 0);
		if (mOpenedFromPage == 3) releaseStickerSound();
		mRatioBgView.setUIEnable(true);
		if (mOpenedFromPage == 3) {
			if (mCameraStickerControl != null) mCameraStickerControl.setVisibility(View.VISIBLE);
		} else if (mOpenedFromPage == 0) {
			if (mCameraBottomControl != null) mCameraBottomControl.setVisibility(View.VISIBLE);
		}
		if (mBeautySettingView != null) {
			if (mBeautySettingView.GetPatchStateB4Anim()) {
				mCameraTopControl.SetCameraPatchState(true);
				mBeautySettingView.SetPathStateB4Anim(false);
				mCameraTopControl.RecountIconMargin();
			}
			mBeautySettingView.CancelToast();
		}
		if (mOpenedFromPage == 3 && mStickerSelectedView != null)
			mStickerSelectedView.setNonSticker();
		if (mBeautySettingView != null) mBeautySettingView.DismissAdjustArea();
	}

	@Override
	public void onClickCancel(boolean isSwitchOn) {
		TongJi2.AddCountByRes(getContext(), R.integer.拍照_美形定制_退出);
		mTailorConfig.saveSwitchState(isSwitchOn);
		updateTailorTag();
		setStickerEnable(mOpenedFromPage == 3, 0);
		if (mOpenedFromPage == 3) resumeStickerSound();

		mRatioBgView.setUIEnable(true);
		if (mOpenedFromPage == 3) {
			if (mCameraStickerControl != null) mCameraStickerControl.setVisibility(View.VISIBLE);
		} else if (mOpenedFromPage == 0) {
			if (mCameraBottomControl != null) mCameraBottomControl.setVisibility(View.VISIBLE);
		}
		if (mBeautySettingView != null) {
			if (mBeautySettingView.GetPatchStateB4Anim()) {
				mCameraTopControl.SetCameraPatchState(true);
				mBeautySettingView.SetPathStateB4Anim(false);
				mCameraTopControl.RecountIconMargin();
			}
			mBeautySettingView.CancelToast();
		}
		if (isSwitchOn) {
			//恢复默认
			mTailorParams = mTailorConfig.resetParams();
			requestRendererParams(true);
		}
		if (mBeautySettingView != null) mBeautySettingView.DismissAdjustArea();
	}

	@Override
	public void onSwitchStateChange(boolean isOn) {
		if (mBeautySettingView != null) {
			mBeautySettingView.SetAdjustUIEnable(isOn);
		}
		// Turning the switch off renders the defaults without overwriting the saved parameters, so
		// turning it back on restores them.
		mTailorParams = isOn ? mTailorConfig.get() : mTailorConfig.getDef();
		requestRendererParams(true);
		if (!isOn) mBeautySettingView.showCloseSwitchToast();
		else mBeautySettingView.showOpenSwitchToast();
	}

	@Override
	public void onShowTailorMade() {
		updateTailorTag();
		mCameraTopControl.SetBtnAlpha(1.0f);
		PointF pointF = mCameraTopControl.GetBeautySettingLoc();
		mBeautySettingView.SetTipsDismissEndLoc(pointF.x, pointF.y);
		if (mOpenedFromPage == 3) {
			if (mCameraStickerControl != null) mCameraStickerControl.setVisibility(View.GONE);
		} else if (mOpenedFromPage == 0) {
			if (mCameraBottomControl != null) mCameraBottomControl.setVisibility(View.GONE);
		}
	}

	private void updateTailorTag() {
		if (mTailorConfig != null)
			mTailorConfig.updateTailorTag();
	}

	@Override
	public void onShowGuide() {
		TongJi2.AddCountByRes(getContext(), R.integer.拍照_美形定制_指引弹窗);
		if (mCameraLayout != null)
			mCameraLayout.SetUIEnable(true);
	}

	@Override
	public void onStartDismissGuide() {
		mCameraTopControl.SetBtnAlpha(1.0f);
		if (mBeautySettingView.GetPatchStateB4Anim()) {
			mCameraTopControl.SetCameraPatchState(true);
			mBeautySettingView.SetPathStateB4Anim(false);
			mCameraTopControl.RecountIconMargin();
		}
		if (mCameraTopControl != null)
			mCameraTopControl.UpdateBeautyIcon();
		// The guide tag is stored only the first time, so later dismissals write nothing.
		if (mTailorConfig.isShowGuide()) {
			mTailorConfig.setGuideTag();
			mTailorConfig.saveTag();
		}
	}

	@Override
	public void onDismissTailor() {
		if (mBeautySettingView != null)
			mBeautySettingView.ResetSelIndex();

		if (mCameraTopControl != null)
			mCameraTopControl.DoDismissAnim();
	}

	/**
	 * The front camera mirrors the sensor, so its base rotation runs the other way. For example, a
	 * patch of 90 becomes (360 - 90) % 360 = 270.
	 */
	private int getPictureDegree() {
		int pictureDegree = picturePatchDegree;
		int sticker2DPatchDegree = getPicturePatchDegree();
		if (isFront)
			pictureDegree = (360 - pictureDegree) % 360;

		// A 2D sticker patch is added for the back camera and subtracted for the front. For
		// example, front 270 with patch 90 gives (270 - 90 + 360) % 360 = 180, and back 90 with
		// patch 90 gives 180.
		if (sticker2DPatchDegree != 0) {
			if (isFront)
				pictureDegree = (pictureDegree - sticker2DPatchDegree + 360) % 360;
			else
				pictureDegree = (pictureDegree + sticker2DPatchDegree) % 360;
		}
		return pictureDegree;
	}

	/**
	 * Returns null when the JPEG cannot be decoded. ratio is the long side over the short side
	 * wanted in the output, and topDiff is in preview pixels against mCameraViewHeight.
	 */
	private byte[] rotateAndCropPicture(byte[] data, boolean mirror, int degree, float ratio, int topDiff, int maxSize) {
		float predictMaxProportion = 0.25f;

		BitmapFactory.Options options = new BitmapFactory.Options();
		// First pass reads only the size, so the sample size can be chosen before any pixels are
		// allocated.
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inJustDecodeBounds = false;
		int maxPixel = options.outWidth > options.outHeight ? options.outWidth : options.outHeight;
		// Normalised to at least 1 so it compares with ratio whatever the orientation.
		float plRatio = options.outHeight * 1.0f / options.outWidth;
		if (plRatio < 1) {
			plRatio = 1.0f / plRatio;
		}
		if (ratio > plRatio) {
			int maxSize2 = options.outWidth > options.outHeight ? options.outWidth : options.outHeight;
			int sampleSize2 = maxSize2 / maxSize;
			if (sampleSize2 <= 0)
				sampleSize2 = 1;
			int cw2 = options.outWidth / sampleSize2;
			int ch2 = options.outHeight / sampleSize2;

			int memUse = cw2 * ch2 * 4;
			if (memUse > Runtime.getRuntime().maxMemory() * predictMaxProportion) {
				maxPixel = options.outWidth > options.outHeight ? options.outWidth : options.outHeight;
			}
		}
		// Integer division only ever rounds the sample size down. For example, 4000 px with
		// maxSize 1024 gives 3, so the long side becomes about 1333 px, not below 1024.
		if (maxPixel > maxSize) {
			options.inSampleSize = maxPixel / maxSize;
		}
		if (options.inSampleSize < 1)
			options.inSampleSize = 1;

		Bitmap bmp = cn.garmevio.imagecore.ImageUtils.DecodeJpg(data, options.inSampleSize);
		byte[] bytes = null;
		if (bmp != null && !bmp.isRecycled()) {
			Matrix matrix = new Matrix();
			matrix.postRotate(degree);
			// Scaling after the rotation mirrors the picture along the final horizontal axis.
			if (mirror) matrix.postScale(-1, 1);
			bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
			if (bmp != null && !bmp.isRecycled()) {
				float pictureRatio = 1.0f;
				int cropLeft = 0;
				int cropTop = 0;
				int pictureWidth = bmp.getWidth();
				int pictureHeight = bmp.getHeight();
				// The fraction of the preview cut off at the top is applied to the picture's long
				// side. For example, topDiff 100 over a 1000 px view gives 0.1, so a 3000x4000
				// picture at ratio 1.0 starts its crop 400 px down and keeps 3000 px.
				float margin = topDiff * 1.0f / mCameraViewHeight;
				if (pictureHeight > pictureWidth) {
					pictureRatio = pictureHeight * 1.0f / pictureWidth;
					cropTop = (int) (pictureHeight * margin);
					pictureHeight = (int) (pictureWidth * ratio);
				} else if (pictureHeight < pictureWidth) {
					pictureRatio = pictureWidth * 1.0f / pictureHeight;
					cropLeft = (int) (pictureWidth * margin);
					pictureWidth = (int) (pictureHeight * ratio);
				}

				// This is an exact float match, so only a picture already at the wanted ratio
				// skips cropping and is encoded whole.
				if (pictureRatio == ratio) {
					bytes = cn.garmevio.imagecore.ImageUtils.JpgEncode(bmp, 100);
				} else {
					// The clamps keep the rectangle inside the bitmap, because createBitmap throws
					// when the area goes past its edges.
					if (cropLeft > bmp.getWidth()) cropLeft = 0;
					if (cropTop > bmp.getHeight()) cropTop = 0;
					if (cropLeft + pictureWidth > bmp.getWidth()) pictureWidth = bmp.getWidth() - cropLeft;
					if (cropTop + pictureHeight > bmp.getHeight()) pictureHeight = bmp.getHeight() - cropTop;
					Bitmap bmp2 = Bitmap.createBitmap(bmp, cropLeft, cropTop, pictureWidth, pictureHeight);

					if (bmp != null && !bmp.isRecycled()) bmp.recycle();
					if (bmp2 != null && !bmp2.isRecycled()) {
						bytes = cn.garmevio.imagecore.ImageUtils.JpgEncode(bmp2, 100);
					}
				}
			}
		}

		return bytes;
	}

	public void isNeedFaceDetection() {
		isNeedFaceDetect = true;
	}

	/**
	 * Goes through a quality 100 JPEG, so the pixels pass one lossy step. width and height must
	 * match the NV21 buffer, and the result is null if decoding fails.
	 */
	public static Bitmap NV21ToRGBABitmap(byte[] data, int width, int height) {
		YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		image.compressToJpeg(new Rect(0, 0, width, height), 100, os);
		byte[] tmp = os.toByteArray();
		return BitmapFactory.decodeByteArray(tmp, 0, tmp.length);
	}
}
