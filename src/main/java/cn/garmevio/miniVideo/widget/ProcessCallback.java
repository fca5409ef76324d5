/*
 * Relays the three progress events of a ProcessView to the listener held by its
 * VideoSelectedLayout, and drops each event while that listener is null.
 */
package cn.garmevio.miniVideo.widget;

class ProcessCallback implements ProcessView.OnProcessListener {
    final VideoSelectedLayout layout;

    ProcessCallback(VideoSelectedLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onProcessStart(float progress) {
        if (layout.listener != null) {
            layout.listener.onProcessStart(progress);
        }
    }

    @Override
    public void onProcessEnd(float progress) {
        if (layout.listener != null) {
            layout.listener.onProcessEnd(progress);
        }
    }

    @Override
    public void onProgress(float progress) {
        // The event is forwarded under a different listener method name, onProcessProgress.
        if (layout.listener != null) {
            layout.listener.onProcessProgress(progress);
        }
    }
}
