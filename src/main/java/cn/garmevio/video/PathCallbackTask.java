package cn.garmevio.video;

/**
 * Delivers the saved path to onSucceeded when a callback is set.
 */
class PathCallbackTask implements Runnable {
    final VideoSaver dispatcher;
    final String path;

    PathCallbackTask(VideoSaver dispatcher, String path) {
        this.dispatcher = dispatcher;
        this.path = path;
    }

    @Override
    public void run() {
        if (dispatcher.callback != null) {
            dispatcher.callback.onSucceeded(path);
        }
    }
}
