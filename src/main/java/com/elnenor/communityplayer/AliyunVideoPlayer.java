/*
 * Adapts the Aliyun VOD player to the BaseVideoPlayer contract used by the rest of this package.
 * The constructor builds and configures one AliyunVodPlayer. A single inner PlayerListener
 * receives all of its callbacks and forwards them through the inherited notify methods, turning
 * Aliyun info types into the codes InfoListener checks. A path passed to setDataSource is only
 * kept as a source builder and is built when prepareAsync runs, so setDataSource must be called
 * first. Reset and release both clear the inherited state and then register the listener again.
 */
package com.elnenor.communityplayer;

import android.content.Context;
import android.text.TextUtils;
import android.view.Surface;

import com.elnenor.communityplayer.bean.CacheConfig;
import com.elnenor.communityplayer.myinterface.IMediaPlayer;
import com.elnenor.communityplayer.util.CommonUtil;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;

import java.lang.ref.WeakReference;

public class AliyunVideoPlayer extends BaseVideoPlayer {
    /**
     * Evaluated once when the class loads, so later changes to the storage path or the cache
     * config field do not reach this value.
     */
    private static final String CACHE_DIR =CommonUtil.getExternalStoragePath()+ CacheConfig.pageVideoCacheDir;
    private final AliyunVodPlayer player;
    private final PlayerListener listener;
    private final Object lock = new Object();
    private boolean looping;
    private boolean released;
    private AliyunLocalSource.AliyunLocalSourceBuilder sourceBuilder;


    public AliyunVideoPlayer(Context context) {
        synchronized (lock) {
            player = new AliyunVodPlayer(context);
            player.enableNativeLog();
            player.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            // Caching into CACHE_DIR is switched on before any source is prepared, so every source
            // prepared by this instance plays with the cache enabled.
            player.setPlayingCache(true, CACHE_DIR, Integer.MAX_VALUE, 1073741824L);
        }
        // Created after the player so that bindListeners can register this one instance for all
        // six callback types.
        listener = new PlayerListener(this);
        bindListeners();
    }

    private void bindListeners() {
        player.setOnPreparedListener(listener);
        player.setOnCompletionListener(listener);
        player.setOnVideoSizeChangedListener(listener);
        player.setOnErrorListener(listener);
        player.setOnInfoListener(listener);
        player.setOnFirstFrameStartListener(listener);

    }

    /**
     * 设置填充模式
     */
    @Override
    public void setScalingMode(IMediaPlayer.VideoScalingMode scalingMode) {
        // Only the two listed modes are mapped. Any other value, including null, keeps the current
        // mode, which starts as crop-to-fit from the constructor.
        if (scalingMode == IMediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT) {
            player.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        } else if (scalingMode == IMediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING) {
            player.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }
    }


    @Override
    public boolean isLooping() {
        // Returns the flag stored by setLooping, not a value read back from the Aliyun player.
        return looping;
    }


    @Override
    public long getCurrentPosition() {
        try {
            return player.getCurrentPosition();
        } catch (IllegalStateException e) {
            // If the player is in a state that rejects the query, this returns position 0 instead
            // of throwing; getDuration does the same.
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
        // Without an earlier call to setDataSource with a non-empty path, this does nothing and no
        // prepared callback follows.
        if (sourceBuilder != null) {
            player.prepareAsync(sourceBuilder.build());
        }
    }

    @Override
    public void release() {
        released = true;
        player.release();
        // resetState comes from the base class, and the listeners are registered with the player
        // again after it runs.
        resetState();
        bindListeners();
    }

    @Override
    public void reset() {
        // Any exception from the Aliyun reset is printed and swallowed, so the state reset and
        // listener binding below still run.
        try {
            player.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
        resetState();
        bindListeners();
    }

    @Override
    public void resume() throws IllegalStateException {
        player.resume();
    }

    @Override
    public void seekTo(long seekTo) {
        // The position is narrowed to int, so only values up to Integer.MAX_VALUE keep their
        // value.
        player.seekTo((int) seekTo);
    }

    @Override
    public void setDataSource(String path) throws Exception {
        // A null or empty path returns early and keeps any source builder set by an earlier call.
        if(TextUtils.isEmpty(path)){
            return;
        }

        AliyunLocalSource.AliyunLocalSourceBuilder builder = new AliyunLocalSource.AliyunLocalSourceBuilder();
        builder.setSource(path);
        sourceBuilder=builder;
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
        // Sets both the local flag and the player's circle play, so isLooping matches what the
        // player was told.
        player.setCirclePlay(looping);
    }

    @Override
    public void setMuteMode(boolean mute) {
        player.setMuteMode(mute);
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
     * The class is non-static, so each callback calls the enclosing instance's notify methods
     * directly. playerRef is checked first, and if the reference has been cleared the callback
     * does nothing.
     */
    private class PlayerListener implements
            IAliyunVodPlayer.OnPreparedListener,
            IAliyunVodPlayer.OnVideoSizeChangedListener,
            IAliyunVodPlayer.OnErrorListener,
            IAliyunVodPlayer.OnInfoListener,
            IAliyunVodPlayer.OnCompletionListener,
            IAliyunVodPlayer.OnFirstFrameStartListener {
        public final WeakReference<AliyunVideoPlayer> playerRef;

        public PlayerListener(AliyunVideoPlayer player) {
            this.playerRef = new WeakReference<>(player);
        }


        // 播放器完成回调
        @Override
        public void onCompletion() {
            if (playerRef.get() == null) {
                return;
            }

            notifyOnCompletion();
        }

        // 播放器错误回调
        @Override
        public void onError(int code, int extra, String message) {
            if (playerRef.get() == null) {
                return;
            }

            notifyOnError(code, extra);
        }




        // 播放器首帧显示回调
        @Override
        public void onFirstFrameStart() {
            if (playerRef.get() == null) {
                return;
            }

            notifyOnFirstFrameStart();
        }

        // 播放器信息回调
        @Override
        public void onInfo(int type, int extra) {
            AliyunVideoPlayer player = playerRef.get();
            // 转换为IMediaPlayer的信息码
            int whatFix;
            // Example: Aliyun type 101 becomes 9528, which InfoListener handles as buffering
            // start. An unlisted type such as 4 becomes 9999, which InfoListener has no branch
            // for.
            switch (type) {
                case 3:
                    whatFix = 9527;
                    break;
                case 101:
                    whatFix = 9528;
                    break;
                case 102:
                    whatFix = 9529;
                    break;
                default:
                    whatFix = 9999;
                    break;
            }

            // The code is worked out before this check, but nothing is forwarded once the referent
            // is gone.
            if (player == null) {
                return;
            }

            notifyOnInfo(whatFix, extra);
        }

        // 播放器准备就绪回调
        @Override
        public void onPrepared() {
            if (playerRef.get() == null) {
                return;
            }

            notifyOnPrepared();
        }

        // 播放器视频大小变化回调
        @Override
        public void onVideoSizeChanged(int width, int height) {
            if (playerRef.get() == null) {
                return;
            }

            notifyOnVideoSizeChanged(width, height);
        }
    }
}
