package cn.garmevio.camera2;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.view.Gravity;
import android.view.View;

import cn.garmevio.camera.CameraAllCallback;
import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera.TailorMadeConfig;
import cn.garmevio.camera2.tailorview.AdjustView;
import cn.garmevio.camera2.tailorview.TailorMadeViewV2;
import cn.garmevio.dynamicSticker.FaceAction;
import cn.garmevio.dynamicSticker.StickerSoundManager;
import cn.garmevio.dynamicSticker.StickersManager;
import cn.garmevio.dynamicSticker.TypeValue;
import cn.garmevio.dynamicSticker.newSticker.CameraStickerUIV2;
import cn.garmevio.dynamicSticker.newSticker.StickerSelectedViewV2;
import cn.garmevio.dynamicSticker.newSticker.callback.CameraPageControlListener;
import cn.garmevio.framework.IPage;
import cn.garmevio.gldraw.CameraGLSurfaceView;
import cn.garmevio.gldraw.CameraRecordRenderer;
import cn.garmevio.glfilter.shape.FaceShapeType;
import cn.garmevio.glfilter.sticker.OnDrawStickerResListener;
import cn.garmevio.resource.VideoStickerRes;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.video.RecordManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import my.zaldeZo.R;

public class CameraPage extends IPage implements CameraAllCallback,
        CameraControlListenerV2, View.OnTouchListener,
        View.OnLongClickListener, CameraRecordRenderer.OnCaptureFrameListener,
        StickerSelectedViewV2.OnShowLimitResViewListener,
        CameraPageControlListener, AdjustView.OnParamsListener,
        TailorMadeViewV2.OnTailorMadeStateListener {

    private RatioBgView mRatioBgView;
    private int mCameraMode;
    private CameraTopControlV3 mCameraTopControl;
    private CameraBottomControlV2 mCameraBottomControl;
    private CameraStickerUIV2 mCameraStickerControl;
    private StickerSelectedViewV2 mStickerSelectedView;
    private TailorMadeViewV2 mBeautySettingView;

    private CameraGLSurfaceView mCameraGLSurfaceView;
    private CameraRecordRenderer mCameraRecordRenderer;

    private int[] mTailorParams;
    private TailorMadeConfig mTailorConfig;
    private float mFilterRatio;

    private CameraLayoutV2 mCameraLayout;
    private int mGifTopPaddingHeight;

    private int mStickerId;

    private boolean mQuitSaveThread;

    private ArrayList<Bitmap> mGifFrameList;

    private long mLastShutterTime;

    private StickerSoundManager mStickerSoundManager;
    private boolean mHasStickerSound;
    private boolean mIsStickerSoundMute;
    private boolean mIsStickerPreviewBack;

    private boolean mIsGifMode;

    private PageHandler mPageHandler;

    private RecordManager mRecordManager;
    private int mRecordState;

    @Override
    public void onChangeTopControlMode(int mode) {
        // Mode 0 uses a 16:9 filter ratio and mode 1 (GIF) uses 1:1. Any other mode leaves the
        // current state as it is.
        switch (mode) {
            case 0:
                mIsGifMode = false;
                mFilterRatio = 16f / 9f;
                mGifTopPaddingHeight = mCameraLayout.setGifTitleViewVisible(false);
                break;
            case 1:
                // GIF mode also turns off sticker sound through isSupportStickerSound.
                mIsGifMode = true;
                mFilterRatio = 1.0f;
                mGifTopPaddingHeight = mCameraLayout.setGifTitleViewVisible(true);
                mCameraLayout.showGifTitle();
                break;
        }
    }

    private int mStickerTongJiId;
    private int mShapeTypeId;// >0时处理
    private boolean mStickerDealWithShape;

    @Override
    public void onSelectSticker(Object material) {
        releaseStickerSound();
        // GLSurfaceView runs queued events in order, so the draw listener is set before the
        // sticker change that follows.
        setStickerDrawListener(mOnDrawStickerResListener);
        if (mCameraGLSurfaceView != null) {
            final Object info = material;
            mCameraGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    VideoStickerRes videoStickerRes = null;
                    if (info != null) {
                        videoStickerRes = (VideoStickerRes) info;
                    }
                    // All sticker state is reset first, so a null material leaves no trace of the
                    // previous sticker.
                    mStickerId = 0;
                    mStickerDealWithShape = false;
                    mStickerTongJiId = 0;
                    mShapeTypeId = 0;
                    String actionName = null;
                    if (videoStickerRes != null) {
                        mStickerId = videoStickerRes.m_id;
                        mStickerTongJiId = videoStickerRes.m_tjId;
                        setHasStickerSound(videoStickerRes.m_has_music);
                        if (videoStickerRes.mStickerRes != null) {
                            // A sticker takes over the face shape only if it has order resources
                            // and a shape name that maps to an id above 0.
                            if (videoStickerRes.mStickerRes.mOrderStickerRes != null &&
                                    !videoStickerRes.mStickerRes.mOrderStickerRes.isEmpty()) {
                                mShapeTypeId = FaceShapeType.getShapeIdByName(videoStickerRes.m_shape_type);
                                if (mShapeTypeId > 0) {
                                    mStickerDealWithShape = true;
                                }
                            }
                            actionName = videoStickerRes.mStickerRes.mAction;
                        }
                    } else{
                        setHasStickerSound(false);
                    }
                    // Filters, sound, music and tips are updated only when the sticker manager
                    // accepts the new resource.
                    if (mCameraGLSurfaceView != null && StickersManager.getInstance().setStickerRes(mStickerId, videoStickerRes)) {
                        mCameraGLSurfaceView.resetFilterData();
                        if(mPageHandler != null){
                            final VideoStickerRes finalVideoStickerRes = videoStickerRes;
                            mPageHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    setStickerSound(finalVideoStickerRes);
                                }
                            });
                        }
                        if (mPageHandler != null) {
                            mPageHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mRecordManager != null) {
                                        // Only these three sticker ids set that background track.
                                        // Every other sticker clears it.
                                        if (mStickerId == 2534 || mStickerId == 2535 || mStickerId == 2536){
                                            mRecordManager.setBgMusicPath("music/innisfree_20170626_bg.aac");
                                        }else{
                                            mRecordManager.setBgMusicPath(null);
                                        }
                                    }
                                }
                            });
                        }
                        if (actionName != null) {
                            final String finalActionName = actionName;
                            // The tip is shown after 50 ms, on the view's thread.
                            mCameraGLSurfaceView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    String tips = FaceAction.getActionTips(getContext(), finalActionName);
                                    if (tips != null) {
                                        showMsgToast(tips, true, Gravity.CENTER);
                                    }
                                }
                            }, 50);
                        }
                    }
                    if (mCameraRecordRenderer != null) {

                        //人脸调整、系统美型、统一美型 互斥
                        mCameraRecordRenderer.setFaceAdjustEnable(!mStickerDealWithShape);
                        mCameraRecordRenderer.setShapeEnable(!mStickerDealWithShape);
                        // A shape id of 0 is also passed through, so this runs even when the
                        // sticker brings no shape.
                        mCameraRecordRenderer.changeShapeFilter(mShapeTypeId);
                    }
                }
            });
        }
    }

    private void setHasStickerSound(boolean sound) {
        this.mHasStickerSound = sound;
    }

    private void releaseStickerSound() {
        if (mStickerSoundManager != null) {
            mStickerSoundManager.releaseStickerSound();
        }
    }

    /**
     * Does nothing in GIF mode. A sticker without sound resources releases any sound still
     * playing.
     */
    private void setStickerSound(VideoStickerRes videoStickerRes) {
        if (isSupportStickerSound()) {
            if (mStickerSoundManager != null) {
                if (videoStickerRes != null && videoStickerRes.mStickerRes != null &&
                        videoStickerRes.mStickerRes.mStickerSoundRes != null) {
                    mStickerSoundManager.setStickerSoundRes(getContext(), videoStickerRes.mStickerRes.mStickerSoundRes);
                } else {
                    releaseStickerSound();
                }
            }
        }
    }

    private void startAnimSound() {
        if (mStickerSoundManager != null) {
            mStickerSoundManager.startAnimSound();
        }
    }

    private void stopAnimSound() {
        if (mStickerSoundManager != null) {
            mStickerSoundManager.stopAnimSound();
        }
    }

    private void startFaceActionSound(String type) {
        if (mStickerSoundManager != null) {
            mStickerSoundManager.startFaceActionSound(type);
        }
    }

    // 0: delay sound, 1: action sound; returns 1 playing, 2 stopped, 0 otherwise
    private int getSoundPlayState(int type) {
        TypeValue.SoundType soundType = null;
        if (type == 0) {
            soundType = TypeValue.SoundType.EFFECT_DELAY;
        } else if (type == 1) {
            soundType = TypeValue.SoundType.EFFECT_ACTION;
        }
        if (mStickerSoundManager != null) {
            TypeValue.SoundStatus status = mStickerSoundManager.getStickerSoundStatus(soundType);
            if (status != null) {
                return status.isPlaying() ? 1 : (status.isStop() ? 2 : 0);
            }
        }
        return 0;
    }

    /**
     * The mute flag is stored only when the manager accepts the change. Without a manager the
     * result is false.
     */
    private boolean setStickerSoundMute(boolean isMute, boolean handPlay) {
        boolean result = false;
        if (mStickerSoundManager != null) {
            result = mStickerSoundManager.setStickerMute(isMute, handPlay);
        }
        if (result) {
            mIsStickerSoundMute = isMute;
        }
        return result;
    }

    private void pauseStickerSound() {
        if (mStickerSoundManager != null) {
            mStickerSoundManager.onPause(getContext());
        }
    }

    private void resumeStickerSound() {
        if (mStickerSoundManager != null) {
            mStickerSoundManager.onResume(getContext());
        }
    }

    private boolean isSupportStickerSound() {
        return !mIsGifMode;
    }

    private boolean checkAudioMute() {
        if (mStickerSoundManager != null) {
            return mStickerSoundManager.isStickerMute();
        }
        return false;
    }

    private boolean checkHeadSetIn() {
        if (mStickerSoundManager != null) {
            return mStickerSoundManager.isHeadSetIn();
        }
        return false;
    }

    @Override
    public boolean onStickerSoundMute(boolean isMute) {
        return setStickerSoundMute(isMute, true);
    }

    @Override
    public boolean getAudioMute() {
        return checkAudioMute();
    }

    private void setStickerDrawListener(final OnDrawStickerResListener listener) {
        if (mCameraGLSurfaceView != null) {
            mCameraGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    mCameraGLSurfaceView.getRenderer().setOnDrawStickerResListener(listener);
                }
            });
        }
    }

    @Override
    public void openStickerMgrPage() {

    }

    @Override
    public void closeStickerMgrPage() {
    }

    @Override
    public void onShutterClick() {
        onClickShutter();
    }

    @Override
    public void onShutterLongPress(int shutterMode) {
        // A recording starts only from state 0. In GIF mode the old frames are cleared and the
        // quit flag is reset first, so saving starts from an empty list.
        if (mRecordState == 0) {
            if (mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null) {
                if (mCameraStickerControl.mShutterBtn.isInGIFMode()) {
                    mQuitSaveThread = false;
                    if (mGifFrameList != null) {
                        mGifFrameList.clear();
                    }
                }
            }
            onClickRecordVideo();
        }
    }


    @Override
    public void onShutterLongPressUp() {
        // Releases within 500 ms of the last stop are ignored.
        if (System.currentTimeMillis() - mLastShutterTime < 500)
            return;
        // Only state 5 stops recording. Moving to state 7 first means a second release cannot call
        // stopRecord again.
        if (mRecordState == 5) {
            mLastShutterTime = System.currentTimeMillis();
            if (mRecordManager != null) {
                mRecordState = 7;
                mRecordManager.stopRecord();
            }
            if (mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null) {
                if (mCameraStickerControl.mShutterBtn.isInGIFMode()) {
                    // Tells the GIF save loop to stop after the recording ends.
                    mQuitSaveThread = true;
                }
            }
        }
    }

    @Override
    public void onBackBtnClick() {
        if(mCameraLayout != null && mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null) {
            if(mCameraStickerControl.mShutterBtn.isInGIFMode()) {
                mCameraLayout.setGifTitleViewVisible(false);
            }
        }
        // Leaving sticker mode clears the GIF top padding and restores the ratio saved in
        // previewRatio: 0 means 4:3, anything else means 1:1.
        StickersManager.getInstance().setMode(false);
        StickersManager.getInstance().setFrameTopPadding(0);

        mRatioBgView.setRatioBtnVisibility(View.VISIBLE);

        int previewRatio = CameraConfig.getInstance().getInt("previewRatio");
        if (previewRatio == 0) {
            mRatioBgView.setRatio(4 / 3f);
        } else {
            mRatioBgView.setRatio(1f);
        }

        mIsStickerPreviewBack = false;
        mIsGifMode = false;
        if (mRecordManager != null) {
            mRecordManager.stopBgMusic();
        }
        onChangePageMode();

    }

    private int mOpenedFromPage;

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

    //美形设置
    @Override
    public void onSeekProgressChanged() {
        // Reads the current slider values again and pushes them to the renderer on every change.
        mTailorParams = mTailorConfig.get();
        requestRendererParams(true);
    }

    @Override
    public void onClickOk(boolean switchOn) {
        //统计
        TongJi2.AddCountByRes(getContext(), R.integer.拍照_美形定制_确定);
        CameraConfig.getInstance().saveData("tailorMadeSwitch", switchOn);

        // Opened from page 3 (stickers), confirming drops the sticker sound and clears the sticker
        // selection. Opened from page 0 it only shows the bottom bar again.
        mTailorConfig.saveParams(true);
        setStickerEnable(mOpenedFromPage == 3);
        if (mOpenedFromPage == 3) {
            releaseStickerSound();
        }
        mRatioBgView.setUIEnable(false);

        if (mOpenedFromPage == 3) {
            if (mCameraStickerControl != null) {
                mCameraStickerControl.setVisibility(View.VISIBLE);
            }
        } else if (mOpenedFromPage == 0) {
            if (mCameraBottomControl != null) {
                mCameraBottomControl.setVisibility(View.VISIBLE);
            }
        }
        // The top bar patch state is restored only if it was switched off before the tailor view
        // opened.
        if (mBeautySettingView.GetPatchStateB4Anim()) {
            mCameraTopControl.SetCameraPatchState(true);
            mBeautySettingView.SetPathStateB4Anim(false);
            mCameraTopControl.RecountIconMargin();
        }

        if (mOpenedFromPage == 3 && mStickerSelectedView != null)
            mStickerSelectedView.setNonSticker();

        mBeautySettingView.DismissAdjustArea();
        isTailorMade = false;
    }

    @Override
    public void onClickCancel(boolean switchOn) {
        TongJi2.AddCountByRes(getContext(), R.integer.拍照_美形定制_退出);
        CameraConfig.getInstance().saveData("tailorMadeSwitch", switchOn);
        setStickerEnable(mOpenedFromPage == 3);
        if (mOpenedFromPage == 3) {
            // Cancel resumes the sticker sound that OK would release.
            resumeStickerSound();
        }
        mRatioBgView.setUIEnable(false);

        if (mOpenedFromPage == 3) {
            if (mCameraStickerControl != null) {
                mCameraStickerControl.setVisibility(View.VISIBLE);
            }
        } else if (mOpenedFromPage == 0) {
            if (mCameraBottomControl != null) {
                mCameraBottomControl.setVisibility(View.VISIBLE);
            }
        }
        if (mBeautySettingView.GetPatchStateB4Anim()) {
            mCameraTopControl.SetCameraPatchState(true);
            mBeautySettingView.SetPathStateB4Anim(false);
            mCameraTopControl.RecountIconMargin();
        }

        // With the switch on, cancel puts back the saved parameters, so slider changes made in
        // this session are dropped.
        if (switchOn) {
            mTailorParams = mTailorConfig.resetParams();
            requestRendererParams(true);
        }

        mBeautySettingView.DismissAdjustArea();
        isTailorMade = false;
    }

    @Override
    public void onSwitchStateChange(boolean switchOn) {
        mBeautySettingView.SetAdjustUIEnable(switchOn);
        // Turning the switch off previews the defaults but keeps the saved values, so turning it
        // on again brings them back.
        mTailorParams = switchOn ? mTailorConfig.get() : mTailorConfig.getDef();
        requestRendererParams(true);
    }

    @Override
    public void onShowTailorMade() {
        mCameraTopControl.SetBtnAlpha(1f);
        if (mOpenedFromPage == 3) {
            if (mCameraStickerControl != null) {
                mCameraStickerControl.setVisibility(View.GONE);
            }
        } else if (mOpenedFromPage == 0) {
            if (mCameraBottomControl != null) {
                mCameraBottomControl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onShowGuide() {

    }

    @Override
    public void onStartDismissGuide() {
        mCameraTopControl.SetBtnAlpha(1f);
        if (mBeautySettingView.GetPatchStateB4Anim()) {
            mCameraTopControl.SetCameraPatchState(true);
            mBeautySettingView.SetPathStateB4Anim(false);
            mCameraTopControl.RecountIconMargin();
        }
    }

    @Override
    public void onDismissTailor() {
    }

    private boolean isNeedFaceDetect;

    private boolean isFront;

    private int picturePatchDegree;

    /**
     * Front pictures are mirrored, so their angle is inverted: 90 becomes 270, and 0 stays 0. The
     * patch angle is then subtracted for the front camera and added for the back. For example,
     * front 90 with patch 90 gives 180, and back 90 with patch 90 gives 180.
     */
    private int getPictureDegree() {
        int degree = picturePatchDegree;
        int patchDegree = getPicturePatchDegree();
        if (isFront) {
            // The % 360 maps 360 back to 0 when degree is 0.
            degree = (360 - degree) % 360;
            if (patchDegree != 0) {
                degree = (degree - patchDegree + 360) % 360;
            }
        } else {
            if (patchDegree != 0) {
                degree = (degree + patchDegree) % 360;
            }
        }
        return degree;
    }

    /**
     * Decodes a JPEG, rotates and mirrors it, then crops it to ratio (long side over short side)
     * starting cutTop view pixels in, and re-encodes at quality 100. Returns null when decoding or
     * cropping gives no bitmap.
     */
    private byte[] rotateAndCropPicture(byte[] data, boolean isFront, int degree, float ratio, int cutTop, int maxSize) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // The first pass reads only the size, so the sample size can be picked before any pixels
        // are allocated.
        opt.inJustDecodeBounds = true;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeByteArray(data, 0, data.length, opt);

        opt.inJustDecodeBounds = false;
        int max = opt.outWidth > opt.outHeight ? opt.outWidth : opt.outHeight;
        // Normalised to long side over short side, so 3000x4000 and 4000x3000 both give 1.333.
        float or = 1f * opt.outHeight / opt.outWidth;
        if (or < 1f) or = 1 / or;
        if (ratio > or) {
            max = opt.outWidth > opt.outHeight ? opt.outWidth : opt.outHeight;
            int scale = max / maxSize;
            if (scale <= 0) scale = 1;
            int cw = opt.outWidth / scale;
            int ch = opt.outHeight / scale;

            int memUse = cw * ch * 4;
            if (memUse > Runtime.getRuntime().maxMemory() * 0.25f) {
                max = opt.outWidth > opt.outHeight ? opt.outWidth : opt.outHeight;
            }
        }
        if (max > maxSize) {
            // Integer division rounds down, so the decoded long side can stay above maxSize. For
            // example, 4000 with maxSize 1920 gives a sample size of 2 and a long side of 2000.
            opt.inSampleSize = max / maxSize;
        }
        if (opt.inSampleSize < 1) opt.inSampleSize = 1;

        Bitmap bmp = cn.garmevio.imagecore.ImageUtils.DecodeJpg(data, opt.inSampleSize);
        if (bmp != null && !bmp.isRecycled()) {
            Matrix matrix = new Matrix();
            // Rotation is applied before the mirror, so front pictures are flipped along the
            // already rotated x axis.
            matrix.postRotate(degree);
            if (isFront) {
                matrix.postScale(-1, 1);
            }
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            if (bmp != null && !bmp.isRecycled()) {
                float bmpRatio = 1f;
                int newW = bmp.getWidth();
                int newH = bmp.getHeight();
                // cutTop is in preview view pixels. Dividing by the view height makes it a
                // fraction that carries over to the bitmap's own size.
                float cutScale = (cutTop * 1f) / mCameraViewHeight;
                int startX = 0;
                int startY = 0;
                // Only the long side is cropped: it becomes short side times ratio. For example,
                // 1080x1920 with ratio 4/3 gives 1080x1440, starting at startY. A square bitmap
                // keeps its full size and a zero offset.
                if (newH > newW) {
                    bmpRatio = newH * 1f / newW;
                    startY = (int) (newH * cutScale);
                    newH = (int) (newW * ratio);
                } else if (newH < newW) {
                    bmpRatio = newW * 1f / newH;
                    startX = (int) (newW * cutScale);
                    newW = (int) (newH * ratio);
                }
                // This is an exact float comparison, so any tiny difference goes through the crop
                // path, where the clamping below keeps the rectangle inside the bitmap.
                if (bmpRatio == ratio) {
                    byte[] out = cn.garmevio.imagecore.ImageUtils.JpgEncode(bmp, 100);
                    return out;
                } else {
                    if (startX > bmp.getWidth()) {
                        startX = 0;
                    }
                    if (startY > bmp.getHeight()) {
                        startY = 0;
                    }
                    if (startX + newW > bmp.getWidth()) {
                        newW = bmp.getWidth() - startX;
                    }
                    if (startY + newH > bmp.getHeight()) {
                        newH = bmp.getHeight() - startY;
                    }

                    // The source is recycled only after the crop has been made from it.
                    Bitmap crop = Bitmap.createBitmap(bmp, startX, startY, newW, newH);
                    if (bmp != null && !bmp.isRecycled()) {
                        bmp.recycle();
                    }
                    if (crop != null && !crop.isRecycled()) {
                        byte[] out = cn.garmevio.imagecore.ImageUtils.JpgEncode(crop, 100);
                        return out;
                    } else {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    public void isNeedFaceDetection() {
        // Only camera mode 6 turns on face detection.
        isNeedFaceDetect = mCameraMode == 6;
    }

    /**
     * Converts through a quality 100 JPEG in memory, so the result is a lossy re-encode of the
     * frame. It is null if the JPEG cannot be decoded.
     */
    public static Bitmap NV21ToRGBABitmap(byte[] nv21, int width, int height) {
        YuvImage yuvImage = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, baos);
        byte[] cur = baos.toByteArray();
        return BitmapFactory.decodeByteArray(cur, 0, cur.length);
    }

    private int mCameraViewHeight;
    private boolean isTailorMade;

    private OnDrawStickerResListener mOnDrawStickerResListener;
}
