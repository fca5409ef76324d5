/*
 * Reports whether a scrollable view rests at its top or bottom edge.
 */
package com.elnenor.beautymall.views.refresh;

public interface EdgeScrollable {
    /**
     * 外部滚制是否处于边缘，如果处于边缘。可以接手下滑动的事件
     *
     * @return 是否处于第一个child等等
     */
    boolean isAtTop();

    boolean isAtBottom();
}
