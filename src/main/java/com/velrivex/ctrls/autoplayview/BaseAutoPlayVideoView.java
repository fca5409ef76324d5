/*
 * Builds the shared video frame used by the player subclasses: a black container for the player
 * content, with a first-frame image, a loading bar and a loading icon; a control panel that fades
 * out, holding back and pause icons and a seek bar; and a centred adjust panel. Each touch goes
 * through a GestureDetector. onDown records the starting seek progress, stream volume and window
 * brightness. The first scroll after each down picks one mode for the rest of the gesture: a
 * horizontal drag seeks, a vertical drag on the left half sets brightness, and one on the right
 * half sets music volume. On release, ViewTouchListener applies the seek or closes the adjust
 * panel, and scheduleHide fades the controls out 3 seconds later through the shared Handler.
 */
package com.velrivex.ctrls.autoplayview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.BrightnessReader;
import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.CircleConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 播放页的实现有两种，一种是MediaPlayer版本，一种是阿里版本
 * 本类为共用控件的基类
 */
public abstract class BaseAutoPlayVideoView extends RelativeLayout implements View.OnClickListener
{
    /**
     * 构造
     * @param context 上下文
     */
    public BaseAutoPlayVideoView(Context context)
    {
        // Every constructor chains down to the three-argument one, so each path ends in initViews.
        this(context, null, 0);
    }

    /**
     * 子视图的点击回调接口
     * @param view 被点击的子元素
     */
    public void onClick(View view)
    {
        // initViews registers this view as the click listener of itself and of the voice, back and
        // pause icons, so all of those clicks arrive here and the subclass tells them apart by
        // view.
        handleClick(view);
    }

    /**
     * 是否固定进度条时间位置
     * @param value 固定为true
     */
    public void setIsFixTime(boolean value)
    {
        fixTime = value;
    }

    /**
     * 设置视频方向
     * @param value 方向
     */
    public void setOrientation(int value)
    {
        // Stored for subclasses; it defaults to 1 and nothing in this class reads it.
        orientation = value;
    }

    /**
     * 设置是否显示音量提示图标
     * @param value 显示为true
     */
    public void setVoiceVisible(boolean value)
    {
        // GONE also takes the icon out of voiceContainer's layout. The container itself starts
        // INVISIBLE and keeps its own visibility.
        voiceIcon.setVisibility(value ? VISIBLE : GONE);
    }

    /**
     * 隐藏控制面板
     */
    protected void hideControls()
    {
        // The flag drops at once, but the panel stays VISIBLE until the fade ends and
        // HideAnimationListener sets it GONE. Meanwhile the thin bottom loading bar takes over
        // showing progress.
        controlsVisible = false;
        // 显示底部进度条
        loadingBar.setVisibility(VISIBLE);

        // Cancels any fade already running, so a repeated hide starts again from full opacity.
        controlPanel.clearAnimation();
        AlphaAnimation aa = new AlphaAnimation(1, 0);
        aa.setDuration(150);
        // Keeps the panel at alpha 0 after the 150 ms fade, so it does not flash back before
        // onAnimationEnd makes it GONE.
        aa.setFillAfter(true);
        aa.setAnimationListener(new HideAnimationListener(this));
        controlPanel.startAnimation(aa);
    }

    /**
     * 调节音量
     * @param start 起始事件
     * @param cur 当前事件
     * @param percentX 横向滑动距离
     * @param percentY 纵向滑动距离
     */
    private void adjustVolume(MotionEvent start, MotionEvent cur, float percentX, float percentY)
    {
        // 算出梯度
        int step = (getHeight() / maxVolume);
        // 算出要变成几个梯度
        int sVolume = (int) ((start.getY() - cur.getY()) / step + startVolume);
        // 调节系统音量
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, sVolume, AudioManager.FLAG_PLAY_SOUND);
        // 转换成百分比
        int percent = (int) (sVolume / Float.valueOf(maxVolume) * 100);
        // step is the number of pixels per volume level, and an upward drag raises the volume. For
        // example, with height 1500 and maxVolume 15, step is 100. A 250 px upward drag from
        // startVolume 5 gives 2.5 + 5, which the int cast turns into 7, and the percent is 7 / 15
        // * 100 = 46. The level is measured from the press point in e1, not from the last move.
        adjustProgress.setProgress(percent);
    }

    /**
     * 调节亮度
     * @param start 起始事件
     * @param cur 当前事件
     * @param percentX 横向滑动距离
     * @param percentY 纵向滑动距离
     */
    private void adjustBrightness(MotionEvent start, MotionEvent cur, float percentX, float percentY)
    {
        // Dragging up one full view height adds 1.0 to the recorded brightness. For example, with
        // height 1000, a 300 px upward drag from 0.4 gives 0.7.
        float sBright = (start.getY() - cur.getY()) / getHeight() + startBrightness;

        // screenBrightness takes a 0–1 fraction, and clamping at 0 also keeps the value away from
        // -1, the no-override value.
        if (sBright < 0)
            sBright = 0;
        else if (sBright > 1)
            sBright = 1;

        windowParams.screenBrightness = sBright;
        // setAttributes pushes the changed brightness to this Activity's window only. The system
        // brightness setting is not touched.
        window.setAttributes(windowParams);

        // 转换成百分比
        int percent = (int) (sBright * 100);
        adjustProgress.setProgress(percent);
    }

    /**
     * A source-only marker for scrollMode, whose values are the four MODE_ constants below.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface ScrollMode
    {
    }
    /**
     * MODE_NONE means no direction has been chosen since the last down. The first scroll replaces
     * it with one of the other three, which then lasts until the next down.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_VOLUME = 1;
    private static final int MODE_SEEK = 2;
    private static final int MODE_BRIGHT = 3;

    /**
     * 计划隐藏控件
     */
    protected void scheduleHide()
    {
        // Removing the task before posting it keeps a single pending hide, so each call restarts
        // the full 3000 ms countdown instead of adding another one.
        handler.removeCallbacks(hideTask);
        handler.postDelayed(hideTask, 3000);
    }

    /**
     * Set once in initViews. Brightness changes are written into windowParams and then pushed back
     * through window.
     */
    private Window window;
    private WindowManager.LayoutParams windowParams;
    private AudioManager audioManager;
    /**
     * Supplies the system brightness on the 0–255 scale that onDown divides by 255, used when the
     * window has no brightness override.
     */
    private BrightnessReader brightnessHelper;

    /**
     * 调节进度
     * @param start 起始事件
     * @param cur 当前事件
     * @param percentX 横向滑动距离
     * @param percentY 纵向滑动距离
     */
    private void adjustSeek(MotionEvent start, MotionEvent cur, float percentX, float percentY)
    {
        // A drag across the full view width spans the seek bar's whole max, which bindPlayer sets
        // to the duration in milliseconds. For example, with width 1000, max 60000 and
        // startProgress 10000, dragging 250 px to the right gives 10000 + 0.25 * 60000 = 25000.
        float deltaX = cur.getX() - start.getX();
        seekPosition = (int) (startProgress + deltaX / getWidth() * seekBar.seekBar.getMax());
        // 剪辑到安全范围
        if (seekPosition < 0)
            seekPosition = 0;
        // Clamps the target to [0, max]. The setProgress below then fires VideoSeekBar's
        // onProgressChanged, which updates the position text.
        if (seekPosition > seekBar.seekBar.getMax())
            seekPosition = seekBar.seekBar.getMax();

        // 更新进度条和显示
        seekBar.seekBar.setProgress(seekPosition);

        // 转换成百分比
        int percent = (int) (seekPosition / Float.valueOf(seekBar.seekBar.getMax()) * adjustProgress.getMax());
        // Scales the target to the adjust bar's own max. For example, 25000 of 60000 on a bar with
        // max 100 shows 41.
        adjustProgress.setProgress(percent);
    }

    /**
     * 应用拖动
     * @param event 事件
     */
    void applySeek(MotionEvent event)
    {
        // 执行拖动
        seekBar.seekPlayer(seekBar.seekBar);
        // 规划下次控件隐藏时机
        scheduleHide();
    }

    /**
     * 手势监听器
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener
    {
        /**
         * Runs on every press. It clears the flags from the previous gesture and records the
         * starting values that the adjust methods measure from. ViewTouchListener ignores the
         * detector's return value, so returning false here does not stop the later onScroll calls.
         */
        public boolean onDown(MotionEvent e)
        {
            // 初始化调节标识
            seeking = false;
            adjusting = false;
            // Clearing the mode makes the next onScroll choose the direction again.
            scrollMode = MODE_NONE;

            // 取得起始进度
            if (seekBar != null && seekBar.seekBar != null)
                startProgress = seekBar.seekBar.getProgress();

            // 取得起始音量
            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            // 取得起始亮度
            startBrightness = windowParams.screenBrightness;
            // -1 means the window follows the system brightness, so the system value is converted
            // to a fraction instead. For example, 128 / 255 gives about 0.5.
            if (startBrightness == -1)
                startBrightness = brightnessHelper.getBrightness() / 255.0f;

            // Closes any panel left open by the previous gesture; onScroll opens it again as soon
            // as a drag starts.
            adjustPanel.setVisibility(GONE);

            return false;
        }

        /**
         * distanceX and distanceY hold only the change since the previous scroll event. The adjust
         * methods ignore them and use e1, the press event, with e2, so every value is an absolute
         * offset from what onDown recorded.
         */
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            // 显示调节面板
            adjustPanel.setVisibility(VISIBLE);
            // 处理拖动
            switch (scrollMode)
            {
                // This first scroll only chooses the mode; nothing is adjusted until the next one.
                // A drag counts as horizontal only when |dx| exceeds |dy| by more than
                // scrollThreshold. For example, dx = -5 and dy = 2 gives 3 > 1, so the mode is
                // seek. dx = 2 and dy = 2 gives 0, so the drag is vertical, and e1's x position
                // chooses brightness or volume.
                case MODE_NONE:
                    // 尚未决定滑动方向，每次按下后首次滑动时进行分流的判断
                    if (Math.abs(distanceX) - Math.abs(distanceY) > scrollThreshold)
                    {
                        // 横向滑动
                        scrollMode = MODE_SEEK;
                    }
                    else
                    {
                        // 纵向滑动
                        if (e1.getX() < getWidth() / 2)
                        {
                            // 左边，控制亮度
                            scrollMode = MODE_BRIGHT;
                        }
                        else
                            scrollMode = MODE_VOLUME; // 右边，控制音量
                    }
                    break;
                case MODE_VOLUME:
                    // 音量
                    adjustVolume(e1, e2, distanceX, distanceY);
                    // adjusting tells ViewTouchListener to close the adjust panel and restart the
                    // hide countdown when the finger lifts.
                    adjusting = true;
                    break;
                case MODE_BRIGHT:
                    // 亮度
                    adjustBrightness(e1, e2, distanceX, distanceY);
                    adjusting = true;
                    break;
                case MODE_SEEK:
                    // 拖动
                    if (!seekEnabled)
                    {
                        // With seeking disabled, the drag is consumed without moving the progress,
                        // and each such scroll restarts the hide countdown.
                        scheduleHide();
                        return true;
                    }
                    // Pauses only on the first seek scroll of the gesture. pausePlayback records
                    // whether to resume and stops progress polling, so the poller cannot overwrite
                    // the dragged position.
                    if (!seeking)
                        seekBar.pausePlayback();
                    // 调节进度
                    adjustSeek(e1, e2, distanceX, distanceY);
                    seeking = true;
                    break;
            }
            // 已消费
            return true;
        }
    }

    /**
     * 视图的触摸回调
     */
    private class ViewTouchListener implements OnTouchListener
    {
        final BaseAutoPlayVideoView view;

        ViewTouchListener(BaseAutoPlayVideoView view)
        {this.view = view;}

        /**
         * The detector sees every event, including DOWN. Returning false for DOWN lets the view's
         * own onTouchEvent consume it, because setOnClickListener made the view clickable, so the
         * rest of the gesture still arrives here.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // 检测并处理手势
            gestureDetector.onTouchEvent(event);

            switch (event.getAction())
            {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The seek is committed on CANCEL as well as on UP, so an interrupted drag
                    // still jumps to the dragged position.
                    if (seeking)
                    {
                        // 应用拖动
                        applySeek(event);
                        // Returning true skips the view's own onTouchEvent, so a drag is not also
                        // delivered as a click on the view.
                        return true;
                    }
                    if (adjusting)
                    {
                        // 重新计划隐藏控件
                        adjustPanel.setVisibility(GONE);
                        scheduleHide();
                        return true;
                    }
                    // A plain tap falls through to return false, so the view's own click handling
                    // runs and reaches handleClick.
                    break;
            }

            // 没有消费触碰事件
            return false;
        }
    }

    /**
     * 隐藏动画监听器
     */
    private class HideAnimationListener implements Animation.AnimationListener
    {
        final BaseAutoPlayVideoView view;

        HideAnimationListener(BaseAutoPlayVideoView view)
        {this.view = view;}

        public void onAnimationStart(Animation animation)
        {
        }

        /**
         * GONE after the fade stops the invisible panel and its back and pause icons from still
         * taking touches.
         */
        public void onAnimationEnd(Animation animation)
        {
            // 隐藏控制面板
            controlPanel.setVisibility(GONE);
        }

        public void onAnimationRepeat(Animation animation)
        {
        }
    }

    /**
     * 进度变化监听器
     */
    private class ControlSeekListener implements VideoSeekBar.OnSeekListener
    {
        final BaseAutoPlayVideoView view;

        ControlSeekListener(BaseAutoPlayVideoView view)
        {this.view = view;}

        /**
         * seekPlayer fires this after every applied seek. applySeek then calls scheduleHide again,
         * which still leaves one pending hide.
         */
        public void onSeekCompleted(int newPosition)
        {
            // 规划隐藏时机
            scheduleHide();
        }
    }

    /**
     * 控制条隐藏任务
     */
    private class ControlsHideTask implements Runnable
    {
        final BaseAutoPlayVideoView view;

        ControlsHideTask(BaseAutoPlayVideoView view)
        {this.view = view;}

        /**
         * Posted through handler, which is bound to the Looper of the thread that constructed the
         * view.
         */
        public void run()
        {
            // 隐藏控制面板
            hideControls();
        }
    }

    /**
     * 免所必要构造
     * @param context 上下文
     * @param attrs 属性集
     */
    public BaseAutoPlayVideoView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * Kept for inflation and view creation. ErrorListener also casts it to the hosting activity.
     */
    Context context;
    /**
     * initContent and createPlayer are called from initViews, during this class's constructor.
     * Subclass field initializers and constructor bodies have not run yet at that point.
     */
    public abstract void initContent();
    public abstract void setPath(String url);
    public abstract void setFirstFrame(String url);
    /**
     * In the Ali subclass, SurfaceCallback also calls this again whenever the surface is created
     * while no player exists.
     */
    public abstract void createPlayer();
    public abstract void setMuteMode(boolean muted);

    public abstract void handleClick(View view);

    int matchParent = LayoutParams.MATCH_PARENT;
    int wrapContent = LayoutParams.WRAP_CONTENT;

    protected int orientation = 1; // 视频方向
    LayoutInflater inflater;

    // 画面区域容器
    RelativeLayout container;
    // 画面
    protected SurfaceView surfaceView;
    // 音量和播放状态的图标
    LinearLayout voiceContainer;
    /**
     * The only child of voiceContainer, and the target of setVoiceVisible.
     */
    ImageView voiceIcon;
    /**
     * Starts INVISIBLE at the container's top-left, until alignLoadingIcon anchors it to the
     * first-frame image.
     */
    ImageView loadingIcon; // 加载指示
    // 第一帧位图
    ImageView firstFrame;
    // 底部进度条容器
    RelativeLayout progressContainer;
    // 视频拖动跳转条
    VideoSeekBar seekBar;
    // 视频进度条
    ProgressBar loadingBar;
    // 返回图标
    ImageView backIcon;
    // 中间暂停图标
    ImageView pauseIcon;
    // 控制面板
    RelativeLayout controlPanel;
    // 调节面板
    RelativeLayout adjustPanel;
    // 调节面板图标
    ImageView adjustImage;
    /**
     * Shows the current volume, brightness or seek target as a fraction of its max.
     */
    ProgressBar adjustProgress;

    // 常用布局参数
    LinearLayout.LayoutParams linearParams;
    /**
     * Scratch fields, given a new instance before every addView. Each child keeps the instance it
     * was added with, so later reassignments do not move earlier children.
     */
    RelativeLayout.LayoutParams relativeParams;

    /**
     * 初始化视图
     */
    private void initViews()
    {
        setBackgroundColor(Color.BLACK);
        // Registering a click listener also makes the view clickable, which the touch path in
        // ViewTouchListener relies on.
        this.setOnClickListener(this);
        inflater = LayoutInflater.from(context);
        // 创建主容器
        container = new RelativeLayout(context);
        linearParams = new LinearLayout.LayoutParams(matchParent, matchParent);
        // Children added later draw on top. The order here is container (player content, then the
        // overlays inside it), then controlPanel, then adjustPanel last. The LinearLayout params
        // are converted by RelativeLayout, which keeps the width and height.
        addView(container, linearParams);
        // 创建内容
        initContent();
        // 创建播放器
        createPlayer();

        // 音量和暂停按钮的容器，默认在画面居中位置
        voiceContainer = new LinearLayout(context);
        voiceContainer.setVisibility(INVISIBLE);
        relativeParams = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
        container.addView(voiceContainer, relativeParams);
        // 音量图标
        voiceIcon = new ImageView(context);
        linearParams = new LinearLayout.LayoutParams(wrapContent, wrapContent);
        linearParams.leftMargin = CommonUtils.scaleBaseWidth(10);
        voiceIcon.setBackgroundResource(R.drawable.voice_on_icon);
        voiceIcon.setOnClickListener(this);
        voiceContainer.addView(voiceIcon, linearParams);
        // 创建视频加载条
        loadingBar = (ProgressBar) inflater.inflate(R.layout.progressbarlayout, null);
        relativeParams = new RelativeLayout.LayoutParams(matchParent, CommonUtils.scaleBaseWidth(8));
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The -1 margin pushes the bar one pixel past the bottom edge.
        relativeParams.bottomMargin = -1;
        // Hidden until hideControls shows it in place of the control panel.
        loadingBar.setVisibility(GONE);
        container.addView(loadingBar, relativeParams);
        styleLoadingBar();
        // 视频第一帧位图，默认撑满父容器
        firstFrame = new ImageView(context);
        // The id is the anchor that alignLoadingIcon uses for its ALIGN_LEFT and ALIGN_TOP rules.
        firstFrame.setId(R.id.autoplay_firstframe);
        relativeParams = new RelativeLayout.LayoutParams(matchParent, matchParent);
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Added after the loading bar and sized to match the parent, so while it is visible it
        // covers the player content and the bar.
        container.addView(firstFrame, relativeParams);

        // 视频加载图标
        loadingIcon = new ImageView(context);
        loadingIcon.setVisibility(INVISIBLE);
        loadingIcon.setImageResource(R.drawable.discovery_video_loading_icon);
        relativeParams = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
        container.addView(loadingIcon, relativeParams);

        // 创建控制容器
        controlPanel = new RelativeLayout(context);
        // A semi-transparent black shade over the video while the controls are shown.
        controlPanel.setBackgroundColor(0x26000000);
        controlPanel.setVisibility(GONE);
        relativeParams = new RelativeLayout.LayoutParams(matchParent, matchParent);
        // Added to this view rather than to container, so it overlays the whole frame above all of
        // the container's children.
        addView(controlPanel, relativeParams);
        // 创建顶部控件
        backIcon = new ImageView(context);
        backIcon.setImageResource(R.drawable.video_back_icon_selector);
        backIcon.setOnClickListener(this);
        relativeParams = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
        relativeParams.topMargin = CommonUtils.scaleBaseWidth(6);
        controlPanel.addView(backIcon, relativeParams);
        // 创建暂停按钮
        pauseIcon = new ImageView(context);
        pauseIcon.setImageResource(R.drawable.video_pause_icon_selector);
        pauseIcon.setOnClickListener(this);
        relativeParams = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        controlPanel.addView(pauseIcon, relativeParams);

        // 创建底部进度条容器
        progressContainer = new RelativeLayout(context);
        progressContainer.setBackgroundResource(R.drawable.video_progress_bgk);
        relativeParams = new RelativeLayout.LayoutParams(matchParent, CommonUtils.scaleWidth(140));
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        controlPanel.addView(progressContainer, relativeParams);
        // 创建底部进度条
        seekBar = new VideoSeekBar(context);
        relativeParams = new RelativeLayout.LayoutParams(matchParent, wrapContent);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        progressContainer.addView(seekBar, relativeParams);
        // 进度条使能
        seekBar.setOnSeekListener(new ControlSeekListener(this));

        // 创建调节面板
        adjustPanel = new RelativeLayout(context);
        adjustPanel.setBackgroundColor(0x26000000);
        adjustPanel.setVisibility(GONE);
        adjustPanel.setPadding(
            CommonUtils.scaleBaseWidth(20), // Left
            CommonUtils.scaleBaseWidth(20), // Top
            CommonUtils.scaleBaseWidth(20), // Right
            CommonUtils.scaleBaseWidth(20)  // Bottom
        );
        relativeParams = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Added last, so it draws above the control panel.
        addView(adjustPanel, relativeParams);
        // 创建调节面板上的暂停图标
        adjustImage = new ImageView(context);
        // The id is the anchor for the BELOW rule on the adjust progress bar.
        adjustImage.setId(R.id.autoplay_adjust_image);
        adjustImage.setImageResource(R.drawable.video_pause_icon_selector);
        relativeParams = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        adjustPanel.addView(adjustImage, relativeParams);
        // 创建调节面板上的进度条
        adjustProgress = (ProgressBar) inflater.inflate(R.layout.progressbarlayout, null);
        relativeParams = new RelativeLayout.LayoutParams(CommonUtils.scaleBaseWidth(250), CommonUtils.scaleBaseWidth(8));
        relativeParams.addRule(RelativeLayout.BELOW, R.id.autoplay_adjust_image);
        relativeParams.topMargin = CommonUtils.scaleBaseWidth(10);
        adjustPanel.addView(adjustProgress, relativeParams);
        styleAdjustBar();

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // 取得系统最大音量
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 创建一个手势检测器
        gestureListener = new GestureListener();
        gestureDetector = new GestureDetector(context, gestureListener);
        // With long press enabled, GestureDetector stops sending scrolls after a long press fires,
        // so a drag that starts after holding still would be ignored.
        gestureDetector.setIsLongpressEnabled(false);

        // 快捷访问窗口参数
        if (context instanceof Activity)
            window = ((Activity) context).getWindow();
        else
            throw new RuntimeException("The context must be an instance of Activity.");
        // Creating the view with any context that is not an Activity throws just above, because
        // brightness is written to the Activity's window.
        windowParams = window.getAttributes();
        // The initial brightness value; onDown records it again on every press.
        startBrightness = windowParams.screenBrightness;
        brightnessHelper = new BrightnessReader(context);
        // 添加触摸回调接口
        setOnTouchListener(new ViewTouchListener(this));
    }

    /**
     * 控制面板调节条样式，主要是进度条的前端颜色
     */
    private void styleAdjustBar()
    {
        // 控制面板 调节进度条的前端颜色
        int color = 0xffe75887; // 默认的皮肤颜色
        // The colour stays the built-in default unless getDefaultColor is non-zero. In that case
        // circleType 4 takes the theme colour and any other type takes the default colour.
        if (com.velrivex.utils.CommonUtils.getDefaultColor() != 0)
        {
            // 特殊皮肤色
            if (CircleConfig.circleType == 4)
                color = CommonUtils.getThemeColor(); // 主题色
            else
                color = CommonUtils.getDefaultColor();
        }

        // 进度条底色，不包括前端
        ColorDrawable colorDrawable = new ColorDrawable(0x80ffffff);
        ClipDrawable backDrawable = new ClipDrawable(colorDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        // Level 10000 is ClipDrawable's full scale, so the background layer always draws
        // unclipped.
        backDrawable.setLevel(10000);

        // 进度条前端颜色
        colorDrawable = new ColorDrawable(color);
        // ProgressBar sets this layer's clip level from the progress, so it draws the filled part.
        ClipDrawable pgDrawable = new ClipDrawable(colorDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        // 二级进度和进度共用同一绘制
        Drawable[] progressDrawables = new Drawable[]{backDrawable, pgDrawable, pgDrawable};

        LayerDrawable pgLayerDrawable = new LayerDrawable(progressDrawables);
        pgLayerDrawable.setId(0, android.R.id.background);
        pgLayerDrawable.setId(1, android.R.id.secondaryProgress);
        // ProgressBar finds its layers by these ids, so they decide which layer is the track,
        // which the secondary fill and which the primary fill.
        pgLayerDrawable.setId(2, android.R.id.progress);
        adjustProgress.setProgressDrawable(pgLayerDrawable);
    }

    /**
     * 视频加载条样式，主要是进度条的前端颜色
     */
    private void styleLoadingBar()
    {
        // Same colour choice as styleAdjustBar, applied to the bottom loading bar.
        int color = 0xffe75887; // 默认的皮肤颜色
        if (CommonUtils.getDefaultColor() != 0)
        {
            // 特殊皮肤色
            if (CircleConfig.circleType == 4)
                color = CommonUtils.getThemeColor(); // 主题色
            else
                color = CommonUtils.getDefaultColor();
        }

        // 进度条底色，不包括前端
        ColorDrawable colorDrawable = new ColorDrawable(0x80ffffff);
        ClipDrawable backDrawable = new ClipDrawable(colorDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        // Full level, so the track always draws at full width.
        backDrawable.setLevel(10000);

        // 进度条前端颜色
        colorDrawable = new ColorDrawable(color);
        // The clip level of this layer follows the loading bar's progress.
        ClipDrawable pgDrawable = new ClipDrawable(colorDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        // 二级进度和进度共用同一绘制
        Drawable[] progressDrawables = new Drawable[]{backDrawable, pgDrawable, pgDrawable};

        LayerDrawable pgLayerDrawable = new LayerDrawable(progressDrawables);
        pgLayerDrawable.setId(0, android.R.id.background);
        pgLayerDrawable.setId(1, android.R.id.secondaryProgress);
        pgLayerDrawable.setId(2, android.R.id.progress);
        // loadingBar must already be inflated before this is called, as it is in initViews.
        loadingBar.setProgressDrawable(pgLayerDrawable);
    }

    /**
     * PreparedListener calls this once the player is ready. It edits the icon's existing params so
     * that the icon sits 20 scaled units inside the first-frame image's top-left corner.
     */
    protected void alignLoadingIcon()
    {
        // 视频加载图标位置矫正
        relativeParams = (RelativeLayout.LayoutParams) loadingIcon.getLayoutParams();
        relativeParams.addRule(ALIGN_LEFT, R.id.autoplay_firstframe);
        relativeParams.addRule(ALIGN_TOP, R.id.autoplay_firstframe);
        relativeParams.topMargin = CommonUtils.scaleBaseWidth(20);
        relativeParams.leftMargin = CommonUtils.scaleBaseWidth(20);
        // Setting the params again requests a layout, so the new rules take effect.
        loadingIcon.setLayoutParams(relativeParams);
    }

    /**
     * 免所必要构造
     * @param context 上下文
     * @param attrs 属性集
     * @param defStyleAttr 默认样式资源
     */
    public BaseAutoPlayVideoView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Runs before any subclass field initializer or constructor body, so initContent and
        // createPlayer see only this class's state. This class's own field initializers, such as
        // handler, hideTask and the defaults below, have already run.
        initViews();
    }

    /**
     * 隐藏控制面板
     */
    protected Runnable hideTask = new ControlsHideTask(this);

    Handler handler = new Handler();

    /**
     * LoadingListener sets this at buffering start and end.
     */
    boolean loadFinished = false; // 视频是否加载完毕
    boolean hidden = false; // 文字图片是否隐藏

    /**
     * Cleared by hideControls as soon as the fade begins.
     */
    protected boolean controlsVisible = false; // 控制面板是否可见
    protected boolean controlsAutoHide = true; // 是否自动隐藏控制面板
    protected boolean autoStart; // 是否自动播放

    boolean fixTime = true; // 是否固定进度条时间位置
    GestureDetector gestureDetector;
    private GestureListener gestureListener;
    /**
     * Reset to MODE_NONE on each press and set by the first scroll.
     */
    private @ScrollMode int scrollMode = MODE_NONE;
    /**
     * The number of pixels by which |dx| must exceed |dy| for a first scroll to count as a seek.
     */
    private int scrollThreshold = 1;

    boolean adjusting = false; // 音量和亮度调节中
    /**
     * Set by onScroll during a gesture and read on release to decide whether to commit a seek.
     */
    boolean seeking = false; // 进度调节中
    /**
     * Starts false, so a horizontal drag changes nothing until a subclass turns seeking on.
     */
    protected boolean seekEnabled = false; // 启用拖动
    // 最大音量
    private int maxVolume = 0;
    // 起始音量
    private int startVolume = 0;
    // 拖动目标进度
    private int seekPosition = 0;
    // 起始进度
    private int startProgress = 0;
    // 起始亮度
    private float startBrightness = 1.0f;
}
