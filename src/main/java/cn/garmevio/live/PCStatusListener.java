/*
 * Base callbacks for PC connect and disconnect, decor selection by id and decor tab clicks.
 */
package cn.garmevio.live;

public interface PCStatusListener {
    void onPCConnected();
    void onPCDisconnected();
    void onPCSelectedDecor(int id);
    void onPCClickDecorTab();
}
