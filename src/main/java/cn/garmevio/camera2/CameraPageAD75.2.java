package cn.garmevio.camera2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.garmevio.camera.BrightnessUtils;
import cn.garmevio.camera.CameraAllCallback;
import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera.CameraView;
import cn.garmevio.camera.CameraWrapper;
import cn.garmevio.camera.ICameraView;
import cn.garmevio.camera.site.CameraPageSiteAD75;
import cn.garmevio.dynamicSticker.StickersManager;
import cn.garmevio.dynamicSticker.newSticker.NewSurfaceView;
import cn.garmevio.dynamicSticker.newSticker.StickerSelectedViewV2;
import cn.garmevio.dynamicSticker.newSticker.callback.CameraPageControlListener;
import cn.garmevio.framework.IPage;
import cn.garmevio.gldraw.CameraGLSurfaceView;
import cn.garmevio.gldraw.CameraRecordRenderer;
import cn.garmevio.home.home4.camaraAnimation.TransitionPage;
import cn.garmevio.resource.AbsDownloadMgr;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.FilterResMgr;
import cn.garmevio.system.SysConfig;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.MemoryTipDialog;
import cn.garmevio.utils.Utils;
import cn.garmevio.widget.AlertDialogV1;
import java.util.HashMap;

import my.zaldeZo.PocoCamera;

public class CameraPageAD75 extends IPage implements CameraAllCallback, CameraControlListenerV2, View.OnTouchListener, View.OnLongClickListener, CameraRecordRenderer.OnCaptureFrameListener, CameraPageControlListener, StickerSelectedViewV2.OnShowLimitResViewListener
{
	//变量
	private Context mContext;
	private CameraPageSiteAD75 mPageSite;
	private int mCameraType;
	private ICameraView mCameraView;
	private CameraWrapper mCamera;
	private CameraGLSurfaceView mCameraGLSurfaceView; //GL画面控件
	private CameraRecordRenderer mCameraRecordRenderer; //GL美颜效果处理渲染器
	private FrameLayout mSurfaceView;//美颜SurfaceView
	private int mStartMode = -1;

	private boolean isTailorMade; //是否定制相机
	private boolean isTailorMadeSetting; //进定制设置页
	private int[] mTailorParams;
	private boolean isHideTailorMade; //是否隐藏定制相机

	private NewSurfaceView mPreviewView;
	private CameraLayoutAD75 mCameraLayout;
	private CameraTopControlV2 mCameraTopControl;
	private CameraBottomUI mCameraBottomUI;

	private BrightnessUtils mBrightnessUtils;
	private boolean mIsDoingAnim;    //是否正在做动画
	private PageHandler mPageHandler;
	public AbsDownloadMgr.DownloadListener mDownloadListener;

	// 外面参数
	private boolean mHasOpenAnim; //是否有开场动画
	private int mOpenedFromPage = 0; //从哪个页面进来，默认从首页进来
	private boolean mCanClosePage; //是否可直接关闭界面
	private boolean mHideFilterSelector; //是否隐藏滤镜条
	private boolean mHidePhotoPickerBtn;//是否隐藏相册选取按钮
	private boolean isBusiness;
	private int mFilterBeautifyProcessMask;//滤镜美化效果开关
	private boolean mStickerDealWithShape;

	//状态数据
	private int mCurrentCameraId;
	private int mCameraMode;
	private String mCurrentFlashMode;
	private int mCurrentTimerMode;
	private FilterRes mCurrentFilterRes;
	private boolean isPatchMode;    //碎片摄像机界面
	private boolean patchOtherCamera;
	private boolean isSwitchCamera;
	private boolean isFront;
	private boolean touchCapture;    //开启点击拍照
	private boolean isPageBack;
	private int mColorFilterPos;
	private boolean mRecordVideoEnable;
	private int mCurrentExposureValue;    //当前曝光值
	private boolean mIsStickerPreviewBack; //从贴纸页返回
	private boolean mIsGifMode; //是否GIF模式
	private int mStickerId;    //贴纸id
	private int mCameraViewWidth, mCameraViewHeight; //相机控件宽高
	private int mGifPreviewWidth, mGifPreviewHeight; //gif录制宽高
	private int mVideoWidth, mVideoHeight; //视频录制宽高
	private boolean mIsGIFPreviewBack;

	private boolean mIsFilterBeautifyProcess;//是否做滤镜美化处理
	private int mMaskBg;

	/**
	 * Order matters: caller params are read first, then return params from the site (which can
	 * override mOpenedFromPage), then the camera is built or the page closes. A missing key keeps
	 * the field default. A present key with a null or differently typed value throws on the cast
	 * or unboxing.
	 */
	@Override
	public void SetData(HashMap<String, Object> params)
	{
		// Fixed at 1, so addCameraViewByType always builds the GL view and the renderer.
		mCameraType = 1;
		// -1 means no patch camera. Only 0 or 1 switch on patch mode further down.
		int patchCamera = -1;
		if(params != null)
		{
			if(params.containsKey("hasOpenAnim"))
			{
				mHasOpenAnim = (boolean)params.get("hasOpenAnim");
			}

			if(params.containsKey("startMode"))
			{
				mStartMode = (int)params.get("startMode");
			}

			if(params.containsKey("openedFromPage"))
			{
				mOpenedFromPage = (int)params.get("openedFromPage");
			}

			if(params.containsKey("patchCamera"))
			{
				patchCamera = (int)params.get("patchCamera");
			}

			if(params.containsKey("hidePhotoPickerBtn"))
			{
				mHidePhotoPickerBtn = (boolean)params.get("hidePhotoPickerBtn");
			}
			if(params.containsKey("hideFilterSelector"))
			{
				mHideFilterSelector = (boolean)params.get("hideFilterSelector");
			}
			if(params.containsKey("isBusiness"))
			{
				isBusiness = (boolean)params.get("isBusiness");
			}
			if(params.containsKey("tailor_made_camera"))
			{
				isTailorMade = (boolean)params.get("tailor_made_camera");
			}
			if(params.containsKey("tailor_made_setting"))
			{
				isTailorMadeSetting = (boolean)params.get("tailor_made_setting");
			}
			if(params.containsKey("isHideTailorMade"))
			{
				isHideTailorMade = (boolean)params.get("isHideTailorMade");
			}
			if(params.containsKey("canClosePage"))
			{
				mCanClosePage = (boolean)params.get("canClosePage");
			}

			if(params.containsKey("isFilterBeautifyProcess"))
			{
				mIsFilterBeautifyProcess = (boolean)params.get("isFilterBeautifyProcess");
			}
			if(params.containsKey("filterBeautifyProcessMask"))
			{
				mFilterBeautifyProcessMask = (int)params.get("filterBeautifyProcessMask");
			}
		}

		if(mPageSite != null && mPageSite.m_myParams != null)
		{
			if(mPageSite.m_myParams.containsKey("isPageBack"))
			{
				isPageBack = (boolean)mPageSite.m_myParams.get("isPageBack");
			}
			// Values passed back from the previous page replace those from the caller, including
			// the page type.
			if(isPageBack)
			{
				//从其它页返回，处理其它页传过来的参数
				if(mPageSite.m_myParams.containsKey("lastPageMode"))
				{
					mOpenedFromPage = (int)mPageSite.m_myParams.get("lastPageMode");
				}

				if(mPageSite.m_myParams.containsKey("exposureValue"))
				{
					mCurrentExposureValue = (int)mPageSite.m_myParams.get("exposureValue");
				}

				if(mPageSite.m_myParams.containsKey("isGifMode"))
				{
					mIsGifMode = (boolean)mPageSite.m_myParams.get("isGifMode");
				}

				if(mPageSite.m_myParams.containsKey("isStickerPreviewBack"))
				{
					mIsStickerPreviewBack = (boolean)mPageSite.m_myParams.get("isStickerPreviewBack");
				}

				// A return never re-enters the tailor-made setting flow, so the tag save and tip
				// below are skipped.
				isTailorMadeSetting = false;
				// GIF return wins: the sticker-preview-back flag is cleared so only one return
				// path is taken.
				if(mIsGifMode)
				{
					mIsGIFPreviewBack = true;
					mIsStickerPreviewBack = false;
				}

			}
		}

		// From page 3 with recording not enabled, no camera view is created. The dialog button
		// only dismisses and closes the page.
		if(!mRecordVideoEnable && mOpenedFromPage == 3)
		{
			checkCanRecordVideo(new MemoryTipDialog.OnDialogClick()
			{
				@Override
				public void onClick(AlertDialogV1 dialog)
				{
					if(dialog != null)
					{
						dialog.dismiss();
					}

					closePage(false);
				}
			});
		}
		else
		{
			addCameraViewByType();

			// The camera id must be resolved before initViewStateByParams, which reads isFront for
			// the flash button.
			initCameraId();
			initViewStateByParams();//根据不同参数设置初始化相机控件
			/***********相机定制*****/
			if(!isHideTailorMade)
			{
				initTailorMadeParams(false);
			}
			/************/

			if(patchCamera == 0 || patchCamera == 1)
			{
				isPatchMode = true;
				patchOtherCamera = true;
				mCurrentCameraId = patchCamera;
			}

			// With an opening animation the camera opens at once and the shutter stays hidden
			// until onEnd. Otherwise it opens after a delay.
			if(mHasOpenAnim)     //有开场动画
			{
				initAll();
				TransitionPage transitionPage = ((PocoCamera)getContext()).getCamaeraTransitionPage();
				if(transitionPage != null)
				{
					transitionPage.setCameraAnimationCallBack(new TransitionPage.CameraAnimationCallBack()
					{
						@Override
						public void onStart()
						{

						}

						@Override
						public void onEnd()
						{
							// Callbacks are dropped on end so later transitions do not call back
							// into this page.
							transitionPage.removeAllCameraCallBack();
							mIsDoingAnim = false;
							if(mCameraBottomUI != null)
							{
								mCameraBottomUI.setShutterBtnVisible(true);
							}
							if(isTailorMadeSetting && mOpenedFromPage == 0)
							{
								//保存相机定制状态
								TagMgr.SetTag(getContext(), "camera_tailor_made_flag");
								TagMgr.Save(getContext());
								//定制相机功能提示
								showTailorMadeView();
							}
						}
					});
					// Returns whether the animation started. If not, the shutter stays visible and
					// mIsDoingAnim stays false.
					mIsDoingAnim = transitionPage.startSecondAnimation();
					if(mIsDoingAnim && mCameraBottomUI != null)
					{
						mCameraBottomUI.setShutterBtnVisible(false);
					}
				}
			}
			else
			{
				// 250 ms normally, 350 ms when returning from another page.
				int delay = 250;
				if(isPageBack)
				{
					delay = 350; //从其它页返回时，延长一段时间加载相机
				}
				// With no handler, this path never opens the camera.
				if(mPageHandler != null)
				{
					mPageHandler.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							initAll();
							//保存相机定制状态
							if(isTailorMadeSetting && mOpenedFromPage == 0)
							{
								TagMgr.SetTag(getContext(), "camera_tailor_made_flag");
								TagMgr.Save(getContext());
								//定制相机功能提示
								showTailorMadeView();
							}
						}
					}, delay);
				}
			}
		}
	}

	/**
	 * The camera must be opened first, because initAllWidgetState reads the id, facing and camera
	 * count from the wrapper.
	 */
	private void initAll()
	{
		openCameraById();//开相机
		initAllWidgetState();//设置相机控件
		onUiInitFinish();
		if(isPatchMode)
		{
			// In patch mode buttons are disabled right after the UI is set up.
			mCameraLayout.setButtonClickable(false);//二级相机提前禁用按钮点击
		}
	}

	/**
	 * mStartMode 0 gives camera 0 with mode 1. Any other value except -1 gives that id with mode
	 * 6, and the mode is saved. A page return then resets the id to lastCameraId but keeps the
	 * saved mode.
	 */
	private void initCameraId()
	{
		//获取上次开启的相机id
		int lastCameraId = CameraConfig.getInstance().getInt("lastCameraId");
		mCameraMode = CameraConfig.getInstance().getInt("cameraMode");
		mCurrentCameraId = lastCameraId;
		/**********相机定制**************/
		if(mStartMode != -1)
		{
			if(mStartMode == 0)//后置
			{
				mCurrentCameraId = mStartMode;
				mCameraMode = 1;
			}
			else
			{//前置
				mCurrentCameraId = mStartMode;
				mCameraMode = 6;
			}
			CameraConfig.getInstance().saveData("cameraMode", mCameraMode);
		}
		/**********************/

		if(isPageBack)//返回
		{
			// The face-guide flag only counts on a return. It is cleared on a fresh entry so a
			// stale value cannot force mode 6.
			if(lastCameraId == 0 && CameraConfig.getInstance().getBoolean("faceGuideTakePicture"))
			{
				mCameraMode = 6;
			}

			mCurrentCameraId = lastCameraId;
		}
		else
		{
			//非返回时清除该标志
			CameraConfig.getInstance().saveData("faceGuideTakePicture", false);
		}

		// Provisional. initAllWidgetState replaces it with what the opened camera reports.
		isFront = mCurrentCameraId == 1;
	}

	public void initView()
	{
		// The preview extends over the virtual key area only when the real height equals the
		// reported screen height. For example, 1920 + 126 gives 2046.
		int height = ShareData.m_screenRealHeight;
		int virtualKeyHeight = ShareData.getCurrentVirtualKeyHeight((Activity)getContext());
		if(virtualKeyHeight > 0 && ShareData.m_screenRealHeight == ShareData.getScreenH())
		{
			height += virtualKeyHeight;
		}
		mPreviewView = new NewSurfaceView(getContext());
		FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(ShareData.getScreenW(), height);
		addView(mPreviewView, fParams);

		mCameraLayout = new CameraLayoutAD75(mContext);
		FrameLayout.LayoutParams fParams1 = new FrameLayout.LayoutParams(ShareData.getScreenW(), FrameLayout.LayoutParams.MATCH_PARENT);
		addView(mCameraLayout, fParams1);

		mSurfaceView = mPreviewView.mCameraPreview;
		mCameraTopControl = mCameraLayout.mCameraTopControl;
		mCameraBottomUI = mCameraLayout.mCameraBottomUI;
		mCameraLayout.setCameraControlListener(this);
		mCameraLayout.setStickerControlListener(this);
		mCameraLayout.setShowLimitResViewListener(this);
		// Download events only arrive when the shared downloader exists.
		if(PocoCamera.s_downloader != null)
		{
			PocoCamera.s_downloader.AddDownloadListener(mDownloadListener);
		}
	}

	/**
	 * 根据相机类型添加相机控件
	 */
	private void addCameraViewByType()
	{
		// Type 0 gives a plain CameraView and type 1 a GL view. mSurfaceView must already be set
		// by initView.
		if(mCameraType == 0)
		{
			mCameraView = new CameraView(mContext);
		}
		else if(mCameraType == 1)
		{
			mCameraGLSurfaceView = new CameraGLSurfaceView(mContext);
			mCameraView = mCameraGLSurfaceView;
			mCameraRecordRenderer = mCameraGLSurfaceView.getRenderer();
			// The listener is attached on the GL thread so renderer state is only touched there.
			mCameraGLSurfaceView.queueEvent(new Runnable()
			{
				@Override
				public void run()
				{
					if(mCameraRecordRenderer != null)
					{
						mCameraRecordRenderer.setOnCaptureFrameListener(CameraPageAD75.this);
					}
				}
			});
		}

		View view = (View)mCameraView;
		view.setBackgroundColor(mMaskBg);
		mSurfaceView.addView(view);
	}

	private void initViewStateByParams()
	{
		if(mOpenedFromPage == 0)
		{
			mCameraLayout.setPageType(mOpenedFromPage);
			mCameraTopControl.setPageType(mOpenedFromPage);
			mCameraTopControl.setFlashBtnVisible(!isFront);
			//从首页启动相机，只显示三次碎片按钮
			int showCameraPatchBtnTimes = CameraConfig.getInstance().getInt("showCameraPatchBtn");
			// Shown while the count is below 3 and the count grows each entry, so counts 0, 1 and
			// 2 show it three times. A user who has pressed it never sees it again.
			if(showCameraPatchBtnTimes < 3)
			{
				if(!CameraConfig.getInstance().getBoolean("usePatchBtn"))
				{
					mCameraTopControl.setPatchBtnVisible(true);
				}
				CameraConfig.getInstance().saveData("showCameraPatchBtn", showCameraPatchBtnTimes + 1);
			}
			setStickerEnable(false);
		}
		else if(mOpenedFromPage == 3)
		{
			mCameraLayout.setPageType(mOpenedFromPage);
			mCameraTopControl.setPageType(mOpenedFromPage);
			mCameraTopControl.setPatchBtnVisible(false);
			//重置贴纸页设置
			StickersManager.getInstance().resetAll();
			// The mode is set after resetAll so the reset does not clear it.
			StickersManager.getInstance().setMode(mIsGifMode);
			//记录内存中贴纸Id
			if(mStickerId != -2 && mStickerId <= 0)
			{
				mStickerId = StickersManager.getInstance().getStickerId();
			}
			setStickerEnable(true);

			initMyRecord();


			//临时活动广告
			long time = System.currentTimeMillis();
			if(time > 1496451600000L && time < 1497060000000L)
			{
				Utils.UrlTrigger(getContext(), "http://tracker.example/cav/ad00000000/0000000000/?url=http://g.cn.miaozhen.com/x/k=0000000&p=XXXXX&dx=__IPDX__&rt=2&ns=__IP__&ni=__IESID__&v=__LOC__&xa=__ADPLATFORM__&tr=__REQUESTID__&mo=__OS__&m0=__OPENUDID__&m0a=__DUID__&m1=__ANDROIDID1__&m1a=__ANDROIDID__&m2=__IMEI__&m4=__AAID__&m5=__IDFA__&m6=__MAC1__&m6a=__MAC__&o=");
			}
		}

		if(mHideFilterSelector)
		{
			mCameraLayout.setHideFilterSelector(true);
		}
		else
		{
			// The selector is shown only for the GL camera type.
			mCameraLayout.setHideFilterSelector(mCameraType == 1 ? false : true);
		}
		mCameraLayout.setCanClosePage(mCanClosePage);
	}

	/**
	 * Renderer flags are applied on the GL thread. Face adjust is off when the sticker handles
	 * shape. Shape is on only when stickers are on and the sticker does not handle shape.
	 */
	private void setStickerEnable(final boolean enable)
	{
		if(mCameraGLSurfaceView != null)
		{
			mCameraGLSurfaceView.queueEvent(new Runnable()
			{
				@Override
				public void run()
				{
					if(mCameraRecordRenderer != null)
					{
						mCameraRecordRenderer.setFaceAdjustEnable(!mStickerDealWithShape);
						mCameraRecordRenderer.setStickerEnable(enable);
						mCameraRecordRenderer.setShapeEnable(enable && !mStickerDealWithShape);
					}
				}
			});
		}
	}

	private void openCameraById()
	{
		if(mCameraView != null)
		{
			mCamera = mCameraView.getCamera();
			// Page 0 uses the view size and page 3 uses the GIF or video size. Other pages set no
			// explicit size.
			if(mOpenedFromPage == 0)
			{
				mCamera.setPreviewSize(mCameraViewWidth, mCameraViewHeight);
				mCamera.setPictureSize(mCameraViewWidth, mCameraViewHeight);
			}
			else if(mOpenedFromPage == 3)
			{
				if(mIsGifMode)
				{
					mCamera.setPreviewSize(mGifPreviewWidth, mGifPreviewHeight, 0);
					mCamera.setPictureSize(mGifPreviewWidth, mGifPreviewHeight);
				}
				else
				{
					mCamera.setPreviewSize(mVideoWidth, mVideoHeight, 0);
					mCamera.setPictureSize(mVideoWidth, mVideoHeight);

				}
			}
			// The callback is set before openCamera so open events reach this page.
			mCamera.setCameraAllCallback(this);
			mCamera.openCamera(mCurrentCameraId);
		}
	}

	private void initTailorMadeParams(boolean isDefault)
	{
		if(isTailorMadeSetting)
		{
			isTailorMade = true;
		}

		if(mTailorParams == null)
		{
			mTailorParams = new int[5];
		}

		// Every call overwrites all five slots with defaults 70, 60, 40, 0 and 0.
		mTailorParams[3] = 0;
		mTailorParams[4] = 0;
		//默认值
		mTailorParams[0] = 70;
		mTailorParams[1] = 60;
		mTailorParams[2] = 40;
	}


	private void saveTailorMadeParams(boolean commitSave)
	{
		if(mTailorParams == null)
		{
			mTailorParams = new int[5];
		}

		// Only slots 0 to 2 are stored. The last two tags are always "0".
		TagMgr.SetTagValue(getContext(), "camera_tailor_made_beauty", Integer.toString(mTailorParams[0]));
		TagMgr.SetTagValue(getContext(), "camera_tailor_made_shoulian", Integer.toString(mTailorParams[1]));
		TagMgr.SetTagValue(getContext(), "camera_tailor_made_dayan", Integer.toString(mTailorParams[2]));

		TagMgr.SetTagValue(getContext(), "camera_tailor_made_liangyan", "0");
		TagMgr.SetTagValue(getContext(), "camera_tailor_made_quyandai", "0");
		// Without commitSave the tag values are set but not written out.
		if(commitSave)
		{
			TagMgr.Save(getContext());
		}
	}

	private void initAllWidgetState()
	{
		if(mCameraView != null)
		{
			mCamera = mCameraView.getCamera();
			// The id the wrapper actually opened replaces the requested one and is saved, so the
			// next entry reopens it.
			mCurrentCameraId = mCamera.getCurrentCameraId();
			// 直接把id 存起来
			CameraConfig.getInstance().saveData("lastCameraId", mCurrentCameraId);

			//设置补丁相机预览角度
			int preDegree = getPreviewPatchDegree();
			mCamera.setPreviewOrientation(preDegree);

			isFront = mCamera.isFront();
			//从首页启动相机，只显示三次碎片按钮
			int showCameraPatchBtnTimes = CameraConfig.getInstance().getInt("showCameraPatchBtn");
			if(mOpenedFromPage == 0 && showCameraPatchBtnTimes < 3)
			{
				if(!CameraConfig.getInstance().getBoolean("usePatchBtn"))
				{
					mCameraTopControl.setPatchBtnVisible(true);
				}
				CameraConfig.getInstance().saveData("showCameraPatchBtn", showCameraPatchBtnTimes + 1);
			}

			//闪光灯
			int flashMode = CameraConfig.getInstance().getInt("flashMode");
			mCurrentFlashMode = CameraConfig.FlashMode.getMode(flashMode);
			mCamera.setFlashMode(mCurrentFlashMode);
			//设置曝光值
			if(mCurrentExposureValue != 0)
			{
				mCamera.setExposureValue(mCurrentExposureValue);
			}

			//切换闪光灯状态
			mCameraTopControl.setFlashMode(mCurrentFlashMode);
			mCameraTopControl.setFlashBtnVisible(!isFront);
			//设置相机数量
			mCameraTopControl.setCamerasNum(mCamera.getNumberOfCameras());
			mCameraTopControl.setSwitchBtnVisible(true);

			//点击拍照
			touchCapture = CameraConfig.getInstance().getBoolean("touchCapture");
			// In patch mode the preview takes no tap or long-press capture.
			if(!isPatchMode && mSurfaceView != null)
			{
				mSurfaceView.setOnTouchListener(this);
				mSurfaceView.setOnLongClickListener(this);
			}
			//拍照无声
			mCamera.setSilenceOnTaken(CameraConfig.getInstance().getBoolean("noSound"));
			//定时器模式
			mCurrentTimerMode = CameraConfig.getInstance().getInt("timerMode");
			//设置补丁模式
			mCameraView.setPatchMode(isPatchMode);
			mCameraView.setPreviewDegree(preDegree);

			// A hidden filter selector means filtering is disabled and filter 0 is applied.
			if(mHidePhotoPickerBtn && mHideFilterSelector && isBusiness)
			{
				mColorFilterPos = 0;
				//隐藏滤镜条、不启用滤镜
				mCameraView.setFilterEnable(false);
				mCameraLayout.setHideFilterSelector(true);
				mCurrentFilterRes = FilterResMgr.GetFilter(0, true);
				setColorFilter(mCurrentFilterRes);
			}
			else if(mHideFilterSelector)
			{
				mColorFilterPos = 0;
				//隐藏滤镜条、不启用滤镜
				mCameraView.setFilterEnable(false);
				mCameraLayout.setHideFilterSelector(true);
				mCurrentFilterRes = FilterResMgr.GetFilter(0, true);
				setColorFilter(mCurrentFilterRes);
			}
			else
			{
				//滤镜
				int filterId = CameraConfig.getInstance().getInt("cameraFilterId");
				if(mHideFilterSelector)//滤镜条被隐藏,则不应用上次设置的滤镜
				{
					filterId = 0;
				}

				// Later rules win: stored id, then the current filter on a camera switch, then 0
				// in patch mode, then 0 on the first run after an update unless returning.
				if(isSwitchCamera && mCurrentFilterRes != null)
				{
					filterId = mCurrentFilterRes.m_id;
				}

				if(isPatchMode)
				{
					filterId = 0;
				}
				//有美颜、启用滤镜
				mCameraView.setBeautyEnable(true);
				mCameraView.setFilterEnable(true);
				if(mCameraType == 1)
				{
					if(!isPageBack && SysConfig.IsUpdateFirstRun(getContext()))
					{
						filterId = 0;
					}
					mCameraLayout.setFilterUri(filterId);
				}
			}

			//亮度调节
			if(mBrightnessUtils == null)
			{
				mBrightnessUtils = BrightnessUtils.getInstance(getContext());
				mBrightnessUtils.registerBrightnessObserver();
			}
			if(mBrightnessUtils != null)
			{
				mBrightnessUtils.setBrightnessToMax();
			}
			//保持屏幕常亮
			keepScreenWakeUp(true);
			initCameraSound();
		}
	}

}
