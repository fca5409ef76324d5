package cn.garmevio.video;

/**
 * Delivers onComplete to the saver's callback when one is set.
 */
class CompleteCallbackTask implements Runnable {
    final VideoSaver dispatcher;

    CompleteCallbackTask(VideoSaver dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        if (dispatcher.callback != null) {
            dispatcher.callback.onComplete();
        }
    }
}
