package cn.garmevio.camera2;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.garmevio.camera.CameraAllCallback;
import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera.CameraSound;
import cn.garmevio.camera.CameraUtils;
import cn.garmevio.camera.site.CameraPageSite;
import cn.garmevio.camera2.tailorview.AdjustView;
import cn.garmevio.camera2.tailorview.TailorMadeViewV2;
import cn.garmevio.dynamicSticker.FaceAction;
import cn.garmevio.dynamicSticker.StickerSound;
import cn.garmevio.dynamicSticker.StickerSoundManager;
import cn.garmevio.dynamicSticker.StickersManager;
import cn.garmevio.dynamicSticker.TypeValue;
import cn.garmevio.dynamicSticker.newSticker.CameraStickerUIV2;
import cn.garmevio.dynamicSticker.newSticker.StickerSelectedViewV2;
import cn.garmevio.dynamicSticker.newSticker.callback.CameraPageControlListener;
import cn.garmevio.exception.ExceptionData;
import cn.garmevio.framework.IPage;
import cn.garmevio.gldraw2.CameraRenderView;
import cn.garmevio.gldraw2.DetectFaceCallback;
import cn.garmevio.gldraw2.OnCaptureFrameListener;
import cn.garmevio.gldraw2.RenderRunnable;
import cn.garmevio.gldraw2.RenderThread;
import cn.garmevio.glfilter.shape.FaceShapeType;
import cn.garmevio.glfilter.sticker.OnDrawStickerResListener;
import cn.garmevio.resource.VideoStickerRes;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.DrawableUtils;
import cn.garmevio.video.RecordManager;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import my.zaldeZo.R;

public class CameraPageV2 extends IPage implements CameraCallback, CameraAllCallback, CameraControlListenerV2, View.OnTouchListener, View.OnLongClickListener, OnCaptureFrameListener, DetectFaceCallback, StickerSelectedViewV2.OnShowLimitResViewListener, CameraPageControlListener, AdjustView.OnParamsListener, TailorMadeViewV2.OnTailorMadeStateListener
{
	private CameraLayoutV2 mCameraLayout;
	private CameraSound mCameraSound;

	//顶部控制

	private CameraTopControlV3 mCameraTopControl;

	private CameraStickerUIV2 mCameraStickerControl;

	private boolean mIsGifMode;
	private float mFilterRatio;
	private int mGifTopPaddingHeight;
	private boolean mIsChangeMode;
	private int mUpCutHeight;                //上遮挡高度

	private boolean mHasOpenAnim;
	private boolean mIsDoingAnim;

	private Camera.Size mCurrentPreviewSize;
	private int mVideoWidth;
	private int mVideoHeight;
	private float mCurrentRatio;
	private int mOpenedFromPage;

	private int mShapeTypeId;
	private boolean mStickerDealWithShape;
	private int mStickerTongJiId;
	private int mStickerId;

	private int picturePatchDegree;
	private boolean doTakePicture;

	private boolean isPatchMode;
	private boolean isFront;

	private RatioBgView mRatioBgView;

	private boolean mGifUseNewSize;
	private RecordManager mRecordManager;

	private CameraErrorTipsDialog mCameraErrorTipsDialog;
	private boolean mHasStickerSound;
	private StickerSoundManager mStickerSoundManager;
	private boolean mIsStickerSoundMute;
	private Toast mSettingToast;


	private boolean isNeedFaceDetect;

	private PageHandler mPageHandler;


	private int mTouchCount; //连续触摸次数
	private int mTimerCounts;
	private int mScreenOrientation;
	private CameraRenderView mCameraRenderView;


	private OnDrawStickerResListener mOnDrawStickerResListener;
	private Context mContext;
	private CameraPageSite mPageSite;
	private String mCameraPermissionHelperUrl;

	private void showSettingToast(String msg)
	{
		if(msg != null)
		{
			if(mSettingToast == null)
			{
				// The toast and its view are built once and reused for later messages.
				mSettingToast = new Toast(this.getContext());
				mSettingToast.setDuration(Toast.LENGTH_SHORT);
				TextView msgView = new TextView(this.getContext());
				msgView.setGravity(Gravity.CENTER);
				msgView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
				msgView.setTextColor(0xcc000000);
				msgView.setBackgroundDrawable(DrawableUtils.shapeDrawable(0xFFFFFFFF, ShareData.getRealPixel_720P(45)));
				msgView.setPadding(ShareData.getRealPixel_720P(24), ShareData.getRealPixel_720P(15), ShareData.getRealPixel_720P(24), ShareData.getRealPixel_720P(15));
				FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ShareData.getRealPixel_720P(78));
				msgView.setLayoutParams(fParams);
				mSettingToast.setView(msgView);
			}

			// Relocated on every show because the page origin and preview ratio can change between
			// calls.
			resetSettingToastLocation();

			TextView msgView = (TextView)mSettingToast.getView();
			if(msgView != null)
			{
				msgView.setText(msg);
				mSettingToast.show();
			}
		}
	}

	private void resetSettingToastLocation()
	{
		if(mSettingToast != null)
		{
			// Pages opened with mOpenedFromPage 3 show the toast centred. A 1:1 preview raises it
			// to 565 units (305 + 260) from the bottom, other ratios to 420.
			if(mOpenedFromPage == 3)
			{
				mSettingToast.setGravity(Gravity.CENTER, 0, 0);
			}
			else
			{
				if(mCurrentRatio == 1.0f)
				{
					mSettingToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ShareData.getRealPixel_720P(305 + 260));
				}
				else
				{
					mSettingToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ShareData.getRealPixel_720P(420));
				}
			}
		}
	}

	// 展示打开声音的提示
	private void showOpenSoundTip(boolean isOn, boolean showTip)
	{
		// Set on both the on and the off path.
		isNeedFaceDetect = true;
		if(isOn)
		{
			boolean showToast = false;
			// Read before setSystemVolume so the volume-level hint shows only when a volume had
			// already been set.
			if(CameraUtils.sHasSetVolume)
			{
				showToast = true;
			}
			CameraUtils.setSystemVolume(mContext, false);
			if(CameraUtils.old_volume1 == 0 && showToast)
			{
				showSettingToast(getResources().getString(R.string.camerapage_adjust_volume_level));
			}
			else if(showTip)
			{
				showSettingToast(getResources().getString(R.string.camerapage_zipai_volume_open));
			}

			// Counts every time the voice guide is switched on.
			int times = CameraConfig.getInstance().getInt("useVoiceGuideTimes");
			CameraConfig.getInstance().saveData("useVoiceGuideTimes", times + 1);

			AudioControlUtils.pauseOtherMusic(getContext());

			// Playback starts 5500 ms after this call.
			mCameraSound.soundPlayDelay = 5500;
			mCameraSound.playSound(0, 6);
		}
		else
		{
			mCameraSound.stopSound();
			CameraUtils.setSystemVolume(mContext, CameraConfig.getInstance().getBoolean("noSound"));
			showSettingToast(getResources().getString(R.string.camerapage_zipai_volume_close));
		}
	}

	@Override
	public void onScreenOrientationChanged(int orientation, int picDegree, float degreeFx, float degreeTo)
	{
		picturePatchDegree = picDegree;
		if(mCameraLayout != null)
		{
			mCameraLayout.setRotate((int)degreeTo);
		}

		// Turns the picture degree into quarter turns from 0 to 3, for degrees 0 to 359. For
		// example, 0 gives (90+360)%360 = 90, which is 1; 90 gives 0; 180 gives 270, which is 3;
		// 270 gives 180, which is 2.
		int mCurrentScreenOrientation = (90 - picturePatchDegree + 360) % 360;
		mScreenOrientation = mCurrentScreenOrientation / 90;
		updateFilterRatioAndOrientation();
		StickersManager.getInstance().setScreenOrientation(mScreenOrientation);
	}

	@Override
	public void onAutoFocus(boolean succee, Camera camera)
	{
		if(mPageHandler != null)
		{
			mPageHandler.sendEmptyMessage(6);
		}
	}

	@Override
	public void onError(int error, Camera camera)
	{
		if(mPageHandler != null)
		{
			mPageHandler.obtainMessage(2, error, error).sendToTarget();
		}
	}


	/**
	 * 显示或关闭相机权限开启帮助对话框
	 */
	private void showCameraPermissionHelper(boolean need)
	{
		if(need && mCameraErrorTipsDialog == null)
		{
			mCameraErrorTipsDialog = new CameraErrorTipsDialog(this.getContext());
			mCameraErrorTipsDialog.setOnClickListener(new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// While the opening animation runs, a click neither dismisses the dialog nor
					// lets its dismissal close the page.
					if(mHasOpenAnim && mIsDoingAnim)
					{
						if(mCameraErrorTipsDialog != null)
						{
							mCameraErrorTipsDialog.setCanClosePage(false);
						}
					}
					else
					{
						if(which == 0)
						{
							if(mPageSite != null)
							{
								String url = mCameraPermissionHelperUrl;
								try
								{
									// The encoded build fingerprint is appended to the helper URL.
									// If encoding throws, the URL goes out without it.
									url += URLEncoder.encode(ExceptionData.SafeString(Build.FINGERPRINT), "UTF-8");
								}
								catch(UnsupportedEncodingException e)
								{
									e.printStackTrace();
								}
								HashMap<String, Object> params = new HashMap<>();
								params.put("url", url);
								mPageSite.openCameraPermissionsHelper(CameraPageV2.this.getContext(), params);
							}
						}
						dialog.dismiss();
					}
				}
			});
			mCameraErrorTipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
			{
				@Override
				public void onDismiss(DialogInterface dialog)
				{
					if(mCameraErrorTipsDialog != null && mCameraErrorTipsDialog.canClosePage())
					{
						CameraPageV2.this.onBack();
					}
					// Cleared on every dismiss so the next call that needs the dialog builds a new
					// one.
					mCameraErrorTipsDialog = null;
				}
			});
			mCameraErrorTipsDialog.show();
		}
		else if(!need && mCameraErrorTipsDialog != null)
		{
			// Cleared before dismissing so that hiding the dialog from code does not make the
			// dismiss listener call onBack.
			mCameraErrorTipsDialog.setCanClosePage(false);
			mCameraErrorTipsDialog.dismiss();
		}
	}

	public String getMachineMode()
	{
		// Builds a lowercase, comma-separated string from the model (spaces and hyphens removed),
		// build ID, release and SDK.
		String str = android.os.Build.MODEL.replace(" ", "").replace("-", "") + ",";
		str += android.os.Build.ID + ",";
		str += android.os.Build.VERSION.RELEASE + ",";
		str += android.os.Build.VERSION.SDK;
		return str.toLowerCase();
	}

	/**
	 * Mirrors the image left to right: column x moves to width-1-x, so with width 4 column 0
	 * becomes column 3. The result is re-encoded as JPEG at quality 100. data must decode to a
	 * bitmap.
	 */
	public byte[] kfttFixJpgOrientation(byte[] data)
	{
		Bitmap b1 = BitmapFactory.decodeByteArray(data, 0, data.length);
		Bitmap b2 = Bitmap.createBitmap(b1.getWidth(), b1.getHeight(), Bitmap.Config.ARGB_8888);
		for(int yy = 0; yy < b1.getHeight(); yy++)
		{
			for(int xx = 0; xx < b1.getWidth(); xx++)
			{
				int color = b1.getPixel(xx, yy);
				b2.setPixel(b1.getWidth() - xx - 1, yy, color);
			}
		}
		//Bitmap转成byte[]
		b1.recycle();

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		b2.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		data = baos.toByteArray();

		return data;
	}


	@Override
	public void onPictureTaken(byte[] data, Camera camera)
	{
		// The degree is read before any mirroring or cropping.
		int degree = getPictureDegree();
		// Matches "kftt" anywhere in the combined model, ID and version string.
		if(getMachineMode().indexOf("kftt") != -1)
		{
			data = kfttFixJpgOrientation(data);
		}
		if(CameraConfig.getInstance().getBoolean("debugMode") && mCurrentPreviewSize != null)
		{
			String str = mCurrentPreviewSize.width + " X " + mCurrentPreviewSize.height;
			Toast.makeText(mContext, getContext().getString(R.string.camerapage_preview_size) + str, Toast.LENGTH_LONG).show();
		}

		// In patch mode the buttons stay disabled and the cropped picture goes to the handler as
		// message 9. Otherwise saving runs on its own thread.
		if(isPatchMode)
		{
			mCameraLayout.setButtonClickable(false);
			doTakePicture = false;
			if(mPageHandler != null)
			{
				byte[] pic = rotateAndCropPicture(data, isFront, degree, mCurrentRatio, 0, 1024);
				mPageHandler.obtainMessage(9, pic).sendToTarget();
			}
		}
		else
		{
			SaveImageThread saveImageThread = new SaveImageThread(data, degree);
			new Thread(saveImageThread, "SaveImageThread").start();
		}
	}

	@Override
	public void onChangeStickerMode(int newMode)
	{
		if(mCameraLayout != null)
		{
			mCameraLayout.SetUIEnable(false);
		}
		// A running countdown is cancelled when the sticker mode changes.
		if(doTakePicture && mTimerCounts > 0)
		{
			mTouchCount = 0;
			mTimerCounts = 0;
			stopTakePicture();
		}

		if(mCameraLayout != null && mCameraTopControl != null && mCameraStickerControl != null)
		{
			if(newMode == 1)
			{
				mIsGifMode = true;
				// GIF mode always uses a square 1:1 frame.
				mFilterRatio = 1.0f;
				mGifTopPaddingHeight = mCameraLayout.setGifTitleViewVisible(true);
				mCameraLayout.showGifTitle();
				mRatioBgView.setRatio(1.0f);
			}
			else
			{
				mIsGifMode = false;
				// Only an exact 4:3 video height-to-width ratio, such as 960x720, keeps 4:3. Any
				// other ratio uses 16:9, including the infinite or NaN result when mVideoWidth is
				// 0.
				float ratio = ((float)mVideoHeight) / mVideoWidth;
				mFilterRatio = ratio == 4.0f / 3 ? 4.0f / 3 : 16.0f / 9;
				mGifTopPaddingHeight = mCameraLayout.setGifTitleViewVisible(false);
				mRatioBgView.setRatio(4.0f / 3);
			}

			if(mGifUseNewSize)
			{
				// Set before onChangePageMode so the branch below skips the padding and ratio
				// update. It is always cleared again at the end of the block.
				mIsChangeMode = true;
				onChangePageMode();
			}

			StickersManager.getInstance().setMode(mIsGifMode);
			StickersManager.getInstance().setFrameTopPadding(mGifTopPaddingHeight);

			//非切换启动
			if(!mIsChangeMode)
			{
				mUpCutHeight = mGifTopPaddingHeight;
				updateFilterRatioAndOrientation();
			}

			mIsChangeMode = false;
		}

		if(mCameraRenderView != null)
		{
			// Message 13 is sent again once the render thread runs this queued event.
			// removeMessages keeps only one copy pending.
			mCameraRenderView.queueEvent(new RenderRunnable()
			{
				@Override
				public void run(RenderThread renderThread)
				{
					if(mPageHandler != null)
					{
						mPageHandler.removeMessages(13);
						mPageHandler.sendEmptyMessage(13);
					}
				}
			}, 1000);
		}

		if(mPageHandler != null)
		{
			// Fallback send of message 13 after 5000 ms, in case the render-thread event above
			// does not send it first.
			mPageHandler.removeMessages(13);
			mPageHandler.sendEmptyMessageDelayed(13, 5000);
		}
	}

	@Override
	public void onChangeTopControlMode(int type)
	{
		switch(type)
		{
			case 0:
				mIsGifMode = false;
				mFilterRatio = 16.0f / 9;
				mGifTopPaddingHeight = mCameraLayout.setGifTitleViewVisible(false);
				break;

			case 1:
				mIsGifMode = true;
				mFilterRatio = 1.0f;
				mGifTopPaddingHeight = mCameraLayout.setGifTitleViewVisible(true);
				mCameraLayout.showGifTitle();
				break;

			default:
				break;
		}
	}

	@Override
	public void onSelectSticker(final Object info)
	{
		releaseStickerSound();
		setStickerDrawListener(mOnDrawStickerResListener);
		if(mCameraRenderView != null)
		{
			mCameraRenderView.queueEvent(new RenderRunnable()
			{
				@Override
				public void run(RenderThread renderThread)
				{
					VideoStickerRes res = null;
					if(info != null)
					{
						res = (VideoStickerRes)info;
					}

					// Reset on every selection, so a null sticker clears the shape, id and
					// statistics state.
					mStickerId = 0;
					mStickerDealWithShape = false;
					mStickerTongJiId = 0;
					mShapeTypeId = 0;
					String actionName = null;
					String actionMusicName = null;
					if(res != null)
					{
						mStickerId = res.m_id;
						mStickerTongJiId = res.m_tjId;
						setHasStickerSound(res.m_has_music);
						if(res.mStickerRes != null)
						{
							if(res.mStickerRes.mOrderStickerRes != null && !res.mStickerRes.mOrderStickerRes.isEmpty())
							{
								mShapeTypeId = FaceShapeType.getShapeIdByName(res.m_shape_type);
								// A shape filter is used only when the sticker has ordered parts
								// and its shape name maps to an id above 0.
								if(mShapeTypeId > 0)
								{
									mStickerDealWithShape = true;
								}
							}

							actionName = res.mStickerRes.mAction;
							if(res.m_has_music && res.mStickerRes.mStickerSoundRes != null && res.mStickerRes.mStickerSoundRes.mStickerSounds != null)
							{
								// If several effect-action sounds are present, the last one in the
								// list wins.
								for(StickerSound stickerSound : res.mStickerRes.mStickerSoundRes.mStickerSounds)
								{
									if(stickerSound != null && stickerSound.mSoundType.isEffectAction())
									{
										actionMusicName = stickerSound.mAction;
									}
								}
							}
						}
					}
					else
					{
						setHasStickerSound(false);
					}

					// On a true result, filter data, sound, background music and tips are all
					// refreshed. On false, only the sound is updated, and only outside GIF mode.
					if(StickersManager.getInstance().setStickerRes(mStickerId, res))
					{
						if(renderThread != null && renderThread.getFilterManager() != null)
						{
							renderThread.getFilterManager().resetFilterData();
						}
						if(mPageHandler != null)
						{
							final VideoStickerRes finalVideoStickerRes = res;
							// Sound and recorder changes are posted to mPageHandler instead of
							// running on the render thread.
							mPageHandler.post(new Runnable()
							{
								@Override
								public void run()
								{
									setStickerSound(finalVideoStickerRes);
								}
							});
						}
						if(mPageHandler != null)
						{
							mPageHandler.post(new Runnable()
							{
								@Override
								public void run()
								{
									if(mRecordManager != null)
									{
										if(mStickerId == 2534 || mStickerId == 2535 || mStickerId == 2536)
										{
											mRecordManager.setBgMusicPath("music/innisfree_20170626_bg.aac");
										}
										else
										{
											mRecordManager.setBgMusicPath(null);
										}
									}
								}
							});

							if(actionName != null)
							{
								final String finalActionName = actionName;
								// The 50 ms and 100 ms delays make the sound-action tip show after
								// the action tip.
								mPageHandler.postDelayed(new Runnable()
								{
									@Override
									public void run()
									{
										String tips = FaceAction.getActionTips(CameraPageV2.this.getContext(), finalActionName);
										if(tips != null)
										{
											showMsgToast(tips, true, Gravity.CENTER);
										}
									}
								}, 50);
							}
							if(actionMusicName != null && isSupportStickerSound())
							{
								final String finalActionMusicName = actionMusicName;
								mPageHandler.postDelayed(new Runnable()
								{
									@Override
									public void run()
									{
										String tips = FaceAction.getActionTips(CameraPageV2.this.getContext(), finalActionMusicName);
										if(tips != null)
										{
											showMsgToast(tips, true, Gravity.CENTER);
										}
									}
								}, 100);
							}
						}
					}
					else if(!mIsGifMode)
					{
						if(mPageHandler != null)
						{
							final VideoStickerRes finalVideoStickerRes = res;
							mPageHandler.post(new Runnable()
							{
								@Override
								public void run()
								{
									setStickerSound(finalVideoStickerRes);
								}
							});
						}
					}

					if(renderThread.getFilterManager() != null)
					{
						// Skin beauty is turned off on every selection. Face adjust and shape stay
						// off while the sticker supplies its own shape.
						renderThread.getFilterManager().setSkinBeautyEnable(false);
						renderThread.getFilterManager().setFaceAdjustEnable(!mStickerDealWithShape);
						renderThread.getFilterManager().setShapeEnable(!mStickerDealWithShape);
						renderThread.getFilterManager().changeShapeFilter(mShapeTypeId);
					}
				}
			});
		}
	}

	private void setHasStickerSound(boolean hasStickerSound)
	{
		mHasStickerSound = hasStickerSound;
	}

	private void releaseStickerSound()
	{
		if(mStickerSoundManager != null)
		{
			mStickerSoundManager.releaseStickerSound();
		}
	}

	private void setStickerSound(VideoStickerRes res)
	{
		if(isSupportStickerSound())
		{
			if(mStickerSoundManager != null)
			{
				if(res != null && res.mStickerRes != null && res.mStickerRes.mStickerSoundRes != null)
				{
					mStickerSoundManager.setStickerSoundRes(getContext(), res.mStickerRes.mStickerSoundRes);
				}
				else
				{
					releaseStickerSound();
				}
			}
		}
	}

	private void startAnimSound()
	{
		if(mStickerSoundManager != null)
		{
			mStickerSoundManager.startAnimSound();
		}
	}

	private void stopAnimSound()
	{
		if(mStickerSoundManager != null)
		{
			mStickerSoundManager.stopAnimSound();
		}
	}

	private void startFaceActionSound(String actionName)
	{
		if(mStickerSoundManager != null)
		{
			mStickerSoundManager.startFaceActionSound(actionName);
		}
	}

	/**
	 * 0未播放，1正在播放，2停止播放
	 */
	private int getSoundPlayState(int type)
	{
		// Types other than 0 and 1 query the manager with a null sound type.
		TypeValue.SoundType soundType = null;
		if(type == 0)
		{
			soundType = TypeValue.SoundType.EFFECT_DELAY;
		}
		else if(type == 1)
		{
			soundType = TypeValue.SoundType.EFFECT_ACTION;
		}
		if(mStickerSoundManager != null)
		{
			TypeValue.SoundStatus status = mStickerSoundManager.getStickerSoundStatus(soundType);
			if(status != null)
			{
				if(status.isPlaying())
				{
					return 1;
				}
				else if(status.isStop())
				{
					return 2;
				}
			}
		}
		return 0;
	}

	private void checkStickerSoundMute()
	{
		// 贴纸音效已静音时,静音标识就设置为true
		if(checkAudioMute())
		{
			// Only ever forces the flag to true. A false value is left to setStickerSoundMute.
			mIsStickerSoundMute = true;
		}

		setStickerSoundMute(mIsStickerSoundMute, false);
	}

	/**
	 * 设置贴纸音效静音状态,设置成功后记录静音标识
	 */
	private boolean setStickerSoundMute(boolean mute, boolean setPlay)
	{
		boolean result = false;
		if(mStickerSoundManager != null)
		{
			result = mStickerSoundManager.setStickerMute(mute, setPlay);
		}
		// The flag changes only when the manager reports success, so a missing manager leaves it
		// untouched.
		if(result)
		{
			mIsStickerSoundMute = mute;
		}
		return result;
	}

	private void pauseStickerSound()
	{
		if(mStickerSoundManager != null)
		{
			mStickerSoundManager.onPause(getContext());
		}
	}

	private void resumeStickerSound()
	{
		// Sticker sound is not resumed while the sticker manage page is showing.
		if(mCameraStickerControl == null || !mCameraStickerControl.isMgrPage())
		{
			if(mStickerSoundManager != null)
			{
				mStickerSoundManager.onResume(getContext());
			}
		}
	}

	private boolean isSupportStickerSound()
	{
		// Sticker sounds are unsupported in GIF mode.
		return !mIsGifMode;
	}

	private boolean checkAudioMute()
	{
		if(mStickerSoundManager != null)
		{
			return mStickerSoundManager.isStickerMute();
		}
		else
		{
			return false;
		}
	}

}
