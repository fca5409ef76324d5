package com.elnenor.beautymall.views.listener;

import android.view.View;

import com.elnenor.beautymall.views.FlowTagLayout;

/**
 * Receives clicks on a single tag inside a FlowTagLayout.
 */
public interface OnTagClickListener {

    /**
     * @param parent    flowLayout指针
     * @param view      tag视图指针
     * @param position  tag位置
     */
    void onItemClick(FlowTagLayout parent, View view, int position);
}
