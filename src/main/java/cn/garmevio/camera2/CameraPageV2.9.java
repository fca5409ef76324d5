package cn.garmevio.camera2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;
import cn.garmevio.camera.CameraAllCallback;
import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera.CameraSound;
import cn.garmevio.camera.CountDownView;
import cn.garmevio.camera.TailorMadeConfig;
import cn.garmevio.camera.site.CameraPageSite;
import cn.garmevio.camera2.tailorview.AdjustView;
import cn.garmevio.camera2.tailorview.TailorMadeViewV2;
import cn.garmevio.dynamicSticker.StickersManager;
import cn.garmevio.dynamicSticker.newSticker.CameraStickerUIV2;
import cn.garmevio.dynamicSticker.newSticker.NewSurfaceView;
import cn.garmevio.dynamicSticker.newSticker.StickerSelectedViewV2;
import cn.garmevio.dynamicSticker.newSticker.callback.CameraPageControlListener;
import cn.garmevio.framework.Framework;
import cn.garmevio.framework.IPage;
import cn.garmevio.gldraw2.CameraRenderView;
import cn.garmevio.gldraw2.DetectFaceCallback;
import cn.garmevio.gldraw2.OnCaptureFrameListener;
import cn.garmevio.gldraw2.RenderHelper;
import cn.garmevio.gldraw2.RenderRunnable;
import cn.garmevio.gldraw2.RenderThread;
import cn.garmevio.image.PocoDetector;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.MemoryTipDialog;
import cn.garmevio.utils.PhotoMark;
import cn.garmevio.widget.SdkOutDatedDialog;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import my.zaldeZo.R;

public class CameraPageV2 extends IPage implements CameraCallback, CameraAllCallback, CameraControlListenerV2, View.OnTouchListener, View.OnLongClickListener, OnCaptureFrameListener
    , DetectFaceCallback, StickerSelectedViewV2.OnShowLimitResViewListener, CameraPageControlListener, AdjustView.OnParamsListener, TailorMadeViewV2.OnTailorMadeStateListener
{
    private boolean mHideBeautySetting;
    private boolean mIsStickerPreviewBack;

    private boolean mIsThirdPartyPicture;
    private boolean mIsThirdPartyVideo;
    private boolean isPatchMode;

    private boolean isTailorMadeSetting;
    private boolean mIsDoingAnim; //美颜动画还在进行中


    private CameraStickerUIV2 mCameraStickerControl;
    private CountDownView mCountDownView;


    private SdkOutDatedDialog mAppUpdateTips;

    private boolean doTakePicture;
    private boolean isFront;
    private boolean mCameraIsChange;
    private CameraLayoutV2 mCameraLayout;
    private CameraRenderView mCameraRenderView;
    private CameraSound mCameraSound;
    private CameraTopControlV3 mCameraTopControl;
    private FilterRes mCurrentFilterRes;
    private float mFilterRatio;
    private float mFocusRatio;
    private int mGifTopPaddingHeight;
    private boolean mIsChangeMode;
    private boolean mIsFilterBeautifyProcess;
    private boolean mIsGifMode;
    private boolean mIsPauseDetect;
    private int mOpenedFromPage;
    private NewSurfaceView mPreviewView;
    private RatioBgView mRatioBgView;
    private int mScreenOrientation;
    private StickerSelectedViewV2 mStickerSelectedView;
    private int mStickerTongJiId;
    private TailorMadeConfig mTailorConfig;
    private int mTouchMode;
    private int mUpCutHeight;
    private Bitmap mVideoBG;
    private float mCurrentRatio;
    private int mCameraViewWidth;
    private int mCameraViewHeight;
    private boolean mSwitchCameraEnable;
    private String mCurrentFlashMode;
    private int mStickerId;
    private int mVideoWidth;
    private int mVideoHeight;
    private boolean mGifUseNewSize;
    private int mGifPreviewWidth;
    private int mGifPreviewHeight;
    private int mRecordState;
    private Context mContext;
    private CameraPageSite mPageSite;
    private PageHandler mPageHandler;
    private boolean mRecordVideoEnable;






    @Override
    public void onShutter() {
    }





    /**
     * Created once and reused; later calls do nothing.
     */
    private void initTimerWidget() {
        if(mCountDownView == null) {
            mCountDownView = new CountDownView(getContext());
            RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(ShareData.getRealPixel_720P(148), ShareData.getRealPixel_720P(148));
            rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Centres the countdown vertically in the 4:3 area of screen width. With a 720 screen
            // and a 148 px view, (960 - 148) / 2 = 406.
            rParams.topMargin = (int) (((ShareData.getScreenW() * 4f / 3f) - ShareData.getRealPixel_720P(148)) / 2f);
            mCameraLayout.addView(mCountDownView, rParams);
        }
    }

    /**
     * 不允许录制视频时弹出提示框
     */
    private boolean checkCanRecordVideo(MemoryTipDialog.OnDialogClick callback){
        // Returns true when recording is allowed. Otherwise it shows the tip and returns false.
        // callback may be null, as it is from onChangePageMode.
        boolean result = false;
        if(!mRecordVideoEnable){
            MemoryTipDialog.Builder builder = new MemoryTipDialog.Builder(mContext);
            builder.setMessage(R.string.camerapage_camera_open_sticker_record_tips);
            builder.setPositiveButton(R.string.camerapage_camera_open_sticker_record_tips_ensure, callback);
            builder.show();

        }else{
            result = true;
        }
        return result;
    }

    /**
     * True for any CameraPageV2 at the top, not only this instance.
     */
    private boolean checkIsCurrentPage(){
        boolean result;
        IPage page = Framework.GetTopPage();
        if (page != null && page instanceof CameraPageV2) {
            result = true;
        }else {
            result = false;
        }
        return result;
    }

    private void takePictureAfterFaceDetectSuccess(){
        // Ignored while a picture is already being taken. The buttons are locked first so no
        // manual shot starts during the delay.
        if(!doTakePicture)
        {
            if (mCameraLayout != null) {
                mCameraLayout.setButtonClickable(false);
            }
            TongJi2.AddCountByRes(getContext(), R.integer.拍照_语音导航_自动拍);
            if (mCameraSound != null) {
                mCameraSound.soundPlayDelay = 10000;
                mCameraSound.playSound(0, 1);
            }
            if (mPageHandler != null) {
                // The shot fires 3200 ms after the sound starts. The capture method is chosen by
                // mIsFilterBeautifyProcess at the moment the task runs, not when it is posted.
                mPageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CameraHandler cameraHandler = RenderHelper.getCameraHandler();
                        if (cameraHandler != null) {
                            if(!mIsFilterBeautifyProcess) {
                                cameraHandler.takeOnePicture();
                            } else{
                                cameraHandler.takeOnePicture2();
                            }
                        }
                    }
                }, 3200);
            }
        }
    }

    @Override
    public boolean onChangePageMode(){
        boolean result = false;
        if(!mRecordVideoEnable){
            checkCanRecordVideo(null);
        }else if(!doTakePicture && mSwitchCameraEnable && (mOpenedFromPage != 3 || mRecordState == 0)){
            releaseStickerSound();
            mIsPauseDetect = true;
            if(mOpenedFromPage == 0){
                mOpenedFromPage = 3;
                mStickerId = -2;
                TongJi2.AddCountByRes(getContext(), R.integer.拍照_切换到动态贴纸);
            }else if(!mGifUseNewSize || !mIsChangeMode){
                mOpenedFromPage = 0;
                TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_返回美颜拍照);
            }
            if(mCameraLayout != null){
                mCameraLayout.SetUIEnable(false);
            }
            initViewStateByParams();
            float viewRatio = 1.3333334F;
            if(mCameraLayout != null){
                if(mOpenedFromPage == 0){
                    if(CameraConfig.getInstance().getInt("previewRatio") == 0){
                        mCurrentRatio = 1.3333334F;
                    }else{
                        mCurrentRatio = 1.0F;
                    }
                    mFilterRatio = mCurrentRatio;
                }else if(mGifUseNewSize && mIsGifMode){
                    mFilterRatio = 1.0F;
                }else if(mVideoHeight * 1.0F / mVideoWidth == 1.3333334F){
                    mFilterRatio = 1.3333334F;
                    viewRatio = 1.3333334F;
                }else{
                    mFilterRatio = 1.7777778F;
                    viewRatio = 1.7777778F;
                }
                mUpCutHeight = mRatioBgView.getTopBgHeight();
                mCameraTopControl.SetBgBtnType(mRatioBgView.getRatio());
                mPreviewView.changePreviewRatio(viewRatio, mFilterRatio);
                //动态贴纸下处于GIF状态
                if(mOpenedFromPage == 3 && mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null
                        && mCameraStickerControl.mShutterBtn.isInGIFMode()){
                    mIsGifMode = true;
                    mGifTopPaddingHeight = mCameraLayout.setGifTitleViewVisible(true);
                    mFilterRatio = 1.0F;
                    mUpCutHeight = mGifTopPaddingHeight;
                }
            }
            mCameraIsChange = true;
            // When not in patch mode and the buttons are already locked, no reopen happens here:
            // detection resumes and false is returned. Otherwise the camera is reopened and true
            // is returned.
            if(!isPatchMode && !mCameraLayout.isButtonClickable()){
                mIsPauseDetect = false;
            }else{
                mCameraLayout.setButtonClickable(false);
                // Face data is cleared before the reopen so stickers are not placed from faces of
                // the previous preview.
                StickersManager.getInstance().setFacesData(null);
                StickersManager.getInstance().setFaceData(null);
                CameraHandler cameraHandler = RenderHelper.getCameraHandler();
                if(cameraHandler != null){
                    if(mOpenedFromPage == 0){
                        mCameraViewWidth = ShareData.getScreenW();
                        // Photo mode always uses a 4:3 view at full screen width, e.g. 1080 wide
                        // gives 1440 high.
                        mCameraViewHeight = (int)(mCameraViewWidth * 1.3333334F);
                        cameraHandler.setPreviewSize(mCameraViewWidth, mCameraViewHeight);
                        cameraHandler.setPictureSize(mCameraViewWidth, mCameraViewHeight);
                    }else if(mOpenedFromPage == 3){
                        if(mGifUseNewSize && mIsGifMode){
                            mCameraViewWidth = ShareData.getScreenW();
                            // The view height follows the GIF preview shape, e.g. a 1080 screen
                            // with a 480x480 GIF preview gives 1080.
                            mCameraViewHeight = (int)(mCameraViewWidth * (mGifPreviewHeight * 1.0F / mGifPreviewWidth));
                            cameraHandler.setPreviewSize(mGifPreviewWidth, mGifPreviewHeight, 0);
                        }else{
                            mCameraViewWidth = ShareData.getScreenW();
                            mCameraViewHeight = (int)(mCameraViewWidth * (mVideoHeight * 1.0F / mVideoWidth));
                            cameraHandler.setPreviewSize(mVideoWidth, mVideoHeight, 0);
                        }
                    }
                    cameraHandler.reopenCamera();
                    // Cleared so no second switch starts while the camera reopens. Delayed message
                    // 13 is sent at the end of this path.
                    mSwitchCameraEnable = false;
                    RenderHelper.sCameraIsChange = true;
                    // Kept final so the render thread gets the same degree that was given to the
                    // camera handler.
                    final int preDegree = getPreviewPatchDegree();
                    cameraHandler.setPreviewOrientation(preDegree);
                    if(mCameraRenderView != null){
                        mCameraRenderView.queueEvent(new RenderRunnable() {
                            @Override
                            public void run(RenderThread renderThread) {
                                if(renderThread != null && renderThread.getFilterManager() != null){
                                    renderThread.getFilterManager().setPreviewDegree(preDegree, isFront);
                                    renderThread.getFilterManager().setStickerEnable(mOpenedFromPage == 3);
                                    // The filter takes the inverse ratio, so 4:3 (1.3333334) is
                                    // passed as 0.75 and square as 1.0.
                                    renderThread.getFilterManager().setRatioAndOrientation(1.0F / mFilterRatio, mScreenOrientation, mUpCutHeight);
                                }
                            }
                        });
                    }
                }
                mFocusRatio = 0.0F;
                if(mOpenedFromPage == 0){
                    int flashMode = CameraConfig.getInstance().getInt("flashMode");
                    mCurrentFlashMode = CameraConfig.FlashMode.getMode(flashMode);
                }else if(mOpenedFromPage == 3){
                    // Sticker mode always turns the flash off; photo mode restores the saved
                    // setting.
                    mCurrentFlashMode = "off";
                }
                if(cameraHandler != null){
                    cameraHandler.setFlashMode(mCurrentFlashMode);
                }
                mTouchMode = 0;
                mIsPauseDetect = false;
                if(mPageHandler != null){
                    mPageHandler.sendEmptyMessageDelayed(13, 1000);
                }
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns true when the face SDK is not valid for the current date.
     */
    private boolean checkSDKValid(){
        boolean result = false;
        boolean isValidSDK = PocoDetector.detectFaceSdkIsValid(new Date());
        if(!isValidSDK){
            result = true;
        }
        return result;
    }

    private void showAppUpdateTips(){
        // The dialog is built once. Later calls only show it again, and only if it is not already
        // showing.
        if(mAppUpdateTips == null){
            // The context must be an Activity for this cast.
            mAppUpdateTips = new SdkOutDatedDialog((Activity) getContext());
            mAppUpdateTips.SetSubText(getContext().getString(R.string.camerapage_sdk_out_of_date_tip_msg));
            // Cancelling and choosing later both run appUpdateCancelFlow.
            mAppUpdateTips.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    appUpdateCancelFlow();
                }
            });

            mAppUpdateTips.setCallback(new SdkOutDatedDialog.SdkDialogCallback() {
                @Override
                public void updateNow() {
                    //去应用市场-更新应用
                    try{
                        Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(it);
                    } catch(Throwable e){
                        e.printStackTrace();
                        Toast.makeText(getContext(), getResources().getString(R.string.not_installed_app_store), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void updateLater() {
                    appUpdateCancelFlow();
                }
            });
        }

        if(!mAppUpdateTips.isShowingDialog()){
            mAppUpdateTips.show();
        }
    }

    private void appUpdateCancelFlow(){
        //应用更新提示框关闭后，重新打开UI
        if(mPageHandler != null){
            mPageHandler.sendEmptyMessageDelayed(13, 600);
        }else{
            // Without a handler the UI is re-enabled here at once instead of by delayed message
            // 13.
            if(mCameraLayout != null && !mCameraLayout.IsUIEnable()){
                mCameraLayout.SetUIEnable(true);
            }
        }
        if(mTailorConfig != null && mTailorConfig.isShowGuide()){
            mTailorConfig.setGuideTag();
            mTailorConfig.saveTag();
        }
        //更新修身tab状态
        if(mCameraTopControl != null && mTailorConfig != null && mTailorConfig.isShowNewLogo()){
            mCameraTopControl.UpdateBeautyIcon();
        }
        //需要视情况 需要打开修身引导
        if(isPatchMode){
            //直接走后续流程
            if(mCameraLayout != null){
                // In patch mode the buttons are locked before onClickCameraPatch, and the tailor
                // flow is not checked.
                mCameraLayout.setButtonClickable(false);
            }
            onClickCameraPatch();
        }else{
            checkTailorShowFlow();
        }
    }

    /************** GIF beg *******************/
    private ArrayList<Bitmap> mGifFrameList;
    private Thread mSaveGifFrameThread;
    private boolean mCanSaveGifFrame;
    private boolean mQuitSaveThread;
    /************** GIF end *******************/

    private boolean mResetBrightnessDisable;
    @Override
    public void onCaptureFrame(final int frameType, final IntBuffer data, final int width, final int height) {
        // Null buffers and zero sizes are ignored. Type 1 opens the sticker preview page, type 2
        // feeds GIF frames, and any other type builds the video background.
        if(data != null && width != 0 && height != 0){
            if(frameType == 1){
                mPageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bmp = null;
                        System.gc();
                        Bitmap temp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        temp.copyPixelsFromBuffer(data);

                        if(temp != null && !temp.isRecycled()) {
                            Matrix mt = new Matrix();
                            // Every path mirrors the captured rows vertically before the bitmap is
                            // used.
                            mt.postScale(1, -1);
                            bmp = Bitmap.createBitmap(temp, 0, 0, width, height, mt, true);
                            temp.recycle();
                        }

                        if(bmp != null && !bmp.isRecycled()) {
                            // The watermark bitmap is recycled right after drawing; only bmp is
                            // passed on.
                            Bitmap watermark = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sticker_photo_watermark);
                            bmp = PhotoMark.drawVideoWaterMark(bmp, watermark, true);
                            if (!watermark.isRecycled()) {
                                watermark.recycle();
                                System.gc();
                            }
                            if (mStickerSelectedView != null) {
                                mStickerSelectedView.CloseUnlockView();
                            }
                            if (mCameraLayout != null) {
                                mCameraLayout.CloseUnlockView();
                            }
                            if (mPageSite != null) {
                                if (mCurrentFilterRes != null) {
                                    // The current filter id is saved before leaving this page.
                                    CameraConfig.getInstance().saveData("cameraFilterId", mCurrentFilterRes.m_id);
                                }
                                if (mPageSite.m_myParams != null) {
                                    mPageSite.m_myParams.put("lastPageId", 32);
                                }
                                HashMap<String, Object> params = new HashMap<String, Object>();
                                params.put("type", 0);
                                params.put("bmp", bmp);
                                params.put("res_id", mStickerId);
                                // The statistics id is passed only when positive, and as a string.
                                if (mStickerTongJiId > 0) {
                                    params.put("res_tj_id", "" + mStickerTongJiId);
                                }

                                mIsStickerPreviewBack = true;
                                mResetBrightnessDisable = true;
                                // These sticker ids open their own preview pages; all other ids
                                // use the generic one.
                                if(mStickerId == 2364 || mStickerId == 2529 || mStickerId == 2530){
                                    mPageSite.openVideoPreviewPage_ZhiCunXiu(getContext(), params);
                                }else if(mStickerId == 38559){
                                    mPageSite.openVideoPreviewPage_JiFanXi(getContext(), params);
                                } else{
                                    mPageSite.openVideoPreviewPage(getContext(), params);
                                }
                            }
                        }
                    }
                });
            } else if(frameType == 2){ //处于GIF拍照状态
                if(mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null && mCameraStickerControl.mShutterBtn.isInGIFMode()){
                    // Frames go to a single background thread. This flag marks a frame as ready,
                    // and notify wakes the thread if it is waiting on its own monitor.
                    mCanSaveGifFrame = true;
                    if(mSaveGifFrameThread != null){
                        synchronized (mSaveGifFrameThread){
                            mSaveGifFrameThread.notify();
                        }
                    }
                    if(mSaveGifFrameThread == null){
                        mSaveGifFrameThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Loops until mQuitSaveThread is set. Each pass either copies one
                                // ready frame into mGifFrameList or waits for the next notify.
                                while(!mQuitSaveThread){
                                    if(mCanSaveGifFrame){
                                        mCanSaveGifFrame = false;
                                        Bitmap bmp = null;
                                        Bitmap temp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                        try {
                                            // copyPixelsFromBuffer advances the buffer position,
                                            // so the buffer is rewound before every copy.
                                            data.rewind();
                                            temp.copyPixelsFromBuffer(data);

                                            if(temp != null && !temp.isRecycled()) {
                                                Matrix mt = new Matrix();
                                                mt.postScale(1, -1);
                                                bmp = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), mt, true);
                                                temp.recycle();
                                            }
                                            if(bmp != null && !bmp.isRecycled()) {
                                                if (mGifFrameList == null) {
                                                    mGifFrameList = new ArrayList<Bitmap>();
                                                }
                                                mGifFrameList.add(bmp);
                                            }
                                        } catch(Throwable e){

                                        }
                                    }else{
                                        //线程等待
                                        if(mSaveGifFrameThread != null){
                                            synchronized (mSaveGifFrameThread){
                                                try {
                                                    mSaveGifFrameThread.wait();
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        });
                        mSaveGifFrameThread.start();
                    }
                }
            }
            else{
                mPageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bmp = null;
                        System.gc();
                        Bitmap temp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        temp.copyPixelsFromBuffer(data);
                        //缩放到视频尺寸
                        if(temp != null && !temp.isRecycled() && (temp.getWidth() != mVideoWidth || temp.getHeight() != mVideoHeight)){
                            bmp = Bitmap.createScaledBitmap(temp, mVideoWidth, mVideoHeight, true);
                            temp.recycle();
                            temp = bmp;
                            bmp = null;
                        }
                        if(temp != null && !temp.isRecycled()){
                            Matrix mt = new Matrix();
                            mt.postScale(1, -1);

                            bmp = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), mt, true);
                            temp.recycle();
                        }
                        mVideoBG = bmp;
                    }
                });
            }
        }
    }









    /********** 美颜调整 beg **********/
    private void checkTailorShowFlow(){
        //patch 模式下不执行
        if(isPatchMode){
            return;
        }
        if(mTailorConfig != null && !mHideBeautySetting){
            //直接从三方进入的不显示
            if(mTailorConfig.isShowGuide()){
                if(mIsThirdPartyPicture || mIsThirdPartyVideo){
                    // Entries from a third-party picture or video only refresh the icon; the guide
                    // is never shown for them.
                    if(mCameraTopControl != null){
                        mCameraTopControl.UpdateBeautyIcon();
                    }
                }else{
                    //显示美颜引导
                    if(mIsDoingAnim){
                        // While the beauty animation runs, the guide is delayed by 250 ms. If
                        // mPageHandler is null at that moment, nothing is shown.
                        if(mPageHandler != null){
                            mPageHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showTailorMadeTipsView();
                                }
                            }, 250);
                        }
                    }else{
                        showTailorMadeTipsView();
                    }
                }
            }else if(isTailorMadeSetting && mOpenedFromPage == 0){ //只在拍照页生效
                //直接显示面板
                updateTailorTag();
                if(mCameraTopControl != null){
                    mCameraTopControl.UpdateBeautyIcon();
                }
                // Same 250 ms delay as the guide while the animation runs. Otherwise the panel
                // opens at once.
                if(mIsDoingAnim){
                    if(mPageHandler != null){
                        mPageHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showTailorMadeView(false);
                            }
                        }, 250);
                    }
                }else{
                    showTailorMadeView(false);
                }
            }
        }

    }
    /********** 美颜调整 end **********/
}
