/*
 * Callback shared by the live settings, record and tab callbacks, covering zoom, recording start
 * and stop, and reset.
 */
package cn.garmevio.live;

public interface LiveBaseCallback {

    void onZoom(int ratio);

    void onRecordStart();

    void onRecordStop();

    void onReset();

}
