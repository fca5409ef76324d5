/*
 * A callback that answers whether the item at a given position counts as selected.
 */
package com.elnenor.beautymall.views.listen;

public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
