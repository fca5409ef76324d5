/*
 * Forwards touch callbacks from a long-press touch listener to the adapter, just as
 * AdapterClickListener does. A long press is handed to the adapter's consumeClick, and its result
 * becomes the listener's long-press result.
 */
package cn.garmevio.recycleview;

import android.view.View;

import cn.garmevio.utils.LongPressTouchListener;

class AdapterTouchListener extends LongPressTouchListener {

    final AbsAdapter adapter;

    AdapterTouchListener(AbsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // ScrollListener clears this flag while the list scrolls, so clicks made during a scroll
        // are ignored.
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

    @Override
    protected boolean onLongPress(View view) {
        return adapter.consumeClick(view);
    }
}
