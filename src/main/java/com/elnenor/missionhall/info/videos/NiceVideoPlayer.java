/*
 * Plays one URL through a MediaPlayer that draws into a TextureView inside an inner container,
 * with a TxVideoPlayerController overlay on top. setUp only stores the URL and headers. From
 * STATE_IDLE, start registers this player with NiceVideoPlayerManager, builds a new MediaPlayer
 * and TextureView, and prepares asynchronously; the MediaPlayer callbacks then move the state on.
 * Every state change goes through setState, which passes it to the controller so the overlay
 * follows playback. release frees the player, view and surface and returns to STATE_IDLE, the only
 * state in which start builds anew.
 */
package com.elnenor.missionhall.info.videos;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.Map;

/**
 * The mission's video player: a MediaPlayer drawing into a TextureView, with a controller laid
 * over it. setUp gives the address, start prepares and plays it; NiceVideoPlayerManager keeps the
 * player that plays now.
 */
public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int TYPE_IJK = 111;
    public static final int TYPE_NATIVE = 222;

    /**
     * Values of mCurrentState. start moves IDLE to PREPARING, and preparation ends in PLAYING.
     * pause and start swap PLAYING and PAUSED. COMPLETED and ERROR come from the player's
     * callbacks, and release brings any state back to IDLE.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 7;

    private int mPlayerType = TYPE_NATIVE;
    /**
     * Changed only through setState, so the controller sees every state change.
     */
    private int mCurrentState = STATE_IDLE;
    /**
     * Holds the TextureView at index 0 with the controller above it, so the controls always draw
     * over the video.
     */
    private final FrameLayout mContainer;
    /**
     * Built per playback: start creates the view and the player, onSurfaceTextureAvailable creates
     * the surface, and release sets all three back to null.
     */
    private TextureView mTextureView;
    private MediaPlayer mMediaPlayer;
    private Surface mSurface;
    private TxVideoPlayerController mController;
    private String mUrl;
    private Map<String, String> mHeaders;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainer = new FrameLayout(context);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The player that plays: only the platform's (TYPE_NATIVE) is in this build.
     */
    public void setPlayerType(int playerType) {
        mPlayerType = playerType;
    }

    /**
     * Only stores the values. A player already past STATE_IDLE keeps its old source until release
     * and another start.
     */
    public void setUp(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    public void setController(TxVideoPlayerController controller) {
        // A replaced controller is removed first, so the container holds at most one overlay.
        if (mController != null) {
            mContainer.removeView(mController);
        }
        mController = controller;
        mController.setNiceVideoPlayer(this);
        mContainer.addView(mController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A controller added during playback shows the current state at once rather than waiting
        // for the next change.
        mController.onPlayStateChanged(mCurrentState);
    }

    public String getUrl() {
        return mUrl;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isPlaying() {
        return mCurrentState == STATE_PLAYING;
    }

    /**
     * Plays from the start (a player that is idle) or goes on after a pause.
     */
    public void start() {
        // Resumes the already prepared MediaPlayer without loading the source again.
        if (mCurrentState == STATE_PAUSED) {
            mMediaPlayer.start();
            setState(STATE_PLAYING);
            return;
        }
        // Calls in PREPARING, PLAYING, COMPLETED or ERROR are ignored; the controller calls
        // release first to play again after COMPLETED or ERROR.
        if (mCurrentState != STATE_IDLE) {
            return;
        }
        // Registering first lets the manager release whichever other player was current;
        // registering the same player again changes nothing.
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback begins as soon as preparation ends, so PREPARING moves straight to
                // PLAYING with no separate ready state.
                mp.start();
                setState(STATE_PLAYING);
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_COMPLETED);
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtil.d("onError ——> what：" + what + ", extra: " + extra);
                setState(STATE_ERROR);
                // Returning true marks the error as handled, so the MediaPlayer does not also
                // report completion.
                return true;
            }
        });
        mTextureView = new TextureView(getContext());
        mTextureView.setSurfaceTextureListener(this);
        // Index 0 keeps the video below a controller added earlier.
        mContainer.addView(mTextureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        try {
            // Any failure here, checked or runtime, ends in STATE_ERROR instead of leaving start;
            // the new player and view stay until release.
            mMediaPlayer.setDataSource(getContext().getApplicationContext(), Uri.parse(mUrl), mHeaders);
            mMediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (IOException | RuntimeException e) {
            LogUtil.e("打开播放器发生错误", e);
            setState(STATE_ERROR);
        }
    }

    public void pause() {
        // Only a playing video pauses; in any other state the call does nothing.
        if (mCurrentState == STATE_PLAYING) {
            mMediaPlayer.pause();
            setState(STATE_PAUSED);
        }
    }

    /**
     * Stops and frees the player; it can start again from the beginning.
     */
    public void release() {
        // Each resource is checked for null, so calling release before any start, or twice, only
        // sets STATE_IDLE again.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mTextureView != null) {
            mContainer.removeView(mTextureView);
            mTextureView = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        setState(STATE_IDLE);
    }

    /**
     * The only writer of mCurrentState; the controller is told even when the new state equals the
     * old one.
     */
    private void setState(int state) {
        mCurrentState = state;
        if (mController != null) {
            mController.onPlayStateChanged(state);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The TextureView exists only after start has built the MediaPlayer, so the check normally
        // passes. The surface is attached here, not in start, because the texture is available
        // only after the view is attached.
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The player is detached before the surface is freed, so it never keeps drawing into a
        // released surface.
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Returning true lets the TextureView release its SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
