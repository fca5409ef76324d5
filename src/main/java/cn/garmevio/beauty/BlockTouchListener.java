/*
 * Consumes every touch on its view while the page has touch disabled, and lets touches through
 * otherwise.
 */
package cn.garmevio.beauty;

import android.view.MotionEvent;
import android.view.View;

class BlockTouchListener implements View.OnTouchListener {

    final BeautyPage page;

    BlockTouchListener(BeautyPage page) {
        this.page = page;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return !page.touchEnabled;
    }
}
