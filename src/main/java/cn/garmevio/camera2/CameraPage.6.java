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
import cn.garmevio.camera.site.CameraPageSite;
import cn.garmevio.camera2.tailorview.AdjustView;
import cn.garmevio.camera2.tailorview.TailorMadeViewV2;
import cn.garmevio.dynamicSticker.StickersManager;
import cn.garmevio.dynamicSticker.newSticker.CameraStickerUIV2;
import cn.garmevio.dynamicSticker.newSticker.StickerSelectedViewV2;
import cn.garmevio.dynamicSticker.newSticker.callback.CameraPageControlListener;
import cn.garmevio.exception.ExceptionData;
import cn.garmevio.framework.IPage;
import cn.garmevio.gldraw.CameraGLSurfaceView;
import cn.garmevio.gldraw.CameraRecordRenderer;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.FilterResMgr;
import cn.garmevio.resource.ResType;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.DrawableUtils;
import cn.garmevio.video.RecordManager;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;

/**
 * 相机页
 */
public class CameraPage extends IPage implements CameraAllCallback, CameraControlListenerV2, View.OnTouchListener, View.OnLongClickListener,
        CameraRecordRenderer.OnCaptureFrameListener, StickerSelectedViewV2.OnShowLimitResViewListener, CameraPageControlListener, AdjustView.OnParamsListener, TailorMadeViewV2.OnTailorMadeStateListener {

    private Context mContext;
    private CameraPageSite mPageSite;
    private PageHandler mPageHandler;
    private int mOpenedFromPage;
    private Camera.Size mCurrentPreviewSize;

    private CameraLayoutV2 mCameraLayout;

    //滤镜
    private int mColorFilterPos;
    private FilterRes mCurrentFilterRes;

    //美颜
    private TailorMadeViewV2 mBeautySettingView;
    private boolean mIsShowSettingView;

    //相机opengl
    private CameraGLSurfaceView mCameraGLSurfaceView;
    private CameraRecordRenderer mCameraRecordRenderer;

    private boolean isPatchMode = false;
    private int picturePatchDegree;

    //相机状态
    private boolean doTakePicture;
    private boolean isNeedFaceDetect;
    private int mRecordState;//0 未开始  5 开始录制
    private float mCurrentRatio;//当前比例
    private float mFilterRatio;
    private int mCameraViewHeight;
    private int mUpCutHeight;
    private int mCurrentCameraId;
    private boolean mGifUseNewSize;
    private RecordManager mRecordManager;
    private boolean isFront;

    //预览界面显示toast
    private MsgToast mMsgToast;

    //动态贴纸
    private boolean mIsGifMode;
    private int mGifTopPaddingHeight;
    private int mVideoWidth;
    private int mVideoHeight;
    private CameraTopControlV3 mCameraTopControl;
    private CameraBottomControlV2 mCameraBottomControl;
    private CameraStickerUIV2 mCameraStickerControl;
    private boolean mHasOpenAnim;
    private boolean mIsDoingAnim;
    private StickerSelectedViewV2 mStickerSelectedView;
    private int mStickerTongJiId;
    private int mScreenOrientation;
    private boolean mIsChangeMode;

    private RatioBgView mRatioBgView;
    private CameraSound mCameraSound;
    private boolean mRecordVideoEnable;
    private boolean mIsLongClickToStopTakePicture;

    private Toast mSettingToast;

    private int mTouchCount;

    //相机设置
    private CameraPopSetting mCameraPopSetting;
    private PopupWindow mCameraPopSettingMenu;
    private CountDownTimer mSettingCountDownTimer;
    private CameraPopSetting.OnQuickSettingClickListener mOnQuickSettingListener;
    private String mCameraPermissionHelperUrl;
    private int mTimerCounts;
    private boolean isPageBack;

    @Override
    public boolean onClickShowFilterList() {
        if (doTakePicture) {
            return false;
        }
        changeRatioBgView();
        return true;
    }

    //滤镜
    @Override
    public void onItemClickCameraFilterRes(FilterRes filterRes) {
        if (filterRes != null) {
            setColorFilter(filterRes);

            // A toast appears only when the filter id actually changes. No toast appears for the
            // first filter set after returning to this page, or when the first filter set is the
            // original (id 0).
            if (
                    (mCurrentFilterRes == null || mCurrentFilterRes.m_id != filterRes.m_id) &&
                            !(mCurrentFilterRes == null && isPageBack) &&
                            !(mCurrentFilterRes == null && filterRes.m_id == 0)
            ) {
                showMsgToast(filterRes.m_id == 0 ? "原图" : filterRes.m_name, 3);
            }
            mCurrentFilterRes = filterRes;

            mColorFilterPos = mCameraLayout.getCameraFilterPositionById(filterRes.m_id);
        }
    }

    @Override
    public void onItemClickCameraFilterDownloadMore() {
        if (mPageSite != null) {
            // The page is paused before the site opens another page. The same order is used for
            // login.
            onPause();
            TongJi2.AddCountByRes(getContext(), R.integer.拍照_滤镜下载更多);
            mPageSite.openDownloadMoreFilter(getContext(), ResType.FILTER);
        }
    }

    public FilterRes getFilterResByPos(int pos) {
        ArrayList<FilterRes> mFilterResData = FilterResMgr.GetLocalResArr();
        // Callers must pass pos >= 0; only the upper bound is checked. Returns null when the local
        // list is null or pos is past its end.
        return mFilterResData != null && pos < mFilterResData.size() ? mFilterResData.get(pos) : null;
    }

    private void setColorFilter(final FilterRes filterRes) {
        if (mCameraGLSurfaceView != null) {
            // The filter change is queued to the GL thread. The renderer is checked again inside
            // the runnable because the field can change before the event runs.
            mCameraGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (mCameraRecordRenderer != null) {
                        mCameraRecordRenderer.changeColorFilter(filterRes);
                    }
                }
            });
        }
    }

    private void updateFilterRatioAndOrientation() {
        if (mCameraGLSurfaceView != null) {
            mCameraGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (mCameraRecordRenderer != null) {
                        // The renderer takes the inverse of the filter ratio. For example,
                        // 1.3333334 becomes 0.75, and the square GIF ratio of 1 stays 1.
                        mCameraRecordRenderer.setRatioAndOrientation(1.0f / mFilterRatio, mScreenOrientation, mUpCutHeight);
                    }
                }
            });
        }
    }

    private void showMsgToast(String msg, int gravity) {
        showMsgToast(msg, false, gravity);
    }

    private void showMsgToast(String msg, boolean shadow, int gravity) {
        if (msg != null) {
            if (mMsgToast == null) {
                mMsgToast = new MsgToast(getContext());
            }
            if (mMsgToast != null) {
                mMsgToast.setParentView(mCameraLayout, mCameraViewHeight);
                mMsgToast.setText(msg);
                mMsgToast.setShadow(shadow);
                // Gravity 3 shows the toast with a 200 animation. Any other value uses the plain
                // show(1).
                if (gravity == 3) {
                    mMsgToast.show(3);
                    mMsgToast.startAnim(200);
                } else {
                    mMsgToast.show(1);
                }
            }
        }
    }

    @Override
    public void onClickTouchOutsize() {
    }

    //打开美颜设置
    @Override
    public void onClickBeautySetting() {
        // && binds tighter than ||, so the sticker animation check applies only when
        // mOpenedFromPage is 3. The beauty view checks apply on any page.
        if (mOpenedFromPage == 3 && mCameraStickerControl.IsDoingAnim() || (mBeautySettingView != null && (mBeautySettingView.isDoingAnim() || mBeautySettingView.isTailorMadeAlive()))) {
            return;
        }
        mRatioBgView.setUIEnable(false);
        if (mOpenedFromPage == 3) {
            if (mCameraStickerControl != null) {
                mCameraStickerControl.setVisibility(View.GONE);
            }
        } else if (mOpenedFromPage == 0) {
            if (mCameraBottomControl != null) {
                mCameraBottomControl.setVisibility(View.GONE);
            }
        }
        initTailorMade();
        mBeautySettingView.UpdateSeekerBarProgress();
        mBeautySettingView.setVisibility(View.VISIBLE);
        mBeautySettingView.ShowAdjustArea(true);

    }

    //语音导拍
    @Override
    public void onClickVoiceGuide(int voiceMode) {
        CameraConfig.getInstance().saveData("voiceGuide", voiceMode);//0 关、1 开
        showOpenSoundTip(voiceMode == 1, true);
    }

    @Override
    public void onClickSticker(boolean show) {

    }

    private void sendCaptureTongjiParams() {
        // The sticker id is attached only when it is positive.
        if (mStickerTongJiId > 0) {
            TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_短按拍照, "" + mStickerTongJiId);
        } else {
            TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_短按拍照);
        }
    }

    private void sendRecordTongjiParams() {
        if (mStickerTongJiId > 0) {
            // The GIF shutter mode picks a separate statistics key from the long-press video key.
            if (mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null && mCameraStickerControl.mShutterBtn.isInGIFMode()) {
                TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_表情包_录制视频, "" + mStickerTongJiId);
            } else {
                TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_长按录视频, "" + mStickerTongJiId);
            }
        } else {
            if (mCameraStickerControl != null && mCameraStickerControl.mShutterBtn != null && mCameraStickerControl.mShutterBtn.isInGIFMode()) {
                TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_表情包_录制视频);
            } else {
                TongJi2.AddCountByRes(getContext(), R.integer.拍照_动态贴纸_长按录视频);
            }
        }
    }

    //打开视频开始录制
    @Override
    public void onClickRecordVideo() {
        // A long press during a capture cancels the capture. Outside page 3 the press only marks
        // that it stopped the capture and returns. On page 3 it falls through and may start
        // recording.
        if (mRecordVideoEnable) {
            if (doTakePicture) {//拍照中
                mTouchCount = 0;
                stopTakePicture();
                if (mOpenedFromPage != 3) {
                    mIsLongClickToStopTakePicture = true;
                    return;
                }
            }
            if (mOpenedFromPage == 3 && mRecordState == 0 && mRecordManager != null) {
                try {
                    mRecordManager.startRecord(false);
                    // The state becomes 5 only after startRecord returns. If startRecord throws,
                    // the state resets to 0, and the controls below stay unchanged.
                    mRecordState = 5;
                    sendRecordTongjiParams();
                } catch (Exception e) {
                    e.printStackTrace();
                    mRecordState = 0;
                }
                if (mRecordState == 5) {
                    if (mCameraTopControl != null) {
                        mCameraTopControl.SetSettingBtnVisible(false);
                        mCameraTopControl.SetSwitchBtnVisible(false);
                        mCameraTopControl.SetBeautySettingBtnVisible(false);
                    }
                    if (mCameraBottomControl != null) {
                        mCameraBottomControl.setShutterBtnType(2);
                        mCameraBottomControl.setPageCloseBtnVisible(false);
                        mCameraBottomControl.setChangePageModeBtnVisible(false);
                        mCameraBottomControl.setBtnVisibleOnRecord(false);
                    }
                }
            }
        }
    }

    @Override
    public void onUserLogin() {//打开登录页面
        onPause();
        if (mPageSite != null) {
            mPageSite.userLogin(getContext());
        }
    }

    //打开锁定资源页面
    @Override
    public void onShowLimitResInfo(String str) {
        if (mStickerSelectedView != null) {
            mStickerSelectedView.CloseUnlockView();
        }
        if (mPageSite != null) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("url", str);
            mPageSite.showLimitResInfo(getContext(), params);
        }
    }

    private void openSettingDialog() {
        // Any open menu is dismissed first, so at most one settings popup exists.
        if (mCameraPopSettingMenu != null) {
            mCameraPopSettingMenu.dismiss();
            mCameraPopSettingMenu = null;
        }
        // The values are positional: timer mode, touch capture, face-guided capture, live beauty.
        Object[] btnState = new Object[]{CameraConfig.getInstance().getInt("timerMode"), //定时拍摄
                CameraConfig.getInstance().getBoolean("touchCapture"), //触屏拍照
                CameraConfig.getInstance().getBoolean("faceGuideTakePicture"), //人脸检测拍照
                CameraConfig.getInstance().getBoolean("actualBeauty"), //实时美颜
        };
        mCameraPopSetting = new CameraPopSetting(getContext(), mCurrentCameraId == 1, true, mOpenedFromPage);
        mCameraPopSetting.setAllButtonState(btnState);
        mCameraPopSetting.setOnQuickSettingClickListener(mOnQuickSettingListener);
        mCameraPopSettingMenu = new PopupWindow(mCameraPopSetting, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that outside-touch dismissal works on the popup.
        mCameraPopSettingMenu.setBackgroundDrawable(new BitmapDrawable());
        mCameraPopSettingMenu.showAtLocation(mCameraBottomControl, Gravity.TOP, 0, 0);
        mCameraPopSettingMenu.setFocusable(true);
        mCameraPopSettingMenu.setTouchable(true);
        mCameraPopSettingMenu.setOutsideTouchable(true);
        mCameraPopSettingMenu.update();
        mCameraPopSettingMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal restores the top buttons. Buttons stay unclickable in patch mode.
                mIsShowSettingView = false;
                isNeedFaceDetection();
                mCameraLayout.setButtonClickable(!isPatchMode);
                if (mIsGifMode) {
                    mCameraLayout.setGifTitleViewVisible(true, false);
                }
                mCameraTopControl.SetSettingBtnVisible(true);
                mCameraTopControl.SetSwitchBtnVisible(true);
                mCameraTopControl.SetBeautySettingBtnVisible(true);
                mCameraPopSetting = null;
            }
        });
        closeSettingMenu();
    }

    private void closeSettingMenu() {
        if (mSettingCountDownTimer == null) {
            // The timer is created once and reused. Cancel followed by start restarts the full
            // 4000 ms window on every call. Ticks do nothing; only onFinish dismisses the menu.
            mSettingCountDownTimer = new CountDownTimer(4000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (mCameraPopSettingMenu != null) {
                        mCameraPopSettingMenu.dismiss();
                        mCameraPopSettingMenu = null;
                    }
                }
            };
        }
        mSettingCountDownTimer.cancel();
        mSettingCountDownTimer.start();
    }

    private void showSettingToast(String msg) {
        if (msg != null) {
            if (mSettingToast == null) {
                // The toast and its TextView are built once. Later calls only move the toast and
                // replace its text.
                mSettingToast = new Toast(getContext());
                mSettingToast.setDuration(Toast.LENGTH_SHORT);
                TextView msgView = new TextView(getContext());
                msgView.setGravity(Gravity.CENTER);
                msgView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                msgView.setTextColor(0xCC000000);
                msgView.setBackgroundDrawable(DrawableUtils.shapeDrawable(0xffffffff, ShareData.getRealPixel_720P(45)));
                msgView.setPadding(ShareData.getRealPixel_720P(24), ShareData.getRealPixel_720P(15), ShareData.getRealPixel_720P(24), ShareData.getRealPixel_720P(15));
                FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ShareData.getRealPixel_720P(78));
                msgView.setLayoutParams(fParams);
                mSettingToast.setView(msgView);
            }
            resetSettingToastLocation();
            TextView msgView = (TextView) mSettingToast.getView();
            if (msgView != null) {
                msgView.setText(msg);
                mSettingToast.show();
            }
        }
    }

    private void resetSettingToastLocation() {
        if (mSettingToast != null) {
            // Page 3 centers the toast. Otherwise the bottom offset depends on the ratio: 565 at a
            // 720p scale for 1:1, and 420 for all other ratios.
            if (mOpenedFromPage == 3) {
                mSettingToast.setGravity(Gravity.CENTER, 0, 0);
            } else if (mCurrentRatio == 1.0f) {
                mSettingToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, ShareData.getRealPixel_720P(565));
            } else {
                mSettingToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, ShareData.getRealPixel_720P(420));
            }
        }
    }

    private void showOpenSoundTip(boolean isOn, boolean flag) {
        // Set on both on and off, before any branch.
        isNeedFaceDetect = true;
        if (isOn) {
            boolean show = false;
            // show is captured before setSystemVolume runs, so it reflects the state from before
            // this call.
            if (CameraUtils.sHasSetVolume) {
                show = true;
            }
            CameraUtils.setSystemVolume(mContext, false);
            // If the previous volume was 0, the volume prompt replaces the usual enabled tip. flag
            // only controls that enabled tip.
            if (CameraUtils.old_volume1 == 0 && show) {
                showSettingToast(getResources().getString(R.string.camerapage_adjust_volume_level));
            } else {
                if (flag) {
                    showSettingToast(getResources().getString(R.string.camerapage_zipai_volume_open));
                }
            }
            int times = CameraConfig.getInstance().getInt("useVoiceGuideTimes");
            // Counts each time voice guidance is turned on.
            CameraConfig.getInstance().saveData("useVoiceGuideTimes", times + 1);
            AudioControlUtils.pauseOtherMusic(getContext());
            // The delay is set before playSound so that it applies to this playback.
            mCameraSound.soundPlayDelay = 5500;
            mCameraSound.playSound(0, 6);
        } else {
            mCameraSound.stopSound();
            CameraUtils.setSystemVolume(mContext, CameraConfig.getInstance().getBoolean("noSound"));
            showSettingToast(getResources().getString(R.string.camerapage_zipai_volume_close));
        }
    }

    @Override
    public void onScreenOrientationChanged(int orientation, int pictureDegree, float fromDegree, float toDegree) {
        picturePatchDegree = pictureDegree;
        if (mCameraLayout != null) {
            mCameraLayout.setRotate((int) toDegree);
        }
        // Maps the picture degree to a quarter-turn index from 0 to 3. Examples: 90 gives (0 +
        // 360) % 360 / 90 = 0, 0 gives 450 % 360 / 90 = 1, 270 gives 180 / 90 = 2, and 180 gives
        // 270 / 90 = 3. Adding 360 keeps the dividend non-negative for degrees up to 450.
        mScreenOrientation = (90 - pictureDegree + 360) % 360 / 90;
        updateFilterRatioAndOrientation();
        StickersManager.getInstance().setScreenOrientation(mScreenOrientation);
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (mPageHandler != null) {
            mPageHandler.sendEmptyMessage(6);
        }
    }

    @Override
    public void onError(int error, Camera camera) {
        if (mPageHandler != null) {
            // The error code is passed as both arg1 and arg2 of message 2.
            mPageHandler.obtainMessage(2, error, error).sendToTarget();
        }
    }

    private void showCameraPermissionHelper(boolean show) {
        if (show) {
            final CameraErrorTipsDialog errorTipsDialog = new CameraErrorTipsDialog(getContext());
            errorTipsDialog.setOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // While the page opening animation runs, the dialog is told not to close the
                    // page, and it is not dismissed.
                    if (mHasOpenAnim && mIsDoingAnim) {
                        errorTipsDialog.setCanClosePage(false);
                    } else {
                        if (which == 0) {
                            if (mPageSite != null) {
                                String url = mCameraPermissionHelperUrl;
                                try {
                                    // The encoded build fingerprint is appended to the helper URL.
                                    // If encoding throws, the bare URL is used. UTF-8 is always
                                    // supported in Java, so in practice the catch does not run.
                                    url = mCameraPermissionHelperUrl + URLEncoder.encode(ExceptionData.SafeString(android.os.Build.FINGERPRINT), "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("url", url);
                                mPageSite.openCameraPermissionsHelper(getContext(), params);
                            }
                        }
                        dialog.dismiss();
                    }
                }
            });
            errorTipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Closing the dialog leaves the page unless closing was turned off above.
                    if (errorTipsDialog.canClosePage()) {
                        onBack();
                    }
                }
            });
            errorTipsDialog.show();
        }
    }

    /**
     * Mirrors the decoded image horizontally: pixel x moves to width - 1 - x, so with width 4, x =
     * 0 lands at 3. The result is re-encoded as JPEG at quality 100. The data must decode to a
     * bitmap, or the next line fails.
     */
    public byte[] kfttFixJpgOrientation(byte[] data) {
        Bitmap b1 = BitmapFactory.decodeByteArray(data, 0, data.length);
        Bitmap b2 = Bitmap.createBitmap(b1.getWidth(), b1.getHeight(), Bitmap.Config.ARGB_8888);
        int xx, yy;
        for (yy = 0; yy < b1.getHeight(); yy++) {
            for (xx = 0; xx < b1.getWidth(); xx++) {
                int color = b1.getPixel(xx, yy);
                b2.setPixel(b1.getWidth() - xx - 1, yy, color);
            }
        }
        b1.recycle();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        b2.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    public String getMachineMode() {
        // The model has spaces and hyphens removed. It is then joined with the build id, release
        // and SDK, separated by commas, and lowercased. For example, model "AB-1 X" starts the
        // string as "ab1x,".
        String res = Build.MODEL.replace(" ", "").replace("-", "") + ",";
        res += Build.ID + ",";
        res += Build.VERSION.RELEASE + ",";
        res += Build.VERSION.SDK;
        res = res.toLowerCase();
        return res;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        mCameraLayout.setButtonClickable(!isPatchMode);
        doTakePicture = false;
        // The degree is read before the data may be replaced by the mirrored copy.
        int degree = getPictureDegree();
        // The substring is matched anywhere in the whole string, not only in the model part.
        if (getMachineMode().indexOf("kftt") != -1) {//kftt品牌手机矫正照片角度
            data = kfttFixJpgOrientation(data);
        }
        if (CameraConfig.getInstance().getBoolean("debugMode") && mCurrentPreviewSize != null) {
            String size = mCurrentPreviewSize.width + " X " + mCurrentPreviewSize.height;
            Toast.makeText(mContext, getContext().getString(R.string.camerapage_preview_size) + size, Toast.LENGTH_LONG).show();
        }
        // In patch mode the picture is rotated and cropped on this callback's thread, then posted
        // as message 9. Otherwise saving runs on a separate thread.
        if (isPatchMode) {
            if (mPageHandler != null) {
                data = rotateAndCropPicture(data, isFront, degree, mCurrentRatio, 0, 1024);
                mPageHandler.obtainMessage(9, data).sendToTarget();
            }
        } else {
            SaveImageThread saveImageThread = new SaveImageThread(data, degree);
            Thread saveImageTh = new Thread(saveImageThread, "SaveImageThread");
            saveImageTh.start();
        }
    }

    @Override
    public void onChangeStickerMode(int mode) {
        // Switching sticker mode during a timed capture cancels the countdown.
        if (doTakePicture && mTimerCounts > 0) {
            //定时拍照中
            mTouchCount = 0;
            mTimerCounts = 0;
            stopTakePicture();
        }
        if (mCameraLayout != null && mCameraTopControl != null && mCameraStickerControl != null) {
            if (mode == 1) {
                mIsGifMode = true;
                // GIF mode uses a square 1:1 frame.
                mFilterRatio = 1;
                mGifTopPaddingHeight = mCameraLayout.setGifTitleViewVisible(true);
                mCameraLayout.showGifTitle();
                mRatioBgView.setRatio(1);
            } else {
                mIsGifMode = false;
                // The check compares exact float values. A 4:3 video such as 1440 / 1080 yields
                // 1.3333334f and keeps that ratio. Every other ratio is treated as 16:9, including
                // the Infinity or NaN produced when mVideoWidth is 0. The 1.0f factor avoids
                // integer division.
                mFilterRatio = (mVideoHeight * 1.0f / mVideoWidth) == 1.3333334f ? 1.3333334f : 1.7777778f;
                mGifTopPaddingHeight = mCameraLayout.setGifTitleViewVisible(false);
                mRatioBgView.setRatio(1.3333334f);
            }

            // When mGifUseNewSize is set, onChangePageMode does the relayout. mIsChangeMode then
            // skips the direct cut-height and filter update below. The flag is cleared on every
            // pass, so it only affects this call.
            if (mGifUseNewSize) {
                mIsChangeMode = true;
                onChangePageMode();
            }
            StickersManager.getInstance().setMode(mIsGifMode);
            StickersManager.getInstance().setFrameTopPadding(mGifTopPaddingHeight);
            if (!mIsChangeMode) {
                mUpCutHeight = mGifTopPaddingHeight;
                updateFilterRatioAndOrientation();
            }
            mIsChangeMode = false;
        }
    }
}
