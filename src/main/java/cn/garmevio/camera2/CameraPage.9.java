package cn.garmevio.camera2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.garmevio.camera.BrightnessUtils;
import cn.garmevio.camera.CameraAllCallback;
import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera.CameraSound;
import cn.garmevio.camera.CameraUtils;
import cn.garmevio.camera.CameraWrapper;
import cn.garmevio.camera.CountDownView;
import cn.garmevio.camera.FaceRectView;
import cn.garmevio.camera.FocusRectView;
import cn.garmevio.camera.ICameraView;
import cn.garmevio.camera.site.CameraPageSite;
import cn.garmevio.camera2.tailorview.AdjustView;
import cn.garmevio.camera2.tailorview.TailorMadeViewV2;
import cn.garmevio.dynamicSticker.StickersManager;
import cn.garmevio.dynamicSticker.newSticker.CameraStickerUIV2;
import cn.garmevio.dynamicSticker.newSticker.NewSurfaceView;
import cn.garmevio.dynamicSticker.newSticker.StickerSelectedViewV2;
import cn.garmevio.dynamicSticker.newSticker.callback.CameraPageControlListener;
import cn.garmevio.framework.IPage;
import cn.garmevio.gldraw.CameraGLSurfaceView;
import cn.garmevio.gldraw.CameraRecordRenderer;
import cn.garmevio.image.PocoDetector;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.MemoryTipDialog;
import cn.garmevio.utils.PhotoMark;
import cn.garmevio.video.RecordManager;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import my.zaldeZo.R;

/**
 * Camera page with two modes kept in mOpenedFromPage: 0 is beauty photo and 3 is dynamic sticker.
 * It also receives frames read back from the GL renderer for photos, GIF frames and the video
 * background.
 */
public class CameraPage extends IPage implements CameraAllCallback, CameraControlListenerV2, View.OnTouchListener, View.OnLongClickListener, CameraRecordRenderer.OnCaptureFrameListener, StickerSelectedViewV2.OnShowLimitResViewListener, CameraPageControlListener, AdjustView.OnParamsListener, TailorMadeViewV2.OnTailorMadeStateListener
{
    //数据
    private String mCurrentFlashMode; //当时闪光灯状态
    private boolean isSwitchCamera = false; //　当时是否切换摄像头
    private boolean mCanSetRendererParams = false;
    private float mCurrentRatio; //当前选择的比例 [ 1.333(默认), 1.0 ]
    private float mFilterRatio; //滤镜区域初始化要用的比例
    private float mFocusRatio;	//对焦位置
    private int mCameraViewWidth = 0;
    private int mCameraViewHeight = 0;
    private boolean doTakePicture;	//计时拍照状态
    private boolean isPatchMode;

    private int mRecordState; // 录制状态
    private boolean mRecordVideoEnable; //是否允许贴纸录制

    //对象
    private AppUpdateTips mAppUpdateTips; //版本更新提示
    private DetectThread mDetectThread;
    private RecordManager mRecordManager; //管理录制视频

    //视图
    private ICameraView mCameraView;
    private CameraLayoutV2 mCameraLayout;//最底部的布局
    private PopupWindow mCameraPopSettingMenu;
    private FrameLayout mSurfaceView;//surfaceView 的管理视图,与NewSurfaceView对应
    private NewSurfaceView mPreviewView;
    private FocusRectView mFocusRectView; //绘制点击屏幕的聚焦视图
    private RatioBgView mRatioBgView; //用于获取　上/下　切割区域的高度及比例
    private FaceRectView mFaceRectView; //绘制人脸框
    private CameraTopControlV3 mCameraTopControl;
    private CameraBottomControlV2 mCameraBottomControl;
    private CameraStickerUIV2 mCameraStickerControl;//贴纸控制
    private StickerSelectedViewV2 mStickerSelectedView;//贴纸和滤镜的选择视图
    private MsgToast mMsgToast;
    private TextView mEmptyMask; //用来填充切换模式时的画面,避免黑屏
    private CountDownView mCountDownView;

    private int mVideoWidth;	//记录预览大小
    private int mVideoHeight;	//记录预览大小
    private int mOpenedFromPage;	//0为美颜拍照，3为动态贴纸

    //相机
    private CameraWrapper mCamera;
    private CameraSound mCameraSound; //相机音频控制

    //传递
    private boolean pauseFaceDetect;
    private Context mContext;
    private PageHandler mPageHandler;
    private CameraPageSite mPageSite; //一堆CallBack
    private boolean mSaveDownloadState;
    private boolean mIsPageResult; //是否是页面的回调(应该是从其它页面返回)?
    private BrightnessUtils mBrightnessUtils;
    private int mStickerId;
    private int mStickerTongJiId;
    private boolean mIsStickerPreviewBack;

    //GIF 相关
    private int mUpCutHeight;
    private int mTouchMode;
    private int mGifTopPaddingHeight;
    private boolean mIsGifMode, mIsChangeMode, mCanSaveGifFrame, mQuitSaveThread, mGifUseNewSize;
    private ArrayList<Bitmap> mGifFrameList;
    private Thread mSaveGifFrameThread;
    private boolean mIsPauseDetect;
    private int mGifPreviewWidth = 0;
    private int mGifPreviewHeight = 0;
    private Bitmap mVideoBG;
    private CameraGLSurfaceView mCameraGLSurfaceView;
    private FilterRes mCurrentFilterRes;

    // -------------- 贴纸录制 --------------------------------//

    /**
     * 获取贴纸的录制开关状态
     */
    private boolean checkCanRecordVideo(MemoryTipDialog.OnDialogClick callback)
    {
        boolean can = true;
        if(!mRecordVideoEnable)
        {
            can = false;
            MemoryTipDialog.Builder builder = new MemoryTipDialog.Builder(mContext);
            builder.setMessage(R.string.camerapage_camera_open_sticker_record_tips);
            builder.setPositiveButton(R.string.camerapage_camera_open_sticker_record_tips_ensure, callback);
            builder.show();
        }
        return can;
    }

    /**
     * The countdown view is created only once. topMargin centres the 148 px (720p-scaled) view
     * inside a screen-width 4:3 area; a 720 px screen gives (960 - 148) / 2 = 406.
     */
    private void initTimerWidget()
    {
        if(mCountDownView == null)
        {
            mCountDownView = new CountDownView(getContext());
            RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(ShareData.getRealPixel_720P(148), ShareData.getRealPixel_720P(148));
            rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rParams.topMargin = (int)((ShareData.getScreenW() * 4f / 3f - ShareData.getRealPixel_720P(148)) / 2f);
            mCameraLayout.addView(mCountDownView, rParams);
        }
    }

    /**
     * 美颜拍照与动态贴纸之间的模式切换
     */
    @Override
    public boolean onChangePageMode()
    {
        boolean ret = false;

        // While sticker recording is disabled no switch happens. The tip dialog is shown with no
        // callback and false is returned.
        if(!mRecordVideoEnable)
        {
            checkCanRecordVideo(null);
            return ret;
        }
        //非计时拍照状态,且不在贴纸录制过程中 才可以切换
        else if(!doTakePicture && (mOpenedFromPage != 3 || mRecordState == 0))
        {
            // The face SDK validity is checked against the current date. When it is invalid, only
            // the update dialog is shown and the mode stays as it is.
            boolean isSdkValid = PocoDetector.isReadFaceSdkValid(new Date());
            if(!isSdkValid)
            {
                // The dialog and its listener are built once and reused on later invalid checks.
                if(mAppUpdateTips == null)
                {
                    mAppUpdateTips = new AppUpdateTips(getContext());
                    mAppUpdateTips.setOnClickListener(new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            try
                            {
                                Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());

                                Intent intent = new Intent("android.intent.action.VIEW", uri);

                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//这里千万别忘了加这句 ，不加就跳不进市场了
                                getContext().startActivity(intent);
                            }
                            catch (Throwable throwable)
                            {
                                throwable.printStackTrace();
                                Toast.makeText(getContext(), "还没有安装安卓市场，请先安装", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
                mAppUpdateTips.show();
            }
            else
            {
                releaseStickerSound();

                // Detection pauses for the switch. Both exits below (a finished switch or a
                // skipped one) set the flag back to false.
                mIsPauseDetect = true;
                //目前为美颜拍照页面,将要切换到贴纸拍照
                if(mOpenedFromPage == 0)
                {
                    mOpenedFromPage = 3;
                    TongJi2.AddCountByRes(getContext(), R.integer.拍照_切换到动态贴纸);
                }
                //从贴纸拍照到美颜拍照
                else if(!mGifUseNewSize || !mIsChangeMode)//不是变形后的GIF上返回的美颜拍照
                {
                    mOpenedFromPage = 0;
                    TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_返回美颜拍照);
                }

                initViewStateByParams();
                if(mCameraLayout != null)
                {
                    // Beauty mode always uses a 4:3 view. Its filter ratio follows the saved
                    // previewRatio setting (0 gives 4:3, anything else 1:1).
                    float viewRatio = 4f / 3f;
                    if(mOpenedFromPage == 0)
                    {
                        if(CameraConfig.getInstance().getInt("previewRatio") == 0)mCurrentRatio = 4f / 3f;
                        else mCurrentRatio = 1;
                        mFilterRatio = mCurrentRatio;
                    }
                    else
                    {
                        if(mGifUseNewSize && mIsGifMode)
                        {
                            mFilterRatio = 1;
                        }
                        else
                        {
                            // This is an exact float compare. For example, 960/720 equals 4f/3f,
                            // while any other ratio, including 0/0 from an unset size, falls to
                            // 16:9.
                            if((mVideoHeight * 1.0f / mVideoWidth) == (4f / 3f))
                            {
                                mFilterRatio = 4f / 3f;
                                viewRatio = 4f / 3f;
                            }
                            else
                            {
                                mFilterRatio = 16f / 9f;
                                viewRatio = 16f / 9f;
                            }
                        }
                    }
                    //更新上下切割区域,及美颜场景的icon显示
                    mUpCutHeight = mRatioBgView.getTopBgHeight();
                    mCameraTopControl.SetBgBtnType(mRatioBgView.getRatio());
                    //会更新mPreviewView的"预览"大小
                    mPreviewView.changePreviewRatio(viewRatio, mFilterRatio);
                    //当前为动态贴纸且处于GIF模式
                    if(mOpenedFromPage == 3 && mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null && mCameraStickerControl.mShutterBtn.isInGIFMode())
                    {
                        mIsGifMode = true;
                        mGifTopPaddingHeight = mCameraLayout.setGifTitleViewVisible(true);
                        mFilterRatio = 1;
                        mUpCutHeight = mGifTopPaddingHeight;
                    }
                }
                // Marks that a mode switch is in progress before the camera is reopened.
                isSwitchCamera = true;//现在要开始转换了

                // The switch proceeds in patch mode, or when the buttons are clickable. Buttons
                // are disabled first so repeated taps cannot start a second switch.
                if(isPatchMode || mCameraLayout.isButtonClickable())
                {
                    mCameraLayout.setButtonClickable(false);
                    if(mEmptyMask != null) mEmptyMask.setVisibility(View.VISIBLE);//填充一下,避免黑色
                    // Face data is cleared so stickers are not drawn on faces from the previous
                    // mode.
                    StickersManager.getInstance().setFacesData(null);
                    StickersManager.getInstance().setFaceData(null);
                    if(mCamera != null)
                    {
                        //预览尺寸
                        if(mOpenedFromPage == 0)
                        {
                            mCameraViewWidth  = ShareData.getScreenW();
                            // With a 720 px wide screen, the view is 720 x 960.
                            mCameraViewHeight = (int)(mCameraViewWidth * (4f / 3f));
                            mCamera.setPreviewSize(mCameraViewWidth, mCameraViewHeight);
                            mCamera.setPictureSize(mCameraViewWidth, mCameraViewHeight);
                        }
                        else if(mOpenedFromPage == 3)
                        {
                            //GIF
                            if(mGifUseNewSize && mIsGifMode)
                            {
                                mCameraViewWidth = ShareData.getScreenW();
                                // The height follows the GIF preview aspect. A 720 px screen with
                                // a 480 x 480 GIF preview gives 720 x 720.
                                mCameraViewHeight = (int)(mCameraViewWidth * (1.0f * mGifPreviewHeight / mGifPreviewWidth));
                                mCamera.setPreviewSize(mGifPreviewWidth, mGifPreviewHeight, 0);
                            }
                            else
                            {
                                mCameraViewWidth = ShareData.getScreenW();
                                mCameraViewHeight = (int)(mCameraViewWidth * (1.0f * mVideoHeight / mVideoWidth));
                                mCamera.setPreviewSize(mVideoWidth, mVideoHeight, 0);
                            }
                        }
                        // The camera is reopened after the new sizes are set. Orientation is
                        // applied after the reopen so it targets the reopened camera.
                        mCamera.reopenCamera();
                        int preDegree = getPreviewPatchDegree();
                        mCamera.setPreviewOrientation(preDegree);
                        if(mCameraView != null)
                            mCameraView.setPreviewDegree(preDegree);
                    }
                    mFocusRatio = 0;
                    //恢复闪光灯状态
                    if(mOpenedFromPage == 0)
                    {
                        int flashMode = CameraConfig.getInstance().getInt("flashMode");
                        mCurrentFlashMode = CameraConfig.FlashMode.getMode(flashMode);
                    }
                    else if(mOpenedFromPage == 3)
                        mCurrentFlashMode = "off";
                    if(mCamera != null) mCamera.setFlashMode(mCurrentFlashMode);

                    //切换渲染滤镜
                    if(mCameraGLSurfaceView != null)
                    {
                        // The renderer is changed through queueEvent so the change runs on the GL
                        // thread. Filter 1 is used for beauty mode and 2 for sticker mode.
                        mCameraGLSurfaceView.queueEvent(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                mCameraGLSurfaceView.getRenderer().changeCameraFilter(mOpenedFromPage == 0 ? 1 : 2); //这里的0和3对应 mOpenedFromPage 美颜拍照和动态贴纸
                            }
                        });
                    }
                    updateFilterRatioAndOrientation();
                    mTouchMode = 0;
                    mIsPauseDetect = false;
                    ret = true;
                }
                else
                {
                    mIsPauseDetect = false;
                }
            }
        }
        return ret;
    }

    /**
     * 画面完毕后的回调,用于保存照片/视频/gif帧数
     */
    @Override
    public void onCaptureFrame(final int type, IntBuffer data, final int width, final int height)
    {
        // An empty buffer or a zero size would make createBitmap fail, so such frames are ignored.
        if(data == null || width == 0 || height == 0)
        {
            return;
        }
        if(type == 1)
        {
            // Photo frames are turned into bitmaps on the page handler's thread, not on the
            // calling thread.
            mPageHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    System.gc();

                    Bitmap temp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    temp.copyPixelsFromBuffer(data);
                    Bitmap bmp = null;

                    if(temp != null && !temp.isRecycled())
                    {
                        Matrix mt = new Matrix();

                        // Flips the frame vertically so the rows read back from GL come out
                        // top-down.
                        mt.postScale(1f, -1f);
                        bmp = Bitmap.createBitmap(temp, 0, 0, width, height, mt, true);
                        temp.recycle();
                    }
                    if(bmp != null && !bmp.isRecycled())
                    {
                        // The watermark is decoded for every photo and recycled once drawn.
                        Bitmap watermark = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sticker_photo_watermark);
                        bmp = PhotoMark.drawVideoWaterMark(bmp, watermark, true);
                        if(!watermark.isRecycled())
                        {
                            watermark.recycle();
                            System.gc();
                        }
                        //防止未卸载
                        if(mStickerSelectedView != null)
                        {
                            mStickerSelectedView.CloseUnlockView();
                        }
                        if(mCameraLayout != null)
                        {
                            mCameraLayout.CloseUnlockView();
                        }

                        //在视频录制结束后,传递相关资源 与 视频生成图片 给预览页
                        if(mPageSite != null)
                        {
                            //开始转移
                            mSaveDownloadState = true;
                            if(mCurrentFilterRes != null)
                            {
                                CameraConfig.getInstance().saveData("cameraFilterId", mCurrentFilterRes.m_id);
                            }
                            if(mPageSite.m_myParams != null)
                            {
                                mPageSite.m_myParams.put("lastPageId", 32);
                            }
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("type", 0);
                            params.put("bmp", bmp);
                            params.put("res_id", mStickerId);
                            // The statistics id is passed as a string, and only when it is
                            // positive.
                            if(mStickerTongJiId > 0)
                            {
                                params.put("res_tj_id", "" + mStickerTongJiId);
                            }
                            // Set before the preview page opens, so this page can tell it is
                            // coming back from the sticker preview.
                            mIsStickerPreviewBack = true;
                            //特定贴纸通过不同的site方法打开预览页
                            if(mStickerId == 2364 || mStickerId == 2529 || mStickerId == 2530)
                            {
                                mPageSite.openVideoPreviewPage_ZhiCunXiu(getContext(), params);
                            }
                            else if(mStickerId == 38559)
                            {
                                mPageSite.openVideoPreviewPage_JiFanXi(getContext(), params);
                            }
                            else
                            {
                                mPageSite.openVideoPreviewPage(getContext(), params);
                            }
                        }
                    }
                }
            });
        }
        else if(type == 2)
        {
            // GIF frames are only collected while the sticker shutter is in GIF mode. Frames of
            // type 2 that arrive at any other time are dropped.
            if(mCameraStickerControl == null || mCameraStickerControl.mShutterBtn == null || !mCameraStickerControl.mShutterBtn.isInGIFMode())
            {
                return;
            }
            // The flag is set before notify, so a worker that wakes up always finds a frame
            // waiting. The worker clears the flag before copying, so frames that arrive during one
            // copy collapse into a single pending frame.
            mCanSaveGifFrame = true;
            if(mSaveGifFrameThread != null)
            {
                synchronized(mSaveGifFrameThread)
                {
                    mSaveGifFrameThread.notify();
                }
            }
            // The worker is created once, on the first GIF frame. Later calls only set the flag
            // and wake it, and it keeps copying from the buffer, width and height captured when it
            // was created.
            if(mSaveGifFrameThread == null)
            {
                mSaveGifFrameThread = new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The loop ends only when mQuitSaveThread is set. Between frames it blocks
                        // in wait() until the next type 2 call notifies it.
                        while(!mQuitSaveThread)
                        {
                            if(!mCanSaveGifFrame)
                            {
                                if(mSaveGifFrameThread != null)
                                {
                                    synchronized(mSaveGifFrameThread)
                                    {
                                        try
                                        {
                                            mSaveGifFrameThread.wait();
                                        }
                                        catch(InterruptedException e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            else
                            {
                                mCanSaveGifFrame = false;
                                Bitmap temp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                try
                                {
                                    // copyPixelsFromBuffer advances the buffer position, so the
                                    // same buffer must be rewound before each copy. Without it the
                                    // second copy would start at the end and fail.
                                    data.rewind();
                                    temp.copyPixelsFromBuffer(data);
                                    Bitmap bmp = null;
                                    if(temp != null && !temp.isRecycled())
                                    {
                                        Matrix mt = new Matrix();
                                        // Same vertical flip as for photos. Each flipped frame is
                                        // appended to mGifFrameList, which is created lazily.
                                        mt.postScale(1f, -1f);
                                        bmp = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), mt, true);
                                        temp.recycle();
                                    }
                                    if(bmp != null && !bmp.isRecycled())
                                    {
                                        if(mGifFrameList == null)
                                        {
                                            mGifFrameList = new ArrayList<>();
                                        }
                                        mGifFrameList.add(bmp);
                                    }
                                }
                                catch(Throwable t)
                                {
                                    t.printStackTrace();
                                }
                            }
                        }
                    }
                });
                mSaveGifFrameThread.start();
            }
        }
        else //生成视频背景图,缩放到视频尺寸
        {
            mPageHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    System.gc();
                    Bitmap temp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    temp.copyPixelsFromBuffer(data);
                    Bitmap bmp = null;
                    // The frame is scaled only when its size differs from mVideoWidth x
                    // mVideoHeight. A frame already at video size skips straight to the flip.
                    if(temp != null && !temp.isRecycled() && (temp.getWidth() != mVideoWidth || temp.getHeight() != mVideoHeight))
                    {
                        bmp = Bitmap.createScaledBitmap(temp, mVideoWidth, mVideoHeight, true);
                        temp.recycle();
                        temp = bmp;
                        bmp = null;
                    }
                    if(temp != null && !temp.isRecycled())
                    {
                        Matrix mt = new Matrix();
                        mt.postScale(1f, -1f);
                        bmp = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), mt, true);
                        temp.recycle();
                    }
                    // Stays null when the source bitmap was already recycled.
                    mVideoBG = bmp;
                }
            });
        }
    }

    /**
     * 将存活的msg全部移除
     */
    private void removeAllMsg()
    {
        // Only messages 1 to 11 are removed. Runnables added with post or postDelayed are not
        // removed by removeMessages.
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

    /**
     * 恢复资源
     */
    public void resumeResource()
    {
        mCanSetRendererParams = true;

        // The previous detect thread is dropped here and detection is resumed.
        mDetectThread = null;
        pauseFaceDetect = false;
        StickersManager.getInstance().onResume();

        if(mBrightnessUtils != null)
        {
            mBrightnessUtils.setBrightnessToMax();
            mBrightnessUtils.registerBrightnessObserver();
        }

        keepScreenWakeUp(true);
        if(mCamera != null)
        {
            mCamera.setCameraAllCallback(this);
            if(mPageHandler != null)
            {
                // The saved flash mode is reapplied 200 ms after resume, and only if the camera
                // still exists then.
                mPageHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(mCamera != null)
                        {
                            mCamera.setFlashMode(mCurrentFlashMode, true);
                        }
                    }
                }, 200);
            }
        }
        initCameraSound();
        //根据设置关闭系统声音
        CameraUtils.setSystemVolume(mContext, CameraConfig.getInstance().getBoolean("noSound"));
        if(mSurfaceView != null) mSurfaceView.setOnTouchListener(this);
        if(mCameraLayout != null)
        {
            // Buttons stay disabled while in patch mode.
            mCameraLayout.setButtonClickable(!isPatchMode);
        }

        if(mCameraStickerControl != null) mCameraStickerControl.setProgress(0);

        // The sticker mode controls are reset only on a normal resume, not when returning with a
        // page result.
        if(mOpenedFromPage == 3 && !mIsPageResult)
        {
            if(mCameraTopControl != null)
            {
                mCameraTopControl.SetSettingBtnVisible(true);
                mCameraTopControl.SetSwitchBtnVisible(true);
                mCameraTopControl.SetBeautySettingBtnVisible(true);
            }
            if(mCameraBottomControl != null)
            {
                mCameraBottomControl.setShutterBtnType(1);
                mCameraBottomControl.setPageCloseBtnVisible(false);
                mCameraBottomControl.setChangePageModeBtnVisible(false);
                mCameraBottomControl.setBtnVisibleOnRecord(true);
            }
        }
        if(mFaceRectView != null) mFaceRectView.setDrawEnable(true);
        if(mRecordManager != null)
        {
            mRecordManager.setContext(getContext());
            mRecordManager.initMediaPlayer();
            prepareRecord(0);
        }
        // The flag is cleared on every resume, so it applies to one resume only.
        mIsPageResult = false;
    }

    /**
     * 释放资源,恢复之前的场景
     */
    public void recycleResource()
    {
        // Any timed capture is stopped before the camera callbacks are detached.
        stopTakePicture();
        if(mBrightnessUtils != null)
        {
            mBrightnessUtils.resetToDefault();
            mBrightnessUtils.unregisterBrightnessObserver();
        }
        keepScreenWakeUp(false);
        if(mCamera != null)
        {
            // The flash is turned off and callbacks are detached so the camera cannot call back
            // into a paused page.
            mCamera.setFlashMode("off");
            mCamera.setCameraAllCallback(null);
        }
        if(mCameraSound != null)
        {
            mCameraSound.clearSound();
        }
        // Restores the system volume that resumeResource may have muted.
        CameraUtils.setSystemVolume(mContext, false);
        AudioControlUtils.resumeOtherMusic(getContext());
        CameraConfig.getInstance().saveAllData();

        SharedPreferences preferences = getContext().getSharedPreferences("sticker_config", Context.MODE_PRIVATE);
        // The current sticker id is persisted so it can be read back later.
        preferences.edit().putInt("sticker_id", mStickerId).apply();

        if(mSurfaceView != null) mSurfaceView.setOnTouchListener(null);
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
        if(mDetectThread != null)
        {
            // The callback is detached before stopping, so no detection result is delivered after
            // this point.
            mDetectThread.setDetectCallback(null);
            mDetectThread.stopDetect();
            mDetectThread = null;
        }
        if(mMsgToast != null)
        {
            mMsgToast.cancel();
            mMsgToast = null;
        }
        removeAllMsg();
    }

    /**
     * 关闭页面
     * param hasAnim 是否有动画
     */
    private void closePage(boolean hasAnim)
    {
        if(mBrightnessUtils != null)
        {
            // This only resets brightness. The observer is unregistered in recycleResource.
            mBrightnessUtils.resetToDefault();
        }
        if(mPageSite != null)
        {
            mPageSite.onBack(getContext(), false);//可以改成有动画的这里是直接退出的
        }
    }
}
