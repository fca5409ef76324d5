/*
 * setVideoPaths turns each path into a VideoMediaInfo whose create() gives its MediaSource. The
 * player and medias get the new set only when every path gave a source, and the set is then
 * prepared. The nested EventListener forwards player events to the PlayerListener. On each change
 * of playing state it removes progressTask from the main-thread handler, and posts it again only
 * while playing, so one progress loop runs at a time. listProgress and seekTo both walk the
 * timeline's windows to convert between list time and a window with an offset. currentFile maps
 * the current window index back to medias to name the file in errors.
 */
package cn.garmevio.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a list of video files one after another (ExoPlayer) into a TextureView. Times are over the
 * whole list: progress, seekTo and the duration reported run from the first file's start to the
 * last file's end.
 */
public class VideoPlayer {

    public interface PlayerListener {
        void onPlayStart();

        void onProgress(long duration, long current);

        void onPlayEnd();

        void onUnsupportedMedia();

        void onLoadingVisibility(int visibility);

        void onRenderedFirstFrame();

        void onVideoSizeChanged(int width, int height, int unAppliedRotationDegrees, float pixelWidthHeightRatio);

        void onError(ExoPlaybackException error, String file);
    }

    private static final long PROGRESS_INTERVAL = 50;

    final SimpleExoPlayer player;
    private final DataSource.Factory dataFactory;
    final Handler handler = new Handler(Looper.getMainLooper());
    PlayerListener listener;
    /**
     * Kept in the same order as the sources handed to the player, so a timeline window index is an
     * index into this list.
     */
    final ArrayList<VideoMediaInfo> medias = new ArrayList<>();
    private final Runnable progressTask = new ProgressTask();

    public VideoPlayer(Context context) {
        player = new SimpleExoPlayer.Builder(context).build();
        dataFactory = new DefaultDataSourceFactory(context);
        player.addListener(new EventListener());
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setTextureView(TextureView textureView) {
        player.setVideoTextureView(textureView);
    }

    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    /**
     * Prepares the files in their order; playback waits for start(). A file that can't be read
     * prepares nothing and is reported as unsupported media.
     */
    public void setVideoPaths(ArrayList<String> paths) {
        List<VideoMediaInfo> infos = new ArrayList<>();
        List<MediaSource> sources = new ArrayList<>();
        for (String path : paths) {
            VideoMediaInfo info = new VideoMediaInfo();
            info.mPath = path;
            info.mHandler = handler;
            info.mDataFactory = dataFactory;
            MediaSource source = info.create();
            if (source == null) {
                // The infos made so far are released because the player never receives them; the
                // current sources and medias stay as they were.
                for (VideoMediaInfo created : infos) {
                    created.release();
                }
                if (listener != null) {
                    listener.onUnsupportedMedia();
                }
                return;
            }
            infos.add(info);
            sources.add(source);
        }
        // The new sources reach the player before the previous infos are released, so the old ones
        // go only once they have been replaced.
        player.setMediaSources(sources);
        for (VideoMediaInfo old : medias) {
            old.release();
        }
        medias.clear();
        medias.addAll(infos);
        player.prepare();
    }

    public void start() {
        // After the end, playing again starts from the beginning.
        if (player.getPlaybackState() == Player.STATE_ENDED) {
            player.seekTo(0, 0);
        }
        player.play();
    }

    public void pause() {
        player.pause();
    }

    /**
     * Moves to the time over the whole list: 7000 over files of 5000 and 4000 ms is 2000 ms into
     * the second.
     */
    public void seekTo(long position) {
        Timeline timeline = player.getCurrentTimeline();
        Timeline.Window window = new Timeline.Window();
        // For an empty timeline this is -1, so the loop does nothing and the seek below goes to
        // window 0.
        int last = timeline.getWindowCount() - 1;
        for (int i = 0; i < last; i++) {
            long duration = timeline.getWindow(i, window).getDurationMs();
            // A window of unknown length takes the whole remaining position. A fully passed window
            // subtracts its length, and whatever remains after the loop lands in the last window.
            if (duration == C.TIME_UNSET || position < duration) {
                player.seekTo(i, position);
                return;
            }
            position -= duration;
        }
        player.seekTo(Math.max(last, 0), position);
    }

    /**
     * Duration of the whole list and the position in it; {0, 0} while no file is prepared.
     */
    long[] listProgress() {
        Timeline timeline = player.getCurrentTimeline();
        Timeline.Window window = new Timeline.Window();
        long duration = 0;
        // Starts as the offset inside the current window, and the lengths of earlier windows are
        // added to it. Playing 1500 ms into the second of files of 5000 and 4000 ms gives current
        // 6500 and duration 9000.
        long current = player.getCurrentPosition();
        for (int i = 0; i < timeline.getWindowCount(); i++) {
            long d = timeline.getWindow(i, window).getDurationMs();
            // A window of unknown length counts toward neither the duration nor the position.
            if (d == C.TIME_UNSET) {
                continue;
            }
            duration += d;
            if (i < player.getCurrentWindowIndex()) {
                current += d;
            }
        }
        return new long[]{duration, current};
    }

    String currentFile() {
        int index = player.getCurrentWindowIndex();
        // Null when the player's window index has no entry in medias.
        return index >= 0 && index < medias.size() ? medias.get(index).mPath : null;
    }

    /**
     * Reports the progress every 50 ms while playing.
     */
    class ProgressTask implements Runnable {
        @Override
        public void run() {
            if (listener != null) {
                long[] progress = listProgress();
                listener.onProgress(progress[0], progress[1]);
            }
            // Re-posts itself every 50 ms; the loop ends only when onIsPlayingChanged removes it
            // from the handler.
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    }

    class EventListener implements Player.Listener {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            // Removing the task first means that repeated play events never start a second loop
            // beside the first.
            handler.removeCallbacks(progressTask);
            if (isPlaying) {
                handler.post(progressTask);
                if (listener != null) {
                    listener.onPlayStart();
                }
            }
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            if (listener == null) {
                return;
            }
            // STATE_IDLE reports nothing to the listener.
            if (state == Player.STATE_BUFFERING) {
                listener.onLoadingVisibility(View.VISIBLE);
            } else if (state == Player.STATE_READY) {
                listener.onLoadingVisibility(View.GONE);
            } else if (state == Player.STATE_ENDED) {
                listener.onPlayEnd();
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            if (listener != null) {
                listener.onRenderedFirstFrame();
            }
        }

        @Override
        public void onVideoSizeChanged(VideoSize size) {
            if (listener != null) {
                listener.onVideoSizeChanged(size.width, size.height, size.unappliedRotationDegrees, size.pixelWidthHeightRatio);
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            if (listener != null) {
                listener.onError(error, currentFile());
            }
        }
    }
}
