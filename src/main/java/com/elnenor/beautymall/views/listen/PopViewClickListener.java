package com.elnenor.beautymall.views.listen;

import android.view.View;

/**
 * Passes the clicked view together with its position in the column.
 */
public interface PopViewClickListener {

    /**
     * 方便栏目点击事件传递
     * @param v
     * @param position
     */

    void popViewClick(View v, int position);

}
