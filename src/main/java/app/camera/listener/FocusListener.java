/*
 * Callback that takes an int mode, an int orientation and two floats.
 */
package app.camera.listener;

public interface FocusListener {
    void onFocusChanged(int mode, int orientation, float o1, float o2);
}
