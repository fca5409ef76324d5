package cn.garmevio.video;

/**
 * Delivers onFailed to the saver's callback when one is set (VideoSaver posts it when the save fails).
 */
class CompleteCallbackTask implements Runnable {
    final VideoSaver dispatcher;

    CompleteCallbackTask(VideoSaver dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        if (dispatcher.callback != null) {
            dispatcher.callback.onFailed();
        }
    }
}
