/*
 * Receives a click on an item view together with its position.
 */
package com.elnenor.beautymall.views.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View itemView, int position);
}
