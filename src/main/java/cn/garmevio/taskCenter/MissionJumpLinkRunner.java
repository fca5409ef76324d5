/*
 * Runnable that, when run, hands a mission's jump link to ClickHandler together with the current
 * activity and the host controller's source. When the link is empty or null, it does nothing.
 */
package cn.garmevio.taskCenter;

import android.content.Context;
import android.text.TextUtils;

import cn.garmevio.framework.PocoApplication;
import cn.garmevio.command.ClickHandler;

import com.elnenor.missionhall.model.interact_gz.MissionJumpTask;

/**
 * 帮助类-任务逻辑处理-直接传统跳转
 */
class MissionJumpLinkRunner implements Runnable
{
    final TaskCenterState hostController;
    final MissionJumpTask jumpTask;

    MissionJumpLinkRunner(TaskCenterState hostController, MissionJumpTask jumpTask) {
        this.hostController = hostController;
        this.jumpTask = jumpTask;
    }

    @Override
    public void run()
    {
        // The link is read when the runnable executes, not when it is built, so it reflects the
        // task's state at that moment.
        String link = jumpTask.getJumpLink();
        if (!TextUtils.isEmpty(link)) {
            ClickHandler.handle((Context) PocoApplication.create().getCurrentActivity(), link, hostController.source);
        }
    }
}
