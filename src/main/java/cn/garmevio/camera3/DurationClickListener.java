/*
 * Handles a tap on a duration item. It reads the item position from the view's tag, looks the item
 * up through the adapter's source, stores its duration as selected, hands it to the source and
 * redraws the list.
 */
package cn.garmevio.camera3;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

/** 缩放监听 */
class DurationClickListener extends ScaleTouchListener {
    final CameraVideoDurationLayout.DurationAdapter holder;

    DurationClickListener(final CameraVideoDurationLayout.DurationAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        if (holder.source == null) { return; }

        // The tag must hold a boxed Integer position, or the cast and unboxing throw.
        final int pos = (int) v.getTag();
        final DurationItem item = holder.source.getItem(pos);
        if (item != null) {
            holder.selectedDuration = item.getDuration();
            holder.source.setSelectedItem(item);
            holder.notifyDataSetChanged();
        }
    }
}
