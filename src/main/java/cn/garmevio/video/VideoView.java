/*
 * Plays a list of clip files through a MediaPlayer that draws on the TextureView's surface, with a
 * new player for each segment. start() sets playWhenReady and calls prepare(), which needs the
 * surface; if the surface is not there yet, onSurfaceTextureAvailable prepares once it arrives.
 * onPrepared takes the video's size for layout and starts playing when wanted. onCompletion adds
 * the segment's length to played, moves to the next index and prepares again, so the clips keep
 * playing without another start(). While a clip plays, the ticker reports position and progress
 * every 100 ms, and onMeasure sizes the texture view to the ratio.
 */
package cn.garmevio.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlaybackException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 视频预览: plays the recorded segments one after another, round again after the last, in a
 * picture sized to the video (or to the ratio it is given, height over width; without adaptation
 * the picture fills the view), with its progress strip along the bottom. A tap pauses or
 * resumes, except while the music panel is shown.
 */
public class VideoView extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * What the page hears of the playback: started, paused, ended (the last segment played), an
     * error, and the position as it plays (ms, of the whole recording). A page that says it is
     * paused gets no start when the player becomes ready.
     */
    public interface PlaybackCallback {
        void onPlaybackStarted();

        void onPlaybackPaused();

        void onPlaybackEnded();

        /**
         * In this view the exception is always null: the message comes from the caught exception
         * or from MediaPlayer's what and extra codes.
         */
        void onPlayerError(ExoPlaybackException e, String message);

        boolean isPause();

        void onPositionChanged(long position);

        /**
         * progress is the same ms position that onPositionChanged gets; duration is the set total,
         * or played plus the current segment's length when no total is set.
         */
        void onProgressChanged(long progress, long duration);
    }

    private final TextureView textureView;
    /**
     * Null whenever released; prepare() makes a new one for each segment.
     */
    private MediaPlayer player;
    /**
     * Made from the texture when it becomes available and released when it is destroyed; prepare()
     * does nothing without it.
     */
    private Surface surface;
    private ArrayList<String> paths;
    /**
     * Index in paths of the segment now open; it wraps to 0 after the last one.
     */
    private int index;
    /**
     * True only between onPrepared and the next releasePlayer, so the player's state is not read
     * before it is ready.
     */
    private boolean prepared;
    /**
     * Set by start() and cleared by pause() and release(); onPrepared and
     * onSurfaceTextureAvailable check it, and it keeps the next segment playing after
     * onCompletion.
     */
    private boolean playWhenReady;
    private boolean paused;
    private boolean musicPanelShown;
    /**
     * Kept so that each new player gets the same level.
     */
    private float volume = 1f;
    private int orientation;
    private int previewWidth;
    private int previewHeight;
    /**
     * Height over width; 0 or less means the video's own size is used.
     */
    private float ratio;
    /**
     * Length of the whole recording in ms, used for the progress strip; 0 means unknown.
     */
    private long duration;
    private PlaybackCallback callback;
    private boolean adaptation = true;
    private final VideoProgressView progressView;
    /**
     * The length of the segments played before the current one, in this round.
     */
    private long played;
    /**
     * Reposts itself every 100 ms only while the player is playing, so it stops on its own after a
     * pause, completion or release; play() starts it again.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared && player.isPlaying()) {
                // With segments of 3000 and 2000 ms, 500 ms into the second one gives position
                // 3500.
                long position = played + player.getCurrentPosition();
                long length = duration > 0 ? duration : played + player.getDuration();
                if (length > 0) {
                    // Percent: a position of 3500 with a set duration of 5000 gives 70.
                    progressView.setProgress(position * 100f / length);
                }
                if (callback != null) {
                    callback.onPositionChanged(position);
                    callback.onProgressChanged(position, length);
                }
                postDelayed(this, 100);
            }
        }
    };

    public VideoView(Context context) {
        super(context);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        progressView = new VideoProgressView(context);
        // A 24-pixel strip added after the texture view, so the FrameLayout draws it on top of the
        // picture.
        addView(progressView, new LayoutParams(LayoutParams.MATCH_PARENT, 24, Gravity.BOTTOM));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the music panel is shown, taps belong to it and playback keeps its state.
                if (musicPanelShown) {
                    return;
                }
                // Uses the paused flag rather than player.isPlaying(), so a tap while a segment is
                // still preparing also toggles.
                if (paused) {
                    resume();
                } else {
                    pause();
                }
            }
        });
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    public void setVideoPreviewWidth(int width) {
        previewWidth = width;
        requestLayout();
    }

    public void setVideoPreviewHeight(int height) {
        previewHeight = height;
        requestLayout();
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    /**
     * Back to the video's own ratio.
     */
    public void resetRatio() {
        ratio = 0;
        requestLayout();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    public void setProgressViewShow(boolean show) {
        progressView.setProgressShow(show);
    }

    public void setAdaptation(boolean adaptation) {
        this.adaptation = adaptation;
        LayoutParams lp = (LayoutParams) textureView.getLayoutParams();
        // Clears the size onMeasure gave the picture; with adaptation off, onMeasure then leaves
        // it filling the view.
        lp.width = lp.height = LayoutParams.MATCH_PARENT;
        requestLayout();
    }

    /**
     * Back to the first segment's start, with no player.
     */
    public void reset() {
        releasePlayer();
        index = 0;
        played = 0;
        paused = false;
        progressView.setProgress(0);
    }

    public void setMusicPanelShown(boolean shown) {
        musicPanelShown = shown;
    }

    public void setVideoPath(ArrayList<String> paths) {
        this.paths = paths;
        index = 0;
        // The current player is not released; the new list takes effect at the next prepare().
        played = 0;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    /**
     * Opens the current segment; it plays once start() is called and the picture is there.
     */
    public void prepare() {
        releasePlayer();
        // Without a surface the call waits: onSurfaceTextureAvailable calls prepare() again if
        // start() asked for playback.
        if (paths == null || paths.isEmpty() || surface == null) {
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setSurface(surface);
        player.setVolume(volume, volume);
        try {
            player.setDataSource(paths.get(index));
            // Returns at once; onPrepared follows later, and until then the player is non-null but
            // not prepared.
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // A player that failed to open is dropped, so the next start() tries the same segment
            // again.
            releasePlayer();
            if (callback != null) {
                callback.onPlayerError(null, e.getMessage());
            }
        }
    }

    public void start() {
        playWhenReady = true;
        paused = false;
        // With no player, the current segment is opened and onPrepared starts it; a player that is
        // still preparing is left to onPrepared, which sees playWhenReady.
        if (player == null) {
            prepare();
        } else if (prepared) {
            play(player);
        }
    }

    private void play(MediaPlayer mp) {
        mp.start();
        if (callback != null) {
            callback.onPlaybackStarted();
        }
        // Removed before posting so that only one ticker chain runs.
        removeCallbacks(ticker);
        post(ticker);
    }

    public void pause() {
        // Both flags are set even when nothing is playing, so a player that is still preparing
        // does not start in onPrepared.
        paused = true;
        playWhenReady = false;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            removeCallbacks(ticker);
            if (callback != null) {
                callback.onPlaybackPaused();
            }
        }
    }

    public void resume() {
        start();
    }

    public void release() {
        // Cleared first so that a surface arriving later does not start playback again.
        playWhenReady = false;
        releasePlayer();
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    private void releasePlayer() {
        // Cleared before the player goes, so the ticker and pause() stop touching it.
        prepared = false;
        removeCallbacks(ticker);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        // Only when no preview size was given; once filled from the first segment, the size is
        // kept for later segments and feeds onMeasure's ratio.
        if (previewWidth <= 0 || previewHeight <= 0) {
            previewWidth = mp.getVideoWidth();
            previewHeight = mp.getVideoHeight();
            requestLayout();
        }
        if (playWhenReady && (callback == null || !callback.isPause())) {
            play(mp);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (paths != null && !paths.isEmpty()) {
            // Lets the ticker's position keep running across segments instead of restarting at
            // each one.
            played += mp.getDuration();
            // With 3 paths, index 2 becomes 0, which ends the round and resets played.
            index = (index + 1) % paths.size();
            if (index == 0) {
                played = 0;
                if (callback != null) {
                    callback.onPlaybackEnded();
                }
            }
            // The next player starts on its own, since playWhenReady is still true from start().
            prepare();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        releasePlayer();
        if (callback != null) {
            callback.onPlayerError(null, "what " + what + ", extra " + extra);
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (playWhenReady) {
            prepare();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The player cannot outlive its surface; index is kept, so the same segment opens again
        // when a new surface comes.
        releasePlayer();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // True lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    /**
     * Fits the picture in the view: height over width is the given ratio, or else the video's
     * (its preview size, turned by the orientation).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float r = ratio;
        if (r <= 0 && previewWidth > 0 && previewHeight > 0) {
            // At 90 or 270 degrees, width and height swap: a 720x1280 preview gives 1.78 at 0
            // degrees and 0.5625 at 90.
            r = orientation % 180 == 0 ? previewHeight * 1f / previewWidth : previewWidth * 1f / previewHeight;
        }
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (adaptation && r > 0 && w > 0 && h > 0) {
            int pw = w;
            // Full width first, then fit the height: at r 1.5 a 1080x1920 view gives 1080x1620; a
            // 1080x1500 view gives 1000x1500.
            int ph = (int) (w * r);
            if (ph > h) {
                ph = h;
                pw = (int) (h / r);
            }
            LayoutParams lp = (LayoutParams) textureView.getLayoutParams();
            if (lp.width != pw || lp.height != ph) {
                lp.width = pw;
                lp.height = ph;
                // Measures again only when the size changed, so the texture view gets its new size
                // without extra passes.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * Playback began: its progress strip shows.
     */
    public void onPlayStart() {
        progressView.setProgressShow(true);
    }

    /**
     * Fits the picture again, now that the video's size is known.
     */
    public void refreshFrame() {
        requestLayout();
    }

    /**
     * The picture shown now, or null before the first frame.
     */
    public Bitmap getBitmap() {
        return textureView.getBitmap();
    }
}
