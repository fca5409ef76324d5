package cn.garmevio.camera2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import cn.garmevio.beautify.RecomDisplayMgr;
import cn.garmevio.camera.BrightnessUtils;
import cn.garmevio.camera.CameraAllCallback;
import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera.CameraPopSetting;
import cn.garmevio.camera.CameraWrapper;
import cn.garmevio.camera.FaceRectView;
import cn.garmevio.camera.FocusRectView;
import cn.garmevio.camera.ICameraView;
import cn.garmevio.camera.site.CameraPageSite;
import cn.garmevio.camera2.tailorview.AdjustView;
import cn.garmevio.camera2.tailorview.TailorMadeViewV2;
import cn.garmevio.dynamicSticker.StickerSoundManager;
import cn.garmevio.dynamicSticker.StickersManager;
import cn.garmevio.dynamicSticker.newSticker.CameraStickerUIV2;
import cn.garmevio.dynamicSticker.newSticker.StickerSelectedViewV2;
import cn.garmevio.dynamicSticker.newSticker.callback.CameraPageControlListener;
import cn.garmevio.framework.IPage;
import cn.garmevio.gldraw.CameraGLSurfaceView;
import cn.garmevio.gldraw.CameraRecordRenderer;
import cn.garmevio.resource.AbsDownloadMgr;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.LimitRes;
import cn.garmevio.share.SharePage;
import cn.garmevio.statistics.TongJiUtils;
import cn.garmevio.video.RecordManager;
import java.util.HashMap;

import my.zaldeZo.R;

/**
 * Camera capture page. It coordinates the camera view, the GL renderer, sticker and filter panels,
 * recording and limited-resource unlock dialogs.
 */
public class CameraPage extends IPage implements CameraAllCallback, CameraControlListenerV2, View.OnTouchListener, View.OnLongClickListener, CameraRecordRenderer.OnCaptureFrameListener, StickerSelectedViewV2.OnShowLimitResViewListener, CameraPageControlListener, AdjustView.OnParamsListener, TailorMadeViewV2.OnTailorMadeStateListener {

  //是否开启拼图模式
  private boolean isPatchMode;
  private boolean mHasOpenAnim;
  private boolean mIsPauseDetect;
  private FilterRes mCurrentFilterRes;
  private boolean mIsPageResult;
  private boolean mIsGifMode;
  private boolean mHasStickerSound;
  private CameraStickerUIV2 mCameraStickerControl;
  private StickerSoundManager mStickerSoundManager;
  private boolean mIsOnlyOneMode;
  private StickerSelectedViewV2 mStickerSelectedView;
  private boolean mIsStickerPreviewBack;

  //检测人脸
  private boolean pauseFaceDetect = false;//是否需要暂停人脸检测
  private TextView mEmptyMask;
  private FaceRectView mFaceRectView;
  private int mCurrentExposureValue;
  private BrightnessUtils mBrightnessUtils;

  private boolean isPageClose;

  private CameraWrapper mCamera;
  private CameraLayoutV2 mCameraLayout;
  private ICameraView mCameraView;
  private FrameLayout mSurfaceView;
  private CameraTopControlV3 mCameraTopControl;
  private CameraBottomControlV2 mCameraBottomControl;
  private boolean mIsDoingAnim;
  private String mCurrentFlashMode;
  private boolean doTakePicture;
  private RatioBgView mRatioBgView;
  private boolean mCanClosePage;
  private String mCameraPermissionHelperUrl;
  private TailorMadeViewV2 mBeautySettingView;
  private FocusRectView mFocusRectView;
  private CameraPopSetting mCameraPopSetting;
  private RecordManager mRecordManager;
  private Thread mSaveGifFrameThread;

  private CameraGLSurfaceView mCameraGLSurfaceView;//GLSurfaceView预览
  private CameraRecordRenderer mCameraRecordRenderer;   //renderer

  //来自哪个模块(带过来的源页面)
  private int mOpenedFromPage;

  private int mShapeTypeId;
  private CameraPopSetting.OnQuickSettingClickListener mOnQuickSettingListener;
  private DetectThread.DetectCallback mDetectCallback;
  public AbsDownloadMgr.DownloadListener mDownloadListener;
  private Context mContext;
  private CameraPageSite mPageSite;
  private PageHandler mPageHandler;

  @Override
  public void onStart() {
  }

  @Override
  public void onResume() {
    if (mCameraView != null) {
      this.mCameraView.onResume();
    }

    resumeStickerSound();
    resumeResource();
    mIsPauseDetect = false;
    if (mOpenedFromPage == 3 && mCameraGLSurfaceView != null) {
      mCameraGLSurfaceView.queueEvent(new Runnable() {
        @Override
        public void run() {
          if (mCameraRecordRenderer != null) {
            // This runs only when mOpenedFromPage is 3, so renderType is always 2 here. The call
            // is queued so the renderer is touched only on the GL thread.
            int renderType = mOpenedFromPage == 0 ? 1 : 2;
            mCameraRecordRenderer.changeCameraFilter(renderType);
          }
        }
      });
      if (mPageHandler != null) {
        // The shape filter and sticker re-enable wait 200 ms after resume. The shape filter is
        // only reapplied when a shape id above zero was chosen.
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
  public void onPause() {
    // This is set first so detection callbacks see the pause before the recorder and views are
    // torn down.
    mIsPauseDetect = true;
    if (mRecordManager != null) {
      mRecordManager.destroy();
    }
    pauseStickerSound();
    if (mOpenedFromPage == 3 && mCameraGLSurfaceView != null) {
      if (mPageHandler != null) {
        // Face data is cleared through the handler rather than at once, so it runs after work
        // already queued there.
        mPageHandler.post(new Runnable() {
          @Override
          public void run() {
            StickersManager.getInstance().setFacesData(null);
          }
        });
      }
      setStickerEnable(false);
      // An empty frame with -1 sizes is queued on the GL thread so the renderer drops the last
      // preview frame while paused.
      mCameraGLSurfaceView.queueEvent(new Runnable() {
        @Override
        public void run() {
          mCameraGLSurfaceView.getRenderer().updatePreviewFrame(null, -1, -1);
        }
      });
    }
    if (this.mCameraView != null) {
      this.mCameraView.onPause();
    }
    recycleResource();
    TongJiUtils.onPagePause(getContext(), R.string.拍照);
  }

  @Override
  public void onStop() {
  }

  @Override
  public void onDestroy() {
  }

  @Override
  public void onClose() {
    // If an unlock view is showing, CloseUnlockView closes it and the page stays open. Because of
    // short-circuiting, the layout's view is only tried when the sticker view had none to close.
    if ((mStickerSelectedView == null || !mStickerSelectedView.CloseUnlockView()) && (mCameraLayout == null || !mCameraLayout.CloseUnlockView())) {
      if (this.mCameraStickerControl != null) {
        this.mCameraStickerControl.setShowLimitResViewListener(null);
        this.mCameraStickerControl.ClearMemory();
      }
      DownloadMgr.getInstance().RemoveDownloadListener(mDownloadListener);
      mDownloadListener = null;
      if (mRecordManager != null) {
        mRecordManager.setMessageHandler(null);
        mRecordManager.setOnRecordListener(null);
        mRecordManager.destroy();
        mRecordManager = null;
      }
      if (mStickerSoundManager != null) {
        mStickerSoundManager.setMediaPlayerListener(null);
        mStickerSoundManager.clearAll(getContext());
        mStickerSoundManager = null;
      }
      // These return values must be written before mPageSite is set to null further down.
      if (this.mPageSite != null && this.mPageSite.m_myParams != null) {
        mPageSite.m_myParams.put("isPageBack", true);
        mPageSite.m_myParams.put("lastPageMode", this.mOpenedFromPage);
        mPageSite.m_myParams.put("exposureValue", mCurrentExposureValue);
        mPageSite.m_myParams.put("isGifMode", mIsGifMode);
        mPageSite.m_myParams.put("isStickerPreviewBack", mIsStickerPreviewBack);
      }

      // This is set before teardown so code running during teardown can see the page is closing.
      this.isPageClose = true;
      if (this.mCameraView != null) {
        // The camera view is paused before it is destroyed, matching the normal pause path.
        this.mCameraView.onPause();
        this.mCameraView.onDestroy();
      }
      recycleResource();
      if (mBrightnessUtils != null) {
        mBrightnessUtils.destroyContext();
      }
      if (mCameraLayout != null) {
        this.mCameraLayout.setCameraControlListener(null);
        this.mCameraLayout.setWaitDialogShow(false);
        this.mCameraLayout.clearAll();
      }
      this.mCameraLayout = null;
      this.mCameraTopControl.setCameraControlListener(null);
      this.mCameraTopControl.clearAll();
      this.mCameraBottomControl.addStickerOperateTip(false);
      this.mCameraBottomControl.setCameraControlListener(null);
      this.mCameraBottomControl.clearAll();
      StickersManager.getInstance().clearAll();
      this.mRatioBgView.clearAll();

      this.mCameraStickerControl = null;
      this.mStickerSelectedView = null;
      this.mCameraView = null;
      this.mCameraGLSurfaceView = null;
      this.mCameraRecordRenderer = null;
      this.mSurfaceView = null;
      this.mCameraTopControl = null;
      this.mCameraBottomControl = null;
      this.mCamera = null;
      this.mEmptyMask = null;
      this.mFaceRectView = null;
      this.mFocusRectView = null;
      this.mCameraPopSetting = null;
      this.mPageHandler = null;
      this.mContext = null;
      mPageSite = null;

      mCameraPermissionHelperUrl = null;
      mDetectCallback = null;
      mOnQuickSettingListener = null;

      if (mSaveGifFrameThread != null && mSaveGifFrameThread.isAlive()) {
        mSaveGifFrameThread.interrupt();
        mSaveGifFrameThread = null;
      }
      CameraConfig.getInstance().clearAll();

      TongJiUtils.onPageEnd(getContext(), R.string.拍照);
    }
  }

  @Override
  public void onPageResult(int siteID, HashMap<String, Object> params) {
    super.onPageResult(siteID, params);
    mIsPageResult = true;
    if (siteID == 65) {
      // Coming back from site 65 restores the shutter, the saved flash mode and face detection.
      mCameraLayout.setButtonClickable(true);
      mCamera.setFlashMode(mCurrentFlashMode);
      pauseFaceDetect = false;
    } else if (siteID == 14 || siteID == 44) {
      onResume();
      if (mStickerSelectedView != null) {
        mStickerSelectedView.UpdateCredit();
      }
      if (mCameraLayout != null) {
        this.mCameraLayout.updateCredit();
      }
    } else if (siteID == 9) {
      this.showCameraPermissionHelper(true);
    } else if (siteID == 81) {
      onResume();
      if (params != null) {
        boolean isChange = false;
        Object value = params.get("is_change");
        // A missing or non-Boolean "is_change" counts as no change.
        if (value instanceof Boolean) {
          isChange = (Boolean) value;
        }
        if (isChange && mCameraLayout != null) {
          mCameraLayout.updateCameraFilterRecyclerData();
          if (mCurrentFilterRes != null) {
            mCameraLayout.setFilterUri(mCurrentFilterRes.m_id, false);
          } else {
            // With no current filter, -12 is passed as the filter id.
            mCameraLayout.setFilterUri(-12, false);
          }
        }
      }
    } else if (siteID == 80) {
      onResume();
      // Only a nonzero Integer "material_id" is applied. It is selected with true, unlike the
      // false used for the site 81 reload.
      if (params != null && params.get("material_id") != null && params.get("material_id") instanceof Integer) {
        int id = (Integer) params.get("material_id");
        if (id != 0 && mCameraLayout != null) {
          mCameraLayout.updateCameraFilterRecyclerData();
          mCameraLayout.setFilterUri(id, true);
        }
      }
    } else if (siteID == 45 && mPageHandler != null) {
      // The current filter is reapplied through the handler, not inline, and only if one is set.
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

  @Override
  public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
    // Face detection stays paused until the result for site 65 turns it back on. Returning false
    // leaves the result unconsumed.
    pauseFaceDetect = true;
    return false;
  }

  /**
   * 监听按键
   *
   * @param keyCode 键值
   * @param event   事件
   * @return 是否被处理
   */
  @Override
  public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
    boolean flag = true;
    switch (keyCode) {
      case KeyEvent.KEYCODE_VOLUME_UP:
      case KeyEvent.KEYCODE_VOLUME_DOWN: {
        // Volume keys act as the shutter unless sticker sound is on or an unlock view is showing.
        // In those cases the default handling runs, so the volume changes as usual.
        if (mHasStickerSound) {
          flag = super.onActivityKeyDown(keyCode, event);
        } else if (mCameraLayout != null && mCameraLayout.isShowUnlockView()) {
          flag = super.onActivityKeyDown(keyCode, event);
        } else if (mStickerSelectedView != null && mStickerSelectedView.isShowUnlockView()) {
          flag = super.onActivityKeyDown(keyCode, event);
        } else if (!isPatchMode && ((mCameraLayout != null && mCameraLayout.isButtonClickable()) || this.doTakePicture)) {
          this.onClickShutter();
        }
      }
      break;
      // Key code 80 is KEYCODE_FOCUS. It is consumed with no action here and in onActivityKeyUp.
      case 80: {

      }
      break;
      // An unknown key code is treated like the camera key and fires the shutter.
      case KeyEvent.KEYCODE_UNKNOWN:
      case KeyEvent.KEYCODE_CAMERA: {
        if (!isPatchMode && (mCameraLayout.isButtonClickable() || this.doTakePicture)) {
          this.onClickShutter();
        }
      }
      break;
      case KeyEvent.KEYCODE_ZOOM_IN: {
        if (mCamera != null) {
          // 1 zooms in and -1 zooms out, one step per key press.
          mCamera.setCameraZoomInOrOut(1);
        }
      }
      break;
      case KeyEvent.KEYCODE_ZOOM_OUT: {
        if (mCamera != null) {
          mCamera.setCameraZoomInOrOut(-1);
        }
      }
      break;
      default:
        flag = super.onActivityKeyDown(keyCode, event);
        break;
    }
    return flag;
  }

  @Override
  public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
    boolean flag = true;
    switch (keyCode) {
      case KeyEvent.KEYCODE_CAMERA:
      case 80: {

      }
      break;
      default:
        flag = super.onActivityKeyUp(keyCode, event);
        break;
    }
    return flag;
  }

  @Override
  public void onBack() {
    // Each Close call here closes an open panel and consumes the back press. Later ones are only
    // tried when earlier ones returned false. Back is ignored while a picture is being taken or
    // the open animation is running.
    if (!this.doTakePicture && (!mHasOpenAnim || !mIsDoingAnim)
      && (mBeautySettingView == null || mBeautySettingView.getVisibility() != View.VISIBLE)
      && (mCameraLayout == null || !mCameraLayout.CloseUnlockView())
      && (mStickerSelectedView == null || !mStickerSelectedView.CloseUnlockView())
      && (mCameraStickerControl == null || !mCameraStickerControl.CloseOpenedPage())) {
      // In mode 3 with several modes and mCanClosePage false, back goes through the back-button
      // handler instead of closing the page.
      if (mOpenedFromPage == 3 && !mIsOnlyOneMode && !mCanClosePage) {
        onBackBtnClick();
      } else {
        if (mCameraBottomControl != null) {
          this.mCameraBottomControl.addStickerOperateTip(false);
        }
        if (mFaceRectView != null) {
          mFaceRectView.setDrawEnable(false);
        }
        this.closePage(mHasOpenAnim);
      }
    }
  }

  @Override
  public void onShowLimitResShare(final LimitRes limitRes) {
    if (limitRes != null) {
      final BlurTipsDialogV2 tipsDialog = new BlurTipsDialogV2(mContext, getContext().getString(R.string.camerapage_sticker_share_wx_to_activation), "", getResources().getString(R.string.cancel),
        getResources().getString(R.string.share), true, true, new BlurTipsDialogV2.BlurTipsClickCallback() {
        @Override
        public void onClickOk() {
          // The share only starts if the sticker view still exists when OK is pressed, since
          // onClose sets it to null.
          if (mStickerSelectedView != null) {
            SharePage.unlockResourceByWeiXin(getContext(), limitRes.mLimitExplainContent, RecomDisplayMgr.MakeWXLogo(getContext(), limitRes.m_thumb), mStickerSelectedView.getLimitResWxCallback(limitRes));
          }
        }

        @Override
        public void onClickCancel() {
        }
      });
      tipsDialog.showDialog();
    }
  }

  @Override
  public void onShowLimitResEnd(final LimitRes limitRes) {
    if (limitRes != null) {
      final BlurTipsDialogV2 tipsDialog = new BlurTipsDialogV2(mContext, limitRes.mLimitExplainEndText, "", "",
        limitRes.mLimitExplainEndGoWebButtonText, false, true, new BlurTipsDialogV2.BlurTipsClickCallback() {
        @Override
        public void onClickOk() {
          String link = limitRes.mLimitExplainEndTextLink;
          // Only links starting with "http" or "www" are opened. Empty or other links do nothing.
          if (!TextUtils.isEmpty(link) && (link.startsWith("http") || link.startsWith("https") || link.startsWith("www"))) {
            onShowLimitResInfo(link);
          }
        }

        @Override
        public void onClickCancel() {
        }
      });
      tipsDialog.showDialog();
    }
  }

  /**
   * 限时解锁成功
   */
  @Override
  public void onShowLimitResUnlockSuccess() {
    final BlurTipsDialogV2 tipsDialogV2 = new BlurTipsDialogV2(mContext, getResources().getString(R.string.unlock_limit_res_success),
      "", "", getResources().getString(R.string.ensure), false, true, new BlurTipsDialogV2.BlurTipsClickCallback() {
      @Override
      public void onClickOk() {
      }

      @Override
      public void onClickCancel() {

      }
    });
    tipsDialogV2.showDialog();
  }

}
