/*
 * Wraps android.media.MediaPlayer as an IMediaPlayer. The constructor registers one platform
 * listener per event and hands each event to the matching BaseMediaPlayer dispatch method.
 * Platform info codes are mapped onto the INFO_* codes first. Position, duration and seek calls
 * swallow IllegalStateException so they can be made in any player state, while the other controls
 * pass the platform's exceptions straight through.
 */
package com.velrivex.ctrls.communityvideoplayer;

import android.media.MediaPlayer;
import android.view.Surface;

/**
 * Android's own player (PlayerType.Native) behind CommunityVideoPlayerView, for local files.
 */
public class NativeMediaPlayer extends BaseMediaPlayer {
    /**
     * Created with this object and never replaced; once release has run the MediaPlayer cannot be
     * used again, so a new NativeMediaPlayer is needed.
     */
    private final MediaPlayer player = new MediaPlayer();

    public NativeMediaPlayer() {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                dispatchPrepared();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                dispatchCompletion();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The returned value goes back to MediaPlayer, where false means unhandled and
                // leads MediaPlayer to also report completion.
                return dispatchError(what, extra);
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                dispatchVideoSizeChanged(width, height);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                int code;
                // For example, MEDIA_INFO_BUFFERING_START becomes INFO_BUFFERING_START (9528).
                // Every unlisted platform code becomes 9999, so only extra still tells them apart.
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        // Fired before the info event, so first-frame listeners run ahead of the
                        // INFO_RENDERING_START info.
                        dispatchFirstFrameStart();
                        code = INFO_RENDERING_START;
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        code = INFO_BUFFERING_START;
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        code = INFO_BUFFERING_END;
                        break;
                    default:
                        code = 9999;
                }
                return dispatchInfo(code, extra);
            }
        });
    }

    @Override
    public void setVideoScalingMode(VideoScalingMode mode) {
        // The texture view keeps the video's shape (CommunityTextureView.adaptVideoSize).
    }

    @Override
    public boolean isLooping() {
        return player.isLooping();
    }

    @Override
    public long getCurrentPosition() {
        try {
            return player.getCurrentPosition();
        } catch (IllegalStateException e) {
            // Returned when MediaPlayer throws because of its state, such as before the source is
            // set.
            return 0;
        }
    }

    @Override
    public long getDuration() {
        try {
            // Platform values pass through unchanged, including -1 when no duration is known; 0
            // comes only from the caught exception.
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
        // Completion arrives later through onPrepared and dispatchPrepared; start must wait for
        // that.
        player.prepareAsync();
    }

    @Override
    public void release() {
        player.release();
        clearListeners();
    }

    @Override
    public void reset() {
        // Returns the engine to idle, so setDataSource and prepareAsync are needed again; the
        // listeners stay, because only release clears them.
        player.reset();
    }

    @Override
    public void resume() throws IllegalStateException {
        player.start();
    }

    @Override
    public void seekTo(long msec) {
        try {
            // The cast truncates, so a value above Integer.MAX_VALUE wraps: 3000000000L becomes a
            // negative position.
            player.seekTo((int) msec);
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void setDataSource(String url) throws Exception {
        // Accepts a path or URL; allowed only while idle (new or after reset), otherwise
        // MediaPlayer throws.
        player.setDataSource(url);
    }

    @Override
    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    @Override
    public void setMuteMode(boolean mute) {
        float volume = mute ? 0f : 1f;
        player.setVolume(volume, volume);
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
}
