/*
 * Record-panel callbacks that add selection, progress, finish, toggle and beauty changes to the
 * base callback.
 */
package cn.garmevio.live;

public interface LiveRecordCallback extends LiveBaseCallback {

    void onSelect(int position);

    void onProgress(int time);

    void onFinish();

    void onToggle(int type, boolean state);

    void onBeautyChange(int type, int id, int value);

}
