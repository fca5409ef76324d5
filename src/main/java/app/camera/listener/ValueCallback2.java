/*
 * Generic single-value callback; QueryCommand passes it the controller's height.
 */
package app.camera.listener;

public interface ValueCallback2<T> {
    void onValue(T v);
}
