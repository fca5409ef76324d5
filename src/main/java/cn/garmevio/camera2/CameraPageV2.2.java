package cn.garmevio.camera2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.camera.CameraAllCallback;
import cn.garmevio.camera.CameraConfig;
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
import cn.garmevio.gldraw2.CameraRenderView;
import cn.garmevio.gldraw2.DetectFaceCallback;
import cn.garmevio.gldraw2.OnCaptureFrameListener;
import cn.garmevio.gldraw2.RenderHelper;
import cn.garmevio.gldraw2.RenderRunnable;
import cn.garmevio.gldraw2.RenderThread;
import cn.garmevio.resource.AbsDownloadMgr;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.MemoryTipDialog;
import cn.garmevio.utils.Utils;
import cn.garmevio.widget.AlertDialogV1;
import java.util.HashMap;

/**
 * Camera page. SetData reads the launch parameters, picks the lens and sets up the views for the
 * source page mode. Only modes 0 and 3 get a full setup; any other mode only gets the shared
 * button visibility rules.
 */
public class CameraPageV2 extends IPage implements CameraCallback,
	CameraAllCallback,
	CameraControlListenerV2,
	View.OnTouchListener,
	View.OnLongClickListener,
	OnCaptureFrameListener,
	DetectFaceCallback,
	StickerSelectedViewV2.OnShowLimitResViewListener,
	CameraPageControlListener,
	AdjustView.OnParamsListener,
	TailorMadeViewV2.OnTailorMadeStateListener
{

	private boolean mIsGifMode;

	private boolean mRecordVideoEnable;//录制是否允许
	private boolean patchOtherCamera;
	private long pageOpenTime;
	private boolean mIsStickerPreviewBack;//标记是否是贴纸预览页返回的
	private boolean mHasOpenAnim;

	private Context mContext;
	private CameraPageSite mPageSite;

	private boolean mIsChangeMode;

	//相机参数
	private int mCameraType;//当前的相机类型
	private int mStartMode;
	private int mOpenedFromPage;//打开该页面的来源页面模式
	private boolean mIsGIFPreviewBack;//标记是否来自gif预览页的返回
	private int mCameraViewWidth;
	private int mCameraViewHeight;
	private int mCurrentCameraId;
	private int mCameraMode;
	private String mCurrentFlashMode;//当前的闪光灯模式
	private int mCurrentExposureValue;
	private boolean mCanClosePage;

	private int mStickerCategoryId;
	private int mStickerId;

	//相册参数
	private Uri mVideoExtraUri;

	//状态参数
	private boolean isPatchMode;
	private boolean isPageBack;
	private boolean isFront;
	private boolean mIsFilterBeautifyProcess;

	//UI参数
	private NewSurfaceView mPreviewView;
	private FrameLayout mSurfaceView;
	private CameraRenderView mCameraRenderView;
	private RatioBgView mRatioBgView;
	private CameraLayoutV2 mCameraLayout;
	private CameraTopControlV3 mCameraTopControl;
	private CameraBottomControlV2 mCameraBottomControl;
	private CameraStickerUIV2 mCameraStickerControl;
	private StickerSelectedViewV2 mStickerSelectedView;
	private CustomScrollViewConfig mCameraStickerLabelConfig;
	private RatioBgView.OnRatioChangeListener mOnRatioChangeListener;
	private int mCameraStickerType;//打开Camera2指定的相机控制值,0为拍照,1为拍GIF
	private boolean mHideStickerBtn;
	private boolean mHideStickerSelect;
	private boolean mHideFilterSelector;
	private boolean mHideBeautySetting;
	private boolean mHidePhotoPickerBtn;
	private boolean isHideTailorMade;
	public AbsDownloadMgr.DownloadListener mDownloadListener;

	//业务相关
	private boolean isBusiness;

	//其他
	private int mFilterBeautifyProcessMask;
	private boolean mIsOnlyOneMode;
	private boolean mIsThirdPartyVideo;
	private boolean mIsThirdPartyPicture;
	private boolean mIsShowGifSelect;

	private int mStickerLoadMode;

	private boolean mGifUseNewSize;

	private int mVideoWidth;
	private int mVideoHeight;

	private int mGifPreviewWidth;
	private int mGifPreviewHeight;

	//私人定制
	private boolean isTailorMadeSetting;
	private boolean mStickerDealWithShape;//为true时贴纸自行处理脸型,关闭脸型调整

	/**
	 * A missing key keeps the field's current value. A value of the wrong type throws
	 * ClassCastException. A key that maps to null throws NullPointerException when it is unboxed
	 * into a primitive field. A null map sets mStartMode to -2.
	 */
	@Override
	public void SetData(HashMap<String,Object> params)
	{
		// This is reset to 1 on every call. Later the colour filter and change-mode buttons are
		// shown only when it equals 1.
		mCameraType = 1;
		// -1 means no patch lens was given. Only 0 or 1 turns on patch mode below.
		int closeEditCamera = -1;
		if(params != null)
		{
			if(params.containsKey("hasOpenAnim")){
				mHasOpenAnim = (boolean) params.get("hasOpenAnim");
			}
			if(params.containsKey("startMode")){
				mStartMode = (int) params.get("startMode");
			}
			if(params.containsKey("openedFromPage")){
				mOpenedFromPage = (int) params.get("openedFromPage");
			}
			if(params.containsKey("patchCamera")){
				closeEditCamera = (Integer) params.get("patchCamera");
			}
			if(params.containsKey("hidePhotoPickerBtn")){
				mHidePhotoPickerBtn = (boolean) params.get("hidePhotoPickerBtn");
			}
			if(params.containsKey("hideStickerBtn")){
				mHideStickerBtn = (boolean) params.get("hideStickerBtn");
			}
			if(params.containsKey("hideFilterSelector")){
				mHideFilterSelector = (boolean) params.get("hideFilterSelector");
			}
			if(params.containsKey("hideBeautySetting")){
				mHideBeautySetting = (boolean) params.get("hideBeautySetting");
			}
			if(params.containsKey("hideStickerSelect")){
				mHideStickerSelect = (boolean) params.get("hideStickerSelect");
			}
			if(params.containsKey("isBusiness")){
				isBusiness = (boolean) params.get("isBusiness");
			}
			if (params.containsKey("tailor_made_setting")) {
				isTailorMadeSetting = (Boolean) params.get("tailor_made_setting");
			}
			if (params.containsKey("isHideTailorMade")) {
				isHideTailorMade = (Boolean) params.get("isHideTailorMade");
			}
			if(params.containsKey("canClosePage")){
				mCanClosePage = (boolean) params.get("canClosePage");
			}
			if (params.containsKey("isFilterBeautifyProcess")) {
				mIsFilterBeautifyProcess = (boolean) params.get("isFilterBeautifyProcess");
			}
			if (params.containsKey("filterBeautifyProcessMask")) {
				mFilterBeautifyProcessMask = (int) params.get("filterBeautifyProcessMask");
			}
			if (params.containsKey("cameraStickerType")) {
				mCameraStickerType = (int) params.get("cameraStickerType");
			}
			if (params.containsKey("isOnlyOneMode")) {
				mIsOnlyOneMode = (boolean) params.get("isOnlyOneMode");
			}
			if (params.containsKey("isThirdPartyVideo")) {
				mIsThirdPartyVideo = (boolean) params.get("isThirdPartyVideo");
			}
			if (params.containsKey("isThirdPartyPicture")) {
				mIsThirdPartyPicture = (boolean) params.get("isThirdPartyPicture");
			}
			if (params.containsKey("isShowGifSelect")) {
				mIsShowGifSelect = (boolean) params.get("isShowGifSelect");
			}
			if (params.containsKey("stickerLoadMode")) {
				mStickerLoadMode = (int) params.get("stickerLoadMode");
			}
			if(params.containsKey("CAMERA_STICKER_CATEGORY_ID")){
				mStickerCategoryId = (int) params.get("CAMERA_STICKER_CATEGORY_ID");
			}
			if(params.containsKey("CAMERA_STICKER_STICKER_ID")){
				mStickerId = (int) params.get("CAMERA_STICKER_STICKER_ID");
			}
			if(params.containsKey("EC_IMG_SAVE_URI")){
				mVideoExtraUri = (Uri) params.get("EC_IMG_SAVE_URI");
			}

			// A negative start mode becomes 1, which selects the front camera in initCameraId. -2
			// is only reached when params is null.
			if(mStartMode < 0){
				mStartMode = 1;
			}
		}else{
			mStartMode = -2;
		}

		pageOpenTime = System.currentTimeMillis();

		// This reads mIsGIFPreviewBack before the page-back block below sets it, so it sees the
		// value left by an earlier call (false the first time).
		initCameraStickerConfig();
		if(mPageSite != null && mPageSite.m_myParams != null) {
			if (mPageSite.m_myParams.containsKey("isPageBack")) {
				isPageBack = (boolean) mPageSite.m_myParams.get("isPageBack");
			}

			// Values saved when leaving the page override the launch parameters here, including
			// the source page mode.
			if (isPageBack) {
				if (mPageSite.m_myParams.containsKey("lastPageMode")) {
					mOpenedFromPage = (int) mPageSite.m_myParams.get("lastPageMode");
				}
				if (mPageSite.m_myParams.containsKey("exposureValue")) {
					mCurrentExposureValue = (int) mPageSite.m_myParams.get("exposureValue");
				}
				if (mPageSite.m_myParams.containsKey("isGifMode")) {
					mIsGifMode = (boolean) mPageSite.m_myParams.get("isGifMode");
				}
				if (mPageSite.m_myParams.containsKey("isStickerPreviewBack")) {
					mIsStickerPreviewBack = (boolean) mPageSite.m_myParams.get("isStickerPreviewBack");
				}

				isTailorMadeSetting = false;//返回重置状态
				// Coming back in GIF mode is treated as a return from the GIF preview. The
				// sticker-preview flag is dropped so the GIF sticker list is restored instead.
				if (mIsGifMode) {
					//是否来源于gif预览页
					mIsGIFPreviewBack = true;
					mIsStickerPreviewBack = false;
				}
			}
		}

		// In mode 3, if recording is not allowed, a dialog is shown and its click closes the page.
		// The return skips the camera view, lens and view state setup completely.
		if(!mRecordVideoEnable){
			if(mOpenedFromPage == 3){
				checkCanRecordVideo(new MemoryTipDialog.OnDialogClick() {
					@Override
					public void onClick(AlertDialogV1 dialog)
					{
						if(dialog != null){
							dialog.dismiss();
						}
						closePage(false);
					}
				});
				return;
			}
		}

		addCameraViewByType();
		initCameraId();
		initTailorMadeParams();

		// This runs after initCameraId, so the patch lens wins over both the start mode and the
		// last used lens.
		if(closeEditCamera == 0 || closeEditCamera == 1){
			//指定了补拍使用的镜头
			isPatchMode = true;
			patchOtherCamera = true;
			mCurrentCameraId = closeEditCamera;

		}
		initViewStateByParams();
	}

	/**
	 * In single-mode use, the category tabs are hidden. Type 1 also forces GIF mode. Any other
	 * sticker type leaves the config type unset.
	 */
	private void initCameraStickerConfig(){
		mCameraStickerLabelConfig = new CustomScrollViewConfig(getContext());
		//仅显示单一模式的贴纸
		if(mIsOnlyOneMode) {
			mCameraStickerLabelConfig.SetItemVisibility(View.GONE);
			switch (mCameraStickerType) {
				case 0:
					mCameraStickerLabelConfig.SetType(0);
					break;

				case 1:
					mIsGifMode = true;
					mCameraStickerLabelConfig.SetType(1);
					break;
			}
		}
		if (mIsGIFPreviewBack) {
			mCameraStickerLabelConfig.SetOrgSelIndex(1);
		}
	}

	/**
	 * The camera is opened before the UI-finish step. In patch mode the layout buttons are then
	 * made unclickable.
	 */
	private void initAll()
	{
		openCameraById();

		onUiInitFinish();

		if(isPatchMode){
			mCameraLayout.setButtonClickable(false);
		}
	}

	/**
	 * Lens priority: the last used lens, then the start mode (0 = back, 1 = front), then on page
	 * back the last used lens again. cameraMode becomes 1 for back and 6 for front and is saved.
	 * On page back the id reverts only after that mode has already been chosen from the start-mode
	 * id.
	 */
	private void initCameraId(){
		int lastCameraId = CameraConfig.getInstance().getInt("lastCameraId");
		mCameraMode = CameraConfig.getInstance().getInt("cameraMode");

		//默认使用上次的摄像头
		mCurrentCameraId = lastCameraId;

		if (mStartMode == 0) {
			mCurrentCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
		}else if (mStartMode == 1) {
			mCurrentCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
		}

		if (mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
			mCameraMode = 1;
			CameraConfig.getInstance().saveData("cameraMode", mCameraMode);
		}else if(mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT){
			mCameraMode = 6;
			CameraConfig.getInstance().saveData("cameraMode", mCameraMode);
		}

		if (isPageBack) {
			if(lastCameraId == Camera.CameraInfo.CAMERA_FACING_BACK && CameraConfig.getInstance().getBoolean("faceGuideTakePicture")){
				mCameraMode = 6;
			}
			mCurrentCameraId = lastCameraId;
		}else{
			// The face-guide flag is cleared on a fresh open, but not when SetData got a null map.
			if(mStartMode != -2){
				CameraConfig.getInstance().saveData("faceGuideTakePicture", false);
			}
		}

		// isFront is fixed here. A later change of mCurrentCameraId, such as the patch lens in
		// SetData, does not update it.
		isFront = (mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT);
	}

	/**
	 * The preview spans the full real screen height. The ratio background is width × 16/9, for
	 * example 1080 wide gives 1920 high.
	 */
	public void initView() {

		int previewHeight = ShareData.m_screenRealHeight;
		int virtualKeyHeight = ShareData.getCurrentVirtualKeyHeight((Activity) getContext());
		if(virtualKeyHeight > 0 && ShareData.m_screenRealHeight == ShareData.getScreenH()){
			//屏幕高度未包含底部虚拟按键高度
			previewHeight += virtualKeyHeight;
		}

		mPreviewView = new NewSurfaceView(getContext());
		FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(ShareData.getScreenW(),previewHeight);
		addView(mPreviewView, fParams);

		mRatioBgView = new RatioBgView(getContext());
		mRatioBgView.setBgColor(Color.WHITE);
		mRatioBgView.setSkinColor(ImageUtils.GetSkinColor());
		mRatioBgView.SetOnRatioChangeListener(mOnRatioChangeListener);

		FrameLayout.LayoutParams fParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ShareData.getScreenW() * 16F / 9F));
		addView(mRatioBgView, fParams1);

		mCameraLayout = new CameraLayoutV2(mContext);
		mCameraLayout.SetUIEnable(false);

		FrameLayout.LayoutParams fParams2 = new FrameLayout.LayoutParams(ShareData.getScreenW(),ViewGroup.LayoutParams.MATCH_PARENT);
		addView(mCameraLayout,fParams2);

		mSurfaceView = mPreviewView.mCameraPreview;
		mCameraTopControl = mCameraLayout.mCameraTopControl;
		mCameraBottomControl = mCameraLayout.mCameraBottomControl;
		if (mCameraBottomControl != null) {
			mCameraBottomControl.setVisibility(GONE);
		}
		mCameraStickerControl = mCameraLayout.mCameraStickerControl;
		if (mCameraStickerControl != null) {
			mCameraStickerControl.setVisibility(GONE);
		}

		mCameraLayout.setCameraControlListener(this);
		mCameraLayout.setStickerControlListener(this);
		mCameraLayout.setShowLimitResViewListener(this);
		mCameraTopControl.setCameraControlListener(this);
		mCameraBottomControl.setCameraControlListener(this);

		// This registers mDownloadListener with the shared download manager.
		DownloadMgr.getInstance().AddDownloadListener(mDownloadListener);
	}

	private void addCameraViewByType(){
		switch (mCameraType){
			case 0:

				break;
			case 1:
				break;
		}
		mCameraRenderView = new CameraRenderView(mContext);
		mSurfaceView.addView(mCameraRenderView);
	}

	/**
	 * Called at the end of SetData, after the lens is chosen, so isFront and isPatchMode are
	 * already final.
	 */
	private void initViewStateByParams(){
		if (mOpenedFromPage == 0) {
			mCameraLayout.setPageType(mOpenedFromPage);

			mCameraTopControl.SetPageType(mOpenedFromPage);
			mCameraTopControl.SetCameraState(isFront);
			// The flash control is offered only for the back lens.
			mCameraTopControl.SetCameraFlashState(!isFront);
			mCameraTopControl.SetCameraPatchState(false);

			int showCameraPatchBtnTimes = CameraConfig.getInstance().getInt("showCameraPatchBtn");
			// The patch-button hint shows only while the counter is below 3. It goes up once per
			// open, so it appears on the first three opens (0, 1, 2) and then stops. Using the
			// patch button or being in patch mode hides it early.
			if(showCameraPatchBtnTimes < 3){
				if(!CameraConfig.getInstance().getBoolean("usePatchBtn") && !isPatchMode){
					mCameraTopControl.SetCameraPatchState(true);
				}
				CameraConfig.getInstance().saveData("showCameraPatchBtn",showCameraPatchBtnTimes + 1);
			}

			// Flash mode is stored as an int and mapped to the mode string here.
			int flashMode = CameraConfig.getInstance().getInt("flashMode");
			mCurrentFlashMode = CameraConfig.FlashMode.getMode(flashMode);
			mCameraTopControl.SetFlashMode(mCurrentFlashMode);

			mCameraTopControl.SetBeautySettingState(!mHideBeautySetting);
			mCameraTopControl.RecountIconMargin();

			mCameraBottomControl.setPageType(mOpenedFromPage);
			if(mCameraStickerControl != null && mCameraStickerControl.mStickerView != null){
				mCameraStickerControl.mStickerView.removeStickerDownload();
			}
			setHasStickerSound(false);
			checkStickerSoundMute();
			setStickerEnable(false,0);
		} else if (mOpenedFromPage == 3) {
			mCameraLayout.setPageType(mOpenedFromPage);

			mCameraTopControl.SetPageType(mOpenedFromPage);
			mCameraTopControl.SetCameraState(isFront);
			mCameraTopControl.SetCameraFlashState(false);
			mCameraTopControl.SetCameraPatchState(false);

			mCameraTopControl.SetBeautySettingState(!mHideBeautySetting);
			mCameraTopControl.RecountIconMargin();

			mCameraBottomControl.setPageType(mOpenedFromPage, isPageBack);
			mRatioBgView.setRatioBtnVisibility(View.GONE);
			// Mode 3 starts at 16:9. GIF mode below switches it to 1:1.
			mRatioBgView.setRatio(16F / 9F);

			setHasStickerSound(false);
			checkStickerSoundMute();

			// The photo sticker list opens only on a fresh entry. It does not open for GIF mode, a
			// mode change or a return from the sticker preview.
			if (!mIsGifMode && !mIsChangeMode && !mIsStickerPreviewBack) {
				mCameraStickerControl.SetControlType(0, mCameraStickerLabelConfig);
				if (!mHideStickerSelect) {
					mCameraStickerControl.ShowStickerListWithoutAnim(2);
				}

				mCameraStickerControl.setStickerBtnVisibility(!mHideStickerSelect);
			}

			if (mIsGifMode && mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null) {
				mRatioBgView.setRatio(1F);
				// The GIF list is shown automatically only on entry with sticker type 1, never on
				// a return from the GIF preview.
				if (mIsGIFPreviewBack || mCameraStickerType == 1) {
					mCameraStickerControl.SetControlType(1, mCameraStickerLabelConfig);
					if (!mIsGIFPreviewBack && mIsShowGifSelect) {
						mCameraStickerControl.ShowStickerListWithoutAnim(3);
					}
				}
			}

			if(mIsStickerPreviewBack && mCameraStickerControl != null){
				// The flag is cleared so the sticker-preview return is handled only once.
				mIsStickerPreviewBack = false;
				mCameraStickerControl.SetControlType(0, mCameraStickerLabelConfig);
				mCameraStickerControl.setStickerBtnVisibility(!mHideStickerSelect);
			}

			if(mCameraStickerControl != null)
				mStickerSelectedView = mCameraStickerControl.mStickerView;
			if(mStickerSelectedView != null) {
				// Sticker state is kept only when both the new GIF size and a mode change apply.
				// Otherwise it is reset and set to the current GIF mode.
				if (!mGifUseNewSize || !mIsChangeMode) {
					StickersManager.getInstance().resetAll();
					StickersManager.getInstance().setMode(mIsGifMode);
				}
				// -2 is passed through unchanged. Any other value of 0 or below is replaced by the
				// manager's current sticker id.
				if (mStickerId != -2 && mStickerId <= 0) {
					mStickerId = StickersManager.getInstance().getStickerId();
				}
				mStickerSelectedView.setOnShowLimitResViewListener(this);
				mStickerSelectedView.initData(isBusiness, mIsGifMode, mStickerLoadMode);
				mStickerSelectedView.setCurrentSelectedId(mStickerCategoryId, mStickerId);
			}

			setStickerEnable(true,0);
			initMyRecord();
			//仅在指定时间段内触发广告监测
			long currentTimeInMillis = System.currentTimeMillis();
			if (currentTimeInMillis > 1496451600000L && currentTimeInMillis < 1497060000000L) {
				String adUrl = "http://tracker.example/cav/AD_ID/?url=http://g.cn.miaozhen.com/x/k=CAMPAIGN_ID&p=PLACEMENT_ID&dx=__IPDX__&rt=2&ns=__IP__&ni=__IESID__&v=__LOC__&xa=__ADPLATFORM__&tr=__REQUESTID__&mo=__OS__&m0=__OPENUDID__&m0a=__DUID__&m1=__ANDROIDID1__&m1a=__ANDROIDID__&m2=__IMEI__&m4=__AAID__&m5=__IDFA__&m6=__MAC1__&m6a=__MAC__&o=";
				Utils.UrlTrigger(getContext(), adUrl);
			}
		}
		if (mHidePhotoPickerBtn) {
			mCameraBottomControl.setPhotoPickerBtnVisible(false);
			mCameraBottomControl.setHideOpenPhotoBtn(mHidePhotoPickerBtn);
		}

		if (mHideStickerBtn) {
			mCameraBottomControl.setHideOpenStickerBtn(true);
		}

		if (mHideFilterSelector) {
			mCameraBottomControl.setColorFilterBtnVisible(false);
			mCameraBottomControl.setHideFilterSelector(true);
			mCameraStickerControl.setCameraFilterBtnVisible(false);

		} else {
			mCameraBottomControl.setColorFilterBtnVisible(mCameraType == 1);
		}

		// Business launches never show the change-mode button.
		if (mHideStickerBtn||isBusiness) {
			mCameraBottomControl.setChangePageModeBtnVisible(false);
		} else {
			mCameraBottomControl.setChangePageModeBtnVisible(mCameraType == 1);
		}

		mCameraBottomControl.setCanClosePage(mCanClosePage);
		mCameraStickerControl.setCanClosePage(mCanClosePage);
	}

	//设置贴纸生效与失效
	private void setStickerEnable(final boolean enable,int delay){
		if(mCameraRenderView != null){
			mCameraRenderView.queueEvent(new RenderRunnable() {
				@Override
				public void run(RenderThread renderThread)
				{
					if(renderThread != null && renderThread.getFilterManager() != null){
						renderThread.getFilterManager().setFaceAdjustEnable(!mStickerDealWithShape);
						renderThread.getFilterManager().setStickerEnable(enable);
						renderThread.getFilterManager().setShapeEnable(enable && !mStickerDealWithShape);//贴纸关闭时脸型也关闭
					}
				}
			},delay);
		}
	}

	//打开相机
	private void openCameraById() {
		if (mCameraRenderView != null) {

			CameraHandler cameraHandler = RenderHelper.getCameraHandler();
			if (cameraHandler != null){
				// This is always 0, so mode 3 requests an unrotated projection.
				int projectionRotationDegrees = 0;

				if(mOpenedFromPage == 0){
					cameraHandler.setPreviewSize(mCameraViewWidth, mCameraViewHeight);
					cameraHandler.setPictureSize(mCameraViewWidth, mCameraViewHeight);
				}else if(mOpenedFromPage == 3){
					if(mGifUseNewSize && mIsGifMode){
						cameraHandler.setPreviewSize(mGifPreviewWidth, mGifPreviewHeight,projectionRotationDegrees);
						cameraHandler.setPictureSize(mGifPreviewWidth, mGifPreviewHeight);
					}else{
						cameraHandler.setPreviewSize(mVideoWidth, mVideoHeight,projectionRotationDegrees);
						cameraHandler.setPictureSize(mVideoWidth, mVideoHeight);
					}
				}

				CameraThread cameraThread = cameraHandler.getCamera();
				if(cameraThread != null){
					cameraThread.setCameraCallback(this);
					cameraThread.setCameraAllCallback(this);
				}

				cameraHandler.openCamera(mCurrentCameraId);
			}
		}
	}

}
