/*
 * Adapter for all four live callback interfaces that leaves switch and level as no-ops, so
 * subclasses need not implement them.
 */
package cn.garmevio.live;

public abstract class LiveBaseListener implements LiveBaseCallback, LiveSettingsCallback, LiveRecordCallback, LiveTabCallback {

    @Override
    public void onSwitch(boolean front) {
    }

    @Override
    public void onLevel(int type) {
    }
}
