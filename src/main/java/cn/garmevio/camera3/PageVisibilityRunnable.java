/*
 * Applies the opposite of the stored visibility. View.GONE becomes View.VISIBLE, and any other
 * value, including View.INVISIBLE, becomes View.GONE.
 */
package cn.garmevio.camera3;

import android.view.View;

/** 页面显示状态切换 */
class PageVisibilityRunnable implements Runnable {
    final CameraPageV3 page;
    final int visibility;

    PageVisibilityRunnable(final CameraPageV3 page,
        final int visibility) {
        this.page = page;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        page.updateVisibility(visibility == View.GONE
            ? View.VISIBLE
            : View.GONE);
    }
}
