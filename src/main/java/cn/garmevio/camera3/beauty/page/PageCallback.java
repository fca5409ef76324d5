/*
 * Callbacks for page resume, pause, close and typed value changes.
 */
package cn.garmevio.camera3.beauty.page;

public interface PageCallback {
    void onResume();

    void onPause();

    void onClose();

    void onValueChanged(int type, Object data);

}
