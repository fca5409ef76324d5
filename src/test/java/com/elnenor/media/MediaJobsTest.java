/*
 * Tests the media jobs under Robolectric, with ShadowMediaMetadataRetriever serving metadata and
 * frames in place of real decoding. Each test writes a 4096-byte file of zeros into a temporary
 * folder and registers metadata or frames for that path with the shadow. It then calls
 * MediaInfoUtils, FrameLoader, FrameExtractor or VideoSaver. Work on other threads is awaited by
 * polling a thread-safe list or by joining the worker, followed by idling the main looper so that
 * posted callbacks run.
 */
package com.elnenor.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.garmevio.k.frame.FrameExtractor;
import cn.garmevio.k.frame.FrameLoader;
import cn.garmevio.video.MediaInfoUtils;
import cn.garmevio.video.VideoClipInfo;
import cn.garmevio.video.VideoSaver;

/** The media jobs of the app over com.elnenor.media: a video's info, and a frame for a time. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {
    /**
     * Gives each test a new directory, which JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The zeros are never decoded; the path is the key for the shadow's metadata and frames, and
     * the 4096-byte length is checked again in the saver test.
     */
    private String video(String name) throws Exception {
        File file = folder.newFile(name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[4096]);
        out.close();
        return file.getAbsolutePath();
    }

    @Test
    public void videoInfoIsReadAndTheFileStays() throws Exception {
        String path = video("clip.mp4");
        // Values are registered as strings, the form in which the retriever returns metadata.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");

        AVInfo info = MediaInfoUtils.getAVInfo(path, false);

        assertEquals(1920, info.width);
        assertEquals(1080, info.height);
        assertEquals(8000, info.duration);
        assertEquals(90, info.videoRotation);
        assertEquals(8000, MediaInfoUtils.getDuration(path));
        // No audio duration was registered for the path, so 0 is expected.
        assertEquals(0, MediaInfoUtils.getAudioDuration(path));
        // Reading the info must not delete or move the file.
        assertTrue(new File(path).exists());
        // A missing file keeps the defaults.
        assertEquals(0, MediaInfoUtils.getAVInfo(path + ".gone", false).duration);
    }

    @Test
    public void frameLoaderDecodesTheFrameAtItsTimeAndFitsIt() throws Exception {
        String path = video("frames.mp4");
        Bitmap frame = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
        // The frame sits at 2,000,000 µs, which is 2 seconds, and is 1920×1080.
        ShadowMediaMetadataRetriever.addFrame(path, 2000000L, frame);
        FrameExtractor.FrameRequest request = new FrameExtractor.FrameRequest();
        request.path = path;
        request.width = 200;
        request.height = 200;

        Bitmap fitted = new FrameLoader(request).decodeFrame(path, 2000000L);
        assertNotNull(fitted);
        // The 16:9 frame comes back at exactly the requested 200×200.
        assertEquals(200, fitted.getWidth());
        assertEquals(200, fitted.getHeight());
        // No frame at another time (the time is in microseconds here).
        assertNull(new FrameLoader(request).decodeFrame(path, 2000L));
    }

    @Test
    public void aSecondRunOfTheFrameExtractorCallsOnlyItsLastFrameComplete() throws Exception {
        String path = video("timeline.mp4");
        // A copy-on-write list, because the callback adds from the extractor's threads while this
        // thread reads its size.
        final List<Boolean> complete = new java.util.concurrent.CopyOnWriteArrayList<>();
        List<FrameExtractor.FrameRequest> first = new ArrayList<>();
        List<FrameExtractor.FrameRequest> second = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            first.add(new FrameExtractor.FrameRequest());
            second.add(new FrameExtractor.FrameRequest());
            // The chained assignment gives both lists the same path; no frames are registered, so
            // only the done flags are checked.
            first.get(i).path = second.get(i).path = path;
        }
        FrameExtractor extractor = new FrameExtractor(1, first, (request, bitmap, done) -> complete.add(done));
        extractor.start(false);
        // Waits up to 5 seconds (500 × 10 ms) for both callbacks of the first run.
        for (int i = 0; i < 500 && complete.size() < 2; i++) Thread.sleep(10);
        // Running again after replaceRequests is expected to give another false then true. Each
        // run marks only its last request as done, and the second run does not replay the first.
        extractor.replaceRequests(second);
        extractor.start(false);
        for (int i = 0; i < 500 && complete.size() < 4; i++) Thread.sleep(10);
        extractor.stop();

        assertEquals("[false, true, false, true]", complete.toString());
    }

    @Test
    public void savingOneSegmentWithoutSoundWritesItToTheOutputAndKeepsIt() throws Exception {
        String segment = video("part.mp4");
        ShadowMediaMetadataRetriever.addMetadata(segment, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addMetadata(segment, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        VideoClipInfo params = new VideoClipInfo();
        params.segments = new ArrayList<>();
        VideoClipInfo.ClipPart part = new VideoClipInfo.ClipPart();
        part.filePath = segment;
        params.segments.add(part);
        final List<String> events = new ArrayList<>();
        // The output file does not exist yet; it sits in the temporary folder so that it is
        // removed after the test.
        String output = new File(folder.getRoot(), "saved.mp4").getAbsolutePath();

        VideoSaver saver = new VideoSaver(RuntimeEnvironment.getApplication(), params, new VideoSaver.SaveCallback() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onFailed() {
                events.add("failed");
            }

            @Override
            public void onSucceeded(String path) {
                events.add("saved " + path);
            }
        });
        saver.setOutputPath(output);
        // The saver is a Runnable run on its own thread. join waits up to 10 seconds, and idling
        // the main looper afterwards delivers callbacks posted there.
        Thread worker = new Thread(saver);
        worker.start();
        worker.join(10000);
        ShadowLooper.idleMainLooper();

        // Expected: onStart, then onSucceeded with the output path, and no onFailed.
        assertEquals("[start, saved " + output + "]", events.toString());
        // The output has the segment's 4096 bytes, and the segment itself is left in place.
        assertEquals(4096, new File(output).length());
        assertTrue(new File(segment).exists());
    }
}
