/*
 * Relays seek-bar and animation events from a list item to the adapter's callback, skipping the
 * relay when that callback is null. Around item animations it also freezes or unfreezes layout of
 * the adapter's RecyclerView.
 */
package cn.garmevio.makeup.makeup2;

import cn.garmevio.makeup.MySeekBar;

class AdapterSeekForwarder implements Makeup2ListItem.SeekCallback {
    final Makeup2Adapter adapter;

    AdapterSeekForwarder(Makeup2Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStartTrackingTouch(MySeekBar seekBar) {
        if (adapter.callback != null) {
            adapter.callback.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onProgressChanged(MySeekBar seekBar, int progress) {
        if (adapter.callback != null) {
            adapter.callback.onProgressChanged(seekBar, progress);
        }
    }

    @Override
    public void onAnimEnd(MySeekBar seekBar) {
        if (adapter.callback != null) {
            adapter.callback.onAnimEnd(seekBar);
        }
        // Once an animation ends, layout passes stay suspended while the adapter reports an
        // expanded item and resume when it does not.
        if (adapter.isExpanded()) {
            adapter.recyclerView.setLayoutFrozen(true);
        } else {
            adapter.recyclerView.setLayoutFrozen(false);
        }
    }

    @Override
    public void onAnimStart(MySeekBar seekBar) {
        // Unfreezes before telling the callback, so the size changes the animation makes can be
        // laid out while it runs.
        adapter.recyclerView.setLayoutFrozen(false);
        if (adapter.callback != null) {
            adapter.callback.onAnimStart(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(MySeekBar seekBar) {
        if (adapter.callback != null) {
            adapter.callback.onStopTrackingTouch(seekBar);
        }
    }

}
