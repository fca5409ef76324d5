/*
 * Runs a mission's jump. When executed, it reads the task's link and, if the link is not empty or
 * null, passes it to ClickHandler with the current activity and the host controller's source. Its
 * body matches MissionJumpLinkRunner.
 */
package cn.garmevio.taskCenter;

import android.content.Context;
import android.text.TextUtils;

import cn.garmevio.framework.PocoApplication;
import cn.garmevio.command.ClickHandler;

import com.elnenor.missionhall.model.interact_gz.MissionJumpTask;

/**
 * 帮助类-任务逻辑处理
 */
class MissionJumpTaskRunner implements Runnable
{
    final TaskCenterState hostController;
    final MissionJumpTask jumpTask;

    MissionJumpTaskRunner(TaskCenterState hostController, MissionJumpTask jumpTask) {
        this.hostController = hostController;
        this.jumpTask = jumpTask;
    }

    @Override
    public void run()
    {
        String link = jumpTask.getJumpLink();
        if (!TextUtils.isEmpty(link)) {
            // The activity is fetched at run time, so the link is handled against whichever
            // activity the application reports as current when this executes.
            ClickHandler.handle((Context) PocoApplication.create().getCurrentActivity(), link, hostController.source);
        }
    }
}
