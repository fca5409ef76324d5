/*
 * Adapts the Aliyun VOD player to the BaseMediaPlayer contract by forwarding calls to a wrapped
 * AliyunVodPlayer. The constructor sets that player to crop-to-fit scaling with on-disk playing
 * cache. setDataSource only stores a source builder for a non-empty url, and prepareAsync later
 * builds the source and hands it to the player, so setDataSource must come first. Player events
 * reach the base class dispatch methods through a single WeakPlayerListener registered for six
 * callback types. reset and release drop the client listeners and then re-register that internal
 * listener. Position and duration queries report 0 instead of throwing IllegalStateException.
 */
package com.velrivex.ctrls.communityvideoplayer;

import android.content.Context;
import android.text.TextUtils;
import android.view.Surface;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.PathConfig;

import java.lang.ref.WeakReference;

/**
 * 阿里云的播放器
 */
public class AliyunMediaPlayer extends BaseMediaPlayer {
	/**
	 * Built once at class load by appending PathConfig.pageVideoCacheDir to the external storage
	 * path.
	 */
	private static final String CACHE_DIR = CommonUtils.getExternalStoragePath() + PathConfig.pageVideoCacheDir;
	private final AliyunVodPlayer player;
	private final Object lock = new Object();
    private final WeakPlayerListener listener;
    private AliyunLocalSource.AliyunLocalSourceBuilder sourceBuilder;
    /**
     * Mirrors the last setLooping value, because isLooping answers from this field rather than
     * asking the player.
     */
    private boolean looping;
    private boolean released;

    public AliyunMediaPlayer(Context context) {
        synchronized (lock) {
            player = new AliyunVodPlayer(context);
            player.enableNativeLog();
            player.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
	        // Caching goes into CACHE_DIR; the last two limits are Integer.MAX_VALUE and
	        // 1024*1024*1024 = 1,073,741,824.
	        player.setPlayingCache(true,CACHE_DIR, Integer.MAX_VALUE, 1024*1024*1024);
        }
        // The listener is created after the player exists, and one instance serves every event
        // type.
        listener = new WeakPlayerListener(this);
        bindListeners();
    }

    /**
     * Registers the same forwarder for all six Aliyun callbacks, so each event lands in the
     * matching dispatch method of BaseMediaPlayer.
     */
    private void bindListeners() {
        player.setOnPreparedListener(listener);
        player.setOnCompletionListener(listener);
        player.setOnVideoSizeChangedListener(listener);
        player.setOnErrorListener(listener);
        player.setOnInfoListener(listener);
        player.setOnFirstFrameStartListener(listener);
    }

    @Override
    public void setVideoScalingMode(VideoScalingMode videoScalingMode) {
        // Only the two shared modes are mapped; any other value, null included, leaves the current
        // mode, which starts as crop-to-fit from the constructor.
        if (videoScalingMode == VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT) {
            player.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        } else if (videoScalingMode == VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING) {
            player.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public long getCurrentPosition() {
        // A state that rejects the query yields 0, so callers cannot tell that apart from position
        // zero.
        try {
            return player.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public long getDuration() {
        try {
            return player.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        player.pause();
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        // Without an earlier non-empty setDataSource this call does nothing; otherwise each call
        // builds a fresh source from the stored builder.
        if (sourceBuilder != null) {
            player.prepareAsync(sourceBuilder.build());
        }
    }

    @Override
    public void release() {
        released = true;
        player.release();
        // clearListeners drops the listeners clients set through BaseMediaPlayer, and
        // bindListeners re-attaches the internal forwarder, so clients must set their listeners
        // again afterwards.
        clearListeners();
        bindListeners();
    }

    @Override
    public void reset() {
        // A failing reset is printed and ignored so the listener cleanup below still runs.
        try {
            player.reset();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        clearListeners();
        bindListeners();
    }

    @Override
    public void resume() throws IllegalStateException {
        player.resume();
    }

    @Override
    public void seekTo(long mesc) {
        // Narrowed to int, so only positions up to Integer.MAX_VALUE milliseconds, about 24.8
        // days, pass through unchanged.
        player.seekTo((int) mesc);
    }

    @Override
    public void setDataSource(String url) throws Exception {
    	// A null or empty url returns without touching sourceBuilder, so a previously stored
    	// source stays in effect.
    	if(TextUtils.isEmpty(url))
    		return;
        AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();
        asb.setSource(url);
        sourceBuilder = asb;
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
        player.setCirclePlay(looping);
    }

    @Override
    public void setMuteMode(boolean isMute) {
        player.setMuteMode(isMute);
    }

    @Override
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    @Override
    public void start() throws IllegalStateException {
        player.start();
    }

    @Override
    public Object getPlayer() {
        return player;
    }

    /**
     * Holds the wrapper only through a weak reference, and each callback forwards to
     * BaseMediaPlayer only while that reference still resolves.
     */
    private class WeakPlayerListener implements
            IAliyunVodPlayer.OnPreparedListener,
            IAliyunVodPlayer.OnCompletionListener,
            IAliyunVodPlayer.OnVideoSizeChangedListener,
            IAliyunVodPlayer.OnErrorListener,
            IAliyunVodPlayer.OnInfoListener,
            IAliyunVodPlayer.OnFirstFrameStartListener {
        public final WeakReference<AliyunMediaPlayer> playerRef;

        public WeakPlayerListener(AliyunMediaPlayer player) {
            this.playerRef = new WeakReference<>(player);
        }

        @Override
        public void onCompletion() {
            AliyunMediaPlayer player = this.playerRef.get();
            if (player != null) {
                dispatchCompletion();
            }
        }

        @Override
        public void onError(int what, int extra, String s) {
            // Only what and extra reach the client; the message string s is not forwarded.
            AliyunMediaPlayer player = this.playerRef.get();
            if (player != null) {
                dispatchError(what, extra);
            }
        }

        @Override
        public void onFirstFrameStart() {
            AliyunMediaPlayer player = this.playerRef.get();
            if (player != null) {
                dispatchFirstFrameStart();
            }
        }

        @Override
        public void onInfo(int what, int extra) {
            AliyunMediaPlayer player = this.playerRef.get();
            // 将阿里云的 info 码转换为播放器统一的 info 码
            int intVal;
            // For example what=101 with extra=0 becomes dispatchInfo(9528, 0); 102 becomes 9529, 3
            // becomes 9527, and every other code becomes 9999.
            switch (what) {
                case 101:
                    intVal = 9528;
                    break;
                case 102:
                    intVal = 9529;
                    break;
                case 3:
                    intVal = 9527;
                    break;
                case 0:
                case 1:
                case 2:
                case 4:
                case 5:
                case 6:
                default:
                    intVal = 9999;
            }

            if (player != null) {
                dispatchInfo(intVal, extra);
            }

        }

        @Override
        public void onPrepared() {
            AliyunMediaPlayer player = this.playerRef.get();
            if (player != null) {
                dispatchPrepared();
            }

        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            AliyunMediaPlayer player = this.playerRef.get();
            if (player != null) {
                dispatchVideoSizeChanged(width, height);
            }

        }
    }
}
