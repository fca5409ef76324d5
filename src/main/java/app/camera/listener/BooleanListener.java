/*
 * Single callback that reports a boolean toggle state to the listener.
 */
package app.camera.listener;

public interface BooleanListener {
    void onToggle(boolean value);
}
