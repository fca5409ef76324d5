/*
 * Runnable that, when run, passes a fixed link string to ClickHandler together with the current
 * activity and the host controller's source.
 */
package cn.garmevio.taskCenter;

import android.content.Context;
import android.text.TextUtils;

import cn.garmevio.framework.PocoApplication;
import cn.garmevio.command.ClickHandler;

/**
 * 帮助类-打开固定跳转链接
 */
class OpenZaldeZoTask implements Runnable
{
    final TaskCenterState hostController;
    OpenZaldeZoTask(TaskCenterState hostController) {
        this.hostController = hostController;
    }

    @Override
    public void run()
    {
        // Unlike the mission runners, no task is involved here, because the link is hard-coded.
        String link = "zaldeZo://open=38";
        if (!TextUtils.isEmpty(link)) {
            ClickHandler.handle((Context) PocoApplication.create().getCurrentActivity(), link, hostController.source);
        }
    }
}
