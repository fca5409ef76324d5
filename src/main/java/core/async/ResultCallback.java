package core.async;

/** The answer of an asynchronous request: its result, or what went wrong. */
public interface ResultCallback<T> {
    void onReceive(T result);

    void onError(Throwable e);
}
