/*
 * Two callbacks, one for a flag being set and one for it being cleared; registered through
 * CallbackRegistry.
 */
package app.camera.listener;

public interface FlagListener {
    void onFlagSet(boolean flag);
    void onFlagClear(boolean flag);
}
