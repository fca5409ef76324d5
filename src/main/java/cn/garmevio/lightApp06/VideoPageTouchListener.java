/*
 * Lets a touch on the video page close an open music panel, the way a back press would, unless the
 * music view is animating.
 */
package cn.garmevio.lightApp06;

import android.view.View;

class VideoPageTouchListener implements View.OnTouchListener
{
    final BeautyVideoPageV3 page;

    VideoPageTouchListener(BeautyVideoPageV3 p) {
        this.page = p;
    }

    @Override
    public boolean onTouch(View v, android.view.MotionEvent et) {
        if (page.musicView != null && !page.musicView.isAnimating()) {
            if (page.musicView.isAnyPanelShown()) {
                page.musicView.onBackPressed();
            }
        }
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
