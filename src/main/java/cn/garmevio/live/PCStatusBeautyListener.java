/*
 * Adds beauty tab clicks and beauty slider changes, given as an index and a value, to
 * PCStatusListener.
 */
package cn.garmevio.live;

public interface PCStatusBeautyListener extends PCStatusListener {
    void onPCSliderBeauty(int index, int value);

    void onPCClickBeautyTab();
}
