package cn.garmevio.camera2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.hardware.Camera;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import cn.garmevio.camera.CameraAllCallback;
import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera.CameraSound;
import cn.garmevio.camera.FaceRectView;
import cn.garmevio.camera.site.CameraPageSite;
import cn.garmevio.camera2.tailorview.AdjustView;
import cn.garmevio.camera2.tailorview.TailorMadeViewV2;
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
import cn.garmevio.image.PocoFace;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.utils.PermissionHelper;
import cn.garmevio.video.FileUtils;
import cn.garmevio.video.OnRecordListener;
import cn.garmevio.video.RecordManager;
import cn.garmevio.video.encoder.MediaMuxerWrapper;
import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;

/**
 * Camera page that ties preview, video and GIF recording, stickers and face detection together. It
 * receives the callbacks of all these parts and forwards work between the GL render thread and the
 * page handler.
 */
public class CameraPageV2 extends IPage implements CameraCallback, CameraAllCallback
   , CameraControlListenerV2, View.OnTouchListener, View.OnLongClickListener, OnCaptureFrameListener, DetectFaceCallback
	, StickerSelectedViewV2.OnShowLimitResViewListener, CameraPageControlListener, AdjustView.OnParamsListener, TailorMadeViewV2.OnTailorMadeStateListener
{
    private Context mContext = null;
    private CameraPageSite mPageSite;
    private RecordManager mRecordManager;

    private int mVideoWidth;
    private int mVideoHeight;
    private int mGifWidth;
    private int mGifHeight;
    private int mGifVideoWidth;
    private int mGifVideoHeight;
    private int mGifTopPaddingHeight;
    private ArrayList<Bitmap> mGifFrameList;
    private boolean mIsGifMode;
    private boolean mIsThirdPartyVideo;
    private Uri mVideoExtraUri;

    private Bitmap mVideoBG;
    private boolean mIsStickerPreviewBack;
    private boolean mResetBrightnessDisable;

    private boolean mAudioEnable;

    private int mStickerId;
    private int mStickerTongJiId;

    private boolean isPatchMode;
    private boolean isSwitchCamera;
    private boolean isFirstInit;
    private boolean isNeedFaceDetect;
    private boolean doTakePicture;

    private float mFocusRatio;

    private CameraLayoutV2 mCameraLayout;
    private CameraRenderView mCameraRenderView;
    private CameraTopControlV3 mCameraTopControl;
    private CameraBottomControlV2 mCameraBottomControl;
    private CameraStickerUIV2 mCameraStickerControl;
    private StickerSelectedViewV2 mStickerSelectedView;
    private FaceRectView mFaceRectView;
    private TextView mEmptyMask;
    private boolean mCanCaptureFrameAfterPrepare;
    private int mCurrentCameraId;
    private int mFaceCount;
    private int mFaceRotateDegree;

    /**
     * Sets up video recording only when mRecordVideoEnable is on. A RecordManager is created once
     * and reused on later calls.
     */
    private void initMyRecord() {
        if (mRecordVideoEnable)
        {
            if (mRecordManager == null)
            {
                mRecordManager = new RecordManager(getContext());
            }
            if (mRecordManager != null)
            {
                // A failing permission query counts as no audio permission. Recording still goes
                // on without sound after the toast.
                try {
                    mAudioEnable = PermissionHelper.queryAudioRecordPermission();
                } catch (Throwable e) {
                    e.printStackTrace();
                    mAudioEnable = false;
                }

                if (!mAudioEnable)
                {
                    Toast.makeText(mContext, getResources().getString(R.string.camerapage_check_record_permission), Toast.LENGTH_SHORT).show();
                }
                // For a third-party request an explicit Uri wins over the system video directory.
                // Otherwise the default output path is used.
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

                // GIF mode always records with audio off, whatever the permission result, and uses
                // the GIF video size.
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

                mRecordManager.setOnRecordListener(new OnRecordListener() {

                    @Override
                    public void onPrepare(final MediaMuxerWrapper mediaMuxerWrapper) {
                        if (mCameraRenderView != null) {
                            mCameraRenderView.runOnGLThread(new RenderRunnable() {
                                @Override
                                public void run(RenderThread renderThread) {
                                    if (renderThread != null) {
                                        renderThread.setMediaMuxerWrapper(mediaMuxerWrapper);
                                        // The state is reset to 0 before it is set to 1, so every
                                        // prepare starts the render thread from the same state
                                        // once the new muxer is attached.
                                        renderThread.setRecordState(0);
                                        renderThread.setRecordState(1);
                                    }
                                }
                            });
                        }
                        // A photo requested while the recorder was still preparing is taken here.
                        // Recording is stepped back to state 0 and the capture is posted to the
                        // page handler.
                        if (mCanCaptureFrameAfterPrepare) {
                            mCanCaptureFrameAfterPrepare = false;
                            if (mCameraRenderView != null) {
                                mCameraRenderView.runOnGLThread(new RenderRunnable() {
                                    @Override
                                    public void run(RenderThread renderThread) {
                                        if (renderThread != null) {
                                            renderThread.setRecordState(0);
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
                    public void onStart(final MediaMuxerWrapper mediaMuxerWrapper) {
                        if (mCameraRenderView != null) {
                            mCameraRenderView.runOnGLThread(new RenderRunnable() {
                                @Override
                                public void run(RenderThread renderThread) {
                                    if (renderThread != null) {
                                        // The top padding applies only while the shutter is in GIF
                                        // mode; otherwise it is cleared to 0.
                                        if (mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null && mCameraStickerControl.mShutterBtn.isInGIFMode()) {
                                            renderThread.setFrameTopPadding(mGifTopPaddingHeight);
                                        } else {
                                            renderThread.setFrameTopPadding(0);
                                        }
                                        renderThread.setDrawEndingEnable(false);
                                        renderThread.setRecordState(3);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onResume() {
                        if (mCameraRenderView != null) {
                            mCameraRenderView.runOnGLThread(new RenderRunnable() {
                                @Override
                                public void run(RenderThread renderThread) {
                                    if (renderThread != null) {
                                        renderThread.setRecordState(4);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onProgressChange(float progress) {
                        if (mCameraStickerControl != null) {
                            mCameraStickerControl.setProgress((int) progress);
                        }
                    }

                    @Override
                    public void onPause() {
                        if (mCameraRenderView != null) {
                            mCameraRenderView.runOnGLThread(new RenderRunnable() {
                                @Override
                                public void run(RenderThread renderThread) {
                                    if (renderThread != null) {
                                        renderThread.setRecordState(6);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onStop(boolean valid, long duration, String outputPath) {
                        if (valid) {
                            // A valid stop with no output path only ends the render-side recording
                            // and opens no page.
                            if (outputPath == null) {
                                if (mCameraRenderView != null) {
                                    mCameraRenderView.runOnGLThread(new RenderRunnable() {
                                        @Override
                                        public void run(RenderThread renderThread) {
                                            if (renderThread != null) {
                                                renderThread.setDrawEndingEnable(false);
                                                renderThread.setRecordState(7);
                                            }
                                        }
                                    });
                                }
                            } else {
                                if (mCameraRenderView != null) {
                                    mCameraRenderView.runOnGLThread(new RenderRunnable() {
                                        @Override
                                        public void run(RenderThread renderThread) {
                                            if (renderThread != null) {
                                                renderThread.setRenderState(true);
                                            }
                                        }
                                    });
                                }

                                if (mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null && mCameraStickerControl.mShutterBtn.isInGIFMode()) {
                                }

                                if (mStickerSelectedView != null) {
                                    mStickerSelectedView.CloseUnlockView();
                                }

                                if (mCameraLayout != null) {
                                    mCameraLayout.CloseUnlockView();
                                }

                                if (mPageSite != null) {
                                    // Filter choice is saved before leaving, so the page can
                                    // restore it on return.
                                    AudioControlUtils.setCanResumeMusic(false);
                                    if (mCurrentFilterRes != null) {
                                        CameraConfig.getInstance().saveData("cameraFilterId", mCurrentFilterRes.m_id);
                                    }

                                    if (mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null && mCameraStickerControl.mShutterBtn.isInGIFMode()) {
                                        HashMap<String, Object> params = new HashMap<>();
                                        params.put("mp4Path", outputPath);
                                        params.put("duration", (int) duration);
                                        params.put("frameList", mGifFrameList);
                                        params.put("videoWidth", mGifVideoWidth);
                                        params.put("videoHeight", mGifVideoHeight);
                                        params.put("width", mGifWidth);
                                        params.put("height", mGifHeight);
                                        params.put("res_id", mStickerId);

                                        // The statistics id is passed as a String, and only when
                                        // it is positive.
                                        if (mStickerTongJiId > 0) {
                                            params.put("res_tj_id", "" + mStickerTongJiId);
                                        }

                                        mPageSite.openGifEditPage(getContext(), params);
                                    } else {
                                        HashMap<String, Object> params = new HashMap<>();
                                        params.put("type", 1);
                                        params.put("bmp", mVideoBG);
                                        params.put("mp4_path", outputPath);
                                        params.put("width", mVideoWidth);
                                        params.put("height", mVideoHeight);
                                        params.put("color_filter_id", mCurrentFilterRes != null ? mCurrentFilterRes.m_id : 0);
                                        params.put("res_id", mStickerId);
                                        params.put("thirdParty", mIsThirdPartyVideo);
                                        if (mStickerTongJiId > 0) {
                                            params.put("res_tj_id", "" + mStickerTongJiId);
                                        }

                                        // These flags are set only on the video preview route,
                                        // never for GIF editing.
                                        mIsStickerPreviewBack = true;
                                        mResetBrightnessDisable = true;

                                        // These sticker ids each open their own preview page; all
                                        // other ids use the default preview.
                                        if (mStickerId == 2364 || mStickerId == 2529 || mStickerId == 2530) {
                                            mPageSite.openVideoPreviewPage_ZhiCunXiu(getContext(), params);
                                        } else if (mStickerId == 38559) {
                                            mPageSite.openVideoPreviewPage_JiFanXi(getContext(), params);
                                        } else {
                                            mPageSite.openVideoPreviewPage(getContext(), params);
                                        }
                                    }
                                }
                            }
                        } else {
                            if (mCameraStickerControl != null) {
                                mCameraStickerControl.setProgress(0);
                                mCameraStickerControl.ResetModeState();

                                if (mCameraStickerControl.mShutterBtn != null && mCameraStickerControl.mShutterBtn.isInGIFMode()) {
                                    showMsgToast(getResources().getString(R.string.camerapage_record_video_invalid_tip), Gravity.CENTER);
                                }
                            }

                            if (mCameraTopControl != null) {
                                mCameraTopControl.SetSettingBtnVisible(true);
                                mCameraTopControl.SetSwitchBtnVisible(true);
                                if (mCameraTopControl != null && mCameraTopControl.GetBeautySettingState()) {
                                    mCameraTopControl.SetBeautySettingBtnVisible(true);
                                }
                            }

                            if (mCameraBottomControl != null) {
                                mCameraBottomControl.setShutterBtnType(1);
                                mCameraBottomControl.setPageCloseBtnVisible(false);
                                mCameraBottomControl.setChangePageModeBtnVisible(true);
                                mCameraBottomControl.setBtnVisibleOnRecord(true);
                            }

                            if (!valid && outputPath == null && duration > 0 && duration < 500 && !mCanCaptureFrameAfterPrepare) {
                                // a too short recording outside GIF mode is taken as a photo instead
                                if (mCameraStickerControl == null || mCameraStickerControl.mShutterBtn == null || !mCameraStickerControl.mShutterBtn.isInGIFMode()) {
                                    if (!mIsThirdPartyVideo) {
                                        mCanCaptureFrameAfterPrepare = true;
                                    }
                                }
                            }

                            // This flag is both set and used within this stop callback. A short
                            // tap resets the record state and grabs a still frame 50 ms later
                            // instead of preparing the next recording.
                            if (mCanCaptureFrameAfterPrepare) {
                                mCanCaptureFrameAfterPrepare = false;
                                if (mCameraRenderView != null) {
                                    mCameraRenderView.runOnGLThread(new RenderRunnable() {
                                        @Override
                                        public void run(RenderThread renderThread) {
                                            if (renderThread != null) {
                                                renderThread.setRecordState(0);
                                            }
                                        }
                                    });
                                }
                                if (mPageHandler != null) {
                                    mPageHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mRecordState = 0;
                                            onCaptureAFrame();
                                        }
                                    }, 50);
                                }
                            } else {
                                // Any other invalid stop re-prepares the recorder after 100 ms so
                                // the shutter can record again.
                                prepareRecord(100);
                            }
                        }
                    }
                });

                // The recorder is prepared only after the handler and listener are set, so
                // onPrepare reaches this listener.
                prepareRecord(0);
            }
        }
    }

    private boolean mRecordVideoEnable;
    private int mRecordState;
    /**
     * Resets the record state at once, but the prepare itself runs later on mPageHandler, which
     * must already be set. Prepare exceptions are only logged, which leaves the recorder
     * unprepared.
     */
    private void prepareRecord(int delay)
    {
        mRecordState = 0;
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
        }, delay);
    }

    private int mOpenedFromPage;
    private int mSkipInitFrame;
    private Camera.Size mCurrentPreviewSize; //保存当前预览的尺寸大小
    @Override
    public void onPreviewFrame(byte[] data, Camera camera)
    {
        // The first preview frame sends message 4 exactly once per page.
        if(!isFirstInit)
        {
            isFirstInit = true;
            mPageHandler.sendEmptyMessage(4);
        }

        // The empty mask covers the first mSkipInitFrame frames. The countdown stops if the mask
        // is null, and hiding it is posted to the page handler instead of done from this callback.
        if(mSkipInitFrame > 0 && mEmptyMask != null)
        {
            mSkipInitFrame--;
            if(mSkipInitFrame == 0)
            {
                mPageHandler.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        mEmptyMask.setVisibility(View.GONE);
                    }
                });
            }
        }

        // One-shot request: renderer parameters are fetched on the next frame after the flag is
        // raised.
        if(mCanSetRendererParams)
        {
            mCanSetRendererParams = false;
            requestRendererParams(false);
        }

        // After a camera change the cached preview size and focus ratio are dropped and face
        // detection resumes. Buttons stay unclickable in patch mode.
        if(mCameraIsChange)
        {
            mCameraIsChange = false;

            mCameraLayout.setButtonClickable(!isPatchMode);

            mCurrentPreviewSize = null;
            mFocusRatio = 0f;
            mIsPauseDetect = false;
        }
    }
    private boolean mIsPauseDetect;

    private boolean pauseFaceDetect = false;

    private boolean mCanSetRendererParams;
    private boolean mCameraIsChange;
    private FilterRes mCurrentFilterRes;
    private CameraSound mCameraSound;

    private int mCameraViewWidth;
    private int mCameraViewHeight;

    private PageHandler mPageHandler;

    @Override
    public void onDetectResult(final ArrayList<PocoFace> faces , final int width , final int height)
    {
        // Results are used only when no camera change or switch is pending, patch mode is off,
        // detection is wanted and not paused. Otherwise stickers get no faces, unless a picture is
        // being taken without detection, and drawn face boxes are cleared.
        if(!mCameraIsChange && !isSwitchCamera && !isPatchMode  && isNeedFaceDetect && !pauseFaceDetect) {
            StickersManager.getInstance().setFacesData(faces);
            // When opened from page 3, faces still reach the sticker manager, but no face boxes,
            // sounds or auto capture follow.
            if(mOpenedFromPage != 3) {
                if (mPageHandler != null) {
                    mPageHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            RectF[] facesRectData = null;

                            if (faces != null && !faces.isEmpty()) {
                                if(mFaceRectView == null)
                                    facesRectData = new RectF[1];
                                else
                                    facesRectData = new RectF[faces.size()];
                                // At most five faces are filled in, and slots past index 4 stay
                                // null. Without a FaceRectView the array has one slot, so only the
                                // first face is used, for the sound guide.
                                for (int i = 0; i < facesRectData.length && i < 5; i++)
                                {
                                    PocoFace pocoFace = faces.get(i);
                                    if (pocoFace != null && pocoFace.rect != null) {
                                        // The RectF holds the face as left, top, width and height,
                                        // not as edges: right and bottom carry the scaled width
                                        // and height. Face coordinates come in as fractions and
                                        // are scaled by the detector's frame size, e.g. a left of
                                        // 0.25 and right of 0.75 at width 720 give left 180 and a
                                        // stored width of 360.
                                        facesRectData[i] = new RectF(pocoFace.rect.left * width,
                                                pocoFace.rect.top * height,
                                                (pocoFace.rect.right - pocoFace.rect.left) * width,
                                                (pocoFace.rect.bottom - pocoFace.rect.top) * height);
                                    }
                                }
                            }

                            RectF rectF = null;
                            int cpx = 0;
                            int cpy = 0;

                            if(mOpenedFromPage != 3 && facesRectData != null) {
                                if (facesRectData != null && facesRectData.length > 0 && facesRectData[0] != null) {
                                    rectF = facesRectData[0];
                                    // Because right and bottom hold width and height, left + right
                                    // / 2 is the face centre. With left 180 and width 360 the
                                    // centre x is 180 + 180 = 360.
                                    cpx = (int) (rectF.left + rectF.right / 2f);
                                    cpy = (int) (rectF.top + rectF.bottom / 2f);
                                }
                                mFaceCount = facesRectData.length;
                            } else {
                                mFaceCount = 0;
                            }

                            if (mFaceRectView != null) {
                                mFaceRectView.setFaceDegree(mFaceRotateDegree);
                                // Only page 1 uses focus type 1; every other opener uses type 0.
                                if (mOpenedFromPage == 1) {
                                    mFaceRectView.setFaceFocusType(1);
                                }else{
                                    mFaceRectView.setFaceFocusType(0);
                                }
                                if (mFaceCount == 0)
                                    mFaceRectView.clearAll();
                                else {
                                    mFaceRectView.setFaceData(facesRectData);
                                }
                            }

                            // The guide runs only for camera id 0, while no camera change is
                            // pending, when the "faceGuideTakePicture" setting is on, and when the
                            // face box has a non-zero width and height.
                            if (mCameraSound != null && rectF != null && (rectF.right != 0 && rectF.bottom != 0) && mCurrentCameraId == 0 && !mCameraIsChange && CameraConfig.getInstance().getBoolean("faceGuideTakePicture")) {
                                AudioControlUtils.pauseOtherMusic(getContext());
                                // A face centre outside the middle third of the view, first
                                // checked on x and then on y, plays one of four guide sounds. Only
                                // a centred face takes the picture, and only while no sound is
                                // playing. Integer division sets the bounds: a width of 1080 gives
                                // 360 and 720, so a centre of exactly 360 counts as centred.
                                if (cpx < (mCameraViewWidth / 3 )) {
                                    mCameraSound.playSound(0, 2);
                                }
                                else if (cpx > (mCameraViewWidth / 3 * 2)) {
                                    mCameraSound.playSound(0, 4);
                                }
                                else if(cpy < (mCameraViewHeight / 3)) {
                                    mCameraSound.playSound(0, 3);
                                }
                                else if (cpy > (mCameraViewHeight / 3 * 2)) {
                                    mCameraSound.playSound(0, 5);
                                }
                                else if(!mCameraSound.soundIsBusy) {
                                    takePictureAfterFaceDetectSuccess();
                                }
                            }
                        }
                    });
                }
            }
        } else {
            if(doTakePicture && !isNeedFaceDetect) {
                StickersManager.getInstance().setFacesData(faces);
            } else {
                StickersManager.getInstance().setFacesData(null);
            }
            if (mFaceRectView != null) {
                mPageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mFaceRectView.clearAll();
                    }
                });
            }
        }
    }
}
