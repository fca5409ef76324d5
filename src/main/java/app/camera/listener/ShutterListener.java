/*
 * No-argument callback that forms part of the combined CameraEventListener interface.
 */
package app.camera.listener;

public interface ShutterListener {
    void onShutter();
}
