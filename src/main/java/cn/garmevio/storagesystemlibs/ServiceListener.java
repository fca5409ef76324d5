/*
 * Callback for a numbered task, reporting success, progress, failure or cancellation together with
 * its ServiceStruct.
 */
package cn.garmevio.storagesystemlibs;

public interface ServiceListener {

    void onSuccess(int task, ServiceStruct info);

    void onProgress(int task, ServiceStruct info, int progress);

    void onFailure(int task, ServiceStruct info);

    void onCancel(int task, ServiceStruct info);
}
