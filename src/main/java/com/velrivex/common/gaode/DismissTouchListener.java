/*
 * Dismisses the keyword page on a touch while its dismissible flag is set, then clears the flag.
 */
package com.velrivex.common.gaode;

import android.view.MotionEvent;
import android.view.View;

class DismissTouchListener implements View.OnTouchListener {
    final SearchKeyWordPage page;

    DismissTouchListener(SearchKeyWordPage searchKeyWordPage) {
        page = searchKeyWordPage;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (page.dismissible) {
            page.dismiss();
            page.dismissible = false;
        }
        // Returning false leaves the touch unconsumed, so the view still handles it.
        return false;
    }
}
