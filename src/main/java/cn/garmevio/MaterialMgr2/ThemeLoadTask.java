/*
 * Background step of a pull-to-refresh. It reloads resources off the UI thread and then posts a
 * ReleaseTask back to the UI thread.
 */
package cn.garmevio.MaterialMgr2;

import android.app.Activity;

import cn.garmevio.resource.ResourceInitializer;

class ThemeLoadTask implements Runnable {
    final ThemeRefreshListener listener;

    ThemeLoadTask(ThemeRefreshListener themeRefreshListener) {
        this.listener = themeRefreshListener;
    }

    @Override
    public void run() {
        // The page context is cast to Activity to reach runOnUiThread. A context that is not an
        // Activity throws ClassCastException here.
        new ResourceInitializer().reload(this.listener.page.getContext());
        ((Activity) this.listener.page.getContext()).runOnUiThread(new ReleaseTask(this));
    }
}
