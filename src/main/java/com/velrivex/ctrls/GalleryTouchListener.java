/*
 * Turns horizontal drags on the gallery into page turns and pauses auto-scroll while a finger is
 * down. It writes straight into the gallery's fields. pendingPosition holds the x where the press
 * began, autoPlay acts as a flag that allows only one page turn per press, and currentPage is
 * stepped before each scroll call. Auto-scroll is posted again with the gallery's interval once
 * the press ends.
 */
package com.velrivex.ctrls;

import android.view.MotionEvent;
import android.view.View;

import com.velrivex.utils.CommonUtils;

class GalleryTouchListener implements View.OnTouchListener {
    final GalleryView gallery;

    GalleryTouchListener(GalleryView gallery) {

        this.gallery = gallery;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int action = event.getAction();
        int curx = (int) event.getX();

        if (action == MotionEvent.ACTION_DOWN) {
            // Stops auto-scroll for the touch; it is scheduled again on ACTION_UP or ACTION_CANCEL.
            gallery.handler.removeCallbacks(gallery.autoScrollTask);
            gallery.autoPlay = true;
            // All move offsets in this press are measured from this x.
            gallery.pendingPosition = curx;
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (gallery.autoPlay) {
                int moveOffset = curx - gallery.pendingPosition;

                // 滑动超过阈值时翻页，每次按下只翻一页
                if (moveOffset > CommonUtils.scaleBaseWidth(50)) {
                    gallery.currentPage--;
                    gallery.scrollToPage(gallery.currentPage);
                    gallery.autoPlay = false;
                } else if (moveOffset < -CommonUtils.scaleBaseWidth(50)) {
                    gallery.currentPage++;
                    gallery.scrollToPageChecked(gallery.currentPage);
                    gallery.autoPlay = false;
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            gallery.handler.postDelayed(gallery.autoScrollTask, gallery.autoScrollInterval);
        }

        // Returning true consumes every event, so the view's own onTouchEvent never sees these
        // touches.
        return true;
    }
}
