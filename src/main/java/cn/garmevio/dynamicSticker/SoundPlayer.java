/*
 * Wraps one MediaPlayer at a time to play a sound from a Uri or an asset file descriptor,
 * reporting events to an optional PlayerListener. Preparation is asynchronous: setSource or
 * playAsset releases any old player, builds a new one and calls prepareAsync, and only the
 * onPrepared callback sets mPrepared, which startPlayback and resumePlayback require. mMediaStatus
 * tracks IDLE, PLAYING or STOP beside the player's own state; pause moves to STOP and saves the
 * position that resumePlayback seeks back to. release tears the player down and resets the flags,
 * and destroy also drops the listener and context.
 */
package cn.garmevio.dynamicSticker;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import cn.garmevio.dynamicSticker.TypeValue.SoundStatus;

/**
 * 音频播放器
 *
 */
public class SoundPlayer implements SoundPlayable, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnErrorListener {

    /**
     * Stays -1 until the first onPrepared, then holds the duration in milliseconds; release does
     * not reset it.
     */
    protected float mDuration = -1f;
    protected boolean mPrepared;
    protected boolean mLooping;
    /**
     * Only stored by setEnabled and read by isEnabled; no playback path in this class consults it.
     */
    protected boolean mGeneratorMode;
    /**
     * True from the start of a preparation until release or a failed setup, and prepareUri and
     * prepareAsset do nothing while it is set; onPrepared leaves it true.
     */
    protected boolean mIsGenerating;

    protected PlayerListener mPlayerListener;
    private SoundInfo mInfo;

    protected Context mCtx;
    protected Uri mSource;

    protected MediaPlayer mMediaPlayer;
    protected SoundStatus mMediaStatus = SoundStatus.IDLE;
    /**
     * Saved by pause and set by seekTo or setPosition; resumePlayback seeks here, and release
     * keeps it.
     */
    protected int mPosition;

    /**
     * 播放器事件监听
     */
    public interface PlayerListener {
        /**
         * The returned value is handed back to MediaPlayer from onError.
         */
        boolean onSoundError(SoundPlayer player, MediaPlayer mp, int what, int extra);

        void onSoundPrepared(SoundPlayer player, MediaPlayer mp);

        void onSoundProgress(SoundPlayer player, MediaPlayer mp, long time);

        void onSoundCompleted(SoundPlayer player, MediaPlayer mp);

        void onSoundSeek(SoundPlayer player, MediaPlayer mp, long time);
    }

    public SoundPlayer(Context ctx) {
        mCtx = ctx;
    }

    /**
     * Only stores the Uri; nothing is prepared until prepareSource or setSource runs.
     */
    public SoundPlayer(Context ctx, Uri source) {
        mCtx = ctx;
        mSource = source;
    }

    /**
     * Clearing mSource makes a later prepareSource a no-op, and clearing mIsGenerating lets this
     * replace a player that is preparing or prepared.
     */
    public void playAsset(AssetFileDescriptor descriptor) {
        mSource = null;
        mIsGenerating = false;
        prepareAsset(descriptor);
    }

    /**
     * Clears the guard first so a new source always replaces the current player, unlike
     * prepareSource.
     */
    public void setSource(Uri uri) {
        mSource = uri;
        mIsGenerating = false;
        prepareUri(uri);
    }

    private void prepareUri(Uri uri) {
        if (!mIsGenerating && uri != null) {
            try {
                // Releasing first detaches the old player's listeners, so its late callbacks
                // cannot touch the new state.
                release();
                mIsGenerating = true;
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setOnCompletionListener(this);
                mMediaPlayer.setOnPreparedListener(this);
                mMediaPlayer.setOnSeekCompleteListener(this);
                mMediaPlayer.setOnErrorListener(this);
                mMediaPlayer.setLooping(mLooping);
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.setDataSource(mCtx, uri);
                // mPrepared stays false here; playback can start only after onPrepared fires.
                mMediaPlayer.prepareAsync();
            } catch (Exception e) {
                // On failure the player is released and dropped and the guard cleared so a later
                // call can retry.
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                }
                mMediaPlayer = null;
                mIsGenerating = false;
            }
        }
    }

    /**
     * Called directly, it respects the mIsGenerating guard and is skipped while an earlier player
     * is still held.
     */
    public void prepareAsset(AssetFileDescriptor descriptor) {
        if (!mIsGenerating && descriptor != null) {
            try {
                release();
                mIsGenerating = true;
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setOnCompletionListener(this);
                mMediaPlayer.setOnPreparedListener(this);
                mMediaPlayer.setOnSeekCompleteListener(this);
                mMediaPlayer.setOnErrorListener(this);
                mMediaPlayer.setLooping(mLooping);
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                mMediaPlayer.prepareAsync();
            } catch (Exception e) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                }
                mMediaPlayer = null;
                mIsGenerating = false;
            }
        }
    }

    /**
     * Does nothing when mSource is null or when a player from an earlier prepare has not been
     * released.
     */
    public void prepareSource() {
        prepareUri(mSource);
    }

    /**
     * Only the status changes; mPrepared and the player are untouched.
     */
    private void resetStatus() {
        mMediaStatus = SoundStatus.IDLE;
    }

    public void setEnabled(boolean enabled) {
        mGeneratorMode = enabled;
    }

    /**
     * Stored so players created later inherit it, and applied at once to a current player.
     */
    public void setLooping(boolean loop) {
        mLooping = loop;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(mLooping);
        }
    }

    public void setListener(PlayerListener listener) {
        mPlayerListener = listener;
    }

    public float getDuration() {
        return mDuration;
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public SoundStatus getStatus() {
        return mMediaStatus;
    }

    public boolean isEnabled() {
        return mGeneratorMode;
    }

    public boolean isIdle() {
        return mMediaStatus.isIdle();
    }

    public boolean isPlaying() {
        return mMediaStatus.isPlaying();
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    public boolean isStopped() {
        return mMediaStatus.isStop();
    }

    public void destroy() {
        release();
        mInfo = null;
        mPlayerListener = null;
        mCtx = null;
    }

    /**
     * Saves the position and pauses when playing; if the status is already STOP it returns early,
     * and in every other case, even with no player, the status becomes STOP, which makes
     * resumePlayback eligible.
     */
    public void pause() {
        if (mMediaPlayer != null && (isPlaying() || mMediaPlayer.isPlaying())) {
            if (isStopped()) {
                return;
            }
            try {
                mPosition = mMediaPlayer.getCurrentPosition();
                mMediaPlayer.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mMediaStatus = SoundStatus.STOP;
    }

    public void release() {
        if (mMediaPlayer != null) {
            // The local copy lets finally clear the field while the old instance is still being
            // torn down.
            MediaPlayer mediaPlayer = mMediaPlayer;
            try {
                pause();

                // Listeners are removed before stop so no completion or error callback reaches
                // this object mid-teardown.
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.setOnSeekCompleteListener(null);
                mediaPlayer.setOnErrorListener(null);

                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mMediaPlayer = null;
                mIsGenerating = false;
                mPrepared = false;
                resetStatus();
            }
        }
    }

    /**
     * Leaves the status IDLE and does not zero mPosition, so startPlayback restarts from 0 while
     * resume does nothing because it needs STOP.
     */
    public void rewind() {
        if (mMediaPlayer != null) {
            try {
                pause();
                resetStatus();
                mMediaPlayer.seekTo(0);
            } catch (Exception e) {
            }
        }
    }

    public void resume() {
        resumePlayback(false);
    }

    /**
     * Returns true only when it actually calls start: the player must be prepared and not playing
     * by either its own flag or mMediaStatus. It starts from the player's current position, not
     * mPosition, and passes wall-clock milliseconds to onSoundProgress.
     */
    public boolean startPlayback() {
        if (mMediaPlayer != null) {
            try {
                if (!mMediaPlayer.isPlaying() && !isPlaying() && mPrepared) {
                    mMediaPlayer.start();
                    mMediaStatus = SoundStatus.PLAYING;
                    if (mPlayerListener != null) {
                        mPlayerListener.onSoundProgress(this, mMediaPlayer, System.currentTimeMillis());
                    }
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Returning to IDLE lets startPlayback or an autoResume seek start the sound again.
        resetStatus();
        if (mPlayerListener != null) {
            mPlayerListener.onSoundCompleted(this, mp);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Clearing mPrepared makes startPlayback and resumePlayback refuse until a new prepare
        // completes.
        mPrepared = false;
        if (mPlayerListener != null) {
            return mPlayerListener.onSoundError(this, mp, what, extra);
        }
        // Returning false tells MediaPlayer the error was not handled, in which case it goes on to
        // call onCompletion.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        // getDuration is in milliseconds, e.g. 2500 becomes 2500.0f.
        mDuration = mp.getDuration() * 1F;
        if (mPlayerListener != null) {
            // The listener runs after mDuration is set, so getDuration() inside it returns the
            // new source's duration.
            mPlayerListener.onSoundPrepared(this, mp);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (mPlayerListener != null) {
            mPlayerListener.onSoundSeek(this, mp, mp.getCurrentPosition());
        }
    }

    /**
     * The volume is not stored, so it is lost when a new player is prepared and does nothing when
     * no player exists.
     */
    public void setVolume(float leftVolume, float rightVolume) {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.setVolume(leftVolume, rightVolume);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setVolume(float volume) {
        setVolume(volume, volume);
    }

    /**
     * Only changes the saved position used by the next resumePlayback(false); no seek happens.
     */
    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public void seekTo(int position) {
        seekTo(position, true);
    }

    /**
     * After seeking, autoResume acts by status: from STOP it resumes, which seeks again to the
     * same mPosition and starts; from IDLE it starts only if prepared; while PLAYING the seek
     * alone applies. Example: paused at 4000 ms, seekTo(1000) sets mPosition to 1000 and plays
     * from there.
     */
    public void seekTo(int position, boolean autoResume) {
        if (mMediaPlayer != null) {
            mPosition = position;
            mMediaPlayer.seekTo(position);
            if (autoResume) {
                if (isStopped()) {
                    resume();
                } else if (isIdle()) {
                    try {
                        if (isPrepared()) {
                            if (!mMediaPlayer.isPlaying()) {
                                mMediaPlayer.start();
                            }
                            mMediaStatus = SoundStatus.PLAYING;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Acts only from STOP with a prepared player. Example: paused at 3200 ms,
     * resumePlayback(false) seeks to 3200 and starts, while true zeroes mPosition and starts at 0.
     */
    public void resumePlayback(boolean fromBeginning) {
        if (mMediaPlayer != null) {
            try {
                if (isStopped() && isPrepared()) {
                    if (fromBeginning) {
                        mPosition = 0;
                    }
                    mMediaPlayer.seekTo(mPosition);
                    if (!mMediaPlayer.isPlaying()) {
                        mMediaPlayer.start();
                    }
                    mMediaStatus = SoundStatus.PLAYING;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * mInfo is only stored here and cleared by destroy; no method shown reads it.
     */
    public void setSoundInfo(SoundInfo info){
        mInfo = info;
    }
}
