/*
 * Passed to showRationale. Cancel reports the request's current names and results, and Ok does the
 * same and then opens the app's details page in system settings.
 */
package cn.garmevio.framework2.permission;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

class SettingsRedirectAction implements PermissionCallback.SettingsRedirectCallback {
    final PermissionManager manager;
    final PermissionRequest request;

    SettingsRedirectAction(PermissionManager manager, PermissionRequest request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void Cancel() {
        this.request.callback.OnResult(this.request.activity, this.request.getNames(), this.request.getResults());
    }

    @Override
    public void Ok() {
        // The result is delivered before leaving for settings, so the callback sees the grants as
        // they were before the user changes anything there.
        this.Cancel();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The data URI uses the package scheme and this app's package name, which
        // ACTION_APPLICATION_DETAILS_SETTINGS uses to pick the app whose page opens.
        intent.setData(Uri.fromParts("package", this.request.activity.getApplicationContext().getPackageName(), (String) null));
        this.request.activity.startActivity(intent);
    }
}
