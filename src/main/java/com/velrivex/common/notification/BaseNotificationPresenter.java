/*
 * Abstract presenter base for notification logic that ties the presenter's view type to
 * NotificationView.
 */
package com.velrivex.common.notification;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class BaseNotificationPresenter extends BasePresenter<NotificationView> {
    public BaseNotificationPresenter(Context context) {
        super(context);
    }
}
