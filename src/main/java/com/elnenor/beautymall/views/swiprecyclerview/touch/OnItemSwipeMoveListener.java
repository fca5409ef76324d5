package com.elnenor.beautymall.views.swiprecyclerview.touch;

/**
 * 在拖拽和侧滑状态监听中，通过此接口告知调用者当前的拖拽、侧滑行为，以便对数据源进行操作
 */
public interface OnItemSwipeMoveListener {

    /**
     * 拖动改变View的顺序
     * @param from 来自
     * @param to 去到
     * @return 是否拖动改变View的数据源顺序
     */
    boolean onItemMove(int from, int to);

    /**
     * 侧滑删除
     * @param direction 被滑动的位置
     */
    void onItemSwiped(int direction);
}
