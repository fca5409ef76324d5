/*
 * Receives a bound phone number, stores it in the shared login session as the account with login
 * type 2, then schedules a BindMobileDelayTask to run 50 ms later.
 */
package cn.garmevio.taskCenter;

import android.os.Handler;

import com.elnenor.missionhall.callback.common.HallCallBack;

/**
 * 执行：绑定手机号码
 */

final class BindMobileListener implements HallCallBack.OnBindMobileListener {
    @Override
    public void onBindMobile(String phoneNumber) {
        // Without a session, the number is dropped and no callback is scheduled.
        if (TaskCenterState.loginSession != null) {
            TaskCenterState.loginSession.account = phoneNumber;
            TaskCenterState.loginSession.loginType = 2;
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // Looper thread such as the main thread.
            Handler handler = new Handler();
            // 延迟执行Runnable中的run方法
            handler.postDelayed(new BindMobileDelayTask(BindMobileListener.this), 50);
        }
    }
}
