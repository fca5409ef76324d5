/*
 * Forwards touch callbacks from a scaling touch listener to the adapter, letting clicks through
 * only while the adapter's selectable flag is set.
 */
package cn.garmevio.recycleview;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class AdapterClickListener extends ScaleTouchListener {

    final AbsAdapter adapter;

    AdapterClickListener(AbsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // ScrollListener clears selectable whenever the list is not idle, so taps made while
        // scrolling are dropped.
        if (adapter.selectable) {
            adapter.onClick(view);
        }
    }

    @Override
    public void onPressStateChanged(View view) {
        adapter.handleLongPress(view);
    }

    @Override
    public void onPressed(View view) {
        adapter.handlePress(view);
    }
}
