/*
 * Full-screen auto-play video view backed by Android's MediaPlayer on a SurfaceView. It follows
 * the same createPlayer, then setPath order as the Aliyun view, and the listener classes receive
 * this view. Cover image and mute are no-ops here, and the voice button does nothing. Pause and
 * resume are decided by isPlaying.
 */
package com.velrivex.ctrls.autoplayview;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.garmevio.communitylib.R;

import com.velrivex.common.browser.AutoPlayActivity;

import java.io.IOException;

public class AutoPlayVideoViewByLocal extends BaseAutoPlayVideoView {

    MediaPlayer player;

    public AutoPlayVideoViewByLocal(Context context) {
        super(context);
    }

    public AutoPlayVideoViewByLocal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPlayVideoViewByLocal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void createPlayer() {
        // The previous player is stopped and released before a new one replaces it.
        if (player != null) {
            player.stop();
            player.release();
        }
        player = new MediaPlayer();
        player.setLooping(true);
        //音频
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Audio goes through the music stream at full left and right volume.
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置音频流的类型 （要和 AudioManager.setStreamVolume 一致)
        player.setVolume(1.0f, 1.0f); //设置音量
        //播放器监听
        player.setOnPreparedListener(new LocalPreparedListener(this));
        player.setOnErrorListener(new LocalErrorListener(this));
        player.setOnVideoSizeChangedListener(new LocalVideoSizeListener(this));
    }

    @Override
    public void initContent() {
        // Seeking is allowed from the start, unlike the Aliyun view, which enables it only after
        // loading ends.
        seekEnabled = true;
        this.surfaceView = new SurfaceView(getContext());
        this.surfaceView.setId(R.id.autoplay_surfaceview);
        this.relativeParams = new RelativeLayout.LayoutParams(this.matchParent, this.matchParent);
        this.relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.container.addView(this.surfaceView, this.relativeParams);
        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(new LocalSurfaceCallback(this));
    }

    @Override
    public void setFirstFrame(String path) {
    }

    /**
     * 控制面板未显示时显示底部进度
     */
    final void showControls() {
        if (!controlsVisible) {
            //显示底部进度
            loadingBar.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示控制面板并更新播放暂停图标
     */
    private void showStartState() {
        controlsVisible = true;
        scheduleHide();
        loadingBar.setVisibility(View.GONE);
        controlPanel.clearAnimation();
        controlPanel.setVisibility(VISIBLE);
        // The icon shows "start" whenever a player exists and is not playing.
        if (player != null && !player.isPlaying()) {
            pauseIcon.setImageResource(R.drawable.video_start_icon_selector);
        } else {
            pauseIcon.setImageResource(R.drawable.video_pause_icon_selector);
        }
    }

    @Override
    public void setMuteMode(boolean enable) {
    }

    @Override
    public void setPath(String path) {
        if (TextUtils.isEmpty(path)) return;
        if (player != null) {
            try {
                // An IOException from setDataSource is only printed, and the player is not
                // prepared in that case.
                player.setDataSource(path);
                player.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void handleClick(View v) {
        if (v == backIcon) {
            ((AutoPlayActivity) context).close();
        } else if (v == pauseIcon) {
            scheduleHide();
            // Any non-playing state, including paused, leads to start().
            if (player != null && player.isPlaying()) {
                player.pause();
                pauseIcon.setImageResource(R.drawable.video_start_icon_selector);
            } else if (player != null && !player.isPlaying()) {
                player.start();
                pauseIcon.setImageResource(R.drawable.video_pause_icon_selector);
            }
        } else if (v == voiceIcon) {

        } else if (v == this) {
            if (!controlsVisible) {
                showStartState();
            } else {
                // The pending hideTask is cancelled first, so it does not fire after the controls
                // are already hidden.
                handler.removeCallbacks(hideTask);
                hideControls();
            }
        }
    }

}
