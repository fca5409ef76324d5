package cn.garmevio.camera2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.garmevio.camera.BrightnessUtils;
import cn.garmevio.camera.CameraAllCallback;
import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera.CameraPopSetting;
import cn.garmevio.camera.CameraSound;
import cn.garmevio.camera.CameraUtils;
import cn.garmevio.camera.CameraWrapper;
import cn.garmevio.camera.FaceRectView;
import cn.garmevio.camera.FocusRectView;
import cn.garmevio.camera.ICameraView;
import cn.garmevio.camera.site.CameraPageSiteAD75;
import cn.garmevio.dynamicSticker.StickersManager;
import cn.garmevio.dynamicSticker.newSticker.StickerSelectedViewV2;
import cn.garmevio.dynamicSticker.newSticker.callback.CameraPageControlListener;
import cn.garmevio.framework.IPage;
import cn.garmevio.gldraw.CameraGLSurfaceView;
import cn.garmevio.gldraw.CameraRecordRenderer;
import cn.garmevio.glfilter.sticker.OnDrawStickerResListener;
import cn.garmevio.resource.AbsDownloadMgr;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.statistics.TongJiUtils;
import cn.garmevio.video.RecordManager;
import java.nio.IntBuffer;
import java.util.HashMap;

import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;

public class CameraPageAD75 extends IPage implements CameraAllCallback, CameraControlListenerV2, View.OnTouchListener, View.OnLongClickListener, CameraRecordRenderer.OnCaptureFrameListener, CameraPageControlListener, StickerSelectedViewV2.OnShowLimitResViewListener {

    private CameraBottomUI mCameraBottomUI;
    private CameraLayoutAD75 mCameraLayout;
    private FrameLayout mSurfaceView;
    private CameraTopControlV2 mCameraTopControl;

    private CameraGLSurfaceView mCameraGLSurfaceView;
    private CameraRecordRenderer mCameraRecordRenderer;
    private boolean mCanSetRendererParams;
    private CameraWrapper mCamera;
    private ICameraView mCameraView;
    private CameraSound mCameraSound;

    private CameraPopSetting mCameraPopSetting;
    private CameraPopSetting.OnQuickSettingClickListener mOnQuickSettingListener;
    private PopupWindow mCameraPopSettingMenu;
    private MsgToast mMsgToast;
    private TextView mEmptyMask;

    private FaceRectView mFaceRectView;
    private FocusRectView mFocusRectView;
    private DetectThread mDetectThread;
    private DetectThread.DetectCallback mDetectCallback;

    private Context mContext;
    private PageHandler mPageHandler;
    private CameraPageSiteAD75 mPageSite;
    private int mOpenedFromPage;
    private String mCurrentFlashMode;
    private boolean pauseFaceDetect;
    private int mCurrentExposureValue;
    private boolean mIsGifMode;
    private boolean isTailorMade;
    private String mCameraPermissionHelperUrl;
    private BrightnessUtils mBrightnessUtils;
    private boolean mIsPageResult;
    private int mStickerId;
    private int mStickerTongJiId;
    private int mRecordingPlayBgMusicCount;
    private FilterRes mCurrentFilterRes;
    private TailorMadeView mTailorMadeView;
	private boolean mIsDoingAnim;
    private boolean isQuickSettingTailorMade;
    private int mVideoWidth;
    private int mVideoHeight;
    private boolean isPatchMode;
    private RecordManager mRecordManager;
    private OnDrawStickerResListener mOnDrawStickerResListener;
    private boolean mHasOpenAnim;
    private boolean mIsPauseDetect;
    private boolean mSaveDownloadState;
    private int mShapeTypeId;

	private boolean mIsStickerPreviewBack;

	private boolean mAudioEnable;
	private boolean mIsRecording;
    private boolean isPageClose;
    private Bitmap mVideoBG;

    public AbsDownloadMgr.DownloadListener mDownloadListener;


    @Override
    public void onCaptureFrame(final int frameType, final IntBuffer data, final int width, final int height) {
        if (data != null && width != 0 && height != 0) {
            if (frameType == 1) {
                mPageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        System.gc();

                        // createBitmap throws on a zero width or height, which is why the outer
                        // check rejects those frames before any work is posted.
                        final Bitmap temp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        temp.copyPixelsFromBuffer(data);
                        Bitmap bmp = null;
                        if (temp != null && !temp.isRecycled()) {
                            Matrix mt = new Matrix();
                            // Flips the frame top to bottom. The buffer's rows come in the reverse
                            // of Bitmap's top-down order, so without this flip the preview and
                            // watermark would end up upside down.
                            mt.postScale(1f, -1f);
                            bmp = Bitmap.createBitmap(temp, 0, 0, width, height, mt, true);
                            temp.recycle();
                        }

                        if (bmp != null && !bmp.isRecycled()) {
                            Bitmap watermark = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.video_watermark);
                            if (watermark != null && !watermark.isRecycled()) {
                                // The watermark is placed by fractions of the frame size, so it
                                // keeps the same relative size and inset at any resolution. For a
                                // 1080x1920 frame: left inset 40 px, bottom inset about 53 px, and
                                // the mark is scaled to about 217 px wide.
                                float left = bmp.getWidth() * 0.037037037f;
                                float bottom = bmp.getHeight() * 0.027777778f;
                                float scale = bmp.getWidth() * 0.20092593f / watermark.getWidth();
                                // Top edge = frame height minus bottom inset minus scaled mark
                                // height. A 217x60 mark on a 1080x1920 frame starts at about
                                // y=1807.
                                float top = bmp.getHeight() - bottom - watermark.getHeight() * scale;

                                Matrix matrix = new Matrix();
                                matrix.postScale(scale, scale);
                                matrix.postTranslate(left, top);

                                Paint paint = new Paint();
                                paint.setAntiAlias(true);
                                paint.setFilterBitmap(true);

                                Canvas canvas = new Canvas(bmp);
                                canvas.drawBitmap(watermark, matrix, paint);

                                if (!watermark.isRecycled()) {
                                    watermark.recycle();
                                    System.gc();
                                }
                            }
                            if (mCameraBottomUI != null) {
                                mCameraBottomUI.closeUnlockView();
                            }
                            if (mCameraBottomUI != null) {
                                mCameraBottomUI.closeRecommendView();
                            }
                            if (mPageSite != null) {
                                // Set before the preview page opens, so the download state is kept
                                // while this page is away.
                                mSaveDownloadState = true;
                                if (mCurrentFilterRes != null) {
                                    CameraConfig.getInstance().saveData("cameraFilterId", mCurrentFilterRes.m_id);
                                }
                                if (mPageSite.m_myParams != null) {
                                    mPageSite.m_myParams.put("lastPageId", 32);
                                }

                                HashMap<String, Object> params = new HashMap<>();
                                params.put("type", 0);
                                params.put("bmp", bmp);
                                params.put("res_id", mStickerId);
                                if (mStickerTongJiId > 0) {
                                    params.put("res_tj_id", "" + mStickerTongJiId);
                                }

                                // Passed back to the site in onClose as "isStickerPreviewBack".
                                mIsStickerPreviewBack = true;

								// These sticker ids open a separate preview page. All other ids
								// use the generic video preview.
								if (mStickerId == 2364 || mStickerId == 2529 || mStickerId == 2530){
									mPageSite.openVideoPreviewPage_ZhiCunXiu(params);
								}else{
									mPageSite.openVideoPreviewPage(getContext(), params);
								}
                            }
                        }
                    }
                });
            } else if (frameType != 2) {
                mPageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        System.gc();

                        Bitmap temp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        temp.copyPixelsFromBuffer(data);
                        Bitmap bmp = null;
                        if (temp != null && !temp.isRecycled()) {
                            // scale the frame to the video size first
                            if (temp.getWidth() != mVideoWidth || temp.getHeight() != mVideoHeight) {
                                bmp = Bitmap.createScaledBitmap(temp, mVideoWidth, mVideoHeight, true);
                                temp.recycle();
                                // temp now holds the scaled copy and bmp is cleared, so the flip
                                // below always reads from temp.
                                temp = bmp;
                                bmp = null;
                            }
                        }
                        if (temp != null && !temp.isRecycled()) {
                            Matrix mt = new Matrix();
                            mt.postScale(1f, -1f);
                            bmp = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), mt, true);
                            temp.recycle();
                        }

                        mVideoBG = bmp;
                    }
                });
            }
        }
    }

    /**
     * Clears pending page messages before the page is paused or closed, so delayed work doesn't
     * run against released views.
     */
    private void removeAllMsg() {
        if (mPageHandler != null) {
            mPageHandler.removeMessages(1);
            mPageHandler.removeMessages(2);
            mPageHandler.removeMessages(3);
            mPageHandler.removeMessages(4);
            mPageHandler.removeMessages(5);
            mPageHandler.removeMessages(6);
            mPageHandler.removeMessages(7);
            mPageHandler.removeMessages(8);
            mPageHandler.removeMessages(9);
            mPageHandler.removeMessages(10);
            mPageHandler.removeMessages(11);
            mPageHandler.removeMessages(13);
        }
    }

    public void resumeResource() {
        mCanSetRendererParams = true;
        // The field is dropped without stopping the thread. recycleResource stops it before pause.
        mDetectThread = null;
        pauseFaceDetect = false;

        StickersManager.getInstance().onResume();

        if (mBrightnessUtils != null) {
            mBrightnessUtils.setBrightnessToMax();
            mBrightnessUtils.registerBrightnessObserver();
        }
        keepScreenWakeUp(true);
        if (mCamera != null) {
            mCamera.setCameraAllCallback(CameraPageAD75.this);
            if (mPageHandler != null) {
                // The flash mode is restored 200 ms after the callback is attached, not at once.
                mPageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mCamera != null) mCamera.setFlashMode(mCurrentFlashMode, true);
                    }
                }, 200);
            }
        }
        initCameraSound();
        CameraUtils.setSystemVolume(mContext, CameraConfig.getInstance().getBoolean("noSound"));
        if (!isPatchMode && mSurfaceView != null) {
            mSurfaceView.setOnTouchListener(CameraPageAD75.this);
        }
        if (mCameraLayout != null) {
            mCameraLayout.setButtonClickable(!isPatchMode);
        }
        if (mCameraLayout != null) {
            mCameraLayout.setVideoProgress(0);
        }
        // Skipped when resuming from onPageResult. mIsPageResult is set there and cleared at the
        // end of this method, so the reset applies only to a plain resume.
        if (mOpenedFromPage == 3 && !mIsPageResult) {
            if (mCameraTopControl != null) {
                mCameraTopControl.setSettingBtnVisible(true);
                mCameraTopControl.setSwitchBtnVisible(true);
            }
            if (mCameraBottomUI != null) {
                mCameraBottomUI.setShutterBtnType(1);
                mCameraBottomUI.setCloseBtnVisible(false);
            }
        }
        if (mFaceRectView != null) {
            mFaceRectView.setDrawEnable(true);
        }
        if (mRecordManager != null) {
            mRecordManager.setContext(getContext());
            mRecordManager.setAudioRecordEnable(mAudioEnable);
            mRecordManager.initMediaPlayer();
            // The record pipeline is prepared again on every resume, because onPause destroys the
            // RecordManager.
            prepareRecord(0);
            if (mRecordManager.hasBgMusic() && mCameraGLSurfaceView != null) {
                initOnDrawActionResListener();
                // The sticker draw listener belongs to the renderer, so it is set on the GL thread
                // through queueEvent.
                mCameraGLSurfaceView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        mCameraGLSurfaceView.getRenderer().setOnDrawStickerResListener(mOnDrawStickerResListener);
                    }
                });
            }
        }
        // Must stay last. The mode-3 UI reset above reads this flag.
        mIsPageResult = false;
    }


    /**
     * Undoes resumeResource on every pause and again on close. The calls here must tolerate being
     * made twice.
     */
    public void recycleResource() {
        stopTakePicture();

        if (mBrightnessUtils != null) {
            mBrightnessUtils.resetToDefault();
            mBrightnessUtils.unregisterBrightnessObserver();
        }

        keepScreenWakeUp(false);

        if (mCamera != null) {
            mCamera.setFlashMode("off");
            mCamera.setCameraAllCallback(null);
        }

        if (mCameraSound != null) {
            mCameraSound.clearSound();
        }
        CameraUtils.setSystemVolume(mContext, false);
        AudioControlUtils.resumeOtherMusic(getContext());
        // Config is written out here. onClose later clears CameraConfig, so this save has to come
        // first.
        CameraConfig.getInstance().saveAllData();
        SharedPreferences preferences = getContext().getSharedPreferences("sticker_config", Context.MODE_PRIVATE);
        // The current sticker id is kept in "sticker_config" so it survives the page being closed.
        preferences.edit().putInt("sticker_id", mStickerId).apply();

        if (mSurfaceView != null) {
            mSurfaceView.setOnTouchListener(null);
        }

        if (mCameraPopSettingMenu != null) {
            mCameraPopSettingMenu.dismiss();
            mCameraPopSettingMenu = null;
        }

        if (mFaceRectView != null) {
            mFaceRectView.clearAll();
            mFaceRectView.setDrawEnable(false);
            mFaceRectView.release();
        }

        if (mFocusRectView != null) {
            mFocusRectView.clearAll();
            mFocusRectView.release();
        }

        if (mDetectThread != null) {
            mDetectThread.setDetectCallback(null);
            mDetectThread.stopDetect();
            mDetectThread = null;
        }
        if (mMsgToast != null) {
            mMsgToast.cancel();
            mMsgToast = null;
        }

        removeAllMsg();
    }

    /**
     * doAnim is not read. The site's onBack is always called with false.
     */
    private void closePage(boolean doAnim) {
        if (mBrightnessUtils != null) {
            mBrightnessUtils.resetToDefault();
        }
        if (mPageSite != null) {
            mPageSite.onBack(false);
        }
    }

    @Override
    public void onBack() {
        // Back presses are swallowed while the opening animation is still running.
        if (!mHasOpenAnim || !mIsDoingAnim) {
            // Back closes layers one at a time: the unlock view first, then an open filter panel,
            // then the quick-setting tailor-made view, and only then the page.
            if (mCameraLayout == null || !mCameraLayout.CloseUnlockView()) {
                if (mCameraLayout != null && !mCameraLayout.isFilterFold()) {
                    mCameraLayout.setCameraFilterViewFold();
                } else {
                    if (isQuickSettingTailorMade && mTailorMadeView != null && mTailorMadeView.isShow()) {
                        if (mOpenedFromPage != 3 && mCameraBottomUI != null) {
                            mCameraBottomUI.setVisibility(View.VISIBLE);
                        }
                        // Reached only when mCameraLayout is non-null. A null layout takes the
                        // branch above, because isFilterFold is not checked there.
                        mCameraLayout.removeCustomFrameView(mTailorMadeView);
                        setStickerEnable(mOpenedFromPage == 3);
                        mTailorMadeView = null;
                        isTailorMade = isQuickSettingTailorMade = false;
                    } else {
                        if (mFaceRectView != null) {
                            mFaceRectView.setDrawEnable(false);
                        }
                        closePage(mHasOpenAnim);
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {
        // Set before anything is released, so detection stops reacting during teardown.
        mIsPauseDetect = true;
        if (mRecordManager != null) {
            mRecordManager.destroy();
        }
        // In mode 3, faces are cleared on the handler, stickers are disabled, and the renderer's
        // preview frame is reset on the GL thread. This keeps a stale frame or stale faces from
        // showing on resume.
        if (mOpenedFromPage == 3 && mCameraGLSurfaceView != null) {
            if (mPageHandler != null) {
                mPageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        StickersManager.getInstance().setFacesData(null);
                    }
                });
            }
            setStickerEnable(false);
            mCameraGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    mCameraGLSurfaceView.getRenderer().updatePreviewFrame(null, -1, -1);
                }
            });
        }
        if (mCameraView != null) {
            mCameraView.onPause();
        }

        recycleResource();
        TongJiUtils.onPagePause(getContext(), R.string.拍照);
    }


    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        // The camera view resumes before resumeResource, which attaches callbacks and sets the
        // flash on the camera.
        if (mCameraView != null) {
            mCameraView.onResume();
        }
        resumeResource();

        mIsPauseDetect = false;

        if (mOpenedFromPage == 3 && mCameraGLSurfaceView != null) {
            mCameraGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (mCameraRecordRenderer != null) {
                        mCameraRecordRenderer.changeCameraFilter(mOpenedFromPage == 0 ? 1 : 2);
                    }
                }
            });
            if (mPageHandler != null) {
                // The shape filter and stickers are turned back on after a 200 ms delay. A zero or
                // negative mShapeTypeId leaves the shape filter unchanged.
                mPageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mShapeTypeId > 0) {
                            mCameraGLSurfaceView.queueEvent(new Runnable() {
                                @Override
                                public void run() {
                                    if (mCameraRecordRenderer != null) {
                                        mCameraRecordRenderer.changeShapeFilter(mShapeTypeId);
                                    }
                                }
                            });
                        }
                        setStickerEnable(true);
                    }
                }, 200);
            }
        }
        TongJiUtils.onPageResume(getContext(), R.string.拍照);
    }

    @Override
    public void onClose() {
        mRecordingPlayBgMusicCount = 0;
        mIsRecording = false;
        if (mCameraBottomUI != null) {
            mCameraBottomUI.closeRecommendView();
            mCameraBottomUI.closeUnlockView();
        }
        if (PocoCamera.s_downloader != null) {
            // Listeners and the record handler are detached before destroy(), so no callback
            // arrives on a page that is being torn down.
            PocoCamera.s_downloader.RemoveDownloadListener(mDownloadListener);
        }
        mDownloadListener = null;
        if (mRecordManager != null) {
            mRecordManager.setMessageHandler(null);
            mRecordManager.setOnRecordListener(null);
            mRecordManager.destroy();
            mRecordManager = null;
        }
        // State handed back to the site so a reopened camera page can restore mode, exposure and
        // GIF mode.
        if (mPageSite != null && mPageSite.m_myParams != null) {
            mPageSite.m_myParams.put("isPageBack", true);
            mPageSite.m_myParams.put("lastPageMode", mOpenedFromPage);
            mPageSite.m_myParams.put("exposureValue", mCurrentExposureValue);
            mPageSite.m_myParams.put("isGifMode", mIsGifMode);
            mPageSite.m_myParams.put("isStickerPreviewBack", mIsStickerPreviewBack);
        }
        isPageClose = true;
        // The camera view is paused and destroyed before recycleResource runs. recycleResource
        // then turns off the flash and clears the camera callback.
        if (mCameraView != null) {
            mCameraView.onPause();
            mCameraView.onDestroy();
        }

        recycleResource();

        if (mCameraLayout != null) {
            mCameraLayout.setCameraControlListener(null);
			mCameraLayout.setWaitDialogShow(false);
            mCameraLayout.clearAll();
        }

        mCameraTopControl.setCameraControlListener(null);
        mCameraTopControl.clearAll();

        StickersManager.getInstance().clearAll();

        ((PocoCamera) getContext()).getCamaeraTransitionPage().removeAllCameraCallBack();

        // All references are dropped after the cleanup calls above. Anything after this point must
        // not depend on these fields.
        mCameraLayout = null;
        mCameraView = null;
        mCameraGLSurfaceView = null;
        mCameraRecordRenderer = null;
        mSurfaceView = null;
        mCameraTopControl = null;
        mCameraBottomUI = null;
        mCamera = null;
        mEmptyMask = null;
        mFaceRectView = null;
        mFocusRectView = null;
        mCameraPopSetting = null;
        mPageHandler = null;
        mContext = null;
        mPageSite = null;
        mCameraPermissionHelperUrl = null;
        mDetectCallback = null;
        mOnQuickSettingListener = null;
        mOnDrawStickerResListener = null;
        // Runs after saveAllData in recycleResource, so the saved values are already written
        // before the in-memory config is cleared.
        CameraConfig.getInstance().clearAll();
        TongJiUtils.onPageEnd(getContext(), R.string.拍照);
    }

    @Override
    public void onPageResult(int siteID, HashMap<String, Object> params) {
        super.onPageResult(siteID, params);

        // Set first, so the onResume calls below see it and skip the mode-3 control reset.
        mIsPageResult = true;
        if (siteID == 65) {
            // For this site only the buttons, flash and face detection are restored. Resources are
            // not resumed again.
            mCameraLayout.setButtonClickable(true);
            mCamera.setFlashMode(mCurrentFlashMode);
            pauseFaceDetect = false;
        } else if (siteID == 14 || siteID == 44) {
            onResume();
            if (mCameraBottomUI != null) {
                mCameraBottomUI.updateFilterFold();
                mCameraBottomUI.updateCredit();
            }
        } else if (siteID == 9) {
            showCameraPermissionHelper(true);
        } else if (siteID == 81) {
            onResume();
            if (params != null) {
                boolean isChange = false;
                Object o = params.get("is_change");
                if (o instanceof Boolean) {
                    isChange = (Boolean) o;
                }
                if (isChange && mCameraLayout != null) {
                    mCameraLayout.updateCameraFilterRecyclerData();
                    if (mCurrentFilterRes != null){
                        mCameraLayout.setFilterUri(mCurrentFilterRes.m_id,false);
                    }else{
                        // With no current filter, the layout is pointed at the fixed id -12.
                        mCameraLayout.setFilterUri(-12,false);
                    }
                }
            }
        } else if (siteID == 80) {
            onResume();
            if (params != null) {
                if (params.get("material_id") != null && params.get("material_id") instanceof Integer) {
                    int id = (Integer) params.get("material_id");
                    // An id of 0 is treated as no material and leaves the filter list unchanged.
                    if (id != 0 && mCameraLayout != null) {
                        mCameraLayout.updateCameraFilterRecyclerData();
                        mCameraLayout.setFilterUri(id,true);
                    }
                }
            }
        } else if (siteID == 45) {
            if (mPageHandler != null) {
                // The filter is applied again on a later handler pass, not inside the result
                // callback.
                mPageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCurrentFilterRes != null) {
                            setColorFilter(mCurrentFilterRes);
                        }
                    }
                });
            }
        }
    }

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		// Face detection pauses on every activity result. The result is never consumed, because
		// this always returns false.
		pauseFaceDetect = true;
		return false;
	}
}
