/*
 * A callback that receives a FlowTagLayout and its current list of selected indices.
 */
package com.elnenor.beautymall.views.listen;

import com.elnenor.beautymall.views.FlowTagLayout;

import java.util.List;

public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
