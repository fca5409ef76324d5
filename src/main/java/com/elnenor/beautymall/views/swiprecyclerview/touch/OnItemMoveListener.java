/*
 * A callback for moving an item between positions or dismissing one.
 */
package com.elnenor.beautymall.views.swiprecyclerview.touch;

public interface OnItemMoveListener {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

}
