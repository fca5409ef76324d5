/*
 * Turns detail-item callbacks into monitor task runs: each handler ignores a null info, picks one
 * task list from it and, only when that list is non-empty, hands it with the item's begin and end
 * times to CommonUtils.runTasksInWindow. The owning SelectFragment supplies the context and
 * executor, and both are read whenever a callback fires, so they must be available at that time.
 */
package com.velrivex.common.meetpage.select;

import com.velrivex.common.bean.ActiveDetailInfo;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.SoftWareDetailInfo;
import com.velrivex.common.bean.ThreadDetailInfo;
import com.velrivex.common.meetpage.DetailCallback;
import com.velrivex.utils.CommonUtils;

class MonitorListener implements DetailCallback {

    /**
     * Owning fragment; its context and executor are read on each callback rather than kept here.
     */
    final SelectFragment fragment;

    MonitorListener(SelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActiveDetailChosen(ActiveDetailInfo info) {
        if (info == null) return;
        if (info.click_monitor != null && info.click_monitor.size() > 0) {
            CommonUtils.runTasksInWindow(fragment.getContext(), fragment.executor, info.begin_time, info.end_time, info.click_monitor);
        }
    }

    @Override
    public void onArticleDetailRemoved(ArticleDetailInfo info) {
        if (info == null) return;
        // The only guard is that frame_monitor is non-null, so its start list must not be null
        // here; a removed article runs the start list, while onArticleDetailChosen runs the end
        // list.
        if (info.frame_monitor != null && info.frame_monitor.start.size() > 0) {
            CommonUtils.runTasksInWindow(fragment.getContext(), fragment.executor, info.begin_time, info.end_time, info.frame_monitor.start);
        }
    }

    @Override
    public void onArticleDetailUpdated(ArticleDetailInfo info) {
        if (info == null) return;
        // An update runs click_monitor, not the frame monitor lists that the other two article
        // callbacks use.
        if (info.click_monitor != null && info.click_monitor.size() > 0) {
            CommonUtils.runTasksInWindow(fragment.getContext(), fragment.executor, info.begin_time, info.end_time, info.click_monitor);
        }
    }

    @Override
    public void onThreadDetailChosen(ThreadDetailInfo info) {
        if (info == null) return;
        if (info.click_monitor != null && info.click_monitor.size() > 0) {
            CommonUtils.runTasksInWindow(fragment.getContext(), fragment.executor, info.begin_time, info.end_time, info.click_monitor);
        }
    }

    @Override
    public void onSoftwareDetailChosen(SoftWareDetailInfo info) {
        if (info == null) return;
        if (info.click_monitor != null && info.click_monitor.size() > 0) {
            CommonUtils.runTasksInWindow(fragment.getContext(), fragment.executor, info.begin_time, info.end_time, info.click_monitor);
        }
    }

    @Override
    public void onArticleDetailChosen(ArticleDetailInfo info) {
        if (info == null) return;
        // Choosing an article runs frame_monitor.end, the counterpart of the start list that runs
        // on removal.
        if (info.frame_monitor != null && info.frame_monitor.end.size() > 0) {
            CommonUtils.runTasksInWindow(fragment.getContext(), fragment.executor, info.begin_time, info.end_time, info.frame_monitor.end);
        }
    }

}
