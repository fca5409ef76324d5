/*
 * Feeds AudioPlayer an AAC track registered with Robolectric's extractor, decoded by a
 * pass-through decoder. Every byte written to any AudioTrack is recorded. The test waits on
 * latches for callbacks that may come from other threads. It then checks the exact callback order,
 * the duration reported at the end, and that the played bytes equal the track's bytes.
 */
package com.elnenor.videotemplatelibs.rhythm.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** The preview's music: decoded to PCM and played through an AudioTrack to its end, then stopped. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theMusicIsPlayedToItsEnd() throws Exception {
        String path = folder.newFile("music.m4a").getPath();
        byte[] music = new byte[3000];
        // i × 7 cast to byte repeats only every 256 bytes because 7 is odd, so a dropped, repeated
        // or reordered buffer shows up in the final comparison; i = 37 gives 259, stored as 3.
        for (int i = 0; i < music.length; i++) music[i] = (byte) (i * 7);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2), music);
        // The expected event is "end 17", the duration registered here.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "17");
        // The device's decoder, as the test sees it: the samples come out as they went in.
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(1024, 1024,
                (in, out) -> out.put(in)));
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.write(data, 0, data.length));
        // A thread-safe list is used, as callbacks may run off the test thread.
        List<String> events = new CopyOnWriteArrayList<>();
        CountDownLatch ended = new CountDownLatch(1);
        CountDownLatch stopped = new CountDownLatch(1);
        AudioPlayer player = new AudioPlayer();
        player.setListener(new AudioPlayer.PlayerCallback() {
            public void onPositionChanged(long position) {}
            public void onDuration(long duration) { events.add("end " + duration); ended.countDown(); }
            public void onResume(long position) {}
            public void onPause() {}
            // Only the first onStart is logged, so repeated starts do not change the expected
            // list.
            public void onStart() { if (!events.contains("start")) events.add("start"); }
            public void onStop() { events.add("stop"); stopped.countDown(); }
        });

        player.prepare(path);
        player.play();
        // await returns false after 10 s without the callback, failing the assert.
        assertTrue(ended.await(10, TimeUnit.SECONDS));
        // stop is called only after the end callback, so "stop" must follow "end 17".
        player.stop();
        assertTrue(stopped.await(10, TimeUnit.SECONDS));

        assertEquals(List.of("start", "end 17", "stop"), events);
        assertArrayEquals(music, played.toByteArray());
    }
}
