/*
 * Media helpers that share a few private building blocks. openExtractor and openRetriever resolve
 * asset paths, findTrack picks the first track of a MIME prefix, copyTrack streams samples into a
 * started MediaMuxer, and stop closes a muxer whether or not it was started. The remux methods add
 * their tracks, start the muxer and then copy samples. The audio methods decode a whole track into
 * an in-memory Pcm, change it, encode it to AAC and write it out. isMoovOnBack and avRemuxer read
 * the MP4 box structure directly.
 */
package com.elnenor.media;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's media helpers: file info, single frames, and cutting, joining and remuxing of MP4
 * files, over MediaMetadataRetriever, MediaExtractor and MediaMuxer. Times are in milliseconds
 * unless a name says otherwise. A path that starts with file:///android_asset/ is read from the
 * assets given to setAssetManager.
 */
public class AVUtils {
    private static final String ASSET_PREFIX = "file:///android_asset/";
    /**
     * Size of the buffer that each compressed sample is read into, so it sets the largest sample
     * that these copies can handle.
     */
    private static final int BUFFER_SIZE = 1024 * 1024;

    /**
     * Static and shared by every caller. It has to be set before any asset path is used; until
     * then such paths are passed to setDataSource as plain paths.
     */
    private static AssetManager sAssetManager;

    public static void setAssetManager(AssetManager assetManager) {
        sAssetManager = assetManager;
    }

    /**
     * Without an AssetManager, a path with the asset prefix falls through and is opened as an
     * ordinary file path.
     */
    private static boolean isAsset(String path) {
        return path.startsWith(ASSET_PREFIX) && sAssetManager != null;
    }

    static MediaExtractor openExtractor(String path) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        if (isAsset(path)) {
            AssetFileDescriptor afd = sAssetManager.openFd(path.substring(ASSET_PREFIX.length()));
            // The asset descriptor is closed in finally once setDataSource returns, and also when
            // it throws.
            try {
                extractor.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                afd.close();
            }
        } else {
            extractor.setDataSource(path);
        }
        return extractor;
    }

    private static MediaMetadataRetriever openRetriever(String path) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        if (isAsset(path)) {
            AssetFileDescriptor afd = sAssetManager.openFd(path.substring(ASSET_PREFIX.length()));
            try {
                retriever.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                afd.close();
            }
        } else {
            retriever.setDataSource(path);
        }
        return retriever;
    }

    /**
     * Any error from release is swallowed, so cleanup in a finally block cannot replace the
     * method's own result.
     */
    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Metadata comes back as text and may be null. It is parsed as a long and then cast, so null
     * or text that is not a number gives 0; for example, "1920" gives 1920 and "abc" gives 0.
     */
    private static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return (int) Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Fills info from the file at path. With detailed set, the video frames are counted and the
     * tracks' own durations, bit rate and sample rate are read from the container. Returns false
     * when the file can't be read.
     */
    public static boolean avInfo(String path, AVInfo info, boolean detailed) {
        if (path == null || info == null) {
            return false;
        }
        MediaMetadataRetriever retriever = null;
        try {
            retriever = openRetriever(path);
            // Each value read here is 0 when the key is missing or is not a number. The detailed
            // pass below may overwrite some of them.
            info.width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info.height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            info.duration = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            info.videoRotation = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            info.videoBitRate = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            boolean hasVideo = "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO));
            boolean hasAudio = "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
            // Without the detailed pass, each track's duration is taken to be the file's duration
            // when that track exists, and 0 when it does not.
            info.videoDuration = hasVideo ? info.duration : 0;
            info.audioDuration = hasAudio ? info.duration : 0;
        } catch (Exception e) {
            // A failure here returns false before the detailed pass runs; info may already be
            // partly filled.
            return false;
        } finally {
            if (retriever != null) {
                release(retriever);
            }
        }
        // The retriever has been released by now, so the extractor opens the file a second time.
        if (detailed) {
            MediaExtractor extractor = null;
            try {
                extractor = openExtractor(path);
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    MediaFormat format = extractor.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    if (mime == null) {
                        continue;
                    }
                    if (mime.startsWith("video/")) {
                        if (format.containsKey(MediaFormat.KEY_DURATION)) {
                            // KEY_DURATION is in microseconds; dividing by 1000 gives
                            // milliseconds, so 5,005,000 becomes 5005. When there are several
                            // video tracks, the later track's values overwrite the earlier ones.
                            info.videoDuration = (int) (format.getLong(MediaFormat.KEY_DURATION) / 1000);
                        }
                        if (format.containsKey(MediaFormat.KEY_BIT_RATE)) {
                            info.videoBitRate = format.getInteger(MediaFormat.KEY_BIT_RATE);
                        }
                        // Counting reads every sample of the track once, so its cost grows with
                        // the file's length.
                        info.frameCount = countSamples(extractor, i);
                    } else if (mime.startsWith("audio/")) {
                        if (format.containsKey(MediaFormat.KEY_DURATION)) {
                            info.audioDuration = (int) (format.getLong(MediaFormat.KEY_DURATION) / 1000);
                        }
                        if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                            info.audioSampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                        }
                    }
                }
            } catch (Exception e) {
                // This returns false even though info already holds the values from the retriever.
                return false;
            } finally {
                if (extractor != null) {
                    extractor.release();
                }
            }
        }
        return true;
    }

    private static int countSamples(MediaExtractor extractor, int track) {
        // The track is unselected again afterwards, so a later call on the same extractor counts
        // only its own track.
        extractor.selectTrack(track);
        ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
        int count = 0;
        while (extractor.readSampleData(buffer, 0) >= 0) {
            count++;
            // advance returning false means there are no more samples; the readSampleData check
            // catches the same end from the other side.
            if (!extractor.advance()) {
                break;
            }
        }
        extractor.unselectTrack(track);
        return count;
    }

    public static Bitmap avDecodeOneFrame(String path, long timeMs) {
        // Uses milliseconds, the nearest key frame and no scaling.
        return avDecodeOneFrame(path, timeMs, false, true, 0);
    }

    /**
     * The frame at time (in ms if timeInMs, else in microseconds): the exact frame if accurate,
     * else the nearest key frame. A maxSize above 0 scales the frame down so that its longer side
     * fits. Returns null when no frame can be had.
     */
    public static Bitmap avDecodeOneFrame(String path, long time, boolean accurate, boolean timeInMs, int maxSize) {
        if (path == null) {
            return null;
        }
        MediaMetadataRetriever retriever = null;
        try {
            retriever = openRetriever(path);
            // For example, time 1500 with timeInMs set gives 1,500,000 µs.
            long timeUs = timeInMs ? time * 1000 : time;
            Bitmap frame = retriever.getFrameAtTime(timeUs, accurate
                    ? MediaMetadataRetriever.OPTION_CLOSEST : MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame != null && maxSize > 0) {
                int longer = Math.max(frame.getWidth(), frame.getHeight());
                if (longer > maxSize) {
                    // For example, a 1920×1080 frame with maxSize 640 gets scale 1/3 and becomes
                    // 640×360. The Math.max(1, …) calls keep a very thin frame at least 1 pixel on
                    // each side.
                    float scale = maxSize / (float) longer;
                    Bitmap scaled = Bitmap.createScaledBitmap(frame, Math.max(1, Math.round(frame.getWidth() * scale)),
                            Math.max(1, Math.round(frame.getHeight() * scale)), true);
                    // createScaledBitmap can hand back the same object, and only a separate bitmap
                    // lets the original be recycled.
                    if (scaled != frame) {
                        frame.recycle();
                    }
                    frame = scaled;
                }
            }
            return frame;
        } catch (Exception e) {
            return null;
        } finally {
            if (retriever != null) {
                release(retriever);
            }
        }
    }

    /**
     * Rotation in degrees from the metadata. When it cannot be read this gives 0, so callers go on
     * without an orientation.
     */
    private static int rotationOf(String path) {
        MediaMetadataRetriever retriever = null;
        try {
            retriever = openRetriever(path);
            return parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } catch (Exception e) {
            return 0;
        } finally {
            if (retriever != null) {
                release(retriever);
            }
        }
    }

    /** Copies the samples of one track, from startUs up to endUs (-1: to its end), shifted by offsetUs. */
    private static long copyTrack(MediaExtractor extractor, int track, MediaMuxer muxer, int muxerTrack,
                                  long startUs, long endUs, long offsetUs, ByteBuffer buffer) {
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        extractor.selectTrack(track);
        // Seeking goes to the sync sample at or before startUs, so the copy begins at a sample
        // that can be decoded. Output times are then measured from that sample, not from startUs.
        if (startUs > 0) {
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        }
        // first holds the source time of the first sample copied, and each output time is time −
        // first + offsetUs, so the copy begins at offsetUs. For example, with startUs 2,000,000
        // landing on a sync sample at 1,900,000, the sample at 1,950,000 is written at 50,000 +
        // offsetUs.
        long first = -1;
        // If nothing is copied this comes back unchanged, so callers can tell an empty copy
        // because the return value equals offsetUs.
        long last = offsetUs;
        while (true) {
            int size = extractor.readSampleData(buffer, 0);
            if (size < 0) {
                break;
            }
            long time = extractor.getSampleTime();
            // endUs is compared with source times, not with the shifted output times, so it marks
            // a point in the input.
            if (endUs >= 0 && time >= endUs) {
                break;
            }
            if (first < 0) {
                first = time;
            }
            bufferInfo.offset = 0;
            bufferInfo.size = size;
            bufferInfo.presentationTimeUs = time - first + offsetUs;
            // Of the sample flags, only the sync flag is carried over, as the key-frame flag.
            bufferInfo.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                    ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
            muxer.writeSampleData(muxerTrack, buffer, bufferInfo);
            last = bufferInfo.presentationTimeUs;
            if (!extractor.advance()) {
                break;
            }
        }
        // Unselecting lets the same extractor be used for another track afterwards.
        extractor.unselectTrack(track);
        return last;
    }

    /**
     * Returns the index of the first track whose MIME type starts with the prefix, or -1 if there
     * is none; for example, "audio/mp4a-latm" matches "audio/".
     */
    static int findTrack(MediaExtractor extractor, String mimePrefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The muxer is stopped only if it was started, and each step swallows its errors, so cleanup
     * in finally does not throw.
     */
    private static void stop(MediaMuxer muxer, boolean started) {
        try {
            if (started) {
                muxer.stop();
            }
        } catch (Exception ignored) {
        }
        try {
            muxer.release();
        } catch (Exception ignored) {
        }
    }

    /** Writes the part of input from startMs to endMs (each track) into the MP4 file output. */
    public static boolean avClip(String input, long startMs, long endMs, String output) {
        // Both times are turned into microseconds; for example, 1000 to 3000 ms becomes 1,000,000
        // to 3,000,000 µs.
        return remux(input, null, startMs * 1000, endMs * 1000, output);
    }

    /** Writes the audio track of input alone into the MP4 file output. */
    public static boolean avAudioExtract(String input, String output) {
        // endUs -1 makes copyTrack run to the end of the track.
        return remux(input, "audio/", 0, -1, output);
    }

    private static boolean remux(String input, String mimePrefix, long startUs, long endUs, String output) {
        MediaExtractor extractor = null;
        MediaMuxer muxer = null;
        boolean started = false;
        try {
            extractor = openExtractor(input);
            muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            List<int[]> tracks = new ArrayList<>();
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // Only audio and video tracks are kept; tracks of any other MIME type, or with
                // none, are skipped.
                if (mime == null || !(mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    continue;
                }
                // With a prefix, only tracks that match it are added; avAudioExtract uses this to
                // keep audio alone.
                if (mimePrefix != null && !mime.startsWith(mimePrefix)) {
                    continue;
                }
                // Each entry pairs the source track index with the muxer's track index.
                tracks.add(new int[]{i, muxer.addTrack(format)});
            }
            // With nothing to write, this returns before start, so the muxer is released without
            // ever being started.
            if (tracks.isEmpty()) {
                return false;
            }
            // The orientation is set only when video can be included, and it has to be set before
            // start.
            if (mimePrefix == null) {
                muxer.setOrientationHint(rotationOf(input));
            }
            muxer.start();
            started = true;
            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            // Tracks are copied one after another, not interleaved. Each copy seeks to startUs and
            // is shifted to begin at 0.
            for (int[] track : tracks) {
                copyTrack(extractor, track[0], muxer, track[1], startUs, endUs, 0, buffer);
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (extractor != null) {
                extractor.release();
            }
            if (muxer != null) {
                stop(muxer, started);
            }
        }
    }

    /**
     * Writes the video track of video with the audio track of audio (cut to the video's length,
     * repeated from its start while shorter if loop) into output. The fades are not applied here:
     * they would need the audio decoded and encoded again.
     */
    public static boolean avAudioReplace(String video, String audio, boolean loop, boolean fadeIn, int fadeInMs,
                                         boolean fadeOut, int fadeOutMs, String output) {
        return mux(video, audio, 0, loop, true, output, rotationOf(video));
    }

    /**
     * Writes the video track of videoPath and the audio track of audioPath (none if null) into
     * output, with rotation as its orientation; fps gives the frame times of samples that carry
     * none. The audio is repeated while shorter if loopAudio, and cut to the video if cutAudio.
     */
    public static boolean avMerge(String audioPath, String videoPath, int fps, int rotation, boolean loopAudio,
                                  boolean cutAudio, String output) {
        return mux(videoPath, audioPath, fps, loopAudio, cutAudio, output, rotation);
    }

    private static boolean mux(String videoPath, String audioPath, int fps, boolean loopAudio, boolean cutAudio,
                               String output, int rotation) {
        if (videoPath == null) {
            return false;
        }
        MediaExtractor videoExtractor = null;
        MediaExtractor audioExtractor = null;
        MediaMuxer muxer = null;
        boolean started = false;
        try {
            videoExtractor = openExtractor(videoPath);
            // A video track is required; the audio is optional.
            int videoTrack = findTrack(videoExtractor, "video/");
            if (videoTrack < 0) {
                return false;
            }
            int audioTrack = -1;
            if (audioPath != null) {
                audioExtractor = openExtractor(audioPath);
                // An audio file without an audio track leaves audioTrack at -1, and the output
                // then has video only.
                audioTrack = findTrack(audioExtractor, "audio/");
            }
            muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int videoOut = muxer.addTrack(videoExtractor.getTrackFormat(videoTrack));
            int audioOut = audioTrack >= 0 ? muxer.addTrack(audioExtractor.getTrackFormat(audioTrack)) : -1;
            muxer.setOrientationHint(rotation);
            muxer.start();
            started = true;

            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Length of one frame, used both to fill in missing sample times and to reach past the
            // last frame. It is 0 when fps is 0 or less; for example, fps 30 gives 33,333 µs.
            long frameUs = fps > 0 ? 1000000L / fps : 0;
            long videoEnd = 0;
            int frame = 0;
            videoExtractor.selectTrack(videoTrack);
            while (true) {
                int size = videoExtractor.readSampleData(buffer, 0);
                if (size < 0) {
                    break;
                }
                long time = videoExtractor.getSampleTime();
                info.offset = 0;
                info.size = size;
                // A negative sample time is treated as unknown, and the frame's index times
                // frameUs is used instead; for example, frame 3 at 30 fps gets 99,999 µs.
                info.presentationTimeUs = time >= 0 ? time : frame * frameUs;
                info.flags = (videoExtractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(videoOut, buffer, info);
                // videoEnd is the end of the latest frame, its time plus one frame; with fps 0 it
                // is just the last frame's time.
                videoEnd = Math.max(videoEnd, info.presentationTimeUs + frameUs);
                frame++;
                if (!videoExtractor.advance()) {
                    break;
                }
            }
            if (audioOut >= 0) {
                // offset is where the current pass of the audio begins, in output time.
                long offset = 0;
                do {
                    // With cutAudio, each pass may run only through what is left of the video. For
                    // example, with videoEnd at 10 s and a pass starting at offset 6 s, the limit
                    // is 4 s of source time; this works because every pass starts at source time
                    // 0.
                    long end = cutAudio ? videoEnd - offset : -1;
                    // Stops once the video has no time left to fill.
                    if (cutAudio && end <= 0) {
                        break;
                    }
                    long last = copyTrack(audioExtractor, audioTrack, muxer, audioOut, 0, end, offset, buffer);
                    // A pass that wrote nothing past offset ends the loop, so a track with no
                    // usable samples cannot repeat forever.
                    if (last <= offset) {
                        break;
                    }
                    // The next pass begins 1 µs after the last sample written, so output times
                    // keep rising.
                    offset = last + 1;
                    // copyTrack does not seek when startUs is 0, so the rewind for the next pass
                    // has to happen here.
                    audioExtractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                } while (loopAudio && offset < videoEnd);
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (videoExtractor != null) {
                videoExtractor.release();
            }
            if (audioExtractor != null) {
                audioExtractor.release();
            }
            if (muxer != null) {
                stop(muxer, started);
            }
        }
    }

    /** Joins the files of inputs, one after the other, into output; their tracks must match the first's. */
    public static boolean avConcat(String[] inputs, String output) {
        if (inputs == null || inputs.length == 0) {
            return false;
        }
        MediaMuxer muxer = null;
        boolean started = false;
        try {
            muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            int videoOut = -1;
            int audioOut = -1;
            long offset = 0;
            for (String input : inputs) {
                // Null entries are skipped without ending the join.
                if (input == null) {
                    continue;
                }
                MediaExtractor extractor = openExtractor(input);
                try {
                    int video = findTrack(extractor, "video/");
                    int audio = findTrack(extractor, "audio/");
                    // The track formats and the orientation come from the first non-null input
                    // only; the samples of later inputs are written to those same muxer tracks.
                    if (!started) {
                        if (video >= 0) {
                            videoOut = muxer.addTrack(extractor.getTrackFormat(video));
                        }
                        if (audio >= 0) {
                            audioOut = muxer.addTrack(extractor.getTrackFormat(audio));
                        }
                        // If the first input has neither a video nor an audio track, the whole
                        // join fails.
                        if (videoOut < 0 && audioOut < 0) {
                            return false;
                        }
                        muxer.setOrientationHint(rotationOf(input));
                        muxer.start();
                        started = true;
                    }
                    // end starts at offset, so an input that writes nothing leaves the offset
                    // where it was.
                    long end = offset;
                    // An input that lacks a track, or whose track has no matching output track,
                    // adds nothing to that track.
                    if (video >= 0 && videoOut >= 0) {
                        end = Math.max(end, copyTrack(extractor, video, muxer, videoOut, 0, -1, offset, buffer));
                    }
                    if (audio >= 0 && audioOut >= 0) {
                        end = Math.max(end, copyTrack(extractor, audio, muxer, audioOut, 0, -1, offset, buffer));
                    }
                    // The next input begins 1 µs after the latest sample of this one; for example,
                    // with video ending at 4,966,666 and audio at 4,990,000, the next input starts
                    // at 4,990,001.
                    offset = end + 1;
                } finally {
                    extractor.release();
                }
            }
            // False when every input was null, because the muxer was then never started.
            return started;
        } catch (Exception e) {
            return false;
        } finally {
            if (muxer != null) {
                stop(muxer, started);
            }
        }
    }

    /** Whether the MP4 file at path holds its index (moov) after its media data (mdat). */
    public static boolean isMoovOnBack(String path) {
        try {
            long[][] boxes = topBoxes(path);
            long moov = -1;
            long mdat = -1;
            // Only the first box of each type counts.
            for (long[] box : boxes) {
                if (box[2] == MOOV && moov < 0) {
                    moov = box[0];
                } else if (box[2] == MDAT && mdat < 0) {
                    mdat = box[0];
                }
            }
            // A file that lacks either box gives false.
            return moov >= 0 && mdat >= 0 && moov > mdat;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Box types as 32-bit big-endian numbers built from four ASCII characters, the same form in
     * which topBoxes reads them.
     */
    private static final long MOOV = fourcc("moov");
    private static final long MDAT = fourcc("mdat");

    private static long fourcc(String s) {
        // The first character is shifted as a long, so the result is positive, like the masked
        // values that topBoxes reads.
        return ((long) s.charAt(0) << 24) | (s.charAt(1) << 16) | (s.charAt(2) << 8) | s.charAt(3);
    }

    /** The top-level boxes of an MP4 file: {offset, size, type}. */
    private static long[][] topBoxes(String path) throws IOException {
        List<long[]> boxes = new ArrayList<>();
        RandomAccessFile file = new RandomAccessFile(path, "r");
        try {
            long length = file.length();
            long pos = 0;
            // Each box header is a 4-byte big-endian size followed by a 4-byte type, and
            // RandomAccessFile.readInt reads big-endian.
            while (pos + 8 <= length) {
                file.seek(pos);
                long size = file.readInt() & 0xffffffffL;
                long type = file.readInt() & 0xffffffffL;
                // A size of 1 means a 64-bit size follows the type; a size of 0 means the box runs
                // to the end of the file.
                if (size == 1) {
                    size = file.readLong();
                } else if (size == 0) {
                    size = length - pos;
                }
                // A size that is too small or runs past the end stops the walk, and the boxes
                // found so far are still returned.
                if (size < 8 || pos + size > length) {
                    break;
                }
                boxes.add(new long[]{pos, size, type});
                pos += size;
            }
        } finally {
            file.close();
        }
        return boxes.toArray(new long[0][]);
    }

    /**
     * Writes input to output with its moov box moved before its media data, so that it plays while
     * it downloads; the chunk offsets in the index are moved with it. A file whose index is already
     * in front is copied as it is.
     */
    public static boolean avRemuxer(String input, String output) {
        try {
            long[][] boxes = topBoxes(input);
            int moovIndex = -1;
            int mdatIndex = -1;
            for (int i = 0; i < boxes.length; i++) {
                if (boxes[i][2] == MOOV && moovIndex < 0) {
                    moovIndex = i;
                } else if (boxes[i][2] == MDAT && mdatIndex < 0) {
                    mdatIndex = i;
                }
            }
            // The moov box is read into a single byte array, so its size has to fit in an int.
            if (moovIndex < 0 || boxes[moovIndex][1] > Integer.MAX_VALUE) {
                return false;
            }
            RandomAccessFile in = new RandomAccessFile(input, "r");
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(output);
                // When there is no mdat, or the moov already comes first, the file is copied byte
                // for byte.
                if (mdatIndex < 0 || moovIndex < mdatIndex) {
                    copyRange(in, 0, in.length(), out);
                    return true;
                }
                byte[] moov = new byte[(int) boxes[moovIndex][1]];
                in.seek(boxes[moovIndex][0]);
                in.readFully(moov);
                // The moov is inserted in front of the mdat, so every chunk offset grows by the
                // moov's size. For example, with a 2,000-byte moov, an offset of 48 becomes 2,048.
                // The scan starts at 8 to skip the moov's own header.
                if (!shiftChunkOffsets(ByteBuffer.wrap(moov), 8, moov.length, moov.length)) {
                    return false;
                }
                // Boxes before the mdat are copied unchanged, then the moov, then the mdat and the
                // rest, with the moov left out at its old place.
                for (int i = 0; i < boxes.length; i++) {
                    if (i == mdatIndex) {
                        out.write(moov);
                    }
                    if (i != moovIndex) {
                        copyRange(in, boxes[i][0], boxes[i][1], out);
                    }
                }
                return true;
            } finally {
                in.close();
                if (out != null) {
                    out.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    private static void copyRange(RandomAccessFile in, long offset, long length, FileOutputStream out) throws IOException {
        byte[] buffer = new byte[64 * 1024];
        in.seek(offset);
        while (length > 0) {
            // Reads up to 64 KiB at a time; a file that ends early throws rather than producing a
            // short copy.
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, length));
            if (n < 0) {
                throw new IOException("short file");
            }
            out.write(buffer, 0, n);
            length -= n;
        }
    }

    /** Adds shift to every stco/co64 entry in the boxes between start and end; false if one overflows. */
    private static boolean shiftChunkOffsets(ByteBuffer moov, int start, int end, long shift) {
        int pos = start;
        // Walks the boxes at one level. Each box starts with a 4-byte size and a 4-byte type, and
        // a size of 1 means a 64-bit size follows.
        while (pos + 8 <= end) {
            long size = moov.getInt(pos) & 0xffffffffL;
            int header = 8;
            if (size == 1) {
                size = moov.getLong(pos + 8);
                header = 16;
            }
            // A box that does not fit ends the walk at this level without failing the remux.
            if (size < header || pos + size > end) {
                return true;
            }
            String type = new String(new byte[]{moov.get(pos + 4), moov.get(pos + 5), moov.get(pos + 6), moov.get(pos + 7)});
            int body = pos + header;
            // Only these container boxes are opened, which is enough to reach stco and co64 along
            // the path trak, mdia, minf, stbl.
            if ("trak".equals(type) || "mdia".equals(type) || "minf".equals(type) || "stbl".equals(type)) {
                if (!shiftChunkOffsets(moov, body, (int) (pos + size), shift)) {
                    return false;
                }
            } else if ("stco".equals(type)) {
                // The first 4 bytes of the body hold version and flags, then comes the entry
                // count, and the entries start 8 bytes into the body.
                int count = moov.getInt(body + 4);
                for (int i = 0; i < count; i++) {
                    int at = body + 8 + i * 4;
                    long value = (moov.getInt(at) & 0xffffffffL) + shift;
                    // stco entries are 32-bit, so an offset pushed past 2^32 − 1 cannot be stored,
                    // and the whole remux returns false.
                    if (value > 0xffffffffL) {
                        return false;
                    }
                    moov.putInt(at, (int) value);
                }
            } else if ("co64".equals(type)) {
                int count = moov.getInt(body + 4);
                for (int i = 0; i < count; i++) {
                    int at = body + 8 + i * 8;
                    // co64 entries are 64-bit and are moved without a range check.
                    moov.putLong(at, moov.getLong(at) + shift);
                }
            }
            pos += size;
        }
        return true;
    }

    // ---- audio: decoded to 16-bit PCM, worked on, encoded again to AAC ----

    private static final String AAC = MediaFormat.MIMETYPE_AUDIO_AAC;
    private static final long TIMEOUT_US = 10000;

    /** Interleaved 16-bit samples. */
    private static class Pcm {
        /**
         * data may be longer than length; only its first length shorts are samples.
         */
        short[] data = new short[0];
        /**
         * length counts shorts across all channels, not frames.
         */
        int length;
        int sampleRate;
        int channels;

        /**
         * Grows data to twice its size, or to exactly what is needed if that is more. For example,
         * with capacity 2,048, length 1,000 and 3,000 shorts to append, the new capacity is 4,000.
         */
        void append(ByteBuffer buffer, int size) {
            int count = size / 2;
            if (length + count > data.length) {
                short[] grown = new short[Math.max(data.length * 2, length + count)];
                System.arraycopy(data, 0, grown, 0, length);
                data = grown;
            }
            // The decoder's output is read as little-endian 16-bit samples, and size/2 shorts are
            // copied from the buffer's position.
            buffer.order(java.nio.ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(data, length, count);
            length += count;
        }

        /**
         * A frame is one sample per channel; for example, 88,200 shorts in stereo make 44,100
         * frames.
         */
        int frames() {
            return channels > 0 ? length / channels : 0;
        }

        int durationMs() {
            // For example, 44,100 frames at 44,100 Hz give 1000 ms; a rate of 0 gives 0 instead of
            // dividing by zero.
            return sampleRate > 0 ? (int) (frames() * 1000L / sampleRate) : 0;
        }
    }

    /** The encoded samples of one track, kept until the muxer can take them. */
    private static class Encoded {
        /**
         * The encoder's output format, which the muxer needs to add the audio track.
         */
        MediaFormat format;
        /**
         * samples and infos are parallel lists: index i in each describes the same sample.
         */
        List<byte[]> samples = new ArrayList<>();
        List<MediaCodec.BufferInfo> infos = new ArrayList<>();
    }

    /** Decodes the audio track of path from startUs up to endUs (-1: to its end); null if it has none. */
    private static Pcm decodeAudio(String path, long startUs, long endUs) throws IOException {
        MediaExtractor extractor = openExtractor(path);
        MediaCodec decoder = null;
        try {
            int track = findTrack(extractor, "audio/");
            if (track < 0) {
                return null;
            }
            MediaFormat format = extractor.getTrackFormat(track);
            Pcm pcm = new Pcm();
            pcm.sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            pcm.channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            extractor.selectTrack(track);
            if (startUs > 0) {
                extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            }
            decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            decoder.configure(format, null, null, 0);
            decoder.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            while (true) {
                if (!inputDone) {
                    int in = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (in >= 0) {
                        ByteBuffer buffer = decoder.getInputBuffer(in);
                        int size = extractor.readSampleData(buffer, 0);
                        long time = extractor.getSampleTime();
                        // Input stops at endUs by queuing end of stream in place of the sample.
                        if (size < 0 || (endUs >= 0 && time >= endUs)) {
                            decoder.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(in, 0, size, time, 0);
                            extractor.advance();
                        }
                    }
                }
                int out = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat outFormat = decoder.getOutputFormat();
                    pcm.sampleRate = outFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    pcm.channels = outFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                } else if (out >= 0) {
                    // Output before startUs is dropped, because the seek lands on an earlier sync
                    // sample.
                    if (info.size > 0 && info.presentationTimeUs >= startUs) {
                        ByteBuffer buffer = decoder.getOutputBuffer(out);
                        buffer.position(info.offset);
                        buffer.limit(info.offset + info.size);
                        // slice() makes the block start at position 0 for the short view that
                        // append uses.
                        pcm.append(buffer.slice(), info.size);
                    }
                    decoder.releaseOutputBuffer(out, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
            // The whole range is held in memory; for example, one minute at 44.1 kHz stereo is
            // 5,292,000 shorts, about 10.6 MB.
            return pcm;
        } finally {
            if (decoder != null) {
                try {
                    decoder.stop();
                } catch (Exception ignored) {
                }
                decoder.release();
            }
            extractor.release();
        }
    }

    /** Encodes pcm to AAC. */
    private static Encoded encodeAac(Pcm pcm) throws IOException {
        // The AAC output keeps the rate and channel count of pcm, at 128 kbit/s AAC-LC.
        MediaFormat format = MediaFormat.createAudioFormat(AAC, pcm.sampleRate, pcm.channels);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, android.media.MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 128000);
        MediaCodec encoder = MediaCodec.createEncoderByType(AAC);
        Encoded encoded = new Encoded();
        try {
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int position = 0;
            boolean inputDone = false;
            while (true) {
                if (!inputDone) {
                    int in = encoder.dequeueInputBuffer(TIMEOUT_US);
                    if (in >= 0) {
                        ByteBuffer buffer = encoder.getInputBuffer(in);
                        buffer.clear();
                        // Input time comes from the sample position; for example, position 88,200
                        // in stereo at 44,100 Hz is 44,100 frames, which is 1,000,000 µs.
                        long timeUs = (long) (position / pcm.channels) * 1000000L / pcm.sampleRate;
                        // Fills as many whole shorts as the buffer holds. Once everything has been
                        // fed, the next buffer carries end of stream.
                        int count = Math.min(pcm.length - position, buffer.remaining() / 2);
                        if (count <= 0) {
                            encoder.queueInputBuffer(in, 0, 0, timeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            buffer.order(java.nio.ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(pcm.data, position, count);
                            position += count;
                            encoder.queueInputBuffer(in, 0, count * 2, timeUs, 0);
                        }
                    }
                }
                int out = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    encoded.format = encoder.getOutputFormat();
                } else if (out >= 0) {
                    // Codec config buffers are left out; the muxer gets that data from the output
                    // format.
                    if (info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        ByteBuffer buffer = encoder.getOutputBuffer(out);
                        byte[] bytes = new byte[info.size];
                        buffer.position(info.offset);
                        buffer.get(bytes);
                        MediaCodec.BufferInfo copy = new MediaCodec.BufferInfo();
                        // Copies are stored with offset 0 and with the end-of-stream flag cleared,
                        // because each sample is handed to the muxer on its own later.
                        copy.set(0, info.size, info.presentationTimeUs, info.flags & ~MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        encoded.samples.add(bytes);
                        encoded.infos.add(copy);
                    }
                    encoder.releaseOutputBuffer(out, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        } finally {
            try {
                encoder.stop();
            } catch (Exception ignored) {
            }
            encoder.release();
        }
        // null when the encoder never reported an output format, which makes write return false.
        return encoded.format != null ? encoded : null;
    }

    /**
     * Writes the encoded audio into output, with the video track of videoSource (when it is not
     * null and has one) copied beside it.
     */
    private static boolean write(Encoded audio, String videoSource, String output) throws IOException {
        if (audio == null) {
            return false;
        }
        MediaExtractor extractor = null;
        // The muxer is created before the try block; if its constructor throws, the exception
        // reaches the public caller, which catches it.
        MediaMuxer muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        boolean started = false;
        try {
            int videoTrack = -1;
            int videoOut = -1;
            if (videoSource != null) {
                extractor = openExtractor(videoSource);
                videoTrack = findTrack(extractor, "video/");
                if (videoTrack >= 0) {
                    videoOut = muxer.addTrack(extractor.getTrackFormat(videoTrack));
                    // The orientation is set only when a video track is copied.
                    muxer.setOrientationHint(rotationOf(videoSource));
                }
            }
            // The audio track is added last; every addTrack call has to come before start.
            int audioOut = muxer.addTrack(audio.format);
            muxer.start();
            started = true;
            if (videoOut >= 0) {
                // The whole video track is written before any of the audio samples.
                copyTrack(extractor, videoTrack, muxer, videoOut, 0, -1, 0, ByteBuffer.allocate(BUFFER_SIZE));
            }
            for (int i = 0; i < audio.samples.size(); i++) {
                muxer.writeSampleData(audioOut, ByteBuffer.wrap(audio.samples.get(i)), audio.infos.get(i));
            }
            return true;
        } finally {
            if (extractor != null) {
                extractor.release();
            }
            stop(muxer, started);
        }
    }

    /** pcm at another sample rate and channel count (linear interpolation; mono and stereo). */
    private static Pcm convert(Pcm pcm, int sampleRate, int channels) {
        // When the format already matches, the same object is returned, not a copy.
        if (pcm.sampleRate == sampleRate && pcm.channels == channels) {
            return pcm;
        }
        Pcm out = new Pcm();
        out.sampleRate = sampleRate;
        out.channels = channels;
        int frames = pcm.frames();
        // For example, 44,100 frames taken from 44,100 Hz to 48,000 Hz give 48,000 output frames.
        int outFrames = (int) ((long) frames * sampleRate / pcm.sampleRate);
        out.data = new short[outFrames * channels];
        out.length = out.data.length;
        for (int f = 0; f < outFrames; f++) {
            // at is the source position of output frame f; i and j are the source frames on either
            // side of it, with j held to the last frame.
            double at = (double) f * pcm.sampleRate / sampleRate;
            int i = (int) at;
            double t = at - i;
            int j = Math.min(i + 1, frames - 1);
            for (int c = 0; c < channels; c++) {
                // When there are more output channels than source channels, the last source
                // channel is repeated; mono to stereo copies the one channel to both sides.
                int from = Math.min(c, pcm.channels - 1);
                double a;
                double b;
                // Two or more source channels going to mono are averaged.
                if (channels == 1 && pcm.channels > 1) {
                    a = 0;
                    b = 0;
                    for (int k = 0; k < pcm.channels; k++) {
                        a += pcm.data[i * pcm.channels + k];
                        b += pcm.data[j * pcm.channels + k];
                    }
                    a /= pcm.channels;
                    b /= pcm.channels;
                } else {
                    a = pcm.data[i * pcm.channels + from];
                    b = pcm.data[j * pcm.channels + from];
                }
                // For example, a = 100, b = 200 and t = 0.25 give 125.
                out.data[f * channels + c] = (short) Math.round(a + (b - a) * t);
            }
        }
        return out;
    }

    /** Scales pcm by volume, with a linear fade in and out over the given times. */
    private static void applyVolume(Pcm pcm, float volume, int fadeInMs, int fadeOutMs) {
        int frames = pcm.frames();
        // Fade lengths in frames; for example, 500 ms at 44,100 Hz is 22,050 frames.
        long fadeIn = (long) fadeInMs * pcm.sampleRate / 1000;
        long fadeOut = (long) fadeOutMs * pcm.sampleRate / 1000;
        for (int f = 0; f < frames; f++) {
            float gain = volume;
            if (fadeIn > 0 && f < fadeIn) {
                // Rises from gain 0 at the first frame.
                gain *= f / (float) fadeIn;
            }
            if (fadeOut > 0 && frames - f <= fadeOut) {
                // Falls so that the last frame has gain 0, since frames − f − 1 is 0 there.
                gain *= (frames - f - 1) / (float) fadeOut;
            }
            for (int c = 0; c < pcm.channels; c++) {
                int at = f * pcm.channels + c;
                pcm.data[at] = clip(pcm.data[at] * gain);
            }
        }
    }

    private static short clip(float value) {
        // Rounds, then holds the value to the 16-bit range; for example, 40,000.0 becomes 32,767.
        return (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(value)));
    }

    /** pcm repeated from its start until it lasts durationMs (cut there). */
    private static Pcm repeat(Pcm pcm, int durationMs) {
        Pcm out = new Pcm();
        out.sampleRate = pcm.sampleRate;
        out.channels = pcm.channels;
        // The length is a whole number of frames; for example, 2500 ms at 44,100 Hz stereo is
        // 110,250 frames, or 220,500 shorts.
        out.length = (int) ((long) durationMs * pcm.sampleRate / 1000) * pcm.channels;
        out.data = new short[out.length];
        if (pcm.length > 0) {
            // Whole copies are followed by one partial copy; an empty pcm leaves the output
            // silent.
            for (int at = 0; at < out.length; at += pcm.length) {
                System.arraycopy(pcm.data, 0, out.data, at, Math.min(pcm.length, out.length - at));
            }
        }
        return out;
    }

    /** Writes the audio of input, resampled to sampleRate, as AAC into output. */
    public static boolean avAudioConvert(String input, String output, int sampleRate) {
        try {
            Pcm pcm = decodeAudio(input, 0, -1);
            if (pcm == null) {
                return false;
            }
            // The channel count is kept, and a sampleRate of 0 or less keeps the source rate. No
            // video source is passed, so the output holds audio only.
            return write(encodeAac(convert(pcm, sampleRate > 0 ? sampleRate : pcm.sampleRate, pcm.channels)), null, output);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes input with its audio scaled by volume and faded in and out over the given times
     * (when the flags are set); a video track is copied as it is.
     */
    public static boolean avAudioVolume(String input, float volume, boolean fadeIn, int fadeInMs, boolean fadeOut,
                                        int fadeOutMs, String output) {
        try {
            Pcm pcm = decodeAudio(input, 0, -1);
            if (pcm == null) {
                return false;
            }
            // Each fade applies only when its flag is set.
            applyVolume(pcm, volume, fadeIn ? fadeInMs : 0, fadeOut ? fadeOutMs : 0);
            // input is passed as the video source, so its video track, if it has one, is copied
            // beside the new audio.
            return write(encodeAac(pcm), input, output);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes the audio of input from startMs to endMs (-1: to its end), repeated until it lasts
     * durationMs, into output.
     */
    public static boolean avAudioRepeat(String input, int startMs, int endMs, int durationMs, String output) {
        try {
            // Output before startMs is dropped; endMs -1 decodes to the end.
            Pcm pcm = decodeAudio(input, startMs * 1000L, endMs >= 0 ? endMs * 1000L : -1);
            // An empty range fails rather than writing silence.
            if (pcm == null || pcm.length == 0) {
                return false;
            }
            return write(encodeAac(repeat(pcm, durationMs)), null, output);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes an audio track of durationMs into output that holds the audio of input from startMs
     * up to endMs (a negative start skips that much of its head) and is silent elsewhere.
     */
    public static boolean avAudioPad(String input, int startMs, int endMs, int durationMs, String output) {
        try {
            Pcm pcm = decodeAudio(input, 0, -1);
            if (pcm == null) {
                return false;
            }
            Pcm out = new Pcm();
            out.sampleRate = pcm.sampleRate;
            out.channels = pcm.channels;
            out.length = (int) ((long) durationMs * pcm.sampleRate / 1000) * pcm.channels;
            out.data = new short[out.length];
            // from is the output index where the input's first sample goes, and a negative value
            // skips the input's head. For example, startMs −1000 at 44,100 Hz stereo gives
            // −88,200, so output index 0 takes input index 88,200.
            int from = (int) ((long) startMs * pcm.sampleRate / 1000) * pcm.channels;
            int to = Math.min(out.length, (int) ((long) endMs * pcm.sampleRate / 1000) * pcm.channels);
            // Copying stops at endMs, at the end of the output, or when the input runs out,
            // whichever comes first.
            for (int i = Math.max(0, from); i < to && i - from < pcm.length; i++) {
                out.data[i] = pcm.data[i - from];
            }
            return write(encodeAac(out), null, output);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes video with its audio mixed with that of music, at the given weights. The music is
     * repeated while shorter if loop and cut to the video's audio if cut; the mix is faded in and
     * out over the given times (when the flags are set). The video track is copied as it is.
     */
    public static boolean avAudioMix(String video, String music, float videoWeight, float musicWeight, boolean loop,
                                     boolean cut, boolean fadeIn, int fadeInMs, boolean fadeOut, int fadeOutMs,
                                     String output) {
        try {
            Pcm main = decodeAudio(video, 0, -1);
            Pcm other = decodeAudio(music, 0, -1);
            if (other == null) {
                return false;
            }
            // A video without audio gets a silent track as long as the video, in the music's
            // format.
            if (main == null) {
                main = new Pcm();
                main.sampleRate = other.sampleRate;
                main.channels = other.channels;
                main.length = (int) ((long) durationOf(video) * other.sampleRate / 1000) * other.channels;
                main.data = new short[main.length];
            }
            // The music is matched to the main audio's rate and channels, so samples can be added
            // index by index.
            other = convert(other, main.sampleRate, main.channels);
            // Repeated only up to the main audio's length.
            if (loop && other.length < main.length) {
                other = repeat(other, main.durationMs());
            }
            // Without cut, the mix runs as long as the longer of the two.
            int length = cut ? main.length : Math.max(main.length, other.length);
            Pcm mix = new Pcm();
            mix.sampleRate = main.sampleRate;
            mix.channels = main.channels;
            mix.length = length;
            mix.data = new short[length];
            for (int i = 0; i < length; i++) {
                // Each side is weighted, then the two are added and clipped; for example, 20,000 ×
                // 0.8 + 20,000 × 0.5 = 26,000.
                float a = i < main.length ? main.data[i] * videoWeight : 0;
                float b = i < other.length ? other.data[i] * musicWeight : 0;
                mix.data[i] = clip(a + b);
            }
            // Volume 1, so only the fades change the mix.
            applyVolume(mix, 1f, fadeIn ? fadeInMs : 0, fadeOut ? fadeOutMs : 0);
            return write(encodeAac(mix), video, output);
        } catch (Exception e) {
            return false;
        }
    }

    private static int durationOf(String path) {
        AVInfo info = new AVInfo();
        // 0 when the file cannot be read.
        return avInfo(path, info, false) ? info.duration : 0;
    }

    /**
     * Re-encodes the video track of input as H.264 whose shorter side is shortSide (the source's
     * size when that is smaller; both sides even), at most fps frames a second, and copies its
     * audio track beside it into output, keeping the rotation. The decoder draws each frame onto
     * the encoder's input surface, which scales it. quality is an x264-style "crf=N" (18 to 51,
     * default 23): the bit rate follows it, fewer bits for a higher N. hardware false asks for the
     * platform's software encoder. listener hears the progress. The third argument is false in
     * every call and changes nothing here.
     */
    public static boolean avResize(String input, int fps, boolean unused, String quality, int shortSide,
                                   boolean hardware, AVListener listener, String output) {
        MediaExtractor extractor = null;
        MediaExtractor audioExtractor = null;
        MediaCodec decoder = null;
        MediaCodec encoder = null;
        android.view.Surface surface = null;
        MediaMuxer muxer = null;
        boolean started = false;
        try {
            extractor = openExtractor(input);
            int videoTrack = findTrack(extractor, "video/");
            if (videoTrack < 0) {
                return false;
            }
            MediaFormat source = extractor.getTrackFormat(videoTrack);
            int width = source.getInteger(MediaFormat.KEY_WIDTH);
            int height = source.getInteger(MediaFormat.KEY_HEIGHT);
            // For example, 1920×1080 with shortSide 720 gives scale 720/1080 and 1280×720. Sources
            // whose shorter side is already small enough keep scale 1.
            float scale = shortSide > 0 && Math.min(width, height) > shortSide ? shortSide / (float) Math.min(width, height) : 1f;
            // Each side is rounded and then brought down to an even number, at least 2; for
            // example, 853.3 rounds to 853, which becomes 852.
            int outWidth = Math.max(2, Math.round(width * scale) / 2 * 2);
            int outHeight = Math.max(2, Math.round(height * scale) / 2 * 2);
            long durationUs = source.containsKey(MediaFormat.KEY_DURATION) ? source.getLong(MediaFormat.KEY_DURATION) : 0;
            // An fps of 0 or less means 30.
            int frameRate = fps > 0 ? fps : 30;

            int crf = 23;
            if (quality != null && quality.startsWith("crf=")) {
                try {
                    // Text that cannot be parsed keeps 23.
                    crf = Integer.parseInt(quality.substring(4).trim());
                } catch (NumberFormatException ignored) {
                }
            }
            // about 0.1 bit a pixel at crf 23, halved for every 6 steps up
            double bitsPerPixel = 0.1 * Math.pow(2, (23 - crf) / 6.0);
            // For example, 1280×720 at 30 fps and crf 23 gives 921,600 × 30 × 0.1 = 2,764,800
            // bit/s, and crf 29 halves that. The rate never goes below 300 kbit/s.
            int bitRate = (int) Math.max(300000, outWidth * outHeight * frameRate * bitsPerPixel);

            MediaFormat format = MediaFormat.createVideoFormat("video/avc", outWidth, outHeight);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
            // One key frame a second.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            encoder = hardware ? MediaCodec.createEncoderByType("video/avc") : createSoftwareAvcEncoder();
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // The input surface has to be created after configure and before start.
            surface = encoder.createInputSurface();
            encoder.start();
            decoder = MediaCodec.createDecoderByType(source.getString(MediaFormat.KEY_MIME));
            // The decoder draws straight onto the encoder's surface, so no pixels pass through
            // Java.
            decoder.configure(source, surface, null, 0);
            decoder.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            decoder.start();

            muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // The orientation is set while the muxer is not yet started.
            muxer.setOrientationHint(rotationOf(input));
            // A second extractor reads the audio, so its position does not depend on the video
            // extractor.
            audioExtractor = openExtractor(input);
            int audioTrack = findTrack(audioExtractor, "audio/");
            int audioOut = -1;
            // The muxer's tracks are added only once the encoder reports its format.
            int videoOut = -1;

            extractor.selectTrack(videoTrack);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long frameUs = 1000000L / frameRate;
            long lastRenderedUs = Long.MIN_VALUE;
            boolean inputDone = false;
            boolean decodeDone = false;
            while (true) {
                if (!inputDone) {
                    int in = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (in >= 0) {
                        ByteBuffer buffer = decoder.getInputBuffer(in);
                        int size = extractor.readSampleData(buffer, 0);
                        if (size < 0) {
                            decoder.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                if (!decodeDone) {
                    int out = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                    if (out >= 0) {
                        // frames closer than 1/fps to the last one drawn are dropped
                        boolean render = info.size > 0 && (lastRenderedUs == Long.MIN_VALUE
                                || info.presentationTimeUs - lastRenderedUs >= frameUs - 1000);
                        if (render) {
                            lastRenderedUs = info.presentationTimeUs;
                            // Releasing with a time in nanoseconds renders the frame to the
                            // surface with that timestamp, which the encoder takes over.
                            decoder.releaseOutputBuffer(out, info.presentationTimeUs * 1000);
                        } else {
                            decoder.releaseOutputBuffer(out, false);
                        }
                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            // The decoder's end of stream becomes the end of the encoder's surface
                            // input.
                            encoder.signalEndOfInputStream();
                            decodeDone = true;
                        }
                    }
                }
                int out = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The encoder's real output format is added here, and the audio track with it,
                    // because start has to follow every addTrack call.
                    videoOut = muxer.addTrack(encoder.getOutputFormat());
                    if (audioTrack >= 0) {
                        audioOut = muxer.addTrack(audioExtractor.getTrackFormat(audioTrack));
                    }
                    muxer.start();
                    started = true;
                } else if (out >= 0) {
                    // Samples that arrive before the muxer starts are dropped, and config buffers
                    // are skipped.
                    if (started && info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        ByteBuffer buffer = encoder.getOutputBuffer(out);
                        buffer.position(info.offset);
                        buffer.limit(info.offset + info.size);
                        muxer.writeSampleData(videoOut, buffer, info);
                        if (listener != null && durationUs > 0) {
                            // Progress is the encoder's output time over the source duration, and
                            // is skipped when the duration is unknown.
                            listener.onProgress(Math.min(1f, info.presentationTimeUs / (float) durationUs));
                        }
                    }
                    encoder.releaseOutputBuffer(out, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
            // The encoder never reported a format, so nothing was written.
            if (!started) {
                return false;
            }
            if (audioOut >= 0) {
                // The audio is copied unchanged after the whole video track.
                copyTrack(audioExtractor, audioTrack, muxer, audioOut, 0, -1, 0, ByteBuffer.allocate(BUFFER_SIZE));
            }
            if (listener != null) {
                listener.onProgress(1f);
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (decoder != null) {
                try {
                    decoder.stop();
                } catch (Exception ignored) {
                }
                decoder.release();
            }
            if (encoder != null) {
                try {
                    encoder.stop();
                } catch (Exception ignored) {
                }
                encoder.release();
            }
            if (surface != null) {
                surface.release();
            }
            if (extractor != null) {
                extractor.release();
            }
            if (audioExtractor != null) {
                audioExtractor.release();
            }
            if (muxer != null) {
                stop(muxer, started);
            }
        }
    }

    /** The platform's software H.264 encoder (for sizes the hardware one may refuse). */
    private static MediaCodec createSoftwareAvcEncoder() throws IOException {
        for (android.media.MediaCodecInfo codec : new android.media.MediaCodecList(android.media.MediaCodecList.ALL_CODECS).getCodecInfos()) {
            // Encoders whose names start with these prefixes are the platform's own software
            // codecs.
            if (!codec.isEncoder() || !(codec.getName().startsWith("OMX.google.") || codec.getName().startsWith("c2.android."))) {
                continue;
            }
            for (String type : codec.getSupportedTypes()) {
                if (type.equalsIgnoreCase("video/avc")) {
                    return MediaCodec.createByCodecName(codec.getName());
                }
            }
        }
        // When none is found, any AVC encoder is used.
        return MediaCodec.createEncoderByType("video/avc");
    }
}
