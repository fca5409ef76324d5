/*
 * Receives the logged-in phone number, records it in the shared login session as the account with
 * login type 1, and schedules a LoginDelayTask to run 50 ms later.
 */
package cn.garmevio.taskCenter;

import android.os.Handler;

import com.elnenor.missionhall.callback.common.HallCallBack;

/**
 * 执行：登录
 * 登录成功后，需要执行的命令
 */
final class LoginListener implements HallCallBack.OnLoginListener {
    @Override
    public void onLogin(String phone) {
        // If no session exists, the number is dropped and nothing is scheduled.
        if (TaskCenterState.loginSession != null) {
            TaskCenterState.loginSession.account = phone;
            TaskCenterState.loginSession.loginType = 1;
            Handler handler = new Handler();
            // 延迟执行Runnable中的run方法
            handler.postDelayed(new LoginDelayTask(LoginListener.this), 50);

        }
    }
}
