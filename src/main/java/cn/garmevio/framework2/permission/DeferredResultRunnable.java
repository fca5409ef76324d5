/*
 * PermissionManager posts this to the main thread when a rationale request without settings
 * fallback already has every required permission, and it reports all names and results to the
 * callback.
 */
package cn.garmevio.framework2.permission;

class DeferredResultRunnable implements Runnable {
    final PermissionManager manager;
    final PermissionRequest request;

    DeferredResultRunnable(PermissionManager manager, PermissionRequest request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void run() {
        this.request.callback.OnResult(this.request.activity, this.request.getNames(), this.request.getResults());
    }
}
