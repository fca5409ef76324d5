/*
 * Delivers onStart to the saver's callback, and does nothing when no callback is set.
 */
package cn.garmevio.video;

class StartCallbackTask implements Runnable {
    final VideoSaver dispatcher;

    StartCallbackTask(VideoSaver dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        if (dispatcher.callback != null) {
            dispatcher.callback.onStart();
        }
    }
}
