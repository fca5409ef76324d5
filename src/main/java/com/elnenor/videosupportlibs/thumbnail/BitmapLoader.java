package com.elnenor.videosupportlibs.thumbnail;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Takes the frames that a list of requests names out of their videos (MediaMetadataRetriever),
 * scaled to each request's size, on a pool of threads, and hands each bitmap (null when the frame
 * could not be read) to the listener on the loading thread.
 */
public class BitmapLoader {

    /**
     * One frame to load: the video, the time of the frame (ms), the size to scale it to, and
     * where it goes (index in the caller's list, frameIndex among all frames).
     */
    public static class BitmapRequest {
        public String videoPath;
        public long frameTime;
        public int width;
        public int height;
        public int index;
        public int frameIndex;
    }

    public interface BitmapLoadListener {
        void onBitmapLoaded(BitmapRequest request, Bitmap bitmap);
    }

    private final ExecutorService executor;
    private final BitmapLoadListener listener;
    private final List<Future<?>> running = new ArrayList<>();
    private List<BitmapRequest> requests;

    public BitmapLoader(int threadCount, List<BitmapRequest> requests, BitmapLoadListener listener) {
        this.executor = Executors.newFixedThreadPool(Math.max(1, threadCount));
        this.requests = requests;
        this.listener = listener;
    }

    public void setRequests(List<BitmapRequest> requests) {
        this.requests = requests;
    }

    /**
     * Queues every request. Unless append is set, the loads still queued from an earlier call
     * are dropped first.
     */
    public synchronized void load(boolean append) {
        if (!append) {
            cancel();
        }
        if (requests == null) {
            return;
        }
        for (final BitmapRequest request : new ArrayList<>(requests)) {
            running.add(executor.submit(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = loadFrame(request);
                    if (listener != null && !Thread.currentThread().isInterrupted()) {
                        listener.onBitmapLoaded(request, bitmap);
                    }
                }
            }));
        }
    }

    public synchronized void cancel() {
        for (Future<?> future : running) {
            future.cancel(true);
        }
        running.clear();
    }

    public void release() {
        cancel();
        executor.shutdownNow();
    }

    static Bitmap loadFrame(BitmapRequest request) {
        if (request.videoPath == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(request.videoPath);
            Bitmap frame = retriever.getFrameAtTime(request.frameTime * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null || request.width <= 0 || request.height <= 0) {
                return frame;
            }
            // Scaled to cover the requested size, then cropped to it from the middle.
            float scale = Math.max(request.width / (float) frame.getWidth(), request.height / (float) frame.getHeight());
            int w = Math.max(1, Math.round(frame.getWidth() * scale));
            int h = Math.max(1, Math.round(frame.getHeight() * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(frame, w, h, true);
            int cw = Math.min(request.width, w);
            int ch = Math.min(request.height, h);
            return Bitmap.createBitmap(scaled, (w - cw) / 2, (h - ch) / 2, cw, ch);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
