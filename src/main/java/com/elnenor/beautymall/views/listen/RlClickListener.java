package com.elnenor.beautymall.views.listen;

import android.view.View;

/**
 * Passes the clicked bottom-bar view together with its position.
 */
public interface RlClickListener {

    /**
     * 底栏点击事件传递
     * @param rl
     * @param position
     */

    void rlClick(View rl, int position);
}
