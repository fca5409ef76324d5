/*
 * Wraps android.media.MediaPlayer behind VideoPlayer with its own state field: IDLE, then
 * PREPARING, PREPARED, PLAYING, PAUSED or PLAYING_FINISHED, then STOPPED and END. prepare starts
 * an asynchronous prepare and retries failed attempts on workHandler. The MediaPlayer listeners
 * move the state forward and forward onStart, onSeekComplete and onFinish to the PlayListener on
 * the main thread. Each forwarded call runs inside inCallback so that setOnPlayListener can wait
 * for it. Looping is done by hand in the completion listener. reset returns the wrapper to IDLE so
 * it can be prepared again, and release leaves it in END, where prepare throws.
 */
package com.elnenor.videosupportlibs.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import java.io.IOException;

/**
 * <br/>描述:  mediaplayer 播放器封装类
 */
public class MediaPlayerWrapper implements VideoPlayer {

    private MediaPlayer player;


    /**
     * State codes are only compared for equality, so their numeric values carry no order.
     */
    private static final int IDLE = 0;
    private static final int PREPARING = 1;
    private static final int PREPARED = 2;
    private static final int PLAYING = 3;
    private static final int PAUSED = 4;
    private static final int PLAYING_FINISHED = 6;
    private static final int STOPPED = 5;
    private static final int END = 7;

    /**
     * retryCount counts failed attempts, so prepareWithRetry makes at most three attempts. The
     * retry after the third failure is never scheduled.
     */
    private static final int MAX_RETRY = 3;

    private VideoPlayer.PlayListener playListener;
    private volatile int state = IDLE;
    private Context context;
    private float volume = 1;
    private String dataSource;
    private boolean looping = false;
    // 回调执行期间为 true，其他线程设置监听时需等待回调结束
    private volatile boolean inCallback = false;
    private Handler mainHandler;
    private Handler workHandler;
    /**
     * Set when play is called during PREPARING. onPrepared then starts playback.
     */
    private boolean playWhenPrepared = false;
    /**
     * Makes onSeekComplete swallow the completion of an internal seek to 0, after prepare or
     * restart, instead of reporting it to the listener.
     */
    private boolean seekingAfterPrepare = false;
    /**
     * A seek requested while PREPARING. Zero means none, so onPrepared treats a pending seek to 0
     * like no seek.
     */
    private long pendingSeekMs = 0;
    /**
     * Makes the seek done by a loop restart report onStart instead of onSeekComplete.
     */
    private boolean restartingLoop = false;
    /**
     * Whether onStart has already been posted. play posts it only while this is false, and seekTo
     * sets it to true.
     */
    private boolean started = false;
    /**
     * The largest position returned since the last reset. -1 means there is no floor.
     */
    private long lastPosition = -1;
    private int retryCount = 0;
    private float speed = 1;

    private Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            inCallback = true;
            VideoPlayer.PlayListener listener = playListener;
            if (listener != null) {
                listener.onStart();
            }
            inCallback = false;
        }
    };

    /**
     * Looper.myLooper() is null on a thread without a Looper, so this must be built on a Looper
     * thread. Retries run on that thread.
     */
    public MediaPlayerWrapper(Context context) {
        this.context = context;
        player = new MediaPlayer();
        mainHandler = new Handler(Looper.getMainLooper());
        workHandler = new Handler(Looper.myLooper());
    }

    @Override
    public void setOnPlayListener(final VideoPlayer.PlayListener listener) {
        // On the work thread the field is set at once. Any other thread spins until the current
        // callback finishes, so a listener is never swapped in the middle of a call.
        boolean isSameThread = Thread.currentThread() == workHandler.getLooper().getThread();
        if (isSameThread) {
            this.playListener = listener;
        } else {
            while (inCallback) {
            }
            playListener = listener;
        }
    }

    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // The guard drops a prepare that completes after reset or release has moved the state
            // away from PREPARING.
            retryCount = 0;
            if (state != PREPARING) {
                return;
            }
            // A pending seek completes with seekingAfterPrepare false, so the listener hears about
            // it. With no pending seek, the swallowed seek to 0 runs and started is cleared so the
            // first play posts onStart.
            if (pendingSeekMs != 0) {
                player.seekTo((int) pendingSeekMs);
            } else {
                seekingAfterPrepare = true;
                started = false;
                player.seekTo(0);
            }
            state = PREPARED;

            if (playWhenPrepared) {
                play();
            }
        }
    };

    private MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            // Completions of internal seeks are consumed here. Only user seeks reach
            // seekDoneRunnable.
            if (seekingAfterPrepare) {
                seekingAfterPrepare = false;
                return;
            }
            if (restartingLoop) {
                restartingLoop = false;
                if (isOnMainThread()) {
                    startRunnable.run();
                } else {
                    mainHandler.post(startRunnable);
                }
                return;
            }
            if (isOnMainThread()) {
                seekDoneRunnable.run();
            } else {
                mainHandler.post(seekDoneRunnable);
            }
        }
    };


    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning true marks the error handled, so MediaPlayer does not go on to call the
            // completion listener.
            return true;
        }
    };

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // The state stays PLAYING. lastPosition is cleared so positions may drop back to 0,
            // and restartingLoop turns the seek completion into onStart.
            if (looping) {
                restartingLoop = true;
                lastPosition = -1;
                player.seekTo(0);
                player.start();
            } else {
                state = PLAYING_FINISHED;
                if (isOnMainThread()) {
                    completionRunnable.run();
                } else {
                    mainHandler.post(completionRunnable);
                }
            }
        }
    };


    private Runnable completionRunnable = new Runnable() {
        @Override
        public void run() {
            inCallback = true;
            VideoPlayer.PlayListener listener = playListener;
            if (listener != null) {
                listener.onFinish();
            }
            inCallback = false;
        }
    };

    private Runnable seekDoneRunnable = new Runnable() {
        @Override
        public void run() {
            inCallback = true;
            VideoPlayer.PlayListener listener = playListener;
            if (listener != null) {
                listener.onSeekComplete(MediaPlayerWrapper.this);
            }
            inCallback = false;
        }
    };


    /**
     * Detached before reset so the old player's pending events cannot reach the new state.
     */
    private void clearListeners() {
        player.setOnPreparedListener(null);
        player.setOnSeekCompleteListener(null);
        player.setOnErrorListener(null);
        player.setOnCompletionListener(null);
    }

    /**
     * Volume, looping, speed and the listener are left untouched, so they carry over into the next
     * prepare.
     */
    private void resetState() {
        dataSource = null;
        playWhenPrepared = false;
        seekingAfterPrepare = false;
        pendingSeekMs = 0;
        restartingLoop = false;
        started = false;
        lastPosition = -1;
        retryCount = 0;
    }

    @Override
    public void prepare(final String path, final Surface surface) {
        // Prepare is only valid from IDLE. An empty path or a null surface is ignored silently and
        // the state stays IDLE.
        if (state != IDLE) {
            throw new IllegalStateException();
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (surface == null) {
            return;
        }
        prepareWithRetry(path, surface);
    }

    private void prepareWithRetry(final String path, final Surface surface) {
        // An invalid surface ends the attempt without counting a retry. A scheduled retry that
        // meets an invalid surface also stops here.
        if (!surface.isValid()) {
            return;
        }
        boolean success = false;
        try {
            // If reset throws, the player is replaced by a fresh one so configure starts from a
            // clean instance.
            try {
                player.reset();
            } catch (Exception e) {
                player.release();
                player = new MediaPlayer();
            }
            configure(path, surface);
            // Set before prepareAsync so onPrepared's PREPARING check accepts the callback.
            state = PREPARING;
            player.prepareAsync();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failure goes back to IDLE and tries again after 100 ms. The retry is skipped if the
        // state changed meanwhile, and reset or release remove it from the queue.
        if (!success) {
            state = IDLE;
            retryCount++;
            if (retryCount >= MAX_RETRY) {
                return;
            }
            workHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (state == IDLE) {
                        prepareWithRetry(path, surface);
                    }
                }
            }, 100);
        }
    }


    @Override
    public boolean isSamePath(String path) {
        // A null source matches only a null path.
        return dataSource == null ? path == null : dataSource.equals(path);
    }

    /**
     * A surface failure is only logged. Listeners are attached again each time because
     * clearListeners removes them.
     */
    private void configure(String path, Surface surface) throws IOException {
        dataSource = path;
        player.setDataSource(path);
        try {
            player.setSurface(surface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        player.setLooping(false);
        player.setVolume(volume, volume);
        player.setOnPreparedListener(preparedListener);
        player.setOnSeekCompleteListener(seekCompleteListener);
        player.setOnErrorListener(errorListener);
        player.setOnCompletionListener(completionListener);
    }

    @Override
    public void play() {
        // In states not covered here, such as STOPPED or IDLE, the call does nothing.
        if (state == PREPARING) {
            playWhenPrepared = true;
        } else if (state == PREPARED || state == PAUSED || state == PLAYING_FINISHED) {
            playWhenPrepared = false;
            if (state == PLAYING_FINISHED) {
                lastPosition = -1;
            }
            player.setVolume(volume, volume);
            player.start();
            if (!started) {
                started = true;
                mainHandler.post(startRunnable);
            }
            state = PLAYING;
        }
    }

    @Override
    public void markReady() {
        started = false;
        state = PREPARED;
    }

    @Override
    public void restart() {
        // The seek completion is swallowed and onStart is posted directly, even if it was posted
        // before.
        if (state == PLAYING_FINISHED || state == PLAYING || state == PAUSED) {
            seekingAfterPrepare = true;
            lastPosition = -1;
            player.seekTo(0);
            player.setVolume(volume, volume);
            player.start();
            state = PLAYING;
            mainHandler.post(startRunnable);
        }
    }

    @Override
    public void pause() {
        // Pauses only if the player is really playing. The volume is muted first, and play
        // restores it. In other states the call only cancels a pending auto-start.
        if (state == PLAYING || state == PREPARED) {
            if (player.isPlaying()) {
                player.setVolume(0, 0);
                player.pause();
                state = PAUSED;
            }
        } else {
            if (playWhenPrepared) {
                playWhenPrepared = false;
            }
        }
    }

    @Override
    public boolean isPaused() {
        return state == PAUSED;
    }

    @Override
    public void seekTo(long posMs) {
        // Clearing lastPosition lets reported positions move backward after a seek. The position
        // passes through VolumeController.clamp with bounds 0 and duration - 1. A seek during
        // PREPARING is stored for onPrepared, and other states ignore it.
        started = true;
        lastPosition = -1;
        if (state == PREPARED || state == PLAYING || state == PAUSED || state == PLAYING_FINISHED) {
            posMs = VolumeController.clamp(posMs, 0, getDuration() - 1);
            player.seekTo((int) posMs);
        } else if (state == PREPARING) {
            pendingSeekMs = posMs;
        }
    }

    @Override
    public void stop() {
        // PLAYING goes through pause so the state is PAUSED before the native stop.
        if (state == PLAYING) {
            pause();
        }
        if (state == PAUSED) {
            player.stop();
            state = STOPPED;
        }
    }

    @Override
    public boolean isIdle() {
        return state == IDLE;
    }

    @Override
    public void reset() {
        // Pending retries are cancelled first so none can prepare again after the reset.
        workHandler.removeCallbacksAndMessages(null);
        resetState();
        clearListeners();
        try {
            player.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
        state = IDLE;
    }

    @Override
    public void release() {

        // stop only acts in PLAYING or PAUSED. The wrapper cannot be reused after this call.
        workHandler.removeCallbacksAndMessages(null);

        resetState();
        clearListeners();

        if (state != STOPPED) {
            stop();
        }
        player.release();
        state = END;
    }

    @Override
    public long getDuration() {
        // Returns 0 until prepare has completed.
        if (state == IDLE || state == PREPARING || state == END) {
            return 0;
        }
        return player.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        if (state == IDLE || state == PREPARING || state == END) {
            lastPosition = -1;
            return -1;
        } else {
            // 保证返回的播放位置不会倒退
            long pos = player.getCurrentPosition();
            // Positions never go backward: if the last value was 5000 and the player reports 4980,
            // the call returns 5000.
            if (lastPosition > pos) {
                pos = lastPosition;
            } else {
                lastPosition = pos;
            }
            return pos;
        }
    }

    @Override
    public void setLooping(boolean looping) {
        // The flag is kept even while IDLE and is read in onCompletion.
        this.looping = looping;
        if (state == IDLE || state == END) {
            return;
        }
        // Loops are restarted by hand in onCompletion, so native looping stays off.
        player.setLooping(false);
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public void setVolume(float volume) {
        // The volume is limited to 0..1, and an unchanged value returns early. While IDLE or END
        // it is only stored, and configure applies it later.
        volume = VolumeController.clamp(volume, 0f, 1f);
        if (this.volume == volume) {
            return;
        }
        this.volume = volume;

        if (state == IDLE || state == END) {
            return;
        }
        player.setVolume(volume, volume);
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public float getSpeed() {
        return this.speed;
    }

    private boolean isOnMainThread() {
        // Callbacks compare against this to run listener code directly on the main thread and post
        // it otherwise.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }
}
