/*
 * Adds filter tab clicks, filter selection by index, sub-layout open state and filter data reset
 * by id.
 */
package cn.garmevio.live;

public interface PCStatusFilterListener extends PCStatusListener {
    void onPCClickFilterTab();

    void onPCSelectedFilter(int index);

    void onPCFilterSubLayoutOpen(boolean open);

    void onPCResetFilterData(int id);
}
