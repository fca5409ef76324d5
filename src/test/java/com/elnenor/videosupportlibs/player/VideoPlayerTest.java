/*
 * Drives MediaPlayerWrapper on Robolectric's shadow media player, which plays by the clock alone.
 * Each test registers a duration for a 1 KB file of zeros and moves time forward with
 * ShadowLooper. A listener logs start, seek and finish events in order, so the first test can
 * check the exact sequence across play, pause, two seeks and the run to the end. The second test
 * lets a 2 s clip finish and checks that play starts it again near 0.
 */
package com.elnenor.videosupportlibs.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/** The video players of videosupportlibs on a local MP4 (Robolectric's media player plays it). */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String video(String name, int durationMs) throws Exception {
        File file = folder.newFile(name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[1024]);
        out.close();
        // The media info is keyed by the same absolute path later passed to prepare; its second
        // value, a preparation delay of 0, lets prepare complete at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return file.getAbsolutePath();
    }

    @Test
    public void playsPausesAndSeeksALocalVideo() throws Exception {
        String path = video("clip.mp4", 5000);
        final List<String> events = new ArrayList<>();
        MediaPlayerWrapper player = new MediaPlayerWrapper(RuntimeEnvironment.getApplication());
        player.setOnPlayListener(new VideoPlayer.PlayListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }

            @Override
            public void onSeekComplete(VideoPlayer p) {
                events.add("seek " + p.getCurrentPosition());
            }
        });

        player.prepare(path, new Surface(new SurfaceTexture(0)));
        player.play();
        // Idling runs the queued prepare and start work, after which the duration is the 5000 ms
        // registered.
        ShadowLooper.idleMainLooper();
        assertEquals(5000, player.getDuration());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        long playing = player.getCurrentPosition();
        // 1000 ms of looper time was advanced; 900 to 1100 allows a 100 ms margin either side.
        assertTrue("position " + playing, playing >= 900 && playing <= 1100);

        player.pause();
        assertTrue(player.isPaused());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // While paused another 1000 ms passes and the position does not move.
        assertEquals(playing, player.getCurrentPosition());

        player.seekTo(3000);
        ShadowLooper.idleMainLooper();
        assertEquals(3000, player.getCurrentPosition());
        // Past the end is held at the last millisecond.
        player.seekTo(9000);
        // 9000 is past the 5000 ms length and is reported as 4999; the log holds one start and
        // both seeks, with no finish yet.
        ShadowLooper.idleMainLooper();
        assertEquals("[start, seek 3000, seek 4999]", events.toString());

        player.play();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(player.isPaused());
        // From 4999, 100 ms runs past the end, so finish is the last event logged.
        assertEquals("finish", events.get(events.size() - 1));
    }

    @Test
    public void aFinishedVideoPlaysAgainFromTheStart() throws Exception {
        MediaPlayerWrapper player = new MediaPlayerWrapper(RuntimeEnvironment.getApplication());
        player.prepare(video("again.mp4", 2000), new Surface(new SurfaceTexture(0)));
        player.play();
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        player.getCurrentPosition();
        // 1900 + 200 = 2100 ms passes the 2000 ms end, so the clip has finished.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        player.play();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        long position = player.getCurrentPosition();
        // The position is near 500 after 500 ms, so play after the finish restarted from 0 rather
        // than from the end.
        assertTrue("position " + position, position >= 400 && position <= 600);
    }
}
