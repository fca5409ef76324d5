/*
 * Deferred step that, when run, tells the shared TaskCenterState callback, if one is set, that
 * phone binding is needed; with no callback it does nothing.
 */
package cn.garmevio.taskCenter;

/**
 * 帮助类-绑定手机回调延时类
 */
class BindMobileDelayTask implements Runnable
{
    final BindMobileListener bindListener;

    BindMobileDelayTask(BindMobileListener bindListener) {
        this.bindListener = bindListener;
    }

    @Override
    public void run()
    {
        if (TaskCenterState.callback != null) {
            TaskCenterState.callback.onNeedBindPhone();
        }
    }
}
