package cn.garmevio.camera2;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.garmevio.camera.CameraAllCallback;
import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera.CameraWrapper;
import cn.garmevio.camera.FaceRectView;
import cn.garmevio.camera.ICameraView;
import cn.garmevio.camera.site.CameraPageSiteAD75;
import cn.garmevio.dynamicSticker.StickersManager;
import cn.garmevio.dynamicSticker.newSticker.StickerSelectedViewV2;
import cn.garmevio.dynamicSticker.newSticker.callback.CameraPageControlListener;
import cn.garmevio.framework.IPage;
import cn.garmevio.gldraw.CameraGLSurfaceView;
import cn.garmevio.gldraw.CameraRecordRenderer;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.FilterResMgr;
import cn.garmevio.resource.ResType;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.tianutils.ShareData;
import java.util.ArrayList;
import my.zaldeZo.R;

public class CameraPageAD75 extends IPage implements CameraAllCallback, CameraControlListenerV2, View.OnTouchListener, View.OnLongClickListener, CameraRecordRenderer.OnCaptureFrameListener, CameraPageControlListener, StickerSelectedViewV2.OnShowLimitResViewListener
{
	private Context mContext;
	private CameraPageSiteAD75 mPageSite;
	private PageHandler mPageHandler;

	private int mScreenOrientation;
	private int mOpenedFromPage;

	private CameraLayoutAD75 mCameraLayout;
	private CameraBottomUI mCameraBottomUI;

	private TextView mEmptyMask;
	private FaceRectView mFaceRectView;

	private int mCurrentCameraId;

	private CameraWrapper mCamera;
	private ICameraView mCameraView;
	private CameraGLSurfaceView mCameraGLSurfaceView;
	private CameraRecordRenderer mCameraRecordRenderer;

	private boolean isPatchMode;		//是否进入补丁模式
	private boolean mIsClickPatchBtn;		//是否点过补丁按钮
	private boolean mIsShowSettingView;		//是否显示过设置面板
	private boolean patchOtherCamera;		//补另一个摄像头的补丁
	private int tempPreviewDegree;		//临时预览角度
	private int tempPictureDegree;		//临时图片角度
	private int mVideoWidth;
	private int mVideoHeight;
	private int mGifPreviewWidth;
	private int mGifPreviewHeight;
	private boolean mIsGifMode;
	private boolean mIsPauseDetect;

	private CameraTopControlV2 mCameraTopControl;

	private MsgToast mMsgToast;

	private boolean isQuickSettingTailorMade;	//快捷设置中的手动美颜弹窗是否显示
	private boolean isTailorMade;	//是否做过手动美颜
	private int[] mTailorParams;		//手动美形参数
	private TailorMadeView mTailorMadeView;		//手动美形弹窗View

	private FilterRes mCurrentFilterRes;
	private int mColorFilterPos;
	private float mFilterRatio;
	private int mStickerTongJiId;

	private boolean isPageClose;
	private boolean doTakePicture;
	private boolean isSwitchCamera;
	private boolean isPageBack;

	private int mUpCutHeight;
	private int mCameraViewWidth;
	private int mCameraViewHeight;

	@Override
	public void onClickSetting()
	{
		// Ignored while a picture is being taken or while buttons are locked. It locks them
		// itself.
		if (!doTakePicture && mCameraLayout.isButtonClickable())
		{
			mCameraLayout.setButtonClickable(false);
			mCameraTopControl.setSettingBtnVisible(false);
			mCameraTopControl.setSwitchBtnVisible(false);
			mIsShowSettingView = true;
			if (mOpenedFromPage == 3)
			{
				// Page 3 drops face data while the settings dialog is open.
				StickersManager.getInstance().setFacesData(null);
			}
			openSettingDialog();
			TongJi2.AddCountByRes(getContext(), R.integer.拍照_设置);
		}
	}

	@Override
	public void onClickCameraSwitch()
	{
		if (mCamera != null && !doTakePicture)
		{
			isSwitchCamera = true;
			mIsPauseDetect = true;
			// In patch mode the switch must run even while buttons are locked, because the patch
			// flow switches cameras itself and unlocks the buttons only when it ends.
			if (isPatchMode || mCameraLayout.isButtonClickable())
			{
				// Buttons stay locked and the mask covers the preview until they are re-enabled
				// elsewhere.
				mCameraLayout.setButtonClickable(false);
				if (mEmptyMask != null)
				{
					mEmptyMask.setVisibility(View.VISIBLE);
				}
				if (mCamera != null)
				{
					// Page 0 sizes the preview to the view. Page 3 uses the GIF or video size
					// instead.
					if (mOpenedFromPage == 0)
					{
						mCamera.setPreviewSize(mCameraViewWidth, mCameraViewHeight);
						TongJi2.AddCountByRes(getContext(), R.integer.拍照_切换镜头);
						if(mCurrentCameraId == 0)
							TongJi2.AddCountByRes(getContext(), R.integer.拍照_切换后置);
						else
							TongJi2.AddCountByRes(getContext(), R.integer.拍照_切换前置);
					}
					else if (mOpenedFromPage == 3)
					{
						if (mIsGifMode)
						{
							mCamera.setPreviewSize(mGifPreviewWidth, mGifPreviewHeight, 0);
						}
						else
						{
							mCamera.setPreviewSize(mVideoWidth, mVideoHeight, 0);
						}
					}
				}
				if (mCameraView != null)
				{
					mCameraView.switchCamera();
					initAllWidgetState();
				}
				if (mFaceRectView != null)
				{
					mFaceRectView.clearAll();
				}
				if (mPageHandler != null)
				{
					mPageHandler.obtainMessage(10, mCameraViewWidth, mCameraViewHeight, null).sendToTarget();
				}
				if (mOpenedFromPage == 3)
				{
					if (mCameraGLSurfaceView != null)
					{
						// Runs later on the GL thread, so the view is checked again there. The
						// renderer gets no frame and -1 sizes after the switch.
						mCameraGLSurfaceView.queueEvent(new Runnable()
						{
							@Override
							public void run()
							{
								if (mCameraGLSurfaceView != null)
								{
									mCameraGLSurfaceView.getRenderer().updatePreviewFrame(null, -1, -1);
								}
							}
						});
					}
				}
			}
		}
	}

	@Override
	public void onClickCameraPatch()
	{
		// The use of the patch button is recorded only when this is not the other-camera pass.
		if (!patchOtherCamera)
		{
			mIsClickPatchBtn = true;
			CameraConfig.getInstance().saveData("usePatchBtn", true);
		}
		isPatchMode = true;
		if (mCameraView != null)
		{
			mCameraView.setPatchMode(isPatchMode);
		}
		if (mCameraLayout != null)
		{
			mCameraLayout.setCameraFilterViewFold();
		}
		if (isQuickSettingTailorMade)
		{
			showTailorMadeView();
		}
		showPatchDialog(0, null);
	}

	//获取预览补丁角度
	public int getPreviewPatchDegree()
	{
		// Default preview patch is 90. For camera 0 or 1, if both the default and the stored value
		// are 0, 90 is written once and the fix flag is set so later calls read the stored value.
		// Any other camera id gets 90 without touching the config.
		int value = 90;
		if (mCurrentCameraId == 0)
		{
			if (!CameraConfig.getInstance().getBoolean("fixPreviewPatch_0"))
			{
				int defaultDegree = CameraConfig.getInstance().getInt("previewPatch_0", true);
				int degree = CameraConfig.getInstance().getInt("previewPatch_0");
				if (defaultDegree == 0 && degree == 0)
				{
					CameraConfig.getInstance().saveData("previewPatch_0", value);
					CameraConfig.getInstance().saveData("fixPreviewPatch_0", true);
				}
			}
			value = CameraConfig.getInstance().getInt("previewPatch_0");
		}
		else if (mCurrentCameraId == 1)
		{
			if (!CameraConfig.getInstance().getBoolean("fixPreviewPatch_1"))
			{
				int defaultDegree = CameraConfig.getInstance().getInt("previewPatch_1", true);
				int degree = CameraConfig.getInstance().getInt("previewPatch_1");
				if (defaultDegree == 0 && degree == 0)
				{
					CameraConfig.getInstance().saveData("previewPatch_1", value);
					CameraConfig.getInstance().saveData("fixPreviewPatch_1", true);
				}
			}
			value = CameraConfig.getInstance().getInt("previewPatch_1");
		}
		return value;
	}

	//获取图片补丁角度
	public int getPicturePatchDegree()
	{
		int value = 0;
		if (mCurrentCameraId == 0)
		{
			value = CameraConfig.getInstance().getInt("picturePatch_0");
		}
		else if (mCurrentCameraId == 1)
		{
			value = CameraConfig.getInstance().getInt("picturePatch_1");
		}
		return value;
	}

	//保存补丁值
	private void savePatchConfig()
	{
		// Any camera id other than 0 or 1 writes nothing, but still flushes the config.
		if (mCurrentCameraId == 0)
		{
			CameraConfig.getInstance().putData("previewPatch_0", tempPreviewDegree);
			CameraConfig.getInstance().putData("picturePatch_0", tempPictureDegree);
		}
		else if (mCurrentCameraId == 1)
		{
			CameraConfig.getInstance().putData("previewPatch_1", tempPreviewDegree);
			CameraConfig.getInstance().putData("picturePatch_1", tempPictureDegree);
		}
		CameraConfig.getInstance().saveAllData();
	}

	//显示手动美形弹窗
	private void showTailorMadeView()
	{
		isQuickSettingTailorMade = true;
		if (isQuickSettingTailorMade)
		{
			TongJi2.AddCountByRes(getContext(), R.integer.拍照_美形定制);

			// Removed first so the view is never added to the layout twice.
			mCameraLayout.removeCustomFrameView(mTailorMadeView);
			if (mTailorMadeView == null)
			{
				mTailorMadeView = new TailorMadeView(mContext);
				mTailorMadeView.InitData(0);
			}
			// mTailorParams needs at least five entries. The listener below updates only the first
			// three.
			mTailorMadeView.ResetData(mTailorParams[0], mTailorParams[1], mTailorParams[2], mTailorParams[3], mTailorParams[4], true);
			mTailorMadeView.show(true);

			FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(375));
			fp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			mTailorMadeView.setLayoutParams(fp);
			mCameraLayout.addCustomFrameView(mTailorMadeView, true);

			mTailorMadeView.setListener(new TailorMadeView.ClickListener()
			{
				@Override
				public void onSeekProgressChanged(int mode, int... progress)
				{
					mTailorParams[0] = progress[0];
					mTailorParams[1] = progress[1];
					mTailorParams[2] = progress[2];

					requestRendererParams(true);
				}

				@Override
				public void onClickOk()
				{
					// The view is nulled after the first confirm, so repeated clicks are ignored.
					if (isQuickSettingTailorMade && mTailorMadeView != null && mTailorMadeView.isShow())
					{
						TongJi2.AddCountByRes(getContext(), R.integer.拍照_美形定制_确定);

						mCameraLayout.removeCustomFrameView(mTailorMadeView);
						mTailorMadeView = null;
						isQuickSettingTailorMade = false;
						isTailorMade = true;
						saveTailorMadeParams(true);
						setStickerEnable(mOpenedFromPage == 3);
						if (mOpenedFromPage == 3 && mCameraLayout != null)
						{
							mCameraLayout.setNonSticker();
							onSelectSticker(null);
						}
						if (mCameraBottomUI != null)
						{
							mCameraBottomUI.setVisibility(View.VISIBLE);
						}
					}
				}

				@Override
				public void onClickCancel()
				{
					if (isQuickSettingTailorMade && mTailorMadeView != null && mTailorMadeView.isShow())
					{
						TongJi2.AddCountByRes(getContext(), R.integer.拍照_美形定制_退出);

						mCameraLayout.removeCustomFrameView(mTailorMadeView);
						mTailorMadeView = null;
						isQuickSettingTailorMade = false;
						requestRendererParams(true);
						setStickerEnable(mOpenedFromPage == 3);
					}
					// The bottom UI is restored even when the guard above fails.
					if (mCameraBottomUI != null)
					{
						mCameraBottomUI.setVisibility(View.VISIBLE);
					}
				}
			});

			// Stickers stay disabled while the panel is open. Closing it re-enables them only on
			// page 3.
			isTailorMade = true;
			setStickerEnable(false);
		}
	}

	//隐藏手动美形弹窗
	private void hideTailorMadeView()
	{
		isQuickSettingTailorMade = false;
		mCameraLayout.removeCustomFrameView(mTailorMadeView);
		if (mTailorMadeView != null)
		{
			mTailorMadeView.show(false);
			mTailorMadeView = null;
		}
		isTailorMade = false;
	}

	//显示补丁弹窗
	private void showPatchDialog(final int type, Bitmap pic)
	{
		final PatchDialogV2 mDialog = new PatchDialogV2(getContext(), type);

		// Type 1 shows a separate PatchViewDialog and returns early, so the listeners below only
		// serve types 0, 2 and 3.
		if (type == 0)
		{
			WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
			layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			layoutParams.y = ShareData.PxToDpi_xhdpi(396);
			mDialog.getWindow().setAttributes(layoutParams);
		}
		else if (type == 1)
		{
			final PatchViewDialog patchViewDialog = new PatchViewDialog(getContext());
			patchViewDialog.setCanceledOnTouchOutside(true);
			patchViewDialog.setCancelable(false);
			patchViewDialog.setOnClickListener(new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// Choice 0 confirms, saves and takes a photo. Choice 1 rotates the preview one
					// more step.
					if (which == 0)
					{
						if (dialog != null)
						{
							dialog.dismiss();
						}
						mCameraTopControl.setButtonClickable(true);
						savePatchConfig();
						Toast.makeText(mContext, R.string.camerapage_to_take_photo, Toast.LENGTH_SHORT).show();
						onClickShutter();
						mCameraLayout.removeCustomFrameView(mTailorMadeView);
					}
					else if (which == 1)
					{
						if (mCameraView != null)
						{
							tempPreviewDegree = mCameraView.patchPreviewDegree();
						}
					}
				}
			});
			// Top buttons stay locked until this dialog is confirmed.
			mCameraTopControl.setButtonClickable(false);
			// Edits go to the temp degrees, seeded from the saved config, and reach the config
			// only through savePatchConfig.
			tempPreviewDegree = getPreviewPatchDegree();
			tempPictureDegree = getPicturePatchDegree();
			if (mCameraView != null)
			{
				mCameraView.setPreviewDegree(tempPreviewDegree);
			}
			patchViewDialog.show();
			Window window = patchViewDialog.getWindow();
			window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			window.getDecorView().setPadding(0, 0, 0, 0);
			window.setBackgroundDrawable(null);
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			window.setAttributes(layoutParams);
			return;
		}
		else if (type == 2)
		{
			WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
			mDialog.setCanceledOnTouchOutside(true);
			mDialog.setCancelable(false);
			layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			layoutParams.y = ShareData.PxToDpi_xhdpi(274);
			mDialog.getWindow().setAttributes(layoutParams);
			mDialog.setPicture(pic);
		}
		else if (type == 3)
		{
			mDialog.setCanceledOnTouchOutside(true);
			mDialog.setCancelable(false);
		}

		mDialog.setOnClickListener(new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Step chain: type 0 "next" opens type 1, type 2 "confirm" saves the picture
				// degree and opens type 3, and type 3 ends patch mode and reopens the camera with
				// the adjusted preview degree.
				if (type == 0)
				{
					if (which == 1)
					{
						showPatchDialog(1, null);
					}
				}
				else if (type == 1)
				{
					if (which == 0)
					{
						if (mCameraView != null)
						{
							tempPreviewDegree = mCameraView.patchPreviewDegree();
						}
						mDialog.setCanQuitPatch(true);
					}
					else if (which == 1)
					{
						savePatchConfig();
						Toast.makeText(mContext, R.string.camerapage_to_take_photo, Toast.LENGTH_SHORT).show();
						onClickShutter();
					}
				}
				else if (type == 2)
				{
					if (which == 1)
					{
						int rotate = mDialog.getRotate();
						// Adds the user's extra rotation to the saved picture patch and wraps it
						// into 0..359. For example, a dialog rotate of 270 on a saved 180 gives
						// 450 % 360 = 90.
						rotate = (rotate + getPicturePatchDegree()) % 360;
						tempPictureDegree = rotate;
						savePatchConfig();
						showPatchDialog(3, null);
					}
				}
				else if (type == 3)
				{
					if (!isPageClose)
					{
						if (!patchOtherCamera)
						{
							if (isPatchMode)
							{
								if (mIsClickPatchBtn)
								{
									isPatchMode = false;
									mCameraTopControl.setPatchBtnVisible(false);
									mCameraLayout.setButtonClickable(true);
									if (mCamera != null)
									{
										mCamera.reopenCamera();
										mCamera.setPreviewOrientation(tempPreviewDegree);
									}
								}
							}
						}
					}
				}
			}
		});
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				// Runs only when the dialog allows quitting. After the last step for the other
				// camera, it switches to that camera (if it differs) and restarts the flow at type
				// 0. Otherwise it leaves patch mode when the patch button started it, or closes
				// the page when it did not.
				if (mDialog.canQuitPatch())
				{
					if (patchOtherCamera && type == 3)
					{
						patchOtherCamera = false;
						if (mCurrentCameraId != mCamera.getNextCameraId())
						{
							onClickCameraSwitch();
							showPatchDialog(0, null);
						}
					}
					else
					{
						if (mIsClickPatchBtn)
						{
							mIsClickPatchBtn = false;
							isPatchMode = false;
							isNeedFaceDetection();
						}
						else
						{
							onClickPageClose();
						}
					}
				}
			}
		});
		mDialog.show();
	}

	@Override
	public boolean onClickShowFilterList()
	{
		return !doTakePicture;
	}

	@Override
	public void onClickTouchOutsize()
	{

	}

	@Override
	public void onClickBeautySetting()
	{

	}

	@Override
	public void onClickVoiceGuide(int voiceMode)
	{
		// The mode is saved first. Mode 1 shows the sound-on tip.
		CameraConfig.getInstance().saveData("voiceGuide", voiceMode);
		showOpenSoundTip(voiceMode == 1, true);
	}

	@Override
	public void onClickSticker(boolean show)
	{

	}

	@Override
	public void onItemClickCameraFilterRes(FilterRes filterRes)
	{
		if (filterRes != null)
		{
			setColorFilter(filterRes);
			if (mCurrentFilterRes == null || mCurrentFilterRes.m_id != filterRes.m_id)
			{
				// No toast when returning to the page without a current filter, and none for a
				// first selection of id 0. Id 0 is shown as "原图".
				if (mCurrentFilterRes != null || !isPageBack)
				{
					if (mCurrentFilterRes != null || filterRes.m_id != 0)
					{
						showMsgToast(filterRes.m_id == 0 ? "原图" : filterRes.m_name, Gravity.LEFT);
					}
				}
			}
			mCurrentFilterRes = filterRes;
			// The position comes from the layout's own list, looked up by id.
			mColorFilterPos = mCameraLayout.getCameraFilterPositionById(filterRes.m_id);
		}
	}

	@Override
	public void onItemClickCameraFilterDownloadMore()
	{
		if (mPageSite != null)
		{
			// The page is paused before leaving for the download page.
			onPause();
			TongJi2.AddCountByRes(getContext(), R.integer.拍照_滤镜下载更多);
			mPageSite.openDownloadMoreFilter(ResType.FILTER);
		}
	}

	public FilterRes getFilterResByPos(int pos)
	{
		FilterRes res = null;
		ArrayList<FilterRes> mFilterResData = FilterResMgr.GetLocalResArr();
		// Only the upper bound is checked: pos must be non-negative, and past the end gives null.
		if (mFilterResData != null && pos < mFilterResData.size())
		{
			res = mFilterResData.get(pos);
		}
		return res;
	}

	private void setColorFilter(final FilterRes filterRes)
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
						mCameraRecordRenderer.changeColorFilter(filterRes);
					}
				}
			});
		}
	}

	private void updateFilterRatioAndOrientation()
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
						// The renderer takes the inverse ratio, for example 0.75 becomes 1.333. A
						// ratio of 0 would give infinity.
						mCameraRecordRenderer.setRatioAndOrientation(1.0f / mFilterRatio, mScreenOrientation, mUpCutHeight);
					}
				}
			});
		}
	}

	private void showMsgToast(String msg, int gravity)
	{
		showMsgToast(msg, false, gravity, true);
	}

	private void showMsgToast(String msg, boolean shadow, int gravity, boolean isAutoCancelToast)
	{
		// A null message is ignored. One toast view is created lazily and reused.
		if (msg != null)
		{
			if (mMsgToast == null)
			{
				mMsgToast = new MsgToast(getContext());
			}
			mMsgToast.setAutoCancelToast(isAutoCancelToast);
			mMsgToast.setParentView(mCameraLayout, mCameraViewHeight);
			mMsgToast.setText(msg);
			mMsgToast.setShadow(shadow);
			// Only LEFT slides in. Any other gravity is centred without animation.
			if (gravity == Gravity.LEFT)
			{
				mMsgToast.show(Gravity.LEFT, isAutoCancelToast);
				mMsgToast.startAnim(200);
			}
			else
			{
				mMsgToast.show(Gravity.CENTER_HORIZONTAL, isAutoCancelToast);
			}
		}
	}

	private void sendCaptureTongjiParams()
	{
		// A positive sticker id is sent with the count as a string. Otherwise only the count is
		// sent.
		if (mStickerTongJiId > 0)
		{
			TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_短按拍照, "" + mStickerTongJiId);
		}
		else
		{
			TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_短按拍照);
		}
	}

}
