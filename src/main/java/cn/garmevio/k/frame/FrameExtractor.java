/*
 * Decodes a list of video frames in parallel. start creates a fixed pool and submits one
 * FrameLoader per request; each loader reports to a shared FrameCollector, which counts results
 * and passes each bitmap to the callback with a completion flag. Results arrive on pool threads in
 * the order they finish, not in list order. The request list is the caller's own, and
 * replaceRequests refills it, so it must be mutable.
 */
package cn.garmevio.k.frame;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FrameExtractor {


    int loadedCount;
    private ExecutorService executor;
    boolean complete;
    int totalCount;
    /**
     * Held strongly here because loaders keep it only through a weak reference; nulling it lets it
     * be collected.
     */
    private FrameLoader.FrameLoadListener loadListener = new FrameCollector(this);
    private List<FrameRequest> requests;
    private boolean reverse;
    FrameCallback callback;
    private int threadCount;

    public FrameExtractor(int threadCount, List<FrameRequest> requests, FrameCallback callback) {
        this.callback = callback;
        this.threadCount = threadCount;
        this.requests = requests;
        totalCount = requests.size();
    }

    private void submitRequest(FrameRequest request) {
        FrameLoader loader = new FrameLoader(request);
        loader.setListener(loadListener);
        executor.execute(loader);
    }

    /**
     * Resets the counters but submits nothing; call start afterwards.
     */
    public void replaceRequests(List<FrameRequest> requests) {
        this.requests.clear();
        this.requests.addAll(requests);
        totalCount = this.requests.size();
        loadedCount = 0;
        complete = false;
    }

    /**
     * reverse only changes the submission order, last request first. A previous pool is shut down,
     * but its queued loaders still run and report to the same collector.
     */
    public void start(boolean reverse) {
        this.reverse = reverse;
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
        executor = Executors.newFixedThreadPool(threadCount);
        if (!reverse) {
            for (int i = 0; i < requests.size(); i++) {
                submitOrdered(requests.get(i));
            }
        } else {
            for (int i = requests.size() - 1; i >= 0; i--) {
                submitOrdered(requests.get(i));
            }
        }
    }

    private void submitOrdered(FrameRequest request) {
        if (!reverse) {
            submitRequest(request);
        } else {
            submitRequest(request);
        }
    }

    /**
     * shutdownNow drops queued loaders and interrupts running ones. Clearing callback keeps any
     * loader still finishing from reaching the caller.
     */
    public void stop() {
        if (!executor.isShutdown()) {
            executor.shutdownNow();
        }
        loadListener = null;
        callback = null;
    }

    public interface FrameCallback {

        void onFrameResult(FrameRequest request, Bitmap bitmap, boolean complete);

    }

    public static class FrameRequest {

        public String path;
        public long timeUs;
        public int width;
        public int height;
        public int rotation;
        public int sourceWidth;
        public int sourceHeight;
        public long timestamp;
        public HashMap<String, Object> extras = new HashMap<>();
    }
}
