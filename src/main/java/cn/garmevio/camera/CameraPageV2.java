/*
 * A camera page that shows a live preview, takes photos, and, in sticker mode, records video and
 * captures snapshots from a GL renderer. SetData picks a plain CameraView or a CameraGLSurfaceView
 * from device support and caller params, then opens the camera and sets up the widgets. Camera
 * callbacks feed three paths: preview frames go to the renderer and to face detection, captured
 * JPEGs are rotated or cropped and handed to the site, and renderer frames become a video cover or
 * a snapshot. Work that touches the UI goes through PageHandler message codes, and a separate
 * thread runs sticker face tracking. resumeResource and recycleResource pair up across the
 * lifecycle, and patch mode walks a dialog sequence that saves per-camera rotation fixes into
 * CameraConfig.
 */
package cn.garmevio.camera;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.beautify.RecomDisplayMgr;
import cn.garmevio.camera.site.CameraPageSite1;
import cn.garmevio.dynamicSticker.FaceShapeType;
import cn.garmevio.dynamicSticker.StickerSelectedView;
import cn.garmevio.dynamicSticker.StickersManager;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.gldraw.CameraGLSurfaceView;
import cn.garmevio.gldraw.CameraRecordRenderer;
import cn.garmevio.image.PocoFace;
import cn.garmevio.image.PocoTracker;
import cn.garmevio.image.filter;
import cn.garmevio.imagecore.ImageUtils;
import cn.garmevio.resource.LimitRes;
import cn.garmevio.resource.VideoFaceRes;
import cn.garmevio.setting.SettingInfoMgr;
import cn.garmevio.share.SharePage;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.Utils;
import cn.garmevio.video.OnRecordListener;
import cn.garmevio.video.RecordManager;
import cn.garmevio.video.encoder2.MediaMuxerWrapper;

import com.baidu.mobstat.StatService;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.UnSupportDeviceInfo;

/**
 * Serves three roles: the camera's callback target (preview, focus, errors, pictures), the GL
 * renderer's frame-capture listener, and the listener for every control bar and the layout.
 */
public class CameraPageV2 extends IPage implements CameraAllCallback, CameraRecordRenderer.OnCaptureFrameListener, CameraControlListener
{
    private static final String TAG = "CameraPageV2";
    private Context mContext;
    private CameraPageSite1 mPageSite;
    /**
     * Called when the preview is touched while opened from page 3 and on a touch outside the
     * sticker panel. It restores the shutter and close buttons and shows the photo button unless
     * the caller asked for it to stay hidden.
     */
    private void hideStickerSelect()
    {
        mCameraLayout.showStickerSelectBtn(false);
        mCameraBottomControl.showShutterBtn(true);
        mCameraBottomControl.showCloseBtn(true);
        mCameraBottomControl.showPhotoBtn(mHidePhotoPickerBtn ? false : true);
    }

    /* **************************************************
	 * 从外面传进来的参数
	 **************************************************/
    private int mCameraType;//当前是用什么相机
    /**
     * -1 means the caller gave no mode. The constructor sets 1 when no sticker id was saved.
     * initCameraId uses the value both as the camera id and to choose normal mode (0) or ZiPai
     * mode (anything else).
     */
    private int mStartMode = -1;//以哪种相机模式启动 0:普通模式 其他:自拍模式
    private int mOpenedFromPage;//从哪个页面启动Camera
    private int mLastPageId = -1;//拍照完成后跳转的最后一个页面Id
    private boolean isBusiness;
    private boolean isPageBack;//是否从后面页面返回
    /**
     * Defaults to hidden. initViewStateByParams forces it to false when opened from page 0, and
     * SetData can override it through "hidePhotoPickerBtn".
     */
    private boolean mHidePhotoPickerBtn = true;//是否隐藏相册按钮

    /**
     * Zero enables video recording setup (initMyRecord) and the watermark on snapshots. A nonzero
     * id shows the action tip on a fresh open and draws text on snapshots instead.
     */
    private int mActiveId;
    /* **************************************************
	 * 内部变量
	 **************************************************/
    private int mCurrentCameraId;//当前打开的相机cameraId
    /**
     * Holds a CameraConfig.CameraMode value. isNeedFaceDetection compares it with Mode_ZiPai, and
     * onPictureTaken forwards it to the site.
     */
    private int mCameraMode;//normal or normal_camera or zipai_camera mode
    private CameraWrapper mCamera;
    private boolean isFront;
    /**
     * With wakeup false and no lock held, the call does nothing. The lock is created lazily and is
     * not reference counted, so one release undoes any number of acquires. After release the lock
     * is dropped, and the next wakeup call builds a new one from the power service.
     */
    private void keepScreenWakeUp(boolean wakeup)
    {
        if(wakeup || mWakeLock != null)
        {
            if(mPowerManager == null || mWakeLock == null)
            {
                mPowerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
                mWakeLock = mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "keepScreenWakeUp");
                //多次acquire后一次release即可释放
                mWakeLock.setReferenceCounted(false);
            }
            if(wakeup)
            {
                mWakeLock.acquire();
            }
            else
            {
                mWakeLock.release();
                mWakeLock = null;
            }
        }
    }
    private PowerManager mPowerManager;
    private PowerManager.WakeLock mWakeLock;

    private BrightnessUtils mBrightnessUtils;
    /**
     * Calibration mode. While set, buttons stay unclickable, the preview touch listener and face
     * detection are skipped, and onPictureTaken sends a small JPEG to the patch dialog instead of
     * the site.
     */
    private boolean isPatchMode;

    /**
     * Calls showColorSelector first to cancel a running fade, which only has an effect while the
     * selector is in its change state. If the user is not changing filters, the selector fades
     * from opaque to transparent over 2 s after a 2 s delay, and fill-after keeps it hidden. The
     * same animation object is reset and reused.
     */
    private void hideColorSelector()
    {
        if(mCameraColorSelector != null)
        {
            mCameraColorSelector.setAnimation(null);
            showColorSelector();

            if(mCameraColorSelector.isChangeSelector() == false)
            {
                if(colorSelectorAnim == null)
                {
                    colorSelectorAnim = new AlphaAnimation(1, 0);
                    colorSelectorAnim.setFillAfter(true);
                    colorSelectorAnim.setDuration(2000);
                    colorSelectorAnim.setStartOffset(2000);
                }
                else
                {
                    colorSelectorAnim.reset();
                }
                mCameraColorSelector.setAnimation(colorSelectorAnim);
                colorSelectorAnim.start();
            }
        }
    }
    /**
     * Acts only while the selector reports a change in progress. It cancels the fade and sets the
     * background alpha back to 255 so the selector is fully visible during a swipe.
     */
    private void showColorSelector()
    {
        if(mCameraColorSelector != null)
        {
            if(mCameraColorSelector.isChangeSelector() && colorSelectorAnim != null)
            {
                colorSelectorAnim.cancel();
                mCameraColorSelector.getBackground().setAlpha(255);
            }
        }
    }
    private Animation colorSelectorAnim;

    /**
     * Stored values are 0, 2 and 4, mapped to Off, Auto and Torch in onClickFlashSwitch. The value
     * is persisted to CameraConfig and reapplied on resume.
     */
    public int mCurrentFlashMode;

    /* **************************************************
	 * 相机控制矩形
	 **************************************************/
    public static int[] mFocusSizes;//对焦对的图片大小
    private ImageView[] mFocusFrames;//0:对焦框  1:测光点
    /**
     * Makes the first preview frame send MSG_PREVIEW_SUCCESS once per page instance.
     */
    private boolean isFirstInit;
    private int mFaceCount;

    /* **************************************************
     * 相机类型参数
     **************************************************/
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_OPEN_GL = 1;
    private boolean isPageClose;
    private boolean isSwitchCamera;

    /* **************************************************
     * 相机声音
     **************************************************/
    private SoundPlayer mCameraSound;
    /**
     * The player is created once and reused. Each call starts a new "initSound" thread to load the
     * sounds, because recycleResource releases them and resumeResource needs them reloaded.
     */
    private void initCameraSound()
    {
        if(mCameraSound == null)
        {
            mCameraSound = new SoundPlayer();
        }
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                if(mCameraSound != null)
                {
                    mCameraSound.loadSounds(mContext);
                }
            }
        }, "initSound").start();
    }
    private boolean touchCapture;

    /* **************************************************
     * 自拍
     **************************************************/
    private boolean isNeedFaceDetect;
    private FaceRectView mFaceGuide;

    /* **************************************************
     * 倒计时
     **************************************************/
    private CameraTextToast mTimerWidget;
    private int mCurrentTimerMode;
    private boolean doTakePicture;

    /* **************************************************
     * Handler消息
     **************************************************/
    private static final int MSG_CAMERA_OPEN_ERROR = 1;
    private static final int MSG_CAMERA_USING_ERROR = 2;
    private static final int MSG_PREVIEW_FAIL = 3;
    private static final int MSG_PREVIEW_SUCCESS = 4;
    private static final int MSG_RESUME_PREVIEW_SUCCESS = 5;
    private static final int MSG_CAMERA_FOCUS_FINISH = 6;
    private static final int MSG_CAMERA_FOCUS_RESET = 7;
    private static final int MSG_CAN_CLICK_BTN = 8;
    private static final int MSG_SAVE_PIC_END = 9;
    private static final int MSG_REFRESH_FACE_DATA = 10;
    private static final int MSG_TIMER_COUNT_DOWN = 11;
    private static final int MSG_CANCEL_TAKE_PICTURE = 12;
    private static final int MSG_SET_EMPTY_MASK = 13;
    private static final int MSG_ADD_FACE_GUICE = 14;

    /**
     * Bound to the looper of the thread that builds the page. Camera callbacks, the detect thread
     * and the record manager post here so that view changes run on that thread.
     */
    private class PageHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch(msg.what)
            {
                case MSG_CAMERA_OPEN_ERROR:
                case MSG_CAMERA_USING_ERROR:
                {
                    String errorMsg;

                    // Error code 200 gets the permission message. Any other code gets the generic
                    // camera-error text.
                    if(msg.arg1 == 200)
                    {
                        errorMsg = "相机权限未开启，\n请在系统权限管理中开启权限";
                    }
                    else
                    {
                        errorMsg = "相机出错了，\n请关闭页面后重新打开";
                    }

                    // Places the error text over the preview and removes touch handling. Buttons
                    // are disabled on a 300 ms delay through the layout's own queue.
                    if(mSurfaceView != null)
                    {
                        TextView errorMsgView = new TextView(getContext());
                        errorMsgView.setText(errorMsg);
                        errorMsgView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        errorMsgView.setTextColor(Color.BLACK);
                        errorMsgView.setGravity(Gravity.CENTER);
                        FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        fParams.gravity = Gravity.CENTER;
                        mSurfaceView.addView(errorMsgView, fParams);
                        mSurfaceView.setOnTouchListener(null);

                        if(mCameraLayout != null)
                        {
                            mCameraLayout.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    mCameraLayout.setButtonClickable(false);
                                }
                            }, 300);
                        }
                    }
                    break;
                }
                case MSG_PREVIEW_FAIL:
                {
                    Toast.makeText(getContext(), "打开预览失败..", Toast.LENGTH_LONG).show();
                    break;
                }
                case MSG_PREVIEW_SUCCESS:
                {
                    isNeedFaceDetection();
                    break;
                }
                // msg.obj is the Boolean boxed in onAutoFocus. The frame switches to the finished
                // image and is hidden again 300 ms later by MSG_CAMERA_FOCUS_RESET. The sound
                // plays only when focus succeeded and sound is not turned off. Nothing happens
                // once the page is closed.
                case MSG_CAMERA_FOCUS_FINISH:
                {
                    if(isPageClose == false)
                    {
                        if(mFocusFrames != null)
                        {
                            mFocusFrames[0].setImageResource(R.drawable.camera_layout_tips_frame_focus_finish);
                        }
                        mPageHandler.sendEmptyMessageDelayed(MSG_CAMERA_FOCUS_RESET, 300);

                        boolean success = (Boolean)msg.obj;

                        if(!CameraConfig.ConfigMap.NoSound.getBoolean() && success)
                        {mCameraSound.play(0, 12);}
                    }
                    break;
                }
                // Hides both frames and puts the start image back, so the next tap begins from the
                // un-focused look.
                case MSG_CAMERA_FOCUS_RESET:
                {
                    if(mFocusFrames != null)
                    {
                        mFocusFrames[0].setVisibility(View.GONE);
                        mFocusFrames[1].setVisibility(View.GONE);

                        mFocusFrames[0].setImageResource(R.drawable.camera_layout_tips_frame_focus_start);
                    }
                    break;
                }
                case MSG_CAN_CLICK_BTN:
                {
                    mCameraLayout.setButtonClickable(isPatchMode ? false : true);
                    break;
                }
                // msg.obj is cleared before dispatch so the message does not keep the face list
                // alive. A null object, which onClickCameraSwitch sends, clears all faces. The
                // detect thread sends an ArrayList, which may be empty. Any other type also
                // clears.
                case MSG_REFRESH_FACE_DATA:
                {
                    Object obj = msg.obj;
                    msg.obj = null;
                    if(obj == null)
                    {
                        StickersManager.getInstance().setFacesData(null);
                    }
                    else if(obj instanceof PocoFace)
                    {
                        PocoFace pocoFace = (PocoFace) obj;
                        StickersManager.getInstance().setFaceData(pocoFace);
                    }
                    else if(obj instanceof ArrayList)
                    {
                        ArrayList<PocoFace> facesList = (ArrayList<PocoFace>)obj;
                        StickersManager.getInstance().setFacesData(facesList);
                    }
                    else
                    {
                        StickersManager.getInstance().setFacesData(null);
                    }
                    break;
                }
                //定时器
                case MSG_TIMER_COUNT_DOWN:
                {
                    // Each message shows the current count and schedules the next one 1 s later.
                    // The shutter fires when the count reaches 0. Example: timer mode 3 shows 3,
                    // 2, 1 and shoots on the fourth message, about 3 s after the press. A count of
                    // 0 at the start (patch mode or timer off) shoots at once.
                    if(mTimerCounts == 0)
                    {
                        mTimerCounts = 0;
                        if(mTimerWidget != null)
                        {
                            mTimerWidget.setText("");
                            mTimerWidget.setVisibility(View.GONE);
                        }
                        isNeedFaceDetect = false;
                        if(mCamera != null) {mCamera.takeOnePicture();}
                    }
                    else
                    {
                        if(mTimerWidget != null && mCurrentTimerMode > 0)
                        {
                            mTimerWidget.setText("" + mTimerCounts);
                            if(mTimerWidget.getVisibility() != View.VISIBLE)
                            {mTimerWidget.setVisibility(View.VISIBLE);}
                        }
                        // Sounds play only for timer modes above 1. Mode 3 plays ids 1, 2, 3 at
                        // counts 3, 2, 1. Mode 2 starts at count 2 and plays 1 then 2. After each
                        // sound, currentId and playing are reset so the face-guide checks are not
                        // blocked by the countdown beeps.
                        if(mCurrentTimerMode > 1 && !CameraConfig.ConfigMap.NoSound.getBoolean())
                        {
                            if(mCameraSound != null)
                            {
                                if(mTimerCounts == 3)
                                {mCameraSound.play(1, 11);mCameraSound.currentId = -1;mCameraSound.playing = false;}
                                else if(mTimerCounts == 2)
                                {mCameraSound.play(mCurrentTimerMode > 2 ? 2 : 1, 11);mCameraSound.currentId = -1;mCameraSound.playing = false;}
                                else if(mTimerCounts == 1)
                                {mCameraSound.play(mCurrentTimerMode > 2 ? 3 : 2, 11);mCameraSound.currentId = -1;mCameraSound.playing = false;}
                            }
                        }
                        mTimerCounts--;
                        mPageHandler.sendEmptyMessageDelayed(MSG_TIMER_COUNT_DOWN, 1000);
                    }
                    break;
                }
                // Sent by stopTakePicture. It hides the countdown, re-enables buttons outside
                // patch mode, clears doTakePicture so the next shutter press starts a fresh
                // countdown, and stops any sound.
                case MSG_CANCEL_TAKE_PICTURE:
                {
                    if(mTimerWidget != null)
                    {
                        mTimerWidget.setText("");
                        mTimerWidget.setVisibility(View.GONE);
                    }
                    mCameraLayout.setButtonClickable(isPatchMode ? false : true);
                    doTakePicture = false;
                    if(mCameraSound != null) {mCameraSound.stop();}
                    break;
                }
                case MSG_SET_EMPTY_MASK:
                {
                    if(mEmptyMask != null)
                    {
                        mEmptyMask.setVisibility(View.GONE);
                    }
                    break;
                }
                // The face guide is created lazily here on the handler thread, filling the preview
                // container. faceDetectFrame only requests it, because preview frames arrive off
                // this thread.
                case MSG_ADD_FACE_GUICE: {
                    if (mFaceGuide == null) {
                        mFaceGuide = new FaceRectView(mContext);
                        FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        mSurfaceView.addView(mFaceGuide, fParams);
                    }
                    break;
                }
                // Carries the cropped patch-mode JPEG from onPictureTaken. It is decoded and shown
                // in the type-2 patch dialog. A null array gives a null bitmap. Nothing happens
                // once the page is closed or outside patch mode.
                case MSG_SAVE_PIC_END:
                {
                    if(isPageClose == false && isPatchMode)
                    {
                        byte[] data = (byte[])msg.obj;
                        Bitmap bitmap = null;
                        if(data != null)
                        {
                            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        }

                        showPatchDialog(2, bitmap);
                    }
                    break;
                }
            }
        }
    }
    private PageHandler mPageHandler;

    /* **************************************************
     * 拍照完成后图片是否矫正用到的变量
     **************************************************/
    private float currentRatio = 1.3333334f;
    /**
     * The preview is the screen width wide and 4:3 tall. Example: a 1080 px screen gives 1080 ×
     * 1440. openCameraById and onUiInitFinish also use these values with width and height swapped.
     */
    private int previewWidth = ShareData.getScreenW();
    private int previewHeight = (int)(currentRatio * ShareData.getScreenW());
    private int mTimerCounts = 0;

    /* **************************************************
     * 预览时人脸检测用到的变量
     **************************************************/
    //自己做的人脸特征点识别
    private volatile byte[] previewDatas;
    private int oriWidth;//图片的宽
    private int oriHeight;//图片的高
    private int vWidth;//view的宽
    private int vHeight;//view的高
    private int mDegree;//图片的角度
    private int mRotateDegree;
    private volatile boolean exitDetect;
    private volatile Thread detectThread;
    private int mDetectType;
    private boolean pauseFaceDetect;
    private PocoTracker mPocoTracker;
    private PocoFace mPocoFace;
    private boolean isDestroy;//PocoTracker 是否已经被销毁,开启线程后和绘制人脸之前有个间隔,所以这里做一次判断

    /* **************************************************
     * 拍照用到的变量
     **************************************************/
    private int picturePatchDegree = 90;
    private int mColorFilterId;

    /**
     * Working copies edited by the patch dialogs. savePatchConfig writes them into the per-camera
     * config.
     */
    private int tempPreviewDegree = 0;
    private int tempPictureDegree = 0;
    /**
     * Set only when SetData receives patchCamera 0 or 1. After the first camera's calibration ends
     * with dialog type 3, it is cleared and the other camera is calibrated next.
     */
    private boolean patchOtherCamera;

    private int[] mCameraViewSize;

    /**
     * Cover image from the first recorded frame, scaled down to the video size if larger. It is
     * passed as "bmp" when a recording finishes with a file.
     */
    private Bitmap mVideoBG;

    private TextView mActionTips;


    /**
     * Both config flags are overwritten from SettingInfoMgr whenever they differ, so the settings
     * store wins over CameraConfig. The last sticker id comes from the "sticker_config" prefs.
     * When none is saved, start mode 1 is chosen, which initCameraId turns into camera 1 in ZiPai
     * mode. Views are built here, but the camera opens later in SetData.
     */
    public CameraPageV2(Context context, BaseSite site)
    {
        super(context, site);
        mContext = context;
        mPageSite = (CameraPageSite1)site;
        mPageHandler = new PageHandler();

        CameraConfig.getInstance().initAll(mContext);
        if(CameraConfig.ConfigMap.ActualBeauty.getBoolean() != SettingInfoMgr.GetSettingInfo(getContext()).GetActualBeautyState())
        {
            CameraConfig.saveConfig(CameraConfig.ConfigMap.ActualBeauty, SettingInfoMgr.GetSettingInfo(getContext()).GetActualBeautyState());
        }
        if(CameraConfig.ConfigMap.NoSound.getBoolean() != SettingInfoMgr.GetSettingInfo(getContext()).GetCameraSoundState())
            CameraConfig.saveConfig(CameraConfig.ConfigMap.NoSound, SettingInfoMgr.GetSettingInfo(getContext()).GetCameraSoundState());
        SharedPreferences preferences = getContext().getSharedPreferences("sticker_config", Context.MODE_PRIVATE);
        mStickerId = preferences.getInt("sticker_id", -1);

        if(mStickerId == -1)
        {
            mStartMode = 1;
        }

        initView();
        StatService.onPageStart(getContext(), "CameraPageV2");

    }

    private TextView mEmptyMask;

    /**
     * Caches the layout's child controls and registers this page as the control listener on the
     * layout and all three control bars. onClose removes the listener from the three bars.
     */
    private void initView()
    {
        mCameraLayout = new CameraLayout2(mContext);
        mCameraLayout.addPreviewRatioSwitchBtn(this);
        addView(mCameraLayout);
        mSurfaceView = mCameraLayout.mCameraPreview;
        mPopFrameView = mCameraLayout.mContentView2;
        mCameraTopControl = mCameraLayout.mCameraTopControl;
        mCameraBottomControl = mCameraLayout.mCameraBottomControl;
        mCameraColorSelector = mCameraLayout.mCameraColorSelector;
        mCameraLayout.setCameraControlListener(this);
        mCameraTopControl.setCameraControlListener(this);
        mCameraBottomControl.setCameraControlListener(this);
        mCameraColorSelector.setCameraControlListener(this);
    }

    private CameraLayout2 mCameraLayout;

    private FrameLayout mSurfaceView;//预览图层父容器

    private FrameLayout mPopFrameView;
    private CameraTopControl mCameraTopControl;
    private CameraBottomControl mCameraBottomControl;
    private CameraColorSelector mCameraColorSelector;

    /**
     * The order matters. The camera type must be decided before addCameraViewByType builds the
     * view, initCameraId runs before a patch request overrides the camera id, and
     * initAllWidgetState reads the camera that openCameraById just opened. The GL type needs
     * device support, SDK 14 or later and a non-x86 CPU. A caller's request for GL is downgraded
     * to normal when these fail, but a caller may always force normal.
     */
    @Override
    public void SetData(HashMap<String, Object> params)
    {
        boolean support = UnSupportDeviceInfo.getInstance().isSupport();
        int sdk = android.os.Build.VERSION.SDK_INT;
        boolean s = support && sdk >= 14 && !android.os.Build.CPU_ABI.equals("x86");

        mCameraType = s?1:0;

        int patchCamera = -1;
        if(params != null)
        {
            if(params.containsKey("cameraType")) {
                mCameraType = (int)params.get("cameraType");
                if(mCameraType == TYPE_OPEN_GL && s == false) {mCameraType = TYPE_NORMAL;}
            }
            if(params.containsKey("startMode")) { mStartMode = (int)params.get("startMode"); }
            if(params.containsKey("openedFromPage")) { mOpenedFromPage = (int)params.get("openedFromPage"); }
            if(params.containsKey("patchCamera")) { patchCamera = (int)params.get("patchCamera"); }
            if(params.containsKey("hidePhotoPickerBtn")) { mHidePhotoPickerBtn = (boolean)params.get("hidePhotoPickerBtn"); }
            if (params.containsKey("isBusiness")) isBusiness = (boolean) params.get("isBusiness");
            if (params.containsKey("activeId")) mActiveId = (int) params.get("activeId");
        }

        if(mPageSite != null && mPageSite.m_myParams != null)
        {
            if(mPageSite.m_myParams.containsKey("isPageBack")) {isPageBack = (boolean)mPageSite.m_myParams.get("isPageBack");}
            if(mPageSite.m_myParams.containsKey("lastPageId")) {mLastPageId = (int)mPageSite.m_myParams.get("lastPageId");}
        }

        //根据打开相机类型的不同，创建对应的相机view
        addCameraViewByType();

        initCameraId();

        initViewStateByParams();

        // Any patchCamera value other than 0 or 1 leaves patch mode off. With 0 or 1 the page
        // opens that camera and starts the calibration dialogs at once.
        if(patchCamera == 0 || patchCamera == 1)
        {
            isPatchMode = true;
            patchOtherCamera = true;
            mCurrentCameraId = patchCamera;
        }

        openCameraById();

        initAllWidgetState();

        onUiInitFinish();

        if(isPatchMode)
        {
            mCameraLayout.setButtonClickable(false);
            onClickCameraPatch();
        }
    }

    /**
     * The first back press closes any open popup. Only when none was open does it clear the bottom
     * tips and hand the back action to the site.
     */
    @Override
    public void onBack()
    {
        if(mCameraLayout.closePopView() == false)
        {//如果没弹窗则退出页面
            if(mCameraBottomControl != null)
            {
                mCameraBottomControl.addMoreStickerTip(false);
                mCameraBottomControl.addOperateTip(false);
            }
            if(mPageSite != null)
            {
                mPageSite.onBack();
            }
        }
    }

    /**
     * The record manager is destroyed but kept. onResume calls prepareRecord, which prepares it
     * again.
     */
    @Override
    public void onPause()
    {
        if (mRecordManager != null) {
            mRecordManager.destroy();
        }
        if(mCameraView != null)
        {
            mCameraView.onPause();
        }
        recycleResource();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Clears the record state so the shutter and record keys work again. The filter id and the
     * sticker view are reapplied 300 ms later on the handler, after the camera view has resumed. A
     * new recording session is then prepared.
     */
    @Override
    public void onResume()
    {
        mRecordState = 0;
        if(mCameraView != null)
        {
            mCameraView.onResume();
            if(mPageHandler != null)
            {
                mPageHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mCameraView.setFilterId(mColorFilterId);
                    }
                }, 300);
            }
        }

        if (mPageHandler != null) {
            mPageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mStickerSelectedView != null) {
                        mStickerSelectedView.onResume();
                    }
                }
            }, 300);
        }

        resumeResource();
        prepareRecord(0);
    }

    /**
     * Full teardown. The record manager loses its handler and listener before being destroyed and
     * dropped. isPageBack is written into the site params so a reopened page keeps its stickers
     * and last camera. Listeners are removed from the controls so late callbacks do not reach a
     * closed page.
     */
    @Override
    public void onClose()
    {
        mCameraLayout.closePopView();
        if (mRecordManager != null) {
            mRecordManager.setMessageHandler(null);
            mRecordManager.setOnRecordListener(null);
            mRecordManager.destroy();
            mRecordManager = null;
        }
        if(mPageSite != null && mPageSite.m_myParams != null) {mPageSite.m_myParams.put("isPageBack", true);}
        isPageClose = true;
        if(mCameraView != null)
        {
            mCameraView.onPause();
        }
        recycleResource();
        if (mStickerSelectedView != null) {
            mStickerSelectedView.setmOnShowLimitResViewListener(null);
            mStickerSelectedView.setCameraControlListener(null);
        }
        mCameraTopControl.setCameraControlListener(null);
        mCameraBottomControl.setCameraControlListener(null);
        mCameraColorSelector.setCameraControlListener(null);
        StatService.onPageEnd(getContext(), "CameraPageV2");
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onPageResult(int siteID, HashMap<String, Object> params)
    {
        // siteID 6 re-enables buttons, reapplies flash and resumes face detection. siteID 14
        // reruns onResume and refreshes the credit display.
        super.onPageResult(siteID, params);

        // 照片处理
        if(siteID == 6)
        {
            mCameraLayout.setButtonClickable(true);
            mCamera.setFlashMode(CameraConfig.FlashMode.getMode(mCurrentFlashMode));
            pauseFaceDetect = false;
        }
        else if (siteID == 14){
            onResume();
            if (mCameraLayout != null) {
                mCameraLayout.updateCredit();
            }
        }
    }

    /**
     * Mirror of recycleResource. It resets the detect thread fields so the next preview frame in
     * sticker mode can start a new tracker thread. It reattaches callbacks, restores max
     * brightness, the wake lock, sounds and muting, and restores touch and button state according
     * to patch mode.
     */
    public void resumeResource()
    {
        exitDetect = false;
        detectThread = null;
        if(mBrightnessUtils != null) {mBrightnessUtils.setBrightnessToMax();}
        keepScreenWakeUp(true);
        if(mCamera != null)
        {
            mCamera.setFlashMode(CameraConfig.FlashMode.getMode(mCurrentFlashMode));
            mCamera.setCameraAllCallback(this);
        }
        initCameraSound();
        CameraAudioUtils.setAudioMuted(mContext, CameraConfig.ConfigMap.NoSound.getBoolean());
        if(!isPatchMode){setPreviewTouchListener(true);}
        if(mCameraLayout != null){mCameraLayout.setButtonClickable(isPatchMode? false : true);}
        isDestroy = false;
    }

    /**
     * Stops any countdown, lets the screen sleep, turns off flash, detaches camera callbacks,
     * releases sounds and unmutes. It then removes pending messages and saves all config plus the
     * sticker id.
     */
    public void recycleResource()
    {
        stopTakePicture();
        keepScreenWakeUp(false);
        if(mCamera != null)
        {
            mCamera.setFlashMode(CameraConfig.FlashMode.Off.getMode());
            mCamera.setCameraAllCallback(null);
        }
        if(mCameraSound != null) {mCameraSound.release();}
        CameraAudioUtils.setAudioMuted(mContext, false);

        removeAllMsg();

        CameraConfig.saveAllConfig();
        SharedPreferences preferences = getContext().getSharedPreferences("sticker_config", Context.MODE_PRIVATE);
        preferences.edit().putInt("sticker_id", mStickerId).apply();
        setPreviewTouchListener(false);
        if(mCameraPopSettingMenu != null)
        {
            mCameraPopSettingMenu.dismiss();
            mCameraPopSettingMenu = null;
        }
        if(mFaceGuide != null)
        {
            mFaceGuide.clearAll();
            mFaceGuide.release();
        }
        // Setting exitDetect and notifying under the thread's own monitor wakes a waiting tracker
        // thread. It sees the flag, leaves its loop and destroys the tracker on its own thread.
        // The reference is dropped so resume can start a new thread.
        exitDetect = true;
        if (detectThread != null) {
            synchronized (detectThread) {
                detectThread.notify();
            }
            detectThread = null;
        }
        previewDatas = null;
        mPocoFace = null;
        isDestroy = true;
    }
    /**
     * Time of the first key-down in a press, 0 when no press is active. Holding a volume or camera
     * key for 200 ms or more starts video recording on the repeated key-down events. Release calls
     * onClickShutter, which stops a recording or takes a photo.
     */
    private long mKeyDownTime;
    @Override
    public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_UNKNOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_CAMERA: {
                // Example: a quick tap sets the time, never reaches 200 ms, and the key-up takes a
                // photo. A hold passes 200 ms on a repeat event and calls onClickRecordVideo,
                // which acts only from idle. The key-up then calls onClickShutter, which stops the
                // recording because the state is 5.
                if (mKeyDownTime == 0) {
                    mKeyDownTime = System.currentTimeMillis();
                }
                if (System.currentTimeMillis() - mKeyDownTime >= 200) {
                    if (mCameraLayout.isButtonClickable()) {
                        onClickRecordVideo();
                    }
                }
                break;
            }

            case KeyEvent.KEYCODE_FOCUS: {
                break;
            }

            // 168 and 169 are the values of KeyEvent.KEYCODE_ZOOM_IN and KEYCODE_ZOOM_OUT, mapped
            // to one zoom step in or out.
            case 168: {
                mCamera.setCameraZoomInOrOut(1);
                break;
            }
            case 169: {
                mCamera.setCameraZoomInOrOut(-1);
                break;
            }
            default:
                result = super.onActivityKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_UNKNOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_CAMERA: {
                // Only a key-up that follows a tracked key-down triggers the shutter. The press
                // time is reset so the next press starts fresh.
                if (mKeyDownTime != 0) {
                    if (mCameraLayout.isButtonClickable()) {
                        onClickShutter();
                    }
                    mKeyDownTime = 0;
                }
                break;
            }
            case KeyEvent.KEYCODE_FOCUS: {
                break;
            }
            default:
                result = super.onActivityKeyUp(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
    {
        // -1 is Activity.RESULT_OK. Whatever the result, face detection stays paused afterwards,
        // and false is returned.
        if(-1 == resultCode)
        {
            if(requestCode == 0 || 1 == requestCode)
            {
                if(data != null)
                {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        bundle.getStringArray("images");
                    }
                }

            }
        }
        pauseFaceDetect = true;
        return false;
    }

    /**
     * 　根据打开页面 配置UI和操作
     */
    private void initViewStateByParams()
    {
        if(mOpenedFromPage == 2)
        {
            mCameraLayout.setPreviewRatioSwitchBtnVisible(false);
            mCameraBottomControl.setOpenPhotoBtnVisible(false);
        }
        else if (mOpenedFromPage == 3)
        {
            mCameraLayout.setActiveId(mActiveId);
            mCameraLayout.setLightAppType(mOpenedFromPage, isBusiness);
            mCameraLayout.addVideoProgressBar();

            mCameraTopControl.setLightAppType(mOpenedFromPage);
            mCameraTopControl.setCameraPatchBtnVisible(View.GONE);

            mCameraBottomControl.setActiveId(mActiveId);
            mCameraBottomControl.setLightAppType(mOpenedFromPage);
            mCameraBottomControl.setPageCloseBtnListener(null);

            mCameraLayout.setPreviewRatioSwitchBtnVisible(false);

            mStickerSelectedView = mCameraLayout.mStickerSelectedView;
            if (mStickerSelectedView != null) {
                mStickerSelectedView.setmOnShowLimitResViewListener(new MyStickerSelectedViewLimitResViewListener());
            }

            if (mActiveId == 0) {
                initMyRecord();
            }
        }
        else if (mOpenedFromPage == 0) {
            mHidePhotoPickerBtn = false;
            mCameraBottomControl.setActiveId(mActiveId);
            mCameraBottomControl.setLightAppType(mOpenedFromPage);
        }

        if(mHidePhotoPickerBtn){mCameraBottomControl.setOpenPhotoBtnVisible(false);}
    }

    /**
     * Warns with a toast when audio recording is unavailable but still records without sound.
     * Listener callbacks may arrive off the GL thread, so each one queues its renderer change onto
     * the GL thread with queueEvent. A null GL view or renderer skips the change.
     */
    private void initMyRecord() {
        if (mRecordManager == null) {
            mRecordManager = new RecordManager(getContext());
        }
        boolean audioEnable = mRecordManager.isRecordVoiceEnable();
        if (!audioEnable) {
            Toast.makeText(mContext, "请检查录音权限是否开启", Toast.LENGTH_SHORT).show();
        }
        mRecordManager.initDefaultPath();
        mRecordManager.setMessageHandler(mPageHandler);
        mRecordManager.setAudioRecordEnable(audioEnable);
        mRecordManager.setOnRecordListener(new OnRecordListener() {
            @Override
            public void onPrepare(final MediaMuxerWrapper mediaMuxerWrapper) {
                if (mCameraGLSurfaceView != null) {
                    mCameraGLSurfaceView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            if (mCameraRecordRenderer != null) {
                                mCameraRecordRenderer.setMediaMuxerWrapper(mediaMuxerWrapper);
                                mCameraRecordRenderer.setRecordState(0);
                                mCameraRecordRenderer.setRecordState(1);
                            }
                        }
                    });
                }
            }

            @Override
            public void onStart(final MediaMuxerWrapper mediaMuxerWrapper) {
                if (mCameraGLSurfaceView != null) {
                    mCameraGLSurfaceView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            if (mCameraRecordRenderer != null) {
                                mCameraRecordRenderer.setDrawEndingEnable(false);
                                mCameraRecordRenderer.setRecordState(3);
                            }
                        }
                    });
                }
            }

            @Override
            public void onResume() {
                if (mCameraGLSurfaceView != null) {
                    mCameraGLSurfaceView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            if (mCameraRecordRenderer != null) {
                                mCameraRecordRenderer.setRecordState(4);
                            }
                        }
                    });
                }
            }
            @Override
            public void onProgressChange(float progress) {
                if (mCameraLayout != null) {
                    mCameraLayout.setVideoProgress((int) progress);
                }
            }

            @Override
            public void onPause() {
                if (mCameraGLSurfaceView != null) {
                    mCameraGLSurfaceView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            if (mCameraRecordRenderer != null) {
                                mCameraRecordRenderer.setRecordState(6);
                            }
                        }
                    });
                }
            }

            // A valid stop with no file path asks the renderer to draw its ending (state 7). A
            // valid stop with a path opens the video preview with the cover, size, photo filter id
            // and sticker id. An invalid stop resets the progress bar and prepares again after 100
            // ms. In every case the page's record state returns to idle.
            @Override
            public void onStop(final boolean isValid, long duration, final String filePath) {
                mRecordState = 0;
                if (isValid) {
                    if (filePath == null) {
                        if (mCameraGLSurfaceView != null) {
                            mCameraGLSurfaceView.queueEvent(new Runnable() {
                                @Override
                                public void run() {
                                    if (mCameraRecordRenderer != null) {
                                        mCameraRecordRenderer.setDrawEndingEnable(true);
                                        mCameraRecordRenderer.setRecordState(7);
                                    }
                                }
                            });
                        }
                    } else {
                        if (mPageSite != null) {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("type", 1);
                            params.put("bmp", mVideoBG);
                            params.put("mp4_path", filePath);
                            params.put("width", videoWidth);
                            params.put("height", videoHeight);
                            params.put("color_filter_id", getFilterId());
                            params.put("res_id", mStickerId);
                            mPageSite.openVideoPreviewPage(params);
                        }
                    }
                } else {
                    if (mCameraLayout != null) {
                        mCameraLayout.setVideoProgress(0);
                    }
                    prepareRecord(100);
                }
            }
        });
        prepareRecord(0);
    }

    /**
     * Runs on the handler after the given delay. Exceptions from prepare are printed and
     * swallowed, so a failed prepare only shows in the log and the manager stays unprepared.
     */
    private void prepareRecord(int delay) {
        mPageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRecordManager != null) {
                    try {
                        mRecordManager.prepare();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, delay);
    }

    /**
     * 　相机初始化（默认类型，模式）
     */
    private void initCameraId()
    {
        int lastCameraId = CameraConfig.ConfigMap.LastCameraId.getInt();
        mCameraMode = CameraConfig.ConfigMap.CameraMode.getInt();
        mCurrentCameraId = lastCameraId;

        if(mStartMode != -1)
        {
            if(mStartMode == 0)
            {
                mCurrentCameraId = mStartMode;
                mCameraMode = CameraConfig.CameraMode.Mode_Normal.getValue();
            }
            else
            {
                mCurrentCameraId = mStartMode;
                mCameraMode = CameraConfig.CameraMode.Mode_ZiPai.getValue();
            }
            CameraConfig.saveConfig(CameraConfig.ConfigMap.CameraMode, mCameraMode);
        }
        if(this.isPageBack)
        {
            if(lastCameraId == 0 && CameraConfig.ConfigMap.FaceGuideTakePicture.getBoolean())
            {mCameraMode = CameraConfig.CameraMode.Mode_ZiPai.getValue();}
            mCurrentCameraId = lastCameraId;
        }

    }

    private ICameraView mCameraView;
    private CameraGLSurfaceView mCameraGLSurfaceView;
    private CameraRecordRenderer mCameraRecordRenderer;
    private StickerSelectedView mStickerSelectedView;

    /**
     * 　相机View初始化（分类型）
     */
    private void addCameraViewByType()
    {
        if(mCameraType == TYPE_NORMAL)
        {
            mCameraView = new CameraView(mContext);
        }
        else if(mCameraType == TYPE_OPEN_GL)
        {
            mCameraLayout.setCameraColorSelectorVisible(View.VISIBLE);
            mCameraGLSurfaceView = new CameraGLSurfaceView(mContext);
            mCameraView = mCameraGLSurfaceView;
            mCameraRecordRenderer = mCameraGLSurfaceView.getRenderer();
            mCameraGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (mCameraRecordRenderer != null) {
                        mCameraRecordRenderer.setOnCaptureFrameListener(CameraPageV2.this);
                    }
                }
            });
        }
        mSurfaceView.addView((View) mCameraView);
    }

    /**
     * 　预览区触摸：左右滑动切换滤镜，点击对焦或拍照
     */
    private void setPreviewTouchListener(boolean flag)
    {
        if(mSurfaceView != null)
        {
            mSurfaceView.setOnTouchListener(null);
            if(flag)
            {
                mSurfaceView.setOnTouchListener(new View.OnTouchListener()
                {
                    boolean changeFilterColor;
                    float touch_old_x = 0;
                    int lastId = 0;

                    @Override
                    public boolean onTouch(View v, MotionEvent event)
                    {
                        // Per-gesture fields of the listener: touch_old_x holds the X at
                        // ACTION_DOWN and lastId the selector's filter at that moment. Both are
                        // compared at ACTION_UP.
                        if(mOpenedFromPage == 3) {hideStickerSelect();}
                        changeFilterColor = false;
                        boolean openBeauty = mCameraType == TYPE_OPEN_GL;
                        boolean move = false;

                        if(event.getAction() == MotionEvent.ACTION_DOWN)
                        {
                            touch_old_x = event.getRawX();
                            if(openBeauty && mCameraColorSelector != null)
                            {
                                lastId = mCameraColorSelector.getCurrentColorId();
                                mCameraColorSelector.setChangeSelector(true);
                                showColorSelector();
                            }
                        }
                        if(openBeauty && mCameraColorSelector != null)
                        {
                            move = mCameraColorSelector.setScrollEvent(event);
                        }
                        if(openBeauty && mCameraColorSelector != null && event.getAction() == MotionEvent.ACTION_MOVE)
                        {
                            mCameraColorSelector.setChangeSelector(true);
                            showColorSelector();
                        }
                        if(event.getAction() == MotionEvent.ACTION_UP)
                        {
                            // A horizontal swipe changes the filter only in GL mode, because dx is
                            // forced to 0 otherwise. The threshold is 30 units in 720p scale.
                            float dx = touch_old_x - event.getRawX();
                            if(openBeauty)
                            {
                                mCameraColorSelector.setChangeSelector(false);
                                hideColorSelector();
                                if(move)
                                {
                                    changeFilterColor = true;
                                    mColorFilterId = mCameraColorSelector.getCurrentColorId();
                                }
                            }
                            else
                            {
                                dx = 0;
                            }

                            if(Math.abs(dx) >= ShareData.getRealPixel_720P(30))
                            {
                                // When the selector did not scroll on its own and the filter is
                                // unchanged since the finger went down, the swipe steps one
                                // filter. A finger moving right (dx < 0) goes back one, and moving
                                // left goes forward one. checkColorFilterId then resets an
                                // out-of-range index to 0.
                                if(lastId == mCameraColorSelector.getCurrentColorId() && !move)
                                {
                                    if(dx < 0)
                                    {
                                        mColorFilterId--;
                                        mCameraColorSelector.move_one(-1);
                                    }
                                    else if(dx > 0)
                                    {
                                        mColorFilterId++;
                                        mCameraColorSelector.move_one(1);
                                    }
                                }
                                checkColorFilterId();
                                mCameraView.setFilterId(mColorFilterId);
                                CameraConfig.saveConfig(CameraConfig.ConfigMap.CameraFilterId, mColorFilterId);
                                changeFilterColor = true;
                            }
                            else
                            {
                                // A short tap with touch capture on takes a photo, except on page
                                // 3. Otherwise it focuses: showFocusFrame places the frames and
                                // returns the focus and metering areas in slots 1 and 2. Slot 0
                                // then decides whether the frames stay visible or the metering
                                // area is applied a second time.
                                if(touchCapture && mOpenedFromPage != 3)
                                {
                                    if(mFocusFrames != null)
                                    {
                                        mFocusFrames[0].setVisibility(View.GONE);
                                        mFocusFrames[1].setVisibility(View.GONE);
                                    }
                                    onClickShutter();
                                    return true;
                                }
                                String[] area = CameraAudioUtils.showFocusFrame(event, mFocusFrames, mFocusSizes, isFront, mCamera.isMeteringSupported());
                                mCamera.setFocusAndMeteringArea(area[1], area[2]);
                                if(mFocusFrames != null && mOpenedFromPage != 3)
                                {
                                    if(!isFront)
                                    {
                                        mFocusFrames[0].setVisibility(View.VISIBLE);
                                        mFocusFrames[1].setVisibility(View.VISIBLE);
                                    }
                                    else
                                    {
                                        mFocusFrames[0].setVisibility(View.GONE);
                                        mFocusFrames[1].setVisibility(View.GONE);
                                    }
                                }
                                if(area[0].indexOf("yes") != -1)
                                {
                                    if(!isFront && mFocusFrames != null)
                                    {
                                        mFocusFrames[0].setVisibility(View.VISIBLE);
                                        mFocusFrames[1].setVisibility(View.VISIBLE);
                                    }
                                }
                                else if(area[0].indexOf("Light") != -1)
                                {
                                    mCamera.setFocusAndMeteringArea(area[1], area[2]);
                                }
                            }
                        }
                        //多指操作时隐藏对焦框
                        if(mCamera.canTakePicture() && mFocusFrames != null && event.getPointerCount() > 1)
                        {
                            mFocusFrames[0].setVisibility(View.GONE);
                            mFocusFrames[1].setVisibility(View.GONE);
                        }
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Runs after every camera open and switch. The id is read back from the camera, because it can
     * differ from the one requested, and saved as LastCameraId. Flash is hidden only for the front
     * camera on page 0. The patch button shows on pages 0 and 3 for the first three openings
     * unless patch was already used. Example: counters 0, 1, 2 show it, and 3 stops it.
     */
    private void initAllWidgetState()
    {
        mCamera = mCameraView.getCamera();

        mCurrentCameraId = mCamera.getCurrentCameraId();
        CameraConfig.saveConfig(CameraConfig.ConfigMap.LastCameraId, mCurrentCameraId);
        int preDegree = getPreviewPatchDegree();
        mCamera.setPreviewOrientation(preDegree);

        isFront = mCamera.isFront();

        mCurrentFlashMode = CameraConfig.ConfigMap.FlashMode.getInt();
        mCamera.setFlashMode(CameraConfig.FlashMode.getMode(mCurrentFlashMode));
        mCameraTopControl.setDefaultFlashMode(mCurrentFlashMode);

        mCameraTopControl.setCameraFlashBtnVisible(mOpenedFromPage == 0 && isFront ? View.GONE : View.VISIBLE);
        mCameraTopControl.setCameraSwitchBtnVisible(mCamera.getNumberOfCameras());
        mCameraTopControl.setCameraBackBtnVisible(mOpenedFromPage == 3 ? View.VISIBLE : View.GONE);
        int showCameraPatchBtnTimes = CameraConfig.ConfigMap.ShowCameraPatchBtn.getInt();
        if((mOpenedFromPage == 0 || mOpenedFromPage == 3) && showCameraPatchBtnTimes < 3)
        {
            if(CameraConfig.ConfigMap.UsePatchBtn.getBoolean() == false) {mCameraTopControl.setCameraPatchBtnVisible(View.VISIBLE);}

            CameraConfig.saveConfig(CameraConfig.ConfigMap.ShowCameraPatchBtn, ++ showCameraPatchBtnTimes);
        }

        touchCapture = CameraConfig.ConfigMap.TouchCapture.getBoolean();
        if(!isPatchMode) {setPreviewTouchListener(true);}

        mCamera.setSilenceOnTaken(CameraConfig.ConfigMap.NoSound.getBoolean());
        mCurrentTimerMode = CameraConfig.ConfigMap.TimerMode.getInt();
        mCameraView.setPatchMode(isPatchMode);
        mCameraView.setPreviewDegree(preDegree);
        mColorFilterId = CameraConfig.ConfigMap.CameraFilterId.getInt();
        checkColorFilterId();
        mCameraView.setBeautyEnable(CameraConfig.ConfigMap.ActualBeauty.getBoolean());
        mCameraView.setFilterEnable(true);
        mCameraView.setFilterId(mColorFilterId);
        mCameraColorSelector.initColorFilter(mColorFilterId);
        mCameraColorSelector.setChangeSelector(false);
        hideColorSelector();
        if(mBrightnessUtils == null) {mBrightnessUtils = BrightnessUtils.getInstance(mContext);}
        if(mBrightnessUtils != null) {mBrightnessUtils.setBrightnessToMax();}
        keepScreenWakeUp(true);
        initCameraSound();
    }

    /**
     * 　打开相机
     */
    private void openCameraById()
    {
        mCamera = mCameraView.getCamera();

        if(mOpenedFromPage == 0) {mCamera.setPreviewSize(previewWidth, previewHeight);}
        else if(mOpenedFromPage == 3) {mCamera.setPreviewSize(videoWidth, videoHeight, 0);}

        mCamera.setPictureSize(previewHeight, previewWidth);

        mCamera.setCameraAllCallback(this);

        mCamera.openCamera(mCurrentCameraId);
    }

    /**
     * Sizes the preview area, adds the mask view, and applies the current aspect ratio to the
     * mask. It then builds the focus frames and sets the face-detection flag from the camera mode.
     */
    private void onUiInitFinish()
    {
        Log.i(TAG, "---onUiInitFinish---");
        if(mCameraLayout != null)
        {
            mCameraViewSize = mCameraLayout.adjustPreviewSize(previewHeight, previewWidth);
            mCameraLayout.addMastView();
            mCameraLayout.setPreviewMaskRatio(currentRatio);
            initFocusFrame();
            isNeedFaceDetection();
        }
    }
    /**
     * Frames are built only when camera parameters are available. Otherwise mFocusFrames stays
     * null, and every frame step elsewhere is skipped by its null check. Image sizes are read with
     * a bounds-only decode, so no pixels are loaded.
     */
    private void initFocusFrame()
    {
        //相机参数
        if(mCamera != null && mCamera.getCameraParameters() != null)
        {
            mFocusFrames = new ImageView[2];
            mFocusFrames[0] = new ImageView(getContext());
            mFocusFrames[1] = new ImageView(getContext());
            mFocusFrames[0].setImageResource(R.drawable.camera_layout_tips_frame_focus_start);
            mFocusFrames[1].setImageResource(R.drawable.camera_layout_tips_photometry_yellow);

            //界面尺寸
            mFocusSizes = new int[8];
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(this.getResources(), R.drawable.camera_layout_tips_frame_focus_start, options);
            mFocusSizes[0] = options.outWidth / 2;
            mFocusSizes[1] = options.outHeight / 2;

            BitmapFactory.decodeResource(this.getResources(), R.drawable.camera_layout_tips_photometry_yellow, options);
            mFocusSizes[2] = options.outWidth / 2;
            mFocusSizes[3] = options.outHeight / 2;

            mFocusFrames[0].setVisibility(View.GONE);
            mFocusFrames[1].setVisibility(View.GONE);

            // Preview height in screen pixels, the screen width scaled by the preview's aspect.
            // Example: a 1080 px screen and a 1280×960 preview give 1080 / 960 × 1280 = 1440.
            // Without a preview size, 4:3 is assumed.
            Camera.Size previewSize = mCamera.getCameraParameters().getPreviewSize();
            if(previewSize != null)
            {mFocusSizes[4] = (int)((float)ShareData.getScreenW() / previewSize.height * previewSize.width);}
            else
            {mFocusSizes[4] = (int)(ShareData.getScreenW() * 4f / 3f);}

            mFocusSizes[5] = ShareData.getScreenW();

            RelativeLayout focusPoint = new RelativeLayout(this.getContext());
            focusPoint.addView(mFocusFrames[0]);
            focusPoint.addView(mFocusFrames[1]);

            mSurfaceView.addView(focusPoint);
            RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margins centre each image on the screen centre. Example: a 1080×1920 screen and
            // a focus image with half-size 100×100 give margins 440 and 860.
            rParams.setMargins((int)(0.5f * ShareData.getScreenW()) - mFocusSizes[0] , (int)(0.5f * ShareData.getScreenH()) - mFocusSizes[1], 0, 0);
            mFocusFrames[0].setLayoutParams(rParams);

            RelativeLayout.LayoutParams rParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rParams1.setMargins((int)(0.5f * ShareData.getScreenW()) - mFocusSizes[2] , (int)(0.5f * ShareData.getScreenH()) - mFocusSizes[3], 0, 0);
            mFocusFrames[1].setLayoutParams(rParams1);
        }

        if(mOpenedFromPage == 3) {
            if (mStickerSelectedView != null) {
                // A fresh open clears the sticker manager, while a return keeps it. A saved
                // sticker id above 0 is reselected, otherwise the manager's current sticker.
                if (!isPageBack) {
                    StickersManager.getInstance().clearAll();
                }
                mCameraLayout.setStickerId(mStickerId > 0 ? mStickerId : StickersManager.getInstance().getStickerId());
            }
        }
        // A solid cover over the preview that onPreviewFrame hides after two frames, and that a
        // camera switch shows again.
        if (mEmptyMask == null) {
            mEmptyMask = new TextView(mContext);
            mEmptyMask.setBackgroundColor(0xFFF2F1ED);
            mSurfaceView.addView(mEmptyMask);
        }

        // The tip is shown once per fresh open with a nonzero active id. It is centred
        // horizontally, placed vertically mid-way in a 4:3 area as wide as the screen, and hidden
        // after 3 s.
        if (!isPageBack && mOpenedFromPage == 3 && mActiveId != 0 && mActionTips == null) {
            mActionTips = new TextView(getContext());
            mActionTips.setText("侧脸试试");
            mActionTips.setTextColor(Color.WHITE);
            mActionTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            mActionTips.setGravity(Gravity.CENTER);
            mActionTips.setShadowLayer(5, 0, 0, 0x4b000000);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ShareData.getRealPixel_720P(100));
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.topMargin = (int)((ShareData.getScreenW() * 4f/3f-ShareData.getRealPixel_720P(100))/2f);
            mCameraLayout.addView(mActionTips, params);
            mPageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mActionTips.setVisibility(View.GONE);
                }
            }, 3000);
        }
    }

    /**
     * Face detection runs in ZiPai mode only. The preview-success message and the settings popup's
     * dismissal both call this method.
     */
    public void isNeedFaceDetection()
    {
        isNeedFaceDetect = mCameraMode == CameraConfig.CameraMode.Mode_ZiPai.getValue();
    }

    private CameraPopSetting mCameraPopSetting;
    private PopupWindow mCameraPopSettingMenu;
    /**
     * Each quick setting updates the live state and persists it to CameraConfig. The voice tip
     * writes two keys and starts the voice-guide flow. The beauty switch also updates
     * SettingInfoMgr so the constructor's sync keeps both stores equal.
     */
    private CameraPopSetting.OnQuickSettingClickListener mOnQuickSettingListener = new CameraPopSetting.OnQuickSettingClickListener()
    {
        @Override
        public void onQuickSettingCaptureTimer(int captureMode)
        {
            CameraConfig.saveConfig(CameraConfig.ConfigMap.TimerMode, captureMode);
            mCurrentTimerMode = captureMode;
        }

        @Override
        public void onQuickSettingTouchCaptureMode(boolean openTouchCapture)
        {
            mCameraPopSetting.setTouchCaptureState(openTouchCapture);
            touchCapture = openTouchCapture;
            CameraConfig.saveConfig(CameraConfig.ConfigMap.TouchCapture, openTouchCapture);
        }

        @Override
        public void onQuickSettingVoiceTip(boolean openVoiceTip)
        {
            mCameraPopSetting.setVoiceTipState(openVoiceTip);
            CameraConfig.saveConfig(CameraConfig.ConfigMap.FaceGuideTakePicture, openVoiceTip);
            CameraConfig.saveConfig(CameraConfig.ConfigMap.VoiceGuide, openVoiceTip?1:0);
            showOpenSoundTip(openVoiceTip,true);
        }

        @Override
        public void onQuickSettingBeauty(boolean openBeauty)
        {
            mCameraPopSetting.setBeautyState(openBeauty);
            mCameraView.setBeautyEnable(openBeauty);
            CameraConfig.saveConfig(CameraConfig.ConfigMap.ActualBeauty, openBeauty);
            SettingInfoMgr.GetSettingInfo(getContext()).SetActualBeautyState(openBeauty);
            mCameraLayout.setCameraColorSelectorVisible(openBeauty ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onQuickSettingTailorMade()
        {
            // The pop-up makes no tailor-made button for this page, which has no tailor-made camera.
        }

        @Override
        public void onQuickSettingMore()
        {
            mCameraPopSettingMenu.dismiss();
        }
    };

    @Override
    public void onScreenOrientationChanged(int orientation, int pictureDegree, float fromDegree, float toDegree)
    {
        // The picture degree is stored for later captures and face-guide rotation. The layout
        // rotates its controls to the target degree.
        picturePatchDegree = pictureDegree;
        if(mCameraLayout != null) {mCameraLayout.setRotate((int)toDegree);}
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera)
    {
        // The result is posted as a boxed Boolean so the focus-finish handling runs on the handler
        // thread.
        Message.obtain(mPageHandler, MSG_CAMERA_FOCUS_FINISH, success).sendToTarget();
    }

    @Override
    public void onError(int error, Camera camera)
    {
        // The error code is sent in both arg1 and arg2. The handler checks arg1.
        if(mPageHandler != null) { mPageHandler.obtainMessage(MSG_CAMERA_USING_ERROR, error, error).sendToTarget(); }
    }

    @Override
    public void onPictureTaken(byte[] previewData, Camera camera)
    {
        // The shutter is re-enabled and doTakePicture cleared as soon as data arrives, so a new
        // capture can start while this one is handed on.
        mCameraLayout.setButtonClickable(isPatchMode ? false : true);
        doTakePicture = false;
        byte[] data = previewData;
        int degree = getPictureDegree();

        // On devices whose model string contains "kftt", the JPEG is first mirrored horizontally.
        if(getMachineMode().indexOf("kftt") != -1)
        {
            data = kfttFixJpgOrientation(data);
        }

        if(CameraConfig.ConfigMap.DebugMode.getBoolean() && mCamera != null)
        {
            String size = mCamera.getCameraParameters().getPreviewSize().width + " X " + mCamera.getCameraParameters().getPreviewSize().height;
            Toast.makeText(mContext, "预览大小：" + size, Toast.LENGTH_LONG).show();
        }

        // Patch mode produces a JPEG of at most about 1024 px on its longer side for the
        // calibration dialog. Otherwise a non-4:3 ratio is re-encoded through CameraAudioUtils,
        // the data is wrapped with its degree and front flag, and the result goes to the site.
        if(isPatchMode)
        {
            byte[] pic = rotateAndCropPicture(data, isFront, degree, currentRatio, 0, 1024);
            mPageHandler.obtainMessage(MSG_SAVE_PIC_END, pic).sendToTarget();

        }
        else
        {
            if(currentRatio != CameraConfig.PreviewRatio.Ratio_4_3.getRatio())
            {data = CameraAudioUtils.encodeTransformedJpg(data, false, 0, currentRatio, 0, CameraConfig.ConfigMap.PhotoSize.getInt(), 100);}

            final ImageFile2 imgFile = new ImageFile2();
            try
            {
                imgFile.SetData(mContext, data, degree, isFront ? 1 : 0, -1);
            }
            catch(Exception e) {e.printStackTrace();}
            final float ratio = currentRatio;
            mPageHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // The ratio selects the layout mode: 1:1 gives 7, 4:3 gives 4, 16:9 gives 5,
                    // and anything else stays 4. Posting with no delay runs the hand-off after the
                    // current callback returns.
                    int layout_mode = 4;
                    if(ratio == CameraConfig.PreviewRatio.Ratio_1_1.getRatio()) {layout_mode = 7;}
                    else if(ratio == CameraConfig.PreviewRatio.Ratio_4_3.getRatio()) {layout_mode = 4;}
                    else if(ratio == CameraConfig.PreviewRatio.Ratio_16_9.getRatio()) {layout_mode = 5;}


                    //返回美化指定的数据格式
                    if(mPageSite != null)
                    {
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("color_filter_id", getFilterId());
                        params.put("img_file", imgFile);
                        params.put("camera_mode", mCameraMode);
                        params.put("layout_mode", layout_mode);

                        mPageSite.onTakePicture(params);
                    }
                }
            }, 0);
        }
    }


    private int videoWidth = 480;
    private int videoHeight = 640;
    /**
     * Runs only for type 1, which faceDetectFrame sets for page 3. The view size arguments are
     * stored swapped into vWidth and vHeight and sent as arg1 and arg2 with the face list. The
     * tracker is created lazily. One "detectFace" thread waits on its own Thread object as a
     * monitor, and each new frame notifies it.
     */
    private void doDetectFace(byte[] previewData, int previewSizeWidth, int previewSizeHeight, int viewWidth, int viewHeight, int degree, int rotateDegree) {
        previewDatas = previewData;
        oriWidth = previewSizeWidth;
        oriHeight = previewSizeHeight;
        vWidth = viewHeight;
        vHeight = viewWidth;
        mDegree = degree;
        mRotateDegree = rotateDegree;
        if (mDetectType == 1) {
            if (mPocoTracker == null) {
                mPocoTracker = new PocoTracker(getContext(), 640);
            }
            if (previewDatas != null && detectThread != null) {
                synchronized (detectThread) {
                    detectThread.notify();
                }
            }
            if (detectThread == null) {
                detectThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (!exitDetect) {
                            if(mPocoTracker != null){
                                if (previewDatas == null) {
                                    Thread self = detectThread;
                                    if (self != null) {
                                        synchronized (self) {
                                            try {
                                                // The condition is checked again inside the monitor
                                                // so a frame or exit signal that arrived before wait
                                                // is not missed.
                                                if (!exitDetect && previewDatas == null) {
                                                    self.wait();
                                                }
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                } else {
                                    // Each tracked frame is posted as a list, which is empty when
                                    // no face is found, so stale faces get cleared. Setting
                                    // previewDatas to null makes the loop wait for the next frame.
                                    System.gc();
                                    PocoFace[] pocoFaces = mPocoTracker.track(previewDatas, oriWidth, oriHeight, mDegree, isFront, 1);
                                    previewDatas = null;
                                    ArrayList<PocoFace> mFacesList = new ArrayList<>();

                                    if (pocoFaces != null && pocoFaces.length > 0) {
                                        mFacesList.addAll(Arrays.asList(pocoFaces));
                                    }
                                    if(mPageHandler != null) {
                                        mPageHandler.obtainMessage(MSG_REFRESH_FACE_DATA, vWidth, vHeight, mFacesList).sendToTarget();
                                    }
                                }
                            }

                        }
                        // The tracker is destroyed on the worker thread that used it, after the
                        // exit flag ends the loop.
                        if(exitDetect) {
                            previewDatas = null;
                            if (mPocoTracker != null) {
                                mPocoTracker.destroyTracker();
                                mPocoTracker = null;
                            }
                        }
                    }
                }, "detectFace");
                detectThread.start();
            }
        }
    }
    /**
     * result holds 4 floats per face. Slots 0 and 2 are scaled by the height argument, slots 1 and
     * 3 by the width argument, and the four values become left, top, right and bottom. Example:
     * 0.2, 0.3, 0.6, 0.7 with width 1440 and height 1080 give (216, 432, 648, 1008). Only rects
     * with positive right and bottom are kept. The array has result.length/4 slots, trailing slots
     * stay null, and null is returned when no face qualifies.
     */
    private Rect[] toRealFacesData(int faceNum, float[] result, int oriWidth, int oriHeight, int width, int height, int rotation, boolean isFront)
    {
        Rect[] rects = null;
        Rect rect;
        if(result != null)
        {
            float widthRatio = height;
            float heightRatio = width;
            int tempL, tempT, tempWidth, tempHeight;

            int c = 0;
            for (int i = 0; i < faceNum; i++)
            {
                tempL = (int)(result[i*4]*widthRatio);
                tempT = (int)(result[i*4+1]*heightRatio);
                tempWidth = (int)(result[i*4+2]*widthRatio);
                tempHeight = (int)(result[i*4+3]*heightRatio);
                rect = new Rect(tempL,tempT,tempWidth,tempHeight);
                if (rect.right > 0 && rect.bottom > 0) {
                    if (rects == null) {
                        rects = new Rect[result.length>>2];
                    }
                    rects[c++] = rect;
                }
            }
        }

        return rects;
    }
    /**
     * Ignored while a capture is already running. Otherwise it counts the auto shot, plays the
     * confirmation sound with a 10 s sound period, and fires the shutter 3200 ms later.
     */
    private void takePictureAfterFaceDetectSuccess()
    {
        if(!doTakePicture)
        {
            //拍照_语音引导_自动拍
            TongJi2.AddCountByRes(getContext(), R.integer.拍照_语音导航_自动拍);
            mCameraSound.timerPeriod = 1000 * 10;
            mCameraSound.play(0, 1);

            mPageHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    mCamera.takeOnePicture();
                }
            }, 800 * 4);
        }
    }
    /**
     * Front cameras mirror the degree, then subtract the patch. Back cameras add it. Examples:
     * front at 90 with no patch gives 270, and with patch 90 gives 180. Back at 90 with patch 90
     * gives 180.
     */
    private int getPictureDegree()
    {
        int degree = picturePatchDegree;
        int patchDegree = getPicturePatchDegree();

        if(isFront)
        {
            degree = (360 - degree) % 360;
            if(patchDegree != 0) {degree = (degree - patchDegree + 360) % 360;}
        }
        else
        {
            if(patchDegree != 0) {degree = (degree + patchDegree) % 360;}
        }

        return degree;
    }
    /**
     * Per-camera picture rotation fix for ids 0 and 1. Any other id gets 0.
     */
    public int getPicturePatchDegree()
    {
        return mCurrentCameraId == 0 ? CameraConfig.ConfigMap.PicturePatch_0.getInt() : (mCurrentCameraId == 1 ? CameraConfig.ConfigMap.PicturePatch_1.getInt() : 0);
    }
    /**
     * On first use, if both the default and saved preview patch for the camera are 0, the patch is
     * set to 90 and marked fixed, so this one-time fix never runs again. Ids other than 0 and 1
     * get 90.
     */
    public int getPreviewPatchDegree()
    {
        int patchDegree = 90;
        if(mCurrentCameraId == 0)
        {
            if(!CameraConfig.ConfigMap.FixPreviewPatch_0.getBoolean())
            {
                int defaultDegree = CameraConfig.ConfigMap.PreviewPatch_0.getInt(true);
                int degree = CameraConfig.ConfigMap.PreviewPatch_0.getInt();
                if(defaultDegree == 0 && degree == 0)
                {
                    CameraConfig.saveConfig(CameraConfig.ConfigMap.PreviewPatch_0, 90);
                    CameraConfig.saveConfig(CameraConfig.ConfigMap.FixPreviewPatch_0, true);
                }
            }
            patchDegree = CameraConfig.ConfigMap.PreviewPatch_0.getInt();
        }
        else if(mCurrentCameraId == 1)
        {
            if(!CameraConfig.ConfigMap.FixPreviewPatch_1.getBoolean())
            {
                int defaultDegree = CameraConfig.ConfigMap.PreviewPatch_1.getInt(true);
                int degree = CameraConfig.ConfigMap.PreviewPatch_1.getInt();
                if(defaultDegree == 0 && degree == 0)
                {
                    CameraConfig.saveConfig(CameraConfig.ConfigMap.PreviewPatch_1, 90);
                    CameraConfig.saveConfig(CameraConfig.ConfigMap.FixPreviewPatch_1, true);
                }
            }
            patchDegree = CameraConfig.ConfigMap.PreviewPatch_1.getInt();
        }

        return patchDegree;
    }
    /**
     * Model with spaces and hyphens removed, build id, release and SDK, joined by commas and
     * lower-cased. onPictureTaken matches substrings of this string.
     */
    public String getMachineMode()
    {
        String res = Build.MODEL.replace(" ", "").replace("-", "") + ",";
        res += Build.ID + ",";
        res += Build.VERSION.RELEASE + ",";
        res += Build.VERSION.SDK;
        return res.toLowerCase();
    }
    /**
     * Mirrors the decoded picture horizontally one pixel at a time into a new bitmap, then
     * re-encodes it as a quality-100 JPEG.
     */
    public byte[] kfttFixJpgOrientation(byte[] data)
    {
        Bitmap b1 = BitmapFactory.decodeByteArray(data, 0, data.length);
        Bitmap b2 = Bitmap.createBitmap(b1.getWidth(), b1.getHeight(), Bitmap.Config.ARGB_8888);
        int yy, xx, color;
        for(yy = 0; yy < b1.getHeight(); yy++)
        {
            for(xx = 0; xx < b1.getWidth(); xx++)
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

    /**
     * Reads the bounds first, then decodes with a sample size equal to the longer side divided by
     * maxSize. Example: a 4000×3000 JPEG with maxSize 1024 gives sample size 3 for
     * ImageUtils.DecodeJpg. The image is rotated, mirrored after rotation when hMirror is set,
     * then cropped to ratio along its long side.
     */
    private byte[] rotateAndCropPicture(byte[] data, boolean hMirror, int degree, float ratio, int top, int maxSize)
    {
        float maxMem = 1 / 4f;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeByteArray(data, 0, data.length, opt);
        opt.inJustDecodeBounds = false;

        int bigOne = opt.outWidth > opt.outHeight ? opt.outWidth : opt.outHeight;
        float srcRatio = opt.outHeight * 1f / opt.outWidth; if(srcRatio < 1){srcRatio = 1 / srcRatio;}
        if(ratio > srcRatio)
        {
            bigOne = opt.outWidth > opt.outHeight ? opt.outWidth : opt.outHeight;
            int sampleSize = bigOne / maxSize;
            if(sampleSize <= 0)
            {
                sampleSize = 1;
            }
            int cw = opt.outWidth / sampleSize;
            int ch = opt.outHeight / sampleSize;
            int memUse = cw * ch * 4;
            if(memUse > Runtime.getRuntime().maxMemory() * maxMem)
            {
                bigOne = (opt.outWidth > opt.outHeight ? opt.outWidth : opt.outHeight);
            }
        }
        if(bigOne > maxSize)
        {
            opt.inSampleSize = bigOne / maxSize;
        }

        if(opt.inSampleSize < 1){opt.inSampleSize = 1;}

        Bitmap bitmap = ImageUtils.DecodeJpg(data, opt.inSampleSize);

        //图片旋转
        if(bitmap == null || bitmap.isRecycled()) {return null;}
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        if(hMirror){matrix.postScale(-1, 1);}
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if(bitmap == null || bitmap.isRecycled()) {return null;}
        srcRatio = 1f;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // top is a pixel offset in the preview, turned into a fraction of previewHeight.
        // onPictureTaken passes 0, so the crop starts at the edge.
        float topScale = top * 1f / previewHeight;
        int x = 0, y = 0;

        // Portrait keeps the full width and cuts the height to width × ratio. Landscape does the
        // reverse. A square image keeps srcRatio 1 and its full size. Example: a 1000×1500 result
        // with ratio 1.3333334 crops to 1000×1333 from the top.
        if(h > w)
        {
            srcRatio = h * 1f / w;
            x = 0;
            y = (int)(h * topScale);
            h = (int)(w * ratio);
        }
        else if(h < w)
        {
            srcRatio = w * 1f / h;
            x = (int)(w * topScale);
            y = 0;
            w = (int)(h * ratio);
        }

        if(srcRatio == ratio)
        {
            data = ImageUtils.JpgEncode(bitmap, 100);
        }
        else
        {
            // The crop is clamped so it never leaves the bitmap. The source is recycled after
            // cropping, and a null crop makes the method return null.
            if(x > bitmap.getWidth()) {x = 0;}
            if(y > bitmap.getHeight()) {y = 0;}
            if(x + w > bitmap.getWidth()) {w = bitmap.getWidth() - x;}
            if(y + h > bitmap.getHeight()) {h = bitmap.getHeight() - y;}

            Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, w, h);

            if(bitmap != null && !bitmap.isRecycled())
            {bitmap.recycle();}
            if(cropped == null || cropped.isRecycled())
            {return null;}
            data = ImageUtils.JpgEncode(cropped, 100);
        }

        return data;


    }
    /**
     * Any previous menu is dismissed first. The four values are passed in the order
     * setAllButtonState expects: timer, touch capture, voice tip, beauty. Face detection pauses
     * while the menu is open. On dismiss, detection is restored from the camera mode and the
     * buttons that onClickSetting disabled are re-enabled. Camera id 1 is passed as the front
     * flag.
     */
    private void openSettingDialog()
    {
        if(mCameraPopSettingMenu != null)
        {
            mCameraPopSettingMenu.dismiss();
            mCameraPopSettingMenu = null;
        }
        int timerMode = CameraConfig.ConfigMap.TimerMode.getInt();
        boolean touchCapture = CameraConfig.ConfigMap.TouchCapture.getBoolean();
        boolean voiceTip = CameraConfig.ConfigMap.FaceGuideTakePicture.getBoolean();
        boolean openBeauty = CameraConfig.ConfigMap.ActualBeauty.getBoolean();
        Object[] btnState = new Object[]{timerMode, touchCapture, voiceTip, openBeauty};

        isNeedFaceDetect = false;

        mCameraPopSetting = new CameraPopSetting(getContext(), mCurrentCameraId == 1, false, mOpenedFromPage);
        mCameraPopSetting.setAllButtonState(btnState);
        mCameraPopSetting.setOnQuickSettingClickListener(mOnQuickSettingListener);
        mCameraPopSettingMenu = new PopupWindow(mCameraPopSetting, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCameraPopSettingMenu.setBackgroundDrawable(new BitmapDrawable());
        mCameraPopSettingMenu.showAtLocation(mCameraBottomControl, Gravity.TOP, 0, 0);

        mCameraPopSettingMenu.setFocusable(true);
        mCameraPopSettingMenu.setTouchable(true);
        mCameraPopSettingMenu.setOutsideTouchable(true);
        mCameraPopSettingMenu.update();
        mCameraPopSettingMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isNeedFaceDetection();
                mCameraLayout.setButtonClickable(isPatchMode ? false : true);
            }
        });
    }

    /**
     * Calibration steps. Type 0 is the intro, and its button 1 opens type 1. Type 1 snapshots the
     * current degrees and applies the preview degree. Its button 0 rotates the preview, and button
     * 1 saves and shoots. The shot returns through MSG_SAVE_PIC_END as type 2, whose button 1
     * saves the picture rotation and opens type 3.
     */
    private void showPatchDialog(final int type, Bitmap pic)
    {
        final PatchDialog mDialog = new PatchDialog(getContext(), type);

        if(type == 0)
        {
            WindowManager.LayoutParams layoutParams= mDialog.getWindow().getAttributes();
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            layoutParams.x = 0;
            layoutParams.y = ShareData.getRealPixel_720P(200);
            mDialog.getWindow().setAttributes(layoutParams);
        }
        else if(type == 1)
        {
            WindowManager.LayoutParams layoutParams= mDialog.getWindow().getAttributes();
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.x = 0;
            layoutParams.y = ShareData.getRealPixel_720P(46);
            mDialog.getWindow().setAttributes(layoutParams);

            tempPreviewDegree = getPreviewPatchDegree();
            tempPictureDegree = getPicturePatchDegree();
            if(mCameraView != null) {mCameraView.setPreviewDegree(tempPreviewDegree);}
        }
        else if(type == 2)
        {
            WindowManager.LayoutParams layoutParams= mDialog.getWindow().getAttributes();
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            layoutParams.x = 0;
            layoutParams.y = ShareData.getRealPixel_720P(190);
            mDialog.getWindow().setAttributes(layoutParams);
            mDialog.setPicture(pic);
        }

        mDialog.setOnClickListener(new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if(type == 0)
                {
                    if(which == 1)
                    {
                        showPatchDialog(1, null);
                    }
                }
                else if(type == 1)
                {
                    if(which == 0)
                    {
                        if(mCameraView != null) {tempPreviewDegree = mCameraView.patchPreviewDegree();}

                        mDialog.setCanQuitPatch(true);
                    }
                    else if(which == 1)
                    {
                        savePatchConfig();
                        Toast.makeText(mContext, "开始拍照", Toast.LENGTH_SHORT).show();
                        onClickShutter();
                    }
                }
                else if(type == 2)
                {
                    if(which == 1)
                    {
                        // The dialog's rotation is added to the stored picture patch. Example: 270
                        // + 180 = 450, which becomes 90 after mod 360.
                        int rotate = mDialog.getRotate();
                        rotate = (getPicturePatchDegree() + rotate) % 360;
                        tempPictureDegree = rotate;
                        savePatchConfig();
                        showPatchDialog(3, null);
                    }
                }
            }
        });

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                // Acts only once the dialog allows quitting. After type 3, when a second camera is
                // pending and differs from the current one, the page switches camera and restarts
                // at type 0. Any other allowed dismissal closes the page.
                if(mDialog.canQuitPatch())
                {
                    if(patchOtherCamera && type == 3)
                    {
                        patchOtherCamera = false;
                        if(mCurrentCameraId != mCamera.getNextCameraId())
                        {
                            onClickCameraSwitch();
                            showPatchDialog(0, null);
                        }
                    }
                    else
                    {
                        onClickPageClose();
                    }
                }
            }
        });
        mDialog.show();
    }
    /**
     * Writes the working degrees straight into the current camera's config values, then saves
     * everything. For ids other than 0 and 1, only the save runs.
     */
    private void savePatchConfig()
    {
        if(mCurrentCameraId == 0)
        {
            CameraConfig.ConfigMap.PreviewPatch_0.value = tempPreviewDegree;
            CameraConfig.ConfigMap.PicturePatch_0.value = tempPictureDegree;
        }
        else if(mCurrentCameraId == 1)
        {
            CameraConfig.ConfigMap.PreviewPatch_1.value = tempPreviewDegree;
            CameraConfig.ConfigMap.PicturePatch_1.value = tempPictureDegree;
        }

        CameraConfig.saveAllConfig();
    }

    /**
     * Forces face detection on. Turning the tip on unmutes audio. It warns when audio had been
     * muted and the saved volume is 0, otherwise it confirms when flag is set. The usage counter
     * is bumped, and the guide sound (id 6, 5.5 s period) plays only the first time. Turning it
     * off stops sounds and restores muting from the NoSound setting.
     */
    private void showOpenSoundTip(boolean isOn, boolean flag)
    {
        isNeedFaceDetect = true;
        TongJi2.AddCountByRes(getContext(), R.integer.拍照_语音导航);
        if(isOn)
        {
            boolean show = false;
            if(CameraAudioUtils.muted) {show = true;}
            CameraAudioUtils.setAudioMuted(mContext, false);
            if(CameraAudioUtils.savedVolume == 0 && show)
            {
                Toast.makeText(getContext(), "您的手机处于静音状态，请调大音量", Toast.LENGTH_SHORT).show();
            }
            else if(flag)
            {
                Toast.makeText(getContext(), "自拍语音模式开启", Toast.LENGTH_SHORT).show();
            }
            int times = CameraConfig.ConfigMap.UseVoiceGuideTimes.getInt();
            CameraConfig.saveConfig(CameraConfig.ConfigMap.UseVoiceGuideTimes, times + 1);
            //第一次使用时播放引导语音
            if(times == 0)
            {
                mCameraSound.timerPeriod = 5500;
                mCameraSound.play(0, 6);
            }
        }
        else
        {
            mCameraSound.stop();
            CameraAudioUtils.setAudioMuted(mContext, CameraConfig.ConfigMap.NoSound.getBoolean());
            Toast.makeText(getContext(), "自拍语音模式关闭", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPreviewFrame(final byte[] previewData, Camera camera)
    {
        if(isFirstInit == false)
        {
            isFirstInit = true;
            mPageHandler.sendEmptyMessage(MSG_PREVIEW_SUCCESS);
        }

        // After a camera switch, the first new frame restarts the mask frame count and re-enables
        // the buttons that onClickCameraSwitch disabled.
        if(isSwitchCamera)
        {
            frameCount = 0;
            mCameraLayout.setButtonClickable(isPatchMode ? false : true);
            isSwitchCamera = false;
        }

        mCameraView.onPreviewSuccess();
        int previewSizeWidth, previewSizeHeight;
        // Preview frames in Android's default NV21 format take width × height × 1.5 bytes, so
        // dividing by 1.5 gives the pixel count used as the lookup key. Example: 1280×720 gives
        // 1,382,400 bytes and key 921,600. Without a match, the current parameters are used. The
        // longer side is then treated as the width.
        int key = (int)(previewData.length / 1.5f);
        Camera.Size previewSize = mCamera.getPreviewDataLenghts().get(key);
        if(previewSize == null) {previewSize = mCamera.getCameraParameters().getPreviewSize();}

        previewSizeWidth = previewSize.width > previewSize.height ? previewSize.width : previewSize.height;
        previewSizeHeight = previewSize.width > previewSize.height ? previewSize.height : previewSize.width;
        if(mCameraGLSurfaceView != null)
        {
            final int width = previewSizeWidth;
            final int height = previewSizeHeight;
            // The frame array is handed to the renderer on the GL thread without copying.
            mCameraGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    mCameraGLSurfaceView.getRenderer().updatePreviewFrame(previewData, width, height);
                }
            });
        }
        // Frames are counted while the mask is visible, and from the third frame (count 2) a hide
        // is requested. Messages keep going until the handler actually hides the mask. Face
        // detection starts only once the mask is gone and patch mode is off.
        if (mEmptyMask != null && mEmptyMask.getVisibility() != View.GONE) {
            if (frameCount >= 2) {
                if (mPageHandler != null) {
                    mPageHandler.sendEmptyMessage(MSG_SET_EMPTY_MASK);
                }
            }
            frameCount++;
        } else {
            if (!isPatchMode) {
                faceDetectFrame(previewData, previewSizeWidth, previewSizeHeight);
            }
        }
    }
    /**
     * Runs on the preview-callback thread. The face guide is requested here but created on the
     * handler, so it may not exist for the first frames. Detection is skipped while sound id 1 is
     * current.
     */
    private void faceDetectFrame(byte[] previewData, int previewSizeWidth, int previewSizeHeight) {
        if (isNeedFaceDetect && !pauseFaceDetect)
        {
            int scale = 1;
            if (mFaceGuide == null && mPageHandler != null) {
                mPageHandler.sendEmptyMessage(MSG_ADD_FACE_GUICE);
            }
            if (mFaceGuide != null && mCameraMode != CameraConfig.CameraMode.Mode_ZiPai.getValue()) {
                mFaceGuide.clearAll();
            } else if (mCameraSound.currentId != 1) {
                // The screen orientation becomes quarter turns for the detector. Example: a back
                // camera at picture degree 90 gives rotateDegree 0 and degree 1. A front camera at
                // 90 gives r = 270 and degree 3.
                final int rotateDegree = (picturePatchDegree - 90 + 360) % 360;
                int degree = 0;
                if(isFront)
                {
                    int r = (360 - ((rotateDegree + 90) % 360)) % 360;
                    degree = r / 90;
                }
                else
                {
                    degree = (90 - rotateDegree + 360) % 360 / 90;
                }


                // The view is treated as landscape: its height is the screen width, and its width
                // follows the preview aspect. Example: a 1080 px screen and a 1280×720 preview
                // give 1920.
                int cameraViewRealHeight = ShareData.getScreenW();
                int cameraViewRealWidth = (int) (((float) cameraViewRealHeight * previewSizeWidth / previewSizeHeight));
                // Page 3 uses the tracker thread, and isDestroy is set so the native detector
                // below is skipped.
                if(mOpenedFromPage == 3)
                {
                    mDetectType = 1;
                    doDetectFace(previewData, previewSizeWidth, previewSizeHeight, cameraViewRealWidth, cameraViewRealHeight, degree, rotateDegree);
                    isDestroy = true;
                }

                if(!isDestroy)
                {
                    // Asks the native detector for up to 5 faces in 20 floats. Exceptions are
                    // printed and ignored. The first face's right and bottom become the guide
                    // point. mFaceCount is the length of the returned array, zero only when no
                    // face passed the filter.
                    int nums = 5;
                    float[] result = new float[20];

                    int cpx = 0;
                    int cpy = 0;
                    try
                    {
                        filter.detectFace_camera2(mContext, previewData, previewSizeWidth, previewSizeHeight, isFront, degree, result, new int[]{nums});
                    }
                    catch(Exception e) {e.printStackTrace();}

                    final Rect[] rect = toRealFacesData(nums, result, previewSizeWidth, previewSizeHeight, cameraViewRealWidth, cameraViewRealHeight, rotateDegree, isFront);
                    if(rect != null)
                    {
                        if (rect.length > 0) {
                            if (rect[0] != null) {
                                cpx = rect[0].right;
                                cpy = rect[0].bottom;
                            }
                        }
                        mFaceCount = rect.length;
                    }
                    else
                    {
                        mFaceCount = 0;
                    }

                    mPageHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            mFaceGuide.setFaceDegree(rotateDegree);
                            if(mOpenedFromPage == 1)
                            {mFaceGuide.setFaceFocusType(1);}
                            else{mFaceGuide.setFaceFocusType(0);}
                            if (mFaceCount == 0) {
                                mFaceGuide.clearAll();
                            } else {
                                mFaceGuide.setFaceData(rect);
                            }
                        }
                    });
                    // Voice guidance runs only on camera 0 with the guide setting on and a face
                    // found. A guide point more than 200 px off the view height or width plays a
                    // direction sound. Otherwise, when no sound is playing, the automatic shot
                    // starts.
                    if(result[2] != 0  && result[3] != 0 && mCurrentCameraId == 0 && CameraConfig.ConfigMap.FaceGuideTakePicture.getBoolean())
                    {
                        if(Math.abs(cameraViewRealHeight / scale - cpx) > 200)//左右相反了
                        {
                            if(cameraViewRealHeight / scale - cpx < 0)
                            {mCameraSound.play(0, 2);}
                            else
                            {mCameraSound.play(0, 4);}
                        }
                        else if(Math.abs(cameraViewRealWidth / scale - cpy) > 200)//上下相反了
                        {
                            if(cameraViewRealWidth / scale - cpy < 0)
                            {mCameraSound.play(0, 5);}
                            else
                            {mCameraSound.play(0, 3);}
                        }
                        else if(!mCameraSound.playing)
                        {
                            takePictureAfterFaceDetectSuccess();
                        }
                    }
                }
            }
        } else {
            if (mFaceGuide != null) {
                mFaceGuide.clearAll();
            }
        }
    }
    @Override
    public void onShutter()
    {

    }

    /**
     * Frames seen while the empty mask is visible. It is reset on a camera switch.
     */
    private int frameCount;
    /**
     * The sticker position last chosen, set on the GL thread by onSelectSticker. It is saved to
     * the "sticker_config" prefs in recycleResource.
     */
    private int mStickerId = -1;

    /**
     * frameType 1 is a snapshot, and any other type is the first video frame. Empty or zero-sized
     * data is dropped. Conversion is posted to the handler, and the buffer is rewound first so all
     * pixels are copied from its start.
     */
    @Override
    public void onCaptureFrame(final int frameType, final IntBuffer data, final int width, final int height) {
        final boolean isVideoFrame = frameType != 1;
        if (data == null || width == 0 || height == 0) {
            return;
        }
        // 截取到当前帧
        mPageHandler.post(new Runnable() {
            @Override
            public void run() {
                System.gc();
                ((Buffer) data).rewind();
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(data);

                if (bitmap != null && !bitmap.isRecycled()) {
                    if (isVideoFrame) { //录制视频的第一帧
                        // The video cover is scaled to exactly the video size when either side is
                        // larger, and the full-size frame is recycled.
                        if (bitmap.getWidth() > videoWidth || bitmap.getHeight() > videoHeight) {
                            mVideoBG = Bitmap.createScaledBitmap(bitmap, videoWidth, videoHeight, true);
                            bitmap.recycle();
                            bitmap = null;
                            System.gc();
                        } else {
                            mVideoBG = bitmap;
                        }
                    } else { //截图
                        if (mActiveId == 0) {
                            // The watermark is scaled to 33% of the snapshot width and drawn at
                            // the left edge, with 75% of its scaled height above the bottom edge.
                            // Example: a 720 px frame and a 240 px mark give scale 0.99.
                            Bitmap brand = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.video_watermark);
                            if (brand != null && !brand.isRecycled()) {
                                float scale = bitmap.getWidth() * 1.0f * 0.33f / brand.getWidth();
                                float touchY = bitmap.getHeight() - brand.getHeight() * scale * 0.75f;
                                Matrix matrix = new Matrix();
                                matrix.postScale(scale, scale);
                                matrix.postTranslate(0, touchY);
                                Paint mBrandPaint = new Paint();
                                mBrandPaint.setAntiAlias(true);
                                mBrandPaint.setFilterBitmap(true);
                                Canvas canvas = new Canvas(bitmap);
                                canvas.drawBitmap(brand, matrix, mBrandPaint);
                                if (brand != null && !brand.isRecycled()) {
                                    brand.recycle();
                                    brand = null;
                                    System.gc();
                                }
                            }
                        } else { //二维码贴纸临时生成方案
                            // Measures the first two characters of the label and draws it red at
                            // 50 px, two label widths in from the right and one label height above
                            // the bottom.
                            Paint paint = new Paint();
                            paint.setAntiAlias(true);
                            paint.setFilterBitmap(true);
                            paint.setTextSize(50f);
                            paint.setColor(Color.RED);
                            Rect bound = new Rect();
                            paint.getTextBounds("二维码", 0, 2, bound);
                            float paintX = bitmap.getWidth() - bound.width() * 2f;
                            float paintY = bitmap.getHeight() - bound.height()*1f;
                            Canvas canvas = new Canvas(bitmap);
                            canvas.drawText("二维码", paintX, paintY, paint);
                        }

                        // lastPageId 32 is recorded in the site params before the snapshot preview
                        // opens with type 0.
                        if (mPageSite != null) {
                            if (mPageSite.m_myParams != null) mPageSite.m_myParams.put("lastPageId", 32);

                            HashMap<String, Object> params = new HashMap<>();
                            params.put("type", 0);
                            params.put("bmp", bitmap);
                            params.put("res_id", mStickerId);
                            params.put("activityId", mActiveId);

                            mPageSite.openVideoPreviewPage(params);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClickPageClose()
    {
        // Buttons are disabled first so no control fires during the close. The close then goes
        // through onBack, so an open popup is closed instead.
        mCameraLayout.setButtonClickable(false);
        onBack();
    }

    /**
     * Page-3 capture state: 0 is idle, 5 is recording, 10 is a snapshot in progress. It goes back
     * to 0 on resume and on record stop.
     */
    private int mRecordState;
    private long mLastShutterTime;
    private RecordManager mRecordManager;
    @Override
    public void onClickShutter()
    {
        // In page-3 video mode, presses within 500 ms of the last one are ignored. A press while
        // recording stops the recording. A press while idle starts a GL snapshot, which returns
        // through onCaptureFrame.
        if (!isPatchMode && mOpenedFromPage == 3) {
            boolean isOk = System.currentTimeMillis() - mLastShutterTime >= 500;
            if (isOk) {
                if (mRecordState == 5) {
                    mLastShutterTime = System.currentTimeMillis();
                    if (mRecordManager != null) {
                        mRecordManager.stopRecord();
                    }
                } else if (mRecordState == 0){
                    mLastShutterTime = System.currentTimeMillis();
                    mCameraLayout.setButtonClickable(false);
                    if (mRecordState != 10) {
                        mRecordState = 10;
                        if (mCameraGLSurfaceView != null) {
                            //拍照
                            TongJi2.AddCountByRes(getContext(), R.integer.拍照);
                            mCameraGLSurfaceView.queueEvent(new Runnable() {
                                @Override
                                public void run() {
                                    if (mCameraRecordRenderer != null) {
                                        mCameraRecordRenderer.setRecordState(10);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        } else {
            // For photos, the shutter toggles. A press during a countdown cancels it, and
            // otherwise a countdown starts from the timer mode. Patch mode starts at 0 and shoots
            // at once.
            if(doTakePicture) {stopTakePicture();}
            else
            {
                mCameraLayout.setButtonClickable(false);
                doTakePicture = true;
                mTimerCounts = (isPatchMode ? 0 : mCurrentTimerMode);
                if(mTimerCounts > 0) {initTimerWidget();}
                mPageHandler.sendEmptyMessage(MSG_TIMER_COUNT_DOWN);
            }
        }
    }

    @Override
    public void onClickOpenPhoto()
    {
        // Page 3 ignores this. Otherwise the page gives up flash, brightness and the wake lock,
        // cancels any countdown, pauses detection, and opens the picker with the current photo
        // filter id.
        if(mOpenedFromPage != 3) {
            mCameraLayout.setButtonClickable(false);
            if (mCamera != null) {
                mCamera.setFlashMode(CameraConfig.FlashMode.Off.getMode());
            }
            if (mBrightnessUtils != null) {
                mBrightnessUtils.resetToDefault();
            }
            keepScreenWakeUp(false);
            stopTakePicture();
            pauseFaceDetect = true;
            if (mPageSite != null) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("color_filter_id", getFilterId());
                mPageSite.openPhotoPicker(params);
            }
        }

    }

    @Override
    public void onClickCameraSwitch()
    {
        // The switch flag is set even when the tap is ignored. Outside patch mode the tap needs
        // clickable buttons. Buttons come back on the first frame from the new camera. Faces are
        // cleared with a null refresh message, and initAllWidgetState rereads the new camera.
        isSwitchCamera = true;
        if(isPatchMode || mCameraLayout.isButtonClickable())
        {
            mCameraLayout.setButtonClickable(false);
            if(mEmptyMask != null) {
                mEmptyMask.setVisibility(View.VISIBLE);
            }
            if(mFocusFrames != null && mOpenedFromPage != 3)
            {
                mFocusFrames[0].setVisibility(View.GONE);
                mFocusFrames[1].setVisibility(View.GONE);
            }
            mCameraView.switchCamera();
            if(mPageHandler != null) {
                mPageHandler.obtainMessage(MSG_REFRESH_FACE_DATA, vWidth, vHeight, null).sendToTarget();
            }
            initAllWidgetState();
            if(mFaceGuide != null) {mFaceGuide.clearAll();}
        }
    }


    /**
     * Only 1:1 and 4:3 are reachable here. The ratio drives the crop in onPictureTaken and the
     * layout mode sent to the site.
     */
    @Override
    public void onClickPreviewRatioSwitch(boolean isSameWidthHeight)
    {
        if(mCameraLayout != null)
        {
            mCameraLayout.adjustPreviewSize(isSameWidthHeight);

            if(isSameWidthHeight)
            {
                currentRatio = CameraConfig.PreviewRatio.Ratio_1_1.getRatio();
            }
            else
            {
                currentRatio = CameraConfig.PreviewRatio.Ratio_4_3.getRatio();
            }
            mCameraLayout.setPreviewMaskRatio(currentRatio);
        }
    }



    /**
     * Modes 0, 2 and 4 change the camera. Any other value is still stored and saved, but leaves
     * the flash as it was.
     */
    @Override
    public void onClickFlashSwitch(int flashMode, String flashModeStr)
    {
        mCurrentFlashMode = flashMode;
        if(flashMode == 0) {mCamera.setFlashMode(CameraConfig.FlashMode.Off.getMode());}
        else if(flashMode == 2){mCamera.setFlashMode(CameraConfig.FlashMode.Auto.getMode());}
        else if(flashMode == 4){mCamera.setFlashMode(CameraConfig.FlashMode.Torch.getMode());}
        CameraConfig.saveConfig(CameraConfig.ConfigMap.FlashMode, flashMode);
    }

    @Override
    public void onClickSetting()
    {
        // Buttons stay disabled until the settings popup is dismissed.
        if(mCameraLayout.isButtonClickable())
        {
            mCameraLayout.setButtonClickable(false);
            openSettingDialog();
        }
    }

    @Override
    public void onClickBeautySetting()
    {
        // The beauty's setting is in the settings pop-up (onQuickSettingBeauty).
        onClickSetting();
    }

    /**
     * A user-started patch records that the patch button was used, which stops initAllWidgetState
     * from showing it. A patch started by SetData does not record this.
     */
    @Override
    public void onClickCameraPatch() {
        if(!patchOtherCamera){CameraConfig.saveConfig(CameraConfig.ConfigMap.UsePatchBtn, true);}
        isPatchMode = true;
        mCameraView.setPatchMode(isPatchMode);
        showPatchDialog(0, null);
    }

    @Override
    public void onClickColorFilterSelector(int id) {
        // An out-of-range id becomes 0 before use and storage.
        mColorFilterId = id;
        checkColorFilterId();
        mCameraView.setFilterId(mColorFilterId);
        CameraConfig.saveConfig(CameraConfig.ConfigMap.CameraFilterId, mColorFilterId);
    }

    @Override
    public void onClickTouchOutsize() {
        hideStickerSelect();
    }

    @Override
    public void onClickVoiceGuide(int voiceMode) {
        // Mode 1 turns the spoken guide on, and any other value turns it off.
        CameraConfig.saveConfig(CameraConfig.ConfigMap.VoiceGuide, voiceMode);
        showOpenSoundTip(voiceMode == 1,true);
    }


    /**
     * Showing the sticker panel (show true) restores the shutter and close buttons, and the photo
     * button unless hidden. Hiding it hides all three.
     */
    @Override
    public void onClickSticker(boolean show) {
        mCameraBottomControl.showShutterBtn(show);
        mCameraBottomControl.showCloseBtn(show);
        mCameraBottomControl.showPhotoBtn(!mHidePhotoPickerBtn && show);
    }
    /**
     * The sticker change runs on the GL thread, so mStickerId is written there too. Filters are
     * reset when the manager reports a change. The shape filter comes from the sticker's shape
     * type, or 0 for no sticker.
     */
    @Override
    public void onSelectSticker(final int position, final VideoFaceRes stickerRes) {
        if (mCameraGLSurfaceView != null) {
            mCameraGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    mStickerId = position;
                    if (StickersManager.getInstance().setStickerRes(position, stickerRes)) {
                        mCameraGLSurfaceView.resetFilterData();
                    }
                    int shapeFilterId = 0;
                    if (stickerRes != null) {
                        shapeFilterId = FaceShapeType.getShapeIdByName(stickerRes.mShapeType);
                    }
                    mCameraGLSurfaceView.getRenderer().changeShapeFilter(shapeFilterId);
                }
            });
        }
       // Positions 710 to 713 each fire a fixed URL trigger through Utils.UrlTrigger when picked.
       if (position == 710) {
           Utils.UrlTrigger(getContext(), "http://tracker.example/cav/0001/?url=http://click.example/c/0001");
       } else if (position == 711) {
           Utils.UrlTrigger(getContext(), "http://tracker.example/cav/0002/?url=http://click.example/c/0002");
       } else if (position == 712) {
           Utils.UrlTrigger(getContext(), "http://tracker.example/cav/0003/?url=http://click.example/c/0003");
       } else if (position == 713) {
           Utils.UrlTrigger(getContext(), "http://tracker.example/cav/0004/?url=http://click.example/c/0004");
       }
    }

    @Override
    public void onClickRecordVideo() {
        // Starts only from idle with a manager. Exceptions are printed, and the state still
        // becomes 5, so the next shutter press calls stopRecord.
        if (mRecordState == 0 && mRecordManager != null) {

            try {
                mRecordManager.startRecord(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mRecordState = 5;
        }
    }

    @Override
    public void onUserLogin() {
        // Releases the camera page's resources before the site starts the login flow.
        onPause();
        if (mPageSite != null) {
            mPageSite.userLogin();
        }
    }

    @Override
    public void onShowLimitResInfo(String url) {
        mCameraLayout.closePopView();

        if (mPageSite != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("url", url);
            mPageSite.showLimitResInfo(params);
        }
    }

    /**
     * Forwards the sticker view's limit-resource events to the share, expiry and unlock dialogs,
     * each shown over a frosted copy of the page.
     */
    private class MyStickerSelectedViewLimitResViewListener implements StickerSelectedView.OnShowLimitResViewListener {
        @Override
        public void onShowLimitResShare(LimitRes limitRes) {
            ShowLimitResShare(limitRes);
        }

        @Override
        public void onShowLimitResEnd(LimitRes limitRes) {
            ShowLimitResEnd(limitRes);
        }

        @Override
        public void onShowLimitResUnlockSuccess() {
            ShowLimitResUnlockSuccess();
        }
    }

    private void ShowLimitResUnlockSuccess() {
        ResLimitUnlockSuccessDialog tipsDialog = new ResLimitUnlockSuccessDialog(mContext, fakeGlass());
        tipsDialog.showDialog();
    }

    private void ShowLimitResEnd(final LimitRes limitRes) {
        if (limitRes != null) {
            BlurTipsDialog tipsDialog = new BlurTipsDialog(mContext, fakeGlass(), limitRes.mLimitExplainEndText, "", "", limitRes.mLimitExplainEndGoWebButtonText, false, true, new BlurTipsDialog.BlurTipsClickCallback() {
                @Override
                public void onClickOk() {
                    // Only links that start with "http" or "www" are opened. Empty or other links
                    // leave the dialog with no action.
                    String url = limitRes.mLimitExplainEndTextLink;
                    if (!TextUtils.isEmpty(url)) {
                        if (url.startsWith("http") || url.startsWith("https") || url.startsWith("www")) {
                            onShowLimitResInfo(url);
                        }
                    }
                }

                @Override
                public void onClickCancel() {

                }
            });
            tipsDialog.showDialog();
        }
    }

    private void ShowLimitResShare(final LimitRes limitRes) {
        if (limitRes != null) {
            BlurTipsDialog tipsDialog = new BlurTipsDialog(mContext, fakeGlass(), "分享到微信朋友圈，就能激活这个模版哦！", "", "取消", "分享", true, true, new BlurTipsDialog.BlurTipsClickCallback() {
                @Override
                public void onClickOk() {
                    // Confirming shares through SharePage with the resource's text and a logo made
                    // from its thumbnail. The sticker view supplies the callback that unlocks the
                    // resource.
                    SharePage.unlockResourceByWeiXin(PocoCamera.main, limitRes.mLimitExplainContent, RecomDisplayMgr.MakeWXLogo(limitRes.m_thumb), mStickerSelectedView.getLimitResWxCallback(limitRes));
                }

                @Override
                public void onClickCancel() {
                }
            });
            tipsDialog.showDialog();
        }
    }

    /**
     * Takes a screenshot of the page at 1/6 scale and applies the frosted filter to it as a dialog
     * background.
     */
    public Bitmap fakeGlass() {
        return MakeBkBmp(Utils.takeSmallViewScreenShot(this, 1 / 6f), -1, -1, false);
    }

    /**
     * With either size at -1, the source is used directly, or as a mutable ARGB_8888 copy when
     * copy is set. Otherwise a new bitmap is built at half the requested size with the requested
     * aspect. filter.fakeGlass then works on that bitmap in place.
     */
    public static Bitmap MakeBkBmp(Bitmap bmp, int outW, int outH, boolean copy) {
        Bitmap out = null;
        if (outW == -1 || outH == -1) {
            if (copy) {
                out = bmp.copy(Bitmap.Config.ARGB_8888, true);
            } else {
                out = bmp;
            }
        } else {
            out = MakeBmp.CreateBitmap(bmp, outW / 2, outH / 2, (float) outW / outH, 0, Bitmap.Config.ARGB_8888);
        }
        filter.fakeGlass(out, 0x90FFFFFF);
        Canvas canvas = new Canvas(out);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    /**
     * Every code except MSG_CANCEL_TAKE_PICTURE is removed. Because recycleResource calls
     * stopTakePicture first, its cancel message still runs and resets the countdown UI. Runnables
     * posted with postDelayed are not removed.
     */
    private void removeAllMsg()
    {
        if (mPageHandler != null) {
            mPageHandler.removeMessages(MSG_CAMERA_OPEN_ERROR);
            mPageHandler.removeMessages(MSG_CAMERA_USING_ERROR);
            mPageHandler.removeMessages(MSG_PREVIEW_FAIL);
            mPageHandler.removeMessages(MSG_PREVIEW_SUCCESS);
            mPageHandler.removeMessages(MSG_RESUME_PREVIEW_SUCCESS);
            mPageHandler.removeMessages(MSG_CAMERA_FOCUS_FINISH);
            mPageHandler.removeMessages(MSG_CAMERA_FOCUS_RESET);
            mPageHandler.removeMessages(MSG_CAN_CLICK_BTN);
            mPageHandler.removeMessages(MSG_SAVE_PIC_END);
            mPageHandler.removeMessages(MSG_REFRESH_FACE_DATA);
            mPageHandler.removeMessages(MSG_TIMER_COUNT_DOWN);
            mPageHandler.removeMessages(MSG_SET_EMPTY_MASK);
            mPageHandler.removeMessages(MSG_ADD_FACE_GUICE);
        }
    }

    /**
     * Removes the pending countdown tick and queues the cancel message, which resets the timer
     * display, the buttons and doTakePicture.
     */
    private void stopTakePicture()
    {
        if (mPageHandler != null) {
            mPageHandler.removeMessages(MSG_TIMER_COUNT_DOWN);
            mPageHandler.sendEmptyMessage(MSG_CANCEL_TAKE_PICTURE);
        }
    }
    /**
     * Built once and kept. It is centred horizontally, with a top margin that centres a 166-unit
     * circle (720p scale) inside a 4:3 area as wide as the screen.
     */
    private void initTimerWidget()
    {
        if(mTimerWidget == null)
        {
            RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rParams.topMargin = (int)((ShareData.getScreenW() * 4f/3f-ShareData.getRealPixel_720P(166))/2f);
            mTimerWidget = new CameraTextToast(getContext());
            mTimerWidget.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 44f);
            mTimerWidget.setBackgroundResource(R.drawable.camera_layout_tips_timer_circle_bg);
            mTimerWidget.setVisibility(View.VISIBLE);
            mCameraLayout.addView(mTimerWidget, rParams);
        }
    }
    /**
     * Turns the selector index into the filter id sent with photos and videos. Example: index 3
     * gives 1066302.
     */
    private int getFilterId()
    {
        checkColorFilterId();
        return mFilterTypeArr[mColorFilterId];
    }
    /**
     * Out-of-range indexes reset to 0 rather than clamping. Example: stepping past the last index
     * 10 to 11, or below 0 to -1, both give 0.
     */
    private void checkColorFilterId()
    {
        if(mColorFilterId < 0 || mColorFilterId >= mFilterTypeArr.length)
        {
            mColorFilterId = 0;
        }
    }
    /**
     * Index 0 means no filter, and indexes 1–10 map to the filter ids below. The length sets the
     * valid range for mColorFilterId.
     */
    private int[] mFilterTypeArr = new int[]//拍照用的滤镜ID
    {
        0,
        1066300,
        1066301,
        1066302,
        1066303,
        1066304,
        1066305,
        1066306,
        1066307,
        1066308,
        1066309
    };

}
