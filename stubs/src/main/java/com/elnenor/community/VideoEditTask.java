package com.elnenor.community;

import android.content.Context;

import com.elnenor.media.AVUtils;

/**
 * Stand-in for the maker's hardware video edit task (a MediaCodec transcoder, not served): it is
 * not rebuilt. Run on a thread, it writes the input to the output path as it is (remuxed with its
 * index in front, AVUtils.avRemuxer), without the size, bit rate and frame rate that the builder
 * asks for, and reports start, progress and the output path (or an error) to its listener.
 */
public class VideoEditTask implements Runnable {

    public interface EditListener {
        void onStart();

        void onProgress(int progress);

        void onFinish(String outputPath);

        void onError();
    }

    private final String inputPath;
    private final String outputPath;
    private final EditListener listener;
    private volatile boolean cancelled;

    private VideoEditTask(Builder builder) {
        inputPath = builder.inputPath;
        outputPath = builder.outputPath;
        listener = builder.listener;
    }

    /** A cancelled task that has not finished reports nothing more. */
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        if (listener != null) {
            listener.onStart();
        }
        boolean ok = inputPath != null && outputPath != null && AVUtils.avRemuxer(inputPath, outputPath);
        if (cancelled || listener == null) {
            return;
        }
        if (ok) {
            listener.onProgress(100);
            listener.onFinish(outputPath);
        } else {
            listener.onError();
        }
    }

    public static class Builder {
        private String inputPath;
        private String outputPath;
        private EditListener listener;

        public Builder(Context context) {
        }

        public Builder setInputPath(String path) {
            inputPath = path;
            return this;
        }

        public Builder setOutputPath(String path) {
            outputPath = path;
            return this;
        }

        /** Not applied by the stand-in. */
        public Builder setVideoSize(int width, int height) {
            return this;
        }

        /** Not applied by the stand-in. */
        public Builder setBitRate(int bitRate) {
            return this;
        }

        /** Not applied by the stand-in. */
        public Builder setFrameRate(int frameRate) {
            return this;
        }

        public Builder setListener(EditListener listener) {
            this.listener = listener;
            return this;
        }

        public VideoEditTask build() {
            return new VideoEditTask(this);
        }
    }
}
