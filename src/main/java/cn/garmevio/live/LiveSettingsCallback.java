/*
 * Settings-panel callbacks that add camera switch, level, seek and capture to the base callback.
 */
package cn.garmevio.live;

public interface LiveSettingsCallback extends LiveBaseCallback {

    void onSwitch(boolean front);

    void onLevel(int type);

    void onSeek(int position);

    void onCapture();

}
