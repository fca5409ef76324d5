/*
 * Receives recording results, segment start and end with their processor, and progress as a
 * percentage.
 */
package cn.garmevio.video;

import cn.garmevio.video.process.ImageProcessor;

public interface RecordListener {
    void onFinished(boolean success, long duration, String path);

    void onSegmentStarted(ImageProcessor processor);

    void onSegmentEnded(ImageProcessor processor);

    void onProgress(float progress);
}
