package com.velrivex.utils;

import android.content.Context;
import android.content.Intent;

import com.velrivex.common.notification.NotificationService;

/**
 * Starts the IM notification service (a "check" start: it reads the stored user and connects),
 * while the app is in the foreground.
 */
public class ImServiceLauncher {
    public static void startImService(Context context) {
        if (CommonUtils.isAppInForeground(context)) {
            Intent intent = new Intent(context, NotificationService.class);
            intent.putExtra("start_service", "check");
            context.startService(intent);
        }
    }
}
