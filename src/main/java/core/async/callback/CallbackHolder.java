package core.async.callback;

import android.os.Handler;
import android.os.Looper;

import core.async.ResultCallback;

/**
 * Hands a request's answer to its callback on the main thread, unless the holder was cleared first
 * (the page that asked is gone).
 */
public class CallbackHolder<T> implements ResultCallback<T> {
    private volatile ResultCallback<T> callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CallbackHolder(ResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(final T result) {
        handler.post(() -> {
            ResultCallback<T> c = callback;
            if (c != null) c.onReceive(result);
        });
    }

    @Override
    public void onError(final Throwable e) {
        handler.post(() -> {
            ResultCallback<T> c = callback;
            if (c != null) c.onError(e);
        });
    }

    public void clear() {
        callback = null;
        handler.removeCallbacksAndMessages(null);
    }
}
