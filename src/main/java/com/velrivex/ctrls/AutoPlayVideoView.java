/*
 * Builds an inline video player page: a black container stacks a SurfaceView, a cover image, a
 * spinning loading icon, a thin preview progress bar and a mute button. Above them sit a fading
 * control overlay (back, play/pause, seek bar) and a centered popup for swipe adjustments.
 * setFirstFrame loads and sizes the cover and starts the spinner, setPath hands a source to the
 * player's asynchronous prepare, and the player's callbacks then bind the seek bar, start
 * playback, stop the spinner and fade the cover once video appears. Touches go through a
 * GestureDetector whose first scroll step picks seeking, brightness or volume, and finger-up
 * commits a seek. A tap toggles the overlay, which hides itself three seconds after the last
 * interaction through a shared Handler, while onPause, onStart and onClose pause, restart from
 * zero and release the player.
 */
package com.velrivex.ctrls;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrivex.common.browser.AutoPlayActivity;
import com.velrivex.framework.BasePage;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.SharePreferenceUtils;
import com.velrivex.utils.Utils;
import com.danikula.videocache.CacheListener;
import com.garnefen.circle.Community;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Constant;

import cn.garmevio.communitylib.R;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * Page view whose three constructors all end in initView; the hosting context must be an Activity,
 * because its window is needed for brightness changes and the back and error paths cast it to
 * AutoPlayActivity.
 */
public class AutoPlayVideoView extends BasePage implements View.OnClickListener {
    Context mContext;

    LayoutInflater inflater;

    /**
     * Scratch layout params reused across layout steps; each assignment replaces the previous
     * object, so their value only matters right after they are set or fetched.
     */
    LinearLayout.LayoutParams llp;//线性布局参数模板
    RelativeLayout.LayoutParams rlp;//相对布局参数模板
    int MP = ViewGroup.LayoutParams.MATCH_PARENT;//父窗体充满
    int WC = ViewGroup.LayoutParams.WRAP_CONTENT;//窗体自适应

    ProgressBar mPreviewBar;

    ImageView mFirstFrame;
    /**
     * Cover height in pixels computed in setFirstFrame from screen width times the image's
     * height-to-width ratio; updateLayout restores it when the orientation returns to portrait.
     */
    int mFrameHeigh;

    ImageView mLoadingView;
    /**
     * Created on the constructing thread, so the hide runnable posted here runs on that thread's
     * looper.
     */
    Handler mHandler = new Handler();//用于控制条的延迟隐藏

    /**
     * Set true by onLoadEnd and false by onLoadStart; setFirstFrame only shows the cover and
     * starts the spinner while this is false, so a cover that finishes loading late does not cover
     * running video.
     */
    boolean isStartPlay = false;//控制是否第一次开始播放
    boolean isLoading = false;//是否正在加载

    RelativeLayout mVideoLayout;//VideoView的父窗体
    RelativeLayout mWidgetContainer;//显示操作条的父窗体
    RelativeLayout mAdjustLayout;//调节亮度与声音视窗

    RelativeLayout titleBar;//操作条中的标题栏
    RelativeLayout progressLayout;//操作条中的可控制栏

    ImageView mBackBtn;//返回按钮
    ImageView mPlayControler;//暂停/开始按钮
    VideoSeekBar mSeekBar;//播放滑动条
    ImageView mAdjustImageView;//调节亮度与声音视窗状态图标

    AliyunVodPlayer mPlayer;//播放器变量

    private SurfaceView mSurfaceView;

    private boolean isShowWidget = false;//是否显示控制栏

    /**
     * Scroll mode is chosen on the first scroll step after onDown and stays fixed until the next
     * finger-down resets it to NONE.
     */
    private static final int NONE = 0;//滑动类型，未确定
    private static final int FF_REW = 2;//滑动类型，视频进退
    private static final int VOLUME = 1;//滑动类型，音量
    private static final int BRIGHTNESS = 3;//滑动类型，亮度
    private int mScrollMode = NONE;//滑动类型

    /**
     * Horizontal movement must beat vertical by more than this many pixels in one scroll step to
     * count as seeking; for example distanceX 5 and distanceY 3 gives 2, which is above 1, so the
     * mode becomes FF_REW.
     */
    private int offsetX = 1;//滑动误差值

    private boolean isAdjustVolumeOrBrightness = false;//是否在调节音量或亮度
    private boolean isAdjustProgress = false;//是否在调节进度
    /**
     * Set only by hideLoading and never cleared here, so seek swipes stay enabled from the first
     * end of loading onward.
     */
    private boolean isLoadingFinished = false;//是否加载完毕

    private BrightnessHelper mBrightnessHelper;
    private WindowManager.LayoutParams mLayoutParams;

    private AudioManager mAudioManager;
    private int maxVolume = 0;//最大音量
    /**
     * Volume captured at onDown; adjustVolume measures each swipe step from this baseline rather
     * than from the previous step.
     */
    private int oldVolume = 0;//老音量

    private int newProgress = 0;//新进度
    /**
     * Seek bar progress captured at onDown, in the inner seek bar's own units; adjustVideoProgress
     * offsets from it.
     */
    private int oldProgress = 0;//老进度

    /**
     * Window brightness as a 0 to 1 fraction, captured at onDown as the baseline for the swipe; -1
     * from the window attributes means the window follows the system setting.
     */
    private float brightness = 1;//亮度值

    private GestureDetector mGestureDetector;//手势处理变量
    private VideoPlayerOnGestureListener mOnGestureListener;//滑动事件处理变量

    /**
     * Posted by hideWidgetDelay and removed before each repost, so at most one hide is pending.
     */
    private Runnable mHideWidgetRunnable = new Runnable() {//隐藏控制条延迟任务
        @Override
        public void run() {
            hideWidget();
        }
    };

    private int mOrientation;

    private Window mWindow;

    ImageView mVoiceBtn;
    LinearLayout mVoiceLayout;
    /**
     * True means sound on; toggled by the mute button, saved to preferences in onPause and
     * reapplied to the player in onStart.
     */
    boolean voiceState = true;//声音开关按钮状态

    boolean isFixTime = true;

    ProgressDialog mDialog;

    CacheListener mCacheListener = new CacheListener() {
        @Override
        public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
            mSeekBar.setSecondaryProgress(percentsAvailable);
        }
    };

    /**
     * Field initializers run before the constructor body, so this path is already set when
     * initView calls initAliVcPlayer and passes it to the player's cache.
     */
    String videoCachePath = Utils.getSdcardPath() + Constant.PATH_PAGE_VIDEO_CACHE;

    public AutoPlayVideoView(Context context) {
        this(context, null);
    }

    public AutoPlayVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoPlayVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // All views and the player are built here, so no other method may be called before the
        // constructor returns.
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.BLACK);
        setOnClickListener(this);
        inflater = LayoutInflater.from(mContext);
        mVideoLayout = new RelativeLayout(mContext);//创建VideoView的父容器
        llp = new LinearLayout.LayoutParams(MP, MP);
        // Children added later draw on top: the video layout goes in first, then the control
        // overlay, then the adjust popup as the topmost layer.
        addView(mVideoLayout, llp);

        // Must precede initAliVcPlayer, which reads mSurfaceView's holder; the surface callbacks
        // registered here use mPlayer, which is set by the time they fire.
        initSurfaceView();//初始化SurfaceView
        initAliVcPlayer();//初始化播放器

        mVoiceLayout = new LinearLayout(mContext);
        mVoiceLayout.setVisibility(View.INVISIBLE);
        rlp = new RelativeLayout.LayoutParams(WC, WC);
        mVideoLayout.addView(mVoiceLayout, rlp);

        mVoiceBtn = new ImageView(mContext);
        llp = new LinearLayout.LayoutParams(WC, WC);
        llp.leftMargin = Utils.getRealPixel(10);
        mVoiceBtn.setBackgroundResource(R.drawable.voice_on_icon);
        mVoiceBtn.setOnClickListener(this);
        mVoiceLayout.addView(mVoiceBtn, llp);

        mPreviewBar = (ProgressBar) inflater.inflate(R.layout.progressbarlayout, null);
        // Preview bar is a full-width strip a few scaled pixels high; resetLoadingLayout and
        // resetPreviewBar later anchor it to the bottom of the cover or of the surface.
        rlp = new RelativeLayout.LayoutParams(MP, Utils.getRealPixel(8));
        // Needs mPreviewBar already inflated, since it installs the progress drawable on it.
        updateProgressColor();
        mPreviewBar.setVisibility(View.GONE);
        mVideoLayout.addView(mPreviewBar, rlp);

        mFirstFrame = new ImageView(mContext);//创建第一帧封面图
        mFirstFrame.setId(R.id.autoplay_firstframe);
        mFirstFrame.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rlp = new RelativeLayout.LayoutParams(MP, MP);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mVideoLayout.addView(mFirstFrame, rlp);

        mLoadingView = new ImageView(mContext);//创建加载动画
        mLoadingView.setVisibility(View.INVISIBLE);
        mLoadingView.setImageResource(R.drawable.discovery_video_loading_icon);
        rlp = new RelativeLayout.LayoutParams(WC, WC);
        mVideoLayout.addView(mLoadingView, rlp);

        mWidgetContainer = new RelativeLayout(mContext);//创建操作条父容器
        // Black with alpha 0x26 out of 0xFF, roughly 15% opacity, dims the video behind the
        // controls.
        mWidgetContainer.setBackgroundColor(0x26000000);
        mWidgetContainer.setVisibility(View.GONE);
        rlp = new RelativeLayout.LayoutParams(MP, MP);
        addView(mWidgetContainer, rlp);

        mBackBtn = new ImageView(mContext);//创建返回按钮
        mBackBtn.setImageResource(R.drawable.video_back_icon_selector);
        mBackBtn.setOnClickListener(this);
        rlp = new RelativeLayout.LayoutParams(WC, WC);
        rlp.topMargin = Utils.getRealPixel(6);
        mWidgetContainer.addView(mBackBtn, rlp);

        mPlayControler = new ImageView(mContext);//创建暂停/开始按钮图片
        mPlayControler.setImageResource(R.drawable.video_pause_icon_selector);
        mPlayControler.setOnClickListener(this);
        rlp = new RelativeLayout.LayoutParams(WC, WC);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mWidgetContainer.addView(mPlayControler, rlp);

        progressLayout = new RelativeLayout(mContext);
        progressLayout.setBackgroundResource(R.drawable.video_progress_bgk);
        rlp = new RelativeLayout.LayoutParams(MP, Utils.getRealPixel2(140));
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mWidgetContainer.addView(progressLayout, rlp);

        mSeekBar = new VideoSeekBar(mContext);//创建播放滑动条
        rlp = new RelativeLayout.LayoutParams(MP, WC);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        progressLayout.addView(mSeekBar, rlp);
        // Dragging the seek bar restarts the three-second hide timer so the overlay stays up while
        // the user seeks.
        mSeekBar.setOnSeekListener(new VideoSeekBar.OnSeekListener() {
            @Override
            public void onSeekTo(int progress) {
                hideWidgetDelay();
            }
        });

        mAdjustLayout = new RelativeLayout(mContext);//创建调节亮度与声音的浮窗
        mAdjustLayout.setBackgroundColor(0x26000000);
        mAdjustLayout.setVisibility(View.GONE);
        mAdjustLayout.setPadding(Utils.getRealPixel(20), Utils.getRealPixel(20), Utils
                .getRealPixel(20), Utils.getRealPixel(20));
        rlp = new RelativeLayout.LayoutParams(WC, WC);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mAdjustLayout, rlp);

        mAdjustImageView = new ImageView(mContext);
        mAdjustImageView.setId(R.id.autoplay_adjust_image);
        mAdjustImageView.setImageResource(R.drawable.video_pause_icon_selector);
        rlp = new RelativeLayout.LayoutParams(WC, WC);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mAdjustLayout.addView(mAdjustImageView, rlp);

        // Assigns the field declared near the end of the class; Java field order does not matter,
        // but this must happen before any swipe reaches an adjust method.
        mAdjustProgressBar = (ProgressBar) inflater.inflate(R.layout.progressbarlayout, null);
        rlp = new RelativeLayout.LayoutParams(Utils.getRealPixel(250), (int) (Utils.getRealPixel(8)));
        rlp.addRule(RelativeLayout.BELOW, R.id.autoplay_adjust_image);
        rlp.topMargin = Utils.getRealPixel(10);
        mAdjustLayout.addView(mAdjustProgressBar, rlp);

        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);//获取音频管理器
        // Number of volume steps on the music stream; adjustVolume maps swipe distance onto this
        // range.
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//获取系统最大音量

        mOnGestureListener = new VideoPlayerOnGestureListener();//创建滑动手势事件
        mGestureDetector = new GestureDetector(mContext, mOnGestureListener);//创建手势处理事件
        // With long press enabled, GestureDetector stops delivering scroll events after a finger
        // rests long enough; disabling it keeps slow drags working as swipes.
        mGestureDetector.setIsLongpressEnabled(false);//设置为不响应长按事件

        // Runs after the views and player are already created, so a wrong context still throws,
        // but only at this point.
        if (!(mContext instanceof Activity)) {//判断VideoView的Context是否为Activity，如果不是则抛出异常
            throw new RuntimeException("The context must be an instance of Activity.");
        }
        mWindow = ((Activity) mContext).getWindow();
        mLayoutParams = mWindow.getAttributes();
        brightness = mLayoutParams.screenBrightness;//获取初始化亮度值
        mBrightnessHelper = new BrightnessHelper(mContext);//创建亮度辅助类

        // On finger-up after a seek or volume/brightness swipe, finishes the adjustment and
        // consumes the event; otherwise events go to the GestureDetector, and because onDown
        // returns false the View's own click handling still sees the down, so a plain tap reaches
        // onClick.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && (isAdjustProgress || isAdjustVolumeOrBrightness)) {
                    // Must run before the flags are cleared below, since isAdjustProgress decides
                    // whether a seek is committed.
                    if (isAdjustProgress) endAdjustProgress(event);
                    mAdjustLayout.setVisibility(GONE);
                    isAdjustProgress = false;
                    isAdjustVolumeOrBrightness = false;
                    return true;
                }
                return mGestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Translates scroll gestures into seeking, volume or brightness changes and records baselines
     * at finger-down so every step is measured from the gesture's start.
     */
    public class VideoPlayerOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {//当手指点击屏幕时并未释放
            isAdjustProgress = false;//是否在进行进度调节
            isAdjustVolumeOrBrightness = false;//是否在进行音量或亮度调节
            mScrollMode = NONE;//将滑动设置为默认

            // Reads the inner seek bar's progress so a horizontal swipe offsets from where
            // playback was at finger-down.
            oldProgress = mSeekBar.mSeekBar.getProgress();//取得滑动条进度
            oldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);//取得系统当前音量
            brightness = mLayoutParams.screenBrightness;//取出当前窗口亮度
            // A -1 window value means no override, so the system brightness from the helper is
            // scaled by 1/255 into the window's 0 to 1 range, e.g. 204 becomes 0.8.
            if (brightness == -1) brightness = mBrightnessHelper.getBrightness() / 255f;//如果当前没有设置亮度则获取当前屏幕亮度值
            mAdjustLayout.setVisibility(GONE);
            // Returning false leaves the down unconsumed so click handling and the touch
            // listener's fallback still work.
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            mAdjustLayout.setVisibility(VISIBLE);//调节调整窗口显示
            // The first scroll step only classifies the gesture by direction and start position;
            // adjustment begins on the following steps.
            switch (mScrollMode) {//根据手指的滑动方向赋予滑动类型
                case NONE:
                    if (Math.abs(distanceX) - Math.abs(distanceY) > offsetX) {//横向
                        mScrollMode = FF_REW;
                    } else if (e1.getX() < getWidth() / 2) {//纵向,左侧
                        mScrollMode = BRIGHTNESS;
                    } else {
                        mScrollMode = VOLUME;
                    }
                    break;
                case FF_REW:
                    // Before loading finishes the event is consumed without setting
                    // isAdjustProgress, so finger-up does not commit a seek.
                    if (!isLoadingFinished) return true;//未加载完毕则禁止滑动
                    // Pauses only on the first seek step of a gesture; endAdjustProgress hands the
                    // final position back on finger-up.
                    if (!isAdjustProgress) mSeekBar.pauseVideo();//如果未在进行进度调节则暂停播放器
                    adjustVideoProgress(e1, e2, distanceX, distanceY);
                    isAdjustProgress = true;
                    break;
                case VOLUME:
                    adjustVolume(e1, e2, distanceX, distanceY);
                    isAdjustVolumeOrBrightness = true;
                    break;
                case BRIGHTNESS:
                    adjustBrightness(e1, e2, distanceX, distanceY);
                    isAdjustVolumeOrBrightness = true;
                    break;
            }
            return true;
        }
    }

    //设置进度条颜色
    private void updateProgressColor() {
        // Picks the accent color from the skin settings, using the alternate skin color when
        // APP_CODE is 4, and falls back to a fixed pink when no skin color is set.
        int tempColor;
        if (Utils.GetSkinColor() != 0) {
            if (Community.APP_CODE == 4) tempColor = Utils.GetSkinColor1();
            else tempColor = Utils.GetSkinColor();
        } else tempColor = 0xffe75887;

        Drawable d = new ClipDrawable(new ColorDrawable(0x80ffffff), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        // 10000 is ClipDrawable's full level, so the translucent white background track is always
        // drawn at full width.
        d.setLevel(10000);
        Drawable d2 = new ClipDrawable(new ColorDrawable(tempColor), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        Drawable[] layers = new Drawable[3];
        layers[0] = d;
        layers[1] = d2;
        layers[2] = d2;
        // ProgressBar looks up layers by these ids and sets each clip level from its matching
        // progress value.
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        mPreviewBar.setProgressDrawable(layerDrawable);
    }

    //隐藏控制条，带动画效果
    public void hideWidget() {
        isShowWidget = false;//控制条显示标志
        // The thin preview bar is shown while the overlay is hidden and hidden again by
        // showWidget, so only one progress indicator is visible at a time.
        mPreviewBar.setVisibility(View.VISIBLE);
        mWidgetContainer.clearAnimation();//清除控制条上的所有动画
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);//设置渐变动画
        animation.setDuration(150L);//动画时长150毫秒
        // Fill-after keeps the overlay transparent until onAnimationEnd switches it to GONE.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the finished animation before GONE drops the fill-after transparency,
                // so the next showWidget appears at full opacity.
                mWidgetContainer.clearAnimation();//清除当前动画
                mWidgetContainer.setVisibility(View.GONE);//隐藏控制条
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mWidgetContainer.startAnimation(animation);//开始控制条的隐藏动画
    }

    //显示控制条
    public void showWidget() {
        isShowWidget = true;//设置控制条标志为显示状态
        // Starts the three-second countdown each time the overlay is shown.
        hideWidgetDelay();//启动控制条隐藏延迟任务
        mPreviewBar.setVisibility(View.GONE);
        mWidgetContainer.clearAnimation();//清除当前动画
        mWidgetContainer.setVisibility(View.VISIBLE);//显示控制条
        // The button shows the start icon only when the player reports Paused; any other state,
        // including no player, shows the pause icon.
        if (mPlayer != null && mPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused) {
            mPlayControler.setImageResource(R.drawable.video_start_icon_selector);
        } else {
            mPlayControler.setImageResource(R.drawable.video_pause_icon_selector);
        }
    }

    void hideWidgetDelay() {//控制条隐藏延迟
        // Removing first means repeated calls push the deadline back instead of queuing several
        // hides.
        mHandler.removeCallbacks(mHideWidgetRunnable);//移除控制条隐藏任务
        mHandler.postDelayed(mHideWidgetRunnable, 3000L);//延迟3秒再隐藏控制条窗口
    }

    public void setFirstFrame(String url) {//设置封面图片
        // A null or empty URL is ignored, leaving the cover blank and the spinner stopped.
        if (TextUtils.isEmpty(url)) return;
        // Loads the cover as a bitmap with Glide, caching it on disk, and sizes the cover view
        // once the image arrives.
        Glide.with(mContext).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (resource != null && mFirstFrame != null) {
                    int w = resource.getWidth();
                    int h = resource.getHeight();
                    // Height-to-width ratio; for example a 720x1280 image gives 1.778, and with a
                    // 1080-pixel screen width the cover becomes 1920 pixels tall.
                    float rate = h * 1.0f / w;
                    // Edits the cover's own params object, so the new height takes effect when it
                    // is set back below.
                    rlp = (RelativeLayout.LayoutParams) mFirstFrame.getLayoutParams();
                    mFrameHeigh = (int) (Utils.sScreenW * rate);
                    rlp.height = mFrameHeigh;
                    mFirstFrame.setLayoutParams(rlp);//初始化为竖屏情况
                    // Re-anchors the spinner and preview bar to the resized cover.
                    resetLoadingLayout();
                    if (!isStartPlay) {
                        mFirstFrame.setImageBitmap(resource);//设置图片
                        // startLoading ignores the call if the spinner is already running.
                        startLoading();
                    }
                }
            }
        });
    }

    /**
     * Expects a Configuration orientation value; portrait restores the computed cover height,
     * landscape fills the parent, and any other value keeps the height but still re-anchors the
     * spinner and preview bar.
     */
    public void updateLayout(int layout) {
        rlp = (RelativeLayout.LayoutParams) mFirstFrame.getLayoutParams();
        if (layout == Configuration.ORIENTATION_PORTRAIT) {
            DialogUtils.showToast(getContext(), "已切换到竖屏", Toast.LENGTH_SHORT);
            rlp.height = mFrameHeigh;
        }
        if (layout == Configuration.ORIENTATION_LANDSCAPE) {
            DialogUtils.showToast(getContext(), "已切换到横屏", Toast.LENGTH_SHORT);
            rlp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        mFirstFrame.setLayoutParams(rlp);
        resetLoadingLayout();
    }

    private void initSurfaceView() {//初始化SurfaceView
        mSurfaceView = new SurfaceView(getContext());
        mSurfaceView.setId(R.id.autoplay_surfaceview);
        rlp = new RelativeLayout.LayoutParams(MP, MP);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mVideoLayout.addView(mSurfaceView, rlp);
        SurfaceHolder holder = mSurfaceView.getHolder();//取出SurfaceView的Holder变量
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {//当SurfaceView创建时，为播放器设置Surface
                // Hands the newly created surface to the player; initAliVcPlayer also sets the
                // holder directly at startup.
                mPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                mPlayer.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    private void initAliVcPlayer() {//初始化视频播放器
        mPlayer = new AliyunVodPlayer(getContext());
        // Loop mode makes the video restart after reaching its end.
        mPlayer.setCirclePlay(true);//循环播放

        // Enables the player's playback cache under videoCachePath; the last argument evaluates to
        // 1,073,741,824, which is 2 to the 30th.
        mPlayer.setPlayingCache(true, videoCachePath, Integer.MAX_VALUE, 1024L * 1024 * 1024);
        // At construction voiceState still holds its initial true, so the player starts unmuted;
        // onStart reapplies whatever state the user has chosen since.
        if (voiceState) mPlayer.setMuteMode(false);
        else mPlayer.setMuteMode(true);

        mPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                try {
                    // Gives the seek bar the prepared player and the preview bar, then re-anchors
                    // the spinner and preview bar before starting playback.
                    mSeekBar.bindVideoPlayer(mPlayer, mPreviewBar);
                    resetLoadingLayout();
                    // Below API 18 the cover is faded as soon as the source is prepared instead of
                    // waiting for the first-frame callback.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) hideFirstFrame();//低于4.3版本
                    mPlayer.start();
                } catch (Exception e) {
                }
            }
        });

        mPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int arg0, int arg1, String msg) {
                // Any player error shows a toast and closes the page through the hosting
                // AutoPlayActivity.
                DialogUtils.showToast(getContext(), "播放器出错", Toast.LENGTH_SHORT);
                ((AutoPlayActivity) mContext).closePage();
            }
        });

        mPlayer.setOnLoadingListener(new IAliyunVodPlayer.OnLoadingListener() {
            @Override
            public void onLoadStart() {
                // Each buffering start marks playback as not started and shows the spinner;
                // repeated starts do not stack animations.
                isStartPlay = false;
                startLoading();
            }

            @Override
            public void onLoadProgress(int i) {

            }

            @Override
            public void onLoadEnd() {
                // Buffering end marks playback as started, stops the spinner, enables seek swipes
                // through hideLoading, and moves the preview bar to the bottom of the video
                // surface.
                isStartPlay = true;
                hideLoading();
                resetPreviewBar();
            }
        });

        mPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                hideFirstFrame();
            }
        });

        // Binds the holder at once, so the player has an output even before surfaceCreated fires.
        mPlayer.setDisplay(mSurfaceView.getHolder());//将画面输出到mSurfaceView
    }

    /**
     * Fades the cover out over 30 ms, then makes it invisible and drops its bitmap so the video
     * shows through.
     */
    private void hideFirstFrame() {//动画隐藏封面图
        final AlphaAnimation animation1 = new AlphaAnimation(1.0f, 0.0f);//设置渐变动画
        animation1.setDuration(30L);
        animation1.setFillAfter(true);
        mFirstFrame.startAnimation(animation1);
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mFirstFrame.setVisibility(View.INVISIBLE);
                mFirstFrame.setImageBitmap(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void deleteFile(String path) {//清除未下载完的缓存文件
        try {
            ArrayList<File> fileList = new ArrayList<File>();
            getFiles(fileList, path);
            for (int i = 0; i < fileList.size(); i++) {
                File file = fileList.get(i);
                if (file.getName().endsWith(".download")) {
                    Log.i("deleteFile", file.getName());
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getFiles(ArrayList<File> fileList, String path) {
        File file = new File(path);
        File[] files = file.listFiles();
        for (int i = 0; i < files.length; i++) {
            File tempFile = files[i];
            if (tempFile.isFile()) fileList.add(tempFile);
        }
    }

    /**
     * Hides both the button and its container, so the whole mute area disappears.
     */
    public void setVoiceVisable(boolean isShow) {
        mVoiceBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mVoiceLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setIsFixTime(boolean isFixTime) {
        this.isFixTime = isFixTime;
    }

    /**
     * A null or empty path is ignored; otherwise the path becomes a local source and prepareAsync
     * leads to the onPrepared callback, which starts playback.
     */
    public void setPath(String path) {//设置视频路径
        if (TextUtils.isEmpty(path)) return;

        AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();
        asb.setSource(path);
        if (mPlayer != null) mPlayer.prepareAsync(asb.build());
    }

    private boolean checkNetState() {
        if (!Utils.isWifi() && !CommunityLayout.showNetTips && Utils.hasNetwork(getContext())) {
            CommunityLayout.showNetTips = true;
            DialogUtils.showToast(getContext(), "您正在使用流量观看视频", Toast.LENGTH_SHORT);
        }

        if (!Utils.hasNetwork(getContext())) {
            DialogUtils.showToast(getContext(), "网络不给力,请稍后再试", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * Places the spinner 20 scaled pixels inside the cover's top-left corner and pins the preview
     * bar to the cover's bottom; the bar is made visible only while the overlay is hidden.
     */
    private void resetLoadingLayout() {
        rlp = (RelativeLayout.LayoutParams) mLoadingView.getLayoutParams();
        rlp.addRule(RelativeLayout.ALIGN_LEFT, R.id.autoplay_firstframe);
        rlp.addRule(RelativeLayout.ALIGN_TOP, R.id.autoplay_firstframe);
        rlp.topMargin = Utils.getRealPixel(20);
        rlp.leftMargin = Utils.getRealPixel(20);
        mLoadingView.setLayoutParams(rlp);
        if (!isShowWidget) mPreviewBar.setVisibility(View.VISIBLE);
        rlp = (RelativeLayout.LayoutParams) mPreviewBar.getLayoutParams();
        rlp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.autoplay_firstframe);
        // A -1 margin with bottom alignment shifts the bar one pixel below the anchor's bottom
        // edge.
        rlp.bottomMargin = -1;
        mPreviewBar.setLayoutParams(rlp);
    }

    /**
     * addRule overwrites the ALIGN_BOTTOM slot, so this moves the preview bar from the cover to
     * the video surface, and whichever of this and resetLoadingLayout runs last decides the
     * anchor.
     */
    private void resetPreviewBar() {
        rlp = (RelativeLayout.LayoutParams) mPreviewBar.getLayoutParams();
        rlp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.autoplay_surfaceview);
        rlp.bottomMargin = -1;
        mPreviewBar.setLayoutParams(rlp);
    }

    private void resetVoiceLayout() {
        rlp = (RelativeLayout.LayoutParams) mVoiceLayout.getLayoutParams();
        rlp.addRule(RelativeLayout.ALIGN_TOP, R.id.autoplay_firstframe);
        rlp.topMargin = Utils.getRealPixel(10);
        mVoiceLayout.setLayoutParams(rlp);
    }

    /**
     * The isLoading guard keeps repeated calls from restarting the spinner; each turn takes 1000
     * ms around the icon's center at constant speed and repeats until hideLoading clears it.
     */
    private void startLoading() {
        if (!isLoading) {
            isLoading = true;
            mLoadingView.setVisibility(View.VISIBLE);
            RotateAnimation rotateAnimation = new RotateAnimation(
                    0.0f,
                    360.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);
            rotateAnimation.setDuration(1000L);
            rotateAnimation.setRepeatCount(Animation.INFINITE);//设置动画重复次数
            rotateAnimation.setInterpolator(new LinearInterpolator());//设置动画插入器,让动画均匀完成
            mLoadingView.startAnimation(rotateAnimation);
        }
    }

    /**
     * Stops and hides the spinner and marks loading finished, which from then on allows seek
     * swipes in onScroll.
     */
    private void hideLoading() {
        isLoading = false;
        mLoadingView.setVisibility(View.GONE);
        mLoadingView.clearAnimation();
        isLoadingFinished = true;
    }

    /**
     * Handles the back button, play/pause, mute toggle and taps on the page itself.
     */
    @Override
    public void onClick(View v) {//控制条按钮事件
        if (v == mBackBtn) {
            ((AutoPlayActivity) mContext).closePage();
        } else if (v == mPlayControler) {//暂停/开始
            hideWidgetDelay();//延迟隐藏控制条
            // Only Started and Paused states toggle; in any other state the tap just restarts the
            // hide timer.
            if (mPlayer != null && IAliyunVodPlayer.PlayerState.Started == mPlayer.getPlayerState()) {
                mPlayer.pause();
                mPlayControler.setImageResource(R.drawable.video_start_icon_selector);
            } else if (mPlayer != null && IAliyunVodPlayer.PlayerState.Paused == mPlayer.getPlayerState()) {
                mPlayer.resume();
                mPlayControler.setImageResource(R.drawable.video_pause_icon_selector);
            }
        } else if (v == mVoiceBtn) {
            if (voiceState) {
                mVoiceBtn.setBackgroundResource(R.drawable.voice_off_icon);
                if (mPlayer != null) mPlayer.setMuteMode(true);
            } else {
                mVoiceBtn.setBackgroundResource(R.drawable.voice_on_icon);
                if (mPlayer != null) mPlayer.setMuteMode(false);
            }
            // Flipped after the new mute mode is applied, so the branch above always reads the
            // state before the tap.
            voiceState = !voiceState;
        } else if (v == this) {
            // A tap on the page shows the overlay or, if shown, cancels the pending hide and fades
            // it out at once.
            if (!isShowWidget) showWidget();
            else {
                mHandler.removeCallbacks(mHideWidgetRunnable);
                hideWidget();
            }
        }
    }

    @Override
    public void onPause() {
        try {
            if (mPlayer != null) mPlayer.pause();
            // Saves the mute choice under the key voiceState so it outlives this page.
            SharePreferenceUtils.put(mContext, "voiceState", voiceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    public void setMuteMode(boolean b) {
        if (mPlayer != null) mPlayer.setMuteMode(b);
    }

    @Override
    public void onStart() {
        try {
            if (mPlayer != null) {

                // Starting always rewinds to 0, so returning to the page replays from the
                // beginning with the current mute state.
                mPlayer.seekTo(0);
                mPlayer.start();
                if (voiceState) mPlayer.setMuteMode(false);
                else mPlayer.setMuteMode(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    public void onClose() {
        try {
            if (mPlayer != null) {
                // Stops, releases and nulls the player; the null checks elsewhere then skip player
                // calls after close.
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }
            mSurfaceView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mSeekBar != null) {
            mSeekBar.recycle();
            mSeekBar = null;
        }
        Glide.get(getContext()).clearMemory();
        if (mFirstFrame != null) {
            mFirstFrame.setImageBitmap(null);
            mFirstFrame = null;
        }
        // Drops every pending hide, so no runnable fires on a closed page.
        mHandler.removeCallbacksAndMessages(null);
        mHideWidgetRunnable = null;
        super.onClose();
    }


    /**
     * Shared by the volume, brightness and seek swipes to show the current level in the popup.
     */
    private ProgressBar mAdjustProgressBar;//调节窗口中的进度条


    /**
     * 调节音量
     *
     * @param oldEvent    起始事件
     * @param newEvent    当前事件
     * @param deltaX      X轴方向上的距离
     * @param deltaY      Y轴方向上的距离
     */
    private void adjustVolume(final MotionEvent oldEvent, final MotionEvent newEvent, float deltaX, float deltaY) {
        // Pixels per volume step; for example a 1500-pixel-tall view with 15 steps gives 100, so
        // swiping up 250 pixels from volume 5 yields 5 + 2.5, truncated to 7.
        final int ffRate = getHeight() / maxVolume;
        int delata = (int) ((oldEvent.getY() - newEvent.getY()) / ffRate + oldVolume);//平滑一定的渐变率，并在老音量基础上加上当前offest
//-----------------------------------------------根据平移方向加大音量-----------------------------------------------------------------
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, delata, AudioManager.FLAG_PLAY_SOUND);//设置系统音量
        // Shown as a percentage of the maximum; in the example, 7 of 15 gives 46.
        int percentage = (int) ((delata / Float.valueOf(maxVolume)) * 100);//转换成百分比音量

        mAdjustProgressBar.setProgress(percentage);
    }

    /**
     * 调节屏幕亮度
     *
     * @param event 起始事件
     * @param event1 当前事件
     * @param deltaX X轴方向上的距离
     * @param deltaY Y轴方向上的距离
     */
    private void adjustBrightness(final MotionEvent event, final MotionEvent event1, float deltaX, float deltaY) {
        // Swipe distance as a fraction of the view height, positive when moving up; e.g. 400
        // pixels up in a 1600-pixel view adds 0.25.
        float delata = (event.getY() - event1.getY()) / getHeight();//滑动距离
        // This local shadows the field, so the field stays the onDown baseline and every step is
        // measured from the gesture start instead of accumulating.
        float brightness = this.brightness + delata;//将滑动距离加旧亮度得到新亮度
//------------------------------超出渐近线则令其等于最大或者最小亮度---------------------------------------------------------------
        if (brightness < 0.0f) {
            brightness = 0.0f;
        } else if (brightness > 1.0f) {
            brightness = 1.0f;
        }
//---------------------------------------------------------------------------------------------------------------------------
        mLayoutParams.screenBrightness = brightness;
        // Applies only to this Activity's window, not the system brightness setting.
        mWindow.setAttributes(mLayoutParams);
        mAdjustProgressBar.setProgress((int) (brightness * 100));
    }

    /**
     * 调节视频进度
     *
     * @param oldEvent 起始事件
     * @param newEvent 当前事件
     * @param delatX X轴方向上的距离
     * @param delatY Y轴方向上的距离
     */
    private void adjustVideoProgress(final MotionEvent oldEvent, final MotionEvent newEvent, float delatX, float delatY) {
        // Horizontal drag as a fraction of the view width; for example 270 pixels right in a
        // 1080-pixel view gives 0.25.
        final float offsetPercent = (newEvent.getX() - oldEvent.getX()) / getWidth();
//----------------------------根据基本滑动条进度得到新调整滑动条进度-----------------------------------------------------------------
        newProgress = (int) (oldProgress + offsetPercent * (mSeekBar.mSeekBar.getMax()));//获取新滑动条进度
//--------------------------------------进度保护---------------------------------------------------------------
        if (newProgress < 0) {
            newProgress = 0;
        }
        if (newProgress > mSeekBar.mSeekBar.getMax()) {
            newProgress = mSeekBar.mSeekBar.getMax();
        }
        mSeekBar.mSeekBar.setProgress(newProgress);
//---------------------------------更改调整窗口中的进度条---------------------------------------------------------------------
        int adjustProgress = (int) ((newProgress / Float.valueOf(mSeekBar.mSeekBar.getMax())) * mAdjustProgressBar.getMax());
        Log.d("TTTTT", "adjustVideoProgress: "+mAdjustProgressBar.getMax()+" "+adjustProgress+" "+newProgress+" "+mSeekBar.mSeekBar.getMax());
        mAdjustProgressBar.setProgress(adjustProgress);
    }

    /**
     * 结束进度调节
     */
    private void endAdjustProgress(MotionEvent event) {
        // Hands the inner seek bar's final position to the VideoSeekBar on finger-up, then
        // restarts the overlay's hide timer.
        mSeekBar.updateVideoProgress(mSeekBar.mSeekBar);

        hideWidgetDelay();
    }

    /**
     * 显示操作条中的进度栏，隐藏返回与暂停/开始按钮
     */
    private void setProgressLayoutVisible() {
        mWidgetContainer.setVisibility(View.VISIBLE);
        mBackBtn.setVisibility(View.GONE);
        mPlayControler.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏操作条，并恢复返回与暂停/开始按钮的显示
     */
    private void setProgressLayoutInvisible() {
        mWidgetContainer.setVisibility(View.GONE);
        mBackBtn.setVisibility(View.VISIBLE);
        mPlayControler.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Retention(RetentionPolicy.SOURCE)
    private @interface ScrollMode {
    }
}
