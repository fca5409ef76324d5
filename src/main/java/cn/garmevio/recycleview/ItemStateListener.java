/*
 * Callbacks for an item that collapses, expands or returns to its reset state.
 */
package cn.garmevio.recycleview;

interface ItemStateListener {
    void onCollapse();

    void onExpand();

    void onReset();
}
