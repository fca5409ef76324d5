package com.elnenor.beautymall.views.swiprecyclerview;

/**
 * The Closeable argument lets the handler close the menu after the click.
 */
public interface OnSwipeMenuItemClickListener {

    /**
     *
     * @param closeable close 参数,用于关闭菜单
     *
     * @param adapterPosition item 的 position
     *
     * @param menuPosition menu 在此侧的 position
     *
     * @param direction 侧别  left 还是 right
     *
     */

    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
