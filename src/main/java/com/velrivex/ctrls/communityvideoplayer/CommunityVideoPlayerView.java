/*
 * start creates the player of the chosen type, attaches the listeners, applies the stored settings
 * and adds a new texture view. When its surface becomes available, videoUrl is opened, the surface
 * is bound and the player prepares asynchronously. The listener classes and onPlayerInfo then move
 * currentState, and each change is passed to controller.onPlayStateChanged. pause and restart act
 * only in the states that allow them. releasePlayer takes everything down and returns to IDLE, and
 * restarting a finished video goes through it. Mute, looping and scaling are stored for the next
 * player and passed on at once if a player exists.
 */
package com.velrivex.ctrls.communityvideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.velrivex.common.bean.publish.VideoPlayInfo;

/**
 * The community's video player: a surface for the video (CommunityTextureView) under its
 * controller. It plays videoUrl with the Aliyun player (PlayerType.Aliyun, for addresses) or
 * Android's own (PlayerType.Native), and keeps the play state (STATE_*) that the listeners of
 * the player move on and the controller shows. CommunityVideoManager holds one view per page id,
 * so that the page's pause and resume reach it.
 */
public class CommunityVideoPlayerView extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5;
    public static final int STATE_BUFFERING_PAUSED = 6;
    public static final int STATE_COMPLETED = 7;
    /** A looping video came round to its start again. */
    public static final int STATE_LOOPED = 8;

    final Context context;
    int currentState = STATE_IDLE;
    IMediaPlayer mediaPlayer;
    PlayerType playerType = PlayerType.Native;
    BaseVideoPlayerController controller;
    CommunityTextureView textureView;
    /**
     * Set only by the first available texture. It is handed back to the view on later availability
     * callbacks, and cleared only by releasePlayer.
     */
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private final FrameLayout container;
    String videoUrl;
    boolean continueFromLastPosition;
    long skipToPosition;
    private boolean mute;
    private boolean looping;
    private int pageId;
    private IMediaPlayer.VideoScalingMode scalingMode;

    public CommunityVideoPlayerView(Context context) {
        this(context, null);
    }

    public CommunityVideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommunityVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPageID(int pageId) {
        this.pageId = pageId;
    }

    public void setVideoPlayInfo(VideoPlayInfo info) {
        videoUrl = info != null ? info.videoUrl : null;
        // Acts only once start has made a texture view and both sizes are positive. Before that,
        // only the address is kept.
        if (textureView != null && info != null && info.videoWidth > 0 && info.videoHeight > 0) {
            textureView.adaptVideoSize(info.videoWidth, info.videoHeight);
        }
    }

    public void setVideoUrl(String url) {
        videoUrl = url;
    }

    public void setPlayerType(PlayerType type) {
        playerType = type;
    }

    public void setContinueFromLastPosition(boolean continueFromLastPosition) {
        this.continueFromLastPosition = continueFromLastPosition;
    }

    public void setSkipToPosition(long position) {
        skipToPosition = position;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    /** The frame that holds the video's surface, under the controller. */
    public FrameLayout getContainer() {
        return container;
    }

    public void setVideoScalingMode(IMediaPlayer.VideoScalingMode mode) {
        scalingMode = mode;
        if (mediaPlayer != null) {
            mediaPlayer.setVideoScalingMode(mode);
        }
    }

    public void setController(BaseVideoPlayerController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        // The player is set before the view is added and the state is pushed, so the controller
        // can query the player straight away. It gets the current state at once so its controls
        // match.
        controller.setPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.onPlayStateChanged(currentState);
    }

    public void setMuteMode(boolean mute) {
        this.mute = mute;
        if (mediaPlayer != null) {
            mediaPlayer.setMuteMode(mute);
        }
    }

    /**
     * Starts from the beginning: makes the player and the surface; the video plays once the
     * player is prepared (PreparedListener). Does nothing unless the player is idle.
     */
    public void start() {
        // Guards against a second player, for example when start is tapped twice.
        if (currentState != STATE_IDLE) {
            return;
        }
        // Registers this view under pageId with CommunityVideoManager before the player is made.
        CommunityVideoManager.getInstance().setPosition(pageId).attachView(this);
        mediaPlayer = playerType == PlayerType.Aliyun ? new AliyunMediaPlayer(context) : new NativeMediaPlayer();
        mediaPlayer.setOnPreparedListener(new PreparedListener(this));
        mediaPlayer.setOnCompletionListener(new CompletionListener(this));
        mediaPlayer.setOnErrorListener(new ErrorListener(this));
        mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
        mediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                return onPlayerInfo(what);
            }
        });
        // Setters called before start only stored their values, so they are applied to the new
        // player here.
        mediaPlayer.setLooping(looping);
        mediaPlayer.setMuteMode(mute);
        if (scalingMode != null) {
            mediaPlayer.setVideoScalingMode(scalingMode);
        }
        // A fresh texture view for each start. The data source is opened only once its surface is
        // available, not here.
        textureView = new CommunityTextureView(context);
        textureView.setSurfaceTextureListener(this);
        container.addView(textureView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Returns false for any other code, without telling the controller. Example: from PAUSED, a
     * buffering start gives BUFFERING_PAUSED and its end returns to PAUSED. From PLAYING, the pair
     * gives BUFFERING_PLAYING and then PLAYING.
     */
    boolean onPlayerInfo(int what) {
        switch (what) {
            case IMediaPlayer.INFO_RENDERING_START:
                currentState = STATE_PLAYING;
                break;
            case IMediaPlayer.INFO_BUFFERING_START:
                currentState = currentState == STATE_PAUSED || currentState == STATE_BUFFERING_PAUSED
                        ? STATE_BUFFERING_PAUSED : STATE_BUFFERING_PLAYING;
                break;
            case IMediaPlayer.INFO_BUFFERING_END:
                currentState = currentState == STATE_BUFFERING_PAUSED ? STATE_PAUSED : STATE_PLAYING;
                break;
            default:
                return false;
        }
        if (controller != null) {
            controller.onPlayStateChanged(currentState);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // When the texture view becomes available again, it gets back the kept texture and the
        // video is not opened a second time.
        if (surfaceTexture != null) {
            textureView.setSurfaceTexture(surfaceTexture);
            return;
        }
        surfaceTexture = texture;
        surface = new Surface(texture);
        // With no player, the surface is only kept.
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.setDataSource(videoUrl);
            mediaPlayer.setSurface(surface);
            mediaPlayer.prepareAsync();
            // PREPARING is set only if opening and prepareAsync threw nothing. Any exception is
            // logged and gives ERROR instead.
            currentState = STATE_PREPARING;
        } catch (Exception e) {
            CommunityLog.logError("open " + videoUrl, e);
            currentState = STATE_ERROR;
        }
        if (controller != null) {
            controller.onPlayStateChanged(currentState);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Kept for the player while the view is only detached; released in releasePlayer.
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    public void pause() {
        if (mediaPlayer == null) {
            return;
        }
        // Only the two playing states can pause. Any other state returns without notifying the
        // controller.
        if (currentState == STATE_PLAYING) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        } else if (currentState == STATE_BUFFERING_PLAYING) {
            mediaPlayer.pause();
            currentState = STATE_BUFFERING_PAUSED;
        } else {
            return;
        }
        if (controller != null) {
            controller.onPlayStateChanged(currentState);
        }
    }

    /**
     * Goes on after pause; a finished or failed video plays again from its start.
     */
    public void restart() {
        if (mediaPlayer == null) {
            return;
        }
        // Buffering carries over: BUFFERING_PAUSED resumes into BUFFERING_PLAYING.
        if (currentState == STATE_PAUSED) {
            mediaPlayer.resume();
            currentState = STATE_PLAYING;
        } else if (currentState == STATE_BUFFERING_PAUSED) {
            mediaPlayer.resume();
            currentState = STATE_BUFFERING_PLAYING;
        } else if (currentState == STATE_COMPLETED || currentState == STATE_ERROR) {
            // currentState is already IDLE when releasePlayer runs, so it saves the player's
            // current position rather than 0. The IDLE state is also what lets start go ahead.
            mediaPlayer.reset();
            currentState = STATE_IDLE;
            releasePlayer();
            start();
            // Returns here because releasePlayer and the surface callback already notify the
            // controller.
            return;
        } else {
            return;
        }
        if (controller != null) {
            controller.onPlayStateChanged(currentState);
        }
    }

    public void seekTo(long position) {
        if (mediaPlayer != null) {
            // The position is in ms, as the controller works it out from getDuration. Without a
            // player, the seek is dropped.
            mediaPlayer.seekTo(position);
        }
    }

    public long getCurrentPosition() {
        // 0 without a player, so the controller's tick shows "00:00" and leaves the seek bar as it
        // is.
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    public boolean isIdle() {
        return currentState == STATE_IDLE;
    }

    public boolean isPlaying() {
        return currentState == STATE_PLAYING;
    }

    public boolean isPaused() {
        return currentState == STATE_PAUSED;
    }

    public boolean isBufferingPlaying() {
        return currentState == STATE_BUFFERING_PLAYING;
    }

    public boolean isBufferingPaused() {
        return currentState == STATE_BUFFERING_PAUSED;
    }

    public boolean isCompleted() {
        return currentState == STATE_COMPLETED;
    }

    /**
     * Keeps where the video was (for continueFromLastPosition), then frees the player and the
     * surface; the view is idle again and start plays it anew.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            if (continueFromLastPosition) {
                // A finished video saves 0, so the next play begins at the start.
                long position = currentState == STATE_COMPLETED ? 0 : mediaPlayer.getCurrentPosition();
                SeekPositionCalculator.savePlayPosition(context, videoUrl, position);
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (textureView != null) {
            container.removeView(textureView);
            textureView = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Clearing the field lets the next available texture be taken as new and makes
        // onSurfaceTextureDestroyed return true.
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        currentState = STATE_IDLE;
        if (controller != null) {
            // The IDLE state stops no timer in the controller, so the ticks are cancelled here
            // first.
            controller.cancelTimer();
            controller.onPlayStateChanged(currentState);
        }
    }
}
