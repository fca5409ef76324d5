/*
 * PermissionManager posts this to the main thread when every permission of a request is already
 * granted, so the callback gets its result without any system dialog.
 */
package cn.garmevio.framework2.permission;

class ImmediateResultRunnable implements Runnable {
    final PermissionManager manager;
    final PermissionRequest request;

    ImmediateResultRunnable(PermissionManager manager, PermissionRequest request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void run() {
        this.request.callback.OnResult(this.request.activity, this.request.getNames(), this.request.getResults());
    }
}
