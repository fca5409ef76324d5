package com.elnenor.beautymall.views.swiprecyclerview.touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 获取设置的拖拽和侧滑状态码
 */
public interface ItemTouchFlagsProvider {

    /**
     * 返回此ViewHolder可拖动的标志。
     */
    int getDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    /**
     * 返回此ViewHolder可侧滑的标志。
     */
    int getSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
}
