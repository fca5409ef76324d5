/*
 * Passed to showConfirm as the Ok action. It asks the system for the ungranted names captured when
 * the prompt was built, tagged with the request's code so PermissionManager.onPermissionsResult
 * can match the answer.
 */
package cn.garmevio.framework2.permission;

import androidx.core.app.ActivityCompat;

class RequestPermissionAction implements PermissionCallback.RequestConfirmCallback {
    final PermissionManager manager;
    final PermissionRequest request;
    final String[] permissions;

    RequestPermissionAction(PermissionManager manager, PermissionRequest request, String[] permissions) {
        this.manager = manager;
        this.request = request;
        this.permissions = permissions;
    }

    @Override
    public void Ok() {
        ActivityCompat.requestPermissions(this.request.activity, this.permissions, this.request.requestCode);
    }
}
