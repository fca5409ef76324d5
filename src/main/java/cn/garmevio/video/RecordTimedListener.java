/*
 * Like RecordListener, but each event carries a time; RecordFinishTask passes wall-clock
 * milliseconds as saveTime.
 */
package cn.garmevio.video;

import cn.garmevio.video.process.ImageProcessor;

public interface RecordTimedListener {
    void onSaved(boolean success, long duration, String path, long saveTime);

    void onSegmentStarted(ImageProcessor processor, long time);

    void onSegmentEnded(ImageProcessor processor, long time);
}
