/*
 * Runnable that opens a mission's jump link and, if the page on screen is the home page, first
 * calls jumpToMode on it. That switch happens before ClickHandler handles the link. With an empty
 * or null link, neither step runs.
 */
package cn.garmevio.taskCenter;

import android.content.Context;
import android.text.TextUtils;

import cn.garmevio.framework.PocoApplication;
import cn.garmevio.framework2.SiteNavigator;
import cn.garmevio.home.home4.Home4Page;
import cn.garmevio.command.ClickHandler;

import com.elnenor.missionhall.model.interact_gz.MissionJumpTask;

/**
 * 帮助类-模仿首页跳转倒flag 4
 */
class MissionJumpWithHomeTask implements Runnable
{
    final TaskCenterState hostController;
    final MissionJumpTask jumpTask;

    MissionJumpWithHomeTask(TaskCenterState hostController, MissionJumpTask jumpTask) {
        this.hostController = hostController;
        this.jumpTask = jumpTask;
    }

    @Override
    public void run()
    {
        String link = jumpTask.getJumpLink();
        if (!TextUtils.isEmpty(link)) {
            SiteNavigator siteNavigator = PocoApplication.create().getCurrentSite();
            // With no site, no current page or a page of another type, the mode switch is skipped,
            // but the link is still handled below.
            if (siteNavigator != null && siteNavigator.getCurrentPage() != null && siteNavigator.getCurrentPage() instanceof Home4Page)
            {
                ((Home4Page) siteNavigator.getCurrentPage()).jumpToMode(true, 4, false);
            }
            // Runs whether or not the mode switch happened, using the host controller's source.
            ClickHandler.handle((Context) PocoApplication.create().getCurrentActivity(), link, hostController.source);
        }
    }
}
