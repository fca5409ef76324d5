/*
 * Robolectric shadow for MediaExtractor that plays back fake videos from a static registry of path
 * to sample count. setDataSource loads a registered count and selectTrack puts the cursor on
 * sample 0. readSampleData, getSampleTime and advance then step through one-byte samples 100000 µs
 * apart, and every sample is flagged sync. Reads return -1 until selectTrack is called, and again
 * after unselectTrack, after the last sample or after release.
 */
package cn.garmevio.miniVideo.page;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A video track for the tests: a registered path holds one AVC track of samples every 100 ms,
 * each one byte (its index) and a key frame; seeking goes to the sample at or before the time.
 */
@Implements(MediaExtractor.class)
public class FakeMediaExtractor {
    /**
     * Static, so it is shared by every shadow instance and test in the same JVM; nothing here
     * removes an entry.
     */
    private static final Map<String, Integer> videos = new HashMap<>();
    /**
     * -1 means no data source is loaded; setDataSource sets it and release resets it.
     */
    private int count = -1;
    /**
     * Cursor into the samples; -1 means no track is selected.
     */
    private int index = -1;

    /** A video of samples samples, 100 ms each. */
    public static void addVideo(String path, int samples) {
        videos.put(path, samples);
    }

    @Implementation
    protected void setDataSource(String path) throws IOException {
        Integer samples = videos.get(path);
        if (samples == null) {
            throw new IOException("no such video: " + path);
        }
        count = samples;
    }

    @Implementation
    protected int getTrackCount() {
        // Only one track exists, and only once a data source is set.
        return count < 0 ? 0 : 1;
    }

    @Implementation
    protected MediaFormat getTrackFormat(int track) {
        // The track index is ignored; every call builds a new 32x32 AVC format.
        return MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 32, 32);
    }

    @Implementation
    protected void selectTrack(int track) {
        index = 0;
    }

    @Implementation
    protected void unselectTrack(int track) {
        index = -1;
    }

    @Implementation
    protected void seekTo(long timeUs, int mode) {
        // Integer division rounds down to the sample at or before the time, and the mode is
        // ignored: 250000 µs gives sample 2, and with 3 samples 900000 µs is clamped to sample 2.
        index = (int) Math.min(count - 1, timeUs / 100000);
    }

    @Implementation
    protected int readSampleData(ByteBuffer buffer, int offset) {
        // Past the end or with no track selected, -1 reports the end of the stream.
        if (index < 0 || index >= count) {
            return -1;
        }
        // clear resets the limit to the capacity so the absolute put at offset fits; position and
        // limit then frame exactly the one written byte.
        buffer.clear();
        buffer.put(offset, (byte) index);
        buffer.position(offset);
        buffer.limit(offset + 1);
        return 1;
    }

    @Implementation
    protected long getSampleTime() {
        // The time is the index times 100 ms, so sample 3 is at 300000 µs.
        return index < 0 || index >= count ? -1 : index * 100000L;
    }

    @Implementation
    protected int getSampleFlags() {
        return MediaExtractor.SAMPLE_FLAG_SYNC;
    }

    @Implementation
    protected boolean advance() {
        // Returns false once the cursor passes the last sample; reads after that return -1.
        index++;
        return index < count;
    }

    @Implementation
    protected void release() {
        // Only count is reset; with count at -1, index >= count holds for any cursor, so reads
        // return -1.
        count = -1;
    }
}
