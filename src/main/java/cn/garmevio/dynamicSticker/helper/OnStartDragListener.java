package cn.garmevio.dynamicSticker.helper;

import android.support.v7.widget.RecyclerView;

/**
 * <p>
 * ItemTouchHelper请求拖放监听器
 */
public interface OnStartDragListener {

    /**
     * Called when a view is requesting a start of a drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
