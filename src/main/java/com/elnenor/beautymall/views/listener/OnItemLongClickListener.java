/*
 * Receives a long click on an item view together with its position.
 */
package com.elnenor.beautymall.views.listener;

import android.view.View;

public interface OnItemLongClickListener {
    void onItemLongClick(View itemView, int position);
}
