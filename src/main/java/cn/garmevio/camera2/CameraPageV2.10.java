package cn.garmevio.camera2;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import cn.garmevio.beautify.RecomDisplayMgr;
import cn.garmevio.camera.BrightnessUtils;
import cn.garmevio.camera.CameraAllCallback;
import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera.CameraPopSetting;
import cn.garmevio.camera.CameraSound;
import cn.garmevio.camera.CameraUtils;
import cn.garmevio.camera.FaceRectView;
import cn.garmevio.camera.FocusRectView;
import cn.garmevio.camera.site.CameraPageSite;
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
import cn.garmevio.gldraw2.RenderHelper;
import cn.garmevio.gldraw2.RenderRunnable;
import cn.garmevio.gldraw2.RenderThread;
import cn.garmevio.resource.AbsDownloadMgr;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.LimitRes;
import cn.garmevio.share.SharePage;
import cn.garmevio.statistics.TongJiUtils;
import cn.garmevio.video.RecordManager;
import cn.garmevio.widget.SdkOutDatedDialog;
import java.util.HashMap;

import my.zaldeZo.R;

public class CameraPageV2 extends IPage implements CameraCallback, CameraAllCallback, CameraControlListenerV2
	,View.OnTouchListener, View.OnLongClickListener, OnCaptureFrameListener
	, DetectFaceCallback, StickerSelectedViewV2.OnShowLimitResViewListener, CameraPageControlListener, AdjustView.OnParamsListener, TailorMadeViewV2.OnTailorMadeStateListener
{
	private boolean isPageClose;
	private boolean isPatchMode;
	
	private int mStickerId;
	
	// sticker
	private Thread mSaveGifFrameThread;

	@Override
	public void onBack()
	{
		// Back is ignored while a picture is being taken, and while the opening animation runs
		// when the page has one.
		if(!doTakePicture  && (!mHasOpenAnim || !mIsDoingAnim)) {
			// Each check may close something as a side effect; the && chain stops at the first
			// overlay that closes, so one back press closes one layer. While the tailor-made view
			// is alive, back does nothing.
			if((mBeautySettingView == null || !mBeautySettingView.isTailorMadeAlive())
					&& (mCameraLayout == null || !mCameraLayout.CloseUnlockView())
					&& (mStickerSelectedView == null || !mStickerSelectedView.CloseUnlockView())
					&& (mCameraStickerControl == null || !mCameraStickerControl.CloseOpenedPage()))
			{
				// In mode 3 the back button handler runs instead of closing, unless only one mode
				// is allowed or closing has been enabled.
				if(mOpenedFromPage == 3 && !mIsOnlyOneMode && !mCanClosePage) {
					onBackBtnClick();
                }
				else {
					if(mCameraBottomControl != null) {
						mCameraBottomControl.addStickerOperateTip(false);
                    }
					if(mFaceRectView != null) {
						mFaceRectView.setDrawEnable(false);
                    }
					closePage(mHasOpenAnim);
				}
			}
		}
	}

	@Override
	public void onStop()
	{
	}

	@Override
	public void onPause()
	{
		mIsPauseDetect = true;
		
		if(mRecordManager != null) {
			mRecordManager.destroy();
        }
		pauseStickerSound();
		// Shutter modes 4 and 5 do not survive a pause; they are reset and the touch mode goes
		// back to 0.
		switch(mCameraStickerControl.GetShutterMode()) {
			case 4:
			case 5:
				mCameraStickerControl.ResetModeState();
				mTouchMode = 0;
				break;
		}

		if(mOpenedFromPage == 3 && mCameraRenderView != null) {
			if(mPageHandler != null) {
				// Posted rather than run inline, so any sticker work already queued on the page
				// handler runs before the face data is cleared.
				mPageHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						StickersManager.getInstance().setFacesData(null);
					}
				});
			}
			setStickerEnable(false, 0);
		}
		if(mCameraRenderView != null) {
			mCameraRenderView.onPause();
		}
		// Runs after the render view has paused, so the camera callbacks and flash are released
		// last.
		recycleResource();

		TongJiUtils.onPagePause(getContext(), R.string.拍照);
	}

	@Override
	public void onDestroy()
	{
	}

	@Override
	public void onStart()
	{
	}

	@Override
	public void onResume()
	{
		mIsResume = true;
		if(mCameraRenderView != null) {
			mCameraRenderView.onResume();
		}
		resumeStickerSound();

		resumeResource();
		mIsPauseDetect = false;

		if(mOpenedFromPage == 3 && mCameraRenderView != null) {
			// The shape filter is reapplied 500 ms later, and only for a positive id. Stickers are
			// re-enabled after the same 500 ms delay.
			mCameraRenderView.queueEvent(new RenderRunnable()
			{
				@Override
				public void run(RenderThread renderThread)
				{
					if(renderThread != null && renderThread.getFilterManager() != null && mShapeTypeId > 0) {
						renderThread.getFilterManager().changeShapeFilter(mShapeTypeId);
					}
				}
			}, 500);
			setStickerEnable(true, 500);
		}

		TongJiUtils.onPageResume(getContext(), R.string.拍照);
	}

	@Override
	public void onClose()
	{
		if(mCameraStickerControl != null)
		{
			mCameraStickerControl.CheckTag4UserTips();
		}

		if((mStickerSelectedView == null || !mStickerSelectedView.CloseUnlockView())
			&& (mCameraLayout == null || !mCameraLayout.CloseUnlockView()))
		{
			if(mCameraRenderView != null) {
				mCameraRenderView.runOnGLThread(new RenderRunnable()
				{
					@Override
					public void run(RenderThread renderThread)
					{
						if(renderThread != null) {
							renderThread.setRenderState(true);
						}
					}
				});
            }

			if(mAppUpdateTips != null)
			{
				if(mAppUpdateTips.isShowingDialog()) {
					mAppUpdateTips.hide();
                }
				mAppUpdateTips.setCallback(null);
				mAppUpdateTips.setOnCancelListener(null);
				mAppUpdateTips = null;
			}
			if(mCameraStickerControl != null)
			{
				mCameraStickerControl.setShowLimitResViewListener(null);
				mCameraStickerControl.ClearMemory();
			}
			DownloadMgr.getInstance().RemoveDownloadListener(mDownloadListener);
			mDownloadListener = null;

			if(mRecordManager != null)
			{
				mRecordManager.setMessageHandler(null);
				mRecordManager.setOnRecordListener(null);
				mRecordManager.destroy();
				mRecordManager = null;
			}
			if(mStickerSoundManager != null)
			{
				mStickerSoundManager.setMediaPlayerListener(null);
				mStickerSoundManager.clearAll(getContext());
				mStickerSoundManager = null;
			}

            // These values are written before mPageSite is nulled below, so the next camera page
            // can restore mode, exposure, GIF mode and sticker preview state.
            if(mPageSite != null && mPageSite.m_myParams != null) {
                mPageSite.m_myParams.put("isPageBack", true);
                mPageSite.m_myParams.put("lastPageMode", mOpenedFromPage);
                mPageSite.m_myParams.put("exposureValue", mCurrentExposureValue);
                mPageSite.m_myParams.put("isGifMode", mIsGifMode);
                mPageSite.m_myParams.put("isStickerPreviewBack", mIsStickerPreviewBack);
            }

			// Set before the render view is destroyed, so later callbacks can see that the page is
			// closing.
			isPageClose = true;
			if(mCameraRenderView != null) {
				mCameraRenderView.onPause();
				mCameraRenderView.onDestroy();
			}
			// Must run before mContext is nulled, because it passes mContext to setSystemVolume.
			recycleResource();
			if(mBrightnessUtils != null)
			{
				mBrightnessUtils.destroyContext();
				mBrightnessUtils = null;
			}
			if(mCameraLayout != null)
			{
				mCameraLayout.setCameraControlListener(null);
				mCameraLayout.setWaitDialogShow(false);
				mCameraLayout.clearAll();
			}
			mCameraLayout = null;
			mCameraTopControl.setCameraControlListener(null);
			mCameraTopControl.clearAll();
			mCameraBottomControl.addStickerOperateTip(false);
			mCameraBottomControl.setCameraControlListener(null);
			mCameraBottomControl.clearAll();
			mRatioBgView.clearAll();
			
			
			
			mCameraStickerControl = null;
			mStickerSelectedView = null;
			mCameraRenderView = null;
			mSurfaceView = null;
			mCameraTopControl = null;
			mCameraBottomControl = null;
			mFaceRectView = null;
			mFocusRectView = null;
			mCameraPopSetting = null;
			mPageHandler = null;
			mContext = null;
			mPageSite = null;
            mCameraPermissionHelperUrl = null;
			mOnQuickSettingListener = null;

			// sticker
			if(mSaveGifFrameThread != null && mSaveGifFrameThread.isAlive())
			{
				mSaveGifFrameThread.interrupt();
				mSaveGifFrameThread = null;
			}

            // Shared singletons are cleared last, after every listener that could still touch them
            // has been detached.
            StickersManager.getInstance().clearAll();
			CameraConfig.getInstance().clearAll();
			TongJiUtils.onPageEnd(getContext(), R.string.拍照);
		}
	}

	@Override
	public void onPageResult(int siteID, HashMap<String, Object> params)
	{
		// These flags are reset for every result. mIsPageResult tells resumeResource to keep the
		// current control layout.
		super.onPageResult(siteID, params);

		mIsPageResult = true;
		doTakePicture = false;
		isPatchMode = false;
		if(siteID == 65) {
			mCameraLayout.setButtonClickable(true);
			CameraHandler cameraHandler = RenderHelper.getCameraHandler();
			if(cameraHandler != null) {
				cameraHandler.setFlashMode(mCurrentFlashMode);
            }
			pauseFaceDetect = false;
		}
		else if(siteID == 14 || siteID == 44 || siteID == 41)
		{
			// Config is reloaded before onResume, which reads the "noSound" flag from it.
			CameraConfig.getInstance().initAll(getContext());
			// 更新页面
			onResume();
			if(mStickerSelectedView != null) {
				mStickerSelectedView.UpdateCredit();
            }
			if(mCameraLayout != null) {
				mCameraLayout.updateCredit();
            }
		}
		else if(siteID == 9) {
			showCameraPermissionHelper(true);
		}
		else if(siteID == 81)
		{
			onResume();
			if(params != null)
			{
				boolean isChange = false;
				Object o = params.get("is_change");
				// The filter list is refreshed only when "is_change" is a Boolean true. Any other
				// value counts as no change.
				if(o instanceof Boolean)
				{
					isChange = (boolean) o;
				}

				if(isChange)
				{
					if(mCameraLayout != null)
					{
						mCameraLayout.updateCameraFilterRecyclerData();
						if(mCurrentFilterRes != null)
						{
							mCameraLayout.setFilterUri(mCurrentFilterRes.m_id, false);
						}
						else
						{
							// Used when no filter is currently selected.
							mCameraLayout.setFilterUri(-12, false);
						}
					}
				}
			}
		}
		else if(siteID == 80)
		{
			onResume();

			// Only a non-zero Integer "material_id" selects a filter. Other types and zero are
			// ignored.
			if(params != null && params.get("material_id") != null && params.get("material_id") instanceof Integer)
			{
				int id = (int) params.get("material_id");
				if(id != 0 && mCameraLayout != null)
				{
					mCameraLayout.updateCameraFilterRecyclerData();
					mCameraLayout.setFilterUri(id, true);
				}
			}
		}
		else if(siteID == 45)
		{
			onResume();

			if(mPageHandler != null) {
				// Posted so the filter is reapplied after onResume has finished.
				mPageHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						if(mCurrentFilterRes != null) {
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
		// Face detection stays paused until resumeResource or site 65 turns it back on. Returning
		// false leaves the result unhandled here.
		pauseFaceDetect = true;

		return false;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event)
	{
		boolean ret = true;

		// A pageOpenTime in the future (for example after the clock moved back) is pulled to now +
		// 1500 ms. Keys then stay ignored for another 3500 ms.
		if(System.currentTimeMillis() - pageOpenTime < 0) {
			pageOpenTime = System.currentTimeMillis() + 1500;
        }

		// Keys are acted on only 2000 ms or more after pageOpenTime. Earlier presses are still
		// consumed, because ret stays true.
		if(System.currentTimeMillis() - pageOpenTime >= 2000) {
			switch(keyCode)
			{
				case KeyEvent.KEYCODE_VOLUME_UP:
				case KeyEvent.KEYCODE_VOLUME_DOWN:
				{
					// In mode 3 with record state 5, volume keys are consumed and do nothing.
					if(mOpenedFromPage == 3 && mRecordState == 5) {
						break;
					}

					// Volume keys go to the default handler while a sticker plays sound or an
					// unlock view is shown. Otherwise they act as the shutter.
					if(mHasStickerSound) {
						ret = super.onActivityKeyDown(keyCode, event);
                    }
					else if(mCameraLayout != null && mCameraLayout.isShowUnlockView()) {
						ret = super.onActivityKeyDown(keyCode, event);
                    }
					else if(mStickerSelectedView != null && mStickerSelectedView.isShowUnlockView()) {
						ret = super.onActivityKeyDown(keyCode, event);
                    }
					else if(!isPatchMode && (mCameraLayout != null && mCameraLayout.isButtonClickable() || doTakePicture))
					{
						if(mBeautySettingView == null || !mBeautySettingView.isTailorMadeAlive()) {
							onClickShutter();
                        }
					}
				}
				break;
				case KeyEvent.KEYCODE_UNKNOWN:
				case KeyEvent.KEYCODE_CAMERA:
				{
					if(!isPatchMode && (mCameraLayout.isButtonClickable() || doTakePicture)) {
						onClickShutter();
                    }
				}
				break;
				case KeyEvent.KEYCODE_POWER:
				case KeyEvent.KEYCODE_FOCUS:
					break;
				case KeyEvent.KEYCODE_ZOOM_IN:
				case KeyEvent.KEYCODE_ZOOM_OUT:
				{
                    CameraHandler cameraHandler = RenderHelper.getCameraHandler();
					if(cameraHandler != null)
					{
						// Zoom in steps by +1 and zoom out by -1.
						cameraHandler.setCameraZoomInOrOut((KeyEvent.KEYCODE_ZOOM_IN == keyCode) ? 1 : -1);
					}
				}
				break;
				default:
				{
					ret = super.onActivityKeyDown(keyCode, event);
				}
			}
		}

		return ret;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event)
	{
		boolean ret = false;

		switch(keyCode)
		{
			// Camera and focus key releases are consumed so the default handling does not run.
			case KeyEvent.KEYCODE_CAMERA:
			case KeyEvent.KEYCODE_FOCUS:
				ret = true;
				break;
			default:
			{
				ret = super.onActivityKeyUp(keyCode, event);
			}
		}

		return ret;
	}

	@Override
	public void onShowLimitResShare(LimitRes limitRes)
	{
		if(limitRes != null)
		{
			BlurTipsDialogV2 tipsDialog = new BlurTipsDialogV2(mContext, getContext().getString(R.string.camerapage_sticker_share_wx_to_activation), "", getResources().getString(R.string.cancel), getResources().getString(R.string.share), true, true, new BlurTipsDialogV2.BlurTipsClickCallback()
			{
				@Override
				public void onClickOk()
				{
					if(mStickerSelectedView != null)
					{
						SharePage.unlockResourceByWeiXin(getContext(), limitRes.mLimitExplainContent, RecomDisplayMgr.MakeWXLogo(getContext(), limitRes.m_thumb), mStickerSelectedView.getLimitResWxCallback(limitRes));
					}
				}
				
				@Override
				public void onClickCancel()
				{
				
				}
			});
			tipsDialog.showDialog();
		}
	}
	
	@Override
	public void onShowLimitResEnd(LimitRes limitRes)
	{
		if(limitRes != null)
		{
			BlurTipsDialogV2 tipsDialog = new BlurTipsDialogV2(mContext, limitRes.mLimitExplainEndText, "", "",
					limitRes.mLimitExplainEndGoWebButtonText, false, true, new BlurTipsDialogV2.BlurTipsClickCallback()
			{
				@Override
				public void onClickOk()
				{
					String link = limitRes.mLimitExplainEndTextLink;
					// Only links starting with "http" or "www" are opened.
					if(!TextUtils.isEmpty(link) && (link.startsWith("http") || link.startsWith("https") || link.startsWith("www")))
					{
						onShowLimitResInfo(link);
					}
				}
				
				@Override
				public void onClickCancel()
				{
				
				}
			});
			tipsDialog.showDialog();
		}
	}
	
	@Override
	public void onShowLimitResUnlockSuccess()
	{
		BlurTipsDialogV2 tipsDialogV2 = new BlurTipsDialogV2(mContext, getResources().getString(R.string.unlock_limit_res_success), "", "", getResources().getString(R.string.ensure), false, true, new BlurTipsDialogV2.BlurTipsClickCallback()
		{
			@Override
			public void onClickOk()
			{
			
			}
			
			@Override
			public void onClickCancel()
			{
			
			}
		});
		tipsDialogV2.showDialog();
	}

	private long pageOpenTime;
	private boolean pauseFaceDetect;
	private boolean mIsDoingAnim;
	private boolean mHasOpenAnim;
	
	private boolean mResetBrightnessDisable;
	
	private Context mContext;
	private CameraPageSite mPageSite;
	private FrameLayout mSurfaceView;
	private CameraLayoutV2 mCameraLayout;
	private CameraTopControlV3 mCameraTopControl;
	private CameraBottomControlV2 mCameraBottomControl;
	private CameraRenderView mCameraRenderView;
	private CameraStickerUIV2 mCameraStickerControl;
	private StickerSelectedViewV2 mStickerSelectedView;
	private RatioBgView mRatioBgView;

	private StickerSoundManager mStickerSoundManager;
	private RecordManager mRecordManager;
	private boolean mIsPageResult;

	// camera view
	private boolean mIsGifMode;
	
	// adjust view
	private boolean mCanClosePage;
	
	// set renderer params
	private boolean mCanSetRendererParams;
	private boolean mIsResume;
	
	// render filter
	private FilterRes mCurrentFilterRes;
	private boolean mIsStickerPreviewBack;
	
	// sound
	private boolean mIsStickerSoundMute;
	private boolean mHasStickerSound;
	private CameraSound mCameraSound;
	private int mOpenedFromPage;
	
	// camera
	private int mShapeTypeId;
	private String mCurrentFlashMode;
	
	// camera permission helper
	private String mCameraPermissionHelperUrl;
	
	// face rect view
	private FaceRectView mFaceRectView;
	
	// focus rect view
	private FocusRectView mFocusRectView;
	
	// ui control
	private CameraPopSetting mCameraPopSetting;
	private PopupWindow mCameraPopSettingMenu;
	private int mTouchMode;
	private boolean mIsPauseDetect;
	private boolean mIsOnlyOneMode;
	
	private boolean doTakePicture;
	
	private TailorMadeViewV2 mBeautySettingView;
	
	private MsgToast mMsgToast;
	
	private int mRecordState;
	
	private SdkOutDatedDialog mAppUpdateTips;

	private BrightnessUtils mBrightnessUtils;
	private int mCurrentExposureValue;

	private PageHandler mPageHandler;
	
	public AbsDownloadMgr.DownloadListener mDownloadListener;
	
	private CameraPopSetting.OnQuickSettingClickListener mOnQuickSettingListener;
	
	/**
	 * Drops every pending page message, codes 1 to 11, so nothing queued runs after the page
	 * pauses or closes.
	 */
	private void removeAllMsg()
	{
		if(mPageHandler != null)
		{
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
		}
	}
	
	public void resumeResource()
	{
		// camera
		isPatchMode = false;
		
		// set renderer params
		mCanSetRendererParams = true;

		pauseFaceDetect = false;

		// sticker
		StickersManager.getInstance().onResume();

		// screen resource
        if (mBrightnessUtils != null) {
            mBrightnessUtils.setBrightnessToMax();
            mBrightnessUtils.registerBrightnessObserver();
        }
		keepScreenWakeUp(true);

		// camera continue
		CameraHandler cameraHandler = RenderHelper.getCameraHandler();
		if(cameraHandler != null) {
			CameraThread cameraThread = cameraHandler.getCamera();
			if(cameraThread != null) {
				// Callbacks are registered again because recycleResource clears the all-callback
				// on pause.
				cameraThread.setCameraCallback(this);
				cameraThread.setCameraAllCallback(this);
			}

			cameraHandler.setFlashMode(mCurrentFlashMode, true);
		}

		// camera sound
		initCameraSound();
		CameraUtils.setSystemVolume(mContext, CameraConfig.getInstance().getBoolean("noSound"));
		
		// touch
		if(mSurfaceView != null) {
			mSurfaceView.setOnTouchListener(this);
        }

		// screen
		if(mCameraLayout != null) {
			mCameraLayout.setButtonClickable(!isPatchMode);
        }
		if(mCameraStickerControl != null) {
			mCameraStickerControl.setProgress(0);
        }

		if(mOpenedFromPage == 3)
		{
			// Controls are reset only on a plain resume. After a page result the layout the user
			// left is kept.
			if(!mIsPageResult)
			{
				if(mCameraTopControl != null) {
					mCameraTopControl.resetIconStatus();

					if(mCameraTopControl != null && mCameraTopControl.GetBeautySettingState()) {
						mCameraTopControl.SetBeautySettingBtnVisible(true);
                    }
				}
				if(mCameraBottomControl != null) {
					mCameraBottomControl.setShutterBtnType(1);
					mCameraBottomControl.setPageCloseBtnVisible(false);
					mCameraBottomControl.setChangePageModeBtnVisible(false);
					mCameraBottomControl.setBtnVisibleOnRecord(true);
				}
			}
		}

		if(mFaceRectView != null) {
			mFaceRectView.setDrawEnable(true);
        }

		if(mRecordManager != null) {
			mRecordManager.setContext(getContext());
			mRecordManager.initMediaPlayer();
			prepareRecord(0);
        }

		// Consumed once, so the next plain resume resets the controls again.
		mIsPageResult = false;
	}

	public void recycleResource()
	{
		// camera
		stopTakePicture();

		// screen resource
		if(mBrightnessUtils != null && !mResetBrightnessDisable) {
			mBrightnessUtils.resetToDefault();
			mBrightnessUtils.unregisterBrightnessObserver();
		}
		keepScreenWakeUp(false);


		CameraHandler cameraHandler = RenderHelper.getCameraHandler();
		if(cameraHandler != null) {
			// The flash is switched off on every pause. resumeResource restores mCurrentFlashMode.
			cameraHandler.setFlashMode("off");
			CameraThread cameraThread = cameraHandler.getCamera();
			if(cameraThread != null) {
				cameraThread.setCameraAllCallback(null);
            }
		}
		if(mCameraSound != null) {
			mCameraSound.clearSound();
        }
		CameraUtils.setSystemVolume(mContext, false);

		AudioControlUtils.resumeOtherMusic(getContext());

		// CameraConfig
		CameraConfig.getInstance().saveAllData();
        // The selected sticker and its mute state are kept across sessions. apply() writes to disk
        // in the background.
        SharedPreferences config = getContext().getSharedPreferences("sticker_config", android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = config.edit();
        edit.putInt("sticker_id", mStickerId);
        edit.putBoolean("sticker_mute", mIsStickerSoundMute);
        edit.apply();

		// mSurfaceView
		if(mSurfaceView != null) {
			mSurfaceView.setOnTouchListener(null);
        }

		if(mCameraPopSettingMenu != null)
		{
			mCameraPopSettingMenu.dismiss();
			mCameraPopSettingMenu = null;
		}
		if(mFaceRectView != null)
		{
			mFaceRectView.clearAll();
			mFaceRectView.setDrawEnable(false);
			mFaceRectView.release();
		}
		if(mFocusRectView != null)
		{
			mFocusRectView.clearAll();
			mFocusRectView.release();
		}
		if(mMsgToast != null)
		{
			mMsgToast.cancel();
			mMsgToast = null;
		}
		// Runs last, so messages posted by the steps above are dropped too.
		removeAllMsg();
	}
	
	private void closePage(boolean hasAnim)
	{
		// screen light
		if(mBrightnessUtils != null && !mResetBrightnessDisable)
        {
            mBrightnessUtils.resetToDefault();
        }

		if(mPageSite != null)
		{
			mPageSite.onBack(getContext(), false);
		}
	}
}
