package com.elnenor.beautymall.views.swiprecyclerview.touch;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 滑动状态变化监听
 */
public interface OnItemStateChangedListener {

    /**
     * 当拖拽、侧滑状态改变时，通过此方法将此时状态码告知调用者
     * @param viewHolder 当前的视图
     * @param actionState 状态码：拖拽、侧滑、正常
     */
    void onItemStateChanged(RecyclerView.ViewHolder viewHolder, @ActionStateMode int actionState);

    /**************************** 定义状态 *******************************/
    // 拖拽和侧滑状态
    @Retention(RetentionPolicy.SOURCE)
    @interface ActionStateMode {

    }
}
