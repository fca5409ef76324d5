package com.elnenor.beautymall.views.swiprecyclerview;

/**
 * 边缘菜单接口。
 */

public interface SwipeEdgeMenu extends SwipeCloseable, SwipeEdgeCheck {
}
