package com.elnenor.hzbeautycommonlib.permission;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.garmevio.framework2.permission.PermissionFactory;

/**
 * The app's PermissionFactory under the name that the beauty modules use.
 */
public class HZPermissionFactory extends PermissionFactory {
    /**
     * Asks for permissions while the page runs (not at its start): the callback's tip dialog
     * comes before the request, no settings prompt after a refusal.
     */
    public void RequestPermissions(@NonNull Activity activity, String[] permissions, @NonNull IHZPermission callback) {
        StartAppRequestPermissions(activity, false, permissions, null, callback);
    }
}
