package com.elnenor.hzbeautycommonlib.permission;

import android.content.Context;

import cn.garmevio.permission.SimplePermissionDialog;

/**
 * The app's simple permission dialog (cancel / go to settings) under the name and callback that
 * the beauty modules use; flag picks the dialog's look in their version and is not used here.
 */
public class HZSimplePermissionDialog extends SimplePermissionDialog {
    public interface SimpleDialogEvent extends SimplePermissionCallback {
    }

    public HZSimplePermissionDialog(Context context, String[] permissions, int flag, SimpleDialogEvent event) {
        super(context, permissions, event);
    }
}
