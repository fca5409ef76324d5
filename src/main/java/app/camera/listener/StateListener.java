/*
 * Two no-argument callbacks, one for ready and one for released.
 */
package app.camera.listener;

public interface StateListener {
    void onReady();
    void onReleased();
}
