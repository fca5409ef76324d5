package com.elnenor.beautymall.views.listener;

import com.elnenor.beautymall.views.FlowTagLayout;

import java.util.List;

/**
 * Receives the positions of the tags selected in a FlowTagLayout.
 */
public interface OnTagSelectedListener {
    /**
     * @param parent    flowLayout指针
     * @param selectedList tag选中位置列表
     */
    void onItemSelected(FlowTagLayout parent, List<Integer> selectedList);
}
