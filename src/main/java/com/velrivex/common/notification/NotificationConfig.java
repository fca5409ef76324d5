/*
 * Mutable settings read by IMNotificationPresenter. The resource ids default to the app name and
 * the launcher icon.
 */
package com.velrivex.common.notification;

import cn.garmevio.communitylib.R;

/* ---------- 配置 ---------- */

public class NotificationConfig {
    public int notificationId;
    public String channelName;
    public String suppressedProcessTag;
    public int appNameRes = R.string.app_name;
    public int smallIconRes = R.drawable.ic_launcher;
    public int largeIconRes = R.drawable.ic_launcher;
}
