package cn.garmevio.camera2;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import cn.garmevio.camera.CameraAllCallback;
import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera.CameraPopSetting;
import cn.garmevio.camera.CameraSound;
import cn.garmevio.camera.CameraUtils;
import cn.garmevio.camera.site.CameraPageSiteAD75;
import cn.garmevio.dynamicSticker.FaceAction;
import cn.garmevio.dynamicSticker.StickersManager;
import cn.garmevio.dynamicSticker.newSticker.StickerSelectedViewV2;
import cn.garmevio.dynamicSticker.newSticker.callback.CameraPageControlListener;
import cn.garmevio.exception.ExceptionData;
import cn.garmevio.framework.IPage;
import cn.garmevio.gldraw.CameraGLSurfaceView;
import cn.garmevio.gldraw.CameraRecordRenderer;
import cn.garmevio.glfilter.shape.FaceShapeType;
import cn.garmevio.glfilter.sticker.OnDrawStickerResListener;
import cn.garmevio.resource.VideoStickerRes;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.DrawableUtils;
import cn.garmevio.video.MixRecord;
import cn.garmevio.video.RecordManager;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import my.zaldeZo.R;

public class CameraPageAD75 extends IPage implements CameraAllCallback, CameraControlListenerV2, View.OnTouchListener,
        View.OnLongClickListener, CameraRecordRenderer.OnCaptureFrameListener, CameraPageControlListener,
        StickerSelectedViewV2.OnShowLimitResViewListener
{
    private Context mContext;
    private boolean isPatchMode;
    private boolean mIsLongClickToStopTakePicture;
    private CameraPageSiteAD75 mPageSite;
    private PageHandler mPageHandler;
    private CameraGLSurfaceView mCameraGLSurfaceView;
    private CameraLayoutAD75 mCameraLayout;
    private CameraTopControlV2 mCameraTopControl;
    private CameraBottomUI mCameraBottomUI;
    private CameraSound mCameraSound;
    private int mCurrentCameraId;
    private CameraRecordRenderer mCameraRecordRenderer;
    private int mScreenOrientation;
    private float mFilterRatio;
    private MixRecord.MixInfo mMixInfo;

    private boolean doTakePicture;

    private int mTimerCounts;//定时拍摄时间

    private Camera.Size mCurrentPreviewSize;

    private int mCameraType;// 相机类型
    private int mStickerId;// 动态贴纸id
    private int mStickerTongJiId;// 动态贴纸统计id
    private int mShapeTypeId;// 瘦身滤镜id
    private boolean mStickerDealWithShape;// 贴纸是否内部进行瘦身处理
    private boolean mIsGifMode;
    private RecordManager mRecordManager;
    private int mRecordState; // 0-录制完毕 5-开始录制
    private boolean mRecordVideoEnable; // 录制视频是否可用
    private int mVideoWidth;
    private int mVideoHeight;
    private int mOpenedFromPage; // 相机打开来源
    private boolean mAudioEnable; // 视频录制添加声音
    private String mCameraPermissionHelperUrl; // 相机权限开启指南
    private boolean isHideTailorMade; // 是否隐藏定制
    private CameraPopSetting mCameraPopSetting;
    private PopupWindow mCameraPopSettingMenu;
    private CameraPopSetting.OnQuickSettingClickListener mOnQuickSettingListener;
    private CountDownTimer mSettingCountDownTimer;
    private Toast mSettingToast;
    private boolean mIsShowSettingView;
    private boolean isNeedFaceDetect;
    private boolean mIsDoingAnim;
    private boolean mHasOpenAnim;
    private int mTouchCount;
    private boolean mIsChangeMode;
    private int picturePatchDegree;
    private float mCurrentRatio;
    private OnDrawStickerResListener mOnDrawStickerResListener;
    private boolean isFront;
    private boolean isBusiness;

    private void sendRecordTongjiParams()
    {
        // 长按录视频贴纸点击数
        if(mStickerTongJiId > 0)
        {
            // With a positive sticker statistics id, the count is recorded against that id.
            TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_长按录视频, "" + mStickerTongJiId);
        }
        else
        {
            TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_长按录视频);
        }
    }

    @Override
    public void onClickRecordVideo()
    {
        // 判断录制视频是否可用
        if(mRecordVideoEnable)
        {
            if(doTakePicture)// 如果正在拍照，先中断拍照
            {
                // 重置touch次数
                mTouchCount = 0;

                // 停止拍照
                stopTakePicture();

                // 非录制模式，拍照中断后退出
                if(mOpenedFromPage != 3)
                {
                    // Marks that this long press only interrupted a shot, so the following release
                    // is ignored.
                    mIsLongClickToStopTakePicture = true; // 长按拍照，中断拍照时，抬起不处理
                    return ;
                }
            }

            // 开始录视频
            if(mOpenedFromPage == 3 && mRecordState == 0 && mRecordManager != null)
            {
                try
                {
                    mRecordManager.startRecord(false);
                    // The state becomes 5 only after startRecord returns. An exception leaves it
                    // at 0, so the buttons below are not switched.
                    mRecordState = 5;

                    // 统计开始录制视频数
                    sendRecordTongjiParams();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    mRecordState = 0;
                }

                // 按钮状态切换
                if(mRecordState == 5)
                {
                    // While recording, settings, camera switch, close and filter are hidden, and
                    // the shutter shows type 2.
                    if(mCameraTopControl != null)
                    {
                        mCameraTopControl.setSettingBtnVisible(false);
                        mCameraTopControl.setSwitchBtnVisible(false);
                    }
                    if(mCameraBottomUI != null)
                    {
                        mCameraBottomUI.setShutterBtnType(2);
                        mCameraBottomUI.setCloseBtnVisible(false);
                        mCameraBottomUI.setHideFilterBtn(true);
                    }
                }
            }
        }
    }

    @Override
    public void onUserLogin()
    {
        // The page is paused before login is handed to the site.
        onPause();
        if (mPageSite != null)
        {
            mPageSite.userLogin();
        }
    }

    @Override
    public void onShowLimitResInfo(String url)
    {
        if (mPageSite != null)
        {
            HashMap<String, Object> params = new HashMap<>();
            params.put("url", url);
            mPageSite.showLimitResInfo(params);
        }
    }

    /**
     * 打开设置菜单
     */
    private void openSettingDialog()
    {
        // An open menu is dismissed and dropped before a new one is built, so only one settings
        // popup is ever showing.
        if (mCameraPopSettingMenu != null)
        {
            mCameraPopSettingMenu.dismiss();
            mCameraPopSettingMenu = null;
        }
        Object[] btnState = new Object[]{CameraConfig.getInstance().getInt("timerMode"),
                CameraConfig.getInstance().getBoolean("touchCapture"),
                CameraConfig.getInstance().getBoolean("faceGuideTakePicture"),
                CameraConfig.getInstance().getBoolean("actualBeauty")
        };
        // The third argument is true for camera type 0, business mode or hidden tailor-made.
        mCameraPopSetting = new CameraPopSetting(getContext(), mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT,
                mCameraType == 0 || isBusiness || isHideTailorMade, mOpenedFromPage);
        mCameraPopSetting.setAllButtonState(btnState);
        mCameraPopSetting.setOnQuickSettingClickListener(mOnQuickSettingListener);
        mCameraPopSettingMenu = new PopupWindow(mCameraPopSetting, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that outside touches can dismiss the popup.
        mCameraPopSettingMenu.setBackgroundDrawable(new BitmapDrawable());
        mCameraPopSettingMenu.showAtLocation(mCameraBottomUI, Gravity.TOP, 0, 0);
        mCameraPopSettingMenu.setFocusable(true);
        mCameraPopSettingMenu.setTouchable(true);
        mCameraPopSettingMenu.setOutsideTouchable(true);
        mCameraPopSettingMenu.update();
        mCameraPopSettingMenu.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                mIsShowSettingView = false;
                isNeedFaceDetection();
                // On dismiss, buttons are clickable again only outside patch mode, and the top
                // buttons reappear.
                mCameraLayout.setButtonClickable(!isPatchMode);
                mCameraTopControl.setSettingBtnVisible(true);
                mCameraTopControl.setSwitchBtnVisible(true);
                mCameraPopSetting = null;
            }
        });
        // Every opening arms the auto-close timer.
        closeSettingMenu();
    }

    private void closeSettingMenu()
    {
        if(mSettingCountDownTimer == null)
        {
            mSettingCountDownTimer = new CountDownTimer(4000, 1000)
            {
                @Override
                public void onTick(long millisUntilFinished)
                {
                }
                @Override
                public void onFinish()
                {
                    // The user may already have dismissed the menu, so the field can be null here.
                    if (mCameraPopSettingMenu != null)
                    {
                        mCameraPopSettingMenu.dismiss();
                        mCameraPopSettingMenu = null;
                    }
                }
            };

        }
        // Cancel then start restarts the 4 s countdown, so every opening of the menu gets the full
        // time before it auto-closes.
        mSettingCountDownTimer.cancel();
        mSettingCountDownTimer.start();
    }

    private void showSettingToast(String msg)
    {
        if(msg != null)
        {
            // The toast and its TextView are built once and then reused for every message.
            if(mSettingToast == null)
            {
                mSettingToast = new Toast(getContext());
                mSettingToast.setDuration(Toast.LENGTH_SHORT);

                TextView msgView = new TextView(getContext());
                msgView.setGravity(Gravity.CENTER);
                msgView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                msgView.setTextColor(0xcc000000);
                msgView.setBackgroundDrawable(DrawableUtils.shapeDrawable(0xffffffff, ShareData.getRealPixel_720P(45)));
                msgView.setPadding(ShareData.getRealPixel_720P(24), ShareData.getRealPixel_720P(15), ShareData.getRealPixel_720P(24), ShareData.getRealPixel_720P(15));

                FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ShareData.getRealPixel_720P(78));
                msgView.setLayoutParams(fParams);

                mSettingToast.setView(msgView);
            }

            // The position is recomputed on every show, because the opening page and the ratio can
            // change between calls.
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
            // With a square ratio the toast sits higher, 565 versus 420 in 720P-scaled pixels.
            if(mOpenedFromPage == 3)
            {
                mSettingToast.setGravity(Gravity.CENTER, 0, 0);
            }
            else if(mCurrentRatio == 1.0F)
            {
                mSettingToast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, ShareData.getRealPixel_720P(565));
            }
            else
            {
                mSettingToast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, ShareData.getRealPixel_720P(420));
            }
        }
    }

    private void showOpenSoundTip(boolean isOn, boolean isAR)
    {
        isNeedFaceDetect = true;

        if (isOn)
        {
            // sHasSetVolume is read before setSystemVolume is called.
            boolean old_sound = false;
            if(CameraUtils.sHasSetVolume)
            {
                old_sound = true;
            }
            CameraUtils.setSystemVolume(mContext, false);

            // The volume hint is shown only when the volume had been set before and the old volume
            // was 0. Otherwise the AR tip is shown, and only for AR.
            if (CameraUtils.old_volume1 == 0 && old_sound)
            {
                showSettingToast(getResources().getString(R.string.camerapage_adjust_volume_level));
            }
            else if (isAR)
            {
                showSettingToast(getResources().getString(R.string.camerapage_zipai_volume_open));
            }

            // This counter grows by one every time sound is turned on.
            int times = CameraConfig.getInstance().getInt("useVoiceGuideTimes");
            CameraConfig.getInstance().saveData("useVoiceGuideTimes", times + 1);

            AudioControlUtils.pauseOtherMusic(getContext());

            // The delay is set before playSound so that this call uses it.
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
    public void onScreenOrientationChanged(int screenOrientation, int rotate, float fromDegrees, float toDegrees)
    {
        picturePatchDegree = rotate;// 旋转正方向角度

        // 图标
        if(mCameraLayout != null)
        {
            mCameraLayout.setRotate((int)toDegrees);
        }

        //0横屏反方向，1竖屏，2横屏方向
        mScreenOrientation = (((90 - rotate) + 360) % 360) / 90;

        // This must run after mScreenOrientation is recomputed from rotate. For example, rotate 90
        // gives 0, rotate 0 gives 1, rotate 270 gives ((90-270)+360)%360/90 = 2, and rotate 180
        // gives 3.
        updateFilterRatioAndOrientation();
        StickersManager.getInstance().setScreenOrientation(mScreenOrientation);
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera)
    {
        if(mPageHandler != null)
        {
            // Focus results are only forwarded to the page handler as message 6.
            mPageHandler.sendEmptyMessage(6);
        }
    }

    @Override
    public void onError(int error, Camera camera)
    {
        if (mPageHandler != null)
        {
            // The error code travels in both arguments of message 2.
            mPageHandler.obtainMessage(2, error, error).sendToTarget();
        }
    }

    private void showCameraPermissionHelper(boolean isBroken)
    {
        if(isBroken)
        {
            final CameraErrorTipsDialog errorTipsDialog = new CameraErrorTipsDialog(getContext());
            errorTipsDialog.setOnClickListener(new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // While the opening animation runs, the click does not dismiss the dialog and
                    // marks the page as not closable.
                    if(mHasOpenAnim && mIsDoingAnim)
                    {
                        errorTipsDialog.setCanClosePage(false);
                    }
                    else
                    {
                        if(which == 0 && mPageSite != null)
                        {
                            // 去设置
                            String url = mCameraPermissionHelperUrl;
                            // UTF-8 is always supported, so the url normally ends with the encoded
                            // fingerprint. On failure the bare helper url is used.
                            try
                            {
                                url = mCameraPermissionHelperUrl + URLEncoder.encode(ExceptionData.SafeString(Build.FINGERPRINT), "UTF-8");
                            }
                            catch(UnsupportedEncodingException e)
                            {
                                e.printStackTrace();
                            }
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("url", url); // 跳转到H5(相机授权指南)
                            mPageSite.openCameraPermissionsHelper(params);
                        }
                        dialog.dismiss();
                    }
                }
            });
            errorTipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
            {
                @Override
                public void onDismiss(DialogInterface dialog)
                {
                    // The camera page is closed only if the dialog still allows it.
                    if(errorTipsDialog.canClosePage())
                    {
                        // 关闭相机
                        onBack();
                    }
                }
            });
            errorTipsDialog.show();
        }
    }

    // 得到手机型号生成的特殊字符串
    public String getMachineMode()
    {
        // A model of "Nexus 5-X", ID "ABC", release "7.0" and SDK "24" gives "nexus5x,abc,7.0,24".
        String res = Build.MODEL.replace(" ", "").replace("-", "") + ",";
        res += Build.ID + ",";
        res += Build.VERSION.RELEASE + ",";
        res += Build.VERSION.SDK;

        return res.toLowerCase();
    }

    // 针对kftt修复图片翻转问题
    public byte[] kfttFixJpgOrientation(byte[] data)
    {
        // Mirrors the picture horizontally: pixel x moves to width-1-x, so with width 4, x=0 lands
        // at 3. The result is re-encoded as JPEG at quality 100.
        Bitmap b1 = BitmapFactory.decodeByteArray(data, 0, data.length);
        Bitmap b2 = Bitmap.createBitmap(b1.getWidth(), b1.getHeight(), Bitmap.Config.ARGB_8888);
        int color;
        for(int yy = 0; yy < b1.getHeight(); ++yy)
        {
            for(int xx = 0; xx < b1.getWidth(); ++xx)
            {
                color = b1.getPixel(xx, yy);
                b2.setPixel(b1.getWidth() - xx - 1, yy, color);
            }
        }
        b1.recycle();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        b2.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        return baos.toByteArray();
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera)
    {
        // Buttons and the take-picture flag are reset first, so a new shot can start while this
        // one is processed.
        mCameraLayout.setButtonClickable(!isPatchMode);
        doTakePicture = false;

        int degree = getPictureDegree();

        // 机型为kftt时对拍摄的图片进行修正处理
        if(getMachineMode().indexOf("kftt") != -1)
        {
            data = kfttFixJpgOrientation(data);
        }

        // debugMode打开后，显示预览的像素大小
        if (CameraConfig.getInstance().getBoolean("debugMode") && mCurrentPreviewSize != null)
        {
            String msg = "" + mCurrentPreviewSize.width + " X " + mCurrentPreviewSize.height;
            Toast.makeText(mContext, getContext().getString(R.string.camerapage_preview_size) + msg, Toast.LENGTH_LONG).show();
        }

        if (isPatchMode)
        {
            if (mPageHandler != null)
            {
                // In patch mode the picture is cropped here and handed to the page handler as
                // message 9.
                byte[] pic = rotateAndCropPicture(data, isFront, degree, mCurrentRatio, 0, 1024); // 对图片先进行裁切
                mPageHandler.obtainMessage(9, pic).sendToTarget();
            }
        }
        else
        {
            // Outside patch mode, saving runs on its own thread instead of inside the camera
            // callback.
            SaveImageThread saveImageThread = new SaveImageThread(data, degree);
            new Thread(saveImageThread, "SaveImageThread").start();
        }
    }

    // 切换贴纸变化时，清理拍摄状态
    @Override
    public void onChangeStickerMode(int stickerMode)
    {
        float ratio_4_3 = 1.3333334F;
        float ratio_16_9 = 1.7777778F;
        // 拍摄定时未结束时，取消定时任务
        if(doTakePicture && mTimerCounts > 0)
        {
            // 重置touch次数
            mTouchCount = 0;
            // Clearing the timer count, together with stopping the shot, stops the pending timed
            // shot when the sticker mode changes.
            mTimerCounts = 0;

            // 停止拍照
            stopTakePicture();
        }

        // If either view is missing, neither the ratio nor the GIF mode is changed, and
        // mIsChangeMode keeps its value.
        if(mCameraLayout != null && mCameraTopControl != null)
        {
            if(stickerMode == 1)
            {
                // GIF mode always renders square.
                mIsGifMode = true;
                mFilterRatio = 1.0F;
            }
            else
            {
                mIsGifMode = false;

                // The ratio test uses exact float equality. 960/720 gives 1.3333334F and selects
                // 4:3, while 1280/720 (1.7777778F) or any other ratio, such as 1.5, falls through
                // to 16:9.
                if(mVideoHeight*1.0F/mVideoWidth != ratio_4_3)
                {
                    mFilterRatio = ratio_16_9;
                }
                else
                {
                    mFilterRatio = ratio_4_3;
                }
            }

            // 设置贴纸模式（普通和GIF模式）
            StickersManager.getInstance().setMode(mIsGifMode);

            // 切换其他模式后，立即调整贴纸渲染比例
            if(!mIsChangeMode)
            {
                // While a mode change is in progress the ratio is not pushed yet. The flag is
                // consumed once and cleared below.
                updateFilterRatioAndOrientation();
            }

            mIsChangeMode = false;
        }
    }

    @Override
    public void onChangeTopControlMode(int displayMode)
    {
        // Any other displayMode leaves the mode and ratio unchanged. Unlike onChangeStickerMode,
        // nothing is pushed to the renderer here.
        switch(displayMode)
        {
            case 0:
            {
                mIsGifMode = false;
                mFilterRatio = 1.7777778F;
            }
            break;
            case 1:
            {
                mIsGifMode = true;
                mFilterRatio = 1.0F;
            }
            break;
        }
    }

    @Override
    public void onSelectSticker(final Object info)
    {
        if(mCameraGLSurfaceView != null)
        {
            if(mPageHandler != null)
            {
                // A pending message 13 is dropped before the new sticker is applied.
                mPageHandler.removeMessages(13);
            }
            // The sticker fields are written on the GL thread inside this event, not on the
            // caller's thread.
            mCameraGLSurfaceView.queueEvent(new Runnable()
            {
                @Override
                public void run()
                {
                    VideoStickerRes res = null;
                    if(info != null)
                    {
                        res = (VideoStickerRes)info;
                    }
                    // Everything is reset first, so a null info clears the current sticker and its
                    // shape settings.
                    mStickerId = 0;
                    mStickerDealWithShape = false;
                    mStickerTongJiId = 0;
                    mShapeTypeId = 0;
                    String action = null;
                    if(res != null)
                    {
                        mStickerId = res.m_id;
                        mStickerTongJiId = res.m_tjId;

                        if(res != null && res.mStickerRes != null)
                        {
                            // 瘦身滤镜id
                            if(res.mStickerRes.mOrderStickerRes != null && !res.mStickerRes.mOrderStickerRes.isEmpty())
                            {
                                mShapeTypeId = FaceShapeType.getShapeIdByName(res.m_shape_type);
                                // A positive shape id means the sticker does its own slimming. The
                                // renderer's face adjust and shape filter are then turned off
                                // below.
                                if(mShapeTypeId > 0)
                                {
                                    mStickerDealWithShape = true;
                                }
                            }

                            action = res.mStickerRes.mAction;
                        }
                    }

                    if(mCameraGLSurfaceView != null && StickersManager.getInstance().setStickerRes(mStickerId, res))
                    {
                        //重置滤镜效果数据
                        mCameraGLSurfaceView.resetFilterData();

                        // Only these three sticker ids get the draw listener, background music and
                        // disabled audio recording. Every other id restores mAudioEnable and
                        // clears the music path.
                        if(mStickerId == 2534 || mStickerId == 2535 || mStickerId == 2536)
                        {
                            initOnDrawActionResListener();
                            mCameraGLSurfaceView.getRenderer().setOnDrawStickerResListener(mOnDrawStickerResListener);
                        }
                        else
                        {
                            mCameraGLSurfaceView.getRenderer().setOnDrawStickerResListener(null);
                        }

                        if(mPageHandler != null)
                        {
                            // The record manager is configured through the page handler, not from
                            // the GL thread.
                            mPageHandler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (mRecordManager != null)
                                    {
                                        if(mStickerId == 2534 || mStickerId == 2535 || mStickerId == 2536)
                                        {
                                            mRecordManager.setAudioRecordEnable(false);
                                            mRecordManager.setBgMusicPath("music/innisfree_20170626_bg.aac");
                                        }
                                        else
                                        {
                                            mRecordManager.setAudioRecordEnable(mAudioEnable);
                                            mRecordManager.setBgMusicPath(null);
                                        }
                                    }
                                }
                            });
                        }

                        if (action != null)
                        {
                            final String finalAction = action;
                            // The tip is posted through the view, so the toast is shown off the GL
                            // thread 50 ms later.
                            mCameraGLSurfaceView.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    String msg = FaceAction.getActionTips(getContext(), finalAction);
                                    if (msg != null)
                                    {
                                        showMsgToast(msg, true, Gravity.CENTER, false);
                                    }
                                }
                            }, 50);
                        }
                    }

                    // This runs even when setStickerRes returned false, so the renderer always
                    // follows the current shape state.
                    if(mCameraRecordRenderer != null)
                    {
                        mCameraRecordRenderer.setFaceAdjustEnable(!mStickerDealWithShape);
                        mCameraRecordRenderer.setShapeEnable(!mStickerDealWithShape);
                        mCameraRecordRenderer.changeShapeFilter(mShapeTypeId);
                    }
                }
            });
        }

        // The mix audio lists are cleared right away on the caller's thread, before the queued GL
        // event has run.
        if (mMixInfo != null)
        {
            if (mMixInfo.audio_end_time_millis_list != null)
            {
                mMixInfo.audio_end_time_millis_list.clear();
            }

            if (mMixInfo.audio_start_time_millis_list != null)
            {
                mMixInfo.audio_start_time_millis_list.clear();
            }
        }
    }

    @Override
    public boolean onStickerSoundMute(boolean mute)
    {
        // Always reports false, whatever mute is passed.
        return false;
    }

    @Override
    public boolean getAudioMute()
    {
        // Always reports not muted.
        return false;
    }

    @Override
    public void openStickerMgrPage()
    {
    }

    @Override
    public void closeStickerMgrPage()
    {
    }
}
