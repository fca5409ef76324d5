/*
 * Combines six listener interfaces, so one object can receive every one of these callbacks.
 */
package app.camera.listener;

public interface CameraEventListener extends BooleanListener, ShutterListener, ErrorListener, DataListener, FrameListener, FocusListener {
}
