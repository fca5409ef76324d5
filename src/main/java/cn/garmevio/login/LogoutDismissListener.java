/*
 * When the logout dialog is dismissed, posts a LogoutEvent and event 100 unless the confirm button
 * set loginRequested, so dismissing through cancel counts as a logout.
 */
package cn.garmevio.login;

import android.content.DialogInterface;

import cn.garmevio.framework.EventBus2;

import com.elnenor.hzbeautycommonlib.login.event.LogoutEvent;

import org.greenrobot.eventbus.EventBus;

final class LogoutDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!LoginManager.loginRequested) {
            EventBus.getDefault().post(new LogoutEvent());
            EventBus2.post(100);
        }
    }
}
