/*
 * A callback that returns drag and swipe direction flags per view holder. The constants are
 * distinct bits, so directions combine with bitwise OR; for example, UP|DOWN gives 3.
 */
package com.elnenor.beautymall.views.swiprecyclerview.touch;

import android.support.v7.widget.RecyclerView;

public interface OnItemMovementListener {

    int INVALID = 0x00;
    int UP = 0x01;
    int DOWN = 0x02;
    int LEFT = 0x04;
    int RIGHT = 0x08;

    int onDragFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder);

    int onSwipeFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder);

}
