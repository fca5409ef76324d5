package cn.garmevio.miniVideo.widget;

/**
 * The time line's process (progress line) view; its callers use only its listener.
 */
public class ProcessView {

    public interface OnProcessListener {
        void onProcessStart(float progress);

        void onProgress(float progress);

        void onProcessEnd(float progress);
    }
}
