/*
 * Wraps one Android MediaPlayer that plays a sticker's sound, loaded from a Uri, an asset file
 * descriptor or a file path. Each prepare path releases any earlier player and builds a new one
 * with this object as its completion, prepared, seek and error listener, then calls prepareAsync.
 * When onPrepared runs, it sets the prepared flag and the duration, and start() and play() both
 * need these. The active flag blocks a second prepare while a player exists, and the set methods
 * clear it so a new source can replace the old one. Playback events go to one optional
 * PlayerListener, and the attached StickerData is held for DataBearer callers.
 */
package cn.garmevio.dynamicSticker;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

public class StickerMediaPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener , MediaPlayer.OnSeekCompleteListener , DataBearer {
    protected MediaPlayer mediaPlayer;
    /**
     * Every player built here is put on the music stream before its data source is set.
     */
    protected static final int streamType = AudioManager.STREAM_MUSIC;
    protected boolean looping;
    /**
     * Offset in milliseconds that play() seeks to; pause(), seekTo and setPosition write it, and
     * release does not clear it.
     */
    protected int position;
    protected Context context;
    protected Uri uri;

    protected boolean prepared;//媒体准备完毕
    /**
     * Stays -1 until the first onPrepared; release does not reset it, so it keeps the last
     * prepared source's length.
     */
    protected float duration = -1;//时长毫秒
    /**
     * Tracked apart from mediaPlayer.isPlaying(), which is why several methods check both.
     */
    protected TypeValue.SoundStatus status = TypeValue.SoundStatus.IDLE;
    protected boolean active;//是否启动状态（或者说是否处于初始化过程中）
    protected boolean paused;//是否暂停
    protected PlayerListener listener;
    private StickerData data;

    public StickerMediaPlayer(Context context) {
        this.context = context;
    }

    public StickerMediaPlayer(Context context,Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    //初始化播放
    public void prepare() {
        prepareUri(uri);
    }

    private void prepareUri(Uri uri) {
        // active stays true until release or a failed setup, so a second prepare() on the same
        // source does nothing.
        if (active || uri == null) {
            return;
        }
        try {
            release();
            // Set only after release(), because release clears active in its finally block.
            active = true;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setLooping(looping);
            mediaPlayer.setAudioStreamType(streamType);
            mediaPlayer.setDataSource(context, uri);
            // prepareAsync returns at once, and prepared stays false until onPrepared, so a
            // start() made right after this returns false.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // The player is released and dropped and active is cleared, so the next prepare call
            // is not blocked.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = null;
            active = false;
        }
    }

    public void prepareAsset(AssetFileDescriptor fd) {
        if (active || fd == null) {
            return;
        }
        try {
            release();
            active = true;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setLooping(looping);
            mediaPlayer.setAudioStreamType(streamType);
            // The start offset and length pick out a slice of the descriptor's file. The
            // descriptor is not closed here.
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = null;
            active = false;
        }
    }

    public void prepareFile(String path) {
        if (active || TextUtils.isEmpty(path)) {
            return;
        }
        try {
            release();
            active = true;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setLooping(looping);
            mediaPlayer.setAudioStreamType(streamType);
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = null;
            active = false;
        }
    }

    public MediaPlayer getMediaPlayer() {
        return this.mediaPlayer;
    }

    /**
     *
     * @return 返回毫秒数
     */
    public float getDuration() {
        return duration;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
        // Clearing active lets prepareUri get past its guard while a player still exists;
        // prepareUri then releases that player.
        this.active = false;
        prepareUri(uri);
    }

    public void setAsset(AssetFileDescriptor fd) {
        // uri is cleared, so a later prepare() returns at once, since prepareUri ignores a null
        // uri.
        this.uri = null;
        this.active = false;
        prepareAsset(fd);
    }

    public void setPath(String path) {
        this.uri = null;
        this.active = false;
        prepareFile(path);
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        // The flag is kept for players built later and is also applied to the current one.
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void setPaused(boolean paused) {
        // Only sets the flag; it does not pause the player or change status.
        this.paused = paused;
    }

    /**
     *
     * @return 返回是否处于paused状态
     */
    public boolean isPaused() {
        return paused;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void setVolume(float left,float right) {
        // Any throwable from the player is printed and not passed to the caller.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(left, right);
            }
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setVolume(float vol) {
        setVolume(vol, vol);
    }

    public boolean isPlaying() {
        return status.isPlaying();
    }

    public boolean isStopped() {
        return status.isStop();
    }

    public TypeValue.SoundStatus getStatus() {
        return status;
    }

    public void release()
    {
        if(mediaPlayer != null)
        {
            try {
                // pause() saves the current position before the player is torn down, so a later
                // play() on a new player can seek back to it.
                pause();
                // The listeners are detached before stop and reset, so none of the teardown calls
                // back into this object.
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.setOnSeekCompleteListener(null);
                mediaPlayer.setOnErrorListener(null);
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
            }
            catch (Exception e) {
                e.printStackTrace();
            }finally{
                // Runs even if stop or reset throws, so the object always ends with no player, not
                // active, not prepared and IDLE.
                mediaPlayer = null;
                active = false;
                prepared = false;
                resetStatus();
            }
        }
    }

    public void destroy()
    {
        // After this the object keeps no context, listener or data.
        release();
        this.data = null;
        this.listener = null;
        this.context = null;
    }

    private void resetStatus()
    {
        status = TypeValue.SoundStatus.IDLE;
    }

    public void pause() {
        // Both sources are checked because they can differ, for example after onCompletion resets
        // status to IDLE.
        if (mediaPlayer != null && (isPlaying() || mediaPlayer.isPlaying())) {
            if (isStopped()) {
                return;
            }
            try {
                this.position = mediaPlayer.getCurrentPosition();
                mediaPlayer.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Set even when there is no player or nothing was playing. play() needs STOP to resume, so
        // pause() followed by resume() on a freshly prepared player starts it at position.
        status = TypeValue.SoundStatus.STOP;
    }

    public void reset() {
        if (mediaPlayer != null) {
            try {
                // Leaves status IDLE and the player at 0, but the position field keeps the paused
                // value. play() and resume() then do nothing until pause() runs again, and start()
                // plays from 0.
                pause();
                resetStatus();
                mediaPlayer.seekTo(0);
            } catch (Exception e) {
            }
        }
    }

    /**
     *
     * @return 成功开始播放返回true
     */
    public boolean start(){
        if (mediaPlayer != null) {
            try {
                //如果已经处于播放中,那么不重头开始播放
                if (mediaPlayer.isPlaying() || isPlaying() || !prepared) {
                    return false;
                }
                mediaPlayer.start();
                status = TypeValue.SoundStatus.PLAYING;
                if (listener != null) {
                    // onStart fires only from here; play() and resume() start the player without
                    // telling the listener.
                    listener.onStart(StickerMediaPlayer.this, mediaPlayer, System.currentTimeMillis());
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 调整seek并且开始播放
     */
    public void seekTo(int position) {
        seekTo(position, true);
    }

    public void seekTo(int position, boolean play) {
        if (mediaPlayer != null) {
            // Recorded so that a later play(false) seeks to the same place.
            this.position = position;
            mediaPlayer.seekTo(position);
            if (play) {
                // resume() acts only when status is STOP and the player is prepared, so from IDLE
                // this seeks but does not start playback.
                resume();
            }
        }
    }

    /**
     * 只记录位置，不调整seek也不播放
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void resume() {
        play(false);
    }

    /**
     *
     * @param restart 确定是否是一个重新开始的效果
     */
    public void play(boolean restart) {
        if (mediaPlayer != null) {
            try {
                // STOP comes only from pause(), and prepared comes only from onPrepared; both are
                // needed before the player is touched.
                if (isStopped() && isPrepared()) {
                    if (restart) {
                        // For example, after a pause at 4200 ms, play(true) seeks to 0 and
                        // play(false) seeks back to 4200.
                        this.position = 0;
                    }
                    mediaPlayer.seekTo(this.position);
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                    }
                    status = TypeValue.SoundStatus.PLAYING;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // other
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Status goes back to IDLE, so play() does nothing until pause() runs, while start() still
        // works. MediaPlayer does not call this while looping is on.
        resetStatus();
        if (listener != null) {
            listener.onCompletion2(StickerMediaPlayer.this, mp, System.currentTimeMillis());
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (listener != null) {
            listener.onSeekComplete2(StickerMediaPlayer.this, mp);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        // MediaPlayer reports whole milliseconds, and reports -1 when no duration is known, so the
        // value is stored as a float.
        duration = mp.getDuration() * 1.0f;
        if (listener != null) {
            // The listener runs after duration is updated, so getDuration() inside onPrepared2
            // returns the new source's duration.
            listener.onPrepared2(StickerMediaPlayer.this, mp);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Clearing prepared makes start() and play() refuse this player. With no listener, false
        // is returned, and MediaPlayer then calls onCompletion.
        prepared = false;
        if (listener != null) {
            return listener.onError2(StickerMediaPlayer.this, mp, what, extra);
        }
        return false;
    }

    /**
     * Each callback gets this wrapper as well as the raw MediaPlayer that raised the event.
     */
    public interface PlayerListener {
        public void onPrepared2(StickerMediaPlayer sound, MediaPlayer mediaPlayer);
        public void onCompletion2(StickerMediaPlayer sound, MediaPlayer mediaPlayer, long time);
        public boolean onError2(StickerMediaPlayer sound, MediaPlayer mediaPlayer, int what, int extra);
        public void onSeekComplete2(StickerMediaPlayer sound, MediaPlayer mediaPlayer);
        public void onStart(StickerMediaPlayer sound, MediaPlayer mediaPlayer, long time);
    }

    @Override
    public void setData(StickerData data) {
        this.data = data;
    }

    @Override
    public StickerData getData() {
        return data;
    }

    public void onHook() {

    }
}
