package cn.garmevio.camera2;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.camera.CameraAllCallback;
import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera.CameraView;
import cn.garmevio.camera.CameraWrapper;
import cn.garmevio.camera.ICameraView;
import cn.garmevio.camera.TailorMadeConfig;
import cn.garmevio.camera.site.CameraPageSite;
import cn.garmevio.camera2.tailorview.AdjustView;
import cn.garmevio.camera2.tailorview.TailorMadeViewV2;
import cn.garmevio.dynamicSticker.StickersManager;
import cn.garmevio.dynamicSticker.newSticker.CameraStickerUIV2;
import cn.garmevio.dynamicSticker.newSticker.NewSurfaceView;
import cn.garmevio.dynamicSticker.newSticker.StickerSelectedViewV2;
import cn.garmevio.dynamicSticker.newSticker.callback.CameraPageControlListener;
import cn.garmevio.dynamicSticker.view.customScrollView.CustomScrollViewConfig;
import cn.garmevio.framework.IPage;
import cn.garmevio.gldraw.CameraGLSurfaceView;
import cn.garmevio.gldraw.CameraRecordRenderer;
import cn.garmevio.resource.AbsDownloadMgr;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.MemoryTipDialog;
import cn.garmevio.utils.Utils;
import cn.garmevio.widget.AlertDialogV1;
import java.util.HashMap;

public class CameraPage extends IPage implements CameraAllCallback, CameraControlListenerV2
                                               , View.OnTouchListener
                                               , View.OnLongClickListener
                                               , CameraRecordRenderer.OnCaptureFrameListener
                                               , StickerSelectedViewV2.OnShowLimitResViewListener, CameraPageControlListener,
                                                                    AdjustView.OnParamsListener,
                                                                    TailorMadeViewV2.OnTailorMadeStateListener
{

	private CameraRecordRenderer mCameraRecordRenderer;
	/**
	 * -1 means no start mode was passed.
	 */
	private int mStartMode = -1;
	/**
	 * Every key is optional, and an absent key keeps the field's current value. Values are cast
	 * directly, so a wrong type throws ClassCastException. A null Boolean or Integer throws
	 * NullPointerException when unboxed.
	 */
	@Override
	public void SetData(HashMap<String, Object> params)
	{
		mCameraType = 1;
		// -1 means no patch camera. Only 0 and 1 enable patch mode.
		int patchCamera = -1;
		if(params != null)
		{
			if(params.containsKey("hasOpenAnim"))
			{
				mHasOpenAnim = (Boolean)params.get("hasOpenAnim");
			}
			if(params.containsKey("startMode"))
			{
				mStartMode = (Integer)params.get("startMode");
			}
			if(params.containsKey("openedFromPage"))
			{
				mOpenedFromPage = (Integer)params.get("openedFromPage");
			}
			if(params.containsKey("patchCamera"))
			{
				patchCamera = (Integer)params.get("patchCamera");
			}
			if(params.containsKey("hidePhotoPickerBtn"))
			{
				mHidePhotoPickerBtn = (Boolean)params.get("hidePhotoPickerBtn");
			}
			if(params.containsKey("hideStickerBtn"))
			{
				mHideStickerBtn = (Boolean)params.get("hideStickerBtn");
			}
			if(params.containsKey("hideFilterSelector"))
			{
				mHideFilterSelector = (Boolean)params.get("hideFilterSelector");
			}
			if(params.containsKey("isBusiness"))
			{
				isBusiness = (Boolean)params.get("isBusiness");
			}
            if(params.containsKey("tailor_made_camera")){
                isTailorMade = (Boolean) params.get("tailor_made_camera");
            }
            if (params.containsKey("tailor_made_setting")){
                isTailorMadeSetting = (Boolean) params.get("tailor_made_setting");
            }
            if (params.containsKey("isHideTailorMade")){
                isHideTailorMade = (Boolean) params.get("isHideTailorMade");
            }
			if(params.containsKey("canClosePage"))
			{
				mCanClosePage = (Boolean)params.get("canClosePage");
			}
			if(params.containsKey("isFilterBeautifyProcess"))
			{
				mIsFilterBeautifyProcess = (Boolean)params.get("isFilterBeautifyProcess");
			}
			if(params.containsKey("filterBeautifyProcessMask"))
			{
				mFilterBeautifyProcessMask = (Integer)params.get("filterBeautifyProcessMask");
			}
			if (params.containsKey("cameraStickerType")){
				mCameraStickerType = (Integer) params.get("cameraStickerType");
			}
			if (params.containsKey("isOnlyOneMode")){
				mIsOnlyOneMode = (Boolean) params.get("isOnlyOneMode");
			}
			if (params.containsKey("isThirdPartyVideo")){
				mIsThirdPartyVideo = (Boolean) params.get("isThirdPartyVideo");
			}
			if (params.containsKey("CAMERA_STICKER_CATEGORY_ID")){
				mStickerCategoryId = (Integer)params.get("CAMERA_STICKER_CATEGORY_ID");
			}
			if (params.containsKey("CAMERA_STICKER_STICKER_ID")){
				mStickerId = (Integer) params.get("CAMERA_STICKER_STICKER_ID");
			}
			if (params.containsKey("EC_IMG_SAVE_URI")){
				mVideoExtraUri = (Uri) params.get("EC_IMG_SAVE_URI");
			}
		}
		// This must run after the params are read, because it uses mIsOnlyOneMode and
		// mCameraStickerType. In only-one-mode with type 1 it turns GIF mode on.
		initCameraStickerConfig();

		// Page-back state comes from the site's own params. When isPageBack is set, lastPageMode
		// replaces openedFromPage from the caller.
		if(mPageSite != null && mPageSite.m_myParams != null)
		{
			if(mPageSite.m_myParams.containsKey("isPageBack"))
			{
				isPageBack = (Boolean)mPageSite.m_myParams.get("isPageBack");
			}
			if(isPageBack)
			{
				if(mPageSite.m_myParams.containsKey("lastPageMode"))
				{
					mOpenedFromPage = (Integer)mPageSite.m_myParams.get("lastPageMode");
				}
				if(mPageSite.m_myParams.containsKey("exposureValue"))
				{
					mCurrentExposureValue = (Integer)mPageSite.m_myParams.get("exposureValue");
				}
				if (mPageSite.m_myParams.containsKey("isGifMode")){
					mIsGifMode = (Boolean) mPageSite.m_myParams.get("isGifMode");
				}
				if(mPageSite.m_myParams.containsKey("isStickerPreviewBack")){
					mIsStickerPreviewBack = (Boolean)mPageSite.m_myParams.get("isStickerPreviewBack");
				}
				// Returning to the page always leaves tailor-made setting mode.
				isTailorMadeSetting = false;

				// GIF mode wins, so only one of the two preview-back restore paths in
				// initViewStateByParams applies.
				if (mIsGifMode)
				{
					mIsGIFPreviewBack = true;
					mIsStickerPreviewBack = false;
				}
			}
		}

		// Video mode needs the recording check to pass first; otherwise the page closes
		if(mRecordVideoEnable == false && mOpenedFromPage == 3){
			// In this branch the camera view, camera id and widget state are never set up; the
			// only exit is the dialog click, which dismisses the dialog and closes the page
			// without a result.
			checkCanRecordVideo(new MemoryTipDialog.OnDialogClick()
			{
				@Override
				public void onClick(AlertDialogV1 dialog)
				{
					if (dialog != null){
						dialog.dismiss();
					}
					closePage(false);
				}
			});
		}
		else {
			// addCameraViewByType adds into mSurfaceView, so initView must already have run. The
			// patch override comes after initCameraId so that a patchCamera of 0 or 1 wins over
			// both the stored id and startMode.
			addCameraViewByType();
			initCameraId();
			if(patchCamera == 0 || patchCamera == 1){
				isPatchMode = true;
				patchOtherCamera = true;
				mCurrentCameraId = patchCamera;
			}

			initViewStateByParams();
		}
	}

	private void initCameraStickerConfig(){
		mCameraStickerLabelConfig = new CustomScrollViewConfig(getContext());
		if (mIsOnlyOneMode){
			mCameraStickerLabelConfig.SetItemVisibility(View.GONE);
			switch (mCameraStickerType){
				case 0:{
					mCameraStickerLabelConfig.SetType(0);
				}break;
				case 1:{
					mIsGifMode = true;
					mCameraStickerLabelConfig.SetType(1);
				}break;
				default:break;
			}
		}
		if (mIsGIFPreviewBack){
			mCameraStickerLabelConfig.SetOrgSelIndex(1);
		}
	}

    /**
     * The camera is opened before the widgets are initialised. In patch mode the layout buttons
     * stay unclickable.
     */
    private void initAll(){
		openCameraById();
		initAllWidgetState();
		onUiInitFinish();
		if(isPatchMode){
			mCameraLayout.setButtonClickable(false);
		}
    }
	private void initCameraId()
	{
		int lastCameraId = CameraConfig.getInstance().getInt("lastCameraId");
		mCameraMode = CameraConfig.getInstance().getInt("cameraMode");
		mCurrentCameraId = lastCameraId;
		// An explicit start mode overrides the stored camera id and is saved. Id 0 selects mode 1;
		// any other id selects mode 6.
		if(mStartMode != -1){
			if (mStartMode == 0){
				mCurrentCameraId = mStartMode;
				mCameraMode = 1;
			}
			else {
				mCurrentCameraId = mStartMode;
				mCameraMode = 6;
			}
			CameraConfig.getInstance().saveData("cameraMode", mCameraMode);
		}

		// Coming back restores the last stored id, even over startMode. Mode 6 is forced only for
		// camera 0 with the face-guide flag set. A fresh open clears that flag.
		if(isPageBack)
		{
			if(lastCameraId == 0 && CameraConfig.getInstance().getBoolean("faceGuideTakePicture"))
			{
				mCameraMode = 6;
			}
			mCurrentCameraId = lastCameraId;
		}
		else
		{
			CameraConfig.getInstance().saveData("faceGuideTakePicture", false);
		}
		// isFront is derived from mCurrentCameraId at this point, so it reflects the id chosen
		// here.
		isFront = mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
	}
	public void initView(){
		int screen_h = ShareData.m_screenRealHeight;
		int virtualKeyHeight = ShareData.getCurrentVirtualKeyHeight((Activity)getContext());
		// The virtual key height is added only when the reported screen height equals the real
		// height. For example, 1920 plus 126 gives a preview height of 2046.
		if(virtualKeyHeight > 0 && ShareData.m_screenRealHeight == ShareData.getScreenH())
		{
			screen_h += virtualKeyHeight;
		}

		mPreviewView = new NewSurfaceView(getContext());
		FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(ShareData.getScreenW(), screen_h);
		addView(mPreviewView, fParams);

		mRatioBgView = new RatioBgView(getContext());
		mRatioBgView.setBgColor(0xffffffff);
		mRatioBgView.setSkinColor(ImageUtils.GetSkinColor());
		mRatioBgView.SetOnRatioChangeListener(mOnRatioChangeListener);

		FrameLayout.LayoutParams ratioParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
				, (int)(ShareData.getScreenW() * 16f / 9f));
		addView(mRatioBgView, ratioParams);

        mCameraLayout = new CameraLayoutV2(mContext);
		FrameLayout.LayoutParams cameraParams = new FrameLayout.LayoutParams(ShareData.getScreenW(),FrameLayout.LayoutParams.MATCH_PARENT);
		addView(mCameraLayout, cameraParams);

        // These fields are read by SetData and initViewStateByParams, so they must be assigned
        // here first.
        mSurfaceView = mPreviewView.mCameraPreview;
        mCameraTopControl = mCameraLayout.mCameraTopControl;
        mCameraBottomControl = mCameraLayout.mCameraBottomControl;
        mCameraStickerControl = mCameraLayout.mCameraStickerControl;
		mCameraLayout.setCameraControlListener(this);
		mCameraLayout.setStickerControlListener(this);
		mCameraLayout.setShowLimitResViewListener(this);
		mCameraTopControl.setCameraControlListener(this);
		mCameraBottomControl.setCameraControlListener(this);

		DownloadMgr.getInstance().AddDownloadListener(mDownloadListener);
	}
	private void addCameraViewByType(){
		// SetData always sets mCameraType to 1, so the GL path is the one taken. Any type other
		// than 0 or 1 leaves mCameraView null, and the cast below then fails.
		if (mCameraType == 0){
			mCameraView = new CameraView(mContext);
		}
		else if (mCameraType == 1){
			mCameraGLSurfaceView = new CameraGLSurfaceView(mContext);
			mCameraView = mCameraGLSurfaceView;
			mCameraRecordRenderer = mCameraGLSurfaceView.getRenderer();
			// The capture listener is set on the GL thread through queueEvent rather than on the
			// calling thread.
			mCameraGLSurfaceView.queueEvent(new Runnable() {
				@Override
				public void run() {
					if(mCameraRecordRenderer != null)
					{
						mCameraRecordRenderer.setOnCaptureFrameListener(CameraPage.this);
					}
				}
			});
		}
		((View)mCameraView).setBackgroundColor(mMaskBg);
		// mSurfaceView is assigned in initView, so calling this before initView throws a
		// NullPointerException.
		mSurfaceView.addView((View)mCameraView);
	}
	private void initViewStateByParams(){
		if(mOpenedFromPage == 0)
		{
			mCameraLayout.setPageType(mOpenedFromPage);
			mCameraTopControl.SetPageType(mOpenedFromPage);
			mCameraTopControl.SetCameraState(isFront);
			mCameraTopControl.SetCameraFlashState(!isFront);
			mCameraTopControl.SetCameraPatchState(false);
			// The patch button can be offered on at most the first three opens from page 0. The
			// counter rises on each of those opens, even when the button stays hidden.
			int showCameraPatchBtnTimes = CameraConfig.getInstance().getInt("showCameraPatchBtn");
			if(showCameraPatchBtnTimes < 3)
			{
				Boolean isNeedShowCameraPatchBtn = (!(CameraConfig.getInstance().getBoolean("usePatchBtn"))) && (!isPatchMode);
				if(isNeedShowCameraPatchBtn)
				{
					mCameraTopControl.SetCameraPatchState(true);
				}
				CameraConfig.getInstance().saveData("showCameraPatchBtn",showCameraPatchBtnTimes+1);
			}

			int flashMode = CameraConfig.getInstance().getInt("flashMode");
			mCurrentFlashMode = CameraConfig.FlashMode.getMode(flashMode);
			mCameraTopControl.SetFlashMode(mCurrentFlashMode);
			mCameraTopControl.RecountIconMargin();

			mCameraBottomControl.setPageType(mOpenedFromPage);

			setHasStickerSound(false);
			setStickerEnable(false);

		}else if(mOpenedFromPage == 3)
		{
			mCameraLayout.setPageType(mOpenedFromPage);
			mCameraTopControl.SetPageType(mOpenedFromPage);
			mCameraTopControl.SetCameraState(isFront);
			mCameraTopControl.SetCameraFlashState(false);
			mCameraTopControl.SetCameraPatchState(false);
			mCameraTopControl.RecountIconMargin();

			mCameraBottomControl.setPageType(mOpenedFromPage, isPageBack);
			mRatioBgView.setRatioBtnVisibility(View.GONE);
			mRatioBgView.setRatio(16f / 9f);
			setHasStickerSound(false);
            // The sticker list is shown only for a plain sticker open, that is not GIF, not a mode
            // change and not a return from sticker preview.
            if (!mIsGifMode && !mIsChangeMode && !mIsStickerPreviewBack){
                mCameraStickerControl.SetControlType(0, mCameraStickerLabelConfig);
				mCameraStickerControl.ShowStickerListWithoutAnim(2);
            }

			if (mIsGifMode){
				if (mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null){
					// GIF mode switches to a 1:1 ratio only when the shutter button exists.
					mRatioBgView.setRatio(1f);
					if (mIsGIFPreviewBack || mCameraStickerType == 1){
						mCameraStickerControl.SetControlType(1, mCameraStickerLabelConfig);
					}
				}
			}
			if (mIsStickerPreviewBack){
				if (mCameraStickerControl != null){
					// The flag is cleared here, so the sticker-preview restore happens once.
					mIsStickerPreviewBack = false;
					mCameraStickerControl.SetControlType(0, mCameraStickerLabelConfig);
				}
			}

			if (mCameraStickerControl != null){
				mStickerSelectedView = mCameraStickerControl.mStickerView;
			}
			if (mStickerSelectedView != null){
				// Sticker state is kept only when both the GIF new size and a mode change apply.
				if (!mGifUseNewSize || !mIsChangeMode){
					StickersManager.getInstance().resetAll();
					StickersManager.getInstance().setMode(mIsGifMode);
				}
				// -2 and positive ids are kept. Any other id of zero or below is replaced by the
				// manager's current sticker id.
				if (mStickerId != -2 && mStickerId <= 0){
					mStickerId = StickersManager.getInstance().getStickerId();
				}
				mStickerSelectedView.setOnShowLimitResViewListener(this);
				mStickerSelectedView.initData(isBusiness, mIsGifMode);
				mStickerSelectedView.setCurrentSelectedId(mStickerCategoryId, mStickerId);
			}

			setStickerEnable(true);

			initMyRecord();

			// Tracking link is only triggered within a fixed time window
				long time = System.currentTimeMillis();
				if ( time > 1496451600000l
						&& time < 1497060000000l
						)
				{
					Utils.UrlTrigger(getContext(), "http://cav.camera-vendor.example/cav/ad56966337/0062203087/?url=http://g.cn.miaozhen.com/x/k=2047213&p=76WdQ&dx=__IPDX__&rt=2&ns=__IP__&ni=__IESID__&v=__LOC__&xa=__ADPLATFORM__&tr=__REQUESTID__&mo=__OS__&m0=__OPENUDID__&m0a=__DUID__&m1=__ANDROIDID1__&m1a=__ANDROIDID__&m2=__IMEI__&m4=__AAID__&m5=__IDFA__&m6=__MAC1__&m6a=__MAC__&o=");
				}
		}
		// These overrides run after the mode-specific setup for every page type, so they take
		// precedence over it.
		if(mHidePhotoPickerBtn)
		{
			mCameraBottomControl.setPhotoPickerBtnVisible(false);
			mCameraBottomControl.setHideOpenPhotoBtn(mHidePhotoPickerBtn);
		}
		if (mHideStickerBtn){
			mCameraBottomControl.setHideOpenStickerBtn(true);
		}
		if (mHideFilterSelector){
			mCameraBottomControl.setColorFilterBtnVisible(false);
			mCameraBottomControl.setHideFilterSelector(true);
			mCameraStickerControl.setCameraFilterBtnVisible(false);
		}
		else {
			mCameraBottomControl.setColorFilterBtnVisible(mCameraType == 1);
		}

		// The mode switch button is hidden for business opens or when stickers are hidden.
		// Otherwise it shows only for the GL camera type.
		if (mHideStickerBtn || isBusiness){
			mCameraBottomControl.setChangePageModeBtnVisible(false);
		}
		else {
			mCameraBottomControl.setChangePageModeBtnVisible(mCameraType == 1);
		}
		mCameraBottomControl.setCanClosePage(mCanClosePage);
		mCameraStickerControl.setCanClosePage(mCanClosePage);
	}
	/**
	 * Runs on the GL thread. When stickers handle face shape, face adjust is turned off, and shape
	 * is on only when stickers are enabled and do not handle shape.
	 */
	private void setStickerEnable(final boolean enable) {
		if (mCameraGLSurfaceView != null){
			mCameraGLSurfaceView.queueEvent(new Runnable() {
				@Override
				public void run() {
					if(mCameraRecordRenderer != null)
					{
						mCameraRecordRenderer.setFaceAdjustEnable(!mStickerDealWithShape);
						mCameraRecordRenderer.setStickerEnable(enable);
						mCameraRecordRenderer.setShapeEnable(enable ?(!mStickerDealWithShape) : enable);
					}
				}
			});
		}
	}

	/**
	 * Sizes and the callback are set before openCamera so they apply to this open. Page types
	 * other than 0 and 3 open with no explicit size.
	 */
	private void openCameraById()
	{
		if(mCameraView != null)
		{
			mCamera = mCameraView.getCamera();
			if(mOpenedFromPage == 0)
			{
				mCamera.setPreviewSize(mCameraViewWidth, mCameraViewHeight);
				mCamera.setPictureSize(mCameraViewWidth, mCameraViewHeight);
			}
			else if(mOpenedFromPage == 3)
			{
				// GIF sizes are used only when both flags hold; otherwise page 3 uses the video
				// size.
				if (mGifUseNewSize && mIsGifMode){
					mCamera.setPreviewSize(mGifPreviewWidth, mGifPreviewHeight, 0);
					mCamera.setPictureSize(mGifPreviewWidth, mGifPreviewHeight);
				}
				else {
					mCamera.setPreviewSize(mVideoWidth, mVideoHeight, 0);
					mCamera.setPictureSize(mVideoWidth, mVideoHeight);
				}
			}
			mCamera.setCameraAllCallback(this);
			mCamera.openCamera(mCurrentCameraId);
		}
	}

	private TailorMadeConfig mTailorConfig;
	private int[] mTailorParams;

	/**
	 * When def is true the defaults are loaded instead of the stored values.
	 */
	private void initTailorMadeParams(boolean def){
		mTailorConfig = new TailorMadeConfig(getContext());
		mTailorConfig.init();
		if(def){
			mTailorParams = mTailorConfig.getDef();
		}else{
			mTailorParams = mTailorConfig.get();
		}
	}


	/**
	 * The five values map by index to the tag keys below, in this order. A null array writes
	 * zeros. Save is called only when save is true.
	 */
	private void saveTailorMadeParams(boolean save){
		if(mTailorParams == null){
			mTailorParams = new int[5];
		}
		TagMgr.SetTagValue(getContext(), "camera_tailor_made_beauty", Integer.toString(mTailorParams[0]));
		TagMgr.SetTagValue(getContext(), "camera_tailor_made_shoulian", Integer.toString(mTailorParams[1]));
		TagMgr.SetTagValue(getContext(), "camera_tailor_made_dayan", Integer.toString(mTailorParams[2]));
		TagMgr.SetTagValue(getContext(), "camera_tailor_made_shoubi", Integer.toString(mTailorParams[3]));
		TagMgr.SetTagValue(getContext(), "camera_tailor_made_meiya", Integer.toString(mTailorParams[4]));
		if(save){
			TagMgr.Save(getContext());
		}
	}

	private boolean isHideTailorMade;
	private int mCurrentCameraId;
	private boolean patchOtherCamera;
	private int mCameraViewWidth;
	private int mCameraViewHeight;
	private boolean isPatchMode;
	private boolean isFront;
	private Context mContext;
	private boolean isPageBack;
	private String mCurrentFlashMode;
	private CameraPageSite mPageSite;
	private int mCameraMode;

	private int mFilterBeautifyProcessMask;

	private int mCameraStickerType;
	private int mStickerId;
	private int mStickerCategoryId;
	private int mVideoWidth;
	private int mVideoHeight;
	private boolean mGifUseNewSize;
	private int mGifPreviewWidth;
	private int mGifPreviewHeight;
	private NewSurfaceView mPreviewView;
	private ICameraView mCameraView;
	private RatioBgView mRatioBgView;
	private CameraLayoutV2 mCameraLayout;
	private CameraTopControlV3 mCameraTopControl;
	private CameraBottomControlV2 mCameraBottomControl;
	private StickerSelectedViewV2 mStickerSelectedView;
	private CustomScrollViewConfig mCameraStickerLabelConfig;
	private CameraStickerUIV2 mCameraStickerControl;
	private Uri mVideoExtraUri;
	private boolean mIsThirdPartyVideo;
	public AbsDownloadMgr.DownloadListener mDownloadListener;

	private boolean mHasOpenAnim;
	private boolean mIsChangeMode;
	private boolean mIsGifMode;
	private boolean mIsGIFPreviewBack;
	private boolean mIsStickerPreviewBack;
	private boolean mStickerDealWithShape;
	private int mMaskBg;
	private boolean mRecordVideoEnable;

    private int mCameraType;
    private CameraWrapper mCamera;
    private CameraGLSurfaceView mCameraGLSurfaceView;
	private RatioBgView.OnRatioChangeListener mOnRatioChangeListener;

	private boolean isBusiness;
	private boolean isTailorMade;
	private boolean isTailorMadeSetting;
	private boolean mCanClosePage;
	private int mCurrentExposureValue;
	private boolean mHideFilterSelector;
	private boolean mHidePhotoPickerBtn;
	private boolean mHideStickerBtn;
	private boolean mIsFilterBeautifyProcess;
	private boolean mIsOnlyOneMode;
	private int mOpenedFromPage;
	private FrameLayout mSurfaceView;
}
