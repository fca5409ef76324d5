/*
 * Declares how flag, focus and data listeners are registered. CameraController extends it, so
 * every controller must accept all three kinds.
 */
package app.camera.control;

import app.camera.listener.DataListener;
import app.camera.listener.FlagListener;
import app.camera.listener.FocusListener;

public interface CallbackRegistry {
    void addFlagListener(FlagListener listener);
    void addFocusListener(FocusListener listener);
    void addDataListener(DataListener listener);
}
