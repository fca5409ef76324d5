/*
 * Full-screen auto-play video view backed by the Aliyun VOD player and drawn into a SurfaceView.
 * createPlayer must run before setPath, because setPath does nothing while player is null. Player
 * events go to the listener classes, which receive this view and drive the loading spinner, cover
 * fade and controls. handleClick toggles pause, sound and the control panel. The sound state lives
 * in controlsAutoHide, which is shared with createPlayer.
 */
package com.velrivex.ctrls.autoplayview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import cn.garmevio.communitylib.R;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrivex.common.browser.AutoPlayActivity;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.Ticker;
import com.garnefen.circle.PathConfig;

public class AutoPlayVideoViewByAli extends BaseAutoPlayVideoView {

    Ticker helper;
    AliyunVodPlayer player;

    public AutoPlayVideoViewByAli(Context context) {
        super(context);
    }

    public AutoPlayVideoViewByAli(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPlayVideoViewByAli(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void createPlayer() {
        // Any earlier player is stopped and released first, so a second call does not leave two
        // players running.
        if (player != null) {
            player.stop();
            player.release();
        }
        player = new AliyunVodPlayer(getContext());
        //设置本地缓存
        String path = CommonUtils.getExternalStoragePath() + PathConfig.pageVideoCacheDir;
        // Caches played video under the external storage path. The last argument is 1024³ =
        // 1,073,741,824 bytes.
        player.setPlayingCache(true, path, Integer.MAX_VALUE, 1024L * 1024 * 1024);
        //设置循环播放
        player.setCirclePlay(true);
        //静音设置
        if (controlsAutoHide) {
            player.setMuteMode(false);
        } else {
            player.setMuteMode(true);
        }
        //准备好的监听
        player.setOnPreparedListener(new PreparedListener(this));
        player.setOnErrorListener(new ErrorListener(this));
        player.setOnCompletionListener(new CompletionListener(this));
        player.setOnLoadingListener(new LoadingListener(this));
        player.setOnFirstFrameStartListener(new FirstFrameStartListener(this));
        //设置视频大小监听
        player.setOnVideoSizeChangedListener(new AliVideoSizeListener(this));
    }

    @Override
    public void initContent() {
        this.surfaceView = new SurfaceView(getContext());
        this.surfaceView.setId(R.id.autoplay_surfaceview);
        this.relativeParams = new RelativeLayout.LayoutParams(this.matchParent, this.matchParent);
        this.relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.container.addView(this.surfaceView, this.relativeParams);
        SurfaceHolder holder = surfaceView.getHolder();
        // Surface lifecycle events go to SurfaceCallback.
        holder.addCallback(new SurfaceCallback(this));
    }


    @Override
    public void handleClick(View v) {
        if (v == backIcon) {
            ((AutoPlayActivity) context).close();
        } else if (v == pauseIcon) {
            // The hide timer restarts on every tap, even when the player is in neither Started nor
            // Paused and nothing else happens.
            scheduleHide();
            if (player != null && AliyunVodPlayer.PlayerState.Started == player.getPlayerState()) {
                player.pause();
                pauseIcon.setImageResource(R.drawable.video_start_icon_selector);
            } else if (player != null && IAliyunVodPlayer.PlayerState.Paused == player.getPlayerState()) {
                player.resume();
                pauseIcon.setImageResource(R.drawable.video_pause_icon_selector);
            }
        } else if (v == voiceIcon) {
            // The flag tells whether the sound is on before this tap; the tap turns it the other way.
            if (controlsAutoHide) {
                voiceIcon.setBackgroundResource(R.drawable.voice_off_icon);
                if (player != null) {
                    player.setMuteMode(true);
                }
            } else {
                voiceIcon.setBackgroundResource(R.drawable.voice_on_icon);
                if (player != null) {
                    player.setMuteMode(false);
                }
            }
            controlsAutoHide = !controlsAutoHide;
        } else if (v == this) {
            if (!controlsVisible) {
                showStartState();
            } else {
                // The pending hideTask is cancelled before hiding, so it does not run again later.
                handler.removeCallbacks(hideTask);
                hideControls();
            }
        }
    }

    @Override
    public void setFirstFrame(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The cover is loaded as a bitmap, with both source and result cached on disk, and handed
        // to CoverBitmapTarget.
        Glide.with(context).load(path).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new CoverBitmapTarget(this));
    }

    @Override
    public void setMuteMode(boolean enable) {
        if (player != null) {
            player.setMuteMode(enable);
        }
    }


    @Override
    public void setPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        AliyunLocalSource.AliyunLocalSourceBuilder builder = new AliyunLocalSource.AliyunLocalSourceBuilder();
        builder.setSource(path);
        if (player != null) {
            // Preparation is asynchronous. Playback follows from PreparedListener, not from this
            // call.
            player.prepareAsync(builder.build());
        }
    }

    /**
     * 开始加载中
     */
    final void startLoading() {
        // The flag hidden is true while the spinner is showing, which stops a second start from
        // stacking animations.
        if (!hidden) {
            hidden = true;
            this.loadingIcon.setVisibility(VISIBLE);
            // One full turn about the icon's centre per second, repeated forever. The linear
            // interpolator keeps the speed constant.
            RotateAnimation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(1000);
            anim.setRepeatCount(Animation.INFINITE);
            anim.setInterpolator(new LinearInterpolator());
            loadingIcon.startAnimation(anim);
        }
    }

    /**
     * 停止加载动画
     */
    final void hideLoading() {
        hidden = false;
        loadingIcon.setVisibility(GONE);
        loadingIcon.clearAnimation();
        // Seeking is enabled here once loading ends.
        seekEnabled = true;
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
     * 隐藏第一帧
     */
    final void fadeOutCover() {
        AlphaAnimation anim = new AlphaAnimation(1, 0);
        anim.setDuration(30);
        // fillAfter keeps the cover transparent after the 30 ms fade. The end of the fade is
        // handled by CoverFadeListener.
        anim.setFillAfter(true);
        firstFrame.startAnimation(anim);
        anim.setAnimationListener(new CoverFadeListener(this));
    }

    /**
     * 显示控制面板并更新播放暂停图标
     */
    private void showStartState() {
        controlsVisible = true;
        scheduleHide();
        loadingBar.setVisibility(View.GONE);
        // Any running panel animation is cleared first, so it cannot override the visibility set
        // next.
        controlPanel.clearAnimation();
        controlPanel.setVisibility(VISIBLE);
        // The icon shows "start" only when the player is paused, and "pause" otherwise, including
        // when there is no player.
        if (player != null && player.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused) {
            pauseIcon.setImageResource(R.drawable.video_start_icon_selector);
        } else {
            pauseIcon.setImageResource(R.drawable.video_pause_icon_selector);
        }
    }

}
