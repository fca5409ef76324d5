/*
 * Callback that receives a byte array; registered through CallbackRegistry.addDataListener.
 */
package app.camera.listener;

public interface DataListener {
    void onData(byte[] data);
}
