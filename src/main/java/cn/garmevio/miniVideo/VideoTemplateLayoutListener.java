package cn.garmevio.miniVideo;

import android.view.ViewTreeObserver;

/**
 * Once the template edit page is laid out, the button under its pages takes the top bar's height
 * as its size (a square like the bar's buttons); it runs once.
 */
class VideoTemplateLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final VideoTemplateEditActivity activity;

    VideoTemplateLayoutListener(VideoTemplateEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.onLaidOut(this);
    }
}
