/*
 * A callback that receives the FlowTagLayout, the clicked view and that view's position.
 */
package com.elnenor.beautymall.views.listen;

import android.view.View;

import com.elnenor.beautymall.views.FlowTagLayout;

public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
