/*
 * Passes seek bar start, progress and stop events to the item's seekCallback and drops them while
 * it is null. The callback is read on every event, so one set after construction is still used.
 */
package cn.garmevio.makeup.makeup2;

import cn.garmevio.makeup.MySeekBar;

class SeekBarForwarder implements MySeekBar.SeekBarListener {
    final Makeup2ListItem item;

    SeekBarForwarder(Makeup2ListItem item) {
        this.item = item;
    }

    @Override
    public void onProgressChanged(MySeekBar seekBar, int progress) {
        if (item.seekCallback != null) {
            item.seekCallback.onProgressChanged(seekBar, progress);
        }
    }

    @Override
    public void onStopTrackingTouch(MySeekBar seekBar) {
        if (item.seekCallback != null) {
            item.seekCallback.onStopTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStartTrackingTouch(MySeekBar seekBar) {
        if (item.seekCallback != null) {
            item.seekCallback.onStartTrackingTouch(seekBar);
        }
    }
}
