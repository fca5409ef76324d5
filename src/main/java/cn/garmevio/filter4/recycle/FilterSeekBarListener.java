/*
 * Forwards an item's seek-bar events to the adapter's listener, cast to
 * FilterAdapter.SeekBarListener, and freezes or unfreezes the list's layout around tracking. The
 * adapter's listener must implement that interface, or the cast throws.
 */
package cn.garmevio.filter4.recycle;

import cn.garmevio.makeup.MySeekBar;

class FilterSeekBarListener implements FilterItem.ProgressChangeListener {
    final FilterAdapter adapter;
    FilterSeekBarListener(FilterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onProgressChanged(MySeekBar MySeekBar, int progress) {
        if (adapter.listener != null) {
            ((FilterAdapter.SeekBarListener) adapter.listener).onProgressChanged(MySeekBar, progress);
        }
    }

    @Override
    public void onStopTrackingTouch(MySeekBar MySeekBar) {
        if (adapter.listener != null) {
            ((FilterAdapter.SeekBarListener) adapter.listener).onStopTrackingTouch(MySeekBar);
        }
    }

    @Override
    public void onStartTracking(MySeekBar seekBar) {
        // Unfreezing first lets the list lay out and scroll while the item animates, even if an
        // earlier stop froze it.
        adapter.recyclerView.setLayoutFrozen(false);
        if (adapter.listener != null) {
            ((FilterAdapter.SeekBarListener) adapter.listener).onSeekBarStop(seekBar);
        }
    }

    @Override
    public void onStopTracking(MySeekBar seekBar) {
        // The listener learns whether the adapter is loading before the freeze is decided.
        if (adapter.listener != null) {
            ((FilterAdapter.SeekBarListener) adapter.listener).onSeekBarToggled(seekBar, adapter.isLoading());
        }
        // While loading, the list's layout and scrolling stay frozen; otherwise they are released.
        if (adapter.isLoading()) {
            // 是否需要解除滑动
            adapter.recyclerView.setLayoutFrozen(true);
        } else {
            adapter.recyclerView.setLayoutFrozen(false);
        }
    }

    @Override
    public void onStartTrackingTouch(MySeekBar MySeekBar) {
        if (adapter.listener != null) {
            ((FilterAdapter.SeekBarListener) adapter.listener).onStartTrackingTouch(MySeekBar);
        }
    }
}
