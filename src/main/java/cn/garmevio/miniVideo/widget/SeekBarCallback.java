/*
 * Forwards drag events from a VideoSeekBar to the owning VideoSelectedLayout's listener, and skips
 * every event while that listener is null.
 */
package cn.garmevio.miniVideo.widget;

class SeekBarCallback implements VideoSeekBar.SeekBarChangeListener {
    final VideoSelectedLayout layout;

    SeekBarCallback(VideoSelectedLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onProgressChanged(VideoSeekBar seekBar, float progress, boolean fromUser) {
        // The fromUser flag is dropped, so the listener gets the same call for user drags and for
        // programmatic changes.
        if (layout.listener != null) {
            layout.listener.onSeekProgressChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(VideoSeekBar seekBar) {
        if (layout.listener != null) {
            // Start and stop report the progress read from the bar at that moment.
            layout.listener.onSeekStart(seekBar.getProgress());
        }
    }

    @Override
    public void onStopTrackingTouch(VideoSeekBar seekBar) {
        if (layout.listener != null) {
            layout.listener.onSeekStop(seekBar.getProgress());
        }
    }
}
