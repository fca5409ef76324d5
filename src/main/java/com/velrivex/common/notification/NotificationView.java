/*
 * View contract through which presenters hand over finished notifications for posting.
 */
package com.velrivex.common.notification;

import android.app.Notification;

import com.velrivex.common.base.MvpView;

public interface NotificationView extends MvpView {
    void show(Notification n);
}
