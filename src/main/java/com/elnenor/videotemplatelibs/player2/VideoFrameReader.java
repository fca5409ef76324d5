/*
 * Reads raw frames from a video through AVVideoDecoder and resamples them to the configured frame
 * rate, repeating frames when the file is slower and skipping frames when it is faster. setConfig
 * must come first: it probes or takes the media info, derives the file's fps and crop rectangle,
 * and builds the decoder positioned at startFrame. Each readFrame pulls bytes through
 * fetchFrameBytes, which compares a target timestamp for the next output frame with the timestamp
 * of the last decoded one. With loop set, reaching the end of the window or of the file rewinds to
 * startFrame.
 */
package com.elnenor.videotemplatelibs.player2;

import android.content.Context;
import android.text.TextUtils;

import com.elnenor.media.AVFrameInfo;
import com.elnenor.media.AVInfo;
import com.elnenor.media.AVUtils;
import com.elnenor.media.AVVideoDecoder;
import com.elnenor.videotemplatelibs.decode.Interpolator.InterpolatorType;
import com.elnenor.videotemplatelibs.template.bean.info.FrameBuffer;

public class VideoFrameReader {
    private Context context;
    private AVFrameInfo frameInfo = new AVFrameInfo();
    private DecodeConfig config;
    private AVInfo info;
    private AVVideoDecoder decoder;
    private int frameIndex;

    private boolean loop;
    private int startFrame;
    private int loopFrames;
    private double lastPts;
    private int fps;

    private byte[] lastFrameBytes;
    /**
     * One FrameBuffer is reused for every frame, so a returned frame is overwritten by the next
     * readFrame.
     */
    private FrameBuffer frame;

    private int cropX, cropY, cropWidth, cropHeight;
    private boolean reachedEnd; // 读完标志，避免无限尝试读取

    public VideoFrameReader(Context context) {
        this.context = context;
    }

    public void setConfig(DecodeConfig config) {
        this.config = config;
        if (this.config == null)
            return;

        loop = this.config.loop;
        startFrame = this.config.startFrame;
        loopFrames = this.config.loopFrameCount;

        if (config.avInfo == null) {
            info = new AVInfo();
            AVUtils.avInfo(this.config.path, info, true);
        } else {
            info = config.avInfo;
        }

        // fps is frames per second with the duration taken in milliseconds, e.g. 300 frames over
        // 10000 ms gives 30; it stays 0 when the frame count is unknown.
        if (info.frameCount > 0)
            fps = (int) (info.frameCount / (info.duration / 1000f));
        // Without a loop length, the window runs for the whole duration.
        if (loopFrames <= 0)
            loopFrames = info.duration;
        if (info.width > 0) {
            // Crop ratios become pixel values against the source size, e.g. a width of 1920 with
            // cropXRatio 0.25 gives cropX 480.
            cropX = (int) (info.width * this.config.cropXRatio);
            cropY = (int) (info.height * this.config.cropYRatio);
            cropWidth = (int) (info.width * this.config.cropWidthRatio);
            cropHeight = (int) (info.height * this.config.cropHeightRatio);
        }

        if (!TextUtils.isEmpty(this.config.path)) {
            if (this.config.path.contains("file:///android_asset/"))
                AVUtils.setAssetManager(context.getAssets());

            decoder = AVVideoDecoder.build(false);
            decoder.create(this.config.path, 0, 28);
            decoder.setDataReusable(false);
            if (cropHeight != 0 || cropWidth != 0 || cropY != 0 || cropX != 0) {
                decoder.setCrop(cropX, cropY, cropWidth, cropHeight);
            }

            if (this.config.size > 0)
                decoder.setSize(this.config.size);

            if (startFrame != 0)
                decoder.seek(startFrame, false);
        }
    }

    public long getDuration() {
        return info != null ? info.duration : 0;
    }

    public int getFps() {
        // The configured rate wins when it is positive; otherwise the rate derived from the file
        // is used.
        return config != null ? (config.frameRate <= 0 ? fps : config.frameRate) : fps;
    }

    public FrameBuffer readFrame() {
        byte[] bytes = fetchFrameBytes(frameInfo);
        // decodeNextFrame returns a one-byte array when there is no decoder, so that array is
        // treated like no frame.
        if (bytes != null && bytes.length > 1) {
            if (frame == null)
                frame = new FrameBuffer();
            frame.setData(bytes);
            frame.setStride(frameInfo.pts);
            frame.setHeight(frameInfo.height);
            frame.setWidth(frameInfo.width);
            return frame;
        }

        return null;
    }

    public void release() {
        frameIndex = 0;
        lastPts = 0;
        if (null != decoder)
            decoder.release();
    }

    /**
     * Resets the resampling state along with the decoder position, so the next fetch treats its
     * frame as the first; returns false without a decoder.
     */
    public boolean rewind() {
        frameIndex = 0;
        lastPts = 0;
        reachedEnd = false;
        lastFrameBytes = null;

        return decoder != null && decoder.seek(startFrame, false);
    }

    /**
     * When decoding yields nothing and loop is set, the reader rewinds and returns the first frame
     * again, so the stream wraps at the end of the file.
     */
    private byte[] decodeNextFrame(AVFrameInfo frameInfo) {
        if (config == null)
            return null;

        byte[] bytes;
        if (decoder == null) {
            bytes = new byte[1];
        } else {
            bytes = (byte[]) decoder.nextFrame(frameInfo);

            if (bytes != null) {
                lastPts = frameInfo.pts;
                lastFrameBytes = bytes;
            } else if (loop) {
                rewind();
                bytes = (byte[]) decoder.nextFrame(frameInfo);
                lastFrameBytes = bytes;
            } else {
                lastFrameBytes = null;
            }
        }
        return bytes;
    }

    public byte[] fetchFrameBytes(AVFrameInfo frameInfo) {
        byte[] bytes = null;

        if (reachedEnd) {
            if (loop)
                rewind();
            else
                return null;// 一旦确定读完且不循环，彻底停止后续解码调用
        }

        if (config == null) {
            return bytes;
        }

        // The first frame, an unknown rate or matching rates decode one frame per call with no
        // resampling; this path never sets reachedEnd.
        if (frameIndex == 0 || fps == 0 || config.frameRate == 0 || fps == config.frameRate) {
            bytes = decodeNextFrame(frameInfo);
            frameIndex++;
        } else if (fps < config.frameRate) {
            // 视频帧率小于目标帧率，需要插帧（重复上一帧）
            double pts = startFrame + 1000 * frameIndex / config.frameRate;
            // The target time is startFrame + 1000 * frameIndex / frameRate in integer math.
            // Example with a 24 fps file at 60: index 1 targets 16 while lastPts is 0, so the
            // frame at about 42 is decoded. Index 2 targets 33, which is below 42, so the last
            // bytes repeat. Index 3 targets 50 and decodes again.
            if (lastPts <= pts)
                bytes = decodeNextFrame(frameInfo);
            else
                bytes = lastFrameBytes;
            frameIndex++;
            // Crossing startFrame + loopFrames marks the end; the next call rewinds if looping and
            // otherwise returns null from then on.
            if (pts >= (startFrame + loopFrames))
                reachedEnd = true;
        } else {
            // 视频帧率大于目标帧率，需要跳帧
            double pts;
            int step = 1000 / config.frameRate;
            pts = startFrame + frameIndex * step;
            // Decodes until the last timestamp passes the target. Example with a 60 fps file at
            // 30: the step is 33, and index 1 decodes the frames at about 16.7 and 33.3 and
            // returns the second, dropping the first.
            while (lastPts <= pts) {
                bytes = decodeNextFrame(frameInfo);
                if (bytes == null)
                    break;
            }
            frameIndex++;
            if (pts >= (startFrame + loopFrames))
                reachedEnd = true;
        }

        return bytes;
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    public boolean seekFrame(int frameIndex) {
        return seekFrame(frameIndex, false);
    }

    /**
     * Offsets by startFrame but leaves frameIndex and lastPts unchanged; requires setConfig to
     * have built the decoder.
     */
    public boolean seekFrame(int frameIndex, boolean forward) {
        return decoder.seek(startFrame + frameIndex, forward);
    }

    /**
     * Settings for one reader. avInfo, when given, spares setConfig from probing the file, and
     * size is passed to the decoder only when it is positive.
     */
    public static class DecodeConfig {
        public String path;

        public boolean loop;
        public int startFrame;
        public int loopFrameCount;

        public int frameRate;

        public InterpolatorType interpolator = InterpolatorType.NORMAL;
        public float speed = 1f;

        public float cropXRatio;
        public float cropWidthRatio;
        public float cropYRatio;
        public float cropHeightRatio;
        public int maxFrames;
        public int size;

        public AVInfo avInfo;
    }

}
