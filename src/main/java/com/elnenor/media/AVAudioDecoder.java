/*
 * Wraps one MediaExtractor and one MediaCodec decoder as a source of PCM blocks that the caller
 * pulls one at a time. create opens and starts both, seek moves both to a new time, nextFrame
 * feeds compressed samples in and takes decoded blocks out until it has one to return, and release
 * frees both. The two done flags and skipBeforeUs are the state that seek and nextFrame share.
 * seek and nextFrame do nothing until a create call has succeeded, and release can be called at
 * any time, more than once.
 */
package com.elnenor.media;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Decodes the audio track of a file (or an asset, see AVUtils.setAssetManager) block by block to
 * 16-bit PCM, over MediaExtractor and MediaCodec.
 */
public class AVAudioDecoder {
    /**
     * How long each dequeue call waits, in microseconds (10 ms). A timeout does not fail;
     * nextFrame just goes round its loop again.
     */
    private static final long TIMEOUT_US = 10000;

    private MediaExtractor extractor;
    private MediaCodec codec;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    /**
     * inputDone is set once the end-of-stream marker has been queued to the codec, and outputDone
     * once the codec hands back the buffer flagged end of stream. create and seek reset both.
     */
    private boolean inputDone;
    private boolean outputDone;
    /**
     * Decoded blocks earlier than this time are dropped, because seeking lands on the sync sample
     * before the target.
     */
    private long skipBeforeUs;
    private int sampleRate;
    private int channels;

    /** Opens the audio track of path; false when the file can't be read or has none. */
    public boolean create(String path, int flags) {
        // Releasing first means a second create does not leave the earlier codec and extractor
        // open.
        release();
        try {
            extractor = AVUtils.openExtractor(path);
            int track = AVUtils.findTrack(extractor, "audio/");
            if (track < 0) {
                release();
                return false;
            }
            MediaFormat format = extractor.getTrackFormat(track);
            sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            extractor.selectTrack(track);
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            inputDone = outputDone = false;
            skipBeforeUs = 0;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            release();
            return false;
        }
    }

    /** Goes to timeMs: the next frame is the first at or after it. */
    public boolean seek(int timeMs) {
        if (codec == null) {
            return false;
        }
        // For example, timeMs 2500 gives 2,500,000 µs. The extractor goes to the sync sample at or
        // before that time, and nextFrame throws away output that comes before it.
        skipBeforeUs = timeMs * 1000L;
        extractor.seekTo(skipBeforeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        // Flushing drops the buffers queued before the seek, so no audio from the old position
        // comes out; the codec stays configured and started.
        codec.flush();
        inputDone = outputDone = false;
        return true;
    }

    /**
     * The next block of PCM (a byte[]), its time, rate and channels in info; null at the end of the
     * track or without an open track.
     */
    public Object nextFrame(AVFrameInfo info) {
        if (codec == null) {
            return null;
        }
        while (!outputDone) {
            if (!inputDone) {
                int in = codec.dequeueInputBuffer(TIMEOUT_US);
                if (in >= 0) {
                    ByteBuffer buffer = codec.getInputBuffer(in);
                    int size = extractor.readSampleData(buffer, 0);
                    if (size < 0) {
                        codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                        extractor.advance();
                    }
                }
            }
            int out = codec.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
            // The codec's actual rate and channel count can differ from what the container says,
            // so the values put into info follow the codec.
            if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat format = codec.getOutputFormat();
                sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            } else if (out >= 0) {
                byte[] data = null;
                // Empty buffers, such as a bare end-of-stream one, and blocks before the seek
                // target are released without being returned, and the loop goes on.
                if (bufferInfo.size > 0 && bufferInfo.presentationTimeUs >= skipBeforeUs) {
                    ByteBuffer buffer = codec.getOutputBuffer(out);
                    buffer.position(bufferInfo.offset);
                    buffer.limit(bufferInfo.offset + bufferInfo.size);
                    data = new byte[bufferInfo.size];
                    buffer.get(data);
                    info.pts = (int) (bufferInfo.presentationTimeUs / 1000);
                    info.sampleRate = sampleRate;
                    info.channels = channels;
                }
                // The buffer goes back to the codec before returning; data already holds its own
                // copy of the bytes.
                codec.releaseOutputBuffer(out, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    outputDone = true;
                }
                if (data != null) {
                    return data;
                }
            }
        }
        // Reached once outputDone is set, so every later call also returns null until seek or
        // create resets the flags.
        return null;
    }

    public void release() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception ignored) {
            }
            codec.release();
            codec = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
    }
}
