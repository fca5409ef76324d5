package cn.garmevio.apiManage;

/** Takes a request's result on the handler that the request was given; null when no answer came. */
public interface RequestCallback<T> {
    void callback(T info);
}
