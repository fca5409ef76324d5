/*
 * Deferred step that, when run, tells the shared TaskCenterState callback, if one is set, that
 * login is needed; with no callback it does nothing.
 */
package cn.garmevio.taskCenter;

/**
 * 帮助类-登录执行回调延时类
 */
class LoginDelayTask implements Runnable
{
    final LoginListener loginListener;

    LoginDelayTask(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void run()
    {
        if (TaskCenterState.callback != null) {
            TaskCenterState.callback.onNeedLogin();
        }
    }
}
