package cn.garmevio.filter4.recycle;

import cn.garmevio.makeup.MySeekBar;

/**
 * Relays progress, touch-end and touch-start from the seek bar to the item's progressListener. With no
 * listener set, the events are dropped.
 */
class FilterItemSeekListener implements MySeekBar.SeekBarListener {
    final FilterItem item;

    FilterItemSeekListener(FilterItem item) {
        this.item = item;
    }

    @Override
    public void onProgressChanged(MySeekBar MySeekBar, int progress) {
        if (item.progressListener != null) {
            item.progressListener.onProgressChanged(MySeekBar, progress);
        }
    }

    @Override
    public void onStopTrackingTouch(MySeekBar MySeekBar) {
        if (item.progressListener != null) {
            item.progressListener.onStopTrackingTouch(MySeekBar);
        }
    }

    @Override
    public void onStartTrackingTouch(MySeekBar bar) {
        if (item.progressListener != null) {
            item.progressListener.onStartTrackingTouch(bar);
        }
    }
}
