/*
 * Builds a video playback view entirely in code: an aspect-ratio layout that holds a texture
 * surface, a play icon, a bottom progress bar and a loading spinner, all driven by a VideoPlayer.
 * The constructor must run in order: sizes first, then the player, then the child views, because
 * the views read the margins and hand the texture to the player. Player events go to a
 * TemplateVideoPlayerListener, and progress-bar changes go to a TemplateVideoProgressListener;
 * both are built with this view. Callers supply paths through setVideoPath, then control playback
 * with pause and seekAndPlay, which also toggle the play icon.
 */
package cn.garmevio.miniVideo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.video.VideoPlayer;
import cn.garmevio.video.VideoProgressView;
import cn.garmevio.video.view.AspectRatioFrameLayout;

import com.elnenor.missionhall.R;
import com.google.android.exoplayer2.ExoPlaybackException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class TemplateVideoView extends FrameLayout {
    boolean adaptation;
    boolean fullScreen16x9;
    boolean paused;
    boolean completed;
    protected int screenHeight;
    protected int screenWidth;
    int playIconBottomMargin;
    protected int previewHeight;
    protected int previewWidth;
    protected int orientation;
    protected int viewWidth;
    protected int viewHeight;
    int sideMargin;
    int showProgress;
    protected int videoHeight;
    protected int videoWidth;
    /**
     * Holds one of the State constants. In this file, setVideoPath writes 1 (IDLE) and pause
     * writes PAUSE.
     */
    @State
    protected int playState;
    protected boolean mute = false;
    protected boolean loop = false;
    protected boolean playing = false;
    boolean prepared = false;
    protected PlaybackCallback callback;
    protected VideoPlayer player;
    private long duration;
    /**
     * Field initialisers run before the constructor body, so this listener already exists when
     * initPlayer registers it.
     */
    protected VideoPlayer.PlayerListener playerListener = new TemplateVideoPlayerListener(this);
    protected VideoProgressView progressView;
    protected AspectRatioFrameLayout aspectLayout;
    protected ProgressBar loadingBar;
    protected ImageView playIcon;
    protected TextureView textureView;
    protected ArrayList<String> videoPaths;
    boolean ready;


    public TemplateVideoView(@NonNull Context context) {
        super(context);
        adaptation = true;
        fullScreen16x9 = false;
        // initDimensions must come first because initViews reads playIconBottomMargin. initPlayer
        // must come before initViews, which passes the texture to player.
        initDimensions();
        initPlayer();
        initViews();
        // Set only after every child view exists.
        ready = true;
    }

    /**
     * 获取当前播放帧的bitmap
     * @return bitmap
     */
    public Bitmap getBitmap(){
        // Returns null before the texture view exists. Otherwise it returns the frame currently
        // shown on the texture.
        return textureView != null ? textureView.getBitmap() : null;
    }


    public long getDuration() {
        return duration;
    }

    public ArrayList<String> getVideoPath() {
        return videoPaths;
    }

    public void setAdaptation(boolean adaptation) {
        this.adaptation = adaptation;
    }

    public void setCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    public void setDuration(long duration) {
        this.duration = duration;
        // Kept locally and also forwarded to the progress view, when present, so its scale matches
        // the clip length.
        if (progressView != null) {
            progressView.setDuration(duration);
        }
    }

    public void setIs16_9FullScreen(boolean b) {
        this.fullScreen16x9 = b;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setProgressAlpha(boolean flag){
        if(progressView!=null){
            progressView.setProgressAlpha(flag);
            progressView.refresh();
        }
    }

    public void setProgressViewShow(boolean isShow){
        if(progressView!=null){
            progressView.setProgressShow(isShow);
        }
    }

    public void setVideoMute(boolean mute) {
        this.mute = mute;
        // Mute maps to volume 0 and unmute to full volume 1. With no player, only the flag
        // changes.
        setVolume(mute ? 0.0F : 1.0F);
    }

    public void setVideoPath(ArrayList<String> videoPaths) {
        this.videoPaths = videoPaths;
        // The paths reach the player only when it exists. In that case playState returns to IDLE
        // for the new source.
        if (player != null) {
            this.playState = 1;
            player.setVideoPaths(videoPaths);
        }
    }

    public void setVideoPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
    }

    public void setVideoPreviewWidth(int previewWidth) {
        this.previewWidth = previewWidth;
    }

    public void setVolume(@FloatRange(from = 0.0f, to = 1.0f) float v) {
        if (player != null) {
            player.setVolume(v);
        }
    }

    private void initViews() {
        aspectLayout = new AspectRatioFrameLayout(getContext());
        // This layout fills the view. Every other child is added to it rather than to this view,
        // so all of them are laid out within its bounds.
        LayoutParams flp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        flp1.gravity = Gravity.CENTER;
        this.addView(aspectLayout, flp1);
        //---------------播放器控件
        textureView = new TextureView(getContext());
        textureView.setFocusable(true);
        textureView.setFocusableInTouchMode(true);
        textureView.requestFocus();
        LayoutParams flp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        flp2.gravity = Gravity.CENTER_HORIZONTAL;
        aspectLayout.addView(textureView, flp2);
        // Depends on initPlayer having already created player.
        player.setTextureView(textureView);
        //---------------开始按钮
        playIcon = new ImageView(getContext());
        // Stays hidden until pause makes it visible, and seekAndPlay hides it again.
        playIcon.setVisibility(GONE);
        playIcon.setImageResource(R.drawable.mh_pic_play);
        LayoutParams flp3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        flp3.gravity = Gravity.CENTER;
        flp3.bottomMargin = playIconBottomMargin;
        aspectLayout.addView(playIcon, flp3);
        //---------------播放进度
        progressView = new VideoProgressView(getContext());
        // INVISIBLE rather than GONE, so the bar keeps its slot at the bottom of the layout while
        // hidden.
        progressView.setVisibility(View.INVISIBLE);
        progressView.setProgressBarHeight(ScreenAdapter.scaleFor1280(6));//设置进度条高度
        progressView.setProgressColor(ImageUtils2.getThemeColor());
        // The listener receives this view so that progress changes can act on it.
        progressView.setOnProgressChangeListener(new TemplateVideoProgressListener(this));
        LayoutParams flp4 = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenAdapter.scaleFor1280(190));
        flp4.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        aspectLayout.addView(progressView, flp4);
        //---------------Loading
        loadingBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyle);
        LayoutParams flp5 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingBar.setVisibility(View.GONE);
        flp5.gravity = Gravity.CENTER;
        aspectLayout.addView(loadingBar, flp5);

    }

    private void initPlayer() {
        player = new VideoPlayer(getContext());
        player.setListener(playerListener);
    }

    private void initDimensions() {
        sideMargin = ScreenAdapter.scaleFor720(32);
        playIconBottomMargin = ScreenAdapter.scaleFor1280(14);
        // The screen size is copied from ScreenUtils once, at construction, and later changes are
        // not picked up.
        screenWidth = ScreenUtils.screenW;
        screenHeight = ScreenUtils.screenH;
    }

    public void setLoadingVisibility(int visibility) {
        if (loadingBar != null) {
            loadingBar.setVisibility(visibility);
        }
    }

    public void pause() {
        // With no player, the state and icon stay unchanged, but the spinner below is still
        // hidden.
        if (this.player != null) {
            this.playState = State.PAUSE;
            player.pause();
            playIcon.setVisibility(View.VISIBLE);
        }
        setLoadingVisibility(View.GONE);
    }

    public void seekAndPlay(long progress) {
        if (player != null) {
            // Seeks before starting, so playback resumes at the given position rather than the old
            // one. playState is not changed here.
            player.seekTo(progress);
            player.start();
            playIcon.setVisibility(GONE);
        }
    }

    /**
     * With source retention the annotation is dropped at compile time. It only marks which int
     * values playState is meant to take.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
        int IDLE = 1;
        int START = 2;
        int PAUSE = 4;
    }


    /**
     * Implemented by the host to receive start, progress, error, end and pause events. isPause
     * lets the host report whether it treats playback as paused. setCallback stores it.
     */
    public interface PlaybackCallback {
        void onPlayStart(); // 开始

        void onProgress(long progress); // 播放时更新进度

        void onProgressWithDuration(long progress,long duration); // 播放时更新进度并获取总时长

        void onError(ExoPlaybackException e, String message); // 播放出错

        void onPlayEnd(); // 播放结束

        void onPlayPause(); // 暂停

        boolean isPause(); // 是否暂停

    }

}
