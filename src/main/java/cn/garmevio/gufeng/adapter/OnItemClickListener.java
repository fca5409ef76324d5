/*
 * Callback for taps and long presses on a list row, with the row's position.
 */
package cn.garmevio.gufeng.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
    void onItemLongClick(View view, int position);
}
