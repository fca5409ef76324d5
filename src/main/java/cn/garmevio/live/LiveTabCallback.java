/*
 * Tab-panel callbacks that add position and rotation to the base callback.
 */
package cn.garmevio.live;

public interface LiveTabCallback extends LiveBaseCallback {

    void onPosition(int x, int y);

    void onRotate();

}
