/*
 * Lays out position text, a SeekBar and duration text in one row, driven by an Ali player or a
 * MediaPlayer that is held as an Object and handled by instanceof checks. bindPlayer sets the max
 * of this SeekBar and of an external ProgressBar to the duration in milliseconds, then starts a
 * 500 ms polling loop that copies the player's position into the SeekBar; its change listener
 * updates the position text. A seek takes two calls in order: pausePlayback records whether the
 * player was running and stops polling, then seekPlayer sends the bar's progress to the player,
 * restarts playback if needed, resumes polling and notifies the OnSeekListener.
 */
package com.velrivex.ctrls.autoplayview;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.velrivex.utils.CommonUtils;

import java.text.DecimalFormat;
import java.text.Format;

public class VideoSeekBar extends RelativeLayout
{
    /**
     * 声明拖动监听器
     */
    public interface OnSeekListener
    {
        /**
         * Receives the position in milliseconds that was just sent to the player; for a
         * MediaPlayer it is first clamped to the duration.
         */
        void onSeekCompleted(int newPosition);
    }

    /**
     * 拖动事件监听器
     */
    private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener
    {
        final VideoSeekBar seekbar;

        SeekBarChangeListener(VideoSeekBar seekbar)
        {this.seekbar = seekbar;}

        // 当进度条的值改变时响应的操作
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
            // 更新当前位置文本
            positionView.setText(formatTime(progress));
        }

        // 当进度条开始拖动时响应的操作
        @Override
        public void onStartTrackingTouch(SeekBar seekBar)
        {
        }

        // 当进度条停止拖动时响应的操作
        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {
        }
    }

    /**
     * 进度更新回调
     */
    private class ProgressUpdater implements Runnable
    {
        final VideoSeekBar view;

        ProgressUpdater(VideoSeekBar view)
        {this.view = view;}

        /**
         * Each run copies the position once and then reposts itself for 500 ms later. Any return
         * before the repost ends the loop until bindPlayer or seekPlayer posts it again. Every
         * setProgress fires onProgressChanged, which refreshes the position text.
         */
        public void run()
        {
            // 更新进度
            try
            {
                // Also ends the loop when no player is bound, because null matches neither type.
                // The Ali position is a long that is narrowed to an int.
                if (player instanceof IAliyunVodPlayer)
                    seekBar.setProgress((int) ((IAliyunVodPlayer) player).getCurrentPosition());
                else if (player instanceof MediaPlayer)
                    seekBar.setProgress(((MediaPlayer) player).getCurrentPosition());
                else
                    return;
            }
            catch (IllegalStateException e)
            {
                // The player has been released; polling ends until the next bindPlayer.
                return;
            }
            // 加入一次延时，重复更新
            handler.postDelayed(progressUpdater, 500);
        }
    }


    TextView positionView; // 当前位置显示文本框
    TextView durationView; // 总长度显示文本框

    LinearLayout controlsBar;
    SeekBar seekBar; // 自带进度条
    Handler handler = new Handler();
    OnSeekListener seekListener; // 拖动事件监听器
    /**
     * Holds the last target that seekPlayer sent to the player.
     */
    int position = 0; // 当前位置
    /**
     * Pads seconds to two digits, so 5 becomes "05".
     */
    Format twoDigitFormat = new DecimalFormat("00");
    /**
     * In milliseconds. It stays 0 until a player is bound, which makes setSecondaryProgress do
     * nothing and formatTime show "0:00" for any positive value.
     */
    int duration = 0; // 总时长
    Object player; // 视频播放器
    /**
     * Gets its max and its buffering level from this bar, but not its primary progress.
     */
    ProgressBar externalBar; // 外部进度条
    boolean seekPending = false; // 标记是否正在拖动
    /**
     * Starts true, so a seekPlayer call without a preceding pausePlayback still starts playback
     * after the seek.
     */
    boolean resumeAfterSeek = true; // 标记拖动后是否重启播放

    LayoutInflater inflater;
    LinearLayout.LayoutParams linearParams;
    RelativeLayout.LayoutParams relativeParams;
    int wrapContent = LayoutParams.WRAP_CONTENT;
    int matchParent = LayoutParams.MATCH_PARENT;

    /**
     * 设置拖动事件监听器
     * @param listener 监听器
     */
    public void setOnSeekListener(OnSeekListener listener)
    {
        seekListener = listener;
    }

    /**
     * 设置二级进度
     * @param value 进度百分比，0~100
     */
    public void setSecondaryProgress(int value)
    {
        // value is a percentage, and both bars count in milliseconds. For example, duration 60000
        // with value 25 gives 15000. The duration check also skips the call before bindPlayer,
        // when externalBar has not been set.
        if (duration > 0)
        {
            // 设置进度条的二级进度，即网络缓冲进度，不影响显示本身的进度
            seekBar.setSecondaryProgress((int) (duration * value * 1.0f / 100));
            externalBar.setSecondaryProgress((int) (value * duration * 1.0f / 100));
        }
    }

    /**
     * 格式化毫秒数为分钟和秒
     * @param value 毫秒数
     * @return 格式化后的字符串 min:ss
     */
    String formatTime(int value)
    {
        // Values past the duration show "0:00".
        if (value > duration)
            return "0:00";

        // For example, 125400 ms gives minute 2 and second 125.4 % 60 = 5.4, which truncates to 5
        // and prints as "2:05". Minutes are not wrapped into hours, so 3725000 ms gives "62:05".
        int minute = value / 60000;
        int second = (int) (value * 1.0f / 1000 % 60);
        String seconds = twoDigitFormat.format(second);
        return minute + ":" + seconds;
    }

    /**
     * 绑定视频播放器，Ali版本
     * @param player 播放器
     * @param externalProgressBar 外部进度条，动画
     */
    public void bindPlayer(AliyunVodPlayer player, ProgressBar externalProgressBar)
    {
        externalBar = externalProgressBar;
        this.player = player;
        // Needs a prepared player, which is why PreparedListener calls this. The long duration is
        // narrowed to an int.
        duration = (int) player.getDuration(); // 获取播放视频总时长
        formatTime(duration);
        durationView.setText(formatTime(duration));
        // Both maxes are in milliseconds, so a progress value equals a player position.
        seekBar.setMax(duration);
        externalBar.setMax(duration);
        // Starts polling at once, on the Looper of the thread that created this view.
        handler.post(progressUpdater);
    }

    /**
     * 绑定视频播放器，适用于MediaPlayer版本
     * @param player 播放器
     * @param externalProgressBar 外部进度条，动画
     */
    public void bindPlayer(MediaPlayer player, ProgressBar externalProgressBar)
    {
        externalBar = externalProgressBar;
        this.player = player;
        // Same setup as the Ali overload. MediaPlayer already reports the duration as an int in
        // milliseconds.
        duration = player.getDuration();
        formatTime(duration);
        durationView.setText(formatTime(duration));
        seekBar.setMax(duration);
        externalBar.setMax(duration);
        handler.post(progressUpdater);
    }

    /**
     * 触发进度更新
     */
    Runnable progressUpdater = new ProgressUpdater(this);

    public VideoSeekBar(Context context)
    {
        super(context);
        // buildControls must run first, because bindSeekListener attaches to the SeekBar it
        // creates.
        buildControls(context);
        bindSeekListener(context);
    }

    public VideoSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        buildControls(context);
        bindSeekListener(context);
    }

    public VideoSeekBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        buildControls(context);
        bindSeekListener(context);
    }

    /**
     * 绑定进度条拖动事件监听器
     * @param context 上下文
     */
    private void bindSeekListener(Context context)
    {
        // The listener only refreshes the position text; dragging the bar itself does not seek the
        // player.
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
    }

    /**
     * 暂停播放行为
     */
    void pausePlayback()
    {
        // resumeAfterSeek is true only when the state is Started, so a paused player stays paused
        // after the seek. Polling stops first, so the dragged progress is not overwritten.
        if (player != null && player instanceof IAliyunVodPlayer)
        {
            // 标记拖动后是否修改播放状态
            resumeAfterSeek = ((IAliyunVodPlayer) player).getPlayerState() == IAliyunVodPlayer.PlayerState.Started;
            // 清除进度更新事件
            handler.removeCallbacks(progressUpdater);
            // 暂停播放
            ((IAliyunVodPlayer) player).pause();
        }
        else if (player != null && player instanceof MediaPlayer)
        {
            // 标记是否在播放
            resumeAfterSeek = ((MediaPlayer) player).isPlaying();
            // 清除进度更新事件
            handler.removeCallbacks(progressUpdater);
            // 暂停
            ((MediaPlayer) player).pause();
        }
    }

    /**
     * 进度跳转
     * @param bar 进度条
     */
    void seekPlayer(SeekBar bar)
    {
        // With no bound player nothing happens, and the listener is not notified.
        if (player != null)
        {
            // 暂停动态更新
            handler.removeCallbacks(progressUpdater);
            // 取得新进度
            position = bar.getProgress();
            // The Ali player gets the bar's progress as it is. The bar already keeps it within [0,
            // max], and max equals the duration.
            if (player instanceof IAliyunVodPlayer)
            {
                // 新进度设置到播放器上
                ((IAliyunVodPlayer) player).seekTo(position);
            }
            else if (player instanceof MediaPlayer)
            {
                // getDuration and seekTo throw IllegalStateException when the MediaPlayer is in an
                // invalid state. The exception is only logged, and the restart, polling and
                // notification below still run.
                try
                {
                    if (position < 0)
                        position = 0;
                    else if (position > ((MediaPlayer) player).getDuration())
                        position = ((MediaPlayer) player).getDuration();
                    ((MediaPlayer) player).seekTo(position);
                }
                catch (IllegalStateException e)
                {
                    e.printStackTrace();
                }
            }

            // 是否重启播放
            if (resumeAfterSeek)
            {
                // Restarts playback only if the player was running when pausePlayback recorded it.
                if (player instanceof AliyunVodPlayer)
                    ((AliyunVodPlayer) player).start();
                else if (player instanceof MediaPlayer)
                    ((MediaPlayer) player).start();
            }
            // 重置动态更新
            handler.post(progressUpdater);
            // 触发拖动任务完成事件监听器
            if (seekListener != null)
                seekListener.onSeekCompleted(position);
        }
    }

    /**
     * 创建进度条及辅助文本框
     * @param context 上下文
     */
    private void buildControls(Context context)
    {
        inflater = LayoutInflater.from(context);
        // 创建底部水平条
        controlsBar = new LinearLayout(context);
        controlsBar.setOrientation(LinearLayout.HORIZONTAL);
        controlsBar.setGravity(Gravity.CENTER_VERTICAL);
        relativeParams = new RelativeLayout.LayoutParams(matchParent, wrapContent);
        relativeParams.addRule(RelativeLayout.ALIGN_BOTTOM);
        // Lifts the row above the container's bottom edge, clearing the space where the thin
        // loading bar sits.
        relativeParams.bottomMargin = CommonUtils.scaleBaseWidth(28);
        addView(controlsBar, relativeParams);

        // 左边时间文本
        positionView = new TextView(context);
        linearParams = new LinearLayout.LayoutParams(wrapContent, wrapContent);
        linearParams.rightMargin = CommonUtils.scaleBaseWidth(24);
        linearParams.leftMargin = CommonUtils.scaleBaseWidth(30);
        positionView.setTextColor(Color.WHITE);
        positionView.setGravity(Gravity.CENTER);
        positionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        controlsBar.addView(positionView, linearParams);
        // 进度条
        seekBar = (SeekBar) inflater.inflate(R.layout.seekbarlayout, null);
        // Zero width with weight 1 gives the SeekBar all the width left between the two text
        // views.
        linearParams = new LinearLayout.LayoutParams(0, wrapContent);
        linearParams.weight = 1;
        controlsBar.addView(seekBar, linearParams);
        // 右边时长文本
        durationView = new TextView(context);
        linearParams = new LinearLayout.LayoutParams(wrapContent, wrapContent);
        linearParams.rightMargin = CommonUtils.scaleBaseWidth(30);
        linearParams.leftMargin = CommonUtils.scaleBaseWidth(24);
        durationView.setTextColor(Color.WHITE);
        durationView.setGravity(Gravity.CENTER);
        durationView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        controlsBar.addView(durationView, linearParams);
    }
}
