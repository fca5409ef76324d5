/*
 * Callback that receives an integer error code; CameraEventListener includes it.
 */
package app.camera.listener;

public interface ErrorListener {
    void onError(int code);
}
