/*
 * Runs on whatever thread executes it: the activity prepares its route first, and only then is the
 * callback told it is ready, so onReady never fires before prepareRoute returns.
 */
package cn.garmevio.mall;

import cn.garmevio.framework2.BaseFrameworkActivity;

class MallRouterTask implements Runnable {
    final MallRouterActivity activity;
    final BaseFrameworkActivity.OnReadyCallback callback;

    MallRouterTask(MallRouterActivity activity, BaseFrameworkActivity.OnReadyCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        activity.prepareRoute();
        callback.onReady();
    }
}
